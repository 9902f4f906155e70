package com.torberio.activity.base;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;

/**
 * Posted via runOnUiThread when the image download fails. It passes down_fail_2 to ToastUtils.j on
 * the main thread.
 */
class WebViewBaseActivity$3$a$b$b$b implements Runnable {
    final WebViewBaseActivity$3$a$b$b this$4;

    WebViewBaseActivity$3$a$b$b$b(WebViewBaseActivity$3$a$b$b outer) {
        this.this$4 = outer;
    }

    @Override
    public void run() {
        ToastUtils.show(this.this$4.this$3.this$2.this$1.getResources().getString(R.string.down_fail_2));
    }
}
