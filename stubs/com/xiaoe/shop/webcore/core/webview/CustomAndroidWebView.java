// Stand-in for the refused XiaoE mall SDK (com.xiaoe.shop): the web view a XiaoEWeb shows, a
// system WebView.
package com.xiaoe.shop.webcore.core.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomAndroidWebView extends WebView {

    public CustomAndroidWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public boolean canGoBackPage() {
        return canGoBack();
    }
}
