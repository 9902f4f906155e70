/*
 * Fills the list fragment's four bound view fields from its root view, and clears them again on
 * unbind so the fragment releases those views. Each lookup is required and typed, so a layout that
 * lacks one of the ids, or holds a view of another type under it, fails during construction.
 */
package com.torberio.activity.subscribe.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.widget.MyListView2;
import com.torberio.activity.R;

public class NewSubListFragment_ViewBinding implements Unbinder {
   private NewSubListFragment target;

   /**
    * Assigns the list, progress indicator, restriction panel and its text from the given root
    * view.
    */
   public NewSubListFragment_ViewBinding(NewSubListFragment target, View source) {
      this.target = target;
      target.sub_main_lv = Utils.findRequiredViewAsType(source, R.id.sub_main_lv, "field 'sub_main_lv'", MyListView2.class);
      target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
      target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
      target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
   }

   @Override
   public void unbind() {
      NewSubListFragment target = this.target;
      if (target != null) {
         // The target is dropped before its fields are cleared, so a second unbind reaches the
         // exception.
         this.target = null;
         target.sub_main_lv = null;
         target.avloadingprogressbar = null;
         target.layout_column_restrict_error = null;
         target.restrict_error_tv = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
