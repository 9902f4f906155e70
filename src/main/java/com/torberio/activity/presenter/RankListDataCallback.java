/*
 * Builds and sends the signed rank-list request once the token fetch started by
 * RankPresenter.loadRankList succeeds with a string, used here as apiPath. onSuccess signs the
 * common headers together with userId and columnId, builds the URL, and stores the Retrofit call
 * in the presenter's rankCall so cancelRequests can cancel it. It then enqueues the call with a
 * RankListResponseCallback.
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

class RankListDataCallback implements ResultCallback<String> {
    /**
     * userId receives the phase number from RankPresenter.loadRankList; RankListResponseCallback
     * rereads both it and columnId when it repeats the request.
     */
    final RankPresenter presenter;
    final String userId;
    final String columnId;

    public RankListDataCallback(RankPresenter presenter, String userId, String columnId) {
        this.presenter = presenter;
        this.userId = userId;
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
        String timeStamp = params.get("timeStamp");
        String deviceID = params.get("deviceID");
        String resVersion = params.get("resVersion");
        // 生成签名
        String signStr = tenant + nonce + timeStamp + params.get("version") + params.get("appVersion") + resVersion + userId + columnId + params.get("uid") + params.get("deviceID") + params.get("source");
        String sign = null;
        try {
            // Changing the order or the set of values concatenated above changes the sign, so the
            // values sent in the URL must stay in step with that string.
            sign = SignUtils.sign(StringUtils.buildSignKey(apiPath, "/subscribe/getSubRankList"), signStr);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        String apiUrl = ApiUrls.getSubRankListUrl(params.get("sid"), columnId, userId, params.get("uid"), params.get("deviceID"), params.get("source"), sign);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String authorization = StringUtils.buildAuthorization(apiUrl, null);
        presenter.rankCall = apiService.getSigned(authorization, apiUrl, tenant, apiPath, timeStamp, nonce, params.get("version"),
                params.get("UserAgent"));
        // nonce and deviceID are handed on because the reply is decrypted with the values from
        // this same header set.
        presenter.rankCall.enqueue(new RankListResponseCallback(this, nonce, deviceID));
    }

    @Override
    public void onError(String message) {
    }
}
