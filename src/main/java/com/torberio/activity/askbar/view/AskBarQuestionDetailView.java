/*
 * Receives a question's details from AskBarQuestionDetailPresenter: both the list entry and the
 * detail bean on success, or two nulls on failure.
 */
package com.torberio.activity.askbar.view;

import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.torberio.activity.askbarPlus.bean.AskBarQuestionDetailBean;

public interface AskBarQuestionDetailView {
    void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity listEntity, AskBarQuestionDetailBean askBarQuestionDetailBean);
}
