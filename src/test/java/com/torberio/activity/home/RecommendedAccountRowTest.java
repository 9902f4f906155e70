/*
 * Drives the home news list against a stubbed server through a recommended-account row. Each
 * follow test stubs the subscribe endpoint's reply before building the home screen, logs in
 * through Robo, finds the row by the account's name and taps its button, then reads back the form
 * the server recorded. A successful reply turns the label into sub_ydy. A refused one leaves
 * sub_dy so the next tap sends again. Tapping an account's name opens its subscription page with
 * the account id.
 */
package com.torberio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.newsdetail.Articles;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/** 新闻列表里推荐订阅号的一行：登录后点“订阅”，订阅请求带上订阅号与用户，按钮变成已订阅。 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedAccountRowTest {

    /**
     * A JUnit rule on an instance field, so each test method gets a fresh server with its own
     * record of requests.
     */
    @Rule
    public AppServer server = new AppServer();

    @Test
    public void followingTheRecommendedAccountSendsItsForm() throws Exception {
        // The reply's cid, 331, matches the columnID in the feed below, and success is true, which
        // is what lets the row mark the account followed.
        server.replyEncrypted("/subscribe/subColFollowDy", "{\"type\":\"1\",\"cids\":[{\"cid\":\"331\",\"success\":true,\"msg\":\"订阅成功\"}]}");
        HomeActivity home = Articles.home(server, "{\"fileID\":951,\"title\":\"推荐订阅号\",\"articleType\":13,"
                + "\"recSubs\":[{\"columnID\":331,\"columnName\":\"江畔茶话\",\"description\":\"茶与城\",\"isSubscribed\":false,\"isHide\":0}],\"recArticles\":[]}");
        // Login comes after the screen is built; the form asserted below carries uid 9 from this
        // login.
        Robo.logIn(server);
        View row = Robo.showing(Articles.list(home), "江畔茶话");
        final TextView follow = row.findViewById(R.id.sub_col_item_dy_iv);
        // Before any tap this row type shows sub_jdy.
        assertEquals(home.getString(R.string.sub_jdy), follow.getText().toString());

        Robo.tap(follow);
        // The reply arrives asynchronously, so the test polls until the label reads sub_ydy
        // instead of asserting right after the tap.
        Robo.until("the account shown as followed", () -> home.getString(R.string.sub_ydy).contentEquals(follow.getText()));
        Map<String, String> form = AppServer.form(server.requests("/subscribe/subColFollowDy").get(0));
        assertEquals("331", form.get("cid"));
        assertEquals("9", form.get("uid"));
        assertEquals("1", form.get("type"));
    }

    /** 推荐订阅一行（articleType 9）里这个订阅号的“订阅”按钮，登录之后 */
    private TextView followButton(HomeActivity home, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 列表再绑定一次，换上新的这一行
        Robo.logIn(server);
        // Looking the button up only after idling and logging in returns the view from the row
        // that is showing now.
        return Robo.showing(Articles.list(home), name).findViewById(R.id.sub_col_item_dy_iv);
    }

    @Test
    public void aRefusedFollowInTheRecommendedRowIsAskedForAgainOnTheNextTap() throws Exception {
        // Here success is false for cid 333, a refused follow.
        server.replyEncrypted("/subscribe/subColFollowDy", "{\"type\":\"1\",\"cids\":[{\"cid\":\"333\",\"success\":false,\"msg\":\"订阅失败\"}]}");
        HomeActivity home = Articles.home(server, "{\"fileID\":953,\"recID\":953,\"title\":\"推荐订阅\",\"articleType\":9,\"recName\":\"推荐订阅\","
                + "\"recSubs\":[{\"columnID\":333,\"columnName\":\"江北书房\",\"isSubscribed\":false,\"isUserSubscribe\":\"0\",\"isHide\":0}],\"recArticles\":[]}");
        final TextView follow = followButton(home, "江北书房");

        Robo.tap(follow);
        // The label gives no sign of the refused answer, so the test waits on the count of
        // recorded requests instead.
        Robo.until("the refused follow answered", () -> server.requests("/subscribe/subColFollowDy").size() == 1);
        // After the refusal the button still offers sub_dy.
        assertEquals(home.getString(R.string.sub_dy), follow.getText().toString());
        Robo.tap(follow);
        Robo.until("the second follow sent", () -> server.requests("/subscribe/subColFollowDy").size() == 2);
        // The retry sends type 1 again, the same value the first follow sent.
        assertEquals("1", AppServer.form(server.requests("/subscribe/subColFollowDy").get(1)).get("type"));
    }

    @Test
    public void followingAnAccountInTheRecommendedRowShowsItFollowed() throws Exception {
        server.replyEncrypted("/subscribe/subColFollowDy", "{\"type\":\"1\",\"cids\":[{\"cid\":\"334\",\"success\":true,\"msg\":\"订阅成功\"}]}");
        HomeActivity home = Articles.home(server, "{\"fileID\":954,\"recID\":954,\"title\":\"推荐订阅\",\"articleType\":9,\"recName\":\"推荐订阅\","
                + "\"recSubs\":[{\"columnID\":334,\"columnName\":\"河西茶馆\",\"isSubscribed\":false,\"isHide\":0}],\"recArticles\":[]}");
        final TextView follow = followButton(home, "河西茶馆");

        Robo.tap(follow);
        Robo.until("the account shown as followed", () -> home.getString(R.string.sub_ydy).contentEquals(follow.getText()));
        Map<String, String> form = AppServer.form(server.requests("/subscribe/subColFollowDy").get(0));
        assertEquals("334", form.get("cid"));
        // The feed entry sets no isUserSubscribe, yet the form still carries it as 0.
        assertEquals("0", form.get("isUserSubscribe"));
    }

    @Test
    public void anAccountWithoutLogoInTheRecommendedRowOpensItsPage() throws Exception {
        HomeActivity home = Articles.home(server, "{\"fileID\":952,\"recID\":952,\"title\":\"推荐订阅\",\"articleType\":9,\"recName\":\"推荐订阅\","
                + "\"recSubs\":[{\"columnID\":332,\"columnName\":\"城南旧事\",\"isSubscribed\":false,\"isHide\":0}],\"recArticles\":[]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 列表再绑定一次，换上新的这一行
        // No login is needed here; tapping the account's name rather than its button opens the
        // page.
        Robo.tap(Robo.showing(Articles.list(home), "城南旧事"), "城南旧事");
        // The cid extra is the entry's columnID as a string.
        assertEquals("332", Robo.next(home, SubDetailActivityK.class).getStringExtra("cid"));
    }
}
