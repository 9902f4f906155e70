/*
 * Unbinder for TvcastBannerAdapter$ArticleRecHolder. Its constructor looks up a required TextView
 * with id text in the source view, and Utils.findRequiredViewAsType throws if that view is absent
 * or not a TextView.
 */
package com.torberio.activity.tvcast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TvcastBannerAdapter$ArticleRecHolder_ViewBinding implements Unbinder {
  private TvcastBannerAdapter$ArticleRecHolder target;

  public TvcastBannerAdapter$ArticleRecHolder_ViewBinding(TvcastBannerAdapter$ArticleRecHolder target,
      View source) {
    // The holder declares no field to bind the view into.
    TextView text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
