/*
 * Binds the fragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each required view by ID in source and stores it on the target fragment.
 * unbind nulls the same seven fields and forgets the target, so a second unbind throws.
 */
package com.torberio.activity.political.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class AskPoliticalListFragment_ViewBinding implements Unbinder {

    private AskPoliticalListFragment target;

    public AskPoliticalListFragment_ViewBinding(AskPoliticalListFragment target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, fails with a message that names the field
        // given here.
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        target.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
        target.lvPolitical = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvPolitical'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    }

    @Override
    public void unbind() {
        AskPoliticalListFragment target = this.target;
        // target is nulled below, so a repeated unbind ends up here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avloadingprogressbar = null;
        target.layout_error = null;
        target.view_error_tv = null;
        target.tv_political_detail_i_take = null;
        target.lvPolitical = null;
        target.refreshLayout = null;
        target.header_view = null;

    }

}
