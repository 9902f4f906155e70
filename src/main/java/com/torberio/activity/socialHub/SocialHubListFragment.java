/*
 * Shows a paged, pull-to-refresh list of social posts, choosing the feed from the list type and
 * flags read in handleArguments. initViews wires the refresh layout, builds the post adapter,
 * creates the SocialPostListPresenter and makes the first loadList call. loadList may first fetch
 * circles (recommended for type 0, followed for type 1) and asks the presenter for posts. Results
 * come back through onSocialDataRefreshed, which replaces dataList, and onSocialDataLoaded, which
 * appends; both store lastId and offset as the cursor for the next loadMorePosts. Empty results go
 * to showError, and EventBus events for login, logout, URL updates and mode switching trigger
 * reloads.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.socialHub.adapter.RecSocialListAdapter;
import com.torberio.activity.socialHub.adapter.SocialListAdapter;
import com.torberio.activity.socialHub.api.SocialCirclePresenter;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.api.SocialPostListPresenter;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.socialHub.view.DynamicSocialView;
import com.torberio.activity.socialHub.view.RecSocialListView;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialHubListFragment extends AppBaseFragment implements DynamicSocialView, RecSocialListView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;
    @BindView(R.id.error_layout)
    LinearLayout error_layout;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.add_tv)
    TextView add_tv;

    /**
     * The same list object is handed to SocialListAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged; showError clears it.
     */
    private ArrayList<DynamicSocialListBean> dataList = new ArrayList<>();
    private boolean loading;
    private SocialListAdapter adapter;
    /**
     * Paging cursor sent with loadMorePosts: the server's lastId when it is positive, otherwise
     * the id of the last post received.
     */
    private int lastId;
    /**
     * Paging offset sent with loadMorePosts: the server value when it is positive, otherwise the
     * number of posts held.
     */
    private int offset;
    private SocialPostListPresenter presenter;

    private int isMine = 0;  //是否是自己的
    private int isMyFollow = 0; //是否是自己关注的
    private int categoryId; //分类
    private String articleId = "0"; //文章id
    private int listType; //列表类型 0 推荐列表 1 关注 4我的帖子列表
    private String originUid = "0"; //发帖人uid
    private boolean firstLoad = true; //第一次加载状态
    private boolean isUserDetail; //是否是用户中心列表
    /**
     * Set true by a non-empty refresh and false by showError.
     */
    public boolean hasData = true; //判断是否是请求数据成功了
    /**
     * Stops getRecSocialListData from inflating the circle header a second time;
     * olderVersionSwitch resets it so the header is rebuilt.
     */
    private boolean headerAdded = false; //判断recHeaderView 是否添加
    View recHeaderView;
    RecSocialListAdapter recAdapter; //推荐圈子
    private boolean isDetailPage; //是否是动态详情的列表
    private boolean isMyDynamicList; //是否是个人动态列表
    private SocialCirclePresenter recPresenter;
    private ArrayList<RecSocialListBean> recList; //推荐圈子列表数据
    private RecyclerView recRecyclerView;
    private SocialHubHelper shareHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.social_list_layout;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Absent keys fall back to 0, false or the given defaults; a missing "originUid" gives "",
        // which replaces the field's initial "0".
        listType = arguments.getInt("listType");
        categoryId = arguments.getInt("categoryID");
        originUid = arguments.getString("originUid", "");
        isMyFollow = arguments.getInt("isMyFollow");
        isMine = arguments.getInt("isMine");
        articleId = arguments.getString("aid", "0");
        isUserDetail = arguments.getBoolean("isUserDetai", false);
        isDetailPage = arguments.getBoolean("isSocialDetailPage");
        isMyDynamicList = arguments.getBoolean("isMyDynamicList");
    }

    @Override
    protected void initViews() {
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // XRecyclerView's own pull-to-refresh and load-more are switched off; SmartRefreshLayout
        // drives both gestures instead.
        recyclerView.setLoadingMoreEnabled(false); //上拉加载
        recyclerView.setPullRefreshEnabled(false);//下拉刷新
        loadingView.setIndicatorColor(dialogColor);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without a network the footer is finished at once; otherwise it would keep
                // spinning with no request to end it.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    if (presenter != null) {
                        presenter.loadMorePosts(lastId, offset);
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    if (presenter != null) {
                        // Resetting the presenter's paging fields makes the refresh start again
                        // from the first page.
                        presenter.offset = 0;
                        presenter.lastRowNumber = 0;
                        loadList();
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    // Finishing here is needed because no refresh request is sent when the network
                    // is down.
                    refreshLayout.finishRefresh();
                }
            }
        });
        initAdapter();
        //关注用户
        if (listType == 1) {
            isMyFollow = 1;
        }
        // The module name is cached on the app object, so only the first fragment that finds it
        // empty fetches it. The second check keeps a name that was stored while the request was
        // running.
        if (StringUtils.isEmpty(app.socialModuleName)) {
            new SocialHubPresenter(context).loadCircleSetting(new ResultCallback<String>() {
                @Override
                public void onSuccess(String name) {
                    if (!StringUtils.isEmpty(name)) {
                        add_tv.setText("加入" + name);
                        if (StringUtils.isEmpty(app.socialModuleName)) {
                            app.socialModuleName = name;
                        }
                    }
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onStart() {

                }
            });
        } else {
            add_tv.setText("加入" + app.socialModuleName);
        }
        // Built after isMyFollow is adjusted and before loadList, which calls
        // presenter.refreshPosts without a null check.
        presenter = new SocialPostListPresenter(context, originUid, articleId, this, isMine, isMyFollow, listType, categoryId);
        loadList();
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Requests circles and posts for the current listType; both refreshes and every event-driven
     * reload pass through here.
     */
    private void loadList() {
        if (recPresenter == null) {
            int isMyFollow = 0;
            if (listType == 1) {
                isMyFollow = 1;
            }
            recPresenter = new SocialCirclePresenter(context, 0, isMyFollow, this);
        }
        // The recommended circles come back through this fragment's RecSocialListView callbacks,
        // and the posts are requested separately below.
        if (listType == 0 && !isDetailPage) {
            recPresenter.loadRecommendCircles();
        } else if (listType == 1 && !isDetailPage) { //请求我关注的
            // For the followed list, posts are requested only when a logged-in user follows at
            // least one circle. Zero follows shows error_layout with the join prompt, and a
            // logged-out user or a null result goes to showError.
            recPresenter.loadList(0, 0, new ResultCallback<ArrayList<RecSocialListBean>>() {
                @Override
                public void onSuccess(ArrayList<RecSocialListBean> recSocialListBean) {
                    if (app.isLogins && recSocialListBean != null && recSocialListBean.size() > 0) {
                        presenter.refreshPosts();
                        loadingView.setVisibility(View.VISIBLE);
                    } else if (app.isLogins && recSocialListBean != null && recSocialListBean.size() == 0) {
                        error_layout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        showError("");
                    }
                }

                @Override
                public void onError(ArrayList<RecSocialListBean> recSocialListBean) {

                }

                @Override
                public void onStart() {

                }
            });
        }
        // These types ask for posts straight away; type 1 waits for its circle check above. For
        // type 0, circles and posts load in parallel.
        if (listType == 0 || listType == 2 || listType == 3 || listType == 4) {
            presenter.refreshPosts();
            // The centre spinner shows only on the first load; later reloads rely on the pull
            // header.
            if (firstLoad) {
                loadingView.setVisibility(View.VISIBLE);
                firstLoad = false;
            }
        }
    }

    /**
     * Called from initViews and again from the data callbacks when the adapter has been set to
     * null, as olderVersionSwitch does.
     */
    private void initAdapter() {
        if (isMyDynamicList) {
            recyclerView.setPadding(0, DensityUtils.dp2px(context, 15.0F), 0, 0);
        }
        adapter = new SocialListAdapter(isUserDetail, originUid, listType, isDetailPage, dataList, dialogColor, activity);
        recyclerView.setAdapter(adapter);
        if (shareHelper == null) {
            shareHelper = new SocialHubHelper();
        }

        if (app.isOneKeyGray) {
            GrayUtils.applyGray(add_icon);
            GrayUtils.applyGray(my_list_error_icon);
        }
        adapter.setOnShareClickListener(new SocialListAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(View v, int position) {
                DynamicSocialListBean bean = dataList.get(position);
                // Only posts whose status is "1" can be shared; any other status shows a toast and
                // stops.
                if(bean != null && !bean.status.equals("1")){
                    ToastUtils.show("未通过审核的动态不能分享");
                    return;
                }
                String id = dataList.get(position).id;
                String content = dataList.get(position).content;

                // Share image: for attachmentType "1", the first image's url if any; for other
                // types, the video cover; "" when neither is present.
                String imgUrl = "";
                if (bean != null && bean.attachements != null) {
                    if (bean.attachements.images != null || bean.attachements.videoInfo != null) {
                        if (bean.attachmentType.equals("1")) { //图片动态
                            if (bean.attachements.images.size() > 0) {
                                imgUrl = bean.attachements.images.get(0).url;
                            }
                        } else {
                            if (bean.attachements.videoInfo != null) {
                                imgUrl = bean.attachements.videoInfo.cover;
                            }
                        }
                    }
                }
                // The share title is the poster's nickname followed by "的动态".
                shareHelper.sharePost(context, dataList.get(position).userInfo.nickName + "的动态", imgUrl, id, "", content);
            }
        });
        adapter.setOnDetailClickListener(new SocialListAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(View v, int position) {
                DynamicSocialListBean bean = dataList.get(position);
                shareHelper.openDynamicDetail(context, bean, false);
            }
        });
    }

    /**
     * Appends a load-more page. The result is dropped when data is null or the fragment is being
     * removed or detached, so late responses don't touch a dead view.
     */
    @Override
    public void onSocialDataLoaded(boolean isLastPage, int offset, int lastId, ArrayList<DynamicSocialListBean> data, ArrayList<AudioArticleBean> datas, ArrayList<MemberGroupBean> groupBeans) {
        if (data == null || isRemoving() || isDetached()) {
            return;
        }
        refreshLayout.finishLoadMore();
        // An empty page leaves the list and cursor unchanged but still finishes the footer.
        if (data.size() > 0) {
            loading = false;
            dataList.addAll(data);
            if (lastId > 0) {
                this.lastId = lastId;
            } else {
                // With no server lastId, the last post's id is parsed as an int; a non-numeric id
                // would throw NumberFormatException.
                this.lastId = Integer.valueOf(data.get(data.size() - 1).id);
            }
            if (offset > 0) {
                this.offset = offset;
            } else {
                // Example: 20 posts held plus 10 appended with offset 0 gives offset = 30.
                this.offset = dataList.size();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initAdapter();
            }
        }
        refreshLayout.setEnableLoadMore(isLastPage);
    }

    /**
     * Replaces the list with a fresh first page and clears every loading and error state before
     * deciding what to show.
     */
    @Override
    public void onSocialDataRefreshed(boolean isLastPage, int offset, int lastId, ArrayList<DynamicSocialListBean> data, ArrayList<AudioArticleBean> datas, ArrayList<MemberGroupBean> groupBeans) {
        if (data == null || isRemoving() || isDetached()) {
            return;
        }
        // The views may not be bound yet, so the callback returns before touching them.
        if (recyclerView == null) {
            return;
        }
        my_list_error_layout.setVisibility(View.GONE);
        error_layout.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (data.size() > 0) {
            loading = false;
            hasData = true;
            // Clear then addAll keeps the same list instance that the adapter holds.
            dataList.clear();
            dataList.addAll(data);
            if (lastId > 0) {
                this.lastId = lastId;
            } else {
                this.lastId = Integer.valueOf(data.get(data.size() - 1).id);
            }
            if (offset > 0) {
                this.offset = offset;
            } else {
                this.offset = dataList.size();
            }
            if (error_layout != null) {
                error_layout.setVisibility(View.GONE);
            }
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initAdapter();
            }
        } else {
            // An empty first page shows the "no data" empty state via showError.
            showError(getResources().getString(R.string.social_no_data));
        }
        // Called for every non-null result, empty or not, so the pull header always closes.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(isLastPage);
    }

    /**
     * Picks the empty-state layout by listType: the personal list (4), type 0 with recommended
     * circles still shown, the common empty icon, or the generic error_layout.
     */
    @Override
    public void showError(String msg) {
        // isMine here is whether originUid is the current user; it shadows the field of the same
        // name.
        boolean isMine = shareHelper.isSelf(originUid);
        error_layout.setVisibility(View.GONE);
        hasData = false;
        // Personal post list: the list is hidden and replaced by my_list_error_layout, worded and
        // iconed by whether the posts belong to the viewer.
        if (listType == 4) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            if (app.isDarkMode) {
                my_list_error_layout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                if (activity instanceof SocialUserActivity) {
                    ((SocialUserActivity) activity).frame_layout.setPadding(0, 0, 0, 0);
                }
            }
            my_list_top_tv.setVisibility(View.VISIBLE);
            my_list_top_tv.setText(listType == 4 ? "还没有发布动态" : "他还没有发布动态");
            my_list_error_icon.setImageDrawable(getResources().getDrawable(isMine ? R.drawable.my_social_dynamic_icon : R.drawable.my_list_data_error_icon));
            if (isMine) {
                my_list_error_tv.setText(listType == 4 ? "去发布" : "");
                my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode ? R.color.title_text_color_dark : R.color.black));
                // Tapping the empty state on one's own post list opens the publish screen.
                my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listType == 4) {
                            Intent intent = new Intent(context, PublishDynamicSocialActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                my_list_top_tv.setVisibility(View.GONE);
                my_list_error_tv.setText("还没有发布动态");
            }
            // On the user-detail page, even one's own empty list uses the plain icon and hides the
            // top text.
            if (isUserDetail && isMine) {
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_list_data_error_icon));
                my_list_top_tv.setVisibility(View.GONE);
            }
            if (dataList != null) {
                dataList.clear();
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
        } else if (listType == 0 && recList != null && recList.size() > 0) {
            if (error_layout != null) {
                error_layout.setVisibility(View.GONE);
            }
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else if (listType == 2 || listType == 3 || listType == 0 || (listType == 1 && app.isLogins)) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            my_list_error_tv.setVisibility(View.GONE);
            // The icon is reset to wrap_content each time because its size and margin are changed
            // here.
            ViewGroup.LayoutParams layoutParams = my_list_error_icon.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The large bottom margin applies only when the icon sits in a LinearLayout, since
            // only then can the cast succeed.
            if (isDetailPage && layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = DensityUtils.dp2px(context, 400.0F);
            }
            my_list_error_icon.setLayoutParams(layoutParams);
            my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.social_no_data_icon));
            // Tapping the empty icon retries the whole load.
            my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadList();
                }
            });
            // On a detail page the list stays visible and holds one placeholder bean with
            // nodataFlag set, so the empty state appears inside the list instead of replacing it.
            if (isDetailPage) {
                DynamicSocialListBean bean = new DynamicSocialListBean();
                bean.nodataFlag = true;
                dataList.clear();
                dataList.add(bean);
            } else {
                if (refreshLayout.getVisibility() != View.GONE) {
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Fallback, such as a logged-out followed list: show error_layout with the join or
            // login prompt and hide everything else.
            error_layout.setVisibility(View.VISIBLE);
            if (dataList != null) {
                dataList.clear();
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (my_list_error_layout.getVisibility() != View.GONE) {
                my_list_error_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads only when a list is already on screen, so an event arriving before the first load is
     * ignored.
     */
    @Subscribe
    public void updateListDatata(CommonParams.UrlHolder urlHolder) {
        if (urlHolder != null && adapter != null && dataList.size() > 0) {
            loadList();//重新刷新列表
        }
    }

    /**
     * Sticky, so a logout posted before this fragment registers is still delivered. It is removed
     * once handled so it is not delivered again to later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(CommonParams.LogoutEvent logoutEvent) { //刷新列表
        if (logoutEvent != null) {
            EventBus.getDefault().removeStickyEvent(logoutEvent);
            // Only the followed list depends on login state.
            if (listType == 1) {
                loadList();//重新刷新列表
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(CommonParams.AccountHolder accountHolder) { //刷新列表
        if (accountHolder != null) {
            EventBus.getDefault().removeStickyEvent(accountHolder);
            if (listType == 1) {
                // The reload is delayed 150 ms and skipped if the fragment has died in the
                // meantime.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFragmentAlive()) {
                            loadList();//重新刷新列表
                        }
                    }
                }, 150L);

            }
        }
    }


    /**
     * Dropping both adapters makes the next data callback rebuild them through initAdapter.
     * Resetting headerAdded forces the circle header to be inflated again, and autoRefresh fires
     * onRefresh, which calls loadList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent olderVersionSwitchEvent) {
        adapter = null;
        recAdapter = null;
        headerAdded = false;
        refreshLayout.autoRefresh();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void getNewData(ArrayList<RecSocialListBean> data, String nextPage, boolean isRefresh, int offset, int lastNumber) {

    }

    @Override
    public void getNextData(ArrayList<RecSocialListBean> data, String nextPage, boolean isRefresh, int offset, int lastNumber) {

    }


    /**
     * Receives recommended or followed circles. The first call builds the horizontal circle
     * header; later calls only update its adapter when the data is non-empty.
     */
    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> data) { //数据加载完成
        if (data == null) {
            data = new ArrayList<>();
        }
        if (data != null) {
            recList = data;
            if (!headerAdded) {
                // Any earlier header is removed first so that the list never holds two circle
                // headers.
                if(recHeaderView != null){
                    recyclerView.removeHeaderView(recHeaderView);
                    recHeaderView = null;
                }
                headerAdded = true;
                recHeaderView = LayoutInflater.from(context).inflate(R.layout.rec_social_header_layuout, null);
                recRecyclerView = recHeaderView.findViewById(R.id.recyclerView);
                RelativeLayout more_layout = recHeaderView.findViewById(R.id.more_layout);
                // An existing recAdapter is reused; after olderVersionSwitch it is null and is
                // rebuilt from recList.
                if (recAdapter == null) {
                    recAdapter = new RecSocialListAdapter(recList, dialogColor, context);
                }
                recRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recRecyclerView.setAdapter(recAdapter);
                more_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MoreSocialActivity.class);
                        intent.putExtra("title", "发现更多");
                        startActivity(intent);
                    }
                });
                recyclerView.addHeaderView(recHeaderView);
                // Refreshing the post adapter makes the newly added header appear.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (recAdapter != null && data != null && data.size() > 0) {
                recAdapter.setItems(recList);
                recAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The join button: a logged-out user is sent to one-key login, the followed list opens the
     * circle discovery screen, and other lists hide the error and reload.
     */
    @OnClick({R.id.add_icon})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_icon) {
            if(!app.isLogins){
                new OneKeyLoginManager(activity,context,null);
            }else{
                if(listType == 1){
                    Intent intent = new Intent(context, MoreSocialActivity.class);
                    intent.putExtra("title", "发现更多");
                    startActivity(intent);
                }else{
                    error_layout.setVisibility(View.GONE);
                    loadList();
                }
            }
        }
    }

    /**
     * Pending requests are cancelled so that their callbacks don't reach views that are gone, and
     * the subscriber is unregistered to match the register in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The followed list reloads on every resume while logged in, so it reflects the user's current
     * follows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listType == 1 && app.isLogins) {
            loadList();
        }
    }
}
