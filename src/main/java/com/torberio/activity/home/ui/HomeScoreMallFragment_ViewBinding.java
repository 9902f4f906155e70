/*
 * Looks up the score mall fragment's views in an inflated layout, stores them in the fragment's
 * fields, and routes taps on the back button, the error layout and the share icon to the
 * fragment's onClick. The constructor does all the binding at once. It also keeps its own
 * references to the three clickable views so that unbind can later detach their listeners. unbind
 * then nulls every field the constructor set. Each instance supports one unbind; a second call
 * throws.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeScoreMallFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private HomeScoreMallFragment target;

    /**
     * These three are kept only so unbind can remove their listeners; the share view has no
     * fragment field of its own.
     */
    private View imgbtnWebviewBackView;
    private View layoutErrorView;
    private View img_shareView;

    public HomeScoreMallFragment_ViewBinding(final HomeScoreMallFragment target, View source) {
        this.target = target;

        View view;
        target.flHomeWebview = Utils.findRequiredViewAsType(source, R.id.fl_home_webview, "field 'flHomeWebview'", FrameLayout.class);
        // Utils puts the description string into the exception it throws when the id is missing
        // from the layout, so a layout without this view fails here, at bind time.
        view = Utils.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
        target.imgbtnWebviewBack = Utils.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'", ImageView.class);
        imgbtnWebviewBackView = view;
        // DebouncingOnClickListener ignores a tap that arrives while a previous click is still
        // being dispatched. All three clickable views share the fragment's single onClick, which
        // receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.swipeRefreshWebview = Utils.findRequiredViewAsType(source, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'", SwipeRefreshLayout.class);
        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.proNewslist = Utils.findRequiredViewAsType(source, R.id.proNewslist, "field 'proNewslist'", AVLoadingIndicatorView.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_base_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_base_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // The share icon is bound only for its click, because the fragment holds no field for it.
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        img_shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeScoreMallFragment target = this.target;
        // The target is copied to a local and cleared before any field is touched, so a second
        // call sees null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flHomeWebview = null;
        target.imgbtnWebviewBack = null;
        target.swipeRefreshWebview = null;
        target.img_close = null;
        target.proNewslist = null;
        target.errorIv = null;
        target.layoutError = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;

        // Removing the listeners stops the views from keeping a reference to the fragment after it
        // is unbound.
        imgbtnWebviewBackView.setOnClickListener(null);
        imgbtnWebviewBackView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        img_shareView.setOnClickListener(null);
        img_shareView = null;
    }
}
