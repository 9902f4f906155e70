/*
 * Handles the reply to a signed statistics request: a non-empty body is decrypted with the nonce
 * and device ID sent with it, parsed, and its "info" object handed to the view as a
 * PoliticalStatResponse. A failed reply naming "appToken" drops the cached token and asks the
 * presenter to load the statistics again. Other failed replies, missing fields and exceptions end
 * in onFailure, which shows an empty error and hides loading.
 */
package com.torberio.activity.political.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.political.model.PoliticalStatResponse;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PoliticalStatCallback implements Callback {
    final PoliticalStatFetcher fetcher;
    final String nonce;
    final String deviceId;

    PoliticalStatCallback(PoliticalStatFetcher fetcher, String nonce, String deviceId) {
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Called with null arguments from onResponse; does nothing when the view is null.
        if (fetcher.presenter.view != null) {
            fetcher.presenter.view.showError("");
            fetcher.presenter.view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null or non-2xx response stops before the body is read.
        if ((response == null) || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }

        String content = response.body().toString();
        // An empty body is reported through onFailure.
        if (!StringUtils.isEmpty(content)) {
            try {
                // Decryption sits inside the try, so its exceptions are logged and reported like
                // JSON errors.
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
                                // politicalId here holds the string loadStat was given, so the
                                // retry repeats the same request.
                                fetcher.presenter.loadStat(fetcher.politicalId);
                                fetcher.presenter.tokenRetries++;
                            } else {
                                // Resetting lets a later token error start a fresh count of three.
                                fetcher.presenter.tokenRetries = 0;
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        // A successful reply without "info" is reported through onFailure.
                        if (fetcher.presenter.view != null && obj.has("info")) {
                            String entities = obj.optString("info");
                            PoliticalStatResponse dataObject = PoliticalStatResponse.PoliticalStatFromData(entities);
                            fetcher.presenter.view.getPoliticalStat(dataObject);
                            fetcher.presenter.view.hideLoading();
                        } else if (!obj.has("info")) {
                            onFailure(null, null);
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
