/*
 * Runs once the app token is fetched. It signs and sends the hot-search request, stores the Call
 * on the presenter and passes the response to HotSearchResponseCallback. The nonce and device ID
 * that were signed into the request go along with it so the response can be decrypted. If the
 * token fetch fails, it logs the message and gives the view null data.
 */
package com.torberio.activity.hotsearch.presenter;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class HotSearchRequestCallback  implements ResultCallback<String> {

    final ResultCallback callback;
    final HotSearchPresenter presenter;

    HotSearchRequestCallback(HotSearchPresenter presenter, ResultCallback resultCallback){
        this.presenter = presenter;
        this.callback = resultCallback;
    }


    @Override
    public void onError(String msg) {

        Logger.e("search:", msg);
        if (presenter.view != null) {

            // Null tells the view that no hot-search data is available. The caller's own callback
            // is not notified on this path.
            presenter.view.loadHotSearchData(null);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String data) {

        HashMap<String, String> headerParams = ApiUrls.getCommonHeaders();
        try {
            String nonce = headerParams.get("nonce");
            String deviceID = headerParams.get("deviceID");
            String resVersion = headerParams.get("resVersion");
            // The token received in data and the endpoint path form the content that gets signed.
            String signData = StringUtils.buildSignContent(data, "/api/getHotSearch");
            // The concatenation order of these header values is part of the signature input, so
            // reordering them changes the resulting sign.
            String temp = headerParams.get("tenant") + nonce + headerParams.get("timeStamp") + headerParams.get("version") + headerParams.get("appVersion") + resVersion + headerParams.get("deviceID") + headerParams.get("source");

            String sign = SignUtils.sign(signData, temp);

            // The ApiService is kept on the presenter, so retries reuse the same instance.
            if (presenter.api == null) {
                presenter.api = ApiClient.createService(ApiService.class);
            }
            // The sign is embedded in the URL, and the signed URL then gets its own auth value.
            String url = ApiUrls.getHotSearchUrl(headerParams.get("sid"), headerParams.get("deviceID"),headerParams.get("uid"), headerParams.get("source"), sign);
            String signAuth = StringUtils.signAuth(url, null);
            presenter.hotCall = presenter.api.getSigned(signAuth, url, headerParams.get("tenant"), data, headerParams.get("timeStamp"), nonce, headerParams.get("version"), headerParams.get("UserAgent"));

            // The nonce and deviceID come from the same header map used for signing, so they match
            // what the server used to encrypt the reply.
            presenter.hotCall.enqueue(new HotSearchResponseCallback(this,nonce,deviceID));

        } catch (GeneralSecurityException e) {

            // A signing failure takes the same path as a token failure, so the view receives null
            // data.
            onError("");
            e.printStackTrace();
        }

    }
}
