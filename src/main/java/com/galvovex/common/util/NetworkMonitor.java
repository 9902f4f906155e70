package com.galvovex.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

/**
 * 网络状态：从 ConnectivityManager 读出是否联网、是否 Wi-Fi，并在网络变化时更新。
 * 第一次 getInstance() 时开始监听（Context 取自 CurrentActivityHolder 的当前页面），stop() 停止监听。
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;
    private static ConnectivityManager connectivityManager;
    private static ConnectivityManager.NetworkCallback callback;

    public boolean isConnected;
    public boolean isWifi;
    /** Set by the live page when the user starts playback again after a network error. */
    public boolean refreshStarted;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        if (callback == null) {
            start();
        }
        return instance;
    }

    /**
     * Reads the current state and registers for changes. Does nothing while no activity has been
     * shown yet, or when already started.
     */
    public static synchronized void start() {
        if (callback != null) {
            return;
        }
        Activity activity = CurrentActivityHolder.getInstance().currentActivity;
        if (activity == null) {
            return;
        }
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        instance.update();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                instance.update();
            }

            @Override
            public void onLost(Network network) {
                instance.update();
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }

    public static synchronized void stop() {
        if (callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            callback = null;
        }
    }

    private void update() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        isConnected = info != null && info.isConnected();
        isWifi = isConnected && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
