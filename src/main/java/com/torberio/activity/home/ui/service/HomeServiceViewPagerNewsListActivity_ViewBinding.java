/*
 * Connects the view fields of a HomeServiceViewPagerNewsListActivity to the views in its inflated
 * layout. The constructor looks up each required view under source by resource id, casts it to the
 * field's type and stores it on the target. unbind later nulls those same fields. A binder serves
 * one target, and unbind is meant to run a single time, after which the binding is inert.
 */
package com.torberio.activity.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

public class HomeServiceViewPagerNewsListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private HomeServiceViewPagerNewsListActivity target;

  public HomeServiceViewPagerNewsListActivity_ViewBinding(
      HomeServiceViewPagerNewsListActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description, if the id is absent under source. The
    // AsType variant also throws if the view is not of the given class, so a layout missing any of
    // these views stops construction part way.
    target.imgLeftNavagationBack = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    // Looked up without a cast because the field is held as a plain View.
    target.viewToolbarBottomLine = Utils.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flNewsNiceTabContaner = Utils.findRequiredViewAsType(source, R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.vpServiceNews = Utils.findRequiredViewAsType(source, R.id.vp_service_news, "field 'vpServiceNews'", ViewPagerSlide.class);
    target.mainSlideLayout = Utils.findRequiredViewAsType(source, R.id.mainslidelayout, "field 'mainSlideLayout'", TabSlideLayout.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeServiceViewPagerNewsListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds the views after unbinding, and later
    // reads of any of them give null.
    target.imgLeftNavagationBack = null;
    target.tvHomeTitle = null;
    target.viewToolbarBottomLine = null;
    target.toolbar = null;
    target.flNewsNiceTabContaner = null;
    target.contentInitProgressbar = null;
    target.vpServiceNews = null;
    target.mainSlideLayout = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
  }
}
