/*
 * Butter Knife view binding for the list player screen. The constructor pulls eight required views
 * from the root into the activity's fields and sends clicks on the share icon to the activity's
 * onClick. It keeps the share view so that unbind can remove that click listener. unbind also
 * nulls every field and may run only once.
 */
package com.torberio.activity.smallVideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.smallVideo.view.AliyunListPlayerView;

public class SmallVideoListPlayerActivity_ViewBinding implements Unbinder {
  private SmallVideoListPlayerActivity target;

  private View shareClickView;

  public SmallVideoListPlayerActivity_ViewBinding(final SmallVideoListPlayerActivity target,
      View source) {
    this.target = target;

    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'speedLayout'", LinearLayout.class);
    target.NetSpeed = Utils.findRequiredViewAsType(source, R.id.net_speed, "field 'NetSpeed'", TextView.class);
    target.mListPlayerView = Utils.findRequiredViewAsType(source, R.id.list_player_view, "field 'mListPlayerView'", AliyunListPlayerView.class);
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImageView'", ImageView.class);
    // The share view is fetched untyped first because it serves both as the typed share field and
    // as the click source.
    View view = Utils.findRequiredView(source, R.id.iv_share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.iv_share, "field 'share'", ImageView.class);
    shareClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.prompt_text = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'prompt_text'", TextView.class);
    target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", FrameLayout.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.play_video, "field 'playVideo'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallVideoListPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedLayout = null;
    target.NetSpeed = null;
    target.mListPlayerView = null;
    target.mBackImageView = null;
    target.share = null;
    target.prompt_text = null;
    target.promptLayout = null;
    target.playVideo = null;

    // Removing the listener drops the view's reference back to the activity, so a view that
    // outlives the binding no longer holds it.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
