/*
 * Covers the audio play page that opens from the mini player. Each test starts from the column
 * playback in AudioListActivityTest, taps the mini player's cover, and uses the page that tap
 * started. Waits go through playUntil on the shared player, the page title and the recorded
 * requests. The collect test swaps the eventPro reply between taps and counts requests by
 * eventType, and the sleep-timer test moves the main looper clock forward by minutes to reach the
 * timeout.
 */
package com.torberio.activity.audio;

import static com.torberio.activity.audio.AudioListActivityTest.A1;
import static com.torberio.activity.audio.AudioListActivityTest.A2;
import static com.torberio.activity.audio.Listening.drawableOf;
import static com.torberio.activity.audio.Listening.miniPlayer;
import static com.torberio.activity.audio.Listening.playUntil;
import static com.torberio.activity.audio.Listening.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.audio.ui.AudioListActivity;
import com.torberio.activity.media.timer.control.TimingController;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

/** 音频播放页：从迷你播放条点封面打开，显示正在播的节目，暂停、继续、上一条、下一条；定时关闭到时停止播放，再点播放从停下处接着播。 */
@RunWith(RobolectricTestRunner.class)
public class AudioDialogActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveTheColumn() {
        AudioListActivityTest.serve(server);
    }

    /** 栏目页播起来后，点迷你播放条的封面打开播放页（首页第一次获得焦点时建好了下载管理）。 */
    public static AudioDialogActivity openFromTheMiniPlayer() throws Exception {
        AudioListActivity list = AudioListActivityTest.playTheColumn();
        list.firstInitSDKMethod();
        Robo.tap(miniPlayer(R.id.left_pic));
        final AudioDialogActivity detail = Robo.open(list, AudioDialogActivity.class);
        // The page is returned only once its title reads the first programme, so callers can act
        // on it at once.
        playUntil("the playing programme's title", () -> title(detail).equals("早间新闻"));
        return detail;
    }

    /**
     * Reads the page's centre title, which tests compare with the programme titles from the
     * stubbed articles.
     */
    static String title(AudioDialogActivity detail) {
        return ((TextView) detail.findViewById(R.id.center_title)).getText().toString();
    }

    @Test
    public void theDetailPausesResumesAndSkipsBetweenProgrammes() throws Exception {
        final AudioDialogActivity detail = openFromTheMiniPlayer();
        // 图标各带一个字
        assertTrue(Robo.texts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("返回", "上一条", "播放", "下一条", "评论", "喜欢", "收藏", "分享", "下载")));

        // The same centre button pauses and resumes; after the pause the mini player must also
        // show its start icon, so the page and the mini player reflect one play state.
        Robo.tap(detail.findViewById(R.id.center_play_btn));
        playUntil("paused", () -> !Listening.player().isPlaying());
        assertEquals(R.drawable.floating_start_icon, drawableOf(miniPlayer(R.id.start_btn)));
        Robo.tap(detail.findViewById(R.id.center_play_btn));
        playUntil("playing again", () -> playing(A1));

        Robo.tap(detail.findViewById(R.id.next_check_btn));
        playUntil("the next programme", () -> playing(A2) && title(detail).equals("午间新闻"));
        // Two article requests: one for the first programme when the column started, one for the
        // next programme.
        assertEquals(2, server.requests("/api/getArticle").size());

        Robo.tap(detail.findViewById(R.id.last_check_btn));
        playUntil("the previous programme", () -> playing(A1) && title(detail).equals("早间新闻"));
    }

    /** 收藏（eventType 6）、取消收藏（7）的请求数 */
    private int events(String type) throws Exception {
        // Counts recorded eventPro requests whose form eventType equals type; requests with
        // another eventType, or none, add nothing.
        int n = 0;
        for (RecordedRequest r : server.requests("/api/eventPro")) {
            n += type.equals(AppServer.form(r).get("eventType")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void collectingShowsCollectedOnlyOnTheServersYesAndASecondTapUncollects() throws Exception {
        Robo.logIn(server);
        final AudioDialogActivity detail = openFromTheMiniPlayer();
        ImageView collect = detail.findViewById(R.id.audio_collect_btn);
        Drawable uncollected = collect.getDrawable();

        // 服务器拒收：仍是未收藏
        server.replyEncrypted("/api/eventPro", "{\"success\":false,\"msg\":\"稍后再试\"}");
        // With the refusing reply the request is still sent once, yet the icon must stay the very
        // same drawable object it was before the tap.
        Robo.tap(collect);
        Robo.until("the refused collect", () -> events("6") == 1);
        assertSame(uncollected, collect.getDrawable());

        server.replyEncrypted("/api/eventPro", "{\"success\":true,\"msg\":\"\"}");
        Robo.tap(collect);
        // Only after a success reply does the icon switch to the selected one.
        Robo.until("the collect", () -> events("6") == 2 && drawableOf(collect) == R.drawable.audio_collect_sel_icon);
        // 再点是取消收藏
        Robo.tap(collect);
        Robo.until("the uncollect", () -> events("7") == 1 && drawableOf(collect) == R.drawable.audio_collect_normal_icon);
        // The uncollect sends eventType 7 and leaves the collect count at 2.
        assertEquals(2, events("6"));
    }

    @Test
    public void theSleepTimerStopsPlaybackWhenItRunsOut() throws Exception {
        AudioDialogActivity detail = openFromTheMiniPlayer();

        Robo.tap(detail.findViewById(R.id.timing_close_btn));
        Dialog timer = ShadowDialog.getLatestDialog();
        assertEquals("定时关闭", ((TextView) timer.findViewById(R.id.dialog_title)).getText().toString());
        ListView options = timer.findViewById(R.id.listView);
        // The second row of the options list is the ten-minute choice; tapping its first TextView
        // must also close the dialog.
        TextView tenMinutes = (TextView) Robo.find(options.getChildAt(1), TextView.class);
        assertEquals("10分钟", tenMinutes.getText().toString());
        Robo.tap(tenMinutes);
        assertFalse(timer.isShowing());

        // Moves the main looper clock 9 minutes on with playback still running, then one more
        // minute to the ten-minute mark, where playback must stop, the play state become
        // NotPlaying and the timer flag clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(true, Listening.player().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        playUntil("stopped by the timer", () -> !Listening.player().isPlaying());
        assertEquals(AudioPlayerManager.PlayState.NotPlaying, AudioPlayerManager.playState);
        assertFalse(TimingController.isTiming);
        assertEquals(R.drawable.floating_start_icon, drawableOf(miniPlayer(R.id.start_btn)));

        // 再点播放，从停下的地方（约 10 分钟处）接着听
        Robo.tap(detail.findViewById(R.id.center_play_btn));
        playUntil("playing on", () -> playing(A1));
        // Resuming must continue from where the timer stopped, so the position is past 9 minutes
        // rather than back at zero.
        assertTrue(Listening.player().getPlayer().getCurrentPosition() > Duration.ofMinutes(9).toMillis());
    }

    /** 关掉播放页再从迷你播放条打开，切到下一条：稿件统计只为开着的这一页取一次，关掉的那页不再跟着播放器。 */
    @Test
    public void aClosedDetailNoLongerFollowsThePlayer() throws Exception {
        AudioListActivity list = AudioListActivityTest.playTheColumn();
        list.firstInitSDKMethod();
        Robo.tap(miniPlayer(R.id.left_pic));
        // A first play page is built from the intent the cover tap started, closed with its back
        // button and driven through pause, stop and destroy before a second page is opened.
        ActivityController<AudioDialogActivity> closed = Robolectric.buildActivity(AudioDialogActivity.class,
                Robo.next(list, AudioDialogActivity.class)).setup();
        Robo.tap(closed.get().findViewById(R.id.left_back));
        closed.pause().stop().destroy();

        Robo.tap(miniPlayer(R.id.left_pic));
        final AudioDialogActivity detail = Robo.open(list, AudioDialogActivity.class);
        playUntil("the playing programme's title", () -> title(detail).equals("早间新闻"));
        // The stat request count is noted before the skip; afterwards exactly one more may arrive,
        // even after 2 more seconds of idle time, so the destroyed page fetches nothing.
        final int stats = server.requests("/api/getArticleStatDy").size();
        Robo.tap(detail.findViewById(R.id.next_check_btn));
        playUntil("the next programme's counts", () -> playing(A2) && title(detail).equals("午间新闻")
                && server.requests("/api/getArticleStatDy").size() > stats);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(stats + 1, server.requests("/api/getArticleStatDy").size());
    }
}
