/*
 * Turns on every StrictMode check with logging as the only penalty; the thread policy covers only
 * the calling thread, and the VM policy covers the whole process.
 */
package com.galmetra.android.defaults.app.utils;

import android.os.StrictMode;

/**
 * StrictMode 检测，违规只记录日志
 */
public class StrictModeUtil {

    public static void startStrictModeThreadPolicy() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
    }

    public static void startStrictModeVmPolicy() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }
}
