/*
 * Turns taps on news rows, columns, ads and related items into Activity launches. Most openers
 * first upload a "news_page_click" event through one shared, lazily created ClientInfoUploader,
 * but only while the MaidianSDK isOpenForce switch is on. They then copy fields from a row
 * HashMap, a bean or a Column into a Bundle, pick the target Activity and start it. The column
 * openers (openColumn, openRecSubColumn, openNewColumn, and loadAndOpenColumn after a network
 * fetch) choose a page by comparing columnStyle with fixed style names. The link openers parse the
 * content URL for askPlusColumn, topicColumn and socialCircle links, and fall back to openNewsItem
 * or openDefaultLink. The news-detail openers call prepareNewsTemplate first, and
 * openCachedNewsDetail stores its arguments in the static currentMap fields before that call,
 * because prepareNewsTemplate reads its activity flag from currentMap.
 */
package com.zalratec.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activites.ui.ActivitesDetailsActivity;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.ui.AudioContentActivity;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.audio.ui.AudioListActivity;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.baoliao.ui.BaoliaoListActivity;
import com.torberio.activity.baoliao.ui.LinkBaoliaoDetailActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.common.reminder.ReminderNotifier;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.creation.views.CreationUserActivity;
import com.torberio.activity.creation.views.TopicSelectListActivity;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.home.model.TipOffListBean;
import com.torberio.activity.home.ui.ActivityViewCaseActivity;
import com.torberio.activity.home.ui.HomeInviteCodeWebViewActivity;
import com.torberio.activity.home.ui.political.HomePoliticalListActivity;
import com.torberio.activity.home.ui.HomeServiceActivity;
import com.torberio.activity.home.ui.HomeServiceBookCaseActivity;
import com.torberio.activity.home.ui.LocalLocationNewsListActivity;
import com.torberio.activity.home.ui.NewsAgentActivity;
import com.torberio.activity.home.ui.NewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.LivingListItemDetailActivity;
import com.torberio.activity.newsdetail.LivingPortDetailActivity;
import com.torberio.activity.newsdetail.NewSpecialColumnActivity;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.political.ui.LinkPoliticalDetailActivity;
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.smallVideo.SmallVideoActivity;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.smallVideo.bean.SmallRelatedVideoBean;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubHomeMoreActivityK;
import com.torberio.activity.subscribe.ui.SubListActivityK;
import com.torberio.activity.subscribe.ui.SubMoreActivity;
import com.torberio.activity.subscribe.ui.SubRanKingNewsListActivity;
import com.torberio.activity.subscribe.ui.SubRankingLinkDetailsActivity;
import com.torberio.activity.systemMsg.UserBlockActivity;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListActivity;
import com.torberio.activity.tvcast.ui.CastDialogActivity;
import com.torberio.activity.tvcast.ui.TvCastDetailsActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.wxapi.AccountManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻、栏目等详情页跳转的统一入口
 */
public class ArticleNavigator {

    /**
     * Map key whose value marks a row as an activity item. When the value is non-null, is not the
     * text "null" in any case, and is non-empty, the news-detail openers put isactive=1 and
     * prepareNewsTemplate sets isActive=1 in its template query. Every place that reads this key
     * repeats the same three-part test.
     */
    private static String activityStartTimeKey = "活动开始时间";
    /**
     * Uploader for the "news_page_click" event. It starts null and is created by the first opener
     * that runs while the MaidianSDK isOpenForce switch is on. Every later opener reuses that same
     * instance rather than creating its own.
     */
    static ClientInfoUploader clickTracker;

    /**
     * Cache handle that prepareNewsTemplate reassigns from CacheManager.getInstance on every call.
     * It holds the per-article "news_detail_<column>_<article>_<version>" flags that decide
     * whether a cached article script is copied.
     */
    public static CacheManager cacheStore;
    /**
     * Set only by openCachedNewsDetail, which clears it again once the detail page has been
     * started.
     */
    static Context currentContext;
    /**
     * Row map of the last openCachedNewsDetail call. prepareNewsTemplate reads the activity start
     * time from here rather than from its own arguments. When another opener calls
     * prepareNewsTemplate, it therefore sees the map of the last cached-detail call, or null if
     * that method has never run.
     */
    static HashMap<String, String> currentMap;
    /**
     * Column id of the last openCachedNewsDetail call, which that call sends as its column_id
     * extra.
     */
    static int currentColumnId;
    /**
     * Flag of the last openCachedNewsDetail call, which that call forwards as the audioListState
     * extra.
     */
    static boolean audioListState;

