/*
 * Writes a bitmap as a JPEG into a fixed images folder under the app's storage path and returns
 * the absolute path. If a file with that name already exists, its path is returned and nothing is
 * written, so callers must use a distinct name for each distinct image.
 */
package com.torberio.activity.common.multiplechoicealbun.image;

import android.graphics.Bitmap;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.ReaderApplication;

import java.io.File;

public class BitmapSaver {

    /**
     * 保存图片，文件已存在时直接返回其路径
     *
     * @param bitmap   要保存的图片
     * @param fileName 文件名
     * @return 文件路径，图片为空或已回收时返回空字符串
     */
    public static String saveBitmap(Bitmap bitmap,String fileName) {

        if (null == bitmap || bitmap.isRecycled()) {
            return "";
        }
        File saveDir = new File(DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext()), File.separator + "Founder" + File.separator + "zzqy" + File.separator + "images");
        File rootDir = new File(saveDir.getAbsolutePath());
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File file = new File(rootDir, fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // The path is returned even if writeJpeg failed, because writeJpeg only prints errors and
        // does not rethrow them.
        BitmapUtils.writeJpeg(bitmap, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

}
