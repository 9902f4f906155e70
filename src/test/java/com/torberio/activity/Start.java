/*
 * Launches the app against stub data and prints what the screens show; it asserts nothing. It
 * registers every file under stubs/server with AppServer, as an encrypted or a plain reply
 * depending on its path. It then starts home with the stub config and waits until the first column
 * lists an article. Next it prints the bottom tabs, the columns and the rows, and opens the first
 * row. Last, it reads that article's generated script from the app's files folder and prints the
 * title and the text without tags.
 */
package com.torberio.activity;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.net.Uri;
import android.text.Html;
import android.widget.ListView;

import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.newsdetail.Articles;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.AppPaths;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import okhttp3.mockwebserver.MockWebServer;

/**
 * 启动应用（不是测试，mvn -B test 不跑它）：mvn -B test -Dtest=Start。本机的服务器替身（AppServer）回答 stubs/server/
 * 里的数据，给了 -Dnewsapp.server=URL 时应用改连那个服务器。像设备上那样从桌面图标启动新装的应用，在隐私弹窗里同意，
 * 进首页，等第一个栏目的列表到位，打出底部栏目、栏目和稿件；再点第一条稿件，打出稿件页的文字和正文。
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** 应用解密回答的接口，其余的回答明文 */
    private static final List<String> ENCRYPTED = Arrays.asList("/api/getConfigDy", "/api/getColumnsDy", "/api/getArticleStatDy", "/api/getHotCommentsDy");
    /** 命令行给的服务器（AppServer 启动时换成它自己） */
    private static final String SERVER = System.getProperty("newsapp.server");
    /** 服务器替身每个请求一行的日志不打 */
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    /**
     * The stub server; its start replaces the newsapp.server property that SERVER captured
     * beforehand.
     */
    @Rule
    public AppServer server = new AppServer();

    @Test
    public void run() throws Exception {
        // stubs/server/ 下每个文件回答它的路径：去掉 .json，@ 代表 ?
        Path data = Paths.get("stubs/server");
        try (Stream<Path> files = Files.walk(data)) {
            // The cast lets the stream be used in a for-each loop. try-with-resources closes the
            // directory walk.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Example: stubs/server/api/getColumnsDy@cid=0.json answers
                // /api/getColumnsDy?cid=0.
                String path = "/" + data.relativize(file).toString().replaceAll("\\.json$", "").replace('@', '?');
                // Only the part before "?" is compared with ENCRYPTED, so every query of an
                // encrypted endpoint is encrypted.
                if (ENCRYPTED.contains(path.split("\\?")[0])) {
                    server.replyEncrypted(path, new String(Files.readAllBytes(file), UTF_8));
                } else {
                    server.replyBytes(path, Files.readAllBytes(file));
                }
            }
        }
        if (SERVER != null) {
            // This runs after the stubs are registered and writes the command-line server back, so
            // the app connects to it instead of the stub.
            System.setProperty("newsapp.server", SERVER);
        }
        QUIET.setLevel(Level.WARNING);

        // The app receives the same config stub file that the server serves.
        final HomeActivity home = Robo.home(server, new String(Files.readAllBytes(data.resolve("api/getConfigDy.json")), UTF_8));
        // The adapter count includes header views, so a count greater than the headers means at
        // least one article row has arrived.
        Robo.until("the first column", () -> Articles.list(home) != null
                && Articles.list(home).getAdapter().getCount() > Articles.list(home).getHeaderViewsCount());
        System.out.println("底部栏目: " + Robo.texts(home.findViewById(R.id.ll_home_bottom_navigation_bottom)));
        System.out.println("栏目: " + Robo.texts(home.getCurrentTabSlideLayout()));
        ListView list = Articles.list(home);
        // Headers and footers are subtracted so that only article rows are printed.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            System.out.println("  稿件: " + Robo.texts(Articles.row(home, i)));
        }

        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        String page = Articles.loadedPage(detail);
        Robo.until("the article screen", () -> true);
        System.out.println("稿件页: " + Robo.texts(detail.getWindow().getDecorView()));
        System.out.println("  网页: " + page);
        // 正文是应用存在模板旁、由模板页读入的 article_<aid>.js
        String js = AppPaths.readFile(new File(detail.getFilesDir(), "FounderReader/localClientTemplate/article_" + Uri.parse(page).getQueryParameter("aid") + ".js"));
        // Everything before the first "{" is the script's assignment prefix, so the rest parses as
        // the article JSON.
        JSONObject article = new JSONObject(js.substring(js.indexOf('{')));
        System.out.println("  标题: " + article.optString("title"));
        // Html.fromHtml removes the markup so the body prints as plain text.
        System.out.println("  正文: " + Html.fromHtml(article.optString("content")).toString().trim());
    }
}
