/*
 * Binding for the search holder: the constructor requires the source view to hold a TextView with
 * the news_item_title id, then throws, and unbind throws IllegalStateException while no target is
 * held.
 */
package com.torberio.activity.political.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SearchPoliticalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchPoliticalAdapter$ViewHolder target;

  public SearchPoliticalAdapter$ViewHolder_ViewBinding(SearchPoliticalAdapter$ViewHolder target,
      View source) {
    // The found view is not stored; a missing id or wrong view type throws with newsItemTitle
    // named in the message.
    Utils.findRequiredViewAsType(source, R.id.news_item_title, "field 'newsItemTitle'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
