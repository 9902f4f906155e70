/*
 * Measures the one-picture row's image view, stores the width on the adapter, and starts a Glide
 * load of url into that view with OnePicLoadListener attached. The listener reads the stored
 * width, along with entity and link, back through this object.
 */
package com.torberio.activity.newsdetail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torberio.activity.newsdetail.bean.LivingResponse;

class OnePicImageLoader implements Runnable{

  final DetailLivingListAdapter adapter;
  final RecyclerView.ViewHolder holder;
  final String url;
  final LivingResponse.MainEntity entity;
  final String link;

  OnePicImageLoader(DetailLivingListAdapter adapter,
      RecyclerView.ViewHolder holder, String url, LivingResponse.MainEntity entity,String link) {
    this.adapter = adapter;
    this.holder = holder;
    this.url = url;
    this.entity = entity;
    this.link =link;
  }

  @Override
  public void run() {
    // getMeasuredWidth is 0 until the view has been measured, so this must run after layout, or
    // the listener sizes the view to 0 by 0; holder must be a ViewOnePicHolder, or the cast
    // throws.
    adapter.contentWidth = ((DetailLivingListAdapter.ViewOnePicHolder) holder).livingListItemPic1.getMeasuredWidth();
    ((RequestBuilder) Glide.with(adapter.context)
        .load(url).listener(new OnePicLoadListener(this))
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
.into( ((DetailLivingListAdapter.ViewOnePicHolder) holder).livingListItemPic1);
  }
}
