/*
 * Fills HomeInviteCodeWebViewActivity's view fields from its layout, sends clicks on thirteen
 * views to the activity's onClick, and undoes both in unbind. Eleven of the clickable views are
 * also stored on the activity as typed fields; lldetail_back and img_btn_commont_viewer only get a
 * listener. Each clickable view is kept in a private field, so unbind can reset its listener after
 * nulling the activity's fields. The one-argument constructor binds against the window's decor
 * view, so the content layout must be set first; unbind may run only once.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeInviteCodeWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind; it is null afterwards, which the unbind check
     * relies on.
     */
    private HomeInviteCodeWebViewActivity target;

    /**
     * One entry per clicked view, used only by unbind to detach the listener; each is set in the
     * constructor as its listener is attached.
     */
    private View commontBtnView;
    private View praiseBtnView;
    private View praiseCancleBtnView;
    private View shareBtnView;
    private View collectBtnView;
    private View collectCancleBtnView;
    private View layoutErrorView;
    private View imgRightSubmitView;
    private View imgAskPlusDetailBackView;
    private View imgAskPlusDetailCommitCommentView;
    private View imgAskPlusDetailShareView;
    private View lldetail_backView;
    private View img_btn_commont_viewerView;

    /**
     * getWindow().getDecorView() is the search root, so this must run after setContentView, or
     * every required lookup fails.
     */
    public HomeInviteCodeWebViewActivity_ViewBinding(HomeInviteCodeWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it and forwards the click to
     * target.onClick.
     */
    public HomeInviteCodeWebViewActivity_ViewBinding(final HomeInviteCodeWebViewActivity target, View source) {
        this.target = target;

        View view;
        target.flHomeWebviewActivity = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
        // Clickable fields follow one pattern: find the view as a plain View with a description
        // covering both the field and the method, cast it to the field type, remember it for
        // unbind, then attach a debounced listener.
        view = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = Utils.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        commontBtnView = view;
        // DebouncingOnClickListener shares one enabled flag across all such listeners and
        // re-enables it through a task posted on the view, so a second tap before that task runs
        // is ignored, even on a different button here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All thirteen listeners call the same onClick, so the passed view is what
                // distinguishes praise from its cancel button, collect from its cancel button,
                // share and the rest.
                target.onClick(p0);
            }
        });
        // The count labels have no listener; they are only looked up and cast.
        target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        view = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = Utils.castView(view, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        praiseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // praiseBtn and praiseCancleBtn are separate views at separate ids, each with its own
        // listener; the same holds for collectBtn and collectCancleBtn below.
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
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = Utils.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
        collectCancleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // contentInitProgressbar is a MaterialProgressBar here, while the home activity's field of
        // the same name is cast to a different class; each binding casts to its own activity's
        // type.
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.content_botom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'content_botom'", LinearLayout.class);
        target.home_service_activity_toobar = Utils.findRequiredViewAsType(source, R.id.home_service_activity_toobar, "field 'home_service_activity_toobar'", RelativeLayout.class);
        // llDetailBottom and layoutAskPlusDetailBottom are typed as plain View, so the cast
        // accepts any view class at those ids.
        target.llDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'llDetailBottom'", View.class);
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
        imgRightSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // errorIv is read from img_error here, whereas the report fragment binds a field of that
        // name from view_error_iv.
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'errorIv'", ImageView.class);
        target.layoutAskPlusDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_ask_plus_detail_bottom, "field 'layoutAskPlusDetailBottom'", View.class);
        target.editAskPlusDetailComment = Utils.findRequiredViewAsType(source, R.id.edit_askplus_detail_comment, "field 'editAskPlusDetailComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_askplus_detail_back, "field 'imgAskPlusDetailBack' and method 'onClick'");
        target.imgAskPlusDetailBack = Utils.castView(view, R.id.img_askplus_detail_back, "field 'imgAskPlusDetailBack'", ImageView.class);
        imgAskPlusDetailBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_askplus_detail_commit_comment, "field 'imgAskPlusDetailCommitComment' and method 'onClick'");
        target.imgAskPlusDetailCommitComment = Utils.castView(view, R.id.img_askplus_detail_commit_comment, "field 'imgAskPlusDetailCommitComment'", ImageView.class);
        imgAskPlusDetailCommitCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_askplus_detail_share, "field 'imgAskPlusDetailShare' and method 'onClick'");
        target.imgAskPlusDetailShare = Utils.castView(view, R.id.img_askplus_detail_share, "field 'imgAskPlusDetailShare'", ImageView.class);
        imgAskPlusDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // lldetail_back has no activity field; only the listener reference is kept, and the quoted
        // text appears only in the missing-view error.
        view = Utils.findRequiredView(source, R.id.lldetail_back, "method 'onClick'");
        lldetail_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "method 'onClick'");
        img_btn_commont_viewerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this returns, every field assigned in the constructor reads null on the activity, and
     * no bound view calls back into it.
     */
    @Override
    public void unbind() {
        HomeInviteCodeWebViewActivity target = this.target;
        // A second call fails here before touching the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is released first; the local copy then drives the field resets.
        this.target = null;

        // All twenty-one fields assigned in the constructor are reset in the same order; the two
        // listener-only views have no field to reset.
        target.flHomeWebviewActivity = null;
        target.commontBtn = null;
        target.commentNumTV = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.contentInitProgressbar = null;
        target.content_botom = null;
        target.home_service_activity_toobar = null;
        target.llDetailBottom = null;
        target.layoutError = null;
        target.imgRightSubmit = null;
        target.errorIv = null;
        target.layoutAskPlusDetailBottom = null;
        target.editAskPlusDetailComment = null;
        target.imgAskPlusDetailBack = null;
        target.imgAskPlusDetailCommitComment = null;
        target.imgAskPlusDetailShare = null;

        // Listener removal comes after the field resets and uses the private references, since two
        // of these views were never stored on the activity.
        commontBtnView.setOnClickListener(null);
        commontBtnView = null;
        praiseBtnView.setOnClickListener(null);
        praiseBtnView = null;
        praiseCancleBtnView.setOnClickListener(null);
        praiseCancleBtnView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        collectBtnView.setOnClickListener(null);
        collectBtnView = null;
        collectCancleBtnView.setOnClickListener(null);
        collectCancleBtnView = null;
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        imgRightSubmitView.setOnClickListener(null);
        imgRightSubmitView = null;
        imgAskPlusDetailBackView.setOnClickListener(null);
        imgAskPlusDetailBackView = null;
        imgAskPlusDetailCommitCommentView.setOnClickListener(null);
        imgAskPlusDetailCommitCommentView = null;
        imgAskPlusDetailShareView.setOnClickListener(null);
        imgAskPlusDetailShareView = null;
        lldetail_backView.setOnClickListener(null);
        lldetail_backView = null;
        // This is the last listener reset; a clickable view added to the constructor needs a
        // matching pair here, or the view keeps a listener that holds the activity.
        img_btn_commont_viewerView.setOnClickListener(null);
        img_btn_commont_viewerView = null;
    }
}
