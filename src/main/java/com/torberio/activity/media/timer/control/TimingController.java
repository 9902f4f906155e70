package com.torberio.activity.media.timer.control;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.playback.PlaybackManager;

/**
 * 音频定时关闭。定时选项的值是毫秒数（"0" 为不开启，见 AudioDialogActivity.initPlayerOptions）。
 * 时间到时暂停 AudioPlayerManager 的播放，并通过 PlaybackManager.notifyTimingClosed 通知各个监听者。
 */
public class TimingController {

    /** 是否正在定时 */
    public static boolean isTiming = false;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static long endTime = 0;

    private static final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            isTiming = false;
            endTime = 0;
            AudioPlayerManager.getInstance().pausePlayback();
            PlaybackManager.getInstance().notifyTimingClosed();
        }
    };

    private TimingController() {
    }

    /**
     * 开始定时，millis 毫秒后关闭；0 或负数等于取消定时。再次调用会重新计时。
     */
    public static void startTiming(long millis) {
        handler.removeCallbacks(closeTask);
        if (millis <= 0) {
            cancelTiming();
            return;
        }
        isTiming = true;
        endTime = SystemClock.elapsedRealtime() + millis;
        handler.postDelayed(closeTask, millis);
    }

    /**
     * 取消定时，不触发关闭回调。
     */
    public static void cancelTiming() {
        handler.removeCallbacks(closeTask);
        isTiming = false;
        endTime = 0;
    }

    /**
     * 剩余毫秒数，未定时为 0。
     */
    public static long getRemainingTime() {
        if (!isTiming) {
            return 0;
        }
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }
}
