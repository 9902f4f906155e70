/*
 * Connects MySourceReplyListActivity's frame layout, tab layout and pager fields to the views with
 * matching ids in the inflated layout, and sets them back to null on unbind.
 */
package com.torberio.activity.baoliao.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;

public class MySourceReplyListActivity_ViewBinding implements Unbinder {
  private MySourceReplyListActivity target;

  @UiThread
  public MySourceReplyListActivity_ViewBinding(MySourceReplyListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class, and names
    // the field in the message.
    target.myTipoffsFrameLayout = Utils.findRequiredViewAsType(source, R.id.my_tipoffs_list, "field 'myTipoffsFrameLayout'", FrameLayout.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySourceReplyListActivity target = this.target;
    // A second unbind throws because target was already cleared, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTipoffsFrameLayout = null;
    target.xTablayout = null;
    target.vpNews = null;
  }
}
