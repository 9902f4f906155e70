/*
 * Loads the paged file list and the details of one audio column for an AudioColumnDetailsView.
 * refresh(), loadColumn() and loadMore() set the cursor and mode flags. requestList() then fetches
 * an app token, signs a URL built from columnKey and the cursor (lastFileId, loadedCount), and
 * decrypts the JSON reply into a list and an optional column object. Each callback compares its
 * call with the current request field, so replies to a call that loadColumn or detachView has
 * cancelled or replaced are ignored.
 */
package com.torberio.activity.audio.presenter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.column.callback.AudioColumnDetailsView;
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

public class AudioListPresenter implements BasePresenter {
    private AudioColumnDetailsView view;
    private Context context;
    private Call request;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean reloadRequested;
    private int columnId;
    /**
     * Paging cursor: it advances only when a non-empty list arrives, moving to the last item's
     * file id and growing by the list size. refresh() and loadColumn() reset both values to 0.
     */
    public int loadedCount;
    public int lastFileId;
    private String columnKey;
    /**
     * Passed in the URL as the first argument of getAudioListUrl, but not part of the signed
     * secret.
     */
    private int columnType = 0;
    public CacheManager cacheManager;

    private ReaderApplication app;


    public AudioListPresenter(int type,Context context, AudioColumnDetailsView audioColumnDetailCallback,int columnId, String columnKey,
                              ReaderApplication app) {
        this.context = context;
        this.columnType = type;
        this.view = audioColumnDetailCallback;
        this.columnId = columnId;
        this.columnKey = columnKey;
        this.app = app;
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    /**
     * Afterwards the callback guards see request as null, so the cancelled call's onFailure and
     * any late onResponse return at once.
     */
    public void detachView() {
        if (request != null) {
            request.cancel();
            request = null;
        }

        if (view != null) {
            view = null;
        }
    }


    /**
     * loadingMore is left as it was. Because routing tests refreshing first, the reply still goes
     * to getNewData, and a failure also clears the details via getColumnsDetailsData(null).
     */
    public void refresh() {
        refreshing = true;
        lastFileId = 0;
        loadedCount = 0;
        requestList();
    }

    /**
     * Switches to another column. The in-flight call is cancelled and request is nulled before the
     * new one is created, so a late reply for the old column fails the call == request check.
     * refreshing is not changed, so if it is still true, a failure also sends
     * getColumnsDetailsData(null).
     */
    public void loadColumn(int categoryId) {
        this.columnId = categoryId;
        if (request != null) {
            request.cancel();
            request = null;
        }
        loadedCount = 0;
        lastFileId = 0;
        reloadRequested = true;
        loadingMore = false;
        requestList();
    }

    /**
     * categoryId replaces columnId but the cursor is kept, so calling this with a different column
     * continues from the previous column's lastFileId and loadedCount.
     */
    public void loadMore(int categoryId) {
        this.columnId = categoryId;
        reloadRequested = false;
        loadingMore = true;
        refreshing = false;
        requestList();
    }


    public void requestList() {
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String domian) {
                HashMap<String, String> commonHeaders = ApiUrls
                        .getCommonHeaders();

                try {
                    String nonce = commonHeaders.get("nonce");
                    String deviceId = commonHeaders.get("deviceID");
                    String resVersion = commonHeaders.get("resVersion");
                    String url = StringUtils.joinUrl(domian, "/audio/getAudoList");
                    // Secret: header values, columnKey, lastFileId and loadedCount concatenated in
                    // this order without separators. columnId and columnType are sent in the URL
                    // but are not signed here.
                    String secret = commonHeaders.get("tenant") + nonce
                            + commonHeaders.get("timeStamp") + commonHeaders.get("version")
                            + commonHeaders.get("appVersion") + resVersion + columnKey
                            + lastFileId + loadedCount + commonHeaders.get("deviceID")
                            + commonHeaders.get("source");
                    String sign = SignUtils.generateSign(url, secret);
                    String str = ApiUrls.getAudioListUrl(columnType, commonHeaders.get("sid"), "" + columnKey, columnId, lastFileId, loadedCount, commonHeaders.get("deviceID"), commonHeaders.get("source"), sign);
                    // Removes every "api/" occurrence from the URL, because String.replace
                    // replaces all matches.
                    str = str.replace("api/", "");
                    request = ArticleApi.getInstance().getData(ReaderApplication.getInstace().olderVersion ? "1" : "0", str, commonHeaders, domian, nonce);
                    request.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Internal calls pass null and so get past this guard. A real failure
                            // of a superseded call, such as one cancelled by loadColumn, returns
                            // without touching the view.
                            if (call != null && call != request) {
                                return;
                            }
                            if (view != null) {
                                if (refreshing)
                                    view.getColumnsDetailsData(null);
                                if (refreshing || !loadingMore)
                                    view.getNewData(new ArrayList<>());
                                else {
                                    view.getNextData(new ArrayList<>());
                                }
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // This check has no null exemption, because onResponse always receives
                            // the real call; a response to any call other than the latest is
                            // dropped.
                            if (call != request) {
                                return;
                            }
                            if (response == null || !response.isSuccessful()) {
                                onFailure(null, null);
                            } else {
                                if (response.body() != null && response.body().toString() != null) {
                                    String resutl = response.body().toString();
                                    if (StringUtils.isNullOrEmpty(resutl)) {
                                        onFailure(null, null);
                                    } else {
                                        try {
                                            String decode = StringUtils.decrypt(nonce, deviceId, resutl);
                                            JSONObject jsonObject = new JSONObject(decode);
                                            // A reply with success false is shown as an empty page
                                            // on the current route; it neither advances the cursor
                                            // nor updates the column details.
                                            if (jsonObject.has("success") && jsonObject.optBoolean("success") == false) {
                                                if (refreshing || !loadingMore)
                                                    view.getNewData(new ArrayList<>());
                                                else {
                                                    view.getNextData(new ArrayList<>());
                                                }
                                            } else {
                                                // A missing list key means no list callback at all.
                                                // A list that is present but empty is still
                                                // delivered, yet leaves the cursor unchanged.
                                                if (jsonObject.has("list")) {
                                                    ArrayList<AudioColumnsBean.ColumnBean.ListBean> list = AudioColumnsBean.arrayListFromData(jsonObject.optString("list"));
                                                    if (!refreshing && loadingMore)
                                                        view.getNextData(list);
                                                    else {
                                                        view.getNewData(list);
                                                    }
                                                    if (list != null && list.size() > 0) {
                                                        // For example, 10 items whose last fileID is 532 set
                                                        // lastFileId to 532 and raise loadedCount by 10 for
                                                        // the next page.
                                                        lastFileId = list.get(list.size() - 1).getFileID();
                                                        loadedCount += list.size();
                                                    }
                                                }
                                                // Column details are delivered after the list
                                                // whenever the reply has a column key, on refreshes
                                                // and load-mores alike.
                                                if (jsonObject.has("column")) {
                                                    AudioColumnsBean.ColumnBean column = AudioColumnsBean.objectFromData2(jsonObject.optString("column"));
                                                    if (view != null) {
                                                        view.getColumnsDetailsData(column);
                                                    }
                                                }
                                            }

                                        } catch (Exception je) {
                                            try {
                                                // Decryption and parse errors go through
                                                // onFailure(null, null), whose null call gets past
                                                // the stale-call guard.
                                                onFailure(null, null);
                                                je.printStackTrace();
                                            } catch (Exception e) {
                                                Logger.d("JSON", "JSON:" + e.getMessage());
                                                onFailure(null, null);
                                            }
                                        }
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            }
                        }

                    });
                } catch (GeneralSecurityException e) {
                    // A GeneralSecurityException only prints the trace; nothing is sent and the
                    // view gets no callback.
                    e.printStackTrace();
                }
            }

            // Unlike onFailure, this path does not clear the column details on a refresh.
            @Override
            public void onError(String error) {
                // Reports through getNextData for a load-more, otherwise through getNewData.
                if (view != null) {
                    if (refreshing || !loadingMore)
                        view.getNewData(new ArrayList<>());
                    else {
                        view.getNextData(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void detach() {
    }

}
