/*
 * Feeds a news column's ListView from string maps, one per article, plus an optional header
 * carousel row and an optional sub-column grid row. The constructors read display options and
 * image settings; splitArticleList then moves the first eligible articles into extraNewsList and
 * sets columnIndex. getCount, getItemViewType and getView map a row to a dataList index by
 * skipping those extra rows, and resolveLayoutType picks its layout from articleType and bigPic.
 * Taps reach handleItemClick, which opens the matching screen; a video row can host one inline
 * player built by setupPlayer and removed by releaseBigPlayer.
 */
package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.util.BitmapUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.NewHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.RecCommentsBean;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import android.content.res.ColorStateList;
import android.os.Build;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.util.DateUtils;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NoticeColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ImageResizer;
import com.zalratec.activity.common.ReadStatusHelper;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListActivity;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.widget.HeaderActionListener;
import com.torberio.activity.widget.MarqueeView;
import com.torberio.activity.widget.MoreSpecialHorizotalList;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.RoundedCornerTransform;
import com.torberio.activity.widget.SingleSpecialHorizotalList;
import com.torberio.activity.widget.SubHorizotalList;
import com.torberio.activity.widget.ViewPagerGridView;
import com.torberio.activity.widget.timer.MonitorTimer;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.galvovex.common.util.ScreenUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RippleView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.torberio.activity.util.RoundCornerImageView;
import com.torberio.activity.view.SelfadaptionImageView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

/**
 * Shared state ties the methods together. dataList holds every article, including the ones also
 * shown in the header; columnIndex says how many leading entries the list rows skip; and columns,
 * a public field nothing in this class assigns, decides whether a grid row follows the header.
 * While columns is null or empty, no grid row appears, and the position math in getCount,
 * getItemViewType and getView leaves that row out.
 */
public class NewsAdapter extends BaseAdapter {

    /**
     * Click handler set on every bound row except the grid row and the recommended-comments row.
     * It first stores the item and its data-list index on the adapter, then raises
     * NewsViewPagerFragment.isLoginShown, greys the title and hands off to handleItemClick.
     */
    public class ItemClickListener implements View.OnClickListener {

        TextView textView;
        HashMap<String, String> itemData;
        int itemPosition;
        TextView titleView;

        /**
         * textView may be null; both this class and handleItemClick skip the colour change then.
         * In every use in this file itemPosition is a dataList index, not a row position.
         */
        public ItemClickListener(TextView textView, HashMap<String, String> itemData, int itemPosition) {
            this.textView = textView;
            this.itemData = itemData;
            this.itemPosition = itemPosition;
        }

        @Override
        public void onClick(View view) {
            setConfigMap(itemData);
            setPosition(itemPosition);

            // The static flag is raised before navigation starts, so it is already set by the time
            // handleItemClick opens the next screen.
            NewsViewPagerFragment.isLoginShown = true;

            // mark the title as read
            if (textView != null) {
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }

            // handleItemClick writes a "columnFullColumn" entry into itemData. When the listener
            // was built from a dataList entry, as getView does for rows, that same map object
            // keeps the new entry in the list afterwards.
            handleItemClick(textView, itemData);
        }
    }

    /**
     * Tag object for the type 0 header row; getView keeps the NewHeaderView in it so a recycled
     * header is rebound through setData and setPageCount instead of being built again.
     */
    private static class HeaderHolder {
        NewHeaderView headerView;
    }

    HashMap<String, String> extraMap;

    /**
     * The most recently created or recycled header holder. getView's type 0 bind reads it right
     * after the holder lookup, so at that moment it always belongs to the row being bound.
     */
    private HeaderHolder headerHolder;

    /**
     * Data-list index of the last tapped item, written through setPosition just before
     * handleItemClick runs.
     */
    int pendingPosition;

    /**
     * The single inline video player. setupPlayer replaces it, releaseBigPlayer destroys it and
     * sets it to null, and the onPrepared callback also clears it when the activity is already
     * destroyed.
     */
    private AliyunVodPlayerView playerView;

    /**
     * Holder of the row whose player_layout hosts playerView. releaseBigPlayer uses it to put that
     * row's cover views back, and setPlayerView writes into its player_layout, so setupPlayer must
     * have run first.
     */
    private ViewHolderBig bigViewHolder;

    boolean isScrolling;

    /**
     * Sub-column entries for the grid row (type 16). When non-empty, one extra row sits at
     * position 0, or at position 1 after a header, and every later row maps to a data index one
     * lower.
     */
    public ArrayList<NewColumn> columns;

    private int clickPosition;

    private HashMap<String, String> configMap;

    /**
     * getViewTypeCount returns this value, so ListView keeps recycled views for 29 types; every
     * type getItemViewType reports has to stay between 0 and 28.
     */
    private final int viewType29 = 29;
    private final int viewType0 = 0;
    private final int viewType1 = 1;
    private final int viewType2 = 2;
    private final int viewTypeVideo = 3;
    private final int viewType4 = 4;
    private final int viewType5 = 5;
    private final int viewType6 = 6;
    private final int viewType7 = 7;
    private final int viewType8 = 8;
    private final int viewType16 = 16;
    private final int viewType18 = 18;
    private final int viewType19 = 19;
    private final int viewType20 = 20;
    private final int viewType9 = 9;
    private final int viewType10 = 10;
    private final int viewType11 = 11;
    private final int viewType12 = 12;
    private final int viewType13 = 13;
    private final int viewType14 = 14;
    private final int viewType15 = 15;
    private final int viewType21 = 21;
    private final int viewType22 = 22;
    private final int viewType23 = 23;
    private final int viewType24 = 24;
    private final int viewType25 = 25;
    private final int viewType26 = 26;

    /**
     * Every article of the column in server order. The caller's list object is kept as is, and
     * list rows read it from index columnIndex onward, so entries before that index appear only
     * through the header.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    /**
     * Articles for the header carousel, refilled by splitArticleList whenever fixedCount is above
     * 0 and handed to NewHeaderView on each header bind.
     */
    private ArrayList<HashMap<String, String>> extraNewsList = new ArrayList<HashMap<String, String>>();

    private ArrayList<HashMap<String, String>> subNewsList = new ArrayList<HashMap<String, String>>();

    /**
     * Default column id for navigation. handleItemClick replaces it per item when the map carries
     * "column_id"; the audio screen and NewHeaderView get this value as is.
     */
    public int columnId = 0;

    private String lastKeyword = "";

    private String columnIdParam = "&columnId=";

    /**
     * Scratch value shared by resolveLayoutType and the big-row binds in getView.
     * resolveLayoutType resets it to 0 for each item it inspects, and getView parses the item's
     * "bigPic" again before sizing an image when that entry is present.
     */
    private int bigPicCount = 0;

    /**
     * Grid column count from the keyword option "showCols", kept between 1 and 4; 0, negative or
     * larger values fall back to 4, so "showCols":6 leaves 4.
     */
    private int showColumns = 4;

    /**
     * Copy of column.colLifeBg, or the empty string when that is null.
     */
    private String columnLifeBg = "";

    /**
     * One-shot rebuild flag for type 22 and 25 rows: splitArticleList sets it to true, and the
     * first such row bound afterwards rebuilds its gallery and sets it back to false.
     */
    private boolean hasMore = false;

    private boolean isRefreshing = false;

    private boolean isLoadingMore = false;

    /**
     * Map keys under which an item carries its live broadcast start and end time.
     * computeLivingStatus reads them for the "living" kind, and ReminderClickListener takes the
     * start time from the start key before trying the ask and vote keys.
     */
    private String liveStartLabel = "直播开始时间";

    private String liveStartLabelAlt = "直播开始时间";

    private String liveEndLabel = "直播结束时间";

    private String liveEndLabelAlt = "直播结束时间";

    /**
     * Keys of an attached activity's start and end time. resolveLayoutType turns any item with a
     * usable start value into type 7, and hasTimeRange needs both values to be non-empty.
     */
    private String activeStartKey = "活动开始时间";

    private String activeEndKey = "活动结束时间";

    /**
     * Keys of an attached vote's start and end time, used the same way as the activity keys and
     * also as a reminder start time.
     */
    private String voteStartKey = "投票开始时间";

    private String voteEndKey = "投票结束时间";

    /**
     * Keys of a question-collection period. A usable start value makes an item type 7, and for
     * articleType 4 it also sends a tap to the ask screen instead of the link screen.
     */
    private String askStartKey = "提问开始时间";

    private String askEndKey = "提问结束时间";

