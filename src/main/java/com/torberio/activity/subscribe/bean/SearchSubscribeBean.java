/*
 * Holds a parsed search result that lists matching subscription columns. Every field is public and
 * read without getters, and objectFromData returns null when the text cannot be parsed.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SearchSubscribeBean implements Serializable {
    public String msg;
    public List<SearchSubscribeBean.SubColsBean> subCols;
    public boolean success;

    public static SearchSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SearchSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SubColsBean implements Serializable {
        /**
         * These values stay Strings here, including columnID, which MoreSubscribeBean keeps as an
         * int.
         */
        public String columnID;
        public String columnName;
        public String columnStyle;
        public String description;
        public String imgUrl;
        public boolean isSubscribed;
        public String isUserSubscribe;
        public String userID;

        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }
}
