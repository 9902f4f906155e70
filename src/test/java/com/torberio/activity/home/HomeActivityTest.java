/*
 * Robolectric tests that start the home activity against a local test server and check what the
 * user sees: bottom navigation from the top-level column reply, top tabs from the first column's
 * sub-columns, and article rows from the first sub-column. The @Before method registers sub-column
 * and article replies for columns 11 and 111. Each test then registers its own top-level reply
 * (cid=0) before calling Robo.home, and some tests override the defaults. Tests poll with
 * Robo.until and reach the article list through firstList, which returns null until the pager and
 * its page exist. Error-page cases wait through errorPage, and web-link cases go through linkTab.
 */
package com.torberio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.HomeWebViewFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** 首页：从服务器取一级栏目做底部导航，第一个栏目的子栏目做顶部 tab，第一个子栏目的稿件列表填满。 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Three top-level columns, where the third has isHide 1, so the first test expects only 首页 and
     * 要闻 in the bottom navigation.
     */
    private static final String COLUMNS = "{\"columns\":["
            + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
            + "{\"columnID\":12,\"columnName\":\"要闻\",\"columnStyle\":\"新闻\",\"isHide\":0},"
            + "{\"columnID\":13,\"columnName\":\"隐藏\",\"columnStyle\":\"新闻\",\"isHide\":1}]}";

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveSubColumnsAndArticles() {
        // Defaults: column 11 has sub-columns 111 and 112, column 111 has no sub-columns, and its
        // article list has two plain rows. No cid=0 reply is set here, so a test that forgets one
        // never gets its columns.
        server.replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},"
                + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":112,\"columnName\":\"本市\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[{\"fileID\":1,\"title\":\"第一条新闻\",\"articleType\":0},"
                        + "{\"fileID\":2,\"title\":\"第二条新闻\",\"articleType\":0}]}");
    }

    /** 等首页（连同它延后发出的栏目请求）停在错误页上 */
    private static void errorPage(final HomeActivity home, String what) throws Exception {
        // The column request is sent late, so each poll advances the main looper by 200 ms. The
        // wait ends only when Robo.settled() is true, the error layout is visible and the
        // container is gone, all at the same time.
        Robo.until(what + " shows the error page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return Robo.settled() && home.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE
                    && home.findViewById(R.id.container).getVisibility() == View.GONE;
        });
    }

    /**
     * Only a visible NewsViewPagerFragment is searched, and inside it only the child page whose
     * column id is 111. The method returns null while either one is still missing.
     */
    private static NewsColumnListFragment firstList(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsViewPagerFragment && f.isVisible()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof NewsColumnListFragment && ((NewsColumnListFragment) page).column.columnId == 111) {
                        return (NewsColumnListFragment) page;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsColumnsAsTabsAndFillsTheFirstList() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS);
        final HomeActivity home = Robo.home(server);

        // Columns and articles load asynchronously, so no view is checked until column 111's list
        // holds both rows.
        Robo.until("the first column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 2);
        // Robo.texts of the bottom bar must equal exactly the two visible column names, in order.
        // This proves that hidden column 13 is dropped.
        assertEquals(Arrays.asList("首页", "要闻"), Robo.texts(home.findViewById(R.id.ll_home_bottom_navigation_bottom)));
        assertEquals(Arrays.asList("推荐", "本市"), Robo.texts(home.getCurrentTabSlideLayout()));
        // 用户在屏上看得见：底部各栏目、顶部各 tab、列表前两条的标题
        for (String text : Arrays.asList("首页", "要闻")) {
            Robo.onScreen(Robo.find(home.findViewById(R.id.ll_home_bottom_navigation_bottom), text));
        }
        for (String text : Arrays.asList("推荐", "本市")) {
            Robo.onScreen(Robo.find(home.getCurrentTabSlideLayout(), text));
        }
        // 顶栏的菜单、搜索图标带着字
        for (String text : Arrays.asList("菜单", "搜索")) {
            Robo.onScreen(Robo.find(home.findViewById(R.id.color_toolbar_bg), text));
        }
        // Article rows come after the list's header views. The first article is at index
        // getHeaderViewsCount() and the second at that index plus 1.
        ListView list = firstList(home).getView().findViewById(R.id.sub_main_lv);
        Robo.onScreen(Robo.find(Robo.row(list, list.getHeaderViewsCount()), "第一条新闻"));
        Robo.onScreen(Robo.find(Robo.row(list, list.getHeaderViewsCount() + 1), "第二条新闻"));
    }

    @Test
    public void aColumnWithTopArticlesShowsThemInItsBannerAboveTheRows() throws Exception {
        // The overrides give column 111 topCount 2, both in its parent's list and in its own
        // reply, and serve three articles.
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS)
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},"
                        + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0,\"topCount\":2}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\",\"topCount\":2},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[{\"fileID\":21,\"title\":\"港口新航线开通\",\"articleType\":0,\"countClick\":\"35\"},"
                        + "{\"fileID\":22,\"title\":\"老街改造完工\",\"articleType\":0},{\"fileID\":23,\"title\":\"社区义诊进小区\",\"articleType\":0}]}");
        final HomeActivity home = Robo.home(server);

        Robo.until("the column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 3);
        ListView list = firstList(home).getView().findViewById(R.id.sub_main_lv);
        // With topCount 2, the first two articles go into one banner row at the first index after
        // the headers.
        View banner = Robo.row(list, list.getHeaderViewsCount());
        Robo.onScreen(Robo.find(banner, "港口新航线开通"));
        // The row after the banner shows the third article, 社区义诊进小区, not the second, because the
        // second article is inside the banner.
        Robo.onScreen(Robo.find(Robo.row(list, list.getHeaderViewsCount() + 1), "社区义诊进小区"));
    }

    @Test
    public void aTopArticleWithoutReadCountShowsNoNullCountInTheBanner() throws Exception {
        // topCount 1 sends the first article into the banner, and that article has no countClick
        // field.
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS)
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},"
                        + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0,\"topCount\":1}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\",\"topCount\":1},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[{\"fileID\":24,\"title\":\"老街改造完工\",\"articleType\":0},"
                        + "{\"fileID\":25,\"title\":\"社区义诊进小区\",\"articleType\":0}]}");
        final HomeActivity home = Robo.home(server);

        Robo.until("the column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 2);
        ListView list = firstList(home).getView().findViewById(R.id.sub_main_lv);
        View banner = Robo.row(list, list.getHeaderViewsCount());
        Robo.onScreen(Robo.find(banner, "老街改造完工"));
        // Every text in the banner is checked, so the test fails on any one of them that begins
        // with "null".
        for (String text : Robo.texts(banner)) {
            assertFalse(text, text.startsWith("null"));
        }
    }

    @Test
    public void aCallForEntriesRowWithoutStartTimesShowsInTheList() throws Exception {
        // Only the top-level and article replies change here. The second row has articleType 7 and
        // bigPic 0 and no start-time fields.
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS)
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[{\"fileID\":1,\"title\":\"第一条新闻\",\"articleType\":0},"
                        + "{\"fileID\":3,\"title\":\"老照片征集\",\"articleType\":7,\"bigPic\":0}]}");
        final HomeActivity home = Robo.home(server);

        Robo.until("the column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 2);
        ListView list = firstList(home).getView().findViewById(R.id.sub_main_lv);
        // Index header count + 1 is the articleType 7 row, and its title must be visible.
        Robo.onScreen(Robo.find(Robo.row(list, list.getHeaderViewsCount() + 1), "老照片征集"));
    }

    @Test
    public void aRowWithoutBigPicAfterABigPictureRowShowsInTheList() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS)
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[{\"fileID\":1,\"title\":\"大图新闻\",\"articleType\":0,\"bigPic\":1},"
                        + "{\"fileID\":2,\"title\":\"第二条新闻\",\"articleType\":0}]}");
        final HomeActivity home = Robo.home(server);

        Robo.until("the column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 2);
        ListView list = firstList(home).getView().findViewById(R.id.sub_main_lv);
        Robo.onScreen(Robo.find(Robo.row(list, list.getHeaderViewsCount() + 1), "第二条新闻"));
    }

    @Test
    public void aRowWithAPictureShowsItBesideItsTitle() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS)
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[{\"fileID\":5,\"title\":\"湖边晨练的人\",\"articleType\":0,"
                        + "\"pic1\":\"https://img.example/lake.jpg\"}]}");
        final HomeActivity home = Robo.home(server);

        Robo.until("the column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 1);
        ListView list = firstList(home).getView().findViewById(R.id.sub_main_lv);
        View row = Robo.row(list, list.getHeaderViewsCount());
        Robo.onScreen(Robo.find(row, "湖边晨练的人"));
        // The image view inside the same row must also be on screen.
        Robo.onScreen(row.findViewById(R.id.sa_img_news_image));
    }

    @Test
    public void tappingMoreOnASpecialSectionWithoutItsSpecialKeepsTheListShown() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS)
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[{\"fileID\":4,\"recID\":4,\"title\":\"专题推荐\",\"articleType\":11,\"recType\":\"11\","
                        + "\"recName\":\"两会专题\",\"recArticles\":[{\"fileID\":41,\"title\":\"代表说\",\"articleType\":0}],\"recSubs\":[]}]}");
        final HomeActivity home = Robo.home(server);

        Robo.until("the column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 列表再绑定一次，换上新的这一行
        ListView list = firstList(home).getView().findViewById(R.id.sub_main_lv);
        // The test taps 更多 in that row. The same row must still show the section name 两会专题
        // afterwards, so the list is not replaced.
        Robo.tap(Robo.row(list, list.getHeaderViewsCount()), "更多");
        Robo.onScreen(Robo.find(Robo.row(list, list.getHeaderViewsCount()), "两会专题"));
    }

    @Test
    public void theHeaderStyleToolbarShowsTheColumnsUnderItsLogoBar() throws Exception {
        // The header-toolbar flag is set on the application config before the activity starts. The
        // tabs are then looked for under the logo layout instead of the tab strip.
        ReaderApplication.getInstace().configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader = "1";
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS);
        final HomeActivity home = Robo.home(server);

        Robo.until("the first column's articles", () -> firstList(home) != null && firstList(home).dataList.size() == 2);
        for (String text : Arrays.asList("推荐", "本市")) {
            Robo.onScreen(Robo.find(home.findViewById(R.id.home_logo_layout), text));
        }
    }

    @Test
    public void failedOrRefusedColumnsShowTheErrorPageUntilARetryLoadsThem() throws Exception {
        // First attempt: HTTP 500 for the top-level columns.
        server.replyStatus("/api/getColumnsDy?cid=0", 500);
        final HomeActivity home = Robo.home(server);
        errorPage(home, "a server error");
        // Records the request count now, so the retry can be checked to send exactly one more
        // column request.
        int asked = server.requests("/api/getColumnsDy").size();

        // Second reply is well formed but has success false. It must also lead to the error page,
        // not to an empty home.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"success\":false,\"msg\":\"系统繁忙\"}");
        // Tapping the error layout is what triggers the retry.
        Robo.tap(home.findViewById(R.id.layout_error));
        errorPage(home, "a refusal");
        assertEquals(asked + 1, server.requests("/api/getColumnsDy").size());

        // Third reply is valid. After the retry the container must be visible and the error layout
        // gone.
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS);
        Robo.tap(home.findViewById(R.id.layout_error));
        Robo.until("the columns after the retry", () -> firstList(home) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void anEmptyColumnSaysThereIsNothingMoreOnFirstOpen() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=0", COLUMNS)
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[],\"rowNumber\":0}");
        final HomeActivity home = Robo.home(server);

        Robo.until("the nothing-more footer", () -> {
            // Each link in the chain can be null until the fragment and its view exist, so each
            // one is checked before findViewById.
            ListView list = firstList(home) == null || firstList(home).getView() == null ? null : firstList(home).getView().findViewById(R.id.sub_main_lv);
            // The adapter's last item is the footer. The wait needs exactly one footer with 没有更多了
            // on first open, without any scrolling.
            return list != null && list.getFooterViewsCount() == 1
                    && Robo.texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).contains("没有更多了");
        });
    }

    @Test
    public void anEmptyColumnListShowsTheErrorPage() throws Exception {
        // A reply whose columns array is empty leads to the same error page as a failed request.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":[]}");
        HomeActivity home = Robo.home(server);
        errorPage(home, "an empty list");
    }

    /** 底部有个外链栏目“网上展馆”的首页，点开它，等它的网页 */
    private HomeWebViewFragment linkTab() throws Exception {
        // Column 16 has columnStyle 外链 and a linkUrl. Tapping its bottom tab must bring up a
        // HomeWebViewFragment, which the helper waits for and returns.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":16,\"columnName\":\"网上展馆\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://expo.example/hall\",\"isHide\":0}]}");
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "网上展馆");

        Robo.until("the link page", () -> Robo.shown(home, HomeWebViewFragment.class) != null);
        return Robo.shown(home, HomeWebViewFragment.class);
    }

    @Test
    public void aLinkTabShowsItsWebPageWithTheMenuButtonAndNoWebBackButton() throws Exception {
        // The activity comes from the fragment. The toolbar menu button must be visible and the
        // web back button gone.
        HomeActivity home = (HomeActivity) linkTab().getActivity();
        Robo.onScreen(home.findViewById(R.id.rl_left_navagation_menu));
        assertEquals(View.GONE, home.findViewById(R.id.rl_left_youzan_back_menu).getVisibility());
    }

    @Test
    public void tappingTheErrorOfALinkPageThatFailedLoadsThePageAgain() throws Exception {
        final HomeWebViewFragment web = linkTab();
        // The fragment's webView wrapper exposes the real WebView through getView(), and the
        // shadow calls below are made on that WebView.
        WebView page = (WebView) web.webView.getView();
        // 网络不通：网页找不到主机，加载结束在错误上
        String address = shadowOf(page).getLastLoadedUrl();
        // Simulates a failed load of the last loaded URL: first the error callback with code -2,
        // which is WebViewClient.ERROR_HOST_LOOKUP, then onPageFinished.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", address);
        shadowOf(page).getWebViewClient().onPageFinished(page, address);
        // Runs posted work so the fragment has updated its error view before the view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        View error = web.getView().findViewById(R.id.ll_error);

        Robo.tap(error);
        assertEquals(View.GONE, error.getVisibility());
        // Tapping the error view must hide it and call reload exactly once.
        assertEquals("the failed page is loaded again", 1, shadowOf(page).getReloadInvocations());
    }
}
