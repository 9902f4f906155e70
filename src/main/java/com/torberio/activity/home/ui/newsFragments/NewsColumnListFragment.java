/*
 * Drives a pull-to-refresh news list for one column through SmallVideoPresenter. The arguments fix
 * the column, list style and city; initViews builds the adapter and presenter, and the presenter
 * calls back into the ColumnListView methods with pages of rows. dataList is the single list
 * shared with whichever adapter was chosen: callbacks replace or append to it, and notifyAdapter
 * pushes it again. Loading is gated by the loaded flag and columnAllowed, and paging relies on
 * passing back the cursor stored by setHasMoretData. For bottom-tab local columns, an EventBus
 * city event swaps in a new presenter and reloads.
 */
package com.torberio.activity.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.NoOneFloatingAdvBean;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.home.ui.LocationSwitchActivity;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;
import com.zalratec.activity.common.CommonParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻栏目列表（"新闻"、"新闻icon"、"推荐"、"本地" 栏目及栏目列表页）：按栏目分页加载稿件，
 * 下拉刷新、上拉加载更多；列表样式 1、2 用 SubAdapter，其它用 NewsAdapter。
 * 参数：column（Column）、childColumn（本地栏目的子栏目）、isHomeScroll、isFloatAdv、listStyle；
 * 本地栏目另有 clickFrom（top_tab / bottom_tab）与 localColumnParentColumnID：列表头上的“切换城市频道”
 * 打开 LocationSwitchActivity，在该栏目的城市里另选一个。
 */
public class NewsColumnListFragment extends BaseListFragment implements BaseListFragment.LoadCallback, ColumnListView {

    /**
     * Restriction notice shown in place of the list when the user's group may not see the column;
     * showRestrictError toggles it.
     */
    LinearLayout layout_column_restrict_error;
    TextView restrict_error_tv;

    public Column column;
    public Column subColumn;
    /**
     * Shared by reference with the adapter and changed in place here (clear, addAll) rather than
     * reassigned.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    public SmallVideoPresenter presenter;

    private ListViewOfNews newsListView;
    private AVLoadingIndicatorView loadingView;
    private boolean homeScroll;
    private boolean isFloatAdv;
    private int listStyle;
    private boolean loaded;
    /**
     * Starts true so columns without an access type load normally; only initViews and
     * refreshOnResume change it.
     */
    private boolean columnAllowed = true;
    private boolean hasMore;
    /**
     * Paging cursor received in setHasMoretData and handed back unchanged to loadMoreData for the
     * next page.
     */
    private int lastFileID, rowNumber, adLastID, recLastID;
    /** 本地栏目：从哪里打开（top_tab、bottom_tab），城市列表所属的栏目 */
    private String clickFrom;
    private String localParentColumnId;

    /** 首页栏目滚动时压在列表上的工具栏，列表据此留出顶部空间 */
    private Toolbar toolbar;
    private int toolbarIndex;

    public NewsColumnListFragment() {
    }

