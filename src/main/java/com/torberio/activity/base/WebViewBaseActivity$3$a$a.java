package com.torberio.activity.base;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.bean.QRCodeBean;
import com.torberio.activity.digital.callback.ResultCallback;

import com.galvovex.common.util.Logger;

import java.util.List;

/**
 * Handles the QR recognition result for an image.
 */
class WebViewBaseActivity$3$a$a implements ResultCallback<String> {
    final WebViewBaseActivity$3$a this$2;

    WebViewBaseActivity$3$a$a(WebViewBaseActivity$3$a outer) {
        this.this$2 = outer;
    }

    @Override
    public void onError(String message) {
        // Failures are logged, and a fixed message is passed to ToastUtils.j.
        Logger.info("qrcode", "onFail：" + message);
        ToastUtils.show("二维码识别识别,请稍后重试.");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        List<QRCodeBean.ListBean> scanQrList = this.this$2.this$1.this$0.getScanQrJson2Str(result);
        // The selection dialog appears only when parsing yields at least one entry; a null or
        // empty list is silently ignored.
        if ((scanQrList != null) && (scanQrList.size() > 0)) {
            this.this$2.this$1.this$0.showScanDialog(this.this$2.this$1.this$0.context, scanQrList, new WebViewBaseActivity$3$a$a$a(this));
        }
    }
}
