/*
 * Callback that builds, for one article, the TextViews to place in a parent view; the array may
 * hold one view or none.
 */
package com.torberio.activity.digital.epaper.ui.callback;

import android.view.View;
import android.widget.TextView;

import com.torberio.activity.digital.epaper.bean.ArticleBean;

public interface TextViewsProvider {
    /**
     * 为article提供一组TextView，可能是一个TextView，也可能是空数组
     * <p>
     * params
     * parentView 用于添加TextViews的父容器
     * article 对应的文章
     */
    TextView[] provideTextViews(View parentView, ArticleBean article);
}
