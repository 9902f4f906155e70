/*
 * Load view that receives fetched article statistics counts.
 */
package com.torberio.activity.political.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;

public interface ArticleStatView extends LoadView {

    void getArticleStatCount(ArticalStatCountBean response);
}
