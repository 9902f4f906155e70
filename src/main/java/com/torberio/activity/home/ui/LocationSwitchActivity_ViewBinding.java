/*
 * Attaches LocationSwitchActivity's grid, loading indicator, error icon, error text and error
 * layout from its content view, and sends taps on the error layout to onViewClicked. unbind clears
 * these fields, detaches the listener and throws if called twice.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class LocationSwitchActivity_ViewBinding implements Unbinder {
  private LocationSwitchActivity target;

  /**
   * Kept so unbind can detach the click listener from the error layout.
   */
  private View layoutErrorView;

  public LocationSwitchActivity_ViewBinding(final LocationSwitchActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
    // The error layout is looked up once as a plain View and then cast, so the same view serves as
    // both the field and the click source.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // Debouncing keeps rapid repeated taps from each triggering a separate retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocationSwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.loadingView = null;
    target.viewErrorIv = null;
    target.viewErrorTv = null;
    target.layoutError = null;

    // Detaching the listener stops the retained view from holding a reference back to the
    // activity.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
