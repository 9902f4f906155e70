/*
 * Connects the detail screen's views to fields of ActivitesDetailsActivity by resource id, using
 * Butter Knife's Utils lookups, and sends taps on seven of those views to the activity's single
 * onViewClicked(View) handler. The constructor finds each view under source and stores it in the
 * matching activity field. For each clickable view it also keeps the View here, so that its
 * listener can be removed later. unbind() undoes this once: it nulls every activity field and
 * clears each stored listener. A second call to unbind() throws, so the owner must call it at most
 * once per binding.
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
import com.torberio.activity.widget.TypefaceTextViewInCircle;

/**
 * Implements Unbinder so the owner can release these bindings through that interface without
 * knowing this class.
 */
public class ActivitesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound screen; unbind() sets it to null, and that null is how a repeated unbind() is
     * detected.
     */
    private ActivitesDetailsActivity activity;
    /**
     * These views are kept only for unbind(): each has a click listener that must be detached,
     * whether or not the activity also has a field for it.
     */
    private View leftCommentView;
    private View commentImgView;
    private View likeImgView;
    private View imgCollectView;
    private View imgCallView;
    private View signUpView;
    private View shareView;

    /**
     * Precondition: source must contain every id used below, each with the expected view type. A
     * missing view or a wrong type makes Utils throw, and the quoted description, such as "field
     * 'loadingView'", names the field in that error.
     */
    public ActivitesDetailsActivity_ViewBinding(ActivitesDetailsActivity activity, View source) {
        this.activity = activity;
        // Reused holder for each clickable view through its lookup, cast and listener setup.
        View view;
        activity.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        activity.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        activity.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        activity.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        activity.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        // Each clickable view takes three steps: an untyped lookup, a checked cast into the
        // activity field, and a listener. The untyped View is what this binding stores for
        // unbind().
        view = Utils.findRequiredView(source, R.id.left_comment, "field 'left_comment' and method 'onViewClicked'");
        activity.left_comment = Utils.castView(view, R.id.left_comment, "field 'left_comment'", TextView.class);
        this.leftCommentView = view;
        // DebouncingOnClickListener blocks further clicks on all such listeners until a re-enable
        // step posted to the main thread has run, so rapid repeated taps do not reach
        // onViewClicked back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same handler, which must tell the views apart by
                // v.getId().
                activity.onViewClicked(v);
            }
        });
        activity.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment_img, "field 'commentImg' and method 'onViewClicked'");
        activity.commentImg = Utils.castView(view, R.id.comment_img, "field 'commentImg'", ImageView.class);
        this.commentImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TypefaceTextViewInCircle.class);
        activity.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.like_img, "field 'likeImg' and method 'onViewClicked'");
        activity.likeImg = Utils.castView(view, R.id.like_img, "field 'likeImg'", ImageView.class);
        this.likeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TypefaceTextViewInCircle.class);
        activity.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
        activity.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        this.imgCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onViewClicked'");
        activity.imgCall = Utils.castView(view, R.id.img_call, "field 'imgCall'", ImageView.class);
        this.imgCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onViewClicked'");
        activity.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
        this.signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.collect_right_line = Utils.findRequiredView(source, R.id.collect_right_line, "field 'collect_right_line'");
        // img_right_share has no activity field, so the reference stored here is the only one kept
        // for detaching its listener.
        view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onViewClicked'");
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Read once into a local so that the null test and all the clearing below use the same
        // reference.
        ActivitesDetailsActivity target = this.activity;
        if (target != null) {
            // Cleared before anything else, so any later unbind() reaches the else branch and
            // throws.
            this.activity = null;
            target.loadingView = null;
            target.toorbar_back_lay = null;
            target.frameLayout = null;
            target.layoutError = null;
            target.errorIv = null;
            target.bottom_layout = null;
            target.left_comment = null;
            target.view_error_tv = null;
            target.commentImg = null;
            target.commentTv = null;
            target.commentLayout = null;
            target.likeImg = null;
            target.likeTv = null;
            target.likeLayout = null;
            target.imgCollect = null;
            target.collectLayout = null;
            target.imgCall = null;
            target.callLayout = null;
            target.tv_sign_up = null;
            target.collect_right_line = null;
            // Detaching each listener stops the view from keeping the anonymous listener, and
            // through it the activity, reachable.
            this.leftCommentView.setOnClickListener(null);
            this.leftCommentView = null;
            this.commentImgView.setOnClickListener(null);
            this.commentImgView = null;
            this.likeImgView.setOnClickListener(null);
            this.likeImgView = null;
            this.imgCollectView.setOnClickListener(null);
            this.imgCollectView = null;
            this.imgCallView.setOnClickListener(null);
            this.imgCallView = null;
            this.signUpView.setOnClickListener(null);
            this.signUpView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
