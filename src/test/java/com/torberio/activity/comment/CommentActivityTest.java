/*
 * Tests the comment page reached from an article's detail page. comments() serves article 7, opens
 * it from the first home row and taps the comment button. It logs in after the first tap, taps
 * again and returns the CommentActivity that detail started. Each test registers its hot-comment,
 * latest-comment and action replies before calling comments(), so the requests made as the page
 * opens find them. Assertions read the shown texts, the latest toast and the recorded request
 * parameters from server.requests and AppServer.form.
 */
package com.torberio.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.comment.ui.CommentActivity;
import com.torberio.activity.newsdetail.Articles;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** 评论：从稿件详情进评论页（要登录），看热门与最新评论、给评论点赞，写一条提交。 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * Article 7. Its fileID becomes the rootID in every comment request, and its title is sent as
     * the comment's topic.
     */
    private static final String ITEM = "{\"fileID\":7,\"title\":\"第一条新闻\",\"articleType\":0,"
            + "\"contentUrl\":\"https://oss.newsapp.example/article/7.js\"}";
    /**
     * Hot comments come in the encrypted success/msg envelope. Comment 31 starts with 9 praises,
     * and the praise test expects 10 after the tap.
     */
    private static final String HOT = "{\"success\":true,\"msg\":\"\",\"list\":[{\"commentID\":31,\"content\":\"说得在理\","
            + "\"userName\":\"老张\",\"userID\":5,\"countPraise\":9,\"createTime\":\"2024-05-01 08:00:00\"}]}";
    /**
     * Latest comments are a plain reply without the success envelope. haveMore false means no
     * further page is asked for.
     */
    private static final String LATEST = "{\"list\":[{\"commentID\":32,\"content\":\"第一次来\",\"userName\":\"小李\",\"userID\":6,"
            + "\"createTime\":\"2024-05-02 09:00:00\"}],\"haveMore\":false,\"lastFileID\":32,\"rowNumber\":1}";

    @Rule
    public AppServer server = new AppServer();

    /**
     * Expected texts come from the app's string resources, so the assertions follow whatever the
     * resources say.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** 读着稿件 7，点底栏的评论：未登录先登录，再点进评论页 */
    private CommentActivity comments() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(Articles.home(server, ITEM), 0);
        Articles.loadedPage(detail);
        View viewer = detail.findViewById(R.id.img_btn_commont_viewer);
        // This first tap is made while logged out. Robo.logIn signs the user in, and the second
        // tap then opens the comment page.
        Robo.tap(viewer);
        Robo.logIn(server, detail);
        Robo.tap(viewer);
        return Robo.open(detail, CommentActivity.class);
    }

    /** 评论页上显示着的文字 */
    private static List<String> shown(CommentActivity page) {
        // The text of every view inside the comment list, both hot and latest rows.
        return Robo.texts(page.findViewById(R.id.comment_list));
    }

    @Test
    public void aReaderLogsInSeesHotAndLatestCommentsAndPostsOne() throws Exception {
        // The paths include rootID=7, so only requests for this article match.
        server.replyEncrypted("/api/getHotCommentsDy?rootID=7", HOT)
                .reply("/api/getCommentsDy?rootID=7", LATEST)
                .replyEncrypted("/api/submitCommentPro", "{\"success\":true,\"msg\":\"\",\"noAudit\":1}");
        final CommentActivity page = comments();
        Robo.until("the comments", () -> shown(page).contains("说得在理") && shown(page).contains("第一次来"));
        // 登录后以这个用户取评论
        assertEquals("9", server.requests("/api/getCommentsDy").get(0).getRequestUrl().queryParameter("userID"));

        // 给热门评论点赞：报给服务器，显示它给的新赞数
        server.replyEncrypted("/api/eventPro", "{\"success\":true,\"countPraise\":10}");
        // The row view that holds the hot comment's text. Its own praise button and count are
        // found inside it.
        final View hot = Robo.showing(page.findViewById(R.id.comment_list), "说得在理");
        // Before the tap, the row shows the praise label.
        assertTrue(Robo.texts(hot).contains(text(R.string.comment_praise)));
        Robo.tap(hot.findViewById(R.id.comment_prise_ll));
        Robo.until("the comment's praise", () -> "10".contentEquals(((TextView) hot.findViewById(R.id.newcomment_great_count)).getText()));
        assertEquals(View.VISIBLE, hot.findViewById(R.id.newcomment_great_cancle_image).getVisibility());
        // Reads the most recent eventPro request rather than the first, because the page may send
        // more than one to that path.
        Map<String, String> praise = AppServer.form(server.requests("/api/eventPro").get(server.requests("/api/eventPro").size() - 1));
        assertEquals("31", praise.get("id"));
        // The praise reports comment 31 with eventType "2".
        assertEquals("2", praise.get("eventType"));

        Robo.tap(page.findViewById(R.id.img_btn_comment));
        // The comment box opens as a Dialog, so it is fetched as the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("  支持一下  ");
        Robo.tap(sheet.findViewById(R.id.comment_btn_right));

        // The reply's noAudit of 1 leads to the "published without review" success toast.
        Robo.until("the posted comment", () -> text(R.string.commit_success_noAudit).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Map<String, String> form = AppServer.form(server.requests("/api/submitCommentPro").get(0));
        assertEquals("支持一下", form.get("content"));
        assertEquals("7", form.get("rootID"));
        assertEquals("9", form.get("userID"));
        // A comment posted from the bottom bar, not as a reply, is sent with parentID "-1".
        assertEquals("-1", form.get("parentID"));
        assertEquals("第一条新闻", form.get("topic"));
        // The sheet closes only after the successful post.
        Robo.until("the sheet closes", () -> !sheet.isShowing());
    }

    @Test
    public void withoutCommentsThePageSaysSoAndAnEmptyOrRefusedCommentIsNotPosted() throws Exception {
        server.replyEncrypted("/api/getHotCommentsDy?rootID=7", "{\"success\":true,\"msg\":\"\",\"list\":[]}")
                .reply("/api/getCommentsDy?rootID=7", "{\"list\":[],\"haveMore\":false}")
                .replyEncrypted("/api/submitCommentPro", "{\"success\":false,\"msg\":\"评论含有敏感词\",\"noAudit\":0}");
        final CommentActivity page = comments();
        // With both lists empty, the no-data text is shown.
        Robo.until("the empty page", () -> text(R.string.no_comment_data_video_list).contentEquals(((TextView) page.findViewById(R.id.tv_no_data)).getText()));
        Robo.onScreen(page.findViewById(R.id.tv_no_data));

        // 只有空白：不发
        Robo.tap(page.findViewById(R.id.img_btn_comment));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("   ");
        Robo.tap(sheet.findViewById(R.id.comment_btn_right));
        // Whitespace-only input is turned down on the device with a toast, and no submit request
        // is sent.
        assertEquals(text(R.string.comment_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/api/submitCommentPro").isEmpty());

        // 服务器拒收：显示它给的原因
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("某条评论");
        Robo.tap(sheet.findViewById(R.id.comment_btn_right));
        // The server's refusal message appears as the toast. The single recorded request shows
        // that the refused post did go out once.
        Robo.until("the refusal", () -> "评论含有敏感词".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.requests("/api/submitCommentPro").size());
    }

    @Test
    public void aCommentTheServerRefusesToDeleteStaysInTheList() throws Exception {
        // The latest comment's userID of 9 matches the userID the logged-in reader sends, so the
        // row counts as the reader's own.
        server.replyEncrypted("/api/getHotCommentsDy?rootID=7", "{\"success\":true,\"msg\":\"\",\"list\":[]}")
                .reply("/api/getCommentsDy?rootID=7", "{\"list\":[{\"commentID\":33,\"content\":\"我的看法\",\"userName\":\"读者\",\"userID\":9,"
                        + "\"createTime\":\"2024-05-02 09:00:00\"}],\"haveMore\":false,\"lastFileID\":33,\"rowNumber\":1}")
                .replyEncrypted("/api/delMyCommentDy", "{\"success\":false,\"msg\":\"删除失败\",\"commentID\":\"33\"}");
        final CommentActivity page = comments();
        Robo.until("my comment", () -> shown(page).contains("我的看法"));

        // 删自己的评论，服务器没删成：说出原因，评论还在列表里
        Robo.tap(Robo.showing(page.findViewById(R.id.comment_list), "我的看法").findViewById(R.id.delete));
        Robo.until("the refusal", () -> "删除失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The delete request carries the comment's id as a form field.
        assertEquals("33", AppServer.form(server.requests("/api/delMyCommentDy").get(0)).get("commentID"));
        // Drains the main looper so any list change after the refusal has run before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page).contains("我的看法"));
    }

    @Test
    public void pullingUpAtTheEndShowsTheNextPageOfComments() throws Exception {
        // The first page ends at comment 32 with haveMore true, so the next request adds
        // lastFileID=32. That next page has haveMore false.
        server.replyEncrypted("/api/getHotCommentsDy?rootID=7", "{\"success\":true,\"msg\":\"\",\"list\":[]}")
                .reply("/api/getCommentsDy?rootID=7", "{\"list\":[{\"commentID\":32,\"content\":\"第一次来\",\"userName\":\"小李\",\"userID\":6,"
                        + "\"createTime\":\"2024-05-02 09:00:00\"}],\"haveMore\":true,\"lastFileID\":32,\"rowNumber\":1}")
                .reply("/api/getCommentsDy?rootID=7&lastFileID=32", "{\"list\":[{\"commentID\":30,\"content\":\"更早的评论\",\"userName\":\"老王\",\"userID\":8,"
                        + "\"createTime\":\"2024-05-01 07:00:00\"}],\"haveMore\":false,\"lastFileID\":30,\"rowNumber\":2}");
        final CommentActivity page = comments();
        Robo.until("the first page", () -> shown(page).contains("第一次来"));

        // 在列表末尾向上拉（手指从下往上滑过半屏再松开）：取下一页，接在后面
        View refresh = page.findViewById(R.id.refreshLayout);
        // The swipe runs down the middle of the refresh layout, from three quarters of its height
        // to one quarter. For a 800 px view that is y 600 to 200.
        float x = refresh.getWidth() / 2f;
        int from = refresh.getHeight() * 3 / 4;
        int to = refresh.getHeight() / 4;
        long down = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        // Steps 20 px at a time, idling 16 ms between moves like frame ticks. From 600 to 200 that
        // makes 21 moves.
        for (int y = from; y >= to; y -= 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        // The second request to getCommentsDy is the next-page fetch.
        Robo.until("the next page", () -> server.requests("/api/getCommentsDy").size() == 2);
        Robo.until("the next page's comment", () -> shown(page).contains("更早的评论"));
        // The next page is appended, so the first page's comment is still listed.
        assertTrue(shown(page).contains("第一次来"));
    }
}
