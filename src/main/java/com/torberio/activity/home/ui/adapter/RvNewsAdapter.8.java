package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.youth.banner.Banner;
import com.torberio.activity.R;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.MarqueeView;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.NewHeaderView;
import com.torberio.activity.widget.QuickSplitView;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;
import com.torberio.activity.widget.XMarqueeView;

/**
 * Adapter for the home news list, with one ViewHolder class per item layout. It implements
 * SubRecommendGridAdapter's subscribe-click listener, so it also receives subscribe clicks from
 * the recommendation grids.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {


    /**
     * This holder is an inner (non-static) class, like ViewHolderBig and ViewHolderImageNomal. It
     * keeps a reference to its adapter and can only be created through an adapter instance.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        NewHeaderView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            // The item view passed in must itself be a NewHeaderView; any other view makes this
            // cast throw ClassCastException. Wrapping the header in another container therefore
            // breaks construction.
            headerView = (NewHeaderView) view;
        }
    }

    /**
     * Holds the quick-news block: three fixed rows, a marquee, a banner and a "more" entry. Every
     * id below must exist in the inflated layout with a compatible view type, or ButterKnife.bind
     * throws while the holder is built. Fields bound by ButterKnife must not be private.
     */
    static class ViewHolderQuick extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_quick_marquee_item)
        RelativeLayout newsListQuickMarqueeItem;
        @BindView(R.id.news_list_quick_normal_item)
        LinearLayout newsListQuickNormalItem;
        @BindView(R.id.txt_more)
        TypefaceTextView txt_more;
        @BindView(R.id.news_quick_title_v)
        View vQuickTitle;
        @BindView(R.id.news_quick_title_tv)
        TextView tvQuickTitle;
        @BindView(R.id.news_quick_top_v)
        View vQuickTop;
        @BindView(R.id.news_quick_item_lay1)
        LinearLayout layQuickItem1;
        @BindView(R.id.news_quick_item_tag_tv1)
        TextView tvQuickTag1;
        @BindView(R.id.news_quick_item_context_tv1)
        TextView tvQuickItem1;
        @BindView(R.id.news_quick_item_lay2)
        LinearLayout layQuickItem2;
        @BindView(R.id.news_quick_item_tag_tv2)
        TextView tvQuickTag2;
        @BindView(R.id.news_quick_item_context_tv2)
        TextView tvQuickItem2;
        @BindView(R.id.news_quick_item_lay3)
        LinearLayout layQuickItem3;
        @BindView(R.id.news_quick_item_tag_tv3)
        TextView tvQuickTag3;
        @BindView(R.id.news_quick_item_context_tv3)
        TextView tvQuickItem3;
        @BindView(R.id.news_quick_more_lay)
        LinearLayout layQuickMore;
        // 滚动新闻
        @BindView(R.id.imgQuickParent)
        RelativeLayout imgQuickParent;
        @BindView(R.id.imgQuick)
        ImageView imgQuickMarquee;
        @BindView(R.id.quickMarqueeView)
        MarqueeView quickMarquee;
        @BindView(R.id.recyclerview)
        public RecyclerView recyclerview;
        @BindView(R.id.hot_icon1)
        public ImageView hot_icon1;
        @BindView(R.id.hot_icon2)
        public ImageView hot_icon2;
        @BindView(R.id.hot_icon3)
        public ImageView hot_icon3;
        @BindView(R.id.blendView)
        public LinearLayout blendView;
        @BindView(R.id.xmarqueeView)
        public XMarqueeView xmarqueeView;
        @BindView(R.id.column_name)
        public TextView quickColumnName;
        @BindView(R.id.quick_layout)
        public LinearLayout quickLayout;
        @BindView(R.id.v1_view)
        public View v1_view;
        @BindView(R.id.v2_view)
        public View v2_view;
        @BindView(R.id.v3_view)
        public View v3_view;
        @BindView(R.id.topLine)
        public RelativeLayout topLine;
        @BindView(R.id.banner)
        public Banner banner;
        @BindView(R.id.banner_right_hot_tag)
        public ImageView banner_right_hot_tag;
        @BindView(R.id.txt_more_quick)
        RelativeLayout txtMoreQuick;
        public QuickSplitView quickSplitView;

        ViewHolderQuick(View view) {
            super(view);
            // bind must run after super(view). It fills every annotated field from this view in
            // one pass, so the fields are usable only after this line.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 可能感兴趣
     */
    static class ViewHolderRec extends RecyclerView.ViewHolder {
        /**
         * Holds the recommendation block. Besides the grid views, it binds four fixed slots, each
         * made of a layout, an icon and a text.
         */
        @BindView(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @BindView(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;
        @BindView(R.id.sub_recommend_tv)
        TextView subRecommendTv;

        @BindView(R.id.sub_recommend_gv)
        GridView subRecommendGv;

        @BindView(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;
        @BindView(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @BindView(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @BindView(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;
        @BindView(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @BindView(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @BindView(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;
        @BindView(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @BindView(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @BindView(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;
        @BindView(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;
        @BindView(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;

        /**
         * The logged-in and logged-out containers are both bound, so the layout must contain both
         * ids even if only one is visible at a time.
         */
        @BindView(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;
        @BindView(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;
        @BindView(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;
        @BindView(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;
        @BindView(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;

        ViewHolderRec(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 订阅栏目
     */

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        /**
         * Only the gallery container is bound; the holder keeps no references to its children.
         */
        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderBig extends RecyclerView.ViewHolder {

        /**
         * Holds the large-image, video and live item layout. Besides text, it binds the player
         * controls, progress bar and corner tags from the same view.
         */
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;
        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        //新老样式角标
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        //老样式左上角
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        //老样式图片
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        RoundImageView bigRoundImage1;
        RoundImageView bigRoundImage2;
        RoundImageView bigRoundImage3;

        //Lay容器，存放大图
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        //视频大图类型
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.bottom_tag_layout)
        RelativeLayout bottom_tag_layout;
        //右下时间
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        //底部SeekBar
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.hide_title_View)
        View hide_title_View;
        ViewStub bigViewStub;

        //无图时底部
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;

        View rootView;

        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // rootView refers to the same view as itemView.
            rootView = itemView;
        }
    }

    class ViewHolderImageNomal extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        //老样式图片
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        RoundImageView normalRoundImage1;
        RoundImageView normalRoundImage2;
        RoundImageView normalRoundImage3;
        ViewStub normalViewStub;

        //无图时底部
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.tv_news_item_title2)
        TextView tv_news_item_title2;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;

        /**
         * These three image views are bound by id, unlike the RoundImageView fields above, so the
         * layout must provide all three.
         */
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.top_title_layout)
        RelativeLayout top_title_layout;
        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;
        View rootView;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * 广告
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {


        /**
         * Both an ad-specific title and the regular title are bound, so the ad layout must carry
         * both ids.
         */
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;

        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.v_neworold)
        View vNeworold;
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;

        /**
         * The whole ad item is bound from this one view; a missing id or mismatched type throws
         * here rather than at bind time in the adapter.
         */
        public ViewHolderAd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
