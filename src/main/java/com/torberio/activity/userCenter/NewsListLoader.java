/*
 * Keeps one shared loader that holds the app's CacheManager and starts article-list loads. Each
 * load hands a NewsListRequest to RequestManager.fetchAppToken, and that request signs and sends
 * the list call once a token arrives. NewsListRequest and NewsListResponseCallback read and write
 * this loader's cache and retry counter.
 */
package com.torberio.activity.userCenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;

/**
 * 文章列表数据加载管理
 */
public class NewsListLoader {

    public CacheManager cache;
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built loader.
     */
    private static volatile NewsListLoader instance;

    private NewsListLoader() {
        cache = CacheManager.get(ReaderApplication.applicationContext);
    }

    public static NewsListLoader getInstance() {
        if (instance == null) {
            synchronized (NewsListLoader.class) {
                if (instance == null) {
                    instance = new NewsListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by all requests; a list reply sets it back to 0, so it caps token retries in a row.
     */
    public int retryCount = 0;

    /**
     * Parameters are renamed on the way into the request: authorId becomes its tag, lastIndex its
     * page, order its sortType and isCallBack its useCache flag.
     */
    public void loadNewsList(final int lastIndex, int pageSize, final int actType, final int order, String columnID, final String authorId,
                             final boolean isCallBack, final ResultCallback callBack) {
        final int sortType = order;
        RequestManager.getInstance().fetchAppToken(new NewsListRequest(
                NewsListLoader.this,
                authorId,
                lastIndex,
                pageSize,
                actType,
                columnID,
                sortType,
                callBack,
                isCallBack
        ));
    }

    /**
     * Checks only the first and last characters. "[1,2]" gives true, "{a" and "[}" give false, and
     * "" gives false. result must not be null.
     */
    final boolean isJsonLike(String result) {
        if (result.startsWith("[")) {
            return result.endsWith("]");
        }
        return result.startsWith("{") && result.endsWith("}");
    }
}
