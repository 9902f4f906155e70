/*
 * Exercises the My Collection page, opened as MyMemberCenterActivity with mctype 4, against
 * collections kept on the fake server and in NewsCollectManager on the device. Each test queues
 * encrypted or failing replies for getMyArticlesStat, opens the page through openMyCollection,
 * then polls the visible row titles. The cases cover merging device and server items without
 * duplicates, opening an article or the audio player from a row, and the empty page. They also
 * cover falling back to the earlier list when the server fails, a recreate mid-request and
 * repeated token refusals.
 */
package com.torberio.activity.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.memberCenter.ui.MyMemberCenterActivity;
import com.torberio.activity.newsdetail.Articles;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 我的收藏：读稿件时收藏的（服务器记着）和本机记下的收藏一起列出，同一篇只列一次；点一条打开稿件。 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectFragmentTest {

    /**
     * One server-side collection item, article 7, used both for the article the reader collects
     * and for the server's list replies, so both sides describe the same article.
     */
    private static final String ITEM = "{\"fileID\":7,\"title\":\"第一条新闻\",\"articleType\":0,"
            + "\"contentUrl\":\"https://oss.newsapp.example/article/7.js\"}";

    @Rule
    public AppServer server = new AppServer();

    /** 个人中心“我的收藏”打开的页（mctype 4）；用户早先已允许存储权限 */
    private static MyMemberCenterActivity myCollection() {
        return openMyCollection().get();
    }

    private static ActivityController<MyMemberCenterActivity> openMyCollection() {
        // Granted before the activity is built, so the page starts as for a user who already
        // allowed storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMemberCenterActivity.class).putExtra("mctype", 4);
        // setup() drives the activity through create, start and resume before returning the
        // controller.
        return Robolectric.buildActivity(MyMemberCenterActivity.class, intent).setup();
    }

    /** 列表里显示着的各行标题 */
    private static List<String> titles(MyMemberCenterActivity page) {
        ListView list = page.findViewById(R.id.lv_my_collect);
        List<String> titles = new ArrayList<>();
        // Only child views currently laid out are read, so rows scrolled off screen are not
        // counted, and a row with no title view or a hidden one is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_mycollent_item_title);
            if (title != null && title.isShown()) {
                // Titles are trimmed before comparing, so leading or trailing spaces do not affect
                // the assertions.
                titles.add(title.getText().toString().trim());
            }
        }
        return titles;
    }

    @Test
    public void anArticleCollectedWhileReadingIsListedAndOpensFromMyCollection() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        server.replyEncrypted("/api/eventPro", "{\"success\":true}");
        final NewsDetailService.NewsDetailActivity detail = Articles.tapRow(Articles.home(server, ITEM), 0);
        Articles.loadedPage(detail);
        // The first tap is made as a guest; the user then logs in on the detail screen and taps
        // again, and the cancel-collect button showing is taken as the sign the collect went
        // through.
        Robo.tap(detail.collectBtn);
        Robo.logIn(server, detail);
        Robo.tap(detail.collectBtn);
        Robo.until("the collect", () -> detail.collectCancleBtn.getVisibility() == View.VISIBLE);
        // 服务器记下了这个用户的收藏
        server.replyEncrypted("/api/getMyArticlesStat?reqType=2&uid=9", "{\"list\":[" + ITEM + "]}");

        // The reply registered above carries uid=9 for the logged-in user, while the guest tests
        // below register the path with reqType=2 alone.
        final MyMemberCenterActivity page = myCollection();
        Robo.until("my collection", () -> titles(page).contains("第一条新闻"));
        // Exactly one row, so the collected article is not listed twice.
        assertEquals(1, titles(page).size());

        Robo.tap(Robo.showing(page.findViewById(R.id.lv_my_collect), "第一条新闻"));
        // The tapped row must start the article detail screen with news_id 7, the item's fileID.
        assertEquals(7, Robo.next(page, NewsDetailService.NewsDetailActivity.class).getIntExtra("news_id", 0));
    }

    @Test
    public void collectsKeptOnThisDeviceAreListedOnceBesideTheServersCopies() throws Exception {
        // 本机记下的两条收藏，其中 7 服务器也记着
        NewsCollectManager.getInstance().insertCollect(RuntimeEnvironment.getApplication(), "本机收藏的活动", "", "55", "20", "2024-05-01 08:00");
        // Article 7 is also in the server reply below, which makes it the duplicate the page
        // should drop.
        NewsCollectManager.getInstance().insertCollect(RuntimeEnvironment.getApplication(), "第一条新闻", "", "7", "0", "2024-05-01 09:00");
        server.replyEncrypted("/api/getMyArticlesStat?reqType=2", "{\"list\":[" + ITEM + "]}");

        final MyMemberCenterActivity page = myCollection();
        Robo.until("my collection", () -> titles(page).size() == 2);
        // The server's item comes first and the device-only item follows it.
        assertEquals("第一条新闻", titles(page).get(0));
        assertEquals("本机收藏的活动", titles(page).get(1));
        // 与服务器重复的本机记录删掉了，另一条还在
        assertFalse(NewsCollectManager.getInstance().isCollected("7"));
        assertTrue(NewsCollectManager.getInstance().isCollected("55"));
    }

    @Test
    public void anAudioCollectedOnThisDeviceOpensThePlayer() throws Exception {
        NewsCollectManager.getInstance().insertCollect(RuntimeEnvironment.getApplication(), "本机收藏的音频", "", "56", "22", "2024-05-01 08:00");
        server.replyEncrypted("/api/getMyArticlesStat?reqType=2", "{\"list\":[]}");

        final MyMemberCenterActivity page = myCollection();
        Robo.until("my collection", () -> titles(page).contains("本机收藏的音频"));
        Robo.tap(Robo.showing(page.findViewById(R.id.lv_my_collect), "本机收藏的音频"));
        // The audio entry opens AudioDialogActivity rather than the article screen, carrying its
        // id 56 as playingID.
        assertEquals(56, Robo.next(page, AudioDialogActivity.class).getIntExtra("playingID", 0));
    }

    @Test
    public void anEmptyCollectionSaysSo() throws Exception {
        server.replyEncrypted("/api/getMyArticlesStat?reqType=2", "{\"list\":[]}");
        final MyMemberCenterActivity page = myCollection();
        // Polls until the no-data text equals the no_collect_data string; contentEquals compares
        // it with the CharSequence the TextView holds.
        Robo.until("the empty page", () -> RuntimeEnvironment.getApplication().getString(R.string.no_collect_data)
                .contentEquals(((TextView) page.findViewById(R.id.tv_no_data)).getText()));
        Robo.onScreen(page.findViewById(R.id.tv_no_data));
        // The no-data view must be on screen and the list itself gone, not merely empty.
        assertEquals(View.GONE, page.findViewById(R.id.lv_my_collect).getVisibility());
    }

    @Test
    public void myCollectionShowsTheListLoadedBeforeWhenTheServerFailsLater() throws Exception {
        server.replyEncrypted("/api/getMyArticlesStat?reqType=2", "{\"list\":[" + ITEM + "]}");
        final MyMemberCenterActivity first = myCollection();
        Robo.until("my collection", () -> titles(first).contains("第一条新闻"));

        // 再打开时服务器出错：显示上次取到的列表
        server.replyStatus("/api/getMyArticlesStat?reqType=2", 500);
        // The same path is now answered with HTTP 500 for the second page.
        final MyMemberCenterActivity again = myCollection();
        // Waiting for the second request first makes sure the failed request has happened before
        // the list on the new page is checked.
        Robo.until("the failed request", () -> server.requests("/api/getMyArticlesStat").size() == 2);
        Robo.until("my collection from the cache", () -> titles(again).contains("第一条新闻"));
    }

    @Test
    public void turningThePhoneWhileMyCollectionLoadsShowsTheNewPageOnly() throws Exception {
        server.replyStatus("/api/getMyArticlesStat?reqType=2", 500);
        ActivityController<MyMemberCenterActivity> screen = openMyCollection();
        // 请求还没回来时用户转了手机：页面重建，旧页的收藏列表已销毁
        screen.recreate();
        // The controller now returns the new instance, so the wait is on that page.
        final MyMemberCenterActivity page = screen.get();
        Robo.until("the empty page", () -> RuntimeEnvironment.getApplication().getString(R.string.no_collect_data)
                .contentEquals(((TextView) page.findViewById(R.id.tv_no_data)).getText()));
    }

    @Test
    public void aCollectionTheServerKeepsRefusingForItsTokenEndsOnTheEmptyPage() throws Exception {
        // Every request is refused with a token error, so the page keeps asking until it stops.
        server.replyEncrypted("/api/getMyArticlesStat?reqType=2", "{\"success\":false,\"msg\":\"appToken无效\"}");
        final MyMemberCenterActivity page = myCollection();
        // Once the empty page shows, the count must be exactly four, so both fewer retries and
        // further ones fail the test.
        Robo.until("the empty page", () -> RuntimeEnvironment.getApplication().getString(R.string.no_collect_data)
                .contentEquals(((TextView) page.findViewById(R.id.tv_no_data)).getText()));
        // 第一次加上换了令牌后的三次，之后不再请求
        assertEquals(4, server.requests("/api/getMyArticlesStat").size());
    }
}
