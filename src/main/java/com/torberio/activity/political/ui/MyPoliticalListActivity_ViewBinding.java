/*
 * Binds MyPoliticalListActivity's fragment container and right toolbar text by looking each up by
 * id and casting it to its field's type; unbind clears both fields.
 */
package com.torberio.activity.political.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class MyPoliticalListActivity_ViewBinding implements Unbinder {
  private MyPoliticalListActivity target;

  public MyPoliticalListActivity_ViewBinding(MyPoliticalListActivity target, View source) {
    this.target = target;

    target.my_political_list = Utils.findRequiredViewAsType(source, R.id.my_political_list, "field 'my_political_list'", FrameLayout.class);
    target.img_right_galley = Utils.findRequiredViewAsType(source, R.id.img_right_galley, "field 'img_right_galley'", TypefaceTextViewInCircle.class);
  }

  @Override
  public void unbind() {
    MyPoliticalListActivity target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_political_list = null;
    target.img_right_galley = null;
  }
}
