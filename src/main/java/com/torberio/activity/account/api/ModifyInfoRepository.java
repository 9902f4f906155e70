/*
 * Submits a user-profile change as a signed POST whose encrypted reply is reported through a
 * ResultCallback. The flow has two asynchronous steps: an app-token request supplies the base URL,
 * and then a Retrofit call posts the form. The nonce and device ID from one header snapshot are
 * used both to sign the request and later to decrypt the reply. Every callback invocation is
 * null-guarded, so a null callback is allowed.
 */
package com.torberio.activity.account.api;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.EPaperRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyInfoRepository {

    private static volatile ModifyInfoRepository instance;
    public CacheManager dataCache = CacheManager.getInstance(ReaderApplication.applicationContext);

    private ModifyInfoRepository() {
    }

    /**
     * Double-checked lazy creation that locks on EPaperRepository's class object, so it shares
     * that monitor with any code locking on that class.
     */
    public static ModifyInfoRepository getInstance() {
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null) {
                    instance = new ModifyInfoRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The caller's params map is modified in place: deviceID, source, sign and, when available,
     * unionid are added before it is sent. It is expected to hold password and encryptMode, which
     * enter the signature.
     */
    public void modifyUserInfo(HashMap params, final ResultCallback callback) {
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {
                // The caller gets onStart when the token request starts, before any signing is
                // done.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(final String baseUrl) {
                ApiService apiService;
                // Read once and reused below for the signature, the request headers and response
                // decryption, so all three see the same nonce, timestamp and device ID.
                HashMap params1 = ApiUrls.getCommonHeaders();
                String nonce = (String) params1.get("nonce");
                String deviceId = (String) params1.get("deviceID");
                String resVersion = (String) params1.get("resVersion");
                String sign = null;
                try {
                    // The key comes from the base URL and the endpoint path. The signed text joins
                    // tenant, nonce, timeStamp, version, appVersion, resVersion, uid, password,
                    // encryptMode, deviceID and source in this exact order, so adding or
                    // reordering a field changes the signature.
                    sign = SignUtils.sign(StringUtils.buildSignKey(baseUrl, "/api/modifyUserInfoDy"),
                            (String) params1.get("tenant") + nonce + (String) params1.get("timeStamp")
                                    + (String) params1.get("version") + (String) params1.get("appVersion") +
                                    resVersion + (String) params1.get("uid") + params.get("password")
                                    + params.get("encryptMode") + (String) params1.get("deviceID") + (String) params1.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                params.put("deviceID", params1.get("deviceID"));
                params.put("source", params1.get("source"));
                String unionId = WxAuthHelper.getInstance().getUnionId();
                ReaderApplication.getInstace().getAccountInfo();
                // unionid is sent only when WxAuthHelper reports authorization enabled and its
                // union ID is not blank.
                if (WxAuthHelper.getInstance().isWxAuthorizeEnabled() && !StringUtils.isBlank(unionId)) {
                    params.put("unionid", unionId);
                }
                // sign is added after the signed fields and is not itself part of the signed text.
                params.put("sign", sign);
                apiService = ApiClient.createService(ApiService.class);
                String PostBody = StringUtils.buildPostBody(null, params);
                // A copy without the password is logged, so the map that is sent keeps the
                // password.
                HashMap loggedParams = new HashMap(params);
                loggedParams.remove("password");
                Logger.info("test55", "modifyUserInfoDy传参：" + loggedParams.toString());
                // The tenant, timestamp, nonce and version headers come from the same snapshot
                // that was signed; the URL comes from AccountUrls and the user agent from
                // WebViewUtils.
                Call<Object> accountRequest = apiService.postAuthForm(PostBody, AccountUrls.getInstance().getModifyUserInfoUrl(), params, (String) params1.get("tenant"), baseUrl, (String) params1.get("timeStamp"), nonce, (String) params1.get("version"), WebViewUtils.buildUserAgent());
                accountRequest.enqueue(new Callback<Object>() {
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // Network failures and the local failure paths below all reach the caller
                        // as onError with an empty string.
                        if (callback != null) {
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (response != null && response.isSuccessful()) {
                            String data = response.body().toString();
                            if (!StringUtils.isNullOrEmpty(data)) {
                                try {
                                    // Decryption uses the nonce and device ID captured at signing
                                    // time; any decrypt or JSON failure falls into the catch and
                                    // becomes onFailure.
                                    data = StringUtils.decryptResponse(nonce, deviceId, data);
                                    JSONObject json = new JSONObject(data);
                                    boolean success = json.optBoolean("success");
                                    // success true with auditStatusList absent or empty gives
                                    // onSuccess(data); success true with at least one audit entry,
                                    // e.g. a list of one, gives onError(data); success false gives
                                    // onError(data). Each case passes on the full decrypted JSON.
                                    if (success) {
                                        if (callback != null) {
                                            JSONArray auditStatusList = json.optJSONArray("auditStatusList");
                                            if (auditStatusList != null && !StringUtils.isNullOrEmpty(auditStatusList.toString())) {
                                                if (auditStatusList.length() > 0) {
                                                    if (callback != null) {
                                                        callback.onError(data);
                                                    }
                                                } else {
                                                    callback.onSuccess(data);
                                                }
                                            } else {
                                                callback.onSuccess(data);
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onError(data);
                                        }
                                    }

                                } catch (Exception e) {
                                    Logger.debug("JSON", "JSON:" + e.getMessage());
                                    onFailure(null, null);
                                }
                            }

                        } else {
                            // A non-2xx response reports the response's status message text.
                            if (response != null) {
                                try {
                                    String errorInfo = response.message();
                                    if (callback != null) {
                                        callback.onError(errorInfo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String errorInfo) {
                // A failed token fetch ends the flow with onError("") before any signing or
                // request.
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
    }
}
