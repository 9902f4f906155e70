package com.torberio.activity.newsdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.welcome.ui.SplashActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 稿件各测试共用的走法：首次启动（配置里给出文章模板包的地址）、首页“推荐”列表、点一条进详情、
 * 在应用的登录页登录。模板包是二进制的 zip，由这里自己的 MockWebServer 给出（AppServer 只回答文本）。
 */
public class Articles extends ExternalResource {

    public static final String ACCOUNT = "{\"success\":true,\"msg\":\"登录成功\",\"uid\":21,\"sid\":\"zzqy\",\"nickName\":\"读者\",\"mobile\":\"13800000001\"}";

    private final AppServer server;
    private final MockWebServer files = new MockWebServer();

    public Articles(AppServer server) {
        this.server = server;
    }

    @Override
    protected void before() throws Throwable {
        // 防连点记下的时刻是静态的，每个测试的时钟重新开始
        Field last = com.torberio.activity.digital.util.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        final byte[] zip = templateZip();
        files.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(zip));
            }
        });
        files.start();
    }

    @Override
    protected void after() {
        try {
            files.shutdown();
            // 这些单例在创建时记下了那一次应用的缓存目录，下一个测试的应用要重新建
            for (Class<?> c : new Class<?>[]{com.torberio.activity.newsdetail.model.ArticleDetailModel.class,
                    com.torberio.activity.newsdetail.model.EventReporter.class,
                    com.torberio.activity.newsdetail.model.PriseNewsRepository.class,
                    com.torberio.activity.config.ShareHelper.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field collect = com.torberio.activity.newsdetail.model.NewsCollectManager.class.getDeclaredField("mInstance");
            collect.setAccessible(true);
            collect.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** 模板包：一个 news_detail.html，由它读同目录的 article_<id>.js */
    private static byte[] templateZip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("news_detail.html"));
            zip.write("<html><body><div id=\"content\"></div></body></html>".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** 正文地址 https://oss.newsapp.example/article/<id>.js 给出 js */
    public void serveArticle(int id, String js) {
        server.reply("/article/" + id + ".js", js);
    }

    /**
     * 首次启动：令牌、配置（含模板包地址），用户在隐私弹窗里同意；首页一个栏目“推荐”(111)，列表是 items（JSON 对象，逗号分隔）。
     * 返回列表已填好的首页。
     */
    public HomeActivity home(String items) throws Exception {
        server.reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}")
                .replyEncrypted("/api/getConfigDy", "{\"success\":true,\"theme\":{\"themeColor\":\"#d32f2f\"},"
                        + "\"templateUrl\":\"" + files.url("/tpl/client_v1.zip") + "\","
                        + "\"privateTitle\":\"隐私政策\",\"privateText\":\"<p>请阅读</p>\"}")
                .replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":[{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},"
                        + "\"columns\":[{\"columnID\":111,\"columnName\":\"推荐\",\"columnStyle\":\"新闻\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=111", "{\"column\":{\"columnID\":111,\"columnName\":\"推荐\"},\"columns\":[]}")
                .reply("/api/getArticlesDy?cid=111", "{\"list\":[" + items + "]}");
        Robo.bindable(AudioService.class);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.until("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok).performClick();
        Robo.until("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Robo.until("the list", () -> list(home) != null && list(home).getAdapter().getCount() > list(home).getHeaderViewsCount());
        return home;
    }

    /** 首页“推荐”栏目的列表 */
    public static ListView list(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsViewPagerFragment && f.isVisible()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof NewsColumnListFragment && page.getView() != null) {
                        return page.getView().findViewById(R.id.sub_main_lv);
                    }
                }
            }
        }
        return null;
    }

    /** 列表第 position 行（不算头部） */
    public static View row(HomeActivity home, int position) {
        ListView list = list(home);
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** 点列表第 position 行，返回它打开的稿件详情页 */
    public NewsDetailService.NewsDetailActivity tapRow(HomeActivity home, int position) {
        tap(row(home, position));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
    }

    /** 网页里载入的模板页地址（等它载入） */
    public String loadedPage(NewsDetailService.NewsDetailActivity detail) throws Exception {
        final WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_newsdetail_webview_contaner)).getChildAt(0);
        Robo.until("the article page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** 表单请求的字段 */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new TreeMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    /** 用户隔一会儿再点（应用的防连点要 500 毫秒） */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
    }

    /** from 打开了应用的登录页（一键登录替身不可用）：同意协议，填手机号和密码登录，等登录页关上 */
    public void logIn(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertTrue(String.valueOf(intent), intent != null && NewLoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        server.replyEncrypted("/api/loginDy", ACCOUNT)
                .replyEncrypted("/api/getUserBaseInfoDy", "{\"uid\":21,\"nickName\":\"读者\"}");
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.img_checkbox).performClick();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("abc12345");
        tap(login.findViewById(R.id.btn_login));
        Robo.until("the login", login::isFinishing);
    }
}
