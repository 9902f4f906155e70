/*
 * Binds the four views used by NewSpecialColumnFragemnt and clears them again. The constructor
 * looks up each id in the source view and assigns it to the target's field, failing if a view is
 * missing or has the wrong type. unbind nulls those fields.
 */
package com.torberio.activity.newsdetail.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class NewSpecialColumnFragemnt_ViewBinding implements Unbinder {
    private NewSpecialColumnFragemnt target;

    public NewSpecialColumnFragemnt_ViewBinding(NewSpecialColumnFragemnt target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when the view is missing or of
        // the wrong type.
        target.specialColumnsFragment = Utils.findRequiredViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
    }

    @Override
    public void unbind() {
        NewSpecialColumnFragemnt target = this.target;
        // unbind may run only once; the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.specialColumnsFragment = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.img_layout = null;
    }
}
