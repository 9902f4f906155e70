/*
 * Connects an OnlyNewsAdapter.ViewHolder to the views of one inflated item row. The constructor
 * looks up each required view by id inside the given root and stores it in the matching holder
 * field. unbind later sets those same fields to null. The constructor must run before the holder's
 * fields are read, and unbind may run only once per binding.
 */
package com.torberio.activity.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

/**
 * ButterKnife.bind creates this class for the holder by looking it up under the holder's class
 * name plus the _ViewBinding suffix.
 */
public class OnlyNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private OnlyNewsAdapter.ViewHolder viewHolder;

  /**
   * Each lookup throws an IllegalStateException naming the quoted field if the id is absent under
   * view, or if the found view is not of the requested class. A layout missing any of these ids
   * therefore fails when the holder is created, not when a field is first used.
   */
  public OnlyNewsAdapter$ViewHolder_ViewBinding(OnlyNewsAdapter.ViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.flNewsListNomalLeftImage =
        Utils.findRequiredViewAsType(view, R.id.fl_news_list_nomal_left_image, "field 'flNewsListNomalLeftImage'", FrameLayout.class);
    viewHolder.flNewsListNomalRightImage =
        Utils.findRequiredViewAsType(view, R.id.fl_news_list_nomal_right_image, "field 'flNewsListNomalRightImage'", FrameLayout.class);
    viewHolder.news_item_sub_home_include_nomal_one =
        Utils.findRequiredViewAsType(view, R.id.news_item_sub_home_include_nomal_one, "field 'news_item_sub_home_include_nomal_one'", LinearLayout.class);
    viewHolder.saImgNewsImageRou = Utils.findRequiredViewAsType(view, R.id.sa_img_news_image_rou, "field 'saImgNewsImageRou'", ImageView.class);
    viewHolder.saImgNewsImageRightRou =
        Utils.findRequiredViewAsType(view, R.id.sa_img_news_image_right_rou, "field 'saImgNewsImageRightRou'", ImageView.class);
    viewHolder.tvNewsItemTitle = Utils.findRequiredViewAsType(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
    viewHolder.tv_news_item_type_left = Utils.findRequiredViewAsType(view, R.id.tv_news_item_type_left, "field 'tv_news_item_type_left'", TextView.class);
    viewHolder.tvNewsItemTag = Utils.findRequiredViewAsType(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
    viewHolder.tvReadCount = Utils.findRequiredViewAsType(view, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    viewHolder.tvNewsItemPublishTime = Utils.findRequiredViewAsType(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
    viewHolder.tvNewsItemLivingTime = Utils.findRequiredViewAsType(view, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
    viewHolder.tvNewsItemCopyright = Utils.findRequiredViewAsType(view, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
    viewHolder.tvNewsItemType = Utils.findRequiredViewAsType(view, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
    // The divider is only needed as a plain View, so no type check is made for it.
    viewHolder.bottom_splite_line = Utils.findRequiredView(view, R.id.bottom_splite_line, "field 'bottom_splite_line'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the clearing starts, so a second call
    // reaches the exception instead of clearing twice.
    OnlyNewsAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    // After these assignments the holder keeps no references to the item's views.
    viewHolder.flNewsListNomalLeftImage = null;
    viewHolder.flNewsListNomalRightImage = null;
    viewHolder.news_item_sub_home_include_nomal_one = null;
    viewHolder.saImgNewsImageRou = null;
    viewHolder.saImgNewsImageRightRou = null;
    viewHolder.tvNewsItemTitle = null;
    viewHolder.tv_news_item_type_left = null;
    viewHolder.tvNewsItemTag = null;
    viewHolder.tvReadCount = null;
    viewHolder.tvNewsItemPublishTime = null;
    viewHolder.tvNewsItemLivingTime = null;
    viewHolder.tvNewsItemCopyright = null;
    viewHolder.tvNewsItemType = null;
    viewHolder.bottom_splite_line = null;
  }
}
