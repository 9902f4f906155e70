/*
 * Holds a column-classification reply parsed by Gson and copies its entries between the app's
 * column models. A reply carries one ColumnBean plus a list of ColumnsBean groups, and each group
 * holds its own ColumnBean list. The static converters copy the fields two types share into a new
 * object. Everything they do not copy is left as the new object's construction set it. keyLeader
 * and videoType are int here but String in NewColumn; they go one way through String.valueOf and
 * come back through toInt. Converters that test their argument return null for a null one.
 */
package com.torberio.activity.welcome.beans;

import com.google.gson.Gson;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;

import java.io.Serializable;
import java.util.List;

public class ColumnClassifyResponse implements Serializable {
    /**
     * Private, yet Gson fills it through reflection; it is read through getColumn.
     */
    private ColumnClassifyResponse.ColumnBean column;
    /**
     * Groups of the reply; Gson leaves this null when the JSON has no columns key.
     */
    public List<ColumnClassifyResponse.ColumnsBean> columns;

    /**
     * Any exception from Gson, such as one for malformed JSON, is printed and turned into a null
     * return, so callers get null rather than an exception.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnClassifyResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies 26 fields into a new NewColumn. The int keyLeader and videoType become text, e.g. 3
     * becomes "3" and an unset 0 becomes "0". homePoster, columnHomeCover43, articleNewUpdateTime,
     * liveBackground, tvAllowShare and nowSvgInfo are not carried over.
     */
    public static NewColumn columnsBean2NewColumn(ColumnBean bean) {
        if (bean == null) {
            return null;
        }
        NewColumn column = new NewColumn();
        column.accessType = bean.accessType;
        column.allowUserGroupID = bean.allowUserGroupID;
        column.channelType = bean.channelType;
        column.colLifeBg = bean.colLifeBg;
        column.colSubRelID = bean.colSubRelID;
        column.columnID = bean.columnID;
        column.columnName = bean.columnName;
        column.columnShowStyle = bean.columnShowStyle;
        column.columnStyle = bean.columnStyle;
        column.description = bean.description;
        column.fullColumn = bean.fullColumn;
        column.hasSubColumn = bean.hasSubColumn;
        column.imgUrl = bean.imgUrl;
        column.isHide = bean.isHide;
        column.keyLeader = String.valueOf(bean.keyLeader);
        column.keyword = bean.keyword;
        column.linkAppType = bean.linkAppType;
        column.linkUrl = bean.linkUrl;
        column.linkappAndroidpkg = bean.linkappAndroidpkg;
        column.linkmpPath = bean.linkmpPath;
        column.linkmpUserName = bean.linkmpUserName;
        column.liveAddress = bean.liveAddress;
        column.showColRead = bean.showColRead;
        column.topCount = bean.topCount;
        column.topicDetailType = bean.topicDetailType;
        column.videoType = String.valueOf(bean.videoType);
        return column;
    }

    /**
     * Builds a NewColumn with only columnID set; every other field is whatever NewColumn's
     * construction leaves.
     */
    public static NewColumn columnsBean2NewColumn(int columnID) {
        NewColumn column = new NewColumn();
        column.columnID = columnID;
        return column;
    }

    /**
     * Copies the 14 fields Column shares with ColumnBean, with the ID going into Column's
     * columnId, spelled with a lower-case d. channelType, keyLeader, videoType and the link fields
     * are not copied.
     */
    public static Column columnColumnsBean(ColumnBean bean) {
        if (bean == null) {
            return null;
        }
        Column column = new Column();
        column.accessType = bean.accessType;
        column.allowUserGroupID = bean.allowUserGroupID;
        column.colLifeBg = bean.colLifeBg;
        column.columnId = bean.columnID;
        column.columnName = bean.columnName;
        column.columnStyle = bean.columnStyle;
        column.description = bean.description;
        column.hasSubColumn = bean.hasSubColumn;
        column.imgUrl = bean.imgUrl;
        column.keyword = bean.keyword;
        column.linkUrl = bean.linkUrl;
        column.showColRead = bean.showColRead;
        column.topCount = bean.topCount;
        column.topicDetailType = bean.topicDetailType;
        return column;
    }

    /**
     * The conversion itself is Column.NewColumn2ColumnBean's; this overload only forwards the
     * NewColumn.
     */
    public static Column columnColumnsBean(NewColumn column) {
        return Column.NewColumn2ColumnBean(column);
    }

    /**
     * Gives the same result as columnColumnsBean: overload resolution picks its ColumnBean version
     * because the argument is declared as ColumnBean.
     */
    public static Column columnColumnBean(ColumnBean column) {
        return columnColumnsBean(column);
    }

