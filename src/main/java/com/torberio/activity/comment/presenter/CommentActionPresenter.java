/*
 * Deletes and submits comments through signed, form-encoded POST requests. Each action first waits
 * for RequestManager to return an app token. It then adds the device ID and source from
 * ApiUrls.getActiveParams to the caller's params and builds a signature from the token and a fixed
 * concatenation of header and param values. The request is sent through ApiService.postAuthForm.
 * The response is decrypted with the same nonce and device ID that were sent. Delete results go
 * out as CommentDeleteMsg events on the default EventBus, while submit results are passed straight
 * to the CommentSubmitView.
 */
package com.torberio.activity.comment.presenter;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.comment.bean.CommentDeleteMsg;
import com.torberio.activity.comment.view.CommentSubmitView;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no request state between actions apart from the last call handle, the ApiService and the
 * last server message, so concurrent delete and submit calls overwrite each other's fields.
 */
public class CommentActionPresenter implements BasePresenter {
    private CommentSubmitView view;
    /**
     * Both deleteComment and submitComment store their enqueued call here, so it refers to
     * whichever request was started last.
     */
    Call deleteCall;
    private Context context;
    private ApiService service;
    /**
     * Holds the msg of the most recently parsed response; failure events reuse whatever it last
     * held, which is null before any response has been parsed.
     */
    String message;

    public CommentActionPresenter(Context context, CommentSubmitView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Leaves context null; only the two-argument constructor stores one.
     */
    public CommentActionPresenter(CommentSubmitView view) {
        this.view = view;
    }


    /**
     * The caller's map is modified in place (deviceID, source and sign are added) and is sent as
     * the form body, so it must already hold userID and commentID for the signature.
     */
    public void deleteComment(final HashMap params) {

        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String host) {

                // Supplies the nonce, timestamp, tenant and version values used both in the
                // signature and in the request headers, so one map must feed both.
                HashMap<String, String> map = ApiUrls.getActiveParams("");

                try {
                    params.put("deviceID", map.get("deviceID"));
                    params.put("source", map.get("source"));

                    String nonce = map.get("nonce");
                    String deviceID = map.get("deviceID");
                    String sign;

                    String resVersion = map.get("resVersion");
                    // The signed string is the fixed-order concatenation of header values, userID,
                    // commentID, deviceID and source; a missing entry is concatenated as the text
                    // "null", and reordering the terms yields a different sign.
                    sign = SignUtils.sign(StringUtils.buildSignKey(host, "/api/delMyCommentDy"),
                            map.get("tenant") + nonce + map.get("timeStamp") + map.get("version")
                                    + map.get("appVersion") + resVersion
                                    + params.get("userID") + params.get("commentID")
                            + map.get("deviceID") + map.get("source"));
                    params.put("sign", sign);

                    // A new service instance is created for every request rather than reused.
                    service = ApiClient.createService(ApiService.class);
                    String loginApi = getDeleteCommentUrl();
                    String encodeGetUrl = StringUtils.buildEncodedUrl(null, params);
                    // The encoded form string is built after sign has been put into params, so the
                    // signature is part of the encoded body.
                    deleteCall = service.postAuthForm(encodeGetUrl,
                            loginApi,
                            params, map.get("tenant"), host,
                            map.get("timeStamp"), nonce, map.get("version"),
                            map.get("UserAgent"));
                    deleteCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Transport failures carry commentID -1 and success false, the same
                            // shape used for every other failure path in this method.
                            EventBus.getDefault().post(new CommentDeleteMsg(message, -1, false));
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {

                                String data = response.body().toString();
                                // Decryption depends on the nonce and deviceID captured before the
                                // request, so these locals must not be re-read from a fresh header
                                // map.
                                String infoStr = StringUtils.decryptResponse(nonce, deviceID, data);

                                try {
                                    JSONObject object = new JSONObject(infoStr);


                                    boolean success = object.getBoolean("success");
                                    message = object.optString("msg", "");
                                    String commentID = object.getString("commentID");

                                    if (success) {
                                        // The server's commentID is sent back in the event whether
                                        // or not the delete succeeded; only the boolean flag
                                        // differs.
                                        EventBus.getDefault().post(new CommentDeleteMsg(message, Integer.parseInt(commentID), true));
                                    } else {
                                        EventBus.getDefault().post(new CommentDeleteMsg(message, Integer.parseInt(commentID), false));
                                    }

                                } catch (JSONException e) {

                                    EventBus.getDefault().post(new CommentDeleteMsg(message, -1, false));
                                }

                            } else {
                                EventBus.getDefault().post(new CommentDeleteMsg(message, -1, false));
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    // A signing failure only logs, so no event is posted and the request is never
                    // sent.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMsg) {
                // A token fetch error posts the generic failure event without attempting the
                // request.
                EventBus.getDefault().post(new CommentDeleteMsg(message, -1, false));
            }
        });


    }

