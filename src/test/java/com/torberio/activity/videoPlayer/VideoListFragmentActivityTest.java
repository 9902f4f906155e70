/*
 * Robolectric tests for the video column screen. Each test registers the column and article-list
 * replies for cid 41, opens VideoListFragmentActivity with the extras from open, and waits for the
 * row titles. It then taps the first visible play control and inspects the AliyunVodPlayerView
 * found on screen. tapPlayPause from VideoDetailsActivityTest then starts playback. The second
 * test also gives the first video a fixed length and scrolls, checking that the following row's
 * video takes over.
 */
package com.torberio.activity.videoPlayer;

import static com.torberio.activity.audio.Listening.duration;
import static com.torberio.activity.audio.Listening.playUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.R;
import com.torberio.activity.bean.Column;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 视频栏目页：列出栏目里的视频稿，点一条的播放键，它的视频地址交给这一行的播放器，在行内播放。 */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentActivityTest {

    /**
     * A new server for each test, holding that test's replies.
     */
    @Rule
    public AppServer server = new AppServer();

    /** 像文章页里的视频栏目链接那样打开（NewsDetailService：column、style、thisAttID、columnName）。 */
    private static VideoListFragmentActivity open() {
        Column column = new Column();
        // Column id 41 must match cid=41 in the reply paths the tests register.
        column.columnId = 41;
        column.columnName = "视频";
        column.columnStyle = "视频";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListFragmentActivity.class);
        intent.putExtra("column", column);
        intent.putExtra("style", "视频");
        intent.putExtra("thisAttID", "41");
        intent.putExtra("columnName", "视频");
        return Robolectric.buildActivity(VideoListFragmentActivity.class, intent).setup().get();
    }

    private static View find(View v, int id) {
        // Unlike findViewById, a match must also be VISIBLE, so among several rows with the same
        // id the first visible one in depth-first order is returned; children of a non-visible
        // view are still searched.
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AliyunVodPlayerView player(View screen) {
        // The first player anywhere on the screen, or null before any row has one.
        return Robo.find(screen, AliyunVodPlayerView.class);
    }

    @Test
    public void aVideoOfTheColumnGoesToItsRowsPlayer() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=41", "{\"column\":{\"columnID\":41,\"columnName\":\"视频\",\"columnStyle\":\"视频\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=41", "{\"list\":[{\"fileID\":601,\"title\":\"第一段视频\",\"articleType\":2,"
                        + "\"videoUrl\":\"http://media.example/v6.mp4\",\"pic1\":\"http://media.example/v6.jpg\"}]}");
        final VideoListFragmentActivity list = open();
        final View screen = list.getWindow().getDecorView();
        // Row titles appearing means the article list reply has been bound.
        playUntil("the column's videos", () -> Robo.texts(screen).contains("第一段视频"));

        Robo.tap(find(screen, R.id.controller_stop_play2));
        // The test waits for isPrepared, not isPlaying, and only expects playback after the
        // play/pause tap.
        playUntil("the row's player", () -> player(screen) != null && player(screen).isPrepared());
        assertEquals("http://media.example/v6.mp4", player(screen).playingUrl);
        VideoDetailsActivityTest.tapPlayPause(player(screen));
        playUntil("the row's video playing", () -> player(screen).isPlaying());
    }

    @Test
    public void whenARowsVideoEndsTheNextRowsVideoPlays() throws Exception {
        // %1$d appears three times, so String.format(row, 2) gives fileID 602, the title with 2,
        // and the URL ending v62.mp4.
        String row = "{\"fileID\":60%1$d,\"title\":\"第%1$d段视频\",\"articleType\":2,"
                + "\"videoUrl\":\"http://media.example/v6%1$d.mp4\",\"pic1\":\"http://media.example/v6.jpg\"}";
        server.replyEncrypted("/api/getColumnsDy?cid=41", "{\"column\":{\"columnID\":41,\"columnName\":\"视频\",\"columnStyle\":\"视频\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=41", "{\"list\":[" + String.format(row, 1) + ","
                        + String.format(row, 2) + "," + String.format(row, 3) + "]}");
        // Gives the first row's video a length of 3000 ms so that it can end while the test waits.
        duration("http://media.example/v61.mp4", 3000);
        final VideoListFragmentActivity list = open();
        final View screen = list.getWindow().getDecorView();
        playUntil("the column's videos", () -> Robo.texts(screen).contains("第1段视频"));

        Robo.tap(find(screen, R.id.controller_stop_play2));
        playUntil("the first row's player", () -> player(screen) != null && player(screen).isPrepared());
        VideoDetailsActivityTest.tapPlayPause(player(screen));
        // 边看边往下滑半行，第三行也进了屏幕
        RecyclerView rows = Robo.find(screen, RecyclerView.class);
        // Scrolls by half the first row's height, so the second and third rows are both on screen.
        rows.scrollBy(0, rows.getChildAt(0).getHeight() / 2);
        // Expects the second row's URL, v62, not the third row's, even though the third row is
        // also visible.
        playUntil("the second row's video after the first ends",
                () -> player(screen) != null && "http://media.example/v62.mp4".equals(player(screen).playingUrl));
    }
}
