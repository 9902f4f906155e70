package com.torberio.activity.systemMsg.loader;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.callback.HistoryListView;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through push history. lastFileId and rowNumber form the paging cursor returned by the
 * server and sent back on the next request.
 */
public class MsgHistoryPresenter implements BasePresenter {
    private boolean refreshing;
    private boolean loadingMore;
    private boolean refreshFlag;
    private int requestSeq;
    private Call historyCall;
    private HistoryListView view;
    public CacheManager cache;
    /**
     * Counts appToken retries. refresh() and loadMore() reset it to 0.
     */
    public int retryCount = 0;
    /**
     * Paging cursor: 0/0 requests the first page, and each successful reply overwrites both
     * values.
     */
    public int lastFileId;
    int rowNumber = 0;

    public MsgHistoryPresenter(HistoryListView view) {
        this.view = view;
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Besides cancelling, this drops the view, so any callback still in flight delivers nothing.
     */
    public void cancelRequest() {
        if (historyCall != null) {
            historyCall.cancel();
            historyCall = null;
        }
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void detach() {

    }

    /**
     * Starts over from the first page and routes the result to view.getNewData.
     */
    public void refresh() {
        refreshing = true;
        loadingMore = false;
        refreshFlag = true;
        retryCount = 0;
        requestSeq++;
        lastFileId = 0;
        rowNumber = 0;
        requestHistory();
    }

    /**
     * Keeps the current cursor and routes the result to view.getNextData.
     */
    public void loadMore() {
        refreshing = false;
        loadingMore = true;
        refreshFlag = false;
        retryCount = 0;
        requestSeq++;
        requestHistory();
    }

    public void requestHistory() {
        final int seq = requestSeq;
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (seq != requestSeq) {
                    return;
                }
                HashMap<String, String> headerMap = ApiUrls.getCommonHeaders();
                try {
                    String nonce = headerMap.get("nonce");
                    String deviceId = headerMap.get("deviceID");
                    String url = StringUtils.joinUrl(s, "/api/getPushHistoryList");
                    String resVersion = headerMap.get("resVersion");
                    // The signed string takes appVersion from the engineer settings, not from the
                    // header map.
                    String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
                    // rowNumber and lastFileId are part of the signed string as well as the URL,
                    // so both must hold the same cursor values.
                    String source = SignUtils.sign(url,
                            headerMap.get("tenant")
                                    + nonce + headerMap.get("timeStamp")
                                    + headerMap.get("version")
                                    + appVersion
                                    + resVersion
                                    + headerMap.get("uid")
                                    + rowNumber
                                    + lastFileId
                                    + headerMap.get("deviceID")
                                    + headerMap.get("source"));
                    String sid = headerMap.get("sid");
                    String uid = headerMap.get("uid");
                    String hdevId = headerMap.get("deviceID");
                    String hsource = headerMap.get("source");
                    String burl = ApiUrls.getPushHistoryListUrl(
                            sid,
                            rowNumber,
                            lastFileId,
                            uid, hdevId,
                            hsource, source);
                    // Sent as "1" or "0" as the first argument of getPushHistory.
                    boolean isYzs = ReaderApplication.getInstace().olderVersion;
                    historyCall = ArticleApi
                            .getInstance()
                            .getPushHistory(
                                    isYzs?"1":"0",
                                    burl,
                                    headerMap,
                                    s, nonce);
                    historyCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable throwable) {
                            onError("");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (seq != requestSeq) {
                                return;
                            }
                            if (response != null && response.isSuccessful()) {
                                if (response.body() != null && response.body().toString() != null) {
                                    String var = response.body().toString();
                                    if (!StringUtils.isEmpty(var)) {
                                        try {
                                            // Decrypt with the nonce and device id that were sent
                                            // in this request.
                                            String json = StringUtils.decrypt(nonce, deviceId, var);
                                            JSONObject jsonObject = new JSONObject(json);
                                            if (jsonObject.has("success") && jsonObject.has("msg")) {//有无返回数据
                                                boolean bool = jsonObject.optBoolean("success");
                                                if (bool) {//是否正确
                                                    try{
                                                        String info = jsonObject.optString("list");
                                                        // The cursor is advanced before the list is parsed,
                                                        // so a later parse error still moves the next page
                                                        // forward.
                                                        lastFileId = jsonObject.optInt("lastFileID");
                                                        rowNumber = jsonObject.optInt("rowNumber");
                                                        ArrayList<HashMap<String,String>> mDataList = new ArrayList<>();
                                                        JSONArray array = new JSONArray(info);
                                                        if (array.length() > 0) {//调用成功且数据非空
                                                            for (int i = 0; i < array.length(); i++) {
                                                                JSONObject listData = (JSONObject) array.get(i);
                                                                Iterator<String> iterator = listData.keys();
                                                                HashMap<String, String> map = new HashMap<>();
                                                                while (iterator.hasNext()) {
                                                                    String key = iterator.next().toString();
                                                                    // Every value is stored as its string form, so
                                                                    // nested objects and numbers become text.
                                                                    map.put(key, listData.get(key).toString());
                                                                }
                                                                // Entries with no keys are left out of the page.
                                                                if (map.size() > 0) {
                                                                    mDataList.add(map);
                                                                }
                                                            }
                                                            if (view != null) {
                                                                // A refresh, or any request that is not a load-more,
                                                                // replaces the list; only loadMore appends.
                                                                if (refreshFlag || !loadingMore) {
                                                                    view.getNewData(mDataList);
                                                                } else {
                                                                    view.getNextData(mDataList);
                                                                }
                                                            }
                                                        }else{//数据长度0
                                                            // An empty page is reported as an error, so the view
                                                            // receives null instead of an empty list.
                                                            onError("");
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                        onError("");
                                                    }
                                                } else {
                                                    if (jsonObject.optString("msg").contains("appToken")) {
                                                        // Dropping the cached token makes the next request
                                                        // build fresh credentials.
                                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                                        // retry with a fresh token, at most three times
                                                        if (retryCount < 3) {
                                                            requestHistory();
                                                            // Because only refresh() and loadMore() reset the
                                                            // counter, the limit of three applies to each user
                                                            // action.
                                                            retryCount++;
                                                        } else {
                                                            onError("");
                                                        }
                                                    }else{
                                                        onFailure(null,null);
                                                    }
                                                }
                                            } else {
                                                // A reply without "success" or "msg" is cancelled,
                                                // and the view gets the error.
                                                call.cancel();
                                                onError("");
                                            }
                                        } catch (Exception e) {
                                            Logger.d("JSON", "JSON:" + e.getMessage());
                                            onFailure(null,null);
                                        }
                                    }else{
                                        onFailure(null,null);
                                    }
                                } else {
                                    onFailure(null,null);
                                }
                            } else {
                                onFailure(null,null);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    // A signing failure reaches the view as a null list, like any other error.
                    onError("");
                }
            }

            // Errors always deliver null, to getNewData or getNextData depending on the current
            // mode.
            @Override
            public void onError(String s) {
                if (view != null && seq == requestSeq) {
                    if (refreshFlag || !loadingMore) {
                        view.getNewData(null);
                    } else {
                        view.getNextData( null);
                    }
                }
            }
        });
    }

}
