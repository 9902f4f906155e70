package com.torberio.activity.column.view;

import com.tencent.smtt.sdk.WebView;

/**
 * @describe all callback
 */

public interface WebViewCallback {

    /**
     * Every event carries its WebView, so one callback instance can serve several web views.
     */
    void onPageStarted(WebView webView);

    void onHistoryChanged(WebView webView, boolean isGoBack);

    void onPageFinished(WebView webView);

    /**
     * Reports the load outcome; notice carries the accompanying text.
     */
    void onLoadResult(WebView webView, boolean isSuccess, String notice);

    void onWebViewDestroyed(WebView webView);




    /**
     *
     * @param from  js call from which page
     * @param action  js call function
     * @param methodName  js call method
     * @param param  js call param
     */
    void onJsCall(String from, String action, String methodName, String param);

}
