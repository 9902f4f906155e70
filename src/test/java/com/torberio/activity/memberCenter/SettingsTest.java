package com.torberio.activity.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.ui.FeedBackActivity;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.welcome.ui.SplashActivity;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;

/**
 * 设置页：字号、深色模式、长辈模式、清除缓存、推送开关、意见反馈；主题（含一键置灰、长辈模式与深色模式的开关）来自服务器配置。
 * （退出登录在 SettingActivityTest。）
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static final String THEME = "{\"themeColor\":\"#d32f2f\",\"darkSwitch\":\"1\",\"elderMode\":\"1\",\"themeGray\":0}";

    @Rule
    public AppServer server = new AppServer();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void clicksFromAFreshStart() throws Exception {
        freshClicks();
        // Glide 是进程内的单例，记着创建它的那个应用的缓存目录
        Glide.tearDown();
    }

    /** 两处防连点都记在静态字段里，而每个测试的时钟从头开始、主线程队列清空：像新启动的应用那样放行第一次点击。 */
    static void freshClicks() throws Exception {
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** 像用户第一次打开应用那样走过启动页，服务器给出 theme 配置（与 Robo.throughSplash 相同，配置由测试给）；返回启动页之后的首页 Intent。 */
    static Intent throughSplash(AppServer server, String theme) throws Exception {
        server.reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}")
                .replyEncrypted("/api/getConfigDy", "{\"success\":true,\"configUrl\":\"https://h5.newsapp.example/cfg\","
                        + "\"theme\":" + theme + ",\"privateTitle\":\"隐私政策\",\"privateText\":\"<p>请阅读</p>\"}");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.until("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok).performClick();
        Robo.until("the screen after the splash", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** 走过启动页后，从“我的”打开设置页（UserCenterFragment 不带参数打开它）。 */
    private SettingActivity settings(String theme) throws Exception {
        throughSplash(server, theme);
        return open();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    /** 用户的一次点击（与上一次隔开，不算连点）。 */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertTrue(v.isShown());
        v.performClick();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** 在列表弹窗里点 text 那一项。 */
    static void choose(MaterialDialog dialog, String text) {
        ListView list = find(dialog.getView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 选了与正在用的不同的模式：转圈等应用重启（重启在 1 秒后，测试不等它） */
    private static boolean restarting() {
        MaterialDialog latest = dialog();
        return latest.isShowing() && latest.getCustomView() != null && latest.getCustomView().findViewById(R.id.progress) != null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fontSizeChosenInTheDialogIsShownAndKeptForArticles() throws Exception {
        SettingActivity settings = settings(THEME);
        assertEquals("中", text(settings, R.id.fonstsize));

        tap(settings.findViewById(R.id.btn_setting_fontsize));
        choose(dialog(), "大");

        assertEquals("大", text(settings, R.id.fonstsize));
        assertEquals("2", CacheManager.get(app).getAsString("detailFontSize"));
        assertEquals("大", text(open(), R.id.fonstsize));
    }

    @Test
    public void elderModeSwitchedOnRebuildsTheScreenAndLaterScreensUseTheElderLayouts() throws Exception {
        SettingActivity settings = settings(THEME);
        SwitchCompat older = settings.findViewById(R.id.older_wiperswitch);
        assertFalse(older.isChecked());

        older.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("开启长辈模式", ((TextView) ask.findViewById(R.id.start_older_btn)).getText().toString());
        ask.findViewById(R.id.start_older_btn).performClick();

        assertFalse(ask.isShowing());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.older_wiperswitch)).isChecked());
        assertEquals(R.layout.activity_setting_older, settings.findViewById(R.id.btn_setting_clean).getSourceLayoutResId());
        assertEquals("true", CacheManager.get(app).getAsString("olderVersion"));
        // 之后打开的页面（首页的搜索）用长辈版布局
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class,
                new Intent(app, SearchNewsActivity.class).putExtra("columnId", "0")).setup().get();
        assertEquals(R.layout.activity_search_older, search.findViewById(R.id.toolbar).getSourceLayoutResId());
    }

    @Test
    public void elderAndDarkModeRowsAreHiddenWhenTheServerTurnsThemOff() throws Exception {
        SettingActivity settings = settings("{\"themeColor\":\"#d32f2f\",\"elderMode\":\"0\"}");
        assertEquals(View.GONE, settings.findViewById(R.id.btn_older_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_dark).getVisibility());
    }

    @Test
    public void darkModeChoiceIsStoredAndTheAppRestartsIntoIt() throws Exception {
        SettingActivity settings = settings(THEME);
        assertEquals("跟随系统", text(settings, R.id.dark_tv));

        tap(settings.findViewById(R.id.rl_setting_dark));
        choose(dialog(), "深色模式");

        assertEquals("深色模式", text(settings, R.id.dark_tv));
        assertEquals("true", CacheManager.get(app).getAsString("dark_mode_cache_custom_"));
        assertTrue("restarting", restarting());
        settings.finish();
    }

    @Test
    @Config(qualifiers = "night")
    public void theSystemsDarkModeIsFollowedUntilTheUserPicksTheNormalMode() throws Exception {
        SettingActivity settings = settings(THEME);
        assertTrue(ReaderApplication.getInstace().isDarkMode);
        assertEquals("跟随系统", text(settings, R.id.dark_tv));

        tap(settings.findViewById(R.id.rl_setting_dark));
        choose(dialog(), "普通模式");

        assertEquals("false", CacheManager.get(app).getAsString("dark_mode_cache_custom_"));
        // 与正在用的深色不同：等待重启
        assertTrue("restarting", restarting());
        settings.finish();
    }

    @Test
    public void clearingTheCacheEmptiesCachedDataAndPictures() throws Exception {
        File pictures = Glide.getPhotoCacheDir(app);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "picture.0"))) {
            out.write(new byte[4096]);
        }
        final SettingActivity settings = settings(THEME);
        CacheManager cache = CacheManager.get(app);
        cache.putWithExpiry("news_detail_1_2", "{\"title\":\"稿件\"}", 604800);
        cache.put("user_id", "7");
        assertEquals("4.00KB", text(settings, R.id.mysetting_clear_tv));

        tap(settings.findViewById(R.id.btn_setting_clean));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        Robo.until("the cache cleared", () -> ShadowToast.showedToast("缓存已清除"));
        assertNull(cache.getAsString("news_detail_1_2"));
        assertEquals("7", cache.getAsString("user_id"));
        assertEquals(0, pictures.list().length);
        assertEquals("0.00B", text(settings, R.id.mysetting_clear_tv));
    }

    @Test
    public void clearingTheCacheKeepsTheUserLoggedIn() throws Exception {
        UserCentre.loggedIn(server);
        SettingActivity settings = open();

        tap(settings.findViewById(R.id.btn_setting_clean));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        Robo.until("the cache cleared", () -> ShadowToast.showedToast("缓存已清除"));
        assertEquals(7, ReaderApplication.getInstace().getAccountInfo().getUid());
        assertEquals(View.VISIBLE, open().findViewById(R.id.setting_logout_tv).getVisibility());
    }

    @Test
    public void pushSwitchedOffStaysOff() throws Exception {
        SettingActivity settings = settings(THEME);
        SwitchCompat push = settings.findViewById(R.id.push_wiperswitch);
        assertTrue(push.isChecked());

        push.performClick();

        assertFalse(app.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("pushState", true));
        assertFalse(((SwitchCompat) open().findViewById(R.id.push_wiperswitch)).isChecked());
    }

    @Test
    public void oneKeyGrayFromTheServerGraysTheScreens() throws Exception {
        SettingActivity settings = settings("{\"themeColor\":\"#d32f2f\",\"themeGray\":1}");
        assertTrue(ReaderApplication.getInstace().isOneKeyGray);
        tap(settings.findViewById(R.id.btn_setting_fontsize));
        assertEquals(app.getResources().getColor(R.color.one_key_grey),
                dialog().getActionButton(DialogAction.POSITIVE).getCurrentTextColor());
    }

    @Test
    public void feedbackIsPostedToTheServerAndTheScreenCloses() throws Exception {
        server.reply("/api/feedBack", "{\"success\":true}");
        SettingActivity settings = settings(THEME);
        tap(settings.findViewById(R.id.btn_setting_feedback));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();

        ((TextView) feedback.findViewById(R.id.edt_feedback_content)).setText("字号太小");
        tap(feedback.findViewById(R.id.btn_feedback_commit));

        Robo.until("the feedback posted", feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("反馈提交成功，感谢您的意见"));
        String body = server.requests("/api/feedBack").get(0).getBody().readUtf8();
        assertTrue(body, URLDecoder.decode(body, "UTF-8").contains("content=字号太小"));
    }

    @Test
    public void emptyOrFailedFeedbackKeepsTheScreenOpen() throws Exception {
        server.replyStatus("/api/feedBack", 500);
        settings(THEME);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        tap(feedback.findViewById(R.id.btn_feedback_commit));
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        assertTrue(server.requests("/api/feedBack").isEmpty());

        ((TextView) feedback.findViewById(R.id.edt_feedback_content)).setText("字号太小");
        tap(feedback.findViewById(R.id.btn_feedback_commit));
        Robo.until("the failure", () -> ShadowToast.showedToast("上传失败，请重试"));
        assertFalse(feedback.isFinishing());
    }
}
