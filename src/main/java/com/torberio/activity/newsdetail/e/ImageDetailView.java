/*
 * Extends LoadView with two result callbacks for an image detail page: article stat counts and the
 * image detail response.
 */
package com.torberio.activity.newsdetail.e;

import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.ImageViewDetailResponse;
import com.torberio.activity.base2.LoadView;

public interface ImageDetailView extends LoadView {

    void getArticleStatCount(ArticalStatCountBean bean);
    void getImageViewData(ImageViewDetailResponse imageViewDetailResponse);
}
