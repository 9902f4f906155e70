/*
 * Resolves and clears the view fields of a CreateBigItemHolder. The constructor looks up seventeen
 * child views of the row by id, casts each to the declared widget class and writes it into the
 * holder's public field. unbind releases them all exactly once. The ids and field names here must
 * match the @BindView annotations on the holder, or lookups fail at run time.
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

public class CreateBigItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, and null afterwards.
   */
  private CreateBigItemHolder target;

  /**
   * source is the row's item view. Each lookup throws IllegalStateException if the id is absent or
   * the view has a different class; the description string identifies the field in that message.
   */
  public CreateBigItemHolder_ViewBinding(CreateBigItemHolder target, View source) {
    this.target = target;

    // Order matters only on failure: fields before the failing lookup are assigned, and the rest
    // are left as they were.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.readcount = Utils.findRequiredViewAsType(source, R.id.readcount, "field 'readcount'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.audit_hint = Utils.findRequiredViewAsType(source, R.id.audit_hint, "field 'audit_hint'", TextView.class);
    // draft_button is cast to CheckBox, so the layout must use a CheckBox or a subclass of it for
    // this id.
    target.draft_button = Utils.findRequiredViewAsType(source, R.id.draft_button, "field 'draft_button'", CheckBox.class);
    target.count_layout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'count_layout'", LinearLayout.class);
    target.user_header = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'user_header'", ImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.user_publish_time = Utils.findRequiredViewAsType(source, R.id.user_publish_time, "field 'user_publish_time'", TextView.class);
    target.follow_tv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'follow_tv'", TextView.class);
    target.follow_layout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'follow_layout'", RelativeLayout.class);
    target.user_header_layout = Utils.findRequiredViewAsType(source, R.id.user_header_layout, "field 'user_header_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local lets the member be cleared first, so even this call leaves the binding
    // marked as used.
    CreateBigItemHolder target = this.target;
    // Calling unbind twice is treated as a programming error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder keeps no references to its row views, and any code
    // touching these fields afterwards gets null.
    target.title = null;
    target.time = null;
    target.status = null;
    target.readcount = null;
    target.comment = null;
    target.like = null;
    target.more = null;
    target.image = null;
    target.audit_hint = null;
    target.draft_button = null;
    target.count_layout = null;
    target.user_header = null;
    target.nick_name = null;
    target.user_publish_time = null;
    target.follow_tv = null;
    target.follow_layout = null;
    target.user_header_layout = null;
  }
}
