/*
 * Binds ImageViewActivity's thirty-two view fields: the image pager, the header and description
 * texts, the error layout, the bottom bar with collect, comment, share, praise and download
 * buttons, and their container layouts. Eleven of these views get a click listener, and all eleven
 * call the same target.onClick with the clicked view, so that method decides by the view's id what
 * to do. The constructor looks up every view in one pass and throws at the first missing id or
 * wrong class, leaving the activity partly bound. unbind, allowed once, nulls every activity field
 * and then removes each listener through the view copies stored in this class.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ImageViewPager;
import com.torberio.activity.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Ties the activity's view fields to the layout for the life of one content view; a new binding is
 * needed if the content view is replaced.
 */
public class ImageViewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared as the first act of unbind; its being null is the only
     * guard against unbinding twice.
     */
    private ImageViewActivity target;

    /**
     * One copy per clickable view, eleven in all, in the same order as the listeners are set;
     * unbind reads only these to detach the listeners.
     */
    private View layoutErrorView;
    private View imgBtnDetailCollectView;
    private View imgBtnCommentPublishView;
    private View imgBtnDetailShareView;
    private View imgDetailPraiseView;
    private View imgBtnDetailPhotoDownloadView;
    private View llDetailBackView;
    private View imgBtnCommontViewerView;
    private View img_left_navagation_backView;
    private View imgBtnDetailCollectCancleView;
    private View imgDetailPraiseCancleView;

    /**
     * Single-argument form for the activity itself: it searches the decor view, which covers the
     * content view set by setContentView.
     */
    public ImageViewActivity_ViewBinding(ImageViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in field order, so a missing id leaves the fields above it set and those below
     * it null when the exception leaves.
     */
    public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
        this.target = target;

        View view;
        // The pager must be the project's ImageViewPager; castView compares against that exact
        // class or a subclass, not any ViewPager.
        target.imageViewpager = Utils.findRequiredViewAsType(source, R.id.image_viewpager, "field 'imageViewpager'", ImageViewPager.class);
        // The field is tvPageHeade but the id is tv_page_header, the same id the gallery screens
        // bind, so the layouts share that header id.
        target.tvPageHeade = Utils.findRequiredViewAsType(source, R.id.tv_page_header, "field 'tvPageHeade'", TypefaceTextView.class);
        target.tvPageHeaderSingle = Utils.findRequiredViewAsType(source, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'", TypefaceTextView.class);
        target.tvPageHeaderSum = Utils.findRequiredViewAsType(source, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'", TypefaceTextView.class);
        target.tvImgDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'", TypefaceTextView.class);
        // The only title bound as a plain TextView; the other title and content fields need
        // TypefaceTextView.
        target.tvImgDetailTitleAd = Utils.findRequiredViewAsType(source, R.id.tv_img_detail_title_ad, "field 'tvImgDetailTitleAd'", TextView.class);
        target.tvImgDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent'", TypefaceTextView.class);
        target.textImageScrollview = Utils.findRequiredViewAsType(source, R.id.text_image_scrollview, "field 'textImageScrollview'", ScrollView.class);
        // layoutError is cast to View, so any view class under layout_error passes the check; the
        // field and the listener share the same view.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", View.class);
        layoutErrorView = view;
        // Tapping the error layout reaches onClick like the buttons do, so onClick must treat
        // layout_error as its own case, for instance to retry a load.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The error image has no listener; taps on it fall through to the error layout around it
        // only if the image itself does not take clicks.
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        // The collect button and the collect-cancel button further down are separate views with
        // separate listeners; each needs its own case in onClick.
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
        target.imgBtnDetailCollect = Utils.castView(view, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect'", ImageButton.class);
        imgBtnDetailCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each of the next buttons repeats the same three steps: find the required view, cast it
        // to ImageButton into the activity field, and keep a copy for unbind.
        view = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
        target.imgBtnCommentPublish = Utils.castView(view, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish'", ImageButton.class);
        imgBtnCommentPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
        target.imgBtnDetailShare = Utils.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", ImageButton.class);
        imgBtnDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Praise and praise-cancel, like collect, are bound as two buttons; which one is visible
        // is left to the activity.
        view = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
        target.imgDetailPraise = Utils.castView(view, R.id.img_detail_praise, "field 'imgDetailPraise'", ImageButton.class);
        imgDetailPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field is imgBtnDetailPhotoDownload but it is bound to the
        // img_btn_detail_photo_download_news id, the same id the gallery bindings use.
        view = Utils.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownload' and method 'onClick'");
        target.imgBtnDetailPhotoDownload = Utils.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownload'", ImageButton.class);
        imgBtnDetailPhotoDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout holding the download button has no listener of its own; only the button
        // inside it is clickable through this binding.
        target.layoutDetailDownloadImage = Utils.findRequiredViewAsType(source, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'", RelativeLayout.class);
        // Back here is a LinearLayout, not a button, so the whole row takes the tap and onClick
        // sees the layout's id, lldetail_back.
        view = Utils.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
        target.llDetailBack = Utils.castView(view, R.id.lldetail_back, "field 'llDetailBack'", LinearLayout.class);
        llDetailBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A second back control, img_left_navagation_back, is bound further down; onClick gets
        // each under its own id.
        view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = Utils.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        imgBtnCommontViewerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two counters have no listeners; they are text targets the activity fills, for
        // example with the comment and praise counts.
        target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        target.tvDetailPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'", TypefaceTextView.class);
        target.llDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'llDetailBottom'", LinearLayout.class);
        // The progress bar must be the MaterialProgressBar class from the library imported above;
        // a framework ProgressBar under this id makes castView throw.
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.contentBotom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'contentBotom'", LinearLayout.class);
        // The field and id keep the spelling navagation; renaming either side without the other
        // breaks the lookup.
        view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
        target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        img_left_navagation_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The following six containers and spacers are bound without listeners; blank_view1 and
        // blank_view2 accept any View class.
        target.share_parent_layout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        target.layout_praise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layout_praise'", LinearLayout.class);
        target.blank_view1 = Utils.findRequiredViewAsType(source, R.id.blank_view1, "field 'blank_view1'", View.class);
        target.blank_view2 = Utils.findRequiredViewAsType(source, R.id.blank_view2, "field 'blank_view2'", View.class);
        target.collect_parent_layout = Utils.findRequiredViewAsType(source, R.id.collect_parent_layout, "field 'collect_parent_layout'", FrameLayout.class);
        target.comment_publish_layout = Utils.findRequiredViewAsType(source, R.id.comment_publish_layout, "field 'comment_publish_layout'", LinearLayout.class);
        // The spelling cancle is part of both the id and the field name and must match the layout
        // exactly.
        view = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
        target.imgBtnDetailCollectCancle = Utils.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'", ImageButton.class);
        imgBtnDetailCollectCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last of the eleven listeners; its copy is also the last one cleared in unbind.
        view = Utils.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
        target.imgDetailPraiseCancle = Utils.castView(view, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle'", ImageButton.class);
        imgDetailPraiseCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the binding once; the order is the activity fields first and then the listeners,
     * using the copies in this class.
     */
    @Override
    public void unbind() {
        ImageViewActivity target = this.target;
        // Throws on a second call, so callers must pair exactly one unbind with each binding,
        // usually in onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields are null, so any later code in the
        // activity that reads them must check for null.
        target.imageViewpager = null;
        target.tvPageHeade = null;
        target.tvPageHeaderSingle = null;
        target.tvPageHeaderSum = null;
        target.tvImgDetailTitle = null;
        target.tvImgDetailTitleAd = null;
        target.tvImgDetailContent = null;
        target.textImageScrollview = null;
        target.layoutError = null;
        target.errorIv = null;
        target.imgBtnDetailCollect = null;
        target.imgBtnCommentPublish = null;
        target.imgBtnDetailShare = null;
        target.imgDetailPraise = null;
        target.imgBtnDetailPhotoDownload = null;
        target.layoutDetailDownloadImage = null;
        target.llDetailBack = null;
        target.imgBtnCommontViewer = null;
        target.commentNumTV = null;
        target.tvDetailPraiseNum = null;
        target.llDetailBottom = null;
        target.contentInitProgressbar = null;
        target.contentBotom = null;
        target.img_left_navagation_back = null;
        target.share_parent_layout = null;
        target.layout_praise = null;
        target.blank_view1 = null;
        target.blank_view2 = null;
        target.collect_parent_layout = null;
        target.comment_publish_layout = null;
        target.imgBtnDetailCollectCancle = null;
        target.imgDetailPraiseCancle = null;

        // Detaching each listener breaks the view-to-activity link held by the anonymous
        // listener's captured target.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        imgBtnDetailCollectView.setOnClickListener(null);
        imgBtnDetailCollectView = null;
        imgBtnCommentPublishView.setOnClickListener(null);
        imgBtnCommentPublishView = null;
        imgBtnDetailShareView.setOnClickListener(null);
        imgBtnDetailShareView = null;
        imgDetailPraiseView.setOnClickListener(null);
        imgDetailPraiseView = null;
        imgBtnDetailPhotoDownloadView.setOnClickListener(null);
        imgBtnDetailPhotoDownloadView = null;
        llDetailBackView.setOnClickListener(null);
        llDetailBackView = null;
        imgBtnCommontViewerView.setOnClickListener(null);
        imgBtnCommontViewerView = null;
        img_left_navagation_backView.setOnClickListener(null);
        img_left_navagation_backView = null;
        imgBtnDetailCollectCancleView.setOnClickListener(null);
        imgBtnDetailCollectCancleView = null;
        // Nulling the copies as well lets the views be collected even if this binding object is
        // still referenced.
        imgDetailPraiseCancleView.setOnClickListener(null);
        imgDetailPraiseCancleView = null;
    }
}
