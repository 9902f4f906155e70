/*
 * Connects the views of the parent fragment's layout to its fields and releases them again. The
 * constructor needs the inflated views under source: it looks up thirteen of them by id and writes
 * each into a field of the fragment. unbind clears the same fields. The two must run in that
 * order, and unbind may run only once, since a second call finds target already null and throws.
 */
package com.torberio.activity.political.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;
import com.wang.avi.AVLoadingIndicatorView;

public class AskPoliticalParentFragment_ViewBinding implements Unbinder {
    private AskPoliticalParentFragment target;

    /**
     * Each lookup fails fast: findRequiredViewAsType throws if the id is missing under source or
     * the view is not of the given class, and the quoted field name goes into that error message.
     * No listeners are attached here, so unbind only has fields to clear.
     */
    public AskPoliticalParentFragment_ViewBinding(AskPoliticalParentFragment target, View source) {
        this.target = target;

        target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", ImageView.class);
        target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
        target.group_parent_layout = Utils.findRequiredViewAsType(source, R.id.group_parent_layout, "field 'group_parent_layout'", LinearLayout.class);
        target.political_layout = Utils.findRequiredViewAsType(source, R.id.political_layout, "field 'political_layout'", RelativeLayout.class);
        target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
        target.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
        target.splie_line = Utils.findRequiredViewAsType(source, R.id.splie_line, "field 'splie_line'", View.class);
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskPoliticalParentFragment target = this.target;
        // Guards against a double release. this.target is read into a local first, so the check
        // and the clearing use the same reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be collected while the fragment itself lives on, so
        // the fragment must not touch these fields after unbind.
        target.vpNews = null;
        target.layout_column_restrict_error = null;
        target.btn_search = null;
        target.top_scroll_view = null;
        target.group_parent_layout = null;
        target.political_layout = null;
        target.political_group_layout = null;
        target.tv_political_detail_i_take = null;
        target.splie_line = null;
        target.avloadingprogressbar = null;
        target.restrict_error_tv = null;
        target.view_error_tv = null;
        target.layout_error = null;
    }
}
