/*
 * Fills the four view fields of an UserHorizontalAdapter.MyViewHolder by resource ID and clears
 * them on unbind. Binding fails at once if a required view is missing or has the wrong type.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class UserHorizontalAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UserHorizontalAdapter.MyViewHolder target;

  /**
   * Each lookup throws if the view is absent; splite is bound as a plain View.
   */
  public UserHorizontalAdapter$MyViewHolder_ViewBinding(UserHorizontalAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tab_icon = Utils.findRequiredViewAsType(source, R.id.tab_icon, "field 'tab_icon'", ImageView.class);
    target.tab_tv = Utils.findRequiredViewAsType(source, R.id.tab_tv, "field 'tab_tv'", TextView.class);
    target.tab_des = Utils.findRequiredViewAsType(source, R.id.tab_des, "field 'tab_des'", TextView.class);
    target.splite = Utils.findRequiredView(source, R.id.splite, "field 'splite'");
  }

  @Override
  public void unbind() {
    UserHorizontalAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_icon = null;
    target.tab_tv = null;
    target.tab_des = null;
    target.splite = null;
  }
}
