/*
 * A vertically paged short-video feed that plays items through one Aliyun list player and moves a
 * single player view from page to page of a RecyclerView. The presenter delivers pages through
 * getNewData and getNextData; each item's videoUrl is registered with the player under an MD5 key
 * of its fileID, and correlationTable maps list position to that key. Page callbacks from
 * PagerLayoutManager call startPlayAt and detachPlayer, which look up the key and call moveTo,
 * while the player listeners handle looping or advancing, error retries, progress saving and
 * play-event reporting. setVideoActivity must be called before playback begins, because the
 * listeners read and write the activity's delete, network and layout state.
 */
package com.torberio.activity.smallVideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliplayer.model.tipsview.TipsView;
import com.aliplayer.model.utils.StatisticsMediator;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.StsInfo;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.VideoPlaySettings;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AnalyticsService;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.smallVideo.adapter.PagerLayoutManager;
import com.torberio.activity.smallVideo.adapter.VideoListAdapter;
import com.torberio.activity.smallVideo.adapter.VideoListAdapter.VideoViewHolder;
import com.torberio.activity.smallVideo.bean.SmallRelatedVideoBean;
import com.torberio.activity.smallVideo.listener.PageListener;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.Md5Util;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.wxapi.AccountManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Serves as the presenter's ColumnListView; most loading and error callbacks of that interface are
 * left empty here, and only the data, paging-cursor and column methods act.
 */
public class AliyunListPlayerView extends FrameLayout implements ColumnListView {
    /**
     * True when the theme's gray flag equals 1; set in initView.
     */
    boolean isGrayTheme;
    /**
     * Tint for the progress bar, resolved in initView before initPlayerView reads it.
     */
    int themeColor;
    /**
     * When null, load-more stays disabled and onPageSelected returns early, so page changes
     * neither switch the video nor save progress.
     */
    Column column;
    /**
     * Together with lastFileID, rowNumber and adLastID, this is the paging cursor set by
     * setHasMoretData and passed back unchanged to loadMore.
     */
    int recLastID;
    /**
     * Cleared by getNewData only when a list was already loaded; it is never read in this class.
     */
    public boolean isEmptyData;
    SmartRefreshLayout refreshLayout;
    MaterialProgressBar progressBar;
    /**
     * Records position and total duration of the current video; onInfo, onPageSelected and
     * reportPlayEvent all write to it.
     */
    public PlayProgressTracker progressTracker;
    String columnId;
    String articleId;
    /**
     * isPaused is set by pausePlayback and by completion; the state listener re-pauses the player
     * on every state change while it is true. isCompleted marks that the current video reached its
     * end.
     */
    public boolean isPaused, isCompleted;
    boolean isPraised;
    public AliListPlayer player;
    /**
     * When true, onPageAttached skips startPlayAt and onPageReleased skips detachPlayer;
     * onPageAttached resets it to false.
     */
    boolean isPageReset;
    /**
     * Play icon inside the shared player view, shown while paused or completed.
     */
    public ImageView playIconView;
    private TextureView textureView;
    private boolean isDataLoading, isRefreshRequested;
    private com.torberio.activity.smallVideo.view.refresh.AlivcSwipeRefreshLayout swipeRefreshLayout;
    private View playerView;
    private VideoListAdapter adapter;
    private StsInfo stsInfo;
    /**
     * The list last handed to setData; after getNewData and getNextData it is the same object as
     * dataList, so positions in it match correlationTable keys.
     */
    private ArrayList<HashMap<String, String>> videoDataList;
    private PagerLayoutManager layoutManager;
    private TextView refreshTextView;
    private boolean isOnBackground;
    /**
     * Whole seconds played, from the last position report; reportPlayEvent sends it and
     * startPlayAt compares it with lastSavedSeconds.
     */
    private long playedSeconds;
    /**
     * Position of the page whose player was last detached, or -1 when none; drives the pause
     * report in startPlayAt and the repeat check in onPageSelected.
     */
    private int lastReleasedPosition;
    private long durationSeconds;
    private boolean isInitialized;
    private OnRefreshDataListener onRefreshDataListener;
    private GestureDetector gestureDetector;
    /**
     * Maps list position to the MD5 key under which that item's URL was added to the player.
     */
    private SparseArray<String> correlationTable;
    /**
     * Decided in initPlayer; true restarts the same video on completion, false advances to the
     * next page.
     */
    private boolean isLooping;
    /**
     * Last playedSeconds value sent with a pause report, so the same position is not reported
     * twice.
     */
    private long lastSavedSeconds;
    /**
     * Re-prepares after errors since the last successful prepare; back to 0 when onError gives up.
     */
    private int errorRetries;
    /**
     * Holds the correlationTable key for the current page rather than a URL; onError passes it
     * back to moveToUrl to re-prepare.
     */
    public String currentUrl;
    public int currentPosition;
    /**
     * Each player created by initPlayer is added here.
     */
    public ArrayList<AliListPlayer> playerList;
    public boolean hasMoreData;
    /**
     * Paging cursor from setHasMoretData; rowNumber also goes to the duplicate filter in
     * getNextData.
     */
    public int lastFileID, rowNumber, adLastID;
    TipsView tipsView;
    /**
     * Like and count data per article id; praise updates change the bean in place and push the map
     * back to the adapter.
     */
    HashMap<String, ArticalStatCountBean> articleStatMap;
    public RecyclerView recyclerView;
    public ArrayList<HashMap<String, String>> dataList;
    public CacheManager cacheManager;
    private ThemeData themeData;
    /**
     * Set when a next page comes back empty; it stops further prefetching on completion and lets
     * the last video wrap round to the first.
     */
    public boolean noMoreData;
    SmallVideoListPlayerActivity videoActivity;
    SmallVideoPresenter presenter;


