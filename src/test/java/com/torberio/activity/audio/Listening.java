package com.torberio.activity.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.imuxuan.floatingview.FloatingView;
import com.torberio.activity.R;
import com.torberio.activity.audio.manager.AudioNotificationManager;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.media.timer.control.TimingController;
import com.torberio.activity.testing.Robo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

/** 听音频的测试共用：让时钟走（播放器的进度与延时启动靠它），读迷你播放条与通知栏的状态。 */
public final class Listening {

    public static final String TOKEN = "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}";

    private Listening() {
    }

    /** 主线程时钟每次走 100 ms（后台线程也有时间），直到条件成立；30 秒（模拟时间）不成立则失败。 */
    public static void playUntil(String what, Robo.Condition condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** 播放器替身从音频地址读出的时长（毫秒），有了它才会播完。 */
    public static void duration(String url, long ms) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<String, String>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    public static AliyunVodPlayerView player() {
        return AudioPlayerManager.getInstance().getPlayerView();
    }

    public static boolean playing(String url) {
        return player() != null && player().isPlaying() && url.equals(player().playingUrl);
    }

    public static View miniPlayer(int id) {
        return FloatingView.get().getView().findViewById(id);
    }

    public static int drawableOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** 通知栏里音频播放条的视图（按通知的 RemoteViews 建出）。 */
    public static View notificationView() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(manager).getNotification(188102);
        return n == null ? null : n.contentView.apply(app, new FrameLayout(app));
    }

    public static String notificationTitle() {
        return ((TextView) notificationView().findViewById(R.id.title)).getText().toString();
    }

    public static int notificationPlayIcon() {
        return drawableOf(notificationView().findViewById(R.id.stopImageView));
    }

    /**
     * 像用户点了迷你播放条上的关闭那样停掉播放；再清掉跨测试留存的播放监听与播放页（它们属于上个测试的
     * 应用对象），下一个测试从头开始。
     */
    public static void stopAll() throws Exception {
        TimingController.cancelTiming();
        AudioPlayerManager.stopAll(true);
        AudioPlayerManager.resumeRequested = false;
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackManager.release();
        clear(AudioNotificationManager.class, "instance");
        clear(AudioDialogActivity.class, "appContext");
        clear(AudioDialogActivity.class, "currentActivity");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
