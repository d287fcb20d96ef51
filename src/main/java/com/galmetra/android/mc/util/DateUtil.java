/*
 * Formats and compares times with a new SimpleDateFormat on each call, using the default time zone
 * and locale. after throws IllegalArgumentException carrying the unparsable text.
 */
package com.galmetra.android.mc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按格式显示时间（毫秒）
     */
    public static String formatDate(Long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 当前时间是否在给定时间（yyyy-MM-dd HH:mm:ss）之后
     */
    public static boolean after(String dateTime) {
        try {
            return new Date().after(new SimpleDateFormat(DATE_TIME_PATTERN).parse(dateTime));
        } catch (ParseException e) {
            throw new IllegalArgumentException(dateTime, e);
        }
    }
}
