/*
 * Static helpers that drive the app under Robolectric the way a user would on a device. Most waits
 * go through until, which polls settled together with a caller's condition. settled checks that
 * the app's OkHttp client has no running calls, before and after idling the main looper. Taps go
 * through tap or tapItem, which space clicks apart in both Robolectric time and wall-clock time,
 * require the view to be visible on screen, and idle the looper afterwards. Higher-level flows are
 * built from these: home runs throughSplash, and logIn registers server replies and fills in the
 * login page. The static lastTap field is shared by every tap, so taps are ordered in real time.
 */
package com.torberio.activity.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.newsdetail.service.AudioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * 在 Robolectric 里像设备那样驱动应用：处理主线程消息直到条件成立；走过启动页进首页、点底部栏目；在应用的登录页登录；
 * 像用户那样点；读屏上的文字；让 bindService 连上应用自己的服务。
 */
public final class Robo {

    /**
     * A predicate that may throw checked exceptions, so wait conditions can call any test code
     * directly.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** 服务器配置里的主题（getConfigDy 的 theme） */
    public static final String THEME = "{\"themeColor\":\"#d32f2f\"}";
    /** 用户的手机号与密码；服务器认出的账号（uid 9）与它的资料 */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "abc12345";
    /**
     * The uid 9 in this login reply is the value later expected in posted forms and in per-user
     * request paths such as uid=9.
     */
    public static final String ACCOUNT = "{\"success\":true,\"msg\":\"登录成功\",\"uid\":9,\"sid\":\"zzqy\",\"nickName\":\"读者\",\"mobile\":\""
            + PHONE + "\",\"address\":\"\",\"faceUrl\":\"\",\"userCover\":\"\",\"userDes\":\"\"}";
    public static final String USER_INFO = "{\"uid\":9,\"nickName\":\"读者\",\"scores\":10,\"address\":\"\",\"faceUrl\":\"\",\"userCover\":\"\",\"userDes\":\"\"}";

    private Robo() {
    }

    /**
     * 反复处理主线程的消息（后台线程与 OkHttp 回调有时间到达），直到应用的请求都已回来（settled）且条件成立；
     * 10 秒不成立则测试失败。
     */
    public static void until(String what, Condition condition) throws Exception {
        // This uses a wall-clock deadline of 10 seconds. With 20 ms sleeps that is at most about
        // 500 polls.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // settled runs first and idles the main looper, so the condition sees the effects of
            // callbacks that were just processed. Because of the && short-circuit, the condition
            // is not evaluated while requests are still running.
            if (settled() && condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            // Sleeping gives OkHttp's background threads real time to deliver responses. The
            // paused main looper only processes them on the next idle.
            Thread.sleep(20);
        }
    }

    /** 服务器的配置（getConfigDy）：主题 theme，其余字段 more（空，或以逗号开头） */
    public static String config(String theme, String more) {
        // For example, config(THEME, "") yields
        // {"success":true,"theme":{"themeColor":...},"privateTitle":...,"privateText":...}. A
        // non-empty more must begin with a comma, or the JSON is malformed.
        return "{\"success\":true,\"theme\":" + theme + ",\"privateTitle\":\"隐私政策\",\"privateText\":\"<p>请阅读</p>\"" + more + "}";
    }

    /** 像用户第一次打开应用那样走过启动页：服务器给出配置，在隐私弹窗里点同意；返回启动页要打开的下一页（首页）的 Intent。 */
    public static Intent throughSplash(AppServer server) throws Exception {
        return throughSplash(server, config(THEME, ""));
    }

