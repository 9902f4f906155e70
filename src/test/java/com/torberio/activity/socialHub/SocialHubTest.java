/*
 * Robolectric tests cover circle screens: the square's dynamic list, following authors and
 * reporters, publishing dynamics, the shooting-time wheel, a discarded circle draft and the notice
 * editor. Tests register canned answers, usually log in through Robo.logIn, and build each
 * activity from an explicit intent. They then tap views or labels and assert on texts, toasts,
 * dialogs and the form fields of recorded requests. dynamicBy finds a dynamic row by author name
 * among the visible pages of the square's first fragment, so it stays null until a page has loaded
 * and laid out. Publishing shares publishADynamic, which writes text, ticks the terms box and
 * waits for the screen to finish.
 */
package com.torberio.activity.socialHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torberio.activity.R;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.topicPlus.ui.TopicService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import richeditor.RichEditor3;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;


/** 圈子：动态列表，关注发帖人，发布动态。 */
@RunWith(RobolectricTestRunner.class)
public class SocialHubTest {

    /**
     * One dynamic, id 501, by uid 21 in circle 3 named 摄影圈. With relateType "0", its follow button
     * starts as 关注.
     */
    private static final String POSTS = "{\"success\":true,\"msg\":\"\",\"haveMore\":false,\"list\":[{\"id\":\"501\",\"content\":\"今天的晚霞真好看\","
            + "\"countPraise\":\"3\",\"countDiscuss\":\"1\",\"creatTime\":\"2024-05-01 18:00:00\","
            + "\"circleInfo\":{\"fileID\":\"3\",\"title\":\"摄影圈\",\"uid\":\"30\"},"
            + "\"userInfo\":{\"uid\":\"21\",\"nickName\":\"摄影师小张\",\"relateType\":\"0\"}}]}";

    @Rule
    public AppServer server = new AppServer();

