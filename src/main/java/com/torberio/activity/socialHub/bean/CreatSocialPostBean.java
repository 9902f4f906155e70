/*
 * Fields of a new circle post, all strings, kept Serializable so the object can travel in an
 * Intent or Bundle.
 */
package com.torberio.activity.socialHub.bean;

import java.io.Serializable;

public class CreatSocialPostBean implements Serializable {
    public String aid;
    public String areaID;
    public String attach;
    public String attachType;
    public String categoryID;
    public String content;
    public String gpsPosition;
    public String takePhotoPosition;
    public String takePhotoTime;
}
