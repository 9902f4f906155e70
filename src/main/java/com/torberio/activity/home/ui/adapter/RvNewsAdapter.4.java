package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NoticeColumn;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewsListStyler;

import java.io.File;
import java.util.HashMap;
import org.json.JSONObject;

public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private boolean isPausedFlag;

    private String articleId;
    /**
     * Written by the scroll callbacks and read when choosing the next video.
     */
    private volatile int playingPosition; // 当前正在播放视频的位置索引
    public boolean autoPlayEnabled2;

    private String itemKey;
    private String columnFullName;
    private com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy;
    private String imageSuffix;
    private String imageSuffix2;
    private String gifSuffix;
    private String articleTypeKey;


    private boolean hasHeaderBanner;
    private int horizontalPadding;
    private boolean tagColorIsTheme;
    private int customTextColor;
    Context context;
    private Drawable audioDrawable;
    private Drawable placeholderBig21;
    private Column column;
    private NewsColumnRvListFragment columnFragment;
    private ThemeData themeData;
    int themeColor;

    private int showColumns;

    private boolean showReadCount;
    private boolean showLiveReadCount;
    private boolean showPublishTime;

    private boolean showTitle;

    private int configLoaded;

    private Drawable drawableLive;

    private Drawable drawableVote;

    private Drawable drawableActivity;

    private Drawable drawableDefault;

    private int displayWidth;

    private int cachedCount;

    private int bigHeight;

    private float dpScale;

    private Drawable drawableSelected;

    private int placeholderResId;
    private Drawable activityDrawable;
    private Drawable defaultDrawable;
    private Drawable errorDrawable;

    private boolean imageOnLeft;

    private SubRecommendGridAdapter subscribeAdapter;

    public VideoViewHolder currentHolder;
    public int headerSelection;
    private AliyunVodPlayerView videoPlayerView;
    public PlayProgressTracker helper;
    private NewsListStyler headerWidget;
    private int pendingPosition;
    String pendingTag;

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
        customTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        //Glide
        diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
        // A theme marked as theme-colour (0) but with no colour is moved to 2, so the overall
        // theme_color is used and line 137 never parses an empty string. Color.parseColor throws
        // on that.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        // 1 gives the one-key grey resource, 0 the theme's own colour, and any other value the
        // overall configured theme colour.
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
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(keyword);
                if (jsonObject.has("showCols")) {
                    showColumns = jsonObject.getInt("showCols");
                }
                // getInt throws JSONException when "hideReadCount" is absent. The empty catch
                // swallows it, and any showCols read just before is kept. Malformed JSON leaves
                // both values at their defaults.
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
        // After that the global setting shows counts unless it is exactly "0", and empty or any
        // other value counts as shown.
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
                    showReadCount = true;
                } else {
                    showReadCount = false;
                }
                if (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) {
                    showLiveReadCount = true;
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
        // Same precedence as the read count: the theme hide-all flag, then column showColPubTime
        // "1", then the global setting, where only "0" hides.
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
        // Exact string match: "1.3334" selects a 240x180 (4:3) crop and "1.7778" a 240x135 (16:9)
        // crop. Any other value falls back to 4:3. A downloaded placeholder is used only when the
        // theme names one and the file exists; otherwise the bundled resource is used.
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

        // Parsed from the same string that line 289 compares. Float.valueOf throws
        // NumberFormatException on a non-numeric setting, and the value is the width-to-height
        // divisor used at line 307.
        dpScale = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);

        //三张小图
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // Static images are requested as webp. gifSuffix keeps the source format so animated gifs
        // still animate. The error placeholder matches the chosen aspect ratio.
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
        // One third of the screen width left after padding, used as the width of each image in a
        // three-image row. horizontalPadding is in dp and is converted to px first. For example, a
        // 1080px screen with 30dp padding at density 3 gives (1080 - 90) / 3 = 330.
        cachedCount = (displayWidth - DensityUtils.dip2px(this.context, horizontalPadding)) / 3;
        // Height for the three-image row, from width divided by the configured ratio, truncated to
        // int. For example, 330 / 1.3334 gives 247.
        bigHeight = (int) (cachedCount / dpScale);
        Logger.debug("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + cachedCount  + "，listThreeImageHeightPx：" + bigHeight);
    }



    /**
     * The TextView is greyed out to mark the item as read; pass null to skip that. itemData is
     * modified in place: columnFullColumn and logourl are added.
     */
    private void handleItemClick(TextView rvNewsAdapter, HashMap<String, String> itemData) {
        if (rvNewsAdapter != null) {
            rvNewsAdapter.setTextColor(context.getResources().getColor(com.torberio.activity.R.color.dark_gray));
        }


        String type = MapUtils.getString(itemData, "articleType");
        // The key is whatever articleId holds, not a fixed name. If articleId is null, HashMap
        // returns the value stored under the null key, which is normally absent, so type "4" items
        // go to openByType.
        String id = itemData.get(articleId);
        // Without an articleType nothing opens and no click is tracked. Every other type,
        // including unmatched ones, reaches the logging and tracking at the end.
        if (type == null) return;

        // The adapter's own full column name is preferred, then the column's node name, and
        // otherwise "".
        String fullColumnName = "";
        if (!StringUtils.isEmpty(columnFullName)) {
            fullColumnName = columnFullName;
        } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
            fullColumnName = column.getFullNodeName();
        }

        String imageUrl = itemData.get("suburl");
        itemData.put("columnFullColumn", fullColumnName);
        // Detail pages get a 480x480 crop of suburl. Gifs keep their format, and everything else
        // is converted to webp.
        itemData.put("logourl", imageUrl + (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));

        // Type "4" opens as a link only when the id is non-null, not the literal text "null" and
        // non-empty. Any other type "4" item falls through to the openByType branch at line 344,
        // so these two branches must stay in this order.
        if (type.equalsIgnoreCase("4") && id != null && !"null".equalsIgnoreCase(id) && id.length() > 0) {
            ArticleNavigator.openLink(context, itemData);
        } else if (type.equalsIgnoreCase("0")) {
            ArticleNavigator.openNewsDetail(context, itemData, headerSelection);
        } else if (type.equalsIgnoreCase("2")) {
            ArticleNavigator.openImageDetail(context, itemData, column);
        } else if (type.equalsIgnoreCase("1")) {
            ArticleNavigator.openVideoDetail(context, itemData, headerSelection);
        } else if (type.equalsIgnoreCase("3")) {
            ArticleNavigator.openSpecialDetail(context, itemData);
        } else if (type.equalsIgnoreCase("4")) {
            ArticleNavigator.openByType(context, itemData, type, column);
        } else if (type.equalsIgnoreCase("6")) {
            ArticleNavigator.openPaperDetail(context, itemData, column);
        } else if (type.equals("7")) {
            ArticleNavigator.openNewsDetail(context, itemData, headerSelection);
        } else if (type.equals("20")) {
            String activIdNo = itemData.get("activityFileID");
            // Falls back to linkID when the item has no activityFileID.
            if (StringUtils.isEmpty(activIdNo)) {
                activIdNo = itemData.get("linkID");
            }
            String activeDiscussClosed = itemData.get("activeDiscussClosed");
            String activeTumbsClosed = itemData.get("activeTumbsClosed");
            String activeShareClosed = itemData.get("activeShareClosed");
            String activeIsEnter = itemData.get("activeIsEnter");

            String activeListType = itemData.get("activeListType");
            // Defaults to "0" so Integer.valueOf below does not fail on a missing list type.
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
            ArticleNavigator.openByType(context, itemData, type, column);
        } else if (type.equals("21")) {
            ArticleNavigator.openLiveDetail(context, itemData, column);

        } else if (type.equals("16")) {
            // Integer.valueOf throws if fileID is missing or non-numeric. discussClosed defaults
            // to 0 when empty.
            ArticleNavigator.openTopicDetail(context, MapUtils.getString(itemData, "sharePic"), Integer.valueOf(MapUtils.getString(itemData, "fileID")), !StringUtils.isEmpty(MapUtils.getString(itemData, "discussClosed")) ? Integer.valueOf(MapUtils.getString(itemData, "discussClosed")) : 0
                    , MapUtils.getString(itemData, "title"), MapUtils.getString(itemData, "content"), headerSelection, false);
        } else if ("22".equalsIgnoreCase(type)) {
            Intent intent = new Intent(this.context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            // originColumnID takes priority over columnID when the item carries it.
            if (itemData.containsKey("originColumnID")) {
                bundle.putString("columnID", "" + itemData.get("originColumnID"));
            } else {
                bundle.putString("columnID", "" + itemData.get("columnID"));
            }
            // Integer.parseInt throws NumberFormatException if fileID is missing or non-numeric.
            bundle.putInt("playingID", Integer.parseInt(itemData.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            this.context.startActivity(intent);
        }
        Logger.debug("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + itemData);

        AnalyticsService.getInstance().trackArticleClick(fullColumnName, MapUtils.getString(itemData, "fileID"));
    }


    /**
     * Round-trips the notice entry through Gson into a string map so it can share the article
     * click path. position must be within the notice list. Passing null means no title is greyed
     * out.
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
        // Nothing is checked until a video holder with a player layout exists.
        if(currentHolder == null || currentHolder.playerLayout ==null){
            return;
        }
        // State 1 records the last visible position and asks the fragment to play in direction 1.
        // State 2 uses the first visible position and direction 2. Both act only when the player
        // state is 0, which the logs treat as not playing.
        if (newState == 1) {
            // The first child of playerLayout is cast to AliyunVodPlayerView, so that layout must
            // hold the player as child 0.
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

    public void pauseVideo() {
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
    }

    // 查找相邻的视频条目并触发其播放按钮
    public void playAdjacentVideo(int position, int flag ) {
        // No-op when auto-play is off or the list is not attached.
        if (!this.autoPlayEnabled2 || recyclerView == null) {
            return;
        }
        if (position == getPlayIndex()) {
            playAdjacentVideo(flag == 2 ? position + 1 : position - 1, flag);
            return;
        }
        setPlayIndex(position + 1);
        // The lookup uses playingPosition, not the position argument. An item that is off screen
        // has no view, and then nothing is clicked.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(playingPosition);
        if (itemView != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            if (holder instanceof VideoViewHolder) {
                // Flag 1 stops players below the target and flag 2 stops those above, so only one
                // video keeps playing.
                if (flag == 1) {
                    stopPlayingBelow(playingPosition + 1);
                } else if (flag ==2) {
                    stopPlayingAbove(playingPosition - 1);
                }
                (this.currentHolder = (VideoViewHolder) holder).stopPlayButton.performClick();
            } else {
                // 不是视频
                Logger.info("视频列表", "不是视频  playThisItem");
                // For direction 2, playingPosition steps back one before searching for the next
                // playable item.
                if(flag ==2){
                    playingPosition = position -1;
                }
                playAdjacentVideo(findPlayableIndex(position,flag == 2? 0: 1),flag);
            }
            currentHolder.stopPlayButton.performClick();
        }
    }
}
