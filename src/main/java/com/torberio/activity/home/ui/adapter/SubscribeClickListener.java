/*
 * Click handler for the subscribe button on a recommended column row. It first makes sure the user
 * is logged in, and bound to a phone number when the configuration demands it. Otherwise it hands
 * off to OneKeyLoginManager. When those checks pass, it requests an app token, and
 * SubscribeCallback goes on to send the subscribe or unsubscribe call for the clicked column.
 */
package com.torberio.activity.home.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;
import java.util.List;

class SubscribeClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final RecSubColumn.RecSubsBean bean;
    final NewsAdapter.ViewHolderOneSubRec holder;
    final List list;

    SubscribeClickListener(NewsAdapter newsAdapter, RecSubColumn.RecSubsBean recSubsBean, NewsAdapter.ViewHolderOneSubRec viewHolderOneSubRec, List list) {
        this.adapter = newsAdapter;
        this.bean = recSubsBean;
        this.holder = viewHolderOneSubRec;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // A user who is not logged in skips this block and lands on the plain login flow at the
        // end.
        if (ReaderApplication.getInstace().isLogins) {
            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
            // Only accounts with uType above zero, no mobile number, and a config that requires
            // binding are sent to phone binding; the bundle opens that flow in bind mode rather
            // than change mode.
            if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(this.adapter.activity, this.adapter.context, bundle, true);
                return;
            }
            // Logged in with no account info is handled the same way as being logged out.
            if (accountInfo == null) {
                new OneKeyLoginManager(this.adapter.activity, this.adapter.context, null);
                return;
            }
            String uid = String.valueOf(accountInfo.getUid());
            String columnId = String.valueOf(this.bean.getColumnID());
            // The type inverts the current state: an already subscribed column sends "0"
            // (unsubscribe), otherwise "1".
            String type = this.bean.isIsSubscribed() ? "0" : "1";
            ApiUrls.getDeviceId();
            HashMap<String, String> hashMap = new HashMap<>();
            try {
                // Only the token fetch happens here; the rest of the request runs in
                // SubscribeCallback.onSuccess.
                RequestManager.getInstance().fetchAppToken(new SubscribeCallback(this, uid, columnId, type, hashMap));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached only when isLogins is false.
        new OneKeyLoginManager(this.adapter.activity, this.adapter.context, null);
    }
}
