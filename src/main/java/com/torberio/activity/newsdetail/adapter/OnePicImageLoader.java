package com.torberio.activity.newsdetail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.engine.h_2;
import com.torberio.activity.newsdetail.bean.LivingResponse;

class OnePicImageLoader implements Runnable{

  final DetailLivingListAdapter adapter;
  final RecyclerView.b0_2 holder;
  final String url;
  final LivingResponse.MainEntity entity;
  final String link;

  OnePicImageLoader(DetailLivingListAdapter adapter,
      RecyclerView.b0_2 holder, String url, LivingResponse.MainEntity entity,String link) {
    this.adapter = adapter;
    this.holder = holder;
    this.url = url;
    this.entity = entity;
    this.link =link;
  }

  @Override
  public void run() {
    // contentWidth is an adapter-wide field that OnePicLoadListener reads later, so the last
    // loader to run sets it. An unmeasured view gives 0, which makes the picture zero-height.
    adapter.contentWidth = ((DetailLivingListAdapter.ViewOnePicHolder) holder).livingListItemPic1.getMeasuredWidth();
    ((f_2) Glide.x(adapter.context)
        .v(url).E0(new OnePicLoadListener(this))
        .g(h_2.e))
.C0( ((DetailLivingListAdapter.ViewOnePicHolder) holder).livingListItemPic1);
  }
}
