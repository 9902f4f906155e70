/*
 * Holds a column tree that Gson decodes from JSON. It has one parent NewColumn and a list of
 * sub-columns, and each sub-column can carry its own nested list of leaf entries. Callers turn a
 * response string into an instance through objectFromData, then read the parent and its children
 * through the two getters. The nested classes expose public fields that are read directly. Fields
 * missing from the JSON keep Java defaults: null for references and 0 for ints.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ServiceBean implements Serializable {
    private NewColumn column;
    private List<ServiceBean.ColumnsBeanX> columns;

    /**
     * Any exception thrown while parsing is printed and swallowed, so the caller gets null for
     * malformed text and must check for it before use.
     */
    public static ServiceBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ServiceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public NewColumn getColumn() {
        return column;
    }

    public List<ServiceBean.ColumnsBeanX> getColumns() {
        return columns;
    }

    public static class ColumnsBeanX implements Serializable {
        public String channelType;
        public String colSubRelID;
        public int colSubType;
        public int columnID;
        public String columnName;
        public String columnStyle;
        /**
         * This is the third level of the tree. Its element type has the same link and display
         * fields but no further list, so the nesting stops here.
         */
        public List<ServiceBean.ColumnsBeanX.ColumnsBeanService> columns;
        public int defaultSwitchPostion;
        public String description;
        public int hasSubColumn;
        public String imgUrl;
        public int isHide;
        public String keyword;
        public int linkAppType;
        public String linkUrl;
        public String linkappAndroidpkg;
        public String linkmpPath;
        public String linkmpUserName;
        public int politicsType;
        public int topCount;

        public String getColSubRelID() {
            return colSubRelID;
        }

        public static class ColumnsBeanService implements Serializable {
            public String channelType;
            public String colSubRelID;
            public int colSubType;
            public int columnID;
            public String columnName;
            public String columnStyle;
            public String description;
            public int hasSubColumn;
            public String imgUrl;
            public int isHide;
            public String keyword;
            public int linkAppType;
            public String linkUrl;
            public String linkappAndroidpkg;
            public String linkmpPath;
            public String linkmpUserName;
            public int politicsType;
            public int topCount;
        }
    }
}
