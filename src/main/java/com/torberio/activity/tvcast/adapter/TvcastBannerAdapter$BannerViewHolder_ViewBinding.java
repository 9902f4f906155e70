/*
 * Unbinder for TvcastBannerAdapter$BannerViewHolder. Its constructor looks up a required
 * GraceViewPager with id viewpager in the source view, and Utils.findRequiredViewAsType throws if
 * that view is absent or of another type.
 */
package com.torberio.activity.tvcast.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lancewu.graceviewpager.GraceViewPager;
import com.torberio.activity.R;

public class TvcastBannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private TvcastBannerAdapter$BannerViewHolder target;

  public TvcastBannerAdapter$BannerViewHolder_ViewBinding(TvcastBannerAdapter$BannerViewHolder target,
      View source) {
    // The holder declares no field to bind the view into.
    GraceViewPager viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", GraceViewPager.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
