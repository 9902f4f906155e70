/*
 * Places ".nomedia" marker files so that Android's media scanner skips the app's image folders,
 * then clears the cache when its size passes a limit. It covers the cache root, a subfolder under
 * it, a subfolder of the public Pictures directory and a folder at the external-storage root. Each
 * folder is created if missing. The marker is written only if that creation did not fail, and for
 * the two external folders only when storage permission is granted. Any exception stops the
 * remaining steps and is only printed, so a failure early on also skips the size check.
 */
package com.zalratec.activity.common;

import android.os.Environment;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.memberCenter.ui.fragments.MyCollectFragment;

import java.io.File;

public class HiddenImageFolders {
    /**
     * Holds no state; repeated calls only re-check existence, apart from the cache clearing at the
     * end.
     */
    public static final void ensureNoMediaFolders() {
        try {
            String cacheRoot = DeviceUtils.getCacheRootPath(ReaderApplication.getInstace().getApplicationContext());
            // The root directory is not created first; if it is missing, createNewFile throws
            // IOException and the whole method stops.
            File cacheNoMedia = new File(cacheRoot + File.separator + ".nomedia");
            if (!cacheNoMedia.exists()) {
                cacheNoMedia.createNewFile();
            }

            String zzqyCache = DeviceUtils.getCacheRootPath(ReaderApplication.getInstace().getApplicationContext())
                    + File.separator + "zzqy";
            // Starts true so that an already existing folder still gets its marker; only a failed
            // mkdirs suppresses it.
            boolean zzqyCacheCreated = true;
            File zzqyCacheDir = new File(zzqyCache);
            if (!zzqyCacheDir.exists()) {
                zzqyCacheCreated = zzqyCacheDir.mkdirs();
                Logger.info("ImagePicturesHidden", "img_cache_path文件夹新建：" + zzqyCacheCreated);
            }

            File zzqyCacheNoMedia = new File(zzqyCache + File.separator + ".nomedia");
            if (zzqyCacheCreated && !zzqyCacheNoMedia.exists()) {
                zzqyCacheNoMedia.createNewFile();
            }

            String teamPicturesDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Environment.DIRECTORY_PICTURES
                    + File.separator + "zzqy";
            File teamPicturesNoMedia = new File(teamPicturesDir + File.separator + ".nomedia");
            boolean teamPicturesCreated = true;
            File teamPicturesDirFile = new File(teamPicturesDir);
            // The folder is created even without storage permission; only writing the marker below
            // depends on the permission check.
            if (!teamPicturesDirFile.exists()) {
                teamPicturesCreated = teamPicturesDirFile.mkdirs();
                Logger.info("ImagePicturesHidden", "img_cache_path2文件夹新建：" + teamPicturesCreated);
            }

            if (MyCollectFragment.hasStoragePermission(
                    ReaderApplication.getInstace().getApplicationContext())
                    && teamPicturesCreated && !teamPicturesNoMedia.exists()) {
                teamPicturesNoMedia.createNewFile();
            }

            String teamMobDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Mob";
            File teamMobNoMedia = new File(teamMobDir + File.separator + ".nomedia");
            // Same pattern as above: true unless mkdirs on a missing folder reports failure.
            boolean wasCreated = true;
            File teamMobDirFile = new File(teamMobDir);
            if (!teamMobDirFile.exists()) {
                wasCreated = teamMobDirFile.mkdirs();
                Logger.info("ImagePicturesHidden", "img_cache_path3文件夹新建：" + wasCreated);
            }

            if (MyCollectFragment.hasStoragePermission(
                    ReaderApplication.getInstace().getApplicationContext())
                    && wasCreated && !teamMobNoMedia.exists()) {
                teamMobNoMedia.createNewFile();
            }

            long totalBytes = FileSizeFormatter.getCacheSize(ReaderApplication.getInstace().getApplicationContext());
            Logger.info("ImagePicturesHidden", "缓存文件大小：" + totalBytes);
            // 52428800 bytes is 50 × 1024 × 1024; a cache at or below that size is left alone.
            if (totalBytes > 52428800L) {
                FileSizeFormatter.clearCache(ReaderApplication.getInstace().getApplicationContext());
                Logger.info("ImagePicturesHidden", " 缓存文件大于规定限制，清除缓存文件夹");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
