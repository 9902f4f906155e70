/*
 * Binds the reporter detail page's views into its activity, and forwards clicks on nine of them to
 * the activity's single onClick. Lookups run in declaration order against the given root, and the
 * first missing ID or mismatched type stops construction with an IllegalStateException naming the
 * field. Each clickable view is also stored in a private field, so that unbind can still detach
 * the nine listeners after nulling all 27 activity fields. The one-argument constructor must run
 * after the content view is set, because it searches the window's decor view.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.shadowLayout.ShadowLayout;

public class ReporterViewPagerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind. Its null value is what makes a repeated unbind throw.
     */
    private ReporterViewPagerDetailsActivity target;

    /**
     * One private reference per clicked view, in binding order. unbind uses these, not the
     * activity fields, to remove the listeners.
     */
    private View right_shareView;
    private View right_share_2View;
    private View left_backView;
    private View left_back2View;
    private View input_to_meView;
    private View new_layoutView;
    private View hot_layoutView;
    private View reporter_statusView;
    private View user_details_layoutView;

    public ReporterViewPagerDetailsActivity_ViewBinding(ReporterViewPagerDetailsActivity target) {
        // Delegates with the decor view as the root, so every view in the window can be found by
        // ID.
        this(target, target.getWindow().getDecorView());
    }

    public ReporterViewPagerDetailsActivity_ViewBinding(final ReporterViewPagerDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup text mentions both the field and the onClick method, so a failure message
        // shows that the click binding depends on this view too.
        view = Utils.findRequiredView(source, R.id.right_share, "field 'right_share' and method 'onClick'");
        // The cast is separate from the lookup because the untyped view is kept for the listener,
        // while the field gets the ImageView type.
        target.right_share = Utils.castView(view, R.id.right_share, "field 'right_share'", ImageView.class);
        right_shareView = view;
        // After one click, this listener ignores clicks on every debounced view until the main
        // thread runs the posted re-enable, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both share icons, and both back icons below, call the same onClick. The activity can
        // tell them apart only through the view it is passed.
        view = Utils.findRequiredView(source, R.id.right_share_2, "field 'right_share_2' and method 'onClick'");
        target.right_share_2 = Utils.castView(view, R.id.right_share_2, "field 'right_share_2'", ImageView.class);
        right_share_2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        left_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_back2, "field 'left_back2' and method 'onClick'");
        target.left_back2 = Utils.castView(view, R.id.left_back2, "field 'left_back2'", ImageView.class);
        left_back2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.main_slide_layout = Utils.findRequiredViewAsType(source, R.id.main_slide_layout, "field 'main_slide_layout'", LinearLayout.class);
        // ViewPagerSlide is a project widget, and the lookup throws if the view under this ID is
        // not of that type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
        view = Utils.findRequiredView(source, R.id.input_to_me, "field 'input_to_me' and method 'onClick'");
        // input_to_me is bound as a ShadowLayout, and the whole layout is clickable.
        target.input_to_me = Utils.castView(view, R.id.input_to_me, "field 'input_to_me'", ShadowLayout.class);
        input_to_meView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // new_layout and hot_layout are the clickable pair. Their text and line views, bound just
        // below, are display only.
        view = Utils.findRequiredView(source, R.id.new_layout, "field 'new_layout' and method 'onClick'");
        target.new_layout = Utils.castView(view, R.id.new_layout, "field 'new_layout'", LinearLayout.class);
        new_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot_layout, "field 'hot_layout' and method 'onClick'");
        target.hot_layout = Utils.castView(view, R.id.hot_layout, "field 'hot_layout'", LinearLayout.class);
        hot_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.new_tv = Utils.findRequiredViewAsType(source, R.id.new_tv, "field 'new_tv'", TextView.class);
        target.hot_tv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hot_tv'", TextView.class);
        target.new_line = Utils.findRequiredViewAsType(source, R.id.new_line, "field 'new_line'", View.class);
        target.hot_line = Utils.findRequiredViewAsType(source, R.id.hot_line, "field 'hot_line'", View.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.reporter_img = Utils.findRequiredViewAsType(source, R.id.reporter_img, "field 'reporter_img'", ImageView.class);
        // A TextView with a click binding, unlike the other reporter_ text views bound after it.
        view = Utils.findRequiredView(source, R.id.reporter_status, "field 'reporter_status' and method 'onClick'");
        target.reporter_status = Utils.castView(view, R.id.reporter_status, "field 'reporter_status'", TextView.class);
        reporter_statusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.reporter_name = Utils.findRequiredViewAsType(source, R.id.reporter_name, "field 'reporter_name'", TextView.class);
        target.reporter_publish = Utils.findRequiredViewAsType(source, R.id.reporter_publish, "field 'reporter_publish'", TextView.class);
        target.reporter_fans = Utils.findRequiredViewAsType(source, R.id.reporter_fans, "field 'reporter_fans'", TextView.class);
        target.reporter_des = Utils.findRequiredViewAsType(source, R.id.reporter_des, "field 'reporter_des'", TextView.class);
        // The whole user_details_layout RelativeLayout forwards taps, not just its child views.
        view = Utils.findRequiredView(source, R.id.user_details_layout, "field 'user_details_layout' and method 'onClick'");
        target.user_details_layout = Utils.castView(view, R.id.user_details_layout, "field 'user_details_layout'", RelativeLayout.class);
        user_details_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The collapsing toolbar layouts, toolbar and app bar are only bound, with no listeners
        // attached.
        target.sub_detail_ctl_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_ctl_new, "field 'sub_detail_ctl_new'", CollapsingToolbarLayout.class);
        target.sub_detail_ctl_tab_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_ctl_tab_new, "field 'sub_detail_ctl_tab_new'", CollapsingToolbarLayout.class);
        target.sub_detail_tb_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_tb_new, "field 'sub_detail_tb_new'", Toolbar.class);
        target.sub_detail_abl_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_abl_new, "field 'sub_detail_abl_new'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ReporterViewPagerDetailsActivity target = this.target;
        // The target is read and cleared before any field is touched, so a double unbind fails
        // cleanly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.right_share = null;
        target.right_share_2 = null;
        target.left_back = null;
        target.left_back2 = null;
        target.main_slide_layout = null;
        target.viewPager = null;
        target.input_to_me = null;
        target.new_layout = null;
        target.hot_layout = null;
        target.new_tv = null;
        target.hot_tv = null;
        target.new_line = null;
        target.hot_line = null;
        target.layout_error = null;
        target.view_error_iv = null;
        target.view_error_tv = null;
        target.reporter_img = null;
        target.reporter_status = null;
        target.reporter_name = null;
        target.reporter_publish = null;
        target.reporter_fans = null;
        target.reporter_des = null;
        target.user_details_layout = null;
        target.sub_detail_ctl_new = null;
        target.sub_detail_ctl_tab_new = null;
        target.sub_detail_tb_new = null;
        target.sub_detail_abl_new = null;

        // Listeners come off after the fields are cleared, using the saved views. Each anonymous
        // listener holds the activity, so one left attached would keep the activity reachable from
        // the view tree.
        right_shareView.setOnClickListener(null);
        right_shareView = null;
        right_share_2View.setOnClickListener(null);
        right_share_2View = null;
        left_backView.setOnClickListener(null);
        left_backView = null;
        left_back2View.setOnClickListener(null);
        left_back2View = null;
        input_to_meView.setOnClickListener(null);
        input_to_meView = null;
        new_layoutView.setOnClickListener(null);
        new_layoutView = null;
        hot_layoutView.setOnClickListener(null);
        hot_layoutView = null;
        reporter_statusView.setOnClickListener(null);
        reporter_statusView = null;
        user_details_layoutView.setOnClickListener(null);
        user_details_layoutView = null;
    }
}
