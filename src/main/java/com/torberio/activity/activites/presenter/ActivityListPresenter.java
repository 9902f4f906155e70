/*
 * Loads pages of activity entries, either the user's collected activities (type 0) or the general
 * activity list, and hands each page to an ActivitesListView. The public entry points set the
 * refreshing and loadingMore flags and reset retryCount, then call fetchList. fetchList first gets
 * an app token, signs the request with a key derived from that token, and enqueues a Retrofit
 * call. The response body is decrypted with the header nonce and deviceID, parsed as JSON, and
 * routed to getNewData or getNextData by the flags. Token, network, HTTP and parse failures
 * deliver an empty list through the same routing, and an expired appToken clears the cached token
 * and refetches up to three times.
 */
package com.torberio.activity.activites.presenter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.callback.ActivitesListView;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ActivityListPresenter implements BasePresenter {

    /**
     * Holds only the call from the most recent fetchList; each new fetch overwrites it, so
     * cancelRequests can cancel only the latest request.
     */
    Call currentCall;
    private ReaderApplication application;
    private Context context;
    /**
     * 要转发的fragment
     */
    ActivitesListView view;
    /**
     * refreshing and loadingMore together pick the view method: a result goes to getNextData only
     * when refreshing is false and loadingMore is true, otherwise to getNewData. refreshList sets
     * refreshing but leaves loadingMore as it was, and its result still goes to getNewData.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    private boolean reloading;
    /**
     * 当前页被请求时的索引
     */
    public int pageIndex;
    private Call pendingCall;
    private int initialPage = 0;
    private String urlParams = "";
    /**
     * Set from fetchList's id argument and reused by reload and by the appToken retry; it is
     * signed and sent in the page-size position of the URL.
     */
    public int pageSize = 0;
    private int listType;//0 收藏的活动，其余为活动列表
    public CacheManager cache;
    int sourceType;
    /**
     * Counts appToken retries for the current request; each public entry point resets it to 0, and
     * the retry branch stops once it reaches 3.
     */
    public int retryCount = 0;

    public ActivityListPresenter(Context context, ActivitesListView view, int sourceType, ReaderApplication application) {
        this.context = context;
        this.view = view;
        this.sourceType = sourceType;
        this.application = application;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {
    }

    /**
     * 取消网络请求
     */
    public void cancelRequests() {
        // Each field is nulled after cancelling, so a second cancelRequests does nothing.
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    public Account getAccount() {
        // Returns null when the "login" entry is missing or only whitespace; otherwise the cached
        // string is parsed into a new Account on every call, so fetchList parses it twice when it
        // logs.
        String account = cache.getAsString("login");
        if (account == null || account.trim().equals("")) {
            return null;
        }
        return Account.objectFromData(account);
    }

    /**
     * 加载首页
     */
    public void refreshList(final int type) {
        // Remembers the type so reload and loadNextPage, which take no type of their own, fetch
        // the same list; before any refreshList, listType is 0 and they fetch the collected list.
        this.listType = type;
        refreshing = true;
        retryCount = 0;
        fetchList(type, 0, 0);
    }

    /**
     * 重新加载当前页
     */
    public void reload() {
        reloading = true;
        loadingMore = false;
        refreshing = true;
        retryCount = 0;
        // Repeats the start and size that fetchList last stored, so the page last asked for is
        // requested again; with refreshing set, the result goes to getNewData.
        fetchList(listType, pageIndex, pageSize);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(int type, int id) {
        reloading = false;
        loadingMore = true;
        refreshing = false;
        retryCount = 0;
        // Arguments pass by position: type becomes fetchList's start and id becomes its page size.
        // For example, loadNextPage(20, 10) after refreshList(1) requests the activity list with
        // start 20 and pageSize 10, and the result goes to getNextData.
        fetchList(listType, type, id);
    }

    public void fetchList(final int type, final int start, int id) {
        // Stored before the asynchronous work so reload and the appToken retry can repeat the same
        // page.
        this.pageIndex = start;
        this.pageSize = id;
        if (getAccount() != null) {
            Logger.debug("====getAccountInfo().getUid()=", "" + getAccount().getUid());
        }
        Logger.debug("=====urlParams===uid==" + urlParams, "");
        // The token is fetched asynchronously and all later steps run in its callbacks, so
        // fetchList returns before any list request is sent.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMsg) {
                // A token failure delivers an empty list through the method the flags select.
                if (view != null) {
                    if (!ActivityListPresenter.this.refreshing && ActivityListPresenter.this.loadingMore) {
                        view.getNextData(new ArrayList<ActivitesListBean>());
                    } else {
                        view.getNewData(new ArrayList<ActivitesListBean>());
                    }
                }
            }

            @Override
            public void onSuccess(String accessTokenJsonResult) {
                // Signature, URL and decryption all use this one header map, so the nonce and
                // deviceID that signed the request are the ones that decrypt its response.
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    String nonce = headers.get("nonce");
                    String deviceID = headers.get("deviceID");
                    String resVersion = headers.get("resVersion");
                    // Only type 0 selects the collected list; any other value fetches the activity
                    // list, which also sends sourceType and a fixed 2.
                    if (type == 0) {
                        // Because the concatenation starts with a String, pageSize and start are
                        // appended as text rather than added: pageSize 10 and start 20 contribute
                        // "1020". The key comes from the token plus the endpoint path, so each
                        // branch signs with its own path.
                        String result = SignUtils.sign(
                                StringUtils.getSignKey(accessTokenJsonResult, "/activity/getCollectList"),
                                headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") +
                                        headers.get("appVersion") + resVersion + pageSize + start + headers.get("deviceID") +
                                        headers.get("source"));
                        String url = ApiUrls.getCollectListUrl(headers.get("sid"), pageSize, start, headers.get("uid"), headers.get("deviceID"), headers.get("source"), result);
                        // The first argument is "1" when the application's olderVersion flag is
                        // set and "0" otherwise.
                        currentCall = ArticleApi.getInstance().getData(ReaderApplication.getInstace().olderVersion ? "1" : "0", url, headers, accessTokenJsonResult, nonce);
                    } else {
                        String result = SignUtils.sign(
                                StringUtils.getSignKey(accessTokenJsonResult, "/activity/getActiveList"),
                                headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") +
                                        headers.get("appVersion") + resVersion + pageSize + start + headers.get("deviceID") +
                                        headers.get("source"));
                        String url = ApiUrls.getActiveListUrl(headers.get("sid"), pageSize, 2, headers.get("uid"), sourceType, start, headers.get("deviceID"), headers.get("source"), result);
                        currentCall = ArticleApi.getInstance().getData(ReaderApplication.getInstace().olderVersion ? "1" : "0", url, headers, accessTokenJsonResult, nonce);
                    }
                    currentCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (view != null) {
                                if (!ActivityListPresenter.this.refreshing && ActivityListPresenter.this.loadingMore) {
                                    view.getNextData(new ArrayList<ActivitesListBean>());
                                } else {
                                    view.getNewData(new ArrayList<ActivitesListBean>());
                                }

                            }
                        }

                        @Override
                        public void onResponse(Call call, retrofit2.Response response) {
                            // Non-2xx responses, a null body and a blank body all count as
                            // failures before any decryption is tried.
                            if (response == null || !response.isSuccessful()) {
                                onFailure(null, null);
                                return;
                            }
                            if (response.body() == null || response.body().toString() == null) {
                                onFailure(null, null);
                                return;
                            }
                            String plainText = response.body().toString();
                            if (StringUtils.isBlank(plainText)) {
                                onFailure(null, null);
                                return;
                            }
                            try {
                                // A decryption or JSON error here lands in the outer catch, is
                                // logged, and becomes a failure.
                                String stringUtils = StringUtils.decrypt(nonce, deviceID, plainText);
                                JSONObject jsonObject = new JSONObject(stringUtils);
                                if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                                    // A body without success or msg is handled as a failure.
                                    call.cancel();
                                    onFailure(null, null);
                                    return;
                                }
                                boolean success = jsonObject.optBoolean("success");
                                String errorMsg = jsonObject.optString("msg");
                                if (success) {
                                    try {
                                        // An exception while building the list is printed and
                                        // turned into onFailure, so the view gets an empty list.
                                        ArrayList<ActivitesListBean> newsListBeans = ActivitesListBean.arrayListFromData(jsonObject.optString("list"));
                                        if (view != null) {
                                            if (ActivityListPresenter.this.refreshing || !ActivityListPresenter.this.loadingMore) {
                                                view.getNewData(newsListBeans);
                                            } else {
                                                view.getNextData(newsListBeans);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onFailure(null, null);
                                    }
                                } else if (errorMsg.contains("appToken")) {
                                    //appToken 失效时清除后重新请求，最多重试3次
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    // The retry passes the stored pageSize as id, so it repeats
                                    // the same page. retryCount is bumped after the call, which
                                    // works because fetchList only starts the asynchronous token
                                    // fetch. Retries run at counts 0, 1 and 2, so a fourth
                                    // appToken error delivers an empty list.
                                    if (retryCount < 3) {
                                        fetchList(type, start, pageSize);
                                        retryCount++;
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } catch (Exception ex) {
                                Logger.error("JSON", "JSON:" + ex.getMessage());
                                onFailure(null, null);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    // A signing error is only printed, and no call is enqueued for this fetch.
                    e.printStackTrace();
                }
            }
        });
    }
}
