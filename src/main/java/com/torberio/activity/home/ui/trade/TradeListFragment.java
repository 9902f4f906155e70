/*
 * Shows a paged list of trade items in a pull-to-refresh XRecyclerView, with SmallVideoPresenter
 * fetching the data. handleArguments reads the column and optional settings from the Bundle.
 * initViews then sets up the list and calls initColumnData, which creates the presenter and starts
 * the first load. The presenter answers through the ColumnListView callbacks: getNewData replaces
 * the list, getNextData appends to it, and setHasMoretData stores the paging cursor that
 * requestNextData sends back. Pull-down and scroll-to-end reach onRefresh and onLoadMore through
 * the LoadingListener, and setupAdapter builds the header and adapter once, then only notifies
 * them.
 */
package com.torberio.activity.home.ui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TradeListFragment extends BaseListFragment implements ColumnListView, XRecyclerView.LoadingListener{

    private int fragmentIndex ;

    private com.torberio.activity.welcome.presenter.BasePresenter presenter;
    public TradeAdapter adapter = null;

    XRecyclerView xRecyclerView;
    LinearLayout emptyLayout;
    TextView emptyText;
    ImageView emptyImage;
    AVLoadingIndicatorView loadingView;
    public Column column = null;
    public Column childColumn = null;
    private boolean hideReadCount;

    /**
     * tradeDeposit picks the market type: 1 gives tradeType 1 with rating/price headings, and any
     * other value gives 2, including the default 0 when the key is absent.
     */
    private int tradeDeposit, tradeOnline;
    /**
     * Paging cursor last reported by the presenter in setHasMoretData and passed back unchanged by
     * requestNextData. lastSortValue starts at -1 until the first report.
     */
    private int lastDocId = 0, lastSortValue = -1,lastPageIndex = 0,lastPageSize = 0;
    /**
     * Handed to the TradeAdapter constructor, then cleared, refilled or appended to in place
     * before the adapter is notified, so the field is never reassigned.
     */
    public ArrayList<HashMap<String, String>> dataLists = new ArrayList<HashMap<String, String>>() ;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Stays -1 when the Bundle has no "TopCount". The containsKey guard keeps it from becoming
     * getInt's default of 0.
     */
    private int topCount = -1;
    private int parentColumnId;
    /**
     * Reads "column" without a guard. Each optional key is applied only if present, so absent keys
     * keep their field defaults. Then the column keyword is parsed as JSON to set hideReadCount.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        Logger.verbose("TradeListFragment", "getBundleExtras");
        // 设置该栏目所对应的数据
        column = (Column) bundle.getSerializable("column");
        if (bundle.containsKey("childColumn")) {
            childColumn = (Column) bundle.getSerializable("childColumn");
        }
        if (bundle.containsKey("TopCount")) {
            topCount = bundle.getInt("TopCount");
        }
        if (bundle.containsKey("fragmentIndex")) {
            fragmentIndex = bundle.getInt("fragmentIndex");
        }
        if (bundle.containsKey("tradeDeposit")) {
            tradeDeposit = bundle.getInt("tradeDeposit");
        }
        if (bundle.containsKey("tradeOnline")) {
            tradeOnline = bundle.getInt("tradeOnline");
        }
        if (bundle.containsKey("thisParentColumnId")) {
            parentColumnId = bundle.getInt("thisParentColumnId");
        }
        try {
            // For example, a keyword of {"hideReadCount":1} sets the flag. A missing key or bad
            // JSON throws and is caught below, which leaves hideReadCount false.
            if (!StringUtils.isEmpty(column.keyword)) {
                JSONObject dataObject = new JSONObject(column.keyword);
                if (1 == dataObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_list_fragment;
    }


    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
    public TradeListFragment() {
        // Required empty public constructor
    }
    /**
     * Falls back to inflating the layout itself if the base class left rootView null. It then
     * configures the recycler and only after that starts loading data.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.trade_list_fragment, null);
        }

        xRecyclerView = (XRecyclerView) rootView.findViewById(com.torberio.activity.R.id.recyclerview);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(com.torberio.activity.R.id.loadingView);
        emptyLayout = (LinearLayout)rootView.findViewById(com.torberio.activity.R.id.emptyLayout);
        emptyText = (TextView)rootView.findViewById(com.torberio.activity.R.id.emptyText);
        emptyImage = (ImageView)rootView.findViewById(com.torberio.activity.R.id.emptyImage);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setNestedScrollingEnabled(true);

        // Routes pull-down to onRefresh and scroll-to-bottom to onLoadMore.
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setItemViewCacheSize(20);

        xRecyclerView.setDrawingCacheEnabled(true);
        xRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        loadingView.setIndicatorColor(dialogColor);
        xRecyclerView.setThemeColor(dialogColor, app.isDarkMode);

        // Must run after the view lookups, because it sets a click listener on emptyLayout and its
        // presenter calls back into methods that use xRecyclerView.
        initColumnData();
        Logger.verbose("TradeListFragment", "initViewsAndEvents");
    }
    /**
     * Only logs, because the first load is already started from initViews through initColumnData.
     */
    @Override
    protected void lazyLoadData() {
        Logger.debug(logTag, logTag + "-onFirstUserVisible-");
        Logger.verbose("TradeListFragment", "onFirstUserVisible");
    }

    @Override
    protected void onUserInvisible() {
        Logger.debug(logTag, logTag + "-onUserInvisible-");
    }

    @Override
    protected void onUserVisible() {
        // Fragment用户可见时的操作
        Logger.debug(logTag, logTag + "-onUserVisible-" + column.getColumnName());
        Logger.verbose("TradeListFragment", "onUserVisible");
    }

    /**
     * Replaces the whole list with the presenter's result. A non-empty result shows the list,
     * while an empty one shows the centred no-data layout. setupAdapter runs either way, so even
     * an empty first result creates the adapter and header.
     */
    @Override
    public void getNewData(int width, ArrayList<HashMap<String, String>> result, boolean isHasMoreData, boolean compareID, boolean isFromRefresh) {
        if (result.size() > 0) {
            // 是否有新数据更新，重置列表
            isRefreshing = false;
            dataLists.clear();
            dataLists.addAll(result);
            if (emptyLayout != null) {
                //nodata
                emptyLayout.setVisibility(View.GONE);
            }
            if (xRecyclerView != null) {
                xRecyclerView.setVisibility(View.VISIBLE);
            }
            setupAdapter();
        } else {
            // 沒有新的数据
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyText.setText(R.string.sub_detail_no_data);
            if (xRecyclerView != null) {
                xRecyclerView.setVisibility(View.GONE);
            }
            Logger.info("========", "dataLists的长度：" + result.size());
            dataLists.clear();
            dataLists.addAll(result);
            setupAdapter();
        }
        // 缓存时间
        dataCache.putString("key_news_column_update_time_" + column.columnId, "" + System.currentTimeMillis());
        if (xRecyclerView != null) {
            Logger.info("zzz", "key_news_column_update_time_");
            // Stops the pull-to-refresh spinner once the data is in place.
            xRecyclerView.refreshComplete();
        }
        Logger.verbose("TradeListFragment", "getNewData====");
    }

    @Override
    public void getNextData(int width, ArrayList<HashMap<String, String>> result) {
        if (xRecyclerView != null) {
            xRecyclerView.loadMoreComplete();
        }
        if (result.size() > 0) {
            // 更新footer,加下级数据
            Logger.debug(logTag, logTag + "-getNextData-" + result.size());
            dataLists.addAll(result);
            refreshAdapterView();
        } else {
            // 沒有新的数据
            Logger.info("getNextData", "没有更多数据");
        }

        if (xRecyclerView != null) {
            // setNoMore is touched only while the fragment is attached and not being removed. An
            // empty batch marks the end of the list (setNoMore true), and a non-empty one
            // re-enables loading more.
            if (!isDetached() && isAdded() && !isRemoving()) {
                xRecyclerView.setNoMore(result.size() > 0 ? false : true);
            }
        }
        Logger.verbose("TradeListFragment", "getNextData====");
    }



    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("TradeListFragment","onDestroy");
    }

    /**
     * With a network it asks for the next page using the stored cursor. Without one it shows a
     * toast and hides the footer, leaving the cursor as it was.
     */
    @Override
    public void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        isRefreshing = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(logTag, logTag + "-onLoadMore-");
            requestNextData();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            showLoadingFooter(false);
        }
        Logger.verbose("TradeListFragment", "onLoadMore====");
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;

        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(logTag, logTag + "-onMyRefresh-");
            ((SmallVideoPresenter) presenter).refreshData(false);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            isRefreshing = false;
            xRecyclerView.refreshComplete();
        }
        Logger.verbose("TradeListFragment", "onRefresh====");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setHasMoretData(final boolean isHasMoreData, int lastDocId, int lastSortValue, int pageIndex, int pageSize) {
        Logger.debug(logTag, logTag + "-setHasMoretData-" + isHasMoreData + "," + lastDocId);
        this.isFooterAdded = isHasMoreData;
        this.lastDocId = lastDocId;
        this.lastSortValue = lastSortValue;
        this.lastPageIndex = pageIndex;
        this.lastPageSize = pageSize;
        Logger.verbose("TradeListFragment", "setHasMoretData====");
    }

    @Override
    public void showCloseApp() {
        if (activity instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showCloseAppDialog();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {
        // Guarded so an early presenter call before initViews does not touch the loading
        // indicator.
        if (viewsInitialized) {
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }

        }
        Logger.verbose("TradeListFragment", "showLoading");
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showTenantExpireDialog(String message) {
        if (activity instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showTenantExpireDialog(message);
        }
    }

    /**
     * Sends the exact cursor values last stored by setHasMoretData, so the presenter continues
     * where the previous page ended.
     */
    private void requestNextData() {
        Logger.debug(logTag, logTag + "-getNextData-thisLastdocID:" + lastDocId);
        ((SmallVideoPresenter) presenter).loadMoreData(false, lastDocId, lastSortValue,lastPageIndex,lastPageSize);
    }

    @Override
    public void startLoadNetData(boolean isRefresh, boolean isFooterAdded) {
        isRefreshing = isRefresh;
        if (isRefresh) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(getResources().getString(R.string.network_error));
            }
        }

        this.isFooterAdded = isFooterAdded;
        Logger.verbose("TradeListFragment", "startLoadNetData====");
    }


    /**
     * Each call creates a new presenter for the current column and starts its initial load.
     * Tapping the empty layout hides it and retries through refreshData.
     */
    public void initColumnData() {
        presenter = new SmallVideoPresenter(context, this, column,0);
        ((SmallVideoPresenter) presenter).loadInitialData();

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                ((SmallVideoPresenter) presenter).refreshData(false);
            }
        });
        Logger.verbose("TradeListFragment", "initColumnData====");
    }

    // 首次创建Adapter并添加表头，之后只刷新列表
    private void setupAdapter() {

        // The header and adapter are created only on the first call, because
        // xRecyclerView.addHeaderView would stack another header on each repeat. Later calls just
        // notify the adapter that dataLists changed.
        if (adapter == null) {
            //市场的类型
            int tradeType;
            if(tradeDeposit==1){
                tradeType = 1;
            }else{
                tradeType = 2;
            }
            // The header's three column headings follow the same tradeDeposit test as tradeType,
            // so the labels match the rows the adapter draws.
            View header = LayoutInflater.from(context).inflate(R.layout.trade_child_header2_layout, null);
            TextView type = header.findViewById(R.id.type);
            TextView money = header.findViewById(R.id.money);
            TextView time = header.findViewById(R.id.publish_time);
            if(tradeDeposit==1){
                type.setText("评级");
                money.setText("价格");
                time.setText("发布时间");
            }else{
                type.setText("方向");
                money.setText("金额");
                time.setText("时间");
            }

            xRecyclerView.addHeaderView(header);

            adapter = new TradeAdapter(parentColumnId,context,tradeType, dataLists);
            // The column id is handed to the recycler as a string, for example 12 becomes "12".
            xRecyclerView.setCurrentColumnID(String.valueOf(column.getColumnId()));
            xRecyclerView.addItemDecoration(new DividerItemDecoration(context));
            xRecyclerView.setAdapter(adapter);
        } else {

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until setupAdapter has created the adapter, so a next-page result arriving
     * first is kept in dataLists but not drawn.
     */
    private void refreshAdapterView() {
        Logger.debug(logTag, logTag + "-updateAdapterView-dataLists.size-" + dataLists.size());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSubColumn(NewColumn newColumn, ArrayList<NewColumn> arrayList) {

    }

    @Override
    public void getCurrentColumn(NewColumn newColumn) {

    }

}
