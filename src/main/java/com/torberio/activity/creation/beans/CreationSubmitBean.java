/*
 * Serializable data holder for a creation being submitted. It carries the text, topic, link and
 * label IDs, cover and draft flags, video paths both remote and local, a signature and three
 * picture paths, with no behavior of its own.
 */
package com.torberio.activity.creation.beans;

import java.io.Serializable;
import java.util.HashMap;

public class CreationSubmitBean implements Serializable {

    public String topicName;
    public int aid;
    public String title;
    public String content;
    public HashMap<Integer,String> currentLabelID;
    public long linkID;
    public long topicID;
    public int bigPic;

    public int titleImageType;
    public int isDarft;
    public int isThreeArticleImg;
    public boolean isVideoArticle;
    public String videoHttpPath;
    public String videoFilePath;
    public String videoPicHttpPath;
    public String videoPicPath;

    public String sign;

    public  boolean saveFlag;

    public String pic1;
    public String pic2;
    public String pic3;
}
