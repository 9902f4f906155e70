/*
 * Checks that the second title entry in the subscribe tab's header opens SubMoreActivity. The
 * account list there must fill from the encrypted getSubColumnsDy reply. The toolbar's back and
 * search icons must show their text. rows flattens every text of every data row into one list, so
 * the test only asks whether each name appears somewhere.
 */
package com.torberio.activity.subscribe;

import static com.torberio.activity.subscribe.Subscriptions.header;
import static com.torberio.activity.subscribe.Subscriptions.subscribeTab;
import static com.torberio.activity.subscribe.Subscriptions.tap;

import android.widget.ListView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.subscribe.ui.SubMoreActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 更多订阅：订阅栏目头部的“更多订阅”打开订阅号列表。 */
@RunWith(RobolectricTestRunner.class)
public class SubMoreActivityTest {

    @Rule
    public AppServer server = new AppServer();

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // Headers and footers are skipped; a null adapter yields an empty list while loading, so
        // the wait just repeats.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            texts.addAll(Robo.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void moreSubscriptionsListsTheAccounts() throws Exception {
        // This class has no @Before, so the shared stubs are registered here, ahead of the extra
        // accounts reply.
        Subscriptions.serve(server);
        server.replyEncrypted("/subscribe/getSubColumnsDy", "{\"success\":true,\"msg\":\"\",\"subCols\":["
                + "{\"columnID\":311,\"columnName\":\"山城故事\",\"isSubscribed\":false},"
                + "{\"columnID\":312,\"columnName\":\"江城美食\",\"isSubscribed\":true}]}");
        final HomeActivity home = subscribeTab(server);
        // The fragment's view must exist before header() can look up the title entry.
        Robo.until("the column header", () -> Subscriptions.shown(home).getView() != null);

        tap(header(home, R.id.sub_main_title_lay2));
        SubMoreActivity more = Robo.open(home, SubMoreActivity.class);
        final ListView list = more.findViewById(R.id.sub_more_lv);
        Robo.until("the accounts", () -> rows(list).contains("山城故事") && rows(list).contains("江城美食"));
        // 顶栏的返回、搜索图标带着字
        for (String text : Arrays.asList("返回", "搜索")) {
            // Each label must be found inside the toolbar and be visible on screen.
            Robo.onScreen(Robo.find(more.findViewById(R.id.toolbar), text));
        }
    }
}
