/*
 * Gson model of one activity in a list reply; arrayListFromData returns an empty list rather than
 * null on a null result or a parse error.
 */
package com.torberio.activity.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitesListBean implements Serializable {
    private String activeEndTime;
    /**
     * A String here, while the detail bean holds activeIsEnter as an int.
     */
    private String activeIsEnter;
    /**
     * Passed to ArticleNavigator.openActivityDetail when a list row is clicked.
     */
    private int activeListType;
    private String activeStartTime;
    private String activeType;
    private String bigPic;
    private String enterEndTime;
    private String enterStartTime;
    /**
     * An int here but a String in the detail bean; the list page converts it before opening
     * details.
     */
    private int fileID;
    private String pic1;
    private String sharePic;
    private String tag;
    /**
     * Spelled takepartStatus, unlike takePartStatus in the detail bean; Gson matches field names
     * exactly, so each spelling must equal its own JSON key.
     */
    private int takepartStatus;
    private String title;

    public static ArrayList<ActivitesListBean> arrayListFromData(String str) {
        try {
            ArrayList<ActivitesListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<ActivitesListBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public String getActiveIsEnter() {
        return activeIsEnter;
    }

    public int getActiveListType() {
        return activeListType;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public String getActiveType() {
        return activeType;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getEnterEndTime() {
        return enterEndTime;
    }

    public String getEnterStartTime() {
        return enterStartTime;
    }

    public int getFileID() {
        return fileID;
    }

    public String getPic1() {
        return pic1;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getTag() {
        return tag;
    }

    public int getTakepartStatus() {
        return takepartStatus;
    }

    public String getTitle() {
        return title;
    }
}
