/*
 * Robolectric tests cover the small-video column and its immersive player against canned column,
 * list and article answers. Before each test the splash flow runs and the column 61 replies are
 * registered, and some tests re-register the list to change it. Most tests fake a network type,
 * open the column screen as an article link would, tap a video by title and take the player
 * activity that the tap starts. Assertions read the AliListPlayer and the page RecyclerView held
 * by the AliyunListPlayerView, along with the recorded requests. Some tests step the main looper
 * one task at a time to time a step or to bound a retry loop.
 */
package com.torberio.activity.smallVideo;

import static com.torberio.activity.audio.Listening.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.torberio.activity.R;
import com.torberio.activity.audio.Listening;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.smallVideo.view.AliyunListPlayerView;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

/**
 * 小视频：栏目页列出小视频，点一条进沉浸播放页，取稿件后播放它的视频；用移动网络时先提示，用户点“继续播放”才播。
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoListPlayerActivityTest {

    /**
     * The same URL is served in both the list and the article answer, so tests can compare the
     * player's data source with it.
     */
    private static final String VIDEO = "http://media.example/s701.mp4";

    @Rule
    public AppServer server = new AppServer();

    /**
     * This runs before every test. It passes the splash screen, then registers column 61 with a
     * single item, fileID 701, whose article answer repeats the video URL.
     */
    @Before
    public void serveTheColumn() throws Exception {
        Robo.throughSplash(server);
        server.replyEncrypted("/api/getColumnsDy?cid=61", "{\"column\":{\"columnID\":61,\"columnName\":\"小视频\",\"columnStyle\":\"小视频\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=61", "{\"list\":[{\"fileID\":701,\"columnID\":61,\"title\":\"一分钟看城市\",\"articleType\":21,"
                        + "\"videoUrl\":\"" + VIDEO + "\",\"pic1\":\"http://media.example/s701.jpg\"}]}")
                .reply("/api/getArticle?aid=701", "{\"fileID\":701,\"title\":\"一分钟看城市\",\"editor\":\"小王\",\"shareClosed\":0,"
                        + "\"discussClosed\":0,\"thumbsClosed\":0,\"videos\":[{\"videoUrl\":\"" + VIDEO + "\"}]}");
    }

    /**
     * Makes a connected network of the given type the active one and then broadcasts
     * CONNECTIVITY_ACTION, so receivers that are already registered hear about the change. The
     * mobile test calls this after opening, so the change reaches a screen that is already open.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, available true and
        // state CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // 系统随后广播网络状态（在设备上注册时即收到这条粘性广播）
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** 打开栏目页，点第一条。 */
    private static SmallVideoListPlayerActivity openFirstVideo() throws Exception {
        return openVideo("一分钟看城市");
    }

    /** 像文章页里的小视频栏目链接那样打开栏目页（NewsDetailService：column、columnName） */
    private static SmallVideoActivity columnScreen() {
        // The Serializable column plus the columnName extra mirror what an article's column link
        // passes.
        NewColumn column = new NewColumn();
        column.columnID = 61;
        column.columnName = "小视频";
        column.columnStyle = "小视频";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoActivity.class);
        intent.putExtra("column", column);
        intent.putExtra("columnName", "小视频");
        return Robolectric.buildActivity(SmallVideoActivity.class, intent).setup().get();
    }

    /** 打开栏目页，点标题为 title 的那条。 */
    private static SmallVideoListPlayerActivity openVideo(String title) throws Exception {
        final SmallVideoActivity list = columnScreen();
        final View screen = list.getWindow().getDecorView();
        // The title showing up among the screen's texts means the list answer has been bound.
        playUntil("the small videos", () -> Robo.texts(screen).contains(title));
        RecyclerView videos = firstRecycler(screen);
        // Only children that are already laid out are searched, so the wanted title must be on
        // screen. Every matching child is tapped.
        for (int i = 0; i < videos.getChildCount(); i++) {
            if (Robo.texts(videos.getChildAt(i)).contains(title)) {
                Robo.tap(videos.getChildAt(i));
            }
        }
        // Robo.open takes the player activity that the tap started.
        return Robo.open(list, SmallVideoListPlayerActivity.class);
    }

    /**
     * Depth-first search that returns the first RecyclerView with at least one child. It checks
     * the view itself, then its children in order, and returns null if none matches.
     */
    private static RecyclerView firstRecycler(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = firstRecycler(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AliListPlayer player(SmallVideoListPlayerActivity player) {
        // The player comes from the first AliyunListPlayerView found under the decor view.
        return Robo.find(player.getWindow().getDecorView(), AliyunListPlayerView.class).player;
    }

    @Test
    public void onWifiAChosenSmallVideoPlaysRightAway() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        final SmallVideoListPlayerActivity screen = openFirstVideo();

        // On wifi playback starts with no prompt. The player's source is the list's URL, and the
        // article is fetched once.
        playUntil("the video playing", () -> player(screen).isPlaying());
        assertEquals(VIDEO, player(screen).getDataSource().getUri());
        assertEquals(1, server.requests("/api/getArticle").size());
        assertTrue(Robo.texts(screen.getWindow().getDecorView()).contains("一分钟看城市"));
        assertTrue(Robo.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "分享")));
    }

    @Test
    public void theScreenIsNotHeldWhileTheFirstPictureReplacesTheCover() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        final SmallVideoListPlayerActivity screen = openFirstVideo();
        RecyclerView pages = Robo.find(screen.getWindow().getDecorView(), AliyunListPlayerView.class).recyclerView;

        // 播放页的事一件一件地做，直到封面让给视频的第一帧：封面在第一帧之后自己的一步里走，那一步不把界面卡住 200 毫秒
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Steps the main looper one task at a time, up to 3000 tasks, until the first page's cover
        // is no longer visible. took holds the length of the last task run, which is the one that
        // hid the cover.
        View cover = null;
        long took = -1;
        for (int i = 0; i < 3000; i++) {
            // The cover lives in the first laid-out page and stays null until a page exists.
            cover = pages.getChildCount() > 0 ? pages.getChildAt(0).findViewById(R.id.img_thumb) : null;
            if (cover != null && cover.getVisibility() != View.VISIBLE) {
                break;
            }
            long start = System.nanoTime();
            main.runOneTask();
            took = (System.nanoTime() - start) / 1000000;
            // When the looper has nothing queued, a 5 ms sleep lets background preparation post
            // its next task instead of looping on an empty queue.
            if (main.isIdle()) {
                Thread.sleep(5); // 播放器在后台线程里准备
            }
        }
        assertTrue("the cover never gave way to the video", cover != null && cover.getVisibility() != View.VISIBLE);
        // took stays -1 only if the cover was already gone before any task ran. For example, a
        // cover hidden by a 30 ms task gives took 30 and passes, while a 250 ms task fails the
        // next check.
        assertTrue("the cover went in the same step as the video's first picture", took >= 0);
        assertTrue("the screen was held " + took + " ms as the cover went", took < 200);
        assertTrue(player(screen).isPlaying());
    }

    private static final String SECOND = "http://media.example/s702.mp4";

    /** 栏目里两条小视频 */
    private void twoVideos() {
        // Re-registers the list path with a second item, 702, that has no article answer
        // registered, so its details never arrive.
        server.reply("/api/getArticlesDy?cid=61", "{\"list\":[{\"fileID\":701,\"columnID\":61,\"title\":\"一分钟看城市\",\"articleType\":21,"
                        + "\"videoUrl\":\"" + VIDEO + "\",\"pic1\":\"http://media.example/s701.jpg\"},"
                        + "{\"fileID\":702,\"columnID\":61,\"title\":\"夜色里的老街\",\"articleType\":21,"
                        + "\"videoUrl\":\"" + SECOND + "\",\"pic1\":\"http://media.example/s702.jpg\"}]}");
    }

    @Test
    public void theTappedVideoIsTheOneThatPlays() throws Exception {
        twoVideos();
        // 它的稿件详情不答：播哪一条只看点了哪一条，不等稿件回来后的重新排版
        network(ConnectivityManager.TYPE_WIFI);
        final SmallVideoListPlayerActivity screen = openVideo("夜色里的老街");

        playUntil("the tapped video playing", () -> player(screen).isPlaying());
        assertEquals(SECOND, player(screen).getDataSource().getUri());
        // 它的一页占满播放页，前一条不露出来
        RecyclerView pages = Robo.find(screen.getWindow().getDecorView(), AliyunListPlayerView.class).recyclerView;
        // Exactly one page is laid out, and it is adapter position 1, the tapped item.
        assertEquals(1, pages.getChildCount());
        assertEquals(1, pages.getChildAdapterPosition(pages.getChildAt(0)));
    }

    @Test
    public void aFirstPictureBeforeTheJumpedToPageIsLaidOutKeepsPlaying() throws Exception {
        twoVideos();
        network(ConnectivityManager.TYPE_WIFI);
        final SmallVideoListPlayerActivity screen = openFirstVideo();
        playUntil("the video playing", () -> player(screen).isPlaying());

        // 跳到第二条（播放页打开时就这样跳到点的那条），它的页还没排好，播放器就报出第一帧
        Robo.find(screen.getWindow().getDecorView(), AliyunListPlayerView.class).scrollToPosition(1, false);
        // Reflection needs this exact private field name on AliPlayer; if the field is absent,
        // getDeclaredField throws NoSuchFieldException.
        Field firstPicture = AliPlayer.class.getDeclaredField("onRenderingStartListener");
        firstPicture.setAccessible(true);
        ((IPlayer.OnRenderingStartListener) firstPicture.get(player(screen))).onRenderingStart();
        playUntil("the second video playing", () -> player(screen).isPlaying() && SECOND.equals(player(screen).getDataSource().getUri()));
    }

    @Test
    public void aVideoWithABrokenAddressIsNotLoadedAgainForever() throws Exception {
        // The second item has an empty videoUrl and no picture, so preparing it fails every time.
        server.reply("/api/getArticlesDy?cid=61", "{\"list\":[{\"fileID\":701,\"columnID\":61,\"title\":\"一分钟看城市\",\"articleType\":21,"
                + "\"videoUrl\":\"" + VIDEO + "\"},{\"fileID\":702,\"columnID\":61,\"title\":\"夜色里的老街\",\"articleType\":21,\"videoUrl\":\"\"}]}");
        network(ConnectivityManager.TYPE_WIFI);
        final SmallVideoListPlayerActivity screen = openFirstVideo();
        playUntil("the video playing", () -> player(screen).isPlaying());

        // 到第二条：它的地址是坏的，播放器每次准备都报错
        Robo.find(screen.getWindow().getDecorView(), AliyunListPlayerView.class).scrollToPosition(1, false);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs up to 1000 tasks, stopping once the looper is idle and the player reports error. If
        // the screen keeps re-preparing, the looper never idles and the bound runs out, leaving
        // givenUp false.
        for (int i = 0; i < 1000 && !(main.isIdle() && player(screen).getPlayerState() == IPlayer.error); i++) {
            main.runOneTask();
        }
        boolean givenUp = main.isIdle() && player(screen).getPlayerState() == IPlayer.error;
        // The player is released before the assertion, so a failure does not leave it preparing
        // over and over.
        player(screen).release(); // 一直重来的播放器不拖住测试的收尾
        assertTrue("the broken video is loaded again and again", givenUp);
    }

    @Test
    public void aSmallVideoOpenedFromALinkPlaysToItsEnd() throws Exception {
        // Listening records a 1500 duration for VIDEO, so playback has an end it can reach.
        Listening.duration(VIDEO, 1500);
        network(ConnectivityManager.TYPE_WIFI);
        // 文章里的链接（类型 21，稿件 701）经 getActivityFromLinkType 打开播放页：没有栏目，列表只有这一条
        Bundle link = new Bundle();
        // Type 21 matches the articleType of the small videos, and id 701 is the fileID served by
        // the article answer.
        link.putInt("ty", 21);
        link.putInt("id", 701);
        // The column screen only builds the intent through getActivityFromLinkType. The player
        // screen is then built straight from that intent.
        Intent intent = columnScreen().getActivityFromLinkType(link);
        final SmallVideoListPlayerActivity screen = Robolectric.buildActivity(SmallVideoListPlayerActivity.class, intent).setup().get();

        playUntil("the video at its end", () -> player(screen).getPlayerState() == IPlayer.completion);
        // Reaching completion must leave the player screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void onMobileDataItWaitsForTheUsersConsent() throws Exception {
        final SmallVideoListPlayerActivity screen = openFirstVideo();
        // The network is set to mobile after opening. The prompt must then appear and hold
        // playback until play_video is tapped, which also hides the prompt.
        network(ConnectivityManager.TYPE_MOBILE);

        playUntil("the mobile data prompt", () -> screen.findViewById(R.id.prompt_layout).getVisibility() == View.VISIBLE);
        assertFalse(player(screen).isPlaying());
        Robo.tap(screen.findViewById(R.id.play_video));
        playUntil("the video playing", () -> player(screen).isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.prompt_layout).getVisibility());
    }

    @Test
    public void aPraiseTheServerRefusesFromTheShareRowCanBeSentAgain() throws Exception {
        // The list item opens sharing and praise, and every eventPro call is refused.
        server.reply("/api/getArticlesDy?cid=61", "{\"list\":[{\"fileID\":701,\"columnID\":61,\"title\":\"一分钟看城市\",\"articleType\":21,"
                + "\"videoUrl\":\"" + VIDEO + "\",\"pic1\":\"http://media.example/s701.jpg\",\"thumbsClosed\":0,\"shareClosed\":0}]}");
        server.replyEncrypted("/api/eventPro", "{\"success\":false,\"msg\":\"稍后再试\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_WIFI);
        final SmallVideoListPlayerActivity screen = openFirstVideo();

        // The share button opens a dialog, and its "点赞" entry sends an eventPro request with
        // eventType 2. After a refusal the toast reads 点赞失败.
        Robo.tap(screen.findViewById(R.id.iv_share));
        Robo.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点赞");
        Robo.until("the refused praise", () -> praises() == 1);
        assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());

        // 没赞上：再点仍发点赞
        Robo.tap(screen.findViewById(R.id.iv_share));
        Robo.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点赞");
        Robo.until("the praise sent again", () -> praises() == 2);
    }

    @Test
    public void aRelatedStoryWithAUtcTimeShowsHowLongAgoItCameOut() throws Exception {
        // 两小时前发的，服务器给 UTC 时间（如 2024-05-01T08:00:00Z）
        String twoHoursAgo = Instant.ofEpochMilli(System.currentTimeMillis()).minusSeconds(2 * 3600 + 60).truncatedTo(ChronoUnit.SECONDS).toString();
        server.reply("/api/getArticle?aid=701", "{\"fileID\":701,\"title\":\"一分钟看城市\",\"editor\":\"小王\",\"shareClosed\":0,"
                + "\"discussClosed\":0,\"thumbsClosed\":0,\"videos\":[{\"videoUrl\":\"" + VIDEO + "\"}],"
                + "\"related\":[{\"relId\":801,\"title\":\"城市夜景延时\",\"source\":\"本报\",\"articleType\":0,\"publishTime\":\"" + twoHoursAgo + "\"}]}");
        network(ConnectivityManager.TYPE_WIFI);
        final SmallVideoListPlayerActivity screen = openFirstVideo();
        playUntil("the related story", () -> Robo.find(screen.getWindow().getDecorView(), "相关新闻：城市夜景延时") != null);

        // 点“相关新闻”：浮窗里列出它，带发布时间
        Robo.tap(screen.getWindow().getDecorView(), "相关新闻：城市夜景延时");
        // The popup is the latest one Robolectric saw shown in the application.
        final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Robo.until("the related list", () -> Robo.texts(popup).contains("城市夜景延时"));
        assertTrue(Robo.texts(popup).toString(), Robo.texts(popup).contains("2小时前"));
    }

    /** 发出的点赞（eventPro，eventType 2）数 */
    private int praises() throws Exception {
        int n = 0;
        for (RecordedRequest r : server.requests("/api/eventPro")) {
            n += "2".equals(AppServer.form(r).get("eventType")) ? 1 : 0;
        }
        return n;
    }
}
