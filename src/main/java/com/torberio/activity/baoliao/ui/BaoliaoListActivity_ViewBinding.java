/*
 * Finds the toolbar and the back image in source and stores them in BaoliaoListActivity's fields.
 * Back-image clicks go to target.onClick through a debouncing listener. unbind clears the fields
 * and the listener and throws if it is called twice.
 */
package com.torberio.activity.baoliao.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class BaoliaoListActivity_ViewBinding implements Unbinder {
  private BaoliaoListActivity target;

  private View backView;

  public BaoliaoListActivity_ViewBinding(final BaoliaoListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws when source lacks this id, so the activity's layout must include the back image.
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    // The back view is kept so that unbind can remove its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaoliaoListActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgLeftNavagationBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
