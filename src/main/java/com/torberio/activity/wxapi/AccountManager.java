/*
 * Holds the page activity and the payment callback, and routes all five tip entry points into
 * handleAppreciate. handleAppreciate sends a logged-out user to the login screen; otherwise it
 * shows a toast and reports an unpaid result through the callback. getAccount reads the current
 * account from the application object.
 */
package com.torberio.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.pay.callback.PayCallback2;

/**
 * 当前账号，以及网页里的打赏（goappreciate://）。打赏要先登录；支付由第三方支付服务完成，
 * 本工程里没有可用的支付服务，所以支付总是回报未成功。
 */
public class AccountManager {

    private final Activity activity;
    private final PayCallback2 callback;

    /**
     * @param anchor 打赏所在页面的内容视图
     */
    public AccountManager(Activity activity, View anchor, PayCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 当前登录的账号，未登录时为 null。
     */
    public static Account getAccount() {
        return ReaderApplication.getInstace().getAccountInfo();
    }

    /**
     * 处理打赏链接：未登录时打开登录页；已登录时发起支付，结果经 PayCallback2 回给网页。
     */
    public void handleAppreciate(String url) {
        if (getAccount() == null) {
            // Returning here means the callback hears nothing for a logged-out user.
            activity.startActivity(new Intent(activity, NewLoginActivity.class));
            return;
        }
        // 支付服务不可用：不扣款，回报未支付
        ToastUtils.show("支付服务不可用");
        // The callback may be null, in which case only the toast is shown.
        if (callback != null) {
            callback.payCallback(false, "fail");
        }
    }

    /**
     * This and the three methods below forward unchanged to handleAppreciate.
     */
    public void handleAppreciateUrl(String url) {
        handleAppreciate(url);
    }

    public void handleUrl(String url) {
        handleAppreciate(url);
    }

    public void showAppreciate(String url) {
        handleAppreciate(url);
    }

    public void startAppreciate(String url) {
        handleAppreciate(url);
    }
}
