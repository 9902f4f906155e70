/*
 * Binds the gallery LinearLayout of a RvNewsAdapter.ViewHolderSingleSpecial from its item view and
 * later releases it. The constructor must run before unbind, and unbind may run only once.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class RvNewsAdapter$ViewHolderSingleSpecial_ViewBinding implements Unbinder {
  private RvNewsAdapter.ViewHolderSingleSpecial target;

  public RvNewsAdapter$ViewHolderSingleSpecial_ViewBinding(RvNewsAdapter.ViewHolderSingleSpecial target, View source) {
    this.target = target;

    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RvNewsAdapter.ViewHolderSingleSpecial target = this.target;
    // A second unbind finds target already null and throws here, because the line below clears
    // this.target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
  }
}
