/*
 * Singleton for the whole process that fronts a CacheManager built from the application instance.
 * It offers keyed get and put of strings, serializable objects, maps, bitmaps and column lists.
 * Many methods are aliases that forward the same call, so all of them read or write the same
 * store. Its public fields are shared state with no locking.
 */
package com.zalratec.activity.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.core.cache.CacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 栏目缓存
 */
public class ColumnCache {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ColumnCache instance = null;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    public boolean loaded = false;
    public CacheManager cache;
    /** 分享面板是否正在显示；显示期间关闭对话框不恢复播放 */
    public boolean isSharing;
    /** 是否允许音频在后台继续播放 */
    public boolean playInBackground;

    private ColumnCache() {
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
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

    /**
     * The context argument is ignored; both overloads that take one return the same singleton.
     */
    public static ColumnCache getInstance(Context context) {
        return getInstance();
    }

    public static ColumnCache get(Context context) {
        return getInstance();
    }

    /** 栏目列表按 key 存取，存在 cache 里 */
    @SuppressWarnings("unchecked")
    public ArrayList<NewColumn> getColumns(String key) {
        Object value = cache.getAsObject(key);
        // Returns null both when the key is absent and when the stored value is not an ArrayList.
        // The element type is not checked, so a list of other objects fails only when an element
        // is used as a NewColumn.
        return value instanceof ArrayList ? (ArrayList<NewColumn>) value : null;
    }

    public void putColumns(String key, ArrayList<NewColumn> list) {
        cache.put(key, list);
    }

    public void saveColumns(String key, ArrayList<NewColumn> list) {
        putColumns(key, list);
    }

    public String getString(String key) {
        return cache.getAsString(key);
    }

    public String getAsString(String key) {
        return cache.getAsString(key);
    }

    public Object getObject(String key) {
        return cache.getAsObject(key);
    }

    public Object getAsObject(String key) {
        return cache.getAsObject(key);
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public void put(String key, Serializable value) {
        cache.put(key, value);
    }

    public void putString(String key, String value) {
        cache.put(key, value);
    }

    public void saveString(String key, String value) {
        cache.put(key, value);
    }

    public void putObject(String key, Serializable value) {
        cache.put(key, value);
    }

    public void putMap(String key, HashMap<String, String> map) {
        cache.putMap(key, map);
    }

    public void saveBitmap(String key, Bitmap bitmap) {
        cache.putBitmap(key, bitmap);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public void clear() {
        cache.clear();
    }
}
