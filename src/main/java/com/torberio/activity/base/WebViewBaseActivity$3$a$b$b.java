package com.torberio.activity.base;

import android.provider.MediaStore;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.MediaScanUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Finishes a URL image download by adding the saved file to the gallery.
 */
class WebViewBaseActivity$3$a$b$b implements ResultCallback<String> {
    final WebViewBaseActivity$3$a$b this$3;

    WebViewBaseActivity$3$a$b$b(WebViewBaseActivity$3$a$b outer) {
        this.this$3 = outer;
    }

    @Override
    public void onError(String message) {
        // runOnUiThread keeps the failure message on the main thread, whichever thread delivers
        // this callback.
        this.this$3.this$2.this$1.this$0.runOnUiThread(new WebViewBaseActivity$3$a$b$b$b(this));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String path) {
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-downloadImage-result:" + path);
        // A null or empty path ends here without any message.
        if ((path != null) && (!path.equals("")))
            try {
                File file = new File(path);
                // With scoped storage the file is copied into the gallery through AppPaths;
                // otherwise it is inserted into MediaStore directly. Both branches then scan the
                // path.
                if (DeviceUtils.useScopedStorage()) {
                    AppPaths.saveImageToGallery(file.getName(), file.getAbsolutePath(), this.this$3.this$2.this$1.this$0.context);
                    MediaScanUtil.scanFileScoped(this.this$3.this$2.this$1.this$0.context, file.getAbsolutePath());
                } else {
                    MediaStore.Images.Media.insertImage(this.this$3.this$2.this$1.this$0.context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
                    MediaScanUtil.scanFile(this.this$3.this$2.this$1.this$0.context, file.getAbsolutePath());
                }
                this.this$3.this$2.this$1.this$0.runOnUiThread(new WebViewBaseActivity$3$a$b$b$a(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.this$3.this$2.this$1.this$0.runOnUiThread(new WebViewBaseActivity$3$a$b$b$b(this));
            }
    }
}
