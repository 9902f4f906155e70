/*
 * Tests registration and password reset on NewRegisterActivity2, opened from the login screen
 * after ticking the agreement. getCode taps get-code, then calls getSlideData on the slider
 * dialog's messageHandlers JavaScript interface by reflection, as the verification page would. The
 * tests check the SMS request's encrypted mobile, slider fields and sign, and the countdown label.
 * They check the register request followed by automatic login, and the reset request with the
 * password it saves in user_info preferences. They also check that server refusals show their
 * message and log nobody in.
 */
package com.torberio.activity.memberCenter;

import static com.torberio.activity.testing.Robo.PASSWORD;
import static com.torberio.activity.testing.Robo.PHONE;
import static com.torberio.activity.testing.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.memberCenter.ui.NewRegisterActivity2;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** 注册与找回密码：短信验证码（先过滑块验证），注册后自动登录；服务器拒绝时的提示。 */
@RunWith(RobolectricTestRunner.class)
public class NewRegisterActivity2Test {

    /**
     * Key for decrypting the password fields of register, reset and the saved preference; the
     * automatic-login check writes the same literal out in full.
     */
    private static final String KEY = "YOUR_ENCRYPTION_KEY";

    @Rule
    public AppServer server = new AppServer();

    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** 登录页（已同意协议）点 viewId 打开的注册/改密页 */
    private static NewRegisterActivity2 openFrom(NewLoginActivity login, int viewId) {
        tap(login.findViewById(R.id.img_checkbox));
        tap(login.findViewById(viewId));
        // Robo.open returns the NewRegisterActivity2 the tap started; the same screen class serves
        // both registration and reset, depending on which view was tapped.
        return Robo.open(login, NewRegisterActivity2.class);
    }

    /** 点“获取验证码”，滑块验证页通过后经 JS 接口 messageHandlers.getSlideData 交回验证数据 */
    private static void getCode(NewRegisterActivity2 screen) throws Exception {
        tap(screen.findViewById(R.id.layout_get_code));
        // The slider is the latest dialog and must be showing before its page is driven.
        Dialog slider = ShadowDialog.getLatestDialog();
        assertTrue(slider.isShowing());
        com.tencent.smtt.sdk.WebView page = slider.findViewById(R.id.webview);
        // The interface is looked up by the name messageHandlers on Robolectric's shadow of the
        // android WebView behind the dialog's web view.
        Object bridge = shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("messageHandlers");
        Method slide = bridge.getClass().getMethod("getSlideData", String.class);
        // setAccessible lets the reflective call go through even if the bridge class is not
        // public; the method takes the slider result as a JSON string.
        slide.setAccessible(true);
        slide.invoke(bridge, "{\"csessionid\":\"cs-1\",\"sig\":\"sig-1\",\"nc_token\":\"nc-1\",\"scenenc\":\"scene-1\"}");
        // Handing over the slider data closes the dialog.
        assertFalse(slider.isShowing());
    }

