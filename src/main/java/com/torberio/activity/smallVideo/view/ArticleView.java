package com.torberio.activity.smallVideo.view;

import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;

import java.util.HashMap;

/**
 * The view of SmallVideoPresenter: a video article as a flat map (null when it could not be
 * loaded) and its counters, each with the id of the article they belong to.
 */
public interface ArticleView {

    void getArticle(HashMap<String, String> article, String fileId);

    void getArticleStatCount(ArticalStatCountBean bean, String fileId);
}
