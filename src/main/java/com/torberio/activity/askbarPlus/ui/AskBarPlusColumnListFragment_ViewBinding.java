/*
 * Binds the column list fragment's views. The constructor looks up each required id under source,
 * casts it, and stores it in a fragment field, and it routes clicks on the error layout to the
 * fragment's onClick. unbind reverses this once. The constructor needs a source that already holds
 * every id, and nothing should read these fields after unbind.
 */
package com.torberio.activity.askbarPlus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.ScrollFloatinigButton;
import com.wang.avi.AVLoadingIndicatorView;

public class AskBarPlusColumnListFragment_ViewBinding implements Unbinder {
    private AskBarPlusColumnListFragment target;

    /**
     * Kept apart from target.layoutError so unbind can still detach the listener after the
     * fragment's fields are nulled.
     */
    private View layoutErrorView;

    public AskBarPlusColumnListFragment_ViewBinding(final AskBarPlusColumnListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, so the layout must contain every id used here.
        target.askbarListFragment = Utils.findRequiredViewAsType(source, R.id.askbar_list_fragment, "field 'askbarListFragment'", ListViewOfNews.class);
        target.bottom_scroll_floating_view = Utils.findRequiredViewAsType(source, R.id.bottom_scroll_floating_view, "field 'bottom_scroll_floating_view'", ScrollFloatinigButton.class);
        target.correlationColumnBtn = Utils.findRequiredViewAsType(source, R.id.correlationColumnBtn, "field 'correlationColumnBtn'", ImageView.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.err_iv, "field 'errorIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.ll_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The debouncing listener ignores further clicks until the main thread's next turn, so a
        // quick double tap on the error layout calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.proNewslist = Utils.findRequiredViewAsType(source, R.id.pro_newslist, "field 'proNewslist'", AVLoadingIndicatorView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", ScrollFloatinigButton.class);
    }

    @Override
    public void unbind() {
        AskBarPlusColumnListFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.askbarListFragment = null;
        target.bottom_scroll_floating_view = null;
        target.correlationColumnBtn = null;
        target.errorIv = null;
        target.layoutError = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.proNewslist = null;
        target.btnRefresh = null;
        target.share_layout = null;

        // Removing the listener drops its captured reference to the fragment.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
