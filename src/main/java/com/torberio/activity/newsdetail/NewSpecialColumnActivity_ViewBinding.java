/*
 * Wires the column activity's toolbar, fragment frame and header image fields to their layout
 * views. Taps on the share icon go to onClick through a debouncing listener. unbind undoes all of
 * this and may run only once.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class NewSpecialColumnActivity_ViewBinding implements Unbinder {
  private NewSpecialColumnActivity target;

  private View viewImgRightShare;

  public NewSpecialColumnActivity_ViewBinding(final NewSpecialColumnActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.specialColumnsFragment = Utils.findRequiredViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
    target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
    // The share icon has only a click binding and no field, so its view is kept here solely so
    // that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
    viewImgRightShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSpecialColumnActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.specialColumnsFragment = null;
    target.img_layout = null;

    viewImgRightShare.setOnClickListener(null);
    viewImgRightShare = null;
  }
}
