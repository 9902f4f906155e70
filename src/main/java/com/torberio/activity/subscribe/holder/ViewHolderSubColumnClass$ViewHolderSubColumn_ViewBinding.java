/*
 * Sets and clears the two view fields of the matching holder. The layout is checked to be a
 * LinearLayout, while the plain View field only needs its id to exist. unbind nulls both, and it
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class ViewHolderSubColumnClass$ViewHolderSubColumn_ViewBinding implements Unbinder {
  private ViewHolderSubColumnClass$ViewHolderSubColumn target;

  public ViewHolderSubColumnClass$ViewHolderSubColumn_ViewBinding(ViewHolderSubColumnClass$ViewHolderSubColumn target, View source) {
    this.target = target;

    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
  }

  @Override
  public void unbind() {
    ViewHolderSubColumnClass$ViewHolderSubColumn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
    target.splite_line = null;
  }
}
