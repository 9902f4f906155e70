package com.torberio.activity.base;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;

/**
 * Acts on the row picked in the image dialog. val$a is the long-pressed image: an address or a PNG
 * data URL. Row 1 sends it to the server's QR recognition (image_type "1"); row 2 asks for the
 * storage permission and then saves it.
 */
class WebViewBaseActivity$3$a implements WebViewBaseActivity.ImageDialogListener {
    final WebViewBaseActivity$3 this$1;
    final String val$a;

    WebViewBaseActivity$3$a(WebViewBaseActivity$3 outer, String image) {
        this.this$1 = outer;
        this.val$a = image;
    }

    @Override
    public void onItemClick(int title) {
        WebViewBaseActivity activity = this.this$1.this$0;
        if (title == 1) {
            activity.ScanQrUrlData("zzqy", this.val$a, "1", new WebViewBaseActivity$3$a$a(this));
        } else if (title == 2) {
            String content = ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied
                    ? activity.getString(R.string.storage)
                    : String.format(activity.getString(R.string.storage_denied), "云端资讯");
            activity.showPermissionDialog(content, new WebViewBaseActivity$3$a$b(this, activity.getString(R.string.permission_download)),
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
}
