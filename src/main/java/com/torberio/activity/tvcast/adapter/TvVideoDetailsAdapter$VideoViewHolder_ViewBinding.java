/*
 * Binds the three views of a video details row into TvVideoDetailsAdapter.VideoViewHolder and sets
 * them back to null on unbind, which may run once.
 */
package com.torberio.activity.tvcast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

public class TvVideoDetailsAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private TvVideoDetailsAdapter.VideoViewHolder target;

  public TvVideoDetailsAdapter$VideoViewHolder_ViewBinding(TvVideoDetailsAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row layout or the view found has another
    // type.
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.voideo_img, "field 'videoImg'", SelfadaptionImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.video_icon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'video_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TvVideoDetailsAdapter.VideoViewHolder target = this.target;
    // Once target is null, a repeat unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImg = null;
    target.videoName = null;
    target.video_icon = null;
  }
}
