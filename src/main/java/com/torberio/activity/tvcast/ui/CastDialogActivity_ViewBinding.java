/*
 * Binds the cast dialog's layout to fields on CastDialogActivity and routes five buttons' clicks
 * to its onClick method. The constructor looks up each view by resource id, stores it on the
 * activity, and for clickable views keeps a second reference here so its listener can be removed
 * later. unbind must be called once after binding: it nulls every bound field on the activity,
 * detaches the listeners and drops the target. A second call throws. Any id missing from the
 * layout, or a view of another type, makes the constructor fail at once rather than leave a null
 * field.
 */
package com.torberio.activity.tvcast.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.RoundImageView;

public class CastDialogActivity_ViewBinding implements Unbinder {
    private CastDialogActivity target;

    /**
     * References to the views that got click listeners, kept only so unbind can reset their
     * listeners; the activity's own fields are nulled before that step runs.
     */
    private View next_check_btnView;
    private View left_audio_play_list_btnView;
    private View last_check_btnView;
    private View center_play_btnView;
    private View left_backView;

    /**
     * Binds against the activity's window decor view, so every id below must be found somewhere in
     * the activity's whole view tree.
     */
    public CastDialogActivity_ViewBinding(CastDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CastDialogActivity_ViewBinding(final CastDialogActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw when the id is absent from source or the view
        // cannot be cast to the given class. The quoted description names the field in that error
        // message.
        target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
        target.center_layout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'center_layout'", LinearLayout.class);
        target.center_img = Utils.findRequiredViewAsType(source, R.id.center_img, "field 'center_img'", RoundImageView.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        target.control_layout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'control_layout'", FrameLayout.class);
        // Each clickable view follows the same three steps: find the raw view, cast it into the
        // activity field, then remember it here. ButterKnife's debouncing listener suppresses
        // rapid repeated clicks and passes the clicked view to onClick, which must tell the
        // buttons apart by the view itself.
        view = Utils.findRequiredView(source, R.id.next_check_btn, "field 'next_check_btn' and method 'onClick'");
        target.next_check_btn = Utils.castView(view, R.id.next_check_btn, "field 'next_check_btn'", ImageView.class);
        next_check_btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_audio_play_list_btn, "field 'left_audio_play_list_btn' and method 'onClick'");
        target.left_audio_play_list_btn = Utils.castView(view, R.id.left_audio_play_list_btn, "field 'left_audio_play_list_btn'", ImageView.class);
        left_audio_play_list_btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.last_check_btn, "field 'last_check_btn' and method 'onClick'");
        target.last_check_btn = Utils.castView(view, R.id.last_check_btn, "field 'last_check_btn'", ImageView.class);
        last_check_btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field audio_seek_bak is filled from the bottom_progress_bar id, so the field and id
        // names differ. Renaming either side needs this line updated to match.
        target.audio_seek_bak = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar, "field 'audio_seek_bak'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.center_play_btn, "field 'center_play_btn' and method 'onClick'");
        target.center_play_btn = Utils.castView(view, R.id.center_play_btn, "field 'center_play_btn'", ImageView.class);
        center_play_btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        left_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loading_progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and clearing the field first makes a second unbind hit
        // the null check and throw IllegalStateException, instead of nulling fields twice.
        CastDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg_img = null;
        target.center_layout = null;
        target.center_img = null;
        target.center_title = null;
        target.parent_layout = null;
        target.control_layout = null;
        target.next_check_btn = null;
        target.left_audio_play_list_btn = null;
        target.current_time = null;
        target.last_check_btn = null;
        target.audio_seek_bak = null;
        target.center_play_btn = null;
        target.total_time = null;
        target.top_layout = null;
        target.left_back = null;
        target.loading_progress = null;

        // Resetting each listener to null ends the link from the view to the anonymous listener,
        // which holds the activity. Clearing the field afterwards lets the view itself be
        // released.
        next_check_btnView.setOnClickListener(null);
        next_check_btnView = null;
        left_audio_play_list_btnView.setOnClickListener(null);
        left_audio_play_list_btnView = null;
        last_check_btnView.setOnClickListener(null);
        last_check_btnView = null;
        center_play_btnView.setOnClickListener(null);
        center_play_btnView = null;
        left_backView.setOnClickListener(null);
        left_backView = null;
    }
}
