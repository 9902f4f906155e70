/*
 * Binds the e-paper news detail activity's fields to views in its layout and routes their clicks
 * to the activity's single onClick(View). The constructor looks up each required view by id, casts
 * it to the field's type, and attaches a debouncing listener where a click is wanted. Clickable
 * views are also kept in this object's own fields. unbind() clears the activity's fields and those
 * listeners, and must be called once, after which the binding is unusable. All clickable views
 * share one handler, so the activity tells them apart by view id.
 */
package com.torberio.activity.digital.epaper.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class EpaperNewsDetailService$EpapaerNewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set once per binding and cleared in unbind; a null value marks the binding as already
     * released.
     */
    private EpaperNewsDetailService.EpapaerNewsDetailActivity target;

    /**
     * These keep each view that got a click listener, so unbind can remove the listener even after
     * the activity's own fields are nulled. Two of them have no matching activity field.
     */
    private View backBtnView;
    private View shareBtnView;
    private View collectBtnView;
    private View collectCancleBtnView;
    private View commontBtnView;
    private View praiseBtnView;
    private View praiseCancleBtnView;
    private View img_right_shareView;
    private View imgBtnCommontViewerView;
    private View layoutErrorView;
    private View iconVoiceView;
    private View tvDetailTTSPlayPauseResumeView;
    private View mLeftIvView;
    private View voice_layout_controllerView;
    private View voice_layout_controller_play_pauseView;

    /**
     * Uses the window's decor view as the search root, so the activity must have set its content
     * view before binding, or the required lookups fail.
     */
    public EpaperNewsDetailService$EpapaerNewsDetailActivity_ViewBinding(EpaperNewsDetailService.EpapaerNewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root under which every id is looked up. The final target is captured
     * by the click listeners created below.
     */
    public EpaperNewsDetailService$EpapaerNewsDetailActivity_ViewBinding(final EpaperNewsDetailService.EpapaerNewsDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw found view before it is cast into the
        // field and saved for unbind.
        View view;
        // The Utils lookups used here report a missing id or a wrong view type by throwing, and
        // the message carries the quoted field description. A layout without one of these ids
        // therefore fails right at bind time.
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", View.class);
        // Looked up as a plain View first, because the same instance is needed both for the typed
        // field and for the listener kept for unbind.
        view = Utils.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(view, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
        backBtnView = view;
        // The debouncing listener swallows clicks that follow one another too quickly, so a double
        // tap on back or share calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every button forwards the clicked view itself, and onClick picks the action from
                // its id.
                target.onClick(p0);
            }
        });
        target.tvHomeImg = Utils.findRequiredViewAsType(source, R.id.tv_home_img, "field 'tvHomeImg'", ImageView.class);
        // The field name tv_title differs from the layout id tv_home_title; the mapping is only by
        // id.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = Utils.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.share_parent_layout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        // Collect and cancel-collect are two separate buttons with separate listeners, and both
        // end in the same onClick.
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = Utils.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
        collectBtnView = view;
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
        target.collectParentLayout = Utils.findRequiredViewAsType(source, R.id.collect_parent_layout, "field 'collectParentLayout'", FrameLayout.class);
        // The comment-publish button and the comment-viewer button bound further down are distinct
        // ids that share this handler.
        view = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = Utils.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        commontBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        // Praise and cancel-praise, like the collect pair, are independent views that each forward
        // to onClick.
        view = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = Utils.castView(view, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        praiseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = Utils.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
        praiseCancleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.praiseNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
        view = Utils.findRequiredView(source, R.id.img_right_share, "field 'img_right_share' and method 'onClick'");
        target.img_right_share = Utils.castView(view, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
        img_right_shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View, so the activity can only use View methods on it without casting.
        target.vDigitalNewsDetailContent = Utils.findRequiredViewAsType(source, R.id.v_digital_news_detail_content, "field 'vDigitalNewsDetailContent'", View.class);
        view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = Utils.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        imgBtnCommontViewerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutNewDetal = Utils.findRequiredViewAsType(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'", FrameLayout.class);
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.nf_g_pb, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        // The error layout itself is clickable, so a tap anywhere on it reaches onClick, which the
        // activity can use to retry.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.icon_iv_error, "field 'errorIv'", ImageView.class);
        // Bound as the ViewStub itself; once the activity inflates it, this field still points to
        // the stub, not to the inflated layout.
        target.firtshowTipsLayout = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'firtshowTipsLayout'", ViewStub.class);
        target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        // The voice icon, the TTS play/pause/resume text and the two voice controller views all
        // forward to the same onClick.
        view = Utils.findRequiredView(source, R.id.icon_iv_voice, "field 'iconVoice' and method 'onClick'");
        target.iconVoice = Utils.castView(view, R.id.icon_iv_voice, "field 'iconVoice'", ImageView.class);
        iconVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.voiceArticleTitle = Utils.findRequiredViewAsType(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'", TypefaceTextView.class);
        target.voiceBtnPlayPause = Utils.findRequiredViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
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
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'mLeftIv' and method 'onClick'");
        target.mLeftIv = Utils.castView(view, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
        mLeftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The web view has no click binding; only the field is set.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_detail, "field 'mWebView'", BaseWebview.class);
        // No activity field exists for this view; only its click is wired, and the view is kept
        // here solely so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
        voice_layout_controllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like the controller above, this play/pause view is reachable from the activity only
        // through the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
        voice_layout_controller_play_pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EpaperNewsDetailService.EpapaerNewsDetailActivity target = this.target;
        // A second unbind call fails fast instead of clearing fields that may already belong to a
        // newer binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so the binding counts as released even if a later
        // step throws.
        this.target = null;

        // Nulling every bound field stops the activity from holding on to views after its layout
        // is gone.
        target.topToolbar = null;
        target.backBtn = null;
        target.tvHomeImg = null;
        target.tv_title = null;
        target.shareBtn = null;
        target.share_parent_layout = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.collectParentLayout = null;
        target.commontBtn = null;
        target.layoutBottom = null;
        target.commentNumTV = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.img_right_share = null;
        target.vDigitalNewsDetailContent = null;
        target.imgBtnCommontViewer = null;
        target.mLayoutNewDetal = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.firtshowTipsLayout = null;
        target.layoutVoice = null;
        target.iconVoice = null;
        target.voiceArticleTitle = null;
        target.voiceBtnPlayPause = null;
        target.llDetailTTS = null;
        target.tvDetailTTSPlayPauseResume = null;
        target.mLeftIv = null;
        target.mWebView = null;

        // Each listener closes over the activity, so detaching it breaks the view-to-activity
        // reference. The null assignment then drops this object's own reference to the view.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        collectBtnView.setOnClickListener(null);
        collectBtnView = null;
        collectCancleBtnView.setOnClickListener(null);
        collectCancleBtnView = null;
        commontBtnView.setOnClickListener(null);
        commontBtnView = null;
        praiseBtnView.setOnClickListener(null);
        praiseBtnView = null;
        praiseCancleBtnView.setOnClickListener(null);
        praiseCancleBtnView = null;
        img_right_shareView.setOnClickListener(null);
        img_right_shareView = null;
        imgBtnCommontViewerView.setOnClickListener(null);
        imgBtnCommontViewerView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        iconVoiceView.setOnClickListener(null);
        iconVoiceView = null;
        tvDetailTTSPlayPauseResumeView.setOnClickListener(null);
        tvDetailTTSPlayPauseResumeView = null;
        mLeftIvView.setOnClickListener(null);
        mLeftIvView = null;
        voice_layout_controllerView.setOnClickListener(null);
        voice_layout_controllerView = null;
        // After this last pair, none of the views still holds a listener installed by this
        // binding.
        voice_layout_controller_play_pauseView.setOnClickListener(null);
        voice_layout_controller_play_pauseView = null;
    }
}
