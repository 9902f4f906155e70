/*
 * Binds the views of a discussion detail screen into fields of TopicDiscussDetailFragment and
 * releases them again, following ButterKnife's Unbinder contract. The constructor finds each view
 * by id in the given source and casts it to the field's type. unbind nulls the same fields, so the
 * fragment no longer holds its views. unbind works once; a second call throws.
 */
package com.torberio.activity.topicPlus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torberio.activity.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicDiscussDetailFragment_ViewBinding implements Unbinder {
    private TopicDiscussDetailFragment target;

    /**
     * ButterKnife's lookup fails at once if an id is missing or its view has another type, and the
     * quoted text names the field in that error. source must be a view tree that holds every id
     * below.
     */
    public TopicDiscussDetailFragment_ViewBinding(TopicDiscussDetailFragment target, View source) {
        this.target = target;

        target.appbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
        target.llTopicDetailBack = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'", LinearLayout.class);
        target.topicToolbar = Utils.findRequiredViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
        // The SmartRefreshLayout and its ClassicsHeader (below) are bound as separate fields.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The list field is bound to the comment_list id, whose name differs from the field name.
        target.lvTopicDiscussContent = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvTopicDiscussContent'", ListView.class);
        target.ll_topic_detail_bottom = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_bottom, "field 'll_topic_detail_bottom'", LinearLayout.class);
        target.tvTopicDicussDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'", TextView.class);
        // Both input fields are typed as TextView, so the fragment uses them only through
        // TextView's API.
        target.edtTopicDiscussInputComment = Utils.findRequiredViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TextView.class);
        target.edtTopicInputTopic = Utils.findRequiredViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TextView.class);
        target.imgTopicDiscussDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'", ImageView.class);
        // Typed as plain View, so any kind of view with this id is accepted.
        target.imgBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", View.class);
        target.imgTopicDiscussDetailTopImgBg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img_bg, "field 'imgTopicDiscussDetailTopImgBg'", ImageView.class);
        target.llBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        target.left_layout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'left_layout'", RelativeLayout.class);
        target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local first, so its fields can still be cleared after this.target
        // is set to null.
        TopicDiscussDetailFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Must null exactly the fields set in the constructor; any field left out keeps a
        // reference to its view.
        target.appbarLayoutTopic = null;
        target.llTopicDetailBack = null;
        target.topicToolbar = null;
        target.refreshLayout = null;
        target.lvTopicDiscussContent = null;
        target.ll_topic_detail_bottom = null;
        target.tvTopicDicussDetailTitle = null;
        target.edtTopicDiscussInputComment = null;
        target.edtTopicInputTopic = null;
        target.imgTopicDiscussDetailTopImg = null;
        target.imgBtnDetailShare = null;
        target.imgTopicDiscussDetailTopImgBg = null;
        target.llBtnDetailShare = null;
        target.header_view = null;
        target.left_layout = null;
        target.left_back = null;
        target.video_layout = null;
        target.avloadingprogressbar = null;
    }
}
