/*
 * Runs account login and third-party login for a LoginView. Account login hands its params to
 * AccountService with this presenter as the callback. Third-party login first tries to turn the
 * provider's avatar URL into an uploaded face URL: it downloads the image (falling back once to a
 * default avatar), refreshes upload parameters with up to three attempts, uploads on the UI
 * thread, adds faceUrl to the stored params and then calls loginByOther. Outcomes reach
 * LoginView.loginComplete, which gets null on failure.
 */
package com.torberio.activity.account.presenter;

import android.app.Activity;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.OssUploader;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.api.AccountService;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberView.LoginView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginPresenter implements BasePresenter, ResultCallback<String> {

    private static final String logTag = "a";
    private LoginView loginView;
    private Activity activity;
    /**
     * Decides how a reply is judged: third-party replies need isSuccess(), while account-login
     * replies only need to parse into an account.
     */
    private boolean thirdPartyLogin = false;
    /**
     * Holds the third-party params between the photo download and the final loginByOther; faceUrl
     * is added to this same map.
     */
    private HashMap thirdPartyParams = new HashMap();
    /**
     * Counts upload-parameter refreshes for the current photo and is reset to 0 after each
     * successful download.
     */
    private int retryCount = 0;
    /**
     * Cleared after the first download failure and never set back in this class, so the default
     * avatar is tried at most once per presenter.
     */
    private boolean defaultPhotoAllowed = true; //加载默认头像的开关

    public LoginPresenter(Activity activity, LoginView loginView) {
        this.activity = activity;
        this.loginView = loginView;
    }

    /**
     * Called by the screens right after construction. The presenter needs nothing more than its
     * constructor arguments, so there is nothing to prepare here.
     */
    public void start() {

    }

    @Override
    public void detach() {

    }

    //登录网络数据请求
    public void loginWithAccount(HashMap params) {
        // Cleared so that the reply to this request is judged by the account-login rule in
        // onSuccess.
        thirdPartyLogin = false;
        // AccountService's public retryCount is zeroed before each request made from this class.
        AccountService.getInstance().retryCount = 0;
        AccountService.getInstance().login(params, this);
    }

    @Override
    public void onStart() {
        loginView.showLoading();
    }


    public void loginWithThirdParty(final HashMap params, final String photoUrl) {
        thirdPartyLogin = true;
        thirdPartyParams = params;

        // An empty or invalid photo URL skips the avatar steps and logs in with the params as
        // given, reporting to this presenter's onSuccess and onError.
        if (StringUtils.isNullOrEmpty(photoUrl) || !StringUtils.isValidUrl(photoUrl)) {
            Logger.debug(logTag, logTag + "-loginOthers-1-");
            AccountService.getInstance().retryCount = 0;
            AccountService.getInstance().loginByOther(thirdPartyParams, this);
            return;
        }
        Logger.debug(logTag, logTag + "-loginOthers-0-");
        downloadUserPhoto(photoUrl);
    }


    //上传用户头像差错处理
    private void retryLogin(final String path) {
        // retryCount values 0, 1 and 2 each allow one refresh, so at most three run; a call at 3
        // gives up with loginComplete(null). A failed refresh recurses with the same path, and
        // only a true result goes on to the upload.
        if (retryCount < 3) {
            retryCount++;
            OssUploader.getInstance().refreshUploadParams(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        completeThirdPartyLogin(path);
                    }
                }

                @Override
                public void onError(Boolean aBoolean) {
                    retryLogin(path);
                }
            });
        } else {
            if (loginView != null) {
                loginView.loginComplete(null, thirdPartyLogin);
            }
        }

    }

    //上传用户头像
    private void completeThirdPartyLogin(final String path) {
        Logger.debug(logTag, logTag + "start loging other:result-0:" + path);
        // The avatar upload is started on the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OssUploader.getInstance().uploadAvatar(0, path, new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String faceUrl) {
                        // The uploaded URL goes into the shared third-party map, so it is sent
                        // with loginByOther.
                        thirdPartyParams.put("faceUrl", faceUrl);
                        Logger.debug(logTag, logTag + "start login other:result-1:" + thirdPartyParams.toString());
                        AccountService.getInstance().retryCount = 0;
                        // Applies the same acceptance rules as onSuccess below but leaves the
                        // cached app_token in place, and its errors call loginComplete(null)
                        // instead of showError.
                        AccountService.getInstance().loginByOther(thirdPartyParams, new ResultCallback<String>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String response) {
                                Account accountInfo = Account.objectFromData(response);
                                if (thirdPartyLogin) {
                                    if (accountInfo != null && accountInfo.isSuccess()) {
                                        accountInfo.setIsThirdPartyLogin(true);
                                        loginView.loginComplete(accountInfo, thirdPartyLogin);
                                    } else {
                                        loginView.loginComplete(null, thirdPartyLogin);
                                    }
                                } else {
                                    if (accountInfo != null) {
                                        accountInfo.setIsThirdPartyLogin(false);
                                        loginView.loginComplete(accountInfo, thirdPartyLogin);
                                    }
                                }
                                loginView.hideLoading();
                            }

                            @Override
                            public void onError(String result) {
                                loginView.loginComplete(null, thirdPartyLogin);
                            }
                        });
                    }

                    @Override
                    public void onError(String result) {
                        loginView.loginComplete(null, thirdPartyLogin);
                    }
                });
            }
        });
    }

    //下载第三方用户头像
    public void downloadUserPhoto(final String photoUrl) {
        RequestManager.getInstance().downloadFile(false, photoUrl, "userphoto.png",
                true, new ResultCallback<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String filePath) {
                        // A null or empty path counts as a failed download.
                        if (filePath == null || filePath.equals("")) {
                            loginView.loginComplete(null, thirdPartyLogin);
                        } else {
                            Logger.debug(logTag, logTag + "-userPhotoFile-path-" + filePath);

                            // Reset so that each downloaded file gets a full set of refresh
                            // attempts.
                            retryCount = 0;
                            retryLogin(filePath);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        Logger.debug(logTag, logTag + "-downloadLoginOthersUserPhoto-onFail-" + result);
                        // The first failure retries with the default avatar URL; a later failure,
                        // including a failure of the default itself, ends with
                        // loginComplete(null).
                        if (defaultPhotoAllowed) {
                            defaultPhotoAllowed = false;
                            downloadUserPhoto("https://oss.appcloud.example/global/app/v1/common/img/default_user_head_icon.png");//加载默认头像
                        } else {
                            loginView.loginComplete(null, thirdPartyLogin);
                        }
                    }
                });
    }

    //接口请求失败
    @Override
    public void onError(String errorInfo) {
        // The shown message and the reported reason use the same fallback: a null or empty
        // errorInfo becomes the login_fail_try_again string.
        Logger.debug(logTag, logTag + "-login-onFail-" + errorInfo);
        loginView.showError(StringUtils.isNullOrEmpty(errorInfo) ? activity.getString(R.string.login_fail_try_again) : errorInfo);
        loginView.hideLoading();
        if (StringUtils.isNullOrEmpty(errorInfo)) {
            errorInfo = activity.getString(R.string.login_fail_try_again);
        }
        // Reported only when the configured force flag is on; JSONObject.quote escapes the reason,
        // so a message containing a quote still yields valid JSON.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            new ClientInfoUploader().uploadIfAgreed("login_app", "{\"login_type\":\"手机号密码登录\",\"fail_reason\":" + JSONObject.quote(errorInfo) + "}");
        }
    }

    //接口请求成功
    @Override
    public void onSuccess(String response) {
        // The cached app_token entry is removed on each successful reply, before parsing.
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
        Account accountInfo = Account.objectFromData(response);
        // For third-party login, loginComplete gets the account only when it parsed and
        // isSuccess() is true, and null otherwise. For account login, any parsed account is passed
        // whatever its isSuccess() returns, and a null parse calls only hideLoading.
        if (thirdPartyLogin) {//第三方登陆
            if (accountInfo != null && accountInfo.isSuccess()) {
                accountInfo.setIsThirdPartyLogin(true);
                loginView.loginComplete(accountInfo, thirdPartyLogin);
            } else {
                loginView.loginComplete(null, thirdPartyLogin);
            }
        } else {
            if (accountInfo != null) {
                accountInfo.setIsThirdPartyLogin(false);
                loginView.loginComplete(accountInfo, thirdPartyLogin);
            }
        }
        loginView.hideLoading();
    }
}
