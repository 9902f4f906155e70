/*
 * Shows a paged political list with pull-to-refresh, either the current user's own entries or the
 * entries of one column, and reacts to a PoliticalPresenter that initViews creates.
 * handleArguments picks the mode. initViews sets up the list, the refresh callbacks and the ask
 * button, then either requests the user's first page directly or goes through loadPoliticalData.
 * The presenter answers through getPoliticalList or getMyPoliticalList. These replace or append
 * adapter rows and store loadOffset and loadSize, the cursor the next load-more request sends.
 * When the fragment is on the home screen with a toolbar, it pads the list below the header and
 * tracks whether the list sits at its top.
 */
package com.torberio.activity.political.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.ui.fragments.MyCollectFragment;
import com.torberio.activity.political.presenter.PoliticalPresenter;
import com.torberio.activity.political.view.PoliticalListView;
import com.torberio.activity.political.adapter.MyPoliticalListAdatper;
import com.torberio.activity.political.adapter.PoliticalListAdatper;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.political.model.PoliticalStatResponse;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * 我要问政的问政列表
 */
public class AskPoliticalListFragment extends BaseListFragment implements PoliticalListView, View.OnClickListener {

    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_list)
    ListView lvPolitical;     //列表
    /**
     * Backing list handed to whichever adapter initViews creates; responses then reach it through
     * the adapter's setBeanList and addBeans.
     */
    private ArrayList<PoliticalBean.PoliticalListchildBean> datas = new ArrayList<PoliticalBean.PoliticalListchildBean>();
    private PoliticalListAdatper politicalListAdapter;
    private MyPoliticalListAdatper myPoliticalListAdapter;      //个人问政列表
    private String userId;           //当前用户id
    private String columnName;           //栏目名
    /**
     * The cast only succeeds if the application context object is a ThemeData; its themeGray and
     * themeColor style the ask button.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private PoliticalPresenter presenter;   //问政栏目列表presenter
    /**
     * Read from the arguments; it turns on the header padding and top tracking in initViews and
     * the one-time offset scroll in onUserVisible.
     */
    boolean isHomeScroll = false;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.tv_political_detail_i_take)
    TypefaceTextView tv_political_detail_i_take;       // 我也要问政

    /**
     * Together with isFirstLoad and isEmptyData, this decides in the list callbacks whether a
     * response replaces the rows or is appended; onLoadMore clears it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean isMyPolitical;          // 是否是个人问政列表
    private boolean isShowAskPoliticalButton;          // 是否显示我也提问
    private boolean isAskPolitical;          // 是否是问政列表
    private String columnId = "";
    private NewColumn column;
    private boolean isFirstLoad = true;         // 首次加载
    /**
     * Set after a replacing response came back with no rows, so the next non-empty response
     * replaces the list instead of appending to it.
     */
    private boolean isEmptyData = false;         // 问政栏目分页请求为空
    /**
     * Cursor that load-more sends: the server's nextFileId when it is positive, otherwise the
     * fileID of the last loaded row.
     */
    private int loadOffset;             // 下一页的起始ID
    private int loadSize;             // 分页条数
    private String politicsType;
    private boolean isGoLogin = false;
    /**
     * Whether the list is at its top, as seen by the scroll listeners; onUserVisible reads it and
     * clears it.
     */
    boolean isListTop = true;
    private float touchStartY = 0.0F;
    private float lastY = 0.0F;
    int lastMoveY = 0;
    int lastMoveX = 0;
    int downY;
    int downX;
    int moveY;
    int moveX;
    ObjectAnimator translateAnimator = null;
    ObjectAnimator alphaAnimator = null;


    public AskPoliticalListFragment() {
    }

    /**
     * Header views are stored only when a toolbar is passed. A fragment recreated by the system
     * goes through the no-argument constructor, so these stay null and the toolbar-aware branch in
     * initViews is skipped.
     */
    public AskPoliticalListFragment(Toolbar toolbar, LinearLayout linHeader, View headerShadow,
                                    LinearLayout toolbarLayout, View headerBar, int tabIndex, View headerBg) {
        if (toolbar != null) {
            this.toolbarLayout = toolbarLayout;
            this.linHeader = linHeader;
            this.headerShadow = headerShadow;
            this.toolbar = toolbar;
            this.headerBar = headerBar;
            this.tabIndex = tabIndex;
            this.headerBg = headerBg;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_political_list;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        columnName = arguments.getString("columnName");
        columnId = arguments.getString("columnId");
        politicsType = arguments.getString("politicsType");

        isMyPolitical = arguments.getBoolean("isMyPolitical", false);
        isShowAskPoliticalButton = arguments.getBoolean("isShowAskPoliticalButton", false);//是否显示我也提问
        isAskPolitical = arguments.getBoolean("isAskPolitical", false);
        column = (NewColumn) arguments.getSerializable("column");
        // For a column list with no explicit politicsType, the type comes from the column, and a
        // columnId of "0" is sent as "" in list requests.
        if(!isMyPolitical && column != null && StringUtils.isEmpty(politicsType)) {
            this.politicsType = "" + column.politicsType;
            if ("0".equals(columnId)) {
                columnId = "";
            }
        }

    }


    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    LinearLayout toolbarLayout;
    LinearLayout linHeader;
    View headerShadow;

    Toolbar toolbar;
    int tabIndex = 0;
    View headerBar;
    View headerBg;

    /**
     * Estimates the scrolled pixels by treating every row as tall as the first visible child.
     * Example: first visible position 3, child height 200, child top -50 gives 50 + 600 = 650.
     */
    public int getListScrollOffset(){
        View firstVisibleViewFirst=lvPolitical.getChildAt(0);
        if (firstVisibleViewFirst==null)
            return 0;
        int firstPos=lvPolitical.getFirstVisiblePosition();
        return -firstVisibleViewFirst.getTop()+firstPos*firstVisibleViewFirst.getHeight();
    }

    public void scrollToTopAndRefresh() {
        lvPolitical.smoothScrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {
                if (toolbar != null && tabIndex == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    if (!isAskPolitical) {
                        // The top padding clears the 40dp header, the toolbar's top height and the
                        // status bar; ask-political lists skip it.
                        lvPolitical.setPadding(0, DensityUtils.dp(context, 40.0f) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                    }
                    // Only records touch coordinates; returning false leaves scrolling and clicks
                    // to the ListView.
                    lvPolitical.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            float cury = event.getY();

                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downY = (int) event.getY();
                                    downX = (int) event.getX();

                                    lastY = downY;
                                    lastMoveY = downY;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    moveY = (int) event.getY();
                                    moveX = (int) event.getX();
                                    lastY = cury;
                                    lastMoveY = moveY;
                                    lastMoveX = moveX;
                                    break;
                            }
                            return false;
                        }
                    });
                } else {
                    // Without the toolbar header, the list clears a 46dp bar plus the status bar.
                    lvPolitical.setPadding(0, DensityUtils.dp(context, 46.0f) + app.staBarHeight, 0, 0);
                }
            }
        }

        lvPolitical.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is idle; the list counts as at the top only if the first row's top edge
                // is exactly 0.
                if (scrollState == 0 && lvPolitical.getFirstVisiblePosition() == 0) {
                    View itemView = lvPolitical.getChildAt(0);
                    if (itemView != null && itemView.getTop() == 0) {
                        isListTop = true;
                    }else {
                        isListTop = false;
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At rest on the first row, the child's top equals the top padding, so the offset
                // is its negative. Comparing absolute values with the same padding sum set in
                // initViews detects that resting state.
                int offset = getListScrollOffset();
                // 列表首项且滚动偏移正好等于头部高度时视为位于顶部
                if (firstVisibleItem == 0 && Math.abs(DensityUtils.dp(context, 40.0f) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight) == Math.abs(offset)) {
                    isListTop = true;
                }else {
                    isListTop = false;
                }
            }
        });
        if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
            lvPolitical.setDividerHeight(DensityUtils.dp(context, 1.0f));
        } else {
            lvPolitical.setDividerHeight(DensityUtils.dp(context, 1.0f));
        }


        // A logged-out user is sent as "-1" in my-list requests.
        if (loadAccount() != null) {
            userId = loadAccount().getUid() + "";
        } else {
            userId = "-1";
        }

        avloadingprogressbar.setIndicatorColor(dialogColor);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {


                // Load-more sends the cursor stored by the last response. When offline it only
                // finishes the footer, so the loading indicator does not keep spinning.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    isRefresh = false;
                    isLoadMore = true;

                    if (isMyPolitical) {
                        presenter.loadMyList(userId, loadOffset, loadSize);
                    } else {
                        presenter.loadList(columnId, loadOffset, loadSize);
                    }
                } else {

                    ToastUtils.show(getResources().getString(R.string.network_error));

                    // Ends the load-more animation so the footer does not stay in its loading
                    // state.
                    refreshlayout.finishLoadMore();

                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {


                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    isRefresh = true;
                    isLoadMore = false;
                    if (isMyPolitical) {
                        // An offset and size of 0 ask for the first page; the callback then
                        // replaces the rows because isRefresh is true.
                        presenter.loadMyList(userId, 0, 0);
                    } else {
                        // Resets the presenter's tokenRetries counter before each fresh column
                        // request, as the error-tap and loadPoliticalData paths also do.
                        presenter.tokenRetries = 0;
                        presenter.loadList(columnId, 0, 0);
                    }

                } else {

                    ToastUtils.show(getResources().getString(R.string.network_error));

                    refreshlayout.finishRefresh();

                }
            }
        });


        tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Posting needs both the login flag and a stored account; otherwise one-key login
                // opens with isRedirectLogin set, and isGoLogin records that it was started.
                if (app.isLogins && loadAccount() != null) {
                    // 判断禁言
                    ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean canPost) {
                            if (canPost) {
                                bundle.putString("columnName", context.getString(R.string.political_ask_title));
                                bundle.putBoolean("isAskQuesPolitical", true);
                                // The column info arrives asynchronously, so anonymous and
                                // agreement are added only once getPoliticalColumnsData has stored
                                // it.
                                if (null != columnsResponse) {
                                    bundle.putInt("anonymous", columnsResponse.getAnonymous());
                                    bundle.putInt("agreement", columnsResponse.getAgreement());
                                }

                                intent.putExtras(bundle);
                                intent.setClass(context, MyPoliticalListActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("isRedirectLogin", true);

                    new OneKeyLoginManager(activity, context, bundle2);
                    isGoLogin = true;
                }


            }
        });

        presenter = new PoliticalPresenter(context, this);
        // The catalog id is set only for a non-blank politicsType, which handleArguments may have
        // taken from the column.
        if(!StringUtils.isBlank(politicsType))presenter.setCatalogId(politicsType);
        // The my-list mode requests columns and its first page at once. The column mode defers
        // both to loadPoliticalData, which only loads while the hosting fragment is selected.
        if (isMyPolitical) {
            myPoliticalListAdapter = new MyPoliticalListAdatper(activity, context, datas, column.columnID);
            lvPolitical.setAdapter(myPoliticalListAdapter);
            presenter.loadColumns();
            presenter.loadMyList(userId, 0, 0);
        } else {
            if (isShowAskPoliticalButton) {
                tv_political_detail_i_take.setVisibility(View.VISIBLE);
                if (themeData.themeGray == 1) {
                    tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
                } else {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor(themeData.themeColor));
                    int rang = DensityUtils.dp(context, 20.0f);
                    // Radii come as (x, y) pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the two left corners are rounded by 20dp.
                    gradientDrawable.setCornerRadii(new float[]{rang, rang, 0, 0, 0, 0, rang, rang});
                    tv_political_detail_i_take.setBackgroundDrawable(gradientDrawable);
                }
            } else {
                tv_political_detail_i_take.setVisibility(View.GONE);
            }

            politicalListAdapter = new PoliticalListAdatper(activity, context, datas, column.columnID);
            lvPolitical.setAdapter(politicalListAdapter);
            loadPoliticalData();
        }

        layout_error.setOnClickListener(this);
    }

    @Override
    protected void onUserVisible() {
        if (isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll && toolbar != null && tabIndex == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // When the list rests at its top and the app's zoom flag is set, the list scrolls
                // down 46dp once; clearing isListTop prevents a repeat until a scroll listener
                // sees the top again.
                if (isListTop && ReaderApplication.getInstace().isZoom) {
                    if (!isAskPolitical) {
                        lvPolitical.scrollBy(0, DensityUtils.dp(context, 46.0f));
                    }
                    isListTop = false;
                }
            }
        }
        // Each time the fragment becomes visible, the column list is reloaded as a refresh.
        loadPoliticalData();
    }

    /**
     * 获取我的问政列表
     *
     * @param hasNext
     * @param nextFileId
     * @param pageSize
     * @param dataSources
     */
    @Override
    public void getMyPoliticalList(boolean hasNext, int nextFileId, int pageSize, ArrayList<PoliticalBean.PoliticalListchildBean> dataSources) {
        // Replaces the rows on a refresh, on the first response, or after an empty result;
        // otherwise it appends a load-more page.
        if (isRefresh || isFirstLoad || isEmptyData) {
            isFirstLoad = false;
            isDirty = true;
            // An empty replacing response hides the list and shows the fixed empty message.
            if (dataSources.size() <= 0) {
                showError("");
                refreshLayout.setVisibility(View.GONE);
                isEmptyData = true;
            } else {
                isEmptyData = false;
                if (isMyPolitical) {
                    myPoliticalListAdapter.setBeanList(dataSources);
                } else {
                    politicalListAdapter.setBeanList(dataSources);
                }

                refreshLayout.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }
        } else {
            isEmptyData = false;
            if (isMyPolitical) {
                myPoliticalListAdapter.addBeans(dataSources);
            } else {
                politicalListAdapter.addBeans(dataSources);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }

        // Example: nextFileId 0 with a last row of fileID 1234 sets loadOffset to 1234. With no
        // rows, the old offset is kept.
        if (nextFileId > 0) {
            int nextFileId1 = nextFileId;
            this.loadOffset = nextFileId1;
        } else {
            if (isMyPolitical && myPoliticalListAdapter.getCount() > 0) {
                this.loadOffset = myPoliticalListAdapter.getBeanList().get(myPoliticalListAdapter.getCount() - 1).getFileID();
            } else if (!isMyPolitical && politicalListAdapter.getCount() > 0) {
                this.loadOffset = politicalListAdapter.getBeanList().get(politicalListAdapter.getCount() - 1).getFileID();
            }
        }
        // A non-positive pageSize falls back to the number of rows loaded so far, e.g. 20.
        if (pageSize > 0) {
            int pageSize1 = pageSize;
            this.loadSize = pageSize1;
        } else {
            this.loadSize = myPoliticalListAdapter.getBeanList().size();
        }

        // Load-more stays enabled only while the server reports more pages. Both animations are
        // finished because either kind of request may have led here.
        refreshLayout.setEnableLoadMore(hasNext);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private PoliticalColumnsResponse columnsResponse;

    /**
     * 问政栏目信息
     */
    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse data) {
        // Kept for the ask button, which forwards its anonymous and agreement values.
        columnsResponse = data;
        if (isMyPolitical) {
            // The allowDiscuss value sets the adapter's list mode, with 0 when its string form is
            // blank.
            myPoliticalListAdapter.setListMode(StringUtils.isBlank(columnsResponse.getAllowDiscuss() + "") ? 0 : columnsResponse.getAllowDiscuss());
        } else {
            politicalListAdapter.setListMode(StringUtils.isBlank(columnsResponse.getAllowDiscuss() + "") ? 0 : columnsResponse.getAllowDiscuss());
        }
        // The same mode is pushed to MyCollectFragment through its static setter.
        MyCollectFragment.setDisplayMode(StringUtils.isBlank(columnsResponse.getAllowDiscuss() + "") ? 0 : columnsResponse.getAllowDiscuss());

    }

    /**
     * 问政详情
     */
    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse data) {
    }

    /**
     * 问政列表
     *
     * @param hasNext
     * @param nextFileId
     * @param pageSize
     * @param dataSources
     */
    @Override
    public void getPoliticalList(boolean hasNext, int nextFileId, int pageSize, ArrayList<PoliticalBean.PoliticalListchildBean> dataSources) {
        // Same replace-or-append and cursor logic as getMyPoliticalList, used for column list
        // responses.
        if (isRefresh || isFirstLoad || isEmptyData) {
            isFirstLoad = false;
            isDirty = true;
            if (dataSources.size() <= 0) {
                showError("");
                refreshLayout.setVisibility(View.GONE);
                isEmptyData = true;
            } else {
                isEmptyData = false;
                if (isMyPolitical) {
                    myPoliticalListAdapter.setBeanList(dataSources);
                } else {
                    politicalListAdapter.setBeanList(dataSources);
                }

                refreshLayout.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }
        } else {
            isEmptyData = false;
            if (isMyPolitical) {
                myPoliticalListAdapter.addBeans(dataSources);
            } else {
                politicalListAdapter.addBeans(dataSources);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }

        if (nextFileId > 0) {
            int nextFileId1 = nextFileId;
            this.loadOffset = nextFileId1;
        } else {
            if (isMyPolitical && myPoliticalListAdapter.getCount() > 0) {
                this.loadOffset = myPoliticalListAdapter.getBeanList().get(myPoliticalListAdapter.getCount() - 1).getFileID();
            } else if (!isMyPolitical && politicalListAdapter.getCount() > 0) {
                this.loadOffset = politicalListAdapter.getBeanList().get(politicalListAdapter.getCount() - 1).getFileID();
            }
        }
        if (pageSize > 0) {
            int pageSize1 = pageSize;
            this.loadSize = pageSize1;
        } else {

            this.loadSize = politicalListAdapter.getBeanList().size();
        }

        refreshLayout.setEnableLoadMore(hasNext);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 统计接口
     *
     * @param data
     */
    @Override
    public void getPoliticalStat(PoliticalStatResponse data) {

    }

    /**
     * 问政分类列表
     *
     * @param data
     */
    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean data) {

    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Returns early when the fragment is no longer attached, so the bound views are not
        // touched.
        if (isDetached() || !isAdded() || isRemoving()) {
            return;
        }
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        if (isDetached() || !isAdded() || isRemoving()) {
            return;
        }
        avloadingprogressbar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        // The msg argument is not shown; the text is always the fixed empty-content message.
        view_error_tv.setText("暂无问政内容");
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout requests the first page again in the current mode.
        if (v.getId() == R.id.layout_error) {
            //点击刷新
            if (presenter != null) {
                if (isMyPolitical) {
                    presenter.loadMyList(userId, 0, 0);
                } else {
                    presenter.tokenRetries = 0;
                    presenter.loadList(columnId, 0, 0);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the presenter's outstanding requests when the fragment is destroyed.
        presenter.cancelRequests();

    }


    /**
     * 首次加载
     */
    @Override
    protected void lazyLoadData() {

    }

    private void loadPoliticalData() {
        // Climbs at most two levels, to the grandparent fragment when there is one, before asking
        // whether that fragment is selected.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment.getParentFragment() != null) {
            parentFragment = parentFragment.getParentFragment();
        }
        if (isFragmentSelected(parentFragment)) {
            // The user's own list loads in initViews and through pull-to-refresh, not here.
            if(isMyPolitical) return;
            isRefresh = true;
            isLoadMore = false;
            // Column info is requested along with the first page, so the list mode and the
            // ask-button extras follow the latest column data.
            presenter.loadColumns();
            presenter.tokenRetries = 0;
            presenter.loadList(columnId, 0, 0);
        }
    }


    @Override
    protected void onUserInvisible() {

    }
}
