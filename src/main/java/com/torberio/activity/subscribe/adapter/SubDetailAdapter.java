package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.log.Logger;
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
import com.torberio.activity.util.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewsListStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String selectedKey;
    private ViewHolderBig bigViewHolder;
    private AliyunVodPlayerView playerView;
    public ArrayList<NewColumn> newColumns;
    private int currentPosition;
    private HashMap<String, String> paramMap;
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
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> extraItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> rankDataList = new ArrayList<>();
    public int position = 0;
    private String columnName = "";
    private String columnParam = "&columnId=";
    private String linkUrl = "";
    private int bigPic = 0;
    private int gridColumnCount = 4;
    ///直播开始结束时间key
    private String liveStartKey = "直播开始时间";
    private String liveStartHint = "直播开始时间";
    private String liveEndKey = "直播结束时间";
    private String liveEndHint = "直播结束时间";
    private String activityStartLabel = "活动开始时间";
    private String activeKey = "活动结束时间";
    //投票开始结束时间key
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    ///问答开始结束时间key
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    private String defaultRatioFlag = "1";
    private boolean columnHeaderShown = false;
    int pageIndex = 1;
    private boolean autoPlayEnabled = false;
    private boolean imageOnLeft = true;
    private int imagePaddingDp = 35;
    private View headerView = null;
    private View divider = null;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int borderWidth = -1;
    private int playIconGravity = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
    private Activity activity;
    private Context context;
    private String columnName2;
    private NewsListStyler stickHelper;
    private int maxTagLength;
    private boolean hasCustomTextColor;
    private int customTextColor;
    public int columnPosition;
    private Column column;
    public PlayProgressTracker imageHelper;
    private int initState;
    private String imgSuffix;
    private String gifSuffix;
    private int placeholderResId;
    private Drawable placeholder43;
    private Drawable placeholder32;
    private Drawable placeholder11;
    private Drawable defaultDrawable;
    private Drawable defaultImageWide;
    private Drawable defaultPlaceholder43;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    private Drawable customRatioPlaceholder;
    private int displayWidth;
    private float listThreeRatio;
    private String listThreeWebpSuffix;
    private String gifWebpSuffix;
    private Drawable listThreePlaceholder;
    private int listThreeImageWidth;
    private int listThreeImageHeight;
    private int themeColor;

    public SubDetailAdapter(Context context, String title, ArrayList<HashMap<String, String>> articles, int columnPosition, Column column, String str) {
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.context = context;
        columnName2 = title;
        if (stickHelper == null) {
            stickHelper = new NewsListStyler(context);
        }
        maxTagLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        hasCustomTextColor = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        // The tag color must be a valid color string, or parseColor throws and construction fails.
        // Tags use this color only when the configured tag color is not the theme color.
        customTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        // The adapter keeps the caller's list itself, so later changes to that list are visible
        // here.
        dataList = articles;
        this.columnPosition = columnPosition;
        this.column = column;
        linkUrl = str;
        if (imageHelper == null) {
            imageHelper = new PlayProgressTracker();
        }
        // the column keyword carries JSON display options
        String showCols = column.keyword;
        // An empty or null keyword keeps the defaults of 4 grid columns and auto play off.
        // Malformed JSON does the same, since the exception is swallowed.
        if(!StringUtils.isNull(showCols)) {
            try {
                JSONObject jsonObject = new JSONObject(showCols);
                if (jsonObject.has("showCols")) {
                    gridColumnCount = jsonObject.getInt("showCols");
                }
                // The read of "hideReadCount" comes after "showCols", so a keyword without that
                // key still keeps the parsed column count. Here getInt throws, the catch swallows
                // it, and auto play stays off. A value of 1 turns auto play on.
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
        splitItems(articles);
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Read counts follow a fixed precedence. The theme's hide-all flag wins first. Next, a
        // column showColRead of "1" hides them. Otherwise the app config decides, where a null,
        // empty or non-"0" value means shown. A column's showColRead is consulted only when
        // themeData exists.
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
            // Only when themeData is null does auto play also hide read counts. The config value
            // "0" hides them regardless.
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
        // Publish time follows the same precedence as read counts, using showColPubTime for the
        // column, but auto play has no effect on it.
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

        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The ratio is matched as an exact string, so "1.333" or "4:3" falls to the last branch.
        // "1.7778" requests a 240x135 (16:9) crop, and every other value requests 240x180 (4:3).
        // The gif suffix is the same resize without the webp conversion.
        if (leftImageShowNormalRatio.equals("1.3334")) {
            imgSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            // A file placeholder is used only when the theme names a placeholder image and the
            // matching file exists under AppPaths.initViews. Otherwise the bundled drawable of the
            // same ratio is used.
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

        // The image goes on the left only when the config value is exactly "0". This value must
        // not be null.
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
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
        // These three placeholders always come from bundled resources and never from theme files.
        placeholderBig21 = context.getResources().getDrawable(R.drawable.holder_big_21);
        placeholderBig41 = context.getResources().getDrawable(R.drawable.holder_big_41);
        customRatioPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);

        displayWidth = StatusBarUtils.getScreenWidth(context);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-displayWith-" + displayWidth);
        // This ratio must parse as a number, or the constructor throws. Height uses the parsed
        // value even when the suffix below falls back to 4:3.
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // Three-image items follow the same rule as single images. An exact "1.7778" gets the 16:9
        // crop and placeholder, and anything else gets 4:3.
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
        // There are three images per row, sharing the screen width minus 35dp of padding. For
        // example, a 1080px screen at density 3 gives (1080 - 105) / 3 = 325px wide, and at ratio
        // 1.3334 the height is 325 / 1.3334, truncated to 243px.
        listThreeImageWidth = (displayWidth - DensityUtils.dip2px(context, imagePaddingDp)) / 3;
        listThreeImageHeight = (int) (listThreeImageWidth / listThreeRatio);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + listThreeImageWidth + "，listThreeImageHeightPx：" + listThreeImageHeight);

        // A themeGray of 1 forces grey and 0 uses the theme's own color. Any other value uses the
        // configured theme color. The two color strings must be parseable by Color.parseColor.
        if(themeData.themeGray == 1){
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        }else if(themeData.themeGray == 0){
            themeColor = Color.parseColor(themeData.themeColor);
        }else{
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
    }

}
