/*
 * Shows one list of social posts, with activity articles and member groups, as a two-column
 * staggered grid. A SmartRefreshLayout drives both pull-to-refresh and load-more. initViews builds
 * the adapter over the shared itemMaps list and creates a SocialPostListPresenter. The presenter's
 * results come back through onSocialDataRefreshed, which replaces the list, and
 * onSocialDataLoaded, which appends to it. Both flatten the beans into string maps and record the
 * paging cursor (lastFileId, requestRowNumber) that the next load-more sends. An empty refresh or
 * a presenter error goes to showError, which picks one of two empty-state layouts, and EventBus
 * events trigger reloads or an adapter rebuild.
 */
package com.torberio.activity.socialHub;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.MemberGroupBean;
import com.torberio.activity.base.AppBaseFragment;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.socialHub.adapter.SocialWaterfallsListAdapter;
import com.torberio.activity.socialHub.api.SocialPostListPresenter;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.socialHub.view.DynamicSocialView;
import com.torberio.activity.socialHub.view.RecSocialListView;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialWaterfallsListFragment extends AppBaseFragment implements DynamicSocialView,
        RecSocialListView {

    private SocialHubHelper dataCache2;
    private boolean isNoMoreData;
    @BindView(com.torberio.activity.R.id.error_layout)
    LinearLayout error_layout;
    @BindView(com.torberio.activity.R.id.add_icon)
    ImageView add_icon;
    @BindView(com.torberio.activity.R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(com.torberio.activity.R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(com.torberio.activity.R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(com.torberio.activity.R.id.my_list_top_tv)
    TextView my_list_top_tv;
    @BindView(com.torberio.activity.R.id.comment_list)
    XRecyclerView recyclerView;
    @BindView(com.torberio.activity.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.torberio.activity.R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    private SocialWaterfallsListAdapter adapter;
    /**
     * Id of the last item received, sent with the next load-more request as the paging cursor.
     */
    private int lastFileId;
    /**
     * 请求列表的类型
     */
    private int listType;
    /**
     * 我、他的id
     */
    private String originUid = "0";
    public int categoryId;
    /**
     * 是否在动态详情页中展示
     */
    private boolean isSocialDetailPage;
    private ArrayList<DynamicSocialListBean> dynamicList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> itemMaps = new ArrayList<>();
    private int isMine = 0;
    /**
     * 判断是否是关注列表
     */
    private int isMyFollow = 0;
    private String aid = "0";
    /**
     * 首次加载时显示加载动画
     */
    private boolean isFirstLoad = true;
    /**
     * Row count sent with the next load-more request, set by each data callback.
     */
    private int requestRowNumber;
    private SocialPostListPresenter presenter;

    private boolean olderVersionChanged = false;


    /**
     * The adapter shares the itemMaps list rather than holding a copy, so the data callbacks only
     * have to change itemMaps and then notify. When adapter has been set to null, the data
     * callbacks call this again to build a fresh one over the current items.
     */
    private void setupAdapter() {
        adapter = new SocialWaterfallsListAdapter(originUid, itemMaps, dialogColor, activity);
        recyclerView.setAdapter(adapter);
        if (dataCache2 == null) {
            dataCache2 = new SocialHubHelper();
        }
        if (app.isOneKeyGray) {
            GrayUtils.setGray(add_icon);
            GrayUtils.setGray(my_list_error_icon);
        }
        adapter.setOnItemClickListener(new SocialWaterfallsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
    }

    /**
     * Only the first call shows the loading indicator. Later refreshes rely on the refresh header
     * instead.
     */
    private void loadData() {
        presenter.refreshPosts();
        if (isFirstLoad) {
            loadingView.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
    }

    //将帖子、活动和成员列表 转为map
    private ArrayList<HashMap<String, String>> buildItemMaps(ArrayList<DynamicSocialListBean> dynamicList, ArrayList<AudioArticleBean> activityList,
                                                             ArrayList<MemberGroupBean> memberList) {

        // Items are ordered activities first, then member groups, then posts. activityList and
        // memberList must be non-null because each loop calls size() on them; callers only check
        // dynamicList for null.
        ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
        for (int i = 0; i < activityList.size(); i++) {
            AudioArticleBean audioArticle = activityList.get(i);
            HashMap<String, String> map = MapUtils.objectToMap(audioArticle);
            itemList.add(map);
        }

        for (int i = 0; i < memberList.size(); i++) {
            MemberGroupBean memberGroup = memberList.get(i);
            HashMap<String, String> map = MapUtils.objectToMap(memberGroup);
            itemList.add(map);
        }

        for (int i = 0; i < dynamicList.size(); i++) {
            DynamicSocialListBean dynamicSocial = dynamicList.get(i);
            HashMap<String, String> map = MapUtils.objectToMap(dynamicSocial);
            // The nested attachements, userInfo and circleInfo objects are stored as JSON strings
            // under their own keys, replacing whatever objectToMap put there, so every map value
            // stays a String.
            String attachements = JSON.toJSONString(dynamicSocial.attachements);
            String userInfo = JSON.toJSONString(dynamicSocial.userInfo);
            String circleInfo = JSON.toJSONString(dynamicSocial.circleInfo);
            map.put("attachements", attachements);
            map.put("userInfo", userInfo);
            map.put("circleInfo", circleInfo);
            itemList.add(map);
        }
        return itemList;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so an absent listType, categoryID, isMyFollow
        // or isMine becomes 0.
        listType = arguments.getInt("listType");
        categoryId = arguments.getInt("categoryID");
        // A missing originUid becomes an empty string, replacing the field's "0" default, while a
        // missing aid stays "0".
        originUid = arguments.getString("originUid", "");

        isMyFollow = arguments.getInt("isMyFollow");
        isMine = arguments.getInt("isMine");
        aid = arguments.getString("aid", "0");
        isSocialDetailPage = arguments.getBoolean("isSocialDetailPage");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_list_layout;
    }

    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it has not happened already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops inside SocialDetailsActivity, the activity is asked to
                    // update its app bar style.
                    if (activity instanceof SocialDetailsActivity) {
                        ((SocialDetailsActivity) activity).checkAppBarStyle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setPadding(DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, 10), 0);
        // Two columns laid out vertically, with items of different heights packed into whichever
        // column is shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // XRecyclerView's own pull-refresh and load-more are switched off, so SmartRefreshLayout
        // is the only source of both gestures.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        loadingView.setIndicatorColor(dialogColor);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more can fire after the views are unbound or the fragment is detached, so
                // it returns early then.
                if (recyclerView == null || isDetached())
                    return;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    if (presenter != null) {
                        // lastFileId and requestRowNumber come from the most recent data callback.
                        // Before any data arrives they are still 0.
                        presenter.loadMorePosts(lastFileId, requestRowNumber);
                    }

                } else {
                    ToastUtils.show(getResources().getString(com.torberio.activity.R.string.network_error));
                    // Without a network the load-more spinner is stopped at once, because no
                    // callback will arrive to stop it.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    if (presenter != null) {
                        // Resetting the presenter's offset and lastRowNumber to 0 makes the
                        // refresh start again from the first page.
                        presenter.offset = 0;
                        presenter.lastRowNumber = 0;
                        loadData();
                    }

                } else {
                    ToastUtils.show(getResources().getString(com.torberio.activity.R.string.network_error));
                    refreshlayout.finishRefresh();
                }
            }
        });

        // The adapter is built before the presenter exists, and loadData needs the presenter, so
        // this order must stay.
        setupAdapter();
        presenter = new SocialPostListPresenter(context, originUid, aid, this, isMine, isMyFollow, listType, categoryId);
        loadData();
    }

    //切换版本刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent olderVersionSwitchEvent) {
        // Dropping the adapter makes the next refresh callback find it null and call setupAdapter,
        // so the list is rebuilt from scratch. autoRefresh runs that refresh through onRefresh.
        adapter = null;
        olderVersionChanged = false;
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding presenter requests so no callback arrives after the fragment is
        // destroyed.
        if (presenter != null)
            presenter.cancelRequests();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    protected void onUserInvisible() {
    }

    @OnClick(R.id.add_icon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_icon:
                // A signed-out user is sent to the one-key login flow. A signed-in user gets the
                // error layout hidden and a fresh load.
                if (!app.isLogins) {
                    new OneKeyLoginManager(activity, context, null);
                } else {
                    error_layout.setVisibility(View.GONE);
                    loadData();
                }
                break;
        }
    }

    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> allList) {

    }

    @Override
    public void getNewData(ArrayList<RecSocialListBean> recSocialListBeanList, String articleListContent, boolean hasNewActivity, int type, int guzhu) {


    }

    @Override
    public void getNextData(ArrayList<RecSocialListBean> recSocialListBeanList, String s, boolean hasMore, int type, int total) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String error) {
        // The result of isSelf is not used here.
        dataCache2.isSelf(originUid);
        error_layout.setVisibility(View.GONE);
        // The empty state with the no-data icon is shown for listType 2 or 3, and for listType 1
        // only while signed in. Every other case, such as listType 1 while signed out or listType
        // 0, falls through to the general error_layout.
        if (listType == 2 || listType == 3 || (listType == 1 && app.isLogins)) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            my_list_error_tv.setVisibility(View.GONE);
            ViewGroup.LayoutParams para;
            para = my_list_error_icon.getLayoutParams();
            para.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            para.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (para instanceof LinearLayout.LayoutParams) {
                if (isSocialDetailPage) {
                    //详情页中空状态的下边距
                    ((LinearLayout.LayoutParams) para).bottomMargin = DensityUtils.dp2px(context, 400);
                }
            }
            my_list_error_icon.setLayoutParams(para);
            my_list_error_icon.setImageDrawable(getResources().getDrawable(com.torberio.activity.R.drawable.social_no_data_icon));
            // Tapping the no-data icon retries the load.
            my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            if (refreshLayout.getVisibility() != View.GONE)
                refreshLayout.setVisibility(View.GONE);
            return;
        }

        error_layout.setVisibility(View.VISIBLE);
        // Both branches hide refreshLayout, so the list stays hidden until a refresh callback
        // makes it visible again.
        if (dynamicList != null)
            dynamicList.clear();
        if (refreshLayout.getVisibility() != View.GONE)
            refreshLayout.setVisibility(View.GONE);
        if (my_list_error_layout.getVisibility() != View.GONE)
            my_list_error_layout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
    }


    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void lazyLoadData() {
    }

    /**
     * No threadMode is given, so EventBus delivers this on the thread that posted the event. A
     * reload happens only once an adapter exists and at least one post is held.
     */
    @Subscribe
    public void updateListDatata(CommonParams.UrlHolder urlHolder) {
        if (urlHolder != null && adapter != null && dynamicList.size() > 0) {
            loadData();
        }
    }

    /**
     * 动态列表加载更多的回调  追加数据
     *
     * @param isCanLoadMore：是否还可以加载更多 lastRequestRowNumber：请求的条数 lastId：最后条目id
     */
    @Override
    public void onSocialDataLoaded(boolean isCanLoadMore, int lastRequestRowNumber, int lastId,
                                     ArrayList<DynamicSocialListBean> dynamicList, ArrayList<AudioArticleBean> activityList,
                                     ArrayList<MemberGroupBean> memberList) {
        // A null post list ends the call without finishing the load-more spinner.
        if (dynamicList == null) return;
        if (isRemoving() || isDetached())
            return;
        ArrayList<HashMap<String, String>> onceList = buildItemMaps(dynamicList, activityList, memberList);
        // The old item count is taken before appending, because it is the start of the inserted
        // range.
        int size = itemMaps.size();
        if (onceList.size() > 0) {
            isNoMoreData = false;
            this.dynamicList.addAll(dynamicList);
            itemMaps.addAll(onceList);
            if (dynamicList.size() > 0) {
                // A positive lastId from the presenter wins. Otherwise the cursor is the id of the
                // last new post, which must be a decimal integer string or Integer.valueOf throws
                // NumberFormatException. For example, lastId 0 and a last post id of "812" give
                // lastFileId 812.
                if (lastId > 0) {
                    lastFileId = lastId;
                } else {
                    lastFileId = Integer.valueOf(dynamicList.get(dynamicList.size() - 1).id);
                }
                if (lastRequestRowNumber > 0) {
                    requestRowNumber = lastRequestRowNumber;
                } else {
                    // When no positive count is given, the total number of posts held is used. For
                    // example, 10 posts already held plus 5 new ones gives requestRowNumber 15.
                    requestRowNumber = this.dynamicList.size();
                }
            } else {
                if (lastId > 0) {
                    lastFileId = lastId;
                } else {
                    // When the page held only activities or members, the cursor falls back to the
                    // fileID value of the last item in the whole list.
                    lastFileId = Integer.valueOf(itemMaps.get(itemMaps.size() - 1).get("fileID"));
                }
                if (lastRequestRowNumber > 0) {
                    requestRowNumber = lastRequestRowNumber;
                } else {
                    requestRowNumber = itemMaps.size();
                }
            }
            if (adapter != null) {
                // The range starts at the old end, e.g. 10 held plus 6 new gives
                // notifyItemRangeInserted(10, 6).
                adapter.notifyItemRangeInserted(size, onceList.size());
            } else {
                setupAdapter();
            }
        }
        // Applied even when nothing new was appended, so the server's "no more" answer turns
        // load-more off.
        refreshLayout.setEnableLoadMore(isCanLoadMore);
        refreshLayout.finishLoadMore();
    }

    /**
     * 动态列表刷新的回调  刷新界面
     *
     * @param isCanLoadMore：是否还可以加载更多 lastRequestRowNumber：请求的条数 lastId：最后条目id
     */
    @Override
    public void onSocialDataRefreshed(boolean isCanLoadMore, int lastRequestRowNumber, int lastId,
                                      ArrayList<DynamicSocialListBean> dynamicList, ArrayList<AudioArticleBean> activityList,
                                      ArrayList<MemberGroupBean> memberList) {
        if (dynamicList == null) return;
        // Unlike load-more, this also checks that views are still bound, because it changes view
        // visibility right away.
        if (isRemoving() || isDetached() || recyclerView == null)
            return;
        my_list_error_layout.setVisibility(View.GONE);
        error_layout.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);

        }
        if (refreshLayout.getVisibility() != View.VISIBLE)
            refreshLayout.setVisibility(View.VISIBLE);

        ArrayList<HashMap<String, String>> onceList = buildItemMaps(dynamicList, activityList, memberList);
        // Cleared before the emptiness check, so an empty result leaves itemMaps empty while
        // this.dynamicList keeps its old posts until showError runs.
        itemMaps.clear();
        if (onceList.size() > 0) {
            isNoMoreData = false;
            this.dynamicList.clear();
            this.dynamicList.addAll(dynamicList);
            itemMaps.addAll(onceList);
            if (dynamicList.size() > 0) {
                if (lastId > 0) {
                    lastFileId = lastId;
                } else {
                    // Same cursor rule as in onSocialDataLoaded, except requestRowNumber here
                    // falls back to the size of the new page alone, because dynamicList was just
                    // replaced.
                    lastFileId = Integer.valueOf(dynamicList.get(dynamicList.size() - 1).id);
                }
                if (lastRequestRowNumber > 0) {
                    requestRowNumber = lastRequestRowNumber;
                } else {
                    requestRowNumber = this.dynamicList.size();
                }
            } else {
                if (lastId > 0) {
                    lastFileId = lastId;
                } else {
                    lastFileId = Integer.valueOf(itemMaps.get(itemMaps.size() - 1).get("fileID"));
                }
                if (lastRequestRowNumber > 0) {
                    requestRowNumber = lastRequestRowNumber;
                } else {

                    requestRowNumber = itemMaps.size();
                }
            }
            if (error_layout != null)
                error_layout.setVisibility(View.GONE);
            if (refreshLayout.getVisibility() != View.VISIBLE)
                refreshLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();

                // A second full rebind is posted on the window's decor view to run on the main
                // thread 150 ms after the first.
                activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 150);

            } else {
                setupAdapter();
            }
        } else {
            // An empty refresh is routed through the same empty-state handling as a presenter
            // error.
            showError(getResources().getString(com.torberio.activity.R.string.social_no_data));
        }
        refreshLayout.setEnableLoadMore(isCanLoadMore);
        refreshLayout.finishRefresh();
    }

    /**
     * Handles the sticky event only by passing the same object back to EventBus.getDefault().r. The list is
     * not reloaded here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(CommonParams.LogoutEvent logoutEvent) {
        if (logoutEvent != null) {
            EventBus.getDefault().removeStickyEvent(logoutEvent);
        }
    }

    /**
     * Removing the sticky event stops it from being delivered again to subscribers that register
     * later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(CommonParams.AccountHolder accountHolder) {
        if (accountHolder != null) {
            EventBus.getDefault().removeStickyEvent(accountHolder);
        }
    }

    /**
     * 切换分类并刷新列表
     */
    public void setCategoryId(int newCategoryId) {
        // The new category is sent as the presenter's sortType. Unlike onRefresh, offset and
        // lastRowNumber are not reset here. initViews must have run first, because presenter is
        // null until then.
        this.categoryId = newCategoryId;
        SocialPostListPresenter postListPresenter = this.presenter;
        postListPresenter.sortType = newCategoryId;
        postListPresenter.refreshPosts();
    }
}
