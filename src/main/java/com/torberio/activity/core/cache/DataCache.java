/*
 * Process-wide holder of the shared CacheManager, built once under a double-checked lock.
 * getInstance reads the application context held by ReaderApplication, and getAsString simply
 * forwards to the cache.
 */
package com.torberio.activity.core.cache;

import android.content.Context;

import com.torberio.activity.ReaderApplication;

/**
 * 页面草稿等数据的缓存入口，内容存放在应用的 CacheManager 里。
 */
public class DataCache {

    private static volatile DataCache instance;

    /**
     * Public so callers can use the full CacheManager API, including writes, through this holder.
     */
    public final CacheManager cache;

    private DataCache(Context context) {
        // CacheManager.get returns its own singleton, so this holder and direct CacheManager users
        // share the same entries.
        cache = CacheManager.get(context);
    }

    public static DataCache get(Context context) {
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache(context);
                }
            }
        }
        return instance;
    }

    public static DataCache getInstance() {
        // ReaderApplication.applicationContext must be set before the first call here, because
        // CacheManager's constructor calls getApplicationContext on the context it receives.
        return get(ReaderApplication.applicationContext);
    }

    public String getAsString(String key) {
        return cache.getAsString(key);
    }
}
