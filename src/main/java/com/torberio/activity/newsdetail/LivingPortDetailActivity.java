/*
 * Runs the portrait screen for one live broadcast: a player area on top, a floating overlay with
 * title, status, share and overlay-toggle controls, and a lower panel whose tabs switch between a
 * description, a live report list and a comment list. Presenters call back into this activity.
 * getLiveExtParamsData and getReportListData store the stream data and call updatePlayerSource,
 * which picks a URL from the line status and rebuilds the player through initAliPlayer when that
 * URL changes. getArticleData builds the tabs, title and time status, and getCommentListData fills
 * the comment list. On non-Wi-Fi networks, playback is held behind a refresh overlay until the
 * user taps it, which sets agree4GPlay. Viewing statistics start on the first rendered frame
 * through a Timer, and onDestroy sends a final report.
 */
package com.torberio.activity.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.AudioArticleParentBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ParamsListener;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.adapter.LivePortListRecyclerAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.living.LiveReportPresenter;
import com.torberio.activity.newsdetail.living.LivingPresenter;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.e.LivingView;
import com.torberio.activity.newsdetail.e.NewsDetailView2;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.ViewAnimator;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.util.HtmlUtil;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both the article-side presenter and the living presenters, which are built
 * with this activity in initViews and initPresenters. Every callback below updates views directly,
 * so each one must run on the main thread.
 */
