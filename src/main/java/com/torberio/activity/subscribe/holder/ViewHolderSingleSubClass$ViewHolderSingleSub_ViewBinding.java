/*
 * Looks up the three views of the matching holder by id and clears them on unbind. Each lookup
 * demands a view of the declared class. A layout without one of these ids, or with the wrong
 * widget type, stops binding with an IllegalStateException.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;

public class ViewHolderSingleSubClass$ViewHolderSingleSub_ViewBinding implements Unbinder {
  private ViewHolderSingleSubClass$ViewHolderSingleSub target;

  public ViewHolderSingleSubClass$ViewHolderSingleSub_ViewBinding(ViewHolderSingleSubClass$ViewHolderSingleSub target, View source) {
    this.target = target;

    target.itemSingleSubTitleCiv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_civ, "field 'itemSingleSubTitleCiv'", RoundImageView.class);
    target.singleSubTv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_tv, "field 'singleSubTv'", TypefaceTextView.class);
    target.singleSubMore = Utils.findRequiredViewAsType(source, R.id.rl_news_item_single_subscribe_more, "field 'singleSubMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewHolderSingleSubClass$ViewHolderSingleSub target = this.target;
    // The holder reference is nulled before the fields, so a second unbind throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSingleSubTitleCiv = null;
    target.singleSubTv = null;
    target.singleSubMore = null;
  }
}
