/*
 * Answers three kinds of device question for the rest of the app: which Android release is
 * running, whether the screen is tablet-sized, and where the app's files, cache and picture
 * directories are. Each version check comes down to one comparison of Build.VERSION.SDK_INT
 * against a fixed API level, so the aliases in a group always agree. SDK_INT cannot change while
 * the process runs, so neither can their answers. The directory getters share one helper that
 * takes the external directory when the platform returns one, otherwise the internal one, and
 * creates it before handing back its absolute path. No state is kept between calls.
 */
package com.galvovex.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 设备相关的判断：系统版本（Build.VERSION.SDK_INT）、设备类型（系统资源）和应用的存储目录。
 * 版本判断都走 atLeast：每个方法名对应它所保护的系统接口需要的最低版本，同一版本的多个方法名做的是同一件事。
 */
public class DeviceUtils {

    /**
     * The comparison is inclusive and reads the running system's level, not the compile target. On
     * API 21, atLeast(21) is true and atLeast(23) is false, so each group head below is true on
     * its own release and on every later one.
     */
    private static boolean atLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    // 4.1：SYSTEM_UI_FLAG_LAYOUT_STABLE / LAYOUT_FULLSCREEN
    public static boolean isJellyBeanOrAbove() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    /**
     * From here to the end of this group every method returns the Jelly Bean (API 16) answer
     * unchanged, so changing isJellyBeanOrAbove changes all of them together.
     */
    public static boolean canLayoutFullscreen() { return isJellyBeanOrAbove(); }
    public static boolean canResetStatusBar() { return isJellyBeanOrAbove(); }
    public static boolean canResetSystemUiFlags() { return isJellyBeanOrAbove(); }
    public static boolean canSetSystemUiFlags() { return isJellyBeanOrAbove(); }
    public static boolean canSetSystemUiVisibility() { return isJellyBeanOrAbove(); }
    public static boolean canUseStableLayout() { return isJellyBeanOrAbove(); }
    public static boolean isLayoutStableSupported() { return isJellyBeanOrAbove(); }
    public static boolean isStableLayoutSupported() { return isJellyBeanOrAbove(); }
    public static boolean needsStatusBarFlag() { return isJellyBeanOrAbove(); }
    public static boolean supportsLayoutStable() { return isJellyBeanOrAbove(); }
    public static boolean supportsStableLayout() { return isJellyBeanOrAbove(); }
    public static boolean supportsSystemUiFlags() { return isJellyBeanOrAbove(); }
    public static boolean useLightStatusIcons() { return isJellyBeanOrAbove(); }

    // 4.2：Activity.isDestroyed、WebSettings.getDefaultUserAgent、setMediaPlaybackRequiresUserGesture
    public static boolean isJellyBeanMr1OrAbove() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    /**
     * Every method in this group forwards to the API 17 check. A device on 4.1 (API 16) gets false
     * from all of them, and one on 4.2 or later gets true.
     */
    public static boolean isJellyBeanMr1OrLater() { return isJellyBeanMr1OrAbove(); }
    public static boolean hasJellyBeanMr1() { return isJellyBeanMr1OrAbove(); }
    public static boolean canCheckDestroyed() { return isJellyBeanMr1OrAbove(); }
    public static boolean isDestroyCheckSupported() { return isJellyBeanMr1OrAbove(); }
    public static boolean isDestroyedSupported() { return isJellyBeanMr1OrAbove(); }
    public static boolean supportsIsDestroyed() { return isJellyBeanMr1OrAbove(); }
    public static boolean canReadX5UserAgent() { return isJellyBeanMr1OrAbove(); }
    public static boolean supportsAutoplayWithoutGesture() { return isJellyBeanMr1OrAbove(); }

    // 4.4：setExact、evaluateJavascript、WebView 调试开关、ImageReader、沉浸式全屏；WebView 只能在 UI 线程调用
    public static boolean isKitKatOrAbove() { return atLeast(Build.VERSION_CODES.KITKAT); }
    /**
     * This group shares the API 19 answer. The names differ, but each returns exactly what
     * isKitKatOrAbove returns.
     */
    public static boolean isKitKatOrLater() { return isKitKatOrAbove(); }
    public static boolean isDebugBuild() { return isKitKatOrAbove(); }
    public static boolean supportsWebDebugging() { return isKitKatOrAbove(); }
    public static boolean supportsEvaluateJavascript() { return isKitKatOrAbove(); }
    public static boolean supportsImageReader() { return isKitKatOrAbove(); }
    public static boolean needsUiThread() { return isKitKatOrAbove(); }
    public static boolean useImmersiveFullscreen() { return isKitKatOrAbove(); }
    /**
     * Inverse of the KitKat check, true only below API 19, so on any device exactly one of
     * useImmersiveFullscreen and useSimpleFullscreen is true.
     */
    public static boolean useSimpleFullscreen() { return !isKitKatOrAbove(); }

