/*
 * Gson model of a blocked user, with an id, an avatar URL and a nickname, parsed in bulk by
 * arrayListFromData.
 */
package com.torberio.activity.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBlockListBean implements Serializable {
    private String blockUid;
    private String faceUrl;
    private String nickName;

    public static ArrayList<UserBlockListBean> arrayListFromData(String str) {
        try {
            ArrayList<UserBlockListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<UserBlockListBean>>() {
            }.getType());
            // A null result or a parse exception gives an empty list, never null.
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getBlockUid() {
        return blockUid;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
