/*
 * Tests the TV tab on the home screen with Robolectric. Before each test, the server offers root
 * column 51 with three sub-channels, one of them without a live address, plus today's programme
 * list for channel 53. Tests open home, wait with playUntil, and find things with three helpers:
 * withText for visible text, programmes for the list holding programme items, and playing for the
 * current stream. Tests that need programmes for the initially chosen channel add their own reply
 * for cid=51 on top of the shared setup.
 */
package com.torberio.activity.tvcast;

import static com.torberio.activity.audio.Listening.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页的电视栏目：播放栏目的直播流，列出各频道（子栏目）与当天节目单；点频道换播该频道的直播，点已播过的节目回看。
 */
@RunWith(RobolectricTestRunner.class)
public class TvCastDetailsFragmentTest {

    /**
     * Formatted once with the default time zone, so the start times built from it fall on the
     * current day on the machine running the tests.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveTheTvColumn() {
        // Column 12 is a news-style column listed beside the TV one; only column 51 has
        // sub-channels and a live address.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":51,\"columnName\":\"电视\",\"columnStyle\":\"电视\",\"isHide\":0,\"hasSubColumn\":1,\"liveAddress\":\"http://media.example/tv51.m3u8\"},"
                + "{\"columnID\":12,\"columnName\":\"要闻\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getSunColumnsDy?cid=51", "{\"column\":{\"columnID\":51,\"columnName\":\"电视\"},\"columns\":["
                        + "{\"columnID\":52,\"columnName\":\"综合频道\",\"columnStyle\":\"电视\",\"isHide\":0,\"liveAddress\":\"http://media.example/tv52.m3u8\"},"
                        + "{\"columnID\":53,\"columnName\":\"新闻频道\",\"columnStyle\":\"电视\",\"isHide\":0,\"liveAddress\":\"http://media.example/tv53.m3u8\"},"
                        + "{\"columnID\":54,\"columnName\":\"没有直播\",\"columnStyle\":\"电视\",\"isHide\":0}]}")
                .replyEncrypted("/api/getSvaProListDy?cid=53", "[{\"fileId\":1,\"svaTime\":\"" + TODAY + "\",\"svaList\":["
                        + "{\"fileId\":11,\"title\":\"早间新闻\",\"startTime\":\"" + TODAY + " 00:00:00\",\"svaAddress\":\"http://media.example/p11.m3u8\",\"type\":0},"
                        + "{\"fileId\":12,\"title\":\"新闻直播间\",\"startTime\":\"" + TODAY + " 00:00:01\",\"svaAddress\":\"http://media.example/p12.m3u8\",\"type\":0}]}]");
    }

    /** 屏上显示着的 text */
    private static View withText(View screen, String text) {
        // Requires isShown, so text that sits on a hidden view or in a hidden parent counts as
        // absent.
        View found = Robo.find(screen, text);
        return found != null && found.isShown() ? found : null;
    }

