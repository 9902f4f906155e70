/*
 * Renders one block of recommended articles. The constructor stores its arguments and derives
 * subShowStyle from params. initViews then inflates a shared layout, hides the sections it does
 * not need and, keyed on the "titleType" param, fills a card strip, a paged banner, a four-story
 * panel or adapter-fed RecyclerViews. setupTitleAndClicks runs next and reads titleType, which
 * initViews writes, so that order must hold. Taps on strip, grid, banner and story items reach
 * onItemClick, which picks a detail screen by article type, fills a Bundle and may upload a click
 * event. While its window is visible the view is registered with ListenerRegistry, and with
 * subShowStyle "4" its scroll callbacks nudge the horizontal strip.
 */
package com.torberio.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activites.ui.ActivitesDetailsActivity;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.trade.IconArticleAdapter;
import com.torberio.activity.home.ui.trade.RecommendArticleAdapter;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.LivingListItemDetailActivity;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.player.listener.ListenerRegistry;
import com.torberio.activity.player.listener.StateListener;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.view.SubscribeBaseView;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the four story slots, the panel's more text and the
 * right-side enter link. The SubscribeBaseView loading and error callbacks are left empty. The
 * scroll callbacks change anything only when subShowStyle is "4".
 */
public class SingleSpecialHorizotalList extends LinearLayout implements SubscribeBaseView, View.OnClickListener, StateListener {

    /**
     * Read only by getAccountInfo, which looks up the cached "login" JSON.
     */
    private CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private Context context;
    private String title;
    private String name;//相关推荐栏目名称
    private TextView titleText;
    private TextView subtitleText;
    private MarqueeViewCustom marqueeTitleView;
    private TypefaceTextView titleTextAlt;
    private LinearLayout homeLayout;
    private LinearLayout contextLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout moreLayout2;
    private TextView moreText;
    private TextView moreText2;
    /**
     * Holds the same list object the caller passed in. setupCardStyle and the style-3 path of
     * setNewStyle23Views remove entries from it, so the caller's list is shortened as well.
     */
    private List<RecSubColumn.RecArticlesBean> articles;
    private List<RecSubColumn.RecSubsBean> subs;
    private SubFollowPresenter presenter;
    private String sectionType;
    private String subShowMoreType;
    private String subShowMoreCid;
    private String subShowMoreCidName;
    private boolean showFlag;
    private String labelText;
    private String liveStartTime;
    private String liveEndTime;
    private int pageNumber = 1;
    /**
     * String settings for this block. initViews reads titleType, subShowMoreType, subShowMoreCid
     * and subShowMoreCidName from it, and the adapter builders read recName and columnID. columnID
     * must be a decimal integer string because it goes through Integer.valueOf.
     */
    private HashMap<String, String> params;
    private String audioKey;
    private boolean showReadCount;
    private boolean showPublishTime;
    /**
     * The application object itself, cast to ThemeData. It supplies isWiFi, themeGray and
     * themeColor, which decide placeholder images, grey filtering and icon tints throughout.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Filled only by setupScrollItems, in article order, so that onItemClick can recolour the
     * title at the tapped index. It stays empty for every other arrangement.
     */
    List<TextView> titleViews = new ArrayList<>();
    private int styleIndex;
    private Column column;

    private LinearLayout newStyleParentLayout;
    private RecyclerView style3Recycler;
    private SlideHorizontalScrollView horizontalScroll;

    private RoundImageView story1Image;
    private TypefaceTextView story1Title;
    private TypefaceTextView story1See;
    private TypefaceTextView story1Abstract;
    private TypefaceTextView story1Time;

    private TypefaceTextView story2Title;
    private TypefaceTextView story2See;
    private TypefaceTextView story2Abstract;
    private TypefaceTextView story2Time;

    private TypefaceTextView story3Title;
    private TypefaceTextView story3See;
    private TypefaceTextView story3Abstract;
    private TypefaceTextView story3Time;

    private RoundImageView story4Image;
    private RoundImageView story4ImageRight;
    private TypefaceTextView story4Title;
    private TypefaceTextView story4See;
    private TypefaceTextView story4Abstract;
    private TypefaceTextView story4Time;
    //直播相关字段
    private EllipsisTextView story4LivingTag;
    private TypefaceTextView story4LivingTime;
    private TypefaceTextView story1LivingTag;
    private TypefaceTextView story1LivingTime;

    private ImageView story1Icon;
    private ImageView story4Icon;
    private ImageView story1PlayIcon;
    private ImageView story4PlayIcon;
    private ImageView story4PlayIconRight;
    private LinearLayout story1ClickLayout;
    private RelativeLayout story2ClickLayout;
    private RelativeLayout story3ClickLayout;
    private LinearLayout story4ClickLayout;
    private TypefaceTextView moreNewText;
    private String subShowStyle;
    private LinearLayout style2ParentLayout;
    private TypefaceTextView rightIntoText;
    private View bottomSplitLine;

    private LinearLayout titleTypeLayout;
    private TypefaceTextView subTypeTextAlt;
    private View subViewAlt;

    private RecyclerView style2Recycler;
    private RelativeLayout moreLayoutTwoAlt;
    private RelativeLayout leagueLayout;
    private RecyclerView leagueRecycler;

    /**
     * Theme accent colour taken from the application. It tints the label chips, the divider bars,
     * the type-label outline and, in list style 2, the status tags.
     */
    private int dialogColor;
    private RatioFrameLayout ratioLayout;
    private RatioFrameLayout ratioLayoutRight;

    private View topSplitLine;

    private TypefaceTextViewInCircle newsItemTitle;
    private TypefaceTextViewInCircle newsItemTypeLeft;
    private TypefaceTextViewInCircle newsItemCopyright;
    private TypefaceTextViewInCircle readCountView;
    private TypefaceTextViewInCircle publishTimeView;
    private ImageView newsItemType;
    private TypefaceTextViewInCircle livingTimeView;
    private RoundImageView bigImage;
    private ImageView newsItemTagImage;
    private LinearLayout bigContextLayout;
    private TypefaceTextViewInCircle newsItemTag;

    ClientInfoUploader clickTracker;//埋点平台点击监听

    /**
     * Created lazily in setupCardStyle and used there to apply title line count and text size to
     * the lead card title.
     */
    private NewsListStyler itemHelper;
    /**
     * True when the NewsListSetting value newListImageIsLeft is "0". It picks which of the fourth
     * story's two image slots, play icons and ratio frames is used.
     */
    private boolean imageOnLeft;
    /**
     * Rounded outline in dialogColor that applyLivingStatus sets as the status tag background when
     * themeGray is 1.
     */
    private GradientDrawable strokeDrawable;

    /**
     * The XML constructors only call super: nothing is inflated and no field is set, so a view
     * built from a layout file stays empty.
     */
    public SingleSpecialHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSpecialHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Main constructor: it stores every argument before building the views. initViews reads
     * articles, params, labelText and the show flags, so all assignments must come first.
     */
    public SingleSpecialHorizotalList(Context context, String title, String sectionType, String name,
                                      List<RecSubColumn.RecArticlesBean> articles, int pageNumber, List<RecSubColumn.RecSubsBean> subs,
                                      boolean showFlag, String labelText, String liveStartTime, String liveEndTime,
                                      HashMap<String, String> params, String audioKey, boolean showReadCount, boolean showPublishTime,
                                      int styleIndex, Column column) {
        super(context);
        this.context = context;
        this.title = title;
        this.sectionType = sectionType;
        this.name = name;
        this.articles = articles;
        this.pageNumber = pageNumber;
        this.subs = subs;
        this.showFlag = showFlag;
        this.labelText = labelText;
        this.liveStartTime = liveStartTime;
        this.liveEndTime = liveEndTime;
        this.params = params;
        this.audioKey = audioKey;
        this.showReadCount = showReadCount;
        this.showPublishTime = showPublishTime;
        this.styleIndex = styleIndex;
        this.column = column;


        // When params is null, subShowStyle stays null, so the later "4" and "5" style checks fail
        // and the plain card branches are taken. A present but empty value becomes "3".
        if (params != null) {
            subShowStyle = params.get("subShowStyle");
            if (StringUtils.isEmpty(subShowStyle)) {
                subShowStyle = "3";
            }
        }

        // Order matters here: initViews sets titleType and subShowMoreType, and
        // setupTitleAndClicks reads titleType to choose between the static and the marquee title.
        initViews();
        setupTitleAndClicks();
        initStrokeDrawable();
    }
    /**
     * Builds an outline with an 8px radius and a 1px stroke in the current dialogColor.
     * applyLivingStatus sets it as the tag background in grey mode.
     */
    private void initStrokeDrawable() {
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(8);
        dialogColor = ReaderApplication.getInstace().dialogColor;
        strokeDrawable.setStroke(1, dialogColor);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // Inflating with a null root means the root layout attributes from the XML are not
        // applied. The addView call further down attaches the view with this LinearLayout's
        // default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);

        homeLayout = (LinearLayout) view.findViewById(R.id.item_special_home_zong);
        titleText = (TextView) view.findViewById(R.id.item_special_title_tv);
        subtitleText = (TextView) view.findViewById(R.id.item_special_title_tv2);
        contextLayout = (LinearLayout) view.findViewById(R.id.news_special_context_lay);
        moreLayout = (RelativeLayout) view.findViewById(R.id.rl_news_item_single_special_more);
        moreLayout2 = (RelativeLayout) view.findViewById(R.id.rl_news_item_single_special_more2);
        moreText = (TextView) view.findViewById(R.id.news_sub_item_more_tv);
        moreText2 = (TextView) view.findViewById(R.id.news_sub_item_more_tv2);

        TextView subTypeText = (TextView) view.findViewById(R.id.news_list_item_single_sub_type);
        TextView subTypeText1 = (TextView) view.findViewById(R.id.news_list_item_single_sub_type2);
        View subView = view.findViewById(R.id.news_list_item_single_sub_view);
        View subView1 = view.findViewById(R.id.news_list_item_single_sub_view2);

        titleTypeLayout = (LinearLayout) view.findViewById(R.id.titleTypeLayout);

        //新栏目推荐
        newStyleParentLayout = (LinearLayout) view.findViewById(R.id.new_style_parent_layout);
        horizontalScroll = (SlideHorizontalScrollView) view.findViewById(R.id.horizontal_scrollview);
        story1Image = (RoundImageView) view.findViewById(R.id.story_tpye_1_img);
        story1Title = (TypefaceTextView) view.findViewById(R.id.story_tpye_1_tv);
        story1Abstract = (TypefaceTextView) view.findViewById(R.id.story_tpye_1_abs);
        story1See = (TypefaceTextView) view.findViewById(R.id.story_tpye_1_see);
        story1Time = (TypefaceTextView) view.findViewById(R.id.story_tpye_1_time);
        story2Title = (TypefaceTextView) view.findViewById(R.id.story_tpye_2_tv);
        story2Abstract = (TypefaceTextView) view.findViewById(R.id.story_tpye_2_abs);
        story2See = (TypefaceTextView) view.findViewById(R.id.story_tpye_2_see);
        story2Time = (TypefaceTextView) view.findViewById(R.id.story_tpye_2_time);
        story3Title = (TypefaceTextView) view.findViewById(R.id.story_tpye_3_tv);
        story3Abstract = (TypefaceTextView) view.findViewById(R.id.story_tpye_3_abs);
        story3See = (TypefaceTextView) view.findViewById(R.id.story_tpye_3_see);
        story3Time = (TypefaceTextView) view.findViewById(R.id.story_tpye_3_time);
        story4Image = (RoundImageView) view.findViewById(R.id.story_tpye_4_img);
        story4ImageRight = (RoundImageView) view.findViewById(R.id.story_tpye_4_img_right);
        story4Title = (TypefaceTextView) view.findViewById(R.id.story_tpye_4_tv);
        story4Abstract = (TypefaceTextView) view.findViewById(R.id.story_tpye_4_abs);
        story4See = (TypefaceTextView) view.findViewById(R.id.story_tpye_4_see);
        story4Time = (TypefaceTextView) view.findViewById(R.id.story_tpye_4_time);

        story1LivingTag = (TypefaceTextView) view.findViewById(R.id.story_tpye_1_living_tag);
        story4LivingTag = (EllipsisTextView) view.findViewById(R.id.story_tpye_4_living_tag);
        story1LivingTime = (TypefaceTextView) view.findViewById(R.id.story_tpye_1_living_time);
        story4LivingTime = (TypefaceTextView) view.findViewById(R.id.story_tpye_4_living_time);

        story1ClickLayout = (LinearLayout) view.findViewById(R.id.story_type1_click);
        story2ClickLayout = (RelativeLayout) view.findViewById(R.id.story_type2_click);
        story3ClickLayout = (RelativeLayout) view.findViewById(R.id.story_type3_click);
        story4ClickLayout = (LinearLayout) view.findViewById(R.id.story_type4_click);
        story1Icon = (ImageView) view.findViewById(R.id.story_tpye_1_icon);
        story1PlayIcon = (ImageView) view.findViewById(R.id.story_tpye_1_playicon);
        story4PlayIcon = (ImageView) view.findViewById(R.id.story_tpye_4_playicon);//左
        story4PlayIconRight = (ImageView) view.findViewById(R.id.story_tpye_4_playicon_right);//右
        story4Icon = (ImageView) view.findViewById(R.id.story_tpye_4_icon);
        story4Icon = (ImageView) view.findViewById(R.id.story_tpye_4_icon);

        ratioLayout = (RatioFrameLayout) view.findViewById(R.id.ratio2_layout);
        ratioLayoutRight = (RatioFrameLayout) view.findViewById(R.id.ratio2_layout_right);

        // All four story slots share this view's onClick, which maps each id to a fixed article
        // index from 0 to 3.
        story1ClickLayout.setOnClickListener(this);
        story2ClickLayout.setOnClickListener(this);
        story3ClickLayout.setOnClickListener(this);
        story4ClickLayout.setOnClickListener(this);

        moreNewText = (TypefaceTextView) view.findViewById(R.id.news_sub_item_more_tv_new);

        // The marquee title is looked up only under this flag, and setupTitleAndClicks touches
        // marqueeTitleView only under the same flag, so the two checks must change together.
        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            marqueeTitleView = (MarqueeViewCustom) view.findViewById(R.id.item_special_title_tv2_2_marquee);
        }
        //2型
        style2ParentLayout = (LinearLayout) view.findViewById(R.id.new_style2_parent_layout);
        rightIntoText = (TypefaceTextView) view.findViewById(R.id.news_style2_right_into);
        subTypeTextAlt = (TypefaceTextView) view.findViewById(R.id.news_list_item_single_sub_type2_2);
        subViewAlt = view.findViewById(R.id.news_list_item_single_sub_view2_2);
        titleTextAlt = (TypefaceTextView) view.findViewById(R.id.item_special_title_tv2_2);
        style2Recycler = (RecyclerView) view.findViewById(R.id.new_style2_recyclerview);
        bottomSplitLine = view.findViewById(R.id.bottom_splite_line);
        topSplitLine = view.findViewById(R.id.top_splite_line);
        moreLayoutTwoAlt = (RelativeLayout) view.findViewById(R.id.rl_news_item_single_special_more2_2);

