/*
 * Loads an article and column listings for a news-detail screen, handing results to a
 * NewsDetailView or to a caller's ResultCallback. loadArticle issues a plain GET and passes the
 * parsed map to the view. The two column loaders first fetch an app token through RequestManager.
 * They then join values from ApiUrls.getActiveParams into a signed string, build and encrypt the
 * request URL, and decrypt the reply with the nonce and deviceID from that same parameter map. The
 * sub-column path runs through SubColumnRequest and SubColumnCallback, which share the presenter's
 * cache, api, currentCall and retryCount.
 */
package com.torberio.activity.newsdetail.living;

import com.alibaba.fastjson.JSON;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.newsdetail.e.NewsDetailView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColumnPresenter implements BasePresenter {

    private Call subscribeCall;
    private Call articleCall;
    /**
     * Holds the most recent signed column call; both column loaders overwrite it.
     */
    Call currentCall;
    ApiService api;
    NewsDetailView  view;
    public CacheManager cache;
    /**
     * Counts appToken replays started by SubColumnCallback; replays stop once it reaches 3.
     */
    public int retryCount = 0;
    public ColumnPresenter(NewsDetailView view) {
        this.view = view;
        // The cache is the CacheManager instance for the application context, so cached token and
        // column data are shared beyond this presenter.
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }
    @Override
    public void detach() {

    }
    /**
     * Only calls that have already executed are cancelled. Clearing view makes loadArticle and
     * SubColumnCallback drop any result that arrives later.
     */
    public void cancelRequests() {
        if (subscribeCall != null && subscribeCall.isExecuted()) {
            subscribeCall.cancel();
        }
        if (articleCall != null && articleCall.isExecuted()) {
            articleCall.cancel();
        }
        if (view != null) {
            view = null;
        }
    }

    public void loadArticle(int id, int type) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // The sid from the common headers goes into the article URL. Errors are ignored, so a
        // failed load leaves the view unchanged.
        articleCall = RequestManager.getInstance().simpleGet(
                ApiUrls.getArticleUrl(id, type, headers.get("sid")), new ResultCallback<String>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(String result) {
                        // fastjson turns the body into a plain HashMap; a null map or a detached
                        // view drops the result.
                        HashMap map = JSON.parseObject(result, HashMap.class);
                          if ( map != null) {
                            if ( view != null) {
                                view.getArticle(map);
                            }
                        }
                    }
                    @Override
                    public void onError(String error) {

                    }
                });
    }


    /**
     * Values are joined without URL encoding. defaultTopCount is fixed at 3. The sign passed in
     * must have been computed over the same cid, type, uid, deviceID and source.
     */
    public String buildSubColumnsUrl(String id, String type, String uid, String deviceID, String source, String sign) {
        return "https://h5.news-cloud.example/api/getSubColumnsDy?sid=YOUR_SITE_ID&cid=" + id + "&type=" + type + "&deviceID=" + deviceID + "&uid=" + uid + "&defaultTopCount=3&source=" + source + "&sign=" + sign;
    }
    //订阅
    public void loadSubscribedColumns(final String cid,final ResultCallback callback) {
        // Each call first fetches an app token. A failed token fetch ends here, with no call to
        // the caller's callback.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final String ucCode) {
                if (callback != null) {
                    callback.onStart();
                }
                HashMap<String, String> activeParams = ApiUrls.getActiveParams(cid);
                try {
                    String nonce=activeParams.get("nonce");//nonce用于解密
                    String deviceID=activeParams.get("deviceID");//deviceID用于解密
                    String resVersion=activeParams.get("resVersion");
                    // The order of the pieces matters for the signature: tenant, nonce, timeStamp,
                    // version, appVersion, resVersion, cid, uid, the literal 9, deviceID, source.
                    // The 9 matches subRecType=9 in buildSubscribeUrl.
                    String rawString = activeParams.get("tenant")+nonce+activeParams.get("timeStamp")+activeParams.get("version")+activeParams.get("appVersion")+resVersion+cid + activeParams.get("uid")
                            + "9" +activeParams.get("deviceID")+activeParams.get("source");
                    // The token joined to this endpoint's path is passed to SignUtils.sign
                    // together with rawString.
                    String sign = SignUtils.sign(StringUtils.appendPath(ucCode, "/subscribe/getRecSubColumnsType"), rawString);
                    api = ApiClient.createService(ApiService.class);
                    String url = buildSubscribeUrl(cid, activeParams.get("uid"), activeParams.get("deviceID"),activeParams.get("source"),sign);

                    String encrypted = StringUtils.encrypt(url, null);//不需要key

                    // The encrypted and plain URLs are sent together with tenant, token,
                    // timestamp, nonce, version and user agent.
                    currentCall = api.getSigned(encrypted, url, activeParams.get("tenant"), ucCode, activeParams.get("timeStamp"), nonce, activeParams.get("version"),activeParams.get("UserAgent"));

                    currentCall.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                String value = response.body().toString();
                                // The reply can only be decrypted with the nonce and deviceID
                                // captured for this request, so both are held from the parameter
                                // map.
                                String serviceStr = StringUtils.decrypt(nonce, deviceID, value);
                                callback.onSuccess(serviceStr);
                            } else {
                                // A non-2xx or null response is routed to onFailure, so the caller
                                // gets onError("").
                                onFailure(null, null);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            callback.onError("");
                        }
                    });

                }catch (GeneralSecurityException e){
                    // A security exception is only printed. The caller has already had onStart and
                    // then receives neither success nor error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ucCode) {

            }
        });
    }

    public String buildSubscribeUrl(String cid, String token, String deviceID, String source,String sign) {
                    // Swapping "api/" for "subscribe/" moves the request onto the subscribe path.
                    // The token argument is sent as uid.
                    return "https://h5.news-cloud.example/api/".replace("api/", "subscribe/")+"getRecSubColumnsType?sid=YOUR_SITE_ID" + "&cid=" + cid
                            + "&uid=" + token + "&subRecType=" + 9 + "&deviceID=" + deviceID + "&source=" + source+"&sign="+sign;
    }

    /**
     * Also the entry point for appToken replays from SubColumnCallback, which pass back the same
     * cid, type and callback.
     */
    public void loadSubColumns(final String cid, final String columnTypeID, final ResultCallback callback) {
        RequestManager.getInstance().fetchAppToken(new SubColumnRequest(this, callback, cid, columnTypeID));
    }

    /**
     * Keeps the presenter, caller callback, cid and type together so that a replay can rebuild the
     * identical request.
     */
    static class SubColumnRequest implements ResultCallback<String> {

        final String cid;
        final String type;
        final ColumnPresenter presenter;
        final ResultCallback callback;

        SubColumnRequest(ColumnPresenter presenter,  ResultCallback callback,String cid, String type) {
            this.presenter = presenter;
            this.callback = callback;
            this.cid = cid;
            this.type = type;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess( final String ucCode) {
            if (callback != null) {
                // onStart reaches the caller only after the token arrives, not when loadSubColumns
                // is called.
                callback.onStart();
            }
            HashMap<String, String> activeParams = ApiUrls.getActiveParams(cid);
            try {
                String tenant=activeParams.get("tenant");
                String nonce=activeParams.get("nonce");//nonce用于解密
                String deviceID=activeParams.get("deviceID");//deviceID用于解密

                String timestamp = activeParams.get("timeStamp");
                String version = activeParams.get("version");
                String appVersion = activeParams.get("appVersion");
                String resVersion=activeParams.get("resVersion");
                // This order differs from the URL's: cid, type, deviceID, uid and source follow
                // the version fields, and it is signed against /api/getSubColumnsDy.
                String rawString = tenant+nonce+timestamp+version+appVersion+resVersion+ cid + type + activeParams.get("deviceID")+ activeParams.get("uid")
                        + activeParams.get("source");
                String sign = SignUtils.sign(StringUtils.appendPath(ucCode, "/api/getSubColumnsDy"), rawString);
                // The service and call are stored on the presenter, so currentCall always reflects
                // the last sub-column request.
                presenter.api = ApiClient.createService(ApiService.class);
                String url = presenter.buildSubColumnsUrl(cid, type, activeParams.get("uid"), activeParams.get("deviceID"),activeParams.get("source"), sign);
                String encrypted = StringUtils.encrypt(url, null);

                presenter.currentCall = presenter.api.getSigned(encrypted, url, tenant, ucCode, timestamp, nonce, version,activeParams.get("UserAgent"));

                // cached=false lets a failed call report the error to the callback.
                presenter.currentCall.enqueue(new SubColumnCallback(this, nonce, deviceID,url,false));//调用网络请求
            }catch (GeneralSecurityException e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String ucCode) {

        }
    }

    /**
     * Decrypts and interprets one sub-column reply. When cached is true, failures are swallowed.
     */
    static class SubColumnCallback implements Callback {
        final  String deviceID;
        final String nonce;
        final SubColumnRequest request;
        final String url;
        final boolean cached;

        SubColumnCallback(SubColumnRequest request, String nonce, String deviceID,String url,boolean cached) {
            this.request = request;
            this.nonce = nonce;
            this.deviceID = deviceID;
            this.url = url;
            this.cached = cached;
        }

        /**
         * Also reached from onResponse with null arguments for non-2xx or null responses.
         */
        @Override
        public void onFailure(Call call, Throwable t) {

            // With cached=false the failure is reported to the callback as onError("").
            if (!cached) {
                if (request.callback != null) {
                    request.callback.onError("");
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response != null && response.isSuccessful()) {
                String value = response.body().toString();

                // With no view attached the whole reply is ignored, including the appToken replay
                // and any callback error.
                if (request.presenter.view != null) {
                    if (value != null && !value.equals("")) {
                        try {
                            String serviceStr = StringUtils.decrypt(nonce, deviceID, value);
                            JSONObject json = new JSONObject(serviceStr);
                            // A reply lacking either success or msg skips the failure checks and
                            // goes straight to caching and parsing.
                            if (json.has("success") && json.has("msg")) {
                                boolean isSuccess = json.optBoolean("success");
                                // After an appToken retry starts, this reply is not cached or
                                // parsed; the retry handles the result.
                                if (!isSuccess) {
                                    if (json.optString("msg").contains("appToken")) {
                                        request.presenter.cache.remove("app_token");
                                        // With the count at 0, 1 and 2, a replay starts; at 3 the
                                        // failed reply falls through to caching and parsing below.
                                        if (request.presenter. retryCount < 3) {
                                            request.presenter.  loadSubColumns(request.cid, request.type, request.callback);
                                            request.presenter.  retryCount++;
                                            return;
                                        }
                                    } else {
                                        if (request.callback != null) {
                                            // After reporting the error, control still continues
                                            // to the caching and parsing steps below.
                                            request.callback.onError("");
                                        }
                                    }
                                }
                            }
                            // The key is the prefix plus the full request URL, so each distinct
                            // cid, type and sign gets its own entry.
                            request.presenter.cache.putString("news_special" + url, serviceStr);
                            HashMap<String, String> dataMap = new HashMap<>();
                            // getString throws JSONException when column or list is missing, and
                            // that lands in showError("no data").
                            String column = json.getString("column");
                            String list = json.getString("list");

                            dataMap.put("parentColumn", column);

                            dataMap.put("columnDataList", list);

                            request.presenter.view.getSpecialData(dataMap);

                        } catch (JSONException e) {
                            request.presenter.view.showError("no data");

                        }
                    } else {
                        request.presenter.view.showError("no data");
                    }
                    // hideLoading runs after data, parse errors and empty bodies, but not after a
                    // replay return or a non-2xx response.
                    request.presenter.view.hideLoading();
                }
            } else {
                onFailure(null, null);
            }
        }
    }
}
