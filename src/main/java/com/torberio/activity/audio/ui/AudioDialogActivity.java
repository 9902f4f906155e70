/*
 * Runs the full-screen audio player page. It reads launch extras, applies the theme and
 * screen-based sizes, binds the shared AudioPlayerManager singleton to its views, and reacts both
 * to taps and to PlaybackListener callbacks registered with PlaybackManager. Most playback state
 * lives in static fields of AudioPlayerManager: current index, play state, order mode, and flags
 * such as urlEmpty, resumeRequested and needRestart. This activity reads and writes those fields
 * rather than keeping its own copy. initData picks the audio source, and likes, favourites and
 * counts arrive through NewsDetailPresenter and EventReporter callbacks that update the icons.
 */
package com.torberio.activity.audio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.utils.TimeFormater;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.AudioArticleParentBean;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.bean.OrderDataBean;
import com.torberio.activity.audio.download.DownloadConfirmCallback;
import com.torberio.activity.audio.manager.AudioNotificationManager;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.comment.ui.CommentActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.FileSizeFormatter;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.column.callback.AudioColumnDetailsView;
import com.torberio.activity.column.callback.SuccessCallback;
import com.torberio.activity.download.core.DownloadListener2;
import com.torberio.activity.download.core.DownloadManager;
import com.torberio.activity.download.core.DownloadTask;
import com.torberio.activity.audio.playback.PlaybackListener;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.audio.presenter.AudioArticlePresenter;
import com.torberio.activity.media.timer.control.TimingController;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.ArticleStatDyBean;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.presenter.NewsDetailPresenter;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.widget.RoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view attached to NewsDetailPresenter and as a listener added to PlaybackManager in
 * initView2. Most player callbacks below return early once the activity is finishing or destroyed,
 * because the player keeps calling them and the views may already be gone.
 */
