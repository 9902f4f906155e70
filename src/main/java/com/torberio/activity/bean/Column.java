/*
 * Serializable column record whose fields are mostly public and also exposed through getters and
 * setters, so a caller may use either path. NewColumn2ColumnBean converts a NewColumn into this
 * form by copying the fields the two share and leaving the rest at their defaults.
 */
package com.torberio.activity.bean;

import java.io.Serializable;

public class Column implements Serializable {
    public int accessType;
    public String allowUserGroupID;
    public String colLifeBg;
    /**
     * colRelInitPosition and colRelType have a getter but no setter, and no method in this class
     * assigns them, so on objects built by NewColumn2ColumnBean they stay null.
     */
    private String colRelInitPosition;
    private String colRelType;
    public int columnId;
    private String columnImgUrl;
    public String columnName;
    public String columnStyle;
    /**
     * columnTopNum also has only a getter, so it reads 0 on objects built by NewColumn2ColumnBean.
     */
    private int columnTopNum;
    public String columnType;
    public boolean customFlagNotSeekPlayPosition;
    public String description;
    public String fileID;
    private String fullNodeName;
    public int hasSubColumn;
    public String imgUrl;
    public String keyword;
    public String linkUrl;
    public int relationid;
    public String showColPubTime;
    public String showColRead;
    public String switchStyle;
    public int tipOffType;
    public int topCount;
    public int topicDetailType;

    /**
     * Returns null for null input. Otherwise it copies 16 fields, with the source's columnID
     * landing in columnId. Ten fields are not copied and keep their defaults: colRelInitPosition,
     * colRelType, columnImgUrl, columnTopNum, columnType, customFlagNotSeekPlayPosition, fileID,
     * fullNodeName, relationid and showColPubTime.
     */
    public static Column NewColumn2ColumnBean(NewColumn bean) {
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
        column.switchStyle = bean.switchStyle;
        column.tipOffType = bean.tipOffType;
        column.topCount = bean.topCount;
        column.topicDetailType = bean.topicDetailType;
        return column;
    }

    /**
     * Trims the text and parses a decimal int, giving 0 on any failure. For example " 42 " becomes
     * 42, while "4.2", "abc" and null all become 0; for null, trim throws and the catch returns 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getColRelInitPosition() {
        return colRelInitPosition;
    }

    public String getColRelType() {
        return colRelType;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public int getColumnTopNum() {
        return columnTopNum;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileID() {
        return fileID;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getTopicDetailType() {
        return topicDetailType;
    }
}
