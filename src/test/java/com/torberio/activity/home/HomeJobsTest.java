/*
 * Robolectric tests for home features outside the news list: the left drawer's header and items,
 * the WeChat activity icon, and logging out from the settings page reached through the 我的 tab. The
 * @Before method serves a home with news column 21 and personal-centre column 29, with an empty
 * article list. loggedIn stores an account in the application and sets the user-info reply, and it
 * has to run before Robo.home. opened reaches drawer items the way a user does, and it forces real
 * drawing passes through frame between taps.
 */
package com.torberio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.model.HomeWxResponse;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.HomeWxHuodongActivity;
import com.torberio.activity.home.ui.RemunerationActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.socialHub.SocialUserActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 首页上的几件事：左侧抽屉的头部与各项、微信活动入口、配置里没有 ucTabisShow 时的未读消息与退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveHome() {
        // Column 29 has style 个人中心, and the logout test opens its 我的 tab to reach the user centre.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":21,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":29,\"columnName\":\"我的\",\"columnStyle\":\"个人中心\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=21", "{\"column\":{\"columnID\":21,\"columnName\":\"首页\"},"
                        + "\"columns\":[{\"columnID\":211,\"columnName\":\"热点\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .reply("/api/getArticlesDy", "{\"list\":[]}");
    }

    /** 之前登录过的用户（uid 57）；服务器给出 info 这份资料 */
    private void loggedIn(String info) {
        // Stores the account in the application, so it must run before the activity starts. The
        // drawer then fills from the getUserBaseInfoDy reply given as info.
        ReaderApplication.getInstace().updateAccountInfo("{\"success\":true,\"sid\":\"zzqy\",\"uid\":57,\"nickName\":\"阿青\",\"mobile\":\"13911112222\"}");
        server.replyEncrypted("/api/getUserBaseInfoDy", info);
    }

    private static View drawer(HomeActivity home, int id) {
        // Ids are looked up inside the drawer fragment's own view.
        return home.mNavigationDrawerFragment.getView().findViewById(id);
    }

    /** 像用户那样点工具栏左侧的菜单按钮拉开抽屉（先等上一次点过后抽屉合上），返回抽屉里的 id 视图 */
    private static View opened(final HomeActivity home, int id) throws Exception {
        // A frame before the tap lets a drawer opened by an earlier call finish closing. The frame
        // after the tap moves the new slide, and then the helper waits for isDrawerOpen.
        frame(home);
        Robo.tap(home.findViewById(R.id.rl_left_navagation_menu));
        frame(home);
        Robo.until("the drawer open", home.mNavigationDrawerFragment::isDrawerOpen);
        return drawer(home, id);
    }

    /** 一秒后屏幕画出的一帧：抽屉的滑动在绘制时（computeScroll）才走，Robolectric 默认不画屏 */
    private static void frame(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = home.getWindow().getDecorView();
        // The decor view is drawn into an off-screen bitmap of the window's size. That drawing
        // pass is what moves the drawer.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Idles again to run anything posted during the draw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDrawerStartsLoggedOutAndItsNameOpensTheLogin() throws Exception {
        HomeActivity home = Robo.home(server);

        // While logged out, the nickname field reads 登录, and tapping it opens the login activity.
        TextView name = (TextView) opened(home, R.id.title_nickname_left);
        assertEquals("登录", name.getText().toString());
        Robo.tap(name);
        Robo.next(home, NewLoginActivity.class);
    }

    @Test
    public void theLoggedInDrawerOpensTheUsersPageTheMallThePayAndTheShare() throws Exception {
        loggedIn("{\"uid\":57,\"nickName\":\"阿青\",\"scores\":6,\"userReward\":{\"canApplyRewardCount\":\"2\",\"rewardUnit\":\"元\","
                + "\"userRewardUrl\":\"https://h5.portal.example/reward/57\"}}");
        // Adds a mall URL to the theme config. Tapping the score must pass exactly that URL as the
        // url extra.
        final HomeActivity home = Robo.home(server, Robo.config(Robo.THEME, ",\"duibaMallUrl\":\"https://mall.example/duiba/88\""));
        // The drawer is only used once the nickname from the user-info reply has arrived.
        Robo.until("the user in the drawer", () -> "阿青".contentEquals(((TextView) drawer(home, R.id.title_nickname_left)).getText()));

        // Each item is reached through a new opened call, which first lets the drawer close after
        // the previous tap.
        Robo.tap(opened(home, R.id.login_head_left));
        Robo.next(home, SocialUserActivity.class);
        Robo.tap(opened(home, R.id.tv_user_score));
        assertEquals("https://mall.example/duiba/88", Robo.next(home, CreditActivity.class).getStringExtra("url"));
        Robo.tap(opened(home, R.id.tv_user_remuneration));
        // userRewardUrl from the user-info reply reaches the remuneration page as web_url.
        assertEquals("https://h5.portal.example/reward/57", Robo.next(home, RemunerationActivity.class).getStringExtra("web_url"));

        Robo.tap(opened(home, R.id.tv_shareto_friend));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        Robo.tap(share.findViewById(R.id.recyclerview_shareroute), "微信好友");
        // The started activity wraps the real send intent in EXTRA_INTENT, and that intent's text
        // must contain the app name.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));
    }

    @Test
    public void theWeChatActivityIconOpensItsPage() throws Exception {
        // One WeChat entry with wxMsgID 31. The icon turns visible only after this reply, so the
        // test polls for it.
        server.reply("/wxSubMsg/getWXMsgList", "{\"success\":true,\"wxList\":[{\"wxMsgID\":31,\"wxMsgPos\":0,\"wxMsgImg\":\"\","
                + "\"wxMsgPageTitle\":\"关注有礼\",\"wxMsgUrl\":\"https://h5.portal.example/wx/31\"}]}");
        final HomeActivity home = Robo.home(server);
        final View icon = home.findViewById(R.id.img_wx_home_msg);
        Robo.until("the WeChat activity icon", () -> icon.getVisibility() == View.VISIBLE);

        Robo.tap(icon);
        Intent open = Robo.next(home, HomeWxHuodongActivity.class);
        // The whole entry is passed as a serializable extra under wx_activity_key.
        assertEquals(31, ((HomeWxResponse.WxListEntity) open.getSerializableExtra("wx_activity_key")).getWxMsgID());
        // 工具栏的搜索仍由自己的点击打开搜索页
        Robo.tap(home.findViewById(R.id.layout_toolbar_container).findViewById(R.id.img_news_home_search));
        Robo.next(home, SearchNewsActivity.class);
    }

    @Test
    public void withoutUcTabisShowAnUnreadUserSwitchesTabsAndLogsOut() throws Exception {
        // The user-info reply includes one unread comment reply.
        loggedIn("{\"uid\":57,\"nickName\":\"阿青\",\"scores\":6,\"interaction\":{\"commentReply\":1}}");
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "我的");
        Robo.until("the user centre", () -> home.findViewById(R.id.user_center_mlv) != null);
        Robo.tapItem(home.findViewById(R.id.user_center_mlv), "设置");
        SettingActivity settings = Robo.open(home, SettingActivity.class);

        // Counts column requests before logout. Confirming the logout must make the home ask for
        // its columns at least once more.
        final int loads = server.requests("/api/getColumnsDy").size();
        Robo.tap(settings.findViewById(R.id.setting_logout_tv));
        // Confirms the logout dialog through its positive button.
        Robo.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Robo.until("the columns asked again for the logged-out user", () -> server.requests("/api/getColumnsDy").size() > loads);
    }
}
