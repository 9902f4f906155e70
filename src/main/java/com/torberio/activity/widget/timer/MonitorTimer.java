package com.torberio.activity.widget.timer;

import android.os.CountDownTimer;
import android.os.Looper;

import com.zalratec.activity.common.CommonParams;

import org.greenrobot.eventbus.EventBus;

/**
 * The idle timer behind "return to the home page": every touch stops it and lifting the finger
 * starts it again, so it only runs out after the configured number of seconds without use. When
 * it runs out it posts NameCountPair("refresh") and the home screen goes back to its first column.
 * While a video plays the screens set {@link #isMonitoring} to false, and running out does nothing.
 */
public class MonitorTimer {

    /** False while a video is playing; the idle time then does not count. */
    public static volatile boolean isMonitoring = true;

    private static MonitorTimer instance;

    private final long totalMillis;
    private final long intervalMillis;
    private CountDownTimer timer;

    private MonitorTimer(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
    }

    /**
     * The one timer, made again when the configured time changes.
     *
     * @param seconds the configured idle time in seconds
     */
    public static synchronized MonitorTimer create(String seconds, long intervalMillis) {
        long total;
        try {
            total = (long) (Double.parseDouble(seconds.trim()) * 1000);
        } catch (RuntimeException e) {
            total = 0;
        }
        if (instance == null || instance.totalMillis != total || instance.intervalMillis != intervalMillis) {
            stop();
            instance = new MonitorTimer(total, intervalMillis);
        }
        return instance;
    }

    /** Counts the idle time again from the start. */
    public synchronized void start() {
        if (timer != null) {
            timer.cancel();
        }
        if (totalMillis <= 0 || Looper.myLooper() == null) {
            return;
        }
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer = null;
                if (isMonitoring) {
                    EventBus.getDefault().post(new CommonParams.NameCountPair("refresh", 0));
                }
            }
        };
        timer.start();
    }

    /** Stops the timer, if one runs. */
    public static synchronized void stop() {
        if (instance != null && instance.timer != null) {
            instance.timer.cancel();
            instance.timer = null;
        }
    }
}
