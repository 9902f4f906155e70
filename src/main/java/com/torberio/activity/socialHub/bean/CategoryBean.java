/*
 * Circle categories, each an int id and a name, parsed from a JSON array with Gson.
 */
package com.torberio.activity.socialHub.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryBean implements Serializable {
    public int id;
    public String name;

    /**
     * Returns the parsed list, or a new empty list when the input is null or empty, parses to
     * null, or throws, so callers never get null.
     */
    public static ArrayList<CategoryBean> arrayListFromData(String str) {
        try {
            ArrayList<CategoryBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<CategoryBean>>() {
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
