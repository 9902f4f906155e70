/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.torberio.activity.askbarPlus.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class MyAskBarQuestionListFragment_ViewBinding implements Unbinder {
  private MyAskBarQuestionListFragment target;

  /**
   * Each lookup is required, so a missing id or wrong view type fails here instead of leaving a
   * null field.
   */
  public MyAskBarQuestionListFragment_ViewBinding(MyAskBarQuestionListFragment target,
      View source) {
    this.target = target;

    target.lvMyAskbarQuestions = Utils.findRequiredViewAsType(source, R.id.lv_my_askbar_questions, "field 'lvMyAskbarQuestions'", ListViewOfNews.class);
    target.llMyAskbarPlusNoData = Utils.findRequiredView(source, R.id.ll_my_askbar_plus_no_data, "field 'llMyAskbarPlusNoData'");
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_my_askbar_plus_no_data, "field 'errorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyAskBarQuestionListFragment target = this.target;
    // Clearing target first makes a second unbind call throw, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyAskbarQuestions = null;
    target.llMyAskbarPlusNoData = null;
    target.errorIv = null;
  }
}
