/*
 * Gson data holder for a comment record on one of the user's topic discussions, with a parser that
 * turns a JSON array into a list of records. Its public fields are filled by matching JSON key
 * names.
 */
package com.torberio.activity.topicPlus.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTopicCommentBean implements Serializable {
    public String avatar;
    public String columnID;
    public String commentContent;
    public String commentUserName;
    public String createTime;
    public int discussID;
    public String praiseUserName;
    public String selfContent;
    public int topicID;
    public String topicTitle;

    /**
     * Never returns null: malformed JSON, or JSON that parses to null, gives an empty list, and
     * the exception is printed rather than thrown.
     */
    public static ArrayList<MyTopicCommentBean> arrayConfigBeanFromData(String str) {
        try {
            ArrayList<MyTopicCommentBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<MyTopicCommentBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
