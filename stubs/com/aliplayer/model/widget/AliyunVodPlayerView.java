// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): the player view the app
// lays out. It holds a com.aliyun.player.AliPlayer stand-in (which keeps the URL, state and
// position and fires the player listeners in a player's order), a picture surface, a cover, the
// ControlView and the TipsView, and hands the player's events on to the listeners the app sets.
package com.aliplayer.model.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.listener.OnStoppedListener;
import com.aliplayer.model.tipsview.TipsView;
import com.aliplayer.model.view.control.ControlView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;

public class AliyunVodPlayerView extends RelativeLayout {

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnVolumeListener {
        /** volume 0..100 */
        void onVolumeChanged(float volume);
    }

    public interface OnPlayerInfoListener {
        /** 当前播放位置（ms） */
        void onInfo(long currentPosition);
    }

    public interface OnShowOrHideNetAlertListener {
        void onShowOrHide();
    }

    public interface OnPlayListener {
        void start();

        void pause();
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);

        void onSeekEnd(int position);
    }

    public interface OnLoadingListener {
        void onLoadingBegin();

        void onLoadingEnd();
    }

    public interface OnScreenModeChangeListener {
        void onScreenModeChanged(AliyunScreenMode mode);
    }

    public interface OnShareClickListener {
        void onShareClick(String type);
    }

    public interface OnPlayerBufferInfoListener {
        void onBufferUpdate(long position);
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnAgreement4GPlayListener {
        void onAgree();
    }

    public ControlView controlView;
    public TipsView tipsView;
    public ImageView coverView;
    /** showRewardView 放上的视图 */
    public View overlayView;
    public UrlSource urlSource;
    public String playingUrl = "";
    public long currentPosition;
    public boolean inSeek;
    public boolean liveMode;
    /** 处于画中画 */
    public boolean pipMode;
    public boolean orientationWatchEnabled = true;
    public boolean resetRequested;
    /** 首帧回调（setOnFirstFrameStartListener 设的） */
    public IPlayer.OnRenderingStartListener renderingStartHandler;

    private final SurfaceView surfaceView;
    private final FrameLayout overlayLayer;
    private final AliPlayer player;
    private Activity activity;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private ViewGroup.LayoutParams smallLayoutParams;
    private int playerState = IPlayer.idle;
    private boolean autoPlay;
    private boolean openGesture;
    private boolean wasPlayingBeforeStop;
    private boolean netAlertEnabled = true;
    private boolean checkTaskTop = true;
    private boolean advPlayer;
    private String cacheDir;
    private int channelCount;
    private final int themeColor;
    private final boolean grayMode;
    private final GestureDetector gestureDetector;
    private float gestureBrightness = 50;
    private float gestureVolume = 100;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;
    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IPlayer.OnSnapShotListener onSnapShotListener;
    private OnPlayerInfoListener onPlayerInfoListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;
    private OnVolumeListener onVolumeListener;
    private OnShowOrHideNetAlertListener onShowOrHideNetAlertListener;
    private OnPlayListener onPlayListener;
    private OnSeekStartListener onSeekStartListener;
    private OnLoadingListener onLoadingListener;
    private OnScreenModeChangeListener onScreenModeChangeListener;
    private OnShareClickListener onShareClickListener;
    private OnPlayerBufferInfoListener onPlayerBufferInfoListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnAgreement4GPlayListener onAgreement4GPlayListener;
    private OnStoppedListener onStoppedListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, null, 0, false);
    }

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean grayMode, String tag) {
        this(context, null, activity, themeColor, grayMode);
    }

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean grayMode, String tag,
                               String coverUrl, int type) {
        this(context, null, activity, themeColor, grayMode);
        if (coverUrl != null) setCoverUri(coverUrl);
    }

    private AliyunVodPlayerView(Context context, AttributeSet attrs, Activity activity, int themeColor, boolean grayMode) {
        super(context, attrs);
        this.activity = activity;
        this.themeColor = themeColor;
        this.grayMode = grayMode;
        setBackgroundColor(0xFF000000);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayLayer = new FrameLayout(context);
        addView(overlayLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = new TipsView(context);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        player = AliPlayerFactory.createAliPlayer(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setSurface(null);
            }
        });
        listenToPlayer();
        listenToControls();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!openGesture || e1 == null || Math.abs(distanceY) < Math.abs(distanceX)) return false;
                float delta = distanceY * 100f / Math.max(1, getHeight());
                if (e1.getX() < getWidth() / 2f) {
                    gestureBrightness = Math.max(0, Math.min(100, gestureBrightness + delta));
                    if (onScreenBrightnessListener != null) onScreenBrightnessListener.onScreenBrightness((int) gestureBrightness);
                } else {
                    gestureVolume = Math.max(0, Math.min(100, gestureVolume + delta));
                    if (onVolumeListener != null) onVolumeListener.onVolumeChanged(gestureVolume);
                }
                return true;
            }
        });
    }

    private void listenToPlayer() {
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                playerState = newState;
                currentPosition = player.getCurrentPosition();
                controlView.setPlaying(newState == IPlayer.started);
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                tipsView.showLoadingTip();
                if (onLoadingListener != null) onLoadingListener.onLoadingBegin();
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
            }

            @Override
            public void onLoadingEnd() {
                tipsView.hideAll();
                if (onLoadingListener != null) onLoadingListener.onLoadingEnd();
            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                controlView.setVideoPosition(0, (int) player.getDuration());
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                coverView.setVisibility(GONE);
                if (renderingStartHandler != null) renderingStartHandler.onRenderingStart();
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    currentPosition = infoBean.getExtraValue();
                    controlView.setVideoPosition((int) currentPosition, (int) player.getDuration());
                    if (onPlayerBufferInfoListener != null) onPlayerBufferInfoListener.onBufferUpdate(currentPosition);
                    if (onPlayerInfoListener != null) onPlayerInfoListener.onInfo(currentPosition);
                }
                if (onInfoListener != null) onInfoListener.onInfo(infoBean);
            }
        });
        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                inSeek = false;
                currentPosition = player.getCurrentPosition();
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                currentPosition = player.getDuration();
                onPlayCompleted();
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                controlView.errorShown = true;
                tipsView.showErrorTip(errorInfo.getMsg());
                if (onErrorListener != null) onErrorListener.onError(errorInfo);
            }
        });
    }

    private void listenToControls() {
        controlView.setOnControlListener(new ControlView.OnControlListener() {
            @Override
            public void onPlayStateClick() {
                if (onPlayStateBtnClickListener != null) onPlayStateBtnClickListener.onPlayBtnClick(playerState);
                if (isPlaying()) {
                    pause();
                    if (onPlayListener != null) onPlayListener.pause();
                } else {
                    start();
                    if (onPlayListener != null) onPlayListener.start();
                }
            }

            @Override
            public void onSeekStart(int position) {
                inSeek = true;
                if (onSeekStartListener != null) onSeekStartListener.onSeekStart(position);
            }

            @Override
            public void onSeekEnd(int position) {
                seekTo(position);
                if (onSeekStartListener != null) onSeekStartListener.onSeekEnd(position);
            }

            @Override
            public void onScreenModeClick() {
                changeScreenMode(screenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full, false);
            }

            @Override
            public void onMuteClick(boolean mute) {
                player.setMute(mute);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    // ---- what the app reads

    public ControlView getmControlView() {
        return controlView;
    }

    public View getPlayerView() {
        return surfaceView;
    }

    public AliPlayer getPlayer() {
        return player;
    }

    public PlayerConfig getPlayerConfig() {
        return player.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        player.setConfig(config);
    }

    public MediaInfo getCurrentMediaInfo() {
        return player.getMediaInfo();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** 正在准备（已给地址，还没准备好） */
    public boolean isLoading() {
        return player.getPlayerState() == IPlayer.initalized;
    }

    public boolean isPrepared() {
        int state = player.getPlayerState();
        return state >= IPlayer.prepared && state <= IPlayer.paused;
    }

    public int getPlayerState() {
        return playerState;
    }

    /** app 记下的播放状态（IPlayer 的状态值），到播放器下次变化为止 */
    public void setPlayerState(int state) {
        playerState = state;
        controlView.setPlaying(state == IPlayer.started);
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    // ---- playing

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        player.setAutoPlay(autoPlay);
    }

    public void setLocalSource(UrlSource source) {
        setLocalSource(source, false);
    }

    /** keepPosition: 换地址后从当前位置接着播 */
    public void setLocalSource(UrlSource source, boolean keepPosition) {
        long from = currentPosition;
        urlSource = source;
        playingUrl = source == null || source.getUri() == null ? "" : source.getUri();
        if (source != null && source.getTitle() != null) controlView.setTitleTxt(source.getTitle());
        controlView.errorShown = false;
        currentPosition = 0;
        player.setDataSource(source);
        player.prepare();
        if (keepPosition && from > 0) seekTo((int) from);
    }

    public void startPlay(String url, String title) {
        UrlSource source = new UrlSource();
        source.setUri(url);
        source.setTitle(title);
        boolean wasAutoPlay = autoPlay;
        setAutoPlay(true);
        setLocalSource(source, false);
        setAutoPlay(wasAutoPlay);
    }

    public void start() {
        int state = player.getPlayerState();
        if ((state == IPlayer.idle || state == IPlayer.stopped || state == IPlayer.error) && urlSource != null) {
            player.setAutoPlay(true);
            player.setDataSource(urlSource);
            player.prepare();
            player.setAutoPlay(autoPlay);
            return;
        }
        tipsView.hideAll();
        player.start();
    }

    public void pause() {
        player.pause();
        currentPosition = player.getCurrentPosition();
    }

    /** 暂停，播放按钮换成 iconRes 所示的样子 */
    public void pauseWithIcon(int iconRes) {
        pause();
        controlView.setPlaying(false);
    }

    public void stop() {
        player.stop();
        currentPosition = player.getCurrentPosition();
        if (onStoppedListener != null) onStoppedListener.onStop();
    }

    /** 界面不可见：暂停，回来时接着播 */
    public void onStop() {
        wasPlayingBeforeStop = isPlaying();
        pause();
    }

    public void onResume() {
        if (wasPlayingBeforeStop && !pipMode) start();
        wasPlayingBeforeStop = false;
    }

    public void onDestroy() {
        player.release();
        playerState = IPlayer.idle;
    }

    /** 从头再播 */
    public void rePlay() {
        tipsView.hideAll();
        int state = player.getPlayerState();
        if (state == IPlayer.stopped || state == IPlayer.error || state == IPlayer.idle) {
            currentPosition = 0;
            start();
            return;
        }
        player.seekTo(0);
        player.start();
    }

    /** 出错后重新载入当前地址 */
    public void reTry() {
        tipsView.hideAll();
        controlView.errorShown = false;
        player.setAutoPlay(true);
        player.reload();
        player.setAutoPlay(autoPlay);
    }

    /** 跳到 position 并从那里播放（暂停中或播完后也接着播） */
    public void seekTo(int position) {
        inSeek = true;
        currentPosition = position;
        if (isPrepared() || player.getPlayerState() == IPlayer.completion) player.start();
        player.seekTo(position);
    }

    public void onPlayCompleted() {
        controlView.setPlaying(false);
        tipsView.showReplayTip();
    }

    public void setCurrentVolume(float volume) {
        player.setVolume(volume);
        gestureVolume = volume * 100;
    }

    public void setScreenBrightness(int brightness) {
        gestureBrightness = brightness;
        Activity host = getActivity();
        if (host != null) {
            WindowManager.LayoutParams params = host.getWindow().getAttributes();
            params.screenBrightness = brightness / 100f;
            host.getWindow().setAttributes(params);
        }
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        player.setScaleMode(mode);
    }

    /** 边下边播的缓存（这里不缓存，只记下目录） */
    public void setCacheConfig(boolean enable, String dir, int maxDurationS, int maxSizeMB) {
        cacheDir = enable ? dir : null;
    }

    public void setLiveMode(boolean live) {
        liveMode = live;
        controlView.setLiveMode(live);
    }

    // ---- screen

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** 换到另一个界面（如投屏对话框）里显示 */
    public void setContext(Context context) {
        Activity found = findActivity(context);
        if (found != null) activity = found;
    }

    private Activity getActivity() {
        return activity != null ? activity : findActivity(getContext());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 切换全屏/小屏，并让界面转成横屏/竖屏（isReverse：反向横屏） */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        setScreenMode(mode);
        Activity host = getActivity();
        if (host != null) {
            host.setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? (isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (onScreenModeChangeListener != null) onScreenModeChangeListener.onScreenModeChanged(mode);
    }

    /** 只改模式与布局，不转屏 */
    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
        controlView.setScreenModeStatus(mode);
        tipsView.setIsFull(mode == AliyunScreenMode.Full);
        updateScreenLayout();
    }

    /** 横屏时按返回：回到小屏 */
    public void exitFullScreen(boolean requestPortrait) {
        if (requestPortrait) changeScreenMode(AliyunScreenMode.Small, false);
        else setScreenMode(AliyunScreenMode.Small);
    }

    /** 按当前模式排布：全屏占满父布局，小屏恢复原来的大小 */
    public void updateScreenLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        if (screenMode == AliyunScreenMode.Full) {
            if (smallLayoutParams == null) {
                smallLayoutParams = new ViewGroup.LayoutParams(params.width, params.height);
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (smallLayoutParams != null) {
            params.width = smallLayoutParams.width;
            params.height = smallLayoutParams.height;
            smallLayoutParams = null;
        }
        setLayoutParams(params);
    }

    /** 按播放器的状态刷新控件 */
    public void updateViewState() {
        controlView.setPlaying(isPlaying());
        controlView.setVideoPosition((int) player.getCurrentPosition(), (int) player.getDuration());
    }

    // ---- controls and overlays

    public void setOpenGesture(boolean open) {
        openGesture = open;
    }

    public void setControlBarCanShow(boolean canShow) {
        controlView.setControlBarCanShow(canShow);
    }

    public void initControlState() {
        controlView.hide(ViewAction.HideType.Normal);
        controlView.setPlaying(isPlaying());
    }

    /** 初始状态：未播放时显示封面 */
    public void setInitialState(boolean showCover) {
        coverView.setVisibility(showCover ? VISIBLE : GONE);
    }

    public void setOnChannelCount(int count) {
        channelCount = count;
        controlView.showChannelView(count > 1);
    }

    public void setShowRightMoreBtn(boolean show) {
        controlView.setShowRightMoreBtn(show);
    }

    /** 广告/片头播放：不显示控件 */
    public void setAdvPlayer(boolean adv) {
        advPlayer = adv;
        controlView.setControlEnabled(!adv);
    }

    public void setOnlyShowCenterPlayIcon(boolean only) {
        controlView.setTitleBarCanShow(!only);
        controlView.setControlBarCanShow(!only);
    }

    public void setNetAlertEnabled(boolean enabled) {
        // This stub only stores the flag. No network alert is ever shown, so the net-alert and
        // 4G-agreement listeners set on this view are never called. Aliyun's player view shows a
        // tip before playing over mobile data.
        netAlertEnabled = enabled;
    }

    public void setWhetherCheckTaskTop(boolean check) {
        checkTaskTop = check;
    }

    public void setCoverUri(String uri) {
        if (uri == null || uri.isEmpty()) {
            coverView.setImageDrawable(null);
            return;
        }
        coverView.setVisibility(VISIBLE);
        Glide.with(getContext().getApplicationContext()).load(uri).into(coverView);
    }

    public void addOverlay(View view) {
        if (view == null || view.getParent() == overlayLayer) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        overlayLayer.addView(view);
    }

    public void removeOverlay(View view) {
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** 打赏按钮（overlayView） */
    public void showRewardView() {
        if (overlayView == null) {
            TextView reward = new TextView(getContext());
            reward.setText("赞赏");
            reward.setTextColor(0xFFFFFFFF);
            reward.setBackgroundColor(themeColor);
            overlayView = reward;
        }
        addOverlay(overlayView);
    }

    // ---- listeners

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) {
        renderingStartHandler = l;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener l) {
        // The listener is only stored and is never handed to the player, so in this stub it never
        // fires. Aliyun's player reports each snapshot taken to this listener.
        onSnapShotListener = l;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener l) {
        onPlayerInfoListener = l;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
        onScreenBrightnessListener = l;
    }

    public void setOnVolumeListener(OnVolumeListener l) {
        onVolumeListener = l;
    }

    public void setShowOrHideNetAlertListener(OnShowOrHideNetAlertListener l) {
        onShowOrHideNetAlertListener = l;
    }

    public void setOnPlayListener(OnPlayListener l) {
        onPlayListener = l;
    }

    public void setOnSeekStartListener(OnSeekStartListener l) {
        onSeekStartListener = l;
    }

    public void setAliyunLoadingBegin(OnLoadingListener l) {
        onLoadingListener = l;
    }

    public void setOnScreenModeChangeListener(OnScreenModeChangeListener l) {
        onScreenModeChangeListener = l;
    }

    public void setOnShareClick(OnShareClickListener l) {
        onShareClickListener = l;
    }

    public void setOnPlayerBufferInfoListener(OnPlayerBufferInfoListener l) {
        onPlayerBufferInfoListener = l;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) {
        onPlayStateBtnClickListener = l;
    }

    public void setAgreement4GPlayListener(OnAgreement4GPlayListener l) {
        onAgreement4GPlayListener = l;
    }

    public void setOnStoppedListener(OnStoppedListener l) {
        onStoppedListener = l;
    }

    public void setOnPIPClickListener(ControlView.OnPipClickListener l) {
        controlView.setOnPipClickListener(l);
    }
}
