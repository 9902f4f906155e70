/*
 * Assigns and later clears the 22 annotated fields of the row holder above. The constructor does
 * one required, typed lookup per field in the source view and writes each result into the holder.
 * unbind nulls the same fields once and throws on any later call. ButterKnife.bind reaches this
 * class through the holder's name plus the _ViewBinding suffix and invokes the (holder, View)
 * constructor, so the name and signature must match the holder.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

public class ViewHolderRecClass$ViewHolderRec_ViewBinding implements Unbinder {
  /**
   * The bound holder. It is set to null by unbind and serves as the flag that the bindings have
   * been cleared.
   */
  private ViewHolderRecClass$ViewHolderRec a;

  /**
   * source is the row root. Each ID is resolved within its subtree, and the field description
   * string appears in the exception message when a lookup fails.
   */
  public ViewHolderRecClass$ViewHolderRec_ViewBinding(ViewHolderRecClass$ViewHolderRec a, View source) {
    this.a = a;

    // Each lookup throws IllegalStateException when the ID is absent or the view has a different
    // type. For example, a layout that lacks item_sub_home_rec_iv3 leaves the first eight fields
    // assigned and the rest null.
    a.layRecTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay, "field 'layRecTitle'", LinearLayout.class);
    a.tvRecTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'", TextView.class);
    a.layRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'", LinearLayout.class);
    a.layRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'", LinearLayout.class);
    a.layRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'", LinearLayout.class);
    a.layRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'", LinearLayout.class);
    a.ivRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'", ImageView.class);
    a.ivRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'", ImageView.class);
    a.ivRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'", ImageView.class);
    a.ivRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'", ImageView.class);
    a.tvRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'", TextView.class);
    a.tvRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'", TextView.class);
    a.tvRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'", TextView.class);
    a.tvRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'", TextView.class);
    a.subRecommendGv = Utils.findRequiredViewAsType(source, R.id.sub_recommend_gv, "field 'subRecommendGv'", GridView.class);
    a.subRecommendTv = Utils.findRequiredViewAsType(source, R.id.sub_recommend_tv, "field 'subRecommendTv'", TextView.class);
    a.itemSubHomeRecLogins = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_logins, "field 'itemSubHomeRecLogins'", LinearLayout.class);
    a.itemSubHomeRecLogouts = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_logouts, "field 'itemSubHomeRecLogouts'", LinearLayout.class);
    // The type check requires MyGridView or a subclass here, so a plain GridView with this ID
    // fails to bind.
    a.item_sub_home_rec_new_gridview = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_new_gridview, "field 'item_sub_home_rec_new_gridview'", MyGridView.class);
    a.item_sub_home_rec_old_layout = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_old_layout, "field 'item_sub_home_rec_old_layout'", LinearLayout.class);
    a.item_sub_home_rec_name = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_name, "field 'item_sub_home_rec_name'", TypefaceTextView.class);
    a.item_sub_rec_left_splite = Utils.findRequiredViewAsType(source, R.id.item_sub_rec_left_splite, "field 'item_sub_rec_left_splite'", TypefaceTextViewNoPadding.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared first, which makes a second unbind throw rather
    // than repeat the work.
    ViewHolderRecClass$ViewHolderRec a = this.a;
    if (a == null) throw new IllegalStateException("Bindings already cleared.");
    this.a = null;

    // Covers exactly the fields set in the constructor, in the same order.
    a.layRecTitle = null;
    a.tvRecTitle = null;
    a.layRecItem1 = null;
    a.layRecItem2 = null;
    a.layRecItem3 = null;
    a.layRecItem4 = null;
    a.ivRecItem1 = null;
    a.ivRecItem2 = null;
    a.ivRecItem3 = null;
    a.ivRecItem4 = null;
    a.tvRecItem1 = null;
    a.tvRecItem2 = null;
    a.tvRecItem3 = null;
    a.tvRecItem4 = null;
    a.subRecommendGv = null;
    a.subRecommendTv = null;
    a.itemSubHomeRecLogins = null;
    a.itemSubHomeRecLogouts = null;
    a.item_sub_home_rec_new_gridview = null;
    a.item_sub_home_rec_old_layout = null;
    a.item_sub_home_rec_name = null;
    a.item_sub_rec_left_splite = null;
  }
}
