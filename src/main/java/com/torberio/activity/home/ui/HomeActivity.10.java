package com.torberio.activity.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailFragment;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.baoliao.ui.BaoliaoListFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.home.model.SplashBean;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.torberio.activity.political.ui.AskPoliticalListFragment;
import com.torberio.activity.political.ui.AskPoliticalParentFragment;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.topicPlus.fragment.TopicDiscussDetailFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ConfigResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页内容Activity
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.OnDragListener, WxActivityView, SunColumnsListView, SceneRestorable {

    private boolean isFromGeTui;// 是否从个推消息进入
    private boolean hasAdArticalContent;//是否有广告文章内容
    Scene magicScene;
    @BindView(R.id.home_content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    SplashBean splashBean;

    private String cachedTopBgUrl;
    private String getuiData;
    private String defaultMineLabel;
    private ConfigResponse.AdvEntity advEntity;

    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
    private HashMap<String, AudioListFragment> audioListFragments;
    private HashMap<String, EpaperFragment> epaperFragmentMap;
    private HashMap<String, EpaperFragment2> columnFragmentMap;
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;
    private HashMap<String, LocalFragment> localFragmentMap;
    private HashMap<String, HomeServiceFragment> serviceFragments;
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments;
    private HashMap<String, HomeServiceFragment2> serviceAdapterMap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;
    private HashMap<String, TopicDiscussDetailFragment> topicDiscussFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragments;
    private HashMap<String, ColumnPagerFragment> askBarTabFragments;
    private HashMap<String, Fragment> fragments;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments;
    private HashMap<String, BaoliaoListFragment> baoliaoListFragments;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragments;
    private HashMap<String, HomePoliticalTabFragment> politicalTabFragments;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;
    private HashMap<String, TopicPlusColumnListFragment> topicColumnListFragments;
    private HashMap<String, HomeUserCenterFragment> homeUserCenterFragments;
    private HashMap<String, UserCenterFragment> userCenterFragments;
    private HashMap<String, UserCenterFragment2> userCenterFragments2;
    private HashMap<String, SubscribeFragment> subscribeFragmentMap;
    private HashMap<String, NewSpecialColumnFragemnt> specialColumnFragments;
    private HashMap<String, NewsColumnListFragment> localNewsFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragments;
    private HashMap<String, Fragment> extraFragments;
    private HashMap<String, NewsColumnRvListFragment> newsColumnRvFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    private HashMap<String, TvCastParentFragment> tvCastFragments;
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragmentMap;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragmentMap;

    private String currentFragmentKey;

    /**
     * 隐藏fragment
     */
    public void hideFragments(FragmentTransaction transaction) {

        // Only columns currently in ColumnCache are visited, so a fragment whose column was
        // dropped from the cache is left untouched by this transaction. Every map is keyed by the
        // column ID as a string, e.g. column 10000 gives key "10000".
        for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            String key = ColumnCache.getInstance().columns.get(i).columnID + "";
            if (newsFragmentMap.get(key) != null) {
                transaction.hide(newsFragmentMap.get(key));
            }
            if (fragments.get(key) != null) {
                transaction.remove(fragments.get(key));
            }
            if (epaperFragmentMap.get(key) != null) {
                transaction.hide(epaperFragmentMap.get(key));
            }
            if (columnFragmentMap.get(key) != null) {
                transaction.hide(columnFragmentMap.get(key));
            }
            if (localFragmentMap.get(key) != null) {
                transaction.hide(localFragmentMap.get(key));
            }
            if (activitesFragmentMap.get(key) != null) {
                transaction.hide(activitesFragmentMap.get(key));
            }

            if (serviceFragments.get(key) != null) {
                transaction.hide(serviceFragments.get(key));
            }
            if (webViewFragmentMap.get(key) != null) {
                transaction.hide(webViewFragmentMap.get(key));
            }
            if (topicDiscussFragments.get(key) != null) {
                transaction.hide(topicDiscussFragments.get(key));
            }
            if (topicColumnDetailFragments.get(key) != null) {
                transaction.hide(topicColumnDetailFragments.get(key));
            }
            if (askBarDetailFragments.get(key) != null) {
                transaction.hide(askBarDetailFragments.get(key));
            }
            if (askBarTabFragments.get(key) != null) {
                transaction.hide(askBarTabFragments.get(key));
            }
            if (baoliaoFragments.get(key) != null) {
                transaction.hide(baoliaoFragments.get(key));
            }

            if (baoliaoListFragments.get(key) != null) {
                transaction.hide(baoliaoListFragments.get(key));
            }
            if (audioListFragments.get(key) != null) {
                transaction.hide(audioListFragments.get(key));
            }
            if (newsColumnListFragments.get(key) != null) {
                transaction.hide(newsColumnListFragments.get(key));
            }

            if (politicalTabFragments.get(key) != null) {
                transaction.hide(politicalTabFragments.get(key));
            }
            if (scoreMallFragmentMap.get(key) != null) {
                transaction.hide(scoreMallFragmentMap.get(key));
            }

            if (askBarColumnFragments.get(key) != null) {
                transaction.hide(askBarColumnFragments.get(key));
            }
            if (topicColumnListFragments.get(key) != null) {
                transaction.hide(topicColumnListFragments.get(key));
            }

            if (homeUserCenterFragments.get(key) != null) {
                transaction.hide(homeUserCenterFragments.get(key));
            }
            if (userCenterFragments.get(key) != null) {
                transaction.hide(userCenterFragments.get(key));
            }
            if (userCenterFragments2.get(key) != null) {
                transaction.hide(userCenterFragments2.get(key));
            }
            if (serviceAdapterMap.get(key) != null) {
                transaction.hide(serviceAdapterMap.get(key));
            }
            if (topicDetailFragments.get(key) != null) {
                transaction.hide(topicDetailFragments.get(key));
            }
            if (subscribeFragmentMap.get(key) != null) {
                transaction.hide(subscribeFragmentMap.get(key));
            }
            if (specialColumnFragments.get(key) != null) {
                transaction.hide(specialColumnFragments.get(key));
            }
            if (localNewsFragments.get(key) != null) {
                transaction.hide(localNewsFragments.get(key));
            }
            if (extraFragments.get(key) != null) {
                transaction.hide(extraFragments.get(key));
            }
            if (smallVideoFragments.get(key) != null) {
                transaction.hide(smallVideoFragments.get(key));
            }
            if (newsColumnRvFragments.get(key) != null) {
                transaction.hide(newsColumnRvFragments.get(key));
            }
            if (tvCastFragments.get(key) != null) {
                transaction.hide(tvCastFragments.get(key));
            }
            if (askPoliticalListFragmentMap.get(key) != null) {
                transaction.hide(askPoliticalListFragmentMap.get(key));
            }
            if (askPoliticalParentFragmentMap.get(key) != null) {
                transaction.hide(askPoliticalParentFragmentMap.get(key));
            }
            if (bookCaseFragments.get(key) != null) {
                transaction.hide(bookCaseFragments.get(key));
            }
        }
    }

    /**
     * Builds the bottom tab list and stores it in ColumnCache, which hideFragments later walks.
     * When the list has two or more entries and the last one's style already matches the
     * user-centre style, the list is returned as is and the cache is not updated.
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> columnsList, String hasPersonTab, String indexOfUserTab) {
        if (columnsList != null && columnsList.size() >= 2) {
            NewColumn tempColumn = columnsList.get(columnsList.size() - 1);
            if (tempColumn.columnStyle == "个人中心") {
                return columnsList;
            }
        }
        ArrayList<NewColumn> fianlList = new ArrayList<>();
        // The user-centre tab is added only when hasPersonTab is exactly "1"; a null or any other
        // value leaves the columns unchanged.
        if (hasPersonTab != null && hasPersonTab.equals("1")) {
            NewColumn column = new NewColumn();
            // Fixed ID for the generated user-centre column, which also becomes its fragment key
            // "10000".
            column.columnID = 10000;
            column.columnName = defaultMineLabel;
            column.description = "";
            column.hasSubColumn = 0;
            column.linkUrl = "";
            column.columnStyle = "个人中心";
            column.channelType = "";
            column.topCount = 0;
            column.imgUrl = "";
            column.keyword = "";
            column.isHide = 0;
            column.fullColumn = defaultMineLabel;

            // indexOfUserTab must be a decimal integer string; anything else makes parseInt throw
            // NumberFormatException.
            int index = Integer.parseInt(indexOfUserTab);
            // Inserts before position index. For example, [A, B, C] with index 2 gives [A, B, Me,
            // C], and index 3 (equal to size) gives [A, B, C, Me]. This branch builds a new list
            // and leaves the caller's list unchanged.
            if (index > 0 && index <= columnsList.size()) {//插入指定位置
                for (int i = 0; i < index; i++) {
                    fianlList.add(columnsList.get(i));
                }
                fianlList.add(column);
                for (int i = index; i < columnsList.size(); i++) {
                    fianlList.add(columnsList.get(i));
                }
                columnsList = fianlList;
            } else if (index == -1 || index > columnsList.size()) {
                columnsList.add(column);
            }
        }
        // The cached list is what hideFragments iterates, so tabs must be final before this
        // assignment.
        ColumnCache.getInstance().columns = columnsList;
        return ColumnCache.getInstance().columns;
    }

    @Override
    protected void initData() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        // The account load is posted to run after the current layout pass. Column loading follows
        // 150 ms later, so the account load is queued first.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                loadAccount();
            }
        });
        // Runs after the 100 ms update check posted below, which makes the order: account, update
        // check, columns.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
            }
        }, 150);
        // The push payload is a JSON object that is flattened into a Bundle for link-type routing.
        if (isFromGeTui) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-isFromGeTui-" + isFromGeTui);
            Bundle extra = new Bundle();
            try {
                JSONObject jsonObject = new JSONObject(getuiData);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.opt(key);
                    // Only Integer and String values are copied. Other JSON types, such as
                    // booleans, doubles, longs, nested objects and JSON null, are dropped from the
                    // Bundle.
                    if (value instanceof Integer) {
                        extra.putInt(key, jsonObject.optInt(key, 0));
                    } else if (value instanceof String) {
                        extra.putString(key, jsonObject.optString(key, ""));
                    }
                }
                Intent intent = getActivityFromLinkType(extra);
                // The push flag is cleared only when a target activity resolves, so an unresolved
                // payload leaves isFromGeTui true.
                if (intent != null) {
                    isFromGeTui = false;
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (hasAdArticalContent) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-isHasAdArticalContent-" + hasAdArticalContent);
            if (advEntity != null) {
                Intent intent = null;
                Bundle bun = new Bundle();
                // A link type of 1 means the ad opens a URL; otherwise it can open an article.
                if (advEntity.getAdLinkType() == 1) {
                    bun.putString("news_title", advEntity.getTitle());
                    // The article type is sent as the string "8", not an int, for this URL path.
                    bun.putString("article_type", String.valueOf(8));
                    bun.putInt("news_id", advEntity.getAdvID());
                    bun.putString("leftImageUrl", advEntity.getImgUrl());
                    bun.putString("share_pic", advEntity.getSharePic());
                    bun.putInt("discussClosed", 0);
                    // The points-mall URL is opened through openJifenMallUrl, and intent stays
                    // null. The startActivity below is skipped, and hasAdArticalContent stays
                    // true.
                    if (StringUtils.isJifenMallUrl(advEntity.getContentUrl())) {
                        StringUtils.openJifenMallUrl(advEntity.getContentUrl(), this, true, new ResultCallback<String>() {
                            @Override
                            public void onStart() {
                                // This records that a login must happen before the mall URL loads,
                                // and stores the URL to load afterwards.
                                if (!ReaderApplication.getInstace().isLogins) {
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                }
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = advEntity.getContentUrl();
                            }

                            @Override
                            public void onError(String errorMsg) {
                            }

                            @Override
                            public void onSuccess(String response) {
                            }
                        });
                    } else if (!StringUtils.isEmpty(advEntity.getContentUrl()) && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                        Account account = getAccountInfo();
                        String url = advEntity.getContentUrl();
                        if (account != null) {
                            // The uid is added with "&", which assumes the URL already has a
                            // query. For example, "...?a=1" with uid 42 becomes "...?a=1&uid=42".
                            // With no account, the URL is used unchanged.
                            String urlResult = url + "&uid=" + account.getUid();
                            // Writes the URL back into advEntity so the "url" extra below carries
                            // the uid.
                            advEntity.setContentUrl(urlResult);
                        }
                        intent = new Intent(this, CreditActivity.class);
                    } else {
                        intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    }

                    // Only the URL branches that create an intent get the extras. The points-mall
                    // branch leaves intent null.
                    if (intent != null) {
                        bun.putString("url", advEntity.getContentUrl());
                        intent.putExtras(bun);
                    }
                } else if (advEntity.getArticleID() != 0 && advEntity.getArticleLinkID() != 0) {
                    int articleId = advEntity.getArticleID();
                    int articleType = advEntity.getArticleType();
                    // For article types 6 and 3, the "id" extra carries the link ID instead of the
                    // article ID.
                    bun.putInt("id", (articleType == 6 || articleType == 3) ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                    // For article type 20, the "aid" extra carries the link ID; every other type
                    // uses the article ID.
                    bun.putInt("aid", articleType == 20 ? advEntity.getArticleLinkID() : articleId);
                    bun.putString("ti", advEntity.getTitle());
                    bun.putInt("ty", advEntity.getArticleType());
                    bun.putString("link", advEntity.getContentUrl());
                    intent = (getActivityFromLinkType(bun));
                }
                if (intent != null) {
                    // The ad flag is cleared only when an activity is actually started.
                    hasAdArticalContent = false;
                    startActivity(intent);
                }
            }
        }
        if (splashBean != null) {
            // A splash bean present at this point is routed through the app-link handler with a
            // fresh Bundle.
            initappLinkIntent(new Bundle(), splashBean);
        }

        if (magicScene != null) {
            // A restored MobLink scene is routed to its article. The second argument is passed as
            // null here.
            mobLinkJumpArticle(magicScene, null);
        }

        // Posted at 100 ms, so it runs before the 150 ms column load. Exceptions are caught and
        // logged so that a failed update check does not end the posted task with a crash.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    checkUpdate(false);
                } catch (Exception e) {
                    Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-checkUpdate-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100);

    }
}
