/*
 * Builds and sends the signed activity-detail request once RequestManager.fetchAppToken supplies a
 * base URL. onSuccess reads the common header map and joins selected header values with the
 * activity ID into a signing string. It signs that string against the /activity/getActiveInfo path
 * and places the signature in the URL from ApiUrls.getActiveInfoUrl. The resulting Call is stored
 * in presenter.infoCall for cancelRequests, and ActiveInfoCallback receives the reply with the
 * nonce and device ID needed to decrypt it.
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

class ActiveInfoRequest implements ResultCallback<String> {
    /**
     * The presenter that owns the view, the stored Call and the retry counter.
     */
    final ActivitesPresenter presenter;
    /**
     * This activity ID is placed both in the signing string and in the URL, and ActiveInfoCallback
     * reuses it on a retry.
     */
    final String activeId;

    ActiveInfoRequest(ActivitesPresenter presenter, String activeId) {
        this.presenter = presenter;
        this.activeId = activeId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final String baseUrl) {
        HashMap commonMap = ApiUrls.getCommonHeaders();
        try {
            // The nonce and device ID are read once, so the same values sign the request and later
            // decrypt its reply.
            final String nonce = (String) commonMap.get("nonce");
            final String deviceId = (String) commonMap.get("deviceID");

            String resVersion = (String) commonMap.get("resVersion");
            // The order of the concatenated values is part of the signature. A header missing from
            // the map is concatenated as the text null.
            String signBodyPrepared = commonMap.get("tenant")
                    + nonce + commonMap.get("timeStamp")
                    + commonMap.get("version")
                    + commonMap.get("appVersion")
                    + resVersion
                    + activeId
                    + commonMap.get("deviceID")
                    + commonMap.get("source");
            String path = StringUtils.joinPath(baseUrl, "/activity/getActiveInfo");
            String signedPrepared = SignUtils.sign(path, signBodyPrepared);

            ApiService service = ApiClient.createService(ApiService.class);
            String url = ApiUrls.getActiveInfoUrl(
                    (String) commonMap.get("sid"),
                    activeId,
                    (String) commonMap.get("uid"),
                    (String) commonMap.get("deviceID"),
                    (String) commonMap.get("source"),
                    signedPrepared);

            // The formatted URL and the raw url both go to getSigned, followed by tenant, base
            // URL, timestamp, nonce, version and user agent.
            String signed = StringUtils.formatUrl(url, null);
            presenter.infoCall = service.getSigned(
                    signed,
                    url,
                    (String) commonMap.get("tenant"),
                    baseUrl,
                    (String) commonMap.get("timeStamp"),
                    nonce,
                    (String) commonMap.get("version"),
                    (String) commonMap.get("UserAgent"));

            // infoCall is assigned before enqueueing so cancelRequests can reach this call. A
            // retry overwrites it with the newer Call.
            presenter.infoCall.enqueue(new ActiveInfoCallback(this, nonce, deviceId));
        } catch (GeneralSecurityException e) {
            // A signing error is only printed. Nothing is enqueued and the view is not told.
            e.printStackTrace();
        }
    }

    /**
     * A base-URL failure gives the view null details.
     */
    @Override
    public void onError(String msg) {
        if (presenter.view != null) {
            presenter.view.getActivitesDetailsData(null);
        }
    }
}
