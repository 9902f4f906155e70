package com.torberio.activity.digital.epaper.ui.callback;

import android.view.View;

import com.torberio.activity.digital.epaper.bean.ArticleBean;

/**
 * Receives the clicked item's title view together with its bound article.
 */
public interface ItemClickListener {
    /**
     * 列表项被点击时调用
     * <p>
     * params
     * titleTv 被点击的item中的标题控件
     * article 与item绑定的ArticleBean对象
     */
    void onItemClick(View titleTv, ArticleBean article);
}
