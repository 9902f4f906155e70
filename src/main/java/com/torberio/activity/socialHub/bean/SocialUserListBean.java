/*
 * Models a user relation reply and parses its "list" array into listBean rows with Gson.
 */
package com.torberio.activity.socialHub.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberio.activity.util.GsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SocialUserListBean implements Serializable {

    public boolean success;
    public String msg;
    public String type;
    public ArrayList<listBean> list;


    public static class listBean implements Serializable {

        public String id;//用户id
        public String nickName;
        public String faceUrl;//头像图片
        public String fansNum;//粉丝数
        public String followNum;//关注数
        public String postNum;//帖子数
        public String getPraiseNum;//收到喜欢点赞数
        public String relateTime;//关注与粉丝关系建立时间
        public String relateType;//关注类型或粉丝类型
        public String relateUid;//(关注者或点赞者用户编号）
        public boolean isEachFollow = false;//是否互相关注
    }

    public static ArrayList<listBean> arrayInfoListFromData(String str) {
        try {
            Gson gson = new Gson();
            str = str.replaceAll("\\\\/", "/");
            Type listType = new TypeToken<ArrayList<listBean>>() {
            }.getType();
            // Slash unescaping and escapeInnerQuotes both run before the single Gson attempt;
            // unlike SocialDetailBean there is no fastjson fallback, and any exception yields an
            // empty list.
            str = GsonUtil.escapeInnerQuotes(str);
            return gson.fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
