/*
 * Connects the one-picture row holder to its inflated layout by looking up eighteen views by id
 * and storing them in the holder's fields, then nulls them all on unbind. OnePicImageLoader and
 * OnePicLoadListener later reach two of these fields, livingListItemPic1 and bottom_link_layout,
 * through a cast to this holder type. Both must therefore be bound before that loader runs. Any
 * missing id or mismatched type throws IllegalStateException naming the quoted field. unbind works
 * once, and a second call throws.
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
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.DashViews;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class DetailLivingListAdapter$ViewOnePicHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind reads and then nulls it, so it doubles as the bound flag.
   */
  private DetailLivingListAdapter.ViewOnePicHolder target;

  public DetailLivingListAdapter$ViewOnePicHolder_ViewBinding(
      DetailLivingListAdapter.ViewOnePicHolder target, View source) {
    this.target = target;

    target.livingListItemHead = Utils.findRequiredViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
    target.livingListItemName = Utils.findRequiredViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
    target.living_list_user_type = Utils.findRequiredViewAsType(source, R.id.living_list_user_type, "field 'living_list_user_type'", TextView.class);
    target.livingListItemPushtime = Utils.findRequiredViewAsType(source, R.id.living_list_item_pushtime, "field 'livingListItemPushtime'", TypefaceTextViewInCircle.class);
    target.livingListItemTime = Utils.findRequiredViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.dashView1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'v1'", DashViews.class);
    target.dashView2 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'v2'", DashViews.class);
    target.livingListItemContent = Utils.findRequiredViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", TextView.class);
    target.webviewFrameLayout = Utils.findRequiredViewAsType(source, R.id.webviewFrameLayout, "field 'webviewFrameLayout'", FrameLayout.class);
    target.livingListItemVideo = Utils.findRequiredViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
    target.flLivingListItemVideo = Utils.findRequiredViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
    // The found view is cast to RatioFrameLayout, so the view at rf_top_living must be that class
    // or a subclass, or the lookup throws.
    target.rfTopLiving = Utils.findRequiredViewAsType(source, R.id.rf_top_living, "field 'rfTopLiving'", RatioFrameLayout.class);
    // The single picture view. OnePicImageLoader measures its width and loads into it, and
    // OnePicLoadListener then resets its layout size from the picture's aspect ratio.
    target.livingListItemPic1 = Utils.findRequiredViewAsType(source, R.id.living_list_item_pic1, "field 'livingListItemPic1'", ImageView.class);
    target.onePicIv = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv, "field 'onePicIv'", ImageView.class);
    target.onePicIvPush = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv0, "field 'onePicIvPush'", ImageView.class);
    target.dashView0 = Utils.findRequiredViewAsType(source, R.id.v0, "field 'v0'", DashViews.class);
    // Its visibility is set by OnePicLoadListener only after a successful load, and it is hidden
    // when the entity link is empty.
    target.bottom_link_layout = Utils.findRequiredViewAsType(source, R.id.bottom_link_layout, "field 'bottom_link_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailLivingListAdapter.ViewOnePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on target is null, which the check above uses to reject a repeated unbind.
    this.target = null;

    // Every field set in the constructor is nulled here, including the two that the image loader
    // and its listener read.
    target.livingListItemHead = null;
    target.livingListItemName = null;
    target.living_list_user_type = null;
    target.livingListItemPushtime = null;
    target.livingListItemTime = null;
    target.llTop = null;
    target.dashView1 = null;
    target.dashView2 = null;
    target.livingListItemContent = null;
    target.webviewFrameLayout = null;
    target.livingListItemVideo = null;
    target.flLivingListItemVideo = null;
    target.rfTopLiving = null;
    target.livingListItemPic1 = null;
    target.onePicIv = null;
    target.onePicIvPush = null;
    target.dashView0 = null;
    target.bottom_link_layout = null;
  }
}
