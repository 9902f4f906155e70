/*
 * Drives the my-subscriptions flow under Robolectric against the AppServer rule. Each test first
 * registers endpoint replies, then reaches MySubActivityK through the subscribe tab and a login.
 * It waits for rows to appear before asserting on their texts and on the requests the server
 * recorded. serveHome installs the shared Subscriptions stubs before every test; the account row
 * the tests tap comes from those stubs. lines reads rows through the adapter rather than from
 * laid-out children, so rows scrolled off screen still count.
 */
package com.torberio.activity.subscribe;

import static com.torberio.activity.subscribe.Subscriptions.header;
import static com.torberio.activity.subscribe.Subscriptions.subscribeTab;
import static com.torberio.activity.subscribe.Subscriptions.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.subscribe.ui.MySubActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** 我的订阅：登录后从订阅栏目进入，列出已订阅的订阅号；点一个进它的详情，列出它的稿件，可取消订阅。 */
@RunWith(RobolectricTestRunner.class)
public class MySubActivityKTest {

    /**
     * A fresh server per test; each test reads back what the screens sent through requests(path)
     * and form(request).
     */
    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveHome() {
        // Runs before every test body, so the stubs the home screen and subscribe tab need are in
        // place before any test adds its own replies.
        Subscriptions.serve(server);
    }

