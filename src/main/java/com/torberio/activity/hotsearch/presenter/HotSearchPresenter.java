/*
 * Runs the hot-search request and holds the state its callbacks share. loadHotSearch first asks
 * RequestManager for an app token and passes a HotSearchRequestCallback, which builds the signed
 * request. HotSearchResponseCallback then delivers the parsed result to the caller's callback or
 * to the SearchView. The presenter keeps the view, the in-flight calls, a reused ApiService and
 * retryCount, and the two callbacks read and write these fields directly. cancelRequests drops the
 * view, so any callback that arrives later skips every UI update.
 */
package com.torberio.activity.hotsearch.presenter;

import android.content.Context;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.search.view.SearchView;
import com.torberio.activity.welcome.presenter.BasePresenter;

import retrofit2.Call;

/**
 * 热门搜索
 */
public class HotSearchPresenter implements BasePresenter,ResultCallback<String> {

    SearchView view;
    /**
     * Set by HotSearchRequestCallback when the signed request is sent, so that cancelRequests can
     * cancel it.
     */
    Call hotCall;
    private Context context;
    private Call searchCall = null;// 方便页面退出时取消请求

    /**
     * Created lazily by HotSearchRequestCallback on the first request and reused by later requests
     * and retries.
     */
    ApiService api = null;
    private boolean loaded = false;

    public boolean isRequesting;

    // 重试次数
    public int retryCount = 0;

    public HotSearchPresenter(Context context, SearchView view){
        this.context = context;
        this.view = view;
    }

    public void setRequesting(boolean requesting){
        isRequesting = requesting;
    }

    /**
     * Clears the view before cancelling, so a response already being handled finds view null and
     * leaves the screen alone.
     */
    public void cancelRequests() {
        if(view!=null){
            view = null;
        }
        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }

        if(hotCall!=null){
            hotCall.cancel();
            hotCall = null;
        }
    }

    /**
     * [인기 검색]
     * @param callback
     */
    public void loadHotSearch(ResultCallback<SearchHotBean> callback){

        // Every load, retries included, starts again from the token fetch and does not reset
        // retryCount.
        RequestManager.getInstance().fetchAppToken(new HotSearchRequestCallback(this, callback));
    }

    @Override
    public void detach() {

    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onError(String msg) {

        // The view may already have been cleared by cancelRequests.
        if(view!=null) {
            view.hideLoading();
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key_error));
        }
    }

    @Override
    public void onStart() {

        if(view!=null)
            view.showLoading();
    }

}
