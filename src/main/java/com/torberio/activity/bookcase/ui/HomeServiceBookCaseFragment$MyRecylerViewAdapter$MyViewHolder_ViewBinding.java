/*
 * Binds the three views of one bookcase grid item to the fields of a MyViewHolder by resource ID,
 * and clears those fields again on unbind. The constructor does all the lookups at once, and
 * unbind may run only once per binding.
 */
package com.torberio.activity.bookcase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class HomeServiceBookCaseFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder target;

  public HomeServiceBookCaseFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding(
      HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the found view is not of the given
    // class, so a layout missing any of these three views fails when the holder is created.
    target.homeServiceGriditemImage = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'", ImageView.class);
    target.homeServiceGriditemTitle = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'", TextView.class);
    target.item_parent_layout = Utils.findRequiredViewAsType(source, R.id.item_parent_layout, "field 'item_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
    target.item_parent_layout = null;
  }
}
