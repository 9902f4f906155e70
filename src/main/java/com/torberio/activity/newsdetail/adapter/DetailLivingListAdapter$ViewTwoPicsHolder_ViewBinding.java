/*
 * Looks up the nineteen views of the two-picture living-list row by id within its root view,
 * writes them into the holder, and then nulls them on unbind. Unlike the one-picture holder, it
 * binds two picture views and two bottom link layouts under ids with 1 and 2 suffixes. Each lookup
 * throws IllegalStateException naming the quoted field if the id is missing or the view has
 * another type, so the layout must carry every id below. The holder is released on the first
 * unbind, and a second call throws.
 */
package com.torberio.activity.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.DashViews;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class DetailLivingListAdapter$ViewTwoPicsHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind nulls it, and that is how a repeated call is detected.
   */
  private DetailLivingListAdapter.ViewTwoPicsHolder target;

  /**
   * Must be given the fully inflated row view, because every lookup below is required and none may
   * be absent.
   */
  public DetailLivingListAdapter$ViewTwoPicsHolder_ViewBinding(
      DetailLivingListAdapter.ViewTwoPicsHolder target, View source) {
    this.target = target;

    target.livingListItemHead = Utils.findRequiredViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
    target.living_list_user_type = Utils.findRequiredViewAsType(source, R.id.living_list_user_type, "field 'living_list_user_type'", TextView.class);
    target.livingListItemName = Utils.findRequiredViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
    target.livingListItemTime = Utils.findRequiredViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
    target.livingListItemPushtime = Utils.findRequiredViewAsType(source, R.id.living_list_item_pushtime, "field 'livingListItemPushtime'", TypefaceTextViewInCircle.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.dashView1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'v1'", DashViews.class);
    target.dashView2 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'v2'", DashViews.class);
    target.livingListItemContent = Utils.findRequiredViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", TextView.class);
    target.webviewFrameLayout = Utils.findRequiredViewAsType(source, R.id.webviewFrameLayout, "field 'webviewFrameLayout'", FrameLayout.class);
    target.livingListItemVideo = Utils.findRequiredViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
    target.flLivingListItemVideo = Utils.findRequiredViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
    // The first picture view uses the same living_list_item_pic1 id as the one-picture layout, and
    // the second adds pic2.
    target.livingListItemPic1 = Utils.findRequiredViewAsType(source, R.id.living_list_item_pic1, "field 'livingListItemPic1'", ImageView.class);
    target.livingListItemPic2 = Utils.findRequiredViewAsType(source, R.id.living_list_item_pic2, "field 'livingListItemPic2'", ImageView.class);
    // The ids living_list_item_no_pic_iv and living_list_item_no_pic_iv0 appear in every row
    // binding here; in this holder they go into twoPicIv and twoPicIvPush.
    target.twoPicIv = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv, "field 'twoPicIv'", ImageView.class);
    target.twoPicIvPush = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv0, "field 'twoPicIvPush'", ImageView.class);
    target.dashView0 = Utils.findRequiredViewAsType(source, R.id.v0, "field 'v0'", DashViews.class);
    // There are two link layouts, unlike the single bottom_link_layout of the one-picture row, so
    // code that toggles them must address each one.
    target.bottom_link_layout1 = Utils.findRequiredViewAsType(source, R.id.bottom_link_layout1, "field 'bottom_link_layout1'", LinearLayout.class);
    target.bottom_link_layout2 = Utils.findRequiredViewAsType(source, R.id.bottom_link_layout2, "field 'bottom_link_layout2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailLivingListAdapter.ViewTwoPicsHolder target = this.target;
    // Throws on a repeated call, so the binding cannot be reused once it has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the nineteen fields set by the constructor, so adding a bound field means
    // adding its null here too.
    target.livingListItemHead = null;
    target.living_list_user_type = null;
    target.livingListItemName = null;
    target.livingListItemTime = null;
    target.livingListItemPushtime = null;
    target.llTop = null;
    target.dashView1 = null;
    target.dashView2 = null;
    target.livingListItemContent = null;
    target.webviewFrameLayout = null;
    target.livingListItemVideo = null;
    target.flLivingListItemVideo = null;
    target.livingListItemPic1 = null;
    target.livingListItemPic2 = null;
    target.twoPicIv = null;
    target.twoPicIvPush = null;
    target.dashView0 = null;
    target.bottom_link_layout1 = null;
    target.bottom_link_layout2 = null;
  }
}
