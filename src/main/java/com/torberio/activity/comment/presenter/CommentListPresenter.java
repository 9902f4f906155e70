/*
 * Loads the hot comments and the pageable regular comments for a root item. Each load first
 * fetches an app token from RequestManager, then builds a query URL carrying a signature over the
 * same values, and sends it with ApiService.getSigned. Hot comments are decrypted with the
 * request's nonce and device ID and go only to the view. Regular comments are parsed as plain JSON
 * and go to the view, or to a ResultCallback when the view is null. The response callbacks share
 * the presenter's view, cache, retryCount and hotRetryCount. They may start follow-up loads,
 * either to skip empty pages or to retry after the server rejects the app token.
 */
package com.torberio.activity.comment.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.view.CommentListView;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one token-then-request chain per load; nested callback classes read the presenter's view
 * and counters at response time rather than at request time.
 */
public class CommentListPresenter implements BasePresenter {
    /**
     * Used to read the cached login account and to drop the cached app_token entry when the server
     * rejects it.
     */
    public CacheManager cache;
    Call hotCommentsCall;
    Call commentsCall;
    CommentListView view;
    /**
     * Limits token-rejection retries for both hot and regular comment loads; nothing in this class
     * resets it.
     */
    public int hotRetryCount = 0;
    /**
     * Counts consecutive automatic page skips for regular comments and is reset to 0 whenever a
     * non-empty page, or a page that stops the skipping, is delivered.
     */
    public int retryCount = 0;


    public CommentListPresenter(CommentListView view) {
        cache =  CacheManager.getInstance(ReaderApplication.applicationContext);
        this.view = view;
    }

    /**
     * After this, pending responses find view null: regular comment results then go to their
     * ResultCallback instead, and hot comment results are dropped.
     */
    public void detachView() {

        if (view != null) {
            view = null;
        }

        if (hotCommentsCall != null) {
            hotCommentsCall.cancel();
        }

        if (commentsCall != null) {
            commentsCall.cancel();
        }
    }

    @Override
    public void detach() {

    }

    /**
     * Returns null when nothing is cached under login or the cached text is blank, so callers fall
     * back to the anonymous user ID.
     */
    public Account getAccount() {
        String accountJsonstr = cache.getAsString("login");
        Account account = null;
        if(accountJsonstr != null && !accountJsonstr.trim().equals("")) {
            account = Account.objectFromData(accountJsonstr);
        }
        return account;
    }

