// Stand-in for the refused com.lengyue524:taishan image compressor: writes the compressed bytes.
package com.lengyue524.taishan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /** 把 data 写到 path，返回该文件；写不成时抛出 RuntimeException */
    public static File writeFile(String path, byte[] data) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
