/*
 * Builds and sends the details request once the token lookup has supplied a base URL. The item id
 * is signed together with the shared header values and placed in the request URL, and the call is
 * stored in the presenter's pendingCall and enqueued with a PoliticalDetailsCallback that keeps
 * this fetcher for retries.
 */
package com.torberio.activity.political.presenter;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class PoliticalDetailsFetcher implements ResultCallback<String> {
    final PoliticalPresenter presenter;
    /**
     * Kept so the callback can request the same item again after a token error.
     */
    final String politicalId;

    PoliticalDetailsFetcher(PoliticalPresenter presenter, String politicalId) {
        this.presenter = presenter;
        this.politicalId = politicalId;
    }

    @Override
    public void onSuccess(String str) {
        HashMap<String, String> headerValues = ApiUrls.getCommonHeaders();
        String mWhen = headerValues.get("nonce");
        // Passed with the nonce to the callback, which uses both to decrypt the reply; both come
        // from this one map so they match what is sent.
        String signPsw = headerValues.get("deviceID");
        String resVersion = headerValues.get("resVersion");

        String mSign = null;
        try {
            String queryMsg = StringUtils.buildUrl(str, "/politics/getPoliticsInfo");
            String tenant = headerValues.get("tenant");
            String timeStamp = headerValues.get("timeStamp");
            String version = headerValues.get("version");
            String appVersion = headerValues.get("appVersion");
            String deviceId = headerValues.get("deviceID");
            String source = headerValues.get("source");
            // Signed order: tenant, nonce, timestamp, version, app version, resource version, item
            // id, device ID, source.
            String sourceMsg = tenant + mWhen + timeStamp + version + appVersion + resVersion
                    + politicalId
                    + deviceId
                    + source;
            String signature = SignUtils.signParams(queryMsg, sourceMsg);
            mSign = signature;
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        }

        String apiUrl = ApiUrls.getPoliticsInfoUrl(headerValues.get("sid"), politicalId, headerValues.get("deviceID"), headerValues.get("source"), mSign);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String header = StringUtils.createSign(apiUrl, null);
        String tenant = headerValues.get("tenant");
        String timeStamp = headerValues.get("timeStamp");
        String version = headerValues.get("version");
        // Shares pendingCall with other requests, so only the latest is reachable for cancelling.
        presenter.pendingCall = apiService.getSigned(header, apiUrl, tenant, str, timeStamp, mWhen,
                version, headerValues.get("UserAgent"));
        presenter.pendingCall.enqueue(new PoliticalDetailsCallback(this, mWhen, signPsw));
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onStart() {
    }
}
