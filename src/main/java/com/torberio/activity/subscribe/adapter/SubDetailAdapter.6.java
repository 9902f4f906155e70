package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

/**
 * Adapter for the subscription detail list. Every holder below is filled only by ButterKnife. Each
 * layout it inflates must therefore contain every bound id, with a view of the matching class.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, unlike the other holders. It keeps no reference to an adapter instance and can be
     * created without one.
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;

        /**
         * Declared as a TypefaceButton. The R.id.title view in this layout must be that class or a
         * subclass, or binding fails.
         */
        @BindView(R.id.title)
        TypefaceButton title;

        ViewHolderSubMarkRanking(View v) {
            super(v);
            // ButterKnife throws if a required id is missing or its view has a different class
            // than the field. Such a layout mistake therefore shows up here, when the holder is
            // created.
            ButterKnife.bind(this, v);
        }
    }


    // 大图
    class ViewHolderBig extends RecyclerView.ViewHolder {
        View rootView;
        /**
         * Bound to news_item_big_top_view. ViewHolderNomal binds the field of the same name to
         * view_nomal_line instead.
         */
        @BindView(R.id.news_item_big_top_view)
        View view_nomal_line;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;
        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        /**
         * An ImageView, so the tv_news_item_type view in this layout must be an image view.
         */
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount; //免费评论数
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount; //阅读数
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright; //投稿
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime; //发表时间
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou; //视频大图-圆角
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;//左边下角的时间显示
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        ViewStub viewStub;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;

        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;  //视频 点击的整个布局

        /**
         * A FrameLayout here, but a LinearLayout in the other two holders. The big-image layout
         * must declare old_style_images_layout with a different view class than the other layouts,
         * or the cast during binding fails.
         */
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;  //概要布局
        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;

        @BindView(R.id.hide_title_View)
        View hide_title_View;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        @BindView(R.id.bottom_tag_layout)
        RelativeLayout bottom_tag_layout;

        /**
         * Inner class, so each instance holds its enclosing adapter and can only be created from
         * an adapter instance. Binding runs first; rootView is just a second reference to
         * itemView.
         */
        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Holder for the three-image style. The three sa_img_news_round_image ids are bound to plain
     * ImageView fields. roundImage, roundImage2 and roundImage3 are not bound and stay null here.
     */
    class ViewHolderImageNomal extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount; //免费评论数
        /**
         * Bound to img_read_count, not img_read_count_ico as in ViewHolderBig. The two layouts
         * cannot share these ids.
         */
        @BindView(R.id.img_read_count)
                ImageView imgReadCount;

        @BindView(R.id.tv_read_count)
        TextView tvReadCount; //阅读数
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;

        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright; //投稿
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime; //发表时间
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;


        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.news_list_nomal_img_view)
        View news_list_nomal_img_view;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;

        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;

        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        ViewStub viewStub;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        @BindView(R.id.imagelist_count)
        TextView  imagelistCount;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }


    class ViewHolderNomal extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.tv_news_item_tag_11)
        TextView tvNewsItemTag11;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.tv_comment_count_11)
        TextView tvCommentCount11;
        @BindView(R.id.tv_read_count_11)
        TextView tv_read_count_11;

        /**
         * Both include roots must exist in the same layout, because each is bound unconditionally.
         */
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;

        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright; //投稿
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime; //发表时间

        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1; //投稿
        @BindView(R.id.tv_news_item_copyright_11)
        TextView tvNewsItemCopyright11; //投稿
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1; //发表时间
        @BindView(R.id.tv_news_item_publish_time_11)
        TextView tvNewsItemPublishTime11; //发表时间
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount; //免费评论数
        @BindView(R.id.tv_read_count)
        TextView tvReadCount; //阅读数
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;

        /**
         * An ImageView, as in ViewHolderBig. The view with this id must be an image view in this
         * layout too.
         */
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;

        @BindView(R.id.news_list_nomal_par_lay)
        LinearLayout layNewsNomalContext;
        @BindView(R.id.view_nomal_line)
        View view_nomal_line;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;

        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @BindView(R.id.img_news_item_tag_11)
        ImageView imgNewsItemTag11;

        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;

        @BindView(R.id.center_play_layout)
        LinearLayout center_play_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.newstyle_bottom_layout)
        LinearLayout newstyle_bottom_layout;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;


        @BindView(R.id.center_play_layout2)
        LinearLayout center_play_layout2;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;

        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou; //图片

        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou; //图片

        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.ll_videoplayer)
        LinearLayout ll_videoplayer;
        @BindView(R.id.top_blank_view)
        View top_blank_view;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1; //阅读数
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.bottom_stick_top1)
        TextView bottom_stick_top1;
        @BindView(R.id.bottom_stick_top2)
        TextView bottom_stick_top2;

        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        View rootView;
        /**
         * A TypefaceTextViewNoPadding. The three_imgs_title view must be of that class.
         */
        @BindView(R.id.three_imgs_title)
                TypefaceTextViewNoPadding three_imgs_title;
        ViewStub viewStub;
        public ViewHolderNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
