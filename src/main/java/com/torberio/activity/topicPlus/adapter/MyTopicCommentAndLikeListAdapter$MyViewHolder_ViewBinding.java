/*
 * Looks up the nine views of MyTopicCommentAndLikeListAdapter.MyViewHolder in an inflated row and
 * stores them in the holder, then clears them all on unbind.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class MyTopicCommentAndLikeListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyTopicCommentAndLikeListAdapter.MyViewHolder target;

  public MyTopicCommentAndLikeListAdapter$MyViewHolder_ViewBinding(
      MyTopicCommentAndLikeListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the inflated row or the view has
    // another type, so both row layouts the adapter can inflate must contain all nine ids.
    target.comment_user_header = Utils.findRequiredViewAsType(source, R.id.comment_user_header, "field 'comment_user_header'", ImageView.class);
    target.topic_icon = Utils.findRequiredViewAsType(source, R.id.topic_icon, "field 'topic_icon'", ImageView.class);
    target.comment_user_name = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'comment_user_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment_content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'comment_content'", TextView.class);
    target.me_comment_content = Utils.findRequiredViewAsType(source, R.id.me_comment_content, "field 'me_comment_content'", TextView.class);
    target.topic_layout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topic_layout'", LinearLayout.class);
    target.topic_content = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topic_content'", TextView.class);
    target.replace_title = Utils.findRequiredViewAsType(source, R.id.replace_title, "field 'replace_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTopicCommentAndLikeListAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind. Clearing target first releases the holder, and the local
    // copy is still used to null the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be collected even while the holder object stays
    // alive.
    target.comment_user_header = null;
    target.topic_icon = null;
    target.comment_user_name = null;
    target.time = null;
    target.comment_content = null;
    target.me_comment_content = null;
    target.topic_layout = null;
    target.topic_content = null;
    target.replace_title = null;
  }
}
