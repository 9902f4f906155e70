/*
 * Binds TvCastBannerFragment's view fields to views in an inflated layout and sends two menu text
 * views' clicks to the fragment's onClick. The constructor fills each field from source by
 * resource id and keeps the two clickable views so unbind can detach their listeners. unbind must
 * run once, after the fragment no longer needs its views: it nulls every bound field, removes both
 * listeners and clears the target. Any later call throws. Because every lookup is required, the
 * layout must contain each of these ids with a compatible view type, or binding fails at once.
 */
package com.torberio.activity.tvcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lancewu.graceviewpager.GraceViewPager;
import com.torberio.activity.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastBannerFragment_ViewBinding implements Unbinder {
    private TvCastBannerFragment target;

    /**
     * Kept only for unbind, which calls setOnClickListener(null) on them; they point at the same
     * views as right_menu_tv and audio_right_menu_tv.
     */
    private View right_menu_tvView;
    private View audio_right_menu_tvView;

    /**
     * Only this two-argument form is provided, so the caller passes the fragment's inflated root
     * as source; lookups search that view and its descendants.
     */
    public TvCastBannerFragment_ViewBinding(final TvCastBannerFragment target, View source) {
        this.target = target;

        View view;
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
        target.test_layout = Utils.findRequiredViewAsType(source, R.id.test_layout, "field 'test_layout'", LinearLayout.class);
        // The same onClick receives both menu views' clicks, so it must tell them apart by the
        // view passed in. The debouncing listener suppresses rapid repeated taps.
        view = Utils.findRequiredView(source, R.id.right_menu_tv, "field 'right_menu_tv' and method 'onClick'");
        target.right_menu_tv = Utils.castView(view, R.id.right_menu_tv, "field 'right_menu_tv'", TextView.class);
        right_menu_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.playing_list_name = Utils.findRequiredViewAsType(source, R.id.playing_list_name, "field 'playing_list_name'", TextView.class);
        target.audio_playing_list_name = Utils.findRequiredViewAsType(source, R.id.audio_playing_list_name, "field 'audio_playing_list_name'", TextView.class);
        target.playing_name = Utils.findRequiredViewAsType(source, R.id.playing_name, "field 'playing_name'", TextView.class);
        target.audio_playing_name = Utils.findRequiredViewAsType(source, R.id.audio_playing_name, "field 'audio_playing_name'", TextView.class);
        target.top_tv_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_tv_parent_layout, "field 'top_tv_parent_layout'", LinearLayout.class);
        // viewpager must be a GraceViewPager in the layout; a plain ViewPager under this id makes
        // the cast fail.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", GraceViewPager.class);
        target.tv_list_recyclerview = Utils.findRequiredViewAsType(source, R.id.tv_list_recyclerview, "field 'tv_list_recyclerview'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.child_layout = Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'child_layout'", LinearLayout.class);
        // audio_parent_layout is bound as a plain View, so any view type in the layout is accepted
        // here.
        target.audio_parent_layout = Utils.findRequiredViewAsType(source, R.id.audio_parent_layout, "field 'audio_parent_layout'", View.class);
        target.full_video_layout = Utils.findRequiredViewAsType(source, R.id.full_video_layout, "field 'full_video_layout'", RelativeLayout.class);
        target.audio_recyclerview = Utils.findRequiredViewAsType(source, R.id.audio_recyclerview, "field 'audio_recyclerview'", RecyclerView.class);
        target.audio_bg = Utils.findRequiredViewAsType(source, R.id.audio_bg, "field 'audio_bg'", ImageView.class);
        // The audio menu view is wired exactly like right_menu_tv above, with its own stored
        // reference for later cleanup.
        view = Utils.findRequiredView(source, R.id.audio_right_menu_tv, "field 'audio_right_menu_tv' and method 'onClick'");
        target.audio_right_menu_tv = Utils.castView(view, R.id.audio_right_menu_tv, "field 'audio_right_menu_tv'", TextView.class);
        audio_right_menu_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy plus the null check means a second unbind throws IllegalStateException
        // before touching any field.
        TvCastBannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent_layout = null;
        target.test_layout = null;
        target.right_menu_tv = null;
        target.playing_list_name = null;
        target.audio_playing_list_name = null;
        target.playing_name = null;
        target.audio_playing_name = null;
        target.top_tv_parent_layout = null;
        target.viewpager = null;
        target.tv_list_recyclerview = null;
        target.scrollView = null;
        target.child_layout = null;
        target.audio_parent_layout = null;
        target.full_video_layout = null;
        target.audio_recyclerview = null;
        target.audio_bg = null;
        target.audio_right_menu_tv = null;
        target.layout_column_restrict_error = null;
        target.loadingView = null;
        target.layout_error = null;
        target.restrict_error_tv = null;

        // Detaching the listeners removes the views' references to the anonymous listeners, which
        // hold the fragment. The stored views are then dropped.
        right_menu_tvView.setOnClickListener(null);
        right_menu_tvView = null;
        audio_right_menu_tvView.setOnClickListener(null);
        audio_right_menu_tvView = null;
    }
}
