/*
 * Covers opening a plain article of type 0 from the home list into NewsDetailActivity. The page is
 * built from a template package unpacked under FounderReader/localClientTemplate. The article body
 * is written beside it as article_<aid>.js, and the WebView is pointed at news_detail.html with
 * the aid in the query. The tests cover the normal path with its counts, a 404 on the template zip
 * that falls back to the bundled template, and a failed body fetch that shows the error layout
 * until a tap retries. They also cover audio and speech playback animating the voice icon, the
 * publish box flag, and read marking, which greys the row and reports eventType 0 only on the
 * first opening.
 */
package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.AppPaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** 读稿件：列表里点一条，详情页取模板、取正文，在网页里显示；取不到时出错误页，点一下重试；读过的稿件列表里变灰。 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Test
    public void aTappedListItemOpensTheArticleInTheTemplateWithItsCounts() throws Exception {
        // getArticle supplies the comment count 12 and getArticleStatDy the praise count 5, so the
        // bar shows both only after both replies.
        Articles.serveArticle(server, 7, "var gArticleJson = {\"title\":\"第一条新闻\",\"content\":\"<p>正文</p>\"}");
        server.reply("/api/getArticle?aid=7", "{\"fileID\":7,\"title\":\"第一条新闻\",\"countDiscuss\":12,\"discussClosed\":0}")
                .replyEncrypted("/api/getArticleStatDy?aid=7", "{\"countPraise\":5,\"isPraise\":0,\"isCollect\":0}");
        HomeActivity home = Articles.home(server, "{\"fileID\":7,\"title\":\"第一条新闻\",\"articleType\":0,\"version\":\"3\","
                + "\"contentUrl\":\"https://oss.newsapp.example/article/7.js\"}");

        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        String page = Articles.loadedPage(detail);

        // 模板页来自服务器的模板包，带上稿件 id；模板旁的 article_7.js 是服务器给的正文
        File template = new File(detail.getFilesDir(), "FounderReader/localClientTemplate");
        assertTrue(page, page.startsWith("file://" + template + "/news_detail.html?"));
        assertTrue(page, page.contains("&aid=7&"));
        // （模板包解在 AppPaths 记下的应用目录：同一进程里先跑的测试的目录）
        assertTrue(new File(AppPaths.basePath, "FounderReader/localClientTemplate/news_detail.html").exists());
        // The stored article_7.js must equal the served body exactly, so the body is kept as
        // fetched.
        assertEquals("var gArticleJson = {\"title\":\"第一条新闻\",\"content\":\"<p>正文</p>\"}",
                AppPaths.readFile(new File(template, "article_7.js")));
        // 底栏：评论数、点赞数
        Robo.until("the counts", () -> "12".contentEquals(detail.commentNumTV.getText())
                && "5".contentEquals(detail.praiseNumTV.getText()));
        Robo.onScreen(detail.commentNumTV);
        Robo.onScreen(detail.praiseNumTV);
        assertEquals(View.VISIBLE, detail.layoutBottom.getVisibility());
        assertEquals(View.GONE, detail.layoutError.getVisibility());
    }

    @Test
    public void whenTheTemplateCannotBeDownloadedTheArticleOpensOnTheBundledOne() throws Exception {
        Articles.serveArticle(server, 6, "var gArticleJson = {\"title\":\"模板取不到\",\"content\":\"<p>照样有正文</p>\"}");
        // Only the zip fails; the body is still served, so the article must open on the bundled
        // template with article_6.js beside it.
        server.replyStatus("/tpl/client_v1.zip", 404);
        HomeActivity home = Articles.homeAsServed(server, "{\"fileID\":6,\"title\":\"模板取不到\",\"articleType\":0,"
                + "\"contentUrl\":\"https://oss.newsapp.example/article/6.js\"}");

        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        String page = Articles.loadedPage(detail);
        // There is exactly one zip request, so the 404 is not retried while this article is
        // opened.
        assertEquals(1, server.requests("/tpl/client_v1.zip").size());
        File template = new File(detail.getFilesDir(), "FounderReader/localClientTemplate");
        assertTrue(page, page.startsWith("file://" + template + "/news_detail.html?"));
        assertTrue(page, page.contains("&aid=6&"));
        // 应用自带的模板页（解在 AppPaths 记下的应用目录）读模板旁的 article_<aid>.js，显示其中的标题和正文
        String html = AppPaths.readFile(new File(AppPaths.basePath, "FounderReader/localClientTemplate/news_detail.html"));
        // These markers show that the bundled page reads article_<aid>.js and displays its title
        // and content, which is what lets it work without the downloaded package.
        assertTrue(html, html.contains("'article_'") && html.contains("gArticleJson.title") && html.contains("gArticleJson.content"));
        assertEquals("var gArticleJson = {\"title\":\"模板取不到\",\"content\":\"<p>照样有正文</p>\"}",
                AppPaths.readFile(new File(template, "article_6.js")));
    }

    @Test
    public void anArticleThatCannotBeFetchedShowsTheErrorPageUntilARetryLoadsIt() throws Exception {
        // Both the body URL and the OSS fallback fail, and exactly one getOSSArticle request is
        // expected before the error layout shows.
        server.replyStatus("/article/8.js", 500);
        HomeActivity home = Articles.home(server, "{\"fileID\":8,\"title\":\"第二条\",\"articleType\":0,"
                + "\"contentUrl\":\"https://oss.newsapp.example/article/8.js\"}");
        final NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);

        // 正文地址和备用的 OSS 地址都取不到
        Robo.until("the error page", () -> detail.layoutError.getVisibility() == View.VISIBLE);
        assertEquals(1, server.requests("/api/getOSSArticle").size());

        // The body is served only now, so the retry started by tapping layoutError is the one that
        // succeeds, making two body requests in all.
        Articles.serveArticle(server, 8, "var gArticleJson = {\"title\":\"第二条\"}");
        Robo.tap(detail.layoutError);
        Articles.loadedPage(detail);
        assertEquals(View.GONE, detail.layoutError.getVisibility());
        assertEquals(2, server.requests("/article/8.js").size());
    }

    /** 列表里点一条（fileID 10）进详情，等模板页载入 */
    private NewsDetailService.NewsDetailActivity openTen() throws Exception {
        Articles.serveArticle(server, 10, "var gArticleJson = {\"title\":\"第四条\"}");
        HomeActivity home = Articles.home(server, "{\"fileID\":10,\"title\":\"第四条\",\"articleType\":0,"
                + "\"contentUrl\":\"https://oss.newsapp.example/article/10.js\"}");
        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        Articles.loadedPage(detail);
        return detail;
    }

    /**
     * The voice icon's drawable is read as an AnimationDrawable, and its running state is taken as
     * the sign that playback started.
     */
    private static boolean voiceIconAnimating(NewsDetailService.NewsDetailActivity detail) {
        return ((AnimationDrawable) ((ImageView) detail.findViewById(R.id.icon_iv_voice)).getDrawable()).isRunning();
    }

    @Test
    public void theArticlesAudioPlaysWithTheSpeakingIconAnimated() throws Exception {
        NewsDetailService.NewsDetailActivity detail = openTen();

        Articles.follow(detail, "xkyapp://clientplayaudio");
        Robo.until("the audio playing", () -> voiceIconAnimating(detail));
        Robo.onScreen(detail.findViewById(R.id.icon_iv_voice));
    }

    @Test
    public void theSpeechBarReadsTheArticleAloudWithTheSpeakingIconAnimated() throws Exception {
        // isShowSpeechTSS is set to "1" before openTen, so the detail page is built with that
        // setting.
        ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS = "1";
        final NewsDetailService.NewsDetailActivity detail = openTen();
        // 模板页把要播报的句子交给应用
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_newsdetail_webview_contaner)).getChildAt(0);
        ((NewsDetailService.NewsDetailActivity.JsBridge) shadowOf(web).getJavascriptInterface("tts_text")).getTTSTextNew(new String[]{"第四条的正文。"});

        Articles.follow(detail, "xkyapp://clientplayvoice");
        Robo.until("the speech bar", () -> voiceIconAnimating(detail));
        Robo.onScreen(detail.findViewById(R.id.icon_iv_voice));
    }

    @Test
    public void withThePublishBoxSwitchedOnTheArticleOpensWithIt() throws Exception {
        Articles.serveArticle(server, 11, "var gArticleJson = {\"title\":\"第五条\"}");
        HomeActivity home = Articles.home(server, "{\"fileID\":11,\"title\":\"第五条\",\"articleType\":0,"
                + "\"contentUrl\":\"https://oss.newsapp.example/article/11.js\"}");
        // The flag is set after the home screen is built but before the tap, so it applies to the
        // detail page being opened.
        ReaderApplication.getInstace().configBean.DetailsSetting.news_details_show_publish_dialog = true;

        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        Articles.loadedPage(detail);
        Robo.onScreen(detail.findViewById(R.id.comment_publish_layout1));
    }

    @Test
    public void openingAnArticleMarksItReadSoTheListGreysItAndOnlyTheFirstOpeningIsCounted() throws Exception {
        Articles.serveArticle(server, 9, "var gArticleJson = {\"title\":\"第三条\"}");
        server.replyEncrypted("/api/eventPro", "{\"success\":true}");
        HomeActivity home = Articles.home(server, "{\"fileID\":9,\"title\":\"第三条\",\"articleType\":0,"
                + "\"contentUrl\":\"https://oss.newsapp.example/article/9.js\"}");
        // The title colour is read before opening, so the colour after opening can be compared
        // with it.
        int unread = ((TextView) Articles.row(home, 0).findViewById(R.id.tv_news_item_title)).getCurrentTextColor();

        Articles.loadedPage(Articles.tapRow(home, 0));
        int read = ((TextView) Articles.row(home, 0).findViewById(R.id.tv_news_item_title)).getCurrentTextColor();
        // After one opening, the row's title uses R.color.dark_gray and differs from the unread
        // colour.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.dark_gray), read);
        assertTrue(unread != read);
        // 第一次打开向服务器报一次阅读（eventType 0）
        Robo.until("the reading report", () -> server.requests("/api/eventPro").size() == 1);
        assertEquals("0", AppServer.form(server.requests("/api/eventPro").get(0)).get("eventType"));
        assertEquals("9", AppServer.form(server.requests("/api/eventPro").get(0)).get("id"));

        // 再读一次：已读的稿件不再报
        Articles.loadedPage(Articles.tapRow(home, 0));
        Robo.until("a moment", () -> true);
        assertEquals(1, server.requests("/api/eventPro").size());
    }
}
