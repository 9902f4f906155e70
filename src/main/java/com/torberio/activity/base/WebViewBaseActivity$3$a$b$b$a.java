package com.torberio.activity.base;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;

/**
 * Posted via runOnUiThread once a downloaded image reaches the gallery. It passes
 * setting_down_success to ToastUtils.j on the main thread.
 */
class WebViewBaseActivity$3$a$b$b$a implements Runnable {
    final WebViewBaseActivity$3$a$b$b this$4;

    WebViewBaseActivity$3$a$b$b$a(WebViewBaseActivity$3$a$b$b outer) {
        this.this$4 = outer;
    }

    @Override
    public void run() {
        ToastUtils.show(this.this$4.this$3.this$2.this$1.getResources().getString(R.string.setting_down_success));
    }
}
