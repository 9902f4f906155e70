/*
 * Copies views found in the fragment's inflated layout into the fragment's fields and routes
 * clicks on the error layout to onViewClicked, while unbind reverses all of this. The constructor
 * needs a source view that contains every listed id, since each required lookup throws when its id
 * is missing. unbind may run only once per binding.
 */
package com.torberio.activity.activites;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;

public class ActivitesViewPagerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private ActivitesViewPagerFragment target;

    /**
     * Kept apart from the fragment field so unbind can still detach the listener after clearing
     * layoutError.
     */
    private View layoutErrorView;

    public ActivitesViewPagerFragment_ViewBinding(final ActivitesViewPagerFragment target, View source) {
        this.target = target;

        View view;
        target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
        // The description text only appears in the exception raised when the id is absent from
        // source.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The debouncing listener filters a burst of rapid taps so onViewClicked does not run for
        // each of them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.splite_line = Utils.findRequiredViewAsType(source, R.id.splite_line, "field 'splite_line'", View.class);
        target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        // The field's type is the floating-button widget, written with its full name because it is
        // not imported.
        target.adv_layout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'adv_layout'", com.torberio.activity.widget.ScrollFloatinigButton.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ActivitesViewPagerFragment target = this.target;
        // Guards against a second unbind, which would otherwise dereference fields already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgFloatingHomeMsg = null;
        target.vpNews = null;
        target.layoutError = null;
        target.splite_line = null;
        target.top_scroll_view = null;
        target.viewErrorTv = null;
        target.adv_layout = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.political_group_layout = null;

        // Removing the listener drops the anonymous class's hold on the fragment.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
