/*
 * Binds SocialDynamicActivity to its views in ButterKnife style. The constructor looks up each
 * view in source, assigns the typed fields on target and attaches a DebouncingOnClickListener that
 * forwards the click to target.onClick. It keeps each view so that unbind can later remove the
 * listeners and clear the target's fields.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SocialDynamicActivity_ViewBinding implements Unbinder {
  private SocialDynamicActivity target;

  private View shareTvView;

  private View commentPublishView;

  private View dianzanView;

  private View imgRightShareView;

  public SocialDynamicActivity_ViewBinding(final SocialDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method that required it.
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onClick'");
    target.share_tv = Utils.castView(view, R.id.share_tv, "field 'share_tv'", ImageView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_publish_layout1, "field 'comment_publish_layout1' and method 'onClick'");
    target.comment_publish_layout1 = Utils.castView(view, R.id.comment_publish_layout1, "field 'comment_publish_layout1'", RelativeLayout.class);
    commentPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dianzan_iv, "field 'dianzan_iv' and method 'onClick'");
    target.dianzan_iv = Utils.castView(view, R.id.dianzan_iv, "field 'dianzan_iv'", ImageView.class);
    dianzanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_right_share gets only a click listener here; this class assigns no field for it.
    view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
    imgRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocialDynamicActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_tv = null;
    target.comment_publish_layout1 = null;
    target.dianzan_iv = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // callbacks.
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    commentPublishView.setOnClickListener(null);
    commentPublishView = null;
    dianzanView.setOnClickListener(null);
    dianzanView = null;
    imgRightShareView.setOnClickListener(null);
    imgRightShareView = null;
  }
}
