/*
 * Finds the activity's back icon and toolbar back layout in the source view by id and assigns them
 * to the target's fields. Clicks on the icon go through a debouncing listener to target.onClick.
 * unbind nulls those fields and removes the listener, and a second unbind call throws.
 */
package com.torberio.activity.home.ui.newsFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class NewsColumnListActivity_ViewBinding implements Unbinder {
  private NewsColumnListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View navigationBackView;

  public NewsColumnListActivity_ViewBinding(NewsColumnListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a missing view fails at
    // bind time, not later.
    view = Utils.findRequiredView(source, R.id.imgLeftNavagationBack, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = Utils.castView(view, R.id.imgLeftNavagationBack, "field 'imgLeftNavagationBack'", ImageView.class);
    navigationBackView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been posted,
    // which stops double back presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsColumnListActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftNavagationBack = null;
    target.toorbar_back_lay = null;

    // Removing the listener stops the view from holding the activity through the click callback.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
