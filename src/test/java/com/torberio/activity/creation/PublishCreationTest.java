package com.torberio.activity.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.torberio.activity.R;
import com.torberio.activity.creation.views.CreationNavigator;
import com.torberio.activity.creation.views.PublishCreationActivityOld;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.socialHub.ArticalPublishContentActivity2;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import richeditor.RichEditor3;

/** 创作：登录后写稿件（标题、编辑器里的正文）并发布。 */
@RunWith(RobolectricTestRunner.class)
public class PublishCreationTest {

    @Rule
    public AppServer server = new AppServer();

    private Activity host;

    @Before
    public void serveToken() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c8e1a9b3d4c70");
        server.reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}");
        // 创作列表页：它的“投稿”按钮经 CreationNavigator 打开发布页
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 像用户那样在登录页登录：填手机号和密码，勾选协议，点登录；服务器认出账号后登录页关闭。 */
    private void logIn() throws Exception {
        server.replyEncrypted("/api/loginDy", "{\"success\":true,\"msg\":\"登录成功\",\"uid\":9,\"sid\":\"zzqy\",\"nickName\":\"读者\",\"mobile\":\"13800000000\"}");
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret");
        login.findViewById(R.id.img_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        Robo.until("the login screen to close", login::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PublishCreationActivityOld publishScreen() {
        CreationNavigator.openCreation(host, "1", false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishCreationActivityOld.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PublishCreationActivityOld.class, intent).setup().get();
    }

    /** 点“发布”，在确认框里点确定。 */
    private static void confirmPublish(PublishCreationActivityOld publish) {
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.button_publish).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_artical_publish_ok).performClick();
    }

    @Test
    public void aLoggedInReaderWritesAndPublishesAnArticle() throws Exception {
        server.replyEncrypted("/api/submitContributeArticle", "{\"success\":true,\"msg\":\"投稿成功\"}");
        logIn();
        final PublishCreationActivityOld publish = publishScreen();
        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("我家乡的老街");

        // 正文在编辑器页里写，保存后回到发布页
        publish.findViewById(R.id.article_content_hint).performClick();
        Intent editorIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(ArticalPublishContentActivity2.class.getName(), editorIntent.getComponent().getClassName());
        ArticalPublishContentActivity2 editor = Robolectric.buildActivity(ArticalPublishContentActivity2.class, editorIntent).setup().get();
        ((RichEditor3) editor.findViewById(R.id.rich_Editor)).setHtml("<p>老街上的石板路有三百年了</p>");
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.right_save).performClick();
        assertTrue(editor.isFinishing());

        confirmPublish(publish);
        Robo.until("the publish screen to close", publish::isFinishing);
        assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());
        HttpUrl form = HttpUrl.parse("http://app.example/?" + server.requests("/api/submitContributeArticle").get(0).getBody().readUtf8());
        assertEquals("我家乡的老街", form.queryParameter("title"));
        assertEquals("9", form.queryParameter("uid"));
        assertEquals("0", form.queryParameter("isDarft"));
        assertTrue(form.queryParameter("content"), form.queryParameter("content").contains("老街上的石板路有三百年了"));
    }

    @Test
    public void anArticleWithoutABodyIsNotSent() throws Exception {
        logIn();
        PublishCreationActivityOld publish = publishScreen();
        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("我家乡的老街");
        confirmPublish(publish);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正文内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertTrue(server.requests("/api/submitContributeArticle").isEmpty());
    }

    @Test
    public void writingWithoutLoginOpensTheLoginScreen() throws Exception {
        CreationNavigator.openCreation(host, "1", false);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
