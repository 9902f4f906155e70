/*
 * Connects the activity's annotated fields to views in the inflated layout and routes clicks on
 * five of those views to the activity's onClick. The constructor looks up each view by id and
 * fails if a required view is missing or has the wrong type. It keeps the clickable views so that
 * unbind can detach their listeners later. unbind clears every bound field on the activity and
 * every listener, and it may run only once per binding.
 */
package com.torberio.activity.audio.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;

/**
 * Holds the activity and its clickable views between construction and unbind; a null target marks
 * the binding as already cleared.
 */
public class AudioContentActivity_ViewBinding implements Unbinder {
    private AudioContentActivity target;
    /**
     * These fields keep each clickable view so unbind can remove its listener after the activity's
     * fields have been nulled.
     */
    private View viewLeftBack;
    private View viewShareBtn;
    private View viewDownloadBtn;
    private View viewIntroLayout;
    private View viewAudioLayout;

    public AudioContentActivity_ViewBinding(final AudioContentActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a lookup failure message says
        // which binding needed the view.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        viewLeftBack = view;
        // DebouncingOnClickListener drops further clicks until its posted reset runs, so a quick
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are only looked up and cast to the field's type.
        target.bg_img_details = Utils.findRequiredViewAsType(source, R.id.bg_img_details, "field 'bg_img_details'", ImageView.class);
        target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
        target.click_count = Utils.findRequiredViewAsType(source, R.id.click_count, "field 'click_count'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
        target.share_btn = Utils.castView(view, R.id.share_btn, "field 'share_btn'", ImageView.class);
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.download_btn, "field 'download_btn' and method 'onClick'");
        target.download_btn = Utils.castView(view, R.id.download_btn, "field 'download_btn'", ImageView.class);
        viewDownloadBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.intro_layout, "field 'intro_layout' and method 'onClick'");
        target.intro_layout = Utils.castView(view, R.id.intro_layout, "field 'intro_layout'", LinearLayout.class);
        viewIntroLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.audio_layout, "field 'audio_layout' and method 'onClick'");
        target.audio_layout = Utils.castView(view, R.id.audio_layout, "field 'audio_layout'", LinearLayout.class);
        viewAudioLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.intro_tv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'intro_tv'", TextView.class);
        target.audio_tv = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'audio_tv'", TextView.class);

        // The underline fields are typed as plain View, so the lookup needs no cast.
        target.intro_line = Utils.findRequiredView(source, R.id.intro_line, "field 'intro_line'");
        target.audio_line = Utils.findRequiredView(source, R.id.audio_line, "field 'audio_line'");
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", FrameLayout.class);
        target.top_center_layout = Utils.findRequiredViewAsType(source, R.id.top_center_layout, "field 'top_center_layout'", LinearLayout.class);
        // The pager is bound as the app's ViewPagerSlide type, which matches the activity's field.
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpNews'", ViewPagerSlide.class);
        target.tab_parent_layout = Utils.findRequiredViewAsType(source, R.id.tab_parent_layout, "field 'tab_parent_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AudioContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.left_back = null;
        target.bg_img_details = null;
        target.left_img = null;
        target.click_count = null;
        target.title = null;
        target.share_btn = null;
        target.download_btn = null;
        target.intro_layout = null;
        target.audio_layout = null;
        target.intro_tv = null;
        target.audio_tv = null;
        target.intro_line = null;
        target.audio_line = null;
        target.top_layout = null;
        target.top_center_layout = null;
        target.vpNews = null;
        target.tab_parent_layout = null;

        // Each listener is removed before its saved view is dropped, so later clicks no longer
        // call onClick on the unbound activity.
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;

        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;

        viewDownloadBtn.setOnClickListener(null);
        viewDownloadBtn = null;

        viewIntroLayout.setOnClickListener(null);
        viewIntroLayout = null;

        viewAudioLayout.setOnClickListener(null);
        viewAudioLayout = null;
    }
}
