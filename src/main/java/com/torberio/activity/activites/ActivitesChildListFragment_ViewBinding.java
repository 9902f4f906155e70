/*
 * Connects ActivitesChildListFragment's fields to views in its layout. The constructor looks up
 * each required view by id under the source view and stores it in the target. It also gives the
 * error layout a debounced click listener that calls the target's onViewClicked. unbind must be
 * called at most once: it nulls the target's view fields, removes that listener and throws if the
 * bindings were already cleared.
 */
package com.torberio.activity.activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class ActivitesChildListFragment_ViewBinding implements Unbinder {
  private ActivitesChildListFragment target;

  /**
   * Kept apart from the target field so unbind can still detach the click listener after the
   * target reference is dropped.
   */
  private View layoutErrorView;

  public ActivitesChildListFragment_ViewBinding(final ActivitesChildListFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", AVLoadingIndicatorView.class);
    // The error layout is fetched as a plain View first because it serves two purposes: it is cast
    // for the layoutError field and also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitesChildListFragment target = this.target;
    // A second unbind finds the target already null and fails here, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.layoutError = null;
    target.errorIv = null;
    target.view_error_tv = null;

    // Removing the listener stops later clicks from reaching the fragment after its views are
    // released.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
