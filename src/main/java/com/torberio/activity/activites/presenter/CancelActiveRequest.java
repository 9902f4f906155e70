/*
 * Builds and sends the signed request that cancels a sign-up for one activity, once fetchAppToken
 * supplies a base URL. Header values and the activity ID are signed against the
 * /activity/cancleActive path. The signature is placed in the URL from ApiUrls.cancelActiveUrl,
 * and ApiService.getSigned creates the Call. The Call is stored in presenter.cancelCall so
 * cancelRequests can stop it, and CancelActiveCallback reports the result to the caller's
 * ResultCallback.
 */
package com.torberio.activity.activites.presenter;

import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.ApiUrls;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class CancelActiveRequest implements ResultCallback<String> {
    final ActivitesPresenter presenter;
    final String activeId;
    /**
     * The caller's raw-typed callback. It may be null, and each use in this file and in
     * CancelActiveCallback checks for that.
     */
    final ResultCallback callback;

    CancelActiveRequest(ActivitesPresenter presenter, String activeId, ResultCallback callback) {
        this.presenter = presenter;
        this.activeId = activeId;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final String baseUrl) {
        HashMap commonMap = ApiUrls.getCommonHeaders();
        try {
            // Read once, so the reply is decrypted with the same nonce and device ID that signed
            // the request.
            final String nonce = (String) commonMap.get("nonce");
            final String deviceId = (String) commonMap.get("deviceID");

            String resVersion = (String) commonMap.get("resVersion");
            // The order of the values is part of the signature. A null header value becomes the
            // text null.
            String signBodyPrepared = commonMap.get("tenant")
                    + nonce + commonMap.get("timeStamp")
                    + commonMap.get("version")
                    + commonMap.get("appVersion")
                    + resVersion
                    + activeId
                    + commonMap.get("deviceID")
                    + commonMap.get("source");
            // The path joined to the base URL is signed together with the concatenated values.
            String path = StringUtils.joinPath(baseUrl, "/activity/cancleActive");
            String signedPrepared = SignUtils.sign(path, signBodyPrepared);

            ApiService service = ApiClient.createService(ApiService.class);
            String url = ApiUrls.cancelActiveUrl(
                    (String) commonMap.get("sid"),
                    activeId,
                    (String) commonMap.get("uid"),
                    (String) commonMap.get("deviceID"),
                    (String) commonMap.get("source"),
                    signedPrepared);

            String signed = StringUtils.formatUrl(url, null);
            presenter.cancelCall = service.getSigned(
                    signed,
                    url,
                    (String) commonMap.get("tenant"),
                    baseUrl,
                    (String) commonMap.get("timeStamp"),
                    nonce,
                    (String) commonMap.get("version"),
                    (String) commonMap.get("UserAgent"));
            // cancelCall holds only the newest cancel call, and a retry replaces it.
            presenter.cancelCall.enqueue(new CancelActiveCallback(this, nonce, deviceId));
        } catch (GeneralSecurityException e) {
            // A signing error is only printed, so the caller's callback is never invoked for this
            // attempt.
            e.printStackTrace();
        }
    }

    /**
     * A base-URL failure is forwarded to the caller's callback.
     */
    @Override
    public void onError(String msg) {
        if (callback != null) {
            callback.onError(msg);
        }
    }
}
