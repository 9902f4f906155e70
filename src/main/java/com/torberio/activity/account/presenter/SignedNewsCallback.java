/*
 * Receives the app token for one news list load, then signs and sends the request. The request
 * fields are kept from the repository call, so a token retry can resend the same page. With
 * fromCache set, a stored page for the unsigned URL is given to the caller before the network
 * call, and NewsResponseCallback handles the reply.
 */
package com.torberio.activity.account.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

class SignedNewsCallback implements ResultCallback<String> {
    final NewsListRepository repository;
    final String channelId;
    final int columnId;
    final int lastDocId;
    final int lastId;
    final String channelName;
    final int adLastId;
    final ResultCallback callback;
    final boolean fromCache;

    SignedNewsCallback(NewsListRepository repository, String channelId, int columnId, int lastDocId, int lastId, String channelName, int adLastId, ResultCallback callback, boolean fromCache) {
        this.repository = repository;
        this.channelId = channelId;
        this.columnId = columnId;
        this.lastDocId = lastDocId;
        this.lastId = lastId;
        this.channelName = channelName;
        this.adLastId = adLastId;
        this.callback = callback;
        this.fromCache = fromCache;
    }

    @Override
    public void onSuccess(String signatureResult) {
        HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
        try {
            String nonce = commonHeaders.get("nonce");

            String deviceId = commonHeaders.get("deviceID");

            String timeStamp = commonHeaders.get("timeStamp");
            String source = commonHeaders.get("source");
            String resVersion = commonHeaders.get("resVersion");
            String version = commonHeaders.get("version");
            String sApp = commonHeaders.get("tenant");
            String uApp = commonHeaders.get("uid");
            String devID = commonHeaders.get("deviceID");
            String rowCount = "1";
            String appVersion = commonHeaders.get("appVersion");
            String signKey = StringUtils.getSignKey(signatureResult, "/api/getMyArticlesStat");
            // Numbers join as decimal text with no separators; for example, columnId 5 followed by
            // rowCount "1" adds "51" to the signed text.
            String signText = sApp + nonce + timeStamp + version + appVersion + resVersion
                    + uApp + channelId + columnId + rowCount + lastDocId + lastId + devID + source;
            String sigMsg = SignUtils.sign(signKey, signText);

            String articleUrl = ApiUrls.getMyArticlesStatUrl(commonHeaders.get("sid"),
                    columnId, lastDocId, lastId, commonHeaders.get("deviceID"),
                    channelName, channelId, adLastId, uApp, source, sigMsg, rowCount);
            String urlParams = articleUrl;
            Logger.debug("", "-loadNewsList-urlParams:" + urlParams);
            // The signature changes with every nonce and time stamp, so the cache key leaves it out.
            String cacheParams = urlParams.substring(0, urlParams.lastIndexOf("&sign="));
            //需要缓存时先返回本地缓存，再从网络获取
            String localCache = repository.cacheManager.getAsString("news_list_" + cacheParams);
            // A stored page is served first only when fromCache is set. The caller then sees
            // onStart and onSuccess for it, and onStart again before the network reply.
            if (localCache != null && !"null".equalsIgnoreCase(localCache) && localCache.length() > 0) {
                if (callback != null) {
                    if (fromCache) {
                        callback.onStart();
                        Logger.debug("loadNewsList", "loadNewsList-result:" + localCache);
                        callback.onSuccess(localCache);
                    }
                }
            }
            if (callback != null) {
                callback.onStart();
            }
            Call apiCall;

            String flag = ReaderApplication.getInstace().olderVersion ? "1" : "0";

            apiCall = ArticleApi.getInstance()
                    .getNewsList(flag, urlParams, commonHeaders, signatureResult, nonce);

            // The response handler gets the nonce and device ID to decrypt the reply, and the
            // unsigned URL as its cache key.
            apiCall.enqueue(new NewsResponseCallback(this, nonce, deviceId, cacheParams));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed token fetch is passed on to the caller.
     */
    @Override
    public void onError(String errCode) {
        if (callback != null) {
            callback.onError(errCode);
        }
    }

    @Override
    public void onStart() {
    }
}
