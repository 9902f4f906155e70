/*
 * Fills the four views of a RvNewsAdapter.ViewHolderSpecial from its item view: number, title and
 * more texts plus one image. unbind nulls exactly those four fields once, so the holder can no
 * longer reach the released views.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class RvNewsAdapter$ViewHolderSpecial_ViewBinding implements Unbinder {
  private RvNewsAdapter.ViewHolderSpecial target;

  public RvNewsAdapter$ViewHolderSpecial_ViewBinding(RvNewsAdapter.ViewHolderSpecial target, View source) {
    this.target = target;

    target.tvSpecialNum = Utils.findRequiredViewAsType(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'", TextView.class);
    target.tvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'", TextView.class);
    target.tvSpecialMore = Utils.findRequiredViewAsType(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'", TextView.class);
    // imgBj is checked as an ImageView while the three texts are plain TextViews. Changing any of
    // these view classes in the layout breaks this type check at bind time.
    target.imgBj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'imgBj'", ImageView.class);
  }

  @Override
  public void unbind() {
    RvNewsAdapter.ViewHolderSpecial target = this.target;
    // Reading this.target into a local before nulling it lets the fields below be cleared even
    // though the instance reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecialNum = null;
    target.tvSpecialTitle = null;
    target.tvSpecialMore = null;
    target.imgBj = null;
  }
}
