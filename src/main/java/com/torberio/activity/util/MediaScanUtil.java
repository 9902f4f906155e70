/*
 * Asks the system media scanner to index one saved file; the other four methods only forward to
 * scanFile.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 让媒体库收录新保存的图片，相册里才能看到。
 */
public class MediaScanUtil {

    public static void scanFile(Context context, String path) {
        // A null context or a null path does nothing.
        if (context != null && path != null) {
            // Passing null MIME types lets the scanner infer the type, and with a null listener no
            // completion is reported.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }

    /** 分区存储下同样经媒体扫描收录 */
    public static void scanFileScoped(Context context, String path) {
        scanFile(context, path);
    }

    public static void notifyGallery(Context context, String path) {
        scanFile(context, path);
    }

    public static void notifyMediaScanner(Context context, String path) {
        scanFile(context, path);
    }

    public static void refreshGallery(Context context, String path) {
        scanFile(context, path);
    }
}
