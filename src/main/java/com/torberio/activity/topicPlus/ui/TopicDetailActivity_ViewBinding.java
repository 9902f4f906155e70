/*
 * Connects TopicDetailActivity's view fields to views found under a root view, and sends clicks on
 * nine of those views to the activity's single OnClick method. For each id, the constructor looks
 * the view up as required, casts it to the field's type and assigns it to the target. For the
 * clickable ones, it also keeps the view in a private field and installs a debouncing click
 * listener. unbind reverses all of this: it drops the target, nulls every bound field on it,
 * removes the nine listeners and releases the kept views. A binding can be unbound only once.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.FrameLayout;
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
import com.torberio.activity.widget.ScrollFloatinigButton;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

/**
 * One instance serves one activity; its fields exist only so unbind can undo what the constructor
 * set up.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and null afterwards; that null is what marks the binding as cleared.
     */
    private TopicDetailActivity target;

    /**
     * These nine views are kept only so unbind can remove their click listeners; the target's own
     * fields are nulled separately.
     */
    private View edtTopicInputTopicView;
    private View collapsingLeftBackView;
    private View collapsingRightshareView;
    private View leftBackView;
    private View rightShareView;
    private View rightFlowBtnView;
    private View rightFlowBtnBottomView;
    private View tvTopicDetailITakeView;
    private View left_error_backView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window, not just one sub-layout.
     */
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The root must already contain every id listed below. A missing view or a view of the wrong
     * class makes construction throw, and the exception message names the field using the
     * description string.
     */
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView is used here, instead of the combined lookup-and-cast, because the raw
        // view is needed afterwards both for the listener and for the kept field.
        view = Utils.findRequiredView(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic' and method 'OnClick'");
        // castView checks the found view against TypefaceTextViewInCircle; a mismatch throws with
        // the "field 'edtTopicInputTopic'" text in the message.
        target.edtTopicInputTopic = Utils.castView(view, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TypefaceTextViewInCircle.class);
        edtTopicInputTopicView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // released on the main thread, so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine clickable views call this same OnClick, which must tell them apart by
                // the view passed in.
                target.OnClick(p0);
            }
        });
        // Views with no click handling use findRequiredViewAsType, which does the lookup and the
        // cast in one call and keeps no extra reference here.
        target.edtTopicDiscussInputComment = Utils.findRequiredViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TypefaceTextViewInCircle.class);
        target.lvTopicDiscussList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvTopicDiscussList'", XRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Bound as a plain View, so the activity can only use View methods on it.
        target.imgBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", View.class);
        target.appbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
        target.topicToolbar = Utils.findRequiredViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
        target.collapsingTopic = Utils.findRequiredViewAsType(source, R.id.collapsing_topic, "field 'collapsingTopic'", CollapsingToolbarLayout.class);
        // The layout must hold a RelativeLayout under this id, whatever the field name suggests; a
        // different class throws here.
        target.llTopicDiscussLayout = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_layout, "field 'llTopicDiscussLayout'", RelativeLayout.class);
        target.imgTopicDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_detail_top_img, "field 'imgTopicDetailTopImg'", ImageView.class);
        target.imgTopicDetailBackTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_detail_back_top_img, "field 'imgTopicDetailBackTopImg'", ImageView.class);
        target.llTopicDiscussTopInfo = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_top_info, "field 'llTopicDiscussTopInfo'", LinearLayout.class);
        // The back button in the collapsing header; it shares OnClick with the other clickable
        // views.
        view = Utils.findRequiredView(source, R.id.collapsing_left_back, "field 'collapsingLeftBack' and method 'OnClick'");
        target.collapsingLeftBack = Utils.castView(view, R.id.collapsing_left_back, "field 'collapsingLeftBack'", ImageView.class);
        collapsingLeftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Share button in the collapsing header, wired the same way as the back button above it.
        view = Utils.findRequiredView(source, R.id.collapsing_right_share, "field 'collapsingRightshare' and method 'OnClick'");
        target.collapsingRightshare = Utils.castView(view, R.id.collapsing_right_share, "field 'collapsingRightshare'", ImageView.class);
        collapsingRightshareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Back and share buttons in the other bar (leftBack and rightShare) are bound and wired
        // like the collapsing-header pair.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'leftBack' and method 'OnClick'");
        target.leftBack = Utils.castView(view, R.id.left_back, "field 'leftBack'", ImageView.class);
        leftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_share, "field 'rightShare' and method 'OnClick'");
        target.rightShare = Utils.castView(view, R.id.right_share, "field 'rightShare'", ImageView.class);
        rightShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The title, description and follow-state texts are plain lookups; any click handling for
        // them would have to be set up by the activity itself.
        target.tvTopicDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_title, "field 'tvTopicDetailTitle'", TextView.class);
        target.tvTopicDetailTitleDes = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_title_des, "field 'tvTopicDetailTitleDes'", TextView.class);
        target.tvTopicIsFollow = Utils.findRequiredViewAsType(source, R.id.tv_topic_is_follow, "field 'tvTopicIsFollow'", TextView.class);
        target.joinTv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'joinTv'", TextView.class);
        target.rlyTopicBottom = Utils.findRequiredViewAsType(source, R.id.collapsing_topic_rly, "field 'rlyTopicBottom'", RelativeLayout.class);
        // Bound as an ImageView; the layout element under this id must be an ImageView or a
        // subclass.
        target.llTopicimgBottom = Utils.findRequiredViewAsType(source, R.id.ll_topic_img_bottom, "field 'llTopicimgBottom'", ImageView.class);
        target.llTopicDiscussTopInfoBottom = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_top_info_bottom, "field 'llTopicDiscussTopInfoBottom'", RelativeLayout.class);
        target.tvTopicDetailTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_title_bottom, "field 'tvTopicDetailTitleBottom'", TextView.class);
        // The count and time views in this area must be TypefaceTextViewInCircle, while their "2"
        // variants further down are bound as plain TextView.
        target.tvTopicFollowCountBottom = Utils.findRequiredViewAsType(source, R.id.tv_topic_follow_count_bottom, "field 'tvTopicFollowCountBottom'", TypefaceTextViewInCircle.class);
        target.tvTopicStartEndTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_topic_start_end_time_bottom, "field 'tvTopicStartEndTimeBottom'", TypefaceTextViewInCircle.class);
        target.tvTopicFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_follow_count, "field 'tvTopicFollowCount'", TypefaceTextViewInCircle.class);
        target.tvTopicStartEndTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_start_end_time, "field 'tvTopicStartEndTime'", TypefaceTextViewInCircle.class);
        // There are two follow buttons, a top one and a bottom one, and both route to OnClick with
        // their own views.
        view = Utils.findRequiredView(source, R.id.right_flow_btn, "field 'rightFlowBtn' and method 'OnClick'");
        target.rightFlowBtn = Utils.castView(view, R.id.right_flow_btn, "field 'rightFlowBtn'", TextView.class);
        rightFlowBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_flow_btn_bottom, "field 'rightFlowBtnBottom' and method 'OnClick'");
        target.rightFlowBtnBottom = Utils.castView(view, R.id.right_flow_btn_bottom, "field 'rightFlowBtnBottom'", TextView.class);
        rightFlowBtnBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Plain TextView lookups; these ids must exist in the layout even when the views are
        // hidden.
        target.tv_topic_follow_count_bottom2 = Utils.findRequiredViewAsType(source, R.id.tv_topic_follow_count_bottom2, "field 'tv_topic_follow_count_bottom2'", TextView.class);
        target.tv_topic_start_end_time_bottom2 = Utils.findRequiredViewAsType(source, R.id.tv_topic_start_end_time_bottom2, "field 'tv_topic_start_end_time_bottom2'", TextView.class);
        target.topic_toolbar_view = Utils.findRequiredViewAsType(source, R.id.topic_toolbar_view, "field 'topic_toolbar_view'", View.class);
        target.ll_topic_detail_back = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_back, "field 'll_topic_detail_back'", LinearLayout.class);
        target.topicToolbarlayout = Utils.findRequiredViewAsType(source, R.id.topic_toolbar_layout, "field 'topicToolbarlayout'", RelativeLayout.class);
        // The history area is bound as a FrameLayout; only the lookup happens here.
        target.history_topic_layout = Utils.findRequiredViewAsType(source, R.id.history_topic_layout, "field 'history_topic_layout'", FrameLayout.class);
        target.topic_adv_bottom_info = Utils.findRequiredViewAsType(source, R.id.topic_adv_bottom_info, "field 'topic_adv_bottom_info'", RelativeLayout.class);
        // Cast to LinearLayout, so the whole row, not a single text view, receives the click.
        view = Utils.findRequiredView(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake' and method 'OnClick'");
        target.tvTopicDetailITake = Utils.castView(view, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
        tvTopicDetailITakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views for the column-restriction error state; they are only looked up here, and any
        // showing or hiding is left to the activity.
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // Back button on the error screen, the ninth and last clickable view; unbind removes its
        // listener like the others.
        view = Utils.findRequiredView(source, R.id.left_error_back, "field 'left_error_back' and method 'OnClick'");
        target.left_error_back = Utils.castView(view, R.id.left_error_back, "field 'left_error_back'", ImageView.class);
        left_error_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // A ClassicsHeader under this id is expected, alongside the SmartRefreshLayout bound
        // earlier as refreshLayout.
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.error_bottom_layout = Utils.findRequiredViewAsType(source, R.id.error_bottom_layout, "field 'error_bottom_layout'", RelativeLayout.class);
        target.error_bottom_back = Utils.findRequiredViewAsType(source, R.id.error_bottom_back, "field 'error_bottom_back'", LinearLayout.class);
        target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        // Last lookup; if any earlier one threw, this field and every field after the failing one
        // stay unassigned.
        target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", ScrollFloatinigButton.class);
    }

    /**
     * Needs to run while the view fields are still set; it leaves the activity's bound fields
     * null.
     */
    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared once
        // only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above trips on any later call.
        this.target = null;

        // Nulling the activity's fields stops it from holding the views; code in the activity that
        // runs after unbind must not read these fields.
        target.edtTopicInputTopic = null;
        target.edtTopicDiscussInputComment = null;
        target.lvTopicDiscussList = null;
        target.refreshLayout = null;
        target.imgBtnDetailShare = null;
        target.appbarLayoutTopic = null;
        target.topicToolbar = null;
        target.collapsingTopic = null;
        target.llTopicDiscussLayout = null;
        target.imgTopicDetailTopImg = null;
        target.imgTopicDetailBackTopImg = null;
        target.llTopicDiscussTopInfo = null;
        target.collapsingLeftBack = null;
        target.collapsingRightshare = null;
        target.leftBack = null;
        target.rightShare = null;
        target.tvTopicDetailTitle = null;
        target.tvTopicDetailTitleDes = null;
        target.tvTopicIsFollow = null;
        target.joinTv = null;
        target.rlyTopicBottom = null;
        target.llTopicimgBottom = null;
        target.llTopicDiscussTopInfoBottom = null;
        target.tvTopicDetailTitleBottom = null;
        target.tvTopicFollowCountBottom = null;
        target.tvTopicStartEndTimeBottom = null;
        target.tvTopicFollowCount = null;
        target.tvTopicStartEndTime = null;
        target.rightFlowBtn = null;
        target.rightFlowBtnBottom = null;
        target.tv_topic_follow_count_bottom2 = null;
        target.tv_topic_start_end_time_bottom2 = null;
        target.topic_toolbar_view = null;
        target.ll_topic_detail_back = null;
        target.topicToolbarlayout = null;
        target.history_topic_layout = null;
        target.topic_adv_bottom_info = null;
        target.tvTopicDetailITake = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.left_error_back = null;
        target.header_view = null;
        target.layout_error = null;
        target.view_error_tv = null;
        target.error_bottom_layout = null;
        target.error_bottom_back = null;
        target.toorbar_back_lay = null;
        target.share_layout = null;

        // The anonymous listeners capture the target activity, so removing them keeps the views
        // from holding onto it.
        edtTopicInputTopicView.setOnClickListener(null);
        edtTopicInputTopicView = null;
        collapsingLeftBackView.setOnClickListener(null);
        collapsingLeftBackView = null;
        collapsingRightshareView.setOnClickListener(null);
        collapsingRightshareView = null;
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        rightShareView.setOnClickListener(null);
        rightShareView = null;
        rightFlowBtnView.setOnClickListener(null);
        rightFlowBtnView = null;
        rightFlowBtnBottomView.setOnClickListener(null);
        rightFlowBtnBottomView = null;
        tvTopicDetailITakeView.setOnClickListener(null);
        tvTopicDetailITakeView = null;
        left_error_backView.setOnClickListener(null);
        // After this line the binding holds no views and no target.
        left_error_backView = null;
    }
}
