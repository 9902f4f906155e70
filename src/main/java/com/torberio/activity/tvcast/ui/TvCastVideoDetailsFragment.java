/*
 * Shows a two-column grid of video entries and plays the selected one in an AliyunVodPlayerView
 * that is rebuilt inside player_layout for each entry. initViews creates a SmallVideoPresenter and
 * asks it for data; its getNewData callback replaces videoList and starts playVideoAt(0), which
 * releases the old player, calls createPlayer to wire listeners and then loadVideo to set the
 * source. Playback follows page visibility: the prepared and first-frame listeners,
 * setUserVisibleHint, onHiddenChanged, onResume and two EventBus subscribers compare rootTabIndex,
 * viewpagerIndex and fragmentIndex with the host's current tab and pager position, then destroy,
 * pause or resume the player. Picture-in-picture builds RemoteActions whose "media_control"
 * broadcasts come back to mediaReceiver, and a Timer reports column visits while the page is
 * visible.
 */
package com.torberio.activity.tvcast.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Rational;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.NetworkMonitor;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.ViewUtils;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.playback.presenter.TvcastProgrammePresenter;
import com.torberio.activity.tvcast.view.TvcastProgrammeView;
import com.torberio.activity.tvcast.adapter.TvVideoDetailsAdapter;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.widget.VolumeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback view for the presenters, receiving list data, paging state and loading
 * state. Playback state lives in playerView, selectedPosition and isCompleted, which the list
 * callbacks, player listeners and lifecycle overrides all read and change.
 */
public class TvCastVideoDetailsFragment extends AppBaseFragment implements TvcastProgrammeView, ColumnListView {
    /**
     * Holds the player. createPlayer removes all children before adding a new player view, and the
     * release paths call removeAllViewsInLayout so that no destroyed view is left behind.
     */
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;

    /**
     * Its ratio is changed in three places: the screen ratio in full screen, 1.778 when back in
     * the small layout, and the video's own ratio on entering picture-in-picture.
     */
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    /**
     * Cover image inside tv_top_layout. loadVideo sets a placeholder first and replaces it with
     * the loaded cover only when on Wi-Fi.
     */
    @BindView(R.id.tv_top_bg)
    ImageView tv_top_bg;
    /**
     * Shown together with iv_no_data and noDataLayout when getNewData receives an empty list.
     */
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * Made visible and given a click handler only when the host is TvCastDetailsActivity.
     */
    @BindView(R.id.img_left_back)
    ImageView img_left_back;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    /**
     * Cover overlay above the player. loadVideo shows it, and it is hidden again by the first
     * rendered frame, by the network-alert callback, and by the error listener when hideTopOnError
     * is set.
     */
    @BindView(R.id.tv_top_layout)
    RelativeLayout tv_top_layout;

    /**
     * Hidden when programme data arrives; its click handler in onViewClicked takes no action.
     */
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    /**
     * Passed to playerView.setLiveMode, it selects report type 3 rather than 4 in
     * startRefreshTimer, and while true it stops onPrepared from making the inner player view
     * visible.
     */
    private boolean isLive;
    private GradientDrawable tintDrawable;
    private AliyunVodPlayerView playerView;
    /**
     * screenWidth and screenHeight are measured once by updateScreenSize in initViews and reused
     * by setFullScreen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Cover URL last chosen by loadVideo; it is also handed to the share dialog as the share
     * image.
     */
    private String imageUrl;
    TvVideoDetailsAdapter adapter;
    /**
     * Stored by initTvcastProData.
     */
    private ArrayList<TvcastProgrammeBean> programmeList;

    /**
     * The framework recreates fragments through a public no-argument constructor. In that case
     * toolbar and the other host views stay null, so initViews skips the header gestures and
     * animateHeaderOffset returns at once.
     */
    public TvCastVideoDetailsFragment() {
    }

