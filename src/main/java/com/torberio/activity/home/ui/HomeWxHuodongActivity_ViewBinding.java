/*
 * Butter Knife binding for HomeWxHuodongActivity. The constructor finds each bound view by id in
 * source and fails when a view is missing or of the wrong type. It also wires the back and close
 * images to the activity's onClick. unbind reverses this by nulling the activity's view fields and
 * both listeners, and it may run only once.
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

public class HomeWxHuodongActivity_ViewBinding implements Unbinder {
  private HomeWxHuodongActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View leftBackView;

  private View rightSubmitView;

  public HomeWxHuodongActivity_ViewBinding(final HomeWxHuodongActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    leftBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'flWebView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    rightSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeWxHuodongActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftNavagationBack = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
    target.errorIv = null;
    target.flWebView = null;
    target.imgRightSubmit = null;

    // Removing the listeners drops their references to the activity.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightSubmitView.setOnClickListener(null);
    rightSubmitView = null;
  }
}
