/*
 * Loads a paginated list of user reports for a ReporterListView, fetches a single reporter's info,
 * and follows or unfollows users. List loading is chained: loadReportList records page and
 * pageSize, RequestManager.fetchAppToken hands a base API path to ReportListLoader, which signs
 * and enqueues a Retrofit call, and ReportListResponseHandler decrypts the reply and passes the
 * parsed items to the view. The refreshing and loadingMore flags, set by refresh and loadMore,
 * decide whether results, including the empty list sent on failure, go to getNextData or
 * getNewData. Replies whose msg mentions appToken drop the cached app_token and resend, bounded by
 * retryCount or followRetryCount.
 */
package com.torberio.activity.home.ui.reporter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.column.view.ReporterListView;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReporterPresenter implements BasePresenter {
    private static final String TAG = "b";
    private final Context context;
    /**
     * Holds the second argument of loadReportList (named mIndex there). It is signed and sent as
     * the page size of the list request.
     */
    int pageSize = 0;

    ReporterListView view;
    /**
     * refreshing and loadingMore together choose the view method. Only refreshing false with
     * loadingMore true appends through getNextData; every other combination replaces through
     * getNewData.
     */
    boolean refreshing;
    public int page;
    boolean loadingMore;
    private boolean initialized;
    /**
     * Counts appToken resends of the list request. Only refresh and loadMore set it back to zero.
     */
    public int retryCount = 0;
    /**
     * Counts consecutive appToken resends of followUser. It is cleared both on success and in
     * onError.
     */
    private int followRetryCount = 0;
    public CacheManager cache;
    private ReaderApplication app;
    /**
     * Used both in the list query and in its signature, so both always see the same value.
     */
    public String reportType = "1";
    /**
     * Holds the most recently enqueued list call; each new list load overwrites it.
     */
    Call request;

    public ReporterPresenter(Context c, ReporterListView view) {
        this.context = c;
        this.view = view;
        app = ReaderApplication.getInstace();
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {

    }

    //关注/取关用户
    public void followUser(String type, String to_uid, ResultCallback<String> callback) {
        HashMap<String, String> commonHeader = ApiUrls.getCommonHeaders();
        String basePath = ApiUrls.getUserReporterFollowUrl();
        String subPath = "/userReport/userReporterFollow";
        String from_uid = commonHeader.get("uid");
        // from_uid is the uid of the common headers, so the uid and from_uid parameters carry the
        // same value. The cache key joins from uid, target uid and type, for example "12" + "34" +
        // "1" gives "12341".
        String cacheKey = from_uid + to_uid + type;

        HashMap<String, String> params = new HashMap<>();
        params.put("sid", commonHeader.get("sid"));
        params.put("uid", commonHeader.get("uid"));
        params.put("from_uid", from_uid);
        params.put("to_uid", to_uid);
        params.put("type", type);
        params.put("deviceID", commonHeader.get("deviceID"));
        params.put("source", commonHeader.get("source"));

        RequestManager.getInstance().signedPost(basePath, subPath, params, cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty result is reported through onError.
                if (!StringUtils.isEmpty(result)) {
                    String msg = "";
                    try {
                        JSONObject json = new JSONObject(result);
                        msg = json.optString("msg", "");
                        if (json.has("success")) {
                            if (json.optBoolean("success")) {
                                // A success clears the counter, so the next appToken failure again
                                // gets up to three resends.
                                followRetryCount = 0;
                                if (callback != null) {
                                    callback.onSuccess(msg);
                                }
                            } else {
                                // A failure whose msg mentions appToken is handled by dropping the
                                // cached "app_token" and resending, at most three times in a row.
                                if (msg.contains("appToken") && followRetryCount < 3) {
                                    // Trace: counts 0, 1 and 2 each allow a resend and become 1, 2
                                    // and 3. The fourth appToken failure sees 3 and goes to
                                    // onError, which resets the count.
                                    followRetryCount++;
                                    //说明appToken失效了，需要重新获取
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    //重新发送请求
                                    followUser(type, to_uid, callback);
                                } else {
                                    onError(msg);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.debug("JSON", "JSON:" + e.getMessage());
                        // A reply that is not valid JSON reaches the caller with the parser's
                        // exception message.
                        onError(e.getMessage());
                    }

                } else {
                    onError("");
                }
            }

            @Override
            public void onError(String message) {
                // Every failure resets the counter, so a later followUser call starts with a fresh
                // budget of resends.
                followRetryCount = 0;
                if (callback != null) {
                    callback.onError(message);
                }

            }
        });
    }

    /**
     * Clearing refreshing while setting loadingMore routes the results to getNextData. retryCount
     * restarts, so this page gets its own three appToken resends.
     */
    public void loadMore(int intentType, int mIndex) {
        initialized = false;
        loadingMore = true;
        refreshing = false;
        retryCount = 0;
        loadReportList(intentType, mIndex);
    }

    /**
     * Only refreshing is set, and loadingMore is left as it is; refreshing alone already routes
     * results to getNewData. The request always asks for page 0 with pageSize 0.
     */
    public void refresh() {
        refreshing = true;
        retryCount = 0;
        loadReportList(0, 0);
    }


    public void getReporterInfo(String reporterId, ResultCallback<BaoLiaoReporterBean> callback) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        // The cache key is the header uid followed by reporterId. The shared RequestManager retry
        // counter is reset just before this signed request.
        String cacheKey = headers.get("uid") + reporterId;
        String path = "/userReport/getUserReporterInfo";
        RequestManager.getInstance().signedGet(path, ApiUrls.getUserReporterInfoUrl(headers.get("sid"), reporterId, headers.get("uid")), cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A null or empty result is reported through onError.
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optBoolean("success", false)) {
                            // Only the info member is parsed into the bean, so the outer success
                            // and msg fields are not carried into it.
                            BaoLiaoReporterBean report = BaoLiaoReporterBean.objectFromData(object.optString("info"));
                            if (callback != null) {
                                callback.onSuccess(report);
                            }
                        } else {
                            onError(object.optString("msg", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError("");
                    }
                } else {
                    onError("");
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    // Errors are delivered as a fresh BaoLiaoReporterBean that holds only the
                    // message, because the callback is typed to the bean. An empty message comes
                    // from an empty reply or a parse exception; otherwise it is the server's msg.
                    BaoLiaoReporterBean report = new BaoLiaoReporterBean();
                    report.setMsg(message);
                    callback.onError(report);
                }
            }
        });
    }

    /**
     * 获取稿件列表
     */
    public void loadReportList(int intentType, int mIndex) {
        Logger.debug(TAG, TAG + "loadNewsListData--time");
        // intentType becomes page and mIndex becomes pageSize. An appToken resend passes them back
        // in that same order, so the same page is requested again.
        this.page = intentType;
        this.pageSize = mIndex;
        // The list request itself is built only after fetchAppToken calls back with the base API
        // path, or fails through ReportListLoader.onError.
        RequestManager.getInstance().fetchAppToken(new ReportListLoader(this, intentType));
    }

    /**
     * Captures the page number at call time, so the signature and the URL use the requested page
     * even if the presenter's page field changes later. pageSize and reportType are read from the
     * presenter only when onSuccess runs.
     */
    class ReportListLoader implements ResultCallback<String> {

        ReportListLoader(ReporterPresenter presenter, int page) {
            this.presenter = presenter;
            this.page = page;
        }

        final ReporterPresenter presenter;
        final int page;

        @Override
        public void onStart() {
        }

        @Override
        public void onError(String message) {
            if (presenter.view != null) {
                // When the app token cannot be fetched, the view still gets an empty list, routed
                // by the same rule as a successful load.
                if (!refreshing && loadingMore) {
                    presenter.view.getNextData(new ArrayList<>());
                } else {
                    presenter.view.getNewData(new ArrayList<>());
                }
            }

        }

        @Override
        public void onSuccess(String apiPath) {
            HashMap<String, String> headers = ApiUrls.getCommonHeaders();

            try {
                String nonce = headers.get("nonce");
                String deviceID = headers.get("deviceID");
                String resVersion = headers.get("resVersion");
                String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
                String newListPath = "/userReport/getUserReportList";
                // The URL is the base path plus the list path. The signed text is a plain
                // concatenation with no separators, in this order: tenant, nonce, timeStamp,
                // version, appVersion from the config, resVersion, uid, reportType, pageSize,
                // page, deviceID, source. The values must match the ones sent in the URL below.
                String sign = SignUtils.sign(StringUtils.buildUrl(apiPath, newListPath), headers.get("tenant") + nonce + headers.get("timeStamp") +headers.get("version")
                        + appVersion + resVersion + headers.get("uid") + reportType + pageSize + page + headers.get("deviceID") +headers.get("source"));

                String url =ApiUrls.getUserReportListUrl(headers.get("sid"),  headers.get("uid"),page,pageSize,reportType,headers.get("deviceID"),headers.get("source"),sign);
                // userVersion is "1" when olderVersion is set and "0" otherwise.
                String userVersion = ReaderApplication.getInstace().olderVersion ? "1" : "0";
                request = ArticleApi.getInstance().getUserReportList(userVersion,url,headers,apiPath,nonce);
                // The handler keeps this request's nonce and deviceID because the reply is
                // decrypted with that same pair.
                request.enqueue(new ReportListResponseHandler(this, nonce, deviceID));

            } catch (GeneralSecurityException e) {
                // A signing failure is only printed. No request is sent, and the view gets no
                // callback for this load.
                e.printStackTrace();
            }
        }
        class ReportListResponseHandler implements Callback {
            final ReportListLoader loader;

            final String nonce;
            final String deviceID;

            ReportListResponseHandler(ReportListLoader loader, String nonce, String deviceID) {
                this.loader = loader;
                this.nonce = nonce;
                this.deviceID = deviceID;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Used for network failures and, with null arguments, for every rejected reply
                // below, so it must not read call or t.
                if (loader.presenter.view != null) {
                    if (!refreshing && loadingMore) {
                        loader.presenter.view.getNextData(new ArrayList<>());
                    } else {
                        loader.presenter.view.getNewData(new ArrayList<>());
                    }

                }

            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A successful HTTP response with a null body produces no callback to the
                    // view.
                    if (response.body() != null && response.body().toString() != null) {
                        String result = response.body().toString();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                // The reply is decrypted with this request's nonce and deviceID
                                // before JSON parsing. A decrypt or parse exception falls to the
                                // outer catch and ends in onFailure.
                                String decryptString = StringUtils.decryptResponse(nonce,deviceID,result);
                                JSONObject object = new JSONObject(decryptString);

                                if (object.has("success") && object.has("msg")) {
                                    if (!object.optBoolean("success")) {
                                        if (object.optString("msg").contains("appToken")) {
                                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");

                                            // This resends the same page with the current pageSize
                                            // at most three times. The count only goes back to
                                            // zero in refresh or loadMore. Once the cap is
                                            // reached, the failure is delivered to the view.
                                            if (retryCount < 3) {
                                                // loadReportList starts a fresh fetchAppToken, so
                                                // the new reply arrives in a new handler that reads
                                                // and raises the same presenter counter.
                                                loadReportList(page, pageSize);
                                                retryCount++;
                                            } else {
                                                onFailure(null, null);
                                            }

                                        } else {
                                            onFailure(null, null);
                                        }
                                    } else {
                                        try {
                                            String listJson = object.optString("list");

                                            // optString gives "" when list is absent, and that
                                            // text is still handed to arrayListFromData. Any
                                            // exception it throws lands in the catch below.
                                            ArrayList<BaoLiaoReporterBean> info = BaoLiaoReporterBean.arrayListFromData(listJson);


                                            // Success uses the same refreshing/loadingMore routing
                                            // as the failure path, so a failed load and a
                                            // successful load reach the same view method.
                                            if (presenter.view != null) {
                                                if (!refreshing && loadingMore) {
                                                    presenter.view.getNextData(info);
                                                } else {
                                                    presenter.view.getNewData(info);
                                                }

                                            }

                                        } catch (Exception e) {
                                            // A list that fails to parse is printed and delivered
                                            // to the view as a failure.
                                            e.printStackTrace();
                                            onFailure(null, null);
                                        }
                                    }
                                } else {
                                    // When the reply lacks either success or msg, the call is
                                    // cancelled and the view receives a failure.
                                    call.cancel();
                                    onFailure(null, null);
                                }
                            } catch (Exception e) {
                                Logger.debug("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }

                    }

                } else {
                    onFailure(null, null);
                }

            }
        }
    }
}