    /**
     * Keeps references to host-owned views that the header-collapse animation moves. A null
     * toolbar leaves all of them unset and columnIndex at 0.
     */
    public TvCastVideoDetailsFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerView, LinearLayout headerLayout, View shadowView, int columnIndex, View bottomPlaceHolderView) {
        if (toolbar == null) {
            return;
        }
        this.headerLayout = headerLayout;
        this.bottomLayout = bottomLayout;
        this.headerView = headerView;
        this.toolbar = toolbar;
        this.shadowView = shadowView;
        this.columnIndex = columnIndex;
        this.bottomPlaceholder = bottomPlaceHolderView;
    }

    /**
     * Made visible when the toolbar finishes collapsing and gone when it finishes expanding.
     */
    View bottomPlaceholder;

    @Override
    protected int getLayoutId() {
        return R.layout.tv_cast_video_details_layout;
    }

    /**
     * Column, index and position values come from getArguments(), while childColumn, isFloatAdv
     * and videoPlayer come from the bundle passed in. If getArguments() returns null, the first
     * line throws and the catch block still gives a non-null columnBean; every field read after
     * the failing line keeps its default.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        try {
            if (getArguments().containsKey("column")) {
                columnBean = (ColumnClassifyResponse.ColumnBean) getArguments().getSerializable("column");
            }
            // Later code calls columnBean methods and fields without null checks
            // (columnColumnBean, getColumnName, columnID in reports), so a missing argument
            // becomes an empty bean here.
            if (columnBean == null) {
                columnBean = new ColumnClassifyResponse.ColumnBean();
            }
            if (bundle.containsKey("childColumn")) {
                childColumn = (Column) bundle.getSerializable("childColumn");
            }
            if (getArguments().containsKey("currentIndex")) {
                currentIndex = getArguments().getInt("currentIndex");
            }
            if (getArguments().containsKey("currentViewpagerIndex")) {
                viewpagerIndex = getArguments().getInt("currentViewpagerIndex");
            }
            if (getArguments().containsKey("currentPostion")) {
                selectedPosition = getArguments().getInt("currentPostion");
            }
            // isHomeScroll defaults to false, which turns off the header-collapse padding and
            // gestures in initViews.
            isHomeScroll = getArguments().getBoolean("isHomeScroll", false);
            isFloatAdv = bundle.getBoolean("isFloatAdv", true);
            // When true, only entries whose articleType is "2" are kept, tapping the selected item
            // toggles play and pause, and the play, info and seek hooks are active.
            isVideoPlayer = bundle.getBoolean("videoPlayer", false);
        } catch (Exception e) {
            e.printStackTrace();
            columnBean = new ColumnClassifyResponse.ColumnBean();

        }
    }

    /**
     * Returns HomeActivity's currentIndex, or 0 under any other host. initViews stores the value
     * as rootTabIndex, and later checks compare the live value against it to tell whether the user
     * has moved to another tab.
     */
    public int getCurrentTabIndex() {
        if (activity instanceof HomeActivity) {
            return ((HomeActivity) activity).currentIndex;
        }

        if (activity instanceof HomeActivity) {
            return ((HomeActivity) activity).currentIndex;
        }
        return 0;
    }

    /**
     * Written by the header-gesture touch listener on ACTION_DOWN (touchDown) and on ACTION_MOVE
     * (move).
     */
    int touchDownY;
    int touchDownX;
    int moveY;
    int moveX;

    /**
     * Delivered on the main thread by EventBus. The subscription exists from initViews until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonParams.SettingsHolder settingsHolder)  {
        // Only the settings entry with this name under HomeActivity matters. enabled pauses.
        // Otherwise playback resumes only when width and height, used here as tab and fragment
        // indices, match this fragment.
        if (settingsHolder.name.equals("广播电视") && activity instanceof HomeActivity){
            if (settingsHolder.enabled){
                pausePlayer();
            }else if (tabIndex==settingsHolder.width && settingsHolder.height==fragmentIndex){
                resumePlayer();
            }

        }
    }


    /**
     * Gives each grid cell half the horizontal spacing on each side, so two neighbours together
     * are one full spacing apart. With 10 dp that is 5 dp left and 5 dp right, 10 dp between the
     * two columns, 10 dp above each row and nothing below.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpacing;
        int verticalSpacing;

        public SpaceItemDecoration(int haSpacing, int verSpacing) {
            horizontalSpacing = haSpacing;
            verticalSpacing = verSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = horizontalSpacing / 2;
            outRect.top = verticalSpacing;
            outRect.right = horizontalSpacing / 2;
        }
    }

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.video_list)
    XRecyclerView videoRecyclerView;
    /**
     * isRefresh and isLoadMore record which list gesture is in progress. getNewData clears
     * isRefresh only when it receives a non-empty list.
     */
    public boolean isRefresh = false;// 顶部刷新 区分是否是切换栏目
    public boolean extraFlag = false;
    public boolean isLoadMore = false;// 底部刷新
    /**
     * Application-wide state; isWiFi gates cover loading and resumePlayer, and themeGray switches
     * on the gray cover filter and the gray player.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Comes from the "currentIndex" argument and must be 0 for the header-collapse mode in
     * initViews and lazyLoadData.
     */
    private int currentIndex = 0;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;

    boolean isHomeScroll = false;
    boolean isFloatAdv = true;
    boolean isVideoPlayer = false;
    ColumnClassifyResponse.ColumnBean columnBean;

    Column childColumn;
    private int viewpagerIndex = -1;// 在viewpagerfragment里的index

    /**
     * Index in videoList of the entry now playing. It is first taken from the "currentPostion"
     * argument, reset to 0 by each getNewData call, moved by item taps and by autoplay on
     * completion.
     */
    private int selectedPosition = 0;
    /**
     * Set by the completion listener and cleared by the first rendered frame. While true, resumes
     * and picture-in-picture toggles call rePlay(), and videoEvent ignores seek requests.
     */
    private boolean isCompleted;
    /**
     * Mirrors the last hidenTopError passed to loadVideo, which the error listener reads to decide
     * whether the cover stays hidden.
     */
    private boolean hideTopOnError = true;
    public boolean hasMore = false;
    /**
     * pageNumber, pageSize, totalCount and totalPages are written only by setHasMoretData and sent
     * back to the presenter by requestNextPage. pageSize stays -1 until the first paging report
     * and is also passed to mergeList. onRefresh resets totalPages to 0.
     */
    private int pageNumber = 0;
    private int pageSize = -1;
    private int totalCount = 0;
    int totalPages = 0;
    /**
     * videoUrl, videoImgUrl and videoTitle hold the entry to play. Callers copy them from the
     * chosen map before playVideoAt, because createPlayer loads from these fields.
     */
    private String videoUrl = "";
    public String videoImgUrl = "";
    public String videoTitle = "";
    /**
     * The list handed to the adapter. Every change made here is followed by notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, String>> videoList = new ArrayList<>();
    SmallVideoPresenter tvCastPresenter;
    private Column currentColumn;
    /**
     * True when the list cannot scroll further up. It is refreshed only when the scroll state
     * changes and is read by lazyLoadData.
     */
    boolean isAtTop = true;

    @BindView(R.id.tvcast_parent_layout)
    View tvcast_parent_layout;

    @BindView(R.id.pip_hint)
    View pip_hint;

    /**
     * rootTabIndex is captured here once and later compared with the live tab index by every
     * visibility check.
     */
    @Override
    protected void initViews() {
        noDataLayout.setVisibility(View.GONE);
        // Reads the display size through activity, so this must run after the fragment is
        // attached.
        updateScreenSize();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        videoRecyclerView.setThemeColor(dialogColor, app.isDarkMode);

        tintDrawable = DrawableUtils.createShapeDrawable(8, dialogColor, false, 2);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        rootTabIndex = getCurrentTabIndex();
        // currentColumn is built from columnBean and shared with the presenter; the play-click
        // handler also changes its customFlagNotSeekPlayPosition.
        currentColumn = ColumnClassifyResponse.columnColumnBean(columnBean);
        tvCastPresenter = new SmallVideoPresenter(context, this, currentColumn, 0);

        tvCastPresenter.loadInitialData();
        showTopLayout();
        setupRecyclerView();

        // The header-collapse mode applies only when this fragment is created for column scrolling
        // and the app config has scrolling turned on.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            // 判断是否为栏目滚动样式
            // 判断 当前是否为新闻栏目
            if (toolbar != null && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // The top padding of 40 dp plus the toolbar's top height plus the status bar
                // height puts the first row below the overlaid header. Without the header it is 46
                // dp plus the status bar.
                videoRecyclerView.setPadding(0, DensityUtils.dpToPx(context, 40f) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {

                    @Override

                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();
                        float translationY = toolbar.getTranslationY();
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = (int) event.getY();
                                touchDownX = (int) event.getX();
                                lastTouchY = touchDownY;
                                prevTouchY = touchDownY;
                                prevTouchX = touchDownX;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                // 横向移动小、纵向移动足够大时才收起或展开顶部栏
                                if (Math.abs(moveX - prevTouchX) < 20 && Math.abs(moveY - prevTouchY) > 20) {
                                    // prevTouchY and prevTouchX hold the previous MOVE sample, not
                                    // the down point, so each single event must move more than 20
                                    // px vertically and less than 20 px sideways. From (100,300)
                                    // to (105,270): dx is 5 and dy is 30, and the offset 270 - 300
                                    // = -30 collapses the header. A slow drag of 5 px per event
                                    // never triggers it.
                                    animateHeaderOffset(0, moveY, prevTouchY);
                                }
                                lastTouchY = y;
                                prevTouchY = moveY;
                                prevTouchX = moveX;
                                break;
                        }
                        // Returning false leaves the event to the RecyclerView, so the list still
                        // scrolls while the header animates.
                        return false;
                    }
                });
            } else {
                videoRecyclerView.setPadding(0, DensityUtils.dpToPx(context, 46f) + app.staBarHeight, 0, 0);
            }
        }


        // isAtTop changes only on scroll-state changes. Fling positions between state changes are
        // not tracked.
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                isAtTop = !canScrollUp;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

            }


        });
    }

    /**
     * The animators are kept so that the next gesture can cancel them before it starts new ones.
     */
    ObjectAnimator bottomAnimator = null;
    ObjectAnimator toolbarAnimator = null;

    ValueAnimator valueAnimator;

    /**
     * Destroys the player and drops its views. A null playerView is how every other method knows
     * there is no player, so the field must be cleared here.
     */
    public void releasePlayer() {
        if (playerView != null) {
            playerView.onDestroy();
            player_layout.removeAllViewsInLayout();
            playerView = null;
        }
    }
    /**
     * Plays whatever videoUrl, videoImgUrl and videoTitle hold, so callers set those first. Each
     * switch builds a new player and a new volume observer instead of reusing the old ones.
     */
    private void playVideoAt(int position) {

        releasePlayer();
        if (activity instanceof TvCastDetailsActivity) {
            ((TvCastDetailsActivity) activity).setTitle2(columnBean.getColumnName());
        }
        showTopLayout();
        createPlayer();
        setupVolumeListener();
    }

    int prevTouchY = 0;
    int prevTouchX = 0;

    /**
     * App-wide state in ReaderApplication.isZoom gates the toolbar. A negative offset (finger
     * moving up) collapses it only when it is not already collapsed, and a positive offset expands
     * it only when it is collapsed. The bottom layout animates on every call whatever that state
     * is.
     */
    private void animateHeaderOffset(int upY, int moveY, final int currentY) {
        if (toolbar == null)
            return;

        // Running animations are cancelled first so the new ones start from the current
        // translationY instead of racing the old ones. A finished one is dropped so it is not
        // started again from its old start value.
        if (toolbarAnimator != null && !toolbarAnimator.isRunning())
            toolbarAnimator = null;
        if (toolbarAnimator != null && toolbarAnimator.isRunning())
            toolbarAnimator.cancel();
        if (bottomAnimator != null && bottomAnimator.isRunning())
            bottomAnimator.cancel();


        if (valueAnimator != null && valueAnimator.isRunning())
            valueAnimator.cancel();

        // For example, moveY 270 and currentY 300 give -30, which collapses. moveY 330 gives +30,
        // which expands.
        int offset = moveY - currentY;

        if (offset < 0) {
            if (!ReaderApplication.getInstace().isZoom) {
                // Slides the toolbar up by 46 dp, the same height used for the list padding.
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dpToPx(context, 46f));
                headerView.getLayoutParams();
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the toolbar is fully up, the placeholder is shown and the status
                        // bar switches to light mode where the device supports it.
                        bottomPlaceholder.setVisibility(View.VISIBLE);
                        if (DeviceUtils.supportsLightStatusBar()) {

                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                        }
                    }
                });

            }
        } else {
            headerView.getLayoutParams();
            if (ReaderApplication.getInstace().isZoom) {
                // Slides the toolbar back to 0. When it ends, the placeholder is hidden and the
                // decor view gets SYSTEM_UI_FLAG_LAYOUT_STABLE where supported.
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomPlaceholder.setVisibility(View.GONE);
                        if (DeviceUtils.supportsLayoutStable()) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                        }
                    }
                });
            }
        }

        if (toolbarAnimator != null) {
            // Both animators use the same duration resource, so toolbar and bottom layout move
            // together.
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));

            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear));
        }


        if (offset < 0) {
            // isZoom is updated after the toolbar animator has been chosen, so the next gesture
            // sees the new state.
            ReaderApplication.getInstace().isZoom = true;
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), -DensityUtils.dpToPx(context, 46f));
        } else {
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (bottomAnimator != null) {

            bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear));
            bottomAnimator.start();
        }
    }


    /**
     * GridLayoutManager extends LinearLayoutManager, so the two-column grid can be held and
     * oriented through the parent type.
     */
    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new GridLayoutManager(this.context, 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        videoRecyclerView.setLayoutManager(mLayoutManager);
        videoRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(context, 10f), DensityUtils.dpToPx(context, 10f)));

        // The adapter shares videoList with this fragment and the isVideoPlayer mode, which
        // changes its item behaviour.
        adapter = new TvVideoDetailsAdapter(context, videoList, isVideoPlayer);
        videoRecyclerView.setAdapter(adapter);
        FooterView mFooterView = new FooterView(context);
        mFooterView.setTextView("查看更多新闻");
        videoRecyclerView.setFootView(mFooterView);

        videoRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh asks for fresh data. The answer comes back through getNewData,
                // which replaces the list and restarts playback at item 0.
                isRefresh = true;
                isLoadMore = false;
                totalPages = 0;
                tvCastPresenter.refreshData(false);
            }

            @Override
            public void onLoadMore() {
                // Loading more uses the paging values last reported through setHasMoretData, and
                // the result arrives in getNextData.
                Logger.info("NewsColumnRvListFragment", "onLoadMore====");
                isRefresh = false;
                isLoadMore = true;
                requestNextPage();
            }
        });

        adapter.setOnItemClickListener(new TvVideoDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on a different item switches videos. A tap on the current item only
                // toggles play and pause.
                if (selectedPosition != position) {
                    // 切换到新的视频
                    selectedPosition = position;
                    adapter.setSelectedPosition(selectedPosition);
                    adapter.notifyDataSetChanged();

                    // The chosen map's fields are copied before playVideoAt, because createPlayer
                    // reads them from the fields.
                    HashMap<String, String> map = videoList.get(position);
                    videoUrl = map.get("videoUrl");
                    videoImgUrl = map.get("videoImgUrl");
                    videoTitle = map.get("title");
                    playVideoAt(position);
                } else {
                    // 同一个视频，切换暂停/播放状态
                    if (isVideoPlayer && playerView != null) {
                        // resumePlayer resumes only on Wi-Fi, so on mobile data a tap on a paused
                        // item leaves it paused.
                        if (playerView.isPlaying()) {
                            pausePlayer();
                        } else {
                            resumePlayer();
                        }
                        // 通知适配器刷新播放状态
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Marks the initial selection from the "currentPostion" argument before any data arrives.
        adapter.setSelectedPosition(selectedPosition);
    }

    private void showTopLayout() {
        tv_top_layout.setVisibility(View.VISIBLE);
    }

    private float lastOffset = 0;
    private float lastTouchY = 0;
    /**
     * Created by enterPictureInPicture. updatePipActions calls it without a null check, so
     * picture-in-picture must be entered first.
     */
    private PictureInPictureParams.Builder pipBuilder = null;
    /**
     * -1 until initViews stores the host's tab index.
     */
    private int rootTabIndex = -1;

    /**
     * Does nothing when no player exists.
     */
    private void pausePlayer() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * This resumes only on Wi-Fi, as reported by either flag. After completion it uses rePlay() instead
     * of start().
     */
    private void resumePlayer() {
        if (playerView != null && (themeData.isWiFi || NetworkMonitor.getInstance().isWifi)) {
            if (isCompleted) {
                playerView.rePlay();
            } else {
                playerView.start();
            }
        }
    }

    /**
     * Last playback position from the info listener, in the player's own units; values beyond the
     * media duration are ignored. The play-click handler passes it on as "currentPos".
     */
    private int playPosition = 0;

    /**
     * Set by createPlayer and cleared in onDestroyView. Visibility changes only rebuild or resume
     * a player while it is true, so none is created before the first real one or after the view is
     * gone.
     */
    private boolean playerAttached = false;

    /**
     * After 150 ms a landscape screen is switched to portrait, otherwise pip_hint is shown;
     * hidePipHint clears it once the mode changes. The ratio is the video size minus 8 px on each
     * side, so 1920x1080 becomes 1912x1072, about 1.784.
     */
    private void enterPictureInPicture() {
        if (DeviceUtils.supportsPip()) {
            if (playerView == null) {
                return;
            }

            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        //显示进行提示
                        if (pip_hint != null) {
                            pip_hint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 150);

            // 在Rational构造函数里填入想要的宽度和高度
            pipBuilder = new PictureInPictureParams.Builder();

            int pipVideoWidth = playerView.getPlayer().getVideoWidth() - 8;
            int pipVideoHeight = playerView.getPlayer().getVideoHeight() - 8;

            //设置显示比例
            ratio_framelayout.setRatioCusCode((float) pipVideoWidth / (float) pipVideoHeight);

            Rational rational = new Rational(pipVideoWidth, pipVideoHeight);
            Logger.info("PictureInPicture", "minimize=========width: " + pipVideoWidth + "    height:" + pipVideoHeight);
            pipBuilder.setAspectRatio(rational).build();
            activity.enterPictureInPictureMode(pipBuilder.build());

            // Flags the player view as being in picture-in-picture and hides its controls. The
            // centre action shows the play icon when paused and the pause icon when playing.
            playerView.pipMode = true;
            updatePipActions(!playerView.isPlaying() ? R.drawable.pip_play_icon : R.drawable.pip_pause_icon, "pause", 2, 2);
            hideControls(true);
        }
    }

    /**
     * Dropping the receiver stops picture-in-picture broadcasts from reaching the player once the
     * window is back in normal mode.
     */
    private void exitPictureInPicture() {
        unregisterMediaReceiver();
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls(false);
            }
        }, 200);
    }

    private boolean statusBarHidden = false;

    /**
     * For hosts other than HomeActivity, outside video-player mode, the immersive flags are set
     * on every call before the player check, even when leaving full screen. Without a player
     * nothing else changes.
     */
    private void setFullScreen(boolean fullScreen) {
        if (!(activity instanceof HomeActivity) && !isVideoPlayer) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }


        if (playerView == null) {
            return;
        }

        if (activity != null) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setTabViewVisible(!fullScreen);
            } else if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setTabViewVisible(!fullScreen);
            } else if (activity instanceof VideoListFragmentActivity) {

                ((VideoListFragmentActivity) activity).changeFullFlag(fullScreen);
                ((VideoListFragmentActivity) activity).setTabViewVisible(!fullScreen);
            }
        }

        // The page background is black in full screen and white otherwise.
        tvcast_parent_layout.setBackgroundColor(fullScreen ? Color.BLACK : Color.WHITE);
        if (fullScreen) {
            // The ratio is height over width from the sizes measured in initViews. With 1080 x
            // 2400 it is 2400 / 1080, about 2.22, and the frame height is screenHeight in dp.
            float ratio = (float) screenHeight / (float) screenWidth;
            ratio_framelayout.setRatio(ratio, DensityUtils.pxToDp(activity, screenHeight));

            if (activity instanceof HomeActivity) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtils.hideStatusBar(activity.getWindow().getDecorView());
                if (((HomeActivity) activity).toolbar_top_v2.getVisibility() == View.VISIBLE) {
                    ((HomeActivity) activity).toolbar_top_v2.setVisibility(View.GONE);
                    // statusBarHidden records that this method hid toolbar_top_v2, so leaving
                    // full screen shows it again only if it was visible before.
                    statusBarHidden = true;
                }
            } else {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Turns off swiping of the home pager while in full screen, so horizontal drags on the
            // player don't change the page. Leaving full screen turns it back on.
            if (activity instanceof HomeActivity && ((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null) {
                ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(false);
            }
        } else {
            // 1.778 is about 16:9, sized from the screen width in dp.
            ratio_framelayout.setRatio(1.778f, DensityUtils.pxToDp(activity, screenWidth));
            if (activity instanceof HomeActivity) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                StatusBarUtils.showStatusBar(activity);
                if (statusBarHidden) {
                    ((HomeActivity) activity).toolbar_top_v2.setVisibility(View.VISIBLE);
                }
                statusBarHidden = false;
            } else {
                StatusBarUtils.restoreSystemUi(activity.getWindow().getDecorView());
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Puts the player itself back into Small mode, and updateScreenLayout then relays it
            // out for the chosen mode.
            playerView.changeScreenMode(AliyunScreenMode.Small, false);
            if (activity instanceof HomeActivity && ((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null) {
                ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(true);
            }
        }

        playerView.updateScreenLayout();
    }

    private int[] pipOffsets = {-1, -1, -1};//第一位存放后退按钮的偏移位，第二位存放播放暂停的偏移位

    private VolumeObserver volumeObserver;
    private BroadcastReceiver mediaReceiver;
    /**
     * Handles the "media_control" broadcasts sent by the picture-in-picture actions. The "type"
     * extra 11 seeks back 15000 units, clamped at 0, and 22 seeks forward with no upper clamp; at
     * 10000, going back gives 0. Other values of "type" seek nothing but still refresh the
     * actions.
     */
    private void registerMediaReceiver() {
        mediaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                if (playerView != null && "media_control".equals(action)) {
                    int control = intent.getIntExtra("control_type", 0);
                    int startSeek = intent.getIntExtra("type", -1);
                    int resId = R.drawable.pip_pause_icon;
                    if (startSeek != -1) {
                        long curPos = playerView.currentPosition;
                        switch (startSeek) {
                            case 11:
                                curPos = curPos - 15000;
                                if (curPos < 0) {
                                    curPos = 0;
                                }
                                playerView.seekTo((int) curPos);
                                break;
                            case 22:
                                curPos += 15000;
                                playerView.seekTo((int) curPos);
                                break;
                        }
                        updatePipActions(resId, "pause", 2, 2);
                    } else {
                        // Control values 1 and 2 both toggle; updatePipActions always sends 2.
                        // After completion the toggle goes through rePlay() instead of the isPlaying() check, as
                        // in resumePlayer.
                        if (control == 1 || control == 2) {
                            if (isCompleted) {
                                playerView.rePlay();
                            } else {
                                if (playerView.isPlaying()) {
                                    playerView.pause();
                                } else
                                    playerView.start();

                            }
                            resId = !playerView.isPlaying() ? R.drawable.pip_play_icon : R.drawable.pip_pause_icon;
                            updatePipActions(resId, "pause", 2, 2);
                        }

                    }
                }
            }
        };
        // Hides the controls, resumes the player and clears the hint. It uses playerView without a
        // check, so a player must exist when this runs.
        activity.registerReceiver(mediaReceiver, new IntentFilter("media_control"));
        if (playerView.getmControlView() != null) {
            playerView.getmControlView().hide(ViewAction.HideType.Normal);

        }
        getPlayerView().onResume();
        hidePipHint();


    }

    /**
     * Routes hardware volume keys to the music stream and replaces any earlier observer. A system
     * volume of 0 shows the mute state on the control view.
     */
    private void setupVolumeListener() {
        // 注册系统音量键的流类型
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (volumeObserver != null) {
            volumeObserver.unregister();
        }
        volumeObserver = new VolumeObserver(context);
        volumeObserver.register();
        volumeObserver.setListener(new VolumeObserver.VolumeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                Logger.info("tvcast", "volume change : " + volume);
                if (playerView != null) {
                    if (playerView.getmControlView() != null)
                        playerView.getmControlView().setMuteState(volume == 0);

                }
            }
        });
    }

    /**
     * Only true has an effect: it hides the controls of an existing player.
     */
    private void hideControls(boolean pipMode) {
        // 在画中画模式下隐藏控制栏
        if (pipMode) {
            if (playerView != null && playerView.getmControlView() != null) {
                playerView.getmControlView().hide(ViewAction.HideType.Normal);
            }
        }
    }

    /**
     * The field is cleared after unregistering, so onStop, leaving picture-in-picture and
     * onPrepared can each call this more than once.
     */
    private void unregisterMediaReceiver() {
        if (mediaReceiver != null) {
            activity.unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }


    /**
     * This requires pipBuilder from enterPictureInPicture and a non-null playerView. startSeek
     * becomes the "control_type" extra and request becomes the request code. Back and forward
     * buttons are added only when liveMode is false and the duration is positive, giving either one or
     * three actions.
     */
    private void updatePipActions(int resId, String desc, int startSeek, int request) {
        if (DeviceUtils.supportsPip()) {
            ArrayList<RemoteAction> actions = new ArrayList<>();
            if (!playerView.liveMode && playerView.getDuration() > 0) {
                // PendingIntent matching ignores extras, so back (111), forward (222) and the
                // centre action (request, 2 from every caller here) need distinct request codes,
                // or they would replace each other.
                PendingIntent retreatIntent = PendingIntent.getBroadcast(activity, 111, new Intent("media_control").putExtra("type", 11), PendingIntent.FLAG_IMMUTABLE);
                Icon resId1 = Icon.createWithResource(activity, R.drawable.pip_left_icon);
                RemoteAction action = new RemoteAction(resId1, "retreat", "后退", retreatIntent);
                actions.add(action);
            }
            PendingIntent pi = PendingIntent.getBroadcast(activity, request, new Intent("media_control").putExtra("control_type", startSeek), PendingIntent.FLAG_IMMUTABLE);
            Icon resId1 = Icon.createWithResource(activity, resId);
            RemoteAction action = new RemoteAction(resId1, desc, desc, pi);
            actions.add(action);

            if (!playerView.liveMode && playerView.getDuration() > 0) {
                PendingIntent forwardIntent = PendingIntent.getBroadcast(activity, 222, new Intent("media_control").putExtra("type", 22), PendingIntent.FLAG_IMMUTABLE);
                Icon resId2 = Icon.createWithResource(activity, R.drawable.pip_right_icon);
                RemoteAction action1 = new RemoteAction(resId2, "forward", "前进", forwardIntent);
                actions.add(action1);
            }
            // The actions take effect right away through setPictureInPictureParams on the rebuilt
            // parameters.
            pipBuilder.setActions(actions);
            activity.setPictureInPictureParams(pipBuilder.build());
        }

    }


    /**
     * The host views below are set only by the argument constructor and are null otherwise.
     */
    int columnIndex = 0;

    LinearLayout headerLayout;
    LinearLayout bottomLayout;
    View headerView;
    Toolbar toolbar;
    View shadowView;

    /**
     * Ignored once the fragment is detached, not added or being removed. In video-player mode, i--
     * keeps the loop on the element that moved into a removed slot: types [2,1,1,2] become [2,2].
     * A non-empty result replaces the list and plays item 0; an empty one shows the no-data views
     * and clears the list.
     */
    @Override
    public void getNewData(int typeId, ArrayList<HashMap<String, String>> dataLists, boolean isHasSubColumn, boolean isShowOrderColumn, boolean flag) {
        if (isDetached() || !isAdded() || isRemoving()) {
            return;
        }

        if (dataLists == null) {
            dataLists = new ArrayList<>();
        }
        if (isVideoPlayer) {
            for (int i = 0; i < dataLists.size(); i++) {
                String articleType = dataLists.get(i).get("articleType");
                if (!"2".equals(articleType)) {
                    dataLists.remove(i--);
                }
            }
        }
        // Every fresh list starts the selection again at item 0.
        selectedPosition = 0;
        noDataLayout.setVisibility(View.GONE);
        if (dataLists.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.GONE);
            isRefresh = false;
            videoList.clear();
            videoList.addAll(dataLists);
            videoUrl = dataLists.get(0).get("videoUrl");
            videoImgUrl = dataLists.get(0).get("videoImgUrl");
            videoTitle = dataLists.get(0).get("title");
            playVideoAt(0);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂时还没有内容");
            Logger.debug("========", "dataLists的长度：" + dataLists.size());
            videoList.clear();
            videoList.addAll(dataLists);
        }
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();

        if (videoRecyclerView != null) {
            Logger.debug("zzz", "key_news_column_update_time_");
            // Ends the pull-to-refresh animation, whether or not data arrived.
            videoRecyclerView.refreshComplete();
        }
    }

    @Override
    public void getNextData(int requestCode, ArrayList<HashMap<String, String>> newsList) {
        if (isDetached() || context == null) {
            return;
        }

        if (newsList.size() > 0) {
            Logger.verbose(logTag, logTag + "-getNextData-" + newsList.size());
            try {
                ArrayList<HashMap<String, String>> mergeList = StringUtils.mergeList(videoList, newsList, pageSize);

                if (mergeList == null) {
                    mergeList = new ArrayList<>();
                }
                if (isVideoPlayer) {
                    for (int i = 0; i < mergeList.size(); i++) {
                        String articleType = mergeList.get(i).get("articleType");
                        if (!"2".equals(articleType)) {
                            mergeList.remove(i--);
                        }
                    }
                }
                if (mergeList.size() > 0) {
                    videoList.addAll(mergeList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (videoList.size() == 0) {
                videoRecyclerView.setVisibility(View.GONE);
            }
        }
        if (videoRecyclerView != null) {
            videoRecyclerView.loadMoreComplete();
        }
        if (videoRecyclerView != null && !isDetached() && isAdded() && !isRemoving()) {
            // setNoMore(true) only when this page came back empty, so one more page is always
            // tried after a full page.
            videoRecyclerView.setNoMore(newsList.size() > 0 ? false : true);
        }
    }

    @Override
    public void startLoadNetData(boolean showLoading, boolean loadMore) {

    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (avloadingprogressbar == null)
            return;
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showCloseApp() {

    }

    /**
     * Only a BaseActivity host can show the tenant-expire dialog; other hosts ignore it.
     */
    @Override
    public void showTenantExpireDialog(String msgAlert) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(msgAlert);
        }
    }

    @Override
    public void emptyData() {

    }

    /**
     * Errors only stop the loading indicator; the list and player stay as they are.
     */
    @Override
    public void showError(String errorEvent) {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * Builds a new player view for each entry, replaces whatever player_layout held, wires every
     * listener and finally loads videoUrl. The same listener set is rebuilt each time, so state
     * carried across players lives in fields such as selectedPosition and isCompleted.
     */
    public void createPlayer() {
        playerView = new AliyunVodPlayerView(context, activity, dialogColor, themeData.themeGray == 1, "");

        player_layout.removeAllViews();
        player_layout.addView(playerView);

        if (playerView == null) {
            return;
        }
        playerAttached = true;
        playerView.getmControlView().setLiveMode(true);
        playerView.setLiveMode(isLive);
        // Only TvCastDetailsActivity gets the picture-in-picture button, the back arrow and
        // orientation watching turned off.
        if (activity instanceof TvCastDetailsActivity) {

            playerView.controlView.showPip = true;
            playerView.orientationWatchEnabled = false;
            img_left_back.setVisibility(View.VISIBLE);
            img_left_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TvCastDetailsActivity) activity).checkConfiguration();
                }
            });

            playerView.setOnPIPClickListener(new ControlView.OnPipClickListener() {
                @Override
                public void onPipClick() {
                    enterPictureInPicture();
                }
            });

        }
        // Sharing is offered only when the column's tvAllowShare is "1". The article URL drops the
        // trailing "api/" from the base address and adds a page name built from columnID.
        if (columnBean != null && "1".equals(columnBean.tvAllowShare)) {
            playerView.getmControlView().setShowRightMoreBtn(true);
            playerView.getmControlView().setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
                @Override
                public void onShowMoreClick() {
                    String articleUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "svaDetail/" + columnBean.columnID + "_zzqy.html";
                    String linkIdList = "" + columnBean.columnID;
                    String sourceIdList = "" + columnBean.columnID;

                    NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, columnBean.getColumnName(), columnBean.columnID, columnBean.columnName, columnBean.keyword, "0", "0", imageUrl, articleUrl, linkIdList, sourceIdList, null, null);

                    shareAlertDialog.setupDialog(activity, false, 3);
                    shareAlertDialog.setReportTargetType("2");
                    shareAlertDialog.removePosterRoute();
                    shareAlertDialog.showShareDialog();
                }
            });
        }
        playerView.setKeepScreenOn(true);
        // Playback cache files go in a video_save_cache folder under the app cache path.
        String logPath = DeviceUtils.getCachePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        playerView.setCacheConfig(true, logPath, 60 * 60, 5 * 60);

        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        getParentFragment();
        // Playback starts once preparation completes, so onPrepared must stop it again when the
        // page is hidden.
        playerView.setAutoPlay(true);

        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {

            @Override
            public void onPrepared() {

                Logger.info("tvcast", "===onPrepared==");
                // Other audio playback is stopped as soon as a video is ready, so audio and video
                // don't play together.
                AudioNotificationManager.release(false, false);//播放视频的时候，关闭当前音频播放
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);

                if (playerView.getPlayerView() != null && playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                    if (!isLive) {
                        playerView.getPlayerView().setVisibility(View.VISIBLE);
                    }
                }

                // currentPageHiden checks three layouts. A direct NewsViewPagerFragment parent
                // counts as hidden when its position differs from viewpagerIndex. A
                // TvCastParentFragment inside a NewsViewPagerFragment counts as hidden when the
                // tab changed or the position differs. A TvCastParentFragment under HomeActivity
                // in any other layout counts as hidden when the tab changed.
                boolean currentPageHiden = false;
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment && ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() != viewpagerIndex) {
                    currentPageHiden = true;//支持newsfragmentviewpager的嵌套视频fragment特殊处理
                }

                //tvcast 支持newsfragmentviewpager的嵌套tvcast
                if (getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment) {
                    // 支持tvcast嵌套了newsviewpagerfragment嵌套tvcast
                    if (getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        int currentTabIndex = getCurrentTabIndex();
                        if (rootTabIndex != currentTabIndex) {
                            currentPageHiden = true;
                        } else {
                            int currentPosition = ((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition();
                            if (currentPosition != viewpagerIndex) {
                                currentPageHiden = true;
                            } else {
                                currentPageHiden = false;
                            }
                        }
                    } else {
                        if (activity instanceof HomeActivity) {
                            int currentTabIndex = getCurrentTabIndex();
                            if (rootTabIndex != currentTabIndex) {
                                currentPageHiden = true;
                            } else {
                                currentPageHiden = false;
                            }
                        }
                    }
                }
                // A visible page resumes and starts the report timer. A hidden page has its
                // freshly prepared player destroyed rather than paused.
                if (getUserVisibleHint() && !currentPageHiden) {
                    Logger.info("tvcast", "===onPrepared==开始播放，但是页面可见 当前电视在viewpagerfragment的index：" + viewpagerIndex + ";当前电视在根栏目的index:" + rootTabIndex);
                    onPageVisible();
                } else {
                    releaseOrPausePlayer(true);
                    Logger.info("tvcast", "===onPrepared==开始播放，但是页面不可见 当前电视在viewpagerfragment的index：" + viewpagerIndex + ";当前电视在根栏目的index:" + rootTabIndex);
                }

                // Casts the host to BaseActivity without a check, so the host must be one. If it
                // is already in picture-in-picture, the new player re-enters it and gets a single
                // fresh receiver.
                if (((BaseActivity) activity).isPIP()) {
                    enterPictureInPicture();
                    unregisterMediaReceiver();
                    registerMediaReceiver();
                    updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                }
            }
        });

        // The first frame hides the cover and clears isCompleted. It repeats the visibility check
        // from onPrepared because the user may have left the page while the player was preparing.
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                isCompleted = false;

                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                }

                boolean currentPageHiden = false;
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment && ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() != viewpagerIndex) {
                    currentPageHiden = true;//支持newsfragmentviewpager的嵌套视频fragment特殊处理
                }

                //tvcast 支持newsfragmentviewpager的嵌套tvcast
                if (getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment) {
                    // 支持tvcast嵌套了newsviewpagerfragment嵌套tvcast
                    if (getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {

                        int currentTabIndex = getCurrentTabIndex();
                        if (rootTabIndex != currentTabIndex) {
                            currentPageHiden = true;
                        } else {
                            int currentPosition = ((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition();
                            if (currentPosition != viewpagerIndex) {
                                currentPageHiden = true;
                            } else {
                                currentPageHiden = false;
                            }
                        }
                    } else {
                        if (activity instanceof HomeActivity) {
                            int currentTabIndex = getCurrentTabIndex();
                            if (rootTabIndex != currentTabIndex) {
                                currentPageHiden = true;
                            } else {
                                currentPageHiden = false;
                            }
                        }
                    }
                }

                if (getUserVisibleHint() && !currentPageHiden) {
                    Logger.info("tvcast", "===onFirstFrameStart==" + "开始播放，页面可见" + viewpagerIndex);
                } else {
                    releaseOrPausePlayer(true);
                    Logger.info("tvcast", "===onFirstFrameStart==" + "开始播放，但是页面不可见" + viewpagerIndex);
                }

            }
        });

        // Autoplay needs a next entry, the "isautoplay_cache_" preference (default "true") and a
        // portrait screen. With 5 entries, 3 goes on to 4 because 4 <= 4, but 4 stops because 5 >
        // 4.
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {

            @Override
            public void onCompletion() {
                isCompleted = true;
                playerView.onPlayCompleted();
                // Boolean.valueOf is true only for "true", case ignored, so any other stored text
                // turns autoplay off.
                boolean isAutoPlay = Boolean.valueOf(PreferenceUtils.getString(context, "isautoplay_cache_", "true"));
                boolean isFullScreen = ViewUtils.isLandscape(activity);
                if ((selectedPosition + 1) <= (videoList.size() - 1) && isAutoPlay && !isFullScreen) {
                    // This local variable shadows the currentIndex field, which stays unchanged.
                    int currentIndex = selectedPosition + 1;
                    selectedPosition = currentIndex;

                    HashMap<String, String> map = videoList.get(selectedPosition);
                    videoUrl = map.get("videoUrl");
                    videoImgUrl = map.get("videoImgUrl");
                    videoTitle = map.get("title");
                    adapter.setSelectedPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                    playVideoAt(selectedPosition);
                }


            }
        });
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // After an error the cover stays visible only when the last loadVideo call passed
                // hidenTopError as false.
                if (tv_top_layout != null) {

                    tv_top_layout.setVisibility(View.VISIBLE);
                    if (hideTopOnError) {
                        tv_top_layout.setVisibility(View.GONE);
                    }
                }
                Logger.info("tvcast", tv_top_layout.getVisibility() + "===" + errorInfo.getMsg() + "----code:" + errorInfo.getCode());
            }
        });

        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                // A brightness gesture changes both the window brightness on a BaseActivity host
                // and the player's own brightness value.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(brightness);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness);
                }
            }
        });

        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float progress) {
                // The 0 to 100 progress is scaled by 100, so 50 becomes 0.5.
                playerView.setCurrentVolume(progress / 100);
            }
        });

        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                // The cover is hidden when the network alert shows or hides, so it doesn't cover
                // that alert.
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                }
            }
        });

        if (isVideoPlayer) {
            playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void pause() {
                    Logger.info(logTag, "视频暂停");
                    if (adapter != null) {
                        // Tells the adapter whether the player is running, so the selected item
                        // can show its play or pause state.
                        adapter.playing = false;
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void start() {
                    Logger.info(logTag, "视频播放");
                    if (adapter != null) {
                        adapter.playing = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onInfo(long position) {
                    // Positions beyond the media duration are dropped, so playPosition stays
                    // within the video.
                    if (position > playerView.getCurrentMediaInfo().getDuration()) {
                        return;
                    }
                    playPosition = (int) position;
                }
            });
            adapter.setOnPlayClickListener(new TvVideoDetailsAdapter.OnPlayClickListener() {
                @Override
                public void onPlayClick(int position, boolean isLook, HashMap<String, String> map) {
                    // Only a tap on selectedPosition passes the last reported position as
                    // "currentPos", or an empty string if none has been reported yet. Other items
                    // open with customFlagNotSeekPlayPosition set.
                    if (position == selectedPosition) {
                        map.put("currentPos", playPosition > 0 ? "" + playPosition : "");
                        currentColumn.customFlagNotSeekPlayPosition = false;
                    } else {
                        currentColumn.customFlagNotSeekPlayPosition = true;
                    }
                    ArticleNavigator.openVideoNews(context, map, currentColumn);
                }
            });

        }

        // createPlayer passes videoImgUrl as both image URLs and hidenTopError as true, so the
        // cover comes from videoImgUrl and errors hide it.
        loadVideo(videoUrl, videoImgUrl, videoImgUrl, videoTitle, true);
    }

    /**
     * 根据页面可见性处理播放器
     *
     * @param isPause true:销毁播放器
     *                false:恢复播放，播放器不存在时创建
     */
    public void releaseOrPausePlayer(boolean isPause) {
        if (playerView != null) {
            if (isPause) {
                playerView.onDestroy();
                player_layout.removeAllViewsInLayout();
                playerView = null;
            } else {
                // Under HomeActivity the resume happens only while the root tab is still the one
                // shown. Under TvCastDetailsActivity it always resumes, and other hosts only reach
                // the state check below.
                if (activity instanceof HomeActivity) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment();
                    } else {
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment();
                    }
                    int currentTabIndex = getCurrentTabIndex();
                    if (rootTabIndex == currentTabIndex) {
                        playerView.onResume();
                    }
                } else if (activity instanceof TvCastDetailsActivity) {
                    playerView.onResume();
                }
            }
            // A player in state -1 or 1 is destroyed even when a resume was asked for, and it is
            // not rebuilt here.
            if (playerView != null && (playerView.getPlayerState() == -1 || playerView.getPlayerState() == 1)) {
                Logger.info("tvcast", "暂停的时候，正在初始化，只能销毁");
                playerView.onDestroy();
                player_layout.removeAllViewsInLayout();
                playerView = null;
            }
        } else {
            // Without a player, a resume request creates a new one.
            if (!isPause) {
                createPlayer();
            }
        }
        // Pausing also stops visit reporting until onPageVisible starts it again.
        if (isPause) {
            cancelRefreshTimer();
        }
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * In header-collapse mode with the header collapsed and the list at its top, the list is
     * scrolled down 46 dp once and isAtTop is cleared.
     */
    @Override
    protected void lazyLoadData() {
        if (isHomeScroll && toolbar != null && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (isAtTop) {
                if (ReaderApplication.getInstace().isZoom) {
                    videoRecyclerView.scrollBy(0, DensityUtils.dpToPx(context, 46f));
                    isAtTop = false;
                }
            }
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }


    /**
     * Hides the inner player view and the controls until preparation, and shows the cover. The
     * control title's second argument is false only in video-player mode.
     */
    private void loadVideo(String videoUrl, String imgUrl, String backupImgUrl, String title, boolean hidenTopError) {

        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
            playerView.getmControlView().setTitle(title + "", isVideoPlayer ? false : true);
        }

        this.videoUrl = videoUrl;
        tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
        tv_top_layout.setVisibility(View.VISIBLE);

        // Off Wi-Fi only the placeholder is shown and no cover is downloaded.
        if (!themeData.isWiFi) {
            tv_top_bg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
        } else {
            // true takes backupImgUrl and false takes imgUrl.
            imageUrl = hidenTopError ? backupImgUrl : imgUrl;
            //加载封面
            com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl).priority(Priority.IMMEDIATE).placeholder(R.drawable.holder_big_169).dontAnimate();
            request.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                    tv_top_bg.setImageDrawable(resource);
                }
            });
            // In gray theme the cover gets a gray filter to match the gray player.
            if (themeData.themeGray == 1) {
                GrayUtils.applyGrayFilter(tv_top_bg);
            }
        }

        // The source and the player config, a 30000 ms read timeout, 5 retries and the WebView
        // user agent, apply only when a player exists. Otherwise only the fields and cover are
        // updated.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(this.videoUrl);
        hideTopOnError = hidenTopError;

        if (playerView != null) {
            PlayerConfig config = playerView.getPlayerConfig();
            //读取超时时间。单位ms。
            config.mNetworkTimeout = 30000;
            //读取超时重试次数。
            config.mNetworkRetryCount = 5;

            config.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(config);


            urlSource.setTitle(title);
            playerView.setLocalSource(urlSource, hidenTopError);
        }
    }

    /**
     * Acts only in video-player mode, and it reads the static CommonParams.number and text instead
     * of the posted object. Number 6190 with numeric text such as "30000" seeks to 30000, unless
     * playback has completed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEvent(CommonParams _event) {
        if (!isVideoPlayer) {
            return;
        }
        if (CommonParams.number == 6190 && StringUtils.isNumeric(CommonParams.text)) {
            int requestSeekTime = Integer.parseInt(CommonParams.text);
            if (playerView != null && !isCompleted) {
                playerView.seekTo(requestSeekTime);
            }
        }
    }

    /**
     * The status bar height is added to the display height, so a reported 1080 x 2274 with a 66 px
     * bar is stored as 1080 x 2340.
     */
    private void updateScreenSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y + StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Clearing playerAttached stops later visibility callbacks from building a player for a view
     * that no longer exists.
     */
    @Override
    public void onDestroyView() {
        playerAttached = false;
        if (playerView != null) {
            playerView.onDestroy();
        }
        super.onDestroyView();
    }


    /**
     * Stops the report timer, the event subscriptions, the volume observer and any pending
     * programme requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRefreshTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (volumeObserver != null) {
            volumeObserver.unregister();
        }
        if (dataPresenter != null) {
            dataPresenter.cancelRequests();
        }

    }


    /**
     * The task and timer are created together by startRefreshTimer and cleared together by
     * cancelRefreshTimer.
     */
    public TimerTask refreshTask;
    public Timer refreshTimer;

    public void cancelRefreshTimer() {
        //停止定时器
        if (refreshTimer != null) {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are cleared, and
            // the next start creates new ones.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    private TvcastProgrammePresenter dataPresenter;

    /**
     * Receiving programme data hides the error view and keeps the list.
     */
    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> programme) {

        layout_error.setVisibility(View.GONE);
        programmeList = programme;
    }

    /**
     * Sends back the paging values last stored by setHasMoretData.
     */
    private void requestNextPage() {
        tvCastPresenter.loadMoreData(true, pageNumber, pageSize, totalCount, totalPages);
    }

    /**
     * Landscape means full screen, and any other orientation restores the small layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        setFullScreen(isFullScreen);
    }

    /**
     * Resumes only a player that is not playing, then starts visit reporting.
     */
    public void onPageVisible() {

        if (playerView != null && !playerView.isPlaying()) {
            playerView.onResume();
        }
        startRefreshTimer();
    }

    /**
     * Reports one visit at once when a new timer is created, then every reportIntervalSeconds on
     * the Timer's background thread; 30 s means 30000 ms between reports. While a timer exists,
     * repeat calls do nothing, so returning to the page does not double the reports.
     */
    public void startRefreshTimer() {
        if (StatisticsManager.getInstance().isReportEnabled()) {
            if (refreshTimer == null) {
                StatisticsManager.getInstance().reportColumnVisit("" + columnBean.columnID, columnBean.columnName, isLive ? 3 : 4);
                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        StatisticsManager.getInstance().reportColumnVisit("" + columnBean.columnID, columnBean.columnName, isLive ? 3 : 4);
                    }
                };
            }
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                refreshTimer.schedule(refreshTask, StatisticsManager.reportIntervalSeconds * 1000, StatisticsManager.reportIntervalSeconds * 1000);
            }
        }
    }

    /**
     * first is the previous tab and second the new tab. On a real switch this fragment resumes
     * only when it is on the new tab and is the pager's current page. Otherwise it pauses, except
     * on its own tab with a parent other than NewsViewPagerFragment, where it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair intPairList) {
        int lastTabId = intPairList.first;
        int currentTabId = intPairList.second;
        if (lastTabId != currentTabId) {
            if (tabIndex == currentTabId) {
                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    int currentPosition = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                    if (fragmentIndex == currentPosition) {
                        //说明是当前tab，而且是当前viewpagerfragment，继续播放,否则暂停播放
                        resumePlayer();
                    } else {
                        pausePlayer();
                    }
                }
            } else {
                pausePlayer();
            }

        }
    }

    /**
     * The error layout is bound to a click handler that takes no action.
     */
    @OnClick({R.id.layout_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                break;

        }
    }

    @Override
    public void setHasMoretData(boolean hasMore, int pageNumber, int pageSize, int totalCount, int totalPages) {
        // 更新分页状态变量
        this.hasMore = hasMore;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        this.totalPages = totalPages;
    }

    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> svaList, int programCount) {
    }

    /**
     * Hiding destroys the player, and showing resumes or rebuilds it only after a first player has
     * existed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            releaseOrPausePlayer(true);
        } else {
            if (playerAttached) {
                releaseOrPausePlayer(false);
            }
        }
    }

    /**
     * Uses the same rule as onHiddenChanged. Before any player exists, a hide only cancels the
     * report timer.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            releaseOrPausePlayer(true);
        } else {
            if (playerAttached) {
                releaseOrPausePlayer(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only under HomeActivity does pausing happen here.
        if (activity instanceof HomeActivity) {
            pausePlayer();
        }
    }



    /**
     * The app-wide flag records the mode. Entering it registers the control receiver, and leaving
     * it unregisters the receiver.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        app.isInPictureInPictureMode = isInPictureInPictureMode;
        hidePipHint();
        if (isInPictureInPictureMode) {
            registerMediaReceiver();
        } else {
            exitPictureInPicture();
        }
    }

    /**
     * The 200 ms delay lets the mode change finish, and the activity is checked again because it
     * may be closing by then.
     */
    private void hidePipHint() {
        // 进入PIP后，隐藏窗口提示文本
        if (pip_hint != null && pip_hint.getVisibility() == View.VISIBLE) {
            activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        if (pip_hint != null) {
                            pip_hint.setVisibility(View.GONE);
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With a player, onResume() runs only when this page is the one shown: same root tab and, when
        // nested in a NewsViewPagerFragment, the same position. onStop() runs when that pager shows
        // another position.
        if (playerView != null) {
            if (activity instanceof HomeActivity) {
                if (getParentFragment() instanceof TvCastParentFragment) {
                    if (getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        int currentTabIndex = getCurrentTabIndex();
                        if (rootTabIndex == currentTabIndex) {
                            int currentPosition = ((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition();
                            if (currentPosition == viewpagerIndex) {
                                playerView.onResume();
                            } else {
                                playerView.onStop();
                            }
                        }
                    } else {

                        int currentTabIndex = getCurrentTabIndex();
                        if (rootTabIndex == currentTabIndex) {
                            // In this layout the player is resumed only while its inner view is
                            // not yet visible.
                            if (playerView.getPlayerView().getVisibility() != View.VISIBLE)
                                playerView.onResume();
                        }
                    }
                } else {
                    if (getParentFragment() instanceof NewsViewPagerFragment) {
                        int currentTabIndex = getCurrentTabIndex();
                        if (rootTabIndex == currentTabIndex) {
                            int currentPosition = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                            if (currentPosition == viewpagerIndex) {
                                playerView.onResume();
                            } else {
                                playerView.onStop();
                            }
                        }
                    } else {
                        int currentTabIndex = getCurrentTabIndex();
                        if (rootTabIndex == currentTabIndex) {
                            playerView.onResume();
                        }
                    }
                }

            } else if (activity instanceof TvCastDetailsActivity) {
                // On the details screen the player is always resumed.
                playerView.onResume();
            }
        } else {
            // Without a player, HomeActivity only calls resumePlayer, which does nothing while
            // playerView is null; other hosts create a player.
            if (activity instanceof HomeActivity) {
                resumePlayer();
            } else {
                // Hosts other than HomeActivity rebuild a missing player as soon as the page comes
                // back.
                createPlayer();
            }
        }
    }

    /**
     * The receiver is dropped on stop. An activity that stops while still in picture-in-picture is
     * finished.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterMediaReceiver();
        if (((BaseActivity) activity).isPIP()) {
            activity.finish();
        }
    }

    @Override
    public void getCurrentColumn(NewColumn mColumn) {
    }

    @Override
    public void setSubColumn(NewColumn columnID, ArrayList<NewColumn> columnList) {

    }

}
