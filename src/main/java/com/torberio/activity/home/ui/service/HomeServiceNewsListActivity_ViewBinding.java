/*
 * Binds HomeServiceNewsListActivity's annotated view fields and routes clicks on the error layout
 * to its onViewClicked, which reloads the data. The constructor finds each view by id under
 * source, and every lookup must succeed with the declared type. unbind clears each bound field and
 * detaches the click listener, and a second call throws.
 */
package com.torberio.activity.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class HomeServiceNewsListActivity_ViewBinding implements Unbinder {
    private HomeServiceNewsListActivity target;

    /**
     * Kept apart from target.layout_error so that unbind can detach the listener after the
     * activity's fields are cleared.
     */
    private View layoutErrorView;

    public HomeServiceNewsListActivity_ViewBinding(final HomeServiceNewsListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view is of
        // another class; the quoted text names the field in that error message.
        target.lvHomeServiceNewlist = Utils.findRequiredViewAsType(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'", ListViewOfNews.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
        target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        // One lookup serves both the layout_error field and the click handler, so the same view
        // gets the cast and the listener.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
        target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        layoutErrorView = view;
        // ButterKnife's debouncing listener ignores repeated clicks until the earlier one has been
        // handled, so a quick double tap starts one reload through onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TextView.class);
        target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeServiceNewsListActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of nulling fields a
        // second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvHomeServiceNewlist = null;
        target.contentInitProgressbar = null;
        target.tvHomeTitle = null;
        target.video_layout = null;
        target.parent_layout = null;
        target.layout_error = null;
        target.viewErrorTv = null;
        target.img_left_navagation_back = null;

        // Detaching the listener drops its captured reference to the activity.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
