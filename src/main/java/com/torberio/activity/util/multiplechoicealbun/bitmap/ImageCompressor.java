/*
 * Static entry points for image work before upload. One wrapper returns a compressed file path.
 * Three Bitmap-returning methods all run the same sampled decode of a local path turned into a
 * file Uri, and give null for a null path. A separate pure step scales a bitmap down.
 */
package com.torberio.activity.util.multiplechoicealbun.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torberio.activity.common.multiplechoicealbun.image.BitmapUtils;

import java.io.File;

/**
 * 上传前的图片压缩：按目标尺寸采样解码，或重新压成 100KB 左右的 JPEG 文件。
 */
public class ImageCompressor {

    /**
     * 压缩后的文件路径；路径为空或无法解码时返回空串。
     */
    public static String compress(String path) {
        return BitmapUtils.compressImageFile(path);
    }

    /**
     * 按 reqWidth x reqHeight 采样解码本地图片。
     */
    public static Bitmap decodeBitmap(Context context, String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        return BitmapUtils.decodeSampledUri(context, Uri.fromFile(new File(path)), reqWidth, reqHeight);
    }

    public static Bitmap compress(Context context, String path, int reqWidth, int reqHeight) {
        return decodeBitmap(context, path, reqWidth, reqHeight);
    }

    public static Bitmap compressBitmap(Context context, String path, int reqWidth, int reqHeight) {
        return decodeBitmap(context, path, reqWidth, reqHeight);
    }

    /**
     * 等比缩小到 maxWidth x maxHeight 以内，不放大。
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio wins so that both sides fit. For example, a 4000x3000 bitmap with
        // bounds of 1000x1000 gives a scale of 0.25 and a result of 1000x750. A scale of 1 or more
        // returns the same bitmap object unscaled.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // Each side is kept at 1 pixel or more, because createScaledBitmap rejects zero sizes.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
