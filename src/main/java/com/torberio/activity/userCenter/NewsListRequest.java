/*
 * Carries one article-list request's parameters through the app-token fetch. When the token
 * arrives, onSuccess reads the common headers and signs the request. It builds the URL and serves
 * any cached copy first when useCache is set. It then enqueues the Retrofit call with a
 * NewsListResponseCallback that holds the same nonce, device ID and unsigned cache key. A failed
 * token fetch goes straight to the caller.
 */
package com.torberio.activity.userCenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

class NewsListRequest implements ResultCallback<String> {
    final NewsListLoader loader;
    final String tag;
    final int page;
    final int pageSize;
    final int type;
    final String columnId;
    final int sortType;
    final ResultCallback callback;
    final boolean useCache;

    NewsListRequest(NewsListLoader loader, String tag, int page, int pageSize, int type, String columnId, int sortType,
                    ResultCallback callback, boolean useCache) {
        this.loader = loader;
        this.tag = tag;
        this.page = page;
        this.pageSize = pageSize;
        this.type = type;
        this.columnId = columnId;
        this.sortType = sortType;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void onSuccess(String result) {
        HashMap<String, String> params = ApiUrls.getCommonHeaders();
        try {
            String nonce = params.get("nonce");
            String tenant = params.get("tenant");
            String timeStamp = params.get("timeStamp");
            String version = params.get("version");
            String appVersion = params.get("appVersion");
            String resVersion = params.get("resVersion");
            String uid_ = params.get("uid");
            String deviceId = params.get("deviceID");
            String source = params.get("source");
            String sid = params.get("sid");
            String requestUrl = "/api/getMyArticlesStat";
            String path = StringUtils.buildSignKey(result, requestUrl);

            // Fields are joined with no separators, so their order is part of the signature. For
            // example, tag "a7", page 2, the literal "1", pageSize 20 and type 0 join as
            // "a721200".
            String stringA = tenant + nonce + timeStamp + version + appVersion + resVersion + uid_
                    + tag + page + "1" + pageSize + type + deviceId + source;

            String signature = SignUtils.sign(path, stringA);
            String urlParams = ApiUrls.getMyArticlesStatUrl(sid, page, pageSize, type, deviceId,
                    columnId, tag, sortType, uid_, source, signature, "1");

            Logger.d("", "-loadNewsList-urlParams:" + urlParams);
            // The signature changes with every nonce and time stamp, so the cache key leaves it out.
            // Must equal the key built in NewsListResponseCallback, or cache writes and fallbacks
            // miss each other.
            String cacheParams = urlParams.substring(0, urlParams.lastIndexOf("&sign="));
            String cacheKey = "news_list_" + cacheParams;
            String resultOrig = result;
            String cached = loader.cache.getAsString(cacheKey);
            // The literal string "null" and an empty string count as no cache.
            if (cached != null) {
                if (!"null".equalsIgnoreCase(cached) && cached.length() > 0) {
                    if (callback != null && useCache) {
                        callback.onStart();
                        Logger.d("loadNewsList", "loadNewsList-result:" + cached);
                        // With useCache on, the caller can get onStart and onSuccess twice: first
                        // here with the cached copy, then again for the network reply.
                        callback.onSuccess(cached);
                    }
                }
            }
            if (callback != null) {
                callback.onStart();
            }
            // The first argument is "1" when the application's olderVersion flag is set, otherwise
            // "0".
            Call<String> call = ArticleApi.getInstance().getMyArticlesStat(ReaderApplication.getInstace().olderVersion ? "1" : "0", urlParams, params, resultOrig, nonce);
            call.enqueue(new NewsListResponseCallback(this, nonce, deviceId, cacheParams));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed token fetch is passed on to the caller.
     */
    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * The token fetch's start is not passed on. The caller's onStart fires only from onSuccess.
     */
    @Override
    public void onStart() {
    }
}
