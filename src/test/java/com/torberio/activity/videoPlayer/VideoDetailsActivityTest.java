/*
 * Robolectric tests for the video article detail screen. Each test first registers replies on the
 * per-test AppServer: article JSON, event and comment endpoints, or error statuses. It then opens
 * VideoDetailsActivity, either directly with the extras built in open or by tapping a row on
 * HomeActivity through fromTheHomeList. Finally it checks the player, the text views and the
 * requests the server recorded. player, playPauseKey and tapPlayPause are package-visible and
 * static, so VideoListFragmentActivityTest reuses tapPlayPause on its rows' players.
 */
package com.torberio.activity.videoPlayer;

import static com.torberio.activity.audio.Listening.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.newsdetail.Articles;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** 视频详情页：取稿件，把稿件里的视频地址交给播放器播放，显示标题与编辑；可暂停、继续；取不到稿件时显示错误页。 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    /**
     * The single video URL placed in article 501's videos list; the first test compares the
     * player's playingUrl against this same constant.
     */
    static final String VIDEO = "http://media.example/v1.mp4";

    /**
     * A new server for each test; tests read its recorded requests to check what the screen sent.
     */
    @Rule
    public AppServer server = new AppServer();

    /** 像电视栏目的推荐稿件那样打开视频稿（TvCastBannerFragment.openArticle：news_id、column_id、news_title）。 */
    static VideoDetailsActivity open(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        // The article request follows this id: open(501) is answered by the reply registered for
        // /api/getArticle?aid=501, open(503) by the 500 status for aid=503.
        intent.putExtra("news_id", newsId);
        intent.putExtra("column_id", 31);
        intent.putExtra("news_title", "城市夜景");
        // setup() takes the activity through create, start and resume, so the returned activity is
        // already showing and has begun loading.
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    static AliyunVodPlayerView player(VideoDetailsActivity detail) {
        // Searches only under player_layout; callers test for null because the player view may not
        // exist yet or at all.
        return Robo.find(detail.findViewById(R.id.player_layout), AliyunVodPlayerView.class);
    }

    /** 播放器控制条上的播放/暂停键（显示 ▶ 或 ❚❚）。 */
    static View playPauseKey(View v) {
        // contentEquals compares the characters of any CharSequence, so styled text with one of
        // the two glyphs still matches.
        if (v instanceof TextView && ("❚❚".contentEquals(((TextView) v).getText()) || "▶".contentEquals(((TextView) v).getText()))) {
            return v;
        }
        // Depth-first in child order; the loop condition ends at once for a leaf, and the first
        // match found is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = playPauseKey(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when no view in the tree carries either glyph.
        return null;
    }

    /** 像用户那样点播放/暂停键：控制条自己收起后，点一下画面让它出来，再点键。 */
    static void tapPlayPause(AliyunVodPlayerView player) {
        // Advancing the main looper clock by six seconds runs the tasks delayed up to then, so the
        // control bar has hidden itself before the two taps below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The first tap lands on the ControlView to bring the bar back, and only then is the key
        // tapped.
        Robo.tap(Robo.find(player, ControlView.class));
        Robo.tap(playPauseKey(player));
    }

    @Test
    public void theArticlesVideoPlaysAndPauses() throws Exception {
        // Article 501 carries a title, an editor and one video, and each of these is asserted
        // below.
        server.reply("/api/getArticle?aid=501", "{\"fileID\":501,\"title\":\"城市夜景\",\"pic1\":\"http://media.example/v1.jpg\","
                + "\"editor\":\"小李\",\"countPraise\":\"3\",\"countClick\":\"12\",\"countDiscuss\":\"0\",\"related\":[],"
                + "\"videos\":[{\"videoUrl\":\"" + VIDEO + "\"}]}");
        final VideoDetailsActivity detail = open(501);

        // The null check comes first because the player may not have been created when the
        // condition is first evaluated.
        playUntil("the video playing", () -> player(detail) != null && player(detail).isPlaying());
        assertEquals(VIDEO, player(detail).playingUrl);
        assertEquals("城市夜景", ((TextView) detail.findViewById(R.id.videoplayer_title)).getText().toString());
        // Only checks that the editor name appears somewhere in the text, not that it is the whole
        // text.
        assertTrue(((TextView) detail.findViewById(R.id.videoplayer_editor)).getText().toString().contains("小李"));

        // Two toggles in a row: the first must stop playback and the second must start it again,
        // each confirmed by isPlaying before going on.
        tapPlayPause(player(detail));
        playUntil("paused", () -> !player(detail).isPlaying());
        tapPlayPause(player(detail));
        playUntil("playing again", () -> player(detail).isPlaying());
    }

    /** 首页列表里点一条视频稿（站点设置用新的视频详情页时打开 VideoDetailsActivity，带上栏目；“推荐”栏目没有 keyword） */
    private VideoDetailsActivity fromTheHomeList() throws Exception {
        // The reply for the article the home row opens; it has no editor, and its countPraise of 7
        // is what the helper waits for in like_count.
        server.reply("/api/getArticle?aid=701", "{\"fileID\":701,\"title\":\"江上日出\",\"pic1\":\"http://media.example/v7.jpg\","
                + "\"countPraise\":\"7\",\"countClick\":\"30\",\"countDiscuss\":\"0\",\"related\":[],"
                + "\"videos\":[{\"videoUrl\":\"http://media.example/v7.mp4\"}]}");
        // The home list item has articleType 2 and a videoUrl, so it is the video article 701.
        HomeActivity home = Articles.home(server, "{\"fileID\":701,\"title\":\"江上日出\",\"articleType\":2,"
                + "\"videoUrl\":\"http://media.example/v7.mp4\",\"countPraise\":\"7\"}");
        // Set after the home screen is built but before the tap, so the tap below takes the new
        // video detail path.
        ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails = true;
        Robo.tap(Articles.row(home, 0));
        // 页面的窗口得到焦点（设备上打开后就有；评论框按它记下的评论区位置滚动）
        final VideoDetailsActivity detail = Robolectric.buildActivity(VideoDetailsActivity.class, Robo.next(home, VideoDetailsActivity.class))
                .setup().windowFocusChanged(true).get();
        // Returns once like_count reads 7, that is, once the article reply has been applied to the
        // page.
        Robo.until("the praise count", () -> "7".contentEquals(((TextView) detail.findViewById(R.id.like_count)).getText()));
        return detail;
    }

    @Test
    public void aCommentOnAVideoOfAColumnWithoutKeywordIsSent() throws Exception {
        // The submit reply is registered before the screen opens; noAudit is 1 in it.
        server.replyEncrypted("/api/submitCommentPro", "{\"success\":true,\"msg\":\"\",\"noAudit\":1}");
        VideoDetailsActivity detail = fromTheHomeList();
        // Logs in after the page has loaded and before the publish button is tapped.
        Robo.logIn(server);

        Robo.tap(detail.findViewById(R.id.img_btn_comment_publish));
        // The publish tap opens a dialog, and getLatestDialog returns the most recently created
        // one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("日出真美");
        Robo.tap(sheet.findViewById(R.id.comment_btn_right));
        // Waits for exactly one submit request, so a duplicate send would make the wait fail.
        Robo.until("the comment sent", () -> server.requests("/api/submitCommentPro").size() == 1);
        Map<String, String> form = AppServer.form(server.requests("/api/submitCommentPro").get(0));
        assertEquals("日出真美", form.get("content"));
        // rootID is the article's fileID 701, sent as a string form field.
        assertEquals("701", form.get("rootID"));
    }

    @Test
    public void aRefusedPraiseShowsTheCountPlusOne() throws Exception {
        // Every eventPro call fails with 500, so the praise request is refused.
        server.replyStatus("/api/eventPro", 500);
        final VideoDetailsActivity detail = fromTheHomeList();
        // The bottom bar texts in order; "7" is the praise count from the article reply, shown
        // between collect and like.
        assertEquals(Arrays.asList("写评论…", "查看评论", "收藏", "7", "点赞", "分享"), Robo.texts(detail.findViewById(R.id.bottom_layout)));

        Robo.tap(detail.findViewById(R.id.img_great_nor));
        Robo.until("the praise request", () -> {
            // Other eventPro posts are skipped; the wait ends only on one whose form field
            // eventType is "2".
            for (RecordedRequest r : server.requests("/api/eventPro")) {
                if ("2".equals(AppServer.form(r).get("eventType"))) {
                    return true;
                }
            }
            return false;
        });
        // Even with the refused request, the count shows 8, which is the original 7 plus one.
        assertEquals("8", ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void aPraiseOnAVideoWithCommentsClosedShowsTheNewCount() throws Exception {
        // Article 504 starts with countPraise 0 and discussClosed 1.
        server.reply("/api/getArticle?aid=504", "{\"fileID\":504,\"title\":\"雨后山城\",\"pic1\":\"http://media.example/v4.jpg\","
                + "\"countPraise\":\"0\",\"countClick\":\"5\",\"countDiscuss\":\"0\",\"discussClosed\":1,\"related\":[],"
                + "\"videos\":[{\"videoUrl\":\"http://media.example/v4.mp4\"}]}");
        // The event reply returns countPraise 1, the number the test expects to see after the tap.
        server.replyEncrypted("/api/eventPro", "{\"success\":true,\"countPraise\":1}");
        final VideoDetailsActivity detail = open(504);
        // Waiting for the title makes sure the article is applied before the like button is
        // tapped.
        playUntil("the title", () -> "雨后山城".contentEquals(((TextView) detail.findViewById(R.id.videoplayer_title)).getText()));

        Robo.tap(detail.findViewById(R.id.img_great_nor));
        // The wait is on like_count becoming visible; its text is checked only afterwards.
        Robo.until("the new praise count", () -> detail.findViewById(R.id.like_count).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void anArticleWhoseCommentsFailStillShowsItsTitle() throws Exception {
        server.replyStatus("/api/getCommentsDy", 500);
        final VideoDetailsActivity detail = fromTheHomeList();
        // Waits until the failing comments request has actually been made, so the title check runs
        // after that failure.
        Robo.until("the comments asked for", () -> !server.requests("/api/getCommentsDy").isEmpty());
        // Searches every text on the window rather than one view id.
        assertTrue(Robo.texts(detail.getWindow().getDecorView()).contains("江上日出"));
    }

    @Test
    public void aDeletedOrUnreachableArticleShowsTheErrorPage() throws Exception {
        // A reply whose fileID is 0 is the deleted case.
        server.reply("/api/getArticle?aid=502", "{\"fileID\":0}");
        final VideoDetailsActivity deleted = open(502);
        playUntil("the deleted notice", () -> "该稿件已被删除".contentEquals(((TextView) deleted.findViewById(R.id.view_error_tv)).getText()));
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.layout_error).getVisibility());
        // Passes both when no player exists and when one exists but is not playing.
        assertFalse(player(deleted) != null && player(deleted).isPlaying());

        server.replyStatus("/api/getArticle?aid=503", 500);
        final VideoDetailsActivity failed = open(503);
        // The count of 2 includes the aid=502 request made earlier in this test, so it holds only
        // once the aid=503 request has also been sent.
        playUntil("the error page", () -> server.requests("/api/getArticle").size() == 2
                && failed.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        // After a failed fetch no player view is created at all.
        assertTrue(player(failed) == null);
    }
}
