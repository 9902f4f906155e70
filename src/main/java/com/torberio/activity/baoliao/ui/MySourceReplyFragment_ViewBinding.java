/*
 * Connects MySourceReplyFragment's four view fields to the views with matching ids in an inflated
 * layout, and sets those fields back to null on unbind.
 */
package com.torberio.activity.baoliao.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.TypefaceTextView;

public class MySourceReplyFragment_ViewBinding implements Unbinder {
  private MySourceReplyFragment target;

  @UiThread
  public MySourceReplyFragment_ViewBinding(MySourceReplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.lvMyTipoffs = Utils.findRequiredViewAsType(source, R.id.lv_my_tipoffs, "field 'lvMyTipoffs'", ListViewOfNews.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySourceReplyFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.lvMyTipoffs = null;
    target.avloadingprogressbar = null;
    target.layout_error = null;
    target.view_error_tv = null;
  }
}
