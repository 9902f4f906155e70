/*
 * Butter Knife binding that finds the fragment container frame by id for
 * LocalPoliticalDetailActivity and clears it again on unbind.
 */
package com.torberio.activity.home.ui.political;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class LocalPoliticalDetailActivity_ViewBinding implements Unbinder {
  private LocalPoliticalDetailActivity target;

  public LocalPoliticalDetailActivity_ViewBinding(LocalPoliticalDetailActivity target, View source) {
    this.target = target;

    target.flLocalPoliticalDetailContaner = Utils.findRequiredViewAsType(source, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LocalPoliticalDetailActivity target = this.target;
    // Calling unbind twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is cleared, the activity must not use the frame field.
    target.flLocalPoliticalDetailContaner = null;
  }
}
