/*
 * Gson-mapped response holding one column, a column list, channel entries and app-closing
 * settings; objectFromData builds it from a JSON string.
 */
package com.torberio.activity.welcome.beans;

import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.torberio.activity.bean.NewColumn;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnsResponse implements Serializable {

    /**
     * column : {"cid":150,"name":"哲生园","parentId":0,"type":1,"viceType":0,"sortOrder":5,"columnStyle":6,"showStyle":1,"showLocSite":0,"isNav":0,"status":0,"children":[],"ruleType":0,"readerStatus":1,"newsNo":"","mailNo":"","link":"","zCookie":"","zCookieName":"","openCommon":0,"llCookie":"","disCookie":0}
     */

    public NewColumn column;

    /**
     * columns : [{"cid":150,"name":"哲生园","parentId":0,"type":1,"viceType":0,"sortOrder":5,"columnStyle":6,"showStyle":1,"showLocSite":0,"isNav":0,"status":0,"children":[],"ruleType":0,"readerStatus":1,"newsNo":"","mailNo":"","link":"","zCookie":"","zCookieName":"","openCommon":0,"llCookie":"1"}]
     */

    public ArrayList<NewColumn> columns;

    /**
     * 配置信息 closeApp为0，不关闭，为1表示关闭
     */
    public String closeApp;
    public String closeAppTitle;
    public String closeAppContent;

    /**
     * channel : [{"id":3,"name":"推荐","type":5,"cid":0}]
     */

    public ArrayList<ChannelBean> channel;

    public String serviceOrLocalData;

    /**
     * Any exception thrown while parsing is logged with its message and stack trace, and null is
     * returned, so callers must check for null; Gson also returns null for null input.
     */
    public static ColumnsResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnsResponse.class);
        }catch (Exception e){
            Logger.error("log","====="+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each entry in the channel array maps to one of these through its id, name, type and cid
     * fields.
     */
    public class ChannelBean implements Serializable{
        public int id;
        public String name;
        public int type;
        public int cid;
    }

}
