/*
 * Binds HomeServiceFragment's views into its fields and routes clicks on the error layout to the
 * fragment's onClick; unbind undoes all of it. The constructor looks up each view by id under
 * source, and every lookup must succeed with the declared type. unbind clears each bound field and
 * detaches the click listener. It may run only once per binding.
 */
package com.torberio.activity.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class HomeServiceFragment_ViewBinding implements Unbinder {
    private HomeServiceFragment target;

    /**
     * Kept apart from target.layoutError so that unbind can still detach the listener after the
     * fragment's fields are cleared.
     */
    private View layoutErrorView;

    public HomeServiceFragment_ViewBinding(final HomeServiceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the field in that error message.
        target.wwHomeService = Utils.findRequiredViewAsType(source, R.id.ww_home_service, "field 'wwHomeService'", RecyclerView.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // ButterKnife's debouncing listener ignores repeated clicks until the earlier one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        //专栏限制栏目
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeServiceFragment target = this.target;
        // A second unbind call, or one after the target was cleared, fails here instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wwHomeService = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;

        // Detaching the listener drops its reference to the fragment, which the anonymous class
        // captured as target.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
