/*
 * Converts between server time strings and epoch milliseconds in the device's default time zone.
 * Each call creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.dorletor.futurescloudaccounts.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class MgDate {

    /**
     * 服务器时间 "yyyy-MM-dd HH:mm:ss" 转为毫秒
     */
    public static long getTimesFormat(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    /**
     * 毫秒转为显示用的 "yyyy-MM-dd HH:mm"
     */
    public static String getDateFormat(long times) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(times);
    }
}
