/*
 * Receives the result of the app-token request made after logout. Only success has an effect: it
 * posts the column reload to the UI thread.
 */
package com.torberio.activity.home.ui;

import com.galvovex.common.util.Logger;
import com.torberio.activity.digital.callback.ResultCallback;

/**
 * 退出登录后重新请求栏目：栏目接口按用户（uid）下发，退出后以未登录身份取一次 app token，再让首页
 * 重新加载全部栏目。loginOutName 为退出事件带来的文字，首页用它避免同一次退出重复请求。
 */
class LoginOutTask implements ResultCallback<String> {
    final HomeActivity activity;
    final String loginOutName;

    LoginOutTask(HomeActivity activity, String loginOutName) {
        this.activity = activity;
        this.loginOutName = loginOutName;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String appToken) {
        // The token itself is not used here; success is only the signal to reload.
        Logger.debug("loginOut", "loginOut-reloadColumns-" + loginOutName);
        // The callback may arrive on another thread, and loading columns touches views, so the
        // reload is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The token can arrive after the home screen has started closing. Loading columns
                // into a finishing or destroyed activity is skipped.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.loadAllColumns();
                }
            }
        });
    }

    /**
     * Without a token the columns stay as they are.
     */
    @Override
    public void onError(String error) {
    }
}
