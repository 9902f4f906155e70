package com.torberio.activity.home.ui.adapter;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.torberio.activity.R;
import com.torberio.activity.util.RoundCornerImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.view.SelfadaptionImageView;
import com.torberio.activity.widget.MarqueeView;
import com.torberio.activity.widget.NewHeaderView;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

/**
 * 新闻的ListView Adapter
 */
public class NewsAdapter extends BaseAdapter {

    static class ViewHolderNomal {

        View rootView;
        @BindView(R.id.news_list_nomal_item_view)
        View viewNomalLine;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;

        @BindView(R.id.sa_img_news_image)
        SelfadaptionImageView saImgNewsImage;
        @BindView(R.id.sa_img_news_image_right)
        SelfadaptionImageView saImgNewsImageRight;

        ViewStub viewStub;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;

        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;

        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;

        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;

        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;

        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @BindView(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @BindView(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @BindView(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        // 直播
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;


        ViewHolderNomal(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }

        RoundImageView imageOne;
        RoundImageView imageTwo;
        RoundImageView imageThree;
    }

    static class ViewHolderImageNomal {
        View rootView;

        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;

        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;

        @BindView(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @BindView(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @BindView(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;

        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        ViewStub viewStub;

        RoundImageView imageOne;
        RoundImageView imageTwo;
        RoundImageView imageThree;

        /**
         * rootView is kept so the holder can reach its row view. viewStub and the RoundImageView
         * fields are not bound and stay null until assigned.
         */
        ViewHolderImageNomal(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    /**
     * Holder for the big-image row, including the inline player views: player_layout,
     * small_player_layout, the stop button and the progress bar. Its layout must hold all of them
     * at once, together with both the corner badge views and the plain type and living-time views.
     */
    static class ViewHolderBig {


        View rootView;

        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;

        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;

        RoundImageView imageOne;
        RoundImageView imageTwo;
        RoundImageView imageThree;

        /**
         * In the other holders this id is typed LinearLayout; here it is a FrameLayout. The field
         * type must match the view class used for this id in this holder's own layout, or the cast
         * during bind fails.
         */
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;

        @BindView(R.id.img_news_item_big_image)
        RoundCornerImageView imgNewsItemBigImage;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.new_style_top_margin)
        View new_style_top_margin;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.new_style_item_title)
        TypefaceTextViewInCircle new_style_item_title;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;

        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;

        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;

        @BindView(R.id.new_style_bottom_margin)
        View new_style_bottom_margin;

        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;

        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;


        @BindView(R.id.news_bottom_layout)
        LinearLayout news_bottom_layout;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;

        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;

        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;

        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;

        ViewStub viewStub;


        /**
         * Same binding rule as the other holders: every listed id must be present, and rootView is
         * set after bind. viewStub and the RoundImageView fields stay null until assigned.
         */
        ViewHolderBig(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    /**
     * Binds only the gallery container. ViewHolderRecSub and ViewHolderSingleSpecial bind the same
     * ll_gallery id; none of the three keeps a reference to the row view itself.
     */
    static class ViewHolderSubColumn {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * The title text, title icon and "more" area must all exist in the single-subscribe layout for
     * bind to succeed.
     */
    static class ViewHolderSingleSub {
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;

        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;

        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;


        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderRecSub {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the marquee container and the normal item container together, plus exactly three
     * numbered item slots (layout, context text, tag text each). The layout must provide every one
     * of them, whichever style is shown.
     */
    static class ViewHolderQuick {
        @BindView(R.id.news_quick_title_v)
        View vQuickTitle;
        @BindView(R.id.news_quick_top_v)
        View vQuickTop;
        @BindView(R.id.news_quick_item_lay1)
        LinearLayout layQuickItem1;
        @BindView(R.id.news_quick_item_lay2)
        LinearLayout layQuickItem2;
        @BindView(R.id.news_quick_item_lay3)
        LinearLayout layQuickItem3;
        @BindView(R.id.news_quick_title_tv)
        TextView tvQuickTitle;
        @BindView(R.id.news_quick_more_lay)
        LinearLayout layQuickMore;

        @BindView(R.id.news_quick_item_context_tv1)
        TextView tvQuickItem1;
        @BindView(R.id.news_quick_item_context_tv2)
        TextView tvQuickItem2;
        @BindView(R.id.news_quick_item_context_tv3)
        TextView tvQuickItem3;

        @BindView(R.id.news_quick_item_tag_tv1)
        TextView tvQuickTag1;
        @BindView(R.id.news_quick_item_tag_tv2)
        TextView tvQuickTag2;
        @BindView(R.id.news_quick_item_tag_tv3)
        TextView tvQuickTag3;
        @BindView(R.id.txt_more_quick)
        RelativeLayout txtMoreQuick;
        @BindView(R.id.txt_more)
        TypefaceTextView txt_more;

        @BindView(R.id.news_list_quick_marquee_item)
        RelativeLayout newsListQuickMarqueeItem;
        @BindView(R.id.news_list_quick_normal_item)
        LinearLayout newsListQuickNormalItem;

        @BindView(R.id.imgQuickParent)
        RelativeLayout imgQuickParent;
        @BindView(R.id.quickMarqueeView)
        MarqueeView quickMarquee;
        @BindView(R.id.imgQuick)
        ImageView imgQuickMarquee;

        ViewHolderQuick(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Title, "more" text, count text and background image are all required ids in the special
     * layout.
     */
    static class ViewHolderSpecial {
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.img_bj)
        ImageView imgBj;


        ViewHolderSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSingleSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for ad rows. It binds both the ad-specific title and the shared tv_news_item_title
     * id, so the ad layout needs both views.
     */
    static class ViewHolderAd {
        @BindView(R.id.news_list_ad_item_v)
        View vSubHomeAd;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tvNewsItemTitleAd;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;

        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Not bound by ButterKnife. headerView is null until it is assigned directly.
     */
    private static class HeaderHolder {
        NewHeaderView headerView;
    }

}
