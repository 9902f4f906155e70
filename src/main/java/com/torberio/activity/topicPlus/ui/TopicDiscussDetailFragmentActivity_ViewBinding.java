/*
 * Finds the fragment container and the status-bar view in the source view and assigns them to the
 * activity's fields. unbind clears both and throws if it is called a second time. Neither view
 * gets a listener, so there is nothing else to detach.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TopicDiscussDetailFragmentActivity_ViewBinding implements Unbinder {
  private TopicDiscussDetailFragmentActivity target;

  public TopicDiscussDetailFragmentActivity_ViewBinding(
      TopicDiscussDetailFragmentActivity target, View source) {
    this.target = target;

    target.topic_fragment =
        Utils.findRequiredViewAsType(
            source, R.id.topic_fragment, "field 'topic_fragment'", FrameLayout.class);
    target.status_bar_view =
        Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
  }

  @Override
  public void unbind() {
    TopicDiscussDetailFragmentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.topic_fragment = null;
    target.status_bar_view = null;
  }
}
