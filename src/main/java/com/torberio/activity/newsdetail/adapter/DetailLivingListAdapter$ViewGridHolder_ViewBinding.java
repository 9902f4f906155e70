/*
 * Fills the sixteen view fields of a grid-style living-list row holder from its inflated layout,
 * and clears them again on unbind. Construction must come first. Each lookup throws
 * IllegalStateException, naming the quoted field, if the id is absent or the view has another
 * type, so a layout missing any of these ids cannot be bound. unbind drops the holder reference
 * before nulling the fields, so it works only once.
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
import com.torberio.activity.common.multiplechoicealbun.ui.NoScrollGridView;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.DashViews;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class DetailLivingListAdapter$ViewGridHolder_ViewBinding implements Unbinder {
  private DetailLivingListAdapter.ViewGridHolder target;

  /**
   * source is the row's root view, and every id below is searched within its subtree rather than
   * across the whole screen.
   */
  public DetailLivingListAdapter$ViewGridHolder_ViewBinding(DetailLivingListAdapter.ViewGridHolder target,
      View source) {
    this.target = target;

    target.livingListItemHead = Utils.findRequiredViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
    target.living_list_user_type = Utils.findRequiredViewAsType(source, R.id.living_list_user_type, "field 'living_list_user_type'", TextView.class);
    target.livingListItemName = Utils.findRequiredViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
    target.livingListItemPushtime = Utils.findRequiredViewAsType(source, R.id.living_list_item_pushtime, "field 'livingListItemPushtime'", TypefaceTextViewInCircle.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The description passed is 'v1' rather than the field name, so a missing view is reported as
    // v1; the same holds for v2 and v0.
    target.dashView1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'v1'", DashViews.class);
    target.dashView2 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'v2'", DashViews.class);
    target.livingListItemTime = Utils.findRequiredViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
    target.livingListItemContent = Utils.findRequiredViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", TextView.class);
    target.webviewFrameLayout = Utils.findRequiredViewAsType(source, R.id.webviewFrameLayout, "field 'webviewFrameLayout'", FrameLayout.class);
    target.livingListItemVideo = Utils.findRequiredViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
    target.flLivingListItemVideo = Utils.findRequiredViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
    // The found view is cast to NoScrollGridView, so the layout must declare that class or a
    // subclass at this id, or the lookup throws.
    target.livingListItemCommentGridview = Utils.findRequiredViewAsType(source, R.id.living_list_item_comment_gridview, "field 'livingListItemCommentGridview'", NoScrollGridView.class);
    // The no-pic, one-pic and two-pic holders bind these same two ids, but under their own field
    // names; here they go into gridIv and gridIvPush.
    target.gridIv = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv, "field 'gridIv'", ImageView.class);
    target.gridIvPush = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv0, "field 'gridIvPush'", ImageView.class);
    target.dashView0 = Utils.findRequiredViewAsType(source, R.id.v0, "field 'v0'", DashViews.class);
  }

  @Override
  public void unbind() {
    DetailLivingListAdapter.ViewGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeated call fail at the check above.
    this.target = null;

    // Nulling each view means this holder no longer keeps the inflated row reachable through these
    // fields.
    target.livingListItemHead = null;
    target.living_list_user_type = null;
    target.livingListItemName = null;
    target.livingListItemPushtime = null;
    target.llTop = null;
    target.dashView1 = null;
    target.dashView2 = null;
    target.livingListItemTime = null;
    target.livingListItemContent = null;
    target.webviewFrameLayout = null;
    target.livingListItemVideo = null;
    target.flLivingListItemVideo = null;
    target.livingListItemCommentGridview = null;
    target.gridIv = null;
    target.gridIvPush = null;
    target.dashView0 = null;
  }
}
