// Stand-in for the refused Youzan mall SDK (com.youzan): its file helper the app calls.
package com.youzan.spiderman.utils;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    public static boolean checkFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
