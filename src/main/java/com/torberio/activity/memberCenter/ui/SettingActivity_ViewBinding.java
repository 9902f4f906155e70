/*
 * Attaches the settings screen's views to SettingActivity's fields using Butter Knife, and sends
 * taps on seventeen of them to the activity's single onClick. The constructor resolves each id
 * under a root view, casts the view to the declared field type and assigns it. It throws at once,
 * with the quoted field name, if an id is missing or holds the wrong class. The SwitchCompat
 * fields and the labels are only bound, with no listener from this class. The clickable views are
 * also kept privately, so unbind can detach their listeners after nulling the forty-one activity
 * fields; bind after the layout is set, and unbind once.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null state is the only guard against unbinding twice.
     */
    private SettingActivity target;

    /**
     * One saved view per click listener, seventeen in all, read only by unbind.
     */
    private View left_backView;
    private View btnSettingCleanView;
    private View btnSettingUpdateView;
    private View btnSettingFeedbackView;
    private View btnSettingMineView;
    private View btn_setting_privacyView;
    private View btn_setting_protocolView;
    private View rlScanView;
    private View btn_setting_permissionView;
    private View btnSettingFontsizeView;
    private View setting_logout_cancellationView;
    private View tvLogoutView;
    private View rl_setting_darkView;
    private View rlSettingTTSView;
    private View btn_older_layoutView;
    private View btn_user_layoutView;
    private View rl_setting_speechView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is searched, so setContentView must already have run; a missing id fails
        // on the first required lookup.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each of the seventeen anonymous listeners captures it; source only
     * needs to contain every listed id somewhere in its subtree.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // top_parent_layout, view1 and title are bound without listeners; view1 is typed only as
        // View, so any widget class under that id passes.
        target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'top_parent_layout'", RelativeLayout.class);
        target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The untyped lookup comes first and keeps the raw view for the listener and for unbind;
        // castView then checks that it is an ImageView before the field is set.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        left_backView = view;
        // Debounced listener: a second tap before the main-thread re-enable has run is dropped, so
        // a quick double tap here reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All click paths meet in onClick, which must switch on the view id, here
                // R.id.left_back.
                target.onClick(p0);
            }
        });
        target.fonstsize = Utils.findRequiredViewAsType(source, R.id.fonstsize, "field 'fonstsize'", TypefaceTextView.class);
        // The rows from btn_setting_clean through btn_setting_permission repeat this pattern; each
        // is a RelativeLayout, so taps that no child consumes anywhere in the row reach onClick.
        view = Utils.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
        target.btnSettingClean = Utils.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'", RelativeLayout.class);
        btnSettingCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_update, "field 'btnSettingUpdate' and method 'onClick'");
        target.btnSettingUpdate = Utils.castView(view, R.id.btn_setting_update, "field 'btnSettingUpdate'", RelativeLayout.class);
        btnSettingUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_feedback, "field 'btnSettingFeedback' and method 'onClick'");
        target.btnSettingFeedback = Utils.castView(view, R.id.btn_setting_feedback, "field 'btnSettingFeedback'", RelativeLayout.class);
        btnSettingFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_mine, "field 'btnSettingMine' and method 'onClick'");
        target.btnSettingMine = Utils.castView(view, R.id.btn_setting_mine, "field 'btnSettingMine'", RelativeLayout.class);
        btnSettingMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_privacy, "field 'btn_setting_privacy' and method 'onClick'");
        target.btn_setting_privacy = Utils.castView(view, R.id.btn_setting_privacy, "field 'btn_setting_privacy'", RelativeLayout.class);
        btn_setting_privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_protocol, "field 'btn_setting_protocol' and method 'onClick'");
        target.btn_setting_protocol = Utils.castView(view, R.id.btn_setting_protocol, "field 'btn_setting_protocol'", RelativeLayout.class);
        btn_setting_protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field rlScan is found by the id btn_setting_scan. Lookups go by id, so renaming the
        // id in the layout must be mirrored here even though the field keeps its name.
        view = Utils.findRequiredView(source, R.id.btn_setting_scan, "field 'rlScan' and method 'onClick'");
        target.rlScan = Utils.castView(view, R.id.btn_setting_scan, "field 'rlScan'", RelativeLayout.class);
        rlScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_permission, "field 'btn_setting_permission' and method 'onClick'");
        target.btn_setting_permission = Utils.castView(view, R.id.btn_setting_permission, "field 'btn_setting_permission'", RelativeLayout.class);
        btn_setting_permissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rlSettingNet uses the id setting_net_ray and, like setting_isautoplay_ray, gets no
        // listener here, so taps on these rows do not reach onClick through this class.
        target.rlSettingNet = Utils.findRequiredViewAsType(source, R.id.setting_net_ray, "field 'rlSettingNet'", RelativeLayout.class);
        target.setting_isautoplay_ray = Utils.findRequiredViewAsType(source, R.id.setting_isautoplay_ray, "field 'setting_isautoplay_ray'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btnSettingFontsize' and method 'onClick'");
        target.btnSettingFontsize = Utils.castView(view, R.id.btn_setting_fontsize, "field 'btnSettingFontsize'", RelativeLayout.class);
        btnSettingFontsizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here to setting_isautoplay_smallvideo_sc only lookups are done; the SwitchCompat
        // fields, such as pushWiperswitch, get no listener from this binding.
        target.btnSettingPush = Utils.findRequiredViewAsType(source, R.id.btn_setting_push, "field 'btnSettingPush'", RelativeLayout.class);
        target.clientid = Utils.findRequiredViewAsType(source, R.id.clientid, "field 'clientid'", TextView.class);
        target.btn_setting_quiet_push = Utils.findRequiredViewAsType(source, R.id.btn_setting_quiet_push, "field 'btn_setting_quiet_push'", RelativeLayout.class);
        target.pushWiperswitch = Utils.findRequiredViewAsType(source, R.id.push_wiperswitch, "field 'pushWiperswitch'", SwitchCompat.class);
        target.quiet_push_wiperswitch = Utils.findRequiredViewAsType(source, R.id.quiet_push_wiperswitch, "field 'quiet_push_wiperswitch'", SwitchCompat.class);
        target.scSettingNet = Utils.findRequiredViewAsType(source, R.id.setting_net_sc, "field 'scSettingNet'", SwitchCompat.class);
        target.setting_isautoplay_sc = Utils.findRequiredViewAsType(source, R.id.setting_isautoplay_sc, "field 'setting_isautoplay_sc'", SwitchCompat.class);
        target.older_wiperswitch = Utils.findRequiredViewAsType(source, R.id.older_wiperswitch, "field 'older_wiperswitch'", SwitchCompat.class);
        target.mysettingClearTv = Utils.findRequiredViewAsType(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'", TypefaceTextView.class);
        target.fontsizeset = Utils.findRequiredViewAsType(source, R.id.fontsizeset, "field 'fontsizeset'", TypefaceTextView.class);
        target.setting_download_ray = Utils.findRequiredViewAsType(source, R.id.setting_download_ray, "field 'setting_download_ray'", RelativeLayout.class);
        target.setting_download_sc = Utils.findRequiredViewAsType(source, R.id.setting_download_sc, "field 'setting_download_sc'", SwitchCompat.class);
        target.settingVersion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'settingVersion'", TextView.class);
        target.settingVersionUpdate = Utils.findRequiredViewAsType(source, R.id.setting_version_update, "field 'settingVersionUpdate'", TextView.class);
        // viewIsNewVersion is typed as plain View, so the check accepts any widget under that id.
        target.viewIsNewVersion = Utils.findRequiredViewAsType(source, R.id.view_is_new_version, "field 'viewIsNewVersion'", View.class);
        target.setting_isautoplay_smallvideo_sc = Utils.findRequiredViewAsType(source, R.id.setting_isautoplay_smallvideo_sc, "field 'setting_isautoplay_smallvideo_sc'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.setting_logout_cancellation, "field 'setting_logout_cancellation' and method 'onClick'");
        // setting_logout_cancellation must be a TypefaceTextViewInCircle; castView throws with the
        // quoted field name if the layout holds another class.
        target.setting_logout_cancellation = Utils.castView(view, R.id.setting_logout_cancellation, "field 'setting_logout_cancellation'", TypefaceTextViewInCircle.class);
        setting_logout_cancellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvLogout is bound from setting_logout_tv; it and the cancellation view above go to the
        // same onClick and are told apart only by id.
        view = Utils.findRequiredView(source, R.id.setting_logout_tv, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.setting_logout_tv, "field 'tvLogout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_dark, "field 'rl_setting_dark' and method 'onClick'");
        target.rl_setting_dark = Utils.castView(view, R.id.rl_setting_dark, "field 'rl_setting_dark'", RelativeLayout.class);
        rl_setting_darkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // dark_tv is only bound, with no listener of its own.
        target.dark_tv = Utils.findRequiredViewAsType(source, R.id.dark_tv, "field 'dark_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setting_tts, "field 'rlSettingTTS' and method 'onClick'");
        target.rlSettingTTS = Utils.castView(view, R.id.rl_setting_tts, "field 'rlSettingTTS'", RelativeLayout.class);
        rlSettingTTSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_older_layout, "field 'btn_older_layout' and method 'onClick'");
        target.btn_older_layout = Utils.castView(view, R.id.btn_older_layout, "field 'btn_older_layout'", RelativeLayout.class);
        btn_older_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_layout, "field 'btn_user_layout' and method 'onClick'");
        target.btn_user_layout = Utils.castView(view, R.id.btn_user_layout, "field 'btn_user_layout'", RelativeLayout.class);
        btn_user_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_speech, "field 'rl_setting_speech' and method 'onClick'");
        target.rl_setting_speech = Utils.castView(view, R.id.rl_setting_speech, "field 'rl_setting_speech'", RelativeLayout.class);
        rl_setting_speechView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last lookup. If it fails, every field and listener above is already set
        // while the constructor still throws, leaving the activity partly bound.
        target.speech_language = Utils.findRequiredViewAsType(source, R.id.speech_language, "field 'speech_language'", TypefaceTextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so this.target can be cleared first, which marks the binding as unbound
        // for any later call.
        SettingActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the forty-one fields the constructor set is nulled, including the switches and
        // labels that are not clickable, so activity code that reads them afterwards gets null.
        target.top_parent_layout = null;
        target.view1 = null;
        target.title = null;
        target.left_back = null;
        target.fonstsize = null;
        target.btnSettingClean = null;
        target.btnSettingUpdate = null;
        target.btnSettingFeedback = null;
        target.btnSettingMine = null;
        target.btn_setting_privacy = null;
        target.btn_setting_protocol = null;
        target.rlScan = null;
        target.btn_setting_permission = null;
        target.rlSettingNet = null;
        target.setting_isautoplay_ray = null;
        target.btnSettingFontsize = null;
        target.btnSettingPush = null;
        target.clientid = null;
        target.btn_setting_quiet_push = null;
        target.pushWiperswitch = null;
        target.quiet_push_wiperswitch = null;
        target.scSettingNet = null;
        target.setting_isautoplay_sc = null;
        target.older_wiperswitch = null;
        target.mysettingClearTv = null;
        target.fontsizeset = null;
        target.setting_download_ray = null;
        target.setting_download_sc = null;
        target.settingVersion = null;
        target.settingVersionUpdate = null;
        target.viewIsNewVersion = null;
        target.setting_isautoplay_smallvideo_sc = null;
        target.setting_logout_cancellation = null;
        target.tvLogout = null;
        target.rl_setting_dark = null;
        target.dark_tv = null;
        target.rlSettingTTS = null;
        target.btn_older_layout = null;
        target.btn_user_layout = null;
        target.rl_setting_speech = null;
        target.speech_language = null;

        // Listeners come off through the saved views because the activity's fields are already
        // null; removing them cuts each view's reference to a listener that holds the activity.
        left_backView.setOnClickListener(null);
        left_backView = null;
        btnSettingCleanView.setOnClickListener(null);
        btnSettingCleanView = null;
        btnSettingUpdateView.setOnClickListener(null);
        btnSettingUpdateView = null;
        btnSettingFeedbackView.setOnClickListener(null);
        btnSettingFeedbackView = null;
        btnSettingMineView.setOnClickListener(null);
        btnSettingMineView = null;
        btn_setting_privacyView.setOnClickListener(null);
        btn_setting_privacyView = null;
        btn_setting_protocolView.setOnClickListener(null);
        btn_setting_protocolView = null;
        rlScanView.setOnClickListener(null);
        rlScanView = null;
        btn_setting_permissionView.setOnClickListener(null);
        btn_setting_permissionView = null;
        btnSettingFontsizeView.setOnClickListener(null);
        btnSettingFontsizeView = null;
        setting_logout_cancellationView.setOnClickListener(null);
        setting_logout_cancellationView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        rl_setting_darkView.setOnClickListener(null);
        rl_setting_darkView = null;
        rlSettingTTSView.setOnClickListener(null);
        rlSettingTTSView = null;
        btn_older_layoutView.setOnClickListener(null);
        btn_older_layoutView = null;
        btn_user_layoutView.setOnClickListener(null);
        btn_user_layoutView = null;
        rl_setting_speechView.setOnClickListener(null);
        rl_setting_speechView = null;
    }
}
