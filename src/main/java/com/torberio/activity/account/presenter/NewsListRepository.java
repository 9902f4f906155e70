/*
 * Keeps one shared instance that starts each news list load by asking RequestManager for an app
 * token; SignedNewsCallback then signs and sends the request. The response handler uses this
 * instance's cache manager and retry counter, so every load shares one retry count.
 */
package com.torberio.activity.account.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;

public class NewsListRepository {

    private static volatile NewsListRepository instance;
    public CacheManager cacheManager;
    public int retryCount = 0;

    private NewsListRepository() {
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Double-checked creation; the volatile field makes the built instance visible to other
     * threads.
     */
    public static NewsListRepository getInstance() {
        if (instance == null) {
            synchronized (NewsListRepository.class) {
                if (instance == null) {
                    instance = new NewsListRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 检查字符串是否符合JSON存储规则
     */
    final boolean isJsonLike(String str) {
        // Only the first and last characters are checked: "[1,2]" and "{}" pass, while "[1" and
        // plain text fail.
        if (str.startsWith("[")) {
            return str.endsWith("]");
        } else if (str.startsWith("{")) {
            return str.endsWith("}");
        }
        return false;
    }

    public void loadNewsList(int columnId, int thisLastdocID, int rowNumber, int adLastID,
                             String channelName, String channelID, boolean useCache,
                             ResultCallback callback) {

        RequestManager.getInstance().fetchAppToken(new SignedNewsCallback(this, channelID, columnId, thisLastdocID, rowNumber, channelName, adLastID, callback, useCache));
    }
}
