/*
 * Shows a paged list of activities for one attribute id, with pull-to-refresh and load-more. An
 * ActivitesPresenter does the loading and reports back through getNewData and getNextData.
 * Arguments supply the column id, the attribute id, the column name and whether a floating advert
 * applies. In that case initViews fetches the column's adverts and loads the chosen image to learn
 * its width. A scroll listener then slides the advert aside while the list scrolls and back 100 ms
 * after it stops, posting a FloatingAdvBean on the EventBus each time. Host views such as the
 * toolbar and floating button come in through the constructors.
 */
package com.torberio.activity.activites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvovex.common.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.adapter.ActivitesListAdapter;
import com.torberio.activity.activites.bean.ActivitesDetailsBean;
import com.torberio.activity.activites.bean.ActivitesGroupBean;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.bean.ActivitesSataBean;
import com.torberio.activity.activites.callback.ActivitesView;
import com.torberio.activity.activites.presenter.ActivitesPresenter;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.adv.bean.FloatingAdvBean;
import com.torberio.activity.base.AppBaseFragment;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.ScrollFloatinigButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the list's refresh and load-more listener and as the view the presenter reports results
 * to.
 */
public class ActivitesChildListFragment extends AppBaseFragment implements XRecyclerView.LoadingListener, ActivitesView {
    ImageView floatAdvView;
    ScrollFloatinigButton floatButton;
    /**
     * When true the advert is anchored at the top and the scroll listener never slides it.
     * Constructors set it, and a loaded advert replaces it with its displayLocation, where 1 means
     * top.
     */
    private boolean isFloatAdvTop = false;
    /**
     * Stays null until a suitable advert arrives. In float-advert mode the scroll listener does
     * nothing until it is set.
     */
    ColumenAdvBean.ListBean floatAdvBean;
    LinearLayout footerLayout;
    LinearLayout headerLayout;
    Toolbar toolbar;
    View toolbarShadow;
    View toolbarDivider;
    View toolbarTitle;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private ActivitesPresenter presenter;
    private boolean isNoData;


    private ActivitesListAdapter adapter;
    private int columnId;
    /**
     * Image width reported by loadOssImage; while it is 0 the slide distance is only the margin
     * dimension.
     */
    int floatAdvWidth = 0;
    /**
     * True while the advert rests in place. It is cleared when any scroll starts and set again
     * when the delayed slide-in runs.
     */
    boolean atTop = true;

    /**
     * True when the list cannot scroll further up, updated on every scroll state change.
     */
    boolean canRefresh = true;
    /**
     * Set when a slide-in is scheduled; the delayed runnable only acts while it is still true.
     */
    boolean floatAdvShown = false;

    boolean petsOneFloatAdv = false;
    private int attId;
    private String columnName;

    @Override
    protected int getLayoutId() {
        return R.layout.activites_list_layout;
    }

