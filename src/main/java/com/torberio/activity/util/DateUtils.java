/*
 * Parses and formats date-time strings, using a fresh Locale.CHINA SimpleDateFormat on each call
 * so no formatter state is shared. Local strings go through parseLocal, which tries the seconds
 * format and then the minutes format, while ISO strings ending in Z go through parseIso in UTC.
 * Display methods turn a parsed Date back into text: formatPublishTime picks a relative phrase
 * from the gap to the current clock, and getTimeDiff renders a span in days, hours and minutes.
 * Most other public methods are aliases that forward unchanged to one of these.
 */
package com.torberio.activity.util;

import android.content.Context;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间的解析与显示。服务端时间有两种：本地时间 "yyyy-MM-dd HH:mm:ss"（可以只到分钟），
 * 以及 UTC 的 ISO 8601 "yyyy-MM-dd'T'HH:mm:ss'Z'"。解析失败时返回原文或 null，不抛异常
 * （convertFormat 例外）。
 */
public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DAY = "yyyy-MM-dd";
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * A new instance per call because SimpleDateFormat keeps parse state and is not thread-safe;
     * no time zone is set, so the device default applies.
     */
    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    // ------------------------------------------------------------ 当前时间

    public static String getCurrentDate() {
        return sdf(DAY).format(new Date());
    }

    public static String getCurrentDate(String pattern) {
        return sdf(pattern).format(new Date());
    }

    public static String getCurrentDateTime() {
        return sdf(FULL).format(new Date());
    }

    public static String getCurrentTimeString() {
        return getCurrentDateTime();
    }

    public static String getNow() {
        return getCurrentDateTime();
    }

    /**
     * getCurrentTime and its aliases give minute precision, unlike getCurrentDateTime, which
     * includes seconds.
     */
    public static String getCurrentTime() {
        return sdf(MINUTE).format(new Date());
    }

    public static String getNowDateTime() {
        return getCurrentTime();
    }

    public static String now() {
        return getCurrentTime();
    }

    public static String getNowTime() {
        return getCurrentTime();
    }

    public static String formatNow(String pattern) {
        return getCurrentDate(pattern);
    }

    // ------------------------------------------------------------ 解析

    public static Date parseDate(String time, String pattern) {
        if (time == null || pattern == null) {
            return null;
        }
        try {
            // The input is trimmed; DateFormat.parse(String) may stop before the end, so text
            // after a full match is ignored, and any mismatch gives null.
            return sdf(pattern).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date stringToDate(String time, String pattern) {
        return parseDate(time, pattern);
    }

    public static long getMillis(String time, String pattern) {
        Date d = parseDate(time, pattern);
        // An unparsable input gives 0, the epoch, rather than an exception.
        return d == null ? 0 : d.getTime();
    }

    /**
     * 按 pattern 解析出的毫秒时间；无法解析时为 0。
     */
    public static long toTimestamp(String time, String pattern) {
        return getMillis(time, pattern);
    }

    public static Timestamp toTimestamp(String time) {
        Date d = parseLocal(time);
        // Unparsable text falls back to the current time instead of null.
        return new Timestamp(d == null ? System.currentTimeMillis() : d.getTime());
    }

    /** 本地时间串，秒可以省略 */
    private static Date parseLocal(String time) {
        // The seconds format is tried first because the minute format would ignore a trailing
        // ":ss" and silently drop the seconds.
        Date d = parseDate(time, FULL);
        return d != null ? d : parseDate(time, MINUTE);
    }

    private static Date parseIso(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat f = sdf(ISO);
        // The Z is matched as literal text, so the zone must be set to UTC explicitly; otherwise
        // the time would be read as local.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 收藏时间：毫秒时间戳或本地时间串。
     */
    public static Date parseCollectTime(String time) {
        // Numeric strings of 10 or more digits are epoch values: exactly 10 digits are seconds and
        // get multiplied by 1000, and longer ones are taken as milliseconds. Shorter numbers and
        // other text go to parseLocal.
        if (StringUtils.isNumeric(time) && time.trim().length() >= 10) {
            long value = Long.parseLong(time.trim());
            return new Date(time.trim().length() == 10 ? value * 1000 : value);
        }
        return parseLocal(time);
    }

    public static String normalizeTime(Date date) {
        return date == null ? "" : sdf(FULL).format(date);
    }

    // ------------------------------------------------------------ 按格式显示

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : sdf(pattern).format(date);
    }

    /**
     * 直播时间：开始时间按 pattern 显示，结束时间（isEnd）只显示时分。
     */
    public static String formatDate(Date date, String pattern, boolean isEnd, int style) {
        return formatDate(date, isEnd ? "HH:mm" : pattern);
    }

    public static String formatTime(Date date) {
        return formatDate(date, "HH:mm");
    }

    public static String formatShortDate(Date date) {
        return formatTime(date);
    }

    /**
     * 本地时间串只取时分 "HH:mm"；无法解析时返回原文。
     */
    public static String getHourMinute(String time) {
        return formatTime(time, "HH:mm");
    }

    public static String format(String time, String pattern) {
        return formatTime(time, pattern);
    }

    /**
     * 本地时间串按 pattern 重新显示；无法解析时返回原文。
     */
    public static String formatTime(String time, String pattern) {
        Date d = parseLocal(time);
        // Unparsable text comes back unchanged, so a bad value still shows something.
        return d == null ? time : formatDate(d, pattern);
    }

    public static String formatDate(String time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatDateString(String time, String pattern) {
        return formatTime(time, pattern);
    }

    /**
     * UTC 的 ISO 时间按 pattern 显示为本地时间；无法解析时返回原文。
     */
    public static String formatUtcTime(String time, String pattern) {
        Date d = parseIso(time);
        // The time is parsed as UTC and then shown in the device's default zone by formatDate.
        return d == null ? time : formatDate(d, pattern);
    }

    public static String formatUtcDate(String time, String pattern) {
        return formatUtcTime(time, pattern);
    }

    public static String formatIso(String time, String pattern) {
        return formatUtcTime(time, pattern);
    }

    public static String formatIsoDate(String time, String pattern) {
        return formatUtcTime(time, pattern);
    }

    public static String formatIsoTime(String time, String pattern) {
        return formatUtcTime(time, pattern);
    }

    public static String convertFormat(String time, String fromPattern, String toPattern) throws ParseException {
        // Unlike the rest of the class, this neither trims nor catches, so a bad time throws
        // ParseException to the caller.
        return sdf(toPattern).format(sdf(fromPattern).parse(time));
    }

    public static String convertDateFormat(String time, String fromPattern, String toPattern) {
        Date d = parseDate(time, fromPattern);
        // This does the same conversion but returns the original text on failure.
        return d == null ? time : formatDate(d, toPattern);
    }

    // ------------------------------------------------------------ 相对时间

    /**
     * 发布时间的默认显示：1 分钟内"刚刚"，1 小时内"N分钟前"，当天"N小时前"，昨天"昨天 HH:mm"，
     * 今年"MM-dd"，更早"yyyy-MM-dd"。本地时间串与 ISO 时间都可以；无法解析时返回原文。
     */
    public static String formatPublishTime(String time) {
        // Text that contains T and ends in Z is read as UTC ISO; everything else is read as a
        // local string.
        Date d = time != null && time.contains("T") && time.endsWith("Z") ? parseIso(time) : parseLocal(time);
        if (d == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - d.getTime();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        // Example: 45 seconds ago gives "刚刚", 125 seconds gives "2分钟前", and 3 hours 59 minutes
        // earlier on the same day gives "3小时前", because the division truncates.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 3600 * 1000L) {
            return diff / 60000 + "分钟前";
        }
        if (sameDay(now, then)) {
            // A later time on the same day shows its clock time, since a negative gap has no "ago"
            // phrase.
            return diff >= 0 ? diff / 3600000 + "小时前" : formatDate(d, "HH:mm");
        }
        // Moving now back one day makes the next sameDay call test for yesterday, which is why now
        // is not reused afterwards.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) {
            return "昨天 " + formatDate(d, "HH:mm");
        }
        // A fresh Calendar supplies the current year because now was shifted, and on the first day
        // of a year the shifted value would be last year. Future times on later days also reach
        // this check.
        if (Calendar.getInstance().get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatDate(d, "MM-dd");
        }
        return formatDate(d, DAY);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares year and day-of-year in the default zone, so midnight, not a 24-hour gap, is
        // the boundary.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDefaultTime(String time) {
        return formatPublishTime(time);
    }

    public static String formatDisplayTime(String time) {
        return formatPublishTime(time);
    }

    public static String formatUpdateTime(String time) {
        return formatPublishTime(time);
    }

    public static String formatDefault(String time) {
        return formatPublishTime(time);
    }

    public static String getFriendlyTime(String time) {
        return formatPublishTime(time);
    }

    public static String formatCommentTime(String time) {
        return formatPublishTime(time);
    }

    public static String formatSimple(String time) {
        return formatPublishTime(time);
    }

    public static String formatDate(String time) {
        return formatPublishTime(time);
    }

    public static String formatTime(String time) {
        return formatPublishTime(time);
    }

    public static String getTimeAgo(long now, long time) {
        return TimeUtils.getTimeAgo(now, time);
    }

    // ------------------------------------------------------------ 时间差

    /**
     * from 到 to 的间隔文字，如 "2天3小时"、"5小时20分钟"、"12分钟"；不足 1 分钟为 "1分钟"。
     */
    public static String getTimeDiff(Date from, Date to) {
        if (from == null || to == null) {
            return "";
        }
        // The absolute gap is floored to whole minutes and raised to at least 1, so the order of
        // from and to does not matter.
        long minutes = Math.max(1, Math.abs(to.getTime() - from.getTime()) / 60000);
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        // Example: 1500 minutes gives 1 day and 1 hour, "1天1小时", because leftover minutes are
        // dropped once days are shown; 320 minutes gives "5小时20分钟".
        if (days > 0) {
            return days + "天" + (hours > 0 ? hours + "小时" : "");
        }
        if (hours > 0) {
            return hours + "小时" + (mins > 0 ? mins + "分钟" : "");
        }
        return mins + "分钟";
    }

    public static String getTimeDiff(Context context, Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String formatDuration(Context context, Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String formatTimeBetween(Context context, Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String getTimeDiffText(Context context, Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String formatShowTime(Context context, Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String formatTimeSpan(Context context, Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String getRemainTime(Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String getRemainingTime(Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String getPassedTime(Date from, Date to) {
        return getTimeDiff(from, to);
    }

    public static String getElapsedTime(Date from, Date to) {
        return getTimeDiff(from, to);
    }

    /** to - from，毫秒 */
    public static long getTimeDiff(long from, long to) {
        // The result is signed and is negative when to is earlier than from.
        return to - from;
    }

    public static long getTimeDiff(Timestamp from, Timestamp to) {
        return to.getTime() - from.getTime();
    }

    /**
     * from 到 to 相隔的整天数；任一为 null 时为 0。
     */
    public static int getDaysBetween(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        // Integer division truncates toward zero, so 47 hours gives 1, and a to earlier than from
        // gives a negative count.
        return (int) ((to.getTime() - from.getTime()) / (24 * 3600 * 1000L));
    }

    public static long getIntervalSeconds(long from, long to) {
        // Truncates toward zero to whole seconds.
        return (to - from) / 1000;
    }

    /**
     * 音视频时长（秒）显示为 "mm:ss"，一小时以上为 "HH:mm:ss"。
     */
    public static String formatDuration(Long seconds) {
        // Null and negative inputs become 0, which shows as "00:00".
        long s = seconds == null ? 0 : Math.max(0, seconds);
        if (s >= 3600) {
            // Example: 3725 seconds gives "01:02:05", and 125 seconds gives "02:05".
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * 毫秒时长按 pattern（如 "mm:ss"）显示。
     */
    public static String formatTime(int millis, String pattern) {
        SimpleDateFormat f = sdf(pattern);
        // UTC keeps the device's zone offset out of a duration, so 0 ms with "HH:mm:ss" shows
        // "00:00:00" in any zone. "mm" holds minutes within an hour, so with "mm:ss" both 65000 ms
        // and 3665000 ms show "01:05".
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(Math.max(0, millis)));
    }
}
