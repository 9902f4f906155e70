package com.torberio.activity.comment.view;

import com.torberio.activity.base2.LoadView;

/**
 * 评论提交View
 */

public interface CommentSubmitView extends LoadView {
    /**
     * 是否提交成功？
     */
    void isCommitCommentSucess(String numberDatas, String condition, boolean isYouGeJihuo, int cbfCount);
}