public class AudioDialogActivity extends BaseActivity implements ArticleView, PlaybackListener, AudioColumnDetailsView {
    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.center_layout)
    LinearLayout center_layout;
    @BindView(R.id.center_img)
    RoundImageView center_img;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.left_destails_btn)
    ImageView left_destails_btn;
    @BindView(R.id.center_author)
    TextView center_author;
    @BindView(R.id.center_editor)
    TextView center_editor;
    @BindView(R.id.last_check_btn)
    ImageView last_check_btn;
    @BindView(R.id.next_check_btn)
    ImageView next_check_btn;
    @BindView(R.id.audio_order_parent_layout)
    LinearLayout audio_order_parent_layout;
    @BindView(R.id.audio_speed_parent_layout)
    LinearLayout audio_speed_parent_layout;
    @BindView(R.id.control_layout)
    FrameLayout control_layout;
    @BindView(R.id.audio_download_btn)
    RelativeLayout audio_download_btn;
    @BindView(R.id.center_report)
    TextView center_report;
    @BindView(R.id.share_parent_layout)
    RelativeLayout share_parent_layout;
    @BindView(R.id.total_time)
    TextView total_time;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.player_order_dialog_tv)
    public TextView player_order_dialog_tv;
    @BindView(R.id.left_audio_play_list_btn)
    ImageView left_audio_play_list_btn;
    @BindView(R.id.download_img)
    ImageView download_img;
    @BindView(R.id.center_play_btn)
    ImageView center_play_btn;
    @BindView(R.id.timing_close_btn)
    ImageView timing_close_btn;
    @BindView(R.id.speed_dialog_tv)
    public TextView speed_dialog_tv;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.comment_parent_layout)
    RelativeLayout comment_parent_layout;
    @BindView(R.id.like_parent_layout)
    RelativeLayout like_parent_layout;
    @BindView(R.id.audio_like_btn)
    ImageView audio_like_btn;
    @BindView(R.id.audio_collect_btn)
    ImageView audio_collect_btn;
    @BindView(R.id.comment_count)
    TextView comment_count;
    @BindView(R.id.blank_view1)
    RelativeLayout blank_view1;
    @BindView(R.id.blank_view2)
    RelativeLayout blank_view2;
    @BindView(R.id.blank_view3)
    RelativeLayout blank_view3;
    @BindView(R.id.speed_dialog_img)
    ImageView speed_dialog_img;
    @BindView(R.id.player_order_dialog_img)
    ImageView player_order_dialog_img;
    /**
     * Max, progress and secondary progress are all in milliseconds. Max is the duration, progress
     * is the play position, and secondary progress is the buffered position.
     */
    @BindView(R.id.bottom_progress_bar)
    SeekBar audio_seek_bak;
    @BindView(R.id.loading_progress)
    ProgressBar loading_progress;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.comment_layout)
    FrameLayout comment_layout;
    /**
     * Compared with the current index in firstFrameStart to tell whether the track changed.
     * resetOnNoSource sets it to -1, so the next first frame counts as a switch.
     */
    private int lastPlayIndex = 0;//上一次播放位置
    /**
     * Index at which a track last completed. While the current index still equals it, start()
     * re-seeks to the saved position.
     */
    private int startIndex = 0;//缓存开始播放点索引
    /**
     * Index that was playing when the sleep timer fired. Together with needRestart, it lets
     * start() resume at the saved position.
     */
    private int timingIndex = 0;//定时关闭时的播放索引

    /**
     * Raw screen coordinates and timestamps recorded in dispatchTouchEvent. Only the vertical
     * distance and the elapsed time decide the swipe-to-close gesture.
     */
    int deltaX;//手指滑动距离横坐标
    int deltaY;//手指滑动距离 纵坐标
    float touchDownX2;//手指按下横坐标
    float touchDownY2;//手指按下纵坐标
    float touchUpX2;//手指松开横坐标
    float touchUpY2;//手指松开纵坐标
    long touchDownTime;//手指按下时的时间戳
    long touchUpTime;//手指松开时的时间戳
    float touchMoveX;//手指滑动时横坐标
    float lastRawY;//手指滑动时纵坐标


    /**
     * Play and pause icons recoloured to themeColor in initViews. When recolouring returns null,
     * the original bitmap is used instead. updatePlayButton swaps between the two.
     */
    private Bitmap playBitmap;
    private Bitmap pauseBitmap;
    private int themeColor;//主题色
    private int imageRatioType;//图片样式
    /**
     * True when a downloaded file is playing. It is set from the extras and also switched on in
     * onProgressChanged when the current URL lies under the download directory. It lets seeking
     * and play work without a network.
     */
    private boolean isLocalMedia;
    private boolean showLoadingFlag;

    /**
     * Set by onNewIntent and consumed in onResume, which re-reads the link extras from the new
     * intent.
     */
    private boolean hasNewIntent = false;
    /**
     * Kept in step with onPause and onResume so the download failure toast appears only while the
     * page is in front.
     */
    private boolean isPaused = false;

    /**
     * Used as a guard by the player callbacks so UI updates after finish() or destruction are
     * skipped.
     */
    public boolean checkIsDestroy(){
        return isDestroyed()||isFinishing();
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            isLinkInto = extras.getBoolean("isLinkInto", false);
            showLoadingFlag = extras.getBoolean("showLoading", false);
            isLocalMedia = extras.getBoolean("isLocalMedia", false);
            if (isLinkInto) {
                columnId = extras.getString("columnID");
                playingId = extras.getInt("playingID");
                AudioPlayerManager.isLinkInto = true;

            }
        }
    }

    /**
     * The application object is cast to ThemeData so initViews can read themeGray and themeColor.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private AudioArticlePresenter audioPresenter;
    private NewsDetailPresenter detailPresenter;
    private boolean isPraised = false;//是否点赞
    private int praiseCount = 0;
    private int discussCount = 0;
    private boolean isCollected = false;//是否收藏
    private AudioArticleParentBean linkArticleBean = null;
    /**
     * Column id from the link extras, kept as a String. The share action checks isNumeric before
     * using it as an int, initData parses it with Integer.valueOf for link entries, and onDestroy
     * sends it as news_id.
     */
    private String columnId;
    private boolean isLinkInto;
    private int playingId;

    @Override
    protected void initViews() {
        currentActivity = this;
        appContext = this;
        // Seconds since the epoch. onDestroy subtracts this from the end time to report the view
        // duration.
        viewStartTime = System.currentTimeMillis() / 1000;//记录页面开始时间

        // themeGray 1 forces a grey resource colour and 0 uses themeData.themeColor. Any other
        // value uses the configured overall theme colour. Both hex strings go through
        // Color.parseColor.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else {
            if (themeData.themeGray == 0) {

                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication
                        .getInstace().configBean.OverallSetting.theme_color);
            }
        }
        // In dark mode, the rounded backgrounds of the speed and order buttons get a 1 dp stroke.
        // The casts require both backgrounds to be GradientDrawable shapes.
        if (readApp.isDarkMode) {
            GradientDrawable speedGradientDrawable = (GradientDrawable) audio_speed_parent_layout.getBackground();
            speedGradientDrawable.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white_dark));
            GradientDrawable orderGradientDrawable = (GradientDrawable) audio_order_parent_layout.getBackground();
            orderGradientDrawable.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white_dark));
        }

        //新闻埋点统计
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Account account = getAccountInfo();
            String userId = "";
            if (readApp.isLogins && account != null) {
                userId = String.valueOf(account.getUid());
            }
            // The news URL is built from the API base and the current item's file id.
            // getCurrentItem() must therefore be non-null whenever the news analytics switch is
            // on.
            String newsUrl = ApiUrlProvider.getInstance().getUrl() + "/news_detail?newsid=" + AudioPlayerManager.getInstance().getCurrentItem().getFileID() + "_zzqy";

            analytics = NewsAnalytics.getInstance(context);
            analytics.setBaseParams(userId, "",
                    "", "", String.valueOf(AudioPlayerManager.getInstance().getCurrentItem().getFileID()), StringUtils.isEmpty(newsUrl) ? "" : newsUrl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            // Pairs with sendLeave in onDestroy, which is sent under the same configuration
            // switch.
            analytics.sendComeIn();
        }


        //处理布局间距
        StatusBarUtils.setImmersive(this);
        // Places the back button below the status bar. The top margin equals the status bar height
        // and the left margin is a quarter of it, so a 96 px bar gives a 24 px left margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) left_back.getLayoutParams();
        layoutParams.setMargins(readApp.staBarHeight / 4, readApp.staBarHeight, 0, 0);
        left_back.setLayoutParams(layoutParams);
        //返回按钮颜色处理
        left_back.setColorFilter(Color.WHITE);
        // unit divides the screen height to give the centre block's top margin. Screens taller
        // than 1808 px use 5.8 and others use 8.0. For a 2000 px screen the margin is 2000 / 5.8 =
        // 344 px; for 1500 px it is 1500 / 8.0 = 187 px.
        double unit = 8.0;
        RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) center_layout.getLayoutParams();
        int screenHeight = StatusBarUtils.getScreenHeight(context);
        if (screenHeight > 1808) {
            unit = 5.8;
        } else {
            // Screens of 1808 px or less also get a 15 dp report bottom margin, a 20 dp title top
            // margin and 23 sp title text. Both inner branches apply the same values.
            if (screenHeight > 1080) {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) center_report.getLayoutParams();
                layoutParams1.bottomMargin = DensityUtils.dp2px(context, 15);
                center_report.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) center_title.getLayoutParams();
                layoutParams2.topMargin = DensityUtils.dp2px(context, 20);
                center_title.setLayoutParams(layoutParams2);
                center_title.setTextSize(23f);
            } else {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) center_report.getLayoutParams();
                layoutParams1.bottomMargin = DensityUtils.dp2px(context, 15);
                center_report.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) center_title.getLayoutParams();
                layoutParams2.topMargin = DensityUtils.dp2px(context, 20);
                center_title.setLayoutParams(layoutParams2);
                center_title.setTextSize(23f);
            }
        }
        centerLayoutParams.topMargin = (int) (screenHeight / unit);//动态调整头部空白的大小，保证暂停按钮在不同屏幕下的位置一致

        center_layout.setLayoutParams(centerLayoutParams);
        //将操作条颜色设置为主题色
        int color = themeColor;

        // The dark progress drawable is swapped in before tinting, so the tint below lands on the
        // dark layers.
        if (readApp.isDarkMode) {
            audio_seek_bak.setProgressDrawable(getResources().getDrawable(R.drawable.audio_details_seekbar_dark));
        }
        // SRC_IN keeps the thumb's shape and alpha but paints it in the theme colour. Layer index
        // 2 of the progress drawable is tinted the same way, which requires a LayerDrawable with
        // at least three layers.
        Drawable p = getResources().getDrawable(R.drawable.audio_seek_bar_1_bg);
        p.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        audio_seek_bak.setThumb(p);
        Drawable progressDrawable = audio_seek_bak.getProgressDrawable();
        ((LayerDrawable) progressDrawable).getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_IN);

        next_check_btn.setColorFilter(themeColor);
        last_check_btn.setColorFilter(themeColor);
        loading_progress.setBackgroundColor(themeColor);
        // If audio is already playing when the page opens, the spinner shows until the player
        // reports progress or loading end.
        if (AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing){
            setLoadingVisible(true);
        }else {
            setLoadingVisible(false);
        }

        comment_count.setTextColor(themeColor);

        // Picks the cover shape. Type 1 applies when the list ratio setting contains "1.33", and
        // type 2 applies otherwise. The shape decides the cover height and the placeholder image.
        if (ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio.contains("1.33")) {
            imageRatioType = 1;
        } else {
            imageRatioType = 2;
        }

        // The cover width is 44% of the screen width. For a 1080 px width it is 475. Type 1 gives
        // 475 / 4 * 3 = 354, because the integer division runs first; type 2 gives 475 / 1.778 =
        // 267.
        ViewGroup.LayoutParams para = center_img.getLayoutParams();
        if (imageRatioType == 1) {
            para.width = (int) (readApp.screenWidth * 0.44);
            para.height = para.width / 4 * 3;
        } else {
            para.width = (int) (readApp.screenWidth * 0.44);
            para.height = (int) (para.width / 1.778);
        }
        center_img.setLayoutParams(para);

        //seekBar 真正可操作区域在中间, 改变其高度可以改变点击响应范围
        audio_seek_bak.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the margin is applied only once. A 40 px tall
                // bar gets a -20 px top margin, which pulls it up by half its height.
                audio_seek_bak.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = audio_seek_bak.getHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) audio_seek_bak.getLayoutParams();
                params.topMargin = -(height / 2);
                audio_seek_bak.setLayoutParams(params);
            }
        });

        //设置seekbar拖动
        audio_seek_bak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean canPlay = AudioPlayerManager.canPlayWithNetwork();// 判断网络是否可用
                if(isLocalMedia){
                    canPlay = true;
                }
                if (AudioPlayerManager.urlEmpty){
                    return true;
                }
                return !canPlay;
            }
        });
        audio_seek_bak.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Detects downloaded playback from the URL even when the extra was not set. Once
                // isLocalMedia is true it stays true, and it is copied into
                // AudioPlayerManager.isTrial.
                if (!isLocalMedia && !StringUtils.isBlank(AudioPlayerManager.currentAudioUrl)) {
                    isLocalMedia = AudioPlayerManager.currentAudioUrl.contains(AppPaths.downloadDir);
                }
                if (isLocalMedia) {
                    AudioPlayerManager.isTrial = isLocalMedia;
                }
                boolean canPlay = AudioPlayerManager.canPlayWithNetwork();// 判断网络是否可用
                if (!canPlay && !isLocalMedia) {

                }else{
                    if(AudioPlayerManager.urlEmpty){
                        return;
                    }
                    // seekReady records whether the latest change came from the user.
                    // onStopTrackingTouch seeks only when it is true, so programmatic setProgress
                    // calls from playInfoListener never trigger a seek.
                    AudioPlayerManager.seekReady = fromUser;
                    // A user drag during playback pauses the player, the floating view and the
                    // play icon right away. The actual seek waits until the finger lifts.
                    if (fromUser && AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {//用户主动拖动seekbar
                            AudioPlayerManager.getInstance().getPlayerView().pause();
                            AudioPlayerManager.getInstance().updateFloatingView(false);
                            updatePlayButton(false);
                    }


                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                boolean canPlay = AudioPlayerManager.canPlayWithNetwork();// 判断网络是否可用
                if (!canPlay && !isLocalMedia) {

                }else{
                    if(AudioPlayerManager.urlEmpty){
                        return;
                    }
                    Logger.debug("audio", "onStartTrackingTouch");

                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean canPlay = AudioPlayerManager.canPlayWithNetwork();// 判断网络是否可用
                if (!canPlay && !isLocalMedia) {

                }else{
                    if(AudioPlayerManager.urlEmpty){
                        return;
                    }
                    Logger.debug("audio", "onStopTrackingTouch  " + AudioPlayerManager.seekReady);
                    // Seeks on release. While playing, it shows the spinner, seeks the player and
                    // restores the pause icon. While paused, it only stores the target in
                    // resumeRequested, resumePosition and positionMs, and the play button consumes
                    // these on its next tap.
                    if (AudioPlayerManager.seekReady) {//用户主动拖动seekbar
                        int progress = audio_seek_bak.getProgress();
                        current_time.setText(TimeFormater.formatMs(progress));
                    if (AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
                        setLoadingVisible(true);
                        AudioPlayerManager.getInstance().getPlayerView().seekTo(progress);
                        updatePlayButton(true);
                        AudioPlayerManager.getInstance().updateFloatingView(true);
                    } else {//处于暂停状态拖动进度
                        AudioPlayerManager.resumeRequested = true;
                        AudioPlayerManager.resumePosition = progress;
                        AudioPlayerManager.getInstance().positionMs = progress;
                    }
                }
                }

            }
        });

        //重要 列表总流与当前播放流绑定
        AudioPlayerManager.getInstance();
        // Hands this activity to the shared manager. lastPlayIndex then starts at the manager's
        // current index, so the first firstFrameStart counts as a track switch only if the index
        // has changed since.
        AudioPlayerManager.initContext(this);
        lastPlayIndex = AudioPlayerManager.currentIndex;
        //语音播放完成一次后回调
        AudioPlayerManager.getInstance();
        // On completion, this marks that a track has finished once, saves its progress and records
        // startIndex. start() compares startIndex with the current index to decide whether to
        // resume at the saved position.
        AudioPlayerManager.setCallback(new AudioPlayerManager.PlaybackCallback() {
            @Override
            public void onPlaybackEvent() {
                AudioPlayerManager.getInstance().isCompletedOnce = true;
                AudioPlayerManager.getInstance().saveProgress();
                startIndex = AudioPlayerManager.currentIndex;
                updatePlayButton(false);
                AudioPlayerManager.getInstance().updateFloatingView(false);
            }
        });

        initPlayerOptions();
        // Fills the background, cover and text views from the current item. true is passed here,
        // while firstFrameStart passes whether the track index changed.
        AudioPlayerManager.getInstance().bindPlayerInfo(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageRatioType);
        //更新播放暂停图标
        Bitmap play_src = BitmapFactory.decodeResource(getResources(), R.drawable.audio_play_icon);
        Bitmap pause_src = BitmapFactory.decodeResource(getResources(), R.drawable.audio_pause_icon);
        playBitmap = AudioPlayerManager.recolorBitmap(play_src, themeColor);
        if (playBitmap == null) {
            playBitmap = play_src;
        }
        pauseBitmap = AudioPlayerManager.recolorBitmap(pause_src, themeColor);
        if (pauseBitmap == null) {
            pauseBitmap = pause_src;
        }
        initView2();
    }

    private NewsAnalytics analytics;
    ClientInfoUploader statPresenter;

    long viewStartTime;

    /**
     * 列表加载成功后剩余UI初始化
     */
    public void initView2() {
        updateBlankViews();
        if(isFirstInit){
            isFirstInit = false;
            PlaybackManager.getInstance().addListener(this);
        }
        //资源无效时显示占位图
        if (AudioPlayerManager.urlEmpty) {

            if (imageRatioType == 1) {
                center_img.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            } else {
                center_img.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
            }
            setLoadingVisible(false);
        }
        updateProgressViews();//更新进度
        updatePlayButton(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);//刷新播放状态

    }

    /**
     * 分享、点赞、评论是否关闭
     */
    private int shareClosed;
    private int thumbsClosed;
    private int discussClosed;
    /**
     * 更新分享, 点赞, 评论按钮的显示和占位视图
     */
    private void updateBlankViews() {
        if(AudioPlayerManager.getInstance().getPlaylist() != null && AudioPlayerManager.getInstance().getPlaylist().size() > 0){
            AudioColumnsBean.ColumnBean.ListBean listBean = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex);
            discussClosed = listBean.getDiscussClosed();
            shareClosed = listBean.getShareClosed();
            thumbsClosed = listBean.getThumbsClosed();
            updateCommentCount(listBean.getCountDiscuss());
        }

        if (checkCloseAllComment()) {
            discussClosed = 1;
        }


        if (discussClosed == 1) {
            comment_parent_layout.setVisibility(View.GONE);
        } else {

            comment_parent_layout.setVisibility(View.VISIBLE);
        }
        if (thumbsClosed == 1) {
            like_parent_layout.setVisibility(View.GONE);
        } else {
            like_parent_layout.setVisibility(View.VISIBLE);
        }
        if (shareClosed == 1) {
            share_parent_layout.setVisibility(View.GONE);
        } else {
            share_parent_layout.setVisibility(View.VISIBLE);
        }
        //通栏处理
        int blankCount = 0;
        if (thumbsClosed == 1) {
            blankCount += 1;
        }
        if (shareClosed == 1) {
            blankCount += 1;
        }
        if (discussClosed == 1) {
            blankCount += 1;
        }

        if (blankCount == 1) {
            blank_view1.setVisibility(View.VISIBLE);
            blank_view2.setVisibility(View.GONE);
            blank_view3.setVisibility(View.GONE);
        } else {
            if (blankCount == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
                blank_view3.setVisibility(View.GONE);
            } else {
                if (blankCount == 3) {
                    blank_view1.setVisibility(View.VISIBLE);
                    blank_view2.setVisibility(View.VISIBLE);
                    blank_view3.setVisibility(View.VISIBLE);
                } else {
                    blank_view1.setVisibility(View.GONE);
                    blank_view2.setVisibility(View.GONE);
                    blank_view3.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Checked before the permission prompt in firstFrameStart and again after returning from
     * settings in onActivityResult.
     */
    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(ReaderApplication.getInstace()).areNotificationsEnabled();
    }

    /**
     * Registered in initData only for network media and removed in onDestroy. Only onFinish does
     * any work.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {


        @Override
        public void onStart(DownloadTask task) {
        }

        @Override
        public void onProgress(DownloadTask task) {

        }

        @Override
        public void onFinish(boolean isSuccess, DownloadTask task) {
            AudioColumnsBean.ColumnBean.ListBean item = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex);
            long downloadStatus = ReaderApplication.getInstace().downloadManager.getDownloadStatus(item.getFileID() + "");

            if (!isSuccess || downloadStatus == 3) {

                // The failure toast appears only while the page is in front and the finished task
                // belongs to the item now shown.
                if (!isPaused && task != null && item.getFileID() == task.fileId) {
                    ToastUtils.show("下载失败");

                }

                if (task != null) {
                    readApp.downloadManager.removeTask(task);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CommonParams.LongHolder((int) task.fileId));
                }

            }
            updateDownloadIcon();
        }
    };


    private boolean firstEnter = true;

    /**
     * 检测屏幕下滑关闭
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                deltaX = 0;
                deltaY = 0;
                touchDownX2 = ev.getRawX();
                touchDownY2 = ev.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveX = ev.getRawX();
                lastRawY = ev.getRawY();
                deltaX = (int) (touchMoveX - touchDownX2);
                deltaY = (int) (lastRawY - touchDownY2);
                break;
            case MotionEvent.ACTION_UP:
                touchUpX2 = ev.getRawX();
                touchUpY2 = ev.getRawY();
                touchUpTime = System.currentTimeMillis();
                deltaX = (int) (touchUpX2 - touchDownX2);
                deltaY = (int) (touchUpY2 - touchDownY2);
                if ((touchUpTime - touchDownTime) <= 500) {
                    //快速下滑超过300像素时
                    if (deltaY >= 300) {
                        // 关闭播放器
                        closeActivity();
                    }
                }

                break;

        }

        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.left_back, R.id.share_parent_layout, R.id.audio_collect_btn, R.id.audio_like_btn, R.id.comment_layout
            , R.id.speed_dialog_tv, R.id.speed_dialog_img, R.id.player_order_dialog_tv, R.id.player_order_dialog_img
            , R.id.center_play_btn, R.id.last_check_btn, R.id.next_check_btn, R.id.left_audio_play_list_btn,
            R.id.left_destails_btn,R.id.timing_close_btn, R.id.audio_download_btn})
    public void onClick(View view) {
        boolean canPlay = AudioPlayerManager.canPlayWithNetwork();//判断网络是否可用
        AudioColumnsBean.ColumnBean.ListBean currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        switch (view.getId()) {
            case R.id.left_back://关闭播放器
                closeActivity();
                break;
            case R.id.left_audio_play_list_btn:
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                AudioPlayerManager.getInstance().showPlaylistDialog(this, themeColor);
                break;
            case R.id.center_play_btn://播放或暂停
                // Play and pause are the only network-gated action that also runs for local media
                // without a network.
                if (!canPlay && !isLocalMedia) {
                    return;
                } else {
                    if (AudioPlayerManager.urlEmpty) {
                        return;
                    }
                    // After a completion, order mode 0 on the last item resets positions and plays
                    // that item again. Any other case calls onTrackFinished(true) and returns
                    // without toggling.
                    if (AudioPlayerManager.completed) {//播放下一节
                        if (AudioPlayerManager.playOrderMode == 0 && AudioPlayerManager.currentIndex == AudioPlayerManager.getInstance().getPlaylist().size() - 1) {
                            //顺序播放且当前已是最后一条
                            AudioPlayerManager.getInstance().resetPositions();
                            AudioPlayerManager.getInstance().togglePlay(true);
                        } else {
                            AudioPlayerManager.getInstance().onTrackFinished(true);
                        }

                        return;
                    }else{
                        // A seek made while paused is honoured here. Instead of toggling, the
                        // stored resumePosition is sought, the play icon and floating view switch
                        // to playing, and needRestart is cleared.
                        if (AudioPlayerManager.resumeRequested && AudioPlayerManager.playState == AudioPlayerManager.PlayState.NotPlaying) {
                            AudioPlayerManager.resumeRequested = false;
                            AudioPlayerManager.needRestart = false;
                            AudioPlayerManager.getInstance().getPlayerView().seekTo(AudioPlayerManager.resumePosition);
                            updatePlayButton(true);
                            AudioPlayerManager.getInstance().updateFloatingView(true);
                            return;
                        }

                        // When no file id has been set yet, the id of the item at currentIndex is
                        // used. The size check keeps that index inside the list.
                        if (AudioPlayerManager.currentFileId == -1 && AudioPlayerManager.getInstance().playlist != null && AudioPlayerManager.getInstance().playlist.size() > AudioPlayerManager.currentIndex){//播放ID未设置时取当前列表项
                            AudioPlayerManager.currentFileId = AudioPlayerManager.getInstance().playlist.get(AudioPlayerManager.currentIndex).getFileID();
                        }
                        AudioPlayerManager.getInstance().togglePlay(false);
                    }


                }
                break;
            case R.id.player_order_dialog_tv://播放器顺序选择
            case R.id.player_order_dialog_img://播放器顺序选择
                // The integer selects the dialog: 1 for play order, 2 for speed and 3 for the
                // sleep timer, matching the titles passed. The timer dialog passes no TextView.
                AudioPlayerManager.getInstance().showTypeDialog(this, player_order_dialog_tv, this, "播放顺序"
                        , 1, themeColor);
                break;
            case R.id.speed_dialog_tv://速度选择
            case R.id.speed_dialog_img:
                AudioPlayerManager.getInstance().showTypeDialog(this, speed_dialog_tv, this, "倍速播放"
                        , 2, themeColor);
                break;
            case R.id.timing_close_btn:
                AudioPlayerManager.getInstance().showTypeDialog(this, null, this, "定时关闭"
                        , 3, themeColor);
                break;
            case R.id.audio_download_btn:

                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (currentItem != null) {

                    boolean isDownloaded = ReaderApplication.getInstace().downloadManager.isDownloaded(currentItem.getFileID() + "");
                    if (!isDownloaded) {
                        // showDialog stores this preference as the string "true", and
                        // Boolean.valueOf gives false for a missing or different value. Wi-Fi
                        // always allows the download. Otherwise, with the preference off, the
                        // manager's network dialog asks first, and toggleDownload runs only when
                        // the user confirms.
                        boolean has_data = Boolean.valueOf(PreferenceUtils.getString(context, "not_wifi_status_download_cache_"));
                        int isHaData = has_data ? 1 : 0;
                        if (NetworkUtils.isWifi(context)) {
                            isHaData = 1;//WIFI状态直接下载
                        }

                        if (isHaData == 0) {//关闭非WIFI网络缓存
                            readApp.downloadManager.showNetworkDialog(context, "2", new DownloadConfirmCallback() {
                                @Override
                                public void onConfirm(boolean isChoose) {
                                    if (isChoose) {
                                        toggleDownload();
                                    }
                                }
                            });
                        } else {
                            toggleDownload();
                        }
                    } else {
                        // Already downloaded: no task is created, and the manager is notified with
                        // false.
                        readApp.downloadManager.notifyDownloadStarted(!isDownloaded);
                    }
                }
                break;
            case R.id.left_destails_btn:
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.urlEmpty) {
                    return;
                }
                if(AudioPlayerManager.getInstance().getCurrentItem() != null){
                    AudioColumnsBean.ColumnBean.ListBean currentItem2 = AudioPlayerManager.getInstance().getCurrentItem();
                        // Opens the article page for the current item. Ids and version are passed
                        // as strings, and the ratio type is passed along.
                        ArticleNavigator.openAudioNews(context, currentItem2.getTitle(), currentItem2.getFileID() + "",
                                currentItem2.getColumnID() + "", currentItem2.getSharePic(), currentItem2.getContentUrl(), currentItem2.getVersion() + "", true, imageRatioType, true);
                }
                break;
            case R.id.last_check_btn://上一个
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                //切换歌曲
                AudioPlayerManager.getInstance().resetPositions();
                AudioPlayerManager.getInstance().playPrevious();
                break;
            case R.id.next_check_btn://下一个
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                //切换歌曲
                AudioPlayerManager.getInstance().resetPositions();
                AudioPlayerManager.getInstance().playNext();
                break;
            case R.id.comment_layout:
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.urlEmpty) {
                    return;
                }
                // Returns early when ClickGuard reports a rapid repeat, so one burst of taps opens
                // one comment page.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                gotoCommentActivity(true);
                break;
            case R.id.audio_collect_btn:
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.urlEmpty) {
                    break;
                }
                if (ClickGuard.isFastClick()) {
                    break;
                }
                // Favouriting needs a logged-in account; otherwise the one-key login flow starts.
                // The requested state is the opposite of isCollected, so each tap toggles.
                if (readApp.isLogins && getAccountInfo() != null) {
                    collectOperator(!isCollected);
                } else {
                    new OneKeyLoginManager(currentActivity, context, null);
                }
                break;
            case R.id.audio_like_btn:
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.urlEmpty) {
                    return;
                }
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // isPraised is passed unchanged. priseOperator acts only when it is false, and a
                // second tap shows the already-liked toast.
                priseOperator(isPraised);
                break;
            case R.id.share_parent_layout://分享
                if (!canPlay) {
                    //无网络时提示
                    ToastUtils.show(appContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                if (AudioPlayerManager.urlEmpty) {
                    return;
                }
                if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
                // The share link combines the file id, the column id, and 1 or 2 depending on
                // whether the three-image ratio setting contains "1.3". The share picture falls
                // back to pic1 when sharePic is empty.
                boolean isBigImage = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3");

                String shareUrl = "https://h5.newsapp.example/api/".replace("api/", "") +
                        "audioInfo/" + currentItem.getFileID() + "_" + currentItem.getColumnID() + "_" + (isBigImage ? 1 : 2) +
                        "_zzqy" + ".html";
                if (!StringUtils.isEmpty(currentItem.getTitle()) && !StringUtils.isEmpty(shareUrl)) {
                    String sharePic = currentItem.getSharePic();
                    if (StringUtils.isEmpty(sharePic)) {
                        sharePic = currentItem.getPic1();
                    }
                    AudioColumnsBean.ColumnBean.ListBean currentItem2 = AudioPlayerManager.getInstance().getCurrentItem();
                    // The column id is passed as an int only when columnId is numeric, and as -1
                    // otherwise. The report column id has the form fileId-columnId, for example
                    // 512-7.
                    NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context,
                            currentItem.getTitle(),
                            StringUtils.isNumeric(columnId) ? Integer.valueOf(columnId) : -1,
                            currentItem.getOriginColumnName(),
                            currentItem.getAbstractX(),
                            "0",
                            "-1",
                            sharePic,
                            shareUrl,
                            currentItem.getFileID() + "",
                            currentItem.getFileID() + "", null,
                            null);
                    shareDialog.setupDialog(this, false, 4);
                    shareDialog.setReportTargetType("220");
                    if (currentItem2 != null) {
                        shareDialog.setReportColumnId(currentItem2.getFileID() + "-" + currentItem2.getColumnID());
                    }
                    shareDialog.showShareDialog();
                }
                }
                break;
        }

    }

    /**
     * Opens comments only for a logged-in user, or when anonymous comments are enabled; otherwise
     * it starts login. An account with uType above 0, no mobile number and the must-bind-phone
     * setting goes to phone binding instead. The comment page gets articleType 22 and the file id
     * as newsid.
     */
    public void gotoCommentActivity(boolean isEditorText) {
        if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
            AudioColumnsBean.ColumnBean.ListBean currentItem2 = AudioPlayerManager.getInstance().getCurrentItem();
            Intent intent = new Intent();
            if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, context, bundle, true);
                } else {
                    intent.setClass(context, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isEditorText);
                    bundle.putInt("newsid", currentItem2.getFileID()); //文章ID
                    bundle.putString("topic", currentItem2.getTitle());
                    bundle.putInt("sourceType", 0);
                    bundle.putInt("articleType", 22);
                    bundle.putString("columnFullName", currentItem2.getOriginColumnName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                new OneKeyLoginManager(currentActivity, context, null);
            }
        }
    }

    /**
     * A count of zero or less hides the badge with INVISIBLE, which keeps its space in the layout.
     * Positive counts go through StringUtils.formatCount, and dark mode recolours the badge's
     * GradientDrawable background.
     */
    private void updateCommentCount(int count) {
        if (count <= 0) {
            comment_count.setVisibility(View.INVISIBLE);
        } else {
            comment_count.setVisibility(View.VISIBLE);
            comment_count.setText(StringUtils.formatCount(Float.valueOf(count)));
            if (readApp.isDarkMode) {
                GradientDrawable bg = (GradientDrawable) comment_count.getBackground();
                bg.setColor(getResources().getColor(R.color.item_bg_color_dark));
            }
        }
    }

    /**
     * Static fields hold the instance set in initViews and are cleared in onDestroy.
     */
    private static Activity currentActivity;
    public static Activity getActivity(){
        return currentActivity;
    }
    private void closeActivity() {
        finish();
    }

    private static Context appContext;

    public static Context getContext1(){
        return appContext;
    }
    /**
     * 初始化控制按钮文字
     */
    private void initPlayerOptions() {
        final ArrayList<OrderDataBean> timeDatas = new ArrayList<>();//定时关闭的数据
        final ArrayList<OrderDataBean> speedDatas = new ArrayList<>();//倍速的数据
        final ArrayList<OrderDataBean> orderDatas = new ArrayList<>();//顺序播放的数据
        final String audioPlayOrderCacheKey = "audioPlayOrderCacheKey";//播放顺序缓存的键名

        //定时控制
        timeDatas.add(new OrderDataBean("不开启", "0"));
        timeDatas.add(new OrderDataBean("10分钟", 1000 * 60 * 10 + ""));
        timeDatas.add(new OrderDataBean("20分钟", 1000 * 60 * 20 + ""));
        timeDatas.add(new OrderDataBean("30分钟", 1000 * 60 * 30 + ""));
        timeDatas.add(new OrderDataBean("1小时", 1000 * 60 * 60 + ""));
        AudioPlayerManager.getInstance().setRandomList(timeDatas);
        //初始化速率
        if (AudioPlayerManager.getInstance().specialList.size() <= 0) {
            speedDatas.add(new OrderDataBean("0.75X", "0.75"));
            speedDatas.add(new OrderDataBean("1X", "1"));
            speedDatas.add(new OrderDataBean("1.25X", "1.25"));
            speedDatas.add(new OrderDataBean("1.5X", "1.5"));
            speedDatas.add(new OrderDataBean("2X", "2"));
            AudioPlayerManager.getInstance().setSpecialList(speedDatas);
        } else {
            int speedIndex = AudioPlayerManager.favoriteOrderMode;

            if (speedIndex == 0) {
                speed_dialog_tv.setText("0.75X");
            } else {
                if (speedIndex == 1) {
                    speed_dialog_tv.setText("1X");
                } else {
                    if (speedIndex == 2) {
                        speed_dialog_tv.setText("1.25X");
                    } else {
                        if (speedIndex == 3) {
                            speed_dialog_tv.setText("1.5X");
                        } else {
                            if (speedIndex == 4) {
                                speed_dialog_tv.setText("2X");
                            }

                        }
                    }
                }
            }
        }


        //设置全局变量来保存当前的可控字符串为弹响dialog作数据集
        orderDatas.add(new OrderDataBean(getResources().getString(R.string.audio_player_order_1), "0"));
        orderDatas.add(new OrderDataBean(getResources().getString(R.string.audio_player_order_2), "1"));
        orderDatas.add(new OrderDataBean(getResources().getString(R.string.audio_player_order_3), "2"));
        AudioPlayerManager.getInstance().setSequentialList(orderDatas);

        //设置 记录上次顺序播放
        int orderMode = PreferenceUtils.getInt(context, audioPlayOrderCacheKey, 0);
        AudioPlayerManager.playOrderMode = orderMode;
        if (orderMode == 0) {
            player_order_dialog_tv.setText(getResources().getString(R.string.audio_player_order_1));
        } else {
            if (orderMode == 1) {
                player_order_dialog_tv.setText(getResources().getString(R.string.audio_player_order_2));
            } else {
                if (orderMode == 2) {
                    player_order_dialog_tv.setText(getResources().getString(R.string.audio_player_order_3));
                }
            }
        }
    }

    /**
     * 加载新闻统计数据
     */
    private void loadArticleStats() {
        updateDownloadIcon();
        if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
        AudioColumnsBean.ColumnBean.ListBean currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (detailPresenter == null) {
            detailPresenter = new NewsDetailPresenter(currentItem.getColumnID(),
                    currentItem.getFileID(), currentItem.getContentUrl(), currentItem.getVersion() + "");
            detailPresenter.attachView(this);
        }
            detailPresenter.loadArticleStatCount(currentItem.getFileID() + "");
        }
    }

    /**
     * isAdd true sends event type "6" and false sends "7". Nothing happens when there is no
     * current item.
     */
    public void collectOperator(final boolean isAdd) {
        if (AudioPlayerManager.getInstance().getCurrentItem() !=null) {
            AudioColumnsBean.ColumnBean.ListBean currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (isAdd) {
            requestCollect("6", currentItem);//收藏
        } else {
            requestCollect("7", currentItem);//取消收藏
        }
        }
    }

    private void requestCollect(final String type, final AudioColumnsBean.ColumnBean.ListBean item) {
        // Reports the event for the item's file id. onError shows the failure toast and leaves
        // isCollected and the icon untouched.
        EventReporter.getInstance().reportEvent(item.getFileID() + "", "0", type, "0", new ResultCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse object) {
                boolean isSuccess = object.isSuccess();
                // "6" adds and "7" removes a favourite. For adding, the statistics update before
                // isSuccess is checked; the collected state and icon follow it.
                if ("6".equalsIgnoreCase(type)) {//收藏

                    StatisticsManager.getInstance().onCollectEvent(true, columnId + "", "", "", "音频", "", 4);
                    AnalyticsService.getInstance().trackArticleFavorite(item.getOriginColumnName(), item.getFileID() + "");
                    if (isSuccess) {
                        isCollected = true;
                        updateCollectIcon(true);
                        ToastUtils.show(getResources().getString(R.string.collect_success));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }
                } else if ("7".equalsIgnoreCase(type)) {
                    StatisticsManager.getInstance().onCollectEvent(false, columnId + "", "", "", "音频", "", 4);
                    if (isSuccess) {
                        isCollected = false;
                        updateCollectIcon(false);
                        ToastUtils.show(getResources().getString(R.string.collect_cancle));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }
                }
            }

            @Override
            public void onError(EventResponse error) {
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }

            @Override
            public void onStart() {

            }
        });
    }
    /**
     * Acts only when isPraise is false and a current item exists. On success the like is saved
     * locally through PriseNewsRepository, whose return value becomes isPraised and drives the
     * icon; errors are ignored. The report uses the static currentFileId, while the local save
     * uses the item's file id.
     */
    public void priseOperator(boolean isPraise) {
        if (!isPraise) {
            if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
                AudioColumnsBean.ColumnBean.ListBean currentItem = AudioPlayerManager.getInstance().getCurrentItem();
            EventReporter.getInstance().reportEvent(AudioPlayerManager.currentFileId + "", "0", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse object) {
                    isPraised = PriseNewsRepository.getInstance().savePrise(context, currentItem.getFileID() + "");
                    StatisticsManager.getInstance().onPraiseEvent(columnId + "", "", "", "音频", "", 4);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));

                    updateLikeIcon(isPraised);
                    AnalyticsService.getInstance().trackArticleLike(currentItem.getOriginColumnName(), currentItem.getFileID() + "");
                }

                @Override
                public void onError(EventResponse error) {

                }

                @Override
                public void onStart() {

                }
            });


            // The analytics praise is sent right after the request is issued, without waiting for
            // its result.
            if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.sendPraise();
            }
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }



    /**
     * 更新播放进度和时长显示
     */
    private void updateProgressViews() {
        if (AudioPlayerManager.readyToPlay || !AudioPlayerManager.isPrepared) {

            audio_seek_bak.setMax((int) AudioPlayerManager.getInstance().durationMs);

            total_time.setText(TimeFormater.formatMs(AudioPlayerManager.getInstance().durationMs));
        } else {
            long currentPosition = AudioPlayerManager.getInstance().positionMs;

            long duration = AudioPlayerManager.getInstance().durationMs;

            long bufferedPosition = AudioPlayerManager.getInstance().bufferPosition;

            audio_seek_bak.setMax((int) duration);
            //使用secondaryProgress 也就是seekBar第二progress显示缓冲进度
            audio_seek_bak.setSecondaryProgress(isDownloaded ? 0 : (int) bufferedPosition);
            audio_seek_bak.setProgress((int) currentPosition);

            String durationStr = TimeFormater.formatMs(duration);
            total_time.setText(durationStr);
            current_time.setText(TimeFormater.formatMs(currentPosition));

        }
    }

    /**
     * 没有可播放资源时重置界面显示为默认值
     */
    private void resetOnNoSource() {
        // Also refreshes the recall views and the previous and next buttons so the page shows no
        // active track.
        lastPlayIndex = -1;//标识没有可播放资源
        setLoadingVisible(false);
        updateRecallViews();//及时更新撤稿信息
        AudioPlayerManager.getInstance().updatePrevButton();
        AudioPlayerManager.getInstance().updateNextButton();
    }


    /**
     * A null-safe toggle between VISIBLE and GONE. A spinner in the INVISIBLE state is left
     * unchanged in both directions.
     */
    private void setLoadingVisible(boolean b) {

        if (loading_progress != null) {
            if (b) {
                if (loading_progress.getVisibility() == View.GONE) {
                    loading_progress.setVisibility(View.VISIBLE);
                }
            } else {
                if (loading_progress.getVisibility() == View.VISIBLE) {
                    loading_progress.setVisibility(View.GONE);
                }
            }

        }
    }



    /**
     * 打开通知设置页面
     */
    private void openNotificationSettings() {
        // Opens the app notification settings screen first, passing the package and uid under
        // several extra keys. If starting it throws, it falls back to the app details screen. Both
        // use request code 10021, which onActivityResult checks. It starts from the static
        // currentActivity.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", ReaderApplication.getInstace().getApplicationInfo().uid);
            intent.putExtra("app_package", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("app_uid", ReaderApplication.getInstace().getApplicationInfo().uid);
            currentActivity.startActivityForResult(intent, 10021);

        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", ReaderApplication.getInstace().getPackageName(), null));
            currentActivity.startActivityForResult(intent, 10021);
        }
    }

    /**
     * 更新下载按钮的处理
     */
    private void updateDownloadIcon() {
        final ArrayList<AudioColumnsBean.ColumnBean.ListBean> audioList = AudioPlayerManager.getInstance().getPlaylist();
    if (audioList != null && audioList.size() > 0) {
        if(AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex) != null){
            AudioColumnsBean.ColumnBean.ListBean item = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex);
            long downloadStatus = ReaderApplication.getInstace().downloadManager.getDownloadStatus(item.getFileID() + "");
            // Status 2 counts as complete. isDownloaded is true only for status 2.
            if (downloadStatus == 2) {//完成
                Drawable downDrawable = getResources().getDrawable(readApp.isDarkMode ? R.drawable.audio_download_success_icon_dark : R.drawable.audio_download_success_icon);
                download_img.setImageDrawable(downDrawable);
                isDownloaded = true;
            } else {
                isDownloaded = false;
                if (downloadStatus == 0 || downloadStatus == 1 || downloadStatus == 5 || downloadStatus == 3 || downloadStatus == 4) {//下载中
                    Drawable downDrawable = getResources().getDrawable(readApp.isDarkMode ? R.drawable.audio_download_ing_icon_dark : R.drawable.audio_download_ing_icon);
                    download_img.setImageDrawable(downDrawable);

                } else {
                    Drawable downDrawable = getResources().getDrawable(readApp.isDarkMode ? R.drawable.audio_download_normal_icon_dark : R.drawable.audio_download_normal_icon);
                    download_img.setImageDrawable(downDrawable);
                }
            }
        }
        }

    }
    /**
     * Shows the grey icon when there is no URL or the content was removed. Otherwise it shows the
     * themed pause icon while playing and the play icon when not. The previous and next buttons
     * are refreshed in both cases.
     */
    private void updatePlayButton(final boolean isPlaying) {
        if(isFinishing()||isDestroyed()){
            return;
        }
        if (AudioPlayerManager.urlEmpty || AudioPlayerManager.contentRemoved) {
            Drawable d = getResources().getDrawable(R.drawable.audio_play_gray_icon);
            center_play_btn.setImageDrawable(d);
            AudioPlayerManager.getInstance().updatePrevButton();
            AudioPlayerManager.getInstance().updateNextButton();
        } else {
            center_play_btn.setImageBitmap(isPlaying ? pauseBitmap : playBitmap);
            AudioPlayerManager.getInstance().updatePrevButton();
            AudioPlayerManager.getInstance().updateNextButton();

        }
    }



    /**
     * The selected icon is tinted with the theme colour; the normal icon keeps its own colours.
     */
    private void updateCollectIcon(final boolean isCollected) {
        Drawable src;
        if (isCollected) {
            src = getResources().getDrawable(R.drawable.audio_collect_sel_icon);
            src.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        } else {
            src = getResources().getDrawable(R.drawable.audio_collect_normal_icon);
        }

        audio_collect_btn.setImageDrawable(src);
    }

    private void updateLikeIcon(final boolean isLiked) {
        Drawable src;
        if (isLiked) {
            src = getResources().getDrawable(R.drawable.audio_like_sel_icon);
            src.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        } else {
            src = getResources().getDrawable(R.drawable.audio_like_normal_icon);

        }

        audio_like_btn.setImageDrawable(src);
    }

    @Override
    public void getArticle(HashMap map) {

    }

    @Override
    public void getArticleStatCount(final ArticalStatCountBean countBean) {



        if(countBean !=null){
            praiseCount = countBean.getCountPraise();
            discussCount = countBean.getCountDiscuss();
            if (!readApp.isLogins) {
                isPraised = PriseNewsRepository.getInstance().isPrised((AudioPlayerManager.currentFileId) + "");
            } else {
                isPraised = countBean.getIsPraise()!= 0;
            }
            updateLikeIcon(isPraised);

            isCollected = countBean.getIsCollect() != 0;//0未收藏, 1已收藏
            updateCollectIcon(isCollected);
        }

    }

    public void showException(String exceptionEvent) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContentLayout(boolean isVisible) {

    }

    @Override
    public void setLoading(boolean pullToRefresh) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError(boolean isOnRefresh, Throwable t) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showToast(String text) {

    }

    public void showCloseApp() {

    }

    public void onItemClick(View view) {

    }

    @Override
    public void getNextData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> data) {

    }

    @Override
    public void getNewData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> data) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public void getArticleStatDy(ArticleStatDyBean statDyBean) {

    }
    /**
     * 文章撤稿回调
     */
    @Override
    public void articleRecall(int fileID, String msg) {
        // A recall reported for any file id resets the view for the item at currentIndex.
        updateRecallViews();
    }

    /**
     * 撤稿后重置播放界面并标记当前项目为撤稿
     */
    public void updateRecallViews() {
        audio_seek_bak.setMax(0);
        current_time.setText(getResources().getString(R.string.audio_normal_current_time));
        total_time.setText(getResources().getString(R.string.audio_normal_total_time));
        updatePlayButton(false);
        AudioPlayerManager.getInstance().bindPlayerInfo(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageRatioType);
        if(!AudioPlayerManager.getInstance().contentRemoved){
            AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex).setRecall(true);

        }
        if (AudioPlayerManager.getInstance().playlistAdapter != null) {
            AudioPlayerManager.getInstance().playlistAdapter.notifyDataSetChanged();// 撤稿后刷新列表项目
        }

    }

    @Override
    public void getColumnsDetailsData(AudioColumnsBean.ColumnBean beans) {

    }
    /**
     * 语音开始播放的回调函数
     */
    @Override
    public void playingArticleData(AudioArticleBean bean) {
        if(bean != null){
        ArrayList<AudioColumnsBean.ColumnBean.ListBean> list = AudioPlayerManager.getInstance().getPlaylist();
            list.get(AudioPlayerManager.currentIndex).setDiscussClosed(checkCloseAllComment()?1:bean.getDiscussClosed());
            list.get(AudioPlayerManager.currentIndex).setShareClosed(bean.getShareClosed());
            list.get(AudioPlayerManager.currentIndex).setThumbsClosed(bean.getThumbsClosed());
        updateBlankViews();
        loadArticleStats();
        }
    }

    /**
     * Decodes the resource and scales it to the given pixel size. When the scaled bitmap reports
     * density 0, the display density is set as its target density.
     */
    public BitmapDrawable getNewDrawable(Activity activity, int src_id, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), src_id);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);//缩放后的bitmap
        BitmapDrawable drawable = new BitmapDrawable(scaledBitmap);
        if (drawable.getBitmap().getDensity() == 0) {
            drawable.setTargetDensity(activity.getResources().getDisplayMetrics());
        }
        return drawable;
    }

    @Override
    public void refreshView(Object obj) {

    }

    @Override
    public void destory() {
        if(checkIsDestroy()){
            return;
        }
        if (AudioPlayerManager.getInstance().playlistAdapter != null) {
            AudioPlayerManager.getInstance().playlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始播放回调, 若处于缓存点则从缓存进度继续播放
     */
    @Override
    public void start() {
        if(checkIsDestroy()){
            return;
        }
        if ((AudioPlayerManager.getInstance().isCompletedOnce && AudioPlayerManager.currentIndex == startIndex) || (AudioPlayerManager.needRestart && AudioPlayerManager.currentIndex == timingIndex)) {
            //只有当还在缓存点就继续播放.
            long currentPosition = AudioPlayerManager.getInstance().positionMs;
            audio_seek_bak.setProgress((int) currentPosition);
            AudioPlayerManager.getInstance().getPlayerView().seekTo((int) currentPosition);
        }
        updatePlayButton(true);
        if (AudioPlayerManager.getInstance().playlistAdapter != null) {
            AudioPlayerManager.getInstance().playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompletion() {
        if(checkIsDestroy()){
            return;
        }
        updatePlayButton(false);
        if (AudioPlayerManager.getInstance().playlistAdapter != null) {
            AudioPlayerManager.getInstance().playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pause() {
        if(checkIsDestroy()){
            return;
        }
        setLoadingVisible(false);
        updatePlayButton(false);
        if (AudioPlayerManager.getInstance().playlistAdapter != null) {
            AudioPlayerManager.getInstance().playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stop() {

        if(checkIsDestroy()){
            return;
        }
        setLoadingVisible(false);
        updatePlayButton(false);
        if (AudioPlayerManager.getInstance().playlistAdapter != null) {
            AudioPlayerManager.getInstance().playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void noMediaSource() {
        if(checkIsDestroy()){
            return;
        }
        resetOnNoSource();
    }

    @Override
    public void CanPlayLast(boolean canPlay) {
        if(checkIsDestroy()){
            return;
        }
        setLastBtn(canPlay);
    }

    @Override
    public void CanPlayNext(boolean canPlay) {
        if(checkIsDestroy()){
            return;
        }

        setNextBtn(canPlay);
    }

    @Override
    public void playInfoListener(long position) {
        if(checkIsDestroy()){
            return;
        }
        audio_seek_bak.setProgress((int) position);
        current_time.setText(TimeFormater.formatMs(position));

        setLoadingVisible(false);
    }
    @Override
    public void playLast() {
        if(checkIsDestroy()){
            return;
        }
        Logger.debug("audio", "playLast listener");
    }
    @Override
    public void playNext() {
        if(checkIsDestroy()){
            return;
        }
        Logger.debug("audio", "playNext listener");
    }
    @Override
    public void loadingStart() {
        if(checkIsDestroy()){
            return;
        }
        setLoadingVisible(true);
    }

    @Override
    public void bufferListener(long bufferingProgress) {
        if(checkIsDestroy()){
            return;
        }
        audio_seek_bak.setSecondaryProgress(isDownloaded ? 0 : (int) bufferingProgress);
    }

    @Override
    public void loadingEnd() {
        if(checkIsDestroy()){
            return;
        }
        setLoadingVisible(false);
    }

    @Override
    public void firstFrameStart(int duration) {
        setLoadingVisible(false);
        if(checkIsDestroy()){
            return;
        }
        AudioPlayerManager.getInstance().updatePrevButton();
        AudioPlayerManager.getInstance().updateNextButton();
        updatePlayButton(true);
        if(isFinishing()|| isDestroyed()){
            return;
        }
        updateProgressViews();
        audio_seek_bak.setMax(duration);
        String durationStr = TimeFormater.formatMs(duration);
        total_time.setText(durationStr);
        boolean switchIdFlag = lastPlayIndex != AudioPlayerManager.currentIndex;
        if(!isLinkInto){
            AudioPlayerManager.getInstance().bindPlayerInfo(switchIdFlag, bg_img, center_img, center_title, center_author, center_editor, center_report, imageRatioType);

        }
        lastPlayIndex = AudioPlayerManager.currentIndex;
        if (!isNotificationEnabled()) {
            new AlertDialog.Builder(context)
                    .setTitle("权限请求")
                    .setMessage("需要允许通知权限才可以正常打开通知栏的音乐播放器")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android 8.0 及以上
                        openNotificationSettings();
                    }

                }
            }).create().show();
        }
    }

    @Override
    public void onTimingClosed() {
        if(checkIsDestroy()){
            return;
        }
        setLoadingVisible(false);
        timingIndex = AudioPlayerManager.currentIndex;
        updatePlayButton(false);
        AudioPlayerManager.historyOrderMode = 0;
        AudioPlayerManager.needRestart = true;
        AudioPlayerManager.getInstance().saveProgress();
        TimingController.isTiming = false;
        TimingController.cancelTiming();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 设置上一曲按钮变灰
     *
     * @param isEnable
     */
    public void setLastBtn(boolean isEnable) {
        if (last_check_btn == null) {
            return;
        }

        boolean hasData = AudioPlayerManager.getInstance().getPlaylist().size() > 1;//序列大于1,才显示
        int type = AudioPlayerManager.playOrderMode;
        if (isEnable && (type == 1 || type == 2 ? true : hasData) && !(AudioPlayerManager.urlEmpty && !AudioPlayerManager.contentRemoved)){

            Drawable drawable = getResources().getDrawable(R.drawable.audio_last_icon);

            last_check_btn.setImageDrawable(drawable);
            last_check_btn.setColorFilter(themeColor);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.audio_last_gary_icon);
            last_check_btn.setImageDrawable(drawable);
            last_check_btn.setColorFilter(readApp.isDarkMode?getResources().getColor(R.color.card_bg_color_dark):Color.parseColor("#CACACA"));
        }
    }

    /**
     * Applies the same enabling rule as setLastBtn to the next button, with the same grey colour
     * in the disabled state.
     */
    public void setNextBtn(boolean isEnable) {
        if (next_check_btn == null) {
            return;
        }

        boolean hasData = AudioPlayerManager.getInstance().getPlaylist().size() > 1;//序列大于1,才显示
        int type = AudioPlayerManager.playOrderMode;
        if (isEnable && (type == 1 || type == 2 ? true : hasData) && !(AudioPlayerManager.urlEmpty && !AudioPlayerManager.contentRemoved)){

            Drawable drawable = getResources().getDrawable(R.drawable.audio_next_icon);

            next_check_btn.setImageDrawable(drawable);
            next_check_btn.setColorFilter(themeColor);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.audio_next_gray_icon);
            next_check_btn.setImageDrawable(drawable);
            next_check_btn.setColorFilter(readApp.isDarkMode?getResources().getColor(R.color.card_bg_color_dark):Color.parseColor("#CACACA"));
        }
    }

    /**
     * Builds the confirm dialog once and re-shows it on later calls, so the text and type from the
     * first call stay in effect. OK starts the download, and for type "2" it also stores "true"
     * under the preference the download button reads. The dialog width is 80% of the screen.
     */
    public void showDialog(final String type, final AudioColumnsBean.ColumnBean.ListBean listBean) {
        if (confirmDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_download_delete_confirm_custom_view, null);
            final TextView ok = (TextView) view.findViewById(R.id.ok);
            TextView cancle = (TextView) view.findViewById(R.id.cancle);
            TextView textView = (TextView) view.findViewById(R.id.content);
            if ("1".equals(type)) {
                textView.setText("是否下载？");
            } else {
                textView.setText("当前设置为关闭非WiFi网络下载，是否开启非WiFi网络下载？");
            }
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDownload();
                    if ("2".equals(type)) {
                        PreferenceUtils.putString(context, "not_wifi_status_download_cache_", "true");
                    }
                    if (confirmDialog.isShowing()) confirmDialog.dismiss();
                }

            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDialog.isShowing()) confirmDialog.dismiss();
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            confirmDialog = builder.create();
            confirmDialog.show();

            WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
            params.width = (int) (readApp.screenWidth * 0.8);
            confirmDialog.getWindow().setAttributes(params);
        } else {
            if (!confirmDialog.isShowing()) confirmDialog.show();
        }
    }
    AlertDialog confirmDialog;

    /**
     * 开始下载当前音频
     */
    private void toggleDownload() {
        // Creates and starts a task only when the item is not yet downloaded. A numeric size is
        // formatted with FileSizeFormatter, and a non-numeric string passes through unchanged. An
        // empty duration becomes 00:00; otherwise it must be numeric, because Long.valueOf parses
        // it for DateUtils.formatDuration.
        AudioColumnsBean.ColumnBean.ListBean item = AudioPlayerManager.getInstance().getCurrentItem();
        boolean isDownloaded = ReaderApplication.getInstace().downloadManager.isDownloaded(item.getFileID() + "");
        DownloadManager downloadManager = readApp.downloadManager;
        if (!isDownloaded) {
            String fileSize = item.getAudioSize();
            String audioSize = fileSize;
            if (StringUtils.isNumeric(fileSize)) {
                audioSize = FileSizeFormatter.format(Long.valueOf(fileSize));
            }
            String audioTime = item.getAudioTime();
            if (StringUtils.isEmpty(audioTime)) {
                audioTime = "00:00";
            } else {
                audioTime = DateUtils.formatDuration(Long.valueOf(audioTime));
            }

            downloadManager.createTask(item.getFileID(), item.getAudioUrl(), item.getTitle(), audioTime, item.getColumnID(), audioSize).setPic(item.getPic1()).build().start();

            updateDownloadIcon();
        }
        downloadManager.notifyDownloadStarted(!isDownloaded);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10021) {
            if (isNotificationEnabled()) {
                AudioNotificationManager.getInstance().showNotification(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(AudioPlayerManager.getInstance().getPlaylist()!=null){
            outState.putSerializable("audio_list",  AudioPlayerManager.getInstance().getPlaylist());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hasNewIntent = true;
        AudioPlayerManager.isLinkInto = true;
        setIntent( intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
        if (appContext == this) {
            appContext = null;
        }

        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analytics.sendLeave();
        }
        if (readApp.downloadManager != null) {
            readApp.downloadManager.removeListener(downloadListener);
        }
        PlaybackManager.getInstance().removeListener(this);



        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;

            statPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + columnId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    isPaused = true;

    }
    private boolean isDownloaded = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null ){
            Serializable serializable  = savedInstanceState.getSerializable("audio_list");
            if(serializable != null){
                AudioPlayerManager.getInstance().setPlaylist((List<AudioColumnsBean.ColumnBean.ListBean>) serializable);
            }

        }
    }

    @Override
    protected void onResume() {
        // When a stop was requested while away, the time and bar are reset to the empty state. A
        // pending new intent with isLinkInto re-reads columnID and playingID, defaulting to 0, and
        // reloads through initData. The download icon is refreshed on every resume.
        super.onResume();
        isPaused = false;
        if (AudioPlayerManager.getInstance().stopRequested) {
            current_time.setText(getResources().getString(R.string.audio_normal_current_time));
            audio_seek_bak.setMax(0);
            audio_seek_bak.setSecondaryProgress(0);
        }
        if (hasNewIntent) {
            hasNewIntent = false;
            isLinkInto = getIntent().getBooleanExtra("isLinkInto", false);
            if (isLinkInto) {
                columnId = getIntent().getStringExtra("columnID");
                playingId = getIntent().getIntExtra("playingID", 0);
                initData();
            }
        }
        updateDownloadIcon();
    }

    private boolean isFirstInit = true;
    @Override
    protected void initData() {
                if (audioPresenter == null) {
                    audioPresenter = new AudioArticlePresenter(context);
                }
        AudioPlayerManager.isTrial = isLocalMedia;
            ArrayList<AudioColumnsBean.ColumnBean.ListBean> mListbeans = new ArrayList<>();
            AudioColumnsBean.ColumnBean.ListBean listBean1 = new AudioColumnsBean.ColumnBean.ListBean();
            if(playingId == 0 ){
                playingId =(int) AudioPlayerManager.currentFileId;
            }
        if(isLocalMedia && !NetworkUtils.isNetworkAvailable(context)){
            if(playingId == 0 ){
                playingId =(int) AudioPlayerManager.currentFileId;
            }

            DownloadTask downloadTask = readApp.downloadManager.getTask(playingId + "");
            if(downloadTask != null){
                // The local path is the task folder plus the title with an .mp3 extension. Without
                // a task, the item keeps no URL but still gets the file id.
                listBean1.setAudioUrl(downloadTask.filePath + "/" +  downloadTask.title + ".mp3");
                listBean1.setTitle(downloadTask.title);
                listBean1.setPic1(downloadTask.picUrl);
                listBean1.setColumnID((int) downloadTask.columnId);
            }
                listBean1.setFileID(playingId);
                listBean1.setRecall(false);
                listBean1.setArticleType(22);
                mListbeans.add(listBean1);
            AudioPlayerManager.getInstance().setPlaylist(mListbeans);
                AudioPlayerManager.fromColumnList = false;
                // The one-item list is played from index 0, with the play state and index set
                // directly before the toggle, and the views are then rebuilt and bound.
                AudioPlayerManager.getInstance().playAt(0, listBean1.getAudioUrl());
                AudioPlayerManager.getInstance().initPlayerAndPlay();
            AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
                AudioPlayerManager.currentIndex = 0;
            AudioPlayerManager.getInstance().togglePlay(false);
            initView2();
            AudioPlayerManager.getInstance().bindPlayerInfo(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageRatioType);
            }else if(isLinkInto){
            // columnId must be numeric here, because Integer.valueOf parses it without a check.
            audioPresenter.loadArticle(playingId, Integer.valueOf(columnId), new SuccessCallback<AudioArticleParentBean>() {
                @Override
                public void onSuccess(AudioArticleParentBean data) {
                    if (data != null && data.data != null) {
                        AudioColumnsBean.ColumnBean.ListBean listBean1 = new AudioColumnsBean.ColumnBean.ListBean();
                        ArrayList<AudioColumnsBean.ColumnBean.ListBean> mListbeans = new ArrayList<>();
                    // A response without success still installs an empty one-item playlist with
                    // urlEmpty set. The page then shows the invalid-link toast, greys the views
                    // and cancels the notification.
                    if(!data.success){
                        AudioPlayerManager.currentIndex = 0;
                        AudioPlayerManager.urlEmpty = true;
                        mListbeans.add(listBean1);
                        AudioPlayerManager.getInstance().setPlaylist(mListbeans);
                        ToastUtils.show("链接内容已失效");
                        AudioPlayerManager.getInstance().updateFloatingView(false);
                        updateRecallViews();
                        AudioNotificationManager.getInstance().cancelNotification(false, false);
                        return;
                    }
                        listBean1.setFileID(playingId);
                        listBean1.setRecall(false);
                        listBean1.setArticleType(22);
                        listBean1.setPic1(data.data.getPic1());
                        listBean1.setTitle(data.data.getTitle());
            // For local media the downloaded file path replaces the article's audio URL before it
            // is copied into the item.
            if(isLocalMedia){
                DownloadTask downloadTask = readApp.downloadManager.getTask(playingId + "");
                if(downloadTask != null){
                    data.data.setAudioUrl(downloadTask.filePath + "/" +  downloadTask.title + ".mp3");
                }
            }
                        listBean1.setAudioUrl(data.data.getAudioUrl());
                        listBean1.setEditor(data.data.getEditor());
                        listBean1.setReporter(data.data.getReporter());
                        listBean1.setAudioTime(data.data.getAudioTime());
                        listBean1.setAuthor(data.data.getAuthor());
                        listBean1.setAudioPoster(data.data.getAudioPoster());
                        listBean1.setThumbsClosed(data.data.getThumbsClosed());
                        listBean1.setShareClosed(data.data.getShareClosed());
                        listBean1.setDiscussClosed(checkCloseAllComment()?1:data.data.getDiscussClosed());
                        listBean1.setCountDiscuss(data.data.getCountDiscuss());
                        listBean1.setColumnID(data.data.getColumnID());
                        listBean1.setSharePic(data.data.getSharePic());
                        listBean1.setContentUrl(data.data.getContentUrl());
                        listBean1.setVersion(data.data.getVersion());
                        listBean1.setPublishTime(data.data.getPublishTime());

                        mListbeans.add(listBean1);
                        AudioPlayerManager.getInstance().setPlaylist(mListbeans);
                        AudioPlayerManager.fromColumnList = false;
                        AudioPlayerManager.getInstance().playAt(0, listBean1.getAudioUrl());
                        AudioPlayerManager.getInstance().initPlayerAndPlay();
            AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
                        AudioPlayerManager.currentIndex = 0;
            AudioPlayerManager.getInstance().togglePlay(false);
                        // Notifying PlaybackManager delivers the article to playingArticleData,
                        // which applies its closed flags to the new item.
                        PlaybackManager.getInstance().notifyPlayingArticleData(data.data);
                        initView2();
                        AudioPlayerManager.getInstance().bindPlayerInfo(true, bg_img, center_img, center_title, center_author, center_editor, center_report, imageRatioType);
                        loadArticleStats();
                    } else {
                        AudioPlayerManager.currentIndex = 0;
                        AudioPlayerManager.urlEmpty = true;
                        ArrayList<AudioColumnsBean.ColumnBean.ListBean> audioList = AudioPlayerManager.getInstance().getPlaylist();
                        if(audioList != null&& audioList.size()>0){
                            AudioNotificationManager.getInstance().cancelNotification(false, false);
                            AudioPlayerManager.getInstance().updateFloatingView(false);
                        }

                        ToastUtils.show("链接内容已失效");
                    }
                }
            });
        }else {
                    loadArticleStats();
        }
        // The download listener is registered only for network media, and onDestroy removes it.
        if(!isLocalMedia){
            readApp.downloadManager.addListener(downloadListener);
        }
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.audio_player_details_layout;
    }

    protected int getTitleBarColorRes() {
        return 0;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }
}