    /**
     * Keeps the toolbar and its index only when a toolbar is passed; the other arguments are not
     * stored.
     */
    public NewsColumnListFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerShadowView, LinearLayout bottomContainer,
                                  View headerDivider, int toolbarIndex, View toolbarTopView) {
        if (toolbar != null) {
            this.toolbar = toolbar;
            this.toolbarIndex = toolbarIndex;
        }
    }

    /**
     * Delegates to the seven-argument constructor; contentLayout is not stored.
     */
    public NewsColumnListFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerShadowView, LinearLayout bottomContainer,
                                  View headerDivider, int toolbarIndex, View toolbarTopView, View contentLayout) {
        this(toolbar, bottomLayout, headerShadowView, bottomContainer, headerDivider, toolbarIndex, toolbarTopView);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // A wrong type under column or childColumn throws ClassCastException, which is caught and
        // printed. That leaves the field null (and skips childColumn if column failed), and the
        // remaining arguments are still read.
        try {
            column = (Column) arguments.getSerializable("column");
            subColumn = (Column) arguments.getSerializable("childColumn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        homeScroll = arguments.getBoolean("isHomeScroll", false);
        isFloatAdv = arguments.getBoolean("isFloatAdv", false);
        // An explicit listStyle argument, even 0, wins over the app-wide news_list_style setting.
        listStyle = arguments.containsKey("listStyle") ? arguments.getInt("listStyle")
                : ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        clickFrom = arguments.getString("clickFrom");
        localParentColumnId = arguments.getString("localColumnParentColumnID");
        // 底部的本地栏目：上次在切换页选的城市（顶部 tab 的由 NewsViewPagerFragment 按 selectTabID 选好，作为 childColumn 传来）
        String selectBottomId = CacheManager.get(ReaderApplication.applicationContext).getAsString("selectBottomID");
        // Applies only to bottom-tab opens with no child column passed. The cached id must parse
        // as an int, because parseInt throws here, outside the try.
        if ("bottom_tab".equals(clickFrom) && subColumn == null && selectBottomId != null) {
            subColumn = new Column();
            subColumn.columnId = Integer.parseInt(selectBottomId);
        }
    }

    public Column getColumn() {
        return column;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_list;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        newsListView = rootView.findViewById(R.id.sub_main_lv);
        loadingView = rootView.findViewById(R.id.avloadingprogressbar);
        bindListView(newsListView, this);
        newsListView.setLoadingColor(dialogColor);
        newsListView.setDividerHeight(0);
        loadingView.setIndicatorColor(dialogColor);
        applyToolbarPadding(homeScroll, toolbar, toolbarIndex, newsListView);
        // A missing column falls back to an empty Column, so the adapter gets default topCount and
        // columnId values instead of null.
        Column adapterColumn = column != null ? column : new Column();
        int topCount = adapterColumn.topCount;
        // Exactly one of subAdapter and newsAdapter is created. notifyAdapter relies on this when
        // it uses whichever one is non-null.
        if (listStyle == 1 || listStyle == 2) {
            subAdapter = new SubAdapter(context, null, dataList, topCount, adapterColumn, 0, listStyle, true);
            subAdapter.columnId = adapterColumn.columnId;
            newsListView.setAdapter(subAdapter);
        } else {
            newsAdapter = new NewsAdapter(context, dataList, topCount, adapterColumn);
            newsAdapter.columnId = adapterColumn.columnId;
            newsListView.setAdapter(newsAdapter);
        }
        // The presenter loads the selected city's child column when there is one, otherwise the
        // column itself.
        presenter = new SmallVideoPresenter(context, this, subColumn != null ? subColumn : column, 0);
        if (localParentColumnId != null) {
            addSwitchCityHeader();
        }
        // The access check runs only for restricted columns (accessType non-zero) and only when
        // the host is a BaseActivity.
        if (column != null && column.accessType != 0 && activity instanceof BaseActivity) {
            columnAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        showRestrictError(!columnAllowed);
        // 作为 ViewPager 的当前页时，可见提示先于 onCreateView 到来：那时 presenter 还没有，在这里加载
        lazyLoadData();
    }

    /** 本地栏目的列表头：“切换城市频道”，打开切换页；在底部栏目里选了城市后本页改列该城市的稿件 */
    private void addSwitchCityHeader() {
        TextView header = new TextView(context);
        header.setText(R.string.local_switch_city);
        header.setTextColor(dialogColor);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LocationSwitchActivity.class);
                intent.putExtra("cid", localParentColumnId);
                intent.putExtra("selectID", String.valueOf((subColumn != null ? subColumn : column).columnId));
                intent.putExtra("clickFrom", clickFrom);
                intent.putExtra("fromNewsList", true);
                startActivity(intent);
            }
        });
        newsListView.addHeaderView(header);
        // Only bottom-tab local lists listen for city changes, which also keeps clickFrom non-null
        // inside switchCity. The isRegistered check matters because EventBus throws when the same
        // subscriber registers twice.
        if ("bottom_tab".equals(clickFrom) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchCity(CommonParams.FiveTextHolder city) {
        if (clickFrom.equals(city.third)) {
            subColumn = new Column();
            subColumn.columnId = Integer.parseInt(city.second);
            subColumn.columnName = city.first;
            presenter.destroy();
            presenter = new SmallVideoPresenter(context, this, subColumn, 0);
            dataList.clear();
            notifyAdapter();
            loaded = false;
            lazyLoadData();
        }
    }

    /**
     * Swaps visibility between the notice and the list. The notice text depends on login state,
     * and a tap on it starts one-key login only for logged-out users.
     */
    private void showRestrictError(boolean show) {
        layout_column_restrict_error.setVisibility(show ? View.VISIBLE : View.GONE);
        newsListView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            restrict_error_tv.setText(getResources().getString(app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app.isLogins) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isdetail", true);
                        new OneKeyLoginManager(activity, context, extras);
                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoadData() {
        // loaded flips before the request, so repeated visibility callbacks start only one initial
        // load; callers reset it to force a reload.
        if (!loaded && columnAllowed && presenter != null) {
            loaded = true;
            presenter.loadInitialData();
        }
    }

    @Override
    protected void onUserVisible() {
        lazyLoadData();
    }

    @Override
    protected void onUserInvisible() {
    }

    /** 回到首页时：还没有数据就加载，否则刷新显示 */
    public void refreshOnResume() {
        // Re-checks access each time the page returns, and toggles the notice only when the result
        // has changed.
        if (column != null && column.accessType != 0 && activity instanceof BaseActivity) {
            boolean allowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (allowed != columnAllowed) {
                columnAllowed = allowed;
                showRestrictError(!columnAllowed);
            }
        }
        // An empty list means nothing loaded yet or the last page was empty, so the initial load
        // restarts; otherwise the adapter is only redrawn.
        if (dataList.isEmpty()) {
            loaded = false;
            lazyLoadData();
        } else {
            notifyAdapter();
        }
    }

    /** 回到顶部并刷新 */
    public void refreshColumnList() {
        if (newsListView != null) {
            newsListView.setSelection(0);
        }
        onMyRefresh();
    }

    /** 其它页面已显示悬浮广告时，本页不再显示 */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
        if (bean != null) {
            isFloatAdv = !bean.isVs();
        }
    }

    private void notifyAdapter() {
        if (subAdapter != null) {
            subAdapter.setData(dataList);
            subAdapter.notifyDataSetChanged();
        } else if (newsAdapter != null) {
            newsAdapter.setData(dataList);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMyRefresh() {
        // With no presenter or no access, the pull gesture is ended at once so the list leaves its
        // refresh state.
        if (presenter != null && columnAllowed) {
            presenter.resetPage();
            presenter.refreshData(false);
        } else if (newsListView != null) {
            newsListView.onRefreshComplete();
        }
    }

    @Override
    public void onMyGetBootom() {
        // When the last page reported no more rows, the load-more flag is simply cleared so later
        // scrolls are not blocked.
        if (hasMore && presenter != null) {
            showLoadingFooter(true);
            presenter.loadMoreData(false, lastFileID, rowNumber, adLastID, recLastID);
        } else {
            isLoadingMore = false;
        }
    }

    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> list, boolean isRefresh, boolean hasData, boolean fromCache) {
        // Replaces rather than appends: an initial load or refresh resets the list to this one
        // page.
        isRefreshing = false;
        newsListView.onRefreshComplete();
        dataList.clear();
        dataList.addAll(list);
        notifyAdapter();
        setFooterState(0, "", 0);
        // The no-data footer is shown only for an empty network result, not for an empty cached
        // one.
        if (list.isEmpty() && !fromCache) {
            setFooterState(2, getResources().getString(R.string.sub_detail_no_data), 70);
        }
    }

    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> list) {
        isLoadingMore = false;
        showLoadingFooter(false);
        dataList.addAll(list);
        notifyAdapter();
    }

    @Override
    public void setHasMoretData(boolean hasMore, int lastFileID, int rowNumber, int adLastID, int recLastID) {
        this.hasMore = hasMore;
        this.lastFileID = lastFileID;
        this.rowNumber = rowNumber;
        this.adLastID = adLastID;
        this.recLastID = recLastID;
        // The end-of-list footer is set only when rows exist; an empty list keeps whatever footer
        // getNewData set.
        if (!hasMore && !dataList.isEmpty()) {
            setFooterState(0, "", 0);
            setFooterState(1, "", 0);
        }
    }

    @Override
    public void getCurrentColumn(NewColumn newColumn) {
    }

    @Override
    public void setSubColumn(NewColumn newColumn, ArrayList<NewColumn> subColumns) {
    }

    @Override
    public void startLoadNetData(boolean isRefresh, boolean useCache) {
    }

    @Override
    public void showLoading() {
        // The full-page indicator appears only over an empty list.
        if (loadingView != null && dataList.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        hideLoading();
        if (newsListView != null) {
            newsListView.onRefreshComplete();
        }
        isLoadingMore = false;
        // getResources needs an attached fragment, so the toast is skipped if the response arrives
        // after detach.
        if (isAdded()) {
            ToastUtils.show(getResources().getString(R.string.network_error));
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        if (newsListView != null) {
            newsListView.onRefreshComplete();
        }
        isLoadingMore = false;
    }

    @Override
    public void showCloseApp() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void showTenantExpireDialog(String msg) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(msg);
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying the presenter and unregistering from EventBus here keeps late callbacks and
        // city events away from the released views.
        if (presenter != null) {
            presenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
