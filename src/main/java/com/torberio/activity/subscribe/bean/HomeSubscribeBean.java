package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class HomeSubscribeBean implements Serializable {
    private List<HomeSubscribeBean.SublistBean> sublist;

    public static HomeSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, HomeSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<HomeSubscribeBean.SublistBean> getSublist() {
        return sublist;
    }

    public static class SublistBean implements Serializable {
        private List<HomeSubscribeBean.SublistBean.SubArticallistBean> subArticallist;
        private HomeSubscribeBean.SublistBean.SubcolumnBean subcolumn;

        public List<HomeSubscribeBean.SublistBean.SubArticallistBean> getSubArticallist() {
            return subArticallist;
        }

        public HomeSubscribeBean.SublistBean.SubcolumnBean getSubcolumn() {
            return subcolumn;
        }

        public static class SubArticallistBean implements Serializable {
            private int fileID;

            public int getFileID() {
                return fileID;
            }
        }
        public static class SubcolumnBean implements Serializable {
            private String columnID;
            private String columnName;
            private String imgUrl;

            public String getColumnID() {
                return columnID;
            }

            public String getColumnName() {
                return columnName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
