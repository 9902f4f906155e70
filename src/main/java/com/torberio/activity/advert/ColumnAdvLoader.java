/*
 * Starts the two advert requests for a column and builds their signed request URLs. loadAllAdv and
 * loadWindowAdv only ask RequestManager for an app token, handing it a listener. That listener
 * signs the request and calls back into buildAllAdvUrl or buildWindowAdvUrl. Its response callback
 * later uses cacheManager and retryCount to drop an expired token and retry. A single retryCount
 * serves both request kinds and every column loaded through the same instance. isAdvColumn is a
 * separate check of a column label against a fixed list.
 */
package com.torberio.activity.advert;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class ColumnAdvLoader implements BasePresenter {
    CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Set back to zero by any successful reply and raised by one for each appToken retry. At 3,
     * the response callbacks report failure instead of retrying.
     */
    public int retryCount = 0;

    /**
     * cacheManager is also set when the loader is created, so the response callbacks can use it on
     * an appToken message even if this has not run yet.
     */
    @Override
    public void detach() {
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Only an exact, case-sensitive match to one of the listed labels returns true. Null, empty or
     * padded strings return false.
     */
    public static boolean isAdvColumn(String str){
        if (StringUtils.isEmpty(str)) {
            return false;
        }

        if(str.equals("新闻") || str.equals("读报") || str.equals("外链") || str.equals("直播") || str.equals("本地") || str.equals("生活") || str.equals("政情")
                || str.equals("新闻icon") || str.equals("问答+") || str.equals("话题+") || str.equals("话题详情") || str.equals("推荐") || str.equals("订阅")
                 || str.equals("视频") || str.equals("小视频") || str.equals("定位栏目") || str.equals("电视") || str.equals("广播")
                || str.equals("问政") || str.equals("活动") || str.equals("地方") || str.equals("音频") || str.equals("话题")|| str.equals("问答")){
            return true;
        }

        return false;
    }

    /**
     * 加载信息流广告列表
     */
    public void loadAllAdv(String cid, String size, DataCallback callback){
        // The value passed as size reaches the server as the type query parameter.
        RequestManager.getInstance().fetchAppToken(new AllAdvListener(this, cid, size, callback));
    }

    public String buildAllAdvUrl(String cid, String size, String sign){
        // 获取准备参数
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // Values are joined as they are, with no escaping, so cid must already be URL-safe. A
        // missing header shows up as "null". sid is sent here but is not part of the signed
        // string.
        String url = "https://h5.newaircloud.com/api/getColumnAllAdv?sid=" + headers.get("sid") +
                "&cid=" + cid +
                "&uid=" + headers.get("uid") +
                "&type=" + size +
                "&deviceID=" + headers.get("deviceID") +
                "&source=" + headers.get("source") +
                "&sign=" + sign;
        return url;
    }

    public void loadWindowAdv(String cid, DataCallback callback){
        // Works the same way as loadAllAdv, but has no type value and uses WindowAdvListener.
        RequestManager.getInstance().fetchAppToken(new WindowAdvListener(this, cid, callback));
    }

    public String buildWindowAdvUrl(String cid, String sign){
        // 获取准备参数
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // Same layout as the full-list URL, minus type. The deviceID and source here must match
        // the values the listener signed.
        String url = "https://h5.newaircloud.com/api/getColumnWindowAdv?sid=" + headers.get("sid") +
                "&cid=" + cid +
                "&uid=" + headers.get("uid") +
                "&deviceID=" + headers.get("deviceID") +
                "&source=" + headers.get("source") +
                "&sign=" + sign;
        return url;
    }

}
