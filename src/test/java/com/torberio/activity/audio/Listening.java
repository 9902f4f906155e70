/*
 * Helpers shared by the audio and video tests. playUntil drives Robolectric's paused main looper
 * forward in 100 ms steps and polls a condition between steps. duration registers a track length
 * with the media-metadata shadow. The other helpers read the current player from
 * AudioPlayerManager's singleton, views from the floating mini player, and the audio notification
 * with id 188102, which they rebuild from its RemoteViews.
 */
package com.torberio.activity.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.imuxuan.floatingview.FloatingView;
import com.torberio.activity.R;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.testing.Robo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;

/** 听音频、看视频的测试共用：让时钟走（播放器的进度与延时启动靠它），读迷你播放条与通知栏的状态。 */
public final class Listening {

    private Listening() {
    }

    /** 主线程时钟每次走 100 ms（后台线程也有时间），直到条件成立；30 秒（模拟时间）不成立则失败。 */
    public static void playUntil(String what, Robo.Condition condition) throws Exception {
        // 300 rounds of 100 ms make up the 30 simulated seconds. The real 10 ms sleep per round
        // gives background threads time to run, so a condition that never holds costs about 3 s of
        // wall time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is only checked after an idle step, so even one that already holds
            // costs a single 100 ms advance.
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** 播放器替身从音频地址读出的时长（毫秒），有了它才会播完。 */
    public static void duration(String url, long ms) {
        // The entry is keyed by a DataSource built from the URL and an empty header map, and the
        // value is the length in milliseconds as text.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<String, String>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    public static AliyunVodPlayerView player() {
        return AudioPlayerManager.getInstance().getPlayerView();
    }

    public static boolean playing(String url) {
        // The null check comes first, so isPlaying and playingUrl are only read on an existing
        // view; url must not be null.
        return player() != null && player().isPlaying() && url.equals(player().playingUrl);
    }

    public static View miniPlayer(int id) {
        return FloatingView.get().getView().findViewById(id);
    }

    public static int drawableOf(View image) {
        // The shadow reports the resource id the drawable was inflated from, which tests compare
        // with R.drawable constants; image must be an ImageView.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** 通知栏里音频播放条的视图（按通知的 RemoteViews 建出）。 */
    public static View notificationView() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(manager).getNotification(188102);
        // Returns null when nothing is posted under that id. notificationTitle and
        // notificationPlayIcon use the result without checking, so call them only once the
        // notification exists.
        return n == null ? null : n.contentView.apply(app, new FrameLayout(app));
    }

    public static String notificationTitle() {
        return ((TextView) notificationView().findViewById(R.id.title)).getText().toString();
    }

    public static int notificationPlayIcon() {
        return drawableOf(notificationView().findViewById(R.id.stopImageView));
    }
}
