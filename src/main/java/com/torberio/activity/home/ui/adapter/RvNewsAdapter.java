/*
 * Feeds a news column's RecyclerView from a list of string maps, one per article, and runs inline
 * video playback inside it. getItemViewType turns a row position into a data index, and
 * resolveItemViewType turns that into a numeric view type from articleType and bigPic.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches on the holder
 * class to the bind helpers. At most one list player (videoPlayerView in currentHolder) and one
 * big-image player (bigPlayerView in bigPlayHolder) exist at a time, and playingPosition holds the
 * data index being played. Both constructors call splitVisibleVideos before initSettings; only the
 * second receives the RecyclerView that the scrolling and autoplay code needs.
 */
package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecCommentsBean;
import com.torberio.activity.bean.ShareFunctionBean;
import com.torberio.activity.bean.ShareRouteBean;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewHeaderView;
import com.torberio.activity.widget.NewsListStyler;
import com.torberio.activity.widget.SubHorizotalList;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.util.Date;
import org.json.JSONArray;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.home.ui.HomeActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import com.google.gson.Gson;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.bean.NoticeColumn;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.util.BitmapUtils;
import com.galvovex.common.utils.StatusBarUtils;
import java.io.File;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.torberio.activity.bean.EventResponse;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import org.greenrobot.eventbus.EventBus;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.widget.HeaderActionListener;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RippleView;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.youth.banner.Banner;
import com.torberio.activity.widget.MarqueeView;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.QuickSplitView;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.XMarqueeView;
import com.torberio.activity.util.RoundRelativeLayout;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListActivity;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.widget.MoreSpecialHorizotalList;
import com.torberio.activity.widget.SingleSpecialHorizotalList;
import com.torberio.activity.widget.SmallVideoRecHorizotalList;
import com.torberio.activity.widget.ViewPagerGridView;
import com.zalratec.activity.common.ImageResizer;
import com.zalratec.activity.common.ReadStatusHelper;

