/*
 * Stores the login token, the login user JSON and a first-open flag in one private
 * SharedPreferences file, behind static accessors that need no Context. Getters return an empty
 * string for a missing key. Setters use apply(), which updates memory at once and writes to disk
 * in the background.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorletor.utils.android.CommonUtils;

/**
 * 应用入口：登录 token、登录用户信息和首次打开标记保存在 SharedPreferences 中。
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so every static accessor needs the Application to have been
     * created first.
     */
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.init(this);
        preferences = getSharedPreferences("futures_cloud_accounts", Context.MODE_PRIVATE);
    }

    public static String getLoginToken() {
        return preferences.getString("loginToken", "");
    }

    public static void setLoginToken(String token) {
        preferences.edit().putString("loginToken", token).apply();
    }

    public static String getLoginUser() {
        return preferences.getString("loginUser", "");
    }

    public static void setLoginUser(String json) {
        preferences.edit().putString("loginUser", json).apply();
    }

    /**
     * Removes token and user in one edit, while firstOpen survives.
     */
    public static void delUserInfo() {
        preferences.edit().remove("loginToken").remove("loginUser").apply();
    }

    public static String getFirstOpen() {
        return preferences.getString("firstOpen", "");
    }

    public static void setFirstOpen(String firstOpen) {
        preferences.edit().putString("firstOpen", firstOpen).apply();
    }
}
