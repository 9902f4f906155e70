/*
 * Holds a follow-subscribe result that Gson parses from JSON: a type string and a list of per-cid
 * entries, each with its cid, message and success flag.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class FolSubscribeBean implements Serializable {
    private List<FolSubscribeBean.CidsBean> cids;
    private String type;

    /**
     * Any parse failure, such as malformed JSON, is printed and becomes a null return, so callers
     * must check for null. Gson also returns null for null or empty input.
     */
    public static FolSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, FolSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<FolSubscribeBean.CidsBean> getCids() {
        return cids;
    }

    public String getType() {
        return type;
    }

    public static class CidsBean implements Serializable {
        private String cid;
        private String msg;
        private boolean success;

        public String getCid() {
            return cid;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
