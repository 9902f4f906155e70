/*
 * Loads the detail of an image article and its statistics count, and hands both to an
 * ImageDetailView. loadImageViewDetail builds the article URL, sends a GET through RequestManager
 * and keeps the call in imageCall so that release can cancel it. A successful body is cached under
 * its URL, and on a network error the cached body for that URL is shown before the error. When the
 * caller passes a column id of zero or less and the response names a positive one, the response is
 * discarded and the detail is requested again with that column. release also drops the view, and
 * every callback that touches the view checks it for null first.
 */
package com.torberio.activity.newsdetail.living;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.ImageViewDetailResponse;
import com.torberio.activity.newsdetail.e.ImageDetailView;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class ImageDetailPresenter implements BasePresenter {

    private ImageDetailView view;
    /**
     * Only the latest detail request is held here; each call to loadImageViewDetail, including the
     * column retry, overwrites it.
     */
    private Call imageCall;
    private CacheManager cache;

    public ImageDetailPresenter(ImageDetailView view) {
        this.view = view;
        this.cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    /**
     * Cancels only the tracked detail request. A stat request still in flight may complete, but
     * its callback then finds view null and does nothing.
     */
    public void release() {
        if (imageCall != null) {
            imageCall.cancel();
            imageCall = null;
        }

        if (view != null) {
            view = null;
        }
    }

    public void loadArticleStatCount(String aid) {
        ArticleDetailModel.getInstance().requestArticleStat(aid, new ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final Object data) {
                String result = (String) data;
                // Empty results are dropped without notice, and errors are ignored below.
                if (!StringUtils.isEmpty(result) && view != null) {
                    ArticalStatCountBean bean = ArticalStatCountBean.objectFromData(result);
                    view.getArticleStatCount(bean);
                }
            }

            @Override
            public void onError(Object data) {

            }
        });
    }


    public void loadImageViewDetail(final int articleID, final int columnID, final String sourceID) {
        final String url = ApiUrls.getArticleUrl(articleID, columnID, sourceID);
        imageCall = RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {

            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    boolean isRetry = false;
                    if (data != null && !data.equals("")) {
                        ImageViewDetailResponse response = ImageViewDetailResponse.objectFromData(data);

                        if (response != null) {
                            // Example: called with columnID 0 and a response carrying column 12,
                            // the detail is fetched again with column 12, and this first body is
                            // neither cached nor passed on. The retry always passes a positive
                            // column, so it cannot trigger a second retry.
                            if (columnID <= 0 && response.getColumnID() > 0) {
                                isRetry = true;
                                loadImageViewDetail(articleID, response.getColumnID(), sourceID);
                            } else {
                                if (cache != null) {
                                    // The key is the URL built from this call's own arguments,
                                    // which is the same key onError reads back.
                                    cache.put(url, data);
                                }
                            }
                        }

                        // An unparseable body leaves response null, and that null is still passed
                        // to the view.
                        ImageViewDetailResponse senData = null;
                        if (!isRetry) {
                            senData = response;
                            view.getImageViewData(senData);
                        }
                    } else {
                        view.showError(data);
                    }
                    // Also runs for the discarded first response of a column retry.
                    view.hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                // A cached copy is delivered first and the error is still shown, so the view can
                // receive both data and an error for one request.
                if (cache != null) {
                    String result = cache.get(url);
                    if (!StringUtils.isEmpty(result)) {
                        ImageViewDetailResponse response = ImageViewDetailResponse.objectFromData(result);
                        if (view != null && response != null) {
                            view.getImageViewData(response);
                        }
                    }
                }

                if (view != null) {
                    view.showError(error);
                    view.hideLoading();
                }
            }

        });
    }

    @Override
    public void detach() {
    }
}
