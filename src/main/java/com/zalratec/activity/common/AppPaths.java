/*
 * Derives every directory from the app's files and cache directories once, when the class loads,
 * and exposes them as string constants, many of them aliases of one path. The helpers create
 * directories on demand, read and write bytes, text and streams, measure and delete trees, unpack
 * the template archive, copy images into the shared media store, and turn picked Uris into local
 * copies. Most helpers report failure through a return value such as false, null, -1 or an empty
 * string; readBytes and the three-argument unzip throw IOException instead. Because loading the
 * class reads ReaderApplication.applicationContext, it must not be touched before that field is
 * set.
 */
package com.zalratec.activity.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.torberio.activity.ReaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * 应用的目录与文件读写。所有目录都在应用自己的存储里（files/ 与 cache/），不需要存储权限：
 * <ul>
 * <li>files/：页面缓存（NewsData/...）、客户端模板解压目录 FounderReader/localClientTemplate、分享图 share_image</li>
 * <li>files/placeholder：主题占位图（bitmap_md43.png 等）</li>
 * <li>files/template：模板压缩包 localTemplate.zip 及下载的文件</li>
 * <li>files/download：离线下载的音频</li>
 * <li>files/images：网页里保存的图片</li>
 * <li>cache/upload、cache/video、cache/video_compress：上传前的临时文件</li>
 * </ul>
 */
public class AppPaths {

    /**
     * Static initialisers run top to bottom, so APP must come before FILES and CACHE, which call
     * into it.
     */
    private static final Context APP = ReaderApplication.applicationContext;
    private static final String FILES = APP.getFilesDir().getAbsolutePath();
    private static final String CACHE = APP.getCacheDir().getAbsolutePath();

    /** 应用文件根目录 */
    public static final String basePath = FILES;
    public static final String appDirPath = FILES;

    /** 主题占位图目录 */
    public static final String imageDir = FILES + "/placeholder";
    /**
     * Every name in this block holds the same path as imageDir, so changing imageDir moves them
     * all.
     */
    public static final String placeholderDir = imageDir;
    public static final String bitmapDir = imageDir;
    public static final String cacheDir = imageDir;
    public static final String cachePath = imageDir;
    public static final String imageCacheDir = imageDir;
    public static final String imageCachePath = imageDir;
    public static final String imagePath = imageDir;
    public static final String initViews = imageDir;
    public static final String resourceDir = imageDir;
    public static final String rootPath = imageDir;
    public static final String storageDir = imageDir;
    public static final String storageDirPath = imageDir;
    public static final String themeResDir = imageDir;

    /** 模板压缩包与下载文件所在目录 */
    public static final String templateDir = FILES + "/template";
    /**
     * Same path as templateDir.
     */
    public static final String sdcardPath = templateDir;

    /** 离线音频目录；播放地址里含有它即为本地文件 */
    public static final String downloadDir = FILES + "/download";
    /** 网页图片保存目录 */
    public static final String storagePath = FILES + "/images";

    /**
     * These temporary folders live under the cache directory, which Android may clear when storage
     * runs low.
     */
    public static final String CACHE_DIR = CACHE + "/upload";
    public static final String videoDir = CACHE + "/video";
    public static final String videoCompressDir = CACHE + "/video_compress";

    /** 试听音频地址里的标记 */
    public static final String trialMarker = "trial";

    private static final String TEMPLATE_ZIP = "localTemplate.zip";
    private static final String TEMPLATE_DIR = FILES + "/FounderReader/localClientTemplate";

    // ------------------------------------------------------------ 目录

    public static File getDownloadDir(Context context) {
        // Creates the directory if absent and returns the File either way.
        return mkdirs(new File(downloadDir));
    }

    public static File getInternalDir(Context context) {
        return mkdirs(new File(templateDir));
    }

    public static String getTemplatePath() {
        // For example, files/template/localTemplate.zip under the app's files directory.
        return templateDir + File.separator + TEMPLATE_ZIP;
    }

    public static String getTemplateZipPath() {
        return getTemplatePath();
    }

