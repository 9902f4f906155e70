/*
 * Checks whether this app's main process is in the foreground by looking in the running-process
 * list for a process named after the package.
 */
package com.torberio.activity.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 界面防劫持检查：本应用是否在前台。
 */
public class SecurityCheckUtils {

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a process that is merely visible returns
                // false.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // Also false when no process is named after the package, as it is when the process list is
        // missing.
        return false;
    }

    /**
     * 前台页面不属于本应用时视为被劫持。
     */
    public static boolean isHijacked(Context context) {
        return !isAppForeground(context);
    }

    /**
     * 系统不向普通应用提供其他应用悬浮窗的信息，这里无法检测，总是 false。
     */
    public static boolean isOverlayShowing(Context context) {
        return false;
    }
}
