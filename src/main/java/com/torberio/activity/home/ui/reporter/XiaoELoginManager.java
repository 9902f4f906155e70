/*
 * Logs the current user in and out of the Xiaoe service and caches the decrypted login reply under
 * LOGIN_CACHE_KEY. login hands back a cached reply when one parses; otherwise it waits for
 * RequestManager.fetchAppToken to supply a base path, then LoginRequest signs and posts the form.
 * LoginResponseHandler decrypts the reply, caches it for its expires time and passes it on. logout
 * runs only when the Xiaoe SDK switch is on and a cached login yields a token; LogoutRequest sends
 * that token and LogoutResponseHandler clears the cache. Replies whose msg mentions appToken drop
 * the cached app_token and start the flow again.
 */
package com.torberio.activity.home.ui.reporter;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.XiaoELoginBean;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

public class XiaoELoginManager implements BasePresenter {
    public CacheManager cache;
    private String token = "";

    public static void logout(String userId, ResultCallback<XiaoELoginBean> callback) {

        // When open_xiaoetong_sdk is off, logout returns without calling the callback.
        if (!ReaderApplication.getInstace().configBean.FenceSetting.open_xiaoetong_sdk)
            return;

        //只有缓存了登录信息时才请求退出
        String result = CacheManager.getInstance(ReaderApplication.applicationContext).get(LOGIN_CACHE_KEY);

        // With no cached login nothing is sent, and the callback is never called.
        if (!StringUtils.isNullOrEmpty(result)) {
            String token_value;
            try {
                XiaoELoginBean bean = XiaoELoginBean.objectFromData(result);
                // A cached reply that fails to parse, or has no loginInfo, data or token object,
                // throws here and ends logout silently through the catch.
                token_value = bean.loginInfo.data.token_value;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            RequestManager.getInstance().retryCount = 0;
            RequestManager.getInstance().fetchAppToken(new LogoutRequest(userId, token_value, callback));
        }
    }

    /**
     * 如果有缓存，则直接获取缓存数据，否则重新请求获取数据
     */
    public void login(ResultCallback<XiaoELoginBean> callback) {
        //从缓存中看是否有小鹅的登录信息
        String result = cache.get(LOGIN_CACHE_KEY);
        // The cache is used only when a callback is given. A null callback skips it and starts a
        // network login.
        if (!StringUtils.isNullOrEmpty(result) && callback != null) {
            //有值则转换为json
            try {
                XiaoELoginBean bean = XiaoELoginBean.objectFromData(result);
                callback.onSuccess(bean);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the cache is empty or unparsable, or when no callback was given. The shared
        // retry counter is reset before the app token is fetched.
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().fetchAppToken(new LoginRequest(this, callback));
    }

    /**
     * login stores the decrypted reply under this key, logout reads it for the token, and both
     * response handlers remove it.
     */
    public static String LOGIN_CACHE_KEY = "xiaoeLoginCacheKey";

    public XiaoELoginManager() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {

    }

    class LoginRequest implements ResultCallback<String> {

        LoginRequest(XiaoELoginManager manager, ResultCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        final XiaoELoginManager manager;
        final ResultCallback callback;

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String message) {
            if (callback != null) {
                // When the app token fetch fails, the caller gets onError with null rather than
                // the message.
                callback.onError(null);
            }
        }

        @Override
        public void onSuccess(String basePath) {
            HashMap<String, String> headers = ApiUrls.getCommonHeaders();
            String nonce = headers.get("nonce");
            String deviceID = headers.get("deviceID");
            String resVersion = headers.get("resVersion");

            String appid = "";
            // appid stays empty when configresponse or its xiaoe entry is missing. The empty value
            // is then both signed and sent.
            if (ReaderApplication.getInstace().configresponse == null || ReaderApplication.getInstace().configresponse.getXiaoe() == null) {


            } else {
                appid = ReaderApplication.getInstace().configresponse.getXiaoe().getApp_id();


            }

            String mSign = null;
            try {
                String loginPath = "/xiaoe/xiaoeLogin";
                // The signed text is a plain concatenation with no separators, in this order:
                // tenant, nonce, timeStamp, version, appVersion from the headers, resVersion,
                // app_id, uid, deviceID, source.
                mSign = SignUtils.sign(StringUtils.buildUrl(basePath, loginPath), headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version")
                        + headers.get("appVersion") + resVersion + appid + headers.get("uid") + headers.get("deviceID")+headers.get("source"));

            } catch (GeneralSecurityException e) {
                // A signing failure leaves mSign null, and the form is still posted with that null
                // sign value.
                e.printStackTrace();
            }


            String url = ApiUrls.getXiaoeLoginUrl();
            HashMap<String, String> params = new HashMap<>();
            params.put("sid", headers.get("sid"));
            params.put("uid", headers.get("uid"));
            params.put("app_id", appid);
            params.put("deviceID", headers.get("deviceID"));
            params.put("source", headers.get("source"));
            params.put("sign", mSign);
            // The response handler keeps this request's nonce and deviceID, which decryptResponse
            // uses on the reply.
            RequestManager.getInstance().postAuthForm(url, params, headers, nonce,basePath,new LoginResponseHandler(this, nonce, deviceID));

        }

        class LoginResponseHandler implements ResultCallback<String> {

            final LoginRequest request;

            final String nonce;
            final String deviceID;

            LoginResponseHandler(LoginRequest request, String nonce, String deviceID) {
                this.request = request;
                this.nonce = nonce;
                this.deviceID = deviceID;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String message) {
                if (request.callback != null) {
                    // Every failure path in this handler calls the caller's onError with null,
                    // whatever message it received.
                    request.callback.onError(null);
                }

            }

            @Override
            public void onSuccess(String result) {
                // An empty reply calls neither onSuccess nor onError of the caller.
                if (!StringUtils.isEmpty(result)) {
                    String msg = "";
                    try {
                        String decryptString = StringUtils.decryptResponse(nonce,deviceID,result);
                        JSONObject json = new JSONObject(decryptString);
                        msg = json.optString("msg", "");
                        if (json.has("success")) {
                            if (json.optBoolean("success")) {
                                if (request.callback != null) {
                                    XiaoELoginBean bean = XiaoELoginBean.objectFromData(decryptString);
                                    if (bean != null) {
                                        // The decrypted text is cached, not the raw reply, with
                                        // bean.loginInfo.data.expires as the lifetime argument;
                                        // login and logout read this text back. Caching happens
                                        // only when a callback was given.
                                        request.manager.cache.put(LOGIN_CACHE_KEY, decryptString, bean.loginInfo.data.expires);
                                        request.callback.onSuccess(bean);
                                    }
                                }

                            } else {
                                // On an appToken failure, both the cached login and app_token are
                                // removed and login runs again. With the cache now empty, that
                                // call fetches a new app token and posts a new login.
                                if (msg.contains("appToken")) {
                                    //说明appToken失效了，需要重新获取
                                    request.manager.cache.remove(LOGIN_CACHE_KEY);
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    //重新发送请求
                                    manager.login( request.callback);
                                } else {
                                    onError(msg);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.debug("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }


        }
    }

    /**
     * Carries the user id, token and callback, so the appToken retry in its response handler can
     * rebuild an identical request.
     */
    static class LogoutRequest implements ResultCallback<String> {

        LogoutRequest(String uid, String token, ResultCallback callback) {
            this.userId = uid;
            this.token = token;
            this.callback = callback;
        }

        final ResultCallback callback;
        final String userId;
        final String token;

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String message) {
            if (callback != null) {
                callback.onError(null);
            }
        }

        @Override
        public void onSuccess(String basePath) {
            HashMap<String, String> headers = ApiUrls.getCommonHeaders();
            String nonce = headers.get("nonce");
            String deviceID = headers.get("deviceID");
            String resVersion = headers.get("resVersion");
            String uid = headers.get("uid");
            // The header uid is used when present. The userId passed to logout is used only when
            // the header uid is null or empty.
            if (StringUtils.isNullOrEmpty(uid)) {
                uid = userId;
            }
            // app_id stays empty when configresponse or its xiaoe entry is missing.
            String appid = "";
            // The same uid is signed and sent as a parameter, so both stay in step.
            if (ReaderApplication.getInstace().configresponse != null && ReaderApplication.getInstace().configresponse.getXiaoe() != null) {
                appid = ReaderApplication.getInstace().configresponse.getXiaoe().getApp_id();
            }

            String mSign = null;
            try {
                String logoutucrpath = "/xiaoe/xiaoeLogout";
                // The order is the same as for login, with the resolved uid and then the token
                // placed between app_id and deviceID.
                mSign = SignUtils.sign(StringUtils.buildUrl(basePath, logoutucrpath), headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version")
                        + headers.get("appVersion") + resVersion + appid + uid + token + headers.get("deviceID")+headers.get("source"));

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }


            String url = ApiUrls.getXiaoeLogoutUrl();
            HashMap<String, String> params = new HashMap<>();
            params.put("sid", headers.get("sid"));
            params.put("uid", uid);
            params.put("app_id", appid);
            params.put("token", token);
            params.put("deviceID", headers.get("deviceID"));
            params.put("source", headers.get("source"));
            params.put("sign", mSign);
            RequestManager.getInstance().postAuthForm(url, params, headers, nonce,basePath, new LogoutResponseHandler(this, nonce, deviceID));

        }


        class LogoutResponseHandler implements ResultCallback<String> {

            final LogoutRequest request;
            final String nonce;
            final String deviceID;

            LogoutResponseHandler(LogoutRequest request, String nonce, String deviceId) {
                this.request = request;
                this.nonce = nonce;
                this.deviceID = deviceId;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String message) {
                // Every failure path in this handler calls the caller's onError with null.
                if (request.callback != null) {
                    request.callback.onError(null);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    String msg = "";
                    try {
                        // The cached login is removed as soon as any non-empty reply arrives,
                        // before decryption. A failed or unreadable logout therefore still clears
                        // it. The appToken retry below reuses the token held by this request.
                        CacheManager.getInstance(ReaderApplication.applicationContext).remove(LOGIN_CACHE_KEY);
                        String decryptString = StringUtils.decryptResponse(nonce,deviceID,result);
                        JSONObject json = new JSONObject(decryptString);
                        msg = json.optString("msg", "");
                        if (json.has("success")) {
                            if (json.optBoolean("success")) {
                                if (request.callback != null) {
                                    XiaoELoginBean bean = XiaoELoginBean.objectFromData(decryptString);
                                    // The caller gets the parsed logout reply only when it parses
                                    // to a non-null bean.
                                    if (bean != null) {
                                        request.callback.onSuccess(bean);
                                    }
                                }

                            } else {
                                if (msg.contains("appToken")) {
                                    //说明appToken失效了，需要重新获取
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    //重新发送请求
                                    RequestManager.getInstance().retryCount = 0;
                                    // The retry builds a new LogoutRequest from the stored userId,
                                    // token and callback and resets the shared retry counter, the
                                    // same steps logout takes.
                                    RequestManager.getInstance().fetchAppToken(new LogoutRequest(request.userId, request.token, request.callback));
                                } else {
                                    onError(msg);
                                }

                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.debug("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }

                }
            }
        }
    }

}
