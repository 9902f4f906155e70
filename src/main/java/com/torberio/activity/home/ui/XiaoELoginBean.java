/*
 * Gson model of a login response: a success flag, a message, and a nested loginInfo with code,
 * message and a data block holding user ids, a token key/value pair and an expiry. objectFromData
 * builds it from a JSON string.
 */
package com.torberio.activity.home.ui;

import com.galvovex.common.util.Logger;
import com.google.gson.Gson;

import java.io.Serializable;

public class XiaoELoginBean implements Serializable {

    public boolean success;
    public loginInfoBean loginInfo;
    public String msg;

    /**
     * Returns null when parsing throws; the failure is logged with the exception message. A null
     * input string also yields null from Gson.
     */
    public static XiaoELoginBean objectFromData(String str) {
        XiaoELoginBean bean = null;
        try {
            bean = new Gson().fromJson(str, XiaoELoginBean.class);
        } catch (Exception ex) {
            Logger.log("XiaoELoginBean", "XiaoELoginBean解析失败=====" + ex.getMessage());
            ex.printStackTrace();
        }
        return bean;
    }

    public class loginInfoBean implements Serializable {

        public String code;
        public String msg;
        public dataBean data;
    }

    public class dataBean implements Serializable {

        public String sdk_user_id;
        public int expires;
        public String token_key;
        public String token_value;
        public String user_id;
    }
}
