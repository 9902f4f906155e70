/*
 * Keeps the round image, the text view and the relative layout of one row as public fields. The
 * constructor binds them through ButterKnife, which relies on the class of the same name ending in
 * _ViewBinding.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;

/**
 * 标签订阅   单标签View相关组件
 */
public class ViewHolderSingleSubClass$ViewHolderSingleSub {

    @BindView(R.id.item_single_sub_title_civ)
    public RoundImageView itemSingleSubTitleCiv;
    @BindView(R.id.item_single_sub_title_tv)
    public TypefaceTextView singleSubTv;
    @BindView(R.id.rl_news_item_single_subscribe_more)
    public RelativeLayout singleSubMore;

    public ViewHolderSingleSubClass$ViewHolderSingleSub(View view) {
        ButterKnife.bind(this, view);
    }
}
