/*
 * Connects the activity's annotated fields to the views in its layout and routes taps on the back
 * icon and the error layout to the activity's onClick. The view lookups name the field they fill,
 * so a missing view fails with that name. unbind clears all those fields and listeners, and a
 * second unbind throws.
 */
package com.torberio.activity.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class SubRankingLinkDetailsActivity_ViewBinding implements Unbinder {
    private SubRankingLinkDetailsActivity target;

    /**
     * Both views are kept so unbind can detach their click listeners.
     */
    private View viewLayoutError;
    private View viewImgBack;

    public SubRankingLinkDetailsActivity_ViewBinding(final SubRankingLinkDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'flWebView'", FrameLayout.class);
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.nf_progressBar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        // The error layout is looked up as a plain View because it both fills a field and receives
        // a click listener.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        viewLayoutError = view;
        // DebouncingOnClickListener drops a repeated click that comes in straight after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'errorIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_left_navagation_back' and method 'onClick'");
        target.img_left_navagation_back = Utils.castView(view, R.id.img_back, "field 'img_left_navagation_back'", ImageView.class);
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubRankingLinkDetailsActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flWebView = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.img_left_navagation_back = null;

        viewLayoutError.setOnClickListener(null);
        viewLayoutError = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
