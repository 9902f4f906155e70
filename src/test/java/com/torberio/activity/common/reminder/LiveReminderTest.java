/*
 * Tests the live-start reminder and the live page's list and tabs. The @Before reply describes a
 * live that has not started. live() opens LivingListItemDetailActivity with SeeLiving extras and
 * the start time, and keeps the controller so @After can tear it down. book() taps the reminder
 * button and returns the alarm, set 120000 ms before the start. Other tests fire that alarm
 * through AlarmReceiver, cancel by tapping again, restore it through the boot broadcast, and check
 * the list's paging, layout and tabs.
 */
package com.torberio.activity.common.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torberio.activity.R;
import com.torberio.activity.newsdetail.LivingListItemDetailActivity;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** 直播开播提醒：直播页预约后排上闹钟，到点发通知，点通知回到直播页；重启后保存的提醒重新排上。 */
@RunWith(RobolectricTestRunner.class)
public class LiveReminderTest {

    /**
     * The start time in the "yyyy-MM-dd HH:mm" form that startMillis parses, so the expected
     * trigger times come from the same string.
     */
    private static final String START = "2030-01-01 20:00";

    @Rule
    public AppServer server = new AppServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<LivingListItemDetailActivity>> opened = new ArrayList<>();
    /**
     * The AlarmManager the app schedules on. shadowOf(alarms) reads what is scheduled.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void liveNotStartedYet() {
        // Default live list: the start time, liveLineStyle "0" and no posts. Tests that need
        // posts, paging or tabs register their own reply for this path.
        server.replyEncrypted("/api/getLiveListDy", "{\"main\":{\"content\":\"两会直播\",\"articleInfo\":{\"直播开始时间\":\"" + START
                        + "\",\"liveLineStyle\":\"0\"}},\"list\":[]}");
    }

    /** 关掉打开过的直播页（直播页的刷新定时器在后台线程上，页面不关就一直在取数据、发事件） */
    @After
    public void closeTheLives() {
        for (ActivityController<LivingListItemDetailActivity> controller : opened) {
            // Runs each page through pause, stop and destroy so its refresh work ends with the
            // test.
            controller.pause().stop().destroy();
        }
    }

    /** 像稿件列表点直播稿（ArticleNavigator.openLivingNews）那样打开直播页，等开播提醒按钮显示出来。 */
    private LivingListItemDetailActivity live() throws Exception {
        return live(R.id.btn_startAlert);
    }

    /** 像稿件列表点直播稿（ArticleNavigator.openLivingNews）那样打开直播页，等 shown 这个视图显示出来。 */
    private LivingListItemDetailActivity live(final int shown) throws Exception {
        // fileId "301" is the id that later shows up in the notification's intent and in
        // AlarmScheduler.isAlarmSet.
        SeeLiving see = new SeeLiving();
        see.fileId = "301";
        see.linkID = "302";
        see.title = "两会直播";
        Bundle extras = new Bundle();
        extras.putSerializable("seeLiving", see);
        extras.putSerializable("liveStartTime", START);
        // The intent carries the same extras a list tap would, and setup() resumes the page.
        ActivityController<LivingListItemDetailActivity> controller = Robolectric.buildActivity(LivingListItemDetailActivity.class,
                new Intent(app, LivingListItemDetailActivity.class).putExtras(extras)).setup();
        opened.add(controller);
        final LivingListItemDetailActivity live = controller.get();
        // Polls until the given view is VISIBLE. By default that is the reminder button, which the
        // page shows for a live not yet started.
        Robo.until("the shown view", () -> live.findViewById(shown).getVisibility() == View.VISIBLE);
        return live;
    }

    private static long startMillis() throws Exception {
        // Parses START with the default locale and time zone, giving the epoch millis the expected
        // alarm times are built from.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(START).getTime();
    }

