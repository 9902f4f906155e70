/*
 * A plain serializable payload of public fields, with an AttachmentBean that groups picture,
 * video-cover and video lists. Latitude and longitude are 0.0 until set, and every other field is
 * null until set.
 */
package com.torberio.activity.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BaoliaoPostBean implements Serializable {
    public String attachment;
    public BaoliaoPostBean.AttachmentBean attachmentBean;
    public int classifyID;
    public String content;
    public String deviceID;
    public String locationAddress;
    public double locationLatitude;
    public double locationLongitude;
    public String phone;
    public String reporterID;
    public String reporterName;
    public String sid;
    public String sign;
    public String source;
    public String topic;
    public String userID;
    public String userName;

    public static class AttachmentBean implements Serializable {
        public ArrayList<String> pics;
        public ArrayList<String> videoPics;
        public ArrayList<String> videos;
    }
}
