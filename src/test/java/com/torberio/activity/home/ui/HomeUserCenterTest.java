package com.torberio.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.ui.AboutActivity;
import com.torberio.activity.memberCenter.ui.MyMemberCenterActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** 首页底部的“我的”：个人中心的菜单打开各自的页面；未登录时要先登录；已登录时头部显示缓存账号的昵称。 */
@RunWith(RobolectricTestRunner.class)
public class HomeUserCenterTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveHome() {
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":19,\"columnName\":\"我的\",\"columnStyle\":\"个人中心\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\"},"
                        + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[]}");
        Robo.bindable(AudioService.class);
    }

    private HomeUserCenterFragment userCenter() throws Exception {
        return userCenter(HomeUserCenterFragment.class);
    }

    /** 走过启动页进首页，点底部的“我的”，返回显示出来的个人中心（配置决定是哪一种）。 */
    private <T extends Fragment> T userCenter(Class<T> kind) throws Exception {
        Intent next = Robo.throughSplash(server);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final ViewGroup bottom = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        Robo.until("the bottom navigation", () -> tab(bottom, "我的") != null);
        tab(bottom, "我的").findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        Robo.until("the user centre", () -> shown(home, kind) != null);
        return shown(home, kind);
    }

    private static View tab(ViewGroup bottom, String name) {
        for (int i = 0; i < bottom.getChildCount(); i++) {
            if (contains(bottom.getChildAt(i), name)) {
                return bottom.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends Fragment> T shown(HomeActivity home, Class<T> kind) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.isVisible()) {
                return kind.cast(f);
            }
        }
        return null;
    }

    /** 点菜单里标题为 title 的一项，返回它打开的页面的 Intent。 */
    private static Intent open(Fragment center, String title) throws Exception {
        // 用户隔一会儿再点：防连点的 ClickGuard 记着上一次放行的时刻（静态的，上一个测试的时钟留下的也在）
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        ListView list = center.getView().findViewById(R.id.user_center_mlv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (contains(row, title)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return shadowOf(center.getActivity()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu entry " + title);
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
        assertTrue(shows(center, R.id.user_header_new_login_lay));

        Intent collect = open(center, "我的收藏");
        assertEquals(MyMemberCenterActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(4, collect.getIntExtra("mctype", 0));
        assertEquals(SettingActivity.class.getName(), open(center, "设置").getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open(center, "关于我们").getComponent().getClassName());
    }

    @Test
    public void loggedOutEntriesThatNeedAnAccountOpenTheLogin() throws Exception {
        HomeUserCenterFragment center = userCenter();

        assertEquals(NewLoginActivity.class.getName(), open(center, "我的评论").getComponent().getClassName());
        Intent messages = open(center, "消息");
        assertEquals(NewLoginActivity.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getBooleanExtra("isRedirectLogin", false));
        center.getView().findViewById(R.id.user_header_login_tv).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(center.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** 之前登录过：本机存着账号，服务器认这个用户（积分 25）。 */
    private void loggedIn() {
        ReaderApplication.getInstace().updateAccountInfo("{\"success\":true,\"sid\":\"YOUR_SITE_ID\",\"uid\":42,"
                + "\"nickName\":\"小明\",\"scores\":10,\"mobile\":\"13800000000\"}");
        server.replyEncrypted("/api/getUserBaseInfoDy", "{\"uid\":42,\"nickName\":\"小明\",\"scores\":25}");
    }

    @Test
    public void loggedInHeaderShowsTheCachedAccountAndTheServersScore() throws Exception {
        loggedIn();
        final HomeUserCenterFragment center = userCenter();

        assertTrue(shows(center, R.id.user_header_login_lay));
        assertEquals("小明", text(center, R.id.nickname_tv));
        String unit = ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit;
        Robo.until("the score from the server", () -> ("25" + unit).equals(text(center, R.id.score_tv)));
        assertEquals("42", server.requests("/api/getUserBaseInfoDy").get(0).getRequestUrl().queryParameter("uid"));

        assertEquals(25, ReaderApplication.getInstace().getAccountInfo().getScores());

        Intent comments = open(center, "我的评论");
        assertEquals(MyMemberCenterActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("mctype", 0));
    }

    @Test
    public void theScanEntryAsksForTheCameraThenOpensTheScanner() throws Exception {
        HomeUserCenterFragment center = userCenter();
        HomeActivity home = (HomeActivity) center.getActivity();
        open(center, "扫一扫"); // 先向系统要相机权限

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCardStyleUserCentreOpensTheSameScreens() throws Exception {
        ReaderApplication.getInstace().configBean.TopNewSetting.bottom_user_center_style = 1;
        loggedIn();
        UserCenterFragment2 center = userCenter(UserCenterFragment2.class);
        Robo.until("the server's score kept", () -> ReaderApplication.getInstace().getAccountInfo().getScores() == 25);

        // 头部卡片里的宫格（排版之后才建出来）
        ListView list = center.getView().findViewById(R.id.user_center_mlv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        GridView grid = grid(list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (contains(cell, "收藏")) {
                grid.performItemClick(cell, i, i);
                break;
            }
        }
        Intent collect = shadowOf(center.getActivity()).getNextStartedActivity();
        assertEquals(MyMemberCenterActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(4, collect.getIntExtra("mctype", 0));
        assertEquals(SettingActivity.class.getName(), open(center, "设置").getComponent().getClassName());
    }

    private static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
