/*
 * Converts Gregorian dates to Chinese lunar month and day names and lunar festivals, and finds the
 * day each solar term begins. toLunar goes through the platform's ChineseCalendar; termOf instead
 * computes the sun's apparent ecliptic longitude at the start and end of the day in Beijing time.
 * Note the month conventions differ: toLunar takes months from 1, termOf from 0 like Calendar.
 */
package com.torberio.activity.digital.epaper.ui;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 农历与二十四节气
 */
public class LunarUtils {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * 从太阳黄经 0 度（春分）起，每 15 度一个节气
     */
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    /**
     * 节气按北京时间定日
     */
    private static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+8");

    /**
     * 公历 y 年 m 月（从1开始）d 日的农历：{月名, 日名, 农历节日（没有为""）}
     */
    public static String[] toLunar(int y, int m, int d) {
        // The conversion is done at local noon of the given day, so the instant lies well inside
        // that civil day.
        ChineseCalendar lunar = lunarOf(y, m, d, 0);
        // ChineseCalendar counts months from 0, so 1 here is the first lunar month, which matches
        // the MONTHS table and the festival codes.
        int month = lunar.get(ChineseCalendar.MONTH) + 1;
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        String monthName = (leap ? "闰" : "") + MONTHS[month - 1] + "月";
        String holiday = "";
        // Festivals are looked up only for non-leap months, so a leap fifth month's fifth day is
        // not reported as a festival.
        if (!leap) {
            holiday = lunarHoliday(month, day);
        }
        // The eve check runs only when no festival matched. It looks one day ahead: if tomorrow is
        // day 1 of the non-leap first month, today is the last day of the year.
        if (holiday.isEmpty()) {
            // 腊月最后一天是除夕
            ChineseCalendar next = lunarOf(y, m, d, 1);
            if (next.get(ChineseCalendar.MONTH) == 0 && next.get(ChineseCalendar.DAY_OF_MONTH) == 1
                    && next.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
                holiday = "除夕";
            }
        }
        return new String[]{monthName, dayName(day), holiday};
    }

    /**
     * 公历 y 年 m 月（从0开始）d 日交节的节气，不是节气日返回""
     */
    public static String termOf(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance(BEIJING);
        calendar.clear();
        calendar.set(y, m, d);
        // The Unix epoch is Julian day 2440587.5, so this gives the Julian day of the instant the
        // Beijing calendar day starts, with fractions of a day kept.
        double jd = 2440587.5 + calendar.getTimeInMillis() / 86400000.0;
        // Each 15-degree band of longitude is one term index, 0 to 23.
        int start = (int) Math.floor(sunLongitude(jd) / 15);
        int end = (int) Math.floor(sunLongitude(jd + 1) / 15);
        // A term starts on this day if the band changes between this midnight and the next. For
        // example, 14.9 degrees at the start and 15.2 at the end give indices 0 and 1, so TERMS[1]
        // is returned. Crossing 360 gives indices 23 and 0, which yields TERMS[0].
        return start == end ? "" : TERMS[end];
    }

    private static ChineseCalendar lunarOf(int y, int m, int d, int addDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence m - 1. Hour 12 with minute 0 keeps the time at noon,
        // and adding days afterwards lets the month and year roll over.
        calendar.set(y, m - 1, d, 12, 0);
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        return new ChineseCalendar(calendar.getTime());
    }

    private static String lunarHoliday(int month, int day) {
        // The lunar month and day are packed as month * 100 + day, so the fifteenth of the eighth
        // month becomes 815.
        switch (month * 100 + day) {
            case 101:
                return "春节";
            case 115:
                return "元宵节";
            case 505:
                return "端午节";
            case 707:
                return "七夕";
            case 815:
                return "中秋节";
            case 909:
                return "重阳节";
            case 1208:
                return "腊八节";
            default:
                return "";
        }
    }

    private static String dayName(int day) {
        // Days 10, 20 and 30 are handled here because day % 10 - 1 would be -1 for them.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The tens digit picks the prefix and the units digit picks the numeral, so 23 gives index
        // 2 and digit index 2, and 1 gives index 0 and digit index 0.
        return DAY_TENS[day / 10] + DIGITS[day % 10 - 1];
    }

    /**
     * 儒略日 jd 时太阳的视黄经（度，0~360），精度约0.01度
     */
    private static double sunLongitude(double jd) {
        // t is Julian centuries since the epoch at Julian day 2451545.0. Each polynomial below is
        // in t.
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double mean = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        // The equation of centre is added to the mean longitude l0 to get the true longitude; mean
        // is the mean anomaly in radians.
        double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(mean)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * mean) + 0.000289 * Math.sin(3 * mean);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        // The constant and the sine of omega turn the true longitude into the apparent one.
        double longitude = l0 + center - 0.00569 - 0.00478 * Math.sin(omega);
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up by 360 to
        // land in [0, 360).
        longitude %= 360;
        return longitude < 0 ? longitude + 360 : longitude;
    }
}
