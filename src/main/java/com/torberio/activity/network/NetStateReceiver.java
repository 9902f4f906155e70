/*
 * Tracks device connectivity through one shared broadcast receiver and passes each change on to
 * registered NetworkStateListener objects. register attaches the receiver to the application
 * context for the system connectivity action and an app-specific one. Each matching broadcast
 * updates the static connected flag and network type, recomputes the application's Wi-Fi flags,
 * then calls the listeners. All state is static, so every caller shares one flag, one type and one
 * listener list.
 */
package com.torberio.activity.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Last type seen while connected; a disconnect leaves it as it was until the next connect.
     */
    private static NetworkUtils.NetType netType;
    /**
     * addListener accepts null and duplicates; notifyListeners skips null entries.
     */
    private static ArrayList<NetworkStateListener> listeners = new ArrayList<>();
    /**
     * The instance that is registered and unregistered; onReceive also overwrites it with
     * whichever instance the system delivers to.
     */
    private static BroadcastReceiver receiver;
    /**
     * False until the first matching broadcast, so isConnected reports disconnected before then.
     */
    private static boolean connected = false;

    /**
     * Created lazily under a class lock, so repeated register calls pass the same object.
     */
    private static BroadcastReceiver getReceiver() {
        if (receiver == null) {
            synchronized (NetStateReceiver.class) {
                if (receiver == null) {
                    receiver = new NetStateReceiver();
                }
            }
        }
        return receiver;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * While the listener list is empty nothing happens, not even the Wi-Fi flag update.
     */
    private void notifyListeners() {
        if (!listeners.isEmpty()) {
            try {
                ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
                String flag = CacheManager.get(ReaderApplication.applicationContext).getAsString("net_cache_");
                // Disconnected gives isWiFi false. Connected with the cached "net_cache_" value
                // exactly "true" gives true only for a WIFI type, and false for a null type.
                // Connected with any other value, absent included, gives true whatever the type.
                if (isConnected()) {// 如果连接网络
                    if (!StringUtils.isNull(flag) && "true".equals(flag)) {
                        NetworkUtils.NetType mNetWorkType = NetworkUtils.getNetworkType(ReaderApplication.applicationContext);
                        if (mNetWorkType != null) {
                            if (mNetWorkType == NetworkUtils.NetType.WIFI) {
                                themeData.isWiFi = true;
                            } else {
                                themeData.isWiFi = false;
                            }
                        } else {
                            themeData.isWiFi = false;
                        }
                    } else {
                        themeData.isWiFi = true;
                    }
                } else {
                    themeData.isWiFi = false;
                }
                // A failed cast or cache read lands in the catch below, and listeners are still
                // notified afterwards.
                ReaderApplication.getInstace().isAgreeWifiLoadPic = themeData.isWiFi;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Size is read once, so listeners added during the loop are not called this round.
            int len = listeners.size();
            for (int i = 0; i < len; i++) {
                NetworkStateListener listener = listeners.get(i);
                if (listener != null) {
                    if (isConnected()) {
                        listener.onConnected(netType);
                    } else {
                        listener.onDisconnected();
                    }
                }
            }
        }

    }

    public static void register(Context context) {
        ReaderApplication.getInstace().isRegisterNetworkFlag = true;
        IntentFilter mFilter = new IntentFilter();
        // Besides the system action, broadcasting this app action also triggers a fresh
        // connectivity check.
        mFilter.addAction("com.torberio.activity.netstatus.CONNECTIVITY_CHANGE");
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.getApplicationContext().registerReceiver(getReceiver(), mFilter);
    }

    public static void addListener(NetworkStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public static void removeListener(NetworkStateListener listener) {
        // remove drops one occurrence, so a listener added twice stays until it is removed twice.
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void unregister(Context context) {
        try {
            // Unregisters whether or not listeners remain. Errors, such as an already
            // unregistered receiver, are logged and swallowed.
            if (receiver != null && context != null) {
                context.getApplicationContext().unregisterReceiver(receiver);
                ReaderApplication.getInstace().isRegisterNetworkFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        receiver = this;
        if (intent != null && intent.getAction() != null &&
                (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")
                        || intent.getAction().equalsIgnoreCase("com.torberio.activity.netstatus.CONNECTIVITY_CHANGE"))) {
            // Connectivity is read again through NetworkUtils on each broadcast, not taken from
            // the intent.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                connected = false;
            } else {
                connected = true;
                netType = NetworkUtils.getNetworkType(context);
            }
            notifyListeners();
        }
    }

}