    /**
     * The square is opened with a title extra and the socialNewPage list type.
     */
    private MoreSocialActivity square() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreSocialActivity.class)
                .putExtra("title", "圈子").putExtra("listDataType", "socialNewPage");
        return Robolectric.buildActivity(MoreSocialActivity.class, intent).setup().get();
    }

    private static View dynamicBy(MoreSocialActivity hub, String author) {
        // Looks only at the child fragments of the first fragment. Pages that are hidden or have
        // no view are skipped, so only a shown page's list is searched.
        for (Fragment page : hub.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page.isVisible() && page.getView() != null) {
                // Robo.showing returns the laid-out row in comment_list whose texts include the
                // author.
                View dynamic = Robo.showing(page.getView().findViewById(R.id.comment_list), author);
                if (dynamic != null) {
                    return dynamic;
                }
            }
        }
        return null;
    }

    @Test
    public void aLoggedInReaderFollowsTheAuthorOfADynamic() throws Exception {
        server.replyEncrypted("/socialCircle/getPostList", POSTS)
                .replyEncrypted("/api/userFollow", "{\"success\":true,\"msg\":\"\",\"type\":\"follow\"}");
        Robo.logIn(server);
        final MoreSocialActivity hub = square();
        Robo.until("the square's dynamics", () -> dynamicBy(hub, "摄影师小张") != null);
        // 正文前带圈子名
        assertTrue(Robo.texts(dynamicBy(hub, "摄影师小张")).contains("#摄影圈  今天的晚霞真好看"));
        // 底部的分享、评论、点赞各有字
        assertTrue(Robo.texts(dynamicBy(hub, "摄影师小张")).containsAll(Arrays.asList("分享", "评论", "点赞")));
        assertEquals("关注", ((TextView) dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv)).getText().toString());

        // dynamicBy is called again on every poll, because after the follow answer the row may be
        // rebound or replaced.
        Robo.tap(dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv));
        Robo.until("the author shown as followed", () -> "已关注".equals(((TextView) dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv)).getText().toString()));
        // The follow form must carry from_uid 9, to_uid 21 (the author's uid in POSTS) and type
        // follow.
        Map<String, String> form = AppServer.form(server.requests("/api/userFollow").get(0));
        assertEquals("9", form.get("from_uid"));
        assertEquals("21", form.get("to_uid"));
        assertEquals("follow", form.get("type"));
    }

    @Test
    public void followingWithoutLoginOpensTheLoginScreen() throws Exception {
        server.replyEncrypted("/socialCircle/getPostList", POSTS);
        final MoreSocialActivity hub = square();
        Robo.until("the square's dynamics", () -> dynamicBy(hub, "摄影师小张") != null);

        // Without a login the tap leads to NewLoginActivity, and no follow request is sent.
        Robo.tap(dynamicBy(hub, "摄影师小张").findViewById(R.id.follow_tv));
        Robo.next(hub, NewLoginActivity.class);
        assertTrue(server.requests("/api/userFollow").isEmpty());
    }

    /** 登录后打开发布页，写一条动态、同意条款并点“发布”，等发布页关闭。 */
    private void publishADynamic() throws Exception {
        // A login comes first, because the post form is expected to carry the user's uid.
        Robo.logIn(server);
        // 圈子页的“发布”按钮这样打开发布页
        final PublishDynamicSocialActivity publish = Robolectric.buildActivity(PublishDynamicSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicSocialActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("周末去湿地公园看鸟");
        ((CheckBox) publish.findViewById(R.id.checkbox)).setChecked(true);
        // The terms box is ticked before the tap; the unticked test shows the tap then only shows
        // a toast.
        Robo.tap(publish.findViewById(R.id.baoliao_save));

        // The token-refusal test also goes through this wait, so the screen must finish even after
        // all its tries are refused.
        Robo.until("the publish screen to close", publish::isFinishing);
    }

    @Test
    public void aLoggedInReaderPublishesADynamic() throws Exception {
        server.replyEncrypted("/socialCircle/creatSocialPost", "{\"success\":true,\"msg\":\"发布成功\"}");
        publishADynamic();
        Map<String, String> form = AppServer.form(server.requests("/socialCircle/creatSocialPost").get(0));
        // 正文由应用先编码一次再随表单发送
        assertEquals("周末去湿地公园看鸟", URLDecoder.decode(form.get("content"), "UTF-8"));
        assertEquals("9", form.get("uid"));
    }

    @Test
    public void aVideoTheStorageRefusesClosesTheProgressDialog() throws Exception {
        // 上传参数（OSS）指向本机的服务器；对象存储不收这段视频（没有登记上传，回 404）
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\""
                + System.getProperty("newsapp.server") + "\",\"accessKeyId\":\"key-4\",\"accessKeySecret\":\"secret-4\",\"stsToken\":\"sts-4\","
                + "\"bucket\":\"clips\",\"uploadDir\":\"post/\",\"uploadFile\":\"s9\",\"webRoot\":\"https://video.example\"}}")
                .replyEncrypted("/socialCircle/creatSocialPost", "{\"success\":true,\"msg\":\"发布成功\"}");
        Robo.logIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final PublishDynamicSocialActivity publish = Robolectric.buildActivity(PublishDynamicSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicSocialActivity.class)).setup().get();
        // The publish screen asks for the upload settings on its own, and the video is picked only
        // after that request has gone out.
        Robo.until("the upload settings", () -> !server.requests("/ossApi/getOssAccessTokenInfoDy").isEmpty());
        Robo.pickVideo(publish, publish.findViewById(R.id.discuss_change_url_rv), "wetland.mp4", 200, 58);
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("湿地的白鹭");
        ((CheckBox) publish.findViewById(R.id.checkbox)).setChecked(true);
        Robo.tap(publish.findViewById(R.id.baoliao_save));
        // Robolectric records started services but does not run them. The test builds TopicService
        // from the recorded intent and calls startCommand with flags 0 and start id 1 itself.
        Robo.until("the compress service", () -> shadowOf(publish).peekNextStartedService() != null);
        Robolectric.buildService(TopicService.class, shadowOf(publish).getNextStartedService()).create().startCommand(0, 1);

        // 上传失败：进度框关上，动态不发，发布页还在
        final AlertDialog progress = DownloadNotifier.getInstance().dialog;
        Robo.until("the progress dialog to close", () -> !progress.isShowing());
        assertTrue(server.requests("/socialCircle/creatSocialPost").isEmpty());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aCircleWithoutDynamicsOpensThePublishScreen() throws Exception {
        // Circle 7 is recommended on the square, and its own post list, queried with aid=7, is
        // empty.
        server.replyEncrypted("/socialCircle/getPostList", POSTS)
                .replyEncrypted("/socialCircle/getPostList?aid=7", "{\"success\":true,\"haveMore\":false,\"list\":[]}")
                .replyEncrypted("/socialCircle/getRecommendCircle", "{\"success\":true,\"list\":[{\"fileID\":\"7\",\"title\":\"观鸟圈\"}]}")
                .replyEncrypted("/socialCircle/getSocialInfo", "{\"success\":true,\"info\":{\"fileID\":\"7\",\"title\":\"观鸟圈\",\"showType\":\"0\","
                        + "\"userInfo\":{\"uid\":\"30\",\"nickName\":\"圈主\"}}}");
        Robo.logIn(server);
        // 从圈子广场上方的推荐圈子进入一个还没有动态的圈子
        final MoreSocialActivity hub = square();
        Robo.until("the recommended circles", () -> Robo.find(hub.getWindow().getDecorView(), "观鸟圈") != null);
        Robo.tap(hub.getWindow().getDecorView(), "观鸟圈");
        final SocialDetailsActivity circle = Robo.open(hub, SocialDetailsActivity.class);
        // The error layout is checked for null first, because it may not be in the view tree until
        // the empty answer has been handled.
        Robo.until("the circle's empty list", () -> circle.findViewById(R.id.my_list_error_layout) != null
                && circle.findViewById(R.id.my_list_error_layout).isShown());

        // 发布页盖上来时圈子页重新排版：空列表里没有动态可绑
        Robo.tap(circle.publish_social);
        Robo.open(circle, PublishDynamicSocialActivity.class);
    }

    @Test
    public void aDynamicWhoseTokenTheServerKeepsRefusingIsTriedFourTimesAndReported() throws Exception {
        server.replyEncrypted("/socialCircle/creatSocialPost", "{\"success\":false,\"msg\":\"appToken无效\"}");
        publishADynamic();
        // Every answer is a token refusal; four requests go out, and the server's message ends up
        // as the toast.
        assertEquals(4, server.requests("/socialCircle/creatSocialPost").size());
        assertEquals("appToken无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDynamicIsNotPublishedWithoutAgreeingToTheTerms() throws Exception {
        Robo.logIn(server);
        PublishDynamicSocialActivity publish = Robolectric.buildActivity(PublishDynamicSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicSocialActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("周末去湿地公园看鸟");
        Robo.tap(publish.findViewById(R.id.baoliao_save));
        // Idling the looper runs the posted work, so the toast exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请勾选同意服务条款", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/socialCircle/creatSocialPost").isEmpty());
    }

    @Test
    public void theShootingTimeWheelOpensOnTheCurrentYear() throws Exception {
        Robo.logIn(server);
        // 圈子要拍摄时间：发布页有“拍摄时间”一行
        RecSocialListBean circle = new RecSocialListBean();
        // The bean travels as the RecSocialListBean extra; with showTakephotoTime set to 1, the
        // time row can be tapped.
        circle.showTakephotoTime = 1;
        PublishDynamicSocialActivity publish = Robolectric.buildActivity(PublishDynamicSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicSocialActivity.class).putExtra("RecSocialListBean", circle)).setup().get();
        Robo.tap(publish.findViewById(R.id.take_time_parent_layout));

        // 年的滚轮正中一行是今年（首次打开预选今年）
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_year_picker);
        // The year row counts as centred when its visible rect holds the wheel's centre point. For
        // example, a wheel spanning 0 to 300 has its centre at 150, so a row spanning 125 to 175
        // passes.
        View year = Robo.find(wheel, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        Rect middle = new Rect();
        Rect shown = new Rect();
        wheel.getGlobalVisibleRect(middle);
        assertTrue(year.getGlobalVisibleRect(shown) && shown.contains(middle.centerX(), middle.centerY()));
    }

    @Test
    public void aDiscardedCircleDraftLeavesTheCreateScreenEmptyNextTime() throws Exception {
        Robo.logIn(server);
        // The same intent is reused for the second launch, so both launches start from identical
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSocialActivity.class);
        CreateSocialActivity create = Robolectric.buildActivity(CreateSocialActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.edit_name)).setText("观鸟圈");
        Robo.tap(create.findViewById(R.id.img_left_navagation_back));
        // Going back with a name typed raises a save prompt, and choosing "不保存" discards the
        // draft.
        Robo.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不保存");

        // 再打开创建页：不保存的草稿不再填回
        create = Robolectric.buildActivity(CreateSocialActivity.class, intent).setup().get();
        assertEquals("", ((EditText) create.findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void aMutuallyFollowedReporterIsUnfollowedFromTheFollowList() throws Exception {
        // The default relation list is empty. The userType=1 list holds reporter 41 with 5 fans
        // and relateType 3, whose button reads 互相关注.
        server.replyEncrypted("/api/getUserRelationList", "{\"success\":true,\"list\":[]}")
                .replyEncrypted("/api/getUserRelationList?userType=1", "{\"success\":true,\"list\":[{\"relateUid\":\"41\","
                        + "\"nickName\":\"记者老王\",\"fansNum\":\"5\",\"relateType\":\"3\"}]}")
                .replyEncrypted("/userReport/userReporterFollow", "{\"success\":true,\"msg\":\"已取消关注\"}");
        Robo.logIn(server);
        // “我的关注”页的第二个标签是关注的记者
        final FollowViewPagerListActivity follows = Robolectric.buildActivity(FollowViewPagerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowViewPagerListActivity.class)).setup().get();
        Robo.tap(follows.findViewById(R.id.my_follow_reporter));
        final ViewPager pages = follows.findViewById(R.id.viewpager);
        // Robolectric 不绘制窗口，ViewPager 的滑动在绘制时推进，这里代它推进
        Robo.until("the followed reporter", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pages.computeScroll();
            // The scroll is done when it sits exactly one page width to the right, on page 1, and
            // the mutual-follow label has appeared.
            return pages.getScrollX() == pages.getWidth() && Robo.find(follows.getWindow().getDecorView(), "互相关注") != null;
        });

        Robo.tap(Robo.find(follows.getWindow().getDecorView(), "互相关注"));
        // After unfollowing, the fan count shows 4 instead of 5 and the button reads 关注. The
        // request's type must be unfollow.
        Robo.until("the reporter shown as unfollowed", () -> Robo.find(follows.getWindow().getDecorView(), "4粉丝") != null);
        assertTrue(Robo.find(follows.getWindow().getDecorView(), "关注") != null);
        assertEquals("unfollow", AppServer.form(server.requests("/userReport/userReporterFollow").get(0)).get("type"));
    }

    @Test
    public void followedCirclesFoundAfterAnEmptyFirstPageShowTheirDynamics() throws Exception {
        // The default post list is empty, while isMyFollow=1 returns POSTS. The followed circles
        // come in two pages, linked by lastFileID 50.
        server.replyEncrypted("/socialCircle/getPostList", "{\"success\":true,\"haveMore\":false,\"list\":[]}")
                .replyEncrypted("/socialCircle/getPostList?isMyFollow=1", POSTS)
                // 关注的圈子第一页为空、还有下一页：应用接着取下一页
                .replyEncrypted("/socialCircle/getSocialCircleList", "{\"success\":true,\"list\":[],\"haveMore\":true,\"lastFileID\":50,\"rowNumber\":20}")
                .replyEncrypted("/socialCircle/getSocialCircleList?lastFileID=50", "{\"success\":true,\"list\":[{\"fileID\":\"3\",\"title\":\"摄影圈\"}],"
                        + "\"haveMore\":false,\"lastFileID\":3,\"rowNumber\":21}");
        Robo.logIn(server);
        final MoreSocialActivity hub = square();
        // Tapping the 关注 label switches the square to its followed tab.
        Robo.tap(hub.getWindow().getDecorView(), "关注");
        Robo.until("the followed circles' dynamics", () -> {
            // Each poll advances time by 100 ms, so the pager and the second circle-list page can
            // go ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dynamicBy(hub, "摄影师小张") != null;
        });
    }

    @Test
    public void aVideoInTheEditorStillPlaysFullScreenAfterTheAppWasInTheBackground() throws Exception {
        Robo.logIn(server);
        // 圈子页的“发布公告”打开公告发布页，点正文打开编辑器页
        PublishSocialNoticeActivity notice = Robolectric.buildActivity(PublishSocialNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishSocialNoticeActivity.class).putExtra("aid", "7")).setup().get();
        Robo.tap(notice.findViewById(R.id.content_layout));
        // The editor is kept as a controller, so the test can drive its lifecycle after setup.
        ActivityController<ArticalPublishContentActivity2> editor = Robolectric.buildActivity(ArticalPublishContentActivity2.class,
                Robo.next(notice, ArticalPublishContentActivity2.class)).setup();
        // 切到后台再回来
        editor.pause().stop().restart().start().resume();

        // 编辑器里的视频全屏播放
        RichEditor3 page = editor.get().findViewById(R.id.rich_Editor);
        // The call stands in for the WebView asking for full screen, with a new plain view and a
        // callback that does nothing.
        shadowOf(page).getWebChromeClient().onShowCustomView(new View(editor.get()), () -> { });
        assertTrue(editor.get().findViewById(R.id.fullVieoLayout).isShown());
    }
}
