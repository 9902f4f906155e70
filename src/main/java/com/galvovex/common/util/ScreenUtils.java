package com.galvovex.common.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕尺寸、dp 换算和横竖屏判断。
 */
public class ScreenUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Full-screen web video hides the status bar only in landscape; portrait skips it. */
    public static boolean skipFullScreen(Context context) {
        return !isLandscape(context);
    }
}
