package com.torberio.activity.digital.epaper.bean;

import java.io.Serializable;
import java.util.Map;

public class CalendarAttrs implements Serializable {
    private Map<String,String> dateRemarks;
    private Map<String,String> dates;
    private int[] startDate;

    public Map<String,String> getDateRemarks() {
        return dateRemarks;
    }

    public Map<String,String> getDates() {
        return dates;
    }

    public int[] getStartDate() {
        return startDate;
    }
}
