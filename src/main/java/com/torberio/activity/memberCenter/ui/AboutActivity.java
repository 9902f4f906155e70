/*
 * Shows the about-us page in an X5 WebView placed in flAboutUs, on top of the shared web-view
 * activity base. initViews configures and attaches the inherited webView. initData loads a page
 * under the configured base URL, passing the theme colour and grey flag as query parameters. The
 * two inner clients drive a loading indicator, which appears while a page loads and hides 700 ms
 * after progress reaches 100, when grey and dark-mode scripts are injected. Links open in the same
 * view, and onDestroy tears the view down through the base class.
 */
package com.torberio.activity.memberCenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.WebViewBaseActivity;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.util.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 关于我们
 */
public class AboutActivity extends WebViewBaseActivity {
    //标题栏控件

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @BindView(R.id.av_loading_indicator_view)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.blank_view)
    View blank_view;

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * A right move closes the screen; the left move is ignored.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.member_about_us);
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    /**
     * Both theme hooks return the same style. Dark mode on this screen is handled by blank_view
     * and the injected script instead.
     */
    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }


    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (DeviceUtils.isLollipopOrLater()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        // Pages are always fetched from the network rather than the web cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (DeviceUtils.isLollipopOrLater()) {
            // Allows http resources inside an https page; the mode is only set on Lollipop and
            // later.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new AboutWebClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // flAboutUs holds the view until onDestroy passes both to onDestroyWebViewX5.
        flAboutUs.addView(webView);
        if (readApp.isDarkMode) {
            blank_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        String themeColor = null;
        // substring(1) drops the first character of themeColor, so a value such as "#3366FF" is
        // sent as 3366FF. themeData.themeColor must be non-null and non-empty or this line throws.
        String url = readApp.configUrl + "/aboutus.html" + "?themeColor=" + (themeColor = themeData.themeColor).substring(1, themeColor.length()) + "&themeGray=" + themeData.themeGray;
        // The Referer header is built from the web view's current URL, before this page replaces
        // it.
        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // Tears the web view down through the inherited helper before the base class's own destroy
        // runs.
        onDestroyWebViewX5(flAboutUs, webView);
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.about;
    }


    private class AboutWebClient extends WebViewCustomClient {
        private AboutWebClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), AboutActivity.this);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Shows the indicator in the theme's dialogColor; the base client's onPageStarted is
            // not called.
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
            WebView webView = AboutActivity.this.webView;
            // Every navigation loads in this same view with the page being left as Referer.
            // Returning true tells the view the load was handled here.
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {

            // Stops once the activity is finishing or destroyed, or context is null, so late
            // progress events touch no views.
            if (isFinishing() || isDestroyed() || context == null) {
                return;
            }
            if (progress == 100) {
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(webView);
                }
                if (readApp.isDarkMode) {
                    js2JavaDocumentDarkMode(webView);
                }
                // A one-shot Timer hides the indicator 700 ms later. The task cancels its timer so
                // the timer thread ends, and it posts to the UI thread because it runs on the
                // timer's thread.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                        });

                    }
                };
                timer.schedule(task, 700);

            } else {
                // Any progress below 100 shows the indicator again in dialogColor.
                avLoadingIndicatorView.setIndicatorColor(dialogColor);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }

    }
}
