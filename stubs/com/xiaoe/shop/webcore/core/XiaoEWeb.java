// Stand-in for the refused XiaoE mall SDK (com.xiaoe.shop): a vendor mall that is not available
// here. A XiaoEWeb shows the mall page in a plain web view put into the parent the app gives; the
// mall's JS bridge is not here, so the page raises no JsBridgeListener calls and share() does
// nothing. The token the app syncs is kept; syncNot and loginCancel drop it.
package com.xiaoe.shop.webcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener;
import com.xiaoe.shop.webcore.core.webview.CustomAndroidWebView;

public class XiaoEWeb {

    public enum WebViewType {
        X5
    }

    private static String appId;
    private static boolean sensitiveApiDisabled;
    private static XEToken token;

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private CustomAndroidWebView webView;
    private JsBridgeListener jsBridgeListener;

    private XiaoEWeb(Activity activity) {
        this.activity = activity;
    }

    public static void init(Context context, String appId, String sdkAppId, WebViewType type) {
        XiaoEWeb.appId = appId;
        sensitiveApiDisabled = false;
    }

    public static void isOpenLog(boolean open) {
    }

    /** 未同意隐私或未启用时：不读设备信息 */
    public static void disableSensitiveApi() {
        sensitiveApiDisabled = true;
    }

    public static XiaoEWeb with(Activity activity) {
        return new XiaoEWeb(activity);
    }

    public XiaoEWeb setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public XiaoEWeb useDefaultUI() {
        return this;
    }

    public XiaoEWeb useDefaultTopIndicator(int color) {
        return this;
    }

    public XiaoEWeb buildWeb() {
        webView = new CustomAndroidWebView(activity);
        if (parent != null) parent.addView(webView, layoutParams);
        return this;
    }

    public XiaoEWeb loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }

    public View getRealWebView() {
        return webView;
    }

    public void setJsBridgeListener(JsBridgeListener listener) {
        jsBridgeListener = listener;
    }

    public void sync(XEToken xeToken) {
        token = xeToken;
    }

    public static void syncNot() {
        token = null;
    }

    public void loginCancel() {
        token = null;
    }

    public void share() {
    }

    public void reload() {
        webView.reload();
    }

    /** 返回键：网页能后退就后退并返回 true */
    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
        if (webView != null) webView.onResume();
    }

    public void onPause() {
        if (webView != null) webView.onPause();
    }

    public void onDestroy() {
        if (webView == null) return;
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
    }
}
