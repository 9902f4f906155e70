/*
 * Binds the activity's recyclerView field to the view with id recyclerView, and clears it on
 * unbind. If that view is missing or is not a RecyclerView, binding throws.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class PermissionDetailsActivity_ViewBinding implements Unbinder {
  private PermissionDetailsActivity target;

  public PermissionDetailsActivity_ViewBinding(PermissionDetailsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionDetailsActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
