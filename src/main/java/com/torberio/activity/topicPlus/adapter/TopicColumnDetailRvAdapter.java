/*
 * RecyclerView adapter that draws one card per discussion entry of a topic column. Each card has
 * the author avatar, time and location, a pinned badge and text limited by line count. Below that
 * it shows either one sized picture, a three-column grid of up to three pictures, or a video
 * thumbnail that opens a player activity, followed by like and comment counts. onBindViewHolder
 * reads the entry at a position, picks each section's layout, and wires taps to openImageViewer,
 * openDiscussDetail or toggleMoreDialog. Shared adapter state includes moreDialogLayout, the one
 * more pop-up open across all rows, and imageRowWidth, the grid width measured after layout and
 * then reused. For an entry not yet liked, LikeClickListener raises its count and writes the local
 * praise store before sending a request whose callbacks close the pop-up.
 */
package com.torberio.activity.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.bean.EventResponse;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ImageResizer;
import com.zalratec.activity.common.PraiseListener;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.provider.NewsCommentPraiseDao;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.torberio.activity.topicPlus.bean.TopicImageBean;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.DividerItemDecoration;
import com.torberio.activity.widget.MoreTextView2;
import com.torberio.activity.widget.MyRecycelView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.timer.MonitorTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TopicColumnDetailRvAdapter extends RecyclerView.Adapter<TopicColumnDetailRvAdapter.ViewHolder> {
    public int[] indexes;
    private CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    String columnName;
    /**
     * Image URL parameter settings from setConfigBean; while null, image URLs are used exactly as
     * the entries give them and appendImageParams is never reached.
     */
    private TopicDetailDiscussListResponse.ConfigBean configBean;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int contentWidth;
    /**
     * Local praise store keyed by discussID. A getPraiseCount above zero is read as already liked,
     * both when binding and when opening the more pop-up, and LikeClickListener writes the new
     * count through updatePraise.
     */
    NewsCommentPraiseDao likeHelper;
    private Activity activity;
    Context context;
    PraiseListener listener;
    /**
     * Backing list for every position; getItemCount and onBindViewHolder read it directly, and
     * click handlers index back into it with the position captured at bind time.
     */
    public ArrayList<TopicDetailDiscussListResponse.ListEntity> entries;
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * Player attached by attachPlayer, or null after releasePlayer destroys it.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Row whose player_layout hosts playerView; releasePlayer restores that row's thumbnail views
     * and resets this to null.
     */
    private TopicColumnDetailRvAdapter.ViewHolder currentHolder;
    /**
     * dialogColor captured once in the constructor; used for the pinned badge, the liked state and
     * the like text in the pop-up.
     */
    private int themeColor;
    private Drawable placeholder54;
    private Drawable placeholder21;
    private Drawable placeholderBig11;
    private Drawable placeholder32;
    int discussType = 1;
    /**
     * The single more pop-up visible across all rows, or null. toggleMoreDialog closes it before
     * opening another one, and any row tap hides it first.
     */
    public LinearLayout moreDialogLayout = null;
    /**
     * Measured width in pixels of the multi-image grid. It stays 0 until a grid has been laid out;
     * after that, later grid binds reuse it instead of waiting for layout.
     */
    private int imageRowWidth = 0;
    /**
     * true makes openDiscussDetail put the entry itself into the intent as topicEntity; false
     * sends only the isFromTopicDetail flag.
     */
    boolean serializeEntity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Entry most recently bound here. The single-image load callback compares it with the
         * entry it was started for and drops the result if the holder has been rebound in the
         * meantime.
         */
        TopicDetailDiscussListResponse.ListEntity boundItem;
        @BindView(R.id.moreTv)
        MoreTextView2 moreTv;
        @BindView(R.id.moreTv2)
        TextView moreTv2;
        @BindView(R.id.view_topic_discuss_bottom_line)
        View viewAskbarPlusLine;
        @BindView(R.id.ll_videoplayer)
        LinearLayout llVideoplayer;
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView img_news_item_big_riv_image;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;
        @BindView(R.id.img_topic_discuss_face)
        CircleImageView imgTopicDiscussFace;
        @BindView(R.id.tv_topic_discuss_name)
        TextView tvTopicDicussName;
        @BindView(R.id.topic_item_tv_top)
        TextView topic_item_tv_top;
        @BindView(R.id.tv_topic_discuss_date)
        TextView tvTopicDiscussDate;
        @BindView(R.id.ll_topic_discuss_great)
        LinearLayout llTopicDiscussGreat;
        @BindView(R.id.more_img)
        ImageView more_img;
        @BindView(R.id.tv_topic_discuss_great_count)
        TextView tvTopicDiscussGreatCount;
        @BindView(R.id.tv_topic_discuss_dianzan_1)
        TextView tvTopicDiscussDianzan1;
        @BindView(R.id.img_topic_discuss_great_image)
        ImageView imgTopicDiscussGreatImage;
        @BindView(R.id.img_topic_discuss_cancel_image)
        ImageView imgTopicDiscussCancelImage;
        @BindView(R.id.tv_topic_discuss_comment_count)
        TextView tvTopicDiscussCommentCount;
        @BindView(R.id.img_topic_discuss_comment_image)
        ImageView imgTopicDiscussCommentImage;
        @BindView(R.id.rv_topic_discuss_image)
        MyRecycelView rvTopicDiscussImage;
        @BindView(R.id.ll_topic_discuss_images)
        LinearLayout llTopicDiscussImages;
        @BindView(R.id.img_topic_discuss_one_pic)
        ImageView imgTopicDiscussOnePic;
        @BindView(R.id.ll_topic_discuss_two)
        LinearLayout llTopicDiscussTwo;
        @BindView(R.id.img_topic_discuss_tow_1_pic)
        ImageView imgTopicDiscussTow1Pic;
        @BindView(R.id.img_topic_discuss_tow_2_pic)
        ImageView imgTopicDiscussTow2Pic;
        @BindView(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;
        @BindView(R.id.creation_bottom_layout)
        LinearLayout creation_bottom_layout;
        @BindView(R.id.creation_left_icon)
        ImageView creation_left_icon;
        @BindView(R.id.creation_title)
        TextView creation_title;
        @BindView(R.id.more_dialog_layout)
        LinearLayout more_dialog_layout;
        @BindView(R.id.dialog_bg)
        LinearLayout dialog_bg;
        @BindView(R.id.like_tv)
        TextView like_tv;
        @BindView(R.id.comment_tv)
        TextView comment_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same as the full constructor with serializeEntity set to false.
     */
    public TopicColumnDetailRvAdapter(int[] indexes, Activity activity, Context context, PraiseListener listener, TopicDetailMainInfoResponse topicInfo, ArrayList<TopicDetailDiscussListResponse.ListEntity> entries, String columnName, int discussType) {
        this(indexes, activity, context, listener, topicInfo, entries, columnName, false, discussType);
    }

    /**
     * context is cast to Activity to read the display size, so an application context throws
     * ClassCastException here. The adapter keeps the given entries list itself and reads it on
     * every bind.
     */
    public TopicColumnDetailRvAdapter(int[] indexes, Activity activity, Context context, PraiseListener listener, TopicDetailMainInfoResponse topicInfo, ArrayList<TopicDetailDiscussListResponse.ListEntity> entries, String columnName, boolean serializeEntity, int discussType) {
        this.indexes = indexes;
        this.discussType = discussType;
        this.serializeEntity = serializeEntity;
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.topicInfo = topicInfo;
        this.columnName = columnName;
        this.entries = entries;
        // Created per adapter on this context; every bind and every pop-up opening queries it.
        likeHelper = new NewsCommentPraiseDao(context);
        // 获取屏幕宽度
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point pp = new Point();
        display.getSize(pp);
        // Display width minus 42dp of padding; for example, 1080px with 42dp at 126px gives 954.
        // The value is only logged here.
        contentWidth = pp.x - DensityUtils.dip2px(context, 42);
        Logger.d("displayWithPx", "displayWithPx:" + contentWidth);
        // 初始化占位图
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md54.png").exists()) {
            placeholder54 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md54.png"));
        } else {
            placeholder54 = context.getResources().getDrawable(R.drawable.holder_54);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md21.png").exists()) {
            placeholder21 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md21.png"));
        } else {
            placeholder21 = context.getResources().getDrawable(R.drawable.holder_21);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
            placeholderBig11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md11.png"));
        } else {
            placeholderBig11 = context.getResources().getDrawable(R.drawable.holder_big_11);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md32.png").exists()) {
            placeholder32 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md32.png"));
        } else {
            placeholder32 = context.getResources().getDrawable(R.drawable.holder_32);
        }

        // Read once. Later changes to dialogColor reach only the places that read it directly,
        // such as the comment count and the like text after a tap.
        themeColor = ReaderApplication.getInstace().dialogColor;
    }

    /**
     * Every row uses the same layout and viewType is ignored. The view is inflated against parent
     * for its layout params but not attached, because RecyclerView attaches it itself.
     */
    @Override
    public TopicColumnDetailRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicColumnDetailRvAdapter.ViewHolder viewHolder = new TopicColumnDetailRvAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_topic_detail_discuss_item, parent, false));
        return viewHolder;
    }

    // 把播放器放进当前条目的播放区域
    public void attachPlayer(AliyunVodPlayerView playerView) {
        // currentHolder must already be set, since its player_layout is dereferenced. Any earlier
        // child of that layout is removed so that only this player sits in it. A null argument
        // changes nothing, including the stored playerView.
        if (playerView != null) {
            this.playerView = playerView;
            this.currentHolder.player_layout.removeAllViews();
            currentHolder.player_layout.addView(this.playerView);
        }
    }

    /**
     * Returns the backing bitmap of a BitmapDrawable, or draws a NinePatchDrawable into a new
     * bitmap of its intrinsic size. Any other drawable, or an exception such as one from a zero
     * intrinsic size, gives null, and callers then fall back to the drawable's intrinsic width and
     * height.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        // A BitmapDrawable without a bitmap falls through and, since it is not a
                        // nine-patch, ends with null.
                        if(bitmapDrawable.getBitmap() != null) {
                    return bitmapDrawable.getBitmap();
                }
            }
            if (drawable instanceof NinePatchDrawable) {
                // ARGB_8888 keeps transparency for drawables that are not opaque; opaque ones use
                // RGB_565 at two bytes per pixel instead of four.
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }


    /**
     * Null until attachPlayer runs, and null again after releasePlayer.
     */
    public AliyunVodPlayerView getPlayerView() {
        return this.playerView;
    }

    /**
     * Binds one entry in a fixed order: name, pinned badge, text, creation bar, avatar, date, then
     * one media section (pictures, else a playable video, else none), then praise and comment
     * state, and last the tap handlers. Most sections are shown or hidden explicitly on both
     * branches, since the holder may be recycled from another entry.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        // Copied into a final local for the listeners. It is the adapter position at bind time, so
        // an insert or removal without a rebind makes those listeners point at a different index.
        final int position = pos;

        TopicDetailDiscussListResponse.ListEntity item = entries.get(position);
        // Set before any asynchronous load starts, so callbacks for an older entry can tell they
        // are stale.
        holder.boundItem = item;
        if (item != null) {
            holder.tvTopicDicussName.setText(item.getNickName());
            // Number of attached pictures, 0 when the entry has none; it only chooses the text
            // line limit below.
            int childrenCount = 0;
            if (item != null && item != null && item.getAttUrls() != null && item.getAttUrls().getPics() != null && item.getAttUrls().getPics().size() > 0) {
                childrenCount = item.getAttUrls().getPics().size();
            }

            // isTop 0 hides the badge. Any other value shows it as an outlined pill: transparent
            // fill, 10dp on all eight radii (x and y for each corner), and a 1dp stroke in
            // themeColor.
            if (item.getIsTop() == 0) {
                holder.topic_item_tv_top.setVisibility(View.GONE);
            } else {
                float[] outerRadii = {DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                        DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                        DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                        DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                        DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                        DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                        DensityUtils.dip2px(ReaderApplication.getInstace(), 10),
                        DensityUtils.dip2px(ReaderApplication.getInstace(), 10)
                };
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadii(outerRadii);
                background.setColor(Color.TRANSPARENT);
                background.setStroke(DensityUtils.dip2px(ReaderApplication.getInstace(), 1), themeColor);
                holder.topic_item_tv_top.setBackground(background);
                holder.topic_item_tv_top.setTextColor(themeColor);
                holder.topic_item_tv_top.setVisibility(View.VISIBLE);
            }

            boolean isCreationArticle = false;
            // An entry counts as a creation article only with a positive aid and a source of
            // exactly "1". This flag changes the line limit, the more label, the bottom bar and
            // what a row tap opens.
            if (item.getAid() > 0 && "1".equals(item.getSource())) {
                isCreationArticle = true;
            }

            // Line limit is 4 for text only, 1 with pictures, and 2 with pictures on a creation
            // article. Only the 4-line case uses the collapsible moreTv; the others show moreTv2,
            // cut with an end ellipsis, and hide the more label.
            int lineCount = 4;
            if (childrenCount > 0) {
                lineCount = 1;
                if (isCreationArticle) {
                    lineCount = 2;
                }
            }
            String contentText = item.getContent();
            if (lineCount == 4) {
                holder.moreTv.setVisibility(View.VISIBLE);
                holder.moreTv2.setVisibility(View.GONE);
                boolean finalIsCreationArticle = isCreationArticle;
                // The listener fires once moreTv has measured the text, possibly after this bind
                // returns, and it writes to the holder captured here.
                holder.moreTv.setCollapsibleText(false, lineCount, contentText, new MoreTextView2.LineCountListener() {
                    @Override
                    public void onLinesMeasured(int mTextLines, int lineCount) {
                        // The label shows when the second reported value is larger than the first,
                        // for example 6 against 4, and never for creation articles.
                        boolean mark = false;
                        if (lineCount > mTextLines) {
                            mark = true;
                        }
                        if (finalIsCreationArticle) {
                            mark = false;
                        }
                        holder.tvTopicContentMore.setVisibility(mark ? View.VISIBLE : View.GONE);
                        if (mark) {
                            // The 20dp-radius #f6f6f6 background is created only when the label is
                            // shown.
                            GradientDrawable background = DrawableUtils.createShape(DensityUtils.dip2px(context, 20), Color.parseColor("#f6f6f6"), true, 0);
                            holder.tvTopicContentMore.setBackground(background);
                        }
                    }
                });
            } else {
                holder.tvTopicContentMore.setVisibility(View.GONE);
                holder.moreTv2.setMaxLines(lineCount);
                holder.moreTv2.setEllipsize(TextUtils.TruncateAt.END);
                holder.moreTv2.setVisibility(View.VISIBLE);
                holder.moreTv.setVisibility(View.GONE);
                holder.moreTv2.setText(contentText);
            }

            if (isCreationArticle) {//自创
                // The bar background picks the dark or light gray from isDarkMode at bind time, so
                // a mode switch shows only after a rebind.
                holder.creation_bottom_layout.setVisibility(View.VISIBLE);
                //最后一栏的背景
                GradientDrawable creationBottomBg = DrawableUtils.createShape(DensityUtils.dip2px(context, 4), this.context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.gray_f6f6f6_dark : R.color.gray_f6f6f6_light), true, 0);
                holder.creation_bottom_layout.setBackground(creationBottomBg);
                if (item != null && item.getAttUrls() != null && item.getAttUrls().getPics() != null && item.getAttUrls().getPics().size() > 0) {
                    TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity pic = item.getAttUrls().getPics().get(0);
                    Glide.with(context).load(pic.getUrl()).centerCrop().into(holder.creation_left_icon);//自创卡片的小图片
                }
                holder.creation_title.setText(item.getTitle() + "");
            } else {
                holder.creation_bottom_layout.setVisibility(View.GONE);
            }
            // The appended resize suffix depends only on whether the URL ends in .gif or .GIF. An
            // empty URL skips loading and shows the default avatar resource.
            if(!StringUtils.isEmpty(item.getFaceUrl())){
                Glide.with(context).load(item.getFaceUrl()+(item.getFaceUrl() != null && (item.getFaceUrl().endsWith(".gif") || item.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.sub_normal_icon11).into(holder.imgTopicDiscussFace);
            }else{
                holder.imgTopicDiscussFace.setImageResource(R.drawable.sub_normal_icon11);
            }
            // themeGray 1 turns the avatar gray; the same check repeats for the other images
            // below.
            if(themeData.themeGray==1){
                GrayUtils.setGray(holder.imgTopicDiscussFace);
            }
            // Formatted time and ipLocation are joined with no separator between them.
            if(!StringUtils.isEmpty(item.getCreateTime())){
                String address=item.getIpLocation();
                holder.tvTopicDiscussDate.setText(DateUtils.formatTime(item.getCreateTime())+address);
            }else{
                holder.tvTopicDiscussDate.setText("");
            }

            // Pictures win over videos. The video branch needs a first video URL that does not
            // contain ".jpg". Anything else hides every media view.
            if(item!=null&&item.getAttUrls()!=null&&item.getAttUrls().getPics()!=null&&item.getAttUrls().getPics().size()>0){
                holder.llVideoplayer.setVisibility(View.GONE);
                int picsSize=item.getAttUrls().getPics().size();
                List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> pics=item.getAttUrls().getPics();
                ArrayList<String> imgs=new ArrayList<>();
                int caclulatePics=0;
                // Only the first three URLs go to the grid, so 5 pictures give 3. When configBean
                // is set, each URL gets the multi-image parameters.
                if(pics.size()>3){
                    caclulatePics=3;
                }else{
                    caclulatePics=pics.size();
                }
                for(int i=0;i<caclulatePics;i++){
                    String url=pics.get(i).getUrl();
                    if(configBean!=null){
                        url=appendImageParams(url,false);
                    }
                    imgs.add(url);
                }
                // Branches on the full picture count, not the capped one, so exactly one picture
                // uses the single-image view.
                if(picsSize==1){//第一种情况，如果图片只有一张，则进行横竖图的处理

                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.rvTopicDiscussImage.setVisibility(View.GONE);
                    String url=item.getAttUrls().getPics().get(0).getUrl();
                    if(configBean!=null){
                        url=appendImageParams(url,true);
                    }
                    String finalUrl = url;
                    // The first load only measures. From its size, DrawableUtils.getImageSize
                    // gives the view dimensions, and then the same URL loads again into the
                    // resized view. A result for an entry no longer bound to this holder is
                    // dropped.
                    Glide.with(context).load(url).centerCrop().dontAnimate().into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if(holder.boundItem!=item){
                                return;
                            }
                            Bitmap bitmap=drawableToBitmap(resource);
                            // Uses the bitmap size when drawableToBitmap produced one, otherwise
                            // the drawable's intrinsic size.
                            int height=bitmap!=null?bitmap.getHeight():resource.getIntrinsicHeight();
                            int width=bitmap!=null?bitmap.getWidth():resource.getIntrinsicWidth();
                            TopicImageBean imageBean=DrawableUtils.getImageSize(context,height,width);
                            ViewGroup.LayoutParams layoutParams=holder.imgTopicDiscussOnePic.getLayoutParams();
                            layoutParams.width=(int)imageBean.getImageWidth();
                            layoutParams.height=(int)imageBean.getImageHeight();
                            holder.imgTopicDiscussOnePic.setLayoutParams(layoutParams);
                            Glide.with(context).load(finalUrl).centerCrop().dontAnimate().into(holder.imgTopicDiscussOnePic);
                        }
                    });
                    if(themeData.themeGray==1){
                        GrayUtils.setGray(holder.imgTopicDiscussOnePic);
                    }
                    holder.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the viewer on index 0 with all of the entry's pictures.
                            openImageViewer(item.getAttUrls(),0);
                        }
                    });

                }
                else{
                    //第二种情况，图片有多张
                    holder.llTopicDiscussImages.setVisibility(View.GONE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.rvTopicDiscussImage.setVisibility(View.VISIBLE);
                    // 获取控件的实际可用宽度

                    if (imageRowWidth <= 0) {
                        // No width yet: wait for the grid's first layout, store its measured width
                        // for later grids, then bind. The listener removes itself in its first
                        // callback, so each registration runs once.
                        holder.rvTopicDiscussImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                holder.rvTopicDiscussImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int width = holder.rvTopicDiscussImage.getMeasuredWidth();
                                imageRowWidth = width;
                                bindImageGrid(holder.rvTopicDiscussImage, imgs);
                            }
                        });
                    } else {
                        // Width already known, so the grid binds right away with the stored value.
                        bindImageGrid(holder.rvTopicDiscussImage, imgs);
                    }
                }
            } else if(item!=null&&item.getAttUrls()!=null&&item.getAttUrls().getVideos()!=null&&item.getAttUrls().getVideos().size()>0&&!item.getAttUrls().getVideos().get(0).getUrl().contains(".jpg")) {
                //视频
                holder.llVideoplayer.setVisibility(View.VISIBLE);
                holder.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(5));
                holder.small_player_layout.setVisibility(View.VISIBLE);
                if(item.getAttUrls().getVideoPics()!=null&&item.getAttUrls().getVideoPics().size()>0){
                    int width = StatusBarUtils.getScreenWidth(context);
                    int margin=DensityUtils.dip2px(context,10);
                    // Half of the screen width minus a 10dp margin; for example, 1080px with a
                    // 30px margin gives 525, which is the thumbnail height in both orientations.
                    int calculateWidth=(width-margin)/2;
                    String url=item.getAttUrls().getVideoPics().get(0).getUrl();

                    // Same two-step pattern as the single picture: one load to read the
                    // orientation, then a load into the resized view.
                    Glide.with(ReaderApplication.getInstace()).load(url).centerCrop().skipMemoryCache(false).dontAnimate().into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Bitmap bitmap=drawableToBitmap(resource);
                            // Portrait: the width is 9/16 of that height, divided first, so 525
                            // gives 525/16 = 32, then 32 × 9 = 288px wide by 525 high. Landscape:
                            // screen width minus the margin, 1050 by 525 in the same example.
                            if(bitmap!=null?bitmap.getHeight()>bitmap.getWidth():resource.getIntrinsicHeight()>resource.getIntrinsicWidth()){//如果是竖图，图片宽度要变16/9
                                ViewGroup.LayoutParams layoutParams=holder.img_news_item_big_riv_image.getLayoutParams();
                                layoutParams.width=(calculateWidth/16)*9;
                                layoutParams.height=calculateWidth;
                                holder.img_news_item_big_riv_image.setLayoutParams(layoutParams);
                                Glide.with(ReaderApplication.getInstace()).load(url).centerCrop().skipMemoryCache(false).dontAnimate().into(holder.img_news_item_big_riv_image);
                            }else{
                                //横图，图片宽度width-margin
                                ViewGroup.LayoutParams layoutParams=holder.img_news_item_big_riv_image.getLayoutParams();
                                layoutParams.width=width-margin;
                                layoutParams.height=calculateWidth;
                                holder.img_news_item_big_riv_image.setLayoutParams(layoutParams);
                                Glide.with(ReaderApplication.getInstace()).load(url).centerCrop().skipMemoryCache(false).dontAnimate().into(holder.img_news_item_big_riv_image);
                            }

                        }
                    });
                }
                if(themeData.themeGray==1){
                    GrayUtils.setGray(holder.img_news_item_big_riv_image);
                }
                holder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the fence setting on, each play tap restarts the monitor timer with
                        // the configured return-home time and 1000L as its second argument.
                        if(ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome){
                            MonitorTimer.isMonitoring = false;
                            MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                        }

                        // Playback runs in VideoAliPlayerViewActivity with the first video URL as
                        // the "url" extra; this row shows only the thumbnail.
                        String url=item.getAttUrls().getVideos().get(0).getUrl();
                        Intent intent=new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url",url);
                        context.startActivity(intent);
                    }
                });
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.llVideoplayer.setVisibility(View.VISIBLE);
                holder.rvTopicDiscussImage.setVisibility(View.GONE);
            }
            else{
                holder.llVideoplayer.setVisibility(View.GONE);
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.rvTopicDiscussImage.setVisibility(View.GONE);
            }
            // The local store decides the liked state. Above zero, the plain icon is hidden and
            // the cancel icon and count take themeColor; otherwise the plain icon shows with a
            // gray count.
            int praisedState = likeHelper.getPraiseCount(item.getDiscussID());
            if (praisedState > 0) {
                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                holder.tvTopicDiscussGreatCount.setTextColor(themeColor);
                holder.imgTopicDiscussCancelImage.setColorFilter(themeColor);
                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
            } else {
                holder.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
                holder.imgTopicDiscussCancelImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }

            // The entry's count shows only when positive; 0 or less hides it.
            int dingCount = item.getPraiseCount();
            if (dingCount <= 0) {
                holder.tvTopicDiscussGreatCount.setVisibility(View.GONE);
            } else {
                holder.tvTopicDiscussGreatCount.setVisibility(View.VISIBLE);
                holder.tvTopicDiscussGreatCount.setText(String.valueOf(dingCount));
            }
            // With comments, the count and icon take the theme color, or a gray pair when
            // themeGray is 1. Without comments they go back to the gray text color and the normal
            // icon resource.
            if(item.getCommentCount()>0){//有评论
                holder.tvTopicDiscussCommentCount.setTextColor(ReaderApplication.getInstace().dialogColor);
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
                if(themeData.themeGray==1){
                    holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    GrayUtils.setGray(holder.imgTopicDiscussCommentImage);
                }else{
                    holder.tvTopicDiscussCommentCount.setTextColor(Color.parseColor(themeData.themeColor));
                    holder.imgTopicDiscussCommentImage.setColorFilter(themeColor);
                }
            }else{
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
            }
            // Shown only for a positive comment count.
            if (item.getCommentCount() <= 0) {
                holder.tvTopicDiscussCommentCount.setVisibility(View.GONE);
            } else {
                holder.tvTopicDiscussCommentCount.setVisibility(View.VISIBLE);
                holder.tvTopicDiscussCommentCount.setText(String.valueOf(item.getCommentCount()));
            }

            holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);

            boolean finalIsCreationArticle1 = isCreationArticle;
            // The pop-up gets the entry and the bind-time position, so its comment and like
            // actions act on this row's entry.
            holder.more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleMoreDialog(finalIsCreationArticle1, position, holder, item);
                }
            });



            // A row tap first hides any open pop-up. Creation articles open the article detail
            // with aid as news_id and type "13"; other entries open the discussion detail.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreDialogLayout != null) {
                        moreDialogLayout.setVisibility(View.GONE);
                        moreDialogLayout = null;
                    }
                    if (finalIsCreationArticle1) {//自创
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("news_title", item.getTitle());
                        bundle.putInt("news_id", item.getAid());
                        bundle.putString("column_url", "");
                        bundle.putString("type", "13");
                        intent.putExtras(bundle);
                        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                        context.startActivity(intent);
                    } else {
                        openDiscussDetail(position, finalIsCreationArticle1);
                    }
                }
            });
        }

    }

    /**
     * Counts the caller's own list, so entries added there appear after a notify call.
     */
    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Returns the position, so an entry's id changes when items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Affects only URLs built on later binds; rows already bound keep their URLs until they are
     * rebound.
     */
    public void setConfigBean(TopicDetailDiscussListResponse.ConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * Appends "?" + global + format + size + waterMark only when the URL has no "?" and does not
     * already contain global; otherwise the URL comes back unchanged. oneImg picks the
     * single-image size, else the multi-image size; for example, "a.jpg" becomes "a.jpg?" + global
     * + format + sizeOne + waterMark. configBean must be non-null, and every caller checks that
     * first.
     */
    private String appendImageParams(String url, boolean oneImg) {
        String global = configBean.getImg_param_global();
        String format = configBean.getImg_param_format();
        String sizeOne = configBean.getImg_param_size_one();
        String sizeMore = configBean.getImg_param_size_more();
        String waterMark = configBean.getImg_param_waterMark();
        // A null waterMark becomes an empty string, so the text "null" is not appended.
        if (StringUtils.isNull(waterMark)) {
            waterMark = "";
        }

        if (oneImg) {
            if (!url.contains(global) && !url.contains("?")) {
                url = url + "?" + global + format + sizeOne + waterMark;
            }
        } else {
            if (!url.contains(global) && !url.contains("?")) {
                url = url + "?" + global + format + sizeMore + waterMark;
            }
        }
        return url;
    }

    /**
     * Sends every picture of the entry, not just the three shown in a grid. Each URL gets the
     * single-image parameters, and then the single-image size text is removed with replace, so the
     * viewer receives the other parameters without that size.
     */
    private void openImageViewer(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity item,int position) {
        ArrayList<String> imgUrls = new ArrayList<>();
        List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> picsEntityList=item.getPics();
        for(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity pic:picsEntityList){
            String url = pic.getUrl();
            if (configBean != null) {
                url = appendImageParams(url, true).replace(configBean.getImg_param_size_one(), "");
            }
            imgUrls.add(url);
        }
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("topic_discuss_images_list", imgUrls);
        bundle.putInt("current_image_positon", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * openDiscussDetail reads the title and ID from topicInfo, so it must be non-null before any
     * row tap reaches it.
     */
    public void setTopicInfo(TopicDetailMainInfoResponse topicInfo) {
        this.topicInfo = topicInfo;
    }

    private void openDiscussDetail(int position, boolean flagCreate) {
        // Ignores positions outside entries, such as a bind-time position that no longer exists
        // after removals.
        if (position < 0 || position >= entries.size()) {
            return;
        }
        // Destroys the player before leaving for the detail screen.
        releasePlayer();
        TopicDetailDiscussListResponse.ListEntity item = entries.get(position);
        Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("topicTitle", topicInfo.getTitle());
        bundle.putString("topicID", topicInfo.getTopicID() + "");
        bundle.putBoolean("isCreationArticle", flagCreate);

        // Only entries with a positive aid carry articleID and fromUserArticle.
        if (item.getAid() > 0) {
            bundle.putInt("articleID", item.getAid());
            bundle.putBoolean("fromUserArticle", true);

        }
        bundle.putInt("discussID", item.getDiscussID());
        // newsTitle repeats the topic title, not the entry's own title.
        bundle.putString("newsTitle", topicInfo.getTitle());
        bundle.putString("columnFullName", columnName);
        if(serializeEntity){
            bundle.putSerializable("topicEntity", item);
        }else{
            bundle.putBoolean("isFromTopicDetail", true);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 停止并释放当前播放器，恢复条目的小窗布局
    public void releasePlayer() {
        // Does nothing when there is no current row. Otherwise that row goes back to thumbnail
        // mode: small layout and top bar shown, player area and progress bar hidden.
        if (this.currentHolder != null) {
            this.currentHolder.small_player_layout.setVisibility(View.VISIBLE);
            this.currentHolder.player_layout.setVisibility(View.GONE);
            this.currentHolder.bottom_progress_bar2.setVisibility(View.GONE);
            this.currentHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (this.playerView != null) {
                // Above API 25 (N_MR1), the inner player view is hidden before onDestroy is
                // called.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && this.playerView.getPlayerView() != null) {
                    this.playerView.getPlayerView().setVisibility(View.GONE);
                }
                this.playerView.onDestroy();
                this.playerView = null;
            }
            this.currentHolder = null;
        }
    }

    /**
     * Builds a fresh three-column adapter on every bind, passing imageRowWidth and 15. The divider
     * is added only while the RecyclerView has no adapter, that is on its first bind, so a
     * recycled grid does not gain another decoration each time.
     */
    private void bindImageGrid(RecyclerView recyclerView, ArrayList<String> imgUrls) {
        DetailTopicImagesDiscussRVAdapter adapter = new DetailTopicImagesDiscussRVAdapter(context, imgUrls, imageRowWidth, 15);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        if(recyclerView.getAdapter()==null){
            recyclerView.addItemDecoration(new DividerItemDecoration(context, context.getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
        }
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DetailTopicImagesDiscussRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> imgUrls1 = new ArrayList<>();
                // Removes the multi-image size text from each grid URL before opening the viewer;
                // without configBean the URLs go as they are. Only the grid's URLs, at most three,
                // are passed.
                if (configBean != null) {
                    for (int i = 0; i < imgUrls.size(); i++) {
                        String url = imgUrls.get(i).replace(configBean.getImg_param_size_more(), "");
                        imgUrls1.add(url);
                    }
                }else{
                    imgUrls1.addAll(imgUrls);
                }
                bundle.putStringArrayList("topic_discuss_images_list", imgUrls1);
                bundle.putInt("current_image_positon", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Three cases. If this row's pop-up is open, it closes. If another row's pop-up is open, that
     * one closes and this one opens. If none is open, this one opens. Opening sets the like text
     * from the entry's count, so 12 gives "12赞", colored by the local praise store.
     */
    private void toggleMoreDialog(boolean flagCreate, int position, ViewHolder holder, TopicDetailDiscussListResponse.ListEntity item) {
        if (holder.more_img != null) {
            // Same layout object means this row's pop-up is the open one, so it closes and nothing
            // else happens.
            if (holder.more_dialog_layout == this.moreDialogLayout) {
                holder.more_dialog_layout.setVisibility(View.GONE);
                holder.more_dialog_layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_out));
                this.moreDialogLayout = null;
                return;
            }else if (this.moreDialogLayout != null) {
                this.moreDialogLayout.setVisibility(View.GONE);
                this.moreDialogLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_out));
                this.moreDialogLayout = null;
            }
            holder.more_dialog_layout.setVisibility(View.VISIBLE);
            holder.more_dialog_layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_in));
            this.moreDialogLayout = holder.more_dialog_layout;

            //设置对话框背景颜色
            GradientDrawable gradientDrawable = DrawableUtils.createShape(DensityUtils.dip2px(context, 5), Color.parseColor("#f6f6f6"), true, 0);
            holder.dialog_bg.setBackground(gradientDrawable);
            // The comment action opens the discussion detail and hides the pop-up.
            holder.comment_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDiscussDetail(position, flagCreate);
                    holder.more_dialog_layout.setVisibility(View.GONE);
                }
            });
            // Read once per opening and handed to LikeClickListener, so the listener acts on the
            // liked state as it was when the pop-up opened.
            int praiseCount =  likeHelper.getPraiseCount(item.getDiscussID());
            if (praiseCount > 0) {
                holder.like_tv.setTextColor(themeColor);
            } else {
                holder.like_tv.setTextColor(Color.BLACK);
            }
            holder.like_tv.setText(item.getPraiseCount() + "赞");
            holder.like_tv.setOnClickListener(new TopicColumnDetailRvAdapter.LikeClickListener(praiseCount, holder, item, flagCreate, position));
        }
    }

    // 更多对话框里的点赞按钮
    private class LikeClickListener implements View.OnClickListener {
        /**
         * State captured when the pop-up opened: praisedState from the local store, plus the
         * holder, entry, creation flag and position used by the request callbacks.
         */
        final int praisedState;
        final TopicColumnDetailRvAdapter.ViewHolder holder;
        final TopicDetailDiscussListResponse.ListEntity entity;
        final boolean isCreationArticle;
        final int position;

        LikeClickListener(int praisedState, TopicColumnDetailRvAdapter.ViewHolder holder, TopicDetailDiscussListResponse.ListEntity entity, boolean isCreationArticle, int position) {
            this.praisedState = praisedState;
            this.holder = holder;
            this.entity = entity;
            this.isCreationArticle = isCreationArticle;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Already liked: shows a notice and closes the pop-up without sending a request.
            if (praisedState > 0) {//已经点过赞了
                ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                holder.more_dialog_layout.setVisibility(View.GONE);
            }else{
                holder.like_tv.setTextColor(ReaderApplication.getInstace().dialogColor);
                // Raises the entry's count by one, so 7 becomes 8, then shows it and writes it to
                // the local store before any response arrives.
                int dingCount = entity.getPraiseCount() + 1;//点赞数字大一
                entity.setPraiseCount(dingCount);
                holder.like_tv.setText(entity.getPraiseCount() + "赞");
                likeHelper.updatePraise(entity.getDiscussID(), entity.getPraiseCount());
                // Creation articles report an event for the aid; other entries go through
                // TopicFollowPresenter with the discussID.
                if (isCreationArticle) {//自创文章
                    EventReporter.getInstance().reportEvent(entity.getAid() + "", "0", "2",
                            "0", new LikeRequestCallback());
                } else {//跟贴
                    new TopicFollowPresenter(null).requestFollowInfo(entity.getDiscussID(), new PraiseRequestCallback());
                }
            }
        }

        /**
         * Result of the article like report. Only a non-null response whose isSuccess is true
         * records the aid in PriseNewsRepository, shows the success toast and replaces the count
         * at the stored position with the server's count. A null or failed response, or an
         * exception in that block, goes to onError, which only hides the pop-up.
         */
        private class LikeRequestCallback implements ResultCallback<EventResponse> {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(EventResponse eventResponse) {
                holder.more_dialog_layout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(EventResponse response) {
                if (response != null && response.isSuccess()) {
                    PriseNewsRepository.getInstance().savePrise(context, entity.getAid() + "");
                    ToastUtils.show(context.getResources().getString(R.string.prise_sucess));
                    try {
                        int pCount = response.getCountPraise();
                        entries.get(position).setPraiseCount(pCount);
                        holder.more_dialog_layout.setVisibility(View.GONE);
                        AnalyticsService.getInstance().trackArticleLike(columnName, entity.getAid() + "");
                    } catch (Exception e) {
                        onError(null);
                    }
                } else {
                    onError(null);
                }
            }
        }

        /**
         * Result of the discussion like request: a non-empty reply is passed to the listener's
         * priaseResult. The pop-up closes on both success and error, and an error also shows the
         * failure toast.
         */
        private class PraiseRequestCallback implements ResultCallback<String> {
            @Override
            public void onStart() {}

            @Override
            public void onError(String s) {
                ToastUtils.show(context.getString(R.string.base_operator_fail));
                holder.more_dialog_layout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                if (!StringUtils.isEmpty(s)) {
                    listener.priaseResult(s);
                }
                holder.more_dialog_layout.setVisibility(View.GONE);
            }
        }
    }
}
