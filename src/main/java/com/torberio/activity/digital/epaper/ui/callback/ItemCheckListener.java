package com.torberio.activity.digital.epaper.ui.callback;

import android.view.View;

import com.torberio.activity.digital.epaper.bean.ArticleBean;

/**
 * Called after the user toggles an article's checkbox, with its new checked state.
 */
public interface ItemCheckListener {
    /**
     * 复选框被点击时调用
     * <p>
     * params
     * checkbox 被点击的复选框
     * article 与复选框绑定的ArticleBean对象
     * isChecked 复选框新状态
     */
    void onItemChecked(View checkbox, ArticleBean article, boolean isChecked);
}
