/*
 * Tests for the bookcase tab. bookcase() registers column replies in which one column has the
 * bookcase style, goes through the launch screen to home, taps that tab and waits for the
 * fragment. book() looks among laid-out grid cells for a given title. The paging test switches
 * connectivity through the ConnectivityManager shadow and counts next-page requests for the column
 * with nextPages().
 */
package com.torberio.activity.bookcase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/** 首页底部的“书架”：栏目的稿件一本一格排在书架上，点一本打开它。 */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceBookCaseFragmentTest {

    @Rule
    public AppServer server = new AppServer();

    /** 走过启动页进首页，点底部的“书架”，返回显示出来的书架。 */
    private HomeServiceBookCaseFragment bookcase() throws Exception {
        // cid=0 lists home and the bookcase, and the cid=11 and cid=50 replies give each column no
        // sub-columns.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":50,\"columnName\":\"书架\",\"columnStyle\":\"书架\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                .replyEncrypted("/api/getColumnsDy?cid=50", "{\"column\":{\"columnID\":50,\"columnName\":\"书架\",\"columnStyle\":\"书架\"},\"columns\":[]}");
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "书架");
        // The lambda's result is not kept, so the fragment is looked up again once it is shown.
        Robo.until("the bookcase", () -> Robo.shown(home, HomeServiceBookCaseFragment.class) != null);
        return Robo.shown(home, HomeServiceBookCaseFragment.class);
    }

    /** 书架（让界面排版一帧后）上书名为 title 的那一格。 */
    private static View book(Fragment bookcase, String title) {
        // Only children currently attached to the RecyclerView are searched, so a book laid out
        // off screen gives null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView shelf = bookcase.getView().findViewById(R.id.id_stickynavlayout_viewpager);
        for (int i = 0; i < shelf.getChildCount(); i++) {
            TextView name = shelf.getChildAt(i).findViewById(R.id.home_service_griditem_title);
            // contentEquals compares against the CharSequence as shown, without converting it to a
            // String first.
            if (name != null && title.contentEquals(name.getText())) {
                return shelf.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void booksOfTheColumnStandOnTheShelfAndABookOpens() throws Exception {
        // Article lists use a plain reply, not an encrypted one. The second book has no
        // bookRackPic, so a cell must appear without a cover URL.
        server.reply("/api/getArticlesDy?cid=50", "{\"list\":["
                + "{\"fileID\":501,\"title\":\"年鉴\",\"articleType\":0,\"bookRackPic\":\"https://img.example/a.jpg\"},"
                + "{\"fileID\":502,\"title\":\"县志\",\"articleType\":0}]}");
        final HomeServiceBookCaseFragment bookcase = bookcase();
        Robo.until("the books", () -> book(bookcase, "县志") != null);

        Robo.tap(book(bookcase, "年鉴"));
        Intent open = shadowOf(bookcase.getActivity()).getNextStartedActivity();
        // The tapped cell opens its article with id 501 and title 年鉴 in the intent extras.
        assertEquals(501, open.getIntExtra("news_id", 0));
        assertEquals("年鉴", open.getStringExtra("news_title"));
    }

    @Test
    public void aShelfWhoseAppTokenTheServerKeepsRefusingShowsTheErrorPage() throws Exception {
        // Every request to this path gets the same refusal, so retries cannot succeed and the
        // error layout must end up shown.
        server.reply("/api/getArticlesDy?cid=50", "{\"success\":false,\"msg\":\"appToken已失效\"}");
        final HomeServiceBookCaseFragment bookcase = bookcase();
        Robo.until("the error page", () -> bookcase.getView().findViewById(R.id.layout_error).isShown());
    }

    /** 把书架拉到底，排版一帧后松手。 */
    private static void pullUpAtTheEnd(Fragment bookcase) {
        RecyclerView shelf = bookcase.getView().findViewById(R.id.id_stickynavlayout_viewpager);
        // A scroll far larger than the content pins the shelf at its end.
        shelf.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The idle scroll state is reported directly, as if the drag had settled.
        shelf.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** 断网，或连上 Wi-Fi。 */
    private static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline; otherwise a connected Wi-Fi network is reported.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void pullingUpOfflineLetsTheNextPageLoadOnceOnlineAgain() throws Exception {
        StringBuilder books = new StringBuilder();
        // Builds 20 books, 卷1 to 卷20, with file ids 601 to 620, served with rowNumber 20.
        for (int i = 1; i <= 20; i++) {
            books.append(i > 1 ? "," : "").append("{\"fileID\":").append(600 + i).append(",\"title\":\"卷").append(i).append("\",\"articleType\":0}");
        }
        server.reply("/api/getArticlesDy?cid=50", "{\"list\":[" + books + "],\"rowNumber\":20}");
        final HomeServiceBookCaseFragment bookcase = bookcase();
        Robo.until("the books", () -> book(bookcase, "卷1") != null);

        online(false);
        pullUpAtTheEnd(bookcase);
        // Pulling up while offline must send no request for the next page.
        assertEquals(0, nextPages());

        online(true);
        pullUpAtTheEnd(bookcase);
        // Once back online, the same pull brings exactly one next-page request.
        Robo.until("the next page", () -> nextPages() == 1);
    }

    /** 书架栏目要下一页（从最后一本往后）的请求数。 */
    private int nextPages() {
        int n = 0;
        for (RecordedRequest r : server.requests("/api/getArticlesDy")) {
            // A request counts when its cid is 50 and its lastFileID is anything but "0",
            // including absent, since null is not "0". The first load must therefore send
            // lastFileID=0, or the offline check would see 1.
            if ("50".equals(r.getRequestUrl().queryParameter("cid")) && !"0".equals(r.getRequestUrl().queryParameter("lastFileID"))) {
                n++;
            }
        }
        return n;
    }
}
