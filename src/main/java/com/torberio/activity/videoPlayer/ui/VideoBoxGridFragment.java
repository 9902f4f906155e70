/*
 * Shows one column's video items in a two-column pull-to-refresh grid, with a floating ad image
 * and a panel for columns the user may not open. initViews registers with EventBus, builds the
 * grid and an adapter over dataList, and runs the column access check. If access passes and the
 * parent fragment is selected, it calls loadColumnData and loadFloatingAdv; otherwise it shows the
 * restriction panel. SmallVideoPresenter reports back through startLoadNetData, setHasMoretData,
 * getNewData and getNextData, whose pages are filtered into the shared dataList. The paging values
 * stored by setHasMoretData are passed back on the next onLoadMore, and onDestroy unregisters from
 * EventBus.
 */
package com.torberio.activity.videoPlayer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.adv.bean.NoOneFloatingAdvBean;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.tvcast.ui.TvCastVideoDetailsFragment;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.videoPlayer.adapter.VideoBoxGridListAdapter;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.widget.FooterView;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频盒子Grid模式
 */
public class VideoBoxGridFragment extends AppBaseFragment
        implements ColumnListView, XRecyclerView.LoadingListener {
    String parentColumnName;
    private VideoBoxGridListAdapter adapter;
    /**
     * Read from the "isFloatAdv" argument; loadFloatingAdv does nothing while this is false, and
     * NoOneFloatingAdv changes it only when the parent is a NewsViewPagerFragment.
     */
    boolean showFloatingAdv = true;//浮标广告显示标志
    /**
     * Mirrors the last NoOneFloatingAdvBean.isVs() value received.
     */
    boolean hideFloatingAdv = false;//浮标广告隐藏标志

    /**
     * Read from the "column" argument; loadFloatingAdv, the access check and getNewData's cache
     * key all read it.
     */
    public Column column = null;// 栏目
    public Column childColumn = null;// 有可能点击的是二级栏目
    /**
     * Stays false unless the arguments hold a "videoPlayer" key.
     */
    private Boolean isVideoPlayer = false;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.layoutError)
    LinearLayout layoutError;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;// 首页浮标
    /**
     * Holds the Integer that loadOssImage reports on success for the floating ad image.
     */
    int imageLoadResult = 0;

    /**
     * The last type-11 ad accepted by loadFloatingAdv; while it is null the sticky event never
     * shows the image and clicks on it do nothing.
     */
    ColumenAdvBean.ListBean floatingAdv;// 浮标
    /**
     * The adapter is built over this same list instance, and filterAndAddData changes it in place.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    private BasePresenter presenter;
    /**
     * Filled only by setSubColumn.
     */
    private ArrayList<NewColumn> subColumnList = new ArrayList<>(); // 子栏目集合
    /**
     * Set when the static CommonParams.number is 640 during changeIsAutoPlay.
     */
    public boolean pendingAutoPlay = false; // 是否等待播放

    // 标志是否正在刷新数据
    public boolean isRefreshing = false;
    // 是否第一次加载等待中
    public boolean isFirstLoadPending = false;
    public boolean isLoadingMore = false;
    // 是否有更多数据
    public boolean hasMoreData = false;
    /**
     * These four hold values copied from setHasMoretData and are passed back unchanged to
     * loadMoreData; pageSize stays -1 until the first callback.
     */
    private int pageNumber = 0;
    private int pageSize = -1;
    private int pageOffset = 0;
    int pageCursor = 0;//第几页
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.errorTv)
    TextView errorTv;


    /**
     * Keeps only entries whose "articleType" is "2" and appends them; a refresh empties dataList
     * first, even when newData is null or empty.
     */
    private void filterAndAddData(ArrayList<HashMap<String, String>> newData, boolean isRefresh) {
        // 如果是清除并再添加操作，需要先清空旧数据
        if (isRefresh) {
            dataList.clear();
        }
        if (newData != null && newData.size() > 0) {
            for (int i = 0; i < newData.size(); i++) {
                String articleType = newData.get(i).get("articleType");// 只保留 articleType 为 2 的条目
                // A missing "articleType" key yields null, which fails this test, so the entry is
                // dropped.
                if (!"2".equals(articleType)) {
                    // Removal happens in the caller's list, and stepping i back rechecks the
                    // element that moved into slot i; types [2,1,1,2] end as [2,2].
                    newData.remove(i);
                    i--;
                }
            }
            dataList.addAll(newData);
        }
    }

    /**
     * The first call creates the adapter over dataList and attaches it; later calls only hand
     * dataList back through setData. olderVersionSwitch sets adapter to null, so the next call
     * rebuilds it.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new VideoBoxGridListAdapter(dataList, context);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new VideoBoxGridListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    openItem(position);
                }
            });
        } else {
            adapter.setData(dataList);
        }
    }

    /**
     * 更新受限制错误提示
     *
     * @param show
     */
    private void updateRestrictError(boolean show) {
        // The second hint is shown when the user is logged in but failed the access check; all
        // other cases get the first hint.
        if (show) {
            restrict_error_tv.setText(getResources().getString((firstVisible != true && app.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                // The click listener is set only when the panel turns visible from another state.
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user who failed the access check gets no action from the
                        // click.
                        if (firstVisible != true && app.isLogins == true)
                            return;
                        // 已经有数据了
                        if (app.isLogins && dataList != null && dataList.size() > 0) {
                            updateRestrictError(false);
                            return;
                        }
                        // 开启一键登录
                        if (app.isLogins && loadAccount() != null) {
                            updateRestrictError(false);
                            loadColumnData();
                            loadFloatingAdv();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(activity, context, bundle);
                        }
                    }
                });
            }
        } else {
            // Hiding only changes visibility; the click listener stays attached.
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告浮标
     */
    private void loadFloatingAdv() {
        // 判断是否已经被显示，避免重复加载
        if (false == showFloatingAdv || imgFloatingHomeMsg.getVisibility() == View.VISIBLE) {
            // Also skipped while the image is visible, so one ad is not loaded twice over the
            // shown one.
            return;
        }
        ColumnAdvLoader advLoader = new ColumnAdvLoader();
        // Requires column to be non-null, since its id keys the request.
        advLoader.loadWindowAdv(column.getColumnId() + "", new DataCallback<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                if (response == null) {
                    return;
                }
                ColumenAdvBean columnAdv = ColumenAdvBean.objectFromData(response);
                // A response that parses but reports failure leaves floatingAdv and the image as
                // they were.
                if (!columnAdv.getSuccess()) {
                    return;
                }
                List<ColumenAdvBean.ListBean> advList = columnAdv.getList();
                for (int i = 0; i < advList.size(); i++) {
                    ColumenAdvBean.ListBean ad = advList.get(i);
                    // Only type-11 ads count. Link type 4 is skipped when the config's
                    // userContribute is 0. Each ad accepted overwrites floatingAdv and loads into
                    // the same ImageView, so floatingAdv ends as the last one accepted.
                    if (ad.getType() == 11) {
                        if (app.configresponse != null && ad.getAdLinkType() == 4 && 0 == app.configresponse.userContribute) {
                            // 存在投稿入口隐藏
                        } else {
                            floatingAdv = ad;
                            String imgUrl = ad.getImgUrl();
                            loadOssImage(imgUrl, imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer response) {
                                            imageLoadResult = response;
                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onError(Integer msg) {

                                        }
                                    }
                            );
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg, String code) {

            }
        });
    }

    /**
     * 打开子条目
     *
     * @param location
     */
    private void openItem(int location) {
        // The clicked item's map is read only when position is below dataList's size.
        if (dataList != null && dataList.size() > location) {
            HashMap<String, String> subMap = dataList.get(location);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_box_grid_fragment_layout;
    }

    @Override
    protected void handleArguments(Bundle args) {
        // Any exception, such as a failed cast of a serialized extra, is printed, and the fields
        // not yet read keep their defaults.
        try {
            // 栏目传过来的一些参数要清晰
            parentColumnName = args.getString("thisParentColumnName", "");
            showFloatingAdv = args.getBoolean("isFloatAdv", true);
            column = (Column) args.getSerializable("column");
            if (args.containsKey("childColumn")) {
                childColumn = (Column) args.getSerializable("childColumn");
            }
            // Defaults to -1 when the argument is absent.
            fragmentIndex = args.getInt("fragmentIndex", -1);
            if (args.containsKey("videoPlayer")) {
                isVideoPlayer = args.getBoolean("videoPlayer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because it is sticky, the last posted bean reaches this method as soon as initViews
     * registers, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NoOneFloatingAdv(NoOneFloatingAdvBean advBean) {
        if (advBean != null) {
            // With isVs true, the image is hidden whether or not an ad was loaded.
            if (advBean.isVs()) {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    showFloatingAdv = false;
                }
                hideFloatingAdv = true;
                if (null != imgFloatingHomeMsg) {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }
            } else {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    showFloatingAdv = true;
                }
                hideFloatingAdv = false;
                // The image reappears only if loadFloatingAdv already accepted an ad.
                if (null != imgFloatingHomeMsg && null != floatingAdv) {
                    imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonParams.SettingsHolder messageEvent) {
        // Acts only on the "广播电视" setting while hosted in HomeActivity, and reads its
        // currentIndex.
        if (messageEvent.name.equals("广播电视")) {
            if ((getActivity() instanceof HomeActivity)) {
                if (getActivity() instanceof HomeActivity) {
                    int position = ((HomeActivity) getActivity()).currentIndex;
                } else if (getActivity() instanceof HomeActivity) {
                    int position = ((HomeActivity) getActivity()).currentIndex;
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 设置刷新风格样式
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Two equal-width columns, with 10 dp spacing on both axes from the decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // 间隔
        recyclerView.addItemDecoration(new TvCastVideoDetailsFragment.SpaceItemDecoration(
                DensityUtils.dp2px(context, 10.0f), DensityUtils.dp2px(context, 10.0f)));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The footer and the loading indicator take the same theme color and dark-mode flag as the
        // list.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(dialogColor, app.isDarkMode);
        recyclerView.setFootView(footerView);

        loadingView.setIndicatorColor(dialogColor);

        recyclerView.setThemeColor(dialogColor, app.isDarkMode);
        // The adapter is created over the still-empty dataList, so later pages only need setData.
        refreshAdapter();
        loadingView.setVisibility(View.VISIBLE);
        // 校验权限
        if (column != null)
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);

        // Data and the ad load here only if the parent fragment is currently selected.
        if (firstVisible) {
            if (isFragmentSelected(getParentFragment())) {
                loadColumnData();
                loadFloatingAdv();
            }
        } else
            updateRestrictError(true);

        // 为浮标按钮的点击设置监听事件
        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 浮标按钮点击后，打开相关连接
                if (floatingAdv != null) {
                    // Clicks go to the ad's target only after an ad has been accepted.
                    ArticleNavigator.openAdvItem(activity, floatingAdv);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(CommonParams.BooleanHolderC messageEvent) {
        // Ignored until an event arrives and the adapter exists.
        if (messageEvent == null || adapter == null) {
            return;
        }
        boolean flag = messageEvent.flag;
    }

    @Override
    protected void lazyLoadData() {
        // This hook and the two visibility hooks below only log the column name when it is known.
        Logger.info(logTag, column != null ? column.columnName + " " + "onFirstUserVisible" : "onFirstUserVisible");
    }

    @Override
    protected void onUserInvisible() {
        Logger.info(logTag, column != null ? column.columnName + " " + "onUserInvisible" : "onUserInvisible");
    }

    @Override
    protected void onUserVisible() {
        Logger.info(logTag, column != null ? column.columnName + " " + "onUserVisible" : "onUserVisible");
    }

    @Subscribe(sticky = true)
    public void changeIsAutoPlay(CommonParams messageEvent) {
        // The type is read from the static CommonParams.number, not from the posted object.
        // Sticky with the default thread mode, so a 640 posted before registration still sets
        // pendingAutoPlay, on the posting thread.
        if (CommonParams.number == 630) {
            if (adapter != null && true == (isVideoPlayer)) {
            }
        } else if (CommonParams.number == 640) {
            pendingAutoPlay = true;
        }
    }

    /**
     * 列表接口获取成功，刷新
     */
    @Override
    public void getNewData(int totalCount,
                           ArrayList<HashMap<String, String>> newDataList,
                           boolean isRefresh,
                           boolean isLastPage,
                           boolean isLocalData) {
        // 防止接口获取数据后，fragment被销毁
        if (context == null || isDetached() || !isAdded() || isRemoving() || loadingView == null)
            return;
        isRefreshing = false;// 停止刷新状态
        recyclerView.refreshComplete();
        loadingView.setVisibility(View.GONE);
        if (newDataList.size() > 0) {
            // Always replaces the list, whatever isRefresh says. A non-empty page with no "2"
            // items still takes this branch, hides the error view and leaves the grid empty.
            filterAndAddData(newDataList, true);
            refreshAdapter();
            if (layoutError != null)
                layoutError.setVisibility(View.GONE);// 接口有数据，隐藏错误提示框
        } else {
            layoutError.setVisibility(View.VISIBLE);
            errorTv.setText(R.string.sub_detail_no_data);
            // The error view takes the no-data text and the list is emptied.
            dataList.clear();// 接口返回空数据，清空列表
        }
        // Records the refresh time in milliseconds, keyed by column id, so column must be non-null
        // here.
        dataCache.putString("key_news_column_update_time_" + column.columnId, System.currentTimeMillis() + "");
        Logger.info(logTag, "getNewData" + "====");
    }

    /**
     * 下一页数据加载好了
     */
    @Override
    public void getNextData(int totalCount,
                            ArrayList<HashMap<String, String>> newDataList) {
        // loadingView is null once views are unbound, which ends the call.
        if (loadingView == null) {
            return;
        }
        if (newDataList.size() > 0) {
            Logger.debug(logTag, logTag + "-getNextData-" + newDataList.size());
            // The filtered page is appended without clearing what earlier pages added.
            filterAndAddData(newDataList, false);
            refreshAdapter();
        } else {
            Logger.warn("getNextData", "没有更多数据");
        }
        recyclerView.loadMoreComplete(); // 数据刷新完成，停止动画
        loadingView.setVisibility(View.GONE);
        // setHasMoretData has just stored the presenter's paging answer for this page.
        recyclerView.setNoMore(!hasMoreData);
        Logger.info(logTag, "getNextData" + "====");
    }

    /**
     * 切换了栏目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair messageEvent) {
        // 没有资格或者相同退出
        if (messageEvent.first == messageEvent.second || adapter == null) {
            return;
        }
        if (true == (isVideoPlayer)) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerOnPageSelect(CommonParams messageEvent) {
        if (messageEvent != null) {
            // Like changeIsAutoPlay, this reads the static CommonParams.number rather than the
            // event's own fields.
            int eventType = CommonParams.number;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent messageEvent) {
        boolean olderVersion = app.olderVersion;
        // Clearing the adapter makes the next refreshAdapter build and attach a new one, and
        // onRefresh asks for the data that triggers it.
        adapter = null;
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEvent(CommonParams messageEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(logTag, column != null ? column.columnName + " " + "onDestroy" : "onDestroy");
        // Sticky events stay in the bus after this and are delivered again to the next registered
        // instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore() {
        // Sends back the paging values that setHasMoretData stored last.
        isLoadingMore = true;// 标志加载更多数据
        isRefreshing = false;
        ((SmallVideoPresenter) presenter).loadMoreData(true, pageNumber, pageSize, pageOffset, pageCursor);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(logTag, column != null ? column.columnName + " " + "onPause" : "onPause");
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        Logger.info(logTag, column != null ? column.columnName + " " + "onPictureInPictureModeChanged" : "onPictureInPictureModeChanged");
    }

    @Override
    public void onRefresh() {
        // No presenter yet: loadColumnData has not run (page not selected or column restricted).
        if (presenter == null) {
            recyclerView.refreshComplete();
            return;
        }
        // Resetting pageCursor to 0 makes a load-more after this refresh start from the cursor the
        // presenter reports next.
        isRefreshing = true;
        isLoadingMore = false;
        pageCursor = 0;
        ((SmallVideoPresenter) presenter).refreshData(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(logTag, column != null ? column.columnName + " " + "onStop" : "onStop");
    }

    @Override
    public void setHasMoretData(boolean isLastPage, int pageSize, int size, int cursorId, int pageCursor) {
        Logger.debug(logTag, logTag + "-setHasMoretData-" + isLastPage + "," + pageSize);
        // For example, the arguments (false, 2, 20, 57, 3) store hasMoreData false, pageNumber 2,
        // pageSize 20, pageOffset 57 and pageCursor 3.
        hasMoreData = isLastPage;
        this.pageNumber = pageSize;
        this.pageSize = size;
        this.pageOffset = cursorId;
        this.pageCursor = pageCursor;
    }

    /**
     * 设置下级子栏目
     */
    @Override
    public void setSubColumn(NewColumn pColumn,
                             ArrayList<NewColumn> subNewColumns) {
        // Each call replaces the previous set. A sub-column is kept only if isHide is 0 and
        // columnStyle ends with one of the listed suffixes; for example, "短视频" with isHide 0 is
        // kept, while any style with isHide 1 is dropped.
        subColumnList.clear();
        for (NewColumn subColumn : subNewColumns) {
            if (subColumn.isHide == 0
                    && (subColumn.columnStyle.endsWith("新闻")
                    || subColumn.columnStyle.endsWith("新闻icon")
                    || subColumn.columnStyle.endsWith("外链")
                    || subColumn.columnStyle.endsWith("报料")
                    || subColumn.columnStyle.endsWith("关联订阅")
                    || subColumn.columnStyle.endsWith("话题+")
                    || subColumn.columnStyle.endsWith("问答+")
                    || subColumn.columnStyle.endsWith("视频")
                    || subColumn.columnStyle.endsWith("电视")
                    || subColumn.columnStyle.endsWith("广播")
                    || subColumn.columnStyle.endsWith("跳转App")
                    || subColumn.columnStyle.endsWith("问政")
                    || subColumn.columnStyle.endsWith("读报")
                    || subColumn.columnStyle.endsWith("订阅分类")
                    || subColumn.columnStyle.endsWith("关联订阅")
                    || subColumn.columnStyle.endsWith("话题详情")
                    || subColumn.columnStyle.endsWith("音频"))) {
                subColumnList.add(subColumn);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(logTag, column != null ? column.columnName + " " + "setUserVisibleHint" : "setUserVisibleHint");
    }

    @Override
    public void showCloseApp() {
        // Ignored when the host activity is not a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showTenantExpireDialog(String msg) {
        // Like showCloseApp, this only acts when hosted in a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(msg);
        }
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void getCurrentColumn(NewColumn newColumn) {
    }

    @Override
    public void startLoadNetData(boolean isRefresh, boolean isLastPage) {
        // Being offline only shows a toast. The call still stores the flags, and loading is not
        // stopped here.
        isRefreshing = isRefresh;
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
        }
        hasMoreData = isLastPage;
        Logger.info(logTag, "startLoadNetData" + "====");
    }

    public void loadColumnData() {
        // The presenter and the error view's retry listener are created on the first call; later
        // calls reuse them.
        if (presenter == null) {
            presenter = new SmallVideoPresenter(context, this, column, 0);
            layoutError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry hides the error view and asks the presenter for a non-forced
                    // refresh.
                    layoutError.setVisibility(View.GONE);
                    ((SmallVideoPresenter) presenter).refreshData(false);
                }
            });
        }
        presenter.detach();
    }
}
