/*
 * Handles the reply to a signed details request for one item: a non-empty body is decrypted with
 * the nonce and device ID sent with the request, parsed, and its "info" object handed to the view.
 * A failed reply whose message mentions "appToken" drops the cached token and asks the presenter
 * to load the same item again. Every other failed reply, missing field or exception ends in
 * onFailure, which shows an empty error and hides the loading state.
 */
package com.torberio.activity.political.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PoliticalDetailsCallback implements Callback {
    final PoliticalDetailsFetcher fetcher;
    final String nonce;
    final String deviceId;

    PoliticalDetailsCallback(PoliticalDetailsFetcher fetcher, String nonce, String deviceId) {
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    /**
     * Called with null arguments from onResponse, so it reads neither; it does nothing once the
     * view is null.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        if (fetcher.presenter.view != null) {
            fetcher.presenter.view.showError("");
            fetcher.presenter.view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null or non-2xx response ends here without touching the body.
        if ((response == null) || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }

        String content = response.body().toString();
        // An empty body is handed to onFailure.
        if (!StringUtils.isEmpty(content)) {
            try {
                // Decrypting inside the try means a decryption or JSON exception is logged and
                // reported as a failure instead of escaping the network callback.
                String jsonData = StringUtils.decrypt(nonce, deviceId, content);
                JSONObject obj = new JSONObject(jsonData);
                if (obj.has("success") && obj.has("msg")) {
                    boolean success = obj.optBoolean("success");
                    if (!success) {
                        String errorMsg = obj.optString("msg");
                        if (errorMsg.contains("appToken")) {
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            // Re-requests the same item from the base-URL lookup, at most three
                            // times, counted in the presenter's tokenRetries.
                            if (fetcher.presenter.tokenRetries < 3) {
                                fetcher.presenter.loadDetails(fetcher.politicalId);
                                fetcher.presenter.tokenRetries++;
                            } else {
                                // Resetting lets the next token error start a new count.
                                fetcher.presenter.tokenRetries = 0;
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        if (fetcher.presenter.view != null) {
                            String entities = obj.optString("info");
                            // The "info" value is read as a string and parsed into the response
                            // model; a reply without it yields optString's empty string.
                            PoliticalDetailsResponse dataObject = PoliticalDetailsResponse.PoliticalCataDetailsFromData(entities);
                            fetcher.presenter.view.getPoliticalDetailsData(dataObject);
                            fetcher.presenter.view.hideLoading();
                        }
                    }

                } else {
                    onFailure(null, null);
                }

            } catch (Exception ex) {
                Logger.d("JSON", "JSON:" + ex.getMessage());
                onFailure(null, null);
            }
        } else {
            onFailure(null, null);
        }
    }
}
