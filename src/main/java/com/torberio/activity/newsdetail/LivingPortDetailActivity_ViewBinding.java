/*
 * Wires the live detail screen's layout views into fields of a LivingPortDetailActivity, then
 * later undoes that wiring. The constructor looks up each required view in the given root by id
 * and casts it to the field's type. Five tappable views also get a click listener that forwards to
 * target.onClick. Those five views are kept in private fields so that unbind can detach their
 * listeners after it clears the activity's fields. unbind may run once per binding, after the
 * constructor.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingPortDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private LivingPortDetailActivity target;

  /**
   * Kept only so unbind can remove the share icon's click listener; the other four view fields do
   * the same job for their own views.
   */
  private View viewShare;

  private View viewFloatingHideShow;

  private View viewSeeListItemDetailComment;

  private View viewBtnRefreshStart;

  private View viewLeftBack;

  /**
   * Every lookup is required: a missing id or a view of another type throws IllegalStateException
   * with the quoted description in its message. The layout must therefore contain all these ids
   * before the activity's fields can be used.
   */
  public LivingPortDetailActivity_ViewBinding(final LivingPortDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
    target.bottom_type_btn_layout = Utils.findRequiredViewAsType(source, R.id.bottom_type_btn_layout, "field 'bottom_type_btn_layout'", RadioGroup.class);
    target.floating_layout = Utils.findRequiredViewAsType(source, R.id.floating_layout, "field 'floating_layout'", RelativeLayout.class);
    target.page_layout = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'page_layout'", RelativeLayout.class);
    // A clickable view is first found untyped, so the same View can be cast into the field and
    // also given a listener; the local variable view is reused for each such view.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once. All five listeners call the single
    // onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_hide_show, "field 'floating_hide_show' and method 'onClick'");
    target.floating_hide_show = Utils.castView(view, R.id.floating_hide_show, "field 'floating_hide_show'", ImageView.class);
    viewFloatingHideShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.top_live_join = Utils.findRequiredViewAsType(source, R.id.top_live_join, "field 'top_live_join'", TextView.class);
    target.des_scrollview = Utils.findRequiredViewAsType(source, R.id.des_scrollview, "field 'des_scrollview'", ScrollView.class);
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
    // Unlike the other text fields, see_list_item_detail_comment is bound as a TextView that also
    // takes clicks.
    view = Utils.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'see_list_item_detail_comment' and method 'onClick'");
    target.see_list_item_detail_comment = Utils.castView(view, R.id.see_list_item_detail_comment, "field 'see_list_item_detail_comment'", TextView.class);
    viewSeeListItemDetailComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.living_recyclerview = Utils.findRequiredViewAsType(source, R.id.living_recyclerview, "field 'living_recyclerview'", RecyclerView.class);
    target.comment_recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'comment_recyclerview'", RecyclerView.class);
    target.top_live_status = Utils.findRequiredViewAsType(source, R.id.top_live_status, "field 'top_live_status'", TextView.class);
    target.left_red = Utils.findRequiredViewAsType(source, R.id.left_red, "field 'left_red'", TextView.class);
    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    target.normal_bg_img = Utils.findRequiredViewAsType(source, R.id.normal_bg_img, "field 'normal_bg_img'", ImageView.class);
    target.player_bg_img = Utils.findRequiredViewAsType(source, R.id.player_bg_img, "field 'player_bg_img'", ImageView.class);
    target.tvRefreshAlert = Utils.findRequiredViewAsType(source, R.id.tv_refresh_alert, "field 'tvRefreshAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh_start, "field 'btnRefreshStart' and method 'onClick'");
    target.btnRefreshStart = Utils.castView(view, R.id.btn_refresh_start, "field 'btnRefreshStart'", TextView.class);
    viewBtnRefreshStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLiveRefresh = Utils.findRequiredViewAsType(source, R.id.layout_live_refresh, "field 'layoutLiveRefresh'", RelativeLayout.class);
    target.loading_bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loading_bar'", MaterialProgressBar.class);
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom_parent_layout = Utils.findRequiredViewAsType(source, R.id.bottom_parent_layout, "field 'bottom_parent_layout'", LinearLayout.class);
  }

  /**
   * Clears the activity's view references so the views are no longer reached through it after
   * teardown.
   */
  @Override
  public void unbind() {
    LivingPortDetailActivity target = this.target;
    // A second call fails here because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_layout = null;
    target.bottom_type_btn_layout = null;
    target.floating_layout = null;
    target.page_layout = null;
    target.share = null;
    target.floating_hide_show = null;
    target.parent_layout = null;
    target.top_title = null;
    target.top_live_join = null;
    target.des_scrollview = null;
    target.des_tv = null;
    target.see_list_item_detail_comment = null;
    target.living_recyclerview = null;
    target.comment_recyclerview = null;
    target.top_live_status = null;
    target.left_red = null;
    target.start_time_tv = null;
    target.normal_bg_img = null;
    target.player_bg_img = null;
    target.tvRefreshAlert = null;
    target.btnRefreshStart = null;
    target.layoutLiveRefresh = null;
    target.loading_bar = null;
    target.left_back = null;
    target.bottom_parent_layout = null;

    // Listeners are removed through the saved views, because the activity's fields were nulled
    // just above. The anonymous listeners hold the activity, so detaching them drops that
    // reference from the views.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFloatingHideShow.setOnClickListener(null);
    viewFloatingHideShow = null;
    viewSeeListItemDetailComment.setOnClickListener(null);
    viewSeeListItemDetailComment = null;
    viewBtnRefreshStart.setOnClickListener(null);
    viewBtnRefreshStart = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
