/*
 * Builds and sends the signed subscription-columns request once RequestManager's token fetch
 * succeeds with a string, used as apiPath. onSuccess signs the common headers with sid and the
 * user-subscribe switch, has SubColumnsPresenter build the URL, and enqueues the call with a
 * SubColumnsResponseCallback. onError is the path by which failures reach the view, both from here
 * and from the response callback.
 */
package com.torberio.activity.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

/**
 * 数据结果的回调处理
 */
class SubColumnsDataCallback implements ResultCallback<String> {
    final SubColumnsPresenter presenter;
    final String sid;
    /**
     * cid receives the uid argument of SubColumnsPresenter.loadSubColumns; sid and cid are passed
     * back unchanged when the request is repeated.
     */
    final String cid;

    public SubColumnsDataCallback(SubColumnsPresenter presenter, String sid, String cid) {
        this.presenter = presenter;
        this.sid = sid;
        this.cid = cid;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiPath) {
        HashMap<String, String> params = ApiUrls.getCommonHeaders();
        try {
            // 获取公共头信息
            String nonce = params.get("nonce");
            String deviceID = params.get("deviceID");
            String resVersion = params.get("resVersion");

            // 用户订阅开关 0，1
            String userSubscribe = "0";
            // Any config value other than exactly 1 leaves the switch at "0"; the same string is
            // signed and sent in the URL.
            if (ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1) {
                userSubscribe = "1";
            }
            // 生成签名
            String signStr = params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion") + resVersion + params.get("uid") + sid + userSubscribe + params.get("deviceID") + params.get("source");
            // The signed string takes uid from the headers, not from cid.
            String sign = SignUtils.sign(StringUtils.buildSignKey(apiPath, "/subscribe/getSubColumnsDy"), signStr);

            ApiService apiService = ApiClient.createService(ApiService.class);
            String apiUrl = presenter.buildSubColumnsUrl(sid, params.get("uid"), params.get("deviceID"), userSubscribe, params.get("source"), sign);
            String authorization = StringUtils.buildAuthorization(apiUrl, null);
            Call call = apiService.getSigned(authorization, apiUrl, params.get("tenant"),
                    apiPath, params.get("timeStamp"), nonce, params.get("version"), params.get("UserAgent"));

            // 调用 Retrofit 请求
            call.enqueue(new SubColumnsResponseCallback(this, nonce, deviceID));
        } catch (GeneralSecurityException e) {
            // A signing failure is only printed, so no request is sent and the view gets no
            // callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        // The view learns of a failure by receiving an empty string; when the view is null,
        // nothing is logged or shown.
        if (presenter.subColumnsView != null) {
            Logger.info("======SubMorePresenterImlK.getSubColumnsData.false==", "" + message);
            presenter.subColumnsView.getSubColumnsView("");
        }
    }
}
