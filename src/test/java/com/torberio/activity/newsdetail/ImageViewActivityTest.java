/*
 * Tests the gallery screen against the local server, opened from a gallery row in the home list or
 * from a picture link inside an article. The screen's title, pages and captions come from
 * getArticle for the article's id, with one pager page per image. The caption follows the current
 * page. A failed fetch shows the error layout, and a reply with no pictures and only an expired ad
 * leaves the screen open.
 */
package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 图集稿件：列表里点一条图集，图片页从服务器取图片和说明，一张一页地翻；取不到时出错误页。 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    /**
     * articleType 1 is the row that opens the gallery. Its three pic fields are not what the
     * gallery pages: the first test has two pages, taken from getArticle's images.
     */
    private static final String ITEM = "{\"fileID\":15,\"title\":\"春天的图集\",\"articleType\":1,"
            + "\"pic1\":\"https://oss.newsapp.example/img/1.jpg\",\"pic2\":\"https://oss.newsapp.example/img/2.jpg\","
            + "\"pic3\":\"https://oss.newsapp.example/img/3.jpg\"}";

    @Rule
    public AppServer server = new AppServer();

    private static ImageViewActivity open(HomeActivity home) {
        // Taps the first row after the headers and picks up the ImageViewActivity it started.
        Robo.tap(Articles.row(home, 0));
        return Robo.open(home, ImageViewActivity.class);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedGalleryShowsItsPicturesOneAPageWithTheirCaptions() throws Exception {
        server.reply("/api/getArticle?aid=15", "{\"fileID\":15,\"columnID\":111,\"title\":\"春天的图集\",\"images\":["
                + "{\"imageUrl\":\"https://oss.newsapp.example/img/1.jpg\",\"summary\":\"桃花开了\"},"
                + "{\"imageUrl\":\"https://oss.newsapp.example/img/2.jpg\",\"summary\":\"柳树发芽\"}]}");
        final ImageViewActivity gallery = open(Articles.home(server, ITEM));
        // The decor view lets lookups reach every view in the window.
        final View page = gallery.getWindow().getDecorView();

        Robo.until("the first picture", () -> "桃花开了".equals(text(page, R.id.tv_img_detail_content)));
        assertEquals("春天的图集", ((TextView) Robo.onScreen(page.findViewById(R.id.tv_img_detail_title))).getText().toString());
        Robo.onScreen(page.findViewById(R.id.tv_img_detail_content));
        // The total reads "2", the number of images in the reply.
        assertEquals("2", text(page, R.id.tv_page_header_sum));
        // 底栏的图标各带一个字
        assertTrue(Robo.texts(page.findViewById(R.id.ll_detail_bottom)).containsAll(Arrays.asList("返回", "查看评论", "评论", "点赞", "收藏", "分享")));
        // The two pages match the reply's two images, not the row's three pics.
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.image_viewpager)).getAdapter().getCount());

        ((ViewPager) gallery.findViewById(R.id.image_viewpager)).setCurrentItem(1);
        Robo.until("the second picture", () -> "柳树发芽".equals(text(page, R.id.tv_img_detail_content)));
        // After moving to index 1, the single-page label reads "2/", the current index plus one.
        assertEquals("2/", text(page, R.id.tv_page_header_single));
    }

    @Test
    public void aPictureTappedInAnArticleOpensTheViewerAtThatPicture() throws Exception {
        // Serves the article body so that the detail's template has something to load.
        Articles.serveArticle(server, 16, "var gArticleJson = {}");
        server.reply("/api/getArticle?aid=16", "{\"fileID\":16,\"columnID\":111,\"title\":\"江边夜景\",\"images\":["
                + "{\"imageUrl\":\"https://oss.newsapp.example/img/21.jpg\",\"summary\":\"大桥灯光\"},"
                + "{\"imageUrl\":\"https://oss.newsapp.example/img/22.jpg\",\"summary\":\"游船靠岸\"}]}");
        HomeActivity home = Articles.home(server, "{\"fileID\":16,\"title\":\"江边夜景\",\"articleType\":0,"
                + "\"contentUrl\":\"https://oss.newsapp.example/article/16.js\"}");
        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        // Waits for the template page to load before the picture link is followed.
        Articles.loadedPage(detail);

        // 正文里点第二张图
        Articles.follow(detail, "xkyapp://image?index=1");
        final ImageViewActivity gallery = Robo.open(detail, ImageViewActivity.class);
        final View page = gallery.getWindow().getDecorView();
        Robo.until("the second picture", () -> "游船靠岸".equals(text(page, R.id.tv_img_detail_content)));
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.image_viewpager)).getCurrentItem());
    }

    @Test
    public void aGalleryWithNoPicturesAndOnlyAnExpiredAdStaysOpen() throws Exception {
        // The reply has no images and one ad whose end time has passed.
        server.reply("/api/getArticle?aid=15", "{\"fileID\":15,\"columnID\":111,\"title\":\"春天的图集\",\"images\":[],"
                + "\"adv\":[{\"advID\":5,\"title\":\"春季车展\",\"imgUrl\":\"https://oss.newsapp.example/img/ad.jpg\",\"endTime\":\"2000-01-01 00:00:00\"}]}");
        final ImageViewActivity gallery = open(Articles.home(server, ITEM));

        // Waits for exactly one getArticle request, then checks that the screen did not close.
        Robo.until("the gallery's reply", () -> server.requests("/api/getArticle").size() == 1);
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void aGalleryThatCannotBeFetchedShowsTheErrorPage() throws Exception {
        // Every getArticle request gets HTTP 500, and the screen must then show its error layout.
        server.replyStatus("/api/getArticle", 500);
        final ImageViewActivity gallery = open(Articles.home(server, ITEM));
        Robo.until("the error page", () -> gallery.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
    }
}
