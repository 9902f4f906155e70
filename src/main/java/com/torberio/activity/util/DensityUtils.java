/*
 * Converts between dp and pixels with the current display density, reads the screen size, and
 * rewrites a view's width, height or top offset. Most public methods are aliases that forward to
 * one of dp2px, px2dp, setViewHeight, setViewWidth or setTopMargin, so a change to those five
 * changes every alias as well.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * dp/px 换算、屏幕尺寸与视图尺寸设置。
 */
public class DensityUtils {

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: at density 2.75, 10dp is 27.5 +
     * 0.5 = 28.0, so 28px. For negative dp the cast truncates toward zero, so -1dp gives -2.75 +
     * 0.5 = -2.25, which becomes -2.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Uses the same rounding in reverse: 100px at density 3 is 33.33 + 0.5, so 33dp.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return px2dp(context, px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    public static int getScreenWidth(Context context) {
        // Reads the resources' display metrics, not the real display metrics that
        // DeviceUtils.isFullScreenDevice measures.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        // A view without layout params gets new ones with MATCH_PARENT width. A null view is
        // ignored.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        // setLayoutParams is needed even when the existing params were edited in place, because
        // that call is what requests a new layout.
        view.setLayoutParams(lp);
    }

    public static void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }
        // Mirrors setViewHeight, but fresh params get WRAP_CONTENT height.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 透明状态栏下把内容区整体下移 offset（上外边距）。
     */
    public static void setTopMargin(View view, int offset) {
        // Sets the margin rather than adding to it, so repeated calls with the same offset do not
        // push the view further down. Views whose params are null or carry no margins get top
        // padding instead.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin = offset;
            view.setLayoutParams(lp);
        } else if (view != null) {
            setTopPadding(view, offset);
        }
    }

    public static void setTopOffset(View view, int offset) {
        setTopMargin(view, offset);
    }

    public static void offsetForStatusBar(View view, int offset) {
        setTopMargin(view, offset);
    }

    public static void applyStatusBarOffset(View view, int offset) {
        setTopMargin(view, offset);
    }

    public static void setTopPadding(View view, int top) {
        if (view != null) {
            // Keeps the left, right and bottom padding and replaces only the top.
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setHeight(View view, int height) {
        setViewHeight(view, height);
    }

    public static void setLayoutHeight(View view, int height) {
        setViewHeight(view, height);
    }

    public static void setWidth(View view, int width) {
        setViewWidth(view, width);
    }

    public static void fitStatusBar(View view, int offset) {
        setTopMargin(view, offset);
    }

    public static void offsetByStatusBar(View view, int offset) {
        setTopMargin(view, offset);
    }
}
