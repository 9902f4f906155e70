/*
 * Fills a vertical LinearLayout with at most three ranked article rows. bindData stores the
 * activity, context and list, then rebuilds every child row. Each row shows a shortened column
 * name, the title, a formatted hotness value and a coloured rank number. The avatar and article
 * images load through Glide only when on Wi-Fi; otherwise fixed drawables are shown. A config flag
 * picks the image side. Tapping the avatar or the name opens the column's detail. Tapping the row
 * goes to an optional callback, or else opens the article directly.
 */
package com.torberio.activity.subscribe.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

import java.util.HashMap;
import java.util.List;

public class SubNewsVerticalList extends LinearLayout {

    /**
     * activity and context stay null until bindData; both the row building and the click handlers
     * read them.
     */
    private Activity activity;
    private String columnTitle;
    private List<RecSubColumn.RecSubsArticlesBean> articles;
    private int dialogColor;
    private Context context;
    /**
     * Used only by getAccountInfo to read the stored login entry.
     */
    private CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Read when a row is clicked, not when it is built, so a callback set after bindData still
     * applies to rows that already exist.
     */
    private SubNewsItemClickListener itemClickListener;
    /**
     * The application context is cast to ThemeData; its themeGray and isWiFi values are read each
     * time the rows are rebuilt.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    public SubNewsVerticalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubNewsVerticalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calling this again replaces the rows instead of appending, because the rebuild removes
     * existing children first.
     */
    public void bindData(Activity activity, Context context, String columnTitle, List<RecSubColumn.RecSubsArticlesBean> articles) {
        this.context = context;
        this.activity = activity;
        this.columnTitle = columnTitle;
        this.articles = articles;
        populateTopThree();
        onBindComplete();
    }

    private void onBindComplete() {

    }

    private void populateTopThree() {
        setOrientation(LinearLayout.VERTICAL);
        dialogColor = ReaderApplication.getInstace().dialogColor;
        setOrientation(LinearLayout.VERTICAL);
        // Old rows are removed before the null and empty checks, so binding a null or empty list
        // leaves the view with no children.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        if (articles == null) {
            return;
        }
        if (articles.size() <= 0) {
            return;
        }
        // Caps the row count at three: a list of 5 builds rows 0 to 2, and a list of 2 builds two
        // rows.
        int length = articles.size() > 3 ? 3 : articles.size();
        for (int i = 0; i < length; i++) {
            final RecSubColumn.RecSubsArticlesBean article = articles.get(i);
            // Both row layouts must contain every id looked up below, since the results are used
            // without null checks.
            View view = View.inflate(context, ReaderApplication.getInstace().olderVersion ? R.layout.sub_news_ranking_item_layout_older : R.layout.sub_news_ranking_item_layout, null);
            TypefaceTextView number = view.findViewById(R.id.lv_number);
            TypefaceTextView name = view.findViewById(R.id.name);
            CircleImageView header_img = view.findViewById(R.id.header_img);
            RoundImageView left_img = view.findViewById(R.id.left_img);
            RoundImageView right_img = view.findViewById(R.id.right_img);
            TypefaceTextViewNoPadding title = view.findViewById(R.id.title);
            TypefaceTextView hot_count = view.findViewById(R.id.hot_count);
            RelativeLayout item_layout = view.findViewById(R.id.item_layout);
            ImageView fire_icon = view.findViewById(R.id.fire_icon);
            RatioFrameLayout layoutAdRatioLeft = view.findViewById(R.id.layoutAdRatioLeft);
            RatioFrameLayout layoutAdRatioRight = view.findViewById(R.id.layoutAdRatioRight);
            String mColumnName = article.getColumnName();
            // Names longer than six characters are cut: "ABCDEFGH" becomes "ABCDEF...", while a
            // six-character name stays whole. getColumnName must not return null here.
            if (article.getColumnName().length() > 6) {
                mColumnName = article.getColumnName().substring(0, 6) + "...";
            }
            name.setText(mColumnName);
            title.setText(article.getTitle());
            String mHot = article.getSubDegree();
            // subDegree must be numeric text; Float.valueOf throws on anything else, which stops
            // the rest of the rebuild.
            float hot = Float.valueOf(mHot).floatValue();
            hot_count.setText(StringUtils.formatNumber(hot) + "热度");

            // Builds "01/", "02/" or "03/"; a single leading zero is enough because i never
            // exceeds 2.
            number.setText("0" + (i + 1) + "/");
            // Each of the three ranks gets its own fixed colour; when themeGray is 1, all three
            // use the shared grey resource instead.
            if (i == 0) {
                number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#F45E23"));
            }
            if (i == 1) {
                number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#13B7F6"));
            }
            if (i == 2) {
                number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#05AF61"));
            }
            header_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            left_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            right_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(fire_icon);
            }

