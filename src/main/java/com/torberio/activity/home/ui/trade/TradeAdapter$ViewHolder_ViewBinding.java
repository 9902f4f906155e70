/*
 * Fills the five TypefaceTextViewInCircle fields of a TradeAdapter.ViewHolder from the row view
 * passed in, and clears them again on unbind.
 */
package com.torberio.activity.home.ui.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class TradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TradeAdapter.ViewHolder target;

  /**
   * Each id is looked up only under this row view, so the same id in different rows resolves to
   * that row's own view. A missing or wrongly typed view throws with the quoted field name.
   */
  public TradeAdapter$ViewHolder_ViewBinding(TradeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextViewInCircle.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TypefaceTextViewInCircle.class);
    target.time_limit = Utils.findRequiredViewAsType(source, R.id.time_limit, "field 'time_limit'", TypefaceTextViewInCircle.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TypefaceTextViewInCircle.class);
    target.publish_time = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publish_time'", TypefaceTextViewInCircle.class);
  }

  @Override
  public void unbind() {
    TradeAdapter.ViewHolder target = this.target;
    // unbind may run once. After that target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.type = null;
    target.time_limit = null;
    target.money = null;
    target.publish_time = null;
  }
}
