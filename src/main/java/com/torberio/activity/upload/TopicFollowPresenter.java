/*
 * Sends two kinds of signed topic requests. requestFollowInfo first fetches an app token, signs
 * the user id and discussion id with values from the common headers, posts a form to the
 * discussion praise URL, decrypts the reply and passes the JSON to a caller-supplied callback; on
 * an appToken error it clears the cached token and retries once. follow posts a topic follow form
 * with a type and gives the raw reply, or an empty string on failure, to the held
 * TopicFollowResultView. requestFollowInfo resets the shared RequestManager retry counter; follow
 * does not.
 */
package com.torberio.activity.upload;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.topic.callback.TopicFollowResultView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 喜欢presenter
 */
public class TopicFollowPresenter implements BasePresenter {

    /**
     * Only follow reports through this view; requestFollowInfo answers through its callback
     * parameter instead.
     */
    private TopicFollowResultView view;
    private Call call;

    public TopicFollowPresenter(TopicFollowResultView view) {
        this.view = view;
    }

    @Override
    public void detach() {
    }

    /**
     * Returns a URL without a query string, because follow sends its parameters in the POST body.
     */
    private String buildFollowUrl() {
        String baseUrl = "https://h5.newsapp.example/api/".replace("api/", "");
        String path = "topicApi/topicFollowDy";
        String spiUrl = baseUrl + path;

        return spiUrl;
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
        if (call != null)
            call.cancel();
    }

    /**
     * Starts with tokenRetried false, so at most one token-refresh retry happens per public call.
     */
    public void requestFollowInfo(final int discussId, final ResultCallback<String> callback){
        RequestManager.getInstance().retryCount = 0;
        requestFollowInfo(discussId, callback, false);
    }

    /**
     * When tokenRetried is true, a second appToken failure goes to callback.onError instead of
     * looping.
     */
    private void requestFollowInfo(final int discussId, final ResultCallback<String> callback, final boolean tokenRetried){

        // One header map supplies both the signed values and the headers posted, so the signed
        // nonce and timestamp are the ones sent.
        final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        final String uid = headers.get("uid");

        // The string handed to onSuccess is used both to build the signing key and as an argument
        // to postAuthForm.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onError(String result) {
                if (callback != null) {
                    callback.onError(result);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The nonce and device id captured here are the same values sent with the request
                // and later used on its reply.
                String nonce = headers.get("nonce");
                String deviceId = headers.get("deviceID");
                String resVersion = headers.get("resVersion");
                // The id is appended as text: uid "42" and discussId 7 give "427".
                String signContext = uid + discussId;
                String sign = null;
                try {
                    String url = StringUtils.buildSignKey(result, "/topicApi/discussPraiseDy");
                    // The concatenation order of the header values is part of the signature;
                    // reordering them changes the sign.
                    sign = SignUtils.sign(url, headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") +
                            headers.get("appVersion") + resVersion + signContext + headers.get("deviceID") + headers.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // The sign key is built from the discussPraiseDy path, and this URL is the
                // endpoint that receives the signed form.
                String postUrl = ApiUrls.getDiscussPraiseUrl();
                HashMap<String, String> postParams = new HashMap<String, String>();
                postParams.put("sid", headers.get("sid"));
                postParams.put("uid", uid);
                postParams.put("discussID", discussId + "");
                postParams.put("deviceID", headers.get("deviceID"));
                postParams.put("source", headers.get("source"));
                postParams.put("sign", sign);
                // Takes the nonce and the token as separate arguments besides the header map.
                RequestManager.getInstance().postAuthForm(postUrl, postParams, headers, nonce, result, new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String result) {
                        if (callback != null) {
                            callback.onError(result);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A blank reply returns without calling the callback.
                        if (StringUtils.isBlank(result)) {
                            return;
                        }

                        try {
                            // the response body is decoded with the request's nonce and device id
                            String json = StringUtils.decrypt(nonce, deviceId, result);
                            JSONObject jsonObject = new JSONObject(json);
                            String msg = jsonObject.optString("msg", "");
                            // A reply without a success key becomes an error carrying its msg,
                            // which may be empty.
                            if (!jsonObject.has("success")) {
                                onError(msg);
                                return;
                            }

                            if (!jsonObject.optBoolean("success")) {
                                // The retry reuses the same discussId and callback but builds new
                                // headers, a new token fetch and a new signature.
                                if (msg.contains("appToken") && !tokenRetried) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    requestFollowInfo(discussId, callback, true);
                                } else {

                                    onError(msg);

                                }
                                return;
                            }
                            // The callback receives the decrypted JSON, not the raw response body.
                            if (callback != null)
                                callback.onSuccess(json);
                        } catch (Exception e) {
                            // Exceptions from decrypting, from parsing or from callback.onSuccess
                            // itself all end in callback.onError with the exception message.
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            onError(e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * The type is passed through unchanged to followResult on both success and failure.
     */
    public void follow(String userId, String id, final int type) {

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("uid", userId);
        postParams.put("topicID", id + "");
        postParams.put("type", type + "");

        String path = "/topicApi/topicFollowDy";
        String url = buildFollowUrl();
        // String concatenation: userId "42", id "9" and type 1 give the tag "4291".
        String tag = userId + id + type;
        // Unlike signedGet, this call takes the full URL first and the path second.
        RequestManager.getInstance().signedPost(url, path, postParams, tag, new ResultCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(final String result) {

                // An empty string is the failure marker the view receives.
                if (view != null) {
                    view.followResult("", type);
                }
            }

            @Override
            public void onSuccess(final String result) {
                // A blank body reaches the view as a failure, so a pending follow is released.
                if (StringUtils.isBlank(result)) {
                    onError(result);
                    return;
                }

                try {
                    if (StringUtils.isBlank(result)) {
                        return;
                    }

                    if (view != null) {
                        // The body is passed on unparsed, so the view must read the success flag
                        // itself.
                        view.followResult(result, type);
                    }
                } catch (Exception e) {
                    // Any exception thrown by followResult is logged and turned into an
                    // empty-string result.
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    onError(e.getMessage());
                }
            }
        });
    }

}
