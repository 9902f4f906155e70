/*
 * Binds the grid fragment's seven views: the constructor finds each one by id in the given root
 * view and assigns it to the matching target field. The helper fails when a view is missing or has
 * the wrong type. unbind clears those fields and the saved target.
 */
package com.torberio.activity.videoPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class VideoBoxGridFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as used.
   */
  private VideoBoxGridFragment target;

  public VideoBoxGridFragment_ViewBinding(VideoBoxGridFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the message when a lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
    target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.errorTv, "field 'errorTv'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    VideoBoxGridFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutError = null;
    target.imgFloatingHomeMsg = null;
    target.restrict_error_tv = null;
    target.layout_column_restrict_error = null;
    target.errorTv = null;
    target.loadingView = null;
  }
}
