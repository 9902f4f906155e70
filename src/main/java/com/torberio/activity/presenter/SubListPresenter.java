/*
 * Presenter for three subscription screens, each reporting to its own view: recommended columns,
 * the user's subscriptions and a ranking list. Recommended columns are loaded with a plain GET.
 * The subscriptions and ranking loads first fetch an app token through RequestManager and derive a
 * signing key from it. They then HMAC-sign the common headers plus the request arguments, and pass
 * the token text to a signed call. The ranking reply is decrypted with the request's nonce and
 * device ID before it is parsed. Calls are kept in fields so cancelRequests can stop them, and a
 * null view is skipped.
 */
package com.torberio.activity.presenter;

import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.subscribe.bean.SubRankListBean;
import com.torberio.activity.view.ColumnListView;
import com.torberio.activity.view.MySubscribeView;
import com.torberio.activity.view.RecSubColumnsView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubListPresenter implements BasePresenter {
    private RecSubColumnsView recColumnsView;
    private Call recColumnsCall;
    private Call pendingCall;
    private Call rankCall;
    /**
     * Package-visible so MySubscribeCallback can store the in-flight subscriptions call here for
     * cancelRequests.
     */
    Call mySubscribeCall;
    private ColumnListView rankCallback;
    /**
     * Read by MySubscribeResponseCallback; null means subscription replies are dropped.
     */
    MySubscribeView mySubView;

    /**
     * Token-retry counter incremented by MySubscribeResponseCallback; it starts at 0 and nothing
     * in this class resets it.
     */
    int retryCount = 0;
    /**
     * Holds the cached app_token entry that both signed loads evict on an appToken error.
     */
    public CacheManager cacheManager;

    /**
     * Any of the three views may be null; each load checks its own view before reporting.
     */
    public SubListPresenter(RecSubColumnsView recColumnsView, MySubscribeView view, ColumnListView rankCallback) {
        this.recColumnsView = recColumnsView;
        this.mySubView = view;
        this.rankCallback = rankCallback;
        this.cacheManager=CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Cancels and clears each stored call. It also drops rankCallback, so a ranking reply that
     * arrives later reaches no view, while the other two views stay attached.
     */
    public void cancelRequests() {
        if (recColumnsCall != null) {
            recColumnsCall.cancel();
            recColumnsCall = null;
        }
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }

        if (mySubscribeCall != null) {
            mySubscribeCall.cancel();
            mySubscribeCall = null;
        }
        if (rankCall != null) {
            rankCall.cancel();
            rankCall = null;
        }
        if (rankCallback != null) rankCallback = null;
    }

    //MySuscribe-----------------------------------------------------
    public void loadMySubscribe(int rowNumber, final int lastFileID, int perPageNumber, final String pageNum, final String isShowAr, final String cid) {
        // Only starts the token fetch; MySubscribeCallback signs and sends the request after the
        // token arrives, capturing uid as read here.
        final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        final String uid = headers.get("uid");
        // Resets RequestManager's own retry counter before the token fetch, separate from this
        // presenter's retryCount.
        RequestManager.getInstance().retryCount=0;
        RequestManager.getInstance().fetchAppToken(new MySubscribeCallback(SubListPresenter.this,uid,rowNumber,lastFileID,perPageNumber,pageNum,isShowAr,cid));
    }

    /**
     * Joins the query by plain concatenation in a fixed order, with sign last. Values are inserted
     * as given, so a null header value appears as the text null.
     */
    public String buildMySubscribeUrl(int rowNumber, int lastFileID, int perPageNumber, String pageNum, String isShowAr, String cid,String sign) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        final String deviceID = headers.get("deviceID");
        final String uid = headers.get("uid");
        String source = headers.get("source");
        // Removing the api/ segment leaves the host root ending in a slash, to which the subscribe
        // path is appended.
        final String apiRoot = "https://h5.appcloud.example/api/".replace("api/", "");
        return apiRoot + "subscribe/getMySubscribeDy?sid=" + headers.get("sid") + "&uid=" + uid + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileID + "&perPageNumber=" + perPageNumber + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr + "&cid=" + cid + "&deviceID=" + deviceID + "&source=" + source+"&sign="+sign;
    }
    //-----------------------------------------------------



    //RecSubColumns-----------------------------------------------------
    public void loadRecSubColumns(final String cid, final String uid) {
        // Always asks for version 1.
        String url = buildRecSubColumnsUrl(cid, uid, 1);
        // Stored so cancelRequests can stop the GET.
        recColumnsCall = RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (recColumnsView != null) {
                    // An empty success body reaches the view as the same empty text as an error.
                    if (!StringUtils.isEmpty(json)) {
                        recColumnsView.getRecSubColumns(json);
                    } else {
                        recColumnsView.getRecSubColumns("");
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (recColumnsView != null) {
                    Logger.print("======SubListPresenterImlK.getRecSubColumn.false==",""+errorMsg);
                    // The error text goes through the same view method as success data, so both
                    // kinds of result arrive there as plain strings.
                    recColumnsView.getRecSubColumns(errorMsg);
                }
            }
        });
    }
    /**
     * uid is added only when it is non-null and non-empty, and the two branches order the
     * parameters differently. For example, cid 5 with no uid and version 1 yields a query ending
     * in version=1&cid=5.
     */
    public String buildRecSubColumnsUrl(String cid, String uid, int version) {
        // This value only supplies the root below and is then overwritten by either branch.
        String url = "https://h5.appcloud.example/api/";
        final String apiRoot = url.replace("api/", "");
        if (uid != null && !uid.equals("")) {
            url = apiRoot + "subscribe/getRecSubColumns?sid=YOUR_SITE_ID&cid=" + cid + "&version=" + version + "&uid=" + uid;
        } else {
            url = apiRoot + "subscribe/getRecSubColumns?sid=YOUR_SITE_ID&version=" + version + "&cid=" + cid;
        }
        return url;
    }
    //-----------------------------------------------------


    //RecSubRank-----------------------------------------------------
    public void loadRecSubRank(final int rankId,final String columnId) {
        //得到订阅集合
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final String tokenData) {

                // Headers are read once, so the nonce and timestamp in the signature, URL and call
                // agree; the same nonce later decrypts the reply.
                final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                final String nonce = headers.get("nonce");
                String deviceID = headers.get("deviceID");
                String resVersionCode = headers.get("resVersion");

                try {
                    // The key path here has no trailing question mark, unlike the subscriptions
                    // path.
                    String debrisSign = StringUtils.getSignKey(tokenData, "/subscribe/getRecSubRankList");
                    // Fixed concatenation order that includes rankId in decimal; the device ID is
                    // read again from the headers rather than from the local variable.
                    String sign = SignUtils.hmacSign(debrisSign, headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") + headers.get("appVersion") + resVersionCode + rankId + headers.get("uid") + columnId + headers.get("deviceID") + headers.get("source"));
                    ApiService apiService = ApiClient.createService(ApiService.class);
                    String UrlLook = ApiUrls.getRecSubRankListUrl(headers.get("sid"), rankId, headers.get("uid"),columnId, headers.get("deviceID"), headers.get("source"), sign);
                    String referer = StringUtils.buildReferer(UrlLook, null);
                    // Stored before enqueue so cancelRequests can stop it.
                    rankCall = apiService.getSigned(referer, UrlLook, headers.get("tenant"), tokenData, headers.get("timeStamp"), nonce, headers.get("version"), headers.get("UserAgent"));
                    rankCall.enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Also the common failure path for the reply handler below, which
                            // calls it with nulls.
                            if (rankCallback != null) {
                                rankCallback.showColumnList(false, null);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // Most failures end in showColumnList(false, null). A body without
                            // success and msg is cancelled silently, and an appToken error also
                            // evicts the cached token.
                            if (response != null && response.isSuccessful()) {
                                String respString = response.body().toString();
                                if (!StringUtils.isEmpty(respString)) {
                                    try {
                                        // Any exception from decryption, JSON parsing or mapping
                                        // falls to the catch below and reports failure.
                                        String responseString = StringUtils.decrypt(nonce, deviceID, respString);
                                        JSONObject json = new JSONObject(responseString);
                                        if (json.has("success") && json.has("msg")) {
                                            boolean success = json.optBoolean("success");
                                            if (!success) {
                                                String errMsg = json.optString("msg");
                                                if (errMsg.contains("appToken")) {
                                                    // The cached token is evicted; no retry follows
                                                    // here.
                                                    cacheManager.remove("app_token");
                                                    this.onFailure(null, null);
                                                } else {
                                                    this.onFailure(null, null);
                                                }
                                            } else {
                                                if (rankCallback != null) {
                                                    // The decrypted text is parsed a second time, into
                                                    // beans, to read the ranking entries.
                                                    List<SubRankListBean.RecSubListBean> recSubList = SubRankListBean.objectFromData(responseString).recSubList;
                                                    ArrayList<HashMap<String, String>> recSubs = new ArrayList<HashMap<String, String>>();
                                                    // A null or empty ranking list reports false with no
                                                    // data.
                                                    if (recSubList != null && recSubList.size() > 0) {
                                                        for (int i = 0; i < recSubList.size(); i++) {
                                                            String recSubsStr = null;
                                                            String rePhaseStr = null;
                                                            SubRankListBean.RecSubListBean rank = recSubList.get(i);
                                                            String recType = rank.recType;
                                                            // Only type 12 and type 13 entries are mapped, to
                                                            // articleType 112 and 113. Any other type is
                                                            // skipped, so a list holding only other types still
                                                            // reports true with an empty list.
                                                            if ("12".equals(recType)) {
                                                                List<RecSubColumn.RecSubsBean> recSubs1 = rank.recSubs;
                                                                RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfor = rank.rankPhaseInfor;
                                                                // Nested beans are serialized to JSON strings so
                                                                // each map holds strings only; a null phase info
                                                                // becomes the text null.
                                                                recSubsStr = new Gson().toJson(recSubs1);
                                                                rePhaseStr = new Gson().toJson(rankPhaseInfor);
                                                                HashMap<String, String> map = new HashMap<String, String>();
                                                                map.put("recSubs", recSubsStr);
                                                                map.put("rankPhaseInfor", rePhaseStr);
                                                                map.put("articleType", "112");
                                                                map.put("recName", rank.recName);
                                                                map.put("columnID", rank.columnID);
                                                                recSubs.add(map);
                                                            } else if ("13".equals(recType)) {
                                                                List<RecSubColumn.RecArticlesBean> recArticles = rank.recArticles;
                                                                RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfor = rank.rankPhaseInfor;
                                                                recSubsStr = new Gson().toJson(recArticles);
                                                                rePhaseStr = new Gson().toJson(rankPhaseInfor);

                                                                HashMap<String, String> map = new HashMap<String, String>();
                                                                map.put("recArticles", recSubsStr);
                                                                map.put("rankPhaseInfor", rePhaseStr);
                                                                map.put("articleType", "113");
                                                                map.put("recName", rank.recName);
                                                                map.put("columnID", rank.columnID);
                                                                // fileID is filled with the same columnID value.
                                                                map.put("fileID", rank.columnID);

                                                                recSubs.add(map);
                                                            }
                                                        }
                                                        rankCallback.showColumnList(true, recSubs);
                                                    } else {
                                                        rankCallback.showColumnList(false, null);
                                                    }
                                                }

                                            }
                                        } else {
                                            // A body without success and msg cancels the call and
                                            // sends no callback.
                                            call.cancel();
                                        }
                                    } catch (Exception e) {
                                        this.onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                } else {
                                    this.onFailure(null, null);
                                }
                            } else {
                                this.onFailure(null, null);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    // A signing failure is only logged; no request is made and the view gets no
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A token fetch error is reported to the view as a failed list.
                if (rankCallback != null) {
                    rankCallback.showColumnList(false, null);
                }
            }
        });
    }
    //-----------------------------------------------------

    @Override
    public void detach() {

    }

}
