package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

/**
 * Binds the views of TopicPlusColumnListFragment and routes clicks on the error layout to the
 * fragment's onClick. The constructor checks that each required view exists and has the expected
 * class, and it keeps the error view so that unbind can remove its listener. unbind may run once,
 * and it nulls every bound field.
 */
public class TopicPlusColumnListFragment_ViewBinding implements Unbinder {
  private TopicPlusColumnListFragment target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View layoutErrorView;

  public TopicPlusColumnListFragment_ViewBinding(final TopicPlusColumnListFragment target,
      View source) {
    this.target = target;

    View view;
    target.topicListFragment = Utils.findRequiredViewAsType(source, R.id.topic_list_fragment, "field 'topicListFragment'", ListViewOfNews.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    // Finding the view and casting it as two separate steps lets the failure message name both the
    // field and the onClick method.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, which
    // prevents double handling of fast repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    target.proNewslist = Utils.findRequiredViewAsType(source, R.id.pro_newslist, "field 'proNewslist'", AVLoadingIndicatorView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", FrameLayout.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicPlusColumnListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicListFragment = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.errorIv = null;
    target.proNewslist = null;
    target.parent_layout = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // Removing the listener stops the error view from keeping a reference to the fragment after
    // unbinding.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
