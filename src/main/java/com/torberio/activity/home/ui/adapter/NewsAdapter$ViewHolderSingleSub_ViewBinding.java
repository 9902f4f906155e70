/*
 * Binds three views of a NewsAdapter.ViewHolderSingleSub row: an ImageView, a TypefaceTextView and
 * a RelativeLayout. unbind nulls all three and may be called only once.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class NewsAdapter$ViewHolderSingleSub_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderSingleSub target;

  public NewsAdapter$ViewHolderSingleSub_ViewBinding(NewsAdapter.ViewHolderSingleSub target,
      View source) {
    this.target = target;

    // The ImageView class is checked, so any view under this id must be an ImageView or subclass.
    target.itemSingleSubTitleCiv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_civ, "field 'itemSingleSubTitleCiv'", ImageView.class);
    // Field names need not follow ids: singleSubTv comes from item_single_sub_title_tv and
    // singleSubMore from rl_news_item_single_subscribe_more.
    target.singleSubTv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_tv, "field 'singleSubTv'", TypefaceTextView.class);
    target.singleSubMore = Utils.findRequiredViewAsType(source, R.id.rl_news_item_single_subscribe_more, "field 'singleSubMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolderSingleSub target = this.target;
    // Throws on a repeated unbind, before the fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSingleSubTitleCiv = null;
    target.singleSubTv = null;
    target.singleSubMore = null;
  }
}
