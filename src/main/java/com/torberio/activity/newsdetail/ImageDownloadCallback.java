/*
 * Reports a gallery image download back to ImageGalleryActivity. An error becomes a failure toast.
 * A saved file path is copied to the public directory on scoped storage, passed to the media
 * scanner and confirmed with a toast.
 */
package com.torberio.activity.newsdetail;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.MediaScanUtil;

// 图片下载回调
class ImageDownloadCallback implements ResultCallback<String> {
    /**
     * Supplies resources, its context field and runOnUiThread, so every toast and file step runs
     * on its UI thread.
     */
    final ImageGalleryActivity activity;
    /**
     * Name given to the public-directory copy; the downloaded path itself arrives as result.
     */
    final String fileName;

    ImageDownloadCallback(ImageGalleryActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onStart() { }

    @Override
    public void onError(String error) {
        activity.runOnUiThread(new Runnable(){
            public void run() {
                ToastUtils.show(activity.getResources().getString(R.string.down_fail_2));
            }
        });
    }

    @Override
    public void onSuccess(String result) {
        Logger.d(ImageGalleryActivity.getLogTag(), ImageGalleryActivity.getLogTag() + "-downloadImage-result:" + result);
        // A null or empty path ends silently, with neither a success nor a failure toast.
        if (result != null && !result.equals("")) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (DeviceUtils.isScopedStorage()) {
                        AppPaths.saveToPublicDir(fileName, result, activity.context);
                    }
                    MediaScanUtil.scanFile(activity.context, result);
                    ToastUtils.show(activity.getResources().getString(R.string.setting_down_success));
                }
            });
        }
    }
}
