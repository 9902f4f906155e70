/*
 * Exercises the detail page's bottom-bar actions: praise, collect and share. Each test serves
 * article 7's body, scripts getArticleStatDy and /api/eventPro, taps the first home row, and waits
 * for the page to load. The events helpers read back every eventPro form the server received, so a
 * test can check which action was sent (eventType 2 praise, 6 collect, 7 cancel collect, as the
 * asserts use them) and how many times. A guest's praise is shown again on reopening only after
 * the server answered success. Collecting needs a login first, and sharing goes through the system
 * chooser. Two native-graphics tests measure the "查看评论" label in the elder layout and with the
 * publish box.
 */
package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** 详情页底栏：点赞（未登录时记在本机）、收藏（要登录）、分享（交给系统分享面板）。 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActionsTest {

    /**
     * The row item shared by the tests is file id 7, whose contentUrl path /article/7.js matches
     * the article number given to Articles.serveArticle.
     */
    private static final String ITEM = "{\"fileID\":7,\"title\":\"第一条新闻\",\"articleType\":0,"
            + "\"contentUrl\":\"https://oss.newsapp.example/article/7.js\"}";

    @Rule
    public AppServer server = new AppServer();

    /**
     * Opens the first row's detail page and returns only after Articles.loadedPage, so callers can
     * read bottom-bar views straight away.
     */
    private static NewsDetailService.NewsDetailActivity open(HomeActivity home) throws Exception {
        NewsDetailService.NewsDetailActivity detail = Articles.tapRow(home, 0);
        Articles.loadedPage(detail);
        return detail;
    }

    /**
     * Resolves a string resource so toast texts are compared with the app's own wording rather
     * than with copied literals.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** eventPro 请求里 eventType 为 type 的那些 */
    private List<Map<String, String>> events(String type) throws Exception {
        // Scans every recorded eventPro request in arrival order, so repeats are counted too; the
        // asserts on size 1 rely on that.
        List<Map<String, String>> found = new ArrayList<>();
        for (RecordedRequest r : server.requests("/api/eventPro")) {
            Map<String, String> form = AppServer.form(r);
            if (type.equals(form.get("eventType"))) {
                found.add(form);
            }
        }
        return found;
    }

    private Map<String, String> event(String type) throws Exception {
        List<Map<String, String>> found = events(type);
        // Returns the first matching event or null, which lets callers wait on "event(...) !=
        // null" until the request has been recorded.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void praiseIsSentAndRememberedOnThisDeviceForAReaderWhoIsNotLoggedIn() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        // The stat reply gives 5 praises with isPraise 0, and the eventPro reply carries
        // countPraise 6, which is the number the bar must show after the tap.
        server.replyEncrypted("/api/getArticleStatDy?aid=7", "{\"countPraise\":5,\"isPraise\":0}")
                .replyEncrypted("/api/eventPro", "{\"success\":true,\"countPraise\":6}");
        HomeActivity home = Articles.home(server, ITEM);
        final NewsDetailService.NewsDetailActivity detail = open(home);
        Robo.until("the praise count", () -> "5".contentEquals(detail.praiseNumTV.getText()));
        // 底栏的图标各带一个字
        assertTrue(Robo.texts(detail.layoutBottom).containsAll(Arrays.asList("返回", "查看评论", "评论", "点赞", "收藏", "分享", "朗读")));

        // One tap must swap praiseBtn for praiseCancleBtn, send one eventType 2 event with id 7,
        // and show the prise_sucess toast.
        Robo.tap(detail.praiseBtn);
        Robo.until("the praise", () -> detail.praiseCancleBtn.getVisibility() == View.VISIBLE);
        assertEquals("7", event("2").get("id"));
        assertEquals("6", detail.praiseNumTV.getText().toString());
        assertEquals(View.GONE, detail.praiseBtn.getVisibility());
        assertEquals(text(R.string.prise_sucess), ShadowToast.getTextOfLatestToast());

        // 再点：已赞过，不再发
        Robo.tap(detail.praiseCancleBtn);
        // The second tap only shows the had_prise toast; events("2") still holding one entry shows
        // that no second praise was sent.
        assertEquals(text(R.string.had_prise), ShadowToast.getTextOfLatestToast());
        assertEquals(1, events("2").size());

        // 再打开这篇：服务器不知道这台设备赞过（未登录），页面按本机记下的显示已赞
        detail.finish();
        final NewsDetailService.NewsDetailActivity again = open(home);
        // On reopening, the stat reply still says isPraise 0, so the praised state shown here can
        // come only from what this device stored.
        Robo.until("the remembered praise", () -> again.praiseBtn.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.praiseCancleBtn.getVisibility());
    }

    @Test
    public void aRefusedPraiseChangesNothing() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        server.replyEncrypted("/api/getArticleStatDy?aid=7", "{\"countPraise\":5,\"isPraise\":0}")
                .replyStatus("/api/eventPro", 500);
        final NewsDetailService.NewsDetailActivity detail = open(Articles.home(server, ITEM));
        Robo.until("the praise count", () -> "5".contentEquals(detail.praiseNumTV.getText()));

        Robo.tap(detail.praiseBtn);
        // Waiting for the recorded request first ensures the tap was acted on before the checks
        // that nothing changed.
        Robo.until("the praise request", () -> event("2") != null);
        Robo.until("a moment", () -> true);
        assertEquals(View.VISIBLE, detail.praiseBtn.getVisibility());
        assertEquals(View.GONE, detail.praiseCancleBtn.getVisibility());
        assertEquals("5", detail.praiseNumTV.getText().toString());
    }

    @Test
    public void aPraiseTheServerAnswersWithoutSuccessChangesNothing() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        // A reply that arrives normally but says success false must leave the page unchanged, like
        // the 500 case.
        server.replyEncrypted("/api/getArticleStatDy?aid=7", "{\"countPraise\":17,\"isPraise\":0}")
                .replyEncrypted("/api/eventPro", "{\"success\":false,\"msg\":\"too fast\"}");
        HomeActivity home = Articles.home(server, ITEM);
        final NewsDetailService.NewsDetailActivity detail = open(home);
        Robo.until("the praise count", () -> "17".contentEquals(detail.praiseNumTV.getText()));

        Robo.tap(detail.praiseBtn);
        Robo.until("the praise request", () -> event("2") != null);
        Robo.until("a moment", () -> true);
        // Only the success toast is ruled out; which message, if any, is shown is not pinned.
        assertNotEquals(text(R.string.prise_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals("17", detail.praiseNumTV.getText().toString());
        assertEquals(View.VISIBLE, detail.praiseBtn.getVisibility());
        assertEquals(View.GONE, detail.praiseCancleBtn.getVisibility());

        // 再打开这篇：本机没记下赞
        detail.finish();
        final NewsDetailService.NewsDetailActivity again = open(home);
        Robo.until("the praise count", () -> "17".contentEquals(again.praiseNumTV.getText()));
        // praiseBtn is visible again on reopening, so a refused praise leaves nothing stored on
        // this device.
        assertEquals(View.VISIBLE, again.praiseBtn.getVisibility());
    }

    @Test
    public void collectingAsksAGuestToLogInAndThenSendsTheCollectForTheUser() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        // eventPro always answers success here, so a missing collect event can come only from the
        // page not sending it.
        server.replyEncrypted("/api/eventPro", "{\"success\":true}");
        final NewsDetailService.NewsDetailActivity detail = open(Articles.home(server, ITEM));

        // 未登录：转到登录页，不发收藏
        Robo.tap(detail.collectBtn);
        // The guest's first collect tap goes to login, and after Robo.logIn no eventType 6 may
        // have been recorded yet.
        Robo.logIn(server, detail);
        assertTrue(event("6") == null);

        Robo.tap(detail.collectBtn);
        Robo.until("the collect", () -> detail.collectCancleBtn.getVisibility() == View.VISIBLE);
        Map<String, String> collect = event("6");
        assertEquals("7", collect.get("id"));
        // uid 9 must be present, showing that the collect is sent for the logged-in reader and not
        // as a guest.
        assertEquals("9", collect.get("uid"));
        assertEquals(View.GONE, detail.collectBtn.getVisibility());
        assertEquals(text(R.string.collect_success), ShadowToast.getTextOfLatestToast());

        // 取消收藏
        Robo.tap(detail.collectCancleBtn);
        Robo.until("the cancel", () -> detail.collectBtn.getVisibility() == View.VISIBLE);
        // Cancelling sends a separate eventType 7 event for the same id 7 and swaps the buttons
        // back.
        assertEquals("7", event("7").get("id"));
        assertEquals(text(R.string.collect_cancle), ShadowToast.getTextOfLatestToast());
    }

    /** 字按真实字体量（原生绘图） */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void inElderModeTheCommentListWordShowsWholeOnOneLine() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        HomeActivity home = Articles.home(server, ITEM);
        // 在设置页（“我的”打开它）打开长辈模式，再回首页点开稿件
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(home, SettingActivity.class)).setup().get();
        SwitchCompat older = (SwitchCompat) Robo.onScreen(settings.findViewById(R.id.older_wiperswitch));
        older.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Robo.tap(ShadowDialog.getLatestDialog().findViewById(R.id.start_older_btn));
        NewsDetailService.NewsDetailActivity detail = open(home);
        // The bottom bar coming from activity_newdetail_older is what shows that the mode reached
        // the detail page.
        assertEquals(R.layout.activity_newdetail_older, detail.layoutBottom.getSourceLayoutResId());

        TextView word = (TextView) Robo.onScreen(Robo.find(detail.layoutBottom, "查看评论"));
        // One line, plus a visible rect as tall as the view, together mean the label is neither
        // wrapped nor clipped at the real font metrics.
        assertEquals(1, word.getLineCount());
        Rect shown = new Rect();
        word.getGlobalVisibleRect(shown);
        assertEquals(word.getHeight(), shown.height());
    }

    /** 评论开着、配置让底栏带写评论框时，字按真实字体量（原生绘图） */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void withTheCommentBoxInTheBarTheCommentListWordShowsWholeOnOneLine() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        HomeActivity home = Articles.home(server, ITEM);
        // The flag is set on the application's config bean after the home screen is built but
        // before the tap, so the detail page opens with the publish box in its bar.
        ReaderApplication.getInstace().configBean.DetailsSetting.news_details_show_publish_dialog = true;
        NewsDetailService.NewsDetailActivity detail = open(home);
        Robo.onScreen(detail.findViewById(R.id.comment_publish_layout1));

        TextView word = (TextView) Robo.onScreen(Robo.find(detail.layoutBottom, "查看评论"));
        assertEquals(1, word.getLineCount());
        Rect shown = new Rect();
        word.getGlobalVisibleRect(shown);
        assertEquals(word.getHeight(), shown.height());
    }

    @Test
    public void sharingToWeChatHandsTheTitleAndLinkToTheSystemShareSheet() throws Exception {
        Articles.serveArticle(server, 7, "var gArticleJson = {}");
        NewsDetailService.NewsDetailActivity detail = open(Articles.home(server, ITEM));

        Robo.tap(detail.shareBtn);
        // The share tap must show a dialog, and the "微信好友" entry is picked from the share route
        // list inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Robo.tap(dialog.findViewById(R.id.recyclerview_shareroute), "微信好友");

        // The next started activity must be a chooser wrapping an ACTION_SEND intent whose
        // EXTRA_TEXT carries the title and the news_detail link for id 7.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("第一条新闻"));
        assertTrue(body, body.contains("/news_detail?newsid=7_zzqy"));
    }
}
