/*
 * Butter Knife binding that looks up the list view and the empty-state LinearLayout for
 * MyTopicFollowFragment, and sets both to null on unbind.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class MyTopicFollowFragment_ViewBinding implements Unbinder {
  private MyTopicFollowFragment target;

  public MyTopicFollowFragment_ViewBinding(MyTopicFollowFragment target, View source) {
    this.target = target;

    target.lvMyTopicFollow = Utils.findRequiredViewAsType(source, R.id.lv_my_topic_follow, "field 'lvMyTopicFollow'", ListViewOfNews.class);
    // Throws IllegalStateException if the id is missing or the view is not a LinearLayout.
    target.ll_my_topic_discuss_no_data = Utils.findRequiredViewAsType(source, R.id.ll_my_topic_discuss_no_data, "field 'll_my_topic_discuss_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTopicFollowFragment target = this.target;
    // Unbinding is allowed once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyTopicFollow = null;
    target.ll_my_topic_discuss_no_data = null;
  }
}
