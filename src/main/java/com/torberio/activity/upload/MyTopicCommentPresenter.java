/*
 * Loads one page of the current user's discussion comments, or a praise list when listType is 1,
 * and passes each parsed page to a TopicCommentView. loadComments picks the endpoint and path name
 * from listType, builds the URL from the shared common headers, and sends a signed GET through the
 * RequestManager singleton. reload and loadNextPage only set flags and then call it. The callback
 * picks showComments or appendComments from the lastId field and the captured pageNum.
 */
package com.torberio.activity.upload;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.topicPlus.bean.MyTopicCommentBean;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.topic.callback.TopicCommentView;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的讨论评论列表（listType为1时为点赞列表）：MyTopicCommentPresenter
 */
public class MyTopicCommentPresenter implements BasePresenter {

    public CacheManager cacheManager;
    private Context context;
    private boolean refreshing;
    private boolean loadMore;
    private boolean reloading;
    private int failureCount = 0;
    public int pageNum;
    public int pageOffset = 0;
    /**
     * pageNum and lastId hold the arguments of the latest loadComments call. The callback reads
     * lastId from this field, so a newer call made before a reply arrives changes which view
     * method that reply reaches.
     */
    public int lastId = 0;
    private int listType = 0;
    private TopicCommentView commentView;

    public MyTopicCommentPresenter(Context context, int listType, TopicCommentView commentView) {
        super();
        this.context = context;
        this.listType = listType;
        this.commentView = commentView;
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }
    @Override public void detach() { }

    public void reload() {
        this.reloading = true;
        this.pageOffset = 0;
        // Page 0 with cursor 0 sends the reply through appendComments, because that branch is
        // taken whenever either value is zero.
        this.loadComments(0, 0);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(int pageNum, int lastId) {
        this.refreshing = false;
        this.loadMore = true;
        this.reloading = false;
        this.pageOffset = 0;
        this.loadComments(pageNum, lastId);
    }

    public void loadComments(final int pageNum, final int lastId) {
        this.pageNum = pageNum;
        this.lastId = lastId;
        HashMap<String,String> headers = ApiUrls.getCommonHeaders();
        // Resets the shared counter on the RequestManager singleton before each request.
        RequestManager.getInstance().retryCount = 0;
        String uid = headers.get("uid");

        String webUrl = ApiUrls.getMyDiscussCommentsListUrl(headers.get("sid"), uid, lastId, pageNum);
        // Example: uid "12", page 3 and lastId 45 give the key "12345".
        String keyStr = uid + pageNum + lastId;
        String name = "/topicApi/getMyDiscussCommentsList";

        if(listType == 1){
            webUrl = ApiUrls.getMyDiscussCommentPraiseListUrl(headers.get("sid"), uid, lastId, pageNum);
            name = "/topicApi/getMyDiscussCommentPraiseList";
        }

        RequestManager.getInstance().signedGet(name, webUrl, keyStr,new ResultCallback<String>() {
            @Override public void onStart() {
            }
            @Override public void onSuccess(String responseString) {
                try {
                    // An empty body ends here without notifying the view. So does a missing list
                    // field, because optString yields an empty string when the key is absent.
                    if(responseString == null || responseString.length() <= 0)
                        return;
                    JSONObject jsonObject = new JSONObject(responseString);
                    String list = jsonObject.optString("list");

                    if(StringUtils.isEmpty(list))
                        return;

                    ArrayList<MyTopicCommentBean> mMyTopicCommentList = MyTopicCommentBean.arrayConfigBeanFromData(list);
                    if(mMyTopicCommentList == null || commentView == null)
                        return;

                    // showComments needs both the cursor and the page to be non-zero. Page 2 with
                    // lastId 0 goes to appendComments.
                    if (MyTopicCommentPresenter.this.lastId != 0 && pageNum != 0)
                        commentView.showComments(mMyTopicCommentList, "");
                    else
                        commentView.appendComments(mMyTopicCommentList, "");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is reported through this callback's own onError with an
                    // empty message.
                    onError("");
                }
            }
            @Override public void onError(String error) {
                if (MyTopicCommentPresenter.this.lastId != 0 && pageNum != 0)
                    commentView.showComments(null, error);
                else
                    commentView.appendComments(null, error);
            }
        });
    }

}
