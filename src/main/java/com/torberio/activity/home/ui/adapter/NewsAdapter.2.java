package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecCommentsBean;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for a column's news items. It picks a row layout from each item's articleType and
 * opens the matching detail screen on click.
 */
public class NewsAdapter extends BaseAdapter {

    private final int viewType15;
    private final int viewType10;
    private final int viewType21;
    int themeColor;
    Context context;
    Activity activity;
    public ArrayList<NewColumn> columns;
    public int columnId;
    public int columnIndex;
    private ArrayList<HashMap<String, String>> dataList;
    private ArrayList<HashMap<String, String>> extraNewsList;
    private String columnFullName;
    private String imageSuffix2;
    private String gifSuffix;
    private Drawable listThreeDrawable;
    HashMap<String, String> extraMap;
    boolean isSelectedMode;
    private String activeStartKey;
    private String voteStartKey;
    private String askStartKey;
    private Column column;
    private boolean showReadCount;
    private boolean showLiveReadCount;
    private boolean showPublishTime;
    private boolean hasColumnHeader;
    private boolean hideReadCount;
    private ThemeData theme;
    private int bigPicCount;


    private void loadImage(String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        // Off Wi-Fi, only the placeholder is shown and no network load is started.
        if (!theme.isWiFi) {
            imageView.setImageDrawable(listThreeDrawable);
        } else {
            String imageUrl;
            // Only lowercase and all-uppercase ".gif" get the GIF suffix. A mixed-case ending such
            // as ".Gif" takes the image suffix.
            if (url != null && (url.endsWith(".gif") || url.endsWith(".GIF"))) {
                imageUrl = url + gifSuffix;
            } else {
                imageUrl = url + imageSuffix2;
            }
            Glide.with(context).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(listThreeDrawable).into(imageView);
            // Grey is applied after the load request, and only for gray themes.
            if(theme.themeGray==1){

                GrayUtils.applyGray(imageView);

            }
        }
    }


