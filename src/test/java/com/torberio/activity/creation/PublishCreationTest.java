/*
 * Drives the article creation flow under Robolectric. Each test logs in through the AppServer
 * rule, which serves stubbed API replies and records the requests it gets. It then opens the
 * publish screen from a bare host activity through CreationNavigator and steps through the editor,
 * the floating menu and the confirm dialog. Assertions check the latest toast, whether the publish
 * screen finishes, and the form fields sent to the submit endpoint. Other tests cover the login
 * redirect, picking a topic through a result intent, and the creation centre list and its header
 * contrast.
 */
package com.torberio.activity.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.creation.views.CreationNavigator;
import com.torberio.activity.creation.views.CreationUserActivity;
import com.torberio.activity.creation.views.PublishCreationActivityOld;
import com.torberio.activity.creation.views.TopicSelectListActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import richeditor.RichEditor3;

/** 创作：登录后写稿件（标题、编辑器里的正文、选的话题）并发布；创作中心列出我的稿件。 */
@RunWith(RobolectricTestRunner.class)
public class PublishCreationTest {

    @Rule
    public AppServer server = new AppServer();

    /**
     * Starting context for CreationNavigator; a new one is built before every test.
     */
    private Activity host;

    @Before
    public void openTheCreationList() {
        // 创作列表页：它的“投稿”按钮经 CreationNavigator 打开发布页
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PublishCreationActivityOld publishScreen() {
        // The type argument picks the destination: "1" opens the publish screen here, while "2" in
        // the creation centre test opens CreationUserActivity.
        CreationNavigator.openCreation(host, "1", false);
        return Robo.open(host, PublishCreationActivityOld.class);
    }

    /** 点右下角的加号展开，点“发布”，在确认框里点确定。 */
    private static void confirmPublish(PublishCreationActivityOld publish) {
        // Idle first so work the publish screen has posted has run before the menu is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup menu = publish.findViewById(R.id.fa_artical_operation);
        // Expanding depends on the toggle being the menu group's last child; a child added after
        // it would make this tap hit something else.
        Robo.tap(menu.getChildAt(menu.getChildCount() - 1));
        Robo.tap(publish.findViewById(R.id.button_publish));
        // getLatestDialog returns the most recently shown dialog, so the confirm dialog must be
        // the last one shown by the publish tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Robo.tap(confirm.findViewById(R.id.tv_artical_publish_ok));
    }

    @Test
    public void aLoggedInReaderWritesAndPublishesAnArticle() throws Exception {
        // The stubbed msg is what the toast must show on success.
        server.replyEncrypted("/api/submitContributeArticle", "{\"success\":true,\"msg\":\"投稿成功\"}");
        // Login has to come before opening; without it openCreation goes to the login screen, as
        // the test below shows.
        Robo.logIn(server);
        final PublishCreationActivityOld publish = publishScreen();
        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("我家乡的老街");

        // 正文在编辑器页里写，保存后回到发布页
        Robo.tap(publish.findViewById(R.id.article_content_hint));
        ArticalPublishContentActivity2 editor = Robo.open(publish, ArticalPublishContentActivity2.class);
        // The toolbar labels only need to appear as texts somewhere in the editor's decor view.
        assertTrue(Robo.texts(editor.getWindow().getDecorView()).containsAll(Arrays.asList("字体样式", "插入图片", "插入视频", "撤销", "重做", "键盘")));
        ((RichEditor3) editor.findViewById(R.id.rich_Editor)).setHtml("<p>老街上的石板路有三百年了</p>");
        // Lets work posted by setHtml run before save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Robo.tap(editor.findViewById(R.id.right_save));
        assertTrue(editor.isFinishing());

        confirmPublish(publish);
        // Submission is asynchronous, so the test waits for the publish screen to finish, which
        // the rejection test shows does not happen on failure.
        Robo.until("the publish screen to close", publish::isFinishing);
        assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());
        // Decodes the first recorded submit request as a form map: the typed title, the account's
        // uid "9", isDarft "0" for a publish, and content holding the editor HTML.
        Map<String, String> form = AppServer.form(server.requests("/api/submitContributeArticle").get(0));
        assertEquals("我家乡的老街", form.get("title"));
        assertEquals("9", form.get("uid"));
        assertEquals("0", form.get("isDarft"));
        // Passing the content as the message prints the whole sent body if the check fails.
        assertTrue(form.get("content"), form.get("content").contains("老街上的石板路有三百年了"));
    }

