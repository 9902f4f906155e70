/*
 * Fills a LocalStreetAdapter$LocalViewHolder's image and name fields by looking up the street ids
 * in the item view. A lookup fails at once if an id is missing or has the wrong type. unbind nulls
 * both fields and throws if called a second time.
 */
package com.torberio.activity.Local.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

public class LocalStreetAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private LocalStreetAdapter$LocalViewHolder target;

  public LocalStreetAdapter$LocalViewHolder_ViewBinding(LocalStreetAdapter$LocalViewHolder target,
      View source) {
    this.target = target;

    target.localImg = Utils.findRequiredViewAsType(source, R.id.street_img, "field 'localImg'", SelfadaptionImageView.class);
    target.localName = Utils.findRequiredViewAsType(source, R.id.street_name, "field 'localName'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalStreetAdapter$LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above is what rejects a repeated
    // unbind.
    this.target = null;

    target.localImg = null;
    target.localName = null;
  }
}
