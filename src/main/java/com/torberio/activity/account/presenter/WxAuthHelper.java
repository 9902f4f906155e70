/*
 * Bridges WeChat authorization into an in-app web page. authorizeWechat decides whether WeChat
 * login is needed and, when no cached pair exists, obtains the unionid and openid through ShareSDK
 * and stores them. postUserInfoToWeb then pushes the current account into the page by calling its
 * postUserInfo JavaScript function. The result goes to an optional callback as a map whose success
 * entry is the text true or false and whose msg holds a reason. Cached identifiers live in the
 * application's mCache, and saveUnionId may also send the account's password to
 * ModifyInfoRepository.
 */
package com.torberio.activity.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.api.ModifyInfoRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;

public class WxAuthHelper {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WxAuthHelper instance;

    private WxAuthHelper() {

    }

    /**
     * success is stored as the string true or false, so callers compare text, not a boolean.
     */
    private HashMap buildResult(boolean success, String msg) {
        HashMap map = new HashMap();
        map.put("success", "" + success);
        map.put("msg", msg);
        return map;
    }

    public static WxAuthHelper getInstance() {
        if (instance == null) {
            synchronized (WxAuthHelper.class) {
                if (instance == null) {
                    instance = new WxAuthHelper();
                }
            }
        }
        return instance;
    }

