/*
 * Holds the settings for the one-key login authorization page. On refresh, it asks the SDK helper
 * to close that page and return to the host activity.
 */
package com.torberio.activity.login;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页的配置：由 OneKeyLoginManager 创建，每次拉起授权页前 refresh()。
 * 授权页本身由一键登录 SDK 绘制；这里的 SDK 是替身（stubs/com/mobile/auth），没有授权页可配置，
 * refresh() 只在宿主页面还在时让 SDK 在关闭授权页后回到宿主页面。
 */
public class AuthPage {
    /** 授权页样式，0 为全屏 */
    private final int uiType;
    private final Activity activity;
    private final PhoneNumberAuthHelper authHelper;
    /** true：绑定手机号；false：一键登录 */
    private final boolean isBinding;

    private AuthPage(int uiType, Activity activity, PhoneNumberAuthHelper authHelper, boolean isBinding) {
        this.uiType = uiType;
        this.activity = activity;
        this.authHelper = authHelper;
        this.isBinding = isBinding;
    }

    public static AuthPage create(int uiType, Activity activity, PhoneNumberAuthHelper authHelper, boolean isBinding) {
        return new AuthPage(uiType, activity, authHelper, isBinding);
    }

    public void refresh() {
        // Nothing is done when there is no host activity or it is finishing, so the helper is
        // never sent back to a page that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        authHelper.closeAuthPageReturnBack(true);
    }
}
