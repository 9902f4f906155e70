/*
 * Keeps typed references to the child views of one list row so a caller can fill the row without
 * repeated lookups. The constructor hands the row view to ButterKnife.bind, which runs the
 * companion _ViewBinding constructor to assign every @BindView field, and then keeps the row view
 * itself. Callers then read and update the public fields directly. Fields without @BindView are
 * never touched by the binding and stay null until a caller assigns them.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RippleView;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;

/**
 * ButterKnife finds the binding class by taking this class's full name and adding "_ViewBinding",
 * so the companion class name must keep the same $ form. Renaming only one of the two breaks the
 * lookup at bind time.
 */
public class ViewHolderOneSubRecClass$ViewHolderOneSubRec{

        /**
         * Each annotated field needs a view with that ID in the row layout, and the view must be
         * of the field's type or a subclass. Otherwise the binding throws IllegalStateException
         * while the holder is being built.
         */
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        public LinearLayout newsListItemOneSubscribeRecommendLayout;
        @BindView(R.id.sub_col_item_iv)
        public CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        public TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_click)
        public LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_dy_rv)
        public RippleView subColItemDyRv;
        @BindView(R.id.sub_col_item_dy_iv)
        public TypefaceTextView subColItemDyIv;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        public LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.tv_news_item_title)
        public TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.sa_img_news_round_image1)
        public RoundImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_raf1)
        public RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        public RoundImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_raf2)
        public RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        public RoundImageView saImgNewsRoundImage3;
        @BindView(R.id.sa_img_news_raf3)
        public RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        public LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        public ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.sa_img_news_raf)
        public RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.include_news_list_item_include_nomal)
        public RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.img_news_list_item_big_riv_image)
        public RoundImageView imgNewsListItemBigRivImage;
        @BindView(R.id.include_news_list_item_include_big_image)
        public RatioFrameLayout includeNewsListItemIncludeBigImage;
        public ViewHolderOneSubRecClass$ViewHolderOneSubRec(View itemView) {
            // Fills all 23 annotated fields, including the three declared below this constructor,
            // because the binding assigns by annotation and not by source order. The row view is
            // stored only after binding succeeds.
            ButterKnife.bind(this, itemView);
            // Kept so callers can reach the row root, which the binding itself does not record.
            this.itemView=itemView;
        }
        public ViewStub viewStub;
        /**
         * These three are bound and cleared like the fields above. Their position after the
         * constructor has no effect.
         */
        @BindView(R.id.title_layout)
        public FrameLayout title_layout;
        @BindView(R.id.center_play_icon_small)
        public ImageView center_play_icon_small;
        @BindView(R.id.center_play_icon_big)
        public ImageView center_play_icon_big;
        public View itemView;

        /**
         * None of these three is bound. They read null until a caller stores views in them.
         */
        public RoundImageView roundImageFirst;
        public RoundImageView roundImageSecond;
        public RoundImageView roundImageThird;
    }
