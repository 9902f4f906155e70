/*
 * Gson model of a response with a success flag and a list of groups, each holding RecSubsBean
 * entries with column id, name, image URL and file id; objectFromData returns null when parsing
 * fails.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class RecSubColumnsTypeBean implements Serializable {
    private List<RecSubListBean> recSubList;
    /**
     * Stays false when the key is absent, since Gson leaves a primitive field at its default.
     */
    private boolean success;

    public static RecSubColumnsTypeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, RecSubColumnsTypeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<RecSubListBean> getRecSubList() {
        return recSubList;
    }

    public boolean getSuccess() {
        return success;
    }

    public static class RecSubListBean implements Serializable {
        private List<RecSubsBean> recSubs;

        public List<RecSubsBean> getRecSubs() {
            return recSubs;
        }

        public static class RecSubsBean implements Serializable {
            public int columnID;
            public String columnName;
            public String imgUrl;
            public String fileID;
        }
    }
}
