/*
 * Looks up each bound view of LocalDetailActivity inside a source view, assigns it to the matching
 * field, and routes img_back clicks to onClick. unbind clears every bound field and removes the
 * click listener. Unbinding twice throws IllegalStateException, because target is nulled on the
 * first call.
 */
package com.torberio.activity.Local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

public class LocalDetailActivity_ViewBinding implements Unbinder {
  private LocalDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after the target fields are cleared.
   */
  private View imgBackView;

  public LocalDetailActivity_ViewBinding(final LocalDetailActivity target, View source) {
    this.target = target;

    View view;
    target.localToolbarText = Utils.findRequiredViewAsType(source, R.id.local_toolbar_text, "field 'localToolbarText'", TextView.class);
    // Throws if img_back is absent; the message names both the field and the click method that
    // need it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.localRecyclerView = Utils.findRequiredViewAsType(source, R.id.local_recyclerView, "field 'localRecyclerView'", XRecyclerView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", SelfadaptionImageView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.local_appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.local_toolbar, "field 'localToolbar'", Toolbar.class);
    target.localToolbarName = Utils.findRequiredViewAsType(source, R.id.local_toolbar_name, "field 'localToolbarName'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.localToolbarText = null;
    target.imgBack = null;
    target.localRecyclerView = null;
    target.headImg = null;
    target.appbarLayout = null;
    target.localToolbar = null;
    target.localToolbarName = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
