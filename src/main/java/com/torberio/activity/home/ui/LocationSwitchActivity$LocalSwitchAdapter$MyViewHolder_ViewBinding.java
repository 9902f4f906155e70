/*
 * Wires the title TextView of a LocationSwitchActivity grid-item holder from the inflated item
 * view. Binding fails fast if no view has that id or the view has another type, and unbind clears
 * the field again.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class LocationSwitchActivity$LocalSwitchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LocationSwitchActivity.LocalSwitchAdapter.MyViewHolder target;

  public LocationSwitchActivity$LocalSwitchAdapter$MyViewHolder_ViewBinding(
      LocationSwitchActivity.LocalSwitchAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationSwitchActivity.LocalSwitchAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