    /**
     * base 下的 first/second 目录。
     */
    public static File getFile(Context context, String first, String second, String base) {
        // Only builds the path, without creating anything. For example, base "/a", first "b" and
        // second "c" give /a/b/c.
        return new File(new File(base, first), second);
    }

    public static File createFile(String dir, String name) {
        File file = new File(mkdirs(new File(dir)), name);
        try {
            // createNewFile leaves an existing file and its contents alone. An I/O failure is only
            // printed, and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // The result of mkdirs is not checked; later writes surface any failure.
            dir.mkdirs();
        }
        return dir;
    }

    /** 可用空间不少于 10MB */
    public static boolean hasStorageSpace() {
        StatFs fs = new StatFs(FILES);
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        return fs.getAvailableBytes() >= 10L * 1024 * 1024;
    }

    public static boolean isStorageAvailable() {
        return new File(FILES).canWrite() && hasStorageSpace();
    }

    // ------------------------------------------------------------ 页面缓存（files/dir/fileName）

    /**
     * 深色模式时为 1，否则为 0；页面缓存的 filterType 用它。
     */
    public static int getDarkThemeStyle() {
        return ReaderApplication.getInstace().isDarkMode ? 1 : 0;
    }

    /**
     * @param filterType 缓存类别，由调用方区分用途；文件位置只由 dir 与 fileName 决定
     */
    public static File getCacheFile(Context context, String dir, String fileName, int filterType) {
        return new File(new File(context.getFilesDir(), dir), fileName);
    }

    public static boolean hasCache(Context context, String dir, String fileName, int filterType) {
        File f = getCacheFile(context, dir, fileName, filterType);
        // A zero-length file counts as no cache.
        return f.exists() && f.length() > 0;
    }

