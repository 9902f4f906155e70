/*
 * Holds direct references to the views of one list item, so callers can fill in a title, up to
 * three images, counts, time, tag and subtitle without repeated lookups. The constructor stores
 * the root view and calls ButterKnife.bind. That call locates the matching _ViewBinding class and
 * assigns every @BindView field from that root. The fields are usable only after the constructor
 * returns.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.torberio.activity.widget.RoundImageView;

public class ViewHolderImageNomalClass$ViewHolderImageNomal {

    @BindView(R.id.tv_news_item_title)
    public TextView tvNewsItemTitle;
    @BindView(R.id.imagelist_count)
    public TextView imagelistCount;
    @BindView(R.id.sa_img_news_round_image1)
    public ImageView saImgNewsImageRou1;
    @BindView(R.id.sa_img_news_round_image2)
    public ImageView saImgNewsImageRou2;
    @BindView(R.id.sa_img_news_round_image3)
    public ImageView saImgNewsImageRou3;
    @BindView(R.id.sa_img_news_raf1)
    public RoundAngleFrameLayout saImgNewsRaf1;
    @BindView(R.id.sa_img_news_raf2)
    public RoundAngleFrameLayout saImgNewsRaf2;
    @BindView(R.id.sa_img_news_raf3)
    public RoundAngleFrameLayout saImgNewsRaf3;
    @BindView(R.id.old_style_images_layout)
    public LinearLayout old_style_images_layout;
    public ViewStub viewStub;
    public RoundImageView roundImageOne;
    public RoundImageView roundImageTwo;
    public RoundImageView roundImageThree;
    @BindView(R.id.image_station)
    public LinearLayout imageStation;
    @BindView(R.id.img_comment_count)
    public ImageView imgCommentCount;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.img_read_count)
    public ImageView imgReadCount;
    @BindView(R.id.tv_read_count)
    public TextView tvReadCount;
    @BindView(R.id.img_time_ico)
    public ImageView imgTimeIco;
    @BindView(R.id.tv_news_item_publish_time)
    public TextView tvNewsItemPublishTime;
    @BindView(R.id.news_list_nomal_img_view)
    public View newsListNomalImgView;
    @BindView(R.id.tv_news_item_copyright)
    public TextView tvNewsItemCopyright;
    /**
     * Declared as ImageView despite the tv prefix; the binding casts the found view to ImageView,
     * so this type must match the view placed at this id in the layout.
     */
    @BindView(R.id.tv_news_item_type)
    public ImageView tvNewsItemType;
    @BindView(R.id.tv_news_item_living_time)
    public TextView tvNewsItemLivingTime;
    @BindView(R.id.sub_title)
    public TextView sub_title;
    @BindView(R.id.img_news_item_tag)
    public ImageView imgNewsItemTag;
    @BindView(R.id.tv_news_item_tag)
    public TextView tvNewsItemTag;

    public View itemView;
    @BindView(R.id.bottom_stick_top)
    public TextView bottom_stick_top;
    @BindView(R.id.news_list_nomal_img_par_lay)
    public LinearLayout news_list_nomal_img_par_lay;
    @BindView(R.id.item_sub_title_lay)
    public LinearLayout layNewsNomalTitle;
    @BindView(R.id.title_bottom_splite_view)
    public View title_bottom_splite_view;
    @BindView(R.id.item_sub_title_riv)
    public ImageView ivTitleImageNomal;
    @BindView(R.id.item_sub_title_tv)
    public TextView tvTitleImageNomal;

    public ViewHolderImageNomalClass$ViewHolderImageNomal(View itemView) {
        this.itemView = itemView;
        // Must run before any field is read; if the layout lacks any bound id, this throws instead
        // of leaving that field null.
        ButterKnife.bind(this, itemView);
    }
}
