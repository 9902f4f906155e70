/*
 * Shows one column as a RecyclerView inside a SwipeRefreshLayout built in code, feeding pages from
 * SmallVideoPresenter into RvNewsAdapter. The adapter is given the RecyclerView and this fragment.
 * The fragment exposes playback hooks (setVideoPlaying, setPlayingPosition, isPageHidden,
 * playVisibleVideo) that respect the page's visibility, and pauseVideo runs both when the page
 * becomes invisible and when its view is destroyed. Paging is scroll-driven: the scroll listener
 * asks for the next page near the end of the list, guarded by loadingMore, using the cursor last
 * stored by setHasMoretData.
 */
package com.torberio.activity.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.adv.bean.NoOneFloatingAdvBean;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.torberio.activity.home.ui.adapter.RvNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频栏目列表（RecyclerView）：按栏目分页加载，列表内视频滑动停止后自动播放可见的一条。
 * 参数：column（Column）、thisParentColumnName、paentcolumnID、isHomeScroll、isFloatAdv。
 */
public class NewsColumnRvListFragment extends AppBaseFragment implements ColumnListView {

    LinearLayout rvlist_linearlayout;
    FrameLayout fl_newslist_fragment;
    RelativeLayout video_layout;

    public Column column;
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    public RvNewsAdapter adapter;
    public SmallVideoPresenter presenter;
    /** 列表中是否有视频正在播放，由 RvNewsAdapter 维护 */
    public boolean isVideoPlaying;
    /**
     * -1 means no row is recorded as playing; it changes only through setPlayingPosition.
     */
    private int playingPosition = -1;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private String parentColumnName;
    private boolean homeScroll;
    private boolean isFloatAdv;
    private boolean loaded;
    private boolean loadingMore;
    private boolean hasMore;
    /**
     * Paging cursor stored by setHasMoretData and sent back unchanged in the next loadMoreData
     * call.
     */
    private int lastFileID, rowNumber, adLastID, recLastID;

    private Toolbar toolbar;
    private int toolbarIndex;

    public NewsColumnRvListFragment() {
    }

    /**
     * Keeps the toolbar and its index only when a toolbar is passed; the other arguments are not
     * stored.
     */
    public NewsColumnRvListFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerShadowView, LinearLayout bottomContainer,
                                    View headerDivider, int toolbarIndex, View toolbarTopView) {
        if (toolbar != null) {
            this.toolbar = toolbar;
            this.toolbarIndex = toolbarIndex;
        }
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        try {
            column = (Column) arguments.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When present, this is used as the adapter's column label; otherwise the column's own
        // name is used.
        parentColumnName = arguments.getString("thisParentColumnName");
        homeScroll = arguments.getBoolean("isHomeScroll", false);
        isFloatAdv = arguments.getBoolean("isFloatAdv", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_rv_list_fragment;
    }

    @Override
    protected void initViews() {
        // The refresh layout and the list are created here and added into fl_newslist_fragment, so
        // the layout file provides only that container.
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setColorSchemeColors(dialogColor);
        recyclerView = new RecyclerView(context);
        // Declared final so the scroll listener below can read visible positions from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl_newslist_fragment.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyToolbarPadding(homeScroll, toolbar, toolbarIndex, recyclerView);
        Column adapterColumn = column != null ? column : new Column();
        // 视频列表的构造：行内播放器与滑动后自动播放要用到 RecyclerView
        adapter = new RvNewsAdapter(context, dataList, adapterColumn.topCount, adapterColumn,
                parentColumnName != null ? parentColumnName : adapterColumn.columnName, true, recyclerView, this, "video");
        // 打开稿件时带上的栏目 id
        adapter.headerSelection = adapterColumn.columnId;
        recyclerView.setAdapter(adapter);
        // A pull restarts from the first page. presenter is null-checked because this listener is
        // attached before the presenter is created at the end of initViews.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.resetPage();
                    presenter.refreshData(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Preloads when scrolling down with the last visible row within two of the end;
                // with 20 rows, position 18 triggers it. loadingMore is set before the call, so
                // later scroll events do not repeat the request until getNextData or an error
                // clears it.
                if (dy > 0 && hasMore && !loadingMore && layoutManager.findLastVisibleItemPosition() >= dataList.size() - 2) {
                    loadingMore = true;
                    presenter.loadMoreData(false, lastFileID, rowNumber, adLastID, recLastID);
                }
            }
        });
        presenter = new SmallVideoPresenter(context, this, column, 0);
    }

    @Override
    protected void lazyLoadData() {
        if (!loaded && presenter != null) {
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
        // Stops playback when the page leaves view, so a page that is not shown does not keep
        // playing.
        pauseVideo();
    }

    public boolean isPageHidden() {
        // True when the fragment is hidden or its user-visible hint is off.
        return isHidden() || !getUserVisibleHint();
    }

    public void setVideoPlaying(boolean playing) {
        isVideoPlaying = playing;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    /** 滑动停止后播放可见的视频：1 为向上滑（取最后一条可见），2 为向下滑（取第一条可见） */
    public void playVisibleVideo(int direction) {
        // No autoplay while the page is hidden or before initViews has run.
        if (adapter == null || recyclerView == null || isPageHidden()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Any direction other than 1 takes the first visible row. With no rows, both finders
        // return -1 (RecyclerView.NO_POSITION), which the check below skips.
        int position = direction == 1 ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
        if (position >= 0) {
            adapter.autoPlayAt(position);
        }
    }

    public void pauseVideo() {
        if (adapter != null) {
            adapter.pauseVideo();
        }
        // Cleared even when there is no adapter, so the flag matches the paused state.
        isVideoPlaying = false;
    }

    /** 其它页面已显示悬浮广告时，本页不再显示 */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
        if (bean != null) {
            isFloatAdv = !bean.isVs();
        }
    }

    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> list, boolean isRefresh, boolean hasData, boolean fromCache) {
        // A finished load always ends the spinner, whether it was started by a pull or by
        // showLoading.
        refreshLayout.setRefreshing(false);
        dataList.clear();
        dataList.addAll(list);
        // Passes an empty column name when no column argument was given.
        adapter.setData(dataList, column != null ? column.columnName : "");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> list) {
        loadingMore = false;
        // Appends the page and clears loadingMore, so the scroll listener may request the next
        // one.
        dataList.addAll(list);
        adapter.setData(dataList, column != null ? column.columnName : "");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHasMoretData(boolean hasMore, int lastFileID, int rowNumber, int adLastID, int recLastID) {
        // When hasMore is false, the scroll listener stops requesting pages.
        this.hasMore = hasMore;
        this.lastFileID = lastFileID;
        this.rowNumber = rowNumber;
        this.adLastID = adLastID;
        this.recLastID = recLastID;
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
        // The refresh spinner doubles as the first-load indicator, but only while the list is
        // empty.
        if (refreshLayout != null && dataList.isEmpty()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNetError() {
        hideLoading();
        loadingMore = false;
        // getResources needs an attached fragment, so the toast is skipped after detach.
        if (isAdded()) {
            ToastUtils.show(getResources().getString(R.string.network_error));
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        loadingMore = false;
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
        // Playback is paused before the presenter is destroyed, so no player keeps running after
        // the view is gone.
        pauseVideo();
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroyView();
    }
}
