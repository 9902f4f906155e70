/*
 * Binds the fragment's recyclerView field to the xrv_new XRecyclerView in source, failing when
 * that view is absent. unbind clears target first, so a second call throws IllegalStateException,
 * then nulls the field so the fragment stops referencing the view.
 */
package com.torberio.activity.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;

public class SpecialColumnFragment_ViewBinding implements Unbinder {
  private SpecialColumnFragment target;

  public SpecialColumnFragment_ViewBinding(SpecialColumnFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_new, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecialColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
