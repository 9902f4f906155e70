/*
 * Opens the home screen's service tabs against a stubbed server and checks the tile grids they
 * build. The services helper starts the home screen, taps a tab by name and waits for the fragment
 * class that tab shows. tap then taps a tile by adapter position and returns the Intent Robo.next
 * reports for the expected screen. Columns with isHide 1 produce no tile, so positions shift past
 * them. Started activities are only recorded, so tests build the next activity from that Intent,
 * after stubbing the columns it fetches.
 */
package com.torberio.activity.home.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/** 首页底部的“服务”：服务栏目的子栏目排成宫格，点外链打开网页，点服务栏目打开它自己的宫格。 */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest {

    /**
     * Four child columns under service column 20: an external link, a service column, a hidden
     * link and a news column. With the hidden one dropped the grid holds three tiles, in order
     * 办事大厅, 便民, 政务新闻.
     */
    private static final String TILES = "{\"column\":{\"columnID\":20,\"columnName\":\"服务\",\"columnStyle\":\"服务\"},\"columns\":["
            + "{\"columnID\":201,\"columnName\":\"办事大厅\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://gov.example/hall\",\"isHide\":0},"
            + "{\"columnID\":202,\"columnName\":\"便民\",\"columnStyle\":\"服务\",\"isHide\":0},"
            + "{\"columnID\":203,\"columnName\":\"下线\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://old.example\",\"isHide\":1},"
            + "{\"columnID\":205,\"columnName\":\"政务新闻\",\"columnStyle\":\"新闻\",\"isHide\":0}]}";

    /**
     * Fresh stub server per test.
     */
    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveHome() {
        // Three bottom tabs: 服务 shows HomeServiceFragment, and 办事, with columnStyle 服务分类, shows
        // HomeServiceFragment2. The 首页 tab gets one child column and an empty article list so the
        // home screen can start; each test stubs its own tab's columns.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":20,\"columnName\":\"服务\",\"columnStyle\":\"服务\",\"isHide\":0},"
                + "{\"columnID\":60,\"columnName\":\"办事\",\"columnStyle\":\"服务分类\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\"},"
                        + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[]}");
    }

    /** 走过启动页进首页，点底部名为 tab 的栏目，返回显示出来的 page 类的服务页。 */
    private <T extends Fragment> T services(String tab, Class<T> page) throws Exception {
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, tab);
        // The fragment appears only after the tab tap is handled, hence the wait.
        Robo.until("the services page", () -> Robo.shown(home, page) != null);
        return Robo.shown(home, page);
    }

    private static RecyclerView grid(Fragment page) {
        return page.getView().findViewById(R.id.ww_home_service);
    }

    private static String title(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers first wait for the grid's child count.
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        TextView title = tile.findViewById(R.id.home_service_griditem_title);
        // A plain tile has home_service_griditem_title; a group header in the grouped grid has
        // service_column_title instead.
        return (title != null ? title : (TextView) tile.findViewById(R.id.service_column_title)).getText().toString();
    }

    /** 点宫格的第 position 格，返回它打开的页面的 Intent。 */
    private static Intent tap(Fragment page, int position, Class<?> screen) {
        Robo.tap(grid(page).findViewHolderForAdapterPosition(position).itemView);
        return Robo.next(page.getActivity(), screen);
    }

    @Test
    public void tilesOpenTheirWebPageOrTheirOwnServices() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=20", TILES);
        final HomeServiceFragment services = services("服务", HomeServiceFragment.class);
        // Three children once the tiles are bound; waiting on this also makes the view holders
        // below available.
        Robo.until("the tiles", () -> grid(services).getChildCount() == 3);
        // Three, not four: the hidden column 203 is dropped.
        assertEquals(3, grid(services).getAdapter().getItemCount());
        assertEquals("办事大厅", title(grid(services), 0));
        assertEquals("便民", title(grid(services), 1));

        Intent link = tap(services, 0, HomeServiceWebViewActivity.class);
        // The tile's linkUrl becomes the url extra.
        assertEquals("https://gov.example/hall", link.getStringExtra("url"));
        HomeServiceWebViewActivity page = Robolectric.buildActivity(HomeServiceWebViewActivity.class, link).setup().get();
        // The page loads that url into its web view.
        assertEquals("https://gov.example/hall", page.webView.getUrl());

        Intent more = tap(services, 1, ServiceComonActivityK.class);
        // Registered before building the sub-page, which fetches column 202's children.
        server.replyEncrypted("/api/getColumnsDy?cid=202", "{\"column\":{\"columnID\":202,\"columnName\":\"便民\"},\"columns\":["
                + "{\"columnID\":2021,\"columnName\":\"水电缴费\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://pay.example\",\"isHide\":0}]}");
        final ServiceComonActivityK sub = Robolectric.buildActivity(ServiceComonActivityK.class, more).setup().get();
        // The sub-page hosts a fragment in service_comon_fl with the same ww_home_service grid, so
        // grid and title work on it too.
        final Fragment subPage = sub.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl);
        Robo.until("the sub-column's tiles", () -> grid(subPage).getChildCount() == 1);
        assertEquals("水电缴费", title(grid(subPage), 0));
        // The sub-page's toolbar back button shows its text on screen.
        Robo.onScreen(Robo.find(sub.findViewById(R.id.toolbar), "返回"));

        // 新闻类的格子打开这个栏目的稿件列表
        Intent news = tap(services, 2, HomeServiceNewsListActivity.class);
        // Position 2 is 政务新闻 because the hidden column is skipped. The news page fetches column
        // 205's children and then the articles of its first child, 2051.
        server.replyEncrypted("/api/getColumnsDy?cid=205", "{\"column\":{\"columnID\":205,\"columnName\":\"政务新闻\"},\"columns\":["
                + "{\"columnID\":2051,\"columnName\":\"政务要闻\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getArticlesDy?cid=2051", "{\"list\":[{\"fileID\":7,\"title\":\"办事指南发布\",\"articleType\":0}]}");
        final HomeServiceNewsListActivity list = Robolectric.buildActivity(HomeServiceNewsListActivity.class, news).setup().get();
        final ListView rows = list.findViewById(R.id.lv_home_service_newlist);
        // The list has header rows, so articles have arrived only once the adapter holds more rows
        // than headers.
        Robo.until("the column's articles", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // The first row after the headers is the article.
        assertTrue(Robo.texts(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)).contains("办事指南发布"));
        // The page title shows the child column's name, 政务要闻, not the tile's 政务新闻.
        assertEquals("政务要闻", ((TextView) list.findViewById(R.id.tv_home_title)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndARetryLoadsTheTiles() throws Exception {
        // A 500 reply makes the first load fail.
        server.replyStatus("/api/getColumnsDy?cid=20", 500);
        final HomeServiceFragment services = services("服务", HomeServiceFragment.class);
        final View error = services.getView().findViewById(R.id.layout_error);
        Robo.until("the error page", () -> error.getVisibility() == View.VISIBLE);
        // While the error page shows, the grid is hidden.
        assertEquals(View.GONE, grid(services).getVisibility());

        // The good reply is stubbed before tapping the error page, so the retry gets it.
        server.replyEncrypted("/api/getColumnsDy?cid=20", TILES);
        Robo.tap(error);
        Robo.until("the tiles after the retry", () -> grid(services).getVisibility() == View.VISIBLE
                && grid(services).getChildCount() == 3);
        // After the retry the error page is hidden again.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void groupedServicesListTheirVisibleTilesUnderTheirGroupAndATileOpensItsPage() throws Exception {
        // Two groups with their children nested: group 61 has a visible and a hidden tile, group
        // 62 only a hidden one. The grid ends up with two entries, 政务's header and 社保查询, so
        // neither hidden tile nor the group left empty shows.
        server.replyEncrypted("/api/getSunColumnsDy?cid=60", "{\"column\":{\"columnID\":60,\"columnName\":\"办事\",\"hasSubColumn\":2},"
                + "\"columns\":[{\"columnID\":61,\"columnName\":\"政务\",\"columnStyle\":\"服务\",\"isHide\":0,\"hasSubColumn\":2,\"columns\":["
                + "{\"columnID\":611,\"columnName\":\"社保查询\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://si.example/q\",\"isHide\":0},"
                + "{\"columnID\":612,\"columnName\":\"已停办\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://old.example\",\"isHide\":1}]},"
                + "{\"columnID\":62,\"columnName\":\"空组\",\"columnStyle\":\"服务\",\"isHide\":0,\"hasSubColumn\":1,\"columns\":["
                + "{\"columnID\":621,\"columnName\":\"下线\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://x.example\",\"isHide\":1}]}]}");
        final HomeServiceFragment2 services = services("办事", HomeServiceFragment2.class);
        Robo.until("the groups", () -> grid(services).getAdapter() != null && grid(services).getChildCount() == 2);
        assertEquals("政务", title(grid(services), 0));
        assertEquals("社保查询", title(grid(services), 1));

        // Position 1 is the tile, not the header, and it opens its linkUrl.
        assertEquals("https://si.example/q", tap(services, 1, HomeServiceWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aSubscriptionTileWithoutAPictureOpensItsSubscriptionPage() throws Exception {
        // A 关联订阅 column with colSubType 4 and no picture field; its colSubRelID, 31, becomes the
        // cid extra of the subscription page.
        server.replyEncrypted("/api/getColumnsDy?cid=20", "{\"column\":{\"columnID\":20,\"columnName\":\"服务\"},\"columns\":["
                + "{\"columnID\":206,\"columnName\":\"民生服务号\",\"columnStyle\":\"关联订阅\",\"colSubType\":4,\"colSubRelID\":\"31\",\"isHide\":0}]}");
        final HomeServiceFragment services = services("服务", HomeServiceFragment.class);
        Robo.until("the tile", () -> grid(services).getAdapter() != null && grid(services).getChildCount() == 1);

        assertEquals("31", tap(services, 0, SubDetailActivityK.class).getStringExtra("cid"));
    }

    @Test
    public void groupedServicesWhoseColumnKeywordIsPlainTextStillListTheirTiles() throws Exception {
        // Same grouping as above, except the parent column carries a plain-text keyword; the grid
        // must still list the header and the tile.
        server.replyEncrypted("/api/getSunColumnsDy?cid=60", "{\"column\":{\"columnID\":60,\"columnName\":\"办事\",\"hasSubColumn\":2,\"keyword\":\"政务服务\"},"
                + "\"columns\":[{\"columnID\":61,\"columnName\":\"政务\",\"columnStyle\":\"服务\",\"isHide\":0,\"hasSubColumn\":2,\"columns\":["
                + "{\"columnID\":611,\"columnName\":\"社保查询\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://si.example/q\",\"isHide\":0}]}]}");
        final HomeServiceFragment2 services = services("办事", HomeServiceFragment2.class);
        Robo.until("the groups", () -> grid(services).getAdapter() != null && grid(services).getChildCount() == 2);
        assertEquals("社保查询", title(grid(services), 1));
    }

    @Test
    public void aMembersOnlyLinkIsNotLoadedForALoggedOutUserWhoIsAskedToLogIn() throws Exception {
        // accessType 2 and allowUserGroupID 5 restrict this link, and nobody is logged in.
        server.replyEncrypted("/api/getColumnsDy?cid=20", "{\"column\":{\"columnID\":20,\"columnName\":\"服务\"},\"columns\":["
                + "{\"columnID\":204,\"columnName\":\"会员专区\",\"columnStyle\":\"外链\",\"linkUrl\":\"https://vip.example\","
                + "\"isHide\":0,\"accessType\":2,\"allowUserGroupID\":\"5\"}]}");
        final HomeServiceFragment services = services("服务", HomeServiceFragment.class);
        Robo.until("the tile", () -> grid(services).getAdapter() != null && grid(services).getChildCount() == 1);

        HomeServiceWebViewActivity page = Robolectric.buildActivity(HomeServiceWebViewActivity.class, tap(services, 0, HomeServiceWebViewActivity.class)).setup().get();
        // The restriction layout shows and the web view has loaded no url.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_column_restrict_error).getVisibility());
        assertEquals(null, page.webView.getUrl());

        // Tapping the restriction layout leads to the login screen.
        Robo.tap(page.findViewById(R.id.layout_column_restrict_error));
        Robo.next(page, NewLoginActivity.class);
    }

    @Test
    public void cancellingThePagesPictureChooserHandsThePageNoFile() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=20", TILES);
        final HomeServiceFragment services = services("服务", HomeServiceFragment.class);
        Robo.until("the tiles", () -> grid(services).getChildCount() == 3);
        HomeServiceWebViewActivity page = Robolectric.buildActivity(HomeServiceWebViewActivity.class, tap(services, 0, HomeServiceWebViewActivity.class)).setup().get();
        // Both permissions are granted beforehand, as the chooser offers the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // 网页的 <input type="file" accept="image/*">：选择器里有拍照，用户什么也没选就返回
        WebView web = (WebView) page.webView.getView();
        // chosen::add serves as the ValueCallback, so every value the page hands back is collected
        // here.
        final List<Uri[]> chosen = new ArrayList<>();
        // Minimal FileChooserParams: open mode, images only, capture off, and no createIntent of
        // its own.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // The chooser is started for a result, which Robolectric records instead of showing.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // Delivers a cancel with no data back to the page.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        // 网页得到 null（没有文件），它的文件框复位，可以再选
        assertEquals(1, chosen.size());
        // The callback ran exactly once, with null: no file chosen.
        assertNull(chosen.get(0));
    }
}
