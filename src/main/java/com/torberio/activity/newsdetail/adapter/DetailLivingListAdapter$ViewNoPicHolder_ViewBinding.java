/*
 * Binds the fifteen view fields of the living-list row that carries no picture, reading each from
 * the row's view tree by id, and clears them on unbind. Each lookup fails with
 * IllegalStateException, naming the quoted field, when its id is missing or the found view is not
 * the requested type. The holder reference is dropped on the first unbind, so a second call
 * throws.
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

public class DetailLivingListAdapter$ViewNoPicHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind, which uses it as its only record of whether
   * the bindings are live.
   */
  private DetailLivingListAdapter.ViewNoPicHolder target;

  public DetailLivingListAdapter$ViewNoPicHolder_ViewBinding(DetailLivingListAdapter.ViewNoPicHolder target,
      View source) {
    this.target = target;

    // The avatar, name, time and dashed-line ids match those in the other row holders, so those
    // parts of the row layouts must keep matching ids.
    target.livingListItemHead = Utils.findRequiredViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
    target.living_list_user_type = Utils.findRequiredViewAsType(source, R.id.living_list_user_type, "field 'living_list_user_type'", TextView.class);
    target.livingListItemName = Utils.findRequiredViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
    target.livingListItemTime = Utils.findRequiredViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
    target.livingListItemPushtime = Utils.findRequiredViewAsType(source, R.id.living_list_item_pushtime, "field 'livingListItemPushtime'", TypefaceTextViewInCircle.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.dashView1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'v1'", DashViews.class);
    target.dashView2 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'v2'", DashViews.class);
    // Bound after the other two dashed views; the order has no effect, because each lookup is
    // independent of the others.
    target.dashView0 = Utils.findRequiredViewAsType(source, R.id.v0, "field 'v0'", DashViews.class);
    target.livingListItemContent = Utils.findRequiredViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", TextView.class);
    target.webviewFrameLayout = Utils.findRequiredViewAsType(source, R.id.webviewFrameLayout, "field 'webviewFrameLayout'", FrameLayout.class);
    target.livingListItemVideo = Utils.findRequiredViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
    target.flLivingListItemVideo = Utils.findRequiredViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
    // Stored as noPicIv and noPicIvPush; the other row bindings put the same two ids into
    // differently named fields.
    target.noPicIv = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv, "field 'noPicIv'", ImageView.class);
    target.noPicIvPush = Utils.findRequiredViewAsType(source, R.id.living_list_item_no_pic_iv0, "field 'noPicIvPush'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailLivingListAdapter.ViewNoPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling follows the constructor's lookups one for one, so a new bound field needs a line in
    // both methods.
    target.livingListItemHead = null;
    target.living_list_user_type = null;
    target.livingListItemName = null;
    target.livingListItemTime = null;
    target.livingListItemPushtime = null;
    target.llTop = null;
    target.dashView1 = null;
    target.dashView2 = null;
    target.dashView0 = null;
    target.livingListItemContent = null;
    target.webviewFrameLayout = null;
    target.livingListItemVideo = null;
    target.flLivingListItemVideo = null;
    target.noPicIv = null;
    target.noPicIvPush = null;
  }
}
