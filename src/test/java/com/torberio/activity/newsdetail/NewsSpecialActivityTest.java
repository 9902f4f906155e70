/*
 * Covers the special article of type 3, whose linkID names the column that NewsSpecialActivity
 * lists. The page fetches getColumnsDy for that column. In these tests, a single child column has
 * its articles served by getArticlesDy, and the two-child special by getSubColumnsDy. Article rows
 * sit between the ListView's header and footer views, and tapping one starts NewsDetailActivity
 * with its news_id. An article listed without a contentUrl has its body fetched through getArticle
 * and stored as article_<id>.js in the template folder.
 */
package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** 专题：列表里点一条专题，专题页取它的栏目，列出栏目（有几个子栏目时每个子栏目）的稿件；点其中一条打开稿件。 */
@RunWith(RobolectricTestRunner.class)
public class NewsSpecialActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Test
    public void aTappedSpecialListsTheArticlesOfItsColumnAndOpensThem() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=50", "{\"column\":{\"columnID\":50,\"columnName\":\"两会专题\",\"isHide\":0},"
                + "\"columns\":[{\"columnID\":51,\"columnName\":\"现场\",\"isHide\":0}]}")
                .replyEncrypted("/api/getArticlesDy?cid=51", "{\"list\":[{\"fileID\":61,\"title\":\"代表通道\",\"articleType\":0},"
                        + "{\"fileID\":62,\"title\":\"部长通道\",\"articleType\":0}],\"rowNumber\":2}");
        HomeActivity home = Articles.home(server, "{\"fileID\":20,\"title\":\"两会专题\",\"articleType\":3,\"linkID\":50}");

        Robo.tap(Articles.row(home, 0));
        final NewsSpecialActivity special = Robo.open(home, NewsSpecialActivity.class);
        final ListView list = special.findViewById(R.id.lv_special);

        // Header and footer rows are subtracted, so the count of 2 matches exactly the two
        // articles of column 51.
        Robo.until("the special's articles", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // The first article row sits right after the headers, hence the index
        // getHeaderViewsCount().
        View first = Robo.row(list, list.getHeaderViewsCount());
        assertTrue(Robo.texts(first).contains("代表通道"));

        Robo.tap(first);
        // news_id must be 61, the tapped row's fileID; 0 is only the default for a missing extra.
        assertEquals(61, Robo.next(special, NewsDetailService.NewsDetailActivity.class).getIntExtra("news_id", 0));
    }

    @Test
    public void anArticleListedWithoutItsContentAddressIsStillKeptForReading() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=50", "{\"column\":{\"columnID\":50,\"columnName\":\"两会专题\",\"isHide\":0},"
                + "\"columns\":[{\"columnID\":51,\"columnName\":\"现场\",\"isHide\":0}]}")
                .replyEncrypted("/api/getArticlesDy?cid=51", "{\"list\":[{\"fileID\":63,\"title\":\"委员通道\",\"articleType\":0}],\"rowNumber\":1}")
                .reply("/api/getArticle?aid=63", "{\"fileID\":63,\"title\":\"委员通道\",\"contentUrl\":\"https://oss.newsapp.example/article/63.js\"}");
        Articles.serveArticle(server, 63, "var article={\"title\":\"委员通道\"};");
        HomeActivity home = Articles.home(server, "{\"fileID\":20,\"title\":\"两会专题\",\"articleType\":3,\"linkID\":50}");

        Robo.tap(Articles.row(home, 0));
        NewsSpecialActivity special = Robo.open(home, NewsSpecialActivity.class);
        // 列表没给正文地址：先取稿件详情得到地址，再把正文存到模板目录，供稿件页读
        final File kept = new File(special.getFilesDir(), "FounderReader/localClientTemplate/article_63.js");
        // The file appears under the special page's own files dir without the article being
        // opened, which shows the body is stored ahead of reading.
        Robo.until("the article's content kept for reading", kept::exists);
        assertTrue(new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains("委员通道"));
    }

    /** 列表里点专题“春运专题”(70)：它有两个子栏目 */
    private NewsSpecialActivity openTheTwoColumnSpecial() throws Exception {
        // Column 70 has two children, 71 and 72; each caller scripts the getSubColumnsDy reply, or
        // its failure, itself.
        server.replyEncrypted("/api/getColumnsDy?cid=70", "{\"column\":{\"columnID\":70,\"columnName\":\"春运专题\",\"isHide\":0},"
                + "\"columns\":[{\"columnID\":71,\"columnName\":\"铁路\",\"isHide\":0},{\"columnID\":72,\"columnName\":\"航空\",\"isHide\":0}]}");
        HomeActivity home = Articles.home(server, "{\"fileID\":30,\"title\":\"春运专题\",\"articleType\":3,\"linkID\":70}");
        Robo.tap(Articles.row(home, 0));
        return Robo.open(home, NewsSpecialActivity.class);
    }

    /**
     * Builds every adapter row afresh with getView, headers and footers included, and collects
     * their texts; the result is empty while no adapter is set.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(Robo.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void aSpecialWithTwoSubColumnsListsTheRowsOfEach() throws Exception {
        // Here columnID comes as a string such as "71", unlike the numbers in getColumnsDy, and
        // the rows must still be listed.
        server.replyEncrypted("/api/getSubColumnsDy?cid=70", "{\"column\":{\"columnID\":70,\"columnName\":\"春运专题\"},\"list\":["
                + "{\"column\":{\"columnID\":\"71\",\"columnName\":\"铁路\"},\"list\":[{\"fileID\":81,\"title\":\"加开列车\",\"articleType\":0},"
                + "{\"fileID\":82,\"title\":\"候车指南\",\"articleType\":0}]},"
                + "{\"column\":{\"columnID\":\"72\",\"columnName\":\"航空\"},\"list\":[{\"fileID\":83,\"title\":\"航班加密\",\"articleType\":0},"
                + "{\"fileID\":84,\"title\":\"值机提醒\",\"articleType\":0}]}]}");
        final ListView list = openTheTwoColumnSpecial().findViewById(R.id.lv_special);

        Robo.until("the rows of both sub-columns", () -> rows(list).containsAll(Arrays.asList("加开列车", "候车指南", "航班加密", "值机提醒")));
    }

    @Test
    public void aSubColumnWithASingleArticleIsListedToo() throws Exception {
        // Column 72 holds a single article, and that one-entry list must still appear alongside
        // the two articles of column 71.
        server.replyEncrypted("/api/getSubColumnsDy?cid=70", "{\"column\":{\"columnID\":70,\"columnName\":\"春运专题\"},\"list\":["
                + "{\"column\":{\"columnID\":\"71\",\"columnName\":\"铁路\"},\"list\":[{\"fileID\":81,\"title\":\"加开列车\",\"articleType\":0},"
                + "{\"fileID\":82,\"title\":\"候车指南\",\"articleType\":0}]},"
                + "{\"column\":{\"columnID\":\"72\",\"columnName\":\"航空\"},\"list\":[{\"fileID\":83,\"title\":\"航班加密\",\"articleType\":0}]}]}");
        final ListView list = openTheTwoColumnSpecial().findViewById(R.id.lv_special);

        Robo.until("the rows of both sub-columns", () -> rows(list).containsAll(Arrays.asList("加开列车", "候车指南", "航班加密")));
    }

    @Test
    public void aSpecialWhoseSubColumnsCannotBeFetchedStaysOpen() throws Exception {
        // Every getSubColumnsDy request answers 500; the test waits for exactly one request, then
        // checks that the page did not close itself.
        server.replyStatus("/api/getSubColumnsDy", 500);
        NewsSpecialActivity special = openTheTwoColumnSpecial();

        Robo.until("the failed sub-columns", () -> server.requests("/api/getSubColumnsDy").size() == 1);
        assertFalse(special.isFinishing());
    }
}
