/*
 * Builds and sends the statistics request once the token lookup has supplied a base URL. Unlike
 * the list and details fetchers, it also puts the user id into the signed text and the URL and
 * passes it to getWithUid as its own argument. It stores the call in the presenter's statCall
 * instead of pendingCall and enqueues it with a PoliticalStatCallback.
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

class PoliticalStatFetcher implements ResultCallback<String> {
    final PoliticalPresenter presenter;
    /**
     * Holds the value given to loadStat; the callback passes it back to loadStat on a token retry.
     */
    final String politicalId;

    PoliticalStatFetcher(PoliticalPresenter presenter, String politicalId) {
        this.presenter = presenter;
        this.politicalId = politicalId;
    }

    @Override
    public void onSuccess(String str) {
        HashMap<String, String> headerValues = ApiUrls.getCommonHeaders();
        String mWhen = headerValues.get("nonce");
        String signPsw = headerValues.get("deviceID");
        String resVersion = headerValues.get("resVersion");

        String mSign = null;
        try {
            String queryMsg = StringUtils.buildUrl(str, "/politics/getPoliticalStatDy");
            String tenant = headerValues.get("tenant");
            String timeStamp = headerValues.get("timeStamp");
            String version = headerValues.get("version");
            String appVersion = headerValues.get("appVersion");
            String deviceId = headerValues.get("deviceID");
            String source = headerValues.get("source");
            // Signed order: tenant, nonce, timestamp, version, app version, resource version, this
            // value, device ID, user id, source; a missing header becomes "null" in the text.
            String sourceMsg = tenant + mWhen + timeStamp + version + appVersion + resVersion
                    + politicalId
                    + deviceId
                    + headerValues.get("uid")
                    + source;
            String signature = SignUtils.signParams(queryMsg, sourceMsg);
            mSign = signature;
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        }

        String apiUrl = ApiUrls.getPoliticalStatUrl(headerValues.get("sid"), politicalId, headerValues.get("deviceID"), headerValues.get("uid"), headerValues.get("source"), mSign);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String header = StringUtils.createSign(apiUrl, null);

        String tenant = headerValues.get("tenant");
        String timeStamp = headerValues.get("timeStamp");
        String uid = headerValues.get("uid");
        String version = headerValues.get("version");

        // statCall is separate from pendingCall, so a statistics request is not replaced by a
        // details or my-list request.
        presenter.statCall = apiService.getWithUid(header, apiUrl, tenant, str, timeStamp, mWhen,
                uid, version, headerValues.get("UserAgent"));
        presenter.statCall.enqueue(new PoliticalStatCallback(this, mWhen, signPsw));
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onStart() {
    }
}
