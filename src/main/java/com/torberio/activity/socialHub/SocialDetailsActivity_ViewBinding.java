/*
 * Binds the social-group detail screen's 57 views into its activity, and sends clicks on ten of
 * them to the activity's onClick. The bound views include two title and back pairs, description
 * and expand controls, follow state, the hot and new switches, a second style2 header with a
 * banner, and two error layouts. Construction stops at the first missing or mistyped view with an
 * IllegalStateException. unbind nulls every field, then removes the ten listeners through
 * privately kept view references, and may run only once.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torberio.activity.R;
import com.youth.banner.Banner;

public class SocialDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. Finding it null there means the binding was already released.
     */
    private SocialDetailsActivity target;

    /**
     * Ten saved click views, matching the ten listeners set in the constructor.
     */
    private View left_back1View;
    private View left_back2View;
    private View share_socialView;
    private View publish_socialView;
    private View create_socialView;
    private View hot_layoutView;
    private View new_layoutView;
    private View layout_errorView;
    private View right_share_1View;
    private View right_share_2View;

    /**
     * Window-based form. Call it only once the content view exists, since it searches the decor
     * view.
     */
    public SocialDetailsActivity_ViewBinding(SocialDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SocialDetailsActivity_ViewBinding(final SocialDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The coordinator is bound only as a field and gets no click handling.
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        // left_back1 and left_back2 both forward to onClick, while left_back further down is bound
        // without a listener.
        view = Utils.findRequiredView(source, R.id.left_back1, "field 'left_back1' and method 'onClick'");
        target.left_back1 = Utils.castView(view, R.id.left_back1, "field 'left_back1'", ImageView.class);
        left_back1View = view;
        // The anonymous listener captures target, so this view keeps a reference to the activity
        // until unbind detaches it.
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
        // share_social, right_share_1 and right_share_2 are three separate views, and all three
        // end in the same onClick.
        view = Utils.findRequiredView(source, R.id.share_social, "field 'share_social' and method 'onClick'");
        target.share_social = Utils.castView(view, R.id.share_social, "field 'share_social'", ImageView.class);
        share_socialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain lookups run from here to user_header_img. Each one throws if its ID is absent from
        // the layout, so a view removed from the layout needs its field binding removed too.
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.blank_view = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blank_view'", View.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", View.class);
        target.guanfang_flag = Utils.findRequiredViewAsType(source, R.id.guanfang_flag, "field 'guanfang_flag'", ImageView.class);
        target.user_splite = Utils.findRequiredViewAsType(source, R.id.user_splite, "field 'user_splite'", TextView.class);
        target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", TextView.class);
        target.follow_layout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'follow_layout'", RelativeLayout.class);
        target.follow_state_tv = Utils.findRequiredViewAsType(source, R.id.follow_state_tv, "field 'follow_state_tv'", TextView.class);
        target.splite_line = Utils.findRequiredViewAsType(source, R.id.splite_line, "field 'splite_line'", View.class);
        target.des_parent_layout = Utils.findRequiredViewAsType(source, R.id.des_parent_layout, "field 'des_parent_layout'", View.class);
        target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
        target.expand_img = Utils.findRequiredViewAsType(source, R.id.expand_img, "field 'expand_img'", ImageView.class);
        target.expand_parent_layout = Utils.findRequiredViewAsType(source, R.id.expand_parent_layout, "field 'expand_parent_layout'", RelativeLayout.class);
        target.hot_line = Utils.findRequiredViewAsType(source, R.id.hot_line, "field 'hot_line'", View.class);
        target.new_line = Utils.findRequiredViewAsType(source, R.id.new_line, "field 'new_line'", View.class);
        target.hot_tv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hot_tv'", TextView.class);
        target.new_tv = Utils.findRequiredViewAsType(source, R.id.new_tv, "field 'new_tv'", TextView.class);
        target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
        target.social_header_img = Utils.findRequiredViewAsType(source, R.id.social_header_img, "field 'social_header_img'", ImageView.class);
        target.social_main_flag = Utils.findRequiredViewAsType(source, R.id.social_main_flag, "field 'social_main_flag'", TextView.class);
        target.user_header_img = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'user_header_img'", ImageView.class);
        // publish_social and create_social are ImageViews that forward taps. Their text partner,
        // create_social_name, is bound later without a listener.
        view = Utils.findRequiredView(source, R.id.publish_social, "field 'publish_social' and method 'onClick'");
        target.publish_social = Utils.castView(view, R.id.publish_social, "field 'publish_social'", ImageView.class);
        publish_socialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_social, "field 'create_social' and method 'onClick'");
        target.create_social = Utils.castView(view, R.id.create_social, "field 'create_social'", ImageView.class);
        create_socialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", LinearLayout.class);
        target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
        target.main_slide_layout = Utils.findRequiredViewAsType(source, R.id.main_slide_layout, "field 'main_slide_layout'", LinearLayout.class);
        // The SwipeRefreshLayout is only bound here; this binding attaches no refresh listener.
        target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
        target.create_social_name = Utils.findRequiredViewAsType(source, R.id.create_social_name, "field 'create_social_name'", TextView.class);
        // hot_layout and new_layout forward clicks. The hot_tv, new_tv, hot_line and new_line
        // views bound earlier are display only.
        view = Utils.findRequiredView(source, R.id.hot_layout, "field 'hot_layout' and method 'onClick'");
        target.hot_layout = Utils.castView(view, R.id.hot_layout, "field 'hot_layout'", LinearLayout.class);
        hot_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_layout, "field 'new_layout' and method 'onClick'");
        target.new_layout = Utils.castView(view, R.id.new_layout, "field 'new_layout'", LinearLayout.class);
        new_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.user_parent_layout = Utils.findRequiredViewAsType(source, R.id.user_parent_layout, "field 'user_parent_layout'", View.class);
        // The style2_ views are a second set of header views, bound alongside the first. The
        // binding does not choose between the two sets, so both must exist in the layout.
        target.style2_banner_parent_layout = Utils.findRequiredViewAsType(source, R.id.style2_banner_parent_layout, "field 'style2_banner_parent_layout'", View.class);
        target.style2_user_parent_layout = Utils.findRequiredViewAsType(source, R.id.style2_user_parent_layout, "field 'style2_user_parent_layout'", View.class);
        target.style2_icon = Utils.findRequiredViewAsType(source, R.id.style2_icon, "field 'style2_icon'", ImageView.class);
        target.style2_title = Utils.findRequiredViewAsType(source, R.id.style2_title, "field 'style2_title'", TextView.class);
        target.style2_all_hot_tv = Utils.findRequiredViewAsType(source, R.id.style2_all_hot_tv, "field 'style2_all_hot_tv'", TextView.class);
        target.style2_follow_layout = Utils.findRequiredViewAsType(source, R.id.style2_follow_layout, "field 'style2_follow_layout'", RelativeLayout.class);
        target.style2_follow_tv = Utils.findRequiredViewAsType(source, R.id.style2_follow_tv, "field 'style2_follow_tv'", TextView.class);
        target.style2_user_round_layout = Utils.findRequiredViewAsType(source, R.id.style2_user_round_layout, "field 'style2_user_round_layout'", View.class);
        // The lookup throws if the layout has a widget other than a Banner under this ID.
        target.style2_banner = Utils.findRequiredViewAsType(source, R.id.style2_banner, "field 'style2_banner'", Banner.class);
        target.category_recyclerview = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'category_recyclerview'", RecyclerView.class);
        target.sub_detail_tb_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_tb_new, "field 'sub_detail_tb_new'", Toolbar.class);
        target.sub_detail_abl_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_abl_new, "field 'sub_detail_abl_new'", AppBarLayout.class);
        target.sub_detail_ctl_tab_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_ctl_tab_new, "field 'sub_detail_ctl_tab_new'", CollapsingToolbarLayout.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // The error layout itself is clickable, unlike layout_column_restrict_error just above,
        // which is only bound.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onClick'");
        target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        layout_errorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, unlike left_back1 and left_back2.
        target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.top_bg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'top_bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_share_1, "field 'right_share_1' and method 'onClick'");
        target.right_share_1 = Utils.castView(view, R.id.right_share_1, "field 'right_share_1'", ImageView.class);
        right_share_1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last listener; the constructor ends here with every field assigned.
        view = Utils.findRequiredView(source, R.id.right_share_2, "field 'right_share_2' and method 'onClick'");
        target.right_share_2 = Utils.castView(view, R.id.right_share_2, "field 'right_share_2'", ImageView.class);
        right_share_2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SocialDetailsActivity target = this.target;
        // Stops a second unbind before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the same order they were bound.
        target.coordinator = null;
        target.left_back1 = null;
        target.left_back2 = null;
        target.share_social = null;
        target.title1 = null;
        target.title2 = null;
        target.blank_view = null;
        target.layout1 = null;
        target.guanfang_flag = null;
        target.user_splite = null;
        target.ip = null;
        target.follow_layout = null;
        target.follow_state_tv = null;
        target.splite_line = null;
        target.des_parent_layout = null;
        target.des_tv = null;
        target.expand_img = null;
        target.expand_parent_layout = null;
        target.hot_line = null;
        target.new_line = null;
        target.hot_tv = null;
        target.new_tv = null;
        target.frame_layout = null;
        target.social_header_img = null;
        target.social_main_flag = null;
        target.user_header_img = null;
        target.publish_social = null;
        target.create_social = null;
        target.notice_layout = null;
        target.notice_tv = null;
        target.main_slide_layout = null;
        target.swiperefresh = null;
        target.create_social_name = null;
        target.hot_layout = null;
        target.new_layout = null;
        target.user_name = null;
        target.user_parent_layout = null;
        target.style2_banner_parent_layout = null;
        target.style2_user_parent_layout = null;
        target.style2_icon = null;
        target.style2_title = null;
        target.style2_all_hot_tv = null;
        target.style2_follow_layout = null;
        target.style2_follow_tv = null;
        target.style2_user_round_layout = null;
        target.style2_banner = null;
        target.category_recyclerview = null;
        target.sub_detail_tb_new = null;
        target.sub_detail_abl_new = null;
        target.sub_detail_ctl_tab_new = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.layout_error = null;
        target.left_back = null;
        target.top_bg = null;
        target.right_share_1 = null;
        target.right_share_2 = null;

        // Listeners come off after the fields are cleared, through the saved views. This releases
        // the activity reference that each anonymous listener captured.
        left_back1View.setOnClickListener(null);
        left_back1View = null;
        left_back2View.setOnClickListener(null);
        left_back2View = null;
        share_socialView.setOnClickListener(null);
        share_socialView = null;
        publish_socialView.setOnClickListener(null);
        publish_socialView = null;
        create_socialView.setOnClickListener(null);
        create_socialView = null;
        hot_layoutView.setOnClickListener(null);
        hot_layoutView = null;
        new_layoutView.setOnClickListener(null);
        new_layoutView = null;
        layout_errorView.setOnClickListener(null);
        layout_errorView = null;
        right_share_1View.setOnClickListener(null);
        right_share_1View = null;
        right_share_2View.setOnClickListener(null);
        right_share_2View = null;
    }
}
