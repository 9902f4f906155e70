/*
 * Static wrappers that pass a bitmap and a file name to BitmapSaver.saveBitmap and return its
 * path; saveBitmap only delegates to save.
 */
package com.torberio.activity.util.multiplechoicealbun.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.torberio.activity.common.multiplechoicealbun.image.BitmapSaver;

/**
 * 把压缩后的图片存为文件，返回路径；图片为空时返回空串。
 */
public class ImageFileSaver {

    public static String save(Bitmap bitmap, String fileName, Context context) {
        return BitmapSaver.saveBitmap(bitmap, fileName);
    }

    public static String saveBitmap(Bitmap bitmap, String fileName, Context context) {
        return save(bitmap, fileName, context);
    }
}
