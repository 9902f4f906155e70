/*
 * Connects the views of a HomeServiceBookCaseFragment to its fields, and later clears them. The
 * constructor looks up each required view by id from the root view and throws if one is missing or
 * has the wrong type. It also routes clicks on the error layout to the fragment's onClick. unbind
 * nulls those fields and removes the click listener, and a second call throws.
 */
package com.torberio.activity.bookcase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class HomeServiceBookCaseFragment_ViewBinding implements Unbinder {
  private HomeServiceBookCaseFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's field has been cleared.
   */
  private View viewLayoutError;

  public HomeServiceBookCaseFragment_ViewBinding(final HomeServiceBookCaseFragment target, View source) {
    this.target = target;

    View view;
    target.newsListFragment = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'newsListFragment'", XRecyclerView.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.contentInitProgressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    // The error layout is looked up once and used both for the field and for the click handler,
    // which is why the description names both.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    viewLayoutError = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows too quickly after
    // another, so rapid taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorIv'", ImageView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeServiceBookCaseFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListFragment = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
    target.errorIv = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // The click listener is removed too, so the view no longer keeps a reference to the fragment.
    viewLayoutError.setOnClickListener(null);
    viewLayoutError = null;
  }
}