    // 4.4W：通知分组
    public static boolean supportsNotificationGroups() { return atLeast(Build.VERSION_CODES.KITKAT_WATCH); }

    // 5.0：状态栏颜色、FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS、混合内容、着色、通知颜色与悬浮通知、AppTask、屏幕录制
    public static boolean isLollipopOrAbove() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    /**
     * Every method from here down to isLegacyVersion forwards to isLollipopOrAbove, so each
     * returns the API 21 answer. On a 5.0 device all of them are true, and on 4.4 all are false.
     */
    public static boolean isLollipopOrLater() { return isLollipopOrAbove(); }
    public static boolean isLollipop() { return isLollipopOrAbove(); }
    public static boolean hasLollipop() { return isLollipopOrAbove(); }
    public static boolean isAboveLollipop() { return isLollipopOrAbove(); }
    public static boolean isAtLeastLollipop() { return isLollipopOrAbove(); }
    public static boolean canColorStatusBar() { return isLollipopOrAbove(); }
    public static boolean canSetStatusBarColor() { return isLollipopOrAbove(); }
    public static boolean canTintStatusBar() { return isLollipopOrAbove(); }
    public static boolean isFlagEnabled() { return isLollipopOrAbove(); }
    public static boolean isImmersiveSupported() { return isLollipopOrAbove(); }
    public static boolean isStatusBarColorSupported() { return isLollipopOrAbove(); }
    public static boolean isStatusBarTintSupported() { return isLollipopOrAbove(); }
    public static boolean isTranslucentStatusBarSupported() { return isLollipopOrAbove(); }
    public static boolean isTranslucentStatusSupported() { return isLollipopOrAbove(); }
    public static boolean needStatusBarBackground() { return isLollipopOrAbove(); }
    public static boolean needsStatusBarAdjust() { return isLollipopOrAbove(); }
    public static boolean needsStatusBarWorkaround() { return isLollipopOrAbove(); }
    public static boolean needsHeaderOffset() { return isLollipopOrAbove(); }
    public static boolean supportsImmersiveStatusBar() { return isLollipopOrAbove(); }
    public static boolean supportsStatusBarColor() { return isLollipopOrAbove(); }
    public static boolean supportsStatusBarTint() { return isLollipopOrAbove(); }
    public static boolean supportsSystemBarColor() { return isLollipopOrAbove(); }
    public static boolean supportsTranslucentStatus() { return isLollipopOrAbove(); }
    public static boolean supportsTranslucentStatusBar() { return isLollipopOrAbove(); }
    public static boolean supportsMixedContentMode() { return isLollipopOrAbove(); }
    public static boolean supportsTint() { return isLollipopOrAbove(); }
    public static boolean supportsColoredSmallIcon() { return isLollipopOrAbove(); }
    public static boolean supportsHeadsUp() { return isLollipopOrAbove(); }
    public static boolean needsHighPriorityNotification() { return isLollipopOrAbove(); }
    public static boolean supportsScreenCapture() { return isLollipopOrAbove(); }
    public static boolean isAppTaskSupported() { return isLollipopOrAbove(); }
    public static boolean supportsTransition() { return isLollipopOrAbove(); }
    public static boolean isFastClick() { return isLollipopOrAbove(); }
    public static boolean isSpecialDevice() { return isLollipopOrAbove(); }
    public static boolean isMatchedDevice() { return isLollipopOrAbove(); }
    public static boolean isNewVersion() { return isLollipopOrAbove(); }
    public static boolean isDefaultHolderEnabled() { return isLollipopOrAbove(); }
    public static boolean shouldAutoFocus() { return isLollipopOrAbove(); }
    public static boolean shouldAutoShowKeyboard() { return isLollipopOrAbove(); }
    public static boolean shouldShowKeyboard() { return isLollipopOrAbove(); }
    public static boolean isAutoShowKeyboard() { return isLollipopOrAbove(); }
    public static boolean shouldDeleteCache() { return isLollipopOrAbove(); }
    public static boolean shouldLoadInPlace() { return isLollipopOrAbove(); }
    /**
     * Negation of the API 21 check, so isLegacyVersion and isLollipopOrAbove always disagree. Only
     * devices below 5.0 get true.
     */
    public static boolean isLegacyVersion() { return !isLollipopOrAbove(); }

