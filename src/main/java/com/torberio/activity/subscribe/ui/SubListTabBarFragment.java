/*
 * Shows a subscription tab: a list header holds three entry buttons and two tabbed child pages,
 * and below it a list that merges recommended columns, extra articles and the user's subscribed
 * articles. Data arrives through a presenter in three separate callbacks (getRecSubColumns,
 * showColumnList, getMySubscribe), and each callback sets its own loaded flag. Only when all three
 * flags are set is the list rebuilt, by showSubscribeData. A pull-down refresh clears the flags
 * and requests everything again. Load-more requests only the next page of subscribed articles and
 * appends it. EventBus registration starts in initViews and ends in onDestroy.
 */
package com.torberio.activity.subscribe.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.common.util.GrayUtils;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.presenter.SubListPresenter;
import com.torberio.activity.view.ColumnListView;
import com.torberio.activity.view.MySubscribeView;
import com.torberio.activity.view.RecSubColumnsView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.subscribe.bean.HomeSubscribeBean;
import com.torberio.activity.subscribe.bean.RecSubscribeBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 订阅
 */

public class SubListTabBarFragment extends AppBaseFragment implements RecSubColumnsView, MySubscribeView, ColumnListView {

    /**
     * The bundle from handleArguments, kept so the same arguments can be handed to both child
     * pages in initHeaderView.
     */
    private Bundle arguments;
    /**
     * The column being shown; its columnId goes into every request and every intent started from
     * the header.
     */
    private Column column;
    /**
     * Created once by initAdapter and recreated only after olderVersionSwitch clears it.
     */
    private SubAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;

    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;

    @BindView(R.id.sub_main_lv)
    ListView sub_main_lv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    // 限制错误提示
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Passed unchanged to the adapter constructor.
     */
    private  int pageIndex9 = 1;
    /**
     * The rows backing the list adapter; showSubscribeData clears and rebuilds it, and load-more
     * appends to it.
     */
    private ArrayList<HashMap<String, String>> subItems = new ArrayList<HashMap<String, String>>();
    /**
     * Recommended-column rows built from recSubscribeBean; the adapter gets this same list
     * instance.
     */
    private ArrayList<HashMap<String, String>> recColumnList = new ArrayList<HashMap<String, String>>();
    /**
     * Replaced by whatever list showColumnList receives, not copied into.
     */
    private ArrayList<HashMap<String, String>> extraArticleList = new ArrayList<HashMap<String, String>>();

    private SubListPresenter presenter;
    private RecSubscribeBean recSubscribeBean;
    private HomeSubscribeBean homeSubscribeBean;

    /**
     * Set by the three presenter callbacks and cleared together in onRefresh; requestSubscribeData
     * and the callbacks read all three to decide when to rebuild.
     */
    private boolean mySubLoaded;
    private boolean subLoaded;
    private boolean recLoaded;
    private boolean hasRecColumns;
    private boolean hasMySub;
    private boolean adapterReady;
    String userId = "0";
    /**
     * Paging cursor sent with each loadMySubscribe call: articleCount is the running number of
     * subscribed entries loaded so far, and lastFileId is the file id where the next page
     * continues.
     */
    private int articleCount = 0;
    private int lastFileId = 0;
    private int pageSize = 10;
    /**
     * Incremented once per non-empty page of subscribed entries and reset to 0 on refresh.
     */
    private int pageNumber = 0;
    private String articleType="1";

    // 判断是否需要刷新 默认需要刷新
    boolean isRefresh = true;
    // 判断是否是加载更多
    boolean isPullRefresh = false;
    // 判断是否第一次加载
    boolean firstLoad = true;
    /**
     * Read from the arguments with a default of false.
     */
    private boolean homeScroll;
    // 未登录时点击我的订阅
    private boolean loginPending;

    /**
     * True only when the latest showColumnList call was a refresh with at least one item.
     */
    private boolean hasExtraArticles;

