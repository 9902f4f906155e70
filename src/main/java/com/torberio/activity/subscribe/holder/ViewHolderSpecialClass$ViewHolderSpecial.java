/*
 * Gives public access to three text views and one image view of a row, each bound by id when the
 * constructor passes the row view to ButterKnife.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;

public class ViewHolderSpecialClass$ViewHolderSpecial {
    @BindView(R.id.news_special_item_num_tv)
    public TextView tvSpecialNum;
    @BindView(R.id.news_special_item_title_tv)
    public TextView tvSpecialTitle;
    @BindView(R.id.news_special_item_more_tv)
    public TextView tvSpecialMore;
    @BindView(R.id.img_bj)
    public ImageView imgBj;

    public ViewHolderSpecialClass$ViewHolderSpecial(View view) {
        ButterKnife.bind(this, view);
    }
}
