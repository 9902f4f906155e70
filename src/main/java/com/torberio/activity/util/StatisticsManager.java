/*
 * Exposes one shared instance. Its track method builds an event line from a name and parameters
 * and writes it to the log, but only while the remote tracker switch and the user's privacy
 * consent are both true. Each named event method forwards its arguments to track under its own
 * method name. Similar methods such as shareEvent, onShareEvent and reportShare therefore produce
 * different event names. The class also maps comment source types to labels and holds the interval
 * used for timed reports.
 */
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
    /**
     * Copied from reportInterval when the class loads; assigning reportInterval later changes
     * neither this field nor intervalSeconds.
     */
    public static int reportIntervalSeconds = reportInterval;
    public static int intervalSeconds = reportInterval;

    /**
     * Created when the class loads, so getInstance always returns the same non-null object.
     */
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Any exception, for example from configuration that is not loaded yet, is treated as
        // disabled.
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
        // Checked on every call, so a change to the switch or to consent applies from the next
        // event.
        if (!isEnabled()) {
            return;
        }
        // Example: track("play_progress", 12, 60000, 4000, 30000, 50) logs
        // play_progress~12~60000~4000~30000~50; a null parameter appears as null.
        StringBuilder sb = new StringBuilder(event);
        for (Object p : params) {
            sb.append('~').append(p);
        }
        Logger.i("StatisticsManager", sb.toString());
    }

    /** 启动时记一次会话开始 */
    public void init() {
        track("init");
    }

    /**
     * 评论来源类型的名称：0 文章，1 直播，4 问吧，11 圈子，13 话题，其余为数字本身。
     */
    public String getSourceTypeLabel(int sourceType) {
        // Any other value, such as 2, is returned as its digits, here "2".
        switch (sourceType) {
            case 0:
                return "文章";
            case 1:
                return "直播";
            case 4:
                return "问吧";
            case 11:
                return "圈子";
            case 13:
                return "话题";
            default:
                return String.valueOf(sourceType);
        }
    }

    /**
     * Returns the same label as getSourceTypeLabel.
     */
    public String getSourceTypeName(int sourceType) {
        return getSourceTypeLabel(sourceType);
    }

    // 以下各事件的参数依次记入事件：栏目、文章、标题、时长等，由调用处决定。

    public void clearColumnRecord(Object... params) {
        // The params array is passed to track as its varargs array, so each element becomes its
        // own ~ field rather than one nested array.
        track("clearColumnRecord", params);
    }

    public void collectEvent(Object... params) {
        // collectEvent, onCollectEvent, recordFavorite, reportCollect and trackCollect log under
        // five different names, so each name must be matched separately in the log.
        track("collectEvent", params);
    }

    public void onArticleClick(Object... params) {
        // onArticleClick and reportArticleClick likewise log as two distinct events.
        track("onArticleClick", params);
    }

    public void reportArticleClick(Object... params) {
        track("reportArticleClick", params);
    }

    public void onCollectEvent(Object... params) {
        track("onCollectEvent", params);
    }

    public void onColumnClick(Object... params) {
        track("onColumnClick", params);
    }

    public void onColumnShow(Object... params) {
        track("onColumnShow", params);
    }

    public void onPraiseEvent(Object... params) {
        // onPraiseEvent, praiseEvent, recordPraise and reportPraise each keep their own name in
        // the log.
        track("onPraiseEvent", params);
    }

    public void onSearchKeyword(Object... params) {
        track("onSearchKeyword", params);
    }

    public void onShareEvent(Object... params) {
        // onShareEvent, shareEvent, reportShare, saveShareStatistics and uploadShareEvent differ
        // only in the name they log.
        track("onShareEvent", params);
    }

    public void praiseEvent(Object... params) {
        track("praiseEvent", params);
    }

    public void readEvent(Object... params) {
        track("readEvent", params);
    }

    public void recordArticleAction(Object... params) {
        track("recordArticleAction", params);
    }

    public void recordColumnClick(Object... params) {
        track("recordColumnClick", params);
    }

    public void recordColumnEntry(Object... params) {
        // Column entry, stay, view and visit each write their own event name; none of them adds a
        // duration unless the caller passes one.
        track("recordColumnEntry", params);
    }

    public void recordColumnStay(Object... params) {
        track("recordColumnStay", params);
    }

    public void recordColumnView(Object... params) {
        track("recordColumnView", params);
    }

    public void recordColumnVisit(Object... params) {
        track("recordColumnVisit", params);
    }

    public void recordComment(Object... params) {
        track("recordComment", params);
    }

    public void recordCommentDelete(Object... params) {
        // As with every wrapper here, nothing is logged while isEnabled is false, whatever the
        // caller passes.
        track("recordCommentDelete", params);
    }

    public void recordEvent(Object... params) {
        track("recordEvent", params);
    }

    public void recordFavorite(Object... params) {
        track("recordFavorite", params);
    }

    public void recordPage(Object... params) {
        track("recordPage", params);
    }

    public void recordPageView(Object... params) {
        track("recordPageView", params);
    }

    public void recordPraise(Object... params) {
        track("recordPraise", params);
    }

    public void recordReadProgress(Object... params) {
        // recordReadProgress and reportReadProgress log under different names; PlayProgressTracker
        // uses neither and calls track with play_progress instead.
        track("recordReadProgress", params);
    }

    public void recordSearch(Object... params) {
        track("recordSearch", params);
    }

    public void recordView(Object... params) {
        track("recordView", params);
    }

    public void recordViewEvent(Object... params) {
        track("recordViewEvent", params);
    }

    public void reportArticleRead(Object... params) {
        track("reportArticleRead", params);
    }

    public void reportCollect(Object... params) {
        track("reportCollect", params);
    }

    public void reportColumnPlay(Object... params) {
        track("reportColumnPlay", params);
    }

    public void reportColumnView(Object... params) {
        track("reportColumnView", params);
    }

    public void reportColumnVisit(Object... params) {
        track("reportColumnVisit", params);
    }

    public void reportLiveView(Object... params) {
        track("reportLiveView", params);
    }

    public void reportLogin(Object... params) {
        // A login is recorded only once consent and the switch allow it, so a login before consent
        // leaves no line.
        track("reportLogin", params);
    }

    public void reportPageDuration(Object... params) {
        track("reportPageDuration", params);
    }

    public void reportPageExit(Object... params) {
        track("reportPageExit", params);
    }

    public void reportPageStay(Object... params) {
        track("reportPageStay", params);
    }

    public void reportPageView(Object... params) {
        track("reportPageView", params);
    }

    public void reportPlay(Object... params) {
        track("reportPlay", params);
    }

    public void reportPraise(Object... params) {
        track("reportPraise", params);
    }

    public void reportReadProgress(Object... params) {
        track("reportReadProgress", params);
    }

    public void reportShare(Object... params) {
        track("reportShare", params);
    }

    public void saveSearchHistory(Object... params) {
        // Only logs the event; this class keeps no search history.
        track("saveSearchHistory", params);
    }

    public void saveShareStatistics(Object... params) {
        track("saveShareStatistics", params);
    }

    public void setLoginState(Object... params) {
        // Keeps no login state in this class; it only logs its parameters under the name
        // setLoginState.
        track("setLoginState", params);
    }

    public void shareEvent(Object... params) {
        track("shareEvent", params);
    }

    public void submitPageStatistics(Object... params) {
        track("submitPageStatistics", params);
    }

    public void trackClick(Object... params) {
        track("trackClick", params);
    }

    public void trackCollect(Object... params) {
        track("trackCollect", params);
    }

    public void trackColumnChange(Object... params) {
        track("trackColumnChange", params);
    }

    public void trackColumnClick(Object... params) {
        track("trackColumnClick", params);
    }

    public void trackCommentCommit(Object... params) {
        track("trackCommentCommit", params);
    }

    public void trackItemClick(Object... params) {
        track("trackItemClick", params);
    }

    public void uploadShareEvent(Object... params) {
        // As with the others, an empty params array logs just the event name, here
        // uploadShareEvent.
        track("uploadShareEvent", params);
    }
}
