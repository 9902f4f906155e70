/*
 * Butter Knife binding that looks up the three views MyTopicDiscussFragment uses, by id in the
 * inflated layout, and sets them to null again on unbind.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class MyTopicDiscussFragment_ViewBinding implements Unbinder {
  private MyTopicDiscussFragment target;

  public MyTopicDiscussFragment_ViewBinding(MyTopicDiscussFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout,
    // naming the field in the message.
    target.lvMyTopicDiscuss = Utils.findRequiredViewAsType(source, R.id.lv_my_topic_discuss, "field 'lvMyTopicDiscuss'", ListViewOfNews.class);
    target.llMyTopicDiscussNoData = Utils.findRequiredView(source, R.id.ll_my_topic_discuss_no_data, "field 'llMyTopicDiscussNoData'");
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_my_topic_discuss_no_data, "field 'errorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTopicDiscussFragment target = this.target;
    // Unbinding is allowed once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyTopicDiscuss = null;
    target.llMyTopicDiscussNoData = null;
    target.errorIv = null;
  }
}
