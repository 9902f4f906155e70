/*
 * Looks up three views of a RvNewsAdapter.ViewHolderSingleSub item by resource id and stores them
 * in the holder's fields: the title image, the title text and the subscribe-more row. unbind later
 * sets the same three fields to null so the holder stops referring to those views.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class RvNewsAdapter$ViewHolderSingleSub_ViewBinding implements Unbinder {
  private RvNewsAdapter.ViewHolderSingleSub target;

  public RvNewsAdapter$ViewHolderSingleSub_ViewBinding(RvNewsAdapter.ViewHolderSingleSub target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the item view or the view has another type. The layout ids and these field types must
    // therefore change together.
    target.itemSingleSubTitleCiv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_civ, "field 'itemSingleSubTitleCiv'", ImageView.class);
    target.singleSubTv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_tv, "field 'singleSubTv'", TypefaceTextView.class);
    target.singleSubMore = Utils.findRequiredViewAsType(source, R.id.rl_news_item_single_subscribe_more, "field 'singleSubMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RvNewsAdapter.ViewHolderSingleSub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSingleSubTitleCiv = null;
    target.singleSubTv = null;
    target.singleSubMore = null;
  }
}
