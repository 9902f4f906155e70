package com.torberio.activity.memberCenter;

import static com.torberio.activity.testing.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.PersonalInfoActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** 修改资料：改昵称提交到服务器，签名的请求、加密的应答，本地账号与个人中心随之更新。 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Test
    public void changedNicknameIsSentAndShownInTheUserCentre() throws Exception {
        final HomeActivity home = UserCentre.loggedIn(server);
        // 个人主页的“编辑资料”这样打开它
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(home, PersonalInfoActivity.class)).setup().get();
        EditText nickname = info.findViewById(R.id.personal_info_et_nickname);
        assertEquals("读者", nickname.getText().toString());

        nickname.setText("读者甲");
        server.replyEncrypted("/api/modifyUserInfoDy", "{\"success\":true,\"msg\":\"修改成功\"}");
        tap(info.findViewById(R.id.personal_info_confirm));
        Robo.until("the screen closes", info::isFinishing);

        RecordedRequest r = server.requests("/api/modifyUserInfoDy").get(0);
        Map<String, String> form = AppServer.form(r);
        assertEquals("9", form.get("uid"));
        assertEquals("读者甲", form.get("nickName"));
        assertEquals(SignUtils.sign("tok-1/api/modifyUserInfoDy", AppServer.signedHeaders(r) + "9" + form.get("password")
                + form.get("encryptMode") + ApiUrls.getDeviceId() + form.get("source")), form.get("sign"));

        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.login_update_info_success)));
        assertEquals("读者甲", ReaderApplication.getInstace().getAccountInfo().getNickName());
        assertTrue(ReaderApplication.getInstace().isLogins);
        Robo.until("the user centre shows the new name", () -> "读者甲".contentEquals(((TextView) home.findViewById(R.id.nickname_tv)).getText()));
    }
}
