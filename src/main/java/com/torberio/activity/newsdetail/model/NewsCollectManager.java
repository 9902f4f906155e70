/*
 * Records which news items are bookmarked, choosing between two stores on every call. With no
 * network, or no context or application instance, it uses a per-item string in CacheManager under
 * collect_save_news_ plus the id; otherwise it uses rows in the collect content provider matched
 * on COLLECT_NEWSID. Neither store is consulted from the other branch, so an item saved offline is
 * not seen by online checks and vice versa. One shared instance, created lazily, holds the cache.
 */
package com.torberio.activity.newsdetail.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.provider.CollectColumns;
import com.torberio.activity.provider.CollectProvider;
import com.torberio.activity.util.NetworkUtils2;
import com.torberio.activity.util.StringUtils;

public class NewsCollectManager {

    public CacheManager cacheManager;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile NewsCollectManager mInstance;

    private NewsCollectManager() {
        cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    }

    public static NewsCollectManager getInstance() {
        if (mInstance == null) {
            synchronized (NewsCollectManager.class) {
                if (null == mInstance) {
                    mInstance = new NewsCollectManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 判断是否是收藏的
     */
    public boolean isCollected(String newsId) {

        // Starts false; every path that finds no record, and any exception, leaves it false.
        boolean isCollect = false;
        Cursor cursor = null;
        try {
            // offline: read the state from the local cache
            if (ReaderApplication.getInstace() == null || !NetworkUtils2.isNetworkAvailable(ReaderApplication.getInstace())) {
                String news = cacheManager.getAsString("collect_save_news_" + newsId);
                if(StringUtils.isBlank(news)){
                   return isCollect;
               }
                // Only the exact string "true" counts; the empty string written by cancelCollect
                // is already rejected by the blank check above.
                if (news != null && news.equals("true")) {
                    isCollect = true;
                }
            } else {
                Uri uri = CollectProvider.CONTENT_URI;
                // Any matching row counts as collected, whether there is one or several.
                cursor = ReaderApplication.getInstace().getContentResolver().query(uri, CollectColumns.PROJECTION, "COLLECT_NEWSID = ?", new String[]{newsId}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    isCollect = true;
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs on every exit, including exceptions swallowed by the empty catch.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isCollect;
    }


    /**
     * 取消收藏
     */
    public boolean cancelCollect(String newsId) {
        boolean isSuccess = false;

        // Offline removal overwrites the value with an empty string rather than removing the key,
        // and always reports success.
        if (ReaderApplication.getInstace() == null || (!NetworkUtils2.isNetworkAvailable(ReaderApplication.getInstace()))) {
            String key = "collect_save_news_" + newsId;
            cacheManager.put(key, "");
            isSuccess = true;
        } else {
            Uri uri = CollectProvider.CONTENT_URI;
            Cursor cursor = null;
            try {
                cursor = ReaderApplication.getInstace().getContentResolver().query(uri, CollectColumns.PROJECTION, "COLLECT_NEWSID = ?", new String[]{newsId}, null);
                // Deletes only if a row exists, so cancelling an item that was never collected
                // online returns false; unlike isCollected, provider exceptions are not caught and
                // reach the caller.
                if (cursor != null && cursor.getCount() > 0) {
                    int result = ReaderApplication.getInstace().getContentResolver().delete(uri, "COLLECT_NEWSID = ?", new String[]{newsId});
                    if (result > 0) {
                        isSuccess = true;
                    }
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return isSuccess;
    }

    /**
     * 收藏
     */
    public boolean insertCollect(Context context, String title, String icon, String newsId, String datatype, String time) {
        boolean isSuccess = false;

        // Here the network check uses the passed context. The offline branch stores "true" but
        // leaves the result false, and the online branch reports true only when the provider
        // returns a URI.
        if (context == null || !NetworkUtils2.isNetworkAvailable(context)) {
            String key = "collect_save_news_" + newsId;
            cacheManager.put(key, "true");
        } else {
            Uri uri = CollectProvider.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put("COLLECT_TITLE", title);
            values.put("COLLECT_ICON", icon);
            values.put("COLLECT_NEWSID", newsId);
            values.put("COLLECT_DATATYPE", datatype);
            values.put("COLLECT_TIME", time);
            Uri insert = ReaderApplication.getInstace().getContentResolver().insert(uri, values);
            if (insert != null) {
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * 收藏
     */
    public boolean insertCollectWithUrl(String title, int columnID ,String icon, String newsId, String datatype, String linkUrl ) {
        boolean isSuccess = false;

        // Unlike insertCollect, this offline branch reports true; the online row also stores
        // columnId and COLLECT_URL, but no COLLECT_TIME.
        if (ReaderApplication.getInstace() == null || !NetworkUtils2.isNetworkAvailable(ReaderApplication.getInstace())) {
            String key = "collect_save_news_" + newsId;
            cacheManager.put(key, "true");
            isSuccess = true;
        } else {
            Uri uri = CollectProvider.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put("COLLECT_TITLE", title);
            values.put("columnId", columnID);
            values.put("COLLECT_ICON", icon);
            values.put("COLLECT_NEWSID", newsId);
            values.put("COLLECT_DATATYPE", datatype);
            values.put("COLLECT_URL", linkUrl);
            Uri insert = ReaderApplication.getInstace().getContentResolver().insert(uri, values);
            if (insert != null) {
                isSuccess = true;
            }
        }

        return isSuccess;
    }
}
