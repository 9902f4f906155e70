/*
 * Shows one subscription ranking page in an embedded web view and keeps the page and the app in
 * step. initViews builds the page address from rankId, the common request headers and the theme
 * settings, and initData loads it. PageLoadClient and WebProgressClient report loading and errors
 * back into the pageLoaded and loadFailed flags, the progress indicator and showError. Sticky
 * EventBus events push login and subscription changes into the page as JavaScript calls. A login
 * requested by the page sets needsUserInfoRefresh, and onResume then sends user info back to the
 * page. onDestroy releases the web view and reports the viewing time.
 */
package com.torberio.activity.subscribe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.WebViewBaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 链接详情页
 */

public class SubRankingLinkDetailsActivity extends WebViewBaseActivity {
    @BindView(R.id.fl_web_view)
    FrameLayout flWebView;
    @BindView(R.id.nf_progressBar)
    AVLoadingIndicatorView nfProgressBar;
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.img_error)
    ImageView errorIv;
    @BindView(R.id.img_back)
    ImageView img_left_navagation_back;

    /**
     * rankId, columnId and columnName are filled by parseExtras from the launching extras; rankId
     * goes into the page address and the destroy-time report, and columnName is the toolbar title.
     */
    private String rankId;
    private String columnId;
    private String columnName;
    /**
     * pageLoaded becomes true at the first finished load that had no recorded failure; the retry
     * click clears both flags so a reload is judged afresh.
     */
    private boolean pageLoaded = false;// 网页是否已加载完成
    private boolean loadFailed = false;// 网页是否加载失败过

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

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sub_rank_details_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        columnName = extras.getString("columnName");
        columnId = extras.getString("columnID");
        rankId = extras.getString("rankID");
    }

    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set when the page asks for a login; onResume then sends user info to the page once and
     * clears it.
     */
    private boolean needsUserInfoRefresh = false; // 回到前台时需要向网页发送用户信息
    private String url = "";
    private HashMap<String, String> params;

    ClientInfoUploader statsPresenter;

    /**
     * Viewing start time in whole seconds, set in initViews and subtracted from the end time in
     * onDestroy.
     */
    long startTime;
    @Override
    protected void initViews() {
        super.initViews();
        startTime = System.currentTimeMillis() / 1000;
        // The window flags are changed only when DeviceUtils reports that the window must draw the
        // status bar background itself.
        if (DeviceUtils.needStatusBarBackground()) {              //由窗口绘制状态栏背景
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        createWebview();
        // Registration comes after createWebview, so a sticky event delivered at registration
        // finds the web view already created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(SubRankingLinkDetailsActivity.this);
        }
        flWebView.addView(webView);

        PageLoadClient pageLoadClient = new PageLoadClient();
        params = ApiUrls.getCommonHeaders();
        String domain = "https://h5.newaircloud.com/api/";
        domain = domain.replace("api/", "");
        // The query carries the session and device values from the common headers, the rank id,
        // the theme color with its leading '#' removed, the gray flag, and themeDark as 1 in dark
        // mode or 0 otherwise.
        url = domain + "subscribe/subRankDetail?sid=" + params.get("sid")
                + "&rankID=" + rankId + "&uid=" + params.get("uid")
                + "&deviceID=" + params.get("deviceID")
                + "&themeColor=" + themeData.themeColor.replace("#", "")
                + "&themeGray="+themeData.themeGray+"&themeDark="+(readApp.isDarkMode?1:0);

        if (url != null && !url.contains("newaircloud")) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        webView.setWebViewClient(pageLoadClient);
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebProgressClient());

    }

    @Override
    protected void initData() {
        // The Referer header is built from whatever address the web view currently reports.
        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.img_back, R.id.layout_error})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back steps through the page history first and closes the screen only when there is
            // none.
            case R.id.img_back:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.layout_error:
                // Taps that ClickGuard reports as too fast are ignored, so a rapid double tap does
                // not start two reloads.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                loadFailed = false;
                pageLoaded = false;
                initData();
                break;
        }
    }

    private class WebProgressClient extends BaseWebChromeClient {
        private WebProgressClient() {
            super(SubRankingLinkDetailsActivity.this);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Progress can still arrive after the activity is closing, so updates stop once it is
            // finishing, destroyed or has no context.
            if (isFinishing() || isDestroyed() || SubRankingLinkDetailsActivity.this.context == null) {
                return;
            }
            if (nfProgressBar != null) {
                // At 100 the indicator is hidden; any lower value shows it tinted with
                // dialogColor.
                if (progress == 100) {
                    nfProgressBar.setVisibility(View.GONE);
                } else {
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        onDestroyWebViewX5(flWebView, mWebView);
        super.onDestroy();
        //详情上报
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            long endTime = System.currentTimeMillis() / 1000;
            statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + rankId + "\",\"news_view_start\":\"" + startTime
                    + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\"" + (endTime - startTime) + "\"}");
        }

        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false after finish lets the key also go through default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsUserInfoRefresh) {
            postUserInfoToHtml();
            needsUserInfoRefresh = false;
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(CommonParams.AccountHolder holder) {
        Logger.d(activityName, activityName + "-refreshLoginInfo-" + (holder.account != null ? holder.account.getNickName() : null));
        if (holder.account != null && webView != null) {
            // Calls the page's subChangeTog with 0, 0 and the account uid, so the page can update
            // for the logged-in user.
            webView.loadUrl("javascript: subChangeTog(0,0," + holder.account.getUid() + ")", WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /**
     * 同步订阅的状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshSubStatus(CommonParams.FlagTextsHolder flagText) {
        if (flagText != null && webView != null) {
            // flag true is passed to the page as 1 and false as 2; for example first 5 with flag
            // false yields subChangeTog(5,2,0).
            webView.loadUrl("javascript: subChangeTog(" + flagText.first + "," +
                    (flagText.flag ? "1" : "2") + ",0)", WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
        // Removing the sticky event keeps it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(flagText);
    }

    /**
     * 发送用户信息
     */
    private void postUserInfoToHtml() {
        // Clears the refresh flag before the call, so only a later login request sets it again.
        needsUserInfoRefresh = false;
        if (readApp.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
        }
    }


    private class PageLoadClient extends WebViewCustomClient {
        private PageLoadClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), SubRankingLinkDetailsActivity.this);
        }

        // 接收Url
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, final String url) {
            super.shouldOverrideUrlLoading(webView, url);
            Logger.d("=========shouldOverrideUrlLoading======", activityName + "-shouldOverrideUrlLoading-url-" + url);
            // An empty url skips this test. An external link opens in an app that handles
            // ACTION_VIEW, such as a browser, and the web view does not load it.
            if (!StringUtils.isEmpty(url) && UrlUtils.isExternalLink(UrlUtils.parseUrl(url))) {
                Uri uri = Uri.parse(url);
                // 启动浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            // Every other http/https URL is loaded here and consumed. The checkuserlogin and
            // opensubcolumndetail branches below are only reached by other schemes.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                SubRankingLinkDetailsActivity.this.webView.loadUrl(url, WebViewUtils.buildRefererHeader(SubRankingLinkDetailsActivity.this.webView.getUrl()));
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            if (url.toLowerCase().contains("checkuserlogin")) {
                // With no account, the login flow is opened and the flag is left set, so onResume
                // sends the user info after the user returns.
                if (getAccountInfo() == null) {
                    //需要登录弹窗让用户登录
                    needsUserInfoRefresh = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginManager(SubRankingLinkDetailsActivity.this, SubRankingLinkDetailsActivity.this.context, bundle);
                    return true;
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    //有帐号无手机号弹窗让用户绑定手机号
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager((Activity) SubRankingLinkDetailsActivity.this.context, SubRankingLinkDetailsActivity.this.context, bundle, true);
                }
                // postUserInfoToHtml clears this flag again and sends the user info only when the
                // app reports a login.
                needsUserInfoRefresh = true;
                postUserInfoToHtml();
                return true;
            } else if (url.toLowerCase().contains("opensubcolumndetail")) {
                String[] urls = url.split("=");
                if (urls != null && urls.length > 1) {
                    ArticleNavigator.openSubscribeDetail(SubRankingLinkDetailsActivity.this, SubRankingLinkDetailsActivity.this.context, urls[1], "", "", null, "");
                    return true;
                }
            }
            return false;
        }

        /**
         * 网页加载错误
         */
        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            showError(true);
            // Only connect, timeout and host-lookup errors mark loadFailed; other errors show the
            // error layout but do not stop the next finished load from counting as loaded.
            if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
                loadFailed = true;
            }
            Logger.e("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        /**
         * 网页加载完成
         */
        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            // Once a failure is recorded, every later finished load keeps the error layout until
            // the retry click clears the flags.
            if (!pageLoaded && !loadFailed) {
                pageLoaded = true;
            }
            // 网页加载完成
            if (pageLoaded) {
                //显示网页加载内容，隐藏错误页面
                showError(false);
            } else {
                //显示错误页面，隐藏网页加载内容
                showError(true);
            }

            SubRankingLinkDetailsActivity.this.webView.canGoBack();
        }

    }

    /**
     * 显示错误之后，在此付重试
     */
    public void showError(boolean isGone) {
        // isGone true shows the error layout and hides the web view container; false does the
        // reverse.
        if (isGone) {
            layoutError.setVisibility(View.VISIBLE);

            // In gray theme mode the error icon is drawn with saturation 0, which turns it into
            // shades of gray.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);  //设置饱和度
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(grayColorFilter);
            }
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }
}
