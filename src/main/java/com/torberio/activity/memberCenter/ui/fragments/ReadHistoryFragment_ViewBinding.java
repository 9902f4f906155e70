/*
 * Binds the five views of the reading-history fragment from an inflated layout onto its
 * package-visible fields, and clears them again on unbind. Each view is looked up by resource id
 * through ButterKnife's Utils.findRequiredViewAsType, which throws if a view is missing or has the
 * wrong type. unbind nulls the same five fields and can succeed only once.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fragment's fields can be cleared; null afterwards means the binding
   * is spent.
   */
  private ReadHistoryFragment target;

  public ReadHistoryFragment_ViewBinding(ReadHistoryFragment target, View source) {
    this.target = target;

    target.newsListFragment = Utils.findRequiredViewAsType(source, R.id.listview, "field 'newsListFragment'", ListViewOfNews.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ReadHistoryFragment target = this.target;
    // Calling unbind twice throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListFragment = null;
    target.tvNoData = null;
    target.layout_error = null;
    target.ivNoData = null;
    target.avloadingprogressbar = null;
  }
}
