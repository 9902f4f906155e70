/*
 * Holds the gallery container and its RecyclerView for one list item, assigning both through
 * ButterKnife.bind on the item root passed to the constructor.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;

public class ViewHolderMoreSpecialClass$ViewHolderMoreSpecial {
    @BindView(R.id.ll_gallery)
    public LinearLayout layoutGallery;
    @BindView(R.id.column_gallery)
    public RecyclerView columnGallery;

    public ViewHolderMoreSpecialClass$ViewHolderMoreSpecial(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
