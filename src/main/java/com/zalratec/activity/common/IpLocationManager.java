/*
 * Lazily created singleton that looks up the device's IP-based location and stores it on
 * ReaderApplication. requestIpLocation first checks privacy consent and configuration flags, then
 * obtains an app token from RequestManager. It signs the request with the common headers and sends
 * it through a Retrofit ApiService. The body is decrypted with the same nonce and device ID that
 * were sent, and its location fields are copied into the application. A successful result is also
 * kept as ReaderApplication.iplbsAddressBean and passed to the listener set by setListener. reset
 * clears the listener and drops the singleton, so the next getInstance builds a fresh instance.
 */
package com.zalratec.activity.common;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.IPLBSAddressBean;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IpLocationManager {
    /**
     * volatile is needed so that the double-checked locking in getInstance never exposes a
     * half-built instance to another thread.
     */
    private volatile static IpLocationManager iplbsAddressBean;
    ReaderApplication app = ReaderApplication.getInstace();
    private ApiService apiService = null;
    /**
     * Counts re-requests after an appToken error; reset does not clear it, but a fresh instance
     * starts at 0.
     */
    public int retryCount = 0;
    private IpLocationListener listener;

    public static IpLocationManager getInstance() {
        if (iplbsAddressBean == null) {
            synchronized (IpLocationManager.class) {
                if (iplbsAddressBean == null) {
                    iplbsAddressBean = new IpLocationManager();
                }
            }
        }
        return iplbsAddressBean;
    }

    private static String buildIpUrl(String sid, String deviceID, String source, String sign) {
        return "https://h5.readerhub.example/api/appIPLBSAddress?sid=" + sid + "&deviceID=" + deviceID + "&source=" + source + "&sign=" + sign;
    }

    /**
     * Callers still holding the old instance can keep using it. Clearing the listener means a
     * request already in flight notifies no one when it completes.
     */
    public void reset(){
        listener = null;
        if (iplbsAddressBean != null) {
            iplbsAddressBean = null;
        }
    }

    public void requestIpLocation(){
        // Without privacy consent or with location disabled in config, the instance is discarded
        // and no network call is made.
        if (!ReaderApplication.getInstace().isAgreePrivacy || !ReaderApplication.getInstace().configBean.OverallSetting.open_location_permission)  {
            reset();
            return;
        }
        // A location already stored on ReaderApplication is reused, so this lookup is skipped once
        // one has succeeded.
        if (!ReaderApplication.getInstace().configBean.ListFunctionSetting.isAutoCheckLocationColumn || ReaderApplication.iplbsAddressBean != null) {
            reset();
            return;
        }
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String str) {
                HashMap<String, String> mobileHeard = ApiUrls.getCommonHeaders();
                try {
                    String nonce = mobileHeard.get("nonce");
                    String deviceID = mobileHeard.get("deviceID");
                    // The key comes from the token and the API path. The signed text is the listed
                    // header values concatenated in this exact order, so changing the order or the
                    // set of fields changes the signature.
                    String sign = SignUtils.sign(StringUtils.buildSignKey(str, "/api/appIPLBSAddress"), mobileHeard.get("tenant") + nonce + mobileHeard.get("timeStamp") + mobileHeard.get("version") + mobileHeard.get("appVersion") + mobileHeard.get("resVersion") + mobileHeard.get("deviceID") + mobileHeard.get("source"));
                    // Created once per instance and reused by later calls, including retries.
                    if (apiService == null) {
                        apiService = ApiClient.createService(ApiService.class);
                    }
                    String sid = mobileHeard.get("sid");
                    String ipUrl = buildIpUrl(sid, mobileHeard.get("deviceID"), "4", sign);
                    apiService.getSigned(StringUtils.buildRequestUrl(ipUrl, null), ipUrl, mobileHeard.get("tenant"), str, mobileHeard.get("timeStamp"), nonce, mobileHeard.get("version"), mobileHeard.get("UserAgent")).enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            // HTTP-level failures go to onFailure, which only logs; the listener
                            // is not told.
                            if (response == null || !response.isSuccessful()) {
                                Logger.info("ipaddress:", "result is failure!");
                                onFailure(null, null);
                                return;
                            }
                            String result = response.body().toString();
                            // A blank body ends the request silently, without calling onFailure.
                            if (StringUtils.isBlank(result)) {
                                Logger.info("ipaddress:", "result is blank!");
                                return;
                            }
                            try {
                                // The nonce and deviceID are captured from this request's headers,
                                // so decryption uses exactly the values that were sent.
                                String jsonStr = StringUtils.decrypt(nonce, deviceID, result);
                                JSONObject json = new JSONObject(jsonStr);
                                // A body carrying both success and msg is treated as a status
                                // envelope, never as a location. For example,
                                // {"success":false,"msg":"appToken expired"} drops the cached
                                // token and retries, while success true still reaches onFailure
                                // below.
                                if (json.has("success") && json.has("msg")) {
                                    boolean success = json.optBoolean("success");
                                    if (!success) {
                                        String msg = json.optString("msg");
                                        if (msg.contains("appToken")) {
                                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                            if (retryCount < 3) {
                                                requestIpLocation();
                                                // The new request is asynchronous, so the count
                                                // rises before its response arrives. Starting from
                                                // 0, at most three retries are made, and a fourth
                                                // token error is then dropped silently.
                                                retryCount = retryCount + 1;
                                                return;
                                            }
                                            return;
                                        }
                                        onFailure(null, null);
                                        return;
                                    }
                                    onFailure(null, null);
                                    return;
                                }
                                // The location fields are copied even when bean.isSuccess() is
                                // false. Only a successful bean is stored globally and handed to
                                // the listener.
                                IPLBSAddressBean bean = IPLBSAddressBean.objectFromData(jsonStr);
                                ReaderApplication.getInstace().province = bean.getProvince();
                                ReaderApplication.getInstace().nation = bean.getNation();
                                ReaderApplication.getInstace().city = bean.getCity();
                                ReaderApplication.getInstace().ip = bean.getIp();
                                ReaderApplication.getInstace().district = bean.getDistrict();
                                Logger.info("ipaddress", "==========" + bean);
                                if (bean.isSuccess()) {
                                    ReaderApplication.iplbsAddressBean = bean;
                                    if (listener != null) {
                                        listener.onLocated(ReaderApplication.iplbsAddressBean);
                                    }
                                }
                            } catch (Exception e) {
                                // Decryption or parsing errors end here and are only logged
                                // through onFailure.
                                Logger.debug("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable throwable) {
                            Logger.info("ipaddress:", "result is failure!");
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                Logger.info("ipaddress:", e);
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void setListener(IpLocationListener listener) {
        // The listener must be set before the response arrives to be notified; reset clears it.
        this.listener = listener;
    }

    /**
     * Receives the stored bean once a lookup succeeds; it is not called on any failure path.
     */
    public interface IpLocationListener{
        void onLocated(IPLBSAddressBean iplbsAddressBean);
    }
}
