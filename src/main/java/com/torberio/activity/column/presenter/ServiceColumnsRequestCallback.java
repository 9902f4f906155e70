/*
 * Turns the base URL from an app-token fetch into a signed columns request for a
 * ServiceColumnsPresenter. onSuccess reads the common headers and signs the endpoint URL. It
 * stores the resulting Call on the presenter so release can cancel it, then enqueues it with a
 * ServiceColumnsResponseCallback that carries the same nonce and device ID. onError, which the
 * response callback also uses, hands null columns to the view when one is still attached.
 */
package com.torberio.activity.column.presenter;

import com.torberio.activity.columns.NetworkApiManager;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class ServiceColumnsRequestCallback implements ResultCallback<String> {
    final ServiceColumnsPresenter presenter;
    final int type;

    ServiceColumnsRequestCallback(ServiceColumnsPresenter presenter, int type) {

        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String baseUrl) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        try {
            String nonce = headers.get("nonce");
            String deviceId = headers.get("deviceID");
            String version = headers.get("resVersion");
            // The signed string joins tenant, nonce, timestamp, version, appVersion, resVersion,
            // the type, a literal 2, deviceID and source with no separators, so for type 5 the
            // middle reads 52. The nonce signed here is the one later used to decode the reply.
            String sign = SignUtils.sign(StringUtils.buildUrl(baseUrl, "/api/getSunColumnsDy"),
                    headers.get("tenant") + nonce+headers.get("timeStamp") + headers.get("version") +
                            headers.get("appVersion") + version +type+"2" + headers.get("deviceID") + headers.get("source"));
            String url = ApiUrls.getSunColumnsDyUrl(headers.get("sid"), type+"", headers.get("deviceID"), headers.get("uid"), headers.get("source"), sign);
            String encodedContent = StringUtils.buildQuery(url,null);
            presenter.call = NetworkApiManager.getInstance().getAllColumns(encodedContent,url,headers, nonce,baseUrl);
            presenter.call.enqueue(new ServiceColumnsResponseCallback(this,nonce,deviceId));
        } catch (GeneralSecurityException e) {
            // A signing exception is only printed: no request is sent and the view gets no
            // callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        if(presenter.view!=null){
            presenter.view.onServiceColumns(null,null);
        }
    }
}
