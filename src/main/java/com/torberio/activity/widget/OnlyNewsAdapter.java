/*
 * Feeds a RecyclerView with at most three article rows, each inflated from one item layout and
 * filled in onBindViewHolder. The constructor reads the global theme and list settings once into
 * fields: gray mode, image side, placeholder, outline drawables and theme color. Each bind
 * combines those fields with the article's pictures, title, tag, times and click count. For live,
 * ask and vote items, buildLiveStatusMap turns the article's start and end times into a
 * not-started, running or ended status, which picks an icon and a time text. A click listener
 * reports the click and opens a screen chosen by the article type.
 */
package com.torberio.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 栏目下的新闻列表
 */
class OnlyNewsAdapter extends RecyclerView.Adapter<OnlyNewsAdapter.ViewHolder> {
  /**
   * Rounded outline drawn behind the special-item label; the constructor fixes its stroke color
   * using the gray/theme rules.
   */
  private final GradientDrawable typeLeftBackground;
  private final GradientDrawable strokeDrawable;
  private Context context;
  /**
   * Stored as passed, with no copy made here, so changes the caller makes to this list appear on
   * the next bind.
   */
  private List<RecSubColumn.RecArticlesBean> articles;
  /**
   * Selects the image branch in onBindViewHolder. "1" hides the image frame when there is no
   * picture. "2" keeps the image view and shows the placeholder instead. Any other value hides the
   * chosen image view.
   */
  private String imageStyle = "1";
  private String fullColumnName;// 全栏目名
  /**
   * Passed unchanged to the navigator calls for news detail, image news and plain detail screens.
   */
  private int sourceType;
  private boolean grayTheme;
  /**
   * Stays false until setShowPublishTime is called; the constructor reads no config value for it.
   */
  private boolean showPublishTime;
  /**
   * Both read-count switches start from config values in the constructor, and setShowReadCount
   * overwrites both.
   */
  private boolean showReadCount;
  private boolean showLiveReadCount;
  ThemeData theme;
  Column column;
  private Drawable placeholderDrawable;
  /**
   * True when the config's newListImageIsLeft is "0". It chooses which of the two image frames and
   * image views each bind uses.
   */
  private boolean imageOnLeft;
  private NewsListStyler viewStyler;
  /**
   * Packed ARGB color for the tag text. The gray color is used in gray mode, then a non-empty
   * theme color, then the config's overall theme color.
   */
  private int themeColor;

  /** 直播开始时间对应的key */
  private String liveStartKey = "直播开始时间";
  private String liveStartKeyAlt ="直播开始时间";
  /** 直播结束时间对应的key */
  private String liveEndKey = "直播结束时间";
  private String liveEndKeyAlt ="直播结束时间";

  /** 活动开始时间对应的key */
  private String activityStartKey = "活动开始时间";
  /** 活动结束时间对应的key */
  private String activityEndKey = "活动结束时间";

  /** 投票开始时间对应的key */
  private String voteStartKey = "投票开始时间";
  /** 投票结束时间对应的key */
  private String voteEndKey = "投票结束时间";

  /** 提问开始时间对应的key */
  private String askStartKey = "提问开始时间";
  /** 提问结束时间对应的key */
  private String askEndKey = "提问结束时间";

