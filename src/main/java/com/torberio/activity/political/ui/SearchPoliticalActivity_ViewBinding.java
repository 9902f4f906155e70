/*
 * Looks up the search screen's views in the inflated layout, assigns them to the activity's
 * fields, and sends clicks on the clear, right and search buttons to the activity's onClick. The
 * three clickable views are also kept here, so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.torberio.activity.political.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchPoliticalActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private SearchPoliticalActivity target;

  /**
   * Kept only so unbind can remove the click listener. The next two fields serve the same purpose.
   */
  private View viewBtSearchClearbt;

  private View viewBtSearchRightBtn;

  private View viewBtSearchSearchbt;

  public SearchPoliticalActivity_ViewBinding(final SearchPoliticalActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a failed lookup reports which binding
    // needs this id.
    view = Utils.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = Utils.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'", ImageView.class);
    viewBtSearchClearbt = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llSearchLoadingMask = Utils.findRequiredViewAsType(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'", LinearLayout.class);
    target.searchLoadingPb = Utils.findRequiredViewAsType(source, R.id.search_loading_mask_pb, "field 'searchLoadingPb'", MaterialProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_search_right_btn, "field 'bt_search_right_btn' and method 'onClick'");
    target.bt_search_right_btn = Utils.castView(view, R.id.bt_search_right_btn, "field 'bt_search_right_btn'", TypefaceTextView.class);
    viewBtSearchRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_bg = Utils.findRequiredViewAsType(source, R.id.search_bg, "field 'search_bg'", LinearLayout.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.blank_view = Utils.findRequiredView(source, R.id.blank_view, "field 'blank_view'");
    target.imgRightShare = Utils.findRequiredViewAsType(source, R.id.img_right_share, "field 'imgRightShare'", ImageView.class);
    target.imgRightSubmit = Utils.findRequiredViewAsType(source, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    target.baoliaoSave = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliaoSave'", TextView.class);
    target.search_child_layout = Utils.findRequiredViewAsType(source, R.id.search_child_layout, "field 'search_child_layout'", LinearLayout.class);
    target.lvSearchSearchresult = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvSearchSearchresult'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    // The search button has no field in the activity, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.bt_search_searchbt, "method 'onClick'");
    viewBtSearchSearchbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the views can still be nulled on the
    // activity afterwards.
    SearchPoliticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSearchClearbt = null;
    target.tvNoData = null;
    target.llSearchLoadingMask = null;
    target.searchLoadingPb = null;
    target.bt_search_right_btn = null;
    target.search_bg = null;
    target.parent_layout = null;
    target.blank_view = null;
    target.imgRightShare = null;
    target.imgRightSubmit = null;
    target.baoliaoSave = null;
    target.search_child_layout = null;
    target.lvSearchSearchresult = null;
    target.refreshLayout = null;
    target.header_view = null;

    // Removing the listeners stops these views from holding a reference back to the activity after
    // unbind.
    viewBtSearchClearbt.setOnClickListener(null);
    viewBtSearchClearbt = null;
    viewBtSearchRightBtn.setOnClickListener(null);
    viewBtSearchRightBtn = null;
    viewBtSearchSearchbt.setOnClickListener(null);
    viewBtSearchSearchbt = null;
  }
}
