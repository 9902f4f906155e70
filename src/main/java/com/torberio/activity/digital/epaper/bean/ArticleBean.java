package com.torberio.activity.digital.epaper.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {
    private int[] date;
    private String holiday;
    private String[] lunar;
    private String lunarHoliday;
    private String mark;
    private String remark;
    private int type;

    public void setDate(int year, int month, int day) {
        this.date = new int[]{year, month, day};
    }

    public int[] getDate() {
        return date;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public void setLunar(String[] lunar) {
        this.lunar = lunar;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
