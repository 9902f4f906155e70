/*
 * Drives the subscription search screen from keyword to result list. It registers an encrypted
 * article-search reply and opens the screen with a cid extra. It then types a keyword, fires the
 * search editor action, switches to the articles tab and polls until the reply's title is listed.
 * The request the server recorded is then checked for the keyword, the column id from the intent
 * and the column style, so the test covers both what reaches the screen and what the screen sent.
 */
package com.torberio.activity.subscribe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torberio.activity.R;
import com.torberio.activity.subscribe.fragment.SearchArticleFragment;
import com.torberio.activity.subscribe.ui.SubSearchNewsActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** 订阅的搜索页：按关键词搜订阅号，切到“搜稿件”按同一关键词搜稿件并列出。 */
@RunWith(RobolectricTestRunner.class)
public class SubSearchNewsActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /** “搜稿件”标签的列表在屏上列出的文字 */
    private static List<String> articles(SubSearchNewsActivity search) {
        // Returns an empty list while the articles tab's fragment is not shown yet, so the polling
        // in the test keeps waiting instead of failing on a null view.
        SearchArticleFragment tab = Robo.shown(search, SearchArticleFragment.class);
        if (tab == null) {
            return new ArrayList<>();
        }
        return Robo.texts(tab.getView().findViewById(R.id.lv_search_searchresult));
    }

    @Test
    public void theArticlesTabSearchesTheKeywordAndListsTheArticles() throws Exception {
        server.replyEncrypted("/api/searchAllDy", "{\"list\":[{\"fileID\":931,\"title\":\"湿地候鸟回来了\",\"articleType\":0,\"columnID\":316}]}");
        // 订阅栏目头部的搜索入口这样打开它（带订阅栏目 id）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubSearchNewsActivity.class).putExtra("cid", "16");
        final SubSearchNewsActivity search = Robolectric.buildActivity(SubSearchNewsActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_search_keyword);
        box.setText("候鸟");
        // The search is fired through the editor action, as the keyboard's search key would fire
        // it, not by tapping a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Robo.tap(search.findViewById(R.id.sub_slide_layout), "搜稿件");
        Robo.until("the found articles", () -> articles(search).contains("湿地候鸟回来了"));
        // Index 0 is the first search request that reached the server; colID is expected to carry
        // the "16" passed as the cid extra.
        HttpUrl url = server.requests("/api/searchAllDy").get(0).getRequestUrl();
        assertEquals("候鸟", url.queryParameter("keyword"));
        assertEquals("16", url.queryParameter("colID"));
        assertEquals("订阅", url.queryParameter("colStyle"));
    }
}
