/*
 * Walks a first start through the splash screen with a config that has interestLabelCheck set to
 * 1, so the next page is the interest-tag page. The stub server answers the tag list with three
 * tags and answers the save call per test. Each test opens the page with open(), picks or clears
 * tags through tag() and checked(), and then reads the recorded save requests. Reopening the page
 * from the same intent shows which tags were kept on the device.
 */
package com.torberio.activity.classTag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.classTag.view.ClassTagSelectActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.HttpUrl;

/** 兴趣标签：配置要求时，首次启动先让用户选感兴趣的内容，选中的标签交给服务器并记在本机。 */
@RunWith(RobolectricTestRunner.class)
public class ClassTagSelectActivityTest {

    /**
     * Three tags with ids 3, 5 and 7. Picking the first and third names should send ids "3,7".
     */
    private static final String TAGS = "{\"success\":true,\"msg\":\"\",\"list\":["
            + "{\"id\":3,\"tagName\":\"科技\"},{\"id\":5,\"tagName\":\"体育\"},{\"id\":7,\"tagName\":\"美食\"}]}";

    /**
     * A fresh stub server for each test. It records every request by path, and server.requests
     * reads them back.
     */
    @Rule
    public AppServer server = new AppServer();

    /** 第一次打开应用（配置要求选兴趣），在隐私弹窗里同意，返回启动页打开的下一页。 */
    private Intent firstStart() throws Exception {
        // The tag list reply is registered before the splash runs, so it is in place when the tag
        // page asks for it.
        server.replyEncrypted("/api/getAllColumnTag", TAGS);
        // The interestLabelCheck value of 1 is what makes the splash hand over to
        // ClassTagSelectActivity, as the first test checks.
        return Robo.throughSplash(server, Robo.config("{\"themeColor\":\"#d32f2f\",\"interestLabelCheck\":1}", ""));
    }

    /** 标签宫格。 */
    private static RecyclerView tags(ClassTagSelectActivity page) {
        // Runs the main looper on by 500 ms so the grid's cells are laid out and settled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // 勾选的动画放完
        return page.findViewById(R.id.recyclerView);
    }

