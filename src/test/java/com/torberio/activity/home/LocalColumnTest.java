/*
 * Robolectric tests for the 本地 column. Its tab title and its articles come from the city list at
 * /api/getSunColumnsDy?cid=113, and a city picked in LocationSwitchActivity replaces them. The
 * @Before method serves one top-level column whose sub-columns are 推荐 and local column 113, an
 * empty article list for every other column, and one article for city 501. tabs polls in 200 ms
 * looper steps until the tab labels match exactly, and titles gathers the article titles of every
 * list fragment that is currently added. The last test checks that the tab keeps its own name when
 * the city list fails.
 */
package com.torberio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torberio.activity.R;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.LocalLocationNewsListActivity;
import com.torberio.activity.home.ui.LocationSwitchActivity;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ArticleNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** 本地栏目：首页的“本地”tab 从城市列表里取城市（没有定位时取第一个），显示成城市名，列出该城市的稿件；列表头可切换到别的城市，本地栏目的单独页面也一样。 */
@RunWith(RobolectricTestRunner.class)
public class LocalColumnTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveColumns() {
        // Both sub-columns have defaultShow 1, and both are expected as tabs.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":[{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},"
                        + "\"channel\":[{\"id\":1,\"type\":1,\"name\":\"我的栏目\"}],\"columns\":["
                        + "{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0,\"defaultShow\":1},"
                        + "{\"columnID\":113,\"columnName\":\"本地\",\"columnStyle\":\"本地\",\"isHide\":0,\"defaultShow\":1}]}")
                .reply("/api/getArticlesDy", "{\"list\":[]}")
                .reply("/api/getArticlesDy?cid=501", "{\"list\":[{\"fileID\":9,\"title\":\"深圳地铁新线开通\",\"articleType\":0}]}");
    }

    /** 本地栏目的城市列表 */
    private static final String CITIES = "{\"column\":{\"columnID\":113,\"columnName\":\"本地\",\"columnStyle\":\"本地\",\"hasSubColumn\":1},"
            + "\"columns\":[{\"columnID\":50,\"columnName\":\"广东\",\"isHide\":0,\"columns\":["
            + "{\"columnID\":501,\"columnName\":\"深圳\",\"columnStyle\":\"新闻\",\"isHide\":0},"
            + "{\"columnID\":502,\"columnName\":\"广州\",\"columnStyle\":\"新闻\",\"isHide\":0}]}]}";

    /** 首页的 tab 稳定为 names（城市列表的回答可能后到） */
    private static void tabs(final HomeActivity home, final List<String> names) throws Exception {
        // The labels must equal the expected list exactly, so a tab still showing 本地 keeps the
        // wait going.
        Robo.until("the tabs " + names, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return home.getCurrentTabSlideLayout() != null && names.equals(Robo.texts(home.getCurrentTabSlideLayout()));
        });
    }

    /** 首页里已加载的各稿件列表的标题 */
    private static List<String> titles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Fragments that are not added contribute an empty list instead of being asked for
            // their child manager.
            for (Fragment page : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page instanceof NewsColumnListFragment) {
                    for (HashMap<String, String> row : ((NewsColumnListFragment) page).dataList) {
                        titles.add(row.get("title"));
                    }
                }
            }
        }
        return titles;
    }

    @Test
    public void theLocalTabShowsTheFirstCityOfTheListWithItsArticles() throws Exception {
        server.replyEncrypted("/api/getSunColumnsDy?cid=113", CITIES);
        final HomeActivity home = Robo.home(server);
        // With no location, the tab shows 深圳, the first city of the list, and lists the cid=501
        // article.
        tabs(home, Arrays.asList("推荐", "深圳"));
        Robo.until("the city's articles", () -> titles(home).contains("深圳地铁新线开通"));
    }

    @Test
    public void theListOffersTheOtherCitiesAndThePickedOneTakesTheTab() throws Exception {
        // Adds articles for 广州, id 502, for the city the test will pick.
        server.replyEncrypted("/api/getSunColumnsDy?cid=113", CITIES)
                .reply("/api/getArticlesDy?cid=502", "{\"list\":[{\"fileID\":10,\"title\":\"广州塔夜景\",\"articleType\":0}]}");
        final HomeActivity home = Robo.home(server);
        tabs(home, Arrays.asList("推荐", "深圳"));
        Robo.until("the city's articles", () -> titles(home).contains("深圳地铁新线开通"));

        // 点顶部的“深圳”看这个城市的列表，点列表头的切换城市
        Robo.tap(home.getCurrentTabSlideLayout(), "深圳");
        // Page index 1 of this pager is the local tab.
        final ViewPager pages = home.findViewById(R.id.vp_news);
        // 等栏目页滑到“深圳”（Robolectric 不绘制窗口，ViewPager 的滑动在绘制时推进，这里代它推进）
        Robo.until("the city's page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // computeScroll is called by hand to advance the smooth scroll. The page has settled
            // when item 1 is current and scrollX equals one page width.
            pages.computeScroll();
            return pages.getCurrentItem() == 1 && pages.getScrollX() == pages.getWidth();
        });
        Robo.tap(Robo.find(home.getWindow().getDecorView(), home.getString(R.string.local_switch_city)));
        // The switch-city text in the list header must open the picker with cid 113 and the
        // current city 501 as selectID.
        Intent open = Robo.next(home, LocationSwitchActivity.class);
        assertEquals("113", open.getStringExtra("cid"));
        assertEquals("501", open.getStringExtra("selectID"));
        // Robolectric only records a started activity, so the picker is built by hand from the
        // recorded intent.
        final LocationSwitchActivity cities = Robolectric.buildActivity(LocationSwitchActivity.class, open).setup().get();
        final GridView grid = cities.findViewById(R.id.gridView);
        Robo.until("the cities", () -> grid.getAdapter().getCount() == 2);
        Robo.tapItem(grid, "广州");

        // Picking 广州 finishes the picker, and the home tab then turns into 广州 with the cid=502
        // article.
        assertTrue(cities.isFinishing());
        tabs(home, Arrays.asList("推荐", "广州"));
        Robo.until("the picked city's articles", () -> titles(home).contains("广州塔夜景"));
    }

    @Test
    public void theLocalColumnPageListsThePickedCity() throws Exception {
        server.replyEncrypted("/api/getSunColumnsDy?cid=113", CITIES)
                .reply("/api/getArticlesDy?cid=502", "{\"list\":[{\"fileID\":12,\"title\":\"广州早茶节开幕\",\"articleType\":0}]}");
        HomeActivity home = Robo.home(server);
        // Gives the home a second of looper time before the local column page is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opens column 113 on its own page through ArticleNavigator, and Robo.open then provides
        // the activity that was launched.
        ArticleNavigator.openNewColumn(home, home, NewColumn.objectFromData("{\"columnID\":113,\"columnName\":\"本地\",\"columnStyle\":\"本地\"}"));
        final LocalLocationNewsListActivity page = Robo.open(home, LocalLocationNewsListActivity.class);
        // Keeps the list fragment so that its dataList can be checked after the pick.
        final NewsColumnListFragment list = Robo.shown(page, NewsColumnListFragment.class);

        Robo.tap(Robo.find(page.getWindow().getDecorView(), page.getString(R.string.local_switch_city)));
        final LocationSwitchActivity cities = Robo.open(page, LocationSwitchActivity.class);
        final GridView grid = cities.findViewById(R.id.gridView);
        Robo.until("the cities", () -> grid.getAdapter().getCount() == 2);
        Robo.tapItem(grid, "广州");
        // That same fragment must end up with only the 502 article.
        Robo.until("the picked city's articles", () -> list.dataList.size() == 1 && "广州早茶节开幕".equals(list.dataList.get(0).get("title")));
    }

    @Test
    public void withoutTheCityListTheTabStaysLocal() throws Exception {
        // Every city list request fails with HTTP 500.
        server.replyStatus("/api/getSunColumnsDy", 500);
        final HomeActivity home = Robo.home(server);
        // Waiting for the request first means the tab check runs after the failure has been
        // served.
        Robo.until("the city list request", () -> server.requests("/api/getSunColumnsDy").size() > 0);
        // The local tab keeps its column name 本地.
        tabs(home, Arrays.asList("推荐", "本地"));
    }
}
