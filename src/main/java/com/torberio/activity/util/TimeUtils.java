/*
 * Turns two millisecond timestamps into a relative-time label; a future time counts as now and
 * each unit is floored, so 7,199,000 ms gives 1小时前.
 */
package com.torberio.activity.util;

/**
 * 相对时间文字：刚刚、N分钟前、N小时前、N天前。
 */
public class TimeUtils {

    public static String getTimeAgo(long now, long time) {
        long diff = Math.max(0, now - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        return diff / 86400 + "天前";
    }
}
