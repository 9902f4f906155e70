/*
 * Binds the views of TvCastVideoDetailsFragment with ButterKnife. The constructor looks up each
 * view by id in the given root and stores it in a fragment field, and it routes clicks on the
 * error layout to the fragment's onViewClicked. unbind must run once after binding: it nulls every
 * bound field and removes the click listener, and a second call throws.
 */
package com.torberio.activity.tvcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastVideoDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private TvCastVideoDetailsFragment target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's layout_error field
     * has been nulled.
     */
    private View layout_errorView;

    /**
     * source is the fragment's root view. Every lookup is required, so a missing id or a wrong
     * view type throws during binding instead of leaving a null field.
     */
    public TvCastVideoDetailsFragment_ViewBinding(final TvCastVideoDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.ratio_framelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        target.tv_top_bg = Utils.findRequiredViewAsType(source, R.id.tv_top_bg, "field 'tv_top_bg'", ImageView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        target.img_left_back = Utils.findRequiredViewAsType(source, R.id.img_left_back, "field 'img_left_back'", ImageView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.tv_top_layout = Utils.findRequiredViewAsType(source, R.id.tv_top_layout, "field 'tv_top_layout'", RelativeLayout.class);
        // Looked up as a plain View first because the same view serves both the field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
        target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        layout_errorView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap on the error layout reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        // The field name and the id differ here (videoRecyclerView and video_list), as they do for
        // noDataLayout and no_data_layout.
        target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoRecyclerView'", XRecyclerView.class);
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
        target.tvcast_parent_layout = Utils.findRequiredViewAsType(source, R.id.tvcast_parent_layout, "field 'tvcast_parent_layout'", View.class);
        target.pip_hint = Utils.findRequiredViewAsType(source, R.id.pip_hint, "field 'pip_hint'", View.class);
    }

    @Override
    public void unbind() {
        TvCastVideoDetailsFragment target = this.target;
        // Checked before anything is cleared, so a second unbind fails without touching the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player_layout = null;
        target.ratio_framelayout = null;
        target.tv_top_bg = null;
        target.tv_no_data = null;
        target.iv_no_data = null;
        target.img_left_back = null;
        target.noDataLayout = null;
        target.tv_top_layout = null;
        target.layout_error = null;
        target.avloadingprogressbar = null;
        target.videoRecyclerView = null;
        target.loading_layout = null;
        target.tvcast_parent_layout = null;
        target.pip_hint = null;

        // Removing the listener drops the view's reference to the anonymous listener, and with it
        // the reference to the fragment.
        layout_errorView.setOnClickListener(null);
        layout_errorView = null;
    }
}
