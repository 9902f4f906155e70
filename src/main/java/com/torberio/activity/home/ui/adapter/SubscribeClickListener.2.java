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

/**
 * Click handler for a subscription button. It toggles the subscription of one recommended column.
 */
class SubscribeClickListener implements View.OnClickListener {
    public SubscribeClickListener(RvNewsAdapter adapter, RecSubColumn.RecSubsBean bean, RvNewsAdapter.ViewHolderOneSubRec holder, List list) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Logged-out users are sent to the one-key login instead.
        if(ReaderApplication.getInstace().isLogins){
            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
            // Some accounts must bind a phone before subscribing: uType above zero, no mobile
            // number, and phone binding required by the config. They get the binding flow and no
            // request is made.
            if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone",true);
                bundle.putBoolean("isChangePhone",false);
                new OneKeyLoginManager(adapter.activity,adapter.context,bundle,true);
                return;
            }
            String uid = String.valueOf(accountInfo.getUid());
            String columnId = String.valueOf(bean.getColumnID());
            // "0" unsubscribes, "1" subscribes
            String type = bean.isIsSubscribed() ? "0" : "1";
            ApiUrls.getDeviceId();
            HashMap map = new HashMap();
            try {
                // The token is fetched first; the follow request is built and posted in its
                // callback.
                RequestManager.getInstance().requestToken(new SubscribeRequestCallback(this,uid,columnId,type,map));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            new OneKeyLoginManager(adapter.activity,adapter.context,null);
        }
    }

    final RvNewsAdapter adapter;

    final RecSubColumn.RecSubsBean bean;

    final RvNewsAdapter.ViewHolderOneSubRec holder;

    final List list;
}
