/*
 * Debounces taps through one process-wide timestamp; every alias method calls isFastClick, so they
 * all share one window.
 */
package com.torberio.activity.digital.util;

import android.os.SystemClock;

/**
 * 防止快速重复点击：距上一次被放行的点击不到 500 毫秒时返回 true（应忽略本次点击）。
 * 同一次点击可能先后经过几道检查（如 onClick 里查过，再进 gotoRegister 又查），同一毫秒内的再次检查放行。
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // A first call (timestamp 0) and a recheck in the same millisecond both pass.
        if (lastClickTime != 0 && elapsed > 0 && elapsed < MIN_INTERVAL_MS) {
            return true;
        }
        // Only passing clicks move the window: pass at 1000 ms, block at 1300, pass at 1600.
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
