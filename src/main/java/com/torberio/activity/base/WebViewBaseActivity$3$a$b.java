package com.torberio.activity.base;

import android.os.Environment;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.core.network.download.ImageDownloadManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.MediaScanUtil;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.util.Date;

/**
 * Runs once the storage permission request resolves; val$a holds the permission name passed to
 * onPermissionsGoSetting.
 */
class WebViewBaseActivity$3$a$b implements ResultCallback<Boolean> {
    final WebViewBaseActivity$3$a this$2;
    final String val$a;

    WebViewBaseActivity$3$a$b(WebViewBaseActivity$3$a outer, String permission) {
        this.this$2 = outer;
        this.val$a = permission;
    }

    @Override
    public void onError(Boolean granted) {
        this.this$2.this$1.this$0.onPermissionsGoSetting(this.val$a);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Boolean granted) {
        // The outer val$a is the image source: either a PNG data URL, decoded here, or an address
        // passed to ImageDownloadManager. Empty input does nothing.
        if ((this.this$2.val$a != null) && (!this.this$2.val$a.equals(""))) {
            ToastUtils.show(this.this$2.this$1.getResources().getString(R.string.setting_down));
            // For example, 123456789 ms gives "download_image_123456789". This name is used only
            // on the network download path.
            String fileName = "download_image_" + Math.abs(System.currentTimeMillis());
            this.this$2.this$1.this$0.imageData = this.this$2.val$a;
            if (!StringUtils.isEmpty(this.this$2.this$1.this$0.imageData)) {
                String rootPath = AppPaths.storagePath;
                String downloadDir;
                // Falls back to AppPaths.storagePath when external storage isn't mounted; the save
                // still goes ahead in that case.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    ToastUtils.show("SD卡不可用");
                }
                downloadDir = rootPath + "/Download";
                File dir = new File(downloadDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Data-URL images land in <root>/Download/<millis>.jpg, e.g.
                // .../Download/123456789.jpg.
                File imageFile = new File(downloadDir + "/" + new Date().getTime() + ".jpg");
                // Only the PNG data-URL prefix is recognised. Other strings, including other data
                // URLs, go to the downloader.
                if (this.this$2.this$1.this$0.imageData.contains("data:image/png;base64")) {
                    try {
                        this.this$2.this$1.this$0.imageData = this.this$2.this$1.this$0.imageData.replace("data:image/png;base64", "");
                        WebViewBaseActivity.decoderBase64File(this.this$2.this$1.this$0.imageData, imageFile.getPath());
                        if (DeviceUtils.useScopedStorage()) {
                            MediaScanUtil.scanFileScoped(this.this$2.this$1.this$0.context, imageFile.getAbsolutePath());
                        } else {
                            MediaScanUtil.scanFile(this.this$2.this$1.this$0.context, imageFile.getAbsolutePath());
                        }
                        this.this$2.this$1.this$0.runOnUiThread(new WebViewBaseActivity$3$a$b$a(this));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("保存失败");
                        return;
                    }
                }
                ImageDownloadManager.getInstance().downloadImage(this.this$2.val$a, fileName, new WebViewBaseActivity$3$a$b$b(this));
            }
        }
    }
}