    public static Intent throughSplash(AppServer server, String config) throws Exception {
        // The reply has to be registered before the splash screen is built, because the screen
        // requests the config during setup.
        server.replyEncrypted("/api/getConfigDy", config);
        // 像桌面那样启动：清单里 MAIN/LAUNCHER 的入口（启动页）
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is resolved from the manifest's launch intent, so the test follows
        // whatever activity the manifest declares.
        final Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        until("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok));
        // peek leaves the intent queued so the next line can still take it. getNextStartedActivity
        // removes it.
        until("the screen after the splash", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** 走过启动页后打开的首页（首页绑定应用的音频服务） */
    public static HomeActivity home(AppServer server) throws Exception {
        return home(server, config(THEME, ""));
    }

    public static HomeActivity home(AppServer server, String config) throws Exception {
        // This must come before HomeActivity is built, because the home page binds during setup
        // and would otherwise receive Robolectric's default null binder.
        bindable(AudioService.class);
        return Robolectric.buildActivity(HomeActivity.class, throughSplash(server, config)).setup().get();
    }

    /** 首页第一个栏目到位后，点底部导航里名为 name 的栏目 */
    public static void tab(final HomeActivity home, String name) throws Exception {
        final ViewGroup bottom = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        until("the bottom tab " + name + " and the first column", () -> {
            // Advancing the clock by 200 ms runs delayed messages, which settled does not cover.
            // This applies when the second column load rebuilds the bottom bar.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return settled() && showing(bottom, name) != null && home.getCurrentTabSlideLayout() != null
                    && !texts(home.getCurrentTabSlideLayout()).isEmpty();
        });
        // The tap goes on the item view inside the tab row that shows name, not on the row itself.
        tap(showing(bottom, name).findViewById(R.id.ll_navigation_bottom_item_news));
    }

    /**
     * 应用的接口请求都已回来，回调都已处理（有的页面会加载几次，如首页两次加载栏目，后到的那次重建底部导航；
     * 操作页面要等最后一次）。回调里延时发出的消息不在内。
     */
    public static boolean settled() {
        // The check runs twice because idling can run callbacks that start new requests. settled
        // is true only if no calls were running both before and after the idle.
        boolean quiet = noRequestInFlight();
        shadowOf(Looper.getMainLooper()).idle();
        return quiet && noRequestInFlight();
    }

    private static boolean noRequestInFlight() {
        // A null client means the app has not created one yet, so nothing can be in flight.
        return ApiClient.httpClient == null || ApiClient.httpClient.dispatcher().runningCallsCount() == 0;
    }

    /** 页面里正显示着的 kind 类的 Fragment */
    public static <T extends Fragment> T shown(FragmentActivity screen, Class<T> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // isVisible excludes hidden or detached fragments. The first match in the manager's
            // order wins.
            if (kind.isInstance(f) && f.isVisible()) {
                return kind.cast(f);
            }
        }
        return null;
    }

    /** 在应用的登录页登录（像个人中心的“登录”那样打开它） */
    public static void logIn(AppServer server) throws Exception {
        logIn(server, new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
    }

    /** from 打开了应用的登录页：在那里登录 */
    public static void logIn(AppServer server, Activity from) throws Exception {
        // next asserts that from really started NewLoginActivity and hands over that exact intent.
        logIn(server, next(from, NewLoginActivity.class));
    }

    /** 在 intent 打开的登录页用 PHONE/PASSWORD 登录，服务器认出 ACCOUNT；等登录页关上 */
    private static void logIn(AppServer server, Intent intent) throws Exception {
        // Both replies are registered before the login page exists, since its login call and the
        // follow-up user-info call can arrive within one until.
        server.replyEncrypted("/api/loginDy", ACCOUNT).replyEncrypted("/api/getUserBaseInfoDy", USER_INFO);
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        logIn(login, PHONE, PASSWORD);
        // The login counts as done when the page finishes, which gives it up to until's 10
        // seconds.
        until("the login", login::isFinishing);
    }

    /** 勾选同意协议，填手机号和密码，点登录 */
    public static void logIn(NewLoginActivity login, String phone, String password) {
        // The agreement checkbox is tapped before the credentials are filled in, following the
        // same order a user would take before pressing login.
        tap(login.findViewById(R.id.img_checkbox));
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
    }

    /** 用户的一次点击：与上一次隔开一会儿（应用的防连点要 500 毫秒），只点屏上看得见的，点完主线程处理它发出的消息 */
    public static void tap(View v) {
        // Spacing comes first, so the visibility check and the click both happen after time has
        // advanced.
        apart();
        onScreen(v);
        // performClick returns false when the view has no click listener, so tapping a dead view
        // fails the test.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The time is recorded after idling, so the next 500 ms gap is measured from the end of
        // this tap's processing.
        lastTap = System.currentTimeMillis();
    }

    /** 上一次点击完的墙上时间：应用的防连点（BaseActivity.isDoubleClick）读的是 System.currentTimeMillis */
    private static long lastTap;

    /** 与上一次点击隔开：Robolectric 的钟走一秒，墙上的钟也至少走过 500 毫秒 */
    private static void apart() {
        // A second of Robolectric time satisfies guards based on uptime. The loop then waits real
        // wall time, because BaseActivity reads System.currentTimeMillis. lastTap starts at 0, so
        // the first tap never waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (System.currentTimeMillis() - lastTap < 500) {
            LockSupport.parkNanos(10_000_000L);
        }
    }

    /** v 显示着，在屏幕上有看得见的面积（在滚动的视图里先滚到它所在处），用户看得见、点得到 */
    public static View onScreen(View v) {
        assertTrue(v + " is not shown", v.isShown());
        // With immediate=true, scrolling ancestors jump straight to the view's rectangle instead
        // of animating to it.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        // A false result or an empty rectangle means the view is clipped entirely off screen even
        // though isShown is true.
        assertTrue(v + " has no visible area on the screen", v.getGlobalVisibleRect(visible) && !visible.isEmpty());
        return v;
    }

    /** 点 root 里显示 text 的那一项（它的可点的祖先） */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // The search climbs from the matching text to the nearest ancestor with a click listener,
        // such as the row around a label.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** 点列表（ListView、GridView）里显示 text 的那一项 */
    public static void tapItem(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row only to read its texts. The row
            // actually on screen is then found with row().
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                View item = onScreen(row(list, i));
                apart();
                // performItemClick calls the list's item-click listener with the position and id;
                // it does not click any view inside the row.
                list.performItemClick(item, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                lastTap = System.currentTimeMillis();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** 列表里第 position 项（含头部）显示在屏上的那一行：不在屏上时先把列表滚到它 */
    public static View row(AbsListView list, int position) {
        // setSelection is called only for off-screen positions. The 100 ms idle lets the list lay
        // out the new rows.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Children hold only the visible rows. For example, position 12 with the first visible row
        // at 10 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not on the screen", row != null);
        return row;
    }

    /** from 打开的下一页（从页面或应用打开的）的 Intent，它是 screen 类的页 */
    public static Intent next(Activity from, Class<?> screen) {
        // The activity's own queue is checked first. It falls back to the application's queue for
        // pages started with the application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertTrue(screen.getSimpleName() + " not opened", intent != null);
        // The fully qualified name is compared, so a class with the same simple name in another
        // package does not pass.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 建出 from 打开的 screen 页 */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** v 之下各文字（空的、不显示的不算），按显示的顺序 */
    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree. The walk is depth-first in child
        // order, which is the order shown on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (v instanceof TextView) {
            // EditText and Button are TextViews, so their text is included too. Empty ones are
            // skipped.
            if (((TextView) v).length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }

    /** 列表里显示着 text 的那一行（parent 的直接子视图） */
    public static View showing(ViewGroup parent, String text) {
        // Only direct children are searched, and the first child whose subtree contains text is
        // returned.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /** v 之下显示着的、文字为 text 的视图 */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of a CharSequence, so styled (spanned) text
        // matches too. Hidden subtrees are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** v 之下（含 v）第一个 type 类的视图 */
    public static <T> T find(View v, Class<T> type) {
        // Unlike the text search, this does not check visibility. v itself is tested first.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 按 width x height 像素的屏幕排版 v（生成的布局里有的列表高度为 0，排版后才建出各行） */
    public static <T extends View> T laidOut(T v, int width, int height) {
        // EXACTLY specs force the given size whatever the layout parameters say. Child lists are
        // created only by this layout pass.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
        return v;
    }

    /**
     * 在 screen 的图片宫格 grid 里点加号，在图库里选一段 kb KB 的视频 name（图库给 content 地址，末段是媒体 id mediaId；
     * 文件在沙盒里），等它进了宫格。
     */
    public static void pickVideo(Activity screen, RecyclerView grid, String name, int kb, int mediaId) throws Exception {
        // Advancing one second satisfies the gallery's guard based on uptime before the plus cell
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(((ViewGroup) grid.getChildAt(1)).getChildAt(0));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File video = new File(screen.getCacheDir(), name);
        // The file is filled with zero bytes. For kb 200 that is 204800 bytes.
        Files.write(video.toPath(), new byte[kb * 1024]);
        // For mediaId 57 the URI ends in /media/57, the id the page reads from the last path
        // segment.
        LocalMedia media = LocalMedia.generateLocalMedia("content://media/external/video/media/" + mediaId, "video/mp4");
        media.setSandboxPath(video.getPath());
        media.setFileName(name);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // extra_result_media is the key under which the picker library returns its selection to
        // the page.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // The wait requires exactly one item, so it expects a grid that held no media before.
        until("the video in the grid", () -> grid.getAdapter().getItemCount() == 1);
    }

    /** 之后对该服务的 bindService 得到它 onBind 返回的 binder（Robolectric 默认给 null）。 */
    public static <T extends Service> T bindable(Class<T> service) {
        // setupService creates the service. Its real onBind binder is then registered for its
        // component, so later bindService calls get a connected binder.
        T created = Robolectric.setupService(service);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), service), created.onBind(intent));
        return created;
    }
}
