/*
 * Extends LoadView with callbacks for a question-and-answer page: its base info, a page of
 * questions tagged with a refresh flag, last file ID and offset, a follow result as text plus a
 * status, and a signal that an answer was committed.
 */
package com.torberio.activity.newsdetail.e;

import com.torberio.activity.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.torberio.activity.base2.LoadView;

public interface AskBarPlusView extends LoadView {

    void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse askBarPlusbaseInfo);

    void getAskBarPlusQuestionListData(boolean isRefresh,
                                       int lastFileID,
                                       int offsetInfo,
                                       AskBarPlusQuestListResponse listResponse);

    void followResult(String s, int status);

    void commitAnswerSucess();
}