    /**
     * Builds the list header and wires its clicks; it is called from initViews before initAdapter
     * because the header has to be added before ListView.setAdapter on older platform levels.
     */
    private void initHeaderView() {
        View header = LayoutInflater.from(context).inflate(R.layout.view_sub_header, null);
        sub_main_lv.addHeaderView(header, null, false);
        // 三个订阅按钮
        mySubLayout = (LinearLayout) header.findViewById(R.id.sub_main_title_lay1);
        moreLayout = (LinearLayout) header.findViewById(R.id.sub_main_title_lay2);
        searchLayout = (LinearLayout) header.findViewById(R.id.sub_main_title_lay3);
        // 三个图标
        mySubIcon = (ImageView) header.findViewById(R.id.sub_main_title_iv1);
        moreIcon = (ImageView) header.findViewById(R.id.sub_main_title_iv2);
        searchIcon = (ImageView) header.findViewById(R.id.sub_main_title_iv3);
        // 三个文本
        mySubText = (TextView) header.findViewById(R.id.my_sub_tv);
        moreText = (TextView) header.findViewById(R.id.sub_more_tv);
        searchText = (TextView) header.findViewById(R.id.sub_search_tv);
        // tab项
        tabLayout = (XTabLayout) header.findViewById(R.id.tabLayout);
        //为TabLayout添加tab名称
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("最新");
        tabTitles.add("订阅");
        for (int i = 0; i < tabTitles.size(); i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            View tabLayoutItem = LayoutInflater.from(context)
                    .inflate(app.olderVersion?R.layout.widget_choose_icon_tab_bg_older:R.layout.widget_choose_icon_tab_bg, tabLayout, false);
            TextView tabName = (TextView) tabLayoutItem.findViewById(R.id.choose_icon_tab_tv);
            tabName.setText(tabTitles.get(i));
            tab.setCustomView(tabLayoutItem);
            // The first matching state wins, so order matters: a tab that is selected but not
            // checked fails state 0, matches state 1 and gets dialogColor; a tab that is neither
            // checked nor selected reaches state 2 and turns gray.
            int[] colors = new int[]{dialogColor, dialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
            int[][] states = new int[4][1];
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{android.R.attr.state_selected};
            states[2] = new int[]{-android.R.attr.state_checked};
            states[3] = new int[]{-android.R.attr.state_selected};
            ColorStateList colorList = new ColorStateList(states, colors);
            tabName.setTextColor(colorList);
            tabLayout.addTab(tab);
        }
        // 创建ViewPager
        newSubFragment = new NewSubListFragment();
        newSubFragment.setArguments(arguments);
        fragments.add(newSubFragment);
        moreFragment = new SubscribedListFragment();
        moreFragment.setArguments(arguments);
        fragments.add(moreFragment);
        // 创建ViewPager适配器
        ColumnPagerAdapter viewpagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(viewpagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
            public void onPageSelected(int position) {
            }
        });
        if (app.olderVersion){
            adjustHeaderIconSize(app.olderVersion);
        }
        // In the gray theme, the two icons are replaced before filtering so that the gray filter
        // applies to those drawables; the search icon keeps its layout drawable.
        if (theme != null && theme.themeGray == 1 && context != null && !isDetached()) {
            mySubIcon.setImageDrawable(context.getDrawable(R.drawable.icon_sub_my));
            moreIcon.setImageDrawable(context.getDrawable(R.drawable.icon_sub_more));
            GrayUtils.setGray(mySubIcon);
            GrayUtils.setGray(moreIcon);
            GrayUtils.setGray(searchIcon);
        }
        // tabIndex is taken from the host only when the host is a HomeActivity; otherwise it keeps
        // its earlier value.
        if (activity instanceof HomeActivity)
            tabIndex = ((HomeActivity) activity).currentIndex;
        //订阅事件
        mySubLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logged-in users open their subscriptions directly; others are sent to one-key
                // login, and loginPending records that this button started it.
                if (app.isLogins) {
                    Intent intent = new Intent();
                    intent.putExtra("cid", "" + column.columnId);
                    intent.setClass(context, MySubActivityK.class);
                    startActivity(intent);
                } else {
                    loginPending = true;
                    new OneKeyLoginManager(getActivity(), context, null);
                }
            }
        });
        // 开放订阅
        moreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cid", "" + column.columnId);
                intent.setClass(context, SubMoreActivity.class);
                startActivity(intent);

            }
        });
        // 搜索
        searchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cid", "" + column.columnId);
                intent.setClass(context, SubSearchNewsActivity.class);
                startActivity(intent);
            }
        });
    }

    LinearLayout mySubLayout;
    ImageView mySubIcon;
    TextView mySubText;

    LinearLayout moreLayout;
    ImageView moreIcon;
    TextView moreText;

    LinearLayout searchLayout;
    ImageView searchIcon;
    TextView searchText;

    XTabLayout tabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NewSubListFragment newSubFragment;
    private SubscribedListFragment moreFragment;
    /**
     * Converts the current homeSubscribeBean page into list rows and appends them to subItems,
     * advancing the paging cursor as it goes. It serves both the full rebuild in showSubscribeData
     * and load-more through refreshMySubArticles.
     */
    private void loadMySubArticles() {
        try {
            if (homeSubscribeBean.getSublist().size() > 0) {
                articleCount += homeSubscribeBean.getSublist().size();
                // The cursor comes from the first article of the last entry. If a page has 10
                // entries, articleCount grows by 10 and lastFileId becomes the file id of entry
                // 9's first article.
                lastFileId = homeSubscribeBean.getSublist().get(homeSubscribeBean.getSublist().size() - 1).getSubArticallist().get(0).getFileID();
                pageNumber++;
                for (int i = 0; i < homeSubscribeBean.getSublist().size(); i++) {
                    HomeSubscribeBean.SublistBean sublistBean = homeSubscribeBean.getSublist().get(i);
                    // Each entry is serialized back to JSON so that its subArticallist can be
                    // taken out as a raw string and handed to ArticleParser along with column
                    // details.
                    Gson g = new Gson();
                    String JsonStrOnePage[] = new String[2];
                    JsonStrOnePage[0] = g.toJson(sublistBean);
                    ArrayList<HashMap<String, String>> postList = new ArrayList<HashMap<String, String>>();
                    HashMap mapList = new HashMap();
                    if (!StringUtils.isBlank(JsonStrOnePage[0])) {
                        if (JsonStrOnePage[0].contains("subArticallist")) {
                            JSONObject posObj = new JSONObject(JsonStrOnePage[0]);
                            String sublist = posObj.optString("subArticallist", "");
                            if (!StringUtils.isEmpty(sublist)) {
                                mapList.put("version", "" + "0");
                                mapList.put("hasMore", true);
                                mapList.put("sub", "" + sublist);
                                mapList.put("cid", "" + column.columnId);
                                mapList.put("subname", "" + sublistBean.getSubcolumn().getColumnName());
                                mapList.put("suburl", "" + sublistBean.getSubcolumn().getImgUrl());
                            }
                            int comeForm = 0;
                            postList = ArticleParser.parseArticleList(mapList, comeForm);
                            if (postList != null && postList.size() > 0) {
                                subItems.addAll(postList);
                            }
                        }
                    }
                }
                refreshLayout.finishLoadMore();
                // If only one row is present, it is the recommendation row added at index 0,
                // meaning no articles were parsed, so load-more is closed with the no-more-data
                // state.
                if (recColumnList.size() > 0 && subItems.size() <= 1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else if (isRefresh) {
                // 判断有无订阅文章以及是否是刷新状态，如果是刷新状态那么把count和lastFileId置0
                articleCount = 0;
                lastFileId = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isRefresh) {
                articleCount = 0;
                lastFileId = 0;
            }
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        // Runs on every path, including an empty or failed page, so the list shows whatever
        // subItems holds now.
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新内容列表
     */
    private void refreshMySubArticles() {
        // Guards against callbacks that arrive after the fragment has left its activity.
        if (!isAdded() || isDetached()) {
            return;
        }
        loadMySubArticles();
    }

    @Override
    public void getMySubscribe(String response) {
        // Re-enables host scrolling that onRefresh turned off.
        mySubLoaded = true;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).ForbidScrollFlag = false;
        }
        if (response != null && !response.equals("")) {
            homeSubscribeBean = HomeSubscribeBean.objectFromData(response);
            // hasMySub is never set true for an empty sublist; it stays false in that case because
            // requestSubscribeData resets it before each request.
            if (homeSubscribeBean.getSublist() != null
                    && homeSubscribeBean.getSublist().size() > 0) {
                hasMySub = true;
            }
        } else {
            hasMySub = false;
        }
        // Once all three responses are in, a load-more only appends the new page, while an initial
        // load or refresh rebuilds the list from scratch.
        if (subLoaded && mySubLoaded && recLoaded) {
            if (isPullRefresh) {
                refreshMySubArticles();
            } else {
                showSubscribeData();
            }
        }
    }

    /**
     * 显示订阅数据
     */
    private void showSubscribeData() {
        if (!isAdded() || isDetached()) {
            return;
        }
        if (subItems != null) {
            subItems.clear();
        }
        // If recSubscribeBean is null, no recommendation row is added and recColumnList keeps its
        // previous contents.
        if (recColumnList != null && recSubscribeBean != null) {
            recColumnList.clear();
            // recColumns
            for (int i = 0; i < recSubscribeBean.getRecSubCols().size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("columnID",
                        "" + recSubscribeBean.getRecSubCols().get(i).getColumnID());
                map.put("columnName",
                        recSubscribeBean.getRecSubCols().get(i).getColumnName());
                map.put("imgUrl",
                        "" + recSubscribeBean.getRecSubCols().get(i).getImgUrl());
                map.put("isSubscribed",
                        "" + recSubscribeBean.getRecSubCols().get(i).isSubscribed());
                map.put("columnStyle",
                        "" + recSubscribeBean.getRecSubCols().get(i).getColumnStyle());
                recColumnList.add(map);
            }
            // recs
            HashMap<String, String> recMap = new HashMap<String, String>();
            recMap.put("version", "0");
            recMap.put("subRecSize", ""
                    + recSubscribeBean.getRecSubCols().size());
            recMap.put("articleType", "" + 109);
            recMap.put("cid", "" + column.columnId);
            recMap.put("recName", recSubscribeBean.getRecName());
            recMap.put("recTag", recSubscribeBean.getRecTag());
            // Used just below to decide where the extra articles go.
            this.hasRecColumns = recColumnList.size() != 0 ? true : false;
            subItems.add(0, recMap);
            adapter.setSubShowStyle(recSubscribeBean.getSubShowStyle());
        }
        if (extraArticleList != null && hasExtraArticles) {
            // With recommended columns present, extras go after the recommendation row at index 1.
            // Without them they go to index 0, ahead of that row.
            int position = hasRecColumns?1:0;
            subItems.addAll(position,extraArticleList);
        }
        if (hasMySub) {
            loadMySubArticles();
        } else {
            // count/lastFileId置0
            articleCount = 0;
            lastFileId = 0;
            refreshLayout.finishRefresh();
            // If the recommendation row is the only row, the refresh is finished with no more data
            // to load.
            if (recColumnList != null && recColumnList.size() > 0 && subItems.size() <= 1) {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        }
        // Clears the mode flags so that the next getMySubscribe is treated as neither a refresh
        // nor a load-more until a gesture sets them again.
        isRefresh = false;
        isPullRefresh = false;
        adapter.refreshList();
        avloadingprogressbar.setVisibility(View.GONE);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Creates the adapter at most once; the adapter shares subItems and recColumnList by
        // reference, so later changes to those lists only need a notify or refreshList.
        if (null == adapter) {
            adapter = new SubAdapter(true, context, this, subItems, 0, "订阅", recColumnList, pageIndex9,column);
            sub_main_lv.setAdapter(adapter);
            sub_main_lv.setDividerHeight(0);
            adapterReady = true;
        }
    }

    /**
     * 按老年版调整头部图标和文字大小
     * @param olderVersion
     */
    private void adjustHeaderIconSize(boolean olderVersion){
        // Icons become 45dp in the older-version mode and 40dp otherwise. The three labels are set
        // to 12 in both modes.
        ViewGroup.LayoutParams layoutParams = mySubIcon.getLayoutParams();
        int width = DensityUtils.dp2px(context,40);
        int bigWidth = DensityUtils.dp2px(context,45);
        layoutParams.width = olderVersion?bigWidth:width;
        layoutParams.height = olderVersion?bigWidth:width;
        mySubIcon.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = moreIcon.getLayoutParams();
        layoutParams2.width = layoutParams.width;
        layoutParams2.height = layoutParams.height;
        moreIcon.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = searchIcon.getLayoutParams();
        layoutParams3.width = layoutParams.width;
        layoutParams3.height = layoutParams.height;
        searchIcon.setLayoutParams(layoutParams3);
        mySubText.setTextSize(12);
        moreText.setTextSize(12);
        searchText.setTextSize(12);
    }

    /**
     * The presenter is created here, so it must exist before any requestSubscribeData call.
     * Restricted columns (accessType other than 0) load only if the user group check passes;
     * otherwise the restriction panel is shown and the spinner is hidden.
     */
    private void loadColumnAccess() {
        presenter = new SubListPresenter(this, this, this);
        if ((column != null) && (column.accessType != 0)){
            firstVisible = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType,column.allowUserGroupID);
            if (firstVisible){
                // Data is requested only while the parent fragment is the selected one.
                if (isFragmentSelected(getParentFragment())) {
                    requestSubscribeData();
                }
            } else {
                showRestrictError(true);
                avloadingprogressbar.setVisibility(View.GONE);
            }
        } else {
            if (isFragmentSelected(getParentFragment())) {
                requestSubscribeData();
            }
        }
    }

    /**
     * 获取订阅数据
     */
    private void requestSubscribeData() {
        // Does nothing when all three responses are already in and this is not a load-more. That
        // is why onRefresh clears the loaded flags before calling it.
        if (!mySubLoaded || !subLoaded || !recLoaded || isPullRefresh) {
            hasMySub = false;
            hasExtraArticles = false;
            hasRecColumns = false;
            // A refresh resets the cursor and also re-requests the recommended columns and
            // ranking; load-more skips those two and asks only for the next subscribed page.
            if (isRefresh) {
                showRestrictError(false);
                pageNumber = 0;
                articleCount = 0;
                lastFileId = 0;
                presenter.loadRecSubColumns("" + column.columnId, userId);
                presenter.loadRecSubRank(column.columnId, "12,13");
            }
            // After one full page, this sends articleCount 10, pageNumber "1" and the last file
            // id, so the server continues from there.
            presenter.loadMySubscribe(articleCount, lastFileId, pageSize, "" + pageNumber, articleType, "" + column.columnId);
        }

    }

    /**
     * 处理栏目限制提示界面
     * @param isShowError
     */
    private void showRestrictError(boolean isShowError) {
        // The click listener is attached only when the panel goes from hidden to visible, so
        // repeated calls do not replace it.
        if (isShowError) {
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // A logged-in user without access gets no response from a click.
                                // Users who are not logged in, or who have an empty list, either
                                // reload (if logged in with an account) or go to login. In any
                                // other case the panel is just hidden.
                                if (!firstVisible && app.isLogins) {
                                    // 如果登录后还是没有权限访问，则不响应
                                } else if (!app.isLogins || subItems.size() <= 0) {
                                    if (app.isLogins && loadAccount() != null) {
                                        // 已登录则重新请求数据
                                        requestSubscribeData();
                                    } else {
                                        // 点击进入一键登录页
                                        Bundle mBundle = new Bundle();
                                        mBundle.putBoolean("isdetail", true);
                                        new OneKeyLoginManager(activity, context, mBundle);
                                    }
                                } else {
                                    // 如果已经有数据，则直接显示
                                    showRestrictError(false);
                                }
                            }
                        });
            }
            // The second hint is for a logged-in user who still lacks access; everyone else sees
            // the general hint.
            restrict_error_tv
                    .setText(getResources()
                            .getString(
                                    !firstVisible && app.isLogins ? R.string.column_restrict_hint2
                                            : R.string.column_restrict_hint));
        } else {
            layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // The check avoids registering twice if initViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        header_view.setAccentColor(dialogColor);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts out disabled; pull-down refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            public void onLoadMore(RefreshLayout layout) {
                // Load-more moves to append mode and keeps the loaded flags, so
                // requestSubscribeData goes down its load-more branch.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    isRefresh = false;
                    isPullRefresh = true;
                    requestSubscribeData();
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    layout.finishLoadMore();
                }
            }
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    isRefresh = true;
                    isPullRefresh = false;
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).ForbidScrollFlag = true;
                    }
                    // Clearing all three flags makes requestSubscribeData reload everything, and
                    // makes the list wait until the three new responses arrive.
                    mySubLoaded = false;
                    subLoaded = false;
                    recLoaded = false;
                    requestSubscribeData();
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshLayout.finishRefresh();
                }
            }
        });
        avloadingprogressbar.setIndicatorColor(dialogColor);
        // userId is read before loadColumnAccess because the recommended-columns request sends it.
        // It is an empty string when no account exists.
        userId = loadAccount() != null ? "" + loadAccount().getUid() : "";
        showLoading();
        initHeaderView();
        initAdapter();
        loadColumnAccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_list_tablayout;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // The column and the whole bundle kept here are used later by initHeaderView and by every
        // request.
        column = (Column) arguments.getSerializable("column");
        fragmentIndex = arguments.getInt("fragmentIndex");
        homeScroll = arguments.getBoolean("isHomeScroll",false);
        this.arguments = arguments;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void getRecSubColumns(String response) {
        // A parse failure leaves any earlier recSubscribeBean in place. An empty response clears
        // only hasRecColumns.
        recLoaded = true;
        if (response != null && !response.equals("")) {
            try {
                recSubscribeBean = RecSubscribeBean.objectFromData(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            hasRecColumns = false;
        }
        if (subLoaded && mySubLoaded && recLoaded) {
            showSubscribeData();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showColumnList(boolean listRefresh, ArrayList<HashMap<String, String>> mListItems) {
        subLoaded = true;
        // If listRefresh is false, hasExtraArticles is false, so showSubscribeData skips these
        // items even when the list is not empty.
        extraArticleList = mListItems;
        if (listRefresh && extraArticleList.size() > 0) {
            hasExtraArticles = true;
        } else {
            hasExtraArticles = false;
        }
        if (subLoaded && mySubLoaded && recLoaded) {
            showSubscribeData();
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        // The spinner is shown on the first call only; showSubscribeData or the restriction path
        // hides it.
        if (firstLoad){
            firstLoad = false;
            if (avloadingprogressbar != null){
                avloadingprogressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent event) {
        // The adapter is dropped and rebuilt so that its rows pick up the new mode. The refresh
        // started next goes through the onRefresh listener and reloads all data.
        adjustHeaderIconSize(app.olderVersion);
        adapter = null;
        initAdapter();
        refreshLayout.autoRefresh();
    }

    /**
     * Because the event is sticky, the last posted one is also delivered when this fragment
     * registers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void subListTopState(CommonParams.ColumnScrollToTopEvent event) {
        if (isVisible() && sub_main_lv != null) {
            // Only the column whose id text matches scrolls back to the top.
            if (event.text.equals(column.columnId + "")) {
                refreshLayout.scrollTo(0,0);
            }
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void subListRecState(CommonParams.TextFlagPair event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subRecLogin(CommonParams.AccountHolder mainTabBarColumn) {
        // Keeps userId in step with the current account for the next recommended-columns request;
        // with no account it becomes an empty string.
        userId = loadAccount() != null ? "" + loadAccount().getUid() : "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subRecLoginout(CommonParams.LogoutEvent loginState) {
        userId = loadAccount() != null ? "" + loadAccount().getUid() : "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so this fragment receives no events after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
