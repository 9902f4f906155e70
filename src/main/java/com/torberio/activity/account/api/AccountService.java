/*
 * Sends the account requests of a phone-based login flow (password reset, SMS verification code,
 * third-party login, password login and registration) and turns each signed, encrypted server
 * reply into calls on the caller's callback. Every public method follows the same path: fetch an
 * app token through RequestManager, read the common header map, build a sign from a token-derived
 * key over a fixed concatenation of header and parameter values, add deviceID, source and sign to
 * the caller's map, post it as a form, then decrypt the body with that request's nonce and
 * deviceID. A failure whose msg mentions appToken drops the cached token and reruns the method,
 * bounded by one retry counter that all methods share. Successful login-type replies store a
 * decryption key on the application object and use it to decrypt a signStr field.
 */
package com.torberio.activity.account.api;

import androidx.annotation.NonNull;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.EPaperRepository;
import com.torberio.activity.digital.callback.LoadCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance holds the cache and the shared retry counter. The methods write into the HashMap
 * they are given, adding deviceID, source and sign and sometimes replacing mobile, so after a call
 * the caller's map holds those extra entries.
 */
public class AccountService {
    /**
     * Static and reassigned by every method just before it posts, replacing the service the
     * constructor created.
     */
    static ApiService apiService;
    private static volatile AccountService instance;
    /**
     * Counts appToken-triggered retries across every method of this class. A method retries while
     * the counter is below 3 and increments it after starting the retry. It is only ever increased
     * here, so three retries during login leave no retries for a later register call.
     */
    public int retryCount = 0;
    /**
     * String-keyed cache. This class removes "app_token" to force a fresh token before a retry,
     * and removes or writes "login" depending on the reply.
     */
    public CacheManager cache;

