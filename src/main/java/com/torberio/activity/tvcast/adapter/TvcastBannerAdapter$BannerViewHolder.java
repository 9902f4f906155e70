/*
 * A bare RecyclerView holder that only passes its item view to the base class.
 */
package com.torberio.activity.tvcast.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class TvcastBannerAdapter$BannerViewHolder extends RecyclerView.ViewHolder{
    protected TvcastBannerAdapter$BannerViewHolder(View itemView) {
        super(itemView);
    }
}
