/*
 * Butter Knife binding for RecSocialListAdapter rows. The constructor looks up parent_layout,
 * img_bg and title by id, throwing if one is absent or of the wrong type. unbind nulls those three
 * fields so the holder stops referencing the row's views.
 */
package com.torberio.activity.socialHub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class RecSocialListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecSocialListAdapter.MyViewHolder target;

  public RecSocialListAdapter$MyViewHolder_ViewBinding(RecSocialListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RecSocialListAdapter.MyViewHolder target = this.target;
    // Unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.img_bg = null;
    target.title = null;
  }
}
