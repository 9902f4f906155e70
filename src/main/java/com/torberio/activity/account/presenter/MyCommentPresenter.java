/*
 * Loads pages of the user's comments or comment replies into a CommentListView. Each request first
 * gets an app token and base URL, then signs and issues a Retrofit GET built by AccountUrls. It
 * decrypts the reply with the nonce and device ID from the same parameter snapshot and sends the
 * list to the view according to the refresh and loadMore flags. The view can be released while a
 * call is in flight, so every view call is null-checked.
 */
package com.torberio.activity.account.presenter;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.api.AccountUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.MyComment;
import com.torberio.activity.memberView.CommentListView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentPresenter implements BasePresenter, ResultCallback<String> {

    private CommentListView view;
    private Context context;
    private ReaderApplication app;
    private String sessionData;
    /**
     * 0 selects comments and enables the page cache; any other value selects replies.
     */
    private int commentType;

    /**
     * Set before each request and read only when its reply arrives, so starting another request
     * before then changes how the earlier reply is dispatched.
     */
    boolean refresh = false;
    boolean loadMore = false;
    private Call cachedCall = null;
    /**
     * Holds only the most recent call, because each request overwrites it; detach4 cancels only
     * that one.
     */
    private Call pendingCall;
    CacheManager dataCache = CacheManager.getInstance(ReaderApplication.applicationContext);
    private ApiService apiService;


    public MyCommentPresenter(Context context, ReaderApplication app, CommentListView view, String sessionData, int commentType) {
        this.context = context;
        this.app = app;
        this.view = view;
        this.sessionData = sessionData;
        this.commentType = commentType;
    }

    @Override
    public void detach() {
        // Starts a first-page load with refresh on, loadMore off, and page and size both 0.
        refresh = true;
        loadMore = false;
        requestComments(0, 0);
    }

    public void detach4() {
        // Clearing the view makes in-flight callbacks skip UI work; the latest call is then
        // cancelled.
        if (view != null) {
            view = null;
        }
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    public void loadMore(int p, int size) {
        refresh = false;
        loadMore = true;
        requestComments(p, size);
    }

    public void requestComments(int p, int size) {
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final String baseUrl) {
                // Built once from the session data and reused for the signature, the headers and
                // decryption.
                HashMap params = ApiUrls.getActiveParams(sessionData);
                try {
                    String nonce = (String) params.get("nonce");
                    String deviceId = (String) params.get("deviceID");
                    String resVersion = (String) params.get("resVersion");
                    // The endpoint path follows commentType, as the URL does. The signed text ends
                    // with sessionData, then size, then p as text, e.g. size 20 and p 0 append
                    // "200".
                    String sign = SignUtils.sign(StringUtils.buildSignKey(baseUrl, "/api/" + (commentType == 0 ? "getMyCommentDy" : "getMyCommentReply")),
                            (String) params.get("tenant") + nonce + (String) params.get("timeStamp")
                                    + (String) params.get("version") + (String) params.get("appVersion") +
                                    resVersion + sessionData + size + p
                                    + (String) params.get("deviceID") + (String) params.get("source"));
                    apiService = ApiClient.createService(ApiService.class);
                    // p is sent as rowNumber and size as the lastFileID text.
                    String url = AccountUrls.getInstance().getMyCommentUrl(commentType, sessionData, p, "" + size, (String) params.get("deviceID"), (String) params.get("source"), sign);
                    String PostBody = StringUtils.buildPostBody(url, null);
                    pendingCall = apiService.getWithUid(PostBody, url, (String) params.get("tenant"), baseUrl, (String) params.get("timeStamp"), nonce, (String) params.get("uid"), (String) params.get("version"), (String) params.get("UserAgent"));
                    pendingCall.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            if (response != null && response.isSuccessful()) {
                                String data = response.body().toString();
                                if (!StringUtils.isNullOrEmpty(data)) {
                                    try {
                                        if (response.isSuccessful()) {
                                            if (!StringUtils.isBlank(data)) {
                                                data = StringUtils.decryptResponse(nonce, deviceId, data);

                                                if (commentType == 0) {//我的文章评论缓存
                                                    // Only type-0 replies are cached, as decrypted JSON
                                                    // under "my_comment" plus the page, e.g. page 2
                                                    // gives "my_comment2".
                                                    dataCache.put("my_comment" + p, data);
                                                }
                                                ArrayList<MyComment.ListEntity> myComments = (ArrayList<MyComment.ListEntity>) MyComment.objectFromData(data).getList();
                                                if (myComments != null && myComments.size() > 0) {
                                                    // Exactly 20 entries call setRefreshing(true); any
                                                    // other non-empty count, e.g. 12, calls
                                                    // setRefreshing(false).
                                                    if (myComments.size() != 20) {
                                                        if (view != null) {
                                                            view.setRefreshing(false);
                                                        }
                                                    } else {
                                                        if (view != null) {
                                                            view.setRefreshing(true);
                                                        }
                                                    }
                                                    // With refresh set, the list goes to appendComments;
                                                    // with loadMore set, it goes to showComments.
                                                    if (refresh) {
                                                        if (view != null) {
                                                            view.appendComments(myComments);
                                                        }
                                                    } else if (loadMore) {
                                                        if (view != null) {
                                                            view.showComments(myComments);
                                                        }
                                                    }
                                                } else {
                                                    // An empty or missing list sends null to the same
                                                    // method, and only the loadMore case also calls
                                                    // setRefreshing(false).
                                                    if (view != null) {
                                                        if (refresh) {
                                                            view.appendComments(null);
                                                        } else if (loadMore) {
                                                            view.showComments(null);
                                                            view.setRefreshing(false);
                                                        }
                                                    }
                                                }
                                                if (view != null) {
                                                    view.hideLoading();
                                                }
                                            }
                                        } else {
                                            onError("");
                                        }
                                    } catch (Exception e) {
                                        // Decrypt, parse or cast failures end like network
                                        // failures: an empty error text and hidden loading.
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                } else {
                                    onFailure(null, null);
                                }

                            } else {
                                onFailure(null, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            if (view != null) {
                                // A null throwable or a null message shows an empty error text.
                                view.showError(t != null && t.getMessage() != null ? t.getMessage() : "");
                                view.hideLoading();
                            }
                        }
                    });
                } catch (
                        GeneralSecurityException e) {
                    // If signing throws, no request is sent and the view is not updated.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorInfo) {
                // A token failure shows its message and hides loading.
                if (view != null) {
                    view.showError(errorInfo);
                    view.hideLoading();
                }
            }
        });
    }


    @Override
    public void onStart() {
        // Shows loading and passes both flags to showEmptyState.
        if (view != null) {
            view.showLoading();
            view.showEmptyState(refresh, loadMore);
        }

    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onError(String errorInfo) {

    }
}