    // 6.0：SYSTEM_UI_FLAG_LIGHT_STATUS_BAR、setExactAndAllowWhileIdle、View.setOnScrollChangeListener
    public static boolean isMarshmallowOrAbove() { return atLeast(Build.VERSION_CODES.M); }
    /**
     * Every method in this group returns the API 23 answer. On Android 7.0 (API 24) each is true,
     * and on 5.1 (API 22) each is false.
     */
    public static boolean isMarshmallowOrLater() { return isMarshmallowOrAbove(); }
    public static boolean hasMarshmallow() { return isMarshmallowOrAbove(); }
    public static boolean isAboveMarshmallow() { return isMarshmallowOrAbove(); }
    public static boolean isAtLeastMarshmallow() { return isMarshmallowOrAbove(); }
    public static boolean canUseLightStatusBar() { return isMarshmallowOrAbove(); }
    public static boolean canSetLightStatusBar() { return isMarshmallowOrAbove(); }
    public static boolean isLightStatusBarSupported() { return isMarshmallowOrAbove(); }
    public static boolean supportsLightStatusBar() { return isMarshmallowOrAbove(); }
    public static boolean useDarkStatusIcons() { return isMarshmallowOrAbove(); }

    // 7.0：Html.FROM_HTML_MODE_COMPACT、FileProvider 安装包、画中画状态；mount 输出从这一版起是 "dev on path type type (options)"
    public static boolean isAtLeastN() { return atLeast(Build.VERSION_CODES.N); }
    /**
     * Every method in this group but the last returns the API 24 answer unchanged.
     */
    public static boolean isAndroidN() { return isAtLeastN(); }
    public static boolean isAtLeastNougat() { return isAtLeastN(); }
    public static boolean supportsPictureInPicture() { return isAtLeastN(); }
    public static boolean hasBracketedMountOptions() { return isAtLeastN(); }
    /**
     * True only below API 24, so exactly one of hasBracketedMountOptions and isLegacyMountFormat
     * is true on a device, and a parser can branch on either one.
     */
    public static boolean isLegacyMountFormat() { return !isAtLeastN(); }

    // 8.0：通知渠道、AudioFocusRequest、startForegroundService、画中画参数与 RemoteAction
    public static boolean isAtLeastO() { return atLeast(Build.VERSION_CODES.O); }
    /**
     * Every method in this group returns the API 26 answer, so a device on 7.1 (API 25) gets false
     * from all of them.
     */
    public static boolean isAndroidO() { return isAtLeastO(); }
    public static boolean isAndroidOOrAbove() { return isAtLeastO(); }
    public static boolean isAtLeastOreo() { return isAtLeastO(); }
    public static boolean isOreoOrAbove() { return isAtLeastO(); }
    public static boolean isOreoOrLater() { return isAtLeastO(); }
    public static boolean supportsNotificationChannels() { return isAtLeastO(); }
    public static boolean supportsForegroundService() { return isAtLeastO(); }
    public static boolean supportsPip() { return isAtLeastO(); }
    public static boolean isPipSupported() { return isAtLeastO(); }

    // 9.0：非 Activity 的 Context 启动页面必须带 FLAG_ACTIVITY_NEW_TASK
    public static boolean isPieOrAbove() { return atLeast(Build.VERSION_CODES.P); }
    /**
     * Shares the API 28 answer with isPieOrAbove.
     */
    public static boolean needsNewTaskFlag() { return isPieOrAbove(); }

