/*
 * Drives link-type articles from the home list to their link page, with AppServer scripting the
 * backend's replies and Robolectric building each screen from the intent the home screen started.
 * The first test follows an article of type 4. The tap starts LinkNewsDetailActivity with the
 * article's own URL in "newsLink". The page's WebView ends on a userLogout call whose Referer is
 * the wrapped link page, and the bottom bar shows the counts served by getArticleStatDy. The
 * second test covers a column-link ad of type 8, whose newsLink is a column-link page rather than
 * the raw contentUrl.
 */
package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 外链稿件：列表里点一条链接稿，打开外链页，网页载入服务器包装这条链接的页面，底栏显示评论数与赞数。 */
@RunWith(RobolectricTestRunner.class)
public class LinkNewsDetailActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Test
    public void aTappedLinkItemOpensTheLinkPageForThatArticle() throws Exception {
        // The stat reply is registered before the home screen is built, so the counts 4 and 2 are
        // already waiting when the link page asks for aid 12.
        server.replyEncrypted("/api/getArticleStatDy?aid=12", "{\"countDiscuss\":4,\"countPraise\":2}");
        HomeActivity home = Articles.home(server, "{\"fileID\":12,\"title\":\"外部报道\",\"articleType\":4,"
                + "\"contentUrl\":\"https://www.example.org/report.html\"}");

        Robo.tap(Articles.row(home, 0));
        Intent intent = Robo.next(home, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        assertEquals("https://www.example.org/report.html", intent.getStringExtra("newsLink"));
        final LinkAndAdvDetailService.LinkNewsDetailActivity link =
                Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();

        // 网页先载入链接页，随后给未登录的读者调一次页面里的 userLogout（这次调用以所在页为 Referer）
        final android.webkit.WebView web = Robo.find(link.webView, android.webkit.WebView.class);
        // The WebView's last URL becomes the javascript userLogout call only after the link page
        // itself has loaded, so the Referer read next names that page.
        Robo.until("the link page", () -> String.valueOf(web.getUrl()).startsWith("javascript: userLogout("));
        String page = shadowOf(web).getLastAdditionalHttpHeaders().get("Referer");
        // The uid value is left open because the reader is not logged in. Only the prefix up to
        // "&uid=" is fixed, built from article id 12 and the device id.
        assertTrue(page, page.startsWith("https://h5.media.example/link_detail?newsid=12_zzqy&xky_deviceid=" + ApiUrls.getDeviceId() + "&uid="));
        assertTrue(page, page.contains("&themeColor=d32f2f"));
        // Both counts are checked in one condition, so the wait ends only once the stat reply has
        // filled both fields.
        Robo.until("the counts", () -> "4".contentEquals(link.commentNumTV.getText()) && "2".contentEquals(link.praiseNumTV.getText()));
        Robo.onScreen(link.commentNumTV);
        Robo.onScreen(link.praiseNumTV);
        // 底栏的图标带着字
        for (String text : Arrays.asList("返回", "评论", "点赞", "收藏", "分享")) {
            Robo.onScreen(Robo.find(link.findViewById(R.id.layout_detail_bottom), text));
        }
    }

    @Test
    public void aTappedColumnLinkAdOpensTheLinkPageWithItsLink() throws Exception {
        HomeActivity home = Articles.home(server, "{\"fileID\":13,\"title\":\"栏目链接\",\"articleType\":8,\"adLinkType\":2,"
                + "\"adArticleType\":8,\"articleID\":13,\"contentUrl\":\"https://www.example.org/col.html\"}");

        Robo.tap(Articles.row(home, 0));
        Intent intent = Robo.next(home, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        String link = intent.getStringExtra("newsLink");
        // Unlike the plain link article, the ad's contentUrl is not passed through. The newsid 13
        // comes from the item, and the rest of the query is not checked.
        assertTrue(link, String.valueOf(link).startsWith("https://h5.portal.example/columnLink_detail?newsid=13_zzqy&"));
    }
}
