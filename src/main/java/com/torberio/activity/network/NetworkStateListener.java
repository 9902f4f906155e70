/*
 * Callback pair that NetStateReceiver calls on each connectivity broadcast it handles.
 */
package com.torberio.activity.network;

import com.torberio.activity.util.NetworkUtils;

public interface NetworkStateListener {
    void onConnected(NetworkUtils.NetType netType);

    void onDisconnected();
}
