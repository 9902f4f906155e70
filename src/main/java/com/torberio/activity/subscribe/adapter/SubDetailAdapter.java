/*
 * Binds a subscription column's rows, held as string maps in dataList, into RecyclerView items.
 * getItemViewType shifts the adapter position past an optional newColumns grid header and the
 * first columnPosition entries, then asks resolveItemType to turn that row's articleType and
 * bigPic into a view type. onCreateViewHolder picks a layout and holder for the type, and
 * onBindViewHolder repeats the same position shift before filling the holder, so those three
 * methods must change together. Most display settings are read once in the constructor from
 * ReaderApplication's config, ThemeData and the Column. Big video rows can host one inline
 * AliyunVodPlayerView at a time, tracked by bigViewHolder and playerView: releaseSmallPlayer
 * clears the old one, setupPlayer builds the new one and playVideo gives it a source.
 */
package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewsListStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.TextView;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.text.SimpleDateFormat;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.util.DateUtils;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.youth.banner.util.BannerUtils;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ImageResizer;
import com.zalratec.activity.common.ReadStatusHelper;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.SmallVideoRecHorizotalList;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerGridView;
import android.view.LayoutInflater;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.view.RatioFrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

/**
 * The adapter keeps no copy of its rows: dataList is the list object passed to the constructor, so
 * entries the caller adds or removes show up after the usual notify calls, and maps changed by
 * ItemClickListener stay changed in the caller's list.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String selectedKey;
    /**
     * Holder whose player_layout hosts the inline player. setupPlayer sets it and
     * releaseSmallPlayer resets that holder's views and clears it; attachPlayerView dereferences
     * it, so it must be set before that call.
     */
    private ViewHolderBig bigViewHolder;
    /**
     * The single inline player. setupPlayer replaces it with a new instance each time;
     * releaseSmallPlayer and the destroyed-activity path in onPrepared destroy it and set it to
     * null. Listener code reads this field when it runs, so it may see a different player than the
     * one it was registered on, or null.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Column entries shown in the header grid row. When this list is non-empty, resolveItemType
     * types the header slot as 16 and sets columnHeaderShown. The constructor does not assign it,
     * so it is set from outside, before rows are typed, for the header to appear.
     */
    public ArrayList<NewColumn> newColumns;
    private int currentPosition;
    /**
     * Map of the last clicked row, stored by setParams when ItemClickListener handles a click.
     */
    private HashMap<String, String> paramMap;
    /**
     * Source for the articles handed to each SmallVideoRecHorizotalList built for type 32 rows; a
     * fresh copy is made for every build.
     */
    List<RecSubColumn.RecArticlesBean> articles = new ArrayList<>();
    private final int pageSize = 19;
    private final int typeNormal = 0;
    private final int typeActive = 1;
    private final int typeBigImage = 2;
    private final int typeThreeImage = 3;
    private final int typeCountDown = 4;
    private final int typeVote = 5;
    private final int typeAsk = 6;
    private final int typeSpecial = 7;
    private final int typeAd = 8;
    private final int typeLiveLine = 16;
    private final int typeSubMarkRanking = 9;
    private final int viewTypeSmallVideo = 10;
    private final int typeSubNewsRanking = 11;
    private final int typeImageGroup = 12;
    private final int typeVideo = 13;
    private final int typeLive = 14;
    private final int statusCode = 15;
    private final int typeSmallVideo = 27;
    private final int typeNews = 28;
    private final int typeArticle = 29;
    private final int typeBanner = 30;
    private final int typeGrid = 31;
    private final int typeFooter = 32;
    private final int typeTopic = 33;
    /**
     * Rows backing the adapter. getItemCount returns its size and every bind reads from it by the
     * shifted index, so entries before columnPosition are counted but never bound.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Filled by splitItems with the first columnPosition entries of the constructor's list, in
     * order.
     */
    private ArrayList<HashMap<String, String>> extraItems = new ArrayList<>();
    /**
     * Filled by splitItems with the entries after the first columnPosition. When columnPosition is
     * 0 this field is made to point at the constructor's list itself rather than a copy.
     */
    private ArrayList<HashMap<String, String>> rankDataList = new ArrayList<>();
    /**
     * Passed to ArticleNavigator when a click opens a news or image detail screen.
     */
    public int position = 0;
    /**
     * Preferred column title for click handling and activity screens. When it is blank,
     * column.getFullNodeName() is used instead.
     */
    private String columnName = "";
    private String columnParam = "&columnId=";
    /**
     * The constructor's last argument. ItemClickListener writes it into every clicked item under
     * the logourl key.
     */
    private String linkUrl = "";
    /**
     * Scratch value written by resolveItemType for the row it is typing. It reflects the row
     * examined most recently, which may not be the row being bound.
     */
    private int bigPic = 0;
    /**
     * Columns per page for the type 16 header grid. Starts at 4 and is replaced by showCols when
     * the column keyword JSON has that key.
     */
    private int gridColumnCount = 4;
    ///直播开始结束时间key
    private String liveStartKey = "直播开始时间";
    private String liveStartHint = "直播开始时间";
    private String liveEndKey = "直播结束时间";
    private String liveEndHint = "直播结束时间";
    /**
     * A row with a non-empty value under this key that is not the text "null" is typed 7 by
     * resolveItemType, whatever its articleType or bigPic.
     */
    private String activityStartLabel = "活动开始时间";
    /**
     * End-time key for activities. Case 7 of onBindViewHolder also treats a non-empty value under
     * it as the sign that the row is an activity.
     */
    private String activeKey = "活动结束时间";
    //投票开始结束时间key
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    ///问答开始结束时间key
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    /**
     * Read by getAccount to rebuild the logged-in account from the cached login record.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Read-count and publish-time switches. The constructor resolves them once from ThemeData, the
     * Column and NewsListSetting, and the bind cases only read them.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    /**
     * Selects between two loading variants in the image blocks of onBindViewHolder, "1" and "2".
     * With any other value those blocks show a placeholder or hide the image instead of loading
     * from the network.
     */
    private String defaultRatioFlag = "1";
    /**
     * Set to true by resolveItemType when it emits the header type 16 and not set back to false in
     * this class. Once true, getItemViewType and onBindViewHolder subtract the header slot from
     * every later position.
     */
    private boolean columnHeaderShown = false;
    /**
     * Page index passed to each SmallVideoRecHorizotalList.
     */
    int pageIndex = 1;
    /**
     * True when the column keyword JSON has hideReadCount equal to 1. It is passed to
     * SmallVideoRecHorizotalList and, in the constructor's last fallback branch, turns read counts
     * off.
     */
    private boolean autoPlayEnabled = false;
    /**
     * True when NewsListSetting.newListImageIsLeft is "0". Normal rows then use the left image
     * frame, left play icon and left reminder view; otherwise the right ones.
     */
    private boolean imageOnLeft = true;
    /**
     * Horizontal padding in dp taken from the screen width before the rest is split among three
     * list images.
     */
    private int imagePaddingDp = 35;
    private View headerView = null;
    private View divider = null;
    /**
     * The application object cast to ThemeData. Gray mode (themeGray == 1), the theme color, the
     * Wi-Fi state and the hide-all switches are read from it during construction and binding.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int borderWidth = -1;
    /**
     * Video icon placement from FenceSetting. Big rows move the icon to bottom-left for 1 and
     * bottom-right for 2; normal rows move it left for 1 and center it for 0.
     */
    private int playIconGravity = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
    private Activity activity;
    private Context context;
    private String columnName2;
    /**
     * Applies shared title size, title line count, padding and pinned-to-top label styling to
     * every row type.
     */
    private NewsListStyler stickHelper;
    /**
     * Tags longer than this many characters are cut to this length during binding.
     */
    private int maxTagLength;
    /**
     * True when the configured tag color is not the theme color; applyTextTheme then uses
     * customTextColor for tags in non-gray mode.
     */
    private boolean hasCustomTextColor;
    private int customTextColor;
    /**
     * Number of leading dataList entries this adapter skips. The data index of a bound row is the
     * adjusted position plus columnPosition; 0 means nothing is skipped and lets the header sit at
     * adapter position 0.
     */
    public int columnPosition;
    private Column column;
    /**
     * Tracks inline video progress, seek position, duration and video id for analytics. The player
     * listeners in setupPlayer and reportVideoEvent update it, and releaseSmallPlayer stops it.
     */
    public PlayProgressTracker imageHelper;
    private int initState;
    /**
     * Resize query for left or right list images, chosen from leftImageShowNormalRatio. gifSuffix
     * is the same query without the format conversion step, and bind code picks it for URLs ending
     * in .gif or .GIF.
     */
    private String imgSuffix;
    private String gifSuffix;
    /**
     * Resource id matching placeholder43, used where a resource id rather than a Drawable is set
     * on the image.
     */
    private int placeholderResId;
    /**
     * Placeholder for left or right list images. It holds the 16:9 drawable when
     * leftImageShowNormalRatio is "1.7778" and the holder_43 drawable or theme bitmap otherwise.
     */
    private Drawable placeholder43;
    private Drawable placeholder32;
    private Drawable placeholder11;
    /**
     * The holder_big_169 drawable or the theme's bitmap_md169.png; the fallback returned by
     * pickDrawable and the placeholder for big images whose ratio code is not 3.
     */
    private Drawable defaultDrawable;
    /**
     * The holder_31 drawable or the theme's bitmap_md31.png; used when a big or ad image has ratio
     * code 3 and by pickDrawable for style 2.
     */
    private Drawable defaultImageWide;
    private Drawable defaultPlaceholder43;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    /**
     * Plain color placeholder for rows that carry their own customizeRatio.
     */
    private Drawable customRatioPlaceholder;
    /**
     * Screen width in pixels at construction; only used to size the three-image strip.
     */
    private int displayWidth;
    /**
     * Width-to-height ratio for three-image rows, parsed from
     * listThreeArticalImageShowNormalRatio; the image height is the width divided by it.
     */
    private float listThreeRatio;
    private String listThreeWebpSuffix;
    private String gifWebpSuffix;
    private Drawable listThreePlaceholder;
    private int listThreeImageWidth;
    private int listThreeImageHeight;
    /**
     * Theme color used for badges, strokes, tints and the player, resolved once in the
     * constructor.
     */
    private int themeColor;
    private int paddingSize;
    private int edgeSpacing;
    private int lastPosition;
    private String subTitle;
    private int frameCount;
    private int listStyle;
    private int lineCount;
    private int tabCount;
    private int cacheLimit;
    private int typeActive2;
    private ArrayList<HashMap<String, String>> extraDataList;
    private String activeStartKey;
    private String activeEndKey;
    private String livingStartKey;
    private String voteKey;
    private String askKey;
    private int currentIndex;
    private int typeNomal;
    private int typeImageNomal;
    private int typeNomalVideo;
    private int typeNomalAudio;
    private int typeNomalLive;
    private int typeNomalSpecial;
    private int typeBigActivity;
    private int typeBig;
    private int typeBigVideo;
    private int typeBigAudio;
    private int typeBigLive;
    private int typeBigSpecial;
    private int typeBigLink;
    private int typeBigSmallVideo;
    private int typeSubColumn;
    private int typeVideoPic;
    private int typeSmallVideoSpecial;
    private ArrayList<HashMap<String, String>> recommendList;
    private ArrayList<HashMap<String, String>> originalList;
    private String listTitle;
    private String listSubTitle;
    private String listLinkUrl;
    /**
     * Big image style parsed from bigPic while binding. Because it is a field, a row without
     * bigPic uses the value left by an earlier bind.
     */
    private int bigPicStyle;
    private String extraKey;
    public CacheManager cache;
    /**
     * Data index of the row whose inline play button was tapped last.
     */
    private int playingPosition;
    /**
     * With 0 the reminder button shows on not-yet-started live rows in the normal layout; any
     * other value hides it.
     */
    private int liveReminderFlag;
    /**
     * Copies of imgSuffix and gifSuffix used when normal rows load their single image.
     */
    private String leftImageSuffix;
    private String leftImageGifSuffix;
    private String itemKey;
    private int viewTypeCount;
    /**
     * Returned by pickDrawable for style 4; drawableB is returned for style 3.
     */
    private Drawable drawableA;
    private Drawable drawableB;

    /**
     * context is cast to Activity, so it must be one. The row list is kept by reference. Several
     * settings are parsed without guards: the tag color and theme colors through Color.parseColor,
     * and the three-image ratio through Float.valueOf, and the left and three-image ratio strings
     * are compared with equals, so a malformed or missing value throws during construction.
     */
    public SubDetailAdapter(Context context, String title, ArrayList<HashMap<String, String>> articles, int columnPosition, Column column, String str) {
        this.activity = (Activity) context;
        this.context = context;
        columnName2 = title;
        if (stickHelper == null) {
            stickHelper = new NewsListStyler(context);
        }
        // Tags longer than news_list_tag_length are cut at bind time, and the tag color is used in
        // place of the theme color only when isThemeColor reports it is not the theme color.
        maxTagLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        hasCustomTextColor = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        customTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        dataList = articles;
        this.columnPosition = columnPosition;
        this.column = column;
        linkUrl = str;
        if (imageHelper == null) {
            imageHelper = new PlayProgressTracker();
        }
        // the column keyword carries JSON display options
        String showCols = column.keyword;
        // showCols is read before hideReadCount, so JSON with showCols but no hideReadCount still
        // sets gridColumnCount: the missing key makes getInt throw after the grid count is stored,
        // and the empty catch swallows it. A keyword that is not JSON leaves both defaults in
        // place.
        if(!StringUtils.isNull(showCols)) {
            try {
                JSONObject jsonObject = new JSONObject(showCols);
                if (jsonObject.has("showCols")) {
                    gridColumnCount = jsonObject.getInt("showCols");
                }
                // Example: keyword {"showCols":5,"hideReadCount":1} gives gridColumnCount 5 and
                // autoPlayEnabled true; {"hideReadCount":0} keeps 4 and false.
                int autoPlay = jsonObject.getInt("hideReadCount");
                if(1 == autoPlay){
                    autoPlayEnabled = true;
                }
            } catch (Exception e) {

            }
        }
        try {
            initState = 1;
        } catch (Exception e) {
        }
        // Splits the list by columnPosition into extraItems and rankDataList.
        splitItems(articles);
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Precedence: a theme-wide hide wins, then the column's showColRead of "1", then
        // NewsListSetting, where only an explicit "0" hides. Example: no theme hide, showColRead
        // null and isShowReadCount empty leave both counts shown.
        if(themeData != null && themeData.isHideAllReadCount){
            showReadCount = false;
            showLiveReadCount = false;
        }else if(themeData != null && !themeData.isHideAllReadCount){
            String showColRead = column.showColRead;
            if(showColRead != null && showColRead.equals("1")){
                showReadCount = false;
                showLiveReadCount = false;
            }else{
                if(StringUtils.isNull(isShowReadCount) || !isShowReadCount.equals("0")){
                    showReadCount = true;
                }else{
                    showReadCount = false;
                }
                if(StringUtils.isNull(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")){
                    showLiveReadCount = true;
                }else{
                    showLiveReadCount = false;
                }
            }
        }else{
            // Reached only when themeData is null. Here an enabled setting still hides the count
            // while autoPlayEnabled is true.
            if(StringUtils.isNull(isShowReadCount) || !isShowReadCount.equals("0")){
                showReadCount = !autoPlayEnabled;
            }else{
                showReadCount = false;
            }
            if(StringUtils.isNull(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")){
                showLiveReadCount = !autoPlayEnabled;
            }else{
                showLiveReadCount = false;
            }
        }

        String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        // Same precedence as the read counts: a theme-wide hide, then the column's showColPubTime
        // of "1", then isShowPublishTime, where only "0" hides.
        if(themeData != null && themeData.isHideAllPublishDate){
            showPublishTime = false;
        }else if(themeData != null && !themeData.isHideAllPublishDate){
            String showColPubTime = column.showColPubTime;
            if(showColPubTime != null && showColPubTime.equals("1")){
                showPublishTime = false;
            }else{
                if(StringUtils.isNull(isShowPublishTime) || !isShowPublishTime.equals("0")){
                    showPublishTime = true;
                }else{
                    showPublishTime = false;
                }
            }
        }else{
            if(StringUtils.isNull(isShowPublishTime) || !isShowPublishTime.equals("0")){
                showPublishTime = true;
            }else{
                showPublishTime = false;
            }
        }

        // The ratio string is matched exactly; anything other than "1.3334" or "1.7778" gets the
        // same set as "1.3334". Each branch pairs a resize query whose width and height fit the
        // ratio, 240x180 for 1.3334 and 240x135 for 1.7778, with a placeholder. The theme's
        // downloaded bitmap under AppPaths.initViews is preferred when ThemeData has
        // placeholderImg and the file exists.
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        if (leftImageShowNormalRatio.equals("1.3334")) {
            imgSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md43.png").exists()){
                placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md43.png"));
            }else{
                placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }else if (leftImageShowNormalRatio.equals("1.7778")) {
            imgSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_big_169;
            if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md169.png").exists()){
                placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md169.png"));
            }else{
                placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        }else{
            imgSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md43.png").exists()){
                placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md43.png"));
            }else{
                placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }

        // Normal-row binding loads its single image through these copies.
        leftImageSuffix = imgSuffix;
        leftImageGifSuffix = gifSuffix;
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        // Each remaining placeholder follows the same rule: the theme bitmap file when ThemeData
        // has placeholderImg and the file exists, else the bundled drawable.
        if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md32.png").exists()){
            placeholder32 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md32.png"));
        }else{
            placeholder32 = context.getResources().getDrawable(R.drawable.holder_32);
        }
        if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md11.png").exists()){
            placeholder11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md11.png"));
        }else{
            placeholder11 = context.getResources().getDrawable(R.drawable.holder_11);
        }
        if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md169.png").exists()){
            defaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md169.png"));
        }else{
            defaultDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md31.png").exists()){
            defaultImageWide = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md31.png"));
        }else{
            defaultImageWide = context.getResources().getDrawable(R.drawable.holder_31);
        }
        if(themeData != null && !StringUtils.isNull(themeData.placeholderImg) && new File(AppPaths.initViews + "/bitmap_md43.png").exists()){
            defaultPlaceholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.initViews + "/bitmap_md43.png"));
        }else{
            defaultPlaceholder43 = context.getResources().getDrawable(R.drawable.holder_43);
        }
        // These three always come from bundled resources, whatever the theme.
        placeholderBig21 = context.getResources().getDrawable(R.drawable.holder_big_21);
        placeholderBig41 = context.getResources().getDrawable(R.drawable.holder_big_41);
        customRatioPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);

        // Screen width in pixels, read once; a later rotation does not resize the three-image
        // strip.
        displayWidth = StatusBarUtils.getScreenWidth(context);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-displayWith-" + displayWidth);
        // Float.valueOf throws on a non-numeric setting. The same string then picks the
        // three-image resize query and placeholder the same way the left image ratio does, with
        // "1.7778" giving 240x135 and the 16:9 placeholder.
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if(listThreeArticalImageShowNormalRatio.equals("1.3334")){
            listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreePlaceholder = defaultPlaceholder43;
        }else if(listThreeArticalImageShowNormalRatio.equals("1.7778")){
            listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            gifWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            listThreePlaceholder = defaultDrawable;
        }else {
            listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreePlaceholder = defaultPlaceholder43;
        }
        // Each of the three images gets a third of the width left after imagePaddingDp. Example: a
        // 1080 px screen at density 3 turns 35 dp into 105 px, so width = (1080 - 105) / 3 = 325
        // and height = (int) (325 / 1.3334) = 243.
        listThreeImageWidth = (displayWidth - DensityUtils.dip2px(context, imagePaddingDp)) / 3;
        listThreeImageHeight = (int) (listThreeImageWidth / listThreeRatio);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + listThreeImageWidth + "，listThreeImageHeightPx：" + listThreeImageHeight);

        // themeGray 1 is gray mode and uses one_key_grey; 0 uses ThemeData's own color; any other
        // value falls back to the configured theme_color.
        if(themeData.themeGray == 1){
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        }else if(themeData.themeGray == 0){
            themeColor = Color.parseColor(themeData.themeColor);
        }else{
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
    }


    /**
     * 播放视频
     */
    private void setupPlayer(ViewHolderBig holder, final String newsTitle, final String publishTime, final String videoId, final String videoType) {
        // Records the holder and builds a fresh AliyunVodPlayerView in its player_layout. The play
        // taps in onBindViewHolder call releaseSmallPlayer first, so the previous player is gone.
        // This only configures the player and wires its listeners; playVideo has to be called
        // afterwards to give it a source. The title, publish time, id and type arguments are
        // captured by the listeners and passed to reportVideoEvent.
        bigViewHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        // The theme color and the gray-mode flag are handed to the player for its own controls.
        playerView = new AliyunVodPlayerView(context, activity, this.themeColor, themeData.themeGray == 1, "");

        // Clearing first keeps a single player child; a recycled holder can still contain a player
        // view from an earlier tap.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);

        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);

        // After addView the container has a child, so this return is taken only if the add did not
        // attach the player.
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        playerView.setLiveMode(false);
        playerView.setKeepScreenOn(true);
        //本地缓存地址
        String path = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";

        // Turns on the player's local cache in video_save_cache under DeviceUtils' storage path.
        playerView.setCacheConfig(true, path, 3600, 300);

        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        // Autoplay and gestures are off, the title bar is suppressed and only the control bar may
        // appear, with the row title as its text.
        playerView.setAutoPlay(false);
        playerView.setOpenGesture(false);

        if (playerView.getmControlView() != null) {
            playerView.getmControlView().setTitleBarCanShow(false);
            playerView.getmControlView().setControlBarCanShow(true);
            playerView.getmControlView().setTitleTxt(newsTitle);
        }

        // Bottom progress bar: the gray drawable in gray mode; otherwise a themeColor tint, which
        // needs API 21 (LOLLIPOP) or later, so older devices keep the default tint.
        if (themeData.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }
        }
        //加载事件监听
        playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
            // Only the end of buffering is reported, as MediaBuffered.
            @Override
            public void onLoadingEnd() {
                reportVideoEvent("MediaBuffered", publishTime, newsTitle, videoId, videoType);
            }

            @Override
            public void onLoadingBegin() {
            }
        });
        // start() releases the audio notification and audio content managers and stops every audio
        // player, so list audio stops when video starts, then reports play; pause reports pause.
        playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void pause() {
                reportVideoEvent("pause", publishTime, newsTitle, videoId, videoType);
            }

            @Override
            public void start() {
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);
                reportVideoEvent("play", publishTime, newsTitle, videoId, videoType);
            }
        });
        //准备完成事件监听
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Both checks read the field, which releaseSmallPlayer may have cleared before
                // preparation finished.
                Logger.debug("小窗视频", "===onPrepared==");
                if (playerView == null) {
                    return;
                }
                // If the host activity was destroyed while the source was preparing (checked only
                // where DeviceUtils.canCheckDestroyed allows), the player is hidden, destroyed and
                // the field cleared, so later callbacks and releaseSmallPlayer find null. Above
                // API 25 (N_MR1) the inner view is hidden before onDestroy.
                if ((DeviceUtils.canCheckDestroyed() && activity.isDestroyed()) || playerView == null) {
                    reportVideoEvent("play", publishTime, newsTitle, videoId, videoType);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
                        if (playerView.getPlayerView() != null) {
                            playerView.getPlayerView().setVisibility(View.GONE);
                        }
                    }
                    playerView.onDestroy();
                    playerView = null;
                    return;
                }
                // Otherwise the player view is made visible once prepared.
                if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                    playerView.setVisibility(View.VISIBLE);
                }

            }
        });
        //拖动seekbar事件监听
        playerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
            }

            @Override
            public void onSeekEnd(int position) {
                // Records the player's own current position, not the seek target, into the tracker
                // with the seek flag set, then stores the target in seekPosition; reportVideoEvent
                // resets that to 0 when playback ends.
                long currentPosition = playerView.currentPosition;
                Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + currentPosition);
                if (imageHelper != null) {
                    if (imageHelper.seekPosition == 0) {
                        imageHelper.updateProgress((int) currentPosition, true);
                    } else {
                        imageHelper.updateProgress((int) currentPosition, true);
                    }
                    imageHelper.seekPosition = position;
                }
            }
        });
        //渲染首帧事件监听
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Media info exists once the first frame renders, so the seek bar maximum is set
                // here from the duration, and a play event is sent again.
                if (playerView.getCurrentMediaInfo() != null) {
                    int duration = playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);
                    reportVideoEvent("play", publishTime, newsTitle, videoId, videoType);
                }
            }
        });
        //seek位置完成事件监听
        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        //播放结束事件监听
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When return-home monitoring is configured, completion starts the timer with
                // monitoring on; tapping play in the list starts it with monitoring off.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.isMonitoring = true;
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }

                /**--视频播放结束事件--**/
                reportVideoEvent("ended", publishTime, newsTitle, videoId, videoType);
                Logger.info("小窗视频", "onCompletion=====播放结束");
                // Returns the holder to its thumbnail state without destroying the player; only
                // releaseSmallPlayer destroys it.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });
        //播放出错事件监听
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

                // Errors are logged with their code and message and reported as an error event;
                // the views are left as they are.
                Logger.debug("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportVideoEvent("error", publishTime, newsTitle, videoId, videoType);
            }
        });
        //全屏播放时亮度滑动监听
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int mBrightness) {
                // Brightness set by swiping in full screen is applied to the host window when it
                // is a BaseActivity and to the player.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(mBrightness);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(mBrightness);

                }
            }
        });
        //全屏播放时声音滑动监听
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float progress) {
                // Divides by 100, so a progress of 40 sets volume 0.4.
                playerView.setCurrentVolume(progress / 100);
            }
        });
        //网络加载错误事件，重新试看事件监听
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                // When the network alert shows or hides, the thumbnail layer is hidden so it
                // cannot cover the alert.
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long playProgress) {

                // Progress above the media duration is ignored. The seek bar always follows
                // progress, but the tracker is fed only outside a user seek (inSeek false), so
                // drag positions are not counted as watched progress.
                int ppt = (int) playProgress;
                if (ppt > playerView.getCurrentMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(ppt);
                if (!playerView.inSeek) {
                    imageHelper.updateProgress(ppt, false);
                    imageHelper.updatePosition(ppt);
                }
            }
        });

        // The thin bottom bar and the control bar alternate: shown controls hide the bar and
        // hidden controls show it. Nothing changes while the thumbnail layer is visible, so the
        // bar cannot appear over a thumbnail.
        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onControlHideShow(boolean isShow) {
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {

                    // Back from full screen returns to small mode; in small mode back does nothing
                    // here.
                    if (playerView.getScreenMode()
                            == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else {
                        if (playerView.getScreenMode()
                                == AliyunScreenMode.Small) {
                        } else {
                        }
                    }
                }
            });
            playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                @Override
                public void onScreenModeChanged(AliyunScreenMode screenMode) {
                    // Only the switch to full screen is reported.
                    if (screenMode == AliyunScreenMode.Full) {
                        reportVideoEvent("fullscreen", publishTime, newsTitle, videoId, videoType);
                    }
                }
            });
        }
    }

    /**
     * Copies the first min(columnPosition, size) rows into extraItems and the rest into
     * rankDataList, clearing both first. Example: columnPosition 2 with 5 rows puts rows 0 and 1
     * in extraItems and rows 2 to 4 in rankDataList; columnPosition 7 with the same rows puts all
     * five in extraItems. With columnPosition 0 rankDataList becomes the same list object, and
     * extraItems is left as it was.
     */
    private void splitItems(ArrayList<HashMap<String, String>> mItems) {
        if (columnPosition == 0) {
            rankDataList = mItems;
            return;
        }
        int showCount = Math.min(columnPosition, mItems.size());
        extraItems.clear();
        rankDataList.clear();
        for (int i = 0; i < mItems.size(); i++) {
            HashMap<String, String> dataItem = mItems.get(i);
            if (i <= showCount - 1) {
                extraItems.add(dataItem);
            } else {
                rankDataList.add(dataItem);
            }
        }
    }

    /**
     * Sends one media analytics event for the inline player and does nothing while no player
     * exists. Any exception inside, such as a non-numeric video id or an unparseable publish time,
     * is caught and printed, and the event is not sent.
     */
    private void reportVideoEvent(String eventType, String publishTime, String title, String videoID, String videoType) {
        try {
            if (getPlayerView() != null) {

                String tagID = videoID;
                MediaInfo mMediaInfo = getPlayerView().getCurrentMediaInfo();
                int duration = 0;
                if (mMediaInfo != null) {
                    duration = mMediaInfo.getDuration();
                }

                // An empty id becomes "0"; Integer.valueOf throws for non-numeric ids, which ends
                // the event early through the catch.
                if (StringUtils.isEmpty(tagID)) {
                    tagID = "0";
                }
                imageHelper.setVideoId(Integer.valueOf(tagID));

                if (imageHelper != null) {
                    // The duration is stored in the tracker once, on the first play, pause or
                    // ended event that finds it still 0; ended also resets the seek position so
                    // the next play starts clean.
                    if ("play".equals(eventType) || "pause".equals(eventType) || "ended".equals(eventType)) {
                        if (imageHelper.duration == 0) {
                            imageHelper.duration = duration;
                        }
                        if ("ended".equals(eventType)) {
                            imageHelper.seekPosition = 0;
                        }
                    }
                }

                String videoURl = "";
                if (getPlayerView().urlSource != null) {

                    videoURl = getPlayerView().urlSource.getUri();
                }
                // The format is the text after the last dot of the URL. Example: .../clip.mp4
                // gives mp4, and clip.mp4?t=1 gives mp4?t=1. With no source the empty URL splits
                // into one empty piece, so the format sent is empty, not mp4.
                String[] urlimageXs = videoURl.split("\\.");

                String format = "mp4";
                if (urlimageXs.length > 0) {
                    format = urlimageXs[urlimageXs.length - 1];
                }
                String publishTimeStamp = "";
                // The publish time must be in yyyy-MM-dd HH:mm:ss form; it is sent as epoch
                // milliseconds in string form, and an empty time sends an empty string.
                if (!StringUtils.isEmpty(publishTime)) {
                    // 日期格式
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    /**--发表时间--**/
                    publishTimeStamp = "" + sdf.parse(publishTime).getTime();
                }

                // Position and duration are sent in whole seconds, rounded down: 65432 ms becomes
                // 65.
                AnalyticsService.getInstance().trackMediaPlay("video", title, tagID, videoURl, format, videoType, publishTimeStamp, eventType, (int) Math.floor((getPlayerView().currentPosition * 0.001)) + "", (int) Math.floor((duration * 0.001)) + "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Colors a tag: gray mode uses one_key_grey; themeGray 0 uses the configured tag color when it
     * differs from the theme color, else ThemeData's own color; other themeGray values leave the
     * text color as it was.
     */
    private void applyTextTheme(TextView textView) {

        if (themeData.themeGray == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0) {
            textView.setTextColor(hasCustomTextColor ? customTextColor : Color.parseColor(themeData.themeColor));
        }
    }

    private void applyOutlineStyle(TextView textView) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DensityUtils.dp2px(context, 0.5f),
                (themeData.themeGray == 1) ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 30.0f));
        textView.setBackgroundDrawable(drawable);
        textView.setTextColor((themeData.themeGray == 1) ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Types one dataList index, already shifted by getItemViewType. Returns 16 for the header slot
     * when newColumns is non-empty and isSubsequence is true: index 0 when columnPosition is 0,
     * otherwise index 1. Returns 99 when the index is past the end. Side effects: bigPic is
     * overwritten and columnHeaderShown may become true.
     */
    private int resolveItemType(int position, boolean isSubsequence) {
        HashMap<String, String> paramsMap = null;
        // 99 is what is returned when no row applies.
        int type = 99;
        if (position == 0 || this.columnPosition == 0) {
            paramsMap = this.dataList.get(position);
            if (this.newColumns != null && this.newColumns.size() > 0 && this.columnPosition == 0 && isSubsequence && position == 0) {
                this.columnHeaderShown = true;
                type = 16;
            }
        } else if(this.dataList.size() < position){
            paramsMap = null;
            type = 99;
        } else if(this.dataList.size() == position) {
            // When the index equals the list size, the entry before it, the last one in the list,
            // is the one typed.
            if(this.dataList.size() >= (position-1)) {
                paramsMap = this.dataList.get(position -1);
            } else {
                paramsMap = this.dataList.get(position);
            }
        } else {
            paramsMap = this.dataList.get(position);
            if (this.newColumns != null && this.newColumns.size() > 0 && position == 1 && isSubsequence) {
                this.columnHeaderShown = true;
                type = 16;
            }
        }
        // The header carries no row data, so type 16 skips the articleType mapping below.
        if(type==16){
            paramsMap=null;
        }

        if (paramsMap != null) {

            String articleType = MapUtils.getString(paramsMap, "articleType");
            // bigPic is reset for each row, so a row without a bigPic value counts as 0. A
            // non-numeric value throws NumberFormatException.
            bigPic = 0;
            if (!StringUtils.isEmpty(MapUtils.getString(paramsMap, "bigPic"))) {
                bigPic = Integer.parseInt(MapUtils.getString(paramsMap, "bigPic"));
            }
            // Each plain articleType has a big variant chosen when bigPic is above 0: "0" and "5"
            // give 1 or 9, "1" gives 2 or 10, "2" gives 3 or 11, "3" gives 4 or 12, "4" gives 5 or
            // 13, "6" gives 6 or 14, "7" gives 7 or 15, "21" gives 29 or 30. "8", "110", "111",
            // "112" and "113" ignore bigPic. Unknown types fall back to 1 or 9.
            switch (articleType) {
                case "0":
                    type =  bigPic > 0 ? 9 : 1;
                    break;
                case "1":
                    type = bigPic > 0 ? 10 : 2;
                    break;
                case "2":
                    type = bigPic > 0 ? 11 : 3;
                    break;
                case "3":
                    type = bigPic > 0 ? 12 : 4;
                    break;
                case "4":
                    type = bigPic > 0 ? 13 : 5;
                    String voteStartTime = MapUtils.getString(paramsMap, voteStartKey);
                    String askStartTime = MapUtils.getString(paramsMap, askStartKey);
                    // Example: articleType "4" with bigPic 0 and a non-empty vote start time gives
                    // 7, not 5; the value "null" counts as empty.
                    if ((voteStartTime != null
                            && !"null".equalsIgnoreCase(voteStartTime)
                            && voteStartTime.length() > 0)
                            ||
                            ((askStartTime != null
                                    && !"null".equalsIgnoreCase(askStartTime)
                                    && askStartTime.length() > 0))
                    ) {
                        type = 7;
                    }
                    break;
                case "5":
                    type = bigPic > 0 ? 9 : 1;
                    break;
                case "6":
                    type = bigPic > 0 ? 14 : 6;
                    break;
                case "7":
                    type = bigPic > 0 ? 15 : 7;
                    break;
                case "8":
                    type = 8;
                    break;
                case "113":
                    type = 28;
                    break;
                case "112":
                    type = 27;
                    break;
                case "111":
                    type = 32;
                    break;
                case "110":
                    type =  31;
                    break;
                case "21":
                    type = bigPic > 0 ? 30 :29;
                    break;
                default:
                    type = bigPic > 0 ? 9 : 1;
                    break;
            }
            // Checked after the switch, so an activity start time overrides every mapping above,
            // including 8 and 28. Example: articleType "2" with bigPic 1 and a non-empty activity
            // start time gives 7, not 11.
            String actTime = MapUtils.getString(paramsMap, activityStartLabel);
            // 如果是活动报名功能，再加一个类型
            if ((actTime != null
                    && !"null".equalsIgnoreCase(actTime)
                    && actTime.length() > 0)
            ) {
                type = 7;
            }
        }

        return type;
    }

    /**
     * 计算直播、调查问答，投票。活动直播状态
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> paramHashmap, String articleType) {
        // Returns livingStatus "0", "1" or "2" plus showTime for the first two, or an empty map
        // when either time is missing, a date comes back null, or the end is before the start.
        // Times are compared at minute precision in yyyy-MM-dd HH:mm, with the current time
        // reformatted the same way. "living", "active" and "vote" are matched ignoring case, "ask"
        // exactly; any other value leaves both times empty.
        HashMap<String, String> mapParam = new HashMap<>();
        String startTimeStr = "";
        String endTimeStr = "";
        if ("living".equalsIgnoreCase(articleType)) {
            startTimeStr = paramHashmap.get(liveStartKey);
            endTimeStr = paramHashmap.get(liveEndKey);
        } else if ("active".equalsIgnoreCase(articleType)) {
            startTimeStr = paramHashmap.get(activityStartLabel);
            endTimeStr = paramHashmap.get(activeKey);
        } else if ("vote".equalsIgnoreCase(articleType)) {
            startTimeStr = paramHashmap.get(voteStartKey);
            endTimeStr = paramHashmap.get(voteEndKey);
        } else if ("ask".equals(articleType)) {
            startTimeStr = paramHashmap.get(askStartKey);
            endTimeStr = paramHashmap.get(askEndKey);
        }

        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) { //空字符串，直接返回
            return mapParam;
        } else {
            com.galvovex.common.util.Logger.d("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr
                    + ",endTimeStr:" + endTimeStr);
            Date nowDate = DateUtils.stringToDate(DateUtils.getNowTime(), "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.stringToDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.stringToDate(endTimeStr, "yyyy-MM-dd HH:mm");
            // 判断未开始、进行中还是已结束
            String showTime;
            if (startDate != null && endDate != null) {
                if (endDate.after(startDate)) {
                    // Example: start 10:00, end 12:00. At 09:30 status is "0" with the time left
                    // until the start; at 11:00 status is "1" with the time left until the end; at
                    // 12:00 or later status is "2". At exactly 10:00 now is neither before nor
                    // after the start, so status becomes an empty string, which callers treat as
                    // no status.
                    if (nowDate.before(startDate)) {// 未开始，显示时间
                        showTime = DateUtils.getTimeDiff(null, nowDate, startDate);
                        mapParam.put("livingStatus", "0");
                        mapParam.put("showTime", showTime);
                        com.galvovex.common.util.Logger.d("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showTime);
                    } else if (nowDate.after(startDate) && nowDate.before(endDate)) {
                        showTime = DateUtils.getTimeDiff(null, nowDate, endDate);
                        mapParam.put("livingStatus", "1");
                        mapParam.put("showTime", showTime);

                    } else if (!nowDate.before(endDate)) {
                        showTime = DateUtils.getTimeDiff(null, nowDate, endDate);
                        mapParam.put("livingStatus", "2");
                    } else {
                        mapParam.put("livingStatus", "");
                    }
                } else if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                    showTime = DateUtils.getTimeDiff(null, nowDate, endDate);
                    mapParam.put("livingStatus", "2");
                }
            }

        }

        return mapParam;
    }

    /**
     * Stores the clicked row's map; ItemClickListener calls it before opening anything.
     */
    public void setParams(HashMap mapPar) {
        this.paramMap = mapPar;
    }

    /**
     * Stores the value in listStyle; ItemClickListener passes the clicked row's data index.
     */
    public void setListType(int style333) {
        this.listStyle = style333;
    }

    /**
     * Reads the JSON array text under recArticles and hands it to the bean factory. Returns null
     * when the map is null, the key is absent or the text is not a JSON array, so callers must
     * accept null.
     */
    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles(HashMap<String, String> columnCompose) {
        List<RecSubColumn.RecSubsArticlesBean> recSubArticlesEntityList = null;
        try {
            if (columnCompose != null
                    && columnCompose.containsKey("recArticles")) {
                JSONArray recArticlesJson = new JSONArray(columnCompose.get("recArticles"));
                recSubArticlesEntityList = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(recArticlesJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubArticlesEntityList;
    }

    /**
     * Same pattern for recSubs. This is the unfiltered list: entries with isHide set are kept,
     * unlike recSubsBeanList built in onBindViewHolder.
     */
    private List<RecSubColumn.RecSubsBean> parseRecSubs(HashMap<String, String> columnCompose) {
        List<RecSubColumn.RecSubsBean> recSubArticlesEntityList = null;
        try {
            if (columnCompose != null
                    && columnCompose.containsKey("recSubs")) {
                JSONArray recArticlesJson = new JSONArray(columnCompose.get("recSubs"));
                recSubArticlesEntityList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(recArticlesJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubArticlesEntityList;
    }

    /**
     * Parses the JSON object under rankPhaseInfor; null when the key is missing or the text is
     * malformed, which makes the see-ranking taps do nothing.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap<String, String> columnCompose) {
        RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfoEntity = null;
        try {
            if (columnCompose != null
                    && columnCompose.containsKey("rankPhaseInfor")) {
                JSONObject rankPhaseInfoJson = new JSONObject(columnCompose.get("rankPhaseInfor"));
                rankPhaseInfoEntity = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(rankPhaseInfoJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankPhaseInfoEntity;
    }

    /**
     * Gives an already set-up player a URL source. The inner view and controls are hidden first, a
     * 30000 network timeout, 5 retries and the WebView user agent are applied when the player has
     * a config, and the source is set with the title. A null player is ignored; callers pass the
     * playerView field right after setupPlayer.
     */
    public void playVideo(AliyunVodPlayerView aliyunVodPlayerView, String url, String title) {
        if (aliyunVodPlayerView == null) {
            return;
        }
        if (aliyunVodPlayerView != null
                && aliyunVodPlayerView.getPlayerView() != null
                && aliyunVodPlayerView.getmControlView() != null) {
            aliyunVodPlayerView.getPlayerView().setVisibility(View.GONE);
            aliyunVodPlayerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        PlayerConfig playerConfig = aliyunVodPlayerView.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            aliyunVodPlayerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        aliyunVodPlayerView.setLocalSource(urlSource, false);
    }

    /**
     * 释放播放器，并且小窗口显示
     */
    public void releaseSmallPlayer() {
        // Restores the active holder's thumbnail state, destroys the inline player, stops progress
        // tracking and forgets the holder. Does nothing when no holder is active. The play taps
        // call it before setupPlayer so one inline player runs at a time.
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);

            if (playerView != null) {

                // Above API 25 (N_MR1) the inner view is hidden before onDestroy, the same order
                // used in onPrepared.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1 && null != playerView.getPlayerView()) {
                    playerView.getPlayerView().setVisibility(View.GONE);

                }
                playerView.onDestroy();
                playerView = null;
                if (imageHelper != null) {
                    imageHelper.stop();
                }
            }
            bigViewHolder = null;
        }
    }

    /**
     * The first argument selects an icon group, not the row's articleType string: 6, 2, 3 and 20
     * each have three drawables for livingStatus 0, 1 and 2. Any other code or status falls back
     * to activites_end_icon. In olderVersion mode the bitmap is enlarged by 15 dp in width and 5
     * dp in height, which is 45 and 15 px at density 3.
     */
    public Drawable getStatusIcon(int articleType, int livingStatus) {
        Resources res = context.getResources();
        int resId = 0;
        int drawableId = 0;
        if (articleType == 6) { // 直播
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.living_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.living_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.living_end_icon;
            }
            resId = drawableId;
        } else if (articleType == 2) {
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.ask_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.ask_ing_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.ask_end_icon;
            }
            resId = drawableId;
        } else if (articleType == 3) {
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.vote_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.voteing_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.vote_end_icon;
            }
            resId = drawableId;
        } else if (articleType == 20) {
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.activites_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.activites_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.activites_end_icon;
            }
            resId = drawableId;
        }
        int realResId = R.drawable.activites_end_icon;

        if (resId != 0) {
            realResId = resId;
        }
        Drawable drawable = res.getDrawable(realResId);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        if (ReaderApplication.getInstace().olderVersion) {
            Bitmap bmpOrg = BitmapFactory.decodeResource(context.getResources(), realResId);
            Bitmap bmpNew = Bitmap.createScaledBitmap(bmpOrg, w + DensityUtils.dip2px(context, 15.0F),
                    h + DensityUtils.dip2px(context, 5.0F), true);
            return new BitmapDrawable(res, bmpNew);
        }

        return drawable;
    }

    /**
     * Turns an adapter position into a dataList index and asks resolveItemType for that row's
     * type. onBindViewHolder applies the same shift to find usePosition, so both must agree or a
     * holder gets the wrong row.
     */
    @Override
    public int getItemViewType(int position) {
        int resultType = 0;
        // Position 0 is typed only when columnPosition is 0, where it is the header or the first
        // row; with a skip it returns 0.
        if (position == 0) {
            if (this.columnPosition == 0) {
                resultType = resolveItemType(position, true);
            }
            return resultType;
        }

        // Header shown with a skip: adapter position 2 with columnPosition 1 maps to index 1;
        // other positions from 2 on map to position - 2 + columnPosition, e.g. position 5 with
        // columnPosition 3 gives index 6. Position 1 is left as 1, which resolveItemType turns
        // into the header again.
        if (this.columnPosition > 0 && columnHeaderShown) {// 二级订阅以及之后的栏目，需要减去头部的订阅
            if (newColumns != null && newColumns.size() > 0) {
                if (this.columnPosition == 1 && position == 2) {
                    return resolveItemType(1, false);
                }

                if (position >= 2) {
                    position = position - 2;
                    position = position + this.columnPosition;
                }
            }
        }

        // Header at position 0 without a skip: position p reads index p - 1, and isSubsequence
        // false stops a second header. Example: position 3 reads index 2.
        if (this.columnPosition == 0 && columnHeaderShown) {//一级订阅，需要减去头部的订阅
            if (this.newColumns != null && this.newColumns.size() > 0 && position > 0) {
                return resolveItemType(position - 1, false);
            }
        }

        // No header row but a skip: position p reads index p - 1 + columnPosition. Example:
        // columnPosition 2 and position 1 read index 2.
        if ((this.newColumns == null || this.newColumns.size() <= 0)) {
            if (this.columnPosition != 0) {
                if (this.columnPosition > 0) {
                    position = position - 1;
                    position = position + this.columnPosition;
                }
            }

        }

        resultType = resolveItemType(position, true);

        return resultType;
    }

    @Override
    public int getItemCount() {
        // The size of dataList, including entries skipped by columnPosition; a null list gives
        // zero rows.
        return this.dataList == null ? 0 : this.dataList.size();
    }

    /*订阅分类展示*/
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        /**
         * ll_gallery receives a single ViewPagerGridView for the header row.
         */
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /*订阅倒计时*/
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {

        /**
         * Countdown row: image, count, left and right labels, and a bar behind the count whose
         * width follows the count text.
         */
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;


        public ViewHolderCountDown(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /*订阅推荐视频*/
    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        /**
         * Gallery that holds a single SmallVideoRecHorizotalList, replaced when the visible
         * subscription list or the scroll type changes.
         */
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        protected ViewHolderSmallVideoSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Article ranking row: list_layout shows the ranked articles, and see_ranking_list and
     * see_ranking_layout open the full list.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Fills a holder for one adapter position. It recomputes the type with getItemViewType, maps
     * the position to a data index (usePosition) with the same shift, reads common fields from
     * that row's map, then switches on the type. Each case casts holder to the class
     * onCreateViewHolder made for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position0) {
        int position = position0;
        int viewType = getItemViewType(position0);

        // Visible recommended subscriptions for this row; only case 32 uses it.
        List<RecSubColumn.RecSubsBean> recSubsBeanList = new ArrayList<>();//订阅推荐子类别

        GradientDrawable themeDrawable = new GradientDrawable();
        themeDrawable.setCornerRadius(30.0F);

        GradientDrawable themeDrawableStroke = new GradientDrawable();
        themeDrawableStroke.setCornerRadius(45.0F);
        if (themeData.themeGray == 1) {
            themeDrawableStroke.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            themeDrawableStroke.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
        } else {
            themeDrawableStroke.setStroke(1, themeColor);
        }

        // transparentDrawable becomes the background of the ended live badge in hidden-title big
        // rows: gray in gray mode, living_type_end_color when ThemeData has a color, else
        // themeColor.
        GradientDrawable transparentDrawable = new GradientDrawable();
        transparentDrawable.setCornerRadius(45.0F);
        if (themeData.themeGray == 1) {
            transparentDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            transparentDrawable.setColor(context.getResources().getColor(R.color.living_type_end_color));
        } else {
            transparentDrawable.setColor(themeColor);
        }

        if (themeData.themeGray == 1) {
            themeDrawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else {
            themeDrawable.setStroke(1, Color.parseColor(themeData.themeColor));
        }

        // Same shift as getItemViewType, done on a local copy: drop two header slots (header shown
        // with a skip), one header slot (header shown, no skip) or one leading slot (no
        // newColumns, with a skip), then add columnPosition. Example: columnPosition 0 with the
        // header, adapter position 3 gives usePosition 2; columnPosition 1 with the header,
        // position 2 gives usePosition 1.
        if (columnPosition > 0 && columnHeaderShown) {
            if (newColumns != null && newColumns.size() > 0 && position0 >= 2) {
                position = position0 - 2;
            }
        }
        if (columnPosition == 0 && columnHeaderShown) {
            if (newColumns != null && newColumns.size() > 0 && position > 0) {
                position--;
            }
        }
        if (newColumns == null || newColumns.size() <= 0) {
            if (columnPosition != 0 && columnPosition > 0) {
                position--;
            }
        }
        int usePosition = position + columnPosition;//position 和 usePosition  分开是为了控制新稿过滤模版显示
        // null when usePosition is past the end of dataList.
        HashMap<String, String> itemData = dataList.size() > usePosition ? dataList.get(usePosition) : null;

        String recName = null;
        String subShowStyle = "1";//视频样式
        String recTag = null;
        String recType = null;
        String parentID = null;
        String fileID = null;
        String title = null;
        String tag = null;
        String publishTime = null;
        String realPublishTime = null;
        String isCopyright = null;
        String isTop = "";
        String pic1 = null;
        String pic2 = null;
        String pic3 = null;
        String imgUrl = null;
        String articleType = null;
        String countClick = null;

        // Common fields: missing keys stay null, except isTop, which defaults to an empty string,
        // and subShowStyle, which defaults to "1".
        if (itemData != null) {
            if (itemData.containsKey("recName")) {
                recName = itemData.get("recName");
            }
            // recSubsBeanList keeps entries whose isHide is 0; subShowStyle is taken from the row
            // only when recSubs parses to a list.
            if (itemData.containsKey("recSubs")) {
                List<RecSubColumn.RecSubsBean> recSubList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(itemData.get("recSubs"));
                if (recSubList != null) {
                    recSubsBeanList.clear();
                    for (int k = 0; k < recSubList.size(); k++) {
                        if (recSubList.get(k).getIsHide() == 0) {//过滤隐藏
                            recSubsBeanList.add(recSubList.get(k));
                        }
                    }
                    if (itemData.containsKey("subShowStyle")) {//视频样式
                        subShowStyle = itemData.get("subShowStyle");
                    }
                }
            }
            if (itemData.containsKey("recTag")) {
                recTag = itemData.get("recTag");
            }
            if (itemData.containsKey("recType")) {
                recType = itemData.get("recType");
            }
            if (itemData.containsKey("parentID")) {
                parentID = itemData.get("parentID");
            }
            fileID = itemData.get("fileID");
            title = itemData.get("title");
            tag = itemData.get("tag");
            // Tags are cut to maxTagLength characters; a 10-character tag with a limit of 6 keeps
            // its first 6.
            if (tag != null && tag.length() > maxTagLength) {
                tag = tag.substring(0, maxTagLength);
            }
            // Times are shown through DateUtils.formatPublishTime; an empty string leaves the
            // field null so no time text is set.
            String time = itemData.get("publishTime");
            if (time != null && !time.equals("")) {
                publishTime = DateUtils.formatPublishTime(time);
            }
            String realTime = itemData.get("realPublishTime");
            if (realTime != null && !realTime.equals("")) {
                realPublishTime = DateUtils.formatPublishTime(realTime);
            }
            if (itemData.containsKey("isCopyright")) {
                isCopyright = itemData.get("isCopyright");
            }
            if (itemData.containsKey("isTop")) {
                isTop = itemData.get("isTop");
            }
            pic1 = itemData.get("pic1");
            pic2 = itemData.get("pic2");
            pic3 = itemData.get("pic3");
            imgUrl = itemData.get("imgUrl");
            articleType = itemData.get("articleType");

            // countClick is a formatted count plus a suffix: the join string for live rows
            // (articleType "6"), else the read string. Float.valueOf throws on a non-numeric
            // count.
            if (!StringUtils.isEmpty(itemData.get("countClick"))) {
                float clickCount = Float.valueOf(itemData.get("countClick"));
                if ("6".equals(articleType)) {
                    countClick = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_join);
                } else {
                    countClick = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_read);
                }
            }
        }

        boolean olderVersion = ReaderApplication.getInstace().olderVersion;

        switch (viewType) {
            // Three-image row: articleType "1" without bigPic, bound with ViewHolderImageNomal.
            case 2: {
                ViewHolderImageNomal holders = (ViewHolderImageNomal) holder;
                holders.layNewsNomalTitle.setVisibility(View.GONE);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                stickHelper.setTitleSize(holders.tvNewsItemTitle);
                stickHelper.setSmallTitleLines(holders.tvNewsItemTitle);
                TextView textOb1 = holders.tvNewsItemTitle;
                holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                holders.tvReadCount.setText(countClick);

                // isTripleGraph "1" swaps the fixed three-image strip for the stub layout. The
                // stub is inflated once per holder: findViewById finds it only before inflation,
                // and the null check keeps later binds from repeating it. Afterwards setVisibility
                // on the kept stub reference is forwarded by ViewStub to the inflated layout,
                // which is how non-triple rows hide it.
                boolean isTripleGraph = itemData.containsKey("isTripleGraph") && itemData.get("isTripleGraph").equalsIgnoreCase("1");

                if (isTripleGraph) {
                    holders.old_style_images_layout.setVisibility(View.GONE);
                    if (holders.threeImageStub == null) {
                        holders.threeImageStub = (ViewStub) holders.rootView.findViewById(R.id.three_img_stub);
                        View contentView = holders.threeImageStub.inflate();
                        holders.threeImageStub.setVisibility(View.VISIBLE);
                        if (holders.newStyleImage1 == null) {
                            holders.newStyleImage1 = (RoundImageView) contentView.findViewById(R.id.new_style_images_1);
                        }
                        if (holders.newStyleImage2 == null) {
                            holders.newStyleImage2 = (RoundImageView) contentView.findViewById(R.id.new_style_images_2);
                        }
                        if (holders.newStyleImage3 == null) {
                            holders.newStyleImage3 = (RoundImageView) contentView.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    holders.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (holders.threeImageStub != null) {
                        holders.threeImageStub.setVisibility(View.GONE);
                    }
                }

                // Triple-graph images: flag "1" loads raw URLs; flag "2" appends the resize query
                // to the first image only. Off Wi-Fi, or with an empty URL, a placeholder is set
                // without loading. Gray mode grays each loaded view.
                if (isTripleGraph) {
                    holders.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.newStyleImage1.setAdjustViewBounds(true);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else {
                        holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                    }

                    holders.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }

                    holders.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }

                // Pinned-to-top label from isTop, then the shared row padding.
                stickHelper.updateStickTop(holders.bottom_stick_top, isTop);
                stickHelper.setPaddingTopBottom(holders.news_list_nomal_img_par_lay, true, true);

                // The publish time text is set only when present and enabled; an empty time leaves
                // the previous text in a recycled view.
                if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                    holders.tvNewsItemPublishTime.setText(publishTime);
                }

                if (!StringUtils.isEmpty(tag)) {
                    holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                    holders.tvNewsItemTag.setText(tag);
                } else {
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                }

                // The fixed strip loads with the three-image resize query, or its GIF variant for
                // .gif and .GIF URLs, on Wi-Fi; off Wi-Fi, or with an empty URL, it shows
                // listThreePlaceholder.
                holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(pic1)) {
                    if (!themeData.isWiFi) {
                        holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                    } else {
                        Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou1);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.saImgNewsImageRou1);
                        }
                    }
                } else {
                    holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                    holders.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.saImgNewsImageRou1.setAdjustViewBounds(true);
                }

                holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(pic2)) {
                    if (!themeData.isWiFi) {
                        holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                    } else {
                        Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou2);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.saImgNewsImageRou2);
                        }
                    }
                } else {
                    holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                    holders.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.saImgNewsImageRou2.setAdjustViewBounds(true);
                }

                holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(pic3)) {
                    if (!themeData.isWiFi) {
                        holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                    } else {
                        Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou3);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.saImgNewsImageRou3);
                        }
                    }
                } else {
                    holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                    holders.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.saImgNewsImageRou3.setAdjustViewBounds(true);
                }

                // Each image is listThreeImageWidth by listThreeImageHeight, with 6 dp gaps after
                // the first two.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                params1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                params2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                holders.saImgNewsImageRou1.setLayoutParams(params1);
                holders.saImgNewsImageRou2.setLayoutParams(params2);
                holders.saImgNewsImageRou3.setLayoutParams(params3);

                // Read rows get a dark gray title; unread rows use the normal title color for dark
                // or light mode.
                if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }

                // The listener receives the title view so it can gray it as soon as the row is
                // tapped.
                holders.itemView.setOnClickListener(new ItemClickListener(textOb1, dataList.get(usePosition), usePosition));

                holders.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(holders.tvNewsItemCopyright);
                }
                applyTextTheme(holders.tvNewsItemTag);
                // The separator line is 0.8 dp high with 8 dp side margins, the same values the
                // other list cases set.
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.news_list_nomal_img_view.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.news_list_nomal_img_view.setLayoutParams(lineParams);
                break;
            }
            // Rows typed 7: articleType "7" without bigPic, articleType "4" with a vote or ask
            // start time, or any row with an activity start time. Bound with ViewHolderBig on the
            // active layout.
            case 7: {
                ViewHolderBig holders = (ViewHolderBig) holder;
                holders.layNewsBigTitle.setVisibility(View.GONE);
                stickHelper.updateStickTop(holders.bottom_stick_top, isTop);
                stickHelper.setPaddingTopBottom(holders.layNewsItemBigLay, true, true);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                stickHelper.setTitleSize(holders.tvNewsItemTitle);
                stickHelper.setBigTitleLines(holders.tvNewsItemTitle);
                TextView textOb = holders.tvNewsItemTitle;
                holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                holders.tvReadCount.setText(countClick);

                String livingStart = itemData.get(livingStartKey);
                String activeValue = itemData.get(activeKey);
                String voteValue = itemData.get(voteStartKey);
                String askStart = itemData.get(askStartKey);
                String askValue = itemData.get(askKey);
                String askEnd = itemData.get(askEndKey);

                // Same lazy stub inflation as the three-image row.
                boolean isTripleGraph = itemData.containsKey("isTripleGraph") && itemData.get("isTripleGraph").equalsIgnoreCase("1");

                if (isTripleGraph) {
                    holders.old_style_images_layout.setVisibility(View.GONE);
                    if (holders.threeImageStub == null) {
                        holders.threeImageStub = (ViewStub) holders.rootView.findViewById(R.id.three_img_stub);
                        View contentView = holders.threeImageStub.inflate();
                        holders.threeImageStub.setVisibility(View.VISIBLE);
                        if (holders.newStyleImage1 == null) {
                            holders.newStyleImage1 = (RoundImageView) contentView.findViewById(R.id.new_style_images_1);
                        }
                        if (holders.newStyleImage2 == null) {
                            holders.newStyleImage2 = (RoundImageView) contentView.findViewById(R.id.new_style_images_2);
                        }
                        if (holders.newStyleImage3 == null) {
                            holders.newStyleImage3 = (RoundImageView) contentView.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    holders.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (holders.threeImageStub != null) {
                        holders.threeImageStub.setVisibility(View.GONE);
                    }
                }

                // Same triple-graph image rules as the three-image row.
                if (isTripleGraph) {
                    holders.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.newStyleImage1.setAdjustViewBounds(true);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else {
                        holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                    }

                    holders.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }

                    holders.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }

                String statusType;
                HashMap<String, String> statusMap;
                String showTime;
                String startShowTime;
                // Picks the schedule to show, in this order: an activity end value means "active",
                // else a vote start value means "vote", else a value under askKey means "ask";
                // with none of them there is no status map and the badge logic is skipped. The
                // value "null" counts as missing.
                if (activeValue != null && !"null".equalsIgnoreCase(activeValue) && activeValue.length() > 0) {
                    statusType = "active";
                    statusMap = computeLivingStatus(itemData, "active");
                    showTime = statusMap.get("showTime");
                    startShowTime = showTime;
                } else if (voteValue != null && !"null".equalsIgnoreCase(voteValue) && voteValue.length() > 0) {
                    statusType = "vote";
                    statusMap = computeLivingStatus(itemData, "vote");
                    showTime = statusMap.get("showTime");
                    startShowTime = showTime;
                } else if (askValue == null || "null".equalsIgnoreCase(askValue) || askValue.length() <= 0) {
                    showTime = livingStart;
                    startShowTime = activeValue;
                    statusMap = null;
                    statusType = "";
                } else {
                    statusType = "ask";
                    statusMap = computeLivingStatus(itemData, "ask");
                    showTime = statusMap.get("showTime");
                    startShowTime = showTime;
                }

                // For each status: "0" shows the not-started icon and startShowTime plus
                // special_start; "1" shows the running icon and showTime plus special_end; "2"
                // shows the ended icon and hides the time. For these three types startShowTime
                // equals showTime.
                holders.tvNewsItemType.setVisibility(View.VISIBLE);
                if (statusMap != null && !StringUtils.isEmpty(statusMap.get("livingStatus"))) {
                    if ("0".equals(statusMap.get("livingStatus"))) {
                        switch (statusType) {
                            case "active":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(20, 0));
                                break;
                            case "ask":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 0));
                                break;
                            case "vote":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(3, 0));
                                break;
                            default:
                                break;
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            holders.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemPublishTime.setText(startShowTime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        }
                    } else if ("1".equals(statusMap.get("livingStatus"))) {
                        switch (statusType) {
                            case "active":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(20, 1));
                                break;
                            case "ask":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(2, 1));
                                break;
                            case "vote":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(3, 1));
                                break;
                            default:
                                break;
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            holders.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                    } else if (statusMap.get("livingStatus").equals("2")) {
                        switch (statusType) {
                            case "active":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(20, 2));
                                break;
                            case "ask":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(2, 2));
                                break;
                            case "vote":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(3, 2));
                                break;
                            default:
                                break;
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            holders.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        holders.tvNewsItemPublishTime.setVisibility(View.GONE);
                    }
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(holders.tvNewsItemType);
                    }
                }

                if (!StringUtils.isEmpty(tag)) {
                    holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                    holders.tvNewsItemTag.setText(tag);
                } else {
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                }
                holders.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(holders.tvNewsItemCopyright);
                }

                // A customizeRatio other than blank or "0" wins, giving an ImageResizer URL and
                // that exact ratio. Otherwise bigPicStyle picks the query and ratio code: 2 gives
                // 720x240 and code 3, 1 gives 720x405 and code 5, 3 gives the lg11 style and code
                // 6 (GIFs unchanged), 4 gives 720x480 and code 7, other values give the raw URL
                // and code 3.
                if (!StringUtils.isEmpty(pic1)) {
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    String customizeRatio = MapUtils.getString(itemData, "customizeRatio");
                    float currentRatio = 0.0F;
                    int ratio;
                    String bigImageUrl = pic1;
                    if (!StringUtils.isBlank(customizeRatio) && !"0".equals(customizeRatio)) {
                        currentRatio = Float.valueOf(customizeRatio);
                        bigImageUrl = ImageResizer.getInstance().getResizedImageUrl(bigImageUrl, currentRatio);
                        ratio = 3;
                    } else {
                        // bigPicStyle is overwritten only when the row has bigPic; otherwise the
                        // style from an earlier bind is used.
                        if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                            bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                        }
                        if (bigPicStyle == 2) {
                            bigImageUrl = bigImageUrl + (bigImageUrl != null && (bigImageUrl.endsWith(".gif") || bigImageUrl.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp");
                            ratio = 3;
                        } else if (bigPicStyle == 1) {
                            ratio = 5;
                            bigImageUrl = bigImageUrl + (bigImageUrl != null && (bigImageUrl.endsWith(".gif") || bigImageUrl.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp");
                        } else if (bigPicStyle == 3) {
                            bigImageUrl = bigImageUrl + (bigImageUrl != null && (bigImageUrl.endsWith(".gif") || bigImageUrl.endsWith(".GIF")) ? "" : "?x-oss-process=style/lg11");
                            ratio = 6;
                        } else if (bigPicStyle == 4) {
                            ratio = 7;
                            bigImageUrl = bigImageUrl + "?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp";
                        } else {
                            ratio = 3;
                        }
                    }
                    // The ratio layout gets the custom ratio itself or ImageResizer's ratio for
                    // the code. Off Wi-Fi only a placeholder is set: custom ratio gives the plain
                    // color, code 3 the wide one, others the 16:9 one. On Wi-Fi pickDrawable
                    // supplies the loading and error placeholder.
                    holders.rflNewsItemBigImage.setRatioCusCode(currentRatio != 0.0F ? currentRatio : ImageResizer.getInstance().getAspectRatio(ratio));
                    if (!themeData.isWiFi) {
                        holders.imgNewsItemBigImageRou.setImageDrawable(currentRatio != 0.0F ? customRatioPlaceholder : ratio == 3 ? defaultImageWide : defaultDrawable);
                    } else {
                        Glide.with(context).load(bigImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(pickDrawable(currentRatio, bigPicStyle)).error(pickDrawable(currentRatio, bigPicStyle))
                                .into(holders.imgNewsItemBigImageRou);
                    }
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(holders.imgNewsItemBigImageRou);
                    }
                } else {
                    // No image: code 3 for style 0 or 2, 5 for style 1 and 0 otherwise, with the
                    // wide placeholder for code 3 and the 16:9 one for the rest.
                    if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                        bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                    }
                    int ratio;
                    if (bigPicStyle == 2 || bigPicStyle == 0) {
                        ratio = 3;
                    } else if (bigPicStyle == 1) {
                        ratio = 5;
                    } else {
                        ratio = 0;
                    }
                    holders.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(ratio));
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    holders.imgNewsItemBigImageRou.setImageDrawable(ratio == 3 ? defaultImageWide : defaultDrawable);
                    holders.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                }

                // Net effect of the two checks: only articleType "21" keeps the play icon visible,
                // because the else of the second check hides it for "2".
                if (articleType != null && articleType.equals("2")) {
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                }
                if (articleType != null && articleType.equals("21")) {
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                } else {
                    holders.center_play_icon.setVisibility(View.GONE);
                }

                //音频样式显示音频播放按钮
                String audioUrl = itemData.get("\u97f3\u9891\u6587\u4ef6");
                // A non-empty value under the escaped key forces the icon visible with the audio
                // drawable; otherwise the icon gets the video drawable and keeps the visibility
                // decided above.
                if (audioUrl != null && audioUrl.length() > 0) {
                    if (holders.center_play_icon.getVisibility() != View.VISIBLE) {
                        holders.center_play_icon.setVisibility(View.VISIBLE);
                    }
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_new_icon));
                } else {
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_play_start));
                }
                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                holders.tvNewsItemType.setVisibility(View.VISIBLE);

                // Read state colors the title as in the other rows, and a tap anywhere on
                // layNewsItemBigLay opens the row.
                if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }
                holders.layNewsItemBigLay.setOnClickListener(new ItemClickListener(textOb, dataList.get(usePosition), usePosition));
                applyTextTheme(holders.tvNewsItemTag);
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.view_nomal_line.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.view_nomal_line.setLayoutParams(lineParams);
                break;
            }
            // Ad row (articleType "8"), bound with ViewHolderAd.
            case 8: {
                HashMap<String, String> data8 = itemData;
                int position1 = usePosition;
                // isShowTitle 0 shows the title line with the optional adSubscript beside it; any
                // other value hides the title line and shows adSubscript as a left tag when
                // present.
                int hideTitle = MapUtils.getInt(data8, "isShowTitle");
                String textStr = MapUtils.getString(data8, "adSubscript");
                ViewHolderAd holderAd = (ViewHolderAd) holder;

                if (hideTitle == 0) {  // 显示标题
                    holderAd.ad_title_parent_layout.setVisibility(View.VISIBLE);
                    holderAd.hide_title_left_tag.setVisibility(View.GONE);
                    holderAd.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleSize(holderAd.tvNewsItemTitle);
                    stickHelper.setBigTitleLines(holderAd.tvNewsItemTitle);
                    if (!StringUtils.isEmpty(textStr)) {
                        holderAd.tv_news_item_title_ad.setText(textStr);
                        holderAd.tv_news_item_title_ad.setVisibility(View.VISIBLE);
                    } else {
                        holderAd.tv_news_item_title_ad.setVisibility(View.GONE);
                    }
                } else {  //隐藏标题
                    holderAd.ad_title_parent_layout.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(textStr)) {
                        holderAd.hide_title_left_tag.setText(textStr);
                        holderAd.hide_title_left_tag.setVisibility(View.VISIBLE);
                    } else {
                        holderAd.hide_title_left_tag.setVisibility(View.GONE);
                    }
                }

                holderAd.vNewsItem.setVisibility(View.VISIBLE);
                holderAd.imgNewsItemImage.setVisibility(View.GONE);
                holderAd.imgNewsItemImageRou.setVisibility(View.VISIBLE);
                TextView textObs = holderAd.tvNewsItemTitle;
                Drawable placeholder8 = defaultImageWide;
                String adImageUrl = imgUrl;
                // For a non-GIF image, sizeScale picks the ratio code, 3 when missing or not an
                // integer, and the placeholder: 1 the 4:3 default, 2 holder_big_21, 3 the wide
                // one, 4 holder_big_41, 5 the 16:9 one, other codes keep the wide one. Inside this
                // branch the URL is known not to end in .gif, so the webp 720x240 query is
                // appended. GIFs load unchanged with the wide placeholder.
                if (!StringUtils.isEmpty(adImageUrl)) {
                    if (!adImageUrl.endsWith(".gif") && !adImageUrl.endsWith(".GIF")) {
                        int style;
                        if (data8 != null && !StringUtils.isEmpty(MapUtils.getString(data8, "sizeScale"))) {
                            try {
                                style = Integer.parseInt(data8.get("sizeScale"));
                            } catch (Exception e) {
                                style = 3;
                            }
                        } else {
                            style = 3;
                        }

                        holderAd.layoutAdRatio.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(style));

                        adImageUrl = adImageUrl + (!adImageUrl.endsWith(".gif") && !adImageUrl.endsWith(".GIF")
                                ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp"
                                : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1");

                        switch (style) {
                            case 1:
                                placeholder8 = defaultPlaceholder43;
                                break;
                            case 2:
                                placeholder8 = placeholderBig21;
                                break;
                            case 3:
                                placeholder8 = defaultImageWide;
                                break;
                            case 4:
                                placeholder8 = placeholderBig41;
                                break;
                            case 5:
                                placeholder8 = defaultDrawable;
                                break;
                            default:
                                break;
                        }
                    }
                    if (!themeData.isWiFi) {
                        holderAd.imgNewsItemImageRou.setImageDrawable(placeholder8);
                    } else {
                        Glide.with(context).load(adImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(placeholder8).into(holderAd.imgNewsItemImageRou);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderAd.imgNewsItemImageRou);
                        }
                    }
                } else {
                    holderAd.imgNewsItemImageRou.setImageDrawable(defaultImageWide);
                    holderAd.imgNewsItemImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holderAd.imgNewsItemImageRou.setAdjustViewBounds(true);
                }

                LinearLayout.LayoutParams lineParams2 = (LinearLayout.LayoutParams) holderAd.vNewsItem.getLayoutParams();
                lineParams2.height = DensityUtils.dp2px(context, 0.8F);
                lineParams2.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams2.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holderAd.vNewsItem.setLayoutParams(lineParams2);
                // A fresh ItemClickListener is built on each tap from the row map and index
                // captured at bind time.
                holderAd.news_list_ad_par_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ItemClickListener(((ViewHolderAd) holder).tvNewsItemTitle, data8, position1).onClick(v);
                    }
                });
                break;
            }
            // Big image rows: types 9 to 15 and 30, which resolveItemType gives only when bigPic
            // parsed above 0. Bound with ViewHolderBig.
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 30: {
                // isHidTitle "1" moves the title, tag and badge onto the image.
                boolean isHide = itemData.containsKey("isHidTitle") && itemData.get("isHidTitle").equalsIgnoreCase("1");
                ViewHolderBig holders = (ViewHolderBig) holder;
                // Captured for the play-button listeners, which run after this bind returns.
                final String itemTitle = title;
                final String itemFileID = fileID;

                //视频
                if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) != 1 && viewType == 30
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // Small-window player enabled on a small video (type 30) with bigPic other
                    // than 1: tapping the icon or the image performs the row's own click, which
                    // opens the item. bigPic parses here because these types come from bigPic
                    // above 0.
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                    holders.small_player_layout.setVisibility(View.GONE);
                    holders.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                } else if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) == 1 && viewType == 30
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // bigPic 1 on type 30: the inline block is shown, with the duration from
                    // videoTime, and its start button plays in place. The image tap is replaced by
                    // an empty handler so it does not open the item.
                    holders.center_play_icon.setVisibility(View.GONE);
                    holders.small_player_layout.setVisibility(View.VISIBLE);
                    // videoTime is formatted with DateUtils.formatDuration; a missing or
                    // non-positive value hides the label, and a non-numeric one throws.
                    if (!StringUtils.isEmpty(dataList.get(usePosition).get("videoTime")) && Long.valueOf(dataList.get(usePosition).get("videoTime")) > 0L) {
                        holders.right_bottom_time.setVisibility(View.VISIBLE);
                        holders.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(dataList.get(usePosition).get("videoTime"))));
                    } else {
                        holders.right_bottom_time.setVisibility(View.GONE);
                    }

                    String videoUrl = dataList.get(usePosition).get("videoUrl");
                    // fileID must be numeric; Integer.valueOf throws otherwise and the bind fails.
                    int fileId = Integer.valueOf(dataList.get(usePosition).get("fileID"));
                    String contentUrl = dataList.get(usePosition).get("contentUrl");

                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    holders.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tap sequence: remember the row, restart the return-home timer with
                            // monitoring off, commit behavior "5" for a logged-in user's unread
                            // item, release the previous inline player and stop audio, then build
                            // the player for this holder. setupPlayer must run before playVideo
                            // because playVideo uses the playerView field it creates.
                            playingPosition = usePosition;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.isMonitoring = false;
                                MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                            }
                            //视频行为日志
                            if (ReaderApplication.getInstace().isLogins && !ReadStatusHelper.isRead(context, fileId)
                                    && getAccount() != null) {
                                UserInfoManager.getInstance().commitBehavior("5", "" + fileId);
                            }
                            releaseSmallPlayer();
                            AudioNotificationManager.release(false, false);
                            AudioContentManager.release(false, false);
                            AudioPlayerManager.stopPlayback();
                            setupPlayer(holders, itemTitle, itemData.get("publishTime"), itemFileID, itemData.get("pic1"));

                            // Without videoUrl, the contentUrl page is fetched and the text after
                            // "var gArticleJson = " (19 characters, hence the + 19) is parsed as
                            // JSON; the first entry of videos gives the URL. If the marker is
                            // missing, indexOf returns -1, parsing fails and the empty catch
                            // leaves the player without a source.
                            if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(contentUrl)) {
                                RequestManager.getInstance().simpleGet(contentUrl, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String content) {
                                        if (!StringUtils.isEmpty(content)) {
                                            String newContent = content.substring(content.indexOf("var gArticleJson = ") + 19, content.length());
                                            try {
                                                String videos = new JSONObject(newContent).getString("videos");
                                                JSONArray jsonArray = new JSONArray(videos);
                                                String newVideoUrl = new JSONObject(jsonArray.get(0).toString()).getString("videoUrl");
                                                // playerView is read when the response arrives, so a
                                                // later tap may have replaced it; playVideo ignores
                                                // null.
                                                playVideo(playerView, newVideoUrl, itemTitle);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String content) {
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                });
                            } else {
                                playVideo(playerView, videoUrl, itemTitle);
                            }
                        }
                    });
                } else if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) != 1 && viewType == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // The same two behaviors for video rows: type 11, which is articleType "2"
                    // with bigPic above 0.
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                    holders.small_player_layout.setVisibility(View.GONE);
                    holders.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                } else if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) == 1 && viewType == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // bigPic 1 on type 11: the same inline playback sequence as for type 30.
                    holders.center_play_icon.setVisibility(View.GONE);
                    holders.small_player_layout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(dataList.get(usePosition).get("videoTime")) && Long.valueOf(dataList.get(usePosition).get("videoTime")) > 0L) {
                        holders.right_bottom_time.setVisibility(View.VISIBLE);
                        holders.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(dataList.get(usePosition).get("videoTime"))));
                    } else {
                        holders.right_bottom_time.setVisibility(View.GONE);
                    }
                    String videoUrl = dataList.get(usePosition).get("videoUrl");
                    int fileId = Integer.valueOf(dataList.get(usePosition).get("fileID"));
                    String contentUrl = dataList.get(usePosition).get("contentUrl");
                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    holders.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playingPosition = usePosition;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.isMonitoring = false;
                                MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                            }
                            if (ReaderApplication.getInstace().isLogins && !ReadStatusHelper.isRead(context, fileId)
                                    && getAccount() != null) {
                                UserInfoManager.getInstance().commitBehavior("5", "" + fileId);
                            }
                            releaseSmallPlayer();
                            AudioNotificationManager.release(false, false);
                            AudioContentManager.release(false, false);
                            AudioPlayerManager.stopPlayback();
                            setupPlayer(holders, itemTitle, itemData.get("publishTime"), itemFileID, itemData.get("pic1"));

                            if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(contentUrl)) {
                                RequestManager.getInstance().simpleGet(contentUrl, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String content) {
                                        if (!StringUtils.isEmpty(content)) {
                                            String newContent = content.substring(content.indexOf("var gArticleJson = ") + 19, content.length());
                                            try {
                                                String videos = new JSONObject(newContent).getString("videos");
                                                JSONArray jsonArray = new JSONArray(videos);
                                                String newVideoUrl = new JSONObject(jsonArray.get(0).toString()).getString("videoUrl");
                                                playVideo(playerView, newVideoUrl, itemTitle);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String content) {
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                });
                            } else {
                                playVideo(playerView, videoUrl, itemTitle);
                            }
                        }
                    });
                } else {
                    // Player disabled, or any other type: no inline block and no icon here; the
                    // icon is decided again further down.
                    holders.small_player_layout.setVisibility(View.GONE);
                    holders.center_play_icon.setVisibility(View.GONE);
                }

                boolean isOpening = ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer;

                // Hidden title: the title and bottom tags hide, an overlay view and a bottom shape
                // show, and the shape's corners become 10 px. The cast to GradientDrawable throws
                // if the layout uses another background, and the catch lets the bind continue.
                if (isHide) {
                    try {
                        ((ViewHolderBig) holder).tvNewsItemTitle.setVisibility(View.GONE);
                        ((ViewHolderBig) holder).hide_title_View.setVisibility(View.VISIBLE);
                        ((ViewHolderBig) holder).bottom_tag_layout.setVisibility(View.GONE);
                        ((ViewHolderBig) holder).bottom_shape.setVisibility(View.VISIBLE);
                        GradientDrawable bottomShapeBg = (GradientDrawable) ((ViewHolderBig) holder).bottom_shape.getBackground();
                        bottomShapeBg.setCornerRadii(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holders.tvNewsItemTitle.setVisibility(View.VISIBLE);
                    holders.bottom_tag_layout.setVisibility(View.VISIBLE);
                    holders.bottom_shape.setVisibility(View.GONE);
                    holders.hide_title_View.setVisibility(View.GONE);
                    holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleSize(holders.tvNewsItemTitle);
                    stickHelper.setBigTitleLines(holders.tvNewsItemTitle);
                }

                holders.layNewsBigTitle.setVisibility(View.GONE);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                TextView textOb = holders.tvNewsItemTitle;

                //判断是否是直播
                if (articleType != null && articleType.equals("6")) {
                    holders.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                } else {
                    holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                }
                holders.tvReadCount.setText(countClick);

                // Specials (articleType "3") show realPublishTime when present; others show
                // publishTime.
                if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                    holders.tvNewsItemPublishTime.setText(realPublishTime);
                } else if (!StringUtils.isEmpty(publishTime)) {
                    holders.tvNewsItemPublishTime.setText(publishTime);
                }
                holders.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

                // Pinned-to-top label and shared padding, then tag placement: the corner badge
                // when the title is hidden, the bottom tag otherwise.
                stickHelper.updateStickTop(holders.bottom_stick_top, isTop);
                stickHelper.setPaddingTopBottom(holders.layNewsItemBigLay, true, true);

                if (!StringUtils.isEmpty(tag)) {
                    if (isHide) {
                        holders.news_style_angle.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag.setVisibility(View.GONE);
                        holders.news_style_angle.setText(tag);
                    } else {
                        holders.news_style_angle.setVisibility(View.GONE);
                        holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag.setText(tag);
                        holders.news_style_angle.setText(tag);
                    }
                } else {
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                    holders.news_style_angle.setVisibility(View.GONE);
                }

                holders.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(holders.tvNewsItemCopyright);
                }

                // Live time and reminder start hidden; the live branch below shows them again when
                // a status exists.
                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                holders.tvNewsLivingReminder.setVisibility(View.GONE);

                GradientDrawable life_tag_bg;
                // A rounded themeColor badge background is made only for specials and live rows.
                if (!articleType.equals("3") && !articleType.equals("6")) {
                    life_tag_bg = null;
                } else {
                    life_tag_bg = new GradientDrawable();
                    life_tag_bg.setCornerRadius(30.0F);
                    life_tag_bg.setColor(themeColor);
                }

                // Specials: a corner badge on the image when the title is hidden, otherwise a left
                // tag with the themeColor background.
                if (articleType.equals("3")) {//专题
                    if (isHide) {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                        holders.tv_news_item_type_angle.setTextColor(Color.WHITE);
                        holders.tv_news_item_type_angle.setBackgroundDrawable(life_tag_bg);
                        holders.tv_news_item_type_angle.setText(context.getResources().getString(R.string.special_title));
                    } else {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setVisibility(View.VISIBLE);
                        holders.tv_news_item_type_angle.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setBackground(DrawableUtils.createTagBackground(DensityUtils.dp2px(context, 2.0F), themeColor, true, 0));
                        holders.tv_news_item_type_left.setText(context.getResources().getString(R.string.special_title));
                    }
                } else if (articleType.equals("6")) {
                    // Live rows: computeLivingStatus decides the badge. With a visible title:
                    // status icon, time text and, before the start, a reminder label that reflects
                    // whether an alarm exists for fileID, toggled by AlarmClickListener. With a
                    // hidden title the corner badge reads prepare, going or gone, and the ended
                    // badge uses transparentDrawable.
                    HashMap<String, String> livingStatusMap = computeLivingStatus(itemData, "living");
                    if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                        if (isHide) {
                            holders.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                            holders.tv_news_item_type_angle.setTextColor(Color.WHITE);
                            holders.tv_news_item_living_time_angle.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_start));
                            holders.tv_news_item_type_angle.setBackgroundDrawable(life_tag_bg);
                        } else {
                            holders.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_start));
                        }

                        if ("0".equals(livingStatusMap.get("livingStatus"))) {
                            if (!isHide) {
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 0));
                                holders.tvNewsLivingReminder.setVisibility(View.GONE);
                                if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(itemData.get("fileID")))) {
                                    holders.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    holders.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                holders.tvNewsLivingReminder.setOnClickListener(new AlarmClickListener(holders.tvNewsLivingReminder, itemData));
                            } else {
                                holders.tv_news_item_type_angle.setText(context.getResources().getString(R.string.live_prepare));
                            }
                        } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                            if (!isHide) {
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 1));
                                holders.tvNewsLivingReminder.setVisibility(View.GONE);
                                holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_end));
                            } else {
                                holders.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                                holders.tv_news_item_living_time_angle.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_end));
                                holders.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                            }
                        } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                            if (!isHide) {
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 2));
                                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                                holders.tvNewsLivingReminder.setVisibility(View.GONE);
                            } else {
                                holders.tv_news_item_type_angle.setText(context.getResources().getString(R.string.live_gone));
                                holders.tv_news_item_type_angle.setBackgroundDrawable(transparentDrawable);
                                holders.tv_news_item_living_time_angle.setVisibility(View.GONE);
                            }
                        }
                    }
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                    holders.tvNewsItemType.setVisibility(View.VISIBLE);
                    holders.tvNewsItemPublishTime.setVisibility(View.GONE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(holders.tvNewsItemType);
                    }
                } else {
                    holders.tvNewsItemType.setVisibility(View.GONE);
                }

                // Image choice as in case 7, except that the ratio code starts at 5 and unknown
                // styles keep the raw URL with that code.
                if (!StringUtils.isEmpty(pic1)) {
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    int ratio = 5;
                    String customizeRatio = MapUtils.getString(itemData, "customizeRatio");
                    float currentRatio = 0.0F;
                    String bigImageUrl;
                    if (!StringUtils.isBlank(customizeRatio) && !"0".equals(customizeRatio)) {
                        currentRatio = Float.valueOf(customizeRatio);
                        bigImageUrl = ImageResizer.getInstance().getResizedImageUrl(pic1, currentRatio);
                    } else {
                        if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                            bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                        }
                        if (bigPicStyle == 2) {
                            bigImageUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp");
                            ratio = 3;
                        } else if (bigPicStyle == 1) {
                            ratio = 5;
                            bigImageUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp");
                        } else if (bigPicStyle == 3) {
                            bigImageUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? "" : "?x-oss-process=style/lg11");
                            ratio = 6;
                        } else if (bigPicStyle == 4) {
                            ratio = 7;
                            bigImageUrl = pic1 + "?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp";
                        } else {
                            bigImageUrl = pic1;
                        }
                    }
                    holders.rflNewsItemBigImage.setRatioCusCode(currentRatio != 0.0F ? currentRatio : ImageResizer.getInstance().getAspectRatio(ratio));
                    // Small video rows with pic2 load pic2 as given, after the ratio was already
                    // taken from bigPic.
                    if (viewType == 30 && !StringUtils.isEmpty(pic2)) {
                        bigImageUrl = pic2;
                    }
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    if (!themeData.isWiFi) {
                        holders.imgNewsItemBigImageRou.setImageDrawable(currentRatio != 0.0F ? customRatioPlaceholder : ratio == 3 ? defaultImageWide : defaultDrawable);
                    } else {
                        Glide.with(context).load(bigImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(pickDrawable(currentRatio, bigPicStyle)).error(pickDrawable(currentRatio, bigPicStyle))
                                .into(holders.imgNewsItemBigImageRou);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.imgNewsItemBigImageRou);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                        bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                    }
                    int ratio;
                    if (bigPicStyle == 2 || bigPicStyle == 0) {
                        ratio = 3;
                    } else if (bigPicStyle == 1) {
                        ratio = 5;
                    } else {
                        ratio = 0;
                    }
                    holders.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(ratio));
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    holders.imgNewsItemBigImageRou.setImageDrawable(ratio == 3 ? defaultImageWide : defaultDrawable);
                    holders.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                }

                // 视频样式显示视频播放按钮
                if (articleType.equals("2") && !isOpening) {
                    // This runs after the player branches and decides the icon: visible for
                    // articleType "2" with the small-window player off, hidden otherwise unless
                    // the audio value below forces it.
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                } else {
                    holders.center_play_icon.setVisibility(View.GONE);
                }

                //音频样式显示音频播放按钮
                String audioUrl = itemData.get("\u97f3\u9891\u6587\u4ef6");
                if (audioUrl != null && audioUrl.length() > 0) {
                    if (holders.center_play_icon.getVisibility() != View.VISIBLE) {
                        holders.center_play_icon.setVisibility(View.VISIBLE);
                    }
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_new_icon));
                } else {
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_play_start));
                }

                //按钮位置设置
                if (playIconGravity != 0 && holders.center_play_icon.getVisibility() == View.VISIBLE) {
                    // Only FrameLayout parents are changed: 1 gives bottom-left and 2
                    // bottom-right, each with 16 dp margins.
                    ViewGroup.LayoutParams parentLayoutParams = holders.center_play_icon.getLayoutParams();
                    if (parentLayoutParams instanceof FrameLayout.LayoutParams) {
                        if (playIconGravity == 1) {
                            ((FrameLayout.LayoutParams) parentLayoutParams).gravity = Gravity.BOTTOM | Gravity.LEFT;
                            ((FrameLayout.LayoutParams) parentLayoutParams).leftMargin = DensityUtils.dp2px(context, 16);
                            ((FrameLayout.LayoutParams) parentLayoutParams).bottomMargin = DensityUtils.dp2px(context, 16);
                        } else if (playIconGravity == 2) {
                            ((FrameLayout.LayoutParams) parentLayoutParams).gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            ((FrameLayout.LayoutParams) parentLayoutParams).rightMargin = DensityUtils.dp2px(context, 16);
                            ((FrameLayout.LayoutParams) parentLayoutParams).bottomMargin = DensityUtils.dp2px(context, 16);
                        }
                    }
                    holders.center_play_icon.setLayoutParams(parentLayoutParams);
                }

                // Read rows get a dark gray title, unread rows the normal color for the current
                // mode.
                if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }

                if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                    }
                }

                // Set on every bind, replacing any earlier handler: a tap on the icon performs the
                // row click.
                holders.center_play_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                    }
                });
                holders.layNewsItemBigLay.setOnClickListener(new ItemClickListener(textOb, dataList.get(usePosition), usePosition));

                // Tag color follows applyTextTheme, and the separator gets the shared 0.8 dp size.
                applyTextTheme(holders.tvNewsItemTag);

                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.view_nomal_line.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.view_nomal_line.setLayoutParams(lineParams);
                break;
            }
            // Header row. The grid is added only while the gallery is empty, so a rebind keeps the
            // first grid even if newColumns changed; with no columns the gallery is hidden.
            case 16: {
                if (newColumns != null && newColumns.size() > 0) {
                    ViewPagerGridView viewPagerGrid = new ViewPagerGridView(activity, context, newColumns, gridColumnCount, 2);
                    ViewHolderSubColumn holders = (ViewHolderSubColumn) holder;
                    if (holders.layoutGallery.getChildCount() < 1) {
                        holders.layoutGallery.addView(viewPagerGrid);
                    }
                } else {
                    ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            // Subscription ranking row (articleType "112"), bound with ViewHolderSubMarkRanking.
            case 27: {
                // parseRecSubs gives the raw list used for names, hot values, column IDs and
                // image URLs.
                List recSubsListRanking = parseRecSubs(itemData);
                // The phase info must parse for the see-ranking taps to open anything.
                RecSubColumn.RecSubsPhaseInfoBean phaseInfoRanking = parseRankPhaseInfo(itemData);

                // Two outline drawables for see_ranking_list: transparent fill and gray fill, both
                // stroked with themeColor, handed to createSelector.
                GradientDrawable strokeDrawable = DrawableUtils.createStrokeDrawable(10, Color.TRANSPARENT, themeColor, 1);//描边
                GradientDrawable grayDrawable = DrawableUtils.createStrokeDrawable(10, context.getResources().getColor(R.color.gray_ededed), themeColor, 1);

                ViewHolderSubMarkRanking holderSubMarkRanking = (ViewHolderSubMarkRanking) holder;
                holderSubMarkRanking.title.setText(recName);

                // mutate() gives this row its own drawable state, so the color filter does not
                // tint other users of the same resource.
                Drawable drawableRanking = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg).mutate();
                drawableRanking.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                holderSubMarkRanking.title.setBackground(drawableRanking);

                holderSubMarkRanking.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, strokeDrawable, grayDrawable, grayDrawable, strokeDrawable));
                holderSubMarkRanking.see_ranking_list.setTextColor(themeColor);

                // recSubsListRanking  和    recSubsBeanList 不一样，前者传的是原始数据
                if (recSubsListRanking != null && recSubsListRanking.size() > 0) {
                    // The size check and the image URL both use the raw list.
                    String imgUrl1 = ((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getImgUrl();
                    holderSubMarkRanking.lv1_name.setText(((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getColumnName());
                    holderSubMarkRanking.lv1_hot_tv.setText(StringUtils.formatHotValue(((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getSubDegree()));
                    // Off Wi-Fi the default icon is set without loading; in gray mode the image
                    // and both badge icons are grayed.
                    if (themeData.isWiFi) {
                        Glide.with(context).load(imgUrl1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .into(holderSubMarkRanking.lv1_img);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderSubMarkRanking.lv1_img);
                            GrayUtils.setGray(holderSubMarkRanking.v1_icon);
                            GrayUtils.setGray(holderSubMarkRanking.fire1_icon);
                        }
                    } else {
                        holderSubMarkRanking.lv1_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                    }
                    // ClickGuard.isFastClick drops rapid repeat taps before opening the
                    // subscription detail.
                    holderSubMarkRanking.lv1_parent_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickGuard.isFastClick()) {
                                ArticleNavigator.openSubscribeDetail(activity, context,
                                        "" + ((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getColumnID(),
                                        ((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getColumnName(), imgUrl1,
                                        holderSubMarkRanking.lv1_img, "");
                            }
                        }
                    });
                    holderSubMarkRanking.lv1_parent_layout.setVisibility(View.VISIBLE);
                } else {
                    // A missing rank uses INVISIBLE, so the three slots keep their positions.
                    holderSubMarkRanking.lv1_parent_layout.setVisibility(View.INVISIBLE);
                }

                // Second and third slots follow the same rules with list indexes 1 and 2.
                if (recSubsListRanking != null && recSubsListRanking.size() > 1) {
                    String imgUrl2 = ((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getImgUrl();
                    holderSubMarkRanking.lv2_name.setText(((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getColumnName());
                    holderSubMarkRanking.lv2_hot_tv.setText(StringUtils.formatHotValue(((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getSubDegree()));
                    if (themeData.isWiFi) {
                        Glide.with(context).load(imgUrl2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .into(holderSubMarkRanking.lv2_img);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderSubMarkRanking.lv2_img);
                            GrayUtils.setGray(holderSubMarkRanking.v2_icon);
                            GrayUtils.setGray(holderSubMarkRanking.fire2_icon);
                        }
                    } else {
                        holderSubMarkRanking.lv2_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                    }
                    holderSubMarkRanking.lv2_parent_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickGuard.isFastClick()) {
                                ArticleNavigator.openSubscribeDetail(activity, context,
                                        "" + ((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getColumnID(),
                                        ((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getColumnName(), imgUrl2,
                                        holderSubMarkRanking.lv2_img, "");
                            }
                        }
                    });
                    holderSubMarkRanking.lv2_parent_layout.setVisibility(View.VISIBLE);
                } else {
                    holderSubMarkRanking.lv2_parent_layout.setVisibility(View.INVISIBLE);
                }

                if (recSubsListRanking != null && recSubsListRanking.size() > 2) {
                    String imgUrl3 = ((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getImgUrl();
                    holderSubMarkRanking.lv3_name.setText(((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getColumnName());
                    holderSubMarkRanking.lv3_hot_tv.setText(StringUtils.formatHotValue(((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getSubDegree()));
                    if (themeData.isWiFi) {
                        Glide.with(context).load(imgUrl3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .into(holderSubMarkRanking.lv3_img);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderSubMarkRanking.lv3_img);
                            GrayUtils.setGray(holderSubMarkRanking.v3_icon);
                            GrayUtils.setGray(holderSubMarkRanking.fire3_icon);
                        }
                    } else {
                        holderSubMarkRanking.lv3_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                    }
                    holderSubMarkRanking.lv3_parent_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickGuard.isFastClick()) {
                                ArticleNavigator.openSubscribeDetail(activity, context,
                                        "" + ((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getColumnID(),
                                        ((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getColumnName(), imgUrl3,
                                        holderSubMarkRanking.lv3_img, "");
                            }
                        }
                    });
                    holderSubMarkRanking.lv3_parent_layout.setVisibility(View.VISIBLE);
                } else {
                    holderSubMarkRanking.lv3_parent_layout.setVisibility(View.INVISIBLE);
                }

                holderSubMarkRanking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the text and its layout open the ranking detail with the row's
                        // columnID, recName and the phase's rank id, and do nothing when either is
                        // missing.
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfoRanking != null) {
                            ArticleNavigator.openSubRankDetail(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfoRanking.getRankID());
                        }
                    }
                });

                holderSubMarkRanking.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfoRanking != null) {
                            ArticleNavigator.openSubRankDetail(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfoRanking.getRankID());
                        }
                    }
                });
                break;
            }
            // Article ranking row (articleType "113"), bound with ViewHolderSubNewsRanking.
            case 28: {
                List<RecSubColumn.RecSubsArticlesBean> articlesList = parseRecArticles(itemData);
                RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(itemData);
                ViewHolderSubNewsRanking holder_cast = (ViewHolderSubNewsRanking) holder;

                // The last list bound to this holder is stored as a view tag. On rebind, bindData
                // runs again only when that cached list is non-empty and differs from the new one.
                // The first bind of a holder always calls bindData and registers the click callback
                // once.
                if (holder_cast.itemView.getTag(R.id.subranking_list_tag) != null) {
                    List oldList = (List) holder_cast.itemView.getTag(R.id.subranking_list_tag);
                    if (oldList != null && oldList.size() > 0 && !StringUtils.isSameArticleList(articlesList, oldList)) {
                        holder_cast.list_layout.bindData(activity, context, itemData.get("fileID"), articlesList);
                    }
                } else {
                    holder_cast.list_layout.bindData(activity, context, itemData.get("fileID"), articlesList);

                    // The callback is registered on a holder's first bind only. Its dispatch
                    // depends on the clicked map and adapter fields, not on the row bound, so it
                    // stays valid after recycling.
                    holder_cast.list_layout.setSubNewsItemClickCallBack(new SubNewsVerticalList.SubNewsItemClickListener() {
                        @Override
                        public void onItemClick(HashMap<String, String> dataMap) {
                            // Dispatch on the clicked entry's articleType: "22" opens
                            // AudioDialogActivity with the origin or plain columnID and the
                            // numeric file id; "0" and "7" open news, "2" video, "1" images, "20"
                            // activities, "3" specials, "4" links, "6" live, "21" small videos and
                            // "8" ads.
                            String articleType = MapUtils.getString(dataMap, "articleType");
                            boolean isAudio = "22".equalsIgnoreCase(articleType);
                            String titleInfo = "";
                            if (isAudio) {
                                Intent mIntent = new Intent(context, AudioDialogActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isLinkInto", true);
                                if (dataMap.containsKey("originColumnID")) {
                                    mBundle.putString("columnID", "" + dataMap.get("originColumnID"));
                                } else {
                                    mBundle.putString("columnID", "" + dataMap.get("columnID"));
                                }
                                mBundle.putInt("playingID", Integer.parseInt(dataMap.get("fileID")));
                                mBundle.putBoolean("showLoading", true);
                                mIntent.putExtras(mBundle);
                                context.startActivity(mIntent);
                            } else {
                                String activeListType = "0";
                                if (articleType.equalsIgnoreCase("0")) {//文章跳转
                                    ArticleNavigator.openNewsDetail(context, dataMap, SubDetailAdapter.this.position);
                                } else if (articleType.equalsIgnoreCase("2")) {//图集
                                    ArticleNavigator.openVideoNews(context, dataMap, column);
                                } else if (articleType.equalsIgnoreCase("1")) {//视频
                                    ArticleNavigator.openImageNews(context, dataMap, SubDetailAdapter.this.position);
                                } else if (articleType.equals("20")) {//活动
                                    String activityFileID = dataMap.get("activityFileID");
                                    // For activities, activityFileID wins over linkID, and
                                    // activeListType defaults to "0" and must be an integer.
                                    String linkID = StringUtils.isEmpty(activityFileID) ? dataMap.get("linkID") : activityFileID;
                                    String listType = dataMap.get("activeListType");
                                    String activeID = dataMap.get("fileID");
                                    if (!StringUtils.isEmpty(listType)) {
                                        activeListType = listType;
                                    }
                                    if (!StringUtils.isEmpty(columnName)) {
                                        titleInfo = columnName;
                                    } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                                        titleInfo = column.getFullNodeName();
                                    }
                                    ArticleNavigator.openActivityDetail(context, activeID, Integer.valueOf(activeListType), linkID, "0", titleInfo, dataMap.get("sharePic"), column);
                                } else if (articleType.equalsIgnoreCase("3")) {//专题
                                    ArticleNavigator.openSpecialNews(context, dataMap);
                                } else if (articleType.equalsIgnoreCase("4")) {
                                    ArticleNavigator.openNewsLink(context, dataMap, articleType, column);
                                } else if (articleType.equalsIgnoreCase("6")) { //直播
                                    ArticleNavigator.openLivingNews(context, dataMap, column);
                                } else if (articleType.equals("7")) {
                                    ArticleNavigator.openNewsDetail(context, dataMap, SubDetailAdapter.this.position);
                                } else if (articleType.equals("8")) { //广告
                                    // Ads: link type 1 opens contentUrl, through CreditActivity
                                    // with the uid appended when the URL matches the credit check;
                                    // link type 2 builds a bundle and asks BaseActivity for the
                                    // target screen.
                                    int linkType = MapUtils.getInt(dataMap, "adLinkType");
                                    if (linkType == 1) {
                                        if (!StringUtils.isEmpty(dataMap.get("contentUrl"))) {
                                            if (dataMap.get("contentUrl").toLowerCase().contains("duiba")) {
                                                Account accountBean = ((BaseActivity) activity).getAccountInfo();
                                                String url = dataMap.get("contentUrl");
                                                String creditUrl = accountBean != null ? url + "&uid=" + accountBean.getUid() : url;
                                                Intent intent = new Intent(context, CreditActivity.class);
                                                intent.putExtra("url", creditUrl);
                                                context.startActivity(intent);
                                            } else {
                                                ArticleNavigator.openNewsLink(context, dataMap, articleType, column);
                                            }
                                        }
                                    } else if (linkType == 2) {
                                        int adArticleType = MapUtils.getInt(dataMap, "adArticleType");
                                        int articleLinkID = MapUtils.getInt(dataMap, "articleLinkID");
                                        int articleID = MapUtils.getInt(dataMap, "articleID");
                                        String adTitle = MapUtils.getString(dataMap, "title");
                                        String adContentUrl = MapUtils.getString(dataMap, "contentUrl");

                                        Bundle bundle = new Bundle();
                                        // Example: adArticleType 6 (or 3) puts articleLinkID under
                                        // id and articleID under aid; 20 does the reverse; other
                                        // types put articleID under both.
                                        bundle.putInt("id", adArticleType == 6 || adArticleType == 3 ? articleLinkID : articleID);
                                        bundle.putInt("aid", adArticleType == 20 ? articleLinkID : articleID);
                                        bundle.putString("ti", adTitle);
                                        bundle.putInt("ty", adArticleType);
                                        bundle.putString("link", adContentUrl);

                                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                                        if (intent != null) {
                                            context.startActivity(intent);
                                        }
                                    }
                                } else if (articleType.equals("21")) {
                                    ArticleNavigator.openSmallVideoNews(context, dataMap, column);
                                }
                            }
                        }
                    });
                }
                // Stored after binding so the next rebind can compare the lists.
                holder_cast.itemView.setTag(R.id.subranking_list_tag, articlesList);

                // The title button shows recName on a themeColor-tinted background, and the
                // see-ranking controls open the article ranking list.
                holder_cast.title.setText(recName);
                Drawable drawable = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg);
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                holder_cast.title.setBackground(drawable);

                GradientDrawable assasinDrawable = DrawableUtils.createStrokeDrawable(10, Color.TRANSPARENT, themeColor, 1);//描边
                GradientDrawable whiteDrawable = DrawableUtils.createStrokeDrawable(10, context.getResources().getColor(R.color.gray_ededed), themeColor, 1);

                holder_cast.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, assasinDrawable, whiteDrawable, whiteDrawable, assasinDrawable));
                holder_cast.see_ranking_list.setTextColor(themeColor);

                holder_cast.see_ranking_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfo != null) {
                            ArticleNavigator.openSubRankNewsList(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfo.getRankID());
                        }
                    }
                });

                holder_cast.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfo != null) {
                            ArticleNavigator.openSubRankNewsList(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfo.getRankID());
                        }
                    }
                });
                break;
            }
            // Countdown row (articleType "110"), bound with ViewHolderCountDown.
            case 31: {
                String subRecImage = itemData.containsKey("subRecImage") ? itemData.get("subRecImage") : null;
                RequestBuilder<Drawable> requestBuilderImg = Glide.with(context).load(subRecImage)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.countdown);
                ViewHolderCountDown holder2 = (ViewHolderCountDown) holder;
                requestBuilderImg.into(holder2.countDownImg);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(holder2.countDownImg);
                }
                holder2.countDownTextLeft.setText(itemData.get("recName"));
                holder2.countDownTextCount.setText("" + itemData.get("subCountDownCount"));
                holder2.countDownTextRight.setText("" + itemData.get("subCountDownUnitName"));

                // The count text is measured at 22 sp to size the views: bar width is 20 dp plus
                // the text width, bar height 5 dp, count view width the text width plus 10 dp.
                // Example at density 3: text measuring 60 px gives a 120 px bar and a 90 px count
                // view.
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 22.0F);
                float textLength = textPaint.measureText("" + itemData.get("subCountDownCount"));

                ViewGroup.LayoutParams params = holder2.countDownbgImg.getLayoutParams();
                int textWidth = (int) textLength;
                params.width = BannerUtils.dp2px(20.0F) + textWidth;
                params.height = BannerUtils.dp2px(5.0F);
                holder2.countDownbgImg.setLayoutParams(params);
                holder2.countDownTextCount.setTextColor(themeColor);

                ViewGroup.LayoutParams params2 = holder2.countDownTextCount.getLayoutParams();
                params2.width = textWidth + BannerUtils.dp2px(10.0F);
                holder2.countDownTextCount.setLayoutParams(params2);

                BitmapUtils.wrapDrawable(context.getResources().getDrawable(R.drawable.countdownbg));
                // The bar background is the countdownbg drawable tinted with themeColor.
                holder2.countDownbgImg.setBackground(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.countdownbg), ColorStateList.valueOf(themeColor)));
                break;
            }
            // Small video recommendation row (articleType "111"); built only when recSubs has
            // visible entries, otherwise the gallery is hidden.
            case 32: {
                if (recSubsBeanList.size() > 0) {
                    // An empty subShowStyle becomes scroll type "3".
                    String scrollType = StringUtils.isEmpty(subShowStyle) ? "3" : subShowStyle;
                    ViewHolderSmallVideoSpecial holder_cast = (ViewHolderSmallVideoSpecial) holder;

                    // The cached list and scroll type live in view tags. The gallery is rebuilt on
                    // a first bind, when the list differs, or when the scroll type differs from
                    // the tag. The scroll type tag is stored only for a non-empty subShowStyle, so
                    // rows without one compare "3" with null and rebuild on every bind.
                    String recTagLayout = (String) holder_cast.itemView.getTag(R.id.REC_ITEM_SCROLL_TYPE_TAG);
                    List recSubsBeanLayoutList = (List) holder_cast.itemView.getTag(R.id.REC_ITEM_LIST_TAG);

                    if (recSubsBeanLayoutList != null) {
                        if (!StringUtils.isSameSubList(recSubsBeanLayoutList, recSubsBeanList) || !scrollType.equalsIgnoreCase(recTagLayout)) {
                            List<RecSubColumn.RecArticlesBean> articlesList = new ArrayList<>();
                            // A copy of the articles field is passed, so the view gets its own
                            // list.
                            articlesList.addAll(articles);
                            SmallVideoRecHorizotalList smallVideo_single2 = new SmallVideoRecHorizotalList(context, recName, recType, parentID, articlesList, pageIndex, recSubsBeanList, autoPlayEnabled, recTag, activeStartKey, activeEndKey, itemData, activeKey, showReadCount, showPublishTime, 2);
                            if (holder_cast.layoutGallery != null) {
                                holder_cast.layoutGallery.removeAllViews();
                            }
                            if (holder_cast.layoutGallery.getChildCount() < 1) {
                                holder_cast.layoutGallery.addView(smallVideo_single2);
                            }
                        }
                    } else {
                        List<RecSubColumn.RecArticlesBean> articlesList = new ArrayList<>();
                        articlesList.addAll(articles);
                        SmallVideoRecHorizotalList smallVideo_single2 = new SmallVideoRecHorizotalList(context, recName, recType, parentID, articlesList, pageIndex, recSubsBeanList, autoPlayEnabled, recTag, activeStartKey, activeEndKey, itemData, activeKey, showReadCount, showPublishTime, 2);
                        if (holder_cast.layoutGallery != null) {
                            holder_cast.layoutGallery.removeAllViews();
                        }
                        if (holder_cast.layoutGallery.getChildCount() < 1) {
                            holder_cast.layoutGallery.addView(smallVideo_single2);
                        }
                    }

                    holder_cast.itemView.setTag(R.id.REC_ITEM_LIST_TAG, recSubsBeanList);
                    if (itemData != null && !StringUtils.isEmpty(itemData.get("subShowStyle"))) {
                        String recTagString = itemData.get("subShowStyle");
                        holder_cast.itemView.setTag(R.id.REC_ITEM_SCROLL_TYPE_TAG, recTagString);
                    }
                } else {
                    ((ViewHolderSmallVideoSpecial) holder).layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            // Normal rows: types 1, 3 to 6 and 29, the non-big rows, bound with ViewHolderNomal.
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29: {
                ViewHolderNomal holders = (ViewHolderNomal) holder;
                stickHelper.setPaddingTopBottom(holders.layNewsNomalContext, true, true);
                // Ratio "1.7778" uses a fixed 143 dp width and a 34 dp bottom bar; other ratios
                // use a third of the screen width minus 30 dp. Height is width divided by the
                // ratio. Example at density 3 on a 1080 px screen: 143 dp is 429 px wide and 241
                // px high; otherwise (1080 - 90) / 3 = 330 wide and 247 high at 1.3334.
                String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
                if (!StringUtils.isEmpty(leftImageShowNormalRatio)) {
                    int imageWidth;
                    boolean widthInDp;
                    if (leftImageShowNormalRatio.equals("1.7778")) {
                        ViewGroup.LayoutParams bottomParams = holders.itemBottom.getLayoutParams();
                        bottomParams.height = DensityUtils.dp2px(context, 34.0F);
                        holders.itemBottom.setLayoutParams(bottomParams);
                        imageWidth = 143;
                        widthInDp = true;
                    } else {
                        imageWidth = (ReaderApplication.getInstace().screenWidth - DensityUtils.dp2px(context, 30.0F)) / 3;
                        widthInDp = false;
                    }
                    if (imageOnLeft) {
                        ViewGroup.LayoutParams imageParams = holders.flNewsListNomalLeftImage.getLayoutParams();
                        if (widthInDp) {
                            imageWidth = DensityUtils.dp2px(context, imageWidth);
                        }
                        imageParams.width = imageWidth;
                        imageParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                        holders.flNewsListNomalLeftImage.setLayoutParams(imageParams);
                    } else {
                        ViewGroup.LayoutParams imageParams = holders.flNewsListNomalRightImage.getLayoutParams();
                        if (widthInDp) {
                            imageWidth = DensityUtils.dp2px(context, imageWidth);
                        }
                        imageParams.width = imageWidth;
                        imageParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                        holders.flNewsListNomalRightImage.setLayoutParams(imageParams);
                    }
                }

                // These views are reset on each bind, since a recycled holder keeps the previous
                // row's visibility.
                holders.ll_videoplayer.setVisibility(View.GONE);
                holders.layNewsNomalTitle.setVisibility(View.GONE);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                holders.tvNewsItemTitle1.setVisibility(View.VISIBLE);

                // Same lazy stub inflation as the three-image row; triple-graph rows also show
                // their own title and bottom bar.
                boolean isTripleGraph = itemData.containsKey("isTripleGraph") && itemData.get("isTripleGraph").equalsIgnoreCase("1");

                if (isTripleGraph) {
                    holders.old_style_images_layout.setVisibility(View.GONE);
                    if (holders.threeImageStub == null) {
                        holders.threeImageStub = (ViewStub) holders.rootView.findViewById(R.id.three_img_stub);
                        View contentView = holders.threeImageStub.inflate();
                        holders.threeImageStub.setVisibility(View.VISIBLE);
                        if (holders.newStyleImage1 == null) {
                            holders.newStyleImage1 = (RoundImageView) contentView.findViewById(R.id.new_style_images_1);
                        }
                        if (holders.newStyleImage2 == null) {
                            holders.newStyleImage2 = (RoundImageView) contentView.findViewById(R.id.new_style_images_2);
                        }
                        if (holders.newStyleImage3 == null) {
                            holders.newStyleImage3 = (RoundImageView) contentView.findViewById(R.id.new_style_images_3);
                        }
                    }
                    holders.three_imgs_title.setVisibility(View.VISIBLE);
                    holders.newstyle_bottom_layout.setVisibility(View.VISIBLE);
                    holders.three_imgs_title.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleSize(holders.three_imgs_title);
                    stickHelper.setSmallTitleLines(holders.three_imgs_title);
                } else {
                    holders.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (holders.threeImageStub != null) {
                        holders.threeImageStub.setVisibility(View.GONE);
                    }
                    holders.newstyle_bottom_layout.setVisibility(View.GONE);
                    holders.three_imgs_title.setVisibility(View.GONE);
                }

                // Same triple-graph image rules as the three-image row.
                if (isTripleGraph) {
                    holders.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.newStyleImage1.setAdjustViewBounds(true);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else {
                        holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                    }

                    holders.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }

                    holders.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }

                boolean hasThreeImages = !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3);
                TextView textOb;
                String tagText;
                // The three-image layout is used for plain articles ("0") with all three pics and
                // no triple graph; everything else uses the single-image layout.
                if (articleType != null && articleType.equals("0") && !isTripleGraph && !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)) {
                    holders.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    holders.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);

                    // Flag "1" hides an image whose URL is empty; flag "2" keeps it with a
                    // placeholder.
                    if ("1".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou1);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou1.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou1);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                            holders.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holders.saImgNewsImageRou1.setAdjustViewBounds(true);
                        }
                    } else {
                        holders.saImgNewsImageRou1.setVisibility(View.GONE);
                    }
                    // Each image is listThreeImageWidth by listThreeImageHeight, with 6 dp gaps
                    // after the first two.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    params1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    holders.saImgNewsImageRou1.setLayoutParams(params1);

                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou2);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou2.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic2)) {
                            holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou2);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                            holders.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holders.saImgNewsImageRou2.setAdjustViewBounds(true);
                        }
                    } else {
                        holders.saImgNewsImageRou2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    params2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    holders.saImgNewsImageRou2.setLayoutParams(params2);

                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou3);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou3.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic3)) {
                            holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou3);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                            holders.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holders.saImgNewsImageRou3.setAdjustViewBounds(true);
                        }
                    } else {
                        holders.saImgNewsImageRou3.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    holders.saImgNewsImageRou3.setLayoutParams(params3);

                    holders.tvNewsItemTitle1.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleSize(holders.tvNewsItemTitle1);
                    stickHelper.setSmallTitleLines(holders.tvNewsItemTitle1);
                    textOb = holders.tvNewsItemTitle1;
                    holders.tvNewsItemCopyright1.setVisibility(View.GONE);
                    holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(holders.tvNewsItemCopyright1);
                        if (isTripleGraph) {
                            applyOutlineStyle(holders.tvNewsItemCopyright11);
                        } else {
                            holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    // Live rows use the live read-count switch; the _11 labels show only for
                    // triple graph.
                    if (articleType.equals("6")) {
                        holders.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        if (isTripleGraph) {
                            holders.tv_read_count_11.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        } else {
                            holders.tv_read_count_11.setVisibility(View.GONE);
                        }
                    } else {
                        holders.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        if (isTripleGraph) {
                            holders.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        } else {
                            holders.tv_read_count_11.setVisibility(View.GONE);
                        }
                    }
                    holders.tvReadCount1.setText(countClick);
                    holders.tv_read_count_11.setText(countClick);
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        holders.tvNewsItemPublishTime1.setText(publishTime);
                        holders.tvNewsItemPublishTime11.setText(publishTime);
                        holders.tv_news_item_publish_time_left.setText(publishTime);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        holders.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag1.setText(tag);
                        if (isTripleGraph) {
                            holders.tvNewsItemTag11.setVisibility(View.VISIBLE);
                            holders.tvNewsItemTag11.setText(tag);
                        } else {
                            holders.tvNewsItemTag11.setVisibility(View.GONE);
                        }
                    } else {
                        holders.tvNewsItemTag1.setVisibility(View.GONE);
                        holders.tvNewsItemTag11.setVisibility(View.GONE);
                    }
                    if (isTripleGraph) {
                        holders.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        holders.tv_news_item_publish_time_left.setVisibility(View.GONE);
                    } else {
                        holders.tvNewsItemPublishTime11.setVisibility(View.GONE);
                    }
                    // This branch already requires all three pics, so hasThreeImages is true and
                    // the left publish time is the one shown.
                    if (hasThreeImages) {
                        holders.tv_news_item_publish_time_left.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        holders.tvNewsItemPublishTime1.setVisibility(View.GONE);
                    } else {
                        holders.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        holders.tv_news_item_publish_time_left.setVisibility(View.GONE);
                    }
                    // The three-image title takes the read color; specials also color
                    // tvNewsItemTitle.
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                        holders.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        holders.tvNewsItemTitle1.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                        }
                    }
                    tagText = tag;
                } else {
                    // Video and small video rows (articleType "2" or "21") without triple graph
                    // show the play icon on the image's side. When playIconGravity is not 2 the
                    // icon layout loses its right alignment, then moves left for 1 or is centered
                    // for 0.
                    if (articleType != null && (articleType.equals("2") || articleType.equals("21"))) {
                        if (!isTripleGraph) {
                            if (imageOnLeft) {
                                holders.center_play_icon.setVisibility(View.VISIBLE);
                                holders.center_play_icon.setImageResource(R.drawable.video_play_start);
                                if (playIconGravity != 2) {
                                    ViewGroup.LayoutParams layoutParams = holders.center_play_layout.getLayoutParams();
                                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        if (playIconGravity == 1) {
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        } else if (playIconGravity == 0) {
                                            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        }
                                    }
                                    holders.center_play_layout.setLayoutParams(layoutParams);
                                }
                            } else {
                                holders.center_play_icon2.setVisibility(View.VISIBLE);
                                holders.center_play_icon2.setImageResource(R.drawable.video_play_start);
                                if (playIconGravity != 2) {
                                    ViewGroup.LayoutParams layoutParams = holders.center_play_layout2.getLayoutParams();
                                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        if (playIconGravity == 1) {
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        } else if (playIconGravity == 0) {
                                            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        }
                                    }
                                    holders.center_play_layout2.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    } else {
                        // Other types apart from "22" and "0" hide the icon; those two check the
                        // audio URL instead.
                        if (!"22".equals(articleType) && !articleType.equals("0")) {
                            if (!isTripleGraph) {
                                if (imageOnLeft) {
                                    if (articleType.equals("2")) {
                                        holders.center_play_icon.setVisibility(View.VISIBLE);
                                    }
                                    if (articleType.equals("21")) {
                                        holders.center_play_icon.setVisibility(View.VISIBLE);
                                    } else {
                                        holders.center_play_icon.setVisibility(View.GONE);
                                    }
                                } else {
                                    holders.center_play_icon2.setVisibility(View.GONE);
                                }
                            }
                        } else if (!isTripleGraph) {
                            // The audio URL comes from the escaped key, else audioUrl. The icon
                            // shows only when its last three characters are mp3 in any case, e.g.
                            // a.MP3; URLs of three characters or fewer are skipped.
                            String audioUrl = itemData.get("\u97f3\u9891\u6587\u4ef6");
                            if (StringUtils.isEmpty(audioUrl)) {
                                audioUrl = itemData.get("audioUrl");
                            }
                            if (audioUrl != null && audioUrl.length() > 3) {
                                String suffix = audioUrl.substring(audioUrl.length() - 3, audioUrl.length());
                                Logger.debug("subfix", suffix);
                                if (suffix != null && suffix.equalsIgnoreCase("mp3") && !isTripleGraph) {
                                    if (imageOnLeft) {
                                        holders.center_play_icon.setVisibility(View.VISIBLE);
                                        holders.center_play_icon.setImageResource(R.drawable.audio_new_icon);
                                    } else {
                                        holders.center_play_icon2.setVisibility(View.VISIBLE);
                                        holders.center_play_icon2.setImageResource(R.drawable.audio_new_icon);
                                    }
                                }
                            }
                        }
                    }

                    holders.tvNewsItemCopyright1.setVisibility(View.GONE);
                    holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(holders.tvNewsItemCopyright1);
                        if (isTripleGraph) {
                            applyOutlineStyle(holders.tvNewsItemCopyright11);
                        } else {
                            holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    holders.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    if (isTripleGraph) {
                        holders.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        holders.tv_read_count_11.setVisibility(View.GONE);
                    }
                    holders.tvReadCount1.setText(countClick);
                    holders.tv_read_count_11.setText(countClick);
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        holders.tvNewsItemPublishTime1.setText(publishTime);
                        holders.tvNewsItemPublishTime11.setText(publishTime);
                    }
                    holders.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (isTripleGraph) {
                        holders.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    } else {
                        holders.tvNewsItemPublishTime11.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        holders.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag1.setText(tag);
                        if (isTripleGraph) {
                            holders.tvNewsItemTag11.setVisibility(View.VISIBLE);
                            holders.tvNewsItemTag11.setText(tag);
                        } else {
                            holders.tvNewsItemTag11.setVisibility(View.GONE);
                        }
                    } else {
                        holders.tvNewsItemTag1.setVisibility(View.GONE);
                        holders.tvNewsItemTag11.setVisibility(View.GONE);
                    }
                    tagText = tag;

                    // Single-image visibility: the left frame when imageOnLeft, the right one
                    // otherwise, both hidden for triple graph.
                    holders.includeNewsListItemIncludeNomal.setVisibility(!isTripleGraph ? View.VISIBLE : View.GONE);
                    holders.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    holders.flNewsListNomalLeftImage.setVisibility(imageOnLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
                    holders.flNewsListNomalRightImage.setVisibility(imageOnLeft || isTripleGraph ? View.GONE : View.VISIBLE);
                    holders.saImgNewsImageRou.setVisibility(imageOnLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
                    holders.saImgNewsImageRightRou.setVisibility(imageOnLeft || isTripleGraph ? View.GONE : View.VISIBLE);
                    holders.saImgNewsImageRou.setAdjustViewBounds(true);
                    holders.saImgNewsImageRightRou.setAdjustViewBounds(true);

                    // Flag "1": pic1 decides whether an image shows, but type 29 rows load pic2
                    // instead of pic1; an empty pic1 hides the image and its frame. Flag "2": the
                    // image is shown, using placeholderResId when pic1 is empty.
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                if (imageOnLeft) {
                                    holders.saImgNewsImageRou.setImageDrawable(placeholder43);
                                } else {
                                    holders.saImgNewsImageRightRou.setImageDrawable(placeholder43);
                                }
                            } else {
                                if (viewType == 29) {
                                    Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? leftImageGifSuffix : leftImageSuffix))
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder43)
                                            .into(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                } else {
                                    Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? leftImageGifSuffix : leftImageSuffix))
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder43)
                                            .into(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                }
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                }
                            }
                        } else {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.GONE);
                            (imageOnLeft ? holders.flNewsListNomalLeftImage : holders.flNewsListNomalRightImage).setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                if (imageOnLeft) {
                                    holders.saImgNewsImageRou.setImageDrawable(placeholder43);
                                } else {
                                    holders.saImgNewsImageRightRou.setImageDrawable(placeholder43);
                                }
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? leftImageGifSuffix : leftImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder43)
                                        .into(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                }
                            }
                        } else {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setImageResource(placeholderResId);
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    } else {
                        (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.GONE);
                    }

                    holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleSize(holders.tvNewsItemTitle);
                    stickHelper.setSmallTitleLines(holders.tvNewsItemTitle);
                    TextView textOb2 = holders.tvNewsItemTitle;
                    holders.tvNewsItemCopyright.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(holders.tvNewsItemCopyright);
                    }
                    if (articleType != null && articleType.equals("6")) {
                        holders.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    holders.tvReadCount.setText(countClick);
                    // Specials (articleType "3") show realPublishTime when present; others show
                    // publishTime.
                    if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                        holders.tvNewsItemPublishTime.setText(realPublishTime);
                    } else if (!StringUtils.isEmpty(publishTime)) {
                        holders.tvNewsItemPublishTime.setText(publishTime);
                    }
                    holders.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (!StringUtils.isEmpty(tagText)) {
                        holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag.setText(tagText);
                    } else {
                        holders.tvNewsItemTag.setVisibility(View.GONE);
                    }
                    holders.tvNewsItemLivingTime.setVisibility(View.GONE);

                    // Specials get a left tag with the themeColor background instead of a status
                    // icon.
                    if (articleType.equals("3")) {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setVisibility(View.VISIBLE);
                        holders.tv_news_item_type_left.setBackground(DrawableUtils.createTagBackground(DensityUtils.dp2px(context, 2.0F), themeColor, true, 0));
                        holders.tv_news_item_type_left.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                    } else if (articleType.equals("6")) {
                        // Live status as in the big rows. The reminder goes in the left or right
                        // reminder view matching the image side, and is visible only when
                        // liveReminderFlag is 0.
                        HashMap<String, String> livingStatusMap = computeLivingStatus(itemData, "living");
                        Logger.debug("livingStatusMap", livingStatusMap.get("showTime") + " : " + title + " : " + livingStatusMap.get("livingStatus"));
                        if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                            holders.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int livingStatus = -1;
                            if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                                try {
                                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            Drawable statusIcon = getStatusIcon(6, livingStatus);
                            if (livingStatus == 0) {
                                holders.tvNewsItemType.setImageDrawable(statusIcon);
                                if (liveReminderFlag == 0) {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                // The label shows add-alert or alert-start depending on whether an
                                // alarm is set for fileID, which must be numeric.
                                if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(itemData.get("fileID")))) {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setOnClickListener(new AlarmClickListener(imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight, itemData));
                            } else if (1 == livingStatus) {
                                (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                holders.tvNewsItemType.setImageDrawable(statusIcon);
                                holders.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus) {
                                (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                holders.tvNewsItemType.setImageDrawable(statusIcon);
                                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        } else {
                            (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                        }
                        holders.tvNewsItemTag.setVisibility(View.GONE);
                        holders.tvNewsItemType.setVisibility(View.VISIBLE);
                        holders.tvNewsItemPublishTime.setVisibility(View.GONE);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.tvNewsItemType);
                        }
                    } else {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setVisibility(View.GONE);
                    }
                    // Read rows get a dark gray title, unread rows the normal color for the
                    // current mode.
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                        }
                    }
                    textOb = textOb2;
                }

                // The row click uses the title chosen above: the three-image title or the
                // single-image title.
                holders.layNewsNomalContext.setOnClickListener(new ItemClickListener(textOb, dataList.get(usePosition), usePosition));
                // Tag colors and pinned-to-top labels are applied to every variant, visible or
                // not.
                applyTextTheme(holders.tvNewsItemTag);
                applyTextTheme(holders.tvNewsItemTag1);
                applyTextTheme(holders.tvNewsItemTag11);
                stickHelper.updateStickTop(holders.bottom_stick_top, isTop);
                stickHelper.updateStickTop(holders.bottom_stick_top1, isTop);
                stickHelper.updateStickTop(holders.bottom_stick_top2, isTop);
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.view_nomal_line.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.view_nomal_line.setLayoutParams(lineParams);
                // With pic1 the title takes exactly two lines and the bottom bar shows. Without
                // pic1 the title takes at most two lines and the bar shows when any of these
                // holds: both read counts shown, publish time shown, isCopyright not "0" (null
                // counts), a type badge visible, or a non-blank tag. && binds before ||, so the
                // read counts only count together.
                if (!StringUtils.isBlank(pic1)) {
                    holders.tvNewsItemTitle.setLines(2);
                    holders.itemBottom.setVisibility(View.VISIBLE);
                    if (olderVersion) {
                        holders.top_blank_view.setVisibility(View.GONE);
                    }
                } else {
                    holders.tvNewsItemTitle.setMaxLines(2);
                    if (showReadCount && showLiveReadCount || showPublishTime || !"0".equals(isCopyright)
                            || holders.tv_news_item_type_left.getVisibility() == View.VISIBLE
                            || holders.tvNewsItemType.getVisibility() == View.VISIBLE || !StringUtils.isBlank(tagText)) {
                        holders.itemBottom.setVisibility(View.VISIBLE);
                        if (olderVersion) {
                            holders.top_blank_view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holders.itemBottom.setVisibility(View.GONE);
                        if (olderVersion) {
                            holders.top_blank_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Inflates the layout for a view type. olderVersion selects the _older layouts, except for the
     * header (16) and small video (32) rows, which share news_list_subcolumn_item. Types 7, 9 to
     * 15 and 30 use ViewHolderBig on different layouts. Any other type yields null, so each type
     * resolveItemType can produce needs a case here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemlayout;
        boolean olderVersion = ReaderApplication.getInstace().olderVersion; //是否是老版本
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderNomal(itemlayout);
                break;
            case 2:
                itemlayout =
                        LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                viewHolder = new ViewHolderImageNomal(itemlayout);
                break;
            case 7:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                viewHolder = new ViewHolderBig(itemlayout);
                break;
            case 8:
                //广告
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderAd(itemlayout);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 30:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                viewHolder = new ViewHolderBig(itemlayout);
                break;
            case 31:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderCountDown(itemlayout);
                break;
            case 27:
                //排行榜
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderSubMarkRanking(itemlayout);
                break;
            case 28:
                //文章排行榜父布局
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderSubNewsRanking(itemlayout);
                break;
            case 15:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderBig(itemlayout);
                break;
            case 16://订阅的栏目
                itemlayout = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderSubColumn(itemlayout);
                break;
            case 32://订阅推荐视频
                itemlayout = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderSmallVideoSpecial(itemlayout);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * Swaps in an outside player and moves it into the active holder's player_layout. It needs an
     * active holder: bigViewHolder is set by setupPlayer and cleared by releaseSmallPlayer. A null
     * argument changes nothing.
     */
    public void attachPlayerView(AliyunVodPlayerView playerView) {
        if (null != playerView) {
            this.playerView = playerView;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(this.playerView);
        }
    }

    /**
     * Rebuilds the logged-in Account from the cached login string; null when none is cached or it
     * is blank.
     */
    public Account getAccount() {
        String accountStr = cacheManager.getAsString("login");
        if (accountStr != null && !accountStr.trim().equals("")) {
            return Account.objectFromData(accountStr);
        }
        return null;
    }

    /**
     * Current inline player or null; reportVideoEvent sends nothing while it is null.
     */
    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    /**
     * 根据比例和类型选择占位图
     */
    public Drawable pickDrawable(float f, int i) {
        // Order: a non-zero custom ratio gives the plain color placeholder; otherwise style 2
        // gives the wide one, 3 gives drawableB, 4 gives drawableA, and style 1 or any other keeps
        // the 16:9 default.
        Drawable result = defaultDrawable;    //默认的placeholder
        if (f != 0.0F) result = customRatioPlaceholder;
        else if (i == 2) result = defaultImageWide;
        else if (i == 3) result = drawableB;
        else if (i == 4) result = drawableA;
        return result;
    }

    /**
     * Toggles a start reminder for one item. The start time is parsed once, when the listener is
     * built, from the field named by liveStartKey in "yyyy-MM-dd HH:mm" form.
     */
    public class AlarmClickListener implements View.OnClickListener {
        Date alarmTime;
        TextView label;
        HashMap<String, String> item;

        public AlarmClickListener(TextView pLabel, HashMap<String, String> pItem) {
            this.label = pLabel;
            this.item = pItem;
            // The start time is fixed when the listener is built, so each bind creates a new
            // listener with the row's current value.
            this.alarmTime = DateUtils.parseDate(item.get(liveStartKey), "yyyy-MM-dd HH:mm");

        }

        /**
         * Toggles by fileID. With no alarm set, it schedules one two minutes before the start
         * (1000 * 60 * 2 = 120000 ms, so 20:00 gives 19:58), stores the reminder and relabels the
         * button; otherwise it deletes the record, cancels the alarm and restores the add label.
         * fileID and linkID must be numeric.
         */
        @Override
        public void onClick(View view) {
            ReminderBean reminderBean = new ReminderBean();
            reminderBean.setFileId(Integer.valueOf(item.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(item.get("linkID")));
            reminderBean.setTitle(item.get("title"));
            reminderBean.setAlarm(alarmTime.getTime());

            if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(item.get("fileID")))) {
                // 提前两分钟提醒
                long alarmAdvanceTime = alarmTime.getTime() - 1000 * 60 * 2;
                AlarmScheduler.scheduleAt(context, reminderBean, alarmAdvanceTime);
                ReminderDbHelper.getDefault().insertReminder(reminderBean);
                label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                com.hjq.toast.ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getDefault().deleteReminder(reminderBean);
                AlarmScheduler.cancelAlarm(context, reminderBean);
                label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                com.hjq.toast.ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    /**
     * Opens a row's target screen. The item is the same map object held in dataList, and onClick
     * adds keys to it, so those keys stay in the list.
     */
    public class ItemClickListener implements View.OnClickListener {
        HashMap<String, String> item;
        TextView labelView;
        int position;

        public ItemClickListener(TextView pLabel, HashMap<String, String> pItem, int position) {
            this.labelView = pLabel;
            this.item = pItem;
            this.position = position;
        }

        /**
         * Order: record the item and index on the adapter, set NewsViewPagerFragment.isLoginShown,
         * gray the title at once, then add columnFullColumn, logourl and isUserSubscribe to the
         * map before dispatching. Nothing opens when articleType is missing.
         */
        @Override
        public void onClick(View view) {
            setParams(this.item);
            setListType(this.position);
            NewsViewPagerFragment.isLoginShown = true;
            String type = MapUtils.getString(this.item, "articleType");
            if (labelView != null) {
                labelView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String askURL = this.item.get(askStartKey);

            if (type != null) {
                String columnFullName = "";
                if (!StringUtils.isBlank(columnName)) columnFullName = columnName;
                else if (!StringUtils.isBlank(column.getFullNodeName()))
                    columnFullName = column.getFullNodeName();
                this.item.put("columnFullColumn", columnFullName);
                this.item.put("logourl", linkUrl);
                if (!StringUtils.isEmpty(columnName2)) this.item.put("isUserSubscribe", columnName2);
                // An articleType "4" item with an ask start time opens the ask screen ahead of the
                // normal link handling.
                if ((type.equalsIgnoreCase("4")) && (askURL != null) && (!"null".equalsIgnoreCase(askURL)) && (askURL.length() > 0)) {
                    ArticleNavigator.openAskItem(context, this.item);
                } else if ("22".equalsIgnoreCase(type)) {
                    Intent openAudioDetail = new Intent(context, AudioDialogActivity.class);
                    Bundle audioDetailBundle = new Bundle();
                    audioDetailBundle.putBoolean("isLinkInto", true);
                    if (this.item.containsKey("originColumnID"))
                        audioDetailBundle.putString("columnID", "" + this.item.get("originColumnID"));
                    else
                        audioDetailBundle.putString("columnID", "" + this.item.get("columnID"));
                    audioDetailBundle.putInt("playingID", Integer.parseInt(this.item.get("fileID")));
                    audioDetailBundle.putBoolean("showLoading", true);
                    openAudioDetail.putExtras(audioDetailBundle);
                    context.startActivity(openAudioDetail);
                } else {
                    String linkID = "";
                    String listType = "0";
                    // Dispatch matches the ranking list's: "0" and "7" news, "2" video, "1"
                    // images, "20" activities, "3" specials, "4" links, "6" live, "8" ads and "21"
                    // small videos.
                    if (type.equalsIgnoreCase("0")) {
                        ArticleNavigator.openNewsDetail(context, this.item, SubDetailAdapter.this.position);
                    } else if (type.equalsIgnoreCase("2")) {
                        ArticleNavigator.openVideoNews(context, this.item, column);
                    } else if (type.equalsIgnoreCase("1")) {
                        ArticleNavigator.openImageNews(context, this.item, SubDetailAdapter.this.position);
                    } else if (type.equals("20")) {
                        linkID = this.item.get("activityFileID");
                        if (StringUtils.isBlank(linkID)) {
                            linkID = this.item.get("linkID");
                        }
                        String listTypeN = this.item.get("activeListType");
                        String fileID = this.item.get("fileID");
                        if (!StringUtils.isBlank(listTypeN)) listType = listTypeN;
                        ArticleNavigator.openActivityDetail(context, fileID, Integer.valueOf(listType), linkID, "0", columnFullName, this.item.get("sharePic"), column);
                    } else if (type.equalsIgnoreCase("3")) {
                        ArticleNavigator.openSpecialNews(context, this.item);
                    } else if (type.equalsIgnoreCase("4")) {
                        ArticleNavigator.openNewsLink(context, this.item, type, column);
                    } else if (type.equalsIgnoreCase("6")) {
                        ArticleNavigator.openLivingNews(context, this.item, column);
                    } else if (type.equals("7")) {
                        ArticleNavigator.openNewsDetail(context, this.item, SubDetailAdapter.this.position);
                    } else if (type.equals("8")) {
                        int adLinkType = MapUtils.getInt(this.item, "adLinkType");
                        // Ads with link type 1 need a non-blank contentUrl. The uid is appended
                        // for the credit page only when an account is cached.
                        if (adLinkType == 1) {
                            if (!StringUtils.isBlank(this.item.get("contentUrl"))) {
                                if (this.item.get("contentUrl").toLowerCase().contains("duiba")) {
                                    String url = item.get("contentUrl");
                                    Account account = ((BaseActivity) activity).getAccountInfo();
                                    if (account != null) {
                                        url += "&uid=" + account.getUid();
                                    }
                                    Intent intent = new Intent(context, CreditActivity.class);
                                    intent.putExtra("url", url);
                                    context.startActivity(intent);
                                } else {
                                    ArticleNavigator.openNewsLink(context, this.item, type, column);
                                }
                            }
                        } else if (adLinkType == 2) {
                            int articleType = MapUtils.getInt(item, "adArticleType");
                            int linkID2 = MapUtils.getInt(item, "articleLinkID");
                            int articleID = MapUtils.getInt(item, "articleID");
                            String title = MapUtils.getString(item, "title");
                            String articleUrl = MapUtils.getString(item, "contentUrl");

                            Bundle mBundle = new Bundle();
                            mBundle.putInt("id", articleType == 6 || articleType == 3 ? linkID2 : articleID);
                            mBundle.putInt("aid", articleType == 20 ? linkID2 : articleID);
                            mBundle.putString("ti", title);
                            mBundle.putInt("ty", articleType);
                            mBundle.putString("link", articleUrl);
                            Intent intent = ((BaseActivity) activity).getActivityFromLinkType(mBundle);
                            if (null != intent) {
                                context.startActivity(intent);
                            }
                        }
                    } else if (type.equals("21")) {
                        ArticleNavigator.openSmallVideoNews(context, this.item, column);
                    }
                }
                // Each click that has a type is logged and sent to AnalyticsService with the
                // column name and fileID.
                com.galvovex.common.util.Logger.d("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + this.item);
                AnalyticsService.getInstance().trackUnused(columnFullName, MapUtils.getString(this.item, "fileID"));
            }
        }
    }

    /**
     * Ad row views; layoutAdRatio fixes the image aspect chosen from sizeScale.
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;

        public ViewHolderAd(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Three fixed ranking slots, each with an image, a name, a hot value, two badge icons and a
     * tap layout.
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

        @BindView(R.id.title)
        TypefaceButton title;

        ViewHolderSubMarkRanking(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    // 大图
    class ViewHolderBig extends RecyclerView.ViewHolder {
        /**
         * Kept so the first triple-graph bind can find three_img_stub. This holder serves big,
         * active and inline-player rows.
         */
        View rootView;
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
        /**
         * Not bound; filled from the inflated stub on the first triple-graph bind.
         */
        RoundImageView newStyleImage1;
        RoundImageView newStyleImage2;
        RoundImageView newStyleImage3;
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;//左边下角的时间显示
        /**
         * Start button for inline playback.
         */
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        /**
         * Thin progress bar whose maximum comes from the media duration; it shows while the player
         * controls are hidden.
         */
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        ViewStub threeImageStub;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        /**
         * Thumbnail layer shown when no video plays; player_layout holds the player view and
         * small_player_layout groups the inline play controls.
         */
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;

        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;  //视频 点击的整个布局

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

        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Holder for the three-image style. The three sa_img_news_round_image ids are bound to plain
     * ImageView fields. newStyleImage1 to newStyleImage3 are not bound; they are filled from
     * three_img_stub once it is inflated.
     */
    class ViewHolderImageNomal extends RecyclerView.ViewHolder {
        /**
         * Needed because three_img_stub is looked up from the root on the first triple-graph bind.
         */
        View rootView;

        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount; //免费评论数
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
        RoundImageView newStyleImage1;
        RoundImageView newStyleImage2;
        RoundImageView newStyleImage3;

        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        ViewStub threeImageStub;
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

    /**
     * Normal rows carry both layouts, the single image on the left or right and the three-image
     * include, plus the _1 and _11 label variants used by the three-image and triple-graph parts.
     */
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

        /**
         * Not bound; filled from three_img_stub on the first triple-graph bind, like
         * threeImageStub.
         */
        RoundImageView newStyleImage1;
        RoundImageView newStyleImage2;
        RoundImageView newStyleImage3;
        View rootView;
        @BindView(R.id.three_imgs_title)
                TypefaceTextViewNoPadding three_imgs_title;
        ViewStub threeImageStub;
        public ViewHolderNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
