/*
 * Pages through one user's relation list, of the relationKind given at construction, and shows
 * each page in a SocialUserListView. refreshUsers and loadMoreUsers call loadUsers, which maps the
 * kind to request parameters, sends a signed GET with page size 20 and delivers the parsed users.
 * Failures, including an empty or unparsable list, give the view an empty list and the optional
 * callback null.
 */
package com.torberio.activity.socialHub.api;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.socialHub.bean.SocialUserListBean;
import com.torberio.activity.socialHub.view.SocialUserListView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户关系列表
 */
public class UserRelationPresenter implements BasePresenter {

    private String relationKind;
    private Context context;
    private int count = 0;
    public int offset;
    /**
     * Set by loadUsers to the rowNumber of the last request; offset gets the lastFileID.
     */
    public int lastId = 0;
    private String sourceFlag = "";
    public int sortType = 0;
    private SocialUserListView listView;

    private boolean refreshRequested, loadMoreRequested, initialRequested;

    public CacheManager cache;

    public UserRelationPresenter(Context context, String relationKind, SocialUserListView listView) {
        this.context = context;
        this.listView = listView;
        this.relationKind = relationKind;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {

    }

    /***
     * 加载更多
     */
    public void loadMoreUsers(int lastFileID, int rowNumber) {
        refreshRequested = false;
        loadMoreRequested = true;
        initialRequested = false;
        sortType = 0;
        loadUsers(lastFileID, rowNumber, null);
    }

    /***
     * 刷新数据
     */
    public void refreshUsers() {
        initialRequested = true;
        sortType = 0;
        loadUsers(0, 0, null);
    }

    /***
     * 加载前端数据
     * @param lastFileID
     * @param rowNumber
     */
    public void loadUsers(int lastFileID, int rowNumber, final ResultCallback<ArrayList<SocialUserListBean.listBean>> loadCallBack) {
        offset = lastFileID;
        this.lastId = rowNumber;
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        // A local copy is remapped, so the stored relationKind keeps the constructor's value and
        // each call repeats the same mapping.
        String relationKind = this.relationKind;

        // "reporter" is sent as the "follow" kind with sourceFlag "1". sourceFlag is set only
        // here, so for other kinds it keeps its initial value.
        if("reporter".equals(relationKind)){
            sourceFlag = "1";
            relationKind = "follow";
        }
        // The key joins uid, the mapped kind, sourceFlag and the cursor, so it changes per user,
        // list and page.
        String cacheKey = headers.get("uid") + relationKind + sourceFlag + rowNumber + lastFileID;
        String url = ApiUrls.getUserRelationListUrl(headers.get("sid"), headers.get("uid"), sourceFlag, relationKind, rowNumber, lastFileID, 20);
        RequestManager.getInstance().signedGet("/api/getUserRelationList", url, cacheKey, new ResultCallback<String>() {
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
                            ArrayList<SocialUserListBean.listBean> infos = SocialUserListBean.arrayInfoListFromData(list);
                            if (infos != null && listView != null) {
                                // A zero in either cursor value marks a first page: it replaces
                                // the view's data and reaches the callback, while later pages are
                                // appended without the callback.
                                if (rowNumber == 0 || lastFileID == 0) {
                                    listView.getNewData(infos);
                                    if (loadCallBack != null) {
                                        loadCallBack.onSuccess(infos);
                                    }
                                } else {
                                    listView.getNextData(infos);
                                }
                            } else {
                                // A null parse result or a missing view is treated as an error.
                                onError("");
                            }
                        } else {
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
                if (listView != null) {
                    if (rowNumber == 0 || lastFileID == 0) {
                        // Failures keep the first-page/next-page split but pass an empty list, not
                        // null; the callback still receives null.
                        listView.getNewData(new ArrayList<SocialUserListBean.listBean>());
                    } else {
                        listView.getNextData(new ArrayList<SocialUserListBean.listBean>());
                    }
                }
                if (loadCallBack != null) {
                    loadCallBack.onSuccess(null);
                }
            }
        });
    }


}
