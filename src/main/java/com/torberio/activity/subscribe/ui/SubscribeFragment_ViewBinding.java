/*
 * Binds the fragment's four annotated view fields from the inflated layout and clears them on
 * unbind. Each lookup is required, so a layout that lacks one of the ids, or holds a view of
 * another type, fails at bind time.
 */
package com.torberio.activity.subscribe.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class SubscribeFragment_ViewBinding implements Unbinder {
    private SubscribeFragment target;

    /**
     * source is the root view in which each id is looked up.
     */
    public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
        this.target = target;

        target.sub_main_lv = Utils.findRequiredViewAsType(source, R.id.sub_main_lv, "field 'sub_main_lv'", ListViewOfNews.class);
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscribeFragment target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sub_main_lv = null;
        target.avloadingprogressbar = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
    }
}
