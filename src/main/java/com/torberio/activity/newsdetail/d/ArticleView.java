/*
 * Callbacks for an article screen: receive article fields as a string map, stat counts and a bean
 * of type T, and switch error, content, loading and toast states.
 */
package com.torberio.activity.newsdetail.d;

import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;

import java.util.HashMap;

public interface ArticleView<T> {
    void getArticle(HashMap<String, String> data);

    void getArticleStatCount(ArticalStatCountBean bean);

    void refreshView(T articalBean);

    void showError(boolean isError, Throwable throwable);

    void showContentLayout(boolean isHasData);

    void setLoading(boolean isLoading);

    void showToast(String s);
}
