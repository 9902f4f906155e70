/*
 * Connects AskPoliticalFragment's view fields to its layout: the constructor looks up each view by
 * id in the source view, casts it to the field's type and assigns it, and unbind() sets those same
 * fields back to null. ButterKnife's findRequiredViewAsType fails with an exception naming the
 * field when an id is absent from the source view, so the layout must contain all eleven ids.
 */
package com.torberio.activity.political.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class AskPoliticalFragment_ViewBinding implements Unbinder {
  private AskPoliticalFragment fragment;

  /**
   * All fields are assigned before the fragment's initViews can use them, so the binding has to
   * happen after the layout is inflated and before any listener setup.
   */
  public AskPoliticalFragment_ViewBinding(AskPoliticalFragment fragment, View source) {
    this.fragment = fragment;

    fragment.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    fragment.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    fragment.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    fragment.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
    fragment.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", ImageView.class);
    fragment.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
    fragment.group_parent_layout = Utils.findRequiredViewAsType(source, R.id.group_parent_layout, "field 'group_parent_layout'", LinearLayout.class);
    fragment.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
    fragment.lvPolitical = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvPolitical'", ListView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  /**
   * The stored fragment reference is cleared first, so a second call throws IllegalStateException
   * instead of clearing the fields again.
   */
  @Override
  public void unbind() {
    AskPoliticalFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.avloadingprogressbar = null;
    fragment.layout_error = null;
    fragment.view_error_tv = null;
    fragment.political_group_layout = null;
    fragment.btn_search = null;
    fragment.tv_political_detail_i_take = null;
    fragment.group_parent_layout = null;
    fragment.top_scroll_view = null;
    fragment.lvPolitical = null;
    fragment.refreshLayout = null;
    fragment.header_view = null;
  }
}
