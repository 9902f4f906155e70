/*
 * Handles a tap on a comment's praise area. It reads the row's current icon state to block repeat
 * praise, and otherwise sends a praise event to the server. The reply goes to a PraiseCallback
 * that holds this listener.
 */
package com.torberio.activity.comment.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.newsdetail.model.EventReporter;

/**
 * Holds the adapter, holder and item captured at bind time, so the callback can reach all three
 * later.
 */
class CommentPraiseClickListener implements View.OnClickListener {
    final CommentAdapterNew adapter;
    final RecyclerView.ViewHolder holder;
    final NewsComment.ListEntity item;

    CommentPraiseClickListener(CommentAdapterNew adapter, RecyclerView.ViewHolder holder, NewsComment.ListEntity item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {


        // The praised icon being visible counts as already praised. There is no un-praise; the
        // user only sees a toast.
        if (((CommentAdapterNew.ViewHolder) holder).newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
            ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
            return;
        }


        // The comment id plus fixed event codes are sent. The callback updates the UI and the
        // local store only after the server confirms.
        EventReporter.getInstance().reportEvent(item.getCommentID() + "", "1", "2", "0", new PraiseCallback(this));


    }
}
