/*
 * Receives the result of the poster image download started by the share list. On success it posts
 * a PosterShowRunnable to the UI thread to show the saved file. On error it shows a toast and
 * closes both the share dialog and the poster dialog.
 */
package com.torberio.activity.widget;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.digital.callback.ResultCallback;

class PosterCallback implements ResultCallback<String> {
    final ShareRouteHorizotalList outer;
    final PosterAlertDialog dialog;
    final String fileName;
    final String posterUrl;

    PosterCallback(ShareRouteHorizotalList outer, PosterAlertDialog dialog, String fileName, String posterUrl) {
        this.outer = outer;
        this.dialog = dialog;
        this.fileName = fileName;
        this.posterUrl = posterUrl;
    }

    @Override
    public void onSuccess(String result) {
        // Display is skipped when the owning list has no context or activity, because
        // runOnUiThread needs the activity.
        if (null == outer.context || null == outer.activity) {
            return;
        }
        outer.activity.runOnUiThread(new PosterShowRunnable(this));
    }

    @Override
    public void onError(String reason) {
        ToastUtils.show("海报生成失败，请重试");
        if (null != outer.dialog) {
            outer.dialog.dismiss();
        }
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {

    }
}
