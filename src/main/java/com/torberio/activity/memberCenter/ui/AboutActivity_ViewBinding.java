/*
 * Binds AboutActivity's four view fields to views found by ID in the given root, and clears them
 * again on unbind.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Butterknife's required lookups throw if the ID is missing or, for the typed ones, if the
    // view has another type. The quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flAboutUs = Utils.findRequiredViewAsType(source, R.id.fl_about_us, "field 'flAboutUs'", FrameLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.av_loading_indicator_view, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.blank_view = Utils.findRequiredView(source, R.id.blank_view, "field 'blank_view'");
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.flAboutUs = null;
    target.avLoadingIndicatorView = null;
    target.blank_view = null;
  }
}
