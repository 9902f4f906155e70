/*
 * Binds a DetailLivingFragment's view fields to views found by ID in a given root view, and clears
 * them again. The constructor fills each field and hooks a debounced click on the error layout to
 * the fragment's onViewClicked. unbind nulls the same fields and removes that listener; it may run
 * only once, since a second call finds target null and throws.
 */
package com.torberio.activity.newsdetail.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class DetailLivingFragment_ViewBinding implements Unbinder {
  private DetailLivingFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the click listener after the
   * fragment's layout_error has been nulled.
   */
  private View layoutErrorView;

  public DetailLivingFragment_ViewBinding(final DetailLivingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the root lacks the ID or the view
    // has another type, so the layout must contain every ID used here.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    layoutErrorView = view;
    // The debounced listener collapses rapid repeated taps into one call to onViewClicked, which
    // receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listview_top = Utils.findRequiredViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
    target.mdProLivingProgressbar = Utils.findRequiredViewAsType(source, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'", AVLoadingIndicatorView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_living_list, "field 'layoutContent'", FrameLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.see_detail_living_list2, "field 'xRecyclerView'", RecyclerView.class);
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.more_tv_view = Utils.findRequiredViewAsType(source, R.id.more_tv_view, "field 'more_tv_view'", RelativeLayout.class);
    target.more_tv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'more_tv'", TypefaceTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    DetailLivingFragment target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so a second call always
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.view_error_tv = null;
    target.layout_error = null;
    target.listview_top = null;
    target.mdProLivingProgressbar = null;
    target.layoutContent = null;
    target.xRecyclerView = null;
    target.v2 = null;
    target.more_tv_view = null;
    target.more_tv = null;
    target.refreshLayout = null;
    target.header_view = null;

    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