    @Test
    public void registeringWithAnSmsCodeLogsTheNewUserIn() throws Exception {
        HomeActivity home = UserCentre.open(server);
        final NewLoginActivity login = UserCentre.loginScreen(home);
        final NewRegisterActivity2 register = openFrom(login, R.id.btn_regist);
        type(register, R.id.edit_phone_num, PHONE);
        server.replyEncrypted("/api/sendSMSVerifyCode", "{\"success\":true,\"msg\":\"发送成功\"}");
        getCode(register);
        Robo.until("the code is sent", () -> toasted(RuntimeEnvironment.getApplication().getString(R.string.register_vercode_success)));

        // 服务器一方：手机号加密传送，滑块数据随请求，签名按协议重算
        String deviceID = ApiUrls.getDeviceId();
        RecordedRequest sms = server.requests("/api/sendSMSVerifyCode").get(0);
        Map<String, String> form = AppServer.form(sms);
        // The SMS request encrypts the mobile with the same key as login and passes the slider's
        // nc_token and scenenc on as nc_token and nc_scene.
        assertEquals(PHONE, SignUtils.decrypt("ENCRYPTION_KEY_PLACEHOLDER", form.get("mobile")));
        assertEquals("nc-1", form.get("nc_token"));
        assertEquals("scene-1", form.get("nc_scene"));
        // This sign takes the encrypted mobile twice, with appName between them, then deviceID and
        // source.
        assertEquals(SignUtils.encrypt("tok-1/api/sendSMSVerifyCode", AppServer.signedHeaders(sms)
                + form.get("mobile") + form.get("appName") + form.get("mobile") + deviceID + form.get("source")), form.get("sign"));
        // 一秒后开始倒计时
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of main-looper time the get-code label reads 59秒.
        assertEquals("59秒", ((TextView) register.findViewById(R.id.tv_get_code)).getText().toString());

        type(register, R.id.edt_regist_code, "246810");
        type(register, R.id.edt_regist_pwd_one, PASSWORD);
        // Three replies are queued before the tap: the registration, then the automatic login for
        // uid 8, then the base info for uid 8.
        server.replyEncrypted("/api/registerDy", "{\"success\":true,\"msg\":\"注册成功\",\"uid\":8,\"sid\":\"zzqy\",\"nickName\":\"新用户\",\"mobile\":\"" + PHONE + "\"}")
                .replyEncrypted("/api/loginDy", "{\"success\":true,\"msg\":\"登录成功\",\"uid\":8,\"sid\":\"zzqy\",\"nickName\":\"新用户\",\"mobile\":\"" + PHONE + "\"}")
                .replyEncrypted("/api/getUserBaseInfoDy?uid=8", "{\"uid\":8,\"nickName\":\"新用户\"}");
        tap(register.findViewById(R.id.btn_regist));
        // Both screens finish, so a successful registration also closes the login screen behind
        // it.
        Robo.until("registered and logged in", () -> register.isFinishing() && login.isFinishing());

        RecordedRequest sent = server.requests("/api/registerDy").get(0);
        form = AppServer.form(sent);
        assertEquals("246810", form.get("verifyCode"));
        assertEquals(PASSWORD, SignUtils.decrypt(KEY, form.get("password")));
        // The register sign covers mobile, nickName, password, encryptMode, verifyCode, deviceID
        // and source, in that order.
        assertEquals(SignUtils.encrypt("tok-1/api/registerDy", AppServer.signedHeaders(sent) + form.get("mobile") + form.get("nickName")
                + form.get("password") + form.get("encryptMode") + form.get("verifyCode") + deviceID + form.get("source")), form.get("sign"));
        // The automatic login sends the password encrypted with the same key as the registration.
        assertEquals(PASSWORD, SignUtils.decrypt("YOUR_ENCRYPTION_KEY", AppServer.form(server.requests("/api/loginDy").get(0)).get("password")));
        assertTrue(ReaderApplication.getInstace().isLogins);
        // The stored account is the new uid 8 from the replies, not the uid 9 of the login tests.
        assertEquals(8, ReaderApplication.getInstace().getAccountInfo().getUid());
        Robo.until("the user centre shows the new user", () -> "新用户".contentEquals(((TextView) home.findViewById(R.id.nickname_tv)).getText()));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        NewLoginActivity login = UserCentre.loginScreen(UserCentre.open(server));
        type(login, R.id.edt_login_phone, PHONE);
        final NewRegisterActivity2 reset = openFrom(login, R.id.newlogin_forget_password_tv);
        // The phone typed on the login screen carries over into the reset screen's phone field.
        assertEquals(PHONE, ((EditText) reset.findViewById(R.id.edit_phone_num)).getText().toString());

        // No get-code step here; a code is typed straight in and the reset sent.
        type(reset, R.id.edt_regist_code, "135790");
        type(reset, R.id.edt_regist_pwd_one, "newpass99");
        server.replyEncrypted("/api/forgetPasswordDy", "{\"success\":true,\"msg\":\"修改成功\"}");
        tap(reset.findViewById(R.id.btn_regist));
        Robo.until("the reset screen closes", reset::isFinishing);

        RecordedRequest sent = server.requests("/api/forgetPasswordDy").get(0);
        Map<String, String> form = AppServer.form(sent);
        // Unlike login and SMS, the reset request sends mobile in plain text, while the password
        // is encrypted with KEY.
        assertEquals(PHONE, form.get("mobile"));
        assertEquals("135790", form.get("verifyCode"));
        assertEquals("newpass99", SignUtils.decrypt(KEY, form.get("password")));
        // The reset sign adds countryCode between encryptMode and verifyCode.
        assertEquals(SignUtils.encrypt("tok-1/api/forgetPasswordDy", AppServer.signedHeaders(sent) + form.get("mobile") + form.get("password")
                + form.get("encryptMode") + form.get("countryCode") + form.get("verifyCode") + ApiUrls.getDeviceId() + form.get("source")), form.get("sign"));
        assertTrue(toasted(RuntimeEnvironment.getApplication().getString(R.string.FORGETPW_SUCCESS_INFO)));
        // 登录页下次用新密码
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("password", "");
        // The new password is saved encrypted under password in the user_info preferences, yet no
        // account is stored, so the reset logs nobody in.
        assertEquals("newpass99", SignUtils.decrypt(KEY, saved));
        assertNull(ReaderApplication.getInstace().getAccountInfo());
    }

    @Test
    public void refusedCodeOrRegistrationShowsTheServersMessageAndLogsNobodyIn() throws Exception {
        NewLoginActivity login = UserCentre.loginScreen(UserCentre.open(server));
        final NewRegisterActivity2 register = openFrom(login, R.id.btn_regist);
        type(register, R.id.edit_phone_num, PHONE);
        server.replyEncrypted("/api/sendSMSVerifyCode", "{\"success\":false,\"msg\":\"发送太频繁\"}");
        getCode(register);
        Robo.until("the refusal", () -> toasted("发送太频繁"));
        // 没有倒计时
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Even after two seconds of looper time the label does not end in 秒, so a refused code
        // starts no countdown.
        assertFalse(((TextView) register.findViewById(R.id.tv_get_code)).getText().toString().endsWith("秒"));

        type(register, R.id.edt_regist_code, "000000");
        type(register, R.id.edt_regist_pwd_one, PASSWORD);
        server.replyEncrypted("/api/registerDy", "{\"success\":false,\"msg\":\"验证码错误\"}");
        tap(register.findViewById(R.id.btn_regist));
        Robo.until("the server's message", () -> toasted("验证码错误"));
        assertFalse(register.isFinishing());
        // The register button stays clickable after the refusal, so the user can try again.
        assertTrue(register.findViewById(R.id.btn_regist).isClickable());
        // No login request follows a refused registration.
        assertTrue(server.requests("/api/loginDy").isEmpty());
        assertNull(ReaderApplication.getInstace().getAccountInfo());
        assertFalse(ReaderApplication.getInstace().isLogins);
    }
}
