/*
 * Binds four RemunerationActivity fields by id: a FrameLayout, a loading indicator and two
 * ImageViews. unbind clears them all along with the stored target. Every lookup is required, so a
 * layout missing any of these ids, or holding a view of another type there, fails at bind time.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class RemunerationActivity_ViewBinding implements Unbinder {
  private RemunerationActivity target;

  public RemunerationActivity_ViewBinding(RemunerationActivity target, View source) {
    this.target = target;

    target.flAccountCancel = Utils.findRequiredViewAsType(source, R.id.fl_account_cancel, "field 'flAccountCancel'", FrameLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avLoadingIndicatorView, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.imgLeftNavagationBack = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    target.img_right_finish = Utils.findRequiredViewAsType(source, R.id.img_right_finish, "field 'img_right_finish'", ImageView.class);
  }

  @Override
  public void unbind() {
    RemunerationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the activity again.
    this.target = null;

    target.flAccountCancel = null;
    target.avLoadingIndicatorView = null;
    target.imgLeftNavagationBack = null;
    target.img_right_finish = null;
  }
}
