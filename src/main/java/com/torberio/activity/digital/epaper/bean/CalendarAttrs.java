/*
 * Carries the calendar settings that CalendarView shares with its month adapter and MonthView.
 * These are the dates that have a paper, per-date remarks, and the first month of the paging
 * range.
 */
package com.torberio.activity.digital.epaper.bean;

import java.io.Serializable;
import java.util.Map;

public class CalendarAttrs implements Serializable {
    private Map<String,String> dateRemarks;
    /**
     * Keys are unpadded "y.m.d". When this map is non-null, MonthView enables only days whose key
     * is present and drops the second label line.
     */
    private Map<String,String> dates;
    /**
     * CalendarView.init fills this with just {year, month} of the earliest page.
     */
    private int[] startDate;

    public Map<String,String> getDateRemarks() {
        return dateRemarks;
    }

    public void setDateRemarks(Map<String,String> dateRemarks) {
        this.dateRemarks = dateRemarks;
    }

    public Map<String,String> getDates() {
        return dates;
    }

    public void setDates(Map<String,String> dates) {
        this.dates = dates;
    }

    public int[] getStartDate() {
        return startDate;
    }

    public void setStartDate(int[] startDate) {
        this.startDate = startDate;
    }
}
