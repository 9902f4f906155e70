package com.torberio.activity.audio.download;

import java.io.Serializable;

/**
 * One audio of the download queue, built from an audio column item: the file id, the audio url
 * and what the queue shows (title, cover, duration, size, publish time and read count).
 */
public class MyDownloadBean implements Serializable {

    public String id;
    public String url;
    public String title;
    public String pic;
    public int columnID;
    public String audioTime;
    public String audioSize;
    public long audioSizeLong;
    public String publishTime;
    public String readCount;
}
