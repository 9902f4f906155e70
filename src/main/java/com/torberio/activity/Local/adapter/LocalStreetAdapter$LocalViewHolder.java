/*
 * Holds the image and name views of one street item in a RecyclerView. Its fields are filled by
 * its binding class rather than by this constructor, and onClick does nothing.
 */
package com.torberio.activity.Local.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

class LocalStreetAdapter$LocalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    @BindView(R.id.street_img)
    SelfadaptionImageView localImg;
    @BindView(R.id.street_name)
    TextView localName;

    @Override
    public void onClick(View view) {

    }

    protected LocalStreetAdapter$LocalViewHolder(View itemView) {
        super(itemView);
    }
}
