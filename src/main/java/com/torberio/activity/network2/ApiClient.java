/*
 * Builds Retrofit service proxies over one shared OkHttp client, optionally pointing them at
 * another base URL and attaching a download-progress listener. The Retrofit builder and the client
 * are static and shared across calls, so a URL or header choice made by one call affects later
 * ones. Body types go first to ApiConverterFactory and fall back to Gson for any type it declines.
 */
package com.torberio.activity.network2;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;

import com.torberio.activity.network.gson.GsonConverterFactory;
import com.torberio.activity.common.network.client.OkHttpClientFactory;
import com.torberio.activity.core.glide.ProgressListener;
import com.torberio.activity.core.glide.ProgressResponseBody;

public final class ApiClient {


    /**
     * Order matters: the Gson factory accepts any type, so it must come after ApiConverterFactory
     * or String and ResponseBody results would be parsed as JSON.
     */
    private static Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl("https://h5.media-host.example/api/")
                    .addConverterFactory(new ApiConverterFactory())
                    .addConverterFactory(GsonConverterFactory.createDefault());

    public static OkHttpClient httpClient;


    public static <T> T createService(final Class<T> service) {
        return createService(service, null);
    }

    public static <T> T createService(final Class<T> service, final String url) {
        return createServiceWithProgress(service, url, null,null);
    }
    public static <T> T createServiceWithProgress(final Class<T> service, final String url,HashMap headers,final ProgressListener listener) {
        // A non-empty url replaces the shared builder, so later calls passing null or "null" keep
        // this base URL rather than the default one.
        if (!isEmpty(url)){
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(new ApiConverterFactory())
                    .addConverterFactory(GsonConverterFactory.createDefault());
        }
        // The client is built once; headers only take effect on the call that creates it and are
        // ignored afterwards.
        if (httpClient == null) {
            if (headers != null) {
                httpClient = OkHttpClientFactory.createClientWithHeaders(headers);
            } else {
                httpClient = OkHttpClientFactory.createClient();
            }
        }
        OkHttpClient client = httpClient;
        if (listener != null) {
            com.galvovex.common.util.Logger.d("createApiClient", "createApiClient-------0--------");
            // Only this service uses the client built here; httpClient stays without the listener.
            client = httpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    com.galvovex.common.util.Logger.d("createApiClient", "createApiClient-------1--------");
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                }
            })
                    .build();
        }
        return retrofitBuilder.client(client).build().create(service);

    }

    /**
     * Treats null, zero length and the text "null" in any letter case as empty, so "NULL" counts
     * as empty.
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0 || "null".equalsIgnoreCase(cs.toString());
    }
}
