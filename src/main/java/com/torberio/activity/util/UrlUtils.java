/*
 * Static helpers that classify links for the web screens, URL-encode and decode text, and adjust
 * window flags, screen orientation and a once-per-version guide flag. Scheme checks lowercase the
 * scheme. isExternalScheme asks the package manager, through the application singleton, whether
 * any activity accepts the scheme, so its results depend on the apps installed. isOpenInBrowser
 * compares a host with the one in ApiUrlProvider's configured URL. The window helpers change the
 * decor view's system UI flags; checkNavigationBar and setStatusBarLightMode keep the other flags,
 * while setSystemBarsVisible replaces all of them.
 */
package com.torberio.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.config.ApiUrlProvider;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 链接判断（是否交给系统/其他应用打开）、编码解码，以及页面方向、深色模式等杂项。
 */
public class UrlUtils {

    /**
     * The local part allows word characters, dots, plus and hyphen, and the domain needs at least
     * one dot. So "a@b" fails and "a.b+c@x-y.com" passes; \w matches ASCII only here.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The entries are lowercase and isExternalFileType matches them exactly. getFileType
     * lowercases its result, so "REPORT.PDF" still matches when the two are combined.
     */
    private static final String[] EXTERNAL_FILE_TYPES = {"apk", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "zip", "rar"};

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // A malformed escape returns the input unchanged, and "+" decodes to a space.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** 服务端的用户名是 URL 编码过的 */
    public static String formatUserName(String userName) {
        return decode(userName);
    }

    public static String getScheme(String url) {
        if (url == null) {
            return null;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null ? null : scheme.toLowerCase(Locale.ROOT);
    }

    public static String getUrlScheme(String url) {
        return getScheme(url);
    }

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url.trim()).getHost();
    }

    public static String getDomain(String url) {
        return getHost(url);
    }

    /**
     * 不是本应用网页主机（启动配置的 webUrl）的链接用系统浏览器打开。
     */
    public static boolean isOpenInBrowser(String domain) {
        if (domain == null || domain.length() == 0) {
            return false;
        }
        String own = getHost(ApiUrlProvider.getInstance().getUrl());
        // With own host "a.com", "m.a.com" stays in the app while "xa.com" goes to the browser. If
        // the configured URL has no host, every domain goes to the browser.
        return own == null || !(domain.equals(own) || domain.endsWith("." + own));
    }

    public static Uri parseLink(String url) {
        return parseUrl(url);
    }

    public static Uri parseUrl(String url) {
        // Uri.parse throws on null, so null becomes an empty Uri.
        return Uri.parse(url == null ? "" : url.trim());
    }

    public static String normalizeUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** 文件扩展名（小写，不含点），没有时为空串 */
    public static String getFileType(String url) {
        String path = url == null ? null : Uri.parse(url.trim()).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // "/x/report.PDF" gives "pdf". "/v1.2/file" gives "" because its last dot comes before the
        // last slash. The query is not part of the path.
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 非网页协议（weixin:、tel:、alipays: 等）且有应用接收它，应交给其他应用；应用自己网页里的协议
     * （goappreciate:、checkuserlogin: 等）没有应用接收，由调用方自己处理。
     */
    public static boolean isExternalScheme(String scheme) {
        return scheme != null && !"http".equals(scheme) && !"https".equals(scheme)
                && !"file".equals(scheme) && !"about".equals(scheme) && !"javascript".equals(scheme)
                && !ReaderApplication.getInstace().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://")), 0).isEmpty();
    }

    public static boolean isAppScheme(String scheme) {
        return isExternalScheme(scheme);
    }

    public static boolean shouldOpenExternally(String scheme) {
        return isExternalScheme(scheme);
    }

    public static boolean isExternalUrl(String url) {
        return isExternalScheme(getScheme(url));
    }

    public static boolean isExternalLink(Uri uri) {
        // Lowercases first, because isExternalScheme compares exact lowercase names.
        return uri != null && isExternalScheme(uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.ROOT));
    }

    /** 没有主机名的链接（tel:、mailto: 等）交给系统 */
    public static boolean isExternal(String host) {
        // Returns true for null or empty, so any link with a host, including a web address, is not
        // external here.
        return host == null || host.length() == 0;
    }

    /** 安装包、文档等下载链接交给系统打开 */
    public static boolean isExternalFileType(String type) {
        for (String t : EXTERNAL_FILE_TYPES) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean hasPermission(String permission) {
        // Uses the static application context, which must be set before this is called.
        return ContextCompat.checkSelfPermission(ReaderApplication.applicationContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSystemDarkMode(Context context) {
        // Night bits left undefined count as not dark.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isSystemDarkMode(context);
    }

    public static void setPortraitMode(Activity activity, boolean portrait) {
        // false requests fixed landscape rather than sensor landscape, so reverse landscape is not
        // used.
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 横屏全屏播放时隐藏状态栏和导航栏，visible 为 true 时恢复。
     */
    public static void setSystemBarsVisible(Activity activity, boolean visible) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, including the
            // light status bar set by setStatusBarLightMode.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving this mode.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 退出全屏后恢复（visible 为 true）或隐藏导航栏。
     */
    public static void checkNavigationBar(Activity activity, boolean visible) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Read-modify-write keeps the other flags; activity must be non-null.
        decor.setSystemUiVisibility(visible ? flags & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 状态栏文字图标用深色（light 为 true，适合浅色背景）或浅色。
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only this bit changes; the other system UI flags are kept.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 当前版本是否还没显示过引导页；markShown 为 true 时同时记为已显示。
     */
    public static boolean shouldShowGuide(Context context, boolean markShown) {
        SharedPreferences sp = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
        // There is one key per versionCode, such as "guide_shown_12", so each new version shows
        // the guide again.
        String key = "guide_shown_" + versionCode(context);
        boolean show = !sp.getBoolean(key, false);
        if (show && markShown) {
            // apply writes asynchronously. Without markShown nothing is stored, so the next call
            // returns true again.
            sp.edit().putBoolean(key, true).apply();
        }
        return show;
    }

    private static long versionCode(Context context) {
        try {
            // Uses the int versionCode; if the package lookup fails, 0 is used, which gives the
            // key "guide_shown_0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
