package com.zalratec.activity.common;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.core.cache.CacheManager;

import java.util.ArrayList;

/**
 * 栏目缓存
 */
public class ColumnCache {
    /**
     * Only instance creation is locked. The public fields are read and written without
     * synchronization.
     */
    private static volatile ColumnCache instance = null;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * Starts false on the single instance, which lives for the whole process.
     */
    public boolean loaded = false;
    public CacheManager cache;

    private ColumnCache() {
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    public static ColumnCache getInstance() {
        if (instance == null) {
            synchronized (ColumnCache.class) {
                if (instance == null) {
                    instance = new ColumnCache();
                }
            }
        }
        return instance;
    }
}
