/*
 * Loads images by URL with Glide and shows the same default image while loading and after a failed
 * load; one variant crops the result into a circle.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载（Glide），加载中和失败时显示默认图
 */
public class ImageLoader {

    public static void setImageView(ImageView imageView, String url, int defaultResId, Context context) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).crossFade().into(imageView);
    }

    /**
     * 圆形图片，如头像
     */
    public static void setRoundImageView(final ImageView imageView, String url, int defaultResId, final Context context) {
        // Bitmap mode makes the target receive the decoded bitmap instead of a drawable.
        Glide.with(context).load(url).asBitmap().placeholder(defaultResId).error(defaultResId)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
