/*
 * Exercises the subscription-account search screen. search builds the activity from an Intent
 * carrying cid 15, types a name and fires the keyboard's search action. The tests then check the
 * recorded search request, the rendered rows and their follow labels, the empty-result notice and
 * toast, and the login redirect for a logged-out follow. rows returns laid-out children only, not
 * adapter-built copies, so the views it returns can be tapped.
 */
package com.torberio.activity.subscribe;

import static com.torberio.activity.subscribe.Subscriptions.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.torberio.activity.R;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.subscribe.ui.SearchSubActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** 搜索订阅号：按名字搜，列出订阅号和订阅状态，点一个进详情；没有结果时提示；未登录点订阅先去登录。 */
@RunWith(RobolectricTestRunner.class)
public class SearchSubActivityKTest {

    @Rule
    public AppServer server = new AppServer();

    /** 像“更多订阅”页的搜索框那样打开（带订阅栏目 id），输入名字按搜索 */
    private static SearchSubActivityK search(String name) {
        // The cid extra is expected back as the cid query parameter of the search request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSubActivityK.class).putExtra("cid", "15");
        SearchSubActivityK screen = Robolectric.buildActivity(SearchSubActivityK.class, intent).setup().get();
        EditText box = screen.findViewById(R.id.sub_more_search_tv);
        box.setText(name);
        // IME_ACTION_SEARCH goes to the box's editor-action listener as if the keyboard's search
        // key were pressed; this is what starts the request.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    /** 列表里屏上显示着的各行 */
    private static List<View> rows(SearchSubActivityK screen) {
        ListView list = screen.findViewById(R.id.sub_more_lv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i sits at adapter position firstVisible + i. With first visible 0 and one
            // header, child 0 is skipped and children 1 and 2 are the two accounts.
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getAdapter().getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void foundAccountsShowTheirStateAndOpenTheirDetail() throws Exception {
        // One unsubscribed and one subscribed account, so both follow labels are checked.
        server.reply("/subscribe/searchSubColumns", "{\"success\":true,\"subCols\":["
                + "{\"columnID\":\"301\",\"columnName\":\"城事观察\",\"description\":\"城市新闻\",\"isSubscribed\":false},"
                + "{\"columnID\":\"303\",\"columnName\":\"城市夜读\",\"description\":\"夜读\",\"isSubscribed\":true}]}");
        final SearchSubActivityK screen = search("城");
        Robo.until("the found accounts", () -> rows(screen).size() == 2);
        HttpUrl asked = server.requests("/subscribe/searchSubColumns").get(0).getRequestUrl();
        assertEquals("15", asked.queryParameter("cid"));
        assertEquals("城", asked.queryParameter("searchColName"));
        List<String> first = Robo.texts(rows(screen).get(0));
        assertTrue(first.contains("城事观察"));
        // The unsubscribed row must show R.string.sub_dy, and the subscribed row on the next line
        // R.string.sub_ydy.
        assertTrue(first.contains(screen.getString(R.string.sub_dy)));
        assertTrue(Robo.texts(rows(screen).get(1)).contains(screen.getString(R.string.sub_ydy)));

        tap(rows(screen).get(0));
        // Robo.next returns the Intent started for the detail screen; its extras must carry the
        // tapped row's columnID and columnName.
        Intent detail = Robo.next(screen, SubDetailActivityK.class);
        assertEquals("301", detail.getStringExtra("cid"));
        assertEquals("城事观察", detail.getStringExtra("news_title"));
    }

    @Test
    public void nothingFoundShowsTheNotice() throws Exception {
        server.reply("/subscribe/searchSubColumns", "{\"success\":true,\"subCols\":[]}");
        final SearchSubActivityK screen = search("无此号");
        // Checked right after the search fires: the notice stays hidden until the empty reply has
        // been handled.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_error).getVisibility());
        Robo.until("the notice", () -> screen.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.sub_more_lv).getVisibility());
        // The empty result also raises a toast with this exact text.
        assertEquals("暂无相关订阅号信息!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribingWithoutLoginOpensTheLogin() throws Exception {
        server.reply("/subscribe/searchSubColumns", "{\"success\":true,\"subCols\":["
                + "{\"columnID\":\"301\",\"columnName\":\"城事观察\",\"isSubscribed\":false}]}");
        final SearchSubActivityK screen = search("城");
        Robo.until("the found account", () -> rows(screen).size() == 1);
        // Taps the row's follow control, not the row itself, which would open the detail screen.
        tap(rows(screen).get(0).findViewById(R.id.item_sub_rec_tv3));
        Robo.next(screen, NewLoginActivity.class);
        // While logged out, no follow request may reach the server.
        assertEquals(0, server.requests("/subscribe/subColFollowDy").size());
    }
}
