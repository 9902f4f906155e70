/*
 * Gson model of a message, with a single-object parser that returns null on failure and a list
 * parser that returns an empty list instead. Only id, msgStatus and msgType have setters; the
 * other fields are set only by parsing.
 */
package com.torberio.activity.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgListBean implements Serializable {
    private String content;
    private String id;
    private String msgStatus;
    private String msgType;
    private String time;
    private String title;
    private String url;

    public static MsgListBean objectFromData(String str) {
        try {
            // A parse exception is printed and becomes a null return, which callers must check
            // for.
            return new Gson().fromJson(str, MsgListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<MsgListBean> arrayListFromData(String str) {
        try {
            // The TypeToken subclass carries the element type, so Gson builds MsgListBean objects
            // rather than generic maps.
            ArrayList<MsgListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<MsgListBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * The setters for id, status and type let callers change a parsed message in place.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
