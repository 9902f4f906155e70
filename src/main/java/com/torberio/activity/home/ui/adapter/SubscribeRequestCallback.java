/*
 * Handles the first step of a column subscribe or unsubscribe: when the preceding request delivers
 * its string result, the callback signs a form and posts it to the subColFollowDy endpoint. The
 * constructor keeps the click listener, user id, column id and type. SubscribeResponseCallback
 * later reads listener and type through this instance to update the row.
 */
package com.torberio.activity.home.ui.adapter;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;

class SubscribeRequestCallback implements ResultCallback<String> {
    final RvNewsAdapter.SubscribeClickListener listener;

    final String uid;

    final String columnId;

    final String type;

    final HashMap params;

    SubscribeRequestCallback(RvNewsAdapter.SubscribeClickListener listener, String uid, String columnId, String type, HashMap params) {
        this.listener = listener;
        this.uid = uid;
        this.columnId = columnId;
        this.type = type;
        this.params = params;
    }

    @Override
    public void onSuccess(String result) {
        // The common headers supply the nonce, device id and other values. These values feed both
        // the signature and the form, so they must come from one headers map for the two to match.
        HashMap headers = ApiUrls.getCommonHeaders();
        String nonce = (String) headers.get("nonce");
        String ret = null;
        String deviceId = (String) headers.get("deviceID");
        String resVersion = (String) headers.get("resVersion");

        try {
            // The signature covers the header values, then uid, columnId and type, concatenated in
            // this exact order. The key is built from the result string and the endpoint path. If
            // any header used here is absent, the toString call throws inside the try, and ret
            // stays null.
            ret = SignUtils.sign(StringUtils.buildSignKey(result, "/subscribe/subColFollowDy"),
                    headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") + headers.get("appVersion")
                            + resVersion + uid + columnId + type + headers.get("deviceID") + headers.get("source").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The form repeats columnId, uid, type, deviceID and source from the signed string, so the
        // server can recompute the same concatenation.
        HashMap paramMap = new HashMap();
        paramMap.put("sid", "YOUR_SITE_ID");
        paramMap.put("cid", columnId);
        paramMap.put("uid", uid);
        paramMap.put("type", type);
        paramMap.put("deviceID", headers.get("deviceID").toString());
        paramMap.put("source", headers.get("source").toString());
        paramMap.put("sign", ret);

        // The replace strips the trailing "api/" segment from the base, so the path
        // subscribe/subColFollowDy is appended directly after the host root. The result string
        // from onSuccess is passed along with the nonce, and the response goes to a new
        // SubscribeResponseCallback holding this.
        RequestManager.getInstance().postAuthForm("https://h5.newsapp.example/api/".replace("api/", "") + "subscribe/subColFollowDy", paramMap, headers, nonce, result, new SubscribeResponseCallback(this));
    }

    /**
     * When the preceding step fails, nothing is posted and the row's button is left unchanged.
     */
    @Override
    public void onError(String msg) {
    }

    @Override
    public void onStart() {
    }
}
