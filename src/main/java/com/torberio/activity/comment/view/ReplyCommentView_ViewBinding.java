/*
 * Binds and clears ReplyCommentView's list field. The constructor looks up the MyListView by its
 * id in source and fails if the view is missing or of another type. unbind nulls the field, and a
 * second unbind throws IllegalStateException.
 */
package com.torberio.activity.comment.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyListView;

public class ReplyCommentView_ViewBinding implements Unbinder {
  private ReplyCommentView target;

  public ReplyCommentView_ViewBinding(ReplyCommentView target, View source) {
    this.target = target;

    target.replyCommentList = Utils.findRequiredViewAsType(source, R.id.reply_comment_list, "field 'replyCommentList'", MyListView.class);
  }

  @Override
  public void unbind() {
    ReplyCommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyCommentList = null;
  }
}
