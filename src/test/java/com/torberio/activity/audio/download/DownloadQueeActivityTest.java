/*
 * Offline-download tests drive the audio detail dialog, its playlist dialog, the batch-download
 * screen and the my-downloads screen against AppServer, which serves the column and the audio
 * bytes. Every download first passes the mobile-data confirmation, then the test waits with
 * playUntil so that background transfers and looper work can finish. Assertions check
 * DownloadManager's records, the files it saved, how many times the server was asked for each
 * file, and what the screens show afterwards.
 */
package com.torberio.activity.audio.download;

import static com.torberio.activity.audio.Listening.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.AudioDialogActivityTest;
import com.torberio.activity.audio.AudioListActivityTest;
import com.torberio.activity.audio.Listening;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.download.core.DownloadManager;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * 离线下载：播放页里下载正在播的节目；从播放列表进批量下载页，全选下载，在“我的下载”里点开离线播放。
 * 音频文件从服务器替身下载（DownloadManager 的请求也发到那里）；测试机是移动网络，下载前要确认。
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueeActivityTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server and
     * request log.
     */
    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveTheColumnAndItsFiles() {
        AudioListActivityTest.serve(server);
        // The /a1.mp3 body is what the saved file of programme 301 must contain byte for byte,
        // read back as UTF-8 below.
        server.reply("/a1.mp3", "ID3-早间新闻的音频").reply("/a2.mp3", "ID3-午间新闻的音频");
    }

    /** 移动网络下的确认框：点“继续下载”。 */
    private static void confirmMobileData() {
        // Takes the most recently shown alert, so call it right after the tap that raises the
        // confirmation; a different message fails the assertion.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前为移动网络，继续下载将消耗流量", shadowOf(confirm).getMessage().toString());
        Robo.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theDetailDownloadsThePlayingProgramme() throws Exception {
        AudioDialogActivity detail = AudioDialogActivityTest.openFromTheMiniPlayer();

        Robo.tap(detail.findViewById(R.id.audio_download_btn));
        confirmMobileData();
        // Both checks are needed: the manager records the download off the main thread, and the
        // icon swap on the detail view arrives separately.
        playUntil("the programme downloaded", () -> ReaderApplication.getInstace().downloadManager.isDownloaded("301")
                && R.drawable.audio_download_success_icon == Listening.drawableOf(detail.findViewById(R.id.download_img)));
        assertEquals(1, server.requests("/a1.mp3").size());
        String saved = DownloadManager.getInstance().getTask("301").getLocalPath();
        assertEquals("ID3-早间新闻的音频", new String(java.nio.file.Files.readAllBytes(new File(saved).toPath()), "UTF-8"));

        Robo.tap(detail.findViewById(R.id.audio_download_btn));
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
        // Still one request: the second tap on a downloaded programme only shows the toast and
        // does not fetch again.
        assertEquals(1, server.requests("/a1.mp3").size());
    }

    @Test
    public void aFailedDownloadIsReportedAndDropped() throws Exception {
        // A 404 for the first programme's file makes its download fail. The programme must then
        // stay unrecorded and its icon must return to the normal state.
        server.replyStatus("/a1.mp3", 404);
        AudioDialogActivity detail = AudioDialogActivityTest.openFromTheMiniPlayer();

        Robo.tap(detail.findViewById(R.id.audio_download_btn));
        confirmMobileData();
        playUntil("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DownloadManager.getInstance().isDownloaded("301"));
        assertEquals(R.drawable.audio_download_normal_icon, Listening.drawableOf(detail.findViewById(R.id.download_img)));
    }

    @Test
    public void theWholePlaylistIsDownloadedAndPlaysFromMyDownloads() throws Exception {
        AudioDialogActivity detail = AudioDialogActivityTest.openFromTheMiniPlayer();
        Robo.tap(detail.findViewById(R.id.left_audio_play_list_btn));
        Dialog playlist = ShadowDialog.getLatestDialog();
        Robo.tap(playlist.findViewById(R.id.right_download));
        confirmMobileData();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The playlist's download button started this activity through the detail's shadow, so it
        // is built from that same intent and keeps its extras.
        final DownloadQueeActivity quee = Robolectric.buildActivity(DownloadQueeActivity.class, next).setup().get();

        final RecyclerView list = quee.findViewById(R.id.recyclerView);
        playUntil("the playlist", () -> Robo.texts(list).containsAll(Arrays.asList("早间新闻", "午间新闻")));
        // The bottom checkbox selects every row, and the download button then raises a second
        // mobile-data confirmation.
        Robo.tap(quee.findViewById(R.id.bottom_checkbox));
        Robo.tap(quee.findViewById(R.id.bottom_download_button));
        confirmMobileData();
        playUntil("both downloaded", () -> DownloadManager.getInstance().isDownloaded("301") && DownloadManager.getInstance().isDownloaded("302"));

        Robo.tap(quee.findViewById(R.id.right_manager));
        Intent mine = shadowOf(quee).getNextStartedActivity();
        final DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, mine).setup().get();
        // The fragment's root view is the ListView itself, hence the cast.
        final ListView done = (ListView) downloadedFragment(downloads).getView();
        playUntil("my downloads", () -> done.getCount() == 2);
        // 有下载的条目，打开时就有“管理”
        assertEquals("管理", ((android.widget.TextView) Robo.onScreen(downloads.right_manager)).getText().toString());
        assertTrue(done.getAdapter().getItem(1).toString().startsWith("午间新闻"));
        // The row is built from the adapter, so the click uses a real row view at position 1 with
        // id 1, the second programme.
        View row = done.getAdapter().getView(1, null, done);
        done.performItemClick(row, 1, 1);
        final String local = DownloadManager.getInstance().getTask("302").getLocalPath();
        // Playback must use the local path stored for task 302 rather than the server URL.
        playUntil("the downloaded file playing", () -> Listening.playing(local));

        // 回到批量下载页，下载过的标为已下载
        downloads.finish();
        // The two activities were built separately, so the cancelled result is handed to quee by
        // hand with the intent that opened the downloads screen.
        shadowOf(quee).receiveResult(mine, android.app.Activity.RESULT_CANCELED, null);
        playUntil("the first row marked downloaded", () -> Robo.texts(list).get(0).equals("早间新闻") && Robo.texts(list).contains("已下载"));
    }

    private static DownloadedFragment downloadedFragment(DownloadActivity downloads) {
        // Returns the first DownloadedFragment attached to the screen and fails the test when
        // there is none.
        for (androidx.fragment.app.Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadedFragment) {
                return (DownloadedFragment) f;
            }
        }
        throw new AssertionError("no downloaded page");
    }
}
