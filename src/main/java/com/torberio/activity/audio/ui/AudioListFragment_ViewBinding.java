/*
 * Binds AudioListFragment's view fields to views found in the inflated layout and routes clicks on
 * the error layout to target.onViewClicked. The constructor does all lookups at once and throws if
 * a required id is missing; the quoted field names only feed that error message. unbind nulls
 * every bound field and detaches the click listener. Calling unbind a second time throws, because
 * target is cleared on the first call.
 */
package com.torberio.activity.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AudioListFragment_ViewBinding implements Unbinder {
    private AudioListFragment target;

    /**
     * Kept separately so unbind can still remove the click listener after target.layout_error has
     * been nulled.
     */
    private View layout_errorView;

    public AudioListFragment_ViewBinding(final AudioListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
        target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        layout_errorView = view;
        // ButterKnife's debouncing listener drops a click that follows another too quickly, so a
        // double tap on the error layout reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
    }

    @Override
    public void unbind() {
        AudioListFragment target = this.target;
        // unbind may run only once per binding. The second call finds target already null and
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.layout_error = null;
        target.loadingView = null;
        target.view_error_iv = null;
        target.view_error_tv = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.imgFloatingHomeMsg = null;

        layout_errorView.setOnClickListener(null);
        layout_errorView = null;
    }
}
