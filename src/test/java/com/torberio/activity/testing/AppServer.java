package com.torberio.activity.testing;

import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.executor.DelayedTaskExecutor;
import com.torberio.activity.network2.ApiClient;
import com.zalratec.activity.common.ApiUrls;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 测试里的应用服务器：每个测试启动一个 MockWebServer，系统属性 newsapp.server 指向它
 * （OkHttpClientFactory 把发往 *.example 的请求改发到这里）。按路径回答测试登记的 JSON，
 * 没登记的回 404；登记为加密的回答按应用的协议加密（key = 请求头 nonce + 应用的 deviceID）。
 * 收到的请求都记下来。用法：{@code @Rule public AppServer server = new AppServer();}
 */
public class AppServer extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    private final List<Object[]> replies = new CopyOnWriteArrayList<>();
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
        return reply(path, code, "", false);
    }

    private AppServer reply(String path, int code, String json, boolean encrypt) {
        replies.add(0, new Object[]{HttpUrl.parse("http://app.example" + path), code, json, encrypt});
        return this;
    }

    /** 收到的、路径为 path 的请求（不含参数），按到达顺序。 */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> list = new ArrayList<>();
        for (RecordedRequest r : requests) {
            if (path.equals(r.getRequestUrl().encodedPath())) {
                list.add(r);
            }
        }
        return list;
    }

    private static boolean matches(HttpUrl key, HttpUrl url) {
        if (!key.encodedPath().equals(url.encodedPath())) {
            return false;
        }
        for (String name : key.queryParameterNames()) {
            if (!key.queryParameterValues(name).equals(url.queryParameterValues(name))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void before() throws Throwable {
        // ButterKnife 的防连点开关是全进程的：上一个测试结束在一次点击之后时，重新放开它的消息随主线程队列
        // 一起被丢掉，这里像新进程一样放开
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                for (Object[] reply : replies) {
                    if (matches((HttpUrl) reply[0], request.getRequestUrl())) {
                        try {
                            String body = !(Boolean) reply[3] ? (String) reply[2]
                                    : SignUtils.encrypt(request.getHeader("nonce") + ApiUrls.getDeviceId(), (String) reply[2]);
                            return new MockResponse().setResponseCode((Integer) reply[1]).setBody(body);
                        } catch (Exception e) {
                            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                        }
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("newsapp.server", server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            // 应用的延时任务和还在途中的请求随测试结束，不带进下一个测试
            DelayedTaskExecutor.shutdown();
            OkHttpClient client = ApiClient.httpClient;
            if (client != null) {
                client.dispatcher().cancelAll();
                for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
                    Thread.sleep(10);
                }
            }
            System.clearProperty("newsapp.server");
            server.shutdown();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
