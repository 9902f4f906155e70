// Stand-in for the local statistics module com.example.sdk2 (not in the source): a statistics
// service; nothing is sent, and the answer says so.
package com.example.sdk2.statisticssdk;

import android.content.Context;

public final class StatisticsSdk {

    private StatisticsSdk() {
    }

    /** 上报一次新闻视频播放，返回上报结果 */
    public static String newsVideoPlay(Context context, String aid, String title, int duration, boolean end) {
        return "unavailable";
    }
}
