/*
 * Binds the political detail activity's views to its fields with ButterKnife. The binding can use
 * the window's decor view or any given root as its source. Every view is looked up by id, checked
 * against its declared type and stored on the activity. Five views also get a debounced click
 * listener that forwards the clicked view to target.onClick, and their references are kept here so
 * unbind can remove those listeners. unbind clears the activity's 22 bound fields and the five
 * listeners, and it may run only once.
 */
package com.torberio.activity.home.ui.political;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomePoliticalDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null.
     */
    private HomePoliticalDetailActivity target;

    /**
     * Only the clickable views are stored here, since only they carry listeners that unbind has to
     * remove.
     */
    private View tvShowPoliticalAboutNewslitView;
    private View tvShowPoliticalDetailDesView;
    private View imgSpecialBackView;
    private View detail_layoutView;
    private View user_layoutView;

    /**
     * Uses the decor view as source, so the content layout must already be set; otherwise the
     * first required lookup throws IllegalStateException.
     */
    public HomePoliticalDetailActivity_ViewBinding(HomePoliticalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomePoliticalDetailActivity_ViewBinding(final HomePoliticalDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws IllegalStateException naming the quoted field when
        // the id is missing or the view has another type, so binding stops at the first mismatch
        // and later fields stay unset.
        target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
        target.left_circle = Utils.findRequiredViewAsType(source, R.id.left_circle, "field 'left_circle'", ImageView.class);
        target.tvPoliticalDetailName = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_name, "field 'tvPoliticalDetailName'", TextView.class);
        target.tvPoliticalDetailJop = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_jop, "field 'tvPoliticalDetailJop'", TextView.class);
        // findRequiredView followed by castView lets one lookup serve both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_show_political_about_newslit, "field 'tvShowPoliticalAboutNewslit' and method 'onClick'");
        target.tvShowPoliticalAboutNewslit = Utils.castView(view, R.id.tv_show_political_about_newslit, "field 'tvShowPoliticalAboutNewslit'", TextView.class);
        tvShowPoliticalAboutNewslitView = view;
        // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on
        // the main thread, so a quick double tap triggers only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share this handler, which gets the clicked view to
                // distinguish them.
                target.onClick(p0);
            }
        });
        // Typed as a plain View, so any widget with this id passes the type check.
        target.v1_line = Utils.findRequiredViewAsType(source, R.id.v1_line, "field 'v1_line'", View.class);
        view = Utils.findRequiredView(source, R.id.tv_show_political_detail_des, "field 'tvShowPoliticalDetailDes' and method 'onClick'");
        target.tvShowPoliticalDetailDes = Utils.castView(view, R.id.tv_show_political_detail_des, "field 'tvShowPoliticalDetailDes'", TextView.class);
        tvShowPoliticalDetailDesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.v2_line = Utils.findRequiredViewAsType(source, R.id.v2_line, "field 'v2_line'", View.class);
        target.tvPoliticalDetailDesTop = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_des_top, "field 'tvPoliticalDetailDesTop'", TextView.class);
        // Any WebView or subclass declared under this id satisfies the type check.
        target.webviewPoliticalDetailDesBottom = Utils.findRequiredViewAsType(source, R.id.webview_political_detail_des_bottom, "field 'webviewPoliticalDetailDesBottom'", WebView.class);
        // ListViewOfNews is the project's own widget, so the layout must declare that class or a
        // subclass under this id.
        target.lvHomePoliticalDetailNewlist = Utils.findRequiredViewAsType(source, R.id.lv_home_political_detail_newlist, "field 'lvHomePoliticalDetailNewlist'", ListViewOfNews.class);
        target.llPoliticalView = Utils.findRequiredViewAsType(source, R.id.ll_political_view, "field 'llPoliticalView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
        target.imgSpecialBack = Utils.castView(view, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
        imgSpecialBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The share image is bound without a listener, so its clicks are not routed through this
        // binding.
        target.imgSpecialShare = Utils.findRequiredViewAsType(source, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.vPoliticalContent = Utils.findRequiredViewAsType(source, R.id.v_political_content, "field 'vPoliticalContent'", View.class);
        // detail_layout and user_layout are both stored on the activity and are clickable, and
        // their clicks go to the same onClick.
        view = Utils.findRequiredView(source, R.id.detail_layout, "field 'detail_layout' and method 'onClick'");
        target.detail_layout = Utils.castView(view, R.id.detail_layout, "field 'detail_layout'", LinearLayout.class);
        detail_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_layout, "field 'user_layout' and method 'onClick'");
        target.user_layout = Utils.castView(view, R.id.user_layout, "field 'user_layout'", LinearLayout.class);
        user_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last four containers are lookups only, with no listeners attached.
        target.detail_des_layout = Utils.findRequiredViewAsType(source, R.id.detail_des_layout, "field 'detail_des_layout'", RelativeLayout.class);
        target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
        target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
        target.relative_layout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relative_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomePoliticalDetailActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call hits the check above.
        this.target = null;

        target.imgHomePoliticalItemHead = null;
        target.left_circle = null;
        target.tvPoliticalDetailName = null;
        target.tvPoliticalDetailJop = null;
        target.tvShowPoliticalAboutNewslit = null;
        target.v1_line = null;
        target.tvShowPoliticalDetailDes = null;
        target.v2_line = null;
        target.tvPoliticalDetailDesTop = null;
        target.webviewPoliticalDetailDesBottom = null;
        target.lvHomePoliticalDetailNewlist = null;
        target.llPoliticalView = null;
        target.imgSpecialBack = null;
        target.imgSpecialShare = null;
        target.contentInitProgressbar = null;
        target.vPoliticalContent = null;
        target.detail_layout = null;
        target.user_layout = null;
        target.detail_des_layout = null;
        target.video_layout = null;
        target.frame_layout = null;
        target.relative_layout = null;

        // Removing the listeners releases the anonymous classes that hold the activity, so these
        // views no longer keep it reachable.
        tvShowPoliticalAboutNewslitView.setOnClickListener(null);
        tvShowPoliticalAboutNewslitView = null;
        tvShowPoliticalDetailDesView.setOnClickListener(null);
        tvShowPoliticalDetailDesView = null;
        imgSpecialBackView.setOnClickListener(null);
        imgSpecialBackView = null;
        detail_layoutView.setOnClickListener(null);
        detail_layoutView = null;
        user_layoutView.setOnClickListener(null);
        user_layoutView = null;
    }
}
