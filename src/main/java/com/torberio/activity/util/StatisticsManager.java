package com.torberio.activity.util;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;

/**
 * 阅读、点击、收藏、分享等行为统计。只在云端开关 fc_tracker_sdk_init_switch 打开且用户同意
 * 隐私协议时记录；统计服务端不在本工程里，事件写入日志。
 */
public class StatisticsManager {

    /** 直播/视频页定时上报的间隔（秒） */
    public static int reportInterval = 60;
    public static int reportIntervalSeconds = reportInterval;
    public static int intervalSeconds = reportInterval;

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        try {
            ReaderApplication app = ReaderApplication.getInstace();
            return app.configBean.OverallSetting.MaidianSDK.fc_tracker_sdk_init_switch && app.isAgreePrivacy;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isReportEnabled() {
        return isEnabled();
    }

    public Context getStatisticsContext() {
        return ReaderApplication.applicationContext;
    }

    /**
     * 记录一条事件：事件名加参数，以 "~" 分隔。
     */
    public void track(String event, Object... params) {
        if (!isEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder(event);
        for (Object p : params) {
            sb.append('~').append(p);
        }
        Logger.i("StatisticsManager", sb.toString());
    }
}
