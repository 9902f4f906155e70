/*
 * Fills a ListView with ranked subscription articles and opens the matching screen when a row is
 * tapped. getView reuses or inflates a row and binds it through a ButterKnife ViewHolder. It then
 * sets the column name, title and heat, a numbered label for the first three ranks, and images
 * placed left or right as the config says. Gray rendering is applied throughout whenever
 * ThemeData.themeGray is 1. Taps on the avatar or name open the column's subscribe page, and taps
 * on the rest of the row go through ArticleClickListener, which routes by articleType.
 */
package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

import java.util.ArrayList;
import java.util.HashMap;

public class SubNewsRankingListAdatper extends BaseAdapter {
    private ArrayList<RecSubColumn.RecSubsArticlesBean> items;
    private Activity activity;
    private Context context;
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * The application context is cast to ThemeData; its themeGray value, read on each bind,
     * switches the rank colors and image graying.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * activity is used to start screens and is cast to BaseActivity for account and link lookups,
     * while context inflates rows and drives Glide. The items list is kept as given.
     */
    public SubNewsRankingListAdatper(Activity activity, Context context, ArrayList<RecSubColumn.RecSubsArticlesBean> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps in the new list and notifies the ListView so that it asks getCount and getView again.
     */
    public void setItems(ArrayList<RecSubColumn.RecSubsArticlesBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecSubColumn.RecSubsArticlesBean article = items.get(position);


        final ViewHolder holder;
        // A recycled row that carries a holder tag is reused as is; otherwise the row is inflated
        // against the parent without attaching, and its holder is stored as the tag for later
        // reuse.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_news_ranking_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Column names longer than six characters are cut and marked: "ABCDEFGH" becomes
        // "ABCDEF...", while "ABCDEF" stays whole.
        String title = article.getColumnName();
        if (article.getColumnName().length() > 6) {
            title = article.getColumnName().substring(0, 6) + "...";
        }
        holder.name.setText(title);
        holder.title.setText(article.getTitle());
        holder.hot_count.setText(StringUtils.formatHotDegree(Float.valueOf(article.getSubDegree())) + "热度");
        // Only the first three rows get a rank label: position 0 shows "01/", position 2 shows
        // "03/", and position 3 and later hide it.
        if (position < 3) {
            holder.lv_number.setText("0" + (position + 1) + "/");
            holder.lv_number.setVisibility(View.VISIBLE);
            if (position == 0) {
                // Under the gray theme all three ranks share one_key_grey; otherwise each of the
                // three ranks has its own fixed color.
                holder.lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#F45E23"));
            } else if (position == 1) {
                holder.lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#13B7F6"));
            } else if (position == 2) {
                holder.lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#05AF61"));
            }
        } else {
            // It is set to GONE explicitly because a recycled row may come from a top-three
            // position and still show its label.
            holder.lv_number.setVisibility(View.GONE);
        }
        holder.header_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.left_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.right_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fire icon is grayed only when themeGray is 1.
        if (themeData.themeGray == 1) {//进行了变灰操作
            GrayUtils.applyGray(holder.fire_icon);
        }

        // With an avatar URL, Glide loads it with the sub_normal_icon11 placeholder and caches the
        // decoded resource on disk. With an empty URL, that same drawable is set directly and no
        // load starts.
        if (!StringUtils.isEmpty(article.getColumnImgUrl())) {
            Glide.with(context).load(article.getColumnImgUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11)).into(holder.header_img);
            if (themeData.themeGray == 1) {//进行了变灰操作
                GrayUtils.applyGray(holder.header_img);
            }
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
            holder.header_img.setImageDrawable(drawable);
        }
        // A newListImageIsLeft value of "0" (compared ignoring case) shows the left image frame;
        // any other value shows the right one. Both frames have their visibility set in each
        // branch so that a recycled row switches cleanly, and both load pic1 with the
        // holder_big_43 placeholder.
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft)) {
            holder.layoutAdRatioLeft.setVisibility(View.VISIBLE);
            holder.layoutAdRatioRight.setVisibility(View.GONE);
            (Glide.with(context).load(article.getPic1()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).placeholder(context.getResources().getDrawable(R.drawable.holder_big_43)).into(holder.left_img);
            if (themeData.themeGray == 1) {//进行了变灰操作
                GrayUtils.applyGray(holder.left_img);
            }
        } else {
            holder.layoutAdRatioLeft.setVisibility(View.GONE);
            holder.layoutAdRatioRight.setVisibility(View.VISIBLE);
            (Glide.with(context).load(article.getPic1()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).placeholder(context.getResources().getDrawable(R.drawable.holder_big_43)).into(holder.right_img);
            if (themeData.themeGray == 1) {//进行了变灰操作
                GrayUtils.applyGray(holder.right_img);
            }
        }


        // The avatar and the name open the same subscribe page. The event is logged before the
        // click guard, so a throttled tap is still logged. The column id is turned into a string,
        // and header_img is passed even when the name is the view tapped.
        holder.header_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logEvent("ranklist", "进入该订阅号稿件所属的订阅号首页");
                if (ClickGuard.isClickTooFast()) {
                    return;
                }
                ArticleNavigator.openSubscribeDetail(activity, context, article.getColumnID() + "", article.getColumnName(), article.getColumnImgUrl(), holder.header_img, "");
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logEvent("ranklist", "进入该订阅号稿件所属的订阅号首页");
                if (ClickGuard.isClickTooFast()) {
                    return;
                }
                ArticleNavigator.openSubscribeDetail(activity, context, article.getColumnID() + "", article.getColumnName(), article.getColumnImgUrl(), holder.header_img, "");
            }
        });
        // A new listener is made on every bind so that a recycled row's click follows the article
        // now shown, not the one it was first built for.
        convertView.setOnClickListener(new ArticleClickListener(article));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Turns a tapped article into navigation. The bean is converted to a map, and the string
     * articleType chooses the screen. Types with no branch, such as "5", do nothing.
     */
    public class ArticleClickListener implements View.OnClickListener {
        RecSubColumn.RecSubsArticlesBean article;

        public ArticleClickListener(RecSubColumn.RecSubsArticlesBean article) {
            this.article = article;
        }

        @Override
        public void onClick(View view) {
            // The event is logged before the click guard, so taps that come too fast are logged
            // but go nowhere.
            Logger.logEvent("ranklist", "订阅号稿件的稿件详情页");
            if (ClickGuard.isClickTooFast()) {
                return;
            }
            // When MapUtils.toMap gives null, the fallback at the end opens audio news straight
            // from the bean's fields.
            HashMap<String, String> articleMap = MapUtils.toMap(article);
            if (articleMap != null) {
                // columnFullColumn is filled from the bean's columnName so that the screens opened
                // below can read it from the map.
                articleMap.put("columnFullColumn", article.columnName);
                String articleType = MapUtils.getString(articleMap, "articleType");
                String askStartTime = articleMap.get("提问开始时间");
                // Type "4" opens the ask item only when the question start time is present,
                // non-empty and not the text "null". For example, type "4" with "null" there skips
                // this branch and reaches openNewsLink further down.
                if (articleType.equalsIgnoreCase("4") &&
                        askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                    ArticleNavigator.openAskItem(context, articleMap);
                } else if ("22".equalsIgnoreCase(articleType)) {
                    Intent intent = new Intent(activity, AudioDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLinkInto", true);
                    if (articleMap.containsKey("originColumnID")) {
                        bundle.putString("columnID", articleMap.get("originColumnID") + "");
                    } else {
                        bundle.putString("columnID", articleMap.get("columnID") + "");
                    }
                    bundle.putInt("playingID", Integer.parseInt(articleMap.get("fileID")));
                    bundle.putBoolean("showLoading", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                } else {

                    // listType stays "0" except for type "20", where activeListType can replace
                    // it.
                    String listType = "0";
                    if (articleType.equalsIgnoreCase("0")) {
                        // Type "0" parses fileID as an int and passes it to openAudioListNews.
                        ArticleNavigator.openAudioListNews(context, articleMap, Integer.parseInt(articleMap.get("fileID")), false, null, null);
                    } else if (articleType.equalsIgnoreCase("2")) {
                        ArticleNavigator.openVideoNews(context, articleMap, null);
                    } else if (articleType.equalsIgnoreCase("1")) {
                        ArticleNavigator.openImageNews(context, articleMap, Integer.parseInt(articleMap.get("columnID")));
                    } else if (articleType.equalsIgnoreCase("3")) {
                        ArticleNavigator.openSpecialNews(context, articleMap);
                    } else if (articleType.equalsIgnoreCase("4")) {
                        ArticleNavigator.openNewsLink(context, articleMap, articleType, null);
                    } else if (articleType.equalsIgnoreCase("6")) {
                        ArticleNavigator.openLivingNews(context, articleMap, null);
                    } else if (articleType.equals("7")) {
                        ArticleNavigator.openNewsDetail(context, articleMap, Integer.parseInt(articleMap.get("columnID")));
                    } else if (articleType.equals("8")) {
                        // For type "8", adLinkType chooses between the link branch (1) and the
                        // article branch (2); any other value does nothing.
                        int adLinkType = MapUtils.getInt(articleMap, "adLinkType");
                        if (adLinkType == 1) {//外链

                            // An empty contentUrl ends the tap with no navigation.
                            if (!StringUtils.isEmpty(articleMap.get("contentUrl"))) {
                                // URLs containing "duiba", checked in lower case, open
                                // CreditActivity; other URLs open as a news link. This path needs
                                // activity to be a BaseActivity.
                                if (articleMap.get("contentUrl").toLowerCase().contains("duiba")) {
                                    Account account = ((BaseActivity) activity).getAccountInfo();
                                    String url = articleMap.get("contentUrl");
                                    if (account != null) {
                                        // When logged in, the uid is appended as an extra query
                                        // parameter: "p?a=1" with uid 42 becomes "p?a=1&uid=42".
                                        // With no account the URL is passed unchanged.
                                        url = url + "&uid=" + account.getUid();
                                    }
                                    Intent intent = new Intent(context, CreditActivity.class);
                                    intent.putExtra("url", url);
                                    context.startActivity(intent);

                                } else {
                                    ArticleNavigator.openNewsLink(context, articleMap, articleType, null);
                                }
                            }
                        } else if (adLinkType == 2) {//稿件
                            int adArticleType = MapUtils.getInt(articleMap, "adArticleType");
                            int articleLinkId = MapUtils.getInt(articleMap, "articleLinkID");
                            int articleID = MapUtils.getInt(articleMap, "articleID");
                            String title = MapUtils.getString(articleMap, "title");
                            String contentUrl = MapUtils.getString(articleMap, "contentUrl");
                            Bundle bundle = new Bundle();
                            // The link id is used as id for ad article types 6 and 3, and as aid
                            // for type 20. For example, adArticleType 20 gives id=articleID and
                            // aid=articleLinkID, while type 6 gives id=articleLinkID and
                            // aid=articleID.
                            bundle.putInt("id", adArticleType == 6 || adArticleType == 3 ? articleLinkId : articleID);
                            bundle.putInt("aid", adArticleType == 20 ? articleLinkId : articleID);
                            bundle.putString("ti", title);
                            bundle.putInt("ty", adArticleType);
                            bundle.putString("link", contentUrl);
                            // BaseActivity turns the bundle into an Intent; when it returns null,
                            // nothing is started.
                            Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    } else if (articleType.equals("21")) {
                        ArticleNavigator.openSmallVideoNews(context, articleMap, null);
                    } else if (articleType.equals("16")) {
                        // Type "16" needs fileID and columnID to parse as integers. An empty
                        // discussClosed is passed as 0; otherwise it is parsed.
                        ArticleNavigator.openPoliticalDetail(context, MapUtils.getString(articleMap, "sharePic"), Integer.valueOf(MapUtils.getString(articleMap, "fileID")), StringUtils.isEmpty(MapUtils.getString(articleMap, "discussClosed")) ? 0 : Integer.valueOf(MapUtils.getString(articleMap, "discussClosed")), MapUtils.getString(articleMap, "title"), MapUtils.getString(articleMap, "content"), Integer.parseInt(articleMap.get("columnID")), false);
                    } else if (articleType.equals("20")) {
                        // Type "20" prefers activityFileID and falls back to linkID when it is
                        // empty. An empty activeListType gives list type 0.
                        String activityFileId = articleMap.get("activityFileID");
                        String activityId = StringUtils.isEmpty(activityFileId) ? articleMap.get("linkID") : activityFileId;
                        String activeListType = articleMap.get("activeListType");
                        listType = StringUtils.isEmpty(activeListType) ? "0" : activeListType;
                        String fileID=articleMap.get("fileID");
                        ArticleNavigator.openActivityDetail(context, fileID, Integer.valueOf(listType), activityId, "0", articleMap.get("columnName"), articleMap.get("sharePic"), null);                    }

                }
            } else {
                // Reached only when the bean could not be turned into a map; the ids and version
                // are passed as strings.
                ArticleNavigator.openAudioNews(context, article.getColumnName(), article.getFileID() + "", article.getColumnID() + "", article.getSharePic(), article.getContentUrl(), article.getVersion() + "", false, 1, false);
            }
        }
    }

    /**
     * The fields stay package-visible so that the binding class can assign them; ButterKnife.bind
     * fills them all in the constructor, before getView touches any of them.
     */
    static class ViewHolder {
        @BindView(R.id.lv_number)
        TypefaceTextView lv_number;
        @BindView(R.id.name)
        TypefaceTextView name;
        @BindView(R.id.header_img)
        CircleImageView header_img;
        @BindView(R.id.left_img)
        RoundImageView left_img;
        @BindView(R.id.right_img)
        RoundImageView right_img;
        @BindView(R.id.title)
        TypefaceTextViewNoPadding title;
        @BindView(R.id.hot_count)
        TypefaceTextView hot_count;
        @BindView(R.id.item_layout)
        RelativeLayout item_layout;
        @BindView(R.id.fire_icon)
        ImageView fire_icon;
        @BindView(R.id.layoutAdRatioLeft)
        RatioFrameLayout layoutAdRatioLeft;
        @BindView(R.id.layoutAdRatioRight)
        RatioFrameLayout layoutAdRatioRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
