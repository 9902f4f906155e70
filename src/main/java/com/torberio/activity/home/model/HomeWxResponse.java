/*
 * Parses a success flag and a list of entries through Gson. Each entry exposes id, image, page
 * title, position and URL through getters only.
 */
package com.torberio.activity.home.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWxResponse implements Serializable {
    private boolean success;
    private ArrayList<HomeWxResponse.WxListEntity> wxList;

    /**
     * Returns null on a parsing error or null input. A missing success key reads as false and a
     * missing list as null.
     */
    public static HomeWxResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, HomeWxResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<HomeWxResponse.WxListEntity> getWxList() {
        return wxList;
    }

    /**
     * Has no setters, so after parsing the entries are read-only to callers.
     */
    public static class WxListEntity implements Serializable {
        private int wxMsgID;
        private String wxMsgImg;
        private String wxMsgPageTitle;
        private int wxMsgPos;
        private String wxMsgUrl;

        public int getWxMsgID() {
            return wxMsgID;
        }

        public String getWxMsgImg() {
            return wxMsgImg;
        }

        public String getWxMsgPageTitle() {
            return wxMsgPageTitle;
        }

        public int getWxMsgPos() {
            return wxMsgPos;
        }

        public String getWxMsgUrl() {
            return wxMsgUrl;
        }
    }
}