    /**
     * Theme values used in the template query: themeColor, themeGray and placeVoice. The cast runs
     * once, when the class is first loaded, so ReaderApplication.applicationContext must already
     * be a ThemeData by then. Any other type makes class initialisation throw ClassCastException.
     */
    private static ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Opens a news or link row in the matching detail page. The bundle is filled from the map
     * first, and then the content URL picks the target. A points-mall URL goes to
     * StringUtils.openMaileJifenUrl; a URL that handleSpecialUrl accepts stops there; a "duiba"
     * URL opens CreditActivity; any other non-empty URL opens LinkNewsDetailActivity; a null or
     * empty URL opens a locally built link_detail page. openNewsLink falls back to this method
     * when its own URL parsing fails.
     */
    public static void openNewsItem(Context mContext, HashMap<String, String> map, String articleType,
            Column newsColumn) {
        // The click is uploaded only while this global switch is on, and the switch is read on
        // every call. The tracker is created here on first use and kept in the static field.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            // The payload is built by plain string concatenation. Example: fileID 101 and
            // columnFullColumn "要闻" give
            // {"news_id":"101","category_column_source":"要闻","section_source":"新闻图文列表栏"}.
            // uploadIfAgreed receives the event name and this text.
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Title, abstract, type and the praise and discuss counts are copied for every branch
        // below. The map key "countDiscuss" is renamed to the extra "countComment".
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putString("article_type", articleType);
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        // A null column is simply left out, so the target page sees no "Column" extra instead of a
        // null one.
        if (newsColumn != null) {
            bundle.putSerializable("Column", newsColumn);
        }
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        // articleType must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException otherwise, before anything is started. Type 4 takes news_id from
        // fileID and also passes contentUrl as newsLink; every other type takes news_id from
        // advID.
        if (4 == Integer.parseInt(articleType)) {
            bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
            bundle.putString("newsLink", MapUtils.getString(map, "contentUrl"));
            // Links whose content URL contains "socialCircle/rank" set hideAllBottomButton, so the
            // link page opens without its bottom buttons.
            if (MapUtils.getString(map, "contentUrl").contains("socialCircle/rank")) {
                bundle.putBoolean("hideAllBottomButton", true);
            }
        } else {
            bundle.putInt("news_id", MapUtils.getInt(map, "advID"));
        }
        // The thumbnail falls back to imgUrl when pic1 is null, empty or the text "null" in any
        // case. Example: pic1 "NULL" with imgUrl "a.jpg" gives leftImageUrl "a.jpg"; pic1 "b.jpg"
        // is kept as it is.
        String url = MapUtils.getString(map, "pic1");
        if (url == null || "null".equalsIgnoreCase(url) || "".equalsIgnoreCase(url)) {
            bundle.putString("leftImageUrl", MapUtils.getString(map, "imgUrl"));
        } else {
            bundle.putString("leftImageUrl", url);
        }
        // The share picture and the discussClosed flag are copied for every row, whatever type it
        // is.
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        // column_id is added only when the row has a columnID key, so a row without one sends no
        // column_id at all rather than a default.
        if (map.containsKey("columnID")) {
            bundle.putInt("column_id", MapUtils.getInt(map, "columnID"));
        }
        // Extras are attached before the URL dispatch, so the CreditActivity and
        // LinkNewsDetailActivity branches carry the same title, counts and ids. The two branches
        // that hand the URL to StringUtils do not use this intent.
        intent.putExtras(bundle);

        // The order of checks matters. The points-mall and special-URL handlers run before the
        // "duiba" and generic-link rules, so a URL that either handler recognises is never opened
        // as a plain web link.
        String linkUrl = MapUtils.getString(map, "contentUrl");

        //判断是否为积分商城链接
        if (StringUtils.isMaileJifenUrl(linkUrl)) {
            // StringUtils opens the mall URL itself on this path; this method starts no activity
            // here and passes no callback.
            StringUtils.openMaileJifenUrl(linkUrl, mContext, true, null);

        } else if (StringUtils.handleSpecialUrl(linkUrl, mContext, true)) {
            // 链接已被处理
        } else if (linkUrl != null && linkUrl.toLowerCase() != null && linkUrl.contains("duiba")) {
            // The account is read from ReaderApplication here; some other branches in this class
            // read it from AccountManager instead.
            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
            if (accountInfo != null) {
                // The uid is appended with "&", so the link is expected to carry a query string
                // already. Example: ".../duiba?a=1" with uid 42 becomes ".../duiba?a=1&uid=42".
                // Without an account the URL is used unchanged.
                linkUrl = linkUrl + "&uid=" + accountInfo.getUid();
            }
            // CreditActivity reads the link from the "url" extra, which is added only on this
            // branch.
            intent.putExtra("url", linkUrl);
            Logger.debug("duiba url", linkUrl);
            intent.setClass(mContext, CreditActivity.class);
            mContext.startActivity(intent);
        } else if (linkUrl != null && !linkUrl.equals("")) {
            //站外链接
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            // No "url" extra is added on this branch; only type 4 rows carry the link, in
            // newsLink.
            mContext.startActivity(intent);
        } else {
            //创建本地link_detail
            String adWebViewBase = "https://h5.reader.example/api/";
            String adWebViewLinkDetail = adWebViewBase.replace("api/", "") + "link_detail?" + "newsid=" + map.get("fileID") + "_xkycs" + "&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID");
            intent.putExtra("url", adWebViewLinkDetail);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens a live item from a related-video bean. This path reads no live mode and always uses
     * LivingListItemDetailActivity, while openLivingNews can pick the other live layout.
     */
    public static void openLivingItem(Context mContext, SmallRelatedVideoBean mItem) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            // Tracked with the bean's relId and column name in place of the row-map values.
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mItem.getRelId() + "\","
                            + "\"category_column_source\":\"" + mItem.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        SeeLiving see = new SeeLiving();
        // The numeric ids are turned into text by concatenation with "", because SeeLiving stores
        // them as strings. Example: relId 77 becomes "77".
        see.fileId = "" + mItem.getRelId();
        see.linkID = "" + mItem.getLinkID();
        see.title = mItem.getTitle();

        // SeeLiving travels as one Serializable extra; column id and name are sent as separate
        // extras beside it.
        Intent intent = new Intent(mContext, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", see);
        bundle.putInt("column_id", mItem.getColumnID());
        bundle.putString("columnFullName", mItem.getColumnName());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens a live row from a list map. A liveMode of "1" selects LivingPortDetailActivity, and
     * any other value, including a missing one, selects LivingListItemDetailActivity. Both targets
     * receive the same SeeLiving object, the live times, the join count and the share picture.
     */
    public static void openLivingNews(Context mContext, HashMap<String, String> map, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getString(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        SeeLiving see = new SeeLiving();
        see.fileId = MapUtils.getString(map, "fileID");
        see.linkID = MapUtils.getString(map, "linkID");

        see.title = MapUtils.getString(map, "title");
        // setLiveMode is used instead of a direct field write, and the check below reads
        // see.liveMode. The page choice therefore depends on what that setter stores.
        see.setLiveMode(MapUtils.getString(map, "liveMode"));

        Intent intent;
        // Only the exact string "1" selects the other layout; values such as "01" or " 1" do not.
        if ("1".equals(see.liveMode)) {
            intent = new Intent(mContext, LivingPortDetailActivity.class);
        } else {
            intent = new Intent(mContext, LivingListItemDetailActivity.class);
        }

        Bundle bundle = new Bundle();
        // The column is put even when it is null, unlike in openNewsItem.
        bundle.putSerializable("Column", column);
        bundle.putSerializable("seeLiving", see);
        // column_id and discussClosed are copied only when the row has those keys, so absent
        // values stay absent rather than becoming defaults.
        if (map.containsKey("columnID")) {
            bundle.putInt("column_id", MapUtils.getInt(map, "columnID"));
        }
        if (map.containsKey("discussClosed")) {
            bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        }
        // Start time, end time and join count are read from the "直播开始时间", "直播结束时间" and countClick
        // keys and passed as Serializable strings.
        bundle.putSerializable("liveStartTime", MapUtils.getString(map, "直播开始时间"));
        bundle.putSerializable("liveEndTime", MapUtils.getString(map, "直播结束时间"));
        bundle.putSerializable("liveJoinCount", MapUtils.getString(map, "countClick"));
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens an e-paper article in EpapaerNewsDetailActivity with the row's id, title, content URL
     * and version. The abstract is always sent empty.
     */
    public static void openEpaperNews(Context mContext, HashMap<String, String> map) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        // column_id is always the fixed value 999999999 for e-paper articles, never the row's own
        // column.
        bundle.putInt("column_id", 999999999);

        bundle.putString("news_title", MapUtils.getString(map, "title"));
        // The content URL goes out as column_url, and version as article_version.
        bundle.putString("column_url", MapUtils.getString(map, "contentUrl"));
        bundle.putString("article_version", MapUtils.getString(map, "version"));
        bundle.putString("news_abstract", "");
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        intent.putExtras(bundle);
        intent.setClass(mContext, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is always set, so this opener also works when mContext is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Opens one small video in the list player by wrapping the row in a one-element list.
     */
    public static void openSmallVideoNews(Context mContext, HashMap<String, String> map, Column newsColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent(mContext, SmallVideoListPlayerActivity.class);

        Bundle bundle = new Bundle();
        // The player takes a list of row maps and a start index. Here the list holds a single
        // fresh map with only videoImgUrl and fileID, and currentPostion 0 points at it.
        ArrayList<HashMap<String, String>> mData = new ArrayList<>();
        mData.add(new HashMap<String, String>());
        HashMap<String, String> data = mData.get(0);
        // map.get is used rather than MapUtils, so missing keys put null values into the new map
        // and into the aid and columnID extras.
        data.put("videoImgUrl", map.get("pic1"));
        data.put("fileID", map.get("fileID"));
        bundle.putSerializable("dataMapList", mData);

        bundle.putSerializable("Column", newsColumn);
        bundle.putInt("currentPostion", 0);
        // The same fileID goes out as aid, and columnID is sent as text rather than as an int.
        bundle.putString("aid", map.get("fileID"));
        bundle.putString("columnID", map.get("columnID"));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens NewsSpecialActivity from a related-video bean. The abstract is always empty and no
     * share picture is passed, unlike openSpecialNews.
     */
    public static void openSpecialVideo(Context mContext, SmallRelatedVideoBean mItem) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mItem.getRelId() + "\","
                            + "\"category_column_source\":\"" + mItem.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        // Ids are converted to text with "" because NewsSpecialActivity reads linkID and fileID as
        // strings. Example: linkID 5 becomes "5".
        String speitialTitle = mItem.getTitle();
        String linkID = "" + mItem.getLinkID();
        String fileID = "" + mItem.getRelId();
        String titleImageUrl = mItem.getPic1();
        int linkColumnID = mItem.getColumnID();

        Intent intent = new Intent(mContext, NewsSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialTitle", speitialTitle);
        bundle.putString("abstract", "");
        bundle.putString("linkID", linkID);
        bundle.putString("fileID", fileID);
        bundle.putInt("column_id", linkColumnID);
        bundle.putString("titleImageUrl", titleImageUrl);
        bundle.putString("columnFullName", mItem.getColumnName());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens NewsSpecialActivity from a list row map with its title, abstract, link id, file id,
     * header image and share picture.
     */
    public static void openSpecialNews(Context mContext, HashMap<String, String> map) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getString(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        String speitialTitle = MapUtils.getString(map, "title");
        String abstracts = MapUtils.getString(map, "abstract");
        String linkID = MapUtils.getString(map, "linkID");
        String fileID = MapUtils.getString(map, "fileID");
        String titleImageUrl = MapUtils.getString(map, "pic1");
        // column_id defaults to 0 when the row has no columnID key, so this extra is always
        // present.
        int columnId = 0;
        if (map.containsKey("columnID")) {
            columnId = MapUtils.getInt(map, "columnID");
        }
        Intent intent = new Intent(mContext, NewsSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialTitle", speitialTitle);
        bundle.putString("abstract", abstracts);
        bundle.putString("linkID", linkID);
        bundle.putString("fileID", fileID);
        bundle.putInt("column_id", columnId);
        bundle.putString("titleImageUrl", titleImageUrl);
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Same as openSpecialNews, but it also passes the Column object and its id. column must be
     * non-null, because its id is read for the columnID extra.
     */
    public static void openSpecialNewsWithColumn(Context mContext, HashMap<String, String> map, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getString(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        String speitialTitle = MapUtils.getString(map, "title");
        String abstracts = MapUtils.getString(map, "abstract");
        String linkID = MapUtils.getString(map, "linkID");
        String fileID = MapUtils.getString(map, "fileID");
        String titleImageUrl = MapUtils.getString(map, "pic1");
        int columnId = 0;
        if (map.containsKey("columnID")) {
            columnId = MapUtils.getInt(map, "columnID");
        }
        Intent intent = new Intent(mContext, NewsSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Column", column);
        bundle.putString("specialTitle", speitialTitle);
        bundle.putString("abstract", abstracts);
        bundle.putString("linkID", linkID);
        bundle.putString("fileID", fileID);
        // Two column ids travel together: "columnID" as text from the Column object, and
        // "column_id" as an int from the row map (0 when absent). The two can hold different
        // values.
        bundle.putString("columnID", column.getColumnId() + "");
        bundle.putInt("column_id", columnId);
        bundle.putString("titleImageUrl", titleImageUrl);
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens a subscription account page. The click is tracked with cid under the fixed source
     * "订阅号首页". The logo URL gets an image-processing query, and Subscribe_style picks between the
     * two detail page classes.
     */
    public static void openSubscribeDetail(Activity mContext, Context context, String cid, String col_title, String logourl, View view, String clickFrom) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + cid + "\","
                            + "\"category_column_source\":\"" + "订阅号首页" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.putExtra("news_title", col_title);
        intent.putExtra("columnFullName", col_title);
        String oldpic = logourl;
        // Appends a 480×480 fill-resize query. GIFs keep their format, and other images also
        // request webp. Example: "logo.png" becomes
        // "logo.png?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp",
        // while "a.GIF" gets the same query without "/format,webp". A null logourl becomes the
        // text "null" followed by the webp query, because string concatenation renders null as
        // "null".
        logourl += ((oldpic != null && (oldpic.endsWith(".gif") || oldpic.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp");
        intent.putExtra("logourl", logourl);
        // click_from is sent only when it is non-blank, so the target can tell a missing source
        // from an empty one.
        if (!StringUtils.isBlank(clickFrom)) {
            intent.putExtra("click_from", clickFrom);
        }

        // Without a caller context the application context is used. FLAG_ACTIVITY_NEW_TASK is
        // required in that case, because Android needs it to start an activity from a non-Activity
        // context.
        if (context == null) {
            context = ReaderApplication.getInstace();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A Subscribe_style of 0 selects SubDetailActivityK, and any other value selects
        // NewSubDetailActivityK. openNewColumn makes the same choice for colSubType 4.
        if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
            intent.setClass(context, SubDetailActivityK.class);
        } else {
            intent.setClass(context, NewSubDetailActivityK.class);
        }

        if (view != null) {
            if (DeviceUtils.supportsTransition()) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens a video from a related-video bean. With isUseNewOriginalVideDetails on, it goes to
     * VideoDetailsActivity with the ids, article type and cover. Otherwise it goes to the generic
     * NewsDetailActivity, with the same bundle that openNewsFromVideo builds.
     */
    public static void openVideoDetail(Context mContext, SmallRelatedVideoBean mItem) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mItem.getRelId() + "\","
                            + "\"category_column_source\":\"" + mItem.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        // The switch is read from the global config on every call, so a config change takes effect
        // on the next tap.
        if (ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putInt("news_id", mItem.getRelId());
            bundle.putInt("countPraise", mItem.getLinkID());
            bundle.putInt("column_id", mItem.getColumnID());
            // The article type is sent as text here, while VideoDetailsActivity receives the ids
            // as ints.
            bundle.putString("article_type", mItem.getArticleType() + "");
            bundle.putString("pic1", mItem.getPic1());
            intent.putExtras(bundle);
            intent.setClass(mContext, VideoDetailsActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", mItem.getRelId());
            bundle.putString("news_title", mItem.getTitle());
            bundle.putString("columnFullName", mItem.getColumnName());
            bundle.putString("leftImageUrl", mItem.getPic1());
            bundle.putString("column_url", mItem.getRelUrl());
            bundle.putInt("column_id", mItem.getColumnID());

            String publishTime = mItem.getPublishTime();
            // A non-empty publish time that is not the text "null" marks the item as active
            // (isactive=1); otherwise the key is left out.
            if (publishTime != null && !"null".equalsIgnoreCase(publishTime) && publishTime.length() > 0) {
                bundle.putInt("isactive", 1);
            }

            intent.putExtras(bundle);
            intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens a video row in one of two ways. With the new-style switch on it goes to
     * VideoDetailsActivity with the counts, video URL, publish time and display flags. With the
     * switch off it goes to NewsDetailActivity with the general article extras that openNewsDetail
     * also sends.
     */
    public static void openVideoNews(Context mContext, HashMap<String, String> map, Column newsColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        if (ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {

            // The video URL from "videoUrl" is sent as liveVidoUrl, and the currentPos and
            // isShowReadCount values are passed through as text.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Column", newsColumn);
            bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
            bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
            bundle.putInt("countPraise", MapUtils.getInt(map, "linkID"));
            bundle.putInt("column_id", MapUtils.getInt(map, "columnID"));
            bundle.putString("article_type", MapUtils.getString(map, "articleType"));
            bundle.putString("news_title", MapUtils.getString(map, "title"));
            bundle.putString("liveVidoUrl", MapUtils.getString(map, "videoUrl"));
            bundle.putString("countClick", MapUtils.getString(map, "countClick"));
            bundle.putString("publishTime", MapUtils.getString(map, "publishTime"));
            bundle.putString("countPraise", MapUtils.getString(map, "countPraise"));
            bundle.putString("pic1", MapUtils.getString(map, "pic1"));
            bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
            bundle.putString("currentPos", MapUtils.getString(map, "currentPos"));
            bundle.putString("isShowReadCount", MapUtils.getString(map, "isShowReadCount"));
            intent.putExtras(bundle);
            intent.setClass(mContext, VideoDetailsActivity.class);
            mContext.startActivity(intent);
        } else {
            // This bundle mirrors the one in openNewsDetail, with two differences.
            // prepareNewsTemplate is not called first, and column_id comes from the row's columnID
            // instead of a parameter.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
            bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
            Logger.debug("dealItemClick", "" + MapUtils.getInt(map, "countDiscuss"));
            bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
            bundle.putString("news_title", MapUtils.getString(map, "title"));
            bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
            bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
            String url = MapUtils.getString(map, "pic1");
            // Same cover fallback as openNewsItem: imgUrl replaces a null, empty or "null" pic1.
            if (url == null || "null".equalsIgnoreCase(url) || "".equalsIgnoreCase(url)) {
                bundle.putString("leftImageUrl", MapUtils.getString(map, "imgUrl"));
            } else {
                bundle.putString("leftImageUrl", url);
            }
            bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
            bundle.putString("column_url", MapUtils.getString(map, "contentUrl"));
            bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
            bundle.putInt("column_id", MapUtils.getInt(map, "columnID"));
            bundle.putString("article_version", MapUtils.getString(map, "version"));
            // The audio file URL comes from the "音频文件" key and is sent as article_audiourl.
            bundle.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
            bundle.putString("logourl", MapUtils.getString(map, "logourl"));
            // The activity flag is read from the key held in activityStartTimeKey. Example: a
            // value "10:00" sets isactive=1, while "", "null" or null leave the key out.
            String activityStartTime = MapUtils.getString(map, activityStartTimeKey);
            if (activityStartTime != null
                    && !"null".equalsIgnoreCase(activityStartTime)
                    && activityStartTime.length() > 0) {
                //此条新闻为活动新闻
                bundle.putInt("isactive", 1);
            }

            bundle.putString("isUserSubscribe", MapUtils.getString(map, "isUserSubscribe"));

            intent.putExtras(bundle);
            intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
            mContext.startActivity(intent);
        }

    }

    /**
     * Prepares the local news-detail template for one article before its detail page opens. It
     * resolves the config, from memory or from the "cache_config" cache entry, and takes the
     * template file name from templateUrl. Only when the "newsTemplateDown" cache entry is "true"
     * does it build the local news_detail.html query (device, theme, user, speech and font
     * parameters) and possibly copy a cached article_<id>.js script into the template directory.
     */
    public static void prepareNewsTemplate(int columnId, int newsId, String contentUrl, String oldVersion) {
        cacheStore = CacheManager.getInstance(ReaderApplication.applicationContext);
        // The download flag is read as text; only "true" in any case enables the steps below.
        String newsTemplateDown = ColumnRepository.getInstance().appCache.getAsString("newsTemplateDown");
        ConfigResponse configResponse = ((ThemeData) ReaderApplication.applicationContext).configResponse;
        // The in-memory config takes priority, and the cached JSON is parsed only when it is
        // missing. When there is no cache entry either, configResponse stays null and the template
        // name stays empty.
        if (configResponse == null) {
            String cache_config = ColumnRepository.getInstance().appCache.getAsString("cache_config");
            if (cache_config != null) {
                configResponse = ConfigResponse.objectFromData(cache_config);
            }
        }
        String templateName = "";
        if (configResponse != null) {
            String url = configResponse.templateUrl;
            // The template name is the part after the last "/". Example: "a/b/news.zip" gives
            // "news.zip". A null URL, or one of length 0 or 1, keeps the name empty.
            if (url != null && url.length() > 1) {
                templateName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
            }
        }

        ColumnRepository.getInstance().isTemplateReady(templateName);
        // Everything below runs only when the template has been marked as downloaded; otherwise
        // the method ends after the readiness call.
        if ("true".equalsIgnoreCase(newsTemplateDown)) {
            BaseWebview webView = new BaseWebview(ReaderApplication.getInstace());

            // The local template root is getFilesDir()/NewsReader/localClientTemplate/, and the
            // query parameters below are appended to news_detail.html there.
            String baseUrl = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/NewsReader/localClientTemplate/";

            // Per-article version flag, keyed by column, article and version. Example: column 12,
            // article 345 and version "3" read the key "news_detail_12_345_3". Only "true" in any
            // case counts as downloaded in the copy test below.
            String hasDownThisVersion = cacheStore.getAsString("news_detail_" + columnId + "_" + newsId + "_" + oldVersion);
            Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", "" + hasDownThisVersion);
            // Source script path under the private directory that getDir("files", MODE_PRIVATE)
            // returns. Android keeps that directory apart from getFilesDir(). Example:
            // ".../12/article_345.js". isOld records whether the file exists.
            String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/" + "article_" + newsId + ".js";
            Logger.debug("=======getNewsJsonFromServer=fileDir=", fileDir);
            File descDir = new File(fileDir);
            boolean isOld = descDir.exists();

            // Logged-in users add uid and uname to the query, with a blank full name sent as an
            // empty uname. Logged-out users add nothing.
            Account account = AccountManager.getAccount();
            String userstr = "";
            if (account != null) {
                userstr = "&uid=" + account.getUid() + "&uname=" + (StringUtils.isBlank(account.getFullName()) ? "" : account.getFullName());
            }
            // netStatus is "WIFI" on Wi-Fi and "no" for any other connection state.
            String netStatus = NetworkUtils.isWifi(ReaderApplication.getInstace()) ? "WIFI" : "no";
            String themeColor = "";
            // Drops the first character of the theme colour. Example: "#D32F2F" becomes "D32F2F".
            // A null or empty colour is sent as an empty value.
            if (themeData.themeColor != null && !themeData.themeColor.equals("")) {
                themeColor = themeData.themeColor.substring(1, themeData.themeColor.length());
            }
            // thirdType is always "1,1".
            String thirdType = "1" + "," + "1";
            // Reads currentMap, not a parameter, so the active flag reflects the map that
            // openCachedNewsDetail stored last.
            String activityStartTime = MapUtils.getString(currentMap, activityStartTimeKey);
            int isActive = 0;
            if (activityStartTime != null
                    && !"null".equalsIgnoreCase(activityStartTime)
                    && activityStartTime.length() > 0) {
                //此条新闻为活动新闻
                isActive = 1;
            }

            String baseUrlName = "https://h5.reader.example/api/".replace("/api/", "");
            baseUrlName = URLEncoder.encode(baseUrlName);
            // showvoice is 1 when either the XunfeiSDK or the DetailsSetting isShowSpeechTSS value
            // equals "1" in any case, and 0 otherwise. fontName is added only for a non-blank font
            // name, and aid carries the article id.
            baseUrl = baseUrl + "news_detail.html?sid=zzqy" + "&cid=" + columnId + "&isactive=" + isActive
                    + "&showvoice=" + ((("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS)) || ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS))) ? 1 : 0)
                    + "&netStatus=" + netStatus + userstr + "&deviceID=" + ApiUrls.getDeviceId() + "&themeColor=" + themeColor + "&themeGray=" + themeData.themeGray + "&placeVoice=" + themeData.placeVoice
                    + (StringUtils.isBlank(ReaderApplication.getInstace().configBean.OverallSetting.font_name) ? "" : ("&fontName=" + ReaderApplication.getInstace().configBean.OverallSetting.font_name)) + "&thirdType=" + thirdType + "&baseUrl=" + baseUrlName + "&aid=" + newsId;
            // The copy needs both conditions: a version flag of "true" and an existing source
            // script. The script is read from the getDir location and written as article_<id>.js
            // into the localClientTemplate directory under getFilesDir, with true passed as the
            // last argument to AppPaths.writeFile.
            if ("true".equalsIgnoreCase(hasDownThisVersion) && isOld) {
                String tempDir = ReaderApplication.getInstace().getFilesDir() + File.separator + "NewsReader" + File.separator + "localClientTemplate";
                File fileClient = new File(tempDir + "/" + "article_" + newsId + ".js");
                AppPaths.writeFile(AppPaths.readFile(descDir), tempDir + "/" + "article_" + newsId + ".js", true);
                fileClient.exists();
            }
        }

    }

    /**
     * Opens a column from a Column bean by comparing columnStyle with a fixed set of style names.
     * A style that matches no branch opens nothing. columnStyle must be non-null, because the
     * first test calls a method on it.
     */
    public static void openColumn(final Context mContext, final Column mItem, int position) {
        //广播样式
        if (mItem.columnStyle.equalsIgnoreCase("广播") ||
                mItem.columnStyle.equalsIgnoreCase("电视")) {
            // "广播" and "电视" columns are converted to a ColumnBean and opened through
            // openTvCastDetail, which tracks the click itself.
            ColumnClassifyResponse.ColumnBean mtItem = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(mItem);
            openTvCastDetail(mContext, mtItem);
        } else if ("外链".equalsIgnoreCase(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String linkUrl = mItem.linkUrl;
            if (linkUrl != null && linkUrl.contains("duiba")) {
                Account account = AccountManager.getAccount();
                if (account != null) {
                    linkUrl = linkUrl + "&uid=" + account.getUid();
                }
                intent.putExtra("url", linkUrl);
                Logger.debug("duiba url", linkUrl);
                intent.setClass(mContext, CreditActivity.class);
                mContext.startActivity(intent);
            } else {
                // This branch reads the account from ReaderApplication instead, and sends uid "0"
                // when no one is logged in.
                Account account = ReaderApplication.getInstace().getAccountInfo();
                String uid = "0";
                if (account != null) {
                    uid = "" + account.getUid();
                }
                String adWebViewBase = "https://h5.reader.example/api/";
                String adWebViewLinkDetail = adWebViewBase.replace("api/", "") + "columnLink_detail?" + "newsid=" + mItem.getColumnId() + "_zzqy" + "&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID") + "&uid=" + uid;
                bundle.putSerializable("column", mItem);
                bundle.putString("url", adWebViewLinkDetail);
                bundle.putString("columnName", mItem.columnName);
                intent.putExtras(bundle);
                intent.setClass(mContext, HomeServiceWebViewActivity.class);
                mContext.startActivity(intent);
            }
        }
        //直播
        else if ("直播".equalsIgnoreCase(mItem.columnStyle)||"生活".equalsIgnoreCase(mItem.columnStyle)) {
            // "直播" and "生活" columns both open the plain NewsListActivity with the column as it is.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", mItem);
            intent.putExtras(bundle);
            intent.setClass(mContext, NewsListActivity.class);
            mContext.startActivity(intent);
        } else if ("新闻".equalsIgnoreCase(mItem.columnStyle) || "新闻icon".equalsIgnoreCase(mItem.columnStyle)) {
            // A hasSubColumn of 0 opens a flat list. A positive count opens the view-pager list
            // with the column converted by exchangeNewsColumn. A negative value opens nothing.
            if (mItem.hasSubColumn == 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", mItem);
                intent.putExtras(bundle);
                intent.setClass(mContext, NewsListActivity.class);
                mContext.startActivity(intent);
            } else if (mItem.hasSubColumn > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("thisAttID", "" + mItem.columnId);
                bundle.putString("columnName", "" + mItem.columnName);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(mItem));
                intent.putExtras(bundle);
                intent.setClass(mContext, HomeServiceViewPagerNewsListActivity.class);
                mContext.startActivity(intent);
            }
        } else if ("读报".equalsIgnoreCase(mItem.columnStyle)) {
            // The e-paper viewer opens with "0" and no paper list here; openRecSubColumn fetches
            // the column's paper list first.
            EpaperNavigator navigator = new EpaperNavigator(mContext);
            navigator.openEpaper("0", null);

        } else if ("报料".equalsIgnoreCase(mItem.columnStyle)) {
            // While ReminderNotifier reports it is running, no submission page opens and the
            // baoliao_uploading_waiting text is shown instead. Otherwise ShutUpManager decides
            // through a callback, and BaoLiaoActivity opens only when that callback reports true.
            if (!ReminderNotifier.getInstance().isRunning()) {
                // mContext and mItem are declared final so the callback can still use them after
                // this method has returned.
                ShutUpManager.getInstance().checkShutUp(mContext, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(mContext, BaoLiaoActivity.class);
                            // isHomeLeft and the column name as title are put directly on the
                            // intent; the empty bundle added after them changes nothing.
                            intent.putExtra("isHomeLeft", true);
                            intent.putExtra("title", mItem.columnName);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                com.hjq.toast.ToastUtils.show(mContext.getResources().getString(R.string.baoliao_uploading_waiting));
            }

        } else if ("话题+".equals(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnListActivity.class);
            // Topic-plus lists open with a top image and the column as it is.
            bundle.putBoolean("isAddTopImage", true);
            bundle.putSerializable("column", mItem);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("话题详情".equals(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnDetailActivity.class);
            // The column id is sent as topicID in text form, so the detail page loads the topic
            // with the same id.
            bundle.putString("topicID", "" + mItem.columnId);
            bundle.putSerializable("column", mItem);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("视频".equals(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", mItem);
            // Video lists get the column, its style, its id as text and its name.
            bundle.putString("style", mItem.columnStyle);
            bundle.putString("thisAttID", "" + mItem.columnId);
            bundle.putString("columnName", mItem.columnName);
            intent.putExtras(bundle);
            intent.setClass(mContext, VideoListFragmentActivity.class);
            mContext.startActivity(intent);
        } else if ("问答+".equals(mItem.columnStyle)) {// 问答切换到问答plus页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, AskBarPlusColumnListActivity.class);
            bundle.putSerializable("column", mItem);
            bundle.putBoolean("isAddTopImage", true);
            // isAddTopImage and isFromMyAskbar are both sent as true for the ask-plus list.
            bundle.putBoolean("isFromMyAskbar", true);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("问政".equalsIgnoreCase(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", mItem.columnName);
            // isMyPolitical false opens the general political list rather than the user's own.
            bundle.putBoolean("isMyPolitical", false);
            bundle.putSerializable("column", mItem);
            intent.putExtras(bundle);
            intent.setClass(mContext, MyPoliticalListActivity.class);
            mContext.startActivity(intent);
        }
        // 新的专栏
        else if (mItem.columnStyle.equalsIgnoreCase("专栏")) {
            // Special columns open NewSpecialColumnActivity. Several keys are put twice in this
            // bundle, and a Bundle keeps only the last value written for each key.
            Intent intent = new Intent(mContext, NewSpecialColumnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fileID", mItem.getFileID());
            bundle.putString("specialTitle", mItem.columnName);
            bundle.putString("linkID", mItem.columnId + "");
            bundle.putString("titleImageUrl", mItem.colLifeBg);
            bundle.putSerializable("Column", mItem);
            bundle.putString("specialTitle", "");
            bundle.putString("abstract", "");
            bundle.putString("linkID", mItem.columnId + "");
            bundle.putString("fileID", mItem.getFileID());
            bundle.putInt("columnID", mItem.columnId);
            bundle.putString("titleImageUrl", mItem.imgUrl);

            bundle.putString("columnFullName", mItem.getColumnName());
            bundle.putString("share_pic", mItem.getImgUrl());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    /**
     * Same style dispatch as openColumn, for a recommended sub-column bean, with extras built
     * through the RecSubsBean conversions. "跳转App" is handled in its own if statement, and the
     * style chain below is a separate if, so the same columnStyle is then tested against the other
     * names as well. "读报" here fetches the column first so the viewer can get its paper list.
     */
    public static void openRecSubColumn(final Context mContext, final RecSubColumn.RecSubsBean mItem, Activity activity, int position) {
        if ("跳转App".equals(mItem.columnStyle)) {
            // A linkAppType of 1 opens a mini program by user name and path; any other value opens
            // an app through linkappAndroidpkg.
            if (mItem.linkAppType == 1) {
                ShareHelper.openMiniProgram(activity, mContext, mItem.columnName, mItem.linkmpUserName, mItem.linkmpPath);
            } else {
                ShareHelper.openApp(mContext, mItem.linkappAndroidpkg, mItem.columnName);
            }
        }
        // A columnStyle that matches no branch below opens nothing, and columnStyle must be
        // non-null for this first test.
        if (mItem.columnStyle.equalsIgnoreCase("广播") ||
                mItem.columnStyle.equalsIgnoreCase("电视")) {
            ColumnClassifyResponse.ColumnBean mtItem = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(mItem);
            openTvCastDetail(mContext, mtItem);
        } else if ("小视频".equals(mItem.columnStyle)) {
            // The fields are copied one by one into a fresh NewColumn, because SmallVideoActivity
            // reads a NewColumn from the "column" extra. The intent is built with activity but
            // started with mContext.
            Intent intent = new Intent(activity, SmallVideoActivity.class);
            Bundle bundle = new Bundle();
            NewColumn column = new NewColumn();
            column.columnID = mItem.columnID;
            column.columnName = mItem.columnName;
            column.parentID = mItem.parentID;
            column.topCount = mItem.topCount;
            column.keyword = mItem.keyword;
            column.isHide = mItem.isHide;
            column.imgUrl = mItem.imgUrl;
            column.imgBigUrl = mItem.imgBigUrl;
            column.imgUrlUncheck = mItem.imgUrlUncheck;
            bundle.putSerializable("column", column);
            bundle.putString("columnName", mItem.columnName);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("政情".equals(mItem.columnStyle)) {
            Intent intent = new Intent();
            intent.setClass(mContext, HomePoliticalListActivity.class);
            Bundle bundle = new Bundle();
            // The political list receives the column id as an int under thisAttID, together with
            // the column name as its parent name.
            bundle.putInt("thisAttID", mItem.columnID);
            bundle.putString("theParentColumnName", mItem.columnName);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("外链".equalsIgnoreCase(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();


            // Points-mall links are handed to StringUtils with activity, not mContext, and with a
            // callback in which only onStart does any work.
            if (StringUtils.isMaileJifenUrl(mItem.linkUrl)) {
                StringUtils.openMaileJifenUrl(mItem.linkUrl, activity, true, new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        // onStart stores the link on the application object in
                        // preparLoadMaileJifenUrl, and sets fromMaileJiFenLoginLoad when no one is
                        // logged in. onError and onSuccess are empty.
                        if (!ReaderApplication.getInstace().isLogins) {
                            ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                        }
                        ReaderApplication.getInstace().preparLoadMaileJifenUrl = mItem.linkUrl;
                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                });

            } else if (StringUtils.handleSpecialUrl(mItem.linkUrl, activity, true)) {
                // 链接已被处理
            } else {
                String linkUrl = mItem.linkUrl;
                // Same "duiba" rule as in openColumn: the AccountManager uid is appended with "&"
                // and the link opens in CreditActivity.
                if (linkUrl != null && linkUrl.contains("duiba")) {
                    Account account = AccountManager.getAccount();
                    if (account != null) {
                        linkUrl = linkUrl + "&uid=" + account.getUid();
                    }
                    intent.putExtra("url", linkUrl);
                    Logger.debug("duiba url", linkUrl);
                    intent.setClass(mContext, CreditActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // uid is "0" when logged out, and the built URL uses the bean's column id with
                    // the "_zzqy" suffix, as in openColumn.
                    Account account = ReaderApplication.getInstace().getAccountInfo();
                    String uid = "0";
                    if (account != null) {
                        uid = "" + account.getUid();
                    }
                    String adWebViewBase = "https://h5.reader.example/api/";
                    String adWebViewLinkDetail = adWebViewBase.replace("api/", "") + "columnLink_detail?" + "newsid=" + mItem.getColumnID() + "_zzqy" + "&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID") + "&uid=" + uid;

                    // The bean is converted to a NewColumn to test its link for an FX e-book URL.
                    // Such links open LinkNewsDetailActivity with isFxElecBookUrl set and newsLink
                    // set to the built page; all other links open HomeServiceWebViewActivity.
                    NewColumn column = RecSubColumn.RecSubsBean.recSubColumn2NewColumn(mItem);
                    boolean isFxElecBookUrl = StringUtils.isFxElecBookUrl(column.linkUrl);
                    bundle.putSerializable("column", Column.NewColumn2ColumnBean(column));
                    bundle.putString("url", adWebViewLinkDetail);
                    bundle.putString("columnName", mItem.columnName);
                    if (isFxElecBookUrl) {
                        bundle.putBoolean("isFxElecBookUrl", true);
                        bundle.putString("newsLink", adWebViewLinkDetail);
                        intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    } else {
                        intent.setClass(mContext, HomeServiceWebViewActivity.class);
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }

        }
        //直播
        else if ("直播".equalsIgnoreCase(mItem.columnStyle)||"生活".equalsIgnoreCase(mItem.columnStyle)) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Live and life columns are converted with exchangeNewColumn before they go to
            // NewsListActivity.
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(mItem));
            intent.putExtras(bundle);
            intent.setClass(mContext, NewsListActivity.class);
            mContext.startActivity(intent);
        } else if ("新闻".equalsIgnoreCase(mItem.columnStyle) || "新闻icon".equalsIgnoreCase(mItem.columnStyle)) {
            if (mItem.hasSubColumn == 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(mItem));
                intent.putExtras(bundle);
                intent.setClass(mContext, NewsListActivity.class);
                mContext.startActivity(intent);
            } else if (mItem.hasSubColumn > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("thisAttID", "" + mItem.columnID);
                bundle.putString("columnName", "" + mItem.columnName);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(mItem));
                intent.putExtras(bundle);
                intent.setClass(mContext, HomeServiceViewPagerNewsListActivity.class);
                mContext.startActivity(intent);
            }
        } else if ("读报".equalsIgnoreCase(mItem.columnStyle)) {
            try {
                // Fetches the column so the viewer can receive its showPaper list. Every failure
                // path opens the viewer with "0" and no list: a null response, a null column, an
                // empty list, onError, or an exception while the fetch is being started.
                ColumnRepository.getInstance().fetchColumns(activity, false, "" + mItem.columnID, new ResultCallback<ColumnsResponse>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ColumnsResponse response) {
                        // Only a response with a column and a non-empty showPaper list passes its
                        // list on; every other case below opens with null.
                        if (response != null) {
                            NewColumn column = response.column;
                            if (column != null) {
                                List<NewColumn.showPaperBean> showPaper = column.showPaper;
                                if (showPaper != null && showPaper.size() > 0) {
                                    List<NewColumn.showPaperBean> mList = response.column.showPaper;
                                    ArrayList<NewColumn.showPaperBean> showPapers = (ArrayList) mList;
                                    EpaperNavigator navigator = new EpaperNavigator(mContext);
                                    navigator.openEpaper("0", showPapers);
                                } else {
                                    EpaperNavigator navigator = new EpaperNavigator(mContext);
                                    navigator.openEpaper("0", null);
                                }
                            } else {
                                EpaperNavigator navigator = new EpaperNavigator(mContext);
                                navigator.openEpaper("0", null);
                            }
                        } else {
                            EpaperNavigator navigator = new EpaperNavigator(mContext);
                            navigator.openEpaper("0", null);
                        }

                    }

                    @Override
                    public void onError(ColumnsResponse response) {
                        EpaperNavigator navigator = new EpaperNavigator(mContext);
                        navigator.openEpaper("0", null);

                    }
                });
            } catch (Exception e) {
                // An exception from fetchColumns is logged, and the viewer still opens without a
                // list.
                e.printStackTrace();
                EpaperNavigator navigator = new EpaperNavigator(mContext);
                navigator.openEpaper("0", null);
            }

        } else if ("报料".equalsIgnoreCase(mItem.columnStyle)) {
            // Same gate as in openColumn: a ReminderNotifier that is running blocks the page with
            // a message, and otherwise ShutUpManager must report true.
            if (!ReminderNotifier.getInstance().isRunning()) {
                ShutUpManager.getInstance().checkShutUp(mContext, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(mContext, BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            intent.putExtra("title", mItem.columnName);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                com.hjq.toast.ToastUtils.show(mContext.getResources().getString(R.string.baoliao_uploading_waiting));
            }

        } else if ("话题+".equals(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnListActivity.class);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putSerializable("column", mItem);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("话题详情".equals(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnDetailActivity.class);
            bundle.putString("topicID", "" + mItem.columnID);
            bundle.putSerializable("column", mItem);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("视频".equals(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bean is converted twice, first to NewColumn and then to Column, because
            // VideoListFragmentActivity reads a Column here.
            bundle.putSerializable("column", Column.NewColumn2ColumnBean(RecSubColumn.RecSubsBean.recSubColumn2NewColumn(mItem)));
            bundle.putString("style", mItem.columnStyle);
            bundle.putString("thisAttID", "" + mItem.columnID);
            bundle.putString("columnName", mItem.columnName);
            intent.putExtras(bundle);
            intent.setClass(mContext, VideoListFragmentActivity.class);
            mContext.startActivity(intent);
        } else if ("问答+".equals(mItem.columnStyle)) {// 问答切换到问答plus页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, AskBarPlusColumnListActivity.class);
            bundle.putSerializable("column", mItem);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putBoolean("isFromMyAskbar", true);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("问政".equalsIgnoreCase(mItem.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", mItem.columnName);
            bundle.putBoolean("isMyPolitical", false);
            bundle.putSerializable("column", mItem);
            intent.putExtras(bundle);
            intent.setClass(mContext, MyPoliticalListActivity.class);
            mContext.startActivity(intent);
        }
        // 新的专栏
        else if (mItem.columnStyle.equalsIgnoreCase("专栏")) {
            // Same special-column bundle as in openColumn. Here the "Column" extra is converted
            // through ExchangeColumnBean, and the file id is turned into text with "".
            Intent intent = new Intent(mContext, NewSpecialColumnActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("fileID", mItem.getFileID() + "");
            bundle.putString("specialTitle", mItem.columnName);
            bundle.putString("linkID", mItem.getColumnID() + "");
            bundle.putString("titleImageUrl", mItem.colLifeBg);
            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(mItem));
            bundle.putString("specialTitle", "");
            bundle.putString("abstract", "");
            bundle.putString("linkID", mItem.getColumnID() + "");
            bundle.putString("fileID", mItem.getFileID() + "");
            bundle.putInt("columnID", mItem.getColumnID());
            bundle.putString("titleImageUrl", mItem.imgUrl);

            bundle.putString("columnFullName", mItem.getColumnName());
            bundle.putString("share_pic", mItem.getImgUrl());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Fetches a column definition by id and, when isOpen is true, opens it by its style. The
     * listener receives the parsed ColumnsResponse first, even when isOpen is false, so callers
     * can use this method only to load. A null or empty response, or onError, opens nothing and
     * does not call the listener. Besides most of openColumn's styles, this method also handles
     * "服务", "服务分类", "人民日报推荐", "订阅", "政情", "活动" and "书架".
     */
    public static void loadAndOpenColumn(Activity activity, int columnId, boolean isOpen,
            final ResultCallback<ColumnsResponse> mListener) {

        // The column id is sent as text with an empty second argument, and the result arrives as
        // raw JSON text.
        RequestManager.getInstance().getColumns(String.valueOf(columnId), "", new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                if (response != null && response.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                    // A null listener is allowed; openAdvItem passes null.
                    if (mListener != null) {
                        mListener.onSuccess(columnsResponse);
                    }
                    // When only loading was asked for, the method stops here, after the listener
                    // has been called.
                    if (!isOpen) {
                        return;
                    }
                    // Navigation uses the column inside the parsed response, and its columnStyle
                    // picks the page below.
                    NewColumn curColumn = columnsResponse.column;
                    curColumn.getColumnStyle();
                    if (curColumn.columnStyle.equalsIgnoreCase("广播") ||
                            curColumn.columnStyle.equalsIgnoreCase("电视")) {
                        // Broadcast and TV styles are converted to a ColumnBean and go through
                        // openTvCastDetail.
                        ColumnClassifyResponse.ColumnBean mItem = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(curColumn);
                        openTvCastDetail(activity, mItem);
                    }else if ("外链".equalsIgnoreCase(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String linkUrl = curColumn.linkUrl;
                        // The "duiba" rule matches openColumn's: the AccountManager uid is
                        // appended and CreditActivity opens.
                        if (linkUrl != null && linkUrl.contains("duiba")) {
                            Account account = AccountManager.getAccount();
                            if (account != null) {
                                linkUrl = linkUrl + "&uid=" + account.getUid();
                            }
                            intent.putExtra("url", linkUrl);
                            Logger.debug("duiba url", linkUrl);
                            intent.setClass(activity, CreditActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // Unlike openColumn, other links here open the column's own linkUrl
                            // directly rather than a built columnLink_detail page.
                            bundle.putString("url", curColumn.linkUrl);
                            bundle.putString("columnName", curColumn.columnName);
                            bundle.putSerializable("column", Column.NewColumn2ColumnBean(curColumn));
                            intent.putExtras(bundle);
                            intent.setClass(activity, HomeServiceWebViewActivity.class);
                            activity.startActivity(intent);
                        }
                    } else if ("小视频".equalsIgnoreCase(curColumn.columnStyle)) {
                        // Small-video columns pass the fetched NewColumn as they are, so no field
                        // copy is needed, unlike in openRecSubColumn.
                        Intent intent = new Intent(activity, SmallVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", curColumn);
                        bundle.putString("columnName", curColumn.columnName);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                    //直播
                    else if ("直播".equalsIgnoreCase(curColumn.columnStyle)||"生活".equalsIgnoreCase(curColumn.columnStyle)) {

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(curColumn));
                        intent.putExtras(bundle);
                        intent.setClass(activity, NewsListActivity.class);
                        activity.startActivity(intent);
                    } else if ("新闻".equalsIgnoreCase(curColumn.columnStyle) || "新闻icon".equalsIgnoreCase(curColumn.columnStyle)) {
                        // A hasSubColumn of 0 opens the flat list; a positive count opens the view
                        // pager with the NewColumn itself; a negative value opens nothing.
                        if (curColumn.hasSubColumn == 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(curColumn));
                            intent.putExtras(bundle);
                            intent.setClass(activity, NewsListActivity.class);
                            activity.startActivity(intent);
                        } else if (curColumn.hasSubColumn > 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("thisAttID", "" + curColumn.columnID);
                            bundle.putString("columnName", "" + curColumn.columnName);
                            bundle.putSerializable("column", curColumn);
                            intent.putExtras(bundle);
                            intent.setClass(activity, HomeServiceViewPagerNewsListActivity.class);
                            activity.startActivity(intent);
                        }
                    } else if ("读报".equalsIgnoreCase(curColumn.columnStyle)) {
                        EpaperNavigator navigator = new EpaperNavigator(activity);
                        navigator.openEpaper("0", null);

                    } else if ("报料".equalsIgnoreCase(curColumn.columnStyle)) {
                        // A tipOffType of 1 opens the submission page, after the same
                        // ReminderNotifier and ShutUpManager checks as openColumn. Any other value
                        // opens BaoliaoListActivity for the column id.
                        if (curColumn.getTipOffType() == 1) {
                            if (!ReminderNotifier.getInstance().isRunning()) {
                                ShutUpManager.getInstance().checkShutUp(activity, new ShutUpManager.ShutUpCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        if (result) {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            intent.setClass(activity, BaoLiaoActivity.class);
                                            intent.putExtra("isHomeLeft", true);
                                            intent.putExtra("title", curColumn.columnName);
                                            intent.putExtras(bundle);
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                com.hjq.toast.ToastUtils.show(activity.getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(activity, BaoliaoListActivity.class);
                            // The list receives the column id as an int under thisAttID.
                            intent.putExtra("thisAttID", curColumn.columnID);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if ("话题+".equals(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, TopicPlusColumnListActivity.class);
                        bundle.putBoolean("isAddTopImage", true);
                        bundle.putSerializable("column", curColumn);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("话题详情".equals(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String keyWord = curColumn.keyword;
                        // topicDetailID stays 0 unless the keyword JSON holds that key.
                        int topicDetailID = 0;
                        try {
                            // The topic id is read from JSON in keyword. Example:
                            // {"topicDetailID":77} gives news_id 77. A missing key gives 0, and
                            // unparseable text is logged and also leaves 0.
                            JSONObject jsonObj = new JSONObject(keyWord);
                            if (jsonObj.has("topicDetailID")) {
                                topicDetailID = jsonObj.getInt("topicDetailID");
                            } else {
                                topicDetailID = 0;
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                        // TopicDetailActivity gets the topic id as news_id, the column's
                        // topicDetailType, and the column converted to a Column.
                        intent.setClass(activity, TopicDetailActivity.class);
                        bundle.putInt("news_id", topicDetailID);
                        bundle.putInt("topicDetailType", curColumn.topicDetailType);
                        bundle.putSerializable("column", Column.NewColumn2ColumnBean(curColumn));
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("视频".equals(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", Column.NewColumn2ColumnBean(curColumn));
                        bundle.putString("style", curColumn.columnStyle);
                        bundle.putString("thisAttID", "" + curColumn.columnID);
                        bundle.putString("columnName", curColumn.columnName);
                        intent.putExtras(bundle);
                        intent.setClass(activity, VideoListFragmentActivity.class);
                        activity.startActivity(intent);
                    } else if ("问答+".equals(curColumn.columnStyle)) {// 问答切换到问答plus页面
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, AskBarPlusColumnListActivity.class);
                        bundle.putSerializable("column", curColumn);
                        bundle.putBoolean("isAddTopImage", true);
                        bundle.putBoolean("isFromMyAskbar", true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("问政".equalsIgnoreCase(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("columnName", curColumn.columnName);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putSerializable("column", curColumn);
                        intent.putExtras(bundle);
                        intent.setClass(activity, MyPoliticalListActivity.class);
                        activity.startActivity(intent);
                    } else if ("服务".equals(curColumn.columnStyle) || "服务分类".equals(curColumn.columnStyle)) {
                        // Both service styles share HomeServiceActivity, and columnStyle is passed
                        // so the page receives which of the two was chosen.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, HomeServiceActivity.class);
                        intent.putExtra("thisAttID", curColumn.columnID);
                        intent.putExtra("theParentColumnName", curColumn.columnName);
                        intent.putExtra("columnStyle", curColumn.columnStyle);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("人民日报推荐".equalsIgnoreCase(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, NewsAgentActivity.class);
                        // The "人民日报推荐" style opens NewsAgentActivity with the same three extras as
                        // the service pages.
                        intent.putExtra("thisAttID", curColumn.columnID);
                        intent.putExtra("theParentColumnName", curColumn.columnName);
                        intent.putExtra("columnStyle", curColumn.columnStyle);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("订阅".equals(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, SubListActivityK.class);
                        Column column = ColumnClassifyResponse.columnColumnsBean(curColumn);
                        // The converted Column's id is replaced with colSubRelID, so
                        // SubListActivityK receives that related id as the column id.
                        column.columnId = Integer.valueOf(curColumn.colSubRelID);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("政情".equals(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, HomePoliticalListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", curColumn.columnID);
                        bundle.putString("theParentColumnName", curColumn.columnName);
                        // isLv1Column true is sent only from this opener's "政情" branch.
                        bundle.putBoolean("isLv1Column", true);
                        bundle.putSerializable("column", curColumn);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                    } else if ("活动".equalsIgnoreCase(curColumn.columnStyle)) {
                        // Activity columns open ActivityViewCaseActivity with activites_ismine "0"
                        // and isNewsViewPager true.
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityViewCaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", curColumn.columnID);
                        bundle.putSerializable("column", curColumn);
                        bundle.putString("theParentColumnName", curColumn.columnName);
                        bundle.putString("activites_ismine", "0");
                        bundle.putBoolean("isNewsViewPager", true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if ("书架".equals(curColumn.columnStyle)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Bookshelf columns open HomeServiceBookCaseActivity with the id and name
                        // on the intent and the NewColumn in the bundle.
                        intent.setClass(activity, HomeServiceBookCaseActivity.class);
                        intent.putExtra("thisAttID", curColumn.columnID);
                        intent.putExtra("theParentColumnName", curColumn.columnName);
                        bundle.putSerializable("column", curColumn);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }

            // Request errors are ignored: nothing opens and the listener is not told.
            @Override
            public void onError(String response) {

            }
        });

    }


    /**
     * Opens the block list only when isLogins is true and account info is present, and then
     * reports the click through the BaseActivity click-count call. activity must be a BaseActivity
     * for that cast. Otherwise a OneKeyLoginManager is created instead of opening the page.
     */
    public static void openUserBlock(Activity activity) {

        if (ReaderApplication.getInstace().isLogins && ReaderApplication.getInstace().getAccountInfo() != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // The page title is the fixed text "黑名单".
            bundle.putString("title", "黑名单");
            intent.putExtras(bundle);
            intent.setClass(activity, UserBlockActivity.class);
            activity.startActivity(intent);
            ((BaseActivity) activity).AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block);
        } else {
            new OneKeyLoginManager(activity, activity, null);
        }
    }

    /**
     * Opens the topic picker. selectTopicID is sent only in list mode. A requestCode of 0 means a
     * plain start; any other code uses startActivityForResult, so the result comes back to the
     * caller under that code.
     */
    public static void openTopicSelect(Activity mContext, long selectTopicID, boolean selectTopicList, String requitTag, int requestCode) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent();

        if (selectTopicList) {
            bundle.putLong("selectTopicID", selectTopicID);
        }
        // selectTopicList is always sent, so the picker can tell which mode it is in even when no
        // id is given.
        bundle.putBoolean("selectTopicList", selectTopicList);
        bundle.putString("title", requitTag);
        intent.putExtras(bundle);
        intent.setClass(mContext, TopicSelectListActivity.class);
        if (requestCode != 0) {
            mContext.startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }

    }

    /**
     * Opens the ranking news list for a subscription column. The click is tracked with the rank id
     * as news_id and the source "订阅号".
     */
    public static void openSubRankNewsList(Context mContext, String cid, String col_title, String id) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + id + "\","
                            + "\"category_column_source\":\"" + "订阅号" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", cid);
        bundle.putString("columnName", col_title);
        // The column id and rank id are sent as text, exactly as the caller passes them.
        bundle.putString("rankID", id);
        intent.putExtras(bundle);
        intent.setClass(mContext, SubRanKingNewsListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the full ranking detail page with the same three extras as openSubRankNewsList,
     * tracked under the source "订阅号完整排行详情页".
     */
    public static void openSubRankDetail(Context mContext, String cid, String col_title, String id) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + id + "\","
                            + "\"category_column_source\":\"" + "订阅号完整排行详情页" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", cid);
        bundle.putString("columnName", col_title);
        bundle.putString("rankID", id);
        intent.putExtras(bundle);
        intent.setClass(mContext, SubRankingLinkDetailsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens a broadcast or TV column in TvCastDetailsActivity, with the ColumnBean as the only
     * extra. openColumn, openRecSubColumn, loadAndOpenColumn and openNewColumn send their "广播" and
     * "电视" styles here.
     */
    public static void openTvCastDetail(Context mContext, ColumnClassifyResponse.ColumnBean mItem) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mItem.getColumnID() + "\","
                            + "\"category_column_source\":\"" + mItem.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", mItem);
        intent.putExtras(bundle);
        intent.setClass(mContext, TvCastDetailsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens a TV or broadcast channel together with its sibling list, the parent id, the position
     * and the live flag.
     */
    public static void openTvCastWithList(Context mContext, ColumnClassifyResponse.ColumnBean mItem, ArrayList<ColumnClassifyResponse.ColumnBean> mList, int parentID, int position, boolean isLive) {
        // A StatisticsManager event is recorded on every call, whatever the MaidianSDK switch
        // says. parentID is passed as both the first and the second argument.
        StatisticsManager.getInstance().recordEvent(parentID + "", parentID + "", "视频", mItem.getColumnName(), "看电视");
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mItem.getColumnID() + "\","
                            + "\"category_column_source\":\"" + mItem.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", mItem);
        bundle.putSerializable("childList", mList);
        bundle.putInt("parentID", parentID);
        bundle.putInt("childPosition", position);
        // The same position is sent both as childPosition and as currentPostion.
        bundle.putInt("currentPostion", position);
        boolean formFlag = false;
        // fromTvCastDetailActivity is true only when the caller context is itself a
        // TvCastDetailsActivity; a null context gives false.
        if (mContext != null && mContext instanceof TvCastDetailsActivity) {
            formFlag = true;
        }
        bundle.putBoolean("fromTvCastDetailActivity", formFlag);
        bundle.putBoolean("isLive", isLive);
        intent.putExtras(bundle);
        intent.setClass(mContext, TvCastDetailsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens an event detail page in ActivitesDetailsActivity. The click is tracked with
     * activityFileId under the source "活动".
     */
    public static void openActivityDetail(Context mContext, String newsFileId, int type, String activityFileId,
            String isMine, String columnName, String sharePic, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + activityFileId + "\","
                            + "\"category_column_source\":\"" + "活动" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The article id is cleared when it names the event itself. Example: newsFileId "55" and
        // activityFileId "55" give ""; "12" and "55" give "12"; an empty newsFileId is passed on
        // as it is.
        String articleId = !StringUtils.isEmpty(newsFileId) && newsFileId.equals(activityFileId) ? "" : newsFileId;
        bundle.putString("activites_fileid", activityFileId);
        bundle.putString("article_fileid", articleId);
        bundle.putString("activites_ismine", isMine);
        bundle.putString("activites_sharePic", sharePic);
        bundle.putString("activites_columnName", columnName);
        bundle.putInt("activites_activeListType", type);
        bundle.putSerializable("Column", column);
        intent.putExtras(bundle);
        intent.setClass(mContext, ActivitesDetailsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens an audio column's content page, with position sent as ratio. The header values come
     * from the parent item when one is given.
     */
    public static void openAudioColumn(Context mContext, int position, String audioId, AudioColumnsBean.ColumnBean mParentItem) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + audioId + "\","
                            + "\"category_column_source\":\"" + "音频" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        intent.setClass(mContext, AudioContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ratio", position);
        if (mParentItem != null) {
            // The header image, title, click count, total, description and display flags are all
            // read from the parent item.
            bundle.putString("topImgUrl", mParentItem.getColLifeBg());
            bundle.putString("topTitle", mParentItem.getColumnName());
            bundle.putString("clickCount", mParentItem.getCountClick());
            bundle.putString("total", mParentItem.getTotal());
            bundle.putString("columnName", mParentItem.getColumnName());
            bundle.putString("description", mParentItem.getDescription());
            bundle.putInt("allowShare", mParentItem.getAllowShare());
            bundle.putInt("ShowColRead", mParentItem.getShowColRead());
            bundle.putInt("ShowColPubTime", mParentItem.getShowColPubTime());

        }

        bundle.putString("columnID", audioId);
        // Without a parent item, parentColumnID is null and every header extra is missing, so the
        // page receives only ratio and columnID.
        bundle.putString("parentColumnID", mParentItem != null ? mParentItem.getParentID() + "" : null);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens AudioContentActivity for an audio column item, with the same header extras as
     * openAudioColumn, tracked under the section "音频详情".
     */
    public static void openAudioDetail(Context mContext, int ratio, String columnID, AudioColumnsBean.ColumnsBean mItem, int mIsShowPubTime
            , int mIsShowClickCount, int parentID) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + columnID + "\","
                            + "\"category_column_source\":\"" + "音频" + "\","
                            + "\"section_source\":\"" + "音频详情" + "\"}");
        }
        Intent intent = new Intent();
        intent.setClass(mContext, AudioContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ratio", ratio);
        if (mItem != null) {
            bundle.putString("topImgUrl", mItem.getColLifeBg());
            bundle.putString("topTitle", mItem.getColumnName());
            bundle.putString("clickCount", mItem.getCountClick());
            bundle.putString("total", mItem.getTotal());
            bundle.putString("columnName", mItem.getColumnName());
            bundle.putString("description", mItem.getDescription());
            bundle.putInt("allowShare", mItem.getAllowShare());
            // A caller flag of 1 forces the read count or publish time on; any other value uses
            // the item's own setting. Example: mIsShowClickCount 1 with an item ShowColRead of 0
            // sends 1, while mIsShowClickCount 0 sends the item's 0.
            bundle.putInt("ShowColRead", mIsShowClickCount == 1 ? 1 : mItem.getShowColRead());
            bundle.putInt("ShowColPubTime", mIsShowPubTime == 1 ? 1 : mItem.getShowColPubTime());

        }

        // The item's column id wins over the columnID argument, which is used only when mItem is
        // null. parentColumnID is always the parentID argument in text form.
        bundle.putString("columnID", mItem != null ? mItem.getColumnID() + "" : columnID);
        bundle.putString("parentColumnID", parentID + "");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens the audio dialog activity with no extras.
     */
    public static void openAudioDialog(Context mContext, int mSubTag) {
        Intent intent = new Intent();
        intent.setClass(mContext, AudioDialogActivity.class);
        // NEW_TASK is added only when DeviceUtils.needsNewTaskFlag() returns true.
        if (DeviceUtils.needsNewTaskFlag()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Opens an audio list for an audio column id and title. openNewColumn sends its "音频" style
     * here.
     */
    public static void openAudioList(Context mContext, String audioId, String title) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + audioId + "\","
                            + "\"category_column_source\":\"" + "音频" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", audioId);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        intent.setClass(mContext, AudioListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the cast dialog activity, with the same flag rule as openAudioDialog.
     */
    public static void openCastDialog(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, CastDialogActivity.class);
        if (DeviceUtils.needsNewTaskFlag()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Routes an ad click by adLinkType. Type 1 opens a points-mall or external link, 3 a column
     * through loadAndOpenColumn, 4 the creator page, 5 a topic discussion, and 6 a social-circle
     * detail. Any other type opens an article only when both article ids are non-zero, through
     * BaseActivity.getActivityFromLinkType. Types 4, 5 and 6 return early on a click that
     * ClickGuard reports as too fast.
     */
    public static void openAdvItem(Activity mContext, ColumenAdvBean.ListBean mItem) {
        Bundle bundle = new Bundle();
        if (mItem.getAdLinkType().intValue() == 1) {//打开外跳
            bundle.putString("news_title", mItem.getTitle());
            // Link ads are sent as article type "8", with the ad id as news_id and an empty share
            // picture.
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", mItem.getAdvID());
            bundle.putString("leftImageUrl", mItem.getImgUrl());
            bundle.putString("share_pic", "");
            bundle.putInt("discussClosed", 0);
            // A blank content URL ends the method here, after the bundle has been filled but
            // before anything starts.
            if (StringUtils.isBlank(mItem.getContentUrl())) {
                return;
            }
            Intent intent;
            if (!StringUtils.isBlank(mItem.getContentUrl())
                    && mItem.getContentUrl().toLowerCase().contains("duiba")) {//打开积分商城
                Account account = AccountManager.getAccount();
                String url = mItem.getContentUrl();
                if (account != null) {
                    url = url + "&uid=" + account.getUid();
                    // The uid is appended with "&" and the longer URL is written back into mItem
                    // with setContentUrl, so the caller's bean holds it afterwards.
                    mItem.setContentUrl(url);
                }
                intent = new Intent(mContext, CreditActivity.class);

            } else {//打开外链
                // FX e-book links add isFxElecBookUrl so the link page can treat them specially;
                // every external link also gets newsLink.
                if (StringUtils.isFxElecBookUrl(mItem.getContentUrl())) {//如果是FX电子书链接
                    bundle.putBoolean("isFxElecBookUrl", true);
                }
                bundle.putString("newsLink", mItem.getContentUrl());
                intent = new Intent(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            }
            // Both targets read the link from "url", which holds the possibly uid-extended URL.
            bundle.putString("url", mItem.getContentUrl());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (mItem.getAdLinkType().intValue() == 3) {//打开栏目
            // The ad's articleID is used as the column id; the column is fetched and opened by its
            // style, with no listener.
            loadAndOpenColumn(mContext, mItem.getArticleID(), true, null);
        } else if (mItem.getAdLinkType().intValue() == 4) {
            //创作者
            if (!ReaderApplication.getInstace().isLogins || ReaderApplication.getInstace().getAccountInfo() == null) {
                // When isLogins is false or there is no account, a OneKeyLoginManager is created
                // instead of opening the creator page.
                new OneKeyLoginManager(mContext, mContext, null);
            } else {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // For this type the bundle passed to CreationUserActivity is still empty.
                Intent intent = new Intent();
                intent.setClass(mContext, CreationUserActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

        } else if (mItem.getAdLinkType().intValue() == 6) {// 圈子内容详情
            if (ClickGuard.isFastClick()) {
                return;
            }
            Integer articleID = mItem.getArticleID();
            // Only a positive article id opens the social-circle detail; 0 or a negative id opens
            // nothing.
            if (articleID > 0) {
                SocialHubHelper mHubHelper = new SocialHubHelper();
                mHubHelper.openDetails(mContext, articleID + "");
            }

        } else if (mItem.getAdLinkType().intValue() == 5) {

            //打开话题详情
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The topic id and discussion id come from articleID and articleLinkID, turned into
            // text.
            String selectTopicID = mItem.getArticleID() + "";
            String discussID = mItem.getArticleLinkID() + "";
            bundle.putString("topicTitle", "话题");
            bundle.putString("topicID", selectTopicID);
            // discussID goes to text and back to an int. A null articleLinkID becomes the text
            // "null", and parseInt then throws NumberFormatException.
            bundle.putInt("discussID", Integer.parseInt(discussID));
            bundle.putString("newsTitle", "话题");
            bundle.putString("columnFullName", "话题");
            // isFromTopicDetail true and the fixed titles "话题" describe the discussion page's
            // header.
            bundle.putBoolean("isFromTopicDetail", true);
            Intent intent = new Intent(mContext, TopicDiscussDetailFragmentActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        } else if (mItem.getArticleID().intValue() != 0 && mItem.getArticleLinkID().intValue() != 0) {
            // intent stays null unless a BaseActivity can map the bundle to a page.
            Intent intent = null;
            // The ids depend on the ad article type. id is articleID for types 6 and 3 and
            // articleLinkID otherwise; aid is articleLinkID for type 20 and articleID otherwise.
            // Example: articleID 10 and articleLinkID 20 give id 10 and aid 10 for type 3, id 20
            // and aid 20 for type 20, and id 20 and aid 10 for type 1.
            bundle.putInt("id", (mItem.getAdArticleType().intValue() == 6 || mItem.getAdArticleType().intValue() == 3) ? mItem.getArticleID() : mItem.getArticleLinkID());
            bundle.putInt("aid", (mItem.getAdArticleType().intValue() == 20) ? mItem.getArticleLinkID() : mItem.getArticleID());
            // The short keys ti, ty and link carry the title, the article type and the content URL
            // for getActivityFromLinkType.
            bundle.putString("ti", mItem.getTitle());
            bundle.putInt("ty", mItem.getAdArticleType());
            bundle.putString("link", mItem.getContentUrl());
            // Only a BaseActivity can build the intent; for other activities, or when no intent
            // comes back, nothing starts.
            if (mContext instanceof BaseActivity) {
                intent = ((BaseActivity) mContext).getActivityFromLinkType(bundle);
            }
            if (intent != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Opens a NewColumn by its style, with the widest set of styles in this class. A keyword JSON
     * holding both "wxUserName" and "wxPath" takes precedence over the style and opens a mini
     * program. Without privacy consent, the privacy dialog is shown instead of the mini program.
     */
    public static void openNewColumn(Activity mActivity, final Context mContext, final NewColumn mColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mColumn.getColumnID() + "\","
                            + "\"category_column_source\":\"" + mColumn.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        // A click that ClickGuard reports as too fast returns here, after the tracking upload
        // above.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (mColumn != null) {
            // A blank keyword skips the JSON check, and invalid JSON is logged; in both cases the
            // style dispatch below continues.
            String mColumnKeyword = mColumn.keyword;
            try {
                if (!StringUtils.isBlank(mColumnKeyword)) {
                    JSONObject jsonObj = new JSONObject(mColumnKeyword);
                    // Both keys must be present; a keyword with only one of them falls through to
                    // the style dispatch.
                    if (jsonObj.has("wxUserName") && jsonObj.has("wxPath")) {
                        String col_title = mColumn.columnName;
                        // logourl holds the wxUserName value and user_id holds the wxPath value;
                        // they reach openMiniProgram as the user name and the path.
                        String logourl = jsonObj.getString("wxUserName");
                        String user_id = jsonObj.getString("wxPath");
                        // Without privacy consent, the dialog is shown only when mActivity is a
                        // BaseActivity. Its listener clears materialPrivacyDialog and, on
                        // agreement, initialises the SDKs and checks the phone-state permission.
                        // The mini program is not opened from that callback.
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {
                            if (mActivity instanceof BaseActivity) {
                                ((BaseActivity)mActivity).showPrivacyDialog();
                                ((BaseActivity)mActivity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                    @Override
                                    public void onPrivacyResult(boolean agreePrivacy) {
                                        ((BaseActivity)mActivity).materialPrivacyDialog = null;
                                        if (agreePrivacy) {
                                            ((BaseActivity)mActivity).initSDKMethod();
                                            ((BaseActivity)mActivity).checkReadPhoneStatusPermissions();
                                        }

                                    }
                                });
                            }
                        } else {
                            ShareHelper.openMiniProgram(mActivity, mContext, col_title, logourl, user_id);
                        }
                        // This return runs on both the consent and the no-consent path once the
                        // keyword names a mini program, so columnStyle is never tested for such
                        // columns.
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //微信小程序跳转的处理
            if ("跳转App".equals(mColumn.columnStyle)) {

                // linkAppType 1 gets the same consent handling as the keyword path; other link
                // types open the app by linkappAndroidpkg without a consent check.
                if (mColumn.linkAppType == 1) {
                    if (!ReaderApplication.getInstace().isAgreePrivacy) {
                        if (mActivity instanceof BaseActivity) {
                            ((BaseActivity)mActivity).showPrivacyDialog();
                            ((BaseActivity)mActivity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                @Override
                                public void onPrivacyResult(boolean agreePrivacy) {
                                    ((BaseActivity)mActivity).materialPrivacyDialog = null;
                                    if (agreePrivacy) {
                                        ((BaseActivity)mActivity).initSDKMethod();
                                        ((BaseActivity)mActivity).checkReadPhoneStatusPermissions();
                                    }

                                }
                            });
                        }
                    } else {
                        // The mini program is opened with the column's own linkmpUserName and
                        // linkmpPath fields.
                        ShareHelper.openMiniProgram(mActivity, mContext, mColumn.columnName, mColumn.linkmpUserName, mColumn.linkmpPath);
                    }


                } else {
                    //包名
                    ShareHelper.openApp(mContext, mColumn.linkappAndroidpkg, mColumn.columnName);
                }

            } // 新的专栏
            else if (mColumn.columnStyle.equalsIgnoreCase("专栏")) {
                // Special columns open NewSpecialColumnActivity with an empty file id and the
                // column converted to a Column for the "Column" extra.
                Intent intent = new Intent(mContext, NewSpecialColumnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fileID", "");
                bundle.putString("specialTitle", mColumn.columnName);
                bundle.putString("linkID", mColumn.columnID + "");
                bundle.putString("titleImageUrl", mColumn.imgUrl);
                Column column = Column.NewColumn2ColumnBean(mColumn);
                bundle.putSerializable("Column", column);
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putInt("columnID", mColumn.columnID);

                bundle.putString("columnFullName", mColumn.getColumnName());
                bundle.putString("share_pic", mColumn.getImgUrl());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } // 书架
            else if (mColumn.columnStyle.equalsIgnoreCase("书架")) {
                // Bookshelf columns reuse NewsListActivity with isBookCase true, and pass both the
                // converted Column and the original NewColumn.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("columnName", mColumn.columnName);
                bundle.putBoolean("isBookCase", true);
                bundle.putSerializable("column", Column.NewColumn2ColumnBean(mColumn));
                bundle.putSerializable("NewColumn", mColumn);
                intent.putExtras(bundle);
                intent.setClass(mContext, NewsListActivity.class);
                mContext.startActivity(intent);
            } // 本地
            else if (mColumn.columnStyle.equalsIgnoreCase("本地")) {
                // Local columns go through openLocalNews, which tracks the click under the source
                // "本地".
                ArticleNavigator.openLocalNews(mContext, ExchangeColumnBean.exchangeNewColumn(mColumn));
            } else if (mColumn.columnStyle.equalsIgnoreCase("广播") || mColumn.columnStyle.equalsIgnoreCase("电视")) {
                ArticleNavigator.openTvCastDetail(mContext, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(mColumn));
            } else if ("外链".equalsIgnoreCase(mColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", mColumn.linkUrl);
                bundle.putString("columnName", mColumn.columnName);
                // linkUrl must be non-null here. The "duiba" match is case-insensitive in this
                // method, while the other openers match "duiba" only in lower case. The
                // special-URL check below passes the caller's context.
                if (mColumn.linkUrl.toLowerCase().contains("duiba")) {
                    intent.setClass(mContext, CreditActivity.class);
                } else if (StringUtils.isMaileJifenUrl(mColumn.linkUrl)) {
                    StringUtils.openMaileJifenUrl(mColumn.linkUrl, mActivity, true, new ResultCallback<String>() {
                        @Override
                        public void onStart() {
                            if (!ReaderApplication.getInstace().isLogins) {
                                ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                            }
                            ReaderApplication.getInstace().preparLoadMaileJifenUrl = mColumn.linkUrl;
                        }

                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onSuccess(String response) {

                        }
                    });

                } else if (StringUtils.handleSpecialUrl(mColumn.linkUrl, mContext, true)) {
                    // 链接已被处理
                } else {
                    bundle.putSerializable("column", Column.NewColumn2ColumnBean(mColumn));

                    if (StringUtils.isFxElecBookUrl(mColumn.linkUrl)) {
                        //如果是FX电子书链接
                        bundle.putBoolean("isFxElecBookUrl", true);
                        bundle.putString("newsLink", mColumn.linkUrl);
                        intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    } else {
                        intent.setClass(mContext, HomeServiceWebViewActivity.class);
                    }
                }
                // 链接已另行打开时不再启动空的 Intent
                if (intent.getComponent() != null) {
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            } else if ("音频".equalsIgnoreCase(mColumn.columnStyle)) {
                // Audio columns are handed to openAudioList, with the column id as text.
                openAudioList(mContext, mColumn.columnID + "", mColumn.columnName);
            }
            //生活
            else if ("生活".equalsIgnoreCase(mColumn.columnStyle)) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Unlike openColumn, only "生活" is handled here; a "直播" column opens nothing in
                // this method.
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(mColumn));
                intent.putExtras(bundle);
                intent.setClass(mContext, NewsListActivity.class);
                mContext.startActivity(intent);
            } else if ("新闻".equalsIgnoreCase(mColumn.columnStyle) || "新闻icon".equalsIgnoreCase(mColumn.columnStyle)) {
                // The same split as in openColumn, except that the view-pager list receives the
                // NewColumn itself rather than a converted bean.
                if (mColumn.hasSubColumn == 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(mColumn));
                    intent.putExtras(bundle);
                    intent.setClass(mContext, NewsListActivity.class);
                    mContext.startActivity(intent);
                } else if (mColumn.hasSubColumn > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("thisAttID", "" + mColumn.columnID);
                    bundle.putString("columnName", "" + mColumn.columnName);
                    bundle.putSerializable("column", mColumn);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, HomeServiceViewPagerNewsListActivity.class);
                    mContext.startActivity(intent);
                }
            } else if ("读报".equalsIgnoreCase(mColumn.columnStyle)) {
                // The e-paper viewer opens with "0" and no paper list, as in openColumn.
                EpaperNavigator navigator = new EpaperNavigator(mContext);
                navigator.openEpaper("0", null);

            } else if ("报料".equalsIgnoreCase(mColumn.columnStyle)) {
                // Same gate as in openColumn: while ReminderNotifier is running a message is
                // shown, and otherwise the page opens only when ShutUpManager's callback reports
                // true.
                if (!ReminderNotifier.getInstance().isRunning()) {
                    ShutUpManager.getInstance().checkShutUp(mContext, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(mContext, BaoLiaoActivity.class);
                                intent.putExtra("isHomeLeft", true);
                                intent.putExtra("title", mColumn.columnName);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    com.hjq.toast.ToastUtils.show(mContext.getResources().getString(R.string.baoliao_uploading_waiting));
                }

            } else if ("话题+".equals(mColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, TopicPlusColumnListActivity.class);
                bundle.putBoolean("isAddTopImage", true);
                bundle.putSerializable("column", mColumn);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if ("话题详情".equals(mColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The topic id is parsed as in loadAndOpenColumn: {"topicDetailID":77} gives 77,
                // and any other keyword gives 0.
                String keyWord = mColumn.keyword;
                int topicDetailID = 0;
                try {
                    JSONObject jsonObj = new JSONObject(keyWord);
                    if (jsonObj.has("topicDetailID")) {
                        topicDetailID = jsonObj.getInt("topicDetailID");
                    } else {
                        topicDetailID = 0;
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                intent.setClass(mContext, TopicDetailActivity.class);
                bundle.putInt("news_id", topicDetailID);
                // The column's topicDetailType is passed on, so the topic page knows which detail
                // type to show.
                bundle.putInt("topicDetailType", mColumn.topicDetailType);
                bundle.putSerializable("column", Column.NewColumn2ColumnBean(mColumn));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if ("视频".equals(mColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", Column.NewColumn2ColumnBean(mColumn));
                bundle.putString("style", mColumn.columnStyle);
                bundle.putString("thisAttID", "" + mColumn.columnID);
                bundle.putString("columnName", mColumn.columnName);
                intent.putExtras(bundle);
                intent.setClass(mContext, VideoListFragmentActivity.class);
                mContext.startActivity(intent);
            } else if ("问答+".equals(mColumn.columnStyle)) {// 问答切换到问答plus页面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, AskBarPlusColumnListActivity.class);
                bundle.putSerializable("column", mColumn);
                bundle.putBoolean("isAddTopImage", true);
                bundle.putBoolean("isFromMyAskbar", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if ("关联订阅".equalsIgnoreCase(mColumn.columnStyle)
                    && Integer.valueOf(mColumn.getColSubRelID()) != 0) {        //关联订阅
                // Reached only when colSubRelID is non-zero. colSubType 1 opens SubListActivityK,
                // 2 SubHomeMoreActivityK, 3 SubMoreActivity, and 4 the detail class chosen by
                // Subscribe_style. Any other type sets no class, so nothing starts.
                Intent intent = new Intent();
                if (mColumn.colSubType == 1) {
                    intent.setClass(mContext, SubListActivityK.class);
                    Bundle bundle = new Bundle();
                    Column column = ExchangeColumnBean.exchangeNewColumn(mColumn);
                    column.columnId = Integer.valueOf(mColumn.getColSubRelID());
                    bundle.putSerializable("column", column);
                    intent.putExtras(bundle);
                }
                if (mColumn.colSubType == 2) {
                    intent.setClass(mContext, SubHomeMoreActivityK.class);
                    // Types 2, 3 and 4 all send click_from "service_h5" together with colSubRelID
                    // as cid.
                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("columnName", mColumn.columnName);
                    intent.putExtra("cid", "" + mColumn.getColSubRelID());
                }

                if (mColumn.colSubType == 3) {
                    intent.setClass(mContext, SubMoreActivity.class);
                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("column", mColumn);
                    intent.putExtra("cid", "" + mColumn.getColSubRelID());
                }
                if (mColumn.colSubType == 4) {
                    if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                        intent.setClass(mContext, SubDetailActivityK.class);
                    } else {
                        intent.setClass(mContext, NewSubDetailActivityK.class);
                    }
                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("cid", "" + mColumn.getColSubRelID());
                    // Same 480×480 resize suffix as openSubscribeDetail: GIF URLs keep their
                    // format and other images request webp. imgUrl must be non-null, because
                    // toString is called on it.
                    String oldpic = mColumn.imgUrl.toString();
                    String logourl = mColumn.imgUrl.toString();
                    logourl += (logourl != null && (oldpic.toString().endsWith(".gif") || oldpic.toString().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp");
                    intent.putExtra("logourl", logourl);
                }
                if (intent.getComponent() != null) {
                    mContext.startActivity(intent);
                }
            } else if ("问政".equalsIgnoreCase(mColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("columnName", mColumn.columnName);
                bundle.putBoolean("isMyPolitical", false);
                bundle.putSerializable("column", mColumn);
                intent.putExtras(bundle);
                intent.setClass(mContext, MyPoliticalListActivity.class);
                mContext.startActivity(intent);
            } else if ("订阅分类".equalsIgnoreCase(mColumn.columnStyle)) {
                // Subscription categories open SubMoreActivity with cid and columnID both set to
                // "0".
                Intent intent = new Intent();
                intent.setClass(mContext, SubMoreActivity.class);
                intent.putExtra("column", mColumn);
                intent.putExtra("cid", "0");
                intent.putExtra("columnID", "0");
                mContext.startActivity(intent);
            } else if ("订阅".equals(mColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, SubListActivityK.class);
                Column column = ColumnClassifyResponse.columnColumnsBean(mColumn);
                // As in loadAndOpenColumn, the Column's id is replaced with colSubRelID before the
                // list opens.
                column.columnId = Integer.valueOf(mColumn.colSubRelID);
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            } else if ("小视频".equals(mColumn.columnStyle)) {
                // The intent is built with mActivity and started with mContext.
                Intent intent = new Intent(mActivity, SmallVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", mColumn);
                bundle.putString("columnName", mColumn.columnName);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Opens LocalLocationNewsListActivity for a local-news column. The click is tracked with the
     * column id under the source "本地".
     */
    public static void openLocalNews(Context mContext, Column mColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mColumn.getColumnId() + "\","
                            + "\"category_column_source\":\"" + "本地" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", mColumn);
        intent.putExtras(bundle);
        intent.setClass(mContext, LocalLocationNewsListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens a political Q&A detail in LinkPoliticalDetailActivity. pic1 is sent as the share
     * picture, not as a cover, and isMyPolitical is passed through unchanged.
     */
    public static void openPoliticalDetail(Context mContext, String pic1, int fileID, int discussClosed, String title
            , String mAbstract, int columnID, boolean isMyPolitical) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + fileID + "\","
                            + "\"category_column_source\":\"" + "问政" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", fileID);
        bundle.putInt("column_id", columnID);
        bundle.putInt("discussClosed", discussClosed);
        bundle.putString("news_title", title);
        bundle.putString("news_abstract", mAbstract);
        // The pic1 argument fills share_pic only; no leftImageUrl is sent.
        bundle.putString("share_pic", pic1);
        bundle.putBoolean("isMyPolitical", isMyPolitical);
        intent.putExtras(bundle);
        intent.setClass(mContext, LinkPoliticalDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Routes a related item by its relUrl. askPlusColumn links open AskBarPlusDetailActivity;
     * topicColumn links open the topic page or the discussion page. Everything else, and any
     * parsing failure, goes to openDefaultLink. relUrl must be non-null, because contains is
     * called before the try block.
     */
    public static void openRelatedVideo(Context mContext, SmallRelatedVideoBean mRelated) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mRelated.getRelId() + "\","
                            + "\"category_column_source\":\"" + mRelated.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        // The bean's column name becomes the title of the detail page.
        String columnFullName = mRelated.getColumnName();
        String relUrl = mRelated.getRelUrl();
        //传递的协议包含问答+、话题plus
        if (relUrl.contains("askPlusColumn")) {
            try {
                //去掉版本信息
                String split = "";
                // Everything from "?version" on is dropped first. Example:
                // ".../askPlusColumn?newsid=321_x?version=5" becomes
                // ".../askPlusColumn?newsid=321_x". The part after "askPlusColumn?" is then
                // "newsid=321_x", which becomes "321_x", so the id is "321".
                if (relUrl.contains("?version")) {
                    String[] splits = relUrl.split("\\?version");
                    split = splits[0];
                } else {
                    split = relUrl;
                }
                // A URL with nothing after "askPlusColumn?" leaves one element after the split, so
                // versions[1] throws and the catch opens the default link. A non-numeric id fails
                // in parseInt and takes the same route.
                String[] versions = split.split("askPlusColumn\\?");

                String newsid = versions[1];
                newsid = newsid.replace("newsid=", "");
                String[] newsIds = newsid.split("_");

                String newsId = newsIds[0];
                Intent intent = new Intent(mContext, AskBarPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                // news_id is the ask-plus question id parsed from the URL.
                bundle.putInt("news_id", Integer.parseInt(newsId));//想要跳转的问答id
                bundle.putString("news_title", columnFullName);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } catch (Exception e) {
                // Any exception during parsing is logged, and the item opens as a default link
                // instead.
                e.printStackTrace();
                openDefaultLink(mContext, mRelated);
            }

        } else if (relUrl.contains("topicColumn")) {
            try {
                //去掉版本信息
                String split = "";
                if (relUrl.contains("?version")) {
                    String[] splits = relUrl.split("\\?version");
                    split = splits[0];
                } else {
                    split = relUrl;
                }

                // topicType defaults to 2, and this method changes it only when
                // "?topicDetailType=" is followed by a value and "&version". Example:
                // "?topicDetailType=3&version=2" gives 3, while "?topicDetailType=3" alone keeps 2
                // here; openNewsLink parses that case.
                int topicType = 2;
                if (split.contains("?topicDetailType")) {
                    // Example: ".../topicColumn/t/9?topicDetailType=3&version=2" splits into
                    // ".../topicColumn/t/9" and "3&version=2", and the text before "&version"
                    // becomes the type.
                    String[] strings = split.split("\\?topicDetailType=");
                    split = strings[0];
                    String string = strings[1];
                    if (string.contains("&version")) {
                        String[] splits = string.split("&version");
                        topicType = Integer.parseInt(splits[0]);
                    }
                }
                // The part after "topicColumn/" is split on "/". Example: ".../topicColumn/t/9/44"
                // gives ["t","9","44"]. Segment 1 is the topic id and segment 2 the discussion id;
                // segment 0 is ignored.
                String[] versions = split.split("topicColumn/");
                String query = versions[1];
                //这里面已经不包含 version了
                query = query.replace("topicColumn/", "");
                String[] strings = query.split("/");
                String result = "{";
                String topicID = "";
                String discussID = "";
                // Three or more segments mean a discussion; fewer mean the topic itself.
                if (strings.length >= 3) {
                    for (int i = 0; i < strings.length; i++) {
                        String query_item = strings[i];
                        if (i == 1) {
                            topicID = strings[1];
                            // The parsed value itself is not used. parseInt serves as a check: a
                            // non-numeric segment throws NumberFormatException, and the catch then
                            // opens the default link.
                            int value_integer = Integer.parseInt(topicID);
                            result += "topicDetailID:" + strings[1];
                        } else if (i == 2) {
                            discussID = strings[2];
                            int value_integer = Integer.parseInt(discussID);
                            result += ",discussID:" + strings[2] + "}";
                        }
                    }
                } else {
                    // With one or two segments only the topic id is taken. Example: ["t","9"]
                    // gives topic id "9" and the keyword "{topicDetailID:9}".
                    for (int i = 0; i < strings.length; i++) {
                        String query_item = strings[i];
                        if (i == 1) {
                            topicID = strings[1];
                            int value_integer = Integer.parseInt(topicID);
                            result += "topicDetailID:" + strings[1] + "}";
                        }
                    }
                }
                // The keyword is written into the caller's bean as brace-wrapped text with
                // unquoted keys, such as "{topicDetailID:9,discussID:44}".
                mRelated.keyword = result;
                if (strings.length >= 3) {
                    // The discussion page gets the topic id as text and the discussion id as an
                    // int, with the column name as its titles.
                    Intent intent = new Intent(mContext, TopicDiscussDetailFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicTitle", columnFullName);
                    bundle.putInt("topicDetailType", topicType);
                    bundle.putString("topicID", topicID);
                    bundle.putInt("discussID", Integer.parseInt(discussID));
                    bundle.putString("newsTitle", columnFullName);
                    bundle.putString("columnFullName", columnFullName);
                    bundle.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // The topic page gets the bean converted with exchangeSmallRelatedNewColumn
                    // and the fixed titles "外链". news_id is added only when a topic id was found;
                    // for the single segment ["t"], no id is sent.
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeSmallRelatedNewColumn(mRelated));
                    bundle.putString("topicTitle", "外链");
                    if (topicID != null && !topicID.equals("")) {
                        bundle.putInt("news_id", Integer.parseInt(topicID));
                    }

                    bundle.putInt("topicDetailType", topicType);
                    bundle.putString("news_title", "外链");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                // Any parsing failure on this path also falls back to openDefaultLink.
                e.printStackTrace();
                openDefaultLink(mContext, mRelated);
            }

        } else {
            // URLs with neither marker open as a default link.
            openDefaultLink(mContext, mRelated);
        }
    }

    /**
     * Same link parsing as openRelatedVideo, but for a list row map. askPlusColumn and topicColumn
     * links open their detail pages, and socialCircle/detail/ links open through SocialHubHelper.
     * Everything else, and any parse failure in the first two cases, goes to openNewsItem.
     * contentUrl must be non-null.
     */
    public static void openNewsLink(Context mContext, HashMap<String, String> map, String articleType, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        // The titles come from the "columnName" key, not from "columnFullColumn".
        String columnFullName = MapUtils.getString(map, "columnName");
        String relUrl = MapUtils.getString(map, "contentUrl");
        //传递的协议包含问答+、话题plus
        if (relUrl.contains("askPlusColumn")) {
            //去掉版本信息
            try {
                String split = "";
                if (relUrl.contains("?version")) {
                    String[] splits = relUrl.split("\\?version");
                    split = splits[0];
                } else {
                    split = relUrl;
                }
                // As in openRelatedVideo, the id is the text between "newsid=" and the first "_".
                String[] versions = split.split("askPlusColumn\\?");

                String newsid = versions[1];
                newsid = newsid.replace("newsid=", "");
                String[] newsIds = newsid.split("_");

                String newsId = newsIds[0];
                Intent intent = new Intent(mContext, AskBarPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.parseInt(newsId));//想要跳转的问答id
                bundle.putString("news_title", columnFullName);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to openNewsItem with the same arguments; that method then tracks and
                // routes the row itself.
                openNewsItem(mContext, map, articleType, column);
            }

        } else if (relUrl.contains("topicColumn")) {
            try {
                //去掉版本信息
                String split = "";
                if (relUrl.contains("?version")) {
                    String[] splits = relUrl.split("\\?version");
                    split = splits[0];
                } else {
                    split = relUrl;
                }
                int topicType = 2;
                // Unlike openRelatedVideo, a type without "&version" is parsed too:
                // "?topicDetailType=3" gives 3, and a blank value gives 2. Nothing at all after
                // "=" leaves no second element after the split, so strings[1] throws and the
                // fallback runs.
                if (split.contains("?topicDetailType")) {
                    String[] strings = split.split("\\?topicDetailType=");
                    split = strings[0];
                    String string = strings[1];
                    if (string.contains("&version")) {
                        String[] splits = string.split("&version");

                        topicType = Integer.parseInt(splits[0]);
                    } else if (StringUtils.isBlank(string)) {
                        topicType = 2;
                    } else {
                        topicType = Integer.parseInt(string);
                    }
                }

                // Segment 1 is the topic id and segment 2 the discussion id, exactly as in
                // openRelatedVideo.
                String[] versions = split.split("topicColumn/");
                String query = versions[1];
                //这里面已经不包含 version了
                query = query.replace("topicColumn/", "");
                String[] strings = query.split("/");
                String result = "{";
                String topicID = "";
                String discussID = "";
                // Each id segment is checked by parseInt, and a non-numeric one sends the row to
                // openNewsItem.
                if (strings.length >= 3) {
                    for (int i = 0; i < strings.length; i++) {
                        String query_item = strings[i];
                        if (i == 1) {
                            topicID = strings[1];
                            int value_integer = Integer.parseInt(topicID);
                            result += "topicDetailID:" + strings[1];
                        } else if (i == 2) {
                            discussID = strings[2];
                            int value_integer = Integer.parseInt(discussID);
                            result += ",discussID:" + strings[2] + "}";
                        }
                    }
                } else {
                    for (int i = 0; i < strings.length; i++) {
                        String query_item = strings[i];
                        if (i == 1) {
                            topicID = strings[1];
                            int value_integer = Integer.parseInt(topicID);
                            result += "topicDetailID:" + strings[1] + "}";
                        }
                    }
                }
                // The brace-wrapped keyword, such as "{topicDetailID:9}", is written into the
                // caller's map and replaces any existing keyword.
                map.put("keyword", result);
                if (strings.length >= 3) {
                    //跳转到话题讨论详情
                    Intent intent = new Intent(mContext, TopicDiscussDetailFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    // The discussion page receives the type parsed above, with the default of 2.
                    bundle.putInt("topicDetailType", topicType);
                    bundle.putString("topicTitle", columnFullName);
                    bundle.putString("topicID", topicID);
                    bundle.putInt("discussID", Integer.parseInt(discussID));
                    bundle.putString("newsTitle", columnFullName);
                    bundle.putString("columnFullName", columnFullName);
                    bundle.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The caller's column is passed on unchanged under "Column".
                    bundle.putSerializable("Column", column);
                    bundle.putString("topicTitle", "外链");
                    if (topicID != null && !topicID.equals("")) {
                        bundle.putInt("news_id", Integer.parseInt(topicID));
                    }

                    bundle.putInt("topicDetailType", topicType);
                    bundle.putString("news_title", "外链");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                openNewsItem(mContext, map, articleType, column);
            }

        } else if (relUrl.contains("socialCircle/detail/")) {
            // Example: ".../socialCircle/detail/808_abc" splits on "_" into
            // ".../socialCircle/detail/808" and "abc", and the last "/" segment "808" becomes the
            // detail id. A URL without "_", or with too few "/" parts, opens nothing.
            String[] value = relUrl.split("_");
            if (value.length >= 2) {
                String[] urls = value[0].split("/");
                if (urls.length > 2) {
                    String detailId = urls[urls.length - 1];

                    SocialHubHelper mPresenter = new SocialHubHelper();
                    mPresenter.openDetails(mContext, detailId);
                }
            }
        } else {
            //站内链接
            openNewsItem(mContext, map, articleType, column);
        }
    }


    /**
     * Opens a Q&A row in HomeInviteCodeWebViewActivity with isAsk 1 and article type "4".
     * columnName is the localized my_ask_1 string.
     */
    public static void openAskItem(Context mContext, HashMap<String, String> map) {
        Logger.info("dealAdItemClick", "dealAdItemClick-问吧");
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnName", ReaderApplication.getInstace().getString(R.string.my_ask_1));
        // Counts, ids and the cover fallback are copied as in openNewsItem, but the row's columnID
        // is not sent.
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("article_type", 4 + "");
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        String url = MapUtils.getString(map, "pic1");
        if (url == null || "null".equalsIgnoreCase(url) || "".equalsIgnoreCase(url)) {
            bundle.putString("leftImageUrl", MapUtils.getString(map, "imgUrl"));
        } else {
            bundle.putString("leftImageUrl", url);
        }
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        bundle.putInt("isAsk", 1);//1代表是问答
        intent.putExtras(bundle);
        intent.setClass(mContext, HomeInviteCodeWebViewActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Opens an image gallery from a related bean, with the cover sent as COLLECT_ICON, tracked
     * under the source "组图详情".
     */
    public static void openImageDetail(Context mContext, SmallRelatedVideoBean mRelated) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mRelated.getRelId() + "\","
                            + "\"category_column_source\":\"" + "组图详情" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Only the id, title, column and cover are sent; no counts or share picture.
        bundle.putInt("news_id", mRelated.getRelId());
        bundle.putString("news_title", mRelated.getTitle());
        bundle.putInt("column_id", mRelated.getColumnID());
        bundle.putString("columnFullName", mRelated.getColumnName());
        bundle.putString("COLLECT_ICON", mRelated.getPic1());
        intent.putExtras(bundle);
        intent.setClass(mContext, ImageViewActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Opens an image gallery from a row map with its counts. The column id comes from the
     * argument, and pic1 is sent as COLLECT_ICON without the imgUrl fallback used by openNewsItem.
     */
    public static void openImageNews(Context mContext, HashMap<String, String> map, int columnId) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        // column_id is the caller's argument even when the row has its own columnID.
        bundle.putInt("column_id", columnId);

        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));

        bundle.putString("COLLECT_ICON", MapUtils.getString(map, "pic1"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));

        intent.putExtras(bundle);
        intent.setClass(mContext, ImageViewActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Same as openImageNews, plus the Column under "Column".
     */
    public static void openImageNewsWithColumn(Context mContext, HashMap<String, String> map, int columnId, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Column", column);
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        bundle.putInt("column_id", columnId);

        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));

        bundle.putString("COLLECT_ICON", MapUtils.getString(map, "pic1"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));

        intent.putExtras(bundle);
        intent.setClass(mContext, ImageViewActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens a related item in NewsDetailActivity with the same bundle as the switch-off branch of
     * openVideoDetail.
     */
    public static void openNewsFromVideo(Context mContext, SmallRelatedVideoBean mRelated) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mRelated.getRelId() + "\","
                            + "\"category_column_source\":\"" + mRelated.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("news_id", mRelated.getRelId());
        bundle.putString("news_title", mRelated.getTitle());
        bundle.putString("columnFullName", mRelated.getColumnName());
        bundle.putString("leftImageUrl", mRelated.getPic1());
        bundle.putString("column_url", mRelated.getRelUrl());
        bundle.putInt("column_id", mRelated.getColumnID());

        String publishTime = mRelated.getPublishTime();
        // A publish time that is present, not the text "null" and non-empty marks the item active.
        if (publishTime != null && !"null".equalsIgnoreCase(publishTime) && publishTime.length() > 0) {
            bundle.putInt("isactive", 1);
        }

        intent.putExtras(bundle);
        intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens a graphic news article by text ids. fileID and columnID must be decimal strings,
     * because Integer.valueOf throws NumberFormatException otherwise, including for null.
     */
    public static void openGraphicNews(Context mContext, String title, String fileID, String columnID, String shorPic) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + fileID + "\","
                            + "\"category_column_source\":\"" + "图文" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", title);
        bundle.putInt("news_id", Integer.valueOf(fileID));
        bundle.putInt("column_id", Integer.valueOf(columnID));
        // Only the title, the two ids and the share picture are sent.
        bundle.putString("share_pic", shorPic);

        intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * Like openGraphicNews, plus the audio flags, ratio, content URL and version. The same numeric
     * rules apply to fileID and columnID.
     */
    public static void openAudioNews(Context mContext, String title, String fileID, String columnID, String shorPic, String contentUrl, String version
            , boolean isAudio, int ratio, boolean isAudioDetailsInto) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + fileID + "\","
                            + "\"category_column_source\":\"" + "图文" + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", title);
        bundle.putInt("news_id", Integer.valueOf(fileID));
        bundle.putInt("column_id", Integer.valueOf(columnID));
        bundle.putString("share_pic", shorPic);
        // isAudio and audioRatio tell the detail page about audio playback, and ratio is sent
        // unchanged as audioRatio.
        bundle.putBoolean("isAudio", isAudio);
        bundle.putInt("audioRatio", ratio);
        bundle.putString("column_url", contentUrl);
        bundle.putString("article_version", version);
        //判断是否是从音频播放页进入,true表示从音频可播放页进入
        bundle.putBoolean("isAudioDetailsInto", isAudioDetailsInto);

        intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens an article in NewsDetailActivity after prepareNewsTemplate has run, which may copy the
     * article's cached script into the template directory before the page loads. column_id comes
     * from the argument, not from the map.
     */
    public static void openNewsDetail(Context mContext, final HashMap<String, String> map, int columnId) {
        // This runs before tracking and before the activity starts. prepareNewsTemplate reads its
        // activity flag from currentMap, not from this map.
        prepareNewsTemplate(columnId, MapUtils.getInt(map, "fileID"), MapUtils.getString(map, "contentUrl"),
                MapUtils.getString(map, "version"));
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The bundle carries counts, title, abstract, cover, share picture, content URL, version,
        // audio URL, logo and subscription state.
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        Logger.debug("dealItemClick", "" + MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        String url = MapUtils.getString(map, "pic1");
        if (url == null || "null".equalsIgnoreCase(url) || "".equalsIgnoreCase(url)) {
            bundle.putString("leftImageUrl", MapUtils.getString(map, "imgUrl"));
        } else {
            bundle.putString("leftImageUrl", url);
        }
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        bundle.putString("column_url", MapUtils.getString(map, "contentUrl"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        // column_id is the caller's columnId, which openCachedNewsDetail also stores in a static
        // field.
        bundle.putInt("column_id", columnId);
        bundle.putString("article_version", MapUtils.getString(map, "version"));
        bundle.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
        bundle.putString("logourl", MapUtils.getString(map, "logourl"));
        bundle.putString("isUserSubscribe", MapUtils.getString(map, "isUserSubscribe"));
        String activityStartTime = MapUtils.getString(map, activityStartTimeKey);
        if (activityStartTime != null
                && !"null".equalsIgnoreCase(activityStartTime)
                && activityStartTime.length() > 0) {
            //此条新闻为活动新闻
            bundle.putInt("isactive", 1);
        }

        intent.putExtras(bundle);
        intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Same as openNewsDetail, plus the Column object. The cover fallback is resolved into url
     * first and is always written as leftImageUrl.
     */
    public static void openNewsDetailWithColumn(Context mContext, HashMap<String, String> map, int columnId, Column column) {

        prepareNewsTemplate(columnId, MapUtils.getInt(map, "fileID"), MapUtils.getString(map, "contentUrl"),
                MapUtils.getString(map, "version"));
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        Logger.debug("dealItemClick", "" + MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));


        // pic1 is replaced with imgUrl when it is null, empty or "null"; the Column is put before
        // the cover.
        String url = MapUtils.getString(map, "pic1");
        if (url == null || "null".equalsIgnoreCase(url) || "".equalsIgnoreCase(url)) {
            url = MapUtils.getString(map, "imgUrl");
        }
        bundle.putSerializable("Column", column);
        bundle.putString("leftImageUrl", url);
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        bundle.putString("column_url", MapUtils.getString(map, "contentUrl"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        bundle.putInt("column_id", columnId);
        bundle.putString("article_version", MapUtils.getString(map, "version"));
        bundle.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
        bundle.putString("logourl", MapUtils.getString(map, "logourl"));
        String activityStartTime = MapUtils.getString(map, activityStartTimeKey);
        if (activityStartTime != null
                && !"null".equalsIgnoreCase(activityStartTime)
                && activityStartTime.length() > 0) {
            //此条新闻为活动新闻
            bundle.putInt("isactive", 1);
        }

        bundle.putString("isUserSubscribe", MapUtils.getString(map, "isUserSubscribe"));

        intent.putExtras(bundle);
        intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Same article bundle as openNewsDetailWithColumn, plus audioListState and the audio Column,
     * but without calling prepareNewsTemplate. listData is not added to the bundle.
     */
    public static void openAudioListNews(Context mContext, HashMap<String, String> map, int columnId, boolean listState
            , ArrayList<HashMap<String, String>> listData, Column mAudioColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        Logger.debug("dealItemClick", "" + MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        String url = MapUtils.getString(map, "pic1");
        if (url == null || "null".equalsIgnoreCase(url) || "".equalsIgnoreCase(url)) {
            url = MapUtils.getString(map, "imgUrl");
        }
        // The caller's listState is forwarded as audioListState.
        bundle.putBoolean("audioListState", listState);
        bundle.putString("leftImageUrl", url);
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        bundle.putString("column_url", MapUtils.getString(map, "contentUrl"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        bundle.putInt("column_id", columnId);
        bundle.putString("article_version", MapUtils.getString(map, "version"));
        bundle.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        bundle.putString("logourl", MapUtils.getString(map, "logourl"));
        // The audio column goes out under "Column", the same key that openNewsDetailWithColumn
        // uses.
        bundle.putSerializable("Column", mAudioColumn);
        String activityStartTime = MapUtils.getString(map, activityStartTimeKey);
        if (activityStartTime != null
                && !"null".equalsIgnoreCase(activityStartTime)
                && activityStartTime.length() > 0) {
            //此条新闻为活动新闻
            bundle.putInt("isactive", 1);
        }
        bundle.putString("isUserSubscribe", MapUtils.getString(map, "isUserSubscribe"));

        intent.putExtras(bundle);
        intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Opens an article with isDetail true and the audioListState flag, routing every value through
     * the static fields described below.
     */
    public static void openCachedNewsDetail(Context mContext, final HashMap<String, String> map, int columnId, boolean audioListState1) {
        // These statics must be set before prepareNewsTemplate runs, because it reads the activity
        // start time from currentMap. The map is kept until the next call here; the context is
        // cleared once the page has been started.
        currentContext = mContext;
        currentMap = map;
        currentColumnId = columnId;
        audioListState = audioListState1;
        prepareNewsTemplate(columnId, MapUtils.getInt(map, "fileID"), MapUtils.getString(currentMap, "contentUrl"),
                MapUtils.getString(currentMap, "version"));
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + MapUtils.getInt(currentMap, "fileID") + "\","
                            + "\"category_column_source\":\"" + MapUtils.getString(currentMap, "columnFullColumn") + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Among the openers in this class, only this one sets isDetail, so the detail page can
        // tell this entry path from the others.
        bundle.putBoolean("isDetail", true);
        bundle.putInt("countPraise", MapUtils.getInt(currentMap, "countPraise"));
        bundle.putInt("countComment", MapUtils.getInt(currentMap, "countDiscuss"));
        Logger.debug("dealItemClick", "" + MapUtils.getInt(currentMap, "countDiscuss"));
        bundle.putInt("news_id", MapUtils.getInt(currentMap, "fileID"));
        bundle.putString("news_title", MapUtils.getString(currentMap, "title"));
        bundle.putString("news_abstract", MapUtils.getString(currentMap, "abstract"));
        bundle.putString("columnFullName", MapUtils.getString(currentMap, "columnFullColumn"));
        String url = MapUtils.getString(currentMap, "pic1");
        if (url == null || "null".equalsIgnoreCase(url) || "".equalsIgnoreCase(url)) {
            url = MapUtils.getString(currentMap, "imgUrl");
        }
        bundle.putBoolean("audioListState", audioListState);
        bundle.putString("leftImageUrl", url);
        bundle.putString("column_url", MapUtils.getString(currentMap, "contentUrl"));
        bundle.putInt("discussClosed", MapUtils.getInt(currentMap, "discussClosed"));
        bundle.putInt("column_id", currentColumnId);
        bundle.putString("article_version", MapUtils.getString(currentMap, "version"));
        bundle.putString("article_audiourl", MapUtils.getString(currentMap, "音频文件"));
        bundle.putString("share_pic", MapUtils.getString(currentMap, "sharePic"));
        bundle.putString("logourl", MapUtils.getString(currentMap, "logourl"));
        String activityStartTime = MapUtils.getString(currentMap, activityStartTimeKey);
        if (activityStartTime != null
                && !"null".equalsIgnoreCase(activityStartTime)
                && activityStartTime.length() > 0) {
            //此条新闻为活动新闻
            bundle.putInt("isactive", 1);
        }
        // isUserSubscribe is read from map, which is the same object as currentMap here.
        bundle.putString("isUserSubscribe", MapUtils.getString(map, "isUserSubscribe"));

        intent.putExtras(bundle);
        // The intent is started on currentContext, which is mContext at this point.
        intent.setClass(currentContext, NewsDetailService.NewsDetailActivity.class);
        currentContext.startActivity(intent);
        currentContext = null;
    }


    /**
     * Opens the user's own submission in LinkBaoliaoDetailActivity. The item id is sent as both
     * news_id and column_id, and isMyPolitical is true.
     */
    public static void openMyReplyDetail(Context mContext, MySourceReplyListResponse mItem, String myFrom) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent = new Intent(mContext, LinkBaoliaoDetailActivity.class);
        bundle.putInt("news_id", mItem.getId());
        bundle.putInt("column_id", mItem.getId());
        // Sharing is blocked with stopShare 1 for audit type 1 with status 1 or 2, and for audit
        // type 0 with status 1 only. Every other combination, including any other audit type,
        // leaves stopShare unset. Example: audit 0 with status 2 stays shareable; audit 1 with
        // status 2 does not.
        if (mItem.getAuditType() == 1) {
            if (mItem.getShStatus() == 1 || mItem.getShStatus() == 2) {
                bundle.putInt("stopShare", 1);
            }

        } else if (mItem.getAuditType() == 0) {
            if (mItem.getShStatus() == 1) {//禁止分享
                bundle.putInt("stopShare", 1);
            }

        }
        bundle.putString("news_title", mItem.getTopic());
        bundle.putString("news_abstract", mItem.getContent());
        bundle.putBoolean("isMyPolitical", true);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Same as openMyReplyDetail for a tip-off list item, plus the Column, with the same stopShare
     * rules.
     */
    public static void openTipOffDetail(Context mContext, TipOffListBean.TipOffList mItem, String myFrom, Column column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent = new Intent(mContext, LinkBaoliaoDetailActivity.class);
        bundle.putInt("news_id", mItem.getId());
        bundle.putInt("column_id", mItem.getId());
        // The column is put even when it is null.
        bundle.putSerializable("Column", column);
        if (mItem.getAuditType() == 1) {
            if (mItem.getShStatus() == 1 || mItem.getShStatus() == 2) {
                bundle.putInt("stopShare", 1);
            }

        } else if (mItem.getAuditType() == 0) {
            if (mItem.getShStatus() == 1) {//禁止分享
                bundle.putInt("stopShare", 1);
            }

        }
        bundle.putString("news_title", mItem.getTopic());
        bundle.putString("news_abstract", mItem.getContent());
        bundle.putBoolean("isMyPolitical", true);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens a related item as a news link. "duiba" URLs open CreditActivity with the
     * ReaderApplication uid appended; other non-empty URLs open LinkNewsDetailActivity; a null or
     * empty URL gets a built link_detail page. Unlike openNewsItem, it does not try the
     * points-mall or special-URL handlers. openRelatedVideo falls back here.
     */
    public static void openDefaultLink(Context mContext, SmallRelatedVideoBean mRelated) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clickTracker == null) {
                clickTracker = new ClientInfoUploader();
            }
            clickTracker.uploadIfAgreed("news_page_click",
                    "{\"news_id\":\"" + mRelated.getRelId() + "\","
                            + "\"category_column_source\":\"" + mRelated.getColumnName() + "\","
                            + "\"section_source\":\""
                            + "新闻图文列表栏" + "\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The abstract is always empty, and the article type is turned into text.
        bundle.putString("news_title", mRelated.getTitle());
        bundle.putString("news_abstract", "");
        bundle.putString("article_type", mRelated.getArticleType() + "");
        bundle.putString("columnFullName", mRelated.getColumnName());
        // Type 4 also passes relUrl as newsLink; both branches set the same news_id.
        if (4 == mRelated.getArticleType()) {
            bundle.putInt("news_id", mRelated.getRelId());
            bundle.putString("newsLink", mRelated.getRelUrl());
        } else {
            bundle.putInt("news_id", mRelated.getRelId());
        }
        // The cover is pic1 with no imgUrl fallback, and column_id comes from the bean.
        bundle.putString("leftImageUrl", mRelated.getPic1());
        bundle.putInt("column_id", mRelated.getColumnID());

        intent.putExtras(bundle);
        String linkUrl = mRelated.getRelUrl();

        if (linkUrl != null && linkUrl.toLowerCase() != null && linkUrl.contains("duiba")) {
            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
            if (accountInfo != null) {
                linkUrl = linkUrl + "&uid=" + accountInfo.getUid();
            }
            // CreditActivity reads the URL from "url", which is added only on this branch.
            intent.putExtra("url", linkUrl);
            Logger.debug("duiba url", linkUrl);
            intent.setClass(mContext, CreditActivity.class);
            mContext.startActivity(intent);
        } else if (linkUrl != null && !linkUrl.equals("")) {
            //站外链接
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        } else {
            //创建本地link_detail
            String adWebViewBase = "https://h5.reader.example/api/";
            String adWebViewLinkDetail = adWebViewBase.replace("api/", "") + "link_detail?" + "newsid=" + mRelated.getRelId() + "_xkycs" + "&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID");
            intent.putExtra("url", adWebViewLinkDetail);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);

        }

    }
}