    /**
     * Application-wide cache; getLoginAccount reads the cached "login" text from it.
     */
    public CacheManager cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);

    private boolean isFirstLoad = true;
    private boolean isFirstShow = true;
    private boolean isFirstBind = true;

    private String defaultTypeValue = "1";

    private boolean isExpanded = false;

    /**
     * Set from the keyword option "hideReadCount" equal to 1, or through
     * updateReadCountVisibility. The show flags consult it only in the branches taken when theme
     * is null, and it is also passed into NewHeaderView and SingleSpecialHorizotalList.
     */
    private boolean hideReadCount = false;

    /**
     * True when the config value newListImageIsLeft is exactly "0"; isLeftImage holds the
     * opposite, and getView reads isLeftImage to choose the left or right image slot.
     */
    private boolean isImageRight = true;

    /**
     * Horizontal space in dp left out when three images share a row; listThreeImageWidth is the
     * screen width minus this, divided by three.
     */
    private int imageMarginDp = 35;

    /**
     * Scroll offset handed in through setDataWithOffset. The reminder button on live, ask and vote
     * rows that have not begun is shown only while this is 0.
     */
    private int lastVisibleIndex = 0;

    /**
     * The application object cast to ThemeData, so a different application class fails with
     * ClassCastException as soon as an adapter is created. It supplies themeGray, themeColor,
     * isWiFi, placeholderImg and the hide-all switches.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Holder of the last notice row bound or created; pauseMarquee and resumeMarquee reach only
     * that one row's marquee.
     */
    private ViewHolderQuick quickHolder = null;

    /**
     * Holds the bound item's "isflag" value as an int, or -1 when that entry is empty or the row
     * is past the list. getView uses it to style the row divider: 0 gives a 0.5dp line inset by
     * 8dp, 2 a 4dp bar, anything else a 1dp line. The grid row also receives it.
     */
    private int lastClickedPosition = -1;

    /**
     * Data index of the row whose inline video was last started.
     */
    private int highlightPosition = -1;

    /**
     * Top divider view and second top view of the row whose inline video was last started,
     * returned by getHeaderView and getFooterView.
     */
    private View headerView = null;

    private View bigView = null;

    /**
     * Both public constructors cast the context to Activity, so a non-activity context fails
     * there; the protected constructor leaves activity and context null.
     */
    public Activity activity;

    public Context context;

    /**
     * Number of header items actually placed, and the offset at which list rows start reading
     * dataList. When it is 0 no header row exists and row 0 is an article or the grid row.
     */
    public int columnIndex;
    /** 栏目要放进头部轮播的置顶稿件数（topCount）；columnIndex 是每次分拣后实际放进去的数目 */
    private int fixedCount;

    /**
     * Column the list belongs to; it supplies the full node name and the per-column read-count and
     * publish-time switches, and is passed to several navigation calls.
     */
    private Column column;

    private int listStyle;

    /**
     * Resize queries appended to single side images: the webp one for still images and the plain
     * one for GIFs, both sized from the configured left-image ratio.
     */
    private String webpImageSuffix;

    private String imageSuffix;

    /**
     * Drawable resource shown in the side image slot when imageMode is "2" and the item has no
     * first picture.
     */
    private int placeholderResId;

    /**
     * Placeholder for the single side image, taken from the theme's downloaded file when one
     * exists and from resources otherwise; its shape follows the left-image ratio setting.
     */
    private Drawable placeholderDefaultDrawable;

    /**
     * Placeholders for big images: getView uses placeholder169Drawable with the 720x405 request
     * and placeholder31Drawable with the 720x240 request, choosing by sizeScale.
     */
    private Drawable placeholder169Drawable;

    private Drawable placeholder31Drawable;

    /**
     * Placeholder for the subscription logo on type 24 rows.
     */
    private Drawable placeholderBig11Drawable;

    /**
     * Placeholder that also becomes listThreeDrawable when the three-image ratio is "1.3334" or an
     * unknown value.
     */
    private Drawable placeholder43;

    /**
     * Voice and video badges; getView converts and tints copies of them with the current theme
     * colour on every call.
     */
    private Drawable voicePlayIcon;

    private Drawable videoTagIcon;

    /**
     * Screen width in pixels, or 1080 when the activity is destroyed or finishing at construction
     * time.
     */
    private int displayWidth;

    /**
     * Width-to-height ratio of each image in a three-image row, parsed from the config text; a
     * non-numeric value makes Float.valueOf throw during construction.
     */
    private float listThreeRatio;

    private String listThreeWebpSuffix;

    private String listThreeImageSuffix;

    /**
     * Placeholder for three-image slots, also shown on its own when theme.isWiFi is false so that
     * no image is fetched.
     */
    private Drawable listThreeDrawable;

    /**
     * Pixel size of each image in a three-image row, fixed at construction from displayWidth,
     * imageMarginDp and listThreeRatio.
     */
    private int listThreeImageWidth;
    private int listThreeImageHeight;

    private String articleKeyword;
    /**
     * Row colour recomputed at the start of every getView call. setupPlayer, buildRecommendViews
     * and the type 19 bind read or change it, so they see the value left by the latest bind.
     */
    int themeColor;
    /**
     * Full column name set by setDataWithTitle; handleItemClick prefers it over
     * column.getFullNodeName().
     */
    private String columnFullName;
    /**
     * Resize queries for three-image slots. The first constructor makes both equal to
     * listThreeImageSuffix and the second to its own imageSuffix2, so GIFs and stills get the same
     * query without a webp step.
     */
    private String imageSuffix2;
    private String gifSuffix;
    /**
     * Written by setScrolling and passed to each newly created NewHeaderView and to the audio list
     * screen.
     */
    boolean isSelectedMode;
    /**
     * Computed by updateVisibilityFlags at construction. The type 19 bind overwrites all three
     * from the special column's own settings, and rows bound later keep those values until they
     * change again.
     */
    private boolean showReadCount;
    private boolean showLiveReadCount;
    private boolean showPublishTime;
    /**
     * Set to true once resolveLayoutType has picked the grid row type; nothing in this class sets
     * it back.
     */
    private boolean hasColumnHeader;
    /**
     * One-shot rebuild flags for type 20 and type 23 galleries, set to true by splitArticleList
     * and cleared by the first such row bound afterwards.
     */
    private boolean hasNewTop;
    private boolean hasNewRest;
    private String subtitle;
    private boolean showColumnRow = true;
    /**
     * Articles left out of the header by splitArticleList; when fixedCount is 0 it is the caller's
     * list object itself.
     */
    private ArrayList<HashMap<String, String>> recommendList;
    private int viewTypeOne;
    private int viewTypeTwo;
    private int viewTypeThree;
    private int viewTypeFour;
    private int viewTypeFive;
    private int viewTypeSix;
    private int viewTypeSeven;
    private int viewTypeEight;
    private int viewTypeNine;
    private int viewTypeTen;
    private int viewTypeEleven;
    private int viewTypeTwelve;
    private int viewTypeThirteen;
    private int viewTypeFourteen;
    private int viewTypeFifteen;
    private int viewTypeSixteen;
    private int viewTypeSeventeen;
    private int viewTypeEighteen;
    private int viewTypeNineteen;
    private int viewTypeTwenty;
    private int viewTypeTwentyOne;
    private int viewTypeTwentyTwo;
    private int viewTypeTwentyThree;
    private int viewTypeTwentyFour;
    private ArrayList<HashMap<String, String>> headerList;
    private String selectTag;
    /**
     * Grid settings handed to ViewPagerGridView, 0 and null unless changed.
     */
    private int gridIndex;
    private String columnTag;
    // 1: a row shows the pictures it has and hides the slots it has none for (see getView).
    private String imageMode = "1";
    /**
     * getView's row-to-index math skips the header and grid rows only while this is true.
     */
    private boolean hasSubColumns = true;
    private boolean isLeftImage;
    private int specialCount;
    private String columnName;
    private String articleListType;
    private String webpImageSuffix2;
    private boolean showCommentCount = true;
    private String searchText = "";

    /**
     * 只用来打开稿件的空适配器（SubAdapter 用），context 或 activity 由调用方设置后再调 handleItemClick。
     */
    protected NewsAdapter() {
        // Only column is filled in. Field initializers still create the lists and the cache
        // reference and read theme, while image suffixes, placeholders and displayWidth stay
        // unset.
        this.column = new Column();
    }

    /**
     * Main constructor. Order matters here: the keyword is parsed before updateVisibilityFlags,
     * which reads hideReadCount, and fixedCount is set before splitArticleList, which reads it.
     */
    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> dataList, int columnIndex, Column column) {
        this.activity = (Activity) context;
        this.context = context;

        // The caller's list is kept by reference, not copied.
        this.dataList = dataList;
        this.columnIndex = columnIndex;
        // fixedCount remembers the requested header size; splitArticleList may lower columnIndex
        // below it when fewer eligible articles exist.
        this.fixedCount = columnIndex;
        this.column = column;
        String keyword = column.keyword;

        // the column keyword carries JSON display options
        if (!StringUtils.isEmpty(keyword)) {
            try {

                // Example: {"showCols":6,"hideReadCount":1} gives showColumns 4 after clamping and
                // hideReadCount true.
                JSONObject options = new JSONObject(keyword);

                if (options.has("showCols")) {
                    this.showColumns = options.getInt("showCols");

                    if ((this.showColumns > 4) || (this.showColumns <= 0)) {
                        this.showColumns = 4;
                    }
                }

                // getInt throws when the key is missing or not a number, and the catch below ends
                // parsing, so a keyword with only "showCols" still applies that option and leaves
                // hideReadCount false. Malformed JSON keeps both defaults.
                if (1 == options.getInt("hideReadCount")) {
                    this.hideReadCount = true;
                }
            } catch (Exception e) {

            }

        }

        this.columnLifeBg = (column.colLifeBg != null ? column.colLifeBg : "");
        try {
            this.listStyle = 1;
        } catch (Exception e) {

        }

        splitArticleList(dataList);
        // Computes showReadCount, showLiveReadCount and showPublishTime once; only
        // updateReadCountVisibility and the type 19 bind change them later.
        updateVisibilityFlags();


        // The left-image ratio text is compared literally: "1.7778" selects a 240x135 resize with
        // holder_big_169, while "1.3334" and any other value select 240x180 with holder_43.
        String leftImageRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        if (leftImageRatio.equals("1.3334")) {
            this.webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            // A theme placeholder is used only when the theme names one and the expected bitmap
            // file is present in AppPaths.placeholderDir; otherwise the bundled drawable is used.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                    + "/bitmap_md43.png").exists()) {
                this.placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                        + "/bitmap_md43.png"));
            } else {
                this.placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageRatio.equals("1.7778")) {
            this.webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_big_169;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                    + "/bitmap_md169.png").exists()) {
                this.placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                        + "/bitmap_md169.png"));
            } else {
                this.placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            this.webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                    + "/bitmap_md43.png").exists()) {
                this.placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                        + "/bitmap_md43.png"));
            } else {
                this.placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }


        // Compared literally, so any value other than "0", such as "1" or an empty string, puts
        // the image on the left.
        isImageRight = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        isLeftImage = !isImageRight;

        // The same theme-file-or-resource choice is made for each remaining placeholder shape,
        // each checked against its own file name.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md169.png").exists()) {
            this.placeholder169Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md169.png"));
        } else {
            this.placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md31.png").exists()) {
            this.placeholder31Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md31.png"));
        } else {
            this.placeholder31Drawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md11.png").exists()) {
            this.placeholderBig11Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md11.png"));
        } else {
            this.placeholderBig11Drawable = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md43.png").exists()) {
            this.placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md43.png"));
        } else {
            this.placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
        }

        this.voicePlayIcon = context.getResources().getDrawable(R.drawable.icon_voice_play2);

        this.videoTagIcon = context.getResources().getDrawable(R.drawable.new_item_video_tag);

        // A destroyed or finishing activity gets a fixed 1080px width instead of a measured one.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            displayWidth = 1080;
        } else {
            displayWidth = StatusBarUtils.getScreenWidth(context);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWidth);
        }

        // The ratio text is read twice: once as a number for the height math and once as text to
        // pick the resize query, so a value such as "1.5" gets 240x180 images laid out at ratio
        // 1.5.
        this.listThreeRatio = Float.valueOf(ReaderApplication
                .getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting
                .listThreeArticalImageShowNormalRatio;

        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            this.listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.listThreeDrawable = this.placeholder43;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            this.listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            this.listThreeDrawable = this.placeholder169Drawable;
        } else {
            this.listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.listThreeDrawable = this.placeholder43;
        }

        // Both three-image queries end without the webp conversion that single side images use.
        this.imageSuffix2 = this.listThreeImageSuffix;
        this.gifSuffix = this.listThreeImageSuffix;

        // three images share the screen width minus the margins
        this.listThreeImageWidth = (this.displayWidth - DensityUtils.dp2px(context, this.imageMarginDp)) / 3;
        // Example: if 35dp is 105px on a 1080px screen, the width is (1080 - 105) / 3 = 325 and,
        // for ratio 1.3334, the height is (int) (325 / 1.3334) = 243.
        this.listThreeImageHeight = ((int) (this.listThreeImageWidth / this.listThreeRatio));

        Logger.d("NewsAdapter", "NewsAdapter-0-displayWith-" + this.listThreeImageWidth + "，listThreeImageHeightPx：" + this.listThreeImageHeight);
    }

    /**
     * True for an item with both activity times, or both vote times, or for a live item
     * (articleType 6) whose "bigPic" is not "0". An empty map gives false, and so does a vote item
     * with a start time but an empty end time. getView uses it to decide whether corner labels and
     * the bottom shade show on hidden-title rows.
     */
    private boolean hasTimeRange(HashMap<String, String> paramHashMap) {
        if (paramHashMap.size() <= 0) {
            return false;
        }
        return ((paramHashMap.containsKey(this.activeStartKey)) && (!StringUtils.isEmpty(paramHashMap.get(this.activeStartKey))) && (!StringUtils.isEmpty(
                paramHashMap.get(this.activeEndKey)))) || ((paramHashMap.containsKey(this.voteStartKey)) && (!StringUtils.isEmpty(
                paramHashMap.get(this.voteStartKey))) && (!StringUtils.isEmpty(paramHashMap.get(this.voteEndKey)))) || ((paramHashMap.containsKey(
                "articleType")) && (paramHashMap.get("articleType").equalsIgnoreCase("6")) && (!paramHashMap.get("bigPic").equalsIgnoreCase("0")));
    }

    /**
     * Loads one image for the type 24 row. Without WiFi only listThreeDrawable is shown and
     * nothing is fetched; with WiFi a URL ending in .gif or .GIF gets gifSuffix, any other URL
     * imageSuffix2, and the image is greyed when themeGray is 1.
     */
    private void loadImage(String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        if (!theme.isWiFi) {
            imageView.setImageDrawable(listThreeDrawable);
        } else {
            String imageUrl;
            if (url != null && (url.endsWith(".gif") || url.endsWith(".GIF"))) {
                imageUrl = url + gifSuffix;
            } else {
                imageUrl = url + imageSuffix2;
            }
            Glide.with(context).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(listThreeDrawable).into(imageView);
            if(theme.themeGray==1){

                GrayUtils.applyGray(imageView);

            }
        }
    }

    /**
     * Opens the screen for an item and records the open. The tapped title turns grey, the item map
     * receives the column's full name under "columnFullColumn", the item's own "column_id"
     * overrides columnId for the screens that take a column id, and articleType picks the target.
     * Items without articleType do nothing, not even the tracking call.
     */
    public void handleItemClick(TextView view, HashMap<String, String> map) {
        if (view != null) {
            view.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        String articleType = MapUtils.getString(map, "articleType");
        String askValue = map.get(askStartKey);
        if (articleType != null) {
            // Example: with columnId 10 and an item "column_id" of "25", the image, detail and
            // political screens receive 25; a non-numeric value makes Integer.valueOf throw.
            int tagColumnId = columnId;
            String columnFullName;
            // The full name comes from setDataWithTitle first, then from the column, and is the
            // empty string when neither has one.
            if (!StringUtils.isEmpty(this.columnFullName)) {
                columnFullName = this.columnFullName;
            } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                columnFullName = column.getFullNodeName();
            } else {
                columnFullName = "";
            }
            map.put("columnFullColumn", columnFullName);
            String anotherColumnID = map.get("column_id");
            if (anotherColumnID != null) {
                tagColumnId = Integer.valueOf(anotherColumnID);
            }
            // This test comes before the plain "4" branch: a link item carrying a usable ask start
            // time opens the ask screen, and any other "4" item opens as a link.
            if (articleType.equalsIgnoreCase("4") && askValue != null && !"null".equalsIgnoreCase(askValue) && askValue.length() > 0) {
                ArticleNavigator.openAskItem(context, map);
            } else if (articleType.equalsIgnoreCase("0")) {
                // The audio screen gets the adapter's columnId, the whole dataList and
                // isSelectedMode, not the per-item column id.
                ArticleNavigator.openAudioListNews(context, map, columnId, isSelectedMode, dataList, column);
            } else if (articleType.equalsIgnoreCase("2")) {
                // Video and live screens receive the column object, the image and detail screens
                // the per-item column id, and special topics only the item map.
                ArticleNavigator.openVideoNews(context, map, column);
            } else if (articleType.equalsIgnoreCase("1")) {
                ArticleNavigator.openImageNews(context, map, tagColumnId);
            } else if (articleType.equalsIgnoreCase("3")) {
                ArticleNavigator.openSpecialNews(context, map);
            } else if (articleType.equalsIgnoreCase("4")) {

                ArticleNavigator.openNewsLink(context, map, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                ArticleNavigator.openLivingNews(context, map, column);
            } else if (articleType.equals("7")) {
                ArticleNavigator.openNewsDetail(context, map, tagColumnId);

            } else if (articleType.equals("8")) {
                // Ads: adLinkType 1 opens contentUrl, either in CreditActivity for URLs containing
                // the marker tested below or as an ordinary link; adLinkType 2 opens an in-app
                // target; other values do nothing. An empty contentUrl also does nothing.
                int adLinkType = MapUtils.getInt(map, "adLinkType");
                if (adLinkType == 1) {
                    if(!StringUtils.isEmpty(map.get("contentUrl"))) {
                        if (map.get("contentUrl").toLowerCase().contains("duiba")) {
                            // Requires activity to be a BaseActivity; the cast throws otherwise.
                            Account account = ((BaseActivity) activity).getAccountInfo();

                            String fullUrl = null;
                            if (account != null) {
                                // With a logged-in account the uid is appended as an extra query
                                // parameter; without one the URL is used unchanged.
                                fullUrl = map.get("contentUrl") + "&uid=" + account.getUid();
                            } else {
                                fullUrl = map.get("contentUrl");
                            }
                            // The credit screen receives the final URL under the "url" extra.
                            Intent intent = new Intent(context, CreditActivity.class);
                            intent.putExtra("url", fullUrl);
                            context.startActivity(intent);

                        } else {
                            ArticleNavigator.openNewsLink(context, map, articleType, column);
                        }

                    }
                } else if (adLinkType == 2) {
                    int adArticleType = MapUtils.getInt(map, "adArticleType");
                    int linkId = MapUtils.getInt(map, "articleLinkID");
                    int articleId = MapUtils.getInt(map, "articleID");
                    String title = MapUtils.getString(map, "title");
                    String contentUrl = MapUtils.getString(map, "contentUrl");
                    Bundle bundle = new Bundle();
                    // Example: adArticleType 3 with articleLinkID 55 and articleID 9 gives id 55
                    // and aid 9; adArticleType 20 gives id 9 and aid 55; any other type gives 9
                    // for both.
                    int id = articleId;
                    if (adArticleType == 6 || adArticleType == 3) {
                        id = linkId;
                    }
                    bundle.putInt("id", id);
                    bundle.putInt("aid", adArticleType == 20 ? linkId : articleId);
                    bundle.putString("ti", title);
                    bundle.putInt("ty", adArticleType);
                    bundle.putString("link", contentUrl);

                    // BaseActivity turns the bundle into an intent; a null result starts nothing.
                    Intent intent = ((BaseActivity)activity).getActivityFromLinkType(bundle);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            } else if (articleType.equals("16")) {
                // articleType 16 opens the political detail screen. "fileID" must parse as an
                // integer, and an empty "discussClosed" counts as 0.
                String shareUrl = MapUtils.getString(map, "sharePic");
                int articleId = Integer.valueOf(MapUtils.getString(map, "fileID"));
                int enableComment = StringUtils.isEmpty(MapUtils.getString(map, "discussClosed"))? 0:Integer.valueOf(MapUtils.getString(map, "discussClosed"));
                String articleTitle = MapUtils.getString(map, "title");
                String articleContent = MapUtils.getString(map, "content");
                ArticleNavigator.openPoliticalDetail(context,shareUrl, articleId, enableComment, articleTitle, articleContent, tagColumnId, false);
            }
            // Logging and tracking run for every non-null articleType, including values no branch
            // above handles.
            Logger.d("NewsAdapter", "NewsAdapter-news-list-item-onClick-data-" + map);
            AnalyticsService.getInstance().trackReserved(columnFullName, MapUtils.getString(map, "fileID"));
        }
    }

    /**
     * Builds one view per recommended comment, showing the user name, the comment and the original title.
     */
    private List<View> buildRecommendViews(List<RecCommentsBean> list) {
        List<View> views = new ArrayList<>();
        // One inflated view per comment, in list order, so the flipper page index equals the
        // comment index. The content box gets a fixed 42dp height, the original title at most
        // 210dp of width, and the "see" label takes themeColor from the latest getView call.
        for (int i = 0; i < list.size(); i++) {
            View layout = View.inflate(context, R.layout.recommend_commtent_item, null);
            TextView userName = (TypefaceTextView) layout.findViewById(R.id.recommend_top_username);
            TextView content = (TypefaceTextViewNoPadding) layout.findViewById(R.id.recommend_top_content);
            TextView title = (TypefaceTextView) layout.findViewById(R.id.recommend_bottom_content);
            TextView see = (TypefaceTextView) layout.findViewById(R.id.see_tv);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
            lParams.height = DensityUtils.dp2px(context, 42);
            content.setLayoutParams(lParams);
            RecCommentsBean data = list.get(i);
            content.setText(data.getContent());
            String tmp = data.getUserName();
            // Names longer than 10 characters are cut: a 12-character name keeps its first 10
            // followed by "...". Shorter or empty names are left as they are.
            if (!StringUtils.isEmpty(tmp) && tmp.length() > 10) {
                tmp = tmp.substring(0, 10) + "...";
            }
            userName.setText("用户" + tmp + "说：");
            title.setMaxWidth(DensityUtils.dp2px(context, 210));
            title.setText("原文：" + data.getTitle());
            see.setTextColor(themeColor);
            views.add(layout);
        }
        return views;

    }

    private void styleBorderedText(TextView view) {
        GradientDrawable background = new GradientDrawable();
        background.setStroke(DensityUtils.dp2px(context, 0.5f), theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        background.setCornerRadius(DensityUtils.dp2px(context, 3.0f));
        view.setBackgroundDrawable(background);
        view.setTextColor(theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Decides read-count and publish-time visibility with this precedence: the theme's hide-all
     * switch, then the column's own switch ("1" hides), then the app config ("0" hides), else
     * shown. Example: theme not hiding, column switch "0", isShowReadCount "0" and
     * isShowLiveReadCount "1" give showReadCount false and showLiveReadCount true.
     */
    private void updateVisibilityFlags() {
        String readCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String liveReadCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        if (theme != null && theme.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (theme != null && !theme.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(readCountSetting) && readCountSetting.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = true;
                }
                if (!StringUtils.isEmpty(liveReadCountSetting) && liveReadCountSetting.equals("0")) {
                    showLiveReadCount = false;
                } else {
                    showLiveReadCount = true;
                }
            }
        } else {
            // In this branch, taken only when theme is null, the column switch is not checked and
            // the keyword's hideReadCount decides once the config allows counts.
            if (!StringUtils.isEmpty(readCountSetting) && readCountSetting.equals("0")) {
                showReadCount = false;
            } else {
                showReadCount = !hideReadCount;
            }
            if (!StringUtils.isEmpty(liveReadCountSetting) && liveReadCountSetting.equals("0")) {
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hideReadCount;
            }
        }
        // Publish time follows the same precedence, using column.showColPubTime and the
        // isShowPublishTime setting; hideReadCount plays no part here.
        String publishTimeSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        if (theme != null && theme.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (theme != null && !theme.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(publishTimeSetting) && publishTimeSetting.equals("0")) {
                    showPublishTime = false;
                } else {
                    showPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(publishTimeSetting) && publishTimeSetting.equals("0")) {
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }

    /**
     * Turns a flat JSON object into a string map. Every value goes through toString, so numbers
     * become their decimal text and nested objects or arrays stay as JSON text. Bad JSON is logged
     * and yields an empty map; the result is never null.
     */
    private HashMap<String, String> parseJsonToMap(String jsonStr) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject mJson = new JSONObject(jsonStr);
            Iterator iterator = mJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String value = mJson.get(key).toString();
                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Returns the layout type for the item at a data-list index; getItemViewType converts row
     * positions first. With isCheck true and a non-empty columns list, index 0 without a header,
     * or index 1 with one, becomes the grid row type 16. With no item to inspect the result is 99.
     */
    private int resolveLayoutType(final int position, boolean isCheck) {
        int type = 99;
        HashMap map = null;
        if (position == 0) {
            if (dataList != null && dataList.size() > 0) {
                map = dataList.get(position);
            }
            if (columns != null && columns.size() > 0 && columnIndex == 0 && isCheck) {
                if (position == 0) {
                    type = 16;
                    hasColumnHeader = true;
                }
            }
        } else {
            if (columnIndex == 0) {
                if (dataList != null && dataList.size() > 0) {
                    map = dataList.get(position);
                }
                if (columns != null && columns.size() > 0 && isCheck) {
                    if (position == 0) {
                        type = 16;
                        hasColumnHeader = true;
                    }
                }
            } else {
                // An index past the list end yields no item; an index exactly equal to the size
                // uses the last item.
                if (dataList.size() < position) {
                    map = null;
                } else if (dataList.size() == position) {
                    if (dataList.size() >= (position - 1)) {
                        map = dataList.get(position - 1);
                    } else {
                        map = dataList.get(position);
                    }
                } else {
                    map = dataList.get(position);
                }
                // With a header, the grid row's data index is 1.
                if (columns != null && columns.size() > 0 && position == 1 && isCheck) {
                    type = 16;
                    hasColumnHeader = true;
                }
            }
        }
        // the column header row keeps its own type and ignores the item data
        if (type == 16) {
            map = null;
        }

        // bigPicCount is reset for each row, so an item without "bigPic" counts as 0. A
        // non-numeric "bigPic" throws NumberFormatException.
        if (map != null) {
            String articleType = MapUtils.getString(map, "articleType");
            bigPicCount = 0;
            if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                bigPicCount = Integer.parseInt(MapUtils.getString(map, "bigPic"));
            }
            // Small and big layouts per articleType, big meaning bigPic above 0: "0", "5" and
            // unknown values give 1 or 9; "1" gives 2 or 10; "2" gives 3 or 11; "3" gives 4 or 12;
            // "4" gives 5 or 13; "6" gives 6 or 14; "7" gives 7 or 15. Fixed: "8" gives 8, "9" 20,
            // "10" 21, "11" 22, "12" 23, "13" 24, "14" 25, "15" 26, "110" 18, "111" 19. Example:
            // "2" with bigPic "1" gives 11.
            switch (articleType) {
                case "0":
                    if (bigPicCount > 0) {
                        type = 9;
                    } else {
                        type = 1;
                    }
                    break;
                case "1":
                    if (bigPicCount > 0) {
                        type = 10;
                    } else {
                        type = 2;
                    }
                    break;
                case "2":
                    if (bigPicCount > 0) {
                        type = 11;
                    } else {
                        type = 3;
                    }
                    break;
                case "3":
                    if (bigPicCount > 0) {
                        type = 12;
                    } else {
                        type = 4;
                    }
                    break;
                case "4":
                    if (bigPicCount > 0) {
                        type = 13;
                    } else {
                        type = 5;
                    }
                    // A usable start value is non-null, non-empty and not the text "null"; a link
                    // item with a usable vote or ask start becomes type 7.
                    String voteId = MapUtils.getString(map, voteStartKey);
                    String askId = MapUtils.getString(map, askStartKey);
                    if ((voteId != null && !"null".equalsIgnoreCase(voteId) && voteId.length() > 0)
                            || (askId != null && !"null".equalsIgnoreCase(askId) && askId.length() > 0)) {
                        type = 7;
                    }
                    break;
                case "5":
                    if (bigPicCount > 0) {
                        type = 9;
                    } else {
                        type = 1;
                    }
                    break;
                case "6":
                    if (bigPicCount > 0) {
                        type = 14;
                    } else {
                        type = 6;
                    }
                    break;
                case "7":
                    if (bigPicCount > 0) {
                        type = 15;
                    } else {
                        type = 7;
                    }
                    break;
                case "8":
                    type = 8;
                    break;
                case "9":
                    if (bigPicCount > 0) {
                        type = 20;
                    } else {
                        type = 20;
                    }
                    break;
                case "10":
                    type = 21;
                    break;
                case "12":
                    if (bigPicCount > 0) {
                        type = 23;
                    } else {
                        type = 23;
                    }
                    break;
                case "13":
                    if (bigPicCount > 0) {
                        type = 24;
                    } else {
                        type = 24;
                    }
                    break;
                case "11":
                    type = 22;
                    break;
                case "14":
                    if (bigPicCount > 0) {
                        type = 25;
                    } else {
                        type = 25;
                    }
                    break;
                case "15":
                    if (bigPicCount > 0) {
                        type = 26;
                    } else {
                        type = 26;
                    }
                    break;
                case "110":
                    type = 18;
                    break;
                case "111":
                    type = 19;
                    break;
                default:
                    if (bigPicCount > 0) {
                        type = 9;
                    } else {
                        type = 1;
                    }
                    break;
            }
            // an item with an attached activity, vote or ask entry always uses type 7
            String videoId = MapUtils.getString(map, activeStartKey);
            String voteId = MapUtils.getString(map, voteStartKey);
            String askId = MapUtils.getString(map, askStartKey);
            if ((videoId != null && !"null".equalsIgnoreCase(videoId) && videoId.length() > 0)
                    || (voteId != null && !"null".equalsIgnoreCase(voteId) && voteId.length() > 0)
                    || (askId != null && !"null".equalsIgnoreCase(askId) && askId.length() > 0)) {
                type = 7;
            }
        }

        return type;
    }

    /**
     * Called by ItemClickListener and by the recommended-comments row just before handleItemClick.
     */
    public void setConfigMap(HashMap configMap) {
        this.configMap = configMap;
    }

    public void setPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    /**
     * Recomputes only showReadCount, with the same precedence as updateVisibilityFlags;
     * showLiveReadCount and header views already created keep their old state. Rows bound after
     * the call use the new value.
     */
    public void updateReadCountVisibility(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        if(theme != null && theme.isHideAllReadCount){
            showReadCount = false;
        }else if(theme != null && !theme.isHideAllReadCount){
            if(column != null && column.showColRead != null && column.showColRead.equals("1")){
                showReadCount = false;
            }else{
                if(!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")){
                    showReadCount = false;
                }else{
                    showReadCount = true;
                }
            }
        }else {
            if(!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")){
                showReadCount = false;
            }else{
                showReadCount = !hideReadCount;
            }
        }
    }

    public void setExtraMap(HashMap<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    /**
     * Replaces the list and splits it again, which can change columnIndex and stops any inline
     * video. It does not call notifyDataSetChanged itself.
     */
    public void setData(ArrayList<HashMap<String, String>> recommendList) {
        this.dataList = recommendList;
        splitArticleList(recommendList);

    }

    /**
     * Also records lastVisibleIndex; rows bound from now on hide their reminder buttons unless it
     * is 0.
     */
    public void setDataWithOffset(ArrayList<HashMap<String, String>> recommendList, int lastVisibleIndex) {
        this.dataList = recommendList;
        this.lastVisibleIndex = lastVisibleIndex;
        splitArticleList(recommendList);
    }

    /**
     * Also records the full column name that handleItemClick sends to the opened screen and to the
     * tracker.
     */
    public void setDataWithTitle(ArrayList<HashMap<String, String>> recommendList, String columnFullName) {
        this.dataList = recommendList;
        this.columnFullName = columnFullName;
        splitArticleList(recommendList);
    }

    /**
     * Hands a URL to the inline player. The surface and controls are hidden first, the player
     * config, when present, is adjusted and set back before the source, and the web view user
     * agent is used for requests. A null player does nothing, not even the event at the end.
     */
    public void playVideo(AliyunVodPlayerView playerView, String video_url, String title) {
        if (playerView == null){
            return;
        }
        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }

        // The source carries the item title, which the player's control view also shows.
        UrlSource source = new UrlSource();
        source.setUri(video_url);
        PlayerConfig playerConfig =playerView.getPlayerConfig();
        if (null != playerConfig) {
            playerConfig.mNetworkTimeout = 30000;//设置网络超时时间，单位毫秒
            playerConfig.mNetworkRetryCount = 5;//设置网络超时重试 次数
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();

            //playerConfig配置完成后 设置给SDK
            playerView.setPlayerConfig(playerConfig);
        }
        source.setTitle(title);
        playerView.setLocalSource(source, false);

        // Posted right after the source is handed over, before the player reports anything back.
        EventBus.getDefault().post(new CommonParams.VideoPlayStateEvent(true, ""));
    }

    /**
     * Sets the requested header size and, for now, columnIndex too; the header is refilled, and
     * columnIndex lowered to what was found, only by the next setData-style call.
     */
    public void setFixedCount(int fixCount) {
        columnIndex = fixCount;
        fixedCount = fixCount;
    }

    /**
     * Moves up to fixedCount articles whose articleType is an integer from 0 to 8 into
     * extraNewsList, in list order; every other item goes to recommendList. For example,
     * fixedCount 3 with only 2 such articles sets columnIndex to 2.
     */
    private void splitArticleList(ArrayList<HashMap<String, String>> recommendList) {
        // The flags start as true so the next bind of each gallery row type rebuilds its content
        // from the new data.
        hasNewTop = true;
        hasNewRest = true;
        hasMore = true;
        int columnCount = 0;
        // With fixedCount 0 the caller's list becomes recommendList as is, and neither
        // extraNewsList nor columnIndex is touched.
        if (fixedCount == 0) {
            this.recommendList = recommendList;
        } else {
            columnCount = Math.min(fixedCount, recommendList.size());
            extraNewsList.clear();
            this.recommendList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < recommendList.size(); i++) {
                HashMap<String, String> newsData = recommendList.get(i);
                String articleType = MapUtils.getString(newsData, "articleType");
                // Eligible means articleType is numeric and from 0 to 8, so "6" qualifies while
                // "9" or "110" go to recommendList. Example: fixedCount 2 over types "8", "110",
                // "1", "0" takes "8" and "1", and "0" is left because the header is already full.
                if (extraNewsList.size() < columnCount && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0 && Integer.parseInt(articleType) <= 8) {
                    extraNewsList.add(newsData);
                } else {
                    this.recommendList.add(newsData);
                }
            }
            columnIndex = Math.min(fixedCount, extraNewsList.size());
        }
        // Any inline video is torn down and its row restored each time the data is split.
        releaseBigPlayer();
    }

    @Override
    public int getCount() {
        // Rows are an optional header, an optional grid row, then the articles after the first
        // columnIndex entries. Example with 10 articles and columnIndex 3: 2 + 10 - 3 = 9 rows
        // with columns, 10 - 3 + 1 = 8 without. When columnIndex is at least the list size only
        // the header and grid rows remain, and an empty list without columns gives 0.
        if (columns != null && columns.size() > 0) {
            if (columnIndex <= 0){
                if (dataList != null){
                    return 1 + dataList.size();
                }else {
                    return 1;
                }
            }else {
                if (dataList != null && dataList.size() > columnIndex){
                    return 2 + dataList.size() - columnIndex;
                }else {
                    return 2;
                }
            }
        } else if (dataList != null && dataList.size() != 0) {
                if (columnIndex <= 0) {
                    return dataList.size();
                } else if (dataList != null && dataList.size() > columnIndex) {
                    return dataList.size() - columnIndex + 1;
                } else {
                    return 1;
                }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // With columns set and a header, row p reads index p + columnIndex - 2, so row 2 with
        // columnIndex 3 reads index 3; with a header and no columns it reads p + columnIndex - 1.
        // Row 0 with no header and a columns list returns null, the grid row.
        if (columns != null && columns.size() >= 0) {
            if (columnIndex == 0 && position == 0) {
                return null;
            } else {
                return dataList.get(columnIndex == 0 ? position : position + columnIndex - 2);
            }
        } else {
            return dataList.get(columnIndex == 0 ? position : position + columnIndex - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header (type 0) whenever columnIndex is above 0; otherwise it is resolved
        // as data index 0 with isCheck on, which can make it the grid row.
        if (position == 0) {
            if (columnIndex == 0) {
                return resolveLayoutType(position, true);
            } else {
                return 0;
            }
        }

        // With a header and a grid row, rows 0 and 1 are those two rows and row p from 2 on maps
        // to index p - 2 + columnIndex. Row 1 keeps position 1 and falls through to
        // resolveLayoutType(1, true), which returns the grid type.
        if (columnIndex > 0 && showColumnRow && columns != null && columns.size() > 0) {
            // With one header item, row 2 maps to index 1, the same index isCheck would turn into
            // the grid row, so it is resolved with isCheck off.
            if (columnIndex == 1 && position == 2) {
                return resolveLayoutType(1, false);
            } else if (position >= 2) {
                position = position - 2 + columnIndex;
            }
        }

        // Without a header, row 0 is the grid row and row p maps to index p - 1; isCheck is off so
        // no article can become the grid row.
        if (columnIndex == 0 && showColumnRow && columns != null && columns.size() > 0 && position > 0) {
            return resolveLayoutType(position - 1, false);
        }

        // Header without a grid row: row p maps to index p - 1 + columnIndex, so row 1 with
        // columnIndex 3 reads index 3.
        if (columns == null || columns.size() <= 0) {
            if (columnIndex != 0 && columnIndex > 0) {
                position = position - 1 + columnIndex;
            }
        }

        // Here position is a data index, or the raw row when there is neither header nor grid row.
        return resolveLayoutType(position, true);
    }

    /**
     * Classifies an item's period for the kind "living", "active", "vote" or "ask". Returns an
     * empty map when either time is missing or does not parse; otherwise "livingStatus" is "0"
     * before the start with "showTime" counting to it, "1" strictly between start and end with
     * "showTime" counting to the end, "2" at or after the end, and "" when now equals the start.
     * Example: start 10:00, end 12:00, now 11:00 gives "1".
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> data, String articleType) {
        String startTimeStr = "";
        String endTimeStr = "";
        HashMap<String, String> livingMap = new HashMap<>();
        if ("living".equalsIgnoreCase(articleType)) {
            startTimeStr = data.get(liveStartLabel);
            endTimeStr = data.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(articleType)) {
            startTimeStr = data.get(activeStartKey);
            endTimeStr = data.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(articleType)) {
            startTimeStr = data.get(voteStartKey);
            endTimeStr = data.get(voteEndKey);
        } else if ("ask".equals(articleType)) {
            startTimeStr = data.get(askStartKey);
            endTimeStr = data.get(askEndKey);
        }
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            return livingMap;
        }
        Logger.debug("NewsAdapter", "NewsAdapter-" + "startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        String currentTime = DateUtils.getCurrentTimeString();//当前时间
        Date currentDate = DateUtils.parseDate(currentTime, "yyyy-MM-dd HH:mm");//当前时间
        Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");

        if (startDate != null && endDate != null) {
            if (endDate.after(startDate)) {
                if (currentDate.before(startDate)) {//当前时间在活动开始时间之前
                    String showTime = DateUtils.formatTimeBetween(null, currentDate, startDate);
                    livingMap.put("livingStatus", "0");
                    livingMap.put("showTime", showTime);
                    Logger.debug("NewsAdapter", "NewsAdapter-" + "sortLivingListData-1-" + showTime);
                } else if ((currentDate.after(startDate) && currentDate.before(endDate))) {//当前时间在活动开始时间之后活动结束时间之前：进行中
                    String showTime = DateUtils.formatTimeBetween(null, currentDate, endDate);
                    livingMap.put("livingStatus", "1");
                    livingMap.put("showTime", showTime);
                } else if (!currentDate.before(endDate)) {//当前时间在活动结束时间之后：已结束
                    DateUtils.formatTimeBetween(null, currentDate, endDate);
                    livingMap.put("livingStatus", "2");
                } else {
                    livingMap.put("livingStatus", "");
                }
            } else if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                // Reached when the end is not after the start: equal texts count as ended, any
                // other pair yields no status.
                DateUtils.formatTimeBetween(null, currentDate, endDate);
                livingMap.put("livingStatus", "2");
            }
        }
        return livingMap;
    }

    /**
     * Builds a fresh inline player inside the row's player_layout and records the row in
     * bigViewHolder. It uses on-demand mode, a disk cache under the device cache folder,
     * aspect-fit scaling, no auto-play, no gestures and no title bar, and its callbacks keep the
     * row's progress bar and cover views in step. The play button releases any previous player
     * before calling this.
     */
    private void setupPlayer(final ViewHolderBig holder, String title) {
        bigViewHolder = holder;

        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        // The grey-theme flag and the current themeColor are fixed into the player when it is
        // built.
        playerView = new AliyunVodPlayerView(context, activity, themeColor, theme.themeGray == 1, "");
        // Any earlier child of player_layout is removed so only this player sits in the row.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }

        holder.video_top_layout.setVisibility(View.GONE);
        //判断是否有播放器
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        // On-demand mode rather than live mode; the screen stays on while the player view is
        // shown.
        playerView.setLiveMode(false);
        playerView.setKeepScreenOn(true);

        String deviceDir = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext());
        final String savePath = deviceDir + "/video_save_cache";
        //启用边下边播的缓存功能
        playerView.setCacheConfig(true, savePath,
                3600, 300);

        //设置播放窗口的缩放模式
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        playerView.setAutoPlay(false);
        //手势滑动功能
        playerView.setOpenGesture(false);
        // The control view, when present, gets no title bar, a visible control bar and the item
        // title.
        if (playerView.getmControlView() != null) {
            playerView.getmControlView().setTitleBarCanShow(false);
            playerView.getmControlView().setControlBarCanShow(true);
            //设置播放视频标题
            playerView.getmControlView().setTitleTxt(title);
        }

        if (theme.themeGray == 1) {
            // The bottom bar takes a grey drawable under the grey theme; otherwise it is tinted
            // with themeColor on Android 5.0 and later and left as it is below that.
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }
        }
        playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void start() {
                // Starting the video stops every audio player first.
                AudioPlayerManager.stopAll(false);
            }

            @Override
            public void pause() {

            }
        });
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The check below groups as (destroy check supported and activity destroyed) or
                // playerView null. In that case any remaining player is destroyed and dropped;
                // otherwise the player is made visible once prepared.
                Logger.error("小窗视频","===onPrepared==");
                // 页面已销毁或播放器已释放时释放播放器
                if (DeviceUtils.isDestroyCheckSupported() && activity.isDestroyed() || playerView == null) {
                    if (playerView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && playerView.getPlayerView() != null) {
                            playerView.getPlayerView().setVisibility(View.GONE);
                        }
                        playerView.onDestroy();
                        playerView = null;
                    }
                } else {
                    if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // 通过这个回调获取视频的时长
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The bar's maximum is the media duration, read when the first frame renders;
                // onInfo then feeds positions on the same scale.
                if (playerView.getCurrentMediaInfo() != null) {
                    int maxLength = playerView.getCurrentMediaInfo().getDuration();
                    int progressDuration = maxLength;
                    holder.bottom_progress_bar2.setMax(progressDuration);
                }
            }
        });
        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the return-home monitor is configured, finishing the video starts the timer
                // with isMonitoring true, while the play button starts it with isMonitoring false.
                // The row's cover views come back, but the player stays until releaseBigPlayer.
                if(ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome){
                    MonitorTimer.isMonitoring = true;
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,1000L).start();
                }

                Logger.info("小窗视频", "onCompletion=====" + "播放结束");
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged; the row keeps its player state.
                Logger.error("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });

        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int i) {
                // Brightness changes go to the window when the host is a BaseActivity, and to the
                // player while it exists.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(i);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(i);
                }
            }
        });

        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float v) {
                // The value is divided by 100 before it reaches the player, so 50 becomes 0.5.
                playerView.setCurrentVolume(v / 100.f);
            }
        });
        //隐藏或展示网络提示
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                // Whenever the player shows or hides its network notice, the cover layout is
                // hidden.
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        //获取当前播放位置，更新进度条
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long l) {
                int mVideoPosition = (int) l;
                //判断当前的播放位置点，如果大于总时长了，则不设置
                if (mVideoPosition > playerView.getCurrentMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(mVideoPosition);
            }
        });
        // The two listeners below need the control view; without one, setup stops here with the
        // other callbacks already registered.
        if (playerView == null || playerView.getmControlView() == null) {
            return;
        }
        playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
            @Override
            public void onControlHideShow(boolean isShown) {
                // The thin bar shows only while the controls are hidden, and is left alone while
                // the cover layout is showing.
                if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                    return;
                }
                holder.bottom_progress_bar2.setVisibility(isShown ? View.GONE : View.VISIBLE);
            }
        });
        playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back in full screen returns to the small mode; in small mode it does nothing.
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);
                } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                }
            }
        });

    }

    /**
     * False when no player exists.
     */
    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    /**
     * Puts the playing row back to its cover state, with cover and top layout shown and player and
     * progress bar hidden, destroys the player and forgets the row. Nothing happens without a
     * recorded row, even if playerView is set.
     */
    public void releaseBigPlayer() {
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (playerView != null) {

                // On Android 8.0 and later the surface view is hidden before the player is
                // destroyed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && playerView.getPlayerView() != null) {
                    playerView.getPlayerView().setVisibility(View.GONE);
                }
                playerView.onDestroy();
                playerView = null;
            }
            bigViewHolder = null;
        }
    }

    /**
     * Stops or restarts rolling notices; both act only on the most recently bound notice row and
     * do nothing before one exists.
     */
    public void pauseMarquee() {
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.stop();
        }
    }

    public void resumeMarquee() {
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.scheduleNext();
        }
    }

    /**
     * Stores the flag in isSelectedMode; header views already created keep the value they were
     * given.
     */
    public void setScrolling(boolean scrolling) {
        isSelectedMode = scrolling;
    }

    /**
     * Views of the recommended-comments row (type 26).
     */
    static class ViewHolderRecComments {
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_bg_img)
        ImageView rec_bg_img;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;

        ViewHolderRecComments(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gallery container of the type 23 row, which holds one MoreSpecialHorizotalList.
     */
    static class ViewHolderMoreSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gallery container of the type 22 and 25 rows, which holds one SingleSpecialHorizotalList.
     */
    static class ViewHolderSingleSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the single-subscription row (type 21).
     */
    static class ViewHolderSingleSub {
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;

        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gallery container of the type 20 row, which holds one SubHorizotalList.
     */
    static class ViewHolderRecSub {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gallery container of the grid row (type 16), which holds one ViewPagerGridView.
     */
    static class ViewHolderSubColumn {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // Creates or reuses the row holder for the item's view type, then binds the item's data to it.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Per call, a card background and tinted copies of both badges are built, then shared by
        // the branches below.
        GradientDrawable cardDrawable = new GradientDrawable();
        cardDrawable.setCornerRadius(8.0f);
        Bitmap voiceBitmap = BitmapUtils.drawableToBitmap(voicePlayIcon);
        Bitmap videoTagBitmap = BitmapUtils.drawableToBitmap(videoTagIcon);
        // themeColor is the grey colour under the grey theme, theme.themeColor when themeGray is 0
        // and that is set, and the app config colour otherwise.
        int themeGray = theme.themeGray;
        if (themeGray == 1) {
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // Card background with an 8px radius, filled and outlined in themeColor; the big rows'
        // corner labels use it.
        cardDrawable.setStroke(1, themeColor);
        cardDrawable.setColor(themeColor);
        Bitmap tintedVoiceBitmap = BitmapUtils.tintBitmap(voiceBitmap, themeColor);
        Bitmap tintedVideoTagBitmap = BitmapUtils.tintBitmap(videoTagBitmap, themeColor);
        BitmapDrawable voiceDrawable = new BitmapDrawable(tintedVoiceBitmap);
        BitmapDrawable videoTagDrawable = new BitmapDrawable(tintedVideoTagBitmap);

        ViewHolderNomal viewHolderNomal = null;
        ViewHolderImageNomal viewHolderSmallImage = null;
        ViewHolderBig viewHolderBig = null;
        ViewHolderAd viewHolderAd = null;
        ViewHolderSubColumn viewHolderSubColumn = null;
        ViewHolderSpecial viewHolderSpecial = null;
        ViewHolderRecSub viewHolderRecSub = null;
        ViewHolderSingleSub viewHolderSingleSub = null;
        ViewHolderSingleSpecial viewHolderSingleSpecial = null;
        ViewHolderMoreSpecial viewHolderMoreSpecial = null;
        ViewHolderOneSubRec viewHolderOneSubRec = null;
        ViewHolderRecComments viewHolderRecComments = null;
        int type;
        // A recycled view keeps the type it was built for under WHAT_TYPE_TAG. ListView hands back
        // only views built for the same getItemViewType value, so the stored type is used instead
        // of being recomputed.
        if (view != null && view.getTag() != null) {
            type = (Integer) view.getTag(R.id.WHAT_TYPE_TAG);
            switch (type) {
                case 0:
                    headerHolder = (HeaderHolder) view.getTag();
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    viewHolderNomal = (ViewHolderNomal) view.getTag();
                    break;
                case 2:
                    viewHolderSmallImage = (ViewHolderImageNomal) view.getTag();
                    break;
                case 7:
                    viewHolderBig = (ViewHolderBig) view.getTag();
                    break;
                case 8:
                    viewHolderAd = (ViewHolderAd) view.getTag();
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    viewHolderBig = (ViewHolderBig) view.getTag();
                    break;
                case 16:
                    viewHolderSubColumn = (ViewHolderSubColumn) view.getTag();
                    break;
                case 18:
                    // Recycling a notice row makes it the one pauseMarquee and resumeMarquee
                    // reach.
                    quickHolder = (ViewHolderQuick) view.getTag();
                    break;
                case 19:
                    viewHolderSpecial = (ViewHolderSpecial) view.getTag();
                    break;
                case 20:
                    viewHolderRecSub = (ViewHolderRecSub) view.getTag();
                    break;
                case 21:
                    viewHolderSingleSub = (ViewHolderSingleSub) view.getTag();
                    break;
                case 22:
                case 25:
                    viewHolderSingleSpecial = (ViewHolderSingleSpecial) view.getTag();
                    break;
                case 23:
                    viewHolderMoreSpecial = (ViewHolderMoreSpecial) view.getTag();
                    break;
                case 24:
                    viewHolderOneSubRec = (ViewHolderOneSubRec) view.getTag();
                    break;
                case 26:
                    viewHolderRecComments = (ViewHolderRecComments) view.getTag();
                    break;
                default:
                    break;
            }
        } else {
            // New views are built from getItemViewType. Types without a case here, such as 99 or
            // 17, build nothing and leave view as convertView.
            type = getItemViewType(position);
            switch (type) {
                case 0: {
                    // The header shows at most columnIndex items and never more than extraNewsList
                    // holds. For example, columnIndex 5 with 3 header entries gives 3.
                    int headerCount = Math.min(columnIndex, extraNewsList.size());
                    NewHeaderView newHeaderView = new NewHeaderView(context, headerCount, columnId, hideReadCount,
                            column, new HeaderActionListener() {}, isSelectedMode, dataList, activity);
                    // The header view itself is the row; it is created once, and later binds only
                    // call setData and setPageCount.
                    view = newHeaderView;
                    headerHolder = new HeaderHolder();
                    headerHolder.headerView = newHeaderView;
                    // Both tags are needed: the holder for binding and the type for the recycle
                    // branch above.
                    view.setTag(headerHolder);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                }
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Views are inflated against the list without attaching them, so the list's
                    // layout params apply.
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_nomal_item, parent, false);
                    viewHolderNomal = new ViewHolderNomal(view);
                    view.setTag(viewHolderNomal);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 2:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_nomal_image_item, parent, false);
                    viewHolderSmallImage = new ViewHolderImageNomal(view);
                    view.setTag(viewHolderSmallImage);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 7:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_big_item, parent, false);
                    viewHolderBig = new ViewHolderBig(view);
                    view.setTag(viewHolderBig);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 8:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item, parent, false);
                    viewHolderAd = new ViewHolderAd(view);
                    view.setTag(viewHolderAd);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                // Types 9 to 14 share the big layout with type 7; type 15 uses the activity layout
                // with the same holder class.
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_big_item, parent, false);
                    viewHolderBig = new ViewHolderBig(view);
                    view.setTag(viewHolderBig);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 15:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                    viewHolderBig = new ViewHolderBig(view);
                    view.setTag(viewHolderBig);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 16:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderSubColumn = new ViewHolderSubColumn(view);
                    view.setTag(viewHolderSubColumn);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 18:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_quick_item, parent, false);
                    quickHolder = new ViewHolderQuick(view);
                    view.setTag(quickHolder);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 19:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_special_item, parent, false);
                    viewHolderSpecial = new ViewHolderSpecial(view);
                    view.setTag(viewHolderSpecial);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 20:
                    // Types 20, 22, 23 and 25 inflate the same gallery layout as the grid row,
                    // each with its own holder class.
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderRecSub = new ViewHolderRecSub(view);
                    view.setTag(viewHolderRecSub);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 21:
                    Logger.e("zzz", "TYPES_21");
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_item_news_single_subscribe,
                            parent, false);
                    viewHolderSingleSub = new ViewHolderSingleSub(view);
                    view.setTag(viewHolderSingleSub);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 22:
                case 25:
                    Logger.e("zzz", "TYPES_22");
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderSingleSpecial = new ViewHolderSingleSpecial(view);
                    view.setTag(viewHolderSingleSpecial);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 23:
                    Logger.e("zzz", "TYPES_23");
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderMoreSpecial = new ViewHolderMoreSpecial(view);
                    view.setTag(viewHolderMoreSpecial);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 24:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_item_one_subscribe_recommend,
                            parent, false);
                    viewHolderOneSubRec = new ViewHolderOneSubRec(view);
                    view.setTag(viewHolderOneSubRec);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 26:
                    view = LayoutInflater.from(context).inflate(R.layout.rec_comments_item_layout, parent, false);
                    viewHolderRecComments = new ViewHolderRecComments(view);
                    view.setTag(viewHolderRecComments);
                    view.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                default:
                    break;
            }
        }

        // Visible subscriptions and all recommended articles parsed from the item; both stay empty
        // for items without those entries.
        final List<RecSubColumn.RecSubsBean> recSubList = new ArrayList<>();
        List<RecSubColumn.RecArticlesBean> recArticleList = new ArrayList<>();
        // Shift the position past the header rows that are not backed by the data list
        int offsetPosition = position;
        // Example with a grid row and columnIndex 3: row 4 gives offset 2 and index 5, while the
        // header and grid rows compute index 3 and 4.
        if (columnIndex > 0 && hasSubColumns) {
            if (columns != null && columns.size() > 0 && position >= 2) {
                offsetPosition = position - 2;
            }
        }
        // Without a header, the grid row occupies row 0, so later rows step back one.
        if (columnIndex == 0 && hasSubColumns) {
            if (columns != null && columns.size() > 0 && offsetPosition > 0) {
                offsetPosition--;
            }
        }
        // Header without a grid row: row p reads index columnIndex + p - 1, so row 1 with
        // columnIndex 3 reads index 3.
        if (columns == null || columns.size() <= 0) {
            if (columnIndex != 0 && columnIndex > 0) {
                offsetPosition--;
            }
        }
        final int realPosition = columnIndex + offsetPosition;
        final HashMap<String, String> map;
        if (dataList.size() > realPosition) {
            map = dataList.get(realPosition);
        } else {
            map = null;
        }

        // Text shown by the single-subscription row when it has no name.
        String emptyText = "";
        String title = null;
        String tag = null;
        String isCopyright = null;
        String noticeJson = null;
        String specialJson = null;
        String specialSub = null;
        String recName = null;
        String recType = null;
        String parentID = null;
        String recTag = null;
        String publishTime = null;
        String realPublishTime = null;
        String pic1 = null;
        String pic2 = null;
        String pic3 = null;
        String imgUrl = null;
        String articleType = null;
        String readCount = null;

        if (map != null) {
            String fileID = map.get("fileID");
            title = map.get("title");
            tag = map.get("tag");
            // Tags are cut to 6 characters: "ABCDEFGH" becomes "ABCDEF".
            if (tag != null && tag.length() > 6) {
                tag = tag.substring(0, 6);
            }
            // Optional entries stay null when the item lacks them; the notice and special rows
            // skip their content when theirs is null.
            if (map.containsKey("isCopyright")) {
                isCopyright = map.get("isCopyright");
            }
            if (map.containsKey("noticeJson")) {
                noticeJson = map.get("noticeJson");
            }
            if (map.containsKey("specialJson")) {
                specialJson = map.get("specialJson");
            }
            if (map.containsKey("specialSub")) {
                specialSub = map.get("specialSub");
            }
            if (map.containsKey("recName")) {
                recName = map.get("recName");
            }
            if (map.containsKey("recType")) {
                recType = map.get("recType");
            }
            if (map.containsKey("parentID")) {
                parentID = map.get("parentID");
            }
            if (map.containsKey("recTag")) {
                recTag = map.get("recTag");
            }
            // Hidden subscriptions (isHide other than 0) are dropped; a null parse result leaves
            // the list empty.
            if (map.containsKey("recSubs")) {
                List<RecSubColumn.RecSubsBean> rsb = RecSubColumn.RecSubsBean
                        .arrayRecSubsBeanFromData(map.get("recSubs"));
                if (rsb != null) {
                    recSubList.clear();
                    for (int i = 0; i < rsb.size(); i++) {
                        if (rsb.get(i).getIsHide() == 0) {
                            recSubList.add(rsb.get(i));
                        }
                    }
                }
            }
            if (map.containsKey("recArticles")) {
                List<RecSubColumn.RecArticlesBean> rsa = RecSubColumn.RecArticlesBean
                        .arrayRecSubsBeanFromData(map.get("recArticles"));
                if (rsa != null) {
                    recArticleList.clear();
                    for (int i = 0; i < rsa.size(); i++) {
                        recArticleList.add(rsa.get(i));
                    }
                }
            }
            // Times containing "T" and ending in "Z" are formatted as UTC with the configured
            // pattern, other times with the same pattern through formatTime, and without the
            // unified setting formatPublishTime decides. Empty or missing times become null.
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

            publishTime = map.get("publishTime");
            if (publishTime != null && !publishTime.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    if (publishTime.contains("T") && publishTime.endsWith("Z")) {
                        publishTime = DateUtils.formatUtcTime(publishTime, unifyPatternFormat);
                    } else {
                        publishTime = DateUtils.formatTime(publishTime, unifyPatternFormat);
                    }
                } else {
                    publishTime = DateUtils.formatPublishTime(publishTime);
                }
            } else {
                publishTime = null;
            }
            // realPublishTime gets the same treatment; special-topic rows (articleType 3) show it
            // in preference to publishTime.
            realPublishTime = map.get("realPublishTime");
            if (realPublishTime != null && !realPublishTime.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    if (realPublishTime.contains("T") && realPublishTime.endsWith("Z")) {
                        realPublishTime = DateUtils.formatUtcTime(realPublishTime, unifyPatternFormat);
                    } else {
                        realPublishTime = DateUtils.formatTime(realPublishTime, unifyPatternFormat);
                    }
                } else {
                    realPublishTime = DateUtils.formatPublishTime(realPublishTime);
                }
            } else {
                realPublishTime = null;
            }

            pic1 = map.get("pic1");
            pic2 = map.get("pic2");
            pic3 = map.get("pic3");
            imgUrl = map.get("imgUrl");
            articleType = map.get("articleType");
            // Read counts parse as float, so a non-numeric "countClick" throws. Live items
            // (articleType 6) get the people-joined suffix and others the people-read suffix.
            if (!StringUtils.isEmpty(map.get("countClick"))) {
                float count = Float.valueOf(map.get("countClick"));
                if ("6".equals(articleType)) {
                    readCount = StringUtils.formatCount(count)
                            + context.getResources().getString(R.string.people_join);
                } else {
                    readCount = StringUtils.formatCount(count)
                            + context.getResources().getString(R.string.people_read);
                }
            }
        }

        // The item's "isflag" value styles the row divider through lastClickedPosition; a row past
        // the end resets it to -1.
        String isFlag;
        if (dataList.size() > realPosition) {
            isFlag = dataList.get(realPosition).get("isflag");
        } else {
            isFlag = "";
        }
        if (StringUtils.isEmpty(isFlag)) {
            lastClickedPosition = -1;
        } else {
            lastClickedPosition = StringUtils.toInt(isFlag);
        }

        // Final copies for listeners: itemView lets video-row buttons pass taps on to the row, and
        // finalTitle is the title greyed when the row is tapped.
        final View itemView = view;
        TextView finalTitle = null;
        switch (type) {
            case 0:
                // The header rebinds from extraNewsList each time, with columnIndex pages.
                headerHolder.headerView.setData(extraNewsList);
                headerHolder.headerView.setPageCount(columnIndex);
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {
                // The 1.7778 ratio gets an 18dp bottom margin on the left image frame.
                if (ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio
                        .equalsIgnoreCase("1.7778")) {
                    ViewGroup.MarginLayoutParams leftImageParams = (ViewGroup.MarginLayoutParams) viewHolderNomal.flNewsListNomalLeftImage.getLayoutParams();
                    leftImageParams.bottomMargin = DensityUtils.dp2px(context, 18.0f);
                    viewHolderNomal.flNewsListNomalLeftImage.setLayoutParams(leftImageParams);
                }
                Logger.d("NewsAdapter", "NewsAdapter-TYPES_02346-viewHolderNomal:" + map.toString());
                // With the small-window player enabled, only video items (type 3) show the centre
                // play icon, on the side the image occupies.
                if (ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    if (type == 3) {
                        if (isLeftImage) {
                            viewHolderNomal.center_play_icon.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderNomal.center_play_icon2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolderNomal.center_play_icon.setVisibility(View.GONE);
                        viewHolderNomal.center_play_icon2.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderNomal.center_play_icon.setVisibility(View.GONE);
                    viewHolderNomal.center_play_icon2.setVisibility(View.GONE);
                }
                // A triple-graph item uses the newer three-image style. Its ViewStub is inflated
                // the first time a holder meets such an item, and the three RoundImageViews are
                // kept; viewStub stays non-null afterwards, which stops a recycled row from
                // inflating again, something a ViewStub allows only once.
                boolean tripleGraph = map.containsKey("isTripleGraph")
                        && map.get("isTripleGraph").equalsIgnoreCase("1");
                if (tripleGraph) {
                    viewHolderNomal.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderNomal.viewStub == null) {
                        viewHolderNomal.viewStub = (ViewStub) viewHolderNomal.rootView.findViewById(R.id.three_img_stub);
                        View inflated = viewHolderNomal.viewStub.inflate();
                        viewHolderNomal.viewStub.setVisibility(View.VISIBLE);
                        if (viewHolderNomal.imageOne == null) {
                            viewHolderNomal.imageOne = (RoundImageView) inflated.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderNomal.imageTwo == null) {
                            viewHolderNomal.imageTwo = (RoundImageView) inflated.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderNomal.imageThree == null) {
                            viewHolderNomal.imageThree = (RoundImageView) inflated.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    viewHolderNomal.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderNomal.viewStub != null) {
                        viewHolderNomal.viewStub.setVisibility(View.GONE);
                    }
                }
                // Three-image layout for plain articles (articleType 0) that have all three
                // pictures or are marked triple-graph; every other row in this group uses one side
                // image.
                if (articleType != null && articleType.equals("0") && (!StringUtils.isEmpty(pic1)
                        && !StringUtils.isEmpty(pic2)
                        && !StringUtils.isEmpty(pic3) || tripleGraph)) {
                    // Three small images
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    viewHolderNomal.saImgNewsImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage1.setAdjustViewBounds(true);
                    if (viewHolderNomal.imageOne != null) {
                        viewHolderNomal.imageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.imageOne.setAdjustViewBounds(true);
                    }
                    // With imageMode "1", a slot with a picture shows it and a slot without one is
                    // hidden. Classic slots get the resize query and triple-graph slots the URL as
                    // is: "a.jpg" becomes "a.jpg" plus imageSuffix2, or stays "a.jpg".
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage1.setImageDrawable(listThreeDrawable);
                            } else {
                                String suffix;
                                if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                    suffix = !tripleGraph ? gifSuffix : "";
                                } else {
                                    suffix = !tripleGraph ? imageSuffix2 : "";
                                }
                                Glide.with(context)
                                        .load(pic1 + suffix)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreeDrawable)
                                        .into(!tripleGraph ? viewHolderNomal.saImgNewsImage1 : viewHolderNomal.imageOne);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(!tripleGraph ? viewHolderNomal.saImgNewsImage1 : viewHolderNomal.imageOne);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                            viewHolderNomal.imageOne.setImageDrawable(listThreeDrawable);
                        }
                    } else if ("2".equals(imageMode)) {
                        // imageMode "2" keeps every slot visible and falls back to bundled
                        // placeholders for missing pictures.
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage1.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic1)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreeDrawable)
                                        .into(!tripleGraph ? viewHolderNomal.saImgNewsImage1 : viewHolderNomal.imageOne);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(!tripleGraph ? viewHolderNomal.saImgNewsImage1 : viewHolderNomal.imageOne);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.imageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                    }
                    // All three slots get the fixed size computed at construction, with 6dp gaps
                    // after the first two.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    layoutParams1.rightMargin = DensityUtils.dp2px(context, 6.0f);
                    viewHolderNomal.saImgNewsImage1.setLayoutParams(layoutParams1);
                    viewHolderNomal.saImgNewsImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage2.setAdjustViewBounds(true);
                    if (viewHolderNomal.imageTwo != null) viewHolderNomal.imageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage2.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic2)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                        .into(!tripleGraph ? viewHolderNomal.saImgNewsImage2 : viewHolderNomal.imageTwo);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(!tripleGraph ? viewHolderNomal.saImgNewsImage2 : viewHolderNomal.imageTwo);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                            viewHolderNomal.imageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(imageMode)) {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage2.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic2)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                        .into(!tripleGraph ? viewHolderNomal.saImgNewsImage2 : viewHolderNomal.imageTwo);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(!tripleGraph ? viewHolderNomal.saImgNewsImage2 : viewHolderNomal.imageTwo);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.imageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    layoutParams2.rightMargin = DensityUtils.dp2px(context, 6.0f);
                    viewHolderNomal.saImgNewsImage2.setLayoutParams(layoutParams2);
                    viewHolderNomal.saImgNewsImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage3.setAdjustViewBounds(true);
                    if (viewHolderNomal.imageThree != null) viewHolderNomal.imageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage3.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic3)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreeDrawable)
                                        .into(!tripleGraph ? viewHolderNomal.saImgNewsImage3 : viewHolderNomal.imageThree);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(!tripleGraph ? viewHolderNomal.saImgNewsImage3 : viewHolderNomal.imageThree);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                            viewHolderNomal.imageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(imageMode)) {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage3.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic3)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreeDrawable)
                                        .into(!tripleGraph ? viewHolderNomal.saImgNewsImage3 : viewHolderNomal.imageThree);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(!tripleGraph ? viewHolderNomal.saImgNewsImage3 : viewHolderNomal.imageThree);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.saImgNewsImage3.setBackgroundResource(R.drawable.holder_43);
                            viewHolderNomal.imageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    viewHolderNomal.saImgNewsImage3.setLayoutParams(layoutParams3);
                    viewHolderNomal.tvNewsItemTitle1.setText(StringUtils.formatTitle(title, context));
                    viewHolderNomal.tvNewsItemCopyright1.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        styleBorderedText(viewHolderNomal.tvNewsItemCopyright1);
                    }
                    finalTitle = viewHolderNomal.tvNewsItemTitle1;
                    // Live items follow showLiveReadCount, the rest showReadCount.
                    if (articleType.equals("6")) {
                        viewHolderNomal.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount1.setText(readCount);
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag1.setText(tag);
                    } else {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
                    }
                    if (articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                    }
                    // Audio badge: an audio-file entry longer than 3 characters ending in "mp3" in
                    // any case, such as "a.MP3", shows the tinted voice badge, and other endings
                    // hide the badge; without such an entry the tinted video badge becomes the
                    // background and the visibility chosen just above stays.
                    String audio = map.get("音频文件");
                    if (audio != null && audio.length() > 3) {
                        String subfix = audio.substring(audio.length() - 3, audio.length());
                        Logger.i("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(voiceDrawable);
                        } else {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(videoTagDrawable);
                    }
                    viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    // Read articles get the dark grey title and unread ones the normal colour;
                    // ReadStatusHelper looks items up by "fileID".
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                    if (tripleGraph) {
                        viewHolderNomal.imageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.imageOne.setAdjustViewBounds(true);
                        viewHolderNomal.imageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.imageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    // One image on the left or on the right
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    // Only the frame on the configured side is shown; the other one is hidden.
                    viewHolderNomal.flNewsListNomalLeftImage.setVisibility(isLeftImage ? View.VISIBLE : View.GONE);
                    viewHolderNomal.flNewsListNomalRightImage.setVisibility(isLeftImage ? View.GONE : View.VISIBLE);
                    viewHolderNomal.saImgNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage.setAdjustViewBounds(true);
                    viewHolderNomal.saImgNewsImageRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImageRight.setAdjustViewBounds(true);
                    ImageView sideImage = isLeftImage ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight;
                    // With imageMode "1" and no picture, both the image and its frame are hidden,
                    // so the title takes the width. GIF URLs get imageSuffix and other URLs
                    // webpImageSuffix: "a.gif" receives the plain query, "a.jpg" the webp one.
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            sideImage.setVisibility(View.VISIBLE);
                            // Without WiFi nothing is fetched and both side slots show the
                            // placeholder.
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage.setImageDrawable(placeholderDefaultDrawable);
                                viewHolderNomal.saImgNewsImageRight.setImageDrawable(placeholderDefaultDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                                ? imageSuffix : webpImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDefaultDrawable)
                                        .into(sideImage);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(sideImage);
                                }
                            }
                        } else {
                            sideImage.setVisibility(View.GONE);
                            (isLeftImage ? viewHolderNomal.flNewsListNomalLeftImage : viewHolderNomal.flNewsListNomalRightImage)
                                    .setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageMode)) {
                        sideImage.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            sideImage.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage.setImageDrawable(placeholderDefaultDrawable);
                                viewHolderNomal.saImgNewsImageRight.setImageDrawable(placeholderDefaultDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                                ? imageSuffix : webpImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDefaultDrawable)
                                        .into(sideImage);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(sideImage);
                                }
                            }
                        } else {
                            // With imageMode "2" and no picture the slot shows placeholderResId.
                            sideImage.setImageResource(placeholderResId);
                            sideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            sideImage.setAdjustViewBounds(true);
                        }
                    } else {
                        sideImage.setVisibility(View.GONE);
                    }
                    viewHolderNomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    viewHolderNomal.tvNewsItemCopyright.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        styleBorderedText(viewHolderNomal.tvNewsItemCopyright);
                    }
                    finalTitle = viewHolderNomal.tvNewsItemTitle;
                    String displayTag;
                    // Live items cut their tag further, to 4 characters: "ABCDEF" becomes "ABCD".
                    if (articleType != null && articleType.equals("6")) {
                        if (!StringUtils.isEmpty(tag) && tag.length() > 4) {
                            displayTag = tag.substring(0, 4);
                        } else {
                            displayTag = tag;
                        }
                        viewHolderNomal.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        displayTag = tag;
                    }
                    viewHolderNomal.tvReadCount.setText(readCount);
                    // Special topics (articleType 3) show realPublishTime when present; other
                    // items show publishTime.
                    if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                        viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);
                    } else if (!StringUtils.isEmpty(publishTime)) {
                        viewHolderNomal.tvNewsItemPublishTime.setText(publishTime);
                    }
                    viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (!StringUtils.isEmpty(displayTag)) {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag.setText(displayTag);
                    } else {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                    }
                    if (articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                    }
                    String audio = map.get("音频文件");
                    if (audio != null && audio.length() > 3) {
                        String subfix = audio.substring(audio.length() - 3, audio.length());
                        Logger.i("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(voiceDrawable);
                        } else {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(videoTagDrawable);
                    }
                    viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                    // The reminder button sits on the same side as the image.
                    TextView reminderView = isLeftImage ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight;
                    if (articleType.equals("6")) {
                        // Live broadcast status
                        HashMap<String, String> livingStatusMap = computeLivingStatus(map, "living");
                        Logger.i("livingStatusMap", livingStatusMap.get("showTime") + " : " + title + " : "
                                + livingStatusMap.get("livingStatus"));
                        // Status "0" shows the not-begun icon and, while lastVisibleIndex is 0, a
                        // reminder button whose label says whether an alarm is already set for
                        // this "fileID"; "1" shows the live icon and the time until the end; "2"
                        // shows the ended icon and hides the time. An empty status, from missing
                        // or unparseable times, skips all of this.
                        if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime")
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int livingStatus = -1;
                            if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                                try {
                                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            if (livingStatus == 0) {
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                                if (lastVisibleIndex == 0) {
                                    reminderView.setVisibility(View.VISIBLE);
                                } else {
                                    reminderView.setVisibility(View.GONE);
                                }
                                if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(map.get("fileID")))) {
                                    reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                // A new listener on each bind, so the reminder targets the item
                                // now in this row.
                                reminderView.setOnClickListener(new ReminderClickListener(reminderView, map));
                            } else if (1 == livingStatus) {
                                reminderView.setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime")
                                        + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus) {
                                reminderView.setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        }
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else if (articleType.equals("0")
                            && !StringUtils.isEmpty(dataList.get(realPosition).get("提问开始时间"))
                            && !StringUtils.isEmpty(dataList.get(realPosition).get("提问结束时间"))) {
                        // Question collection status
                        HashMap<String, String> askStatusMap = computeLivingStatus(map, "ask");
                        // Ask and vote status apply only to plain articles (articleType 0) whose
                        // map has both times under the literal ask or vote keys, and are shown the
                        // same way as live status with their own icons.
                        Logger.i("askStatusMap", askStatusMap.get("showTime") + " : " + title + " : "
                                + askStatusMap.get("livingStatus"));
                        if (!StringUtils.isEmpty(askStatusMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText(askStatusMap.get("showTime")
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int livingStatus = -1;
                            if (!StringUtils.isEmpty(askStatusMap.get("livingStatus"))) {
                                try {
                                    livingStatus = Integer.parseInt(askStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            if (livingStatus == 0) {
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_not_begin_icon));
                                if (lastVisibleIndex == 0) {
                                    reminderView.setVisibility(View.VISIBLE);
                                } else {
                                    reminderView.setVisibility(View.GONE);
                                }
                                if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(map.get("fileID")))) {
                                    reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                reminderView.setOnClickListener(new ReminderClickListener(reminderView, map));
                            } else if (1 == livingStatus) {
                                reminderView.setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_ing_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText(askStatusMap.get("showTime")
                                        + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus) {
                                reminderView.setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_end_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        }
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else if (articleType.equals("0")
                            && !StringUtils.isEmpty(dataList.get(realPosition).get("投票开始时间"))
                            && !StringUtils.isEmpty(dataList.get(realPosition).get("投票结束时间"))) {
                        // Vote status
                        HashMap<String, String> voteStatusMap = computeLivingStatus(map, "vote");
                        Logger.i("askStatusMap", voteStatusMap.get("showTime") + " : " + title + " : "
                                + voteStatusMap.get("livingStatus"));
                        if (!StringUtils.isEmpty(voteStatusMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText(voteStatusMap.get("showTime")
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int livingStatus = -1;
                            if (!StringUtils.isEmpty(voteStatusMap.get("livingStatus"))) {
                                try {
                                    livingStatus = Integer.parseInt(voteStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            if (livingStatus == 0) {
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_not_begin_icon));
                                if (lastVisibleIndex == 0) {
                                    reminderView.setVisibility(View.VISIBLE);
                                } else {
                                    reminderView.setVisibility(View.GONE);
                                }
                                if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(map.get("fileID")))) {
                                    reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                reminderView.setOnClickListener(new ReminderClickListener(reminderView, map));
                            } else if (1 == livingStatus) {
                                reminderView.setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.voteing_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText(voteStatusMap.get("showTime")
                                        + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus) {
                                reminderView.setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_end_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        }
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        // Other items hide the status icon and keep the publish time as set above.
                        viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
                    }
                    if (theme.themeGray == 1) {
                        GrayUtils.setGray(viewHolderNomal.tvNewsItemType);
                    }
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                    // Titles beside wider images (ratio above 1.3334) get 1.2 line spacing and the
                    // others 1.5; the config text must parse as a float.
                    if (Float.parseFloat(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio) > 1.3334) {
                        viewHolderNomal.tvNewsItemTitle.setLineSpacing(0.0f, 1.2f);
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setLineSpacing(0.0f, 1.5f);
                    }
                    finalTitle = viewHolderNomal.tvNewsItemTitle;
                }
                // Tag text and reminder backgrounds follow the grey theme or theme.themeColor; an
                // empty themeColor leaves them unchanged.
                if (theme.themeGray == 1) {
                    viewHolderNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderNomal.tvNewsItemTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderNomal.tvNewsLivingReminder.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderNomal.tvNewsLivingReminderRight.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    if (theme.themeColor != null && !theme.themeColor.equals("")) {
                        viewHolderNomal.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                        viewHolderNomal.tvNewsItemTag1.setTextColor(Color.parseColor(theme.themeColor));
                        viewHolderNomal.tvNewsLivingReminder.setBackgroundColor(Color.parseColor(theme.themeColor));
                        viewHolderNomal.tvNewsLivingReminderRight.setBackgroundColor(Color.parseColor(theme.themeColor));
                    }
                }
                // Divider style by "isflag": 0 gives a 0.5dp line inset 8dp on both sides, 2 a
                // full-width 4dp bar, anything else a full-width 1dp line. Each list row type
                // below repeats this choice on its own divider view.
                if (lastClickedPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderNomal.viewNomalLine.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0f);
                    viewHolderNomal.viewNomalLine.setLayoutParams(layoutParams);
                } else if (lastClickedPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderNomal.viewNomalLine.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderNomal.viewNomalLine.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderNomal.viewNomalLine.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderNomal.viewNomalLine.setLayoutParams(layoutParams);
                }
                break;
            }
            // Image-set row (type 2): always three slots whatever imageMode says. Classic slots
            // get the resize query, triple-graph slots the raw URL, and missing pictures fall back
            // to bundled placeholders.
            case 2: {
                Logger.d("NewsAdapter", "NewsAdapter-TYPES_1-viewHolderImageNomal:" + map.toString());
                viewHolderSmallImage.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                finalTitle = viewHolderSmallImage.tvNewsItemTitle;
                viewHolderSmallImage.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderSmallImage.tvReadCount.setText(readCount);
                if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                    viewHolderSmallImage.tvNewsItemPublishTime.setText(publishTime);
                }
                if (!StringUtils.isEmpty(tag)) {
                    viewHolderSmallImage.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderSmallImage.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderSmallImage.tvNewsItemTag.setVisibility(View.GONE);
                }
                viewHolderSmallImage.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    styleBorderedText(viewHolderSmallImage.tvNewsItemCopyright);
                }
                // Same lazy ViewStub inflation as the normal row.
                boolean tripleGraph = map.containsKey("isTripleGraph")
                        && map.get("isTripleGraph").equalsIgnoreCase("1");
                if (tripleGraph) {
                    viewHolderSmallImage.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderSmallImage.viewStub == null) {
                        viewHolderSmallImage.viewStub = (ViewStub) viewHolderSmallImage.rootView.findViewById(R.id.three_img_stub);
                        View inflated = viewHolderSmallImage.viewStub.inflate();
                        viewHolderSmallImage.viewStub.setVisibility(View.VISIBLE);
                        if (viewHolderSmallImage.imageOne == null) {
                            viewHolderSmallImage.imageOne = (RoundImageView) inflated.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderSmallImage.imageTwo == null) {
                            viewHolderSmallImage.imageTwo = (RoundImageView) inflated.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderSmallImage.imageThree == null) {
                            viewHolderSmallImage.imageThree = (RoundImageView) inflated.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    viewHolderSmallImage.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderSmallImage.viewStub != null) {
                        viewHolderSmallImage.viewStub.setVisibility(View.GONE);
                    }
                }
                viewHolderSmallImage.saImgNewsImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderSmallImage.saImgNewsImage1.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic1)) {
                    if (!theme.isWiFi) {
                        viewHolderSmallImage.saImgNewsImage1.setImageDrawable(listThreeDrawable);
                    } else {
                        String suffix;
                        if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                            suffix = !tripleGraph ? gifSuffix : "";
                        } else {
                            suffix = !tripleGraph ? imageSuffix2 : "";
                        }
                        Glide.with(context)
                                .load(pic1 + suffix)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(listThreeDrawable)
                                .into(!tripleGraph ? viewHolderSmallImage.saImgNewsImage1 : viewHolderSmallImage.imageOne);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(!tripleGraph ? viewHolderSmallImage.saImgNewsImage1 : viewHolderSmallImage.imageOne);
                        }
                    }
                } else {
                    // Without pic1, both the classic view and the triple-graph view (inflated only
                    // for triple-graph rows) get holder_big_43.
                    viewHolderSmallImage.saImgNewsImage1.setImageResource(R.drawable.holder_big_43);
                    if (viewHolderSmallImage.imageOne != null) viewHolderSmallImage.imageOne.setImageResource(R.drawable.holder_big_43);
                }
                viewHolderSmallImage.saImgNewsImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderSmallImage.saImgNewsImage2.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic2)) {
                    if (!theme.isWiFi) {
                        viewHolderSmallImage.saImgNewsImage2.setImageDrawable(listThreeDrawable);
                    } else {
                        Glide.with(context)
                                .load(pic2)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(listThreeDrawable)
                                .into(!tripleGraph ? viewHolderSmallImage.saImgNewsImage2 : viewHolderSmallImage.imageTwo);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(!tripleGraph ? viewHolderSmallImage.saImgNewsImage2 : viewHolderSmallImage.imageTwo);
                        }
                    }
                } else {
                    viewHolderSmallImage.saImgNewsImage2.setImageResource(R.drawable.holder_big_43);
                    if (viewHolderSmallImage.imageTwo != null) viewHolderSmallImage.imageTwo.setImageResource(R.drawable.holder_21);
                }
                viewHolderSmallImage.saImgNewsImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderSmallImage.saImgNewsImage3.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic3)) {
                    if (!theme.isWiFi) {
                        viewHolderSmallImage.saImgNewsImage3.setImageDrawable(listThreeDrawable);
                    } else {
                        Glide.with(context)
                                .load(pic3)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(listThreeDrawable)
                                .into(!tripleGraph ? viewHolderSmallImage.saImgNewsImage3 : viewHolderSmallImage.imageThree);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(!tripleGraph ? viewHolderSmallImage.saImgNewsImage3 : viewHolderSmallImage.imageThree);
                        }
                    }
                } else {
                    viewHolderSmallImage.saImgNewsImage3.setImageResource(R.drawable.holder_big_43);
                    if (viewHolderSmallImage.imageThree != null) viewHolderSmallImage.imageThree.setImageResource(R.drawable.holder_21);
                }
                if (tripleGraph) {
                    viewHolderSmallImage.imageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderSmallImage.imageOne.setAdjustViewBounds(true);
                    viewHolderSmallImage.imageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderSmallImage.imageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Same fixed slot size and gaps as the three-image normal row.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                layoutParams1.rightMargin = DensityUtils.dp2px(context, 6.0f);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                layoutParams2.rightMargin = DensityUtils.dp2px(context, 6.0f);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                viewHolderSmallImage.saImgNewsImage1.setLayoutParams(layoutParams1);
                viewHolderSmallImage.saImgNewsImage2.setLayoutParams(layoutParams2);
                viewHolderSmallImage.saImgNewsImage3.setLayoutParams(layoutParams3);
                if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                    viewHolderSmallImage.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderSmallImage.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (theme.themeGray == 1) {
                    viewHolderSmallImage.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewHolderSmallImage.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                }
                if (lastClickedPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderSmallImage.newsListNomalImgView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0f);
                    viewHolderSmallImage.newsListNomalImgView.setLayoutParams(layoutParams);
                } else if (lastClickedPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderSmallImage.newsListNomalImgView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderSmallImage.newsListNomalImgView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderSmallImage.newsListNomalImgView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderSmallImage.newsListNomalImgView.setLayoutParams(layoutParams);
                }
                break;
            }
            // Activity, vote and ask card (type 7). The title goes into both title views, and the
            // triple-graph flag decides which of them is visible.
            case 7: {
                Logger.d("NewsAdapter", "NewsAdapter-TYPES_7-title" + title);
                Logger.d("NewsAdapter", "NewsAdapter-TYPES_7-viewHolderBigActive:" + map.toString());
                viewHolderBig.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                viewHolderBig.new_style_item_title.setText(StringUtils.formatTitle(title, context));
                finalTitle = viewHolderBig.tvNewsItemTitle;
                boolean tripleGraph = map.containsKey("isTripleGraph")
                        && map.get("isTripleGraph").equalsIgnoreCase("1");
                if (tripleGraph) {
                    viewHolderBig.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderBig.viewStub == null) {
                        viewHolderBig.viewStub = (ViewStub) viewHolderBig.rootView.findViewById(R.id.three_img_stub);
                        View inflated = viewHolderBig.viewStub.inflate();
                        viewHolderBig.viewStub.setVisibility(View.VISIBLE);
                        if (viewHolderBig.imageOne == null) {
                            viewHolderBig.imageOne = (RoundImageView) inflated.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderBig.imageTwo == null) {
                            viewHolderBig.imageTwo = (RoundImageView) inflated.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderBig.imageThree == null) {
                            viewHolderBig.imageThree = (RoundImageView) inflated.findViewById(R.id.new_style_images_3);
                        }
                    }
                    viewHolderBig.new_style_item_title.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTitle.setVisibility(View.GONE);
                } else {
                    viewHolderBig.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderBig.viewStub != null) {
                        viewHolderBig.viewStub.setVisibility(View.GONE);
                    }
                    viewHolderBig.new_style_item_title.setVisibility(View.GONE);
                    viewHolderBig.tvNewsItemTitle.setVisibility(View.VISIBLE);
                }
                // A hidden-title card drops the bottom info bar and shows the spacing views;
                // news_list_style 2 rounds the image by 10, and the bottom shade shows only when
                // hasTimeRange is true.
                boolean hidTitle = map.containsKey("isHidTitle")
                        && map.get("isHidTitle").equalsIgnoreCase("1");
                if (hidTitle) {
                    viewHolderBig.news_bottom_layout.setVisibility(View.GONE);
                    viewHolderBig.new_style_top_margin.setVisibility(View.VISIBLE);
                    viewHolderBig.new_style_bottom_margin.setVisibility(View.VISIBLE);
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBig.imgNewsItemBigImage.setRadius(10, 10);
                    }
                    if (hasTimeRange(map)) {
                        viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderBig.bottom_shape.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderBig.imgNewsItemBigImage.setRadius(0, 0);
                    viewHolderBig.news_bottom_layout.setVisibility(View.VISIBLE);
                    viewHolderBig.new_style_top_margin.setVisibility(View.GONE);
                    viewHolderBig.new_style_bottom_margin.setVisibility(View.GONE);
                    viewHolderBig.bottom_shape.setVisibility(View.GONE);
                }
                viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderBig.tvReadCount.setText(readCount);
                String endTimeStr = map.get(activeEndKey);
                String startTimeStr = map.get(activeStartKey);
                String voteStartTimeStr = map.get(voteStartKey);
                String voteEndTimeStr = map.get(voteEndKey);
                String askStartTimeStr = map.get(askStartKey);
                String askEndTimeStr = map.get(askEndKey);
                // Activity, vote or question collection
                String liveType;
                String showTime;
                HashMap<String, String> livingStatusMap;
                // The kind is chosen in the order activity, vote, ask, each needing a usable start
                // value. With none, showTime falls back to the activity end entry and no status is
                // computed, so the status icons are hidden below.
                if (startTimeStr != null && !"null".equalsIgnoreCase(startTimeStr) && startTimeStr.length() > 0) {
                    liveType = "active";
                    livingStatusMap = computeLivingStatus(map, "active");
                    showTime = livingStatusMap.get("showTime");
                } else if (voteStartTimeStr != null && !"null".equalsIgnoreCase(voteStartTimeStr)
                        && voteStartTimeStr.length() > 0) {
                    liveType = "vote";
                    livingStatusMap = computeLivingStatus(map, "vote");
                    showTime = livingStatusMap.get("showTime");
                } else if (askStartTimeStr == null || "null".equalsIgnoreCase(askStartTimeStr)
                        || askStartTimeStr.length() <= 0) {
                    showTime = endTimeStr;
                    liveType = "";
                    livingStatusMap = new HashMap<>();
                } else {
                    liveType = "ask";
                    livingStatusMap = computeLivingStatus(map, "ask");
                    showTime = livingStatusMap.get("showTime");
                }
                viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                // Status "0" shows the kind's not-begun icon and the waiting label; "1" the
                // ongoing icon, the starting label and the time until the end; "2" the ended icon,
                // a replay label for activities and votes, and hides both time views.
                if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                    if ("0".equals(livingStatusMap.get("livingStatus"))) {
                        switch (liveType) {
                            case "active":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.activites_not_begin_icon));
                                break;
                            case "ask":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_not_begin_icon));
                                break;
                            case "vote":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_not_begin_icon));
                                break;
                            default:
                                break;
                        }
                        viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                    } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                        switch (liveType) {
                            case "active":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.activites_icon));
                                break;
                            case "ask":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_ing_icon));
                                break;
                            case "vote":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.voteing_icon));
                                break;
                            default:
                                break;
                        }
                        viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                        if (!StringUtils.isEmpty(showTime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            if (hidTitle && hasTimeRange(map)) {
                                viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                            }
                            viewHolderBig.tvNewsItemPublishTime.setText(showTime
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            viewHolderBig.tv_news_item_living_time_angle.setText(showTime
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                    } else if (livingStatusMap.get("livingStatus").equals("2")) {
                        switch (liveType) {
                            case "active":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.activites_end_icon));
                                break;
                            case "ask":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_end_icon));
                                break;
                            case "vote":
                                viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_end_icon));
                                break;
                            default:
                                break;
                        }
                        if ("active".equalsIgnoreCase(liveType)) {
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                        } else if ("vote".equalsIgnoreCase(liveType)) {
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            if (hidTitle && hasTimeRange(map)) {
                                viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                            }
                            viewHolderBig.tvNewsItemPublishTime.setText(showTime
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            viewHolderBig.tv_news_item_living_time_angle.setText(showTime
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                        viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    }
                    if (hidTitle && hasTimeRange(map)
                            && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(DrawableUtils.createRoundRect(30, themeColor, themeColor, 1));
                    }
                } else {
                    viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                    viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
                }
                // The corner label background is the card drawable under the grey theme and the
                // ending drawable otherwise.
                if (theme.themeGray == 1) {
                    GrayUtils.setGray(viewHolderBig.tvNewsItemType);
                    viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cardDrawable);
                } else {
                    viewHolderBig.tv_news_item_type_angle.setBackgroundResource(R.drawable.news_item_type_ending);
                }
                // The tag shows in the info bar, and also as a corner label on hidden-title cards
                // with a time range.
                if (!StringUtils.isEmpty(tag)) {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTag.setText(tag);
                    if (hidTitle && hasTimeRange(map)) {
                        viewHolderBig.news_style_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.news_style_angle.setText(tag);
                    } else {
                        viewHolderBig.news_style_angle.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                    viewHolderBig.news_style_angle.setVisibility(View.GONE);
                }
                viewHolderBig.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    styleBorderedText(viewHolderBig.tvNewsItemCopyright);
                }
                // Triple-graph cards: with imageMode "1" the first picture loads as is, with "2"
                // it gets gifSuffix or imageSuffix2; the second and third load as is under either
                // mode. Missing pictures and other modes show placeholders.
                if (tripleGraph) {
                    viewHolderBig.imageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.imageOne.setAdjustViewBounds(true);
                    if ("1".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!theme.isWiFi) {
                                viewHolderBig.imageOne.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic1)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreeDrawable)
                                        .into(viewHolderBig.imageOne);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(viewHolderBig.imageOne);
                                }
                            }
                        } else {
                            viewHolderBig.imageOne.setImageDrawable(listThreeDrawable);
                        }
                    } else if ("2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!theme.isWiFi) {
                                viewHolderBig.imageOne.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix2))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreeDrawable)
                                        .into(viewHolderBig.imageOne);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(viewHolderBig.imageOne);
                                }
                            }
                        } else {
                            viewHolderBig.imageOne.setImageDrawable(listThreeDrawable);
                        }
                    } else {
                        viewHolderBig.imageOne.setImageDrawable(listThreeDrawable);
                    }
                    viewHolderBig.imageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBig.imageTwo.setAdjustViewBounds(true);
                    if ("1".equals(imageMode) || "2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!theme.isWiFi) {
                                viewHolderBig.imageTwo.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic2)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                        .into(viewHolderBig.imageTwo);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(viewHolderBig.imageTwo);
                                }
                            }
                        } else {
                            viewHolderBig.imageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderBig.imageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                    viewHolderBig.imageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(imageMode) || "2".equals(imageMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!theme.isWiFi) {
                                viewHolderBig.imageThree.setImageDrawable(listThreeDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic3)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                        .into(viewHolderBig.imageThree);
                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(viewHolderBig.imageThree);
                                }
                            }
                        } else {
                            viewHolderBig.imageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderBig.imageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }
                viewHolderBig.imgNewsItemBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Big image sizing from "bigPic": with a picture, 1 picks scale 5 (720x405
                // request, placeholder169Drawable) and every other value scale 3 (720x240,
                // placeholder31Drawable). Without one, 2 or 0 picks 3, 1 picks 5, and anything
                // else 0, which shows placeholder169Drawable.
                if (!StringUtils.isEmpty(pic1)) {
                    viewHolderBig.imgNewsItemBigImage.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                        bigPicCount = Integer.parseInt(MapUtils.getString(map, "bigPic"));
                    }
                    int sizeScale;
                    if (bigPicCount == 2 || bigPicCount != 1) {
                        sizeScale = 3;
                    } else {
                        sizeScale = 5;
                    }
                    Logger.d("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicCount + ",sizeScale:" + sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
                    // GIF URLs get the same size query without the webp format step.
                    String picString = pic1
                            + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                            ? (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1")
                            : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                    if (!theme.isWiFi) {
                        viewHolderBig.imgNewsItemBigImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
                    } else {
                        Glide.with(context)
                                .load(picString)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable)
                                .error(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable)
                                .into(viewHolderBig.imgNewsItemBigImage);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(viewHolderBig.imgNewsItemBigImage);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                        bigPicCount = Integer.parseInt(MapUtils.getString(map, "bigPic"));
                    }
                    int sizeScale;
                    if (bigPicCount != 2 && bigPicCount != 0) {
                        if (bigPicCount == 1) {
                            sizeScale = 5;
                        } else {
                            sizeScale = 0;
                        }
                    } else {
                        sizeScale = 3;
                    }
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
                    viewHolderBig.imgNewsItemBigImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
                }
                if (articleType != null && articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                // Any non-empty audio entry shows the voice badge here; the normal rows also
                // require an mp3 ending.
                String audio = map.get("音频文件");
                if (audio != null && audio.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(voiceDrawable);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(videoTagDrawable);
                }
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                if (hidTitle && hasTimeRange(map)) {
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                }
                // Both title views take the read or unread colour, since either may be the visible
                // one.
                if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    viewHolderBig.new_style_item_title.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    viewHolderBig.new_style_item_title.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (theme.themeGray == 1) {
                    viewHolderBig.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewHolderBig.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                }
                if (lastClickedPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0f);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                } else if (lastClickedPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                }
                break;
            }
            case 8: {
                Logger.d("NewsAdapter", "NewsAdapter-TYPES_8-viewHolderAd:" + map.toString());
                // Ad row: "isShowTitle" 0 shows the title bar with an optional subscript label,
                // made INVISIBLE when empty so it keeps its space; any other value hides the bar
                // and shows the subscript on the left tag instead.
                if (MapUtils.getInt(map, "isShowTitle") == 0) {
                    viewHolderAd.ad_title_parent_layout.setVisibility(View.VISIBLE);
                    viewHolderAd.hide_title_left_tag.setVisibility(View.GONE);
                    viewHolderAd.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    if (!StringUtils.isEmpty(MapUtils.getString(map, "adSubscript"))) {
                        viewHolderAd.tvNewsItemTitleAd.setText(MapUtils.getString(map, "adSubscript"));
                        viewHolderAd.tvNewsItemTitleAd.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderAd.tvNewsItemTitleAd.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolderAd.ad_title_parent_layout.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(MapUtils.getString(map, "adSubscript"))) {
                        viewHolderAd.hide_title_left_tag.setText(MapUtils.getString(map, "adSubscript"));
                        viewHolderAd.hide_title_left_tag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderAd.hide_title_left_tag.setVisibility(View.GONE);
                    }
                }
                finalTitle = viewHolderAd.tvNewsItemTitle;
                viewHolderAd.imgNewsItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Still images set the frame ratio from the item's "sizeScale", 3 when missing or
                // not a number; GIFs keep the ratio the frame already has. The image URL loads
                // without any resize query.
                if (!StringUtils.isEmpty(imgUrl)) {
                    if (!imgUrl.endsWith(".gif") && !imgUrl.endsWith(".GIF")) {
                        int sizeScale;
                        if (!StringUtils.isEmpty(MapUtils.getString(map, "sizeScale"))) {
                            try {
                                sizeScale = Integer.parseInt(map.get("sizeScale"));
                            } catch (Exception e) {
                                sizeScale = 3;
                            }
                        } else {
                            sizeScale = 3;
                        }
                        viewHolderAd.layoutAdRatio.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
                    }
                    if (!theme.isWiFi) {
                        viewHolderAd.imgNewsItemImage.setImageDrawable(placeholder31Drawable);
                    } else {
                        Glide.with(context)
                                .load(imgUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(placeholder31Drawable)
                                .into(viewHolderAd.imgNewsItemImage);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(viewHolderAd.imgNewsItemImage);
                        }
                    }
                } else {
                    viewHolderAd.imgNewsItemImage.setImageDrawable(placeholder31Drawable);
                }
                if (lastClickedPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderAd.vSubHomeAd.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0f);
                    viewHolderAd.vSubHomeAd.setLayoutParams(layoutParams);
                } else if (lastClickedPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderAd.vSubHomeAd.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderAd.vSubHomeAd.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderAd.vSubHomeAd.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderAd.vSubHomeAd.setLayoutParams(layoutParams);
                }
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: {
                // Big image rows (types 9 to 15). Hidden-title rows drop the info bar and show a
                // bottom shade whose corners are 10 under news_list_style 2 and square otherwise.
                Logger.d("zzz", "NewsAdapter-TYPEtv_news_item_living_timeS_0123467_BIG-viewHolderBig:" + map.toString());
                boolean hidTitle = map.containsKey("isHidTitle")
                        && map.get("isHidTitle").equalsIgnoreCase("1");
                if (hidTitle) {
                    viewHolderBig.news_bottom_layout.setVisibility(View.GONE);
                    viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBig.imgNewsItemBigImage.setRadius(10, 10);
                        ((GradientDrawable) viewHolderBig.bottom_shape.getBackground()).setCornerRadii(new float[]{10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f});
                        ((GradientDrawable) viewHolderBig.nor_top_shadow2.getBackground()).setCornerRadii(new float[]{10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f});
                    } else {
                        ((GradientDrawable) viewHolderBig.bottom_shape.getBackground()).setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                    }
                    viewHolderBig.new_style_top_margin.setVisibility(View.VISIBLE);
                    viewHolderBig.new_style_bottom_margin.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(tag)) {
                        viewHolderBig.news_style_angle.setVisibility(View.GONE);
                    } else {
                        viewHolderBig.news_style_angle.setText(tag);
                        viewHolderBig.news_style_angle.setVisibility(View.VISIBLE);
                    }
                    // Corner labels on hidden-title rows: items with a time range show the type
                    // and time labels, a special topic (type 12) without one shows only the type
                    // label with a fixed text, and others show neither.
                    if (hasTimeRange(map)) {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                    } else if (hidTitle && type == 12) {
                        // Special topic without a time range
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                        viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                        viewHolderBig.tv_news_item_type_angle.setText("专题");
                    } else {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                        viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                        viewHolderBig.bottom_shape.setVisibility(View.GONE);
                    }
                    viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cardDrawable);
                } else {
                    viewHolderBig.imgNewsItemBigImage.setRadius(0, 0);
                    viewHolderBig.news_bottom_layout.setVisibility(View.VISIBLE);
                    viewHolderBig.new_style_top_margin.setVisibility(View.GONE);
                    viewHolderBig.new_style_bottom_margin.setVisibility(View.GONE);
                    viewHolderBig.news_style_angle.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    viewHolderBig.bottom_shape.setVisibility(View.GONE);
                    ((GradientDrawable) viewHolderBig.bottom_shape.getBackground()).setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                }
                viewHolderBig.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                finalTitle = viewHolderBig.tvNewsItemTitle;
                // Live items follow showLiveReadCount; a null articleType falls back to
                // showReadCount.
                if (articleType != null) {
                    if (articleType.equals("6")) {
                        viewHolderBig.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                } else {
                    viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                }
                viewHolderBig.tvReadCount.setText(readCount);
                if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                    viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
                    viewHolderBig.tv_news_item_living_time_angle.setText(realPublishTime);
                } else if (!StringUtils.isEmpty(publishTime)) {
                    viewHolderBig.tvNewsItemPublishTime.setText(publishTime);
                    viewHolderBig.tv_news_item_living_time_angle.setText(publishTime);
                }
                viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                viewHolderBig.tv_news_item_living_time_angle.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                if (!StringUtils.isEmpty(tag)) {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                }
                viewHolderBig.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    styleBorderedText(viewHolderBig.tvNewsItemCopyright);
                }
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                // Live status on big rows uses the live labels in the corner and never shows the
                // reminder button; the time labels change with the status.
                if (articleType.equals("6")) {
                    // Live broadcast status
                    HashMap<String, String> livingStatusMap = computeLivingStatus(map, "living");
                    if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        if (hidTitle && hasTimeRange(map)) {
                            viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                        }
                        viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime")
                                + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        viewHolderBig.tv_news_item_living_time_angle.setText(livingStatusMap.get("showTime")
                                + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cardDrawable);
                        viewHolderBig.tv_news_item_type_angle.setTextColor(context.getResources().getColor(R.color.white));
                        if ("0".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(map.get("fileID")))) {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                            } else {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                            }
                            viewHolderBig.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderBig.tvNewsLivingReminder, map));
                        } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime")
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            viewHolderBig.tv_news_item_living_time_angle.setText(livingStatusMap.get("showTime")
                                    + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                            viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                            viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        }
                    }
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    if (hidTitle && hasTimeRange(map)) {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                    }
                    viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                    if (hidTitle && hasTimeRange(map)
                            && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(DrawableUtils.createRoundRect(30, themeColor, themeColor, 1));
                    }
                } else {
                    viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                }
                if (theme.themeGray == 1) {
                    GrayUtils.setGray(viewHolderBig.tvNewsItemType);
                    viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cardDrawable);
                } else {
                    viewHolderBig.tv_news_item_type_angle.setBackgroundResource(R.drawable.news_item_type_pre_start);
                }
                viewHolderBig.imgNewsItemBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderBig.imgNewsItemBigImage.setAdjustViewBounds(true);
                // With a picture, the scale is 3 only for bigPic 2 and 5 otherwise; without one
                // the same rules as the activity card apply.
                if (!StringUtils.isEmpty(pic1)) {
                    int sizeScale = 5;
                    if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                        bigPicCount = Integer.parseInt(MapUtils.getString(map, "bigPic"));
                    }
                    if (bigPicCount == 2) {
                        sizeScale = 3;
                    }
                    Logger.d("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicCount + ",sizeScale:" + sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
                    String picString = pic1
                            + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                            ? (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1")
                            : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                    if (!theme.isWiFi) {
                        viewHolderBig.imgNewsItemBigImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
                    } else {
                        Glide.with(context)
                                .load(picString)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable)
                                .error(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable)
                                .into(viewHolderBig.imgNewsItemBigImage);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(viewHolderBig.imgNewsItemBigImage);
                        }
                        viewHolderBig.imgNewsItemBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderBig.imgNewsItemBigImage.setAdjustViewBounds(true);
                    }
                } else {
                    if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                        bigPicCount = Integer.parseInt(MapUtils.getString(map, "bigPic"));
                    }
                    int sizeScale;
                    if (bigPicCount != 2 && bigPicCount != 0) {
                        if (bigPicCount == 1) {
                            sizeScale = 5;
                        } else {
                            sizeScale = 0;
                        }
                    } else {
                        sizeScale = 3;
                    }
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
                    viewHolderBig.imgNewsItemBigImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
                }
                if (articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                String audio = map.get("音频文件");
                if (audio != null && audio.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(voiceDrawable);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(videoTagDrawable);
                }
                if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(map, "fileID"))) {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                }
                if (theme.themeGray == 1) {
                    viewHolderBig.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderBig.tvNewsLivingReminder.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewHolderBig.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                    viewHolderBig.tvNewsLivingReminder.setBackgroundColor(Color.parseColor(theme.themeColor));
                }
                if (lastClickedPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0f);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                } else if (lastClickedPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0f);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0f);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0f);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                }
                // Video rows: either a play button that opens the detail, or an inline small-window player
                int bigPic = bigPicCount;
                final ViewHolderBig bigHolder = viewHolderBig;
                // Video rows (type 11) with the small-window player enabled: bigPic other than 1
                // shows a centre play icon and passes taps on it and the image to the row, opening
                // the detail; bigPic 1 turns the row into an inline player. Every other row hides
                // both.
                if (bigPic != 1 && type == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    bigHolder.center_play_icon.setVisibility(View.VISIBLE);
                    bigHolder.small_player_layout.setVisibility(View.GONE);
                    bigHolder.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // performClick runs the listener this getView attaches at its end,
                            // which replaces the one from the previous bind.
                            itemView.performClick();
                        }
                    });
                    bigHolder.imgNewsItemBigImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemView.performClick();
                        }
                    });
                } else if (bigPic == 1 && type == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    bigHolder.center_play_icon.setVisibility(View.GONE);
                    bigHolder.small_player_layout.setVisibility(View.VISIBLE);
                    // A "videoTime" above 0 is shown as a duration badge; it must parse as a long.
                    if (!StringUtils.isEmpty(dataList.get(realPosition).get("videoTime"))
                            && Long.valueOf(dataList.get(realPosition).get("videoTime")) > 0L) {
                        bigHolder.right_bottom_time.setVisibility(View.VISIBLE);
                        bigHolder.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(dataList.get(realPosition).get("videoTime"))));
                    } else {
                        bigHolder.right_bottom_time.setVisibility(View.GONE);
                    }
                    final String videoUrl = dataList.get(realPosition).get("videoUrl");
                    final int videoId = Integer.valueOf(dataList.get(realPosition).get("fileID"));
                    final String videoTitle = title;
                    // An empty listener makes the image consume taps, so tapping the cover of an
                    // inline row does not open the detail.
                    bigHolder.imgNewsItemBigImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    bigHolder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Play handler order: restart the monitor timer with isMonitoring
                            // false, record a view behaviour for logged-in users on unread videos,
                            // tear down any other inline player, stop audio, build the player in
                            // this row, remember this row's views for getHeaderView and
                            // getFooterView, then start playback.
                            highlightPosition = realPosition;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.isMonitoring = false;
                                MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,
                                        1000L).start();
                            }
                            if (ReaderApplication.getInstace().isLogins && !ReadStatusHelper.isRead(context, videoId)
                                    && getLoginAccount() != null) {
                                UserInfoManager.getInstance().commitBehavior("5", "" + videoId);
                            }
                            releaseBigPlayer();
                            AudioPlayerManager.stopAll(false);
                            setupPlayer(bigHolder, videoTitle);
                            headerView = bigHolder.newsItemBigTopView;
                            bigView = bigHolder.news_item_big_top_view2;
                            playVideo(playerView, videoUrl, videoTitle);
                        }
                    });
                } else {
                    bigHolder.small_player_layout.setVisibility(View.GONE);
                    bigHolder.center_play_icon.setVisibility(View.GONE);
                }
                break;
            }
            // Grid row: a new ViewPagerGridView replaces the gallery content on every bind. The
            // early return skips the REC_ITEM_TAG step and the row click listener at the end.
            case 16: {
                if (columns != null && columns.size() > 0) {
                    Logger.i("栏目测试", columns.toString());
                    ViewPagerGridView viewPagerGridView = new ViewPagerGridView(activity, context, columns,
                            gridIndex, columnTag, lastClickedPosition);
                    if (viewHolderSubColumn.layoutGallery != null) {
                        viewHolderSubColumn.layoutGallery.removeAllViews();
                    }
                    if (viewHolderSubColumn.layoutGallery.getChildCount() < 1) {
                        viewHolderSubColumn.layoutGallery.addView(viewPagerGridView);
                    }
                } else {
                    viewHolderSubColumn.layoutGallery.setVisibility(View.GONE);
                }
                return view;
            }
            case 18: {
                if (noticeJson != null) {
                    // The marquee is stopped before it gets new notices, so a recycled row does
                    // not keep rolling the previous list.
                    quickHolder.quickMarquee.stop();
                    final NoticeColumn noticeColumn = NoticeColumn.objectFromData(noticeJson);
                    // noticeType 2 shows a rolling marquee; any other value shows a fixed list of
                    // up to three notices.
                    if (noticeColumn.getColumn().getNoticeType() == 2) {
                        // Scrolling notice style
                        quickHolder.newsListQuickMarqueeItem.setVisibility(View.VISIBLE);
                        quickHolder.newsListQuickNormalItem.setVisibility(View.GONE);
                        quickHolder.vQuickTop.setVisibility(View.VISIBLE);
                        // The marquee icon loads from the column image, fit to its box with a
                        // bundled placeholder; under the grey theme a themeColor filter is
                        // applied.
                        Glide.with(context)
                                .load(noticeColumn.getColumn().getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.drawable.new_list_quick_item_image)
                                .fitCenter()
                                .into(quickHolder.imgQuickMarquee);
                        if (theme.themeGray == 1) {
                            quickHolder.imgQuickMarquee.setColorFilter(themeColor);
                        }
                        // At most noticeCount titles roll: 5 notices with noticeCount 3 give the
                        // first 3, and 2 notices give both.
                        List<String> listQuickItem = new ArrayList<>();
                        int noticeCount = noticeColumn.getColumn().getNoticeCount();
                        int listSize = noticeColumn.getList().size();
                        // The more link is on when bulShowMore is empty or "1" and is shown only
                        // with more than one notice. An empty bulRollStyle counts as 1; a
                        // non-numeric one throws.
                        boolean bulShowMore = StringUtils.isEmpty(noticeColumn.getColumn().bulShowMore)
                                || "1".equals(noticeColumn.getColumn().bulShowMore);
                        int bulRollStyle;
                        if (StringUtils.isEmpty(noticeColumn.getColumn().bulRollStyle)) {
                            bulRollStyle = 1;
                        } else {
                            bulRollStyle = Integer.valueOf(noticeColumn.getColumn().bulRollStyle);
                        }
                        if (listSize >= noticeCount) {
                            for (int i = 0; i < noticeCount; i++) {
                                listQuickItem.add(noticeColumn.getList().get(i).getTitle());
                            }
                        } else {
                            for (int i = 0; i < listSize; i++) {
                                listQuickItem.add(noticeColumn.getList().get(i).getTitle());
                            }
                        }
                        quickHolder.quickMarquee.setOnClickListener(quickHolder.quickMarquee);
                        quickHolder.quickMarquee.setupNotices(listQuickItem, bulRollStyle);
                        quickHolder.quickMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                // A tapped notice is turned into JSON with Gson and back into a
                                // string map, so handleItemClick opens it like a list item, with
                                // no title to grey.
                                String noticeColumnString = new Gson().toJson(noticeColumn.getList().get(index));
                                HashMap<String, String> data = parseJsonToMap(noticeColumnString);
                                if (data != null) {
                                    handleItemClick(null, data);
                                }
                            }
                        });
                        // Tapping the icon opens the whole notice column as a list; ClickGuard
                        // drops rapid repeat taps.
                        quickHolder.imgQuickMarquee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickGuard.isDoubleClick()) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNoticeColumn(noticeColumn));
                                    intent.putExtras(bundle);
                                    intent.setClass(context, NewsColumnListActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        // Style 1 uses a 50dp row, a 50dp icon area and a 26x30dp icon. Other
                        // styles add steps of (n - 1), with values below 2 treated as 2: style 3
                        // gives a 90dp row, a 70dp icon area and a 46x42dp icon, and style 0 gives
                        // a 70dp row.
                        if (bulRollStyle == 1) {
                            DensityUtils.setHeight(quickHolder.newsListQuickMarqueeItem, DensityUtils.dp2px(context, 50.0f));
                            DensityUtils.setWidth(quickHolder.imgQuickParent, DensityUtils.dp2px(context, 50.0f));
                            DensityUtils.setWidth(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, 26.0f));
                            DensityUtils.setHeight(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, 30.0f));
                            quickHolder.txt_more.setTextSize(13.0f);
                        } else {
                            DensityUtils.setHeight(quickHolder.newsListQuickMarqueeItem, DensityUtils.dp2px(context, ((bulRollStyle > 1 ? bulRollStyle : 2) - 1) * 20 + 50.0f));
                            DensityUtils.setWidth(quickHolder.imgQuickParent, DensityUtils.dp2px(context, ((bulRollStyle > 1 ? bulRollStyle : 2) - 1) * 10 + 50.0f));
                            DensityUtils.setWidth(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, ((bulRollStyle > 1 ? bulRollStyle : 2) - 1) * 10 + 26.0f));
                            DensityUtils.setHeight(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, ((bulRollStyle > 1 ? bulRollStyle : 2) - 1) * 6 + 30.0f));
                            quickHolder.txt_more.setTextSize(13.0f);
                        }
                        if (listSize > 1) {
                            quickHolder.txtMoreQuick.setVisibility(bulShowMore ? View.VISIBLE : View.GONE);
                            quickHolder.txtMoreQuick.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!ClickGuard.isDoubleClick()) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNoticeColumn(noticeColumn));
                                        intent.putExtras(bundle);
                                        intent.setClass(context, NewsColumnListActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            quickHolder.txtMoreQuick.setVisibility(View.GONE);
                        }
                    } else {
                        // Fixed list of up to three notices
                        quickHolder.newsListQuickMarqueeItem.setVisibility(View.GONE);
                        quickHolder.newsListQuickNormalItem.setVisibility(View.VISIBLE);
                        String channelName = noticeColumn.getColumn().getColumnName();
                        // The channel name is cut to 6 characters and each tag to 3, so "ABCDE"
                        // becomes "ABC". A null or empty tag hides its badge.
                        if (channelName.length() > 6) {
                            channelName = channelName.substring(0, 6);
                        }
                        String channelTag = noticeColumn.getList().get(0).getTag();
                        if (channelTag != null && channelTag.length() > 3) {
                            channelTag = channelTag.substring(0, 3);
                        }
                        quickHolder.vQuickTop.setVisibility(View.VISIBLE);
                        quickHolder.tvQuickTitle.setText(channelName);
                        if (theme.themeGray == 1) {
                            quickHolder.vQuickTitle.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                        } else {
                            quickHolder.vQuickTitle.setBackgroundColor(Color.parseColor(theme.themeColor));
                        }
                        // The column's article count, not the list length, picks the layout: 3 or
                        // more shows three lines and the more link, 2 shows two, 1 shows one.
                        if (noticeColumn.getColumn().getArticleSize() >= 3) {
                            quickHolder.layQuickMore.setVisibility(View.VISIBLE);
                            quickHolder.layQuickItem3.setVisibility(View.VISIBLE);
                            quickHolder.layQuickItem2.setVisibility(View.VISIBLE);
                            quickHolder.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                            quickHolder.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
                            quickHolder.tvQuickItem3.setText(noticeColumn.getList().get(2).getTitle());
                            quickHolder.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() == null ? View.GONE : noticeColumn.getList().get(0).getTag().equals("") ? View.GONE : View.VISIBLE);
                            quickHolder.tvQuickTag2.setVisibility(noticeColumn.getList().get(1).getTag() == null ? View.GONE : noticeColumn.getList().get(1).getTag().equals("") ? View.GONE : View.VISIBLE);
                            quickHolder.tvQuickTag3.setVisibility(noticeColumn.getList().get(2).getTag() == null ? View.GONE : noticeColumn.getList().get(2).getTag().equals("") ? View.GONE : View.VISIBLE);
                            String channelTag2 = noticeColumn.getList().get(1).getTag();
                            String channelTag3 = noticeColumn.getList().get(2).getTag();
                            if (channelTag2 != null && channelTag2.length() > 3) {
                                channelTag2 = channelTag2.substring(0, 3);
                            }
                            if (channelTag3 != null && channelTag3.length() > 3) {
                                channelTag3 = channelTag3.substring(0, 3);
                            }
                            quickHolder.tvQuickTag1.setText(channelTag);
                            quickHolder.tvQuickTag2.setText(channelTag2);
                            quickHolder.tvQuickTag3.setText(channelTag3);
                            quickHolder.layQuickItem2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String noticeColumnString = new Gson().toJson(noticeColumn.getList().get(1));
                                    HashMap<String, String> data = parseJsonToMap(noticeColumnString);
                                    if (data != null) {
                                        handleItemClick(null, data);
                                    }
                                }
                            });
                            quickHolder.layQuickItem3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String noticeColumnString = new Gson().toJson(noticeColumn.getList().get(2));
                                    HashMap<String, String> data = parseJsonToMap(noticeColumnString);
                                    if (data != null) {
                                        handleItemClick(null, data);
                                    }
                                }
                            });
                            quickHolder.layQuickMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!ClickGuard.isDoubleClick()) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNoticeColumn(noticeColumn));
                                        intent.putExtras(bundle);
                                        intent.setClass(context, NewsColumnListActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            // Tag colours and outline strokes follow the grey theme or
                            // theme.themeColor; the outline drawables are changed in place.
                            if (theme.themeGray == 1) {
                                quickHolder.tvQuickTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                quickHolder.tvQuickTag2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                quickHolder.tvQuickTag3.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                ((GradientDrawable) quickHolder.tvQuickTag3.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                            } else {
                                quickHolder.tvQuickTag1.setTextColor(Color.parseColor(theme.themeColor));
                                quickHolder.tvQuickTag2.setTextColor(Color.parseColor(theme.themeColor));
                                quickHolder.tvQuickTag3.setTextColor(Color.parseColor(theme.themeColor));
                                ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                ((GradientDrawable) quickHolder.tvQuickTag3.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                            }
                        } else {
                            quickHolder.layQuickMore.setVisibility(View.GONE);
                            quickHolder.layQuickItem3.setVisibility(View.GONE);
                            if (noticeColumn.getColumn().getArticleSize() == 2) {
                                String channelTag2 = noticeColumn.getList().get(1).getTag();
                                if (channelTag2 != null && channelTag2.length() > 3) {
                                    channelTag2 = channelTag2.substring(0, 3);
                                }
                                quickHolder.layQuickItem2.setVisibility(View.VISIBLE);
                                quickHolder.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                                quickHolder.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
                                quickHolder.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() == null ? View.GONE : noticeColumn.getList().get(0).getTag().equals("") ? View.GONE : View.VISIBLE);
                                quickHolder.tvQuickTag2.setVisibility(noticeColumn.getList().get(1).getTag() == null ? View.GONE : noticeColumn.getList().get(1).getTag().equals("") ? View.GONE : View.VISIBLE);
                                quickHolder.tvQuickTag1.setText(channelTag);
                                quickHolder.tvQuickTag2.setText(channelTag2);
                                quickHolder.layQuickItem2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String noticeColumnString = new Gson().toJson(noticeColumn.getList().get(1));
                                        HashMap<String, String> data = parseJsonToMap(noticeColumnString);
                                        if (data != null) {
                                            handleItemClick(null, data);
                                        }
                                    }
                                });
                                if (theme.themeGray == 1) {
                                    quickHolder.tvQuickTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    quickHolder.tvQuickTag2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                    ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                } else {
                                    quickHolder.tvQuickTag1.setTextColor(Color.parseColor(theme.themeColor));
                                    quickHolder.tvQuickTag2.setTextColor(Color.parseColor(theme.themeColor));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                    ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                }
                            } else if (noticeColumn.getColumn().getArticleSize() == 1) {
                                quickHolder.layQuickItem2.setVisibility(View.GONE);
                                quickHolder.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                                quickHolder.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() == null ? View.GONE : noticeColumn.getList().get(0).getTag().equals("") ? View.GONE : View.VISIBLE);
                                quickHolder.tvQuickTag1.setText(channelTag);
                                if (theme.themeGray == 1) {
                                    quickHolder.tvQuickTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                } else {
                                    quickHolder.tvQuickTag1.setTextColor(Color.parseColor(theme.themeColor));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                }
                            }
                        }
                        // The first line opens the first notice in every fixed-list case.
                        quickHolder.layQuickItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String noticeColumnString = new Gson().toJson(noticeColumn.getList().get(0));
                                HashMap<String, String> data = parseJsonToMap(noticeColumnString);
                                if (data != null) {
                                    handleItemClick(null, data);
                                }
                            }
                        });
                    }
                }
                break;
            }
            case 19: {
                if (specialJson != null) {
                    // Special-topic header: themeColor and the adapter-wide show flags are
                    // recomputed from this special's own column settings, with the same precedence
                    // as updateVisibilityFlags, and rows bound afterwards keep those values.
                    final NewsSpecialDataResponse.ColumnEntity columnEntity = NewsSpecialDataResponse.ColumnEntity.objectFromData(specialJson);
                    String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
                    String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
                    if (theme.themeGray == 1) {
                        themeColor = context.getResources().getColor(R.color.one_key_grey);
                    } else if (theme.themeGray == 0) {
                        themeColor = Color.parseColor(theme.themeColor);
                    } else {
                        themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    }
                    viewHolderSpecial.imgBj.setBackgroundColor(themeColor);
                    if (theme != null && theme.isHideAllReadCount) {
                        showReadCount = false;
                        showLiveReadCount = false;
                    } else if (theme != null && !theme.isHideAllReadCount) {
                        if (columnEntity != null && columnEntity.showColRead != null && columnEntity.showColRead.equals("1")) {
                            showReadCount = false;
                            showLiveReadCount = false;
                        } else {
                            if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                                showReadCount = false;
                            } else {
                                showReadCount = true;
                            }
                            if (!StringUtils.isEmpty(isShowLiveReadCount) && isShowLiveReadCount.equals("0")) {
                                showLiveReadCount = false;
                            } else {
                                showLiveReadCount = true;
                            }
                        }
                    } else {
                        if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                            showReadCount = false;
                        } else {
                            showReadCount = !hideReadCount;
                        }
                        if (!StringUtils.isEmpty(isShowLiveReadCount) && isShowLiveReadCount.equals("0")) {
                            showLiveReadCount = false;
                        } else {
                            showLiveReadCount = !hideReadCount;
                        }
                    }
                    String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
                    if (theme != null && theme.isHideAllPublishDate) {
                        showPublishTime = false;
                    } else if (theme != null && !theme.isHideAllPublishDate) {
                        if (columnEntity != null && columnEntity.showColPubTime != null && columnEntity.showColPubTime.equals("1")) {
                            showPublishTime = false;
                        } else {
                            if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                                showPublishTime = false;
                            } else {
                                showPublishTime = true;
                            }
                        }
                    } else {
                        if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                            showPublishTime = false;
                        } else {
                            showPublishTime = true;
                        }
                    }
                    if (columnEntity != null) {
                        // The number label stays as laid out only when specialSub is present;
                        // without it the label is hidden.
                        if (specialSub != null && specialCount > 1) {
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                        } else {
                            viewHolderSpecial.tvSpecialNum.setVisibility(View.GONE);
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                        }
                        if (specialSub != null) {
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                            if (theme.themeGray == 1) {
                                viewHolderSpecial.tvSpecialNum.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            } else {
                                viewHolderSpecial.tvSpecialNum.setTextColor(Color.parseColor(theme.themeColor));
                            }
                        } else {
                            viewHolderSpecial.tvSpecialNum.setVisibility(View.GONE);
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                        }
                        // The more link keeps its space when hidden (INVISIBLE); a tap opens the
                        // special as a column list, with ClickGuard dropping rapid repeat taps.
                        viewHolderSpecial.tvSpecialMore.setVisibility(columnEntity.hasMore ? View.VISIBLE : View.INVISIBLE);
                        viewHolderSpecial.tvSpecialMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickGuard.isDoubleClick()) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("column", ExchangeColumnBean.exchangeSpecialColumn(columnEntity));
                                    intent.putExtras(bundle);
                                    intent.setClass(context, NewsColumnListActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }
                break;
            }
            case 20: {
                if (recSubList.size() > 0) {
                    viewHolderRecSub.layoutGallery.setVisibility(View.VISIBLE);
                    // The gallery is reused when it already has content, the row's "recID" equals
                    // the one stored on this view after the last bind, and no data change happened
                    // since. Otherwise it is rebuilt and hasNewTop cleared, so only the first type
                    // 20 row bound after a change is forced to rebuild.
                    if (viewHolderRecSub.layoutGallery.getChildCount() >= 1
                            && dataList.get(realPosition).get("recID").equals(view.getTag(R.id.REC_ITEM_TAG))
                            && !hasNewTop) {
                        break;
                    }
                    hasNewTop = false;
                    // Missing more-link settings default to "0".
                    String subShowMoreType = map.containsKey("subShowMoreType") ? map.get("subShowMoreType") : "0";
                    String subShowMoreCid = map.containsKey("subShowMoreCid") ? map.get("subShowMoreCid") : "0";
                    SubHorizotalList horizotalList = new SubHorizotalList(activity, context, recName, parentID,
                            recSubList, 1, recTag, 1, subShowMoreType, subShowMoreCid);
                    if (viewHolderRecSub.layoutGallery != null) {
                        viewHolderRecSub.layoutGallery.removeAllViews();
                    }
                    if (viewHolderRecSub.layoutGallery.getChildCount() < 1) {
                        viewHolderRecSub.layoutGallery.addView(horizotalList);
                    }
                } else {
                    viewHolderRecSub.layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            case 21: {
                if (recSubList.size() > 0) {
                    // The logo comes from the first visible subscription, with holder_big_169
                    // shown without WiFi.
                    String subImgUrl = recSubList.get(0).getImgUrl();
                    if (!theme.isWiFi) {
                        viewHolderSingleSub.itemSingleSubTitleCiv.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
                    } else {
                        Glide.with(context)
                                .load(subImgUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.drawable.holder_big_169)
                                .into(viewHolderSingleSub.itemSingleSubTitleCiv);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(viewHolderSingleSub.itemSingleSubTitleCiv);
                        }
                    }
                }
                // An empty recName leaves the title empty.
                viewHolderSingleSub.singleSubTv.setText(!StringUtils.isEmpty(recName) ? recName : emptyText);
                viewHolderSingleSub.singleSubMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isDoubleClick()) {
                            Intent intent = new Intent();
                            // The detail screen gets the first subscription's id and name and its
                            // logo with a 480x480 resize query; Subscribe_style 0 picks
                            // SubDetailActivityK and any other value NewSubDetailActivityK.
                            intent.putExtra("cid", "" + recSubList.get(0).getColumnID());
                            intent.putExtra("news_title", "" + recSubList.get(0).getColumnName());
                            intent.putExtra("columnFullName", "" + recSubList.get(0).getColumnName());
                            intent.putExtra("logourl", recSubList.get(0).getImgUrl().toString()
                                    + (recSubList.get(0).getImgUrl() != null
                                    && (recSubList.get(0).getImgUrl().toString().endsWith(".gif")
                                    || recSubList.get(0).getImgUrl().toString().endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                            int subscribeStyle = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                            if (subscribeStyle == 0) {
                                Logger.e("zzz", "SubDetailActivityK得到订阅的样式值：" + subscribeStyle);
                                intent.setClass(context, SubDetailActivityK.class);
                            } else {
                                Logger.e("zzz", "NewSubDetailActivityK得到订阅的样式值：" + subscribeStyle);
                                intent.setClass(context, NewSubDetailActivityK.class);
                            }
                            if (DeviceUtils.isFastClick()) {
                                context.startActivity(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                break;
            }
            case 22:
            case 25: {
                if (recArticleList.size() > 0) {
                    // Same reuse rule as the type 20 row, with hasMore as its data-change flag.
                    // The new list receives the adapter's show flags and time keys as they are at
                    // this moment.
                    if (viewHolderSingleSpecial.layoutGallery.getChildCount() >= 1
                            && dataList.get(realPosition).get("recID").equals(view.getTag(R.id.REC_ITEM_TAG))
                            && !hasMore) {
                        break;
                    }
                    hasMore = false;
                    if (viewHolderSingleSpecial.layoutGallery != null) {
                        viewHolderSingleSpecial.layoutGallery.removeAllViews();
                    }
                    SingleSpecialHorizotalList horizotalList = new SingleSpecialHorizotalList(context, recName, recType,
                            parentID, recArticleList, 0, recSubList, hideReadCount, recTag, liveStartLabel, liveEndLabel,
                            map, activeStartKey, showReadCount, showPublishTime, 1, column);
                    viewHolderSingleSpecial.layoutGallery.addView(horizotalList);
                } else {
                    viewHolderSingleSpecial.layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            case 23: {
                if (recSubList.size() > 0) {
                    // Same reuse rule again, with hasNewRest as its flag.
                    if (viewHolderMoreSpecial.layoutGallery.getChildCount() >= 1
                            && dataList.get(realPosition).get("recID").equals(view.getTag(R.id.REC_ITEM_TAG))
                            && !hasNewRest) {
                        break;
                    }
                    hasNewRest = false;
                    MoreSpecialHorizotalList horizotalList = new MoreSpecialHorizotalList(activity, context, "1",
                            recName, parentID, recSubList, 1, recTag, 1);
                    if (viewHolderMoreSpecial.layoutGallery != null) {
                        viewHolderMoreSpecial.layoutGallery.removeAllViews();
                    }
                    if (viewHolderMoreSpecial.layoutGallery.getChildCount() < 1) {
                        viewHolderMoreSpecial.layoutGallery.addView(horizotalList);
                    }
                } else {
                    viewHolderMoreSpecial.layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            case 24: {
                // Single subscription with its latest article
                final ViewHolderOneSubRec subRecHolder = viewHolderOneSubRec;
                // The article part stays hidden unless the subscription has a recommended article.
                subRecHolder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.GONE);
                if (recSubList.size() > 0) {
                    final RecSubColumn.RecSubsBean recSub = recSubList.get(0);
                    subRecHolder.subColItemNameIv.setText(recSub.getColumnName());
                    subRecHolder.subColItemDesIv.setText(recSub.getDescription());
                    // The logo loads through a SimpleTarget that sets the drawable itself; without
                    // WiFi placeholderBig11Drawable shows.
                    final String subImgUrl = recSub.getImgUrl();
                    if (!StringUtils.isEmpty(subImgUrl)) {
                        if (!theme.isWiFi) {
                            subRecHolder.subColItemIv.setImageDrawable(placeholderBig11Drawable);
                        } else {
                            // A 160x160 resize query is appended, without the webp step for GIFs.
                            Glide.with(context)
                                    .load(subImgUrl + (subImgUrl != null && (subImgUrl.endsWith(".gif") || subImgUrl.endsWith(".GIF"))
                                            ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1"
                                            : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp"))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(placeholderBig11Drawable)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            subRecHolder.subColItemIv.setImageDrawable(resource);
                                        }
                                    });
                            if (theme.themeGray == 1) {
                                GrayUtils.setGray(subRecHolder.subColItemIv);
                            }
                        }
                    }
                    GradientDrawable subBtBackground = (GradientDrawable) subRecHolder.subColItemDyIv.getBackground();
                    // Subscribed shows the subscribed label in grey with a grey outline, otherwise
                    // the subscribe label in themeColor. The outline is the view's own background
                    // drawable, changed in place.
                    if (recSub.isIsSubscribed()) {
                        subRecHolder.subColItemDyIv.setText(context.getResources().getString(R.string.sub_ydy));
                        subRecHolder.subColItemDyIv.setTextColor(context.getResources().getColor(R.color.text_color_999));
                        subBtBackground.setStroke(DensityUtils.dp2px(context, 1.0f), context.getResources().getColor(R.color.text_color_aaa));
                        subRecHolder.subColItemDyIv.setBackgroundDrawable(subBtBackground);
                    } else {
                        subRecHolder.subColItemDyIv.setText(context.getResources().getString(R.string.sub_jdy));
                        subRecHolder.subColItemDyIv.setTextColor(themeColor);
                        subBtBackground.setStroke(DensityUtils.dp2px(context, 1.0f), themeColor);
                        subRecHolder.subColItemDyIv.setBackgroundDrawable(subBtBackground);
                    }
                    subRecHolder.subColItemDyRv.setRippleColor(themeColor, 0);
                    // SubscribeClickListener receives this adapter, the subscription, the holder
                    // and the list.
                    subRecHolder.subColItemDyIv.setOnClickListener(new SubscribeClickListener(this, recSub, subRecHolder, recSubList));
                    subRecHolder.subColItemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickGuard.isDoubleClick()) {
                                Intent intent = new Intent();
                                intent.putExtra("cid", "" + recSub.getColumnID());
                                intent.putExtra("news_title", "" + recSub.getColumnName());
                                intent.putExtra("columnFullName", "" + recSub.getColumnName());
                                intent.putExtra("logourl", subImgUrl.toString()
                                        + (subImgUrl != null && (subImgUrl.toString().endsWith(".gif")
                                        || subImgUrl.toString().endsWith(".GIF"))
                                        ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                                        : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                                if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                                    intent.setClass(context, SubDetailActivityK.class);
                                } else {
                                    intent.setClass(context, NewSubDetailActivityK.class);
                                }
                                if (DeviceUtils.isFastClick()) {
                                    context.startActivity(intent);
                                } else {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    if (recArticleList.size() > 0) {
                        subRecHolder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.VISIBLE);
                        RecSubColumn.RecArticlesBean recArticles = recArticleList.get(0);
                        String articlePublishTime = recArticles.getPublishTime();
                        if (articlePublishTime != null && !articlePublishTime.equals("")) {
                            subRecHolder.tvNewsItemPublishTime.setText(DateUtils.formatPublishTime(articlePublishTime));
                        }
                        final String newsTitle = StringUtils.formatTitle(recArticles.getTitle(), context);
                        subRecHolder.tvNewsItemTitle.setText(newsTitle);
                        if (ReadStatusHelper.isRead(context, recArticles.getFileID())) {
                            subRecHolder.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            subRecHolder.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                        // The tap target map is built by dropping the first and last characters of
                        // the stored recArticles text and parsing the rest as one JSON object.
                        HashMap<String, String> articleMap = JSON.parseObject(map.get("recArticles")
                                .substring(1, map.get("recArticles").length() - 1), HashMap.class);
                        subRecHolder.newsListItemOneSubscribeRecommendArticle.setOnClickListener(new ItemClickListener(subRecHolder.tvNewsItemTitle,
                                articleMap, realPosition));
                        ViewTreeObserver viewTreeObserver = subRecHolder.tvNewsItemTitle.getViewTreeObserver();
                        final boolean[] isLoaded = {false};
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!isLoaded[0]) {
                                    subRecHolder.tvNewsItemTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    // Cut the title to four lines with an ellipsis
                                    if (subRecHolder.tvNewsItemTitle.getLineCount() > 4) {
                                        int endPos = subRecHolder.tvNewsItemTitle.getLayout().getLineEnd(3);
                                        String ellipsizedText = newsTitle.subSequence(0, endPos - 4) + "...";
                                        subRecHolder.tvNewsItemTitle.setText(ellipsizedText);
                                    }
                                    isLoaded[0] = true;
                                }
                            }
                        });
                        if (subRecHolder.tvNewsItemTitle.getLayout() != null && !isLoaded[0]) {
                            if (subRecHolder.tvNewsItemTitle.getLineCount() > 4) {
                                String ellipsizedText = newsTitle.subSequence(0,
                                        subRecHolder.tvNewsItemTitle.getLayout().getLineEnd(3) - 4) + "...";
                                subRecHolder.tvNewsItemTitle.setText(ellipsizedText);
                            }
                            isLoaded[0] = true;
                        }
                        subRecHolder.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                        subRecHolder.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                        subRecHolder.includeNewsListItemIncludeBigImage.setVisibility(View.GONE);
                        // Article image layout: with bigPic 0, three images when all three
                        // pictures exist or articleType is 1, else one left image when pic1
                        // exists, else none. Any other bigPic shows one big image, scale 3 for
                        // bigPic 2 and 5 otherwise.
                        if (recArticles.getBigPic() == 0) {
                            if (!StringUtils.isEmpty(recArticles.getPic1()) && !StringUtils.isEmpty(recArticles.getPic2())
                                    && !StringUtils.isEmpty(recArticles.getPic3()) || recArticles.getArticleType() == 1) {
                                loadImage(recArticles.getPic1(), subRecHolder.saImgNewsRoundImage1);
                                loadImage(recArticles.getPic2(), subRecHolder.saImgNewsRoundImage2);
                                loadImage(recArticles.getPic3(), subRecHolder.saImgNewsRoundImage3);
                                subRecHolder.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                            } else if (!StringUtils.isEmpty(recArticles.getPic1())) {
                                loadImage(recArticles.getPic1(), subRecHolder.flNewsListNomalLeftRoundImage);
                                subRecHolder.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                            }
                        } else {
                            int sizeScale = 5;
                            if (recArticles.getBigPic() == 2) {
                                sizeScale = 3;
                            }
                            subRecHolder.includeNewsListItemIncludeBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
                            subRecHolder.imgNewsListItemBigRivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            subRecHolder.imgNewsListItemBigRivImage.setAdjustViewBounds(true);
                            if (!StringUtils.isEmpty(recArticles.getPic1())) {
                                String picString = recArticles.getPic1()
                                        + (recArticles.getPic1() != null && (recArticles.getPic1().endsWith(".gif") || recArticles.getPic1().endsWith(".GIF"))
                                        ? (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1")
                                        : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                                if (!theme.isWiFi) {
                                    subRecHolder.imgNewsListItemBigRivImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
                                } else {
                                    // CenterCrop runs before the rounded-corner transform, so the
                                    // corners are cut from the cropped image.
                                    Glide.with(context)
                                            .load(picString)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .placeholder(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable)
                                            .error(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable)
                                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornerTransform(context, 5))
                                            .into(subRecHolder.imgNewsListItemBigRivImage);
                                    if (theme.themeGray == 1) {
                                        GrayUtils.setGray(subRecHolder.imgNewsListItemBigRivImage);
                                    }
                                }
                            } else {
                                subRecHolder.imgNewsListItemBigRivImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
                            }
                            subRecHolder.includeNewsListItemIncludeBigImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            case 26: {
                // Recommended comments: each comment becomes a flipper page, changing every 3000
                // ms with fade animations, and flipping starts only with more than one. The title
                // falls back to a fixed text without "recName".
                if (map.containsKey("recArticles")) {
                    viewHolderRecComments.rec_comments_parent_layout.setVisibility(View.VISIBLE);
                    final List<RecCommentsBean> commentList = RecCommentsBean.arrayListBeanFromData(map.get("recArticles"));
                    viewHolderRecComments.rec_comments_title.setText(map.containsKey("recName") ? map.get("recName") : "推荐评论");
                    viewHolderRecComments.rec_comments_title.setTextColor(themeColor);
                    Drawable borderDrawable = context.getResources().getDrawable(R.drawable.rec_border_color_bg);
                    borderDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                    viewHolderRecComments.linearlayout_1.setBackgroundDrawable(borderDrawable);
                    RelativeLayout.LayoutParams flipperParams = (RelativeLayout.LayoutParams) viewHolderRecComments.rec_comments_flipper_1.getLayoutParams();
                    flipperParams.height = DensityUtils.dp2px(context, 142.0f);
                    viewHolderRecComments.rec_comments_flipper_1.setPadding(DensityUtils.dp2px(context, 18.0f),
                            DensityUtils.dp2px(context, 24.0f), DensityUtils.dp2px(context, 20.0f), 0);
                    viewHolderRecComments.rec_comments_flipper_1.setLayoutParams(flipperParams);
                    // Old pages are removed first so a recycled row does not mix in the previous
                    // item's comments.
                    viewHolderRecComments.rec_comments_flipper_1.removeAllViews();
                    for (Iterator iterator = buildRecommendViews(commentList).iterator(); iterator.hasNext(); ) {
                        View commentView = (View) iterator.next();
                        viewHolderRecComments.rec_comments_flipper_1.addView(commentView);
                    }
                    viewHolderRecComments.rec_comments_flipper_1.setFlipInterval(3000);
                    viewHolderRecComments.rec_comments_flipper_1.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_fade_in));
                    viewHolderRecComments.rec_comments_flipper_1.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_fade_out));
                    if (commentList.size() > 1) {
                        viewHolderRecComments.rec_comments_flipper_1.startFlipping();
                    }
                    final ViewHolderRecComments commentsHolder = viewHolderRecComments;
                    // A tap opens the article of the comment on screen. A string map is built from
                    // that comment, including "column_id" so handleItemClick uses its column, and
                    // goes through the same steps as ItemClickListener.
                    viewHolderRecComments.click_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commentList != null && commentList.size() > 0) {
                                // The page index matches the comment list because pages were added
                                // in list order.
                                int index = commentsHolder.rec_comments_flipper_1.getDisplayedChild();
                                HashMap<String, String> itemData = new HashMap<>();
                                itemData.put("fileID", "" + commentList.get(index).getFileID());
                                itemData.put("title", "" + commentList.get(index).getTitle());
                                itemData.put("articleType", "" + commentList.get(index).getArticleType());
                                itemData.put("discussClosed", "" + commentList.get(index).getDiscussClosed());
                                itemData.put("content", "" + commentList.get(index).getContent());
                                itemData.put("column_id", "" + commentList.get(index).getColumnID());
                                setConfigMap(itemData);
                                setPosition(realPosition);
                                NewsViewPagerFragment.isLoginShown = true;
                                handleItemClick(null, itemData);
                            }
                        }
                    });
                } else {
                    viewHolderRecComments.rec_comments_parent_layout.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
        // Gallery rows remember the "recID" they were built for; their next bind compares it to
        // skip rebuilding.
        if ((type == 25 || type == 22 || type == 23 || type == 20)
                && realPosition >= 0 && realPosition < dataList.size()) {
            view.setTag(R.id.REC_ITEM_TAG, dataList.get(realPosition).get("recID"));
        }
        // Every row backed by an item gets a new click listener carrying that item and its index;
        // the recommended-comments row is left out because click_layout handles its taps.
        if (view != null && dataList.size() > realPosition && type != 26) {
            view.setOnClickListener(new ItemClickListener(finalTitle, dataList.get(realPosition), realPosition));
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return viewType29;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void release(){

    }

    public void refresh() {

    }

    /**
     * Puts an outside player into the current inline row's layout; a null player is ignored.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {

        if(playerView != null) {
            this.playerView = playerView;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(this.playerView);
        }
    }

    /**
     * Reads the cached login text; null or blank means no account, anything else is parsed into an
     * Account.
     */
    public Account getLoginAccount() {
        String cacheLogin = cacheHelper.getAsString("login");
        if (cacheLogin != null && !cacheLogin.trim().equals("")){
            return Account.objectFromData(cacheLogin);
        } else {
            return null;
        }

    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Top divider view of the row whose inline video started last, or null before any start.
     */
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Second top view of that same row, or null before any start.
     */
    public View getFooterView() {
        return  bigView;
    }

    /**
     * Second constructor, differing from the first: fixedCount stays 0, so splitArticleList keeps
     * columnIndex as passed and extraNewsList empty until setFixedCount and a new data call; no
     * keyword options are read; theme placeholder files come from AppPaths.imageDir; the big and
     * logo placeholders always come from resources; and webpImageSuffix2 is also set.
     */
    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> list, int columnIndex, String articleListType, Column column) {
        this.activity = (Activity) context;
        this.context = context;
        this.dataList = list;
        this.articleListType = articleListType;
        this.columnIndex = columnIndex;
        this.column = column;
        try {
            listStyle = 1;
        } catch (Exception e) {
        }
        splitArticleList(list);
        updateVisibilityFlags();
        isImageRight = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        isLeftImage = !isImageRight;
        // 根据左图比例选择图片后缀和占位图，主题下载了占位图时优先使用
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        if (leftImageShowNormalRatio.equals("1.3334")) {
            webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            ThemeData data = theme;
            String imageDir;
            // The theme file is looked up in AppPaths.imageDir here, where the first constructor
            // uses placeholderDir.
            if (data != null && !StringUtils.isEmpty(data.placeholderImg)
                    && new File((imageDir = AppPaths.imageDir) + "/bitmap_md43.png").exists()) {
                placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imageDir + "/bitmap_md43.png"));
            } else {
                placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatio.equals("1.7778")) {
            webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_big_169;
            ThemeData data = theme;
            String imageDir;
            if (data != null && !StringUtils.isEmpty(data.placeholderImg)
                    && new File((imageDir = AppPaths.imageDir) + "/bitmap_md169.png").exists()) {
                placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imageDir + "/bitmap_md169.png"));
            } else {
                placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else {
            webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            ThemeData data = theme;
            String imageDir;
            if (data != null && !StringUtils.isEmpty(data.placeholderImg)
                    && new File((imageDir = AppPaths.imageDir) + "/bitmap_md43.png").exists()) {
                placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imageDir + "/bitmap_md43.png"));
            } else {
                placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        voicePlayIcon = context.getResources().getDrawable(R.drawable.icon_voice_play2);
        videoTagIcon = context.getResources().getDrawable(R.drawable.new_item_video_tag);
        Logger.d("NewsAdapter", "NewsAdapter-1-00000-");
        // Measured with ScreenUtils here, with the same 1080px fallback.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            displayWidth = ScreenUtils.getScreenWidth(context);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWidth);
        } else {
            displayWidth = 1080;
        }
        placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
        placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        placeholder31Drawable = context.getResources().getDrawable(R.drawable.holder_31);
        placeholderBig11Drawable = context.getResources().getDrawable(R.drawable.holder_big_11);
        // 三图样式：按配置比例选择图片后缀和占位图
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            webpImageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreeDrawable = placeholder43;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            webpImageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            listThreeDrawable = placeholder169Drawable;
        } else {
            webpImageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreeDrawable = placeholder43;
        }
        // gifSuffix matches imageSuffix2, so GIF and still slots get the same query.
        gifSuffix = imageSuffix2;
        // Same three-image size formula as the first constructor.
        listThreeImageWidth = (displayWidth - DensityUtils.dp2px(context, imageMarginDp)) / 3;
        listThreeImageHeight = (int) (listThreeImageWidth / listThreeRatio);
        Logger.d("NewsAdapter", "NewsAdapter-1-displayWith-" + listThreeImageWidth + "，listThreeImageHeightPx：" + listThreeImageHeight);
    }

    /**
     * Toggles a start reminder for one live, ask or vote item: the first tap schedules an alarm 2
     * minutes before the start and stores a record, the next tap deletes and cancels them, and the
     * label and a toast change each time.
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap<String, String> itemData;
        Date alarmTime;

        public ReminderClickListener(TextView textView, HashMap<String, String> itemData) {
            this.textView = textView;
            this.itemData = itemData;
            // The start time is parsed once, when the listener is created, from the item's live
            // start entry, or its ask or vote start entry when that is missing, in the
            // "yyyy-MM-dd HH:mm" format. Editing the map afterwards does not move the reminder.
            String startTime = itemData.get(liveStartLabel);
            if (StringUtils.isEmpty(startTime)) {
                startTime = itemData.get(askStartKey);
            }
            if (StringUtils.isEmpty(startTime)) {
                startTime = itemData.get(voteStartKey);
            }
            alarmTime = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");

        }

        @Override
        public void onClick(View view) {
            // 设置提醒标记
            ReminderBean dataEntity;

            dataEntity = new ReminderBean();
            // "fileID" and "linkID" must parse as integers; otherwise the tap throws before
            // anything is scheduled.
            dataEntity.setFileId(Integer.valueOf(itemData.get("fileID")));
            dataEntity.setLinkID(Integer.valueOf(itemData.get("linkID")));
            dataEntity.setTitle(itemData.get("title"));
            dataEntity.setAlarm(alarmTime.getTime());

            //提醒时间提前2分钟
            long timeOffSet = 2 * 60 * 1000;
            // Example: a start of 20:00 schedules the alarm for 19:58, while the stored record
            // keeps 20:00.
            if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(itemData.get("fileID")))) {
                AlarmScheduler.scheduleAt(context, dataEntity, alarmTime.getTime() - timeOffSet);
                ReminderDbHelper.getDefault().insertReminder(dataEntity);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getDefault().deleteReminder(dataEntity);
                AlarmScheduler.cancelAlarm(context, dataEntity);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    /**
     * Views of the single-subscription recommendation row (type 24): the subscription header with
     * its subscribe button, and one article in a three-image, left-image or big-image layout.
     */
    static class ViewHolderOneSubRec {


        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;

        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;

        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;

        ViewHolderOneSubRec(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the normal rows (types 1 and 3 to 6), holding both a single side image layout and a
     * three-image layout. rootView lets getView find the ViewStub; the three RoundImageViews stay
     * null until that stub is inflated for a triple-graph item.
     */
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

        /**
         * Null until the first triple-graph bind; afterwards it keeps the inflated stub so later
         * binds only toggle its visibility.
         */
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

    /**
     * Views of the image-set row (type 2), with the same lazily inflated triple-graph images as
     * the normal row.
     */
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

        ViewHolderImageNomal(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    /**
     * Views shared by the activity card (type 7) and the big image rows (9 to 15), including the
     * inline player area and its progress bar.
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

        /**
         * Inline player area: setupPlayer fills player_layout, and small_player_layout is the
         * cover with the play button that comes back when the player is released or finishes.
         */
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        /**
         * Thin progress bar under the inline player, driven by the player's position callbacks.
         */
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;

        RoundImageView imageOne;
        RoundImageView imageTwo;
        RoundImageView imageThree;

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

        /**
         * Divider views of the row; the play handler exposes them through getHeaderView and
         * getFooterView.
         */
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


        ViewHolderBig(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    /**
     * Views of the notice row (type 18): the rolling marquee layout and the fixed three-line
     * layout, of which one is shown.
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
     * Views of the special-topic header row (type 19).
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

    /**
     * Views of the ad row (type 8).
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
}