    private void postUserInfoToWeb(final Activity activity, final WebView webView, final com.tencent.smtt.sdk.WebView tencentWebView, final ResultCallback<HashMap<String, String>> resultCallback) {
        // Without an activity nothing runs and the callback is never called.
        if (activity == null) {
            return;
        }
        // WebView.loadUrl must be called on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                String aesToMd5Pwd = Account.getAesToMd5Pwd(activity);
                // The standard WebView is preferred; the Tencent one is used only when the
                // standard one is null.
                if (webView != null) {
                    webView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(accountInfo, aesToMd5Pwd) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                    if (resultCallback != null) {
                        resultCallback.onSuccess(WxAuthHelper.this.buildResult(true, ""));
                    }
                } else if (tencentWebView != null) {
                    tencentWebView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(accountInfo, aesToMd5Pwd) + "')", WebViewUtils.buildRefererHeader(tencentWebView.getUrl()));
                    if (resultCallback != null) {
                        resultCallback.onSuccess(WxAuthHelper.this.buildResult(true, ""));
                    }
                } else if (resultCallback != null) {
                    resultCallback.onError(WxAuthHelper.this.buildResult(false, "没有可用的webView"));
                }
            }
        });
    }

    public boolean isWxAuthorizeEnabled() {
        // Reads the fence setting flag from the loaded config; authorizeWechat treats false the
        // same as an unagreed privacy policy.
        return ReaderApplication.getInstace().configBean.FenceSetting.open_pingxiang_h5_wx_authorize;
    }

    public void authorizeWechat(final Activity activity, final WebView webView, final com.tencent.smtt.sdk.WebView tencentWebView, final ResultCallback<HashMap<String, String>> resultCallback) {

        // Cookies are synced into the Tencent WebView before any branch, including those that end
        // in an error.
        WebViewUtils.syncNacCookies("",tencentWebView,null);

        // With the feature switch off or privacy not yet agreed, WeChat is skipped entirely and
        // only the current account is posted to the page.
        if (!isWxAuthorizeEnabled() || !ReaderApplication.getInstace().isAgreePrivacy) {
            if (webView == null && tencentWebView == null) {
                if (resultCallback != null) {
                    resultCallback.onError(buildResult(false, "没开启这个参数的配置项，或者没有可用的WebView"));
                    return;
                }
                return;
            }
            postUserInfoToWeb(activity, webView, tencentWebView, resultCallback);
        } else if (webView == null && tencentWebView == null) {
            // Switch on but no WebView to update: only an error is returned and nothing is
            // authorized.
            if (resultCallback != null) {
                resultCallback.onError(buildResult(false, "没开启这个参数的配置项，或者没有可用的WebView"));
            }
        } else {
            String unionId = getUnionId();
            String thirdPartyUserId = getThirdPartyUserId();
            // With both ids cached, WeChat is not contacted and the page is updated right away.
            if (!StringUtils.isBlank(unionId) && !StringUtils.isBlank(thirdPartyUserId)) {
                postUserInfoToWeb(activity, webView, tencentWebView, resultCallback);
                return;
            }
            final Platform platform = ShareSDK.getPlatform(Wechat.NAME);

            if (platform != null) {
                // Only an invalid authorization triggers the interactive flow; a valid one reads
                // ids from the platform database below.
                if (!platform.isAuthValid()) {
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform platform, int i) {
                            Logger.debug("WxThirdCommon", "onCancel " + i);
                            ToastUtils.show("取消微信授权");
                            // The page is still updated, but with a null callback so the caller
                            // receives just the error below rather than a success followed by an
                            // error.
                            WxAuthHelper.this.postUserInfoToWeb(activity, webView, tencentWebView, null);
                            if (resultCallback != null) {
                                resultCallback.onError(WxAuthHelper.this.buildResult(false, "取消微信授权"));
                            }
                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap hashMap) {
                            String unionId2;
                            String openId="";
                            // Ids come from the returned user map when present, else from the
                            // platform database.
                            HashMap userInfo = hashMap;
                            if (userInfo != null) {
                                unionId2 = MapUtils.getString(userInfo, "unionid");
                                openId = MapUtils.getString(userInfo, "openid");
                            } else {
                                PlatformDb db = platform.getDb();
                                unionId2 = db.get("unionid");
                                openId = db.get("openid");
                            }

                            saveUnionId(activity, unionId2);
                            saveThirdPartyUserId(openId);
                            // Passing the caller's callback here makes a completed authorization
                            // report success once the page is updated.
                            postUserInfoToWeb(activity, webView, tencentWebView, resultCallback);

                            Logger.debug("WxThirdCommon", "onComplete " + i);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable th) {
                            // Same handling as onCancel apart from the messages.
                            Logger.debug("WxThirdCommon", "onError " + i);
                            ToastUtils.show("微信授权失败");
                            WxAuthHelper.this.postUserInfoToWeb(activity, webView, tencentWebView, null);
                            if (resultCallback != null) {
                                resultCallback.onError(WxAuthHelper.this.buildResult(false, "授权失败"));
                            }
                        }
                    });
                    // The listener must be set before authorize runs; authorization is started
                    // only after confirming the WeChat client is installed.
                    platform.isClientValid(new ShareSDKCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean bool) {
                            if (!bool) {
                                ToastUtils.show("请先安装微信客户端");
                                WxAuthHelper.this.postUserInfoToWeb(activity, webView, tencentWebView, null);
                                if (resultCallback != null) {
                                    resultCallback.onError(WxAuthHelper.this.buildResult(false, "请先安装微信客户端"));
                                }
                            } else {
                                platform.authorize();
                            }
                        }
                    });
                    // Returns at once; the result comes later through the listener or the client
                    // check.
                    return;
                }
                // Already authorized: ids are copied from the platform database without prompting
                // the user.
                PlatformDb db = platform.getDb();
                if (db != null) {
                    saveUnionId(activity, db.get("unionid"));
                    saveThirdPartyUserId(db.get("openid"));
                    postUserInfoToWeb(activity, webView, tencentWebView, resultCallback);
                    return;
                }
                postUserInfoToWeb(activity, webView, tencentWebView, resultCallback);
                return;
            }
            // Without a WeChat platform the page is still given the account data.
            postUserInfoToWeb(activity, webView, tencentWebView, resultCallback);
        }
    }


    public String getUnionId() {
        // Reads the cache first, but a non-blank unionid on the application object wins over it.
        String unionId = ReaderApplication.getInstace().mCache.getAsString("thirdWechatUnionID");
        if (!StringUtils.isBlank(ReaderApplication.getInstace().unionid)) {
            return ReaderApplication.getInstace().unionid;
        }
        return unionId;
    }

    public String getThirdPartyUserId() {
        return ReaderApplication.getInstace().mCache.getAsString("thirdPartyUserId");
    }

    /**
     * Always caches the unionId; the server update runs only when an account is logged in and the
     * application has no unionid yet.
     */
    public void saveUnionId(Activity activity, String unionId) {
        ReaderApplication.getInstace().mCache.put("thirdWechatUnionID", unionId);
        HashMap<String, String> hashMap = new HashMap();
        SharedPreferences sharedPreferences = ReaderApplication.getInstace().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
        if (accountInfo != null) {
            String uid = "" + accountInfo.getUid();
            if (StringUtils.isBlank(ReaderApplication.getInstace().unionid)) {
                // Third-party logins use the cached thirdCode, falling back to the account userID
                // when it is empty; others use the password saved in user_info, default empty.
                String password = ReaderApplication.getInstace().isLoginOthers ? ReaderApplication.getInstace().mCache.getAsString("thirdCode") : sharedPreferences.getString("password", "");
                if (ReaderApplication.getInstace().isLoginOthers && StringUtils.isEmpty(password)) {
                    password = accountInfo.userID;
                }
                hashMap.put("sid", "YOUR_SID");
                hashMap.put("uid", uid);

                hashMap.put("password", password);
                hashMap.put("encryptMode", "1");
                // Both outcomes are only logged, so a failed update leaves the cached unionId in
                // place and the caller is not told.
                ModifyInfoRepository.getInstance().modifyUserInfo(hashMap, new ResultCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                Logger.debug("test55", "sss");

                            }

                            @Override
                            public void onError(Object o) {
                                Logger.debug("test55", "sss");

                            }
                        }


                );
            }
        }
    }

    public void saveThirdPartyUserId(String userId) {
        // getThirdPartyUserId reads this same key, and authorizeWechat skips WeChat only when it
        // and the unionId are both non-blank.
        ReaderApplication.getInstace().mCache.put("thirdPartyUserId", userId);

    }
}
