/*
 * Assigns the six annotated fields of the holder above from a row view and clears them again on
 * unbind. ButterKnife.bind finds this class by the holder's name plus the _ViewBinding suffix and
 * calls the (holder, View) constructor, so both must stay aligned with the holder.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class ViewHolderRecCommentsClass$ViewHolderRecComments_ViewBinding implements Unbinder {
  /**
   * The bound holder. It is nulled by unbind to mark the bindings as cleared.
   */
  private ViewHolderRecCommentsClass$ViewHolderRecComments a;

  public ViewHolderRecCommentsClass$ViewHolderRecComments_ViewBinding(ViewHolderRecCommentsClass$ViewHolderRecComments a, View source) {
    this.a = a;

    // Each required lookup throws IllegalStateException if the ID is missing under source or the
    // view is of another type. Fields assigned before the failing line stay set.
    a.rec_comments_title = Utils.findRequiredViewAsType(source, R.id.rec_comments_title, "field 'rec_comments_title'", TypefaceTextView.class);
    a.linearlayout_1 = Utils.findRequiredViewAsType(source, R.id.linearlayout_1, "field 'linearlayout_1'", LinearLayout.class);
    a.rec_comments_flipper_1 = Utils.findRequiredViewAsType(source, R.id.rec_comments_flipper_1, "field 'rec_comments_flipper_1'", ViewFlipper.class);
    a.rec_comments_parent_layout = Utils.findRequiredViewAsType(source, R.id.rec_comments_parent_layout, "field 'rec_comments_parent_layout'", LinearLayout.class);
    a.click_layout = Utils.findRequiredViewAsType(source, R.id.click_layout, "field 'click_layout'", LinearLayout.class);
    a.rec_bg_img = Utils.findRequiredViewAsType(source, R.id.rec_bg_img, "field 'rec_bg_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is taken into a local and the field is cleared before the views are nulled. A
    // second unbind therefore throws "Bindings already cleared."
    ViewHolderRecCommentsClass$ViewHolderRecComments a = this.a;
    if (a == null) throw new IllegalStateException("Bindings already cleared.");
    this.a = null;

    a.rec_comments_title = null;
    a.linearlayout_1 = null;
    a.rec_comments_flipper_1 = null;
    a.rec_comments_parent_layout = null;
    a.click_layout = null;
    a.rec_bg_img = null;
  }
}
