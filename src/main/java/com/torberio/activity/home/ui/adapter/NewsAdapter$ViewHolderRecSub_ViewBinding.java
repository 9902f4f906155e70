/*
 * Binds the single LinearLayout with id ll_gallery into
 * NewsAdapter.ViewHolderRecSub.layoutGallery, and clears it again on unbind.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class NewsAdapter$ViewHolderRecSub_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderRecSub target;

  public NewsAdapter$ViewHolderRecSub_ViewBinding(NewsAdapter.ViewHolderRecSub target, View source) {
    this.target = target;

    // Throws if the row has no ll_gallery or it is not a LinearLayout.
    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolderRecSub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
  }
}
