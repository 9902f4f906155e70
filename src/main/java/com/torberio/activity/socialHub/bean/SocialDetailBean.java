/*
 * Holds a circle detail reply (circle info, notice list and related articles) and parses notice
 * JSON into infoBean objects. The list and single-object parsers first turn "\/" into "/" and try
 * Gson, then fall back to fastjson. If both parsers fail, they return an empty result rather than
 * throw.
 */
package com.torberio.activity.socialHub.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.util.GsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SocialDetailBean implements Serializable {

    public RecSocialListBean info;//圈子详情


    public boolean success;
    public String msg;
    public ArrayList<infoBean> noticeList;
    public ArrayList<AudioArticleBean> relArticle;

    public static SocialDetailBean objectFromData(String str) {
       // There is no fallback here, so malformed input makes Gson throw to the caller.
       return new Gson().fromJson(str, SocialDetailBean.class);
    }

    public static ArrayList<infoBean> arrayInfoListFromData(String str) {
        try {
            Gson gson = new Gson();
            // The fallback below receives this already rewritten string.
            str = str.replaceAll("\\\\/", "/");
            Type listType = new TypeToken<ArrayList<infoBean>>() {
            }.getType();

            return gson.fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The fastjson retry also passes the text through GsonUtil.escapeInnerQuotes and turns
            // a null result into an empty list.
            ArrayList<infoBean> listInfo = (ArrayList<infoBean>) JSON.parseArray(GsonUtil.escapeInnerQuotes(str), infoBean.class);
            if(listInfo == null){
                return new ArrayList<>();
            }
            return listInfo;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static infoBean objectFromData2(String str) {
        try {
            str = str.replaceAll("\\\\/", "/");
            return  new Gson().fromJson(str, infoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return  JSON.parseObject(str, infoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When both parsers fail, the result is an infoBean whose fields are all null.
        return new infoBean();
    }

    public static class infoBean implements Serializable {
        public String noticeID;//id
        public String title;//标题
        public String content;//内容
        public String status;//STATUS
        public String aid;//附件文章id
        public String creatTime;//时间
        private String ipAddress;//地址;
        private String ip;//IP;

        /**
         * Passes the private ipAddress and ip fields to ReaderApplication and returns the string
         * it builds.
         */
        public String getIpLocation() {
            return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
        }
    }
}
