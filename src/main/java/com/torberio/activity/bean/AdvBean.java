/*
 * Serializable holder for one advertisement: int IDs and type codes, plus title, end time,
 * subscript and image, content and share URLs kept as strings.
 */
package com.torberio.activity.bean;

import java.io.Serializable;

public class AdvBean implements Serializable {
    public int adArticleType;
    public int adLinkType;
    public String adSubscript;
    public int advID;
    public int articleID;
    public int articleLinkID;
    public String contentUrl;
    public String endTime;
    public String imgUrl;
    public String sharePic;
    public String title;
    public String type;
}
