/*
 * Parses a JSON array of comment records, each with string ids, title, content and user name,
 * through arrayListBeanFromData.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecCommentsBean implements Serializable {
    private String articleType;
    /**
     * Ids and discussClosed are kept as strings, so callers comparing them with numbers must parse
     * them first.
     */
    private String columnID;
    private String content;
    private String discussClosed;
    private String fileID;
    private String title;
    private String userName;

    /**
     * Never returns null: an empty string, malformed JSON or a non-array all give a new empty
     * list, so callers can iterate without a check.
     */
    public static List<RecCommentsBean> arrayListBeanFromData(String str) {
        try {
            List<RecCommentsBean> list = new Gson().fromJson(str, new TypeToken<List<RecCommentsBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getArticleType() {
        return articleType;
    }

    public String getColumnID() {
        return columnID;
    }

    public String getContent() {
        return content;
    }

    public String getDiscussClosed() {
        return discussClosed;
    }

    public String getFileID() {
        return fileID;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }
}
