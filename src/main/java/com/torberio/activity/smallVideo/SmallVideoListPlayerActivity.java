/*
 * Shows a vertically scrolled list of videos in the list player view and loads the current item's
 * article and stat counts through the presenter. The item list comes from the cache or from the
 * extras, as parseExtras decides, and initViews relies on parseExtras having already filled
 * dataMapList, articleId and currentPostion. The presenter answers through getArticle and
 * getArticleStatCount, which push item flags, related videos and counts into the player view. A
 * network monitor reports mobile, wifi, connect and disconnect events through weak-reference
 * listeners, and those handlers toggle the prompt overlay and speed layout and pause or resume the
 * player. The share button builds a bottom dialog from the current item's map, and the lifecycle
 * methods start and stop the monitor and release the player.
 */
package com.torberio.activity.smallVideo;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.VideoPlaySettings;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ShareFunctionBean;
import com.torberio.activity.bean.ShareRouteBean;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.smallVideo.adapter.VideoListAdapter;
import com.torberio.activity.smallVideo.bean.SmallRelatedVideoBean;
import com.torberio.activity.smallVideo.bean.VideoBean;
import com.torberio.activity.smallVideo.presenter.SmallVideoPresenter;
import com.torberio.activity.smallVideo.util.NetworkMonitor;
import com.torberio.activity.smallVideo.util.SmallVideoHelper;
import com.torberio.activity.smallVideo.view.ArticleView;
import com.torberio.activity.smallVideo.view.AliyunListPlayerView;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ShareFunctionHorizotalList;
import com.torberio.activity.widget.ShareRouteHorizotalList;
import com.torberio.activity.widget.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ArticleView so that presenter results arrive in getArticle and getArticleStatCount,
 * and Handler.Callback so that net-speed text messages reach handleMessage.
 */
public class SmallVideoListPlayerActivity extends BaseActivity implements ArticleView, Handler.Callback {
  @BindView(R.id.list_player_view)
  AliyunListPlayerView mListPlayerView;
  private NetworkMonitor networkMonitor;
  @BindView(R.id.prompt_layout)
  public FrameLayout promptLayout;
  @BindView(R.id.prompt_text)
  TextView prompt_text;
  @BindView(R.id.play_video)
  TextView playVideo;
  @BindView(R.id.speed_layout)
  public LinearLayout speedLayout;
  @BindView(R.id.iv_back)
  ImageView mBackImageView;
  @BindView(R.id.iv_share)
  ImageView share;

  /**
   * Set by onNetUnconnected and cleared at the end of onNetStateChanged. While it is true, a
   * reconnect restores the player, and a playVideo click skips turning on mobile-network playback.
   */
  public boolean isUnConect;

  /**
   * Index into dataMapList of the item the share dialog and getArticle read and write; it is set
   * only from the extras here.
   */
  public int currentPostion;

  /**
   * Becomes true once the presenter returns a null article. From then on every network handler
   * keeps the speed layout hidden.
   */
  public boolean isDelete = false;

  /**
   * Raised together with isUnConect on disconnect, so that the next connect reloads the article
   * once through getVideoArticle and then clears it.
   */
  public boolean isNetConnet = false;
  boolean isSmallVideo;
  /**
   * True after a mobile callback and false after a wifi callback. onResume and onNetStateChanged
   * use it together with allowMobileNetPlay to decide whether playback may go on.
   */
  public boolean is4G = false;

  ClientInfoUploader statPresenter;
  /**
   * Seconds, not milliseconds, since the epoch; onDestroy subtracts it from its own seconds value
   * to get the viewing duration.
   */
  long viewStartTime;

  SmallVideoPresenter presenter;

  /**
   * Paging cursor values copied from the extras into the player view in initViews.
   */
  public int lastFileID;
  public int rowNumber;

  private String userToken;
  private String articleId;
  private String columnId;
  private List<ShareFunctionBean> shareFunctionList = new ArrayList<>();
  private List<ShareRouteBean> shareRouteList = new ArrayList<>();

  // 网速刷新显示
  private static final int REFRESH_NET_SPEED_INFO = 101010;
  @BindView(R.id.net_speed)
  TextView NetSpeed;
  /**
   * Only the first network callback may show the speed layout. Every handler sets this to false
   * once it has run.
   */
  boolean isFirstNetState = true;
  /**
   * Holds the most recent non-null article passed to getArticle.
   */
  HashMap<String, String> articleMap = new HashMap<String, String>();
  SmallVideoHelper smallVideoHelper;
  Column currentColumn;
  Column column;
  ShareHelper linkHelper;


