/*
 * Gives every client the same timeouts and the host-rewriting interceptor, and can add an
 * interceptor that stamps fixed headers on each request. The rewrite is added first in builder(),
 * so header stamping sees the already rewritten request.
 */
package com.torberio.activity.common.network.client;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口请求用的 OkHttpClient：连接与读写超时各 30 秒；可附带固定请求头。
 */
public class OkHttpClientFactory {

    public static OkHttpClient createClient() {
        return builder().build();
    }

    /**
     * 每个请求都带上 headers 里的请求头（值为 null 的跳过）。
     */
    public static OkHttpClient createClientWithHeaders(final Map<?, ?> headers) {
        // The map is read again for each request, so entries present at send time are applied.
        // header replaces any existing value with the same name.
        return builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<?, ?> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        request.header(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
                return chain.proceed(request.build());
            }
        }).build();
    }

    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .addInterceptor(LOCAL_SERVER)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * 服务器地址在代码里是占位域名（*.example）。设了系统属性 newsapp.server（如 http://127.0.0.1:8080）时，
     * 发往这些域名的请求改发到该地址，路径和参数不变。
     */
    private static final Interceptor LOCAL_SERVER = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read for each request. With the property unset, the empty string does not parse,
            // parse returns null, and requests go out unchanged.
            HttpUrl server = HttpUrl.parse(System.getProperty("newsapp.server", ""));
            if (server != null && request.url().host().endsWith(".example")) {
                // Only scheme, host and port change. A server value without a port uses the
                // scheme's default port, e.g. 80 for http.
                HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };
}
