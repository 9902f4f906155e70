/*
 * Shows the downloaded poster in the callback's dialog on the UI thread, but only while that
 * dialog is still open.
 */
package com.torberio.activity.widget;

class PosterShowRunnable implements Runnable {
    final PosterCallback callback;

    PosterShowRunnable(PosterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (null != callback.dialog && callback.dialog.isShowing()) {
            callback.dialog.showPoster(callback.fileName, callback.posterUrl);
        }
    }
}
