/*
 * Runs on the UI thread and gives the downloaded file name and URL to the activity's poster
 * dialog, but only while that dialog is still showing.
 */
package com.torberio.activity.digital.epaper.ui;

import androidx.fragment.app.FragmentActivity;

import com.torberio.activity.base.BaseActivity;

class PosterRunnable implements Runnable {
    final PosterCallback callback;

    PosterRunnable(PosterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FragmentActivity mt = callback.activity;
        // If the user has already closed the dialog, the poster is not shown.
        if (((BaseActivity) mt).posterAlertDialog != null && ((BaseActivity) mt).posterAlertDialog.isShowing()) {
            ((BaseActivity) callback.activity).posterAlertDialog.showPoster(callback.imageName, callback.imageUrl);
        }
    }
}
