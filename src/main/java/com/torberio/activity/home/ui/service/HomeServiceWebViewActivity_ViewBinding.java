/*
 * Binds the views of a HomeServiceWebViewActivity to its fields and wires six of them to the
 * activity's single onClick method. Each clickable view is found once, cast into its field where
 * one exists, and kept in a private field of the binder. It then gets a debouncing listener that
 * passes the tapped view to target.onClick. unbind reverses both parts: it nulls the activity
 * fields, then detaches every listener through the binder's own references and drops them.
 */
package com.torberio.activity.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class HomeServiceWebViewActivity_ViewBinding implements Unbinder {
  private HomeServiceWebViewActivity target;

  /**
   * The binder keeps its own reference to each clickable view so that unbind can remove the
   * listener after the matching activity field is nulled. This also covers img_left_close, which
   * has no activity field at all.
   */
  private View viewImgRightSubmit;

  private View viewImgRightShare;

  private View viewImgRightFinish;

  private View viewImgLeftNavagationBack;

  private View viewLayoutError;

  private View viewImgLeftClose;

  public HomeServiceWebViewActivity_ViewBinding(final HomeServiceWebViewActivity target,
                                                View source) {
    this.target = target;

    // Reused for each clickable view. It is found once as a plain View so it can be cast into the
    // field and also receive a listener.
    View view;
    // The description names both the field and onClick, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    viewImgRightSubmit = view;
    // ButterKnife's debouncing listener ignores further clicks until a runnable posted after the
    // first click has run, so a quick double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, which receives the tapped view as its only
        // input.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_share, "field 'img_right_share' and method 'onClick'");
    target.img_right_share = Utils.castView(view, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
    viewImgRightShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_finish, "field 'img_right_finish' and method 'onClick'");
    target.img_right_finish = Utils.castView(view, R.id.img_right_finish, "field 'img_right_finish'", ImageView.class);
    viewImgRightFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are not clickable are assigned directly with a typed lookup; no listener or
    // binder reference is kept for them.
    target.flHomeWebviewActivity = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
    target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    viewImgLeftNavagationBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The error layout is itself clickable, so a tap anywhere on it also reaches onClick.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    viewLayoutError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'errorIv'", ImageView.class);
    // Only a listener is attached here. The activity has no field for this view, so
    // viewImgLeftClose is the only reference to it.
    view = Utils.findRequiredView(source, R.id.img_left_close, "method 'onClick'");
    viewImgLeftClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeServiceWebViewActivity target = this.target;
    // Because target is nulled first, a repeated unbind throws here rather than clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRightSubmit = null;
    target.img_right_share = null;
    target.img_right_finish = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.img_left_navagation_back = null;
    target.layoutError = null;
    target.errorIv = null;

    // Listeners are removed so the views no longer refer to the anonymous listener classes, which
    // capture the activity. Without this, the activity stays reachable from any view that outlives
    // it.
    viewImgRightSubmit.setOnClickListener(null);
    viewImgRightSubmit = null;
    viewImgRightShare.setOnClickListener(null);
    viewImgRightShare = null;
    viewImgRightFinish.setOnClickListener(null);
    viewImgRightFinish = null;
    viewImgLeftNavagationBack.setOnClickListener(null);
    viewImgLeftNavagationBack = null;
    viewLayoutError.setOnClickListener(null);
    viewLayoutError = null;
    viewImgLeftClose.setOnClickListener(null);
    viewImgLeftClose = null;
  }
}
