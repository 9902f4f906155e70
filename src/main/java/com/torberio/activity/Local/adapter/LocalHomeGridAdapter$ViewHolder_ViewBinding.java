/*
 * Copies the three views of one grid item into a LocalHomeGridAdapter.ViewHolder, looking each up
 * by id in the inflated layout. A lookup fails at once if the layout lacks that id or the view has
 * the wrong type. unbind nulls the same fields again.
 */
package com.torberio.activity.Local.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

public class LocalHomeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalHomeGridAdapter.ViewHolder target;

  public LocalHomeGridAdapter$ViewHolder_ViewBinding(LocalHomeGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.localImg = Utils.findRequiredViewAsType(source, R.id.local_img, "field 'localImg'", SelfadaptionImageView.class);
    target.localName = Utils.findRequiredViewAsType(source, R.id.local_name, "field 'localName'", TextView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
  }

  @Override
  public void unbind() {
    LocalHomeGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes unbind usable once only: a second call finds it null and
    // throws.
    this.target = null;

    target.localImg = null;
    target.localName = null;
    target.viewBg = null;
  }
}
