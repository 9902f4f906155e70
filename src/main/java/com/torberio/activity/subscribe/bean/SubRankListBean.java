/*
 * Holds a parsed ranking-list response. Each entry names a recommendation block and reuses
 * RecSubColumn's nested types for its phase info, articles and subscriptions. All fields are
 * public, and objectFromData returns null on bad input.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;
import com.torberio.activity.bean.RecSubColumn;

import java.io.Serializable;
import java.util.List;

public class SubRankListBean implements Serializable {
    public List<SubRankListBean.RecSubListBean> recSubList;

    public static SubRankListBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SubRankListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class RecSubListBean implements Serializable {
        public String columnID;
        /**
         * The name must match the JSON key rankPhaseInfor exactly, because Gson binds by field
         * name.
         */
        public RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfor;
        public List<RecSubColumn.RecArticlesBean> recArticles;
        public String recName;
        public List<RecSubColumn.RecSubsBean> recSubs;
        public String recType;
    }
}
