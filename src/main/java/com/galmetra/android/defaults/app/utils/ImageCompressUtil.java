/*
 * Returns a stream for an image path. Files up to 200 KB pass through unchanged; larger ones are
 * downsampled by powers of two and re-encoded as JPEG at quality 80.
 */
package com.galmetra.android.defaults.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 图片压缩：大图缩小并转成 JPEG，小图原样返回
 */
public class ImageCompressUtil {

    private static final long MAX_FILE_SIZE = 200 * 1024;
    private static final int MAX_SIDE = 1280;

    public static InputStream compressImage(String path) {
        try {
            File file = new File(path);
            // A missing file has length 0 and lands here; FileInputStream then throws, which
            // produces the wrapped error below.
            if (file.length() <= MAX_FILE_SIZE) {
                return new FileInputStream(file);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits within 1280, e.g. a 4000 px side
            // gives 4000, then 2000, then 1000 at size 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BitmapFactory.decodeFile(path, options).compress(Bitmap.CompressFormat.JPEG, 80, out);
            return new ByteArrayInputStream(out.toByteArray());
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("图片不存在：" + path, e);
        }
    }
}
