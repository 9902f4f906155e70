/*
 * Finds the follows list view by id in the fragment's root view and assigns it to the fragment,
 * then nulls it again on unbind. A second unbind throws because target is already cleared.
 */
package com.torberio.activity.askbarPlus.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class MyAskBarFollowsListFragment_ViewBinding implements Unbinder {
  private MyAskBarFollowsListFragment target;

  public MyAskBarFollowsListFragment_ViewBinding(MyAskBarFollowsListFragment target, View source) {
    this.target = target;

    target.lvMyAskbarFollows = Utils.findRequiredViewAsType(source, R.id.lv_my_askbar_follows, "field 'lvMyAskbarFollows'", ListViewOfNews.class);
  }

  @Override
  public void unbind() {
    MyAskBarFollowsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyAskbarFollows = null;
  }
}
