/*
 * Handles a tap on a comment row's praise area. If the row already shows the praised icon, it only
 * shows a toast; otherwise it reports a praise event for the comment and passes the reply to
 * PraiseResponseCallback, which reads this listener's adapter, holder and item.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.view.View;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.newsdetail.model.EventReporter;

class CommentPraiseClickListener implements View.OnClickListener {
    final DetailAskBarPlusQuestionCommentListAdapter adapter;
    final DetailAskBarPlusQuestionCommentListAdapter.ViewHolder holder;
    final NewsComment.ListEntity item;

    CommentPraiseClickListener(DetailAskBarPlusQuestionCommentListAdapter adapter,
                               DetailAskBarPlusQuestionCommentListAdapter.ViewHolder holder, NewsComment.ListEntity item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The visible cancel image is the only sign of an earlier praise: getView sets it from the
        // local record, and the callback sets it after a successful reply.
        if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
            ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
            return;
        }
        // The comment id is sent as a string; the other three arguments are fixed codes passed as
        // they stand.
        EventReporter.getInstance()
                .reportEvent("" + item.getCommentID(), "1", "2", "0",
                        new PraiseResponseCallback(this));
    }
}
