/*
 * Binds SmallVideoFragment's four view fields to views looked up by id in the inflated layout, and
 * nulls them again on unbind.
 */
package com.torberio.activity.smallVideo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;

public class SmallVideoFragment_ViewBinding implements Unbinder {
    private SmallVideoFragment target;

    public SmallVideoFragment_ViewBinding(SmallVideoFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail with the field name in its
        // message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SmallVideoFragment target = this.target;
        // Unbinding can happen only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.no_data = null;
    }
}
