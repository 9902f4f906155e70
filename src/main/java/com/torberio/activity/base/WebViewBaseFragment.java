package com.torberio.activity.base;

import android.annotation.SuppressLint;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.zalratec.activity.common.WebViewUtils;

/**
 * Base for fragments built around one X5 WebView, the fragment twin of WebViewBaseActivity.
 * initViews creates a new ScrollWebViewX5 and configures it; the subclass adds it to its layout,
 * sets its own clients and loads its page. Calling super.initViews() again (after the old view was
 * destroyed) builds a fresh view with no history.
 */
public abstract class WebViewBaseFragment extends AppBaseFragment {

    public ScrollWebViewX5 webView;

    @Override
    protected void initViews() {
        webView = new ScrollWebViewX5(context);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Dark mode only changes the background; light mode keeps the scroll bars visible.
        if (ReaderApplication.getInstace().isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        } else {
            webView.setHorizontalScrollBarEnabled(false);
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            webView.setScrollbarFadingEnabled(false);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (DeviceUtils.supportsAutoplayWithoutGesture()) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (DeviceUtils.supportsMixedContentMode()) {
            settings.setMixedContentMode(0);
        }
        settings.setSavePassword(false);
        // Pages reach native code only through the interfaces the subclasses add.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setAllowContentAccess(true); // 允许访问contents
        settings.setAllowFileAccessFromFileURLs(false); // 不允许从一个 URL 的上下文中加载其他 URL 的本地资源
        settings.setAllowUniversalAccessFromFileURLs(false); // 不允许通过任意非安全的 URL 访问跨域中的内容

        // The database, app cache and DOM storage share one directory under the app's files.
        String cachePath = context.getFilesDir().getAbsolutePath() + "/webcache";
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cachePath);
        settings.setAppCachePath(cachePath);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSaveFormData(true);
        settings.setUserAgentString(WebViewUtils.buildUserAgent());
    }

    /**
     * Result of an appreciation paid from the page (AccountManager hands it here): the page's
     * appreciateResult function gets the payment text.
     */
    public void payCallback(boolean payResult, String payType) {
        Logger.d(logTag, logTag + "-payCallback-" + payResult);
        if (webView != null) {
            webView.loadUrl("javascript: appreciateResult('" + payType + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /**
     * Subclasses answer whether they load lazily, post or receive EventBus events, and run in the
     * fenced (jrnsh) layout.
     */
    public boolean isLazyLoad() {
        return true;
    }

    public boolean useEventBus() {
        return false;
    }

    public boolean isFenceOpen() {
        return false;
    }
}
