/*
 * Drives the settings and feedback screens under Robolectric, after the app has gone through its
 * splash with a theme config chosen for each test. Tests tap visible rows and answer the latest
 * dialog. They then check the screen text and what was stored: CacheManager keys, shared
 * preferences, or a request the server recorded. Reopening the screen with open() builds a fresh
 * instance, which shows whether a choice outlived the screen that made it. Mode changes that need
 * a restart are judged only by the progress dialog that appears.
 */
package com.torberio.activity.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.memberCenter.ui.FeedBackActivity;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 设置页：字号、深色模式、长辈模式、清除缓存、推送开关、意见反馈；主题（含一键置灰、长辈模式与深色模式的开关）来自服务器配置。
 * （退出登录在 LogoutTest。）
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Turns on the dark and elder rows and keeps one-key gray off. Tests that need a row hidden or
     * gray switched on pass their own JSON instead.
     */
    private static final String THEME = "{\"themeColor\":\"#d32f2f\",\"darkSwitch\":\"1\",\"elderMode\":\"1\",\"themeGray\":0}";

    @Rule
    public AppServer server = new AppServer();

    /**
     * The application context, shared by the intents, CacheManager and preference reads below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** 走过启动页后，从“我的”打开设置页（UserCenterFragment 不带参数打开它）。 */
    private SettingActivity settings(String theme) throws Exception {
        // The leading comma shows that the second argument is spliced into the config JSON as an
        // extra field after the theme.
        Robo.throughSplash(server, Robo.config(theme, ",\"configUrl\":\"https://h5.newsapp.example/cfg\""));
        return open();
    }

    private SettingActivity open() {
        // setup() runs the activity through to resumed so its views exist. Every call builds a new
        // instance, which is how the tests check persistence.
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    /** 用户点一项看得见的设置 */
    private static void tap(View v) {
        // If the row is not shown, the test fails here rather than tapping an invisible view.
        assertTrue(v.isShown());
        Robo.tap(v);
    }

    private static MaterialDialog dialog() {
        // The cast assumes the most recent dialog is a MaterialDialog; any other dialog type
        // throws ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** 在列表弹窗里点 text 那一项。 */
    private static void choose(MaterialDialog dialog, String text) {
        // Finds a ListView inside the dialog's view and taps the row whose text matches.
        Robo.tapItem(Robo.find(dialog.getView(), ListView.class), text);
    }

    /** 选了与正在用的不同的模式：转圈等应用重启（重启在 1 秒后，测试不等它） */
    private static boolean restarting() {
        MaterialDialog latest = dialog();
        // True only for a dialog that is showing and whose custom view holds a progress view. A
        // plain list dialog has no custom view and returns false.
        return latest.isShowing() && latest.getCustomView() != null && latest.getCustomView().findViewById(R.id.progress) != null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fontSizeChosenInTheDialogIsShownAndKeptForArticles() throws Exception {
        SettingActivity settings = settings(THEME);
        // Before any choice the size label reads "中".
        assertEquals("中", text(settings, R.id.fonstsize));
        // 顶栏的返回键带着字
        Robo.onScreen(Robo.find(settings.findViewById(R.id.toolbar), "返回"));

        tap(settings.findViewById(R.id.btn_setting_fontsize));
        choose(dialog(), "大");

        assertEquals("大", text(settings, R.id.fonstsize));
        // Choosing "大" stores "2" under detailFontSize. A freshly opened screen also shows "大", so
        // the label comes from the stored value.
        assertEquals("2", CacheManager.get(app).getAsString("detailFontSize"));
        assertEquals("大", text(open(), R.id.fonstsize));
    }

    @Test
    public void elderModeSwitchedOnRebuildsTheScreenAndLaterScreensUseTheElderLayouts() throws Exception {
        SettingActivity settings = settings(THEME);
        SwitchCompat older = settings.findViewById(R.id.older_wiperswitch);
        assertFalse(older.isChecked());

        Robo.onScreen(older);
        // Sends an ACTION_UP touch straight to the switch. The touch brings up a confirm dialog
        // instead of settling the switch at once.
        older.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("开启长辈模式", ((TextView) ask.findViewById(R.id.start_older_btn)).getText().toString());
        tap(ask.findViewById(R.id.start_older_btn));

        assertFalse(ask.isShowing());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.older_wiperswitch)).isChecked());
        // The button's source layout shows the screen was rebuilt from activity_setting_older, not
        // merely re-checked.
        assertEquals(R.layout.activity_setting_older, settings.findViewById(R.id.btn_setting_clean).getSourceLayoutResId());
        // The setting is stored as the string "true" under olderVersion.
        assertEquals("true", CacheManager.get(app).getAsString("olderVersion"));
        // 之后打开的页面（首页的搜索）用长辈版布局
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class,
                new Intent(app, SearchNewsActivity.class).putExtra("columnId", "0")).setup().get();
        // A screen built later, here search with columnId "0", picks up the elder layout too.
        assertEquals(R.layout.activity_search_older, search.findViewById(R.id.toolbar).getSourceLayoutResId());
    }

    @Test
    public void elderAndDarkModeRowsAreHiddenWhenTheServerTurnsThemOff() throws Exception {
        // With elderMode "0" and no darkSwitch field, both the elder row and the dark row are
        // GONE.
        SettingActivity settings = settings("{\"themeColor\":\"#d32f2f\",\"elderMode\":\"0\"}");
        assertEquals(View.GONE, settings.findViewById(R.id.btn_older_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_dark).getVisibility());
    }

    @Test
    public void darkModeChoiceIsStoredAndTheAppRestartsIntoIt() throws Exception {
        SettingActivity settings = settings(THEME);
        // The initial label is "跟随系统", meaning follow the system setting.
        assertEquals("跟随系统", text(settings, R.id.dark_tv));

        tap(settings.findViewById(R.id.rl_setting_dark));
        choose(dialog(), "深色模式");

        assertEquals("深色模式", text(settings, R.id.dark_tv));
        // "深色模式" stores "true" under dark_mode_cache_custom_, and "普通模式" stores "false" under the
        // same key.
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
        // Writes 4096 bytes into the photo cache before the screen opens. The size label then
        // reads "4.00KB", since 4096 / 1024 = 4.00.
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
        tap(dialog().getActionButton(DialogAction.POSITIVE));

        Robo.until("the cache cleared", () -> ShadowToast.showedToast("缓存已清除"));
        // Clearing is selective: the article entry is gone, while user_id keeps "7".
        assertNull(cache.getAsString("news_detail_1_2"));
        assertEquals("7", cache.getAsString("user_id"));
        // Clearing leaves the photo cache directory empty, and the label drops to "0.00B".
        assertEquals(0, pictures.list().length);
        assertEquals("0.00B", text(settings, R.id.mysetting_clear_tv));
    }

    @Test
    public void clearingTheCacheKeepsTheUserLoggedIn() throws Exception {
        // Logs in through the user centre first, then opens settings directly.
        UserCentre.loggedIn(server);
        SettingActivity settings = open();

        tap(settings.findViewById(R.id.btn_setting_clean));
        tap(dialog().getActionButton(DialogAction.POSITIVE));

        Robo.until("the cache cleared", () -> ShadowToast.showedToast("缓存已清除"));
        assertEquals(9, ReaderApplication.getInstace().getAccountInfo().getUid());
        // The logout row on a freshly built screen stays visible, showing the login survived the
        // cache clear.
        assertEquals(View.VISIBLE, open().findViewById(R.id.setting_logout_tv).getVisibility());
    }

    @Test
    public void pushSwitchedOffStaysOff() throws Exception {
        SettingActivity settings = settings(THEME);
        SwitchCompat push = settings.findViewById(R.id.push_wiperswitch);
        assertTrue(push.isChecked());

        // onScreen returns the switch, so the click goes to a view known to be displayed.
        Robo.onScreen(push).performClick();

        // getBoolean defaults to true here, so a missing key would fail the assertion; the app
        // must have written false explicitly.
        assertFalse(app.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("pushState", true));
        assertFalse(((SwitchCompat) open().findViewById(R.id.push_wiperswitch)).isChecked());
    }

    @Test
    public void oneKeyGrayFromTheServerGraysTheScreens() throws Exception {
        // themeGray 1 in the server config sets isOneKeyGray.
        SettingActivity settings = settings("{\"themeColor\":\"#d32f2f\",\"themeGray\":1}");
        assertTrue(ReaderApplication.getInstace().isOneKeyGray);
        tap(settings.findViewById(R.id.btn_setting_fontsize));
        // In gray mode the font dialog's positive button uses the one_key_grey color.
        assertEquals(app.getResources().getColor(R.color.one_key_grey),
                dialog().getActionButton(DialogAction.POSITIVE).getCurrentTextColor());
    }

    @Test
    public void feedbackIsPostedToTheServerAndTheScreenCloses() throws Exception {
        // The feedback reply is registered before the splash, ahead of the request it answers.
        server.reply("/api/feedBack", "{\"success\":true}");
        SettingActivity settings = settings(THEME);
        tap(settings.findViewById(R.id.btn_setting_feedback));
        // Picks up the FeedBackActivity that the row tap started.
        final FeedBackActivity feedback = Robo.open(settings, FeedBackActivity.class);

        ((TextView) feedback.findViewById(R.id.edt_feedback_content)).setText("字号太小");
        tap(feedback.findViewById(R.id.btn_feedback_commit));

        // Finishing is the success signal. The form's content field then carries the typed text
        // unchanged.
        Robo.until("the feedback posted", feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("反馈提交成功，感谢您的意见"));
        assertEquals("字号太小", AppServer.form(server.requests("/api/feedBack").get(0)).get("content"));
    }

    @Test
    public void feedbackFromALoggedInReaderSaysWhoSentIt() throws Exception {
        server.reply("/api/feedBack", "{\"success\":true}");
        SettingActivity settings = settings(THEME);
        // Logs in after settings is already open. The feedback sent afterwards must still carry
        // userID "9", userName "读者" and a non-empty deviceID.
        Robo.logIn(server);
        tap(settings.findViewById(R.id.btn_setting_feedback));
        final FeedBackActivity feedback = Robo.open(settings, FeedBackActivity.class);

        ((TextView) feedback.findViewById(R.id.edt_feedback_content)).setText("字号太小");
        tap(feedback.findViewById(R.id.btn_feedback_commit));

        Robo.until("the feedback posted", feedback::isFinishing);
        Map<String, String> sent = AppServer.form(server.requests("/api/feedBack").get(0));
        assertEquals("9", sent.get("userID"));
        assertEquals("读者", sent.get("userName"));
        assertFalse(sent.get("deviceID") == null || sent.get("deviceID").isEmpty());
    }

    @Test
    public void emptyOrFailedFeedbackKeepsTheScreenOpen() throws Exception {
        // Every feedback request gets HTTP 500.
        server.replyStatus("/api/feedBack", 500);
        settings(THEME);
        // Built without an extra intent, only after the splash has run.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // Submitting with no content shows a toast and sends nothing.
        tap(feedback.findViewById(R.id.btn_feedback_commit));
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        assertTrue(server.requests("/api/feedBack").isEmpty());

        ((TextView) feedback.findViewById(R.id.edt_feedback_content)).setText("字号太小");
        tap(feedback.findViewById(R.id.btn_feedback_commit));
        // With content, the failed request shows the retry toast and the screen stays open.
        Robo.until("the failure", () -> ShadowToast.showedToast("上传失败，请重试"));
        assertFalse(feedback.isFinishing());
    }
}
