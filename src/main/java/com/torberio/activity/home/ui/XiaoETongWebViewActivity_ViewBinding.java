/*
 * Connects XiaoETongWebViewActivity to its layout. The constructor finds each required view by id
 * in source, casts it into the matching activity field, and routes clicks on six of those views to
 * the activity's single onClick method. unbind undoes this by clearing the fields and click
 * listeners, and it may run only once per binding.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

/**
 * Keeps the target and each clickable view so that unbind can detach exactly the listeners it
 * attached.
 */
public class XiaoETongWebViewActivity_ViewBinding implements Unbinder {
  private XiaoETongWebViewActivity target;

  private View viewImgRightSubmit;

  private View viewImgRightShare;

  private View viewImgRightFinish;

  private View viewImgLeftNavagationBack;

  private View viewLayoutError;

  private View viewImgLeftClose;

  public XiaoETongWebViewActivity_ViewBinding(final XiaoETongWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // missing from source. A layout that lacks any of these views therefore fails at bind time,
    // not later with a null field.
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field"
        + " 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field"
        + " 'imgRightSubmit'", ImageView.class);
    viewImgRightSubmit = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, then calls doClick. All six views share the activity's onClick, which branches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_share, "field"
        + " 'img_right_share' and method 'onClick'");
    target.img_right_share = Utils.castView(view, R.id.img_right_share, "field"
        + " 'img_right_share'", ImageView.class);
    viewImgRightShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_finish, "field"
        + " 'img_right_finish' and method 'onClick'");
    target.img_right_finish = Utils.castView(view, R.id.img_right_finish, "field"
        + " 'img_right_finish'", ImageView.class);
    viewImgRightFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.flHomeWebviewActivity = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.activity_home_yuanchuang_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
    target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    viewImgLeftNavagationBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    viewLayoutError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.errorIv, "field 'errorIv'", ImageView.class);
    // img_left_close only gets a click listener here; this binding never assigns it to a field.
    view = Utils.findRequiredView(source, R.id.img_left_close, "method 'onClick'");
    viewImgLeftClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the member nulled first, so a second call to unbind throws
    // instead of clearing twice.
    XiaoETongWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds references to its views after
    // unbinding.
    target.imgRightSubmit = null;
    target.img_right_share = null;
    target.img_right_finish = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.img_left_navagation_back = null;
    target.layoutError = null;
    target.errorIv = null;

    // Removing each listener breaks the chain from view to anonymous listener to activity, so the
    // views cannot keep the activity alive. img_left_close's listener is removed as well, even
    // though it has no field.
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
