/*
 * Runs on the UI thread after the poster download succeeds and, only if the host activity's poster
 * dialog exists and is still showing, hands it the saved file name and poster URL.
 */
package com.torberio.activity.digital.epaper.ui;

import com.torberio.activity.base.BaseActivity;

class PosterDialogUpdater implements Runnable {
    final PosterSaveCallback callback;

    PosterDialogUpdater(PosterSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (((BaseActivity) callback.activity).posterAlertDialog != null && ((BaseActivity) callback.activity).posterAlertDialog.isShowing()) {
            ((BaseActivity) callback.activity).posterAlertDialog.showPoster(callback.imageName, callback.posterUrl);
        }
    }
}
