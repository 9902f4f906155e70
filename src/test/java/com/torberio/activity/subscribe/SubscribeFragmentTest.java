/*
 * Tests the subscribe column inside the home screen against replies that Subscriptions.serve
 * registers before each test. A full load shows two rows: the recommendation grid, then the
 * subscribed accounts' articles. Each test then swaps single endpoints for a 500, an empty body or
 * edited JSON and checks which rows survive. Follow taps are checked for the login gate and for
 * the form fields sent. Load-more is checked for retrying with the same rowNumber after a failure.
 * Replies registered inside a test override the shared ones, because the server matches the latest
 * registration first.
 */
package com.torberio.activity.subscribe;

import static com.torberio.activity.subscribe.Subscriptions.cells;
import static com.torberio.activity.subscribe.Subscriptions.followed;
import static com.torberio.activity.subscribe.Subscriptions.MINE;
import static com.torberio.activity.subscribe.Subscriptions.rows;
import static com.torberio.activity.subscribe.Subscriptions.scrollToEnd;
import static com.torberio.activity.subscribe.Subscriptions.subscribeTab;
import static com.torberio.activity.subscribe.Subscriptions.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 订阅栏目：推荐订阅号宫格和已订阅号的稿件；订阅推荐的订阅号要先登录。 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeFragmentTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveHome() {
        // Runs before every test, so each test starts from the full set of replies and
        // re-registers only the endpoints it wants to change.
        Subscriptions.serve(server);
    }

    @Test
    public void theColumnShowsRecommendedAccountsAndTheSubscribedArticles() throws Exception {
        final HomeActivity home = subscribeTab(server);
        // Two rows means both the recommendation row and the article row are laid out; polling
        // keeps the assertions from running before both loads have finished.
        Robo.until("the subscriptions", () -> rows(home).size() == 2);

        List<View> rows = rows(home);
        assertEquals("推荐订阅", Robo.texts(rows.get(0)).get(0));
        List<View> cells = cells(rows.get(0));
        assertTrue(Robo.texts(cells.get(0)).contains("城事观察"));
        assertTrue(Robo.texts(cells.get(1)).contains("科技前沿"));
        assertFalse(followed(cells.get(0)));
        assertTrue(followed(cells.get(1)));
        assertTrue(Robo.texts(rows.get(1)).contains("芯片新进展"));
        // The cid sent is 15, the id that the shared column reply gives the subscribe column.
        assertEquals("15", server.requests("/subscribe/getMySubscribeDy").get(0).getRequestUrl().queryParameter("cid"));
    }

    @Test
    public void followingARecommendedAccountAsksForLoginThenFollowsAndUnfollows() throws Exception {
        server.replyEncrypted("/subscribe/subColFollowDy", "{\"cids\":[{\"cid\":\"301\",\"success\":true}]}");
        final HomeActivity home = subscribeTab(server);
        Robo.until("the subscriptions", () -> rows(home).size() == 2);
        View rec = rows(home).get(0);

        tap(cells(rec).get(0).findViewById(R.id.item_sub_rec_lay));
        // Before login the tap must not reach the server, so zero follow requests are recorded;
        // the same cell is tapped again after logging in.
        assertEquals(0, server.requests("/subscribe/subColFollowDy").size());
        Robo.logIn(server, home);

        tap(cells(rec).get(0).findViewById(R.id.item_sub_rec_lay));
        Robo.until("the follow request", () -> server.requests("/subscribe/subColFollowDy").size() == 1);
        Map<String, String> follow = AppServer.form(server.requests("/subscribe/subColFollowDy").get(0));
        assertEquals("301", follow.get("cid"));
        assertEquals("9", follow.get("uid"));
        // type 1 marks a follow; the unfollow further down expects type 0 for the same endpoint.
        assertEquals("1", follow.get("type"));

        // 订阅成功后按钮变成已订阅，再点是取消订阅
        Robo.until("the account shown as followed", () -> followed(cells(rec).get(0)));
        tap(cells(rec).get(0).findViewById(R.id.item_sub_rec_lay));
        Robo.until("the unfollow request", () -> server.requests("/subscribe/subColFollowDy").size() == 2);
        // Index 1 is the second request to the follow endpoint, the unfollow.
        assertEquals("0", AppServer.form(server.requests("/subscribe/subColFollowDy").get(1)).get("type"));
    }

    @Test
    public void aFailedRankListStillShowsTheSubscriptions() throws Exception {
        // Only the rank list fails here; the same two rows must still appear.
        server.replyStatus("/subscribe/getRecSubRankList", 500);
        final HomeActivity home = subscribeTab(server);
        Robo.until("the subscriptions", () -> rows(home).size() == 2);
        assertTrue(Robo.texts(rows(home).get(1)).contains("芯片新进展"));
    }

    @Test
    public void aRefusedFollowKeepsTheAccountUnfollowed() throws Exception {
        server.replyStatus("/subscribe/subColFollowDy", 500);
        final HomeActivity home = subscribeTab(server);
        Robo.until("the subscriptions", () -> rows(home).size() == 2);
        View rec = rows(home).get(0);
        tap(cells(rec).get(0).findViewById(R.id.item_sub_rec_lay));
        Robo.logIn(server, home);

        tap(cells(rec).get(0).findViewById(R.id.item_sub_rec_lay));
        // The 500 on the follow endpoint must surface as the sub_dy_fail toast, and the cell must
        // stay unfollowed.
        Robo.until("the failure notice", () -> home.getString(R.string.sub_dy_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(followed(cells(rec).get(0)));
    }

    @Test
    public void aFailedRecommendationStillShowsTheSubscriptions() throws Exception {
        server.replyStatus("/subscribe/getRecSubColumns", 500);
        final HomeActivity home = subscribeTab(server);
        // Without recommendations the article row is the only row, at index 0.
        Robo.until("the subscriptions", () -> rows(home).size() == 1);
        assertTrue(Robo.texts(rows(home).get(0)).contains("芯片新进展"));
    }

    @Test
    public void anEmptyRecommendationStillShowsTheSubscriptions() throws Exception {
        // An empty 200 body, not a status error, must be handled like the failed recommendation
        // above.
        server.reply("/subscribe/getRecSubColumns", "");
        final HomeActivity home = subscribeTab(server);
        Robo.until("the subscriptions", () -> rows(home).size() == 1);
        assertTrue(Robo.texts(rows(home).get(0)).contains("芯片新进展"));
    }

    @Test
    public void anAccountWithNoArticlesLastOnThePageKeepsTheOthersArticles() throws Exception {
        // MINE ends in "]}]}", so the replace appends a second subscription with an empty article
        // list as the last entry of sublist.
        server.reply("/subscribe/getMySubscribeDy", MINE.replace("]}]}", "]},"
                + "{\"subcolumn\":{\"columnID\":\"303\",\"columnName\":\"乡村振兴\"},\"subArticallist\":[]}]}"));
        final HomeActivity home = subscribeTab(server);
        Robo.until("the subscriptions", () -> rows(home).size() == 2);
        assertTrue(Robo.texts(rows(home).get(1)).contains("芯片新进展"));
    }

    @Test
    public void aFailedLoadMoreAddsNoRowsAndAsksForTheSamePageAgain() throws Exception {
        final HomeActivity home = subscribeTab(server);
        Robo.until("the subscriptions", () -> rows(home).size() == 2);

        // Registered after the first page has loaded, so only the load-more requests get the 500.
        server.replyStatus("/subscribe/getMySubscribeDy", 500);
        scrollToEnd(home);
        // Request 0 was the first page; request 1 is the failed load-more and request 2 is the
        // retry after scrolling again.
        Robo.until("the load-more request", () -> server.requests("/subscribe/getMySubscribeDy").size() == 2);
        scrollToEnd(home);
        Robo.until("the second load-more request", () -> server.requests("/subscribe/getMySubscribeDy").size() == 3);
        assertEquals(2, rows(home).size());
        // Both load-more requests carry the same rowNumber, so the failure did not move the paging
        // offset.
        assertEquals(server.requests("/subscribe/getMySubscribeDy").get(1).getRequestUrl().queryParameter("rowNumber"),
                server.requests("/subscribe/getMySubscribeDy").get(2).getRequestUrl().queryParameter("rowNumber"));
    }
}
