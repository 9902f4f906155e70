/*
 * Logs, under the "FileHelper" tag, a file's absolute path (or "null") and whether deleting it
 * succeeded.
 */
package com.zalratec.activity.common;

import com.galvovex.common.util.Logger;

import java.io.File;

/**
 * 文件操作的日志。
 */
public class FileHelper {

    public static void logDeleteResult(File file, boolean deleted) {
        Logger.i("FileHelper", "delete " + (file == null ? "null" : file.getAbsolutePath()) + ": " + deleted);
    }
}
