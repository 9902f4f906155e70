/*
 * Copies the three views that NewsViewHolder needs out of an item view by id and clears them again
 * on unbind. findRequiredViewAsType throws if an id is missing or has another type, and names the
 * quoted field in its message.
 */
package com.torberio.activity.home.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RoundImageView;

public class NewsViewHolder_ViewBinding implements Unbinder {
  private NewsViewHolder target;

  public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
    this.target = target;

    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.ratioFrameLayout, "field 'ratioFrameLayout'", RatioFrameLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    NewsViewHolder target = this.target;
    // Each binding can be cleared once: target is set to null after the first call, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.ratioFrameLayout = null;
    target.imageview = null;
  }
}
