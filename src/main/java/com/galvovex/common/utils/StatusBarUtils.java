/*
 * Drives the status and navigation bars through an Activity's window and its decor view. Colour
 * calls clear the translucent-status flag, let the window paint the bar background and set the
 * colour, optionally darkened first by darken. Transparent mode first ORs layout flags into the
 * decor view so content runs under the bar, then colours the bar transparent. Icon-shade and
 * show/hide calls add or remove single system UI bits on top of the current ones, while
 * hideSystemBars and showSystemBars overwrite the whole set. Size getters read display metrics or
 * framework dimen resources.
 */
package com.galvovex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ScreenUtils;

/**
 * 状态栏和系统栏：状态栏颜色、透明状态栏（内容延伸到状态栏下面，由页面自己按状态栏高度留白）、
 * 深浅色图标、全屏时隐藏/恢复系统栏，以及屏幕、状态栏、导航栏的尺寸。
 * 同一件事的几个方法名都调到同一个方法上。
 */
public class StatusBarUtils {

    /**
     * Both capability checks forward to DeviceUtils, so the API levels that gate these features
     * are set there.
     */
    public static boolean canUseLightStatusBar() { return DeviceUtils.canUseLightStatusBar(); }

    public static boolean canResetStatusBar() { return DeviceUtils.canResetStatusBar(); }

    /**
     * Colours the status bar: clears the translucent flag and lets the window draw the bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS takes precedence over a set colour, so it is cleared first.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes the window paint the bar with the colour
        // at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Colours the status bar with the colour darkened by alpha (0 keeps the colour, 255 is black).
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, darken(color, alpha));
    }

    public static void setColor(Activity activity, int color) { setStatusBarColor(activity, color); }

    public static void setColor(Activity activity, int color, int alpha) { setStatusBarColor(activity, color, alpha); }

    public static void setStatusBarAlpha(Activity activity, int color, int alpha) { setStatusBarColor(activity, color, alpha); }

    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        setStatusBarColor(activity, activity.getResources().getColor(colorRes));
    }

    /**
     * With a DrawerLayout the drawer paints the status bar area, so both get the colour.
     */
    public static void setDrawerLayoutColor(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        // The same darkened value goes to the drawer and the window, so the strip the drawer
        // paints matches the bar.
        int barColor = darken(color, alpha);
        drawerLayout.setStatusBarBackgroundColor(barColor);
        setStatusBarColor(activity, barColor);
    }

    private static int darken(int color, int alpha) {
        // keep is the share of each channel that survives: 1.0 at alpha 0 and 0 at alpha 255. With
        // colour 0xFF3366 and alpha 51, keep is 0.8 and the channels become 204, 41 and 82, giving
        // 0xCC2952. Adding 0.5 before the int cast rounds to the nearest value, and Color.rgb
        // returns an opaque colour whatever the input's alpha was.
        float keep = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        return Color.rgb(red, green, blue);
    }

