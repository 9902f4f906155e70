/*
 * Plays one video URL from the launching extras in an AliyunVodPlayerView that initData builds
 * fresh and places in the layout container. Before the view is built, and again each time playback
 * starts, it calls the release and stopAll methods of the audio managers. Play, pause, end and
 * error events go to AnalyticsService with the position and duration turned from milliseconds into
 * whole seconds. The lifecycle callbacks pass on to the player view: onPause stops it, onResume
 * resumes it and reapplies the fullscreen flags, and onDestroy unregisters the volume observer and
 * destroys the player. A system volume observer keeps the mute icon in step with the media volume.
 */
package com.torberio.activity.activity;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.util.NetworkStateUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.VolumeObserver;
import com.torberio.activity.widget.timer.MonitorTimer;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoAliPlayerViewActivity extends BaseActivity {
    /**
     * Created in initData; onPause, onResume, onDestroy and onConfigurationChanged use it without
     * a null check, so initData must have run before them.
     */
    private AliyunVodPlayerView playerView;
    private RelativeLayout playerContainer;

    /**
     * Set from the "url" extra in parseExtras, which gives an empty string when the key is
     * missing; initData starts playback only when this is not blank.
     */
    private String videoUrl = null;

    /**
     * The application context cast to ThemeData; its themeGray and themeColor pick the tint of the
     * progress bar and the colour of the player.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private MaterialProgressBar progressBar;

    private int retryCount = 0;
    /**
     * Starts true, becomes false in onResume and true again in onPause; reconnectHandler only acts
     * while it is false.
     */
    private boolean isPaused = true; // 记录 Activity 是否被暂停


    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.videoview_activity_title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.video_ali_player_view_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void parseExtras(Bundle extras) {
        try {
            if (extras != null) {
                videoUrl = extras.getString("url", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(false); // 此页面禁用滑动返回功能
        initVolumeObserver();
    }


    /**
     * Reads the duration from the current media info (0 if none yet) and the player's
     * currentPosition, both in milliseconds, and floors them to seconds: a position of 125400 is
     * sent as "125". Any exception is caught and printed, so a failure in analytics never stops
     * the player callback that called it.
     */
    private void reportPlaybackEvent(String eventType) {
        try {
            MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
            int videoDuration = 0;

            if(mediaInfo != null){
                videoDuration = mediaInfo.getDuration();
            }
            // The video type is the text after the last dot: ".../clip.m3u8" gives "m3u8", while a
            // URL with no dot gives one element, the whole URL. "mp4" is kept only when split
            // returns no elements, for example for "...", where all trailing empty strings are
            // dropped.
            String[] splitStr = videoUrl.split("\\.");
            String videoType = "mp4";
            if(splitStr.length > 0){
                videoType = splitStr[splitStr.length-1];
            }

            // 此处毫秒
            AnalyticsService.getInstance().trackMediaPlay("video", "", "", videoUrl, videoType, "", "", eventType, "" + (int) Math.floor(playerView.currentPosition * 0.001), "" + (int) Math.floor(videoDuration * 0.001));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        playerContainer = (RelativeLayout) findViewById(R.id.player_layout);

        progressBar = findViewById(R.id.content_init_progressbar);
        // A themeGray of 1 tints the spinner with the grey colour resource; otherwise it uses
        // themeColor, or the configured theme_color when themeColor is empty, the same rule used
        // for the player colour below.
        if (themeData.themeGray == 1) {
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        } else {
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(StringUtils.isEmpty(themeData.themeColor) ? ReaderApplication.getInstace().configBean.OverallSetting.theme_color : themeData.themeColor)));
        }

        // Same release and stop sequence, with false flags, that the start() callback repeats each
        // time playback begins.
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        AudioPlayerManager.stopAll(false);

        //每次都重新创建
        playerView = new AliyunVodPlayerView(context, this, Color.parseColor(StringUtils.isEmpty(themeData.themeColor) ? ReaderApplication.getInstace().configBean.OverallSetting.theme_color : themeData.themeColor), themeData.themeGray == 1, "");

        // Clearing the container first ensures it holds only the player view created on this call.
        playerContainer.removeAllViews();
        playerContainer.addView(playerView);

        if (playerView == null) return;

        // 设置activity，传递给播放器界面使用
        playerView.setActivity(this);

        // 设置是否保持屏幕常亮（true：保持常亮，false：不保持常亮）
        playerView.setKeepScreenOn(true);

        // 设置视频本地缓存，参数为缓存路径
        String cacheDir = DeviceUtils.getCacheRootPath(context) + "/video_save_cache";
        playerView.setCacheConfig(true, cacheDir, 3600, 300);

        //设置视频的显示模式
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // The control view may be absent, so it is checked before it is enabled here and in the
        // volume observer.
        if (playerView.getmControlView() != null) {
            playerView.getmControlView().setControlEnabled(true);
        }
        //设置自动播放
        playerView.setAutoPlay(true);

        // When isOpeanMonitorReturnHome is on, monitoring is turned off and a timer is started
        // with the configured MonitorReturnHomePageTime and 1000L; the completion callback
        // reverses this by setting isMonitoring true and calling stop.
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
            //判断是否触发返回首页闲时动作
            MonitorTimer.isMonitoring = false;
            MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
        }

        //播放结束
        this.playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playerView.onPlayCompleted();

                if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    //判断是否触发返回首页闲时动作
                    MonitorTimer.isMonitoring = true;
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).stop();
                }

            }
        });

        // 视频正常播放完成、播放停止
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Reported before onPlayCompleted, using the position and duration as they stand
                // at that moment.
                reportPlaybackEvent("ended");
                playerView.onPlayCompleted();

                if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    //判断是否触发返回首页闲时动作
                    MonitorTimer.isMonitoring = true;
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).stop();
                }
            }
        });

        //播放出错
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                reportPlaybackEvent("error");
            }
        });

        //视频播放--播放、暂停
        playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void pause() {
                //播放暂停
                if (playerView == null || playerView.getCurrentMediaInfo() == null) {
                    return;
                }

                reportPlaybackEvent("pause");
            }

            @Override
            public void start() {

                // Repeated on every start, so audio begun while the video was paused is released
                // again before the video plays.
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);

                reportPlaybackEvent("play");
            }
        });

        //播放出错
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Besides reporting, logs the error code and shows "code:message" through
                // showToast, which moves to the UI thread.
                reportPlaybackEvent("error");
                Logger.warn(activityName, activityName + ",errorCode:" + errorInfo.getCode());
                showToast(errorInfo.getCode() + ":" + errorInfo.getMsg());
            }
        });

        // 亮度
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                // The same brightness value is applied both to the activity window and to the
                // player view.
                setWindowBrightness(brightness);
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness);
                }
            }
        });

        // 静音
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volumePercent) {
                // 更新播放器音量
                playerView.setCurrentVolume(volumePercent / 100f);
                // 更新音量图标状态
                if (volumePercent > 0) {
                    playerView.getmControlView().setMuteState(false);  // 非静音状态
                } else {
                    playerView.getmControlView().setMuteState(true);   // 静音状态
                }
            }
        });


        // 网络提示监听
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
            }
        });

        // 如果地址不为空，直接播放
        if (!StringUtils.isBlank(videoUrl)) {
            setPlaySource(videoUrl);
        }
    }

    private Toast toast = null;

    /**
     * runOnUiThread lets callers on any thread show a toast through ToastUtils.
     */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(text);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(activityName, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Lets the player view lay itself out again after a configuration change such as rotation.
        playerView.updateScreenLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, so the activity starts in portrait;
        // onKeyDown uses the same request to leave landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.info(activityName, "onDestroy");
        // The volume observer is unregistered before super.onDestroy, and the player view is
        // destroyed after it.
        if (volumeObserver != null) {
            volumeObserver.unregister();
        }
        super.onDestroy();
        playerView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key only returns to portrait and consumes the event; a second
        // press in portrait goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        Logger.info(activityName, "onPause");

        super.onPause();
        toast = null;

        // The player is stopped on every pause and resumed in onResume; isPaused is set so a
        // pending reconnect message does nothing.
        playerView.onStop();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fullscreen flags are reapplied on every resume.
        applyFullscreenUi();

        isPaused = false;
        playerView.onResume();

    }

    private void applyFullscreenUi() {
        // The simple mode wins when both device checks are true; the immersive flags are set only
        // when simple mode is off, and if neither applies the system UI flags are left as they
        // are.
        if (DeviceUtils.useSimpleFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(8);
            return;
        }

        if (DeviceUtils.useImmersiveFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down events are logged; returning false leaves every event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.warn(activityName, "触摸屏幕");
        }
        return false;
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        // A right move closes the activity, while a left move does nothing.
        finish();
    }

    /**
     * Builds a UrlSource for the URL, sets a network timeout of 30000, 5 network retries and the
     * user agent from WebViewUtils on the player config, then hands the source to setLocalSource
     * with false; nothing is set when playerView is null.
     */
    public void setPlaySource(String videoUrl) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);

        //设置播放源
        if (playerView != null) {
            PlayerConfig playerConfig = playerView.getPlayerConfig();
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();

            playerView.setPlayerConfig(playerConfig);
            urlSource.setTitle("");// 设置标题
            playerView.setLocalSource(urlSource, false);
        }
    }


    /**
     * 监听系统音量
     */
    private VolumeObserver volumeObserver;

    /**
     * 初始化音量监听
     */
    private void initVolumeObserver() {
        // 防止系统铃声的调节
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 实例化
        volumeObserver = new VolumeObserver(context);
        // 注册
        volumeObserver.register();
        // 设置监听
        volumeObserver.setListener(new VolumeObserver.VolumeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                Logger.debug("tvcast", "volume change : " + volume);
                if (playerView != null && playerView.getmControlView() != null) {
                    // 根据音量调整静音按钮状态
                    playerView.getmControlView().setMuteState(volume == 0);  // 0音量为静音状态
                }
            }
        });
    }

    /**
     * Message 1 keeps a reconnect loop going: each time it is handled while the activity is
     * resumed, the network is connected and it is not Wi‑Fi, scheduleReconnect posts the next
     * message 500 ms later. The loop stops once any of these conditions fails.
     */
    protected Handler reconnectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!isPaused && NetworkStateUtils.isConnected() && !NetworkStateUtils.isWifi(VideoAliPlayerViewActivity.this)) {
                        scheduleReconnect();
                    }
                    break;
            }
        }
    };

    private void scheduleReconnect() {
        showToast("正在重连...");
        // Clearing all pending messages first keeps at most one reconnect message queued, however
        // often this is called.
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectHandler.sendMessageDelayed(reconnectHandler.obtainMessage(1), 500);
    }

}
