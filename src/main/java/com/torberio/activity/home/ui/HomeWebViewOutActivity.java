/*
 * Shows a web page, whose address comes in through the extras, in an X5 WebView with a close
 * button, a loading indicator and a tap-to-retry error panel. parseExtras fills url and
 * columnName. initViews configures the WebView, may append device and user query parameters,
 * installs the two clients and attaches the view to its frame, and initData then loads the url.
 * PageWebViewClient sends app-scheme links to other activities, handles login-check and appreciate
 * links, and keeps http(s) navigation inside the view, while loaded and loadFailed decide in
 * onPageFinished whether the error panel shows. A login check sets pendingUserInfo so that
 * onResume can pass the user info to the page after login, and payCallback reports the pay type
 * back to the page script.
 */
package com.torberio.activity.home.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.WebViewBaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.wxapi.AccountManager;

import java.util.HashMap;

public class HomeWebViewOutActivity extends WebViewBaseActivity implements PayCallback2 {
    /**
     * Page address from the extras; initViews may append query parameters to it before initData
     * loads it.
     */
    private String url;
    private String columnName;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;

    /**
     * Becomes true once a page finishes without a recorded failure; together with loadFailed it
     * decides the error panel in onPageFinished, and a retry tap resets both.
     */
    private boolean loaded = false;
    /**
     * Set only for connect, timeout and host-lookup errors, so other errors show the panel only
     * until the next onPageFinished hides it again.
     */
    private boolean loadFailed = false;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    /**
     * Set when the page asks for a login check; onResume consumes it after the user comes back
     * from the login screen.
     */
    private boolean pendingUserInfo = false;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;

    /**
     * The flag is cleared before the login test, so a user who is still logged out is not retried
     * on every later resume.
     */
    private void postUserInfoToHtml() {
        pendingUserInfo = false;
        if (readApp.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
        }
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // A missing key leaves the field null; initViews checks url for null, but initData passes
        // it to loadUrl as it is.
        columnName = extras.getString("columnName");
        url = extras.getString("url");
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // A blank placeholder; onPageFinished replaces it with the page title or columnName.
        return " ";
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
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setSwipeBackEnable(false);
        // Every load fetches from the network, so a retry never shows a cached copy of a failed
        // page.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(iconColor)));
        setStatusBarColorByType(1);
        // 非 newaircloud 页面关闭 AppCache
        if (url != null && !url.contains("newaircloud")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        // 添加参数
        if (url != null && url.contains("voteTopicDetail")) {
            HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
            if (url.contains("?")) {
                url += "&xky_deviceid=" + commonHeaders.get("deviceID") + "&uid=" + commonHeaders.get("uid");
            } else {
                url += "?xky_deviceid=" + commonHeaders.get("deviceID") + "&uid=" + commonHeaders.get("uid");
            }
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setUserAgentString(WebViewUtils.buildUserAgent());

        // onDestroy hands this same frame and view to onDestroyWebViewX5.
        flHomeWebviewActivity.addView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @OnClick({R.id.img_right_submit, R.id.layout_error})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_right_submit) {
            finish();
        } else if (id == R.id.layout_error) {
            // Rapid repeat taps are dropped so one retry does not start several loads.
            if (ClickGuard.isFastDoubleClick()) {
                return;
            }
            // Both flags are reset before reloading so that onPageFinished judges the new attempt
            // on its own, and the panel is hidden to reveal the frame during the load.
            loadFailed = false;
            loaded = false;
            initData();
            showError(false);
        }
    }




    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    private class ProgressChromeClient extends BaseWebChromeClient {
        private ProgressChromeClient() {
            super(HomeWebViewOutActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only 100 hides the indicator; any lower value recolors it with dialogColor and shows
            // it.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setIndicatorColor(dialogColor);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

    }

    private class PageWebViewClient extends WebViewCustomClient {

        PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), HomeWebViewOutActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base class's return value is ignored; this method always returns true, so the
            // WebView never navigates by itself.
            super.shouldOverrideUrlLoading(view, url);
            Logger.info(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
            if (!StringUtils.isEmpty(url)) {
                // Links in the app's own scheme leave the WebView as an ACTION_VIEW intent.
                if (UrlUtils.isAppScheme(UrlUtils.getScheme(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
            }
            // The prefix is matched case-insensitively. The flag is set in both branches: a
            // logged-out user is sent to one-key login and the info is posted in onResume, while a
            // logged-in user gets it at once and the flag is cleared.
            if (url.toLowerCase().startsWith("checkuserlogin")) {
                pendingUserInfo = true;
                if (getAccountInfo() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginManager(HomeWebViewOutActivity.this, context, bundle);
                } else {
                    postUserInfoToHtml();
                }

            } else if (url.contains("goappreciate://")) {
                // Double taps are swallowed so only one appreciate view opens.
                if (ClickGuard.isFastDoubleClick()) {
                    return true;
                }
                AccountManager accountManager = new AccountManager(HomeWebViewOutActivity.this, findViewById(R.id.homeservice_rl), HomeWebViewOutActivity.this);
                accountManager.showAppreciate(url);
            } else if (!StringUtils.isEmpty(url)) {
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError(true);
            // Other error codes leave loadFailed false, so the panel shown above disappears when
            // onPageFinished runs.
            if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                loadFailed = true;
            }
            Logger.debug("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String dataString, Bitmap favicon) {
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The title falls back to columnName when the page title is empty or only whitespace.
            if (StringUtils.isEmpty(view.getTitle()) || StringUtils.isBlank(view.getTitle())) {
                setTitle(columnName);
            } else {
                setTitle(view.getTitle());
            }

            // Example: a clean load gives loaded true and loadFailed false, which hides the panel;
            // after a connect error loadFailed is true, the panel stays up and loaded stays false
            // until a retry.
            if (!loaded && !loadFailed) {
                loaded = true;
            }
            if (loaded && !loadFailed) {
                showError(false);
            } else {
                showError(true);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down with its frame before the base activity is destroyed.
        onDestroyWebViewX5(flHomeWebviewActivity, webView);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is still set only if the login check happened while logged out;
        // postUserInfoToHtml clears it as well.
        if (pendingUserInfo) {
            postUserInfoToHtml();
            pendingUserInfo = false;
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void payCallback(boolean payResult, String payType) {
        Logger.debug("newsdetail onWxPayResult:", payType);
        if (webView != null) {
            // Calls the page function appreciateResult with the pay type; payResult is not passed
            // on.
            webView.loadUrl("javascript: appreciateResult('" + payType + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }
    /**
     * Exactly one of the error panel and the web frame is visible after each call.
     */
    public void showError(boolean isError) {
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            // With themeGray equal to 1 the error image is desaturated; the filter is never
            // removed, so it stays on errorIv for later calls.
            if (themeData.themeGray == 1) {
                //黑白滤镜
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(filter);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }
}
