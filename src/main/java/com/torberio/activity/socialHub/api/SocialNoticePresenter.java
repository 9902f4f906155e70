/*
 * Pages through a circle's notice list for one circleId and targetId and shows each page in a
 * SocialDetailView. refreshNotices and loadMoreNotices both call loadNotices, which sends a signed
 * GET with the cursor pair and page size 20. It parses the "list" array into notice beans and
 * chooses the view method by whether the cursor marks a first page. Failures, including an empty
 * list, go through onError, so the view hears about them too.
 */
package com.torberio.activity.socialHub.api;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.socialHub.view.SocialDetailView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社群公告信息
 */
public class SocialNoticePresenter implements BasePresenter {

    private Context context;
    private int count = 0;
    public int offset;
    /**
     * Set by loadNotices to the rowNumber of the last request; offset gets the lastFileID.
     */
    public int lastId = 0;
    //圈子id
    private String circleId = "";
    //作者标识
    private String targetId = "";
    public int sortType = 0;
    private SocialDetailView listView;

    private boolean refreshRequested, loadMoreRequested, initialRequested;

    public CacheManager cache;

    public SocialNoticePresenter(Context context, String circleId, String targetId, SocialDetailView listView) {
        this.context = context;
        this.circleId = circleId;
        this.targetId = targetId;
        this.listView = listView;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {

    }

    /***
     * 加载更多
     */
    public void loadMoreNotices(int lastFileID, int rowNumber) {
        refreshRequested = false;
        loadMoreRequested = true;
        initialRequested = false;
        sortType = 0;

        // No callback is passed, so only the view sees the result.
        loadNotices(lastFileID, rowNumber, null);
    }

    /***
     * 刷新数据
     */
    public void refreshNotices() {
        initialRequested = true;
        sortType = 0;
        loadNotices(0, 0, null);
    }

    /***
     * 读取前端数据
     * @param lastFileID
     * @param rowNumber
     */
    public void loadNotices(int lastFileID, int rowNumber, final ResultCallback<ArrayList<SocialDetailBean.infoBean>> loadCallBack) {
        offset = lastFileID;
        this.lastId = rowNumber;
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        String uid = headers.get("uid");
        // The key chains targetId, circleId, uid and the cursor, so notices are keyed per author,
        // circle, user and page.
        String cacheKey = targetId + circleId + uid + rowNumber + lastFileID;
        String url = ApiUrls.getSocialCircleNoticeListUrl(headers.get("sid"), circleId, targetId, uid, rowNumber, lastFileID, 20);
        RequestManager.getInstance().signedGet("socialCircle/getSocialCircleNoticeList", url, cacheKey, new ResultCallback<String>() {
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
                            ArrayList<SocialDetailBean.infoBean> infos = SocialDetailBean.arrayInfoListFromData(list);
                            if (infos != null) {
                                if (listView != null) {
                                    // A zero in either cursor value counts as a first page. First
                                    // pages go to showNextInfo and to the optional callback; later
                                    // pages go to showNewInfo without the callback.
                                    if (rowNumber == 0 || lastFileID == 0) {
                                        listView.showNextInfo(infos, "");
                                        if (loadCallBack != null) {
                                            loadCallBack.onSuccess(infos);
                                        }
                                    } else {
                                        listView.showNewInfo(infos, "");
                                    }
                                }
                            }
                        } else {
                            // An empty or absent "list" is handled as a failure, so the view
                            // receives null data with an empty error text.
                            onError("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError("");
                    }
                } else {
                    onError("");
                }
            }

            @Override
            public void onError(String error) {
                // Errors keep the same first-page split and pass null data along with the error
                // string; only the first-page case reports null to the callback.
                if (rowNumber == 0 || lastFileID == 0) {
                    listView.showNextInfo(null, error);
                    if (loadCallBack != null) {
                        loadCallBack.onSuccess(null);
                    }
                } else {
                    listView.showNewInfo(null, error);
                }
            }
        });
    }


}
