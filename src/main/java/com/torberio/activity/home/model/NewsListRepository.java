/*
 * Loads one page of news for a column, a user-report list or a followed-tag list, possibly
 * answering from a local string cache before the network does. loadNewsList first asks
 * RequestManager for the app token. NewsListLoader.onSuccess then builds and signs the request
 * URL, may replay a cached page to the callback, and enqueues the Retrofit call. Its
 * ResponseCallback caches good bodies and falls back to the cache when a request fails. The
 * singleton repository holds state shared by every load: the follow-row cursor for tag paging, the
 * appToken retry counter, and the flag that marks a cached answer. Cache keys are the request URL
 * without its sign, prefixed with news_list_.
 */
package com.torberio.activity.home.model;

import android.app.Activity;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListRepository {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed repository.
     */
    private static volatile NewsListRepository instance;
    /**
     * Paging cursor for the followed-tag list. It is reset to 0 on a pull refresh, signed and sent
     * with each tag request, and replaced by the response's currentFollowRowNumber, or 0 when that
     * field is absent.
     */
    int followRowNumber;// 标签关注行数
    /**
     * Shared by every load. It counts reloads triggered by appToken errors and goes back to 0
     * after any successful response or once retrying gives up.
     */
    public int retryCount = 0;
    /**
     * Set and cleared around a single synchronous onSuccess call, so it is true only while a
     * cached page is being delivered.
     */
    public boolean answeringCache;// 正把缓存的列表交给回调（回调据此分辨缓存与网络的回答）

    public CacheManager cache;

    private NewsListRepository() {
        // The cache is tied to the application context rather than to any activity.
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * The unsynchronized read skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static NewsListRepository getInstance() {
        if (instance == null) {
            synchronized (NewsListRepository.class) {
                if (instance == null) {
                    instance = new NewsListRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Shape check that decides whether a body is cached, testing only the first and last
     * characters. '[1,2]' and '{}' pass, while '', ' {}' with a leading space, or '{' alone fail.
     * The content is never parsed, and str must not be null.
     */
    final boolean isJsonLike(String str) {
        if (str.startsWith("["))
            return str.endsWith("]");

        if (str.startsWith("{"))
            return str.endsWith("}");

        return false;
    }

    /**
     * 加载新闻列表
     */
    public void loadNewsList(String isUserReport, String host, boolean isTagArt, Activity activity, int columnID, int pageNo, int pageSize, int articleType, boolean isRefresh,
                             boolean isPullRefresh, int articlesOrderBy, int tagId, ResultCallback callback) {
        // The list request needs the app token first, so all further work runs in NewsListLoader
        // once fetchAppToken answers. The first String argument becomes the loader's userReportId.
        RequestManager.getInstance().fetchAppToken(new NewsListLoader(this, columnID, pageNo, pageSize, articlesOrderBy, tagId, articleType, isRefresh, isUserReport, isTagArt, isPullRefresh, callback, host, activity));
    }

    /*--- 内部加载器 ---*/
    static class NewsListLoader implements ResultCallback<String> {
        /**
         * Carries one request's parameters through the token fetch, URL building and Retrofit
         * response, and is reused unchanged for an appToken retry.
         */
        final NewsListRepository repository;
        final int columnID;
        final int pageNo;
        final int pageSize;
        final int articlesOrderBy;
        final int tagId;
        final int articleType;
        final boolean isRefresh;
        final String userReportId;
        final boolean isTagArt;
        final boolean isPullRefresh;
        final ResultCallback callback;
        final String host;
        final Activity activity;

        NewsListLoader(NewsListRepository repository, int columnID, int pageNo, int pageSize, int articlesOrderBy, int tagId,
                       int articleType, boolean isRefresh, String userReportId, boolean isTagArt, boolean isPullRefresh,
                       ResultCallback callback, String host, Activity activity) {
            this.repository = repository;
            this.columnID = columnID;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.articlesOrderBy = articlesOrderBy;
            this.tagId = tagId;
            this.articleType = articleType;
            this.isRefresh = isRefresh;
            this.userReportId = userReportId;
            this.isTagArt = isTagArt;
            this.isPullRefresh = isPullRefresh;
            this.callback = callback;
            this.host = host;
            this.activity = activity;
        }

        /**
         * Receives the value from fetchAppToken as baseUrl and passes it into every SignUtils.sign
         * call. Exactly one endpoint is chosen, in this order: a non-blank userReportId wins, then
         * isTagArt, otherwise the default article list. Each sign covers header fields and request
         * parameters joined in a fixed order, so changing that order or any value changes the
         * sign.
         */
        @Override
        public void onSuccess(String baseUrl) {

            // 获取通用参数
            HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
            try {
                String nonceStr = commonHeaders.get("nonce");
                String deviceID = commonHeaders.get("deviceID");
                String resVersion = commonHeaders.get("resVersion");
                // For the default list, the signed string has columnID, pageNo and pageSize
                // between resVersion and deviceID. For example, column 12, page 1 and size 20
                // contribute '12120'.
                String sign = SignUtils.sign(StringUtils.buildUrl(baseUrl, "/api/getArticlesDy"), commonHeaders.get("tenant") + nonceStr +
                        commonHeaders.get("timeStamp") + commonHeaders.get("version") + commonHeaders.get("appVersion") + resVersion + columnID + pageNo + pageSize + commonHeaders.get("deviceID") + commonHeaders.get("source"));

                // 获取动态参数
                String urlParams = ApiUrls.getRecArticlesUrl(articlesOrderBy, commonHeaders.get("sid"), columnID, pageNo, pageSize, tagId, commonHeaders.get("deviceID"),
                        ReaderApplication.getInstace().configBean.EngineerSetting.version, articleType, commonHeaders.get("uid"), isRefresh,
                        commonHeaders.get("source"), sign);

                // A blank userReportId keeps the default URL. Otherwise the user-report URL
                // replaces it, and isTagArt is never consulted.
                if (!StringUtils.isBlank(userReportId)) {
                    String signUserReport = SignUtils.sign(StringUtils.buildUrl(baseUrl, "/userReport/getUserReportArticleList"), commonHeaders.get("tenant") + nonceStr +
                            commonHeaders.get("timeStamp") + commonHeaders.get("version") + commonHeaders.get("appVersion") + resVersion + commonHeaders.get("uid") +
                            userReportId + pageSize + pageNo + commonHeaders.get("deviceID") + commonHeaders.get("source"));

                    // 记者号文章列表
                    urlParams = ApiUrls.getUserReportArticleListUrl(userReportId, commonHeaders.get("sid"), pageNo, pageSize, commonHeaders.get("deviceID"), ReaderApplication.getInstace().configBean.EngineerSetting.version,
                            commonHeaders.get("uid"), commonHeaders.get("source"), signUserReport);
                } else if (isTagArt) {
                    // A pull refresh restarts tag paging, and the 0 must be set before the cursor
                    // enters the sign and the URL below. In that sign, tagId appears only when
                    // positive: tagId 0 adds nothing, while tagId 7 adds '7' between columnID and
                    // pageNo.
                    if (isPullRefresh)
                        repository.followRowNumber = 0;

                    // 加载标签关注列表
                    String signMyFollowTagArticles = SignUtils.sign(StringUtils.buildUrl(baseUrl, "/api/getMyFollowTagArticles"), commonHeaders.get("tenant") + nonceStr +
                            commonHeaders.get("timeStamp") + commonHeaders.get("version") + commonHeaders.get("appVersion") + resVersion + commonHeaders.get("uid") +
                            columnID + (tagId > 0 ? tagId : "") + pageNo + pageSize + repository.followRowNumber + commonHeaders.get("deviceID") + commonHeaders.get("source"));
                    urlParams = ApiUrls.getMyFollowTagArticlesUrl(commonHeaders.get("sid"), columnID, tagId, repository.followRowNumber, pageNo, pageSize, commonHeaders.get("deviceID"),
                            ReaderApplication.getInstace().configBean.EngineerSetting.version, commonHeaders.get("uid"), commonHeaders.get("source"), signMyFollowTagArticles);
                }
                Logger.d("", "-loadNewsList-urlParams:" + urlParams);

                // 签名随每次的 nonce 和时间变化，缓存键不含签名
                String cacheParams = urlParams.substring(0, urlParams.lastIndexOf("&sign="));
                String result = repository.cache.getString("news_list_" + cacheParams);
                // A cached page is replayed only when five conditions all hold: it is non-empty,
                // it is not the literal 'null', isRefresh is false, a callback exists and
                // isPullRefresh is true. In that case the callback sees onStart and onSuccess
                // twice, first for the cache and then for the network.
                if (null != result && !"null".equalsIgnoreCase(result) && result.length() > 0) {
                    if (!isRefresh) {
                        if (null != callback) {
                            if (isPullRefresh) {
                                callback.onStart();
                                Logger.d("loadNewsList", "loadNewsList-result:" + result);
                                repository.answeringCache = true;
                                callback.onSuccess(result);
                                repository.answeringCache = false;
                            }
                        }
                    }
                }

                // onStart precedes every network request, even when it was already sent for the
                // cached answer.
                if (callback != null) {
                    callback.onStart();
                }

                // 发起新闻列表请求
                ArticleApi.getInstance().getNewsList(host, urlParams, commonHeaders, baseUrl, nonceStr).enqueue(new ResponseCallback(this, cacheParams));
            } catch (GeneralSecurityException e) {
                // Only signing failures are caught here. The request is then not sent, and the
                // callback gets neither success nor error.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // Prefixing with an empty string turns a null error into the text 'null'.
            if (callback != null) {
                callback.onError("" + error);
            }
        }

        @Override
        public void onStart() {
        }


        // 新闻列表请求回调
        static class ResponseCallback implements Callback {
            /**
             * Gives access to the request parameters, the callback and the repository, which holds
             * the cache, cursor and retry state.
             */
            private final NewsListLoader loader;
            private final String urlParams;// 不含签名的请求地址，作缓存键

            ResponseCallback(NewsListLoader loader, String urlParams) {
                this.loader = loader;
                this.urlParams = urlParams;
            }

            /**
             * Also serves as the shared fallback for onResponse, which calls it with null
             * arguments that this method never reads. A non-empty, non-'null' cached page under
             * the same key answers when isRefresh is false; otherwise the callback gets onError
             * with an empty message. Nothing happens without a callback.
             */
            @Override
            public void onFailure(Call call, Throwable t) {
                if (loader.callback != null) {
                    String result = loader.repository.cache.getString("news_list_" + urlParams);
                    if (null != result && !"null".equalsIgnoreCase(result) && result.length() > 0 && !loader.isRefresh) {
                        Logger.d("loadNewsList", "loadNewsList-result:" + result);
                        loader.callback.onSuccess(result);
                    } else {
                        loader.callback.onError("");
                    }
                }
            }


            @Override
            public void onResponse(Call call, Response response) {
                // Every unusable outcome ends in onFailure, so the cached page can stand in: an
                // unsuccessful HTTP status, a null body, empty text or unparsable JSON.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // The response text is whatever the body object's toString() returns.
                        String result = response.body().toString();
                        if (!StringUtils.isEmpty(result)) {
                            String success = "success";
                            String msg = "msg";
                            try {
                                JSONObject objs = new JSONObject(result);

                                if (loader.isTagArt) {
                                    // The cursor is updated before the success flag is read, so an
                                    // error response also replaces it.
                                    loader.repository.followRowNumber = objs.optInt("currentFollowRowNumber", 0);
                                }
                                // A body missing either the success or the msg key is treated like
                                // a successful one and cached the same way.
                                if (objs.has(success) && objs.has(msg)) {
                                    boolean successful = objs.optBoolean(success);
                                    if (!successful) {
                                        String errorMsg = objs.optString(msg);
                                        // The exact expired-tenant message shows the dialog when
                                        // the activity is a BaseActivity. In that branch the
                                        // callback receives no error.
                                        if ("租户已到期".equals(errorMsg) && loader.activity != null && loader.activity instanceof BaseActivity) {
                                            ((BaseActivity) loader.activity).showTenantExpireDialog("404");
                                        } else if (errorMsg.contains("appToken")) {
                                            // Drops the cached 'app_token' entry before the same
                                            // request is started again through loadNewsList.
                                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                            // Counts 0, 1 and 2 each lead to a retry, with the
                                            // counter raised after loadNewsList returns. At count
                                            // 3 the counter resets and the error message goes to
                                            // the callback.
                                            if (loader.repository.retryCount < 3) {
                                                loader.repository.loadNewsList(loader.userReportId, loader.host, loader.isTagArt, loader.activity,
                                                        loader.columnID, loader.pageNo, loader.pageSize,
                                                        loader.articleType, loader.isRefresh, loader.isPullRefresh,
                                                        loader.articlesOrderBy, loader.tagId, loader.callback);
                                                loader.repository.retryCount++;
                                            } else {
                                                loader.repository.retryCount = 0;
                                                loader.onError(errorMsg);
                                            }
                                        } else {
                                            loader.onError(errorMsg);
                                        }
                                    } else {
                                        // Success ends any retry sequence. Only bodies shaped like
                                        // a JSON array or object are cached, but the callback
                                        // receives the body either way.
                                        loader.repository.retryCount = 0;
                                        if (loader.repository.isJsonLike(result))
                                            loader.repository.cache.putString("news_list_" + urlParams, result);
                                        if (null != loader.callback) {
                                            loader.callback.onSuccess(result);
                                        } else {
                                            onFailure(null, null);
                                        }
                                    }
                                } else {
                                    loader.repository.retryCount = 0;
                                    if (loader.repository.isJsonLike(result))
                                        loader.repository.cache.putString("news_list_" + urlParams, result);
                                    if (null != loader.callback) {
                                        loader.callback.onSuccess(result);
                                    }

                                }
                            } catch (Exception e) {
                                Logger.d("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } else {
                    onFailure(null, null);
                }
            }

        }
    }
}
