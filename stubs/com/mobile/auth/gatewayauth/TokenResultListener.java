// Stand-in for the refused one-click phone login SDK (com.mobile.auth): the result listener.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
