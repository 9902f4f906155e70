/*
 * Robolectric tests drive the search screen against a local server that answers the hot-word and
 * search paths with canned JSON. Each test opens the screen as the home page does, then types
 * keywords or taps hot words, history rows and result tabs. Because answers arrive asynchronously,
 * each test waits with Robo.until before asserting on views and on the recorded requests. Helpers
 * read state from the live view tree: history binds every adapter position into a fresh holder,
 * tab finds a result fragment by its sortMethod argument, and answered treats a hidden loading
 * mask as the end of a search. Reopening the screen within a test checks that history outlives a
 * single activity.
 */
package com.torberio.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.search.ui.SearhHotListDetailsActivity;
import com.torberio.activity.subscribe.fragment.SearchArticleFragment;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

/** 搜索：热词榜、输入关键词搜索、三种排序的结果页、搜索历史。 */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

    /**
     * Two hot words with empty topic and article lists, so tests wait for an adapter count of
     * exactly 2 and tap row 0 or row 1.
     */
    private static final String HOT = "{\"success\":true,\"msg\":\"\",\"info\":{\"wordList\":[{\"title\":\"台风\"},{\"title\":\"高考\"}],"
            + "\"topicList\":[],\"articleList\":[]}}";

    /**
     * JUnit builds a new test instance for every test, so each test gets its own server and only
     * the replies that test registers.
     */
    @Rule
    public AppServer server = new AppServer();

    /** 像首页的搜索按钮那样打开搜索页 */
    private static SearchNewsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNewsActivity.class).putExtra("columnId", "0");
        // setup() takes the activity through create, start and resume, so its views can be queried
        // as soon as this returns.
        return Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
    }

    /** RecyclerView 第 i 行（已排版的） */
    private static View row(RecyclerView list, int i) throws Exception {
        // RecyclerView lays rows out later, and findViewHolderForAdapterPosition gives null until
        // it has. Each poll advances the paused main looper by 20 ms so the pending layout can
        // run, and the poll stops once row i has a holder.
        Robo.until("row " + i + " laid out", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // 让界面排版一帧
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        // The lookup is repeated here because the lambda can only return a boolean; once until has
        // returned, the holder is non-null.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Reads history without depending on layout. Each position is bound into a newly created
     * holder and the first text in it is taken, so rows that are off screen are also read.
     */
    private static List<String> history(SearchNewsActivity search) {
        RecyclerView list = search.findViewById(R.id.recyclerview_history);
        List<String> words = new ArrayList<>();
        // The visibility test makes a hidden history list read as empty. For example, after
        // clear-all this returns an empty list even before the adapter is checked.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getItemCount(); i++) {
            // View type 0 is passed for every position, so this helper reads every row as the same
            // layout.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            words.add(Robo.texts(holder.itemView).get(0));
        }
        return words;
    }

    /**
     * Setting the text and then firing IME_ACTION_SEARCH is the path the keyboard's search key
     * takes. Leading and trailing spaces are kept, so tests can check how the screen trims them.
     */
    private static void type(SearchNewsActivity search, String keyword) {
        EditText box = search.findViewById(R.id.et_search_keyword);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** 结果页的标签：sortMethod 0 综合、1 按时间、-20 按标题 */
    private static SearchArticleFragment tab(SearchNewsActivity search, String sortMethod) {
        // Returns null until the result fragments exist, so every caller either checks for null or
        // waits first.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (sortMethod.equals(f.getArguments().getString("sortMethod"))) {
                return (SearchArticleFragment) f;
            }
        }
        return null;
    }

    /** 标签 sortMethod 的一次搜索答完了（加载遮罩收起） */
    private static boolean answered(SearchNewsActivity search, String sortMethod) {
        SearchArticleFragment tab = tab(search, sortMethod);
        // The mask is hidden after a failed answer as well as after a good one, so tests pair this
        // check with a request count to know which search it reflects.
        return tab != null && tab.getView().findViewById(R.id.ll_search_loading_mask).getVisibility() == View.GONE;
    }

    /** 结果页标签列出的标题 */
    private static List<String> results(SearchNewsActivity search, String sortMethod) {
        SearchArticleFragment tab = tab(search, sortMethod);
        // An invisible result list yields an empty list, and that is how the no-results state
        // reads to the tests.
        ListView list = tab.getView().findViewById(R.id.lv_search_searchresult);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < tab.adapter.getCount(); i++) {
            // Each row is built through adapter.getView, so items that are not on screen are
            // included. All texts of a row are added, so checks use contains rather than list
            // equality.
            titles.addAll(Robo.texts(tab.adapter.getView(i, null, list)));
        }
        return titles;
    }

    @Test
    public void typingAKeywordSearchesShowsTheResultsAndKeepsItInHistory() throws Exception {
        // Both results contain the hot word. The keyword is typed with surrounding spaces, and the
        // request must carry it trimmed.
        server.replyEncrypted("/api/getHotSearch", HOT)
                .replyEncrypted("/api/searchAllDy", "{\"list\":[{\"fileID\":5,\"title\":\"台风今晚登陆\",\"articleType\":0,\"columnID\":3},"
                        + "{\"fileID\":6,\"title\":\"防台风指南\",\"articleType\":0,\"columnID\":3}]}");
        final SearchNewsActivity search = open();
        final RecyclerView hot = search.findViewById(R.id.hot_recyclerview);
        Robo.until("the hot words", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2);
        assertTrue(Robo.texts(row(hot, 0)).contains("台风"));
        // The history section is hidden before any search, so the later check can expect exactly
        // one word.
        assertEquals(View.GONE, search.findViewById(R.id.search_history_layout).getVisibility());

        type(search, " 台风 ");
        Robo.until("the results", () -> results(search, "0").size() > 0);
        assertTrue(results(search, "0").containsAll(Arrays.asList("台风今晚登陆", "防台风指南")));
        // 结果一行行列在屏上
        final ListView list = tab(search, "0").getView().findViewById(R.id.lv_search_searchresult);
        Robo.until("the first result on the screen", () -> Robo.showing(list, "台风今晚登陆") != null);
        Robo.onScreen(Robo.showing(list, "台风今晚登陆"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.sub_list).getVisibility());
        // Request 0 comes from the default tab, so it carries sortMethod "0" and the trimmed
        // keyword.
        HttpUrl url = server.requests("/api/searchAllDy").get(0).getRequestUrl();
        assertEquals("台风", url.queryParameter("keyword"));
        assertEquals("0", url.queryParameter("sortMethod"));

        // 清空输入框回到搜索前的页面，历史里有这个词
        Robo.tap(search.findViewById(R.id.bt_search_clearbt));
        assertEquals(View.GONE, search.findViewById(R.id.sub_list).getVisibility());
        assertEquals(Arrays.asList("台风"), history(search));

        // 再打开搜索页，历史还在
        SearchNewsActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_layout).getVisibility());
        assertEquals(Arrays.asList("台风"), history(again));
    }

    @Test
    public void aHotWordSearchesAndEachTabSortsItsOwnWay() throws Exception {
        // A separate reply for the path with keyWordType=title gives the title tab its own answer,
        // so each tab's list can be told apart.
        server.replyEncrypted("/api/getHotSearch", HOT)
                .replyEncrypted("/api/searchAllDy", "{\"list\":[{\"fileID\":7,\"title\":\"高考放榜\",\"articleType\":0}]}")
                .replyEncrypted("/api/searchAllDy?keyWordType=title", "{\"list\":[{\"fileID\":8,\"title\":\"高考作文题\",\"articleType\":0}]}");
        final SearchNewsActivity search = open();
        final RecyclerView hot = search.findViewById(R.id.hot_recyclerview);
        Robo.until("the hot words", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2);

        // Row 1 is the second hot word. Tapping it fills the box and searches only the default
        // tab, hence exactly one request so far.
        Robo.tap(row(hot, 1));
        Robo.until("the results", () -> results(search, "0").contains("高考放榜"));
        assertEquals("高考", ((EditText) search.findViewById(R.id.et_search_keyword)).getText().toString());
        assertEquals("高考", server.requests("/api/searchAllDy").get(0).getRequestUrl().queryParameter("keyword"));
        assertEquals(1, server.requests("/api/searchAllDy").size());

        // 其余两个标签在选中时才按各自的排序搜索
        Robo.tap(search.findViewById(R.id.sub_slide_layout), "按标题");
        Robo.until("the title results", () -> results(search, "-20").contains("高考作文题"));
        HttpUrl byTitle = server.requests("/api/searchAllDy").get(1).getRequestUrl();
        assertEquals("高考", byTitle.queryParameter("keyword"));
        assertEquals("title", byTitle.queryParameter("keyWordType"));
        Robo.tap(search.findViewById(R.id.sub_slide_layout), "按时间");
        Robo.until("the search by time", () -> server.requests("/api/searchAllDy").size() == 3);
        assertEquals("1", server.requests("/api/searchAllDy").get(2).getRequestUrl().queryParameter("sortMethod"));
        assertEquals(null, server.requests("/api/searchAllDy").get(2).getRequestUrl().queryParameter("keyWordType"));
    }

    @Test
    public void aWordPickedInTheFullHotListIsSearched() throws Exception {
        server.replyEncrypted("/api/getHotSearch", HOT)
                .replyEncrypted("/api/searchAllDy", "{\"list\":[{\"fileID\":7,\"title\":\"高考放榜\",\"articleType\":0}]}");
        final SearchNewsActivity search = open();
        // This waits on the hot title row rather than on the adapter, because the test goes on to
        // tap the "more" link in that row.
        Robo.until("the hot words", () -> search.findViewById(R.id.hot_title_layout).getVisibility() == View.VISIBLE);

        Robo.tap(search.findViewById(R.id.hot_more_tv));
        // Robo.next yields the intent the search screen started, and building the details activity
        // from it reproduces that launch.
        Intent more = Robo.next(search, SearhHotListDetailsActivity.class);
        SearhHotListDetailsActivity hotList = Robolectric.buildActivity(SearhHotListDetailsActivity.class, more).setup().get();
        RecyclerView words = hotList.findViewById(R.id.hot_recyclerview);
        assertEquals(2, words.getAdapter().getItemCount());
        Robo.tap(row(words, 1), "高考");
        // Picking a word finishes the list with RESULT_OK. Its result intent is then handed back
        // through receiveResult, as the system would do when the list closes.
        assertTrue(hotList.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hotList).getResultCode());

        shadowOf(search).receiveResult(more, Activity.RESULT_OK, shadowOf(hotList).getResultIntent());
        Robo.until("the results", () -> results(search, "0").contains("高考放榜"));
        assertEquals("高考", server.requests("/api/searchAllDy").get(0).getRequestUrl().queryParameter("keyword"));
        Robo.tap(search.findViewById(R.id.bt_search_clearbt));
        assertEquals(Arrays.asList("高考"), history(search));
    }

    @Test
    public void historyKeepsTheTenLatestDistinctWordsNewestFirst() throws Exception {
        server.replyEncrypted("/api/getHotSearch", HOT).replyEncrypted("/api/searchAllDy", "{\"list\":[]}");
        final SearchNewsActivity search = open();
        // Eleven distinct words are searched. Each loop waits for the n-th request and a hidden
        // mask, so no two searches overlap.
        for (int i = 1; i <= 11; i++) {
            type(search, "词" + i);
            final int n = i;
            Robo.until("search " + i, () -> server.requests("/api/searchAllDy").size() == n && answered(search, "0"));
        }
        type(search, "词5");
        Robo.tap(search.findViewById(R.id.bt_search_clearbt));

        // Searching 词5 again moves it to the front without a second copy. The rest follow newest
        // first, 词11 down to 词6 and then 词4 and 词3, nine words in all, so 词2 and 词1 are gone.
        assertEquals(Arrays.asList("词5", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3"), history(search));
    }

    @Test
    public void aHistoryWordSearchesAgainAndCanBeDeletedOrAllCleared() throws Exception {
        server.replyEncrypted("/api/getHotSearch", HOT)
                .replyEncrypted("/api/searchAllDy", "{\"list\":[{\"fileID\":5,\"title\":\"结果\",\"articleType\":0}]}");
        final SearchNewsActivity first = open();
        // No wait between the words: history takes each one as it is typed, which gives
        // newest-first order 丙, 乙, 甲.
        for (String word : new String[]{"甲", "乙", "丙"}) {
            type(first, word);
        }
        Robo.tap(first.findViewById(R.id.bt_search_clearbt));
        final RecyclerView list = first.findViewById(R.id.recyclerview_history);
        assertEquals(Arrays.asList("丙", "乙", "甲"), history(first));

        // 点历史词再搜一次，三个标签都按它搜
        final int before = server.requests("/api/searchAllDy").size();
        Robo.tap(row(list, 1), "乙");
        Robo.until("the search for the history word", () -> server.requests("/api/searchAllDy").size() > before);
        assertEquals("乙", server.requests("/api/searchAllDy").get(before).getRequestUrl().queryParameter("keyword"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.sub_list).getVisibility());

        // 删掉一条，重开页面也不再有它
        Robo.tap(first.findViewById(R.id.bt_search_clearbt));
        // The " ×" text in row 0 deletes 丙, the newest word, and the deletion must also be gone
        // for a newly opened screen.
        Robo.tap(row(list, 0), " ×");
        assertEquals(Arrays.asList("乙", "甲"), history(first));
        SearchNewsActivity second = open();
        assertEquals(Arrays.asList("乙", "甲"), history(second));

        // 全部清空
        assertTrue(Robo.texts(second.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "搜索", "清空历史")));
        Robo.tap(second.findViewById(R.id.right_del_btn));
        assertEquals(0, history(second).size());
        // A newly opened screen also reads empty, so clear-all removed the stored words and not
        // only the rows.
        assertEquals(0, history(open()).size());
    }

    @Test
    public void failuresLeaveNoHotSectionsAndShowNoResults() throws Exception {
        // Both paths answer HTTP 500. The hot sections must stay hidden once the single hot-search
        // request has failed.
        server.replyStatus("/api/getHotSearch", 500).replyStatus("/api/searchAllDy", 500);
        final SearchNewsActivity search = open();
        Robo.until("the hot-search request", () -> server.requests("/api/getHotSearch").size() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.hot_title_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.top_title_layout).getVisibility());

        // A keyword of spaces alone sends no request and leaves the result panel hidden.
        type(search, "   ");
        assertEquals(0, server.requests("/api/searchAllDy").size());
        assertEquals(View.GONE, search.findViewById(R.id.sub_list).getVisibility());

        type(search, "台风");
        // A failed search still lowers the mask. The tab then shows the no-data view and hides the
        // list.
        Robo.until("the failed search", () -> server.requests("/api/searchAllDy").size() == 1 && answered(search, "0"));
        assertEquals(View.VISIBLE, tab(search, "0").getView().findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, tab(search, "0").getView().findViewById(R.id.lv_search_searchresult).getVisibility());
    }

    @Test
    public void aSearchRefusedForItsTokenEveryTimeEndsWithNoResults() throws Exception {
        server.replyEncrypted("/api/getHotSearch", HOT)
                .replyEncrypted("/api/searchAllDy", "{\"success\":false,\"msg\":\"appToken已失效\"}");
        final SearchNewsActivity search = open();
        type(search, "台风");
        Robo.until("the refused search", () -> server.requests("/api/searchAllDy").size() == 4 && answered(search, "0"));
        assertEquals(View.VISIBLE, tab(search, "0").getView().findViewById(R.id.tv_no_data).getVisibility());
    }
}
