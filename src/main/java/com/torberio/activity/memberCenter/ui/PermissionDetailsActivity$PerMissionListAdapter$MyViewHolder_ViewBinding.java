/*
 * Binds the four row views of a permission list item (name, content, state, title_layout) onto the
 * view holder's fields by id, and clears them again on unbind. The constructor runs when the
 * holder is created. Utils.findRequiredViewAsType throws if a view with that id is missing or has
 * another type, so a bad row layout fails at binding time.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class PermissionDetailsActivity$PerMissionListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PermissionDetailsActivity.PerMissionListAdapter.MyViewHolder target;

  public PermissionDetailsActivity$PerMissionListAdapter$MyViewHolder_ViewBinding(PermissionDetailsActivity.PerMissionListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PermissionDetailsActivity.PerMissionListAdapter.MyViewHolder target = this.target;
    // unbind works only once: target is nulled before the fields are cleared, so a second call
    // throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.content = null;
    target.state = null;
    target.title_layout = null;
  }
}