    /** 屏幕上列表（topic 容器里的 ListView）各行的文字 */
    static List<List<String>> lines(android.app.Activity screen) {
        // Assumes the list is child 0 of the topic container; withoutSubscriptionsTheListSaysSo
        // reads the empty notice as child 1 of the same container.
        FrameLayout container = screen.findViewById(R.id.topic);
        ListView list = (ListView) container.getChildAt(0);
        List<List<String>> lines = new ArrayList<>();
        // Adapter positions include headers and footers, so the loop skips both ends. With 1
        // header, 2 articles and 1 footer the count is 4 and i runs over 1 and 2. A null adapter
        // ends the loop at once, giving an empty list while data is still loading.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so its texts can be read
            // even when it is not on screen.
            lines.add(Robo.texts(list.getAdapter().getView(i, null, list)));
        }
        return lines;
    }

    /** 登录后点订阅栏目的“我的订阅” */
    private MySubActivityK mySubscriptions() throws Exception {
        HomeActivity home = subscribeTab(server);
        // The fragment's view must exist before header() can find the title entry in it.
        Robo.until("the column header", () -> Subscriptions.shown(home).getView() != null);
        // The entry is tapped once while logged out and again after Robo.logIn; only the activity
        // opened after the second tap is returned.
        tap(header(home, R.id.sub_main_title_lay1));
        Robo.logIn(server, home);
        tap(header(home, R.id.sub_main_title_lay1));
        return Robo.open(home, MySubActivityK.class);
    }

    /** 在我的订阅里点订阅号 name，进它的详情 */
    private static SubDetailActivityK account(MySubActivityK mine, String name) {
        ListView list = (ListView) ((ViewGroup) mine.findViewById(R.id.topic)).getChildAt(0);
        // Requires the account's row to be visible before tapping it, so the tap lands on a
        // laid-out row.
        Robo.onScreen(Robo.showing(list, name));
        Robo.tapItem(list, name);
        return Robo.open(mine, SubDetailActivityK.class);
    }

    @Test
    public void mySubscriptionsOpenAnAccountWithItsArticlesWhichCanBeUnfollowed() throws Exception {
        // Two articles for the detail page and a successful follow change for cid 302. The account
        // list itself comes from the shared stubs.
        server.replyEncrypted("/subscribe/getSubDetailDy", "{\"list\":[{\"fileID\":901,\"title\":\"芯片新进展\",\"articleType\":0},"
                + "{\"fileID\":902,\"title\":\"量子计算机\",\"articleType\":0}],\"rowNumber\":2,\"isSubscribed\":true}")
                .replyEncrypted("/subscribe/subColFollowDy", "{\"cids\":[{\"cid\":\"302\",\"success\":true}]}");
        final MySubActivityK mine = mySubscriptions();
        Robo.until("my subscriptions", () -> lines(mine).size() == 1);
        assertTrue(lines(mine).get(0).contains("科技前沿"));
        // Takes the last of possibly several my-subscriptions requests, so the uid check applies
        // to the most recent fetch.
        assertEquals("9", server.requests("/subscribe/getMySubscribeDy").get(server.requests("/subscribe/getMySubscribeDy").size() - 1)
                .getRequestUrl().queryParameter("uid"));

        final SubDetailActivityK detail = account(mine, "科技前沿");
        // Two rows means both articles; lines already leaves out the account header.
        Robo.until("the account's articles", () -> lines(detail).size() == 2);
        assertTrue(lines(detail).get(1).contains("量子计算机"));
        HttpUrl asked = server.requests("/subscribe/getSubDetailDy").get(0).getRequestUrl();
        // The cid sent for the articles is the id of the account row that was tapped.
        assertEquals("302", asked.queryParameter("cid"));

        // 头部：名称和“已订阅”；点它取消订阅
        ListView articles = (ListView) ((ViewGroup) detail.findViewById(R.id.topic)).getChildAt(0);
        // Position getHeaderViewsCount() - 1 is the last header, the one directly above the first
        // article.
        View header = articles.getAdapter().getView(articles.getHeaderViewsCount() - 1, null, articles);
        List<String> head = Robo.texts(header);
        assertTrue(head.contains("科技前沿"));
        assertTrue(head.contains("已订阅"));
        // Child 2 of the header is taken to be the follow control, so this depends on the header
        // layout keeping that order.
        tap(((ViewGroup) header).getChildAt(2));
        // The same header view is read again, so the label has to change in place rather than in a
        // newly built row.
        Robo.until("the unfollow", () -> Robo.texts(header).contains("+ 订阅"));
        // The first follow request's form must carry type 0 and the account's cid 302.
        assertEquals("0", AppServer.form(server.requests("/subscribe/subColFollowDy").get(0)).get("type"));
        assertEquals("302", AppServer.form(server.requests("/subscribe/subColFollowDy").get(0)).get("cid"));
    }

    @Test
    public void anAccountWhoseArticlesFailStillShowsItsNameAndFollowButton() throws Exception {
        // The articles endpoint fails with HTTP 500, while the account list still loads from the
        // shared stubs.
        server.replyStatus("/subscribe/getSubDetailDy", 500);
        final MySubActivityK mine = mySubscriptions();
        Robo.until("my subscriptions", () -> lines(mine).size() == 1);
        final SubDetailActivityK detail = account(mine, "科技前沿");
        // Waits only until the articles request is recorded; the checks below then expect the
        // header without any rows.
        Robo.until("the failed first page", () -> !server.requests("/subscribe/getSubDetailDy").isEmpty());
        // 头部（名称、订阅按钮）照样在屏上，下面没有稿件
        Robo.onScreen(Robo.find(detail.findViewById(R.id.topic), "科技前沿"));
        Robo.onScreen(Robo.find(detail.findViewById(R.id.topic), "+ 订阅"));
        // Empty means no article rows; the header does not count because lines skips header views.
        assertTrue(lines(detail).isEmpty());
    }

    @Test
    public void withoutSubscriptionsTheListSaysSo() throws Exception {
        // The reply is keyed to the first page's query, and its sublist is empty.
        server.reply("/subscribe/getMySubscribeDy?pageNum=1", "{\"success\":true,\"msg\":\"\",\"sublist\":[]}");
        final MySubActivityK mine = mySubscriptions();
        // Child 1 of the topic container is the empty notice that sits beside the list at child 0.
        final View empty = ((ViewGroup) mine.findViewById(R.id.topic)).getChildAt(1);
        Robo.until("the empty notice", () -> empty.getVisibility() == View.VISIBLE);
    }
}
