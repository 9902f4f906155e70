/*
 * A LinearLayout subclass that holds a reply-comment list view, injected through the ButterKnife
 * @BindView field, and a list of Comment items kept in comments.
 */
package com.torberio.activity.comment.view;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.torberio.activity.R;
import com.torberio.activity.comment.bean.Comment;
import com.torberio.activity.widget.MyListView;

import java.util.ArrayList;

public class ReplyCommentView extends LinearLayout {

    @BindView(R.id.reply_comment_list)
    MyListView replyCommentList;
    private ArrayList<Comment> comments;

    protected ReplyCommentView() {
        super(null);
    }

    public void setReplyData(ArrayList<Comment> data) {
        comments = data;
        throw null;
    }
}