    private ShadowAlarmManager.ScheduledAlarm book() throws Exception {
        LivingListItemDetailActivity live = live();
        Robo.tap(live.findViewById(R.id.btn_startAlert));
        assertTrue(ShadowToast.showedToast("已预约"));
        assertEquals("已预约", ((TextView) live.findViewById(R.id.btn_startAlert)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is set 120000 ms, two minutes, before the start.
        assertEquals(startMillis() - 120000L, alarm.getTriggerAtMs());
        return alarm;
    }

    @Test
    public void aBookedLiveRingsBeforeItStartsAndTheNotificationOpensTheLive() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = book();
        // Booking stores exactly one reminder in the database.
        assertEquals(1, ReminderDbHelper.getDefault().getAllReminders().size());

        // 到点：系统把闹钟的广播交给 AlarmReceiver
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, ring);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("您预约的直播即将开始", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap intent targets the live page and carries the same SeeLiving,
        // found by fileId "301".
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LivingListItemDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("301", ((SeeLiving) open.getSerializableExtra("seeLiving")).fileId);
        // 响过的提醒不再保存，也不再排着
        assertTrue(ReminderDbHelper.getDefault().getAllReminders().isEmpty());
        // After ringing, no reminder is stored and no alarm is left scheduled.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void tappingAgainCancelsTheReminder() throws Exception {
        book();
        // A second page is opened. It must read the stored reminder to show "已预约" without a tap.
        LivingListItemDetailActivity live = live();
        assertEquals("已预约", ((TextView) live.findViewById(R.id.btn_startAlert)).getText().toString());
        assertTrue(Robo.texts(live.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "展开")));

        // Tapping the booked button again removes both the stored reminder and the alarm.
        Robo.tap(live.findViewById(R.id.btn_startAlert));

        assertTrue(ShadowToast.showedToast("已取消预约"));
        assertTrue(ReminderDbHelper.getDefault().getAllReminders().isEmpty());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    /** 竖屏时播放器下面的直播列表有地方：前两条直播的内容都露在屏幕上 */
    @Test
    public void thePostsShowUnderThePlayer() throws Exception {
        // Two posts under the player, with liveSetDisplayOrder "2,3,1". getArticle answers an
        // empty object.
        server.replyEncrypted("/api/getLiveListDy", "{\"main\":{\"content\":\"两会直播\",\"articleInfo\":{\"直播开始时间\":\"" + START
                        + "\",\"liveLineStyle\":\"0\",\"liveSetDisplayOrder\":\"2,3,1\"}},\"list\":["
                        + "{\"fileID\":11,\"content\":\"代表们陆续走进会场\",\"userName\":\"记者甲\",\"publishTime\":\"2030-01-01 19:50:00\"},"
                        + "{\"fileID\":12,\"content\":\"大会即将开幕\",\"userName\":\"记者乙\",\"publishTime\":\"2030-01-01 19:55:00\"}]}")
                .reply("/api/getArticle", "{}");
        final View page = live().getWindow().getDecorView();
        Robo.until("the live posts", () -> {
            RecyclerView posts = page.findViewById(R.id.see_detail_living_list2);
            // Waits until the list has at least the two posts.
            return posts != null && posts.getAdapter() != null && posts.getAdapter().getItemCount() >= 2;
        });
        for (String post : Arrays.asList("代表们陆续走进会场", "大会即将开幕")) {
            View text = Robo.find(page, post);
            Rect shown = new Rect();
            // getGlobalVisibleRect returns true with a non-empty rect only when part of the view
            // is actually on screen.
            assertTrue(post + " is not on the screen", text != null && text.getGlobalVisibleRect(shown) && !shown.isEmpty());
        }
    }

    /** 上拉加载了第二页之后再上拉：接着取第三页 */
    @Test
    public void aSecondLoadMoreFollowsTheFirst() throws Exception {
        View page = liveWithAFullPage(false);
        // The second page is asked for with rowNumber=20, the count already loaded. It returns
        // posts 21 to 40, so the next pull asks for 40.
        server.replyEncrypted("/api/getLiveListDy?rowNumber=20", "{\"main\":{\"content\":\"两会直播\"},\"list\":[" + posts(21, 20) + "]}");
        loadMore(page);
        Robo.until("the second page", () -> server.requests("/api/getLiveListDy").size() == 2);
        loadMore(page);

        Robo.until("the third page", () -> server.requests("/api/getLiveListDy").size() == 3);
        // The third request's rowNumber of "40" shows the offset moved past both loaded pages.
        assertEquals("40", server.requests("/api/getLiveListDy").get(2).getRequestUrl().queryParameter("rowNumber"));
    }

    /** 上拉加载更多，第一次断网：再上拉取的还是第二页，接在第一页后面 */
    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        loadMoreFailsThenAgain(liveWithAFullPage(false));
    }