    public static boolean saveCache(Context context, String dir, String fileName, byte[] data, int filterType) {
        File f = getCacheFile(context, dir, fileName, filterType);
        // The folders are created first; FileOutputStream then truncates any earlier file.
        mkdirs(f.getParentFile());
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ------------------------------------------------------------ 读写

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until end of stream; the caller owns the stream and closes it.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * 文件内容（UTF-8），文件不存在或读取失败时为空串。
     */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An empty file, a missing file and a read error all give "", so callers cannot tell
            // them apart.
            return "";
        }
    }

    public static String readFileToString(File file) {
        return readFile(file);
    }

    /**
     * 把文本写到 path（UTF-8）；overwrite 为 false 时追加。返回是否成功。
     */
    public static boolean writeFile(String content, String path, boolean overwrite) {
        File f = new File(path);
        // Parent folders are created only when the path names a parent.
        if (f.getParentFile() != null) {
            mkdirs(f.getParentFile());
        }
        // The append flag is the opposite of overwrite: true truncates the file, false adds to its
        // end.
        try (OutputStream out = new FileOutputStream(f, !overwrite)) {
            // Null content writes no bytes, yet the file is still created or truncated.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeToFile(String content, String path, boolean overwrite) {
        return writeFile(content, path, overwrite);
    }

    public static boolean writeStringToFile(String content, String path, boolean overwrite) {
        return writeFile(content, path, overwrite);
    }

    /**
     * 把流写到 dir/name，返回文件，失败返回 null。流由本方法关闭。
     */
    public static File writeStreamToFile(String dir, String name, InputStream in) {
        File f = new File(mkdirs(new File(dir)), name);
        // Both streams are closed here, on success or failure.
        try (InputStream src = in; OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return f;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 下载的文件保存到模板/下载目录下的 name。
     *
     * @param overwrite 为 false 且文件已存在时保留原文件
     */
    public static File saveStream(String name, InputStream in, boolean overwrite) {
        File f = new File(templateDir, name);
        // On this early return the stream is neither read nor closed here.
        if (!overwrite && f.exists()) {
            return f;
        }
        return writeStreamToFile(templateDir, name, in);
    }

    public static File saveStreamToDir(String name, InputStream in, boolean overwrite) {
        return saveStream(name, in, overwrite);
    }

    public static File saveStreamByHeader(String name, InputStream in, boolean overwrite) {
        return saveStream(name, in, overwrite);
    }

    /**
     * 保存到完整路径 path。
     */
    public static File saveStreamToPath(String path, InputStream in) {
        File f = new File(path);
        // A bare file name is saved directly in the app's files directory.
        return writeStreamToFile(f.getParent() == null ? FILES : f.getParent(), f.getName(), in);
    }

    public static long getFileSize(File file) {
        // Null or missing gives 0.
        return file != null && file.exists() ? file.length() : 0;
    }

    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                // Sums file lengths depth-first; directories add only what their files hold.
                size += getFolderSize(c);
            }
        }
        return size;
    }

    public static String formatSize(long bytes) {
        return FileSizeFormatter.formatSize(bytes);
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                // Children are deleted first because File.delete cannot remove a non-empty
                // directory.
                deleteDir(c);
            }
        }
        dir.delete();
    }

    // ------------------------------------------------------------ 模板

    /**
     * 把 zipPath 解压到 dest；deleteZip 为 true 时解压后删除压缩包。
     */
    public static int unzip(String zipPath, String dest, boolean deleteZip) throws IOException {
        File zip = new File(zipPath);
        int ret = ZipUtil.unzip(zip, dest);
        // When ZipUtil throws, the exception skips this deletion and the archive stays.
        if (deleteZip) {
            zip.delete();
        }
        return ret;
    }

    /**
     * 把模板压缩包解压到 files/FounderReader/localClientTemplate；fontStream 不为 null 时把配置的字体
     * 一并写入模板的 fonts 目录（写入失败不影响结果）。
     *
     * @param mode 0：解压到本地客户端模板目录（目前唯一的用法）
     * @return 0 成功，-1 失败
     */
    public static int unzip(Context context, String zipPath, int mode, InputStream fontStream) {
        try {
            // The destination is always the fixed template directory, whatever mode is passed.
            ZipUtil.unzip(new File(zipPath), TEMPLATE_DIR);
        } catch (IOException e) {
            return -1;
        }
        if (fontStream != null) {
            String font = ReaderApplication.getInstace().configBean.OverallSetting.font_name;
            // The font file is named after the configured font name, inside the template's fonts
            // folder; writeStreamToFile closes fontStream.
            writeStreamToFile(TEMPLATE_DIR + "/fonts", font, fontStream);
        }
        return 0;
    }

    public static int unzipTemplate(Context context, String zipPath, int mode, InputStream fontStream) {
        return unzip(context, zipPath, mode, fontStream);
    }

    // ------------------------------------------------------------ 相册

    /**
     * 把本地图片复制到系统相册（Pictures/zzqy），返回是否成功。
     */
    public static boolean saveToPublicDir(String name, String path, Context context) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // A name ending in ".png", in any case, gives image/png; every other name gives
        // image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        // RELATIVE_PATH exists only from Android 10, so older versions leave placement to the
        // media store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/zzqy");
        }
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the media store refuses the entry.
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = cr.openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            cr.delete(uri, null, null);
            return false;
        }
    }

    public static boolean saveImageToGallery(String name, String path, Context context) {
        return saveToPublicDir(name, path, context);
    }

    public static boolean copyToGallery(String name, String path, Context context) {
        return saveToPublicDir(name, path, context);
    }

    /**
     * 选择文件得到的 Uri 转成本地路径：file: 直接取路径，content: 复制到缓存目录后返回副本路径。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already names a local path, so nothing is copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback name used when the provider gives no usable display name.
        String name = "file";
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                // 只取名字的最后一段（不含 ../），副本留在缓存目录里
                String last = new File(c.getString(0)).getName();
                if (!last.isEmpty() && !"..".equals(last)) {
                    name = last;
                }
            }
        } catch (Exception e) {
            // 取不到名字时用默认名
        }
        try {
            // The copy goes into cache/upload and replaces an earlier copy with the same name. An
            // unopenable Uri throws FileNotFoundException, which yields null here.
            File f = writeStreamToFile(CACHE_DIR, name, context.getContentResolver().openInputStream(uri));
            return f == null ? null : f.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
