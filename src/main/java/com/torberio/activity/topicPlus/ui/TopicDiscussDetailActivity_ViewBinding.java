/*
 * Wires the views of TopicDiscussDetailActivity's layout into its fields and later releases them,
 * in ButterKnife's Unbinder form. The constructor looks up each view by id under the given source
 * view and stores it straight into the activity's fields, so the layout must already be inflated
 * in source. unbind drops its own reference first and then nulls every field it set, letting the
 * views be collected. The activity must not use those fields afterwards, and a second unbind
 * throws.
 */
package com.torberio.activity.topicPlus.ui;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class TopicDiscussDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which marks the binding as
     * cleared.
     */
    private TopicDiscussDetailActivity target;

    public TopicDiscussDetailActivity_ViewBinding(TopicDiscussDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException whose message names the field
        // when the id is missing from source or the view is not of the given class, so a layout
        // change fails here at bind time.
        target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'",
            RelativeLayout.class);
        target.topicToolbar = Utils.findRequiredViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'",
            Toolbar.class);
        target.appbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'",
            AppBarLayout.class);
        target.imgTopicDiscussDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'", ImageView.class);
        target.imgTopicDiscussDetailTopImgBg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img_bg, "field 'imgTopicDiscussDetailTopImgBg'", ImageView.class);
        target.tvTopicDicussDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'", TextView.class);
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.llTopicDetailBack = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'", LinearLayout.class);
        // The input views are checked only as TextView, so an EditText or any other TextView
        // subclass in the layout passes.
        target.edtTopicInputTopic = Utils.findRequiredViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TextView.class);
        target.edtTopicDiscussInputComment = Utils.findRequiredViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TextView.class);
        target.llBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
        // findRequiredView does no type check, so any View with this id is accepted.
        target.imgBtnDetailShare = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
        // The field name differs from the id: the list comes from comment_list.
        target.lvTopicDiscussContent = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvTopicDiscussContent'",ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.refreshLayout,"field 'refreshLayout'", SmartRefreshLayout.class);
        // The header must be a ClassicsHeader, so swapping the header class in the layout makes
        // this lookup throw.
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);

    }

    @Override
    public void unbind() {
        TopicDiscussDetailActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, while the local copy keeps the activity
        // reachable for the nulling below.
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to the constructor
        // needs a matching line here, or its view stays referenced from the activity.
        target.video_layout = null;
        target.topicToolbar = null;
        target.appbarLayoutTopic = null;
        target.imgTopicDiscussDetailTopImg = null;
        target.imgTopicDiscussDetailTopImgBg = null;
        target.tvTopicDicussDetailTitle = null;
        target.avloadingprogressbar = null;
        target.llTopicDetailBack = null;
        target.edtTopicInputTopic = null;
        target.edtTopicDiscussInputComment = null;
        target.llBtnDetailShare = null;
        target.imgBtnDetailShare = null;
        target.lvTopicDiscussContent = null;
        target.refreshLayout = null;
        target.header_view = null;
    }
}
