/*
 * Takes the app token from RequestManager and uses it to sign and send the request for a column's
 * window advert. onSuccess reads the shared request values once from ApiUrls.getCommonHeaders. It
 * joins them in a fixed order and signs the result with a key built from the token and the
 * window-advert path. It then asks ColumnAdvLoader for the URL and enqueues the call with a
 * WindowAdvResponseCallback, which reports to the DataCallback. onStart and onError do nothing, so
 * a failed token fetch never reaches the DataCallback from here.
 */
package com.torberio.activity.advert;

import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class WindowAdvListener implements ResultCallback<String> {
    final ColumnAdvLoader loader;
    final String columnId;
    final DataCallback callback;

    WindowAdvListener(ColumnAdvLoader columnAdvLoader, String columnId, DataCallback resultCallback) {
        this.loader = columnAdvLoader;
        this.columnId = columnId;
        this.callback = resultCallback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String token) {
        // The map is read once, so the signed string and the request headers share the same nonce
        // and timeStamp.
        HashMap params = ApiUrls.getCommonHeaders();
        String tenant = (String) params.get("tenant");
        String nonce = (String) params.get("nonce");
        String timeStamp = (String) params.get("timeStamp");
        String version = (String) params.get("version");
        String deviceId = (String) params.get("deviceID");
        String source = (String) params.get("source");
        String appVersion = (String) params.get("appVersion");
        String uid = (String) params.get("uid");
        String resVersion = (String) params.get("resVersion");
        try {
            String signature;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // The append order is part of the signature: columnId comes before uid here, the
                // reverse of the full-list request. A missing value is appended as "null".
                String signKey = StringUtils.buildSignKey(token, "/api/getColumnWindowAdv");
                stringBuilder.append(tenant);
                stringBuilder.append(nonce);
                stringBuilder.append(timeStamp);
                stringBuilder.append(version);
                stringBuilder.append(appVersion);
                stringBuilder.append(resVersion);
                stringBuilder.append(columnId);
                stringBuilder.append(uid);
                stringBuilder.append(deviceId);
                stringBuilder.append(source);

                String sign = stringBuilder.toString();
                signature = SignUtils.sign(signKey, sign);

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                signature = null;
            }
            ApiService apiService = ApiClient.createService(ApiService.class);
            String urlStr = loader.buildWindowAdvUrl(columnId, signature);
            // The token becomes the callback's baseUrl and is what onFailure receives on a
            // non-successful HTTP response.
            apiService.getWithAppVersion(StringUtils.formatUrl(urlStr, null), tenant, token,
                    timeStamp, nonce, version, appVersion, urlStr, WebViewUtils.buildUserAgent()).enqueue(new WindowAdvResponseCallback(this, nonce, deviceId, token));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String str) {

    }

}
