/*
 * Extends LoadView with callbacks for a news detail page that receive the article bean, a list of
 * comment entries, and a report list carried in a LivingResponse.
 */
package com.torberio.activity.newsdetail.e;

import com.torberio.activity.audio.bean.AudioArticleParentBean;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.base2.LoadView;

import java.util.List;

public interface NewsDetailView2 extends LoadView {
    void getArticleData(AudioArticleParentBean articalBean);

    void getCommentListData(List<NewsComment.ListEntity> commentList);

    void getReportListData(LivingResponse response);
}
