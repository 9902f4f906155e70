/*
 * Connects a social hub list fragment's layout views to its fields and disconnects them again. The
 * constructor looks up each required view by id in the source view, casts it to the expected
 * widget type and assigns it to the target's field. The add icon also gets a click listener that
 * forwards to the fragment's onViewClicked. unbind nulls every field and removes that listener,
 * and it may run only once per binding.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class SocialHubListFragment_ViewBinding implements Unbinder {
  private SocialHubListFragment target;

  /**
   * Holds the add icon view so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View addIconView;

  public SocialHubListFragment_ViewBinding(final SocialHubListFragment target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", LinearLayout.class);
    // One lookup supplies both the field and the click listener, so the description names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.add_icon, "field 'add_icon' and method 'onViewClicked'");
    target.add_icon = Utils.castView(view, R.id.add_icon, "field 'add_icon'", ImageView.class);
    addIconView = view;
    // The debouncing listener ignores a further click that arrives while a previous click is still
    // being handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.add_tv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'add_tv'", TextView.class);
    target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
    target.my_list_error_icon = Utils.findRequiredViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
    target.my_list_error_tv = Utils.findRequiredViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
    target.my_list_top_tv = Utils.findRequiredViewAsType(source, R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'recyclerView'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    SocialHubListFragment target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.error_layout = null;
    target.add_icon = null;
    target.add_tv = null;
    target.my_list_error_layout = null;
    target.my_list_error_icon = null;
    target.my_list_error_tv = null;
    target.my_list_top_tv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.header_view = null;

    addIconView.setOnClickListener(null);
    addIconView = null;
  }
}
