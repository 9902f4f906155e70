/*
 * Binds the back arrow, the spacer, the header layout and the password row into the activity. The
 * back arrow and the password row are wired to the same onClick(View), which tells them apart by
 * id. unbind clears the fields and both listeners, and throws if called again.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class UserSafetyActivity_ViewBinding implements Unbinder {
  private UserSafetyActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View leftBackView;

  private View passwordLayoutView;

  public UserSafetyActivity_ViewBinding(final UserSafetyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    // view1 is used as a plain View, so no cast is needed.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'top_parent_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_password_layout, "field 'btn_password_layout' and method 'onClick'");
    target.btn_password_layout = Utils.castView(view, R.id.btn_password_layout, "field 'btn_password_layout'", RelativeLayout.class);
    passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UserSafetyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_back = null;
    target.view1 = null;
    target.top_parent_layout = null;
    target.btn_password_layout = null;

    // Detaching the listeners drops the views' references to the old activity.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
  }
}
