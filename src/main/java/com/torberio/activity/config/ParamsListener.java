/*
 * Callback that delivers seven request parameters, all as strings, in one call.
 */
package com.torberio.activity.config;

public interface ParamsListener {
    void onParamsReady(String nonce, String tenant, String timeStamp,
                       String deviceId, String resVersion, String version,
                       String appVersion);
}
