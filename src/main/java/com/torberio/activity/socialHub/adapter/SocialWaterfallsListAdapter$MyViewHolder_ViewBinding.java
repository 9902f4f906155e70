/*
 * Connects a SocialWaterfallsListAdapter.MyViewHolder to the views of one inflated item layout and
 * later releases them. The constructor looks up each view by id inside source and stores it in the
 * matching holder field. unbind clears those fields and the stored holder, and it may run only
 * once for each binding object.
 */
package com.torberio.activity.socialHub.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.RoundImageView4;

public class SocialWaterfallsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled by the constructor. unbind sets this to null, which is how a
   * second unbind call is detected.
   */
  private SocialWaterfallsListAdapter.MyViewHolder holder;

  public SocialWaterfallsListAdapter$MyViewHolder_ViewBinding(SocialWaterfallsListAdapter.MyViewHolder target,
      View source) {
    this.holder = target;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source. A layout missing any of these eleven ids therefore cannot be bound at all.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field \'pic\'", RoundImageView4.class);
    target.holder_no_pic = Utils.findRequiredViewAsType(source, R.id.holder_no_pic, "field \'holder_no_pic\'", FrameLayout.class);
    target.user_layout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field \'user_layout\'", LinearLayout.class);
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field \'user_icon\'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field \'user_name\'", TextView.class);
    target.like_icon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field \'like_icon\'", ImageView.class);
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field \'like_count\'", TextView.class);
    target.pic_icon_layout = Utils.findRequiredViewAsType(source, R.id.pic_icon_layout, "field \'pic_icon_layout\'", LinearLayout.class);
    target.pic_icon = Utils.findRequiredViewAsType(source, R.id.pic_icon, "field \'pic_icon\'", ImageView.class);
    target.pic_count = Utils.findRequiredViewAsType(source, R.id.pic_count, "field \'pic_count\'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialWaterfallsListAdapter.MyViewHolder target = this.holder;
    // A null holder means unbind already ran, and repeating it is reported as an error instead of
    // being ignored.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.holder = null;
    // Clearing every field drops the holder's references to views of a layout that is no longer
    // bound.
    target.title = null;
    target.pic = null;
    target.holder_no_pic = null;
    target.user_layout = null;
    target.user_icon = null;
    target.user_name = null;
    target.like_icon = null;
    target.like_count = null;
    target.pic_icon_layout = null;
    target.pic_icon = null;
    target.pic_count = null;
  }
}
