/*
 * Connects RelateNewsAdapter.MyViewHolder to the views of one inflated item layout, using the
 * ButterKnife Unbinder contract. The constructor looks up each view in source by its resource id
 * and writes it into the matching holder field. Utils.findRequiredViewAsType fails at bind time
 * when an id is absent or of the wrong type, so a layout change surfaces at once. unbind() later
 * clears those same fields, and may run only once per binding.
 */
package com.torberio.activity.smallVideo.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class RelateNewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it stays set until unbind(), and null marks a binding already
   * cleared.
   */
  private RelateNewsAdapter.MyViewHolder target;

  public RelateNewsAdapter$MyViewHolder_ViewBinding(RelateNewsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the id is missing from
    // source.
    target.fl_news_list_nomal_right_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_right_image, "field 'fl_news_list_nomal_right_image'", FrameLayout.class);
    target.tv_news_item_type = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type, "field 'tv_news_item_type'", ImageView.class);
    target.sa_img_news_image_rou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_rou, "field 'sa_img_news_image_rou'", ImageView.class);
    target.sa_img_news_image_right_rou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_right_rou, "field 'sa_img_news_image_right_rou'", ImageView.class);
    target.tv_news_item_title = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tv_news_item_title'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TypefaceTextViewInCircle.class);
    target.tv_news_item_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tv_news_item_publish_time'", TextView.class);
    target.fl_news_list_nomal_left_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_image, "field 'fl_news_list_nomal_left_image'", FrameLayout.class);
    target.abstract_layout = Utils.findRequiredViewAsType(source, R.id.abstract_layout, "field 'abstract_layout'", LinearLayout.class);
    // The field name differs from its id, include_news_list_item_include_nomal; renaming either
    // side means keeping this lookup in step.
    target.news_item_sub_home_include_nomal_one = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_nomal, "field 'news_item_sub_home_include_nomal_one'", LinearLayout.class);
    // Uses the untyped lookup because the field is a plain View, so no cast check is needed.
    target.bottom_splite_line = Utils.findRequiredView(source, R.id.bottom_splite_line, "field 'bottom_splite_line'");
  }

  @Override
  public void unbind() {
    RelateNewsAdapter.MyViewHolder target = this.target;
    // A second unbind() on the same binding throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the binding gives up its reference to
    // the holder even as it empties it.
    this.target = null;

    target.fl_news_list_nomal_right_image = null;
    target.tv_news_item_type = null;
    target.sa_img_news_image_rou = null;
    target.sa_img_news_image_right_rou = null;
    target.tv_news_item_title = null;
    target.tvSource = null;
    target.tv_news_item_publish_time = null;
    target.fl_news_list_nomal_left_image = null;
    target.abstract_layout = null;
    target.news_item_sub_home_include_nomal_one = null;
    target.bottom_splite_line = null;
  }
}
