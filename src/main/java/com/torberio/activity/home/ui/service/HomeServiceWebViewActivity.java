/*
 * Shows one column's web page in a Tencent X5 WebView, styles the toolbar and icons from the app
 * configuration, and swaps between share and close buttons. parseExtras reads the column, URL and
 * labels from the launch bundle. initViews adds query parameters to the URL and installs the
 * WebClient and WebChrome clients. initData then either loads the page or shows the
 * column-restriction panel. WebClient routes taps to external apps, to new instances of this
 * activity, or to custom commands for login, topic publishing, appreciation and user info, while
 * needsUserInfo, pendingLogin and pageLoaded let onResume finish that work after a login screen
 * returns. When the store bridge is enabled, page script calls StoreJsInterface, which forwards on
 * the UI thread to a WebViewCallback that is also published in a static field.
 */
package com.torberio.activity.home.ui.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.column.view.WebViewCallback;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.topicPlus.ui.TopicPublishActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.wxapi.AccountManager;

import java.util.HashMap;
import java.util.List;

public class HomeServiceWebViewActivity extends WebViewBaseActivity implements PayCallback2 {
    /**
     * Read from the extras under either "Column" or "column". When it stays null, no access check
     * runs and the share dialogs receive -1 as the column id.
     */
    Column column;
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    /**
     * Application context cast to ThemeData. A themeGray of 1 turns the status bar, the page and
     * the error icon gray, and themeColor is appended to some URLs in initViews.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.img_right_finish)
    ImageView img_right_finish;
    /**
     * 加载中动画
     */
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    /**
     * 页面连接
     */
    private String url;

    /**
     * 是否跳转登录
     */
    private boolean needsUserInfo = false;
    /**
     * 分享
     */
    private String title;
    /**
     * 栏目名称
     */
    private String columnName;
    /**
     * 新闻摘要
     */
    private String newsAbstract;
    /**
     * 栏目id
     */
    private String columnId;