        style3Recycler = (RecyclerView) view.findViewById(R.id.new_style3_recy_layout);

        //相关推荐
        leagueLayout = (RelativeLayout) view.findViewById(R.id.league_parent_layout);
        leagueRecycler = (RecyclerView) view.findViewById(R.id.league_reyclerview);

        newsItemTitle = view.findViewById(R.id.tv_news_item_title);
        newsItemTypeLeft = view.findViewById(R.id.tv_news_item_type_left);

        newsItemCopyright = view.findViewById(R.id.tv_news_item_copyright);
        readCountView = view.findViewById(R.id.tv_read_count);
        publishTimeView = view.findViewById(R.id.tv_news_item_publish_time);
        newsItemType = view.findViewById(R.id.tv_news_item_type);
        livingTimeView = view.findViewById(R.id.tv_news_item_living_time);
        bigImage = view.findViewById(R.id.img_news_item_big_riv_image);
        newsItemTagImage = view.findViewById(R.id.img_news_item_tag);
        bigContextLayout = view.findViewById(R.id.item_sub_home_big_context_lay);
        newsItemTag = view.findViewById(R.id.tv_news_item_tag);

        // The enter link posts the sub-column id through onClick. moreNewText does the same once
        // setupStyle4Items attaches its listener.
        rightIntoText.setOnClickListener(this);
        dialogColor = ReaderApplication.getInstace().dialogColor;

        // A non-empty label appears as a white-text chip in all three header variants, and the
        // plain accent bars are hidden. With no label the chips are hidden and the bars are
        // painted dialogColor. Null and "" both take the bar branch.
        if (labelText != null && !labelText.equals("")) {
            subTypeText.setVisibility(View.VISIBLE);
            subTypeText1.setVisibility(View.VISIBLE);
            subTypeTextAlt.setVisibility(View.VISIBLE);
            subView.setVisibility(View.GONE);
            subView1.setVisibility(View.GONE);
            subViewAlt.setVisibility(View.GONE);
            subTypeText.setText(labelText);
            subTypeText1.setText(labelText);
            subTypeTextAlt.setText(labelText);
            subTypeText.setTextColor(context.getResources().getColor(R.color.white));
            subTypeText1.setTextColor(context.getResources().getColor(R.color.white));

            // One drawable with a 5px radius, filled with dialogColor, is shared by all three
            // chips.
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(5);
            myGrad.setColor(dialogColor);

            subTypeText.setBackgroundDrawable(myGrad);
            subTypeText1.setBackgroundDrawable(myGrad);
            subTypeTextAlt.setBackgroundDrawable(myGrad);
        } else {
            subView.setVisibility(View.VISIBLE);
            subView1.setVisibility(View.VISIBLE);
            subViewAlt.setVisibility(View.VISIBLE);
            subTypeText.setVisibility(View.GONE);
            subTypeText1.setVisibility(View.GONE);
            subTypeTextAlt.setVisibility(View.GONE);

            subView.setBackgroundColor(dialogColor);
            subView1.setBackgroundColor(dialogColor);
            subViewAlt.setBackgroundColor(dialogColor);
        }
        addView(view);
        //图片是否在左侧
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        // Horizontal orientation makes the cards that setupGridItems and setupScrollItems append
        // sit side by side in one row.
        contextLayout.setOrientation(contextLayout.HORIZONTAL);

