/*
 * Binds the news pager fragment's views to its fields with ButterKnife and routes clicks and
 * touches back to the fragment. The constructor looks up each view in source and stores it on
 * target. For each view that gets a listener, it also keeps the view in a private field here,
 * because unbind needs that reference to detach the listener, even for views the fragment has no
 * field for. Every click goes to target.onClick, and the single touch listener goes to
 * target.onTouchEvent. unbind may run once: it clears the fragment's fields, then detaches and
 * forgets the listened views.
 */
package com.torberio.activity.home.ui.newsFragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;

public class NewsViewPagerFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private NewsViewPagerFragment target;

    private View btn_check_home_locationView;
    private View tvTitleView;
    private View voiceImageView;
    /**
     * The two controller views and box_gv_columns have no matching fragment field, so these
     * private references are the only way unbind can reach them.
     */
    private View voice_layout_controllerView;
    private View voice_layout_controller_play_pauseView;
    private View box_gv_columnsView;

    public NewsViewPagerFragment_ViewBinding(final NewsViewPagerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from source or the view is not a ViewPagerSlide, so a layout change that
        // drops or retypes this view fails here rather than later.
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
        view = Utils.findRequiredView(source, R.id.btn_check_home_location, "field 'btn_check_home_location' and method 'onClick'");
        target.btn_check_home_location = Utils.castView(view, R.id.btn_check_home_location, "field 'btn_check_home_location'", Button.class);
        btn_check_home_locationView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // One handler serves all five clickable views, and it receives the clicked view so
                // it can tell them apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.voice_tv_acticletitle, "field 'tvTitle'", TypefaceTextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.voiceBtnPlayPause = Utils.findRequiredViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.icon_iv_voice, "field 'voiceImage' and method 'onClick'");
        target.voiceImage = Utils.castView(view, R.id.icon_iv_voice, "field 'voiceImage'", ImageView.class);
        voiceImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // Only a listener is attached here; no field on the fragment receives this view.
        view = Utils.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
        voice_layout_controllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
        voice_layout_controller_play_pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.box_gv_columns, "method 'onTouchEvent'");
        box_gv_columnsView = view;
        // This is a plain OnTouchListener with no debouncing, so every touch event on this view
        // reaches the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // Only the view is forwarded, not the MotionEvent, and whatever the fragment
                // returns tells Android whether the event was consumed.
                return target.onTouchEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewsViewPagerFragment target = this.target;
        // A second call finds target already null and throws, so unbind must run exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the state check above trips on any later call.
        this.target = null;

        target.vpNews = null;
        target.btn_check_home_location = null;
        target.tvTitle = null;
        target.voiceBtnPlayPause = null;
        target.audioProgressBar = null;
        target.layoutVoice = null;
        target.imgFloatingHomeMsg = null;
        target.voiceImage = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;

        // Removing the listeners drops the anonymous classes that capture target, so views still
        // referenced elsewhere no longer keep the fragment reachable.
        btn_check_home_locationView.setOnClickListener(null);
        btn_check_home_locationView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        voiceImageView.setOnClickListener(null);
        voiceImageView = null;
        voice_layout_controllerView.setOnClickListener(null);
        voice_layout_controllerView = null;
        voice_layout_controller_play_pauseView.setOnClickListener(null);
        voice_layout_controller_play_pauseView = null;
        box_gv_columnsView.setOnTouchListener(null);
        box_gv_columnsView = null;
    }
}