    // 10：分区存储、WebView 强制深色
    public static boolean isAndroidQ() { return atLeast(Build.VERSION_CODES.Q); }
    /**
     * Every method from here to supportsDarkMode forwards to the API 29 check and returns the same
     * value.
     */
    public static boolean isAndroidQOrAbove() { return isAndroidQ(); }
    public static boolean isAndroidQOrLater() { return isAndroidQ(); }
    public static boolean isAtLeastQ() { return isAndroidQ(); }
    public static boolean isScopedStorage() { return isAndroidQ(); }
    public static boolean useScopedStorage() { return isAndroidQ(); }
    public static boolean usesScopedStorage() { return isAndroidQ(); }
    public static boolean getDarkThemeStyle() { return isAndroidQ(); }
    public static boolean isForceDarkSupported() { return isAndroidQ(); }
    public static boolean supportsWebForceDark() { return isAndroidQ(); }
    public static boolean supportsDarkMode() { return isAndroidQ(); }

    /**
     * A tablet is a device whose smallest screen side is at least 600dp.
     */
    public static boolean isTablet() {
        // Reads the system-wide configuration rather than a Context's. smallestScreenWidthDp is
        // the shorter screen side in dp, so rotating the device does not change the answer. A
        // phone at 411 x 891 dp gives 411, so false; a tablet at 800 x 1280 dp gives 800, so true.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Defined as the negation of isTablet, so the two always disagree and share the 600dp
     * threshold.
     */
    public static boolean isPhone() { return !isTablet(); }

    /** Phones turn full-screen web video with the sensor; tablets keep their orientation. */
    public static boolean canRotate() { return isPhone(); }

    /**
     * isLargeInsetDevice and isLargeInsetRom both resolve to isTablet, so all three share the same
     * 600dp rule.
     */
    public static boolean isLargeInsetDevice() { return isTablet(); }

    public static boolean isLargeInsetRom() { return isLargeInsetDevice(); }

    /**
     * Uses dir when the platform supplied one, otherwise fallback. A missing directory is created
     * together with any missing parents. The result of mkdirs is not checked, so the absolute path
     * is returned in both cases.
     */
    private static String dirPath(File dir, File fallback) {
        File target = dir != null ? dir : fallback;
        if (!target.exists()) {
            target.mkdirs();
        }
        return target.getAbsolutePath();
    }

    /**
     * The app's own files directory on external storage (no storage permission needed), or the
     * internal one when external storage is not mounted.
     */
    public static String getStoragePath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and that null is
        // what sends dirPath to getFilesDir. Passing null as the type selects the root of the
        // app's external files area rather than a subfolder.
        return dirPath(context.getExternalFilesDir(null), context.getFilesDir());
    }

    /**
     * getStorageDir and getStorageDirectory are the same call and always return the same path as
     * getStoragePath.
     */
    public static String getStorageDir(Context context) { return getStoragePath(context); }

    public static String getStorageDirectory(Context context) { return getStoragePath(context); }

    /**
     * The app's cache directory on external storage, or the internal one.
     */
    public static String getCacheDirPath(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and that selects
        // getCacheDir instead.
        return dirPath(context.getExternalCacheDir(), context.getCacheDir());
    }

    /**
     * getCachePath and getCacheRootPath both return exactly what getCacheDirPath returns.
     */
    public static String getCachePath(Context context) { return getCacheDirPath(context); }

    public static String getCacheRootPath(Context context) { return getCacheDirPath(context); }

    /**
     * The app's Pictures directory: posters and camera shots are written here.
     */
    public static String getImageDir(Context context) {
        // The internal fallback builds a Pictures subfolder under the files directory, so both
        // branches end in a folder of the same name; dirPath creates it on first use.
        return dirPath(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES));
    }

    /**
     * Directory the picture selector writes camera shots to (PictureSelectionModel /
     * PictureSelectionCameraModel setOutputCameraDir). The other names are the same call.
     */
    public static String getCameraOutputPath(Context context) { return getImageDir(context); }

    /**
     * Returns the same directory path string as getCameraOutputPath. So does each method below it,
     * isQCompatible included.
     */
    public static String getPickerLanguage(Context context) { return getCameraOutputPath(context); }

    public static String getPickerOption(Context context) { return getCameraOutputPath(context); }

    public static String getPictureSelectorStyle(Context context) { return getCameraOutputPath(context); }

    public static String getScreenOrientation(Context context) { return getCameraOutputPath(context); }

    public static String getSelectorConfig(Context context) { return getCameraOutputPath(context); }

    public static String getSelectorStyle(Context context) { return getCameraOutputPath(context); }

    public static String isQCompatible(Context context) { return getCameraOutputPath(context); }
}
