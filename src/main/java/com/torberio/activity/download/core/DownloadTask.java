/*
 * Serializable record of one audio download; start() hands this very object to the singleton
 * manager's queue, while getStatus reads the manager's state for an id instead of this object's
 * status field.
 */
package com.torberio.activity.download.core;

import java.io.Serializable;

/**
 * 一条音频离线下载任务。文件保存为 filePath/title.mp3。
 * 状态（播放页 AudioDialogActivity 按这些值显示下载图标）：-1 无任务，0 下载中，1 等待，2 已完成，3 失败，4 已暂停。
 */
public class DownloadTask implements Serializable {

    public static final int STATUS_NONE = -1;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_FINISHED = 2;

    /**
     * Set equal to fileId by the Builder; its string form is the manager's map key.
     */
    public long id;
    public long fileId;
    public String url;
    public String title;
    public String audioTime;
    public long columnId;
    public String audioSize;
    public String picUrl;
    public String filePath;
    public long totalBytes;
    public long downloadedBytes;
    /**
     * Stays STATUS_NONE until enqueue sets it to waiting.
     */
    public int status = STATUS_NONE;

    /**
     * 任务的状态码；id 为另一条任务时查的是那条任务的状态。
     */
    public long getStatus(String id) {
        return DownloadManager.getInstance().getDownloadStatus(id);
    }

    /**
     * 加入下载队列。
     */
    public void start() {
        DownloadManager.getInstance().enqueue(this);
    }

    public String getLocalPath() {
        // filePath "/d" and title "News" give "/d/News.mp3".
        return filePath + "/" + title + ".mp3";
    }

    /**
     * 建任务的构造器：createTask(...).setPic(pic).build()。
     */
    public static class Builder {
        private final DownloadTask task = new DownloadTask();

        /**
         * Package-private, so tasks are built through DownloadManager.createTask.
         */
        Builder(long fileId, String url, String title, String audioTime, long columnId, String audioSize, String dir) {
            task.id = fileId;
            task.fileId = fileId;
            task.url = url;
            task.title = title;
            task.audioTime = audioTime;
            task.columnId = columnId;
            task.audioSize = audioSize;
            task.filePath = dir;
        }

        public Builder setPic(String pic) {
            task.picUrl = pic;
            return this;
        }

        public DownloadTask build() {
            // Returns the same instance on every call.
            return task;
        }
    }
}