    /** 实时刷新的直播也一样（失败不报错，交给页面的是空回答） */
    @Test
    public void aLoadMoreThatFailsOnARealTimeLiveAsksForTheSamePageAgain() throws Exception {
        loadMoreFailsThenAgain(liveWithAFullPage(true));
    }

    private void loadMoreFailsThenAgain(View page) throws Exception {
        // The first load-more for rowNumber 20 fails with HTTP 500.
        server.replyStatus("/api/getLiveListDy?rowNumber=20", 500);
        loadMore(page);
        Robo.until("the failed load-more", () -> server.requests("/api/getLiveListDy").size() == 2);
        // The retry answer is one post, number 21, so a correct retry leaves 21 rows.
        server.replyEncrypted("/api/getLiveListDy?rowNumber=20", "{\"main\":{\"content\":\"两会直播\"},\"list\":[" + posts(21, 1) + "]}");
        loadMore(page);

        Robo.until("the second page", () -> server.requests("/api/getLiveListDy").size() == 3);
        // The retry still asks for rowNumber "20", so the failed load did not move the offset.
        assertEquals("20", server.requests("/api/getLiveListDy").get(2).getRequestUrl().queryParameter("rowNumber"));
        RecyclerView list = page.findViewById(R.id.see_detail_living_list2);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /** count 条直播稿，第 from 条起 */
    private static String posts(int from, int count) {
        // Builds count posts numbered from `from`. fileID is 100 minus the number, so posts(1, 20)
        // gives ids 99 down to 80, and posts(21, 20) gives 79 down to 60.
        StringBuilder posts = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every post but the first, so the result fits inside a JSON
            // array.
            posts.append(i > from ? "," : "").append("{\"fileID\":").append(100 - i).append(",\"content\":\"第").append(i)
                    .append("条\",\"publishTime\":\"2030-01-01 19:50:00\"}");
        }
        return posts.toString();
    }