    /**
     * Looks only at the grid's attached child views, so the cell must be laid out. A missing name
     * fails with an AssertionError that names the tag.
     */
    private static View tag(ClassTagSelectActivity page, String name) {
        RecyclerView grid = tags(page);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // getText returns a CharSequence, so contentEquals compares it without turning it into
            // a String.
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tag_select_name)).getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /**
     * A tag counts as checked when its check mark is VISIBLE, which is what the user sees.
     */
    private static boolean checked(ClassTagSelectActivity page, String name) {
        return tag(page, name).findViewById(R.id.tag_select_check).getVisibility() == View.VISIBLE;
    }

    private static ClassTagSelectActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, so the page starts loading
        // its tags.
        final ClassTagSelectActivity page = Robolectric.buildActivity(ClassTagSelectActivity.class, intent).setup().get();
        // Waits until the grid and its adapter exist and it shows exactly three cells, one per tag
        // in TAGS. Each poll calls tags(), which idles the looper another 500 ms.
        Robo.until("the tags", () -> page.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter() != null && tags(page).getChildCount() == 3);
        return page;
    }

    @Test
    public void firstStartAsksForInterestsAndKeepsTheChosenOnes() throws Exception {
        Intent next = firstStart();
        assertEquals(ClassTagSelectActivity.class.getName(), next.getComponent().getClassName());
        ClassTagSelectActivity page = open(next);
        // With nothing picked, the top-right button reads "跳过".
        assertEquals("跳过", ((TextView) Robo.onScreen(page.findViewById(R.id.baoliao_save))).getText().toString());

        Robo.tap(tag(page, "科技"));
        Robo.tap(tag(page, "美食"));
        assertTrue(checked(page, "科技"));
        assertFalse(checked(page, "体育"));
        // The selected-count view appears once at least one tag is picked. The clear test shows it
        // going back to GONE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.selected_tv).getVisibility());

        // The save reply must be registered before tapping next, because the tap sends the
        // request.
        server.replyEncrypted("/api/setMyColumnTag", "{\"success\":true,\"msg\":\"保存成功\"}");
        Robo.tap(page.findViewById(R.id.next_tv));
        Robo.until("the page closes", page::isFinishing);
        HttpUrl saved = server.requests("/api/setMyColumnTag").get(0).getRequestUrl();
        // The checked tags' ids are sent as one comma-joined "tags" query parameter, with "cid"
        // set to "0".
        assertEquals("3,7", saved.queryParameter("tags"));
        assertEquals("0", saved.queryParameter("cid"));

        // 再打开标签页，选过的标签已勾上
        ClassTagSelectActivity again = open(next);
        assertTrue(checked(again, "科技"));
        assertTrue(checked(again, "美食"));
        assertFalse(checked(again, "体育"));
    }

    @Test
    public void reopenedWithTheSavedTagsNextSavesThemAgain() throws Exception {
        Intent next = firstStart();
        ClassTagSelectActivity page = open(next);
        Robo.tap(tag(page, "科技"));
        Robo.tap(tag(page, "美食"));
        server.replyEncrypted("/api/setMyColumnTag", "{\"success\":true,\"msg\":\"保存成功\"}");
        Robo.tap(page.findViewById(R.id.next_tv));
        Robo.until("the page closes", page::isFinishing);

        // 再打开，选过的标签已勾上，不改就点下一步
        ClassTagSelectActivity again = open(next);
        // Pressing next again with the unchanged selection still sends a save request, which is
        // the second one recorded.
        Robo.tap(again.findViewById(R.id.next_tv));
        Robo.until("the page closes", again::isFinishing);
        assertEquals("3,7", server.requests("/api/setMyColumnTag").get(1).getRequestUrl().queryParameter("tags"));
        assertTrue(checked(open(next), "美食"));
    }

    @Test
    public void aRefusedSaveClosesThePageAndKeepsNothing() throws Exception {
        Intent next = firstStart();
        ClassTagSelectActivity page = open(next);
        Robo.tap(tag(page, "科技"));
        // The server refuses with success false. The page still closes, but the picked tag must
        // not be kept.
        server.replyEncrypted("/api/setMyColumnTag", "{\"success\":false,\"msg\":\"系统繁忙\"}");
        Robo.tap(page.findViewById(R.id.next_tv));
        Robo.until("the page closes", page::isFinishing);

        // Nothing was stored after the refusal, so the reopened page shows no ticks.
        assertFalse(checked(open(next), "科技"));
    }

    @Test
    public void withNothingChosenNextSendsNothingAndSkipLeaves() throws Exception {
        ClassTagSelectActivity page = open(firstStart());
        // With no tag picked, next neither closes the page nor calls the save endpoint.
        Robo.tap(page.findViewById(R.id.next_tv));
        assertFalse(page.isFinishing());
        assertEquals(0, server.requests("/api/setMyColumnTag").size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 用户隔一会儿再点
        // Skip closes the page at once and sends no save request.
        Robo.tap(page.findViewById(R.id.baoliao_save));
        assertTrue(page.isFinishing());
        assertEquals(0, server.requests("/api/setMyColumnTag").size());
    }

    @Test
    public void clearBeforeChoosingLeavesThePageWorking() throws Exception {
        ClassTagSelectActivity page = open(firstStart());
        // Clear with nothing picked must not close the page, and the selected-count view stays
        // GONE.
        Robo.tap(page.findViewById(R.id.delete_tv));
        assertFalse(page.isFinishing());
        assertEquals(View.GONE, page.findViewById(R.id.selected_tv).getVisibility());

        Robo.tap(tag(page, "体育"));
        assertTrue(checked(page, "体育"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.selected_tv).getVisibility());
        // Clear removes the tick and hides the selected-count view again.
        Robo.tap(page.findViewById(R.id.delete_tv));
        assertFalse(checked(page, "体育"));
        assertEquals(View.GONE, page.findViewById(R.id.selected_tv).getVisibility());
    }
}
