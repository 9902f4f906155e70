/*
 * Creates one shared provider on first use and resolves a base web URL once, returning the stored
 * string on later calls. Resolution reads the cached startup configuration, uses its webUrl in
 * place of the built-in default when one is present, and strips every "/api/" segment from the
 * result.
 */
package com.torberio.activity.config;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.welcome.beans.ConfigResponse;

public class ApiUrlProvider {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * provider.
     */
    private static volatile ApiUrlProvider instance;

    public CacheManager cache;

    public static ApiUrlProvider getInstance() {
        if (instance == null) {
            synchronized (ApiUrlProvider.class){
                if (instance == null) {
                    instance = new ApiUrlProvider();
                }
            }
        }
        return instance;
    }

    private ApiUrlProvider() {

    }

    /**
     * An empty value means the URL is not yet resolved. Once it is set, it is never recomputed, so
     * later changes to the stored configuration do not reach getUrl.
     */
    private static String cachedUrl = "";

    public String getUrl() {
        if (cachedUrl.length() > 0) {
            return cachedUrl;
        }
        cachedUrl = resolveUrl();
        return cachedUrl;
    }

    private String resolveUrl() {
        String url = "https://h5.newsapp.example/api/";
        if (cache == null) {
            cache = CacheManager.getInstance(ReaderApplication.getInstace());
        }
        // 读启动配置
        String configJson = cache.getAsString("cache_config");
        ConfigResponse config = (configJson != null && configJson.length() > 0)
                ? ConfigResponse.objectFromData(configJson)
                : null;
        // A webUrl stored as the literal text null, in any letter case, is treated as absent.
        if (config != null && config.webUrl != null && !config.webUrl.equalsIgnoreCase("null")) {
            url = config.webUrl;
        }

        // 优先使用启动配置返回的 webUrl，并去掉其中的 /api/
        url = url.replace("/api/", "");
        return url;
    }
}
