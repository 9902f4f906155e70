/*
 * Holds replies in a newest-first list and every incoming request in arrival order. The dispatcher
 * records each request and answers from the first reply whose path and listed query parameters
 * match. Tests register replies through the public builders, which all feed one private reply
 * method. They read back what the app sent through requests, form and signedHeaders. before starts
 * the server and publishes its address as a system property. after stops playback, delayed work
 * and in-flight calls before it clears that property.
 */
package com.torberio.activity.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.executor.DelayedTaskExecutor;
import com.torberio.activity.media.timer.control.TimingController;
import com.torberio.activity.network2.ApiClient;
import com.zalratec.activity.common.ApiUrls;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 测试里的应用服务器：每个测试启动一个 MockWebServer，系统属性 newsapp.server 指向它
 * （OkHttpClientFactory 把发往 *.example 的请求改发到这里）。按路径回答测试登记的 JSON，
 * 没登记的回 404（应用令牌 /api/getAppToken 总是给出 tok-1）；登记为加密的回答按应用的协议加密（key = 请求头 nonce +
 * 应用的 deviceID）。收到的请求都记下来。测试结束时应用的播放、延时任务和在途的请求随之结束。
 * 用法：{@code @Rule public AppServer server = new AppServer();}
 */
public class AppServer extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    /**
     * Each entry is {HttpUrl key, Integer status, String or byte[] body, Boolean encrypt}. The
     * list is copy-on-write because the dispatcher reads it while tests add to it.
     */
    private final List<Object[]> replies = new CopyOnWriteArrayList<>();
    /**
     * Every request is kept, whether or not it matched a reply.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /**
     * 路径为 path 的请求回答明文 json。path 可带参数（"/api/getColumnsDy?cid=11"）：只回答这些参数相同的请求。
     * 后登记的先匹配。
     */
    public AppServer reply(String path, String json) {
        return reply(path, 200, json, false);
    }

    /** 同 reply，回答加密，应用用 StringUtils.decrypt(nonce, deviceID, body) 解开。 */
    public AppServer replyEncrypted(String path, String json) {
        return reply(path, 200, json, true);
    }

    /** 回答 HTTP 状态 code（如 500），没有正文。 */
    public AppServer replyStatus(String path, int code) {
        // The empty string passes the String cast in the dispatcher and is sent as an empty body.
        return reply(path, code, "", false);
    }

    /** 回答二进制正文（如 zip 包）。 */
    public AppServer replyBytes(String path, byte[] body) {
        return reply(path, 200, body, false);
    }

    private AppServer reply(String path, int code, Object body, boolean encrypt) {
        // Inserting at index 0 makes the latest registration win, so a reply registered in a test
        // shadows one from before or from shared setup. The fixed host only lets HttpUrl split the
        // path from the query; only those two parts are compared.
        replies.add(0, new Object[]{HttpUrl.parse("http://app.example" + path), code, body, encrypt});
        return this;
    }

    /**
     * 对象存储（OSS）收下上传到 path（/bucket/对象名）的文件：应用的断点续传是分片上传，开始（?uploads）、
     * 传各片与合并（?uploadId=）都得到成功的回答。
     */
    public AppServer acceptOssUpload(String path) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        // The "?uploads" key names a parameter without a value and matches the initiate request.
        // The "uploadId=up-1" key matches both the part and the complete requests, because extra
        // parameters such as a part number are ignored.
        return reply(path + "?uploadId=up-1", xml + "<CompleteMultipartUploadResult><Key>" + path + "</Key></CompleteMultipartUploadResult>")
                .reply(path + "?uploads", xml + "<InitiateMultipartUploadResult><UploadId>up-1</UploadId></InitiateMultipartUploadResult>");
    }

    /** 收到的、路径为 path 的请求（不含参数），按到达顺序。 */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> list = new ArrayList<>();
        for (RecordedRequest r : requests) {
            // Compares the path alone, so "/api/getAppSysMsgList" returns requests with any query.
            if (path.equals(r.getRequestUrl().encodedPath())) {
                list.add(r);
            }
        }
        return list;
    }

    /** 表单请求（application/x-www-form-urlencoded）的字段，已解码 */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new TreeMap<>();
        // The body is cloned so that reading it leaves the recorded buffer intact. Splitting with
        // limit 2 keeps any "=" inside a value, a pair without "=" maps to an empty value, and a
        // repeated field keeps its last value.
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    /** 签名文本的前半：tenant + nonce + timestamp + version + appVersion + resVersion，取自请求头 */
    public static String signedHeaders(RecordedRequest r) {
        // A missing header is concatenated as the text "null".
        return r.getHeader("tenant") + r.getHeader("nonce") + r.getHeader("timestamp") + r.getHeader("version")
                + r.getHeader("appVersion") + r.getHeader("resVersion");
    }

    private static boolean matches(HttpUrl key, HttpUrl url) {
        if (!key.encodedPath().equals(url.encodedPath())) {
            return false;
        }
        for (String name : key.queryParameterNames()) {
            // Only parameters named in the key are compared, each as its full list of values, and
            // extra request parameters are ignored. Example: key cid=11 matches ?cid=11&page=2 but
            // not ?cid=0, nor a request without cid.
            if (!key.queryParameterValues(name).equals(url.queryParameterValues(name))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void before() throws Throwable {
        // 设备都有 ANDROID_ID（同意隐私后应用用它算设备号）
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c8e1a9b3d4c70");
        // Registered first, so any later getAppToken registration takes precedence over it.
        reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before matching, so requests answered with 404 or 500 are counted too.
                requests.add(request);
                for (Object[] reply : replies) {
                    if (matches((HttpUrl) reply[0], request.getRequestUrl())) {
                        try {
                            MockResponse response = new MockResponse().setResponseCode((Integer) reply[1]);
                            if (reply[2] instanceof byte[]) {
                                return response.setBody(new Buffer().write((byte[]) reply[2]));
                            }
                            // A body starting with an XML declaration is marked application/xml,
                            // as the object-storage replies are.
                            if (((String) reply[2]).startsWith("<?xml")) {
                                response.setHeader("Content-Type", "application/xml"); // 对象存储的回答
                            }
                            // An encrypted body uses this request's own nonce header plus the
                            // device id as its key, so each reply is tied to the request it
                            // answers.
                            return response.setBody(!(Boolean) reply[3] ? (String) reply[2]
                                    : SignUtils.encrypt(request.getHeader("nonce") + ApiUrls.getDeviceId(), (String) reply[2]));
                        } catch (Exception e) {
                            // Any failure while building the reply, such as a bad cast or an
                            // encryption error, becomes a 500 carrying the exception text.
                            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                        }
                    }
                }
                // Paths with no registered reply get a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The property is set only after start, because the server's URL is not known before then.
        System.setProperty("newsapp.server", server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            // 播放像用户在迷你播放条上关掉那样停下，挂在播放器上的监听与定时关闭都放掉
            TimingController.cancelTiming();
            AudioPlayerManager.stopAll(true);
            AudioPlayerManager.resumeRequested = false;
            // Runs the main looper's queued work left from stopping the players before
            // PlaybackManager.release is called.
            shadowOf(Looper.getMainLooper()).idle();
            PlaybackManager.release();
            // 应用的延时任务和还在途中的请求随测试结束，不带进下一个测试
            DelayedTaskExecutor.shutdown();
            OkHttpClient client = ApiClient.httpClient;
            if (client != null) {
                client.dispatcher().cancelAll();
                // Waits at most 500 × 10 ms, about 5 s, for the cancelled calls to finish.
                for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
                    Thread.sleep(10);
                }
            }
            // Cleared before shutdown, so the next test does not start with this server's address.
            System.clearProperty("newsapp.server");
            server.shutdown();
        } catch (Exception e) {
            // Any teardown failure fails the test.
            throw new AssertionError(e);
        }
    }
}
