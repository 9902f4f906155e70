/*
 * Robolectric tests of the topic feature: column lists, topic details, discussions, publishing
 * text, picture and video discussions, and "my topics". Each test runs against the AppServer rule,
 * which serves replies registered per path (mostly encrypted JSON) and records requests. Tests
 * register replies first, build screens with Robolectric or Robo, wait with Robo.until, and then
 * assert on rendered texts and on the forms the server recorded. Shared helpers do the set-up for
 * several tests: topicColumnScreen builds the column list, postAPictureDiscussion and
 * aVideoDiscussion log in and prepare the publish page, send runs the compress service by hand,
 * and puts finds the picture uploads.
 */
package com.torberio.activity.topicPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.topicPlus.ui.MyTopicPlusHomeActivity;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailVerifyActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListActivity;
import com.torberio.activity.topicPlus.ui.TopicPublishActivity;
import com.torberio.activity.topicPlus.ui.TopicService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** 话题+：栏目列出话题，进入话题看讨论，登录后发表讨论（文字、图片、视频）；我的话题。 */
@RunWith(RobolectricTestRunner.class)
public class TopicDiscussTest {

    /**
     * A JSON fragment without braces that is spliced into replies. Its words build the labels.
     * With interestCount 3 and topicCount 2, the attention and participate words give "3关注" and
     * "2参与", as asserted below.
     */
    private static final String CONFIG = "\"config\":{\"attention\":\"关注\",\"hasAttention\":\"已关注\",\"participate\":\"参与\","
            + "\"hintWord\":\"我要说\",\"talkAbout\":\"说点什么\"}";

    /**
     * A JUnit rule, so each test gets its own server and request log.
     */
    @Rule
    public AppServer server = new AppServer();

    private TopicPlusColumnListActivity topicColumn() {
        return topicColumnScreen().get();
    }

