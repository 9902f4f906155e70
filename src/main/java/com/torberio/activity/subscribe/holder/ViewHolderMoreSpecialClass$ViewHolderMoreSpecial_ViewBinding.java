/*
 * Looks up the two gallery views under the item root and assigns them to the holder, throwing if
 * either id is missing or holds the wrong view type. unbind nulls both fields and the stored
 * holder. A second call to unbind throws instead of repeating the work.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class ViewHolderMoreSpecialClass$ViewHolderMoreSpecial_ViewBinding implements Unbinder {
  private ViewHolderMoreSpecialClass$ViewHolderMoreSpecial target;

  public ViewHolderMoreSpecialClass$ViewHolderMoreSpecial_ViewBinding(ViewHolderMoreSpecialClass$ViewHolderMoreSpecial target, View source) {
    this.target = target;

    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    target.columnGallery = Utils.findRequiredViewAsType(source, R.id.column_gallery, "field 'columnGallery'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ViewHolderMoreSpecialClass$ViewHolderMoreSpecial target = this.target;
    // A null target means unbind has already run once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
    target.columnGallery = null;
  }
}
