/*
 * Connects NewsOneSpecialColumnFragment's view fields to views in an inflated layout. The
 * constructor keeps the fragment as target and fills eight fields, each found by id and
 * type-checked by Utils.findRequiredViewAsType, which fails with the quoted field name when a view
 * is absent or of another type. unbind must come after the constructor and works once: it clears
 * target before anything else, so a repeat call throws IllegalStateException, then nulls every
 * bound field so the fragment stops referencing the views.
 */
package com.torberio.activity.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class NewsOneSpecialColumnFragment_ViewBinding implements Unbinder {
  private NewsOneSpecialColumnFragment target;

  public NewsOneSpecialColumnFragment_ViewBinding(NewsOneSpecialColumnFragment target,
      View source) {
    this.target = target;

    // The first missing view throws out of the constructor, leaving the fields bound before it
    // already set on the fragment.
    target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.imgSpecialBack = Utils.findRequiredViewAsType(source, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
    target.imgSpecialShare = Utils.findRequiredViewAsType(source, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'viewErrorTv'", TextView.class);
    target.top_tabLayoutParent = Utils.findRequiredViewAsType(source, R.id.top_tabLayoutParent, "field 'top_tabLayoutParent'", LinearLayout.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", XTabLayout.class);
  }

  @Override
  public void unbind() {
    NewsOneSpecialColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSpecial = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
    target.imgSpecialShare = null;
    target.layoutError = null;
    target.viewErrorTv = null;
    target.top_tabLayoutParent = null;
    target.topTabLayout = null;
  }
}
