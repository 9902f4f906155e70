package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 专题：列表里点一条专题，专题页取它的栏目，列出栏目的稿件；点其中一条打开稿件。 */
@RunWith(RobolectricTestRunner.class)
public class NewsSpecialActivityTest {

    @Rule
    public AppServer server = new AppServer();
    @Rule
    public Articles articles = new Articles(server);

    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void aTappedSpecialListsTheArticlesOfItsColumnAndOpensThem() throws Exception {
        server.replyEncrypted("/api/getColumnsDy?cid=50", "{\"column\":{\"columnID\":50,\"columnName\":\"两会专题\",\"isHide\":0},"
                + "\"columns\":[{\"columnID\":51,\"columnName\":\"现场\",\"isHide\":0}]}")
                .replyEncrypted("/api/getArticlesDy?cid=51", "{\"list\":[{\"fileID\":61,\"title\":\"代表通道\",\"articleType\":0},"
                        + "{\"fileID\":62,\"title\":\"部长通道\",\"articleType\":0}],\"rowNumber\":2}");
        HomeActivity home = articles.home("{\"fileID\":20,\"title\":\"两会专题\",\"articleType\":3,\"linkID\":50}");

        Articles.tap(Articles.row(home, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsSpecialActivity.class.getName(), intent.getComponent().getClassName());
        final NewsSpecialActivity special = Robolectric.buildActivity(NewsSpecialActivity.class, intent).setup().get();
        final ListView list = special.findViewById(R.id.lv_special);

        Robo.until("the special's articles", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(true, texts(first, new ArrayList<String>()).contains("代表通道"));

        Articles.tap(first);
        Intent open = shadowOf(special).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(61, open.getIntExtra("news_id", 0));
    }
}
