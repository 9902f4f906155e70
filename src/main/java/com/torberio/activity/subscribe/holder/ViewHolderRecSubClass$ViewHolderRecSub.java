/*
 * Holds direct references to seven views of one list row so later code can fill them without
 * looking them up again. The constructor passes itself and the row view to ButterKnife, which
 * finds the class with the same name plus the _ViewBinding suffix and lets it assign each
 * @BindView field from its id.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;

public class ViewHolderRecSubClass$ViewHolderRecSub {
    @BindView(R.id.ll_gallery)
    public LinearLayout layoutGallery;
    @BindView(R.id.column_gallery)
    public RecyclerView columnGallery;
    @BindView(R.id.splite_column_line)
    public View spliteColumnLine;
    @BindView(R.id.rec_top_layout)
    public LinearLayout rec_top_layout;
    @BindView(R.id.news_list_item_sub_type)
    public TextView news_list_item_sub_type;
    @BindView(R.id.news_list_item_sub_view)
    public View news_list_item_sub_view;
    @BindView(R.id.news_sub_item_title_tv)
    public TextView news_sub_item_title_tv;

    public ViewHolderRecSubClass$ViewHolderRecSub(View view) {
        ButterKnife.bind(this, view);
    }
}
