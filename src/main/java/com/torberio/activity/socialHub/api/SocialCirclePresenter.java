/*
 * Loads the reader-circle screens: the paged circle list, the recommended circles and a follow
 * action. Results go to the RecSocialListView given at construction, and loadList also reports to
 * an optional callback. refresh and loadMore both call loadList, which sends the cursor pair
 * (lastFileID, rowNumber) as a signed GET with page size 20. loadList uses emptyRetryCount, shared
 * across calls, to chain follow-up requests when a first page comes back empty. listType and
 * listFilter are fixed in the constructor and appear in both the URL and the cache key.
 */
package com.torberio.activity.socialHub.api;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.socialHub.view.RecSocialListView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读者圈子
 */
public class SocialCirclePresenter implements BasePresenter {

    private Context context;
    private int count = 0;
    public int offset;
    private String cursor = "";

    public int rowNumber = 0;
    public int listType = 0;
    public int listFilter = 0;
    private RecSocialListView listView;

    private boolean refreshRequested, loadMoreRequested, initialRequested;

    public CacheManager cache;

    public int requestCount = 0;
    /**
     * Counts chained follow-up requests for empty first pages. While it is above 0, replies are
     * forced into the first-page branch of loadList, and it goes back to 0 once a first-page
     * result is delivered.
     */
    public int emptyRetryCount = 0;

    public SocialCirclePresenter(Context context, int userIndex, int listFilter, RecSocialListView listView) {
        this.context = context;
        this.listType = userIndex;
        this.listFilter = listFilter;
        this.listView = listView;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    @Override
    public void detach() {

    }

    /**
     * Sends a follow request for uid in circleId and reports the server's "success" field as the
     * string "true" or "false"; any value other than "true" becomes "false".
     */
    public void followUser(String uid, String circleId, ResultCallback<String> callback) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        String cacheKey = headers.get("uid") + circleId + uid;
        String url = ApiUrls.followSocialCircleUrl(headers.get("sid"), circleId, uid, headers.get("uid"));
        RequestManager.getInstance().signedGet("/socialCircle/follow", url, cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String feedBackMsg) {
                // An empty reply or malformed JSON stops here without calling the callback, so the
                // caller gets no answer in those cases.
                if (feedBackMsg != null && feedBackMsg.length() > 0) {
                    JSONObject base = null;
                    try {
                        base = new JSONObject(feedBackMsg);
                        String suc = base.optString("success");
                        if (callback != null) {
                            // optString also turns a JSON boolean into text, e.g. {"success":true}
                            // gives "true", which the comparison and concatenation pass on as
                            // "true".
                            callback.onSuccess("" + "true".equals(suc));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });

    }

    /***
     * 刷新数据
     */
    public void refresh() {
        // A zero cursor makes loadList treat the reply as a first page, so it goes to getNewData
        // and not to getNextData.
        initialRequested = true;
        requestCount = 0;
        loadList(0, 0, null);
    }

    /***
     * 加载更多
     * @param lastFileID
     * @param rowNumber
     */
    public void loadMore(int lastFileID, int rowNumber) {
        // The cursor from the previous reply makes loadList append through getNextData; if either
        // value is 0, the reply is treated as a first page instead.
        refreshRequested = false;
        loadMoreRequested = true;
        initialRequested = false;
        requestCount = 0;
        loadList(lastFileID, rowNumber, null);
    }


    /***
     * 加载推荐圈子
     */
    public void loadRecommendCircles() {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        // The recommendation request depends only on the user, so the uid alone is the cache key.
        String cacheKey = headers.get("uid");
        String url = ApiUrls.getRecommendCircleUrl(headers.get("sid"), headers.get("uid"));
        RequestManager.getInstance().signedGet("/socialCircle/getRecommendCircle", url, cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String feedBackMsg) {
                if (feedBackMsg != null && feedBackMsg.length() > 0) {
                    JSONObject base = null;
                    try {
                        base = new JSONObject(feedBackMsg);
                        String list = base.optString("list");
                        // An empty or missing "list", like a JSON parse error, delivers nothing to
                        // the view; only onError sends it null.
                        if (!StringUtils.isEmpty(list)) {
                            ArrayList<RecSocialListBean> infos = RecSocialListBean.arrayListFromData(list);
                            if (infos != null) {
                                if (listView != null) {
                                    listView.getRecSocialListData(infos);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String error) {
                if (listView != null) {
                    listView.getRecSocialListData(null);
                }
            }
        });
    }


    /***
     * 读取前端数据
     * @param lastFileID
     * @param rowNumber
     */
    public void loadList(int lastFileID, int rowNumber, final ResultCallback<ArrayList<RecSocialListBean>> loadCallBack) {
        // These public fields record the last requested cursor; the response handler reads the
        // method's parameters, not these fields.
        offset = lastFileID;
        this.rowNumber = rowNumber;
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        // The key concatenates uid, the cursor, the fixed page size 20, listType and listFilter,
        // so it changes with both the page and the list variant.
        String cacheKey = headers.get("uid") + "" + rowNumber + "" + lastFileID + "" + "20" + listType + listFilter;
        String url = ApiUrls.getSocialCircleListUrl(headers.get("sid"), "" + headers.get("uid"),
                rowNumber, lastFileID, 20, listType, listFilter);
        RequestManager.getInstance().signedGet("socialCircle/getSocialCircleList", url, cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String feedBackMsg) {
                if (feedBackMsg != null && feedBackMsg.length() > 0) {
                    JSONObject base = null;
                    try {
                        base = new JSONObject(feedBackMsg);
                        String list = base.optString("list");
                        if (!StringUtils.isEmpty(list)) {
                            ArrayList<RecSocialListBean> infos = RecSocialListBean.arrayListFromData(list);
                            if (infos != null) {
                                if (listView != null) {
                                    int newLastFileID = base.optInt("lastFileID", -1);
                                    int newRowNumber = base.optInt("rowNumber", -1);
                                    boolean haveMore = base.optBoolean("haveMore", true);

                                    //首页结果为空时，自动加载最多3次
                                    if (rowNumber == 0 || lastFileID == 0 || emptyRetryCount > 0) {


                                        if (emptyRetryCount < 3) {
                                            // A follow-up is sent only when the server says more
                                            // data exists and returns a positive cursor to
                                            // continue from.
                                            if (haveMore && newRowNumber > 0 && newLastFileID > 0) {
                                                //数据结果为空重试
                                                if (infos != null && infos.size() == 0) {
                                                    emptyRetryCount++;
                                                    loadList(newLastFileID, newRowNumber, loadCallBack);
                                                    // Returning here skips the view and the callback for
                                                    // the empty page; the reply to the chained request
                                                    // delivers the result instead.
                                                    return;
                                                }
                                            }
                                        }
                                        emptyRetryCount = 0;

                                        listView.getNewData(infos, "", haveMore, newLastFileID, newRowNumber);

                                        if (loadCallBack != null) {
                                            loadCallBack.onSuccess(infos);
                                        }

                                    } else {
                                        // Later pages go only to getNextData; loadCallBack is not
                                        // invoked on this path.
                                        listView.getNextData(infos, "", haveMore, newLastFileID, newRowNumber);
                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply is routed to onError, which gives the callback null;
                        // the view gets nothing.
                        onError("");
                    }

                }
            }

            @Override
            public void onError(String error) {
                // The error reaches the callback as a null list, and the view is not told.
                if (loadCallBack != null) {
                    loadCallBack.onSuccess(null);
                }
            }
        });
    }
}
