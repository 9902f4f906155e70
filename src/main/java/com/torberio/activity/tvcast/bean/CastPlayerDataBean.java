package com.torberio.activity.tvcast.bean;

import java.io.Serializable;

public class CastPlayerDataBean implements Serializable {
    public String articleTime;
    public String columnID;
    public String fileID;
    public String pic;
    public String title;
    public String url;

    public String getTitle() {
        return title;
    }
}
