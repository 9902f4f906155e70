/*
 * Shows a paged list of users for one relation type in a SwipeRefreshLayout around a RecyclerView,
 * both built in code rather than inflated. initViews creates the UserRelationPresenter and an
 * adapter over the shared users list, then starts the first load. The presenter answers through
 * getNewData for a refresh and getNextData for the next page, and both set hasMore from the page
 * size. loadingMore allows only one next-page request at a time and is cleared by getNextData or
 * by either error callback.
 */
package com.torberio.activity.socialHub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.socialHub.adapter.SocialUserListAdapter;
import com.torberio.activity.socialHub.api.UserRelationPresenter;
import com.torberio.activity.socialHub.bean.SocialUserListBean;
import com.torberio.activity.socialHub.view.SocialUserListView;

import java.util.ArrayList;

/**
 * 用户关系列表：listDataType 为 "follow"（关注的用户）、"reporter"（关注的记者）或 "fans"（粉丝），
 * 下拉刷新、滑到底加载下一页，可在列表中关注/取消关注。
 */
public class SocialUserListFragment extends AppBaseFragment implements SocialUserListView {

    /**
     * A page shorter than this counts as the last one: 20 items leave hasMore true, while 13 set
     * it false.
     */
    private static final int PAGE_SIZE = 20;

    private String listDataType = "follow";
    private boolean loaded;
    private boolean loadingMore;
    private boolean hasMore = true;
    private final ArrayList<SocialUserListBean.listBean> users = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserRelationPresenter presenter;

    @Override
    protected void handleArguments(Bundle arguments) {
        // A missing or empty argument keeps the "follow" default, so the type handed to the
        // presenter and adapter is never null or empty.
        String type = arguments.getString("listDataType");
        if (type != null && !type.isEmpty()) {
            listDataType = type;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view tree is built here in code, so rootView is set by hand to the refresh layout.
        rootView = refreshLayout;
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        refreshLayout.setColorSchemeColors(dialogColor);
        // The presenter must exist before lazyLoadData below, which does nothing while it is null.
        presenter = new UserRelationPresenter(context, listDataType, this);
        recyclerView.setAdapter(new SocialUserListAdapter(users, listDataType, 0, context, presenter));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshUsers();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                // Fires only on downward scrolls once the last visible row is within two of the
                // end; with 20 users, that is row 18. loadingMore is set before the request so
                // further scroll events do not start another one.
                if (dy > 0 && hasMore && !loadingMore && manager.findLastVisibleItemPosition() >= users.size() - 2) {
                    loadingMore = true;
                    presenter.loadMoreUsers(users.size(), users.size());
                }
            }
        });
        lazyLoadData();
    }

    @Override
    protected void lazyLoadData() {
        // 作为 ViewPager 的当前页时，可见提示先于 onCreateView 到来：那时不加载，等 initViews
        if (!loaded && presenter != null) {
            loaded = true;
            refreshLayout.setRefreshing(true);
            presenter.refreshUsers();
        }
    }

    @Override
    public void getNewData(ArrayList<SocialUserListBean.listBean> list) {
        refreshLayout.setRefreshing(false);
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        // A null result counts as an empty page, so it leaves the list cleared and stops paging.
        hasMore = list != null && list.size() >= PAGE_SIZE;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getNextData(ArrayList<SocialUserListBean.listBean> list) {
        // Cleared when the page arrives so the next scroll can request the following page; a short
        // or null page still ends paging through hasMore.
        loadingMore = false;
        if (list != null) {
            users.addAll(list);
        }
        hasMore = list != null && list.size() >= PAGE_SIZE;
        recyclerView.getAdapter().notifyDataSetChanged();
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

    /**
     * Resetting loadingMore lets a later scroll retry the failed page; hasMore stays as it was.
     */
    @Override
    public void showNetError() {
        hideLoading();
        loadingMore = false;
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        loadingMore = false;
    }
}
