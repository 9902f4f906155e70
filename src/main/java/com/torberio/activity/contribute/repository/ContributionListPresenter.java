/*
 * Loads a user's contributed-article list, or the list for one contributed article, page by page,
 * and delivers each result to an AudioArticleListView. refresh and loadNextPage both funnel into
 * requestList. requestList picks the endpoint, URL and cache key, then sends a signed GET through
 * the shared RequestManager. The response callback decides whether the result is a first page or a
 * "load more" page from the cursor values and from retryCount, which this presenter keeps across
 * its own recursive re-requests. Callers paginate by passing back the lastFileID and rowNumber
 * that the view receives.
 */
package com.torberio.activity.contribute.repository;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.creation.views.AudioArticleListView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionListPresenter implements BasePresenter {
    private Context context;
    private AudioArticleListView view;

    private String category;
    private String targetUid; //目标ID
    private long articleId = -1;
    /**
     * Sent in the user-list URL and appended to its cache key.
     */
    public String platform = "2";

    public int offset = 0;

    private int count = 0;
    public int loadMoreFlag = 0;    //是否是加载更多
    private boolean isFirst, isAppend, isRefresh;  //是否是第一次进来的加载，是否是向下滑动

    /**
     * Obtained through the application context, not the constructor's context.
     */
    public CacheManager cache;
    public int page;
    /**
     * Counts consecutive re-requests of an empty first page; it is capped at 3 and is also read
     * when deciding whether a response is "load more".
     */
    public int retryCount = 0;

    public ContributionListPresenter(Context context, String category, int articleId, String targetUid, AudioArticleListView view) {
        this.context = context;
        this.view = view;
        this.category = category;
        this.targetUid = targetUid;
        this.articleId = articleId;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public void refresh(String keyword) {
        this.isRefresh = true;
        offset = 0;
        // A cursor of 0/0 always makes isLoadMore false, so the result goes to
        // onAudioArticlesLoaded.
        requestList(keyword, 0, 0);
    }

    public void loadNextPage(String keyword, int fileId, int rowNumber) {
        isFirst = false;
        isAppend = true;
        isRefresh = false;
        offset = 0;
        requestList(keyword, fileId, rowNumber);
    }

    public void requestList(final String keyword, final int fileId, final int rowNumber) {
        // The latest request's cursor is kept in page and loadMoreFlag; the article-mode cache key
        // reads loadMoreFlag.
        page = fileId;
        loadMoreFlag = rowNumber;
        String apiName = "";

        HashMap<String, String> commonMap = ApiUrls.getCommonHeaders();
        // Resets the RequestManager singleton's own retry counter, which is separate from this
        // presenter's retryCount.
        RequestManager.getInstance().retryCount = 0;
        String requestLoginUid = commonMap.get("uid");

        String requestTargetUid = targetUid;
        // Falls back to the logged-in uid when no target is given or the target is the current
        // user, so "my list" and "list of uid X" share one path.
        if (requestLoginUid.equals(targetUid) || StringUtils.isBlank(targetUid)) {
            requestTargetUid = requestLoginUid;
        }
        // Plain concatenation, e.g. login "7", target "7", keyword "a", fileId 0, rowNumber 0,
        // platform "2" gives "77a002".
        String uniqueKey = requestLoginUid + requestTargetUid + keyword + fileId + rowNumber + platform;
        String requestUrl = ApiUrls.getUserContributeArticleListUrl(commonMap.get("sid"), requestLoginUid, requestTargetUid,keyword,rowNumber, fileId,platform);

        // Article mode needs both category "2" and an articleId other than -1; passing -1 keeps
        // the user-list request.
        if ("2".equals(category) && articleId != -1) {
            apiName = "/api/getContributeArticle";
            requestUrl = ApiUrls.getContributeArticleUrl(commonMap.get("sid"), requestLoginUid, articleId + "", rowNumber, fileId);
            // For example articleId 15, fileId 0, rowNumber 0 gives "1500".
            uniqueKey = articleId + "" + fileId + loadMoreFlag;
        } else {
            apiName = "/api/getUserContributeArticleList";
        }

        // Captured once per request, so the retryCount value at send time fixes how this response
        // is routed.
        final boolean isLoadMore = rowNumber != 0 && fileId != 0 && retryCount == 0;
        RequestManager.getInstance().signedGet(apiName, requestUrl, uniqueKey, new ResultCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorMsg) {
                // A response counts as "load more" only when both rowNumber and fileId are
                // non-zero and it is not a first-page retry. Otherwise it goes to the first-page callbacks.
                if (isLoadMore)
                    view.onAudioArticlesMoreLoaded(false, -1, -1, null, errorMsg);
                else {
                    // A first-page failure clears retryCount so the next refresh can retry again;
                    // the load-more branch leaves it unchanged.
                    retryCount = 0;
                    view.onAudioArticlesLoaded(false, -1, -1, null, errorMsg);
                }
            }

            @Override
            public void onSuccess(String json) {
                // Malformed JSON is routed the same way as an empty response: the stack trace is
                // printed, then onError("").
                try {
                    if (json != null && json.length() > 0) {
                        JSONObject jsonObject = new JSONObject(json);
                        String listJsonData = jsonObject.optString("list");
                        boolean haveMore = jsonObject.optBoolean("haveMore");
                        // Defaults to -1 when absent, which also rules out the empty-page retry
                        // below.
                        int lastFileId = jsonObject.optInt("lastFileID", -1);

                        // Holds the server's cursor and shadows the method parameter, so every
                        // later use inside this callback refers to the response value.
                        int rowNumber = jsonObject.optInt("rowNumber", -1);

                        // A null, empty or list-less response is reported through onError with an empty message.
                        if (!StringUtils.isEmpty(listJsonData)) {
                            ArrayList<AudioArticleBean> contributeArticleBeans = AudioArticleBean.jsonDataArticleList(listJsonData);
                            // If parsing yields null or the view is gone, nothing is delivered and
                            // retryCount is left as it is.
                            if (contributeArticleBeans != null && view != null) {
                                //区分是加载更多跟刷新
                                if (isLoadMore) {
                                    //加载更多
                                    view.onAudioArticlesMoreLoaded(haveMore, rowNumber, lastFileId, contributeArticleBeans, "");
                                } else {

                                    // A first-page load that comes back empty while the server
                                    // reports more data and valid cursors is re-requested from the
                                    // returned lastFileID/rowNumber, at most three times.
                                    // retryCount goes back to 0 only when a result or error is finally
                                    // delivered to the view.
                                    if (retryCount < 3 && haveMore && rowNumber > 0 && lastFileId > 0 && contributeArticleBeans != null && contributeArticleBeans.size() == 0) {
                                        retryCount++;
                                        // For example, refresh returns an empty list with haveMore
                                        // true, rowNumber 20 and lastFileID 500: retryCount
                                        // becomes 1 and requestList(keyword, 500, 20) runs.
                                        // Because retryCount is now non-zero, that response still
                                        // takes the first-page path.
                                        requestList(keyword, lastFileId, rowNumber);
                                    } else {
                                        retryCount = 0;
                                        //刷新
                                        view.onAudioArticlesLoaded(haveMore, rowNumber, lastFileId, contributeArticleBeans, "");
                                    }
                                }
                            }

                        } else {
                            onError("");
                        }
                    } else {
                        onError("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError("");
                }

            }
        });

    }


    /**
     * Nothing is released here; view and context stay referenced.
     */
    @Override
    public void detach() {

    }
}
