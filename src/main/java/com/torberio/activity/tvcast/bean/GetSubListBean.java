/*
 * Gson model of one recommended block holding its articles, sub-entries, name and recType;
 * objectFromData2 parses a JSON array of them.
 */
package com.torberio.activity.tvcast.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberio.activity.bean.RecSubColumn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSubListBean implements Serializable {
    public List<RecSubColumn.RecArticlesBean> recArticles;
    public String recName;
    public List<RecSubColumn.RecSubsBean> recSubs;
    public int recType;

    public static ArrayList<GetSubListBean> objectFromData2(String str) {
        try {
            // Malformed JSON is logged and a JSON null yields no list; both cases return an empty
            // list, so callers never receive null.
            ArrayList<GetSubListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<GetSubListBean>>() {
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
