/*
 * Fills the eight view fields of the matching holder and can later clear them. The constructor
 * keeps the holder and resolves each id against the row view in declaration order. unbind releases
 * the holder first and then nulls each field, so the views can no longer be reached through it.
 * Any field added to the holder needs a lookup here and a matching null in unbind.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.cardslideview.BannerView;

public class ViewHolderSingleSpecialClass$ViewHolderSingleSpecial_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a second call fail instead of running twice.
   */
  private ViewHolderSingleSpecialClass$ViewHolderSingleSpecial target;

  public ViewHolderSingleSpecialClass$ViewHolderSingleSpecial_ViewBinding(ViewHolderSingleSpecialClass$ViewHolderSingleSpecial target, View source) {
    this.target = target;

    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    // Cast to the project's BannerView, and a view with this id of any other type throws
    // IllegalStateException quoting 'banner_view'.
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerView.class);
    target.rec_top_layout = Utils.findRequiredViewAsType(source, R.id.rec_top_layout, "field 'rec_top_layout'", LinearLayout.class);
    target.news_list_item_sub_type = Utils.findRequiredViewAsType(source, R.id.news_list_item_sub_type, "field 'news_list_item_sub_type'", TextView.class);
    target.news_list_item_sub_view = Utils.findRequiredView(source, R.id.news_list_item_sub_view, "field 'news_list_item_sub_view'");
    target.news_sub_item_title_tv = Utils.findRequiredViewAsType(source, R.id.news_sub_item_title_tv, "field 'news_sub_item_title_tv'", TextView.class);
    target.splite_column_line = Utils.findRequiredView(source, R.id.splite_column_line, "field 'splite_column_line'");
    target.right_into = Utils.findRequiredViewAsType(source, R.id.right_into, "field 'right_into'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderSingleSpecialClass$ViewHolderSingleSpecial target = this.target;
    // A repeated call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
    target.banner_view = null;
    target.rec_top_layout = null;
    target.news_list_item_sub_type = null;
    target.news_list_item_sub_view = null;
    target.news_sub_item_title_tv = null;
    target.splite_column_line = null;
    target.right_into = null;
  }
}
