/*
 * Binds the header tabs, content areas, loading view and ViewPager of MyAskBarPlusActivity to its
 * fields, and routes clicks on both tab headers to its onClick. The tab views are kept in
 * questionView and followView so that unbind can remove their click listeners after nulling the
 * activity's fields. unbind may run only once.
 */
package com.torberio.activity.askbarPlus.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class MyAskBarPlusActivity_ViewBinding implements Unbinder {
  private MyAskBarPlusActivity target;

  private View questionView;

  private View followView;

  public MyAskBarPlusActivity_ViewBinding(MyAskBarPlusActivity target, View source) {
    this.target = target;

    View view;
    target.myAskbarPlusRecommendList = Utils.findRequiredViewAsType(source, R.id.my_askbar_plus_recommend_list, "field 'myAskbarPlusRecommendList'", FrameLayout.class);
    target.myAskbarDataList = Utils.findRequiredViewAsType(source, R.id.my_askbar_data_list, "field 'myAskbarDataList'", LinearLayout.class);
    // The loading view is looked up without a cast because its field is a plain View.
    target.llMyAskbarPlusLoading = Utils.findRequiredView(source, R.id.ll_my_askbar_plus_loading, "field 'llMyAskbarPlusLoading'");
    // The description also names onClick, so a missing view is reported against both the field and
    // the click handler.
    view = Utils.findRequiredView(source, R.id.tv_my_askbar_plus_question, "field 'tvMyAskbarPlusQuestion' and method 'onClick'");
    target.tvMyAskbarPlusQuestion = Utils.castView(view, R.id.tv_my_askbar_plus_question, "field 'tvMyAskbarPlusQuestion'", TextView.class);
    questionView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. doClick
    // forwards the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_askbar_plus_follow, "field 'tvMyAskbarPlusFollow' and method 'onClick'");
    target.tvMyAskbarPlusFollow = Utils.castView(view, R.id.tv_my_askbar_plus_follow, "field 'tvMyAskbarPlusFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myAskbarPlusQuestionFollow = Utils.findRequiredViewAsType(source, R.id.my_askbar_plus_question_follow, "field 'myAskbarPlusQuestionFollow'", LinearLayout.class);
    target.vpMyAskbarPlus = Utils.findRequiredViewAsType(source, R.id.vp_my_askbar_plus, "field 'vpMyAskbarPlus'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyAskBarPlusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAskbarPlusRecommendList = null;
    target.myAskbarDataList = null;
    target.llMyAskbarPlusLoading = null;
    target.tvMyAskbarPlusQuestion = null;
    target.tvMyAskbarPlusFollow = null;
    target.myAskbarPlusQuestionFollow = null;
    target.vpMyAskbarPlus = null;

    // Listeners are removed from the kept views so that they no longer call into the released
    // activity.
    questionView.setOnClickListener(null);
    questionView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
