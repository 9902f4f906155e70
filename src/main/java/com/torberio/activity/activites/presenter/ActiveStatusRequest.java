/*
 * Builds and sends the signed activity-status request once fetchAppToken supplies a base URL.
 * Header values and the activity ID are concatenated and signed against the
 * /activity/getActiveSata path. The signature goes into the URL from ApiUrls.getActiveStatUrl, and
 * ApiService.getSigned creates the Call. The Call is kept in presenter.statusCall for
 * cancelRequests, and ActiveStatusCallback gets the nonce and device ID to decrypt the reply.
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

class ActiveStatusRequest implements ResultCallback<String> {
    final ActivitesPresenter presenter;
    /**
     * This activity ID is used in both the signature and the URL, and is passed back to
     * loadActiveStatus on a retry.
     */
    final String activeId;

    ActiveStatusRequest(ActivitesPresenter presenter, String activeId) {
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
            // Read once, so signing and decryption use the same nonce and device ID.
            final String nonce = (String) commonMap.get("nonce");
            final String deviceId = (String) commonMap.get("deviceID");

            String resVersion = (String) commonMap.get("resVersion");
            // The order of the values is part of the signature. A header missing from the map is
            // concatenated as the text null.
            String signBodyPrepared = commonMap.get("tenant")
                    + nonce + commonMap.get("timeStamp")
                    + commonMap.get("version")
                    + commonMap.get("appVersion")
                    + resVersion
                    + activeId
                    + commonMap.get("deviceID")
                    + commonMap.get("source");
            String path = StringUtils.joinPath(baseUrl, "/activity/getActiveSata");
            String signedPrepared = SignUtils.sign(path, signBodyPrepared);

            ApiService service = ApiClient.createService(ApiService.class);
            String url = ApiUrls.getActiveStatUrl(
                    (String) commonMap.get("sid"),
                    activeId,
                    (String) commonMap.get("uid"),
                    (String) commonMap.get("deviceID"),
                    (String) commonMap.get("source"),
                    signedPrepared);

            // Both the formatted and the raw URL go to getSigned, together with tenant, base URL,
            // timestamp, nonce, version and user agent.
            String signed = StringUtils.formatUrl(url, null);
            presenter.statusCall = service.getSigned(
                    signed,
                    url,
                    (String) commonMap.get("tenant"),
                    baseUrl,
                    (String) commonMap.get("timeStamp"),
                    nonce,
                    (String) commonMap.get("version"),
                    (String) commonMap.get("UserAgent"));

            // statusCall keeps only the latest call, and a retry replaces it.
            presenter.statusCall.enqueue(new ActiveStatusCallback(this, nonce, deviceId));
        } catch (GeneralSecurityException e) {
            // On a signing error only the stack trace is printed, and the view is not notified.
            e.printStackTrace();
        }
    }

    /**
     * A base-URL failure is reported as a failure, like the status reply's.
     */
    @Override
    public void onError(String msg) {
        if (presenter.view != null) {
            presenter.view.getActivitesDetailsData(null);
        }
    }
}
