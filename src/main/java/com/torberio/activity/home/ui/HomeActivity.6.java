package com.torberio.activity.home.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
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
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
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
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Home screen that switches between columns. Each column style maps to one fragment kind, and each
 * kind has its own cache map below. Once a fragment is built for a column it is reused on later
 * visits instead of being rebuilt.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.OnDragListener, WxActivityView, SunColumnsListView, SceneRestorable {
    ImageView imgHomeBack;
    View headerShadowView;
    private FragmentManager fragmentManager;
    private NewColumn currentColumn;
    View headerDivider;
    private ActionBar actionBar;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    View bottomBarView;
    String currentUrl;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    TextView bottomTextJ;
    @BindView(R.id.container)
    FrameLayout layoutContainer;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    RelativeLayout bottomRelativeLayoutMTwo;
    ImageView bottomImageOTwo;
    ImageView bottomImageQ0;
    private LinearLayout bottomLinearLayoutT;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    public HomeUserCenterFragment userCenterFragmentK;
    public UserCenterFragment userCenterFragmentK2;
    public UserCenterFragment2 userCenterFragmentKNew;
    ImageView imgScoreRank;
    ImageView imgLeftArrow;
    private int currentColumnId;
    private String bottomTabStyle;
    private boolean isNewsPageVisible;
    private String lastSelectedTag;
    private String lastLocationKey;
    private boolean isLoadingBlocked;
    private boolean hasWxMsg;
    int statusBarHeight;
    private boolean hasTopImage;
    private boolean isDrawerOpen;
    /**
     * Every map below is keyed by the column ID as a decimal string (for example "1024"). Each map
     * only holds the fragment kind named in its type. A column's kind is fixed on its first visit:
     * later visits look in the same map again and never check the column's style or link a second
     * time.
     */
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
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
    private HashMap<String, ColumnPagerFragment> youZanFragments;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments;
    private HashMap<String, BaoliaoListFragment> baoliaoListFragments;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragments;
    private HashMap<String, HomePoliticalTabFragment> politicalTabFragments;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;
    private HashMap<String, TopicPlusColumnListFragment> topicColumnListFragments;
    private HashMap<String, HomeUserCenterFragment> userCenterFragmentMap;
    private HashMap<String, UserCenterFragment> jrnshUserCenterFragmentMap;
    private HashMap<String, UserCenterFragment2> newUserCenterFragmentMap;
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
    private HashMap<String, AudioListFragment> audioListFragments;
    /**
     * Position of the location column. It is compared against the tab position both when deciding
     * whether to drop the cached location fragment and when setting "isHomeLocation" on a new news
     * fragment.
     */
    public int LocationColumnPos;
    private boolean forceLocationColumn;
    private boolean hasNewMessage;
    private String currentFragmentKey;
    private boolean rotateLoading;

    /**
     * Shows the column's fragment, creating and caching it on the first visit. position is the
     * column's slot among the home tabs, and 0 is the first one. Several branches treat slot 0
     * specially. columnIndex indexes ColumnCache's column list, and -1 skips the analytics lookup
     * after the transaction.
     */
    private void showColumnFragment(NewColumn col, int position, int columnIndex) {
        currentColumnId = col.columnID;
        // columnId2 and columnKey always hold the same text. One is passed next to R.id.container
        // when a fragment is created, the other keys the cache maps. The location-column cleanup
        // below finds fragments by comparing getTag() with a column ID, so both must stay the bare
        // column ID.
        String columnId2 = "" + currentColumnId;
        String columnName = col.columnName;
        String columnStyle = col.columnStyle;
        String columnKey = "" + col.columnID;
        setToolBarShowContent(col);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有Fragments
        hideFragments(transaction);
        // Posted before any fragment work, so subscribers receive the index and position even when
        // the branch below builds nothing, for example for an unknown style.
        EventBus.getDefault().post(new CommonParams.ColumnIndexEvent(columnIndex, position));
        // isShowIcon is "0" for every style except 新闻icon. For that style it is "2" only on the
        // first tab when currentUrl equals "1", and "1" otherwise. currentUrl must be non-null
        // when the style is 新闻icon, or equals throws.
        String isShowIcon = "0";
        if ("新闻icon".equalsIgnoreCase(columnStyle)) {
            if (currentUrl.equals("1") && position == 0) {
                isShowIcon = "2";
            } else {
                isShowIcon = "1";
            }
        } else {
            isShowIcon = "0";
        }
        //非首个栏目时，移除已添加的定位栏目
        if (position != 0 && LocationColumnPos == 0 && !forceLocationColumn && newsFragmentMap.size() > 0 && ReaderApplication.homeLocationColumn != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (ReaderApplication.homeLocationColumn != null && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase("" + ReaderApplication.homeLocationColumn.getColumnID())) {
                    transaction.remove(fragment);
                    break;
                }
            }
            newsFragmentMap.remove("" + ReaderApplication.homeLocationColumn.getColumnID());
        }
        // 新闻 and 新闻icon share one cache. A cached fragment also gets refreshOnShow() on every
        // revisit. A new one is given the toolbar, header and container views directly through its
        // constructor.
        if ("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) {
            //判断存储新闻的Map里是否有这个Fragment
            if (newsFragmentMap.get(columnKey) != null) {
                transaction.show(newsFragmentMap.get(columnKey));
                newsFragmentMap.get(columnKey).refreshOnShow();
            } else {
                Fragment newsViewPagerFragment = new NewsViewPagerFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0, layoutContainer, imgFloatingHomeMsg);
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putString("isShowIcon", isShowIcon + "");
                bundle.putInt("currentIndex", position);
                // True only when this tab sits at the location column's slot. With
                // LocationColumnPos at 0, only the first tab is marked.
                bundle.putBoolean("isHomeLocation", position == LocationColumnPos);
                bundle.putSerializable("column", col);
                newsViewPagerFragment.setArguments(bundle);
                //添加到当前页面
                transaction.add(R.id.container, newsViewPagerFragment, columnId2);
                //添加到HashMap中
                newsFragmentMap.put(columnKey, (NewsViewPagerFragment) newsViewPagerFragment);

            }
            // Either path above leaves an entry under columnKey, so this lookup cannot return null
            // here.
            if (!newsFragmentMap.get(columnKey).isHidden()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-ListViewToTopMessageEvent-" + columnKey);
                isBackEnabled();
            }
        } else if ("活动".equalsIgnoreCase(col.columnStyle)) {
            // The other column kinds mostly follow this same pattern. The constructor that takes
            // the toolbar and header views is used only for the first tab (position 0), only when
            // FenceSetting.isScroll is on, and only when isShowToolsBarHeader is exactly "1".
            // Every other case uses the no-argument constructor. Any other value, such as "0" or
            // "true", picks the no-argument constructor. A null isShowToolsBarHeader throws when
            // position is 0 and scrolling is on.
            if(activitesFragmentMap.get(columnKey)!=null){
                transaction.show(activitesFragmentMap.get(columnKey));
            }else{
                Fragment activitesViewPagerFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        activitesViewPagerFragment = new ActivitesViewPagerFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        activitesViewPagerFragment = new ActivitesViewPagerFragment();
                    }
                } else {
                    activitesViewPagerFragment = new ActivitesViewPagerFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", col.columnID);
                bundle.putSerializable("column", col);
                bundle.putString("theParentColumnName", col.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon+"");
                bundle.putInt("currentIndex", position);
                bundle.putBoolean("isLvOneColumn", true);
                activitesViewPagerFragment.setArguments(bundle);
                activitesFragmentMap.put(columnKey, (ActivitesViewPagerFragment) activitesViewPagerFragment);
                transaction.add(R.id.container, activitesViewPagerFragment, columnId2);
            }
        }
        else if ("地方".equalsIgnoreCase(col.columnStyle)) {
            if (localFragmentMap.get(columnKey) != null) {
                transaction.show(localFragmentMap.get(columnKey));
            } else {
                LocalFragment localFragment = new LocalFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", col.columnID);
                bundle.putSerializable("column", col);
                bundle.putString("theParentColumnName", col.columnName);
                // Grid column count for the local page, taken straight from the column's
                // lifeColumnRowNum.
                bundle.putInt("spanCount", col.lifeColumnRowNum);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                localFragment.setArguments(bundle);
                localFragmentMap.put(columnKey, localFragment);
                transaction.add(R.id.container, localFragment, columnId2);
            }
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            // epaper_style 1 selects EpaperFragment2 and caches it in columnFragmentMap. Any other
            // value selects EpaperFragment in epaperFragmentMap. Both are keyed by the same column
            // ID.
            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                if (columnFragmentMap.get(columnKey) != null) {
                    transaction.show(columnFragmentMap.get(columnKey));
                } else {
                    EpaperFragment2 columnFragment = new EpaperFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putBoolean("isHome", true);
                    bundle.putString("leftOrTab", bottomTabStyle);
                    bundle.putString("ColumnLvPosition", "1");
                    bundle.putBoolean("showDotStarted", hasNewMessage);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", columnKey);
                    bundle.putSerializable("column", col);
                    columnFragment.setArguments(bundle);
                    //添加到HashMap中
                    columnFragmentMap.put(columnKey, columnFragment);
                    //添加到当前页面
                    transaction.add(R.id.container, columnFragment, columnId2);
                    // currentFragmentKey is set only when a paper fragment is created. Revisiting
                    // a cached one leaves it as it was.
                    currentFragmentKey = columnId2;
                }
            } else {
                if (epaperFragmentMap.get(columnKey) != null) {
                    transaction.show(epaperFragmentMap.get(columnKey));
                } else {
                    Fragment epaperFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            epaperFragment = new EpaperFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                        } else {
                            epaperFragment = new EpaperFragment();
                        }
                    } else {
                        epaperFragment = new EpaperFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("leftOrTab", bottomTabStyle);
                    bundle.putBoolean("showDotStarted", hasNewMessage);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", columnKey);
                    epaperFragment.setArguments(bundle);
                    //添加到HashMap中
                    epaperFragmentMap.put(columnKey, (EpaperFragment) epaperFragment);
                    //添加到当前页面
                    transaction.add(R.id.container, epaperFragment, columnId2);
                    currentFragmentKey = columnId2; //当前处于读报栏目
                }
            }
        } else if ("服务".equalsIgnoreCase(columnStyle)) {
            if (serviceFragments.get(columnKey) != null) {
                transaction.show(serviceFragments.get(columnKey));
            } else {
                //添加Fragment
                Fragment serviceFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        serviceFragment = new HomeServiceFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        serviceFragment = new HomeServiceFragment();
                    }
                } else {
                    serviceFragment = new HomeServiceFragment();
                }
                Bundle bundle = new Bundle();
                // This style sends isHomeScroll false, while 服务分类 sends true. The column goes in
                // under the capitalised key "Column" after conversion to the older Column bean.
                // The bundle keys and their casing differ between branches, so each must match
                // what its fragment reads.
                bundle.putBoolean("isHomeScroll", false);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(col));
                serviceFragment.setArguments(bundle);
                transaction.add(R.id.container, serviceFragment, columnId2);
                serviceFragments.put(columnKey, (HomeServiceFragment) serviceFragment);
            }
        } else if ("服务分类".equalsIgnoreCase(columnStyle)) {
            if (serviceAdapterMap.get(columnKey) != null) {
                transaction.show(serviceAdapterMap.get(columnKey));
            } else {
                Fragment serviceFragment2 = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        serviceFragment2 = new HomeServiceFragment2(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        serviceFragment2 = new HomeServiceFragment2();
                    }
                } else {
                    serviceFragment2 = new HomeServiceFragment2();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(col));
                serviceFragment2.setArguments(bundle);
                transaction.add(R.id.container, serviceFragment2, columnId2);
                serviceAdapterMap.put(columnKey, (HomeServiceFragment2) serviceFragment2);
            }
        } else if ("书架".equalsIgnoreCase(columnStyle)) {
            if (bookCaseFragments.get(columnKey) != null) {
                transaction.show(bookCaseFragments.get(columnKey));
            } else {
                //添加Fragment
                Fragment bookCaseFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        bookCaseFragment = new HomeServiceBookCaseFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        bookCaseFragment = new HomeServiceBookCaseFragment();
                    }
                } else {
                    bookCaseFragment = new HomeServiceBookCaseFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                // The bookcase fragment receives the raw NewColumn under "NewColumn", not a
                // converted bean.
                bundle.putSerializable("NewColumn", col);
                bookCaseFragment.setArguments(bundle);
                transaction.add(R.id.container, bookCaseFragment, columnId2);
                bookCaseFragments.put(columnKey, (HomeServiceBookCaseFragment) bookCaseFragment);
            }
        } else if ("外链".equalsIgnoreCase(columnStyle)) {
            // keyword is parsed as JSON. Missing, null or malformed keyword text throws, and the
            // catch treats the column as a plain link.
            String keyword = col.keyword;
            boolean isYouZan = false;
            try {
                // isYouZan is true only when the key holds the number 1. A missing key or any
                // other value gives false.
                JSONObject jsonObject = new JSONObject(keyword);
                isYouZan = jsonObject.optInt("isYouZan", 0) == 1;
                // When this second key is present but does not hold an int, getInt throws. The
                // catch then resets isYouZan to false even if the first key was 1, and the column
                // opens as a plain link.
                if (jsonObject.has("zzqy" + "hstv")) {
                    jsonObject.getInt("zzqy" + "hstv");
                }
            } catch (Exception e) {
                isYouZan = false;
            }

            if (isYouZan) {
                if (youZanFragments.get(columnKey) != null) {
                    transaction.show(youZanFragments.get(columnKey));
                } else {
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    Fragment youzanFragment = null;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            youzanFragment = new ColumnPagerFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                        } else {
                            youzanFragment = new ColumnPagerFragment();
                        }
                    } else {
                        youzanFragment = new ColumnPagerFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putString("url", col.linkUrl);
                    bundle.putString("isYouZan", col.keyword);
                    youzanFragment.setArguments(bundle);
                    transaction.add(R.id.container, youzanFragment, columnId2);
                    youZanFragments.put(columnKey, (ColumnPagerFragment) youzanFragment);
                }
            } else {
                // 判断webFragment是否已经存在
                if (webViewFragmentMap.get(columnKey) != null) {
                    // The four caches are tried in this order. Whichever kind was built first for
                    // this column ID is shown again, even if linkUrl has changed since.
                    transaction.show(webViewFragmentMap.get(columnKey));
                } else if (askBarDetailFragments.get(columnKey) != null) {
                    transaction.show(askBarDetailFragments.get(columnKey));
                } else if (topicDiscussFragments.get(columnKey) != null) {
                    transaction.show(topicDiscussFragments.get(columnKey));
                } else if (topicColumnDetailFragments.get(columnKey) != null) {
                    transaction.show(topicColumnDetailFragments.get(columnKey));
                } else {
                    // Links containing "askPlusColumn" open a native Q&A detail page. Any failure
                    // while parsing the ID or building the page falls back to a web page for the
                    // same link.
                    if (col.linkUrl.contains("askPlusColumn")) {
                        try {
                            String linkUrl = col.linkUrl;
                            // Everything from "?version" onward is dropped first, so that a
                            // version query does not end up in the ID.
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            // Worked example: ".../askPlusColumn?newsid=123_zzqy?version=5" is cut
                            // to ".../askPlusColumn?newsid=123_zzqy". Its part after
                            // "askPlusColumn?" is "newsid=123_zzqy", which becomes "123". A link
                            // with no "?" right after askPlusColumn has no second element, and the
                            // index throws into the fallback.
                            String newsId = linkUrl.split("askPlusColumn\\?")[1].replace("newsid=", "").replace("_zzqy", "");
                            Fragment askPlusDetailFragment = null;
                            ConfigBean configBeanTemp = this.readApp.configBean;
                            if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    askPlusDetailFragment = new AskBarPlusDetailFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                                } else {
                                    askPlusDetailFragment = new AskBarPlusDetailFragment();
                                }
                            } else {
                                askPlusDetailFragment = new AskBarPlusDetailFragment();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isHomeScroll", true);
                            // A non-numeric ID throws NumberFormatException here. The catch takes
                            // it like the index error above and shows the web page instead.
                            bundle.putInt("news_id", Integer.parseInt(newsId));
                            bundle.putSerializable("column", col);
                            bundle.putString("news_title", col.columnName);
                            askPlusDetailFragment.setArguments(bundle);
                            transaction.add(R.id.container, askPlusDetailFragment, columnId2);
                            askBarDetailFragments.put(columnKey, (AskBarPlusDetailFragment) askPlusDetailFragment);
                        } catch (Exception e) {
                            // The fallback web page is cached in webViewFragmentMap. Later visits
                            // therefore reuse the web page and never retry the native parse. This
                            // fallback sends isHomeScroll false, while the other web paths send
                            // true.
                            e.printStackTrace();
                            ConfigBean configBeanTemp = this.readApp.configBean;
                            Fragment webFragment = null;
                            if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    webFragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                                } else {
                                    webFragment = new HomeWebViewFragment();
                                }
                            } else {
                                webFragment = new HomeWebViewFragment();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                            bundle.putBoolean("isHomeScroll", false);
                            bundle.putInt("thisAttID", currentColumnId);
                            bundle.putString("theParentColumnName", columnName);
                            bundle.putString("description", col.description);
                            bundle.putString("url", col.linkUrl);
                            bundle.putString("isYouZan", col.keyword);
                            webFragment.setArguments(bundle);
                            transaction.add(R.id.container, webFragment, columnId2);
                            //添加到HashMap中
                            webViewFragmentMap.put(columnKey, (HomeWebViewFragment) webFragment);
                        }
                    } else if (col.linkUrl.contains("topicColumn")) {
                        String urlOriggin = "=====>" + col.linkUrl;
                        try {
                            // Links containing "topicColumn" open a native topic page.
                            // topicDetailType stays 2 unless the link carries a topicDetailType
                            // parameter.
                            Integer topicDetailType = 2;
                            String linkUrl = col.linkUrl;
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            // Worked example:
                            // ".../topicColumn/zzqy/45/67?topicDetailType=1&version=3" splits into
                            // ".../topicColumn/zzqy/45/67" and "1&version=3". The type is then
                            // read as 1.
                            if (linkUrl.contains("?topicDetailType")) {
                                String[] split = linkUrl.split("\\?topicDetailType=");
                                linkUrl = split[0];
                                // Without "&version", the whole remainder must be an integer.
                                // Otherwise parseInt throws and the web fallback is used.
                                if (split[1].contains("&version")) {
                                    String topicParam = split[1].split("&version")[0];
                                    String topicLog = "====>" + topicParam;
                                    topicDetailType = Integer.parseInt(topicParam);
                                }else{
                                    String topicParam=split[1];
                                    if(!StringUtils.isEmpty(topicParam)){
                                        topicDetailType = Integer.parseInt(topicParam);
                                    }
                                }
                            }
                            // The text after "topicColumn/zzqy/" is split on "/". "45/67" gives
                            // two parts and "45" gives one. A trailing slash, as in "45/", also
                            // gives one part, because split drops trailing empty strings. A link
                            // without that marker throws on the index and goes to the web
                            // fallback.
                            String[] split1 = linkUrl.split("topicColumn/zzqy/")[1].replace("topicColumn/zzqy/", "").split("/");
                            String topicParam = "";
                            // The parseInt calls below only validate. Their results are discarded,
                            // but a non-numeric segment throws and sends the column to the web
                            // page. Two parts build "{topicDetailID:45,discussID:67}", one part
                            // builds "{topicDetailID:45}". The text is stored in col.keyword,
                            // which overwrites the original keyword on the shared column object
                            // for every holder of it.
                            if (split1.length >= 2) {
                                topicParam = "{";
                                for (int j = 0; j < split1.length; j++) {
                                    if (j == 0) {
                                        Integer.parseInt(split1[0]);
                                        topicParam = topicParam + "topicDetailID:" + split1[0];
                                    } else {
                                        Integer.parseInt(split1[1]);
                                        topicParam = topicParam + ",discussID:" + split1[1] + "}";
                                    }
                                }
                            } else {
                                topicParam = "{";
                                for (int j = 0; j < split1.length; j++) {
                                    if (j == 0) {
                                        Integer.parseInt(split1[0]);
                                        topicParam = topicParam + "topicDetailID:" + split1[0] + "}";
                                    }
                                }
                            }
                            //赋值给对象的keyword
                            col.keyword = topicParam;

                            Fragment topicDetailFragment = null;
                            // Two or more path parts open the discussion detail page. A single
                            // part opens the topic's list page, which is also marked isWebLink.
                            if (split1.length >= 2) {
                                //话题详情
                                ConfigBean configBeanTemp = this.readApp.configBean;
                                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                        topicDetailFragment = new TopicDiscussDetailFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                                    } else {
                                        topicDetailFragment = new TopicDiscussDetailFragment();
                                    }
                                } else {
                                    topicDetailFragment = new TopicDiscussDetailFragment();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isHomeScroll", true);
                                bundle.putInt("topicDetailType", topicDetailType);
                                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                                bundle.putBoolean("isHome", true);
                                bundle.putString("topicTitle", col.fullColumn);
                                topicDetailFragment.setArguments(bundle);
                                transaction.add(R.id.container, topicDetailFragment, columnId2);
                                topicDiscussFragments.put(columnKey, (TopicDiscussDetailFragment) topicDetailFragment);
                            } else {
                                //话题列表
                                ConfigBean configBeanTemp = this.readApp.configBean;
                                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                        topicDetailFragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                                    } else {
                                        topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                                    }
                                } else {
                                    topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isHomeScroll", true);
                                bundle.putInt("topicDetailType", topicDetailType);
                                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                                bundle.putBoolean("isHome", true);
                                bundle.putBoolean("isWebLink", true);
                                bundle.putString("topicTitle", col.fullColumn);
                                topicDetailFragment.setArguments(bundle);
                                transaction.add(R.id.container, topicDetailFragment, columnId2);
                                topicColumnDetailFragments.put(columnKey, (TopicPlusColumnDetailRvFragment) topicDetailFragment);
                            }
                        } catch (Exception e) {
                            // A failure anywhere in the topic parsing lands here. The cached web
                            // page then stands for this column on every later visit.
                            e.printStackTrace();
                            ConfigBean configBeanTemp = this.readApp.configBean;
                            Fragment webFragment = null;
                            if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    webFragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                                } else {
                                    webFragment = new HomeWebViewFragment();
                                }
                            } else {
                                webFragment = new HomeWebViewFragment();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("thisAttID", currentColumnId);
                            bundle.putString("theParentColumnName", columnName);
                            bundle.putString("description", col.description);
                            bundle.putString("url", col.linkUrl);
                            bundle.putString("isYouZan", col.keyword);
                            webFragment.setArguments(bundle);
                            transaction.add(R.id.container, webFragment, columnId2);
                            //添加到HashMap中
                            webViewFragmentMap.put(columnKey, (HomeWebViewFragment) webFragment);
                        }
                    } else {
                        // Plain link column with no recognised marker in linkUrl.
                        Fragment webFragment = null;
                        ConfigBean configBeanTemp = this.readApp.configBean;
                        if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                            if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                webFragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                            } else {
                                webFragment = new HomeWebViewFragment();
                            }
                        } else {
                            webFragment = new HomeWebViewFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", currentColumnId);
                        bundle.putString("theParentColumnName", columnName);
                        bundle.putString("description", col.description);
                        bundle.putString("url", col.linkUrl);
                        bundle.putString("isYouZan", col.keyword);
                        webFragment.setArguments(bundle);
                        transaction.add(R.id.container, webFragment, columnId2);
                        //添加到HashMap中
                        webViewFragmentMap.put(columnKey, (HomeWebViewFragment) webFragment);
                        // Only this plain-link path records its fragment on the application. The
                        // fallback web pages built after parse failures do not.
                        readApp.linkColumnFragment = webFragment;
                    }
                }
            }
            // Runs on every visit to a 外链 column, whichever branch produced the fragment and
            // whether it was new or cached.
            setYouZanWebViewBack(false);
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            // The list cache is checked before the form cache. A column therefore keeps whichever
            // kind was built first, even if its tipOffType changes.
            if (baoliaoListFragments.get(columnKey) != null) {
                transaction.show(baoliaoListFragments.get(columnKey));
            } else if (baoliaoFragments.get(columnKey) != null) {
                transaction.show(baoliaoFragments.get(columnKey));
            } else {
                // tipOffType 1 or 3 opens the tip-off page. Every other value, 0 included, opens
                // the tip-off list.
                if (col.tipOffType == 1 || col.tipOffType == 3) {
                    Fragment homeBaoliaoFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            homeBaoliaoFragment = new HomeBaoliaoFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                        } else {
                            homeBaoliaoFragment = new HomeBaoliaoFragment();
                        }
                    } else {
                        homeBaoliaoFragment = new HomeBaoliaoFragment();
                    }


                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putInt("tipOffType", col.tipOffType);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putSerializable("column", col);
                    homeBaoliaoFragment.setArguments(bundle);
                    transaction.add(R.id.container, homeBaoliaoFragment, columnId2);
                    //添加到HashMap中
                    baoliaoFragments.put(columnKey, (HomeBaoliaoFragment) homeBaoliaoFragment);
                } else {
                    Fragment baoliaoListFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            baoliaoListFragment = new BaoliaoListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                        } else {
                            baoliaoListFragment = new BaoliaoListFragment();
                        }
                    } else {
                        baoliaoListFragment = new BaoliaoListFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                    bundle.putInt("thisAttID", col.columnID);
                    bundle.putInt("tipOffType", col.tipOffType);
                    bundle.putString("theParentColumnName", col.columnName);
                    baoliaoListFragment.setArguments(bundle);
                    transaction.add(R.id.container, baoliaoListFragment, columnId2);
                    //添加到HashMap中
                    baoliaoListFragments.put(columnKey, (BaoliaoListFragment) baoliaoListFragment);
                }
            }
        } else if ("音频".equalsIgnoreCase(columnStyle)) {
            if (audioListFragments.get(columnKey) != null) {
                transaction.show(audioListFragments.get(columnKey));
            } else {
                Fragment audioListFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        audioListFragment = new AudioListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        audioListFragment = new AudioListFragment();
                    }
                } else {
                    audioListFragment = new AudioListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnID", columnKey);
                bundle.putSerializable("column", col);
                audioListFragment.setArguments(bundle);
                transaction.add(R.id.container, audioListFragment, columnId2);
                //添加到HashMap中
                audioListFragments.put(columnKey, (AudioListFragment) audioListFragment);
            }
        } else if ("直播".equalsIgnoreCase(columnStyle) || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {
            if (newsColumnListFragments.get(columnKey) != null) {
                transaction.show(newsColumnListFragments.get(columnKey));
            } else {
                Fragment newsColumnListFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        newsColumnListFragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        newsColumnListFragment = new NewsColumnListFragment();
                    }
                } else {
                    newsColumnListFragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                newsColumnListFragment.setArguments(bundle);
                transaction.add(R.id.container, newsColumnListFragment, columnId2);
                //添加到HashMap中
                newsColumnListFragments.put(columnKey, (NewsColumnListFragment) newsColumnListFragment);
            }
            // Either path above leaves an entry under columnKey, so this lookup cannot return null
            // here.
            if (!newsColumnListFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            if (politicalTabFragments.get(columnKey) != null) {
                transaction.show(politicalTabFragments.get(columnKey));
            } else {
                Fragment political = new HomePoliticalTabFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putBoolean("isLv1Column", true);
                political.setArguments(bundle);
                transaction.add(R.id.container, political, columnId2);
                //添加到HashMap中
                politicalTabFragments.put(columnKey, (HomePoliticalTabFragment) political);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {
            if (scoreMallFragmentMap.get(columnKey) != null) {
                transaction.show(scoreMallFragmentMap.get(columnKey));
                // The refresh event is posted only when a cached mall fragment is shown again. A
                // newly created one does its own first load.
                if (shouldRefreshScoreMall()) {
                    EventBus.getDefault().postSticky(new CommonParams.ScoreMallRefreshEvent(true));
                }
            } else {
                Fragment homeScoreMallFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        homeScoreMallFragment = new HomeScoreMallFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        homeScoreMallFragment = new HomeScoreMallFragment();
                    }
                } else {
                    homeScoreMallFragment = new HomeScoreMallFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", true);
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("url", col.linkUrl);
                bundle.putString("columnName", col.columnName);
                homeScoreMallFragment.setArguments(bundle);
                transaction.add(R.id.container, homeScoreMallFragment, columnId2);
                //添加到HashMap中
                scoreMallFragmentMap.put(columnKey, (HomeScoreMallFragment) homeScoreMallFragment);
            }
            // These views are changed on every visit to the mall. This method doesn't restore them
            // when another style is shown.
            imgScoreRank.setVisibility(View.VISIBLE);
            imgHomeBack.setVisibility(View.VISIBLE);
            // The bottom tab row is hidden only when bottomTabStyle is exactly "1". A null value
            // leaves it unchanged.
            if ("1".equals(bottomTabStyle)) {//结合跳转到积分商城底部导航不显示
                bottomImageOTwo.setVisibility(View.INVISIBLE);
                bottomRelativeLayoutMTwo.setVisibility(View.INVISIBLE);
            }
            bottomImageQ0.setVisibility(View.INVISIBLE);
            Logger.info("img_score_rank", "VISIBLE");
        }
        else if ("问答+".equalsIgnoreCase(columnStyle)) {
            if (askBarColumnFragments.get(columnKey) != null) {
                transaction.show(askBarColumnFragments.get(columnKey));
            } else {
                Fragment askBarFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        askBarFragment = new AskBarPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        askBarFragment = new AskBarPlusColumnListFragment();
                    }
                } else {
                    askBarFragment = new AskBarPlusColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                askBarFragment.setArguments(bundle);
                transaction.add(R.id.container, askBarFragment, columnId2);
                //添加到HashMap中
                askBarColumnFragments.put(columnKey, (AskBarPlusColumnListFragment) askBarFragment);
            }
            if (!askBarColumnFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("话题+".equalsIgnoreCase(columnStyle)) {
            if (topicColumnListFragments.get(columnKey) != null) {
                transaction.show(topicColumnListFragments.get(columnKey));
            } else {
                Fragment topicColumnListFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        topicColumnListFragment = new TopicPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);

                    } else {
                        topicColumnListFragment = new TopicPlusColumnListFragment();
                    }
                } else {
                    topicColumnListFragment = new TopicPlusColumnListFragment();
                }
                Bundle		bundle =new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("topicDetailType", col.getTopicDetailType());
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                topicColumnListFragment .setArguments(bundle);
                transaction.add(R.id.container, topicColumnListFragment, columnId2);
                topicColumnListFragments.put(columnKey, (TopicPlusColumnListFragment) topicColumnListFragment);
            }
            // Either path above leaves an entry under columnKey, so this lookup cannot return null
            // here.
            if (!topicColumnListFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("话题详情".equals(columnStyle)) {
            if (topicDetailFragments.get(columnKey) != null) {
                transaction.show(topicDetailFragments.get(columnKey));
            } else {
                Fragment topicDetailFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        topicDetailFragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                    }
                } else {
                    topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                // -1 falls back to 2, the same default the topicColumn link parsing uses.
                if (col.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", col.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                topicDetailFragment.setArguments(bundle);
                transaction.add(R.id.container, topicDetailFragment, columnId2);
                topicDetailFragments.put(columnKey, (TopicPlusColumnDetailRvFragment) topicDetailFragment);
            }
            if (!topicDetailFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("个人中心".equalsIgnoreCase(columnStyle)) {
            // The show event is posted only when a cached user centre fragment is reused, not when
            // one is first created. The three caches are tried in order, so the first kind built
            // for this column is kept.
            if (userCenterFragmentMap.get(columnKey) != null) {
                EventBus.getDefault().postSticky(new CommonParams.UserCenterShowEvent(true));
                transaction.show(userCenterFragmentMap.get(columnKey));
            } else if (newUserCenterFragmentMap.get(columnKey) != null) {
                EventBus.getDefault().postSticky(new CommonParams.UserCenterShowEvent(true));
                transaction.show(newUserCenterFragmentMap.get(columnKey));
            } else if (jrnshUserCenterFragmentMap.get(columnKey) != null) {
                EventBus.getDefault().postSticky(new CommonParams.UserCenterShowEvent(true));
                transaction.show(jrnshUserCenterFragmentMap.get(columnKey));
            } else {
                ConfigBean configBeanTemp = this.readApp.configBean;
                // The jrnsh switch takes priority over bottom_user_center_style. Otherwise style 0
                // picks HomeUserCenterFragment and any other value picks UserCenterFragment2. The
                // public field for the chosen kind is replaced only when a new fragment is
                // created.
                if (configBeanTemp.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    userCenterFragmentK2 = new UserCenterFragment();
                    Bundle args1 = new Bundle();
                    args1.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                    userCenterFragmentK2.setArguments(args1);
                    transaction.add(R.id.container, userCenterFragmentK2, columnId2);
                    jrnshUserCenterFragmentMap.put(columnKey, userCenterFragmentK2);
                } else {
                    if (configBeanTemp.TopNewSetting.bottom_user_center_style == 0) {
                        userCenterFragmentK = new HomeUserCenterFragment();
                        Bundle args1 = new Bundle();
                        args1.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                        userCenterFragmentK.setArguments(args1);
                        transaction.add(R.id.container, userCenterFragmentK, columnId2);
                        userCenterFragmentMap.put(columnKey, userCenterFragmentK);
                    } else {
                        userCenterFragmentKNew = new UserCenterFragment2();
                        Bundle args1 = new Bundle();
                        args1.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                        userCenterFragmentKNew.setArguments(args1);
                        transaction.add(R.id.container, userCenterFragmentKNew, columnId2);
                        newUserCenterFragmentMap.put(columnKey, userCenterFragmentKNew);
                    }
                }
            }
        } else if ("专栏".equalsIgnoreCase(columnStyle)) {
            if (specialColumnFragments.get(columnKey) != null) {
                transaction.show(specialColumnFragments.get(columnKey));
            } else {
                Fragment dialog = new NewSpecialColumnFragemnt();
                String linkId = "" + col.getColumnID();
                String fileId = col.getLiveAddress();
                String imgUrl = col.getImgUrl();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                // Title and summary are sent as empty strings, and the column's live address is
                // passed as the file ID.
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", linkId);
                bundle.putString("fileID", fileId);
                bundle.putString("switchStyle", col.switchStyle);
                bundle.putInt("columnID", col.getColumnID());
                bundle.putString("titleImageUrl", imgUrl);
                bundle.putString("columnFullName", col.getColumnName());
                bundle.putString("share_pic", col.getImgUrl());
                dialog.setArguments(bundle);
                transaction.add(R.id.container, dialog, columnId2);
                specialColumnFragments.put(columnKey, (NewSpecialColumnFragemnt) dialog);
            }
        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            if (subscribeFragmentMap.get(columnKey) != null) {
                transaction.show(subscribeFragmentMap.get(columnKey));
            } else {
                Fragment subscribeFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        subscribeFragment = new SubscribeFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        subscribeFragment = new SubscribeFragment();
                    }
                } else {
                    subscribeFragment = new SubscribeFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                subscribeFragment.setArguments(bundle);
                transaction.add(R.id.container, subscribeFragment, columnId2);
                subscribeFragmentMap.put(columnKey, (SubscribeFragment) subscribeFragment);
            }
            if (!subscribeFragmentMap.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("问政".equalsIgnoreCase(columnStyle)) {
            // politicsType 0 opens the parent page with tabs. Every other value opens a single
            // list.
            if (col.politicsType == 0) {
                if (askPoliticalParentFragmentMap.get(columnKey) != null) {
                    transaction.show(askPoliticalParentFragmentMap.get(columnKey));
                } else {
                    Fragment askPoliticalParentFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            askPoliticalParentFragment = new AskPoliticalParentFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                        } else {
                            askPoliticalParentFragment = new AskPoliticalParentFragment();
                        }
                    } else {
                        askPoliticalParentFragment = new AskPoliticalParentFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", col.columnID);
                    bundle.putString("columnName", col.columnName);
                    bundle.putString("isShowIcon", isShowIcon + "");
                    bundle.putInt("currentIndex", position);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", col);
                    askPoliticalParentFragment.setArguments(bundle);
                    transaction.add(R.id.container, askPoliticalParentFragment, columnId2);
                    askPoliticalParentFragmentMap.put(columnKey, (AskPoliticalParentFragment) askPoliticalParentFragment);
                }
            } else {
                if (askPoliticalListFragmentMap.get(columnKey) != null) {
                    transaction.show(askPoliticalListFragmentMap.get(columnKey));
                } else {
                    String politicalType;
                    boolean isShowAskPoliticalButton;

                    if (col.politicsType == 0) {
                        politicalType = "";
                        isShowAskPoliticalButton = false;
                    } else if (col.politicsType == 1) {
                        politicalType = col.politicsType + "";
                        isShowAskPoliticalButton = true;
                    } else {
                        politicalType = col.politicsType + "";
                        isShowAskPoliticalButton = false;
                    }
                    Fragment askPoliticalListFragment;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            askPoliticalListFragment = new AskPoliticalListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                        } else {
                            askPoliticalListFragment = new AskPoliticalListFragment();
                        }
                    } else {
                        askPoliticalListFragment = new AskPoliticalListFragment();
                    }
                    Bundle args11 = new Bundle();
                    args11.putBoolean("isHomeScroll", true);
                    args11.putSerializable("column", col);
                    args11.putString("columnId", "");
                    args11.putString("politicsType", politicalType);
                    args11.putBoolean("isMyPolitical", false);
                    args11.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                    askPoliticalListFragment.setArguments(args11);
                    transaction.add(R.id.container, askPoliticalListFragment, columnId2);
                    askPoliticalListFragmentMap.put(columnKey, (AskPoliticalListFragment) askPoliticalListFragment);
                }
            }
        } else if ("本地".equalsIgnoreCase(columnStyle)) {
            if (localNewsFragments.get(columnKey) != null) {
                transaction.show(localNewsFragments.get(columnKey));
            } else {
                // Cleared only when the local page is first built, not on later visits.
                bottomTextJ.setText("");
                Fragment homeLocalNewsFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        homeLocalNewsFragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        homeLocalNewsFragment = new NewsColumnListFragment();
                    }
                } else {
                    homeLocalNewsFragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putBoolean("searchbar", false);
                // Uses currentColumn rather than col, so currentColumn must be non-null when a
                // local column is first opened.
                bundle.putString("localColumnParentColumnID", "" + currentColumn.columnID);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                homeLocalNewsFragment.setArguments(bundle);
                transaction.add(R.id.container, homeLocalNewsFragment, columnId2);
                localNewsFragments.put(columnKey, (NewsColumnListFragment) homeLocalNewsFragment);
            }
            if (!localNewsFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("人民日报推荐".equalsIgnoreCase(columnStyle)) {
            if (extraFragments.get(columnKey) != null) {
                transaction.show(extraFragments.get(columnKey));
            } else {
                // The SDK stream page is built only when the SDK switch is on and the user has
                // agreed to the privacy terms. Otherwise a BlankFragment is cached under the same
                // key. It stays in place on later visits, even after the user agrees, until the
                // map entry is dropped.
                ConfigBean.ManaSDKBean manaSdk = readApp.configBean.OverallSetting.ManaSDK;
                if (manaSdk.mana_init_switch_flag && readApp.isAgreePrivacy) {
                    StreamFragment manaFragment = StreamPageUtils.createStreamListFragment(manaSdk.mana_recommend_key);
                    transaction.add(R.id.container, manaFragment, columnId2);
                    extraFragments.put(columnKey, manaFragment);
                } else {
                    BlankFragment manaFragment = new BlankFragment();
                    transaction.add(R.id.container, manaFragment, columnId2);
                    extraFragments.put(columnKey, manaFragment);
                }
            }
        } else if ("视频".equalsIgnoreCase(columnStyle)) {
            if (newsColumnRvFragments.get(columnKey) != null) {
                transaction.show(newsColumnRvFragments.get(columnKey));
            } else {
                Fragment newsColumnRvFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        newsColumnRvFragment = new NewsColumnRvListFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        newsColumnRvFragment = new NewsColumnRvListFragment();
                    }
                } else {
                    newsColumnRvFragment = new NewsColumnRvListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                // Falls back to an empty name when currentColumn is null, so this branch does not
                // require it.
                bundle.putString("thisParentColumnName", currentColumn != null ? currentColumn.getColumnName() : "");
                newsColumnRvFragment.setArguments(bundle);
                transaction.add(R.id.container, newsColumnRvFragment, columnId2);
                newsColumnRvFragments.put(columnKey, (NewsColumnRvListFragment) newsColumnRvFragment);
            }
        } else if ("小视频".equalsIgnoreCase(columnStyle)) {
            if (smallVideoFragments.get(columnKey) != null) {
                transaction.show(smallVideoFragments.get(columnKey));
            } else {
                Fragment smallVideoFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        smallVideoFragment = new SmallVideoFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        smallVideoFragment = new SmallVideoFragment();
                    }
                } else {
                    smallVideoFragment = new SmallVideoFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                smallVideoFragment.setArguments(bundle);
                transaction.add(R.id.container, smallVideoFragment, columnId2);
                smallVideoFragments.put(columnKey, (SmallVideoFragment) smallVideoFragment);
            }
        } else if ("电视".equalsIgnoreCase(columnStyle) || "广播".equalsIgnoreCase(columnStyle)) {
            // 电视 and 广播 share one cache and one fragment kind.
            if (tvCastFragments.get(columnKey) != null) {
                transaction.show(tvCastFragments.get(columnKey));
            } else {
                Fragment tvCastParentFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        tvCastParentFragment = new TvCastParentFragment(homeToolbar, layout_toolbar_container, headerShadowView, bottomLinearLayoutT, headerDivider, position, toolbar_top_v0);
                    } else {
                        tvCastParentFragment = new TvCastParentFragment();
                    }
                } else {
                    tvCastParentFragment = new TvCastParentFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putString("isShowIcon", isShowIcon + "");
                bundle.putInt("currentIndex", position);
                bundle.putSerializable("column", col);
                tvCastParentFragment.setArguments(bundle);
                transaction.add(R.id.container, tvCastParentFragment, columnId2);
                tvCastFragments.put(columnKey, (TvCastParentFragment) tvCastParentFragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // Both calls run on every switch, even when no branch matched the style.
        boolean isCommit = fragmentManager.executePendingTransactions();
        Logger.info(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-isCommit:" + isCommit);
        // Only a true result runs onColumnCommitted and the analytics comparison.
        if (isCommit) {
            onColumnCommitted();
            // The click is tracked only when the cached column exists, currentColumn is set, and
            // their IDs differ. Reselecting the current column is not counted.
            if (columnIndex != -1) {
                NewColumn column = ColumnCache.getInstance().columns.get(columnIndex);
                if (column != null) {
                    if (currentColumn != null && column.columnID != currentColumn.columnID) {
                        AnalyticsService.getInstance().trackElementClick(currentColumn.fullColumn, column.fullColumn);
                    }
                }
            }
        }
        //数据统计
        if (!StringUtils.isEmpty(currentColumn.fullColumn)) {
            // currentColumn is dereferenced here without a null check, so it must be set before
            // this method runs. Its full name is preferred, and the short name is used when the
            // full name is null or empty.
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }
        //显示ToolBar
        actionBar = getSupportActionBar();
        //判断是否属于地方/读报/个人中心,隐藏actionbar
        if (actionBar != null) {
            // 地方, 读报 and 个人中心 hide the action bar. Every other style shows it again, so leaving
            // one of those three restores the bar.
            if ("地方".equalsIgnoreCase(columnStyle) || "读报".equalsIgnoreCase(columnStyle) || "个人中心".equalsIgnoreCase(columnStyle)) {
                //设置ActionBar隐藏
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        String tmp = "=========>" + columnStyle;
        if (columnStyle.equalsIgnoreCase("地方")) {
            //隐藏ActionBar
            if (actionBar != null) {
                actionBar.hide();
            }

            //状态栏沉浸式
            if (Build.VERSION.SDK_INT >= 21) {
                // Status bar colour can only be set from API 21, hence the version check. The
                // flags let the local page draw under a transparent status bar. They are set only
                // for 地方, and this method does not clear them for other styles.
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // Leaving this page resets these flags and hides the top strip and bottom bar view.
            // This method does not bring them back for other styles.
            hasTopImage = false;
            isDrawerOpen = false;
            toolbar_top_v2.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }
    }

}
