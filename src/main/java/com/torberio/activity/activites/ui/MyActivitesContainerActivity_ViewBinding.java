/*
 * Binds the views of MyActivitesContainerActivity into its fields by resource id and wires
 * back_layout, top_v1 and top_v2 to its onViewClicked(View), which either finishes the screen or
 * switches tabs. Those three views are also kept here, so that unbind() can remove their listeners
 * after nulling the twelve activity fields. A second call to unbind() throws
 * IllegalStateException.
 */
package com.torberio.activity.activites.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class MyActivitesContainerActivity_ViewBinding implements Unbinder {
    private MyActivitesContainerActivity activity;
    private View backLayoutView;
    private View topV1View;
    private View topV2View;

    /**
     * Every lookup is required: a missing id or a view of another type makes Utils throw, naming
     * the field from the quoted description. The binding must therefore exist before initViews or
     * initData touches these fields.
     */
    public MyActivitesContainerActivity_ViewBinding(
            MyActivitesContainerActivity activity, View source) {
        this.activity = activity;
        View view;
        activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        // Here loadingView is looked up under R.id.avloadingprogressbar, so that id must exist in
        // source for the constructor to succeed.
        activity.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        activity.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        activity.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        activity.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
        activity.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
        this.backLayoutView = view;
        // Debouncing blocks further clicks on all such listeners until a re-enable step posted to
        // the main thread has run, so a quick double tap on back_layout does not call finish()
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
        // top_v1 and top_v2 share the same handler, which maps them to pages 0 and 1 through
        // checkViewPager.
        view = Utils.findRequiredView(source, R.id.top_v1, "field 'topV1' and method 'onViewClicked'");
        activity.topV1 = Utils.castView(view, R.id.top_v1, "field 'topV1'", TextView.class);
        this.topV1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_v2, "field 'topV2' and method 'onViewClicked'");
        activity.topV2 = Utils.castView(view, R.id.top_v2, "field 'topV2'", TextView.class);
        this.topV2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        activity.v1_line = Utils.findRequiredViewAsType(source, R.id.v1_line, "field 'v1_line'", ImageView.class);
        activity.v2_line = Utils.findRequiredViewAsType(source, R.id.v2_line, "field 'v2_line'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyActivitesContainerActivity target = this.activity;
        if (target != null) {
            // Nulled before the fields, so a repeated call reaches the else branch.
            this.activity = null;
            target.frameLayout = null;
            target.loadingView = null;
            target.viewErrorIv = null;
            target.viewErrorTv = null;
            target.layoutError = null;
            target.backLayout = null;
            target.back_img = null;
            target.topV1 = null;
            target.topV2 = null;
            target.topLayout = null;
            target.v1_line = null;
            target.v2_line = null;
            // Detaching the listeners drops the views' references to the anonymous classes that
            // hold the activity.
            this.backLayoutView.setOnClickListener(null);
            this.backLayoutView = null;
            this.topV1View.setOnClickListener(null);
            this.topV1View = null;
            this.topV2View.setOnClickListener(null);
            this.topV2View = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
