/*
 * Handles the reply to the columns request built by ServiceColumnsRequestCallback. A non-empty
 * body is decoded with the request's nonce and device ID and parsed as JSON. The result either
 * becomes a ServiceBean whose columns go to the presenter's view, or goes to the request
 * callback's onError, which shows null columns. An appToken failure drops the cached token and
 * starts a fresh loadColumns on the same presenter, bounded by the presenter's retryCount.
 */
package com.torberio.activity.column.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.ServiceBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServiceColumnsResponseCallback implements Callback {
    final ServiceColumnsRequestCallback requestCallback;
    final String nonce;
    final String deviceId;

    ServiceColumnsResponseCallback(ServiceColumnsRequestCallback requestCallback, String nonce, String deviceId) {
        this.requestCallback = requestCallback;

        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        requestCallback.onError("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A missing, unsuccessful or bodiless response is reported as an error and is not examined
        // further.
        if (response == null || !response.isSuccessful() || response.body() == null || response.body().toString() == null) {
            requestCallback.onError("");
            return;
        }
        String responseBody = response.body().toString();

        if (!StringUtils.isBlank(responseBody)) {
            try {
                // Decoding needs the nonce and device ID captured when the request was signed. A
                // decode or JSON error lands in the outer catch.
                String reData = StringUtils.decodeResponse(nonce, deviceId, responseBody);
                JSONObject resultJSON = new JSONObject(reData);
                // A reply with no success key counts as a success.
                boolean isSuccess = (resultJSON.optBoolean("success", true));
                if (!isSuccess) {
                    String msg = resultJSON.optString("msg");
                    // Any other failure message goes straight to the error path, with no reload.
                    if (msg.contains("appToken")) {
                        CacheManager cacheStore = CacheManager.getInstance((ReaderApplication.applicationContext));
                        // The cache entry is removed before loadColumns runs, so the reload's
                        // fetchAppToken starts without it.
                        cacheStore.remove("app_token");

                        // Once retryCount reaches 3, an appToken failure goes to the error
                        // path. The count goes up after the reload is queued, and the reload
                        // itself runs asynchronously.
                        if (requestCallback.presenter.retryCount < 3) {
                            // The reload builds a new request callback with the same type, so the
                            // retry asks for the same columns.
                            requestCallback.presenter.loadColumns(requestCallback.type);
                            requestCallback.presenter.retryCount++;
                        } else {
                            requestCallback.onError("");
                        }
                    } else {
                        requestCallback.onError("");
                    }
                } else {
                    try {
                        // A body that does not parse into a bean goes to the error path.
                        ServiceBean news  = ServiceBean.objectFromData(reData);
                        if (news == null) {
                            requestCallback.onError("");
                        } else if (requestCallback.presenter.view != null) {
                            requestCallback.presenter.view.onServiceColumns(news.getColumn(),news.getColumns());
                        }
                    } catch (Exception e) {
                        // An exception while building the bean is only printed, and the view
                        // receives no callback in that case.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Decode and JSON failures are logged and reported as an error with null columns.
                Logger.debug("JSON", "JSON:" + e.getMessage());
                requestCallback.onError("");
            }

        } else {
            requestCallback.onError("");
        }
    }
}
