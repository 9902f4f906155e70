/*
 * Holds the my-subscriptions response after Gson parsing: a list of entries, each pairing one
 * subscription column with its articles. MySubActivityK reads only the column part of each entry
 * to build its rows. Gson fills the fields by reflection, so each field name must match its JSON
 * key, and the classes expose getters only.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class HomeSubscribeBean implements Serializable {
    private List<HomeSubscribeBean.SublistBean> sublist;

    /**
     * Returns null instead of throwing when the text does not fit this shape, after printing the
     * stack trace. Gson also returns null for empty input, so every caller must check for null
     * before calling a getter.
     */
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
        /**
         * Null when the key is absent from the JSON, because Gson leaves missing fields at their
         * defaults.
         */
        private List<HomeSubscribeBean.SublistBean.SubArticallistBean> subArticallist;
        private HomeSubscribeBean.SublistBean.SubcolumnBean subcolumn;

        public List<HomeSubscribeBean.SublistBean.SubArticallistBean> getSubArticallist() {
            return subArticallist;
        }

        public HomeSubscribeBean.SublistBean.SubcolumnBean getSubcolumn() {
            return subcolumn;
        }

        /** 订阅号的一篇稿件；SubscribeFragment 把它转回 JSON 作列表行，所以带上行显示与打开稿件用的字段 */
        public static class SubArticallistBean implements Serializable {
            private int fileID;
            private String linkID, columnID, title, articleType, pic1, pic2, pic3, bigPic, publishTime, realPublishTime,
                    tag, countClick, contentUrl, videoUrl, videoTime, sizeScale, isCopyright, livingStatus;

            public int getFileID() {
                return fileID;
            }
        }
        /**
         * Column header of one entry. MySubActivityK sends columnID as the cid extra and imgUrl as
         * the logo to the detail screen.
         */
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
