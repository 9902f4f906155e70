/*
 * Network availability checks; both methods forward to NetworkUtils.isNetworkAvailable and give
 * the same result.
 */
package com.torberio.activity.util;

import android.content.Context;

/**
 * 网络是否可用，同 NetworkUtils。
 */
public class NetworkUtils2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
