/*
 * Finds the single image view of a discussion image cell by id and stores it in the holder, and
 * unbind clears it again. A layout lacking that id fails at bind time, and a second unbind throws.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TopicDetailDiscussAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicDetailDiscussAdapter.ViewHolder target;

  @UiThread
  public TopicDetailDiscussAdapter$ViewHolder_ViewBinding(TopicDetailDiscussAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgTopicDiscussThree1Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailDiscussAdapter.ViewHolder target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTopicDiscussThree1Pic = null;
  }
}
