/*
 * Formats byte counts as text with two decimals and a B, KB, MB or GB unit. It also measures and
 * empties the app's internal and external cache directories, using AppPaths for the size and
 * deletion work.
 */
package com.zalratec.activity.common;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小显示（B、KB、MB、GB，保留两位小数）与应用缓存的大小、清理。
 */
public class FileSizeFormatter {

    public static String formatSize(long bytes) {
        return formatSize((float) bytes);
    }

    /**
     * Each unit applies below the next power of 1024. Examples: 1023 gives "1023.00B", 1536 gives
     * "1.50KB" and 1048576 gives "1.00MB". Values are floats, so very large byte counts lose
     * precision.
     */
    public static String formatSize(float bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return df.format(bytes) + "B";
        }
        if (bytes < 1024 * 1024) {
            return df.format(bytes / 1024) + "KB";
        }
        if (bytes < 1024f * 1024 * 1024) {
            return df.format(bytes / (1024 * 1024)) + "MB";
        }
        return df.format(bytes / (1024f * 1024 * 1024)) + "GB";
    }

    public static String format(Long bytes) {
        // A null count is shown as "0.00B".
        return formatSize(bytes == null ? 0L : bytes);
    }

    /**
     * 应用缓存目录（内部与外部）的总字节数。
     */
    public static long getCacheSize(Context context) {
        long size = AppPaths.getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        return size + AppPaths.getFolderSize(external);
    }

    /**
     * 清空缓存目录里的内容，目录本身保留。
     */
    public static void clearCache(Context context) {
        clearChildren(context.getCacheDir());
        clearChildren(context.getExternalCacheDir());
    }

    private static void clearChildren(File dir) {
        // A null directory, or one that cannot be listed, leaves nothing to delete.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File c : children) {
                // Only the children are deleted, so the cache directory itself stays in place for
                // later writes.
                AppPaths.deleteDir(c);
            }
        }
    }
}
