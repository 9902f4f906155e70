/*
 * Handles the reply to the activity-detail request that ActiveInfoRequest enqueues. A successful
 * HTTP reply is decrypted with the nonce and device ID captured when the request was signed, then
 * parsed as JSON. A success reply is turned into an ActivitesDetailsBean for the presenter's view.
 * A rejected app token feeds back into ActivitesPresenter.loadActiveInfo, counted by the
 * presenter's shared retryCount. The other outcomes end in onFailure, which hands the view null.
 */
package com.torberio.activity.activites.presenter;

import com.torberio.activity.activites.bean.ActivitesDetailsBean;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActiveInfoCallback implements Callback {
    /**
     * The request that issued this call. Through it the callback reaches the presenter, its view,
     * cache and retryCount, and the activity ID used for a retry.
     */
    final ActiveInfoRequest request;
    /**
     * Nonce and device ID come from the same header map that signed the request, and decrypt needs
     * this pair to read the reply body.
     */
    final String nonce;
    final String deviceId;

    ActiveInfoCallback(ActiveInfoRequest request, String nonce, String deviceId) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The view may be null, and then a failure is dropped silently.
        if (request.presenter.view != null) {
            request.presenter.view.getActivitesDetailsData(null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A missing or non-2xx response goes to onFailure. Call and throwable are passed as null
        // because onFailure does not read them.
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
        } else {
            // The body's toString is taken as the encrypted payload. An empty string skips
            // decryption and is reported as a failure.
            String res = response.body().toString();
            if (!StringUtils.isEmpty(res)) {
                try {
                    // Decryption and JSON errors fall through to the outer catch, which reports
                    // failure before printing the trace.
                    res = StringUtils.decrypt(nonce, deviceId, res);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                        // optBoolean yields false when the value is not a boolean, so a
                        // non-boolean success is treated like a rejection.
                        if (!jsonObject.optBoolean("success")) {
                            String status = jsonObject.optString("msg");
                            // A rejected app token is cleared and the detail request reissued
                            // while retryCount is below 3. After that, the view receives null.
                            if (status.contains("appToken")) {
                                //清除失效的appToken
                                request.presenter.cache.remove("app_token");
                                if (request.presenter.retryCount < 3) {
                                    request.presenter.loadActiveInfo(request.activeId);
                                    // Example: retryCount starts at 0, so token rejections in a
                                    // row retry at counts 0, 1 and 2, and the fourth finds 3 and
                                    // fails. In the presenter only refreshList sets the counter
                                    // back to 0.
                                    request.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            try {
                                // The whole decrypted text is handed to the bean parser, not a
                                // nested field.
                                ActivitesDetailsBean responseBean = ActivitesDetailsBean.objectFromData(res);
                                if (request.presenter.view != null) {
                                    request.presenter.view.getActivitesDetailsData(responseBean);
                                }
                            } catch (Exception e) {
                                // A parse error is printed and the view receives null.
                                e.printStackTrace();
                                onFailure(null, null);
                            }
                        }
                    } else {
                        // Without "success" and "msg", the call is cancelled and the view receives null.
                        call.cancel();
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    onFailure(null, null);
                    e.printStackTrace();
                }
            } else {
                onFailure(null, null);
            }
        }
    }
}
