/*
 * Binds the three views of a video grid cell into TvVideoGridAdapter.ViewHolder and sets them back
 * to null on unbind.
 */
package com.torberio.activity.tvcast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

public class TvVideoGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TvVideoGridAdapter.ViewHolder target;

  public TvVideoGridAdapter$ViewHolder_ViewBinding(TvVideoGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the cell layout or the view has
    // another type.
    target.liveImg = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'liveImg'", SelfadaptionImageView.class);
    target.liveName = Utils.findRequiredViewAsType(source, R.id.live_name, "field 'liveName'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TvVideoGridAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveImg = null;
    target.liveName = null;
    target.liveTime = null;
  }
}
