package com.torberio.activity.home.ui.adapter;

import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;

class SubscribeCallback implements ResultCallback<String> {
    final SubscribeClickListener clickListener;
    final String uid;
    final String columnId;
    final String type;
    final HashMap params;

    SubscribeCallback(SubscribeClickListener subscribeClickListener, String str, String str2, String str3, HashMap hashMap) {
        this.clickListener = subscribeClickListener;
        this.uid = str;
        this.columnId = str2;
        this.type = str3;
        this.params = hashMap;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String str) {
        HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
        String str2 = commonHeaders.get("nonce");
        String str3 = commonHeaders.get("deviceID");
        String str4 = commonHeaders.get("resVersion");
        String str5 = null;
        try {
            str5 = SignUtils.sign(StringUtils.getSignKey(str, "/subscribe/subColFollowDy"), commonHeaders.get("tenant") + str2 + commonHeaders.get("timeStamp") + commonHeaders.get("version") + commonHeaders.get("appVersion") + str4 + this.uid + this.columnId + this.type + commonHeaders.get("deviceID") + commonHeaders.get("source").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("sid", "YOUR_SITE_ID");
        hashMap.put("cid", this.columnId);
        hashMap.put("uid", this.uid);
        hashMap.put("type", this.type);
        hashMap.put("deviceID", commonHeaders.get("deviceID").toString());
        hashMap.put("source", commonHeaders.get("source").toString());
        hashMap.put("sign", str5);
        RequestManager.getInstance().postAuthForm("https://h5.newsapp.example/api/".replace("api/", "") + "subscribe/subColFollowDy?", hashMap, commonHeaders, str2, str, new SubscribeResultCallback(this, str2, str3));
    }

    @Override
    public void onError(String str) {
    }
}
