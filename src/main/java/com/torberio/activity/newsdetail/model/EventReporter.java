/*
 * Reports article and video events to the event endpoint. Each report fetches an app token first
 * and signs the common header values and event values with a key built from it. It then posts them
 * as a form, decrypts the reply with the same nonce and device id, and turns its info field, or
 * the whole text, into an EventResponse. After a successful reply with forced tracking on, event
 * types 2 and 6 also send a tracking record. That record goes through one ClientInfoUploader,
 * created on first need and kept on the single instance.
 */
package com.torberio.activity.newsdetail.model;

import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.galvovex.common.util.Logger;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventReporter
{
    private CacheManager cache = CacheManager.get(ReaderApplication.getInstace());
    /**
     * Created by the first successful report made while forced tracking is on, then reused by
     * every later report.
     */
    ClientInfoUploader statPresenter;
    private EventReporter()
    {
    }

    private static volatile EventReporter instance;

    /**
     * Creates the instance lazily. The volatile field and the second null check inside the lock
     * stop two threads from each building one.
     */
    public static EventReporter getInstance()
    {
        if (instance == null)
        {
            synchronized (EventReporter.class)
            {
                if (instance == null)
                {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Sends one event for item id. The callback gets onSuccess with the parsed EventResponse on a
     * decryptable reply. It gets onError(null) on a failed post, a non-2xx status or a reply that
     * fails to decrypt or parse. A token failure or an empty reply body produces no callback at
     * all.
     */
    public void reportEvent(final String id, final String type, final String eventType, String
            extra, final ResultCallback<EventResponse> callback)
    {

            // Everything runs inside the token callback, so nothing is posted until a token
            // arrives.
            RequestManager.getInstance().fetchAppToken(new ResultCallback<String>()
            {
                // A token failure ends here, and the caller's callback is not told.
                @Override
                public void onError(String result)
                {
                }

                @Override
                public void onStart()
                {
                    ;
                }

                @Override
                public void onSuccess(final String result)
                {
                    // The headers are read once per report, so the same nonce and timestamp are
                    // used to sign, sent with the request and used to decrypt.
                    HashMap<String, String> mapParams = ApiUrls.getCommonHeaders();

                    final String nonce = mapParams.get("nonce");
                    final String deviceID = mapParams.get("deviceID");
                    String resVersion = mapParams.get("resVersion");
                    String signature = null;
                    try
                    {
                        // The signed text joins tenant, nonce, timestamp, version, app version,
                        // resource version, uid, id, type, eventType, device id and source, in
                        // that order. The key pairs the token with /api/eventPro.
                        signature = SignUtils.sign(StringUtils.buildSignKey(result, "/api/eventPro"), mapParams
                                .get("tenant") + nonce + mapParams.get("timeStamp") + mapParams
                                .get("version") + mapParams.get("appVersion") + resVersion + mapParams
                                .get("uid") + id + type + eventType+mapParams.get("deviceID")+mapParams.get("source"));
                    } catch (GeneralSecurityException e)
                    {
                        // If signing throws, signature stays null and the form is still posted
                        // with that null sign value.
                        e.printStackTrace();
                    }

                    // The form repeats the signed event values. Tenant, timestamp, nonce and
                    // version go as separate postAuthForm arguments, and the app and resource
                    // versions are only signed.
                    HashMap<String, String> mp = new HashMap<String, String>();
                    mp.put("sid", "your_site_id");
                    mp.put("id", id);
                    mp.put("uid", mapParams.get("uid"));
                    mp.put("type", type);
                    mp.put("eventType", eventType);
                    mp.put("deviceID", mapParams.get("deviceID"));
                    mp.put("source", mapParams.get("source"));
                    mp.put("sign", signature);
                    ApiService apiService = ApiClient.createService(ApiService.class);
                    final String eventProUrl = ApiUrls.getEventProUrl();
                    // buildFormParams receives a null first argument and the map. Its result is
                    // the first argument of postAuthForm.
                    final String eventProForm = StringUtils.buildFormParams(null, mp);
                    apiService.postAuthForm(eventProForm, eventProUrl, mp, mapParams
                            .get("tenant"), result, mapParams.get("timeStamp"), nonce, mapParams
                            .get("version"), WebViewUtils.buildUserAgent
                            ()).enqueue(new Callback<String>()
                    {

                        @Override
                        public void onFailure(Call<String> call, Throwable t)
                        {

                            if (callback != null)
                            {
                                callback.onError(null);
                            }

                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response)
                        {


                            if (response != null && response.isSuccessful())
                            {
                                // This local result shadows the token string of the outer
                                // callback. From here on result means the encrypted reply.
                                String result = response.body().toString();
                                if (!StringUtils.isEmpty(result))
                                {
                                    try
                                    {
                                        String temp = StringUtils.decrypt(nonce, deviceID,
                                                result);
                                        // A reply that fails to decrypt or is not a JSON object
                                        // throws, and the catch below turns it into onError(null).
                                        JSONObject json = new JSONObject(temp);
                                        if (!StringUtils.isEmpty(json.toString()))
                                        {
                                            if (callback != null)
                                            {
                                                // info wins when present. When optString returns
                                                // blank, the whole decrypted text is parsed instead,
                                                // so {"code":0} with no info gives data =
                                                // {"code":0}.
                                                String data = json.optString("info");
                                                if (StringUtils.isBlank(data))
                                                {
                                                    data = temp;
                                                }
                                                EventResponse eventResponse = com.torberio.activity.bean
                                                        .EventResponse.eventFromData(data);
                                                callback.onSuccess(eventResponse);

                                                // Tracking runs only after the caller's onSuccess,
                                                // and only when a callback was given. The setting is
                                                // read from the application's config bean on every
                                                // reply.
                                                final boolean isOpenMaidian=ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce;
                                                if(isOpenMaidian){
                                                    if (statPresenter == null){
                                                        statPresenter = new ClientInfoUploader();
                                                    }
                                                    // eventType 2 uploads news_like_click and 6 uploads
                                                    // news_collect_click, each carrying the id. Any
                                                    // other type uploads nothing.
                                                    if(eventType.equals("2")){
                                                        statPresenter.uploadIfAgreed("news_like_click","{\"news_id\":\""+id+"\",}");
                                                    }else if(eventType.equals("6")){
                                                        statPresenter.uploadIfAgreed("news_collect_click","{\"news_id\":\""+id+"\",}");
                                                    }
                                                }
                                            }
                                        }
                                        else
                                        {
                                            onFailure(null, null);
                                        }

                                    } catch (Exception e)
                                    {
                                        Logger.d("JSON","JSON:"+e.getMessage());
                                        onFailure(null, null);
                                    }

                                }
                            }
                            else
                            {
                                onFailure(null, null);
                            }
                        }

                    });
                }

            });


    }

    /**
     * Follows the same token, sign, post and decrypt flow and the same callback outcomes as
     * reportEvent. videoType, progress and duration are added to both the signature and the form.
     */
    public void reportVideoEvent(final String id, final String type, final String eventType, final String videoType, final String progress
            , final String duration, final ResultCallback<EventResponse> callback)
    {
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>()
        {
            @Override
            public void onError(String result)
            {
            }

            @Override
            public void onStart()
            {
                ;
            }

            @Override
            public void onSuccess(final String result)
            {
                HashMap<String, String> mapParams = ApiUrls.getCommonHeaders();

                final String nonce = mapParams.get("nonce");
                final String deviceID = mapParams.get("deviceID");
                String resVersion = mapParams.get("resVersion");
                String signature = null;
                try
                {
                    // The three video values follow eventType in the signed text, in the order
                    // videoType, progress, duration.
                    signature = SignUtils.sign(StringUtils.buildSignKey(result, "/api/eventPro"), mapParams
                            .get("tenant") + nonce + mapParams.get("timeStamp") + mapParams
                            .get("version") + mapParams.get("appVersion") + resVersion + mapParams
                            .get("uid") + id + type + eventType+videoType+progress+duration+mapParams.get("deviceID")+mapParams.get("source"));
                } catch (GeneralSecurityException e)
                {
                    e.printStackTrace();
                }

                HashMap<String, String> mp = new HashMap<String, String>();
                mp.put("videoType", videoType);
                // a bracketed progress value is a recorded progress list
                if (progress.contains("[") && progress.contains("]"))
                    mp.put("recordProgress", progress);
                else
                    mp.put("videoProgress", progress);
                // duration is sent as videoDuration whichever key progress went under.
                mp.put("videoDuration", duration);
                mp.put("sid", "your_site_id");
                mp.put("id", id);
                mp.put("uid", mapParams.get("uid"));
                mp.put("type", type);
                mp.put("eventType", eventType);
                mp.put("deviceID", mapParams.get("deviceID"));
                mp.put("source", mapParams.get("source"));
                mp.put("sign", signature);
                ApiService apiService = ApiClient.createService(ApiService.class);
                final String eventProUrl = ApiUrls.getEventProUrl();
                final String eventProForm = StringUtils.buildFormParams(null, mp);
                apiService.postAuthForm(eventProForm, eventProUrl, mp, mapParams
                        .get("tenant"), result, mapParams.get("timeStamp"), nonce, mapParams
                        .get("version"), WebViewUtils.buildUserAgent
                        ()).enqueue(new Callback<String>()
                {

                    @Override
                    public void onFailure(Call<String> call, Throwable t)
                    {

                        if (callback != null)
                        {
                            callback.onError(null);
                        }

                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response)
                    {


                        if (response != null && response.isSuccessful())
                        {
                            // Again shadows the token. This is the encrypted reply, and an empty
                            // one ends with no callback.
                            String result = response.body().toString();
                            if (!StringUtils.isEmpty(result))
                            {
                                try
                                {
                                    String temp = StringUtils.decrypt(nonce, deviceID,
                                            result);
                                    JSONObject json = new JSONObject(temp);
                                    if (!StringUtils.isEmpty(json.toString()))
                                    {
                                        if (callback != null)
                                        {
                                            String data = json.optString("info");
                                            if (StringUtils.isBlank(data))
                                            {
                                                data = temp;
                                            }
                                            EventResponse response1 = EventResponse.eventFromData
                                                    (data);
                                            callback.onSuccess(response1);

                                            final boolean isOpenMaidian=ReaderApplication
                                                    .getInstace().configBean.OverallSetting
                                                    .MaidianSDK.isOpenForce;
                                            // Same tracking rule as reportEvent: types 2 and 6
                                            // also upload the like or collect record for this id.
                                            if(isOpenMaidian){
                                                if (statPresenter == null){
                                                    statPresenter = new ClientInfoUploader();
                                                }
                                                if(eventType.equals("2")){
                                                    statPresenter.uploadIfAgreed("news_like_click","{\"news_id\":\""+id+"\",}");
                                                }else if(eventType.equals("6")){
                                                    statPresenter.uploadIfAgreed("news_collect_click","{\"news_id\":\""+id+"\",}");
                                                }

                                            }

                                        }
                                    }
                                    else
                                    {
                                        onFailure(null, null);
                                    }

                                } catch (Exception e)
                                {
                                    Logger.d("JSON","JSON:"+e.getMessage());
                                    onFailure(null, null);
                                }

                            }
                        }
                        else
                        {
                            onFailure(null, null);
                        }
                    }

                });
            }

        });
    }

}
