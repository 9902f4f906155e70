/*
 * Watches connectivity broadcasts and, on each one, reads the current network type and reports it
 * to up to two callbacks. MonitorStateCallback gets one of three calls (WiFi, mobile or none),
 * while MonitorCallback gets onConnected with an isMobile flag or onDisconnected. startMonitor
 * registers the receiver once and stopMonitor unregisters it, and the pair can be repeated.
 */
package com.torberio.activity.smallVideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.torberio.activity.util.NetworkUtils;

/**
 * 小视频播放页的网络监听：网络变化时按类型（WiFi、移动网络、无网络）回调，并告知是否连通。
 */
public class NetworkMonitor {

    public interface MonitorStateCallback {
        void onMobileConnected();

        void onWifiConnected();

        void onNoneConnected();
    }

    public interface MonitorCallback {
        /** @param isMobile 移动网络（非 WiFi）时为 true */
        void onConnected(boolean isMobile);

        void onDisconnected();
    }

    private final Context context;
    private MonitorStateCallback stateCallback;
    private MonitorCallback callback;
    private BroadcastReceiver receiver;

    public NetworkMonitor(Context context) {
        // Keeps the application context so the registration does not hold an activity; stopMonitor
        // unregisters through this same context.
        this.context = context.getApplicationContext();
    }

    public void setMonitorStateCallback(MonitorStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void setMonitorCallback(MonitorCallback callback) {
        this.callback = callback;
    }

    public void startMonitor() {
        // A second start while running does nothing, so only one receiver is registered.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The intent's contents are not read; the type is looked up fresh on every
                // broadcast.
                NetworkUtils.NetType type = NetworkUtils.getNetworkType(context);
                if (type == NetworkUtils.NetType.NONE) {
                    if (stateCallback != null) {
                        stateCallback.onNoneConnected();
                    }
                    if (callback != null) {
                        callback.onDisconnected();
                    }
                    return;
                }
                // Any type other than NONE and WIFI counts as mobile, giving onMobileConnected and
                // isMobile true.
                boolean wifi = type == NetworkUtils.NetType.WIFI;
                if (stateCallback != null) {
                    if (wifi) {
                        stateCallback.onWifiConnected();
                    } else {
                        stateCallback.onMobileConnected();
                    }
                }
                if (callback != null) {
                    callback.onConnected(!wifi);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopMonitor() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so a later startMonitor can register again and a repeated stop does nothing.
            receiver = null;
        }
    }
}