public class LivingPortDetailActivity extends CommentBaseActivity
        implements NewsDetailView2, LivingView {
    /**
     * Root view whose drawing cache is switched on for the snapshot taken before Lollipop. It is
     * kept together with screenshotBitmap so distroyWxBitmap can release both.
     */
    private View screenshotView;
    private Bitmap screenshotBitmap;
    /**
     * Share values handed over by the ParamsListener in shareShow; they are stored before the
     * screen-capture request or the snapshot share runs.
     */
    private String shareContent;
    private String shareTitle;
    private String shareExtra1, shareUrl, shareImage, shareExtra2, shareExtra3;
    /**
     * Obtained only on Lollipop and later, to build the screen-capture intent that the share
     * callback starts.
     */
    private MediaProjectionManager mediaProjectionManager;
    /**
     * The current player view. initAliPlayer replaces it and releasePlayer sets it to null, so
     * every use outside those methods checks it for null first.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Shown while initAliPlayer builds a player; the first rendered frame or a player error hides
     * it.
     */
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.bottom_parent_layout)
    LinearLayout bottom_parent_layout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    /**
     * Overlay shown over the player area, either for a disabled stream (its refresh button hidden)
     * or for a non-Wi-Fi network (its refresh button shown).
     */
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @BindView(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    /**
     * Filled at run time by createTypeButton, one button per entry in the article's display-order
     * string.
     */
    @BindView(R.id.bottom_type_btn_layout)
    RadioGroup bottom_type_btn_layout;
    @BindView(R.id.living_recyclerview)
    RecyclerView living_recyclerview;
    @BindView(R.id.des_tv)
    TextView des_tv;
    @BindView(R.id.des_scrollview)
    ScrollView des_scrollview;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.floating_hide_show)
    ImageView floating_hide_show;
    @BindView(R.id.normal_bg_img)
    ImageView normal_bg_img;
    @BindView(R.id.player_bg_img)
    ImageView player_bg_img;
    @BindView(R.id.page_layout)
    RelativeLayout page_layout;
    @BindView(R.id.floating_layout)
    RelativeLayout floating_layout;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.left_red)
    TextView left_red;
    @BindView(R.id.top_live_join)
    TextView top_live_join;
    @BindView(R.id.top_live_status)
    TextView top_live_status;
    @BindView(R.id.start_time_tv)
    TextView start_time_tv;
    /**
     * Entry point to the comment input. It is visible only when the display order contains "3" and
     * discussion is not closed, and onClick ignores taps while it is hidden.
     */
    @BindView(R.id.see_list_item_detail_comment)
    TextView see_list_item_detail_comment;
    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;

    /**
     * Created on the first non-empty comment batch and then reused, because it holds the same
     * commentList that later batches are appended to.
     */
    private LivePortListRecyclerAdapter commentAdapter;
    private boolean isMyComment;
    private boolean isFromGeTui;
    private String columnFullName;
    private int columnId;
    /**
     * Set by updatePlayerSource from the line status, then read by initAliPlayer to choose between
     * live and playback controls and layout.
     */
    public boolean isPlayBack;

    private ClientInfoUploader analyticsPresenter;

    // 直播数据
    private int liveType = 0;
    /**
     * Assigned only here, then copied into the arguments bundle when the comment input is opened.
     */
    private boolean realTimeRefresh = true;
    /**
     * Holds every report-list batch received so far. livingListAdapter wraps this same list, so
     * appending to it and calling notifyDataSetChanged is enough to refresh the view.
     */
    private ArrayList<LivingResponse.MainEntity> livingList = new ArrayList<>();
    private SeeLiving liveInfo;
    private boolean isLoaded = false;
    /**
     * URL the current player was built for, first taken from the bundle key "liveVidoUrl".
     * updatePlayerSource compares each new candidate URL against it to decide whether to rebuild
     * the player, and an empty value hides player_layout.
     */
    private String playUrl = "";
    private boolean hasPlayerStarted = false;
    private boolean renderingStarted = false;
    public boolean mControlBarCanShow = false;
    boolean playError = false;
    private boolean playCompleted = false;
    /**
     * Cover image used for the player background, the not-yet-started background and the share
     * image fallback. The 9:16 image is preferred and the 16:9 one is the fallback.
     */
    private String coverImageUrl;
    private LivingResponse livingResponse;
    /**
     * Only the first report-list batch is reversed. After that the flag stays false and later
     * batches are appended in the order received.
     */
    private boolean isFirstPage = true;
    private String liveStartTime;
    private String liveEndTime;
    /**
     * Read from the media info when the first frame renders, and sent with every statistics
     * report. The timer task reads the field at run time, so it sends the latest value.
     */
    private int videoDuration;
    private int liveDateStyle = 0; // 直播时间显示样式

    private boolean playWhenResumed;// 是否需要在onResume的时候继续播放

    /**
     * A value of 1 removes the chat-room tab, hides the comment entry and makes its click return
     * at once.
     */
    private int discussClosed;

    // timer事件
    public Timer fc_mTimer;

    /**
     * Built by resumeTimer only for non-final reporting, and cancelled and cleared by resetTimer.
     */
    public TimerTask fc_mNewdataTask;
    /**
     * The launch bundle itself. The comment click writes its extra keys into this same object
     * before opening the comment input.
     */
    private Bundle arguments;
    private String shareLink;

    /**
     * Set only in getLiveExtParamsData. For a line with status 3, its isPlayBack flag decides
     * whether a playback URL is used at all.
     */
    LiveExtParamsBean.LiveStreamBean liveExtStream;// 扩展参数
    LivingResponse.MainEntity.LiveStream liveStream;// 直播数据

    /**
     * While true and no player I/O error has happened, an ended line (status 3) keeps using the
     * current playUrl instead of switching to a playback URL.
     */
    public boolean firstIsLivingLine = false;
    /**
     * Becomes true only when the refresh button is tapped. After that, updatePlayerSource lets
     * playback continue on mobile data once its first check has run, and onNetConnected stops
     * pausing the player.
     */
    public boolean agree4GPlay = false;

    private LivePortListRecyclerAdapter livingListAdapter;

    /**
     * Display-order string the tabs were last built from. The tabs are rebuilt only when a new
     * article carries a different string.
     */
    private String lastDisplayOrder;

    /**
     * Decides what the next floating_hide_show click does: true animates the overlay in, false
     * animates it out. The click flips the flag after acting.
     */
    private boolean floatingVisible = true;

    /**
     * Reads the launch extras. A missing "seeLiving" is replaced by an empty SeeLiving, so the
     * later uses of liveInfo.linkID, fileId and title don't hit a null object.
     */
    @Override
    protected void initWithBundle(Bundle bundle) {
        arguments = bundle;
        this.parentColumn = (Column) bundle.getSerializable("Column");
        this.liveInfo = (SeeLiving) bundle.getSerializable("seeLiving");
        if (liveInfo == null) {
            liveInfo = new SeeLiving();
        }

        Intent intent = getIntent();
        try {
            if (bundle.containsKey("column_id")) {
                this.columnId = bundle.getInt("column_id");
            }
            // A non-empty extra other than the literal text "null" overrides both the link id and
            // the file id, so the presenters and analytics below all use that one id.
            String magic_window_id = intent.getStringExtra("magic_window_id");
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null")
                    && magic_window_id.length() > 0) {
                liveInfo.linkID = magic_window_id;
                liveInfo.fileId = magic_window_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        isMyComment = bundle.getBoolean("isMyComment");
        isFromGeTui = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
        // Defaults to "" rather than null because updatePlayerSource calls playUrl.equals without
        // a null check.
        playUrl = bundle.getString("liveVidoUrl", "");
        discussClosed = bundle.getInt("discussClosed", 0);
        sharePic = bundle.getString("share_pic", "");
    }

    /**
     * Raw screen coordinates and timestamps of the current gesture, rewritten on every down, move
     * and up event so the up event can measure the swipe.
     */
    int dragDeltaX = 0;
    int dragDeltaY = 0;
    float touchDownX = 0;
    float touchDownY = 0;
    float moveX = 0, moveY = 0;
    float touchUpX = 0;
    float touchUpY = 0;
    long touchDownTime = 0l;
    long touchUpTime = 0l;

    // 快速横向滑动时切换浮层的显示状态
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipe rule: the finger must lift within 500 ms of touching down and travel at least 200
        // px sideways. For example, down at x=100 and up at x=350 after 300 ms gives
        // dragDeltaX=250, so floatingVisible becomes true and the simulated click animates the
        // overlay in. A fast leftward swipe sets it false, which hides the overlay.
        int ea = ev.getAction();
        switch (ea) {
            case MotionEvent.ACTION_DOWN:
                dragDeltaX = 0;
                dragDeltaY = 0;
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = ev.getRawX();
                touchUpY = ev.getRawY();
                touchUpTime = System.currentTimeMillis();
                dragDeltaX = (int) (touchUpX - touchDownX);
                dragDeltaY = (int) (touchUpY - touchDownY);
                long touchLongTime = touchUpTime - touchDownTime;
                boolean isRight = dragDeltaX > 0;
                if (touchLongTime <= 500) {
                    if (Math.abs(dragDeltaX) >= 200) {
                        floatingVisible = isRight;
                        // Goes through onClick, so the swipe gets the same fast-click filter and
                        // toggle logic as a real tap on the button.
                        floating_hide_show.performClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                dragDeltaX = (int) (moveX - touchDownX);
                dragDeltaY = (int) (moveY - touchDownY);
                break;
        }
        // The event always continues into normal dispatch, so the swipe check never takes touches
        // away from child views.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Main-thread EventBus subscriber that releases the snapshot made by the share flow before
     * Lollipop. It returns at once on Lollipop and later, where sharing uses the screen-capture
     * request and no drawing-cache snapshot is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // shareShow also calls this method directly, with a blank-text event, to clear the
        // previous snapshot before taking a new one.
        if (event == null) {
            return;
        }

        // Nothing is released unless both the view and the bitmap are set, which happens only
        // after a snapshot share.
        if (screenshotView != null && screenshotBitmap != null) {
            screenshotView.destroyDrawingCache();
            screenshotView.setDrawingCacheEnabled(false);
            if (!screenshotBitmap.isRecycled()) {
                screenshotBitmap.recycle();
                screenshotBitmap = null;
            }

            // Non-blank event text is passed to ToastUtils.show only after a bitmap was actually released.
            if (!StringUtils.isBlank(event.text)) {
                ToastUtils.show(event.text);
            }
        }
    }

    /**
     * Id, meaning the position in the order string, of the last tab the user clicked. A rebuild
     * resets it to -1 so the first click on any new tab is handled.
     */
    private int selectedTabId;
    /**
     * One-shot flags so that each rounded translucent background is built and applied only once,
     * even though getArticleData may run many times.
     */
    private boolean desBgApplied = false;
    private boolean commentBgApplied = false;
    private boolean shareBgApplied = false;
    /**
     * While true, scrolling the report list is posted 500 ms later. It becomes false after the
     * user first opens the live tab, and from then on the scroll is immediate.
     */
    private boolean livingScrollDeferred = true;
    /**
     * Never cleared in this class, so comment-list scrolling is always posted 500 ms later.
     */
    private boolean commentScrollDeferred = true;
    /**
     * Shared corner radius in dp and translucent fill colour for the overlay buttons, tabs and
     * panels.
     */
    public static int borderRadius = 15;
    public static String iconBgColor = "#50000000";

    /**
     * Sets up the window and presenters once the layout is bound. Registration is guarded because
     * EventBus throws if the same subscriber registers twice.
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        StatusBarUtils.setTransparent(this);

        // 释放相应的媒体焦点
        AudioNotificationManager.release(false, false);
        // Stops any audio session and its notification before the video starts, so the two don't
        // play at the same time.
        AudioContentManager.release(false, false);
        AudioPlayerManager.stopAll(false);

        // 改边距
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // The status bar was just made transparent, so content draws under it. The overlay and the
        // back button are pushed down by its height, and the back button gets a further 10 dp.
        floating_layout.setPadding(0, statusBarHeight, 0, 0);
        left_back.setPadding(DensityUtils.dp2px(context, 12),
                statusBarHeight + DensityUtils.dp2px(context, 10), 0, 0);

        ViewGroup.LayoutParams lp_page = page_layout.getLayoutParams();
        // The tab panel takes a quarter of the screen height; for example, a 2400 px screen gives
        // 600 px.
        lp_page.height = readApp.screenHeight / 4;
        page_layout.setLayoutParams(lp_page);

        // Created before the living presenters so the comment input is ready by the time the
        // comment entry appears.
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        initPresenters();
    }

    private LivingPresenter liveStatusPresenter;
    private LiveReportPresenter liveDataPresenter;

    /**
     * Creates the status presenter once and gives it the display size. It then resets retryCount
     * to 0 and asks for the extension parameters, whose answer comes back through
     * getLiveExtParamsData. A new report presenter is created on every call and starts polling for
     * the link and file ids with liveType 0.
     */
    private void initPresenters() {
        if (liveStatusPresenter == null) {
            liveStatusPresenter = new LivingPresenter(this);
            liveStatusPresenter.detach();
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            liveStatusPresenter.setScreenSize(point);
        }
        liveStatusPresenter.retryCount = 0;
        liveStatusPresenter.requestLivingExtParams(true, liveInfo.linkID, liveInfo.fileId, null);

        liveDataPresenter = new LiveReportPresenter(this);
        liveDataPresenter.context = context;
        liveDataPresenter.type = columnId;
        liveDataPresenter.startPolling(liveInfo.linkID, liveInfo.fileId, liveType);// 启动轮询

        if (liveStatusPresenter == null) {
            liveStatusPresenter = new LivingPresenter(this);
            liveStatusPresenter.detach();
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            liveStatusPresenter.setScreenSize(point);
            // 把presenter和liveInfo结合起来
            liveDataPresenter.liveInfo = liveInfo;
            liveDataPresenter.liveListener = liveStatusPresenter;
        }
    }

    @Override
    protected void initData() {
        // liveInfo.fileId must be a numeric string here, because Integer.valueOf throws
        // NumberFormatException for anything else, including null.
        commitJifenUserBehavior(Integer.valueOf(liveInfo.fileId));
        markReadStatus(Integer.valueOf(liveInfo.fileId));
        EventReporter.getInstance().reportEvent(liveInfo.fileId + "", "0", "0", "0",
                null);
        // 详情页面数据打点上传
        commitDataShowAnalysis(columnFullName, columnId + "", liveInfo.fileId, false, newsTitle, 2);
    }

    @Override
    public void getReportListData(LivingResponse livingResponse) {
        if (livingResponse != null) {
            this.livingResponse = livingResponse;
            LivingResponse.MainEntity main = livingResponse.getMain();
            if (main != null) {
                // A file id of 0 is treated as a missing main entity, so the join counter and time
                // status are left alone.
                if (main.getFileID() != 0) {
                    if (1 == main.liveJoinCountShow) {
                        top_live_join.setVisibility(View.VISIBLE);
                        left_red.setVisibility(View.VISIBLE);
                    } else {
                        top_live_join.setVisibility(View.GONE);
                        left_red.setVisibility(View.GONE);
                    }
                    liveDateStyle = main.liveDateStyle;
                    updateLiveTimeStatus();
                }
                // The check is on the 16:9 image, but the 9:16 image is preferred. For example, if
                // both are set the cover is the 9:16 one, and if only the 16:9 one is set the code
                // falls back to it.
                if (main.topImg169 != null) {
                    coverImageUrl = main.topImg916;
                    if (StringUtils.isEmpty(coverImageUrl)) {
                        coverImageUrl = main.topImg169;
                    }
                }

                // With no URL to play yet, the cover stands in for the video.
                if (StringUtils.isEmpty(playUrl)) {
                    Glide.with(context).load(coverImageUrl).into(player_bg_img);
                    player_bg_img.setVisibility(View.VISIBLE);
                }
                // Any stream state in the report replaces the current one and runs the full source
                // selection, so status changes reach the player through polling.
                LivingResponse.MainEntity.LiveStream liveStream = main.liveStream;
                if (liveStream != null) {
                    this.liveStream = liveStream;
                    updatePlayerSource();
                }
            }

            List<LivingResponse.MainEntity> list = livingResponse.getList();
            if (list != null && list.size() > 0) {
                // Only the first batch is reversed: a first batch [c, b, a] is shown as [a, b, c],
                // and later batches are appended as they arrive.
                if (isFirstPage) {
                    Collections.reverse(list);
                    isFirstPage = false;
                }
                livingList.addAll(list);
                if (livingListAdapter == null) {
                    livingListAdapter = new LivePortListRecyclerAdapter(context,
                            livingList);
                    living_recyclerview.setLayoutManager(new LinearLayoutManager(context));
                    living_recyclerview.setAdapter(livingListAdapter);
                } else {
                    livingListAdapter.notifyDataSetChanged();
                }
                scrollLivingToBottom();
            }
        } else {
            liveStatusPresenter.requestLivingExtParams(true, liveInfo.linkID, liveInfo.fileId, null);
        }
    }

    /**
     * Comments converted to report entries so the same adapter class can render them. Each is
     * marked with user type -2.
     */
    ArrayList<LivingResponse.MainEntity> commentList = new ArrayList<>();

    @Override
    public void getCommentListData(List<NewsComment.ListEntity> commitCommentList) {
        if (commitCommentList == null || commitCommentList.size() <= 0) {
            return;
        }
        for (int i = 0; i < commitCommentList.size(); i++) {
            LivingResponse.MainEntity entity = new LivingResponse.MainEntity();
            entity.setContent(commitCommentList.get(i).getContent());
            entity.setUserName(commitCommentList.get(i).getUserName());
            entity.setUserType(-2);
            commentList.add(entity);
        }
        if (commentAdapter == null) {
            commentAdapter = new LivePortListRecyclerAdapter(context, commentList);
            comment_recyclerview.setLayoutManager(new LinearLayoutManager(context));
            comment_recyclerview.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        scrollCommentToBottom();
    }

    @Override
    public void getArticleData(AudioArticleParentBean articleParentBean) {
        if (articleParentBean != null) {
            AudioArticleBean articleBean = articleParentBean.data;
            if (articleBean != null) {
                // The overlay stays hidden until the first non-null article arrives, so it never
                // shows an empty title.
                if (firstArticleLoad) {
                    firstArticleLoad = false;
                    floating_layout.setVisibility(View.VISIBLE);
                }

                String liveSetDisplayOrder = articleBean.getLiveSetDisplayOrder();
                if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
                    if (!liveSetDisplayOrder.equals(lastDisplayOrder)) {
                        selectedTabId = -1;
                        lastDisplayOrder = liveSetDisplayOrder;
                        // Each comma-separated token becomes a tab, and its position becomes the
                        // button id. For example, "2,1,3" gives live (id 0, checked), description
                        // (id 1) and chat room (id 2), and the panel opens on the live list.
                        String[] split = liveSetDisplayOrder.split("\\,");
                        // Only a string made solely of commas, such as ",,", produces an empty
                        // array here, because split drops trailing empty strings.
                        if (split.length == 0) {
                            bottom_type_btn_layout.removeAllViews();
                        } else {
                            bottom_type_btn_layout.removeAllViews();
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].equals("1")) {
                                    createTypeButton(i, "简介");
                                    if (!desBgApplied) {
                                        desBgApplied = true;
                                        GradientDrawable draw = DrawableUtils.createRoundDrawable(
                                                DensityUtils.dp2px(context, borderRadius), Color.parseColor(iconBgColor),
                                                true, 0);
                                        des_scrollview.setBackground(draw);
                                    }
                                } else if (split[i].equals("2")) {
                                    createTypeButton(i, "直播");
                                } else if (split[i].equals("3")) {
                                    // With discussion closed, token 3 adds no tab and the comment
                                    // entry stays invisible. The remaining tabs keep their
                                    // position ids, so they are no longer consecutive.
                                    if (discussClosed != 1) {
                                        createTypeButton(i, "聊天室");
                                        see_list_item_detail_comment.setVisibility(View.VISIBLE);
                                        if (!commentBgApplied) {
                                            commentBgApplied = true;
                                            GradientDrawable draw = DrawableUtils.createRoundDrawable(
                                                    DensityUtils.dp2px(context, borderRadius),
                                                    Color.parseColor(iconBgColor), true, 0);
                                            see_list_item_detail_comment.setBackground(draw);
                                        }
                                    } else {
                                        see_list_item_detail_comment.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                            if (!liveSetDisplayOrder.contains("3")) {
                                see_list_item_detail_comment.setVisibility(View.INVISIBLE);
                            }

                            // The first token decides which content is visible at first, matching
                            // the button with id 0 that createTypeButton checks.
                            if (split[0].equals("1")) {
                                showTabContent(1);
                            } else if (split[0].equals("2")) {
                                showTabContent(2);
                            } else if (split[0].equals("3")) {
                                showTabContent(3);
                            }
                        }
                    }
                }

                // With sharing closed, the share icon is removed and the comment entry gets a 25
                // dp right margin so it sits at the edge.
                if (articleBean.getShareClosed() == 1) {
                    share.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) see_list_item_detail_comment
                            .getLayoutParams();
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 25);
                    see_list_item_detail_comment.setLayoutParams(layoutParams);
                }
                // One circular drawable is shared by the share icon and the overlay toggle, and it
                // is built only once.
                if (!shareBgApplied) {
                    shareBgApplied = true;
                    GradientDrawable draw = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 50),
                            Color.parseColor(iconBgColor), true, 0);
                    share.setBackground(draw);
                    floating_hide_show.setBackground(draw);
                }
                if (!top_title.getText().toString().equals(articleBean.getTitle())) {
                    top_title.setText(articleBean.getTitle());
                    // Line count is known only after layout, so it is read in a one-shot layout
                    // listener that removes itself. A title that wraps onto more than one line is
                    // then aligned left.
                    top_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            top_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int lineCount = top_title.getLineCount();
                            if (lineCount > 1) {
                                top_title.setGravity(Gravity.LEFT);
                            }
                        }
                    });
                }
                // The participant count is rewritten on every article refresh, whether or not it
                // changed.
                top_live_join.setText("参与人数：" + articleBean.getCountClick() + "人");
                // The times are replaced only when a start time is present, so a later article
                // without one keeps the earlier times. The end time may still be null.
                if (articleBean.getStartTime() != null) {
                    liveStartTime = articleBean.getStartTime();
                    liveEndTime = articleBean.getEndTime();
                }
                updateLiveTimeStatus();
                String content = articleBean.getContent();
                // The description is set only when it differs from the text currently shown. HTML
                // is stripped first, and an empty body shows a dimmed placeholder in place of the
                // text.
                if (!des_tv.getText().toString().equals(content)) {
                    if (!StringUtils.isEmpty(content)) {
                        String newContent = HtmlUtil.stripHtml(content);
                        des_tv.setText(newContent);
                        des_tv.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        des_tv.setText("暂无简介");
                        des_tv.setTextColor(Color.parseColor("#60ffffff"));
                    }
                }
            }
        }
    }

    /**
     * Builds one tab button whose id is its position i in the order string. The button has no
     * radio circle, and its text is white when checked and light gray otherwise. Clicking it shows
     * the matching content unless it is already the selected tab.
     */
    private RadioButton createTypeButton(int i, String title) {
        RadioButton radioButton = new RadioButton(context);
        int radioButtonId = i;
        radioButton.setId(radioButtonId);
        radioButton.setTextSize(13);
        int[] colors_gray = new int[]{Color.WHITE, Color.parseColor("#c5c5c5")};
        int[][] states_gray = new int[2][];
        states_gray[0] = new int[]{android.R.attr.state_checked};
        states_gray[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states_gray, colors_gray);
        radioButton.setTextColor(colorStateList);
        radioButton.setButtonDrawable(null);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(title);
        int sidePadding = DensityUtils.dp2px(context, 10);
        int vPadding = DensityUtils.dp2px(context, 2);
        radioButton.setPadding(sidePadding, vPadding, sidePadding, vPadding);
        RadioGroup.LayoutParams params = createTypeLayoutParams();
        radioButton.setLayoutParams(params);
        radioButton.setMinWidth(DensityUtils.dp2px(context, 65));
        radioButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(
                DensityUtils.dp2px(context, borderRadius), Color.parseColor(iconBgColor), true, 0));
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTabId == radioButton.getId()) {
                    return;
                }
                // The tab is matched by its title text, so the three literals here must stay the
                // same as those passed in getArticleData.
                if ("简介".equals(title)) {
                    showTabContent(1);
                } else if ("直播".equals(title)) {
                    showTabContent(2);
                    // The first time the user opens the live tab, the scroll is still delayed;
                    // clearing the flag afterwards makes later scrolls immediate.
                    scrollLivingToBottom();
                    livingScrollDeferred = false;
                } else if ("聊天室".equals(title)) {
                    showTabContent(3);
                    scrollCommentToBottom();
                }
                selectedTabId = radioButton.getId();
            }
        });
        // Only the button at position 0 starts checked. Because selectedTabId is -1 after a
        // rebuild, the first click on it still runs.
        if (radioButton.getId() == 0) {
            radioButton.setChecked(true);
        }

        bottom_type_btn_layout.addView(radioButton, params);
        return radioButton;
    }

    /**
     * Each tab has wrap-content width, a fixed 25 dp height and 5 dp of space to its right, with a
     * 65 dp minimum width set in createTypeButton.
     */
    private RadioGroup.LayoutParams createTypeLayoutParams() {
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 25));
        layoutParams.rightMargin = DensityUtils.dp2px(context, 5);
        return layoutParams;
    }

    private boolean firstArticleLoad = true;

    /**
     * Replaces any existing player with a new player view inside player_layout. It configures the
     * view for live or playback, registers the listeners, and loads playUrl. The loading bar stays
     * up and the control bar stays off until the first frame renders.
     */
    private void initAliPlayer() {
        Logger.debug("living", "===initAliPlayer==start");
        releasePlayer();
        Logger.debug("living", "===initAliPlayer==end");
        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        normal_bg_img.setVisibility(View.GONE);
        player_bg_img.setVisibility(View.GONE);
        if (loading_bar.getVisibility() != View.VISIBLE) {
            loading_bar.setVisibility(View.VISIBLE);
        }
        playerView = new AliyunVodPlayerView(context, this, dialogColor, themeData.themeGray == 1, "", null, 0);
        player_layout.removeAllViews();
        player_layout.addView(playerView);
        if (player_layout.getVisibility() != View.VISIBLE) {
            player_layout.setVisibility(View.VISIBLE);
        }

        playerView.setAdvPlayer(!isPlayBack);
        playerView.setOnlyShowCenterPlayIcon(isPlayBack);
        // In playback mode the tab panel moves 44 dp further down, and the player's bottom
        // controls sit 55 dp up, so the progress controls have room.
        if (isPlayBack) {
            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams) bottom_parent_layout
                    .getLayoutParams();
            bottomLayoutParams.topMargin = DensityUtils.dp2px(context, 44);
            bottom_parent_layout.setLayoutParams(bottomLayoutParams);
            if (playerView != null && playerView.getmControlView() != null) {
                playerView.getmControlView().setBottomLayoutMargin(DensityUtils.dp2px(context, 55));
            }
        }
        playerView.setControlBarCanShow(false);

        // First frame: the view is ignored if the activity is already finishing. Otherwise the
        // controls are enabled, the stored error is cleared, the duration is read and the
        // statistics timer is started.
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Logger.debug("living", "===onRenderingStart==");
                if (isDestroyed() || isFinishing() || context == null) {
                    return;
                }
                if (isPlayBack && playerView != null && playerView.renderingStartHandler != null) {
                    playerView.renderingStartHandler.onRenderingStart();
                }
                renderingStarted = true;
                mControlBarCanShow = true;
                loading_bar.setVisibility(View.GONE);
                playerView.setControlBarCanShow(true);
                playError = false;
                // On a non-Wi-Fi network without the user's consent, checkWifiForPlay pauses the
                // player that just started and shows the refresh overlay.
                if (!agree4GPlay && !checkWifiForPlay()) {
                    agree4GPlay = false;
                }

                if (playerView.getCurrentMediaInfo() != null) {
                    videoDuration = playerView.getCurrentMediaInfo().getDuration();
                }

                // Starts periodic reporting. resumeTimer does nothing when a timer already exists,
                // so repeated first-frame events don't stack up timers.
                resumeTimer(false);
            }
        });

        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playCompleted = true;
                playerView.onPlayCompleted();
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(final long currPos) {
                Logger.debug("test55", "mOutPlayerInfoListener currPos:" + currPos);
            }
        });
        playerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                InfoCode infoCode = infoBean.getCode();
                Logger.debug("test55 ", "onInfo name :" + infoCode.name() + "   getValue : " + infoCode.getValue() + "  "
                        + infoBean.toString());
            }
        });
        // After any error the controls become usable and the loading bar goes away. An I/O
        // failure, matched by its code or by message text, also sets playerIoError and requests
        // the stream parameters again, which leads back into updatePlayerSource.
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo e) {
                playerView.setControlBarCanShow(true);
                playError = true;
                loading_bar.setVisibility(View.GONE);
                if (e != null) {
                    Logger.debug("test55", "error:" + e.getCode() + "; msg :" + e.getMsg());
                    ErrorCode errorCode = e.getCode();
                    String errorMsg = e.getMsg();
                    if (errorCode == ErrorCode.ERROR_GENERAL_EIO
                            || (!StringUtils.isEmpty(errorMsg) && errorMsg.contains("I/O error"))) {
                        playerIoError = true;
                        liveStatusPresenter.requestLivingExtParams(true, liveInfo.linkID, liveInfo.fileId, null);
                    }
                }
            }
        });
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
            }
        });
        // Above API 25 the version of the loader that also caps the live delay and hides the video
        // surface and controls is used; older versions use the version without these steps.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            setPlaySource(playUrl, liveInfo.title);
        } else {
            setPlaySources(playUrl, liveInfo.title);
        }
        // An empty URL still builds a player, but the cover image is shown over it.
        if (StringUtils.isEmpty(playUrl)) {
            Glide.with(context).load(coverImageUrl).into(player_bg_img);
            player_bg_img.setVisibility(View.VISIBLE);
        }
    }

    private boolean playerIoError;

    /**
     * Chooses what the player should show from liveStream. A disabled stream pauses the player
     * behind an overlay. Otherwise the line status picks a URL, and the player is rebuilt only
     * when that URL differs from playUrl.
     */
    private void updatePlayerSource() {
        // Network gate. The first call on mobile data always returns here, with the overlay
        // already shown by checkWifiForPlay, because needWifiCheck is still true. Later calls on
        // mobile data return only while agree4GPlay is false. On Wi-Fi the gate is passed.
        if (!checkWifiForPlay() && (!agree4GPlay || needWifiCheck)) {
            needWifiCheck = false;
            return;
        }
        needWifiCheck = false;

        if (liveStream == null) {
            return;
        }

        // A disabled stream shows the pause message without a refresh button and hides the player.
        // playUrl is kept, so re-enabling with the same URL does not rebuild the player.
        if (liveStream.disabled) {
            if (playerView != null) {
                playerView.pause();
            }
            btnRefreshStart.setVisibility(View.GONE);
            tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
            btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
            layoutLiveRefresh.setVisibility(View.VISIBLE);
            if (player_layout.getVisibility() != View.INVISIBLE) {
                player_layout.setVisibility(View.INVISIBLE);
            }
        } else {
            layoutLiveRefresh.setVisibility(View.GONE);
            if (player_layout.getVisibility() != View.VISIBLE) {
                player_layout.setVisibility(View.VISIBLE);
            }
            String url = "";
            // Status 2 plays the live stream. Status 3 needs the extension data and chooses
            // between the current URL, a playback URL or just the cover. Status 4 and any other
            // value leave url empty.
            int liveStatus = liveStream.liveLineStatus;
            if (liveStatus == 2) {
                url = liveStream.rtmpUrl;
                isPlayBack = false;
            } else if (liveStatus == 3 && liveExtStream != null) {
                if (!playerIoError && firstIsLivingLine) {
                    url = playUrl;
                } else if (liveExtStream.isPlayBack == 1) {
                    if (StringUtils.isEmpty(liveStream.playbackUrl)) {
                        isPlayBack = true;
                        if (StringUtils.isEmpty(playUrl)) {
                            Glide.with(context)
                                    .load(coverImageUrl).into(player_bg_img);
                            player_bg_img.setVisibility(View.VISIBLE);
                        }
                    } else {
                        url = liveStream.playbackUrl;
                        isPlayBack = true;
                    }
                } else {
                    // Clearing playUrl here means the comparison below sees "" against "" and
                    // builds no new player; the cover is shown instead.
                    isPlayBack = true;
                    playUrl = "";
                    Glide.with(context).load(coverImageUrl).into(player_bg_img);
                    player_bg_img.setVisibility(View.VISIBLE);
                }
            } else if (liveStatus == 4) {
                isPlayBack = false;
            }
            // For example, a status-2 update that repeats the loaded stream URL only restarts
            // playback, while a new URL tears the player down and builds a fresh one.
            if (!playUrl.equals(url)) {
                playUrl = url;
                initAliPlayer();
            } else if (playerView != null) {
                if (!isPlayBack) {
                    if (liveStatus == 2) {
                        playerView.start();
                    }
                }
            }
            // Whatever branch ran, an empty URL leaves the player area hidden.
            if (StringUtils.isEmpty(playUrl)) {
                player_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Derives the status label, backgrounds and start-time line from liveStartTime and
     * liveEndTime. The label changes only when both times parse and the end is after the start.
     */
    private void updateLiveTimeStatus() {
        String dateFormat = "yyyy-MM-dd HH:mm";
        // Style 1 rewrites the stored strings into the long Chinese date pattern and parses with
        // that pattern from then on. If the conversion throws ParseException it is only logged,
        // and dateFormat still switches to the long pattern.
        if (liveDateStyle == 1) {
            if (liveStartTime != null && liveEndTime != null) {
                try {
                    liveStartTime = DateUtils.convertFormat(liveStartTime, dateFormat, "yyyy年MM月dd日 HH:mm");
                    liveEndTime = DateUtils.convertFormat(liveEndTime, dateFormat, "yyyy年MM月dd日 HH:mm");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dateFormat = "yyyy年MM月dd日 HH:mm";
            }
        }
        Date startDate = null;
        String startTimeFormat = null;
        if (liveStartTime != null && !liveStartTime.equalsIgnoreCase("null")) {
            startDate = DateUtils.parseDate(liveStartTime, dateFormat);
            if (startDate != null) {
                startTimeFormat = DateUtils.formatDate(startDate, dateFormat, false, liveDateStyle);
            }
        }
        // The current time is formatted and parsed back, which cuts it to whole minutes. A start
        // of 10:00 and a current time of 10:00:40 therefore compare equal, and the equality test
        // below counts that case as live.
        Date currentTime = DateUtils.parseDate(DateUtils.getCurrentDate(dateFormat), dateFormat);
        Date endDate = null;
        String endTimeFormat = null;
        if (liveEndTime != null && !liveEndTime.equalsIgnoreCase("null")) {
            endDate = DateUtils.parseDate(liveEndTime, dateFormat);
            if (endDate != null) {
                endTimeFormat = DateUtils.formatTime(endDate);
            }
        }
        if (startDate != null && endDate != null) {
            long startTimeMill = startDate.getTime();
            long currentTimeMill = currentTime.getTime();
            boolean before = endDate.after(startDate);
            if (before) {
                Drawable clear_drawable = null;
                // Before the start, the label reads as preparing, the cover fills the background
                // and the start-time line is shown.
                if (currentTime.before(startDate)) {
                    top_live_status.setText(
                            ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                    Glide.with(context).load(coverImageUrl).into(normal_bg_img);
                    normal_bg_img.setVisibility(View.VISIBLE);
                    start_time_tv.setVisibility(View.VISIBLE);
                } else if ((currentTime.after(startDate) && currentTime.before(endDate))
                        || startTimeMill == currentTimeMill) {
                    top_live_status.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                    // While live, the status icon is tinted gray when one-key gray mode is on and
                    // with the theme colour otherwise.
                    Drawable leftTop = getResources().getDrawable(R.drawable.live_left_status_icon);
                    ColorFilter colorFilter = new PorterDuffColorFilter(
                            readApp.isOneKeyGray ? getResources().getColor(R.color.gray) : dialogColor,
                            PorterDuff.Mode.SRC_IN);
                    leftTop.setColorFilter(colorFilter);
                    leftTop.setBounds(0, 0, leftTop.getIntrinsicWidth(), leftTop.getIntrinsicHeight());
                    clear_drawable = leftTop;
                    start_time_tv.setVisibility(View.GONE);
                } else if (currentTime.after(endDate)) {
                    if (liveStream != null) {
                        if (!TextUtils.isEmpty(liveStream.playbackUrl)) {
                            // After the end, the label differs only when a playback URL exists and
                            // the extension data marks the line for playback; all other cases show
                            // the ended label.
                            boolean playBackFlag = liveExtStream != null && liveExtStream.isPlayBack == 1;
                            top_live_status.setText(ReaderApplication.getInstace().getResources()
                                    .getString(playBackFlag ? R.string.live_gone : R.string.live_end));
                        } else {
                            top_live_status
                                    .setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                        }
                    } else {
                        top_live_status
                                .setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));

                    }
                    start_time_tv.setVisibility(View.GONE);
                } else {
                    top_live_status.setText(
                            ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                    start_time_tv.setVisibility(View.GONE);
                }
                GradientDrawable draw = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20),
                        Color.parseColor(iconBgColor), 0, 0);
                top_live_status.setBackground(draw);
                // Clears the icon for every status except live, since clear_drawable is set only
                // in that branch.
                top_live_status.setCompoundDrawables(clear_drawable, null, null, null);
                GradientDrawable redDraw = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 50),
                        themeData.themeGray == 1 ? Color.GRAY : dialogColor, 0, 0);
                left_red.setBackground(redDraw);
            }
        }
        // Builds the start-time line. When start and end fall on the same calendar day only the
        // end time of day is appended; otherwise the full end date in the current pattern is
        // added.
        if (start_time_tv != null && startTimeFormat != null && startTimeFormat.length() > 0
                && !startTimeFormat.equalsIgnoreCase("null")) {
            int startYear = startDate.getYear();
            int startMonth = startDate.getMonth();
            int startDay = startDate.getDate();
            int endYear = endDate != null ? endDate.getYear() : -1;
            int endMonth = endDate != null ? endDate.getMonth() : -1;
            int endDay = endDate != null ? endDate.getDate() : -1;
            String timeFormat = String.format(getResources().getString(R.string.live_alert_time), startTimeFormat);
            if (endTimeFormat != null && !endTimeFormat.equalsIgnoreCase("null")) {
                if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
                    timeFormat = timeFormat + " - " + endTimeFormat;
                } else {
                    timeFormat = timeFormat + " - " + DateUtils.formatDate(endDate, dateFormat, true, liveDateStyle);
                }
            }
            try {
                Long startTimeLong = Long.valueOf(DateUtils.getMillis(liveStartTime, dateFormat));
                // The text is replaced only while the start is still in the future, so once the
                // broadcast begins the last text stays, in a view the status branches have hidden.
                if (startTimeLong > System.currentTimeMillis()) {
                    start_time_tv.setText(timeFormat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows exactly one panel: 1 shows the description, 2 the report list and 3 the comments. Any
     * other value leaves all three hidden.
     */
    private void showTabContent(int type) {
        des_scrollview.setVisibility(View.GONE);
        living_recyclerview.setVisibility(View.GONE);
        comment_recyclerview.setVisibility(View.GONE);
        if (type == 1) {
            des_scrollview.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            living_recyclerview.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            comment_recyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True until the first pass through updatePlayerSource, which forces that first call to stop
     * on a non-Wi-Fi network even when consent was given earlier.
     */
    private boolean needWifiCheck = true;

    /**
     * Returns whether Wi-Fi is connected. When it isn't, the method also pauses the player, shows
     * the non-Wi-Fi overlay with its refresh button and hides the player, so callers get these
     * side effects whatever they do with the result.
     */
    private boolean checkWifiForPlay() {
        boolean isWifi = isWifi();
        if (!isWifi) {
            if (playerView != null) {
                playerView.pause();
            }
            btnRefreshStart.setVisibility(View.VISIBLE);
            tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
            btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
            layoutLiveRefresh.setVisibility(View.VISIBLE);
            if (player_layout.getVisibility() != View.INVISIBLE) {
                player_layout.setVisibility(View.INVISIBLE);
            }
        }
        return isWifi;
    }

    public boolean isWifi() {
        return NetworkUtils.isWifiConnected(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when onStop or the login flow paused a playing video, and only on
        // Wi-Fi. The flag is cleared either way, so a resume on mobile data drops the pending
        // restart.
        if (playWhenResumed && playerView != null && isWifi()) {
            playerView.start();
        }
        playWhenResumed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a player that is actually playing gets paused and flagged, so a video the user
        // paused stays paused after returning.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
            playWhenResumed = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        commitDataShowAnalysis(columnFullName, columnId + "", liveInfo.fileId, true, newsTitle, 2);

        // The event body is JSON built by string concatenation. endTime is in seconds, and the
        // duration field is the plain difference endTime - startTime.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsPresenter == null) {
                analyticsPresenter = new ClientInfoUploader();
            }
            String newsId = "0";
            if (liveInfo != null) {
                newsId = liveInfo.fileId;
            }
            long endTime = System.currentTimeMillis() / 1000;
            analyticsPresenter.uploadIfAgreed("news_page_view",
                    "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + startTime
                            + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\""
                            + (endTime - startTime) + "\"}");
        }

        resetTimer();
        resumeTimer(true);// 结束发送
        EventBus.getDefault().unregister(this);
        commitDataBackAnalysis(columnFullName, liveInfo.fileId + "");
        releasePlayer();
        if (liveDataPresenter != null) {
            liveDataPresenter.destroy();
            liveDataPresenter = null;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
        // Moving to any network other than Wi-Fi pauses the player and shows the overlay unless
        // the user already tapped refresh.
        if (type != NetworkUtils.NetType.WIFI) {
            if (!agree4GPlay) {
                checkWifiForPlay();
            }
        }
    }

    @Override
    public void onNetDisConnect() {
    }

    /**
     * Destroys the player view and removes it from its container without requesting layout.
     * Setting it to null makes the rest of the class see that no player exists.
     */
    private void releasePlayer() {
        if (playerView != null) {
            playerView.onDestroy();
            player_layout.removeAllViewsInLayout();
            playerView = null;
        }
    }

    // 重置timer
    public void resetTimer() {
        if (fc_mTimer != null) {
            fc_mTimer.cancel();
            fc_mTimer = null;
        }
        if (fc_mNewdataTask != null) {
            fc_mNewdataTask.cancel();
            fc_mNewdataTask = null;
        }
    }

    /**
     * Reports viewing statistics, and does nothing when statistics are disabled. With no timer
     * yet, one report is sent at once, and for a non-final call a task is scheduled that repeats
     * it every reportInterval seconds, with the first repeat one interval later: an interval of 30
     * gives runs at 30 s, 60 s and so on. With a timer already running, calls do nothing.
     */
    public void resumeTimer(final boolean isFinal) {
        if (!StatisticsManager.getInstance().isEnabled()) {
            return;
        }
        if (fc_mTimer == null) {
            // A null link id or title becomes the text "null" through the string concatenation;
            // only a null liveInfo gives "0" or "".
            String linkID = liveInfo != null ? liveInfo.linkID + "" : "0";
            String title = liveInfo != null ? liveInfo.title + "" : "";
            // 立即上传一次
            StatisticsManager.getInstance().reportLiveView(linkID, title, 1, videoDuration, isFinal);
            // 创建定时上传任务
            if (!isFinal) {
                fc_mNewdataTask = new TimerTask() {
                    public void run() {
                        // Runs on the Timer's background thread and reads videoDuration each time,
                        // so the reports pick up the duration once it is known.
                        StatisticsManager.getInstance().reportLiveView(linkID, title, 1, videoDuration, isFinal);
                    }
                };
            }
        }
        // 启动定时上传
        if (fc_mTimer == null && !isFinal) { // 防止出现重复的上传
            fc_mTimer = new Timer();
            fc_mTimer.schedule(fc_mNewdataTask, StatisticsManager.reportInterval * 1000,
                    StatisticsManager.reportInterval * 1000);
        }
    }

    /**
     * Stores the URL even without a player. With a player, it sets a 30000 ms network timeout, a
     * 1000 ms maximum delay, 5 retries and the web view user agent, then loads the source with the
     * title shown. Afterwards the video surface and controls are hidden.
     */
    public void setPlaySource(String url, String title) {
        UrlSource source = new UrlSource();
        this.playUrl = url;
        source.setUri(url);
        if (playerView != null) {
            PlayerConfig playerConfig = playerView.getPlayerConfig();
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mMaxDelayTime = 1000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
            source.setTitle(title);
            playerView.setLocalSource(source, false);
            playerView.getmControlView().setShowTitle(true);
            playerView.getmControlView().setTitleTxt(title);
        }
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
    }

    /**
     * Same loading steps as setPlaySource but without the maximum-delay setting, and the surface
     * and controls are left as they are.
     */
    public void setPlaySources(String url, String title) {
        this.playUrl = url;
        UrlSource source = new UrlSource();
        source.setUri(url);
        if (playerView != null) {
            PlayerConfig playerConfig = playerView.getPlayerConfig();
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
            source.setTitle(title);
            playerView.setLocalSource(source, false);
            playerView.getmControlView().setShowTitle(true);
            playerView.getmControlView().setTitleTxt(title);
        }
    }

    @Override
    public void showException(String message) {
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void getLiveExtParamsData(LiveExtParamsBean liveExtParamsBean) {
        if (liveExtParamsBean != null) {
            liveExtStream = liveExtParamsBean.liveStream;
            liveStream = LivingResponse.LiveStreamBean2LiveStream(liveExtStream);
            updatePlayerSource();
        }
    }

    @Override
    public void getLivingDataFromRealTimeRefresh(LivingResponse liveData) {
    }

    @Override
    public void getLivingData(LivingResponse liveData, int type) {
    }

    @Override
    public void getLivingDataFromRealTime(LivingResponse liveData) {
    }

    @OnClick({R.id.share, R.id.floating_hide_show, R.id.see_list_item_detail_comment, R.id.left_back,
            R.id.btn_refresh_start})
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.share:
                shareShow();
                break;
            case R.id.floating_hide_show:
                if (floatingVisible) {
                    ViewAnimator.getInstance().show(floating_layout, 200);
                    floating_hide_show
                            .setImageDrawable(getResources().getDrawable(R.drawable.live_clear_icon2));
                } else {
                    ViewAnimator.getInstance().hide(floating_layout, 200);
                    floating_hide_show
                            .setImageDrawable(getResources().getDrawable(R.drawable.live_clear_icon));
                }
                floatingVisible = !floatingVisible;
                break;
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.btn_refresh_start:
                // Tapping refresh counts as consent to play on mobile data. It starts the existing
                // player and hides the overlay, but builds no player if none exists yet.
                agree4GPlay = true;
                if (playerView != null) {
                    playerView.start();
                }
                layoutLiveRefresh.setVisibility(View.GONE);
                if (player_layout.getVisibility() != View.VISIBLE) {
                    player_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.see_list_item_detail_comment:
                if (discussClosed == 1) {
                    return;
                }
                if (see_list_item_detail_comment.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Adds the comment-screen keys to the launch bundle itself, so they stay on that
                // shared object after the dialog closes.
                arguments.putBoolean("showSubmitFrame", true);
                arguments.putBoolean("isLivingPage", true);
                arguments.putBoolean("canReply", false);
                // The link id must be a numeric string, because Integer.valueOf throws for
                // anything else.
                arguments.putInt("newsid", Integer.valueOf(liveInfo.linkID));
                arguments.putString("livingaid", liveInfo.fileId);
                arguments.putInt("sourceType", 1);
                arguments.putInt("articleType", 6);
                arguments.putString("topic", liveInfo.title);
                arguments.putString("columnFullName", columnFullName);
                arguments.putBoolean("isLive", true);
                arguments.putBoolean("realTimeRefresh", realTimeRefresh);
                // Commenting is allowed when the user is logged in or the config permits comments
                // without login. An account with type above 0, no mobile number and a forced
                // phone-binding setting is first sent to phone binding, with playback paused and
                // marked to resume.
                if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                            && StringUtils.isBlank(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        // 未绑定手机号且要求强制绑定时，先去绑定手机号
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(LivingPortDetailActivity.this, context, bundle, true);
                        if (playerView != null && playerView.isPlaying()) {
                            playerView.pause();
                            playWhenResumed = true;
                        }
                    } else {
                        showCommentComit(false);
                        if (mMyBottomSheetDialog != null) {
                            mMyBottomSheetDialog.show();
                        }
                    }
                } else {
                    // A user who is not logged in gets the login flow, and a playing video is
                    // paused so onResume can restart it afterwards.
                    new OneKeyLoginManager(LivingPortDetailActivity.this, context, null);
                    if (playerView != null && playerView.isPlaying()) {
                        playerView.pause();
                        playWhenResumed = true;
                    }
                }
                break;
        }
    }

    private String sharePic;

    /**
     * Builds the share link from the API base URL and the file id. The text comes from the
     * description shown on screen, falling back to liveInfo.content, and the image from the bundle
     * share picture, falling back to the cover. The dialog is created on the first call only, so
     * later calls reuse the text and image from that first call.
     */
    public void shareShow() {
        shareLink = ApiUrlProvider.getInstance().getUrl() + "/live_detail?newsid=" + liveInfo.fileId + "_zzqy";
        String desTxt = des_tv.getText().toString().trim();
        String content = "";
        if (StringUtils.isEmpty(desTxt)) {
            content = liveInfo.content;
        } else {
            content = desTxt;
        }
        String sharePicTemp = coverImageUrl;
        if (!StringUtils.isBlank(sharePic)) {
            sharePicTemp = sharePic;
        }
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(context, liveInfo.title,
                    parentColumn != null ? parentColumn.columnId : -1, columnFullName, content,
                    "2", "10", sharePicTemp, shareLink,
                    liveInfo.fileId + "", liveInfo.linkID + "", null, new ParamsListener() {
                @Override
                public void onParamsReady(String shareTitle, String shareContent, String shareUrl,
                                          String shareImage, String shareExtra1, String shareExtra2, String shareExtra3) {


                    LivingPortDetailActivity.this.shareTitle = shareTitle;
                    LivingPortDetailActivity.this.shareContent = shareContent;
                    LivingPortDetailActivity.this.shareUrl = shareUrl;
                    LivingPortDetailActivity.this.shareImage = shareImage;
                    LivingPortDetailActivity.this.shareExtra1 = shareExtra1;
                    LivingPortDetailActivity.this.shareExtra2 = shareExtra2;
                    LivingPortDetailActivity.this.shareExtra3 = shareExtra3;
                    // On Lollipop and later the share goes through a system screen-capture
                    // request, using request code 221, and nothing is shared in this callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mediaProjectionManager = (MediaProjectionManager) getSystemService(
                                Context.MEDIA_PROJECTION_SERVICE);
                        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 221);
                    } else {
                        // Before Lollipop, any earlier snapshot is released first, with blank text
                        // so no toast appears. The decor view's drawing cache then becomes the
                        // bitmap that is encoded and shared, and it stays referenced until the
                        // next release event.
                        distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));
                        int w = getWindow().getDecorView().getRootView().getWidth();
                        int h = getWindow().getDecorView().getRootView().getHeight();
                        screenshotBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        screenshotView = getWindow().getDecorView().getRootView();
                        screenshotView.setDrawingCacheEnabled(true);
                        screenshotView.buildDrawingCache();
                        screenshotBitmap = screenshotView.getDrawingCache();
                        ShareHelper.shareWithImage(context, shareTitle, shareContent, shareUrl, shareImage,
                                shareExtra1, BitmapUtils.encodeBitmap(screenshotBitmap), shareExtra2, shareExtra3,
                                parentColumn, columnId + "");
                    }
                }
            });
            shareAlertDialog.setupDialog(this, false, 2);
            shareAlertDialog.setReportTargetType("6");
            // The poster option stays in the dialog only when the details settings enable news
            // posters.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.removePosterRoute();
            }
            shareAlertDialog.showShareDialog();
        } else {
            shareAlertDialog.showShareDialog();
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.living_port_detail_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    /**
     * Scrolls the comment list to its last row. The 500 ms delay gives the adapter time to lay out
     * the new rows; with an empty list the target position is -1.
     */
    private void scrollCommentToBottom() {
        if (commentScrollDeferred) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    comment_recyclerview.smoothScrollToPosition(commentList.size() - 1);
                }
            }, 500);
        } else {
            comment_recyclerview.smoothScrollToPosition(commentList.size() - 1);
        }
    }

    /**
     * Scrolls the report list to its last row, with a 500 ms delay until the user has opened the
     * live tab once and immediately after that.
     */
    private void scrollLivingToBottom() {
        if (livingScrollDeferred) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    living_recyclerview.smoothScrollToPosition(livingList.size() - 1);
                }
            }, 500);
        } else {
            living_recyclerview.smoothScrollToPosition(livingList.size() - 1);
        }
    }
}
