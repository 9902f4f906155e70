/*
 * Builds the scrolling banner shown at the head of a column list. One of the three full
 * constructors reads display flags from the application config and theme, then initViews inflates
 * the layout, sizes the banner, card and indicators, and registers the page listener. setData
 * hands the item maps to HeaderBannerAdapter and picks the indicator style and accent colour, and
 * onBindView then fills each HeaderViewHolder page from its map's string keys. For banner-style
 * headers, an average colour per image URL is fetched, or extracted with Palette, into the
 * application-wide fllowBannerBgColorMap, and page changes report it through
 * ReaderApplication.followBannerScroll. Clicks go through openArticle, and onMeasure fixes the
 * header height from the width and aspect ratio.
 */
package com.torberio.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliplayer.model.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.util.GrayUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleInEqualdicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.LoadCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DynamicHeightImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ViewPager.OnPageChangeListener for the dot indicators in onPageSelected. The Banner's
 * own page changes are handled by a separate listener, registered in addPageChangeListener.
 */
public class NewHeaderView extends LinearLayout implements
        ViewPager.OnPageChangeListener {
    public boolean grayOverride = false;
    public TextView tag;
    public TextView bottomTag;
    public FrameLayout headerTagLayout;
    public CornerTipView headerTagTip;
    public TextView headerTagTg;
    TextView bottomTitle;
    public TextView bottomTitle2;
    public ImageView topNewsImage;
    public TextView copyright;
    public TextView title;
    CardView cardView;
    public TextView tagText;
    public TextView readCount;
    public TextView readCount2;
    public TextView time;
    public TextView time2;
    public FrameLayout viewLayout;
    public LinearLayout bottomLayout1;
    public LinearLayout bottomInnerLayout;
    public FrameLayout bottomLayout2;
    FrameLayout bottomLayoutParent;
    LinearLayout normalLayout;
    LinearLayout galleryLayout;
    FrameLayout noPaddingLayout;
    /**
     * Items currently shown. setData replaces it, and openArticle and the Banner page listener
     * read it by position, so the positions they get must be valid indices into it.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    boolean hasNewsList;
    ArrayList<HashMap<String, String>> newsList;
    boolean topQuick;
    Activity hostActivity;
    private int columnId;
    Column column;
    private NewHeaderView headerView = null;
    private Context context = null;
    public Activity activity = null;
    private int pageCount = 0;
    private ArrayList<View> dotViews = null;
    /**
     * Width divided by height of the banner, about 4:3 by default. The full constructors replace
     * it from ConfigBean.getGlobalBannerRatio(), and initViews may lower it further for the
     * no-padding style.
     */
    private double aspectRatio = 1.333299994468689;
    /**
     * Page index pair that onPageSelected uses to restyle the newly selected dot and reset the
     * previous one; setData resets both to 0.
     */
    private int currentPosition = 0;
    private int previousPosition = 0;
    /**
     * Visibility flags for the read count of ordinary items, the read count of items whose
     * articleType is "6", and the publish time. The constructors settle them once and onBindView
     * reads them.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    /**
     * Set from the config in the constructors. When false, onWindowVisibilityChanged neither
     * starts nor stops the Banner and does not forward visibility changes.
     */
    private boolean autoScroll = true;
    /**
     * 1 selects the stacked bottom layout (bottomLayout2) and line-style dots; any other value
     * selects bottomLayout1, tag badges and round dots. Only the second constructor sets it; the
     * others keep 1.
     */
    private int dotStyle = 1;
    private HeaderActionListener headerListener;
    private int autoScrollTime;
    private CacheManager imageCache = CacheManager.get(ReaderApplication.applicationContext);
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private Drawable defaultDrawable43;
    private Drawable defaultDrawable169;
    private DynamicHeightImageView vignettingImage;
    private View rootView;
    private View bottomDivider;
    private TextView leftOriginal;
    private TextView leftTag;

    LayoutInflater inflater;
    private int accentColor;
    RelativeLayout bannerLayout;
    Banner banner;
    CircleInEqualdicator circleIndicator;
    RectangleIndicator rectangleIndicator;
    /**
     * Pixel measurements taken once after the first layout in setData. onBindView compares the
     * bottom-right text row against them so that row does not run into the indicator.
     */
    private int bannerWidth;
    private int indicatorRightX;
    private boolean isBannerStyle;
    /**
     * Lets only the first colour result for position 0 be reported to followBannerScroll, whether
     * it comes from the hue request or from Palette. It is cleared on first use and never set
     * back.
     */
    private boolean firstColorCallback = true;
    HeaderBannerAdapter adapter;
    FrameLayout bannerFragment;
    /**
     * Card spacing in pixels from header_marin_size. A value of zero or less selects the branches
     * in initViews and onMeasure that add no outer card margin.
     */
    private float marginSize;
    /**
     * Pixel gap above the divider, from a dp value that initViews caps at 10. It is added to both
     * the banner height and the header height.
     */
    private int splitLineMarginTop;
    private boolean noPaddingStyle;
    private TextView noPaddingTitle;
    private TextView noPaddingCount;
    private String indentSpace = "\u3000\u3000";
    /**
     * Text size in dp for that invisible prefix in the older-version layouts; the normal layouts
     * use 10.
     */
    private int indentSize = 15;

    /**
     * Plain header. isBannerStyle stays false, so initViews skips the colour prefetch, and
     * topQuick and dotStyle keep their defaults of false and 1.
     */
    public NewHeaderView(Context context, int pageCount, int columnId, boolean isCustomSingle,
            Column scolumn, HeaderActionListener headerListener, boolean hasNewsList,
            ArrayList<HashMap<String, String>> newsList, Activity activity) {
        super(context);
        this.columnId = columnId;
        this.pageCount = pageCount;
        // Replaces the field default before initViews runs, because every banner, card and
        // vignette height computed there is derived from it.
        aspectRatio = ConfigBean.getGlobalBannerRatio();
        this.headerListener = headerListener;
        this.hasNewsList = hasNewsList;
        this.column = scolumn;
        this.newsList = newsList;
        this.hostActivity = activity;
        // This flag only drives start and stop in onWindowVisibilityChanged. initViews separately
        // passes the same config value to Banner.isAutoLoop.
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll)
            autoScroll = true;
        else
            autoScroll = false;
        autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;
        // A theme with a placeholder image uses the decoded cache file when that file exists.
        // Without the theme value or the file, the bundled 4:3 drawable is used. The 16:9 drawable
        // below follows the same rule.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            if (new File(AppPaths.cacheDir + "/" + "bitmap_md43.png").exists()) {
                Bitmap placeHoldImg = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + "bitmap_md43.png");
                defaultDrawable43 = new BitmapDrawable(placeHoldImg);
            } else {
                defaultDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
            }
        } else {
            defaultDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            if (new File(AppPaths.cacheDir + "/" + "bitmap_md169.png").exists()) {
                Bitmap placeHoldImg = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + "bitmap_md169.png");
                defaultDrawable169 = new BitmapDrawable(placeHoldImg);
            } else {
                defaultDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            defaultDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        // Runs before the visibility flags below are computed. initViews only builds and sizes
        // views, and the flags are first read when the adapter binds pages after setData.
        initViews(context);

        String headeViewShowReadCount =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String headeViewLiveShowReadCount =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        // Precedence: a theme that hides all read counts wins, then a column whose showColRead is
        // "1", then a config value of "0" for each count. Example: with the theme not hiding,
        // showColRead "0", isHeadViewShowReadCount "0" and an empty live value, showReadCount is
        // false and showLiveReadCount is true. isCustomSingle matters only when themeData is null;
        // there, true turns off any count not already off.
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (scolumn != null && scolumn.showColRead != null && scolumn.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(headeViewShowReadCount) && headeViewShowReadCount.equals("0"))
                    showReadCount = false;
                else showReadCount = true;
                if (!StringUtils.isEmpty(headeViewLiveShowReadCount) && headeViewLiveShowReadCount.equals(
                        "0")) showLiveReadCount = false;
                else showLiveReadCount = true;
            }
        } else {
            if (!StringUtils.isEmpty(headeViewShowReadCount) && headeViewShowReadCount.equals("0"))
                showReadCount = false;
            else showReadCount = !isCustomSingle;
            if (!StringUtils.isEmpty(headeViewLiveShowReadCount) && headeViewLiveShowReadCount.equals(
                    "0")) showLiveReadCount = false;
            else showLiveReadCount = !isCustomSingle;
        }

        // 发布时间显示
        String showPublish =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        // The publish time follows the same order: a theme that hides all dates, then the column's
        // showColPubTime of "1", then a config value of "0". isCustomSingle plays no part here.
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (scolumn != null && scolumn.showColPubTime != null && scolumn.showColPubTime.equals(
                    "1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(showPublish) && showPublish.equals("0")) showPublishTime =
                        false;
                else showPublishTime = true;
            }
        } else {
            if (!StringUtils.isEmpty(showPublish) && showPublish.equals("0")) showPublishTime = false;
            else showPublishTime = true;
        }

    }

    /**
     * Full-option header for banner-style lists. isList becomes isBannerStyle, and together with
     * isTopQuick and dotStyle it changes the sizing, the margins and the colour tracking.
     */
    public NewHeaderView(Context context, boolean isList, int pageCount, int columnId,
            boolean isCustomSingle, int dotStyle, Column scolumn, HeaderActionListener headerListener,
            boolean hasNewsList, ArrayList<HashMap<String, String>> newsList, boolean isTopQuick,
            Activity activity) {
        super(context);
        // Must be set before initViews, which prefetches colours for up to three newsList items
        // only when this is true; newsList must then be non-null.
        this.isBannerStyle = isList;
        this.columnId = columnId;
        this.pageCount = pageCount;
        aspectRatio = ConfigBean.getGlobalBannerRatio();
        this.column = scolumn;
        this.dotStyle = dotStyle;
        this.headerListener = headerListener;
        this.hasNewsList = hasNewsList;
        this.newsList = newsList;
        // Also needed before initViews, where topQuick removes the card's top margin and changes
        // the indicators' bottom margins.
        this.topQuick = isTopQuick;
        this.hostActivity = activity;
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll)
            autoScroll = true;
        else
            autoScroll = false;
        autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            if (new File(AppPaths.cacheDir + "/" + "bitmap_md43.png").exists()) {
                Bitmap placeHoldImg = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + "bitmap_md43.png");
                defaultDrawable43 = new BitmapDrawable(placeHoldImg);
            } else {
                defaultDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
            }
        } else {
            defaultDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            if (new File(AppPaths.cacheDir + "/" + "bitmap_md169.png").exists()) {
                Bitmap placeHoldImg = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + "bitmap_md169.png");
                defaultDrawable169 = new BitmapDrawable(placeHoldImg);
            } else {
                defaultDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            defaultDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        initViews(context);

        String headeViewShowReadCount =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String headeViewLiveShowReadCount =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        // Same read-count precedence as in the first constructor.
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (scolumn != null && scolumn.showColRead != null && scolumn.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(headeViewShowReadCount) && headeViewShowReadCount.equals("0"))
                    showReadCount = false;
                else showReadCount = true;
                if (!StringUtils.isEmpty(headeViewLiveShowReadCount) && headeViewLiveShowReadCount.equals(
                        "0")) showLiveReadCount = false;
                else showLiveReadCount = true;
            }
        } else {
            if (!StringUtils.isEmpty(headeViewShowReadCount) && headeViewShowReadCount.equals("0"))
                showReadCount = false;
            else showReadCount = !isCustomSingle;
            if (!StringUtils.isEmpty(headeViewLiveShowReadCount) && headeViewLiveShowReadCount.equals(
                    "0")) showLiveReadCount = false;
            else showLiveReadCount = !isCustomSingle;
        }

        // 发布时间显示
        String showPublish =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (scolumn != null && scolumn.showColPubTime != null && scolumn.showColPubTime.equals(
                    "1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(showPublish) && showPublish.equals("0")) showPublishTime =
                        false;
                else showPublishTime = true;
            }
        } else {
            if (!StringUtils.isEmpty(showPublish) && showPublish.equals("0")) showPublishTime = false;
            else showPublishTime = true;
        }

    }

    /**
     * Header without a news list. hasNewsList stays false and newsList stays null, and openArticle
     * passes both to openAudioListNews for type "0". isBannerStyle and topQuick stay false.
     */
    public NewHeaderView(Context context, int pageCount, int columnId, boolean isCustomSingle,
            Column scolumn, HeaderActionListener headerListener, Activity activity) {
        super(context);
        this.column = scolumn;
        this.columnId = columnId;
        this.pageCount = pageCount;
        aspectRatio = ConfigBean.getGlobalBannerRatio();
        this.hostActivity = activity;
        this.headerListener = headerListener;
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll)
            autoScroll = true;
        else
            autoScroll = false;
        autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            if (new File(AppPaths.cacheDir + "/" + "bitmap_md43.png").exists()) {
                Bitmap placeHoldImg = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + "bitmap_md43.png");
                defaultDrawable43 = new BitmapDrawable(placeHoldImg);
            } else {
                defaultDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
            }
        } else {
            defaultDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            if (new File(AppPaths.cacheDir + "/" + "bitmap_md169.png").exists()) {
                Bitmap placeHoldImg = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + "bitmap_md169.png");
                defaultDrawable169 = new BitmapDrawable(placeHoldImg);
            } else {
                defaultDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            defaultDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        initViews(context);

        String headeViewShowReadCount =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String headeViewLiveShowReadCount =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (scolumn != null && scolumn.showColRead != null && scolumn.showColRead.equals(
                    "1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(headeViewShowReadCount) && headeViewShowReadCount.equals(
                        "0")) showReadCount = false;
                else showReadCount = true;
                if (!StringUtils.isEmpty(headeViewLiveShowReadCount) && headeViewLiveShowReadCount.equals(
                        "0")) showLiveReadCount = false;
                else showLiveReadCount = true;
            }
        } else {
            if (!StringUtils.isEmpty(headeViewShowReadCount) && headeViewShowReadCount.equals("0"))
                showReadCount = false;
            else showReadCount = !isCustomSingle;
            if (!StringUtils.isEmpty(headeViewLiveShowReadCount) && headeViewLiveShowReadCount.equals(
                    "0")) showLiveReadCount = false;
            else showLiveReadCount = !isCustomSingle;
        }

        // 发布时间显示
        String showPublish =
                ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (scolumn != null && scolumn.showColPubTime != null && scolumn.showColPubTime.equals(
                    "1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(showPublish) && showPublish.equals("0")) showPublishTime =
                        false;
                else showPublishTime = true;
            }
        } else {
            if (!StringUtils.isEmpty(showPublish) && showPublish.equals("0")) showPublishTime = false;
            else showPublishTime = true;
        }

    }

    /**
     * The layout-inflation constructors neither run initViews nor read the config, so banner, the
     * text views and the flags stay unset. setData and the binding code need one of the full
     * constructors above.
     */
    public NewHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewHeaderView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Inflates the header into this view and sizes it. The order matters: the colour prefetch
     * needs newsList, the inflate must come before every findViewById, and onMeasure later reads
     * the aspectRatio, marginSize and splitLineMarginTop values settled here.
     */
    private void initViews(Context context__) {
        if (this.isBannerStyle) {
            //预先获取前三张banner图的色值保存
            int start = 0;
            // Caps the prefetch at the first three items: a list of 5 gives end 3, and a list of 2
            // gives end 2.
            int end = newsList.size() > 3 ? 3 : newsList.size();
            for (int i = start; i < end; i++) {
                HashMap<String, String> getdata = newsList.get(i);
                String articleType = getdata.get("articleType");
                String cutUrlImg = null;
                // Chooses the image whose colour is cached. Type "21" prefers pic2 and falls back
                // to pic1, type "8" uses imgUrl, and every other type uses pic1.
                if (articleType != null && articleType.equals("21")) {
                    cutUrlImg = getdata.get("pic2");
                    if (StringUtils.isEmpty(cutUrlImg)) cutUrlImg = getdata.get("pic1");
                } else if (articleType != null && articleType.equals("8")) {
                    cutUrlImg = getdata.get("imgUrl");
                } else {
                    cutUrlImg = getdata.get("pic1");
                }
                if (StringUtils.isBlank(cutUrlImg)) continue;
                // bgColorUrlImg keeps the plain URL as the cache key. The request URL gets the
                // average-hue processing parameter, joined with "?", or with "&" if the URL
                // already has a query: "a.jpg" gets "?" and "a.jpg?w=1" gets "&".
                final String bgColorUrlImg = cutUrlImg;
                //请求图片的平均色
                String cutUrl = cutUrlImg + (cutUrlImg.contains(
                        "?") ? "&" : "?") + "x-oss-process=image/average-hue";
                // Requests only when no colour is cached for this URL and the request URL contains
                // one of the three listed host fragments. Images elsewhere get their colour from
                // Palette after Glide loads them in onBindView.
                if (ReaderApplication.getInstace().fllowBannerBgColorMap.get(bgColorUrlImg) == null
                        && (cutUrl.contains("cdnhost-a") || cutUrl.contains(
                        "cdnhost-b") || cutUrl.contains("cdnhost-c"))) {
                    // Only onCache handles the response; onNetwork and onStart do nothing.
                    RequestManager.getInstance().simpleGetWithCache(cutUrl, new LoadCallback<String>() {
                        @Override
                        public void onCache(boolean success, String data) {
                            if (!StringUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String averageRGB = jsonObject.optString("RGB");
                                    //返回值可能以#或0x开头
                                    int color = 0;
                                    if (!StringUtils.isBlank(averageRGB)) {
                                        // The "RGB" value may start with "0x", which is rewritten
                                        // to "#" so Color.parseColor accepts it. A blank value
                                        // leaves the colour at 0.
                                        color = Color.parseColor(averageRGB.replace("0x", "#"));
                                    }
                                    // A colour of 0 is stored too, so a blank result still counts
                                    // as cached and stops later requests for this URL. The page
                                    // listener passes a stored 0 on unchanged.
                                    ReaderApplication.getInstace().fllowBannerBgColorMap.put(
                                            bgColorUrlImg, color);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Invalid JSON reaches the empty onNetwork, so no entry is
                                    // stored and the URL can be requested again on a later bind.
                                    onNetwork(false, "");
                                }
                            } else {
                                onNetwork(false, "");
                            }
                        }

                        @Override
                        public void onNetwork(boolean success, String result) {
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                }
            }
        }

        // headerView is this view, and the layout is inflated with it as the root, so the layout's
        // children become this LinearLayout's children. context__ must be an Activity, because it
        // is cast here.
        headerView = this;
        context = context__;
        activity = (Activity) context__;
        inflater = LayoutInflater.from(context__);
        // The older-version layout is chosen by the same olderVersion flag that selects the page
        // layouts and title sizes.
        rootView = inflater.inflate(
                ReaderApplication.getInstace().olderVersion ? R.layout.new_headerview_older :
                        R.layout.new_headerview, headerView);

        normalLayout = (LinearLayout) rootView.findViewById(R.id.layout_normal);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.layout_gallery);
        noPaddingLayout = rootView.findViewById(R.id.no_padding_style_layout);
        noPaddingTitle = rootView.findViewById(R.id.no_padding_style_title);
        noPaddingCount = rootView.findViewById(R.id.no_padding_style_count);
        noPaddingStyle = ReaderApplication.getInstace().configBean.BannerSetting.header_no_padding_new_style;
        // Exactly one of the three outer layouts is shown: the gallery layout when header_gallery
        // is 1 and header_abel is 0, otherwise the no-padding layout when that style is on,
        // otherwise the normal layout.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1
                && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
            normalLayout.setVisibility(View.GONE);
            galleryLayout.setVisibility(View.VISIBLE);
            noPaddingLayout.setVisibility(View.GONE);
        } else {
            if (noPaddingStyle) {
                normalLayout.setVisibility(View.GONE);
                galleryLayout.setVisibility(View.GONE);
                noPaddingLayout.setVisibility(View.VISIBLE);
            } else {
                normalLayout.setVisibility(View.VISIBLE);
                galleryLayout.setVisibility(View.GONE);
                noPaddingLayout.setVisibility(View.GONE);
            }
        }

        bottomTitle = (TextView) rootView.findViewById(R.id.header_bottom_title);
        bannerLayout = rootView.findViewById(R.id.header_banner_layout);
        banner = rootView.findViewById(R.id.header_banner);
        // The Banner takes its auto-loop switch and loop time straight from config, independent of
        // the autoScroll field.
        banner.isAutoLoop(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll);
        banner.setLoopTime(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime);
        bannerFragment = rootView.findViewById(R.id.header_bannner_fragment);
        circleIndicator = rootView.findViewById(R.id.circle_indicator);
        rectangleIndicator = rootView.findViewById(R.id.rectang_indicator);
        final CardView cardView = rootView.findViewById(R.id.headed_newcardView);
        LinearLayout header_fragment = rootView.findViewById(R.id.header_fragment);
        // 4 dp when the bottom line is shown, else 0. It is subtracted only in the
        // gallery-with-margin heights.
        int bannerSplitLineTopSize =
                ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_line_show ?
                        DensityUtils.dip2px(context, 4) : 0;
        int width = ScreenUtils.getScreenWidth(context);
        //banner四角的圆角
        cardView.setRadius(DensityUtils.dip2px(context,
                ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
        // The no-padding style uses a lower ratio, so a taller banner: about 1.333 becomes 1.133,
        // about 1.778 becomes 1.378, and exactly 3.0 becomes 2.0. Other ratios are kept.
        if (noPaddingStyle) {
            if (aspectRatio >= 1.3 && aspectRatio <= 1.4) aspectRatio = aspectRatio - 0.2;
            else if (aspectRatio >= 1.7 && aspectRatio <= 1.8) aspectRatio = aspectRatio - 0.4;
            else if (aspectRatio == 3.0) aspectRatio = aspectRatio - 1.0;
        }
        //卡片与卡片的左右间距
        marginSize = DensityUtils.dip2px(context,
                ReaderApplication.getInstace().configBean.BannerSetting.header_marin_size);
        // Caps the configured dp value at 10: 14 becomes 10, and 6 stays 6.
        int splitLineMarginTopSize =( ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size>10 )? 10:ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size;

        splitLineMarginTop = DensityUtils.dip2px(context, splitLineMarginTopSize);
        // Base banner height. With width 1080, ratio 1.5, marginSize 30 and splitLineMarginTop 12
        // pixels, it is 720 - 30 + 12 = 702. The gallery branches below overwrite the Banner's own
        // height.
        int bannerHeight = (int) ((int) (width / aspectRatio) - marginSize + splitLineMarginTop);
        // The inner fragment wraps its content, so the fixed heights set below decide its size.
        ViewGroup.LayoutParams innerParams = header_fragment.getLayoutParams();
        innerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        header_fragment.setLayoutParams(innerParams);
        ViewGroup.LayoutParams bannerLayoutParams = bannerLayout.getLayoutParams();
        //处理banner的高度，高度固定
        bannerLayoutParams.height = bannerHeight;
        bannerLayout.setLayoutParams(bannerLayoutParams);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);
        // Gallery mode applies the library's gallery effect, with a page scale of 0.85 for
        // header_gallery_new_style and 1 otherwise.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {
            banner.setBannerGalleryEffect(6, 10,
                    ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style ? 0.85f : 1f);
            // With card spacing, the height uses the width less 16 dp. Width 1080, 16 dp as 48 px,
            // ratio 1.5, no bottom line and a split margin of 12 give 688 + 12 = 700 for both the
            // Banner and the card.
            if (marginSize > 0) {
                layoutParams.height = (int) ((width - DensityUtils.dip2px(context,
                        16)) / aspectRatio) - bannerSplitLineTopSize + splitLineMarginTop;
                banner.setLayoutParams(layoutParams);
                layoutParams = cardView.getLayoutParams();
                layoutParams.height = (int) ((width - DensityUtils.dip2px(context,
                        16)) / aspectRatio) - bannerSplitLineTopSize + splitLineMarginTop;
                cardView.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams ml =
                        (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                // The indicators sit above the card margin from header_cardView_marin_size.
                // Without topQuick the card spacing is added as well, and the older theme adds 10
                // dp in both cases.
                if (topQuick) {
                    ml.bottomMargin = DensityUtils.dip2px(context,
                            ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                            + (themeData.olderVersion ?  DensityUtils.dip2px(context,10):0);
                } else {
                    ml.bottomMargin =
                            DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                                    + (int) marginSize
                                    + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                circleIndicator.setLayoutParams(ml);
                ViewGroup.MarginLayoutParams ml2 =
                        (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                if (topQuick) {
                    ml2.bottomMargin = DensityUtils.dip2px(context,
                            ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                            + (themeData.olderVersion ?  DensityUtils.dip2px(context,10):0);
                } else {
                    ml2.bottomMargin =
                            DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                                    + (int) marginSize
                                    + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                rectangleIndicator.setLayoutParams(ml2);

                // In gallery mode the card spans the full width and keeps marginSize above it,
                // except with topQuick, where its top margin is 0.
                ViewGroup.MarginLayoutParams ml3 =
                        (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                ml3.leftMargin = 0;
                ml3.rightMargin = 0;
                ml3.topMargin = (int) marginSize;
                if (topQuick) {
                    ml3.topMargin = 0;
                }
                cardView.setLayoutParams(ml3);

                //设置背景色
                if (hostActivity != null && hostActivity instanceof HomeActivity
                        && ((HomeActivity) hostActivity).currentIndex == 0
                        && ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change) {
                    // On the first tab of HomeActivity with follow_banner_change on, the Banner is
                    // made transparent, so whatever lies behind it shows through.
                    banner.setBackgroundColor(Color.TRANSPARENT);
                }

            } else {
                // Gallery without card spacing: the width less 5 dp sets the height, and the
                // indicator margins are fixed dp values.
                layoutParams.height = (int) ((width - DensityUtils.dip2px(context,
                        5)) / aspectRatio) + splitLineMarginTop;
                banner.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams ml2 =
                        (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                ml2.bottomMargin = DensityUtils.dip2px(context, 23) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                // The circle indicator starts at 23 dp, plus 10 when the theme's olderVersion is
                // set. The app-level olderVersion adds another 10, and 10 more with the theme
                // flag, so 23 + 10 + 10 + 10 = 53 dp when both are set.
                if (ReaderApplication.getInstace().olderVersion) {
                    ml2.bottomMargin =
                            ml2.bottomMargin + DensityUtils.dip2px(context, 10) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                circleIndicator.setLayoutParams(ml2);

                ViewGroup.MarginLayoutParams ml3 =
                        (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                // The rectangle indicator sits 13 dp up, plus 10 dp for the older theme; unlike
                // the circle indicator, it gets no app-level addition.
                ml3.bottomMargin = DensityUtils.dip2px(context, 13) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                rectangleIndicator.setLayoutParams(ml3);

            }
        } else {
            // Non-gallery mode: the Banner is inset by header_left_right_magin on both sides.
            ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            //页面左右边距
            ml.leftMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_left_right_magin);
            ml.rightMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_left_right_magin);
            banner.setLayoutParams(ml);

            // With card spacing, the card gets marginSize on the left and right and, except for
            // topQuick or banner style, on top. The bottom gets 4 dp less: 30 px spacing with 4 dp
            // as 12 px gives an 18 px bottom margin.
            if (marginSize > 0) {
                ViewGroup.MarginLayoutParams ml3 =
                        (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                if (topQuick) {
                    ml3.topMargin = 0;
                } else {
                    ml3.topMargin = isBannerStyle ? 0 : (int) marginSize;
                }
                ml3.leftMargin = (int) marginSize;
                ml3.rightMargin = (int) marginSize;
                ml3.bottomMargin = (int) marginSize - DensityUtils.dip2px(context, 4);
                cardView.setLayoutParams(ml3);
                ViewGroup.MarginLayoutParams ml2 =
                        (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                if (topQuick) {
                    ml2.bottomMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size) + (themeData.olderVersion ?  DensityUtils.dip2px(context,10):0);
                } else {
                    ml2.bottomMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)  + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                circleIndicator.setLayoutParams(ml2);

                ViewGroup.MarginLayoutParams ml3_1 =
                        (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                if (topQuick) {
                    ml3_1.bottomMargin = (DensityUtils.dip2px(context,  ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+(int) marginSize)+ (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);

                } else {
                    ml3_1.bottomMargin = (DensityUtils.dip2px(context,  ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+(int) marginSize)
                            + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                rectangleIndicator.setLayoutParams(ml3_1);

            } else {
                // Without card spacing, both indicators get the card margin plus marginSize, plus
                // 10 dp for the older theme.
                ViewGroup.MarginLayoutParams ml2 =
                        (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                ml2.bottomMargin = (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                        + (int) marginSize)
                        + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                circleIndicator.setLayoutParams(ml2);
                ViewGroup.MarginLayoutParams ml3 =
                        (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                ml3.bottomMargin = (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                        + (int) marginSize)
                        + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                rectangleIndicator.setLayoutParams(ml3);
            }
        }
        // Registered after the Banner has been found. The listener reads dataList only when a page
        // is selected, so it works once setData has run.
        this.addPageChangeListener();
        title = (TextView) rootView.findViewById(R.id.title);
        bottomTitle2 = (TextView) rootView.findViewById(R.id.header_bottom_title2);
        topNewsImage = (ImageView) rootView.findViewById(R.id.img_top_news_image);
        tag = (TextView) rootView.findViewById(R.id.header_tag);
        headerTagLayout = (FrameLayout) rootView.findViewById(R.id.header_tag_fl);
        headerTagTip = (CornerTipView) rootView.findViewById(R.id.header_tag_ctv);
        bottomTag = (TextView) rootView.findViewById(R.id.tv_bottom_tag);
        tagText = (TextView) rootView.findViewById(R.id.header_tag_tv);
        headerTagTg = (TextView) rootView.findViewById(R.id.header_tag_tg);
        readCount = (TextView) rootView.findViewById(R.id.read_count);
        readCount2 = (TextView) rootView.findViewById(R.id.read_count_2);
        time = (TextView) rootView.findViewById(R.id.time);
        time2 = (TextView) rootView.findViewById(R.id.time_2);
        copyright = (TextView) rootView.findViewById(R.id.tv_news_item_copyright);
        viewLayout = (FrameLayout) rootView.findViewById(R.id.header_view_lay);
        this.cardView = (CardView) rootView.findViewById(R.id.headed_newcardView);
        this.cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
        // One title size from config, chosen by olderVersion, is applied to every title view here
        // and again for each page in onBindView.
        int titleSize = ReaderApplication.getInstace().olderVersion ? ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_older : ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_normal;
        noPaddingTitle.setTextSize(titleSize);
        bottomTitle.setTextSize(titleSize);
        bottomTitle2.setTextSize(titleSize);
        title.setTextSize(titleSize);


        // Gallery mode overrides the corner radius just set and uses square corners.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {
            this.cardView.setRadius(0);
        }
        // The card is transparent for banner style and white otherwise.
        this.cardView.setCardBackgroundColor(context.getResources().getColor(isBannerStyle ?
                R.color.transparent:R.color.white));


        bottomLayout1 = (LinearLayout) rootView.findViewById(R.id.header_bottom_lay1);
        bottomLayout2 = (FrameLayout) rootView.findViewById(R.id.header_bottom_lay2);
        bottomDivider = rootView.findViewById(R.id.header_view_bottom_v);
        leftOriginal = rootView.findViewById(R.id.header_left_original);
        leftTag = rootView.findViewById(R.id.header_left_tag);
        bottomLayoutParent = rootView.findViewById(R.id.header_bottom_lay1_parent);
        bottomInnerLayout = rootView.findViewById(R.id.header_bottom_lay1_1);
        // The divider shows only when dotStyle is not 0 and the config enables the bottom line.
        // Its top margin then becomes splitLineMarginTop if the configured size is positive.
        if (dotStyle == 0 || !ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_line_show) {
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (bottomDivider.getVisibility() == View.VISIBLE && ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size > 0) {
            ViewGroup.MarginLayoutParams ml1 =
                    (ViewGroup.MarginLayoutParams) bottomDivider.getLayoutParams();
            ml1.topMargin = splitLineMarginTop;
            bottomDivider.setLayoutParams(ml1);
        }


        viewLayout.setVisibility(View.GONE);

        // The vignette image uses the inverse ratio as its height factor: a ratio of 1.5 gives
        // 0.667 of its width.
        vignettingImage = (DynamicHeightImageView) rootView.findViewById(R.id.vignetting);
        vignettingImage.setHeightRatio(1 / aspectRatio);
    }

    /**
     * 背景颜色
     * */
    private void extractPaletteColor(Bitmap bitmap, String imgUrl, int index) {
        // Runs Palette asynchronously with at most 10 colours. The result is stored for imgUrl in
        // the shared colour map, where the page listener can later find it.
        Palette.from(bitmap).maximumColorCount(10).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette p) {
                Palette.Swatch bgSwatch = p.getDominantSwatch();
                Palette.Swatch accSwatch = p.getVibrantSwatch();
                Palette.Swatch dominSwatch = p.getDarkVibrantSwatch();
                Palette.Swatch lightAccSwatch = p.getLightVibrantSwatch();
                Palette.Swatch darkVibSwatch = p.getMutedSwatch();
                Palette.Swatch vibSwatch = p.getDarkMutedSwatch();
                Palette.Swatch lightVibSwatch = p.getLightMutedSwatch();
                //我们仅通过非-Null检查来选择一个swatch。
                int varR;
                // Takes the vibrant swatch first, then the dominant one, and 0 when neither
                // exists.
                if (accSwatch != null) {
                    varR = accSwatch.getRgb();
                } else if (bgSwatch != null) {
                    varR = bgSwatch.getRgb();
                } else {
                    varR = 0;
                }
                ReaderApplication.getInstace().fllowBannerBgColorMap.put(imgUrl, varR);
                // Pushes a colour at once only a single time, for position 0. Other positions are
                // reported by the listener in addPageChangeListener when they are selected.
                if (firstColorCallback && index == 0) {
                    firstColorCallback = false;
                    if (ReaderApplication.followBannerScroll != null) {
                        // The 0 used when no swatch was found is sent as -1. That is the same
                        // value the page listener sends for a URL with no cached colour.
                        if (varR == 0) {
                            varR = -1;
                        }
                        ReaderApplication.followBannerScroll.onBannerScroll(imgUrl, varR, index, topQuick);
                    }
                }

            }
        });
    }

    /**
     * Recolours a badge's text and its 0.5 dp border stroke. The view's background must already be
     * a GradientDrawable, as the cast requires, and that drawable is changed in place.
     */
    private void setStrokeTextColor(TextView tv, int color) {
        tv.setTextColor(color);
        GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
        gradientDrawable.setStroke(DensityUtils.dip2px(context, .5f), color);
    }

    private void applyThemeStyle(TextView tv) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(DensityUtils.dip2px(context, .5f), (themeData.themeGray == 1 && !grayOverride) ? context.getResources().getColor(R.color.one_key_grey) : (!StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(this.themeData.themeColor) : Color.parseColor(
                ReaderApplication.getInstace().configBean.OverallSetting.theme_color)));
        gradientDrawable.setCornerRadius((float) DensityUtils.dip2px(context, 3));
        tv.setBackgroundDrawable(gradientDrawable);
        tv.setTextColor((themeData.themeGray == 1 && !grayOverride) ? context.getResources().getColor(R.color.one_key_grey) : (!StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(this.themeData.themeColor) : Color.parseColor(
                ReaderApplication.getInstace().configBean.OverallSetting.theme_color)));
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the items with a new adapter, then reconfigures margins, indicators, the accent
     * colour and page positions. The list is kept by reference in dataList, which openArticle and
     * the page listener index into.
     */
    public void setData(ArrayList<HashMap<String, String>> list) {
        this.dataList = list;
        adapter = new HeaderBannerAdapter(list);
        banner.setAdapter(adapter);

        // A null or empty list only clears the Banner's top margin and padding in the no-padding
        // style; the indicator and colour setup below still runs.
        if (dataList == null || dataList.size() < 1) {
            if (noPaddingStyle) {
                ViewGroup.MarginLayoutParams ml =
                        (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                ml.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(ml);
                banner.setPadding(0, 0,
                        DensityUtils.dip2px(context,0), 0);
            }
        } else {
            // topQuick or a non-line dot style removes the top margin and padding. Otherwise
            // gallery mode gets 10 dp above the Banner and 10 dp of bottom padding, and the other
            // modes get 0.
            if (topQuick || ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style != 1) {
                ViewGroup.MarginLayoutParams ml =
                        (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                ml.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(ml);
                banner.setPadding(0, 0,
                        DensityUtils.dip2px(context,0), 0);
            } else {
                ViewGroup.MarginLayoutParams ml =
                        (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                ml.topMargin = ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1 ? DensityUtils.dip2px(context, 10):0;
                banner.setLayoutParams(ml);
                banner.setPadding(0, 0,
                        0, ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1 ? DensityUtils.dip2px(context
                                , 10) : 0);

            }
        }
        // The listener ignores the data object and opens the dataList item at the clicked
        // position.
        banner.setOnBannerListener((data, position) -> {
            //点击事件
            onBannerClick(data, position);
        });

        // Style 0 uses the circle indicator; any other value uses the rectangle one, with a 15 dp
        // selected width and a 10 dp normal width. The no-padding style hides whichever is chosen
        // but still binds it to the Banner.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 0) {
            circleIndicator.setVisibility(noPaddingStyle ? View.GONE : View.VISIBLE);
            rectangleIndicator.setVisibility(View.GONE);
            banner.setIndicator(circleIndicator,false).setIndicatorSelectedColor(Color.WHITE).setIndicatorNormalColor(getResources().getColor(R.color.B0F )).setIndicatorSelectedWidth(BannerUtils.dp2px(5));
        } else {

            circleIndicator.setVisibility(View.GONE);
            rectangleIndicator.setVisibility(noPaddingStyle ? View.GONE : View.VISIBLE);
            banner.setIndicator(rectangleIndicator,false).setIndicatorSelectedColor(Color.WHITE).setIndicatorNormalColor(getResources().getColor(R.color.B0F)).setIndicatorSelectedWidth(BannerUtils.dp2px(15)).setIndicatorNormalWidth(BannerUtils.dp2px(10));
        }

        // Gallery mode with header_indicator 0 hides both indicators after the choice above.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1 && ReaderApplication.getInstace().configBean.BannerSetting.header_indicator == 0) {
            circleIndicator.setVisibility(View.GONE);
            rectangleIndicator.setVisibility(View.GONE);
        }

        //拿到banner的矩形指示器距离右边的距离
        rectangleIndicator.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself at once, so the measurement is taken a
                        // single time, after the first layout pass.
                        rectangleIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        bannerWidth = banner.getMeasuredWidth();
                        int measuredWidth = rectangleIndicator.getMeasuredWidth();
                        // Right edge of the indicator when it is centred in the banner: a 1000 px
                        // banner and a 200 px indicator give 400 + 200 = 600.
                        indicatorRightX = (bannerWidth - measuredWidth) / 2 + measuredWidth;
                    }
                });

        // Normalises the shared ThemeData: grey mode 0 without a theme colour becomes 2, which
        // then selects the config theme_color below.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        // accentColor feeds the dots, the no-padding index number, the tag backgrounds, the badges
        // and the ad subscripts.
        if (themeData.themeGray == 1) {
            accentColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(
                themeData.themeColor)) {
            accentColor = Color.parseColor(this.themeData.themeColor);
        } else {
            accentColor = Color.parseColor(
                    ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // Hides the single-image layout and restarts dot tracking at page 0.
        viewLayout.setVisibility(View.GONE);
        currentPosition = 0;
        previousPosition = 0;
    }

    /**
     * Stores the count that onPageSelected uses to wrap positions; an equal value is ignored.
     */
    public void setPageCount(int pageCount) {
        if (this.pageCount != pageCount) {
            this.pageCount = pageCount;
        }
    }

    /**
     * In gallery mode this view fixes its own height and measures its children exactly; otherwise
     * LinearLayout measures normally. Either way, the height computed here is the one recorded
     * below for banner style.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.toString(widthMeasureSpec);
        MeasureSpec.toString(heightMeasureSpec);
        // Default height is width / ratio + marginSize, truncated, plus splitLineMarginTop. Width
        // 1080, ratio 1.5, marginSize 30 and split 12 give 750 + 12 = 762.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //头部View所占高度
        int height = (int) (width / aspectRatio + marginSize) + splitLineMarginTop;
        // Gallery heights: with card spacing, (width - 16 dp) / ratio + split + margin. Without
        // it, the Banner height set in initViews plus twice the split margin, marginSize and 4 dp,
        // or width / ratio + split + margin if that height is not positive.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {
            if (marginSize > 0) {
                height = (int) ((width - DensityUtils.dip2px(context,
                        16)) / aspectRatio + splitLineMarginTop + marginSize);
            } else {
                int heightTop = banner.getLayoutParams().height;
                if (heightTop > 0) {
                    height = (int) (heightTop + splitLineMarginTop * 2 + marginSize + DensityUtils.dip2px(
                            context,4));

                } else {
                    height = (int) ((width + 0) / aspectRatio + splitLineMarginTop + marginSize);
                }
            }
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            MeasureSpec.toString(widthMode);
            MeasureSpec.toString(height);
            // The children get exactly width by height, so their own sizes cannot change the
            // header's measured size.
            setMeasuredDimension(width, height);
            measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Records the banner's bottom screen Y and its height in the application only while the
        // stored Y is 1 or less, so the values are taken once a position above 1 has been stored.
        // Exceptions from the lookup are printed and ignored.
        if (isBannerStyle && ReaderApplication.getInstace().bannerBottomOnScreenY <= 1) {
            //记录banner在屏幕底部Y坐标
            try {
                int[] location = new int[2];
                //获取在整个屏幕内的位置
                this.getLocationOnScreen(location);
                int bannerBottomOnScreenY = location[1] + height;
                ReaderApplication.getInstace().bannerBottomOnScreenY = bannerBottomOnScreenY;
                ReaderApplication.getInstace().bannerHeight = height;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Updates the dot indicators for the ViewPager listener. The position is wrapped by pageCount,
     * which must be non-zero, and dotViews must hold a view at both the new and the previous
     * index.
     */
    @Override
    public void onPageSelected(int position) {
        // With pageCount 4, position 9 gives 1.
        final int newPosition = position % pageCount;
        currentPosition = newPosition;

        Drawable focused;
        // Accent-coloured drawables with 15 px corners; the normal one also gets a 4 px
        // transparent stroke.
        GradientDrawable focus = new GradientDrawable();
        focused = focus;
        focus.setCornerRadius(15.0F);
        GradientDrawable normalDrawable = new GradientDrawable();
        focus.setColor(accentColor);
        normalDrawable.setColor(accentColor);
        normalDrawable.setCornerRadius(15.0F);
        normalDrawable.setStroke(4, context.getResources().getColor(R.color.transparent));
        boolean bottomLineHeader =
                ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 1;
        int height = DensityUtils.dip2px(context, 2.5f);
        int sw = DensityUtils.dip2px(context, 15.0f);
        int nw = DensityUtils.dip2px(context, 10.0f);
        // Line-style dots: the selected dot is 15 dp wide and the others 10 dp, all 2.5 dp tall
        // with 6 and 4 px margins.
        if (bottomLineHeader && dotStyle == 1) {
            LinearLayout.LayoutParams foused = new LinearLayout.LayoutParams(sw, height);
            LinearLayout.LayoutParams normale = new LinearLayout.LayoutParams(nw, height);
            foused.setMargins(6, 4, 6, 4);
            normale.setMargins(6, 4, 6, 4);
            dotViews.get(newPosition).setLayoutParams(foused);
            dotViews.get(previousPosition).setLayoutParams(normale);
        }

        // The resources set here are overridden below: for dotStyle 1 with the grey theme the
        // selected dot's background is set again, and other dot styles get the accent-coloured
        // drawables.
        dotViews.get(newPosition).setBackgroundResource(
                (dotStyle == 1) ? (bottomLineHeader ? R.drawable.focused_white_line :
                        R.drawable.focused_white) : R.drawable.focused);
        dotViews.get(previousPosition).setBackgroundResource(
                (dotStyle == 1) ? (bottomLineHeader ? R.drawable.normal_gray_line :
                        R.drawable.normal_gray) : R.drawable.normal);
        if (dotStyle == 1) {
            if (themeData.themeGray == 1 && !grayOverride) {
                dotViews.get(newPosition).setBackgroundDrawable(bottomLineHeader ?
                        getResources().getDrawable(R.drawable.focused_white_line) : focused);
            } else {
                dotViews.get(newPosition).setBackgroundResource(
                        bottomLineHeader ? R.drawable.focused_white_line : R.drawable.focused_white);
            }
            dotViews.get(previousPosition).setBackgroundResource(
                    (bottomLineHeader) ? R.drawable.normal_gray_line : R.drawable.normal_gray);
        } else {
            dotViews.get(newPosition).setBackgroundDrawable(focused);
            dotViews.get(previousPosition).setBackgroundDrawable(normalDrawable);
        }
        // Remembered so the next selection can reset this dot.
        previousPosition = newPosition;
    }

    /**
     * Acts only when autoScroll is on. Banner-style headers forward each visibility change to the
     * global listener, and the Banner loops only while the window is visible.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (autoScroll) {
            if( banner!=null){
                if( isBannerStyle && ReaderApplication.banneronWindowVisibilityChangedListener!=null ){
                    ReaderApplication.banneronWindowVisibilityChangedListener.onWindowVisibilityChanged(visibility);
                }
                if (visibility == View.VISIBLE) { //区域可见时调用
                    banner.start();//开始轮播
                } else { //区域不可见时调用
                    banner.stop();//暂停轮播
                }
            }
        }
    }

    /**
     * Updates topQuick and reapplies setData's Banner margin and padding rules with the new value.
     * Pages already bound keep the card margin set from the old value until they are bound again.
     */
    public void setISTopQuick(boolean isTopQuick) {
        this.topQuick = isTopQuick;


        if (dataList == null || dataList.size() < 1) {
            if (noPaddingStyle) {
                ViewGroup.MarginLayoutParams ml =
                        (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                ml.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(ml);
                banner.setPadding(0, 0,
                        DensityUtils.dip2px(context,0), 0);
            }
        } else {
            if (isTopQuick || ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style != 1) {
                ViewGroup.MarginLayoutParams ml =
                        (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                ml.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(ml);
                banner.setPadding(0, 0,
                        DensityUtils.dip2px(context,0), 0);
            } else {
                ViewGroup.MarginLayoutParams ml =
                        (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                ml.topMargin = ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1 ? DensityUtils.dip2px(context, 10):0;
                banner.setLayoutParams(ml);
                banner.setPadding(0, 0,
                        0, ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1 ? DensityUtils.dip2px(context
                                , 10) : 0);

            }
        }


    }

    /**
     * Changes only the vignette's height factor; aspectRatio and the banner heights stay as they
     * are.
     */
    public void setRatio(double radio) {
        vignettingImage.setHeightRatio(1 / radio);
    }

    public void setVignetResource(int resId) {
        vignettingImage.setBackgroundResource(resId);

    }

    /**
     * Adds a Banner page listener. With banner style and a followBannerScroll receiver set, it
     * reports the selected item's image URL, that URL's cached colour or -1, the position and
     * topQuick.
     */
    public void addPageChangeListener() {
        if (banner != null) {
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if( isBannerStyle && ReaderApplication.followBannerScroll != null   ){
                        HashMap<String, String> getdata = dataList.get(position);
                        // Key choice: imgUrl for ads or when pic1 is empty, otherwise pic1.
                        String cutUrlImg = getdata.get("8".equals(getdata.get("articleType")) || StringUtils.isEmpty(getdata.get("pic1")) ? "imgUrl" : "pic1");
                        // An uncached URL is reported as -1. The cache key is imgUrl for ads or
                        // when pic1 is empty, otherwise pic1, so a colour is found only if it was
                        // stored under that same URL.
                        ReaderApplication.followBannerScroll.onBannerScroll(cutUrlImg,ReaderApplication.getInstace().fllowBannerBgColorMap.get(cutUrlImg)==null?-1:ReaderApplication.getInstace().fllowBannerBgColorMap.get(cutUrlImg), position, topQuick);

                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Returns livingStatus "0" before the start, "1" between start and end, "2" from the end on,
     * and "" when now equals the start exactly. showTime is set only for "0" and "1". The map is empty
     * when either time is missing or unparseable.
     */
    private HashMap<String, String> buildLiveStatus(HashMap<String, String> getdata, String type) {
        // The times come from a per-type pair of keys. living, vote and ask each read one pair;
        // active reads its Chinese-named keys and falls back to activeStartTime and activeEndTime
        // when those are blank.
        HashMap<String, String> liveStatus = new HashMap<String, String>();
        String startTime = "";
        String endTime = "";
        // living, active and vote match case-insensitively, while ask must be exactly lower case.
        // Any other type leaves both times empty and gives an empty map.
        if ("living".equalsIgnoreCase(type)) {
            startTime = getdata.get("直播开始时间");
            endTime = getdata.get("直播结束时间");
        } else if ("active".equalsIgnoreCase(type)) {
            startTime = getdata.get("活动开始时间");
            if (StringUtils.isBlank(startTime)) startTime = getdata.get("activeStartTime");
            endTime = getdata.get("活动结束时间");
            if (StringUtils.isBlank(endTime)) endTime = getdata.get("activeEndTime");
        } else if ("vote".equalsIgnoreCase(type)) {
            startTime = getdata.get("投票开始时间");
            endTime = getdata.get("投票结束时间");
        } else if ("ask".equals(type)) {
            startTime = getdata.get("提问开始时间");
            endTime = getdata.get("提问结束时间");
        }
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            // All three times are parsed at minute precision with the same pattern, so seconds
            // play no part in the comparison.
            Date nowTime = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
            Date startActiveTime = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
            Date endActiveTime = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
            if (startActiveTime == null || endActiveTime == null) {
                return liveStatus;
            }
            // Example with start 10:00 and end 12:00: at 09:30 the status is 0, with the time
            // until the start; at 11:00 it is 1, with the time until the end; at 12:00 or later it
            // is 2.
            if (endActiveTime.after(startActiveTime)) {
                if (nowTime.before(startActiveTime)) {
                    String showTime = DateUtils.getTimeDiff(null, nowTime, startActiveTime);
                    liveStatus.put("livingStatus", "0");
                    liveStatus.put("showTime", showTime);
                } else if (nowTime.after(startActiveTime) && nowTime.before(endActiveTime)) {
                    String showTime = DateUtils.getTimeDiff(null, nowTime, endActiveTime);
                    liveStatus.put("livingStatus", "1");
                    liveStatus.put("showTime", showTime);
                } else if (!nowTime.before(endActiveTime)) {
                    String showTime = DateUtils.getTimeDiff(null, nowTime, endActiveTime);
                    liveStatus.put("livingStatus", "2");
                } else {
                    // Reached only when now equals the start to the minute, because before and
                    // after are strict.
                    liveStatus.put("livingStatus", "");
                }
            } else {
                // When the end is not after the start, only identical start and end strings give
                // status 2; an end before the start leaves the map empty.
                if (startTime.equalsIgnoreCase(endTime)) {
                    String showTime = DateUtils.getTimeDiff(null, nowTime, endActiveTime);
                    liveStatus.put("livingStatus", "2");
                }
            }
        }
        return liveStatus;
    }

    /**
     * The Banner's data object is not used; the position alone indexes dataList.
     */
    private void onBannerClick(final Object object, final int position) {
        openArticle(position);
    }

    /**
     * Records the click with StatisticsManager, then opens the item according to its articleType.
     * column must be non-null, because its name is read for the statistics.
     */
    private void openArticle(int position) {
        HashMap<String, String> getdata = dataList.get(position);
        String articleType = MapUtils.getString(getdata, "articleType");
        StatisticsManager.getInstance()
                .onArticleClick(MapUtils.getInt(getdata, "fileID") + "", columnId + "",
                        this.column.getColumnName(), MapUtils.getString(getdata,
                                "columnFullColumn"));
        // Types "0" to "6" and "22" are compared case-insensitively, and "7", "8", "20" and "21"
        // exactly. Any type not listed, such as "5", only records the click.
        if (articleType.equalsIgnoreCase("0")) {
            ArticleNavigator.openAudioListNews(context, getdata, columnId, hasNewsList, newsList,
                    column);
        } else if (articleType.equalsIgnoreCase("2")) {
            ArticleNavigator.openVideoNews(context, getdata, column);
        } else if (articleType.equalsIgnoreCase("1")) {
            ArticleNavigator.openImageNews(context, getdata, columnId);
        } else if (articleType.equalsIgnoreCase("3")) {
            // 专题
            ArticleNavigator.openSpecialNews(context, getdata);
        } else if (articleType.equalsIgnoreCase("4")) {
            ArticleNavigator.openNewsLink(context, getdata, articleType, column);
        } else if (articleType.equalsIgnoreCase("6")) {
            ArticleNavigator.openLivingNews(context, getdata, column);
        } else if (articleType.equals("7")) {
            ArticleNavigator.openNewsDetail(context, getdata, columnId);
        } else if (articleType.equals("8")) {
            // 广告跳转
            int adLinkType = MapUtils.getInt(getdata, "adLinkType");
            // Ad link type 1 opens contentUrl, and an empty one does nothing. Links containing the
            // marker substring go to CreditActivity; all others go through openNewsLink.
            if (adLinkType == 1) {
                if (StringUtils.isEmpty(getdata.get("contentUrl"))) return;
                String url = getdata.get("contentUrl");
                if (url.toLowerCase().contains("duiba")) {
                    Bundle mBundle = new Bundle();
                    String params;
                    Account account = ((BaseActivity) hostActivity).getAccountInfo();
                    String loadUrl = getdata.get("contentUrl");
                    // With a signed-in account, "&uid=" and the uid are appended, so "…?a=1"
                    // becomes "…?a=1&uid=42". hostActivity must be a BaseActivity for the cast.
                    params = account != null ? loadUrl + "&uid="
                            + account.getUid() : loadUrl;
                    mBundle.putString("url", params);
                    Intent toCredit = new Intent(context, CreditActivity.class);
                    toCredit.putExtras(mBundle);
                    context.startActivity(toCredit);
                } else {
                    ArticleNavigator.openNewsLink(context, getdata, articleType, column);
                }
            } else if (adLinkType == 2) {
                // Ad link type 2 builds a Bundle for getActivityFromLinkType. id is articleLinkID
                // for types 6 and 3, aid is articleLinkID for type 20, and both are articleID
                // otherwise. Example: type 3 gives id = articleLinkID and aid = articleID; type 20
                // gives id = articleID and aid = articleLinkID.
                int adArticleType = MapUtils.getInt(getdata, "adArticleType");
                int articleLinkId = MapUtils.getInt(getdata, "articleLinkID");
                int articleId = MapUtils.getInt(getdata, "articleID");
                String title = MapUtils.getString(getdata, "title");
                String contenUrl = MapUtils.getString(getdata, "contentUrl");
                int ty = adArticleType;
                Bundle b = new Bundle();
                b.putInt("id", ty == 6 || ty == 3 ? articleLinkId : articleId);
                b.putInt("aid", ty == 20 ? articleLinkId : articleId);
                b.putString("ti", title);
                b.putInt("ty", ty);
                b.putString("link", contenUrl);
                Intent i =
                        ((BaseActivity) hostActivity).getActivityFromLinkType(b);
                if (i != null) {
                    context.startActivity(i);
                }
            }
        } else if (articleType.equals("21")) {
            ArticleNavigator.openSmallVideoNews(context, getdata, column);
        } else if (articleType.equals("20")) {
            // type stays -1 when activeListType is missing or empty. A present value must be a
            // decimal integer for Integer.valueOf.
            String activeType = getdata.get("activeListType");
            String fileID = getdata.get("fileID");
            int type = -1;
            if (activeType != null && !StringUtils.isEmpty(activeType))
                type = Integer.valueOf(activeType);
            ArticleNavigator.openActivityDetail(context, fileID, type,
                    getdata.get("activityFileID"), "0",
                    getdata.get("columnFullColumn"),
                    getdata.get("sharePic"), column);
        } else if ("22".equalsIgnoreCase(articleType)) {
            // Opens the audio dialog directly. fileID must be a decimal integer for parseInt, and
            // originColumnID is passed as text, which becomes "null" when the key is missing.
            Intent intent =
                    new Intent(context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            bundle.putString("columnID", "" + getdata.get("originColumnID"));
            bundle.putInt("playingID", Integer.parseInt(getdata.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    /**
     * Holds the views of one banner page. The item layout carries the gallery, normal and
     * no-padding variants together, and onBindView toggles which one shows.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView bottomTitle;
        FrameLayout fragmentLayout;
        CardView cardView;
        LinearLayout normalLayout;
        LinearLayout galleryLayout;
        LinearLayout rightBottomLayout;
        LinearLayout galleryChildLayout;
        FrameLayout galleryBottomBg;
        FrameLayout galleryBottomBg2;
        TextView galleryTime;
        TextView galleryReadCount;

        TextView tag;
        FrameLayout tagLayout;
        CornerTipView tagTip;
        TextView bottomTag;
        TextView tagText;
        ImageView topNewsImage;
        TextView copyright;
        TextView readCount;
        TextView readCount2;
        TextView title;
        TextView bottomTitle2;
        TextView tagTg;
        TextView time;
        TextView time2;

        TextView leftOriginal;
        TextView leftTag;
        FrameLayout bottomLayout2;
        LinearLayout bottomLayout1;
        FrameLayout bottomLayoutParent;
        LinearLayout bottomInnerLayout;

        FrameLayout noPaddingLayout;
        TextView noPaddingTitle;
        TextView noPaddingCount;

        /**
         * Looks up every view once per holder, so onBindView can reuse them whenever the page is
         * rebound.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            noPaddingLayout = itemView.findViewById(R.id.no_padding_style_layout);
            noPaddingTitle = itemView.findViewById(R.id.no_padding_style_title);
            noPaddingCount = itemView.findViewById(R.id.no_padding_style_count);
            galleryLayout = itemView.findViewById(R.id.layout_gallery);
            normalLayout = itemView.findViewById(R.id.layout_normal);
            galleryTime = itemView.findViewById(R.id.gallery_time);
            galleryReadCount = itemView.findViewById(R.id.gallery_read_count);
            galleryChildLayout = itemView.findViewById(R.id.gallery_child_layout);
            galleryBottomBg = itemView.findViewById(R.id.gallery_bottom_bg_layout);
            galleryBottomBg2 = itemView.findViewById(R.id.gallery_bottom_bg_layout2);
            bottomTitle = itemView.findViewById(R.id.header_bottom_title);
            cardView = itemView.findViewById(R.id.header_cardView);
            fragmentLayout = itemView.findViewById(R.id.header_fragment);
            leftOriginal = itemView.findViewById(R.id.header_left_original);
            leftTag = itemView.findViewById(R.id.header_left_tag);
            title = itemView.findViewById(R.id.title);
            bottomTitle2 = itemView.findViewById(R.id.header_bottom_title2);
            tagTg = itemView.findViewById(R.id.header_tag_tg);
            topNewsImage = itemView.findViewById(R.id.img_top_news_image);
            tag = itemView.findViewById(R.id.header_tag);
            bottomTag = itemView.findViewById(R.id.tv_bottom_tag);
            tagLayout = itemView.findViewById(R.id.header_tag_fl);
            tagTip = itemView.findViewById(R.id.header_tag_ctv);
            copyright = (TextView) itemView.findViewById(R.id.tv_news_item_copyright);
            tagText = itemView.findViewById(R.id.header_tag_tv);
            readCount = itemView.findViewById(R.id.read_count);
            readCount2 = itemView.findViewById(R.id.read_count_2);
            time = itemView.findViewById(R.id.time);
            time2 = itemView.findViewById(R.id.time_2);
            bottomLayout1 = itemView.findViewById(R.id.header_bottom_lay1);
            bottomLayout2 = itemView.findViewById(R.id.header_bottom_lay2);
            bottomLayoutParent = itemView.findViewById(R.id.header_bottom_lay1_parent);
            bottomInnerLayout = itemView.findViewById(R.id.header_bottom_lay1_1);

            rightBottomLayout = itemView.findViewById(R.id.right_bottom_layout);
        }
    }

    /**
     * Turns item maps into HeaderViewHolder pages. It reads the enclosing header's flags,
     * accentColor and sizes, so it must be created after initViews, as setData does.
     */
    public class HeaderBannerAdapter
            extends BannerAdapter<HashMap<String, String>, HeaderViewHolder> {
        public HeaderBannerAdapter(List<HashMap<String, String>> mDatas) { super(mDatas); }

        /**
         * The page layout follows olderVersion, like the header layout does.
         */
        @Override public HeaderViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    ReaderApplication.getInstace().olderVersion ? R.layout.top_new_viewpager_item_older : R.layout.top_new_viewpager_item, parent, false);
            return new HeaderViewHolder(view);
        }

        /**
         * Binds one item. It picks the layout variant, builds the read-count, time and title
         * texts, sets badges and tags, then loads the image and, for banner style, fetches or
         * extracts its background colour. Several steps wait for layout through observers or post,
         * because they depend on measured line counts or widths.
         */
        @Override public void onBindView(HeaderViewHolder holder, HashMap<String, String> data,
                final int position, int itemSize) {
            holder.cardView.setRadius(DensityUtils.dip2px(context,ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
            // When header_gallery is not 0 and topQuick is off, the card gets marginSize below it.
            if( !( ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==0 ) && !topQuick  ){
                ViewGroup.MarginLayoutParams ml3 =
                        (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                ml3.bottomMargin = (int) marginSize;
                holder.cardView.setLayoutParams(ml3);
            }

            // Gallery mode with header_abel 0 shows the gallery layout and the bottom title;
            // header_title_show 1 hides that title.
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1 && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                holder.galleryLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.bottomTitle.setText(data.get("title"));
                if (ReaderApplication.getInstace().configBean.BannerSetting.header_title_show == 1) {
                    holder.bottomTitle.setVisibility(View.GONE);
                }
            } else {
                if (noPaddingStyle) {
                    holder.galleryLayout.setVisibility(View.GONE);
                    holder.normalLayout.setVisibility(View.GONE);
                    holder.noPaddingLayout.setVisibility(View.VISIBLE);
                    holder.noPaddingTitle.setText(data.get("title"));
                    // Two-digit index: position 0 gives "01", position 9 gives "10", and position
                    // 99 gives "100".
                    String number = (position + 1) < 10 ? "0" + (position + 1) : "" + (position + 1);
                    holder.noPaddingCount.setTextColor(accentColor);
                    holder.noPaddingCount.setText(number);
                    holder.noPaddingTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override public void onGlobalLayout() {
                            holder.noPaddingTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            Layout layout = holder.noPaddingTitle.getLayout();
                            if (layout != null) {
                                // If the last line is ellipsized, the text loses the ellipsized
                                // characters, the two indent spaces and one more, then gets "...".
                                // A 40-character title with 5 ellipsized keeps its first 32
                                // characters plus "...".
                                final int lines = holder.noPaddingTitle.getLineCount() - 1;
                                int ellipsisCount = layout.getEllipsisCount(lines);
                                if (ellipsisCount > 0) {
                                    int subEm = indentSpace.length();
                                    String text = holder.noPaddingTitle.getText().toString().substring(0,
                                            holder.noPaddingTitle.getText().length() - ellipsisCount - subEm - 1) + "...";
                                    holder.noPaddingTitle.setText(text);
                                }
                            }
                        }
                    });
                } else {
                    holder.galleryLayout.setVisibility(View.GONE);
                    // With header_abel 1 the normal layout is shown; otherwise its visibility is
                    // left as it was.
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 1) {
                        holder.normalLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            String articleType = data.get("articleType");

            // Empty when countClick is empty. Otherwise the text is replaced below by the
            // formatted number plus the "join" string for type "6" or the "read" string for other
            // types. countClick must then parse as a float.
            String rdCountStr = StringUtils.isEmpty(data.get("countClick")) ? "" :
                    data.get("countClick") + context.getString(
                    R.string.home_read_people);
            if (!StringUtils.isEmpty(data.get("countClick"))) {
                rdCountStr = StringUtils.formatNumber(
                        Float.valueOf(data.get("countClick")).floatValue()) + context.getString(
                        "6".equals(articleType) ? R.string.people_join : R.string.people_read);
            }
            // Both times go through DateUtils.formatPublishTime; realTimeStr is used only for type
            // "3" further down.
            String timeStr =
                    StringUtils.isEmpty(data.get("publishTime")) ? null : DateUtils.formatPublishTime(
                            data.get("publishTime"));
            String realTimeStr =
                    (data.get("realPublishTime") == null || data.get("realPublishTime").equals(
                            "")) ? null : DateUtils.formatPublishTime(data.get("realPublishTime"));
            String copyrightShow = data.containsKey("isCopyright") ? data.get(
                    "isCopyright") : null;
            // Image fallback order is pic1, pic2, pic3. Further down, type "21" is switched to
            // pic1 and type "8" to imgUrl.
            String img = data.get("pic1");
            if (StringUtils.isEmpty(img)) {
                img = data.get("pic2");
            }
            if (StringUtils.isEmpty(img)) {
                img = data.get("pic3");
            }
            String fileName = data.get("title");
            int titleSize = ReaderApplication.getInstace().olderVersion ? ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_older : ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_normal;

            holder.bottomTitle.setTextSize(titleSize);
            holder.title.setTextSize(titleSize);
            holder.bottomTitle2.setTextSize(titleSize);
            holder.noPaddingTitle.setTextSize(titleSize);
            //底部背景透明度
            float bgAlpha = Float.parseFloat(ReaderApplication.getInstace().configBean.BannerSetting.headerBottomBgAlpha);
            // Bottom background alpha, read as text from config. 0.5 leaves the inflated
            // backgrounds alone, 1.0 uses one shape, 0.0 clears the backgrounds, and any other
            // value uses a second shape. In every case except 0.5 the alpha goes to all three
            // bottom views. The value must parse as a float.
            if (bgAlpha != 0.5f) {
                Drawable bottomBg = null;
                if (bgAlpha == 1.0f) {
                    bottomBg = getResources().getDrawable(R.drawable.news_top_shape_bg3);
                } else if (bgAlpha != 0.0f) {
                    bottomBg = context.getResources().getDrawable(R.drawable.news_top_shape_bg2);
                }
                holder.galleryBottomBg.setBackground(bottomBg);
                holder.galleryBottomBg2.setBackground(bottomBg);
                holder.bottomInnerLayout.setBackground(bottomBg);
                holder.galleryBottomBg.setAlpha(bgAlpha);
                holder.galleryBottomBg2.setAlpha(bgAlpha);
                holder.bottomInnerLayout.setAlpha(bgAlpha);
            }
            // Ad subscript text, empty when absent. It is shown as the count text for ads, and as
            // a title suffix or tag in the line style.
            String adSubscript;
            if (!StringUtils.isEmpty(MapUtils.getString(data,"adSubscript"))) {
                adSubscript = MapUtils.getString(data,"adSubscript");
            } else {
                adSubscript = "";
            }
            // dotStyle 1 uses the stacked bottom layout and hides the other three. Ad titles get
            // one line there and others two, before news_head_title_rows may change that.
            if( dotStyle == 1 ){
                holder.bottomLayout1.setVisibility(View.GONE);
                holder.bottomLayout2.setVisibility(View.VISIBLE);
                holder.bottomInnerLayout.setVisibility(View.GONE);
                holder.bottomLayoutParent.setVisibility(View.GONE);


                if ("8".equalsIgnoreCase(articleType)) {
                    holder.bottomTitle2.setMaxLines(1);
                } else {
                    holder.bottomTitle2.setMaxLines(2);
                }
            }else{
                holder.bottomLayout1.setVisibility(View.VISIBLE);
                holder.bottomLayout2.setVisibility(View.GONE);
                holder.bottomInnerLayout.setVisibility(View.VISIBLE);
                holder.bottomLayoutParent.setVisibility(View.VISIBLE);
            }
            holder.title.setText(data.get("title"));
            if( dotStyle == 1 ){
                //版权
                if (!StringUtils.isEmpty(copyrightShow) && "1".equalsIgnoreCase(copyrightShow)) {
                    holder.leftOriginal.setVisibility(View.VISIBLE);
                    setStrokeTextColor(holder.leftOriginal, accentColor);
                } else {
                    holder.leftOriginal.setVisibility(View.GONE);
                }

                if (!"20".equals(articleType) && !"3".equals(articleType) && !"6".equals(articleType)
                        && !"0".equals(articleType) && !"4".equals(articleType)) {
                    holder.leftTag.setVisibility(View.GONE);
                    // Ads: the title is set first. Once it is laid out, the subscript is either
                    // attached to the title or moved to tagTg, depending on whether the text was
                    // ellipsized.
                    if ("8".equals(articleType)) {
                        //广告
                        holder.bottomTitle2.setText(StringUtils.formatTitle(fileName, context));
                        final String tabText = adSubscript;
                        holder.bottomTitle2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                holder.bottomTitle2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                Layout layout = holder.bottomTitle2.getLayout();
                                if (layout != null) {
                                    int ellipsisCount = layout.getEllipsisCount(holder.bottomTitle2.getLineCount() - 1);
                                    // When the title is ellipsized, the subscript shows in tagTg
                                    // and the title loses as many extra characters as the
                                    // subscript has before "...". With 30 characters, 4 ellipsized
                                    // and subscript "Ad", it keeps 24 characters plus "...".
                                    if (ellipsisCount > 0) {
                                        if (!StringUtils.isEmpty(tabText)) {
                                            int length = tabText.length();
                                            holder.tagTg.setVisibility(View.VISIBLE);
                                            holder.bottomTitle2.setText(holder.bottomTitle2.getText().toString()
                                                    .substring(0, holder.bottomTitle2.getText().length() - ellipsisCount - length)
                                                    + "...");
                                        }
                                    } else if (!StringUtils.isEmpty(tabText)) {
                                        //角标拼在标题后面
                                        String tab = " " + tabText;
                                        // When not ellipsized, a space and the subscript are
                                        // appended, with a TextAppearanceSpan over the suffix
                                        // only. Title "Spring sale" (11 characters) with "Ad" gets
                                        // the span from 11 to 14.
                                        holder.tagTg.setVisibility(View.GONE);
                                        SpannableString titleSpan = new SpannableString(fileName + tab);
                                        titleSpan.setSpan(new TextAppearanceSpan(context,
                                                R.style.header_view_title_start_tab_style),
                                                fileName.length(), fileName.length() + tab.length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        holder.bottomTitle2.setText(titleSpan, TextView.BufferType.SPANNABLE);
                                    }
                                }
                            }
                        });
                    } else {
                        if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                            String lt = holder.leftOriginal.getText().toString() + indentSpace;
                            SpannableStringBuilder style = new SpannableStringBuilder(lt + fileName);
                            style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0,
                                    lt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            int size =ReaderApplication.getInstace().olderVersion? indentSize:10;
                            style.setSpan(new AbsoluteSizeSpan(size, true), 0,
                                    lt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.bottomTitle2.setText(style);
                        } else {
                            holder.bottomTitle2.setText(StringUtils.formatTitle(fileName, context));
                        }
                    }
                } else {
                    // leftStr collects the status text. For types "20", "0" and "4" it stays empty
                    // unless the item has start and end times for an activity or a vote.
                    String leftStr = "";
                    holder.leftTag.setVisibility(View.VISIBLE);
                    if ("3".equals(articleType)) {
                        //专题
                        setStrokeTextColor(holder.leftTag, accentColor);
                        leftStr = "专题";
                    } else if ("6".equals(articleType)) {
                        //直播
                        HashMap<String, String> map = buildLiveStatus(data, "living");
                        // An empty status, from missing or unparseable times or from the exact
                        // start minute, gives no tag.
                        if (StringUtils.isEmpty(map.get("livingStatus"))) {
                            leftStr = "";
                        } else {
                            int livingStatus = -1;
                            try {
                                livingStatus = Integer.parseInt(map.get("livingStatus"));
                            } catch (Exception ignored) {
                            }
                            // Status 0 shows a preview with the item's startTime reformatted to
                            // month, day and time; status 1 shows the participant count, and
                            // status 2 shows the viewer count in grey. Statuses 1 and 2 need a
                            // numeric countClick.
                            if (0 == livingStatus) {
                                leftStr = "预告 " + DateUtils.convertDateFormat(data.get("startTime"),
                                        "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
                                setStrokeTextColor(holder.leftTag, accentColor);
                            } else if (1 == livingStatus) {
                                leftStr = "直播 " + StringUtils.formatNumber(
                                        Float.valueOf(data.get("countClick"))) + "人参与";
                                setStrokeTextColor(holder.leftTag, accentColor);
                            } else if (2 == livingStatus) {
                                leftStr = "回顾 " + StringUtils.formatNumber(
                                        Float.valueOf(data.get("countClick"))) + "人已看";
                                setStrokeTextColor(holder.leftTag, Color.parseColor("#FF999999"));
                            } else {
                                leftStr = "";
                            }
                        }
                    } else if (!StringUtils.isEmpty(data.get("activeStartTime"))
                            && !StringUtils.isEmpty(data.get("activeEndTime"))) {
                        //活动
                        HashMap<String, String> map = buildLiveStatus(data, "active");
                        // Activities use the same three statuses with fixed labels, and ended ones
                        // are outlined in grey.
                        if (StringUtils.isEmpty(map.get("livingStatus"))) {
                            leftStr = "";
                        } else {
                            int livingStatus = -1;
                            try {
                                livingStatus = Integer.parseInt(map.get("livingStatus"));
                            } catch (Exception ignored) {
                            }
                            if (0 == livingStatus) {
                                setStrokeTextColor(holder.leftTag, accentColor);
                                leftStr = "活动未开始";
                            } else if (1 == livingStatus) {
                                setStrokeTextColor(holder.leftTag, accentColor);
                                leftStr = "活动进行中";
                            } else if (2 == livingStatus) {
                                setStrokeTextColor(holder.leftTag, Color.parseColor("#FF999999"));
                                leftStr = "活动已结束";
                            } else {
                                leftStr = "";
                            }
                        }
                    } else if (!StringUtils.isEmpty(data.get("投票开始时间"))
                            && !StringUtils.isEmpty(data.get("投票结束时间"))) {
                        //投票
                        HashMap<String, String> map = buildLiveStatus(data, "vote");
                        // Votes follow the same three statuses, with their own labels.
                        if (StringUtils.isEmpty(map.get("livingStatus"))) {
                            leftStr = "";
                        } else {
                            int livingStatus = -1;
                            try {
                                livingStatus = Integer.parseInt(map.get("livingStatus"));
                            } catch (Exception ignored) {
                            }
                            if (0 == livingStatus) {
                                setStrokeTextColor(holder.leftTag, accentColor);
                                leftStr = "投票未开始";
                            } else if (1 == livingStatus) {
                                setStrokeTextColor(holder.leftTag, accentColor);
                                leftStr = "投票进行中";
                            } else if (2 == livingStatus) {
                                setStrokeTextColor(holder.leftTag, Color.parseColor(
                                        "#FF999999"));
                                leftStr = "投票已结束";
                            } else {
                                leftStr = "";
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(leftStr)) {
                        holder.leftTag.setText(leftStr);
                        String lt = "";
                        if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                            lt = holder.leftOriginal.getText().toString() + "\u3000 ";
                        }
                        SpannableStringBuilder style = new SpannableStringBuilder(
                                holder.leftTag.getText() + lt + "\u3000 " + fileName);
                        style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, holder.leftTag.getText().length() + lt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int size = ReaderApplication.getInstace().olderVersion? indentSize:10;
                        style.setSpan(new AbsoluteSizeSpan(size, true), 0, holder.leftTag.getText().length() + lt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.bottomTitle2.setText(style);
                        holder.bottomTitle2.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = holder.bottomTitle2.getLineCount();
                                int fontPx = ReaderApplication.getInstace().screenHeight >= 2200 ? 1 : 0;
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftTag.getLayoutParams();
                                params.topMargin = DensityUtils.dip2px(context, lineCount >= 2 && fontPx == 0 ? 2 : 0);
                                holder.leftTag.setLayoutParams(params);

                                if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                                    LinearLayout.LayoutParams leftOriginalParams = (LinearLayout.LayoutParams) holder.leftOriginal.getLayoutParams();
                                    leftOriginalParams.topMargin = DensityUtils.dip2px(context, lineCount >= 2 && fontPx == 0 ? 4 : 0);
                                    holder.leftOriginal.setLayoutParams(leftOriginalParams);
                                }
                            }
                        });
                    } else {
                        holder.leftTag.setVisibility(View.GONE);
                        if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                            String lt = holder.leftOriginal.getText().toString() + indentSpace;
                            SpannableStringBuilder style = new SpannableStringBuilder(lt + fileName);
                            style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0,
                                    lt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            int size =ReaderApplication.getInstace().olderVersion? indentSize:10;
                            style.setSpan(new AbsoluteSizeSpan(size, true), 0,
                                    lt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.bottomTitle2.setText(style);
                        } else {
                            holder.bottomTitle2.setText(StringUtils.formatTitle(fileName, context));
                        }
                    }
                }
            }

            // Same theme normalisation as in setData, repeated on every bind.
            if( themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor) ){
                themeData.themeGray = 2;
            }
            // A title rows setting of 1 allows two lines and centres the bottom row vertically; 0
            // forces single lines; any other value keeps the earlier settings.
            if (ReaderApplication.getInstace().configBean.BannerSetting.news_head_title_rows == 1) {
                holder.title.setMaxLines(2);
                holder.bottomTitle2.setMaxLines(2);
                holder.bottomLayout1.setGravity(Gravity.CENTER_VERTICAL);
            } else if (ReaderApplication.getInstace().configBean.BannerSetting.news_head_title_rows
                    == 0) {
                holder.title.setSingleLine();
                holder.bottomTitle2.setSingleLine();
            }
            // Tags show only when dotStyle is not 1. headerTagPosition 0 uses the bottom tag; any
            // other value uses the corner tip, coloured with accentColor.
            if (!StringUtils.isEmpty(data.get("tag")) && dotStyle != 1) {
                if (ReaderApplication.getInstace().configBean.BannerSetting.headerTagPosition
                        == 0) {
                    holder.tag.setVisibility(View.GONE);
                    holder.tagLayout.setVisibility(View.GONE);
                    holder.bottomTag.setVisibility(View.VISIBLE);
                    //超过六个字符截断
                    String bottomTag = data.get("tag");
                    // Bottom tags keep at most six characters: "Breaking" becomes "Breaki".
                    if (bottomTag != null && bottomTag.length() > 6) {
                        bottomTag = bottomTag.substring(0, 6);
                    }
                    holder.bottomTag.setText(bottomTag);
                } else {
                    holder.tag.setVisibility(View.GONE);
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    holder.tagTip.setText(data.get("tag"));
                    holder.tagText.setText(data.get("tag"));
                    holder.tagTip.setTipBackgroundColor(accentColor);
                }
            } else {
                holder.tag.setVisibility(View.GONE);
                holder.tagLayout.setVisibility(View.GONE);
            }

            //广告阅读数量特殊处理
            if (articleType != null && !articleType.equals("8")) {
                //非广告
                if (!StringUtils.isEmpty(rdCountStr) && showReadCount && !articleType.equals(
                        "6")) {
                    // Ordinary items show the read count in white on both count views when
                    // allowed, and the gallery count only in the new gallery style with
                    // header_abel 0.
                    holder.readCount.setVisibility(View.VISIBLE);
                    holder.readCount.setTextColor(
                            context.getResources().getColor(R.color.white));
                    holder.readCount.setText(rdCountStr);
                    holder.readCount2.setVisibility(View.VISIBLE);
                    holder.readCount2.setText(rdCountStr);
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                        holder.galleryReadCount.setText(rdCountStr);
                        holder.galleryReadCount.setVisibility(View.VISIBLE);
                    }
                } else if (!StringUtils.isEmpty(rdCountStr) && showLiveReadCount && articleType.equals(
                        "6")) {
                    // Items of type "6" use showLiveReadCount in place of showReadCount; the views
                    // are set the same way.
                    holder.readCount.setVisibility(View.VISIBLE);
                    holder.readCount.setTextColor(
                            context.getResources().getColor(R.color.white));
                    holder.readCount.setText(rdCountStr);
                    holder.readCount2.setVisibility(View.VISIBLE);
                    holder.readCount2.setText(rdCountStr);
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                        holder.galleryReadCount.setText(rdCountStr);
                        holder.galleryReadCount.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.galleryReadCount.setVisibility(View.GONE);
                    holder.readCount.setVisibility(View.GONE);
                    holder.readCount2.setVisibility(View.GONE);
                }
            } else {
                // Ads, and items with no articleType, show the subscript in accentColor where the
                // count would be. With dotStyle 1, tagTg shows only when the type is not "8", and
                // it then holds the subscript as well.
                holder.readCount.setVisibility(View.VISIBLE);
                holder.readCount.setTextColor(accentColor);
                holder.readCount.setText(adSubscript);
                if( dotStyle == 1 ){
                    holder.tagTg.setVisibility("8".equals(articleType) ? View.GONE : View.VISIBLE);
                }else{
                    holder.tagTg.setVisibility(View.GONE);
                }

                if( dotStyle == 1 ){
                    holder.tagTg.setText(adSubscript);
                }
            }

            // The publish time shows on both time views when present and allowed. The gallery
            // layouts also get padding: 6/6/6/12 dp for the new style, or 6/20/6/5 dp when gallery
            // mode hides the indicators.
            if (!StringUtils.isEmpty(timeStr) && showPublishTime) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(timeStr);
                holder.time2.setVisibility(View.VISIBLE);
                holder.time2.setText(timeStr);
                if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                    holder.galleryTime.setVisibility(View.VISIBLE);
                    holder.galleryTime.setText(timeStr);
                    int itemPadding = DensityUtils.dip2px(context, 6);
                    int bottomPadding = DensityUtils.dip2px(context, 12);
                    holder.galleryChildLayout.setPadding(itemPadding,itemPadding,itemPadding,bottomPadding);
                } else if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1 && ReaderApplication.getInstace().configBean.BannerSetting.header_indicator == 0) {
                    int itemPadding = DensityUtils.dip2px(context, 6);
                    int topPadding = DensityUtils.dip2px(context, 20);
                    int bottomPadding = DensityUtils.dip2px(context, 5);
                    holder.galleryChildLayout.setPadding(itemPadding,topPadding,itemPadding,bottomPadding);
                }

                //处理与指示器重叠
                holder.readCount2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // After layout, time2 and then readCount2 are hidden, from right to left,
                        // whenever the row would reach past the banner width from the indicator's
                        // right edge.
                        holder.readCount2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int timeWidth = holder.time2.getMeasuredWidth();
                        int rightBottomWidth = holder.rightBottomLayout.getMeasuredWidth();
                        // Example: a 1000 px banner, indicator right edge at 600, a 450 px row and
                        // a 150 px time. 1050 is at least 1000, so the time hides; 900 is under
                        // 1000, so the count stays.
                        if (indicatorRightX + rightBottomWidth >= bannerWidth) {
                            holder.time2.setVisibility(View.GONE);
                            if (indicatorRightX + (rightBottomWidth - timeWidth) >= bannerWidth) {
                                holder.readCount2.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else {
                holder.time.setVisibility(View.GONE);
                holder.time2.setVisibility(View.GONE);
            }
            // Type "3" shows realPublishTime instead. When that is empty, realTimeStr is null and
            // both time views are cleared.
            if (articleType != null && articleType.equals("3")) {
                holder.time.setText(realTimeStr);
                holder.time2.setText(realTimeStr);
            }
            //根据版权的1才显示
            holder.copyright.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(copyrightShow) && copyrightShow.equals("1")) {
                applyThemeStyle(holder.copyright);
            }
            if (articleType != null && articleType.equals("21")) {
                img = data.get("pic1");
            } else if (articleType != null && articleType.equals("8")) {
                img = data.get("imgUrl");// 广告图
            }
            // No image: the ratio picks the placeholder. Exactly 3.0 uses holder_31, 1.3 up to 1.7
            // uses holder_43, exactly 2.0 uses holder_big_21, 1.7 up to 1.8 uses holder_big_169,
            // and any other ratio keeps holder_43.
            if (img == null || img.equals("")) {
                Drawable defaultPic = context.getResources().getDrawable(R.drawable.holder_43);
                if (aspectRatio == 3.0) {
                    defaultPic = context.getResources().getDrawable(R.drawable.holder_31);
                } else if (aspectRatio >= 1.3 && aspectRatio < 1.7) {
                    defaultPic = context.getResources().getDrawable(R.drawable.holder_43);
                } else if (aspectRatio == 2.0) {
                    defaultPic = context.getResources().getDrawable(R.drawable.holder_big_21);
                } else if (aspectRatio >= 1.7 && aspectRatio < 1.8) {
                    defaultPic = context.getResources().getDrawable(R.drawable.holder_big_169);
                }
                holder.topNewsImage.setImageDrawable(defaultPic);
            } else {
                final String bgColorUrlImg = img;
                //按比例选择占位图
                Drawable defaultPic = context.getResources().getDrawable(R.drawable.holder_43);
                // The loading placeholder uses the same choice, except that 2.0 falls back to
                // holder_43.
                if (aspectRatio == 3.0) {
                    defaultPic = context.getResources().getDrawable(R.drawable.holder_31);
                } else if (aspectRatio >= 1.3 && aspectRatio < 1.7) {
                    defaultPic = context.getResources().getDrawable(R.drawable.holder_43);
                } else if (aspectRatio >= 1.7 && aspectRatio < 1.8) {
                    defaultPic = context.getResources().getDrawable(R.drawable.holder_big_169);
                }
                // When themeData.isWiFi is false, only the placeholder is shown and no image or
                // colour is requested.
                if (!themeData.isWiFi) {
                    holder.topNewsImage.setImageDrawable(defaultPic);
                } else {
                    // Banner style loads a Bitmap so its colour can be extracted. For uncached
                    // URLs on the listed hosts, the hue request is started first.
                    if (isBannerStyle) {
                        String cutUrl = img + (img.contains(
                                "?") ? "&" : "?") + "x-oss-process=image/average-hue";
                        // The lookup uses the bound image URL as its key. For type "21" that is
                        // pic1, which can differ from the pic2 key used by the initViews prefetch.
                        if(ReaderApplication.getInstace().fllowBannerBgColorMap.get(img)==null){
                            if(  cutUrl.contains("cdnhost-a") ||  cutUrl.contains("cdnhost-b")||  cutUrl.contains("cdnhost-c") )  {
                                RequestManager.getInstance().simpleGetWithCache(cutUrl, new LoadCallback<String>() {
                                    @Override
                                    public void onCache(boolean success, String data) {
                                        if (!StringUtils.isEmpty(data)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(data);
                                                String averageRGB = jsonObject.optString("RGB");
                                                //返回值可能以#或0x开头
                                                int color = 0;
                                                if (!StringUtils.isBlank(averageRGB)) {
                                                    color = Color.parseColor(averageRGB.replace("0x","#"));
                                                }
                                                ReaderApplication.getInstace().fllowBannerBgColorMap.put(
                                                        bgColorUrlImg, color);
                                                // Reports the colour for position 0 at most once per
                                                // header, sharing firstColorCallback with
                                                // extractPaletteColor; a colour of 0 is sent as -1.
                                                if (firstColorCallback && position == 0) {
                                                    firstColorCallback = false;
                                                    if (ReaderApplication.followBannerScroll != null) {
                                                        // Same rule as in extractPaletteColor: a colour of
                                                        // zero is reported as -1.
                                                        if (color == 0) {
                                                            color = -1;
                                                        }
                                                        ReaderApplication.followBannerScroll.onBannerScroll(bgColorUrlImg, color, position, topQuick);
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                onNetwork(false,"");
                                            }
                                        } else {
                                            onNetwork(false,"");
                                        }
                                    }

                                    @Override
                                    public void onNetwork(boolean success, String result) {
                                    }

                                    @Override
                                    public void onStart() {

                                    }
                                });
                            }
                        }
                        // DiskCacheStrategy.RESOURCE caches the transformed image. Returning false
                        // from the listener lets Glide still put the bitmap into the image view.
                        Glide.with(context).asBitmap().load(img).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Palette runs only when no colour is cached, the URL is non-blank
                                // and the URL is not on the listed hosts, whose colour comes from
                                // the hue request.
                                if (ReaderApplication.getInstace().fllowBannerBgColorMap.get(bgColorUrlImg) != null || StringUtils.isBlank(bgColorUrlImg) ||
                                        (cutUrl.contains("cdnhost-a") || cutUrl.contains("cdnhost-b")||  cutUrl.contains("cdnhost-c") )
                                ) {
                                    return false;
                                }
                                extractPaletteColor(resource, bgColorUrlImg, position);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultPic).into(holder.topNewsImage);
                    } else {
                        // Non-banner headers load the image without any colour tracking.
                        Glide.with(context).load(img).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultPic).into(holder.topNewsImage);
                    }

                    // The grey theme tints the loaded image unless grayOverride is set.
                    if (themeData.themeGray == 1 && !grayOverride && !grayOverride) {
                        GrayUtils.applyGray(holder.topNewsImage);
                    }

                }

            }
        }
    }

}
