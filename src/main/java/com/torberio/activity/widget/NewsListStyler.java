/*
 * Prepares the placeholders, image-URL suffixes and text settings used to draw news list items,
 * and applies them to views on request. The constructor reads the shared ConfigBean and
 * application flags once. From the configured aspect-ratio strings it chooses a thumbnail URL
 * suffix and placeholder, and it prefers theme placeholder PNGs in app storage over bundled
 * drawables. Later calls set title lines, sizes, padding and margins from the same config and pick
 * a placeholder for a big image. They also turn a live, ask, vote or activity item's start and end
 * times into a status and pick the matching status icon.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.ConfigBean;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class NewsListStyler {
    public Context context;
    /**
     * Shared application config. The constructor writes into it (see shrinkArticle), so its
     * changes are seen by every user of this bean.
     */
    public ConfigBean config = ReaderApplication.getInstace().configBean;
    public boolean olderVersion;
    public Drawable spareDrawable;
    public Drawable placeholder169;
    public Drawable placeholder43;
    public Drawable placeholder43Alt;
    public Drawable placeholder32;
    public Drawable pureColorPlaceholder;
    public Drawable placeholder31;
    public Drawable placeholderBig11;
    public Drawable listThreeDrawable;
    public Drawable defaultDrawable;
    /**
     * Keys that computeLivingStatus looks up in an item's privateInfo map, one start and end pair
     * per tag.
     */
    public String livingStartLabel = "直播开始时间";
    public String livingEndLabel = "直播结束时间";
    public String activeStartKey = "activeStartTime";
    public String activeEndKey = "activeEndTime";
    public String voteStartLabel = "投票开始时间";
    public String voteEndLabel = "投票结束时间";
    public String askStartLabel = "提问开始时间";
    public String askEndLabel = "提问结束时间";

    public int placeholderResId;
    /**
     * Image-processing query suffixes added to image URLs to request a fill resize to the list's
     * size; the webp variant also asks for WebP format.
     */
    public String webpSuffix;
    public String imageSuffix;
    public String listThreeWebpSuffix;
    public String listThreeSuffix;
    /**
     * Numeric form of the three-image ratio string; parsing throws NumberFormatException if that
     * string is not a number.
     */
    public float listThreeRatio;
    public com.bumptech.glide.load.engine.DiskCacheStrategy cacheStrategy;


    public boolean darkMode;
    public ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * When true, small titles are limited to two lines, titles use fixed sizes and applyTopMargin
     * adds a 4dp top margin.
     */
    public boolean shrinkArticle;

    public NewsListStyler(Context context) {
        this.olderVersion = ReaderApplication.getInstace().olderVersion;
        this.darkMode = ReaderApplication.getInstace().isDarkMode;
        this.shrinkArticle = config.FenceSetting.shrink_article;
        // Overwrites the shared config value, so setSmallTitleLines gives 2 lines afterwards for
        // every user of this config.
        if (shrinkArticle) {
            config.NewsListSetting.news_list_small_title_length = 2;
        }
        this.context = context;
        this.cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
        // The ratio string is matched exactly. "1.3334" (240/180, 4:3) requests 240×180 and
        // "1.7778" (240/135, 16:9) requests 240×135. Any other value falls back to the 4:3
        // settings.
        String leftImageShowNormalRatio = config.NewsListSetting.leftImageShowNormalRatio;
        if (leftImageShowNormalRatio.equals("1.3334")) {
            this.webpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.placeholderResId = R.drawable.holder_43;

            // A theme placeholder file is used only when a theme exists, its placeholderImg is
            // non-empty and the PNG exists in storage; otherwise the bundled drawable is used. The
            // same test repeats for each placeholder below.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.storageDirPath + "/bitmap_md43.png").exists()) {
                this.placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.storageDirPath + "/bitmap_md43.png"));
            } else {
                this.placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatio.equals("1.7778")) {
            this.webpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            this.placeholderResId = R.drawable.holder_big_169;

            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.storageDirPath + "/bitmap_md169.png").exists()) {
                // In the 16:9 case placeholder43 holds the 16:9 image, so it follows the
                // left-image ratio rather than 4:3.
                this.placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.storageDirPath + "/bitmap_md169.png"));
            } else {
                this.placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            this.webpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.placeholderResId = R.drawable.holder_43;

            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.storageDirPath + "/bitmap_md43.png").exists()) {
                this.placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.storageDirPath + "/bitmap_md43.png"));
            } else {
                this.placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        pureColorPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.storageDirPath + "/bitmap_md169.png").exists()) {
            this.placeholder169 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.storageDirPath + "/bitmap_md169.png"));
        } else {
            this.placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);

        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.storageDirPath + "/bitmap_md31.png").exists()) {
            this.placeholder31 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.storageDirPath + "/bitmap_md31.png"));
        } else {
            this.placeholder31 = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.storageDirPath + "/bitmap_md11.png").exists()) {
            this.placeholderBig11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.storageDirPath + "/bitmap_md11.png"));

        } else {
            this.placeholderBig11 = context.getResources().getDrawable(R.drawable.holder_big_11);

        }
        // Loaded apart from placeholder43, so it stays the 4:3 image whatever the left-image
        // ratio.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.storageDirPath + "/bitmap_md43.png").exists()) {
            this.placeholder43Alt = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.storageDirPath + "/bitmap_md43.png"));

        } else {
            this.placeholder43Alt = context.getResources().getDrawable(R.drawable.holder_43);

        }
        // These two have no theme override.
        this.placeholder32 = context.getResources().getDrawable(R.drawable.holder_32);
        defaultDrawable = context.getResources().getDrawable(R.drawable.holder_21);
        //配置三栏的缩略图
        this.listThreeRatio = Float.valueOf(config.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = config.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // The same exact-string choice for three-image rows; their placeholder reuses the 4:3 or
        // 16:9 drawable already loaded.
        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            this.listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.listThreeSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.listThreeDrawable = placeholder43Alt;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            this.listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.listThreeSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            this.listThreeDrawable = placeholder169;
        } else {
            this.listThreeWebpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.listThreeSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.listThreeDrawable = placeholder43Alt;
        }

    }

    /**
     * Any non-zero ratio gives pureColorPlaceholder whatever imageSize is. With ratio 0, imageSize
     * 2, 1, 3 and 4 give placeholder31, placeholder169, placeholderBig11 and placeholder32, and
     * any other size gives placeholder169. For example, (0, 3) returns placeholderBig11.
     */
    public Drawable pickPlaceholder(float ratio, int imageSize) {
        Drawable bigDefaultDrawable = this.placeholder169;
        if (ratio != 0) {
            bigDefaultDrawable = pureColorPlaceholder;
        } else if (imageSize == 2) {
            bigDefaultDrawable = placeholder31;
        } else if (imageSize == 1) {
            bigDefaultDrawable = this.placeholder169;

        } else if (imageSize == 3) {
            bigDefaultDrawable = placeholderBig11;

        } else if (imageSize == 4) {
            bigDefaultDrawable = placeholder32;

        }
        return bigDefaultDrawable;
    }

    /**
     * 计算直播的状态
     *
     * @return 0,未开始，1已开始，2已结束
     */
    public HashMap<String, String> computeLivingStatus(HashMap<String, String> privateInfo, String tag) {
        // The tag picks which key pair to read. living, active and vote match case-insensitively
        // but ask only exactly, and an unknown tag leaves both times empty, so an empty map is
        // returned.
        HashMap<String, String> livingStatusInfo = new HashMap<>();
        String startTime = "";
        String endTime = "";
        if ("living".equalsIgnoreCase(tag)) {
            startTime = privateInfo.get(livingStartLabel);
            endTime = privateInfo.get(livingEndLabel);
        } else if ("active".equalsIgnoreCase(tag)) {
            startTime = privateInfo.get(activeStartKey);
            endTime = privateInfo.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(tag)) {
            startTime = privateInfo.get(voteStartLabel);
            endTime = privateInfo.get(voteEndLabel);
        } else if ("ask".equals(tag)) {
            startTime = privateInfo.get(askStartLabel);
            endTime = privateInfo.get(askEndLabel);
        }
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            // All three dates are parsed at minute precision, so a current time equal to the start
            // is caught by the equals branch below.
            Date currentDate = DateUtils.parseDate(DateUtils.now(), "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
            if (startDate != null && endDate != null) {
                // With start 10:00 and end 12:00, at 09:30 the status is "0" and showTime counts
                // to the start. At 11:00 it is "1" and showTime counts to the end. At 12:00 or
                // later it is "2" and no showTime is stored.
                if (endDate.after(startDate)) {
                    if (currentDate.before(startDate)) {
                        String showTime = DateUtils.formatShowTime(null, currentDate, startDate);
                        livingStatusInfo.put("livingStatus", "0");
                        livingStatusInfo.put("showTime", showTime);
                    } else if (currentDate.after(startDate) && currentDate.before(endDate)) {
                        String showTime = DateUtils.formatShowTime(null, currentDate, endDate);
                        livingStatusInfo.put("livingStatus", "1");
                        livingStatusInfo.put("showTime", showTime);
                    } else if (!currentDate.before(endDate)) {
                        String showTime = DateUtils.formatShowTime(null, currentDate, endDate);
                        livingStatusInfo.put("livingStatus", "2");
                    } else if (currentDate.equals(startDate)) {
                        String showTime = DateUtils.formatShowTime(null, currentDate, endDate);
                        livingStatusInfo.put("livingStatus", "1");
                        livingStatusInfo.put("showTime", showTime);
                    } else {
                        livingStatusInfo.put("livingStatus", "");
                    }
                } else if (startTime.equalsIgnoreCase(endTime)) {
                    String showTime = DateUtils.formatShowTime(null, currentDate, endDate);
                    livingStatusInfo.put("livingStatus", "2");
                }
            }
        }

        return livingStatusInfo;
    }

    public void setBigTitleLines(TextView tv) {
        int big_title_length = config.NewsListSetting.news_list_big_title_length;
        tv.setMaxLines(big_title_length);
    }

    /**
     * Padding is configured in dp and converted to px; left and right padding are reset to 0.
     */
    public void setPaddingTopBottom(View mainLayout, boolean top, boolean bottom) {
        int padding_top_bottom = config.NewsListSetting.news_list_padding_top_bottom;
        int _padding = DensityUtils.dp2px(context, padding_top_bottom);
        mainLayout.setPadding(0, top ? _padding : 0, 0, bottom ? _padding : 0);
    }

    /**
     * Does nothing unless shrinkArticle is set, and needs the layout's params to be
     * MarginLayoutParams, or the cast throws.
     */
    public void applyTopMargin(RelativeLayout mainLayout) {
        if (mainLayout != null && shrinkArticle) {
            ViewGroup.MarginLayoutParams ll = (ViewGroup.MarginLayoutParams) (mainLayout.getLayoutParams());
            if (ll != null) {
                ll.topMargin = DensityUtils.dp2px(context, 4);
                mainLayout.setLayoutParams(ll);
            }
        }
    }

    public void setSmallTitleLines(TextView tv) {
        int small_title_length = config.NewsListSetting.news_list_small_title_length;
        tv.setMaxLines(small_title_length);
    }

    /**
     * Shown only for the string "1" and only when the config enables the stick-top view. Any other
     * value hides it with GONE, which frees its space.
     */
    public void updateStickTop(TextView view, String isTop) {
        boolean istop = "1".equals(isTop);
        if (istop && config.ListFunctionSetting.isShowListStickTopView) {
            view.setVisibility(View.VISIBLE);
            // The size comes in pixels from a dimen, with a separate dimen in olderVersion mode.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(olderVersion ? R.dimen.list_tag_size_older : R.dimen.news_item_time));
            view.setTextColor(ReaderApplication.getInstace().dialogColor);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * setTextSize(float) takes sp, so the configured sizes are in sp.
     */
    public void setTitleSize(TextView tv) {
        int textSize = ReaderApplication.getInstace().olderVersion ? config.NewsListSetting.news_title_text_size_older : config.NewsListSetting.news_title_text_size;
        tv.setTextSize(textSize);
    }

    public void setTitleSizeForMode(TextView tv, String isTop) {
        int textSize = config.NewsListSetting.news_title_text_size;
        int textSizeByOld = config.NewsListSetting.news_title_text_size_older;
        // shrinkArticle overrides the config with 15sp, or 17sp in olderVersion mode.
        if (shrinkArticle) {
            textSize = 15;
            textSizeByOld = 17;
        }
        tv.setTextSize(ReaderApplication.getInstace().olderVersion ? (float) textSizeByOld : textSize);
    }

    /**
     * articleOption 6, 2, 3 and 20 select the live, ask, vote and activity icon sets. Status 0, 1
     * and 2 pick the not-started, ongoing and ended icon. Any other combination gets the ended
     * activity icon.
     */
    public Drawable getStatusIcon(int articleOption, int status) {
        int drawable = 0;
        Resources resources = context.getResources();
        // 直播
        if (articleOption == 6) {
            if (status == 0) { // 直播未开始
                drawable = R.drawable.living_not_begin_icon;
            } else if (status == 1) { // 直播正在进行
                drawable = R.drawable.living_icon;
            } else if (status == 2) { // 直播已经结束
                drawable = R.drawable.living_end_icon;
            }
            // 提问
        } else if (articleOption == 2) {
            if (status == 0) {
                drawable = R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                drawable = R.drawable.ask_ing_icon;
            } else if (status == 2) {
                drawable = R.drawable.ask_end_icon;
            }
            // 投票
        } else if (articleOption == 3) {
            if (status == 0) {
                drawable = R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                drawable = R.drawable.voteing_icon;
            } else if (status == 2) {
                drawable = R.drawable.vote_end_icon;
            }
        } else if (articleOption == 20) {
            if (status == 0) {
                drawable = R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                drawable = R.drawable.activites_icon;
            } else if (status == 2) {
                drawable = R.drawable.activites_end_icon;
            }
        }
        if (drawable == 0) {
            drawable = R.drawable.activites_end_icon;
        }

        Drawable d_ = resources.getDrawable(drawable);

        int d_width = d_.getIntrinsicWidth();
        int d_height = d_.getIntrinsicHeight();
        // In olderVersion mode the icon is decoded again and stretched 15dp wider and 5dp taller
        // than its intrinsic size. For example, at 3 px per dp a 90×45 px icon becomes 135×60 px.
        if (ReaderApplication.getInstace().olderVersion) {
            Bitmap bitmap_drawable = BitmapFactory.decodeResource(context.getResources(), drawable);
            bitmap_drawable = Bitmap.createScaledBitmap(bitmap_drawable, d_width + DensityUtils.dp2px(context, 15), d_height + DensityUtils.dp2px(context, 5), true);
            d_ = new BitmapDrawable(resources, bitmap_drawable);
        }
        return d_;
    }

}
