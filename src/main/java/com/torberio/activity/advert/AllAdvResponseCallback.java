/*
 * Handles the HTTP reply to the full advert-list request and turns it into onSuccess or onFailure
 * on the listener's DataCallback. The body is decrypted with the same nonce and deviceId that went
 * into the request, then parsed as JSON. A reply that has both "success" and "msg" is judged by
 * those fields, and any other JSON reply counts as success. On an appToken message it drops the
 * cached token and starts the whole load again through the listener's ColumnAdvLoader. The
 * retryCount it uses belongs to that loader, so every request made through the same loader adds to
 * one count.
 */
package com.torberio.activity.advert;

import com.torberio.activity.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AllAdvResponseCallback implements Callback {
    final AllAdvListener listener;
    final String nonce;
    final String deviceId;
    final String baseUrl;

    AllAdvResponseCallback(AllAdvListener allAdvListener, String nonce, String deviceId, String baseUrl) {
        this.listener = allAdvListener;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.baseUrl = baseUrl;
    }

    /**
     * Network errors end here, so the DataCallback gets no result for them.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            if (listener.callback != null) listener.callback.onFailure(baseUrl, listener.columnId);
            return;
        }

        String bodyStr = response.body().toString();
        // An empty body is reported as a failure, with that empty string as the data.
        if(!StringUtils.isEmpty(bodyStr)){
            // body starts as the raw text, so if decrypting fails, the catch below reports the raw
            // reply instead.
            String body = bodyStr;
            try {
                body = StringUtils.decryptResponse(nonce, deviceId, bodyStr);
                JSONObject resJson = new JSONObject(body);
                if(resJson.has("success") && resJson.has("msg")){
                    if(resJson.optBoolean("success")){ //请求成功返回
                        // Setting the count back to zero gives the next expired token a fresh
                        // three retries.
                        listener.loader.retryCount = 0;
                        if(listener.callback != null) listener.callback.onSuccess(body, listener.columnId);
                    }else if(resJson.optString("msg").contains("appToken")){   //apptoken过期
                        // Dropping the cached token makes loadAllAdv request a new one; after
                        // three retries the callback gets a failure.
                        listener.loader.cacheManager.remove("app_token");
                        // Worked example: counts 0, 1 and 2 each start a reload and then rise by
                        // one, to 3 after the third reload. The next appToken message then reaches
                        // onFailure.
                        if(listener.loader.retryCount < 3 ){
                            listener.loader.loadAllAdv(listener.columnId, listener.type, listener.callback);
                            listener.loader.retryCount ++;
                        }else{
                            if (listener.callback != null) listener.callback.onFailure(body, listener.columnId);
                        }
                    }else{
                        // Any other failure with a msg is reported with null data. A parse error
                        // here is only printed.
                        try {
                            JSONObject obj = new JSONObject(body);
                            if (obj.has("msg")){
                                listener.callback.onFailure(null, listener.columnId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // A JSON reply without both keys is handed on as a success, in its decrypted
                    // form.
                    if(listener.callback != null) listener.callback.onSuccess(body, listener.columnId);
                }
            } catch (Exception e) {
                if (listener.callback != null) listener.callback.onFailure(body, listener.columnId);
                e.printStackTrace();
            }
        }else{
            if (listener.callback != null) listener.callback.onFailure(bodyStr, listener.columnId);
        }
    }
}
