/*
 * One recommended circle entry parsed with Gson, its author nested in UserInfoBean.
 */
package com.torberio.activity.socialHub.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecSocialListBean implements Serializable {
    public String circleAvatar;
    public String countHot;
    public String createModuleName;
    public String description;
    public String fileID;
    public String imageUrl;
    public String ip;
    public String ipAddress;
    public String isFollow;
    /**
     * The int fields are 0 when the JSON omits them, whereas missing strings stay null.
     */
    public int listStyle;
    public int showPosition;
    public int showTakephotoPosition;
    public int showTakephotoTime;
    public String showType;
    public String status;
    public String title;
    public RecSocialListBean.UserInfoBean userInfo;

    /**
     * Never returns null: null or empty input, a null parse result or any exception all yield a
     * new empty list.
     */
    public static ArrayList<RecSocialListBean> arrayListFromData(String str) {
        try {
            ArrayList<RecSocialListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<RecSocialListBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Author of the entry; userTpye must keep that exact name, because Gson matches JSON keys to
     * field names.
     */
    public static class UserInfoBean implements Serializable {
        public String avatar;
        public String nickName;
        public String uid;
        public String userTpye;
    }
}
