package com.torberio.activity.pay.view;

import com.torberio.activity.mvp.view.base.BaseView;
import com.torberio.activity.pay.PayCommentBean;

/**
 * The view of MyPayListPresenter: one page of the user's paid comments, or null when the request
 * failed.
 */
public interface MyPayListView extends BaseView {

    void getMyPayListView(PayCommentBean payBean);
}
