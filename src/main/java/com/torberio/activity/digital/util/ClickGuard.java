package com.torberio.activity.digital.util;

import android.os.SystemClock;

/**
 * 防止快速重复点击：距上一次被放行的点击不到 500 毫秒时返回 true（应忽略本次点击）。
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isDoubleClick() {
        return isFastClick();
    }

    public static boolean isClickTooFast() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }
}
