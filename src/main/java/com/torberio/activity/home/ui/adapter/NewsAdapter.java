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
import com.torberio.activity.util.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.NewHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class NewsAdapter extends BaseAdapter {

    /**
     * This captures the view, item map and position at bind time, so a recycled row needs a new
     * listener.
     */
    public class ItemClickListener implements View.OnClickListener {

        TextView textView;
        HashMap<String, String> itemData;
        int itemPosition;

        public ItemClickListener(TextView paramTextView, HashMap<String, String> paramHashMap, int paramInt) {
            this.textView = paramTextView;
            this.itemData = paramHashMap;
            this.itemPosition = paramInt;
        }

        @Override
        public void onClick(View paramView) {
            // The config and position are stored before handleItemClick runs, so they describe
            // this item.
            setConfigMap(itemData);
            setPosition(itemPosition);

            // This is a static field, so the flag is shared by every fragment instance.
            NewsViewPagerFragment.isLoginShown = true;

            // mark the title as read
            if (textView != null) {
                // A listener built without a title view still handles the click; only the read
                // colouring is skipped.
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }

            handleItemClick(textView, itemData);
        }
    }

    private static class HeaderHolder {
        NewHeaderView headerView;
    }

    HashMap<String, String> extraMap;

    private HeaderHolder headerHolder;

    int pendingPosition;

    private AliyunVodPlayerView playerView;

    private ViewHolderBig bigViewHolder;

    boolean isScrolling;

    public ArrayList<NewColumn> columns;

    private int clickPosition;

    private HashMap<String, String> configMap;

    /**
     * These values are not contiguous and go up to 29. BaseAdapter needs every type returned by
     * getItemViewType to be below getViewTypeCount.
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

    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    private ArrayList<HashMap<String, String>> extraNewsList = new ArrayList<HashMap<String, String>>();

    private ArrayList<HashMap<String, String>> subNewsList = new ArrayList<HashMap<String, String>>();

    public int columnId = 0;

    private String lastKeyword = "";

    private String columnIdParam = "&columnId=";

    private int bigPicCount = 0;

    private int showColumns = 4;

    private String columnLifeBg = "";

    private boolean hasMore = false;

    private boolean isRefreshing = false;

    private boolean isLoadingMore = false;

    private String liveStartLabel = "直播开始时间";

    private String liveStartLabelAlt = "直播开始时间";

    private String liveEndLabel = "直播结束时间";

    private String liveEndLabelAlt = "直播结束时间";

    /**
     * These literal strings are used as map keys and must match the item data keys exactly.
     */
    private String activeStartKey = "活动开始时间";

    private String activeEndKey = "活动结束时间";

    private String voteStartKey = "投票开始时间";

    private String voteEndKey = "投票结束时间";

    private String askStartKey = "提问开始时间";

    private String askEndKey = "提问结束时间";

    public CacheManager cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);

    private boolean isFirstLoad = true;
    private boolean isFirstShow = true;
    private boolean isFirstBind = true;

    private String defaultTypeValue = "1";

    private boolean isExpanded = false;

    private boolean hideReadCount = false;

    private boolean isImageRight = true;

    private int imageMarginDp = 35;

    private int lastVisibleIndex = 0;

    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private ViewHolderQuick quickHolder = null;

    private int lastClickedPosition = -1;

    private int highlightPosition = -1;

    private View headerView = null;

    private View bigView = null;

    Activity activity;

    Context context;

    public int columnIndex;

    private Column column;

    private int listStyle;

    private String webpImageSuffix;

    private String imageSuffix;

    private int placeholderResId;

    private Drawable placeholderDefaultDrawable;

    private Drawable placeholder169Drawable;

    private Drawable placeholder31Drawable;

    private Drawable placeholderBig11Drawable;

    private Drawable placeholder43;

    private Drawable voicePlayIcon;

    private Drawable videoTagIcon;

    private int displayWidth;

    private float listThreeRatio;

    private String listThreeWebpSuffix;

    private String listThreeImageSuffix;

    private Drawable listThreeDrawable;

    private int listThreeImageWidth;
    private int listThreeImageHeight;

    private String articleKeyword;

    /**
     * The context must be an Activity or the cast throws. The column must be non-null because its
     * keyword is read immediately.
     */
    public NewsAdapter(Context paramContext, ArrayList<HashMap<String, String>> paramArrayList, int paramInt, Column paramColumn) {
        this.activity = (Activity) paramContext;
        this.context = paramContext;

        this.dataList = paramArrayList;
        this.columnIndex = paramInt;
        this.column = paramColumn;
        String str = paramColumn.keyword;

        // the column keyword carries JSON display options
        if (!StringUtils.isEmpty(str)) {
            // An unparseable keyword leaves the defaults: 4 columns, and read counts shown.
            try {

                JSONObject localJSONObject = new JSONObject(str);

                if (localJSONObject.has("showCols")) {
                    this.showColumns = localJSONObject.getInt("showCols");

                    // showCols is accepted only in the range 1..4; zero, negative or larger values
                    // fall back to 4.
                    if ((this.showColumns > 4) || (this.showColumns <= 0)) {
                        this.showColumns = 4;
                    }
                }

                // getInt throws when hideReadCount is absent, so the catch below then skips only
                // this flag. showCols was already applied above and keeps its value.
                if (1 == localJSONObject.getInt("hideReadCount")) {
                    this.hideReadCount = true;
                }
            } catch (Exception localException) {

            }

        }

        // Null becomes empty so later string checks need no null test.
        this.columnLifeBg = (paramColumn.colLifeBg != null ? paramColumn.colLifeBg : "");
        try {
            this.listStyle = 1;
        } catch (Exception localException1) {

        }

        splitArticleList(paramArrayList);
        updateVisibilityFlags();


        // The ratio is matched as an exact string. "1.3334" asks for 240x180 (4:3) and "1.7778"
        // for 240x135 (16:9); any other value falls back to 4:3. The suffixes are OSS
        // image-processing queries: m_fill crops to exactly w by h, and the webp variant also
        // converts the format.
        String str1 = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        if (str1.equals("1.3334")) {
            this.webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            // A themed placeholder file is used only when the theme names one and the file exists
            // on disk. Otherwise the bundled drawable is used.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                    + "/bitmap_md43.png").exists()) {
                this.placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                        + "/bitmap_md43.png"));
            } else {
                this.placeholderDefaultDrawable = paramContext.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (str1.equals("1.7778")) {
            this.webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_big_169;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                    + "/bitmap_md169.png").exists()) {
                this.placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                        + "/bitmap_md169.png"));
            } else {
                this.placeholderDefaultDrawable = paramContext.getResources().getDrawable(R.drawable.holder_big_169);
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
                this.placeholderDefaultDrawable = paramContext.getResources().getDrawable(R.drawable.holder_43);
            }
        }


        // Images go on the right only when the setting is exactly "0"; any other value puts them
        // on the left.
        isImageRight = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md169.png").exists()) {
            this.placeholder169Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md169.png"));
        } else {
            this.placeholder169Drawable = paramContext.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md31.png").exists()) {
            this.placeholder31Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md31.png"));
        } else {
            this.placeholder31Drawable = paramContext.getResources().getDrawable(R.drawable.holder_31);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md11.png").exists()) {
            this.placeholderBig11Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md11.png"));
        } else {
            this.placeholderBig11Drawable = paramContext.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.placeholderDir
                + "/bitmap_md43.png").exists()) {
            this.placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.placeholderDir
                    + "/bitmap_md43.png"));
        } else {
            this.placeholder43 = paramContext.getResources().getDrawable(R.drawable.holder_43);
        }

        this.voicePlayIcon = paramContext.getResources().getDrawable(R.drawable.icon_voice_play2);

        this.videoTagIcon = paramContext.getResources().getDrawable(R.drawable.new_item_video_tag);

        // A finishing or destroyed activity is not asked for the screen size, and 1080 px is
        // assumed instead.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            displayWidth = 1080;
        } else {
            displayWidth = StatusBarUtils.getScreenWidth(paramContext);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWidth);
        }

        // Float.valueOf throws on a non-numeric setting, which aborts construction. A value such
        // as "1.33" parses and drives the height, but it matches neither string below and so gets
        // the 4:3 suffix.
        this.listThreeRatio = Float.valueOf(ReaderApplication
                .getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting
                .listThreeArticalImageShowNormalRatio;

        // This uses the same exact-string matching as the single-image ratio, with 4:3 as the
        // fallback. The placeholder follows the chosen shape.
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

        // three images share the screen width minus the margins
        this.listThreeImageWidth = (this.displayWidth - DensityUtils.dp2px(paramContext, this.imageMarginDp)) / 3;
        // The cast truncates. For example, 1080 px wide with 35 dp at density 3 (105 px) gives
        // (1080 - 105) / 3 = 325 px wide and 325 / 1.3334 = 243.7, so 243 px high.
        this.listThreeImageHeight = ((int) (this.listThreeImageWidth / this.listThreeRatio));

        Logger.d("NewsAdapter", "NewsAdapter-0-displayWith-" + this.listThreeImageWidth + "，listThreeImageHeightPx：" + this.listThreeImageHeight);
    }

    private boolean hasTimeRange(HashMap<String, String> paramHashMap) {
        // An empty map never has a time range.
        if (paramHashMap.size() <= 0) {
            return false;
        }
        // This is true when either activity times or vote times have both start and end non-empty,
        // or when articleType is "6" with bigPic other than "0". For articleType 6 the map must
        // contain bigPic, since equalsIgnoreCase is called on its value.
        return ((paramHashMap.containsKey(this.activeStartKey)) && (!StringUtils.isEmpty(paramHashMap.get(this.activeStartKey))) && (!StringUtils.isEmpty(
                paramHashMap.get(this.activeEndKey)))) || ((paramHashMap.containsKey(this.voteStartKey)) && (!StringUtils.isEmpty(
                paramHashMap.get(this.voteStartKey))) && (!StringUtils.isEmpty(paramHashMap.get(this.voteEndKey)))) || ((paramHashMap.containsKey(
                "articleType")) && (paramHashMap.get("articleType").equalsIgnoreCase("6")) && (!paramHashMap.get("bigPic").equalsIgnoreCase("0")));
    }
}
