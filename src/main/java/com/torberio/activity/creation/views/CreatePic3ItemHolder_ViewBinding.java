/*
 * Resolves and clears the twenty-two view fields of a CreatePic3ItemHolder. The constructor
 * queries the row view for each id, casts the result to the declared class and writes it into the
 * holder: ImageView for the pictures, RatioFrameLayout for their containers. unbind nulls each of
 * those fields after first marking the binding as used. The two methods are meant to run in that
 * order, once each.
 */
package com.torberio.activity.creation.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class CreatePic3ItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder currently bound. It is cleared by unbind so that a repeated call can be told apart
   * from the first.
   */
  private CreatePic3ItemHolder target;

  /**
   * Each lookup throws IllegalStateException when the id is missing under source or the view has
   * the wrong class. The description string, such as field 'pic2', identifies which field failed.
   */
  public CreatePic3ItemHolder_ViewBinding(CreatePic3ItemHolder target, View source) {
    this.target = target;

    // Lookups happen in declaration order. If one throws, only the fields above it have been
    // filled and the holder is left partly bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.readcount = Utils.findRequiredViewAsType(source, R.id.readcount, "field 'readcount'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    // The three picture lookups are independent, so a layout showing fewer pictures still needs
    // all three ids present.
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", ImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", ImageView.class);
    target.pic3 = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3'", ImageView.class);
    target.audit_hint = Utils.findRequiredViewAsType(source, R.id.audit_hint, "field 'audit_hint'", TextView.class);
    target.draft_button = Utils.findRequiredViewAsType(source, R.id.draft_button, "field 'draft_button'", CheckBox.class);
    target.count_layout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'count_layout'", LinearLayout.class);
    // Casting to RatioFrameLayout is checked at run time; a plain FrameLayout at one of these ids
    // fails here even though the layout inflates fine.
    target.pic_layout1 = Utils.findRequiredViewAsType(source, R.id.pic_layout1, "field 'pic_layout1'", RatioFrameLayout.class);
    target.pic_layout2 = Utils.findRequiredViewAsType(source, R.id.pic_layout2, "field 'pic_layout2'", RatioFrameLayout.class);
    target.pic_layout3 = Utils.findRequiredViewAsType(source, R.id.pic_layout3, "field 'pic_layout3'", RatioFrameLayout.class);
    target.user_header = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'user_header'", ImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.user_publish_time = Utils.findRequiredViewAsType(source, R.id.user_publish_time, "field 'user_publish_time'", TextView.class);
    target.follow_tv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'follow_tv'", TextView.class);
    target.follow_layout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'follow_layout'", RelativeLayout.class);
    target.user_header_layout = Utils.findRequiredViewAsType(source, R.id.user_header_layout, "field 'user_header_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The member is read into a local and cleared before the reset, so a failure in the resets
    // below would not allow a second unbind.
    CreatePic3ItemHolder target = this.target;
    // Unbinding is one-shot; a second call throws instead of repeating the resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, including all three images and their containers,
    // leaving the holder with no references into the old row view.
    target.title = null;
    target.time = null;
    target.status = null;
    target.readcount = null;
    target.comment = null;
    target.like = null;
    target.more = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.audit_hint = null;
    target.draft_button = null;
    target.count_layout = null;
    target.pic_layout1 = null;
    target.pic_layout2 = null;
    target.pic_layout3 = null;
    target.user_header = null;
    target.nick_name = null;
    target.user_publish_time = null;
    target.follow_tv = null;
    target.follow_layout = null;
    target.user_header_layout = null;
  }
}
