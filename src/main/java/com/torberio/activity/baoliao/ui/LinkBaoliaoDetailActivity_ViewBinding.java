/*
 * Binds the link detail activity's layout views to its fields and connects fourteen clickable
 * views to the activity's single onClick handler. The constructor looks up each id under the
 * source view. It stores plain views straight into the activity's fields. For each clickable view
 * it stores the view in the activity's field where there is one, keeps it in a private field here,
 * and attaches a listener. unbind reverses all of this by clearing the activity's fields and
 * detaching every listener. It can run only once.
 */
package com.torberio.activity.baoliao.ui;

import android.view.View;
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

public class LinkBaoliaoDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null and uses that null to detect a
     * repeated call.
     */
    private LinkBaoliaoDetailActivity target;

    /**
     * These fourteen fields hold each view that gets a click listener, so unbind can detach it.
     * Two of them, the voice controller views, have no matching field in the activity.
     */
    private View imgBtnCommontViewerView;
    private View commontBtnView;
    private View praiseBtnView;
    private View praiseCancleBtnView;
    private View collectBtnView;
    private View collectCancleBtnView;
    private View shareBtnView;
    private View img_right_shareView;
    private View iconVoiceView;
    private View backBtnView;
    private View mLeftIvView;
    private View layoutErrorView;
    private View voice_layout_controller_play_pauseView;
    private View voice_layout_controllerView;

    /**
     * Searches the window's decor view. If this runs before the activity has set its content view,
     * the ids cannot be found and the first required lookup throws.
     */
    public LinkBaoliaoDetailActivity_ViewBinding(LinkBaoliaoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Works with any root view that contains all these ids. target is final because every click
     * listener below captures it.
     */
    public LinkBaoliaoDetailActivity_ViewBinding(final LinkBaoliaoDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. It first holds the untyped lookup, then the same view is
        // cast into the activity's field, then the listener is attached.
        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class. The quoted text is used only in that error message.
        target.content_botom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'content_botom'", LinearLayout.class);
        target.comment_publish_layout = Utils.findRequiredViewAsType(source, R.id.comment_publish_layout, "field 'comment_publish_layout'", LinearLayout.class);
        target.praise_layout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praise_layout'", LinearLayout.class);
        target.collect_parent_layout = Utils.findRequiredViewAsType(source, R.id.collect_parent_layout, "field 'collect_parent_layout'", FrameLayout.class);
        // The description names both the field and the method, so the error for a missing id also
        // shows that the click binding failed.
        view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = Utils.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        imgBtnCommontViewerView = view;
        // ButterKnife's debouncing listener keeps a shared enabled flag. After one click it
        // ignores further clicks until a posted reset runs, so a quick double tap, even across two
        // of these views, reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. It is the only argument, so the shared onClick can tell
                // the fourteen sources apart only through it.
                target.onClick(p0);
            }
        });
        // Views without listeners use the one-step typed lookup and keep no copy here.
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
        view = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = Utils.castView(view, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        praiseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_detail_praise_cancle is a separate id from img_detail_praise. It gets its own
        // lookup, field and listener, and its clicks go to the same handler.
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
        view = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = Utils.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        shareBtnView = view;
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
        target.tvHomeImg = Utils.findRequiredViewAsType(source, R.id.tv_home_img, "field 'tvHomeImg'", ImageView.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        // Cast only to View, so any widget type with this id passes the check.
        target.vLinkAndAdvDetailContent = Utils.findRequiredViewAsType(source, R.id.v_link_and_adv_detail_content, "field 'vLinkAndAdvDetailContent'", View.class);
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", View.class);
        target.voiceArticleTitle = Utils.findRequiredViewAsType(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'", TypefaceTextView.class);
        view = Utils.findRequiredView(source, R.id.icon_iv_voice, "field 'iconVoice' and method 'onClick'");
        target.iconVoice = Utils.castView(view, R.id.icon_iv_voice, "field 'iconVoice'", ImageView.class);
        iconVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        target.layoutPraise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layoutPraise'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(view, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.share_parent_layout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        target.mLayoutNewDetal = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'mLayoutNewDetal'", FrameLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.fullVieoLayout = Utils.findRequiredViewAsType(source, R.id.fullVieoLayout, "field 'fullVieoLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_left_img, "field 'mLeftIv' and method 'onClick'");
        target.mLeftIv = Utils.castView(view, R.id.tv_left_img, "field 'mLeftIv'", ImageView.class);
        mLeftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The view with id avi must be an AVLoadingIndicatorView. A widget of any other class
        // there makes the cast fail and the constructor throw.
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.avi, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'errorIv'", ImageView.class);
        target.voiceBtnPlayPause = Utils.findRequiredViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        // Bound for clicks only. The activity has no field for this view, so the error text names
        // only the method.
        view = Utils.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
        voice_layout_controller_play_pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
        voice_layout_controllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Drops every view reference held by the activity and by this binder. A second call throws.
     */
    @Override
    public void unbind() {
        LinkBaoliaoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so any later unbind hits the check above and
        // throws.
        this.target = null;

        // Every field the constructor assigned is set back to null, 33 in all, in binding order.
        target.content_botom = null;
        target.comment_publish_layout = null;
        target.praise_layout = null;
        target.collect_parent_layout = null;
        target.imgBtnCommontViewer = null;
        target.commentNumTV = null;
        target.commontBtn = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.shareBtn = null;
        target.img_right_share = null;
        target.tvHomeImg = null;
        target.tv_home_title = null;
        target.vLinkAndAdvDetailContent = null;
        target.topToolbar = null;
        target.voiceArticleTitle = null;
        target.iconVoice = null;
        target.layoutVoice = null;
        target.layoutPraise = null;
        target.backBtn = null;
        target.share_parent_layout = null;
        target.mLayoutNewDetal = null;
        target.layoutBottom = null;
        target.fullVieoLayout = null;
        target.mLeftIv = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.voiceBtnPlayPause = null;
        target.audioProgressBar = null;

        // Removing the listeners cuts the path from each view back to the activity through the
        // captured target. Nulling the activity's fields alone would leave that path in place.
        imgBtnCommontViewerView.setOnClickListener(null);
        imgBtnCommontViewerView = null;
        commontBtnView.setOnClickListener(null);
        commontBtnView = null;
        praiseBtnView.setOnClickListener(null);
        praiseBtnView = null;
        praiseCancleBtnView.setOnClickListener(null);
        praiseCancleBtnView = null;
        collectBtnView.setOnClickListener(null);
        collectBtnView = null;
        collectCancleBtnView.setOnClickListener(null);
        collectCancleBtnView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        img_right_shareView.setOnClickListener(null);
        img_right_shareView = null;
        iconVoiceView.setOnClickListener(null);
        iconVoiceView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        mLeftIvView.setOnClickListener(null);
        mLeftIvView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        // These last two views are referenced only by this binder, so their listeners can be
        // removed only here.
        voice_layout_controller_play_pauseView.setOnClickListener(null);
        voice_layout_controller_play_pauseView = null;
        voice_layout_controllerView.setOnClickListener(null);
        voice_layout_controllerView = null;
    }
}
