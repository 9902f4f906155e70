/*
 * Finds the title, time and WebView views of a SocialNoticeDetailActivity layout by id and assigns
 * them to the activity's fields; unbind nulls them and throws if called a second time.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyWebView2;

public class SocialNoticeDetailActivity_ViewBinding implements Unbinder {
    private SocialNoticeDetailActivity target;

    public SocialNoticeDetailActivity_ViewBinding(SocialNoticeDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named type.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView2.class);
    }

    @Override
    public void unbind() {
        SocialNoticeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.time_tv = null;
        target.webview = null;
    }
}
