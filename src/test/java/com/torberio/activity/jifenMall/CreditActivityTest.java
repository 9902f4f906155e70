package com.torberio.activity.jifenMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.torberio.activity.R;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** 积分商城：商城页带着用户和设备打开；未登录时商城页要求登录，用户在应用的登录页登录后回到商城，商城按该用户重新打开。 */
@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    private static final String MALL = "https://h5.duiba.example/mall?appKey=k";

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void freshStart() throws Exception {
        // 商城的“登录回来”标记、防连点的时刻是静态的：每个测试像新启动的应用一样从头开始
        CreditActivity.IS_WAKEUP_LOGIN = false;
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    private static String loaded(CreditActivity mall) {
        return shadowOf((WebView) mall.webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void aGuestWhoLogsInFromTheMallComesBackToItAsThatUser() throws Exception {
        Robo.throughSplash(server);
        // 稿件里的商城链接（ArticleNavigator 打开 CreditActivity，只带 url）
        ActivityController<CreditActivity> controller = Robolectric.buildActivity(CreditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class).putExtra("url", MALL)).setup();
        CreditActivity mall = controller.get();
        assertEquals(MALL + "&uid=0&xkydeviceid=" + ApiUrls.getDeviceId(), loaded(mall));

        // 商城页里点“登录”（页面调 duiba_app.login()）：一键登录（替身）不可用，转到应用的登录页
        mall.new CreditJsInterface().login();
        Robo.until("the login screen", () -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent loginIntent = shadowOf(mall).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertTrue(loginIntent.getBooleanExtra("isMallCredit", false));

        server.replyEncrypted("/api/loginDy", "{\"success\":true,\"msg\":\"登录成功\",\"uid\":7,\"sid\":\"zzqy\",\"nickName\":\"小明\",\"mobile\":\"13800000000\"}")
                .replyEncrypted("/api/getUserBaseInfoDy?uid=7", "{\"uid\":7,\"nickName\":\"小明\",\"scores\":10}");
        controller.pause();
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, loginIntent).setup().get();
        login.findViewById(R.id.img_checkbox).performClick();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("abc12345");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btn_login).performClick();
        Robo.until("the login", login::isFinishing);

        controller.resume();
        assertEquals(MALL + "&uid=7&xkydeviceid=" + ApiUrls.getDeviceId(), loaded(mall));
    }
}