    private void handleItemClick(TextView view, HashMap<String, String> map) {
        if (view != null) {
            // Greys the title as soon as it is clicked, before the articleType is checked.
            view.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        String articleType = MapUtils.getString(map, "articleType");
        String askValue = map.get(askStartKey);
        if (articleType != null) {
            int tagColumnId = columnId;
            String columnFullName;
            if (!StringUtils.isEmpty(this.columnFullName)) {
                columnFullName = this.columnFullName;
            } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                columnFullName = column.getFullNodeName();
            } else {
                columnFullName = "";
            }
            // Writes the resolved column name into the item map itself before it is handed on, so
            // the stored row data is changed as well.
            map.put("columnFullColumn", columnFullName);
            String anotherColumnID = map.get("column_id");
            // A "column_id" on the item overrides the column for subject, live and H5 articles.
            // News detail still receives the adapter's columnId. A non-numeric value throws
            // NumberFormatException.
            if (anotherColumnID != null) {
                tagColumnId = Integer.valueOf(anotherColumnID);
            }
            // Type "4" opens the ask page only when an ask id is present; otherwise it falls
            // through to the link page further down.
            if (articleType.equalsIgnoreCase("4") && askValue != null && !"null".equalsIgnoreCase(askValue) && askValue.length() > 0) {
                ArticleNavigator.openAskDetail(context, map);
            } else if (articleType.equalsIgnoreCase("0")) {
                ArticleNavigator.openNewsDetail(context, map, columnId, isSelectedMode, dataList, column);
            } else if (articleType.equalsIgnoreCase("2")) {
                ArticleNavigator.openSpecialColumn(context, map, column);
            } else if (articleType.equalsIgnoreCase("1")) {
                ArticleNavigator.openSubjectDetail(context, map, tagColumnId);
            } else if (articleType.equalsIgnoreCase("3")) {
                ArticleNavigator.openAlbumDetail(context, map);
            } else if (articleType.equalsIgnoreCase("4")) {

                ArticleNavigator.openLinkDetail(context, map, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                ArticleNavigator.openImageGallery(context, map, column);
            } else if (articleType.equals("7")) {
                ArticleNavigator.openLiveDetail(context, map, tagColumnId);

            } else if (articleType.equals("8")) {
                int adLinkType = MapUtils.getInt(map, "adLinkType");
                if (adLinkType == 1) {
                    if(!StringUtils.isEmpty(map.get("contentUrl"))) {
                        if (map.get("contentUrl").toLowerCase().contains("duiba")) {
                            // Requires the hosting activity to be a BaseActivity; otherwise the
                            // cast throws ClassCastException.
                            Account account = ((BaseActivity) activity).getAccountInfo();

                            String fullUrl = null;
                            if (account != null) {
                                // The uid is appended with "&", so contentUrl must already contain
                                // a query string.
                                fullUrl = map.get("contentUrl") + "&uid=" + account.getUid();
                            } else {
                                fullUrl = map.get("contentUrl");
                            }
                            Intent intent = new Intent(context, CreditActivity.class);
                            intent.putExtra("url", fullUrl);
                            context.startActivity(intent);

                        } else {
                            ArticleNavigator.openLinkDetail(context, map, articleType, column);
                        }

                    }
                } else if (adLinkType == 2) {
                    int adArticleType = MapUtils.getInt(map, "adArticleType");
                    int linkId = MapUtils.getInt(map, "articleLinkID");
                    int articleId = MapUtils.getInt(map, "articleID");
                    String title = MapUtils.getString(map, "title");
                    String contentUrl = MapUtils.getString(map, "contentUrl");
                    Bundle bundle = new Bundle();
                    int id = articleId;
                    if (adArticleType == 6 || adArticleType == 3) {
                        id = linkId;
                    }
                    bundle.putInt("id", id);
                    // aid takes linkId only for adArticleType 20, while id takes linkId only for 6
                    // and 3. For every other type both carry articleId.
                    bundle.putInt("aid", adArticleType == 20 ? linkId : articleId);
                    bundle.putString("ti", title);
                    bundle.putInt("ty", adArticleType);
                    bundle.putString("link", contentUrl);

                    Intent intent = ((BaseActivity)activity).getActivityFromLinkType(bundle);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            } else if (articleType.equals("16")) {
                String shareUrl = MapUtils.getString(map, "sharePic");
                // fileID must be numeric here. An empty discussClosed is treated as 0.
                int articleId = Integer.valueOf(MapUtils.getString(map, "fileID"));
                int enableComment = StringUtils.isEmpty(MapUtils.getString(map, "discussClosed"))? 0:Integer.valueOf(MapUtils.getString(map, "discussClosed"));
                String articleTitle = MapUtils.getString(map, "title");
                String articleContent = MapUtils.getString(map, "content");
                ArticleNavigator.openH5Article(context,shareUrl, articleId, enableComment, articleTitle, articleContent, tagColumnId, false);
            }
            Logger.d("NewsAdapter", "NewsAdapter-news-list-item-onClick-data-" + map);
            // Tracking runs for every non-null articleType, including values that matched no
            // branch above. A null articleType opens nothing and tracks nothing, but the text is
            // still greyed.
            AnalyticsService.getInstance().trackReserved(columnFullName, MapUtils.getString(map, "fileID"));
        }
    }


    /**
     * Builds one view per recommended comment, showing the user name, the comment and the original title.
     */
    private List<View> buildRecommendViews(List<RecCommentsBean> list) {
        // One inflated layout per bean, in list order; an empty list gives an empty result.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View layout = View.inflate(context, R.layout.recommend_commtent_item, null);
            TextView userName = (TypefaceTextView) layout.findViewById(R.id.recommend_top_username);
            TextView content = (TypefaceTextViewNoPadding) layout.findViewById(R.id.recommend_top_content);
            TextView title = (TypefaceTextView) layout.findViewById(R.id.recommend_bottom_content);
            TextView see = (TypefaceTextView) layout.findViewById(R.id.see_tv);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
            // Fixes the comment text height at 42dp so every page has the same height.
            lParams.height = DensityUtils.dp2px(context, 42);
            content.setLayoutParams(lParams);
            RecCommentsBean data = list.get(i);
            content.setText(data.getContent());
            String tmp = data.getUserName();
            // Names longer than 10 characters are cut to 10 plus "...". A 12-character name shows
            // its first 10 characters followed by "...". An empty name is kept as it is.
            if (!StringUtils.isEmpty(tmp) && tmp.length() > 10) {
                tmp = tmp.substring(0, 10) + "...";
            }
            userName.setText("用户" + tmp + "说：");
            title.setMaxWidth(DensityUtils.dp2px(context, 210));
            title.setText("原文：" + data.getTitle());
            see.setTextColor(themeColor);
            views.add(layout);
        }
        return views;

    }

    private void styleBorderedText(TextView view) {
        GradientDrawable background = new GradientDrawable();
        // In a gray theme, the border and text use one_key_grey. Otherwise theme.themeColor must
        // be a colour string Color.parseColor accepts, or it throws IllegalArgumentException.
        background.setStroke(DensityUtils.dp2px(context, 0.5f), theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        background.setCornerRadius(DensityUtils.dp2px(context, 3.0f));
        view.setBackgroundDrawable(background);
        view.setTextColor(theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        view.setVisibility(View.VISIBLE);
    }

    private void updateVisibilityFlags() {
        String readCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String liveReadCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Read-count precedence: a theme hiding all counts wins. Next, a column with showColRead
        // "1" hides both counts. Otherwise a global setting of "0" hides a count, and any other
        // value, including empty, shows it.
        if (theme != null && theme.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (theme != null && !theme.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(readCountSetting) && readCountSetting.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = true;
                }
                if (!StringUtils.isEmpty(liveReadCountSetting) && liveReadCountSetting.equals("0")) {
                    showLiveReadCount = false;
                } else {
                    showLiveReadCount = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(readCountSetting) && readCountSetting.equals("0")) {
                showReadCount = false;
            } else {
                showReadCount = !hideReadCount;
            }
            if (!StringUtils.isEmpty(liveReadCountSetting) && liveReadCountSetting.equals("0")) {
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hideReadCount;
            }
        }
        String publishTimeSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        // Publish time follows the same order as read counts, using showColPubTime. hideReadCount
        // has no effect on it.
        if (theme != null && theme.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (theme != null && !theme.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(publishTimeSetting) && publishTimeSetting.equals("0")) {
                    showPublishTime = false;
                } else {
                    showPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(publishTimeSetting) && publishTimeSetting.equals("0")) {
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }


    /**
     * Every value is stored through toString(). Nested objects and arrays become their JSON text,
     * and JSON null becomes the string "null". Malformed input is only logged and yields an empty
     * map.
     */
    private HashMap<String, String> parseJsonToMap(String jsonStr) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject mJson = new JSONObject(jsonStr);
            Iterator iterator = mJson.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next().toString();
                String value = mJson.get(key).toString();
                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Returns a layout type for the row. 16 is the column header, 99 means no item data, and any
     * other value comes from the item's articleType. When columnIndex is not 0 the header sits at
     * position 1, so item rows there are offset from dataList.
     */
    private int resolveLayoutType(final int position, boolean isCheck) {
        int type = 99;
        HashMap map = null;
        if (position == 0) {
            if (dataList != null && dataList.size() > 0) {
                map = dataList.get(position);
            }
            if (columns != null && columns.size() > 0 && columnIndex == 0 && isCheck) {
                if (position == 0) {
                    type = 16;
                    // hasColumnHeader is only ever set to true here and is never cleared.
                    hasColumnHeader = true;
                }
            }
        } else {
            if (columnIndex == 0) {
                if (dataList != null && dataList.size() > 0) {
                    map = dataList.get(position);
                }
                if (columns != null && columns.size() > 0 && isCheck) {
                    if (position == 0) {
                        type = 16;
                        hasColumnHeader = true;
                    }
                }
            } else {
                // A position past the end leaves map null, so the row gets type 99.
                if (dataList.size() < position) {
                    map = null;
                } else if (dataList.size() == position) {
                    if (dataList.size() >= (position - 1)) {
                        map = dataList.get(position - 1);
                    } else {
                        map = dataList.get(position);
                    }
                } else {
                    map = dataList.get(position);
                }
                if (columns != null && columns.size() > 0 && position == 1 && isCheck) {
                    type = 16;
                    hasColumnHeader = true;
                }
            }
        }
        // the column header row keeps its own type and ignores the item data
        if (type == 16) {
            map = null;
        }

        // bigPicCount is a field that is only assigned when "bigPic" is present. An item without
        // it reuses the count parsed for an earlier row. A non-numeric "bigPic" throws
        // NumberFormatException.
        if (map != null) {
            String articleType = MapUtils.getString(map, "articleType");
            if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                bigPicCount = Integer.parseInt(MapUtils.getString(map, "bigPic"));
            }
            // Big-picture variants are the small type plus 8. For example, "3" gives 12 with
            // bigPic > 0 and 4 without. "5" and unknown types share the "0" layouts.
            switch (articleType) {
                case "0":
                    if (bigPicCount > 0) {
                        type = 9;
                    } else {
                        type = 1;
                    }
                    break;
                case "1":
                    if (bigPicCount > 0) {
                        type = 10;
                    } else {
                        type = 2;
                    }
                    break;
                case "2":
                    if (bigPicCount > 0) {
                        type = 11;
                    } else {
                        type = 3;
                    }
                    break;
                case "3":
                    if (bigPicCount > 0) {
                        type = 12;
                    } else {
                        type = 4;
                    }
                    break;
                case "4":
                    if (bigPicCount > 0) {
                        type = 13;
                    } else {
                        type = 5;
                    }
                    String voteId = MapUtils.getString(map, voteStartKey);
                    String askId = MapUtils.getString(map, askStartKey);
                    if ((voteId != null && !"null".equalsIgnoreCase(voteId) && voteId.length() > 0)
                            || (askId != null && !"null".equalsIgnoreCase(askId) && askId.length() > 0)) {
                        type = 7;
                    }
                    break;
                case "5":
                    if (bigPicCount > 0) {
                        type = 9;
                    } else {
                        type = 1;
                    }
                    break;
                case "6":
                    if (bigPicCount > 0) {
                        type = 14;
                    } else {
                        type = 6;
                    }
                    break;
                case "7":
                    if (bigPicCount > 0) {
                        type = 15;
                    } else {
                        type = 7;
                    }
                    break;
                case "8":
                    type = 8;
                    break;
                case "9":
                    if (bigPicCount > 0) {
                        type = 20;
                    } else {
                        type = 20;
                    }
                    break;
                case "10":
                    type = 21;
                    break;
                case "12":
                    if (bigPicCount > 0) {
                        type = 23;
                    } else {
                        type = 23;
                    }
                    break;
                case "13":
                    if (bigPicCount > 0) {
                        type = 24;
                    } else {
                        type = 24;
                    }
                    break;
                case "11":
                    type = 22;
                    break;
                case "14":
                    if (bigPicCount > 0) {
                        type = 25;
                    } else {
                        type = 25;
                    }
                    break;
                case "15":
                    if (bigPicCount > 0) {
                        type = 26;
                    } else {
                        type = 26;
                    }
                    break;
                case "110":
                    type = 18;
                    break;
                case "111":
                    type = 19;
                    break;
                default:
                    if (bigPicCount > 0) {
                        type = 9;
                    } else {
                        type = 1;
                    }
                    break;
            }
            // an item with an attached activity, vote or ask entry always uses type 7
            String videoId = MapUtils.getString(map, activeStartKey);
            String voteId = MapUtils.getString(map, voteStartKey);
            String askId = MapUtils.getString(map, askStartKey);
            // This check runs after the switch, so an activity, vote or ask id overrides every
            // type, including "8". An empty value or the text "null" counts as no id.
            if ((videoId != null && !"null".equalsIgnoreCase(videoId) && videoId.length() > 0)
                    || (voteId != null && !"null".equalsIgnoreCase(voteId) && voteId.length() > 0)
                    || (askId != null && !"null".equalsIgnoreCase(askId) && askId.length() > 0)) {
                type = 7;
            }
        }

        return type;
    }
}
