// Stand-in for the refused one-click phone login SDK (com.mobile.auth): a sign-in service that
// needs the carrier's gateway, which is not available here. The environment check says no, and a
// token request answers the listener with a failure (code 600009: no carrier can be determined),
// so the app goes on to its ordinary login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    public static final String CODE_NO_CARRIER = "600009";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSDKInfo;
    private boolean closeAuthPageReturnBack;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** 一键登录的环境：这里没有运营商网关 */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void closeAuthPageReturnBack(boolean returnBack) {
        closeAuthPageReturnBack = returnBack;
    }

    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onTokenFailed(TokenRet.of(CODE_NO_CARRIER, "one-click login is not available").toJsonString());
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
