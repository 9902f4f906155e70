/*
 * Drives the ask-bar column screens end to end under Robolectric against a stub server. Each test
 * registers JSON replies on the AppServer rule and opens the column list through askBarColumn. It
 * then waits in askBars for the one ask bar from ASKBARS to show, taps through to the detail or
 * question page, and checks both the UI and the recorded request forms. Every wait polls with
 * Robo.until, so assertions run only once the stubbed replies have been applied.
 */
package com.torberio.activity.askbarPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** 问答+：栏目列出问吧，关注问吧，进入问吧看问题并登录后提问。 */
@RunWith(RobolectricTestRunner.class)
public class AskBarPlusTest {

    /**
     * Single ask bar that every test's list reply shares: aid 31 is the id the detail, question
     * and follow calls below are keyed on, and interestCount 5 is the count the follow replies
     * raise to 6.
     */
    private static final String ASKBARS = "{\"list\":[{\"aid\":31,\"title\":\"局长在线\",\"interestCount\":5,\"isFollow\":0}]}";

    @Rule
    public AppServer server = new AppServer();

    /**
     * Builds and fully sets up the column list activity from an intent carrying a NewColumn in the
     * ask-plus style, plus the isAddTopImage flag.
     */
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

    /** 栏目页列出的问吧（等它列出“局长在线”） */
    private static ListView askBars(AskBarPlusColumnListActivity column) throws Exception {
        final ListView askBars = column.findViewById(R.id.askbar_list_fragment);
        // Polls until a row showing the ask bar title appears, since the list fills only after the
        // stubbed list reply arrives.
        Robo.until("the column's ask bars", () -> Robo.showing(askBars, "局长在线") != null);
        return askBars;
    }

