/*
 * Robolectric tests of the "地方" tab and its place detail page, run against stubbed AppServer
 * replies. places() stubs the column tree, opens home, taps the tab and waits for the place grid.
 * Each test then taps 城关镇, captures the launch intent and stubs that place's cid=401 columns. Only
 * then does it build LocalDetailActivity, because the page asks for its columns when it is set up.
 * The tests check the row layout and the sub-place grid, a failed pull-to-refresh, and a
 * subscription link of an unknown kind.
 */
package com.torberio.activity.Local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.NewsListActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** 首页底部的“地方”：各地排成宫格，点一地进它的详情页，详情页先列它的栏目，最后一行是下属各地。 */
@RunWith(RobolectricTestRunner.class)
public class LocalDetailActivityTest {

    /**
     * The local stub server that the app is pointed at for each test; it also records the requests
     * it receives.
     */
    @Rule
    public AppServer server = new AppServer();

    /** 走过启动页进首页，点底部的“地方”，返回显示出来的地方宫格页。 */
    private Fragment places() throws Exception {
        // There are three replies: the root columns with the "地方" tab, the home column, and the
        // places column with one visible and one hidden (isHide 1) place.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":40,\"columnName\":\"地方\",\"columnStyle\":\"地方\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                .replyEncrypted("/api/getColumnsDy?cid=40", "{\"column\":{\"columnID\":40,\"columnName\":\"地方\"},\"columns\":["
                        + "{\"columnID\":401,\"columnName\":\"城关镇\",\"columnStyle\":\"地方\",\"isHide\":0,\"colLifeBg\":\"https://img.example/cg.jpg\"},"
                        + "{\"columnID\":402,\"columnName\":\"旧镇\",\"columnStyle\":\"地方\",\"isHide\":1}]}");
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "地方");
        // Waiting for a count of 1 confirms that the hidden place is left out of the grid.
        Robo.until("the places", () -> Robo.shown(home, LocalFragment.class) != null
                && ((GridView) Robo.shown(home, LocalFragment.class).getView()).getAdapter().getCount() == 1);
        return Robo.shown(home, LocalFragment.class);
    }

    /** 城关镇详情页请求了几次它的栏目 */
    private long placeRequests() {
        // Counts the requests for cid=401 only, so the first load and any refresh can be told
        // apart.
        return server.requests("/api/getColumnsDy").stream()
                .filter(r -> "401".equals(r.getRequestUrl().queryParameter("cid"))).count();
    }

    /** 详情页列表（让界面排版一帧后）里显示 text 的那一行。 */
    private static View row(LocalDetailActivity detail, String text) {
        // Runs 20 ms of main-looper work so the RecyclerView lays out before searching.
        // Robo.showing gives null when no row shows the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return Robo.showing((RecyclerView) detail.findViewById(R.id.local_recyclerView), text);
    }

    @Test
    public void aPlaceOpensItsPageWithItsColumnsAndItsPlaces() throws Exception {
        Fragment places = places();
        Robo.tapItem((GridView) places.getView(), "城关镇");
        Intent open = Robo.next(places.getActivity(), LocalDetailActivity.class);

        // The assertions below show the split: the two columnProperty 2 columns become list rows,
        // and the two columnProperty 1 columns go into the sub-place grid.
        server.replyEncrypted("/api/getColumnsDy?cid=401", "{\"column\":{\"columnID\":401,\"columnName\":\"城关镇\"},\"columns\":["
                + "{\"columnID\":4011,\"columnName\":\"城关要闻\",\"columnStyle\":\"新闻\",\"columnProperty\":2},"
                + "{\"columnID\":4012,\"columnName\":\"东街社区\",\"columnStyle\":\"地方\",\"columnProperty\":1},"
                + "{\"columnID\":4013,\"columnName\":\"西街社区\",\"columnStyle\":\"地方\",\"columnProperty\":1},"
                + "{\"columnID\":4014,\"columnName\":\"城关便民\",\"columnStyle\":\"新闻\",\"columnProperty\":2}]}");
        final LocalDetailActivity detail = Robolectric.buildActivity(LocalDetailActivity.class, open).setup().get();
        // The toolbar shows the place's own name, with the parent tab's name as its label.
        assertEquals("城关镇", ((TextView) Robo.onScreen(detail.findViewById(R.id.local_toolbar_name))).getText().toString());
        assertEquals("地方", ((TextView) detail.findViewById(R.id.local_toolbar_text)).getText().toString());
        Robo.until("the place's columns", () -> row(detail, "城关便民") != null);
        RecyclerView list = detail.findViewById(R.id.local_recyclerView);
        // The two news columns are adjacent rows, even though the sub places sit between them in
        // the reply.
        assertEquals(list.indexOfChild(row(detail, "城关要闻")) + 1, list.indexOfChild(row(detail, "城关便民")));

        // 栏目之后的最后一行是下属各地的宫格
        GridView subPlaces = list.getChildAt(list.indexOfChild(row(detail, "城关便民")) + 1).findViewById(R.id.local_grid);
        // The grid holds exactly the two sub places.
        assertEquals(2, subPlaces.getAdapter().getCount());
        Robo.tapItem(subPlaces, "西街社区");
        // Tapping a sub place opens another detail page, which carries the tapped column as its
        // "column" extra.
        assertEquals(4013, ((NewColumn) Robo.next(detail, LocalDetailActivity.class).getSerializableExtra("column")).columnID);

        // A news-style column opens the article list instead.
        Robo.tap(row(detail, "城关要闻"));
        Robo.next(detail, NewsListActivity.class);
    }

    @Test
    public void aPullToRefreshThatFailsStopsTheSpinnerAndKeepsTheColumns() throws Exception {
        Fragment places = places();
        Robo.tapItem((GridView) places.getView(), "城关镇");
        Intent open = Robo.next(places.getActivity(), LocalDetailActivity.class);
        server.replyEncrypted("/api/getColumnsDy?cid=401", "{\"column\":{\"columnID\":401,\"columnName\":\"城关镇\"},\"columns\":["
                + "{\"columnID\":4011,\"columnName\":\"城关要闻\",\"columnStyle\":\"新闻\",\"columnProperty\":2}]}");
        final LocalDetailActivity detail = Robolectric.buildActivity(LocalDetailActivity.class, open).setup().get();
        Robo.until("the place's columns", () -> row(detail, "城关要闻") != null);

        // 网络断了：用户在列表顶上往下拉，松手刷新
        server.replyStatus("/api/getColumnsDy?cid=401", 500);
        // The drag is a down, moves from y 150 to 900 in 50-pixel steps, and an up, all with one
        // timestamp, as a finger pulling from the list top.
        RecyclerView list = detail.findViewById(R.id.local_recyclerView);
        long t = System.currentTimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        ProgressBar spinner = Robo.find(list, ProgressBar.class);
        // The spinner's parent growing above zero height shows that the pull started a refresh.
        assertTrue("the pull started no refresh", ((View) spinner.getParent()).getLayoutParams().height > 0);

        // Two requests mean the initial load plus the refresh, whose reply is the 500.
        Robo.until("the refresh's reply", () -> placeRequests() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Rect shown = new Rect();
        // After the failed reply the spinner must have no visible area on screen, and the earlier
        // row must remain.
        assertFalse("the refresh spinner still turns", spinner.getGlobalVisibleRect(shown) && !shown.isEmpty());
        assertTrue(row(detail, "城关要闻") != null);
    }

    @Test
    public void aLinkedSubscriptionOfNoKnownKindOpensNothingInsteadOfCrashing() throws Exception {
        Fragment places = places();
        Robo.tapItem((GridView) places.getView(), "城关镇");
        Intent open = Robo.next(places.getActivity(), LocalDetailActivity.class);
        server.replyEncrypted("/api/getColumnsDy?cid=401", "{\"column\":{\"columnID\":401,\"columnName\":\"城关镇\"},\"columns\":["
                + "{\"columnID\":4015,\"columnName\":\"城关订阅\",\"columnStyle\":\"关联订阅\",\"columnProperty\":2,\"colSubRelID\":\"77\",\"colSubType\":0}]}");
        final LocalDetailActivity detail = Robolectric.buildActivity(LocalDetailActivity.class, open).setup().get();
        Robo.until("the place's columns", () -> row(detail, "城关订阅") != null);
        // 像设备上一样：没有目标页的 Intent 启动时找不到应用
        shadowOf(detail.getApplication()).checkActivities(true);

        Robo.tap(row(detail, "城关订阅"));
        // Nothing is started, and the tap does not throw.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
