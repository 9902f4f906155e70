/*
 * Serves a topic detail screen, its discussion list, a single discussion's content and topic ads,
 * and creates or edits a discussion. Each constructor binds one of three view types, and each load
 * method reports only to its own view, doing nothing visible when that view is null. loadTopicInfo
 * starts the detail screen: once the topic header loads, it chains into loadDiscussList.
 * loadDiscussList may re-request an empty page up to three times, using the retryCount field,
 * before handing the page and its paging values to the view. Replies with success false whose
 * message mentions appToken drop the cached app_token and repeat the same request.
 */
package com.torberio.activity.upload;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.topicPlus.bean.TopicBean;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.torberio.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.core.cache.CacheManager;
import com.galvovex.common.util.Logger;
import com.torberio.activity.topic.callback.TopicView;
import com.torberio.activity.topic.callback.TopicDetailView;
import com.torberio.activity.topic.callback.TopicDiscussContentView;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 话题详情、讨论列表、讨论内容及提交讨论：TopicDetailPresenter
 */
public class TopicDetailPresenter implements BasePresenter {

    /**
     * Counts re-requests of an empty discussion page in loadDiscussList. It is separate from the
     * RequestManager counter, which every load method resets to 0.
     */
    public int retryCount = 0;
    /**
     * Cancelled and cleared by detachView when set.
     */
    private Call infoCall;
    private Call listCall;
    private Call contentCall;

    private TopicView discussView;
    private TopicDiscussContentView contentView;
    private TopicDetailView detailView;
    /**
     * When non-empty, submitDiscuss edits the discussion with this ID instead of creating one. A
     * null value is replaced by an empty string on the first submit.
     */
    public String discussId;

    /**
     * Each constructor sets one view and leaves the other two null, so methods that report to
     * those views send their requests but update nothing.
     */
    public TopicDetailPresenter(TopicView appHomeFragment) {
        super();
        this.discussView = appHomeFragment;
    }

    public TopicDetailPresenter(TopicDiscussContentView appHomeFragment) {
        super();
        this.contentView = appHomeFragment;
    }
    public TopicDetailPresenter(TopicDetailView appHomeFragment) {
        super();
        this.detailView = appHomeFragment;
    }

    private String getTopicDetailInfoUrl(String topicID, String uid) {

        StringBuffer sb = new StringBuffer();
        String sid = "YOUR_SITE_ID";
        // replace strips every api/ segment from the base before the endpoint path is appended.
        String website = "https://h5.topicservice.example/api/".replace("api/", "");
        website = website + "topicApi/getTopicInfoDy";

        sb.append(website).append("?");

        sb.append("sid").append("=").append(sid);//sid已经保证不为null
        // Optional parameters are left out when blank. For example, topicID "7" with a blank uid
        // yields a query of sid followed only by &topicID=7.
        sb.append(!StringUtils.isBlank(topicID) ? "&topicID=" + topicID : "");
        sb.append(!StringUtils.isBlank(uid) ? "&uid=" + uid : "" );

        String fullDetailUrl = sb.toString();

        return fullDetailUrl;
    }

    /**
     * 参加讨论列表接口
     * @param topicID
     * @param pageNum
     * @return
     */
    private String getDiscussListUrl(String topicID, String pageNum) {

        StringBuffer sb = new StringBuffer();
        String sid = "YOUR_SITE_ID";
        String website = "https://h5.topicservice.example/api/".replace("api/", "");
        website = website + "topicApi/getDiscussListDy";

        // The uid used here comes from the common headers, not from a parameter. It is appended
        // even when the other optional parts are omitted.
        HashMap<String,String> headers = ApiUrls.getCommonHeaders();

        sb.append(website).append("?");

        sb.append("sid").append("=").append(sid);//sid已经保证不为null
        sb.append(!StringUtils.isBlank(topicID) ? "&topicID=" + topicID : "");
        sb.append(!StringUtils.isBlank(pageNum) ? "&pageNum=" + pageNum : "" );
        sb.append("&uid=" + headers.get("uid"));

        String fullDetailUrl = sb.toString();

        return fullDetailUrl;
    }