    /** 节目单里有节目的那一页（当天）的列表。 */
    private static ListView programmes(View v) {
        // Matches a ListView whose adapter is a HeaderViewListAdapter and whose wrapped data
        // starts with a SvaListBean, so empty lists and lists of other items are skipped.
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter) {
            ListAdapter list = ((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter();
            if (list.getCount() > 0 && list.getItem(0) instanceof TvcastProgrammeBean.SvaListBean) {
                return (ListView) v;
            }
        }
        // Searches depth-first and returns the first match in child order; for a leaf view the
        // loop condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = programmes(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean playing(View screen, String url) {
        AliyunVodPlayerView player = Robo.find(screen, AliyunVodPlayerView.class);
        // Comparing url.equals(playingUrl) stays false instead of throwing when no URL has been
        // set.
        return player != null && player.isPlaying() && url.equals(player.playingUrl);
    }

    @Test
    public void theTvTabPlaysLiveChannelsAndReplaysProgrammes() throws Exception {
        HomeActivity home = Robo.home(server);
        final View screen = home.getWindow().getDecorView();
        playUntil("the channels", () -> withText(screen, "综合频道") != null && withText(screen, "新闻频道") != null);
        // Channel 54 has no liveAddress in the setup, and it is expected to be absent from the
        // screen.
        assertTrue("a channel without a live stream is left out", withText(screen, "没有直播") == null);
        // Before any tap, the column's own stream is expected, not one of its channels' streams.
        playUntil("the column's live stream", () -> playing(screen, "http://media.example/tv51.m3u8"));

        Robo.tap(withText(screen, "新闻频道"));
        playUntil("the news channel live", () -> playing(screen, "http://media.example/tv53.m3u8"));
        RadioButton chosen = (RadioButton) withText(screen, "新闻频道");
        assertTrue(chosen.isChecked());
        // The background is read through getCurrent(), the drawable for the checked state, and the
        // contrast ratio between text and box must be at least 3.
        assertTrue("the chosen channel's name reads on its box", ColorUtils.calculateContrast(chosen.getCurrentTextColor(),
                ((GradientDrawable) chosen.getBackground().getCurrent()).getColor().getDefaultColor()) >= 3);
        // The list alone could be an earlier channel's, so the wait also needs a request sent with
        // cid 53.
        playUntil("today's programmes of the news channel", () -> programmes(screen) != null
                && server.requests("/api/getSvaProListDy").stream().anyMatch(r -> "53".equals(r.getRequestUrl().queryParameter("cid"))));
        ListView today = programmes(screen);
        // Both programmes start in the first second of today, so by test time they have begun and
        // the first one is offered for replay.
        assertEquals("早间新闻", ((TvcastProgrammeBean.SvaListBean) ((HeaderViewListAdapter) today.getAdapter()).getWrappedAdapter().getItem(0)).getTitle());
        View earlier = Robo.showing(today, "早间新闻");
        assertTrue(Robo.texts(earlier).contains("回看"));
        Robo.tap(earlier);
        playUntil("the programme replaying", () -> playing(screen, "http://media.example/p11.m3u8"));
    }

    @Test
    public void aProgrammeNotYetStartedIsMarkedSoAndDoesNotPlay() throws Exception {
        // The initial programme request uses the column's cid 51, so this reply reaches the list
        // shown first. Its only programme starts far in the future.
        server.replyEncrypted("/api/getSvaProListDy?cid=51", "[{\"fileId\":3,\"svaTime\":\"" + TODAY + "\",\"svaList\":["
                + "{\"fileId\":31,\"title\":\"晚间新闻\",\"startTime\":\"2099-01-01 19:00:00\",\"svaAddress\":\"http://media.example/p31.m3u8\",\"type\":0}]}]");
        HomeActivity home = Robo.home(server);
        final View screen = home.getWindow().getDecorView();
        playUntil("today's programmes", () -> programmes(screen) != null);

        View later = Robo.showing(programmes(screen), "晚间新闻");
        assertTrue(Robo.texts(later).contains("未开始"));
        Robo.tap(later);
        // Checked right after the tap, with no wait.
        assertFalse(playing(screen, "http://media.example/p31.m3u8"));
    }

    /** 字按真实字体量（原生绘图） */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void aChannelWithoutProgrammesShowsTheNoProgrammeWordWhole() throws Exception {
        // An empty svaList for today is expected to produce the empty-list text.
        server.replyEncrypted("/api/getSvaProListDy?cid=51", "[{\"fileId\":2,\"svaTime\":\"" + TODAY + "\",\"svaList\":[]}]");
        HomeActivity home = Robo.home(server);
        final View screen = home.getWindow().getDecorView();
        playUntil("the empty programme list of 综合频道", () -> withText(screen, "综合频道") != null && ((RadioButton) withText(screen, "综合频道")).isChecked()
                && withText(screen, "暂无节目") != null && !server.requests("/api/getSvaProListDy").isEmpty());

        // 节目单翻页里正显示的那一页（今天）上的字
        View page = withText(screen, "暂无节目");
        // Climbs from the text up to the pager's direct child, which is the page that holds the
        // text.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        ViewPager pager = (ViewPager) page.getParent();
        // ViewPager lays its pages side by side, so the page in view is the child whose left edge
        // equals scrollX. If no child lines up, getChildAt returns null and getLeft throws.
        for (int i = 0; page.getLeft() != pager.getScrollX(); i++) {
            page = pager.getChildAt(i);
        }
        TextView word = (TextView) withText(page, "暂无节目");
        Rect shown = new Rect();
        word.getGlobalVisibleRect(shown);
        // The visible rect equals the laid-out text height plus its padding only if nothing clips
        // it. NATIVE graphics mode supplies real font metrics for that height.
        assertEquals("暂无节目 shows its full height inside the pager", word.getLayout().getHeight() + word.getTotalPaddingTop() + word.getTotalPaddingBottom(), shown.height());
    }
}
