package com.torberio.activity.askbarPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.bean.NewColumn;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** 问答+：栏目列出问吧，关注问吧，进入问吧看问题并登录后提问。 */
@RunWith(RobolectricTestRunner.class)
public class AskBarPlusTest {

    private static final String ASKBARS = "{\"list\":[{\"aid\":31,\"title\":\"局长在线\",\"interestCount\":5,\"isFollow\":0}]}";

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveToken() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c8e1a9b3d4c70");
        server.reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}");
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

    private static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<String>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** 像用户那样在登录页登录：填手机号和密码，勾选协议，点登录；服务器认出账号后登录页关闭。 */
    private void logIn(Intent loginIntent) throws Exception {
        server.replyEncrypted("/api/loginDy", "{\"success\":true,\"msg\":\"登录成功\",\"uid\":9,\"sid\":\"zzqy\",\"nickName\":\"读者\",\"mobile\":\"13800000000\"}");
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret");
        login.findViewById(R.id.img_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        Robo.until("the login screen to close", login::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private AskBarPlusColumnListActivity askBarColumn() {
        // 栏目样式为“问答+”的栏目（如 TvCastGridAdapter 打开的）
        NewColumn column = new NewColumn();
        column.columnID = 60;
        column.columnName = "问吧";
        column.columnStyle = "问答+";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskBarPlusColumnListActivity.class)
                .putExtra("column", column).putExtra("isAddTopImage", true);
        return Robolectric.buildActivity(AskBarPlusColumnListActivity.class, intent).setup().get();
    }

    @Test
    public void readerOpensAnAskBarAndAsksAQuestionAfterLoggingIn() throws Exception {
        server.reply("/api/getAskBarPlusList", ASKBARS)
                .reply("/api/getAskBarPlusDetail?aid=31", "{\"model\":{\"aid\":\"31\",\"title\":\"局长在线\",\"authorName\":\"张局长\",\"publishStatus\":1,\"interestCount\":\"5\"}}")
                .reply("/api/getAskPlusQuestionListDy?askID=31", "{\"haveMore\":false,\"list\":[{\"qid\":1,\"content\":\"公交什么时候加班次？\",\"askUserName\":\"市民\"}]}")
                .reply("/api/addAskBarPlusQuestion", "{\"success\":true,\"questionStatus\":0}")
                .reply("/api/submitAskBarPlusFollow", "{\"success\":true,\"aid\":\"31\",\"interestCount\":6}");
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = column.findViewById(R.id.askbar_list_fragment);
        Robo.until("the column's ask bars", () -> rowShowing(askBars, "局长在线") != null);

        rowShowing(askBars, "局长在线").performClick();
        final AskBarPlusDetailActivity detail = Robolectric.buildActivity(AskBarPlusDetailActivity.class, next(column, AskBarPlusDetailActivity.class)).setup().get();
        final RecyclerView questions = detail.findViewById(R.id.lv_askbar_plus_question_list);
        Robo.until("the ask bar's questions", () -> questions.getAdapter().getItemCount() > 0);

        detail.findViewById(R.id.tv_topic_detail_i_take).performClick();
        logIn(next(detail, NewLoginActivity.class));
        detail.findViewById(R.id.tv_topic_detail_i_take).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.edit_askbar_question_content)).setText("地铁三号线什么时候通车？");
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.comment_btn_right).performClick();

        Robo.until("the question to be sent", () -> !sheet.isShowing());
        assertEquals("您的提问已经提交，请等待审核", ShadowToast.getTextOfLatestToast());
        String form = URLDecoder.decode(server.requests("/api/addAskBarPlusQuestion").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.contains("content=地铁三号线什么时候通车？") && form.contains("aid=31") && form.contains("uid=9"));
        // 提问后自动关注这个问吧
        Robo.until("the follow after asking", () -> server.requests("/api/submitAskBarPlusFollow").size() == 1);
    }

    @Test
    public void aLoggedInReaderFollowsAnAskBarFromTheList() throws Exception {
        server.reply("/api/getAskBarPlusList", ASKBARS)
                .reply("/api/submitAskBarPlusFollow", "{\"success\":true,\"aid\":\"31\",\"interestCount\":6}");
        logIn(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class));
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = column.findViewById(R.id.askbar_list_fragment);
        Robo.until("the column's ask bars", () -> rowShowing(askBars, "局长在线") != null);

        rowShowing(askBars, "局长在线").findViewById(R.id.askbar_item_follow_btn).performClick();
        Robo.until("the row to show it is followed", () -> rowShowing(askBars, "局长在线") != null
                && texts(rowShowing(askBars, "局长在线"), new ArrayList<String>()).contains(column.getString(R.string.askbar_followed)));
        assertTrue(texts(rowShowing(askBars, "局长在线"), new ArrayList<String>()).contains(column.getString(R.string.askbar_follow_flag, "6")));
        String form = URLDecoder.decode(server.requests("/api/submitAskBarPlusFollow").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.contains("aid=31") && form.contains("uid=9") && form.contains("type=1"));
    }

    @Test
    public void followingWithoutLoginOpensTheLoginScreenAndSendsNothing() throws Exception {
        server.reply("/api/getAskBarPlusList", ASKBARS);
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = column.findViewById(R.id.askbar_list_fragment);
        Robo.until("the column's ask bars", () -> rowShowing(askBars, "局长在线") != null);

        rowShowing(askBars, "局长在线").findViewById(R.id.askbar_item_follow_btn).performClick();
        assertTrue(next(column, NewLoginActivity.class).getBooleanExtra("isAskBarLogin", false));
        assertTrue(server.requests("/api/submitAskBarPlusFollow").isEmpty());
    }

    @Test
    public void aFailedListShowsTheErrorPage() throws Exception {
        server.replyStatus("/api/getAskBarPlusList", 500);
        AskBarPlusColumnListActivity column = askBarColumn();
        final View error = column.getSupportFragmentManager().findFragmentById(R.id.topic).getView().findViewById(R.id.ll_error);
        Robo.until("the error page", () -> error.getVisibility() == View.VISIBLE);
    }
}
