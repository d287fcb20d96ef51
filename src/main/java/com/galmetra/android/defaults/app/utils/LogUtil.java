/*
 * A thin wrapper over Log: debug takes the caller's tag and prints a null message as "null", while
 * error always uses one fixed tag.
 */
package com.galmetra.android.defaults.app.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "defaults";

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
