/*
 * Binds TvCastDetailsFragment's fields to its layout and sends clicks from the error layout and
 * three date radio buttons to onViewClicked. Each field is filled from source by resource id with
 * a required lookup, which throws if the id is missing or the view has another type. The four
 * clickable views are also kept here so unbind can remove their listeners. unbind nulls all bound
 * fields on the fragment, detaches the four listeners and clears the target; it may run only once,
 * since a second call throws.
 */
package com.torberio.activity.tvcast.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastDetailsFragment_ViewBinding implements Unbinder {
    private TvCastDetailsFragment target;

    /**
     * Views that received click listeners, held only so unbind can reset them. Each one is the
     * same object as the matching fragment field.
     */
    private View layout_errorView;
    private View btn_yesterday2View;
    private View btn_yesterdayView;
    private View btn_todayView;

    /**
     * source is the fragment's inflated view; every lookup below searches that tree. Fields are
     * assigned in the order the lookups appear, so an early failure leaves later fields unset.
     */
    public TvCastDetailsFragment_ViewBinding(final TvCastDetailsFragment target, View source) {
        this.target = target;

        View view;
        // The error layout is both a field and a click target. Tapping it calls onViewClicked with
        // the layout, the same method the date buttons use, so the handler must branch on the
        // view.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
        target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        layout_errorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        target.tvcast_parent_layout = Utils.findRequiredViewAsType(source, R.id.tvcast_parent_layout, "field 'tvcast_parent_layout'", View.class);
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.loading_bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loading_bar'", ProgressBar.class);
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
        target.tv_top_layout = Utils.findRequiredViewAsType(source, R.id.tv_top_layout, "field 'tv_top_layout'", RelativeLayout.class);
        target.tv_top_bg = Utils.findRequiredViewAsType(source, R.id.tv_top_bg, "field 'tv_top_bg'", ImageView.class);
        target.date_layout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'date_layout'", LinearLayout.class);
        // The radio group is bound separately from its three buttons. Each button below gets its
        // own click listener in addition to whatever the group does on checking.
        target.date_check_group = Utils.findRequiredViewAsType(source, R.id.date_check_group, "field 'date_check_group'", RadioGroup.class);
        // Each date button is cast to RadioButton. A debouncing listener forwards its click to
        // onViewClicked, which suppresses rapid repeated taps.
        view = Utils.findRequiredView(source, R.id.btn_yesterday2, "field 'btn_yesterday2' and method 'onViewClicked'");
        target.btn_yesterday2 = Utils.castView(view, R.id.btn_yesterday2, "field 'btn_yesterday2'", RadioButton.class);
        btn_yesterday2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yesterday, "field 'btn_yesterday' and method 'onViewClicked'");
        target.btn_yesterday = Utils.castView(view, R.id.btn_yesterday, "field 'btn_yesterday'", RadioButton.class);
        btn_yesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_today, "field 'btn_today' and method 'onViewClicked'");
        target.btn_today = Utils.castView(view, R.id.btn_today, "field 'btn_today'", RadioButton.class);
        btn_todayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are plain lookups with no listeners, so unbind only has to null
        // their fields.
        target.date_bottom_splite = Utils.findRequiredViewAsType(source, R.id.date_bottom_splite, "field 'date_bottom_splite'", View.class);
        target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
        target.channel_group_layout = Utils.findRequiredViewAsType(source, R.id.channel_group_layout, "field 'channel_group_layout'", RadioGroup.class);
        // viewpager must be the custom ViewPagerSlide class and ratio_framelayout a
        // RatioFrameLayout; any other class under these ids fails the cast.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
        target.ratio_framelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        target.img_left_back = Utils.findRequiredViewAsType(source, R.id.img_left_back, "field 'img_left_back'", ImageView.class);
        // pip_hint is bound as a plain View, so its layout type can change without touching this
        // binding.
        target.pip_hint = Utils.findRequiredViewAsType(source, R.id.pip_hint, "field 'pip_hint'", View.class);
    }

    @Override
    public void unbind() {
        // Copying the target and clearing the field first means a repeated unbind reaches the null
        // check and throws.
        TvCastDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_error = null;
        target.avloadingprogressbar = null;
        target.view_error_iv = null;
        target.view_error_tv = null;
        target.tvcast_parent_layout = null;
        target.player_layout = null;
        target.loading_bar = null;
        target.loading_layout = null;
        target.tv_top_layout = null;
        target.tv_top_bg = null;
        target.date_layout = null;
        target.date_check_group = null;
        target.btn_yesterday2 = null;
        target.btn_yesterday = null;
        target.btn_today = null;
        target.date_bottom_splite = null;
        target.top_scroll_view = null;
        target.channel_group_layout = null;
        target.viewpager = null;
        target.ratio_framelayout = null;
        target.img_left_back = null;
        target.pip_hint = null;

        // Removing the listeners breaks each view's link to an anonymous listener holding the
        // fragment. The stored references are then cleared.
        layout_errorView.setOnClickListener(null);
        layout_errorView = null;
        btn_yesterday2View.setOnClickListener(null);
        btn_yesterday2View = null;
        btn_yesterdayView.setOnClickListener(null);
        btn_yesterdayView = null;
        btn_todayView.setOnClickListener(null);
        btn_todayView = null;
    }
}
