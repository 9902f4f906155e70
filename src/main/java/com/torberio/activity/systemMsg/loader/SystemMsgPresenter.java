package com.torberio.activity.systemMsg.loader;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.MsgListBean;
import com.torberio.activity.activites.callback.ActivityMvpView;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for system messages: unread ids, message detail and marking a message read. Each
 * request signs itself from a fresh snapshot of the common headers and decrypts the reply with
 * that request's nonce and device id.
 */
public class SystemMsgPresenter implements BasePresenter {
    ActivityMvpView view;

    private Call listCall;
    Call detailCall;
    private Call unReadCall;
    public CacheManager cache;

    private Context context;

    /**
     * The cache is taken from the application context rather than the passed context, so the same
     * CacheManager holds the "app_token" entry that the retry paths remove.
     */
    public SystemMsgPresenter(Context context, ActivityMvpView view) {
        this.context = context;
        this.view = view;
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {

    }

    /**
     * Marks one message read. The callback gets "true" on success and onError("") on any failure.
     */
    public void readMessage(String msgId, String msgType, ResultCallback<String> callback){
        // An empty msgType becomes "0" before it enters both the signed string and the URL.
        if (StringUtils.isEmpty(msgType)) {
            msgType = "0";
        }
        RequestManager.getInstance().fetchAppToken(new ReadCallback(msgId, msgType, callback));
    }

    /**
     * Cancels and clears each stored call, so calling this twice is harmless. The read request is
     * held only in a local variable and is not reached here.
     */
    public void cancelRequests() {
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        if (unReadCall != null) {
            unReadCall.cancel();
            unReadCall = null;
        }
    }

    /**
     * Requests one message; the result arrives through view.getMsgDetails.
     */
    public void loadMessageDetail(final String msgId, String msgType) {
        if (StringUtils.isEmpty(msgType)) {
            msgType = "0";
        }
        RequestManager.getInstance().fetchAppToken(new DetailCallback(msgId, msgType));
    }

    /**
     * Fetches the ids of unread messages and hands them to view.getUnReadIdList; an empty list
     * means failure.
     */
    public void loadUnReadIds() {
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                //生成签名
                String nonce = null;
                String deviceId = null;
                // Read the header map once so that the signature, the request headers and the
                // later decrypt all use the same nonce, timestamp and device id.
                HashMap<String, String> headerMap = ApiUrls.getCommonHeaders();
                try {
                    nonce = headerMap.get("nonce");
                    deviceId = headerMap.get("deviceID");
                    String url = StringUtils.joinUrl(s, "/api/getAppSysMsgUnRead");
                    String resVersion = headerMap.get("resVersion");
                    // The field order in this string is part of the signature: reordering, adding
                    // or dropping a field changes appSign. The uid is included here.
                    String appSign = SignUtils.sign(url, headerMap.get("tenant") + nonce + headerMap.get("timeStamp") + headerMap.get("version") + headerMap.get("appVersion") + resVersion + headerMap.get("uid") + headerMap.get("deviceID") + headerMap.get("source"));
                    ApiService service = ApiClient.createService(ApiService.class);
                    String burl = ApiUrls.getAppSysMsgUnReadUrl(headerMap.get("sid"), headerMap.get("uid"), headerMap.get("deviceID"), headerMap.get("source"), appSign);
                    // A second signature is computed over the finished URL, which already carries
                    // appSign.
                    String sign = StringUtils.buildSign(burl, null);   //签名
                    unReadCall = service.getSigned(sign, burl, headerMap.get("tenant"), s,
                            headerMap.get("timeStamp"), nonce,headerMap.get("version"),
                            headerMap.get("UserAgent"));
                    // nonce starts as null and is reassigned, so it is not effectively final. The
                    // anonymous Callback therefore needs these final copies.
                    final String finalNonce = nonce;
                    final String finalDeviceId = deviceId;
                    unReadCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable throwable) {
                            if (view!=null){
                                // Every failure path, including the onFailure(null, null) calls
                                // below, ends here with an empty list.
                                view.getUnReadIdList(new ArrayList<>());
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()){
                                String var= response.body().toString();
                                if (!StringUtils.isEmpty(var)){
                                    try {
                                        // The reply is encrypted with the nonce and device id sent
                                        // in this request; a value from a newer header snapshot
                                        // would not decrypt it.
                                        String json = StringUtils.decrypt(finalNonce, finalDeviceId, var);
                                        JSONObject jsonObject = new JSONObject(json);
                                        if(jsonObject.has("success")&&jsonObject.has("msg")){//有无返回数据
                                            boolean bool=jsonObject.optBoolean("success");
                                            if (bool){//是否正确
                                                String lists=jsonObject.optString("list");
                                                ArrayList<String> idList = new ArrayList<>();
                                                // If an element fails to read, the ids collected
                                                // before it are still delivered.
                                                try{
                                                    JSONArray array=new JSONArray(lists);
                                                    for (int i=0;i<array.length();i++){
                                                        idList.add(array.getString(i));
                                                    }
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                if (view!=null){
                                                    view.getUnReadIdList(idList);
                                                }
                                            }else{
                                                // An appToken error drops the cached token and
                                                // reissues the whole request, which builds new
                                                // headers and a new signature.
                                                if(jsonObject.optString("msg").contains("appToken")) {
                                                    cache.remove("app_token");
                                                    loadUnReadIds();
                                                }else{
                                                    onFailure(null,null);
                                                }
                                            }
                                        }else{//无返回数据
                                            // A reply without "success" or "msg" only cancels the
                                            // call; the view gets no callback.
                                            call.cancel();
                                        }
                                    } catch (Exception e) {
                                        // Decrypt or JSON errors are reported the same way as a
                                        // network failure.
                                        onFailure(null,null);
                                        e.printStackTrace();
                                    }
                                }else{
                                    onFailure(null,null);
                                }
                            }else{
                                onFailure(null,null);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                if (view!=null){
                    view.getUnReadIdList(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Loads one message detail. The Retrofit call is stored on the outer presenter so
     * cancelRequests() can cancel it.
     */
    class DetailCallback implements ResultCallback<String> {

        SystemMsgPresenter presenter;
        String msgId;
        String msgType;

        DetailCallback(String msgId, String msgType) {
            this.msgId = msgId;
            this.msgType = msgType;
            this.presenter = SystemMsgPresenter.this;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String s) {
            HashMap<String, String> headerMap = ApiUrls.getCommonHeaders();
            try {
                String nonce = headerMap.get("nonce");
                String deviceId = headerMap.get("deviceID");
                String url = StringUtils.joinUrl(s, "/api/getAppSysMsgInfo");
                String resVersion = headerMap.get("resVersion");
                // Unlike the unread request, this signed string carries msgId and msgType instead
                // of uid. The order must match the order used to check the signature.
                String appSign = SignUtils.sign(url, headerMap.get("tenant") + nonce + headerMap.get("timeStamp") + headerMap.get("version") + headerMap.get("appVersion") + resVersion + msgId + msgType + headerMap.get("deviceID") + headerMap.get("source"));
                ApiService service = ApiClient.createService(ApiService.class);
                String burl = ApiUrls.getAppSysMsgInfoUrl(headerMap.get("sid"), msgId, headerMap.get("deviceID"), headerMap.get("source"), msgType, appSign);
                String sign = StringUtils.buildSign(burl, null);   //签名
                presenter.detailCall = service.getSigned(sign, burl, headerMap.get("tenant"), s,
                        headerMap.get("timeStamp"), nonce,headerMap.get("version"),
                        headerMap.get("UserAgent"));
                presenter.detailCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (view != null) {
                            // Failure is signalled with an empty MsgListBean, not null.
                            view.getMsgDetails(new MsgListBean());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String var = response.body().toString();
                            if (!StringUtils.isEmpty(var)) {
                                try {
                                    String json = StringUtils.decrypt(nonce, deviceId, var);
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.has("success") && jsonObject.has("msg")) {//有无返回数据
                                        boolean bool = jsonObject.optBoolean("success");
                                        if (bool) {//是否正确
                                            // The message is read from the "info" field of the
                                            // decrypted reply.
                                            MsgListBean bean = MsgListBean.objectFromData(jsonObject.optString("info"));
                                            if (view != null) {
                                                view.getMsgDetails(bean);
                                            }
                                        } else {
                                            if (jsonObject.optString("msg").contains("appToken")) {
                                                cache.remove("app_token");
                                                // Retry through the public entry point with the
                                                // original msgId and msgType, which were already
                                                // defaulted to "0" if empty.
                                                loadMessageDetail(msgId,msgType);
                                            } else {
                                                onFailure(null, null);
                                            }
                                        }
                                    } else {//无返回数据
                                        call.cancel();
                                        onFailure(null, null);
                                    }
                                } catch (Exception e) {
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
                });
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String s) {
            if (view != null) {
                view.getMsgDetails(new MsgListBean());
            }
        }
    }

    /**
     * Marks one message read and reports the outcome to the caller's callback instead of the view.
     */
    class ReadCallback implements ResultCallback<String> {
        String msgId;
        String msgType;
        ResultCallback callback;

        ReadCallback(String msgId, String msgType,ResultCallback callback) {
            this.msgId = msgId;
            this.msgType = msgType;
            this.callback = callback;
        }
        @Override
        public void onStart() {

        }
        @Override
        public void onSuccess(String s) {
            HashMap<String, String> headerMap = ApiUrls.getCommonHeaders();
            try {
                String nonce = headerMap.get("nonce");
                String deviceId = headerMap.get("deviceID");
                String url = StringUtils.joinUrl(s, "/api/readAppSysMsg");
                String resVersion = headerMap.get("resVersion");

                // The signed string contains both uid and msgId/msgType. The field order is part
                // of the signature.
                String sign = SignUtils.sign(url,
                        headerMap.get("tenant")
                                + nonce + headerMap.get("timeStamp")
                                + headerMap.get("version")
                                + headerMap.get("appVersion")
                                + resVersion
                                + headerMap.get("uid")
                                + msgId
                                + msgType
                                + headerMap.get("deviceID")
                                + headerMap.get("source"));
                ApiService service = ApiClient.createService(ApiService.class);
                // url is reused here: from this point it holds the request URL, not the base that
                // was signed.
                url=ApiUrls.readAppSysMsgUrl(headerMap.get("sid"), headerMap.get("uid"),msgId, headerMap.get("deviceID"), headerMap.get("source"), msgType,sign);
                String urlSign = StringUtils.buildSign(url, null);//签名
                Call call =service.getSigned(urlSign, url,
                        headerMap.get("tenant"),
                        s,
                        headerMap.get("timeStamp"),
                        nonce,headerMap.get("version"),
                        headerMap.get("UserAgent"));
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback!=null){
                            // Failures pass an empty string to the callback, so callers cannot
                            // tell the causes apart.
                            callback.onError("");
                        }
                    }
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String var = response.body().toString();
                            if (!StringUtils.isEmpty(var)) {
                                try {
                                    String json = StringUtils.decrypt(nonce, deviceId, var);
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.has("success") && jsonObject.has("msg")) {//有无返回数据
                                        boolean bool = jsonObject.optBoolean("success");
                                        if (!bool) {
                                            if (jsonObject.optString("msg").contains("appToken")) {
                                                cache.remove("app_token");
                                                // The retry passes along the same callback, so the
                                                // caller still receives exactly the result of the
                                                // retried request.
                                                readMessage(msgId,msgType,callback);
                                            } else {
                                                onFailure(null, null);
                                            }
                                        }else{
                                            if (callback!=null){
                                                // The callback always receives "true" here, because
                                                // this branch runs only when success is true.
                                                callback.onSuccess(""+bool);
                                            }
                                        }
                                    } else{
                                        call.cancel();
                                        onFailure(null, null);
                                    }
                                } catch (Exception e) {
                                    onFailure(null, null);
                                    e.printStackTrace();
                                }
                            }else{
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }
                });
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String s) {
            // An error while resolving the base is forwarded as onError(""), like a request
            // failure.
            if (callback!=null){
                callback.onError("");
            }
        }
    }

}
