/*
 * Looks up the web view fragment's views in an inflated layout and stores them in the fragment's
 * fields. Taps on the close icon, share icon, back button and error layout are routed to the
 * fragment's onClick. The constructor binds everything at once and remembers the four clickable
 * views. unbind detaches their listeners and nulls every field that was set. Each instance
 * supports one unbind; a repeated call throws.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeWebViewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HomeWebViewFragment target;

    /**
     * The raw clickable views are kept only so unbind can clear their listeners.
     */
    private View img_closeView;
    private View img_shareView;
    private View imgbtnWebviewBackView;
    private View layoutErrorView;

    public HomeWebViewFragment_ViewBinding(final HomeWebViewFragment target, View source) {
        this.target = target;

        View view;
        // If the id is absent, Utils throws with this description, so a layout missing any of
        // these views fails at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
        target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
        img_closeView = view;
        // The debouncing listener drops a tap that arrives while an earlier click is being
        // dispatched. All four views share the fragment's single onClick, which receives the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onClick'");
        target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
        img_shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
        target.imgbtnWebviewBack = Utils.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'", ImageView.class);
        imgbtnWebviewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This layout uses different ids for the progress indicator, error image and error layout
        // (pb_main_progress, iv_error, ll_error). The fragment fields keep the same names as in
        // the score mall binding.
        target.proNewslist = Utils.findRequiredViewAsType(source, R.id.pb_main_progress, "field 'proNewslist'", AVLoadingIndicatorView.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'errorIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.ll_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // The container and the content layout are bound without listeners.
        target.flHomeWebview = Utils.findRequiredViewAsType(source, R.id.fl_home_webview, "field 'flHomeWebview'", FrameLayout.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeWebViewFragment target = this.target;
        // The target is read into a local and cleared first, so any later call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_close = null;
        target.img_share = null;
        target.imgbtnWebviewBack = null;
        target.proNewslist = null;
        target.errorIv = null;
        target.layoutError = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.flHomeWebview = null;
        target.layout_content = null;

        // Clearing the listeners stops the views from keeping a reference to the unbound fragment.
        img_closeView.setOnClickListener(null);
        img_closeView = null;
        img_shareView.setOnClickListener(null);
        img_shareView = null;
        imgbtnWebviewBackView.setOnClickListener(null);
        imgbtnWebviewBackView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
