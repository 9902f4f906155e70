package com.torberio.activity.audio.download;

/**
 * The answer of the download manager's confirmation (for example downloading over mobile data):
 * true when the download may go ahead.
 */
public interface DownloadConfirmCallback {

    void onConfirm(boolean confirmed);
}