    @Test
    public void readerOpensAnAskBarAndAsksAQuestionAfterLoggingIn() throws Exception {
        // Replies for every call in this flow: the list, the detail of aid 31, its one question,
        // adding a question, and the follow that is expected afterwards.
        server.reply("/api/getAskBarPlusList", ASKBARS)
                .reply("/api/getAskBarPlusDetail?aid=31", "{\"model\":{\"aid\":\"31\",\"title\":\"局长在线\",\"authorName\":\"张局长\",\"publishStatus\":1,\"interestCount\":\"5\"}}")
                .reply("/api/getAskPlusQuestionListDy?askID=31", "{\"haveMore\":false,\"list\":[{\"qid\":1,\"content\":\"公交什么时候加班次？\",\"askUserName\":\"市民\"}]}")
                .reply("/api/addAskBarPlusQuestion", "{\"success\":true,\"questionStatus\":0}")
                .reply("/api/submitAskBarPlusFollow", "{\"success\":true,\"aid\":\"31\",\"interestCount\":6}");
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = askBars(column);

        Robo.tap(Robo.showing(askBars, "局长在线"));
        final AskBarPlusDetailActivity detail = Robo.open(column, AskBarPlusDetailActivity.class);
        final RecyclerView questions = detail.findViewById(R.id.lv_askbar_plus_question_list);
        Robo.until("the ask bar's questions", () -> questions.getAdapter().getItemCount() > 0);
        assertTrue(Robo.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "分享")));

        // The first tap on the ask button is made while logged out; the test then logs in against
        // the detail page and taps again, and only after the second tap does it expect the
        // question sheet.
        Robo.tap(detail.findViewById(R.id.tv_topic_detail_i_take));
        Robo.logIn(server, detail);
        Robo.tap(detail.findViewById(R.id.tv_topic_detail_i_take));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.edit_askbar_question_content)).setText("地铁三号线什么时候通车？");
        // Runs pending main-looper work so the typed text is settled before the send button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Robo.tap(sheet.findViewById(R.id.comment_btn_right));

        // The sheet closing is the signal that the add-question call has come back, so the toast
        // is checked only after that.
        Robo.until("the question to be sent", () -> !sheet.isShowing());
        assertEquals("您的提问已经提交，请等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = AppServer.form(server.requests("/api/addAskBarPlusQuestion").get(0));
        assertEquals("地铁三号线什么时候通车？", form.get("content"));
        assertEquals("31", form.get("aid"));
        // uid 9 is the id expected from the reader Robo.logIn signs in, and aid must match the ask
        // bar opened from the list.
        assertEquals("9", form.get("uid"));
        // 提问后自动关注这个问吧
        Robo.until("the follow after asking", () -> server.requests("/api/submitAskBarPlusFollow").size() == 1);
    }

    @Test
    public void anEndedAskBarOffersNoQuestionInTheGrayTheme() throws Exception {
        // The gray theme config is loaded through the splash before the column opens; in the
        // detail reply, publishStatus 3 instead of 1 is the only change from the first test.
        Robo.throughSplash(server, Robo.config("{\"themeColor\":\"#d32f2f\",\"themeGray\":1}", ""));
        server.reply("/api/getAskBarPlusList", ASKBARS)
                .reply("/api/getAskBarPlusDetail?aid=31", "{\"model\":{\"aid\":\"31\",\"title\":\"局长在线\",\"authorName\":\"张局长\",\"publishStatus\":3,\"interestCount\":\"5\"}}")
                .reply("/api/getAskPlusQuestionListDy?askID=31", "{\"haveMore\":false,\"list\":[{\"qid\":1,\"content\":\"公交什么时候加班次？\",\"askUserName\":\"市民\"}]}");
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = askBars(column);

        Robo.tap(Robo.showing(askBars, "局长在线"));
        final AskBarPlusDetailActivity detail = Robo.open(column, AskBarPlusDetailActivity.class);
        final RecyclerView questions = detail.findViewById(R.id.lv_askbar_plus_question_list);
        Robo.until("the ask bar's questions", () -> questions.getAdapter().getItemCount() > 0);
        // For this ended bar the page must show the ended-question text and keep the ask button
        // hidden.
        assertTrue(Robo.texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.askbar_question_end)));
        assertFalse(detail.findViewById(R.id.tv_topic_detail_i_take).isShown());
    }

    @Test
    public void aPraiseThatFailsCanBeGivenAgain() throws Exception {
        // One answered question with praiseCount 4 serves as both the list item and the question
        // detail reply, while the praise endpoint answers with HTTP 500.
        String answered = "{\"qid\":1,\"content\":\"公交什么时候加班次？\",\"askUserName\":\"市民\",\"answerName\":\"张局长\",\"answerContent\":\"下月起加开\",\"praiseCount\":4}";
        server.reply("/api/getAskBarPlusList", ASKBARS)
                .reply("/api/getAskBarPlusDetail?aid=31", "{\"model\":{\"aid\":\"31\",\"title\":\"局长在线\",\"authorName\":\"张局长\",\"publishStatus\":1,\"interestCount\":\"5\"}}")
                .reply("/api/getAskPlusQuestionListDy?askID=31", "{\"haveMore\":false,\"list\":[" + answered + "]}")
                .reply("/api/getAskBarPlusQuestionDetail", answered)
                .replyStatus("/api/submitAskPlusQuestionEvent", 500);
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = askBars(column);
        Robo.tap(Robo.showing(askBars, "局长在线"));
        final AskBarPlusDetailActivity detail = Robo.open(column, AskBarPlusDetailActivity.class);
        final RecyclerView questions = detail.findViewById(R.id.lv_askbar_plus_question_list);
        Robo.until("the ask bar's questions", () -> Robo.showing(questions, "公交什么时候加班次？") != null);

        Robo.tap(Robo.showing(questions, "公交什么时候加班次？"));
        final AskBarPlusQuestionDetailActivity question = Robo.open(detail, AskBarPlusQuestionDetailActivity.class);
        final View praise = question.findViewById(R.id.ll_askbar_plus_answer_great);
        Robo.until("the answer", () -> Robo.find(question.getWindow().getDecorView(), "下月起加开") != null);
        Robo.tap(praise);
        Robo.until("the praise to fail", () -> question.getString(R.string.base_operator_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed praise the count must still read 4, the value from the reply.
        assertTrue(Robo.texts(praise).contains("4"));

        // A second tap must reach the server again, giving two recorded praise requests, so a
        // failure does not leave the praise marked as given.
        Robo.tap(praise);
        Robo.until("the praise to be sent again", () -> server.requests("/api/submitAskPlusQuestionEvent").size() == 2);
    }

    @Test
    public void aLoggedInReaderFollowsAnAskBarFromTheList() throws Exception {
        server.reply("/api/getAskBarPlusList", ASKBARS)
                .reply("/api/submitAskBarPlusFollow", "{\"success\":true,\"aid\":\"31\",\"interestCount\":6}");
        // Logged in before the column opens, so the follow button in the row goes straight to the
        // follow call.
        Robo.logIn(server);
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = askBars(column);

        Robo.tap(Robo.showing(askBars, "局长在线").findViewById(R.id.askbar_item_follow_btn));
        Robo.until("the row to show it is followed", () -> Robo.showing(askBars, "局长在线") != null
                && Robo.texts(Robo.showing(askBars, "局长在线")).contains(column.getString(R.string.askbar_followed)));
        // The count shown is 6, the interestCount from the follow reply, formatted through the
        // follow-count string resource.
        assertTrue(Robo.texts(Robo.showing(askBars, "局长在线")).contains(column.getString(R.string.askbar_follow_flag, "6")));
        Map<String, String> form = AppServer.form(server.requests("/api/submitAskBarPlusFollow").get(0));
        assertEquals("31", form.get("aid"));
        assertEquals("9", form.get("uid"));
        // The form carries the ask bar id, the logged-in uid and type 1 for this follow.
        assertEquals("1", form.get("type"));
    }

    @Test
    public void followingWithoutLoginOpensTheLoginScreenAndSendsNothing() throws Exception {
        server.reply("/api/getAskBarPlusList", ASKBARS);
        AskBarPlusColumnListActivity column = askBarColumn();
        final ListView askBars = askBars(column);

        Robo.tap(Robo.showing(askBars, "局长在线").findViewById(R.id.askbar_item_follow_btn));
        // Logged out, the tap must start the login screen with the isAskBarLogin extra set, and no
        // follow request may reach the server.
        assertTrue(Robo.next(column, NewLoginActivity.class).getBooleanExtra("isAskBarLogin", false));
        assertTrue(server.requests("/api/submitAskBarPlusFollow").isEmpty());
    }

    @Test
    public void aFailedListShowsTheErrorPage() throws Exception {
        // The list endpoint answers with HTTP 500 and no JSON body.
        server.replyStatus("/api/getAskBarPlusList", 500);
        AskBarPlusColumnListActivity column = askBarColumn();
        // The error view lives in the fragment held in R.id.topic, so it is found through the
        // fragment manager once setup has attached that fragment.
        final View error = column.getSupportFragmentManager().findFragmentById(R.id.topic).getView().findViewById(R.id.ll_error);
        Robo.until("the error page", () -> error.getVisibility() == View.VISIBLE);
    }
}
