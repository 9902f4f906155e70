/*
 * A bare RecyclerView holder that only passes its item view to the base class.
 */
package com.torberio.activity.tvcast.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class TvcastBannerAdapter$ArticleRecHolder extends RecyclerView.ViewHolder{
    protected TvcastBannerAdapter$ArticleRecHolder(View itemView) {
        super(itemView);
    }
}
