/*
 * Holds the views of a ranking block as public fields: a title button, a layout and a text view
 * for the full list, a line view, and three parallel groups numbered 1 to 3. Each group has a
 * parent layout, a CircleImageView, two ImageView icons, a name text and a hot text, so all three
 * slots can be filled the same way. The constructor binds all twenty-two fields through
 * ButterKnife and its _ViewBinding class.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;

/**
 * 标签订阅  查看积分排行和前三排行相关组件
 */
public class ViewHolderSubMarkRankingClass$ViewHolderSubMarkRanking {

    @BindView(R.id.see_ranking_layout)
    public RelativeLayout see_ranking_layout;

    @BindView(R.id.view_nomal_line)
    public View viewNomalLine;
    @BindView(R.id.see_ranking_list)
    public TypefaceTextView see_ranking_list;
    @BindView(R.id.title)
    public TypefaceButton title;
    /**
     * First of three groups with the same six fields, and the lv2 and lv3 blocks below repeat the
     * pattern with their own ids.
     */
    @BindView(R.id.lv1_parent_layout)
    public RelativeLayout lv1_parent_layout;
    @BindView(R.id.lv1_img)
    public CircleImageView lv1_img;
    @BindView(R.id.v1_icon)
    public ImageView v1_icon;
    @BindView(R.id.lv1_name)
    public TypefaceTextView lv1_name;
    @BindView(R.id.fire1_icon)
    public ImageView fire1_icon;
    @BindView(R.id.lv1_hot_tv)
    public TypefaceTextView lv1_hot_tv;
    @BindView(R.id.lv2_parent_layout)
    public RelativeLayout lv2_parent_layout;
    @BindView(R.id.lv2_img)
    public CircleImageView lv2_img;
    @BindView(R.id.v2_icon)
    public ImageView v2_icon;
    @BindView(R.id.lv2_name)
    public TypefaceTextView lv2_name;
    @BindView(R.id.fire2_icon)
    public ImageView fire2_icon;
    @BindView(R.id.lv2_hot_tv)
    public TypefaceTextView lv2_hot_tv;
    @BindView(R.id.lv3_parent_layout)
    public RelativeLayout lv3_parent_layout;
    @BindView(R.id.lv3_img)
    public CircleImageView lv3_img;
    @BindView(R.id.v3_icon)
    public ImageView v3_icon;
    @BindView(R.id.lv3_name)
    public TypefaceTextView lv3_name;
    @BindView(R.id.fire3_icon)
    public ImageView fire3_icon;
    @BindView(R.id.lv3_hot_tv)
    public TypefaceTextView lv3_hot_tv;


    public ViewHolderSubMarkRankingClass$ViewHolderSubMarkRanking(View view) {
        ButterKnife.bind(this, view);
    }
}
