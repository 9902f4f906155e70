package com.torberio.activity.socialHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** 圈子：动态列表，关注发帖人，发布动态。 */
@RunWith(RobolectricTestRunner.class)
public class SocialHubTest {

    private static final String POSTS = "{\"success\":true,\"msg\":\"\",\"haveMore\":false,\"list\":[{\"id\":\"501\",\"content\":\"今天的晚霞真好看\","
            + "\"countPraise\":\"3\",\"countDiscuss\":\"1\",\"creatTime\":\"2024-05-01 18:00:00\","
            + "\"circleInfo\":{\"fileID\":\"3\",\"title\":\"摄影圈\",\"uid\":\"30\"},"
            + "\"userInfo\":{\"uid\":\"21\",\"nickName\":\"摄影师小张\",\"relateType\":\"0\"}}]}";

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveToken() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c8e1a9b3d4c70");
        server.reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}");
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) {
            if (((TextView) v).length() > 0) {
                into.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /** 像用户那样在登录页登录：填手机号和密码，勾选协议，点登录；服务器认出账号后登录页关闭。 */
    private void logIn() throws Exception {
        server.replyEncrypted("/api/loginDy", "{\"success\":true,\"msg\":\"登录成功\",\"uid\":9,\"sid\":\"zzqy\",\"nickName\":\"读者\",\"mobile\":\"13800000000\"}");
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret");
        login.findViewById(R.id.img_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        Robo.until("the login screen to close", login::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    private MoreSocialActivity square() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreSocialActivity.class)
                .putExtra("title", "圈子").putExtra("listDataType", "socialNewPage");
        return Robolectric.buildActivity(MoreSocialActivity.class, intent).setup().get();
    }

    private static View dynamicBy(MoreSocialActivity hub, String author) {
        for (Fragment page : hub.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page.isVisible() && page.getView() != null) {
                ViewGroup list = page.getView().findViewById(R.id.comment_list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i), new ArrayList<String>()).contains(author)) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aLoggedInReaderFollowsTheAuthorOfADynamic() throws Exception {
        server.replyEncrypted("/socialCircle/getPostList", POSTS)
                .replyEncrypted("/api/userFollow", "{\"success\":true,\"msg\":\"\",\"type\":\"follow\"}");
        logIn();
        final MoreSocialActivity hub = square();
        Robo.until("the square's dynamics", () -> dynamicBy(hub, "摄影师小张") != null);
        // 正文前带圈子名
        assertTrue(texts(dynamicBy(hub, "摄影师小张"), new ArrayList<String>()).contains("#摄影圈  今天的晚霞真好看"));
        assertEquals("关注", ((TextView) dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv)).getText().toString());

        dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv).performClick();
        Robo.until("the author shown as followed", () -> "已关注".equals(((TextView) dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv)).getText().toString()));
        String form = URLDecoder.decode(server.requests("/api/userFollow").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.contains("from_uid=9") && form.contains("to_uid=21") && form.contains("type=follow"));
    }

    @Test
    public void followingWithoutLoginOpensTheLoginScreen() throws Exception {
        server.replyEncrypted("/socialCircle/getPostList", POSTS);
        final MoreSocialActivity hub = square();
        Robo.until("the square's dynamics", () -> dynamicBy(hub, "摄影师小张") != null);

        dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("/api/userFollow").isEmpty());
    }

    @Test
    public void aLoggedInReaderPublishesADynamic() throws Exception {
        server.replyEncrypted("/socialCircle/creatSocialPost", "{\"success\":true,\"msg\":\"发布成功\"}");
        logIn();
        // 圈子页的“发布”按钮这样打开发布页
        final PublishDynamicSocialActivity publish = Robolectric.buildActivity(PublishDynamicSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicSocialActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("周末去湿地公园看鸟");
        ((CheckBox) publish.findViewById(R.id.checkbox)).setChecked(true);
        publish.findViewById(R.id.baoliao_save).performClick();

        Robo.until("the publish screen to close", publish::isFinishing);
        HttpUrl form = HttpUrl.parse("http://app.example/?" + server.requests("/socialCircle/creatSocialPost").get(0).getBody().readUtf8());
        // 正文由应用先编码一次再随表单发送
        assertEquals("周末去湿地公园看鸟", URLDecoder.decode(form.queryParameter("content"), "UTF-8"));
        assertEquals("9", form.queryParameter("uid"));
    }

    @Test
    public void aDynamicIsNotPublishedWithoutAgreeingToTheTerms() throws Exception {
        logIn();
        PublishDynamicSocialActivity publish = Robolectric.buildActivity(PublishDynamicSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicSocialActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("周末去湿地公园看鸟");
        publish.findViewById(R.id.baoliao_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请勾选同意服务条款", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/socialCircle/creatSocialPost").isEmpty());
    }
}
