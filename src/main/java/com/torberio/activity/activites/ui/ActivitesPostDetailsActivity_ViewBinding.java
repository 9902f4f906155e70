/*
 * Binds the views of ActivitesPostDetailsActivity into its fields by resource id and sends taps on
 * the baoliao_save view, stored as right_submit, to the activity's onViewClicked(View).
 * rightSubmitView is the only view kept here, because it is the only one with a listener to
 * detach. unbind() nulls the nine activity fields, removes that listener, and throws if it is
 * called again.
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

public class ActivitesPostDetailsActivity_ViewBinding implements Unbinder {
    private ActivitesPostDetailsActivity activity;
    private View rightSubmitView;

    /**
     * Each lookup throws if source lacks the id or the view has another type, with the quoted
     * field description in the error message. viewErrorTv must be a TypefaceTextView, not just any
     * TextView.
     */
    public ActivitesPostDetailsActivity_ViewBinding(
            ActivitesPostDetailsActivity activity, View source) {
        this.activity = activity;
        View view;
        activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        activity.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        activity.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        activity.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        activity.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        // The field name and the id differ: right_submit is the view with id baoliao_save, so
        // onViewClicked sees that id.
        view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'right_submit' and method 'onViewClicked'");
        activity.right_submit = Utils.castView(view, R.id.baoliao_save, "field 'right_submit'", TextView.class);
        this.rightSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        activity.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        activity.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivitesPostDetailsActivity target = this.activity;
        if (target != null) {
            // Nulled before the clearing, so a second call falls to the else branch and throws
            // IllegalStateException.
            this.activity = null;
            target.frameLayout = null;
            target.loadingView = null;
            target.viewErrorIv = null;
            target.viewErrorTv = null;
            target.layoutError = null;
            target.right_submit = null;
            target.tv_home_title = null;
            target.img_left_navagation_back = null;
            target.toorbar_back_lay = null;
            // Removing the debouncing listener leaves the view with no path back to the activity.
            this.rightSubmitView.setOnClickListener(null);
            this.rightSubmitView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
