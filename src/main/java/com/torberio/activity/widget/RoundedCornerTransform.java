/*
 * Rounds a bitmap's corners as a Glide transformation: the dp radius is turned into pixels once in
 * the constructor, transform hands it to Glide's roundedCorners, and the cache key, equality and
 * hash all combine a fixed ID with that pixel radius, so transforms with the same radius share
 * cached results.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation rounding a picture's corners by a radius given in dp.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "com.torberio.activity.widget.RoundedCornerTransform";
    private final int radius;

    public RoundedCornerTransform(Context context, int radiusDp) {
        // Never below 1 pixel: 0dp, or 1dp at density 0.75 (0.75 truncates to 0), becomes 1.
        this.radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }
}
