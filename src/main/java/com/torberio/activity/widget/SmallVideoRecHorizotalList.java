/*
 * Builds one horizontally scrolling row of small-video recommendation cards and opens the related
 * screens when the cards or header areas are tapped. The constructor stores its arguments, then
 * inflates the item layout and binds one 140×240 dp card per article (initViews and
 * bindVideoItems). After that it wires the title and "more" areas (bindHeaderActions) and finally
 * resets themeColor (initStrokeDrawable), so that order has to stay as it is. Tapping a card
 * passes the whole article list and the tapped index to SmallVideoListPlayerActivity. While the
 * window is visible the view is registered with ListenerRegistry, and when subShowStyle is "4" the
 * StateListener callbacks nudge the row's horizontal scroll offset.
 */
package com.torberio.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.player.listener.ListenerRegistry;
import com.torberio.activity.player.listener.StateListener;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.smallVideo.SmallVideoActivity;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.view.SubscribeBaseView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallVideoRecHorizotalList extends LinearLayout implements SubscribeBaseView, View.OnClickListener, StateListener {


    private SlideHorizontalScrollView horizontalScrollView;
    private Context context;
    /**
     * Taken once from the application context when the view is created; getAccountInfo reads the
     * cached "login" string from it.
     */
    private CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    private TypefaceTextView type1Title;
    private TypefaceTextView type2Title;
    private TypefaceTextView type3Title;
    private TypefaceTextView type4Title;
    private TypefaceTextView type1Abstract;
    private TypefaceTextView type2Abstract;
    private TypefaceTextView type3Abstract;
    private TypefaceTextView type4Abstract;
    private TypefaceTextView type1See;
    private TypefaceTextView type2See;
    private TypefaceTextView type3See;
    private TypefaceTextView type4See;
    private TypefaceTextView type1LivingTime;
    private TypefaceTextView type4LivingTime;
    private TypefaceTextView type1LivingTag;
    private EllipsisTextView type4LivingTag;
    private RoundImageView type1Image;
    private RoundImageView type4Image;
    private RoundImageView type4ImageRight;
    private TextView titleTv;
    private RelativeLayout moreLayout;
    private RelativeLayout moreLayout2;

    private LinearLayout titleTypeLayout;
    private LinearLayout styleParentLayout;
    private LinearLayout specialContextLayout;
    private String titleType;
    private String subShowMoreType;
    private String subShowMoreCidName;
    private String subShowMoreCid;
    private LinearLayout type1Click;
    private RelativeLayout type2Click;
    private RelativeLayout type3Click;
    private LinearLayout type4Click;
    private ImageView type1Icon;
    private ImageView type1PlayIcon;
    private ImageView type4Icon;
    private ImageView type4PlayIcon;
    private ImageView type4PlayIconRight;
    private RatioFrameLayout ratioLayout;
    private RatioFrameLayout ratioLayoutRight;
    /**
     * Set in initViews from the gray, theme or config colour and used for the tag backgrounds and
     * divider views there. initStrokeDrawable later overwrites it with the dialog colour, so only
     * code that runs after the constructor sees that value.
     */
    private int themeColor;
    private TextView moreTextView;
    private TextView moreTextView2;
    private TextView titleTv2;
    private TypefaceTextView moreTextNew;
    private LinearLayout homeLayout;
    private LinearLayout style2ParentLayout;
    private TypefaceTextView style2RightInto;
    private TypefaceTextView style2SubType;
    private View style2SubView;
    private TypefaceTextView specialTitleTv2;
    private RecyclerView style2RecyclerView;
    private View bottomSplitLine;
    private View topSplitLine;
    private RelativeLayout moreLayoutRight;
    private RecyclerView style3RecyclerView;
    /**
     * True only when the config's newListImageIsLeft equals "0".
     */
    private boolean imageOnRight;
    private LinearLayout bigContextLayout;
    private TypefaceTextViewInCircle livingTimeInCircle;
    private TypefaceTextViewInCircle publishTimeInCircle;
    private TypefaceTextViewInCircle readCountInCircle;
    private TypefaceTextViewInCircle itemCopyrightInCircle;
    private TypefaceTextViewInCircle itemTypeLeftInCircle;
    private TypefaceTextViewInCircle itemTitleInCircle;
    private RoundImageView bigRoundImage;
    private TypefaceTextViewInCircle itemTagInCircle;
    private ImageView itemTagImage;
    View rootView;
    /**
     * startPlayer recolours the entry at the tapped index once this list has entries; while it is
     * empty, tapping changes no text colour.
     */
    List<TextView> typeTextViews = new ArrayList<>();
    private TypefaceTextView type1Time;
    private TypefaceTextView type2Time;
    private TypefaceTextView type3Time;
    private TypefaceTextView type4Time;
    private RelativeLayout leagueParentLayout;
    private RecyclerView leagueRecyclerView;
    private String contentType;
    private SubFollowPresenter listPresenter = null;
    /**
     * Absolute offset or speed from the last scroll callback; 0 means no baseline yet. onPause
     * resets it to 0.
     */
    private int lastScrollX = 0;
    private int layoutStyle;
    private String sectionTitle;
    private String columnType;
    private List<RecSubColumn.RecArticlesBean> articles;
    private int displayCount = 1;
    private List<RecSubColumn.RecSubsBean> subs;
    private boolean showSubs;
    private String tagText;
    private String subTitle;
    private String extraText;
    /**
     * The constructor, initViews, updateData and the "more" click handler all read from this map.
     * initViews calls containsKey on it without a null check, so it must be non-null whenever
     * articles is non-empty.
     */
    private HashMap<String, String> extraParams;
    private String typeKey;
    private boolean hasHeader;
    /**
     * Rounded outline built by initStrokeDrawable.
     */
    private GradientDrawable strokeDrawable;
    /**
     * The application context cast to ThemeData; the WiFi flag, gray mode and theme colour are
     * read from it.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Stores every argument before initViews runs, because initViews and bindVideoItems read
     * articles, tagText and extraParams from the fields.
     */
    public SmallVideoRecHorizotalList(Context context, String sectionTitle, String columnType, String contentType, List<RecSubColumn.RecArticlesBean> articles,
                                      int displayCount, List<RecSubColumn.RecSubsBean> subs, boolean showSubs, String tagText,
                                      String subTitle, String extraText, HashMap<String, String> extraParams,
                                      String typeKey, boolean showMore, boolean hasHeader, int layoutStyle) {
        super(context);
        this.context = context;
        this.sectionTitle = sectionTitle;
        this.columnType = columnType;
        this.contentType = contentType;
        this.articles = articles;
        this.displayCount = displayCount;
        this.subs = subs;
        this.showSubs = showSubs;
        this.tagText = tagText;
        this.subTitle = subTitle;
        this.extraText = extraText;
        this.extraParams = extraParams;
        this.typeKey = typeKey;
        this.showMore = showMore;
        this.hasHeader = hasHeader;
        this.layoutStyle = layoutStyle;
        // subShowStyle falls back to "3" when the key is missing or empty. With a null map it
        // stays null, so none of the "4"-only scroll callbacks ever act.
        if (extraParams != null) {
            this.subShowStyle = extraParams.get("subShowStyle");
            if (StringUtils.isEmpty(subShowStyle)) {
                subShowStyle = "3";
            }
        }
        // initViews creates rootView and the child views that bindHeaderActions then uses, so this
        // call has to come first.
        initViews();
        bindHeaderActions();
        initStrokeDrawable();

    }

    /**
     * Rebuilds the card row from scratch in the given container; both callers pass
     * specialContextLayout. It is called from initViews and again from updateData.
     */
    private void bindVideoItems(View parentView, LinearLayout leagueParentLayout) {
        titleTypeLayout.setVisibility(GONE);
        styleParentLayout.setVisibility(GONE);
        moreLayout2.setVisibility(GONE);
        horizontalScrollView.setVisibility(VISIBLE);
        moreLayout.setVisibility(VISIBLE);
        // Turns off slide interception on the horizontal scroll view for this row.
        horizontalScrollView.setInterceptSlide(false);
        // Clearing first keeps repeated calls from updateData from stacking duplicate cards.
        leagueParentLayout.removeAllViews();
        // Inflates one card per article with no upper limit; an empty list leaves the container
        // empty.
        for (int i = 0; i < articles.size(); i++) {
            View view = View.inflate(context, R.layout.small_video_rec, null);
            leagueParentLayout.addView(view);

            final ImageView imageView = (ImageView) view.findViewById(R.id.small_video_img);
            CardView headedCardView = view.findViewById(R.id.headed_newcardView);
            TextView videoTitle = (TextView) view.findViewById(R.id.small_video_item_name_title);
            ImageView imgNoImg = view.findViewById(R.id.iv_empty_pic);
            LinearLayout itemLay=(LinearLayout)view.findViewById(R.id.itemLay);
            // In dark mode the empty-picture view is hidden. Otherwise its background is cast to
            // GradientDrawable and given the configured banner corner radius, so that background
            // must be a GradientDrawable.
            if (ReaderApplication.getInstace().isDarkMode) {
                imgNoImg.setVisibility(View.GONE);
            } else {
                GradientDrawable drawable = (GradientDrawable) imgNoImg.getBackground();
                drawable.setCornerRadius(DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
            }
            // The card corners use the same banner header_round_size, converted from dp.
            headedCardView.setRadius(DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
            // A final copy of the loop index, so each click listener opens the player at its own
            // card.
            final int position=i;
            itemLay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPlayer(position, null);
                }
            });
            // Each card is fixed at 140 dp wide and 240 dp tall, whatever the image size.
            ViewGroup.LayoutParams videolayoutParams = itemLay.getLayoutParams();
            videolayoutParams.width = DensityUtils.dp2px(context, 140);
            videolayoutParams.height = DensityUtils.dp2px(context, 240);
            itemLay.setLayoutParams(videolayoutParams);


            // The same params object is cast again to add margins, so the parent must supply
            // MarginLayoutParams.
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemLay.getLayoutParams();
            // Edge spacing: one card gets 10 dp on the left only; otherwise the first card gets 10
            // dp left and 8 dp right, middle cards 8 dp right, and the last card 10 dp right. With
            // three cards that gives (10,8), (0,8) and (0,10).
            if (articles.size() == 1) {
                lp.setMargins(DensityUtils.dp2px(context, 10), 0, 0, 0);
            } else if (articles.size() == (i + 1)) {
                lp.setMargins(0, 0, DensityUtils.dp2px(context, 10), 0);
            } else {
                if (i == 0) {
                    lp.setMargins(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 8), 0);
                } else {
                    lp.setMargins(0, 0, DensityUtils.dp2px(context, 8), 0);
                }
            }
            itemLay.setLayoutParams(lp);
            final RecSubColumn.RecArticlesBean item = articles.get(i);

            videoTitle.setText(item.getTitle());
            // Off WiFi no image is requested and the 9:16 placeholder is shown instead.
            if (!theme.isWiFi) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_916));
            } else {
                List<RecSubColumn.VideoBean> videos = item.getVideos();
                String imagePath = item.getPic1();
                // Uses pic1 when it is set and falls back to the first video's imageUrl, so a
                // blank pic1 with no videos passes a blank path to Glide.
                if (StringUtils.isBlank(imagePath) && videos != null && videos.size() > 0) {
                    imagePath = videos.get(0).getImageUrl();
                }
                // Kept final so the callback below can load the same URL a second time.
                final String imageUrl = imagePath;
                Glide.with(context)
                        .load(imagePath)
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.drawable.holder_big_916)
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {

                            // The black background behind the image doubles as the failure state.
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                imageView.setBackgroundColor(Color.BLACK);
                            }

                            // When Glide clears the target, the 9:16 placeholder is put back.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                super.onLoadCleared(placeholder);
                                imageView.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.holder_big_916));
                            }

                            @Override
                            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                                // The black background shows around a centerInside image.
                                imageView.setBackgroundColor(Color.BLACK);
                                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                                imageView.setImageDrawable(resource);
                                //计算高度
                                float width = DensityUtils.dp2px(context, 140);
                                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                // Scales the bitmap height to the 140 dp card width. A 1280×720
                                // frame gives 720 × w / 1280 = 0.5625 w, which is below w, so it
                                // is reloaded with centerInside; a portrait 720×1280 gives 1.78 w
                                // and is reloaded with centerCrop.
                                float height = bitmap.getHeight() * width / bitmap.getWidth();

                                // 按宽高比选择不同的缩放方式重新加载
                                if (height < width) {
                                    //显示
                                    imageView.setVisibility(View.VISIBLE);
                                    Glide.with(context)
                                            .load(imageUrl)
                                            .centerInside()
                                            .dontAnimate()
                                            .into(imageView);
                                } else {
                                    Glide.with(context)
                                            .load(imageUrl)
                                            .centerCrop()
                                            .dontAnimate()
                                            .into(imageView);
                                }
                            }

                            // Black is set as soon as the load starts, before any result arrives.
                            @Override
                            public void onStart() {
                                super.onStart();
                                imageView.setBackgroundColor(Color.BLACK);
                            }
                        });
                //灰度模式
                if (theme.themeGray == 1) {
                    // In gray mode the card image is desaturated through GrayUtils.
                    GrayUtils.applyGray(imageView);
                }
            }

        }
    }

    /**
     * Inflates the shared item layout, looks up every child view, picks the theme colour and
     * styles the tag, then binds cards only when articles is non-empty.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        // Inflated with no parent and attached later through addView, so the layout params in its
        // XML root are not applied from a parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);
        homeLayout = (LinearLayout) rootView.findViewById(R.id.item_special_home_zong);
        titleTv = (TextView) rootView.findViewById(R.id.item_special_title_tv);
        titleTv2 = (TextView) rootView.findViewById(R.id.item_special_title_tv2);
        specialContextLayout = (LinearLayout) rootView.findViewById(R.id.news_special_context_lay);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_news_item_single_special_more);
        moreLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_news_item_single_special_more2);
        moreTextView = (TextView) rootView.findViewById(R.id.news_sub_item_more_tv);
        moreTextView2 = (TextView) rootView.findViewById(R.id.news_sub_item_more_tv2);
        TextView subTypeText = (TextView) rootView.findViewById(R.id.news_list_item_single_sub_type);
        TextView subTypeText2 = (TextView) rootView.findViewById(R.id.news_list_item_single_sub_type2);
        View subView = rootView.findViewById(R.id.news_list_item_single_sub_view);
        View subView2 = rootView.findViewById(R.id.news_list_item_single_sub_view2);
        titleTypeLayout = (LinearLayout) rootView.findViewById(R.id.titleTypeLayout);
        styleParentLayout = (LinearLayout) rootView.findViewById(R.id.new_style_parent_layout);
        horizontalScrollView = (SlideHorizontalScrollView) rootView.findViewById(R.id.horizontal_scrollview);
        type1Image = (RoundImageView) rootView.findViewById(R.id.story_tpye_1_img);
        type1Title = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_tv);
        type1Abstract = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_abs);
        type1See = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_see);
        type1Time = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_time);
        type2Title = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_tv);
        type2Abstract = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_abs);
        type2See = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_see);
        type2Time = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_time);
        type3Title = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_tv);
        type3Abstract = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_abs);
        type3See = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_see);
        type3Time = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_time);
        type4Image = (RoundImageView) rootView.findViewById(R.id.story_tpye_4_img);
        type4ImageRight = (RoundImageView) rootView.findViewById(R.id.story_tpye_4_img_right);
        type4Title = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_tv);
        type4Abstract = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_abs);
        type4See = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_see);
        type4Time = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_time);
        type1LivingTag = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_living_tag);
        type4LivingTag = (EllipsisTextView) rootView.findViewById(R.id.story_tpye_4_living_tag);
        type1LivingTime = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_living_time);
        type4LivingTime = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_living_time);
        type1Click = (LinearLayout) rootView.findViewById(R.id.story_type1_click);
        type2Click = (RelativeLayout) rootView.findViewById(R.id.story_type2_click);
        type3Click = (RelativeLayout) rootView.findViewById(R.id.story_type3_click);
        type4Click = (LinearLayout) rootView.findViewById(R.id.story_type4_click);
        type1Icon = (ImageView) rootView.findViewById(R.id.story_tpye_1_icon);
        type1PlayIcon = (ImageView) rootView.findViewById(R.id.story_tpye_1_playicon);
        type4PlayIcon = (ImageView) rootView.findViewById(R.id.story_tpye_4_playicon);
        type4PlayIconRight = (ImageView) rootView.findViewById(R.id.story_tpye_4_playicon_right);
        type4Icon = (ImageView) rootView.findViewById(R.id.story_tpye_4_icon);
        type4Icon = (ImageView) rootView.findViewById(R.id.story_tpye_4_icon);
        ratioLayout = (RatioFrameLayout) rootView.findViewById(R.id.ratio2_layout);
        ratioLayoutRight = (RatioFrameLayout) rootView.findViewById(R.id.ratio2_layout_right);
        type1Click.setOnClickListener(this);
        type2Click.setOnClickListener(this);
        type3Click.setOnClickListener(this);
        type4Click.setOnClickListener(this);

        moreTextNew = (TypefaceTextView) rootView.findViewById(R.id.news_sub_item_more_tv_new);

        style2ParentLayout = (LinearLayout) rootView.findViewById(R.id.new_style2_parent_layout);
        style2RightInto = (TypefaceTextView) rootView.findViewById(R.id.news_style2_right_into);
        style2SubType = (TypefaceTextView) rootView.findViewById(R.id.news_list_item_single_sub_type2_2);
        style2SubView = rootView.findViewById(R.id.news_list_item_single_sub_view2_2);
        specialTitleTv2 = (TypefaceTextView) rootView.findViewById(R.id.item_special_title_tv2_2);
        style2RecyclerView = (RecyclerView) rootView.findViewById(R.id.new_style2_recyclerview);
        bottomSplitLine = rootView.findViewById(R.id.bottom_splite_line);
        topSplitLine = rootView.findViewById(R.id.top_splite_line);
        moreLayoutRight = (RelativeLayout) rootView.findViewById(R.id.rl_news_item_single_special_more2_2);
        style3RecyclerView = (RecyclerView) rootView.findViewById(R.id.new_style3_recy_layout);
        leagueParentLayout = (RelativeLayout) rootView.findViewById(R.id.league_parent_layout);
        leagueRecyclerView = (RecyclerView) rootView.findViewById(R.id.league_reyclerview);

        itemTitleInCircle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_title);
        itemTypeLeftInCircle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_type_left);
        itemCopyrightInCircle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_copyright);
        readCountInCircle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_read_count);
        publishTimeInCircle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_publish_time);
        livingTimeInCircle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_living_time);
        bigRoundImage = (RoundImageView) rootView.findViewById(R.id.img_news_item_big_riv_image);
        itemTagImage = (ImageView) rootView.findViewById(R.id.img_news_item_tag);
        bigContextLayout = (LinearLayout) rootView.findViewById(R.id.item_sub_home_big_context_lay);
        itemTagInCircle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_tag);

        style2RightInto.setOnClickListener(this);


        // themeGray 1 uses the grey resource, 0 parses the theme's colour string, and any other
        // value parses the config's overall theme colour; Color.parseColor throws if the string is
        // not a valid colour.
        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // A non-empty tagText shows the three tag labels and hides the plain divider views;
        // otherwise the dividers are shown in the theme colour and the labels hidden.
        if (tagText != null && !tagText.equals("")) {
            subTypeText.setVisibility(VISIBLE);
            subTypeText2.setVisibility(VISIBLE);
            style2SubType.setVisibility(VISIBLE);
            subView.setVisibility(GONE);
            subView2.setVisibility(GONE);
            style2SubView.setVisibility(GONE);
            subTypeText.setText(tagText);
            subTypeText2.setText(tagText);
            style2SubType.setText(tagText);
            subTypeText.setTextColor(context.getResources().getColor(R.color.white));
            subTypeText2.setTextColor(context.getResources().getColor(R.color.white));
            // One rounded drawable with a 5 px radius is shared as the background of all three tag
            // labels.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5);
            drawable.setColor(themeColor);
            subTypeText.setBackgroundDrawable(drawable);
            subTypeText2.setBackgroundDrawable(drawable);
            style2SubType.setBackgroundDrawable(drawable);
        } else {
            // Without tag text, the three divider views carry the theme colour instead.
            subView2.setVisibility(VISIBLE);
            subView.setVisibility(VISIBLE);
            style2SubView.setVisibility(VISIBLE);
            subTypeText.setVisibility(GONE);
            subTypeText2.setVisibility(GONE);
            style2SubType.setVisibility(GONE);
            subView2.setBackgroundColor(themeColor);
            subView.setBackgroundColor(themeColor);
            style2SubView.setBackgroundColor(themeColor);
        }

        // The inflated layout becomes this LinearLayout's only child.
        addView(rootView);
        imageOnRight = (ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0")) ? true : false;
        //整体的布局设置成横向滚动
        specialContextLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The optional keys below are only read when there are articles; otherwise titleType and
        // the subShowMore* fields stay null.
        if (articles != null && articles.size() > 0) {
            if (extraParams.containsKey("titleType")) {
                this.titleType = extraParams.get("titleType");
            }
            if (extraParams.containsKey("subShowMoreType")) {
                this.subShowMoreType = extraParams.get("subShowMoreType");
            }
            if (extraParams.containsKey("subShowMoreCidName")) {
                this.subShowMoreCidName = extraParams.get("subShowMoreCidName");
            }
            if (extraParams.containsKey("subShowMoreCid")) {
                this.subShowMoreCid = extraParams.get("subShowMoreCid");
            }

            // subShowMoreType "1" (case-insensitive) shows both "more" entry points. Any other
            // value makes them INVISIBLE, not GONE, so they keep their layout space.
            if (!StringUtils.isEmpty(subShowMoreType) && "1".equalsIgnoreCase(subShowMoreType)) {
                style2RightInto.setVisibility(VISIBLE);
                moreTextView.setVisibility(VISIBLE);
            } else {
                style2RightInto.setVisibility(INVISIBLE);
                moreTextView.setVisibility(INVISIBLE);
            }

            // The cards are bound last, after the layout is attached and set to horizontal.
            bindVideoItems(rootView, specialContextLayout);
        }
    }

    /**
     * Width minus the left and right padding; it is 0 or less until the view has been laid out.
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * type is a position in articles. With a null bean the bean is taken from articles at that
     * position, so the index must be in range.
     */
    private void startPlayer(int type, RecSubColumn.RecArticlesBean bean) {
        if (bean == null) {
            // Tapped items are coloured dark gray, or with the dark-mode normal colour, as already
            // read.
            if (typeTextViews.size() > 0 && typeTextViews.get(type) != null) {
                //点击后，修改文本颜色
                typeTextViews.get(type).setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.dark_gray));
            }
            bean = articles.get(type);
        }
        // A null article type becomes the string "null" here.
        String articleType = bean.getArticleType() + "";
        Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<Map<String, String>> list = new ArrayList<>();
        // Passes the whole row, not just the tapped card, so the player can move between items.
        // Each map holds fileID and title, plus videoUrl only when the article has at least one
        // video.
        for (int i = 0; i < articles.size(); i++) {
            RecSubColumn.RecArticlesBean item = articles.get(i);

            Map<String, String> map = new HashMap<>();
            map.put("fileID", "" + item.getFileID());
            List<RecSubColumn.VideoBean> videos = item.getVideos();
            if (videos != null && videos.size() > 0) {
                map.put("videoUrl", videos.get(0).getVideoUrl());
            }
            map.put("title", item.getTitle());
            list.add(map);
        }
        bundle.putSerializable("dataMapList", list);
        // The key is spelled "currentPostion" and holds the starting index in dataMapList.
        bundle.putInt("currentPostion", type);
        bundle.putBoolean("isSmallViewRecommend", true);
        bundle.putString("aid", "" + bean.getFileID());
        bundle.putString("columnID", "" + bean.getColumnID());
        // A Column with just the id is passed so the player knows the article's column.
        Column column = new Column();
        column.setColumnId(bean.getColumnID());
        bundle.putSerializable("currentColumn", column);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Fills the three title views and attaches the "more" click handlers; columnType must be
     * non-null because equals is called on it.
     */
    private void bindHeaderActions() {
        /** 标题文字*/
        titleTv.setText(!StringUtils.isEmpty(sectionTitle) ? sectionTitle : "");
        titleTv2.setText(!StringUtils.isEmpty(sectionTitle) ? sectionTitle : "");
        specialTitleTv2.setText(!StringUtils.isEmpty(sectionTitle) ? sectionTitle : "");

        // For columnType "5" the second "more" text is hidden and neither layout gets a click
        // listener.
        if (columnType.equals("5")) {
            moreTextView2.setVisibility(View.GONE);
        } else {
            moreTextView2.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickGuard.isFastClick drops rapid repeat taps before anything is opened.
                    if (ClickGuard.isFastClick()) return;
                    // Reads extraParams when tapped, so params replaced by updateData take effect.
                    // A missing subShowMoreCid does nothing; otherwise it must hold an integer,
                    // and only ids above 0 open SmallVideoActivity.
                    String cidValue = extraParams.get("subShowMoreCid");
                    if (StringUtils.isEmpty(cidValue)) return;
                    int cid = Integer.parseInt(cidValue);
                    if (cid > 0) {
                        Intent intent = new Intent(context, SmallVideoActivity.class);
                        Bundle bundle = new Bundle();
                        // The column is built from the parsed id alone; the screen title comes
                        // from the "recName" entry.
                        bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(cid));
                        bundle.putString("columnName", extraParams.get("recName"));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            // Opens the special-topic screen. subs is read at tap time and must be non-null; an
            // empty list starts the activity with no extras.
            moreLayout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    Intent intent = new Intent(context, NewsSpecialActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the first sub is used; its id is passed as both fileID and linkID data.
                    if (subs.size() > 0) {
                        bundle.putString("fileID", subs.get(0).getFileID() + "");
                        bundle.putString("specialTitle", subs.get(0).getColumnName());
                        bundle.putString("linkID", subs.get(0).getColumnID() + "");
                        bundle.putString("titleImageUrl", subs.get(0).getImgUrl());
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the outline with an 8 px corner radius and a 1 px stroke; both values are in pixels,
     * not dp.
     */
    private void initStrokeDrawable() {
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(8);
        // Overwrites the colour chosen in initViews with the application's dialog colour.
        themeColor = ReaderApplication.getInstace().dialogColor;
        strokeDrawable.setStroke(1, themeColor);
    }

    /**
     * Replaces the data and rebinds the row in place. extraParams must be non-null, and the view
     * must have been built by the main constructor so rootView exists.
     */
    public void updateData(HashMap<String, String> extraParams, List<RecSubColumn.RecArticlesBean> articles) {
        this.extraParams = extraParams;
        this.articles = articles;
        // If the new map lacks the key, the previous subShowMoreType is kept rather than cleared.
        if (extraParams.containsKey("subShowMoreType")) {
            this.subShowMoreType = extraParams.get("subShowMoreType");
        }
        // Only moreTextView is toggled here; style2RightInto keeps the visibility set in
        // initViews.
        if (!StringUtils.isEmpty(subShowMoreType) && "1".equalsIgnoreCase(subShowMoreType)) {
            moreTextView.setVisibility(VISIBLE);
        } else {
            moreTextView.setVisibility(INVISIBLE);
        }

        // bindVideoItems clears the container first, so calling this again replaces the cards
        // instead of appending to them.
        bindVideoItems(rootView, specialContextLayout);
    }


    /**
     * Scrolls the row right by the growth in the absolute offset, and only when subShowStyle is
     * "4".
     */
    @Override
    public void onIndexChanged(int offset) {
        if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
            //上滑
            int dx = 0;
            // The first event after a reset moves nothing and only records the baseline.
            if (lastScrollX == 0) {
                dx = 0;
            } else {
                // If the offset shrank, the whole new offset is used as the step; otherwise only
                // the difference is. With a baseline of 30, an offset of -50 scrolls by 20, and an
                // offset of 10 scrolls by 10.
                if (Math.abs(offset) - lastScrollX < 0) {
                    dx = Math.abs(offset);
                } else {
                    dx = Math.abs(offset) - lastScrollX;
                }
            }
            Logger.log("types_25", "上滑：" + offset + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + dx);
            horizontalScrollView.scrollBy(dx, 0);
            // The absolute offset becomes the baseline for the next call.
            lastScrollX = Math.abs(offset);
        }
    }

    /**
     * For style "4", resets the baseline and animates the row back to its start, so the next
     * scroll begins from zero.
     */
    @Override
    public void onPause() {
        if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
            lastScrollX = 0;
            horizontalScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onStop() {
        if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
        }
    }

    /**
     * The mirror of onIndexChanged: scrolls the row left as the absolute speed changes, again only
     * for style "4".
     */
    @Override
    public void onSpeedChanged(int speed) {
        if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
            //下滑
            int dx = 1;
            // With no baseline, or a speed of at most 10 in magnitude, the row moves just 1 px to
            // the right.
            if (lastScrollX == 0 || Math.abs(speed) <= 10) {
                dx = 1;
            } else if ((lastScrollX - Math.abs(speed)) >= 0) {
                // With a baseline of 40 and a speed of 25, this scrolls by -15.
                dx = -(lastScrollX - Math.abs(speed));
            } else {
                // When speed exceeds the baseline, the step is the whole baseline negated: a
                // baseline of 40 and a speed of 60 give -40.
                dx = -lastScrollX;
            }
            Logger.log("types_25", sectionTitle + " 下滑：" + speed + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + dx);
            horizontalScrollView.scrollBy(dx, 0);
            lastScrollX = Math.abs(speed);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String text) {
    }

    /**
     * Returns null when the cached "login" string is missing or blank; otherwise
     * Account.objectFromData parses it.
     */
    public Account getAccountInfo() {
        Account mAccount = null;
        String loginResult = cacheManager.getAsString("login");
        if (loginResult != null && !loginResult.trim().equals("")) {
            mAccount = Account.objectFromData(loginResult);
        }
        return mAccount;
    }

    /**
     * Set only in the main constructor from extraParams; "4" turns on the scroll-linked behaviour
     * of the StateListener callbacks.
     */
    private String subShowStyle;
    private boolean showMore;

    /**
     * Each fixed story slot opens the player at a fixed index (0 to 3), which has to exist in
     * articles.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.story_type1_click:
                startPlayer(0, null);
                break;
            case R.id.story_type2_click:
                startPlayer(1, null);
                break;
            case R.id.story_type3_click:
                startPlayer(2, null);
                break;
            case R.id.story_type4_click:
                startPlayer(3, null);
                break;
            // Both "more" entries post the column id and name on the default EventBus.
            // subShowMoreCid must hold an integer when set, and an empty value posts nothing.
            case R.id.news_style2_right_into:
            case R.id.news_sub_item_more_tv_new:
                if (!StringUtils.isEmpty(subShowMoreCid)) {
                    EventBus.getDefault().post(new CommonParams.IntStringPair(Integer.valueOf(subShowMoreCid), subShowMoreCidName));
                }
                break;
        }
    }

    /**
     * Keeps the ListenerRegistry registration tied to visibility: the view is added when its
     * window becomes visible and removed for any other visibility.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            ListenerRegistry.getInstance().addListener(this);
        } else {
            ListenerRegistry.getInstance().removeListener(this);
        }
    }

    /**
     * These constructors only call super, so initViews never runs: rootView and the child views
     * stay null, and updateData or the click handlers cannot be used.
     */
    public SmallVideoRecHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoRecHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
