/*
 * Fetches the current user's discussion list or follow list by page and passes the parsed result
 * to whichever of the two views the constructor received. Each load method builds its URL with a
 * private helper, resets the RequestManager retry counter and sends a signed GET keyed by uid plus
 * pageNum. A reply without a success field, or with success false, is reported as an error. The
 * exception is a message mentioning appToken, which removes the cached app_token and repeats the
 * same request. A successful reply is parsed into a bean for the view, and errors reach the view
 * as a null result.
 */
package com.torberio.activity.upload;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicListBean;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.core.cache.CacheManager;
import com.galvovex.common.util.Logger;
import com.torberio.activity.topic.callback.TopicDiscussListView;
import com.torberio.activity.topic.callback.TopicFollowView;
import com.torberio.activity.welcome.presenter.BasePresenter;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 讨论列表，关注列表：MyTopicListPresenter
 */
public class MyTopicListPresenter implements BasePresenter {

    private Context context;
    private TopicDiscussListView discussView;
    private TopicFollowView followView;
    private Call discussListCall;
    private Call followListCall;

    /**
     * Each constructor fills only the views it is given. A load whose view is null still sends its
     * request, but its callback updates nothing.
     */
    public MyTopicListPresenter(Context context, TopicDiscussListView appHomeFragment, TopicFollowView discussListView) {
        super();
        this.context = context;
        this.discussView = appHomeFragment;
        this.followView = discussListView;
    }

    public MyTopicListPresenter(Context context, TopicDiscussListView appHomeFragment) {
        super();
        this.context = context;
        this.discussView = appHomeFragment;
    }

    public MyTopicListPresenter(Context context, TopicFollowView discussListView) {
        super();
        this.context = context;
        this.followView = discussListView;
    }

    private String getDiscussListUrl(String uid, String pageNum) {
        try {

            StringBuffer builder = new StringBuffer();
            String sid = "YOUR_SITE_ID";
            // replace drops every api/ segment from the base, and the endpoint path is then added
            // after the trailing slash that remains.
            String website = "https://h5.topicservice.example/api/".replace("api/", "");
            website = website + "topicApi/getMyDiscussListDy";

            builder.append(website).append("?");
            builder.append("sid").append("=").append(sid);//sid已经保证不为null
            // uid and pageNum go into the query as given; StringBuffer.append writes a null uid as
            // the text null.
            builder.append("&uid").append("=").append(uid);
            builder.append("&pageNum").append("=").append(pageNum);

            String url = builder.toString();

            return url;

        } catch (Exception e) {
        }
        // Reached only if building throws, in which case the caller passes a null URL on to
        // signedGet.
        return null;
    }

    /**
     * 我的关注列表接口
     * @param uid
     * @param pageNum
     * @return
     */
    private String getMyFollowListUrl(String uid, String pageNum) {
        // Same layout as the discussion URL, differing only in the endpoint path.
        try {

            StringBuffer builder = new StringBuffer();
            String sid = "YOUR_SITE_ID";
            String website = "https://h5.topicservice.example/api/".replace("api/", "");
            website = website + "topicApi/getMyFollowListDy";

            builder.append(website).append("?");
            builder.append("sid").append("=").append(sid);//sid已经保证不为null
            builder.append("&uid").append("=").append(uid);
            builder.append("&pageNum").append("=").append(pageNum);

            String url = builder.toString();

            return url;

        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void detach() {
    }
    /**
     * Clears both views so that replies arriving later skip their view updates, and cancels any
     * stored Retrofit calls.
     */
    public void detachView() {
        if (this.discussView != null)
            this.discussView = null;
        if (this.followView != null)
            this.followView = null;
        if (this.discussListCall != null)
            this.discussListCall.cancel();
        if (this.followListCall != null)
            this.followListCall.cancel();
    }

    /**
     * 我的讨论
     */
    public void loadMyDiscussList(final String uid, final String pageNum) {

        RequestManager.getInstance().retryCount = 0;
        final String webUrl = getDiscussListUrl(uid, pageNum);
        final String columensInterface = "/topicApi/getMyDiscussListDy";
        // Example: uid "8" and pageNum "2" give the key "82".
        String keyStr = uid + pageNum;

        RequestManager.getInstance().signedGet(columensInterface, webUrl, keyStr, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String jsonStr) {
                // A blank reply is dropped without telling the view.
                if (!StringUtils.isBlank(jsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String msg = jsonObject.optString("msg", "");
                        if(jsonObject.has("success")){
                            // optBoolean returns false when the value cannot be read as a boolean,
                            // so such replies also take the failure path.
                            if(!jsonObject.optBoolean("success")){
                                // appToken失效：清除缓存的token后重新请求
                                if (msg.contains("appToken")) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    // Repeats the request with the same arguments after the cached
                                    // token has been removed.
                                    loadMyDiscussList(uid, pageNum);
                                }else{
                                    onError(msg);
                                }
                            }else {
                                // discussView is checked again because detachView may have cleared
                                // it after the request went out.
                                if (discussView != null && !StringUtils.isBlank(jsonStr)) {
                                    TopicDetailDiscussListResponse responseData = TopicDetailDiscussListResponse.objectFromData(jsonStr);
                                    discussView.getTopicDiscussList(responseData);
                                }
                            }
                        }else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        // Parse or view exceptions are logged and then routed into the same
                        // null-result error path.
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (discussView != null){
                    // null tells the view that the load failed; the error text is not passed on.
                    discussView.getTopicDiscussList(null);
                }
            }
        });
    }
    /**
     * Follow-list counterpart of loadMyDiscussList, with the same token retry and error handling,
     * delivering a TopicListBean to followView.
     */
    public void loadMyFollowList(final String uid, final String pageNum) {

        RequestManager.getInstance().retryCount = 0;
        final String webUrl = getMyFollowListUrl(uid, pageNum);
        final String columensInterface = "/topicApi/getMyFollowListDy";
        String keyStr = uid + pageNum;

        RequestManager.getInstance().signedGet(columensInterface, webUrl, keyStr, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String jsonStr) {
                if (!StringUtils.isBlank(jsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String msg = jsonObject.optString("msg", "");
                        if (jsonObject.has("success")) {
                            if (!jsonObject.optBoolean("success")) {
                                if (msg.contains("appToken")) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    // Repeats the same page after the cached token has been
                                    // removed.
                                    loadMyFollowList(uid, pageNum);
                                } else {
                                    onError(msg);
                                }
                            } else {
                                if (followView != null && !StringUtils.isBlank(jsonStr)) {
                                    TopicListBean responseData = TopicListBean.objectFromData(jsonStr);
                                    followView.getTopicFollow(responseData);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e){
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (followView != null){
                    // A null bean marks the failure for the follow view.
                    followView.getTopicFollow(null);
                }
            }
        });
    }
}
