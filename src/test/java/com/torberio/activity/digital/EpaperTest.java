/*
 * Exercises the e-paper reader against stubbed endpoints for the paper list, the dates of paper 7,
 * and layouts keyed by date, where an empty date asks for the newest issue. EpapaerActivity is
 * built with the same extras the side menu uses. Tests wait on the date picker label, the page
 * pager or the list page date before acting. Cases cover tapping a mapped article area, picking an
 * earlier issue in the calendar, choosing another paper on the past-issues page through activity
 * results, the older style (epaper_style 0) past-issue pages, and failure paths where 500
 * responses should stop a spinner or show the empty page.
 */
package com.torberio.activity.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.epaper.ui.CalendarView;
import com.torberio.activity.digital.epaper.ui.EpapaerActivity;
import com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.torberio.activity.digital.epaper.ui.MonthView;
import com.torberio.activity.digital.epaper.ui.view.MapAreaView;
import com.torberio.activity.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.torberio.activity.digital.epaperhistory.ui.HistoryEpaperActivityNew;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.widget.VerticalViewPager;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** 数字报：打开最新一期的版面，点版面上的稿件看稿件；从日历里挑有报纸的日期看往期；从往期页挑一份报纸；取不到报纸时显示空页。 */
@RunWith(RobolectricTestRunner.class)
public class EpaperTest {

    /**
     * Page one is 1000 by 1500 with article 501 mapped as a rectangle from percent corners: 10% to
     * 90% across and 10% to 40% down, so its centre sits at 50% across and 25% down the page.
     */
    private static final String PAGE_ONE = "{\"id\":\"71\",\"name\":\"第01版\",\"layoutName\":\"要闻\",\"width\":\"1000\",\"height\":\"1500\",\"picUrl\":\"\","
            + "\"list\":[{\"id\":501,\"title\":\"头版头条\",\"curl\":\"https://h5.epaper-host.example/a/501\",\"version\":\"1\",\"pic1\":\"\"}],"
            + "\"mapping\":[{\"articleID\":\"501\",\"mapping\":[\"10%,10%\",\"90%,10%\",\"90%,40%\",\"10%,40%\"]}]}";
    /**
     * Page two has no articles and no mapping, so page one holds the only tappable area.
     */
    private static final String PAGE_TWO = "{\"id\":\"72\",\"name\":\"第02版\",\"layoutName\":\"本地\",\"width\":\"1000\",\"height\":\"1500\",\"picUrl\":\"\",\"list\":[],\"mapping\":[]}";

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void servePapers() {
        // The empty-date request and the newest-date request both get the same two pages, so
        // either request form yields the newest issue; the earlier date serves only page one,
        // which the calendar test counts.
        server.replyEncrypted("/api/getPapersDy", "{\"papers\":[{\"id\":7,\"name\":\"示例日报\",\"lastDate\":\"2024-05-03\"}]}")
                .reply("/api/getPaperDates?cid=7", "{\"success\":true,\"dates\":[{\"id\":1,\"date\":\"2024-05-01\"},{\"id\":2,\"date\":\"2024-05-03\"}]}")
                .reply("/api/getLayouts?cid=7&date=", "{\"date\":\"2024-05-03\",\"layouts\":[" + PAGE_ONE + "," + PAGE_TWO + "]}")
                .reply("/api/getLayouts?cid=7&date=2024-05-03", "{\"date\":\"2024-05-03\",\"layouts\":[" + PAGE_ONE + "," + PAGE_TWO + "]}")
                .reply("/api/getLayouts?cid=7&date=2024-05-01", "{\"date\":\"2024-05-01\",\"layouts\":[" + PAGE_ONE + "]}");
    }

    /** 像侧边栏“读报”（EpaperNavigator.openEpaper）那样打开数字报。 */
    private EpapaerActivity epaper() {
        return openEpaper().get();
    }

