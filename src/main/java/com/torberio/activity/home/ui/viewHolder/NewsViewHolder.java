/*
 * Holds one list item's layout, ratio frame and rounded image, which ButterKnife binds from the
 * item view by the ids on each BindView annotation.
 */
package com.torberio.activity.home.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RoundImageView;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.parent_layout)
    public LinearLayout parent_layout;
    @BindView(R.id.ratioFrameLayout)
    public RatioFrameLayout ratioFrameLayout;
    @BindView(R.id.imageview)
    public RoundImageView imageview;

    public NewsViewHolder(View itemView) {
        super(itemView);
        // Binding happens at construction, so the fields are ready before any adapter fills them.
        ButterKnife.bind(this, itemView);
    }
}
