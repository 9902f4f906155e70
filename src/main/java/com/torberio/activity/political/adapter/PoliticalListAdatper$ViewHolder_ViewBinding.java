/*
 * Looks up the five text views of a political list row by id and assigns them to the given
 * PoliticalListAdatper.ViewHolder, then nulls them again on unbind. Each lookup is required, so a
 * row layout lacking one of the ids, or holding a view of another type there, makes construction
 * throw with the field name in the message.
 */
package com.torberio.activity.political.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class PoliticalListAdatper$ViewHolder_ViewBinding implements Unbinder {
  private PoliticalListAdatper.ViewHolder target;

  public PoliticalListAdatper$ViewHolder_ViewBinding(PoliticalListAdatper.ViewHolder target,
      View source) {
    this.target = target;

    target.political_item_title = Utils.findRequiredViewAsType(source, R.id.political_item_title, "field 'political_item_title'", TypefaceTextView.class);
    target.political_item_group = Utils.findRequiredViewAsType(source, R.id.political_item_group, "field 'political_item_group'", TypefaceTextView.class);
    target.ask_tag = Utils.findRequiredViewAsType(source, R.id.ask_tag, "field 'ask_tag'", TypefaceTextView.class);
    target.political_item_time = Utils.findRequiredViewAsType(source, R.id.political_item_time, "field 'political_item_time'", TypefaceTextView.class);
    target.political_item_status = Utils.findRequiredViewAsType(source, R.id.political_item_status, "field 'political_item_status'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    PoliticalListAdatper.ViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target before clearing the holder's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.political_item_title = null;
    target.political_item_group = null;
    target.ask_tag = null;
    target.political_item_time = null;
    target.political_item_status = null;
  }
}
