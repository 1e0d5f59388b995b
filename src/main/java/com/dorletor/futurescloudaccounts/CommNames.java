/*
 * Process-wide mutable settings held in public static fields, changed by direct assignment from
 * anywhere in the app. They start as empty strings or 0, and only VERSION and sleepTime have other
 * defaults. Nothing here persists them, so they reset when the process restarts.
 */
package com.dorletor.futurescloudaccounts;

import com.dorletor.futurescloudaccounts.bean.UserInfoBase;

/**
 * 全局变量
 */
public class CommNames {

    //版本号
    public static String VERSION = "1.0";
    //闪屏停留时间
    public static int sleepTime = 1500;

    //营业部编号
    public static String YYBBH = "";
    public static String QBBH = "";
    public static String TEL = "";

    //链接过滤
    public static String Actionshield = "";
    public static String Linkshield = "";

    //游客登录
    public static String DEFAULT_LOGIN_IMG = "";
    public static int UNTYPE = 0;
    public static String UNADDRESSH = "";
    public static String UNRICHTEXT = "";
    public static int IS_OPEN_LOGIN = 0;
    public static String shanpingwenzi = "";

    public static int backHome = 0;
    public static int IS_OPEN_DOWNLOAD = 0;
    public static int backRefresh = 0;

    //直播间
    public static String roomid = "";
    public static String anyid = "";
    public static String roomintegral = "";

    /**
     * Null until setUserInfoBase is called, and the getter neither loads nor creates a value.
     */
    private static UserInfoBase userInfoBase;

    public static UserInfoBase getUserInfoBase() {
        return userInfoBase;
    }

    public static void setUserInfoBase(UserInfoBase userInfoBase) {
        CommNames.userInfoBase = userInfoBase;
    }
}
