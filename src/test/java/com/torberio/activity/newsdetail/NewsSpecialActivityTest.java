package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** 专题：列表里点一条专题，专题页取它的栏目，列出栏目的稿件；点其中一条打开稿件。 */
@RunWith(RobolectricTestRunner.class)
public class NewsSpecialActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Test
    public void aTappedSpecialListsTheArticlesOfItsColumnAndOpensThem() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=50", "{\"column\":{\"columnID\":50,\"columnName\":\"两会专题\",\"isHide\":0},"
                + "\"columns\":[{\"columnID\":51,\"columnName\":\"现场\",\"isHide\":0}]}")
                .replyEncrypted("/api/getArticlesDy?cid=51", "{\"list\":[{\"fileID\":61,\"title\":\"代表通道\",\"articleType\":0},"
                        + "{\"fileID\":62,\"title\":\"部长通道\",\"articleType\":0}],\"rowNumber\":2}");
        HomeActivity home = Articles.home(server, "{\"fileID\":20,\"title\":\"两会专题\",\"articleType\":3,\"linkID\":50}");

        Robo.tap(Articles.row(home, 0));
        final NewsSpecialActivity special = Robo.open(home, NewsSpecialActivity.class);
        final ListView list = special.findViewById(R.id.lv_special);

        Robo.until("the special's articles", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        View first = Robo.row(list, list.getHeaderViewsCount());
        assertTrue(Robo.texts(first).contains("代表通道"));

        Robo.tap(first);
        assertEquals(61, Robo.next(special, NewsDetailService.NewsDetailActivity.class).getIntExtra("news_id", 0));
    }
}
