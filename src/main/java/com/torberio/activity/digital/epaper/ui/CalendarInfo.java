/*
 * Derives calendar facts for the month grid: the weekday of a month's first day, the month's
 * length, and a festival label for a date. festivalName first matches fixed dates through a packed
 * month-and-day integer key. Other dates fall back to rule-based checks: an April day goes through
 * solarTerm's formula, and May or June days are compared with a Sunday computed by
 * nthWeekdayOffset, which uses firstWeekday. Every method is static and keeps no state, and an
 * empty string means no festival.
 */
package com.torberio.activity.digital.epaper.ui;

import android.text.TextUtils;

import java.util.Calendar;

public class CalendarInfo {

    /**
     * 判断传入的时间是否为清明节，不是则返回""
     */
    public static String solarTerm(int y, int m){
        // The second argument is compared against the computed day of the month, so festivalName
        // passes the day here rather than the month; only values 4 to 6 can match.
        String stTime = "";
        if (m >= 4 && m <= 6){
            if (y <= 1999){
                int leapDays = (y - 1900) / 4;
                // Before 2000 the base is 5.59, and after it 4.81. Each year adds 0.2422 and each
                // elapsed four years subtracts one. For 1990: 5.59 + 21.798 - 22 = 5.388,
                // truncated to day 5.
                double value = 5.59 + 0.2422 * ((y - 1900)) - leapDays;
                int day = (int) value;
                if (day == m){
                    stTime = "清明节";
                }
            } else {
                int leapDays = (y - 2000) / 4;
                // For 2024: 4.81 + 5.8128 - 6 = 4.6228, truncated to day 4, so only 4 matches.
                double value = 4.81 + 0.2422 * ((y - 2000)) - leapDays;
                int day = (int) value;
                if (day == m){
                    stTime = "清明节";
                }
            }
        }
        return stTime;
    }

    /**
     * 获取y年m月第一天对应的星期索引
     */
    public static int firstWeekday(int y, int m) {
        // m is the zero-based Calendar month, so callers holding a 1-based month pass m - 1.
        // DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday.
        Calendar calendar = Calendar.getInstance();
        calendar.set(y, m, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstDayOfWeek;
    }

    /**
     * 获取y年m月的总天数
     */
    public static int daysInMonth(int y, int m) {
        // m is 1-based, and anything outside 1..12 returns -1. February follows the Gregorian
        // rule: 2024 and 2000 give 29, and 1900 gives 28.
        switch (m) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return (y % 4 == 0 && y % 100 != 0) || (y % 400 == 0) ? 29 : 28;
            default:
                return -1;
        }
    }

    /**
     * 根据月日查询节日
     */
    public static String festivalName(int y, int m, int d) {
        // Shifts the month one digit left for single-digit days and two for others: Oct 1 gives
        // 10*10+1 = 101, Dec 25 gives 12*100+25 = 1225, and Mar 12 gives 312.
        int soltFestival = (int) (m * Math.pow(10, d >= 10 ? 2 : 1) + d);
        String ret = "";
        switch (soltFestival) {
            case 11:
                ret = "元旦";
                break;
            case 38:
                ret = "妇女节";
                break;
            case 41:
                ret = "愚人节";
                break;
            case 51:
                ret = "劳动节";
                break;
            case 54:
                ret = "青年节";
                break;
            case 61:
                ret = "儿童节";
                break;
            case 71:
                ret = "建党节";
                break;
            case 81:
                ret = "建军节";
                break;
            case 101:
                ret = "国庆节";
                break;
            case 1111:
                ret = "光棍节";
                break;
            case 1224:
                ret = "平安夜";
                break;
            case 1225:
                ret = "圣诞节";
                break;
            case 312:
                ret = "植树节";
                break;
            case 512:
                ret = "护士节";
                break;
            case 910:
                ret = "教师节";
                break;
            case 214:
                ret = "情人节";
                break;
        }
        // Fixed-date matches win, and only unmatched dates reach the rule-based checks below.
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        if (m == 4){
            ret = solarTerm(y, d);
        } else if (m == 5) {
            // May matches the second Sunday (ordinal 1), and June below matches the third (ordinal
            // 2).
            if (d == nthWeekdayOffset(y, m, 1)) {
                ret = "母亲节";
            }
        } else if (m == 6) {
            if (d == nthWeekdayOffset(y, m, 2)) {
                ret = "父亲节";
            }
        }
        return ret;
    }

    // 该月第一个星期日再往后 ordinal 周的日期
    private static int nthWeekdayOffset(int y, int m, int ordinal) {
        // Sunday's 0 becomes 7, so 8 - day is the date of the month's first Sunday, and each
        // ordinal adds a week. May 2024 starts on a Wednesday (3): 8 - 3 = 5, and adding 7 gives
        // 12.
        int day = firstWeekday(y, m - 1);
        if (day == 0) {
            day = 7;
        }
        return 7 - day + 1 + (ordinal * 7);
    }

}
