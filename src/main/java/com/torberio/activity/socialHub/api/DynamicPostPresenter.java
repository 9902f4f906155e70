/*
 * Fetches one post of a circle from the server and hands it to the caller as a
 * DynamicSocialListBean. loadPostInfo builds a signed GET from the shared common headers, and the
 * anonymous handler parses the JSON reply and reports through the caller's callback. Every failure
 * the handler detects ends in onSuccess(null) rather than onError, so the caller tells success
 * from failure by checking for null.
 */
package com.torberio.activity.socialHub.api;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子帖子文章阅读
 */
public class DynamicPostPresenter implements BasePresenter {

    private Context context;
    private int count = 0;
    public int offset = 0;
    private String cursor = "";

    public CacheManager cache;

    public DynamicPostPresenter(Context context) {
        this.context = context;
        // The cache comes from the application context, not the context passed to the constructor.
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {

    }

    /***
     * 加载单个帖子的信息
     * @param uPostId
     * @param circleId
     * @param loadCallBack
     */
    public void loadPostInfo(String uPostId, String circleId, final ResultCallback<DynamicSocialListBean> loadCallBack) {

        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        // Each request method in these presenters zeroes this field on the shared RequestManager
        // singleton before calling signedGet.
        RequestManager.getInstance().retryCount = 0;
        // The key joins the current uid, the post id and the circle id with no separator, so the
        // request is keyed per user, post and circle.
        String cacheKey = headers.get("uid") + uPostId + circleId;
        String url = ApiUrls.getPostInfoUrl(headers.get("sid"), uPostId, circleId, headers.get("uid"));
        RequestManager.getInstance().signedGet("/socialCircle/getPostInfo", url, cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String feedBackMsg) {
                if (feedBackMsg != null && feedBackMsg.length() > 0) {
                    JSONObject base = null;
                    try {
                        base = new JSONObject(feedBackMsg);
                        // The post sits under the top-level "info" object and is turned back into
                        // text because objectFromData takes a JSON string.
                        JSONObject item = base.optJSONObject("info");
                        if (item != null) {
                            if (loadCallBack != null) {
                                DynamicSocialListBean info = DynamicSocialListBean.objectFromData(item.toString());
                                loadCallBack.onSuccess(info);
                            }
                        } else {
                            // onError below does not read the string passed to it, so all three
                            // failure codes lead to the same null result.
                            onError("76");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError("77");
                    }
                } else {
                    onError("78");
                }
            }

            @Override
            public void onError(String error) {
                if (loadCallBack != null) {
                    // Failure is reported as a success with a null bean, so callers must
                    // null-check the result and should not wait for onError.
                    loadCallBack.onSuccess(null);
                }
            }
        });

    }
}
