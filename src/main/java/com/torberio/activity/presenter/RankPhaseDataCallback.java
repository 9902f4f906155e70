/*
 * Builds and sends the signed rank-phase request once the token fetch started by
 * RankPresenter.loadRankPhaseList succeeds with a string, used as apiPath. It signs the common
 * headers with a fixed "0" and columnId and stores the call in rankPhaseCall so cancelRequests can
 * cancel it. It then enqueues the call with a RankPhaseResponseCallback.
 */
package com.torberio.activity.presenter;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class RankPhaseDataCallback implements ResultCallback<String> {
    final RankPresenter presenter;
    /**
     * RankPhaseResponseCallback rereads columnId when it repeats the request after an appToken
     * rejection.
     */
    final String columnId;

    public RankPhaseDataCallback(RankPresenter presenter, String columnId) {
        this.presenter = presenter;
        this.columnId = columnId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String apiPath) {
        HashMap<String, String> params = ApiUrls.getCommonHeaders();
        String tenant = params.get("tenant");
        String nonce = params.get("nonce");
        String deviceID = params.get("deviceID");
        String timeStamp = params.get("timeStamp");
        String resVersion = params.get("resVersion");

        // The fixed "0" and columnId are both signed and sent in the URL, so the two must change
        // together.
        String signStr = tenant + nonce + timeStamp + params.get("version") + params.get("appVersion") + resVersion + params.get("uid") + "0" + columnId + params.get("deviceID") + params.get("source");
        String sign = null;
        try {
            // buildSignKey is given apiPath and this endpoint's path, the same pattern the other
            // data callbacks follow with their own paths.
            sign = SignUtils.sign(StringUtils.buildSignKey(apiPath, "/subscribe/getSubRankPhaseList"), signStr);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        String apiUrl = ApiUrls.getSubRankPhaseListUrl(params.get("sid"), params.get("uid"), "0", columnId, params.get("deviceID"), params.get("source"), sign);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String authorization = StringUtils.buildAuthorization(apiUrl, null);
        presenter.rankPhaseCall = apiService.getSigned(authorization, apiUrl, tenant, apiPath, timeStamp, nonce, params.get("version"),
                params.get("UserAgent"));
        // nonce and deviceID go to the response callback so that it decrypts with the values this
        // request was sent with.
        presenter.rankPhaseCall.enqueue(new RankPhaseResponseCallback(this, nonce, deviceID));
    }

    @Override
    public void onError(String message) {
    }
}
