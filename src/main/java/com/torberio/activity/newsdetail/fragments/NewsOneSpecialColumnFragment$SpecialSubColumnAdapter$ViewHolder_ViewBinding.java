/*
 * Looks up the sp_sub_column_gv_item view in source as a TypefaceTextView for the sub-column
 * holder, and unbind throws IllegalStateException whenever no target is held.
 */
package com.torberio.activity.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target;

  public NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target,
      View source) {
    // findRequiredViewAsType fails, quoting the field description, when the id is missing from
    // source or the view has another type.
    TypefaceTextView spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