    /**
     * Static handle to the newest instance's store callback, set in initStoreListener. onDestroy
     * clears it only while it still points to this instance's listener, so a newer activity's
     * listener is left in place.
     */
    public static WebViewCallback storeListenerActivity;
    /**
     * Stays null until initStoreListener runs, and until then every StoreJsInterface call is
     * ignored.
     */
    private WebViewCallback storeListener;
    /**
     * Passed to the share dialog. onPageFinished fills it with the launch URL or the finished URL,
     * not with a readable title.
     */
    private String pageTitle = "";
    /**
     * Set when any load reaches 100 percent progress and never reset. The restriction panel and
     * onResume read it to decide whether the page still needs loading.
     */
    private boolean pageLoaded = false;
    /**
     * Set when the restriction panel starts a login, so that onResume rechecks column access when
     * the user comes back logged in.
     */
    private boolean pendingLogin = false;


    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Network changes and swipe gestures are left unhandled on this screen.
     */
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Back handling lives in onKeyDown and the back icon here, and both step through web history
     * before finishing.
     */
    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    /**
     * A null bundle or a value of the wrong type throws, and the exception is caught and printed.
     * Fields after the failing line keep their defaults, so url stays null and showShare stays
     * true.
     */
    @Override
    protected void parseExtras(Bundle extras) {
        try {
            // The capitalized key wins when both keys are present.
            if (extras.containsKey("Column")) {
                column = (Column) extras.getSerializable("Column");
            } else if (extras.containsKey("column")) {
                column = (Column) extras.getSerializable("column");
            }
            // Falls back to "" when the key is missing, so the later length() and equalsIgnoreCase
            // calls get a string.
            columnName = extras.getString("columnName", "");
            newsAbstract = extras.getString("newsAbstract", "");
            url = extras.getString("url");
            // Sharing stays on unless the caller passes false.
            showShare = extras.getBoolean("isShowShare", true);
            if (extras.containsKey("columnID")) {
                columnId = extras.getString("columnID");
            }
            Logger.d(activityName, activityName + "-m_url-" + url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setSwipeBackEnable(false);
        // The translucent-status flag is added and then cleared, so it ends up off.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar colours that are
        // set further down.
        if (DeviceUtils.isLollipopOrLater()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        contentInitProgressbar.setIndicatorColor(dialogColor);

        setStatusBarColorDefault();
        imgRightSubmit.setVisibility(View.VISIBLE);
        boolean link_right_share_btn = readApp.configBean.ShareSetting.link_right_share_btn;//右上角按钮统一配置
        // Share and left-close icons appear only when the extras and the global config both allow
        // sharing and the column is not the one named by R.string.my_duanhuanquan. Otherwise the
        // right-hand close icon takes their place.
        if (showShare && link_right_share_btn && !getString(R.string.my_duanhuanquan).equalsIgnoreCase(columnName)) {
            img_right_share.setVisibility(View.VISIBLE);
            img_left_close.setVisibility(View.VISIBLE);
            imgRightSubmit.setVisibility(View.GONE);
            // Titles of seven or more characters get 14dp of left padding. For example, a
            // seven-letter column name gets 14dp and a three-letter one gets 0.
            left_title_layout.setPadding(DensityUtils.dip2px(context, columnName.length() >= 7 ? 14.0f : 0.0f), 0, 0, 0);
            getToolbarTitle();
        } else {
            img_right_share.setVisibility(View.INVISIBLE);
            img_left_close.setVisibility(View.GONE);
            imgRightSubmit.setVisibility(View.VISIBLE);
        }
        // App cache is switched off for any URL that contains neither of the two host markers.
        // URLs with either marker keep the WebView's cache setting.
        if (url != null && !url.contains("newaircloud") && !url.contains("zhuyitech.com")) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        // Vote topic pages get the device id and uid from the common headers, and the separator
        // depends on whether a query already exists. For example, ".../voteTopicDetail?id=5"
        // becomes "...?id=5&xky_deviceid=D&uid=U".
        if (url != null && url.contains("voteTopicDetail")) {
            HashMap<String, String> headers = ApiUrls.getCommonHeaders();
            if (url.contains("?")) {
                url += "&xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid");
            } else {
                url += "?xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid");
            }
        }
        if ((StringUtils.isEmpty(url) || !url.contains("openid")) && !StringUtils.isEmpty(url) && url.contains("newaircloud")) {
            String themeColor = "";
            if (theme != null && theme.themeGray == 0) {
                themeColor = theme.themeColor;
                themeColor = themeColor.substring(1, themeColor.length());
            }
            if (!url.contains("?")) {
                url += "?themeColor=";
            } else {
                url += "&themeColor=";
            }
            url += themeColor + "&themeGray=" + theme.themeGray;
            WebViewUtils.syncNacCookies(url, webView, null);
        }

        // Both clients are inner classes, so they read and change this activity's flags. The
        // webView joins its container only after both clients are installed.
        WebClient webClient = new WebClient(ReaderApplication.getInstace().getApplicationContext());
        webView.setWebViewClient(webClient);
        WebChrome webChrome = new WebChrome();
        webView.setWebChromeClient(webChrome);
        flHomeWebviewActivity.addView(webView);


        // Color.parseColor throws IllegalArgumentException on a malformed config string. Gray
        // mode, a match with iconColor, or a config colour that counts as the theme colour all
        // switch to dialogColor.
        String toolBarColor = readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor;
        int color = Color.parseColor(toolBarColor);
        if (readApp.isOneKeyGray || color == iconColor || this.readApp.isThemeColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor)) {
            color = dialogColor;
        }
        // A colour of 0 or a disabled toolbar-colour switch uses dialogColor for the toolbar and
        // status bar. Otherwise the divider line takes the configured colour too, and the status
        // bar takes it unless the store config is on.
        if (color == 0 || !readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
            StatusBarUtils.setStatusBarColor(this, dialogColor);
            mToolbar.setBackgroundColor(dialogColor);
        } else {
            mToolbar.setBackgroundColor(color);
            mLineV.setBackgroundColor(color);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                StatusBarUtils.setStatusBarColor(this, dialogColor);
            } else {
                StatusBarUtils.setStatusBarColor(this, color);
            }
        }

        // Gray mode overrides whatever status bar colour was chosen above.
        if (theme.themeGray == 1) {
            StatusBarUtils.setStatusBarColor(this, dialogColor);
        }

