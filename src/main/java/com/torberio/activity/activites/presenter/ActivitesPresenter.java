/*
 * Coordinates the activity screens' network work: the group list, the paged activity list,
 * activity details, activity status and cancelling a sign-up. Each load first calls
 * RequestManager.fetchAppToken, whose callback receives a base URL. The request code then signs
 * and enqueues a Retrofit Call, stores it in one of the Call fields and passes the decoded result
 * to the ActivitesView. The fields view, cache, retryCount, pageSize, groupId and the paging flags
 * are shared with the request and callback classes. A token rejection on any request clears the
 * cached app_token and retries while the single retryCount is below 3.
 */
package com.torberio.activity.activites.presenter;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.ActivitesGroupBean;
import com.torberio.activity.activites.callback.ActivitesView;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.zalratec.activity.common.ApiUrls;
import com.galvovex.common.util.Logger;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesPresenter implements BasePresenter {

    private Context context;
    /**
     * Package-private so the request and callback classes can reach it. Each use in the shown
     * callbacks checks it for null first.
     */
    ActivitesView view;


    /**
     * 当前页
     */
    public int page;

    /**
     * 当前分组
     */
    int groupId;

    /**
     * 当前分类
     */
    int category;
    /**
     * 是否刷新
     */
    private boolean refreshing;
    /**
     * 是否加载更多
     */
    boolean loadingMore;
    /**
     * 是否重置列表数据
     */
    boolean resetList;

    private int pageIndex = 0;

    private String urlParams = "";
    private ReaderApplication application;

    /**
     * The cache comes from the application-wide context, not from the passed context. It must be
     * set here because getAccount and the callbacks read it.
     */
    public ActivitesPresenter(Context context, ActivitesView view, int groupId, ReaderApplication application) {
        this.context = context;
        this.view = view;
        this.groupId = groupId;
        this.application = application;
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * 一页大小
     */
    public int pageSize = 0;


    /**
     * 请求分组
     */
    private Call groupCall;
    /**
     * 请求列表
     */
    Call listCall;
    /**
     * 请求活动信息
     */
    Call infoCall;
    /**
     * 请求活动状态
     */
    Call statusCall;
    /**
     * 取消活动报名
     */
    Call cancelCall;

    /**
     * Public and shared: callbacks remove its app_token entry on a token rejection, and getAccount
     * reads its login entry.
     */
    public CacheManager cache;


    /**
     * 获取分组接口
     */
    public void loadActivitesGroup() {
        // fetchAppToken's onSuccess receives the base URL that is used both in the signed path and
        // for the request. The group request is built inline here rather than in its own class.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final String baseUrl) {
                HashMap commonMap = ApiUrls.getCommonHeaders();
                try {
                    // nonce and deviceId are final so the anonymous callback below can decrypt
                    // with them.
                    final String nonce = (String) commonMap.get("nonce");
                    final String deviceId = (String) commonMap.get("deviceID");

                    String resVersion = (String) commonMap.get("resVersion");
                    // No ID or page enters this signing string, only header values in this fixed
                    // order.
                    String signBodyPrepared = commonMap.get("tenant")
                            + nonce + commonMap.get("timeStamp")
                            + commonMap.get("version")
                            + commonMap.get("appVersion")
                            + resVersion
                            + commonMap.get("deviceID")
                            + commonMap.get("source");
                    String path = StringUtils.joinPath(baseUrl, "/activity/getGroup");
                    String signedPrepared = SignUtils.sign(path, signBodyPrepared);
                    ApiService service = ApiClient.createService(ApiService.class);

                    String url = ApiUrls.getGroupUrl(
                            (String) commonMap.get("deviceID"),
                            (String) commonMap.get("source"),
                            (String) commonMap.get("sid"),
                            signedPrepared);
                    String signed = StringUtils.formatUrl(url, null);
                    // groupCall is private, so only this method and cancelRequests touch it.
                    groupCall = service.getSigned(
                            signed,
                            url,
                            (String) commonMap.get("tenant"),
                            baseUrl,
                            (String) commonMap.get("timeStamp"),
                            nonce,
                            (String) commonMap.get("version"),
                            (String) commonMap.get("UserAgent"));
                    groupCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable e) {
                            if (view != null) {
                                view.getActivitesGroup(null);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response == null || !response.isSuccessful()) {
                                onFailure(null, null);
                            } else {
                                String res = response.body().toString();
                                if (!StringUtils.isEmpty(res)) {
                                    try {
                                        // Decryption uses the nonce and device ID from this
                                        // request's own headers. Errors go to the catch below and
                                        // give the view a null group list.
                                        res = StringUtils.decrypt(nonce, deviceId, res);
                                        JSONObject jsonObject = new JSONObject(res);
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            if (!jsonObject.optBoolean("success")) {
                                                String status = jsonObject.optString("msg");
                                                // A rejected app token is removed from the cache and
                                                // the request is reissued while the shared
                                                // retryCount is below 3. After that the view gets a
                                                // null group list.
                                                if (status.contains("appToken")) {
                                                    //清除失效的appToken
                                                    cache.remove("app_token");
                                                    if (retryCount < 3) {
                                                        loadActivitesGroup();
                                                        // The retry calls loadActivitesGroup again, which
                                                        // fetches the token and calls getCommonHeaders anew
                                                        // before signing.
                                                        retryCount++;
                                                    } else {
                                                        onFailure(null, null);
                                                    }
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            } else {
                                                try {
                                                    // Only the list field is parsed into group beans.
                                                    ArrayList<ActivitesGroupBean> responseBean = ActivitesGroupBean.arrayListFromData(jsonObject.optString("list"));
                                                    if (view != null) {
                                                        view.getActivitesGroup(responseBean);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    onFailure(null, null);
                                                }
                                            }
                                        } else {
                                            // A body lacking "success" or "msg" cancels the call
                                            // and gives the view a null group list.
                                            call.cancel();
                                            onFailure(null, null);
                                        }
                                    } catch (Exception e) {
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

            }


            // A base-URL failure gives the view a null group list.
            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.getActivitesGroup(null);
                }
            }
        });
    }


    /**
     * The result reaches view.getActivitesSataData through ActiveStatusRequest and
     * ActiveStatusCallback.
     */
    public void loadActiveStatus(String activeId) {
        RequestManager.getInstance().fetchAppToken(new ActiveStatusRequest(this, activeId));
    }


    /**
     * The outcome goes to the caller's callback, not to the view, and that callback may be null.
     */
    public void cancelActive(String activeId, ResultCallback<String> callback) {
        RequestManager.getInstance().fetchAppToken(new CancelActiveRequest(this, activeId, callback));
    }




    /**
     * Shared by all five request kinds, and refreshList is the only method here that resets it.
     * After three token retries anywhere, later token rejections fail at once until the next
     * refreshList.
     */
    public int retryCount = 0;

    /**
     * Starts over from page 0 with pageSize 0 for the given category. loadingMore and refreshing
     * are left as they were, but resetList set to true routes the result to getNewData.
     */
    public void refreshList(int category) {
        this.category = category;
        resetList = true;
        retryCount = 0;
        loadActiveList(category, 0, 0);
    }


    /**
     * Reloads the current page and size, with flags that route the result to getNewData.
     */
    public void reload() {
        refreshing = true;
        loadingMore = false;
        resetList = true;
        loadActiveList(category, page, pageSize);
    }

    /**
     * Sets the flags that route the result to getNextData, and the caller supplies the page and
     * size.
     */
    public void loadNextPage(int page, int pageSize) {
        refreshing = false;
        loadingMore = true;
        resetList = false;
        loadActiveList(category, page, pageSize);
    }

    /**
     * Stores page and pageSize on the presenter before the request is created. ActiveListRequest
     * reads pageSize from here when it signs, and the list callback reuses it on a retry.
     */
    public void loadActiveList(int category, int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
        // Logging only. When an account exists, getAccount parses the cached login JSON twice
        // here.
        if (getAccount() != null)
            Logger.debug("====getAccountInfo().getUid()="
                    , getAccount().getUid() + "");
        Logger.debug("=====urlParams===uid==" + urlParams, "");
        RequestManager.getInstance().fetchAppToken(new ActiveListRequest(this, page, category));

    }




    /**
     * The result reaches view.getActivitesDetailsData through ActiveInfoRequest and
     * ActiveInfoCallback.
     */
    public void loadActiveInfo(String activeId) {
        RequestManager.getInstance().fetchAppToken(new ActiveInfoRequest(this, activeId));
    }

    @Override
    public void detach() {

    }



    /**
     * Returns null when no login entry is cached or it is blank, and otherwise the parsed Account.
     */
    public Account getAccount() {
        Account account = null;
        String accountJson = cache.getString("login");
        if (accountJson != null && !accountJson.trim().equals(""))
            account = Account.objectFromData(accountJson);
        return account;
    }


    /**
     * Cancels each stored Call and clears its field. Retrofit reports a cancelled enqueued call
     * through onFailure, so the view can still receive a failure result after this.
     */
    public void cancelRequests() {
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
        if (groupCall != null) {
            groupCall.cancel();
            groupCall = null;
        }
        if (statusCall != null) {
            statusCall.cancel();
            statusCall = null;
        }
        if (cancelCall != null) {
            cancelCall.cancel();
            cancelCall = null;
        }
        if (infoCall != null) {
            infoCall.cancel();
            infoCall = null;
        }

    }

}
