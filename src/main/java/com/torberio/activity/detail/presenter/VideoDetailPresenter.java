/*
 * Presenter for a video detail screen. It fetches the detail JSON, caches it under the article id,
 * and falls back to the cached copy when the request fails; it also loads article statistics
 * separately. Detail results go to the view given in the constructor. Statistics go to a second
 * view that only attachView sets, so stat results are dropped until it has been called. detach11
 * cancels the pending detail request and drops the constructor view, so later callbacks skip all
 * UI work.
 */
package com.torberio.activity.detail.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.detail.view.DetailView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.bean.VideoDetailResponse;

import retrofit2.Call;

public class VideoDetailPresenter implements BasePresenter {
    /**
     * Receives the loading, data and error callbacks of loadVideoDetail; set by the constructor
     * and cleared by detach11.
     */
    private DetailView view;
    /**
     * Receives only statistics results; it stays null until attachView is called.
     */
    private DetailView detailView;
    private CacheManager cache;
    /**
     * Handle of the latest detail request, kept so detach11 can cancel it; a second
     * loadVideoDetail call replaces it.
     */
    private Call request;

    public VideoDetailPresenter(DetailView view) {
        this.view = view;
        cache = CacheManager.get(ReaderApplication.getInstace());
    }

    @Override
    public void detach() {
    }

    /**
     * 解除引用。
     */
    public void detach11() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (view != null) {
            view = null;
        }
    }

    /**
     * 加载文章统计数据
     */
    public void loadArticleStat(final String articleId) {
        ArticleDetailModel.getInstance().requestArticleStat(articleId, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                // The callback is untyped, so the result is cast to String; the bean is built
                // before the emptiness check, and only a non-empty response reaches the stat view.
                String response = (String) t;
                ArticalStatCountBean articalStatCountBean = ArticalStatCountBean.objectFromData(response);
                if (!StringUtils.isEmpty(response)) {
                    if (detailView != null)
                        detailView.getArticleStatCount(articalStatCountBean);

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Object error) {
            }
        });
    }


    /**
     * @description 加载数据
     */
    public void loadVideoDetail(final String articleId) {
        // The article id is both the request argument and the cache key used for the fallback in
        // onError.
        request = RequestManager.getInstance().simpleGet(articleId, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }


            @Override
            public void onSuccess(String json) {
                if (view != null) {

                    // A null or empty body is treated as an error, and showError receives that
                    // body itself.
                    if (json != null && !json.equals("")) {
                        //获取接口返回的数据
                        VideoDetailResponse response = VideoDetailResponse.objectFromData(json);
                        // Only a body that parses into a response is cached, but
                        // getVideoDetailsData below is called with whatever the parse returned.
                        if (response != null) {
                            //保存json数据到缓存
                            if (cache != null) {
                                cache.put(articleId, json);
                            }
                        }
                        view.getVideoDetailsData(response);
                    } else {
                        view.showError(json);
                    }
                    view.hideLoading();
                }
            }

            @Override
            public void onError(String errMsg) {
                // On failure, a cached body for the same id is shown first and the error is still
                // reported afterwards, so the user sees stale data together with the error.
                if (cache != null) {
                    String cacheJson = cache.getAsString(articleId);
                    if (!StringUtils.isEmpty(cacheJson)) {
                        VideoDetailResponse response = VideoDetailResponse.objectFromData(cacheJson);
                        if (view != null && response != null)
                            view.getVideoDetailsData(response);
                    }
                }

                if (view != null) {
                    view.showError(errMsg);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * 依附视图到Presenter
     */
    public void attachView(DetailView view) {
        // Separate from the constructor view; loadArticleStat reports only to this one.
        this.detailView = view;
    }
}