    /**
     * Turns a group into a single ColumnBean by copying its eight scalar fields, homePoster among
     * them. The group's columns list, customFlag and nowSvgInfo are left out; the two nowSvgInfo
     * types are distinct classes, so that field could not be assigned across anyway.
     */
    public static ColumnBean columnsBean2TvColumnBean(ColumnsBean bean) {
        if (bean == null) {
            return null;
        }
        ColumnBean column = new ColumnBean();
        column.colLifeBg = bean.colLifeBg;
        column.columnID = bean.columnID;
        column.columnName = bean.columnName;
        column.columnStyle = bean.columnStyle;
        column.homePoster = bean.homePoster;
        column.imgUrl = bean.imgUrl;
        column.isHide = bean.isHide;
        column.liveAddress = bean.liveAddress;
        return column;
    }

    /**
     * Parses trimmed integer text, e.g. " 42 " gives 42. Null, empty, non-numeric or out-of-range
     * text gives 0, because every exception is caught, including the NullPointerException from
     * trim on null.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public ColumnClassifyResponse.ColumnBean getColumn() {
        return column;
    }

    public List<ColumnClassifyResponse.ColumnsBean> getColumns() {
        return columns;
    }

    /**
     * One column as the server sends it. Every field starts at its Java default (0 or null) until
     * Gson or a converter sets it.
     */
    public static class ColumnBean implements Serializable {
        public int accessType;
        public String allowUserGroupID;
        public String articleNewUpdateTime;
        public String channelType;
        public String colLifeBg;
        public String colSubRelID;
        public String columnHomeCover43;
        /**
         * The key every converter copies; it is columnID here and in NewColumn but columnId in
         * Column.
         */
        public int columnID;
        public String columnName;
        public int columnShowStyle;
        public String columnStyle;
        public String description;
        public String fullColumn;
        public int hasSubColumn;
        public String homePoster;
        public String imgUrl;
        public int isHide;
        /**
         * An int here but a String in NewColumn, as videoType is; the converters bridge the two
         * with String.valueOf and toInt.
         */
        public int keyLeader;
        public String keyword;
        public int linkAppType;
        public String linkUrl;
        public String linkappAndroidpkg;
        public String linkmpPath;
        public String linkmpUserName;
        public String liveAddress;
        /**
         * Private, with a getter and no setter; it gets a value only from Gson parsing, and no
         * converter copies it.
         */
        private String liveBackground;
        /**
         * Nested type distinct from ColumnsBean.NowSvgInfoBean though their fields match, so a
         * value of one cannot be assigned to the other.
         */
        public ColumnClassifyResponse.ColumnBean.NowSvgInfoBean nowSvgInfo;
        public String showColRead;
        public int topCount;
        public int topicDetailType;
        public String tvAllowShare;
        public int videoType;

        /**
         * Inverse of ColumnBean2NewColumn over the same 26 fields. NewColumn's text keyLeader and
         * videoType go back to int through toInt, so "7" comes back as 7 and "abc" or null as 0.
         */
        public static ColumnBean NewColumn2ColumnBean(NewColumn bean) {
            if (bean == null) {
                return null;
            }
            ColumnBean column = new ColumnBean();
            column.accessType = bean.accessType;
            column.allowUserGroupID = bean.allowUserGroupID;
            column.channelType = bean.channelType;
            column.colLifeBg = bean.colLifeBg;
            column.colSubRelID = bean.colSubRelID;
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.columnShowStyle = bean.columnShowStyle;
            column.columnStyle = bean.columnStyle;
            column.description = bean.description;
            column.fullColumn = bean.fullColumn;
            column.hasSubColumn = bean.hasSubColumn;
            column.imgUrl = bean.imgUrl;
            column.isHide = bean.isHide;
            column.keyLeader = toInt(bean.keyLeader);
            column.keyword = bean.keyword;
            column.linkAppType = bean.linkAppType;
            column.linkUrl = bean.linkUrl;
            column.linkappAndroidpkg = bean.linkappAndroidpkg;
            column.linkmpPath = bean.linkmpPath;
            column.linkmpUserName = bean.linkmpUserName;
            column.liveAddress = bean.liveAddress;
            column.showColRead = bean.showColRead;
            column.topCount = bean.topCount;
            column.topicDetailType = bean.topicDetailType;
            column.videoType = toInt(bean.videoType);
            return column;
        }

        /**
         * From a Column, only the 14 shared fields are copied, columnId into columnID. The rest
         * stay 0 or null, e.g. videoType 0 and channelType null.
         */
        public static ColumnBean NewColumn2ColumnBean(Column bean) {
            if (bean == null) {
                return null;
            }
            ColumnBean column = new ColumnBean();
            column.accessType = bean.accessType;
            column.allowUserGroupID = bean.allowUserGroupID;
            column.colLifeBg = bean.colLifeBg;
            column.columnID = bean.columnId;
            column.columnName = bean.columnName;
            column.columnStyle = bean.columnStyle;
            column.description = bean.description;
            column.hasSubColumn = bean.hasSubColumn;
            column.imgUrl = bean.imgUrl;
            column.keyword = bean.keyword;
            column.linkUrl = bean.linkUrl;
            column.showColRead = bean.showColRead;
            column.topCount = bean.topCount;
            column.topicDetailType = bean.topicDetailType;
            return column;
        }

