/*
 * Loads a text asset fully into memory and decodes it as UTF-8, returning an empty string when
 * opening or reading throws IOException.
 */
package com.torberio.activity.assets;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 里的文本文件。
 */
public class AssetsUtils {

    /**
     * 文件内容（UTF-8），文件不存在或读取失败时为空串。
     */
    public static String readText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies only the n bytes read on each pass, so a short last read adds no stale bytes
            // from the buffer.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