    /**
     * 参加讨论内容接口
     * @param discussID
     * @param uid
     * @return
     */
    private String buildDiscussContentUrl(String discussID, String uid) {

        StringBuffer sb = new StringBuffer();
        String sid = "YOUR_SITE_ID";
        String website = "https://h5.topicservice.example/api/".replace("api/", "");
        website = website + "topicApi/getTopicDiscussContentDy";

        sb.append(website).append("?");

        sb.append("sid").append("=").append(sid);//sid已经保证不为null
        // discussID and uid are dropped from the query when blank, as in the detail URL.
        sb.append(!StringUtils.isBlank(discussID) ? "&discussID=" + discussID : "");
        sb.append(!StringUtils.isBlank(uid) ? "&uid=" + uid : "" );

        String fullDetailUrl = sb.toString();

        return fullDetailUrl;
    }

    /**
     * 提交讨论
     */
    public void submitDiscuss(final TopicBean bBnItem, final String content, String uid, String isCommentTopic
            , String topicID, ArrayList<String> attUrls,  final ResultCallback<String> resultCallback)
    {
        // params carries the form fields; publishStatus is filled from isCommentTopic as given.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("topicID", topicID);
        params.put("content", content);
        params.put("publishStatus", isCommentTopic);
        // Derived from the content alone, and it joins the request key below. So two submits of
        // the same text for the same uid, topic and discussion share a key.
        final String localEntiGuid = StringUtils.toGuid(content);

        // A bean takes precedence: when bBnItem is non-null, the attUrls list is ignored.
        if(bBnItem != null){
            try {
                JSONObject jsonObj = new JSONObject();
                JSONObject tempObj = new JSONObject();
                JSONArray tempArray = new JSONArray();
                JSONObject tempObjPictures = new JSONObject();

                // Each field that is present becomes a one-element array holding an object with a
                // url key. With neither field set, attUrls is sent as an empty JSON object.
                if(bBnItem.getVideoPics() != null && !bBnItem.getVideoPics().equals("")){
                    tempObj.put("url", bBnItem.getVideoPics());
                    tempArray.put(tempObj);
                    jsonObj.put("videoPics", tempArray);
                }

                JSONArray tempArrayVideo = new JSONArray();
                if(bBnItem.getVideos() != null && !bBnItem.getVideos().equals("")){
                    tempObjPictures.put("url", bBnItem.getVideos() );
                    tempArrayVideo.put(tempObjPictures);
                    jsonObj.put("videos", tempArrayVideo);
                }

                params.put("attUrls", jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // A null or empty list sends no attUrls field at all.
            if(attUrls != null && attUrls.size()>0 ){//图片数组转为json字符串
                JSONObject jsonObj = new JSONObject();
                JSONArray tempArray = new JSONArray();

                for(String imageItem : attUrls){
                    JSONObject innerObj = new JSONObject();
                    try {
                        innerObj.put("url", imageItem);
                        tempArray.put(innerObj);
                        // pics and attUrls are rewritten on every pass, so after the loop attUrls
                        // holds all images. For two URLs a and b it is an object whose pics array
                        // holds one url object for a and one for b.
                        jsonObj.put("pics", tempArray);
                        params.put("attUrls", jsonObj.toString());
                        Logger.d("getUpdataArticalHashMapInfo", "getCommitTopicDiscussContentHashMap:" + params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String url = ApiUrls.getInsertDiscussUrl();
        String aboutUrl = "/topicApi/insertDiscussDy";
        // A set discussId switches to the modify endpoint and adds discussID to the form.
        if(!StringUtils.isEmpty(discussId)){
            url = ApiUrls.getModifyDiscussUrl();
            params.put("discussID", discussId);
            aboutUrl = "/topicApi/modifyDiscussDy";

        }else{
            // Turns null into an empty string so that the key built next never contains the text
            // null.
            discussId = "";
        }

        // Example: uid "5", topicID "9", an empty discussId and guid g give "59g".
        String mKeyStr = uid + topicID + discussId + localEntiGuid;
        RequestManager.getInstance().signedPost(url, aboutUrl, params, mKeyStr,new ResultCallback<String>(){
            @Override public void onStart() {
            }
            @Override public void onSuccess(String jsonStr) {
                // A blank reply is dropped, so neither of resultCallback's methods runs.
                if(!StringUtils.isBlank(jsonStr)) {
                    try {
                        // Records the submitted text as a statistics event before the caller sees
                        // the raw reply.
                        StatisticsManager.getInstance().recordEvent("", content, 10);

                        if (resultCallback != null)
                            resultCallback.onSuccess(jsonStr);
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        // Exceptions from the statistics call or from the caller's onSuccess end
                        // up in the caller's onError.
                        onError(e.getMessage());
                    }
                }
            }
            @Override public void onError(String error) {
                if(resultCallback != null)
                    resultCallback.onError(error);
            }
        });
    }

    /**
     * Clears detailView, discussView and contentView.
     */
    public void detachView() {
        if (this.detailView != null)
            this.detailView = null;
        this.discussView = null;
        this.contentView = null;
        // Cancelling and nulling each call, together with the null views, makes any late reply
        // skip its view update.
        if (this.infoCall != null) {
            this.infoCall.cancel();
            this.infoCall = null;
        }
        if (this.listCall != null) {
            this.listCall.cancel();
            this.listCall = null;
        }
        if (this.contentCall != null) {
            this.contentCall.cancel();
            this.contentCall = null;
        }
    }

    @Override
    public void detach() {
    }

    /**
     * Loads the ads for a topic and returns their list to callback. uid and sid come from the
     * common headers, not from parameters.
     */
    public void loadTopicAdv(String topicId, final ResultCallback<List<ColumenAdvBean.ListBean>> callback) {
        HashMap<String,String> headers = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        String sid = headers.get("sid");
        String uid = headers.get("uid");
        String keyStr = topicId + uid;
        String name = "topicApi/getTopicAdv";
        String url = ApiUrls.getTopicAdvUrl(uid, sid, topicId);
        RequestManager.getInstance().signedGet(name, url, keyStr,new ResultCallback<String>() {
            @Override public void onStart() {
            }
            @Override public void onSuccess(String jsonStr) {
                if(!StringUtils.isBlank(jsonStr)) {
                    try {
                        // Two reply shapes are accepted. One is a bare JSON array of ads, detected
                        // by its leading [{ characters; the other is an object whose success flag
                        // gates its list.
                        if(jsonStr.startsWith("[{")){
                            List<ColumenAdvBean.ListBean> list = ColumenAdvBean.jsonDataList(jsonStr);
                            if (callback != null)
                                callback.onSuccess(list);
                        }else{
                            ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(jsonStr);

                            if(columenAdvBean.getSuccess()){
                                List<ColumenAdvBean.ListBean> list = columenAdvBean.getList();
                                if (callback != null)
                                    callback.onSuccess(list);
                            }else{
                                // An object reply with success false is reported with an empty
                                // message.
                                onError("");
                            }
                        }
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }
            @Override public void onError(String error) {
                // The error text is not passed on; callers always receive null.
                if (callback != null)
                    callback.onError(null);
            }
        });
    }

    /**
     * 获取主题列表信息
     */
    public void loadDiscussList(final String topicID, final String uid, final String pageNum) {
        RequestManager.getInstance().retryCount = 0;
        // The uid argument is only carried into repeated requests, since the URL takes uid from
        // the common headers.
        String webUrl = getDiscussListUrl(topicID, pageNum);

        final String interfaceName = "/topicApi/getDiscussListDy";
        // Example: pageNum "1" and topicID "42" give the key "142".
        String keyStr = pageNum + topicID;
        RequestManager.getInstance().signedGet(interfaceName, webUrl, keyStr,new ResultCallback<String>() {
            @Override public void onStart() {
            }
            @Override public void onSuccess(String jsonStr) {
                if(!StringUtils.isBlank(jsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String msg = jsonObject.optString("msg", "");
                        // Defaults apply when fields are missing: haveMore is true and rowNumber
                        // and lastFileID are -1. Missing paging values therefore block the
                        // empty-page retry below.
                        boolean haveMore = jsonObject.optBoolean("haveMore", true);
                        int rowNumber = jsonObject.optInt("rowNumber", -1);
                        int lastFileId = jsonObject.optInt("lastFileID", -1);

                        if(jsonObject.has("success")){
                            if(!jsonObject.optBoolean("success")){
                                // appToken失效：清除缓存的token后重新请求
                                if (msg.contains("appToken")) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    loadDiscussList(topicID, uid, pageNum);
                                }else{
                                    onError(msg);
                                }
                            }else {
                                // Without detailView, a successful reply is parsed no further and
                                // nothing is shown.
                                if (detailView != null && !StringUtils.isBlank(jsonStr)){
                                    TopicDetailDiscussListResponse responseData = TopicDetailDiscussListResponse.objectFromData(jsonStr);

                                    // 还有更多数据但本页为空时重新请求，最多3次
                                    if(retryCount < 3 && haveMore && rowNumber > 0 && lastFileId > 0 && responseData != null && responseData.getList().size() == 0){
                                        // Trace: over three empty replies, retryCount goes from 0
                                        // to 1 to 2 to 3. The fourth empty reply takes the else
                                        // branch, which resets the counter to 0 and shows the
                                        // empty page. The counter is raised only after the new
                                        // request is sent.
                                        loadDiscussList(topicID, uid, pageNum);
                                        retryCount++ ;
                                    }else{
                                        // Resetting here gives the next page its own three
                                        // retries.
                                        retryCount = 0;
                                        detailView.setTopicDetailDiscussListData(haveMore, rowNumber, lastFileId, responseData);
                                        detailView.hideLoading();
                                    }

                                }
                            }
                        }else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }
            @Override public void onError(String error) {
                if (detailView != null){
                    detailView.hideLoading();
                    // Errors hide the loading state before showing the message.
                    detailView.showError(error);
                }

            }
        });
    }

    /**
     * 获取主题明细（包括讨论title，content等的详细信息）
     */
    public void loadDiscussContent(String discussID) {
        RequestManager.getInstance().retryCount = 0;

        String uid = ApiUrls.getCommonHeaders().get("uid");
        String webUrl = buildDiscussContentUrl(discussID, uid);
        final String discussContentUrl = "/topicApi/getTopicDiscussContentDy";
        // This local copy shadows the discussId field, so loading content never changes which
        // discussion submitDiscuss will edit. It is also the whole request key.
        final String discussId = discussID;

        RequestManager.getInstance().signedGet(discussContentUrl, webUrl, discussId,new ResultCallback<String>() {
            @Override public void onStart() {
            }
            @Override public void onSuccess(String jsonStr) {
                if(!StringUtils.isBlank(jsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String msg = jsonObject.optString("msg", "");
                        if(jsonObject.has("success")){
                            if(!jsonObject.optBoolean("success")){
                                if (msg.contains("appToken")) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    // Repeats the request with the same ID after the cached token
                                    // has been removed.
                                    loadDiscussContent(discussId);
                                }else{
                                    onError(msg);
                                }
                            }else {
                                if (!StringUtils.isBlank(jsonStr) && contentView != null){
                                    TopicDiscussContentResponse responseData = TopicDiscussContentResponse.objectFromData(jsonStr);
                                    contentView.setTopicDiscussContent(responseData);
                                }
                            }
                        }else{
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }
            @Override public void onError(String error) {
                if (contentView != null)
                    contentView.setTopicDiscussContent(null);
            }
        });
    }

    /**
     * 获取主题明细（包括头部信息）
     */
    public void loadTopicInfo(String topicID, String uid, final String pageNum) {
        HashMap<String,String> headers = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        // The uid argument is replaced by the one from the common headers before any use.
        uid = headers.get("uid");
        String webUrl = getTopicDetailInfoUrl(topicID, uid);

        String detailUrl = "/topicApi/getTopicInfoDy";
        String detailKeyStr = uid + topicID;
        final String finalUid = uid;
        final String finalTopicID = topicID;
        RequestManager.getInstance().signedGet(detailUrl, webUrl, detailKeyStr,new ResultCallback<String>() {
            @Override public void onStart() {
                // Loading is shown when the request starts and is hidden later by loadDiscussList
                // or by onError.
                if (detailView != null) detailView.showLoading();
            }
            @Override public void onSuccess(String jsonStr) {
                if(detailView == null)
                    return;

                if(!StringUtils.isBlank(jsonStr)) {
                    try {

                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // Unlike the other loaders, a missing success field reads as false and
                        // takes the failure path.
                        boolean success = jsonObject.optBoolean("success");
                        String msg= jsonObject.optString("msg", "");
                        if(!success){
                            if (msg.contains("appToken")) {
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                loadTopicInfo(finalTopicID, finalUid, pageNum);
                            }else{
                                onError(msg);
                            }
                        }else{
                            TopicDetailMainInfoResponse responseData = TopicDetailMainInfoResponse.objectFromData(jsonStr);
                            if (detailView != null) detailView.setTopicDetailBaseInfo(responseData);
                            // The discussion list is fetched only after the header succeeds, using
                            // the same topic, uid and page.
                            loadDiscussList(finalTopicID, finalUid, pageNum);
                        }
                    } catch (JSONException e) {
                        onError(e.getMessage());
                        e.printStackTrace();
                    }
                }else{
                    // A blank reply is treated as an error with an empty message.
                    onError("");
                }
            }
            @Override public void onError(String error) {
                if (detailView != null){
                    // A null base info tells the view that the header failed.
                    detailView.setTopicDetailBaseInfo(null);
                    detailView.hideLoading();
                    detailView.showError(error);
                }
            }
        });
    }
}
