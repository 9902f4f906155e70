/*
 * Shared steps for the account tests, each one building on the previous. open reaches the
 * user-centre tab, tapLogin waits for the app's own login screen, loggedIn finishes the login and
 * waits for the server's user info, and profileEditor goes on to the profile editor. Each step
 * registers its replies before the action that needs them and waits with Robo.until rather than
 * relying on timing.
 */
package com.torberio.activity.memberCenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.memberCenter.ui.PersonalInfoActivity;
import com.torberio.activity.socialHub.SocialUserActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

/** 账号各测试共用的走法：首次启动进首页、底部“我的”（个人中心）、从个人中心进登录页并登录、经个人主页进修改资料页。 */
final class UserCentre {

    private UserCentre() {
    }

    /**
     * 首次启动：服务器的配置开着一键登录，两个一级栏目（首页、个人中心），用户同意隐私，进首页后点底部的“我的”。
     * 返回停在个人中心的首页。
     */
    static HomeActivity open(AppServer server) throws Exception {
        // Column 0 lists the home column (11) and the user-centre column (14). Column 11 has no
        // sub-columns.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":14,\"columnName\":\"我的\",\"columnStyle\":\"个人中心\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                // 登录后应用刷新用户信息（失败会当作账号失效而退出登录）
                .replyEncrypted("/api/getUserBaseInfoDy", Robo.USER_INFO);
        // The config turns on pnvsStatus with an encrypt key, the one-key login setting described
        // above.
        final HomeActivity home = Robo.home(server, Robo.config(Robo.THEME, ",\"pnvsStatus\":\"1\",\"pnvsAndroidEncrypt\":\"pnvs-key\""));
        Robo.tab(home, "我的");
        // The user centre counts as ready once its login text view exists.
        Robo.until("the user centre", () -> home.findViewById(R.id.user_header_login_tv) != null);
        return home;
    }

    /** 个人中心点“登录”：一键登录（替身）不可用，应用转到自己的登录页 */
    private static void tapLogin(final HomeActivity home) throws Exception {
        Robo.tap(home.findViewById(R.id.user_header_login_tv));
        // Waits until home has started an activity, which is the app's login screen.
        Robo.until("the login screen", () -> shadowOf(home).peekNextStartedActivity() != null);
    }

    static NewLoginActivity loginScreen(HomeActivity home) throws Exception {
        tapLogin(home);
        return Robo.open(home, NewLoginActivity.class);
    }

    /** 已登录的个人中心（服务器认出 Robo.ACCOUNT） */
    static HomeActivity loggedIn(AppServer server) throws Exception {
        final HomeActivity home = open(server);
        tapLogin(home);
        Robo.logIn(server, home);
        // 登录后应用向服务器刷新用户信息，个人中心显示服务器给的积分
        Robo.until("the user info from the server", () -> ((TextView) home.findViewById(R.id.score_tv)).getText().toString().startsWith("10"));
        return home;
    }

    /** 已登录的个人中心点昵称进自己的主页，在那里点“编辑资料”：打开的修改资料页 */
    static PersonalInfoActivity profileEditor(AppServer server) throws Exception {
        final HomeActivity home = loggedIn(server);
        // Tapping the nickname starts SocialUserActivity.
        Robo.tap(home.findViewById(R.id.nickname_tv));
        final SocialUserActivity page = Robo.open(home, SocialUserActivity.class);
        final TextView edit = page.findViewById(R.id.edit_tv);
        // Waits until edit_tv reads "编辑资料".
        Robo.until("the own page", () -> "编辑资料".contentEquals(edit.getText()));
        // 头部的昵称和“编辑资料”整个显示着
        for (View v : new View[] {Robo.find(page.findViewById(R.id.user_layout), "读者"), edit}) {
            Rect shown = new Rect();
            // A view counts as whole only if it has a global visible rect whose height equals the
            // view's height. A clipped view fails, and the message names the view.
            assertTrue(v + " is cut", v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight());
        }
        Robo.tap(edit);
        return Robo.open(page, PersonalInfoActivity.class);
    }
}
