/*
 * Tests the pushed-article history screen against pages built by page(), which carry the
 * lastFileID and rowNumber cursor for the next request. laidOut advances the main looper by one
 * short frame before returning the list, and titles, row and scrollToEnd all go through it, so
 * they read rows as laid out. The cases are the first page and a tap into an article, a second
 * page after scrolling to the end, and the empty page for an empty list or a server error.
 */
package com.torberio.activity.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 我的推送：推送过的稿件列表（分页），点一条打开稿件；没有推送时显示空页。 */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryListActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /**
     * Lists ids from down to, but not including, to: page(201, 2, 202, 200) gives rows 202 and 201
     * with the cursor 201/2.
     */
    private static String page(int lastFileID, int rowNumber, int from, int to) {
        StringBuilder list = new StringBuilder();
        for (int id = from; id > to; id--) {
            // Puts a comma before every row but the first.
            list.append(list.length() == 0 ? "" : ",").append("{\"fileID\":").append(id).append(",\"title\":\"推送稿件").append(id)
                    .append("\",\"articleType\":0,\"publishTime\":\"2024-05-01 10:00:00\"}");
        }
        return "{\"success\":true,\"msg\":\"\",\"lastFileID\":" + lastFileID + ",\"rowNumber\":" + rowNumber + ",\"list\":[" + list + "]}";
    }

    /** 个人中心“我的推送”不带参数打开它。 */
    private PushHistoryListActivity open() {
        return Robolectric.buildActivity(PushHistoryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushHistoryListActivity.class)).setup().get();
    }

    /** 屏上各行的标题。 */
    private static List<String> titles(PushHistoryListActivity screen) {
        RecyclerView list = laidOut(screen);
        List<String> titles = new ArrayList<>();
        // Reads only the child views laid out on screen, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            // Children without a title view are skipped.
            if (t != null) {
                titles.add(t.getText().toString());
            }
        }
        return titles;
    }

    private static RecyclerView scrollToEnd(PushHistoryListActivity screen) {
        RecyclerView list = laidOut(screen);
        // Scrolls far past any real length to reach the end; laying out again attaches the rows
        // that came into view.
        list.scrollBy(0, 1000000);
        return laidOut(screen);
    }

    private static View row(PushHistoryListActivity screen, String title) {
        RecyclerView list = laidOut(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the text as a CharSequence, so no toString is needed.
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no laid-out row has that title.
        throw new AssertionError("no row " + title);
    }

    /** 让界面排版一帧，返回列表（屏上的行是它的子视图）。 */
    private static RecyclerView laidOut(PushHistoryListActivity screen) {
        // Runs 20 ms of main-looper time, enough for a pending layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return screen.findViewById(R.id.xRecyclerView);
    }

    @Test
    public void pushedArticlesAreListedAndATapOpensTheArticle() throws Exception {
        // The first request carries lastFileID=0&rowNumber=0; the reply gives two rows, 202 then
        // 201.
        server.replyEncrypted("/api/getPushHistoryList?lastFileID=0&rowNumber=0", page(201, 2, 202, 200));
        final PushHistoryListActivity screen = open();
        Robo.until("the pushed articles", () -> titles(screen).size() == 2);
        assertEquals("推送稿件202", titles(screen).get(0));
        // The loading view must be hidden once the rows are in.
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());

        Robo.tap(row(screen, "推送稿件202"));

        Intent article = shadowOf(screen).getNextStartedActivity();
        // The tapped row opens the article with its file id as news_id and its title as
        // news_title.
        assertEquals(202, article.getIntExtra("news_id", 0));
        assertEquals("推送稿件202", article.getStringExtra("news_title"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageFromTheServersCursor() throws Exception {
        // The first page lists ids 200 down to 171 (30 rows) with cursor 171/30, and the second
        // reply is keyed to exactly those values; it adds one row, 170.
        server.replyEncrypted("/api/getPushHistoryList?lastFileID=0&rowNumber=0", page(171, 30, 200, 170))
                .replyEncrypted("/api/getPushHistoryList?lastFileID=171&rowNumber=30", page(170, 31, 170, 169));
        final PushHistoryListActivity screen = open();
        Robo.until("the first page", () -> screen.findViewById(R.id.xRecyclerView).isShown() && !titles(screen).isEmpty());

        // Calls onScrollStateChanged with SCROLL_STATE_IDLE directly, as the end of a scroll
        // would, to start loading more.
        scrollToEnd(screen).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);

        Robo.until("the next page", () -> server.requests("/api/getPushHistoryList").size() == 2);
        // Scrolls to the end again on each check, because the new row is appended below the rows
        // already shown.
        Robo.until("the next page at the end of the list", () -> {
            scrollToEnd(screen);
            return titles(screen).contains("推送稿件170");
        });
    }

    @Test
    public void noPushesOrAServerErrorShowTheEmptyPage() throws Exception {
        // Keyed by path only, so any cursor gets the empty list.
        server.replyEncrypted("/api/getPushHistoryList", "{\"success\":true,\"msg\":\"\",\"list\":[]}");
        final PushHistoryListActivity empty = open();
        Robo.until("the empty page", () -> empty.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        // The list itself is hidden, not just empty.
        assertEquals(View.GONE, empty.findViewById(R.id.xRecyclerView).getVisibility());

        // An HTTP 500 must lead to the same empty page as an empty list.
        server.replyStatus("/api/getPushHistoryList", 500);
        final PushHistoryListActivity failed = open();
        Robo.until("the empty page", () -> failed.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
    }
}
