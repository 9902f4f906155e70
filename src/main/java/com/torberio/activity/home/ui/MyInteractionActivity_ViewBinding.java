/*
 * Binds MyInteractionActivity's toolbar and interaction RecyclerView from its view, failing fast
 * when either id is missing or has the wrong type. unbind nulls both and throws if called again.
 */
package com.torberio.activity.home.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class MyInteractionActivity_ViewBinding implements Unbinder {
  private MyInteractionActivity target;

  public MyInteractionActivity_ViewBinding(MyInteractionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcViewMyInteraction = Utils.findRequiredViewAsType(source, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyInteractionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above.
    this.target = null;

    target.toolbar = null;
    target.rcViewMyInteraction = null;
  }
}
