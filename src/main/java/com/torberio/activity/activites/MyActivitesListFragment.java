/*
 * Builds its screen in code, a SwipeRefreshLayout wrapping a RecyclerView, and fills the beans
 * list from ActivityListPresenter. The first page loads once through lazyLoadData after initViews
 * has created the presenter. Pull-to-refresh calls refreshList again, and scrolling down near the
 * end requests the next page with the current count as offset. getNewData replaces beans and
 * getNextData appends to them, each resetting hasMore from the page size, while the error
 * callbacks only stop the spinner and clear loadingMore.
 */
package com.torberio.activity.activites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torberio.activity.activites.adapter.MyActivitesListAdapter;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.callback.ActivitesListView;
import com.torberio.activity.activites.presenter.ActivityListPresenter;
import com.torberio.activity.base.AppBaseFragment;
import com.zalratec.activity.common.ArticleNavigator;

import java.util.ArrayList;

/**
 * 我的活动：collectListOrMyActivitesList 为 1 时列出我报名的活动，为 0 时列出我收藏的活动；
 * 下拉刷新、滑到底加载下一页，点击打开活动详情。
 */
public class MyActivitesListFragment extends AppBaseFragment implements ActivitesListView {

    /**
     * A returned page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Defaults to 1 when the argument is missing.
     */
    private int listType;
    private String columnName;
    private boolean loaded;
    /**
     * Guards against stacking next-page requests; cleared by getNextData and by both error
     * callbacks.
     */
    private boolean loadingMore;
    private boolean hasMore = true;
    private final ArrayList<ActivitesListBean> beans = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private MyActivitesListAdapter adapter;
    private ActivityListPresenter presenter;

    @Override
    protected void handleArguments(Bundle arguments) {
        listType = arguments.getInt("collectListOrMyActivitesList", 1);
        // Falls back to theParentColumnName, then to an empty string.
        columnName = arguments.getString("activites_columnName", arguments.getString("theParentColumnName", ""));
    }

    @Override
    protected int getLayoutId() {
        // Unused here because onCreateView is overridden and builds the view without a layout
        // resource.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        final RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter receives the beans list that the data callbacks later change before
        // notifying it.
        adapter = new MyActivitesListAdapter(listType, beans, dialogColor, inflater.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires when scrolling down with the last visible row at or past the
                // second-to-last item: with 20 beans, position 18 or beyond triggers it.
                if (dy > 0 && hasMore && !loadingMore && layoutManager.findLastVisibleItemPosition() >= beans.size() - 2) {
                    loadingMore = true;
                    // The offset is the number of items already loaded, for example
                    // loadNextPage(20, 20) after one full page.
                    presenter.loadNextPage(beans.size(), PAGE_SIZE);
                }
            }
        });
        rootView = refreshLayout;
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        refreshLayout.setColorSchemeColors(dialogColor);
        // The presenter exists only from this point, so lazyLoadData calls made earlier do
        // nothing.
        presenter = new ActivityListPresenter(context, this, 0, app);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshList(listType);
            }
        });
        adapter.setOnItemClickListener(new MyActivitesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivitesListBean bean = beans.get(position);
                // fileID is an int, turned into a String by the concatenation.
                ArticleNavigator.openActivityDetail(context, "", bean.getActiveListType(), bean.getFileID() + "",
                        "1", columnName, bean.getSharePic(), null);
            }
        });
        // Starts the first load now that the presenter exists.
        lazyLoadData();
    }

    @Override
    protected void lazyLoadData() {
        // 作为 ViewPager 的当前页时，可见提示先于 onCreateView 到来：那时不加载，等 initViews
        if (!loaded && presenter != null) {
            // Set before the request so later visibility changes do not reload; further refreshes
            // come only from pulling down.
            loaded = true;
            refreshLayout.setRefreshing(true);
            presenter.refreshList(listType);
        }
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> list) {
        refreshLayout.setRefreshing(false);
        beans.clear();
        if (list != null) {
            beans.addAll(list);
        }
        // For example, 20 items keep paging on, while 7 items or a null list stop it; a null list
        // also leaves beans empty.
        hasMore = list != null && list.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> list) {
        // Cleared first so a later scroll can ask for the following page.
        loadingMore = false;
        if (list != null) {
            beans.addAll(list);
        }
        hasMore = list != null && list.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible() {
        lazyLoadData();
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetError() {
        hideLoading();
        // Cleared so the user can retry paging by scrolling again.
        loadingMore = false;
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        loadingMore = false;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Requests are cancelled before super tears down the view.
            presenter.cancelRequests();
        }
        super.onDestroyView();
    }
}
