/*
 * Looks up this app's own package in the package manager and returns its version name, or an empty
 * string if the lookup throws.
 */
package com.galmetra.android.mc.util;

import android.content.Context;

/**
 * 应用信息工具
 */
public class AppInfoUtil {

    /**
     * 当前应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
