package com.torberio.activity.memberCenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.welcome.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.RecordedRequest;

/** 账号各测试共用的走法：首次启动进首页、底部“我的”（个人中心）、从个人中心进登录页并登录。 */
final class UserCentre {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "abc12345";
    static final String ACCOUNT = "{\"success\":true,\"msg\":\"登录成功\",\"uid\":7,\"sid\":\"zzqy\",\"nickName\":\"小明\",\"mobile\":\"" + PHONE + "\",\"address\":\"\",\"faceUrl\":\"\",\"userCover\":\"\",\"userDes\":\"\"}";

    private UserCentre() {
    }

    /** 用户隔一会儿再点（应用的防连点要 500 毫秒） */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
    }

    /**
     * 首次启动：服务器给出令牌、配置（开着一键登录）和两个一级栏目（首页、个人中心），用户同意隐私，
     * 进首页后点底部的“我的”。返回停在个人中心的首页。
     */
    static HomeActivity open(AppServer server) throws Exception {
        server.reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}")
                .replyEncrypted("/api/getConfigDy", "{\"success\":true,\"theme\":{\"themeColor\":\"#d32f2f\"},\"privateTitle\":\"隐私政策\","
                        + "\"privateText\":\"<p>请阅读</p>\",\"pnvsStatus\":\"1\",\"pnvsAndroidEncrypt\":\"pnvs-key\"}")
                .replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                        + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                        + "{\"columnID\":14,\"columnName\":\"我的\",\"columnStyle\":\"个人中心\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                // 登录后应用刷新用户信息（失败会当作账号失效而退出登录）
                .replyEncrypted("/api/getUserBaseInfoDy?uid=7", "{\"uid\":7,\"nickName\":\"小明\",\"scores\":10,\"address\":\"\",\"faceUrl\":\"\",\"userCover\":\"\",\"userDes\":\"\"}");
        Robo.bindable(AudioService.class);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.until("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok).performClick();
        Robo.until("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        final ViewGroup tabs = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        Robo.until("the bottom tabs", () -> tabs.getChildCount() == 2);
        tap(tabs.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news));
        Robo.until("the user centre", () -> home.findViewById(R.id.user_header_login_tv) != null);
        return home;
    }

    /** 个人中心点“登录”：一键登录（替身）不可用，应用转到自己的登录页 */
    static NewLoginActivity loginScreen(final HomeActivity home) throws Exception {
        tap(home.findViewById(R.id.user_header_login_tv));
        Robo.until("the login screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(NewLoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** 勾选同意协议，填手机号和密码，点登录 */
    static void logIn(NewLoginActivity login, String phone, String password) {
        login.findViewById(R.id.img_checkbox).performClick();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
    }

    /** 已登录的个人中心（服务器认可 PHONE/PASSWORD） */
    static HomeActivity loggedIn(AppServer server) throws Exception {
        HomeActivity home = open(server);
        server.replyEncrypted("/api/loginDy", ACCOUNT);
        final NewLoginActivity login = loginScreen(home);
        logIn(login, PHONE, PASSWORD);
        Robo.until("the login", () -> login.isFinishing());
        // 登录后应用向服务器刷新用户信息，个人中心显示服务器给的积分
        Robo.until("the user info from the server", () -> ((TextView) home.findViewById(R.id.score_tv)).getText().toString().startsWith("10"));
        return home;
    }

    /** 表单请求的字段 */
    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new TreeMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    /** 签名文本的前半：tenant + nonce + timestamp + version + appVersion + resVersion，取自请求头 */
    static String signedHeaders(RecordedRequest r) {
        return r.getHeader("tenant") + r.getHeader("nonce") + r.getHeader("timestamp") + r.getHeader("version")
                + r.getHeader("appVersion") + r.getHeader("resVersion");
    }
}
