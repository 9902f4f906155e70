/*
 * Tip-off tests cover text and video submissions from the stand-alone form and from the home tab,
 * my tip-offs with replies, and a reporter's page. Before each test the server answers with upload
 * settings whose endpoint points back at itself, plus a form config whose roll message marks the
 * form as ready. Video tests tap submit and wait for BaoliaoService to be started. They then run
 * that service by hand from the recorded intent and decode the resulting tipOffDy request body.
 * Requests are recorded per path, so tests assert on what was or was not sent.
 */
package com.torberio.activity.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.torberio.activity.R;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.baoliao.ui.MySourceReplyListActivity;
import com.torberio.activity.home.ui.BaoLiaoReporterSelectListActivity;
import com.torberio.activity.home.ui.BaoliaoService;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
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

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** 报料：写报料提交（文字、视频），我的报料和回复。 */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveTheFormSettings() {
        // 报料页先取附件上传（OSS）参数和页面配置
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\"" + System.getProperty("newsapp.server")
                        + "\",\"accessKeyId\":\"key-1\",\"accessKeySecret\":\"secret-1\",\"stsToken\":\"sts-1\",\"bucket\":\"tips\","
                        + "\"uploadDir\":\"tip/\",\"uploadFile\":\"u9\",\"webRoot\":\"https://media.example\",\"picRoot\":\"https://media.example\"}}")
                .replyEncrypted("/api/getTipOffMsgDy", "{\"success\":true,\"msg\":\"\",\"rollMsg\":\"欢迎报料\",\"switchRoll\":1}");
    }

    /** 报料页：栏目样式为“报料”的入口这样打开它。 */
    private BaoLiaoActivity tipOffForm(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class)
                .putExtra("isHomeLeft", true).putExtra("title", "我要报料");
        final BaoLiaoActivity form = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().get();
        // Filling happens here, so every test starting from tipOffForm already has a complete,
        // agreed form.
        fill(form, phone);
        return form;
    }

    /** 等报料表单的页面配置到位，填好标题、内容、姓名、电话 phone，勾选协议。 */
    private static void fill(final Activity form, String phone) throws Exception {
        // The roll message comes from the getTipOffMsgDy reply, so seeing it shows the form has
        // loaded its config before its fields are set.
        Robo.until("the form's settings", () -> Robo.texts(form.getWindow().getDecorView()).contains("欢迎报料"));
        ((EditText) form.findViewById(R.id.et_baoliao_title)).setText("小区门口积水");
        ((EditText) form.findViewById(R.id.et_baoliao_content)).setText("下雨后积水没过脚踝，已经三天了");
        ((EditText) form.findViewById(R.id.et_baoliao_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_baoliao_phone)).setText(phone);
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
    }

    @Test
    public void aReaderSendsATextTipOff() throws Exception {
        server.replyEncrypted("/api/tipOffDy", "{\"success\":true,\"msg\":\"\"}");
        final BaoLiaoActivity form = tipOffForm("13800000000");
        Robo.tap(form.findViewById(R.id.btn_commit_bl));

        // Finishing the form is the sign the send succeeded, so the request is read only after it.
        Robo.until("the form to close after the tip-off is sent", form::isFinishing);
        // AppServer.form decodes the request body into a map keyed by field name.
        Map<String, String> sent = AppServer.form(server.requests("/api/tipOffDy").get(0));
        assertEquals("小区门口积水", sent.get("topic"));
        assertEquals("下雨后积水没过脚踝，已经三天了", sent.get("content"));
        assertEquals("李四", sent.get("userName"));
        assertEquals("13800000000", sent.get("phone"));
    }

    @Test
    public void aTipOffWithABadMobileNumberIsNotSent() throws Exception {
        // Five digits is not a mobile number, so submitting must stop at a toast with no request
        // sent.
        BaoLiaoActivity form = tipOffForm("12345");
        Robo.tap(form.findViewById(R.id.btn_commit_bl));
        // Running pending main-thread work ensures that any toast or request the tap caused has
        // already happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(form.getString(R.string.baoliao_mobile_right_tijiao), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(server.requests("/api/tipOffDy").isEmpty());
    }

    @Test
    public void theFormSaysHowManyMinutesAVideoMayLast() throws Exception {
        BaoLiaoActivity form = tipOffForm("13800000000");
        // 设置里视频最长 5 分钟（config.json 的 upload_video_max_minute）
        String hint = Robo.texts(form.getWindow().getDecorView()).stream()
                .filter(t -> t.startsWith("支持上传图片")).findFirst().orElse("");
        // With no matching text the hint is empty, and the assertion fails with that empty message
        // instead of throwing.
        assertTrue(hint, hint.endsWith("且不超过5分钟的视频"));
        Robo.onScreen(Robo.find(form.getWindow().getDecorView(), hint));
    }

    @Test
    public void myTipOffsShowTheEditorsReply() throws Exception {
        // A list item with replyStatus 1 carries replyAuth and replyContent, which the list shows
        // joined as author：reply.
        server.replyEncrypted("/api/getMyTipOffsDy", "{\"list\":[{\"id\":12,\"topic\":\"小区门口积水\",\"content\":\"下雨后积水没过脚踝\","
                + "\"replyStatus\":1,\"replyAuth\":\"编辑部\",\"replyContent\":\"已转交市政部门\",\"createTime\":\"2024-05-01 10:00\"}]}");
        Robo.logIn(server);

        // 我的互动里“我的报料”这样打开
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySourceReplyListActivity.class).putExtra("columnName", "我的报料");
        final MySourceReplyListActivity mine = Robolectric.buildActivity(MySourceReplyListActivity.class, intent).setup().get();
        Robo.until("my tip-off with its reply", () -> Robo.texts(mine.getWindow().getDecorView()).contains("小区门口积水"));
        Robo.onScreen(Robo.find(mine.getWindow().getDecorView(), "编辑部：已转交市政部门"));
        // The list is asked for the logged-in user's uid, which is 9 after Robo.logIn(server).
        assertEquals("9", server.requests("/api/getMyTipOffsDy").get(0).getRequestUrl().queryParameter("uid"));
    }

    @Test
    public void aVideoTipOffLeftToUploadInTheBackgroundIsSentWithItsVideo() throws Exception {
        // The cid=0 reply lists a home column and a column styled as a tip-off form; the cid=11
        // reply gives home no sub-columns so the home screen can load.
        server.replyEncrypted("/api/tipOffDy", "{\"success\":true,\"msg\":\"\"}").acceptOssUpload("/tips/tip/u9_0cut_video.mp4")
                .replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                        + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                        + "{\"columnID\":50,\"columnName\":\"报料\",\"columnStyle\":\"报料\",\"tipOffType\":1,\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 首页底部的“报料”栏目就是报料表单
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "报料");
        fill(home, "13700000000");
        Robo.pickVideo(home, home.findViewById(R.id.grid_recycler), "flood.mp4", 150, 31);

        Robo.tap(home.findViewById(R.id.btn_commit_bl));
        // compressing is used instead of the next started service because the home screen starts
        // other services too.
        Robo.until("the compress service", () -> compressing(home) != null);
        // 压缩中点“后台上传”，压缩完成后报料带着视频发出
        Robo.tap(ShadowDialog.getLatestDialog().findViewById(R.id.upload));
        // The service is built from the exact intent the screen started and given start id 1, so
        // it sees the same extras.
        Robolectric.buildService(BaoliaoService.class, compressing(home)).create().startCommand(0, 1);
        Robo.until("the tip-off to be sent", () -> !server.requests("/api/tipOffDy").isEmpty());
        Map<String, String> sent = AppServer.form(server.requests("/api/tipOffDy").get(0));
        assertEquals("小区门口积水", sent.get("topic"));
        // The null check comes first, so a missing attachment fails the assertion with its message
        // instead of throwing.
        assertTrue(sent.get("attachment"), sent.get("attachment") != null && sent.get("attachment").contains("https://media.example/tip/u9_0cut_video.mp4"));
    }

    /** screen 启动的报料视频压缩服务（首页还启动别的服务） */
    private static Intent compressing(Activity screen) {
        // getAllStartedServices does not consume intents. Returning null lets the surrounding
        // until keep polling.
        for (Intent started : shadowOf(screen).getAllStartedServices()) {
            if (BaoliaoService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aVideoTipOffIsSentOnceTheVideoIsCompressed() throws Exception {
        server.replyEncrypted("/api/tipOffDy", "{\"success\":true,\"msg\":\"\"}").acceptOssUpload("/tips/tip/u9_0cut_video.mp4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final BaoLiaoActivity form = tipOffForm("13700000000");
        // Before a video is picked, the page shows the back, add-picture and add-video labels.
        assertTrue(Robo.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "添加图片", "添加视频")));

        // 点加视频，在图库里选一段视频
        Robo.pickVideo(form, form.findViewById(R.id.grid_recycler), "flood.mp4", 150, 31);

        Robo.tap(form.findViewById(R.id.btn_commit_bl));
        // 报料页启动压缩服务：服务压缩后广播完成，报料页上传压缩后的视频并提交报料
        Robo.until("the compress service", () -> shadowOf(form).peekNextStartedService() != null);
        Robolectric.buildService(BaoliaoService.class, shadowOf(form).getNextStartedService()).create().startCommand(0, 1);
        Robo.until("the tip-off to be sent", () -> !server.requests("/api/tipOffDy").isEmpty());
        Map<String, String> sent = AppServer.form(server.requests("/api/tipOffDy").get(0));
        assertEquals("13700000000", sent.get("phone"));
        assertTrue(sent.get("attachment"), sent.get("attachment").contains("https://media.example/tip/u9_0cut_video.mp4"));
    }

    /** 报料页选一段视频提交，压缩服务做完压缩 */
    private BaoLiaoActivity sendVideoTipOff() throws Exception {
        // Returns as soon as the service has run; each caller waits for its own outcome, either
        // the upload or the submission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final BaoLiaoActivity form = tipOffForm("13700000000");
        Robo.pickVideo(form, form.findViewById(R.id.grid_recycler), "flood.mp4", 150, 31);
        Robo.tap(form.findViewById(R.id.btn_commit_bl));
        Robo.until("the compress service", () -> shadowOf(form).peekNextStartedService() != null);
        Robolectric.buildService(BaoliaoService.class, shadowOf(form).getNextStartedService()).create().startCommand(0, 1);
        return form;
    }

    @Test
    public void aVideoTheStorageRefusesIsToldAsAFailedUpload() throws Exception {
        // 对象存储不收这段视频（没有登记上传，回 404）
        server.replyEncrypted("/api/tipOffDy", "{\"success\":true,\"msg\":\"\"}");
        final BaoLiaoActivity form = sendVideoTipOff();
        // Waiting for the upload attempt first ties the toast checked next to this attempt.
        Robo.until("the upload to the storage", () -> !server.requests("/tips/tip/u9_0cut_video.mp4").isEmpty());
        // 上传失败要告诉用户；报料不发出，表单还在
        Robo.until("the failed upload told", () -> form.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The tip-off request never goes out when the attachment upload fails.
        assertTrue(server.requests("/api/tipOffDy").isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aVideoGoesToTheRegionsStorageOverHttps() throws Exception {
        // 上传参数只给出地域（region），没有 endpoint：视频传往该地域的对象存储
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"region\":\"oss-cn-hangzhou\","
                + "\"accessKeyId\":\"key-1\",\"accessKeySecret\":\"secret-1\",\"stsToken\":\"sts-1\",\"bucket\":\"tips\","
                + "\"uploadDir\":\"tip/\",\"uploadFile\":\"u9\",\"webRoot\":\"https://media.example\",\"picRoot\":\"https://media.example\"}}");
        // 记下发往对象存储的请求地址
        final List<URI> storage = new CopyOnWriteArrayList<>();
        // The default selector is kept and restored in finally, so later tests in the same JVM
        // connect normally.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only object-storage hosts are recorded and sent to loopback port 1. Every other
                // host goes direct, so the test server is still reached.
                if (uri.getHost().endsWith(".aliyuncs.com")) {
                    storage.add(uri);
                    // 不出本机：交给本机一个没有服务的端口
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 1)));
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            sendVideoTipOff();
            Robo.until("the upload to the region's storage", () -> !storage.isEmpty());
            assertEquals("https://tips.oss-cn-hangzhou.aliyuncs.com", storage.get(0).getScheme() + "://" + storage.get(0).getHost());
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    @Test
    public void retryingMyEmptyTipOffsKeepsTheNotice() throws Exception {
        // An empty list must bring up the empty notice.
        server.replyEncrypted("/api/getMyTipOffsDy", "{\"list\":[]}");
        Robo.logIn(server);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySourceReplyListActivity.class).putExtra("columnName", "我的报料");
        final MySourceReplyListActivity mine = Robolectric.buildActivity(MySourceReplyListActivity.class, intent).setup().get();
        Robo.until("the empty notice", () -> Robo.texts(mine.getWindow().getDecorView()).contains("暂无报料内容"));
        // 点提示再取一次，还是没有报料：提示仍在，不是一片空白
        final int asked = server.requests("/api/getMyTipOffsDy").size();
        Robo.tap(mine.getWindow().getDecorView(), "暂无报料内容");
        Robo.until("the list asked again", () -> server.requests("/api/getMyTipOffsDy").size() > asked);
        Robo.onScreen(Robo.find(mine.getWindow().getDecorView(), "暂无报料内容"));
    }

    @Test
    public void aReportersCardOpensHisPageWithAReadableHeader() throws Exception {
        // contributeNum "12" and fans 30 are expected as the header texts 发布 12 and 粉丝 30.
        server.replyEncrypted("/userReport/getUserReportList", "{\"success\":true,\"msg\":\"\",\"list\":[{\"reportId\":7,\"reportName\":\"王记者\",\"status\":\"1\"}]}")
                .replyEncrypted("/userReport/getUserReporterInfo", "{\"success\":true,\"msg\":\"\",\"info\":{\"reportId\":7,\"reportName\":\"王记者\","
                        + "\"status\":\"1\",\"isTipoff\":\"0\",\"contributeNum\":\"12\",\"fans\":30,\"des\":\"跑社会新闻十年\"}}");
        // 报料列表里的“记者名片”这样打开记者列表，点记者进他的页面
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoReporterSelectListActivity.class).putExtra("ReporterPageType", 2);
        final BaoLiaoReporterSelectListActivity cards = Robolectric.buildActivity(BaoLiaoReporterSelectListActivity.class, intent).setup().get();
        Robo.until("the reporters", () -> Robo.texts(cards.getWindow().getDecorView()).contains("王记者"));
        Robo.tap(cards.getWindow().getDecorView(), "王记者");
        // Robo.open takes the activity the tap started.
        final ReporterViewPagerDetailsActivity page = Robo.open(cards, ReporterViewPagerDetailsActivity.class);
        final View header = page.findViewById(R.id.sub_detail_abl_new);
        Robo.until("the reporter's header", () -> Robo.texts(header).contains("跑社会新闻十年"));

        // 头部的名字、发布与粉丝数、简介、返回与分享在它的底色上读得清
        int background = ((GradientDrawable) header.getBackground()).getColor().getDefaultColor();
        for (String word : Arrays.asList("王记者", "发布 12", "粉丝 30", "跑社会新闻十年", "返回", "分享")) {
            TextView text = (TextView) Robo.onScreen(Robo.find(header, word));
            // calculateContrast gives the WCAG contrast ratio, from 1 for identical colours up to
            // 21; each text must reach at least 3.
            assertTrue(word + " reads on the header", ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 3);
        }
    }
}
