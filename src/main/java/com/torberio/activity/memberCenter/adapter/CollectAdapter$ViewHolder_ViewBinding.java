/*
 * Binds the seven view fields of a CollectAdapter.ViewHolder to child views of an inflated row,
 * and releases them again. The constructor looks up each view by its resource id and casts it to
 * the field's type. ButterKnife.bind in the holder's constructor creates this object. unbind
 * clears every field and its own target reference, so it can succeed only once.
 */
package com.torberio.activity.memberCenter.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class CollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectAdapter.ViewHolder target;

  public CollectAdapter$ViewHolder_ViewBinding(CollectAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type. The quoted field name only appears in that error message. The left image field
    // is looked up by the img_mycollent_item_icon id, not by an id that matches its name.
    target.sa_img_news_image_left_rou = Utils.findRequiredViewAsType(source, R.id.img_mycollent_item_icon, "field 'sa_img_news_image_left_rou'", RoundImageView.class);
    target.sa_img_news_image_right_rou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_right_rou, "field 'sa_img_news_image_right_rou'", RoundImageView.class);
    target.tvMycollentItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'", TextView.class);
    target.tv_news_item_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tv_news_item_publish_time'", TypefaceTextViewInCircle.class);
    target.fl_news_list_nomal_left_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_image, "field 'fl_news_list_nomal_left_image'", FrameLayout.class);
    target.fl_news_list_nomal_right_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_right_image, "field 'fl_news_list_nomal_right_image'", FrameLayout.class);
    target.small_video_icon = Utils.findRequiredViewAsType(source, R.id.small_video_icon, "field 'small_video_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sa_img_news_image_left_rou = null;
    target.sa_img_news_image_right_rou = null;
    target.tvMycollentItemTitle = null;
    target.tv_news_item_publish_time = null;
    target.fl_news_list_nomal_left_image = null;
    target.fl_news_list_nomal_right_image = null;
    target.small_video_icon = null;
  }
}
