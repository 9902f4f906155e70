/*
 * Runs a phone-number one-key login or phone binding through PhoneNumberAuthHelper, falling back
 * to the ordinary login or binding screen when that path can't be used. Every constructor stores
 * its arguments, runs readArguments and then startOneKeyLogin. startOneKeyLogin checks the
 * app-wide SDK key and status, configures the helper and calls requestLoginToken. The listener
 * installed there turns a token into a signed user-info request, stores the decoded account, posts
 * EventBus events and picks the next screen from the extras flags. Failures at any step go through
 * onTokenFailed, which either ends there or calls fallbackToLogin; the dialog, helper, token and
 * cache are instance state shared by these nested callbacks.
 */
package com.torberio.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.memberCenter.ui.NewRegisterActivity2;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * One instance serves one login attempt, and the work starts inside the constructor, so creating
 * the object immediately shows a dialog, the auth page or another Activity.
 */
public class OneKeyLoginManager {
    private Activity activity;
    /**
     * Tag for the failure logs written by both token listeners.
     */
    private String logTag = "OneKeyLoginCommon";
    private boolean enabled = true;
    /**
     * Created on first use in startOneKeyLogin from the application context; the success path
     * drops app_token and login and writes user_id and login.
     */
    private CacheManager cache = null;
    private ProgressDialog progressDialog;
    /**
     * Shown before falling back after a failed login; a blank value suppresses the toast.
     */
    private String loginFailedToast = "一键登录失败,为您切换到其他登录方式";
    /**
     * Shown by fallbackToLogin after it opens the binding screen.
     */
    private String bindFailedToast = "一键绑定失败,为您切换到其他绑定方式";
    /**
     * Set only by the binding constructor; it switches user_type to bind, sends a password value,
     * marks the account as third-party and sends the fallback to the binding screen.
     */
    private boolean isBinding = false;
    /**
     * Only consulted when need_login_into_app is set: true keeps the current screen instead of
     * starting HomeActivity and finishing this one.
     */
    private boolean skipHomeRedirect = false;
    private Context context;
    private Bundle extras;
    /**
     * When true and an activity is present, the fallback screen is started for a result using
     * needForResultFlag as the request code.
     */
    private boolean needForResult;
    private int needForResultFlag;
    private boolean mallCreditLogin;
    private boolean needLoginIntoApp;
    private boolean fromDetail;
    private boolean newLogin;

    /**
     * These flags choose the post-login branch in requestLoginToken, checked in a fixed priority
     * order.
     */
    private boolean youzanLogin;
    private boolean youzanFrom;
    private boolean askBarLogin;
    private boolean topicLogin;
    private boolean redirectLogin;
    private String redirectUrl;

    /**
     * Set from a result with code 600000 and used both in the signed string and as a query
     * parameter.
     */
    private String token;
    /**
     * requestLoginToken overwrites this with a second listener and registers it with
     * setAuthListener before asking for the token.
     */
    private TokenResultListener tokenListener;
    private PhoneNumberAuthHelper authHelper;
    /**
     * Built in startOneKeyLogin with the activity, helper and binding flag, and refreshed before
     * every token request.
     */
    private AuthPage authPage;

    /**
     * Set only by the five-argument constructor; receives account.isSuccess() after the server
     * reply is parsed.
     */
    private LoginCallback callback;

    /**
     * Plain login: isBinding stays false, no callback is set and the home redirect is not skipped.
     */
    public OneKeyLoginManager(Activity activity, Context context, Bundle extras) {
        this.activity = activity;
        this.context = context;
        this.extras = extras;
        // Flags must be read first, because startOneKeyLogin can call fallbackToLogin at once, and
        // that method forwards extras and checks needForResult.
        readArguments();
        startOneKeyLogin();
    }

