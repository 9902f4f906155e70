/*
 * Keeps one application-wide instance that stores the column and article of the latest share,
 * builds article share links from the configured web host, and hands shares to the system share
 * sheet or to WeChat. All the tracking aliases run init, which stores that pair and tracks a
 * "share" event. recordShareResult then tracks the chosen target against the stored pair, so init
 * should run first. The static methods need no instance and use the context they are given.
 */
package com.torberio.activity.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.Column;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;

import java.io.File;

import cn.sharesdk.framework.Platform;

/**
 * 分享：文章分享链接、分享统计，以及把内容交给分享目标。
 * <p>
 * 各社交平台的分享由第三方分享 SDK 完成，本工程里的分享 SDK 不可用，所以分享到平台时打开系统分享面板，
 * 由用户选择目标应用。微信小程序的打开与分享走微信开放平台 SDK。
 */
public class ShareHelper {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ShareHelper instance;

    /**
     * Holds the application context, so the singleton does not keep an Activity alive; starting
     * activities from it needs FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context;
    /** 分享来源类型，由分享面板在每次分享前设置 */
    public int sourceType;
    /**
     * Written by init and read by recordShareResult; empty until init runs.
     */
    private String columnName = "";
    private String articleId = "";

    private ShareHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper(context);
                }
            }
        }
        return instance;
    }

    public static ShareHelper getInstance() {
        return getInstance(ReaderApplication.applicationContext);
    }

    public static ShareHelper create(Context context) {
        return getInstance(context);
    }

    // ------------------------------------------------------------ 链接

    /** 分享页所在的网页主机（启动配置的 webUrl） */
    public String getHost() {
        return ApiUrlProvider.getInstance().getUrl();
    }

    /**
     * 文章的分享链接：&lt;网页主机&gt;/news_detail?newsid=&lt;文章 id&gt;_zzqy。
     */
    public String getShareUrl(int newsId, Context context) {
        // The context argument is not read. For example, newsId 12 gives the host followed by
        // "/news_detail?newsid=12_zzqy".
        return getHost() + "/news_detail?newsid=" + newsId + "_zzqy";
    }

    public String getShareUrl(Integer newsId, Context context) {
        // A null id is sent as 0.
        return getShareUrl(newsId == null ? 0 : newsId.intValue(), context);
    }

    /**
     * @param routeIndex    分享面板里的入口序号，只用于统计，不进入链接
     * @param routeSubIndex 入口下的子序号，同上
     */
    public String getShareUrl(Integer newsId, Context context, int routeIndex, int routeSubIndex) {
        return getShareUrl(newsId, context);
    }

    /** 没有分享文案时用分享链接 */
    public String buildShareContent(Integer newsId, Context context) {
        return getShareUrl(newsId, context);
    }

    /** 文章 newsId 的分享链接 */
    public String buildShareLink(int newsId, Context context) {
        return getShareUrl(newsId, context);
    }

    /** 小程序分享卡片里的网页链接，没有时用备用链接 */
    public String buildShareLink(Context context, String link, String fallback) {
        // A blank link gives the fallback, which may itself be null.
        return StringUtils.isBlank(link) ? fallback : link;
    }

    // ------------------------------------------------------------ 统计

    /**
     * 记下当前分享的栏目与文章，并上报一次分享。
     */
    public void init(String columnName, String articleId, String type, String channel) {
        // Nulls are stored as empty strings, so later tracking never passes null for these two
        // values.
        this.columnName = columnName == null ? "" : columnName;
        this.articleId = articleId == null ? "" : articleId;
        StatisticsManager.getInstance().track("share", this.columnName, this.articleId, type, channel);
    }

    /**
     * Like the eight other aliases below, delegates to init, so each call both overwrites the
     * stored pair and tracks one more share.
     */
    public void logShare(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void reportShare(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void recordShare(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void recordShareAction(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void recordShareEvent(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void reportEvent(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void setShareParams(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void setTrackingParams(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    public void uploadShareStat(String columnName, String articleId, String type, String channel) {
        init(columnName, articleId, type, channel);
    }

    /** 用户选了哪个分享目标 */
    public void recordShareResult(String route) {
        // Uses the pair from the latest init together with sourceType, so a result tracked before
        // any init reports empty strings.
        StatisticsManager.getInstance().track("share_route", columnName, articleId, route, sourceType);
    }

    /**
     * @param showPanel 是否显示分享面板
     * @param extra     附加说明
     */
    public void setShareOption(boolean showPanel, String extra) {
    }

    // ------------------------------------------------------------ 分享

    /**
     * 打开系统分享面板，分享标题、文案与链接。
     */
    private static void openSystemShare(Context context, String title, String text, String url) {
        // Joins the parts with newlines and leaves out blank ones. Text equal to the title is
        // dropped, e.g. title "A", text "A" and url "U" give "A\nU".
        StringBuilder body = new StringBuilder();
        if (!StringUtils.isBlank(title)) {
            body.append(title);
        }
        if (!StringUtils.isBlank(text) && !text.equals(title)) {
            body.append(body.length() > 0 ? "\n" : "").append(text);
        }
        if (!StringUtils.isBlank(url)) {
            body.append(body.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // A null title becomes an empty string for both the subject and the chooser title.
        send.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title == null ? "" : title);
        // Needed because callers may pass a non-Activity context, such as the stored application
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the share, a toast is shown instead of letting startActivity's
        // exception escape.
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可用的分享应用");
        }
    }

    /**
     * 分享到指定平台（平台 SDK 不可用，交给系统分享面板）。
     */
    public void shareToPlatform(String text, String title, String extra, String imageUrl, String url,
                                Platform platform, String newsId, Column column) {
        // Tracks the platform name, or an empty string when platform is null; the platform does
        // not affect the share itself.
        StatisticsManager.getInstance().track("share_platform", platform == null ? "" : platform.getName(), newsId, sourceType);
        openSystemShare(context, title, text, url);
    }

    public void shareTo(String text, String title, String extra, String coverUrl, String url,
                        Platform platform, String newsId, Column column) {
        shareToPlatform(text, title, extra, coverUrl, url, platform, newsId, column);
    }

    public void share(String text, String title, String extra, String imageUrl, String url,
                      Platform platform, String newsId, Column column) {
        shareToPlatform(text, title, extra, imageUrl, url, platform, newsId, column);
    }

    /**
     * 分享一张本地图片（海报），交给系统分享面板。
     */
    public void shareImage(String title, String imagePath, Platform platform) {
        // A blank path returns without any message.
        if (StringUtils.isBlank(imagePath)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under its configured paths, or getUriForFile throws.
        send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.torberio.activity.fileprovider", new File(imagePath)));
        // Lets the receiving app read the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, title == null ? "" : title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可用的分享应用");
        }
    }

    /**
     * 带截图的分享（直播、图文详情页），交给系统分享面板。
     */
    public static void shareWithImage(Context context, String title, String text, String url, String imageUrl,
                                      String extra, Bitmap image, String extra2, String extra3, Column column, String columnId) {
        // Only title, text and url reach the share sheet.
        openSystemShare(context, title, text, url);
    }

    public static void share(Context context, String title, String text, String url, String imageUrl,
                             String extra, Bitmap image, String extra2, String extra3, Column column, String columnId) {
        shareWithImage(context, title, text, url, imageUrl, extra, image, extra2, extra3, column, columnId);
    }

    public static void shareScreenshot(Context context, String title, String text, String url, String imageUrl,
                                       String extra, Bitmap image, String extra2, String extra3, Column column, String columnId) {
        shareWithImage(context, title, text, url, imageUrl, extra, image, extra2, extra3, column, columnId);
    }

    /**
     * 投票选项的分享。
     */
    public static void shareVoteOption(Activity activity, String title, String url, String desc, String imageUrl,
                                       int index, String extra, String extra2) {
        openSystemShare(activity, title, desc, url);
    }

    // ------------------------------------------------------------ 微信小程序与外部应用

    private static IWXAPI wechat(Context context) {
        // Reads the app id from the loaded app config on every call, so the config must be loaded
        // before any WeChat call.
        String appId = ReaderApplication.getInstace().configBean.thirdParam.wechat.appId;
        return WXAPIFactory.createWXAPI(context, appId, true);
    }

    /**
     * 打开微信小程序 userName 的 path 页面；没有安装微信时提示。
     */
    public static void openMiniProgram(Activity activity, Context context, String name, String userName, String path) {
        IWXAPI api = wechat(context);
        // When WeChat is not installed it returns with a toast naming the target; a null name
        // leaves only the prefix.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("未安装微信，无法打开" + (name == null ? "" : name));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 以小程序卡片分享给微信好友；不支持小程序的环境里打开 h5Page。
     */
    public static void shareMiniProgram(Context context, String miniProgramId, String path, String link, String webLink,
                                        String h5Page, Bitmap thumb, String description, String title, Column column, String columnId) {
        IWXAPI api = wechat(context);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("未安装微信");
            return;
        }
        WXMiniProgramObject program = new WXMiniProgramObject();
        // h5Page is used as the card's web page.
        program.webpageUrl = h5Page;
        program.userName = miniProgramId;
        program.path = path;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Scales the thumbnail to 200px wide, keeping the ratio with integer math, e.g.
            // 400x300 becomes 200x150. The max(1, ...) calls guard against a zero width and a zero
            // result height.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 200, Math.max(1, thumb.getHeight() * 200 / Math.max(1, thumb.getWidth())), true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Time-based, so each request carries its own transaction id.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // Sends to a single chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 按包名打开已安装的应用；没有安装时提示。
     */
    public static void openApp(Context context, String packageName, String name) {
        // A null package name skips the lookup. In either case a null intent means there is
        // nothing to launch, so the not-installed prompt is shown.
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.show("未安装" + (name == null ? "该应用" : name));
            return;
        }
        // Required for launching from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAndroidApp(Context context, String packageName, String name) {
        openApp(context, packageName, name);
    }
}
