/*
 * Tests the broadcast-and-TV column page, TvCastDetailsActivity, under Robolectric, with the
 * AppServer rule answering API paths with canned JSON, some of it encrypted. Each test builds a
 * ColumnBean with column(), opens the page with only the "column" extra, then waits with playUntil
 * for views or player state and checks which requests were made. The two radio tests share
 * listenAndLeaveTheRadioPage and tapTheMiniBar: they open the page from home, wait for playback,
 * destroy the page, then follow the floating mini bar to CastDialogActivity. Player state is read
 * from the AudioPlayerController singleton, so each expectation is about that one shared player
 * view.
 */
package com.torberio.activity.tvcast;

import static com.torberio.activity.audio.Listening.miniPlayer;
import static com.torberio.activity.audio.Listening.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.imuxuan.floatingview.FloatingView;
import com.lancewu.graceviewpager.GraceViewPager;
import com.torberio.activity.R;
import com.torberio.activity.audio.Listening;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.tvcast.ui.CastDialogActivity;
import com.torberio.activity.tvcast.ui.TvCastDetailsActivity;
import com.torberio.activity.tvcast.ui.TvMeunDialogActivity;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse.ColumnBean;
import com.zalratec.activity.common.ArticleNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * 广播电视栏目页（ArticleNavigator.openTvCastDetail 只带 column 打开）：电视栏目列出自己的频道；轮播样式的栏目在翻页里
 * 放上频道的直播并打开节目单；离开广播页后广播接着播，首页上有迷你播放条与通知，点播放条进广播播放页，播放页列出节目。
 */
@RunWith(RobolectricTestRunner.class)
public class TvCastDetailsActivityTest {

    /**
     * Live address of the radio column; after the page is gone it is expected as the shared
     * player's playingUrl.
     */
    private static final String RADIO = "http://media.example/fm71.m3u8";

    /**
     * Records each request by path, so tests can read the query parameters the page sent.
     */
    @Rule
    public AppServer server = new AppServer();

    /**
     * Fills only the fields these tests vary. Banner-style columns pass showStyle 3 and the others
     * pass 0. Tests that expect a getSunColumnsDy fetch pass hasSubColumn 1, and the radio column
     * passes 0.
     */
    private static ColumnBean column(int id, String name, String style, int showStyle, int hasSubColumn, String live) {
        ColumnBean column = new ColumnBean();
        column.columnID = id;
        column.columnName = name;
        column.columnStyle = style;
        column.columnShowStyle = showStyle;
        column.hasSubColumn = hasSubColumn;
        column.liveAddress = live;
        return column;
    }

