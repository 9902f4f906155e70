/*
 * Shared steps for the article tests. They serve a template archive and a one-column list, reach
 * the home's "推荐" list, tap a row into the detail screen, and drive its WebView. home builds the
 * zip in memory and registers it, then homeAsServed registers the column and list replies and
 * launches. list walks the fragment tree for the visible list, and row and tapRow offset positions
 * by the header count. follow and loadedPage both take the WebView as the first child of the
 * detail's container.
 */
package com.torberio.activity.newsdetail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** 稿件各测试共用的走法：首次启动（配置里给出文章模板包的地址）、首页“推荐”列表、点一条进详情。 */
public final class Articles {

    private Articles() {
    }

    /** 正文地址 https://oss.newsapp.example/article/<id>.js 给出 js */
    public static void serveArticle(AppServer server, int id, String js) {
        // For example, id 16 is served at "/article/16.js".
        server.reply("/article/" + id + ".js", js);
    }

    /**
     * 首次启动：配置里有模板包（一个 news_detail.html，由它读同目录的 article_<id>.js）的地址，用户在隐私弹窗里同意；
     * 首页一个栏目“推荐”(111)，列表是 items（JSON 对象，逗号分隔）。返回列表已填好的首页。
     */
    public static HomeActivity home(AppServer server, String items) throws Exception {
        // The zip is registered before launch so that the config's templateUrl can be fetched.
        server.replyBytes("/tpl/client_v1.zip", templateZip());
        return homeAsServed(server, items);
    }

    /** 同 home，模板包的地址回答 server 里为它登记的（没登记时 404） */
    public static HomeActivity homeAsServed(AppServer server, String items) throws Exception {
        // The column tree runs 0 → 11 → 111 ("推荐"), and 111 has no children. The list reply wraps
        // items as {"list":[items]}.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":[{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},"
                        + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[" + items + "]}");
        final HomeActivity home = Robo.home(server, Robo.config(Robo.THEME, ",\"templateUrl\":\"https://oss.newsapp.example/tpl/client_v1.zip\""));
        // Ready once the adapter count exceeds the header count, meaning at least one article row
        // exists.
        Robo.until("the list", () -> list(home) != null && list(home).getAdapter().getCount() > list(home).getHeaderViewsCount());
        return home;
    }

    private static byte[] templateZip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the zip stream, which writes the archive's central directory
        // before toByteArray reads the bytes.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("news_detail.html"));
            // The archive's only entry is news_detail.html, holding an empty content div and
            // encoded as UTF-8.
            zip.write("<html><body><div id=\"content\"></div></body></html>".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** 首页“推荐”栏目的列表 */
    public static ListView list(HomeActivity home) {
        // Looks at top-level fragments for the visible NewsViewPagerFragment, then returns the
        // list of its first child NewsColumnListFragment that has a view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsViewPagerFragment && f.isVisible()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof NewsColumnListFragment && page.getView() != null) {
                        return page.getView().findViewById(R.id.sub_main_lv);
                    }
                }
            }
        }
        // Returns null while the fragments are not built yet; homeAsServed's wait treats that as
        // not ready.
        return null;
    }

    /** 列表第 position 行（不算头部），屏上显示着的那一行 */
    public static View row(HomeActivity home, int position) {
        ListView list = list(home);
        // Position 0 maps to the first row after the headers.
        return Robo.row(list, list.getHeaderViewsCount() + position);
    }

    /** 点列表第 position 行，返回它打开的稿件详情页 */
    public static NewsDetailService.NewsDetailActivity tapRow(HomeActivity home, int position) {
        Robo.tap(row(home, position));
        // Returns the detail activity that the tap started.
        return Robo.open(home, NewsDetailService.NewsDetailActivity.class);
    }

    /** 模板页里点了发出 url 的链接（图片、音频、播报按钮）：交给详情页的 WebViewClient */
    public static void follow(NewsDetailService.NewsDetailActivity detail, String url) {
        // The WebView is taken as the container's first child.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_newsdetail_webview_contaner)).getChildAt(0);
        // Runs main-looper work due within the next second before the link is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Calls the detail's WebViewClient directly, as a tapped link would, then idles so any
        // work it posted runs.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 网页里载入的模板页地址（等它载入） */
    public static String loadedPage(NewsDetailService.NewsDetailActivity detail) throws Exception {
        final WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_newsdetail_webview_contaner)).getChildAt(0);
        // Waits until the WebView has loaded a URL, then returns it.
        Robo.until("the article page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }
}
