/*
 * Opens the home screen's user-centre tab against a stubbed server and checks where its menu
 * entries lead. Each test goes through userCenter, which starts the home screen, taps the tab and
 * waits for the fragment class the configuration selects. It then taps entries by title and checks
 * the next started activity and its extras. Logged-out entries that need an account lead to
 * NewLoginActivity. loggedIn seeds a cached account and a server reply whose scores differ, so
 * header tests can tell which source each value came from. Config flags switch between list, card
 * and jrnsh styles.
 */
package com.torberio.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.ui.MyActivitesContainerActivity;
import com.torberio.activity.memberCenter.ui.AboutActivity;
import com.torberio.activity.memberCenter.ui.MyMemberCenterActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.userCenter.UserCenterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;


/** 首页底部的“我的”：个人中心的菜单打开各自的页面；未登录时要先登录；已登录时头部显示缓存账号的昵称。 */
@RunWith(RobolectricTestRunner.class)
public class HomeUserCenterTest {

    /**
     * Fresh stub server per test, read back by the request assertions.
     */
    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveHome() {
        // Minimal column tree the home screen needs to start: two bottom tabs, the first with one
        // child column and an empty article list. The second tab, columnStyle 个人中心, is the one the
        // tests tap as 我的.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":19,\"columnName\":\"我的\",\"columnStyle\":\"个人中心\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\"},"
                        + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[]}");
    }

    private HomeUserCenterFragment userCenter() throws Exception {
        // With no style flag changed, the list-style HomeUserCenterFragment is the one shown.
        return userCenter(HomeUserCenterFragment.class);
    }

    /** 走过启动页进首页，点底部的“我的”，返回显示出来的个人中心（配置决定是哪一种）。 */
    private <T extends Fragment> T userCenter(Class<T> kind) throws Exception {
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "我的");
        // The fragment appears asynchronously after the tab tap, hence the wait; it is looked up
        // again to return it.
        Robo.until("the user centre", () -> Robo.shown(home, kind) != null);
        return Robo.shown(home, kind);
    }

    /** 点菜单里标题为 title 的一项，返回它打开的 screen 页的 Intent。 */
    private static Intent open(Fragment center, String title, Class<?> screen) {
        Robo.tapItem(center.getView().findViewById(R.id.user_center_mlv), title);
        // Returns the Intent Robo.next reports for screen after the tap.
        return Robo.next(center.getActivity(), screen);
    }

    private static String text(HomeUserCenterFragment center, int id) {
        return ((TextView) center.getView().findViewById(id)).getText().toString();
    }

    private static boolean shows(HomeUserCenterFragment center, int id) {
        return center.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void menuEntriesOpenTheScreensTheyName() throws Exception {
        HomeUserCenterFragment center = userCenter();
        // Nobody is logged in yet, so the logged-out header layout is the visible one.
        assertTrue(shows(center, R.id.user_header_new_login_lay));

        // getIntExtra defaults to 0 here, so a missing mctype fails; 我的收藏 opens the member centre
        // with 4.
        assertEquals(4, open(center, "我的收藏", MyMemberCenterActivity.class).getIntExtra("mctype", 0));
        open(center, "设置", SettingActivity.class);
        open(center, "关于我们", AboutActivity.class);
    }

    @Test
    public void loggedOutEntriesThatNeedAnAccountOpenTheLogin() throws Exception {
        HomeUserCenterFragment center = userCenter();

        // Logged out, 我的评论 leads to the login screen; once logged in it opens the member centre
        // with mctype 1, checked further down.
        open(center, "我的评论", NewLoginActivity.class);
        // The 消息 entry also flags the login with isRedirectLogin true.
        assertTrue(open(center, "消息", NewLoginActivity.class).getBooleanExtra("isRedirectLogin", false));
        // The header's login text is a third way into the login screen.
        Robo.tap(center.getView().findViewById(R.id.user_header_login_tv));
        Robo.next(center.getActivity(), NewLoginActivity.class);
    }

    /** 之前登录过：本机存着账号，服务器认这个用户（积分 25）。 */
    private void loggedIn() {
        // The cached account has scores 10 while the server answers 25, so the header test can
        // tell the two apart.
        ReaderApplication.getInstace().updateAccountInfo("{\"success\":true,\"sid\":\"YOUR_SITE_ID\",\"uid\":42,"
                + "\"nickName\":\"小明\",\"scores\":10,\"mobile\":\"13800000000\"}");
        server.replyEncrypted("/api/getUserBaseInfoDy", "{\"uid\":42,\"nickName\":\"小明\",\"scores\":25}");
    }

    @Test
    public void loggedInHeaderShowsTheCachedAccountAndTheServersScore() throws Exception {
        loggedIn();
        final HomeUserCenterFragment center = userCenter();

        assertTrue(shows(center, R.id.user_header_login_lay));
        // The nickname comes from the cached account and is there at once, with no wait.
        assertEquals("小明", text(center, R.id.nickname_tv));
        String unit = ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit;
        // The score text is the number followed by the configured unit; it shows 25, not the
        // cached 10, only after the server's reply, hence the wait.
        Robo.until("the score from the server", () -> ("25" + unit).equals(text(center, R.id.score_tv)));
        // The user-info request carries the cached uid, 42, as a query parameter.
        assertEquals("42", server.requests("/api/getUserBaseInfoDy").get(0).getRequestUrl().queryParameter("uid"));

        // The fetched score is also written back into the cached account.
        assertEquals(25, ReaderApplication.getInstace().getAccountInfo().getScores());

        assertEquals(1, open(center, "我的评论", MyMemberCenterActivity.class).getIntExtra("mctype", 0));
    }

    @Test
    public void theScanEntryAsksForTheCameraThenOpensTheScanner() throws Exception {
        HomeUserCenterFragment center = userCenter();
        HomeActivity home = (HomeActivity) center.getActivity();
        Robo.tapItem(center.getView().findViewById(R.id.user_center_mlv), "扫一扫"); // 先向系统要相机权限

        // Robolectric only records the permission request; the test grants CAMERA and delivers the
        // result to the activity itself, after which the scanner opens.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ScanActivity scan = Robo.open(home, ScanActivity.class);

        // 顶栏的标题“扫一扫”和“相册”在顶栏的底色上读得清
        int bar = ((ColorDrawable) scan.findViewById(R.id.toolbar).getBackground()).getColor();
        // Each toolbar title must have a contrast ratio of at least 4.5 against the bar's solid
        // colour.
        for (String word : Arrays.asList("扫一扫", "相册")) {
            TextView text = (TextView) Robo.onScreen(Robo.find(scan.findViewById(R.id.toolbar), word));
            assertTrue(word + " reads on the bar", ColorUtils.calculateContrast(text.getCurrentTextColor(), bar) >= 4.5);
        }
    }

    @Test
    public void theCardStyleUserCentreOpensTheSameScreens() throws Exception {
        // Style 1 shows the card-style UserCenterFragment2 instead.
        ReaderApplication.getInstace().configBean.TopNewSetting.bottom_user_center_style = 1;
        loggedIn();
        UserCenterFragment2 center = userCenter(UserCenterFragment2.class);
        // Same server score of 25 as the list style, checked through the cached account.
        Robo.until("the server's score kept", () -> ReaderApplication.getInstace().getAccountInfo().getScores() == 25);

        // 头部卡片里的宫格
        ListView list = center.getView().findViewById(R.id.user_center_mlv);
        // The grid sits inside the list, so it is found first; its 收藏 cell leads to the same
        // mctype 4 as the list style's 我的收藏.
        Robo.tapItem(Robo.find(list, GridView.class), "收藏");
        assertEquals(4, Robo.next(center.getActivity(), MyMemberCenterActivity.class).getIntExtra("mctype", 0));
        open(center, "设置", SettingActivity.class);
    }

    @Test
    public void myActivitiesFromTheCardGridShowEachRowsStatusInTheThemeColour() throws Exception {
        // One activity whose start time lies far ahead, so its status reads not yet begun; the
        // same payload answers both the signed-up and the collected list.
        String row = "{\"success\":true,\"msg\":\"\",\"list\":[{\"fileID\":88,\"title\":\"周末亲子阅读会\",\"activeListType\":1,"
                + "\"activeStartTime\":\"2099-05-01 09:00\",\"activeEndTime\":\"2099-05-01 11:00\"}]}";
        server.replyEncrypted("/activity/getActiveList", row).replyEncrypted("/activity/getCollectList", row);
        ReaderApplication.getInstace().configBean.TopNewSetting.bottom_user_center_style = 1;
        loggedIn();
        UserCenterFragment2 center = userCenter(UserCenterFragment2.class);
        Robo.tapItem(Robo.find((View) center.getView().findViewById(R.id.user_center_mlv), GridView.class), "活动");
        final MyActivitesContainerActivity mine = Robo.open(center.getActivity(), MyActivitesContainerActivity.class);

        // 状态标签用主题色写字、描边，读得出
        Robo.until("my signed-up activities", () -> Robo.find(mine.getWindow().getDecorView(), "活动未开始") != null);
        TextView notBegun = (TextView) Robo.onScreen(Robo.find(mine.getWindow().getDecorView(), "活动未开始"));
        // The status text must be drawn in #d32f2f.
        assertEquals(Color.parseColor("#d32f2f"), notBegun.getCurrentTextColor());
        // top_v2 switches to the collected list, whose row shows 未参加 in the same colour.
        Robo.tap(mine.findViewById(R.id.top_v2));
        Robo.until("my collected activities", () -> Robo.find(mine.getWindow().getDecorView(), "未参加") != null);
        assertEquals(Color.parseColor("#d32f2f"), ((TextView) Robo.onScreen(Robo.find(mine.getWindow().getDecorView(), "未参加"))).getCurrentTextColor());
    }

    @Test
    public void theJrnshUserCentreListsItsMenuEntries() throws Exception {
        // The jrnsh flag replaces the tab's fragment with UserCenterFragment.
        ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config = true;
        UserCenterFragment center = userCenter(UserCenterFragment.class);

        open(center, "设置", SettingActivity.class);
    }

    @Test
    public void theJrnshMenuButtonOpensAUserCentreWhoseEntriesWork() throws Exception {
        ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config = true;
        HomeActivity home = Robo.home(server);
        // With the jrnsh flag, rl_left_navagation_menu opens UserCenterActivity, which hosts the
        // same UserCenterFragment.
        Robo.tap(home.findViewById(R.id.rl_left_navagation_menu));
        final UserCenterActivity page = Robo.open(home, UserCenterActivity.class);
        Robo.until("the user centre", () -> Robo.shown(page, UserCenterFragment.class) != null);

        open(Robo.shown(page, UserCenterFragment.class), "设置", SettingActivity.class);
    }
}
