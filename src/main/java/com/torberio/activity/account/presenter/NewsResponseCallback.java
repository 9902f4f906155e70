/*
 * Handles the HTTP reply for one signed news list request. A good reply is decrypted with the
 * request's nonce and device ID, cached under the unsigned URL and passed on. A reply that carries
 * both "success" and "msg" is treated as an error envelope. Failure paths go through onFailure,
 * which serves the cached page for the same URL or reports an error, and a token error clears the
 * stored token and restarts the whole load through the repository.
 */
package com.torberio.activity.account.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsResponseCallback implements Callback {
    final SignedNewsCallback signedCallback;
    final String nonce;
    final String deviceId;
    final String urlParams;// the request URL without its signature, for the cache key

    NewsResponseCallback(SignedNewsCallback signedCallback, String nonce, String deviceId, String urlParams) {
        this.signedCallback = signedCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.urlParams = urlParams;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // When there is no caller callback, nothing happens. A cached value that is empty or the
        // text "null" counts as missing, and the caller then gets onError with an empty message.
        if (signedCallback.callback != null) {
            String cacheContent = signedCallback.repository.cacheManager.getAsString("news_list_" + urlParams);
            if (cacheContent != null && !"null".equalsIgnoreCase(cacheContent) && cacheContent.length() > 0) {
                Logger.debug("loadNewsList", "loadNewsList-result:" + cacheContent);
                signedCallback.callback.onSuccess(cacheContent);
            } else {
                signedCallback.callback.onError("");
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body;
        // An unsuccessful HTTP status falls back to the cache in the same way a network failure
        // does.
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        body = response.body();
        // A null body falls back to the cache the same way a failure does.
        if (body == null || body.toString() == null) {
            onFailure(null, null);
            return;
        }

        String contentStr = body.toString();

        if (StringUtils.isEmpty(contentStr)) {
            onFailure(null, null);
        } else {
            try {
                // Decryption needs the nonce and device ID the request was sent with. If
                // decryption or the JSON parse throws, the catch falls back to the cache.
                contentStr = StringUtils.decrypt(nonce, deviceId, contentStr);

                JSONObject obj = new JSONObject(contentStr);
                // Only replies with both keys count as an envelope, and a true success inside one
                // still goes to onFailure.
                if (obj.has("success") && obj.has("msg")) {
                    if (!obj.optBoolean("success")) {
                        String msg = obj.optString("msg");
                        // The stored token is removed so that fetchToken gets a new one, and the
                        // same page is requested again, at most three times in a row; then the
                        // reply falls back through onFailure.
                        if (msg.contains("appToken")) {
                            CacheManager.getInstance(ReaderApplication.applicationContext)
                                    .remove("app_token");
                            // The counter lives on the shared repository, so it counts token
                            // retries across all loads. Any plain reply resets it; after three
                            // retries, the next token error resets it and falls back.
                            if (signedCallback.repository.retryCount < 3) {
                                signedCallback.repository.loadNewsList(signedCallback.columnId, signedCallback.lastDocId, signedCallback.lastId, signedCallback.adLastId,
                                        signedCallback.channelName, signedCallback.channelId, signedCallback.fromCache, signedCallback.callback);
                                signedCallback.repository.retryCount++;
                            } else {
                                signedCallback.repository.retryCount = 0;
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } else {
                    // A plain reply is the page itself. Only text that looks like a JSON array or
                    // object is cached, and the callback gets the reply either way.
                    signedCallback.repository.retryCount = 0;
                    if (signedCallback.repository.isJsonLike(contentStr)) {
                        signedCallback.repository.cacheManager.put("news_list_" + urlParams, contentStr);
                    }
                    if (signedCallback.callback != null) {
                        //回调内容
                        signedCallback.callback.onSuccess(contentStr);
                    }
                }
            } catch (Exception e) {

                Logger.debug("JSON", "JSON:" + e.getMessage());
                onFailure(null, null);
            }
        }
    }
}