/**
 * Also acts as the subscribe listener for the recommendation grid. bindRecItem hands this adapter
 * to SubRecommendGridAdapter, and onSubscribeClick then toggles entries of itemDataList, the list
 * that bindRecItem built most recently.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {

    /**
     * Holder for the top carousel row, view type 0. The whole item view is the NewHeaderView
     * itself, so the cast in the constructor requires onCreateViewHolder to pass exactly that
     * view. onBindViewHolder gives it visibleList and columnCount.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            headerView = (NewHeaderView) view;
        }
    }

    private int imageWidth;
    /**
     * List player for the current video row. setupVideoPlayer creates a fresh instance on each
     * play, and releaseListPlayer and the play button destroy it and set it to null.
     * getCurrentPlayerView prefers it over bigPlayerView when both exist.
     */
    private AliyunVodPlayerView videoPlayerView;
    private int videoHeight;
    /**
     * 标签颜色是否使用自定义文字颜色.
     */
    private boolean tagColorIsTheme;
    private int imageHeight;
    /**
     * 自定义的标签文字颜色.
     */
    private int customTextColor;
    private float imageRatio;
    private int bigImageWidth;
    private NewsListStyler listStyler;
    private int bigImageHeight;
    /**
     * Progress tracker shared by both players. initSettings creates it only when it is null.
     * reportPlayEvent fills its duration and percent, and the onInfo and seek listeners feed it
     * positions, skipping the onInfo updates while the player is seeking.
     */
    public PlayProgressTracker helper;
    private Drawable drawableSelected;
    private Drawable drawableDefault;
    private Drawable drawableActivity;
    /**
     * Player for a big-image video row. setupFullscreenPlayer creates it inside
     * bigPlayHolder.player_layout, and restoreBigPlayer destroys it and sets it back to null.
     */
    private AliyunVodPlayerView bigPlayerView;
    private Drawable drawableVote;
    private ViewHolderBig bigHolder;
    private Drawable drawableLive;
    private Drawable drawableAlbum;
    private Drawable drawableAudio;
    private String sourceKey;
    private Drawable drawableBig;
    private Drawable errorDrawable;
    private Drawable drawableSingle;
    /**
     * Disk cache mode for loadImageOrPlaceholder, set to AUTOMATIC in initSettings. loadCoverImage
     * and the count-down image use RESOURCE instead.
     */
    private DiskCacheStrategy diskCacheStrategy;
    String columnTitle;
    String columnUrl;
    private SubRecommendGridAdapter subscribeAdapter;
    private ArrayList<HashMap<String, String>> subscribeList;
    private String currentStid;
    private String currentTitle;
    /**
     * Row that currently hosts videoPlayerView. The play button sets it, and hideShareButtons and
     * releaseListPlayer restore its cover through it. bindNormalItem drops it when RecyclerView
     * reuses the row for a data index other than playingPosition.
     */
    public VideoViewHolder currentHolder;
    /**
     * Big-image row chosen by the last play click in bindBigItem. attachPlayer puts a handed-in
     * player back into its player_layout.
     */
    public ViewHolderBig currentBigHolder;
    /**
     * Sub-column entries. When the list is non-empty, getItemViewType and getDataIndex reserve a
     * row for the sub-column grid (view type 16) and shift every later row. onBindViewHolder fills
     * that row with a ViewPagerGridView built from this list.
     */
    public ArrayList<NewColumn> columnList;
    private boolean subscribeLoaded;
    private int sourceColor;
    private SubHorizotalList horizontalList;
    private HashMap<String, String> extraParams;
    private int displayWidth;
    private String imageSuffix;
    /**
     * 当前视频组件的位置.
     */
    private int currentVideoPosition;
    private String bigImageSuffix;
    int themeColor;
    private String imageSuffix2;
    private HeaderViewHolder headerViewHolder;
    private String gifSuffix;
    private Point screenSize = new Point();
    /**
     * Named copies of the view type numbers. resolveItemViewType, onCreateViewHolder and
     * autoPlayAt switch on the bare literals, so a new type has to be added to those switches as
     * well as here.
     */
    private final int viewTypeLimit = 32;
    private final int viewType0 = 0;
    private final int viewType1 = 1;
    private final int viewType2 = 2;
    private final int viewType3 = 3;
    private final int viewType4 = 4;
    private final int viewType5 = 5;
    private final int viewType6 = 6;
    private final int viewType7 = 7;
    private final int viewType8 = 8;
    private final int viewTypeHeader = 16;
    private final int viewType17 = 17;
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
    private final int viewType27 = 27;
    private final int viewType28 = 28;
    private final int viewType29 = 29;
    private final int viewType30 = 30;
    private final int viewType31 = 31;
    private final int viewType32 = 32;
    private final int viewType33 = 33;
    /**
     * Adapter data. getItemCount returns its size and setData replaces it. Every data index
     * (playingPosition, currentVideoPosition, bigPlayIndex, the holderByPosition keys) points into
     * this list.
     */
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> visibleVideoList = new ArrayList<>();
    /**
     * Rows not shown in the top carousel, filled by splitVisibleVideos. When columnCount is 0 it
     * becomes the very list object passed in, not a copy, so clearing one clears the other.
     */
    private ArrayList<HashMap<String, String>> hiddenVideoList = new ArrayList<>();
    public int headerOffset = 0;
    private String sourceText = "";
    private String columnIdParam = "&columnId=";
    private String columnParam = "";
    /**
     * Set only by the second constructor. When true, video articles (type 2) keep view type 3 even
     * with bigPic, and their rows show the list player. Quick-news rows (view type 18) get zero
     * height, and autoPlayAt is allowed to start playback.
     */
    private Boolean isVideoList = Boolean.FALSE;
    int defaultFlag = 1;
    private int bigPicFlag = 0;
    private int columnSpan = 4;
    /**
     * The live, activity, vote and ask time fields in each item map are keyed by these Chinese
     * labels. computeLivingStatus, bindLivingStatus and resolveItemViewType look them up by these
     * exact strings, so the labels must match the data keys character for character.
     */
    private String liveStartKey = "直播开始时间";
    private String liveStartLabel = "直播开始时间";
    private String liveEndKey = "直播结束时间";
    private String liveEndLabel = "直播结束时间";
    private String activityStartKey = "活动开始时间";
    private String activityEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    /**
     * Cache that getLoginAccount reads under the key "login".
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Display switches computed in initSettings from the theme, the column and the global list
     * settings. bindInfo and the horizontal list widgets read them.
     */
    private boolean showPublishTime = true;
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private String defaultTypeCode = "1";
    /**
     * 列表顶部是否展示栏目头部.
     */
    private boolean hasHeader = false;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    private int horizontalPadding = 35;
    /**
     * Application object cast to ThemeData. Its themeGray value picks the colour path: 1 is
     * one-key grey, 0 is the theme colour, and any other value falls back to the overall
     * configured colour (initSettings sets 2 when the theme colour is empty). isWiFi decides
     * whether images load over the network at all.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    String pendingTag = null;
    private boolean isLoadingFlag = false;
    private boolean isRefreshingFlag = false;
    private int pageCounter = 0;
    private List<ShareRouteBean> shareRouteList = new ArrayList<>();
    private List<ShareFunctionBean> shareFunctionList = new ArrayList<>();
    private boolean isSharingFlag = false;
    /**
     * 当前播放的位置.
     */
    private volatile int playingPosition = -1;
    private int lastPlayingPosition = -1;
    public int scrollOffset = 0;
    public int recyclerHeight = 0;
    /**
     * Last laid-out video row found while playing. onCompletion falls back to clicking its play
     * button when the next row has no view yet.
     */
    private VideoViewHolder lastVisibleHolder = null;
    /**
     * 是否自动播放.
     */
    public boolean autoPlayEnabled = true;
    private boolean isFullScreen = false;
    /**
     * Video row holders keyed by the data index they were last bound to, filled by bindNormalItem.
     */
    private HashMap<Integer, VideoViewHolder> holderByPosition = new HashMap<>();
    private boolean videoPaused = false;
    private boolean bigVideoPaused = false;
    private int videoIconPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
    /**
     * Data index of the big-image row that owns bigPlayerView, or -1 when there is none.
     * bindBigItem compares it with the bound index to decide whether a reused row must stop its
     * player.
     */
    private int bigPlayIndex = -1;
    private int pendingPlayIndex;
    /**
     * 滚动停止后把目标视频滚到列表中间并开始播放.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Logger.log("视频列表", "新视频pos: " + layoutManager.findFirstVisibleItemPosition());
                // Places the row after the chosen video with its top half the list height down.
                // For example, it sits 800 px from the top when recyclerHeight is 1600. The list
                // then smooth-scrolls to the same row.
                layoutManager.scrollToPositionWithOffset(currentVideoPosition + 1, recyclerHeight / 2);
                recyclerView.smoothScrollToPosition(currentVideoPosition + 1);
                hideShareButtons();
                setPlayIndex(currentVideoPosition);
                // autoPlayAt reads playingPosition after setPlayIndex has run.
                autoPlayAt(playingPosition);
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }
    };
    Activity activity;
    Context context;
    /**
     * Number of leading articles shown in the top carousel. splitVisibleVideos clamps it to the
     * number of qualifying articles. The position mapping in getItemViewType and getDataIndex
     * skips that many data entries after the header row.
     */
    public int columnCount;
    private Column column;
    private NewsColumnRvListFragment columnFragment;
    /**
     * The RecyclerView and its LinearLayoutManager are set only by the second constructor. The
     * scroll listener, onCompletion, playAdjacentVideo, autoPlayAt and the stop helpers
     * dereference them.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SmallVideoPresenter listPresenter;
    /**
     * Full column name used in share records, analytics and the columnFullColumn entry put into
     * clicked items. setData sets it; when it is empty, the click paths use the column's full node
     * name instead.
     */
    private String columnFullName;
    private String channelName;
    private ArrayList<HashMap<String, String>> dataList;
    /**
     * True when the column keyword has hideReadCount 1. initSettings then hides read counts for
     * this column, and the flag is passed on to NewHeaderView.
     */
    private Boolean hasHeaderBanner = false;
    private Drawable placeholderBig21;
    private int itemPaddingLeft;
    private int itemPaddingTop;
    private int cornerRadius;
    private int imageHeight2;
    private int coverImageId;
    private int durationTextId;
    private int itemSpacing;
    private int fontSize;
    private int dividerColor;
    private int cornerRadius2;
    /**
     * Whether player titles and video-row titles are shown. initSettings reads it from
     * video_list_show_title, overriding the second constructor's false default.
     */
    private boolean showTitle;
    /** 活动开始时间标识*/
    private String activeStartKey;
    /** 活动结束时间标识*/
    private String activeEndKey;
    /**
     * Row whose player_layout holds bigPlayerView. restoreBigPlayer puts its cover back and clears
     * it.
     */
    private ViewHolderBig bigPlayHolder;
    private ShareHelper shareHelper;
    private int pageOffset;
    /**
     * Placeholder for the side image of normal rows. initSettings chooses it from
     * leftImageShowNormalRatio together with articleTypeKey.
     */
    private Drawable activityDrawable;
    private Drawable audioDrawable;
    private Drawable bgDrawable;
    String liveEndLabelAlt;
    /**
     * When true, onCompletion stops after reporting the end and does not move on to the next
     * video.
     */
    private boolean headerVisible;
    private String itemKey;
    private Point point = new Point();
    private int closeButtonId;
    private int moreButtonId;
    private int titleColor;
    private int summaryColor;
    private int itemPaddingRight;
    private int imageSpacing;
    private int dividerHeight;
    private int titleTextSize, summaryTextSize;
    private ArrayList<HashMap<String, String>> visibleList = new ArrayList<>();
    private Boolean isScroll;
    private String articleUrl;
    private String extraTitle;
    private String extraLabel;
    /**
     * Column count for the sub-column grid, read from the showCols key of the column keyword JSON.
     */
    private int showColumns;
    /**
     * Height used for scroll offsets when snapping to the next video. onCompletion uses minus half
     * of it, and the second constructor's scroll listener uses plus half.
     */
    public int bottomViewHeight;
    /**
     * 是否自动播放下一条
     */
    public boolean autoPlayEnabled2;
    /**
     * When set, the next completed seek pauses the list player once, provided the fragment page is
     * visible, and clears the flag.
     */
    private boolean isFullScreenFlag;
    /**
     * Copy of video_icon_position. The list player's control bar may show only when it is 0.
     */
    private int imageLayoutStyle;
    private LinearLayoutManager mLayoutManager;
    /**
     * Copy of video_list_show_author. bindNormalItem shows the reporter line of video rows only
     * when this is true and the author is not blank.
     */
    private boolean isPausedFlag;
    /**
     * Map key for the ask-style lookup in both click paths. The second constructor sets it to the
     * ask start label, so type 4 items open as questions only when they carry an ask start time.
     */
    private String articleId;
    /**
     * Image-processing query appended to side images, picked from leftImageShowNormalRatio in
     * initSettings. bindNormalItem adds /format,webp after it for non-GIF pictures.
     */
    private String articleTypeKey;
    private int configLoaded;
    /**
     * Width in pixels of each of the three small images: (screen width - 35dp) / 3. On a 1080 px
     * screen where 35dp is 105 px this is 325. bigHeight is then 325 / 1.3334, truncated to 243.
     */
    private int cachedCount;
    private int bigHeight;
    /**
     * Height divisor for the three small images, parsed from listThreeArticalImageShowNormalRatio.
     * That setting must be numeric, or initSettings throws.
     */
    private float dpScale;
    private int placeholderResId;
    private Drawable defaultDrawable;
    /**
     * True when newListImageIsLeft is "0". bindNormalItem then uses the left image frame, left
     * play icon and left reminder view instead of the right ones.
     */
    private boolean imageOnLeft;
    /**
     * Passed unchanged to ArticleNavigator and NewHeaderView.
     */
    public int headerSelection;
    private NewsListStyler headerWidget;
    /**
     * Maximum tag length from news_list_tag_length. bindInfo cuts longer tags: with 4, the tag
     * abcdef shows as abcd. A value of 0 or less leaves tags uncut.
     */
    private int pendingPosition;
    private ArrayList<HashMap<String, String>> cachedArticleList;
    private int playerIndex;
    int themeColor2;
    /**
     * Recommended accounts of the most recently bound ViewHolderRec row. bindRecItem rebuilds it
     * and onSubscribeClick toggles it, and each map must hold an isSubscribed string.
     */
    private ArrayList<HashMap<String, String>> itemDataList;
    /**
     * Comma-joined ids of the recommended accounts marked subscribed, rebuilt on every toggle in
     * onSubscribeClick.
     */
    private String liveStartTimeLabel;
    /**
     * Data index recorded at the last play click. seekListPlayer seeks only while this still
     * equals playingPosition.
     */
    private int restorePlayIndex;
    private boolean seekRequested;
    private HeaderViewHolder currentHeaderHolder;
    private ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
    private int titleSize;
    private int subtitleSize;
    private int iconSize;
    private int maxLines;
    private int marginTop;
    private int marginBottom;
    private ArrayList<HashMap<String, String>> newsList;

    /**
     * Constructor without a RecyclerView. recyclerView and layoutManager stay null and isVideoList
     * stays false, so it suits plain lists only. column must be non-null because initSettings
     * reads its keyword, and ctx must be an Activity for the cast.
     */
    public RvNewsAdapter(Context ctx, ArrayList<HashMap<String, String>> list, int i, Column column, String column_name, NewsColumnRvListFragment fragment, String sourceName) {
        this.activity = (Activity) ctx;
        this.sourceText = sourceName;
        context = ctx;
        articleList = list;
        columnCount = i;
        this.column = column;
        columnParam = column_name;
        columnFragment = fragment;
        // Splitting comes first because it settles columnCount to the carousel size that the
        // position mapping relies on.
        splitVisibleVideos(list);
        initSettings();
    }

    /**
     * Sends one media-play analytics event for whichever player getCurrentPlayerView returns;
     * nothing is sent when no player exists. startTime must be in yyyy-MM-dd HH:mm:ss form, and
     * the callers pass the item's publishTime there. Any exception, including a badly formatted
     * time, is printed and the event is dropped.
     */
    private void reportPlayEvent(String state, String startTime, String id, String percent, String extra) {
        try {
            if (getCurrentPlayerView() != null) {
                MediaInfo mediaInfo = getCurrentPlayerView().getCurrentMediaInfo();
                int duration;
                if (mediaInfo != null) {
                    duration = mediaInfo.getDuration();
                } else {
                    duration = 0;
                }
                String playPercent;
                // A blank percent is sent as "0". A non-numeric one makes Integer.valueOf throw,
                // and the catch below swallows it.
                if (StringUtils.isBlank(percent)) {
                    playPercent = "0";
                } else {
                    playPercent = percent;
                }
                helper.updatePercent(Integer.valueOf(playPercent));
                if (helper != null) {
                    // The tracker duration is filled once from the media info on the first play,
                    // pause or end. An end also zeroes playedTime.
                    if ("play".equals(state) || "pause".equals(state) || "ended".equals(state)) {
                        if (helper.duration == 0) {
                            helper.duration = duration;
                        }
                        if ("ended".equals(state)) { //播放结束时，已播放时间为0
                            helper.playedTime = 0;
                        }
                    }
                }
                String uri = "";
                if (getCurrentPlayerView().urlSource != null) {
                    uri = getCurrentPlayerView().urlSource.getUri();
                }
                // File type is the text after the last dot: .../clip.m3u8 gives m3u8. An empty URI
                // splits into one empty piece, so the type is then empty rather than mp4.
                String[] uriSplit = uri.split("\\.");
                String fileType = uriSplit.length > 0 ? uriSplit[uriSplit.length - 1] : "mp4";
                String startMillis = !StringUtils.isBlank(startTime)
                        ? "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime).getTime()
                        : "";
                // Position and duration are in milliseconds and are sent as whole seconds: 12345
                // ms becomes 12.
                AnalyticsService.getInstance().trackMediaPlay("video", id, playPercent, uri, fileType, extra, startMillis, state,
                        "" + (int) Math.floor(getCurrentPlayerView().currentPosition * 0.001),
                        "" + (int) Math.floor(duration * 0.001));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载封面图.
     */
    private void loadCoverImage(String imageUrl, ImageView imageView) {
        // Off Wi-Fi no request is made and errorDrawable is shown, scaled to crop. On Wi-Fi, GIFs
        // get gifSuffix, which has no webp conversion so the animation survives, and other images
        // get imageSuffix2.
        if (!themeData.isWiFi) {
            imageView.setImageDrawable(errorDrawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
        } else {
            Glide.with(context).load(imageUrl + (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) ? gifSuffix : imageSuffix2))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(errorDrawable)
                    .into(imageView);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageView);
            }
        }
    }

    /**
     * 加载图片或占位图.
     */
    private void loadImageOrPlaceholder(ImageView imageView, String imageUrl, Drawable placeholder) {
        // Shows the placeholder when off Wi-Fi or when the URL is empty; otherwise it loads the
        // URL as given with the configured disk cache mode. Callers add any resize suffix
        // themselves, and the image is greyed in one-key-grey mode.
        if (!themeData.isWiFi || StringUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(placeholder);
        } else {
            Glide.with(context).load(imageUrl)
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(placeholder)
                    .into(imageView);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageView);
            }
        }
    }

    /**
     * 设置文本颜色.
     */
    private void applyTextColor(TextView textView) {
        // Tag text colour. In one-key-grey mode it is grey. In theme-colour mode it is the
        // configured tag colour when that differs from the theme colour, and the theme colour
        // otherwise. For any other themeGray value the view keeps its current colour.
        ThemeData themeData = this.themeData;
        if (themeData.themeGray == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0) {
            if (tagColorIsTheme) {
                textView.setTextColor(customTextColor);
            } else {
                textView.setTextColor(Color.parseColor(themeData.themeColor));
            }
        }
    }

    /**
     * 样式化标签视图.
     */
    private void styleTagView(TextView tagText) {
        // Turns a TextView into a pill-shaped tag with a 0.5dp outline and 30dp corners, drawn in
        // the same colour as the text. It also makes the view visible, so callers hide it first
        // and call this only when isCopyright is "1".
        if (context == null) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(DensityUtils.dip2px(context, 0.5f),
                themeData.themeGray == 1
                        ? context.getResources().getColor(R.color.one_key_grey)
                        : Color.parseColor(themeData.themeColor));
        shape.setCornerRadius(DensityUtils.dip2px(context, 30));
        tagText.setBackgroundDrawable(shape);
        tagText.setTextColor(themeData.themeGray == 1
                ? context.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(themeData.themeColor));
        tagText.setVisibility(View.VISIBLE);
    }

    /**
     * 该位置是视频项时停止播放.
     */
    private void stopPlayingAbove(int i) {
        // Pauses the single list player whenever row i is a video row, whether or not that row is
        // the one playing. stopPlayingBelow does the same; the two differ only in the log text.
        View view = recyclerView.getLayoutManager().findViewByPosition(i);
        if (view != null && recyclerView.getChildViewHolder(view) instanceof VideoViewHolder) {
            pauseListPlayer();
            Logger.log("视频列表", "停止播放上面的" + i);
        }
    }

    /**
     * 该位置是视频项时停止播放.
     */
    private void stopPlayingBelow(int i) {
        // playAdjacentVideo uses this for the row below when moving backwards (flag 1).
        // stopPlayingAbove serves the forward direction.
        View view = recyclerView.getLayoutManager().findViewByPosition(i);
        if (view != null && recyclerView.getChildViewHolder(view) instanceof VideoViewHolder) {
            pauseListPlayer();
            Logger.log("视频列表", "停止播放下面的" + i);
        }
    }

    /**
     * Flattens the top level of a JSON object into strings. Nested objects and arrays become their
     * JSON text, and JSON null becomes "null". Malformed input fails in the JSONObject
     * constructor, so the result is then an empty map, never null.
     */
    private HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> mapJson = new HashMap<String, String>();
        Iterator iterator;
        try {
            JSONObject jb = new JSONObject(json);
            iterator = jb.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                value = jb.get(key).toString();
                mapJson.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapJson;
    }

    /**
     * 构建精彩评论视图.
     */
    private List<View> buildCommentViews(List<RecCommentsBean> list) {
        // Builds one inflated comment view per bean, in list order, so view i in the flipper
        // always belongs to bean i. The see label takes themeColor, and the original title is
        // limited to 210dp wide.
        List<View> views = new ArrayList<View>();
        TextView topUsername, topContent, bottomContent, seeTv;

        for (int i = 0; i < list.size(); i++) {
            View recommendCommentContentView = View.inflate(context, R.layout.recommend_commtent_item, null);

            // 用户名跟评论
            topUsername = (TypefaceTextView) recommendCommentContentView.findViewById(R.id.recommend_top_username);
            topContent = (TypefaceTextViewNoPadding) recommendCommentContentView.findViewById(R.id.recommend_top_content);
            bottomContent = (TypefaceTextView) recommendCommentContentView
                    .findViewById(R.id.recommend_bottom_content);
            seeTv = (TypefaceTextView) recommendCommentContentView.findViewById(R.id.see_tv);
            // The comment text area is fixed at 42dp high regardless of its content.
            RelativeLayout.LayoutParams layoutParams_content = (RelativeLayout.LayoutParams) topContent.getLayoutParams();
            layoutParams_content.height = DensityUtils.dip2px(context, 42);
            topContent.setLayoutParams(layoutParams_content);
            // 从bean取相关的属性
            RecCommentsBean bean = list.get(i);
            topContent.setText(bean.getContent());
            String userName = bean.getUserName();
            // 用户名超过十个字符时截断
            if (!StringUtils.isEmpty(userName) && userName.length() > 10) {
                userName = userName.substring(0, 10) + "...";
            }
            // After the cut above, a 12-character name shows as its first 10 characters plus ...
            // inside the 用户…说： frame.
            topUsername.setText("用户" + userName + "说：");
            bottomContent
                    .setMaxWidth(DensityUtils.dip2px(context, 210));
            bottomContent.setText("原文：" + bean.getTitle());

            // 设置文字颜色
            seeTv.setTextColor(themeColor);
            views.add(recommendCommentContentView);
        }

        return views;
    }

    /**
     * 根据稿件类型和大图标识得出列表项类型.
     */
    private int resolveItemViewType(int i, boolean flag) {
        // Position i is already a data index. The method returns 16 for the sub-column grid slot
        // and 99 when i is past the end of articleList. Otherwise it returns the view type from
        // articleType and bigPic, with 7 forced for items that carry an activity start time. An i
        // equal to the list size reuses the previous item, and a result of 16 also sets hasHeader.
        HashMap<String, String> item = null;
        int typeCode = 16;
        int viewType = 1;
        int result = 99;
        HashMap<String, String> data;
        // Data index 0 is the sub-column grid only when there is no carousel (columnCount 0),
        // sub-columns exist and flag is true. With a carousel, that slot is index 1.
        if (i == 0) {
            data = articleList.get(i);
            if (columnList != null && columnList.size() > 0 && columnCount == 0 && flag && i == 0) {
                hasHeader = true;
                result = 16;
            }
        } else if (columnCount == 0) {
            data = articleList.get(i);
            if (columnList != null && columnList.size() > 0 && flag && i == 0) {
                hasHeader = true;
                result = 16;
            }
        } else if (articleList.size() < i) {
            data = null;
        } else {
            if (articleList.size() == i) {
                int size = articleList.size();
                int previous = i - 1;
                if (size >= previous) {
                    data = articleList.get(previous);
                } else {
                    data = articleList.get(i);
                }
            } else {
                data = articleList.get(i);
            }
            if (columnList != null && columnList.size() > 0 && i == 1 && flag) {
                hasHeader = true;
                result = 16;
            }
        }
        // 头部位置不解析稿件数据
        if (result != 16) {
            item = data;
        }
        if (item != null) {
            String articleType = MapUtils.getString(item, "articleType");
            bigPicFlag = 0;
            if (!StringUtils.isEmpty(MapUtils.getString(item, "bigPic"))) { //文章列表中是否存在大图标识
                // bigPicFlag is reset for each item, so an item without bigPic counts as 0. A
                // non-numeric bigPic throws NumberFormatException.
                bigPicFlag = Integer.parseInt(MapUtils.getString(item, "bigPic"));
            }

            // Codes not listed here become -1 and fall to the default view type. "19" leaves
            // typeCode at its initial 16, which gives view type 33. For example, "21" becomes 17
            // and then view type 29, or 30 for a big picture when isVideoList is false.
            switch (articleType) {
                case "0":
                    typeCode = 0;
                    break;
                case "1":
                    typeCode = 1;
                    break;
                case "2":
                    typeCode = 2;
                    break;
                case "3":
                    typeCode = 3;
                    break;
                case "4":
                    typeCode = 4;
                    break;
                case "5":
                    typeCode = 5;
                    break;
                case "6":
                    typeCode = 6;
                    break;
                case "7":
                    typeCode = 7;
                    break;
                case "8":
                    typeCode = 8;
                    break;
                case "9":
                    typeCode = 9;
                    break;
                case "10":
                    typeCode = 10;
                    break;
                case "11":
                    typeCode = 11;
                    break;
                case "12":
                    typeCode = 12;
                    break;
                case "13":
                    typeCode = 13;
                    break;
                case "14":
                    typeCode = 14;
                    break;
                case "15":
                    typeCode = 15;
                    break;
                case "19":
                    break;
                case "21":
                    typeCode = 17;
                    break;
                case "109":
                    typeCode = 18;
                    break;
                case "110":
                    typeCode = 19;
                    break;
                case "111":
                    typeCode = 20;
                    break;
                case "112":
                    typeCode = 21;
                    break;
                case "113":
                    typeCode = 22;
                    break;
                case "1100":
                    typeCode = 23;
                    break;
                case "1111":
                    typeCode = 24;
                    break;
                default:
                    typeCode = -1;
                    break;
            }

            // Maps typeCode to a view type. viewType starts at 1, the plain row, which types 0 and
            // 5 and unknown codes keep without bigPic; with bigPic above 0 they become 9. Example:
            // articleType "1" with bigPic "1" gives typeCode 1 and view type 10, and without
            // bigPic it gives 2.
            switch (typeCode) {
                case 0:
                    if (bigPicFlag > 0) {
                        viewType = 9;
                    }
                    break;
                case 1:
                    viewType = (bigPicFlag <= 0) ? 2 : 10;
                    break;
                case 2:
                    // In a video list a video article stays type 3 even with bigPic, so it keeps
                    // the inline list player row instead of a big-image row.
                    viewType = this.isVideoList.booleanValue() ? 3 : ((bigPicFlag <= 0) ? 3 : 11);
                    break;
                case 3:
                    viewType = (bigPicFlag <= 0) ? 4 : 12;
                    break;
                // Type 4 becomes 7 when a vote start or an ask start time is present and is not
                // the literal text "null". Otherwise it is 5, or 13 with bigPic.
                case 4: {
                    int normalType = (bigPicFlag <= 0) ? 5 : 13;
                    String voteStartTime = MapUtils.getString(item, voteStartKey);
                    String askStartTime = MapUtils.getString(item, askStartKey);
                    // 带投票或提问时间时按类型7展示
                    boolean hasVoteStart = voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0;
                    boolean hasAskStart = askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0;
                    viewType = hasVoteStart || hasAskStart ? 7 : normalType;
                    break;
                }
                case 5:
                    if (bigPicFlag > 0) {
                        viewType = 9;
                    }
                    break;
                case 6:
                    viewType = (bigPicFlag <= 0) ? 6 : 14;
                    break;
                case 7:
                    viewType = (bigPicFlag <= 0) ? 7 : 15;
                    break;
                case 8:
                    viewType = 8;
                    break;
                case 9:
                    viewType = 20;
                    break;
                case 10:
                    viewType = 21;
                    break;
                case 11:
                    viewType = 22;
                    break;
                case 12:
                    viewType = 23;
                    break;
                case 13:
                    viewType = 24;
                    break;
                case 14:
                    viewType = 25;
                    break;
                case 15:
                    viewType = 26;
                    break;
                case 16:
                    viewType = 33;
                    break;
                case 17:
                    viewType = (this.isVideoList.booleanValue() || bigPicFlag <= 0) ? 29 : 30;
                    break;
                case 18:
                    viewType = 17;
                    break;
                case 19:
                    viewType = 31;
                    break;
                case 20:
                    viewType = 32;
                    break;
                case 21:
                    viewType = 27;
                    break;
                case 22:
                    viewType = 28;
                    break;
                case 23:
                    viewType = 18;
                    break;
                case 24:
                    viewType = 19;
                    break;
                default:
                    if (bigPicFlag > 0) {
                        viewType = 9;
                    }
                    break;
            }
            // Checked after the switch, so any article with an activity start time (not empty and
            // not "null") shows as view type 7, whatever its articleType.
            String activeStartTime = MapUtils.getString(item, activityStartKey);
            // 带活动开始时间时按类型7展示
            if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
                result = 7;
            } else {
                result = viewType;
            }
        }
        return result;
    }


    /**
     * 根据开始、结束时间计算状态(livingStatus、showTime)
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> columnItem, String articleType) {
        // Returns an empty map when the type is not recognised, a time is missing or a date does
        // not parse. Otherwise livingStatus is "0" before the start, with showTime counting down
        // to the start. It is "1" between start and end, with showTime counting down to the end,
        // and "2" after the end or when start equals end. Times are compared at minute precision.
        String startTimeStr = "";
        String endTimeStr = "";
        HashMap<String, String> temp = new HashMap<>();
        if ("living".equalsIgnoreCase(articleType)) {
            startTimeStr = columnItem.get(liveStartLabel);
            endTimeStr = columnItem.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(articleType)) {
            startTimeStr = columnItem.get(activeStartKey);
            endTimeStr = columnItem.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(articleType)) {
            startTimeStr = columnItem.get(voteStartKey);
            endTimeStr = columnItem.get(voteEndKey);
        } else if ("ask".equals(articleType)) {
            startTimeStr = columnItem.get(askStartKey);
            endTimeStr = columnItem.get(askEndKey);
        }
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            return temp;
        }
        Logger.debug("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        Date now = DateUtils.parseDate(DateUtils.getCurrentTimeString(), "yyyy-MM-dd HH:mm");
        Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startDate == null || endDate == null) {
            return temp;
        }
        String diffStr;
        // Only a positive span is graded this way. An end before the start with different text
        // falls through to the empty map.
        if (endDate.after(startDate)) {
            if (now.before(startDate)) {

                diffStr = DateUtils.getTimeDiffText(null, now, startDate);
                temp.put("livingStatus", "0");
                temp.put("showTime", diffStr);
                Logger.debug("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + diffStr);


            } else if (now.after(startDate) && now.before(endDate)) {
                diffStr = DateUtils.getTimeDiffText(null, now, endDate);

                temp.put("livingStatus", "1");
                temp.put("showTime", diffStr);


            } else if (!now.before(endDate)) {
                diffStr = DateUtils.getTimeDiffText(null, now, endDate);

                temp.put("livingStatus", "2");


            } else {
                // At exactly the start minute, now is neither before nor after the start, so with
                // a later end this branch runs and livingStatus is empty. Example: start 10:00,
                // end 11:00, now 10:00. bindLivingStatus then hides the status views.
                temp.put("livingStatus", "");
            }
        } else if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
            diffStr = DateUtils.getTimeDiffText(null, now, endDate);

            temp.put("livingStatus", "2");


        }
        return temp;
    }

    /**
     * 解析推荐稿件数据(recArticles)
     * @param item 每个子栏目数据
     */
    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles( HashMap<String, String> item) {
        // Returns null, not an empty list, when the key is missing or the JSON array does not
        // parse. The news ranking row passes the result straight to SubNewsVerticalList.bindData.
        List<RecSubColumn.RecSubsArticlesBean> recSubsArticleBeans = null;
        try {
            if (item != null && item.containsKey("recArticles")) {
                recSubsArticleBeans = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(new JSONArray(item.get("recArticles")).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubsArticleBeans;
    }

    /**
     * 解析推荐栏目数据(recSubs)
     * @param item 每个子栏目数据
     */
    private List<RecSubColumn.RecSubsBean> parseRecSubs( HashMap<String, String> item) {
        // Null when recSubs is absent or malformed. bindColumnItem turns that into an empty
        // filtered list, but passes the raw null on to bindSubRankingItem, which checks for it.
        List<RecSubColumn.RecSubsBean> recSubsBeans = null;
        try {
            if (item != null && item.containsKey("recSubs")) {
                recSubsBeans = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(new JSONArray(item.get("recSubs")).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubsBeans;
    }

    /**
     * 解析排行榜期数数据(rankPhaseInfor)
     * @param item 每个子栏目数据
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo( HashMap<String, String> item) {
        // Null when rankPhaseInfor is absent or is not a JSON object. bindRankingMore then makes
        // its clicks do nothing.
        RecSubColumn.RecSubsPhaseInfoBean phaseInfoBean = null;
        try {
            if (item != null && item.containsKey("rankPhaseInfor")) {
                phaseInfoBean = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject(item.get("rankPhaseInfor")).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phaseInfoBean;
    }

    /**
     * 初始化视频播放器
     *
     */
    private void setupFullscreenPlayer(ViewHolderBig holder, String title, String videoUrl, String newsId, String shareUrl, String sourceName, String headPic) {
        // bindBigItem passes publishTime, fileID, pic1, source and sharePic, so videoUrl carries
        // the publish time used as the analytics start time and shareUrl carries the first
        // picture. Each call builds a new player and replaces any view in player_layout; the
        // caller has already released the old players. This first fullscreen report is skipped
        // when no player exists yet.
        reportPlayEvent("fullscreen", videoUrl, newsId, "", shareUrl);
        bigPlayHolder = holder;

        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        // The fourth argument selects the player's grey style in one-key-grey mode.
        bigPlayerView = new AliyunVodPlayerView(context,activity,themeColor, themeData.themeGray == 1,"");
        if (holder.player_layout.getChildCount() > 0){
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(bigPlayerView);
        holder.video_top_layout.setVisibility(View.GONE);
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }

        bigPlayerView.setShowRightMoreBtn(true);
        String extraArgs;
        if(StringUtils.isBlank(headPic)){
            extraArgs = "";
        }else{
            extraArgs = headPic;
        }
        // Share from the player's more menu. It forces portrait first, records the share action
        // and maps the type to a ShareSDK platform name. It then either copies text or calls
        // ShareHelper.share with headPic as the image and the source, or shareUrl when the source
        // is empty, as the description. newsId must be numeric for Integer.valueOf.
        bigPlayerView.setOnShareClick(shareType -> {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (shareHelper == null) {
                shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
            }
            shareHelper.recordShareAction(columnFullName, newsId, "0", "3");
            String platformName = "";
            //设置分享平台
            if ("wechatMoments".equals(shareType)) {
                platformName = WechatMoments.NAME;
            } else if ("wechat".equals(shareType)) {
                platformName = Wechat.NAME;
            } else if ("qq".equals(shareType)) {
                platformName = QQ.NAME;
            } else if ("sina".equals(shareType)) {
                platformName = SinaWeibo.NAME;
            } else if ("qzone".equals(shareType)) {
                platformName = QZone.NAME;
            } else if ("message".equals(shareType)) {
                platformName = ShortMessage.NAME;
            } else if ("email".equals(shareType)) {
                platformName = Email.NAME;
            }
            // Copy puts on the clipboard the title with the configured prefix and suffix (only
            // when appShareSwitch is "1"), a newline and the share URL. Prefix [ and suffix ] on
            // title T give [T] followed by the URL on the next line.
            if ("copy".equals(shareType)) {
                String contentText = title;
                ConfigResponse.appShareBean appShare = themeData.configresponse.theme.appShare;
                if (appShare != null && "1".equals(appShare.appShareSwitch)) {
                    if (!StringUtils.isBlank(appShare.titlePrefix)) {
                        contentText = appShare.titlePrefix + contentText;
                    }
                    if (!StringUtils.isBlank(appShare.titleSuffix)) {
                        contentText = contentText + appShare.titleSuffix;
                    }
                }
                contentText += "\n" + shareHelper.getShareUrl(Integer.valueOf(newsId),context);

                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("新闻客户端", contentText);
                cm.setPrimaryClip(cd);
                com.hjq.toast.ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                StatisticsManager.getInstance().reportShare(-1, "复制链接", newsId, "" + channelName, column != null ? column.getColumnName() : "", title,shareHelper.getShareUrl(Integer.valueOf(newsId),context));
            }else{
                shareHelper.share(extraArgs, title, "", !StringUtils.isEmpty(sourceName) ? sourceName : shareUrl, shareHelper.getShareUrl(Integer.valueOf(newsId),context), ShareSDK.getPlatform(platformName), newsId, column);
            }
        });

        bigPlayerView.setLiveMode(false);
        //设置是否打开防息屏
        bigPlayerView.setKeepScreenOn(true);

        //设置视频缓存
        String sdcard = DeviceUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext());
        // The big player caches under video_save_cache in the device storage directory; the list
        // player uses the cache directory instead.
        String cacheUrl = sdcard + "/video_save_cache";
        bigPlayerView.setCacheConfig(true, cacheUrl, 3600, 300);

        //设置默认画面比例
        bigPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        //关闭自动播放
        bigPlayerView.setAutoPlay(false);
        //禁用手势
        bigPlayerView.setOpenGesture(false);
        if (bigPlayerView.getmControlView() != null) {
            bigPlayerView.getmControlView().setTitleBarCanShow(false);
            bigPlayerView.getmControlView().setControlBarCanShow(true);
            bigPlayerView.getmControlView().setTitleTxt(showTitle?title:"");
        }
        // setProgressTintList exists only from Lollipop on, so older devices keep the default
        // progress colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
        }
        bigPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingEnd() {
                reportPlayEvent("MediaBuffered", videoUrl, newsId, "", shareUrl);
            }
        });
        // Every play and pause reports through reportPlayEvent with the item's fileID and the
        // first picture as the extra field.
        bigPlayerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void pause() {
                reportPlayEvent("pause", videoUrl, newsId, "", shareUrl);
            }

            @Override
            public void start() {
                // Starting a video stops the audio notification, audio content and audio players,
                // so sound does not overlap.
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);
                reportPlayEvent("play", videoUrl, newsId, "", shareUrl);
            }
        });
        bigPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.log("小窗视频", "===onPrepared==");
                // The black background shown with the cover is cleared once the video is ready.
                holder.player_layout.setBackgroundColor(Color.TRANSPARENT);
                // isDestroyed exists from API 17 on, hence the version check. If the activity is
                // gone or the player was cleared in the meantime, the player is destroyed instead
                // of shown.
                if (DeviceUtils.isJellyBeanMr1OrLater() && activity.isDestroyed() || bigPlayerView == null) {
                    if (bigPlayerView != null) {
                        bigPlayerView.onDestroy();
                    }
                    bigPlayerView = null;
                } else {
                    reportPlayEvent("play", videoUrl, newsId, "", shareUrl);
                    if(bigPlayerView.getPlayerView() != null){
                        if(bigPlayerView.getVisibility()!=View.VISIBLE){
                            bigPlayerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // The progress bar maximum is set to the media duration at the first frame, so that onInfo
        // positions map straight onto it.
        bigPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (bigPlayerView.getCurrentMediaInfo()!=null) {
                    int duration = bigPlayerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);

                    reportPlayEvent("play", videoUrl, newsId, "", shareUrl);

                }
            }
        });
        bigPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        // On completion the optional return-home timer starts with the configured time and a 1000
        // ms tick, and the end is reported. The row then goes back to its cover with the progress
        // bar hidden; bigPlayerView itself is not destroyed here.
        bigPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.isMonitoring = true;
                    //是否计时
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
                reportPlayEvent("ended", videoUrl, newsId, "", shareUrl);
                Logger.print("小窗视频", "onCompletion=====播放结束");
                // small_player_layout is shown again so the row's own play button can start the
                // video anew.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.player_layout.setBackgroundColor(Color.BLACK);
                //播放完回到初始状态
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });
        bigPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.log("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportPlayEvent("error", videoUrl, newsId, "", shareUrl);

            }
        });
        // Brightness gestures change the window brightness when the host is a BaseActivity, and
        // the player's own brightness value as well.
        bigPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(brightness);
                }
                if (bigPlayerView != null) {
                    bigPlayerView.setScreenBrightness(brightness);
                }
            }
        });
        bigPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float percent) {
                // The callback value is divided by 100 before it reaches the player: 50 becomes
                // 0.5.
                bigPlayerView.setCurrentVolume(percent / 100);
            }
        });
        bigPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        bigPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long currentPosition) {
                // Positions past the media duration are ignored. During a seek only the bar moves,
                // and the tracker keeps its last position.
                int position = (int) currentPosition;
                if (position>bigPlayerView.getCurrentMediaInfo().getDuration()){
                    return;
                }
                holder.bottom_progress_bar2.setProgress(position);
                if (!bigPlayerView.inSeek) {
                    helper.recordPosition(position, false);
                    helper.updatePosition(position);
                }
            }
        });
        bigPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int pos) {
                Logger.log("视频统计埋点", "触发的拖动条onSeekStart：" + pos);
            }

            @Override
            public void onSeekEnd(int pos) {
                long mCurrentPosition = bigPlayerView.currentPosition;
                Logger.log("视频统计埋点", "触发的拖动条onSeekEnd：" + pos + "  mCurrentPosition:" + mCurrentPosition);
                // Both branches record the position the player reports after the seek.
                // seekPosition then keeps the seek target for the next call.
                if (helper != null) {
                    if (helper.seekPosition == 0) {
                        helper.recordPosition((int) mCurrentPosition, true);
                    } else {
                        //记录进度
                        helper.recordPosition((int) mCurrentPosition, true);
                    }
                    helper.seekPosition = pos;
                }
            }
        });
        if (bigPlayerView != null && bigPlayerView.getmControlView() != null) {
            //点击控制条的显示/隐藏
            bigPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onControlHideShow(boolean hideType) {
                    // While the cover is showing, the bottom bar is left as it is.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE)
                        return;

                    holder.bottom_progress_bar2.setVisibility(hideType ? View.GONE : View.VISIBLE);
                }
            });
            bigPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    // Back leaves full screen; in small mode it does nothing.
                    if (bigPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        bigPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (bigPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                    }
                }
            });
            // Entering full screen is reported as its own analytics event.
            bigPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                @Override
                public void onScreenModeChanged(AliyunScreenMode instance) {
                    if (instance == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen", videoUrl, newsId, "", shareUrl);

                    }
                }
            });

        }
    }

    /**
     * Builds a fresh list player in the row's playerLayout and wires its listeners. bindNormalItem
     * passes title, publishTime, fileID, pic1, source and sharePic. So videoUrl carries the
     * publish time for analytics, countBase the first picture, articleId the source and shareUrl
     * the share image. playInList must follow to set the video source.
     */
    private void setupVideoPlayer(VideoViewHolder holder, final String articleTitle, final String videoUrl,
                                  final String itemId, final String countBase, final String articleId, final String shareUrl) {
        // The fragment is marked not playing here; playInList marks it playing again once the
        // source is set.
        if(columnFragment!=null){
            columnFragment.isVideoPlaying=false;
        }
        videoPlayerView=null;
        videoPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
        videoPlayerView.getPlayerView().setVisibility(View.VISIBLE);
        if (holder.playerLayout.getChildCount() > 0) {
            holder.playerLayout.removeAllViews();
        }
        holder.playerLayout.addView(videoPlayerView);
        if (holder.playerLayout.getVisibility() != View.VISIBLE) {
            holder.playerLayout.setVisibility(View.VISIBLE);
        }
        holder.videoTopLayout.setVisibility(View.GONE);
        videoPlayerView.setShowRightMoreBtn(true);
        // Share image for ShareHelper.share; a blank value becomes empty.
        final String shareContent = StringUtils.isBlank(shareUrl) ? "" : shareUrl;

        // Same share flow as the big player, but it records through recordShareEvent. Afterwards
        // it restores the default status bar colour when the host is HomeActivity.
        videoPlayerView.setOnShareClick(new AliyunVodPlayerView.OnShareClickListener() {
            @Override
            public void onShareClick(String type) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                }
                shareHelper.recordShareEvent(columnFullName, itemId, "0", "3");
                String platformName = "";
                if ("wechatMoments".equals(type)) {
                    platformName = WechatMoments.NAME;
                } else if ("wechat".equals(type)) {
                    platformName = Wechat.NAME;
                } else if ("qq".equals(type)) {
                    platformName = QQ.NAME;
                } else if ("sina".equals(type)) {
                    platformName = SinaWeibo.NAME;
                } else if ("qzone".equals(type)) {
                    platformName = QZone.NAME;
                } else if ("message".equals(type)) {
                    platformName = ShortMessage.NAME;
                } else if ("email".equals(type)) {
                    platformName = Email.NAME;
                }
                if ("copy".equals(type)) {
                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                    String headTitle = articleTitle;
                    if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                        if (!StringUtils.isBlank(appShareBean.titlePrefix)) {
                            headTitle = appShareBean.titlePrefix + headTitle;
                        }
                        if (!StringUtils.isBlank(appShareBean.titleSuffix)) {
                            headTitle = headTitle + appShareBean.titleSuffix;
                        }
                    }
                    // The copied text is the title with the optional prefix and suffix, a newline
                    // and the share URL built from the numeric item id. itemId must be numeric, or
                    // Integer.valueOf throws.
                    headTitle = headTitle + "\n" + shareHelper.getShareUrl(Integer.valueOf(itemId), context);
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("新闻阅读", headTitle);
                    cm.setPrimaryClip(mClipData);
                    String msg = ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy);
                    ToastUtils.show(msg);

                    // 保存分享统计
                    StatisticsManager.getInstance().saveShareStatistics(-1, "复制链接", itemId, channelName + "", column != null ? column.getColumnName() : "",
                            articleTitle, shareHelper.getShareUrl(Integer.valueOf(itemId), context));

                } else {
                    String urlString = shareHelper.getShareUrl(Integer.valueOf(itemId), context);
                    // The description falls back from the source to the first picture when the
                    // source is empty.
                    shareHelper.share(shareContent, articleTitle, "", !StringUtils.isEmpty(articleId) ? articleId : countBase, urlString, ShareSDK.getPlatform(platformName), itemId, column);
                }

                // The status bar colour is restored only on HomeActivity.
                if (activity != null && activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setStatusBarColorDefault();
                }


            }
        });
        // In grey mode the progress bar gets a grey drawable; otherwise it is tinted with the
        // theme colour where tinting is supported.
        if (themeData.themeGray == 1) {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
            }

        }

        if (holder.playerLayout.getChildCount() <= 0) {
            if (holder.playerLayout.getChildAt(0) == null) {

                return;
            }

        }

       videoPlayerView.setLiveMode(false);
        videoPlayerView.setKeepScreenOn(true);
        StringBuilder builder = new StringBuilder();
        builder.append(DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()));
        builder.append("/video_save_cache");

        videoPlayerView.setCacheConfig(true, builder.toString(), 60 * 60, 300);
        videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        videoPlayerView.setAutoPlay(false);
        videoPlayerView.setOpenGesture(false);
        if (videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().setTitleBarCanShow(false);
            videoPlayerView.getmControlView().setControlBarCanShow(imageLayoutStyle == 0);

            videoPlayerView.getmControlView().setTitleTxt(showTitle ? articleTitle : "");
        }


        // Starting also stops any audio playback before the play is reported, with the first
        // picture as the extra field.
        videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void start() {
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);
                reportPlayEvent("play", videoUrl, itemId, "", countBase);

            }

            @Override
            public void pause() {


                reportPlayEvent("pause",  videoUrl, itemId, "", countBase);

            }
        });


        videoPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {

            @Override
            public void onLoadingEnd() {
                reportPlayEvent("MediaBuffered", videoUrl, itemId, "", countBase);
            }

            @Override
            public void onLoadingBegin() {

            }
        });

        videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.debug("video", "===onPrepared==");
                // When the activity is gone or the player was cleared, the play is still reported.
                // The player is then destroyed (its render view hidden first on versions above
                // N_MR1), and the tracker is released.
                if ((DeviceUtils.isJellyBeanMr1OrLater() && activity.isDestroyed()) || videoPlayerView == null) {
                    //activity被关闭时暂停播放释放视频播放器ui效果
                    reportPlayEvent("play", videoUrl, itemId, "", countBase);

                    if (videoPlayerView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                            if (videoPlayerView.getPlayerView() != null) {
                                videoPlayerView.getPlayerView().setVisibility(View.GONE);
                            }
                        }
                        videoPlayerView.onDestroy();
                        videoPlayerView = null;
                    }
                    if (helper != null) {
                        helper.release();
                    }
                    return;
                }
                // A prepared player that was hidden is made visible again, undoing the hide done
                // in playInList.
                if (videoPlayerView.getPlayerView() != null && videoPlayerView.getVisibility() != View.VISIBLE) {
                    videoPlayerView.setVisibility(View.VISIBLE);
                }


                holder.videoTopLayout.setVisibility(View.GONE);
                holder.topShadow.setVisibility(View.GONE);
                String disableShare = (String) holder.itemView.getTag(R.id.video_list_item_share_close_tag);
                if (!StringUtils.isEmpty(disableShare) && "0".equalsIgnoreCase(disableShare)) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    holder.wechatIcon.setVisibility(View.VISIBLE);
                    holder.wechatMomentsIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.shareText.setVisibility(View.GONE);
                    holder.wechatIcon.setVisibility(View.GONE);
                    holder.wechatMomentsIcon.setVisibility(View.GONE);
                }
                holder.tagText.setVisibility(View.GONE);
                holder.videoCopyrightText.setVisibility(View.GONE);
                holder.sourceText.setVisibility(View.GONE);
                holder.eyeIcon.setVisibility(View.GONE);
            }
        });


        videoPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
            }

            @Override
            public void onSeekEnd(int position) {
                if (videoPlayerView == null) {
                    return;
                }
                long myCurrentPosition = videoPlayerView.currentPosition;
                Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + myCurrentPosition);
                if (helper != null) {
                    if (helper.lastSeekPosition == 0) {
                        helper.updatePosition((int) myCurrentPosition, true);
                    } else {
                        helper.updatePosition((int) myCurrentPosition, true);
                    }
                    helper.lastSeekPosition = position;
                }

            }
        });

        videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (videoPlayerView != null) {
                    if (videoPlayerView.getCurrentMediaInfo() != null) {
                        int duration = videoPlayerView.getCurrentMediaInfo().getDuration();
                        holder.progressBar.setMax(duration);
                    }
                }

            }
        });

        videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (videoPlayerView != null && columnFragment != null) {
                    if (isFullScreenFlag && !columnFragment.isPageHidden()) {
                        isFullScreenFlag = false;
                        videoPlayerView.pause();
                    }
                }
            }
        });

        //监听播放结束
        videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.isMonitoring=  true;
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
                reportPlayEvent("ended", videoUrl, itemId, "", countBase);
                // A visible header keeps the finished video in place and starts nothing else.
                if(headerVisible)return;

                Logger.info("视频列表","onCompletion=====播放结束.index="+getPlayIndex());
                // The final article ends the chain: its row is restored and nothing else plays.
                if( getPlayIndex()==articleList.size()-1){
                    //最全局的最后一条
                    hideShareButtons();
                    return;
                }
                // playingPosition moves on by two, and the next article is the row one before that
                // value. Example: after index 3 plays, playingPosition becomes 5 and row 4 is
                // looked up. Adapter positions are taken as data indices here, which holds when
                // getDataIndex(position) equals position.
                playingPosition++;
                if(getPlayIndex()>=articleList.size())return;
                playingPosition++;
                if(autoPlayEnabled2){
                    recyclerView.smoothScrollToPosition(getPlayIndex()-1);
                    // Places the next row with its top bottomViewHeight / 2 px above the top edge
                    // of the list.
                    layoutManager.scrollToPositionWithOffset(getPlayIndex()-1,-(bottomViewHeight/2));
                    // The next row is the one scrolled to above, one before getPlayIndex().
                    // findViewByPosition returns null when the target item is not laid out yet. In
                    // that case the else branch falls back to the holder remembered in
                    // lastVisibleHolder.
                    View childView = recyclerView.getLayoutManager().findViewByPosition(getPlayIndex()-1);
                    Logger.info("视频列表","onCompletion=====播放下一条.index="+getPlayIndex());
                    if(childView!=null){
                        Logger.info("视频列表","onCompletion=====有view对象");
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);
                        if(childViewHolder!=null){
                            hideShareButtons();
                            if(childViewHolder instanceof VideoViewHolder){
                                currentHolder = (VideoViewHolder)childViewHolder;
                                // performClick runs the row's play handler at once. That handler
                                // sets playingPosition to this row's data index and starts a new
                                // player.
                                currentHolder.stopPlayButton.performClick();

                                View lastView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                                if(lastView!=null){
                                    RecyclerView.ViewHolder lastViewHolder = recyclerView.getChildViewHolder(lastView);
                                    if(lastViewHolder instanceof VideoViewHolder){
                                        lastVisibleHolder= (VideoViewHolder) lastViewHolder;

                                    }
                                }

                            }else{
                                // For a non-video row nothing plays now. The next video index is
                                // stored in currentVideoPosition, which the scroll listener reads,
                                // and playingPosition is set to one before it.
                                currentVideoPosition=findPlayableIndex(getPlayIndex(),0);
                                playingPosition=currentVideoPosition-1;
                                Logger.debug("视频列表", "准备要播放的不是视频，下一条的视频下标应为：" + currentVideoPosition+"---mPos="+playingPosition);

                            }
                        }
                    }else{
                        if(lastVisibleHolder!=null){
                            hideShareButtons();
                            currentHolder= lastVisibleHolder;
                            currentHolder.stopPlayButton.performClick();
                        }
                    }
                }else{
                    hideShareButtons();
                }





            }
        });
       videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.debug("video", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportPlayEvent("error", videoUrl, itemId, "", countBase);
            }
        });
        videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int i) {
                if (activity instanceof BaseActivity) {
                    BaseActivity activity1 = (BaseActivity) activity;
                    activity1.setWindowBrightness(i);
                }
                if (videoPlayerView != null) {
                    videoPlayerView.setScreenBrightness(i);
                }
            }
        });
        videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float i) {
                videoPlayerView.setCurrentVolume(i / 100);
            }
        });
        videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                holder.videoTopLayout.setVisibility(View.GONE);
            }
        });

        videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long i) {
                int current = (int) i;
                int max = videoPlayerView.getCurrentMediaInfo().getDuration();
                if (current > max) {
                    //上报的进度大于最大值时停止
                    return;
                }
                holder.progressBar.setProgress(current);
                if (!videoPlayerView.inSeek) {
                    helper.updatePosition(current, false);
                    helper.setCurrentPosition(current);
                }
            }
        });

        if (videoPlayerView != null && videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onControlHideShow(boolean isShow) {
                    if (holder.videoTopLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.progressBar.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {

                    if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        videoPlayerView.changeScreenMode(AliyunScreenMode.Small, false);

                    } else if (videoPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                    }



                }
            });
            videoPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                @Override
                public void onScreenModeChanged(AliyunScreenMode mode) {

                    if (mode == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen", videoUrl, itemId, "", countBase);
                    }
                }
            });
        }

    }

    /**
     * Splits the data into the carousel (visibleList) and the rest (hiddenVideoList); only numeric
     * types 0 to 8 qualify for the carousel. With columnCount 3 and articleTypes 0, 2, 9, 1, 5,
     * the carousel gets the 0, 2 and 1 items and the rest gets 9 and 5. columnCount is then
     * clamped, for example to 2 if only two items qualify. Any big player is stopped first, and an
     * active list player is released at the end.
     */
    private void splitVisibleVideos(ArrayList<HashMap<String, String>> list) {
        restoreBigPlayer();

        if (columnCount == 0) {

            // With no carousel, the same list object is kept as hiddenVideoList, and visibleList
            // is left as it was.
            hiddenVideoList = list;
        } else {
            int videoRange = Math.min(columnCount, list.size());
            // 遍历 list，选择允许的内容
            visibleList.clear();
            hiddenVideoList.clear();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> row = list.get(i);
                String articleType = MapUtils.getString(row, "articleType");
                // isNumeric guards parseInt, so a missing or textual type goes to the rest.
                if (visibleList.size() < videoRange && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0
                        && Integer.parseInt(articleType) <= 8) {
                    visibleList.add(row);
                } else {
                    hiddenVideoList.add(row);
                }
            }

            columnCount = Math.min(columnCount, visibleList.size());
        }

        if (currentHolder != null) {
            releaseListPlayer();
            currentHolder = null;// 确保不再引用
            // With autoplay on, playback is re-aimed at the first video of the new data.
            if(autoPlayEnabled2&& articleList.size()>0) {
                playingPosition= findPlayableIndex(0, 0);//准备重新播放了
            }

        }
    }

    /**
     * Reads list, theme and column settings into fields and computes image sizes. It runs after
     * splitVisibleVideos and needs a non-null column. news_list_tag_color and the theme colour
     * must be parseable colour strings, and listThreeArticalImageShowNormalRatio must be a number.
     */
    private void initSettings() {
        //初始化
        headerWidget = new NewsListStyler(this.context);
        pendingPosition = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        isPausedFlag = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_author;
        showTitle = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_title;
        if (helper == null) {
            helper = new PlayProgressTracker();
        }

        //标签颜色配置
        tagColorIsTheme = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        // tagColorIsTheme is true when the configured tag colour differs from the theme colour;
        // applyTextColor then uses this parsed colour.
        customTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        //Glide
        diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
        // An empty theme colour in theme-colour mode switches to mode 2, so Color.parseColor is
        // never given an empty string.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        if (themeData.themeGray == 1) {
            //一键灰
            themeColor = this.context.getResources().getColor(com.torberio.activity.R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {//主题色
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        //资源
        audioDrawable = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_32);
        placeholderBig21 = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_big_21);
        drawableLive = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_big_41);

        //初始化栏目配置
        String keyword = column.keyword;
        // showCols is read before hideReadCount, so a keyword without hideReadCount still applies
        // showCols. The exception getInt throws for the absent key is swallowed, as is malformed
        // JSON.
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(keyword);
                if (jsonObject.has("showCols")) {
                    showColumns = jsonObject.getInt("showCols");
                }
                if (1 == jsonObject.getInt("hideReadCount")) {
                    hasHeaderBanner = true;
                }

            } catch (Exception ex) {

            }
        }
        try {
            configLoaded = 1;
        } catch (Exception e) {
        }

        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Read-count precedence: the theme's hide-all flag wins, then a column showColRead of "1".
        // After that the global setting shows counts unless it is exactly "0" or the column keyword
        // sets hideReadCount; empty or any other value counts as shown.
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {

            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                //阅读量
                if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                    showReadCount = !hasHeaderBanner;
                } else {
                    showReadCount = false;
                }
                if (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) {
                    showLiveReadCount = !hasHeaderBanner;
                } else {
                    showLiveReadCount = false;
                }
            }
        } else {
            //阅读量
            if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                showReadCount = !hasHeaderBanner;
            } else {
                showReadCount = false;
            }
            if (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) {
                showLiveReadCount = !hasHeaderBanner;
            } else {
                showLiveReadCount = false;
            }
        }


        String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        // Publish time follows the same precedence as read counts. The theme's hide-all flag comes
        // first, then showColPubTime "1", then the global switch, which hides only on exactly "0".
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else {
                //发布时间
                if (StringUtils.isEmpty(isShowPublishTime) || !isShowPublishTime.equals("0")) {
                    showPublishTime = true;
                } else {
                    showPublishTime = false;
                }
            }
        } else {
            //发布时间
            if (StringUtils.isEmpty(isShowPublishTime) || !isShowPublishTime.equals("0")) {
                showPublishTime = true;
            } else {
                showPublishTime = false;
            }
        }


        //左图右文
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The side image ratio string is compared exactly. "1.3334" and any unknown value give
        // 240x180 images with 4:3 placeholders, and "1.7778" gives 240x135 with 16:9 placeholders.
        // A custom placeholder file under AppPaths.imageDir is used only when the theme names a
        // placeholder image and that file exists.
        if (leftImageShowNormalRatio.equals("1.3334")) {
            articleTypeKey = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = com.torberio.activity.R.drawable.holder_43;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                activityDrawable = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatio.equals("1.7778")) {
            articleTypeKey = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = com.torberio.activity.R.drawable.holder_big_169;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md169.png"));
            } else {
                activityDrawable = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_big_169);
            }
        } else {
            articleTypeKey = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = com.torberio.activity.R.drawable.holder_43;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                activityDrawable = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_43);
            }
        }

        //图片位置
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");

        // Placeholders for the other shapes: pure colour, 16:9, 3:1, 1:1 and 4:3, each taken from
        // a theme file when present and from the bundled drawables otherwise. getDrawableForState
        // and the bind helpers choose among them.
        drawableSelected = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_pure_color);
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
            drawableDefault = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md169.png"));
        } else {
            drawableDefault = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_big_169);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
            defaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md31.png"));
        } else {
            defaultDrawable = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_31);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
            drawableVote = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md11.png"));
        } else {
            drawableVote = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_big_11);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
            drawableActivity = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
        } else {
            drawableActivity = this.context.getResources().getDrawable(com.torberio.activity.R.drawable.holder_43);
        }

        dpScale = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);

        //三张小图
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // The same kind of ratio string picks the three-image suffixes: the webp variant is for
        // still images and the plain one for GIFs. errorDrawable becomes the matching 4:3 or 16:9
        // placeholder.
        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            errorDrawable = drawableActivity;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            errorDrawable = drawableDefault;
        } else {
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            errorDrawable = drawableActivity;
        }

        displayWidth = StatusBarUtils.getScreenWidth(this.context);
        Logger.debug("SubDetailAdapter", "SubDetailAdapter-displayWith-" + displayWidth);
        cachedCount = (displayWidth - DensityUtils.dip2px(this.context, horizontalPadding)) / 3;
        bigHeight = (int) (cachedCount / dpScale);
        Logger.debug("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + cachedCount  + "，listThreeImageHeightPx：" + bigHeight);
    }

    /**
     * Opens an article from a map built outside the main rows: notices, rankings and recommended
     * comments. It greys the title view if one is given, adds columnFullColumn and a 480x480
     * logourl derived from suburl to the map, then dispatches on articleType. Unlike
     * NewsItemClickListener, type 8 opens as a link without the ad link handling. A null type
     * returns right after greying.
     */
    private void handleItemClick(TextView rvNewsAdapter, HashMap<String, String> itemData) {
        if (rvNewsAdapter != null) {
            rvNewsAdapter.setTextColor(context.getResources().getColor(com.torberio.activity.R.color.dark_gray));
        }


        String type = MapUtils.getString(itemData, "articleType");
        String id = itemData.get(articleId);
        if (type == null) return;

        String fullColumnName = "";
        if (!StringUtils.isEmpty(columnFullName)) {
            fullColumnName = columnFullName;
        } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
            fullColumnName = column.getFullNodeName();
        }

        String imageUrl = itemData.get("suburl");
        // The map is changed in place, so the added keys stay on the caller's item.
        itemData.put("columnFullColumn", fullColumnName);
        itemData.put("logourl", imageUrl + (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));

        // Type 4 opens as a question only when the value under the articleId key is present and
        // not "null". Otherwise the later type 4 branch opens it as a web link.
        if (type.equalsIgnoreCase("4") && id != null && !"null".equalsIgnoreCase(id) && id.length() > 0) {
            ArticleNavigator.openAskItem(context, itemData);
        } else if (type.equalsIgnoreCase("0")) {
            ArticleNavigator.openNewsDetail(context, itemData, headerSelection);
        } else if (type.equalsIgnoreCase("2")) {
            ArticleNavigator.openVideoNews(context, itemData, column);
        } else if (type.equalsIgnoreCase("1")) {
            ArticleNavigator.openImageNews(context, itemData, headerSelection);
        } else if (type.equalsIgnoreCase("3")) {
            ArticleNavigator.openSpecialNews(context, itemData);
        } else if (type.equalsIgnoreCase("4")) {
            ArticleNavigator.openNewsLink(context, itemData, type, column);
        } else if (type.equalsIgnoreCase("6")) {
            ArticleNavigator.openLivingNews(context, itemData, column);
        } else if (type.equals("7")) {
            ArticleNavigator.openNewsDetail(context, itemData, headerSelection);
        } else if (type.equals("20")) {
            // The activity id falls back from activityFileID to linkID, and an empty
            // activeListType counts as 0. fileID is passed as the article id.
            String activIdNo = itemData.get("activityFileID");
            if (StringUtils.isEmpty(activIdNo)) {
                activIdNo = itemData.get("linkID");
            }
            String activeDiscussClosed = itemData.get("activeDiscussClosed");
            String activeTumbsClosed = itemData.get("activeTumbsClosed");
            String activeShareClosed = itemData.get("activeShareClosed");
            String activeIsEnter = itemData.get("activeIsEnter");

            String activeListType = itemData.get("activeListType");
            if (StringUtils.isEmpty(activeListType)) {
                activeListType = "0";
            }
            String activeAdress = itemData.get("activeAdress");
            String activeLuckDraw = itemData.get("activeluckDraw");
            String activeType = itemData.get("activeType");
            String sharePic = itemData.get("sharePic");

            String title = itemData.get("title");
            String sFileId = itemData.get("fileID");
            ArticleNavigator.openActivityDetail(context, sFileId, Integer.valueOf(activeListType), activIdNo, "0", fullColumnName, itemData.get("sharePic"), column);

        } else if (type.equals("8")) {
            ArticleNavigator.openNewsLink(context, itemData, type, column);
        } else if (type.equals("21")) {
            ArticleNavigator.openSmallVideoNews(context, itemData, column);

        } else if (type.equals("16")) {
            // fileID must be numeric; an empty discussClosed counts as 0.
            ArticleNavigator.openPoliticalDetail(context, MapUtils.getString(itemData, "sharePic"), Integer.valueOf(MapUtils.getString(itemData, "fileID")), !StringUtils.isEmpty(MapUtils.getString(itemData, "discussClosed")) ? Integer.valueOf(MapUtils.getString(itemData, "discussClosed")) : 0
                    , MapUtils.getString(itemData, "title"), MapUtils.getString(itemData, "content"), headerSelection, false);
        } else if ("22".equalsIgnoreCase(type)) {
            Intent intent = new Intent(this.context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            // The audio dialog gets the originating column when the item has one, else its own
            // column, and the numeric fileID as the item to play.
            if (itemData.containsKey("originColumnID")) {
                bundle.putString("columnID", "" + itemData.get("originColumnID"));
            } else {
                bundle.putString("columnID", "" + itemData.get("columnID"));
            }
            bundle.putInt("playingID", Integer.parseInt(itemData.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            this.context.startActivity(intent);
        }
        Logger.debug("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + itemData);

        // Analytics receives the column name and fileID even when no branch matched.
        AnalyticsService.getInstance().trackUnused(fullColumnName, MapUtils.getString(itemData, "fileID"));
    }

    /**
     * Turns the notice entry at position into a string map through Gson and parseJsonToMap, then
     * opens it like any other item. position must be within the notice list.
     */
    private void onNoticeItemClick(NoticeColumn noticeList, Object vvScrollImageGallery, int position) {
        Gson gson = new Gson();
        String convertString = gson.toJson(noticeList.getList().get(position));
        HashMap<String, String> itemData = parseJsonToMap(convertString);
        if (itemData == null) return;

        handleItemClick(null,itemData);
    }

    // 滑动停止后，若当前视频未在播放，按滑动方向通知栏目页
    public void onScrollStateChanged2(int newState) {
        // Does nothing without an active video row. A new play is chosen only when the row's
        // player reports state 0. State 1 aims at the last visible position and state 2 at the
        // first, and the fragment is asked to play the visible video for that value.
        if(currentHolder == null || currentHolder.playerLayout ==null){
            return;
        }
        if (newState == 1) {
            if (((AliyunVodPlayerView) currentHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                int position = playingPosition = layoutManager.findLastVisibleItemPosition();
                if (columnFragment != null) {
                    columnFragment.playVisibleVideo(1);
                }
                Logger.warn("视频列表", "向上滑动停止后，没有播放,pos===" + position + "====" + ((AliyunVodPlayerView) currentHolder.playerLayout.getChildAt(0)).getPlayerState());
            }
        } else if (newState == 2) {
            if ((AliyunVodPlayerView) currentHolder.playerLayout.getChildAt(0) != null
                    && ((AliyunVodPlayerView) currentHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                int position = playingPosition = layoutManager.findFirstVisibleItemPosition();
                if (columnFragment != null) {
                    columnFragment.playVisibleVideo(2);
                }
                Logger.warn("视频列表", "向下滑动停止后，没有播放,pos===" + position + "====" + ((AliyunVodPlayerView) currentHolder.playerLayout.getChildAt(0)).getPlayerState());
            }
        }
    }

    /**
     * Pauses only the list player and leaves it in its row; pauseListPlayer calls onStop instead.
     */
    public void pauseVideo() {
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
    }

    // 查找相邻的视频条目并触发其播放按钮
    public void playAdjacentVideo(int position, int flag ) {
        // flag 2 walks down the list (position + 1) and flag 1 walks up (position - 1). Autoplay
        // must be on and a RecyclerView must be attached.
        if (!this.autoPlayEnabled2 || recyclerView == null) {
            return;
        }
        // The video already playing is skipped by moving one step further in the same direction.
        if (position == getPlayIndex()) {
            playAdjacentVideo(flag == 2 ? position + 1 : position - 1, flag);
            return;
        }
        setPlayIndex(position);
        // The lookup uses playingPosition, set to the position argument just above. An item that
        // is off screen has no view, and then nothing is clicked.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(playingPosition);
        if (itemView != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            if (holder instanceof VideoViewHolder) {
                // Before clicking, the neighbour on the side just left is stopped: the row below
                // when moving up, and the row above when moving down.
                if (flag == 1) {
                    stopPlayingBelow(playingPosition + 1);
                } else if (flag ==2) {
                    stopPlayingAbove(playingPosition - 1);
                }
                (this.currentHolder = (VideoViewHolder) holder).stopPlayButton.performClick();
            } else {
                // 不是视频
                Logger.info("视频列表", "不是视频  playThisItem");
                if(flag ==2){
                    playingPosition = position -1;
                }
                // For a non-video row the search restarts one step further in the same direction
                // and recurses only if it actually moved. With flag 2 at position 4 and the next
                // video at 7, it recurses with 7. When no video is found, findPlayableIndex
                // returns 0 and the walk stops.
                int next = findPlayableIndex(flag == 2 ? position + 1 : position - 1, flag == 2 ? 0 : 1);
                if (flag == 2 ? next > position : next < position) {
                    playAdjacentVideo(next, flag);
                }
            }
        }
    }

    /**
     * 列表中的view在播放、暂停两种状态下支持点赞
     */
    public void praise(boolean isPraise, VideoViewHolder holder, String newsId, int position, String type) {
        // Only type "2" (video) is handled. For a new praise the event is reported. On success the
        // praise is stored locally, the icons switch and the server count is shown; on any failure
        // the count falls back to the item's countPraise plus one. An existing praise only shows a
        // toast.
        switch (type) {
            case "2":
                if (isPraise) {
                    EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new ResultCallback<EventResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(EventResponse response) {
                            // savePrise returns the stored state, and that state drives the icons.
                            isSharingFlag = PriseNewsRepository.getInstance().savePrise(context, newsId);
                            updatePraiseView(isSharingFlag, holder);
                            com.hjq.toast.ToastUtils.show(context.getResources().getString(com.torberio.activity.R.string.prise_sucess));
                            StatisticsManager.getInstance().recordPraise("" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", "视频", "", 0);
                            if (response != null && response.isSuccess()) {
                                try {
                                    float countPraise = response.getCountPraise();
                                    holder.likeCountText.setText(StringUtils.formatCount(countPraise));
                                    holder.likeCountText.setVisibility(View.VISIBLE);
                                    AnalyticsService.getInstance().trackArticleLike(columnFullName, newsId + "");
                                } catch (Exception e) {
                                    onError(null);
                                }
                            } else {
                                onError(null);
                            }
                        }

                        @Override
                        public void onError(EventResponse response) {
                            // The fallback reads countPraise of the article at position, so
                            // position must be the data index the row was bound with.
                            holder.likeCountText.setText(StringUtils.formatCount(MapUtils.getInt(articleList.get(position), "countPraise") + 1));
                            holder.likeCountText.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    com.hjq.toast.ToastUtils.show(context.getResources().getString(com.torberio.activity.R.string.had_prise));
                }
                break;
        }
    }

    /**
     * 跳转到指定进度，仅对当前播放的条目生效
     */
    public void seekListPlayer(long position) {
        // Seeks only the row last started by a click, and only while the list player exists.
        // seekRequested records that a seek was asked for.
        if (restorePlayIndex != getPlayIndex()) {
            return;
        }
        if (videoPlayerView != null) {
            seekRequested = true;
            videoPlayerView.seekTo((int) position);
        }
    }

    /**
     * 从指定位置起查找带视频地址的条目，direction为0向后找，否则向前找
     */
    public int findPlayableIndex(int position, int direction) {
        // The start is clamped into the list and checked first. Example with six items and videos
        // at 2 and 5: start 3 with direction 0 gives 5, with direction 1 gives 2, and start 9 is
        // clamped to 5 and gives 5. The backward scan stops before index 0, and 0 is also the
        // result when nothing is found. The list must not be empty, because clamping then ends at
        // 0 and get(0) throws.
        if (position >= articleList.size()) {
            position = articleList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (!StringUtils.isEmpty(articleList.get(position).get("videoUrl"))) {
            return position;
        }
        if (direction == 0) {
            for (; position < articleList.size(); position++) {
                if (!StringUtils.isEmpty(articleList.get(position).get("videoUrl"))) {
                    Logger.debug("视频列表", "后一条视频下标为：" + position + "===URL：" + articleList.get(position).get("videoUrl"));
                    return position;
                }
            }
        } else {
            for (; position > 0; position--) {
                if (!StringUtils.isEmpty(articleList.get(position).get("videoUrl"))) {
                    Logger.debug("视频列表", "前一条视频下标为：" + position + "===URL：" + articleList.get(position).get("videoUrl"));
                    return position;
                }
            }
        }
        return 0;
    }

    public void setSelectedItem(HashMap hashMap) {
        extraParams = hashMap;
    }

    public void setTabPosition(int tabPosition) {
        pageOffset = tabPosition;
    }

    /**
     * playingPosition holds a data index, not an adapter position.
     */
    public void setPlayIndex(int playingIndex) {
        playingPosition = playingIndex;
    }

    /**
     * A logged-in user with a user type above 0, an empty mobile number and forced phone binding
     * gets the bind-phone flow. Otherwise the tapped entry's isSubscribed flips and the
     * comma-joined id list is rebuilt. With ids 3 and 8 subscribed the list becomes 3,8 and
     * isLoadingFlag is true; with none it is empty and the flag is false. Logged-out users get the
     * login flow.
     */
    @Override
    public void onSubscribeClick(int position) {
        if (themeData.isLogins) {
            // 已登录
            if (themeData.getAccountInfo() != null && themeData.getAccountInfo().getuType() > 0 && StringUtils.isEmpty(themeData.getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                // 需要强制绑定手机号
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(activity, context, bundle, true);
            } else {
                // Each entry needs an isSubscribed value; parseJsonToMap turns JSON booleans into
                // the strings true and false.
                if (itemDataList.get(position).get("isSubscribed").equals("true")) {
                    itemDataList.get(position).put("isSubscribed", "false");
                    liveStartTimeLabel = "";
                } else {
                    itemDataList.get(position).put("isSubscribed", "true");
                }
                liveStartTimeLabel = "";
                for (int i = 0; i < itemDataList.size(); i++) {
                    if (itemDataList.get(i).get("isSubscribed").equals("true")) {
                        liveStartTimeLabel += "," + itemDataList.get(i).get("id");
                    }
                }
                if (liveStartTimeLabel != null && !liveStartTimeLabel.equals("")) {
                    // Every id is appended with a leading comma, so the first comma is dropped
                    // here.
                    if (liveStartTimeLabel.substring(0, 1).equals(",")) {
                        liveStartTimeLabel = liveStartTimeLabel.substring(1, liveStartTimeLabel.length());
                    }
                    isLoadingFlag = true;
                } else {
                    isLoadingFlag = false;
                }
                subscribeAdapter.notifyDataSetChanged();
            }
        } else {
            // 未登录
            new OneKeyLoginManager(activity, context, null);
        }
    }

    /**
     * Replaces the data and title and re-splits the carousel, which also stops any playing video.
     * It does not notify the RecyclerView of the change.
     */
    public void setData(ArrayList<HashMap<String, String>> data, String title) {
        articleList = data;
        columnFullName = title;
        splitVisibleVideos(data);
    }

    /**
     * 本fragment内列表Item列表播放器播放
     */
    public void playInList(AliyunVodPlayerView playerView, String videoUrl, String title) {
        // Sets the video URL and title on a player built by setupVideoPlayer. The render view and
        // controls stay hidden until the prepare callback shows the player again. The network
        // timeout is 30000 ms with 5 retries and the web view user agent. The fragment learns the
        // play state and index, and a VideoPlayStateEvent(true) is posted.
        if (playerView == null) {
            return;
        }
        if ((playerView.getPlayerView()) != null && (((playerView.getmControlView()) != null))) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        final PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        playerView.setLocalSource(urlSource, false);
        if (columnFragment != null) {
            columnFragment.setVideoPlaying(true);
            columnFragment.setPlayingPosition(playingPosition);
        }
        // With autoplay on, the last visible video row is remembered as the fallback for
        // onCompletion.
        if (autoPlayEnabled2) {
            // 自动连播，找到列表中最后一个可见item
            final int last = layoutManager.findLastVisibleItemPosition();
            View lastView = layoutManager.findViewByPosition(last);
            if(lastView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(lastView);
                if (viewHolder instanceof VideoViewHolder) {
                    lastVisibleHolder = (VideoViewHolder) viewHolder;
                }
            }else {
                Logger.debug("视频列表","获取最后一个可见view时，为空=====");
            }
        }
        EventBus.getDefault().post(new CommonParams.VideoPlayStateEvent(true, ""));
    }

    /**
     * Same source and network setup as playInList, but for the big-image player and without
     * fragment updates or events.
     */
    public void playInBig(AliyunVodPlayerView playerView, String videoUrl, String title) {
        if (playerView == null) {
            return;
        }
        if ((playerView.getPlayerView()) != null && (((playerView.getmControlView()) != null))) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        final PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        playerView.setLocalSource(urlSource, false);
    }

    public void setColumnCount(int count) {
        columnCount = count;
    }

    /**
     * Shows the normal or the selected like icon; the selected one is tinted with themeColor2.
     */
    public void updatePraiseView(boolean isPraised, VideoViewHolder holder) {
        holder.likeNormalIcon.setVisibility(isPraised ? View.GONE : View.VISIBLE);
        holder.likeSelectedIcon.setVisibility(isPraised ? View.VISIBLE : View.GONE);
        if (isPraised) {
            Drawable drawable = context.getResources().getDrawable(com.torberio.activity.R.drawable.great_cancel_button_new);
            drawable = BitmapUtils.tintDrawable(drawable, themeColor2);
            holder.likeSelectedIcon.setImageDrawable(drawable);
        }
    }

    /*恢复列表状态*/
    public void hideShareButtons() {
        // 是否显示微信分享按钮
        if (currentHolder != null) {
            // Does nothing when no row is active. The share entries follow the row's shareClosed
            // tag; a tag that is not set counts as "1", which hides them. Overlay texts are
            // hidden, the player is released and VideoPlayStateEvent(false) is posted.
            // currentHolder itself is left set.
            Object object = currentHolder.itemView.getTag(com.torberio.activity.R.id.video_list_item_share_close_tag);
            String isShowWechatShare = StringUtils.isEmpty((String) object) ? "1" : (String) object;
            if (!StringUtils.isEmpty(isShowWechatShare) && "0".equalsIgnoreCase(isShowWechatShare)) {
                currentHolder.shareText.setVisibility(View.VISIBLE);
                currentHolder.wechatIcon.setVisibility(View.VISIBLE);
                // 是否显示朋友圈分享按钮
                currentHolder.wechatMomentsIcon.setVisibility(View.VISIBLE);
            } else {
                currentHolder.shareText.setVisibility(View.GONE);
                currentHolder.wechatIcon.setVisibility(View.GONE);
                currentHolder.wechatMomentsIcon.setVisibility(View.GONE);
            }
            currentHolder.tagText.setVisibility(View.GONE);
            currentHolder.videoCopyrightText.setVisibility(View.GONE);
            currentHolder.sourceText.setVisibility(View.GONE);
            currentHolder.eyeIcon.setVisibility(View.GONE);
            releaseListPlayer();
            EventBus.getDefault().post(new CommonParams.VideoPlayStateEvent(false, ""));
        }
    }

    /*恢复大播放器*/
    public void restoreBigPlayer() {
        // Puts the big row back on its cover, destroys bigPlayerView and forgets the row. It is a
        // no-op when no big row is playing.
        if (bigPlayHolder != null) {
            bigPlayHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigPlayHolder.player_layout.setVisibility(View.GONE);
            bigPlayHolder.player_layout.setBackgroundColor(Color.BLACK);
            bigPlayHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigPlayHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (bigPlayerView != null) {
                if (bigPlayerView.getPlayerView() != null) {
                    bigPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                bigPlayerView.onDestroy();
                bigPlayerView = null;
            }
            bigPlayHolder = null;
        }
    }

    /**
     * 获取直播图标的icon，并处理到合适的范围
     */
    public Drawable getActivityIcon(int type, int status) {

        // type picks the icon family (6 live, 2 ask, 3 vote, 20 activity) and status 0, 1 or 2
        // picks the stage. Any other pair gets the activity-ended icon. In older-version mode the
        // icon is redrawn 15dp wider and 5dp taller: a 60x24 px icon at density 2 becomes 90x34
        // px.
        Resources res = context.getResources();
        int activityIcon = type;
        int resId = com.torberio.activity.R.drawable.activites_end_icon;
        int statusIconRes = 0;
        if (activityIcon == 6) {
            if (status == 0) {
                statusIconRes = com.torberio.activity.R.drawable.living_not_begin_icon;
            } else if (status == 1) {
                statusIconRes = com.torberio.activity.R.drawable.living_icon;
            } else if (status == 2) {
                statusIconRes = com.torberio.activity.R.drawable.living_end_icon;
            }
        } else if (activityIcon == 2) {
            if (status == 0) {
                statusIconRes = com.torberio.activity.R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                statusIconRes = com.torberio.activity.R.drawable.ask_ing_icon;
            } else if (status == 2) {
                statusIconRes = com.torberio.activity.R.drawable.ask_end_icon;
            }
        } else if (activityIcon == 3) {
            if (status == 0) {
                statusIconRes = com.torberio.activity.R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                statusIconRes = com.torberio.activity.R.drawable.voteing_icon;
            } else if (status == 2) {
                statusIconRes = com.torberio.activity.R.drawable.vote_end_icon;
            }
        } else if (activityIcon == 20) {
            if (status == 0) {
                statusIconRes = com.torberio.activity.R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                statusIconRes = com.torberio.activity.R.drawable.activites_icon;
            } else if (status == 2) {
                statusIconRes = com.torberio.activity.R.drawable.activites_end_icon;
            }
        }

        if (statusIconRes != 0) {
            resId = statusIconRes;
        }

        Drawable vip = res.getDrawable(resId);
        int iconWidth = vip.getIntrinsicWidth();
        int iconHeight = vip.getIntrinsicHeight();

        if (ReaderApplication.getInstace().olderVersion) {
            // 放大处理
            Bitmap oldBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap bitmap = Bitmap.createScaledBitmap(oldBitmap, iconWidth + DensityUtils.dip2px(context, 15.0F), iconHeight + DensityUtils.dip2px(context, 5.0F), true);
            vip = new BitmapDrawable(res, bitmap);
        }
        return vip;
    }

    public boolean isBigPlaying() {
        if (bigPlayerView != null) {
            return bigPlayerView.isPlaying();
        }
        return false;
    }

    /*
     * 自动播放文章列表第一条
     * */
    public void autoPlayAt(int position) {

        // Starts or resumes the first video at or after position. It needs autoplay, a
        // RecyclerView, a video list and a laid-out row of view type 3, 6 or 29 that holds a
        // VideoViewHolder. A list player in state 4 is resumed, a playing one is left alone, and
        // otherwise the row's play button is clicked.
        if (!autoPlayEnabled2) return;// 非自动连播状态，不播放

        VideoViewHolder holder;
        if (recyclerView == null) return;
        if (articleList.size() > 0) {
            int videoPosition = findPlayableIndex(position, 0);
            Logger.info("视频列表", "切换到视频列表，自动播放索引第" + videoPosition + "条视频，已过滤其他条目");
            // The row view is looked up at the same position whose view type is checked below.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(videoPosition);

            // The data index from findPlayableIndex is used directly as an adapter position, as
            // the rest of the autoplay code does.
            if (itemView == null || !isVideoList) return;
            if (getItemViewType(videoPosition) == 6 || getItemViewType(videoPosition) == 3 || getItemViewType(videoPosition) == 29) {
                if (recyclerView.getChildViewHolder(itemView) != null && recyclerView.getChildViewHolder(itemView) instanceof VideoViewHolder) {
                    holder = (VideoViewHolder) recyclerView.getChildViewHolder(itemView);
                    if (null != videoPlayerView && videoPlayerView.getPlayerState() == 4) {
                        resumeListPlayer();
                        Logger.debug("视频列表", "继续播放=======================");
                    } else {
                        if (videoPlayerView != null && videoPlayerView.isPlaying()) {
                            return;//如果在播放则不执行
                        }
                        holder.stopPlayButton.performClick();
                        Logger.debug("视频列表", "自动播放开始=======================");
                    }
                }
            }
        }
    }

    /**
     * 仅停止列表播放器
     */
    public void pauseListPlayer() {
        // onStop keeps the player and its row; releaseListPlayer is the full teardown.
        if (videoPlayerView == null) return;
        videoPlayerView.onStop();
    }

    /**
     * 停止列表播放器
     * 恢复列表状态
     */
    public void releaseListPlayer() {
        // Teardown is skipped entirely when no row is active, even if a player exists. The render
        // view is hidden before destroying on versions above N_MR1 and the tracker is stopped. The
        // row then returns to its cover with the play button visible.
        if (currentHolder == null) return;
        if (videoPlayerView != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                if (videoPlayerView.getPlayerView() != null) {
                    videoPlayerView.getPlayerView().setVisibility(View.GONE);
                }
            }
            videoPlayerView.onDestroy();
            videoPlayerView = null;
            if (helper != null) {
                helper.stop();
            }
        }
        currentHolder.playerLayout.setVisibility(View.GONE);
        currentHolder.playerLayout.setBackgroundColor(Color.BLACK);
        currentHolder.videoTopLayout.setVisibility(View.VISIBLE);
        currentHolder.stopPlayButton.setVisibility(View.VISIBLE);
        currentHolder.topShadow.setVisibility(View.VISIBLE);
        currentHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * 暂停大图播放器
     */
    public void pauseBigPlayer() {
        if (bigPlayerView == null) return;
        bigPlayerView.onStop();
    }

    public void setAutoPlay(boolean autoPlay) {
        autoPlayEnabled2 = autoPlay;
    }

    public void resumeListPlayer() {
        if (videoPlayerView == null) return;
        videoPlayerView.onResume();
    }

    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
    }

    public void bindHeaderView() {
        if (currentHeaderHolder != null) {
            NewHeaderView headerView = currentHeaderHolder.headerView;
        }

    }

    /**
     * Puts a handed-in player back into whichever row was playing, with the list player taking
     * precedence. The matching holder field must already be set.
     */
    public void attachPlayer(AliyunVodPlayerView apvp) {
        if (apvp == null) return;
        if (videoPlayerView != null) {
            videoPlayerView = apvp;
            currentHolder.playerLayout.removeAllViews();
            currentHolder.playerLayout.addView(videoPlayerView);
        } else if (bigPlayerView != null) {
            bigPlayerView = apvp;
            currentBigHolder.player_layout.removeAllViews();
            currentBigHolder.player_layout.addView(bigPlayerView);
        }
    }

    @Override
    public int getItemCount() {
        return (articleList == null) ? 0 : articleList.size();
    }

    /**
     * Maps a row position to a data index and resolves its type. Row 0 is the carousel (type 0)
     * when columnCount is above 0, and data row 0 or the grid otherwise. With a carousel of 3 and
     * no sub-columns, row 1 maps to index 3 and row 2 to 4. With a carousel and sub-columns, while
     * autoPlayEnabled holds, row 1 is the grid and row 2 maps to columnCount. Without a carousel
     * but with sub-columns, row 0 is the grid and row n shows index n - 1.
     */
    @Override
    public int getItemViewType(int position) {
        int showType = 0;
        if (position == 0) {
            if (columnCount == 0) {
                showType = resolveItemViewType(position, true);
            }
        } else {
            if (columnCount > 0 && autoPlayEnabled) {
                if (columnList != null && columnList.size() > 0) {
                    if (columnCount == 1 && position == 2) {
                        return resolveItemViewType(1, false);
                    }
                    if (position >= 2) {
                        position = position - 2 + columnCount;
                    }
                }
            }
            if (columnCount == 0 && autoPlayEnabled) {
                if (columnList != null && columnList.size() > 0 && position > 0) {
                    return resolveItemViewType(position - 1, false);
                }
            }
            if (columnList == null || columnList.size() <= 0) {
                if (columnCount != 0 && columnCount > 0) {
                    position = position - 1 + columnCount;
                }
            }
            showType = resolveItemViewType(position, true);
        }
        return showType;
    }

    public void updateHeaderView() {
        if (currentHeaderHolder != null) {
            NewHeaderView headerView = currentHeaderHolder.headerView;
        }
    }

    /**
     * 获取用户登录信息
     */
    public Account getLoginAccount() {
        // Returns null when the cached login string is not set or is blank.
        String userStr = cacheManager.getAsString("login");//获取登陆用户缓存信息
        Account account = null;
        if (userStr != null && !userStr.trim().equals("")) {
            account = Account.objectFromData(userStr);
        }
        return account;
    }

    /**
     * 获取当前显示播放器
     */
    public AliyunVodPlayerView getCurrentPlayerView() {
        // The list player wins when both exist, so analytics and attach calls go to it first.
        AliyunVodPlayerView player = null;
        if (videoPlayerView != null) {
            player = videoPlayerView;
        } else if (bigPlayerView != null) {
            player = bigPlayerView;
        }
        return player;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public int getPlayIndex() {
        return playingPosition;
    }

    /**
     * A non-zero f gives the pure colour holder. Otherwise recommend 2 gives the 3:1 holder, 3 the
     * 1:1 vote holder, 4 the audio holder, and 1 or any other value the 16:9 default.
     */
    public Drawable getDrawableForState(float f, int recommend) {
        Drawable image = drawableDefault;
        if (f != 0) {
            image = drawableSelected;
        } else if (recommend == 2) {
            image = defaultDrawable;
        } else if (recommend == 1) {
            // 保持默认图标
        } else if (recommend == 3) {
            image = drawableVote;
        } else if (recommend == 4) {
            image = audioDrawable;
        }
        return image;
    }

    /**
     * Ids equal positions, so they change whenever rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    /**
     * View types 1, 3, 4, 5, 6, 29 and any unknown value such as 99 share the plain row layout
     * held by VideoViewHolder. Types 7 and 15 use activity layouts, and 9 to 14 plus 30 use the
     * big-image layout; all of these are held by ViewHolderBig. In older-version mode the *_older
     * layouts are inflated instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                // The carousel gets no more pages than there are carousel items. Its action
                // listener is an empty HeaderActionListener.
                int headerColumns = Math.min(columnCount, visibleList.size());
                NewHeaderView headerView = new NewHeaderView(context, headerColumns, headerSelection,
                        hasHeaderBanner, column, new HeaderActionListener() {
                }, activity);
                currentHeaderHolder = new HeaderViewHolder(headerView);
                return currentHeaderHolder;
            case 1:
            case 4:
            case 3:
            case 5:
            case 6:
            case 29:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                return new VideoViewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                return new ViewHolderImageNomal(view);
            case 7:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_active_older :R.layout. item_sub_home_active, parent, false);
                return new ViewHolderBig(view);
            case 8:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                return new ViewHolderAd(view);
            case 30:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                return new ViewHolderBig(view);
            case 15:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                return new ViewHolderBig(view);
            //专栏
            case 16:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSubColumn(view);
            //推荐
            case 17:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_rec_older : R.layout.item_sub_home_rec, parent, false);
                return new ViewHolderRec(view);
            case 18:
                // When isVideoList is set, the quick item is still created for its view type but
                // given height 0, so it takes no space in the list.
                if (!isVideoList) {
                    view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    return new ViewHolderQuick(view);
                } else {
                    view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    ViewHolderQuick quickHolder = new ViewHolderQuick(view);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    return quickHolder;

                }

            // Article codes behind these types, from resolveItemViewType: 1100 gives 18 (quick
            // news), 1111 gives 19 (special), 9 gives 20 and 10 gives 21. 11 and 14 give 22 and
            // 25, 12 gives 23, 13 gives 24 and 15 gives 26. 112 gives 27, 113 gives 28, 110 gives
            // 31 and 111 gives 32.
            case 19:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_special_item_older : R.layout.news_list_special_item, parent, false);
                return new ViewHolderSpecial(view);
            // 33 comes from articleType 19 and shares the recommended-subscriptions row with 20.
            case 33:
            case 20:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderRecSub(view);

            case 21: // 关注模式 单栏单订阅号
                Logger.debug("zzz", "TYPES_21");
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout. news_list_item_single_subscribe_older : R.layout.news_list_item_single_subscribe, parent, false);
                return new ViewHolderSingleSub(view);
            // 22 and 25 share the single-special gallery row.
            case 22:
            case 25:
                Logger.debug("zzz", "TYPES_22");
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSingleSpecial(view);
            case 23:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderMoreSpecial(view);
            case 24:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_item_one_subscribe_recommend_older : R.layout.news_list_item_one_subscribe_recommend, parent, false);
                return new ViewHolderOneSubRec(view);
            case 26:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.rec_comments_item_layout_older : R.layout.rec_comments_item_layout, parent, false);
                return new ViewHolderRecComments(view);
            case 27:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                return new ViewHolderSubMarkRanking(view);
            case 28:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                return new ViewHolderSubNewsRanking(view);
            case 31:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                return new ViewHolderCountDown(view);
            case 32:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSmallVideoSpecial(view);
            default:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                return new VideoViewHolder(view);
        }
    }

    /**
     * 列表第 position 行对应 articleList 的下标，与 getItemViewType 的换算相同。
     */
    private int getDataIndex(int position) {
        // Example with columnCount 3, sub-columns present and autoPlayEnabled: row 2 gives 3 and
        // row 5 gives 6. With no sub-columns, row 1 gives 3. Results can reach or pass the list
        // size; onBindViewHolder clamps them.
        if (position == 0) {
            return 0;
        }
        if (columnCount > 0 && autoPlayEnabled && columnList != null && columnList.size() > 0) {
            if (columnCount == 1 && position == 2) {
                return 1;
            }
            if (position >= 2) {
                position = position - 2 + columnCount;
            }
        }
        if (columnCount == 0 && autoPlayEnabled && columnList != null && columnList.size() > 0 && position > 0) {
            return position - 1;
        }
        if ((columnList == null || columnList.size() <= 0) && columnCount > 0) {
            position = position - 1 + columnCount;
        }
        return position;
    }

    /**
     * 列表里显示的时间：开了统一格式时按 unifyPatternFormat（带 T…Z 的按 UTC 解析），否则按发布时间的相对格式。空时为 null。
     */
    private String formatListTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        if (ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat) {
            String pattern = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            // A value containing T and ending in Z is parsed as UTC; anything else is formatted as
            // local time text.
            return time.contains("T") && time.endsWith("Z") ? DateUtils.formatUtcTime(time, pattern) : DateUtils.formatTime(time, pattern);
        }
        return DateUtils.formatPublishTime(time);
    }

    /**
     * 阅读数文字：直播（articleType 6）为"人参与"，其余为"人阅读"；没有阅读数时为 null。
     */
    private String formatReadCount(HashMap<String, String> item) {
        String countClick = item.get("countClick");
        if (StringUtils.isEmpty(countClick)) {
            return null;
        }
        // A countClick of 12000 is passed to formatCount as a float, followed by the read or join
        // label. A non-numeric value yields null, which hides the count.
        try {
            return StringUtils.formatCount(Float.valueOf(countClick)) + context.getResources().getString(
                    "6".equals(item.get("articleType")) ? R.string.people_join : R.string.people_read);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 标题文字和已读颜色。
     */
    private void bindTitle(TextView titleView, HashMap<String, String> item) {
        if (titleView == null) {
            return;
        }
        // Titles of articles already opened, per ReadStatusHelper and fileID, are greyed.
        titleView.setText(StringUtils.formatTitle(item.get("title"), context));
        titleView.setTextColor(context.getResources().getColor(ReadStatusHelper.isRead(context, MapUtils.getInt(item, "fileID"))
                ? R.color.dark_gray : R.color.new_list_text_color_nomal));
    }

    /**
     * 标签（按 news_list_tag_length 截断）、发布时间和阅读数，空的或按配置不显示的隐藏。
     */
    private void bindInfo(TextView tagView, TextView timeView, TextView readView, HashMap<String, String> item) {
        String tag = item.get("tag");
        if (tagView != null) {
            if (StringUtils.isEmpty(tag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setText(pendingPosition > 0 && tag.length() > pendingPosition ? tag.substring(0, pendingPosition) : tag);
                applyTextColor(tagView);
                tagView.setVisibility(View.VISIBLE);
            }
        }
        if (timeView != null) {
            String articleType = item.get("articleType");
            // Special topics (type 3) prefer realPublishTime over publishTime.
            String time = formatListTime("3".equals(articleType) && !StringUtils.isEmpty(item.get("realPublishTime"))
                    ? item.get("realPublishTime") : item.get("publishTime"));
            timeView.setText(time);
            timeView.setVisibility(showPublishTime && time != null ? View.VISIBLE : View.GONE);
        }
        if (readView != null) {
            String readCount = formatReadCount(item);
            // Live articles (type 6) follow the live read-count switch; all others follow the
            // normal one.
            boolean show = "6".equals(item.get("articleType")) ? showLiveReadCount : showReadCount;
            readView.setText(readCount);
            readView.setVisibility(show && readCount != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 直播、提问、投票、活动的状态：图标、倒计时文字，未开始时在 reminderView 上可设提醒。
     * 没有开始结束时间的条目隐藏这几项，返回 false。
     */
    private boolean bindLivingStatus(HashMap<String, String> item, ImageView typeView, TextView timeView, TextView reminderView) {
        String articleType = item.get("articleType");
        String statusType;
        int iconType;
        // The live type wins, then the activity, ask and vote start times in that order, and the
        // icon family follows the same choice.
        if ("6".equals(articleType)) {
            statusType = "living";
            iconType = 6;
        } else if (!StringUtils.isEmpty(item.get(activityStartKey))) {
            statusType = "active";
            iconType = 20;
        } else if (!StringUtils.isEmpty(item.get(askStartKey))) {
            statusType = "ask";
            iconType = 2;
        } else if (!StringUtils.isEmpty(item.get(voteStartKey))) {
            statusType = "vote";
            iconType = 3;
        } else {
            statusType = null;
            iconType = 0;
        }
        // No recognised type means an empty status, so the status views are hidden.
        HashMap<String, String> status = statusType == null ? new HashMap<String, String>() : computeLivingStatus(item, statusType);
        String livingStatus = status.get("livingStatus");
        if (reminderView != null) {
            reminderView.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(livingStatus)) {
            if (typeView != null) {
                typeView.setVisibility(View.GONE);
            }
            if (timeView != null) {
                timeView.setVisibility(View.GONE);
            }
            return false;
        }
        int state = StringUtils.toInt(livingStatus);
        if (typeView != null) {
            typeView.setImageDrawable(getActivityIcon(iconType, state));
            typeView.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(typeView);
            }
        }
        if (timeView != null) {
            // Ended items and items without a countdown hide the time. Otherwise it reads as
            // showTime followed by the start or end label.
            if (state == 2 || StringUtils.isEmpty(status.get("showTime"))) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setText(status.get("showTime") + context.getResources().getString(state == 0 ? R.string.special_start : R.string.special_end));
                timeView.setVisibility(View.VISIBLE);
            }
        }
        // 未开始的直播可以设开播提醒，提醒时间取"直播开始时间"
        if (state == 0 && "living".equals(statusType) && reminderView != null && StringUtils.isNumeric(item.get("fileID"))) {
            reminderView.setVisibility(View.VISIBLE);
            reminderView.setText(context.getResources().getString(AlarmScheduler.isAlarmSet(context, Integer.valueOf(item.get("fileID")))
                    ? R.string.special_alert_start : R.string.special_add_alert));
            reminderView.setOnClickListener(new ReminderClickListener(reminderView, item));
        }
        return true;
    }

    /**
     * isTripleGraph 为 1 的条目用 three_img_stub 里的三张圆角图：parts 依次是这个 ViewStub 和展开后的三张图，
     * 没展开过时都是 null，第一次用时展开，之后只切换显示。不用三张圆角图时收起并返回 null。
     */
    private View[] bindTripleGraph(View root, View[] parts, View oldImages, boolean tripleGraph) {
        if (oldImages != null) {
            oldImages.setVisibility(tripleGraph ? View.GONE : View.VISIBLE);
        }
        if (!tripleGraph) {
            if (parts[0] != null) {
                parts[0].setVisibility(View.GONE);
            }
            return null;
        }
        // parts holds the holder's current fields, and the caller must write the returned array
        // back, as the bind helpers do. Once the stub has inflated, the platform forwards
        // setVisibility on it to the inflated layout. That is why keeping the stub in parts[0] is
        // enough to show or hide the images later.
        if (parts[0] == null) {
            ViewStub stub = (ViewStub) root.findViewById(R.id.three_img_stub);
            View inflated = stub.inflate();
            parts = new View[]{stub, inflated.findViewById(R.id.new_style_images_1),
                    inflated.findViewById(R.id.new_style_images_2), inflated.findViewById(R.id.new_style_images_3)};
        }
        parts[0].setVisibility(View.VISIBLE);
        return parts;
    }

    /**
     * 三张小图，宽为屏宽减边距的三分之一、高按 listThreeArticalImageShowNormalRatio。
     */
    private void bindThreeImages(HashMap<String, String> item, ImageView... images) {
        String[] pics = {item.get("pic1"), item.get("pic2"), item.get("pic3")};
        for (int i = 0; i < 3 && i < images.length; i++) {
            if (images[i] == null) {
                continue;
            }
            ViewGroup.LayoutParams params = images[i].getLayoutParams();
            // Images are resized only when they have layout params and cachedCount has been
            // computed. Empty picture fields show errorDrawable.
            if (params != null && cachedCount > 0) {
                params.width = cachedCount;
                params.height = bigHeight;
                images[i].setLayoutParams(params);
            }
            images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (StringUtils.isEmpty(pics[i])) {
                images[i].setImageDrawable(errorDrawable);
            } else {
                loadCoverImage(pics[i], images[i]);
            }
        }
    }

    /**
     * 大图：bigPic 2 为 3:1，其余 16:9，按对应尺寸向 OSS 取图。
     */
    private void bindBigImage(HashMap<String, String> item, RatioFrameLayout ratioLayout, ImageView imageView) {
        int sizeScale = "2".equals(item.get("bigPic")) ? 3 : 5;
        if (ratioLayout != null) {
            ratioLayout.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
        }
        String pic = !StringUtils.isEmpty(item.get("pic1")) ? item.get("pic1") : item.get("imgUrl");
        // The 3:1 placeholder goes with bigPic 2 and the 16:9 one with all other values; GIFs skip
        // the webp conversion.
        Drawable placeholder = sizeScale == 3 ? defaultDrawable : drawableDefault;
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (StringUtils.isEmpty(pic)) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        boolean gif = pic.endsWith(".gif") || pic.endsWith(".GIF");
        String suffix = sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1";
        loadImageOrPlaceholder(imageView, pic + suffix + (gif ? "" : "/format,webp"), placeholder);
    }

    /**
     * Header, sub-column grid and data rows are checked in that order. Data rows get their index
     * from getDataIndex, clamped to the last item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // 头部：轮播/宫格，显示前 columnCount 条
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerView.setData(visibleList);
            ((HeaderViewHolder) holder).headerView.setPageCount(columnCount);
            return;
        }
        // 子栏目宫格
        if (holder instanceof ViewHolderSubColumn) {
            ViewHolderSubColumn subColumnHolder = (ViewHolderSubColumn) holder;
            if (columnList != null && columnList.size() > 0) {
                subColumnHolder.layoutGallery.setVisibility(View.VISIBLE);
                // The grid view is added once per holder and then kept, so later changes to
                // columnList do not reach an existing grid row.
                if (subColumnHolder.layoutGallery.getChildCount() < 1) {
                    subColumnHolder.layoutGallery.addView(new ViewPagerGridView(activity, context, columnList, showColumns, 2));
                }
            } else {
                subColumnHolder.layoutGallery.setVisibility(View.GONE);
            }
            return;
        }
        int index = getDataIndex(position);
        if (articleList == null || articleList.isEmpty() || index < 0) {
            return;
        }
        // An index at or past the end shows the last item: with five items, index 7 binds item 4.
        final int dataIndex = Math.min(index, articleList.size() - 1);
        final HashMap<String, String> item = articleList.get(dataIndex);
        TextView titleView = null;
        if (holder instanceof VideoViewHolder) {
            titleView = bindNormalItem((VideoViewHolder) holder, item, viewType, dataIndex);
        } else if (holder instanceof ViewHolderImageNomal) {
            titleView = bindImageItem((ViewHolderImageNomal) holder, item);
        } else if (holder instanceof ViewHolderBig) {
            titleView = bindBigItem((ViewHolderBig) holder, item, viewType, dataIndex);
        } else if (holder instanceof ViewHolderAd) {
            titleView = bindAdItem((ViewHolderAd) holder, item);
        } else {
            bindColumnItem(holder, item);
        }
        // 推荐评论自己处理点击；其余有数据的行点击打开稿件
        if (!(holder instanceof ViewHolderRecComments)) {
            // The click listener receives the data index, which it later passes to setTabPosition.
            holder.itemView.setOnClickListener(new NewsItemClickListener(titleView, item, dataIndex));
        }
    }

    /**
     * 普通稿件行（左/右图、三图、直播状态）；视频栏目里的视频稿（viewType 3、29）显示列表播放器的封面，
     * 点播放按钮在本行播放。
     */
    private TextView bindNormalItem(final VideoViewHolder holder, final HashMap<String, String> item, int viewType, final int dataIndex) {
        String articleType = item.get("articleType");
        final String videoUrl = item.get("videoUrl");
        // A row plays inline only in a video list, for view type 3 or 29, and only with a
        // videoUrl. Every other row goes through the normal text-and-image path below.
        boolean videoRow = isVideoList && (viewType == 3 || viewType == 29) && !StringUtils.isEmpty(videoUrl);
        // 正在播放的行被复用给别的稿件时先停掉播放器
        if (holder == currentHolder && dataIndex != playingPosition) {
            hideShareButtons();
            currentHolder = null;
        }
        // newsId follows the bound item, so the row always carries its current fileID.
        holder.newsId = item.get("fileID");
        if (holder.videoPlayerLayout != null) {
            holder.videoPlayerLayout.setVisibility(videoRow ? View.VISIBLE : View.GONE);
        }
        if (videoRow) {
            if (holder.normalInclude != null) {
                holder.normalInclude.setVisibility(View.GONE);
            }
            if (holder.threeImagesInclude != null) {
                holder.threeImagesInclude.setVisibility(View.GONE);
            }
            final String title = item.get("title");
            holder.titleText.setText(showTitle ? StringUtils.formatTitle(title, context) : "");
            holder.titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            if (holder.authorText != null) {
                String author = item.get("author");
                holder.authorText.setVisibility(isPausedFlag && !StringUtils.isBlank(author) ? View.VISIBLE : View.GONE);
                holder.authorText.setText("记者：" + author);
            }
            // The cover comes from pic1, else imgUrl, with the 16:9 placeholder.
            String cover = !StringUtils.isEmpty(item.get("pic1")) ? item.get("pic1") : item.get("imgUrl");
            loadImageOrPlaceholder(holder.videoTopBg, cover, drawableDefault);
            if (holder.tagText != null) {
                holder.tagText.setText(item.get("tag"));
            }
            if (holder.sourceText != null) {
                holder.sourceText.setText(item.get("source"));
            }
            if (holder.likeCountText != null) {
                // Likes are shown only when the count is above zero.
                int praise = MapUtils.getInt(item, "countPraise");
                holder.likeCountText.setText(praise > 0 ? StringUtils.formatCount(praise) : "");
                holder.likeCountText.setVisibility(praise > 0 ? View.VISIBLE : View.GONE);
            }
            // The like icons reflect the locally stored praise state for this fileID.
            updatePraiseView(PriseNewsRepository.getInstance().isPrised(item.get("fileID")), holder);
            if (holder.likeLayout != null) {
                holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping like passes whether the item is not yet praised; praise reports
                        // the event only when that is true.
                        praise(!PriseNewsRepository.getInstance().isPrised(item.get("fileID")), holder, item.get("fileID"), dataIndex, "2");
                    }
                });
            }
            // 分享按钮只在 shareClosed 为 0 时显示
            holder.itemView.setTag(R.id.video_list_item_share_close_tag, item.get("shareClosed"));
            // 正在播的本行保持原样
            if (holder != currentHolder) {
                holder.playerLayout.setVisibility(View.GONE);
                holder.videoTopLayout.setVisibility(View.VISIBLE);
                holder.stopPlayButton.setVisibility(View.VISIBLE);
                holder.topShadow.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
            holder.stopPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 同一时间只播一条：先收起正在播的那一行，本行重播时换掉旧的播放器
                    if (currentHolder != null && currentHolder != holder) {
                        hideShareButtons();
                    } else if (videoPlayerView != null) {
                        videoPlayerView.onDestroy();
                        videoPlayerView = null;
                    }
                    restoreBigPlayer();
                    // The row and its data index go into all the index fields before the player is
                    // built, so callbacks from the new player already see them.
                    currentHolder = holder;
                    currentVideoPosition = dataIndex;
                    playingPosition = dataIndex;
                    restorePlayIndex = dataIndex;
                    holder.stopPlayButton.setVisibility(View.GONE);
                    setupVideoPlayer(holder, title, item.get("publishTime"), item.get("fileID"), item.get("pic1"), item.get("source"), item.get("sharePic"));
                    playInList(videoPlayerView, videoUrl, title);
                }
            });
            holderByPosition.put(dataIndex, holder);
            return holder.titleText;
        }
        if (holder.normalLayout != null) {
            holder.normalLayout.setVisibility(View.VISIBLE);
        }
        boolean tripleGraph = "1".equals(item.get("isTripleGraph"));
        // Three images apply only to type 0 articles that are flagged isTripleGraph 1 or have
        // pic1, pic2 and pic3 all present. && binds tighter than ||, so the three pictures are
        // tested together.
        boolean threeImages = "0".equals(articleType) && (tripleGraph || !StringUtils.isEmpty(item.get("pic1"))
                && !StringUtils.isEmpty(item.get("pic2")) && !StringUtils.isEmpty(item.get("pic3")));
        if (holder.normalInclude != null) {
            holder.normalInclude.setVisibility(threeImages ? View.GONE : View.VISIBLE);
        }
        if (holder.threeImagesInclude != null) {
            holder.threeImagesInclude.setVisibility(threeImages ? View.VISIBLE : View.GONE);
        }
        if (threeImages) {
            // No old-style container is passed here, so triple is null when isTripleGraph is not
            // 1, and the three ordinary image views are used.
            View[] triple = bindTripleGraph(holder.rootView,
                    new View[]{holder.viewStub, holder.roundImageView1, holder.roundImageView2, holder.roundImageView3}, null, tripleGraph);
            if (triple != null) {
                holder.viewStub = (ViewStub) triple[0];
                holder.roundImageView1 = (RoundImageView) triple[1];
                holder.roundImageView2 = (RoundImageView) triple[2];
                holder.roundImageView3 = (RoundImageView) triple[3];
                bindThreeImages(item, holder.roundImageView1, holder.roundImageView2, holder.roundImageView3);
            } else {
                bindThreeImages(item, holder.roundImage1, holder.roundImage2, holder.roundImage3);
            }
            bindTitle(holder.newsTitleText1, item);
            bindInfo(holder.newsTagText1, holder.publishTimeText2, holder.readCountText2, item);
            if (holder.tagIcon1 != null) {
                holder.tagIcon1.setVisibility("2".equals(articleType) ? View.VISIBLE : View.GONE);
            }
            if (holder.copyrightText2 != null) {
                holder.copyrightText2.setVisibility(View.GONE);
                if ("1".equals(item.get("isCopyright"))) {
                    styleTagView(holder.copyrightText2);
                }
            }
            return holder.newsTitleText1;
        }
        // 左图或右图
        String pic = viewType == 29 && !StringUtils.isEmpty(item.get("pic2")) ? item.get("pic2") : item.get("pic1");
        boolean hasPic = !StringUtils.isEmpty(pic);
        if (holder.leftImageFrame != null) {
            holder.leftImageFrame.setVisibility(hasPic && imageOnLeft ? View.VISIBLE : View.GONE);
        }
        if (holder.rightImageFrame != null) {
            holder.rightImageFrame.setVisibility(hasPic && !imageOnLeft ? View.VISIBLE : View.GONE);
        }
        ImageView sideImage = imageOnLeft ? holder.roundImage : holder.rightRoundImage;
        if (hasPic && sideImage != null) {
            sideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean gif = pic.endsWith(".gif") || pic.endsWith(".GIF");
            loadImageOrPlaceholder(sideImage, pic + (gif ? "" : articleTypeKey + "/format,webp"), activityDrawable);
        }
        // 视频稿在图上显示播放图标
        ImageView playIcon = imageOnLeft ? holder.centerPlayIcon : holder.centerPlayIcon2;
        // Both play icons are reset first because the holder may be reused. Only the icon on the
        // image side is shown, and only for video and small-video articles that have a picture.
        if (holder.centerPlayIcon != null) {
            holder.centerPlayIcon.setVisibility(View.GONE);
        }
        if (holder.centerPlayIcon2 != null) {
            holder.centerPlayIcon2.setVisibility(View.GONE);
        }
        if (playIcon != null && hasPic && ("2".equals(articleType) || "21".equals(articleType))) {
            playIcon.setVisibility(View.VISIBLE);
        }
        bindTitle(holder.newsTitleText, item);
        bindInfo(holder.newsTagText, holder.publishTimeText, holder.readCountText, item);
        if (holder.commentCountText != null) {
            int discuss = MapUtils.getInt(item, "countDiscuss");
            holder.commentCountText.setText(discuss > 0 ? StringUtils.formatCount(discuss) : "");
            // The comment count is hidden when it is zero or when comments are closed
            // (discussClosed "1"), and its icon follows it.
            holder.commentCountText.setVisibility(discuss > 0 && !"1".equals(item.get("discussClosed")) ? View.VISIBLE : View.GONE);
            if (holder.commentIcon != null) {
                holder.commentIcon.setVisibility(holder.commentCountText.getVisibility());
            }
        }
        if (holder.tagIcon != null) {
            holder.tagIcon.setVisibility("2".equals(articleType) ? View.VISIBLE : View.GONE);
        }
        if (holder.copyrightText != null) {
            holder.copyrightText.setVisibility(View.GONE);
            if ("1".equals(item.get("isCopyright"))) {
                styleTagView(holder.copyrightText);
            }
        }
        // The reminder view on the image side is used; both are hidden first.
        TextView reminderView = imageOnLeft ? holder.livingReminderText : holder.livingReminderRightText;
        if (holder.livingReminderText != null) {
            holder.livingReminderText.setVisibility(View.GONE);
        }
        if (holder.livingReminderRightText != null) {
            holder.livingReminderRightText.setVisibility(View.GONE);
        }
        // 有状态的条目用状态图标代替发布时间
        if (bindLivingStatus(item, holder.typeIcon, holder.livingTimeText, reminderView) && holder.publishTimeText != null) {
            holder.publishTimeText.setVisibility(View.GONE);
        }
        return holder.newsTitleText;
    }

    /**
     * 三图稿件（图集）。
     */
    private TextView bindImageItem(ViewHolderImageNomal holder, HashMap<String, String> item) {
        // isTripleGraph 1 swaps the old-style image row for the three rounded images, which are
        // inflated on first use.
        bindTitle(holder.tvNewsItemTitle, item);
        bindInfo(holder.tvNewsItemTag, holder.tvNewsItemPublishTime, holder.tvReadCount, item);
        View[] triple = bindTripleGraph(holder.rootView,
                new View[]{holder.normalViewStub, holder.normalRoundImage1, holder.normalRoundImage2, holder.normalRoundImage3},
                holder.old_style_images_layout, "1".equals(item.get("isTripleGraph")));
        if (triple != null) {
            holder.normalViewStub = (ViewStub) triple[0];
            holder.normalRoundImage1 = (RoundImageView) triple[1];
            holder.normalRoundImage2 = (RoundImageView) triple[2];
            holder.normalRoundImage3 = (RoundImageView) triple[3];
            bindThreeImages(item, holder.normalRoundImage1, holder.normalRoundImage2, holder.normalRoundImage3);
        } else {
            bindThreeImages(item, holder.saImgNewsImageRou1, holder.saImgNewsImageRou2, holder.saImgNewsImageRou3);
        }
        // 图集张数
        if (holder.imagelistCount != null) {
            // picCount is shown as given and hidden when empty.
            String count = item.get("picCount");
            holder.imagelistCount.setVisibility(StringUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
            holder.imagelistCount.setText(count);
        }
        holder.tvNewsItemCopyright.setVisibility(View.GONE);
        if ("1".equals(item.get("isCopyright"))) {
            styleTagView(holder.tvNewsItemCopyright);
        }
        return holder.tvNewsItemTitle;
    }

    /**
     * 大图稿件、活动/投票/提问（viewType 7、15）；开了小窗播放的大图视频（viewType 11、bigPic 1）在本行播放。
     */
    private TextView bindBigItem(final ViewHolderBig holder, final HashMap<String, String> item, int viewType, final int dataIndex) {
        final String title = item.get("title");
        bindTitle(holder.tvNewsItemTitle, item);
        bindInfo(holder.tvNewsItemTag, holder.tvNewsItemPublishTime, holder.tvReadCount, item);
        View[] triple = bindTripleGraph(holder.rootView,
                new View[]{holder.bigViewStub, holder.bigRoundImage1, holder.bigRoundImage2, holder.bigRoundImage3},
                holder.old_style_images_layout, "1".equals(item.get("isTripleGraph")));
        if (triple != null) {
            holder.bigViewStub = (ViewStub) triple[0];
            holder.bigRoundImage1 = (RoundImageView) triple[1];
            holder.bigRoundImage2 = (RoundImageView) triple[2];
            holder.bigRoundImage3 = (RoundImageView) triple[3];
            bindThreeImages(item, holder.bigRoundImage1, holder.bigRoundImage2, holder.bigRoundImage3);
        } else {
            bindBigImage(item, holder.rflNewsItemBigImage, holder.imgNewsItemBigImageRou);
        }
        if (holder.imgNewsItemTag != null) {
            holder.imgNewsItemTag.setVisibility("2".equals(item.get("articleType")) ? View.VISIBLE : View.GONE);
        }
        holder.tvNewsItemCopyright.setVisibility(View.GONE);
        if ("1".equals(item.get("isCopyright"))) {
            styleTagView(holder.tvNewsItemCopyright);
        }
        if (holder.tvCommentCount != null) {
            int discuss = MapUtils.getInt(item, "countDiscuss");
            holder.tvCommentCount.setText(discuss > 0 ? StringUtils.formatCount(discuss) : "");
            holder.tvCommentCount.setVisibility(discuss > 0 ? View.VISIBLE : View.GONE);
        }
        // Items with a status show it in place of the publish time.
        if (bindLivingStatus(item, holder.tvNewsItemType, holder.tvNewsItemLivingTime, holder.tvNewsLivingReminder)) {
            holder.tvNewsItemPublishTime.setVisibility(View.GONE);
        }
        // 大图视频：开了小窗播放时，bigPic 为 1 的在本行播放，其余点图打开详情
        final String videoUrl = item.get("videoUrl");
        boolean smallWindow = ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer;
        // A reused row that still holds the big player for another index stops it. Other rows just
        // hide the player area and progress bar.
        if (holder == bigPlayHolder && dataIndex != bigPlayIndex) {
            restoreBigPlayer();
        }
        if (holder != bigPlayHolder) {
            holder.player_layout.setVisibility(View.GONE);
            holder.bottom_progress_bar2.setVisibility(View.GONE);
        }
        // Inline play needs the small-window setting, view type 11, bigPic 1 and a videoUrl. With
        // only the setting and type 11, the row shows a centre play icon instead.
        if (smallWindow && viewType == 11 && "1".equals(item.get("bigPic")) && !StringUtils.isEmpty(videoUrl)) {
            holder.center_play_icon.setVisibility(View.GONE);
            holder.small_player_layout.setVisibility(View.VISIBLE);
            if (holder != bigPlayHolder) {
                holder.video_top_layout.setVisibility(View.VISIBLE);
            }
            // The title over the cover follows the showTitle setting.
            holder.videoplayer_title.setText(showTitle ? title : "");
            // videoTime is read as an int and shown through DateUtils.formatDuration only when
            // positive.
            long videoTime = MapUtils.getInt(item, "videoTime");
            holder.right_bottom_time.setVisibility(videoTime > 0 ? View.VISIBLE : View.GONE);
            if (videoTime > 0) {
                holder.right_bottom_time.setText(DateUtils.formatDuration(videoTime));
            }
            holder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 同一时间只播一条：列表播放器和别的大图播放器先停掉
                    hideShareButtons();
                    restoreBigPlayer();
                    AudioPlayerManager.stopAll(false);
                    currentBigHolder = holder;
                    bigPlayIndex = dataIndex;
                    setupFullscreenPlayer(holder, title, item.get("publishTime"), item.get("fileID"), item.get("pic1"), item.get("source"), item.get("sharePic"));
                    // The player just built by setupFullscreenPlayer receives its source here.
                    playInBig(bigPlayerView, videoUrl, title);
                }
            });
        } else {
            holder.small_player_layout.setVisibility(View.GONE);
            holder.center_play_icon.setVisibility(smallWindow && viewType == 11 ? View.VISIBLE : View.GONE);
        }
        return holder.tvNewsItemTitle;
    }

    /**
     * 广告：isShowTitle 为 0 时显示标题行和角标，否则角标显示在图左上；图的比例取 sizeScale（默认 3）。
     */
    private TextView bindAdItem(ViewHolderAd holder, HashMap<String, String> item) {
        String subscript = item.get("adSubscript");
        // isShowTitle 0 shows a title bar with the subscript on its right. Any other value shows
        // only the subscript at the image's top left, hidden when empty.
        if (MapUtils.getInt(item, "isShowTitle") == 0) {
            holder.ad_title_parent_layout.setVisibility(View.VISIBLE);
            holder.hide_title_left_tag.setVisibility(View.GONE);
            holder.tvNewsItemTitle.setText(StringUtils.formatTitle(item.get("title"), context));
            holder.tv_news_item_title_ad.setText(subscript);
            holder.tv_news_item_title_ad.setVisibility(StringUtils.isEmpty(subscript) ? View.INVISIBLE : View.VISIBLE);
        } else {
            holder.ad_title_parent_layout.setVisibility(View.GONE);
            holder.hide_title_left_tag.setText(subscript);
            holder.hide_title_left_tag.setVisibility(StringUtils.isEmpty(subscript) ? View.GONE : View.VISIBLE);
        }
        // Ads prefer imgUrl over pic1.
        String imgUrl = !StringUtils.isEmpty(item.get("imgUrl")) ? item.get("imgUrl") : item.get("pic1");
        // A non-numeric sizeScale falls back to 3.
        int sizeScale = StringUtils.isNumeric(item.get("sizeScale")) ? Integer.parseInt(item.get("sizeScale")) : 3;
        holder.layoutAdRatio.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(sizeScale));
        holder.imgNewsItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadImageOrPlaceholder(holder.imgNewsItemImage, imgUrl, defaultDrawable);
        return holder.tvNewsItemTitle;
    }

    /**
     * 订阅号、专题、快讯、排行榜、倒计时、推荐评论等栏目型的行。
     */
    private void bindColumnItem(RecyclerView.ViewHolder holder, final HashMap<String, String> item) {
        String recName = item.get("recName");
        String recTag = item.get("recTag");
        String parentID = item.get("parentID");
        // Hidden subscriptions (isHide not 0) are dropped for the galleries; the ranking row gets
        // the unfiltered list.
        final List<RecSubColumn.RecSubsBean> subs = new ArrayList<>();
        List<RecSubColumn.RecSubsBean> allSubs = parseRecSubs(item);
        if (allSubs != null) {
            for (RecSubColumn.RecSubsBean bean : allSubs) {
                if (bean.getIsHide() == 0) {
                    subs.add(bean);
                }
            }
        }
        // recArticles is handed to the bean parser as is, and a null result becomes an empty list.
        List<RecSubColumn.RecArticlesBean> articles = item.containsKey("recArticles")
                ? RecSubColumn.RecArticlesBean.arrayRecSubsBeanFromData(item.get("recArticles")) : null;
        if (articles == null) {
            articles = new ArrayList<>();
        }
        if (holder instanceof ViewHolderQuick) {
            bindQuickItem((ViewHolderQuick) holder, item);
        } else if (holder instanceof ViewHolderSpecial) {
            ViewHolderSpecial specialHolder = (ViewHolderSpecial) holder;
            // The special row binds from specialJson. A null parse leaves the title and more link
            // from the previous bind.
            final NewsSpecialDataResponse.ColumnEntity special = NewsSpecialDataResponse.ColumnEntity.objectFromData(item.get("specialJson"));
            specialHolder.imgBj.setBackgroundColor(themeColor);
            specialHolder.tvSpecialNum.setVisibility(View.GONE);
            if (special != null) {
                specialHolder.tvSpecialTitle.setText(special.getColumnName());
                specialHolder.tvSpecialMore.setVisibility(special.hasMore ? View.VISIBLE : View.INVISIBLE);
                specialHolder.tvSpecialMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guarded against double taps before opening the special topic's column
                        // list.
                        if (!ClickGuard.isDoubleClick()) {
                            Intent intent = new Intent(context, NewsColumnListActivity.class);
                            intent.putExtra("column", ExchangeColumnBean.exchangeSpecialColumn(special));
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (holder instanceof ViewHolderRecSub) {
            ViewHolderRecSub recSubHolder = (ViewHolderRecSub) holder;
            recSubHolder.layoutGallery.setVisibility(subs.isEmpty() ? View.GONE : View.VISIBLE);
            if (!subs.isEmpty()) {
                // Galleries are rebuilt on every bind because a reused row may still hold another
                // item's list.
                recSubHolder.layoutGallery.removeAllViews();
                recSubHolder.layoutGallery.addView(new SubHorizotalList(activity, context, recName, parentID, subs, 1, recTag, 1,
                        item.containsKey("subShowMoreType") ? item.get("subShowMoreType") : "0",
                        item.containsKey("subShowMoreCid") ? item.get("subShowMoreCid") : "0"));
            }
        } else if (holder instanceof ViewHolderSingleSub) {
            ViewHolderSingleSub singleSubHolder = (ViewHolderSingleSub) holder;
            singleSubHolder.singleSubTv.setText(StringUtils.isEmpty(recName) ? "" : recName);
            if (!subs.isEmpty()) {
                final RecSubColumn.RecSubsBean first = subs.get(0);
                loadImageOrPlaceholder(singleSubHolder.itemSingleSubTitleCiv, first.getImgUrl(), drawableDefault);
                singleSubHolder.singleSubMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick()) {
                            ArticleNavigator.openSubscribeDetail(activity, context, "" + first.getColumnID(), first.getColumnName(),
                                    first.getImgUrl(), singleSubHolder.itemSingleSubTitleCiv, "");
                        }
                    }
                });
            }
        } else if (holder instanceof ViewHolderSingleSpecial) {
            ViewHolderSingleSpecial singleSpecialHolder = (ViewHolderSingleSpecial) holder;
            singleSpecialHolder.layoutGallery.setVisibility(articles.isEmpty() ? View.GONE : View.VISIBLE);
            if (!articles.isEmpty()) {
                singleSpecialHolder.layoutGallery.removeAllViews();
                // The single-special list receives the filtered subscriptions, the read-count and
                // publish-time flags, the live time labels and the item map.
                singleSpecialHolder.layoutGallery.addView(new SingleSpecialHorizotalList(context, recName, item.get("recType"), parentID,
                        articles, 0, subs, !showReadCount, recTag, liveStartLabel, liveEndLabel, item, activeStartKey,
                        showReadCount, showPublishTime, 1, column));
            }
        } else if (holder instanceof ViewHolderMoreSpecial) {
            ViewHolderMoreSpecial moreSpecialHolder = (ViewHolderMoreSpecial) holder;
            moreSpecialHolder.layoutGallery.setVisibility(subs.isEmpty() ? View.GONE : View.VISIBLE);
            if (!subs.isEmpty()) {
                moreSpecialHolder.layoutGallery.removeAllViews();
                moreSpecialHolder.layoutGallery.addView(new MoreSpecialHorizotalList(activity, context, "1", recName, parentID, subs, 1, recTag, 1));
            }
        } else if (holder instanceof ViewHolderSmallVideoSpecial) {
            ViewHolderSmallVideoSpecial smallVideoHolder = (ViewHolderSmallVideoSpecial) holder;
            smallVideoHolder.layoutGallery.setVisibility(articles.isEmpty() ? View.GONE : View.VISIBLE);
            if (!articles.isEmpty()) {
                smallVideoHolder.layoutGallery.removeAllViews();
                // The small-video list receives the autoplay setting along with the filtered
                // subscriptions and the articles.
                smallVideoHolder.layoutGallery.addView(new SmallVideoRecHorizotalList(context, recName, item.get("recType"), parentID,
                        articles, 0, subs, autoPlayEnabled2, recTag, activeStartKey, activeEndKey, item, askStartKey,
                        showReadCount, showPublishTime, 2));
            }
        } else if (holder instanceof ViewHolderOneSubRec) {
            bindOneSubRecItem((ViewHolderOneSubRec) holder, item, subs, articles);
        } else if (holder instanceof ViewHolderRec) {
            bindRecItem((ViewHolderRec) holder, item);
        } else if (holder instanceof ViewHolderRecComments) {
            bindRecCommentsItem((ViewHolderRecComments) holder, item);
        } else if (holder instanceof ViewHolderSubMarkRanking) {
            bindSubRankingItem((ViewHolderSubMarkRanking) holder, item, allSubs);
        } else if (holder instanceof ViewHolderSubNewsRanking) {
            final ViewHolderSubNewsRanking rankingHolder = (ViewHolderSubNewsRanking) holder;
            // Taps in the news ranking list go through handleItemClick.
            rankingHolder.title.setText(recName);
            rankingHolder.list_layout.bindData(activity, context, item.get("fileID"), parseRecArticles(item));
            rankingHolder.list_layout.setSubNewsItemClickCallBack(new SubNewsVerticalList.SubNewsItemClickListener() {
                @Override
                public void onItemClick(HashMap<String, String> dataMap) {
                    handleItemClick(null, dataMap);
                }
            });
            bindRankingMore(rankingHolder.see_ranking_list, rankingHolder.see_ranking_layout, item, false);
        } else if (holder instanceof ViewHolderCountDown) {
            ViewHolderCountDown countDownHolder = (ViewHolderCountDown) holder;
            // The count-down image comes from subRecImage with a bundled placeholder, and it is
            // greyed in grey mode.
            Glide.with(context).load(item.get("subRecImage")).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.countdown).into(countDownHolder.countDownImg);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(countDownHolder.countDownImg);
            }
            countDownHolder.countDownTextLeft.setText(recName);
            countDownHolder.countDownTextCount.setText(StringUtils.isEmpty(item.get("subCountDownCount")) ? "" : item.get("subCountDownCount"));
            countDownHolder.countDownTextCount.setTextColor(themeColor);
            countDownHolder.countDownTextRight.setText(StringUtils.isEmpty(item.get("subCountDownUnitName")) ? "" : item.get("subCountDownUnitName"));
            countDownHolder.countDownbgImg.setBackground(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.countdownbg), themeColor));
        }
    }

    /**
     * 快讯：noticeType 2 为滚动快讯，其余为最多三条的固定列表。
     */
    private void bindQuickItem(ViewHolderQuick holder, HashMap<String, String> item) {
        if (StringUtils.isEmpty(item.get("noticeJson"))) {
            return;
        }
        final NoticeColumn notice = NoticeColumn.objectFromData(item.get("noticeJson"));
        // Nothing is bound when the notice JSON is absent or lacks its column or list, so a reused
        // row keeps its old content.
        if (notice == null || notice.getColumn() == null || notice.getList() == null) {
            return;
        }
        View.OnClickListener openColumn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isDoubleClick()) {
                    Intent intent = new Intent(context, NewsColumnListActivity.class);
                    intent.putExtra("column", ExchangeColumnBean.exchangeNoticeColumn(notice));
                    context.startActivity(intent);
                }
            }
        };
        int size = notice.getList().size();
        if (notice.getColumn().getNoticeType() == 2) {
            holder.newsListQuickMarqueeItem.setVisibility(View.VISIBLE);
            holder.newsListQuickNormalItem.setVisibility(View.GONE);
            Glide.with(context).load(notice.getColumn().getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.new_list_quick_item_image).fitCenter().into(holder.imgQuickMarquee);
            List<String> titles = new ArrayList<>();
            // The marquee shows at most getNoticeCount titles. bulRollStyle picks the roll style,
            // and 1 is used when it is not numeric.
            for (int i = 0; i < Math.min(size, notice.getColumn().getNoticeCount()); i++) {
                titles.add(notice.getList().get(i).getTitle());
            }
            // Stopping first lets the marquee restart with the new titles.
            holder.quickMarquee.stop();
            holder.quickMarquee.setupNotices(titles, StringUtils.isNumeric(notice.getColumn().bulRollStyle) ? Integer.parseInt(notice.getColumn().bulRollStyle) : 1);
            holder.quickMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    onNoticeItemClick(notice, null, position);
                }
            });
            holder.imgQuickMarquee.setOnClickListener(openColumn);
            // The more link appears for more than one notice, unless bulShowMore is set to a value
            // other than 1.
            boolean showMore = StringUtils.isEmpty(notice.getColumn().bulShowMore) || "1".equals(notice.getColumn().bulShowMore);
            holder.txtMoreQuick.setVisibility(size > 1 && showMore ? View.VISIBLE : View.GONE);
            holder.txtMoreQuick.setOnClickListener(openColumn);
        } else {
            holder.newsListQuickMarqueeItem.setVisibility(View.GONE);
            holder.newsListQuickNormalItem.setVisibility(View.VISIBLE);
            String columnName = notice.getColumn().getColumnName();
            // Column names are cut to 6 characters and tags, below, to 3.
            holder.tvQuickTitle.setText(columnName != null && columnName.length() > 6 ? columnName.substring(0, 6) : columnName);
            holder.vQuickTitle.setBackgroundColor(themeColor);
            // Rows shown: min(list size, 3, articleSize). With 5 notices and articleSize 2, two
            // rows show and the more link stays hidden, since it needs articleSize of at least 3.
            int count = Math.min(size, Math.min(3, notice.getColumn().getArticleSize()));
            LinearLayout[] rows = {holder.layQuickItem1, holder.layQuickItem2, holder.layQuickItem3};
            TextView[] texts = {holder.tvQuickItem1, holder.tvQuickItem2, holder.tvQuickItem3};
            TextView[] tags = {holder.tvQuickTag1, holder.tvQuickTag2, holder.tvQuickTag3};
            for (int i = 0; i < 3; i++) {
                rows[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
                if (i >= count) {
                    continue;
                }
                NoticeColumn.ListBean notice1 = notice.getList().get(i);
                texts[i].setText(notice1.getTitle());
                String tag = notice1.getTag();
                tags[i].setVisibility(StringUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
                tags[i].setText(tag != null && tag.length() > 3 ? tag.substring(0, 3) : tag);
                tags[i].setTextColor(themeColor);
                final int noticeIndex = i;
                rows[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNoticeItemClick(notice, null, noticeIndex);
                    }
                });
            }
            holder.layQuickMore.setVisibility(notice.getColumn().getArticleSize() >= 3 ? View.VISIBLE : View.GONE);
            holder.layQuickMore.setOnClickListener(openColumn);
        }
    }

    /**
     * 一个订阅号和它最新的一篇稿件。
     */
    private void bindOneSubRecItem(final ViewHolderOneSubRec holder, HashMap<String, String> item,
                                   List<RecSubColumn.RecSubsBean> subs, List<RecSubColumn.RecArticlesBean> articles) {
        // The article part stays hidden unless both a visible subscription and an article exist.
        holder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.GONE);
        if (subs.isEmpty()) {
            return;
        }
        final RecSubColumn.RecSubsBean sub = subs.get(0);
        holder.subColItemNameIv.setText(sub.getColumnName());
        holder.subColItemDesIv.setText(sub.getDescription());
        loadImageOrPlaceholder(holder.subColItemIv, sub.getImgUrl(), drawableVote);
        // The button reads followed or follow from isIsSubscribed, greyed when already followed
        // and theme-coloured otherwise.
        holder.subColItemDyIv.setText(context.getResources().getString(sub.isIsSubscribed() ? R.string.sub_ydy : R.string.sub_jdy));
        holder.subColItemDyIv.setTextColor(sub.isIsSubscribed() ? context.getResources().getColor(R.color.text_color_999) : themeColor);
        holder.subColItemDyRv.setRippleColor(themeColor, 0);
        holder.subColItemDyIv.setOnClickListener(new SubscribeClickListener(this, sub, holder, subs));
        holder.subColItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    ArticleNavigator.openSubscribeDetail(activity, context, "" + sub.getColumnID(), sub.getColumnName(), sub.getImgUrl(), holder.subColItemIv, "");
                }
            }
        });
        if (articles.isEmpty()) {
            return;
        }
        RecSubColumn.RecArticlesBean article = articles.get(0);
        holder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.VISIBLE);
        holder.tvNewsItemTitle.setText(StringUtils.formatTitle(article.getTitle(), context));
        holder.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReadStatusHelper.isRead(context, article.getFileID())
                ? R.color.dark_gray : R.color.new_list_text_color_nomal));
        holder.tvNewsItemPublishTime.setText(formatListTime(article.getPublishTime()));
        // 稿件点击打开的是 recArticles 第一条的完整数据
        HashMap<String, String> articleMap = new HashMap<>();
        try {
            JSONArray articleArray = new JSONArray(item.get("recArticles"));
            if (articleArray.length() > 0) {
                articleMap = parseJsonToMap(articleArray.getJSONObject(0).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tap passes data index 0, so setTabPosition records 0 for these rows.
        holder.newsListItemOneSubscribeRecommendArticle.setOnClickListener(new NewsItemClickListener(holder.tvNewsItemTitle, articleMap, 0));
        holder.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
        holder.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
        holder.includeNewsListItemIncludeBigImage.setVisibility(View.GONE);
        // Image layout precedence: the big image when bigPic is non-zero, then three images when
        // all three pictures exist, then a single picture. With none, all three areas stay hidden.
        if (article.getBigPic() != 0) {
            holder.includeNewsListItemIncludeBigImage.setVisibility(View.VISIBLE);
            bindBigImage(articleMap, holder.includeNewsListItemIncludeBigImage, holder.imgNewsListItemBigRivImage);
        } else if (!StringUtils.isEmpty(article.getPic1()) && !StringUtils.isEmpty(article.getPic2()) && !StringUtils.isEmpty(article.getPic3())) {
            holder.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
            bindThreeImages(articleMap, holder.saImgNewsRoundImage1, holder.saImgNewsRoundImage2, holder.saImgNewsRoundImage3);
        } else if (!StringUtils.isEmpty(article.getPic1())) {
            holder.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
            loadCoverImage(article.getPic1(), holder.flNewsListNomalLeftRoundImage);
        }
    }

    /**
     * "可能感兴趣"的订阅号宫格，点加号在 onSubscribeClick 里记下要订阅的号。
     */
    private void bindRecItem(ViewHolderRec holder, HashMap<String, String> item) {
        holder.tvRecTitle.setText(StringUtils.isEmpty(item.get("recName")) ? "" : item.get("recName"));
        holder.item_sub_home_rec_old_layout.setVisibility(View.GONE);
        holder.itemSubHomeRecLogins.setVisibility(themeData.isLogins ? View.VISIBLE : View.GONE);
        holder.itemSubHomeRecLogouts.setVisibility(themeData.isLogins ? View.GONE : View.VISIBLE);
        // The list is rebuilt on every bind and replaces the adapter-wide one, so onSubscribeClick
        // works on the latest bound row.
        itemDataList = new ArrayList<>();
        try {
            // An empty recSubs is read as an empty array, and entries without an id take their
            // columnID.
            JSONArray recSubs = new JSONArray(StringUtils.isEmpty(item.get("recSubs")) ? "[]" : item.get("recSubs"));
            for (int i = 0; i < recSubs.length(); i++) {
                HashMap<String, String> sub = parseJsonToMap(recSubs.getJSONObject(i).toString());
                if (!sub.containsKey("id")) {
                    sub.put("id", sub.get("columnID"));
                }
                itemDataList.add(sub);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id list is reset because the grid starts fresh with this bind.
        liveStartTimeLabel = "";
        subscribeAdapter = new SubRecommendGridAdapter(itemDataList, context, activity, this);
        holder.subRecommendGv.setAdapter(subscribeAdapter);
    }

    /**
     * 推荐评论：每 3 秒淡入下一条，点击打开当前那条评论的原文。
     */
    private void bindRecCommentsItem(final ViewHolderRecComments holder, HashMap<String, String> item) {
        if (!item.containsKey("recArticles")) {
            holder.rec_comments_parent_layout.setVisibility(View.GONE);
            return;
        }
        holder.rec_comments_parent_layout.setVisibility(View.VISIBLE);
        final List<RecCommentsBean> comments = RecCommentsBean.arrayListBeanFromData(item.get("recArticles"));
        holder.rec_comments_title.setText(item.containsKey("recName") ? item.get("recName") : "推荐评论");
        holder.rec_comments_title.setTextColor(themeColor);
        // Old flips are stopped and old views removed before new ones are added, so a reused row
        // never mixes comments.
        holder.rec_comments_flipper_1.stopFlipping();
        holder.rec_comments_flipper_1.removeAllViews();
        if (comments == null) {
            return;
        }
        for (View commentView : buildCommentViews(comments)) {
            holder.rec_comments_flipper_1.addView(commentView);
        }
        holder.rec_comments_flipper_1.setFlipInterval(3000);
        holder.rec_comments_flipper_1.setInAnimation(context, R.anim.flipper_fade_in);
        holder.rec_comments_flipper_1.setOutAnimation(context, R.anim.flipper_fade_out);
        // A single comment stays still.
        if (comments.size() > 1) {
            holder.rec_comments_flipper_1.startFlipping();
        }
        holder.click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comments.isEmpty()) {
                    return;
                }
                // The displayed child index equals the comment index because buildCommentViews
                // keeps list order.
                RecCommentsBean comment = comments.get(holder.rec_comments_flipper_1.getDisplayedChild());
                HashMap<String, String> itemData = new HashMap<>();
                itemData.put("fileID", "" + comment.getFileID());
                itemData.put("title", "" + comment.getTitle());
                itemData.put("articleType", "" + comment.getArticleType());
                itemData.put("discussClosed", "" + comment.getDiscussClosed());
                itemData.put("content", "" + comment.getContent());
                itemData.put("column_id", "" + comment.getColumnID());
                // isLoginShown is set before opening, as NewsItemClickListener also does.
                NewsViewPagerFragment.isLoginShown = true;
                handleItemClick(null, itemData);
            }
        });
    }

    /**
     * 订阅号排行榜前三名。
     */
    private void bindSubRankingItem(ViewHolderSubMarkRanking holder, HashMap<String, String> item, List<RecSubColumn.RecSubsBean> ranking) {
        holder.title.setText(item.get("recName"));
        RelativeLayout[] layouts = {holder.lv1_parent_layout, holder.lv2_parent_layout, holder.lv3_parent_layout};
        final CircleImageView[] images = {holder.lv1_img, holder.lv2_img, holder.lv3_img};
        TextView[] names = {holder.lv1_name, holder.lv2_name, holder.lv3_name};
        TextView[] hots = {holder.lv1_hot_tv, holder.lv2_hot_tv, holder.lv3_hot_tv};
        for (int i = 0; i < 3; i++) {
            if (ranking == null || ranking.size() <= i) {
                // 不足三名时留着位置
                layouts[i].setVisibility(View.INVISIBLE);
                continue;
            }
            final RecSubColumn.RecSubsBean sub = ranking.get(i);
            final CircleImageView image = images[i];
            layouts[i].setVisibility(View.VISIBLE);
            names[i].setText(sub.getColumnName());
            // Hot values go through formatHotValue; missing ranks keep their space through
            // INVISIBLE.
            hots[i].setText(StringUtils.formatHotValue(sub.getSubDegree()));
            loadImageOrPlaceholder(image, sub.getImgUrl(), context.getResources().getDrawable(R.drawable.sub_normal_icon11));
            layouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickGuard.isFastClick()) {
                        ArticleNavigator.openSubscribeDetail(activity, context, "" + sub.getColumnID(), sub.getColumnName(), sub.getImgUrl(), image, "");
                    }
                }
            });
        }
        // Subscription rankings open the subscription ranking detail, and news rankings open the
        // ranking news list.
        bindRankingMore(holder.see_ranking_list, holder.see_ranking_layout, item, true);
    }

    /**
     * 排行榜"查看榜单"：有 columnID 和期数信息时打开订阅号榜（subRank）或稿件榜。
     */
    private void bindRankingMore(TextView moreText, View moreLayout, final HashMap<String, String> item, final boolean subRank) {
        moreText.setTextColor(themeColor);
        final RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(item);
        View.OnClickListener openRanking = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when too fast, without a columnID or without phase info.
                if (ClickGuard.isFastClick() || StringUtils.isEmpty(item.get("columnID")) || phaseInfo == null) {
                    return;
                }
                if (subRank) {
                    ArticleNavigator.openSubRankDetail(context, item.get("columnID"), item.get("recName"), "" + phaseInfo.getRankID());
                } else {
                    ArticleNavigator.openSubRankNewsList(context, item.get("columnID"), item.get("recName"), "" + phaseInfo.getRankID());
                }
            }
        };
        moreText.setOnClickListener(openRanking);
        moreLayout.setOnClickListener(openRanking);
    }

    public boolean isVideoPlaying() {
        return videoPlayerView != null && videoPlayerView.isPlaying();
    }

    /**
     * Count-down row. ButterKnife requires every bound id to be present in both count-down
     * layouts, or binding fails.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;

        public ViewHolderCountDown(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * News ranking row: a title, a vertical article list and the see-ranking link wired by
     * bindRankingMore.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;

        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Recommended-comments row. bindRecCommentsItem fills the flipper and handles taps on
     * click_layout.
     */
    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;

        ViewHolderRecComments(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sub-column grid row, view type 16. layoutGallery receives a single ViewPagerGridView.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Shares news_list_subcolumn_item with the other gallery rows. That layout must therefore also
     * hold column_gallery and splite_column_line for this binding to succeed.
     */
    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        @BindView(R.id.column_gallery)
        RecyclerView columnGallery;
        @BindView(R.id.splite_column_line)
        View spliteColumnLine;

        ViewHolderRecSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    //关注  单栏    单个订阅号
    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        ViewHolderSingleSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Single-special gallery row for view types 22 and 25.
     */
    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * More-special gallery row for view type 23.
     */
    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //小视频专题
    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Constructor for video-capable lists. It resets the fields to explicit defaults and stores
     * the RecyclerView, whose layout manager must already be a LinearLayoutManager. It reads
     * autoplay from the isautoplay_cache_ preference (default true) and aims playingPosition at
     * the first video. Then it splits and reads settings as the other constructor does; context
     * must be an Activity.
     */
    public RvNewsAdapter(Context context, ArrayList<HashMap<String, String>> newsColumnArrayList, int columnCount, Column column, String columnParam, Boolean isVideoList, RecyclerView recyclerView, NewsColumnRvListFragment columnFragment, String typeName) {
        itemPaddingLeft = 32;
        itemPaddingTop = 0;
        imageWidth = 1;
        imageHeight = 2;
        sourceColor = 3;
        cornerRadius2 = 7;
        imageHeight2 = 16;
        moreButtonId = 17;
        closeButtonId = 18;
        marginTop = 19;
        coverImageId = 20;
        marginBottom = 10;
        durationTextId = 12;
        itemSpacing = 22;
        titleSize = 24;
        subtitleSize = 26;
        dividerColor = 27;
        iconSize = 28;
        fontSize = 29;
        maxLines = 30;
        cornerRadius = 33;
        this.articleList = new ArrayList<>();
        hiddenVideoList = new ArrayList<>();
        sourceKey = "";
        channelName = "&columnId=";
        this.columnParam = "";
        defaultFlag = 1;
        bigPicFlag = 0;
        showColumns = 4;
        liveStartLabel = "直播开始时间";
        itemKey = "直播开始时间";
        liveEndLabel = "直播结束时间";
        liveEndLabelAlt = "直播结束时间";
        activeStartKey = "活动开始时间";
        activeEndKey = "活动结束时间";
        voteStartKey = "投票开始时间";
        voteEndKey = "投票结束时间";
        articleId = "提问开始时间";
        askEndKey = "提问结束时间";
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        //显示文章阅读数
        showReadCount = true;
        showLiveReadCount = true;
        showPublishTime = true;
        defaultTypeCode = "1";
        autoPlayEnabled = false;
        imageOnLeft = true;
        horizontalPadding = 35;
        themeData = (ThemeData) ReaderApplication.applicationContext;
        pendingTag = null;
        isLoadingFlag = false;
        isRefreshingFlag = false;
        pageCounter = 0;
        shareRouteList = new ArrayList<>();
        shareFunctionList = new ArrayList<>();
        isSharingFlag = false;
        playingPosition = -1;
        bigPlayIndex = -1;
        pendingPlayIndex = 0;
        bottomViewHeight = 0;
        lastVisibleHolder = null;
        autoPlayEnabled2 = true;
        isFullScreenFlag = false;
        holderByPosition = new HashMap<>();
        isPausedFlag = false;
        showTitle = false;
        imageLayoutStyle = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        headerOffset = -1;
        // once scrolling settles, snap to the next video item and start playing it
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == 0) {
                    Logger.debug("视频列表",
                            "新视频pos: " + RvNewsAdapter.this.layoutManager.findFirstVisibleItemPosition());
                    RvNewsAdapter.this.layoutManager.scrollToPositionWithOffset(RvNewsAdapter.this.currentVideoPosition + 1,
                            RvNewsAdapter.this.bottomViewHeight / 2);
                    RvNewsAdapter.this.recyclerView.smoothScrollToPosition(RvNewsAdapter.this.currentVideoPosition + 1);
                    RvNewsAdapter.this.hideShareButtons();
                    RvNewsAdapter.this.setPlayIndex(RvNewsAdapter.this.currentVideoPosition);
                    RvNewsAdapter.this.autoPlayAt(RvNewsAdapter.this.playingPosition);
                    RvNewsAdapter.this.recyclerView.removeOnScrollListener(RvNewsAdapter.this.scrollListener);
                }
            }
        };
        this.activity = (Activity) context;
        this.sourceKey = typeName;
        this.context = context;
        this.articleList = newsColumnArrayList;
        this.columnCount = columnCount;
        this.column = column;
        this.columnParam = columnParam;
        this.isVideoList = isVideoList;
        this.recyclerView = recyclerView;
        this.columnFragment = columnFragment;

        // Boolean.valueOf gives true only for the text true in any letter case; any other stored
        // value turns autoplay off.
        this.autoPlayEnabled2 = Boolean.valueOf(PreferenceUtils.getString(context, "isautoplay_cache_", "true"));

        // This runs before splitVisibleVideos, and articleList must be non-null here.
        if (autoPlayEnabled2 && this.articleList.size() > 0) {
            playingPosition = findPlayableIndex(0, 0);
        }

        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());

        splitVisibleVideos(articleList);
        initSettings();
    }

    // Sets or cancels a reminder for the item's start time
    public class ReminderClickListener implements View.OnClickListener {
        TextView alertView;
        HashMap<String, String> itemData;
        Date startTime;

        /**
         * startTime is parsed once, from the item's live start label. bindLivingStatus attaches
         * this listener only to upcoming live items with a numeric fileID.
         */
        public ReminderClickListener(TextView alertView, HashMap<String, String> itemData) {
            this.alertView = alertView;
            this.itemData = itemData;
            startTime = DateUtils.parseDate(itemData.get(RvNewsAdapter.this.liveStartLabel), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            // fileID and linkID must be numeric, and startTime must have parsed.
            ReminderBean bean = new ReminderBean();
            bean.setFileId(Integer.valueOf(itemData.get("fileID")));
            bean.setLinkID(Integer.valueOf(itemData.get("linkID")));
            bean.setTitle(itemData.get("title"));
            bean.setAlarm(startTime.getTime());
            // The existing alarm decides the action. A new alarm is scheduled and saved to the
            // reminder database; an existing one is deleted and cancelled. The label and toast
            // change to match.
            if (!AlarmScheduler.isAlarmSet(RvNewsAdapter.this.context, Integer.valueOf(itemData.get("fileID")))) {
                // remind two minutes before the start
                AlarmScheduler.scheduleAt(RvNewsAdapter.this.context, bean, startTime.getTime() - 120000L);
                ReminderDbHelper.getDefault().insertReminder(bean);
                alertView.setText(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getDefault().deleteReminder(bean);
                AlarmScheduler.cancelAlarm(RvNewsAdapter.this.context, bean);
                alertView.setText(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_cancle_alert));
            }
        }
    }

    /**
     * Click handler for ordinary rows. It records the item and index through setSelectedItem and
     * setTabPosition, sets NewsViewPagerFragment.isLoginShown and greys the title. It then
     * enriches the map as handleItemClick does and dispatches on articleType. The map is changed
     * in place, so later binds of the same item see the added keys.
     */
    public class NewsItemClickListener implements View.OnClickListener {
        HashMap<String, String> item;
        int position;
        TextView titleView;


        public NewsItemClickListener(TextView titleViewFirst, HashMap<String, String> data, int clickPosition) {
            this.item = data;
            this.titleView=titleViewFirst;
            this.position = clickPosition;
        }


        @Override
        public void onClick(View v) {
            setSelectedItem(item);
            setTabPosition(position);
            NewsViewPagerFragment.isLoginShown = true;
            String type = MapUtils.getString(item, "articleType");

            if (titleView!=null){
                titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }

            // The value under the articleId key decides the question branch for type 4.
            String aid = item.get(articleId);

            if (type != null) {
                String rightColumn = "";
                // The column name falls back from columnFullName to the column's full node name.
                if (!StringUtils.isEmpty(columnFullName)) {
                    rightColumn = columnFullName;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    rightColumn = column.getFullNodeName();
                }
                item.put("columnFullColumn", rightColumn);
                String imageUrl = item.get("suburl");
                item.put("logourl", imageUrl + (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                if (type.equalsIgnoreCase("4") && aid != null && !"null".equalsIgnoreCase(aid) && aid.length() > 0) {
                    //问答类的要特殊处理
                    ArticleNavigator.openAskItem(context, item);
                } else if (type.equalsIgnoreCase("0")) {
                    //普通图文
                    ArticleNavigator.openNewsDetail(context, item, headerSelection);
                } else if (type.equalsIgnoreCase("2")) {
                    //视频
                    ArticleNavigator.openVideoNews(context, item, column);
                } else if (type.equalsIgnoreCase("1")) {
                    //图集新闻
                    ArticleNavigator.openImageNews(context, item, headerSelection);
                } else if (type.equalsIgnoreCase("3")) {
                    //专题
                    ArticleNavigator.openSpecialNews(context, item);
                } else if (type.equalsIgnoreCase("4")) {
                    //外链网页
                    ArticleNavigator.openNewsLink(context, item, type, column);
                } else if (type.equalsIgnoreCase("6")) {
                    //直播新闻
                    ArticleNavigator.openLivingNews(context, item, column);
                } else if (type.equals("7")) {
                    //打开新闻详情
                    ArticleNavigator.openNewsDetail(context, item, headerSelection);
                } else if (type.equals("20")) {
                    String activityId = item.get("activityFileID");//活动编号
                    if (StringUtils.isEmpty(activityId)) {
                        activityId = item.get("linkID");//活动编号
                    }
                    String activeDiscussClosed = item.get("activeDiscussClosed");//活动是否关闭评论功能
                    String activeTumbsClosed = item.get("activeTumbsClosed");//活动是否关闭点赞功能
                    String activeShareClosed = item.get("activeShareClosed");//活动是否关闭分享功能
                    String activeIsEnter = item.get("activeIsEnter");//活动是否可以报名
                    String activeListType = item.get("activeListType");//活动发布形式
                    String activeListTypeValue = "0";
                    if (!StringUtils.isEmpty(activeListType)) {
                        activeListTypeValue = activeListType;
                    }
                    String activeAdress = item.get("activeAdress");//活动进入链接地址
                    String activityluckDraw = item.get("activeluckDraw");//活动抽奖
                    String activeType = item.get("activeType");//活动模板
                    String shareImage = item.get("sharePic");//分享图片
                    String shareTitle = item.get("title");//文章标题
                    String articleId = item.get("fileID");

                    ArticleNavigator.openActivityDetail(context, articleId, Integer.valueOf(activeListTypeValue), activityId, "0", rightColumn,item.get("sharePic"),column);
                } else if (type.equals("8")) {
                    // Ad rows: adLinkType 1 opens contentUrl, 2 opens a native page, and any other
                    // value does nothing.
                    int adType = MapUtils.getInt(item, "adLinkType");
                    //adType=1 外链  2跳原生界面，否则不跳转
                    if (adType == 1) {
                        //外链
                        if (!StringUtils.isEmpty(item.get("contentUrl"))) {
                            String url = item.get("contentUrl");
                            // URLs containing this marker open CreditActivity, with &uid= and the
                            // user id appended when logged in; activity must be a BaseActivity.
                            if (item.get("contentUrl").toLowerCase().contains("duiba")) {
                                Account mAccount = ((BaseActivity) activity).getAccountInfo(); //获取登录用户信息
                                String mulUrl = url;
                                if (mAccount != null) {
                                    mulUrl += "&uid=" + mAccount.getUid();
                                }
                                Intent intent = new Intent(context, CreditActivity.class);
                                intent.putExtra("url", mulUrl);
                                context.startActivity(intent);
                            } else {
                                ArticleNavigator.openNewsLink(context, item, type, column);
                            }
                        }
                    } else if (adType == 2) {
                        //原生界面
                        int mAdArticleType = MapUtils.getInt(item, "adArticleType");
                        int id = MapUtils.getInt(item, "articleLinkID");
                        int aId = MapUtils.getInt(item, "articleID");
                        String mTitle = MapUtils.getString(item, "title");
                        String mUrl = MapUtils.getString(item, "contentUrl");
                        // 构建参数
                        Bundle params = new Bundle();
                        // The native target id is articleLinkID for adArticleType 6 or 3 and
                        // articleID otherwise; aid uses articleLinkID only for 20. With type 6,
                        // link id 42 and article id 7, this gives id 42 and aid 7.
                        params.putInt("id", mAdArticleType == 6 || mAdArticleType ==  3? id : aId);
                        params.putInt("aid", mAdArticleType == 20? id : aId);
                        params.putString("ti", mTitle);
                        params.putInt("ty", mAdArticleType);
                        params.putString("link", mUrl);
                        // A null intent opens nothing.
                        Intent startIntent = ((BaseActivity) activity).getActivityFromLinkType(params);
                        if (startIntent != null) {
                            context.startActivity(startIntent);
                        }
                    }
                } else if (type.equals("21")) {
                    ArticleNavigator.openSmallVideoNews(context, item, column);
                }else if (type.equals("16")){
                      ArticleNavigator.openPoliticalDetail(context, MapUtils.getString(item, "sharePic"),  Integer.valueOf(MapUtils.getString(item, "fileID")), StringUtils.isEmpty(MapUtils.getString(item, "discussClosed"))?0: Integer.valueOf(MapUtils.getString(item, "discussClosed")), MapUtils.getString(item, "title"), MapUtils.getString(item, "content"), headerSelection,false);
                }else if("22".equalsIgnoreCase(type)){
                      //音频
                    Intent mIntent = new Intent(context, AudioDialogActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isLinkInto", true);
                    if (item.containsKey("originColumnID")) {
                        mBundle.putString("columnID", "" + item.get("originColumnID"));
                    } else {
                        mBundle.putString("columnID", "" + item.get("columnID"));
                    }
                    mBundle.putInt("playingID", Integer.parseInt( item.get("fileID")));
                    mBundle.putBoolean("showLoading", true);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);

                }
                Logger.d("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + item);

                // 埋点：栏目名与文章id
                AnalyticsService analyticsService = AnalyticsService.getInstance();
                analyticsService.trackReserved(rightColumn, MapUtils.getString(item, "fileID"));
            }
        }
    }

    // 专题布局
    static class ViewHolderSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;

        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;

        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;

        @BindView(R.id.img_bj)
        ImageView imgBj;

        ViewHolderSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One-subscription recommendation row. bindOneSubRecItem fills the account header and shows at
     * most one of the three image layouts.
     */
    static class ViewHolderOneSubRec extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;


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

        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;

        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;

        ViewHolderOneSubRec(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Top-three subscription ranking; the lv1 to lv3 views are filled in rank order.
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;

        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;


        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;

        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;

        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;

        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;

        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubMarkRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Quick-news row. bindQuickItem uses either the marquee views or the three fixed rows, and
     * every bound id must exist in both quick layouts.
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
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 可能感兴趣
     */
    static class ViewHolderRec extends RecyclerView.ViewHolder {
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
         * The login and logout variants toggle on themeData.isLogins in bindRecItem.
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
     * Also holds activity rows (view types 7 and 15). bigViewStub and the bigRoundImage fields are
     * filled lazily by bindTripleGraph on the first triple-graph bind.
     */
    class ViewHolderBig extends RecyclerView.ViewHolder {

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
            rootView = itemView;
        }
    }

    /**
     * Image-set row. normalViewStub and the normalRoundImage fields stay null until the first
     * triple-graph item is bound.
     */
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

        public ViewHolderAd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for plain rows and inline video rows. Views are looked up with findViewById rather
     * than ButterKnife, so an id absent from a layout leaves a null field, which the bind code
     * checks for most optional views.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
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
        /**
         * viewStub and the roundImageView fields are filled by bindTripleGraph on the first
         * triple-graph bind.
         */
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

        public VideoViewHolder(View view) {
            super(view);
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
            tagIconLarge = (ImageView) itemView.findViewById(R.id.img_news_item_tag_11);
            copyrightText11 = itemView.findViewById(R.id.tv_news_item_copyright_11);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.newstyle_bottom_layout);
            threeImgsTitle = (TextView) itemView.findViewById(R.id.three_imgs_title);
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

            titleBottomSplitView = itemView.findViewById(R.id.title_bottom_splite_view);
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

    /**
     * Subscribe or unsubscribe button of the one-subscription row. Logged-out users get the login
     * flow, and users who must bind a phone get the bind-phone flow. Otherwise an app token is
     * fetched, and SubscribeRequestCallback receives this listener with the user id, column id and
     * type.
     */
    class SubscribeClickListener implements View.OnClickListener {
        public SubscribeClickListener(RvNewsAdapter adapter, RecSubColumn.RecSubsBean bean, RvNewsAdapter.ViewHolderOneSubRec holder, List list) {
            this.adapter = adapter;
            this.bean = bean;
            this.holder = holder;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if(ReaderApplication.getInstace().isLogins){
                Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone",true);
                    bundle.putBoolean("isChangePhone",false);
                    new OneKeyLoginManager(adapter.activity,adapter.context,bundle,true);
                    return;
                }
                String uid = String.valueOf(accountInfo.getUid());
                String columnId = String.valueOf(bean.getColumnID());
                // "0" unsubscribes, "1" subscribes
                String type = bean.isIsSubscribed() ? "0" : "1";
                ApiUrls.getDeviceId();
                HashMap map = new HashMap();
                try {
                    RequestManager.getInstance().fetchAppToken(new SubscribeRequestCallback(this,uid,columnId,type,map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                new OneKeyLoginManager(adapter.activity,adapter.context,null);
            }
        }

        final RvNewsAdapter adapter;

        final RecSubColumn.RecSubsBean bean;

        final RvNewsAdapter.ViewHolderOneSubRec holder;

        final List list;
    }
}