    /** 直播页的直播列表有满满一页（20 条，还有下一页）；realTime：实时刷新的直播 */
    private View liveWithAFullPage(boolean realTime) throws Exception {
        // The first page holds 20 posts, and realTimeRefresh is 1 or 0 depending on the flag.
        server.replyEncrypted("/api/getLiveListDy", "{\"main\":{\"content\":\"两会直播\",\"articleInfo\":{\"直播开始时间\":\"" + START
                        + "\",\"liveLineStyle\":\"0\",\"liveSetDisplayOrder\":\"2,3,1\",\"realTimeRefresh\":" + (realTime ? 1 : 0) + "}},\"list\":[" + posts(1, 20) + "]}")
                .reply("/api/getArticle", "{}");
        final View page = live().getWindow().getDecorView();
        final RecyclerView list = page.findViewById(R.id.see_detail_living_list2);
        // Waits for exactly 20 rows, the full first page.
        Robo.until("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        return page;
    }

    /** 滚到列表底，手指从下往上拉，松手（加载更多） */
    private static void loadMore(View page) {
        RecyclerView list = page.findViewById(R.id.see_detail_living_list2);
        // Scrolls to the last row first, so that pulling up counts as load-more at the list's end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View refresh = page.findViewById(R.id.refreshLayout);
        // Every event uses the same time t. The finger goes down at y 500, moves in 50 px steps
        // through 450 down to 0 (ten moves) and lifts at 0.
        long t = System.currentTimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int y = 450; y >= 0; y -= 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // Idles a second so the load-more request starts and its result is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 两张图片、没有图片链接的直播：这一条照样列出来 */
    @Test
    public void aTwoPicturePostWithoutLinksShows() throws Exception {
        // The post has a pics list of two image URLs built from the newsapp.server system
        // property, and no links.
        server.replyEncrypted("/api/getLiveListDy", "{\"main\":{\"content\":\"两会直播\",\"articleInfo\":{\"直播开始时间\":\"" + START
                        + "\",\"liveLineStyle\":\"0\",\"liveSetDisplayOrder\":\"2,3,1\"}},\"list\":["
                        + "{\"fileID\":13,\"content\":\"会场内外\",\"userName\":\"记者丙\",\"publishTime\":\"2030-01-01 19:58:00\","
                        + "\"attachments\":{\"pics\":[\"" + System.getProperty("newsapp.server") + "/pic/a.jpg" + "\",\"" + System.getProperty("newsapp.server") + "/pic/b.jpg" + "\"]}}]}")
                .reply("/api/getArticle", "{}");
        final View page = live().getWindow().getDecorView();
        Robo.until("the two-picture post", () -> Robo.find(page, "会场内外") != null);
    }

    /** 未开播：播放器里的开播时间读得清，直播标题只在暗层 zoom_bg 上显示，不压在开播时间上 */
    @Test
    public void theStartTimeReadsClearOfTheTitle() throws Exception {
        View page = live().getWindow().getDecorView();
        TextView startTime = page.findViewById(R.id.tv_start_time);
        Rect time = new Rect();
        // The start time text must contain START and be at least partly on screen.
        assertTrue("the start time is not on the screen", startTime.getText().toString().contains(START)
                && startTime.getGlobalVisibleRect(time) && !time.isEmpty());
        View title = page.findViewById(R.id.zoom_context);
        Rect over = new Rect();
        // Fails when the title is shown while its zoom_bg dim layer is not.
        assertFalse("the title shows without its dim layer", title.isShown() && !page.findViewById(R.id.zoom_bg).isShown());
        // Fails only when the title is shown and its visible rect crosses the start time's rect.
        assertFalse("the title lies over the start time", title.isShown() && title.getGlobalVisibleRect(over) && Rect.intersects(time, over));
    }

    /** 已开播、先直播后讨论（liveSetDisplayOrder 2,3）：标签按页的顺序只有 直播、讨论，没有空白标签；点哪个开哪页 */
    @Test
    public void aLiveOrderedLiveThenDiscussionShowsBothTabsEachOpeningItsPage() throws Exception {
        // This start time has already passed, so the page shows the started layout with display
        // order "2,3".
        server.replyEncrypted("/api/getLiveListDy", "{\"main\":{\"content\":\"两会直播\",\"articleInfo\":{\"直播开始时间\":\"2020-01-01 20:00\","
                        + "\"liveLineStyle\":\"0\",\"liveSetDisplayOrder\":\"2,3\"}},\"list\":[]}")
                .reply("/api/getArticle", "{}");
        // Waits for the live tab button, since a started live shows the tabs instead of the
        // reminder button.
        LivingListItemDetailActivity live = live(R.id.see_list_item_detail_btn_living);
        ViewGroup strip = live.findViewById(R.id.see_list_item_detail_lay);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Only visible TextView children count, so hidden tab slots stay out of the list.
            if (tab instanceof TextView && tab.getVisibility() == View.VISIBLE) {
                tabs.add(((TextView) tab).getText().toString());
            }
        }
        assertEquals(Arrays.asList("直播", "讨论"), tabs);

        ViewPager pages = live.findViewById(R.id.viewpager_detail_fragment_content);
        Robo.tap(strip, "讨论");
        // "讨论" opens page 1 and "直播" opens page 0, matching the order the tabs are shown in.
        assertEquals(1, pages.getCurrentItem());
        Robo.tap(strip, "直播");
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void afterARebootTheStoredRemindersAreScheduledAgain() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = book();
        // 重启：系统的闹钟都没了，提醒还在数据库里
        alarms.cancel(alarm.operation);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the boot broadcast, and the receiver starts the restore service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals(AlarmRestoreOnRebootService.class.getName(), restore.getComponent().getClassName());
        // Runs the restore service by hand with flags 0 and start id 1, since the test environment
        // does not run started services by itself.
        Robolectric.buildService(AlarmRestoreOnRebootService.class, restore).create().startCommand(0, 1);

        // The restored alarm is checked against the start time itself, while book() checked for
        // 120000 ms earlier.
        assertEquals(startMillis(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        // The restored alarm is found by the live's id, 301.
        assertTrue(AlarmScheduler.isAlarmSet(app, 301));
    }
}
