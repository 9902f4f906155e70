/*
 * Builds the data for a month calendar page and offers date and unit helpers. monthDays lays out
 * weekRows * 7 cells: trailing days of the previous month (type 0), every day of the month (type
 * 1), then leading days of the next month (type 2). buildDay makes each cell, attaching either a
 * lunar date or a caller-supplied label with its remark, plus a solar term and a festival name.
 * normalizeYearMonth maps a pager offset to a year and 1-based month, and the dp and sp helpers
 * size views.
 */
package com.torberio.activity.digital.epaper.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.torberio.activity.digital.epaper.bean.ArticleBean;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 日历工具类
 */
public class CalendarUtils {
    /**
     * 获取指定年月日的时间戳
     */
    public static long toMillis(int[] yearMonthDay) {
        // Index 1 goes straight to Calendar.set, so it is the zero-based month, and a two-element
        // array means the first of that month. The time of day stays at the current time.
        int day = yearMonthDay.length == 2 ? 1 : yearMonthDay[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(yearMonthDay[0], yearMonthDay[1], day);
        return calendar.getTimeInMillis();
    }

    /**
     * 返回今天的年月日,如: 2020,10,8
     * 月份从1开始算起
     */
    public static int[] today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so one is added to report January as 1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)
                + 1, calendar.get(Calendar.DAY_OF_MONTH)
        };
    }

    public static ArticleBean dayOf(int y, int m, int d) {
        // Passing no maps makes buildDay look up the lunar date.
        return buildDay(y, m, d, 1, null, null);
    }

    /**
     * 获取指定年月 上月和下月的日期
     * y代表year,m代表month,d代表day
     */
    public static List<ArticleBean> monthDays(int y, int m,
                                              Map<String, String> dates,
                                              Map<String, String> datesRemark) {
        List<ArticleBean> list = new ArrayList<>();
        //获取当月第一天的星期索引
        int dayOfFirst = CalendarInfo.firstWeekday(y, m - 1);
        //获取上月年月
        int lastY = m == 1 ? y - 1 : y;
        int lastM = m == 1 ? 12 : m - 1;
        //上月总天数
        int lastDays = CalendarInfo.daysInMonth(lastY, lastM);
        //获取当月总天数
        int days = CalendarInfo.daysInMonth(y, m);
        //获取下月年月
        int nextY = m == 12 ? y + 1 : y;
        int nextM = m == 12 ? 1 : m + 1;
        //上月需要填充的日期
        for (int i = 0; i < dayOfFirst; i++) {
            // For March 2024 the month starts on Friday (5) and February has 29 days, so 29 - 5 +
            // 1 = 25 yields Feb 25 to 29.
            list.add(buildDay(lastY, lastM,
                    lastDays - dayOfFirst + 1 + i, 0, dates, datesRemark));
        }
        //当前月有效日期
        for (int i = 0; i < days; i++) {
            list.add(buildDay(y, m, i + 1, 1, dates, datesRemark));
        }
        //获取下月需填充的日期
        int weekRows = weekRows(y, m);
        // Pads the grid to whole rows: March 2024 needs 6 rows, so 42 - 31 - 5 = 6 April days are
        // added.
        int preLen = weekRows * 7 - days - dayOfFirst;
        for (int i = 0; i < preLen; i++) {
            list.add(buildDay(nextY, nextM, i + 1, 2, dates, datesRemark));
        }
        return list;
    }

    public static int weekRows(int y, int m) {
        // Counts cells up to the month's last day and rounds up to whole weeks. March 2024 has 5 +
        // 31 = 36 cells, which is 5 full rows plus a remainder, so 6 rows. February 2015 starts on
        // Sunday with 28 days, exactly 4 rows, which is raised to 5.
        int  i = CalendarInfo.firstWeekday(y, m - 1) + CalendarInfo.daysInMonth(y, m);
        int  j = i % 7;
        int k = i / 7;
        if (j != 0) {
            k++;
        }
        //只占4行的月份也按5行显示
        return k == 4 ? 5 : k;
    }

    /**
     * 根据设备的dpi 将dp 转化为px
     */
    public static int toPixelsByDpi(Context context, int dp) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Integer math against the 160 dpi baseline truncates: 35 dp at 240 dpi gives 52 px.
        return dp * densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * 按 dp 单位换算尺寸
     */
    public static int dpToPx(Context context, int dp) {
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        // The cast truncates the float result instead of rounding it.
        return (int) applyDimension;
    }

    /**
     * sp 到 px的转化
     */
    public static int spToPx(Context context, int sp) {
        float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so the result grows with the system font
        // setting.
        return (int) (sp * scaleDensity);
    }

    private static ArticleBean buildDay(int y, int m, int d, int type,
                                        Map<String, String> dates, Map<String, String
                                                > datesRemark) {
        ArticleBean dayBean = new ArticleBean();
        dayBean.setDate(y, m, d);
        if (null == dates) {
            // Without a dates map, the lunar lookup supplies the month and day text from its first
            // two elements and a lunar holiday from the third.
            String[] lunars = LunarUtils.toLunar(y, m, d);
            dayBean.setLunar(new String[]{lunars[0], lunars[1]});
            dayBean.setLunarHoliday(lunars[2]);
        } else {
            // Labels are keyed without padding ("2024.3.5"), but remarks use a two-digit month and
            // day ("2024.03.05"). datesRemark is read whenever a label matches, so it must be
            // non-null then.
            if (dates.containsKey(y + "." + m + "." + d)) {
                dayBean.setLunar(new String[]{"", dates.get(y + "." + m + "." + d), ""});
                String month = m + "";
                if (month.length() == 1){
                    month = "0" + month;
                }
                String day = d + "";
                if (day.length() == 1){
                    day = "0" + day;
                }
                String remark = datesRemark.get(y + "." + month + "." + day);
                if (!StringUtils.isBlank(remark)){
                    dayBean.setRemark(remark);
                }
            } else {
                // Days without a label get three empty strings, so the lunar slot is never null.
                dayBean.setLunar(new String[]{"", "", ""});
            }
        }
        dayBean.setType(type);
        // The solar-term lookup takes a zero-based month, unlike the rest of this method.
        dayBean.setTerm(LunarUtils.termOf(y, m - 1, d));
        if (type == 0) {//上月填充的日期
            dayBean.setHoliday(CalendarInfo.festivalName(y, m, d));
        } else {
            dayBean.setHoliday(CalendarInfo.festivalName(y, m, d));
        }
        return dayBean;
    }

    /**
     * 根据前后滑偏移量(position)计算得到日期(年月)的值
     * YYYY,M
     */
    public static int[] normalizeYearMonth(int position,
                                           int baseYear,
                                           int monthInYear) {
        //position整除12得到year的偏移量
        int year = position / 12 + baseYear;
        //position求余12得到month在year上的偏移量
        int month = position % 12 + monthInYear;
        //字面量溢出需要校正
        if (month > 12) {
            // With a non-negative position, month is at most 11 + 12 = 23, so the remainder is
            // 1..11. Base October 2020 with position 5 gives 15, which becomes March 2021.
            month %= 12;
            year += 1;
        }
        //年月
        return new int[]{year, month};
    }

    /**
     * 拆分年月日
     */
    public static int[] splitDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            // Splits on literal dots, and each part goes through Integer.valueOf, so a non-numeric
            // part throws NumberFormatException. Empty or null input returns null.
            String[] ds = date.split("\\.");
            int[] days = new int[ds.length];
            for (int i = 0; i < ds.length; i++) {
                days[i] = Integer.valueOf(ds[i]);
            }
            return days;
        }
        return null;
    }

    /**
     * 计算两个日期之间的相隔月份
     */
    public static int monthDiff(int startY, int startM, int endY,
                                int endM) {
        // The result is positive when the start is later: start 2021.3 and end 2020.11 give 12 + 3
        // - 11 = 4.
        return (startY - endY) * 12 + startM - endM;
    }
}
