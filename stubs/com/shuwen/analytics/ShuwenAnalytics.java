// Stand-in for the refused Shuwen analytics SDK (com.shuwen.analytics): an analytics service;
// events are accepted and dropped, nothing is sent.
package com.shuwen.analytics;

import android.content.Context;

import java.util.Map;

public final class ShuwenAnalytics {

    private static AnalyticsConfig config;

    private ShuwenAnalytics() {
    }

    public static void init(Context context) {
    }

    public static void init(Context context, AnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    /** 上报一个事件；immediately 为 true 时立即上报 */
    public static void onEvent(String event, Map<String, String> params, boolean immediately) {
    }

    public static void onEvent(String event, Map<String, String> params) {
        onEvent(event, params, false);
    }
}
