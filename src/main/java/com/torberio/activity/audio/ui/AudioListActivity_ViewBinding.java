/*
 * Binds frameLayout of AudioListActivity from the root view and throws if that id is missing or is
 * not a FrameLayout. unbind clears the field, and a second unbind call throws
 * IllegalStateException.
 */
package com.torberio.activity.audio.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class AudioListActivity_ViewBinding implements Unbinder {
 private AudioListActivity target;

  public AudioListActivity_ViewBinding(AudioListActivity Activity, View source) {
    this.target = Activity;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AudioListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
