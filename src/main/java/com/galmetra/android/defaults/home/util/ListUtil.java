/*
 * Null-safe emptiness checks for lists. A null list counts as empty, so isNotEmptyList(null) is
 * false.
 */
package com.galmetra.android.defaults.home.util;

import java.util.List;

/**
 * 列表判断工具
 */
public class ListUtil {

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }
}
