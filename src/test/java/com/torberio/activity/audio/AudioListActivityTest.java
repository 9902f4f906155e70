/*
 * Tests the audio column list and its playback. serve stubs the encrypted column reply and the two
 * article replies, start opens the list from an intent with columnID and title, openColumn waits
 * for the two programmes, and playTheColumn taps play and waits for the first URL. These helpers
 * are shared with the album and play-page tests. Assertions cover the mini player and notification
 * icons, moving on when a track ends, skipping a withdrawn item, and the no-data and error
 * layouts.
 */
package com.torberio.activity.audio;

import static com.torberio.activity.audio.Listening.drawableOf;
import static com.torberio.activity.audio.Listening.miniPlayer;
import static com.torberio.activity.audio.Listening.playUntil;
import static com.torberio.activity.audio.Listening.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.imuxuan.floatingview.FloatingView;
import com.torberio.activity.R;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioListActivity;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 音频栏目：列出置顶节目与专辑，点播放从第一条听起，迷你播放条与通知栏跟着播放状态，播完接着播下一条。 */
@RunWith(RobolectricTestRunner.class)
public class AudioListActivityTest {

    /**
     * Audio URLs of the two programmes, which playing and the player's playingUrl are compared
     * with.
     */
    public static final String A1 = "http://media.example/a1.mp3";
    public static final String A2 = "http://media.example/a2.mp3";
    /**
     * Column 21 with two top programmes, 301 and 302, and two albums; album 23 has isHide 1 and
     * must not be listed.
     */
    static final String COLUMN = "{\"column\":{\"columnID\":21,\"columnName\":\"听新闻\",\"topCount\":2,\"singleChildNum\":1,\"childColumnRadio\":1,"
            + "\"list\":[{\"fileID\":301,\"columnID\":21,\"title\":\"早间新闻\",\"audioUrl\":\"" + A1 + "\"},"
            + "{\"fileID\":302,\"columnID\":21,\"title\":\"午间新闻\",\"audioUrl\":\"" + A2 + "\"}]},"
            + "\"columns\":[{\"columnID\":22,\"columnName\":\"专辑一\",\"countClick\":\"120\",\"isHide\":0},{\"columnID\":23,\"columnName\":\"已下线\",\"isHide\":1}]}";

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveTheColumn() {
        serve(server);
    }

    /** 栏目与两条节目的稿件；播放器绑定的音频服务。 */
    public static void serve(AppServer server) {
        // The column reply is encrypted while the article replies are plain; each article is
        // fetched by its fileID when its programme starts.
        server.replyEncrypted("/audio/getAudios?cid=21", COLUMN)
                .reply("/api/getArticle?aid=301", "{\"fileID\":301,\"title\":\"早间新闻\"}")
                .reply("/api/getArticle?aid=302", "{\"fileID\":302,\"title\":\"午间新闻\"}");
        Robo.bindable(AudioService.class);
    }