    @Test
    public void anArticleTheServerRejectsStaysOnThePublishScreen() throws Exception {
        // Same flow as the success test, but success is false and msg carries the reason the toast
        // should show.
        server.replyEncrypted("/api/submitContributeArticle", "{\"success\":false,\"msg\":\"标题含有不当内容\"}");
        Robo.logIn(server);
        final PublishCreationActivityOld publish = publishScreen();
        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("我家乡的老街");
        Robo.tap(publish.findViewById(R.id.article_content_hint));
        ArticalPublishContentActivity2 editor = Robo.open(publish, ArticalPublishContentActivity2.class);
        ((RichEditor3) editor.findViewById(R.id.rich_Editor)).setHtml("<p>老街上的石板路有三百年了</p>");
        shadowOf(Looper.getMainLooper()).idle();
        Robo.tap(editor.findViewById(R.id.right_save));

        confirmPublish(publish);
        // 服务器拒稿：提示它的原因，发布页留着，稿件还在
        Robo.until("the server's reason", () -> "标题含有不当内容".equals(ShadowToast.getTextOfLatestToast()));
        // Idle again so any close posted after the toast would already have run before isFinishing
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(publish.isFinishing());
        assertEquals("我家乡的老街", ((EditText) publish.findViewById(R.id.edt_article_title)).getText().toString());
    }

    @Test
    public void anArticleWithoutABodyIsNotSent() throws Exception {
        // No editor step, so the body is empty and validation must stop the send.
        Robo.logIn(server);
        PublishCreationActivityOld publish = publishScreen();
        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("我家乡的老街");
        confirmPublish(publish);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正文内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // An empty request list shows the check ran before any network call.
        assertTrue(server.requests("/api/submitContributeArticle").isEmpty());
    }

    @Test
    public void writingWithoutLoginOpensTheLoginScreen() throws Exception {
        // No logIn, so the same navigator call must start NewLoginActivity instead of the publish
        // screen.
        CreationNavigator.openCreation(host, "1", false);
        Robo.next(host, NewLoginActivity.class);
    }

    @Test
    public void aTopicPickedForTheArticleComesBackToThePublishScreen() throws Exception {
        server.replyEncrypted("/topicApi/getTopicListDy", "{\"success\":true,\"msg\":\"\","
                + "\"list\":[{\"topicID\":23,\"title\":\"秋天的银杏\"},{\"topicID\":24,\"title\":\"城市夜跑\"}]}");
        Robo.logIn(server);
        PublishCreationActivityOld publish = publishScreen();
        Robo.tap(publish.findViewById(R.id.topic_layout));
        // The topic row starts the picker for a result; the test builds the picker itself from
        // that intent.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        final TopicSelectListActivity picker = Robolectric.buildActivity(TopicSelectListActivity.class, pick.intent).setup().get();
        final ListView topics = picker.findViewById(R.id.topic_list_fragment);
        // Topics load asynchronously, so the test waits until a row showing the title is on
        // screen.
        Robo.until("the topics to pick from", () -> Robo.showing(topics, "城市夜跑") != null);

        Robo.tap(Robo.showing(topics, "城市夜跑"));
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // code and intent are handed to the publish screen by hand.
        shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("城市夜跑", ((TextView) publish.findViewById(R.id.topic_tv)).getText().toString());
        // A delete button for the topic shows once one is set.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.topic_delete).getVisibility());
    }

    @Test
    public void theCreationCentreListsMyArticles() throws Exception {
        // Two articles: status 1 with counts and status 0 without. The labels checked below show
        // status 1 as 已发布, status 0 as 审核中, and countClick "12" as "12阅读".
        server.replyEncrypted("/api/getUserContributeArticleList", "{\"success\":true,\"msg\":\"\",\"haveMore\":false,\"list\":["
                + "{\"fileID\":301,\"title\":\"湖边的早市\",\"status\":1,\"countClick\":\"12\",\"countDiscuss\":3,\"countPraise\":\"5\"},"
                + "{\"fileID\":302,\"title\":\"雨后的山路\",\"status\":0}]}");
        Robo.logIn(server);
        // 订阅号作者（类型 "2"）的创作入口打开创作中心
        CreationNavigator.openCreation(host, "2", false);
        final CreationUserActivity centre = Robo.open(host, CreationUserActivity.class);
        final RecyclerView list = centre.findViewById(R.id.comment_list);
        Robo.until("my articles", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // 列表的自动刷新
            return Robo.texts(list).contains("雨后的山路");
        });
        assertTrue(Robo.texts(list).containsAll(Arrays.asList("湖边的早市", "已发布", "12阅读", "审核中")));
        Robo.onScreen(Robo.find(list, "雨后的山路"));
        // 顶部的字在它的底色上读得清
        View top = centre.findViewById(R.id.top_parent_layout);
        // The header background may be a ColorDrawable or a GradientDrawable; any other type would
        // throw ClassCastException here.
        int background = top.getBackground() instanceof ColorDrawable ? ((ColorDrawable) top.getBackground()).getColor()
                : ((GradientDrawable) top.getBackground()).getColor().getDefaultColor();
        for (View word : Arrays.asList(Robo.find(top, "返回"), Robo.find(top, "我要创作"), top.findViewById(R.id.draft), top.findViewById(R.id.title), top.findViewById(R.id.creation_title))) {
            TextView text = (TextView) Robo.onScreen(word);
            // calculateContrast needs an opaque background and throws otherwise; a ratio of at
            // least 3 counts as readable here.
            assertTrue(text.getText() + " reads on the header", ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 3);
        }
    }
}