    /**
     * The controller is returned so a test can pause, stop, restart and resume the activity around
     * the past-issues page.
     */
    private ActivityController<EpapaerActivity> openEpaper() {
        Bundle re = new Bundle();
        re.putString("leftOrTab", "0");
        re.putBoolean("isHomeLeft", true);
        re.putBoolean("isBackVisible", true);
        return Robolectric.buildActivity(EpapaerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class).putExtras(re)).setup();
    }

    /** 列表页（“目录”）标题栏的日期 */
    private static String listDate(EpapaerActivity epaper) {
        TextView date = epaper.findViewById(R.id.main_date);
        // Returns an empty string while the list page is not inflated, so waits built on
        // startsWith keep polling instead of throwing.
        return date == null ? "" : date.getText().toString();
    }

    private static String date(EpapaerActivity epaper) {
        return ((TextView) epaper.findViewById(R.id.date_picker_tv)).getText().toString();
    }

    /** 版面翻页器：版面（应用加载几次）都回来、排版、图片位定好之后（应用延时 100 毫秒建版面）。 */
    private static VerticalViewPager pages(EpapaerActivity epaper) throws Exception {
        final VerticalViewPager pager = epaper.findViewById(R.id.viewPager_epaperlayout);
        Robo.until("the pages", () -> {
            // Each poll advances the clock by 200 ms, past the 100 ms delay before the pages are
            // built.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return Robo.settled() && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        return pager;
    }

    @Test
    public void theNewestIssueShowsItsPagesAndAnArticleOnAPageOpensTheStory() throws Exception {
        final EpapaerActivity epaper = epaper();
        // The picker label shows the issue date with dots, while the layout requests use dashes.
        Robo.until("the newest issue", () -> "2024.05.03".equals(date(epaper)));
        VerticalViewPager pager = pages(epaper);
        // Two pages, matching the newest-issue stub.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("滑动查看下一版", ((TextView) epaper.findViewById(R.id.bottom_hint_tv)).getText().toString());
        // 顶栏的图标带着字
        for (String text : Arrays.asList("返回", "搜索", "分享")) {
            Robo.onScreen(Robo.find(epaper.findViewById(R.id.top_layout), text));
        }

        // 点版面上“头版头条”所在的区域
        MapAreaView page = (MapAreaView) pager.getAdapter().instantiateItem(pager, 0);
        RectF area = new RectF();
        // Non-zero bounds show the percent mapping was scaled to the view's size.
        page.areas.get("501").getPath().computeBounds(area, true);
        assertTrue(area.width() > 0 && area.height() > 0);
        // The tap goes to the pager so the touch passes through it to the page, as a finger would.
        tap(pager, area.centerX(), area.centerY());

        Intent story = Robo.next(epaper, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        // news_id carries the list entry's id as an int, and news_title its title.
        assertEquals(501, story.getIntExtra("news_id", 0));
        assertEquals("头版头条", story.getStringExtra("news_title"));
    }

    /**
     * Down and up at the same point 50 ms apart make a short tap rather than a long press; the
     * idle lets the click handlers run.
     */
    private static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCalendarPicksAnEarlierIssueAmongTheDaysThatHaveOne() throws Exception {
        final EpapaerActivity epaper = epaper();
        Robo.until("the newest issue", () -> "2024.05.03".equals(date(epaper)));
        pages(epaper);

        Robo.tap(epaper.findViewById(R.id.date_picker_tv));
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        CalendarView calendar = picker.getCustomView().findViewById(R.id.calendar);
        // Gives the calendar 600 ms to build its month views before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MonthView may = null;
        // The last MonthView child wins; if there is none, may stays null and day() throws.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i) instanceof MonthView) {
                may = (MonthView) calendar.getChildAt(i);
            }
        }
        assertEquals("2024年5月", ((TextView) picker.getCustomView().findViewById(R.id.title)).getText().toString());
        // Only days from the dates stub are clickable, and that stub has no issue on the 2nd.
        assertFalse("no issue on May 2nd", day(may, "2").isClickable());
        View first = day(may, "1");
        assertTrue(first.isClickable());

        Robo.tap(first);

        Robo.until("the issue of May 1st", () -> "2024.05.01".equals(date(epaper)));
        // Waits until some recorded layouts request carries the earlier date as its date query
        // parameter.
        Robo.until("its pages", () -> server.requests("/api/getLayouts").stream()
                .anyMatch(r -> "2024-05-01".equals(r.getRequestUrl().queryParameter("date"))));
        // One page, as served for the earlier date.
        Robo.until("one page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            VerticalViewPager pager = epaper.findViewById(R.id.viewPager_epaperlayout);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 1;
        });
    }

    /** 当月格子里第一个写着 text 的日子（上月补位的日子在前面且不可点，这里取本月的）。 */
    private static View day(MonthView month, String text) {
        // Each cell's first child is its day label. A match in the first row (index below 7) whose
        // number is 8 or more is a leading day from the month before, so the scan goes on. For
        // example, "30" at index 2 is kept but later replaced by the current month's 30. "1" stops
        // at its first match because 1 is below 8. If only a leading match exists, it is returned.
        View found = null;
        for (int i = 0; i < month.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) month.getChildAt(i);
            if (text.contentEquals(((TextView) cell.getChildAt(0)).getText())) {
                found = cell;
                if (i >= 7 || Integer.parseInt(text) < 8) {
                    break;
                }
            }
        }
        // Fails naming the day asked for.
        if (found == null) {
            throw new AssertionError("no day " + text);
        }
        return found;
    }

    @Test
    public void aPaperPickedOnThePastIssuesPageShowsItsDateInTheList() throws Exception {
        // Adds paper 8 with its own latest date and a one-page layout for that date.
        server.replyEncrypted("/api/getPapersDy", "{\"papers\":[{\"id\":7,\"name\":\"示例日报\",\"lastDate\":\"2024-05-03\"},"
                + "{\"id\":8,\"name\":\"江城晚报\",\"lastDate\":\"2024-04-30\"}]}")
                .reply("/api/getLayouts?cid=8&date=2024-04-30", "{\"date\":\"2024-04-30\",\"layouts\":[" + PAGE_ONE + "]}");
        ActivityController<EpapaerActivity> controller = openEpaper();
        final EpapaerActivity epaper = controller.get();
        pages(epaper);
        // startsWith because the list date label may hold more than the date.
        Robo.until("the newest issue in the list page", () -> listDate(epaper).startsWith("2024-05-03"));

        // 底部“往期”打开往期页（数字报页退到后台），在那里点“江城晚报”
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robo.onScreen(epaper.findViewById(R.id.baozhi_btn)).performClick();
        ShadowActivity.IntentForResult past = shadowOf(epaper).getNextStartedActivityForResult();
        // Backgrounding the reader before building the history page keeps the lifecycle order the
        // app would see.
        controller.pause().stop();
        HistoryEpaperActivityNew history = Robolectric.buildActivity(HistoryEpaperActivityNew.class, past.intent).setup().get();
        final GridView papers = history.findViewById(R.id.gridView);
        // Two grid entries, one per stubbed paper.
        Robo.until("the papers", () -> papers.getAdapter() != null && papers.getAdapter().getCount() == 2);
        Robo.tap(papers, "江城晚报");
        // Picking a paper finishes the history page with its result.
        assertTrue(history.isFinishing());

        // 回到数字报页，带回选中的那一期
        controller.restart();
        // The result is delivered between restart and resume, the same order Android uses for
        // onActivityResult.
        shadowOf(epaper).receiveResult(past.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        controller.resume();
        // The list page now shows paper 8's date.
        Robo.until("the picked issue's date in the list page", () -> listDate(epaper).startsWith("2024-04-30"));
    }

    @Test
    public void theOlderStylesPastPapersPageShowsEachPapersNameWholeOnItsRow() throws Exception {
        server.replyEncrypted("/api/getPapersDy", "{\"papers\":[{\"id\":7,\"name\":\"城市晚报\",\"lastDate\":\"2024-05-03\"},"
                + "{\"id\":8,\"name\":\"周末画刊\",\"lastDate\":\"2024-04-30\"}]}");
        // Set before the activity is built, so its setup already sees style 0.
        ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style = 0;
        final EpapaerActivity epaper = epaper();
        Robo.until("the newest issue", () -> epaper.findViewById(R.id.main_history_btn).isShown());

        // 顶栏右边的“往期”
        Robo.tap(epaper.findViewById(R.id.main_history_btn));
        final HistoryEpaperActivity history = Robo.open(epaper, HistoryEpaperActivity.class);
        final ViewGroup papers = history.findViewById(R.id.layout_top);
        // One row per stubbed paper.
        Robo.until("the papers", () -> papers.getChildCount() == 2);
        for (String name : Arrays.asList("城市晚报", "周末画刊")) {
            TextView text = (TextView) Robo.onScreen(Robo.find(papers, name));
            // Each row's parent must be 52 dp tall in pixels (52 times density), within half a
            // pixel.
            assertEquals(52 * history.getResources().getDisplayMetrics().density, ((View) text.getParent()).getHeight(), 0.5);
            // A text layout no taller than the view means the name is not clipped vertically.
            assertTrue(name + " is cut", text.getLayout().getHeight() <= text.getHeight());
        }
    }

    @Test
    public void theOlderStylesPastIssuesStopLoadingWhenTheDatesCannotBeHad() throws Exception {
        // The dates request for paper 7 fails with 500.
        server.replyStatus("/api/getPaperDates?cid=7", 500);
        ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style = 0;
        final EpapaerActivity epaper = epaper();
        Robo.until("the newest issue", () -> epaper.findViewById(R.id.main_history_btn).isShown());

        Robo.tap(epaper.findViewById(R.id.main_history_btn));
        final HistoryEpaperActivity history = Robo.open(epaper, HistoryEpaperActivity.class);
        Robo.until("the paper's dates asked for", () -> history.findViewById(R.id.listview_perepaper) != null
                && !server.requests("/api/getPaperDates").isEmpty());
        // The spinner is found through the list's parent, as a sibling of the list.
        final View spinner = ((View) history.findViewById(R.id.listview_perepaper).getParent()).findViewById(R.id.progress_bar);
        // After the failed dates request, the spinner must no longer be shown.
        Robo.until("the page's spinner gone", () -> !spinner.isShown());
    }

    @Test
    public void noPaperFromTheServerShowsTheEmptyPage() throws Exception {
        // With the paper list failing, there is no paper to load layouts for.
        server.replyStatus("/api/getPapersDy", 500);
        final EpapaerActivity epaper = epaper();
        Robo.until("the empty page", () -> {
            View empty = epaper.findViewById(R.id.linear_empty);
            return empty != null && empty.isShown();
        });
        // No layouts request was made at all.
        assertTrue(server.requests("/api/getLayouts").isEmpty());
    }
}
