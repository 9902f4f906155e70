/*
 * Parses a JSON object holding a list of URL entries; objectFromData returns null on null, empty
 * or malformed input.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class QRCodeBean implements Serializable {
    /**
     * Stays null when the JSON has no list key.
     */
    private List<QRCodeBean.ListBean> list;

    public static QRCodeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, QRCodeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<QRCodeBean.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