  private void initListeners() {
    networkMonitor = new NetworkMonitor(this);
    networkMonitor.setMonitorStateCallback(new NetworkStateListener(this));
    networkMonitor.setMonitorCallback(new PlaybackListener(this));

    mListPlayerView.setOnRefreshDataListener(new RefreshListener(this));

    mBackImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  ;

  /**
   * Saves the read mark only when ReadStatusHelper.checkReadStatus allows it and an id is present;
   * the isRead lookup afterwards only feeds the debug log.
   */
  private void markArticleRead() {
    if (ReadStatusHelper.checkReadStatus(context, articleId)) {
      if (articleId != null) {
        ReadStatusHelper.saveNewsRead(context, Integer.parseInt(articleId));
        boolean isRead = ReadStatusHelper.isRead(context, Integer.parseInt(articleId));
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--isRead--" + isRead);
      }
    }
  }

  @Override
  protected void parseExtras(Bundle bundle) {
    column = (Column) bundle.getSerializable("Column");
    userToken = bundle.getString("list_player_user_token");
    articleId = bundle.getString("aid");
    columnId = bundle.getString("columnID");
    currentPostion = bundle.getInt("currentPostion");
    // Defaults to false. When true, initViews turns off pull-to-refresh in the player view.
    isSmallViewRecommend = bundle.getBoolean("isSmallViewRecommend", false);
    if (bundle.getBoolean("isSmallVideo")) {
      isSmallVideo = true;
    } else {
      isSmallVideo = false;
    }
    // For small videos the list comes from the cache under "small_video_dataMapList", and any list
    // in the extras is ignored; other callers pass the list in the bundle.
    if (isSmallVideo) {
      dataMapList = (ArrayList<HashMap<String, String>>) (mCache.getAsObject("small_video_dataMapList"));
    } else {
      dataMapList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("dataMapList");
    }

    currentColumn = (Column) bundle.getSerializable("currentColumn");
    lastFileID = bundle.getInt("lastFileID");
    rowNumber = bundle.getInt("rowNumber");
  }

  @Override
  protected void initViews() {
    viewStartTime = System.currentTimeMillis() / 1000;
    // The registration is guarded because EventBus throws when the same subscriber registers
    // twice. onDestroy unregisters it.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    setStatusBarColorByType(4);
    loadData(true);

    // The view event is reported before markArticleRead runs, so a first visit still reads as
    // unread here. A null or non-numeric articleId throws inside this try and is only logged.
    try {
      boolean isread = ReadStatusHelper.isRead(context, Integer.valueOf(articleId));
      if (!isread) {
        EventReporter.getInstance().reportEvent(articleId + "", "0", "0", "0", null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    markArticleRead();
    linkHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
    // The empty listener makes the prompt overlay clickable, so its touches are used up and do not
    // reach the player underneath.
    promptLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    presenter = new SmallVideoPresenter(this);
    mListPlayerView.setVideoActivity(this);
    // Each item's url is registered under a fresh random UUID, and correlationTable maps the list
    // index to that UUID. For example, three items give {0:vidA, 1:vidB, 2:vidC}, so the player
    // can find a url by position.
    if ((dataMapList != null) && (dataMapList.size() > 0)) {

      SparseArray<String> correlationTable = new SparseArray<String>();
      for (int i = 0; i < dataMapList.size(); i++) {
        String vid = UUID.randomUUID().toString();
        mListPlayerView.addVideoUrl(dataMapList.get(i).get("videoUrl"), vid);
        correlationTable.put(i, vid);
      }

      mListPlayerView.setData(dataMapList);

      mListPlayerView.setCorrelationTable(correlationTable);

      mListPlayerView.scrollToPosition(currentPostion, false);

      mListPlayerView.lastFileID = lastFileID;
      mListPlayerView.rowNumber = rowNumber;

      // With fewer than 20 items the player view is told that there is no more data. For example,
      // 12 items stop paging, while 20 leave it enabled.
      if ((dataMapList != null) && (dataMapList.size() < 20)) {
        mListPlayerView.noMoreData = true;
      }


      mListPlayerView.dataList = dataMapList;
      mListPlayerView.setCurrentColumn(currentColumn);
      if (isSmallViewRecommend) {
        mListPlayerView.disableRefresh();
      }
    }


    // Runs even when the list is null or empty, so the player view always receives the current
    // list reference.
    mListPlayerView.setData(dataMapList);
    initListeners();
    if (currentColumn != null) {
      mListPlayerView.setColumn(currentColumn);
    }

    // Asks for the article and its counts for the opening id; the results come back through
    // getArticle and getArticleStatCount.
    if (!StringUtils.isEmpty(articleId)) {
      presenter.loadArticle(Integer.parseInt(articleId));
      presenter.loadArticleStatCount(articleId);
    }
  }

  @Override
  public void getArticle(HashMap<String, String> article, String fileId) {

    // Audio playback is stopped first so that it does not play over the video. A null article then
    // takes the deleted-item branch below.
    AudioNotificationManager.release(false, false);
    AudioContentManager.release(false, false);
    AudioPlayerManager.stopAll(false);
    if (article != null) {

      // checkCloseAllComment comes from the base class. When it is true, comments are forced
      // closed on the article map and again on the list item below.
      if (checkCloseAllComment()) {
        article.put("discussClosed", "1");
      }

      share.setVisibility(View.VISIBLE);
      // The map passed to the player view holds only this fileId, so every call replaces the
      // deletion state with a single entry.
      HashMap<String, Boolean> deleteMap = new HashMap<String, Boolean>();
      deleteMap.put(fileId, false);
      mListPlayerView.setAritleDelete(deleteMap);
      // The view holder is null when the current position has not been laid out. The resulting
      // exception is caught and only printed, so the delete overlay is simply left alone.
      try {
        VideoListAdapter.VideoViewHolder ifholder = (VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
        ifholder.getDeleteLayout().setVisibility(View.GONE);
      } catch (Exception e) {
        e.printStackTrace();
      }

      articleMap = article;
      mListPlayerView.setDataMap(article);
      HashMap<String, List<SmallRelatedVideoBean>> relatedListData = new HashMap<String, List<SmallRelatedVideoBean>>();
      if (article.containsKey("related")) {
        // The "related" value is turned into JSON text and parsed back into beans, and it is
        // stored only under this fileId.
        List<SmallRelatedVideoBean> sublist = SmallRelatedVideoBean.arraySmallRelatedBeanFromData(JSON.toJSONString((article.get("related"))));

        mListPlayerView.setRelatedData(sublist);
        relatedListData.put(fileId, sublist);
        mListPlayerView.setRelatedListData(relatedListData);
      }
      if (article.containsKey("editor")) {
        mListPlayerView.setEditorData(article.get("editor"));
      }
      // Copies the closed flags onto the current item, because the share dialog reads them from
      // dataMapList. String.valueOf turns a missing flag into "null", which fails the "0" checks
      // in onClick, so sharing or praise then stays hidden.
      if ((dataMapList != null) && (dataMapList.size() > 0)) {
        HashMap<String, String> dataMap = dataMapList.get(currentPostion);
        dataMap.put("shareClosed", String.valueOf(article.get("shareClosed")));
        dataMap.put("thumbsClosed", String.valueOf(article.get("thumbsClosed")));
        dataMap.put("discussClosed", checkCloseAllComment()
                ? "1" : String.valueOf(article.get("discussClosed")));
        dataMapList.set(currentPostion, dataMap);
        mListPlayerView.setData(dataMapList);
      }
      mListPlayerView.setColumnID(columnId);
      mListPlayerView.setAid(fileId);

      // Without a column the article was opened on its own, so the list is replaced by this single
      // article. Its url is the first entry of its "videos" array, and playback moves to index 0's
      // UUID. When "videos" is empty no url is registered and correlationTable.get(0) is null.
      if (currentColumn == null) {
        if (dataMapList == null) {
          dataMapList = new ArrayList<HashMap<String, String>>();
        }
        dataMapList.clear();
        dataMapList.add(article);

        // 设置数据源
        if ((dataMapList != null) && (dataMapList.size() > 0)) {

          SparseArray<String> correlationTable = new SparseArray<String>();
          for (int i = 0; i < dataMapList.size(); i++) {
            String vid = UUID.randomUUID().toString();

            List<VideoBean> videosList = VideoBean.arrayRecSubsBeanFromData(JSON.toJSONString(dataMapList.get(i).get("videos")));
            if (videosList.size() > 0) {
              mListPlayerView.addVideoUrl(videosList.get(0).getVideoUrl(), vid);
              correlationTable.put(i, vid);
              dataMapList.get(i).put("videoUrl", videosList.get(0).getVideoUrl());
            }
          }

          mListPlayerView.setData(dataMapList);

          mListPlayerView.setCorrelationTable(correlationTable);

          mListPlayerView.setVideoActivity(this);
          mListPlayerView.scrollToPosition(currentPostion, false);
          mListPlayerView.moveToUrl(correlationTable.get(0));
        }

        mListPlayerView.setData(dataMapList);
      }
    } else {
      // A null article means the item is gone: share is hidden, isDelete becomes true, the delete
      // overlay is shown and the player is detached.
      HashMap<String, Boolean> deleteMap = new HashMap<String, Boolean>();
      deleteMap.put(fileId, true);
      share.setVisibility(View.GONE);
      isDelete = true;
      mListPlayerView.setAritleDelete(deleteMap);
      try {
        VideoListAdapter.VideoViewHolder ifholder = (VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
        ifholder.getDeleteLayout().setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
      mListPlayerView.detachPlayer();

    }
  }

  /**
   * Gathers stat counts by fileId. A repeated fileId replaces its earlier entry, and the whole map
   * is handed to the player view each time.
   */
  HashMap<String, ArticalStatCountBean> countBeanMap = new HashMap<>();

  @Override
  public void getArticleStatCount(ArticalStatCountBean countBean, String fileId) {
    // Praise state comes from the server flag (isPraise == 1) for a signed-in account, and from
    // the local praise repository otherwise.
    Account account = getAccountInfo();
    countBeanMap.put(fileId, countBean);

    mListPlayerView.setMapCountBean(countBeanMap);
    if (account != null) {
      mListPlayerView.setIsPrise(countBean.getIsPraise() == 1 ? true : false);
    } else {
      mListPlayerView.setIsPrise(PriseNewsRepository.getInstance().isPrised(fileId + ""));
    }
    mListPlayerView.setCommentDiscuss(countBean.getCountDiscuss());
  }

  /**
   * Updates articleId from the fileID of the item at the given position, then requests counts
   * before the article, as the net-recovery path in onNetStateChanged needs.
   */
  public void getVideoArticle(int currentPosition) {
    articleId = String.valueOf(dataMapList.get(currentPosition).get("fileID"));
    if (!StringUtils.isEmpty(articleId)) {
      presenter.loadArticleStatCount(articleId);
      presenter.loadArticle(Integer.parseInt(articleId));
    }
  }

  /**
   * Returns false so that the Handler also runs its own handleMessage after this callback.
   */
  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {

      case REFRESH_NET_SPEED_INFO:
        String speedText = (String) msg.obj;
        NetSpeed.setText(speedText);
        break;
    }
    return false;
  }


  private void reloadData() {
    loadData(false);
  }


  private void loadData(boolean isFirstLoad) {

  }

  /**
   * Both are reset by onRefresh before the reload.
   */
  private boolean isRefreshing;
  private int lastPosition = -1;

  /**
   * Reached through RefreshListener when the player view asks for fresh data.
   */
  private void onRefresh() {
    isRefreshing = false;
    lastPosition = -1;
    reloadData();
  }

  /**
   * The speed layout is hidden first and shown again only on the first network callback for a live
   * item. For example, a first wifi callback shows it, while a later one leaves it hidden. A
   * paused player hides it again.
   */
  private void onWifiConnected() {
    is4G = false;

    speedLayout.setVisibility(View.GONE);
    if (isFirstNetState) {
      if (isDelete) {
        speedLayout.setVisibility(View.GONE);
      } else {
        speedLayout.setVisibility(View.VISIBLE);
      }
    }
    isFirstNetState = false;
    if (mListPlayerView.isPaused) {
      mListPlayerView.pausePlayback();
      speedLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The monitor's no-network callback does nothing; disconnects are handled through
   * PlaybackListener.onDisconnected instead.
   */
  private void onNetworkIdle() {
  }

  /**
   * Sets both flags so that the next connect reloads the article once and restores the player. The
   * overlay shows the disconnected text with a retry label.
   */
  private void onNetUnconnected() {
//     当网络变为不可用，让播放器暂停播放
    isUnConect = true;
    isNetConnet = true;
    mListPlayerView.player.pause();

    promptLayout.setVisibility(View.VISIBLE);
    prompt_text.setText(getString(R.string.smallVideo_net_unconnect));

    playVideo.setText(getString(R.string.smallVideo_net_resert));

    speedLayout.setVisibility(View.GONE);
  }

  /**
   * The argument is not read. The overlay decision uses the field this.is4G, which holds the last
   * value set by the state callbacks, together with the global allowMobileNetPlay setting.
   */
  private void onNetStateChanged(boolean is4G) {
    if (this.is4G && !VideoPlaySettings.getInstance().allowMobileNetPlay) {
      this.promptLayout.setVisibility(View.VISIBLE);
    } else {
      this.promptLayout.setVisibility(View.GONE);
    }
    // 重置播放状态
    if (isUnConect) {
      if (mListPlayerView.isPaused) {
        if (isNetConnet) {
          getVideoArticle(currentPostion);
          isNetConnet = false;
        }
        mListPlayerView.detachPlayer();
        mListPlayerView.attachPlayerToItem(mListPlayerView.currentPosition);
        mListPlayerView.isPaused = true;
        VideoListAdapter.VideoViewHolder ifholder = (VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
        ifholder.getThumbImage().setVisibility(View.VISIBLE);
        ifholder.getPlayIcon().setVisibility(View.VISIBLE);
        mListPlayerView.playIconView.setVisibility(View.VISIBLE);
      } else {
        if (isNetConnet) {
          getVideoArticle(currentPostion);
          isNetConnet = false;
        }
        // 让播放器继续播放
        mListPlayerView.moveToUrl(mListPlayerView.currentUrl);
      }
    }
    // Cleared on every connect, so a later connect with no disconnect before it does not reattach
    // the player.
    isUnConect = false;
    if (isDelete) {
      speedLayout.setVisibility(View.GONE);
    } else {
      speedLayout.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Holds the activity weakly so that the monitor does not keep it alive. Once it has been
   * collected, callbacks are dropped.
   */
  private static class NetworkStateListener implements NetworkMonitor.MonitorStateCallback {
    private WeakReference<SmallVideoListPlayerActivity> activityRef;

    public NetworkStateListener(SmallVideoListPlayerActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onMobileConnected() {
      SmallVideoListPlayerActivity activity = activityRef.get();
      if (activity != null) {
        activity.on4GConnected(activity);
      }
    }

    @Override
    public void onWifiConnected() {
      SmallVideoListPlayerActivity activity = activityRef.get();
      if (activity != null) {
        activity.onWifiConnected();
      }
    }

    @Override
    public void onNoneConnected() {
      SmallVideoListPlayerActivity activity = activityRef.get();
      if (activity != null) {
        activity.onNetworkIdle();
      }
    }
  }

  /**
   * Sends the monitor's connect events to onNetStateChanged and its disconnect events to
   * onNetUnconnected, keeping the activity only weakly.
   */
  private static class PlaybackListener implements NetworkMonitor.MonitorCallback {
    private final WeakReference<SmallVideoListPlayerActivity> activityRef;

    public PlaybackListener(SmallVideoListPlayerActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onConnected(boolean state) {
      SmallVideoListPlayerActivity activity = activityRef.get();
      if (activity != null) {
        // 在找到 Activity 实例的情况下调用 Activity 中的方法
        activity.onNetStateChanged(state);
      }
    }

    @Override
    public void onDisconnected() {
      SmallVideoListPlayerActivity activity = activityRef.get();
      if (activity != null) {
        // 在找到 Activity 实例的情况下调用 Activity 中的方法
        activity.onNetUnconnected();
      }
    }
  }

  /**
   * Sends the player view's refresh requests to the activity's onRefresh through a weak reference.
   */
  private static class RefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
    private WeakReference<SmallVideoListPlayerActivity> activityRef;

    public RefreshListener(SmallVideoListPlayerActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onRefresh() {
      SmallVideoListPlayerActivity activity = activityRef.get();
      if (activity != null) {
        activity.onRefresh();
      }
    }
  }

  /**
   * The parameter is unused. When mobile playback is not allowed, the overlay asks for
   * confirmation and the player pauses; otherwise the speed layout may show. A deleted item or a
   * paused player still hides the speed layout.
   */
  private void on4GConnected(SmallVideoListPlayerActivity activity) {
    is4G = true;
    if (!VideoPlaySettings.getInstance().allowMobileNetPlay) {
      promptLayout.setVisibility(View.VISIBLE);
      speedLayout.setVisibility(View.GONE);
      prompt_text.setText("您正在使用流量播放");
      playVideo.setText("继续播放");
      mListPlayerView.player.pause();
      isFirstNetState = false;
    } else {
      speedLayout.setVisibility(View.VISIBLE);
      if (isFirstNetState) {
        if (isDelete) {
          speedLayout.setVisibility(View.GONE);
        } else {
          speedLayout.setVisibility(View.VISIBLE);
        }
      }
      isFirstNetState = false;
    }
    if (isDelete) {
      speedLayout.setVisibility(View.GONE);
    }
    if (mListPlayerView.isPaused) {
      speedLayout.setVisibility(View.GONE);
    }
    // Installs the only playVideo listener in this class, replacing any earlier one, so the button
    // has no action until a mobile callback arrives. Both branches restart playback.
    playVideo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
//            让播放器继续播放
        if (!isUnConect) {
          promptLayout.setVisibility(View.GONE);
          // The global setting is changed here, so later mobile callbacks and onResume no longer
          // block playback.
          VideoPlaySettings.getInstance().allowMobileNetPlay = true;
          mListPlayerView.player.start();
          mListPlayerView.isPaused = false;
          mListPlayerView.playIconView.setVisibility(View.GONE);
        } else {
          mListPlayerView.player.start();
          mListPlayerView.isPaused = false;
          mListPlayerView.playIconView.setVisibility(View.GONE);
        }
      }
    });

  }

  /**
   * Each entry is a string map for one list item (fileID, videoUrl, title, shareClosed and so on).
   * parseExtras replaces the list, and getArticle may shrink it to a single article.
   */
  private ArrayList<HashMap<String, String>> dataMapList = new ArrayList<HashMap<String, String>>();

  List<VideoBean> videoList = new ArrayList<VideoBean>();


  public boolean isSmallViewRecommend;

  @Override
  protected void initData() {
    // Makes the status bar transparent only on devices that DeviceUtils reports as supporting a
    // status bar color.
    if (DeviceUtils.supportsStatusBarColor()) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
  }


  /**
   * Rebuilds both lists on each click. Share routes are added only when the item's shareClosed is
   * "0", ignoring case. The image is sharePic when present and pic1 otherwise, and the link is
   * videoUrl, except for copy-link, which uses the share URL built from fileID.
   */
  @OnClick(R.id.iv_share)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_share:
        shareFunctionList.clear();
        shareRouteList.clear();
        String shareClosed = String.valueOf(dataMapList.get(currentPostion).get("shareClosed"));
        HashMap<String, String> map = dataMapList.get(currentPostion);
        if ("0".equalsIgnoreCase(shareClosed)) {// 允许分享
          String imgUrl = "";
          if (!StringUtils.isEmpty(map.get("sharePic"))) {
            imgUrl = map.get("sharePic");
          } else {
            imgUrl = map.get("pic1");
          }
          shareRouteList.add(new ShareRouteBean(
                  R.drawable.create_poster_icon,
                  "生成海报",
                  imgUrl,
                  map.get("videoUrl"),
                  "生成海报"));
          shareRouteList.add(new ShareRouteBean(R.drawable.share_wechat,
                  context.getResources().getString(
                          R.string.ssdk_wechat), imgUrl,
                  map.get("videoUrl"), context.getResources().getString(
                  R.string.ssdk_wechat)));
          shareRouteList.add(new ShareRouteBean(
                  R.drawable.share_wechatmements, context.getResources()
                  .getString(R.string.ssdk_wechatmoments),
                  imgUrl, map.get("videoUrl"), context.getResources()
                  .getString(R.string.ssdk_wechatmoments)));
          shareRouteList.add(new ShareRouteBean(R.drawable.share_qq,
                  context.getResources().getString(R.string.ssdk_qq),
                  imgUrl, map.get("videoUrl"), context.getResources()
                  .getString(R.string.ssdk_qq)));
          shareRouteList.add(new ShareRouteBean(R.drawable.share_qzone,
                  context.getResources().getString(R.string.ssdk_qzone),
                  imgUrl, map.get("videoUrl"), context.getResources()
                  .getString(R.string.ssdk_qzone)));
          shareRouteList.add(new ShareRouteBean(R.drawable.share_sina,
                  context.getResources().getString(R.string.ssdk_sinaweibo),
                  imgUrl, map.get("videoUrl"), context.getResources()
                  .getString(R.string.ssdk_sinaweibo)));
          shareRouteList.add(new ShareRouteBean(
                  R.drawable.share_message, "短信", imgUrl,
                  map.get("videoUrl"), "短信"));
          shareRouteList.add(new ShareRouteBean(R.drawable.dialog_email,
                  context.getResources().getString(R.string.ssdk_email),
                  imgUrl, map.get("videoUrl"), context.getResources()
                  .getString(R.string.ssdk_email)));
          // Both branches build the copy-link URL from the item's fileID; they differ only in how
          // the id string is read.
          if (currentColumn == null) {
            String shareDeleteClosed = String.valueOf(dataMapList.get(currentPostion).get("fileID"));
            shareRouteList.add(new ShareRouteBean(R.drawable.logo_share_copylink,
                    context.getResources().getString(R.string.logo_share_copylink),
                    imgUrl, linkHelper.getShareUrl(Integer.parseInt(shareDeleteClosed), context),
                    context.getResources().getString(R.string.logo_share_copylink)));
          } else {

            shareRouteList.add(new ShareRouteBean(R.drawable.logo_share_copylink,
                    context.getResources().getString(R.string.logo_share_copylink),
                    imgUrl, linkHelper.getShareUrl(Integer.valueOf(map.get("fileID")), context),
                    context.getResources().getString(R.string.logo_share_copylink)));
          }
        }

        // Praise is offered only when thumbsClosed is "0". Collect and report are always added, so
        // the list never has fewer than two entries.
        if ("0".equals(String.valueOf(dataMapList.get(currentPostion).get("thumbsClosed")))) {
          shareFunctionList.add(new ShareFunctionBean(R.drawable.dialog_praise, "点赞", currentPostion, dataMapList.get(currentPostion)));
        }
        shareFunctionList.add(new ShareFunctionBean(R.drawable.dialog_collect_new_nor, "收藏", currentPostion, dataMapList.get(currentPostion)));
        shareFunctionList.add(new ShareFunctionBean(R.drawable.report_article_icon, "举报", currentPostion, dataMapList.get(currentPostion)));

        View contentView = LayoutInflater.from(context).inflate(R.layout.share_popup, null, false);
        final Dialog standardDialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode ? R.style.style_dialog_dark : R.style.style_dialog);
        // 将自定义View设置给dialog
        standardDialog.setContentView(contentView);
        standardDialog.show();// 展示dialog
        //初始化dialog的尺寸和位置
        Window window = standardDialog.getWindow();
        //设置弹出效果
        window.setGravity(Gravity.BOTTOM);
        //设置边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置背景
        standardDialog.getWindow().setBackgroundDrawableResource((ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg));
        //设置宽高
        WindowManager.LayoutParams windom = standardDialog.getWindow().getAttributes();
        // The dialog is 95 percent of the screen width; for example, 1080 pixels give 1026.
        windom.width = (int) (readApp.screenWidth * 0.95);
        windom.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windom);
        //设置取消分享按钮布局
        TextView tvCancle = (TypefaceTextView) contentView
                .findViewById(R.id.tv_cancle);
        View splite_line = contentView.findViewById(R.id.splite_line);
        LinearLayout iParentLayout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
        LinearLayout shareRouteLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_gallery_shareroute);
        LinearLayout shareFunctionLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_gallery_function);
        if (readApp.isDarkMode) {
          iParentLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
          tvCancle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
          splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
        }
        ShareRouteHorizotalList sHorizotalList = null;
        // Without a column the route list gets 0 and an empty string where the column branch
        // passes the column id and the item's abstract.
        if (currentColumn == null) {
          String shareDeleteClosed = String.valueOf(dataMapList.get(currentPostion).get("fileID"));
          sHorizotalList = new ShareRouteHorizotalList(shareDeleteClosed,
                  standardDialog, this, context, shareRouteList,
                  dataMapList.get(currentPostion).get("title"),
                  linkHelper.getShareUrl(Integer.valueOf(shareDeleteClosed), context),
                  shareDeleteClosed, 1, 0, "", column);
        } else {
          sHorizotalList = new ShareRouteHorizotalList(
                  dataMapList.get(currentPostion).get("fileID"), standardDialog,
                  this, context, shareRouteList,
                  dataMapList.get(currentPostion).get("title"),
                  linkHelper.getShareUrl(Integer.valueOf(dataMapList.get(currentPostion).get("fileID")), context),
                  dataMapList.get(currentPostion).get("fileID"), 1,
                  currentColumn.columnId,
                  dataMapList.get(currentPostion).get("abstract"),
                  column);
        }

        if ("0".equalsIgnoreCase(shareClosed)) {// 允许分享
          shareRouteLayout.setVisibility(View.VISIBLE);
          // The views are removed first, so the child-count check that follows always passes and
          // exactly one route list is added.
          shareRouteLayout.removeAllViews();
          if (shareRouteLayout.getChildCount() < 1) {
            shareRouteLayout.addView(sHorizotalList);
          }
        } else {// 禁止分享
          shareRouteLayout.setVisibility(View.GONE);
        }

        ShareFunctionHorizotalList sfHorizotalList = new ShareFunctionHorizotalList(this, context, shareFunctionList, 1);

        if (shareFunctionLayout != null) {
          shareFunctionLayout.removeAllViews();
        }

        if (shareFunctionLayout.getChildCount() < 1) {
          shareFunctionLayout.addView(sfHorizotalList);
        }

        // The dialog goes to the first function entry, which is praise when praise is allowed and
        // collect otherwise, so that entry can dismiss it.
        shareFunctionList.get(0).setDialog(standardDialog);

        tvCancle.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            standardDialog.dismiss();
          }
        });
        break;
    }
  }

  @Override
  protected int getLightThemeRes() {
    return 0;
  }

  @Override
  protected int getDarkThemeRes() {
    return 0;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return false;
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  /**
   * The only base-class hook here that supplies a real resource; the theme and legacy layout hooks
   * return 0.
   */
  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_aliyun_list_player;
  }

  @Override
  protected int getLegacyLayoutId() {
    return 0;
  }

  /**
   * Both base-class network hooks are empty, because the NetworkMonitor listeners handle network
   * changes.
   */
  @Override
  public void onNetConnected(NetworkUtils.NetType type) {
  }

  @Override
  public void onNetDisConnect() {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Records the page view under columnId, adding the column's id and name only when a column was
    // passed.
    StatisticsManager.getInstance().recordPageView("" + columnId, column != null ? ("" + column.getColumnId()) : "", column != null ? ("" + column.getColumnName()) : "", "小视频", "", 100.0F);
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
      if (statPresenter == null) {
        statPresenter = new ClientInfoUploader();
      }
      // Uploaded only when the forced setting is on. For example, a start of 1000 and an end of
      // 1090 send a duration of 90 seconds, with columnId in the news_id field.
      long endTime = System.currentTimeMillis() / 1000;

      statPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + columnId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\"" + (endTime - viewStartTime) + "\"}");
    }
    if (smallVideoHelper != null) {
      throw null;
    }
    if (mListPlayerView != null) {
      // The player is released last, after the statistics have been sent.
      mListPlayerView.releasePlayer();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mListPlayerView != null) {
      // Puts the player into its background state; onResume and onStart bring it back.
      mListPlayerView.setOnStateBackground(true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AudioNotificationManager.release(false, false);
    AudioContentManager.release(false, false);
    AudioPlayerManager.stopAll(false);
    // On a mobile network the player comes back only when mobile playback is allowed; otherwise it
    // stays in the background until the user confirms. Any other network resumes it directly.
    if (is4G) {
      if (VideoPlaySettings.getInstance().allowMobileNetPlay && (mListPlayerView != null)) {
        mListPlayerView.setOnBackground(false);
      }
    } else if (mListPlayerView != null) {
      mListPlayerView.setOnBackground(false);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (mListPlayerView != null) {
      mListPlayerView.setOnBackground(false);
    }
    // networkMonitor is null until initViews runs initListeners. Starting here and stopping in
    // onStop limits callbacks to the time the screen is visible.
    if (networkMonitor != null) {
      networkMonitor.startMonitor();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mListPlayerView != null) {
      mListPlayerView.setOnStateBackground(true);
    }
    if (networkMonitor != null) {
      networkMonitor.stopMonitor();
    }
  }

  /**
   * Receives praise events on the main thread and passes the event text to the player view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshSmall(CommonParams.NewsPraisedEvent flagTextPair) {
    mListPlayerView.setPraise(flagTextPair.text);
  }
}
