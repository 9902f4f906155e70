// Stand-in for the Sensors analytics SDK calls the app makes (initSDK, trackEvent,
// trackEventAndFlush: in no served version). An analytics service: events are accepted and
// dropped, nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private String serverUrl;

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void initSDK(String serverUrl, Context context, String channel, String uid, String config,
                               boolean debug, boolean autoTrack) {
        INSTANCE.serverUrl = serverUrl;
    }

    public void trackEvent(String eventName, JSONObject properties, String userId) {
    }

    public void trackEventAndFlush(String eventName, JSONObject properties, String userId) {
    }
}
