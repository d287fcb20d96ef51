/*
 * Shows short toasts from either a string or a string resource id; passing an int selects the
 * resource overload.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 页面提示工具
 */
public class ActivityUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
