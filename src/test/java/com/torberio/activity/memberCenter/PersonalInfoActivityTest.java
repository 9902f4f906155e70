/*
 * Exercises the profile editor under Robolectric against the AppServer test server. Each test
 * reaches the editor already logged in, edits the nickname, the address or the avatar, and taps
 * confirm. It then checks what the app sent, what it showed, and what it kept in the stored
 * account. Replies are registered before the tap that triggers the request, and Robo.until waits
 * for each asynchronous outcome before any assertion depends on it. The nickname test rebuilds the
 * request's sign field from the recorded form and compares it with the value the app sent.
 */
package com.torberio.activity.memberCenter;

import static com.torberio.activity.testing.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.PersonalInfoActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** 修改资料：改昵称提交到服务器，签名的请求、加密的应答，本地账号与个人中心随之更新；换头像；空昵称与服务器拒绝的修改。 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own AppServer
     * object. requests(path) lists what the app sent to that path, and get(0) is the first of
     * those requests.
     */
    @Rule
    public AppServer server = new AppServer();

    @Test
    public void changedNicknameIsSentAndShownInTheUserCentre() throws Exception {
        // Logs in as the account that the assertions below expect, uid 9 and nickname "读者". The
        // returned home stays alive, so its user centre can still be checked after the editor
        // closes.
        final HomeActivity home = UserCentre.loggedIn(server);
        // 个人主页的“编辑资料”这样打开它
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(home, PersonalInfoActivity.class)).setup().get();
        // Before any edit, the field starts with the logged-in nickname.
        EditText nickname = info.findViewById(R.id.personal_info_et_nickname);
        assertEquals("读者", nickname.getText().toString());

        nickname.setText("读者甲");
        // The reply is registered before the tap because the confirm tap is what sends the
        // request.
        server.replyEncrypted("/api/modifyUserInfoDy", "{\"success\":true,\"msg\":\"修改成功\"}");
        tap(info.findViewById(R.id.personal_info_confirm));
        // The screen finishing is the sign that the success reply was handled, so the request and
        // the toast are checked only after it.
        Robo.until("the screen closes", info::isFinishing);

        RecordedRequest r = server.requests("/api/modifyUserInfoDy").get(0);
        Map<String, String> form = AppServer.form(r);
        assertEquals("9", form.get("uid"));
        assertEquals("读者甲", form.get("nickName"));
        // The expected sign takes "tok-1" followed by the endpoint path as its first argument. Its
        // second argument is the signed-headers value, then uid "9", then the form's password and
        // encryptMode, then the device id and then source, joined in that order. Any change to
        // that order or to those fields makes the two values differ.
        assertEquals(SignUtils.sign("tok-1/api/modifyUserInfoDy", AppServer.signedHeaders(r) + "9" + form.get("password")
                + form.get("encryptMode") + ApiUrls.getDeviceId() + form.get("source")), form.get("sign"));

        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.login_update_info_success)));
        // A successful reply updates both the application's stored nickname and its logged-in
        // flag.
        assertEquals("读者甲", ReaderApplication.getInstace().getAccountInfo().getNickName());
        assertTrue(ReaderApplication.getInstace().isLogins);
        // The user centre behind the editor refreshes on its own schedule, so this polls instead
        // of reading the text once.
        Robo.until("the user centre shows the new name", () -> "读者甲".contentEquals(((TextView) home.findViewById(R.id.nickname_tv)).getText()));
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndSent() throws Exception {
        // 上传参数（OSS）由服务器给出，endpoint 指向本机的服务器；bucket 收下图片
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\""
                + System.getProperty("newsapp.server") + "\",\"accessKeyId\":\"key-7\",\"accessKeySecret\":\"secret-7\",\"stsToken\":\"sts-7\","
                + "\"bucket\":\"faces\",\"uploadDir\":\"avatar/\",\"uploadFile\":\"u9_\",\"picRoot\":\"https://face.example\"}}")
                .reply("/faces/avatar/u9_lake_cut.jpg", "")
                .replyEncrypted("/api/modifyUserInfoDy", "{\"success\":true,\"msg\":\"修改成功\"}");
        // All three replies are registered before the editor opens. They are the upload
        // parameters, the PUT target for the image, and the profile update.
        final PersonalInfoActivity info = UserCentre.profileEditor(server);
        // The storage permission is granted up front, so reaching the picker does not depend on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        tap(info.findViewById(R.id.personal_info_change_head));
        // The avatar tap shows a MaterialDialog, and its custom view carries a title with the
        // setting_user_header string.
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(info.getString(R.string.setting_user_header), ((TextView) picker.getCustomView().findViewById(R.id.title)).getText().toString());
        // Tapping this row closes the dialog and starts the picker for a result.
        tap(picker.getCustomView().findViewById(R.id.view_personal_lay2));
        assertFalse(picker.isShowing());

        // 图库里选一张，按 1:1 裁好（裁剪页存下的文件）交回
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        // The picker launch must use request code 188; the result below is delivered against the
        // same intent.
        assertEquals(188, gallery.requestCode);
        // Writes a real 60×60 JPEG so that the cut path points at an existing, non-empty image
        // file.
        File cut = new File(info.getCacheDir(), "lake_cut.jpg");
        try (FileOutputStream out = new FileOutputStream(cut)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // lake.jpg itself is never written; only the cut file exists. Marking the item as cut
        // makes its cut name the one uploaded, as the PUT path below shows.
        LocalMedia media = LocalMedia.generateLocalMedia(new File(info.getCacheDir(), "lake.jpg").getPath(), "image/jpeg");
        media.setCut(true);
        media.setCutPath(cut.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Returns RESULT_OK with a one-item list under "extra_result_media", just as the picker
        // would.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));

        // The profile update is the last step of the chain, so by the time it arrives the image
        // upload has already been sent.
        Robo.until("the new avatar sent", () -> !server.requests("/api/modifyUserInfoDy").isEmpty());
        // The upload path is bucket, then uploadDir, then uploadFile, then the cut file's name:
        // "faces" + "/" + "avatar/" + "u9_" + "lake_cut.jpg".
        assertEquals("PUT", server.requests("/faces/avatar/u9_lake_cut.jpg").get(0).getMethod());
        // faceUrl is picRoot + "/" + uploadDir + uploadFile + file name, which joins the reply's
        // picRoot to "avatar/u9_lake_cut.jpg".
        assertEquals("https://face.example/avatar/u9_lake_cut.jpg", AppServer.form(server.requests("/api/modifyUserInfoDy").get(0)).get("faceUrl"));
    }

    @Test
    public void anEmptyNicknameShowsItsWarningAndSendsNothing() throws Exception {
        // Three spaces count as an empty nickname, so whitespace alone is rejected the same way as
        // an empty field.
        final PersonalInfoActivity info = UserCentre.profileEditor(server);
        ((EditText) info.findViewById(R.id.personal_info_et_nickname)).setText("   ");
        tap(info.findViewById(R.id.personal_info_confirm));

        // The warning is the latest dialog, and its text must include login_username_error. No
        // request is sent, and the editor stays open.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(Robo.texts(warning.getWindow().getDecorView()).contains(info.getString(R.string.login_username_error)));
        assertTrue(server.requests("/api/modifyUserInfoDy").isEmpty());
        assertFalse(info.isFinishing());
    }

    @Test
    public void aNicknameTheServerRefusesLeavesTheStoredAccount() throws Exception {
        final PersonalInfoActivity info = UserCentre.profileEditor(server);
        ((EditText) info.findViewById(R.id.personal_info_et_nickname)).setText("湖边的猫");
        // success false is a refusal: msg is shown word for word as a toast, the stored nickname
        // stays "读者", and the editor is not closed.
        server.replyEncrypted("/api/modifyUserInfoDy", "{\"success\":false,\"msg\":\"昵称已被占用\"}");
        tap(info.findViewById(R.id.personal_info_confirm));

        Robo.until("the server's answer", () -> ShadowToast.showedToast("昵称已被占用"));
        assertEquals("读者", ReaderApplication.getInstace().getAccountInfo().getNickName());
        assertFalse(info.isFinishing());
    }

    @Test
    public void submittingAgainAfterARefusalSendsTheSameAddress() throws Exception {
        final PersonalInfoActivity info = UserCentre.profileEditor(server);
        ((EditText) info.findViewById(R.id.ed_address2)).setText("湖滨路1号");
        server.replyEncrypted("/api/modifyUserInfoDy", "{\"success\":false,\"msg\":\"请稍后再试\"}");
        tap(info.findViewById(R.id.personal_info_confirm));
        Robo.until("the server's answer", () -> ShadowToast.showedToast("请稍后再试"));
        tap(info.findViewById(R.id.personal_info_confirm));

        // Waits for exactly two recorded requests, one for each tap, before comparing their
        // address fields.
        Robo.until("the second submit", () -> server.requests("/api/modifyUserInfoDy").size() == 2);
        assertEquals(AppServer.form(server.requests("/api/modifyUserInfoDy").get(0)).get("address"),
                AppServer.form(server.requests("/api/modifyUserInfoDy").get(1)).get("address"));
    }
}
