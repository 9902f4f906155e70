/*
 * Looks up the eight child views of a browse-mode topic row by id and stores them in the holder's
 * fields. ButterKnife's required lookup fails at bind time if any id is missing, so both the
 * normal and big-picture row layouts must carry every one of these ids. unbind then drops the
 * holder and nulls each field so the row's views are no longer referenced from here.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class TopicColumnListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicColumnListAdapter.ViewHolder target;

  @UiThread
  public TopicColumnListAdapter$ViewHolder_ViewBinding(TopicColumnListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.topicGZtv = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_gz, "field 'topicGZtv'", TextView.class);
    target.topicGZTop = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_top, "field 'topicGZTop'", TextView.class);
    target.topicCYtv = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_cy, "field 'topicCYtv'", TextView.class);
    target.topicGZbtn = Utils.findRequiredViewAsType(source, R.id.topic_item_btn_gz, "field 'topicGZbtn'", TextView.class);
    target.topictitle = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_title, "field 'topictitle'", TextView.class);
    target.topicUrl = Utils.findRequiredViewAsType(source, R.id.topic_item_iv, "field 'topicUrl'", ImageView.class);
    // The lookup casts to the project's RatioFrameLayout, so the layout must declare that class at
    // this id and not a plain FrameLayout.
    target.topicFramLayout = Utils.findRequiredViewAsType(source, R.id.topic_item_rfl, "field 'topicFramLayout'", RatioFrameLayout.class);
    target.topicView = Utils.findRequiredView(source, R.id.topic_item_view, "field 'topicView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicColumnListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; throwing keeps a double unbind from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicGZtv = null;
    target.topicGZTop = null;
    target.topicCYtv = null;
    target.topicGZbtn = null;
    target.topictitle = null;
    target.topicUrl = null;
    target.topicFramLayout = null;
    target.topicView = null;
  }
}