  /**
   * The theme object is the application context cast to ThemeData. Color.parseColor throws
   * IllegalArgumentException for a string it cannot parse, so whichever theme or config color
   * string is used here must be a valid color.
   */
  public OnlyNewsAdapter(Context context, String fullColumnName, int sourceType,
      List<RecSubColumn.RecArticlesBean> articles, Column column) {
    theme = (ThemeData) ReaderApplication.applicationContext;
    this.context = context;
    grayTheme = theme.themeGray == 1;
    this.articles = articles;
    this.fullColumnName = fullColumnName;
    this.sourceType = sourceType;
    // equals is called on the config value itself, so that value must be non-null.
    imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
    // Only the exact string "1.3334" selects holder_43; any other ratio string, including null,
    // gets holder_big_169.
    if ("1.3334".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio)) {
      placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
    }
    else {
      placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
    }
    this.column = column;
    showReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount);
    showLiveReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount);
    // 专题边框
    typeLeftBackground = new GradientDrawable();
    // The radius is in pixels, so the corner size does not scale with screen density.
    typeLeftBackground.setCornerRadius(45);

    strokeDrawable = new GradientDrawable();
    strokeDrawable.setCornerRadius(45);
    viewStyler = new NewsListStyler(context);
    // Three-way choice, repeated for the special label in onBindViewHolder. Gray mode wins; next
    // comes a non-empty per-theme color when themeGray is 0; otherwise the config's overall theme
    // color is used. Stroke width 1 is in pixels.
    if (theme.themeGray == 1) {
      typeLeftBackground.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
      themeColor = context.getResources().getColor(R.color.one_key_grey);
      strokeDrawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
    }
    else {
      if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
        typeLeftBackground.setStroke(1, Color.parseColor(theme.themeColor));
        themeColor = Color.parseColor(theme.themeColor);
        strokeDrawable.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
      }
      else {
        typeLeftBackground.setStroke(1,
            Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
        themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        strokeDrawable.setStroke(1, Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
      }
    }
  }

  /**
   * 构建直播状态
   *
   * @param livingNewsJson 从文章中获取的直播信息
   * @param newsType 文章类型
   * @return HashMap<String, String> map <livingStatus,showTime>
   *         livingStatus: 0；未开始，1：直播中, 2： 已结束
   */
  private HashMap<String, String> buildLiveStatusMap(HashMap<String, String> livingNewsJson, String newsType) {
    HashMap<String, String> containerMap = new HashMap<String, String>();

    String startDateString = "";
    String endDateString = "";

    // Only the key pair for newsType is read. onBindViewHolder fills the map with all eight times,
    // so the type the caller passes decides which pair counts. An unrecognised type leaves both
    // strings empty, and the result stays empty.
    if ("living".equalsIgnoreCase(newsType)) { // 直播的 KEY
      startDateString = livingNewsJson.get(liveStartKey);
      endDateString = livingNewsJson.get(liveEndKey);
    }
    else if ("active".equalsIgnoreCase(newsType)) { // 活动的 KEY
      startDateString = livingNewsJson.get(activityStartKey);
      endDateString = livingNewsJson.get(activityEndKey);
    }
    else if ("vote".equalsIgnoreCase(newsType)) { // 投票的 KEY
      startDateString = livingNewsJson.get(voteStartKey);
      endDateString = livingNewsJson.get(voteEndKey);
    }
    else if ("ask".equals(newsType)) { // 提问的 KEY
      startDateString = livingNewsJson.get(askStartKey);
      endDateString = livingNewsJson.get(askEndKey);
    }

    if (!StringUtils.isEmpty(startDateString) && !StringUtils.isEmpty(endDateString)) {
      // The current time is parsed with the same pattern as the stored times, so all three dates
      // compare at the same precision.
      Date nowTime = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
      Date startDate = DateUtils.parseDate(startDateString, "yyyy-MM-dd HH:mm");
      Date endDate = DateUtils.parseDate(endDateString, "yyyy-MM-dd HH:mm");

      // A date that cannot be parsed, or an end that is not after the start, also leaves the map
      // empty. Times are compared only to the precision of the yyyy-MM-dd HH:mm pattern. A current
      // time equal to the start falls through to status "".
      if (startDate != null && endDate != null && endDate.after(startDate)) {
        // Example with start 10:00 and end 12:00. At 09:30 the status is "0", with the span from
        // now to the start. At 11:00 it is "1", with the span to the end. At 12:00 or later it is
        // "2" and no showTime is stored, so callers get null for it.
        if (nowTime.before(startDate)) { // 未开始
          String showTime = DateUtils.formatTimeSpan(null, nowTime, startDate);
          containerMap.put("livingStatus", "0");
          containerMap.put("showTime", showTime);
        }
        else if (nowTime.after(startDate) && nowTime.before(endDate)) { // 直播中
          String showTime = DateUtils.formatTimeSpan(null, nowTime, endDate);
          containerMap.put("livingStatus", "1");
          containerMap.put("showTime", showTime);
        }
        else if (!nowTime.before(endDate)) { // 已结束
          DateUtils.formatTimeSpan(null, nowTime, endDate);
          containerMap.put("livingStatus", "2");
        }
        else {
          containerMap.put("livingStatus", "");
        }
      }
    }

    return containerMap;
  }

  /**
   * Caps the list at three rows: five articles give 3, two give 2, and an empty list gives 0.
   * Positions passed to onBindViewHolder therefore stay below 3.
   */
  @Override
  public int getItemCount() {
    if (articles.size() <= 3) {
      return articles.size();
    }
    return 3;
  }

  /**
   * Holders are recycled, so every view whose visibility, text, image or color one branch sets is
   * also set by the other branches. Keep that pairing when adding a case, or state from a
   * previously bound article shows through.
   */
  @Override
  public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    String picture, picture2, picture3, title, articleType, tag, publishTime, realPublishTime, countTip;

    RecSubColumn.RecArticlesBean bean = articles.get(position);
    viewStyler.setPaddingTopBottom(holder.news_item_sub_home_include_nomal_one, true, true);
    // A non-blank recommended picture replaces the first picture as the row image.
    if (!StringUtils.isBlank(bean.recommendedPic))
      picture = bean.recommendedPic;
    else
      picture = bean.getPic1();
    picture2 = bean.getPic2();
    picture3 = bean.getPic3();
    title = bean.getTitle();
    articleType = bean.getArticleType() + "";
    tag = bean.getTag();
    // Tags longer than six characters are cut to their first six. Live items (type "6") are cut
    // again to four further down.
    if(tag!=null && tag.length()>6)
      tag=tag.substring(0,6);
    // Both publish times follow the same rules. An empty or null value gives "". With the
    // unified-format setting, strings containing T and ending in Z go through the UTC formatter,
    // and others through the plain formatter, both using unifyPatternFormat. Without that setting,
    // formatPublishTime decides the format.
    boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
    String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
    // 含 T 且以 Z 结尾的时间单独格式化
    if (bean.getPublishTime() != null && !bean.getPublishTime().equals("")) {
      if (isUnifyPublishTimeFormat) {
        if (bean.getPublishTime().contains("T") && bean.getPublishTime().endsWith("Z")) {
          publishTime = DateUtils.formatUtcTime(bean.getPublishTime(),unifyPatternFormat);
        }
        else {
          publishTime = DateUtils.formatTime(bean.getPublishTime(),unifyPatternFormat);
        }
      }
      else {
        publishTime = DateUtils.formatPublishTime(bean.getPublishTime());
      }
    }
    else {
      publishTime = "";
    }

    // Only special items (type "3") show the real publish time.
    if (bean.getRealPublishTime() != null && !bean.getRealPublishTime().equals("")) {
      if (isUnifyPublishTimeFormat) {
        if (bean.getRealPublishTime().contains("T") && bean.getRealPublishTime().endsWith("Z")) {
          realPublishTime = DateUtils.formatUtcTime(bean.getRealPublishTime(),unifyPatternFormat);
        }
        else {
          realPublishTime = DateUtils.formatTime(bean.getRealPublishTime(),unifyPatternFormat);
        }
      }
      else {
        realPublishTime = DateUtils.formatPublishTime(bean.getRealPublishTime());
      }
    }
    else {
      realPublishTime = "";
    }

    // The count's string form must parse as a float. Type "6" items get the join suffix; every
    // other type gets the read suffix.
    if (!StringUtils.isEmpty("" + bean.getCountClick())) {
      float readCount = Float.valueOf(bean.getCountClick());
      if ("6".equals(articleType)) {
        countTip = StringUtils.formatCount(readCount) + context.getResources().getString(R.string.people_join);
      }
      else {
        countTip = StringUtils.formatCount(readCount) + context.getResources().getString(R.string.people_read);
      }
    }
    else {
      countTip = null;
    }
    // Sizes the visible image frame from the configured width/height ratio string. An empty ratio
    // keeps the layout's own frame size.
    String normalImageRatio = viewStyler.config.NewsListSetting.leftImageShowNormalRatio;
    if (!StringUtils.isEmpty(normalImageRatio)) {
      // 紧凑样式下取消额外行距
      if (viewStyler.shrinkArticle) {
        holder.tvNewsItemTitle.setLineSpacing(0, 1);
      }
      // Default width in pixels is a third of the screen after a 30dp margin. For example, a 1080
      // px screen at density 3 gives (1080 - 90) / 3 = 330 px, and a ratio string of 1.5 then
      // gives a height of 220 px.
      int newWidth = (ReaderApplication.getInstace().screenWidth - com.torberio.activity.util.DensityUtils.dip2px(context, 30))
          / 3;
      // 为 true 时 newWidth 是 dp 值，设置前需换算
      boolean shouldConstant = false;

      // For "1.7778" the width is a dp constant, 108 when compact and 143 otherwise, converted
      // below. For example, 143dp at density 3 is 429 px, and the height is (int)(429 / 1.7778) =
      // 241 px.
      if (normalImageRatio.equals("1.7778")) {
        holder.tvNewsItemTitle.setPadding(0, 0, 0, viewStyler.shrinkArticle ? com.torberio.activity.util.DensityUtils.dip2px(context, -1) : 0);
        if (viewStyler.shrinkArticle) {
          newWidth = 108;
        }
        else {
          newWidth = 143;
        }
        shouldConstant = true;
      }
      else {
        //  非 16:9 比例
        if (viewStyler.shrinkArticle) {
          // The compact width for other ratios is already in pixels, so shouldConstant stays false
          // and no second conversion happens.
          newWidth = com.torberio.activity.util.DensityUtils.dip2px(context, 90);
        }
        holder.tvNewsItemTitle.setPadding(0, 0, 0, viewStyler.shrinkArticle ? com.torberio.activity.util.DensityUtils.dip2px(context, 10) : 0);
      }
      if (imageOnLeft) {
        ViewGroup.LayoutParams lp = holder.flNewsListNomalLeftImage.getLayoutParams();

        // Only the dp constants are converted here; the other widths are already pixels, and
        // converting them again would enlarge them.
        if (shouldConstant) {
          newWidth = DensityUtils.dip2px(context, newWidth);
        }
        lp.width = newWidth;
        // 设置对应高
        lp.height = (int) (newWidth / Float.valueOf(normalImageRatio));
        // 设置宽高
        holder.flNewsListNomalLeftImage.setLayoutParams(lp);
      }
      else {
        ViewGroup.LayoutParams lp = holder.flNewsListNomalRightImage.getLayoutParams();

        if (shouldConstant) {
          newWidth = DensityUtils.dip2px(context, newWidth);
        }
        lp.width = newWidth;
        // 设置对应高
        lp.height = (int) (newWidth / Float.valueOf(normalImageRatio));
        // 设置宽高
        holder.flNewsListNomalRightImage.setLayoutParams(lp);
      }
    }

    // Both frames are reset on every bind because a recycled holder may carry the other side's
    // state. Style "1" below may hide the chosen frame again when there is no picture.
    if(imageOnLeft) {
      holder.flNewsListNomalLeftImage.setVisibility(View.VISIBLE);
      holder.flNewsListNomalRightImage.setVisibility(View.GONE);
    }else{
      holder.flNewsListNomalLeftImage.setVisibility(View.GONE);
      holder.flNewsListNomalRightImage.setVisibility(View.VISIBLE);
    }
    holder.bottom_splite_line.setVisibility(View.VISIBLE);

    // Both image views are reset to center-crop on each bind, whichever side is shown.
    holder.saImgNewsImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
    holder.saImgNewsImageRou.setAdjustViewBounds(true);

    holder.saImgNewsImageRightRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
    holder.saImgNewsImageRightRou.setAdjustViewBounds(true);
    if ("1".equals(imageStyle)) {
      if (!StringUtils.isEmpty(picture)) {
        if (imageOnLeft){
          holder.saImgNewsImageRou.setVisibility(View.VISIBLE);
        }
        else {
          holder.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
        }
        // Without Wi-Fi no image is loaded and both sides show the placeholder. With Wi-Fi only
        // the chosen side is loaded, caching the decoded and transformed result on disk. In gray
        // mode that view is then passed to GrayUtils.applyGray.
        if (!theme.isWiFi) {
          holder.saImgNewsImageRou.setImageDrawable(placeholderDrawable);
          holder.saImgNewsImageRightRou.setImageDrawable(placeholderDrawable);
        }
        else {
          Glide.with(context).load(picture).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .placeholder(placeholderDrawable)
              .into(imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou);
          if (theme.themeGray == 1) {
            GrayUtils.applyGray(imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou);
          }
        }
      }
      else {
        if (imageOnLeft) {
          holder.saImgNewsImageRou.setVisibility(View.GONE);
          holder.flNewsListNomalLeftImage.setVisibility(View.GONE);
        }
        else {
          holder.saImgNewsImageRightRou.setVisibility(View.GONE);
          holder.flNewsListNomalRightImage.setVisibility(View.GONE);
        }
      }
    }
    else if ("2".equals(imageStyle)) {
      // Style "2" always shows the chosen image view and falls back to the placeholder when the
      // article has no picture.
      if (imageOnLeft) {
        holder.saImgNewsImageRou.setVisibility(View.VISIBLE);
      }
      else {
        holder.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
      }
      if (!StringUtils.isEmpty(picture)) {
        if (imageOnLeft) {
          holder.saImgNewsImageRou.setVisibility(View.VISIBLE);
        }
        else {
          holder.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
        }
        if (!theme.isWiFi) {
          holder.saImgNewsImageRou.setImageDrawable(placeholderDrawable);
          holder.saImgNewsImageRightRou.setImageDrawable(placeholderDrawable);
        }
        else {
          Glide.with(context).load(picture).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .placeholder(placeholderDrawable)
              .into(imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou);
          if (theme.themeGray == 1) {
            GrayUtils.applyGray(imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou);
          }
        }
      }
      else {
        (imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou).setImageDrawable(placeholderDrawable);
        // 设置imageView
        (imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou)
            .setScaleType(ImageView.ScaleType.CENTER_CROP);
        (imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou).setAdjustViewBounds(true);
        holder.saImgNewsImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.saImgNewsImageRou.setAdjustViewBounds(true);
      }
    }
    else {
      (imageOnLeft ? holder.saImgNewsImageRou:holder.saImgNewsImageRightRou).setVisibility(View.GONE);
    }

    holder.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
    holder.tvNewsItemCopyright.setVisibility(View.GONE);
    if (!StringUtils.isEmpty(null)) {
      throw new NullPointerException();
    }

    // 直播里面有自定义的阅读次数
    if (articleType != null && (articleType.equals("6"))) {
      // 处理直播二字的展示效果
      if(!StringUtils.isEmpty(tag) && tag.length()>4)
        tag=tag.substring(0,4);
      // Live items follow the live read-count switch and every other type follows the general one;
      // the count text is set either way.
      holder.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
    }
    else {
      holder.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
    }

    holder.tvReadCount.setText(countTip);
    // Special items (type "3") prefer the real publish time and fall back to the publish time when
    // it is empty.
    if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
      holder.tvNewsItemPublishTime.setText(realPublishTime);
    }
    else {
      holder.tvNewsItemPublishTime.setText(publishTime);
    }

    // The live, ask and vote branches below hide the publish time again, whatever this flag says.
    holder.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

    if (!StringUtils.isEmpty(tag)) {
      holder.tvNewsItemTag.setVisibility(View.VISIBLE);
      holder.tvNewsItemTag.setText(tag);
    }else {
      holder.tvNewsItemTag.setVisibility(View.GONE);
    }

    // Hidden by default; only the live, ask and vote branches below may show it.
    holder.tvNewsItemLivingTime.setVisibility(View.GONE);
    // Type "3" shows the text label with the special title and hides the status icon. The label
    // color follows the constructor's three-way theme rule. When the config color is used, the
    // background is a drawable resource instead of the rounded outline.
    if (articleType.equals("3")) {

      // 专题tag
      holder.tv_news_item_type_left.setVisibility(View.VISIBLE);

      // 正文上方tag
      holder.tvNewsItemType.setVisibility(View.GONE);
      // 选择 { 专题文字下划线 、 背景 }
      if (theme.themeGray == 1) {
        holder.tv_news_item_type_left.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        holder.tv_news_item_type_left.setBackgroundDrawable(typeLeftBackground);
      }
      else {
        if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
          holder.tv_news_item_type_left.setTextColor(Color.parseColor(theme.themeColor));
          holder.tv_news_item_type_left.setBackgroundDrawable(typeLeftBackground);
        }
        else {
          holder.tv_news_item_type_left
              .setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
          holder.tv_news_item_type_left.setBackgroundResource(R.drawable.sub_item_type_zt);
        }
      }
      holder.tv_news_item_type_left.setText(ReaderApplication.getInstace().getResources()
          .getString(R.string.special_title));
    }
    else {
      holder.tv_news_item_type_left.setVisibility(View.GONE);
      if (articleType.equals("6")) { // 直播

        // For live items all eight times go into the map, but with "living" buildLiveStatusMap
        // reads only the live pair.
        HashMap<String, String> livingNewsJson = new HashMap<String, String>();
        livingNewsJson.put(liveStartKey, articles.get(position).直播开始时间);
        livingNewsJson.put(liveEndKey, articles.get(position).直播结束时间);
        livingNewsJson.put(activityStartKey, articles.get(position).活动开始时间);
        livingNewsJson.put(activityEndKey, articles.get(position).活动结束时间);
        livingNewsJson.put(voteStartKey, articles.get(position).投票开始时间);
        livingNewsJson.put(voteEndKey, articles.get(position).投票结束时间);
        livingNewsJson.put(askStartKey, articles.get(position).提问开始时间);
        livingNewsJson.put(askEndKey, articles.get(position).提问结束时间);

        HashMap<String, String> livingStatusMap = buildLiveStatusMap(livingNewsJson, "living");
        Logger.log("livingStatusMap",
            livingStatusMap.get("showTime") + " : " + title + " : " + livingStatusMap.get("livingStatus"));
        // For any status the time text first gets the start suffix. Status 1 replaces it with the
        // end suffix, and status 2 hides it, so only status 0 keeps the start wording.
        if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
          holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
          String timeString1 = livingStatusMap.get("showTime")
              + ReaderApplication.getInstace().getResources().getString(R.string.special_start);
          holder.tvNewsItemLivingTime.setText(timeString1);

          // The value stays -1 if parsing fails; it then matches none of the icon cases, and this
          // bind sets no icon.
          int livingStatus = -1;
          if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
            try {
              livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
            }
            catch (Exception e) {
            }
          }
          if (livingStatus == 0) {
            holder.tvNewsItemType.setImageDrawable(context.getResources()
                .getDrawable(R.drawable.living_not_begin_icon));
          }
          else if (1 == livingStatus) {
            holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
            holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
            String timeString2 = livingStatusMap.get("showTime")
                + ReaderApplication.getInstace().getResources().getString(R.string.special_end);
            holder.tvNewsItemLivingTime.setText(timeString2);
          }
          else if (2 == livingStatus) {
            holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
            holder.tvNewsItemLivingTime.setVisibility(View.GONE);
          }
        }
        // Here the status icon shows only when a status was found, whereas the ask and vote
        // branches always show it.
        holder.tvNewsItemType.setVisibility(
            StringUtils.isEmpty(livingStatusMap.get("livingStatus")) ? View.GONE : View.VISIBLE);
        holder.tvNewsItemPublishTime.setVisibility(View.GONE);
        if (theme.themeGray == 1) {
          GrayUtils.applyGray(holder.tvNewsItemType);
        }
      }
      else if (articleType.equals("0") && (!StringUtils.isEmpty(articles.get(position).提问开始时间)
          && !StringUtils.isEmpty(articles.get(position).提问结束时间))) { // 提问

        // 提问的JSON信息提取
        HashMap<String, String> askNewsJson = new HashMap<String, String>();
        // Ask items are type "0" with both ask times set. This test runs before the vote test, so
        // an item carrying both ask and vote times is shown as an ask.
        askNewsJson.put(liveStartKey, articles.get(position).直播开始时间);
        askNewsJson.put(liveEndKey, articles.get(position).直播结束时间);
        askNewsJson.put(activityStartKey, articles.get(position).活动开始时间);
        askNewsJson.put(activityEndKey, articles.get(position).活动结束时间);
        askNewsJson.put(voteStartKey, articles.get(position).投票开始时间);
        askNewsJson.put(voteEndKey, articles.get(position).投票结束时间);
        askNewsJson.put(askStartKey, articles.get(position).提问开始时间);
        askNewsJson.put(askEndKey, articles.get(position).提问结束时间);

        // 构建提问状态
        HashMap<String, String> askStatusMap = buildLiveStatusMap(askNewsJson, "ask");
        Logger.log("askStatusMap",
            askStatusMap.get("showTime") + " : " + title + " : " + askStatusMap.get("livingStatus"));
        if (!StringUtils.isEmpty(askStatusMap.get("livingStatus"))) {
          holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
          String askTimeString = askStatusMap.get("showTime")
              + ReaderApplication.getInstace().getResources().getString(R.string.special_start);
          holder.tvNewsItemLivingTime.setText(askTimeString);

          int askStatus = -1;
          if (!StringUtils.isEmpty(askStatusMap.get("livingStatus"))) {
            try {
              askStatus = Integer.parseInt(askStatusMap.get("livingStatus"));
            }
            catch (Exception e) {
            }
          }
          if (askStatus == 0) {
            holder.tvNewsItemType
                .setImageDrawable(context.getResources().getDrawable(R.drawable.ask_not_begin_icon));
          }
          else if (1 == askStatus) {
            holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_ing_icon));
            holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
            String timeString2 = askStatusMap.get("showTime")
                + ReaderApplication.getInstace().getResources().getString(R.string.special_end);
            holder.tvNewsItemLivingTime.setText(timeString2);
          }
          else if (2 == askStatus) {
            holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_end_icon));
            holder.tvNewsItemLivingTime.setVisibility(View.GONE);
          }
        }
        if (theme.themeGray == 1) {
          GrayUtils.applyGray(holder.tvNewsItemType);
        }
        // Shown whether or not a status was found.
        holder.tvNewsItemType.setVisibility(View.VISIBLE);
        holder.tvNewsItemPublishTime.setVisibility(View.GONE);
      }
      else if (articleType.equals("0") && (!StringUtils.isEmpty(articles.get(position).投票开始时间)
          && !StringUtils.isEmpty(articles.get(position).投票结束时间))) {

        // Vote items are type "0" with both vote times set and without a complete ask pair.
        HashMap<String, String> voteNewsJson = new HashMap<String, String>();
        voteNewsJson.put(liveStartKey, articles.get(position).直播开始时间);
        voteNewsJson.put(liveEndKey, articles.get(position).直播结束时间);
        voteNewsJson.put(activityStartKey, articles.get(position).活动开始时间);
        voteNewsJson.put(activityEndKey, articles.get(position).活动结束时间);
        voteNewsJson.put(voteStartKey, articles.get(position).投票开始时间);
        voteNewsJson.put(voteEndKey, articles.get(position).投票结束时间);
        voteNewsJson.put(askStartKey, articles.get(position).提问开始时间);
        voteNewsJson.put(askEndKey, articles.get(position).提问结束时间);

        HashMap<String, String> voteStatusMap = buildLiveStatusMap(voteNewsJson, "vote");

        Logger.log("voteStatusMap",
            voteStatusMap.get("showTime") + " : " + title + " : " + voteStatusMap.get("livingStatus"));
        if (!StringUtils.isEmpty(voteStatusMap.get("livingStatus"))) {
          holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
          String timeString = voteStatusMap.get("showTime")
              + ReaderApplication.getInstace().getResources().getString(R.string.special_start);
          holder.tvNewsItemLivingTime.setText(timeString);

          int voteStatus = -1;
          if (!StringUtils.isEmpty(voteStatusMap.get("livingStatus"))) {
            try {
              voteStatus = Integer.parseInt(voteStatusMap.get("livingStatus"));
            }
            catch (Exception e) {
            }
          }
          if (voteStatus == 0) {
            holder.tvNewsItemType
                .setImageDrawable(context.getResources().getDrawable(R.drawable.vote_not_begin_icon));
          }
          else if (1 == voteStatus) {
            holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.voteing_icon));
            holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
            String timeString2 = voteStatusMap.get("showTime")
                + ReaderApplication.getInstace().getResources().getString(R.string.special_end);
            holder.tvNewsItemLivingTime.setText(timeString2);
          }
          else if (2 == voteStatus) {
            holder.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_end_icon));
            holder.tvNewsItemLivingTime.setVisibility(View.GONE);
          }
        }
        holder.tvNewsItemType.setVisibility(View.VISIBLE);
        holder.tvNewsItemPublishTime.setVisibility(View.GONE);
        if (theme.themeGray == 1) {
          GrayUtils.applyGray(holder.tvNewsItemType);
        }
      }
      else {
        // Every other article type hides the status icon.
        holder.tvNewsItemType.setVisibility(View.GONE);
      }
    }

    // Titles of articles recorded as read, looked up by file id, are drawn dark gray; the others
    // use the normal or dark-mode title color.
    if (ReadStatusHelper.isRead(context, articles.get(position).getFileID())) {
      holder.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
    }
    else {
      holder.tvNewsItemTitle.setTextColor(context.getResources().getColor(
          ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark:R.color.new_list_text_color_nomal));
    }
    holder.tvNewsItemTag.setTextColor(themeColor);
    // 点击事件
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener reads articles.get(position) at click time, so it uses whatever article the
        // list holds at that index then. When column is null, the click is reported with an empty
        // column id and name.
        StatisticsManager.getInstance()
            .reportArticleClick(articles.get(position).getColumnID() + "",
                null == column ? "":column.getColumnId() + "", null == column ? "":column.getColumnName(),
                articles.get(position).getTitle());

        // Greys the title at once, the same color read articles get in onBindViewHolder.
        holder.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
        HashMap<String, String> map = MapUtils.toMap(articles.get(position));
        // articleType selects the ArticleNavigator call: "0" openNewsDetailWithColumn, "1"
        // openImageNews, "2" openVideoNews, "3" openSpecialNewsWithColumn, "4" and "8"
        // openNewsLink, "6" openLivingNews, "7" openNewsDetail. Any other value opens nothing.
        String type = MapUtils.getValue(map, "articleType");
        // Adds the full column name given to the constructor to the map handed to the navigator.
        map.put("columnFullColumn", fullColumnName);
        // 新闻点击事件，打开新闻
        if (type.equalsIgnoreCase("0")) {
          ArticleNavigator.openNewsDetailWithColumn(context, map, sourceType, column);
        }
        else if (type.equalsIgnoreCase("2")) {
          ArticleNavigator.openVideoNews(context, map, column);
        }
        else if (type.equalsIgnoreCase("1")) {
          ArticleNavigator.openImageNews(context, map, sourceType);

        }
        else if (type.equalsIgnoreCase("3")) { // 专题
          ArticleNavigator.openSpecialNewsWithColumn(context, map, column);
        }
        else if (type.equalsIgnoreCase("4")) {
          ArticleNavigator.openNewsLink(context, map, type, column);
        }
        else if (type.equalsIgnoreCase("6")) {
          ArticleNavigator.openLivingNews(context, map, column);
        }
        else if(type.equals("7")) {
          ArticleNavigator.openNewsDetail(context, map, sourceType);
        }
        else if(type.equals("8")) {
          ArticleNavigator.openNewsLink(context, map, type, column);
        }
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row view itself.
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_sub_home_include_nomal, parent, false));
  }

  /**
   * Takes effect on the next bind; nothing here refreshes rows that are already shown.
   */
  public void setShowPublishTime(boolean show) {
    this.showPublishTime = show;
  }

  /**
   * Sets both the general and the live read-count switch, overriding the constructor's config
   * values. Like setShowPublishTime, it affects only later binds.
   */
  public void setShowReadCount(boolean show) {
    this.showReadCount = show;
    this.showLiveReadCount = show;
  }

  /**
   * ButterKnife.bind fills these fields in the constructor, so they are ready before
   * onBindViewHolder first uses the holder.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.fl_news_list_nomal_left_image)
    FrameLayout flNewsListNomalLeftImage;
    @BindView(R.id.fl_news_list_nomal_right_image)
    FrameLayout flNewsListNomalRightImage;
    @BindView(R.id.news_item_sub_home_include_nomal_one)
    LinearLayout news_item_sub_home_include_nomal_one;
    @BindView(R.id.sa_img_news_image_rou)
    ImageView saImgNewsImageRou;
    @BindView(R.id.sa_img_news_image_right_rou)
    ImageView saImgNewsImageRightRou;
    @BindView(R.id.tv_news_item_title)
    TextView tvNewsItemTitle;
    @BindView(R.id.tv_news_item_type_left) // 赋值专题标签
    TextView tv_news_item_type_left;
    @BindView(R.id.tv_news_item_tag)
    TextView tvNewsItemTag;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_news_item_publish_time)
    TextView tvNewsItemPublishTime;
    @BindView(R.id.tv_news_item_living_time)
    TextView tvNewsItemLivingTime;
    @BindView(R.id.tv_news_item_copyright)
    TextView tvNewsItemCopyright;
    @BindView(R.id.tv_news_item_type)
    ImageView tvNewsItemType;
    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
