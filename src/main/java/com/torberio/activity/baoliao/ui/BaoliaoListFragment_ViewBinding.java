/*
 * Finds seven views in source and assigns them to BaoliaoListFragment's fields: the XRecyclerView
 * list, the SmartRefreshLayout with its ClassicsHeader, and two error layouts, each with its text
 * view. No click listeners are set here, so unbind only has to null the fields. A second call to
 * unbind throws.
 */
package com.torberio.activity.baoliao.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;

public class BaoliaoListFragment_ViewBinding implements Unbinder {
  private BaoliaoListFragment target;

  public BaoliaoListFragment_ViewBinding(BaoliaoListFragment target, View source) {
    this.target = target;

    // The field baoliaoRecycler is filled from the id comment_list; field names and view ids do
    // not have to match.
    target.baoliaoRecycler = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'baoliaoRecycler'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    // view_error_tv comes from the id layout_error_tv.
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.layout_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BaoliaoListFragment target = this.target;
    // The null check makes a second unbind fail at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baoliaoRecycler = null;
    target.refreshLayout = null;
    target.header_view = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.layout_error = null;
    target.view_error_tv = null;
  }
}