        /**
         * Copies the 16 fields RecSubsBean supplies. accessType, allowUserGroupID, channelType,
         * keyLeader, videoType, liveAddress, showColRead and topicDetailType stay 0 or null.
         */
        public static ColumnBean NewColumn2ColumnBean(RecSubColumn.RecSubsBean bean) {
            if (bean == null) {
                return null;
            }
            ColumnBean column = new ColumnBean();
            column.colLifeBg = bean.colLifeBg;
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.columnStyle = bean.columnStyle;
            column.description = bean.description;
            column.fullColumn = bean.fullColumn;
            column.hasSubColumn = bean.hasSubColumn;
            column.imgUrl = bean.imgUrl;
            column.isHide = bean.isHide;
            column.keyword = bean.keyword;
            column.linkAppType = bean.linkAppType;
            column.linkUrl = bean.linkUrl;
            column.linkappAndroidpkg = bean.linkappAndroidpkg;
            column.linkmpPath = bean.linkmpPath;
            column.linkmpUserName = bean.linkmpUserName;
            column.topCount = bean.topCount;
            return column;
        }

        /**
         * Copies the same 26 fields, in the same way, as the outer
         * columnsBean2NewColumn(ColumnBean).
         */
        public static NewColumn ColumnBean2NewColumn(ColumnBean bean) {
            if (bean == null) {
                return null;
            }
            NewColumn column = new NewColumn();
            column.accessType = bean.accessType;
            column.allowUserGroupID = bean.allowUserGroupID;
            column.channelType = bean.channelType;
            column.colLifeBg = bean.colLifeBg;
            column.colSubRelID = bean.colSubRelID;
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.columnShowStyle = bean.columnShowStyle;
            column.columnStyle = bean.columnStyle;
            column.description = bean.description;
            column.fullColumn = bean.fullColumn;
            column.hasSubColumn = bean.hasSubColumn;
            column.imgUrl = bean.imgUrl;
            column.isHide = bean.isHide;
            column.keyLeader = String.valueOf(bean.keyLeader);
            column.keyword = bean.keyword;
            column.linkAppType = bean.linkAppType;
            column.linkUrl = bean.linkUrl;
            column.linkappAndroidpkg = bean.linkappAndroidpkg;
            column.linkmpPath = bean.linkmpPath;
            column.linkmpUserName = bean.linkmpUserName;
            column.liveAddress = bean.liveAddress;
            column.showColRead = bean.showColRead;
            column.topCount = bean.topCount;
            column.topicDetailType = bean.topicDetailType;
            column.videoType = String.valueOf(bean.videoType);
            return column;
        }

        /**
         * Same rule as the outer toInt: trimmed integer text, or 0 on any failure; e.g. "12" gives
         * 12 and null gives 0.
         */
        private static int toInt(String value) {
            try {
                return Integer.parseInt(value.trim());
            } catch (Exception e) {
                return 0;
            }
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getDescription() {
            return description;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public String getHomePoster() {
            return homePoster;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getLiveBackground() {
            return liveBackground;
        }

        public int getTopCount() {
            return topCount;
        }

        /**
         * Schedule info held in private fields with getters only; no method of this class sets
         * them, so values come from Gson parsing.
         */
        public static class NowSvgInfoBean implements Serializable {
            private String createTime;
            private String endTime;
            private String startTime;
            private String title;

            public String getCreateTime() {
                return createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }
        }
    }
    /**
     * A group of columns: its own identity and picture fields, plus the member ColumnBeans in
     * columns.
     */
    public static class ColumnsBean implements Serializable {
        public String colLifeBg;
        public int columnID;
        public String columnName;
        public String columnStyle;
        /**
         * Gson leaves this null when the JSON omits it.
         */
        public List<ColumnClassifyResponse.ColumnBean> columns;
        /**
         * Public field with no getter; no converter here copies it.
         */
        public boolean customFlag;
        public String homePoster;
        public String imgUrl;
        public int isHide;
        public String liveAddress;
        public ColumnClassifyResponse.ColumnsBean.NowSvgInfoBean nowSvgInfo;

        /**
         * Copies the seven fields a group shares with NewColumn. Unlike columnsBean2TvColumnBean,
         * it does not carry homePoster, and it does not carry the member list.
         */
        public static NewColumn ColumnsBean2NewColumn(ColumnsBean bean) {
            if (bean == null) {
                return null;
            }
            NewColumn column = new NewColumn();
            column.colLifeBg = bean.colLifeBg;
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.columnStyle = bean.columnStyle;
            column.imgUrl = bean.imgUrl;
            column.isHide = bean.isHide;
            column.liveAddress = bean.liveAddress;
            return column;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public List<ColumnClassifyResponse.ColumnBean> getColumns() {
            return columns;
        }

        public String getHomePoster() {
            return homePoster;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        /**
         * Same four private fields as ColumnBean.NowSvgInfoBean but a separate type; no method
         * here sets them, so they come only from Gson parsing.
         */
        public static class NowSvgInfoBean implements Serializable {
            private String createTime;
            private String endTime;
            private String startTime;
            private String title;

            public String getCreateTime() {
                return createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
