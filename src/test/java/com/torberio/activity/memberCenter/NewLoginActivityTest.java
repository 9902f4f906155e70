/*
 * Covers phone-and-password login from the user centre against the AppServer rule. The first test
 * plays the server side: it reads the recorded loginDy request and checks its headers, encrypted
 * fields, sign and wToken with the app's own SignUtils and Md5Util, then checks that the decrypted
 * account is stored and shown. Other tests check that a refusal or HTTP 500 leaves nothing stored,
 * and that login waits for the privacy agreement and goes on once it is given. They also check
 * that a failed third-party login leaves phone login usable; nothingStored holds the shared
 * after-failure checks.
 */
package com.torberio.activity.memberCenter;

import static com.torberio.activity.testing.Robo.ACCOUNT;
import static com.torberio.activity.testing.Robo.PASSWORD;
import static com.torberio.activity.testing.Robo.PHONE;
import static com.torberio.activity.testing.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.util.Md5Util;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** 登录：个人中心 -> 一键登录不可用 -> 手机号密码登录；签名的请求、加密的应答、失败与第三方登录。 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /**
     * Robolectric records every toast shown, so this matches any toast with that text so far in
     * the test, not only the last one.
     */
    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void phoneLoginFromTheUserCentreIsSignedAndTheDecryptedAccountIsStored() throws Exception {
        final HomeActivity home = UserCentre.open(server);
        // A guest user centre shows the login prompt header before anything happens.
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_header_new_login_lay).getVisibility());
        final NewLoginActivity login = UserCentre.loginScreen(home);
        server.replyEncrypted("/api/loginDy", ACCOUNT);
        Robo.logIn(login, PHONE, PASSWORD);
        // The login screen finishing is the sign the reply was accepted; the request and account
        // checks below run after it.
        Robo.until("the login screen closes", login::isFinishing);

        // 服务器一方按协议检查：请求头、加密的手机号与密码，用应用的 SignUtils 重算 sign 与 wToken
        RecordedRequest r = server.requests("/api/loginDy").get(0);
        // The wToken check below joins this map's entries in iteration order, so that assertion
        // only holds if the order matches the one the app hashed.
        Map<String, String> form = AppServer.form(r);
        String deviceID = ApiUrls.getDeviceId();
        assertEquals("POST", r.getMethod());
        assertEquals("tok-1", r.getHeader("authtoken"));
        // The tenant header is a double MD5 of the site id.
        assertEquals(Md5Util.md5(Md5Util.md5("YOUR_SITE_ID")), r.getHeader("tenant"));
        // Mobile and password are encrypted with different keys, so each field is decrypted with
        // its own.
        assertEquals(PHONE, SignUtils.decrypt("ENCRYPTION_KEY_PLACEHOLDER", form.get("mobile")));
        assertEquals(PASSWORD, SignUtils.decrypt("YOUR_PASSWORD_ENCRYPTION_KEY", form.get("password")));
        assertEquals(deviceID, form.get("deviceID"));
        // The sign is rebuilt with "tok-1/api/loginDy" as the first argument. The second is the
        // signed headers followed by mobile, password, encryptMode, deviceID and source, in that
        // order, with the fields in their posted, encrypted form.
        assertEquals(SignUtils.encrypt("tok-1/api/loginDy", AppServer.signedHeaders(r)
                + form.get("mobile") + form.get("password") + form.get("encryptMode") + deviceID + form.get("source")), form.get("sign"));
        // wToken is the MD5 of all posted fields joined as key=value pairs separated by &, for
        // example a=1&b=2, with no leading &.
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            fields.append(fields.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        assertEquals(Md5Util.md5(fields.toString()), r.getHeader("wToken"));

        // 应答用这次请求的 nonce 解开，账号存进缓存 "login"，个人中心显示这个用户
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // The app decrypted the reply and stored the account in the application singleton; uid 9
        // and the nickname come from ACCOUNT.
        assertEquals(9, account.getUid());
        assertEquals("读者", account.getNickName());
        assertTrue(ReaderApplication.getInstace().isLogins);
        assertTrue(toasted(text(R.string.login_success)));
        // Polled rather than asserted at once, since the header may update after the login screen
        // has finished.
        Robo.until("the user centre shows the user", () -> "读者".contentEquals(((TextView) home.findViewById(R.id.nickname_tv)).getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_header_login_lay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.user_header_new_login_lay).getVisibility());
    }

    /**
     * Shared checks after a failed login: no account or login flag, the login screen still open,
     * the latest dialog closed, and the guest header still visible.
     */
    private static void nothingStored(NewLoginActivity login, HomeActivity home) {
        assertNull(ReaderApplication.getInstace().getAccountInfo());
        assertFalse(ReaderApplication.getInstace().isLogins);
        assertFalse(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_header_new_login_lay).getVisibility());
    }

    @Test
    public void aRefusalOrAServerErrorShowsAMessageAndStoresNothing() throws Exception {
        HomeActivity home = UserCentre.open(server);
        NewLoginActivity login = UserCentre.loginScreen(home);
        server.replyEncrypted("/api/loginDy", "{\"success\":false,\"msg\":\"密码错误\"}");
        Robo.logIn(login, PHONE, "wrong123");
        // The server's own msg text is what the toast shows.
        Robo.until("the server's message", () -> toasted("密码错误"));
        nothingStored(login, home);

        server.replyStatus("/api/loginDy", 500);
        // The second attempt reuses the fields already filled in; an HTTP 500 gives the generic
        // retry string instead of a server message.
        tap(login.findViewById(R.id.btn_login));
        Robo.until("the retry message", () -> toasted(text(R.string.login_fail_try_again)));
        nothingStored(login, home);
        // Exactly two requests, one per attempt, so nothing retried after the 500.
        assertEquals(2, server.requests("/api/loginDy").size());
    }

    @Test
    public void loginWaitsForTheAgreementAndGoesOnOnceItIsGiven() throws Exception {
        final NewLoginActivity login = UserCentre.loginScreen(UserCentre.open(server));
        server.replyEncrypted("/api/loginDy", ACCOUNT);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(PASSWORD);
        // The agreement box is left unticked here, so the tap must first show the privacy dialog.
        tap(login.findViewById(R.id.btn_login));

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // No request is sent while the dialog is open.
        assertTrue(server.requests("/api/loginDy").isEmpty());

        // Accepting the dialog both ticks the checkbox and carries on with the login without a
        // second tap on the button.
        tap(privacy.findViewById(R.id.tv_privacy_ok));
        Robo.until("the login after the agreement", login::isFinishing);
        assertTrue(((CheckBox) login.findViewById(R.id.img_checkbox)).isChecked());
        assertEquals(9, ReaderApplication.getInstace().getAccountInfo().getUid());
    }

    @Test
    public void weChatLoginIsNotAvailableSoTheUserStaysWithPhoneLogin() throws Exception {
        HomeActivity home = UserCentre.open(server);
        // 站点配置打开了微信登录，手机上装着微信
        ReaderApplication.getInstace().configBean.UserCenterSetting.isShowWeiXinLogin = true;
        // With the option enabled in the site config and a package of that name installed, the
        // login screen shows the third-party button.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        final NewLoginActivity login = UserCentre.loginScreen(home);
        View weChatButton = login.findViewById(R.id.iv_newlogin_wx);
        assertEquals(View.VISIBLE, weChatButton.getVisibility());

        // The agreement is ticked first, as the previous test shows an unticked box stops a login
        // at the privacy dialog.
        tap(login.findViewById(R.id.img_checkbox));
        tap(weChatButton);
        // Authorisation is expected to fail here, giving the auth_error toast and no
        // loginByOtherDy request.
        Robo.until("the authorisation fails", () -> toasted(text(R.string.auth_error)));
        assertTrue(server.requests("/api/loginByOtherDy").isEmpty());
        nothingStored(login, home);

        // The same screen then completes a normal phone login, showing the failure left it usable.
        server.replyEncrypted("/api/loginDy", ACCOUNT);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        Robo.until("the phone login", login::isFinishing);
        assertTrue(ReaderApplication.getInstace().isLogins);
    }
}
