/*
 * Second step of a subscribe or unsubscribe tap: once an app token arrives, it signs the request
 * and posts the subscription change. The signature covers the common header values together with
 * uid, columnId and type. It is keyed by the token and the endpoint path. The result goes to a
 * SubscribeResultCallback, along with the nonce and device id used here.
 */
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

    SubscribeCallback(SubscribeClickListener subscribeClickListener, String uid, String columnId, String type, HashMap params) {
        this.clickListener = subscribeClickListener;
        this.uid = uid;
        this.columnId = columnId;
        this.type = type;
        this.params = params;
    }

    @Override
    public void onStart() {
    }

    /**
     * The token from fetchAppToken is used twice: to build the signing key and to authorise the
     * form post.
     */
    @Override
    public void onSuccess(String appToken) {
        HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
        String nonce = commonHeaders.get("nonce");
        String deviceId = commonHeaders.get("deviceID");
        String resVersion = commonHeaders.get("resVersion");
        // If signing throws, sign stays null and the request is still sent with that null value.
        String sign = null;
        try {
            // The concatenation order is part of the signature and must match the server's:
            // tenant, nonce, timestamp, version, appVersion, resVersion, uid, columnId, type,
            // deviceID, source.
            sign = SignUtils.sign(StringUtils.getSignKey(appToken, "/subscribe/subColFollowDy"), commonHeaders.get("tenant") + nonce + commonHeaders.get("timeStamp") + commonHeaders.get("version") + commonHeaders.get("appVersion") + resVersion + this.uid + this.columnId + this.type + commonHeaders.get("deviceID") + commonHeaders.get("source").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap formParams = new HashMap();
        formParams.put("sid", "YOUR_SITE_ID");
        formParams.put("cid", this.columnId);
        formParams.put("uid", this.uid);
        formParams.put("type", this.type);
        formParams.put("deviceID", commonHeaders.get("deviceID").toString());
        formParams.put("source", commonHeaders.get("source").toString());
        formParams.put("sign", sign);
        // Removing "api/" from the base address puts the subscribe endpoint at the site root
        // rather than under the api path.
        RequestManager.getInstance().postAuthForm("https://h5.newsapp.example/api/".replace("api/", "") + "subscribe/subColFollowDy?", formParams, commonHeaders, nonce, appToken, new SubscribeResultCallback(this, nonce, deviceId));
    }

    /**
     * Token failures are ignored, so a tap that cannot get a token does nothing visible.
     */
    @Override
    public void onError(String str) {
    }
}
