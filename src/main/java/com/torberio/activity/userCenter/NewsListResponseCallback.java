/*
 * Handles the reply to one signed article-list call. A successful HTTP body is decrypted with the
 * request's nonce and device ID and parsed as JSON. A body holding both "success" and "msg" counts
 * as an error report; anything else counts as the list. A list is cached when it looks like JSON
 * and then passed to the caller. An app-token error clears the stored token and restarts the whole
 * load through NewsListLoader. Every other failure goes to onFailure, which serves the cached copy
 * or reports an empty error.
 */
package com.torberio.activity.userCenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

class NewsListResponseCallback implements Callback<String> {
    final NewsListRequest request;
    final String nonce;
    final String deviceId;
    final String urlParams;// the request URL without its signature, for the cache key

    NewsListResponseCallback(NewsListRequest request, String nonce, String deviceId, String urlParams) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.urlParams = urlParams;
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
        // A missing reply and any non-2xx status both fall back to the cache.
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        // A null body ends the call through onFailure, like the other failures.
        if (response.body() == null || response.body().toString() == null) {
            onFailure(null, null);
            return;
        }
        String response2 = response.body().toString();
        if (StringUtils.isEmpty(response2)) {
            onFailure(null, null);
            return;
        }
        try {
            // Decryption uses the same nonce and device ID that signed the request, so a reply
            // only decodes with its own request's values.
            String result = StringUtils.decrypt(nonce, deviceId, response2);
            JSONObject json = new JSONObject(result);
            // Any body with both keys ends in a failure path. {"success":false,"msg":"appToken
            // expired"} retries, while {"success":true,"msg":"ok"} still goes to onFailure.
            if (json.has("success") && json.has("msg")) {
                if (!json.optBoolean("success")) {
                    String result_msg = json.optString("msg");
                    if (result_msg.contains("appToken")) {
                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                        // The counter lives on the singleton loader and is shared by every
                        // request. After three retries a token error falls back through
                        // onFailure.
                        if (request.loader.retryCount < 3) {
                            // The retry re-enters loadNewsList with this request's original
                            // values, so it fetches a new token, a new nonce and a new signature.
                            // Counts 0, 1 and 2 retry; at 3 the error falls back.
                            request.loader.loadNewsList(request.page, request.pageSize, request.type, request.sortType, request.columnId, request.tag,
                                    request.useCache, request.callback);
                            request.loader.retryCount++;
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } else {
                    onFailure(null, null);
                }
            } else {
                request.loader.retryCount = 0;
                // A reply that does not look like JSON still reaches the caller but is not cached.
                if (request.loader.isJsonLike(result)) {
                    String cacheKey = "news_list_" + urlParams;
                    request.loader.cache.put(cacheKey, result);
                }
                if (request.callback != null) {
                    request.callback.onSuccess(result);
                }
            }
        } catch (Exception e) {
            // Decryption and parse errors land here. A reply that is a JSON array also makes the
            // JSONObject constructor throw, so it ends here too.
            Logger.d("JSON", "JSON:" + e.getMessage());
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        if (request.callback != null) {
            String key = "news_list_" + urlParams;
            String cached = request.loader.cache.getAsString(key);
            // The literal string "null" and an empty string count as no cache, the same test used
            // before the request is sent.
            boolean validCache = cached != null && !("null".equalsIgnoreCase(cached)) && cached.length() > 0;
            if (validCache) {
                Logger.d("loadNewsList", "loadNewsList-result:" + cached);
                request.callback.onSuccess(cached);
            } else {
                request.callback.onError("");
            }
        }
    }
}
