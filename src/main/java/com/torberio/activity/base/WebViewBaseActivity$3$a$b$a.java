package com.torberio.activity.base;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;

/**
 * Posted via runOnUiThread after a data-URL image is written. It passes setting_down_success to
 * ToastUtils.j on the main thread.
 */
class WebViewBaseActivity$3$a$b$a implements Runnable {
    final WebViewBaseActivity$3$a$b this$3;

    WebViewBaseActivity$3$a$b$a(WebViewBaseActivity$3$a$b outer) {
        this.this$3 = outer;
    }

    @Override
    public void run() {
        ToastUtils.show(this.this$3.this$2.this$1.getResources().getString(R.string.setting_down_success));
    }
}
