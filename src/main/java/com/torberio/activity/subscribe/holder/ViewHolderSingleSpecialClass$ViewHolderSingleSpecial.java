/*
 * Holds references to eight views of one row, including a BannerView, so code outside the class
 * can reach them through public fields. The constructor hands itself and the row view to
 * ButterKnife, which runs the _ViewBinding class of the same name to fill each field from its id.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.cardslideview.BannerView;

public class ViewHolderSingleSpecialClass$ViewHolderSingleSpecial {
    @BindView(R.id.ll_gallery)
    public LinearLayout layoutGallery;
    @BindView(R.id.banner_view)
    public BannerView banner_view;
    @BindView(R.id.rec_top_layout)
    public LinearLayout rec_top_layout;
    @BindView(R.id.news_list_item_sub_type)
    public TextView news_list_item_sub_type;
    @BindView(R.id.news_list_item_sub_view)
    public View news_list_item_sub_view;
    @BindView(R.id.news_sub_item_title_tv)
    public TextView news_sub_item_title_tv;
    @BindView(R.id.splite_column_line)
    public View splite_column_line;
    @BindView(R.id.right_into)
    public TextView right_into;


    public ViewHolderSingleSpecialClass$ViewHolderSingleSpecial(View view) {
        ButterKnife.bind(this, view);
    }
}
