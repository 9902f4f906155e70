/*
 * Binds the LinearLayout with id ll_gallery into
 * NewsAdapter.ViewHolderSingleSpecial.layoutGallery, and nulls it on a single allowed unbind.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class NewsAdapter$ViewHolderSingleSpecial_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderSingleSpecial target;

  public NewsAdapter$ViewHolderSingleSpecial_ViewBinding(NewsAdapter.ViewHolderSingleSpecial target,
      View source) {
    this.target = target;

    // Uses the same id as the other gallery holders, so one row layout can serve all of them.
    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolderSingleSpecial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
  }
}
