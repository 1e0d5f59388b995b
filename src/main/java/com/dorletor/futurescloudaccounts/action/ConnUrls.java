/*
 * Both base URLs stay empty strings until some code assigns them.
 */
package com.dorletor.futurescloudaccounts.action;

/**
 * 服务器地址，启动时由 admin/webaddresssall 返回。
 */
public class ConnUrls {

    public static String BASE_SHARES_URL = "";
    public static String BASE_SHARES_ALL_URL = "";
}
