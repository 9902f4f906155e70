/*
 * Gate checks for entry points: whether commenting is permitted and whether a click is not a fast
 * repeat.
 */
package com.torberio.activity.util;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.util.ClickGuard;

/**
 * 评论等入口的前置判断。
 */
public class LoginUtils {

    /**
     * 已登录，或配置允许未登录发表评论。
     */
    public static boolean checkLogin() {
        ReaderApplication app = ReaderApplication.getInstace();
        // Reads the application's login flag and the detail-page setting in configBean; either one
        // being true passes.
        return app.isLogins || app.configBean.DetailsSetting.isOpenNotLoggedInCommitComment;
    }

    /**
     * 不是快速重复点击时才处理。
     */
    public static boolean isClickAllowed() {
        return !ClickGuard.isFastClick();
    }

    /**
     * canHandleClick, isAllowed and isLoginEnabled all return the fast-click check, not any login
     * state.
     */
    public static boolean canHandleClick() {
        return isClickAllowed();
    }

    public static boolean isAllowed() {
        return isClickAllowed();
    }

    public static boolean isLoginEnabled() {
        return isClickAllowed();
    }
}
