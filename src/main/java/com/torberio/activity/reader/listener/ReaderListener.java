/*
 * Callback contract for a playback run's progress, completion, error code and cancellation.
 */
package com.torberio.activity.reader.listener;

public interface ReaderListener {

    /*播放进度*/
    void onProgress(int progress);

    /*播放完成*/
    void onComplete();

    /*播放错误*/
    void onError(int error);

    /*播放取消*/
    void onCancel();

}
