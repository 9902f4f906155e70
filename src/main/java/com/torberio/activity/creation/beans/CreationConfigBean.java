/*
 * Holds a topic ID and title parsed from JSON. objectFromData2 tries Gson first and falls back to
 * FastJson if Gson throws. If both throw, it returns an empty bean rather than null.
 */
package com.torberio.activity.creation.beans;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

public class CreationConfigBean {

    public int topicID;
    public String topicTitle;

    public static CreationConfigBean objectFromData2(String str) {
        try {
            return new Gson().fromJson(str, CreationConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            //阿里 FastJson
            try {
                return JSON.parseObject(str, CreationConfigBean.class);
            } catch (Exception e2) {
                e2.printStackTrace();
                return new CreationConfigBean();
            }
        }
    }
}
