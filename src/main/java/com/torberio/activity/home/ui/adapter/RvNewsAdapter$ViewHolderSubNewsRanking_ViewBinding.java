/*
 * Binds a RvNewsAdapter.ViewHolderSubNewsRanking from its item view: a title button, a
 * SubNewsVerticalList for the entries, a see-ranking row with its text, and a divider. unbind
 * clears the same five fields once.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;

public class RvNewsAdapter$ViewHolderSubNewsRanking_ViewBinding implements Unbinder {
  private RvNewsAdapter.ViewHolderSubNewsRanking target;

  public RvNewsAdapter$ViewHolderSubNewsRanking_ViewBinding(RvNewsAdapter.ViewHolderSubNewsRanking target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
    // list_layout is looked up as the custom SubNewsVerticalList type, so the layout must declare
    // that exact class (or a subclass) under list_layout.
    target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", SubNewsVerticalList.class);
    target.see_ranking_layout = Utils.findRequiredViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
    target.see_ranking_list = Utils.findRequiredViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
    // The divider is bound untyped, as in the mark-ranking holder, so only its presence under
    // view_nomal_line is required.
    target.viewNomalLine = Utils.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'");
  }

  @Override
  public void unbind() {
    RvNewsAdapter.ViewHolderSubNewsRanking target = this.target;
    // this.target is non-null only while bound, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list_layout = null;
    target.see_ranking_layout = null;
    target.see_ranking_list = null;
    target.viewNomalLine = null;
  }
}
