/*
 * Wires the fragment's five annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required and type-checked, so a missing id or a
 * wrong view type fails during binding rather than at first use.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;

public class ReporterListFragment_ViewBinding implements Unbinder {
  private ReporterListFragment target;

  public ReporterListFragment_ViewBinding(ReporterListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReporterListFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the fragment no longer holds references to the destroyed view tree.
    target.refreshLayout = null;
    target.header_view = null;
    target.recyclerView = null;
    target.layout_error = null;
    target.view_error_tv = null;
  }
}
