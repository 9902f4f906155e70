/*
 * Holds the parsed response for the subscription category page. sortSubCols groups columns under a
 * category header, subCols holds a flat column list, and success reports the request outcome.
 * SubColumnFragment receives the whole object as a Serializable argument and picks the group whose
 * header id matches its col_id, so every nested class implements Serializable as well.
 * setIsSubscribed is the only setter, and it lets a caller flip one column's state in place.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MoreSubscribeBean implements Serializable {
    private List<MoreSubscribeBean.SortSubColsBean> sortSubCols;
    private List<MoreSubscribeBean.SubColsBean> subCols;
    private boolean success;

    /**
     * Returns null on unparsable or empty input after printing the stack trace, so callers must
     * check the result first.
     */
    public static MoreSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MoreSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MoreSubscribeBean.SortSubColsBean> getSortSubCols() {
        return sortSubCols;
    }

    public List<MoreSubscribeBean.SubColsBean> getSubCols() {
        return subCols;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SortSubColsBean implements Serializable {
        /**
         * Group header. Its int columnID is compared with the fragment's col_id to select this
         * group.
         */
        private MoreSubscribeBean.SortSubColsBean.SortSubColumBean sortSubColum;
        private List<MoreSubscribeBean.SubColsBean> subCols;

        public MoreSubscribeBean.SortSubColsBean.SortSubColumBean getSortSubColum() {
            return sortSubColum;
        }

        public List<MoreSubscribeBean.SubColsBean> getSubCols() {
            return subCols;
        }

        public static class SortSubColumBean implements Serializable {
            private int columnID;
            private String columnName;

            public int getColumnID() {
                return columnID;
            }

            public String getColumnName() {
                return columnName;
            }
        }
    }

    /** 一个订阅号（栏目）：所在分组或平铺列表中的一项 */
    public static class SubColsBean implements Serializable {
        /**
         * The id is an int here, while RecSubscribeBean and SearchSubscribeBean keep columnID as a
         * String.
         */
        private int columnID;
        private String columnName;
        private String columnStyle;
        private String imgUrl;
        private String description;
        private boolean isSubscribed;
        /**
         * A text flag, not a boolean. SubColumnFragment treats only the exact value 1 as a
         * user-owned subscription and then passes userID along.
         */
        private String isUserSubscribe;
        private String userID;

        public int getColumnID() {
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

        public String getDescription() {
            return description;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        /**
         * Changes only this in-memory object; nothing is sent anywhere from here.
         */
        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public String getIsUserSubscribe() {
            return isUserSubscribe;
        }

        public String getUserID() {
            return userID;
        }
    }
}
