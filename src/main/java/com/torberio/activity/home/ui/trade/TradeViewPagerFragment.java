/*
 * Shows a parent column's sub-columns as a tab strip over a ViewPager with swiping turned off, and
 * creates one child fragment per sub-column. The fragment type comes from a trade flag in the
 * sub-column's keyword JSON or, failing that, from its columnStyle. initViews styles the tabs and
 * calls loadColumns. The column presenter answers through onColumnDataLoaded, which builds titles
 * and fragments, installs the adapter and starts a SmallVideoPresenter. The ColumnListView
 * callback getNewData passes lists on to updateHeader, which fills the optional top header. An
 * EventBus home-tab switch back to this fragment's tab reloads the columns after 150 ms and keeps
 * the existing pages if the sub-column count is unchanged.
 */
package com.torberio.activity.home.ui.trade;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.column.presenter.ColumnListPresenter;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.column.view.ColumnListView;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.home.ui.BlankFragment;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.HomeBaoliaoFragment;
import com.torberio.activity.home.ui.HomeScoreMallFragment;
import com.torberio.activity.home.ui.HomeUserCenterFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsWebViewFragment;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.political.ui.AskPoliticalFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.widget.HeaderActionListener;
import com.torberio.activity.widget.NewHeaderView;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TradeViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, ColumnListView {

    /**
     * Bound by TradeViewPagerFragment_ViewBinding; initViews turns swiping off through
     * setSlideEnabled(false), so the shown page is set through setCurrentPosition and the tab
     * strip binding.
     */
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    @BindView(R.id.main_tab_layout)
    TabSlideLayout viewSlideBar;
    /**
     * Container for the header view that updateHeader builds; it is hidden when topCount is zero
     * or there are fewer list items than topCount.
     */
    @BindView(R.id.header_layout)
    RelativeLayout header_layout;


    /**
     * Parent column, first read from the "column" argument and later replaced by the currentCol
     * the presenter returns; loadColumns asks for its columnID, and trade pages receive that id as
     * thisParentColumnId.
     */
    private NewColumn column;

    private String title = "", subtitle = "";


    /**
     * Page to show after each rebuild; only setCurrentPosition changes it, not page swipes, and
     * setupViewPager clamps it to the new page count.
     */
    private int currentPosition = 0;

    /**
     * Filled by updateTitles in the same order createFragments walks the columns, so titles index
     * i names fragments index i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Page count of the last load; onColumnDataLoaded compares it with the new sub-column count to
     * decide whether a pending switch may keep the current pages.
     */
    private int fragmentCount = 0;

    /**
     * Taken from the "thisParentColumnId" argument and handed only to the header view.
     */
    private int parentColumnId;

    private BasePresenter columnPresenter = null;
    /**
     * Default empty Column, not one of the loaded sub-columns; it is passed to pages whose style
     * is "本地".
     */
    private Column childColumn = new Column();
    /**
     * Index of the home tab this fragment belongs to, read from HomeActivity.currentIndex in
     * initViews; listenerColumSwitch reloads only when the newly selected home tab equals it.
     */
    private int homeTabIndex;
    /**
     * The application object cast to ThemeData; themeGray == 1 selects the colored tab-bar scheme
     * in setupTabLayout and tab style "2" in setupViewPager.
     */
    private ThemeData theme2 = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Replaced with a new adapter on every rebuild in setupViewPager.
     */
    private TradePagerAdapter tabAdapter;

    /**
     * True only when the parent column's keyword JSON has hideReadCount equal to 1; the value is
     * passed to the header view.
     */
    private boolean hideReadCount;
    /**
     * Passed unchanged from the arguments to the TV/radio and "问政" pages.
     */
    private String isShowIcon;
    private int currentIndex;
    /**
     * Number of top items for the header, taken from the parent column; any value above zero also
     * sets isTrade on the news, video, local and default pages.
     */
    private int topCount = 0;
    private SmallVideoPresenter videoPresenter;
    /**
     * Set when a home-tab switch triggers a reload, so that the next onColumnDataLoaded can skip
     * rebuilding pages whose count has not changed.
     */
    private boolean pendingColumnSwitch = false;

    public TradeViewPagerFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_view_pager;
    }

    /**
     * Builds one fragment per sub-column, in order, so pager position i matches columns.get(i).
     * Returns an empty list when the fragment is detached or has no context, and also when columns
     * is null or empty. A trade flag in the keyword takes precedence over columnStyle. Otherwise
     * the style string picks the type, and any unmatched style falls to NewsColumnListFragment; a
     * null style also falls there, because equalsIgnoreCase(null) is false.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> columns) {
        ArrayList<Fragment> mFragmentslist = new ArrayList<>();
        if (!isDetached() && context != null) {
            if (columns != null && columns.size() > 0) {

                for (int i = 0; i < columns.size(); i++) {
                    NewColumn column = columns.get(i);
                    Fragment fragment = null;
                    Bundle bundle = new Bundle();

                    int tradeDeposit = 0;
                    int tradeOnline = 0;
                    // The keyword is read as JSON only for tradeDeposit and tradeOnline. Missing
                    // keys read as 0, and malformed JSON is printed and leaves both at 0, so the
                    // column falls through to the style checks.
                    try {
                        if (!StringUtils.isEmpty(column.keyword)) {
                            JSONObject jsonObject = new JSONObject(column.keyword);
                            tradeDeposit = jsonObject.has("tradeDeposit") ? jsonObject.optInt("tradeDeposit") : 0;
                            tradeOnline = jsonObject.has("tradeOnline") ? jsonObject.optInt("tradeOnline") : 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: keyword {"tradeOnline":1} with style "新闻" yields a
                    // TradeListFragment with tradeDeposit 0 and tradeOnline 1, not a news list.
                    if (tradeDeposit == 1 || tradeOnline == 1) {
                        fragment = new TradeListFragment();
                        bundle.putInt("fragmentIndex", i);
                        // Trade pages take the sub-column's own topCount, while the news branch
                        // below uses this fragment's topCount, which comes from the parent.
                        bundle.putInt("TopCount", column.topCount);
                        // this.column is the parent-column field; the loop variable with the same
                        // name shadows it elsewhere in this loop.
                        bundle.putInt("thisParentColumnId", this.column.columnID);
                        bundle.putInt("tradeDeposit", tradeDeposit);
                        bundle.putInt("tradeOnline", tradeOnline);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("电视".equalsIgnoreCase(column.columnStyle) || "广播".equalsIgnoreCase(column.columnStyle)) { // 栏目风格为电视时，显示电视列表
                        fragment = new TvCastParentFragment();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putString("isShowIcon", isShowIcon);
                        // currentIndex is put only when the host is a HomeActivity; otherwise the
                        // key is absent from the bundle.
                        if (getActivity() instanceof HomeActivity) {
                            bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                        }
                        bundle.putInt("currentViewpagerIndex", i);
                        bundle.putBoolean("isNewsViewPager", true);
                        fragment.setArguments(bundle);

                    } else if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle)) { // 栏目风格为新闻列表时，进入新闻列表
                        fragment = new NewsColumnRvListFragment();
                        bundle.putBoolean("videoPlayer", false);
                        bundle.putInt("TopCount", topCount);
                        // isTrade follows the parent's top-item count; for example, topCount 3
                        // gives true and topCount 0 gives false.
                        bundle.putBoolean("isTrade", topCount > 0);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);

                    } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new EpaperFragment();
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        // The epaper page receives the column id as a String, unlike the int ids
                        // used by the other branches.
                        bundle.putString("columnId", ""+column.columnID);
                        fragment.setArguments(bundle);
                    } else if ("书架".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeServiceBookCaseFragment();
                        bundle.putInt("thisAttID", column.columnID);
                        // This page and the "问政" page receive the raw NewColumn, not the
                        // ExchangeColumnBean conversion.
                        bundle.putSerializable("NewColumn", column);

                        fragment.setArguments(bundle);
                    } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeServiceFragment();
                        bundle.putInt("thisAttID", column.columnID);

                        fragment.setArguments(bundle);
                    } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeServiceFragment2();
                        bundle.putInt("thisAttID", column.columnID);

                        fragment.setArguments(bundle);
                    } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsWebViewFragment();
                        bundle.putInt("theParentColumnID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putString("URL", column.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);

                    } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeBaoliaoFragment();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(bundle);

                    } else if ("政情".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomePoliticalTabFragment();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(bundle);

                    } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new AskBarPlusColumnListFragment();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);

                    } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new TopicPlusColumnListFragment();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);

                    } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new TopicPlusColumnDetailRvFragment();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);

                    } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeUserCenterFragment();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);

                    } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new SubscribeFragment();
                        bundle.putInt("fragmentIndex", i);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);

                    } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new AskPoliticalFragment();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("columnName", column.columnName);
                        bundle.putString("isShowIcon", isShowIcon);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putSerializable("column", column);
                        fragment.setArguments(bundle);

                    } else if ("积分商城".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeScoreMallFragment();
                        bundle.putInt("thisAttID", column.columnID);
                        fragment.setArguments(bundle);

                    } else if ("本地".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsColumnListFragment();
                        bundle.putBoolean("searchbar", false);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putSerializable("childColumn", childColumn);
                        bundle.putString("clickFrom", "top_tab");
                        bundle.putInt("fragmentIndex", i);
                        bundle.putBoolean("isTrade", topCount > 0);

                        // Writes the empty childColumn's id to the shared dataCache under
                        // "selectTabID" each time a "本地" page is created.
                        dataCache.put("selectTabID", "" + childColumn.columnId);
                        fragment.setArguments(bundle);
                    } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                        // This page needs both the configured ManaSDK init switch and the user's
                        // privacy agreement. Otherwise an argument-less BlankFragment still fills
                        // slot i, so titles and pages stay aligned.
                        ReaderApplication reader = app;
                        ConfigBean.ManaSDKBean manaSDKBean = reader.configBean.OverallSetting.ManaSDK;
                        if (manaSDKBean.mana_init_switch_flag && reader.isAgreePrivacy) {
                            fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                        } else {
                            fragment = new BlankFragment();
                        }
                    } else if ("视频".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsColumnRvListFragment();
                        bundle.putBoolean("videoPlayer", true);
                        // Video pages always get TopCount 0, whatever the parent's topCount is.
                        bundle.putInt("TopCount", 0);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putBoolean("isTrade", topCount > 0);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else {
                        fragment = new NewsColumnListFragment();
                        bundle.putInt("fragmentIndex", i);
                        bundle.putBoolean("isTrade", topCount > 0);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    }
                    mFragmentslist.add(fragment);

                }
            }
        } else {
            ArrayList<Fragment> mFragments = new ArrayList<>();
            return mFragments;
        }


        return mFragmentslist;
    }

    /**
     * Creates a ColumnListPresenter for the parent columnID, with this fragment passed as its view
     * and replacing any earlier presenter. It is called from initViews and from the delayed reload
     * in listenerColumSwitch, and the loaded sub-columns come back through onColumnDataLoaded.
     */
    private void loadColumns() {
        columnPresenter = new ColumnListPresenter(activity, homeTabIndex, false, context, this, this.column.columnID, app);
        columnPresenter.detach();
    }

    /**
     * Clears and refills titles with each column's name, in list order.
     */
    private void updateTitles(ArrayList<NewColumn> columns) {
        titles.clear();
        for (NewColumn column : columns) {
            titles.add(column.columnName);
        }
    }

    /**
     * Sets the tab strip to 40dp high. When themeGray is not 1 it uses a white background,
     * dialogColor for selected text and indicator, and gray unselected text. When themeGray is 1
     * the background takes dialogColor and unselected text and indicator are white. Selected text
     * is also white, except with indicator style 2, where it takes dialogColor. It then sizes the
     * indicator for styles 0, 1 and 2; any other style keeps its defaults.
     */
    private void setupTabLayout() {
        ViewGroup.LayoutParams layoutParams = this.viewSlideBar.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(context, 40.0f);
        this.viewSlideBar.setLayoutParams(layoutParams);
        this.viewSlideBar.setIconMode(false, theme2.themeGray == 1);

        if (theme2.themeGray != 1) {
            this.viewSlideBar.setTextSelectColor(dialogColor);
            this.viewSlideBar.setTextUnselectColor(Color.parseColor("#999999"));
            this.viewSlideBar.setIndicatorColor(dialogColor);
            this.viewSlideBar.setBackgroundColor(Color.WHITE);
        } else {
            if (theme2.themeGray == 1) {
                this.viewSlideBar.setBackgroundColor(dialogColor);
                int white = getResources().getColor(R.color.white);
                this.viewSlideBar.setTextUnselectColor(white);
                this.viewSlideBar.setTextSelectColor(this.viewSlideBar.getIndicatorStyle() == 2 ? dialogColor : white);
                this.viewSlideBar.setIndicatorColor(white);

            }
        }

        if (this.viewSlideBar.getIndicatorStyle() == 0) {
            this.viewSlideBar.setIndicatorWidth(20.0f);
        } else if (this.viewSlideBar.getIndicatorStyle() == 1) {
            this.viewSlideBar.setIndicatorHeight(6.0f);
            this.viewSlideBar.setIndicatorWidth(10.0f);
        } else if (this.viewSlideBar.getIndicatorStyle() == 2) {
            this.viewSlideBar.setIndicatorHeight(42f);
        }

    }

    /**
     * Installs a fresh TradePagerAdapter on the child fragment manager for the given pages and
     * titles. It then binds the tab strip to the pager with empty icon lists and tab style "2" for
     * the gray theme or "0" otherwise.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        tabAdapter = new TradePagerAdapter(this.getChildFragmentManager(), fragments, titles);
        vpNews.setAdapter(tabAdapter);
        vpNews.addOnPageChangeListener(this);
        String tabStyle = "0";
        if (theme2.themeGray == 1) {
            tabStyle = "2";
        }
        viewSlideBar.setIsTradeView(true);
        viewSlideBar.setViewPager(vpNews, 0, new ArrayList<>(), new ArrayList<>(), tabStyle);

        // Keeps the remembered page in range; for example, currentPosition 4 with 3 pages becomes
        // 2, and with 0 pages becomes 0.
        if (currentPosition >= fragments.size()) {
            currentPosition = Math.max(0, fragments.size() - 1);
        }
        setCurrentPosition(currentPosition);
        // Moves the tab strip without animation after the pager, so both show the same index.
        viewSlideBar.setCurrentTab(currentPosition, false);

    }

    /**
     * Reads the parent column and display options from the arguments. loadColumns later reads
     * column.columnID, so this must have set column before initViews runs.
     */
    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        column = (NewColumn) getArguments().getSerializable("column");
        isShowIcon = getArguments().getString("isShowIcon");
        currentIndex = getArguments().getInt("currentIndex");
        parentColumnId = getArguments().getInt("thisParentColumnId");
        if (column != null) {
          topCount = column.topCount;
        }
        // getInt throws when hideReadCount is missing, when the JSON is malformed or when column
        // is null; each case is caught and leaves hideReadCount false.
        try {
            if (!StringUtils.isEmpty(column.keyword)) {
                JSONObject jsonObject = new JSONObject(column.keyword);
                int count = jsonObject.getInt("hideReadCount");
                if (1 == count) {
                    hideReadCount = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

        Logger.d(logTag, logTag + "-initViewsAndEvents-");

        // Registration is paired with the unregister call in onDestroy and is what lets
        // listenerColumSwitch receive events.
        EventBus.getDefault().register(this);
        // homeTabIndex stays 0 when the host is not a HomeActivity.
        if (activity instanceof HomeActivity) {
            homeTabIndex = ((HomeActivity) getActivity()).currentIndex;

        }

        setupTabLayout();

        // 预加载三页
        vpNews.setOffscreenPageLimit(2);
        // Turns off swiping before the first load, so the pager cannot be swiped before any pages
        // exist.
        setSlideEnabled(false);
        loadColumns();
    }

    @Override
    protected void onUserInvisible() {
        Logger.d(logTag, logTag + "-onUserInvisible-" + column.columnName);
    }

    @Override
    protected void onUserVisible() {
        Logger.d(logTag, logTag + "-onUserVisible-" + column.columnName);
    }

    @Override
    protected void lazyLoadData() {
        Logger.d(logTag, logTag + "-onFirstUserVisible-");
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void showCloseApp() {
    }

    /**
     * The message is forwarded only when the host is a BaseActivity; otherwise it is dropped.
     */
    @Override
    public void showTenantExpireDialog(String message) {
        Activity currentActivity = activity;
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showTenantExpireDialog(message);
        }
    }
    /**
     * Replaces the parent column and topCount with the presenter's currentCol. Pages are rebuilt
     * unless a pending switch finds the same count: with pendingColumnSwitch true and
     * fragmentCount 5, five subCols keep the pages and clear the flag, while six rebuild them. In
     * every case it records the page count and starts a SmallVideoPresenter for the parent column
     * with this fragment as its view. The columns, channels, allSubCols, obCount and isBan
     * arguments are not read.
     */
    @Override
    public void onColumnDataLoaded(NewColumn currentCol, ArrayList<NewColumn> subCols, ArrayList<NewColumn> columns,
                                   ArrayList<ColumnsResponse.ChannelBean> channels, HashMap<Integer, ArrayList<NewColumn>> allSubCols,
                                   int obCount, boolean isBan) {
        column = currentCol;

        topCount = column.topCount;

        if (!pendingColumnSwitch || fragmentCount != subCols.size()) {
            updateTitles(subCols);
            fragments = createFragments(subCols);
            setupViewPager(fragments);
        } else {
            pendingColumnSwitch = false;
        }

        fragmentCount = fragments.size();
        videoPresenter = new SmallVideoPresenter(context, this,
                Column.NewColumn2ColumnBean(column),0);
        videoPresenter.loadInitialData();
    }

    @Override
    public void getCurrentColumn(NewColumn column) {
    }

    @Override
    public void getNewData(int mor, ArrayList<HashMap<String, String>> list, boolean showDraging, boolean useCache, boolean isShow) {
        // Stops when the fragment is detached, removing, not added or without context, since
        // updateHeader needs context and the bound header_layout.
        if (isDetached() || isRemoving() || !isAdded() || context == null) {
            return;
        }
        updateHeader(list);
    }

    @Override
    public void getNextData(int more, ArrayList<HashMap<String, String>> list) {
    }

    @Override
    public void setHasMoretData(boolean more, int moreOrNew, int loadMore, int nodata, int offLine) {
    }

    @Override
    public void startLoadNetData(boolean refresh, boolean launch) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void setSubColumn(NewColumn column, ArrayList<NewColumn> columnList) {
    }

    /**
     * Receives home-tab changes on the main thread as old and new indices. Equal indices are
     * ignored, and a reload happens only when the new index is this fragment's homeTabIndex. For
     * example, old 0, new 2 and homeTabIndex 2 set pendingColumnSwitch and call loadColumns after
     * 150 ms. The Handler is created on the main thread, and the runnable clears its queue after
     * it runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair intPair) {
        final int oldPosition = intPair.first;
        final int position = intPair.second;
        if (oldPosition == position) {
            return;
        }

        if (homeTabIndex == position) {
            pendingColumnSwitch = true;

            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    loadColumns();
                    handler.removeCallbacksAndMessages(null);

                }
            };
            // 延迟重新加载栏目
            handler.postDelayed(r, 150);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so no further tab-switch events reach this
        // fragment.
        EventBus.getDefault().unregister(this);

    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(logTag, logTag + "-onPageScrolled-");
    }

    /**
     * Only logs; currentPosition is not updated when the selected page changes.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
    }

    /**
     * Jumps the pager without smooth scrolling when the view is bound, and always records the
     * position so that setupViewPager reapplies it after the next rebuild.
     */
    public void setCurrentPosition(int position) {
        Logger.d(logTag, logTag + "-setCurrentPosition-" + position);
        if (vpNews != null) {
            vpNews.setCurrentItem(position, false);
        }
        currentPosition = position;
    }


    /**
     * Copies the first topCount entries of topList into a new NewHeaderView. For example, topCount
     * 3 with five items shows items 0 to 2, while two items or a topCount of 0 hide the header.
     * topList must not be null.
     */
    public void updateHeader(ArrayList<HashMap<String, String>> topList) {
        if (topCount <= 0 || topList.size() < topCount) {
            header_layout.setVisibility(View.GONE);
            return;
        }
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < topCount; i++) {
            list.add(topList.get(i));
        }
        NewHeaderView headerView = null;
        headerView = new NewHeaderView(context, false,
                topCount,
                parentColumnId, hideReadCount, 1, Column.NewColumn2ColumnBean(column),
                new HeaderActionListener() {

                }, false, list, false, activity);

        headerView.setData(list);
        headerView.setPageCount(topCount);

        if (topCount > 0) {
            // Removes the previous header first, so repeated loads replace it instead of stacking
            // views.
            header_layout.removeAllViews();
            header_layout.addView(headerView);
        }
        header_layout.setVisibility(View.VISIBLE);

    }


    /**
     * Passing false turns off swiping and sets the stop-child-scroll flag; true reverses both.
     * vpNews must already be bound.
     */
    public void setSlideEnabled(boolean enabled) {
        vpNews.setSlide(enabled);
        vpNews.setStopChildScroll(!enabled);
    }

}
