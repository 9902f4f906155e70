/*
 * ButterKnife binding for TopicMarqueeDetailActivity. The constructor looks up the required
 * TextView by id and assigns it to the activity's textview field. unbind clears that field and the
 * target, and throws if it is called a second time.
 */
package com.torberio.activity.creation.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TopicMarqueeDetailActivity_ViewBinding implements Unbinder {
  private TopicMarqueeDetailActivity target;

  public TopicMarqueeDetailActivity_ViewBinding(TopicMarqueeDetailActivity target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicMarqueeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
  }
}
