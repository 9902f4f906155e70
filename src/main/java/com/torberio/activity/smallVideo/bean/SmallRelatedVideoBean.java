/*
 * Holds one related-video entry read by Gson from a JSON array, with a static helper that turns
 * the array text into a list of these entries.
 */
package com.torberio.activity.smallVideo.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmallRelatedVideoBean implements Serializable {
    private int articleType;
    /**
     * columnID, columnName, fileID and keyword are public and can be set directly; the other
     * fields are read only through getters.
     */
    public int columnID;
    public String columnName;
    public String fileID;
    public String keyword;
    private int linkID;
    private String pic1;
    private String publishTime;
    private int relId;
    private String relUrl;
    private String source;
    private String title;

    /**
     * Parses str as a JSON array of these beans; a parse exception is printed and, like a null
     * result, gives a new empty list, so callers never receive null.
     */
    public static List<SmallRelatedVideoBean> arraySmallRelatedBeanFromData(String str) {
        try {
            // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
            // builds beans rather than generic maps.
            List<SmallRelatedVideoBean> list = new Gson().fromJson(str, new TypeToken<List<SmallRelatedVideoBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int getArticleType() {
        return articleType;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getRelId() {
        return relId;
    }

    public String getRelUrl() {
        return relUrl;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }
}
