/*
 * Looks up the activity's views by id in the given source view and assigns them to its fields, and
 * routes back button clicks to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener.
 */
package com.torberio.activity.tvcast.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TvCastDetailsActivity_ViewBinding implements Unbinder {
    private TvCastDetailsActivity target;

    private View viewImgLeftNavagationBack;

    public TvCastDetailsActivity_ViewBinding(final TvCastDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvcast_child_con = Utils.findRequiredViewAsType(source, R.id.tvcast_child_con, "field 'tvcast_child_con'", FrameLayout.class);
        target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The back button's view is kept in a field so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onViewClicked'");
        target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        viewImgLeftNavagationBack = view;
        // DebouncingOnClickListener passes a click on to doClick only when no other click was just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.view_toolbar_bottom_line = Utils.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'view_toolbar_bottom_line'");
    }

    @Override
    public void unbind() {
        TvCastDetailsActivity target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvcast_child_con = null;
        target.toorbar_back_lay = null;
        target.toolbar = null;
        target.img_left_navagation_back = null;
        target.tv_home_title = null;
        target.view_toolbar_bottom_line = null;

        // Removing the listener keeps the button from calling back into the activity after unbind.
        viewImgLeftNavagationBack.setOnClickListener(null);
        viewImgLeftNavagationBack = null;
    }
}
