/*
 * Binds LivingListItemDetailActivity's fifty-nine view fields for the live detail screen: the
 * player area and its overlays, the top information bar, the not-started and refresh layouts, the
 * channel line list, the tab buttons for living, discussing, comment and introduction, and the
 * footer with pay, order, share and zoom. Sixteen of these views get a click listener, each
 * calling the activity's one onClick with the clicked view. Other classes of the screen, such as
 * AutoSwitchLineTask, read fields set here, like liveStateText, loading_bar and zoomBg, so those
 * classes see real views only between this constructor and unbind. unbind runs once and nulls
 * every field and listener.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * One binding serves one content view of the live detail activity; its lifetime decides when the
 * activity's view fields are usable.
 */
public class LivingListItemDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; the unbind guard depends on this field alone.
     */
    private LivingListItemDetailActivity target;

    /**
     * Sixteen view copies, one per clickable view, in alphabetical order; unbind needs them
     * because the activity fields they mirror are nulled first.
     */
    private View alivc_error_back_smallView;
    private View alivc_title_back_smallView;
    private View btnRefreshStartView;
    private View img_live_desc_showView;
    private View layoutErrorView;
    private View layout_live_notstartView;
    private View llLiveOrderView;
    private View llLiveZoomView;
    private View seeListItemDetailBackView;
    private View seeListItemDetailBtnDiscussingView;
    private View seeListItemDetailBtnLivingView;
    private View seeListItemDetailCommentView;
    private View seeListItemDetailLayUserView;
    private View seeListItemDetailShareView;
    private View seeListItemDetailTvPayView;
    private View seeListItemIntroductionBtnLivingView;

    /**
     * Uses the decor view, so the activity must have set its layout first; otherwise the first
     * lookup, alivc_error_back_small, throws.
     */
    public LivingListItemDetailActivity_ViewBinding(LivingListItemDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Field assignments follow alphabetical field order rather than layout order, so a missing id
     * stops the binding part-way through the list.
     */
    public LivingListItemDetailActivity_ViewBinding(final LivingListItemDetailActivity target, View source) {
        this.target = target;

        View view;
        // The first two bindings are the small back icons of the player's error and title bars;
        // both only forward the tap to onClick.
        view = Utils.findRequiredView(source, R.id.alivc_error_back_small, "field 'alivc_error_back_small' and method 'onClick'");
        target.alivc_error_back_small = Utils.castView(view, R.id.alivc_error_back_small, "field 'alivc_error_back_small'", ImageView.class);
        alivc_error_back_smallView = view;
        // Butter Knife's debouncing drops a click that comes before the reset posted by the
        // previous click has run, across all bound views, so a fast double tap on two buttons
        // starts only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alivc_title_back_small, "field 'alivc_title_back_small' and method 'onClick'");
        target.alivc_title_back_small = Utils.castView(view, R.id.alivc_title_back_small, "field 'alivc_title_back_small'", ImageView.class);
        alivc_title_back_smallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two spacers accept any View class; nothing below depends on them being a particular
        // widget.
        target.blank_view = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blank_view'", View.class);
        target.blank_view1 = Utils.findRequiredViewAsType(source, R.id.blank_view1, "field 'blank_view1'", View.class);
        target.bottomImgLayout = Utils.findRequiredViewAsType(source, R.id.bottom_img_layout, "field 'bottomImgLayout'", LinearLayout.class);
        // The refresh-start text is clickable, so onClick must handle btn_refresh_start alongside
        // the not-started and error layouts.
        view = Utils.findRequiredView(source, R.id.btn_refresh_start, "field 'btnRefreshStart' and method 'onClick'");
        target.btnRefreshStart = Utils.castView(view, R.id.btn_refresh_start, "field 'btnRefreshStart'", TextView.class);
        btnRefreshStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_startAlert is bound as a TextView without a listener here, unlike btnRefreshStart,
        // so any click handling for it lives in the activity.
        target.btn_startAlert = Utils.findRequiredViewAsType(source, R.id.btn_startAlert, "field 'btn_startAlert'", TextView.class);
        // The channel list that shows the play lines; AutoSwitchLineTask changes the selection
        // through the activity's adapters, not through this field directly.
        target.channelRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recyclerView, "field 'channelRecyclerView'", RecyclerView.class);
        // Two progress bars are bound: this one and loading_bar further down; both must be the
        // MaterialProgressBar class from the imported library.
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.flViewpagerDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.fl_viewpager_detail_fragment_content, "field 'flViewpagerDetailFragmentContent'", FrameLayout.class);
        target.imgLiveOrder = Utils.findRequiredViewAsType(source, R.id.img_live_order, "field 'imgLiveOrder'", ImageView.class);
        // The refresh background image has no listener; only the texts and layouts in the refresh
        // area forward clicks.
        target.imgRefreshBg = Utils.findRequiredViewAsType(source, R.id.img_refresh_bg, "field 'imgRefreshBg'", ImageView.class);
        // The description toggle icon forwards taps to onClick, which reaches it under
        // img_live_desc_show.
        view = Utils.findRequiredView(source, R.id.img_live_desc_show, "field 'img_live_desc_show' and method 'onClick'");
        target.img_live_desc_show = Utils.castView(view, R.id.img_live_desc_show, "field 'img_live_desc_show'", ImageView.class);
        img_live_desc_showView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivHeaderTop accepts any View class, while ivHeaderTop0 must be an ImageView; the two
        // lookups check different classes.
        target.ivHeaderTop = Utils.findRequiredViewAsType(source, R.id.iv_header_top, "field 'ivHeaderTop'", View.class);
        target.ivHeaderTop0 = Utils.findRequiredViewAsType(source, R.id.iv_header_top0, "field 'ivHeaderTop0'", ImageView.class);
        // The field names differ from their ids here: ivLiveHeader and ivLiveHeader0 map to the
        // header background ids, and tvLiveDescription further down maps to the header title id.
        target.ivLiveHeader = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail__living_fragment__header_bg, "field 'ivLiveHeader'", ImageView.class);
        target.ivLiveHeader0 = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail__living_fragment__header_bg0, "field 'ivLiveHeader0'", ImageView.class);
        target.ivLiveTopIcon = Utils.findRequiredViewAsType(source, R.id.img_live_top_icon, "field 'ivLiveTopIcon'", ImageView.class);
        target.join_count = Utils.findRequiredViewAsType(source, R.id.join_count, "field 'join_count'", TextView.class);
        // Here layoutError must be a LinearLayout, a stricter check than the same field takes in
        // ImageViewActivity's binding.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // Taps on the error layout reach onClick under layout_error, so the error state can be
        // acted on from any point inside it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The refresh, living and content layouts below are containers without listeners; the
        // activity only shows, hides or fills them.
        target.layoutLiveRefresh = Utils.findRequiredViewAsType(source, R.id.layout_live_refresh, "field 'layoutLiveRefresh'", RelativeLayout.class);
        target.layoutLiving = Utils.findRequiredViewAsType(source, R.id.layout_living, "field 'layoutLiving'", LinearLayout.class);
        target.layoutLivingContent = Utils.findRequiredViewAsType(source, R.id.layout_living_content, "field 'layoutLivingContent'", LinearLayout.class);
        target.layout_des = Utils.findRequiredViewAsType(source, R.id.layout_des, "field 'layout_des'", LinearLayout.class);
        // The not-started layout as a whole is clickable, so a tap anywhere on it reaches onClick
        // with the layout_live_notstart id.
        view = Utils.findRequiredView(source, R.id.layout_live_notstart, "field 'layout_live_notstart' and method 'onClick'");
        target.layout_live_notstart = Utils.castView(view, R.id.layout_live_notstart, "field 'layout_live_notstart'", RelativeLayout.class);
        layout_live_notstartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.liveBottomLL = Utils.findRequiredViewAsType(source, R.id.live_bottom_ll, "field 'liveBottomLL'", LinearLayout.class);
        // AutoSwitchLineTask writes state text into this view, clears its click listener and hides
        // it when it switches to line one.
        target.liveStateText = Utils.findRequiredViewAsType(source, R.id.live_state_text, "field 'liveStateText'", TextView.class);
        // The order row and zoom row are both LinearLayouts that take the tap for their whole
        // area.
        view = Utils.findRequiredView(source, R.id.ll_live_order, "field 'llLiveOrder' and method 'onClick'");
        target.llLiveOrder = Utils.castView(view, R.id.ll_live_order, "field 'llLiveOrder'", LinearLayout.class);
        llLiveOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_zoom, "field 'llLiveZoom' and method 'onClick'");
        target.llLiveZoom = Utils.castView(view, R.id.ll_live_zoom, "field 'llLiveZoom'", LinearLayout.class);
        llLiveZoomView = view;
        // The zoom listener is set on the row while zoomBg, bound near the end, is a separate view
        // that AutoSwitchLineTask hides when playback starts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // AutoSwitchLineTask makes this loading bar visible just before it starts playing the new
        // line.
        target.loading_bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loading_bar'", MaterialProgressBar.class);
        // The player layouts below nest in the order named in the layout; the binding only checks
        // each id's class, not how they nest.
        target.pip_hint = Utils.findRequiredViewAsType(source, R.id.pip_hint, "field 'pip_hint'", TextView.class);
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.player_parent_layout = Utils.findRequiredViewAsType(source, R.id.player_parent_layout, "field 'player_parent_layout'", RelativeLayout.class);
        target.player_parent_video_layout = Utils.findRequiredViewAsType(source, R.id.player_parent_video_layout, "field 'player_parent_video_layout'", RelativeLayout.class);
        // The field is progress_barLayout but the id is progress_bar and the class RelativeLayout,
        // so the id holds a layout, not a bar.
        target.progress_barLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_barLayout'", RelativeLayout.class);
        // Must be the project's RatioFrameLayout, so the layout may not swap it for a plain
        // FrameLayout under this id.
        target.ratio_framelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        target.rlLiveTopInfo = Utils.findRequiredViewAsType(source, R.id.rl_live_top_info, "field 'rlLiveTopInfo'", RelativeLayout.class);
        // The main back arrow of the detail header, separate from the two small player back icons
        // bound above.
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack' and method 'onClick'");
        target.seeListItemDetailBack = Utils.castView(view, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'", ImageView.class);
        seeListItemDetailBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The tab texts for discussing, living, comment and, further down, introduction each get
        // their own listener; onClick tells them apart by id.
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
        target.seeListItemDetailBtnDiscussing = Utils.castView(view, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'", TextView.class);
        seeListItemDetailBtnDiscussingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving' and method 'onClick'");
        target.seeListItemDetailBtnLiving = Utils.castView(view, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'", TextView.class);
        seeListItemDetailBtnLivingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
        target.seeListItemDetailComment = Utils.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'", TextView.class);
        seeListItemDetailCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Footer, fragment container, header and user icon are bound without listeners; only the
        // user row around the icon is clickable.
        target.seeListItemDetailFooter = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_footer, "field 'seeListItemDetailFooter'", LinearLayout.class);
        target.seeListItemDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'", FrameLayout.class);
        target.seeListItemDetailHeader = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_header, "field 'seeListItemDetailHeader'", RelativeLayout.class);
        target.seeListItemDetailIvUser = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_iv_user, "field 'seeListItemDetailIvUser'", ImageView.class);
        // The user row forwards taps, so the icon inside it counts as part of the row unless the
        // icon itself takes clicks.
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_lay_user, "field 'seeListItemDetailLayUser' and method 'onClick'");
        target.seeListItemDetailLayUser = Utils.castView(view, R.id.see_list_item_detail_lay_user, "field 'seeListItemDetailLayUser'", LinearLayout.class);
        seeListItemDetailLayUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Share is an ImageView here, not an ImageButton, so castView accepts any ImageView
        // subclass under this id.
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
        target.seeListItemDetailShare = Utils.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'", ImageView.class);
        seeListItemDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pay text forwards taps to onClick under see_list_item_detail_tv_pay.
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_tv_pay, "field 'seeListItemDetailTvPay' and method 'onClick'");
        target.seeListItemDetailTvPay = Utils.castView(view, R.id.see_list_item_detail_tv_pay, "field 'seeListItemDetailTvPay'", TextView.class);
        seeListItemDetailTvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_list_item_Introduction_btn_living, "field 'seeListItemIntroductionBtnLiving' and method 'onClick'");
        target.seeListItemIntroductionBtnLiving = Utils.castView(view, R.id.see_list_item_Introduction_btn_living, "field 'seeListItemIntroductionBtnLiving'", TextView.class);
        seeListItemIntroductionBtnLivingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining fields are read-only targets for the activity: texts, images and layouts
        // it shows, hides or fills while the live changes state.
        target.see_list_item_detail_lay = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_lay, "field 'see_list_item_detail_lay'", LinearLayout.class);
        target.tranImg = Utils.findRequiredViewAsType(source, R.id.tran_img, "field 'tranImg'", ImageView.class);
        // Bound to the header title id, so the description text field and the header title are the
        // same view.
        target.tvLiveDescription = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail__living_fragment__header_title, "field 'tvLiveDescription'", TextView.class);
        target.tvLiveOrder = Utils.findRequiredViewAsType(source, R.id.tv_live_order, "field 'tvLiveOrder'", TextView.class);
        target.tvLiveTopAppName = Utils.findRequiredViewAsType(source, R.id.tv_live_top_app_name, "field 'tvLiveTopAppName'", TextView.class);
        target.tvLiveTopInfoStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_top_info_status, "field 'tvLiveTopInfoStatus'", TypefaceTextView.class);
        target.tvRefreshAlert = Utils.findRequiredViewAsType(source, R.id.tv_refresh_alert, "field 'tvRefreshAlert'", TextView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.vLivingContent = Utils.findRequiredViewAsType(source, R.id.v_living_content, "field 'vLivingContent'", View.class);
        target.videoLineBg = Utils.findRequiredViewAsType(source, R.id.video_line_bg, "field 'videoLineBg'", ImageView.class);
        target.videoPlayBg = Utils.findRequiredViewAsType(source, R.id.video_play_bg, "field 'videoPlayBg'", ImageView.class);
        target.videoPlayFullBg = Utils.findRequiredViewAsType(source, R.id.video_play_full_bg, "field 'videoPlayFullBg'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        // The pager that holds the tab pages; the tabs above only forward their taps, any page
        // switching happens in onClick.
        target.viewpagerDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'", ViewPager.class);
        // AutoSwitchLineTask hides this view before calling startPlay; any View class is accepted
        // here.
        target.zoomBg = Utils.findRequiredViewAsType(source, R.id.zoom_bg, "field 'zoomBg'", View.class);
        target.zoomContext = Utils.findRequiredViewAsType(source, R.id.zoom_context, "field 'zoomContext'", TextView.class);
    }

    /**
     * Releases the binding once: fields first, then the sixteen listeners through the copies held
     * in this class.
     */
    @Override
    public void unbind() {
        LivingListItemDetailActivity target = this.target;
        // Throws on a repeat call, so unbind must run exactly once per binding, for example in
        // onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail at the guard even if the clearing
        // below were to throw.
        this.target = null;

        // After these lines all fifty-nine activity fields are null, so code running later, such
        // as timer tasks or posted runnables that touch them, sees null views.
        target.alivc_error_back_small = null;
        target.alivc_title_back_small = null;
        target.blank_view = null;
        target.blank_view1 = null;
        target.bottomImgLayout = null;
        target.btnRefreshStart = null;
        target.btn_startAlert = null;
        target.channelRecyclerView = null;
        target.contentInitProgressbar = null;
        target.errorIv = null;
        target.flViewpagerDetailFragmentContent = null;
        target.imgLiveOrder = null;
        target.imgRefreshBg = null;
        target.img_live_desc_show = null;
        target.ivHeaderTop = null;
        target.ivHeaderTop0 = null;
        target.ivLiveHeader = null;
        target.ivLiveHeader0 = null;
        target.ivLiveTopIcon = null;
        target.join_count = null;
        target.layoutError = null;
        target.layoutLiveRefresh = null;
        target.layoutLiving = null;
        target.layoutLivingContent = null;
        target.layout_des = null;
        target.layout_live_notstart = null;
        target.liveBottomLL = null;
        // liveStateText and loading_bar below are among the fields AutoSwitchLineTask uses; once
        // nulled, its UI work has no views to use.
        target.liveStateText = null;
        target.llLiveOrder = null;
        target.llLiveZoom = null;
        target.loading_bar = null;
        target.pip_hint = null;
        target.player_layout = null;
        target.player_parent_layout = null;
        target.player_parent_video_layout = null;
        target.progress_barLayout = null;
        target.ratio_framelayout = null;
        target.rlLiveTopInfo = null;
        target.seeListItemDetailBack = null;
        target.seeListItemDetailBtnDiscussing = null;
        target.seeListItemDetailBtnLiving = null;
        target.seeListItemDetailComment = null;
        target.seeListItemDetailFooter = null;
        target.seeListItemDetailFragmentContent = null;
        target.seeListItemDetailHeader = null;
        target.seeListItemDetailIvUser = null;
        target.seeListItemDetailLayUser = null;
        target.seeListItemDetailShare = null;
        target.seeListItemDetailTvPay = null;
        target.seeListItemIntroductionBtnLiving = null;
        target.see_list_item_detail_lay = null;
        target.tranImg = null;
        target.tvLiveDescription = null;
        target.tvLiveOrder = null;
        target.tvLiveTopAppName = null;
        target.tvLiveTopInfoStatus = null;
        target.tvRefreshAlert = null;
        target.tv_start_time = null;
        target.vLivingContent = null;
        target.videoLineBg = null;
        target.videoPlayBg = null;
        target.videoPlayFullBg = null;
        target.view_error_tv = null;
        target.viewpagerDetailFragmentContent = null;
        // zoomBg is the last field AutoSwitchLineTask touches; it is nulled together with the
        // rest.
        target.zoomBg = null;
        target.zoomContext = null;

        // Each view loses its listener, dropping the anonymous listener's captured reference to
        // the activity.
        alivc_error_back_smallView.setOnClickListener(null);
        alivc_error_back_smallView = null;
        alivc_title_back_smallView.setOnClickListener(null);
        alivc_title_back_smallView = null;
        btnRefreshStartView.setOnClickListener(null);
        btnRefreshStartView = null;
        img_live_desc_showView.setOnClickListener(null);
        img_live_desc_showView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        layout_live_notstartView.setOnClickListener(null);
        layout_live_notstartView = null;
        llLiveOrderView.setOnClickListener(null);
        llLiveOrderView = null;
        llLiveZoomView.setOnClickListener(null);
        llLiveZoomView = null;
        seeListItemDetailBackView.setOnClickListener(null);
        seeListItemDetailBackView = null;
        seeListItemDetailBtnDiscussingView.setOnClickListener(null);
        seeListItemDetailBtnDiscussingView = null;
        seeListItemDetailBtnLivingView.setOnClickListener(null);
        seeListItemDetailBtnLivingView = null;
        seeListItemDetailCommentView.setOnClickListener(null);
        seeListItemDetailCommentView = null;
        seeListItemDetailLayUserView.setOnClickListener(null);
        seeListItemDetailLayUserView = null;
        seeListItemDetailShareView.setOnClickListener(null);
        seeListItemDetailShareView = null;
        seeListItemDetailTvPayView.setOnClickListener(null);
        seeListItemDetailTvPayView = null;
        // The last of the sixteen listener copies; after it this binding holds no view or
        // activity.
        seeListItemIntroductionBtnLivingView.setOnClickListener(null);
        seeListItemIntroductionBtnLivingView = null;
    }
}
