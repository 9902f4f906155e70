/*
 * Tests the card reader opened for column 30, whose stubbed children put link column 33 between
 * news columns 31 and 32. Helpers find the SlideRootView whose RecyclerView uses the current
 * page's adapter and take its last laid-out child as the top card. Swipes call the page's touch
 * callback directly with UP. Tests check card order, the next-page request after swipes, and that
 * only the readable columns become tabs that load their own cards.
 */
package com.torberio.activity.flyCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.flyCard.widget.SlideRootView;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.HttpUrl;

/** 飞阅：栏目的子栏目做标签，当前栏目的稿件一篇一张卡片叠放，上划一张露出下一张。 */
@RunWith(RobolectricTestRunner.class)
public class FlyCardHomeActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /**
     * Builds a list JSON with consecutive fileIDs from firstId: articles(100, "a", "b") gives ids
     * 100 and 101, both articleType 1.
     */
    private static String articles(int firstId, String... titles) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"fileID\":").append(firstId + i).append(",\"title\":\"").append(titles[i])
                    .append("\",\"articleType\":1}");
        }
        return "{\"list\":[" + list + "]}";
    }

    @Before
    public void serveColumns() {
        server.replyEncrypted("/api/getColumnsDy?cid=30", "{\"column\":{\"columnID\":30,\"columnName\":\"飞阅\"},\"columns\":["
                        + "{\"columnID\":31,\"columnName\":\"要闻\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                        + "{\"columnID\":33,\"columnName\":\"外链\",\"columnStyle\":\"外链\",\"isHide\":0},"
                        + "{\"columnID\":32,\"columnName\":\"本地\",\"columnStyle\":\"新闻\",\"isHide\":0}]}");
    }

    /** 像首页的飞阅栏目那样打开阅读器（FlyCardUtils.openFlyCard：cid）。 */
    private static FlyCardHomeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyCardHomeActivity.class).putExtra("cid", "30");
        return Robolectric.buildActivity(FlyCardHomeActivity.class, intent).setup().get();
    }

    /** 当前页的卡片堆（让界面排版一帧后）。 */
    private static RecyclerView cards(FlyCardHomeActivity reader) {
        // Lets the page lay out for one 20 ms frame before the stack is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(reader.findViewById(R.id.viewPager), reader).getSlideRecyclerview();
    }

    private static SlideRootView find(View v, FlyCardHomeActivity reader) {
        // Depth-first search matching by adapter identity, so pages the pager keeps for other
        // columns are skipped; returns null if none matches.
        if (v instanceof SlideRootView && ((SlideRootView) v).getSlideRecyclerview().getAdapter() == reader.getCurrentPageSlideAdapter()) {
            return (SlideRootView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SlideRootView found = find(((ViewGroup) v).getChildAt(i), reader);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 最上面那张卡片的标题（堆里最后排上去的一张）。 */
    private static String topCard(FlyCardHomeActivity reader) {
        // Returns null both before the page exists and while its stack is empty, so waits keep
        // polling.
        RecyclerView stack = find(reader.findViewById(R.id.viewPager), reader) == null ? null : cards(reader);
        if (stack == null || stack.getChildCount() == 0) {
            return null;
        }
        // The top card is the last child, since it is laid out last.
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.title)).getText().toString();
    }

    /** 用户把最上面的卡片往上划走（ItemTouchHelper 认出上划后交给卡片堆的回调）。 */
    private static void swipeUp(FlyCardHomeActivity reader) {
        RecyclerView stack = cards(reader);
        SlideRootView page = (SlideRootView) stack.getParent();
        // Calls onSwiped directly, so ItemTouchHelper's gesture detection itself is not exercised.
        page.touchCallback.onSwiped(stack.getChildViewHolder(stack.getChildAt(stack.getChildCount() - 1)), ItemTouchHelper.UP);
    }

    @Test
    public void cardsStackInTheColumnsOrderAndSwipingUpShowsTheNext() throws Exception {
        server.reply("/api/getArticlesDy?cid=31", articles(100, "第一张", "第二张", "第三张", "第四张", "第五张"));
        final FlyCardHomeActivity reader = open();
        Robo.until("the first card", () -> "第一张".equals(topCard(reader)));
        // Only three cards are laid out at once, though five were served.
        assertEquals(3, cards(reader).getChildCount());
        assertTrue(Robo.texts(reader.findViewById(R.id.bottom_layout)).containsAll(Arrays.asList("返回", "分享")));

        swipeUp(reader);
        Robo.until("the next card", () -> "第二张".equals(topCard(reader)));
        swipeUp(reader);
        // 只剩三张时向服务器要下一页，从最后一篇往后
        Robo.until("the next page asked for", () -> server.requests("/api/getArticlesDy").size() == 2);
        HttpUrl more = server.requests("/api/getArticlesDy").get(1).getRequestUrl();
        assertEquals("31", more.queryParameter("cid"));
        // Five titles from 100 give ids 100 to 104, so the next page starts after 104.
        assertEquals("104", more.queryParameter("lastFileID"));
    }

    @Test
    public void tabsListTheReadableColumnsAndATabLoadsItsCards() throws Exception {
        server.reply("/api/getArticlesDy?cid=31", articles(100, "要闻一", "要闻二"))
                .reply("/api/getArticlesDy?cid=32", articles(200, "本地一", "本地二"));
        final FlyCardHomeActivity reader = open();
        Robo.until("the first column's card", () -> "要闻一".equals(topCard(reader)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView tabs = reader.findViewById(R.id.topBarSmall);
        // Only columns 31 and 32 become tabs; link column 33 does not.
        assertEquals(2, tabs.getAdapter().getItemCount());
        // The second tab is 本地 even though it follows the link column in the stub.
        assertEquals("本地", ((TextView) tabs.getChildAt(1).findViewById(R.id.fly_tab_name)).getText().toString());

        Robo.tap(tabs.getChildAt(1));
        Robo.until("the second column's card", () -> "本地一".equals(topCard(reader)));
        // At least the first column's request and the second column's request were made.
        assertTrue(server.requests("/api/getArticlesDy").size() >= 2);
    }
}
