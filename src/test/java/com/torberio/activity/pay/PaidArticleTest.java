/*
 * Drives an article's appreciation link twice through the page's own WebViewClient, first logged
 * out and then logged in after Robo.logIn. AppServer answers the article, its script and its
 * praise settings. The test then checks the toast, the JavaScript callback loaded back into the
 * page, and that no queued activity is the login screen.
 */
package com.torberio.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.newsdetail.Articles;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 稿件里的付费（打赏）：未登录先去登录；登录后交给支付服务，支付服务的替身回答未支付，稿件页收到失败，不算付过。 */
@RunWith(RobolectricTestRunner.class)
public class PaidArticleTest {

    @Rule
    public AppServer server = new AppServer();

    /**
     * The page must be the container's first child; the cast throws ClassCastException if another
     * view sits there first.
     */
    private static WebView page(NewsDetailService.NewsDetailActivity detail) {
        return (WebView) ((ViewGroup) detail.findViewById(R.id.fl_newsdetail_webview_contaner)).getChildAt(0);
    }

    /** 稿件页里点了 link（网页把链接交给应用） */
    private static void click(NewsDetailService.NewsDetailActivity detail, String link) {
        // 用户读了一会儿才点（应用的防连点要 500 毫秒）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = page(detail);
        // Hands the link to the page's WebViewClient, the path a link tapped inside the loaded
        // HTML takes, so the app's own URL handling sees the goappreciate: scheme.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    @Test
    public void appreciatingAnArticleNeedsALoginAndThePaymentIsNotMade() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {\"title\":\"深度报道\",\"content\":\"<p>正文</p>\"}");
        // Article 7's details carry praiseAmount "2", which matches amount=2 in both links clicked
        // below.
        server.reply("/api/getArticle?aid=7", "{\"fileID\":7,\"title\":\"深度报道\",\"praiseStatus\":1,\"praiseAmount\":\"2\"}");
        HomeActivity home = Articles.home(server, "{\"fileID\":7,\"title\":\"深度报道\",\"articleType\":0,"
                + "\"contentUrl\":\"https://oss.newsapp.example/article/7.js\"}");
        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        Articles.loadedPage(detail);
        // 像设备上一样：没有别的应用接稿件页自己的 goappreciate: 链接（交给系统时找不到应用）
        shadowOf(detail.getApplication()).checkActivities(true);

        // 未登录：打赏先去登录页
        click(detail, "goappreciate://?aid=7&amount=2");
        // Logging in between the two identical clicks is the only thing that separates the
        // logged-out path from the logged-in one.
        Robo.logIn(server, detail);

        // 登录后再点：支付服务的替身回答未支付，稿件页收到失败的结果
        click(detail, "goappreciate://?aid=7&amount=2");
        assertTrue(ShadowToast.showedToast("支付服务不可用"));
        // The last URL loaded is a javascript: call, so the result reaches the article's script as
        // the string 'fail'.
        assertEquals("javascript: appreciateResult('fail')", shadowOf(page(detail)).getLastLoadedUrl());
        // Drains every started activity still queued on the detail screen; an intent with no
        // component passes, and any intent aimed at the login screen fails the test.
        for (Intent next; (next = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !NewLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