        // Every toolbar icon is tinted with iconColor, and the same close drawable serves both
        // img_left_close and imgRightSubmit.
        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_share_btn_icon), iconColor));//分享按钮图标
        img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), iconColor));//后退按钮图标
        img_left_close.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.icon_close), iconColor));
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.icon_close), iconColor));
        img_left_navagation_back.setBackground(null);
        img_right_share.setBackground(null);
        img_left_close.setBackground(null);
        imgRightSubmit.setBackground(null);
    }

    /**
     * 分享链接列表权限
     */
    private boolean showShare = true;


    @Override
    protected void initData() {
        // checkColumnContainUserGroupID decides from the column's access type and allowed group
        // ids. Without a column, columnRestrict keeps the value it already holds.
        if (column != null) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (readApp.isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.black));
        }
        // true here means access is granted and the page loads, while false shows the restriction
        // panel. Retry and permission request 1 call this method again, and each call loads the
        // page again.
        if (columnRestrict) {
            updateShareButtons();

            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) { //配置注入监听
                // Registered before loadUrl because the WebView only exposes added JavaScript
                // objects to pages loaded after the call.
                webView.addJavascriptInterface(new StoreJsInterface(), "store_app");
                initStoreListener();
            }

            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            // With the bridge on and the user logged out, the page is also told to log out right
            // after the load starts.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && !readApp.isLogins) { //登出
                logoutWebUser();
            }
        } else {
            showColumnRestrictError(true);
        }
    }

    @OnClick({R.id.img_left_navagation_back, R.id.img_left_close, R.id.img_right_share, R.id.img_right_submit, R.id.layout_error, R.id.img_right_finish})
    public void onClick(View view) {
        String abstracted = "";
        switch (view.getId()) {
            // Back walks the web history first and finishes only at the first page.
            case R.id.img_left_navagation_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_left_close:
            // Both close icons and the finish icon end the activity without stepping back through
            // history.
            case R.id.img_right_submit:
            case R.id.img_right_finish:
                finish();
                break;
            case R.id.img_right_share:
                // share_abs_content_priority 0 prefers the page abstract and falls back to the
                // configured text, and any other value does the reverse. For example, priority 0
                // with an empty abstract and configured "Read more" gives "Read more".
                abstracted = newsAbstract;
                String themeShareContent = this.readApp.configBean.ShareSetting.link_share_content;
                int share_abs_content_priority = this.readApp.configBean.ShareSetting.share_abs_content_priority;
                String shareAbstract = share_abs_content_priority == 0 ? (StringUtils.isEmpty(abstracted) ? themeShareContent
                        : abstracted) : (StringUtils.isEmpty(themeShareContent) ? abstracted : themeShareContent);
                String tplMobile = "";
                // No dialog appears until onPageFinished has set title and a URL exists. pageTitle
                // fills the argument position that onJsCall fills with the page-supplied link.
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {
                    NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, title, column != null ? column.columnId : -1, columnName, shareAbstract, "0", "-1", tplMobile, pageTitle, columnId + "", columnId + "", null, null);
                    newShareAlertDialogRecyclerview.setupDialog(HomeServiceWebViewActivity.this, false, 12);
                    newShareAlertDialogRecyclerview.setReportTargetType("4");
                    newShareAlertDialogRecyclerview.removePosterRoute();
                    newShareAlertDialogRecyclerview.removeReportFunction();
                    newShareAlertDialogRecyclerview.showShareDialog();
                }
                break;

            case R.id.layout_error:
                // Retry. ClickGuard drops rapid repeat taps, and both error flags are cleared so
                // the next onPageFinished starts fresh. initData then reloads the page before the
                // error layout is hidden.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                hasLoadError = false;
                hasError = false;
                initData();
                showError(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it is still this instance's listener. The container and webView are
        // then handed to onDestroyWebViewX5 before the base class tears down.
        if (storeListenerActivity == storeListener) {
            storeListenerActivity = null;
        }
        this.onDestroyWebViewX5(flHomeWebviewActivity, webView);
        super.onDestroy();
    }

    /**
     * Set by onPageFinished when no failure was recorded, and cleared by the retry click.
     */
    private boolean hasError = false;
    /**
     * Set by onReceivedError only for connect, timeout and host-lookup errors, and cleared by the
     * retry click.
     */
    private boolean hasLoadError = false;

    /**
     * Exposed to page script as store_app. Bridge methods are called off the UI thread, so each
     * one posts to webView before touching the listener. Each call maps to a differently named
     * callback: checkIsLogin arrives as onPageStarted, webviewGoBack as onPageFinished, and
     * windowsBack as onWebViewDestroyed.
     */
    public class StoreJsInterface {
        @JavascriptInterface
        public void setTitleVisiable(final boolean visiable, final String json) { //TitleBar
            if (storeListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListener.onLoadResult(webView, visiable, json);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setBottomColumnsVisiable(final boolean visiable) { //BottomBar
            if (null != storeListener) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListener.onHistoryChanged(webView, visiable);
                    }
                });
            }
        }

        @JavascriptInterface
        public void checkIsLogin() {
            if (null != storeListener) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListener.onPageStarted(webView);
                    }
                });
            }
        }

        @JavascriptInterface
        public void webviewGoBack() { //return
            if (null != storeListener) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListener.onPageFinished(webView);
                    }
                });
            }
        }

        @JavascriptInterface
        public void showShareDialog(final String id, final String link, final String text, final String slogan) { //分享
            if (null != storeListener) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListener.onJsCall(id, link, text, slogan);
                    }
                });
            }
        }

        @JavascriptInterface
        public void windowsBack() {
            if (null != storeListener) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListener.onWebViewDestroyed(webView);
                    }
                });
            }
        }

    }


    /**
     * Builds the callback that StoreJsInterface forwards to. Title and bottom-bar visibility
     * requests are only logged. A login check answers through the page's checkIsLogin function,
     * both back requests finish the activity, and a share request opens the share dialog.
     */
    private void initStoreListener() {
        storeListener = new WebViewCallback() {
            @Override
            public void onLoadResult(WebView webView, boolean isSuccess, String notice) {
                Logger.info("store", "setTitleVisiable");
            }

            @Override
            public void onHistoryChanged(WebView webView, boolean isGoBack) {
                Logger.info("store", "setBottomColumnsVisiable");
            }

            @Override
            public void onPageStarted(WebView webView) {
                Logger.info("store", "checkIsLogin");
                // The page receives the string 'true' or 'false', for example "javascript:
                // checkIsLogin('false')" when logged out.
                if (readApp.isLogins) {
                    webView.loadUrl("javascript: checkIsLogin('" + "true" + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else {
                    webView.loadUrl("javascript: checkIsLogin('" + "false" + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            }

            @Override
            public void onPageFinished(WebView webView) {
                Logger.info("store", "webviewGoBack");
                finish();
            }

            @Override
            public void onWebViewDestroyed(WebView webView) {
                finish();
            }

            @Override
            public void onJsCall(String id, String link, String text, String slogan) {
                // Needs both id and link. The id is not passed on, columnName fills both title
                // positions, and slogan and link take the template and link positions.
                if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(link)) {
                    NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, columnName, column != null ? column.columnId : -1, columnName, text, "0", "-1", slogan, link, columnId + "", columnId + "", null, null);
                    newShareAlertDialogRecyclerview.setupDialog(HomeServiceWebViewActivity.this, false, 12);
                    newShareAlertDialogRecyclerview.setReportTargetType("4");
                    newShareAlertDialogRecyclerview.removePosterRoute();
                    newShareAlertDialogRecyclerview.removeReportFunction();
                    newShareAlertDialogRecyclerview.showShareDialog();
                }
            }
        };
        // Published statically so code holding the static field can reach this instance's
        // callback.
        storeListenerActivity = storeListener;
    }

    /**
     * Uses the same visibility rule as initViews but without the title padding. It runs when
     * access is granted, so the toolbar matches the page being loaded.
     */
    private void updateShareButtons() {
        imgRightSubmit.setVisibility(View.VISIBLE);
        boolean link_right_share_btn = readApp.configBean.ShareSetting.link_right_share_btn;//右上角按钮统一配置
        if (showShare && link_right_share_btn && !getString(R.string.my_duanhuanquan).equalsIgnoreCase(columnName)) {
            img_right_share.setVisibility(View.VISIBLE);
            img_left_close.setVisibility(View.VISIBLE);
            imgRightSubmit.setVisibility(View.GONE);
            getToolbarTitle();
        } else {
            img_right_share.setVisibility(View.INVISIBLE);
            img_left_close.setVisibility(View.GONE);
            imgRightSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when there is no account or the app is logged out. It clears needsUserInfo and
     * calls the page's userLogout with the value Account.userLogout builds from the cached
     * user_id. The load runs inside runOnUiThread.
     */
    private void logoutWebUser() {
        Account account = getAccountInfo();
        if (account == null || !readApp.isLogins) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needsUserInfo = false;
                    String userId = mCache.getAsString("user_id");
                    String loadurl = "javascript: userLogout('" + Account.userLogout(userId) + "')";
                    webView.loadUrl(loadurl, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            });
        }
    }

    private void postUserInfoToHtml() {
        // The request flag is cleared even when logged out, which drops it. When logged in,
        // authorizeWechat is given this activity and the webView.
        needsUserInfo = false;
        if (readApp.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
        }
    }

    private void showColumnRestrictError(boolean shows) {
        if (shows) {
            // The hint2 message is used only for a logged-in user who is denied access. The
            // generic hint covers logged-out users and every other case.
            if (!columnRestrict && readApp.isLogins) {
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint2));
            } else {
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint));
            }

            // The listener is attached only when the panel changes from hidden to shown. The
            // message text is refreshed on every call.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap acts only when access is already granted or the user is logged
                        // out. A logged-in user whose page has loaded, or who has an account,
                        // reloads the URL. Anyone else gets the one-key login with pendingLogin
                        // set, so onResume rechecks access afterwards.
                        if (HomeServiceWebViewActivity.this.columnRestrict || !HomeServiceWebViewActivity.this.readApp.isLogins) {
                            if (readApp.isLogins && pageLoaded) {
                                showColumnRestrictError(false);
                                updateShareButtons();
                                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                            } else if (HomeServiceWebViewActivity.this.readApp.isLogins && HomeServiceWebViewActivity.this.getAccountInfo() != null) {
                                showColumnRestrictError(false);
                                updateShareButtons();
                                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                            } else {
                                pendingLogin = true;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(HomeServiceWebViewActivity.this, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history and at the first page finishes the activity. Other keys
        // return false and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() == false) {
            finish();
        }
        return false;
    }


    private class WebClient extends WebViewCustomClient {
        /**
         * True until the first onPageFinished, so the logged-out sync through logoutWebUser runs
         * once for each client.
         */
        private boolean firstPageFinished = true;

        public WebClient(Context context) {
            super(context, HomeServiceWebViewActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The spinner shows at every navigation start, and WebChrome hides it at 100 percent
            // progress.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // URLs flagged by isNoShareUrl hide the share and close icons, and onReceivedTitle
            // applies the same check again.
            if (StringUtils.isNoShareUrl(url)) {
                img_right_share.setVisibility(View.INVISIBLE);
                img_left_close.setVisibility(View.INVISIBLE);
            }
            if (firstPageFinished) {
                firstPageFinished = false;
                //还没有登录 将登出链接加载
                if (!readApp.isLogins) {
                    logoutWebUser();
                }
            }

            // Traced: a finish with no failure sets hasError, so the error layout is hidden. After
            // a connection failure, hasLoadError is true and hasError stays false, so the error
            // layout is shown. Once hasError is true, later finishes keep the layout hidden until
            // a retry clears it.
            if (!hasError && !hasLoadError) {
                hasError = true;
            }
            if (hasError) {
                showError(false);
            } else {
                showError(true);
            }
            // With webview_title_type false, the column name is the title and the launch URL
            // becomes pageTitle. With it true, the document title is used unless it is blank or
            // itself a URL, and pageTitle follows the finished URL.
            if (!readApp.configBean.ShareSetting.webview_title_type) {
                setTitle(columnName);
                title = columnName;
                pageTitle = HomeServiceWebViewActivity.this.url;
            } else {
                if (StringUtils.isBlank(view.getTitle()) || StringUtils.isUrl(view.getTitle())) {
                    setTitle(columnName);
                    title = columnName;
                } else {
                    setTitle(view.getTitle());
                    title = view.getTitle();
                }
                if (StringUtils.isUrl(url)) {
                    pageTitle = url;
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every error shows the error layout at once. Only connect, timeout and host-lookup
            // codes set hasLoadError, which keeps the layout visible after onPageFinished.
            showError(true);
            if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                hasLoadError = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The superclass runs first and its result is ignored. Only http(s) links whose hit
            // type is not 0, 7 or 8 return false here; every other path returns true or the
            // superclass result.
            super.shouldOverrideUrlLoading(view, url);
            Logger.d(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);

            // Captured before any load, so the unknown-hit-type case can compare the new URL with
            // the page currently shown.
            String baseUrl = webView.getUrl();

            // Non-web schemes go to another app through ACTION_VIEW. If no app handles them, the
            // exception is printed and the navigation is still consumed.
            if (!StringUtils.isEmpty(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("goappreciate://")) {
                // Appreciation links ignore fast repeats and go to AccountManager with the
                // homeservice_rl root view. This activity is passed as the third argument,
                // matching its PayCallback2 role.
                if (ClickGuard.isFastClick()) {
                    return true;
                }
                AccountManager accountManager = new AccountManager(HomeServiceWebViewActivity.this, findViewById(R.id.homeservice_rl),
                        HomeServiceWebViewActivity.this);
                accountManager.handleAppreciateUrl(url);
            } else {
                // Any URL starting with "http" enters here.
                if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    // xky_newpage=0 forces an in-place load no matter what was tapped.
                    if (url.contains("xky_newpage=0")) {
                        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        return true;
                    }
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    Logger.d(activityName, activityName + "-BaseFragment-hit-" + hitTestResult);
                    if (hitTestResult != null) {
                        int hitType = hitTestResult.getType();
                        Logger.d(activityName, activityName + "-BaseFragment-hitType-" + hitType);
                        switch (hitType) {
                            case 7: // 超链接
                            case 8: // 图片超链接，在新的页面打开
                                if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);//传递url
                                    bundle.putString("columnName", title);//传递标题
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                                return true;
                            case 0: // 未知类型
                                // A redirect or script navigation to a different URL loads in
                                // place with a referer header. The same URL defers to the
                                // superclass.
                                if (!url.equals(baseUrl)) {
                                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                    return true;
                                } else {
                                    return super.shouldOverrideUrlLoading(view, url);
                                }
                            default:
                                return false;
                        }
                    }
                    // With no hit result, the URL loads in place.
                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                    return true;
                }
                // Command schemes are matched without regard to case. jointopicdiscuss needs a
                // login, and with a topicID parameter it opens TopicPublishActivity with the first
                // value, so "jointopicdiscuss?topicID=42" passes "42".
                if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                    if (!readApp.isLogins) {
                        new OneKeyLoginManager(HomeServiceWebViewActivity.this, context, null);
                    } else {
                        if (url.contains("topicID")) {
                            List<String> urlDecoderParValue = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url).get("topicID");
                            Intent intent = new Intent();
                            intent.setClass(context, TopicPublishActivity.class);
                            intent.putExtra("topicid", urlDecoderParValue.get(0).toString());
                            startActivity(intent);
                        }
                    }
                } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                    // Setting needsUserInfo lets onResume deliver user info after the login or
                    // phone-binding screen returns. A logged-in user who passes the phone check
                    // gets it right away.
                    needsUserInfo = true;
                    if (getAccountInfo() == null) {
                        //没有登录直接跳转
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginManager(HomeServiceWebViewActivity.this, context, bundle);
                        return true;
                    } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        // A user with uType above 0 and no mobile number must bind a phone when
                        // the user-center config requires it.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);  //手机绑定
                        bundle.putBoolean("isChangePhone", false); //是否更换手机号
                        new OneKeyLoginManager(HomeServiceWebViewActivity.this, context, bundle, true);
                        return true;
                    } else {
                        postUserInfoToHtml();
                    }
                }
            }
            return true;
        }
    }

    private class WebChrome extends BaseWebChromeClient {

        public WebChrome() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress events that arrive during or after teardown, or before the views and theme
            // exist, are ignored.
            if (isDestroyed() || isFinishing())
                return;
            if (contentInitProgressbar == null || theme == null)
                return;

            // At 100 percent the page counts as loaded and the spinner hides. Gray-mode and
            // dark-mode injections are exclusive, and gray mode takes priority.
            if (newProgress == 100) {
                pageLoaded = true;
                contentInitProgressbar.setVisibility(View.GONE);
                if (theme.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(view);
                } else if (readApp.isDarkMode) {
                    js2JavaDocumentDarkMode(webView);
                }
            } else {
                //加载中
                if (contentInitProgressbar.getVisibility() != View.VISIBLE) {
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            // The share/close rule is applied again on every title. The no-share check runs after
            // it, so it wins for flagged URLs.
            if (showShare && readApp.configBean.ShareSetting.link_right_share_btn && !getString(R.string.my_duanhuanquan).equalsIgnoreCase(columnName)) {
                img_right_share.setVisibility(View.VISIBLE);
                img_left_close.setVisibility(View.VISIBLE);
                imgRightSubmit.setVisibility(View.GONE);
                TextView title = getToolbarTitle();
                if (null != title) {
                    Rect bounds = new Rect();
                    title.getPaint().getTextBounds(pageTitle, 0, pageTitle.length(), bounds);
                    title.getWidth();
                }
            }
            if (!StringUtils.isBlank(view.getUrl()) && StringUtils.isNoShareUrl(view.getUrl())) {
                img_right_share.setVisibility(View.INVISIBLE);
                img_left_close.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // When location permission is already held, the origin is allowed without retaining
            // it. Otherwise the origin and callback are stored so onRequestPermissionsResult can
            // answer them.
            boolean hasLocationPermision = verifyLocationPermissions(HomeServiceWebViewActivity.this);
            if (hasLocationPermision) {
                callback.invoke(origin, true, false);
            } else {
                locationPermissionUrl = origin;
                mGeolocationCallback = callback;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 reruns initData, which loads the page again.
        if (requestCode == 1) {
            initData();
        }
        if (mGeolocationCallback != null) {
            // For code 2 with a stored callback, the first grant result decides allow or deny, and
            // the pending state is then cleared. An empty result array leaves the callback stored.
            if (requestCode == 2) {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //允许定位权限
                        mGeolocationCallback.invoke(locationPermissionUrl, true, false);
                    } else {
                        //拒绝定位权限
                        mGeolocationCallback.invoke(locationPermissionUrl, false, false);
                    }
                    mGeolocationCallback = null;
                    locationPermissionUrl = "";
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After checkuserlogin, a logged-in return fixes the uid on host-marker URLs and reloads.
        // With uid 57, "...&uid=0" becomes "...&uid=57", and a URL lacking "uid=" gets "&uid=57"
        // appended. User info is then posted to the page.
        if (needsUserInfo) {
            if (!StringUtils.isBlank(url) && readApp.isLogins && url.contains("newaircloud")) {
                int uid = getAccountInfo().getUid();
                if (!url.contains("uid=")) {
                    url += "&uid=" + uid;
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else if (url.contains("uid=0")) {
                    url = url.replace("uid=0", "uid=" + uid);
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            }
            postUserInfoToHtml();
            needsUserInfo = false;
        }
        // After a login started from the restriction panel, access is rechecked for columns whose
        // accessType is not 0. Granted access hides the panel and loads the page if it never
        // finished. Denied access keeps the panel with the logged-in message.
        if (pendingLogin && readApp.isLogins && column != null && column.accessType != 0) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (columnRestrict) {
                if (readApp.isLogins) {
                    showColumnRestrictError(false);
                    if (!pageLoaded) {
                        updateShareButtons();
                        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                showColumnRestrictError(true);
            }
        }
        // The WebView's own resume and its timers restart on every resume.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A missing column or abstract becomes an empty string. columnId + "" turns a null
        // columnId into "null".
        StatisticsManager.getInstance().recordColumnStay(columnId + "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() + "" : "", newsAbstract != null ? newsAbstract : "", "", 1.0f);
    }

    public void payCallback(boolean success, String outTradeNo) {
        Logger.info("newsdetail onWxPayResult:", outTradeNo);
        if (webView != null) {
            // Only the trade number reaches the page's appreciateResult function. For example,
            // "T1" runs appreciateResult('T1') whatever the success flag is.
            String loadurl = "javascript: appreciateResult('" + outTradeNo + "')";
            webView.loadUrl(loadurl, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    public void showError(boolean hasError) {
        // The error layout and the web container are never visible together. In gray mode the
        // error icon is grayed when the error layout shows.
        if (hasError) {
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                GrayUtils.setGray(errorIv);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }
}
