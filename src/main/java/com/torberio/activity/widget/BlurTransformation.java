/*
 * transform draws the source scaled down into a bitmap taken from Glide's pool, optionally paints
 * the tint over it, copies the pixels into an int array, blurs that array in place and writes it
 * back. The blur runs a horizontal pass into a scratch array and then a vertical pass back, each a
 * sliding window sum per line. equals, hashCode and the disk cache key are all built from
 * tintColor, radius and sampling.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture (the audio player's background cover): the picture is
 * shrunk by the sampling factor, box-blurred with the radius, and tinted with the colour (0 for
 * none).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.torberio.activity.widget.BlurTransformation";

    private final int tintColor;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int tintColor, int radius, int sampling) {
        this.tintColor = tintColor;
        // Both are clamped to at least 1: sampling is a divisor below, and a requested radius of 0
        // still blurs with a three-pixel window.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 1080×720 picture with sampling 4 gives a 270×180 bitmap; Math.max keeps each
        // side at least 1 pixel when sampling exceeds the source size.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes a full-size draw land shrunk into the small bitmap, and the
        // filter flag smooths that downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // drawColor blends over the picture, so a translucent colour tints it instead of replacing
        // it; the tint is applied before the blur.
        if (tintColor != 0) {
            canvas.drawColor(tintColor);
        }
        // Holds width*height pixels, which is why the shrink step matters for large pictures.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Two passes (rows, then columns) of a running-sum box blur. */
    private static void boxBlur(int[] pixels, int width, int height, int radius) {
        int[] tmp = new int[pixels.length];
        // The scratch array is needed because a pass reads neighbours that it would otherwise
        // already have overwritten.
        blurPass(pixels, tmp, width, height, radius, true);
        blurPass(tmp, pixels, width, height, radius, false);
    }

    /**
     * Each output is the average of a 2*radius+1 window, with positions past either end clamped to
     * the edge pixel, so count is always 2*radius+1. Example with radius 2 at i=0: samples come
     * from indices 0,0,0,1,2. After each output the sum drops the pixel at i-radius and adds the
     * one at i+radius+1, both clamped, giving the window for i+1.
     */
    private static void blurPass(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, Math.max(0, Math.min(length - 1, i)), width, horizontal)];
                // Alpha uses an unsigned shift so its top bit does not spread a sign; the sums are
                // longs, and integer division truncates the averages.
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                // Each average stays within 0 to 255, so the four channels pack back into one ARGB
                // int without overlapping.
                out[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                int leaving = in[index(line, Math.max(0, i - radius), width, horizontal)];
                int entering = in[index(line, Math.min(length - 1, i + radius + 1), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Horizontal passes walk a row in memory order; vertical passes step by width to walk down
        // a column.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key changes with each of the three settings, so differently configured blurs do not
        // share a disk cache entry.
        messageDigest.update((ID + tintColor + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the same three values as the cache key and hashCode, keeping equal
        // transformations interchangeable for Glide's caching.
        return o instanceof BlurTransformation && ((BlurTransformation) o).tintColor == tintColor
                && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return (ID + tintColor + radius + sampling).hashCode();
    }
}
