/*
 * Tests the column editor for the home screen's "新闻" tab. Stubs give the bottom bar two columns
 * and give column 11 four children in "我的栏目" plus one in "更多栏目", with fixedPosition marking pinned
 * ones. Helpers tap the edit button, read grid cell names, drag with synthetic touches after a
 * long-press wait, and close the panel with the back key. Tests check the tabs after closing, that
 * a new HomeActivity built from the same start intent keeps the edits, and that fixed columns hide
 * their delete mark and keep their place during drags.
 */
package com.torberio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义栏目：在首页的栏目编辑面板里添加、删除、拖动排序栏目，关闭面板后顶部 tab 按新的栏目显示，
 * 首页重新打开也还是这样。
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnEditTest {

    @Rule
    public AppServer server = new AppServer();

    /** 底部第二个栏目“新闻”有四个子栏目在“我的栏目”（推荐固定在首位），财经在“更多栏目” */
    @Before
    public void serveColumns() {
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":10,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":11,\"columnName\":\"新闻\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=10", "{\"column\":{\"columnID\":10,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"新闻\",\"columnStyle\":\"新闻\"},"
                        + "\"channel\":[{\"id\":1,\"type\":1,\"name\":\"我的栏目\"},{\"id\":2,\"type\":0,\"name\":\"更多栏目\"}],\"columns\":["
                        + column(111, "推荐", 1, 1) + "," + column(112, "本市", 1, 0) + "," + column(113, "体育", 1, 0) + ","
                        + column(115, "文化", 1, 0) + "," + column(114, "财经", 2, 0) + "]}")
                .reply("/api/getArticlesDy", "{\"list\":[]}");
        Robo.bindable(AudioService.class);
    }

    private static String column(int id, String name, int channel, int fixed) {
        // defaultShow is the channel: 1 puts a column in "我的栏目" and 2 in "更多栏目"; fixedPosition 1
        // pins it. For example, column(114, "财经", 2, 0) shows in the lower grid as "+财经".
        return "{\"columnID\":" + id + ",\"columnName\":\"" + name + "\",\"columnStyle\":\"新闻\",\"isHide\":0,\"defaultShow\":" + channel
                + ",\"fixedPosition\":" + fixed + ",\"version\":\"1\"}";
    }

    /** 用户的手慢一些：处理完到期的消息与界面刷新 */
    private static void pause(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Robo.until("the main thread", () -> true);
    }

    private static List<String> tabs(HomeActivity home) {
        return Robo.texts(home.getCurrentTabSlideLayout());
    }

    /** 网格里各格的名字 */
    private static List<String> names(GridView grid) throws Exception {
        pause(50);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell's first text is its name; cells in the lower grid carry a "+" prefix.
            names.add(Robo.texts(grid.getChildAt(i)).get(0));
        }
        return names;
    }

    /** 首页打开后，点底部的“新闻” */
    private static HomeActivity home(HomeActivity home) throws Exception {
        Robo.tab(home, "新闻");
        Robo.until("the column tabs", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // At least four tabs, the number of columns in "我的栏目".
            return home.getCurrentTabSlideLayout() != null && tabs(home).size() >= 4;
        });
        return home;
    }

    /** 点导航栏的栏目编辑按钮，面板滑出 */
    private static void openEditor(HomeActivity home) throws Exception {
        Robo.tap(home.findViewById(R.id.img_news_subcribe));
        pause(1000);
        // The panel is visible after its one-second slide-in.
        assertEquals(View.VISIBLE, home.popViewSubScribe.getVisibility());
    }

    /** 按手机的返回键 */
    private static void back(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 长按网格里的第 from 格，拖到第 to 格上松手 */
    private static void drag(GridView grid, int from, int to) throws Exception {
        View cell = grid.getChildAt(from), target = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        // Down at the cell's centre, then a 1000 ms pause so the long press starts a drag; move
        // and up at the target's centre drop it there.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        pause(1000);
        float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
        t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        pause(50);
    }

    @Test
    public void editedColumnsShowAsTabsAndStayWhenHomeOpensAgain() throws Exception {
        Intent start = Robo.throughSplash(server);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class, start).setup();
        HomeActivity home = home(first.get());
        // The tabs start as the four "我的栏目" columns in server order.
        assertEquals(Arrays.asList("推荐", "本市", "体育", "文化"), tabs(home));
        openEditor(home);
        GridView mine = home.customGridviewAbove, more = home.customGridviewUnder;
        assertEquals(Arrays.asList("推荐", "本市", "体育", "文化"), names(mine));
        assertEquals(Arrays.asList("+财经"), names(more));

        // 点更多栏目里的财经加进来；进入编辑，删掉本市，把文化拖到体育前面
        more.performItemClick(Robo.onScreen(more.getChildAt(0)), 0, 0);
        // The complete button switches to edit mode, shown by its text changing to 完成.
        Robo.tap(home.tvColumnComplete);
        assertEquals("完成", home.tvColumnComplete.getText().toString());
        pause(50);
        // The second cell's delete mark removes 本市, which then shows in the lower grid.
        Robo.tap(mine.getChildAt(1).findViewById(R.id.custom_item_image));
        assertEquals(Arrays.asList("+本市"), names(more));
        // Before this drag the upper grid is 推荐, 体育, 文化, 财经; dropping index 2 (文化) on index 1 (体育)
        // gives 推荐, 文化, 体育, 财经.
        drag(mine, 2, 1);
        assertEquals(Arrays.asList("推荐", "文化", "体育", "财经"), names(mine));

        // 关闭面板（返回键；这一栏的导航栏左边没有按钮），tab 换成新的栏目
        back(home);
        pause(1000);
        assertEquals(View.GONE, home.popViewSubScribe.getVisibility());
        assertEquals(Arrays.asList("推荐", "文化", "体育", "财经"), tabs(home));

        // 退出再打开首页（栏目在服务器上没有变化）：用户编辑过的栏目从缓存里来
        first.pause().stop().destroy();
        HomeActivity again = home(Robolectric.buildActivity(HomeActivity.class, start).setup().get());
        assertEquals(Arrays.asList("推荐", "文化", "体育", "财经"), tabs(again));
    }

    @Test
    public void fixedColumnsCannotBeDeletedOrMovedAndKeepTheirPlaceWhenOthersMove() throws Exception {
        // 体育 is also pinned here, so two of the four upper cells are fixed.
        server.replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"新闻\",\"columnStyle\":\"新闻\"},"
                + "\"channel\":[{\"id\":1,\"type\":1,\"name\":\"我的栏目\"},{\"id\":2,\"type\":0,\"name\":\"更多栏目\"}],\"columns\":["
                + column(111, "推荐", 1, 1) + "," + column(112, "本市", 1, 0) + "," + column(113, "体育", 1, 1) + ","
                + column(115, "文化", 1, 0) + "," + column(114, "财经", 2, 0) + "]}");
        HomeActivity home = home(Robolectric.buildActivity(HomeActivity.class, Robo.throughSplash(server)).setup().get());
        openEditor(home);
        Robo.tap(home.tvColumnComplete);
        GridView mine = home.customGridviewAbove;
        pause(50);
        List<Integer> deleteMarks = new ArrayList<>();
        for (int i = 0; i < mine.getChildCount(); i++) {
            deleteMarks.add(mine.getChildAt(i).findViewById(R.id.custom_item_image).getVisibility());
        }
        // Delete marks are hidden for the pinned 推荐 and 体育 and shown for the others.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE), deleteMarks);

        // Dragging the pinned 推荐 leaves the order as it was.
        drag(mine, 0, 2);
        assertEquals(Arrays.asList("推荐", "本市", "体育", "文化"), names(mine));
        // 文化拖到本市上，中间的体育不动
        drag(mine, 3, 1);
        // 文化 takes 本市's slot and 本市 goes to the last free slot, while pinned 体育 stays at index 2.
        assertEquals(Arrays.asList("推荐", "文化", "体育", "本市"), names(mine));

        back(home);
        pause(1000);
        // After closing, the tabs follow the edited order.
        assertEquals(Arrays.asList("推荐", "文化", "体育", "本市"), tabs(home));
    }
}
