/*
 * Reports system dark mode by forwarding to UrlUtils.isSystemDarkMode.
 */
package com.torberio.activity.util;

import android.content.Context;

/**
 * 系统是否处于深色模式。
 */
public class DarkModeUtils {

    public static boolean isDarkMode(Context context) {
        return UrlUtils.isSystemDarkMode(context);
    }
}
