package com.torberio.activity.base;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.ReaderApplication;

/**
 * The page's X5 WebView. A long press on an image opens the image dialog: recognise the QR code in
 * it (offered when DetailsSetting.isOpenPageScanQrCode is on) or save it. Any other long press is
 * left to the WebView.
 */
class WebViewBaseActivity$3 extends WebView {
    final WebViewBaseActivity this$0;

    WebViewBaseActivity$3(WebViewBaseActivity outer, Context context) {
        super(context);
        this.this$0 = outer;
    }

    @Override
    public boolean onLongClick(View v) {
        HitTestResult result = getHitTestResult();
        if (result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            this.this$0.showWebViewImageDialog(ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode,
                    new WebViewBaseActivity$3$a(this, result.getExtra()));
            return true;
        }
        return super.onLongClick(v);
    }
}
