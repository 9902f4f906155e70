package com.torberio.activity.activites.callback;

import com.tencent.smtt.sdk.WebView;

/**
 * Page events from the com.tencent.smtt.sdk WebView, not the android.webkit one.
 */
public interface ActivitesListener {
    void onReceivedError(WebView view ,int errorCode, String description);

    void onPageFinished(String url);

    void onTitleReceived(String url,String title);

    void onLoadingChanged(boolean loading);
}
