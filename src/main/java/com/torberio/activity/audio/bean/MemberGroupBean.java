/*
 * Turns a JSON array text into a list of MemberGroupBean through Gson, never returning null.
 */
package com.torberio.activity.audio.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberGroupBean implements Serializable {
    public static ArrayList<MemberGroupBean> jsonDataArticleList(String str) {
        try {
            ArrayList<MemberGroupBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<MemberGroupBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when Gson yields null (null input) or throws on bad JSON; the caller gets a new
        // empty list.
        return new ArrayList<>();
    }
}
