/*
 * Holds the parsed response for a recommended-subscriptions block: a name, a tag, a display style
 * and the recommended columns, each with its subscribed flag. msg and a column's description are
 * public fields read directly; the rest go through getters.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class RecSubscribeBean implements Serializable {
    public String msg;
    private String recName;
    private List<RecSubscribeBean.RecSubColsBean> recSubCols;
    private String recTag;
    private String subShowStyle;
    private boolean success;

    /**
     * Returns null on parse failure or empty input, so callers must check for null before reading
     * any getter.
     */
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

    public boolean isSuccess() {
        return success;
    }

    public static class RecSubColsBean implements Serializable {
        /**
         * A String id, unlike the int columnID in MoreSubscribeBean, so ids from the two beans
         * only compare after conversion.
         */
        private String columnID;
        private String columnName;
        private String columnStyle;
        public String description;
        private String imgUrl;
        private boolean isSubscribed;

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

        /**
         * isIsSubscribed and isSubscribed read the same field and always agree.
         */
        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }
    }
}
