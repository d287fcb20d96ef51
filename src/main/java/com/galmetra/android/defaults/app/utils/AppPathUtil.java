/*
 * Returns the image folder inside the app cache directory and creates any missing folders first;
 * the same File is returned whether or not the folder already existed.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录
 */
public class AppPathUtil {

    /**
     * 图片缓存目录
     */
    public static File getImageDiskCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        dir.mkdirs();
        return dir;
    }
}
