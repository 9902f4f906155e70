/*
 * Callback through which AskBarPlusPresenter delivers one page of the user's questions, or an
 * empty list after a failed request.
 */
package com.torberio.activity.askbar.view;

import com.torberio.activity.askbarPlus.bean.MyAskBarQuestionBean;

import java.util.List;

public interface AskBarQuestionListView {
    void getMyAskBarQuestionList(List<MyAskBarQuestionBean.ListEntity> listEntities);
}