    /**
     * Field defaults must be set before initView, because initPlayer adds to playerList and the
     * listeners it installs read these fields.
     */
    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeData = (ThemeData) ReaderApplication.applicationContext;
        currentUrl = "";
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        dataList = new ArrayList<>();
        playerList = new ArrayList<>();
        lastFileID = 0;
        rowNumber = -1;
        adLastID = 0;
        recLastID = 0;
        hasMoreData = false;
        isPageReset = false;
        isEmptyData = false;
        lastReleasedPosition = -1;
        isInitialized = false;
        themeColor = 0;
        videoDataList = new ArrayList<>();
        isLooping = true;
        lastSavedSeconds = 0;
        noMoreData = false;
        initView();
    }

    /**
     * Same set-up as the two-argument constructor, with a default style attribute.
     */
    public AliyunListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeData = (ThemeData) ReaderApplication.applicationContext;
        currentUrl = "";
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        dataList = new ArrayList<>();
        playerList = new ArrayList<>();
        lastFileID = 0;
        rowNumber = -1;
        adLastID = 0;
        recLastID = 0;
        hasMoreData = false;
        isPageReset = false;
        isEmptyData = false;
        lastReleasedPosition = -1;
        isInitialized = false;
        themeColor = 0;
        videoDataList = new ArrayList<>();
        isLooping = true;
        lastSavedSeconds = 0;
        noMoreData = false;
        initView();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Only one player is created per view; every page reuses it by switching the source with
        // moveTo.
        player = AliPlayerFactory.createAliListPlayer(getContext());
        playerList.add(player);
        player.enableHardwareDecoder(true);
        // Keeps one source ahead prepared so that moving to the next page starts faster.
        player.setPreloadCount(1);
        boolean smallVideoAuto = ReaderApplication.getInstace().configBean.DetailsSetting.smallVideoAuto;
        // 读取本地存储中的循环设置
        String isCustomSmallVideoAuto = CacheManager.getInstance(ReaderApplication.applicationContext).getString("isCustomSmallVideoAuto");
        // With no stored choice the config flag becomes isLooping directly; a stored "true" turns
        // looping off so completion advances, and any other stored value turns looping on.
        if (StringUtils.isEmpty(isCustomSmallVideoAuto)) {
            isLooping = smallVideoAuto;
        } else {
            boolean isAuto = "true".equals(isCustomSmallVideoAuto);
            isLooping = !isAuto;
        }
        player.setLoop(isLooping);
        //暂停或者视屏播放完成后，显示上一帧画面，若设置为true，效果为黑屏
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop = true;
        // The delay and buffer limits are passed to the player as set here, before setConfig
        // applies them.
        config.mMaxDelayTime = 30000;
        config.mMaxBufferDuration = 50000;
        config.mHighBufferDuration = 30000;
        config.mStartBufferDuration = 100;
        player.setConfig(config);
        // Stops the screen from sleeping while the feed is shown.
        setKeepScreenOn(true);
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (videoActivity != null) {
                    // The indicator is shown first and then hidden again when the network is down
                    // or the item is deleted, so those flags win.
                    videoActivity.speedLayout.setVisibility(VISIBLE);
                    // 判断只有当网络连接的时候才能显示
                    if (videoActivity.isUnConect) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    if (videoActivity.isDelete) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                }
                if (tipsView != null) {
                    tipsView.showLoadingTip();
                }
            }

            @Override
            public void onLoadingEnd() {
                // Loading is over, so the speed indicator is hidden.
                if (videoActivity != null) {
                    videoActivity.speedLayout.setVisibility(GONE);
                }
                // 判断只有当网络连接的时候才能显示
                if (videoActivity.isUnConect) {
                    videoActivity.speedLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }
        });

        // 监听播放器状态,
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onStateChanged(int state) {
                // A deleted item is kept paused on any state change, whatever the new state is.
                if (videoActivity.isDelete) {
                    if (videoActivity != null) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    pausePlayback();
                }
                // 3: 已开始播放
                if (state == 3) {
                    if (videoActivity != null) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    // Once playback has started, the mobile-data prompt is hidden; the check below
                    // can show it again on the same call.
                    videoActivity.promptLayout.setVisibility(View.GONE);
                }
                // 判断只有当网络连接的时候才能显示
                if (videoActivity.isUnConect) {
                    videoActivity.speedLayout.setVisibility(GONE);
                }
                //视频在4g环境下播放，显示弹框；
                if (videoActivity.is4G && !VideoPlaySettings.getInstance().allowMobileNetPlay) {
                    videoActivity.promptLayout.setVisibility(View.VISIBLE);
                }
                // Applied on every state change, so a user pause or a mobile-data block holds even
                // when preparing or starting moves the player on.
                if (isPaused || (videoActivity.is4G && !VideoPlaySettings.getInstance().allowMobileNetPlay)) {
                    player.pause();
                }
            }
        });

        // 监听播放器播放完成
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // isPaused is set first so that state changes during the seek or page change do
                // not resume playback on their own.
                isPaused = true;
                isCompleted = true;
                if (isLooping) {
                    player.seekTo(0);
                } else {
                    // Prefetches the next page near the end of the list: with 10 items and
                    // currentPosition 6, 7 >= 7 and loading starts.
                    if (!noMoreData && currentPosition + 1 >= dataList.size() - 3) {
                        getNextData();
                    }
                    // With no more pages and the last item just finished, playback wraps round to
                    // the first item.
                    if (noMoreData && currentPosition == dataList.size() - 1) {
                        scrollToPosition(0, true);
                    } else {
                        scrollToPosition(currentPosition + 1, true);
                    }
                }
                playIconView.setVisibility(View.VISIBLE);
                //上报播放完成事件
                reportPlayEvent("ended", currentPosition);
            }
        });

        // 监听准备完成事件
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // A successful prepare clears the completion flag and the error retry count.
                isCompleted = false;
                errorRetries = 0;
                //准备完成事件
                if (!isPaused && !isOnBackground) {
                    boolean wifiConnected = NetworkUtils.isWifiConnected(getContext());
                    if (wifiConnected || VideoPlaySettings.getInstance().allowMobileNetPlay) {
                        player.start();
                    }
                    //上报开始播放事件
                    reportPlayEvent("play", currentPosition);
                }
                // A deleted item is paused right after prepare so it does not play.
                if (videoActivity.isDelete) {
                    if (videoActivity != null) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    pausePlayback();
                }
            }
        });

        // 监听第一帧显示
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (recyclerView != null) {
                    final VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                    // A page jumped to is not laid out yet; its own start hides its cover later.
                    if (holder == null) {
                        return;
                    }
                    holder.getPlayIcon().setVisibility(GONE);
                    // Keeps the cover image visible for 200 ms after rendering starts before
                    // hiding it, without holding up the main thread meanwhile.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.getThumbImage().setVisibility(GONE);
                        }
                    }, 200);
                }
            }
        });
        // 获取当前播放位置
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean != null) {
                    // Only position reports matter here; their extra value is the position in the
                    // same unit as getDuration.
                    if (infoBean.getCode() == InfoCode.CurrentPosition) {
                        float value = infoBean.getExtraValue();
                        long duration = player.getDuration();
                        if (progressBar != null) {
                            // Percentage of the video played: a value of 15000 against a duration
                            // of 60000 gives 25.
                            int progress = (int) (value / duration * 100);
                            progressBar.setProgress(progress);
                        }
                        // Milliseconds to whole seconds: 15500 becomes 15.
                        playedSeconds = (int) Math.floor(value * 0.001);
                        durationSeconds = (int) Math.floor(duration * 0.001);

                        if (progressTracker != null) {
                            // A position equal to the duration means the end was reached, so the
                            // progress is saved and the resume position reset to 0.
                            if (value == duration) {
                                // 播放完成时记录进度
                                if (videoDataList != null && currentPosition < videoDataList.size()) {
                                    try {
                                        HashMap<String, String> video = videoDataList.get(currentPosition);
                                        Object fileIDObj = video.get("fileID");
                                        String fileID = null;
                                        if (fileIDObj != null)
                                            fileID = fileIDObj.toString();
                                        else
                                            fileID = "0";
                                        // A fileID that is not a number throws here; the catch
                                        // skips setting the id and the save below still runs.
                                        progressTracker.setFileId(Integer.valueOf(fileID));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (progressTracker.totalDuration == 0) {
                                    progressTracker.totalDuration = (int) duration;
                                }
                                progressTracker.saveProgress();
                                progressTracker.lastPosition = 0;
                            } else {
                                // Before the end, the tracker only keeps the latest position in
                                // memory; saving happens at the end or on a page change.
                                progressTracker.updateProgress((int) value, false);
                                progressTracker.recordPosition((int) value);
                            }
                        }
                    }
                }
            }
        });

        // 监听播放错误信息
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                isCompleted = false;
                // Re-prepares the current source so playback retries after an error, at most three
                // times before a prepare succeeds; a source that keeps failing is then left alone.
                if (errorRetries < 3) {
                    moveToUrl(currentUrl);
                    errorRetries++;
                } else {
                    errorRetries = 0;
                }
                // Error code, message and extra are joined into one text here.
                String errorMsg = errorInfo.getCode() + " --- " + errorInfo.getMsg() + "---" + errorInfo.getExtra();
                //上报播放错误事件
                reportPlayEvent("error", currentPosition);
            }
        });
    }

    private void initPlayerView() {
        // 创建播放器的view
        playerView = View.inflate(getContext(), R.layout.layout_list_player_view, null);
        playIconView = (ImageView) playerView.findViewById(R.id.iv_play_icon);
        textureView = (TextureView) playerView.findViewById(R.id.list_player_textureview);

        // 加载动画
        progressBar = playerView.findViewById(R.id.progress);
        // Uses themeColor, so initView must resolve the theme before calling this method.
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // 设置播放器显示窗口
                Surface surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });

        //创建手势检测器
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 单击事件处理逻辑
                togglePlayPause();
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // 必须返回true，否则无法检测到onSingleTapConfirmed事件
                return true;
            }
        });

        // Taps on the player area go only to the gesture detector, so a confirmed single tap
        // toggles play and pause.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 将触摸事件传递给手势检测器
                return gestureDetector.onTouchEvent(event);
            }
        });
    }


    private void initStatistics() {
        // Creates the statistics helper for this view's context.
        StatisticsMediator statisticsMediator = new StatisticsMediator(getContext());
    }

    @Override
    public void setSubColumn(NewColumn column, ArrayList<NewColumn> subColumns) {
    }

    @Override
    public void startLoadNetData(boolean hasSubmeun, boolean resetPage) {
    }

    @Override
    public void getCurrentColumn(NewColumn column) {
    }

    public void setColumn(Column column) {
        // The presenter is what getNextData and pull-to-refresh call; without this call neither
        // loads anything.
        presenter = new SmallVideoPresenter(getContext(), this, column, 0);
    }

    /**
     * Refresh stays off either way; a column only turns on load-more. Needs initView to have
     * created refreshLayout and adapter.
     */
    public void setCurrentColumn(Column column) {
        this.column = column;
        if (column == null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(false);
        }
        adapter.column = column;
    }

    @Override
    public void getNewData(int statu, ArrayList<HashMap<String, String>> newlist, boolean is_refresh, boolean is_pulldown, boolean isEmptyData) {
        Logger.i("NewsColumnRvListFragment", "getNewData====" + new Date(System.currentTimeMillis()).toString());
        if (dataList.size() > 0) {
            this.isEmptyData = false;
            dataList.clear();
            dataList.addAll(newlist);
        } else {
            Logger.d("========", "dataLists的长度：" + dataList.size());
            dataList.clear();
            dataList.addAll(newlist);
        }
        if (dataList != null && dataList.size() > 0) {
            // The key is the MD5 of the fileID text, so a missing fileID hashes the text "null"
            // and two items sharing a fileID share one player source.
            SparseArray<String> correlationTable = new SparseArray<>();
            for (int i = 0; i < dataList.size(); i++) {
                String md5 = Md5Util.md5(dataList.get(i).get("fileID") + "");
                addVideoUrl(dataList.get(i).get("videoUrl"), md5);
                correlationTable.put(i, md5);
            }
            setData(dataList);
            setCorrelationTable(correlationTable);
        }
        // Runs even for an empty page, so the adapter always reflects the cleared list.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        // Asks the activity to load article data for the page now shown; needs videoActivity to be
        // set.
        videoActivity.getVideoArticle(currentPosition);
    }

    @Override
    public void getNextData(int statu, ArrayList<HashMap<String, String>> newlist) {
        // A non-empty page clears noMoreData; items that filterDuplicates keeps are appended and
        // every URL is re-added to the player with a rebuilt position table.
        if (newlist.size() > 0) {
            noMoreData = false;
            try {
                ArrayList<HashMap<String, String>> newItems = StringUtils.filterDuplicates(dataList, newlist, rowNumber);
                if (newItems.size() > 0) {
                    dataList.addAll(newItems);
                    if (dataList != null && dataList.size() > 0) {
                        SparseArray<String> correlationTable = new SparseArray<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            String md5 = Md5Util.md5(dataList.get(i).get("fileID") + "");
                            addVideoUrl(dataList.get(i).get("videoUrl"), md5);
                            correlationTable.put(i, md5);
                        }
                        setData(dataList);
                        setCorrelationTable(correlationTable);
                    }
                    // Runs only when at least one new item survived the duplicate filter.
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (newlist.size() == 0) {
            // An empty page marks the end of the list for the completion handler.
            noMoreData = true;
        }
        // The load-more spinner is finished in every case, including after a caught failure.
        SmartRefreshLayout layout = refreshLayout;
        if (layout != null) {
            layout.finishLoadMore();
        }
    }

    @Override
    public void setHasMoretData(boolean hasMoret, int lastFileID, int rowNumber, int adLastID, int recLastID) {
        this.hasMoreData = hasMoret;
        this.lastFileID = lastFileID;
        this.rowNumber = rowNumber;
        this.adLastID = adLastID;
        this.recLastID = recLastID;
    }

    /**
     * Turns off both pull-to-refresh and load-more.
     */
    public void disableRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showTenantExpireDialog(String code) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showCloseApp() {

    }

    /**
     * Called when the swipe layout refreshes or the refresh text is tapped; it must reload data
     * and hand it back through setData, which stops the spinner.
     */
    public interface OnRefreshDataListener {
        void onRefresh();
    }

    /**
     * Any failure here, such as a position outside videoDataList or an unparsable publish time, is
     * caught and the whole report is dropped.
     */
    private void reportPlayEvent(String action, int position) {
        try {
            // 上报事件
            String videoUrl = "", format = "", publishTime = "", title = "", fileID = "", tag_art = "";
            if (videoDataList != null) {
                videoUrl = videoDataList.get(position).get("videoUrl");
                publishTime = videoDataList.get(position).get("publishtime");
                title = videoDataList.get(position).get("title");
                Object fileIDObj = videoDataList.get(position).get("fileID");
                // Takes fileID as text whether the map holds it as a number or as a string.
                if (fileIDObj instanceof Integer) {
                    fileID = ((Integer) fileIDObj).intValue() + "";
                } else if (fileIDObj instanceof String) {
                    fileID = ((String) fileIDObj) + "";
                }
                tag_art = videoDataList.get(position).get("pic1");
            }
            // A fileID that is not a number throws here, and the catch then skips the rest of the
            // report.
            progressTracker.setFileId(Integer.valueOf(fileID));
            //记录播放状态到本地
            if (progressTracker != null && (action.equals("play") || action.equals("pause") || action.equals("ended"))) {
                // 如果总时长为0，使用播放器的实际时长
                if (progressTracker.totalDuration == 0 && player != null) {
                    progressTracker.totalDuration = (int) player.getDuration();
                }

                // 播放结束事件，位置归零
                if (action.equals("ended")) {
                    progressTracker.lastPosition = 0;
                }
            }
            if (player != null) {
                // The format is the text after the last dot in the URL, so ".../clip.mp4" gives
                // "mp4".
                String[] split = videoUrl.split("\\.");
                if (split.length > 0) {
                    format = split[split.length - 1];
                } else {
                    format = "mp4";
                }
                if (!StringUtils.isEmpty(publishTime)) {
                    // The publish time is sent as epoch milliseconds; an empty time is sent as an
                    // empty string.
                    Date parse1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(publishTime);
                    publishTime = parse1.getTime() + "";
                } else {
                    publishTime = "";
                }
                //上报播放事件
                AnalyticsService.getInstance().trackMediaPlay("smallvideo", title, fileID,
                        videoUrl, format, tag_art, publishTime, action, playedSeconds + "",
                        durationSeconds + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position-to-key table used by startPlayAt and attachPlayerToItem.
     */
    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    /**
     * Registers a source with the list player; the key vid is what moveTo later selects.
     */
    public void addVideoUrl(String url, String vid) {
        if (player != null) {
            player.addUrl(url, vid);
        }
    }


    /**
     * Hands extra video information to the adapter and redraws the list.
     */
    public void setDataMap(HashMap videoInfo) {
        if (adapter != null) {
            adapter.setVideoInfo(videoInfo);
            adapter.notifyDataSetChanged();
        }
    }

    private void getNextData() {
        // A video opened without a column (setColumn not called) has no presenter and no next page.
        if (presenter != null) {
            presenter.loadMoreData(true, lastFileID, rowNumber, adLastID, recLastID);
        }
    }

    /**
     * Stops and releases only the current player; it must not be used after this call.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Order matters: the theme sets themeColor for the player view, the player must exist before
     * its view listeners use it, and the layout manager must exist before initRefreshLayout
     * assigns it to the RecyclerView.
     */
    public void initView() {
        progressTracker = new PlayProgressTracker();
        try {
            // A remote theme color, when present, replaces the one stored in themeData.
            if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
                themeData.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (themeData.themeColor != null) {
            // Gray flag 1 uses the grey resource, 0 parses the stored theme color, and any other
            // value uses the config's overall theme color.
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }

        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        isGrayTheme = themeData.themeGray == 1;
        initPlayer();
        initPlayerView();
        //创建自定义列表分页列
        initLayoutManager();
        initRefreshLayout();
        // 创建埋点模块
        initStatistics();
    }

    /**
     * 初始化播放页面布局管理器，实现播放器上下切换
     */
    private void initLayoutManager() {
        // Created once; a second call reuses it.
        if (layoutManager == null) {
            layoutManager = new PagerLayoutManager(getContext());
            layoutManager.setItemPrefetchEnabled(true);
        }

        // Installs the page listener only once, so repeated set-up does not stack listeners.
        if (layoutManager.hasNoPageListener()) {
            layoutManager.setPageListener(new PageListener() {
                @Override
                public void onPageAttached() {

                    // 判断是否需要加载更多数据
                    int position = layoutManager.findFirstVisibleItemPosition();
                    // -1 means no page is visible yet, in which case the earlier currentPosition
                    // is kept.
                    if (position != -1) {
                        currentPosition = position;
                    }
                    // With fewer than five items left, e.g. position 8 of 12, a refresh request is
                    // only marked; setData clears the mark.
                    if (adapter.getItemCount() - position < 5 && !isRefreshRequested && !isDataLoading) {
                        isRefreshRequested = true;
                    }
                    // The newly attached page starts playing unless a page reset suppressed it;
                    // either way the reset and released-position marks are cleared.
                    if (!isPageReset) {
                        startPlayAt(currentPosition);
                    }
                    isPageReset = false;
                    lastReleasedPosition = -1;
                }

                @Override
                public void onPageSelected(int position, boolean isBottom, View itemView) {
                    if (column == null) {
                        return;
                    }
                    // A new page is not deleted, so the delete state of the previous item no
                    // longer blocks playback.
                    videoActivity.isDelete = false;
                    VideoViewHolder viewHolder = (VideoViewHolder) recyclerView.
                            findViewHolderForLayoutPosition(position);

                    // Re-selecting the page already playing is ignored, unless that page was just
                    // released, in which case it starts again.
                    if (currentPosition == position && lastReleasedPosition != position) {
                        return;
                    }
                    // Resets the progress bar and shows the new page's loading bar before
                    // switching the source.
                    progressBar.setProgress(0);
                    int itemCount = adapter.getItemCount();
                    VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    startPlayAt(position);
                    // Page details are requested from the activity for the new position.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
                        if (videoActivity != null) {
                            videoActivity.speedLayout.setVisibility(GONE); // 默认隐藏速度显示器
                            videoActivity.currentPostion = position;
                            videoActivity.getVideoArticle(position);

                        }
                    }
                    // 保存播放器进度到本地
                    if (progressTracker != null) {
                        if (progressTracker.totalDuration > 0) {
                            if (videoDataList != null && currentPosition < videoDataList.size()) {
                                try {
                                    HashMap<String, String> video = videoDataList.get(currentPosition);
                                    Object fileIDObj = video.get("fileID");
                                    String fileID = null;
                                    if (fileIDObj != null)
                                        fileID = fileIDObj.toString();
                                    else
                                        fileID = "0";
                                    progressTracker.setFileId(Integer.valueOf(fileID));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Only saved when a duration is known, then the resume position is
                            // reset for the next video.
                            progressTracker.saveProgress();
                            progressTracker.lastPosition = 0;
                        }
                    }
                    currentPosition = position;
                }

                @Override
                public void onPageReleased(boolean isBottom, int position, View itemview) {
                    // Only the release of the page currently playing matters; other pages carry no
                    // player.
                    if (currentPosition == position) {
                        VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                        if (holder != null) {
                            holder.loadingBar.setVisibility(View.GONE);
                            // Remembered so that startPlayAt reports a pause for this page and
                            // onPageSelected lets the same page start again.
                            lastReleasedPosition = position;
                            if (!isPageReset) {
                                detachPlayer();
                            }
                            VideoViewHolder holderdetail = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                            if (holderdetail != null) {
                                // The cover is shown again so the page does not go blank once the
                                // player view leaves it.
                                holderdetail.getThumbImage().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    private void initRefreshLayout() {
        // Inflated straight into this view, so the refresh layout, RecyclerView and swipe layout
        // become its children.
        View layout = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_list_player_recyclerview, this, true);
        refreshLayout = layout.findViewById(R.id.refreshLayout);
        if (column == null) {
            refreshLayout.setEnableRefresh(false); // 设置下拉刷新
            refreshLayout.setEnableLoadMore(false);// 设置上拉加载
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(false); // 设置下拉刷新
        }
        // Pull-to-refresh asks the presenter to reload and stores the current time under
        // LAST_UPDATE_TIME in the ClassicsHeader preferences.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新逻辑
                if (presenter != null) {
                    presenter.refreshData(false);
                }
                SharedPreferences preferences = getContext().getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
                if (preferences != null) {
                    preferences.edit().putLong("LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
                }
            }
        });
        // Load-more uses the same paging path as the completion prefetch.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 上拉加载逻辑
                getNextData();
            }
        });

        recyclerView = layout.findViewById(R.id.list_player_recyclerview);
        swipeRefreshLayout = layout.findViewById(R.id.refresh_view);
        //设置2级列表刷新
        refreshTextView = layout.findViewById(R.id.tv_refresh);
        // Spinner colors cycle through the four ARGB values given.
        swipeRefreshLayout.setColorSchemeColors(0xffffff00,
                0xff00ff00,
                0xff0000ff,
                0xffff0000);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshDataListener != null) {
                    // The request is marked before the listener runs, and setData clears the mark
                    // when data arrives.
                    isRefreshRequested = true;
                    onRefreshDataListener.onRefresh();
                }
            }
        });

        refreshTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swipeRefreshLayout != null) {
                    // Tapping the text shows the spinner by hand and then runs the same refresh as
                    // a swipe.
                    swipeRefreshLayout.setRefreshing(true);
                }

                if (onRefreshDataListener != null) {
                    isRefreshRequested = true;
                    onRefreshDataListener.onRefresh();
                }
            }
        });

        // The adapter gets a back reference to this view so its pages can reach the player
        // controls.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter(getContext(), column);
        recyclerView.setAdapter(adapter);
        adapter.setPlayerView(this);
    }

    /**
     * A direct jump puts the page at offset 0; a smooth scroll lets the RecyclerView animate
     * there. Stack-from-end is switched on afterwards either way.
     */
    public static void scrollToPage(PagerLayoutManager layoutManager, RecyclerView rv, int page, boolean smoothScroll) {
        if (!smoothScroll) {
            layoutManager.scrollToPositionWithOffset(page, 0);
        } else {
            rv.smoothScrollToPosition(page);
        }
        layoutManager.setStackFromEnd(true);
    }

    public void scrollToPosition(int position, boolean smoothScroll) {
        // Positions at or beyond the loaded list are ignored.
        if (position < videoDataList.size() && recyclerView != null && layoutManager != null) {
            // A jump selects no page, and onPageAttached finds no visible page while the jumped-to
            // page is being attached, so the jump names the current page itself.
            if (!smoothScroll) {
                currentPosition = position;
            }
            scrollToPage(layoutManager, recyclerView, position, smoothScroll);
        }
    }

    /**
     * Takes a correlationTable key, not a URL, and does nothing when there is no player.
     */
    public void moveToUrl(String url) {
        if (player != null) {
            player.moveTo(url);
        }
    }

    /**
     * Switches on isPaused, so it relies on that flag matching the player's real state.
     */
    public void togglePlayPause() {
        if (isPaused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * 附加播放器到指定位置 - 不自动开始播放
     */
    public void attachPlayerToItem(int position) {
        // Same moves as startPlayAt, but isPaused is left as it is and no pause report is sent.
        if (position >= 0 && position <= videoDataList.size()) {
            playIconView.setVisibility(View.GONE);
            VideoViewHolder holder = (VideoViewHolder) recyclerView.
                    findViewHolderForLayoutPosition(position);
            //先移出
            ViewParent viewParent = playerView.getParent();
            // The view is removed from its old page first; adding a view that still has a parent
            // throws in Android.
            if (viewParent instanceof FrameLayout) {
                ((ViewGroup) viewParent).removeView(playerView);
            }
            if (holder != null) {
                View rootView = holder.getRootView();
                //再添加到新的
                ((ViewGroup) rootView).addView(playerView, 0);
            }

            String srcPlayUrl = correlationTable.get(position);
            currentUrl = srcPlayUrl;
            // 不自动开始播放，只移动到指定位置
            if (!isOnBackground) {
                player.moveTo(srcPlayUrl);
            }
        }
    }

    public void startPlayAt(int position) {
        // Clears the user pause so that onPrepared starts the new source.
        if (position >= 0 && position <= videoDataList.size()) {
            isPaused = false;
            playIconView.setVisibility(View.GONE);
            VideoViewHolder holder = (VideoViewHolder) recyclerView.
                    findViewHolderForLayoutPosition(position);
            //先移出
            ViewParent viewParent = playerView.getParent();
            if (viewParent instanceof FrameLayout) {
                ((ViewGroup) viewParent).removeView(playerView);
            }
            if (holder != null) {
                View rootView = holder.getRootView();
                //再添加到新的
                ((ViewGroup) rootView).addView(playerView, 0);
            }

            // The stored key is what onError re-prepares with moveToUrl.
            String srcPlayUrl = correlationTable.get(position);
            currentUrl = srcPlayUrl;

            if (!isOnBackground) {
                // The source is switched only in the foreground, and the pause report waits for
                // the same condition.
                player.moveTo(srcPlayUrl);
                // Reports a pause for the page just left, once per played position: a page
                // released at 12 s with lastSavedSeconds 0 is reported and 12 is stored.
                // playedSeconds here still belongs to the old video because no position report has
                // come for the new one.
                if (lastReleasedPosition != -1 &&
                        playedSeconds != 0 &&
                        playedSeconds != lastSavedSeconds) {
                    reportPlayEvent("pause", lastReleasedPosition);
                    lastSavedSeconds = playedSeconds;
                }
            }
        }
    }

    /**
     * Removes the shared view from its page, stops playback and drops the surface; the next
     * onSurfaceTextureAvailable sets a new one.
     */
    public void detachPlayer() {
        ViewParent viewParent = playerView.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(playerView);
        }
        player.stop();
        player.setSurface(null);
    }

    /**
     * The pause flag is set before pausing so the state listener keeps the player paused.
     */
    public void pausePlayback() {
        isPaused = true;
        playIconView.setVisibility(View.VISIBLE);
        player.pause();
        reportPlayEvent("pause", currentPosition);
    }

    public void setAid(String aid) {
        articleId = aid;
    }

    /**
     * Passes the praise state to the adapter and redraws the list.
     */
    public void setIsPrise(boolean isPrise) {
        isPraised = isPrise;
        if (adapter != null) {
            adapter.setPraiseEnabled(isPrise);
            adapter.notifyDataSetChanged();
        }
    }

    public void praiseArticle(boolean isPraised, String art_id) {
        // true asks for a new praise, false only shows the already-praised toast.
        if (isPraised) {
            EventReporter.getInstance().reportEvent(art_id + "", "0", "2",
                    "0", new ResultCallback<EventResponse>() {
                        @Override
                        public void onSuccess(EventResponse response) {
                            // The praise is saved locally, and the flag follows what savePrise
                            // returns, only when the server reports success.
                            if (response.isSuccess()) {
                                AliyunListPlayerView.this.isPraised = PriseNewsRepository.getInstance().
                                        savePrise(getContext(), art_id + "");
                                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                // Raises the local like count by one and redraws the count on the
                                // page now shown.
                                if (articleStatMap != null) {
                                    ArticalStatCountBean artical = articleStatMap.get(art_id);
                                    artical.setIsPraise(1);
                                    artical.setCountPraise(artical.getCountPraise() + 1);
                                    adapter.setStatCounts(articleStatMap);
                                    VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                                    adapter.refreshStatCount(holder, art_id);
                                }
                            } else {
                                ToastUtils.show(getResources().getString(R.string.prise_failed));
                            }
                        }

                        @Override
                        public void onError(EventResponse error) {

                        }

                        @Override
                        public void onStart() {

                        }
                    });

            //上报点赞行为
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account mAccount = AccountManager.getAccount();
                String uid = "";
                if (ReaderApplication.getInstace().isLogins && mAccount != null) {
                    uid = String.valueOf(mAccount.getUid());
                }
                // Page URL of the article, built from the API base URL and the article id.
                String url = ApiUrlProvider.getInstance().getUrl() + "/news_detail?newsid=" + art_id + "_zzqy";
                NewsAnalytics analytics = NewsAnalytics.getInstance(getContext());

                analytics.setBaseParams(uid, "", "", "", String.valueOf(art_id),
                        StringUtils.isBlank(url) ? "" : url,
                        ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analytics.sendPraise();
            }

        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    public void resumePlayback() {
        // A single finished video that does not loop has no next page to restart it, so it is
        // rewound to 0 here.
        if (!isLooping && isCompleted && currentPosition == 0 && dataList.size() == 1) {
            player.seekTo(0);
        }
        isPaused = false;
        isCompleted = false;
        playIconView.setVisibility(View.GONE);
        // Clears both flags and starts the player, then reports a play event.
        player.start();
        reportPlayEvent("play", currentPosition);
    }

    /**
     * Pauses the player directly, without the play icon or a pause report; on return to the
     * foreground, playback resumes only when not paused by the user and the item is not deleted.
     */
    public void setOnStateBackground(boolean isOnBackground) {
        this.isOnBackground = isOnBackground;
        if (isPaused) {
            player.pause();
        } else {
            if (isOnBackground) {
                player.pause();
            } else {
                if (!videoActivity.isDelete)
                    resumePlayback();
            }
        }
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        this.onRefreshDataListener = listener;
    }

    /**
     * Clears the loading and refresh flags, stops the swipe spinner and gives the list to the
     * adapter; videoDataList follows only when the adapter exists.
     */
    public void setData(ArrayList<HashMap<String, String>> dataList) {
        prepareData(dataList);
        this.isDataLoading = false;
        this.isRefreshRequested = false;
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
            videoDataList = dataList;
        }
    }

    private void prepareData(ArrayList<HashMap<String, String>> dataList) {

    }

    /**
     * Keeps the STS credentials on this view.
     */
    public void setStsInfo(StsInfo info) {
        stsInfo = info;
    }

    /**
     * Required before playback, as the player listeners read and change the activity's state.
     */
    public void setVideoActivity(SmallVideoListPlayerActivity activity) {
        videoActivity = activity;
    }

    /**
     * Passes the column id to the adapter and redraws the list.
     */
    public void setColumnID(String columnId) {
        this.columnId = columnId;
        if (adapter != null) {
            adapter.setColumnId(columnId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the given map to the adapter as its related-shown data and redraws the list.
     */
    public void setAritleDelete(HashMap cityDelete) {
        if (adapter != null) {
            adapter.setRelatedShown(cityDelete);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes related videos per key to the adapter and redraws the list.
     */
    public void setRelatedListData(HashMap<String, List<SmallRelatedVideoBean>> listBeanHashMap) {
        if (adapter != null) {
            adapter.setRelatedCache(listBeanHashMap);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the limit to the adapter as its related-item limit and redraws the list.
     */
    public void setCommentDiscuss(int limit) {
        if (adapter != null) {
            adapter.setRelatedLimit(limit);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the related video list to the adapter and redraws the list.
     */
    public void setRelatedData(List<SmallRelatedVideoBean> videos) {
        if (adapter != null) {
            adapter.setRelatedVideos(videos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be built from the same list given to setData, as playback looks keys up by list
     * position.
     */
    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable;
    }

    /**
     * Passes the list tag to the adapter and redraws the list.
     */
    public void setEditorData(String listTag) {
        if (adapter != null) {
            adapter.setListTag(listTag);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setOnStateBackground, pausing goes through pausePlayback, so the play icon shows and
     * a pause event is reported.
     */
    public void setOnBackground(boolean isOnBackground) {
        this.isOnBackground = isOnBackground;
        if (isPaused) {
            pausePlayback();
        } else {
            if (isOnBackground) {
                pausePlayback();
            } else {
                if (!videoActivity.isDelete)
                    resumePlayback();
            }
        }
    }

    /**
     * Marks the article as praised and adds one to its count locally, then redraws the page now
     * shown.
     */
    public void setPraise(String artId) {
        if (articleStatMap != null) {
            ArticalStatCountBean artical = articleStatMap.get(artId);
            artical.setIsPraise(1);
            artical.setCountPraise(artical.getCountPraise() + 1);
            adapter.setStatCounts(articleStatMap);
        }
        VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        adapter.refreshStatCount(holder, artId);
    }

    /**
     * Replaces the per-article counts and redraws the whole list.
     */
    public void setMapCountBean(HashMap<String, ArticalStatCountBean> countBeans) {
        articleStatMap = countBeans;
        if (adapter != null) {
            adapter.setStatCounts(articleStatMap);

            adapter.notifyDataSetChanged();
        }
    }
}
