/*
 * Waits for a successful load, then resizes the one-picture row's image view to the adapter's
 * stored width and to a height that keeps the picture's aspect ratio. It also shows the bottom
 * link layout only when the loader's link is not empty. A failed load changes nothing.
 */
package com.torberio.activity.newsdetail.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torberio.activity.util.StringUtils;

class OnePicLoadListener implements RequestListener<Drawable> {

  final OnePicImageLoader loader;

  OnePicLoadListener(OnePicImageLoader loader) {
    this.loader = loader;
  }

  @Override public boolean  onResourceReady(Drawable resource, Object model,
      Target<Drawable> target, DataSource dataSource,
      boolean isFirstResource) {
    // For example, a pic1 of 1000 by 500 gives a ratio of 2.0, and a content width of 1080 then
    // gives a height of 540; a zero pic1 height makes the ratio infinite and the height 0.
    float picRatio = (float) loader.entity.getAttachments().getPic1width()
        / (float) loader.entity.getAttachments().getPic1height();
    int height = (int) ((float) loader.adapter.contentWidth / picRatio);                        //根据图片宽高比计算控件高度
    ViewGroup.LayoutParams params = ((DetailLivingListAdapter.ViewOnePicHolder) loader.holder).livingListItemPic1.getLayoutParams();
    params.width = loader.adapter.contentWidth;
    params.height = height;
    ((DetailLivingListAdapter.ViewOnePicHolder) loader.holder).livingListItemPic1.setLayoutParams(params);
    ((DetailLivingListAdapter.ViewOnePicHolder) loader.holder).bottom_link_layout.setVisibility(StringUtils.isEmpty(loader.link)? View.GONE:View.VISIBLE);
    // Returning false lets Glide go on to put the drawable into the view itself.
    return false;
  }

  @Override public boolean onLoadFailed(GlideException e, Object model,
      Target<Drawable> target, boolean isFirstResource) {
    // Returning false leaves failure handling to Glide, with the view's size and the link
    // visibility left untouched.
    return false;
  }
}
