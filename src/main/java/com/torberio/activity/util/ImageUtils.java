/*
 * Converts a Drawable to a Bitmap by handing it straight to BitmapUtils.drawableToBitmap.
 */
package com.torberio.activity.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Drawable 转位图。
 */
public class ImageUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }
}