    /**
     * The signature and the query must describe the same request: lastFileID and rowNumber are
     * sent as 0 and 0, which is why "00" is signed in their place. If signing fails, sign stays
     * null and the URL carries sign=null.
     */
    public String buildHotCommentsUrl(String rootID, int sourceType, String nonce, String tenant, String timeStamp, String token) {
        Account account = getAccount();
        // Unlike buildCommentsUrl, the app version comes from the engineer settings of the
        // application config rather than from the header map.
        String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
        String uid;
        if (account != null) {
            uid = "" + account.getUid();
        } else {
            // Used as the user ID whenever no account is cached; buildCommentsUrl uses the same
            // value.
            uid = "-2";
        }

        HashMap<String, String> map = ApiUrls.getCommonHeaders();

        String sign = null;
        try {
            sign = SignUtils.sign(StringUtils.buildSignKey(token, "/api/getHotCommentsDy"),
                    tenant + nonce + timeStamp + map.get("version") + appVersion + map.get("resVersion")
                            + uid
                            + rootID + sourceType
                            + "00"
                            + map.get("deviceID")
                            + map.get("source"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return "https://h5.newsplatform.example/api/getHotCommentsDy" + "?" + "sid=YOUR_SITE_ID" +
                "&" + "userID=" + uid + "&" + "rootID=" + rootID + "&" + "sourceType=" + sourceType + "&" +
                "lastFileID=" + 0 + "&" + "rowNumber=" + 0 + "&" + "deviceID=" + map.get("deviceID") + "&" +
                "source=" + map.get("source") + "&" + "sign=" + sign;
    }

    /**
     * Each call creates a fresh callback holding only rootID and sourceType, so a retry after a
     * token rejection repeats the same query.
     */
    public void loadHotComments(String rootID, int sourceType) {


        RequestManager.getInstance().fetchAppToken(new SignedHotCommentsCallback(rootID, sourceType));

    }

    /**
     * isRelTime is sent in the query but is not part of the signed string; every other query value
     * except sid is signed in the order it appears.
     */
    public String buildCommentsUrl(int rootID, int sourceType, String lastRootID,
                                   int rowNumber, int isRelTime, String nonce, String tenant,
                                   String timeStamp, String token) {

        Account account = getAccount();

        HashMap<String, String> map = ApiUrls.getCommonHeaders();
        String userID = "-2";
        if (account != null) {
            userID = "" + account.getUid();
        }

        String resVersion = map.get("resVersion");
        String sign = null;
        try {
            sign = SignUtils.sign(StringUtils.buildSignKey(token, "/api/getCommentsDy"),
                    tenant + nonce + timeStamp + map.get("version") + map.get("appVersion") + resVersion
                            + userID + rootID + sourceType + lastRootID + rowNumber
                            + map.get("deviceID") + map.get("source"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return "https://h5.newsplatform.example/api/getCommentsDy" + "?" + "sid=YOUR_SITE_ID" + "&" + "userID=" + userID + "&"
                + "rootID=" + rootID + "&" + "sourceType=" + sourceType + "&" + "lastFileID=" + lastRootID + "&" + "rowNumber="
                + rowNumber + "&" + "deviceID=" + map.get("deviceID") + "&" + "source="
                + map.get("source") + "&" + "isRelTime=" + isRelTime + "&" + "sign=" + sign;
    }

    /**
     * The callback is used only when the presenter has no view at response time; with a view
     * attached, results go to the view instead.
     */
    public void loadComments(String rootID, int sourceType, String lastRootID,
                             int rowNumber, int isRelTime, boolean isfromRealTime,
                             ResultCallback<NewsComment> callback) {

        RequestManager.getInstance().fetchAppToken(new SignedCommentsCallback(
                rootID, sourceType, lastRootID, rowNumber, isRelTime, isfromRealTime, callback));

    }


    /**
     * Captures the paging arguments so the response handler can repeat the request, either with a
     * new lastFileID to skip an empty page or unchanged after a token rejection.
     */
    class SignedCommentsCallback implements ResultCallback<String> {
        private ResultCallback callback;
        String rootID;
        String lastRootID;
        int sourceType;
        int rowNumber;
        int isRelTime;
        boolean isRealTime;


        SignedCommentsCallback(String rootID, int sourceType,
                               String lastRootID, int rowNumber, int isRelTime,
                               boolean isfromRealTime, ResultCallback callback) {
            this.rootID = rootID;
            this.sourceType = sourceType;
            this.lastRootID = lastRootID;
            this.rowNumber = rowNumber;
            this.isRelTime = isRelTime;
            this.isRealTime = isfromRealTime;
            this.callback = callback;
        }

        @Override
        public void onStart() {

        }


        /**
         * Regular comment responses are parsed as plain JSON with no decryption step, unlike hot
         * comments.
         */
        class CommentsResponseCallback implements Callback {
            SignedCommentsCallback signedCallback;


            CommentsResponseCallback(SignedCommentsCallback signedCallback) {
                this.signedCallback = signedCallback;

            }

            @Override
            public void onFailure(Call call, Throwable throwable) {


                // The view branch resets paging to no more data, lastFileID "0" and rowNumber 0.
                // Without a view, the callback receives null, so callers must handle a null
                // NewsComment.
                if (view != null) {
                    view.setHasMoretData(false, "0", 0);

                    view.hideLoading();
                } else if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    String comments = "";
                    if (response != null && response.isSuccessful()) {
                        String responseStr = response.body().toString();

                        JSONObject jsonObject = new JSONObject(responseStr);
                        // A body carrying both success and msg is treated as a status envelope;
                        // any other JSON body is parsed directly as the comment payload in the
                        // else branch.
                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                comments = responseStr;
                                NewsComment commentsObjs = NewsComment.objectFromData(comments);
                                if (view != null) {
                                    if (!signedCallback.isRealTime) {
                                        // 是否还有更多的数据
                                        boolean isHasMore = commentsObjs.isHaveMore();
                                        // 最新的lastFileID;
                                        int lastFileID = commentsObjs.getLastFileID();
                                        // 接口回来的rowNumber
                                        int reowNumber = commentsObjs.getRowNumber();

                                        // 自动发起些更多的数据请求
                                        if (retryCount < 3 && isHasMore && reowNumber > 0 && lastFileID > 0) {
                                            // Skips empty pages automatically. Example: retryCount
                                            // 0, and the server returns an empty list with
                                            // haveMore true, lastFileID 120 and rowNumber 20; the
                                            // next page is requested from "120" and retryCount
                                            // becomes 1. After three consecutive empty pages the
                                            // limit stops the skipping and the empty list is
                                            // delivered.
                                            if (commentsObjs.getList() != null && commentsObjs.getList().size()
                                                    == 0) {

                                                loadComments(signedCallback.rootID,
                                                        signedCallback.sourceType,
                                                        lastFileID + "", reowNumber,
                                                        signedCallback.isRelTime,
                                                        signedCallback.isRealTime, signedCallback.callback);
                                                retryCount++;

                                            } else {
                                                retryCount = 0;

                                                view.getNomalCommentsData(commentsObjs.getList(),
                                                        jsonObject.optString("discussShowType", "0"));
                                            }

                                        } else {
                                            retryCount = 0;
                                            view.getNomalCommentsData(commentsObjs.getList(),

                                                    jsonObject.optString("discussShowType", "0"));
                                        }
                                        // Runs even when a follow-up page load was just started,
                                        // so the view's paging state and loading indicator are
                                        // updated before that load returns.
                                        view.setHasMoretData(isHasMore, lastFileID + "", reowNumber);


                                        if (view != null) {
                                            view.hideLoading();
                                        }

                                    } else {
                                        // Real-time loads bypass paging and retry counting
                                        // entirely and only hand over the list.
                                        view.getNomalCommentsDataFromRealTime(commentsObjs.getList());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(commentsObjs);
                                    }
                                }

                            } else {
                                // appToken 失效时清除缓存并重新请求
                                if (jsonObject.optString("msg").contains("appToken")) {
                                    // Removing the cached token before reloading lets the next
                                    // fetchAppToken call obtain a new one, provided RequestManager
                                    // reads that cache entry.
                                    cache.remove("app_token");
                                    if (hotRetryCount < 3) {
                                        loadComments(signedCallback.rootID,
                                                signedCallback.sourceType,
                                                signedCallback.lastRootID, signedCallback.rowNumber,
                                                signedCallback.isRelTime,
                                                signedCallback.isRealTime, signedCallback.callback);
                                        hotRetryCount++;
                                    } else {
                                        // Once three token retries have been used, a further
                                        // rejection is reported through the normal failure path.
                                        onFailure(null, null);
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            }
                        } else {

                            // Mirrors the enveloped success branch, including the same empty-page
                            // skipping and retryCount handling.
                            comments = responseStr;
                            NewsComment commentsObjs = NewsComment.objectFromData(comments);

                            if (view != null) {
                                if (!signedCallback.isRealTime) {
                                    // 是否还有更多的数据
                                    boolean isHasMore = commentsObjs.isHaveMore();
                                    // 最新的lastFileID;
                                    int lastFileID = commentsObjs.getLastFileID();
                                    // 接口回来的rowNumber
                                    int reowNumber = commentsObjs.getRowNumber();

                                    // 自动发起些更多的数据请求
                                    if (retryCount < 3 && isHasMore && reowNumber > 0 && lastFileID > 0) {
                                        if (commentsObjs.getList() != null && commentsObjs.getList().size()
                                                == 0) {

                                            loadComments(signedCallback.rootID,
                                                    signedCallback.sourceType,
                                                    lastFileID + "", reowNumber,
                                                    signedCallback.isRelTime,
                                                    signedCallback.isRealTime, signedCallback.callback);
                                            retryCount++;

                                        } else {
                                            retryCount = 0;

                                            view.getNomalCommentsData(commentsObjs.getList(),
                                                    jsonObject.optString("discussShowType", "0"));
                                        }

                                    } else {
                                        retryCount = 0;
                                        view.getNomalCommentsData(commentsObjs.getList(),

                                                jsonObject.optString("discussShowType", "0"));
                                    }
                                    view.setHasMoretData(isHasMore, lastFileID + "", reowNumber);
                                    view.hideLoading();


                                } else {
                                    view.getNomalCommentsDataFromRealTime(commentsObjs.getList());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(commentsObjs);
                                }
                            }
                        }
                    } else {
                        onFailure(null, null);
                    }
                } catch (Exception e) {

                    // Any exception, including a null body, unparsable JSON or a payload that
                    // NewsComment cannot map, ends in the failure path.
                    onFailure(null, null);

                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onSuccess(final String result) {

            final HashMap<String, String> map = ApiUrls.getCommonHeaders();
            try {
                String nonce = map.get("nonce");
                String tenant = map.get("tenant");
                String timeStamp = map.get("timeStamp");

                // A non-numeric rootID throws here; the catch below reports it as a failed
                // load.
                String url = buildCommentsUrl(Integer.parseInt(rootID), sourceType,
                        lastRootID, rowNumber, isRelTime, nonce, tenant, timeStamp, result);
                ApiService service = ApiClient.createService(ApiService.class);


                String encodeGetUrl = StringUtils.buildEncodedUrl(url, null);
                // The same url goes in both as the request target and inside the encoded string,
                // and result, the app token, is sent as a header as well as being used to sign.
                commentsCall = service.getSigned(encodeGetUrl,
                        url,
                        tenant, result,
                        timeStamp, nonce, map.get("version"),
                        map.get("UserAgent"));

                commentsCall.enqueue(new CommentsResponseCallback(this));

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building or sending the request reaches the view or callback
                // through the same failure handling as a transport error.
                new CommentsResponseCallback(this).onFailure(null, null);
            }

        }

        @Override
        public void onError(String errorMsg) {
            // A token fetch error is reported like a failed request, so the view's paging state is
            // reset.
            new CommentsResponseCallback(this).onFailure(null, null);
        }
    }


    /**
     * On any error, the hot comment flow only hides the view's loading state; it never reports
     * failure data to the view.
     */
    class SignedHotCommentsCallback implements ResultCallback<String> {
        String rootID;
        int sourceType;


        SignedHotCommentsCallback(String rootID, int sourceType) {
            this.rootID = rootID;
            this.sourceType = sourceType;

        }

        @Override
        public void onStart() {

        }


        /**
         * Keeps the nonce and header map used for the request because decryption needs that exact
         * nonce and device ID.
         */
        class HotCommentsResponseCallback implements Callback {
            SignedHotCommentsCallback signedCallback;
            String nonce;
            HashMap header;

            HotCommentsResponseCallback(SignedHotCommentsCallback signedCallback, String nonce, HashMap header) {
                this.signedCallback = signedCallback;
                this.nonce = nonce;
                this.header = header;
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {

                signedCallback.onError("");
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        String responseStr = response.body().toString();
                        String data = responseStr;
                        String deviceID = (String) header.get("deviceID");
                        String infoStr = StringUtils.decryptResponse(nonce, deviceID, data);


                        JSONObject jsonObject = new JSONObject(infoStr);
                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {

                                // With no view attached, a successful hot comment reply is
                                // discarded; there is no callback path as there is for regular
                                // comments.
                                if (view != null) {

                                    try {
                                        NewsComment newsComment = NewsComment.objectFromData(infoStr);
                                        if (newsComment != null) {
                                            view.getHotCommentsData(newsComment.getList());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        signedCallback.onError("");

                                    }

                                }

                            } else {
                                // appToken 失效时清除缓存并重新请求
                                if (jsonObject.optString("msg").contains("appToken")) {
                                    cache.remove("app_token");
                                    // After three rejections the reply is silently dropped here,
                                    // and only the hideLoading call below runs.
                                    if (hotRetryCount < 3) {
                                        loadHotComments(signedCallback.rootID,
                                                signedCallback.sourceType);
                                        hotRetryCount++;
                                    }

                                } else {
                                    signedCallback.onError("");
                                }
                            }

                            // Runs after every enveloped reply, success or failure, so the loading
                            // state is cleared even when a retry has just been started.
                            if (view != null) {
                                view.hideLoading();
                            }
                        } else {

                            // A body without success and msg is read directly as the hot comment
                            // payload.
                            try {
                                NewsComment newsComment = NewsComment.objectFromData(infoStr);
                                if (newsComment != null) {
                                    view.getHotCommentsData(newsComment.getList());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                signedCallback.onError("");

                            }
                        }
                    } else {
                        signedCallback.onError("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Covers a null body, decryption output that is not JSON, and any other
                    // runtime exception during handling.
                    signedCallback.onError("");
                }
            }
        }


        @Override
        public void onSuccess(final String result) {

            final HashMap<String, String> map = ApiUrls.getCommonHeaders();
            try {
                String nonce = map.get("nonce");
                String tenant = map.get("tenant");
                String timeStamp = map.get("timeStamp");

                // rootID is passed as a string here, unlike regular comments, where it is parsed
                // to an int first.
                String url = buildHotCommentsUrl(rootID, sourceType,
                        nonce, tenant, timeStamp, result);
                ApiService service = ApiClient.createService(ApiService.class);


                String encodeGetUrl = StringUtils.buildEncodedUrl(url, null);
                hotCommentsCall = service.getSigned(encodeGetUrl,
                        url,
                        tenant, result,
                        timeStamp, nonce, map.get("version"),
                        map.get("UserAgent"));

                // The header map is passed along so that the decryption step reads the deviceID
                // that was signed into the URL.
                hotCommentsCall.enqueue(new HotCommentsResponseCallback(this, nonce, map));

            } catch (Exception e) {
                e.printStackTrace();
                // A URL-building or request failure ends in the same loading-state reset as a
                // transport failure.
                onError("");

            }

        }

        @Override
        public void onError(String errorMsg) {

            if (view != null) {
                view.hideLoading();
            }
        }
    }

}
