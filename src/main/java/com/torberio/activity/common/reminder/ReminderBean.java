/*
 * A serializable reminder record, carried as JSON in alarm intents and stored as one database row
 * per fileID.
 */
package com.torberio.activity.common.reminder;

import java.io.Serializable;

/**
 * 提醒对象
 */

public class ReminderBean implements Serializable {
    //编号和检查具体看创建表的字段
    private int fileID;
    private String title;
    /**
     * Milliseconds of wall-clock time, used as the RTC_WAKEUP trigger and as the notification's
     * shown time.
     */
    private long alarm;//通知时间
    /**
     * Rows stored before the linkId column existed read back as 0, from the upgrade default.
     */
    private int linkID;


    public long getAlarm() {
        return alarm;
    }

    public int getFileID() {
        return fileID;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getTitle() {
        return title;
    }

    public void setAlarm(long alarm) {
        this.alarm = alarm;
    }

    public void setFileId(int fileID) {
        this.fileID = fileID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
