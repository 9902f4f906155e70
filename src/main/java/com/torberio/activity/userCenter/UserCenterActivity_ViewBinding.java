/*
 * Binds UserCenterActivity's view fields and back-button clicks to views found under a source
 * view, and undoes both in unbind. The constructor looks up each required view by ID and casts it
 * to the field's type. It gives each of the two back buttons a DebouncingOnClickListener that
 * forwards to target.onClick. unbind clears the fields and listeners and may run only once.
 */
package com.torberio.activity.userCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
    private UserCenterActivity target;

    /**
     * The back buttons are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View backView;
    private View back2View;

    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type throws at bind time. The quoted field text names the
        // culprit in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
        target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onBackPressed only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.view_toolbar_bottom_line = Utils.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'view_toolbar_bottom_line'");

        view = Utils.findRequiredView(source, R.id.img_left_navagation_back2, "field 'img_left_navagation_back2' and method 'onClick'");
        target.img_left_navagation_back2 = Utils.castView(view, R.id.img_left_navagation_back2, "field 'img_left_navagation_back2'", ImageView.class);
        back2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserCenterActivity target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imgLeftNavagationBack = null;
        target.toorbar_back_lay = null;
        target.tv_home_title = null;
        target.view_toolbar_bottom_line = null;

        target.img_left_navagation_back2 = null;
        // Removing the listeners drops their reference to the activity, so the views no longer
        // hold it.
        backView.setOnClickListener(null);
        backView = null;
        back2View.setOnClickListener(null);
        back2View = null;
    }
}
