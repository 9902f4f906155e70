/*
 * Models a notice block parsed from JSON: a column header with display settings and a list of
 * notice entries. objectFromData parses the whole block with Gson and returns null on null, empty
 * or malformed input. ExchangeColumnBean.exchangeNoticeColumn then reads the header's name, image
 * and show flags to build a Column. Private fields have getters only and are never assigned in
 * this code.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NoticeColumn implements Serializable {
    /**
     * Public as well as exposed by getColumn; exchangeNoticeColumn reads it directly and returns
     * null when it is absent.
     */
    public NoticeColumn.ColumnBean column;
    /**
     * No initializer, so getList returns null when the JSON has no list key; callers must check
     * before iterating.
     */
    private List<NoticeColumn.ListBean> list;

    public static NoticeColumn objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NoticeColumn.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public NoticeColumn.ColumnBean getColumn() {
        return column;
    }

    public List<NoticeColumn.ListBean> getList() {
        return list;
    }

    /**
     * articleSize, noticeCount and noticeType are ints, so a missing key reads as 0 rather than
     * null.
     */
    public static class ColumnBean implements Serializable {
        public int articleShowStyle;
        private int articleSize;
        private String articleTitleColor;
        public String bulRollStyle;
        public String bulShowMore;
        public String columnName;
        public String imgUrl;
        private int noticeCount;
        private int noticeType;
        public String showColPubTime;
        public String showColRead;
        public String topColumnShowSign;
        public String topColumnType;

        public int getArticleSize() {
            return articleSize;
        }

        public String getArticleTitleColor() {
            return articleTitleColor;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getShowColPubTime() {
            return showColPubTime;
        }

        public String getShowColRead() {
            return showColRead;
        }
    }
    /**
     * One notice row; isTop and publishTime stay strings exactly as parsed, with no conversion
     * here.
     */
    public static class ListBean implements Serializable {
        private int countClick;
        private String isTop;
        private String pic1;
        private String publishTime;
        private String tag;
        private String title;

        public int getCountClick() {
            return countClick;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }
    }
}
