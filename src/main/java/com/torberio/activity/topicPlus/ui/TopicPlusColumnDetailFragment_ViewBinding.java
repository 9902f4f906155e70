/*
 * Connects TopicPlusColumnDetailFragment to its inflated layout. The constructor looks up each
 * required view by id and assigns it to the fragment field of the matching type, and unbind sets
 * every field back to null. findRequiredViewAsType throws when an id is missing or the view has a
 * different type, so the layout must contain all nine views.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceButton;

public class TopicPlusColumnDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and becomes null afterwards.
   */
  private TopicPlusColumnDetailFragment target;

  public TopicPlusColumnDetailFragment_ViewBinding(TopicPlusColumnDetailFragment target,
      View source) {
    this.target = target;

    // The quoted field description appears only in the exception message when the lookup fails.
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TypefaceButton.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.tvTopicDetailITake = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", TextView.class);
    target.topicDetailFragment = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'topicDetailFragment'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    TopicPlusColumnDetailFragment target = this.target;
    // Clearing target marks the bindings as released, so a second unbind call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRefresh = null;
    target.layoutError = null;
    target.errorIv = null;
    target.errorTv = null;
    target.avloadingprogressbar = null;
    target.tvTopicDetailITake = null;
    target.topicDetailFragment = null;
    target.refreshLayout = null;
    target.header_view = null;
  }
}