    /**
     * Missing keys fall back to 0, false or an empty name. With no column id the advert request is
     * made for "0".
     */
    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        petsOneFloatAdv = savedInstanceState.getBoolean("isPetsOneFloatAdv", false);
        columnId = savedInstanceState.getInt("cid", 0);
        isFloatAdv = savedInstanceState.getBoolean("isFloatAdv", false);
        attId = savedInstanceState.getInt("thisAttID",0);//获取当前的ATTID的值
        columnName = savedInstanceState.getString("activites_columnName","");//栏目的名称

    }


    @Override
    protected void initViews() {

        // Runs only in float-advert mode; the request completes later, so floatAdvBean may still
        // be null when scrolling starts.
        if (isFloatAdv == true) {
            /*浮标广告*/
            new ColumnAdvLoader().loadWindowAdv(columnId + "", new DataCallback<String>() {
                @Override
                public void onFailure(String errorCode, String message) {

                }

                @Override
                public void onSuccess(String result, String times) {
                    // A null result or a response without success leaves floatAdvBean null, so the
                    // scroll listener stays inactive in float-advert mode.
                    if (null == result) {
                        return;
                    }
                    ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(result);

                    if (!columenAdvBean.getSuccess()) {
                        return;
                    }
                    List<ColumenAdvBean.ListBean> advList = columenAdvBean.getList();
                    // Every type-11 entry that passes the filter overwrites floatAdvBean and
                    // reloads the image, so the last matching entry in the list wins.
                    for (int i = 0; i < advList.size(); i++) {
                        ColumenAdvBean.ListBean bean = advList.get(i);
                        if (bean.getType() == 11) {
                            // An advert with link type 4 is skipped when the config exists and its
                            // userContribute is 0.
                            if (app.configresponse != null && bean.getAdLinkType() == 4 && app.configresponse.userContribute == 0) {

                            } else {
                                floatAdvBean = bean;
                                String url = floatAdvBean.getImgUrl();
                                isFloatAdvTop = floatAdvBean.displayLocation == 1 ? true : false;
                                if (floatButton != null) {
                                    // The chained assignment gives the field and the button's
                                    // displayTop the same value.
                                    floatButton.displayTop = isFloatAdvTop = isFloatAdvTop;
                                    floatButton.setAdsorb(false);
                                    floatButton.bindParentFragment(getParentFragment(), null);
                                }
                                // 加载图片，获取宽度
                                if (floatAdvView != null) {
                                    // The width arrives asynchronously; until then the slide
                                    // distance uses a width of 0.
                                    loadOssImage(url, floatAdvView, new ResultCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer result) {
                                            floatAdvWidth = result;
                                        }

                                        @Override
                                        public void onError(Integer errorCode) {

                                        }

                                        @Override
                                        public void onStart() {

                                        }
                                    });
                                }
                            }
                        }
                    }

                }
            });
        }

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);


        recyclerView.setLoadingListener(this);
        // Keeps up to 20 off-screen items bound so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Footer, spinner and list all take the fragment's dialogColor and the app's dark-mode
        // flag.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(this.dialogColor, this.app.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.setThemeColor(this.dialogColor, this.app.isDarkMode);
        recyclerView.setFootView(footerView);
        // The spinner stays visible until getNewData receives a list.
        loadingView.setVisibility(View.VISIBLE);
        // The adapter shares this.list, so later addAll or clear calls followed by
        // notifyDataSetChanged update what it shows.
        adapter = new ActivitesListAdapter(this.list, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ActivitesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into list.
                ActivitesListBean bean = list.get(position);
                // The file id is passed both as the activity id and as the following id argument,
                // with "0" and the column name after it.
                ArticleNavigator.openActivityDetail(context,bean.getFileID()+"",bean.getActiveListType(),bean.getFileID()+"","0",columnName,bean.getSharePic(),null);
            }
        });
        // Created after the adapter so the first result can be shown. refreshList(1) starts the
        // first load, which ends in getNewData.
        presenter = new ActivitesPresenter(context, this, attId, app);
        presenter.refreshList(1);

        /*监听滚动*/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept across callbacks so a scroll that starts within 100 ms can cancel a scheduled
            // slide-in.
            private Runnable pendingSlideIn;

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // canScrollVertically(-1) is false only when the list is already at its top.
                if (!rv.canScrollVertically(-1)) {//-1表示向上滚动是否滚动到了顶部
                    canRefresh = true;

                } else {
                    canRefresh = false;
                }

                // Animation runs once an advert has been chosen, or always when the fragment is
                // not in float-advert mode.
                if (floatAdvBean != null || !isFloatAdv) {

                    // On stopping, an advert that was moved aside and is not top-anchored is
                    // scheduled to slide back.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {    // 停止状态
                        if (!atTop && !isFloatAdvTop) {
                            floatAdvShown = true;
                            //延迟100毫秒，
                            pendingSlideIn = new Runnable() {
                                public void run() {
                                    if (floatAdvShown) {
                                        floatAdvShown = true;
                                        atTop = true;
                                        // Posts FloatingAdvBean(false) on the EventBus, then
                                        // starts the slide-in in a further posted message.
                                        EventBus.getDefault().post(new FloatingAdvBean(false));
                                        rv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Slides from offset to 0. With a width of 201 and a
                                                // margin dimension of 16 px, the start is 201 / 2 +
                                                // 16 = 116 px to the right, since the halving is
                                                // integer division.
                                                ObjectAnimator animator = ObjectAnimator.
                                                        ofFloat(floatAdvView, "translationX",
                                                                floatAdvWidth / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size), 0);
                                                animator.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                    }
                                                });
                                                animator.setDuration(500);
                                                animator.start();
                                                animator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
                                            }
                                        });
                                    }
                                }
                            };
                            // The 100 ms delay lets a quickly resumed scroll cancel the slide-in
                            // before it starts.
                            rv.postDelayed(pendingSlideIn, 100);
                        }
                    } else {
                        // Any non-idle state cancels a slide-in still waiting in its delay.
                        rv.removeCallbacks(pendingSlideIn);
                        // Slides out only if the advert is resting in place and not top-anchored,
                        // so repeated drag and settle states do not repeat it.
                        if (atTop && !isFloatAdvTop) {
                            floatAdvShown = true;
                            rv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posts FloatingAdvBean(true), then posts the slide-out
                                    // animation as a further message.
                                    EventBus.getDefault().post(new FloatingAdvBean(true));
                                    rv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The reverse of the slide-in: from 0 to half the
                                            // width plus the margin dimension.
                                            ObjectAnimator animator = ObjectAnimator.
                                                    ofFloat(floatAdvView, "translationX",
                                                            0, floatAdvWidth / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size));

                                            animator.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                }
                                            });
                                            animator.setDuration(500);
                                            animator.start();
                                            animator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
                                        }
                                    });
                                }
                            });
                        } else {
                            // When the advert is already aside, a pending slide-in is marked stale
                            // so the delayed runnable skips it.
                            if (floatAdvShown) {
                                floatAdvShown = false;
                            }
                        }
                        // Cleared on every non-idle state, so the next idle state schedules a
                        // slide-in.
                        atTop = false;

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // The touch listener is installed only when the scroll setting is on, a toolbar was passed
        // in, toolbarType is 0 and the header setting is "1".
        if (app.configBean.FenceSetting.isScroll && toolbar != null && toolbarType == 0) {
            if (app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y1 = event.getY();
                        float Y = toolbar.getTranslationY();
                        // 记录按下和移动时的触摸坐标
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Down resets the last-touch and last-move positions to the touch
                                // point, so a move compares against the gesture's own start.
                                touchDownY = (int) event.getY();
                                touchDownX = (int) event.getX();
                                lastTouchY = touchDownY;
                                lastMoveY = touchDownY;
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                if (Math.abs(moveX - lastMoveX) < 20) {
                                    if (Math.abs(moveY - lastMoveY) > 0) {

                                    }
                                }

                                lastTouchY = y1;
                                lastMoveY = moveY;
                                lastMoveX = moveX;
                                break;
                        }
                        // Returning false leaves the touch unconsumed, so the RecyclerView still
                        // scrolls and handles it.
                        return false;


                    }
                });

            }


        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserVisible() {
        // When the toolbar header mode applies and the app's isZoom flag is set, becoming visible
        // clears canRefresh.
        if (toolbar != null && toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (canRefresh == true && ReaderApplication.getInstace().isZoom == true) {
                canRefresh = false;
            }
        }
    }

    /**
     * Touch coordinates from the current gesture, written by the touch listener.
     */
    int touchDownY;
    int touchDownX;
    int moveY;
    int moveX;


    @Override
    protected void onUserInvisible() {

    }


    /**
     * Set from themeType by the toolbar constructor; only 0 enables the touch and visibility
     * handling.
     */
    int toolbarType = 0;
    ObjectAnimator slideInAnimator = null;
    ObjectAnimator slideOutAnimator = null;
    private float prevTouchYFloat = 0;
    private float lastTouchY = 0;
    int lastMoveY = 0;
    int lastMoveX = 0;
    /**
     * lastFileId and listSize form the cursor that onLoadMore passes to loadNextPage.
     */
    private int lastFileId;
    private int listSize;
    /**
     * Shared with the adapter; every change here must be followed by notifyDataSetChanged.
     */
    private ArrayList<ActivitesListBean> list = new ArrayList<>();
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_tv)
    TextView view_error_tv;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.view_loading)
    AVLoadingIndicatorView loadingView;
    boolean isFloatAdv = false;

    /**
     * Appends a following page. A null list, or a fragment that is being removed or is detached,
     * is ignored.
     */
    @Override
    public void getNextData(ArrayList<ActivitesListBean> list) {
        if (null != list && !this.isRemoving() && !this.isDetached()) {
            if (list.size() > 0) {
                isNoData = false;
                this.list.addAll(list);
                // The last item's file id in the new page becomes the cursor for the next request.
                this.lastFileId = list.get(list.size() - 1).getFileID();
                this.listSize = this.list.size();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new ActivitesListAdapter(this.list, context);
                }
            }

            recyclerView.loadMoreComplete();
            // An empty page marks the list as having no more items; a non-empty one keeps
            // load-more enabled.
            recyclerView.setNoMore(list.size() > 0 ? false : true);

        }
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> list) {
        // Returns early if the views are gone, the list is null, or the fragment is being removed
        // or is detached.
        if (recyclerView == null || layoutError == null || list == null || this.isRemoving() || this.isDetached()) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A non-empty result replaces the whole list. An empty one shows the no-data message,
        // hides the list and clears the stored items.
        if (list.size() > 0) {
            isNoData = false;
            this.list.clear();
            this.list.addAll(list);

            this.lastFileId = list.get(list.size() - 1).getFileID();
            this.listSize = this.list.size();
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ActivitesListAdapter(this.list, context);
            }
        } else {
            // getResources throws when the fragment is no longer attached to a context; catching
            // it lets the method still hide the list and end the refresh.
            try {
                showError(getResources().getString(R.string.activites_no_data));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
            this.list.clear();
        }
        // Ends the pull-to-refresh indicator for both outcomes.
        recyclerView.refreshComplete();
    }

    /*没有数据的时候显示*/
    @Override
    public void showError(final String message) {
        // Shows the error layout with the message; tapping it calls onViewClicked, which reloads.
        layoutError.setVisibility(View.VISIBLE);
        view_error_tv.setText(message);


    }

    @Override
    public void showNetError() {

    }

    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> list) {

    }

    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean activitesSataBean) {

    }

    @Override
    public void getActivitesSataData(ActivitesSataBean activitesSataBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its outstanding requests when the fragment is destroyed.
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    /*上拉刷新*/
    @Override
    public void onLoadMore() {
        // Without a network a toast is shown and load-more is ended so the footer stops its
        // loading state.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            if (presenter != null) {
                presenter.loadNextPage(lastFileId, listSize);
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            if (presenter != null) {
                // page and pageSize are reset to 0 before reload; lastFileId and listSize stay
                // until new data replaces them.
                presenter.page = 0;
                presenter.pageSize = 0;
                presenter.reload();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
        }
    }


    /**
     * Hides the error layout and reloads from page 0, like onRefresh but without the network
     * check.
     */
    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                layoutError.setVisibility(View.GONE);
                if (presenter != null) {
                    presenter.page = 0;
                    presenter.pageSize = 0;
                    presenter.reload();
                }
                break;
        }
    }

    /**
     * Used when the system re-creates the fragment. Toolbar and advert views are then null, so the
     * touch listener and image loading are skipped.
     */
    public ActivitesChildListFragment() {
    }


    /**
     * Keeps the host's advert view, its top anchoring and the floating button for the scroll and
     * advert code.
     */
    public ActivitesChildListFragment(ImageView floatAdvView, boolean isFloatAdvTop, ScrollFloatinigButton floatButton) {
        this.floatAdvView = floatAdvView;
        this.isFloatAdvTop = isFloatAdvTop;
        this.floatButton = floatButton;
    }

    public ActivitesChildListFragment(Toolbar toolbar, LinearLayout headerLayout, View contentShadow, LinearLayout footerLayout, View toolbarDivider, int themeType, View titleView, ImageView floatAdvView, boolean isFloatAdvTop, ScrollFloatinigButton floatButton) {
        // Toolbar views, theme type, top anchoring and floating button are kept only when a
        // toolbar is given; the advert view is always kept.
        if (toolbar != null) {
            this.footerLayout = footerLayout;
            this.headerLayout = headerLayout;
            this.toolbarShadow = contentShadow;
            this.toolbar = toolbar;
            this.toolbarDivider = toolbarDivider;
            toolbarType = themeType;
            this.toolbarTitle = titleView;
            this.isFloatAdvTop = isFloatAdvTop;
            this.floatButton = floatButton;
        }
        this.floatAdvView = floatAdvView;
    }



}
