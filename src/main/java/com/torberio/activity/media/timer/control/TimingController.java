/*
 * Runs one sleep timer on the main thread's Handler; when it fires, it pauses playback and
 * notifies the playback listeners. isTiming mirrors whether that timer is pending.
 */
package com.torberio.activity.media.timer.control;

import android.os.Handler;
import android.os.Looper;

import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.playback.PlaybackManager;

/**
 * 音频定时关闭：startTiming 后到时暂停播放，并通知各播放监听 onTimingClosed。
 */
public class TimingController {

    public static boolean isTiming = false;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable CLOSE = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before pausing, so listeners notified below already see that no
            // timer is running.
            isTiming = false;
            AudioPlayerManager.getInstance().pausePlayback();
            PlaybackManager.getInstance().notifyTimingClosed();
        }
    };

    /** millis 毫秒后关闭；0 或负数只取消已有定时 */
    public static void startTiming(long millis) {
        // Cancelling first keeps at most one close pending, so calling again restarts the
        // countdown with the new value.
        cancelTiming();
        if (millis > 0) {
            isTiming = true;
            HANDLER.postDelayed(CLOSE, millis);
        }
    }

    public static void cancelTiming() {
        HANDLER.removeCallbacks(CLOSE);
        isTiming = false;
    }
}
