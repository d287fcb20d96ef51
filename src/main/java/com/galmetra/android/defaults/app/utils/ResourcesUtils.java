/*
 * Reads strings, colors and drawables through the application instance, so no activity is needed.
 * getString fills format arguments in order, e.g. %1$d items with 3 gives 3 items.
 */
package com.galmetra.android.defaults.app.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.galmetra.android.defaults.MainApplication;

/**
 * 读取应用资源
 */
public class ResourcesUtils {

    public static String getString(int resId, Object... formatArgs) {
        return MainApplication.getInstance().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MainApplication.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MainApplication.getInstance(), resId);
    }
}
