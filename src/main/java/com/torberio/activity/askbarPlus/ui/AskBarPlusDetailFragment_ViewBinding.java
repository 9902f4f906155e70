/*
 * Binds AskBarPlusDetailFragment's views under a given root and wires five views to the fragment's
 * OnClick: tvTopicDetailITake, both share buttons, leftBack and topic_title. The constructor fills
 * the fragment's fields from source. unbind nulls them and detaches the five listeners, once per
 * binding. Unlike the activity binding, it also binds the restrict-error views, looks up left_back
 * rather than leftBack, and gives collapsingLeftBack no click listener.
 */
package com.torberio.activity.askbarPlus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.SelfadaptionImageView;

public class AskBarPlusDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means this binding was already released.
     */
    private AskBarPlusDetailFragment target;

    /**
     * These saved clickable views let unbind detach listeners after the fragment's fields are
     * nulled; topic_titleView has no matching field.
     */
    private View tvTopicDetailITakeView;
    private View rightShareView;
    private View collapsingRightshareView;
    private View leftBackView;
    private View topic_titleView;

    /**
     * Only the source-taking constructor exists, so the caller supplies the fragment's inflated
     * root, and it must run before any of these fields are read.
     */
    public AskBarPlusDetailFragment_ViewBinding(final AskBarPlusDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or has a different view type, naming
        // the field in the message.
        target.appbarLayoutAskbarPlus = Utils.findRequiredViewAsType(source, R.id.appbar_layout_askbar_plus, "field 'appbarLayoutAskbarPlus'", AppBarLayout.class);
        target.askbarPlusToolbar = Utils.findRequiredViewAsType(source, R.id.askbar_plus_toolbar, "field 'askbarPlusToolbar'", Toolbar.class);
        target.collapsingAskbarPlus = Utils.findRequiredViewAsType(source, R.id.collapsing_askbar_plus, "field 'collapsingAskbarPlus'", CollapsingToolbarLayout.class);
        target.imgAskbarPlusDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'", SelfadaptionImageView.class);
        target.rlAskBarPlusTopInfo = Utils.findRequiredViewAsType(source, R.id.rl_ask_bar_plus_top_info, "field 'rlAskBarPlusTopInfo'", RelativeLayout.class);
        target.roungImgAskbarPlusPhoto = Utils.findRequiredViewAsType(source, R.id.roung_img_askbar_plus_photo, "field 'roungImgAskbarPlusPhoto'", CircleImageView.class);
        target.tvAskBarPlusTitle = Utils.findRequiredViewAsType(source, R.id.tv_askbar_plus_title, "field 'tvAskBarPlusTitle'", TextView.class);
        target.tvAskbarPlusFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_askbar_plus_follow_num, "field 'tvAskbarPlusFollowNum'", TextView.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgTopicDetailBackTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_detail_back_top_img, "field 'imgTopicDetailBackTopImg'", ImageView.class);
        target.tvAskbarPlusQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_askbar_plus_question_num, "field 'tvAskbarPlusQuestionNum'", TextView.class);
        target.tvAskbarPlusQuestionStatus = Utils.findRequiredViewAsType(source, R.id.tv_askbar_plus_question_status, "field 'tvAskbarPlusQuestionStatus'", TextView.class);
        target.lvAskbarPlus1uestionList = Utils.findRequiredViewAsType(source, R.id.lv_askbar_plus_question_list, "field 'lvAskbarPlus1uestionList'", XRecyclerView.class);
        // Bound as a plain View, so any view class with this id passes.
        target.topic_toolbar_view = Utils.findRequiredViewAsType(source, R.id.topic_toolbar_view, "field 'topic_toolbar_view'", View.class);
        // The view is kept uncast in tvTopicDetailITakeView for the listener and cast to
        // LinearLayout for the field.
        view = Utils.findRequiredView(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake' and method 'OnClick'");
        target.tvTopicDetailITake = Utils.castView(view, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
        tvTopicDetailITakeView = view;
        // Debounced: after one click, more clicks are ignored until the main thread's next turn,
        // so OnClick runs once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.rightFlowBtn = Utils.findRequiredViewAsType(source, R.id.right_flow_btn, "field 'rightFlowBtn'", TextView.class);
        // rightShare and collapsingRightshare are distinct views with distinct listeners that both
        // call OnClick, which has to tell them apart by the view's id.
        view = Utils.findRequiredView(source, R.id.right_share, "field 'rightShare' and method 'OnClick'");
        target.rightShare = Utils.castView(view, R.id.right_share, "field 'rightShare'", ImageView.class);
        rightShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collapsing_right_share, "field 'collapsingRightshare' and method 'OnClick'");
        target.collapsingRightshare = Utils.castView(view, R.id.collapsing_right_share, "field 'collapsingRightshare'", ImageView.class);
        collapsingRightshareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The restrict-error layout and its text are not bound by the activity binding; the
        // fragment's layout must contain both ids.
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // Uses R.id.left_back, whereas the activity binding uses R.id.leftBack.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'leftBack' and method 'OnClick'");
        target.leftBack = Utils.castView(view, R.id.left_back, "field 'leftBack'", ImageView.class);
        leftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Bound without a listener, so clicks on collapsingLeftBack do not reach OnClick through
        // this binding.
        target.collapsingLeftBack = Utils.findRequiredViewAsType(source, R.id.collapsing_left_back, "field 'collapsingLeftBack'", ImageView.class);
        // topic_title gets only a listener: no field receives the view, and the message names just
        // the method.
        view = Utils.findRequiredView(source, R.id.topic_title, "method 'OnClick'");
        topic_titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AskBarPlusDetailFragment target = this.target;
        // Clearing this.target before the fields makes a repeated unbind throw instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the fragment object is kept; reads
        // after this see null.
        target.appbarLayoutAskbarPlus = null;
        target.askbarPlusToolbar = null;
        target.collapsingAskbarPlus = null;
        target.imgAskbarPlusDetailTopImg = null;
        target.rlAskBarPlusTopInfo = null;
        target.roungImgAskbarPlusPhoto = null;
        target.tvAskBarPlusTitle = null;
        target.tvAskbarPlusFollowNum = null;
        target.header_view = null;
        target.refreshLayout = null;
        target.imgTopicDetailBackTopImg = null;
        target.tvAskbarPlusQuestionNum = null;
        target.tvAskbarPlusQuestionStatus = null;
        target.lvAskbarPlus1uestionList = null;
        target.topic_toolbar_view = null;
        target.tvTopicDetailITake = null;
        target.rightFlowBtn = null;
        target.rightShare = null;
        target.collapsingRightshare = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.leftBack = null;
        target.collapsingLeftBack = null;

        // Listeners are detached through the saved views because the matching fields are already
        // null; topic_titleView is the only path to its listener.
        tvTopicDetailITakeView.setOnClickListener(null);
        tvTopicDetailITakeView = null;
        rightShareView.setOnClickListener(null);
        rightShareView = null;
        collapsingRightshareView.setOnClickListener(null);
        collapsingRightshareView = null;
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        topic_titleView.setOnClickListener(null);
        topic_titleView = null;
    }
}
