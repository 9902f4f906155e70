/*
 * Holds one day cell of the e-paper calendar: its date, holiday, lunar date, solar term and a
 * type. MonthView reads type to tell the shown month's days from padding days, and it picks the
 * cell's label from these fields.
 */
package com.torberio.activity.digital.epaper.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {
    /**
     * Always stored as {year, month, day} by setDate. MonthView builds its "y.m.d" lookup key from
     * these three numbers in this order and matches them against the selected date.
     */
    private int[] date;
    private String holiday;
    /**
     * MonthView uses element 1 as the fallback label when no holiday or term applies, and only if
     * the array has at least two entries.
     */
    private String[] lunar;
    private String lunarHoliday;
    private String mark;
    private String remark;
    private String term;
    /**
     * MonthView treats 1 as a day of the displayed month; any other value is a greyed, unclickable
     * padding day from a neighbouring month.
     */
    private int type;

    public void setDate(int year, int month, int day) {
        this.date = new int[]{year, month, day};
    }

    public int[] getDate() {
        return date;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String[] getLunar() {
        return lunar;
    }

    public void setLunar(String[] lunar) {
        this.lunar = lunar;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public void setLunarHoliday(String lunarHoliday) {
        this.lunarHoliday = lunarHoliday;
    }

    public String getMark() {
        return mark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
