/*
 * Receives the start, throttled progress and finish events DownloadManager posts per task.
 */
package com.torberio.activity.download.core;

/**
 * 离线下载任务的进度回调，在主线程调用。
 */
public interface DownloadListener2 {

    void onStart(DownloadTask task);

    void onProgress(DownloadTask task);

    void onFinish(boolean isSuccess, DownloadTask task);
}
