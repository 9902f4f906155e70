/*
 * Extracts a zip archive into a directory, skipping directory entries and any entry whose resolved
 * path falls outside that directory. Entry names are split on "/", each segment is re-decoded from
 * ISO-8859-1 bytes as GB2312, and parent directories are created before each file is written.
 */
package com.zalratec.activity.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    public static File resolveFile(String path,String corpName)
    {
        // For example, path "/out" and name "a/b/c.txt" create /out/a/b and return /out/a/b/c.txt.
        // A name made only of slashes splits to an empty array, and path itself comes back.
        String[] items = corpName.split("/");
        File f=new File(path);
        if(items.length>=1) {
            for (int i = 0; i < items.length-1; i++) {
                String di=items[i];
                try {
                    // If the recoding throws, the segment is kept unchanged.
                    di=new String(di.getBytes("8859_1"), "GB2312");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                f = new File(f, di);
            }

            if (!f.exists())
                f.mkdirs();

            String di = items[items.length - 1];
            try {
                di = new String(di.getBytes("8859_1"), "GB2312");
            } catch (Exception e) {
                e.printStackTrace();
            }
            f = new File(f, di);
        }
        return f;
    }

    public static int unzip(File zipFile,String path) throws IOException
    {
        ZipFile zip=new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> em=zip.entries();
            byte[] buf=new byte[1024];
            while(em.hasMoreElements())
            {
                ZipEntry e=em.nextElement();
                // An entry is written only when it is not a directory, contains no "../" and its
                // canonical target stays under path; skipped entries are ignored without notice.
                if(!e.isDirectory() && !e.getName().contains("../") && isWithinBase(path, e.getName()))
                {
                    OutputStream os=new BufferedOutputStream(new FileOutputStream(resolveFile(path,e.getName())));
                    try {
                        InputStream is=new BufferedInputStream(zip.getInputStream(e));
                        try {
                            int readLen=0;
                            while ((readLen=is.read(buf, 0, 1024))!=-1) {
                                os.write(buf, 0, readLen);
                            }
                        } finally {
                            is.close();
                        }
                    } finally {
                        os.close();
                    }
                }
            }
        } finally {
            zip.close();
        }
        // Returns 0 whenever it finishes. IO errors propagate after the open streams and the
        // archive have been closed.
        return 0;
    }

    private static boolean isWithinBase(String path, String corpName) throws IOException
    {
        File base = new File(path);
        String basePath = base.getCanonicalPath();
        // The trailing separator keeps a sibling such as /outX from passing the prefix test for
        // /out.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        File f = base;
        // Builds the target with the same per-segment recoding as resolveFile, so the checked path
        // matches the one that gets written.
        for (String di : corpName.split("/")) {
            try {
                di = new String(di.getBytes("8859_1"), "GB2312");
            } catch (Exception e) {
                e.printStackTrace();
            }
            f = new File(f, di);
        }
        return f.getCanonicalPath().startsWith(basePath);
    }
}
