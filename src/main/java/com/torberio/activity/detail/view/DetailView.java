/*
 * View callbacks for a detail screen, extending the loading view with article statistics and video
 * detail data delivery.
 */
package com.torberio.activity.detail.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.videoPlayer.bean.VideoDetailResponse;

public interface DetailView extends LoadView {

    void getArticleStatCount(ArticalStatCountBean articalStatCountBean);

    void getVideoDetailsData(VideoDetailResponse detailResponse);
}
