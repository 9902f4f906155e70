/*
 * Turns JSON text from a subscription tab menu into Java objects: one container holds a single
 * column record plus a list of further column records, and each record has the same set of display
 * and count attributes. The static objectFromData and array...FromData methods are the entry
 * points. Each one builds its own Gson instance, parses the string and returns new beans, and no
 * state is kept between calls. Gson matches JSON keys to field names by reflection rather than
 * through the getters and setters, so the field names themselves must match the JSON keys. The
 * accessors only read and write those fields after parsing.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Container with one column read from the "column" key and a list read from the "columns" key;
 * either one stays null when its key is absent from the JSON.
 */
public class TabMeunSubscribeBean {

    /**
     * Null when the "column" key is missing or set to JSON null.
     */
    private ColumnBean column;
    /**
     * Holds ColumnsBean entries, not ColumnBean, even though both carry the same fields; the order
     * follows the JSON array.
     */
    private List<ColumnsBean> columns;

    /**
     * Expects a JSON array such as [{"column":{...},"columns":[...]}] and returns a new list with
     * one container per element. A null or empty string gives null rather than an empty list, and
     * text whose top level is not an array throws JsonSyntaxException.
     */
    public static List<TabMeunSubscribeBean> arrayTabMeunSubscribeBeanFromData(String str) {

        // The empty anonymous subclass keeps the full generic type ArrayList<TabMeunSubscribeBean>
        // at runtime. A raw List class would lose the element type to erasure, and Gson would then
        // build maps instead of beans.
        Type listType = new TypeToken<ArrayList<TabMeunSubscribeBean>>() {
        }.getType();

        // A new Gson is created on every call, so nothing is cached or shared between parses.
        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses one JSON object into one container. Unknown keys are skipped, missing keys leave
     * their fields null, and a null or empty string returns null.
     */
    public static TabMeunSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, TabMeunSubscribeBean.class);
    }

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * bean.
     */
    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns) {
        // Keeps the caller's list as is; later changes to that list show through this bean.
        this.columns = columns;
    }

    /**
     * One column record. Being static, Gson can create it through its implicit no-argument
     * constructor without an enclosing container.
     */
    public static class ColumnBean {

        private String channelType;
        /**
         * Kept as a String, so any numeric use needs parsing first, and a missing key leaves null
         * rather than 0.
         */
        private String colInitSubCount;
        private String colLifeBg;
        /**
         * Int fields like this one stay 0 when the key is absent, so a stored 0 cannot be told
         * apart from a missing value.
         */
        private int colNaviType;
        private int colPcWeb;
        private String colSubCount;
        private int colSubRelID;
        /**
         * A JSON number outside the int range makes Gson throw during parsing; the value is not
         * wrapped or truncated.
         */
        private int columnID;
        private String columnName;
        private String columnStyle;
        private String description;
        private String fullColumn;
        private int hasSubColumn;
        private String imgBigUrl;
        private String imgUrl;
        private String imgUrlUncheck;
        private int isHide;
        private String keyword;
        private String linkUrl;
        private int noticeCount;
        private int noticeType;
        private int showColPubTime;
        private int showColRead;
        private int topCount;
        /**
         * Stored as text, so comparing two versions with String methods compares characters, e.g.
         * "10" sorts before "9".
         */
        private String version;
        /**
         * Public and without accessors, yet Gson still fills it because it writes fields directly;
         * callers read it as a field.
         */
        public String subscript;
        public String subscriptPic;

        /**
         * Parses a JSON array of bare column objects with no container wrapper. It follows the
         * same rules as the container's list parser: null for null or empty text, and an exception
         * when the top level is not an array.
         */
        public static List<ColumnBean> arrayColumnBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ColumnBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Parses one bare column object; null or empty text gives null.
         */
        public static ColumnBean objectFromData(String str) {

            return new Gson().fromJson(str, ColumnBean.class);
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public void setColLifeBg(String colLifeBg) {
            this.colLifeBg = colLifeBg;
        }

        public int getColNaviType() {
            return colNaviType;
        }

        public void setColNaviType(int colNaviType) {
            this.colNaviType = colNaviType;
        }

        public int getColPcWeb() {
            return colPcWeb;
        }

        public void setColPcWeb(int colPcWeb) {
            this.colPcWeb = colPcWeb;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public int getColSubRelID() {
            return colSubRelID;
        }

        public void setColSubRelID(int colSubRelID) {
            this.colSubRelID = colSubRelID;
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrlUncheck() {
            return imgUrlUncheck;
        }

        public void setImgUrlUncheck(String imgUrlUncheck) {
            this.imgUrlUncheck = imgUrlUncheck;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        public void setShowColPubTime(int showColPubTime) {
            this.showColPubTime = showColPubTime;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public void setShowColRead(int showColRead) {
            this.showColRead = showColRead;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Has the same fields as ColumnBean but is a separate type with no static parse methods, used
     * for the "columns" list. A field added or renamed in one class is not reflected in the other,
     * so both must be edited together to keep matching the JSON.
     */
    public static class ColumnsBean {

        private String channelType;
        private String colInitSubCount;
        private String colLifeBg;
        private int colNaviType;
        private int colPcWeb;
        private String colSubCount;
        private int colSubRelID;
        private int columnID;
        private String columnName;
        private String columnStyle;
        private String description;
        private String fullColumn;
        private int hasSubColumn;
        private String imgBigUrl;
        private String imgUrl;
        private String imgUrlUncheck;
        private int isHide;
        private String keyword;
        private String linkUrl;
        private int noticeCount;
        private int noticeType;
        private int showColPubTime;
        private int showColRead;
        private int topCount;
        private String version;
        /**
         * Like subscript, a public field that Gson fills directly.
         */
        public String subscript;
        public String subscriptPic;

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public void setColLifeBg(String colLifeBg) {
            this.colLifeBg = colLifeBg;
        }

        public int getColNaviType() {
            return colNaviType;
        }

        public void setColNaviType(int colNaviType) {
            this.colNaviType = colNaviType;
        }

        public int getColPcWeb() {
            return colPcWeb;
        }

        public void setColPcWeb(int colPcWeb) {
            this.colPcWeb = colPcWeb;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public int getColSubRelID() {
            return colSubRelID;
        }

        public void setColSubRelID(int colSubRelID) {
            this.colSubRelID = colSubRelID;
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrlUncheck() {
            return imgUrlUncheck;
        }

        public void setImgUrlUncheck(String imgUrlUncheck) {
            this.imgUrlUncheck = imgUrlUncheck;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        public void setShowColPubTime(int showColPubTime) {
            this.showColPubTime = showColPubTime;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public void setShowColRead(int showColRead) {
            this.showColRead = showColRead;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
