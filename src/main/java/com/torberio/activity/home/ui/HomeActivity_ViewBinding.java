/*
 * Connects HomeActivity's view fields to views in its layout, routes clicks on four of them to
 * HomeActivity.onClick, and undoes all of it on unbind. The constructor looks up each id under the
 * given root and stores the typed view into the activity's field. For clickable ids it also keeps
 * a private reference, so unbind can detach the listener later. unbind must follow a successful
 * constructor exactly once: it clears the target first, nulls every activity field, then removes
 * the listeners. A second call throws instead of touching the already cleared activity.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.burning.foethedog.Rota3DSwithView;
import com.torberio.activity.R;
import com.torberio.activity.view.CustomGridView;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private HomeActivity target;

    /**
     * Views with a click listener attached, held only so unbind can reset their listeners;
     * img_wx_home_msgView is the same view as the imgWxHomeMsg field, found a second time by the
     * same id.
     */
    private View layoutErrorView;
    private View img_score_rankView;
    private View img_scoremallView;
    private View img_wx_home_msgView;

    /**
     * Binds against the activity's window decor view, so the layout must already be set with
     * setContentView before this runs, or the required lookups fail.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listeners below can call back into it; every lookup
     * searches from source downward.
     */
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that gets a click listener, since those need both
        // a field assignment and a listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException, with the quoted description in the
        // message, if the id is missing under source or the view is not of the given class. A
        // layout change that drops or retypes any of these ids therefore fails here at bind time,
        // not later as a null field.
        target.back_btn = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'back_btn'", ImageView.class);
        target.baoliaoNotification = Utils.findRequiredViewAsType(source, R.id.baoliao_notification, "field 'baoliaoNotification'", LinearLayout.class);
        target.bottom_splite_line = Utils.findRequiredViewAsType(source, R.id.bottom_splite_line, "field 'bottom_splite_line'", View.class);
        target.btnSplashSkip = Utils.findRequiredViewAsType(source, R.id.btnSplashSkip, "field 'btnSplashSkip'", TextView.class);
        // Field names do not always follow the ids: avloadingprogressbar fills
        // contentInitProgressbar, and below home_top_tb, container, ll_column_custmer and
        // roat_main do the same. Renaming an id in the layout means changing the id here, not the
        // field.
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.customGridviewAbove = Utils.findRequiredViewAsType(source, R.id.custom_gridview_above, "field 'customGridviewAbove'", DragGridView.class);
        target.customGridviewUnder = Utils.findRequiredViewAsType(source, R.id.custom_gridview_under, "field 'customGridviewUnder'", CustomGridView.class);
        target.custom_channel_text1 = Utils.findRequiredViewAsType(source, R.id.custom_channel_text1, "field 'custom_channel_text1'", TextView.class);
        target.custom_channel_text2 = Utils.findRequiredViewAsType(source, R.id.custom_channel_text2, "field 'custom_channel_text2'", TextView.class);
        target.custom_channel_text3 = Utils.findRequiredViewAsType(source, R.id.custom_channel_text3, "field 'custom_channel_text3'", TextView.class);
        target.custom_gridview1 = Utils.findRequiredViewAsType(source, R.id.custom_gridview1, "field 'custom_gridview1'", CustomGridView.class);
        target.custom_gridview2 = Utils.findRequiredViewAsType(source, R.id.custom_gridview2, "field 'custom_gridview2'", CustomGridView.class);
        target.custom_gridview3 = Utils.findRequiredViewAsType(source, R.id.custom_gridview3, "field 'custom_gridview3'", CustomGridView.class);
        target.custom_layout1 = Utils.findRequiredViewAsType(source, R.id.custom_layout1, "field 'custom_layout1'", LinearLayout.class);
        target.custom_layout2 = Utils.findRequiredViewAsType(source, R.id.custom_layout2, "field 'custom_layout2'", LinearLayout.class);
        target.custom_layout3 = Utils.findRequiredViewAsType(source, R.id.custom_layout3, "field 'custom_layout3'", LinearLayout.class);
        target.custom_tip_text1 = Utils.findRequiredViewAsType(source, R.id.custom_tip_text1, "field 'custom_tip_text1'", TextView.class);
        target.custom_tip_text2 = Utils.findRequiredViewAsType(source, R.id.custom_tip_text2, "field 'custom_tip_text2'", TextView.class);
        target.custom_tip_text3 = Utils.findRequiredViewAsType(source, R.id.custom_tip_text3, "field 'custom_tip_text3'", TextView.class);
        target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
        target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_top_tb, "field 'homeToolbar'", Toolbar.class);
        target.home_layout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'home_layout'", RelativeLayout.class);
        target.home_webview = Utils.findRequiredViewAsType(source, R.id.home_webview, "field 'home_webview'", ScrollWebViewX5.class);
        target.huashuSplashImgaeView = Utils.findRequiredViewAsType(source, R.id.huashu_splash_imageview, "field 'huashuSplashImgaeView'", ImageView.class);
        target.huashuSplashView = Utils.findRequiredViewAsType(source, R.id.huashu_splash_view, "field 'huashuSplashView'", FrameLayout.class);
        target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
        target.imgWxHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_wx_home_msg, "field 'imgWxHomeMsg'", ImageView.class);
        target.img_left_close = Utils.findRequiredViewAsType(source, R.id.img_left_close, "field 'img_left_close'", ImageView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'layoutContainer'", FrameLayout.class);
        // layout_error needs both a typed field and a listener, so it is found once as a plain
        // View and cast separately with castView; the same View is kept in layoutErrorView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // DebouncingOnClickListener shares one enabled flag across all such listeners. A click
        // disables it, posts a task to re-enable it, then calls doClick, so taps that arrive
        // before that task runs are ignored, on this view or on any other debounced view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here forwards the clicked view to the same HomeActivity.onClick,
                // so the view passed in is what tells layout_error, img_score_rank, img_scoremall
                // and img_wx_home_msg apart.
                target.onClick(p0);
            }
        });
        target.layout_toolbar_container = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_container, "field 'layout_toolbar_container'", LinearLayout.class);
        target.llHomeBottomNavigationBottom = Utils.findRequiredViewAsType(source, R.id.ll_home_bottom_navigation_bottom, "field 'llHomeBottomNavigationBottom'", LinearLayout.class);
        target.moreNodata = Utils.findRequiredViewAsType(source, R.id.moreNodata, "field 'moreNodata'", TextView.class);
        target.moreNodata1 = Utils.findRequiredViewAsType(source, R.id.moreNodata1, "field 'moreNodata1'", TextView.class);
        target.moreNodata2 = Utils.findRequiredViewAsType(source, R.id.moreNodata2, "field 'moreNodata2'", TextView.class);
        target.moreNodata3 = Utils.findRequiredViewAsType(source, R.id.moreNodata3, "field 'moreNodata3'", TextView.class);
        target.more_category_text = Utils.findRequiredViewAsType(source, R.id.more_category_text, "field 'more_category_text'", TextView.class);
        target.more_category_tip_text = Utils.findRequiredViewAsType(source, R.id.more_category_tip_text, "field 'more_category_tip_text'", TextView.class);
        target.my_category_text = Utils.findRequiredViewAsType(source, R.id.my_category_text, "field 'my_category_text'", TextView.class);
        target.my_category_tip_text = Utils.findRequiredViewAsType(source, R.id.my_category_tip_text, "field 'my_category_tip_text'", TextView.class);
        // popViewSubScribe is typed as plain View, so any view class at ll_column_custmer passes
        // the cast.
        target.popViewSubScribe = Utils.findRequiredViewAsType(source, R.id.ll_column_custmer, "field 'popViewSubScribe'", View.class);
        target.rl_home_bottom_navigation_bottom = Utils.findRequiredViewAsType(source, R.id.rl_home_bottom_navigation_bottom, "field 'rl_home_bottom_navigation_bottom'", RelativeLayout.class);
        target.rota3DSwithView = Utils.findRequiredViewAsType(source, R.id.roat_main, "field 'rota3DSwithView'", Rota3DSwithView.class);
        target.shequ = Utils.findRequiredViewAsType(source, R.id.shequ, "field 'shequ'", RelativeLayout.class);
        target.shequTitle = Utils.findRequiredViewAsType(source, R.id.shequ_title, "field 'shequTitle'", TextView.class);
        target.shequWebLayout = Utils.findRequiredViewAsType(source, R.id.shequWebLayout, "field 'shequWebLayout'", LinearLayout.class);
        target.swipeRefreshWebview = Utils.findRequiredViewAsType(source, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'", SwipeRefreshLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.toolbar_top_v0 = Utils.findRequiredViewAsType(source, R.id.toolbar_top_v0, "field 'toolbar_top_v0'", View.class);
        target.toolbar_top_v2 = Utils.findRequiredViewAsType(source, R.id.toolbar_top_v2, "field 'toolbar_top_v2'", View.class);
        target.tvColumnComplete = Utils.findRequiredViewAsType(source, R.id.tv_column_complete, "field 'tvColumnComplete'", TextView.class);
        target.vCateGory = Utils.findRequiredViewAsType(source, R.id.my_category_v, "field 'vCateGory'", View.class);
        target.vCateGoryMore = Utils.findRequiredViewAsType(source, R.id.more_category_v, "field 'vCateGoryMore'", View.class);
        // The follow-column views are bound last but are just as required as the rest; a layout
        // variant without them fails the whole bind.
        target.custom_follow_column_layout = Utils.findRequiredViewAsType(source, R.id.custom_follow_column_layout, "field 'custom_follow_column_layout'", LinearLayout.class);
        target.custom_follow_column_tv = Utils.findRequiredViewAsType(source, R.id.custom_follow_column_tv, "field 'custom_follow_column_tv'", TextView.class);
        target.custom_follow_gridview = Utils.findRequiredViewAsType(source, R.id.custom_follow_gridview, "field 'custom_follow_gridview'", CustomGridView.class);
        target.custom_follow_column_edit = Utils.findRequiredViewAsType(source, R.id.custom_follow_column_edit, "field 'custom_follow_column_edit'", TextView.class);
        // These ids have no field on the activity, only a click handler, so only the listener
        // reference is kept; the quoted text is used only in the missing-view error message.
        view = Utils.findRequiredView(source, R.id.img_score_rank, "method 'onClick'");
        img_score_rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_scoremall, "method 'onClick'");
        img_scoremallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_wx_home_msg was already stored in imgWxHomeMsg above; looking it up again returns
        // the same view, which now also gets a listener.
        view = Utils.findRequiredView(source, R.id.img_wx_home_msg, "method 'onClick'");
        img_wx_home_msgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once per binding; afterwards every bound field on the activity reads
     * null, so code that runs later must not use them.
     */
    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second call finds target already nulled and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so this object no longer holds the activity, and so any repeat call hits
        // the check above.
        this.target = null;

        // Only fields written in the constructor are reset here; the click-only ids have no
        // activity field to clear.
        target.back_btn = null;
        target.baoliaoNotification = null;
        target.bottom_splite_line = null;
        target.btnSplashSkip = null;
        target.contentInitProgressbar = null;
        target.customGridviewAbove = null;
        target.customGridviewUnder = null;
        target.custom_channel_text1 = null;
        target.custom_channel_text2 = null;
        target.custom_channel_text3 = null;
        target.custom_gridview1 = null;
        target.custom_gridview2 = null;
        target.custom_gridview3 = null;
        target.custom_layout1 = null;
        target.custom_layout2 = null;
        target.custom_layout3 = null;
        target.custom_tip_text1 = null;
        target.custom_tip_text2 = null;
        target.custom_tip_text3 = null;
        target.drawer_layout = null;
        target.homeToolbar = null;
        target.home_layout = null;
        target.home_webview = null;
        target.huashuSplashImgaeView = null;
        target.huashuSplashView = null;
        target.imgFloatingHomeMsg = null;
        target.imgWxHomeMsg = null;
        target.img_left_close = null;
        target.layoutContainer = null;
        target.layoutError = null;
        target.layout_toolbar_container = null;
        target.llHomeBottomNavigationBottom = null;
        target.moreNodata = null;
        target.moreNodata1 = null;
        target.moreNodata2 = null;
        target.moreNodata3 = null;
        target.more_category_text = null;
        target.more_category_tip_text = null;
        target.my_category_text = null;
        target.my_category_tip_text = null;
        target.popViewSubScribe = null;
        target.rl_home_bottom_navigation_bottom = null;
        target.rota3DSwithView = null;
        target.shequ = null;
        target.shequTitle = null;
        target.shequWebLayout = null;
        target.swipeRefreshWebview = null;
        target.textTitle = null;
        target.textView = null;
        target.toolbar_top_v0 = null;
        target.toolbar_top_v2 = null;
        target.tvColumnComplete = null;
        target.vCateGory = null;
        target.vCateGoryMore = null;
        target.custom_follow_column_layout = null;
        target.custom_follow_column_tv = null;
        target.custom_follow_gridview = null;
        target.custom_follow_column_edit = null;

        // Detaching listeners drops the anonymous listener objects, each of which holds the final
        // target captured in the constructor; the private view references are then nulled too.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        img_score_rankView.setOnClickListener(null);
        img_score_rankView = null;
        img_scoremallView.setOnClickListener(null);
        img_scoremallView = null;
        img_wx_home_msgView.setOnClickListener(null);
        img_wx_home_msgView = null;
    }
}
