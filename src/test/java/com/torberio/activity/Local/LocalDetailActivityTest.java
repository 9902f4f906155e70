package com.torberio.activity.Local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.NewsListActivity;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** 首页底部的“地方”：各地排成宫格，点一地进它的详情页，详情页先列它的栏目，最后一行是下属各地。 */
@RunWith(RobolectricTestRunner.class)
public class LocalDetailActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /** 走过启动页进首页，点底部的“地方”，返回显示出来的地方宫格页。 */
    private Fragment places() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":40,\"columnName\":\"地方\",\"columnStyle\":\"地方\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                .replyEncrypted("/api/getColumnsDy?cid=40", "{\"column\":{\"columnID\":40,\"columnName\":\"地方\"},\"columns\":["
                        + "{\"columnID\":401,\"columnName\":\"城关镇\",\"columnStyle\":\"地方\",\"isHide\":0,\"colLifeBg\":\"https://img.example/cg.jpg\"},"
                        + "{\"columnID\":402,\"columnName\":\"旧镇\",\"columnStyle\":\"地方\",\"isHide\":1}]}");
        Robo.bindable(AudioService.class);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Robo.throughSplash(server)).setup().get();
        final ViewGroup bottom = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        Robo.until("the bottom navigation", () -> bottom.getChildCount() == 2);
        bottom.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        Robo.until("the places", () -> shown(home) != null && ((GridView) shown(home).getView()).getAdapter().getCount() == 1);
        return shown(home);
    }

    private static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalFragment && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** 点宫格（GridView）里名为 name 的一格。 */
    private static void tap(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) cell.findViewById(R.id.local_name)).getText().toString())) {
                grid.performItemClick(cell, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no place " + name);
    }

    /** 详情页列表（按手机屏幕的大小排版）里显示 text 的那一行。 */
    private static View row(LocalDetailActivity detail, String text) {
        RecyclerView list = detail.findViewById(R.id.local_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPlaceOpensItsPageWithItsColumnsAndItsPlaces() throws Exception {
        Fragment places = places();
        tap((GridView) places.getView(), "城关镇");
        Intent open = shadowOf(places.getActivity()).getNextStartedActivity();
        assertEquals(LocalDetailActivity.class.getName(), open.getComponent().getClassName());

        server.replyEncrypted("/api/getColumnsDy?cid=401", "{\"column\":{\"columnID\":401,\"columnName\":\"城关镇\"},\"columns\":["
                + "{\"columnID\":4011,\"columnName\":\"城关要闻\",\"columnStyle\":\"新闻\",\"columnProperty\":2},"
                + "{\"columnID\":4012,\"columnName\":\"东街社区\",\"columnStyle\":\"地方\",\"columnProperty\":1},"
                + "{\"columnID\":4013,\"columnName\":\"西街社区\",\"columnStyle\":\"地方\",\"columnProperty\":1},"
                + "{\"columnID\":4014,\"columnName\":\"城关便民\",\"columnStyle\":\"新闻\",\"columnProperty\":2}]}");
        final LocalDetailActivity detail = Robolectric.buildActivity(LocalDetailActivity.class, open).setup().get();
        assertEquals("城关镇", ((TextView) detail.findViewById(R.id.local_toolbar_name)).getText().toString());
        assertEquals("地方", ((TextView) detail.findViewById(R.id.local_toolbar_text)).getText().toString());
        Robo.until("the place's columns", () -> row(detail, "城关便民") != null);
        RecyclerView list = detail.findViewById(R.id.local_recyclerView);
        assertEquals(list.indexOfChild(row(detail, "城关要闻")) + 1, list.indexOfChild(row(detail, "城关便民")));

        // 栏目之后的最后一行是下属各地的宫格
        GridView subPlaces = list.getChildAt(list.indexOfChild(row(detail, "城关便民")) + 1).findViewById(R.id.local_grid);
        assertEquals(2, subPlaces.getAdapter().getCount());
        tap(subPlaces, "西街社区");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LocalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4013, ((NewColumn) next.getSerializableExtra("column")).columnID);

        // 用户隔一会儿再点：防连点的 ClickGuard 记着上一次放行的时刻（静态的，上一个测试的时钟留下的也在）
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        row(detail, "城关要闻").performClick();
        assertEquals(NewsListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
