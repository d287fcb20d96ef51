/*
 * Reads the OS release, the device model and a phone or tablet label from the platform.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * 设备信息工具
 */
public class DeviceInfoUtil {

    /**
     * 系统版本，如 15
     */
    public static String getPhoneOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备型号
     */
    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    /**
     * 终端类型：平板或手机
     */
    public static String getClientType(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The large and xlarge screen size classes count as pad, and small, normal and undefined
        // count as phone, e.g. xlarge (4) >= large (3) gives pad.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "ANDROID_PAD" : "ANDROID_PHONE";
    }
}
