// Stand-in for the refused Youzan mall SDK (com.youzan): a vendor mall that is not available here.
// It keeps the client id and the token the app syncs; logout drops the token.
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public final class YouzanSDK {

    private static String clientId;
    private static boolean debug;
    private static YouzanToken token;

    private YouzanSDK() {
    }

    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
        YouzanSDK.clientId = clientId;
    }

    public static void isDebug(boolean debug) {
        YouzanSDK.debug = debug;
    }

    public static void sync(Context context, YouzanToken token) {
        YouzanSDK.token = token;
    }

    public static void userLogout(Context context) {
        token = null;
    }
}
