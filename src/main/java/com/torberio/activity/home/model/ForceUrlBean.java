/*
 * Public string fields describing device, network, app and location, all null until set.
 * ContentBean with event, remark and time is a separate nested type, and the content field itself
 * is a plain String.
 */
package com.torberio.activity.home.model;

import java.io.Serializable;

public class ForceUrlBean implements Serializable {
    public String androidId;
    public String appKey;
    public String appName;
    public String carrier;
    public String city;
    public String content;
    public String deviceId;
    public String district;
    public String imei;
    public String ip;
    public String mac;
    public String nation;
    public String networkType;
    public String os;
    public String osVersion;
    public String phoneModel;
    public String province;
    public String screenSize;

    public static class ContentBean implements Serializable {
        public String event;
        public String remark;
        public String time;
    }
}
