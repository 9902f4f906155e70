/*
 * Binds SubSearchNewsActivity's views by id and routes their clicks to the activity's single
 * onClick. The constructor finds each view under the given root, stores it in the activity's
 * fields and attaches a debouncing listener. unbind reverses this by clearing those fields and
 * detaching the listeners. Binding must happen after the layout is set, because every lookup is
 * required and fails for a missing id.
 */
package com.torberio.activity.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

public class SubSearchNewsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind fail.
     */
    private SubSearchNewsActivity target;

    /**
     * These references let unbind detach the click listeners after the activity's own fields have
     * been cleared.
     */
    private View btSearchClearbtView;
    private View btSearchSearchbtView;
    private View search_history_titleView;
    private View search_history_iconView;
    private View right_del_btnView;
    private View sub_bt_search_searchbtView;
    private View img_right_galleyView;

    /**
     * For an activity, the window's decor view is the root searched for every id.
     */
    public SubSearchNewsActivity_ViewBinding(SubSearchNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubSearchNewsActivity_ViewBinding(final SubSearchNewsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field and method, when the id
        // is absent, so a layout change shows up at bind time.
        view = Utils.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
        // castView checks the view against ImageView and throws with the field name on a type
        // mismatch.
        target.btSearchClearbt = Utils.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'", ImageView.class);
        btSearchClearbtView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share this onClick, which receives the clicked view so it
                // can tell the sources apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
        target.btSearchSearchbt = Utils.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'", ImageView.class);
        btSearchSearchbtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout-only views are bound for field access and get no listener.
        target.search_child_layout = Utils.findRequiredViewAsType(source, R.id.search_child_layout, "field 'search_child_layout'", LinearLayout.class);
        target.search_history_layout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.search_history_title, "field 'search_history_title' and method 'onClick'");
        target.search_history_title = Utils.castView(view, R.id.search_history_title, "field 'search_history_title'", TextView.class);
        search_history_titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_icon, "field 'search_history_icon' and method 'onClick'");
        target.search_history_icon = Utils.castView(view, R.id.search_history_icon, "field 'search_history_icon'", ImageView.class);
        search_history_iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_del_btn, "field 'right_del_btn' and method 'onClick'");
        target.right_del_btn = Utils.castView(view, R.id.right_del_btn, "field 'right_del_btn'", ImageView.class);
        right_del_btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerview_history = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'recyclerview_history'", RecyclerView.class);
        target.viewPagerSlide = Utils.findRequiredViewAsType(source, R.id.sub_vp, "field 'viewPagerSlide'", ViewPagerSlide.class);
        target.viewSlideBar = Utils.findRequiredViewAsType(source, R.id.sub_slide_layout, "field 'viewSlideBar'", TabSlideLayout.class);
        target.sub_list = Utils.findRequiredViewAsType(source, R.id.sub_list, "field 'sub_list'", FrameLayout.class);
        // Bound only for its click: the activity keeps no field for this view, so unbind reaches
        // it only through sub_bt_search_searchbtView.
        view = Utils.findRequiredView(source, R.id.sub_bt_search_searchbt, "method 'onClick'");
        sub_bt_search_searchbtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right_galley, "method 'onClick'");
        img_right_galleyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubSearchNewsActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, which marks this binding as released.
        this.target = null;

        // Drops the activity's view references so they do not outlive the layout.
        target.btSearchClearbt = null;
        target.btSearchSearchbt = null;
        target.search_child_layout = null;
        target.search_history_layout = null;
        target.search_history_title = null;
        target.search_history_icon = null;
        target.right_del_btn = null;
        target.recyclerview_history = null;
        target.viewPagerSlide = null;
        target.viewSlideBar = null;
        target.sub_list = null;

        // The listeners capture target, so they are removed from the stored views to stop those
        // views from keeping the activity reachable.
        btSearchClearbtView.setOnClickListener(null);
        btSearchClearbtView = null;
        btSearchSearchbtView.setOnClickListener(null);
        btSearchSearchbtView = null;
        search_history_titleView.setOnClickListener(null);
        search_history_titleView = null;
        search_history_iconView.setOnClickListener(null);
        search_history_iconView = null;
        right_del_btnView.setOnClickListener(null);
        right_del_btnView = null;
        sub_bt_search_searchbtView.setOnClickListener(null);
        sub_bt_search_searchbtView = null;
        img_right_galleyView.setOnClickListener(null);
        img_right_galleyView = null;
    }
}
