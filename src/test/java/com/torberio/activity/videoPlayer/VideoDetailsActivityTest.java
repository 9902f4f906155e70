package com.torberio.activity.videoPlayer;

import static com.torberio.activity.audio.Listening.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.R;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 视频详情页：取稿件，把稿件里的视频地址交给播放器播放，显示标题与编辑；可暂停、继续；取不到稿件时显示错误页。 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    static final String VIDEO = "http://media.example/v1.mp4";

    @Rule
    public AppServer server = new AppServer();

    /** 像电视栏目的推荐稿件那样打开视频稿（TvCastBannerFragment.openArticle：news_id、column_id、news_title）。 */
    static VideoDetailsActivity open(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("column_id", 31);
        intent.putExtra("news_title", "城市夜景");
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    static AliyunVodPlayerView player(VideoDetailsActivity detail) {
        return Robo.find(detail.findViewById(R.id.player_layout), AliyunVodPlayerView.class);
    }

    /** 播放器控制条上的播放/暂停键（显示 ▶ 或 ❚❚）。 */
    static View playPauseKey(View v) {
        if (v instanceof TextView && ("❚❚".contentEquals(((TextView) v).getText()) || "▶".contentEquals(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = playPauseKey(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theArticlesVideoPlaysAndPauses() throws Exception {
        server.reply("/api/getArticle?aid=501", "{\"fileID\":501,\"title\":\"城市夜景\",\"pic1\":\"http://media.example/v1.jpg\","
                + "\"editor\":\"小李\",\"countPraise\":\"3\",\"countClick\":\"12\",\"countDiscuss\":\"0\",\"related\":[],"
                + "\"videos\":[{\"videoUrl\":\"" + VIDEO + "\"}]}");
        final VideoDetailsActivity detail = open(501);

        playUntil("the video playing", () -> player(detail) != null && player(detail).isPlaying());
        assertEquals(VIDEO, player(detail).playingUrl);
        assertEquals("城市夜景", ((TextView) detail.findViewById(R.id.videoplayer_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.videoplayer_editor)).getText().toString().contains("小李"));

        playPauseKey(player(detail)).performClick();
        playUntil("paused", () -> !player(detail).isPlaying());
        playPauseKey(player(detail)).performClick();
        playUntil("playing again", () -> player(detail).isPlaying());
    }

    @Test
    public void aDeletedOrUnreachableArticleShowsTheErrorPage() throws Exception {
        server.reply("/api/getArticle?aid=502", "{\"fileID\":0}");
        final VideoDetailsActivity deleted = open(502);
        playUntil("the deleted notice", () -> "该稿件已被删除".contentEquals(((TextView) deleted.findViewById(R.id.view_error_tv)).getText()));
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.layout_error).getVisibility());
        assertFalse(player(deleted) != null && player(deleted).isPlaying());

        server.replyStatus("/api/getArticle?aid=503", 500);
        final VideoDetailsActivity failed = open(503);
        playUntil("the error page", () -> server.requests("/api/getArticle").size() == 2
                && failed.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertTrue(player(failed) == null);
    }
}