        // With null or empty articles nothing below runs: titleType stays null and every section
        // keeps the visibility from the layout file. When articles is non-empty, params must be
        // non-null because containsKey is called on it.
        if (articles != null && articles.size() > 0) {
            boolean containsKey = params.containsKey("titleType");
            if (containsKey) {
                titleType = params.get("titleType");
            }
            if (params.containsKey("subShowMoreType")) {
                subShowMoreType = params.get("subShowMoreType");
            }
            if (params.containsKey("subShowMoreCidName")) {
                subShowMoreCidName = params.get("subShowMoreCidName");
            }
            if (params.containsKey("subShowMoreCid")) {
                subShowMoreCid = params.get("subShowMoreCid");
            }

            // Only "1" shows the enter link. Any other value makes it INVISIBLE, so it still
            // reserves its space in the header.
            if (!StringUtils.isEmpty(subShowMoreType) && "1".equalsIgnoreCase(subShowMoreType)) {
                rightIntoText.setVisibility(View.VISIBLE);
            } else {
                rightIntoText.setVisibility(View.INVISIBLE);
            }

            // Dispatch on titleType: "5" with exactly four articles, or "6" with any count, gives
            // the four-story panel; other "5" cases give the card strip. "2", "3" and "4" give
            // grid cards; "7", "8" and "9" give styles 2, 3 and 4; "10" gives the vertical list
            // and "11" the lead card. Anything else, including a missing key, gives the card
            // strip. For example, "5" with three articles lands in setupScrollItems.
            if ((containsKey && "5".equalsIgnoreCase(titleType)) || (containsKey && "6".equalsIgnoreCase(titleType))) {
                if ((articles.size() == 4) || "6".equalsIgnoreCase(titleType)) {
                    setupStyle4Items();
                } else {
                    setupScrollItems(view, contextLayout);
                }
            } else if ((containsKey && "2".equalsIgnoreCase(titleType))
                    || (containsKey && "3".equalsIgnoreCase(titleType)) ||
                    (containsKey && "4".equalsIgnoreCase(titleType))) {
                setupGridItems(view, contextLayout);
            } else if (containsKey && "7".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(2);
            } else if (containsKey && "8".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(3);
            } else if (containsKey && "9".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(4);
            } else if (containsKey && "10".equalsIgnoreCase(titleType)) {
                setupOnlyNewsList();
            } else if (containsKey && "11".equalsIgnoreCase(titleType)) {
                setupCardStyle();
            } else {
                setupScrollItems(view, contextLayout);
            }
        }
    }

    /**
     * Read by setupTitleAndClicks and bindNewsItem. It is null until initViews copies it from
     * params, and stays null when articles is empty or the key is absent.
     */
    private String titleType;

    /**
     * Fills both header titles with the block title, or "" when it is empty, then decides which
     * more-buttons respond to taps.
     */
    private void setupTitleAndClicks() {
        titleText.setText(!StringUtils.isEmpty(title) ? title : "");
        subtitleText.setText(!StringUtils.isEmpty(title) ? title : "");

        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            // With the flag on, the scrolling marquee is used only for titleType "8" with a title
            // longer than five characters. An 8-character title under "8" scrolls; a 5-character
            // one, or any title under another type, goes into the static titleTextAlt.
            if (StringUtils.isEmpty(titleType) || (!"8".equalsIgnoreCase(titleType))
                    || title.length() <= 5) {
                titleTextAlt.setText(!StringUtils.isEmpty(title) ? title : "");
                titleTextAlt.setVisibility(View.VISIBLE);
                marqueeTitleView.setVisibility(View.GONE);
            } else {
                marqueeTitleView.setVisibility(VISIBLE);
                titleTextAlt.setVisibility(View.GONE);
                marqueeTitleView.setText(!StringUtils.isEmpty(title) ? title : "");
                marqueeTitleView.setTextColor(Color.parseColor("#333333"));
                marqueeTitleView.setScrollType(3);
                marqueeTitleView.setSpeedType(4);
            }
        }else{
            titleTextAlt.setText(!StringUtils.isEmpty(title) ? title : "");
        }

        // sectionType "5" hides both more texts and attaches no listener to either more layout.
        // Any other value shows them and wires both layouts. sectionType must be non-null here.
        if (sectionType.equals("5")) {
            moreText.setVisibility(View.GONE);
            moreText2.setVisibility(View.GONE);
        } else {
            moreText.setVisibility(View.VISIBLE);
            moreText2.setVisibility(View.VISIBLE);
            // Opens the special page for the first entry of subs, passing its file id, name,
            // column id and image URL. A click statistic against this block's column is recorded
            // first.
            moreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeat tap inside the ClickGuard window is ignored, as is a tap with no subs.
                    if (ClickGuard.isFastClick() || subs.isEmpty()) {

                    } else {

                        StatisticsManager.getInstance().trackClick("" + subs.get(0).getColumnID(), column.getColumnId() + ""
                                , column.getColumnName(), subs.get(0).getColumnName());
                        Intent intent = new Intent(context, NewsSpecialActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("fileID", subs.get(0).getFileID() + "");
                        if (subs.size() > 0) {
                            bundle.putString("specialTitle", subs.get(0).getColumnName());
                            bundle.putString("linkID", subs.get(0).getColumnID() + "");
                            bundle.putString("titleImageUrl", subs.get(0).getImgUrl());
                        }

                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
            // Same navigation as moreLayout, but without the click statistic.
            moreLayout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick() || subs.isEmpty()) {

                    } else {

                        Intent intent = new Intent(context, NewsSpecialActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("fileID", subs.get(0).getFileID() + "");
                        if (subs.size() > 0) {
                            bundle.putString("specialTitle", subs.get(0).getColumnName());
                            bundle.putString("linkID", subs.get(0).getColumnID() + "");
                            bundle.putString("titleImageUrl", subs.get(0).getImgUrl());
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
        }
        // This runs after the visibility settings above, so an articleType of "24" hides moreText
        // even when sectionType would show it. moreText2 is left as set.
        if (params != null) {
            String articleType = params.get("articleType");
            if ("24".equals(articleType)) {
                moreText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for titleType "2", "3" and "4". It builds either one paged banner of all articles or
     * one inflated card per article, appended to contextLayout in order.
     */
    private void setupGridItems(View view, LinearLayout contextLayout) {

        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        moreLayout.setVisibility(View.VISIBLE);

        // subShowStyle "5" replaces the individual cards with a GlobalRecBannerView and turns
        // slide interception on. Every other value builds plain cards with interception off.
        if ("5".equalsIgnoreCase(subShowStyle)) {
            horizontalScroll.setInterceptSlide(true);

            // Each page holds two articles, so the page count rounds up: five articles give 5 / 2
            // + 1 = 3 pages, and four give 2.
            int size = articles.size() % 2 == 0 ? articles.size() / 2 : articles.size() / 2 + 1;
            // The "2" here and the "1" in setupScrollItems are the only differences between the
            // two banners built in this file. A tapped page hands back its article, so onItemClick
            // gets index -1 and uses the bean instead.
            GlobalRecBannerView bannerView = new GlobalRecBannerView(this, "2", context, articles, 2, size);
            bannerView.setData(articles);
            contextLayout.addView(bannerView);
            bannerView.setOnItemClick(new GlobalRecBannerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecSubColumn.RecArticlesBean item) {
                    SingleSpecialHorizotalList.this.onItemClick(-1,item);
                }
            });
        } else {
            horizontalScroll.setInterceptSlide(false);
            for (int i = 0; i < articles.size(); i++) {
                final int index = i;
                RecSubColumn.RecArticlesBean recArticlesBean = articles.get(i);
                View plainTextItemView = View.inflate(context, R.layout.news_list_special_col_item_new, null);
                contextLayout.addView(plainTextItemView);

                ImageView picView = (ImageView) plainTextItemView.findViewById(R.id.special_col_item_iv);//图片
                TypefaceTextView plainBottomText = (TypefaceTextView) plainTextItemView.findViewById(R.id.special_col_item_bottom_tv);//图片下边文字
                LinearLayout gridItemLayout = (LinearLayout) plainTextItemView.findViewById(R.id.special_col_item_lay);//grid item容器
                ImageView audioIcon = (ImageView) plainTextItemView.findViewById(R.id.center_icon);

                LinearLayout plainTextLayout = (LinearLayout) plainTextItemView.findViewById(R.id.plain_text_layout);//纯文本 item容器
                TypefaceTextViewNoPadding plainTextBottomText = (TypefaceTextViewNoPadding) plainTextItemView.findViewById(R.id.special_col_item_plain_tv);//纯文本 标题
                TypefaceTextView readNum = (TypefaceTextView) plainTextItemView.findViewById(R.id.special_col_item_plain_time);//纯文本 时间
                TypefaceTextView pubTime = (TypefaceTextView) plainTextItemView.findViewById(R.id.special_col_item_plain_see);//纯文本 阅读数

                // Only the last card gets an 8dp right margin, written into its existing layout
                // params object.
                if (i == articles.size() - 1) {
                    ViewGroup.MarginLayoutParams displayParams = (ViewGroup.MarginLayoutParams) gridItemLayout.getLayoutParams();
                    displayParams.rightMargin = DensityUtils.dpToPx(context, 8);
                }
                // The locals are passed in the order bindNewsItem expects. The count text lands in
                // the view with id special_col_item_plain_see, and the formatted time in
                // special_col_item_plain_time.
                bindNewsItem(articles.get(i), audioIcon, picView, plainBottomText, plainTextBottomText, pubTime, readNum, plainTextLayout);
                // In dark mode the plain-text container gets the dark border background.
                // bindNewsItem sets a dark background again only for titleType "3".
                if (ReaderApplication.getInstace().isDarkMode) {
                    plainTextLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_border_bg_dark));
                }
                // With exactly two articles, each card takes half of the screen width minus 31dp.
                // On a 1080px screen at density 3 that is (1080 - 93) * 0.5 = 493.5, cast down to
                // 493px.
                if (articles.size() == 2) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 30 + 1);
                    double lrWidth = (screenWidth * 0.5);
                    ViewGroup.LayoutParams layLayoutParams = gridItemLayout.getLayoutParams();
                    layLayoutParams.width = (int) lrWidth;
                    gridItemLayout.setLayoutParams(layLayoutParams);
                }
                // index is copied into a final local so each listener keeps its own position.
                gridItemLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(index,null);
                    }
                });
            }
        }
    }

    /**
     * Default arrangement, and the fallback for titleType "5". It builds a banner when
     * subShowStyle is "5", otherwise one image card per article, bound by bindSubItem.
     */
    private void setupScrollItems(View view, LinearLayout contextLayout) {

        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        horizontalScroll.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.VISIBLE);

        if ("5".equalsIgnoreCase(subShowStyle)) {
            horizontalScroll.setInterceptSlide(true);

            int size = articles.size() % 2 == 0 ? articles.size() / 2 : articles.size() / 2 + 1;
            GlobalRecBannerView bannerView = new GlobalRecBannerView(this, "1", context, articles, 2, size);
            bannerView.setData(articles);
            contextLayout.addView(bannerView);
            bannerView.setOnItemClick(new GlobalRecBannerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecSubColumn.RecArticlesBean item) {
                    SingleSpecialHorizotalList.this.onItemClick(-1,item);
                }
            });
        } else {
            horizontalScroll.setInterceptSlide(false);
            for (int i = 0; i < articles.size(); i++) {
                final int index = i;
                // Uses a different card layout from setupGridItems, with picture, title, time and
                // count fields.
                View plainTextItemView = View.inflate(context, R.layout.news_list_special_col_item, null);
                contextLayout.addView(plainTextItemView);

                ImageView picView = (ImageView) plainTextItemView.findViewById(R.id.special_col_item_iv);
                TextView picBottomText = (TextView) plainTextItemView.findViewById(R.id.special_col_item_name_title);
                TextView readNumText = (TextView) plainTextItemView.findViewById(R.id.special_col_item_des_time);
                TextView timeText = (TextView) plainTextItemView.findViewById(R.id.special_col_item_des_readnum);
                LinearLayout gridItemLayout = (LinearLayout) plainTextItemView.findViewById(R.id.special_col_item_lay);
                LinearLayout homeLayout = (LinearLayout) plainTextItemView.findViewById(R.id.special_col_item_home_lay);
                //直播、投票、活动标志
                ImageView centerIcon = (ImageView) plainTextItemView.findViewById(R.id.center_icon);

                if (ReaderApplication.getInstace().isDarkMode) {
                    gridItemLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                }
                // Same half-width rule as the grid cards: screen width minus 31dp, halved and
                // truncated to whole pixels.
                if (articles.size() == 2) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 30 + 1);
                    double lrWidth = screenWidth * 0.5;
                    ViewGroup.LayoutParams layLayoutParams = gridItemLayout.getLayoutParams();
                    layLayoutParams.width = (int) lrWidth;
                    gridItemLayout.setLayoutParams(layLayoutParams);
                }
                gridItemLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(index, null);
                    }
                });

                // The last card gets 30px of right padding, in raw pixels rather than dp. Every
                // other card has its padding reset to zero.
                if (articles.size() == i + 1) {
                    homeLayout.setPadding(0, 0, 30, 0);
                } else {
                    homeLayout.setPadding(0, 0, 0, 0);
                }

                // Titles are collected in article order so onItemClick can recolour the tapped one
                // by index.
                titleViews.add(picBottomText);

                // bindSubItem's timeText parameter receives the view with id
                // special_col_item_des_time, and its readNumText parameter the view with id
                // special_col_item_des_readnum. So the time and the count land in the views whose
                // ids name them.
                bindSubItem(articles.get(i), centerIcon, picBottomText, readNumText, timeText, picView);
            }
        }
    }


    /**
     * titleType "10": hides the strip and four-story sections and shows every article as a
     * vertical list through OnlyNewsAdapter in style2Recycler, with both split lines visible.
     */
    private void setupOnlyNewsList() {
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScroll.setVisibility(View.GONE);
        bottomSplitLine.setVisibility(View.VISIBLE);
        topSplitLine.setVisibility(View.VISIBLE);
        style3Recycler.setVisibility(View.GONE);

        //相关推荐 article
        leagueLayout.setVisibility(View.GONE);
        style2ParentLayout.setVisibility(View.VISIBLE);
        style2ParentLayout.setPadding(
                DensityUtils.dpToPx(context, 0),
                0,
                DensityUtils.dpToPx(context, 0),
                0
        );
        style2Recycler.setPadding(0, 0, 0, 0);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, used in light mode; dark mode uses
        // card_bg_color_dark. The same pattern recurs below.
        moreLayoutTwoAlt.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : -1);
        style2Recycler.setBackground(null);
        rightIntoText.setText("查看更多");
        rightIntoText.setCompoundDrawables(null, null, null, null);

        // columnID must parse as an integer, or Integer.valueOf throws. recName and columnID come
        // straight from params.
        OnlyNewsAdapter newsAdapter = new OnlyNewsAdapter(context, params.get("recName"), Integer.valueOf(params.get("columnID")), articles, column);
        // The adapter's read count is driven by !showFlag, while its publish time follows
        // showPublishTime.
        newsAdapter.setShowReadCount(!showFlag);
        newsAdapter.setShowPublishTime(showPublishTime);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        style2Recycler.setLayoutManager(linearLayoutManager2);
        style2Recycler.setAdapter(newsAdapter);
    }

    /**
     * titleType "11": the first article becomes a large lead card, bound directly to views from
     * the layout. The remaining articles go to a horizontal RecommendArticleAdapter row in
     * leagueRecycler.
     */
    private void setupCardStyle() {

        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScroll.setVisibility(View.GONE);
        bottomSplitLine.setVisibility(View.VISIBLE);
        topSplitLine.setVisibility(View.GONE);
        style3Recycler.setVisibility(View.GONE);

        //相关推荐 article
        style2Recycler.setVisibility(View.GONE);

        moreLayoutTwoAlt.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ?
                context.getResources().getColor(R.color.card_bg_color_dark) : -1);
        style2Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : -1);
        // Here the enter link reads "进入" with no arrow drawable.
        rightIntoText.setText("进入");
        rightIntoText.setCompoundDrawables(null, null, null, null);

        RecommendArticleAdapter articleAdapter;
        if (articles.size() > 0) {
            style2ParentLayout.setVisibility(View.VISIBLE);
            style2ParentLayout.setPadding(0, 0, 0, 0);
            leagueLayout.setVisibility(View.VISIBLE);
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(45);
            if (themeData.themeGray == 1) {
                myGrad.setStroke(1, this.context.getResources().getColor(R.color.one_key_grey));
            } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                myGrad.setStroke(1, this.context.getResources().getColor(R.color.living_type_end_color));
            } else {
                myGrad.setStroke(1, dialogColor);
            }


            // The lead article is removed from articles, which is also the caller's list, so the
            // row gets the rest. Four articles give one lead card and a three-item row.
            RecSubColumn.RecArticlesBean plainArticle = articles.get(0);
            articles.remove(0);
            String realPublishTime = plainArticle.getRealPublishTime();
            String publishTime = plainArticle.getPublishTime();

            String articleType = plainArticle.getArticleType() + "";
            String title = plainArticle.getTitle();
            newsItemTitle.setText(StringUtils.formatTitle(title, context));
            if (itemHelper == null) {
                itemHelper = new NewsListStyler(context);
            }
            itemHelper.setSmallTitleLines(newsItemTitle);
            itemHelper.setTitleSize(newsItemTitle);
            if (articleType != null && articleType.equals("6")) {
                readCountView.setVisibility(showReadCount ? View.VISIBLE : GONE);
            } else {
                readCountView.setVisibility(showReadCount ? View.VISIBLE : GONE);
            }
            // Live articles (type 6) show the count followed by "人参与"; every other type shows it
            // followed by "阅读".
            if ("6".equals(articleType)) {
                readCountView.setText(plainArticle.getCountClick() + "人参与");
            } else {
                readCountView.setText(plainArticle.getCountClick() + "阅读");
            }
            // Type "3" items prefer realPublishTime. Otherwise publishTime is used, and when that
            // is empty too the view keeps whatever text it already had.
            if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                publishTimeView.setText(formatTime(realPublishTime));
            } else {
                if (!StringUtils.isEmpty(publishTime)) {
                    publishTimeView.setText(formatTime(publishTime));
                }
            }
            publishTimeView.setVisibility(showPublishTime ? View.VISIBLE : GONE);
            if (!StringUtils.isEmpty(plainArticle.getTag())) {
                newsItemTag.setVisibility(VISIBLE);
                String tag = plainArticle.getTag();
                // Tags longer than six characters are cut to their first six, so an 8-character
                // tag shows 6.
                if (tag.length() > 6) {
                    tag = tag.substring(0, 6);
                }
                newsItemTag.setText(tag);
            } else {
                newsItemTag.setVisibility(GONE);
            }
            newsItemCopyright.setVisibility(GONE);
            StringUtils.isEmpty("");
            livingTimeView.setVisibility(GONE);

            // Type "3" shows a left-hand text label instead of the type icon. In grey mode, or
            // with a set themeColor, the text is coloured accordingly over a dialogColor outline.
            // Otherwise the overall theme_color is used with the sub_item_type_zt background.
            if (articleType.equals("3")) {
                newsItemType.setVisibility(View.GONE);
                newsItemTypeLeft.setVisibility(View.VISIBLE);
                GradientDrawable myGrad2 = new GradientDrawable();
                myGrad2.setCornerRadius(45);
                dialogColor = ReaderApplication.getInstace().dialogColor;
                myGrad2.setStroke(1, dialogColor);
                if (themeData.themeGray == 1) {
                    newsItemTypeLeft.setTextColor(this.context.getResources().getColor(R.color.one_key_grey));
                    newsItemTypeLeft.setBackgroundDrawable(myGrad2);
                } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                    newsItemTypeLeft.setTextColor(Color.parseColor(themeData.themeColor));
                    newsItemTypeLeft.setBackgroundDrawable(myGrad2);
                } else {
                    newsItemTypeLeft.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                    newsItemTypeLeft.setBackgroundResource(R.drawable.sub_item_type_zt);
                }
                newsItemTypeLeft.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
            } else if (articleType.equals("6")) {
                // For live items, status "0" shows the time left until the start with the start
                // suffix, "1" the time left until the end with the end suffix, and "2" hides the
                // time. An empty status leaves the time view hidden. The publish time is hidden
                // for every live item.
                HashMap<String, String> livingStatusMap = buildLivingStatus(plainArticle, "living");
                if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                    livingTimeView.setVisibility(View.VISIBLE);
                    livingTimeView.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                    if ("0".equals(livingStatusMap.get("livingStatus"))) {
                        newsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                    } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                        newsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                        livingTimeView.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                    } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                        newsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                        livingTimeView.setVisibility(View.GONE);
                    }

                }

                newsItemType.setVisibility(VISIBLE);
                publishTimeView.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    GrayUtils.applyGray(newsItemType);
                }
            } else {
                newsItemType.setVisibility(View.GONE);
            }

            bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bigImage.setAdjustViewBounds(true);
            // The placeholder is used when both pic1 and recommendedPic are empty, or when not on
            // Wi-Fi. Otherwise Glide loads recommendedPic when present, else pic1, and keeps the
            // decoded resource in its disk cache.
            if (StringUtils.isEmpty(plainArticle.getPic1()) && StringUtils.isNullOrEmpty(plainArticle.recommendedPic)) {
                bigImage.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
            } else {
                String imgPath = plainArticle.getPic1();
                if (!StringUtils.isNullOrEmpty(plainArticle.recommendedPic)) {
                    imgPath = plainArticle.recommendedPic;
                }
                if (!themeData.isWiFi) {
                    bigImage.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
                } else {
                    Glide.with(context).load(imgPath).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(getResources().getDrawable(R.drawable.holder_31))
                            .error(getResources().getDrawable(R.drawable.holder_31))
                            .into(bigImage);

                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(bigImage);
                    }
                }
            }
            // The tag image shows for type "2" and for any article with an 音频文件 value, which also
            // switches its drawable to the voice icon. For other articles the video icon is set,
            // but visibility stays as the type check decided.
            if (articleType.equals("2")) {
                newsItemTagImage.setVisibility(View.VISIBLE);
            } else {
                newsItemTagImage.setVisibility(View.GONE);
            }
            if (plainArticle.音频文件 != null && plainArticle.音频文件.length() > 0) {
                newsItemTagImage.setVisibility(View.VISIBLE);
                newsItemTagImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_voice));
                newsItemTagImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                newsItemTagImage.setAdjustViewBounds(true);
            } else {
                newsItemTagImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_video));
                newsItemTagImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                newsItemTagImage.setAdjustViewBounds(true);
            }
            // Read articles get a dark grey title and unread ones the normal list colour for the
            // mode. The same check repeats for type "3" and again after the click handler; the
            // last call decides the colour.
            boolean readFlag = ReadStatusHelper.isRead(context, plainArticle.getFileID());
            if (readFlag) {
                newsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                newsItemTitle.setTextColor(context.getResources().getColor(
                        ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
            }
            if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {

                if (ReadStatusHelper.isRead(context, plainArticle.getFileID())) {
                    newsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    newsItemTitle.setTextColor(context.getResources().getColor(
                            ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }
            }

            newsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));

            // Tapping the lead card greys its title at once and copies the article into a string
            // map with columnFullColumn set to recName. It then records a statistic and opens a
            // screen chosen by type.
            bigContextLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));

                    HashMap<String, String> params = MapUtils.beanToMap(plainArticle);
                    params.put("columnFullColumn", SingleSpecialHorizotalList.this.params.get("recName"));

                    StatisticsManager.getInstance().trackClick("" + SingleSpecialHorizotalList.this.params.get("columnID"),
                            "", "", SingleSpecialHorizotalList.this.params.get("recName"));

                    // The first checks use type, read from the bean map; the later ones use the
                    // articleType string captured from getArticleType.
                    String type = MapUtils.getString(params, "articleType");
                    String askStartTime = params.get("提问开始时间");

                    // A type "4" item whose 提问开始时间 is non-empty and not "null" opens the ask
                    // screen. Other type "4" items fall through to openNewsLink further down.
                    if (type.equalsIgnoreCase("4")
                            && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                        ArticleNavigator.openAskItem(context, params);
                    } else if ("22".equalsIgnoreCase(type)) {
                        Intent intent = new Intent(context, AudioDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLinkInto", true);
                        if (params.containsKey("originColumnID")) {
                            bundle.putString("columnID", "" + params.get("originColumnID"));
                        } else {
                            bundle.putString("columnID", "" + params.get("columnID"));
                        }
                        bundle.putInt("playingID", Integer.parseInt(params.get("fileID")));
                        bundle.putBoolean("showLoading", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (type.equalsIgnoreCase("" + 0)) {
                        ArticleNavigator.openNewsDetailWithColumn(context, params, Integer.valueOf(SingleSpecialHorizotalList.this.params.get("columnID")), column);
                    } else if (articleType.equalsIgnoreCase("" + 2)) {
                        ArticleNavigator.openVideoNews(context, params, column);
                    } else if (articleType.equalsIgnoreCase("" + 21)) {
                        ArticleNavigator.openSmallVideoNews(context, params, column);
                    } else if (articleType.equalsIgnoreCase("" + 1)) {
                        ArticleNavigator.openImageNewsWithColumn(context, params, Integer.valueOf(SingleSpecialHorizotalList.this.params.get("columnID")), column);
                    } else if (articleType.equalsIgnoreCase("" + 3)) {
                        ArticleNavigator.openSpecialNewsWithColumn(context, params, column);
                    } else if (articleType.equalsIgnoreCase("" + 4)) {
                        ArticleNavigator.openNewsLink(context, params, articleType, column);
                    } else if (articleType.equalsIgnoreCase("" + 6)) {
                        ArticleNavigator.openLivingNews(context, params, column);
                    } else if (articleType.equals("" + 7)) {
                        ArticleNavigator.openNewsDetailWithColumn(context, params, Integer.valueOf(SingleSpecialHorizotalList.this.params.get("columnID")), column);
                    } else if (articleType.equals("" + 8)) {
                        ArticleNavigator.openNewsLink(context, params, articleType, column);
                    }
                }
            });

            if (ReadStatusHelper.isRead(context, plainArticle.getFileID())) {
                newsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                newsItemTitle.setTextColor(context.getResources().getColor(
                        ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
            }
            // With a single article nothing is left after the lead card, so the row is hidden.
            if (articles.size() > 0) {
                articleAdapter = new RecommendArticleAdapter(4, params.get("recName"), Integer.valueOf(params.get("columnID")), context, articles, column);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                leagueRecycler.setLayoutManager(linearLayoutManager);
                leagueRecycler.setAdapter(articleAdapter);
                leagueRecycler.setVisibility(View.VISIBLE);
            } else {
                leagueRecycler.setVisibility(View.GONE);
            }
        } else {
            leagueLayout.setVisibility(View.GONE);
            style2ParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Four-story panel for titleType "5" with four articles, and for "6" with any count. Story 1
     * has a large image and a status tag, stories 2 and 3 are text-only with matched line counts,
     * and story 4 has a side image and a tag. Articles 0 to 2 are read unconditionally; the fourth
     * is optional.
     */
    private void setupStyle4Items() {

        style2ParentLayout.setVisibility(View.GONE);
        titleTypeLayout.setVisibility(View.VISIBLE);
        newStyleParentLayout.setVisibility(View.VISIBLE);

        moreLayout.setVisibility(View.GONE);
        horizontalScroll.setVisibility(View.GONE);
        bottomSplitLine.setVisibility(View.GONE);

        // Dark mode swaps in dark backgrounds and shows the bottom split line that was hidden just
        // above.
        if (ReaderApplication.getInstace().isDarkMode) {
            moreLayout2.setBackground(context.getResources().getDrawable(R.drawable.white_top_radius_bg_dark));
            story4ClickLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bottom_radius_bg_dark));
            bottomSplitLine.setVisibility(View.VISIBLE);
            newStyleParentLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
        } else {
            newStyleParentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_ededed));
        }

        // The panel's own more text appears only for titleType "6" with subShowMoreType "1".
        // Tapping it posts the sub-column id through onClick.
        if ("6".equalsIgnoreCase(titleType) && !StringUtils.isEmpty(subShowMoreType)
                && "1".equalsIgnoreCase(subShowMoreType)) {
            moreNewText.setVisibility(View.VISIBLE);
            moreNewText.setOnClickListener(this);
        } else {
            moreNewText.setVisibility(View.GONE);
        }

        RecSubColumn.RecArticlesBean item = articles.get(0);
        // The status tag comes from the first complete pair: live start and end times on a type 6
        // article, then vote times, then activity times. The codes 6, 7 and 0 passed along choose
        // the tag wording. With no complete pair the tag keeps its layout state.
        if (item.getArticleType() == 6 && !StringUtils.isEmpty(item.直播开始时间) && !StringUtils.isEmpty(item.直播结束时间)) {
            HashMap<String, String> livingStatusMap = buildLivingStatus(item, "living");
            applyLivingStatus(livingStatusMap, story1LivingTag, story1LivingTime, 6);
        } else if (!StringUtils.isEmpty(item.投票开始时间) && !StringUtils.isEmpty(item.投票结束时间)) {
            HashMap<String, String> livingStatusMap = buildLivingStatus(item, "vote");
            applyLivingStatus(livingStatusMap, story1LivingTag, story1LivingTime, 7);
        } else if (!StringUtils.isEmpty(item.活动开始时间) && !StringUtils.isEmpty(item.活动结束时间)) {
            HashMap<String, String> livingStatusMap = buildLivingStatus(item, "active");
            applyLivingStatus(livingStatusMap, story1LivingTag, story1LivingTime, 0);
        }

        // Off Wi-Fi the slot shows holder_31. Otherwise Glide center-crops recommendedPic, or pic1
        // when recommendedPic is empty.
        if (!themeData.isWiFi) {
            story1Image.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(item.recommendedPic) ? item.recommendedPic : item.getPic1()).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_31).into(story1Image);
        }
        story1Title.setText(StringUtils.formatTitle(item.getTitle(), context));
        story1Time.setVisibility(showPublishTime ? View.VISIBLE : GONE);
        story1Time.setText(formatTime(item.getPublishTime()));
        story1See.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (item.getArticleType() == 6) {
            story1See.setText(item.getCountClick() + "人参与");
        } else {
            story1See.setText(item.getCountClick() + "阅读");
        }

        // Grey mode greys both the image and the type icon instead of tinting the icon.
        if (themeData.themeGray == 1) {
            GrayUtils.applyGray(story1Image);
            GrayUtils.applyGray(story1Icon);
        } else {
            // Outside grey mode a non-empty themeColor must be a valid colour string; an empty one
            // falls back to dialogColor.
            story1Icon.setColorFilter(StringUtils.isEmpty(themeData.themeColor) ? dialogColor : Color.parseColor(themeData.themeColor));
        }

        // Only videos (type 2) show the type icon and the play overlay on the first story.
        if (item.getArticleType() == 2) {
            story1Icon.setVisibility(View.VISIBLE);
            story1PlayIcon.setVisibility(View.VISIBLE);
        } else {
            story1Icon.setVisibility(View.GONE);
            story1PlayIcon.setVisibility(View.GONE);
        }


        // Stories 2 and 3 carry only a title, an optional time and an optional count.
        RecSubColumn.RecArticlesBean item2 = articles.get(1);
        story2Title.setText(StringUtils.formatTitle(item2.getTitle(), context));
        story2Time.setVisibility(showPublishTime ? View.VISIBLE : GONE);
        story2Time.setText(formatTime(item2.getPublishTime()));
        story2See.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (item2.getArticleType() == 6) {
            story2See.setText(item2.getCountClick() + "人参与");
        } else {
            story2See.setText(item2.getCountClick() + "阅读");
        }

        RecSubColumn.RecArticlesBean item3 = articles.get(2);
        story3Title.setText(StringUtils.formatTitle(item3.getTitle(), context));
        // After layout, stories 2 and 3 both get the larger of their two title line counts. With
        // counts 3 and 2, both are set to 3 lines; the third title gets 2dp bottom padding and the
        // second none. In the reverse case the second is padded instead. Equal counts change
        // nothing.
        story3Title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int line2Count = story2Title.getLineCount();
                final int line3Count = story3Title.getLineCount();

                if (line2Count != line3Count) {
                    if (line2Count > line3Count) {
                        story2Title.setLines(line2Count);
                        story3Title.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 2));
                    } else {
                        story2Title.setLines(line3Count);
                        story3Title.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 0));
                    }

                    if (line2Count > line3Count) {
                        story3Title.setLines(line2Count);
                        story2Title.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 0));
                    } else {
                        story3Title.setLines(line3Count);
                        story2Title.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 2));
                    }
                }
                // The listener removes itself so the adjustment runs once. Returning false cancels
                // this frame, so the next draw uses the new line counts.
                story3Title.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        story3Time.setVisibility(showPublishTime ? View.VISIBLE : GONE);
        story3Time.setText(formatTime(item3.getPublishTime()));
        story3See.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (item3.getArticleType() == 6) {
            story3See.setText(item3.getCountClick() + "人参与");
        } else {
            story3See.setText(item3.getCountClick() + "阅读");
        }

        // With three articles the method ends here. Story 4 is left unbound, and the read-state
        // colouring at the end is skipped for all stories.
        if (articles != null && articles.size() < 4) {
            return;
        }

        // Story 4 uses the same status-tag priority as story 1, with its own tag and time views.
        RecSubColumn.RecArticlesBean item4 = articles.get(3);
        if (item4.getArticleType() == 6 && !StringUtils.isEmpty(item4.直播开始时间) && !StringUtils.isEmpty(item4.直播结束时间)) {
            HashMap<String, String> livingStatusMap = buildLivingStatus(item4, "living");
            applyLivingStatus(livingStatusMap, story4LivingTag, story4LivingTime, 6);
        } else if (!StringUtils.isEmpty(item4.投票开始时间) && !StringUtils.isEmpty(item4.投票结束时间)) {
            HashMap<String, String> livingStatusMap = buildLivingStatus(item4, "vote");
            applyLivingStatus(livingStatusMap, story4LivingTag, story4LivingTime, 7);
        } else if (!StringUtils.isEmpty(item4.活动开始时间) && !StringUtils.isEmpty(item4.活动结束时间)) {
            HashMap<String, String> livingStatusMap = buildLivingStatus(item4, "active");
            applyLivingStatus(livingStatusMap, story4LivingTag, story4LivingTime, 0);
        }

        story4Title.setText(StringUtils.formatTitle(item4.getTitle(), context));
        story4Time.setVisibility(showPublishTime ? View.VISIBLE : GONE);
        story4Time.setText(formatTime(item4.getPublishTime()));
        // When story 4's status tag is ellipsised its publish time is hidden; otherwise the time
        // follows showPublishTime.
        story4LivingTag.setOnEllipsisListener(new EllipsisTextView.OnEllipsisListener() {
            @Override
            public void onEllipsis(boolean isEllipsis, int ellipsisCount) {
                story4Time.setVisibility(isEllipsis || !showPublishTime ? View.GONE : View.VISIBLE);
            }
        });
        story4See.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (item4.getArticleType() == 6) {
            story4See.setText(item4.getCountClick() + "人参与");
        } else {
            story4See.setText(item4.getCountClick() + "阅读");
        }

        // imageOnLeft picks which image slot is filled, both off Wi-Fi and on it; the other slot
        // is not touched here.
        if (!themeData.isWiFi) {
            if (imageOnLeft) {
                story4Image.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            } else {
                story4ImageRight.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            }
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(item4.recommendedPic)
                    ? item4.recommendedPic : item4.getPic1()).diskCacheStrategy
                    (DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_43).into(imageOnLeft ? story4Image : story4ImageRight);
        }

        //没有图片  不显示
        if (StringUtils.isEmpty(item4.getPic1()) && StringUtils.isEmpty(item4.recommendedPic)) {
            // Only the ratio frame on the chosen side is shown or hidden, depending on whether
            // pic1 or recommendedPic is non-empty.
            if (imageOnLeft) {
                ratioLayout.setVisibility(GONE);
            } else {
                ratioLayoutRight.setVisibility(GONE);
            }
        } else {
            if (imageOnLeft) {
                ratioLayout.setVisibility(View.VISIBLE);
            } else {
                ratioLayoutRight.setVisibility(View.VISIBLE);
            }
        }

        // Grey mode greys the chosen image and the icon. Otherwise the icon takes themeColor, or
        // dialogColor when themeColor is empty.
        if (themeData.themeGray == 1) {
            GrayUtils.applyGray(imageOnLeft ? story4Image : story4ImageRight);
            GrayUtils.applyGray(story4Icon);
        } else {
            story4Icon.setColorFilter(StringUtils.isEmpty(themeData.themeColor) ? dialogColor : Color.parseColor(themeData.themeColor));
        }

        // Videos show the type icon and the play overlay on the active side; other types hide
        // them.
        if (item4.getArticleType() == 2) {
            story4Icon.setVisibility(View.VISIBLE);
            if (imageOnLeft) {
                story4PlayIcon.setVisibility(View.VISIBLE);
            } else {
                story4PlayIconRight.setVisibility(View.VISIBLE);
            }
        } else {
            story4Icon.setVisibility(View.GONE);
            if (imageOnLeft) {
                story4PlayIcon.setVisibility(View.GONE);
            } else {
                story4PlayIconRight.setVisibility(View.GONE);
            }
        }
        // Each story title turns dark grey once ReadStatusHelper reports its file id as read.
        // Otherwise it takes the normal list colour for the current mode.
        if (ReadStatusHelper.isRead(context, item.getFileID())) {
            story1Title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            story1Title.setTextColor(context.getResources().getColor(
                    ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }

        if (ReadStatusHelper.isRead(context, item2.getFileID())) {
            story2Title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            story2Title.setTextColor(context.getResources().getColor(
                    ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }

        if (ReadStatusHelper.isRead(context, item3.getFileID())) {
            story3Title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            story3Title.setTextColor(context.getResources().getColor(
                    ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }

        if (ReadStatusHelper.isRead(context, item4.getFileID())) {
            story4Title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            story4Title.setTextColor(context.getResources().getColor(
                    ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
    }

    /**
     * Fills a status tag and its time view from a buildLivingStatus map. articleType selects the
     * wording: callers pass 6 with live times, 7 with vote times and 0 with activity times. With
     * an empty or missing livingStatus nothing is changed.
     */
    private void applyLivingStatus(final HashMap<String, String> livingStatusMap,
                                   TypefaceTextView tag, TypefaceTextView livingTime, int articleType) {
        if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
            tag.setVisibility(View.VISIBLE);
            // Defaults that each status branch below partly replaces.
            tag.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            tag.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
            tag.setTextColor(context.getResources().getColor(R.color.white));

            // A status that does not parse as an integer stays -1 and takes the final branch.
            int livingStatus = -1;
            if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                try {
                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                } catch (Exception e) {
                }

            }
            // Status 0, before the start: the tag gets waiting text and the pre-start background,
            // or the grey outline. The time view shows the time left until the start.
            if (livingStatus == 0) {
                if (articleType == 6) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                } else if (articleType == 0) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                } else if (articleType == 7) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                }

                if (themeData.themeGray == 1) {
                    tag.setTextColor(this.context.getResources().getColor(R.color.one_key_grey));
                    tag.setBackgroundDrawable(strokeDrawable);
                } else {
                    tag.setBackgroundResource(R.drawable.news_item_type_pre_start);
                }
                livingTime.setVisibility(View.VISIBLE);
                livingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            } else if (1 == livingStatus) {
                if (articleType == 6) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                } else if (articleType == 0) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                } else if (articleType == 7) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                }

                if (themeData.themeGray == 1) {
                    tag.setTextColor(this.context.getResources().getColor(R.color.one_key_grey));
                    tag.setBackgroundDrawable(strokeDrawable);
                } else {
                    tag.setBackgroundResource(R.drawable.news_item_type_starting);
                }
                livingTime.setVisibility(View.VISIBLE);
                livingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
            } else if (2 == livingStatus) {
                if (articleType == 6) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                } else if (articleType == 0) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                } else if (articleType == 7) {
                    tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                }

                if (themeData.themeGray == 1) {
                    tag.setTextColor(this.context.getResources().getColor(R.color.one_key_grey));
                    tag.setBackgroundDrawable(strokeDrawable);
                } else {
                    tag.setBackgroundResource(R.drawable.news_item_type_ending);
                }
                livingTime.setVisibility(View.GONE);
            } else {
                // Any other status shows the generic special_living text.
                tag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));

                if (themeData.themeGray == 1) {
                    tag.setTextColor(this.context.getResources().getColor(R.color.one_key_grey));
                    tag.setBackgroundDrawable(strokeDrawable);
                } else {
                    tag.setTextColor(this.context.getResources().getColor(R.color.white));
                    tag.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                }
            }

            // List style 2 replaces whatever background was set, grey mode included, with a
            // radius-30 outline in dialogColor. It recolours the text to match and pads 5dp by
            // 1.5dp.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                tag.setBackgroundDrawable(DrawableUtils.createRoundDrawable(30, 0, dialogColor, 1));
                tag.setTextColor(dialogColor);
                tag.setPadding(DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 1.5f), DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 1.5f));
            }
        }
    }

    /**
     * Classifies an item's start and end times against the current time, taking the live, activity
     * or vote pair by livingType. livingStatus is "0" before the start, "1" between start and end
     * and "2" after the end; "0" and "1" also carry showTime from DateUtils.formatDuration.
     * Example: start 10:00 and end 12:00 give "0" at 09:30 (time to 10:00), "1" at 11:00 (time to
     * 12:00), and "2" at 13:00.
     */
    private HashMap<String, String> buildLivingStatus(RecSubColumn.RecArticlesBean item, String livingType) {
        HashMap<String, String> map = new HashMap<>();
        String livingStartTime = "";
        String livingEndTime = "";
        if ("living".equalsIgnoreCase(livingType)) {
            livingStartTime = item.直播开始时间;
            livingEndTime = item.直播结束时间;
        } else if ("active".equalsIgnoreCase(livingType)) {
            livingStartTime = item.活动开始时间;
            livingEndTime = item.活动结束时间;
        } else if ("vote".equalsIgnoreCase(livingType)) {
            livingStartTime = item.投票开始时间;
            livingEndTime = item.投票结束时间;
        }
        // A missing start or end time returns an empty map, which the callers treat as no status.
        if (StringUtils.isEmpty(livingStartTime) || StringUtils.isEmpty(livingEndTime)) {

        } else {
            String currentTime = DateUtils.now();
            // All three times are compared at minute precision in the "yyyy-MM-dd HH:mm" pattern.
            // If the start or end fails to parse, the map is returned empty.
            Date currentDate = DateUtils.parseDate(currentTime, "yyyy-MM-dd HH:mm");
            Date livingStartoDate = DateUtils.parseDate(livingStartTime, "yyyy-MM-dd HH:mm");
            Date livingEndDate = DateUtils.parseDate(livingEndTime, "yyyy-MM-dd HH:mm");
            if (livingStartoDate != null && livingEndDate != null) {
                if (livingEndDate.after(livingStartoDate)) {
                    if (currentDate.before(livingStartoDate)) {
                        String showTime = DateUtils.formatDuration(null, currentDate, livingStartoDate);
                        map.put("livingStatus", "0");
                        map.put("showTime", showTime);
                    } else if (currentDate.after(livingStartoDate) && currentDate.before(livingEndDate)) {
                        String showTime = DateUtils.formatDuration(null, currentDate, livingEndDate);
                        map.put("livingStatus", "1");
                        map.put("showTime", showTime);
                    } else if (currentDate.after(livingEndDate)) {
                        String showTime = DateUtils.formatDuration(null, currentDate, livingEndDate);
                        // Ended entries carry no showTime.
                        map.put("livingStatus", "2");
                    } else {
                        map.put("livingStatus", "");
                    }
                } else {
                    // When the end is not after the start, only identical time strings count as
                    // ended, whatever the current time. An end earlier than the start leaves the
                    // map empty.
                    if (livingStartTime.equalsIgnoreCase(livingEndTime)) {
                        String showTime = DateUtils.formatDuration(null, currentDate, livingEndDate);
                        map.put("livingStatus", "2");
                    }
                }
            }

        }
        return map;
    }

    /**
     * These SubscribeBaseView callbacks are empty: this block shows no loading or error state.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Shared builder for titleType "7", "8" and "9" (styleId 2, 3 and 4). It hides the older
     * sections and shows style2ParentLayout; style 3 adds a row of up to five icon items above the
     * regular row.
     */
    private void setNewStyle23Views(int styleId) {
        titleTypeLayout.setVisibility(View.GONE);
        leagueLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScroll.setVisibility(View.GONE);

        // Style 4, and any style in dark mode, shows the bottom split line with a 12dp top margin.
        // Light styles 2 and 3 hide it.
        if (styleId == 4 || ReaderApplication.getInstace().isDarkMode) {
            bottomSplitLine.setVisibility(View.VISIBLE);
            LayoutParams bottomSplitLp = (LayoutParams) bottomSplitLine.getLayoutParams();
            bottomSplitLp.topMargin = DensityUtils.dpToPx(context, 12);
            bottomSplitLine.setLayoutParams(bottomSplitLp);
        } else {
            bottomSplitLine.setVisibility(View.GONE);
        }
        topSplitLine.setVisibility(View.GONE);

        //相关推荐 article
        style2ParentLayout.setVisibility(View.VISIBLE);
        // Styles 2 and 3 inset the container by 13dp left and right and 12dp top and bottom; style
        // 4 runs edge to edge.
        style2ParentLayout.setPadding(
                styleId == 4 ? 0 : DensityUtils.dpToPx(context, 13),
                styleId == 4 ? 0 : DensityUtils.dpToPx(context, 12),
                styleId == 4 ? 0 : DensityUtils.dpToPx(context, 13),
                styleId == 4 ? 0 : DensityUtils.dpToPx(context, 12)
        );
        // The recycler keeps 13dp on the left in every style. The right side gets 13dp except in
        // style 4, and the bottom gets 13dp only for styles 2 and 3.
        style2Recycler.setPadding(DensityUtils.dpToPx(context, 13), 0,
                styleId == 4 ? 0 : DensityUtils.dpToPx(context, 13),
                styleId == 2 || styleId == 3 ? DensityUtils.dpToPx(context, 13) : 0
        );
        // Style 4 uses a flat colour, white (-1) or the dark card colour; styles 2 and 3 use the
        // rounded top and bottom drawables. mutate keeps changes to this recycler's background
        // from reaching other users of the same drawable resource.
        if (styleId == 4) {
            moreLayoutTwoAlt.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ?
                    context.getResources().getColor(R.color.card_bg_color_dark) : -1);
            style2Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : -1);
        } else {
            moreLayoutTwoAlt.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ?
                    R.drawable.white_top_radius_bg_dark : R.drawable.white_top_radius_bg));
            style2Recycler.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ?
                    R.drawable.white_bottom_radius_bg_dark : R.drawable.white_bottom_radius_bg).mutate());
        }
        if (styleId == 2 || styleId == 3) {
            rightIntoText.setText("进入");
            Drawable drawable = context.getResources().getDrawable(R.drawable.right_back_small);
            // setCompoundDrawables draws nothing unless bounds are set, so the arrow is given its
            // intrinsic size first. Style 4 gets no arrow.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightIntoText.setCompoundDrawables(null, null, drawable, null);
        } else {
            rightIntoText.setText("进入");
            rightIntoText.setCompoundDrawables(null, null, null, null);
        }
        RecommendArticleAdapter articleAdapter;
        if (styleId == 3) {
            style3Recycler.setVisibility(View.VISIBLE);

            List<RecSubColumn.RecArticlesBean> articles3 = new ArrayList<>();
            // At most the first five articles go to the icon row; with three articles, all three
            // do.
            for (int i = 0; i < (articles.size() > 5 ? 5 : articles.size()); i++) {
                articles3.add(articles.get(i));
            }
            IconArticleAdapter iconArticleAdapter = new IconArticleAdapter(context, params.get("recName"), Integer.valueOf(params.get("columnID")), articles3, column);
            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
            linearLayoutManager3.setOrientation(RecyclerView.HORIZONTAL);
            style3Recycler.setLayoutManager(linearLayoutManager3);
            style3Recycler.setAdapter(iconArticleAdapter);

            // Beyond five, the first five are removed from articles, and so from the caller's
            // list, and the rest feed the horizontal row. Eight articles give five icons and three
            // row items.
            if (articles.size() > 5) {
                style2Recycler.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) {
                    articles.remove(0);
                }
                articleAdapter = new RecommendArticleAdapter(styleId, params.get("recName"), Integer.valueOf(params.get("columnID")), context, articles, column);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                style2Recycler.setLayoutManager(linearLayoutManager);
                style2Recycler.setAdapter(articleAdapter);

                style3Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : -1);
            } else {
                style2Recycler.setVisibility(View.GONE);
                // With five or fewer articles the regular row is hidden. The icon row instead
                // takes the rounded bottom background, stroked and filled with the card colour;
                // mutate keeps this recolouring off other uses of that drawable.
                GradientDrawable gradientDrawable = (GradientDrawable) (getResources().getDrawable(R.drawable.white_bottom_radius_bg).mutate());
                int cardColor = ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : -1;
                gradientDrawable.setStroke(DensityUtils.dpToPx(context, 1), cardColor);
                gradientDrawable.setColor(cardColor);
                style3Recycler.setBackground(gradientDrawable);
            }

        } else {
            // Styles 2 and 4 show every article in one horizontal RecommendArticleAdapter row,
            // passing styleId to the adapter.
            style3Recycler.setVisibility(View.GONE);
            style2Recycler.setVisibility(View.VISIBLE);
            style3Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : -1);
            articleAdapter = new RecommendArticleAdapter(styleId, params.get("recName"), Integer.valueOf(params.get("columnID")), context, articles, column);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            style2Recycler.setLayoutManager(linearLayoutManager);
            style2Recycler.setAdapter(articleAdapter);
        }
    }

    /**
     * Width inside the horizontal padding. Before the first layout pass getWidth is 0, so the
     * result is 0 minus the padding.
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Scroll callback for subShowStyle "4". The strip moves left by whichever is smaller,
     * mLastScrollX or mLastScrollX minus |v|, floored at 0. With mLastScrollX 50: v of 30 moves
     * -20, v of 80 moves -50, v of 50 moves 0. When mLastScrollX is 0 or |v| is at most 10, the
     * strip moves 1px right. |v| then becomes the new mLastScrollX.
     */
    @Override
    public void onSpeedChanged(int v) {
        if (horizontalScroll != null && ("4".equalsIgnoreCase(subShowStyle))) {
            int delta = 1;
            if (mLastScrollX != 0 && (Math.abs(v) > 10)) {
                delta = (mLastScrollX - Math.abs(v));
                if (delta < 0) {
                    delta = -mLastScrollX;
                }
                if (delta > 0) {
                    delta = -delta;
                }
            }
            Logger.info("types_25", title + " 下滑：" + v + "  lifeLastScrollX ：" + mLastScrollX + "  y2:" + delta);
            horizontalScroll.scrollBy(delta, 0);
            mLastScrollX = Math.abs(v);
        }
    }

    /**
     * Mirror of onSpeedChanged, and the shift is never negative. Nothing moves while mLastScrollX is
     * 0. With a last offset of 50, v of 30 gives 30 and v of 80 also gives 30.
     */
    @Override
    public void onIndexChanged(int v) {
        if (horizontalScroll != null && ("4".equalsIgnoreCase(subShowStyle))) {
            int delta = 0;
            if (mLastScrollX != 0) {
                if ((Math.abs(v) - mLastScrollX) < 0) {
                    delta = Math.abs(v);
                } else {
                    delta = (Math.abs(v) - mLastScrollX);
                }
            }
            Logger.info("types_25", "上滑：" + v + "  lifeLastScrollX ：" + mLastScrollX + "  y2:" + delta);
            horizontalScroll.scrollBy(delta, 0);
            mLastScrollX = Math.abs(v);
        }
    }

    /**
     * Absolute value of the last v seen by onSpeedChanged or onIndexChanged; 0 means there is no
     * previous value.
     */
    private int mLastScrollX = 0;

    /**
     * Clearing mLastScrollX means the next onSpeedChanged falls back to its 1px step and the next
     * onIndexChanged to no shift.
     */
    @Override
    public void onPause() {
        // The strip also animates back to its start position.
        if (horizontalScroll != null && ("4".equalsIgnoreCase(subShowStyle))) {
            mLastScrollX = 0;
            horizontalScroll.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onStop() {
        if (horizontalScroll != null) {
            "4".equalsIgnoreCase(subShowStyle);
        }
    }

    /**
     * Returns the account parsed from the cached "login" JSON, or null when nothing is cached or
     * the cached value is only whitespace.
     */
    public Account getAccountInfo() {
        String accountJson = cacheManager.getString("login");
        Account account = null;
        if (accountJson != null && !accountJson.trim().equals("")) {
            account = Account.objectFromData(accountJson);
        }
        return account;
    }

    /**
     * Story slots map to indexes 0 to 3. Both more controls post the sub-column id and name
     * through the default EventBus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.story_type1_click:
                onItemClick(0, null);
                break;
            case R.id.story_type2_click:
                onItemClick(1, null);
                break;
            case R.id.story_type3_click:
                onItemClick(2, null);
                break;
            case R.id.story_type4_click:
                // The fourth slot acts only when there are more than three articles.
                if (articles.size() > 3) {
                    onItemClick(3, null);
                }
                break;
            case R.id.news_sub_item_more_tv_new:
            case R.id.news_style2_right_into:
                // Nothing is posted when subShowMoreCid is empty. A non-empty value must be an
                // integer string for Integer.valueOf.
                if (!StringUtils.isEmpty(subShowMoreCid)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CommonParams.IntStringPair(Integer.valueOf(subShowMoreCid), subShowMoreCidName));
                }
                break;
        }
    }

    /**
     * Registration follows window visibility: VISIBLE adds this view to ListenerRegistry, and any
     * other value removes it.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            ListenerRegistry.getInstance().addListener(this);
        } else {
            ListenerRegistry.getInstance().removeListener(this);
        }
    }

    /**
     * Null or empty input is returned unchanged. With isUnifyPublishTimeFormat on, a value
     * containing "T" and ending in "Z" is read as ISO, and anything else as a plain date; both are
     * rendered with unifyPatternFormat. With it off, DateUtils.formatDefault is used.
     */
    private String formatTime(String time) {
        boolean saveIsOpen = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String format = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        if (time != null && !time.equals("")) {
            if (saveIsOpen) {
                if (time.contains("T") && time.endsWith("Z")) {
                    time = DateUtils.formatIso(time, format);
                } else {
                    time = DateUtils.formatDate(time, format);
                }
            } else {
                time = DateUtils.formatDefault(time);
            }
        }
        return time;
    }

    /**
     * Binds one grid card for titleType "2", "3" or "4". From setupGridItems, playIcon receives
     * the audio icon view, centerIcon the picture, title the caption under the picture, and
     * numberText and recommendState the count and time views of the plain-text block.
     */
    public void bindNewsItem(RecSubColumn.RecArticlesBean recArticle, ImageView playIcon, ImageView centerIcon, TextView title, TextView plainTitle, TextView numberText, TextView recommendState,
                             LinearLayout linearLayout) {
        // The play overlay is hidden for the plain-text type "3". Otherwise a video without 音频文件
        // gets the video icon, any article with 音频文件 gets the audio icon, and the rest get an
        // INVISIBLE overlay that keeps its space.
        if (!"3".equalsIgnoreCase(titleType) && (2 == recArticle.getArticleType() && (StringUtils.isEmpty(recArticle.音频文件)))) {
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_play_start));
            playIcon.setVisibility(View.VISIBLE);
        } else if (!"3".equalsIgnoreCase(titleType) && !(StringUtils.isEmpty(recArticle.音频文件))) {
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.audio_new_icon));
            playIcon.setVisibility(VISIBLE);
        } else {
            playIcon.setVisibility(View.INVISIBLE);
        }
        title.setText(recArticle.getTitle());    //标题

        plainTitle.setText(recArticle.getTitle());
        numberText.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (recArticle.getArticleType() == 6) {
            numberText.setText(recArticle.getCountClick() + "人参与");
        } else {
            numberText.setText(recArticle.getCountClick() + "阅读");
        }
        recommendState.setVisibility(showPublishTime ? View.VISIBLE : GONE);
        recommendState.setText(formatTime(recArticle.getPublishTime()));

        if (!themeData.isWiFi) {// 没有wifi的时候，直接显示占位图
            centerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(recArticle.recommendedPic) ? recArticle.recommendedPic : recArticle.getPic1()).diskCacheStrategy
                    (DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_big_169).into(centerIcon);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(centerIcon);
            }

        }

        // titleType "2" shows the picture and caption, "3" only the plain-text block, and "4" only
        // the picture. titleType must be non-null here.
        if (titleType.equalsIgnoreCase("2")) {
            centerIcon.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else if (titleType.equalsIgnoreCase("3")) {
            centerIcon.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            if (ReaderApplication.getInstace().isDarkMode) {
                linearLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
            }
        } else if (titleType.equalsIgnoreCase("4")) {
            title.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            centerIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one strip card from setupScrollItems: overlay icon, title with read colouring, time,
     * count and picture.
     */
    public void bindSubItem(RecSubColumn.RecArticlesBean recArticle, ImageView playIcon, TextView title,
                            TextView timeText, TextView readNumText, ImageView picView) {
        // A video without 音频文件 shows the video icon. No 音频文件 and a type other than 22 hides the
        // overlay but keeps its space. Otherwise (an audio file present, or type 22) the audio
        // icon shows.
        if (2 == recArticle.getArticleType() && (StringUtils.isEmpty(recArticle.音频文件))) {
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_play_start));
            playIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEmpty(recArticle.音频文件) && recArticle.getArticleType() != 22) {// 隐藏音频 标签
            playIcon.setVisibility(View.INVISIBLE);
        } else {
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.audio_new_icon));
            playIcon.setVisibility(View.VISIBLE);
        }
        title.setText(StringUtils.formatTitle(recArticle.getTitle(), context));    //标题

        if (ReadStatusHelper.isRead(context, recArticle.getFileID())) {
            title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            title.setTextColor(context.getResources().getColor(
                    ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }

        String pubTime = recArticle.getPublishTime(); //发布时间
        int readCount = recArticle.getCountClick();
        Logger.debug("zzz", "点击数：" + readCount);
        timeText.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        timeText.setText(formatTime(pubTime));
        readNumText.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (recArticle.getArticleType() == 6) {
            readNumText.setText(readCount + "人参与");
        } else {
            readNumText.setText(readCount + "阅读");
        }

        if (!themeData.isWiFi) {// 没有wifi的时候，直接显示占位图
            picView.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(recArticle.recommendedPic) ? recArticle.recommendedPic : recArticle.getPic1()).diskCacheStrategy
                    (DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_big_169).into(picView);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(picView);
            }
        }
    }

    /**
     * 附属列表的点击事件
     * @param index
     */
    private void onItemClick(int index,RecSubColumn.RecArticlesBean articlesBean) {
        // Resolves the tapped article. A bean from a banner page wins and index is ignored, since
        // banners pass -1; otherwise index must be a valid position in articles.
        RecSubColumn.RecArticlesBean recArticle;

        if (articlesBean != null) {
           recArticle = articlesBean;
        }else {
            // The recolour reaches only strip cards, since titleViews is filled only there. In
            // dark mode it uses the normal dark-mode colour rather than grey.
            if (titleViews.size() > 0 && titleViews.get(index) != null) {
                titleViews.get(index).setTextColor(context.getResources().getColor(
                        ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.dark_gray));
            }
            recArticle = articles.get(index);
        }

        // The click statistic is recorded for every resolved tap, before any ClickGuard check, so
        // fast repeat taps are still counted. column must be non-null.
        StatisticsManager.getInstance().trackClick("" + recArticle.getColumnID(), column.getColumnId() + ""
                , column.getColumnName(), recArticle.getTitle());

        int articleType = recArticle.getArticleType();
        // Type 6 opens LivingListItemDetailActivity. The live start and end times passed come from
        // the constructor arguments, not from the article.
        if (articleType == 6) {
            SeeLiving seeLiving = new SeeLiving();
            seeLiving.fileId = recArticle.getFileID() + "";
            seeLiving.linkID = recArticle.getLinkID() + "";
            seeLiving.title = recArticle.getTitle();
            // The SeeLiving holder is built before the guard, but a tap inside the ClickGuard
            // window opens nothing and uploads nothing.
            if (ClickGuard.isFastClick()) {

            } else {
                Intent intent = new Intent(context, LivingListItemDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("seeLiving", seeLiving);
                bundle.putInt("column_id", recArticle.getColumnID());
                bundle.putSerializable("liveStartTime", liveStartTime);
                bundle.putSerializable("liveEndTime", liveEndTime);
                bundle.putSerializable("liveJoinCount", recArticle.getCountClick());
                bundle.putString("share_pic", recArticle.getSharePic());
                intent.putExtras(bundle);
                context.startActivity(intent);
                //直播点击
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    // Upload happens only when isOpenForce is on. The tracker is created on first
                    // use and reused for later taps.
                    if (clickTracker == null) {
                        clickTracker = new ClientInfoUploader();
                    }
                    // The event payload is a JSON object string built by concatenation, holding
                    // news_id and two fixed source labels. Every branch below uses the same shape.
                    clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + seeLiving.fileId + "\","
                            + "\"category_column_source\":\""
                            + "直播" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
                }
            }
        } else if (articleType == 20) {
            // Type 20 opens ActivitesDetailsActivity with no ClickGuard check.
            Intent intent = new Intent(context, ActivitesDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("activites_sharePic", recArticle.sharePic);
            int fileID = recArticle.fileID;
            int linkID = recArticle.linkID;
            // The activity id is linkID unless that is 0: fileID 123 with linkID 0 sends "123",
            // while linkID 45 sends "45".
            bundle.putString("activites_fileid", (linkID == 0 ? fileID : linkID) + "");
            bundle.putString("article_fileid", fileID + "");
            bundle.putString("activites_ismine", "0");
            bundle.putString("activites_columnName", recArticle.title);
            bundle.putInt("activites_activeListType", 0);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        else if (articleType == 1) {
            // Type 1 opens ImageViewActivity with the counts, the comment state and the share
            // picture.
            if (ClickGuard.isFastClick()) {

            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                bundle.putInt("news_id", recArticle.getFileID());
                bundle.putString("news_title", recArticle.getTitle());
                bundle.putString("news_abstract", recArticle.getAbstractX());
                bundle.putInt("countComment", recArticle.getCountDiscuss());
                bundle.putInt("countPraise", recArticle.getCountPraise());
                bundle.putInt("discussClosed", recArticle.getDiscussClosed());
                bundle.putInt("column_id", recArticle.getColumnID());
                bundle.putString("share_pic", recArticle.getSharePic());
                intent.putExtras(bundle);
                intent.setClass(context, ImageViewActivity.class);
                context.startActivity(intent);

                //图片点击
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clickTracker == null) {
                        clickTracker = new ClientInfoUploader();
                    }
                    clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + recArticle.getFileID() + "\","
                            + "\"category_column_source\":\""
                            + "组图" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
                }
            }
        }
        else if (articleType == 2 && ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            // Type 2 reaches this branch only with isUseNewOriginalVideDetails on, and opens
            // VideoDetailsActivity with no ClickGuard check. With the flag off, a type 2 item
            // falls through to the default news detail branch.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("countPraise", recArticle.getCountPraise());
            bundle.putInt("countComment", recArticle.getCountDiscuss());
            Logger.info("dealItemClick", "" + recArticle.getCountDiscuss());
            bundle.putInt("news_id", recArticle.getFileID());
            bundle.putString("news_title", recArticle.getTitle());
            bundle.putString("news_abstract", recArticle.getAbstractX());
            bundle.putSerializable("Column", column);
            String leftImageUrl = recArticle.getPic1();
            String share_pic = recArticle.getSharePic();
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putString("share_pic", share_pic);
            bundle.putString("column_url", recArticle.getContentUrl());
            bundle.putInt("discussClosed", recArticle.getDiscussClosed());
            bundle.putInt("column_id", recArticle.getColumnID());
            bundle.putString("article_type", String.valueOf(articleType)); //原生视频用到
            bundle.putString("isShowReadCount", showReadCount + ""); //原生视频用到
            intent.putExtras(bundle);
            intent.setClass(context, VideoDetailsActivity.class);
            context.startActivity(intent);

            //视频点击
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (clickTracker == null) {
                    clickTracker = new ClientInfoUploader();
                }
                clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + recArticle.getFileID() + "\","
                        + "\"category_column_source\":\""
                        + "视频" + "\","
                        + "\"section_source\":\""
                        + "新闻图文列表栏" + "\"}");
            }
        } else if (articleType == 3) {
            // Type 3 opens NewsSpecialActivity, passing pic1 as the header image.
            if (ClickGuard.isFastClick()) {

            } else {
                Intent intent = new Intent(context, NewsSpecialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                bundle.putString("specialTitle", recArticle.getTitle());
                bundle.putString("abstract", recArticle.getAbstractX());
                bundle.putString("linkID", recArticle.getLinkID() + "");
                bundle.putString("fileID", recArticle.getFileID() + "");
                bundle.putInt("column_id", recArticle.getColumnID());
                bundle.putString("titleImageUrl", recArticle.getPic1());// 新闻专题 头图
                bundle.putString("share_pic", recArticle.getSharePic());

                intent.putExtras(bundle);
                context.startActivity(intent);
                // log上传  专题
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clickTracker == null) {
                        clickTracker = new ClientInfoUploader();
                    }
                    clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + recArticle.getFileID() + "\","
                            + "\"category_column_source\":\""
                            + "专题" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
                }
            }
        } else if (articleType == 7) { //图文文章跳转到新闻详情
            if (ClickGuard.isFastClick()) {

            } else {
                // Type 7 opens the news detail screen with extra fields: the version, an audio URL
                // and, when set, an isactive flag.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                bundle.putInt("countPraise", recArticle.getCountPraise());
                bundle.putInt("countComment", recArticle.getCountDiscuss());
                Logger.info("dealItemClick", "" + recArticle.getCountDiscuss());
                bundle.putInt("news_id", recArticle.getFileID());
                bundle.putString("news_title", recArticle.getTitle());
                bundle.putString("news_abstract", recArticle.getAbstractX());
                String leftImageUrl = recArticle.getPic1();
                // A pic1 of null, "null" or "" falls back to this block's params value for
                // "imgUrl".
                if (leftImageUrl == null || ("null").equalsIgnoreCase(leftImageUrl) || "".equalsIgnoreCase(leftImageUrl)) {
                    leftImageUrl = MapUtils.getString(params, "imgUrl");
                }
                String share_pic = recArticle.getSharePic();
                bundle.putString("leftImageUrl", leftImageUrl);
                bundle.putString("share_pic", share_pic);
                bundle.putString("column_url", recArticle.getContentUrl());
                bundle.putInt("discussClosed", recArticle.getDiscussClosed());
                bundle.putInt("column_id", recArticle.getColumnID());
                bundle.putString("article_version", recArticle.getVersion() + "");
                // The audio URL and the isactive flag come from this block's params, keyed by
                // "音频文件" and by audioKey, not from the article.
                bundle.putString("article_audiourl", MapUtils.getString(params, "音频文件")); // 新闻音频地址
                String audioChecked = MapUtils.getString(params, audioKey);
                if (audioChecked != null && (!("null").equalsIgnoreCase(audioChecked)) && audioChecked.length() > 0) {
                    bundle.putInt("isactive", 1);
                }
                intent.putExtras(bundle);
                intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                context.startActivity(intent);

                //常规新闻详情点击
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clickTracker == null) {
                        clickTracker = new ClientInfoUploader();
                    }
                    clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + recArticle.getFileID() + "\","
                            + "\"category_column_source\":\""
                            + "图文" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
                }
            }
        } else if (articleType == 22) {
            // Type 22 opens the audio player dialog with no ClickGuard check. fileID from the bean
            // map must parse as an integer.
            Intent intent = new Intent(context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            HashMap<String, String> hashMap = MapUtils.beanToMap(recArticle);
            if (hashMap.containsKey("originColumnID")) {
                bundle.putString("columnID", "" + hashMap.get("originColumnID"));
            } else {
                bundle.putString("columnID", "" + hashMap.get("columnID"));
            }
            bundle.putInt("playingID", Integer.parseInt(hashMap.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (articleType == 4) { //链接文章跳转
            // Type 4 fills a Bundle for a link page and uploads a click event, then routes by the
            // article's contentUrl.
            if (ClickGuard.isFastClick()) {
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                Logger.debug("zzz", "dfjdakf:" + recArticle.getTitle());
                bundle.putString("news_title", recArticle.getTitle());
                bundle.putString("news_abstract", recArticle.getAbstractX());
                bundle.putString("article_type", articleType + "");
                bundle.putInt("countPraise", recArticle.getCountPraise());
                bundle.putInt("countComment", recArticle.getCountDiscuss());
                if (4 == articleType) {
                    bundle.putInt("news_id", recArticle.getFileID());
                    bundle.putString("newsLink", recArticle.getContentUrl());
                    //链接点击
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickTracker == null) {
                            clickTracker = new ClientInfoUploader();
                        }
                        clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + recArticle.getFileID() + "\","
                                + "\"category_column_source\":\""
                                + "链接" + "\","
                                + "\"section_source\":\""
                                + "新闻图文列表栏" + "\"}");
                    }
                } else {
                    //广告点击
                    bundle.putInt("news_id", MapUtils.getInt(params, "advID"));
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickTracker == null) {
                            clickTracker = new ClientInfoUploader();
                        }
                        clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + recArticle.getFileID() + "\","
                                + "\"category_column_source\":\""
                                + "广告" + "\","
                                + "\"section_source\":\""
                                + "新闻图文列表栏" + "\"}");
                    }
                }
                String leftImageUrl = recArticle.getPic1();
                if (leftImageUrl == null || ("null").equalsIgnoreCase(leftImageUrl) || "".equalsIgnoreCase(leftImageUrl)) {
                    leftImageUrl = MapUtils.getString(params, "imgUrl");
                }

                String share_pic = recArticle.getSharePic();
                bundle.putString("leftImageUrl", leftImageUrl);
                bundle.putString("share_pic", share_pic);
                bundle.putInt("discussClosed", recArticle.getDiscussClosed());
                // column_id is added only when this block's params contain "columnID", though the
                // value itself comes from the article.
                if (params.containsKey("columnID")) {
                    bundle.putInt("column_id", recArticle.getColumnID());
                }
                intent.putExtras(bundle);

                String newsLink = recArticle.getContentUrl();

                // Routing order: mall links go to openMallUrl, then handleUrl may consume the
                // link, then links containing "duiba" open CreditActivity. Any other non-empty
                // link opens LinkNewsDetailActivity, and a null or empty link shows a toast.
                if (StringUtils.isMallUrl(newsLink)) {
                    String mallUrl = newsLink;
                    StringUtils.openMallUrl(newsLink, context, true, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onStart() {
                            // Before the mall page loads, fromMaileJiFenLoginLoad is set when the
                            // user is logged out, and the URL is stored in
                            // preparLoadMaileJifenUrl.
                            if (!ReaderApplication.getInstace().isLogins) {
                                ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                            }
                            ReaderApplication.getInstace().preparLoadMaileJifenUrl = mallUrl;
                        }
                    });
                } else if (StringUtils.handleUrl(newsLink, context, true)) {
                } else if (newsLink != null && newsLink.toLowerCase() != null && newsLink.contains("duiba")) {
                    // For a logged-in user, "&uid=" and the uid are appended to the link before it
                    // goes into the "url" extra.
                    Account account = ReaderApplication.getInstace().getAccountInfo();
                    if (account != null) {
                        newsLink = newsLink + "&uid=" + account.getUid();
                    }
                    intent.putExtra("url", newsLink);
                    Logger.info("duiba url", newsLink);
                    intent.setClass(context, CreditActivity.class);
                    context.startActivity(intent);
                } else if (newsLink != null && !newsLink.equals("")) {
                    intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    context.startActivity(intent);
                } else {
                    com.hjq.toast.ToastUtils.show("暂无信息");
                }
            }
        }
        else {
            // Every other type, including 0 and type 2 with the new video flag off, opens the
            // plain news detail screen with no ClickGuard check.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Column", column);
            bundle.putInt("countPraise", recArticle.getCountPraise());
            bundle.putInt("countComment", recArticle.getCountDiscuss());
            Logger.info("dealItemClick", "" + recArticle.getCountDiscuss());
            bundle.putInt("news_id", recArticle.getFileID());
            bundle.putString("news_title", recArticle.getTitle());
            bundle.putString("news_abstract", recArticle.getAbstractX());
            String leftImageUrl = recArticle.getPic1();
            String share_pic = recArticle.getSharePic();
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putString("share_pic", share_pic);
            bundle.putString("column_url", recArticle.getContentUrl());
            bundle.putInt("discussClosed", recArticle.getDiscussClosed());
            bundle.putInt("column_id", recArticle.getColumnID());

            intent.putExtras(bundle);
            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
            context.startActivity(intent);

            //常规新闻详情点击
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (clickTracker == null) {
                    clickTracker = new ClientInfoUploader();
                }
                clickTracker.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + recArticle.getFileID() + "\","
                        + "\"category_column_source\":\""
                        + "图文" + "\","
                        + "\"section_source\":\""
                        + "新闻图文列表栏" + "\"}");
            }
        }
    }
}
