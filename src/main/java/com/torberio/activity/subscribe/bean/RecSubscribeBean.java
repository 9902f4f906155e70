package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class RecSubscribeBean implements Serializable {
    private String recName;
    private List<RecSubscribeBean.RecSubColsBean> recSubCols;
    private String recTag;
    private String subShowStyle;

    public static RecSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, RecSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public String getRecName() {
        return recName;
    }

    public List<RecSubscribeBean.RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    public String getRecTag() {
        return recTag;
    }

    public String getSubShowStyle() {
        return subShowStyle;
    }

    public static class RecSubColsBean implements Serializable {
        private String columnID;
        private String columnName;
        private String columnStyle;
        private String imgUrl;
        private boolean subscribed;

        public String getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isSubscribed() {
            return subscribed;
        }
    }
}