    /**
     * Private, so instances come only from getInstance. ReaderApplication.applicationContext must
     * already be set when the first instance is built.
     */
    private AccountService() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        apiService = ApiClient.createService(ApiService.class);
    }

    /**
     * Double-checked lazy creation. The unsynchronized null check skips locking once the instance
     * exists, and the volatile field makes the fully constructed object visible to other threads.
     * The lock is the EPaperRepository class object, so it is shared with any other code that
     * synchronizes on that class.
     */
    public static AccountService getInstance() {
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null)
                    instance = new AccountService();
            }
        }
        return instance;
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(final HashMap<String, String> params, final LoadCallback callback) {
        // Nothing is sent until RequestManager supplies an app token. The token arrives as result
        // and serves both as input to the sign key and as a header argument of the post.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // onStart is reported only once the token is in hand. If the token fetch fails,
                // the caller's callback gets no call at all, because the onError below is empty.
                if (null != callback) {
                    callback.onStart();
                }
                // Header map read for this request; every value used in the sign and in the post
                // comes from this one snapshot.
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    // Captured as finals so the asynchronous reply handler decrypts with the same
                    // nonce and deviceID this request was sent with.
                    final String nonce = headers.get("nonce");
                    final String deviceID = headers.get("deviceID");

                    // Used only as a field of the signed concatenation.
                    final String resVersion = headers.get("resVersion");

                    // Key for the sign, derived from the app token and the endpoint path.
                    String signUrl = StringUtils.buildSignKey(result, "/api/forgetPasswordDy");
                    // Field order is part of the signed value, so reordering, adding or dropping a
                    // field changes the sign. A missing entry becomes the text "null" through Java
                    // string concatenation: with no verifyCode in params, "null" sits between
                    // countryCode and deviceID.
                    String md5Sign = headers.get("tenant") + nonce + headers.get("timeStamp")
                            + headers.get("version") + headers.get("appVersion") + resVersion
                            + params.get("mobile") + params.get("password") + params.get("encryptMode")
                            + params.get("countryCode") + params.get("verifyCode")
                            + headers.get("deviceID") + headers.get("source");
                    String sign = SignUtils.encrypt(signUrl, md5Sign);

                    // These entries, sign included, are added after the sign is computed, so they
                    // are not inputs to it. On a retry they are overwritten with values from the
                    // new header snapshot.
                    params.put("deviceID", headers.get("deviceID"));
                    params.put("source", headers.get("source"));
                    params.put("sign", sign);

                    apiService = ApiClient.createService(ApiService.class);
                    // Form parameter string built from the whole map, including the sign just
                    // added.
                    String sr = StringUtils.buildParamString(null, params);
                    // Arguments in order: parameter string, endpoint URL, form map, tenant, app
                    // token, timestamp, nonce, version and user agent.
                    Call<String> call = apiService.postAuthForm(
                            sr, AccountUrls.getInstance().getForgetPasswordUrl(), params, headers.get("tenant"),
                            result, headers.get("timeStamp"), nonce, headers.get("version"), headers.get("UserAgent"));
                    // Runs asynchronously, and results reach the caller only through callback. For
                    // this method they arrive as onNetwork for failures and as onCache or
                    // onNetwork(true, …) for successes.
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // Logged before the status check, so failed HTTP responses are logged
                            // here too.
                            Logger.d("registService", "registService,onResponse:" + response.toString());
                            if (response.isSuccessful()) {
                                // The body is read as a string and then decrypted. A blank body
                                // goes to the empty-failure branch further down.
                                String resultStr = response.body().toString();
                                if (!StringUtils.isBlank(resultStr)) {
                                    try {
                                        // If decryption or JSON parsing throws, the catch below
                                        // reports onNetwork(false, "").
                                        String decodeStr = StringUtils.decryptResponse(nonce, deviceID, resultStr);
                                        JSONObject jsonObject = new JSONObject(decodeStr);
                                        // A reply carrying both success and msg is treated as a
                                        // status envelope. Any other JSON object is treated as a
                                        // successful payload by the else branch.
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            boolean success = jsonObject.optBoolean("success");
                                            if (!success) {
                                                String msg = jsonObject.optString("msg");
                                                // A message mentioning appToken drops the cached
                                                // token and re-sends the same params map. Once the
                                                // shared counter has reached 3, the token is still
                                                // removed and the caller is told of the failure.
                                                if (msg.contains("appToken")) {
                                                    cache.remove("app_token");
                                                    if (retryCount < 3) {
                                                        forgetPassword(params, callback);
                                                        retryCount++;
                                                    } else if (null != callback) {
                                                        // After the retry limit the caller gets the whole
                                                        // decrypted text, not just msg.
                                                        callback.onNetwork(false, decodeStr);
                                                    }
                                                } else if (!StringUtils.isBlank(msg)) {
                                                    // A non-blank msg and a blank msg both end in
                                                    // onNetwork(false, decodeStr); only the log line
                                                    // differs.
                                                    if (null != callback) {
                                                        Logger.d("forgetPwdService", "forgetPwdService msg not null -onFailure:" + response.toString());
                                                        callback.onNetwork(false, decodeStr);
                                                    }
                                                } else {
                                                    if (null != callback) {
                                                        callback.onNetwork(false, decodeStr);
                                                        Logger.d("forgetPwdService:", "result is failure!");
                                                    }
                                                }
                                            } else {
                                                // A success envelope is reported through onNetwork
                                                // with true and the decrypted text, not through
                                                // onCache.
                                                if (null != callback) {
                                                    callback.onNetwork(success, decodeStr);
                                                    Logger.d("forgetPwdService:", "result is failure!");
                                                }
                                            }
                                        } else {
                                            // Without an envelope, the cached "login" entry is
                                            // kept only when isForgetOrRegist is "3" and success
                                            // is true. For example, "3" with success true keeps
                                            // it. "3" with no success field gets false from
                                            // optBoolean and removes it. Any other
                                            // isForgetOrRegist value always removes it.
                                            String isForgetOrRegist = params.get("isForgetOrRegist");
                                            boolean success = jsonObject.optBoolean("success");
                                            if (!"3".equals(isForgetOrRegist) || !success) {
                                                cache.remove("login");
                                            }
                                            if (null != callback) {
                                                // Payloads without an envelope reach the caller
                                                // through onCache with true.
                                                callback.onCache(true, decodeStr);
                                                Logger.d("forgetPwdService:", "result is successful!");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Covers decryption and parse errors as well as exceptions
                                        // thrown by the callback's own methods inside the try.
                                        if (null != callback) {
                                            callback.onNetwork(false, "");
                                            Logger.d("forgetPwdService:", "result is failure!");
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (null != callback) {
                                        callback.onNetwork(false, "");
                                        Logger.d("forgetPwdService:", "result is failure!");
                                    }
                                }
                            } else {
                                // Non-2xx status: reported as onNetwork(false, "") with no detail
                                // from the response.
                                if (null != callback) {
                                    callback.onNetwork(false, "");
                                    Logger.d("forgetPwdService:", "result is failure!");
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            Logger.d("forgetPwdService", "forgetPwdService,onResponse:" + t.getMessage());
                            // Transport failure: the throwable's message is only logged, and the
                            // caller gets an empty failure.
                            if (null != callback) {
                                callback.onNetwork(false, "");
                                Logger.d("MemberCenterMsg:", "result is failure!");
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            // Token-fetch errors are ignored here, so the caller's callback gets neither onStart
            // nor a result.
            @Override
            public void onError(String error) {

            }

            // The token request's own start notice is not forwarded. The caller's onStart comes
            // only from onSuccess above.
            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 手机号获取验证码
     */
    public void sendSmsCode(final HashMap<String, String> params, final LoadCallback callback) {
        // Same token-first flow as forgetPassword. This method differs in encrypting the mobile
        // number and in what error text it passes to the caller.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callback) {
                    callback.onStart();
                }
                // Fresh header snapshot per attempt, including each retry.
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    // Encryption happens inside the token callback, so on a retry params already
                    // holds the encrypted number. That stored value is encrypted again only if
                    // isPhoneNumber accepts it.
                    String mobile = params.get("mobile");
                    if (StringUtils.isPhoneNumber(mobile)) {
                        // Encrypted with the same constant key string that the other methods use
                        // for mobile numbers. The result also feeds the sign below.
                        mobile = SignUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER", mobile);
                        params.put("mobile", mobile);
                    }
                    final String nonce = headers.get("nonce");
                    final String deviceID = headers.get("deviceID");

                    final String resVersion = headers.get("resVersion");
                    String signUrl = StringUtils.buildSignKey(result, "/api/sendSMSVerifyCode");
                    // mobile appears twice, around appName, and is the possibly encrypted value
                    // from above, so the sign covers exactly what is sent in the form.
                    String md5Sign = headers.get("tenant") + nonce + headers.get("timeStamp")
                            + headers.get("version") + headers.get("appVersion") + resVersion
                            + mobile + params.get("appName") + mobile
                            + headers.get("deviceID") + headers.get("source");
                    String sign = SignUtils.encrypt(signUrl, md5Sign);
                    // Added after signing, as in the other methods.
                    params.put("deviceID", headers.get("deviceID"));
                    params.put("source", headers.get("source"));
                    params.put("sign", sign);

                    // Service recreated for this request.
                    apiService = ApiClient.createService(ApiService.class);
                    String sr = StringUtils.buildParamString(null, params);
                    Call<String> call = apiService.postAuthForm(sr,
                            AccountUrls.getInstance().getSendSmsVerifyCodeUrl()
                            , params, headers.get("tenant"), result, headers.get("timeStamp"), nonce,
                            headers.get("version"), headers.get("UserAgent"));
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // A null response or non-2xx status goes to the last else branch.
                            if (null != response && response.isSuccessful()) {
                                String resultStr = response.body().toString();
                                if (!StringUtils.isBlank(resultStr)) {
                                    // 解密失败时按原始返回内容解析提示信息
                                    String decodeStr = resultStr;
                                    try {
                                        decodeStr = StringUtils.decryptResponse(nonce, deviceID, resultStr);
                                        JSONObject jsonObject = new JSONObject(decodeStr);
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            // Same envelope rule as forgetPassword: both success
                                            // and msg present means a status reply.
                                            boolean success = jsonObject.optBoolean("success");
                                            if (!success) {
                                                String msg = jsonObject.optString("msg");
                                                // Follows the shared retry rule. After the limit the
                                                // caller gets msg itself, not the decrypted text.
                                                if (msg.contains("appToken")) {
                                                    cache.remove("app_token");
                                                    if (retryCount < 3) {
                                                        sendSmsCode(params, callback);
                                                        retryCount++;
                                                    } else if (null != callback) {
                                                        callback.onNetwork(false, msg);
                                                    }
                                                } else {
                                                    // Other failures re-parse decodeStr and pass the raw
                                                    // msg value from get, which may be any JSON type, to
                                                    // onNetwork.
                                                    try {
                                                        JSONObject object = new JSONObject(decodeStr);
                                                        if (object.has("msg")) {
                                                            callback.onNetwork(false, object.get("msg"));
                                                        } else {
                                                            callback.onNetwork(false, "");
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                if (null != callback) {
                                                    // Wrapped so that an exception from the caller's
                                                    // onCache is only printed. Without this, the outer
                                                    // catch would follow the success call with a failure
                                                    // call.
                                                    try {
                                                        callback.onCache(true, decodeStr);
                                                        Logger.d("MemberCenterMsg:", "result is successful!");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } else {
                                            // Replies without the envelope count as success,
                                            // passed to onCache as decrypted text.
                                            if (null != callback) {
                                                callback.onCache(true, decodeStr);
                                                Logger.d("MemberCenterMsg:", "result is successful!");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A JSONException here is only printed, so when decodeStr
                                        // is not a JSON object the callback gets no result on this
                                        // path.
                                        if (null != callback) {
                                            try {
                                                JSONObject object = new JSONObject(decodeStr);
                                                if (object.has("msg")) {
                                                    callback.onNetwork(false, object.get("msg"));
                                                } else {
                                                    callback.onNetwork(false, "");
                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }

                                            Logger.d("MemberCenterMsg:", "result is failure!");
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Blank body: resultStr is parsed for a msg. If it is not a
                                    // JSON object, the JSONException is printed and the callback
                                    // gets no result.
                                    if (null != callback) {
                                        try {
                                            JSONObject object = new JSONObject(resultStr);
                                            if (object.has("msg")) {
                                                callback.onNetwork(false, object.get("msg"));
                                            } else {
                                                callback.onNetwork(false, "");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        Logger.d("MemberCenterMsg:", "result is failure!");
                                    }
                                }
                            } else {
                                // Unsuccessful response: result here is the app token text from
                                // fetchAppToken, not the reply. Its msg is passed on only if that
                                // text parses as a JSON object with msg; otherwise the caller gets
                                // onNetwork(false, "").
                                if (null != callback) {
                                    try {
                                        JSONObject object = new JSONObject(result);
                                        if (object.has("msg")) {
                                            callback.onNetwork(false, object.get("msg"));
                                        } else {
                                            callback.onNetwork(false, "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.onNetwork(false, "");
                                    }
                                    Logger.d("MemberCenterMsg:", "result is failure!");
                                }
                            }


                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            // Transport failure: an empty failure, with no detail from the
                            // throwable.
                            if (null != callback) {
                                callback.onNetwork(false, "");
                                Logger.d("MemberCenterMsg:", "result is failure!");
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            // Token errors are dropped; the caller is not notified.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 加密手机号后获取验证码，签名使用未加密的手机号
     */
    public void sendSmsCodeEncrypted(final HashMap<String, String> params, final LoadCallback callback) {
        // Unlike sendSmsCode, encryption runs before the token fetch. mobile is never reassigned,
        // so finalMobile keeps the number as passed in: the sign covers the plain number while the
        // form carries the encrypted one.
        String mobile = params.get("mobile");
        if (!StringUtils.isEmpty(mobile)) {
            if (StringUtils.isPhoneNumber(mobile)) {
                try {
                    // If encryption throws, params keeps the plain number and the request still
                    // goes ahead.
                    params.put("mobile", SignUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER", mobile));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        // Final copy needed because the anonymous callback reads it.
        final String finalMobile = mobile;
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callback) {
                    callback.onStart();
                }
                // Header snapshot for this request; nonce and deviceID are also used to decrypt
                // the reply.
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    final String nonce = headers.get("nonce");
                    final String deviceID = headers.get("deviceID");
                    final String resVersion = headers.get("resVersion");
                    String signUrl = StringUtils.buildSignKey(result, "/api/sendSMSVerifyCode");
                    // Uses the unencrypted finalMobile twice, around appName.
                    String md5Sign = headers.get("tenant") + nonce + headers.get("timeStamp")
                            + headers.get("version") + headers.get("appVersion") + resVersion
                            + finalMobile + params.get("appName") + finalMobile
                            + headers.get("deviceID") + headers.get("source");
                    // Signing failure is caught below; nothing is then sent after onStart.
                    String sign = SignUtils.encrypt(signUrl, md5Sign);
                    params.put("deviceID", headers.get("deviceID"));
                    params.put("source", headers.get("source"));
                    params.put("sign", sign);

                    apiService = ApiClient.createService(ApiService.class);
                    String sr = StringUtils.buildParamString(null, params);
                    Call<String> call = apiService.postAuthForm(
                            sr, AccountUrls.getInstance().getSendSmsVerifyCodeUrl(), params,
                            headers.get("tenant"), result, headers.get("timeStamp"), nonce, headers.get("version"), headers.get("UserAgent"));
                    // Unlike the other methods, several branches here call the callback without a
                    // null check.
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // A null response or non-2xx status goes to the final else branch,
                            // which reads msg from the token text.
                            if (null != response && response.isSuccessful()) {
                                String resultStr = response.body().toString();
                                if (!StringUtils.isBlank(resultStr)) {
                                    // 解密失败时按原始返回内容解析提示信息
                                    String decodeStr = resultStr;
                                    try {
                                        decodeStr = StringUtils.decryptResponse(nonce, deviceID, resultStr);
                                        JSONObject jsonObject = new JSONObject(decodeStr);
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            boolean success = jsonObject.optBoolean("success");
                                            if (!success) {
                                                String msg = jsonObject.optString("msg");
                                                // An appToken failure hands off to sendSmsCode with
                                                // the same map, which now holds the encrypted
                                                // number. It neither checks nor increases retryCount
                                                // here; sendSmsCode applies its own limit.
                                                if (msg.contains("appToken")) {
                                                    cache.remove("app_token");
                                                    sendSmsCode(params, callback);
                                                } else {
                                                    // msg is known to be present on this path, so this
                                                    // always takes the first branch and passes the msg
                                                    // value.
                                                    if (jsonObject.has("msg")) {
                                                        callback.onNetwork(false, jsonObject.get("msg"));
                                                    } else {
                                                        callback.onNetwork(false, "");
                                                    }

                                                }
                                            } else {
                                                // A success envelope goes to onCache with the whole
                                                // decrypted text.
                                                callback.onCache(true, decodeStr);
                                            }
                                        } else {
                                            // Replies without the envelope are also treated as
                                            // success.
                                            if (null != callback) {
                                                callback.onCache(true, decodeStr);
                                                Logger.d("MemberCenterMsg:", "result is successful!");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // If decryption threw, decodeStr still holds the raw body.
                                        // A parse failure here is only printed, and no result is
                                        // sent.
                                        try {
                                            JSONObject object = new JSONObject(decodeStr);
                                            if (object.has("msg")) {
                                                callback.onNetwork(false, object.get("msg"));
                                            } else {
                                                callback.onNetwork(false, "");
                                            }
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Blank body: a msg is passed on only if the text parses as
                                    // JSON with msg.
                                    try {
                                        JSONObject object = new JSONObject(resultStr);
                                        if (object.has("msg")) {
                                            callback.onNetwork(false, object.get("msg"));
                                        } else {
                                            callback.onNetwork(false, "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // result is the app token text here; if it parses as JSON without
                                // msg, the caller gets onNetwork(false, "").
                                try {
                                    JSONObject object = new JSONObject(result);
                                    if (object.has("msg")) {
                                        callback.onNetwork(false, object.get("msg"));
                                    } else {
                                        callback.onNetwork(false, "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onNetwork(false, "");
                                }
                            }
                        }

                        // Transport failure also tries to read msg from the token text, and
                        // reports onNetwork(false, "") whenever that text is not a JSON object.
                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            if (null != callback) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    if (object.has("msg")) {
                                        callback.onNetwork(false, object.get("msg"));
                                    } else {
                                        callback.onNetwork(false, "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onNetwork(false, "");
                                }
                                Logger.d("MemberCenterMsg:", "result is failure!");
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * 第三方登录
     */
    public void loginByOther(final HashMap<String, String> params, final ResultCallback callback) {
        // Third-party login reports through a ResultCallback: onSuccess with decrypted data,
        // onError with an error text.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callback) {
                    callback.onStart();
                }
                // Final because the success branch of the reply handler reads nonce and deviceID
                // from it again to build the key.
                final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    final String nonce = headers.get("nonce");
                    final String deviceID = headers.get("deviceID");

                    final String resVersion = headers.get("resVersion");
                    String signUrl = StringUtils.buildSignKey(result, "/api/loginByOtherDy");
                    // Signed fields after the header values: code, uType and nickName.
                    String md5Sign = headers.get("tenant") + nonce + headers.get("timeStamp")
                            + headers.get("version") + headers.get("appVersion") + resVersion
                            + params.get("code") + params.get("uType") + params.get("nickName")
                            + headers.get("deviceID") + headers.get("source");
                    // Sign built before any parameter is removed.
                    String sign = SignUtils.encrypt(signUrl, md5Sign);
                    params.put("deviceID", headers.get("deviceID"));
                    params.put("source", headers.get("source"));
                    params.put("sign", sign);
                    // unionid is not in the signed concatenation, so removing it after signing
                    // leaves sign unchanged. It is sent only when WxAuthHelper reports
                    // authorization enabled.
                    if (!WxAuthHelper.getInstance().isWxAuthorizeEnabled()) {
                        params.remove("unionid");
                    }

                    apiService = ApiClient.createService(ApiService.class);
                    String sr = StringUtils.buildParamString(null, params);
                    Call<String> call = apiService.postAuthForm(
                            sr, AccountUrls.getInstance().getLoginByOtherUrl(), params, headers.get("tenant"),
                            result, headers.get("timeStamp"), nonce, headers.get("version"), headers.get("UserAgent"));

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // Non-2xx or a null response goes to onError with the response text.
                            if (null != response && response.isSuccessful()) {
                                String resultStr = response.body().toString();
                                if (!StringUtils.isBlank(resultStr)) {
                                    try {
                                        // A decryption or parse error falls to the outer catch,
                                        // which ends in onError("").
                                        String decodeStr = StringUtils.decryptResponse(nonce, deviceID, resultStr);
                                        JSONObject jsonObject = new JSONObject(decodeStr);
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            boolean success = jsonObject.optBoolean("success");
                                            // Every failure envelope ends in onError(""), except
                                            // an appToken failure that still has retries left.
                                            if (!success) {
                                                String msg = jsonObject.optString("msg");
                                                if (msg.contains("appToken")) {
                                                    cache.remove("app_token");
                                                    if (retryCount < 3) {
                                                        loginByOther(params, callback);
                                                        retryCount++;
                                                    } else {
                                                        // This calls the enclosing Callback's own onFailure
                                                        // with nulls. With t null it sends onError(""), so
                                                        // every such path ends as an empty error.
                                                        onFailure(null, null);
                                                    }
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            } else {
                                                try {
                                                    // Builds the decryption key from the constant key
                                                    // string, the header nonce and the header deviceID.
                                                    // It is stored on the application object, where
                                                    // login and register also write and read it.
                                                    ReaderApplication.getInstace().deviceIDSource = "ENCRYPTION_KEY_PLACEHOLDER" + headers.get("nonce") + headers.get("deviceID");
                                                    String signStr = jsonObject.optString("signStr");
                                                    if (!StringUtils.isEmpty(signStr)) {
                                                        // Spaces are turned back into '+' before decryption;
                                                        // for example "ab cd" becomes "ab+cd".
                                                        signStr = signStr.replaceAll(" ", "+");
                                                        // The caller gets the decrypted signStr. With an
                                                        // empty signStr it gets the whole decrypted reply
                                                        // instead.
                                                        signStr = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, signStr);
                                                        if (null != callback) {
                                                            callback.onSuccess(signStr);
                                                        }
                                                    } else {
                                                        if (null != callback) {
                                                            callback.onSuccess(decodeStr);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // A decryption failure of signStr ends as
                                                    // onError("").
                                                    e.printStackTrace();
                                                    onFailure(null, null);
                                                }

                                            }
                                        } else {
                                            // Replies without the envelope count as success and
                                            // pass the decrypted text.
                                            Logger.d("loginOthersService", "loginOthersService-onResponse:" + response.toString());
                                            if (null != callback) {
                                                callback.onSuccess(decodeStr);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Exceptions from the caller's onSuccess land here as
                                        // well, giving an onError after the onSuccess.
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                // Non-2xx: onError carries response.toString(), unlike the empty
                                // text used on the other failure paths.
                                if (null != callback) {
                                    if (null != response) {
                                        Logger.d("loginOthersService", "loginOthersService-onFailure:" + response.toString());
                                    }
                                    callback.onError(null != response ? response.toString() : "");
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            if (null != callback) {
                                // The throwable message, or "" when the call came from the
                                // onResponse paths above with t null.
                                String error = null != t ? t.getMessage() : "";
                                Logger.d("loginOthersService", "loginOthersService-onFailure:" + error);
                                callback.onError(error);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 登录
     */
    public void login(final HashMap<String, String> params, final ResultCallback callback) {
        // Encrypted before the token fetch. On an appToken retry login runs again with the already
        // encrypted value, which is encrypted again only if isPhoneNumber accepts it.
        String mobile = params.get("mobile");
        if (!StringUtils.isEmpty(mobile)) {
            if (StringUtils.isPhoneNumber(mobile)) {
                try {
                    mobile = SignUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER", mobile);
                    params.put("mobile", mobile);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        // Same token-first flow. Results go to a ResultCallback: onSuccess with decrypted data,
        // onError with msg or "".
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callback) {
                    callback.onStart();
                }
                // Final because the success branch reads nonce and deviceID from it again to build
                // the key.
                final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    // Set before the sign is built, so the signed value always holds "1" at that
                    // position. It overwrites any encryptMode the caller supplied.
                    params.put("encryptMode", "1");
                    final String nonce = headers.get("nonce");
                    final String deviceID = headers.get("deviceID");
                    final String resVersion = headers.get("resVersion");
                    String signUrl = StringUtils.buildSignKey(result, "/api/loginDy");
                    // Signed fields after the header values: mobile (possibly encrypted), password
                    // and encryptMode.
                    String md5Sign = headers.get("tenant") + nonce + headers.get("timeStamp")
                            + headers.get("version") + headers.get("appVersion") + resVersion
                            + params.get("mobile") + params.get("password") + params.get("encryptMode") + headers.get("deviceID") + headers.get("source");
                    // Signing failure is caught at the end; nothing is then sent after onStart.
                    String sign = SignUtils.encrypt(signUrl, md5Sign);
                    params.put("deviceID", headers.get("deviceID"));
                    params.put("source", headers.get("source"));
                    params.put("sign", sign);
                    apiService = ApiClient.createService(ApiService.class);
                    String sr = StringUtils.buildParamString(null, params);
                    // Unlike the other requests, the user agent comes from
                    // WebViewUtils.buildUserAgent, not from the header map.
                    Call<String> call = apiService.postAuthForm(sr,
                            AccountUrls.getInstance().getLoginUrl(),
                            params, headers.get("tenant"), result, headers.get("timeStamp"), nonce, headers.get("version"), WebViewUtils.buildUserAgent());

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // A null response or non-2xx status ends in onError("").
                            if (null != response && response.isSuccessful()) {
                                String resultStr = response.body().toString();
                                if (!StringUtils.isBlank(resultStr)) {
                                    try {
                                        // A decryption or parse error, including one from
                                        // decrypting signStr below, ends in onError("").
                                        String decodeStr = StringUtils.decryptResponse(nonce, deviceID, resultStr);
                                        JSONObject jsonObject = new JSONObject(decodeStr);
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            boolean success = jsonObject.optBoolean("success");
                                            if (!success) {
                                                String msg = jsonObject.optString("msg");
                                                // Shared retry rule. After the limit the caller gets
                                                // the msg text through onError.
                                                if (msg.contains("appToken")) {
                                                    cache.remove("app_token");
                                                    if (retryCount < 3) {
                                                        login(params, callback);
                                                        retryCount++;
                                                    } else if (null != callback) {
                                                        callback.onError(msg);
                                                    }
                                                } else if (!StringUtils.isBlank(msg)) {
                                                    if (null != callback) {
                                                        Logger.d("loginService", "loginService msg not null -onFailure:" + response.toString());
                                                        callback.onError(msg);
                                                    }
                                                } else {
                                                    if (null != callback) {
                                                        Logger.d("loginService", "loginService-onFailure:" + response.toString());
                                                        callback.onError("");
                                                    }
                                                }
                                            } else {
                                                // Key rebuilt from the constant key string plus this
                                                // request's nonce and deviceID, and stored on the
                                                // application object.
                                                ReaderApplication.getInstace().deviceIDSource = "ENCRYPTION_KEY_PLACEHOLDER" + headers.get("nonce") + headers.get("deviceID");
                                                Logger.d("loginService", "loginService-onResponse:" + response.toString());
                                                String signStr = jsonObject.optString("signStr");
                                                // If signStr is present the caller gets its
                                                // decrypted text, with spaces first turned back into
                                                // '+'. Otherwise it gets the whole decrypted reply.
                                                if (!StringUtils.isEmpty(signStr)) {
                                                    signStr = signStr.replaceAll(" ", "+");
                                                    signStr = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, signStr);
                                                    if (callback != null) {
                                                        callback.onSuccess(signStr);
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onSuccess(decodeStr);
                                                    }
                                                }
                                            }
                                        } else {
                                            Logger.d("loginService", "loginService-onResponse:" + response.toString());
                                            // Reply without the envelope: userInfo is encrypted
                                            // and then decrypted with the key currently in
                                            // deviceIDSource, and the decrypted text goes to
                                            // onSuccess. That key is whatever an earlier login,
                                            // third-party login or register in this process
                                            // stored.
                                            String userInfo = jsonObject.optString("userInfo");
                                            if (!StringUtils.isEmpty(userInfo)) {
                                                userInfo = SignUtils.encrypt(ReaderApplication.getInstace().deviceIDSource, userInfo);
                                                String userInfoSign = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, userInfo);
                                                if (callback != null) {
                                                    callback.onSuccess(userInfoSign);
                                                }
                                            } else {
                                                if (callback != null) {
                                                    // Without userInfo the whole decrypted reply is
                                                    // passed on.
                                                    callback.onSuccess(decodeStr);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Exceptions from the callback's onSuccess also land here,
                                        // giving onError("") after it.
                                        if (null != callback) {
                                            Logger.d("loginService", "loginService-onFailure:" + response.toString());
                                            callback.onError("");
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (null != callback) {
                                        Logger.d("loginService", "loginService-onFailure:" + response.toString());
                                        callback.onError("");
                                    }
                                }
                            } else {
                                // Non-2xx: only logged, and the caller gets onError("").
                                if (null != callback) {
                                    if (null != response) {
                                        Logger.d("loginService", "loginService-onFailure:" + response.toString());
                                    }
                                    callback.onError("");
                                }
                            }
                        }

                        // Transport failure: the throwable message is only logged; the caller gets
                        // onError("").
                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            if (null != callback) {
                                Logger.d("loginService", "loginService-onFailure:" + t.getMessage());
                                callback.onError("");
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * 注册
     */
    public void register(final HashMap<String, String> params, final LoadCallback callback) {
        // Encrypted before the token fetch, as in login. On a retry the stored value is encrypted
        // again only if isPhoneNumber accepts it.
        String mobile = params.get("mobile");
        if (!StringUtils.isEmpty(mobile)) {
            if (StringUtils.isPhoneNumber(mobile)) {
                try {
                    mobile = SignUtils.encrypt("ENCRYPTION_KEY_PLACEHOLDER", mobile);
                    params.put("mobile", mobile);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        // Registration reports through a LoadCallback: onNetwork(false, …) for failures and
        // onCache(true, …) for successes.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != callback) {
                    callback.onStart();
                }
                // Final because the success branch reads nonce and deviceID from it again to build
                // the key.
                final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    final String nonce = headers.get("nonce");
                    final String deviceID = headers.get("deviceID");
                    final String resVersion = headers.get("resVersion");
                    String signUrl = StringUtils.buildSignKey(result, "/api/registerDy");
                    // Signed fields after the header values: mobile, nickName, password,
                    // encryptMode and verifyCode. encryptMode comes from the caller here, so a
                    // missing one is signed as "null".
                    String md5Sign = headers.get("tenant") + nonce + headers.get("timeStamp")
                            + headers.get("version") + headers.get("appVersion") + resVersion
                            + params.get("mobile") + params.get("nickName") + params.get("password")
                            + params.get("encryptMode") + params.get("verifyCode") + headers.get("deviceID") + headers.get("source");
                    // Signing failure is caught at the end; nothing is then sent after onStart.
                    String sign = SignUtils.encrypt(signUrl, md5Sign);

                    // Added after signing; on a retry they are overwritten from the new header
                    // snapshot.
                    params.put("deviceID", headers.get("deviceID"));
                    params.put("source", headers.get("source"));
                    params.put("sign", sign);

                    apiService = ApiClient.createService(ApiService.class);
                    String sr = StringUtils.buildParamString(null, params);
                    Call<String> call = apiService.postAuthForm(
                            sr, AccountUrls.getInstance().getRegisterUrl(), params, headers.get("tenant"),
                            result, headers.get("timeStamp"), nonce, headers.get("version"), headers.get("UserAgent"));
                    // The reply handler decrypts with the nonce and deviceID captured above.
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // Logged before the status check, so failed HTTP responses are logged
                            // too.
                            Logger.d("registService", "registService,onResponse:" + response.toString());
                            if (response.isSuccessful()) {
                                String resultStr = response.body().toString();
                                if (!StringUtils.isBlank(resultStr)) {
                                    try {
                                        String decodeStr = StringUtils.decryptResponse(nonce, deviceID, resultStr);
                                        JSONObject jsonObject = new JSONObject(decodeStr);
                                        // Same envelope rule as the other methods: both success
                                        // and msg present means a status reply.
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            boolean success = jsonObject.optBoolean("success");
                                            if (!success) {
                                                String msg = jsonObject.optString("msg");
                                                if (msg.contains("appToken")) {
                                                    cache.remove("app_token");
                                                    // Shared retry rule. After the limit the caller gets
                                                    // onNetwork(false, msg).
                                                    if (retryCount < 3) {
                                                        register(params, callback);
                                                        retryCount++;
                                                    } else if (null != callback) {
                                                        callback.onNetwork(false, msg);
                                                    }
                                                } else if (!StringUtils.isBlank(msg)) {
                                                    if (null != callback) {
                                                        Logger.d("loginService", "loginService msg not null -onFailure:" + response.toString());
                                                        callback.onNetwork(false, msg);
                                                    }
                                                } else {
                                                    if (null != callback) {
                                                        callback.onNetwork(false, "");
                                                        Logger.d("MemberCenterMsg:", "result is failure!");
                                                    }
                                                }
                                            } else {
                                                // Key rebuilt from the constant key string plus this
                                                // request's nonce and deviceID, and stored on the
                                                // application object for later decryptions.
                                                ReaderApplication.getInstace().deviceIDSource = "ENCRYPTION_KEY_PLACEHOLDER" + headers.get("nonce") + headers.get("deviceID");
                                                Logger.d("loginService", "loginService-onResponse:" + response.toString());
                                                String signStr = jsonObject.optString("signStr");
                                                // signStr is decrypted only when it ends with "=".
                                                // For example, "abc=" is decrypted and passed to
                                                // onCache, while "abc" or an empty signStr passes
                                                // the whole decrypted reply instead.
                                                if (!StringUtils.isEmpty(signStr)) {
                                                    if (signStr.endsWith("=")) {
                                                        signStr = signStr.replaceAll(" ", "+");
                                                        signStr = SignUtils.decrypt(ReaderApplication.getInstace().deviceIDSource, signStr);
                                                        if (callback != null) {
                                                            callback.onCache(true, signStr);
                                                        }
                                                    } else {
                                                        if (callback != null) {
                                                            callback.onCache(true, decodeStr);
                                                        }
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onCache(true, decodeStr);
                                                    }
                                                }
                                            }
                                        } else {
                                            // Without the envelope, the raw body is stored under
                                            // "login" as received, before decryption. onCache then
                                            // gets the decrypted text.
                                            cache.put("login", response.body().toString());
                                            if (null != callback) {
                                                callback.onCache(true, decodeStr);
                                                Logger.d("MemberCenterMsg:", "result is successful!");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Decryption, parse or key errors, and exceptions from the
                                        // callback, end as onNetwork(false, "").
                                        if (null != callback) {
                                            callback.onNetwork(false, "");
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (null != callback) {
                                        callback.onNetwork(false, "");
                                        Logger.d("MemberCenterMsg:", "result is failure!");
                                    }
                                }
                            } else {
                                // Non-2xx: an empty failure with no detail from the response.
                                if (null != callback) {
                                    callback.onNetwork(false, "");
                                    Logger.d("MemberCenterMsg:", "result is failure!");
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            // Transport failure: the throwable message is only logged.
                            Logger.d("registService", "registService,onResponse:" + t.getMessage());
                            if (null != callback) {
                                callback.onNetwork(false, "");
                                Logger.d("MemberCenterMsg:", "result is failure!");
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            // Token errors are dropped; the caller is not notified.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

}