            // The default avatar is shown when the URL is empty or the device is not on Wi-Fi.
            // Only Wi-Fi with a URL loads through Glide, which shows the same drawable as a
            // placeholder and caches the decoded resource on disk.
            if (!StringUtils.isEmpty(article.getColumnImgUrl())) {
                if (!themeData.isWiFi) {
                    header_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                } else {
                    Glide.with(context)
                            .load(article.getColumnImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .into(header_img);
                }
            } else {
                header_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
            }
            // Grey is applied after either branch, so it covers both the fixed drawable and the
            // Glide target.
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(header_img);
            }
            // Only a config value equal to "0" (ignoring case) shows the left image frame; any
            // other value, including null, shows the right one.
            if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft)) {
                layoutAdRatioLeft.setVisibility(View.VISIBLE);
                layoutAdRatioRight.setVisibility(View.GONE);

                if (!themeData.isWiFi) {
                    left_img.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_43));
                } else {
                    Glide.with(context)
                            .load(article.getPic1())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(context.getResources().getDrawable(R.drawable.holder_big_43))
                            .error(context.getResources().getDrawable(R.drawable.holder_big_43))
                            .into(left_img);
                    // The grey tint is set only on the Wi-Fi path, so the offline placeholder is
                    // left untinted.
                    if (themeData.themeGray == 1) {
                        left_img.setColorFilter(context.getResources().getColor(R.color.one_key_grey));
                    }
                }
            } else {
                layoutAdRatioLeft.setVisibility(View.GONE);
                layoutAdRatioRight.setVisibility(View.VISIBLE);

                if (!themeData.isWiFi) {
                    right_img.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_43));
                } else {
                    Glide.with(context)
                            .load(article.getPic1())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(context.getResources().getDrawable(R.drawable.holder_big_43))
                            .error(context.getResources().getDrawable(R.drawable.holder_big_43))
                            .into(right_img);
                    if (themeData.themeGray == 1) {
                        right_img.setColorFilter(context.getResources().getColor(R.color.one_key_grey));
                    }
                }
            }

            // The avatar and name handlers do the same thing: ClickGuard drops rapid repeat taps,
            // and the numeric column id is turned into a string by appending "".
            header_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick())
                        return;
                    //进入订阅号文章列表
                    ArticleNavigator.openSubscribeDetail(activity, context, article.getColumnID() + "", article.getColumnName(), "", header_img, "");
                }
            });
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick())
                        return;
                    //进入订阅号文章列表
                    ArticleNavigator.openSubscribeDetail(activity, context, article.getColumnID() + "", article.getColumnName(), "", header_img, "");
                }
            });
            // The event map is built from the article on every tap. It goes to the registered
            // callback if there is one; otherwise the article is opened directly with fixed extra
            // arguments.
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick())
                        return;
                    HashMap<String, String> eventInfoDetail = MapUtils.toEventMap(article);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(eventInfoDetail);
                    } else {
                        ArticleNavigator.openAudioNews(
                                context,
                                "title",
                                article.getFileID() + "",
                                article.getColumnID() + "",
                                article.getSharePic(),
                                article.getContentUrl(),
                                article.getVersion() + "",
                                false,
                                1,
                                false);
                    }
                }
            });
            // Rows are appended in loop order, so on-screen order matches the list order.
            addView(view);
        }
    }

    /**
     * Returns null when there is no "login" entry or it is blank; otherwise it parses the stored
     * text into an Account.
     */
    public Account getAccountInfo() {
        Account account = null;
        String model = cacheManager.getAsString("login");
        if (model != null && !model.trim().equals("")) {
            account = Account.objectFromData(model);
        }
        return account;
    }

    /**
     * Lets a host take over row taps and receive the article's event data instead of the default
     * navigation.
     */
    public interface SubNewsItemClickListener {
        public void onItemClick(HashMap<String, String> maidianData);
    }

    /**
     * Passing null restores the default navigation for later taps.
     */
    public void setSubNewsItemClickCallBack(SubNewsItemClickListener callBack) {
        itemClickListener = callBack;
    }

}
