package com.torberio.activity.common.network.client;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }
}
