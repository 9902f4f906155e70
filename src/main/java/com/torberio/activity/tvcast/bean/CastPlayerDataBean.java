/*
 * Serializable playlist entry whose public fields are read directly, for example title and
 * articleTime in CastPlaylistAdapter.
 */
package com.torberio.activity.tvcast.bean;

import java.io.Serializable;

public class CastPlayerDataBean implements Serializable {
    public String articleTime;
    public int columnID;
    public int fileID;
    public String pic;
    public String title;
    public String url;

    public int getFileID() {
        return fileID;
    }

    public String getTitle() {
        return title;
    }
}
