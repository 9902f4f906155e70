/*
 * Full-screen audio player screen that runs on the shared AudioPlayerController singleton. It
 * reads the controller's position, duration, buffer and playlist to draw a seek bar, time labels
 * and cover, and sends play, seek, previous, next and playlist requests back to it. It registers
 * with PlayerEventDispatcher in initViews and unregisters in onDestroy, so the PlayerListener
 * callbacks keep the views in step while it is alive. Seek-bar drags and the centre play button
 * share the controller's static flags isBuffering, isPendingResume, savedPosition and isCompleted,
 * so a drag made while paused is stored and applied on the next play tap. Lifecycle hooks send
 * analytics, save the playlist across recreation and reread link extras when a new intent arrives.
 */
package com.torberio.activity.tvcast.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.manager.AudioNotificationManager;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.presenter.AudioArticlePresenter;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.playback.listener.PlayerEventDispatcher;
import com.torberio.activity.playback.listener.PlayerListener;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.RoundImageView;

import java.io.Serializable;
import java.util.List;

public class CastDialogActivity extends BaseActivity implements PlayerListener {

    /**
     * Views below are injected by ButterKnife from ids in the content layout; setLoadingVisible
     * and the previous/next setters still check for null before using them.
     */
    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.center_layout)
    LinearLayout center_layout;
    @BindView(R.id.center_img)
    RoundImageView center_img;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.control_layout)
    FrameLayout control_layout;
    @BindView(R.id.next_check_btn)
    ImageView next_check_btn;
    @BindView(R.id.left_audio_play_list_btn)
    ImageView left_audio_play_list_btn;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.last_check_btn)
    ImageView last_check_btn;
    /**
     * The bar is both display and input: max is the track duration in milliseconds, progress is
     * the play position and secondary progress is the buffered position, all cast from long to
     * int.
     */
    @BindView(R.id.bottom_progress_bar)
    SeekBar audio_seek_bak;
    @BindView(R.id.center_play_btn)
    ImageView center_play_btn;
    @BindView(R.id.total_time)
    TextView total_time;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.loading_progress)
    ProgressBar loading_progress;
    /**
     * Static handles to the live instance, set in initViews and cleared in onDestroy only while
     * they still point to this instance; openNotificationSettings launches through
     * currentActivity, and the network toasts read strings through sContext.
     */
    private static Context sContext;
    private static Activity currentActivity;



    /**
     * themeColor tints the thumb, the buffer layer and the enabled previous/next buttons;
     * coverMode is passed to loadCover and is 0 on the first call in initViews and 1 afterwards.
     */
    private int themeColor, coverMode;
    /**
     * The application object is cast to ThemeData when the activity is constructed, so the
     * application class must be a ThemeData or construction throws ClassCastException.
     */
    private ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);

    /**
     * Overwritten with the controller's currentIndex whenever the controller's callback set in
     * initViews fires.
     */
    private int playingIndex = 0;
    private int playingId, playingPosition = 0;
    private String columnId;
    /**
     * isLinkInto decides whether columnId and playingId are read from the extras and whether
     * firstFrameStart reloads the cover; both flags default to false when the key is absent.
     */
    private boolean isLinkInto,showLoading;
    private NewsAnalytics newsAnalyticsTracker;

    //开始阅读时的时间（时间戳，单位：秒，除以1000）
    long startTimeSeconds;
    /**
     * Created lazily in initData; a later initData call from onResume keeps the existing instance.
     */
    private AudioArticlePresenter playListHelper;

    /**
     * When true, the seek bar and centre play button work without network, while the playlist,
     * previous and next buttons still require it.
     */
    private boolean isLocalMedia; // 是否是本地资源

    /**
     * Returns the last instance that ran initViews, or null once that instance has been destroyed.
     */
    public static Activity getActivity() {
        return currentActivity;
    }
    /**
     * 获取上下文
     */
    public static Context getContext1() {
        return sContext;
    }
    // 手指按下方法调用的时间
    long touchDownTime;
    // 手指抬起时间
    long touchUpTime;
    // 滑动X
    int moveDeltaX;
    // 滑动Y
    int moveDeltaY;
    // 手指按下方法调用的rawX值
    float touchDownRawX;
    // 手指按下方法调用的rawY值
    float touchDownRawY;
    // 手指抬起方法调用的rawX值
    float touchUpRawX;
    // 手指抬起方法调用的rawY值
    float touchUpRawY;
    // 手指滑动方法调用的rawX值
    float moveRawX;
    // 手指滑动方法调用的rawY值
    float moveRawY;
    /**
     * Only watches the gesture and never consumes it, since every event still goes to super. On
     * ACTION_UP the gesture closes the screen when it lasted at most 500 ms and moved at least 300
     * raw pixels down; for example, down at y=200 and up at y=560 after 400 ms gives a delta of
     * 360 and closes, while the same move over 600 ms does not. The horizontal delta is recorded
     * but plays no part in the decision.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 这里还是调用super

        switch (event.getAction()) {
            // 手指按下你屏幕会回调
            case MotionEvent.ACTION_DOWN:
                // Reset so deltas from the previous gesture are not carried into this one.
                moveDeltaX = 0;
                moveDeltaY = 0;
                // 记录按下的X值
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            // 手指移动时回调
            case MotionEvent.ACTION_MOVE:
                // 记录手指初始位置和移动后位置的差值
                moveRawX = event.getRawX();
                moveRawY = event.getRawY();
                // 正数说明你是向右滑动
                // 负数说明你是向左滑动
                moveDeltaX = (int) (moveRawX - touchDownRawX);
                moveDeltaY = (int) (moveRawY - touchDownRawY);
                break;
            // 手指抬起回调
            case MotionEvent.ACTION_UP:
                // 手指抬起时记录X
                touchUpRawX = event.getRawX();
                touchUpRawY = event.getRawY();
                touchUpTime = System.currentTimeMillis();
                // 手指抬起,如果偏移量大于某个值,我们就可以判定为滑动
                moveDeltaX = (int) (touchUpRawX - touchDownRawX);
                moveDeltaY = (int) (touchUpRawY - touchDownRawY);
                long CLICK_INTERVAL_MILLS = 500;//允许手机触摸时间间隔
                // 在限定时间内向下滑动足够距离则关闭页面
                if (touchUpTime - touchDownTime <= CLICK_INTERVAL_MILLS && moveDeltaY >= 300) {
                    exitPage();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * These overrides configure BaseActivity: no toolbar and no title, the cast player content
     * layout, no legacy layout (0), and separate styles for light and dark mode.
     */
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
        return R.layout.cast_player_details_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }
    /**
     * Queried again after returning from the settings screen, so the answer reflects a change the
     * user just made.
     */
    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(ReaderApplication.getInstace()).areNotificationsEnabled();
    }
    /**
     * Single exit path shared by the swipe gesture, the back arrow and the back key; it only
     * finishes this screen and does not touch playback here.
     */
    private void exitPage() {
        finish();
    }

    /**
     * Redraws the bar and both time labels from the controller's current fields. Max is set first
     * because a SeekBar clamps progress to its max, so setting progress first would clamp it
     * against the old max. For example, duration 185000 and position 61000 give max 185000,
     * progress 61000 and labels formatted from those milliseconds.
     */
    private  void refreshProgress(){
        long progress=AudioPlayerController.getInstance().currentPosition;
        long duration=  AudioPlayerController.getInstance().duration;
        long buffered_progress=AudioPlayerController.getInstance().bufferPosition;
        audio_seek_bak.setMax((int) duration);
        audio_seek_bak.setSecondaryProgress((int)buffered_progress);
        audio_seek_bak.setProgress((int) progress);
        String total=TimeFormater.formatMs(duration);
        total_time.setText(total);

        String current=TimeFormater.formatMs(progress);
        current_time.setText(current);
    }

    private void hideLoading() {
        setLoadingVisible(false);
    }
    /**
     * Switches only between VISIBLE and GONE: a bar that is INVISIBLE is left unchanged in both
     * directions, and the call does nothing if the view was not bound.
     */
    private void setLoadingVisible(boolean visible) {
        if (loading_progress != null) {
            if(visible){
                if (loading_progress.getVisibility() == View.GONE) {
                    loading_progress.setVisibility(View.VISIBLE);
                }
            }else{
                if (loading_progress.getVisibility() == View.VISIBLE) {
                    loading_progress.setVisibility(View.GONE);
                }
            }

        }
    }
    /**
     * Opens the per-app notification settings, filling both the platform extras and the
     * app_package/app_uid extras; if starting it throws, the fallback opens the app details page
     * for this package. Both paths use request code 10021, which onActivityResult matches to
     * refresh the notification. It launches through the static currentActivity, so it must run
     * while this screen is alive.
     */
    private void openNotificationSettings() {
        try {
            // 适用于 Android 8.0+
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, ReaderApplication.getInstace().getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", ReaderApplication.getInstace().getApplicationInfo().uid);
            // 兼容性处理
            intent.putExtra("app_package", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("app_uid", ReaderApplication.getInstace().getApplicationInfo().uid);

            currentActivity.startActivityForResult(intent,10021);
        } catch (Exception e) {
            e.printStackTrace();
            // 回退到应用详情页
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", ReaderApplication.getInstace().getPackageName(), null));
            currentActivity.startActivityForResult(intent,10021);
        }
    }

    /**
     * Missing keys default to false, and columnId and playingId are read only for link entries, so
     * for other entries they keep null and 0.
     */
    @Override
    protected void parseExtras(android.os.Bundle extras) {
        if (extras != null) {
            isLinkInto=extras.getBoolean("isLinkInto",false);
            showLoading=extras.getBoolean("showLoading",false);
            isLocalMedia=extras.getBoolean("isLocalMedia",false);
            if(isLinkInto){
                columnId=extras.getString("columnID");
                playingId=extras.getInt("playingID");
            }

        }
    }

    public void playingArticleData(AudioArticleBean articlebean) {

    }

    public void articleRecall(int currentPage, String page) {
    }

    /**
     * Only creates the presenter; nothing is loaded here.
     */
    @Override
    protected void initData() {
        if (playListHelper == null) {
            playListHelper = new AudioArticlePresenter(context);
        }

    }

    /**
     * Sets up the screen after binding: publishes the static handles, starts the view-time clock,
     * styles and sizes the views, and installs the seek bar and controller callbacks. Registering
     * with PlayerEventDispatcher here is what makes the PlayerListener methods below receive
     * updates.
     */
    @Override
    protected void initViews() {

        // 在需要获取Activity的地方
        currentActivity=CastDialogActivity.this;


        sContext=CastDialogActivity.this;
        // Integer division drops the milliseconds, so 5999 ms becomes 5 seconds; onDestroy
        // subtracts this value to get the viewing time.
        startTimeSeconds = System.currentTimeMillis() / ONE_SECOND;
        // The player view gets this activity as its context and onDestroy hands it back to the
        // home activity. The theme colour chosen next is grey when themeGray is 1, the ThemeData
        // colour string when it is 0, and the configured theme_color otherwise; Color.parseColor
        // throws if the chosen string is not a valid colour.
        AudioPlayerController.getInstance().getPlayerView().setContext(sContext);
        // 初始化
        if (themeData.themeGray == 1)
            themeColor = getResources().getColor(R.color.one_key_grey);//设置默认
        else if (themeData.themeGray == 0)
            themeColor = Color.parseColor(themeData.themeColor);
        else themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);

        // Paired with removeListener in onDestroy; most callbacks below still check
        // checkIsDestroy, because one may arrive while the activity is finishing.
        PlayerEventDispatcher.getInstance().addListener(this);

        // When news analytics is on, the path is the API base URL plus /news_detail?newsid=
        // followed by the current bean's columnID and the _zzqy suffix. The uid is the account uid
        // only for a logged-in user with an account; otherwise it is empty.
        if(readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics){
            Account account = getAccountInfo();
            String uid = readApp.isLogins&&account!=null ? String.valueOf(account.getUid()):"";
            String url= ApiUrlProvider.getInstance().getUrl();
            String filePath = url+ "/"+"news_detail"+ "?"+"newsid="+AudioPlayerController.getInstance().getCurrentBean().columnID+"_zzqy";
            String path = StringUtils.isBlank(filePath)?"":filePath;

            newsAnalyticsTracker=NewsAnalytics.getInstance(context);
            newsAnalyticsTracker.setBaseParams(uid, "", "", "", String.valueOf(AudioPlayerController.getInstance().getCurrentBean().columnID),path, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            newsAnalyticsTracker.sendComeIn();
        }

        // The status bar becomes translucent, so the back arrow is pushed down by the bar height
        // and in by a quarter of it; a 96 px bar gives a top margin of 96 and a left margin of 24.
        // The cast requires the arrow's parent to be a RelativeLayout.
        StatusBarUtils.translucentStatusBar(this);
        int statusBarMargin = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) left_back.getLayoutParams();
        statusLayoutParams.setMargins(statusBarMargin / 4, statusBarMargin, 0, 0);
        left_back.setLayoutParams(statusLayoutParams);
        left_back.setColorFilter(Color.WHITE);

        int themeColor = this.themeColor;

        // The dark drawable is swapped in before the layers are fetched and tinted, so the tint
        // lands on the drawable that is actually shown.
        if (readApp.isDarkMode) {
            Drawable drawable = getResources().getDrawable(R.drawable.audio_details_seekbar_dark);
            audio_seek_bak.setProgressDrawable(drawable);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.audio_seek_bar_1_bg);
        drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        audio_seek_bak.setThumb(drawable);

        // The progress drawable must be a LayerDrawable with at least three layers, or the cast or
        // the lookup throws; layer index 2 is the one tinted with the theme colour.
        LayerDrawable progressLayerDrawable = (LayerDrawable) audio_seek_bak.getProgressDrawable();

        Drawable secondProgressDrawable = progressLayerDrawable.getDrawable(2);
        secondProgressDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);

        //进度条颜色
        loading_progress.setBackgroundColor(Color.parseColor("#E32416"));

        // If audio is already playing, the loader shows and the icon reads pause until a later
        // callback hides the loader; otherwise the loader stays hidden.
        if (AudioPlayerController.isAudioPlaying()) {//播放的是当前页面
            setLoadingVisible(true);
            updatePlayIcon(true);
        } else {
            setLoadingVisible(false);
        }
        // Fills the bar and labels at once, so the screen does not start at zero when it opens on
        // a track already in progress.
        refreshProgress();

        // coverMode is still 0 here and becomes 1 for the reload in firstFrameStart. The cover is
        // a square 44% of the screen width, so 1080 px gives 475 px after truncation.
        AudioPlayerController.getInstance().loadCover(true, bg_img, center_img, center_title, coverMode);//加载中心内容
        coverMode=1;
        ViewGroup.LayoutParams layoutParams = center_img.getLayoutParams();
        layoutParams.height = layoutParams.width = (int) ((double) readApp.screenWidth * 0.44);
        center_img.setLayoutParams(layoutParams);

        // The height is only known after layout, so the listener removes itself on its first pass
        // and shifts the bar up by half its height (a 40 px bar gets a top margin of -20). This
        // centres the bar on the top edge of its frame; the cast requires a FrameLayout parent.
        audio_seek_bak.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只执行一次
                audio_seek_bak.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取SeekBar的高度
                int seekBarHeight = audio_seek_bak.getHeight();

                // 获取当前的布局参数
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) audio_seek_bak.getLayoutParams();

                // 设置新的 topMargin，向上偏移 50% 的高度
                layoutParams.topMargin = -seekBarHeight / 2;

                // 更新布局参数
                audio_seek_bak.setLayoutParams(layoutParams);
            }
        });

        // Returning true consumes the touch and blocks dragging. That happens only for network
        // media when AudioPlayerManager reports it cannot play; local media always returns false
        // and lets the bar handle the drag.
        audio_seek_bak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 本地资源或网络可用时才允许拖动进度条
                boolean canPlayCurrent = AudioPlayerManager.canPlayWithNetwork();
                return isLocalMedia ? false : !canPlayCurrent;
            }
        });
        // The three callbacks work together: a user move sets isBuffering and starts playback if
        // it is stopped, the start of a drag shows the play icon, and the drop either seeks now or
        // stores the position for later. Each is skipped for network media when playback is not
        // allowed.
        audio_seek_bak.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                boolean canPlayCurrent = AudioPlayerManager.canPlayWithNetwork();
                if (canPlayCurrent||isLocalMedia) {
                    Logger.debug("audio", "onProgressChanged  progress:" + progress + "" + "   fromUser:" + fromUser);
                    // Records whether the latest change came from the user; onStopTrackingTouch
                    // seeks only when this is true, so programmatic progress updates never trigger
                    // a seek.
                    AudioPlayerController.isBuffering = fromUser;

                    if (fromUser) {//滑动进度条
                        // A drag while stopped starts playback at once and switches the icon to
                        // pause.
                        if (!AudioPlayerController.isAudioPlaying()) {
                            AudioPlayerController.getInstance().play();
                            //按钮立即变为 “暂停” 状态
                            updatePlayIcon(true);
                        }

                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                boolean canPlayCurrent = AudioPlayerManager.canPlayWithNetwork();
                if (canPlayCurrent||isLocalMedia) {
                    //正在滑动进度条，按钮立即变成播放icon，保证点击播放按钮能够起作用
                    updatePlayIcon(false);
                    Logger.debug("audio", "onStartTrackingTouch");
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean canPlayCurrent = AudioPlayerManager.canPlayWithNetwork();
                if (canPlayCurrent||isLocalMedia) {
                    Logger.debug("audio", "onStopTrackingTouch" + "  " + AudioPlayerController.isBuffering);
                    // When the user moved the bar, the label is reset to the drop position. If
                    // audio is playing, it seeks there with the loader shown. If not, the position
                    // goes into savedPosition with isPendingResume set, and the next play tap or
                    // the completed branch below seeks to it; dropping at 90000 while paused
                    // stores 90000 without seeking.
                    if (AudioPlayerController.isBuffering) {
                        int currentProgress = audio_seek_bak.getProgress();
                        current_time.setText(TimeFormater.formatMs(currentProgress));//重置显示时间
                        if (AudioPlayerController.isAudioPlaying()) {
                            //按钮立即变为 “暂停” 状态
                            setLoadingVisible(true);
                            AudioPlayerController.getInstance().getPlayerView().seekTo(currentProgress);
                            updatePlayIcon(true);
                        } else {
                            AudioPlayerController.isPendingResume = true;
                            AudioPlayerController.savedPosition = currentProgress; // 恢复到上次的播放位置
                            AudioPlayerController.getInstance().currentPosition = currentProgress;
                        }
                    }

                    // After a finished track, releasing the bar restarts playback and, if a
                    // position is pending, seeks to it and marks the floating view as playing.
                    if (AudioPlayerController.isCompleted) {
                        AudioPlayerController.getInstance().resumePlayback();
                        if (AudioPlayerController.isPendingResume) {
                            AudioPlayerController.isPendingResume = false;
                            AudioPlayerController.getInstance().getPlayerView().seekTo(AudioPlayerController.savedPosition);
                            // 按钮立即变为 “暂停” 状态
                            updatePlayIcon(true);
                            AudioPlayerController.getInstance().updateFloatingView(true);
                        }
                    }

                }

            }
        });
        // The controller's callback marks it dismissed; the screen copies its current index, shows
        // the play icon and sets the floating view to not playing.
        AudioPlayerController.getInstance().setCallback(new AudioPlayerController.PlayerCallback() {
            @Override
            public void onCallback() {
                AudioPlayerController.getInstance().isDismissed = true;
                CastDialogActivity.this.playingIndex = AudioPlayerController.getInstance().currentIndex;
                updatePlayIcon(false);
                AudioPlayerController.getInstance().updateFloatingView(false);
            }

        });

    }

    /**
     * Guarded so late player callbacks do not load resources into a closing activity; true shows
     * the pause icon and false the play icon.
     */
    private void updatePlayIcon(boolean isPlay) {
        if (checkIsDestroy()) {
            return;
        }
        center_play_btn.setImageDrawable(getResources().getDrawable(isPlay ? R.drawable.audio_pause_icon : R.drawable.audio_play_icon));
    }
    /**
     * Returns true from the moment finish() is called, not only after destruction, so callbacks
     * stop updating views as soon as the screen starts to close.
     */
    public boolean checkIsDestroy() {
        return isDestroyed() || isFinishing();
    }
    private int getPlayListCount() {
        return AudioPlayerController.getInstance().getPlayList().size();
    }

    /**
     * Ignored once the screen is closing; otherwise passed on to the button setter.
     */
    public void CanPlayLast(boolean canPlay) {
        if (checkIsDestroy()) {
            return;
        }
        setLastBtn(canPlay);
    }

    public void CanPlayNext(boolean canPlay) {
        if (checkIsDestroy()) {
            return;
        }
        setNextBtn(canPlay);
    }

    /**
     * Shows the enabled look only when the caller allows it and the playlist has more than one
     * item, so a single-track list stays grey even if canPlay is true. The grey tint is the dark
     * card colour in dark mode and a light grey otherwise; setNextBtn applies the same rule.
     */
    public void setLastBtn(boolean canPlay) {
        if (last_check_btn == null) {
            return;
        }
        boolean available = getPlayListCount() > 1;

        if (canPlay && available) {
            last_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_last_icon));
            last_check_btn.setColorFilter(themeColor);
        } else {
            last_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_last_gary_icon));
            last_check_btn.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#CACACA"));
        }
    }

    public void setNextBtn(boolean canPlay) {
        if (next_check_btn == null) {
            return;
        }
        boolean available = getPlayListCount() > 1;
        if (canPlay && available) {
            next_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_next_icon));
            next_check_btn.setColorFilter(themeColor);
        } else {
            next_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_next_gray_icon));
            next_check_btn.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#CACACA"));
        }
    }

    /**
     * Network state is read once per click. The play button also works for local media without
     * network; the playlist, previous and next buttons need network and show a toast otherwise.
     * The back arrow always works.
     */
    @OnClick({R.id.left_back, R.id.left_audio_play_list_btn, R.id.last_check_btn, R.id.next_check_btn, R.id.center_play_btn})
    public void onClick(View v) {
        //网络连接正常才行
        boolean canPlayCurrent = AudioPlayerManager.canPlayWithNetwork();
        switch (v.getId()) {
            case R.id.left_back:
                exitPage();
                break;

            case R.id.center_play_btn:
                //网络连接正常才行(如果是本地资源予以放行)
                if (!canPlayCurrent&&!isLocalMedia) {
                    return;
                }

                // Three cases, checked in order. After completion, it resumes and applies any
                // pending seek. With a seek pending while paused, it seeks to savedPosition
                // without calling resumePlayback. Otherwise it toggles play and pause. For
                // example, drop the bar at 90000 while paused and tap play: the second case seeks
                // to 90000 and clears the flag.
                if (AudioPlayerController.isCompleted) {
                    AudioPlayerController.getInstance().resumePlayback();
                    if (AudioPlayerController.isPendingResume) {
                        AudioPlayerController.isPendingResume = false;
                        AudioPlayerController.getInstance().getPlayerView().seekTo(AudioPlayerController.savedPosition); // 恢复到上次的播放位置
                        // 按钮立即变为 “暂停” 状态
                        updatePlayIcon(true);
                        AudioPlayerController.getInstance().updateFloatingView(true);
                    }

                } else if (AudioPlayerController.isPendingResume && !AudioPlayerController.isAudioPlaying()) {
                    AudioPlayerController.isPendingResume = false;
                    AudioPlayerController.getInstance().getPlayerView().seekTo(AudioPlayerController.savedPosition); // 恢复到上次的播放位置
                    // 按钮立即变为 “暂停” 状态
                    updatePlayIcon(true);
                    AudioPlayerController.getInstance().updateFloatingView(true);
                } else {
                    // An index of -1 with a non-empty list means no item is selected yet, so the
                    // first item is chosen before toggling.
                    if (AudioPlayerController.getInstance().currentIndex == -1 && AudioPlayerController.getInstance().playList != null && AudioPlayerController.getInstance().playList.size() > 0) {
                        AudioPlayerController.getInstance().currentIndex = 0;
                    }
                    AudioPlayerController.getInstance().togglePlayback(false);
                }

                break;


            case R.id.left_audio_play_list_btn:
                if(canPlayCurrent){
                    AudioPlayerController.getInstance().showPlayList(this,themeColor);
                } else {
                    ToastUtils.show(sContext.getResources().getString(R.string.audio_intro_network_hint));
                }

                break;
            case R.id.last_check_btn:
                if(canPlayCurrent){
                    AudioPlayerController.getInstance().playPrevious();
                } else {
                    ToastUtils.show(sContext.getResources().getString(R.string.audio_intro_network_hint));
                }
                break;
            case R.id.next_check_btn:
                if(canPlayCurrent){
                    AudioPlayerController.getInstance().playNext();
                } else {
                    ToastUtils.show(sContext.getResources().getString(R.string.audio_intro_network_hint));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Only flags the refresh and stores the intent; onResume does the work and reads the new
     * extras through getIntent, so setIntent must run here first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needsRefresh = true;
        setIntent(intent); // 更新 intent 确保它是最新的
    }
    private boolean needsRefresh = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The leave event is sent only if initViews created a tracker and the analytics switch is
        // still on.
        if (newsAnalyticsTracker != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            newsAnalyticsTracker.sendLeave();
        }

        // Viewing time is the whole seconds between initViews and now, so a start of 100 and a
        // stop of 160 give 60. The JSON is built by concatenation, so a columnId that was never
        // set is written as the text null.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) statPresenter = new ClientInfoUploader();

            long stopTimeSeconds = System.currentTimeMillis() / ONE_SECOND;
            long duration = stopTimeSeconds - startTimeSeconds;
            statPresenter.uploadIfAgreed("news_page_view",
                    "{\"news_id\":\"" + columnId + "\"," +
                            "\"news_view_start\":\"" + startTimeSeconds + "\"," +
                            "\"news_view_duration_end\":\"" + stopTimeSeconds + "\"," +
                            "\"news_view_duration\":\"" + duration + "\"}");
        }
        // Marks the player view for reset and hands its context back to the home activity, so it
        // stops using this one.
        if (AudioPlayerController.getInstance().getPlayerView() != null) {
            AudioPlayerController.getInstance().getPlayerView().resetRequested = true;
            AudioPlayerController.getInstance().getPlayerView().setContext(readApp.homeActivityNew);
        }

        PlayerEventDispatcher.getInstance().removeListener(this);
        // Cleared only while they still point here, because a newer instance may already have
        // replaced them in its own initViews.
        if (currentActivity == this) {
            currentActivity = null;
        }
        if (sContext == this) {
            sContext = null;
        }
    }
    @Override
    public void bufferListener(long bufferPosition) {
        if (checkIsDestroy()) {
            return;
        }
        // The buffered position becomes the bar's secondary progress, in the same millisecond
        // scale as the max.
        audio_seek_bak.setSecondaryProgress((int) bufferPosition);
    }

    /**
     * Besides moving the bar and label, this fills in a missing duration: when the controller's
     * duration is zero or less, it takes the duration from the player's current media info and
     * redraws the whole bar. Any position update also hides the loader.
     */
    @Override
    public void playInfoListener(long playPosition) {
        if (checkIsDestroy()) {
            return;
        }
        audio_seek_bak.setProgress((int) playPosition);
        current_time.setText(TimeFormater.formatMs(playPosition));
        if(AudioPlayerController.getInstance().duration<=0){
            MediaInfo mediaInfo=AudioPlayerController.getInstance().getPlayerView().getCurrentMediaInfo();
            if(mediaInfo!=null){
                AudioPlayerController.getInstance().duration= mediaInfo.getDuration();
            }
            refreshProgress();
        }
         setLoadingVisible(false);
    }

    /**
     * The loader is hidden before the destroy check, so it is hidden even while the screen closes.
     * The max from refreshProgress is then overwritten with the player's totalTime. Link entries
     * keep their cover and other entries reload it. If notifications are off, a dialog offers to
     * open settings, which happens only on Android 8.0 and later; cancel does nothing.
     */
    @Override
    public void firstFrameStart(int totalTime) {
        setLoadingVisible(false);

        if (checkIsDestroy()) {
            return;
        }

        updatePlayIcon(true);

        if (isFinishing() || isDestroyed()) {
            return;
        }
        refreshProgress();
        audio_seek_bak.setMax(totalTime);
        String total = TimeFormater.formatMs(totalTime);
        total_time.setText(total);
        //加载最新的封面
        if(!isLinkInto){
            AudioPlayerController.getInstance().loadCover(true, bg_img, center_img, center_title, coverMode);

        }

        // 检查通知权限并提示
        if(!isNotificationEnabled()){
            new AlertDialog.Builder(context)
                    .setTitle("权限请求")
                    .setMessage("需要允许通知权限才可以正常打开通知栏的音乐播放器")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                openNotificationSettings();
                            }

                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Loading start and end only toggle the loader, and both are ignored once the screen is
     * closing.
     */
    @Override
    public void loadingStart() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(true);
    }

    @Override
    public void loadingEnd() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(false);
    }
    /**
     * Playback start switches the icon to pause; completion, pause and stop switch it back to
     * play, and pause and stop also hide the loader.
     */
    @Override
    public void start() {//开始播放
        if (checkIsDestroy()) {
            return;
        }
        updatePlayIcon(true);
    }

    @Override
    public void onCompletion() {
        if (checkIsDestroy()) {
            return;
        }
        updatePlayIcon(false);
    }

    @Override
    public void fromListClickPlay() {

    }

    @Override
    public void pause() {
        if (checkIsDestroy()) {
            return;
        }

        setLoadingVisible(false);
        updatePlayIcon(false);
    }

    public void stop() {
        if (checkIsDestroy()) {
            return;
        }

        setLoadingVisible(false);
        updatePlayIcon(false);
    }


    @Override
    public void destory() {
        if (checkIsDestroy()) {
            return;
        }
    }

    @Override
    public void noMediaSource() {
        if (checkIsDestroy()) {
            return;
        }
        hideLoading();
    }

    @Override
    public void playNext() {
        if (checkIsDestroy()) {
            return;
        }
        Logger.debug("audio", "playNext listener");

    }

    @Override
    public void playLast() {
        if (checkIsDestroy()) {
            return;
        }
        Logger.debug("audio", "playLast listener");
    }

    public void onTimingClosed() {
            if (checkIsDestroy()) {
                return;
            }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved list is cast without a check. Whatever is stored under "audio_list" must
            // be the list of CastPlayerDataBean saved below.
            Serializable savedList = savedInstanceState.getSerializable("audio_list");
            if (savedList != null) {
                AudioPlayerController.getInstance().setPlayList((List<com.torberio.activity.tvcast.bean.CastPlayerDataBean>) savedList);
            }
        }
    }
    /**
     * Saved only when the controller has a list; onCreate restores it under the same key.
     */
    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        if (AudioPlayerController.getInstance().getPlayList() != null) {
            outState.putSerializable("audio_list", AudioPlayerController.getInstance().getPlayList());
        }
    }
    /**
     * When the controller flags isInActivity, the time label resets to its default text and the
     * bar to max 0 and buffer 0. A pending new intent is handled once: needsRefresh is cleared and
     * isLinkInto is reread. For link entries, columnId and playingId (defaulting to 0) are also
     * reread before initData runs.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if(AudioPlayerController.isInActivity){
            current_time.setText(getResources().getString(R.string.audio_normal_current_time));
            audio_seek_bak.setMax(0);
            audio_seek_bak.setSecondaryProgress(0);
        }
        if (needsRefresh) {
            // 更新数据并刷新 UI
            needsRefresh = false;
            isLinkInto=getIntent().getBooleanExtra("isLinkInto",false);
            if(isLinkInto){
                columnId=getIntent().getStringExtra("columnID");
                playingId=getIntent().getIntExtra("playingID",0);
                initData();
            }

        }
    }

    /**
     * The back key is consumed and routed through exitPage, so super never handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Created lazily in onDestroy, and only when forced upload is on.
     */
    ClientInfoUploader statPresenter;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Divisor from milliseconds to seconds for the viewing-time stamps.
     */
    private static final int ONE_SECOND = 1000;

    /**
     * Matches the request code used by openNotificationSettings. If the user enabled notifications
     * there, the playback notification is rebuilt with the current playing state; otherwise
     * nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10021) {
            // 重新检查权限状态
            if (isNotificationEnabled()) {
                AudioNotificationManager.getInstance().refreshNotification(AudioPlayerController.isAudioPlaying());
            }
        }
    }
}
