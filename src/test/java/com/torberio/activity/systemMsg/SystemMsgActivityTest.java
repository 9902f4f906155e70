/*
 * Tests the system message list screen and the user block list screen against encrypted replies
 * from the server rule. Each test registers its replies, opens the screen with only a title extra
 * and polls the adapter count. It then checks dots, request parameters, paging keys or the empty
 * page. Paging is driven by scrolling the RecyclerView far past its end and then reporting an idle
 * scroll state. tokenFails clears the cached app token and makes the token endpoint fail, so the
 * next page's request meets a failing token fetch. The detail path is checked by capturing the
 * started intent and building the detail screen from it.
 */
package com.torberio.activity.systemMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** 我的消息：系统消息列表（分页）、未读红点、点开一条标为已读并看详情、全部标为已读。 */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /**
     * Builds one message object. Status "3" rows are the ones these tests expect to show a red
     * dot, and status "4" rows are expected without one.
     */
    private static String msg(int id, String status, String title) {
        return "{\"id\":\"" + id + "\",\"msgStatus\":\"" + status + "\",\"msgType\":\"1\",\"title\":\"" + title
                + "\",\"time\":\"2024-05-01 10:00\",\"content\":\"<p>" + title + "的内容</p>\"}";
    }

    /** 像“我的互动”那样打开：只带标题。 */
    private SystemMsgActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMsgActivity.class).putExtra("title", "我的消息");
        return Robolectric.buildActivity(SystemMsgActivity.class, intent).setup().get();
    }

    /** 屏上的消息列表 */
    private static RecyclerView messages(SystemMsgActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * Searches only the children currently laid out, so the row must be on screen; it throws when
     * no title matches.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static int count(SystemMsgActivity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        // Returns zero while no adapter is set, so polling can start before the list exists.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndShowsItsDetail() throws Exception {
        // The info reply for msgID 105 comes back with status "4", so the detail screen receives
        // the read state.
        server.replyEncrypted("/api/getAppSysMsgList", "{\"success\":true,\"msg\":\"\",\"list\":["
                + msg(105, "3", "稿酬已发放") + "," + msg(101, "4", "欢迎使用") + "]}")
                .replyEncrypted("/api/readAppSysMsg", "{\"success\":true,\"msg\":\"\"}")
                .replyEncrypted("/api/getAppSysMsgInfo?msgID=105", "{\"success\":true,\"msg\":\"\",\"info\":"
                        + msg(105, "4", "稿酬已发放") + "}");
        final SystemMsgActivity screen = open();
        Robo.until("the messages", () -> count(screen) == 2);
        // The first query parameter is userID=0, since nobody logs in during this test.
        assertEquals("userID=0", server.requests("/api/getAppSysMsgList").get(0).getRequestUrl().query().split("&")[0]);
        View unread = row(messages(screen), "稿酬已发放");
        assertEquals(View.VISIBLE, unread.findViewById(R.id.red_dot).getVisibility());
        assertEquals(View.GONE, row(messages(screen), "欢迎使用").findViewById(R.id.red_dot).getVisibility());

        Robo.tap(unread);

        // Robo.next yields the intent of the detail screen that the tap started; the screen itself
        // is built from that intent further down.
        Intent detail = Robo.next(screen, SystemMsgDetailsActivity.class);
        Robo.until("the read mark", () -> server.requests("/api/readAppSysMsg").size() == 1);
        RecordedRequest read = server.requests("/api/readAppSysMsg").get(0);
        assertEquals("105", read.getRequestUrl().queryParameter("msgID"));
        assertEquals("1", read.getRequestUrl().queryParameter("msgType"));
        // The dot goes away only after the read request, so the check polls instead of asserting
        // at once.
        Robo.until("the dot gone", () -> row(messages(screen), "稿酬已发放").findViewById(R.id.red_dot).getVisibility() == View.GONE);

        final SystemMsgDetailsActivity details = Robolectric.buildActivity(SystemMsgDetailsActivity.class, detail).setup().get();
        Robo.until("the detail", () -> "稿酬已发放".contentEquals(((TextView) details.findViewById(R.id.title)).getText()));
        assertEquals("2024-05-01 10:00", ((TextView) details.findViewById(R.id.time)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.layout_error).getVisibility());
    }

    /** 第一页：30 条，消息130 到 消息101 */
    private static String firstPage() {
        StringBuilder first = new StringBuilder();
        // Ids run from 130 down to 101, which gives 30 messages; the oldest id on the page, 101,
        // is the lastFileID the next request must carry.
        for (int id = 130; id > 100; id--) {
            first.append(first.length() == 0 ? "" : ",").append(msg(id, "4", "消息" + id));
        }
        return "{\"success\":true,\"msg\":\"\",\"list\":[" + first + "]}";
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() throws Exception {
        // The keys pin the paging parameters. Page two needs lastFileID=101 and rowNumber=30, the
        // count already shown. Page three needs lastFileID=99, the only item of page two, and
        // rowNumber=31. Any other parameters would get a 404.
        server.replyEncrypted("/api/getAppSysMsgList?lastFileID=0", firstPage())
                .replyEncrypted("/api/getAppSysMsgList?lastFileID=101&rowNumber=30", "{\"success\":true,\"msg\":\"\",\"list\":[" + msg(99, "3", "更早的消息") + "]}")
                .replyEncrypted("/api/getAppSysMsgList?lastFileID=99&rowNumber=31", "{\"success\":true,\"msg\":\"\",\"list\":[]}");
        final SystemMsgActivity screen = open();
        Robo.until("the first page", () -> count(screen) == 30);

        scrollToEnd(screen);
        Robo.until("the second page", () -> count(screen) == 31);
        scrollToEnd(screen);
        // The third request returns an empty list, and the count must stay at 31.
        Robo.until("the empty page", () -> server.requests("/api/getAppSysMsgList").size() == 3);
        assertEquals(31, count(screen));
    }

    @Test
    public void aTokenFailureWhileLoadingTheNextPageKeepsTheList() throws Exception {
        server.replyEncrypted("/api/getAppSysMsgList", firstPage());
        final SystemMsgActivity screen = open();
        Robo.until("the first page", () -> count(screen) == 30);
        // Called only after the first page has loaded, so only the next page's request meets the
        // failing token endpoint.
        int asked = tokenFails();

        scrollToEnd(screen);
        // Waits for one more token request than before, which shows the app tried to fetch a new
        // token.
        Robo.until("the failed token request", () -> server.requests("/api/getAppToken").size() > asked);
        assertEquals(30, count(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_error).getVisibility());
    }

    /** 令牌过期了，取新令牌失败；返回此前取令牌的次数 */
    private int tokenFails() {
        // Removing the cached token forces a new token request. The 500 is registered later than
        // the default token reply, so it is matched first.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).remove("app_token");
        server.replyStatus("/api/getAppToken", 500);
        return server.requests("/api/getAppToken").size();
    }

    private static void scrollToEnd(SystemMsgActivity screen) {
        RecyclerView list = messages(screen);
        // A large scrollBy reaches the end of the list. The idle state is reported directly
        // because scrollBy does not itself report a change to idle.
        list.scrollBy(0, 1000000);
        messages(screen).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void markingAllReadClearsEveryDotAndTheUnreadCount() throws Exception {
        // Sets the app-wide unread count, which the screen is expected to show as "(未读2)".
        ReaderApplication.getInstace().unReadSystemCount = 2;
        server.replyEncrypted("/api/getAppSysMsgList", "{\"success\":true,\"msg\":\"\",\"list\":["
                + msg(105, "3", "稿酬已发放") + "," + msg(104, "3", "投稿已采用") + "]}")
                .replyEncrypted("/api/readAppSysMsg?msgID=-1&msgType=-1", "{\"success\":true,\"msg\":\"\"}");
        final SystemMsgActivity screen = open();
        Robo.until("the messages", () -> count(screen) == 2);
        TextView unread = screen.findViewById(R.id.baoliao_save);
        assertEquals("(未读2)", unread.getText().toString());

        Robo.tap(unread);

        // Success is observed through the toast; after it, the count, the label and both dots are
        // checked.
        Robo.until("all read", () -> ShadowToast.showedToast("将全部消息标记为已读"));
        assertEquals(0, ReaderApplication.getInstace().unReadSystemCount);
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals(View.GONE, row(messages(screen), "稿酬已发放").findViewById(R.id.red_dot).getVisibility());
        assertEquals(View.GONE, row(messages(screen), "投稿已采用").findViewById(R.id.red_dot).getVisibility());
    }

    @Test
    public void noMessagesOrAServerErrorShowTheEmptyPageAndATapRetries() throws Exception {
        // A 500 on the list must show the empty page with "暂无消息".
        server.replyStatus("/api/getAppSysMsgList", 500);
        final SystemMsgActivity screen = open();
        Robo.until("the empty page", () -> screen.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", ((TextView) screen.findViewById(R.id.view_error_tv)).getText().toString());

        // Registered after the 500, so the retry triggered by tapping the empty page is answered
        // with one message.
        server.replyEncrypted("/api/getAppSysMsgList", "{\"success\":true,\"msg\":\"\",\"list\":[" + msg(105, "3", "稿酬已发放") + "]}");
        Robo.tap(screen.findViewById(R.id.layout_error));
        Robo.until("the message after the retry", () -> count(screen) == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_error).getVisibility());
        assertTrue(screen.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        assertFalse(screen.isFinishing());
    }

    /** 黑名单的第一页（30 个用户）登记好，像侧栏“黑名单”（ArticleNavigator.openUserBlock）那样打开，等到第一页；返回列表 */
    private RecyclerView blockListFirstPage() throws Exception {
        StringBuilder first = new StringBuilder();
        // Uids run from 230 down to 201; the last one, 201, is the lastFileID the second-page key
        // expects.
        for (int uid = 230; uid > 200; uid--) {
            first.append(first.length() == 0 ? "" : ",").append("{\"blockUid\":\"" + uid + "\",\"nickName\":\"用户" + uid + "\"}");
        }
        // The first page is requested with lastFileID=0 and rowNumber=0. The pull-down refresh
        // must send these same parameters to get this reply again.
        server.replyEncrypted("/api/getUserBlockList?lastFileID=0&rowNumber=0", "{\"success\":true,\"msg\":\"\",\"list\":[" + first + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBlockActivity.class).putExtra("title", "黑名单");
        UserBlockActivity screen = Robolectric.buildActivity(UserBlockActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        Robo.until("the first page", () -> list.getAdapter().getItemCount() == 30);
        return list;
    }

    /** 黑名单：翻到第二页后在列表顶上下拉刷新，列表回到第一页。 */
    @Test
    public void pullingTheBlockListDownAfterTheNextPageShowsTheFirstPageAgain() throws Exception {
        server.replyEncrypted("/api/getUserBlockList?lastFileID=201&rowNumber=30", "{\"success\":true,\"msg\":\"\",\"list\":[{\"blockUid\":\"199\",\"nickName\":\"用户199\"}]}");
        final RecyclerView list = blockListFirstPage();
        list.scrollBy(0, 1000000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Robo.until("the next page", () -> list.getAdapter().getItemCount() == 31);

        // Back at the top, with pending work settled, the drag goes from y=100 down to y=900 in 50
        // px steps and pulls the list down.
        list.scrollToPosition(0);
        Robo.settled();
        long t = System.currentTimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        // Three requests in order: the first page, the next page and the refresh.
        Robo.until("the refresh", () -> server.requests("/api/getUserBlockList").size() == 3);
        // The count returns to 30, so the refresh replaced the list instead of appending to it.
        Robo.until("the first page again", () -> list.getAdapter().getItemCount() == 30);
    }

    @Test
    public void aTokenFailureWhileLoadingTheNextBlockPageKeepsTheList() throws Exception {
        final RecyclerView list = blockListFirstPage();
        int asked = tokenFails();

        list.scrollBy(0, 1000000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Robo.until("the failed token request", () -> server.requests("/api/getAppToken").size() > asked);
        assertEquals(30, list.getAdapter().getItemCount());
        // After the failed token request the list keeps its 30 items and stays visible.
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