    /**
     * Expects params to contain content, topic, userName, userID, rootID, parentID, sourceType and
     * articleType; topic is signed in the position of the video ID.
     */
    public void submitComment(final HashMap params) {

        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String host) {

                HashMap<String, String> map = ApiUrls.getActiveParams("");

                try {
                    params.put("deviceID", map.get("deviceID"));
                    params.put("source", map.get("source"));

                    String videoID = (String) params.get("topic");
                    String name = (String) params.get("userName");
                    // The encoded user name is used only inside the signature, while params keeps
                    // the raw userName value for the form body.
                    String userName = StringUtils.encode(name);

                    String nonce = map.get("nonce");
                    String deviceID = map.get("deviceID");
                    String sign;

                    String resVersion = map.get("resVersion");
                    // Term order matters: tenant, nonce, timestamp, versions, userID, encoded
                    // name, rootID, parentID, sourceType, topic, articleType, deviceID, source.
                    sign = SignUtils.sign(StringUtils.buildSignKey(host, "/api/submitCommentPro"),
                            map.get("tenant") + nonce + map.get("timeStamp") + map.get("version")
                                    + map.get("appVersion") + resVersion
                                    + params.get("userID") + userName + params.get("rootID")
                                    + params.get("parentID") + params.get("sourceType") +
                                    videoID + params.get("articleType")
                            + map.get("deviceID") + map.get("source"));
                    params.put("sign", sign);

                    service = ApiClient.createService(ApiService.class);
                    String loginApi = getSubmitCommentUrl();

                    String encodeGetUrl = StringUtils.buildEncodedUrl(null, params);
                    deleteCall = service.postAuthForm(encodeGetUrl,
                            loginApi,
                            params, map.get("tenant"), host,
                            map.get("timeStamp"), nonce, map.get("version"),
                            map.get("UserAgent"));
                    deleteCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Appending "" turns a missing content entry into the text "null"
                            // rather than passing null to the view.
                            view.isCommitCommentSucess(params.get("content") + "", "", false,-1);
                            view.hideLoading();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {

                                String data = response.body().toString();

                                String infoStr = StringUtils.decryptResponse(nonce, deviceID, data);
                                try {
                                    JSONObject object = new JSONObject(infoStr);
                                    boolean success = object.getBoolean("success");
                                    message = object.optString("msg", "");

                                    // getInt throws when noAudit is absent, so a success reply
                                    // without it is reported as a failure with noAudit -1,
                                    // although message has already been updated.
                                    int noAudit = object.getInt("noAudit");
                                    view.isCommitCommentSucess(params.get("content") + "", message, success,noAudit);

                                } catch (JSONException e) {
                                    view.isCommitCommentSucess(params.get("content") + "", message, false,-1);
                                }
                                // Runs after both the parsed and the JSON-error outcomes, so
                                // loading is hidden exactly once per HTTP success.
                                view.hideLoading();
                            } else {
                                view.isCommitCommentSucess(params.get("content") + "", "", false,-1);
                                view.hideLoading();
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    // As in deleteComment, a signing failure neither calls the view nor hides its
                    // loading state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMsg) {
                // Passes an empty message on a token error because no server reply exists to read
                // one from.
                view.isCommitCommentSucess(params.get("content") + "", "", false,-1);
                view.hideLoading();
            }
        });

    }

    /**
     * Releases nothing: the call, the view and the context stay referenced.
     */
    @Override
    public void detach() {

    }


    public String getDeleteCommentUrl() {

        // Returns a fixed absolute URL, unlike the submit endpoint, which is derived from the
        // application.
        return "https://h5.newsplatform.example/api/delMyCommentDy";
    }

    public String getSubmitCommentUrl() {
        // Appends the endpoint name directly, so getUcUrl is expected to end with a path
        // separator.
        return ReaderApplication.getInstace().getUcUrl() + "submitCommentPro";
    }
}
