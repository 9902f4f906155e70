/*
 * Gson model of an id and name pair, parsed from a JSON array by arrayListFromData, which prints
 * any parse error.
 */
package com.torberio.activity.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitesGroupBean implements Serializable {
    private int id;
    private String name;

    public static ArrayList<ActivitesGroupBean> arrayListFromData(String str) {
        try {
            ArrayList<ActivitesGroupBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<ActivitesGroupBean>>() {
            }.getType());
            // A null result and an exception both end in an empty list, so callers never get null.
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
