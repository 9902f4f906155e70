package com.torberio.activity.home.ui.newsFragments;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dm.mdstream.utils.StreamPageUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailFragment;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.baoliao.ui.BaoliaoListFragment;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.creation.fragment.CreationListFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.home.ui.BlankFragment;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.HomeBaoliaoFragment;
import com.torberio.activity.home.ui.HomeScoreMallFragment;
import com.torberio.activity.home.ui.HomeUserCenterFragment;
import com.torberio.activity.home.ui.HomeWebViewFragment;
import com.torberio.activity.home.ui.UserCenterFragment2;
import com.torberio.activity.home.ui.XiaoETongWebViewFragment;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.home.ui.trade.TradeViewPagerFragment;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.torberio.activity.political.ui.AskPoliticalListFragment;
import com.torberio.activity.political.ui.AskPoliticalParentFragment;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.socialHub.SocialHubPagerFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.topicPlus.fragment.TopicDiscussDetailFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.tvcast.ui.TvCastBannerFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.tvcast.ui.TvCastVideoDetailsFragment;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoPlayerManager;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.TwoLineColumnRecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Turns a list of columns into one child fragment each for a view pager. While doing so, it
 * records which column opens by default and whether a child that hosts its own tabs was created.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.EditModeListener, SunColumnsListView, AudioView {
    public int previousPosition;
    public int attId = 0;
    private String parentColumnName = "";
    private int currentPosition = 0;
    public boolean columnChanged = false;
    private boolean followBannerFound = false;
    private String showIconFlag;
    private NewColumn fragmentColumn;
    private Column column = new Column();
    private boolean hasTabFragment = false;

    FrameLayout contentLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout2;
    View headerView2, headerView, bottomDivider;
    LinearLayout bottomLayout;
    int currentIndex;
    public String cacheKey = "";

    private boolean isAdvShowing = false;
    //下拉搜索栏只给第一个列表页
    private static boolean isHomeActivity = false;

    public ArrayList<HashMap<String, String>> columnMaps = new ArrayList<>();
    ColumenAdvBean.ListBean adListBean;

    /**
     * Builds one child fragment per column, picking the class by tradeColumn first and then by
     * columnStyle, and fills its arguments. Returns an empty list when detached, when there is no
     * context, or when given null or no columns. It also updates the default positions, cacheKey,
     * fragmentColumn and hasTabFragment, plus the app-wide follow-banner index and the static
     * search-bar flag.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> newColumns) {
        ArrayList<Fragment> fragments = new ArrayList();
        // A detached fragment or a missing context gives an empty list before any field is
        // touched.
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }
        if (newColumns == null || newColumns.size() <= 0) {
            return fragments;
        }
        // Runs only for a non-empty column list, and before any child fragment of this call is
        // created.
        detachSameIdFragments();
        Bundle bundle;
        Fragment fragment = null;
        for (int i2 = 0; i2 < newColumns.size(); i2++) {
            bundle = new Bundle();
            final NewColumn newColumn = newColumns.get(i2);
            // Placeholder columns produce no fragment. After one is skipped, a fragment's position
            // in the returned list is lower than the column index i2 put in its bundle.
            if (newColumn.columnName.equals(TwoLineColumnRecyclerView.placeholderColumnName)) {
                continue;
            }
            // cacheKey is set only when exactly one column is passed, and it then holds that
            // column's name.
            if (newColumns.size() == 1) {
                cacheKey = newColumn.columnName;
            }
            // The first column with defaultSwitchPostion 1 that is not a fly-card style becomes
            // currentPosition, and both positions stop moving from then on. With the default at
            // index 2 of five columns, previousPosition and currentPosition both end at 2. With no
            // default column, previousPosition ends at the last index and currentPosition keeps
            // its earlier value. This method never clears followBannerFound, so a later call on
            // the same instance leaves both positions where they were.
            if (!followBannerFound) {
                previousPosition = i2;
                if (newColumn.defaultSwitchPostion == 1 && !FlyCardUtils.isFlyCardStyle(newColumn.columnStyle)) {
                    currentPosition = i2;
                    followBannerFound = true;
                }
            }
            // This applies only to the first column of the first bottom tab. The top red image is
            // made fully opaque unless the column is a "新闻" column with pinned items (topCount
            // above 0) or a "新闻icon" column. It also needs top_style_type other than 3 and a
            // loaded top background.
            if (i2 == 0 && currentIndex == 0) {
                if (!(newColumn.topCount > 0 && "新闻".equalsIgnoreCase(newColumn.columnStyle)) && (!("新闻icon".equalsIgnoreCase(newColumn.columnStyle)))) {
                    if (activity instanceof HomeActivityNew) {
                        int top_style_type = app.configBean.TopNewSetting.top_style_type;
                        boolean ISLOAD = ((HomeActivityNew) activity).TopBgisLoadSuccess;
                        if (top_style_type != 3) {
                            if (ISLOAD) {
                                ((HomeActivityNew) activity).setTopRedImgAlpha(1.0f, true);
                            }
                        }
                    }
                }
            }

            // Both keys hold the column index, and that index counts skipped placeholder columns.
            bundle.putInt("currentViewpagerIndex", i2);
            bundle.putInt("fragmentIndex", i2);

            // tradeColumn comes from an optional JSON keyword. An empty keyword, invalid JSON or a
            // missing key all leave it at 0, and the column then goes through the style checks.
            int tradeColumn = 0;
            try {
                if (!StringUtils.isEmpty(newColumn.keyword)) {
                    String keyword = newColumn.keyword;
                    JSONObject object = new JSONObject(keyword);
                    if (object.has("tradeColumn")) {
                        tradeColumn = object.optInt("tradeColumn");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With this fence setting on, a tradeColumn of 1 takes precedence over every
            // columnStyle.
            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradeColumn == 1) {
                fragment = new TradeViewPagerFragment();
                bundle.putInt("currentIndex", i2);
                bundle.putInt("thisParentColumnId", attId);
                bundle.putSerializable("column", newColumn);
                fragment.setArguments(bundle);
                fragmentColumn = newColumn;
            } else {
                if ("会员投稿".equalsIgnoreCase(newColumn.columnStyle)) {
                    fragment = new CreationListFragment();
                    bundle.putString("page_type", "2");
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("cid", newColumn.columnID);
                    bundle.putSerializable("NewColumn", newColumn);
                    fragment.setArguments(bundle);
                } else if ("社圈".equalsIgnoreCase(newColumn.columnStyle)) {
                    // The same test recurs in every branch. Only on the first bottom tab
                    // (currentIndex 0), with scrolling on and the toolbar header shown, does the
                    // child get the toolbar, header and bottom views through its constructor.
                    // Otherwise it is built with none of them.
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SocialHubPagerFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new SocialHubPagerFragment();
                    }
                    // isFloatAdv is true exactly when no column ad bean is held.
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putString("isShowIcon", showIconFlag);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    // This method never clears hasTabFragment. Once any social, activity, TV or
                    // radio column is built, it stays true.
                    hasTabFragment = true;
                } else if ("活动".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new ActivitesViewPagerFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new ActivitesViewPagerFragment();
                    }
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putString("activites_ismine", "0");
                    bundle.putString("isShowIcon", showIconFlag);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    hasTabFragment = true;
                } else if ("音频".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AudioListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new AudioListFragment();
                    }
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnID", newColumn.columnID + "");
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("paentcolumnID", attId + "");
                    fragment.setArguments(bundle);
                } else if ("电视".equalsIgnoreCase(newColumn.columnStyle) || "广播".equalsIgnoreCase(newColumn.columnStyle)) {
                    // columnShowStyle 3 uses the banner fragment, which never gets the header
                    // views. All other show styles use the parent fragment.
                    if (newColumn.columnShowStyle == 3) {
                        fragment = new TvCastBannerFragment();
                        bundle.putInt("currentIndexFragment", i2);
                        if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndexActivity", ((HomeActivityNew) getActivity()).currentIndex);
                        }
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new TvCastParentFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new TvCastParentFragment();
                        }
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putString("isShowIcon", showIconFlag);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    bundle.putSerializable("column", newColumn);
                    fragment.setArguments(bundle);
                    hasTabFragment = true;
                } else if ("新闻".equalsIgnoreCase(newColumn.columnStyle) ||
                        ("新闻icon".equalsIgnoreCase(newColumn.columnStyle)) ||
                        ("推荐").equalsIgnoreCase(newColumn.columnStyle)) {

                    // A keyword with "wenzheng" equal to 1 turns a news column into the
                    // ask-political page. An empty keyword or invalid JSON is ignored and gives
                    // the normal news list.
                    String keyword = newColumn.keyword;
                    boolean wenzhengFlag = false;
                    try {
                        JSONObject object = new JSONObject(keyword);
                        if (object.has("wenzheng")) {
                            if (object.getInt("wenzheng") == 1) {
                                wenzhengFlag = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (wenzhengFlag) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalParentFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new AskPoliticalParentFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("columnName", newColumn.columnName);
                        bundle.putString("isShowIcon", showIconFlag);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putBoolean("parentColumnIsNews", true);
                        bundle.putSerializable("column", newColumn);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView, contentLayout);
                        } else {
                            fragment = new NewsColumnListFragment();
                        }
                        if ((app.configBean.TopNewSetting.top_style_type != 3) && app.followBannerScrollIndex == -1) {
                            if (followBannerFound) {
                                // app.followBannerScrollIndex is written only while it is still -1
                                // and a default column has been found, so the first list built in
                                // the app fixes it. Inside this check the value is always
                                // currentPosition. It goes to the current tab slide layout when
                                // one exists, and otherwise to customFollowColumnColorIndex on the
                                // activity.
                                app.followBannerScrollIndex = followBannerFound ? currentPosition : i2;
                                if (activity instanceof HomeActivityNew) {
                                    if (((HomeActivityNew) activity).getCurrentTabSlideLayout() != null) {
                                        ((HomeActivityNew) activity).getCurrentTabSlideLayout().followColumnIndex = app.followBannerScrollIndex;
                                    } else {
                                        ((HomeActivityNew) activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                                    }
                                }
                                bundle.putBoolean("news_top_banner_bg", true);
                            }
                        }

                        // isHomeActivity is static, so only the first news or local list built in
                        // the process can get the pull-down search bar, and only when its column
                        // sits at index 0. The flag is used up even when the bar is not granted.
                        // If the first list is at index 1, no list after it gets the bar either.
                        if (!isHomeActivity) {
                            isHomeActivity = true;
                            if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i2 == 0) {
                                bundle.putBoolean("searchbar", true);
                            } else {
                                bundle.putBoolean("searchbar", false);
                            }
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }

                        bundle.putString("paentcolumnID", "" + attId);
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                        bundle.putBoolean("isHomeScroll", true);
                        // The news list gets the column converted by ExchangeColumnBean, not the
                        // NewColumn itself.
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                    // fragmentColumn keeps the last trade, news or local column built. With
                    // several of them, it points at the final one.
                    fragmentColumn = newColumn;
                } else if ("读报".equalsIgnoreCase(newColumn.columnStyle)) {
                    // epaper_style 1 selects EpaperFragment2 and also passes the column. Inside
                    // HomeActivityNew it gets the activity's tab index; elsewhere it gets
                    // ColumnLvPosition "2" for the first tab and "1" otherwise.
                    if (app.configBean.EpaperSetting.epaper_style == 1) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new EpaperFragment2(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new EpaperFragment2();
                        }

                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", newColumn.columnID + "");
                        bundle.putSerializable("column", newColumn);
                        if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                        } else {
                            bundle.putString("ColumnLvPosition", (currentIndex == 0) ? "2" : "1");
                        }
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new EpaperFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new EpaperFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", newColumn.columnID + "");
                        fragment.setArguments(bundle);
                    }
                } else if ("书架".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceBookCaseFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeServiceBookCaseFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putSerializable("NewColumn", newColumn);
                    fragment.setArguments(bundle);
                } else if ("服务".equalsIgnoreCase(newColumn.columnStyle)) {  //栏目类型为服务
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeServiceFragment();
                    }
                    // Service columns receive the converted column under "Column" with a capital
                    // C, unlike the list branches.
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    fragment.setArguments(bundle);
                } else if ("服务分类".equalsIgnoreCase(newColumn.columnStyle)) {  //栏目类型为服务分类
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceFragment2(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeServiceFragment2();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    fragment.setArguments(bundle);
                } else if ("外链".equalsIgnoreCase(newColumn.columnStyle)) {  //栏目类型为外链
                    if ((newColumn.linkUrl).contains("askPlusColumn")) {  //问答+栏目
                        try {

                            String linkUrl = newColumn.linkUrl;
                            if (linkUrl.contains("?version")) {  //去掉接口参数
                                String[] urlSplit = linkUrl.split("\\?version");
                                linkUrl = urlSplit[0];
                            }

                            // After any "?version" tail is dropped, the text after
                            // "askPlusColumn?" loses "newsid=", is split on "_", and the first
                            // piece is the id: "askPlusColumn?newsid=123_4" gives 123. If the URL
                            // lacks the "askPlusColumn?" part or the id is not a number, this
                            // throws and lands in the web-view fallback below.
                            String urlOne[] = linkUrl.split("askPlusColumn\\?");
                            String newsIdStr = urlOne[1];
                            newsIdStr = newsIdStr.replace("newsid=", "");
                            String newsId[] = newsIdStr.split("_");

                            if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new AskBarPlusDetailFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                            } else {
                                fragment = new AskBarPlusDetailFragment();
                            }

                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putBoolean("isHome", true);
                            bundle.putSerializable("column", newColumn);
                            if (getActivity() instanceof HomeActivityNew) {
                                bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                            }
                            bundle.putInt("news_id", Integer.parseInt(newsId[0]));
                            bundle.putString("news_title", newColumn.columnName);

                            fragment.setArguments(bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new NewsWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                            } else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", newColumn.columnID);
                            bundle.putString("theParentColumnName", newColumn.columnName);
                            bundle.putInt("fragmentIndex", i2);
                            bundle.putString("URL", newColumn.linkUrl);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            fragment.setArguments(bundle);
                        }
                    } else if ((newColumn.linkUrl).contains("topicColumn")) {
                        try {
                            String linkUrl = newColumn.linkUrl;

                            int typeInt = 2;

                            if (linkUrl.contains("?version")) { //去掉接口参数
                                String[] urlSplit = linkUrl.split("\\?version");
                                linkUrl = urlSplit[0];
                            }

                            // An optional "?topicDetailType=N" suffix sets the detail type, even
                            // when "&version" follows it. "?topicDetailType=1&version=x" gives 1.
                            // An empty value or no suffix keeps 2, and a non-numeric value throws
                            // into the web-view fallback.
                            if (linkUrl.contains("?topicDetailType")) {

                                String[] urlSplit = linkUrl.split("\\?topicDetailType=");
                                linkUrl = urlSplit[0];
                                String typeStr = urlSplit[1];
                                if (typeStr.contains("&version")) {
                                    String type[] = typeStr.split("&version");
                                    typeInt = Integer.parseInt(type[0]);
                                } else {
                                    if (StringUtils.isEmpty(typeStr)) {
                                        typeInt = 2;
                                    } else {
                                        typeInt = Integer.parseInt(typeStr);
                                    }
                                }

                            }

                            //"外链": "https://portal.example/wap/index.php?ctl=TopicColumn&stype=topicColumn/1350"

                            String urlOne[] = linkUrl.split("topicColumn/");
                            // The "/"-separated pieces after "topicColumn/" are read by position:
                            // piece 1 is the topic detail id and piece 2, when present, is the
                            // discussion id. "topicColumn/1350/77/9" gives
                            // "{topicDetailID:77,discussID:9}" and a discussion detail page.
                            // "topicColumn/1350/77" gives "{topicDetailID:77}" and the topic
                            // detail list.
                            String count = urlOne[1];
                            count = count.replace("topicColumn/", "");
                            String str[] = count.split("/");

                            String keywordStr = "{";

                            //id不是数字时抛异常，走外链页面
                            if (str.length >= 3) {
                                for (int j = 0; j < str.length; j++) {
                                    if (j == 1) {
                                        Integer.parseInt(str[j]);
                                        keywordStr += "topicDetailID:" + str[j];
                                    } else if (j == 2) {
                                        Integer.parseInt(str[j]);
                                        keywordStr += ",discussID:" + str[j] + "}";
                                    }
                                }
                            } else {
                                for (int k = 0; k < str.length; k++) {
                                    if (k == 1) {
                                        Integer.parseInt(str[k]);
                                        keywordStr += "topicDetailID:" + str[k] + "}";
                                    }
                                }
                            }
                            // The built keyword overwrites the keyword of the caller's NewColumn.
                            // A non-numeric id throws before this line, so the web-view fallback
                            // sees the keyword unchanged.
                            newColumn.keyword = keywordStr;
                            // Three or more pieces open the discussion detail page; fewer pieces
                            // open the topic column detail list.
                            if (str.length < 3) {
                                if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                                } else {
                                    fragment = new TopicPlusColumnDetailRvFragment();
                                }
                            } else {
                                if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicDiscussDetailFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                                } else {
                                    fragment = new TopicDiscussDetailFragment();
                                }
                            }
                            bundle.putInt("topicDetailType", typeInt);
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isWebLink", true);
                            bundle.putString("topicTitle", newColumn.fullColumn);

                            fragment.setArguments(bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new NewsWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                            } else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            bundle.putInt("theParentColumnID", newColumn.columnID);
                            bundle.putString("theParentColumnName", newColumn.columnName);
                            bundle.putString("URL", newColumn.linkUrl);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            fragment.setArguments(bundle);
                        }
                    } else if (StringUtils.isXiaoETongUrl(newColumn.linkUrl, context, false)) {
                        fragment = new XiaoETongWebViewFragment();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("url", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    } else if (StringUtils.isWebUrl(newColumn.linkUrl)) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new HomeWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new HomeWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("url", newColumn.linkUrl);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                } else if ("报料".equalsIgnoreCase(newColumn.columnStyle)) {
                    // Tip-off types 1 and 3 open the tip-off page; every other type shows the
                    // tip-off list.
                    if (newColumn.getTipOffType() == 1 || newColumn.getTipOffType() == 3) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new HomeBaoliaoFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new HomeBaoliaoFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putSerializable("column", newColumn);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new BaoliaoListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new BaoliaoListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        fragment.setArguments(bundle);
                    }
                } else if ("政情".equalsIgnoreCase(newColumn.columnStyle)) {
                    fragment = new HomePoliticalTabFragment();
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    fragment.setArguments(bundle);
                } else if ("问答+".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskBarPlusColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new AskBarPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else if ("话题+".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new TopicPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    // A topic detail type of -1 counts as unset and is sent as 2, the same default
                    // the topic link parsing uses.
                    if (newColumn.getTopicDetailType() == -1)
                        bundle.putInt("topicDetailType", 2);
                    else
                        bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else if ("话题详情".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new TopicPlusColumnDetailRvFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    if (newColumn.getTopicDetailType() == -1)
                        bundle.putInt("topicDetailType", 2);
                    else
                        bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.TopNewSetting.bottom_user_center_style == 0) {
						fragment = new HomeUserCenterFragment();
						bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
						fragment.setArguments(bundle);
					} else {
						fragment = new UserCenterFragment2();
						bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
						fragment.setArguments(bundle);
					}
                } else if ("专栏".equalsIgnoreCase(newColumn.columnStyle)) {
					fragment = new NewSpecialColumnFragemnt();
					String linkID = newColumn.getColumnID() + "";
					String fileID = newColumn.getLiveAddress();
					String titleImageUrl = newColumn.getImgUrl();
					bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
					bundle.putString("specialTitle", "");
					bundle.putString("abstract", "");
					bundle.putString("linkID", linkID);
					bundle.putString("fileID", fileID);
					bundle.putString("switchStyle", newColumn.switchStyle);
					bundle.putInt("columnID", newColumn.getColumnID());
					bundle.putString("titleImageUrl", titleImageUrl);
					bundle.putString("columnFullName", newColumn.getColumnName());
					bundle.putString("share_pic", newColumn.getImgUrl());
					fragment.setArguments(bundle);
				} else if ("订阅".equalsIgnoreCase(newColumn.columnStyle)) {
					if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SubscribeFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new SubscribeFragment();
                    }
					bundle.putBoolean("isHomeScroll", true);
					bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
					fragment.setArguments(bundle);
				} else if ("积分商城".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeScoreMallFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeScoreMallFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnName", newColumn.columnName);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("url", newColumn.linkUrl);
                    fragment.setArguments(bundle);
                } else if ("本地".equalsIgnoreCase(newColumn.columnStyle)) {

                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    if (!isHomeActivity) {
                        isHomeActivity = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i2 == 0) {
                            bundle.putBoolean("searchbar", true);
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }

                        // A visible toolbar search icon turns the pull-down bar off, even when
                        // this list was granted it just above.
                        if ("1".equalsIgnoreCase(app.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)) {
                            bundle.putBoolean("searchbar", false);
                        }
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }

                    bundle.putString("paentcolumnID", "" + attId);
                    bundle.putString("localColumnParentColumnID", newColumn.columnID + "");
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    // childColumn is this fragment's own column field, the same object for every
                    // local column, not the column being built.
                    bundle.putSerializable("childColumn", column);
                    bundle.putString("clickFrom", "top_tab");
                    fragment.setArguments(bundle);
                    fragmentColumn = newColumn;
                } else if ("人民日报推荐".equalsIgnoreCase(newColumn.columnStyle)) {

                    // The stream list is created only when the SDK switch is on and the user has
                    // agreed to the privacy terms. Otherwise a BlankFragment still fills this
                    // column's page.
                    if (app.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && app.isAgreePrivacy) {

                        fragment = StreamPageUtils.createStreamListFragment(app.configBean.OverallSetting.ManaSDK.mana_recommend_key);

                    } else {
                        fragment = new BlankFragment();

                    }

                } else if ("视频".equalsIgnoreCase(newColumn.columnStyle)) {
                    // Columns whose videoType the player manager accepts open the player detail
                    // page, with the column converted to a ColumnBean. All others show the video
                    // list.
                    if (VideoPlayerManager.getInstance().isPlayerVideo(newColumn.videoType)) {   //视频播放器
                        fragment = new TvCastVideoDetailsFragment();
                        bundle.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newColumn));
                        bundle.putString("thisParentColumnName", parentColumnName);
                        bundle.putString("paentcolumnID", attId + "");
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("videoPlayer", true);
                        bundle.putInt("TopCount", 0);
                        bundle.putInt("fragmentIndex", i2);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsColumnRvListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new NewsColumnRvListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putString("thisParentColumnName", parentColumnName);
                        bundle.putString("paentcolumnID", attId + "");
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("videoPlayer", true);
                        bundle.putInt("TopCount", 0);
                        bundle.putInt("fragmentIndex", i2);
                        fragment.setArguments(bundle);
                    }
                } else if ("小视频".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SmallVideoFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new SmallVideoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("videoPlayer", true);
                    bundle.putInt("TopCount", 0);
                    fragment.setArguments(bundle);
                } else if ("问政".equalsIgnoreCase(newColumn.columnStyle)) {
                    // politicsType 0 opens the ask-political parent page. Any other value opens
                    // the list filtered by that type, and only type 1 shows the ask button.
                    int politicsType = newColumn.politicsType;

                    if (politicsType == 0) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalParentFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new AskPoliticalParentFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("columnName", newColumn.columnName);
                        bundle.putString("isShowIcon", showIconFlag);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putSerializable("column", newColumn);
                        fragment.setArguments(bundle);
                    } else {

                        String politicsTypeString = politicsType + "";
                        boolean isShowAskPoliticalButton = false;  //问政按钮
                        if (politicsType == 0) {
                            politicsTypeString = "";
                            isShowAskPoliticalButton = false;
                        } else if (politicsType == 1) {
                            isShowAskPoliticalButton = true;
                        } else {
                            isShowAskPoliticalButton = false;
                        }

                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new AskPoliticalListFragment();
                        }
                        // The list receives a new column that carries only the id and name of the
                        // source column.
                        NewColumn columnPolitical = new NewColumn();
                        columnPolitical.columnID = newColumn.columnID;
                        columnPolitical.columnName = newColumn.columnName;

                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", columnPolitical);
                        bundle.putString("columnId", "");
                        bundle.putString("politicsType", politicsTypeString);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                        fragment.setArguments(bundle);
                    }

                } else {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    // "快讯公告" columns never get the floating ad, whatever adListBean holds.
                    if ("快讯公告".equalsIgnoreCase(newColumn.columnStyle)) {
                        bundle.putBoolean("isFloatAdv", false);
                    } else {
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                    }
                    bundle.putString("paentcolumnID", "" + attId);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    if ((app.configBean.TopNewSetting.top_style_type != 3) && app.followBannerScrollIndex == -1) {
                        if (followBannerFound) {
                            app.followBannerScrollIndex = followBannerFound ? currentPosition : i2;
                            if (activity instanceof HomeActivityNew) {
                                if (((HomeActivityNew) activity).getCurrentTabSlideLayout() != null) {
                                    ((HomeActivityNew) activity).getCurrentTabSlideLayout().followColumnIndex = app.followBannerScrollIndex;
                                } else {
                                    ((HomeActivityNew) activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                                }
                            }
                            bundle.putBoolean("news_top_banner_bg", true);
                        }
                    }
                    fragment.setArguments(bundle);
                }
            }
            // Every branch above assigns fragment, and constructors never return null. So this
            // check only keeps a null result from StreamPageUtils out of the list.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

}
