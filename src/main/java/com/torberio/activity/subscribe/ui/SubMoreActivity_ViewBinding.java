/*
 * Connects SubMoreActivity's fields to views found by id in the given root: sixteen views are
 * looked up. Four of them (search layout, search field, search icon and the right submit image)
 * also get a click listener that forwards to the activity's single onClick. Those four views are
 * also kept in this binding's own fields so that unbind can remove their listeners after nulling
 * the activity fields. Binding needs the content view to exist already, and unbind can run only
 * once.
 */
package com.torberio.activity.subscribe.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class SubMoreActivity_ViewBinding implements Unbinder {
  private SubMoreActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the three similar fields
   * below serve the same purpose.
   */
  private View subMoreSearchLayView;

  private View subMoreSearchEtView;

  private View subMoreSearchIvView;

  private View img_right_submitView;

  public SubMoreActivity_ViewBinding(final SubMoreActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the untyped view can be kept for
    // the listener while the typed one goes into the activity field; a missing id or wrong type
    // throws here.
    view = Utils.findRequiredView(source, R.id.sub_more_search_lay, "field 'subMoreSearchLay' and method 'onClick'");
    target.subMoreSearchLay = Utils.castView(view, R.id.sub_more_search_lay, "field 'subMoreSearchLay'", LinearLayout.class);
    subMoreSearchLayView = view;
    // All four listeners call the same target.onClick, so the activity has to tell the source
    // apart by the clicked view; the debouncing base class filters rapid repeat clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_more_search_et, "field 'subMoreSearchEt' and method 'onClick'");
    target.subMoreSearchEt = Utils.castView(view, R.id.sub_more_search_et, "field 'subMoreSearchEt'", EditText.class);
    subMoreSearchEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_more_search_iv, "field 'subMoreSearchIv' and method 'onClick'");
    target.subMoreSearchIv = Utils.castView(view, R.id.sub_more_search_iv, "field 'subMoreSearchIv'", ImageView.class);
    subMoreSearchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get no listener, so only the activity field is set and nothing extra is kept for
    // unbind.
    target.subMoreLv = Utils.findRequiredViewAsType(source, R.id.sub_more_lv, "field 'subMoreLv'", ListViewOfNews.class);
    target.subMoreSortLay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_lay, "field 'subMoreSortLay'", LinearLayout.class);
    target.subSortLeftLay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_left_lay, "field 'subSortLeftLay'", LinearLayout.class);
    target.subSortLeftSv = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_sv, "field 'subSortLeftSv'", ScrollView.class);
    target.subSortRightVp = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_vp, "field 'subSortRightVp'", ViewPager.class);
    target.subErrorLay = Utils.findRequiredViewAsType(source, R.id.sub_error_lay, "field 'subErrorLay'", LinearLayout.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    target.subErrorTv = Utils.findRequiredViewAsType(source, R.id.sub_error_tv, "field 'subErrorTv'", TextView.class);
    // The field name differs from the id here: loadingBar is bound to the view with id
    // avloadingprogressbar.
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingBar'", AVLoadingIndicatorView.class);
    // Fourth clickable view, handled the same way as the search views above.
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'img_right_submit' and method 'onClick'");
    target.img_right_submit = Utils.castView(view, R.id.img_right_submit, "field 'img_right_submit'", ImageView.class);
    img_right_submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sub_more_search_par_lay = Utils.findRequiredViewAsType(source, R.id.sub_more_search_par_lay, "field 'sub_more_search_par_lay'", LinearLayout.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.subMoreSearchLay = null;
    target.subMoreSearchEt = null;
    target.subMoreSearchIv = null;
    target.subMoreLv = null;
    target.subMoreSortLay = null;
    target.subSortLeftLay = null;
    target.subSortLeftSv = null;
    target.subSortRightVp = null;
    target.subErrorLay = null;
    target.errorIv = null;
    target.subErrorTv = null;
    target.loadingBar = null;
    target.img_right_submit = null;
    target.sub_more_search_par_lay = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // These are the same view objects as four of the fields cleared above; removing their
    // listeners stops clicks from reaching the activity after unbind, even if the views outlive
    // it.
    subMoreSearchLayView.setOnClickListener(null);
    subMoreSearchLayView = null;
    subMoreSearchEtView.setOnClickListener(null);
    subMoreSearchEtView = null;
    subMoreSearchIvView.setOnClickListener(null);
    subMoreSearchIvView = null;
    img_right_submitView.setOnClickListener(null);
    img_right_submitView = null;
  }
}
