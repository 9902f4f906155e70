/*
 * Covers the subscription ranking screen, opened straight from an Intent with column name and id
 * and rank id. Tests stub the encrypted getSubRankList and getSubRankPhaseList replies, then check
 * four things: the rendered article and the story it opens, and the phase label after confirming
 * the picker unchanged. They also check the request count when the phase list keeps being refused
 * for its token, and the sign parameter of the phase request.
 */
package com.torberio.activity.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.subscribe.ui.SubRanKingNewsListActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** 订阅号稿件排行：列出上榜稿件，点一篇打开它。 */
@RunWith(RobolectricTestRunner.class)
public class SubRanKingNewsListActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /** 列表里排行的“查看完整榜单”（ArticleNavigator.openSubRankNewsList）这样打开它 */
    private static SubRanKingNewsListActivity open() {
        // rankID 55 matches the first entry of the phase reply used in
        // confirmingThePhaseAsShownKeepsTheRanking.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubRanKingNewsListActivity.class)
                .putExtra("columnID", "321").putExtra("columnName", "本周热榜").putExtra("rankID", "55");
        return Robolectric.buildActivity(SubRanKingNewsListActivity.class, intent).setup().get();
    }

    @Test
    public void aRankedArticleOpensItsStory() throws Exception {
        server.replyEncrypted("/subscribe/getSubRankList", "{\"success\":true,\"msg\":\"\",\"rankList\":[{\"fileID\":\"941\",\"title\":\"老街换新颜\","
                + "\"columnID\":\"321\",\"columnName\":\"街巷漫步\",\"subDegree\":\"1280\",\"articleType\":0}]}");
        final SubRanKingNewsListActivity rank = open();
        final ListView list = rank.findViewById(R.id.list_layout);
        // Counts data rows only: the adapter total minus headers and footers must be exactly one
        // article.
        Robo.until("the ranked article", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        View first = Robo.showing(list, "老街换新颜");
        assertTrue(first != null);

        Robo.tap(first);
        Intent story = Robo.next(rank, NewsDetailService.NewsDetailActivity.class);
        // fileID is a JSON string "941" but arrives as an int extra; a missing extra would read as
        // the default 0.
        assertEquals(941, story.getIntExtra("news_id", 0));
        assertEquals("老街换新颜", story.getStringExtra("news_title"));
    }

    @Test
    public void confirmingThePhaseAsShownKeepsTheRanking() throws Exception {
        server.replyEncrypted("/subscribe/getSubRankList", "{\"success\":true,\"msg\":\"\",\"rankList\":[{\"fileID\":\"941\",\"title\":\"老街换新颜\","
                + "\"columnID\":\"321\",\"columnName\":\"街巷漫步\",\"subDegree\":\"1280\",\"articleType\":0}]}")
                .replyEncrypted("/subscribe/getSubRankPhaseList", "{\"success\":true,\"msg\":\"\",\"rankPhaseList\":["
                        + "{\"rankID\":\"55\",\"rankNum\":\"3\"},{\"rankID\":\"54\",\"rankNum\":\"2\"}]}");
        final SubRanKingNewsListActivity rank = open();
        final TextView phase = rank.findViewById(R.id.lv_date);
        // The label is built from the first phase's rankNum 3.
        Robo.until("the phases", () -> phase.getText().toString().startsWith("第3期排行"));

        // 打开期数选择，不转轮子直接点确定
        Robo.tap(phase);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming without turning the wheel must keep phase 3 and leave the ranked article
        // listed.
        Robo.tap(dialog.findViewById(R.id.dialog_ok));
        Robo.until("the dialog closed", () -> !dialog.isShowing());
        assertTrue(phase.getText().toString().startsWith("第3期排行"));
        assertTrue(Robo.showing((ListView) rank.findViewById(R.id.list_layout), "老街换新颜") != null);
    }

    @Test
    public void phasesTheServerKeepsRefusingForTheirTokenAreAskedForFourTimes() throws Exception {
        // Every phase request gets the same token refusal, so each retry is refused as well.
        server.replyEncrypted("/subscribe/getSubRankPhaseList", "{\"success\":false,\"msg\":\"appToken无效\"}");
        open();
        // 第一次加上换了令牌后的三次，之后不再请求
        Robo.until("the phase requests", () -> server.requests("/subscribe/getSubRankPhaseList").size() >= 4);
        assertEquals(4, server.requests("/subscribe/getSubRankPhaseList").size());
    }

    @Test
    public void thePhasesAreAskedForThisRankingsTypeAndSignedWithIt() throws Exception {
        // The reply is registered only for rankType=2, so the phase label appears only if the
        // request carries that type.
        server.replyEncrypted("/subscribe/getSubRankPhaseList?rankType=2", "{\"success\":true,\"msg\":\"\",\"rankPhaseList\":[{\"rankID\":\"55\",\"rankNum\":\"3\"}]}");
        final TextView phase = open().findViewById(R.id.lv_date);
        Robo.until("the phases", () -> phase.getText().toString().startsWith("第3期排行"));
        RecordedRequest r = server.requests("/subscribe/getSubRankPhaseList").get(0);
        HttpUrl url = r.getRequestUrl();
        // The expected sign is rebuilt from the request's own values. The first argument is tok-1
        // joined to the path. The second concatenates, in this order, the signed header values,
        // uid, the fixed "0", the rank type "2", deviceID and source. Any change in that order
        // changes the signature.
        assertEquals(SignUtils.sign("tok-1/subscribe/getSubRankPhaseList", AppServer.signedHeaders(r) + url.queryParameter("uid") + "0" + "2"
                + url.queryParameter("deviceID") + url.queryParameter("source")), url.queryParameter("sign"));
    }
}
