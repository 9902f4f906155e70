/*
 * Network checks that forward to NetworkUtils; the no-argument isConnected uses the application
 * context held by ReaderApplication.
 */
package com.torberio.activity.util;

import android.content.Context;

import com.torberio.activity.ReaderApplication;

/**
 * 网络状态，无参版本查询应用上下文。
 */
public class NetworkStateUtils {

    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(ReaderApplication.applicationContext);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifi(context);
    }
}
