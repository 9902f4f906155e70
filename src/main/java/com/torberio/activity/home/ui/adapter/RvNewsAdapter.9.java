package com.torberio.activity.home.ui.adapter;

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
import com.torberio.activity.R;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.util.RoundRelativeLayout;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

/**
 * Adapter for the news list that also receives subscribe clicks from SubRecommendGridAdapter.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {

    /**
     * One holder class serves several item layouts (normal, three-image and video), so it declares
     * the union of their views.
     */
    public class NewsItemViewHolder extends RecyclerView.ViewHolder {
        TextView typeLeftText; // 左侧类型文字
        TextView livingTimeText; // 直播时间
        TextView livingReminderText; // 直播提醒
        TextView livingReminderRightText; // 右侧直播提醒

        ImageView centerPlayIcon; // 播放按钮

        TextView newsTitleText; // 新闻标题
        TextView newsTitleText1; // 新闻标题1
        TextView newsTagText; // tag文字
        TextView newsTagText1; // tag文字1
        ImageView commentIcon; // 评论图标
        TextView commentCountText; // 评论数量
        TextView commentCountText2; // 评论数量1
        ImageView readCountIcon; // 阅读数图标
        TextView readCountText; // 阅读数
        TextView readCountText2; // 阅读数1
        TextView publishTimeText; // 发布时间
        TextView publishTimeText2; // 发布时间1
        TextView authorText; // 作者
        /**
         * These "11" fields are read from the _11 ids and must be TypefaceTextViewInCircle views
         * in the layout, or the assignments below fail at construction.
         */
        TypefaceTextViewInCircle publishTimeText11;
        TypefaceTextViewInCircle readCountText11;
        TypefaceTextViewInCircle commentCountText11;
        TypefaceTextViewInCircle tagText11;
        TypefaceTextViewInCircle copyrightText11;

        ImageView typeIcon; // 类型图标
        ImageView tagIcon; // tag图标
        ImageView tagIcon1; // tag图标1
        ImageView tagIconLarge;

        View topShadow; // 顶部阴影


        ImageView roundImage;
        ImageView rightRoundImage;
        ImageView roundImage1;
        ImageView roundImage2;
        ImageView roundImage3;
        RoundImageView roundImageView1;
        RoundImageView roundImageView2;
        RoundImageView roundImageView3;

        TextView sourceText; // 视频来源
        TextView titleText; // 视频标题
        TextView tagText; // 视频tag
        TextView copyrightText;
        TextView copyrightText2;
        TextView videoCopyrightText;

        View normalLineView;

        FrameLayout leftImageFrame; // 左侧图片的Frame
        FrameLayout rightImageFrame; // 右侧图片的Frame

        TextView threeImgsTitle; // 3张图新闻的标题

        LinearLayout subTitleLayout;
        LinearLayout normalParentLayout;
        LinearLayout likeLayout; // 点赞布局
        LinearLayout normalLayout;
        LinearLayout bottomLayout;
        LinearLayout videoPlayerLayout;
        LinearLayout videoBottomLayout;


        RelativeLayout videoTopLayout;
        ImageButton stopPlayButton; // 视频播放暂停按钮
        View rootView; // 条目的根布局
        View threeImagesInclude;
        View normalInclude;
        String newsId;
        SeekBar progressBar; // 播放进度条
        View titleBottomSplitView;
        RoundRelativeLayout playerLayout;
        ImageView videoTopBg;
        RatioFrameLayout playerViewFrame;
        ViewStub viewStub;
        ImageView likeNormalIcon;
        ImageView likeSelectedIcon;
        TypefaceTextView likeCountText;
        ImageView moreIcon;
        View playerView;
        TextView shareText;
        ImageView wechatMomentsIcon;
        ImageView wechatIcon;
        ImageView eyeIcon;

        ImageView centerPlayIcon2;

        /**
         * Each holder runs every lookup once and reuses the views on each rebind. An id missing
         * from the inflated layout leaves its field null, so binding code must null-check views
         * that only some item layouts contain.
         */
        public NewsItemViewHolder(View view) {
            super(view);
            // RecyclerView.ViewHolder already stores the view as itemView, so rootView and
            // itemView are the same object.
            rootView = view;
            authorText = itemView.findViewById(R.id.videoplayer_author);
            normalParentLayout = itemView.findViewById(R.id.news_list_nomal_par_lay);
            typeLeftText = itemView.findViewById(R.id.tv_news_item_type_left);
            centerPlayIcon = itemView.findViewById(R.id.center_play_icon);
            centerPlayIcon2 = itemView.findViewById(R.id.center_play_icon2);
            publishTimeText11 = itemView.findViewById(R.id.tv_news_item_publish_time_11);
            readCountText11 = itemView.findViewById(R.id.tv_read_count_11);
            commentCountText11 = itemView.findViewById(R.id.tv_comment_count_11);
            tagText11 = itemView.findViewById(R.id.tv_news_item_tag_11);
            // A cast here or a typed field assignment throws ClassCastException while the holder
            // is built if the layout's view with this id is not an ImageView or a subclass. The
            // same applies to every typed lookup in this constructor.
            tagIconLarge = (ImageView) itemView.findViewById(R.id.img_news_item_tag_11);
            copyrightText11 = itemView.findViewById(R.id.tv_news_item_copyright_11);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.newstyle_bottom_layout);
            threeImgsTitle = (TextView) itemView.findViewById(R.id.three_imgs_title);
            // The player frame, rounded player layout, top bar, stop button and progress bar are
            // found only in a layout that contains the video player; in other layouts they stay
            // null.
            playerViewFrame = (RatioFrameLayout) itemView.findViewById(R.id.ratio_framelayout);
            playerLayout = (RoundRelativeLayout) itemView.findViewById(R.id.player_layout);
            videoTopLayout = (RelativeLayout) itemView.findViewById(R.id.video_top_layout);
            videoTopBg = (ImageView) itemView.findViewById(R.id.video_top_bg);
            stopPlayButton = (ImageButton) itemView.findViewById(R.id.controller_stop_play2);
            progressBar = (SeekBar) itemView.findViewById(R.id.bottom_progress_bar2);
            topShadow = itemView.findViewById(R.id.nor_top_shadow2); // 顶部阴影
            videoPlayerLayout = (LinearLayout) itemView.findViewById(R.id.ll_videoplayer);
            titleText = (TextView) itemView.findViewById(R.id.videoplayer_title);
            tagText = (TextView) itemView.findViewById(R.id.videoplayer_tag);
            sourceText = (TextView) itemView.findViewById(R.id.videoplayer_source);
            eyeIcon = (ImageView) itemView.findViewById(R.id.videoplayer_eye);
            likeNormalIcon = (ImageView) itemView.findViewById(R.id.like_nor_icon);
            likeSelectedIcon = (ImageView) itemView.findViewById(R.id.like_sel_icon);
            likeCountText = (TypefaceTextView) itemView.findViewById(R.id.videoplayer_like_count);
            moreIcon = (ImageView) itemView.findViewById(R.id.videoplayer_more);
            playerView = itemView.findViewById(R.id.videoplayer_view);
            shareText = (TextView) itemView.findViewById(R.id.videoplayer_Shareto);
            wechatMomentsIcon = (ImageView) itemView.findViewById(R.id.videoplayer_wechatmoments);
            wechatIcon = (ImageView) itemView.findViewById(R.id.videoplayer_wechat);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
            subTitleLayout = (LinearLayout) itemView.findViewById(R.id.item_sub_title_lay);

            titleBottomSplitView = (View) itemView.findViewById(R.id.title_bottom_splite_view);
            // Same id as normalParentLayout, so both fields hold the same view; visibility or
            // layout changes through either one affect the other.
            normalLayout = (LinearLayout) itemView.findViewById(R.id.news_list_nomal_par_lay);
            leftImageFrame = (FrameLayout) itemView.findViewById(R.id.fl_news_list_nomal_left_image); // 左侧图片的Frame
            rightImageFrame = (FrameLayout) itemView.findViewById(R.id.fl_news_list_nomal_right_image); // 右侧图片的Frame

            roundImage = (ImageView) itemView.findViewById(R.id.sa_img_news_image_rou);
            rightRoundImage = (ImageView) itemView.findViewById(R.id.sa_img_news_image_right_rou);
            roundImage1 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image1);
            roundImage2 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image2);
            roundImage3 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image3);

            newsTitleText = (TextView) itemView.findViewById(R.id.tv_news_item_title); // 新闻标题
            newsTitleText1 = (TextView) itemView.findViewById(R.id.tv_news_item_title_1); // 新闻标题1

            newsTagText = (TextView) itemView.findViewById(R.id.tv_news_item_tag); // tag文字
            newsTagText1 = (TextView) itemView.findViewById(R.id.tv_news_item_tag_1); // tag文字1
            tagIcon = (ImageView) itemView.findViewById(R.id.img_news_item_tag); // tag图标
            tagIcon1 = (ImageView) itemView.findViewById(R.id.img_news_item_tag_1); // tag图标1

            commentIcon = (ImageView) itemView.findViewById(R.id.img_comment_ico); // 评论图标
            commentCountText = (TextView) itemView.findViewById(R.id.tv_comment_count); // 评论数量
            commentCountText2 = (TextView) itemView.findViewById(R.id.tv_comment_count_1); // 评论数量1
            // 阅读数
            readCountIcon = (ImageView) itemView.findViewById(R.id.readCount_ico);
            readCountText = (TextView) itemView.findViewById(R.id.tv_read_count);
            readCountText2 = (TextView) itemView.findViewById(R.id.tv_read_count_1);
            publishTimeText = (TextView) itemView.findViewById(R.id.tv_news_item_publish_time); // 发布时间
            publishTimeText2 = (TextView) itemView.findViewById(R.id.tv_news_item_publish_time_1); // 发布时间1
            typeIcon = (ImageView) itemView.findViewById(R.id.tv_news_item_type); // 类型图标
            livingTimeText = (TextView) itemView.findViewById(R.id.tv_news_item_living_time); // 直播时间
            livingReminderText = (TextView) itemView.findViewById(R.id.tv_news_living_reminder); // 直播提醒
            livingReminderRightText = (TextView) itemView.findViewById(R.id.tv_news_living_reminder_right); // 右侧直播提醒

            // normalInclude and threeImagesInclude are the roots of the two included sub-layouts;
            // toggling their visibility switches all the views nested in them at once.
            normalInclude = itemView.findViewById(R.id.include_news_list_item_include_nomal);
            threeImagesInclude = itemView.findViewById(R.id.include_news_list_item_include_nomal_three_images);
            normalLineView = itemView.findViewById(R.id.view_nomal_line);

            // 视频底部栏
            videoBottomLayout = (LinearLayout) itemView.findViewById(R.id.video_bottom_layout); // 视频底部栏布局
            copyrightText = (TextView) itemView.findViewById(R.id.tv_news_item_copyright);
            copyrightText2 = (TextView) itemView.findViewById(R.id.tv_news_item_copyright_1);
            videoCopyrightText = (TextView) itemView.findViewById(R.id.tv_video_item_copyright);
        }
    }
}
