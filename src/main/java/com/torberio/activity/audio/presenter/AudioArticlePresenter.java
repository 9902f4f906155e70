/*
 * Fetches article data for the audio player and reports column statistics events. loadArticle
 * issues a GET for one article and answers only through the SuccessCallback's onSuccess, using a
 * success flag in place of an error path. requestStatEvent first obtains an app token through
 * RequestManager. StatEventRequest then builds a signed form POST, and StatEventCallback decrypts
 * the reply with the nonce and device id captured when that request was built. An appToken
 * complaint in the reply clears the cached token and restarts the whole sequence, bounded by the
 * presenter's retryCount.
 */
package com.torberio.activity.audio.presenter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.AudioArticleParentBean;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.column.callback.SuccessCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioArticlePresenter implements BasePresenter {
    private Context context;
    /**
     * Holds the most recent stat-event call; the inner StatEventRequest overwrites it on every
     * send.
     */
    Call request;
    public CacheManager cacheManager;
    /**
     * Counts token retries across all stat events of this presenter. This file only ever
     * increments it, so once three retries have happened, no later appToken failure is retried.
     */
    public int retryCount = 0;

    public AudioArticlePresenter(Context context) {
        this.context = context;
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    /**
     * The result is not reported back: cid and aid go into both the signature and the POST
     * parameters, and the caller gets no callback.
     */
    public void requestStatEvent(String cid, String aid) {
        RequestManager.getInstance().fetchAppToken(new StatEventRequest(this, cid, aid));
    }

    /**
     * Every outcome, including network errors, wraps a bean and a flag in AudioArticleParentBean
     * and is delivered through onSuccess. The flag is true only when a non-null bean was parsed,
     * so callers tell failure apart only by that flag. The sid from the common headers is passed
     * to the URL builder.
     */
    public void loadArticle(int fId, int articleType, SuccessCallback<AudioArticleParentBean> audioArticleBeanSuccessCallback) {
        HashMap<String, String> commonHeaders = ApiUrls
                .getCommonHeaders();

        RequestManager.getInstance().simpleGet(ApiUrls.getArticleUrl(fId, articleType, commonHeaders.get("sid")),
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A reply rejected by the server, for example {"success":false},
                            // yields (null, false). A reply without any success key is treated as
                            // article data and parsed.
                            if (obj.has("success") && !obj.optBoolean("success")) {
                                if (audioArticleBeanSuccessCallback != null) {
                                    audioArticleBeanSuccessCallback.onSuccess(new AudioArticleParentBean(null, false));
                                }
                            } else {
                                // objectFromData receives the raw response text, not the
                                // JSONObject parsed above; a null result is reported as (null,
                                // false).
                                AudioArticleBean articleBean = AudioArticleParentBean.objectFromData(response);
                                if (articleBean != null) {
                                    if (audioArticleBeanSuccessCallback != null) {
                                        audioArticleBeanSuccessCallback.onSuccess(new AudioArticleParentBean(articleBean, true));
                                    }
                                } else {
                                    if (audioArticleBeanSuccessCallback != null) {
                                        audioArticleBeanSuccessCallback.onSuccess(new AudioArticleParentBean(articleBean, false));
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Non-JSON text or any parsing exception is also reported as (null,
                            // false), so callers never see the exception.
                            if (audioArticleBeanSuccessCallback != null) {
                                audioArticleBeanSuccessCallback.onSuccess(new AudioArticleParentBean(null, false));
                            }
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        if (audioArticleBeanSuccessCallback != null) {
                            audioArticleBeanSuccessCallback.onSuccess(new AudioArticleParentBean(null, false));
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }


    @Override
    public void detach() {
    }


    /**
     * Runs once the app token is available. domian is the string handed over by fetchAppToken; it
     * is used both to build the signed endpoint path and as an argument to postAuthForm.
     */
    class StatEventRequest implements ResultCallback<String> {
        private final AudioArticlePresenter presenter;
        final String cid;
        final String aid;

        StatEventRequest(AudioArticlePresenter presenter, String cid, String aid) {
            this.presenter = presenter;
            this.cid = cid;
            this.aid = aid;
        }

        @Override
        public void onSuccess(String domian) {
            HashMap<String, String> commonHeaders = ApiUrls
                    .getCommonHeaders();

            try {
                String nonce = commonHeaders.get("nonce");
                String deviceId = commonHeaders.get("deviceID");
                String resVersion = commonHeaders.get("resVersion");
                String urls = StringUtils
                        .joinUrl(domian,
                                "/audio/columnStatEvent");
                // Signature input: header values and the ids are concatenated in a fixed order
                // with no separators, so reordering them or changing any field changes the sign. A
                // missing header contributes the text "null".
                String secret = commonHeaders.get("tenant") + nonce
                        + commonHeaders.get("timeStamp")
                        + commonHeaders.get("version")
                        + commonHeaders.get("appVersion") + resVersion + cid + aid
                        + commonHeaders.get("deviceID")
                        + commonHeaders.get("source");
                String sign = SignUtils.generateSign(urls,
                        secret);

                ApiService serv = ApiClient
                        .createService(ApiService.class);
                // cid and aid appear both in the signed secret and in these form parameters,
                // alongside the resulting sign.
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", commonHeaders.get("sid"));
                params.put("deviceID", commonHeaders.get("deviceID"));
                params.put("source", commonHeaders.get("source"));
                params.put("cid", cid);
                params.put("aid", aid);
                params.put("sign", sign);
                String addr = StringUtils.buildQueryString(
                        null, params);
                String URL = ApiUrls
                        .getColumnStatEventUrl();
                request = serv.postAuthForm(addr, URL, params, commonHeaders.get("tenant"),
                        domian, commonHeaders.get("timeStamp"), nonce, commonHeaders.get("version"), commonHeaders.get("UserAgent"));

                // nonce and deviceId are captured here so that the reply is decrypted with the
                // same values that went into this request, not with those from a later
                // getCommonHeaders call.
                request.enqueue(new StatEventCallback(this, nonce, deviceId));
            } catch (GeneralSecurityException e) {
                // A GeneralSecurityException from any step above only prints the trace; nothing is
                // enqueued and no retry happens.
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String error) {

        }

        /**
         * Interprets the decrypted stat reply. onFailure is empty, so every failure path below
         * ends silently.
         */
        class StatEventCallback implements Callback {
            final String nonce;
            final String deviceId;
            private final StatEventRequest statEventRequest;

            StatEventCallback(StatEventRequest statEventRequest, String nonce, String deviceId) {
                this.statEventRequest = statEventRequest;
                this.nonce = nonce;
                this.deviceId = deviceId;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }

            @Override
            public void onResponse(Call call, Response resp) {
                if (resp == null || !resp.isSuccessful()) {
                    onFailure(null, null);
                } else {
                    String result = resp.body().toString();
                    if (StringUtils.isNullOrEmpty(result)) {
                        onFailure(null, null);
                    } else {
                        try {
                            String decode = StringUtils.decrypt(nonce, deviceId, result);
                            JSONObject jsonObject = new JSONObject(decode);
                            // A reply lacking either success or msg cancels the call and is
                            // otherwise ignored.
                            if (jsonObject.has("success") && jsonObject.has("msg")) {

                                if (jsonObject.optBoolean("success") == false) {
                                    // token 失效时清除缓存并重试，最多 3 次
                                    if (jsonObject.optString("msg").contains("appToken")) {
                                        // Clears the cached app_token before re-running the full
                                        // token-fetch-and-send sequence for the same cid and aid.
                                        statEventRequest.presenter.cacheManager.remove("app_token");
                                        // A retryCount of 0, 1 or 2 allows one more attempt; at 3
                                        // the error is dropped. Because the count belongs to the
                                        // presenter, this budget is shared by all of its stat
                                        // events.
                                        if (statEventRequest.presenter.retryCount < 3) {
                                            statEventRequest.presenter.requestStatEvent(statEventRequest.cid, statEventRequest.aid);
                                            statEventRequest.presenter.retryCount++;
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    try {
                                        // A successful reply is only logged. The value logged is
                                        // always true, because this branch is reached only when
                                        // success is true.
                                        Logger.i("columnStatEvent", "" + jsonObject.optBoolean("success", false));
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                call.cancel();
                            }
                        } catch (Exception je) {
                            onFailure(null, null);
                            je.printStackTrace();
                        }
                    }
                }
            }
        }


    }
}
