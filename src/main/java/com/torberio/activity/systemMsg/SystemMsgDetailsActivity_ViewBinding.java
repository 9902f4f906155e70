/*
 * Binds the views of an inflated layout into the fields of a SystemMsgDetailsActivity and sends
 * clicks on the error layout to the activity's onViewClicked. The constructor looks up each
 * required id in source and assigns it to the target, so every bound field is set once
 * construction returns. Unbind reverses this by nulling those fields and detaching the click
 * listener. Unbind may run only once per binding, because a second call finds no target and
 * throws.
 */
package com.torberio.activity.systemMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyWebView2;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class SystemMsgDetailsActivity_ViewBinding implements Unbinder {
    private SystemMsgDetailsActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's layoutError field has been
     * cleared.
     */
    private View layoutErrorView;


    public SystemMsgDetailsActivity_ViewBinding(final SystemMsgDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        // Looked up as a plain View first because the same view fills a field and also receives
        // the debounced click listener. The description string names both, for Butterknife's error
        // message when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextViewInCircle.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TypefaceTextViewInCircle.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.system_left_icon=Utils.findRequiredViewAsType(source,R.id.system_left_icon,"field 'system_left_icon'", ImageView.class);
        target.webview=Utils.findRequiredViewAsType(source,R.id.webview,"field 'webview'", MyWebView2.class);

    }

    @Override
    public void unbind() {
        SystemMsgDetailsActivity target = this.target;
        // A null target means unbind already ran, so this binding cannot be reused after it is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;
        target.title = null;
        target.time = null;
        target.topLayout=null;
        target.system_left_icon=null;
        target.webview=null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;

    }
}
