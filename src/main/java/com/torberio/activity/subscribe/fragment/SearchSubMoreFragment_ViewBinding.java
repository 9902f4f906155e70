/*
 * Assigns the fragment's five view fields from views found by id in the given layout, and sets
 * them back to null on unbind. unbind may run only once, because the first call clears target and
 * any later call throws IllegalStateException.
 */
package com.torberio.activity.subscribe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class SearchSubMoreFragment_ViewBinding implements Unbinder {
    private SearchSubMoreFragment target;

    public SearchSubMoreFragment_ViewBinding(SearchSubMoreFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has a different type, so every one of these views must exist in the layout.
        target.subMoreLv = Utils.findRequiredViewAsType(source, R.id.sub_more_lv, "field 'subMoreLv'", ListViewOfNews.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.header_layout_error, "field 'layout_error'", LinearLayout.class);
        target.sub_more_sort_lay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_lay, "field 'sub_more_sort_lay'", LinearLayout.class);
        target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchSubMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subMoreLv = null;
        target.layout_error = null;
        target.sub_more_sort_lay = null;
        target.view_error_iv = null;
        target.view_error_tv = null;
    }
}
