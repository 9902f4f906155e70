/*
 * Gson model of a short article record holding column id, file id, title, content URL and one
 * picture; objectFromData prints the stack trace and returns null when the JSON can't be parsed.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class NewsSimpleDetail implements Serializable {
    public int columnID;
    public String contentUrl;
    public int fileID;
    public String pic1;
    public String title;

    public static NewsSimpleDetail objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsSimpleDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