    /**
     * Decides between the SDK path and the fallback screen, then prepares the helper and the auth
     * page before the first token request.
     */
    private void startOneKeyLogin() {
        if (cache == null) {
            cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        }
        String pnvsAndroidEncrypt = ReaderApplication.getInstace().pnvsAndroidEncrypt;
        String pnvsStatus = ReaderApplication.getInstace().pnvsStatus;
        // Both values come from ReaderApplication; an empty key or any status other than exactly
        // "1", null included, skips the SDK entirely.
        if (StringUtils.isEmpty(pnvsAndroidEncrypt) || !"1".equals(pnvsStatus)) {
            fallbackToLogin();
            return;
        }

        // First listener, handed to getInstance; it only records the token or reacts to failure,
        // and requestLoginToken replaces it before the token is requested.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String resp) {
                dismissProgress();
                try {
                    TokenRet retBean = TokenRet.fromJson(resp);
                    // Token返回 授权页拉起成功
                    if ("600001".equals(retBean.getCode())) {
                        Logger.d("TAG", "唤起授权页成功：" + resp);
                    }
                    // Token返回 获取token成功
                    if ("600000".equals(retBean.getCode())) {
                        Logger.d("TAG", "获取token成功");
                        ToastUtils.show("获取token成功，调用一键登录的接口：" + resp);
                        token = retBean.getToken();
                        // Once the token is stored this listener is detached from the helper.
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String resp) {
                Logger.e(logTag, "获取token失败：" + resp);
                dismissProgress();
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(resp);
                    String code = tokenRet.getCode();
                    // Code 700000 just closes the host activity; any other parsed code shows the
                    // failure toast and opens the normal screen.
                    if ("700000".equals(code)) {
                        activity.finish();

                    } else {//如果oneKeyLogin 如果失败，直接切换到调用登陆
                        if (!StringUtils.isBlank(loginFailedToast)) {
                            ToastUtils.show(loginFailedToast);
                        }
                        fallbackToLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the listener is detached even when the response can't be
                // parsed.
                authHelper.setAuthListener(null);
            }
        };
        // getInstance is called twice: first with the caller's context to set logging, the key and
        // the auth page, then with the application context and the same listener, and the second
        // result is the one used from here on.
        authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        if (authHelper != null) {
            authHelper.getReporter().setLoggerEnable(false);//是否打印logcat
            authHelper.setAuthSDKInfo(pnvsAndroidEncrypt);

            // The auth page is created before the second getInstance call replaces authHelper.
            authPage = AuthPage.create(0, activity, authHelper, isBinding);
            authHelper = PhoneNumberAuthHelper.getInstance(ReaderApplication.applicationContext, tokenListener);
            authHelper.checkEnvAvailable();
            authHelper.closeAuthPageReturnBack(true);

            authPage.refresh();
            // The number is the timeout passed on to getLoginToken.
            requestLoginToken(15000);
        } else {
            // A null helper leads to the same fallback as a missing key.
            fallbackToLogin();
        }

    }

    /**
     * With null extras every flag keeps its default false, 0 or null; Bundle getters return false,
     * 0 or null for missing keys, while isYouzanFrom and isNewLogin are only assigned when their
     * key exists.
     */
    private void readArguments() {
        if (extras != null) {
            needForResult = extras.getBoolean("needForResult");
            needForResultFlag = extras.getInt("needForResult_FLAG");
            mallCreditLogin = extras.getBoolean("isMallCredit");
            youzanLogin = extras.getBoolean("isYouzanLogin");
            if (extras.containsKey("isYouzanFrom")) {
                youzanFrom = extras.getBoolean("isYouzanFrom");
            }
            askBarLogin = extras.getBoolean("isAskBarLogin");
            topicLogin = extras.getBoolean("isTopicLogin");
            redirectLogin = extras.getBoolean("isRedirectLogin");
            redirectUrl = extras.getString("redirect");
            fromDetail = extras.getBoolean("isdetail");
            needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
            if (extras.containsKey("isNewLogin")) {
                newLogin = extras.getBoolean("isNewLogin");
            }
        }
    }


    /**
     * Opens the non-SDK screen: binding goes to NewRegisterActivity2 in phone-binding mode, and
     * login goes to NewLoginActivity with the same extras, so that screen sees identical flags.
     */
    private void fallbackToLogin() {
        dismissProgress();
        if (isBinding) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // isBingPhone true with isChangePhone false selects binding a phone rather than
            // changing one on the register screen.
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            intent.putExtras(bundle);
            intent.setClass(context, NewRegisterActivity2.class);
            context.startActivity(intent);
            ToastUtils.show(bindFailedToast);
        } else {
            // 跳转
            Intent intent = new Intent();
            intent.setClass(context, NewLoginActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // startActivityForResult needs an Activity; with a null activity the context start is
            // used and no result comes back.
            if (needForResult && activity != null) {
                activity.startActivityForResult(intent, needForResultFlag);
            } else {
                context.startActivity(intent);
            }
        }
    }


    /**
     * Posts through a Handler bound to the calling thread's Looper, so the caller's thread must
     * have one; the dialog is created once and reused, only its message changes, and it is shown
     * only if not already visible and the activity is not finishing.
     */
    public void showProgress(final String message) {
        if (activity == null) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }

                progressDialog.setMessage(message);
                progressDialog.setCancelable(true);

                if (!progressDialog.isShowing() && activity != null && !activity.isFinishing() && context != null) {
                    progressDialog.show();
                }
            }
        });

    }

    /**
     * Refreshes the auth page, shows a spinner, installs the listener that carries the whole login
     * and asks the helper for a token within timeOut; each later step reports failure through that
     * listener's onTokenFailed.
     */
    public void requestLoginToken(int timeOut) {
        authPage.refresh();
        showProgress("正在唤起授权页");
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String resp) {
                dismissProgress();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(resp);
                    // Token返回 授权页拉起成功
                    if ("600001".equals(tokenRet.getCode())) {
                        Logger.d(logTag, "唤起授权页成功：" + resp);
                    }
                    // Token返回 获取token成功
                    if ("600000".equals(tokenRet.getCode())) {
                        // Code 600001 only logs; the work starts at 600000, when the token is
                        // stored.
                        token = tokenRet.getToken();

                        // An empty token is routed through onTokenFailed like any other failure.
                        if (StringUtils.isEmpty(token)) {
                            onTokenFailed("token null");
                            return;
                        }
                        showProgress(isBinding ? "绑定中" : "登录中");
                        // The app token returned here, data, is used as the base of the signed
                        // path and is passed on to getWithHeaders.
                        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String data) {
                                // The same header map supplies the signed values and the query
                                // values, and its nonce and deviceID are reused to decode the
                                // reply.
                                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                                // user_id
                                Account account = ReaderApplication.getInstace().getAccountInfo();
                                String pwdEncry = WxAuthHelper.getInstance().getThirdPartyUserId();
                                String nonce = headers.get("nonce");
                                String deviceId = headers.get("deviceID");
                                String resVersion = headers.get("resVersion");

                                String userType = isBinding ? "bind" : "login";
                                // Without a stored account the uid is sent as "0".
                                String user_id = account != null ? account.getUid() + "" : "0";
                                // Only binding sends a password, the third-party user id from
                                // WxAuthHelper; login sends an empty string.
                                String pwd = isBinding ? pwdEncry : "";
                                // The stored password in the user_info preferences is cleared for
                                // this login.
                                context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                                        .edit()
                                        .putString("password", "")
                                        .apply();//密码为空

                                // Token, verify mode "1", user type, uid and password joined in
                                // the order they appear in the query; e.g. token "abc" for a login
                                // with no account gives "abc1login0".
                                String choMobile = token + "1" + userType + user_id + pwd;
                                String sign = null;
                                try {
                                    // The signed string is these header values and choMobile
                                    // joined without separators in this order; if signing throws,
                                    // sign stays null and the URL carries the text "null".
                                    sign = SignUtils.sign(StringUtils.buildUrl(data, "/api/getAppDypnsUserInfo"),
                                            headers.get("tenant")
                                                    + nonce
                                                    + headers.get("timeStamp")
                                                    + headers.get("version")
                                                    + headers.get("appVersion")
                                                    + resVersion
                                                    + choMobile
                                                    + headers.get("deviceID")
                                                    + headers.get("source"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // mobile is sent empty because the token stands in for the number;
                                // user_type, uid and password repeat the values inside choMobile.
                                String url = ReaderApplication.getInstace().getUcUrl()
                                        + "getAppDypnsUserInfo?sid=" + headers.get("sid")
                                        + "&mobile=" + ""
                                        + "&token=" + token
                                        + "&verify_mode=" + "1"
                                        + "&user_type=" + userType
                                        + "&uid=" + user_id
                                        + "&password=" + pwd  // 绑定手机号使用
                                        + "&deviceID=" + deviceId
                                        + "&source=" + headers.get("source")
                                        + "&sign=" + sign;
                                String body = StringUtils.fetch(url, null);
                                RequestManager.getInstance().getWithHeaders(body, nonce, url, headers, data, new ResultCallback<String>() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        // Dismissed first, so the spinner closes whether the reply
                                        // succeeds, is blank or throws.
                                        dismissProgress();
                                        if (!StringUtils.isBlank(data)) {
                                            try {
                                                // The cached app token is dropped before the reply
                                                // is decoded with the same nonce and deviceId that
                                                // went into the request.
                                                cache.remove("app_token");
                                                data = StringUtils.decodeResponse(nonce, deviceId, data);

                                                // The decoded JSON is handed to ReaderApplication
                                                // before it is parsed into an Account here.
                                                ReaderApplication.getInstace().updateAccountInfo(data);
                                                Account account = Account.objectFromData(data);
                                                // Reset on every reply and set to true only for a
                                                // binding.
                                                ReaderApplication.getInstace().isLoginOthers = false;
                                                if (account != null) {
                                                    if (isBinding) {
                                                        account.setIsThirdPartyLogin(true);
                                                        ReaderApplication.getInstace().isLoginOthers = true;
                                                    }
                                                    // Joins group ids with commas, skipping the comma
                                                    // while the string is still blank; ids 3 and 7 build
                                                    // "" then "3" then "3,7". An empty or null list
                                                    // leaves "".
                                                    if (account.getUserGroupInfo() != null && account.getUserGroupInfo().size() > 0) {
                                                        ReaderApplication.getInstace().userGroupIDStr = "";
                                                        for (AccountBaseInfo.UserGroupInfoEntity groupInfo : account.getUserGroupInfo()) {
                                                            ReaderApplication.getInstace().userGroupIDStr = ReaderApplication.getInstace().userGroupIDStr
                                                                    + (StringUtils.isBlank(ReaderApplication.getInstace().userGroupIDStr) ? "" : ",") + groupInfo.getId();
                                                        }
                                                    } else {
                                                        ReaderApplication.getInstace().userGroupIDStr = "";
                                                    }
                                                }

                                                // Success writes the cache and the isLogins flag and
                                                // posts CommonParams code 12; failure clears
                                                // isLogins and posts code 13 with the server
                                                // message.
                                                if (account.isSuccess()) {
                                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                        new ClientInfoUploader().uploadIfAgreed("login_app"
                                                                , "{\"bottom_tab_name\":\"手机号密码登录\",\"is_success\":true}");
                                                    }
                                                    cache.remove("login");
                                                    cache.put("user_id", account.getUid() + "");
                                                    // The whole account is cached as JSON under login,
                                                    // after the old entry is removed.
                                                    cache.put("login", new Gson().toJson(account));
                                                    ReaderApplication.getInstace().isLogins = true;
                                                    EventBus.getDefault().post(
                                                            new CommonParams(12, account.getMsg()));

                                                    // A first registration commits behaviours "1" and
                                                    // "2"; a returning user commits only "2".
                                                    if (account.isFirstRegister()) {
                                                        UserInfoManager.getInstance().commitBehavior("1", "0");
                                                        UserInfoManager.getInstance().commitBehavior("2", "0");
                                                    } else {
                                                        UserInfoManager.getInstance().commitBehavior("2", "0");
                                                    }
                                                    // need_login_into_app takes precedence over every
                                                    // other flag: it toasts, then unless
                                                    // skipHomeRedirect opens HomeActivity and finishes
                                                    // the current activity when that is not
                                                    // HomeActivity.
                                                    if (needLoginIntoApp) {
                                                        ToastUtils.show(context.getResources().getString(R.string.login_success));
                                                        if (!skipHomeRedirect) {
                                                            Intent intent = new Intent();
                                                            intent.setClass(activity,
                                                                    HomeActivity.class);
                                                            context.startActivity(intent);
                                                            if (!(activity instanceof HomeActivity)) {
                                                                activity.finish();
                                                            }
                                                        }
                                                    } else {
                                                        // The first matching flag wins; e.g. with both
                                                        // youzanLogin and fromDetail set only this branch
                                                        // runs. It posts a sticky redirect event and sets
                                                        // result code 17 without finishing.
                                                        if (youzanLogin || youzanFrom) {
                                                            // 吐司
                                                            ToastUtils.show(context.getResources().getString(R.string.login_success));

                                                            EventBus.getDefault().postSticky(new CommonParams.LoginRedirectEvent(true));
                                                            Intent intent = new Intent();
                                                            activity.setResult(17, intent);
                                                        } else if (askBarLogin || topicLogin || redirectLogin) {
                                                            ToastUtils.show(context.getResources().getString(R.string.login_success));

                                                            EventBus.getDefault().postSticky(new CommonParams.LoginRedirectEvent(true));
                                                            if (!(activity instanceof HomeActivity)) {
                                                                activity.finish();
                                                            }
                                                        } else if (mallCreditLogin || fromDetail) {
                                                            // fromDetail is checked before mallCreditLogin, so
                                                            // with both set only the detail event is posted.
                                                            if (fromDetail) {
                                                                EventBus.getDefault().postSticky(new NewsImageGroup(0, 0, "from_event", "", 0, null));
                                                                if (!(activity instanceof HomeActivity)) {
                                                                    activity.finish();
                                                                }
                                                            } else {
                                                                CreditActivity.IS_WAKEUP_LOGIN = true;
                                                                EventBus.getDefault().postSticky(new CommonParams.MallLoginEvent(""));
                                                                if (!(activity instanceof HomeActivity)) {
                                                                    activity.finish();
                                                                }
                                                            }

                                                        } else {
                                                            // With no matching flag the login is stored but no
                                                            // navigation happens; the flags are only logged.
                                                            Logger.e("=====isMallCredit====" + mallCreditLogin, "=====isFromDetail====" + fromDetail);
                                                        }
                                                    }
                                                    // User info is refreshed only after a successful
                                                    // login.
                                                    UserInfoManager.getInstance().refreshUserInfo(account.getUid() + "");
                                                } else {
                                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                        new ClientInfoUploader().uploadIfAgreed("login_app"
                                                                , "{\"login_type\":\"手机号密码登录\",\"fail_reason\":\"" + account.getMsg() + "\"}");
                                                    }
                                                    ReaderApplication.getInstace().isLogins = false;
                                                    EventBus.getDefault().post(
                                                            new CommonParams(13, account.getMsg()));
                                                }
                                                // The callback is told the outcome on both success
                                                // and server-side failure.
                                                if (callback != null) {
                                                    callback.onResult(account.isSuccess());
                                                }
                                                // The page is closed and the listener detached after
                                                // either outcome, before the BaseActivity hooks
                                                // re-run.
                                                authHelper.quitLoginPage();
                                                authHelper.setAuthListener(null);
                                                if (activity != null && activity instanceof BaseActivity) {
                                                    ((BaseActivity) activity).initSDKMethod();
                                                    ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                                }
                                                // Outside the success branch, so the state-change
                                                // event and the UserLogin tracking are also sent
                                                // after a failed login.
                                                EventBus.getDefault().postSticky(new CommonParams.LoginStateChangedEvent(true));
                                                AnalyticsService.getInstance().trackEvent2("UserLogin", null);
                                            } catch (Exception e) {
                                                // Any exception while handling the reply is turned
                                                // into a failure with an empty message.
                                                onError("");
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // A blank reply counts as an error.
                                            onError("");
                                        }
                                    }

                                    // Errors from the user-info request go to onTokenFailed, so
                                    // they end in the same fallback as a failed token.
                                    @Override
                                    public void onError(String error) {
                                        onTokenFailed(error);
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                onTokenFailed(error);
                            }
                        });

                    }
                } catch (Exception e) {
                    // Exceptions anywhere in token handling also end in onTokenFailed with an
                    // empty message.
                    e.printStackTrace();
                    onTokenFailed("");
                }
            }

            @Override
            public void onTokenFailed(String resp) {
                Logger.e(logTag, "获取token失败：" + resp);
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(resp);
                    String code = tokenRet.getCode();
                    if ("700000".equals(code)) {
                        if ("700000".equals(code) && isBinding) {
                            if ("1".equals(ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {
                                ReaderApplication.getInstace().LoginOutClearCacheData(activity);
                                EventBus.getDefault().postSticky(new CommonParams.LoginStateChangedEvent(true));
                                EventBus.getDefault().postSticky(new CommonParams.LogoutEvent("LoginOut"));
                            }
                        }
                    } else {
                        if (!"700001".equals(tokenRet.getCode()) && !"600009".equals(tokenRet.getCode()) && !StringUtils.isBlank(loginFailedToast)) {
                            ToastUtils.show(loginFailedToast);
                        }
                        fallbackToLogin();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    fallbackToLogin();
                }
                // Runs after every branch, so the auth page is always closed and the listener
                // detached.
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }
        };

        // Registered before getLoginToken so that the token result reaches this listener instead
        // of the first one.
        authHelper.setAuthListener(tokenListener);
        authHelper.getLoginToken(context, timeOut);


    }


    /**
     * Posted like showProgress, so a dismiss posted after a show on the same thread runs after it;
     * a dialog that was never created is ignored.
     */
    public void dismissProgress() {
        if (activity == null) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Receives account.isSuccess() after the server reply to a one-key login is parsed.
     */
    public interface LoginCallback {
        void onResult(boolean success);
    }

    /**
     * Login with a result callback and the option to stay off HomeActivity.
     */
    public OneKeyLoginManager(Activity activity, Context context, Bundle extras, LoginCallback callback, boolean skipHomeRedirect) {
        this.activity = activity;
        this.context = context;
        this.extras = extras;
        this.callback = callback;
        this.skipHomeRedirect = skipHomeRedirect;
        readArguments();
        startOneKeyLogin();
    }

    /**
     * Phone binding when isBinding is true; no callback, and the home redirect is not skipped.
     */
    public OneKeyLoginManager(Activity activity, Context context, Bundle extras, boolean isBinding) {
        this.activity = activity;
        this.context = context;
        this.extras = extras;
        this.isBinding = isBinding;
        readArguments();
        startOneKeyLogin();
    }
}
