/*
 * Connects a VideoDetailsActivity to the views of its layout, and undoes that connection later.
 * The constructor looks up every view by id in the source view, casts it to the declared type and
 * stores it on the activity. Sixteen of those views also get a debouncing click listener that
 * sends the click to target.onViewClicked, and the binding keeps its own reference to each of them
 * so that unbind can detach it. unbind may run only once: it nulls every activity field and then
 * removes the sixteen listeners.
 */
package com.torberio.activity.videoPlayer.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.NonScrollListView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value marks the bindings as
     * already cleared.
     */
    private VideoDetailsActivity target;

    /**
     * The sixteen clickable views, kept here rather than read back from the activity, because
     * unbind nulls the activity fields before it detaches their listeners.
     */
    private View news_list_ad_par_layView;
    private View img_backView;
    private View imgBtnDetailShareView;
    private View imgBtnDetailCollectView;
    private View imgBtnDetailCollectCancleView;
    private View imgBtnCommontViewerView;
    private View imgBtnCommentPublishView;
    private View like_countView;
    private View img_great_norView;
    private View img_cancel_greatView;
    private View layoutErrorView;
    private View controller_stop_play2View;
    private View btn_share_sinaView;
    private View btn_share_qqView;
    private View btn_share_wechatView;
    private View btn_share_wechatmomentsView;

    /**
     * Uses the window decor view as the lookup root, so it must run after the activity's content
     * view is set; if it runs earlier, the required lookups below fail.
     */
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view; it holds the found view until both the activity field
        // and the matching private field are set.
        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing from the layout or the view has another type. A layout change that drops
        // or retypes one of these ids therefore fails here, at bind time.
        target.tv_news_item_title = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tv_news_item_title'", TypefaceTextViewInCircle.class);
        target.tv_news_item_title_ad = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title_ad, "field 'tv_news_item_title_ad'", TypefaceTextView.class);
        // The description names both the field and onViewClicked, so a lookup failure reports that
        // the click handler also depends on this id.
        view = Utils.findRequiredView(source, R.id.news_list_ad_par_lay, "field 'news_list_ad_par_lay' and method 'onViewClicked'");
        // castView is the step that checks the type; here the view must be a LinearLayout.
        target.news_list_ad_par_lay = Utils.castView(view, R.id.news_list_ad_par_lay, "field 'news_list_ad_par_lay'", LinearLayout.class);
        news_list_ad_par_layView = view;
        // DebouncingOnClickListener drops any click that arrives before the main thread has run
        // the re-enable posted by the previous click, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound click calls this one method with the clicked view, so onViewClicked
                // must tell the sixteen sources apart, for example by view id.
                target.onViewClicked(p0);
            }
        });
        // A plain lookup like this one only fills the activity field; the binding keeps no
        // reference to the view and sets no listener.
        target.listview_related = Utils.findRequiredViewAsType(source, R.id.listview_related, "field 'listview_related'", NonScrollListView.class);
        target.bottom_progress_bar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar, "field 'bottom_progress_bar'", SeekBar.class);
        // The binding only stores these containers; their visibility and content are left to the
        // activity.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.loading_bg = Utils.findRequiredViewAsType(source, R.id.loading_bg, "field 'loading_bg'", RelativeLayout.class);
        target.comment_fragment_container = Utils.findRequiredViewAsType(source, R.id.comment_fragment_container, "field 'comment_fragment_container'", FrameLayout.class);
        target.comment_list_layout = Utils.findRequiredViewAsType(source, R.id.comment_list_layout, "field 'comment_list_layout'", LinearLayout.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.see_count = Utils.findRequiredViewAsType(source, R.id.see_count, "field 'see_count'", TypefaceTextView.class);
        target.see_progress = Utils.findRequiredViewAsType(source, R.id.see_progress, "field 'see_progress'", TextView.class);
        target.video_source = Utils.findRequiredViewAsType(source, R.id.video_source, "field 'video_source'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        img_backView = view;
        // Like every listener below, this one captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.details_content = Utils.findRequiredViewAsType(source, R.id.details_content, "field 'details_content'", TextView.class);
        target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TypefaceTextView.class);
        target.img_news_item_image = Utils.findRequiredViewAsType(source, R.id.img_news_item_image, "field 'img_news_item_image'", ImageView.class);
        // The quoted text uses the field name imgBtnDetailShare rather than the id spelling, so
        // failure messages point to the Java field.
        view = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onViewClicked'");
        target.imgBtnDetailShare = Utils.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", LinearLayout.class);
        imgBtnDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two collect ImageButtons are bound separately, each with its own listener and its
        // own stored view.
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onViewClicked'");
        target.imgBtnDetailCollect = Utils.castView(view, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect'", ImageButton.class);
        imgBtnDetailCollectView = view;
        // The debounce flag is shared by all DebouncingOnClickListener instances, so a tap on one
        // collect button also blocks a tap on the other until the posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onViewClicked'");
        target.imgBtnDetailCollectCancle = Utils.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'", ImageButton.class);
        imgBtnDetailCollectCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // collectLayout gets no listener, unlike the two ImageButtons just bound.
        target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", FrameLayout.class);
        // Bound as a FrameLayout, so clicks anywhere on the whole frame go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onViewClicked'");
        target.imgBtnCommontViewer = Utils.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", FrameLayout.class);
        imgBtnCommontViewerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a RelativeLayout, and the listener goes on that layout itself.
        view = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onViewClicked'");
        target.imgBtnCommentPublish = Utils.castView(view, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish'", RelativeLayout.class);
        imgBtnCommentPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.video_create_time = Utils.findRequiredViewAsType(source, R.id.video_create_time, "field 'video_create_time'", TypefaceTextView.class);
        // video_create_time and tv_detailed_comment_num are lookup only; the binding writes no
        // text to them.
        target.tv_detailed_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_detailed_comment_num, "field 'tv_detailed_comment_num'", TypefaceTextView.class);
        // A TypefaceTextView that also takes clicks, so this text view is both a display and a tap
        // target.
        view = Utils.findRequiredView(source, R.id.like_count, "field 'like_count' and method 'onViewClicked'");
        target.like_count = Utils.castView(view, R.id.like_count, "field 'like_count'", TypefaceTextView.class);
        like_countView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // dianzan_tv is lookup only, unlike the like_count text view just above it.
        target.dianzan_tv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzan_tv'", TypefaceTextViewInCircle.class);
        // img_great_nor and img_cancel_great are separate ImageViews with separate listeners, so
        // onViewClicked receives a different view for each.
        view = Utils.findRequiredView(source, R.id.img_great_nor, "field 'img_great_nor' and method 'onViewClicked'");
        target.img_great_nor = Utils.castView(view, R.id.img_great_nor, "field 'img_great_nor'", ImageView.class);
        img_great_norView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_cancel_great, "field 'img_cancel_great' and method 'onViewClicked'");
        target.img_cancel_great = Utils.castView(view, R.id.img_cancel_great, "field 'img_cancel_great'", ImageView.class);
        img_cancel_greatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four ImageViews are lookup only; taps on the btn_share_* layouts bound further
        // down are the ones routed to onViewClicked.
        target.wechat_img = Utils.findRequiredViewAsType(source, R.id.wechat_img, "field 'wechat_img'", ImageView.class);
        target.wechatmoments_img = Utils.findRequiredViewAsType(source, R.id.wechatmoments_img, "field 'wechatmoments_img'", ImageView.class);
        target.qq_img = Utils.findRequiredViewAsType(source, R.id.qq_img, "field 'qq_img'", ImageView.class);
        target.sina_img = Utils.findRequiredViewAsType(source, R.id.sina_img, "field 'sina_img'", ImageView.class);
        target.related_framelayout = Utils.findRequiredViewAsType(source, R.id.related_framelayout, "field 'related_framelayout'", FrameLayout.class);
        target.related_parent_layout = Utils.findRequiredViewAsType(source, R.id.related_parent_layout, "field 'related_parent_layout'", LinearLayout.class);
        // Text views here are stored as TextView or TypefaceTextView, and the layout view at each
        // id must be that class or a subclass of it.
        target.videoplayer_title = Utils.findRequiredViewAsType(source, R.id.videoplayer_title, "field 'videoplayer_title'", TextView.class);
        target.flag_layout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flag_layout'", RelativeLayout.class);
        target.videoplayer_editor = Utils.findRequiredViewAsType(source, R.id.videoplayer_editor, "field 'videoplayer_editor'", TypefaceTextView.class);
        target.video_item_flag = Utils.findRequiredViewAsType(source, R.id.video_item_flag, "field 'video_item_flag'", TypefaceTextView.class);
        // nodata_layout and not_data_layout are separate ids with different types, RelativeLayout
        // and FrameLayout.
        target.nodata_layout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodata_layout'", RelativeLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TypefaceTextView.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        target.not_data_layout = Utils.findRequiredViewAsType(source, R.id.not_data_layout, "field 'not_data_layout'", FrameLayout.class);
        target.great_layout = Utils.findRequiredViewAsType(source, R.id.great_layout, "field 'great_layout'", RelativeLayout.class);
        target.related_tv = Utils.findRequiredViewAsType(source, R.id.related_tv, "field 'related_tv'", TypefaceTextView.class);
        target.related_tv_nodata = Utils.findRequiredViewAsType(source, R.id.related_tv_nodata, "field 'related_tv_nodata'", TypefaceTextView.class);
        target.video_top_layout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'video_top_layout'", RelativeLayout.class);
        target.video_top_bg = Utils.findRequiredViewAsType(source, R.id.video_top_bg, "field 'video_top_bg'", ImageView.class);
        target.img_bj2 = Utils.findRequiredViewAsType(source, R.id.img_bj2, "field 'img_bj2'", ImageView.class);
        target.img_bj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'img_bj'", ImageView.class);
        // vCommentContent is typed only as View, so any view class passes the cast.
        target.vCommentContent = Utils.findRequiredViewAsType(source, R.id.v_comment_content, "field 'vCommentContent'", View.class);
        target.pip_hint = Utils.findRequiredViewAsType(source, R.id.pip_hint, "field 'pip_hint'", TextView.class);
        // The field name nfProgressBar differs from its id avloadingprogressbar, and the layout
        // view must be an AVLoadingIndicatorView.
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        // layoutError takes clicks as a whole LinearLayout, while errorIv and view_error_tv at the
        // end of this constructor are lookup only.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // One of three clickable ImageButtons, along with the two collect buttons; the other
        // clickable views here are layouts, text views or ImageViews.
        view = Utils.findRequiredView(source, R.id.controller_stop_play2, "field 'controller_stop_play2' and method 'onViewClicked'");
        target.controller_stop_play2 = Utils.castView(view, R.id.controller_stop_play2, "field 'controller_stop_play2'", ImageButton.class);
        controller_stop_play2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.share_line_layout = Utils.findRequiredViewAsType(source, R.id.share_line_layout, "field 'share_line_layout'", LinearLayout.class);
        // attachement_splite_view is typed View, like the splite_line fields further down, so any
        // view class at these ids passes.
        target.attachement_splite_view = Utils.findRequiredViewAsType(source, R.id.attachement_splite_view, "field 'attachement_splite_view'", View.class);
        target.attachement_parent_layout = Utils.findRequiredViewAsType(source, R.id.attachement_parent_layout, "field 'attachement_parent_layout'", LinearLayout.class);
        // attchments_list and listview_related are NonScrollListView fields, so the layout must
        // use that class at both ids.
        target.attchments_list = Utils.findRequiredViewAsType(source, R.id.attchments_list, "field 'attchments_list'", NonScrollListView.class);
        target.share_btn_layout = Utils.findRequiredViewAsType(source, R.id.share_btn_layout, "field 'share_btn_layout'", LinearLayout.class);
        // Each of the four btn_share_* layouts gets its own listener and stored view, and all of
        // them send their clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_share_sina, "field 'btn_share_sina' and method 'onViewClicked'");
        target.btn_share_sina = Utils.castView(view, R.id.btn_share_sina, "field 'btn_share_sina'", LinearLayout.class);
        btn_share_sinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_qq, "field 'btn_share_qq' and method 'onViewClicked'");
        target.btn_share_qq = Utils.castView(view, R.id.btn_share_qq, "field 'btn_share_qq'", LinearLayout.class);
        btn_share_qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_wechat, "field 'btn_share_wechat' and method 'onViewClicked'");
        target.btn_share_wechat = Utils.castView(view, R.id.btn_share_wechat, "field 'btn_share_wechat'", LinearLayout.class);
        btn_share_wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_wechatmoments, "field 'btn_share_wechatmoments' and method 'onViewClicked'");
        target.btn_share_wechatmoments = Utils.castView(view, R.id.btn_share_wechatmoments, "field 'btn_share_wechatmoments'", LinearLayout.class);
        btn_share_wechatmomentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.splite_line_big = Utils.findRequiredViewAsType(source, R.id.splite_line_big, "field 'splite_line_big'", View.class);
        target.splite_line_big1 = Utils.findRequiredViewAsType(source, R.id.splite_line_big1, "field 'splite_line_big1'", View.class);
        target.splite_line_big2 = Utils.findRequiredViewAsType(source, R.id.splite_line_big2, "field 'splite_line_big2'", View.class);
        target.splite_line = Utils.findRequiredViewAsType(source, R.id.splite_line, "field 'splite_line'", View.class);
        // ratio_framelayout must be a RatioFrameLayout in the layout.
        target.ratio_framelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        // errorIv reads the id view_error_iv; as with nfProgressBar, the field name and the id
        // name differ.
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        // If a required lookup throws, the constructor stops there: fields before it are filled,
        // later fields stay null, and later listeners are never set.
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    }

    /**
     * Clears the binding in two passes: first the activity fields, then the listeners, through the
     * binding's own view references.
     */
    @Override
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // A second call throws because the first call set target to null, so callers must unbind
        // at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a failure partway through still leaves the binding
        // marked as cleared.
        this.target = null;

        // Nulling every field lets the views be collected while the activity object still exists;
        // afterwards the activity must not use these fields.
        target.tv_news_item_title = null;
        target.tv_news_item_title_ad = null;
        target.news_list_ad_par_lay = null;
        target.listview_related = null;
        target.bottom_progress_bar = null;
        target.scrollview = null;
        target.loading_bg = null;
        target.comment_fragment_container = null;
        target.comment_list_layout = null;
        target.top_layout = null;
        target.player_layout = null;
        target.bottom_layout = null;
        target.see_count = null;
        target.see_progress = null;
        target.video_source = null;
        target.img_back = null;
        target.details_content = null;
        target.commit_tv = null;
        target.img_news_item_image = null;
        target.imgBtnDetailShare = null;
        target.imgBtnDetailCollect = null;
        target.imgBtnDetailCollectCancle = null;
        target.collectLayout = null;
        target.imgBtnCommontViewer = null;
        target.imgBtnCommentPublish = null;
        target.video_create_time = null;
        target.tv_detailed_comment_num = null;
        target.like_count = null;
        target.dianzan_tv = null;
        target.img_great_nor = null;
        target.img_cancel_great = null;
        target.wechat_img = null;
        target.wechatmoments_img = null;
        target.qq_img = null;
        target.sina_img = null;
        target.related_framelayout = null;
        target.related_parent_layout = null;
        target.videoplayer_title = null;
        target.flag_layout = null;
        target.videoplayer_editor = null;
        target.video_item_flag = null;
        target.nodata_layout = null;
        target.tv_no_data = null;
        target.iv_no_data = null;
        target.not_data_layout = null;
        target.great_layout = null;
        target.related_tv = null;
        target.related_tv_nodata = null;
        target.video_top_layout = null;
        target.video_top_bg = null;
        target.img_bj2 = null;
        target.img_bj = null;
        target.vCommentContent = null;
        target.pip_hint = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.controller_stop_play2 = null;
        target.share_line_layout = null;
        target.attachement_splite_view = null;
        target.attachement_parent_layout = null;
        target.attchments_list = null;
        target.share_btn_layout = null;
        target.btn_share_sina = null;
        target.btn_share_qq = null;
        target.btn_share_wechat = null;
        target.btn_share_wechatmoments = null;
        target.splite_line_big = null;
        target.splite_line_big1 = null;
        target.splite_line_big2 = null;
        target.splite_line = null;
        target.ratio_framelayout = null;
        target.errorIv = null;
        target.view_error_tv = null;

        // Each listener holds the activity it was created for, so removing it breaks that link
        // from the view. These calls use the binding's own references, which still work after the
        // activity fields were nulled above.
        news_list_ad_par_layView.setOnClickListener(null);
        // Dropping the stored view releases the binding's last reference to it.
        news_list_ad_par_layView = null;
        img_backView.setOnClickListener(null);
        img_backView = null;
        imgBtnDetailShareView.setOnClickListener(null);
        imgBtnDetailShareView = null;
        imgBtnDetailCollectView.setOnClickListener(null);
        imgBtnDetailCollectView = null;
        imgBtnDetailCollectCancleView.setOnClickListener(null);
        imgBtnDetailCollectCancleView = null;
        imgBtnCommontViewerView.setOnClickListener(null);
        imgBtnCommontViewerView = null;
        imgBtnCommentPublishView.setOnClickListener(null);
        imgBtnCommentPublishView = null;
        like_countView.setOnClickListener(null);
        like_countView = null;
        img_great_norView.setOnClickListener(null);
        img_great_norView = null;
        img_cancel_greatView.setOnClickListener(null);
        img_cancel_greatView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        controller_stop_play2View.setOnClickListener(null);
        controller_stop_play2View = null;
        btn_share_sinaView.setOnClickListener(null);
        btn_share_sinaView = null;
        btn_share_qqView.setOnClickListener(null);
        btn_share_qqView = null;
        btn_share_wechatView.setOnClickListener(null);
        btn_share_wechatView = null;
        // The last of the sixteen pairs. The order of the pairs does not matter, but each view
        // must be read before its field is nulled.
        btn_share_wechatmomentsView.setOnClickListener(null);
        btn_share_wechatmomentsView = null;
    }
}