    /** 像文章页里的音频栏目链接那样打开栏目页（NewsDetailService：columnID 与 title）。 */
    static AudioListActivity start(String columnID, String title) {
        // Opens the column the way an article link does, with columnID and title passed as string
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListActivity.class);
        intent.putExtra("columnID", columnID);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
    }

    /** 打开栏目 21，等它的两条节目列出。 */
    public static AudioListActivity openColumn() throws Exception {
        final AudioListActivity list = start("21", "听新闻");
        // A missing recycler is allowed while waiting; the wait ends at exactly two children, one
        // per programme.
        playUntil("the column's programmes", () -> list.findViewById(R.id.rec_recyclerview) != null
                && ((RecyclerView) list.findViewById(R.id.rec_recyclerview)).getChildCount() == 2);
        return list;
    }

    /** 从栏目页点播放，等第一条播起来。 */
    static AudioListActivity playTheColumn() throws Exception {
        AudioListActivity list = openColumn();
        Robo.tap(list.findViewById(R.id.right_start_btn));
        playUntil("the first programme playing", () -> playing(A1));
        return list;
    }

    @Test
    public void playingTheColumnStartsItsFirstItemWithTheMiniPlayerAndTheNotification() throws Exception {
        AudioListActivity list = openColumn();
        // The top list shows the two programme titles in the reply's order.
        assertEquals(Arrays.asList("早间新闻", "午间新闻"), Robo.texts(list.findViewById(R.id.rec_recyclerview)));
        final RecyclerView albums = list.findViewById(R.id.recyclerview);
        // The albums sit below the programmes, so the list is scrolled far down to bind them and
        // back up afterwards; the hidden album 23 must not appear.
        albums.scrollBy(0, 10000);
        playUntil("the albums below the programmes", () -> Robo.texts(albums).contains("专辑一"));
        assertFalse("a hidden album is left out", Robo.texts(albums).toString().contains("已下线"));
        albums.scrollBy(0, -10000);

        Robo.tap(list.findViewById(R.id.right_start_btn));
        playUntil("the first programme playing", () -> playing(A1));
        // Starting play fetches only the first article.
        assertEquals(1, server.requests("/api/getArticle").size());
        assertTrue(FloatingView.get().isShowing());
        // While playing, the mini player and the notification both show pause icons; after a pause
        // both switch to start icons and the shared play state is NotPlaying.
        assertEquals(R.drawable.floating_pause_icon, drawableOf(miniPlayer(R.id.start_btn)));
        playUntil("the notification", () -> Listening.notificationView() != null);
        assertEquals("早间新闻", Listening.notificationTitle());
        assertEquals(R.drawable.audio_notif_pause, Listening.notificationPlayIcon());

        Robo.tap(miniPlayer(R.id.start_btn));
        playUntil("paused", () -> !Listening.player().isPlaying());
        assertEquals(R.drawable.floating_start_icon, drawableOf(miniPlayer(R.id.start_btn)));
        assertEquals(R.drawable.audio_notif_start, Listening.notificationPlayIcon());
        assertEquals(AudioPlayerManager.PlayState.NotPlaying, AudioPlayerManager.playState);

        Robo.tap(miniPlayer(R.id.start_btn));
        playUntil("playing again", () -> playing(A1));
        assertEquals(R.drawable.floating_pause_icon, drawableOf(miniPlayer(R.id.start_btn)));
    }

    @Test
    public void aFinishedItemGoesOnToTheNextAndTheLastOneStops() throws Exception {
        // Both tracks get a length of 2000 so they run out within the wait, letting completion
        // drive the move to the next programme.
        Listening.duration(A1, 2000);
        Listening.duration(A2, 2000);
        playTheColumn();

        playUntil("the second programme playing", () -> playing(A2));
        assertEquals(2, server.requests("/api/getArticle").size());
        // When the last programme ends the manager marks completion, and playback stays stopped on
        // A2 with the mini player showing its start icon.
        playUntil("the end of the list", () -> AudioPlayerManager.completed);
        assertFalse(Listening.player().isPlaying());
        assertEquals(A2, Listening.player().playingUrl);
        assertEquals(R.drawable.floating_start_icon, drawableOf(miniPlayer(R.id.start_btn)));
    }

    @Test
    public void tappingAnotherProgrammeSwitchesToIt() throws Exception {
        AudioListActivity list = playTheColumn();
        RecyclerView programmes = list.findViewById(R.id.rec_recyclerview);
        Robo.tap(programmes.getChildAt(1));
        playUntil("the tapped programme playing", () -> playing(A2));
        assertEquals("午间新闻", Listening.notificationTitle());
    }

    @Test
    public void aWithdrawnItemIsSkipped() throws Exception {
        // Article 301 answers with success false, so play moves straight on to 302, shows the
        // deleted toast and records 301 among the deleted file ids.
        server.reply("/api/getArticle?aid=301", "{\"success\":false,\"msg\":\"稿件已撤\"}");
        AudioListActivity list = openColumn();
        Robo.tap(list.findViewById(R.id.right_start_btn));

        playUntil("the second programme playing", () -> playing(A2));
        assertEquals("音频已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(AudioPlayerManager.getInstance().deletedFileIds.contains("301"));
    }

    @Test
    public void aColumnWithNothingToListenToShowsTheNoDataPage() throws Exception {
        // A column reply with no programmes and no albums must end in the no-data message, with
        // the error layout shown and the loading view gone.
        server.replyEncrypted("/audio/getAudios?cid=21", "{\"column\":{\"columnID\":21,\"columnName\":\"听新闻\",\"topCount\":0,\"list\":[]},\"columns\":[]}");
        final AudioListActivity list = start("21", "听新闻");
        Robo.until("the no-data page", () -> ((TextView) list.findViewById(R.id.view_error_tv)).length() > 0);
        assertEquals("暂无数据", ((TextView) list.findViewById(R.id.view_error_tv)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void aColumnTheServerFailsShowsTheErrorLayoutInsteadOfSpinning() throws Exception {
        // Column 27 gets a 503 status, so the load fails; the error layout must show and the
        // loading view be hidden.
        server.replyStatus("/audio/getAudios?cid=27", 503);
        final AudioListActivity list = start("27", "晚间故事");
        Robo.until("the error layout", () -> list.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.loadingView).getVisibility());
    }
}
