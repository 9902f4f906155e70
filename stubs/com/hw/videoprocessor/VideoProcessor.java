// Stand-in for the refused com.hw:videoprocessor library (the app's version with static flags):
// "scales" a video by copying it unchanged (0 x 0 keeps the source size) to the output path,
// reporting progress as it goes and stopping when the app cancels.
package com.hw.videoprocessor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoProcessor {

    public interface ProgressListener {
        /** percent 0..100, progress 0..1 */
        void onProgress(int percent, float progress);
    }

    /** 处理进行中（app 开始时置 true，取消或完成后置 false） */
    public static volatile boolean running;
    /** app 取消了处理 */
    public static volatile boolean canceled;
    /** app 要求停下（与 canceled 一同设置） */
    public static volatile boolean stopRequested;

    private static ProgressListener progressListener;

    private VideoProcessor() {
    }

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public static void scaleVideo(Context context, Uri input, String output, int outWidth, int outHeight) throws IOException {
        if (outWidth != 0 || outHeight != 0) throw new IOException("only the source size (0 x 0) is supported");
        long total = -1;
        InputStream in;
        if (ContentResolver.SCHEME_FILE.equals(input.getScheme())) {
            // a file is read directly: its length is the total
            File source = new File(input.getPath());
            total = source.length();
            in = new FileInputStream(source);
        } else {
            // content:// gives its size in OpenableColumns.SIZE
            Cursor cursor = context.getContentResolver().query(input, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) total = cursor.getLong(0);
                cursor.close();
            }
            in = context.getContentResolver().openInputStream(input);
        }
        if (in == null) throw new IOException("cannot open " + input);
        OutputStream out = new FileOutputStream(output);
        try {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (canceled || stopRequested) return;
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                if (percent != lastPercent && progressListener != null) progressListener.onProgress(percent, percent / 100f);
                lastPercent = percent;
            }
        } finally {
            in.close();
            out.close();
        }
        if (progressListener != null) progressListener.onProgress(100, 1f);
    }
}
