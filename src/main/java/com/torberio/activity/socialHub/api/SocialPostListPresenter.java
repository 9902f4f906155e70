/*
 * Loads paged post lists for a circle column and reports them to a DynamicSocialView, together
 * with the related column articles and member groups from the same reply. The constructor settles
 * the author, mine-filter and list-kind settings once. refreshPosts and loadMorePosts then call
 * loadPosts with a cursor pair, which sends a signed GET with page size 20. A first page
 * (lastFileID 0) goes to onSocialDataRefreshed, unless it is empty and the server offers a
 * continuation; then the next page is requested and its reply arrives through onSocialDataLoaded.
 * Later pages go to onSocialDataLoaded.
 */
package com.torberio.activity.socialHub.api;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.MemberGroupBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.socialHub.view.DynamicSocialView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 圈子帖子列表
 */
public class SocialPostListPresenter implements BasePresenter {

    private String columnId = "0";
    private String authorId;
    private Context context;
    private int count = 0;
    public int offset;
    public int lastRowNumber = 0;
    public int sortType = 0;
    private int mineFilter = 0;
    private int postType = 0;
    private int listKind = 0;

    private DynamicSocialView listView;

    private boolean refreshRequested, loadMoreRequested, initialRequested;

    private Call mainCall, subCall;

    public CacheManager cache;

    public int pageRound = 0;

    public int emptyRetryCount = 0;

    /**
     * Example: an empty uid with listKind 1 gives authorId set to the own uid and listKind 0. A
     * uid equal to the own uid sets mineFilter to 1. After that, listKind 3 becomes 1, 2 and 4
     * become 0, and any other value is kept.
     */
    public SocialPostListPresenter(Context context, String uid, String columnId, DynamicSocialView listView,
                                   int mineFilter, int postType,
                                   int listKind, int sortType) {
        this.context = context;
        this.listView = listView;
        this.authorId = uid;
        this.sortType = sortType;
        this.columnId = columnId;
        this.mineFilter = mineFilter;
        this.postType = postType;
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        String myId = headers.get("uid");
        if (StringUtils.isEmpty(uid)) {
            this.authorId = "0";
            if (listKind == 1) {
                this.authorId = myId;
                // The switch below then sees 0 and leaves it unchanged.
                listKind = 0;
            }
        } else if (this.authorId.equals(myId)) {
            this.mineFilter = 1;
        }

        switch (listKind) {
            case 2:
                listKind = 0;
                break;
            case 3:
                listKind = 1;
                break;
            case 4:
                listKind = 0;
                break;
        }
        this.listKind = listKind;

        // Unlike the other presenters here, the cache is built from the context passed in.
        cache = CacheManager.getInstance(context);
    }

    //取消之前的请求数完成的任务
    public void cancelRequests() {
        // Each call is cancelled and its reference cleared, so a repeated cancelRequests does
        // nothing.
        if (subCall != null) {
            subCall.cancel();
            subCall = null;
        }
        if (mainCall != null) {
            mainCall.cancel();
            mainCall = null;
        }

    }

    @Override
    public void detach() {

    }

    /***
     * 加载更多
     */
    public void loadMorePosts(int lastFileID, int rowNumber) {
        refreshRequested = false;
        loadMoreRequested = true;
        initialRequested = false;
        pageRound = 0;

        loadPosts(lastFileID, rowNumber);
    }

    /***
     * 刷新数据
     */
    public void refreshPosts() {
        initialRequested = true;
        pageRound = 0;
        loadPosts(0, 0);
    }

    /***
     * 读取前端数据
     * @param lastFileID
     * @param rowNumber
     */
    public void loadPosts(int lastFileID, int rowNumber) {
        offset = lastFileID;
        lastRowNumber = rowNumber;
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        String uid = headers.get("uid");
        // mineFilter adds an "&isMine=" segment to the key only when it is nonzero.
        String cacheKey = uid + columnId + listKind + authorId + (mineFilter == 0 ? "" : ("&isMine=" + mineFilter)) + postType + "" + rowNumber + "" + lastFileID + "";
        String url = ApiUrls.getPostListUrl(headers.get("sid"), uid, authorId, columnId, rowNumber, lastFileID, listKind, 20, mineFilter, postType, sortType);
        RequestManager.getInstance().signedGet("socialCircle/getPostList", url, cacheKey, new ResultCallback<String>() {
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
                        String relArticle = base.optString("relColumnArticle");
                        String memberGroup = base.optString("memberGroup");

                        boolean haveMore = base.optBoolean("haveMore", true);
                        int newRowNumber = base.optInt("rowNumber", -1);
                        int newLastFileID = base.optInt("lastFileID", -1);

                        // Related articles and member groups are parsed before the list check, so
                        // every list delivered from this reply carries them.
                        ArrayList<AudioArticleBean> relArs = AudioArticleBean.jsonDataArticleList(relArticle);
                        ArrayList<MemberGroupBean> memberGroups = MemberGroupBean.jsonDataArticleList(memberGroup);

                        // If "list" is empty or absent, the view gets nothing, and a JSON parse
                        // error is only logged; onError is not called on either path.
                        if (!StringUtils.isEmpty(list)) {
                            ArrayList<DynamicSocialListBean> infos = DynamicSocialListBean.arrayListFromData(list);
                            if (listView != null) {
                                // Example: refreshPosts sends (0,0) and gets an empty list with
                                // haveMore true, rowNumber 20 and lastFileID 500. loadPosts(500,
                                // 20) runs and emptyRetryCount goes to 1. That follow-up has
                                // lastFileID 500, so its reply goes to onSocialDataLoaded, not
                                // onSocialDataRefreshed.
                                if (lastFileID == 0) {

                                    //无数据重新加载
                                    if (emptyRetryCount < 3) {
                                        if (haveMore && newRowNumber > 0 && newLastFileID > 0) {
                                            //数据结果为空重试
                                            if (infos != null && infos.size() == 0) {
                                                loadPosts(newLastFileID, newRowNumber);
                                                emptyRetryCount++;
                                                return;
                                            }
                                        }
                                    }
                                    // Cleared only in this first-page branch, when a first page is
                                    // delivered.
                                    emptyRetryCount = 0;
                                    listView.onSocialDataRefreshed(haveMore, newRowNumber, newLastFileID, infos, relArs, memberGroups);
                                } else {
                                    listView.onSocialDataLoaded(haveMore, newRowNumber, newLastFileID, infos, relArs, memberGroups);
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
                    if (lastFileID == 0) {
                        // Errors stop paging: haveMore is false, the cursor is zero and the lists
                        // are empty rather than null, so the view need not null-check them.
                        listView.onSocialDataRefreshed(false, 0, 0, new ArrayList<DynamicSocialListBean>(),
                                new ArrayList<AudioArticleBean>(), new ArrayList<MemberGroupBean>());
                    } else {
                        listView.onSocialDataLoaded(false, 0, 0, new ArrayList<DynamicSocialListBean>(),
                                new ArrayList<AudioArticleBean>(), new ArrayList<MemberGroupBean>());
                    }
                }
            }
        });
    }


}
