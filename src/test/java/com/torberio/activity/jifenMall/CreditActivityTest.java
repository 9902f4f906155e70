/*
 * Drives the credit mall screen through a guest-to-logged-in round trip under Robolectric, with
 * the AppServer rule as the backend. The test gets past the splash and opens the mall with only a
 * url extra. It checks that the loaded URL gains uid and device id parameters, then triggers the
 * page's login bridge. It logs in while the mall is paused and expects resuming to reload the mall
 * for the new uid.
 */
package com.torberio.activity.jifenMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** 积分商城：商城页带着用户和设备打开；未登录时商城页要求登录，用户在应用的登录页登录后回到商城，商城按该用户重新打开。 */
@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    private static final String MALL = "https://h5.duiba.example/mall?appKey=k";

    @Rule
    public AppServer server = new AppServer();

    /**
     * Reads the URL last loaded into the mall's web view through Robolectric's WebView shadow,
     * casting the view returned by getView to an android WebView.
     */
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
        // As a guest the uid is 0; the parameters are joined with & because MALL already has a
        // query string.
        assertEquals(MALL + "&uid=0&xkydeviceid=" + ApiUrls.getDeviceId(), loaded(mall));

        // 商城页里点“登录”（页面调 duiba_app.login()）：一键登录（替身）不可用，转到应用的登录页
        mall.new CreditJsInterface().login();
        // The login screen is only started, not shown, so the test waits for the started intent
        // and then checks that it carries isMallCredit set to true.
        Robo.until("the login screen", () -> shadowOf(mall).peekNextStartedActivity() != null);
        assertTrue(shadowOf(mall).peekNextStartedActivity().getBooleanExtra("isMallCredit", false));
        // The mall is paused before logging in and checked only after resume, so the expected
        // reload with uid 9 (the account Robo.logIn signs in) is looked for after resuming.
        controller.pause();
        Robo.logIn(server, mall);

        controller.resume();
        assertEquals(MALL + "&uid=9&xkydeviceid=" + ApiUrls.getDeviceId(), loaded(mall));
    }
}
