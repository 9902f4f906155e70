/*
 * Binds the four views of the comment-list fragment from an inflated layout onto its fields, and
 * clears them again on unbind. The constructor looks up each view by resource id through
 * ButterKnife's Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong
 * type. unbind nulls the same four fields and can succeed only once.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

/**
 * 我的评论列表
 */
public class MyCommentListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, so its fields can be cleared; null afterwards marks this
   * binding as spent.
   */
  private MyCommentListFragment target;

  public MyCommentListFragment_ViewBinding(MyCommentListFragment target, View source) {
    this.target = target;

    target.lvMemberCenterMycomment = Utils.findRequiredViewAsType(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCommentListFragment target = this.target;
    // A second unbind call throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
    target.ivNoData = null;
  }
}
