/*
 * Opens "专栏"-style columns through ArticleNavigator.openColumn and checks the special column page
 * that results. Both tests build a Column by hand with id 95, take the intent the home screen
 * started, and run NewSpecialColumnActivity on it. The first checks that a column with no file id
 * still yields an open page. The second checks that the column's article list fills in even though
 * the recommendation endpoint answers 500.
 */
package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.torberio.activity.R;

import com.torberio.activity.bean.Column;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ArticleNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 专栏：样式为“专栏”的栏目经 ArticleNavigator.openColumn 打开专栏页。 */
@RunWith(RobolectricTestRunner.class)
public class NewSpecialColumnActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Test
    public void aColumnWithoutFileIdOpensTheColumnPage() throws Exception {
        HomeActivity home = Robo.home(server);
        Column column = new Column();
        column.columnId = 95;
        column.columnName = "名家专栏";
        column.columnStyle = "专栏";

        ArticleNavigator.openColumn(home, column, 0);
        Intent intent = Robo.next(home, NewSpecialColumnActivity.class);
        // A null fileID extra is the case under test: the page must not finish when it has no
        // article id to go with the column.
        assertNull(intent.getStringExtra("fileID"));
        NewSpecialColumnActivity page = Robolectric.buildActivity(NewSpecialColumnActivity.class, intent).setup().get();
        Robo.until("the column page's loads", () -> true);
        // The page staying open is the only outcome checked, since no column or article replies
        // are scripted in this test.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aColumnListsItsArticlesWhenTheRecommendationsFail() throws Exception {
        // Column 95 has one child, 96, and the articles are served only for 96, so the listed
        // title can come only from the child column's fetch.
        server.replyEncrypted("/api/getColumnsDy?cid=95", "{\"column\":{\"columnID\":95,\"columnName\":\"名家专栏\",\"isHide\":0},"
                + "\"columns\":[{\"columnID\":96,\"columnName\":\"评论\",\"isHide\":0}]}")
                .replyEncrypted("/api/getArticlesDy?cid=96", "{\"list\":[{\"fileID\":97,\"title\":\"春天的评论\",\"articleType\":0}],\"rowNumber\":1}")
                .replyStatus("/subscribe/getRecSubColumnsType", 500);
        HomeActivity home = Robo.home(server);
        Column column = new Column();
        column.columnId = 95;
        column.columnName = "名家专栏";
        column.columnStyle = "专栏";

        ArticleNavigator.openColumn(home, column, 0);
        Intent intent = Robo.next(home, NewSpecialColumnActivity.class);
        final NewSpecialColumnActivity page = Robolectric.buildActivity(NewSpecialColumnActivity.class, intent).setup().get();

        Robo.until("the column's article", () -> {
            ListView list = page.findViewById(R.id.lv_special);
            // The list or its adapter may still be missing or empty while the fetch is pending, so
            // each pass checks for that instead of failing.
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row is built afresh through getView, so its texts can be searched without
                // the row being laid out on screen.
                if (Robo.texts(list.getAdapter().getView(i, null, list)).contains("春天的评论")) {
                    return true;
                }
            }
            return false;
        });
    }
}
