/*
 * Callback through which AskBarPlusPresenter delivers one page of the user's follows, or an empty
 * list when the request fails.
 */
package com.torberio.activity.askbar.view;

import com.torberio.activity.askbarPlus.bean.MyAskBarFollowsBean;

import java.util.List;

public interface AskBarFollowsView {
    void getMyAskBarFollowsList(List<MyAskBarFollowsBean.ListEntity> listEntities);
}
