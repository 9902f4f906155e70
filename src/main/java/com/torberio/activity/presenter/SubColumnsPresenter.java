/*
 * Starts the subscription-columns request through RequestManager's token fetch. It holds what the
 * callbacks share: the view, the cache used to drop the stored token, and the count of token
 * reloads.
 */
package com.torberio.activity.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.view.SubColumnsView;

public class SubColumnsPresenter {
    public CacheManager cacheManager;
    SubColumnsView subColumnsView;
    /**
     * 重复请求次数
     */
    public int requestRetryCount = 0;

    public SubColumnsPresenter(SubColumnsView subColumnsView) {
        this.subColumnsView = subColumnsView;
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * 构建订阅栏目数据的 URL
     */
    final String buildSubColumnsUrl(String sid, String uid, String deviceID, String userSubscribe, String source, String sign) {
        // Removing "api/" strips that segment from the base; the sid query parameter is fixed
        // text, while the method's sid argument is sent as cid.
        return "https://h5.app.example/api/".replace("api/", "") +
                "subscribe/getSubColumnsDy?sid=YOUR_SITE_ID&cid=" + sid
                + "&deviceID=" + deviceID + "&userSubscribe=" + userSubscribe + "&uid=" + uid + "&source=" + source + "&sign=" + sign;
    }


    public void loadSubColumns(String sid, String uid) {
        // 调用 performRequest 方法，传入 ResultCallback
        RequestManager.getInstance().fetchAppToken(
                new SubColumnsDataCallback(this, sid, uid)
        );
    }
}
