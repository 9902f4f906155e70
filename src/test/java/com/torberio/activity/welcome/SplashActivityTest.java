/*
 * Robolectric tests of SplashActivity's start: privacy dialog, app token and config requests, then
 * HomeActivity. Each test registers the getConfigDy reply before starting: a theme config with
 * privacy version 1 plus extras, a 500, a close-app config or a web page ad. It then answers the
 * dialog and reads the next started intent. Several tests start more than one SplashActivity in
 * one test and rely on what the first start left behind: the privacy answer, the stored device id,
 * the recorded requests. newProcess clears only the in-memory device id between starts.
 */
package com.torberio.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.util.Md5Util;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.ui.SplashActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.DeviceIdHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** 启动：隐私弹窗、应用令牌与配置请求，然后进入首页。 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A new server per test; its recorded requests let the tests check the signatures and device
     * ids sent.
     */
    @Rule
    public AppServer server = new AppServer();

    private static String config(String extra) {
        // Every config carries privateUpdateVersion "1"; extra is appended right after it, so
        // callers begin it with a comma, as in config(",\"closeApp\":\"1\"...").
        return Robo.config(Robo.THEME, ",\"privateUpdateVersion\":\"1\"" + extra);
    }

    private ActivityController<SplashActivity> start() throws Exception {
        // Returns the controller; callers either call get() or, as in the signing test, ignore the
        // result.
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static Dialog privacyDialog() throws Exception {
        // Requiring tv_privacy_ok tells the privacy dialog apart from other dialogs such as the
        // close-app one, which lacks it.
        Robo.until("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent next(final SplashActivity splash) throws Exception {
        // Waits with peek, which leaves the intent in place; getNextStartedActivity then consumes
        // it, so a later call sees the following start.
        Robo.until("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForPrivacyThenMovesOnToHome() throws Exception {
        server.replyEncrypted("/api/getConfigDy", config(""));
        SplashActivity splash = start().get();

        Dialog dialog = privacyDialog();
        assertEquals("隐私政策", ((TextView) Robo.onScreen(dialog.findViewById(R.id.tv_privacy_title))).getText().toString());
        Robo.tap(dialog.findViewById(R.id.tv_privacy_ok));

        Intent intent = next(splash);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The theme colour goes from the config through the serialized configresponse extra to the
        // home intent.
        assertEquals("#d32f2f", ((ConfigResponse) intent.getSerializableExtra("configresponse")).theme.themeColor);
        assertTrue(ReaderApplication.getInstace().isAgreePrivacy);
        // The splash finishes itself once it has started the home screen.
        assertTrue(splash.isFinishing());

        // Builds HomeActivity from the very intent the splash sent, and it must go on to request
        // its columns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Robo.until("the home screen asks for its columns", () -> server.requests("/api/getColumnsDy").size() > 0);
        assertFalse(home.isFinishing());
    }

    @Test
    public void startRequestsAreSignedSoTheServerCanCheckThem() throws Exception {
        server.replyEncrypted("/api/getConfigDy", config(""));
        start();
        privacyDialog();
        // Read after the dialog appears, when the token and config requests have already been sent
        // with this id.
        String deviceID = ApiUrls.getDeviceId();

        RecordedRequest token = server.requests("/api/getAppToken").get(0);
        assertEquals("POST", token.getMethod());
        Map<String, String> form = AppServer.form(token);
        assertEquals(deviceID, form.get("deviceID"));
        // The tenant header is the MD5 of the MD5 of the form's sid field.
        assertEquals(Md5Util.md5(Md5Util.md5(form.get("sid"))), token.getHeader("tenant"));
        // 令牌请求以 deviceID 为密钥签名
        assertEquals(SignUtils.sign(deviceID, AppServer.signedHeaders(token) + deviceID + form.get("source")), form.get("sign"));
        // Rebuilds the form as key=value pairs joined by &, in the map's entry order, with no
        // leading &: fields a=1 and b=2 give a=1&b=2, and wToken must be its MD5.
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            fields.append(fields.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        assertEquals(Md5Util.md5(fields.toString()), token.getHeader("wToken"));

        // 配置请求以 appToken + 接口路径为密钥签名，并带上这个 appToken
        RecordedRequest config = server.requests("/api/getConfigDy").get(0);
        HttpUrl url = config.getRequestUrl();
        // tok-1 is the app token the config request must carry; the same value opens the sign key
        // below.
        assertEquals("tok-1", config.getHeader("authtoken"));
        assertEquals(deviceID, url.queryParameter("deviceID"));
        // The key is the token followed by the request path, giving tok-1/api/getConfigDy.
        assertEquals(SignUtils.sign("tok-1/api/getConfigDy", AppServer.signedHeaders(config) + deviceID + url.queryParameter("source")),
                url.queryParameter("sign"));
    }

    /** 进程重启：内存里算好的设备 id 没了，偏好设置还在 */
    private static void newProcess() throws Exception {
        // deviceId is a static field, so set(null, null) clears it for the whole class while the
        // preferences stay untouched.
        Field deviceId = DeviceIdHelper.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceId.set(null, null);
    }

    @Test
    public void theDeviceIdStaysTheSameWhenTheAppStartsAgain() throws Exception {
        server.replyEncrypted("/api/getConfigDy", config(""));
        newProcess();
        SplashActivity first = start().get();
        Robo.tap(privacyDialog().findViewById(R.id.tv_privacy_ok));
        next(first);
        // The device id the first start sent with its config request.
        String deviceID = server.requests("/api/getConfigDy").get(0).getRequestUrl().queryParameter("deviceID");

        newProcess();
        SplashActivity second = start().get();
        // No privacy tap this time: the answer from the first start lets the second go straight
        // on.
        next(second);
        List<RecordedRequest> configs = server.requests("/api/getConfigDy");
        assertEquals(2, configs.size());
        // The second config request carries the same id even though the in-memory value was
        // cleared.
        assertEquals(deviceID, configs.get(1).getRequestUrl().queryParameter("deviceID"));
    }

    @Test
    public void refusingPrivacyStillOpensHomeButStartsNoSdk() throws Exception {
        server.replyEncrypted("/api/getConfigDy", config(""));
        SplashActivity splash = start().get();
        // The cancel button, not ok, answers the dialog.
        Robo.tap(privacyDialog().findViewById(R.id.tv_privacy_cancel));

        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(ReaderApplication.getInstace().isAgreePrivacy);
        // Refusing leaves both flags false, yet home still opens.
        assertFalse(ReaderApplication.getInstace().isInitedSDK);
    }

    @Test
    public void privacyIsAskedOnceUntilThePolicyVersionRises() throws Exception {
        server.replyEncrypted("/api/getConfigDy", config(""));
        SplashActivity first = start().get();
        Robo.tap(privacyDialog().findViewById(R.id.tv_privacy_ok));
        next(first);

        // Keeps the dialog that was answered, so a later start can be checked for not creating
        // another.
        Dialog answered = ShadowDialog.getLatestDialog();
        SplashActivity second = start().get();
        assertEquals(HomeActivity.class.getName(), next(second).getComponent().getClassName());
        // The latest dialog is still the same object, so the second start showed no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == answered);

        // Only the policy version changes, from 1 to 2.
        server.replyEncrypted("/api/getConfigDy", config("").replace("\"privateUpdateVersion\":\"1\"", "\"privateUpdateVersion\":\"2\""));
        SplashActivity third = start().get();
        assertTrue(privacyDialog() != answered);
        // The raised version brings back the dialog and holds the start until it is answered.
        assertNull(shadowOf(third).peekNextStartedActivity());
    }

    @Test
    public void failedConfigShowsTheRetryPageAndRetryGoesOn() throws Exception {
        server.replyStatus("/api/getConfigDy", 500);
        SplashActivity splash = start().get();
        final View error = splash.findViewById(R.id.layout_error);
        // With a 500 config reply the error layout becomes visible and the content layout is gone.
        Robo.until("the retry page", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.layout_content).getVisibility());
        // No dialog at all: the privacy dialog comes only after a config has been received.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The good reply is registered before the retry tap, so the retry's request gets it.
        server.replyEncrypted("/api/getConfigDy", config(""));
        Robo.tap(error);
        Robo.tap(privacyDialog().findViewById(R.id.tv_privacy_ok));
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void configThatClosesTheAppStopsTheStart() throws Exception {
        server.replyEncrypted("/api/getConfigDy", config(",\"closeApp\":\"1\",\"closeAppTitle\":\"停服\",\"closeAppContent\":\"系统维护\""));
        SplashActivity splash = start().get();
        Robo.until("the close dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("停服", ((TextView) Robo.onScreen(dialog.findViewById(R.id.tv_title))).getText().toString());
        assertEquals("系统维护", ((TextView) Robo.onScreen(dialog.findViewById(R.id.tv_content))).getText().toString());
        // The close dialog has no privacy button, and the start goes no further.
        assertNull(dialog.findViewById(R.id.tv_privacy_ok));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void aWebPageAdCountsDownOnItsSkipButtonAndThenMovesOnToHome() throws Exception {
        // Ad type 8 points to a web page with pageTime 3, and its start and end times enclose the
        // test run.
        server.replyEncrypted("/api/getConfigDy", config(",\"adv\":[{\"type\":8,\"contentUrl\":\"https://ad.example/spring-fair.html\","
                + "\"pageTime\":3,\"startTime\":\"2020-03-01 08:00:00\",\"endTime\":\"2090-03-01 08:00:00\"}]"));
        final SplashActivity splash = start().get();
        Robo.tap(privacyDialog().findViewById(R.id.tv_privacy_ok));

        // 网页广告载入，跳过按钮从 3 秒倒数
        final TextView skip = splash.findViewById(R.id.btnSplashSkip);
        // pageTime 3 shows as the 3-second countdown on the skip button.
        Robo.until("the countdown", () -> "跳过3s".contentEquals(skip.getText()));
        Robo.onScreen(skip);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Robo.until("the countdown at 1s", () -> "跳过1s".contentEquals(skip.getText()));
        // At 1 second there is still no next screen; home opens only after the countdown ends.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // 倒数完了自己进首页
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
