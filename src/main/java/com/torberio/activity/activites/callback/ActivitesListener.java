/*
 * Callbacks from a Tencent smtt WebView page: title updates, extra events, write-permission checks
 * and submit results.
 */
package com.torberio.activity.activites.callback;

import com.tencent.smtt.sdk.WebView;

public interface ActivitesListener {
    void onTopTitle(WebView view ,int type, String title);

    void onExtraEvent(String event);

    void onCheckWritePermissions(String type,String id);

    void onSubmitSuccess(boolean success);
}
