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
import com.galvovex.common.utils.GrayUtils;
import com.galvovex.common.utils.Logger;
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
import com.torberio.activity.presenter.ListPresenter;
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

/**
 * RecyclerView adapter for a column's article list. It picks a row layout from each item's
 * articleType, bigPic and time fields, and restarts inline video playback once scrolling stops.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            // The item view itself must be a NewHeaderView, or this cast throws.
            headerView = (NewHeaderView) view;
        }
    }

    private int imageWidth;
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
    public PlayProgressTracker helper;
    private Drawable drawableSelected;
    private Drawable drawableDefault;
    private Drawable drawableActivity;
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
    private DiskCacheStrategy diskCacheStrategy;
    String columnTitle;
    String columnUrl;
    private SubRecommendGridAdapter subscribeAdapter;
    private ArrayList<HashMap<String, String>> subscribeList;
    private String currentStid;
    private String currentTitle;
    public VideoViewHolder currentHolder;
    public ViewHolderBig currentBigHolder;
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
    /**
     * 16 is also the value resolveItemViewType returns for a header row.
     */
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
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> visibleVideoList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> hiddenVideoList = new ArrayList<>();
    public int headerOffset = 0;
    private String sourceText = "";
    private String columnIdParam = "&columnId=";
    private String columnParam = "";
    private Boolean isBooleanTrue = Boolean.FALSE;
    int defaultFlag = 1;
    private int bigPicFlag = 0;
    private int columnSpan = 4;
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
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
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
    private VideoViewHolder lastVisibleHolder = null;
    /**
     * 是否自动播放.
     */
    public boolean autoPlayEnabled = true;
    private boolean isFullScreen = false;
    private HashMap<Integer, VideoViewHolder> holderByPosition = new HashMap<>();
    private boolean videoPaused = false;
    private boolean bigVideoPaused = false;
    private int videoIconPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
    private int bigPlayIndex = -1;
    /**
     * 滚动停止后把目标视频滚到列表中间并开始播放.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            // The listener acts only on SCROLL_STATE_IDLE and removes itself at the end, so each
            // registration gives one centre-and-play pass. It must be added again for the next
            // pass. The target row is currentVideoPosition + 1, placed half the RecyclerView
            // height from the top.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Logger.log("视频列表", "新视频pos: " + layoutManager.findFirstVisibleItemPosition());
                layoutManager.scrollToPositionWithOffset(currentVideoPosition + 1, recyclerHeight / 2);
                recyclerView.smoothScrollToPosition(currentVideoPosition + 1);
                resetVideoCovers();
                startPlayAt(currentVideoPosition);
                // stopPlayAt reads playingPosition after startPlayAt has run.
                stopPlayAt(playingPosition);
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }
    };
    Activity activity;
    Context context;
    public int columnCount;
    private Column column;
    private NewsColumnRvListFragment columnFragment;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ListPresenter listPresenter;

    public RvNewsAdapter(Context ctx, ArrayList<HashMap<String, String>> list, int i, Column column, String column_name, NewsColumnRvListFragment fragment, String sourceName) {
        // ctx must be an Activity; anything else throws ClassCastException here. list is kept by
        // reference, so the adapter sees later changes the caller makes to it.
        this.activity = (Activity) ctx;
        this.sourceText = sourceName;
        context = ctx;
        articleList = list;
        columnCount = i;
        this.column = column;
        columnParam = column_name;
        columnFragment = fragment;
        dealArticleList(list);
        initSettings();
    }

    private void reportPlayEvent(String state, String startTime, String id, String percent, String extra) {
        // Reports a play-state change to AnalyticsService. Nothing is sent when there is no
        // current player view. Any failure drops the event, for example a non-numeric percent or a
        // startTime not in "yyyy-MM-dd HH:mm:ss" form.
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
                // A blank percent is reported as "0".
                if (StringUtils.isBlank(percent)) {
                    playPercent = "0";
                } else {
                    playPercent = percent;
                }
                helper.updatePercent(Integer.valueOf(playPercent));
                if (helper != null) {
                    if ("play".equals(state) || "pause".equals(state) || "ended".equals(state)) {
                        // The media duration is copied only while helper.duration is still 0, so
                        // the first non-zero value stays for the rest of playback. A missing
                        // MediaInfo gives 0, which leaves it to be filled on a later event.
                        if (helper.duration == 0) {
                            helper.duration = duration;
                        }
                        if ("ended".equals(state)) { //播放结束时，已播放时间为0
                            helper.playedTime = 0;
                        }
                    }
                }
                String uri = "";
                if (getCurrentPlayerView().C != null) {
                    uri = getCurrentPlayerView().C.getUri();
                }
                // The file type is the text after the last dot: "clip.m3u8" gives "m3u8". An empty
                // uri splits into one empty element and gives "". "mp4" is used only when the
                // split yields no elements at all.
                String[] uriSplit = uri.split("\\.");
                String fileType = uriSplit.length > 0 ? uriSplit[uriSplit.length - 1] : "mp4";
                // startTime is sent as epoch milliseconds, or as "" when blank.
                String startMillis = !StringUtils.isBlank(startTime)
                        ? "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime).getTime()
                        : "";
                // The last two values are multiplied by 0.001 and floored: a duration of 65432
                // becomes "65".
                AnalyticsService.getInstance().trackMediaPlay("video", id, playPercent, uri, fileType, extra, startMillis, state,
                        "" + (int) Math.floor(getCurrentPlayerView().y * 0.001),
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
        // Off Wi-Fi, no request is made and errorDrawable is shown cropped.
        if (!themeData.isWiFi) {
            imageView.setImageDrawable(errorDrawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
        } else {
            // Only an all-lowercase or all-uppercase ".gif" ending gets gifSuffix. Any other
            // ending, such as ".Gif", gets imageSuffix2. The gray filter is applied after the load
            // request is issued.
            Glide.with(context).load(imageUrl + (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) ? gifSuffix : imageSuffix2))
                    .diskCacheStrategy(DiskCacheStrategy.d)
                    .Z(errorDrawable)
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
        // Off Wi-Fi or with an empty URL, the placeholder is shown and no request is made.
        if (!themeData.isWiFi || StringUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(placeholder);
        } else {
            Glide.with(context).load(imageUrl)
                    .diskCacheStrategy(diskCacheStrategy)
                    .Z(placeholder)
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
        ThemeData themeData = this.themeData;
        // themeGray values other than 0 and 1 leave the text colour unchanged.
        // themeData.themeColor must be accepted by Color.parseColor, which throws
        // IllegalArgumentException otherwise.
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
        if (context == null) {
            return;
        }
        // Builds a pill outline with a 0.5dp stroke and 30dp corners. It is grey under the gray
        // theme and the theme colour otherwise. The tag is then made visible.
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
        // findViewByPosition returns null for a row that is not laid out, so off-screen rows pause
        // nothing. pauseListPlayer is called without reference to i.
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
        // Same check as stopPlayingAbove; only the log text differs.
        View view = recyclerView.getLayoutManager().findViewByPosition(i);
        if (view != null && recyclerView.getChildViewHolder(view) instanceof VideoViewHolder) {
            pauseListPlayer();
            Logger.log("视频列表", "停止播放下面的" + i);
        }
    }

    private HashMap<String, String> parseJsonToMap(String json) {
        // Flattens one level of a JSON object into strings. Nested objects and arrays become their
        // JSON text, and JSON null becomes "null". Invalid JSON is logged and yields an empty map.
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
        // Builds one inflated view per comment, in list order. An empty list gives an empty
        // result.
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
            RelativeLayout.LayoutParams layoutParams_content = (RelativeLayout.LayoutParams) topContent.getLayoutParams();
            // The content height is fixed at 42dp. The title line is capped at 210dp further down.
            layoutParams_content.height = DensityUtils.dip2px(context, 42);
            topContent.setLayoutParams(layoutParams_content);
            // 从bean取相关的属性
            RecCommentsBean bean = list.get(i);
            topContent.setText(bean.getContent());
            String userName = bean.getUserName();
            // 用户名超过十个字符时截断
            if (!StringUtils.isEmpty(userName) && userName.length() > 10) {
                // For example, a 12-character name becomes its first 10 characters plus "...", 13
                // characters in all.
                userName = userName.substring(0, 10) + "...";
            }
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
        // Maps an adapter position to a view type. A header is possible only when columnList is
        // non-empty and flag is true: at position 0 when columnCount is 0, otherwise at position
        // 1. A header row returns 16 without reading article data. A position past the end of the
        // list (size < i) returns 99. Finding a header also sets hasHeader to true.
        HashMap<String, String> item = null;
        int typeCode = 16;
        int viewType = 1;
        int result = 99;
        HashMap<String, String> data;
        if (i == 0) {
            data = articleList.get(i);
            // Position 0 can be a header only when columnCount is 0. Otherwise item 0 is read as
            // an article.
            if (columnList != null && columnList.size() > 0 && columnCount == 0 && flag && i == 0) {
                hasHeader = true;
                result = 16;
            }
        } else if (columnCount == 0) {
            // With columnCount 0, each row after 0 reads articleList at the same index.
            data = articleList.get(i);
            if (columnList != null && columnList.size() > 0 && flag && i == 0) {
                hasHeader = true;
                result = 16;
            }
        } else if (articleList.size() < i) {
            data = null;
        } else {
            // When i equals the list size, one row past the data, the last item at i - 1 is read.
            // This branch is reached only when columnCount is non-zero.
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
            if (!StringUtils.isEmpty(MapUtils.getString(item, "bigPic"))) { //文章列表中是否存在大图标识
                // bigPicFlag is a field, and it is overwritten only when this item has a non-empty
                // bigPic. An item without one keeps the flag of the last item resolved. A
                // non-numeric bigPic throws NumberFormatException.
                bigPicFlag = Integer.parseInt(MapUtils.getString(item, "bigPic"));
            }

            // Codes not listed here become -1 and fall to the default view type. "19" leaves
            // typeCode at its initial 16, which gives view type 33. For example, "21" becomes 17
            // and then view type 29, or 30 for a big picture when isBooleanTrue is false.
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

            // Types 0 and 5 and unknown codes stay at view type 1 unless bigPicFlag is positive,
            // which turns them into 9. From 9 upward, view types do not equal the typeCode:
            // typeCode 18 becomes 17, and 23 becomes 18.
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
                    viewType = this.isBooleanTrue.booleanValue() ? 3 : ((bigPicFlag <= 0) ? 3 : 11);
                    break;
                case 3:
                    viewType = (bigPicFlag <= 0) ? 4 : 12;
                    break;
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
                    viewType = (this.isBooleanTrue.booleanValue() || bigPicFlag <= 0) ? 29 : 30;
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
            // This check runs last and overrides every mapping above, big-picture types included.
            // As with the vote and ask times, the string "null" counts as absent.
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

}
