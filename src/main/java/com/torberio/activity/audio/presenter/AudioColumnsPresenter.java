/*
 * Loads the paged list of audio columns for one category and hands it to an AudioColumnsView.
 * refresh() and loadMore() set the mode flags. requestColumns() then obtains an app token, builds
 * a signed URL from the paging cursor (lastColumnId, loadedCount), and fetches and decrypts the
 * reply. It drops hidden columns and advances the cursor. The refreshing and loadingMore flags
 * decide whether results go to getNewData or getNextData. detachView() cancels the in-flight call
 * and nulls the view so that later callbacks stop updating it.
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
import com.torberio.activity.column.callback.AudioColumnsView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioColumnsPresenter implements BasePresenter {
    private AudioColumnsView view;
    private Context context;
    private Call request;
    /**
     * refreshing and loadingMore together choose the delivery route. refresh() sets refreshing but
     * leaves loadingMore untouched, and both routing checks test refreshing first, so a refresh
     * after a load-more still goes to getNewData.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean reloadRequested;
    private String categoryId;
    /**
     * Paging cursor: loadedCount counts columns received before hidden ones are removed, and
     * lastColumnId is the id of the last column in the raw page. Both are sent and signed with the
     * next request.
     */
    private int loadedCount;
    private int lastColumnId;
    private int type;
    private int pageSize;

    public CacheManager cacheManager;
    private ReaderApplication app;


    public AudioColumnsPresenter(Context context, AudioColumnsView audioColumnsCallback, String categoryId, int type, ReaderApplication app) {
        this.context = context;
        this.view = audioColumnsCallback;
        this.categoryId = categoryId;
        this.type = type;
        this.app = app;
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    /**
     * Cancelling makes Retrofit report the call through onFailure, which does nothing once view is
     * null. A response that still arrives is parsed but neither delivered nor used to advance the
     * cursor.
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
     * Resetting the cursor to zero makes requestColumns send pageSize 0 for this first page.
     */
    public void refresh() {
        refreshing = true;
        lastColumnId = 0;
        loadedCount = 0;
        requestColumns();
    }

    public void loadMore() {
        reloadRequested = false;
        loadingMore = true;
        refreshing = false;
        requestColumns();
    }


    /**
     * Page size is 0 while the cursor is at zero, otherwise 20 for type 1 or 2 and 15 for any
     * other type. For example, after a first page of 12 columns, a type 1 request asks for 20. A
     * first page that came back empty leaves the cursor at zero, so the next request again sends
     * 0. pageSize goes only into the URL, not into the signed secret.
     */
    public void requestColumns() {
        // 首次请求不指定分页大小
        if (lastColumnId == 0 && loadedCount == 0) {
            pageSize = 0;
        } else {
            if (type == 1 || type == 2) {
                pageSize = 20;
            } else {
                pageSize = 15;
            }
        }
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String domian) {
                HashMap<String, String> commonHeaders = ApiUrls
                        .getCommonHeaders();

                try {
                    String nonce = commonHeaders.get("nonce");
                    String deviceId = commonHeaders.get("deviceID");
                    String resVersion = commonHeaders.get("resVersion");
                    String url = StringUtils.joinUrl(domian, "/audio/getAudios");
                    // The secret concatenates header values with categoryId, lastColumnId and
                    // loadedCount in this order, without separators. For example, lastColumnId 87
                    // and loadedCount 12 contribute "8712".
                    String secret = commonHeaders.get("tenant") + nonce
                            + commonHeaders.get("timeStamp") + commonHeaders.get("version")
                            + commonHeaders.get("appVersion") + resVersion + categoryId
                            + lastColumnId + loadedCount + commonHeaders.get("deviceID")
                            + commonHeaders.get("source");
                    String sign = SignUtils.generateSign(url, secret);
                    String str = ApiUrls.getAudiosUrl(commonHeaders.get("sid"), "" + categoryId, pageSize, lastColumnId, loadedCount, commonHeaders.get("deviceID"), commonHeaders.get("source"), sign);
                    // String.replace removes every occurrence of "api/" from the built URL, not
                    // just the first.
                    str = str.replace("api/", "");
                    // The first argument is "1" when the application's olderVersion flag is set
                    // and "0" otherwise.
                    request = ArticleApi.getInstance().getData(ReaderApplication.getInstace().olderVersion ? "1" : "0", str, commonHeaders, domian, nonce);
                    request.enqueue(new Callback() {
                        // On a refresh, the view first gets getColumnsData(null) and then an empty
                        // list through getNewData; a load-more gets an empty list through
                        // getNextData.
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (view != null) {
                                if (refreshing)
                                    view.getColumnsData(null);
                                if (refreshing || !loadingMore)
                                    view.getNewData(new ArrayList<>());
                                else {
                                    view.getNextData(new ArrayList<>());
                                }
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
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
                                            AudioColumnsBean audioColumnsBean = AudioColumnsBean.objectFromData(decode);

                                            if (audioColumnsBean != null) {

                                                if (view != null) {
                                                    ArrayList<AudioColumnsBean.ColumnsBean> columns = (ArrayList<AudioColumnsBean.ColumnsBean>) audioColumnsBean.getColumns();
                                                    if (columns == null) {
                                                        onFailure(null, null);
                                                        return;
                                                    }
                                                    int size = columns.size();
                                                    // lastId is taken before hidden columns are removed,
                                                    // so the cursor follows the raw server page even
                                                    // when its last column is hidden.
                                                    int lastId = columns.size() == 0 ? 0 : columns.get(size - 1).getColumnID();
                                                    // Stepping i back after a removal keeps the next
                                                    // element from being skipped. For [A hidden, B
                                                    // hidden, C], A and then B are removed at index 0,
                                                    // and only C remains.
                                                    for (int i = 0; i < columns.size(); i++) {
                                                        if (columns.get(i).getIsHide() == 1) {
                                                            columns.remove(i);
                                                            i--;
                                                        }
                                                    }

                                                    // On a refresh, column metadata goes out through
                                                    // getColumnsData first, then the filtered list
                                                    // through getNewData.
                                                    if (!refreshing && loadingMore)
                                                        view.getNextData(columns);
                                                    else {
                                                        view.getColumnsData(audioColumnsBean);
                                                        view.getNewData(columns);
                                                    }

                                                    lastColumnId = lastId;
                                                    // Counted with the unfiltered size, so 12 received
                                                    // columns of which 3 are hidden still add 12.
                                                    loadedCount += size;
                                                }
                                            }
                                        } catch (Exception je) {
                                            try {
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
                    // A GeneralSecurityException only prints the trace; no request is sent and the
                    // view gets no callback.
                    e.printStackTrace();
                }
            }

            // Unlike onFailure, this path makes no getColumnsData(null) call on a refresh.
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
