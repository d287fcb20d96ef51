/*
 * Null-safe emptiness checks. Empty means null or zero length. Blank also counts text that trim
 * reduces to nothing, such as three spaces, as empty.
 */
package com.galmetra.android.mc.character;

/**
 * 字符串判断工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
