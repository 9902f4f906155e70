/*
 * Assigns each view field of a ranking-row holder from a source view, and clears them all again on
 * unbind so the holder no longer references the row's views. Every lookup is required, so a view
 * lacking one of the ids, or holding a view of the wrong type under it, makes construction throw
 * instead of leaving a field null.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;

public class ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking_ViewBinding implements Unbinder {
   private ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking target;

   public ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking_ViewBinding(ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking target, View source) {
      this.target = target;
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
      target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", SubNewsVerticalList.class);
      target.see_ranking_layout = Utils.findRequiredViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
      target.see_ranking_list = Utils.findRequiredViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
      // viewNomalLine is a plain View, so this lookup needs no type check or cast.
      target.viewNomalLine = Utils.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'");
   }

   @Override
   public void unbind() {
      ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking target = this.target;
      if (target != null) {
         // The binding drops its target before clearing the fields, so a second unbind finds null
         // and takes the exception branch.
         this.target = null;
         target.title = null;
         target.list_layout = null;
         target.see_ranking_layout = null;
         target.see_ranking_list = null;
         target.viewNomalLine = null;
      } else {
         // Unbinding twice is treated as a usage error rather than ignored.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
