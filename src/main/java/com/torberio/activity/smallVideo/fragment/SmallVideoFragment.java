/*
 * Shows a column's short videos in a two-column grid with pull-to-refresh and load-more. Pages
 * come from SmallVideoPresenter, which reports back through the ColumnListView callbacks
 * getNewData, getNextData and setHasMoretData. The paging cursor (lastFileId, rowNumber,
 * currentPage, totalCount) is written by setHasMoretData and read by requestData. Both refresh
 * paths reset it. Column access is checked against the user's groups, and a denied column shows a
 * placeholder that leads to login. When built with a toolbar on a scrolling home screen, vertical
 * swipes slide the toolbar and layout container by 46dp. The collapsed state is kept in
 * ReaderApplication's shared isZoom flag, and visibility changes scroll the list by the same
 * amount to match.
 */
package com.torberio.activity.smallVideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.smallVideo.SmallVideoActivity;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.smallVideo.adapter.SmallVideoAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.ItemSpaceDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallVideoFragment extends BaseListFragment implements ColumnListView {
    ValueAnimator valueAnimator;
    /**
     * Touch coordinates in pixels from the recycler's touch listener: the press point and the
     * latest move point.
     */
    int downY, downX, moveY, moveX;
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    /**
     * True once the list has been scrolled 46dp to match a collapsed toolbar; onUserVisible
     * scrolls back and clears it when the toolbar is expanded again, so each direction is applied
     * at most once.
     */
    boolean isToolbarHidden = false;
    SmallVideoAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place so
     * the adapter keeps seeing the same instance, each entry mapping keys such as fileID, columnID
     * and title to strings.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    public Column column = null;
    /**
     * Only when true does initViews set the header padding and swipe handling, and onUserVisible
     * adjust the scroll offset.
     */
    public boolean isHomeScroll = false;
    /**
     * Paging cursor sent with every load-more request; setHasMoretData overwrites these values
     * from each presenter response, the refresh paths reset them to zero, and rowNumber starts at
     * -1 until the first response or refresh.
     */
    private int lastFileId = 0;
    private int rowNumber = -1;
    private int currentPage = 0;
    int totalCount = 0;
    SmallVideoPresenter presenter;
    /**
     * Only type 0 enables the collapsing-toolbar behaviour.
     */
    int toolbarType = 0;
    LinearLayout toolbarContainer;
    Toolbar toolbar;
    View placeholderView;
    View bottomView;
    /**
     * Kept so a new swipe can cancel an unfinished slide before starting the opposite one.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    LinearLayout layoutContainer;
    private float startY = 0;
    private float previousY = 0;
    int previousMoveY = 0, previousMoveX = 0;
    /**
     * True when the list cannot scroll further up; decides whether the 46dp compensation scroll is
     * applied.
     */
    boolean isAtTop = true;
    View headerView;

    /**
     * Slides the toolbar and layout container for one swipe step: a negative currentY - previousY
     * (finger moving up) collapses, otherwise expands, e.g. previousY 340 and currentY 300 give
     * -40, so both head for -46dp. The toolbar slides only when isZoom holds the opposite state,
     * while the container is always re-animated from its current offset and isZoom is set to the
     * new state. dy is not read.
     */
    private void animateToolbar(int dy, int currentY, int previousY) {
        if (toolbar != null) {
            // Cancel running slides first so two animators never drive the same translationY in
            // opposite directions.
            if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }
            if (valueAnimator != null && valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            toolbarAnimator = null;
            if (currentY - previousY < 0) {
                // Collapse the toolbar only if it is currently expanded.
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dip2px(context, 46));
                    headerView.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // After collapsing, reveal bottomView and request the light status bar
                            // flag where the device supports it.
                            bottomView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                headerView.getLayoutParams();
                // Expand only if currently collapsed; when done, hide bottomView and reset the
                // system UI flags to layout-stable.
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            bottomView.setVisibility(View.GONE);
                            if (DeviceUtils.isLayoutStableSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }

                        }
                    });
                }
            }

            if (toolbarAnimator != null) {
                // Both slides use the ScrollAnimatorTime resource so the toolbar and container
                // move together.
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                Interpolator interpolator = AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear);
                toolbarAnimator.setInterpolator(interpolator);
            }


            // isZoom is written only here, after the toolbar branch above has read the state from
            // before this swipe.
            if (currentY - previousY < 0) {
                ReaderApplication.getInstace().isZoom = true;
                layoutAnimator = ObjectAnimator.ofFloat(layoutContainer, "translationY", layoutContainer.getTranslationY(), -DensityUtils.dip2px(context, 46));
            } else {
                layoutAnimator = ObjectAnimator.ofFloat(layoutContainer, "translationY", layoutContainer.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }

            if (layoutAnimator != null) {
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                Interpolator interpolator = AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear);
                layoutAnimator.setInterpolator(interpolator);
                layoutAnimator.start();
            }

        }
    }


    /**
     * Asks for the next page using the cursor last stored by setHasMoretData.
     */
    private void requestData() {
        presenter.loadMoreData(true, lastFileId, rowNumber, currentPage, totalCount);
    }


    /**
     * Shows or hides the restricted-column placeholder. The second hint is used when the user is
     * logged in but lacks access, the first otherwise. The click listener is attached only when
     * the placeholder goes from hidden to visible.
     */
    private void showRestrictError(boolean isLock) {
        if (isLock) {
            restrict_error_tv.setText(getResources().getString(!firstVisible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks act only when access is granted or the user is logged out; a
                        // logged-in user without group access gets no action.
                        if (firstVisible || !app.isLogins) {//版权限制，点击提示用户登录
                            if (app.isLogins) {
                                // Logged in with data already loaded: just remove the placeholder.
                                if (dataList != null && dataList.size() > 0) {//占位图片隐藏
                                    showRestrictError(false);
                                    return;
                                }
                            }
                            // Logged in with a stored account: remove the placeholder and load the
                            // first page; otherwise open one-key login with isdetail set to true.
                            if (app.isLogins && loadAccount() != null) {
                                showRestrictError(false);
                                presenter.loadInitialData();
                            } else {//弹出一键登录
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void handleArguments(Bundle bundle) {
        // Expects a Serializable Column under "column"; initViews and the cache keys dereference
        // it.
        column = (Column) bundle.getSerializable("column");
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        String text = "==========>" + column.toString();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.small_video_fragment;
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
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {//没有注册的状态下
            EventBus.getDefault().register(this);//注册EventBus
        }
        // Resets this column's list snapshot; a list's toString is never empty, so the first
        // getNewData comparison fails and the adapter is notified.
        dataCache.putString("small_video_list" + column.columnId, "");
        presenter = new SmallVideoPresenter(context, this, column, 0);

        if (column != null) {
            // firstVisible becomes true when the user's groups satisfy the column's access type.
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // Load now only if the parent fragment has this tab selected; otherwise onUserVisible
        // loads later.
        if (firstVisible) {//可见
            boolean isSelectedFramgent=isFragmentSelected(getParentFragment());
            if (isSelectedFramgent) {
                presenter.loadInitialData();

            }
        } else {
            showRestrictError(true);//显示占位提示
        }
        adapter = new SmallVideoAdapter(getContext(), dataList);
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(context, 2);
        int number = app.configBean.FenceSetting.small_video_list_split_number;
        // The configured split number, in dp, is used for both spacing arguments; zero or less
        // adds no decoration.
        if (number > 0) {//有分割线
            recycler.addItemDecoration(new ItemSpaceDecoration(DensityUtils.dip2px(context, number), DensityUtils.dip2px(context, app.configBean.FenceSetting.small_video_list_split_number)));
        }
        recycler.setLayoutManager(staggeredGridLayoutManager);
        recycler.setAdapter(adapter);
        final FooterView footer = new FooterView(context);
        footer.setTextView("查看更多新闻");
        footer.setThemeColor(dialogColor, app.isDarkMode);
        recycler.setThemeColor(dialogColor, app.isDarkMode);
        recycler.setFootView(footer);
        if (isHomeScroll) {
            if (app.configBean.FenceSetting.isScroll) {
                // Swipe handling needs type 0, header setting "1" and a toolbar passed to the
                // constructor.
                if (toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && toolbar != null) {
                    // Top padding leaves room for the home toolbar, the status bar and 40dp more,
                    // so the first row starts below the overlaying header.
                    recycler.setPadding(0, ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight + DensityUtils.dip2px(context, 40), 0, 0);
                    recycler.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            float currentY = event.getY();
                            toolbar.getTranslationY();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    // Each gesture restarts the vertical baseline at the press
                                    // point.
                                    downY = (int) event.getY();
                                    downX = (int) event.getX();
                                    previousY = downY;
                                    previousMoveY = downY;
                                }
                                break;
                                case MotionEvent.ACTION_MOVE: {
                                    moveY = (int) event.getY();
                                    moveX = (int) event.getX();
                                    // A move counts as a vertical swipe only if, since the
                                    // previous move event, X changed by under 20px and Y by over
                                    // 20px; e.g. Y 500 to 470 with X 200 to 205 collapses. The
                                    // baseline advances on every move, so a slow drag under 20px
                                    // per event never triggers.
                                    if (Math.abs(moveX - previousMoveX) < 20) {
                                        if (Math.abs(moveY - previousMoveY) > 20) {
                                            animateToolbar(0, moveY, previousMoveY);
                                        }
                                    }
                                    previousY = currentY;
                                    previousMoveY = moveY;
                                    previousMoveX = moveX;
                                }
                                break;
                            }
                            // Returning false leaves the event to the recycler, so the list still
                            // scrolls.
                            return false;
                        }
                    });
                } else {
                    // Without swipe handling, pad for the status bar plus a fixed 46dp bar.
                    recycler.setPadding(0, app.staBarHeight + DensityUtils.dip2px(context, 46), 0, 0);
                }
            }
        }

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false at the very top; it is only sampled when the
                // scroll state changes.
                boolean canScroll = recyclerView.canScrollVertically(-1);
                isAtTop = !canScroll;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view: the pull-to-refresh reset plus totalCount.
                totalCount = 0;
                isRefreshing = true;
                isLoadingMore = false;
                lastFileId = 0;
                rowNumber = 0;
                currentPage = 0;
                presenter.refreshData(false);
            }
        });

        adapter.setListener(new SmallVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
                // The full list is handed to the player through dataCache; the bundle carries the
                // tapped position, its IDs and the current paging cursor.
                dataCache.putObject("small_video_dataMapList", dataList);
                ArrayList<HashMap<String, String>> cachedList = (ArrayList<HashMap<String, String>>) dataCache.getObject("small_video_dataMapList");
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                bundle.putBoolean("isSmallVideo", true); //判断是否为小视频页面 进入沉浸视频页面
                bundle.putInt("currentPostion", position);
                bundle.putString("aid", dataList.get(position).get("fileID"));
                bundle.putString("columnID", dataList.get(position).get("columnID"));
                bundle.putSerializable("currentColumn", column);
                bundle.putInt("lastFileID", lastFileId);
                bundle.putInt("rowNumber", rowNumber);
                intent.putExtras(bundle);
                startActivity(intent);
                // The title falls back to an empty string when the item has none.
                StatisticsManager.getInstance().trackItemClick(""+dataList.get(position).get("columnID"), ""+column.getColumnId(), column.getColumnName(), dataList.get(position).get("title") != null ? dataList.get(position).get("title")  : "", app.theParentColumnName);
            }
        });

        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page; totalCount is left as is here.
                isRefreshing = true;
                isLoadingMore = false;
                lastFileId = 0;
                rowNumber = 0;
                currentPage = 0;
                presenter.refreshData(false);
            }

            @Override
            public void onLoadMore() {
                Logger.info("NewsColumnRvListFragment", "onLoadMore====");
                // Load-more continues from the stored cursor.
                isRefreshing = false;
                isLoadingMore = true;
                requestData();
            }
        });
    }


    @Override
    protected void lazyLoadData() {
    }


    @Override
    public void startLoadNetData(boolean isRefresh, boolean noRefresh) {
    }


    /**
     * Redraws all items on the main thread when the older-version switch event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent event) {
        boolean isOlderSwitch = app.olderVersion;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//注销EventBus
        }
    }


    @Override
    public void hideLoading() {
    }


    @Override
    public void showLoading() {
    }


    @Override
    public void showError(String message) {
    }


    @Override
    public void showNetError() {
    }


    /**
     * Replaces the whole list with the first page. A non-empty page marks the fragment loaded,
     * hides the empty view and sets the host title from the first item's originColumnName; an
     * empty page shows the empty view and the default title.
     */
    @Override
    public void getNewData(int totalCount, ArrayList<HashMap<String, String>> dataLists, boolean isRefresh, boolean hasData, boolean isCache) {
        // Drops results that arrive after the view or fragment is gone.
        if (no_data == null || activity == null || isRemoving() || isDetached() || context == null) {
            return;
        }
        Logger.info("NewsColumnRvListFragment", "getNewData====" + new Date(System.currentTimeMillis()).toString());
        int oldSize = dataList.size();
        if (dataLists.size() > 0) {
            isDirty = true;
            no_data.setVisibility(View.GONE);
            isRefreshing = false;
            dataList.clear();
            dataList.addAll(dataLists);
            try {
                String columnName = dataLists.get(0).get("originColumnName");
                if (hostActivity != null) {
                    hostActivity.tv_title.setText(columnName);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            no_data.setVisibility(View.VISIBLE);
            Logger.debug("========", "dataLists的长度：" + dataLists.size());
            dataList.clear();
            dataList.addAll(dataLists);
            if (hostActivity != null) {
                hostActivity.tv_title.setText("小视频");
            }

        }
        // The snapshot is kept per column id. The adapter is notified when the list size changed
        // or the new page's toString differs from the last one stored.
        if (oldSize == dataLists.size() && dataCache.getString("small_video_list" + column.columnId).equals(dataLists.toString())) {
            //如果数据没有更改，则取消刷新
        } else {
            adapter.notifyDataSetChanged();
        }

        // The snapshot and update time are saved per columnId even when nothing changed.
        dataCache.putString("small_video_list" + column.columnId, dataLists.toString());
        dataCache.putString("key_news_column_update_time_" + column.columnId, System.currentTimeMillis() + "");

        if (recycler != null) {
            Logger.debug("zzz", "key_news_column_update_time_");
            // Ends the pull-to-refresh indicator.
            recycler.refreshComplete();
        }
        Logger.info("NewsColumnRvListFragment", "getNewData====");

    }


    @Override
    public void getNextData(int totalCount, ArrayList<HashMap<String, String>> dataLists) {
        if (activity == null || isRemoving() || isDetached() || context == null) {
            return;
        }
        if (dataLists.size() > 0) {
            Logger.warn(logTag, logTag + "-getNextData-" + dataLists.size());
            try {
                ArrayList<HashMap<String, String>> newList = StringUtils.filterNewItems(dataList, dataLists, rowNumber);
                if (newList.size() > 0) {
                    dataList.addAll(newList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (dataList.size() == 0) {
                recycler.setVisibility(View.GONE);
            }
        }
        if (recycler != null) {
            // The loading footer is ended whatever the page held.
            recycler.loadMoreComplete();
        }
        if (recycler != null && !isDetached() && isAdded() && !isRemoving()) {
            recycler.setNoMore(dataLists.size() > 0 ? false : true);
        }
    }


    @Override
    public void setSubColumn(NewColumn newColumn, ArrayList<NewColumn> dataLists) {
    }


    @Override
    public void setHasMoretData(boolean hasMoretData, int lastFileID, int rowNumber, int currentPage, int totalCount) {
        if (activity == null || isRemoving() || isDetached() || context == null) {
            return;
        }
        this.isFooterAdded = hasMoretData;
        this.lastFileId = lastFileID;
        this.rowNumber = rowNumber;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
        showLoadingFooter(hasMoretData);
    }


    @Override
    public void getCurrentColumn(NewColumn newColumn) {
    }


    @Override
    public void showCloseApp() {
    }


    @Override
    public void showTenantExpireDialog(String message) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(message);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again through a show/hide transaction, rerun the visible checks.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        }
    }

    @Override
    protected void onUserInvisible() {
        if (toolbar != null) {
            if (toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (isAtTop && ReaderApplication.getInstace().isZoom && !isToolbarHidden) {
                    recycler.scrollBy(0, DensityUtils.dip2px(context, 46));
                    isToolbarHidden = true;
                }
            }
        }
    }

    @Override
    protected void onUserVisible() {
        // Columns with a non-zero accessType recheck access on every visit; logged-in users with
        // access lose the placeholder and load if the list is empty and the tab is selected.
        if (column != null && column.accessType != 0) {//不为0的时候，去判断是否有要求
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {//可见
                if (app.isLogins) {//登录成功的
                    showRestrictError(false);
                    if (dataList == null || dataList.size() <= 0) {//没有数据的时候，刷新
                        boolean isSelectedFramgent=isFragmentSelected(getParentFragment());
                        if (isSelectedFramgent) {//处于选中的状态，刷新
                            presenter.loadInitialData();
                        }
                    }
                } else {//未登录，版权提示
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            // Open columns load once: isDirty is set by the first non-empty page.
            if (isFragmentSelected(getParentFragment())) {//处于选中的状态
                if (!isDirty) {//从未加载过
                    presenter.loadInitialData();
                }
            }
        }
        // Match the list offset to the shared isZoom state: collapsed at top scrolls down 46dp,
        // expanded at top scrolls back, each once via isToolbarHidden.
        if (isHomeScroll) {
            if (toolbar != null) {
                if (toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    if (isAtTop && ReaderApplication.getInstace().isZoom && !isToolbarHidden) {
                        recycler.scrollBy(0, DensityUtils.dip2px(context, 46));
                        isToolbarHidden = true;
                    } else {
                        if (isAtTop && !ReaderApplication.getInstace().isZoom && isToolbarHidden) {
                            recycler.scrollBy(0, -DensityUtils.dip2px(context, 46));
                            Logger.warn(logTag, isAtTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                            isToolbarHidden = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null with the other constructors, in which case getNewData skips the title updates.
     */
    SmallVideoActivity hostActivity;

    /**
     * The views are kept only if toolbar is non-null; a null toolbar leaves all of them unset,
     * which disables every path guarded by toolbar != null.
     */
    public SmallVideoFragment(Toolbar toolbar, LinearLayout layoutContainer, View headerView, LinearLayout toolbarContainer, View placeholderView, int toolbarType, View bottomView) {
        super();
        if (toolbar != null) {
            this.toolbarContainer = toolbarContainer;
            this.layoutContainer = layoutContainer;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.placeholderView = placeholderView;
            this.toolbarType = toolbarType;
            this.bottomView = bottomView;
        }
    }

    /**
     * Used inside SmallVideoActivity. hostActivity only receives the title text.
     */
    public SmallVideoFragment(SmallVideoActivity smallVideoActivity) {
        hostActivity = smallVideoActivity;
    }

    /**
     * Fragments need a public no-argument constructor for re-creation. After re-creation the
     * toolbar references and hostActivity are null.
     */
    public SmallVideoFragment() {
        super();

    }
}
