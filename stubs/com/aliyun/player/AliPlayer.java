// Stand-in for the refused Aliyun player SDK (com.aliyun.player): a player that decodes nothing.
// It keeps the source URL, its state and position, reads the duration and picture size of the
// source where Android can (MediaMetadataRetriever), lets the position run while started, and
// fires the listeners the app sets on the main thread in the order a player does: prepare ->
// onPrepared (-> start when auto play is on) -> onRenderingStart -> onInfo(CurrentPosition) about
// every second -> onCompletion at the end (or from the start again when looping); seekTo ->
// onSeekComplete; an empty URL -> onError.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;

public class AliPlayer implements IPlayer {

    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private int state = idle;
    private int prepareId;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long position;
    private long runningSince;
    private boolean autoPlay;
    private boolean loop;
    private boolean renderedFirstFrame;
    private float speed = 1f;
    private float volume = 1f;
    private boolean mute;
    private Surface surface;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnStateChangedListener onStateChangedListener;

    AliPlayer(Context context) {
    }

    public void setDataSource(UrlSource source) {
        stopTicking();
        this.source = source;
        position = 0;
        duration = 0;
        renderedFirstFrame = false;
        prepareId++;
        setState(initalized);
    }

    public UrlSource getDataSource() {
        return source;
    }

    /** 在后台读出时长与画面大小，然后在主线程回调 onPrepared */
    public void prepare() {
        final int id = ++prepareId;
        final String uri = source == null ? null : source.getUri();
        if (uri == null || uri.isEmpty()) {
            fail(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "empty url");
            return;
        }
        if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingBegin();
        // Unlike the real SDK, which opens and buffers the stream for playback, this only reads
        // metadata on a background thread, and onLoadingProgress is never called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long d = 0;
                int w = 0;
                int h = 0;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (uri.startsWith("/")) retriever.setDataSource(uri);
                    else retriever.setDataSource(uri, new HashMap<String, String>());
                    d = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    w = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    h = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (RuntimeException e) {
                    // 直播流或读不出信息：时长未知
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final long fd = d;
                final int fw = w;
                final int fh = h;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != prepareId) return;
                        duration = fd;
                        videoWidth = fw;
                        videoHeight = fh;
                        setState(prepared);
                        if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingEnd();
                        if (onPreparedListener != null) onPreparedListener.onPrepared();
                        if (autoPlay && state == prepared) start();
                    }
                });
            }
        }).start();
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void start() {
        if (state != prepared && state != paused && state != completion && state != started) return;
        if (state == completion) position = 0;
        if (state == started) return;
        runningSince = SystemClock.uptimeMillis();
        setState(started);
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == started && onRenderingStartListener != null) onRenderingStartListener.onRenderingStart();
                }
            });
        }
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK_MS);
    }

    public void pause() {
        if (state != started) return;
        position = getCurrentPosition();
        stopTicking();
        setState(paused);
    }

    public void stop() {
        if (state == idle || state == stopped) return;
        position = getCurrentPosition();
        stopTicking();
        prepareId++;
        setState(stopped);
    }

    public void release() {
        stop();
        source = null;
        onPreparedListener = null;
        onRenderingStartListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onLoadingStatusListener = null;
        onStateChangedListener = null;
    }

    public void seekTo(long positionMs) {
        long target = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        position = target;
        if (state == started) runningSince = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public void reload() {
        if (source == null) return;
        setDataSource(source);
        prepare();
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state != started) return position;
        long now = position + (long) ((SystemClock.uptimeMillis() - runningSince) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public MediaInfo getMediaInfo() {
        return state >= prepared && state != error ? new MediaInfo((int) duration) : null;
    }

    public int getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == started;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSpeed(float speed) {
        if (state == started) {
            position = getCurrentPosition();
            runningSince = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    /**
     * The volume is only stored and returned, since no audio is played here; the real player
     * applies it to the sound it outputs.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Mute is only stored and has no effect here, while the real player silences its audio output.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * The surface is kept but nothing is ever drawn onto it, whereas the real player renders
     * decoded frames to it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** 重画当前画面（这里没有画面） */
    public void redraw() {
    }

    /**
     * Ignored here because nothing is decoded; the real player switches between hardware and
     * software decoding.
     */
    public void enableHardwareDecoder(boolean enable) {
    }

    /**
     * The mode is stored but changes no picture, unlike the real player, which scales its rendered
     * video to fit, fill or stretch.
     */
    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    private void tick() {
        if (state != started) return;
        long now = getCurrentPosition();
        if (onInfoListener != null) onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, now));
        if (duration > 0 && now >= duration) {
            if (loop) {
                position = 0;
                runningSince = SystemClock.uptimeMillis();
            } else {
                position = duration;
                stopTicking();
                setState(completion);
                if (onCompletionListener != null) onCompletionListener.onCompletion();
                return;
            }
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    private void stopTicking() {
        handler.removeCallbacks(ticker);
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }

    private void fail(final ErrorCode code, final String msg) {
        stopTicking();
        setState(error);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(code, msg, source == null ? "" : String.valueOf(source.getUri())));
            }
        });
    }
}
