/*
 * Fetches the user's tip-off reply list in two steps. requestTipOffs first calls
 * RequestManager.fetchAppToken, whose result reaches TipOffsSuccessCallback; that callback signs
 * the request from the common headers and its own parameters and enqueues a Retrofit call.
 * TipOffsResponseCallback decrypts the reply with the nonce and device id read for that request,
 * parses it, and hands the list to the MySourceReplyView. An appToken error removes the cached
 * token and restarts the chain, counted in the presenter's retryCount. The other failures end in
 * showError with an empty message and hideLoading.
 */
package com.torberio.activity.column.presenter;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;
import com.torberio.activity.column.view.MySourceReplyView;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyListPresenter implements BasePresenter {
    private Context context;
    MySourceReplyView view;
    int typeId;
    Call call;
    public int retryCount = 0;

    /**
     * Both constructors show loading at once when a view is given; this one leaves typeId at 0.
     */
    public ReplyListPresenter(Context context, MySourceReplyView view) {
        this.context = context;
        this.view = view;
        if (view!=null){
            view.showLoading();
        }
    }
    /**
     * Cancels only the latest signed call; a token request already under way is not affected.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
    public void requestTipOffs(String sid, int dy, int source) {
        RequestManager.getInstance().fetchAppToken(new TipOffsSuccessCallback(this, sid, dy, source));
    }
    @Override
    public void detach() {

    }
    public ReplyListPresenter(Context context, int typeId, MySourceReplyView view) {
        this.context = context;
        this.typeId = typeId;
        this.view = view;
        if (view!=null){
            view.showLoading();
        }
    }
    class TipOffsSuccessCallback implements ResultCallback<String> {
        final ReplyListPresenter presenter;
        final String id;
        final int type;
        final int state;

        TipOffsSuccessCallback(ReplyListPresenter presenter, String id, int type, int state) {
            this.presenter = presenter;
            this.id = id;
            this.type = type;
            this.state = state;
        }

        @Override
        public void onStart() {

        }


        @Override
        public void onError(String error) {
            if (presenter.view != null) {
                presenter.view.showError("");
                presenter.view.hideLoading();
            }
        }

        @Override
        public void onSuccess(String result) {
            // The headers are read once, so the same nonce and device id go into the signature,
            // the URL and, later, the decryption.
            HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
            String nonce = commonHeaders.get("nonce");
            String deviceID = commonHeaders.get("deviceID");
            String resVersion = commonHeaders.get("resVersion");
            String sign = null;
            try {
                String url = StringUtils.buildSignKey(result, "/api/getMyTipOffsDy");
                // The concatenation order is part of the signed input, so reordering the fields
                // changes the signature. If signing throws, sign stays null and the request is
                // still built and sent.
                sign = SignUtils.sign(url, commonHeaders.get("tenant") + nonce + commonHeaders.get("timeStamp")
                        + commonHeaders.get("version") + commonHeaders.get("appVersion") + resVersion + id + presenter.typeId + type + state + commonHeaders.get("deviceID") + commonHeaders.get("source"));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            final String tipOffsUrl = ApiUrls.getMyTipOffsUrl(commonHeaders.get("sid"), id, type, state, commonHeaders.get("deviceID"), commonHeaders.get("source"), sign, typeId);
            ApiService apiService = ApiClient.createService(ApiService.class);
            // The URL's hash and the string delivered by fetchAppToken are passed along with the
            // request.
            String md5 = StringUtils.hashUrl(tipOffsUrl, null);
            // Assigns the presenter's call field, so cancelRequest can reach this request.
            call = apiService.getSigned(md5, tipOffsUrl, commonHeaders.get("tenant"), result, commonHeaders.get("timeStamp"), nonce, commonHeaders.get("version"), commonHeaders.get("UserAgent"));
            call.enqueue(new TipOffsResponseCallback(this, nonce, deviceID));
        }

        class TipOffsResponseCallback implements Callback {
            final TipOffsSuccessCallback successCallback;
            final String nonce;
            final String deviceId;

            TipOffsResponseCallback(TipOffsSuccessCallback successCallback, String nonce, String deviceId) {
                this.successCallback = successCallback;
                this.nonce = nonce;
                this.deviceId = deviceId;
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                if (successCallback.presenter.view!=null){
                    successCallback.presenter.view.showError("");
                    successCallback.presenter.view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    String data = response.body().toString();
                    // A blank body reaches neither view callback, so loading stays shown.
                    if (!StringUtils.isBlank(data)) {
                        String result = null;

                        try {
                            result = StringUtils.decrypt(nonce, deviceId, data);

                            JSONObject json = new JSONObject(result);
                            // A reply carrying both success and msg keys ends in onFailure, except
                            // when success is false and msg mentions appToken.
                            if (json.has("success") && json.has("msg")) {
                                if (!json.optBoolean("success")) {
                                    if (json.optString("msg").contains("appToken")) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        // retryCount < 3 allows three fresh token-and-request
                                        // rounds. The count is raised after the new request is
                                        // started and reset to 0 when the limit is hit.
                                        if (successCallback.presenter.retryCount < 3) {
                                            successCallback.presenter.requestTipOffs(successCallback.id, successCallback.type, successCallback.state);
                                            successCallback.presenter.retryCount++;
                                        } else {
                                            successCallback.presenter.retryCount = 0;
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                // A reply without those keys is the data itself: retryCount is
                                // reset and its list field is parsed into reply items.
                                successCallback.presenter.retryCount = 0;
                                if (successCallback.presenter.view!=null){
                                    ArrayList<MySourceReplyListResponse> list = (ArrayList<MySourceReplyListResponse>) MySourceReplyListResponse.arrayTipoffsDiscussListResponseFromData(json.optString("list"));
                                    successCallback.presenter.view.onMySourceReplyList(list);
                                    successCallback.presenter.view.hideLoading();
                                }

                            }


                        } catch (Exception e) {
                            // Decryption, JSON and parsing errors all end in onFailure.
                            Logger.debug("JSON", "JSON:"+e.getMessage());
                            onFailure(null, null);
                        }


                    }

                } else {
                    onFailure(null, null);
                }
            }


        }
    }
}