    /**
     * Transparent status bar with the content laid out under it; the light-icon flag already set
     * is kept.
     */
    public static void setTransparentStatusBar(Activity activity) {
        // adjustDecorView ORs the layout flags into the current ones, so a light-icon bit set
        // earlier survives. setStatusBarColor then clears the translucent flag and paints the bar
        // transparent over the content.
        adjustDecorView(activity.getWindow().getDecorView());
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * From here through resetStatusBar every name is the same call, so each one applies the
     * transparent bar with content laid out underneath.
     */
    public static void setStatusBarTransparent(Activity activity) { setTransparentStatusBar(activity); }

    public static void setTransparent(Activity activity) { setTransparentStatusBar(activity); }

    public static void setTranslucent(Activity activity) { setTransparentStatusBar(activity); }

    public static void setStatusBarTranslucent(Activity activity) { setTransparentStatusBar(activity); }

    public static void translucentStatusBar(Activity activity) { setTransparentStatusBar(activity); }

    public static void setImmersive(Activity activity) { setTransparentStatusBar(activity); }

    public static void setFullScreenLayout(Activity activity) { setTransparentStatusBar(activity); }

    public static void initStatusBar(Activity activity) { setTransparentStatusBar(activity); }

    public static void setStatusBar(Activity activity) { setTransparentStatusBar(activity); }

    public static void applyStatusBar(Activity activity) { setTransparentStatusBar(activity); }

    public static void applyStatusBarStyle(Activity activity) { setTransparentStatusBar(activity); }

    public static void adjustStatusBarLayout(Activity activity) { setTransparentStatusBar(activity); }

    public static void updateStatusBar(Activity activity) { setTransparentStatusBar(activity); }

    public static void resetStatusBar(Activity activity) { setTransparentStatusBar(activity); }

    /**
     * Lays the window content out under the status bar.
     */
    public static void adjustDecorView(View decorView) {
        // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps the
        // insets reported to views unchanged when bars hide or show, so pages padded by
        // getStatusBarHeight do not jump.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * resetSystemUi and the View overload of setTranslucent only add these layout flags; they
     * change neither the bar colour nor any window flag.
     */
    public static void resetSystemUi(View decorView) { adjustDecorView(decorView); }

    public static void setTranslucent(View decorView) { adjustDecorView(decorView); }

    /** Dark status bar icons on a light bar. */
    public static void setLightMode(Activity activity) {
        // Below the API level DeviceUtils requires, the call does nothing and the icons stay as
        // they were.
        if (DeviceUtils.canUseLightStatusBar()) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Light status bar icons on a dark bar. */
    public static void setDarkMode(Activity activity) {
        if (DeviceUtils.canUseLightStatusBar()) {
            View decorView = activity.getWindow().getDecorView();
            // Only the light-icon bit is cleared, so layout and fullscreen flags set by the other
            // methods stay in place.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void hideStatusBar(View decorView) {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        // Sets both the window flag and the decor-view bit. showStatusBar clears the same two, so
        // calling it undoes this.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideStatusBar(activity.getWindow().getDecorView());
    }

    public static void showStatusBar(View decorView) {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showStatusBar(activity.getWindow().getDecorView());
    }

    /**
     * Full screen: status and navigation bars hidden until the user swipes from an edge.
     */
    public static void hideSystemBars(View decorView) {
        // Assigns rather than ORs, so a light-icon bit or any other flag set earlier is dropped.
        // IMMERSIVE_STICKY lets the bars reappear briefly on an edge swipe and then hide again
        // without leaving this state.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSystemUI(View decorView) { hideSystemBars(decorView); }

    /** Shows the status and navigation bars again and clears every system UI flag. */
    public static void showSystemBars(View decorView) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this also removes the layout flags from adjustDecorView
        // and the light-icon bit. A page that uses a transparent bar has to reapply
        // setTransparentStatusBar and setLightMode after this call.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void showSystemUI(View decorView) { showSystemBars(decorView); }

    public static void restoreSystemUi(View decorView) { showSystemBars(decorView); }

    public static void updateSystemUi(View decorView) { showSystemBars(decorView); }

    public static void restoreSystemUI(Activity activity) { showSystemBars(activity.getWindow().getDecorView()); }

    public static int getScreenWidth(Context context) { return ScreenUtils.getScreenWidth(context); }

    /** Usable screen height in pixels (without the navigation bar). */
    public static int getScreenHeight(Context context) {
        // Display metrics from app resources leave out the navigation bar on devices that have
        // one, so this value is smaller than getRealHeight there.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full physical screen height in pixels, navigation bar included. */
    public static int getRealHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics fills the object passed in with the full display size, bars included. The
        // context has to supply WINDOW_SERVICE.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Height of the part of the window that is visible now (less the keyboard when it shows). */
    public static int getWindowHeight(Activity activity) {
        Rect frame = new Rect();
        // The visible display frame excludes areas covered by system windows such as the soft
        // keyboard. On a 2000px screen, an 800px keyboard therefore takes about 800 off the
        // result.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier searches the framework's own dimen resources and returns 0 when the name
        // is absent. In that case 0 is returned instead of calling getDimensionPixelSize with an
        // invalid id.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Uses the same 600dp smallest-width test as DeviceUtils.isTablet.
     */
    public static boolean isPad() { return DeviceUtils.isTablet(); }
}
