/*
 * Feeds a RecyclerView with news rows built from string maps, optionally led by a header or footer
 * row, one row standing for the first few "top" articles, and one row for extra columns. The
 * constructor splits the incoming list into top and remaining articles, counts the rows and then
 * calls initSettings, which reads the application config, the column's keyword JSON and the shared
 * theme to fix display flags, image URL suffixes, placeholders and image sizes.
 * getItemViewType(int) picks a row kind from the position and from flags that its earlier calls
 * set, and otherwise falls back to the item's articleType and bigPic fields. onCreateViewHolder
 * turns that code into a layout, and onBindViewHolder reads the item's fields through getItemMap.
 */
package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.home.ui.viewHolder.NewsViewHolder;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewsListStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NewsListAdapter extends RecyclerView.Adapter {
    /**
     * Extra-column entries; the shown code only tests this for null, and a non-null value adds one
     * row of view type 16 and shifts every article index by one.
     */
    private ArrayList<NewColumn> newColumns ;
    /**
     * Articles that remain after the top items are taken out, each a map of string fields such as
     * articleType, bigPic, title and pic1 to pic3. The constructor replaces this with the caller's
     * own list, so the removals made there change that list too.
     */
    ArrayList<HashMap<String,String>> newsList = new ArrayList<HashMap<String,String>>();
    /**
     * Receives the first topCnt articles taken out of newsList; together they count as a single
     * row of view type 0, not one row each.
     */
    ArrayList<HashMap<String,String>> topNewsList = new ArrayList<HashMap<String,String>>();
    /**
     * Has effect only together with hasFooter: then, when there is no header, the first row
     * becomes view type 34.
     */
    public boolean hasExtraRow =false;
    private boolean hasFooter = false;
    private boolean hasHeader =false;
    /**
     * These four flags are set by getItemViewType(int) when it answers for position 0 and are read
     * for positions 1 to 3, so that a row kind already placed at position 0 is not offered again;
     * nothing in this class clears them.
     */
    private boolean headerShown= false;
    private boolean footerShown= false;
    private boolean extraShown =false;
    private boolean topItemsShown =false;
    private boolean showTitle = false;
    private boolean showAuthor =false;
    private NewsListStyler newsWidget;
    private int listStyle = 1;
    /**
     * The top count as passed to the constructor, before it is clamped to the list size;
     * getItemMap subtracts one row whenever it is above zero.
     */
    private int headerCount =0;
    /**
     * The application context cast to ThemeData, so the cast throws ClassCastException if the
     * application object is not one; initSettings may write themeGray on this object itself.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private Context context;
    /**
     * Tags longer than this many characters are cut in onBindViewHolder.
     */
    private int tagMaxLength ;
    private Column column;
    private int screenWidth;
    private int itemWidth;
    private int imageHeight;
    /**
     * Gap in dp subtracted from the screen width before that width is split into three item
     * widths.
     */
    private int itemGapDp =35;
    private String imageUrlSuffix;
    private String ossImageSuffix;

    private String webpSuffix;
    private boolean imageOnRight;

    private int showCols;
    private boolean hideReadCount = false;
    private boolean showReadCount = false;
    private boolean showLiveReadCount = false;
    private boolean showPublishTime = false;

    private int tagColor;
    private boolean tagUseThemeColor;
    private int dialogColor = 0;
    private int bigPicType;
    private Drawable leftImagePlaceholder;
    private Drawable pureColorPlaceholder;
    private Drawable placeholderBig169;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    private Drawable placeholder43;
    private Drawable placeholder31;
    private Drawable placeholder32;
    private Drawable placeholder11;
    private Drawable threeImagePlaceholder;
    private int placeholderResId;
    /**
     * Width-to-height ratio of list images; initSettings overwrites this default with the
     * configured three-image ratio before it is used for imageHeight and in onBindViewHolder.
     */
    private float imageRatio =  1.5f;
    private com.bumptech.glide.load.engine.DiskCacheStrategy  diskCacheStrategy;

    /**
     * These three keep the values of the last bound item that had the keys cid, subname and
     * suburl; an item without a key leaves the earlier value in place.
     */
    private String categoryId ;
    private String subName ;
    private String subUrl;


    /**
     * Codes returned by getItemViewType and handed back to onCreateViewHolder. View type 34 serves
     * both the header or footer row and articleType "1101".
     */
    private final int viewType0 = 0;
    private final int viewType1 = 1;
    private final int viewType2 = 2;
    private final int viewType3 = 3;
    private final int viewType4 = 4;
    private final int viewType5 = 5;
    private final int viewType6 = 6;
    private final int viewType7 = 7;
    private final int viewType8 = 8;
    private final int viewType16 = 16;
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
    private final int viewType34 = 34;
    /**
     * Set only in the constructor, so getItemCount does not follow later changes to newsList.
     */
    private int itemCount =0;
    private ItemMarker itemMarker = null;

    /**
     * Parsed from the topNotice or notice field of the articles; when several articles carry one,
     * the last value parsed is kept.
     */
    JSONObject topNoticeJson;
    JSONObject noticeJson;

    /**
     * Splits the list and counts rows first, then loads settings; initSettings reads column and
     * context, so it must run after they are assigned.
     */
    public NewsListAdapter(Context context,Column colo,ArrayList<HashMap<String,String>> fromNewsList,int topCnt,
                            boolean header,boolean footer,boolean hasExtraRow,ArrayList<NewColumn> newColumns   ) {
        this.context = context;
        this.column = colo;
        this.newsList = fromNewsList;
        this.headerCount =topCnt;
        this.hasHeader = header;
        this.hasFooter = footer;
        this.hasExtraRow = hasExtraRow;
        this.newColumns =newColumns;
        // Without top items each article is one row. The header and footer flags add no rows to
        // this count.
        this.itemCount = fromNewsList.size();
        if(fromNewsList.size()>0){
            // Clamped so the loop below never removes more items than exist; headerCount keeps the
            // value as passed.
            if(topCnt > fromNewsList.size()){
                topCnt = fromNewsList.size();
            }

            if(topCnt>0){
                // move the first topCnt items into the top list
                for(int i=0;i<topCnt;i++){
                    // Always taking index 0 keeps the original order: with 10 articles and topCnt
                    // 3, articles 0 to 2 move to topNewsList and the former article 3 becomes
                    // index 0.
                    HashMap map = newsList.get(0);
                    topNewsList.add(map);
                    newsList.remove(0);
                }
                // The top items collapse into one row, so in that example the 7 remaining articles
                // give 8 rows.
                this.itemCount = newsList.size() +1;
            }

            // The try wraps the whole loop, so a malformed JSON string stops the scan and keeps
            // whatever was parsed before it. A non-empty topNotice takes precedence over notice in
            // the same item.
            try {
                for (int i = 0; i < newsList.size(); i++) {
                    HashMap map = newsList.get(i);
                    String topNoticeStr = (String) map.get("topNotice");
                    String noticeStr = (String) map.get("notice");
                    if(!StringUtils.isNullOrEmpty(topNoticeStr)){
                        topNoticeJson = new JSONObject(topNoticeStr);
                    }else if(!StringUtils.isNullOrEmpty(noticeStr)){
                        noticeJson = new JSONObject(noticeStr);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The extra-column row is one more row: 10 articles with topCnt 3 and a non-null
        // newColumns give 9 rows.
        if(newColumns!=null){
            this.itemCount++;
        }
        initSettings();
    }

    /**
     * Maps an adapter position to a newsList index by subtracting one for each leading row:
     * header, footer, top block and extra-column row. With a header, topCnt 3 and a non-null
     * newColumns, position 5 maps to index 5 - 3 = 2. An index outside newsList gives a new empty
     * map rather than an exception, so field lookups on it return null.
     */
    private HashMap<String,String> getItemMap(int realPosition){
        if(hasHeader){
            realPosition--;
        }
        if(hasFooter){
            realPosition--;
        }
        if(headerCount>0){
            realPosition--;
        }
        if(newColumns!=null){
            realPosition--;
        }
        HashMap<String,String> result =new HashMap<String,String>();
        if(realPosition >=0 && realPosition <newsList.size() ){
            result = newsList.get(realPosition);
        }
        return  result;
    }

    /**
     * A null type resolves through the default branch, like an unlisted type. A
     * non-empty big must be an integer, or parseInt throws NumberFormatException. A positive
     * bigPicType picks the big-picture variant for types 1 to 7 and 21.
     */
    private int getItemViewType(String type,String big){

        // bigPicType is a field, so each call overwrites it and its last value stays visible to
        // the rest of the adapter. A zero or negative big gives the normal variant: type "3" with
        // big "2" gives view type 12, with big "0" view type 4.
        bigPicType = 0;
        if(!StringUtils.isEmpty(big)){
            bigPicType = Integer.parseInt(big);
        }
        switch (type == null ? "" : type) {
            case "1":
                return bigPicType > 0 ? viewType10 : viewType2;
            case "2":
                return bigPicType > 0 ? viewType11 : viewType3;
            case "3":
                return bigPicType > 0 ? viewType12 : viewType4;
            case "4":
                return bigPicType > 0 ? viewType13 : viewType5;
            case "5":
                if(bigPicType >0){
                    return viewType9;
                }else{
                    return viewType1;
                }
            case "6":
                return bigPicType > 0 ? viewType14 : viewType6;
            case "7":
                return bigPicType > 0 ? viewType15 : viewType7;
            // The cases from "8" to "13" return a fixed code whatever bigPicType is, although big
            // is still parsed above.
            case "8":
                return viewType8;
            case "9":
                return viewType20;
            case "10":
                return viewType21;
            case "11":
                return viewType22;
            case "12":
                return viewType23;
            case "13":
                return viewType24;
            // "0" and "20" share the mapping of "5" and of the default branch: view type 9 when
            // bigPicType is positive, view type 1 otherwise.
            case "0":
                if (bigPicType > 0) {
                    return viewType9;
                } else {
                    return viewType1;
                }
            case "20":
                if (bigPicType > 0) {
                    return viewType9;
                } else {
                    return viewType1;
                }
            // From here each listed type maps to one fixed code; for example "109" gives view type
            // 17 and "1101" gives view type 34, the same code used for header and footer rows.
            case "15":
                return viewType26;
            case "14":
                return viewType25;
            case "19":
                return viewType33;
            case "21":
                return bigPicType > 0 ? viewType30 : viewType29;
            case "109":
                return viewType17;
            case "110":
                return viewType31;
            case "111":
                return viewType32;
            case "112":
                return viewType27;
            case "113":
                return viewType28;
            case "1100":
                return viewType18;
            case "1111":
                return viewType19;
            case "1101":
                return viewType34;
            default:
                if (bigPicType > 0) {
                    return viewType9;
                } else {
                    return viewType1;
                }

        }

    }
    @Override
    public int getItemCount() {
       return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if(newsList!=null) {
            if (newsList.size() > 0) {
                if (position == 0) {
                    if (hasHeader) {
                        // The header takes position 0; the same view type 34 is reused for the
                        // footer row below.
                        headerShown = true;
                        return viewType34;
                    } else {
                        // Needs both hasFooter and hasExtraRow; hasFooter alone places no row
                        // here, though getItemMap still shifts every index by one for it.
                        if (hasFooter && hasExtraRow) {
                            footerShown = true;
                            return viewType34;
                        } else {
                            // Offered when any top items exist; the whole topNewsList is one row.
                            if (topNewsList.size() > 0) {
                                topItemsShown = true;
                                return viewType0;
                            } else {
                                if (newColumns != null) {
                                    extraShown = true;
                                    return viewType16;
                                } else {
                                    // Reached only when no special row applies; getItemMap still
                                    // subtracts for each flag, so position 0 reads newsList index
                                    // 0 only when header, footer, top count and newColumns are all
                                    // off.
                                    HashMap<String, String> itemMap = getItemMap(position);
                                    String type = itemMap.get("articleType");
                                    String big = itemMap.get("bigPic");
                                    return getItemViewType(type, big);
                                }
                            }
                        }
                    }

                } else if (position == 1) {
                    // Positions 1 to 3 repeat the same priority but skip any kind already
                    // recorded; the footer row is offered only while neither the header nor the
                    // footer has been recorded.
                    if (hasFooter && hasExtraRow && !headerShown && !footerShown) {
                        return viewType34;
                    } else {
                        if (topNewsList.size() > 0 && !topItemsShown) {
                            return viewType0;
                        } else {
                            if (newColumns != null && !extraShown) {
                                return viewType16;
                            } else {
                                HashMap<String, String> itemMap = getItemMap(position);
                                String type = itemMap.get("articleType");
                                String big = itemMap.get("bigPic");
                                return getItemViewType(type, big);
                            }
                        }
                    }
                } else if (position == 2) {

                    if (hasFooter && hasExtraRow && !headerShown && !footerShown) {
                        return viewType34;
                    } else {
                        if (topNewsList.size() > 0 && !topItemsShown) {
                            return viewType0;
                        } else {
                            if (newColumns != null && !extraShown) {
                                return viewType16;
                            } else {
                                HashMap<String, String> itemMap = getItemMap(position);
                                String type = itemMap.get("articleType");
                                String big = itemMap.get("bigPic");
                                return getItemViewType(type, big);
                            }
                        }
                    }
                } else if (position == 3) {

                    if (hasFooter && hasExtraRow && !headerShown && !footerShown) {
                        return viewType34;
                    } else {
                        if (topNewsList.size() > 0 && !topItemsShown) {
                            return viewType0;
                        } else {
                            if (newColumns != null && !extraShown) {
                                return viewType16;
                            } else {
                                HashMap<String, String> itemMap = getItemMap(position);
                                String type = itemMap.get("articleType");
                                String big = itemMap.get("bigPic");
                                return getItemViewType(type, big);
                            }
                        }
                    }
                } else {
                    // Position 4 and beyond skip every special row.
                    HashMap<String, String> itemMap = getItemMap(position);
                    String type = itemMap.get("articleType");
                    String big = itemMap.get("bigPic");

                    return getItemViewType(type, big);
                }

            } else {
                // With no articles left, for example when every item was moved to the top list,
                // the only special row checked is the extra-column row; the top block is not
                // offered on this path.
                if (newColumns != null) {
                    return viewType16;
                } else {
                    HashMap<String, String> itemMap = getItemMap(position);
                    String type = itemMap.get("articleType");
                    String big = itemMap.get("bigPic");
                    return getItemViewType(type, big);
                }

            }
        }else{
            if (newColumns != null) {
                return viewType16;
            } else {
                HashMap<String, String> itemMap = getItemMap(position);
                String type = itemMap.get("articleType");
                String big = itemMap.get("bigPic");
                return getItemViewType(type, big);
            }
        }
    }

    /**
     * 初始化配置
     */
    private void initSettings(){
        newsWidget =new NewsListStyler(context);
        // The settings below come from the application's config bean; the string values are
        // compared with equals or parsed, so they must be non-null.
        tagMaxLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        showAuthor = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_author;
        showTitle = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_title;
        String tcColor = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color;
        // tagUseThemeColor is true when the configured tag color is not the theme color, as judged
        // by isThemeColor.
        tagUseThemeColor = !ReaderApplication.getInstace().isThemeColor(tcColor);

        String color= ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color;
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException for anything else, which stops the adapter's construction.
        tagColor = Color.parseColor(color);
        diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
        // Changes the application object itself: a theme with no gray level and no color gets
        // themeGray 2, and any other code reading that object sees it.
        if(theme.themeGray ==0&& StringUtils.isEmpty(theme.themeColor)){
            theme.themeGray =2;
        }
        dialogColor = ReaderApplication.getInstace().dialogColor;

        // These three come only from bundled resources; the other placeholders below may come from
        // downloaded files.
        placeholder32 =context.getResources().getDrawable(R.drawable.holder_32);
        placeholderBig21 = context.getResources().getDrawable(R.drawable.holder_big_21);
        placeholderBig41 = context.getResources().getDrawable(R.drawable.holder_big_41);

        String keyword =column.keyword;
        if(!StringUtils.isEmpty(keyword)){
            // hideReadCount is read with getInt, which throws when the key is missing; the empty
            // catch then leaves hideReadCount false, while showCols, read first, keeps its value.
            // Example: keyword {"showCols":2} sets showCols to 2 and leaves read counts unhidden.
            try {
                JSONObject keyworkJson = new JSONObject(keyword);
                if(keyworkJson.has("showCols")) {
                    showCols = keyworkJson.getInt("showCols");
                }
                int hide_num = keyworkJson.getInt("hideReadCount");
                if(1 == hide_num){ //隐藏阅读数量
                    hideReadCount = true;
                }

            }catch (Exception e){

            }
        }
        try {
            // listStyle is always 1 after this.
            listStyle = 1;
        } catch (Exception e) {
        }

        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;

        //在线阅读数显示
        if(theme != null && theme.isHideAllReadCount){ //不显示
            showReadCount = showLiveReadCount = false;
        }else{
            if(theme != null && !theme.isHideAllReadCount){   //显示

                // A column whose showColRead is "1" hides both counts. Otherwise a config value
                // shows its count unless it is exactly "0": empty gives true, "1" gives true, "0"
                // gives false.
                if(column != null && column.showColRead != null && column.showColRead.equals("1")){ //栏目选中不显示数量
                    showReadCount = showLiveReadCount = false;
                }else{  //栏目未选中则默认显示，否则遵循三方设配中配置的规则
                    showReadCount = StringUtils.isEmpty(isShowReadCount)||!isShowReadCount.equals("0") ;
                    showLiveReadCount = StringUtils.isEmpty(isShowLiveReadCount)||!isShowLiveReadCount.equals("0") ;
                }
            }else{  //根据频道设置并遵循三方配置的规则
                // This branch runs only when theme is null, and it is the only one where the
                // keyword's hideReadCount also hides the counts.
                showReadCount = StringUtils.isEmpty(isShowReadCount)||!isShowReadCount.equals("0") ;
                showReadCount = showReadCount && !hideReadCount;

                showLiveReadCount = StringUtils.isEmpty(isShowLiveReadCount)||!isShowLiveReadCount.equals("0") ;
                showLiveReadCount = showLiveReadCount && !hideReadCount;
            }
        }

        //发布时间显示
        String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        if(theme != null && theme.isHideAllPublishDate){ //不显示
            showPublishTime = false;
        }else{
            if(theme != null && !theme.isHideAllPublishDate){//显示

                // Same precedence as the read counts: a global hide, then the column's
                // showColPubTime of "1", then the config value, which hides only when exactly "0";
                // the keyword JSON plays no part.
                if( column != null  && column.showColPubTime != null &&  column.showColPubTime.equals("1")){ //栏目选中不显示发布时间
                    showPublishTime = false;
                }else{//栏目未选中则默认显示，否则遵循三方设配中配置的规则
                    showPublishTime = StringUtils.isEmpty(isShowPublishTime)||!isShowPublishTime.equals("0") ;
                }
            }else{//根据三方配置的规则
               showPublishTime = StringUtils.isEmpty(isShowPublishTime)||!isShowPublishTime.equals("0") ;
            }
        }

        String ratio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The ratio is compared as exact text: "1.7778" picks a 240x135 fill, while "1.3334" and
        // any other value, such as "1.33", pick 240x180 with the 4:3 placeholder.
        if(ratio.equals("1.3334")) { //4:3
            ossImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            // A downloaded placeholder is used only when the theme names a placeholder image and
            // the matching file exists in AppPaths.imageDir; otherwise the bundled drawable is
            // used.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) &&
                    new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                leftImagePlaceholder =new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.imageDir + "/bitmap_md43.png")) ;
            }else{
                leftImagePlaceholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }else if(ratio.equals("1.7778")){//16:9
            ossImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_big_169;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) &&
                    new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                leftImagePlaceholder =new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.imageDir + "/bitmap_md169.png")) ;
            }else{
                leftImagePlaceholder = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        }else{  //4:3
            ossImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) &&
                    new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                leftImagePlaceholder =new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.imageDir + "/bitmap_md43.png")) ;
            }else{
                leftImagePlaceholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        String imgRight = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft;
        // A newListImageIsLeft of "0" puts the image on the right; any other value leaves
        // imageOnRight false.
        imageOnRight = imgRight.equals("0");

        pureColorPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);

        // Each placeholder here follows the same file-or-bundled rule. They must be loaded before
        // the three-image block below, which reuses placeholder43 and placeholderBig169.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) &&
                new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
            placeholderBig169 =new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.imageDir + "/bitmap_md169.png")) ;
        }else{
            placeholderBig169 =context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) &&
                new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
            placeholder31=new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.imageDir + "/bitmap_md31.png")) ;
        }else{
            placeholder31 =context.getResources().getDrawable(R.drawable.holder_31);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) &&
                new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
            placeholder11=new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.imageDir + "/bitmap_md11.png")) ;
        }else{
            placeholder11 =context.getResources().getDrawable(R.drawable.holder_big_11);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) &&
                new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
            placeholder43=new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.imageDir + "/bitmap_md43.png")) ;
        }else{
            placeholder43 =context.getResources().getDrawable(R.drawable.holder_43);
        }

        // Float.valueOf throws NumberFormatException for non-numeric text, so the three-image
        // ratio must be a number such as "1.3334"; the same value later sizes the ratio frame in
        // onBindViewHolder.
        imageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String threeRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // Same mapping as the left-image ratio: "1.7778" picks 240x135 and other values 240x180;
        // the webp suffix is the plain suffix with a conversion to webp added.
        if(threeRatio.equals("1.3334")) { //4:3
            webpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            threeImagePlaceholder= placeholder43;
        }else if(threeRatio.equals("1.7778")){//16:9
            webpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            imageUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            threeImagePlaceholder= placeholderBig169;
        }else{  //4:3
            webpSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            threeImagePlaceholder= placeholder43;
        }

        screenWidth = StatusBarUtils.getScreenWidth(context);

       // Three images share the width left after the gap, and the height follows from the ratio.
       // On a 1080 px screen where 35 dp is 105 px, itemWidth is (1080 - 105) / 3 = 325, and with
       // ratio 1.3334 imageHeight is 243, as the int cast drops the .7 of 243.7.
       itemWidth = (screenWidth - DensityUtils.dpToPx(context,itemGapDp))/3;
       int heightPx = (int)(itemWidth /imageRatio);
       imageHeight =heightPx;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        String imgUrl = "";
        String countPraise = "";
        String pic1 ="";
        String pic2 ="";
        String pic3 ="";
        String countText = "0";
        // The item is looked up through getItemMap, which subtracts the header, footer, top block
        // and newColumns rows. An index outside newsList yields an empty map.
        int positionAdjust = position;
        if(hasHeader){
            positionAdjust--;
        }
        if(hasFooter){
            positionAdjust--;
        }
        if(newColumns!=null){
            positionAdjust--;
        }

        int realPosition =positionAdjust;
        String tag ="";

        String articleTime = "";
        String fileId ="";
        String title = "";
        String videoUrl = "";

        List<RecSubColumn.RecSubsBean> recSubs=new ArrayList<RecSubColumn.RecSubsBean>();
        List<RecSubColumn.RecArticlesBean> recArticles =new ArrayList<RecSubColumn.RecArticlesBean>();

        List<RecSubColumn.RecSubsBean> subs=new ArrayList<RecSubColumn.RecSubsBean>();
        List<RecSubColumn.RecArticlesBean> articles =new ArrayList<RecSubColumn.RecArticlesBean>();
        HashMap map = getItemMap(position);
        if(null!=map){
            fileId = (String) map.get("fileID");
            title = (String) map.get("title");
            tag =(String) map.get("tag");
            if(tag!=null){
                // Tags longer than tagMaxLength keep only their first tagMaxLength characters:
                // with a limit of 6, an 8-character tag keeps its first 6.
                if(tag.length()>tagMaxLength){
                    tag =tag.substring(0,tagMaxLength);
                }
            }
            if(map.containsKey("noticeJson")) {
                String noticeJsonS = (String) map.get("noticeJson");

            }

            if(map.containsKey("specialJson")) {
                String specialJsonS = (String) map.get("specialJson");
            }
            if(map.containsKey("specialSub")) {
                String specialSub = (String) map.get("specialSub");
            }

            if(map.containsKey("recName")) {
                String recName = (String) map.get("recName");
            }

            if(map.containsKey("recName")) {
                String recName = (String) map.get("recName");
            }
            if(map.containsKey("recSubs")) {
                String recSubsS = (String) map.get("recSubs");
                // Only entries whose isHide is 0 are kept; any other value drops the entry, and a
                // null parse result leaves subs empty.
                List<RecSubColumn.RecSubsBean>  recSubBeans =  RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(recSubsS);
                if(recSubBeans!=null) {
                    subs.clear();
                    for (int i = 0; i < recSubBeans.size(); i++) {
                        if (recSubBeans.get(i).getIsHide() == 0) {
                            subs.add(recSubBeans.get(i));
                        }
                    }
                    if(map.containsKey("subShowStyle")) {
                        String subShowStyleS= (String) map.get("subShowStyle");
                    }
                }
            }

            if(map.containsKey("recType")) {
                String   recType = (String) map.get("recType");
            }
            if(map.containsKey("parentID")) {
                String   parentID = (String) map.get("parentID");
            }
            if(map.containsKey("recTag")) {
                String recTag = (String) map.get("recTag");
            }
            if(map.containsKey("recID")) {
                String recID = (String) map.get("recID");
            }

            if(map.containsKey("countPraise")) {
                countPraise = (String) map.get("countPraise");
            }
            if(map.containsKey("countClick")) {
                String countClick = (String) map.get("countClick");
            }
            if(map.containsKey("videoUrl")) {
                videoUrl = (String) map.get("videoUrl");
            }

            if(map.containsKey("recSubs")) {
                String recSubsS = (String) map.get("recSubs");
                List<RecSubColumn.RecSubsBean>  recSubBeans =  RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(recSubsS);
                if(recSubBeans!=null) {
                    recSubs.clear();
                    for (int i = 0; i < recSubBeans.size(); i++) {
                        if (recSubBeans.get(i).getIsHide() == 0) {
                            recSubs.add(recSubBeans.get(i));
                        }
                    }
                }
            }

            if(map.containsKey("recArticles")) {
                String recArticlesS = (String) map.get("recArticles");
                // Unlike the subscription lists, every parsed article is kept without filtering.
                List<RecSubColumn.RecArticlesBean>  recArticlesBeans= RecSubColumn.RecArticlesBean.arrayRecSubsBeanFromData(recArticlesS);
                if(recArticlesBeans!=null){
                    articles.clear();
                    for(int i=0;i<recArticlesBeans.size();i++){
                        articles.add(recArticlesBeans.get(i));
                    }
                }

            }

            articleTime =  (String) map.get("publishTime");
            // Only a non-empty publishTime goes through DateUtils.formatDate; null or empty stays
            // as it is.
            if(articleTime!=null&&!articleTime.equals("")){
                        articleTime = DateUtils.formatDate(articleTime);
            }

            String realPublishTime =  (String) map.get("realPublishTime");
            if(realPublishTime!=null&&!realPublishTime.equals("")){
                realPublishTime = DateUtils.formatDate(realPublishTime);
            }


            if(map.containsKey("isCopyright")) {
                 String isCopyright = (String) map.get("isCopyright");
            }

            pic1 =  (String) map.get("pic1");
            pic2 =  (String) map.get("pic2");
            pic3 =  (String) map.get("pic3");
            imgUrl =  (String) map.get("imgUrl");
            String type =  (String) map.get("articleType");

            // countText stays "0" when countClick is missing or empty; otherwise it must parse as
            // a float, or Float.valueOf throws NumberFormatException. articleType "6" gets the
            // people_join text and every other type gets people_read.
            if(!StringUtils.isEmpty((String)map.get("countClick"))){
                float countfloat= Float.valueOf((String) map.get("countClick"));
                if("6".equals(type)){
                    countText = StringUtils.formatCount(countfloat) + context.getResources().getString(R.string.people_join);
                }else{
                    countText = StringUtils.formatCount(countfloat) + context.getResources().getString(R.string.people_read);
                }
            }

            if(map.containsKey("cid")) {
                categoryId = (String) map.get("cid");
            }
            if(map.containsKey("subname")) {
                subName = (String) map.get("subname");
            }
            if(map.containsKey("suburl")) {
                subUrl = (String) map.get("suburl");
            }
        }
        // onCreateViewHolder builds a NewsViewHolder for every view type, so the ratio is set on
        // every row this adapter creates.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder)holder).ratioFrameLayout.setRatioCusCode(imageRatio);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 2 inflates the image-list layout; view type 0 and every other code inflate the
        // left-image layout. Both are wrapped in a NewsViewHolder, so the result is never null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewType0) {
                View view = LayoutInflater.from(context).inflate(R.layout.list_news_left_item_layout, parent, false);
                NewsViewHolder newsViewHolder = new NewsViewHolder(view);
                viewHolder = newsViewHolder;

        } else if (viewType == viewType2) {
                View view = LayoutInflater.from(context).inflate(R.layout.list_images_item_layout, parent, false);
                NewsViewHolder newsViewHolder = new NewsViewHolder(view);
                viewHolder = newsViewHolder;

        } else {
                View view = LayoutInflater.from(context).inflate(R.layout.list_news_left_item_layout, parent, false);
                NewsViewHolder newsViewHolder = new NewsViewHolder(view);
                viewHolder = newsViewHolder;
        }

        return viewHolder;
    }

    public interface ItemMarker {
    }

}
