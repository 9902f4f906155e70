/*
 * Holds one tag record, and parses a JSON array of such records into a list with Gson. Any parse
 * exception prints a stack trace and returns an empty list instead of propagating.
 */
package com.torberio.activity.classTag.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 类目标签列表
 */
public class ClassTagBean implements Serializable {
    public int id;
    public int cid;
    public String tagName;
    public String createTime;
    public boolean isFollow;
    public boolean isSelect;
    public String tagPic;
    public int tagParentID;
    public int labelID;

    public static List<ClassTagBean> jsonDataArticleList(String inRawMessage) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ClassTagBean items rather than plain maps.
            Type type = new TypeToken<List<ClassTagBean>>() {
            }.getType();
            return new Gson().fromJson(inRawMessage,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}
