/*
 * Binds UserBlockActivity's list, loading indicator, error views and toolbar button from the
 * inflated layout. Clicks on both the error layout and that button go to the activity's single
 * onViewClicked, which tells them apart by view id. Each lookup throws if its id is absent from
 * source. Unbind clears every bound field and detaches both listeners, and it may be called only
 * once.
 */
package com.torberio.activity.systemMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class UserBlockActivity_ViewBinding implements Unbinder {
    private UserBlockActivity target;

    /**
     * Both clickable views are held here so unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View layoutErrorView;
    private View rightUserBlockView;


    public UserBlockActivity_ViewBinding(final UserBlockActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The debounced listener filters rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The same lookup-then-cast sequence as for the error layout, because this view is both a
        // field and a click target.
        view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'rightUserBlock' and method 'onViewClicked'");
        target.rightUserBlock = Utils.castView(view, R.id.baoliao_save, "field 'rightUserBlock'", TextView.class);
        rightUserBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        UserBlockActivity target = this.target;
        // Guards against a second unbind: target is nulled below, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loadingView = null;
        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;
        target.rightUserBlock = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        rightUserBlockView.setOnClickListener(null);
        rightUserBlockView = null;

    }
}
