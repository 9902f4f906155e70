package com.torberio.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.common.util.Logger;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.util.StringUtils;

/**
 * Receives the address picked in the QR result dialog and opens it in HomeServiceWebViewActivity
 * with an empty title and sharing off. Blank selections open nothing.
 */
class WebViewBaseActivity$3$a$a$a implements BaseActivity.OnQrUrlSelectListener {
    final WebViewBaseActivity$3$a$a this$3;

    WebViewBaseActivity$3$a$a$a(WebViewBaseActivity$3$a$a outer) {
        this.this$3 = outer;
    }

    @Override
    public void onQrUrlSelected(String url) {
        Logger.info("qrcode", "ScanQrResult data:" + url);
        if (!StringUtils.isNull(url)) {
            Intent intent = new Intent(this.this$3.this$2.this$1.this$0, HomeServiceWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "");
            bundle.putBoolean("isShowShare", false);
            intent.putExtras(bundle);
            this.this$3.this$2.this$1.this$0.startActivity(intent);
        }
    }
}
