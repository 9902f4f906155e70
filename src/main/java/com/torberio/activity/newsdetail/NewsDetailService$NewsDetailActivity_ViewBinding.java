/*
 * Binds the views of the news detail screen to fields of a NewsDetailService.NewsDetailActivity,
 * and routes their clicks and one touch back into that activity, using ButterKnife's Utils helpers
 * and its Unbinder contract. The constructor finds each view by resource id under a root view,
 * checks its type and stores it in the activity's field. For interactive views it also installs a
 * listener that forwards to target.onClick or target.onTouchEvent. The binding keeps its own
 * reference to each of the 18 views that got a listener, so unbind can later detach every listener
 * and null every activity field it set.
 */
package com.torberio.activity.newsdetail;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * One instance ties one activity to one view tree; the binding counts as live while target is
 * non-null, and unbind is what ends it.
 */
public class NewsDetailService$NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null value marks the binding as
     * already released.
     */
    private NewsDetailService.NewsDetailActivity target;

    /**
     * Each of these 18 fields keeps a view that received a listener, including three views with no
     * matching activity field, so unbind can remove that listener without looking the view up
     * again.
     */
    private View mLeftIvView;
    private View tvDetailTTSPlayPauseResumeView;
    private View img_right_shareView;
    private View layoutErrorView;
    private View backBtnView;
    private View shareBtnView;
    private View collectBtnView;
    private View praiseBtnView;
    private View praiseCancleBtnView;
    private View collectCancleBtnView;
    private View imgBtnCommontViewerView;
    private View iconVoiceView;
    private View commontBtnView;
    private View voiceArticleTitleView;
    private View comment_publish_layout1View;
    private View voice_layout_controllerView;
    private View voice_layout_controller_play_pauseView;
    private View img_detail_bottom_musicView;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set on the
     * activity. If it is not, the first required lookup fails and the constructor throws.
     */
    public NewsDetailService$NewsDetailActivity_ViewBinding(NewsDetailService.NewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any given root view. Lookups run in source order, and each required one throws
     * IllegalStateException when the id is missing or the view has the wrong type. A failure
     * partway through leaves the earlier activity fields assigned, and no Unbinder is returned to
     * clear them.
     */
    public NewsDetailService$NewsDetailActivity_ViewBinding(final NewsDetailService.NewsDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener; it holds the raw lookup
        // result until it is cast and stored.
        View view;
        // The quoted description only feeds the error text, naming the field that wanted the view.
        // Ids and field names do not always match: here avloadingprogressbar fills nfProgressBar.
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        target.tv_detail_share_count_num = Utils.findRequiredViewAsType(source, R.id.tv_detail_share_count_num, "field 'tv_detail_share_count_num'", TextView.class);
        target.fullVieoLayout = Utils.findRequiredViewAsType(source, R.id.fullVieoLayout, "field 'fullVieoLayout'", RelativeLayout.class);
        target.mLayoutNewDetal = Utils.findRequiredViewAsType(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'", FrameLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        // R.id.tv_home_title lands in tv_title, so renaming either the id or the field means
        // editing this lookup as well.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_title'", TextView.class);
        target.tvHomeImg = Utils.findRequiredViewAsType(source, R.id.tv_home_img, "field 'tvHomeImg'", ImageView.class);
        // Views with a handler take two steps: findRequiredView with a description naming both the
        // field and onClick, then castView to check the type. This lets the same View also be kept
        // in mLeftIvView for unbind.
        view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'mLeftIv' and method 'onClick'");
        target.mLeftIv = Utils.castView(view, R.id.img_left_navagation_back, "field 'mLeftIv'", ImageView.class);
        mLeftIvView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it by posting to the main thread. After one click is delivered, further
        // clicks on any of these debounced views are dropped until that post runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener in this constructor forwards the clicked view to the same
                // target.onClick. The activity therefore has to tell the 17 click sources apart by
                // the view it receives.
                target.onClick(p0);
            }
        });
        target.llDetailTTS = Utils.findRequiredViewAsType(source, R.id.ll_detail_tts, "field 'llDetailTTS'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume' and method 'onClick'");
        target.tvDetailTTSPlayPauseResume = Utils.castView(view, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'", TextView.class);
        tvDetailTTSPlayPauseResumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right_share, "field 'img_right_share' and method 'onClick'");
        target.img_right_share = Utils.castView(view, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
        img_right_shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.blank_view = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blank_view'", View.class);
        target.blank_view1 = Utils.findRequiredViewAsType(source, R.id.blank_view1, "field 'blank_view1'", View.class);
        target.blank_view2 = Utils.findRequiredViewAsType(source, R.id.blank_view2, "field 'blank_view2'", View.class);
        target.content_botom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'content_botom'", LinearLayout.class);
        target.comment_parent_layout = Utils.findRequiredViewAsType(source, R.id.comment_parent_layout, "field 'comment_parent_layout'", RelativeLayout.class);
        target.share_parent_layout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        target.vNewsDetailContent = Utils.findRequiredViewAsType(source, R.id.v_news_detail_content, "field 'vNewsDetailContent'", View.class);
        // The error layout is both a field and a click target, so a tap anywhere on it reaches
        // onClick just like the buttons.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", View.class);
        view = Utils.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(view, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = Utils.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = Utils.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
        collectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = Utils.castView(view, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        praiseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The praise and collect controls each have a separate cancel button with its own field
        // and listener; both buttons of a pair go to the same onClick.
        view = Utils.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = Utils.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
        praiseCancleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = Utils.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
        collectCancleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = Utils.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        imgBtnCommontViewerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_iv_voice, "field 'iconVoice' and method 'onClick'");
        target.iconVoice = Utils.castView(view, R.id.icon_iv_voice, "field 'iconVoice'", ImageView.class);
        iconVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two counters are bound as TypefaceTextView, so the type check rejects a plain
        // TextView carrying either id.
        target.praiseNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
        target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        view = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = Utils.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        commontBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle' and method 'onClick'");
        target.voiceArticleTitle = Utils.castView(view, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'", TypefaceTextView.class);
        voiceArticleTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.voiceBtnPlayPause = Utils.findRequiredViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.layout_praise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layout_praise'", LinearLayout.class);
        target.adv_layout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'adv_layout'", LinearLayout.class);
        target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.comment_publish_layout1, "field 'comment_publish_layout1' and method 'onClick'");
        target.comment_publish_layout1 = Utils.castView(view, R.id.comment_publish_layout1, "field 'comment_publish_layout1'", RelativeLayout.class);
        comment_publish_layout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a ViewStub. Once the stub is inflated, Android replaces it in the hierarchy, so
        // this field keeps pointing at the detached stub rather than the inflated layout.
        target.firtshowTipsLayout = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'firtshowTipsLayout'", ViewStub.class);
        target.flNewsDetailWebViewContaner = Utils.findRequiredViewAsType(source, R.id.fl_newsdetail_webview_contaner, "field 'flNewsDetailWebViewContaner'", FrameLayout.class);
        // This and the next view get only a listener and no activity field. The view kept in the
        // binding's own field is the only reference unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
        voice_layout_controllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
        voice_layout_controller_play_pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view gets an OnTouchListener instead of a click listener and is not debounced, so
        // every touch event on it reaches the activity.
        view = Utils.findRequiredView(source, R.id.img_detail_bottom_music, "method 'onTouchEvent'");
        img_detail_bottom_musicView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // Only the view is forwarded; the MotionEvent p1 is not passed on, so this call
                // gives the activity neither the action nor the coordinates. Returning true
                // consumes the event, and the view's own touch handling then does not run for it.
                return target.onTouchEvent(p0);
            }
        });
    }

    /**
     * Releases the binding in three steps: mark it cleared, null the 42 activity fields set in the
     * constructor, then detach the 18 listeners and drop the stored view references.
     */
    @Override
    public void unbind() {
        NewsDetailService.NewsDetailActivity target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means the binding stops holding the activity; the local copy is
        // what the nulling below works on.
        this.target = null;

        // Activity code that reads any of these fields after unbind gets null, so it must not
        // touch the views once the binding is released.
        target.nfProgressBar = null;
        target.tv_detail_share_count_num = null;
        target.fullVieoLayout = null;
        target.mLayoutNewDetal = null;
        target.img_back = null;
        target.tv_title = null;
        target.tvHomeImg = null;
        target.mLeftIv = null;
        target.llDetailTTS = null;
        target.tvDetailTTSPlayPauseResume = null;
        target.img_right_share = null;
        target.errorIv = null;
        target.blank_view = null;
        target.blank_view1 = null;
        target.blank_view2 = null;
        target.content_botom = null;
        target.comment_parent_layout = null;
        target.share_parent_layout = null;
        target.layoutVoice = null;
        target.vNewsDetailContent = null;
        target.layoutError = null;
        target.layoutBottom = null;
        target.topToolbar = null;
        target.backBtn = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.collectCancleBtn = null;
        target.imgBtnCommontViewer = null;
        target.iconVoice = null;
        target.praiseNumTV = null;
        target.commentNumTV = null;
        target.commontBtn = null;
        target.voiceArticleTitle = null;
        target.voiceBtnPlayPause = null;
        target.layout_praise = null;
        target.adv_layout = null;
        target.audioProgressBar = null;
        target.comment_publish_layout1 = null;
        target.firtshowTipsLayout = null;
        target.flNewsDetailWebViewContaner = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the activity reachable. Each view is then dropped from the binding.
        mLeftIvView.setOnClickListener(null);
        mLeftIvView = null;
        tvDetailTTSPlayPauseResumeView.setOnClickListener(null);
        tvDetailTTSPlayPauseResumeView = null;
        img_right_shareView.setOnClickListener(null);
        img_right_shareView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        collectBtnView.setOnClickListener(null);
        collectBtnView = null;
        praiseBtnView.setOnClickListener(null);
        praiseBtnView = null;
        praiseCancleBtnView.setOnClickListener(null);
        praiseCancleBtnView = null;
        collectCancleBtnView.setOnClickListener(null);
        collectCancleBtnView = null;
        imgBtnCommontViewerView.setOnClickListener(null);
        imgBtnCommontViewerView = null;
        iconVoiceView.setOnClickListener(null);
        iconVoiceView = null;
        commontBtnView.setOnClickListener(null);
        commontBtnView = null;
        voiceArticleTitleView.setOnClickListener(null);
        voiceArticleTitleView = null;
        comment_publish_layout1View.setOnClickListener(null);
        comment_publish_layout1View = null;
        voice_layout_controllerView.setOnClickListener(null);
        voice_layout_controllerView = null;
        voice_layout_controller_play_pauseView.setOnClickListener(null);
        voice_layout_controller_play_pauseView = null;
        // The touch view is cleared with setOnTouchListener(null), matching how it was set in the
        // constructor, rather than with the click variant used above.
        img_detail_bottom_musicView.setOnTouchListener(null);
        img_detail_bottom_musicView = null;
    }
}
