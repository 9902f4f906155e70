/*
 * A single eager instance that hands an image URL and file name to DownloadManager, which reports
 * the result through the given callback.
 */
package com.torberio.activity.core.network.download;

import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.download.core.DownloadManager;

/**
 * 保存网页里的图片：下载到应用的下载目录，成功时回调文件路径。
 */
public class ImageDownloadManager {

    private static final ImageDownloadManager INSTANCE = new ImageDownloadManager();

    public static ImageDownloadManager getInstance() {
        return INSTANCE;
    }

    public void downloadImage(String url, String fileName, ResultCallback<String> callback) {
        // Passes the fixed flag true and relays the caller's callback unchanged; this class adds
        // no checks on url or fileName.
        DownloadManager.getInstance().download(url, fileName, true, callback);
    }
}
