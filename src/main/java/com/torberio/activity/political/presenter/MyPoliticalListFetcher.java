/*
 * Runs once the token lookup hands over a base URL: it signs and builds the "my" list request,
 * stores the call in the presenter's pendingCall and enqueues it with a MyPoliticalListCallback.
 * All header values come from one getCommonHeaders map, so the nonce and device ID passed to the
 * callback for decryption are the ones sent with the request.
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

class MyPoliticalListFetcher implements ResultCallback<String> {
    final PoliticalPresenter presenter;
    /**
     * Kept so a token retry can repeat this exact page; loadMyList fills rowNumber from its
     * perpage argument and lastFileId from its i argument.
     */
    final int rowNumber;
    final int lastFileId;
    final String columnId;

    MyPoliticalListFetcher(PoliticalPresenter presenter, int rowNumber, int lastFileId, String columnId) {
        this.presenter = presenter;
        this.rowNumber = rowNumber;
        this.lastFileId = lastFileId;
        this.columnId = columnId;
    }

    @Override
    public void onSuccess(String baseUrl) {
        HashMap<String, String> headerValues = ApiUrls.getCommonHeaders();
        String mWhen = headerValues.get("nonce");
        String signPsw = headerValues.get("deviceID");
        String resVersion = headerValues.get("resVersion");

        String mSign = null;
        try {
            String queryMsg = StringUtils.buildUrl(baseUrl, "/politics/getPoliticalList");
            String tenant = headerValues.get("tenant");
            String timeStamp = headerValues.get("timeStamp");
            String version = headerValues.get("version");
            String appVersion = headerValues.get("appVersion");
            String deviceId = headerValues.get("deviceID");
            String source = headerValues.get("source");
            // The signed text is a plain concatenation in this fixed order; for example rowNumber
            // 20 and lastFileId 40 add "2040", and a missing header value adds "null".
            String sourceMsg = tenant + mWhen + timeStamp + version + appVersion + resVersion
                    + rowNumber + lastFileId + deviceId
                    + source;
            String signature = SignUtils.signParams(queryMsg, sourceMsg);
            mSign = signature;
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        }

        String apiUrl = ApiUrls.getPoliticalListUrl("2", headerValues.get("sid"), columnId, lastFileId, rowNumber, headerValues.get("deviceID"), headerValues.get("source"), mSign);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String header = StringUtils.createSign(apiUrl, null);
        String tenant = headerValues.get("tenant");
        String timeStamp = headerValues.get("timeStamp");
        String version = headerValues.get("version");

        // Overwrites pendingCall, which the details and columns requests also use, so
        // cancelRequests reaches only the latest of them.
        presenter.pendingCall = apiService.getSigned(header, apiUrl, tenant, baseUrl, timeStamp, mWhen,
                version, headerValues.get("UserAgent"));
        presenter.pendingCall.enqueue(new MyPoliticalListCallback(this, mWhen, signPsw));
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onStart() {
    }
}
