/*
 * Hosts a web mall page in the base class's WebView and bridges it to native login, credit refresh
 * and code copying. initViews sets the user agent, installs CreditWebViewClient and exposes
 * CreditJsInterface to page scripts before adding the WebView to its container. initData then
 * loads the URL from buildWebUrl, falling back to the mall URL in the app config when no "url"
 * extra came in. IS_WAKEUP_LOGIN and creditsListener are static and shared by every instance:
 * onResume reloads once when the flag is set, and the script callbacks hand work to the listener
 * when one is set.
 */
package com.torberio.activity.jifenMall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;

import java.util.HashMap;

/**
 * 积分商城页：在 WebView 中打开 "url" 指向的商城页面。页面通过 "duiba_app" 接口回调刷新积分、登录、
 * 复制券码，回调交给 creditsListener（由积分商城栏目设置）。从商城发起的登录成功后，登录页把
 * IS_WAKEUP_LOGIN 置为 true，回到本页时带上登录用户重新加载。
 */
public class CreditActivity extends WebViewBaseActivity {

    /** 登录页在商城发起的登录成功后置为 true，本页 onResume 时重新加载并复位 */
    public static boolean IS_WAKEUP_LOGIN = false;
    /**
     * When this is null, copyCode falls back to the clipboard, login falls back to WeChat
     * authorization for logged-in users, and localRefresh does nothing.
     */
    public static CreditsListener creditsListener;

    public interface CreditsListener {
        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String credits);
    }

    private String url;
    private String columnName;
    private FrameLayout flWebView;
    private View progressView;
    private View layoutError;

    @Override
    protected void parseExtras(Bundle extras) {
        url = extras.getString("url");
        columnName = extras.getString("columnName");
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // This is only the starting title; onPageFinished replaces it with the page title once a
        // page with a non-blank title has loaded.
        return columnName;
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
    protected void initViews() {
        super.initViews();
        setStatusBarColorByType(1);
        flWebView = findViewById(R.id.fl_home_webview_activity);
        progressView = findViewById(R.id.content_init_progressbar);
        layoutError = findViewById(R.id.layout_error);
        View close = findViewById(R.id.img_right_submit);
        // The null checks let this run when the layout has no such view; the close button or the
        // retry tap is then simply absent.
        if (close != null) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (layoutError != null) {
            layoutError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error view hides it and reloads through initData, which rebuilds
                    // the URL with the current uid.
                    layoutError.setVisibility(View.GONE);
                    initData();
                }
            });
        }
        // These are set before initData's first load, so the first request already carries the
        // user agent and goes through the custom client.
        webView.getSettings().setUserAgentString(WebViewUtils.buildUserAgent());
        webView.setWebViewClient(new CreditWebViewClient());
        // Page scripts call localRefresh, login and copyCode under this name. JavascriptInterface
        // methods run off the UI thread, which is why each one posts its work to the WebView.
        webView.addJavascriptInterface(new CreditJsInterface(), "duiba_app");
        flWebView.addView(webView);
    }

    @Override
    protected void initData() {
        if (StringUtils.isBlank(url)) {
            // If the config has not been loaded, url stays null and nothing is loaded.
            url = readApp.configresponse != null ? readApp.configresponse.duibaMallUrl : null;
        }
        if (!StringUtils.isBlank(url)) {
            // The Referer is taken from the URL the WebView currently shows, so on a reload it
            // names the page being left.
            webView.loadUrl(buildWebUrl(), WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /** 商城地址补上当前用户 uid 与设备号，未登录时 uid 为 0 */
    public String buildWebUrl() {
        String u = url;
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // sep is chosen from the incoming URL: a URL with no query gets "?" before its first added
        // parameter, and any other URL gets "&".
        String sep = u.contains("?") ? "&" : "?";
        if (!u.contains("uid=") || u.contains("uid=0")) {
            u = u.replace("&uid=0", "").replace("?uid=0&", "?");
            if (u.endsWith("?uid=0")) {
                u = u.substring(0, u.length() - "uid=0".length());
                sep = "";
            }
            u = u + sep + "uid=" + headers.get("uid");
            // Once a uid has been appended the URL has a query, so the next parameter joins with
            // "&".
            sep = "&";
        }
        // The device id is appended only when it is absent; if the uid branch was skipped, sep
        // still reflects whether the incoming URL had a "?".
        if (!u.contains("xkydeviceid=")) {
            u = u + sep + "xkydeviceid=" + headers.get("deviceID");
        }
        return u;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IS_WAKEUP_LOGIN) {
            // The flag is reset before the reload, so each login causes one reload, in the
            // instance whose onResume runs first.
            IS_WAKEUP_LOGIN = false;
            if (webView != null && !StringUtils.isBlank(url)) {
                // Rebuilding the URL here picks up the uid of the user who has just logged in.
                webView.loadUrl(buildWebUrl(), WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down, together with the container that holds it, before the base
        // class runs its own teardown.
        onDestroyWebViewX5(flWebView, webView);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    private void login(String currentUrl) {
        // When not logged in, or with no account info, this starts one-key login, passing
        // isMallCredit and the current page as the redirect. When logged in, it hands the current
        // URL to creditsListener, or runs WeChat authorization on the WebView if no listener is
        // set.
        if (!readApp.isLogins || getAccountInfo() == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMallCredit", true);
            bundle.putString("redirect", currentUrl);
            new OneKeyLoginManager(this, context, bundle);
        } else if (creditsListener != null) {
            creditsListener.onLoginClick(webView, currentUrl);
        } else {
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
        }
    }

    public class CreditJsInterface {
        @JavascriptInterface
        public void localRefresh(final String credits) {
            // Unlike the other two callbacks, this one checks the listener on the bridge thread
            // and drops the refresh when no listener is set.
            if (creditsListener == null) return;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onLocalRefresh(webView, credits);
                }
            });
        }

        @JavascriptInterface
        public void login() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // getUrl is read inside the posted runnable, so it runs on the UI thread.
                    CreditActivity.this.login(webView.getUrl());
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onCopyCode(webView, code);
                    } else {
                        StringUtils.copyToClipboard(context, code);
                    }
                }
            });
        }
    }

    private class CreditWebViewClient extends WebViewCustomClient {

        CreditWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), CreditActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            Logger.info(activityName, activityName + "-shouldOverrideUrlLoading-url-" + link);
            // Every path returns true, so the WebView never navigates on its own: each link is
            // handled here or dropped.
            if (StringUtils.isEmpty(link)) {
                return true;
            }
            // App-scheme links go to whichever installed app handles them; if none does, the link
            // is only logged and the page stays where it is.
            if (UrlUtils.isAppScheme(UrlUtils.getScheme(link))) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    Logger.info(activityName, activityName + "-no activity for url-" + link);
                }
            } else if (URLUtil.isHttpUrl(link) || URLUtil.isHttpsUrl(link)) {
                // http and https links load in this same WebView with the current page as the
                // Referer; links with any other scheme are swallowed.
                view.loadUrl(link, WebViewUtils.buildRefererHeader(view.getUrl()));
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String link, Bitmap favicon) {
            if (progressView != null) progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            if (progressView != null) progressView.setVisibility(View.GONE);
            // A blank page title keeps the previous title.
            if (!StringUtils.isBlank(view.getTitle())) {
                setTitle(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the retry view; tapping it calls initData to reload.
            if (layoutError != null) layoutError.setVisibility(View.VISIBLE);
        }
    }
}
