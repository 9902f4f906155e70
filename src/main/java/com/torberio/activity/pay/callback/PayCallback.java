package com.torberio.activity.pay.callback;

import com.torberio.activity.mvp.view.base.BaseView;
import com.torberio.activity.pay.PayCommentBean;

import java.util.HashMap;

/**
 * The view of ArticlePayUserListPresenter: it receives the list of users who paid for an article
 * (null when the request failed) and the article itself as a flat map.
 */
public interface PayCallback extends BaseView {

    void getArticalPayUserListView(PayCommentBean payBean);

    void getArticle(HashMap<String, String> article);
}
