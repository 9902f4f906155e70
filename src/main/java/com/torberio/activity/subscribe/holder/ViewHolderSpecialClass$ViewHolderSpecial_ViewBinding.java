/*
 * Resolves the four views of the matching holder by id and can release them once. The constructor
 * assigns the fields one by one, so a failure on a later id leaves the earlier ones already set.
 * unbind throws if it is called again after the holder reference has been cleared.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class ViewHolderSpecialClass$ViewHolderSpecial_ViewBinding implements Unbinder {
  private ViewHolderSpecialClass$ViewHolderSpecial target;

  public ViewHolderSpecialClass$ViewHolderSpecial_ViewBinding(ViewHolderSpecialClass$ViewHolderSpecial target, View source) {
    this.target = target;

    target.tvSpecialNum = Utils.findRequiredViewAsType(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'", TextView.class);
    target.tvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'", TextView.class);
    target.tvSpecialMore = Utils.findRequiredViewAsType(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'", TextView.class);
    // The field is an ImageView, so a view with this id of any other class is rejected with
    // IllegalStateException.
    target.imgBj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'imgBj'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolderSpecialClass$ViewHolderSpecial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecialNum = null;
    target.tvSpecialTitle = null;
    target.tvSpecialMore = null;
    target.imgBj = null;
  }
}
