/*
 * Gives a RvNewsAdapter.ViewHolderSmallVideoSpecial its gallery LinearLayout from the item view
 * and clears it on unbind. The pattern is the same as the other single-gallery holders, with its
 * own target type.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class RvNewsAdapter$ViewHolderSmallVideoSpecial_ViewBinding implements Unbinder {
  private RvNewsAdapter.ViewHolderSmallVideoSpecial target;

  public RvNewsAdapter$ViewHolderSmallVideoSpecial_ViewBinding(RvNewsAdapter.ViewHolderSmallVideoSpecial target,
      View source) {
    this.target = target;

    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RvNewsAdapter.ViewHolderSmallVideoSpecial target = this.target;
    // this.target doubles as the bound flag: it is non-null only between construction and the
    // first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
  }
}
