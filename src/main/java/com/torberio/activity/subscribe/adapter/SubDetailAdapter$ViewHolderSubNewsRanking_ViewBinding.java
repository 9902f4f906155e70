/*
 * Connects the news ranking row holder to five views and nulls them on unbind. They are a
 * SubNewsVerticalList container, the see-ranking text and layout, a TypefaceButton title and the
 * view_nomal_line view, bound as plain View. Each lookup is required, so a layout lacking one of
 * these ids, or holding another class at one of them, makes the constructor throw.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;

public class SubDetailAdapter$ViewHolderSubNewsRanking_ViewBinding implements Unbinder {
    private SubDetailAdapter.ViewHolderSubNewsRanking target;

    public SubDetailAdapter$ViewHolderSubNewsRanking_ViewBinding(SubDetailAdapter.ViewHolderSubNewsRanking target, View source) {
        this.target = target;

        // The list is cast to SubNewsVerticalList, so the view at list_layout must be of that
        // class.
        target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", SubNewsVerticalList.class);
        target.see_ranking_layout = Utils.findRequiredViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
        target.see_ranking_list = Utils.findRequiredViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
        target.viewNomalLine = Utils.findRequiredViewAsType(source, R.id.view_nomal_line, "field 'viewNomalLine'", View.class);
    }

    @Override
    public void unbind() {
        SubDetailAdapter.ViewHolderSubNewsRanking target = this.target;
        // Only the first unbind succeeds; afterwards target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_layout = null;
        target.see_ranking_layout = null;
        target.see_ranking_list = null;
        target.title = null;
        target.viewNomalLine = null;
    }
}