    /** 像 ArticleNavigator.openTvCastDetail 那样打开栏目页：只带 column。 */
    private static TvCastDetailsActivity open(ColumnBean column) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvCastDetailsActivity.class);
        intent.putExtra("column", column);
        // setup() runs create, start and resume, so the page's first requests go out before the
        // test starts waiting.
        return Robolectric.buildActivity(TvCastDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aTvColumnOpenedOnItsOwnListsItsOwnChannels() throws Exception {
        // The reply is keyed on cid=56, and the only child, 57, carries its own live address.
        server.replyEncrypted("/api/getSunColumnsDy?cid=56", "{\"column\":{\"columnID\":56,\"columnName\":\"城市电视\"},\"columns\":["
                + "{\"columnID\":57,\"columnName\":\"都市频道\",\"columnStyle\":\"电视\",\"isHide\":0,\"liveAddress\":\"http://media.example/tv57.m3u8\"}]}");
        final TvCastDetailsActivity page = open(column(56, "城市电视", "电视", 0, 1, "http://media.example/tv56.m3u8"));

        playUntil("the column's channels", () -> Robo.find(page.getWindow().getDecorView(), "都市频道") != null);
        // Checks that the page asked for sub-columns using the opened column's ID, not the
        // child's.
        assertEquals("56", server.requests("/api/getSunColumnsDy").get(0).getRequestUrl().queryParameter("cid"));
    }

    @Test
    public void aBannerColumnPutsItsChannelInThePagerAndOpensTheProgrammeMenu() throws Exception {
        server.replyEncrypted("/api/getSunColumnsDy?cid=58", "{\"column\":{\"columnID\":58,\"columnName\":\"融媒直播\"},\"columns\":["
                + "{\"columnID\":59,\"columnName\":\"新闻综合\",\"columnStyle\":\"电视\",\"isHide\":0,\"liveAddress\":\"http://media.example/tv59.m3u8\"}]}")
                .reply("/api/getSvaListDy?cid=59", "[{\"fileId\":91,\"title\":\"午间播报\",\"startTime\":\"2020-01-01 12:00:00\","
                        + "\"svaAddress\":\"http://media.example/p91.m3u8\",\"type\":0}]");
        // The column's own live address is empty, so any stream that plays has to come from child
        // 59.
        final TvCastDetailsActivity page = open(column(58, "融媒直播", "电视", 3, 1, ""));

        // The player view may not exist at first, so the null check keeps the wait from throwing.
        playUntil("the channel's live stream in the pager", () -> AudioPlayerController.getInstance().getPlayerView() != null
                && "http://media.example/tv59.m3u8".equals(AudioPlayerController.getInstance().getPlayerView().playingUrl));
        View pageOfTheChannel = Robo.find(page.getWindow().getDecorView(), GraceViewPager.class).getChildAt(0);
        // The shared player view must have been moved into player_layout on the pager's first
        // page, not only made to play.
        assertSame(pageOfTheChannel.findViewById(R.id.player_layout), AudioPlayerController.getInstance().getPlayerView().getParent());

        Robo.tap(page.findViewById(R.id.right_menu_tv));
        final TvMeunDialogActivity menu = Robo.open(page, TvMeunDialogActivity.class);
        // The programme menu gets the child channel's ID 59, not the banner column's 58.
        assertEquals(59, menu.getIntent().getIntExtra("columnID", 0));
        playUntil("the channel's programmes", () -> Robo.texts(menu.getWindow().getDecorView()).toString().contains("午间播报"));
    }

    @Test
    public void aProgrammeMenuWhoseTokenTheServerKeepsRefusingSaysThereIsNone() throws Exception {
        server.replyEncrypted("/api/getSunColumnsDy?cid=58", "{\"column\":{\"columnID\":58,\"columnName\":\"融媒直播\"},\"columns\":["
                + "{\"columnID\":59,\"columnName\":\"新闻综合\",\"columnStyle\":\"电视\",\"isHide\":0,\"liveAddress\":\"http://media.example/tv59.m3u8\"}]}")
                .reply("/api/getSvaListDy?cid=59", "{\"success\":false,\"msg\":\"appToken无效\"}");
        final TvCastDetailsActivity page = open(column(58, "融媒直播", "电视", 3, 1, ""));
        // No stream is checked here; the test only needs the channel to appear before it taps the
        // menu.
        playUntil("the channel in the pager", () -> Robo.find(page.getWindow().getDecorView(), "新闻综合") != null);

        Robo.tap(page.findViewById(R.id.right_menu_tv));
        final TvMeunDialogActivity menu = Robo.open(page, TvMeunDialogActivity.class);
        playUntil("the empty programme menu", () -> Robo.texts(menu.getWindow().getDecorView()).toString().contains("暂无节目单"));
    }

    /** 首页上打开广播栏目页（ArticleNavigator.openTvCastDetail），等它播起来后离开它（返回）。 */
    private HomeActivity listenAndLeaveTheRadioPage() throws Exception {
        HomeActivity home = Robo.home(server);
        // Navigation starts the page from home; Robo.next supplies the intent that home started,
        // so the page is built exactly as the app would open it.
        ArticleNavigator.openTvCastDetail(home, column(71, "交通广播", "广播", 0, 0, RADIO));
        ActivityController<TvCastDetailsActivity> page = Robolectric.buildActivity(TvCastDetailsActivity.class,
                Robo.next(home, TvCastDetailsActivity.class)).setup();
        final View screen = page.get().getWindow().getDecorView();
        playUntil("the radio playing", () -> Robo.find(screen, AliyunVodPlayerView.class) != null
                && Robo.find(screen, AliyunVodPlayerView.class).isPlaying());
        // Destroys the page as leaving it would; the assertions after this expect playback to
        // outlive the activity.
        page.pause().stop().destroy();
        return home;
    }

    /** 点首页上迷你播放条的封面，打开广播播放页。 */
    private static CastDialogActivity tapTheMiniBar(HomeActivity home) throws Exception {
        // The mini bar appears asynchronously, so the test waits for it before tapping its cover.
        playUntil("the mini bar", () -> FloatingView.get().isShowing());
        Robo.tap(miniPlayer(R.id.left_pic));
        return Robo.open(home, CastDialogActivity.class);
    }

    @Test
    public void theRadioPlaysOnWithItsMiniBarOnTheHomeScreenAfterLeavingItsPage() throws Exception {
        HomeActivity home = listenAndLeaveTheRadioPage();

        playUntil("the mini bar", () -> FloatingView.get().isShowing());
        // The mini bar's view must be attached to home's content frame, so it floats over the home
        // screen.
        assertSame(home.findViewById(android.R.id.content), FloatingView.get().getView().getParent());
        AliyunVodPlayerView player = AudioPlayerController.getInstance().getPlayerView();
        assertTrue(player.isPlaying());
        assertEquals(RADIO, player.playingUrl);
        // The notification is also posted asynchronously; its title must be the radio column's
        // name.
        playUntil("the notification", () -> Listening.notificationView() != null);
        assertEquals("交通广播", Listening.notificationTitle());

        CastDialogActivity cast = tapTheMiniBar(home);
        assertEquals("交通广播", ((TextView) cast.findViewById(R.id.center_title)).getText().toString());
    }

    @Test
    public void theRadioPlayerListsTheLiveRadio() throws Exception {
        CastDialogActivity cast = tapTheMiniBar(listenAndLeaveTheRadioPage());
        // The player page must show the back and transport controls by their labels.
        assertTrue(Robo.texts(cast.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "上一条", "播放", "下一条")));

        Robo.tap(cast.findViewById(R.id.left_audio_play_list_btn));
        // The playlist opens as a Dialog, which ShadowDialog exposes as the latest one shown.
        Dialog playlist = ShadowDialog.getLatestDialog();
        ListView items = playlist.findViewById(R.id.listView);
        // getView(0) builds the first row, and the list must hold exactly the live radio, so a
        // second entry would fail the singleton comparison.
        assertEquals(Collections.singletonList("交通广播"), Robo.texts(items.getAdapter().getView(0, null, items)));
    }
}