    private ActivityController<TopicPlusColumnListActivity> topicColumnScreen() {
        // 栏目样式为“话题+”的栏目（如 TvCastGridAdapter 打开的）
        NewColumn column = new NewColumn();
        // The column id 50 is what the list request carries as catalogID=50 in the first test's
        // reply path.
        column.columnID = 50;
        column.columnName = "话题";
        column.columnStyle = "话题+";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPlusColumnListActivity.class);
        intent.putExtra("isAddTopImage", true);
        intent.putExtra("column", column);
        // setup() takes the page through create, start and resume. The controller is returned so a
        // test can also drive pause, stop and destroy.
        return Robolectric.buildActivity(TopicPlusColumnListActivity.class, intent).setup();
    }

    @Test
    public void readerOpensATopicFromTheColumnAndPostsADiscussionAfterLoggingIn() throws Exception {
        // All four replies are registered before any screen exists, because the list loads during
        // setup and the later screens load as soon as they open.
        server.replyEncrypted("/topicApi/getTopicListDy?catalogID=50", "{\"success\":true,\"msg\":\"\"," + CONFIG + ","
                + "\"list\":[{\"topicID\":7,\"title\":\"城市话题\",\"interestCount\":3,\"topicCount\":2}]}")
                .replyEncrypted("/topicApi/getTopicInfoDy?topicID=7", "{\"success\":true,\"msg\":\"\",\"topicID\":\"7\",\"title\":\"城市话题\","
                        + "\"description\":\"说说你的城市\",\"interestCount\":3," + CONFIG + "}")
                .replyEncrypted("/topicApi/getDiscussListDy?topicID=7", "{\"success\":true,\"msg\":\"\",\"haveMore\":false,"
                        + "\"list\":[{\"discussID\":70,\"topicID\":\"7\",\"content\":\"我家门口修了新路\",\"nickName\":\"老王\"}]}")
                .replyEncrypted("/topicApi/insertDiscussDy", "{\"success\":true,\"msg\":\"提交成功\"}");
        TopicPlusColumnListActivity column = topicColumn();
        final ListView topics = column.findViewById(R.id.topic_list_fragment);
        Robo.until("the column's topics", () -> Robo.showing(topics, "城市话题") != null);
        // The follow label "+关注" sits next to the counts built from CONFIG and the list item.
        assertTrue(Robo.texts(Robo.showing(topics, "城市话题")).containsAll(Arrays.asList("3关注", "2参与", "+关注")));

        Robo.tap(Robo.showing(topics, "城市话题"));
        // open asserts that the tap started TopicDetailActivity and builds it from that intent.
        final TopicDetailActivity detail = Robo.open(column, TopicDetailActivity.class);
        final RecyclerView discussions = detail.findViewById(R.id.comment_list);
        // The adapter stays null until the page has data, hence the null check before counting.
        Robo.until("the topic's discussions", () -> discussions.getAdapter() != null && discussions.getAdapter().getItemCount() > 0);
        // onScreen scrolls the description into view and fails if it cannot be seen.
        Robo.onScreen(Robo.find(detail.getWindow().getDecorView(), "说说你的城市"));
        assertTrue(Robo.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "分享", "更多")));

        // 点讨论进讨论详情：顶栏露出返回和标题
        server.replyEncrypted("/topicApi/getTopicDiscussContentDy", "{\"success\":true,\"msg\":\"\",\"discussID\":70,\"title\":\"城市话题\","
                + "\"content\":\"我家门口修了新路\",\"nickName\":\"老王\"," + CONFIG + "}");
        // Robo.tap with a text climbs from the matching text to its clickable row in the
        // RecyclerView.
        Robo.tap(discussions, "我家门口修了新路");
        final TopicDiscussDetailFragmentActivity discussion = Robo.open(detail, TopicDiscussDetailFragmentActivity.class);
        final View bar = discussion.findViewById(R.id.topic_toolbar);
        // The toolbar's visibility is the sign that the discussion content has loaded.
        Robo.until("the discussion", bar::isShown);
        Robo.onScreen(Robo.find(bar, "返回"));
        Robo.onScreen(Robo.find(bar, "详情"));

        // 未登录时“我要说”去登录页；登录后再点进入发表页
        Robo.tap(detail.findViewById(R.id.tv_topic_detail_i_take));
        Robo.logIn(server, detail);
        // The second tap, now logged in, starts the publish page instead.
        Robo.tap(detail.findViewById(R.id.tv_topic_detail_i_take));
        final TopicPublishActivity publish = Robo.open(detail, TopicPublishActivity.class);
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("路修好了，出行方便多了");
        // img_right_galley is the publish button on this page. Tapping it posts the text.
        Robo.tap(publish.findViewById(R.id.img_right_galley));

        Robo.until("the publish screen to close after the post", publish::isFinishing);
        // The first insert request is decoded. The uid 9 comes from Robo.ACCOUNT and the topicID 7
        // from the page's topic.
        Map<String, String> form = AppServer.form(server.requests("/topicApi/insertDiscussDy").get(0));
        assertEquals("路修好了，出行方便多了", form.get("content"));
        assertEquals("7", form.get("topicID"));
        assertEquals("9", form.get("uid"));
    }

    @Test
    public void aPictureOnlyDiscussionCanBeShared() throws Exception {
        server.replyEncrypted("/topicApi/getTopicInfoDy?topicID=7", "{\"success\":true,\"msg\":\"\",\"topicID\":\"7\",\"title\":\"城市话题\","
                        + "\"description\":\"说说你的城市\",\"interestCount\":3," + CONFIG + "}")
                .replyEncrypted("/topicApi/getDiscussListDy?topicID=7", "{\"success\":true,\"msg\":\"\",\"haveMore\":false,"
                        + "\"list\":[{\"discussID\":71,\"topicID\":\"7\",\"content\":\"看图\",\"nickName\":\"老王\"}]}")
                .replyEncrypted("/topicApi/getTopicDiscussContentDy", "{\"success\":true,\"msg\":\"\",\"discussID\":71,\"title\":\"城市话题\","
                        + "\"nickName\":\"老王\"," + CONFIG + "}");
        // The news_id extra opens topic 7 directly, without going through the column.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("news_id", 7);
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        final RecyclerView discussions = detail.findViewById(R.id.comment_list);
        Robo.until("the topic's discussions", () -> discussions.getAdapter() != null && discussions.getAdapter().getItemCount() > 0);
        Robo.tap(discussions, "看图");
        final TopicDiscussDetailFragmentActivity discussion = Robo.open(detail, TopicDiscussDetailFragmentActivity.class);
        // The discussion reply has no content field, only a picture-only discussion. The extra
        // idle makes sure the reply's callback has run before share is tapped.
        Robo.until("the discussion", () -> !server.requests("/topicApi/getTopicDiscussContentDy").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        Robo.tap(discussion.findViewById(R.id.img_btn_detail_share));
        // Sharing shows a dialog, which is the latest dialog Robolectric created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLongPictureThatDoesNotDecodeOpensInTheGrayTheme() throws Exception {
        // 一键置灰；讨论里的图是长图（高超过宽的两倍），下载下来的文件解不出图（像设备上一样得到 null）
        Robo.throughSplash(server, Robo.config("{\"themeColor\":\"#d32f2f\",\"themeGray\":1}", ""));
        // The picture path returns bytes that are not an image. The info path reports 100 by 500,
        // a height five times the width, which is past the two-times limit for a long picture.
        server.reply("/img/long.jpg", "不是图片")
                .reply("/img/long.jpg?x-oss-process=image/info", "{\"ImageWidth\":{\"value\":\"100\"},\"ImageHeight\":{\"value\":\"500\"}}");
        // With invalid data disallowed, decoding non-image bytes yields null, as it does on a
        // device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // 讨论详情里点图片这样打开看图页
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussImageShowActivity.class)
                .putStringArrayListExtra("topic_discuss_images_list", new ArrayList<>(Arrays.asList(System.getProperty("newsapp.server") + "img/long.jpg")))
                .putExtra("current_image_positon", 0);
        // The image list holds one URL built from the newsapp.server property, so the download
        // goes to the test server. The extra key spelling must match what the page reads.
        TopicDiscussImageShowActivity show = Robolectric.buildActivity(TopicDiscussImageShowActivity.class, intent).setup().get();
        final SubsamplingScaleImageView picture = show.findViewById(R.id.img_topic_discuss_image_show_big);
        // The test passes once the subsampling view reports an image despite the failed decode.
        Robo.until("the downloaded picture in the long-picture view", picture::hasImage);
    }

    @Test
    public void aFailedTopicListShowsTheErrorPageAndATapRetries() throws Exception {
        // A 500 status makes the list load fail, so the fragment shows its error layout.
        server.replyStatus("/topicApi/getTopicListDy", 500);
        TopicPlusColumnListActivity column = topicColumn();
        // The fragment is found by its container id R.id.topic, and the error layout inside its
        // view.
        final View error = column.getSupportFragmentManager().findFragmentById(R.id.topic).getView().findViewById(R.id.layout_error);
        Robo.until("the error page", () -> error.getVisibility() == View.VISIBLE);

        // The success reply is registered before the retry tap so that the retried request gets
        // it.
        server.replyEncrypted("/topicApi/getTopicListDy", "{\"success\":true,\"msg\":\"\",\"list\":[{\"topicID\":8,\"title\":\"第二个话题\"}]}");
        Robo.tap(error);
        final ListView topics = column.findViewById(R.id.topic_list_fragment);
        Robo.until("the topics after the retry", () -> Robo.showing(topics, "第二个话题") != null);
        // After a successful retry the error layout is GONE, not just covered.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void leavingTheColumnBeforeARefusedFollowIsAnsweredDoesNotCrash() throws Exception {
        // The follow request is answered with success false, so the page takes its refusal path.
        server.replyEncrypted("/topicApi/getTopicListDy", "{\"success\":true,\"msg\":\"\",\"list\":[{\"topicID\":7,\"title\":\"城市话题\"}]}")
                .replyEncrypted("/topicApi/topicFollowDy", "{\"success\":false,\"msg\":\"关注失败\"}");
        // Logging in first sends the follow to the server instead of opening the login page.
        Robo.logIn(server);
        ActivityController<TopicPlusColumnListActivity> column = topicColumnScreen();
        final ListView topics = column.get().findViewById(R.id.topic_list_fragment);
        Robo.until("the column's topics", () -> Robo.showing(topics, "城市话题") != null);

        // 点“+关注”后马上返回离开栏目，回答在页面关掉后才到
        Robo.tap(Robo.showing(topics, "城市话题"), "+关注");
        // The page is destroyed before the answer is processed. until then idles the looper, so
        // the late callback runs against a destroyed page, and the test passes if nothing throws.
        column.pause().stop().destroy();
        Robo.until("the follow's answer", () -> !server.requests("/topicApi/topicFollowDy").isEmpty());
    }

    @Test
    public void tappingTheErrorPageOfflineShowsItAgain() throws Exception {
        server.replyStatus("/topicApi/getTopicListDy", 500);
        TopicPlusColumnListActivity column = topicColumn();
        final View page = column.getSupportFragmentManager().findFragmentById(R.id.topic).getView();
        final View error = page.findViewById(R.id.layout_error);
        Robo.until("the error page", () -> error.getVisibility() == View.VISIBLE);

        // 断网时点错误页重试：转圈停下，错误页还在，可以再点
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robo.tap(error);
        // Robo.tap idles the looper, so the spinner must already be hidden right after the tap.
        assertEquals(View.GONE, page.findViewById(R.id.pro_newslist).getVisibility());
        assertTrue(error.isShown());
    }

    @Test
    public void anEmptyDiscussionIsNotSent() throws Exception {
        // topicid is passed as the string "7", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPublishActivity.class).putExtra("topicid", "7");
        TopicPublishActivity publish = Robolectric.buildActivity(TopicPublishActivity.class, intent).setup().get();
        Robo.tap(publish.findViewById(R.id.img_right_galley));
        shadowOf(Looper.getMainLooper()).idle();

        // The toast uses the app's own string resource. The page stays open and no insert request
        // is sent.
        assertEquals(publish.getString(R.string.please_input_discuss_content), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertTrue(server.requests("/topicApi/insertDiscussDy").isEmpty());
    }

    @Test
    public void myTopicsShowsMyDiscussionsAndTheTopicsIFollow() throws Exception {
        // The uid=9 in both paths is the id from Robo.ACCOUNT, so these replies only match after
        // logIn.
        server.replyEncrypted("/topicApi/getMyDiscussListDy?uid=9", "{\"success\":true,\"msg\":\"\","
                + "\"list\":[{\"discussID\":70,\"topicID\":\"7\",\"title\":\"城市话题\",\"content\":\"我家门口修了新路\",\"nickName\":\"读者\"}]}")
                .replyEncrypted("/topicApi/getMyFollowListDy?uid=9", "{\"success\":true,\"msg\":\"\"," + CONFIG + ","
                        + "\"list\":[{\"topicID\":7,\"title\":\"城市话题\",\"isFollow\":1}]}");
        Robo.logIn(server);
        final MyTopicPlusHomeActivity mine = Robolectric.buildActivity(MyTopicPlusHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTopicPlusHomeActivity.class)).setup().get();

        // The list view may not exist until the pager's fragment is inflated, hence the null check
        // inside the wait.
        Robo.until("my discussions", () -> mine.findViewById(R.id.lv_my_topic_discuss) != null
                && Robo.showing((ListView) mine.findViewById(R.id.lv_my_topic_discuss), "我家门口修了新路") != null);
        ViewPager pager = mine.findViewById(R.id.my_view_pager);
        // Page 1 of the pager holds the followed topics. They load when it is selected.
        pager.setCurrentItem(1);
        Robo.until("the topics I follow", () -> mine.findViewById(R.id.lv_my_topic_follow) != null
                && Robo.showing((ListView) mine.findViewById(R.id.lv_my_topic_follow), "城市话题") != null);
        // isFollow 1 renders CONFIG's hasAttention word instead of the attention word.
        assertTrue(Robo.texts(Robo.showing((ListView) mine.findViewById(R.id.lv_my_topic_follow), "城市话题")).contains("已关注"));
    }

    /**
     * 登录后在话题 7 的发表页点加图，在图库里选 photo 这张照片，写上文字，点发表（图库防连点按开机时长算：设备已开机一会儿）。
     * 上传参数（OSS）由服务器给出：endpoint 指向本机的服务器。
     */
    private TopicPublishActivity postAPictureDiscussion(File photo) throws Exception {
        // The endpoint is the test server, so uploads come back to it. accessKeyId key-1 reappears
        // in the Authorization header that a later test checks.
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\""
                + System.getProperty("newsapp.server") + "\",\"accessKeyId\":\"key-1\",\"accessKeySecret\":\"secret-1\",\"stsToken\":\"sts-1\","
                + "\"bucket\":\"pics\",\"uploadDir\":\"topic/\",\"uploadFile\":\"u9\",\"picRoot\":\"https://img.example\"}}")
                .replyEncrypted("/topicApi/insertDiscussDy", "{\"success\":true,\"msg\":\"提交成功\"}");
        Robo.logIn(server);
        // Granting storage permission lets the picker open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPublishActivity.class).putExtra("topicid", "7");
        final TopicPublishActivity publish = Robolectric.buildActivity(TopicPublishActivity.class, intent).setup().get();
        Robo.until("the upload settings", () -> !server.requests("/ossApi/getOssAccessTokenInfoDy").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // One more second of Robolectric time satisfies the gallery's guard based on uptime, since
        // it counts from boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = publish.findViewById(R.id.discuss_change_url_rv);
        // In the empty grid, the first cell's first child is the add-picture button.
        Robo.tap(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/jpeg");
        media.setSandboxPath(photo.getPath());
        media.setFileName(photo.getName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result is delivered to the picker's request intent with RESULT_OK under the picker
        // library's key.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));

        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("新修的路");
        Robo.tap(publish.findViewById(R.id.img_right_galley));
        return publish;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aPictureGoesToTheUploadBucketAndADiscussionWhosePictureIsRefusedIsNotPosted() throws Exception {
        // A real 40 by 30 JPEG written at quality 90 into the cache dir, so compression has
        // something to decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final TopicPublishActivity publish = postAPictureDiscussion(photo);
        // 图片压缩后以 PUT 存进服务器给的 bucket（路径式：/bucket/目录/文件）；这里 bucket 拒收，重试 4 次后放弃
        Robo.until("the picture upload and its retries", () -> puts(publish).size() == 5);
        RecordedRequest put = puts(publish).get(0);
        assertEquals("PUT", put.getMethod());
        assertTrue(put.getBodySize() > 0);
        // The header must carry the accessKeyId key-1 from the upload settings.
        assertTrue(put.getHeader("Authorization"), put.getHeader("Authorization").startsWith("OSS key-1:"));
        // Because the picture failed, no discussion insert is sent and the page stays open.
        assertTrue(server.requests("/topicApi/insertDiscussDy").isEmpty());
        assertFalse(publish.isFinishing());
        // 上传失败要告诉用户，进度框关上
        Robo.until("the failed upload told", () -> publish.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aPictureThatCannotBeDecodedIsUploadedAsItIs() throws Exception {
        // 解码像设备上一样：不是图片的数据解不出图（null）
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        Files.write(photo.toPath(), "不是图片".getBytes("UTF-8"));
        postAPictureDiscussion(photo);
        // 解不开的图不压缩，原文件照样上传
        Robo.until("the picture upload", () -> !server.requests("/pics/topic/u9_0broken.jpg.png").isEmpty());
    }

    @Test
    public void anEditedDiscussionKeepsBothOfItsPictures() throws Exception {
        // discussStatus 2 with a reason lists the discussion as not approved. Its attUrls holds
        // two pictures that were already uploaded.
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\""
                + System.getProperty("newsapp.server") + "\",\"accessKeyId\":\"key-3\",\"accessKeySecret\":\"secret-3\",\"stsToken\":\"sts-3\","
                + "\"bucket\":\"pics\",\"uploadDir\":\"topic/\",\"uploadFile\":\"u9\",\"picRoot\":\"https://img.example\"}}")
                .replyEncrypted("/topicApi/modifyDiscussDy", "{\"success\":true,\"msg\":\"修改成功\"}")
                .replyEncrypted("/topicApi/getMyDiscussListDy?uid=9", "{\"success\":true,\"msg\":\"\",\"list\":[{\"discussID\":88,"
                        + "\"topicID\":\"7\",\"title\":\"城市话题\",\"content\":\"老街的早晨\",\"discussStatus\":2,\"reason\":\"图片不清晰\","
                        + "\"attUrls\":{\"pics\":[{\"url\":\"https://img.example/topic/a1.png\"},{\"url\":\"https://img.example/topic/a2.png\"}]}}]}");
        Robo.logIn(server);
        // 我的话题里点未通过的讨论进审核详情，点“修改”：这条讨论（带两张已上传的图）交给发布页
        final MyTopicPlusHomeActivity mine = Robolectric.buildActivity(MyTopicPlusHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTopicPlusHomeActivity.class)).setup().get();
        Robo.until("my discussions", () -> mine.findViewById(R.id.lv_my_topic_discuss) != null
                && Robo.showing((ListView) mine.findViewById(R.id.lv_my_topic_discuss), "老街的早晨") != null);
        Robo.tap(Robo.showing((ListView) mine.findViewById(R.id.lv_my_topic_discuss), "老街的早晨"));
        TopicDiscussDetailVerifyActivity verify = Robo.open(mine, TopicDiscussDetailVerifyActivity.class);
        // The change button on the review page starts the publish page with this discussion.
        Robo.tap(verify.findViewById(R.id.topic_discuss_detail_change_tv));
        final TopicPublishActivity publish = Robo.open(verify, TopicPublishActivity.class);
        // The page fetches upload settings on open. Waiting for that request keeps the publish tap
        // from racing it.
        Robo.until("the upload settings", () -> !server.requests("/ossApi/getOssAccessTokenInfoDy").isEmpty());

        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("老街的早晨，雨后");
        Robo.tap(publish.findViewById(R.id.img_right_galley));
        Robo.until("the change to be posted", () -> !server.requests("/topicApi/modifyDiscussDy").isEmpty());
        Map<String, String> form = AppServer.form(server.requests("/topicApi/modifyDiscussDy").get(0));
        // discussID 88 comes from the list reply, and a modify request is sent instead of an
        // insert.
        assertEquals("88", form.get("discussID"));
        assertEquals("老街的早晨，雨后", form.get("content"));
        // Both earlier picture names must survive the edit, though no new picture was picked.
        assertTrue(form.get("attUrls"), form.get("attUrls").contains("a1.png") && form.get("attUrls").contains("a2.png"));
    }

    /** 视频的上传参数（OSS）：endpoint 指向本机的服务器 */
    private static String videoUploadSettings() {
        // bucket clips, uploadDir talk/ and uploadFile v9 give the upload path
        // /clips/talk/v9_0VID_Topic.mp4 that the video tests accept.
        return "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\""
                + System.getProperty("newsapp.server") + "\",\"accessKeyId\":\"key-2\",\"accessKeySecret\":\"secret-2\",\"stsToken\":\"sts-2\","
                + "\"bucket\":\"clips\",\"uploadDir\":\"talk/\",\"uploadFile\":\"v9\",\"webRoot\":\"https://video.example\",\"picRoot\":\"https://video.example\"}}";
    }

    /** 登录后在话题 12 的发表页点加视频，在图库里选一段视频，写上文字。 */
    private TopicPublishActivity aVideoDiscussion() throws Exception {
        Robo.logIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPublishActivity.class).putExtra("topicid", "12");
        final TopicPublishActivity publish = Robolectric.buildActivity(TopicPublishActivity.class, intent).setup().get();
        Robo.until("the upload settings", () -> !server.requests("/ossApi/getOssAccessTokenInfoDy").isEmpty());
        // This picks a 200 KB video with media id 57, so the grid holds one item.
        Robo.pickVideo(publish, publish.findViewById(R.id.discuss_change_url_rv), "night_run.mp4", 200, 57);
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("夜跑路线推荐");
        return publish;
    }

    /** 点发表：发布页启动压缩服务，服务压缩后广播完成，发布页上传压缩后的视频并发表。 */
    private void send(final TopicPublishActivity publish) throws Exception {
        Robo.tap(publish.findViewById(R.id.img_right_galley));
        // The publish page starts TopicService. Robolectric does not run started services by
        // itself.
        Robo.until("the compress service", () -> shadowOf(publish).peekNextStartedService() != null);
        // The service is built from the intent the page started and driven by hand: create, then
        // startCommand with flags 0 and start id 1.
        Robolectric.buildService(TopicService.class, shadowOf(publish).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void aVideoDiscussionIsPostedOnceTheVideoIsCompressed() throws Exception {
        // acceptOssUpload lets the compressed video's PUT succeed at the path derived from
        // videoUploadSettings.
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", videoUploadSettings())
                .acceptOssUpload("/clips/talk/v9_0VID_Topic.mp4")
                .replyEncrypted("/topicApi/insertDiscussDy", "{\"success\":true,\"msg\":\"提交成功\"}");
        send(aVideoDiscussion());
        Robo.until("the discussion to be posted", () -> !server.requests("/topicApi/insertDiscussDy").isEmpty());
        Map<String, String> form = AppServer.form(server.requests("/topicApi/insertDiscussDy").get(0));
        assertEquals("夜跑路线推荐", form.get("content"));
        assertEquals("12", form.get("topicID"));
        // The posted attUrls is JSON with escaped slashes, so the webRoot host is followed by
        // \/talk\/v9_0VID_Topic.mp4.
        assertTrue(form.get("attUrls"), form.get("attUrls").contains("video.example\\/talk\\/v9_0VID_Topic.mp4"));
    }

    @Test
    public void aVideoDiscussionTheServerRefusesClosesTheProgressDialog() throws Exception {
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", videoUploadSettings())
                .acceptOssUpload("/clips/talk/v9_0VID_Topic.mp4")
                .replyEncrypted("/topicApi/insertDiscussDy", "{\"success\":false,\"msg\":\"话题已关闭\"}");
        TopicPublishActivity publish = aVideoDiscussion();
        send(publish);
        // The progress dialog is read from the DownloadNotifier instance once send has shown it.
        final AlertDialog progress = DownloadNotifier.getInstance().dialog;
        // 服务器不收这条讨论：进度框关上，发表页还在
        Robo.until("the progress dialog to close", () -> !progress.isShowing());
        // Exactly one insert means a refused post is not retried.
        assertEquals(1, server.requests("/topicApi/insertDiscussDy").size());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aVideoDiscussionSentWithoutUploadSettingsFailsAndTheNextTryIsPosted() throws Exception {
        // 打开发表页时上传参数没取到；之后再取就取到了
        server.replyStatus("/ossApi/getOssAccessTokenInfoDy", 500);
        TopicPublishActivity publish = aVideoDiscussion();
        send(publish);
        // The good replies are registered only after the first send, and the assertions below show
        // that first attempt still posts nothing.
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", videoUploadSettings())
                .acceptOssUpload("/clips/talk/v9_0VID_Topic.mp4")
                .replyEncrypted("/topicApi/insertDiscussDy", "{\"success\":true,\"msg\":\"提交成功\"}");
        final AlertDialog progress = DownloadNotifier.getInstance().dialog;
        Robo.until("the progress dialog to close", () -> !progress.isShowing());
        assertTrue(server.requests("/topicApi/insertDiscussDy").isEmpty());

        // The second send on the same page reaches the insert request.
        send(publish);
        Robo.until("the discussion to be posted", () -> !server.requests("/topicApi/insertDiscussDy").isEmpty());
    }

    /** 压缩后的图片（缓存目录里以时间毫秒命名）上传到 bucket 的请求：/bucket/uploadDir + uploadFile_序号 + 文件名.png */
    private List<RecordedRequest> puts(Activity activity) {
        // The compressed picture is the cache file whose name is all digits, taken from the time
        // in milliseconds. Its name gives the upload path.
        for (String name : activity.getCacheDir().list()) {
            if (name.matches("\\d+")) {
                // For a file named 1700 the path would be /pics/topic/u9_01700.png.
                return server.requests("/pics/topic/u9_0" + name + ".png");
            }
        }
        // An empty list means no compressed file exists yet, so the size-based wait keeps polling.
        return new ArrayList<>();
    }
}
