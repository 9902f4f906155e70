/*
 * Serializable live record that DetailLivingFragment reads from its arguments; it sends linkID
 * with every list request and uses content as the default share text.
 */
package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class SeeLiving implements Serializable {
    public String content;
    public String fileId;
    public String linkID;
    public String liveMode;
    public String publishtime;
    public String title;

    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }
}
