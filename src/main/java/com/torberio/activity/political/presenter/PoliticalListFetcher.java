/*
 * Builds and sends the signed list request for a column once the token lookup has supplied a base
 * URL. It reads the shared header values once, signs the paging values with them, and builds the
 * URL from the column id, the user id, the presenter's current catalogId and the paging values.
 * The call goes into the presenter's listCall and is enqueued with a PoliticalListCallback, which
 * reads this fetcher's fields to retry.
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

class PoliticalListFetcher implements ResultCallback<String> {
    final PoliticalPresenter presenter;
    final int rowNumber;
    final int lastFileId;
    /**
     * rowNumber and lastFileId come from loadList's perpage and i arguments, swapped into
     * constructor order.
     */
    final String columnId;

    PoliticalListFetcher(PoliticalPresenter presenter, int rowNumber, int lastFileId, String columnId) {
        this.presenter = presenter;
        this.rowNumber = rowNumber;
        this.lastFileId = lastFileId;
        this.columnId = columnId;
    }

    @Override
    public void onSuccess(String baseUrl) {
        String str = baseUrl;
        HashMap<String, String> headerValues = ApiUrls.getCommonHeaders();
        String mWhen = headerValues.get("nonce");
        String signPsw = headerValues.get("deviceID");
        String resVersion = headerValues.get("resVersion");
        String uid = headerValues.get("uid");

        String mSign = null;
        try {
            String queryMsg = StringUtils.buildUrl(str, "/politics/getPoliticalList");
            String tenant = headerValues.get("tenant");
            String timeStamp = headerValues.get("timeStamp");
            String version = headerValues.get("version");
            String appVersion = headerValues.get("appVersion");
            String deviceId = headerValues.get("deviceID");
            String source = headerValues.get("source");
            // The user id goes into the URL but not into the signed text; paging values are
            // appended as decimal digits, so rowNumber 20 and lastFileId 40 add "2040".
            String sourceMsg = tenant + mWhen + timeStamp + version + appVersion + resVersion
                    + rowNumber + lastFileId + deviceId
                    + source;
            String signature = SignUtils.signParams(queryMsg, sourceMsg);
            mSign = signature;
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        }

        // catalogId is read when the token lookup completes, not when loadList is called.
        String apiUrl = ApiUrls.getColumnPoliticalListUrl(columnId, uid, "1", presenter.catalogId, headerValues.get("sid"), lastFileId, rowNumber, headerValues.get("deviceID"), headerValues.get("source"), mSign);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String header = StringUtils.createSign(apiUrl, null);
        presenter.listCall = apiService.getSigned(header, apiUrl, headerValues.get("tenant"), str, headerValues.get("timeStamp"), mWhen,
                headerValues.get("version"), headerValues.get("UserAgent"));
        presenter.listCall.enqueue(new PoliticalListCallback(this, mWhen, signPsw));
    }
                    
    @Override
    public void onError(String str) {
    }

    @Override
    public void onStart() {
    }
}
